// Stand-in for Fabric API's PayloadTypeRegistry: registers a payload's codec on the host's channel.
package net.fabricmc.fabric.api.networking.v1;

import host.Channel;
import io.netty.buffer.ByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public final class PayloadTypeRegistry {
    private final Channel channel;

    private PayloadTypeRegistry(Channel channel) {
        this.channel = channel;
    }

    public static PayloadTypeRegistry playC2S() {
        return new PayloadTypeRegistry(Channel.TO_SERVER);
    }

    public static PayloadTypeRegistry playS2C() {
        return new PayloadTypeRegistry(Channel.TO_CLIENT);
    }

    /**
     * Returns nothing, unlike Fabric, whose register returns the type paired with its codec.
     */
    public <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type, StreamCodec<? super ByteBuf, T> codec) {
        channel.register(type, codec);
    }
}
