/*
 * Server-to-client message carrying a whole HatCollection, sent by Platform.SYNC and stored by the
 * client on receipt.
 */
package io.github.quaritia.simplehatscollection.net;

import io.github.quaritia.simplehatscollection.Constants;
import io.github.quaritia.simplehatscollection.data.HatCollection;
import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/** Server -> client: full collection snapshot. */
public record SyncCollectionPayload(HatCollection collection) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<SyncCollectionPayload> TYPE =
            new CustomPacketPayload.Type<>(Constants.id("sync_collection"));

    /**
     * Encoding is delegated entirely to HatCollection.STREAM_CODEC; the wrapper adds no fields, so
     * each sync resends the complete collection rather than a change.
     */
    public static final StreamCodec<ByteBuf, SyncCollectionPayload> STREAM_CODEC =
            HatCollection.STREAM_CODEC.map(SyncCollectionPayload::new, SyncCollectionPayload::collection);

    @Override
    public Type<SyncCollectionPayload> type() {
        return TYPE;
    }
}
