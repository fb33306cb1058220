/*
 * Client-to-server message naming one slot of the open menu to deposit from; the server rechecks
 * the index against the menu's slot count.
 */
package io.github.quaritia.simplehatscollection.net;

import io.github.quaritia.simplehatscollection.Constants;
import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/** Client -> server: deposit the hat in the given menu slot. */
public record DepositInventoryHatPayload(int slotId) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<DepositInventoryHatPayload> TYPE =
            new CustomPacketPayload.Type<>(Constants.id("deposit_inventory_hat"));

    /**
     * The slot index travels as a single variable-length int, so small indexes take one byte.
     */
    public static final StreamCodec<ByteBuf, DepositInventoryHatPayload> STREAM_CODEC =
            ByteBufCodecs.VAR_INT.map(DepositInventoryHatPayload::new, DepositInventoryHatPayload::slotId);

    @Override
    public Type<DepositInventoryHatPayload> type() {
        return TYPE;
    }
}
