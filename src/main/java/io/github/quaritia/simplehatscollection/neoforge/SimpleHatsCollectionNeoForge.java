/*
 * Wires the mod into NeoForge by registering a per-player attachment for the hat collection,
 * plugging it and packet sending into the shared Platform hooks, and registering four payloads.
 * Client requests are queued onto the main thread and handed to ServerPayloadHandler, while full
 * snapshots go out through Platform.SYNC on login, respawn and dimension change. Client-only setup
 * runs only on the physical client.
 */
package io.github.quaritia.simplehatscollection.neoforge;

import io.github.quaritia.simplehatscollection.client.ClientCollectionData;
import io.github.quaritia.simplehatscollection.core.CollectionManager;
import io.github.quaritia.simplehatscollection.core.Platform;
import io.github.quaritia.simplehatscollection.data.HatCollection;
import io.github.quaritia.simplehatscollection.hat.BagSupport;
import io.github.quaritia.simplehatscollection.net.DepositInventoryHatPayload;
import io.github.quaritia.simplehatscollection.net.RequestSyncPayload;
import io.github.quaritia.simplehatscollection.net.ServerPayloadHandler;
import io.github.quaritia.simplehatscollection.net.SyncCollectionPayload;
import io.github.quaritia.simplehatscollection.net.WithdrawHatPayload;

import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

@Mod("simplehatscollection")
public final class SimpleHatsCollectionNeoForge {
    /**
     * Entries exist only once the constructor hooks this register to the mod bus.
     */
    private static final DeferredRegister<AttachmentType<?>> ATTACHMENTS =
            DeferredRegister.create(NeoForgeRegistries.Keys.ATTACHMENT_TYPES, "simplehatscollection");

    /**
     * A new HatCollection is made on first access, CODEC saves it with the player's data, and
     * copyOnDeath carries it to the respawned player after death.
     */
    public static final Supplier<AttachmentType<HatCollection>> COLLECTION =
            ATTACHMENTS.register("collection",
                    () -> AttachmentType.builder(HatCollection::new)
                            .serialize(HatCollection.CODEC)
                            .copyOnDeath()
                            .build());

    public SimpleHatsCollectionNeoForge(IEventBus modBus) {
        ATTACHMENTS.register(modBus);

        modBus.addListener(this::registerPayloads);

        // The player's collection is stored in a data attachment.
        Platform.GET_COLLECTION = player -> player.getData(COLLECTION.get());
        // Both hooks call COLLECTION.get() on each use rather than when assigned, so the
        // attachment only has to be registered by the time players are handled.
        Platform.SET_COLLECTION = (player, collection) -> player.setData(COLLECTION.get(), collection);

        // Sends the collection to the client.
        Platform.SYNC = (player, collection) ->
                PacketDistributor.sendToPlayer(player, new SyncCollectionPayload(collection));

        // Sneak + right-clicking a bag deposits a roll into the collection.
        NeoForge.EVENT_BUS.addListener(this::onRightClickItem);

        // Push the collection whenever a player comes in, respawns, or changes dimension.
        NeoForge.EVENT_BUS.addListener(this::onLogin);
        NeoForge.EVENT_BUS.addListener(this::onRespawn);
        NeoForge.EVENT_BUS.addListener(this::onChangeDimension);

        // The client helper uses client classes such as Minecraft and screens, so it is loaded
        // only on the physical client.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            SimpleHatsCollectionNeoForgeClient.init(modBus);
        }
    }

    private void registerPayloads(RegisterPayloadHandlersEvent event) {
        PayloadRegistrar registrar = event.registrar("1");
        // Each handler queues its work onto the main thread, as ServerPayloadHandler requires; the
        // sender of a play-to-server packet is the server-side player, hence the cast.
        registrar.playToServer(
                DepositInventoryHatPayload.TYPE,
                DepositInventoryHatPayload.STREAM_CODEC,
                (payload, ctx) -> ctx.enqueueWork(() ->
                        ServerPayloadHandler.deposit((ServerPlayer) ctx.player(), payload.slotId())));
        registrar.playToServer(
                WithdrawHatPayload.TYPE,
                WithdrawHatPayload.STREAM_CODEC,
                (payload, ctx) -> ctx.enqueueWork(() ->
                        ServerPayloadHandler.withdraw((ServerPlayer) ctx.player(), payload.hat())));
        // Carries no data; the server just resends the current collection.
        registrar.playToServer(RequestSyncPayload.TYPE, RequestSyncPayload.STREAM_CODEC,
                (payload, ctx) -> ctx.enqueueWork(() ->
                        ServerPayloadHandler.requestSync((ServerPlayer) ctx.player())));
        // Registered on both sides so the type is known to each; on receipt the client replaces
        // its cached copy with the snapshot.
        registrar.playToClient(
                SyncCollectionPayload.TYPE,
                SyncCollectionPayload.STREAM_CODEC,
                (payload, ctx) -> ctx.enqueueWork(() ->
                        ClientCollectionData.set(payload.collection())));
    }

    // Sneak + right click with a bag: try to deposit a roll. Non-consuming for normal right-click;
    // only bags are intercepted, so food/blocks/other items keep their default behavior.
    private void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        Player player = event.getEntity();
        ItemStack stack = event.getItemStack();
        // Any use that is not a sneaking use of a bag returns without touching the event, so the
        // item's normal use still runs.
        if (!player.isShiftKeyDown() || !BagSupport.isBag(stack)) return;

        if (!player.level().isClientSide()
                && player instanceof ServerPlayer sp) {
            if (CollectionManager.depositBagRoll(sp, stack)) {
                // One bag is used up only on a successful deposit, so a stack of 3 becomes 2; on
                // failure the bag stays.
                stack.shrink(1);
            }
        }
        // Cancelled on both sides whatever the deposit result, so the bag's own use never runs
        // while sneaking.
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);
    }

    private void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer sp) CollectionManager.sync(sp);
    }

    /**
     * A respawn creates a new player object holding the copied attachment, so the snapshot is sent
     * again.
     */
    private void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer sp) CollectionManager.sync(sp);
    }

    private void onChangeDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.getEntity() instanceof ServerPlayer sp) CollectionManager.sync(sp);
    }
}
