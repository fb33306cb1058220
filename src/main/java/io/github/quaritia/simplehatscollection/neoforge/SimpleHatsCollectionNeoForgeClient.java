/*
 * Sets up the physical client: it points Platform.SEND_TO_SERVER at NeoForge's sender, registers
 * the collection key, opens CollectionScreen when that key is pressed, and lets
 * InventoryDepositHandler claim mouse presses in open screens.
 */
package io.github.quaritia.simplehatscollection.neoforge;

import io.github.quaritia.simplehatscollection.client.CollectionKeybinds;
import io.github.quaritia.simplehatscollection.client.CollectionScreen;
import io.github.quaritia.simplehatscollection.client.InventoryDepositHandler;
import io.github.quaritia.simplehatscollection.core.Platform;

import net.minecraft.client.Minecraft;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.PacketDistributor;

final class SimpleHatsCollectionNeoForgeClient {
    private SimpleHatsCollectionNeoForgeClient() {}

    static void init(IEventBus modBus) {
        Platform.SEND_TO_SERVER = payload -> PacketDistributor.sendToServer(payload);

        // Key mappings register on the mod bus; the tick and screen listeners below go to the game
        // bus.
        modBus.addListener(SimpleHatsCollectionNeoForgeClient::onRegisterKeys);

        NeoForge.EVENT_BUS.addListener(SimpleHatsCollectionNeoForgeClient::onClientTick);
        NeoForge.EVENT_BUS.addListener(SimpleHatsCollectionNeoForgeClient::onScreenMouse);
    }

    private static void onRegisterKeys(RegisterKeyMappingsEvent event) {
        event.register(CollectionKeybinds.OPEN);
    }

    private static void onClientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        // Drains every queued press each tick; a screen opens only when none is open and a player
        // exists, so other presses are dropped.
        while (CollectionKeybinds.OPEN.consumeClick()) {
            if (mc.screen == null && mc.player != null) {
                mc.setScreen(new CollectionScreen());
            }
        }
    }

    private static void onScreenMouse(ScreenEvent.MouseButtonPressed.Pre event) {
        // A true result cancels the press so the screen does not also handle the click.
        if (InventoryDepositHandler.tryDeposit(event.getScreen(), event.getButton())) {
            event.setCanceled(true);
        }
    }
}
