package io.github.quaritia.simplehatscollection.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import fonnymunkey.simplehats.common.item.HatItem;

import io.github.quaritia.simplehatscollection.hat.HatSupport;
import io.netty.buffer.ByteBuf;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomModelData;
import net.minecraft.world.item.component.DyedItemColor;

/**
 * The unique combination of {hat, variant} that a player can collect. Two stacks of the same
 * hat with different dye tints or different custom model data are different entries.
 *
 * This is just enough to identify a "slot" in the player's collection and recreate an
 * ItemStack when they withdraw.
 */
public record StoredHat(String hatName, int variant, boolean dyed, int dyeColor) {
    /**
     * Missing optional fields decode as variant 0 and undyed, so stored data that omits them reads
     * as a plain hat.
     */
    public static final Codec<StoredHat> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.STRING.fieldOf("hat").forGetter(StoredHat::hatName),
            Codec.INT.optionalFieldOf("variant", 0).forGetter(StoredHat::variant),
            Codec.BOOL.optionalFieldOf("dyed", false).forGetter(StoredHat::dyed),
            Codec.INT.optionalFieldOf("dyeColor", 0).forGetter(StoredHat::dyeColor)
    ).apply(instance, StoredHat::new));

    /**
     * Fields are written and read in exactly this order, so client and server must agree on it.
     */
    public static final StreamCodec<ByteBuf, StoredHat> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8,
            StoredHat::hatName,
            ByteBufCodecs.VAR_INT,
            StoredHat::variant,
            ByteBufCodecs.BOOL,
            StoredHat::dyed,
            ByteBufCodecs.INT,
            StoredHat::dyeColor,
            StoredHat::new
    );

    /**
     * Build a {@link StoredHat} from a hat ItemStack's components (custom model data + dyed color).
     */
    public static StoredHat fromStack(ItemStack stack) {
        // This cast throws for anything that is not a HatItem, so callers check HatSupport.isHat
        // first.
        HatItem hat = (HatItem) stack.getItem();
        String name = hat.getHatEntry().getHatName();
        int variant = stack.has(DataComponents.CUSTOM_MODEL_DATA)
                ? stack.get(DataComponents.CUSTOM_MODEL_DATA).value()
                : 0;
        boolean dyed = stack.has(DataComponents.DYED_COLOR);
        // An undyed hat always stores color 0, so two undyed stacks of the same hat and variant
        // are equal keys.
        int dyeColor = dyed
                ? stack.get(DataComponents.DYED_COLOR).rgb()
                : 0;
        return new StoredHat(name, variant, dyed, dyeColor);
    }

    /** Materialize a fresh ItemStack that round-trips to the same hat + variant. */
    public ItemStack toStack() {
        HatItem item = HatSupport.getHatByName(hatName);
        // An unknown hat name gives ItemStack.EMPTY, and callers must check for it.
        if (item == null) {
            return ItemStack.EMPTY;
        }
        ItemStack stack = new ItemStack(item);
        // Variant 0 means no custom model data, matching fromStack when the component is absent.
        if (variant > 0) {
            stack.set(DataComponents.CUSTOM_MODEL_DATA,
                    new CustomModelData(variant));
        }
        if (dyed) {
            // The true flag keeps the dye color shown in the item tooltip.
            stack.set(DataComponents.DYED_COLOR,
                    new DyedItemColor(dyeColor, true));
        }
        return stack;
    }
}
