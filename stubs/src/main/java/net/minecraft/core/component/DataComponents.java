// Stand-in for Minecraft's DataComponents: the two components that hats carry.
package net.minecraft.core.component;

import net.minecraft.world.item.component.CustomModelData;
import net.minecraft.world.item.component.DyedItemColor;

public final class DataComponents {
    public static final DataComponentType<CustomModelData> CUSTOM_MODEL_DATA = new DataComponentType<>();
    public static final DataComponentType<DyedItemColor> DYED_COLOR = new DataComponentType<>();
}
