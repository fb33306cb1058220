// Stand-in for Fabric API's ClientPlayNetworking, over the host's channels.
package net.fabricmc.fabric.api.client.networking.v1;

import host.Channel;
import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

public final class ClientPlayNetworking {
    public static <T extends CustomPacketPayload> void registerGlobalReceiver(CustomPacketPayload.Type<T> type, PlayPayloadHandler<T> handler) {
        Channel.TO_CLIENT.receive(type, (payload, player) -> handler.receive(payload, Minecraft::getInstance));
    }

    public static void send(CustomPacketPayload payload) {
        // Hands the client player, cast to ServerPlayer, to the host channel, while Fabric sends
        // over the client's connection.
        Channel.TO_SERVER.send((ServerPlayer) Minecraft.getInstance().player, payload);
    }

    public interface PlayPayloadHandler<T> {
        void receive(T payload, Context context);
    }

    public interface Context {
        Minecraft client();
    }
}
