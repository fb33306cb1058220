/*
 * Empty client-to-server message asking the server to resend the collection.
 */
package io.github.quaritia.simplehatscollection.net;

import io.github.quaritia.simplehatscollection.Constants;
import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/** Client -> server: ask the server to push the collection. */
public record RequestSyncPayload() implements CustomPacketPayload {
    public static final RequestSyncPayload INSTANCE = new RequestSyncPayload();

    public static final CustomPacketPayload.Type<RequestSyncPayload> TYPE =
            new CustomPacketPayload.Type<>(Constants.id("request_sync"));

    /**
     * The unit codec writes no bytes and always decodes to the shared INSTANCE, so only the
     * payload type identifies the message.
     */
    public static final StreamCodec<ByteBuf, RequestSyncPayload> STREAM_CODEC = StreamCodec.unit(INSTANCE);

    @Override
    public Type<RequestSyncPayload> type() {
        return TYPE;
    }
}
