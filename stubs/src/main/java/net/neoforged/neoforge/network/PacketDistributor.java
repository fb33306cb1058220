// Stand-in for NeoForge's PacketDistributor, over the host's channels.
package net.neoforged.neoforge.network;

import host.Channel;
import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

public final class PacketDistributor {
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        Channel.TO_CLIENT.send(player, payload);
    }

    public static void sendToServer(CustomPacketPayload payload) {
        // Needs Minecraft's client player to be a ServerPlayer, or the cast throws.
        Channel.TO_SERVER.send((ServerPlayer) Minecraft.getInstance().player, payload);
    }
}
