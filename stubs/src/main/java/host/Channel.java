// The host's connection between the client and the integrated server, one for each direction.
// A payload is written with the codec registered for its type, read back, and the copy is handed to
// the receiver registered for that type. Sending a type that has no codec throws.
package host;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

public final class Channel {
    public static final Channel TO_SERVER = new Channel();
    public static final Channel TO_CLIENT = new Channel();

    private final Map<ResourceLocation, StreamCodec<? super ByteBuf, ?>> codecs = new HashMap<>();
    private final Map<ResourceLocation, BiConsumer<?, ServerPlayer>> receivers = new HashMap<>();

    public <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type, StreamCodec<? super ByteBuf, T> codec) {
        codecs.put(type.id(), codec);
    }

    public <T extends CustomPacketPayload> void receive(CustomPacketPayload.Type<T> type, BiConsumer<T, ServerPlayer> receiver) {
        receivers.put(type.id(), receiver);
    }

    @SuppressWarnings("unchecked")
    public void send(ServerPlayer player, CustomPacketPayload payload) {
        StreamCodec<ByteBuf, Object> codec = (StreamCodec<ByteBuf, Object>) codecs.get(payload.type().id());
        if (codec == null) throw new IllegalArgumentException("Unknown payload type " + payload.type().id());
        ByteBuf buffer = Unpooled.buffer();
        codec.encode(buffer, payload);
        Object received = codec.decode(buffer);
        BiConsumer<Object, ServerPlayer> receiver = (BiConsumer<Object, ServerPlayer>) receivers.get(payload.type().id());
        if (receiver != null) receiver.accept(received, player);
    }
}
