/*
 * Holds replaceable static hooks through which shared code reads, stores and syncs a player's hat
 * collection and sends payloads to the server.
 */
package io.github.quaritia.simplehatscollection.core;

import io.github.quaritia.simplehatscollection.data.HatCollection;

import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public final class Platform {
    private Platform() {
    }

    /**
     * Until reassigned, this returns a new empty collection on each call, so changes made to it
     * are kept only if SET_COLLECTION stores them.
     */
    public static Function<Player, HatCollection> GET_COLLECTION = player -> new HatCollection();

    public static BiConsumer<Player, HatCollection> SET_COLLECTION = (player, collection) -> {
    };

    public static BiConsumer<ServerPlayer, HatCollection> SYNC = (player, collection) -> {
    };

    public static Consumer<CustomPacketPayload> SEND_TO_SERVER = payload -> {
    };
}
