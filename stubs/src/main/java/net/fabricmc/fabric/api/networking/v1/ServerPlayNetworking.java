// Stand-in for Fabric API's ServerPlayNetworking, over the host's channels.
package net.fabricmc.fabric.api.networking.v1;

import host.Channel;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

public final class ServerPlayNetworking {
    public static <T extends CustomPacketPayload> void registerGlobalReceiver(CustomPacketPayload.Type<T> type, PlayPayloadHandler<T> handler) {
        Channel.TO_SERVER.receive(type, (payload, player) -> handler.receive(payload, () -> player));
    }

    public static void send(ServerPlayer player, CustomPacketPayload payload) {
        Channel.TO_CLIENT.send(player, payload);
    }

    public interface PlayPayloadHandler<T> {
        void receive(T payload, Context context);
    }

    /**
     * Only the player is given, while Fabric's context also offers the server and a response
     * sender.
     */
    public interface Context {
        ServerPlayer player();
    }
}
