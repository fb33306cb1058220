/*
 * Client-to-server message naming one stored hat to move from the collection into the player's
 * inventory; the server hands it to CollectionManager.withdraw.
 */
package io.github.quaritia.simplehatscollection.net;

import io.github.quaritia.simplehatscollection.Constants;
import io.github.quaritia.simplehatscollection.data.StoredHat;
import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/** Client -> server: withdraw a specific stored hat into the player's inventory. */
public record WithdrawHatPayload(StoredHat hat) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<WithdrawHatPayload> TYPE =
            new CustomPacketPayload.Type<>(Constants.id("withdraw_hat"));

    /**
     * The hat is written with StoredHat.STREAM_CODEC alone, so the server receives the client's
     * description of the hat and not an index into the collection.
     */
    public static final StreamCodec<ByteBuf, WithdrawHatPayload> STREAM_CODEC =
            StoredHat.STREAM_CODEC.map(WithdrawHatPayload::new, WithdrawHatPayload::hat);

    @Override
    public Type<WithdrawHatPayload> type() {
        return TYPE;
    }
}
