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
import net.minecraft.class_310;
import net.minecraft.class_465;

public final class SimpleHatsCollectionFabricClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        Platform.SEND_TO_SERVER = ClientPlayNetworking::send;

        KeyBindingHelper.registerKeyBinding(CollectionKeybinds.OPEN);

        // The collection is written on the client thread through execute, so ClientCollectionData
        // is never set from the network handler directly.
        ClientPlayNetworking.registerGlobalReceiver(SyncCollectionPayload.TYPE,
                (payload, context) -> context.client().execute(() -> ClientCollectionData.set(payload.collection())));

        ClientTickEvents.END_CLIENT_TICK.register((class_310 client) -> {
            // Drains every queued press in one tick; presses made while the guard fails are
            // consumed, so they never open the screen later.
            while (CollectionKeybinds.OPEN.method_1436()) {
                if (client.field_1755 == null && client.field_1724 != null) {
                    client.method_1507(new CollectionScreen());
                }
            }
        });

        // On container screens, a click handled by the deposit handler is not passed on.
        ScreenEvents.AFTER_INIT.register((client, screen, scaledWidth, scaledHeight) -> {
            if (screen instanceof class_465) {
                // Registered per screen on each init, and only for class_465 screens; returning
                // false cancels the click.
                ScreenMouseEvents.allowMouseClick(screen).register(
                        (s, mouseX, mouseY, button) -> !InventoryDepositHandler.tryDeposit(s, button));
            }
        });
    }
}
