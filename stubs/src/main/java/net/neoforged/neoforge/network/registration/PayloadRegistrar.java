// Stand-in for NeoForge's PayloadRegistrar: registers a payload's codec and handler on the host's
// channel for its direction.
package net.neoforged.neoforge.network.registration;

import host.Channel;
import io.netty.buffer.ByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
    public <T extends CustomPacketPayload> void playToServer(CustomPacketPayload.Type<T> type, StreamCodec<? super ByteBuf, T> codec, IPayloadHandler<T> handler) {
        register(Channel.TO_SERVER, type, codec, handler);
    }

    public <T extends CustomPacketPayload> void playToClient(CustomPacketPayload.Type<T> type, StreamCodec<? super ByteBuf, T> codec, IPayloadHandler<T> handler) {
        register(Channel.TO_CLIENT, type, codec, handler);
    }

    private static <T extends CustomPacketPayload> void register(Channel channel, CustomPacketPayload.Type<T> type, StreamCodec<? super ByteBuf, T> codec, IPayloadHandler<T> handler) {
        channel.register(type, codec);
        // The context built here answers only player(), so its enqueueWork runs the task at once
        // on the calling thread.
        channel.receive(type, (payload, player) -> handler.handle(payload, () -> player));
    }
}
