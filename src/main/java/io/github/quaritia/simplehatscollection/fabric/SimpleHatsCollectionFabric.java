/*
 * Sets up the server side of the mod on Fabric. It registers a saved per-player attachment that
 * holds the hat collection, the network payload types, receivers for client requests, and game
 * events. onInitialize points the shared Platform hooks at the attachment and at the sync payload,
 * so shared code reads, writes and syncs collections without touching Fabric. Each client request
 * is moved onto the server thread before ServerPayloadHandler runs. Sneak-using a hat bag deposits
 * its roll, and join, respawn and dimension changes push the collection to the client.
 */
package io.github.quaritia.simplehatscollection.fabric;

import io.github.quaritia.simplehatscollection.Constants;
import io.github.quaritia.simplehatscollection.core.CollectionManager;
import io.github.quaritia.simplehatscollection.core.Platform;
import io.github.quaritia.simplehatscollection.data.HatCollection;
import io.github.quaritia.simplehatscollection.hat.BagSupport;
import io.github.quaritia.simplehatscollection.net.DepositInventoryHatPayload;
import io.github.quaritia.simplehatscollection.net.RequestSyncPayload;
import io.github.quaritia.simplehatscollection.net.ServerPayloadHandler;
import io.github.quaritia.simplehatscollection.net.SyncCollectionPayload;
import io.github.quaritia.simplehatscollection.net.WithdrawHatPayload;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.fabricmc.fabric.api.entity.event.v1.ServerEntityWorldChangeEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.item.ItemStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.MinecraftServer;

public final class SimpleHatsCollectionFabric implements ModInitializer {

    /**
     * A collection is built with HatCollection::new the first time getAttachedOrCreate finds none.
     * It is saved with HatCollection.CODEC, and copyOnDeath carries it to the new player entity
     * made on respawn.
     */
    public static final AttachmentType<HatCollection> COLLECTION = AttachmentRegistry.<HatCollection>builder()
            .initializer(HatCollection::new)
            .persistent(HatCollection.CODEC)
            .copyOnDeath()
            .buildAndRegister(Constants.id("collection"));

    @Override
    public void onInitialize() {
        // Payload types are registered before the receivers below, so the receivers have their
        // codecs ready.
        registerPayloadTypes();

        // Platform seams.
        Platform.GET_COLLECTION = player -> player.getAttachedOrCreate(COLLECTION);
        // Replaces the player's attachment with the given collection object.
        Platform.SET_COLLECTION = (player, collection) -> player.setAttached(COLLECTION, collection);
        // Sends the whole collection to that one player in a single server-to-client payload.
        Platform.SYNC = (player, collection) -> ServerPlayNetworking.send(player, new SyncCollectionPayload(collection));

        registerServerReceivers();
        registerEvents();
    }

    private static void registerPayloadTypes() {
        PayloadTypeRegistry.playC2S().register(DepositInventoryHatPayload.TYPE, DepositInventoryHatPayload.STREAM_CODEC);
        PayloadTypeRegistry.playC2S().register(WithdrawHatPayload.TYPE, WithdrawHatPayload.STREAM_CODEC);
        PayloadTypeRegistry.playC2S().register(RequestSyncPayload.TYPE, RequestSyncPayload.STREAM_CODEC);
        PayloadTypeRegistry.playS2C().register(SyncCollectionPayload.TYPE, SyncCollectionPayload.STREAM_CODEC);
    }

    private static void registerServerReceivers() {
        // Each receiver reads the player from the network context and hands the real work to
        // onServer, so the handler never changes game state on the network thread.
        ServerPlayNetworking.registerGlobalReceiver(DepositInventoryHatPayload.TYPE,
                (payload, context) -> onServer(context.player(), () -> ServerPayloadHandler.deposit(context.player(), payload.slotId())));
        ServerPlayNetworking.registerGlobalReceiver(WithdrawHatPayload.TYPE,
                (payload, context) -> onServer(context.player(), () -> ServerPayloadHandler.withdraw(context.player(), payload.hat())));
        ServerPlayNetworking.registerGlobalReceiver(RequestSyncPayload.TYPE,
                (payload, context) -> onServer(context.player(), () -> ServerPayloadHandler.requestSync(context.player())));
    }

    /**
     * Queues the task on the main server thread. If the player has no server, the task is dropped
     * without running.
     */
    private static void onServer(ServerPlayer player, Runnable task) {
        MinecraftServer server = player.getServer();
        if (server != null) server.execute(task);
    }

    private static void registerEvents() {
        // Sneak + right-click a hat bag to deposit its roll; the bag is consumed on success.
        UseItemCallback.EVENT.register((player, level, hand) -> {
            // A hand that is not holding a bag, or a player who is not sneaking, gets pass, so the
            // normal item use goes ahead.
            ItemStack stack = player.getItemInHand(hand);
            if (player.isShiftKeyDown() && BagSupport.isBag(stack)) {
                // The deposit only runs when isClientSide() is false and the player is a
                // ServerPlayer.
                if (!level.isClientSide() && player instanceof ServerPlayer serverPlayer
                        && CollectionManager.depositBagRoll(serverPlayer, stack)) {
                    // One bag is used up only when depositBagRoll reports success. A failed
                    // deposit leaves the stack as it was.
                    stack.shrink(1);
                }
                // Success is returned on both client and server, and whether or not the deposit
                // worked, so a sneak-use of a bag never falls through to the bag's own use.
                return InteractionResultHolder.success(stack);
            }
            return InteractionResultHolder.pass(stack);
        });

        // Keep the client's collection synced across join, respawn and dimension changes.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) ->
                CollectionManager.sync(handler.player));
        // newPlayer is the fresh entity after respawn. Its collection came over through
        // copyOnDeath, but the client still needs a new sync.
        ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) ->
                CollectionManager.sync(newPlayer));
        ServerEntityWorldChangeEvents.AFTER_PLAYER_CHANGE_WORLD.register((player, origin, destination) ->
                CollectionManager.sync(player));
    }
}
