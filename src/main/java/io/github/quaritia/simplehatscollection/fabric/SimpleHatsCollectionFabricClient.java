/*
 * Sets up the client side on Fabric. It routes the shared Platform.SEND_TO_SERVER hook through
 * Fabric client networking and registers the open-collection key. Sync payloads from the server
 * replace ClientCollectionData on the client thread. A key press opens CollectionScreen from the
 * end-of-tick loop, and clicks in container screens go to InventoryDepositHandler first.
 */
package io.github.quaritia.simplehatscollection.fabric;

import io.github.quaritia.simplehatscollection.client.ClientCollectionData;
import io.github.quaritia.simplehatscollection.client.CollectionKeybinds;
import io.github.quaritia.simplehatscollection.client.CollectionScreen;
import io.github.quaritia.simplehatscollection.client.InventoryDepositHandler;
import io.github.quaritia.simplehatscollection.core.Platform;
import io.github.quaritia.simplehatscollection.net.SyncCollectionPayload;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenMouseEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;

public final class SimpleHatsCollectionFabricClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        // Shared client code sends its client-to-server payloads through this hook.
        Platform.SEND_TO_SERVER = ClientPlayNetworking::send;

        KeyBindingHelper.registerKeyBinding(CollectionKeybinds.OPEN);

        // The payload arrives off the main client thread, so execute moves the replacement of the
        // stored collection onto the client thread.
        ClientPlayNetworking.registerGlobalReceiver(SyncCollectionPayload.TYPE,
                (payload, context) -> context.client().execute(() -> ClientCollectionData.set(payload.collection())));

        ClientTickEvents.END_CLIENT_TICK.register((Minecraft client) -> {
            // The loop drains every press queued this tick, so presses do not pile up for later
            // ticks.
            while (CollectionKeybinds.OPEN.consumeClick()) {
                // The screen opens only when no other screen is showing and a player exists. After
                // the first open, client.screen is set, so further presses in the same tick do
                // nothing.
                if (client.screen == null && client.player != null) {
                    client.setScreen(new CollectionScreen());
                }
            }
        });

        // On container screens, a click handled by the deposit handler is not passed on.
        ScreenEvents.AFTER_INIT.register((client, screen, scaledWidth, scaledHeight) -> {
            if (screen instanceof AbstractContainerScreen) {
                // Registered per screen on each init, and only for AbstractContainerScreen screens; returning
                // false cancels the click.
                ScreenMouseEvents.allowMouseClick(screen).register(
                        (s, mouseX, mouseY, button) -> !InventoryDepositHandler.tryDeposit(s, button));
            }
        });
    }
}
