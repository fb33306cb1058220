// Stand-in for Minecraft's ItemStack: an item, a count and data components.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null);

    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();

    public ItemStack(Item item) {
        this.item = item;
        this.count = item == null ? 0 : 1;
    }

    public boolean isEmpty() {
        return item == null || count <= 0;
    }

    public Item getItem() {
        return item;
    }

    /**
     * Sees only components set on this stack; Minecraft also counts the item's default components.
     */
    public boolean has(DataComponentType<?> type) {
        return components.containsKey(type);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<T> type) {
        return (T) components.get(type);
    }

    public <T> void set(DataComponentType<T> type, T value) {
        components.put(type, value);
    }

    /**
     * Copies an empty stack too, where Minecraft returns EMPTY itself.
     */
    public ItemStack copy() {
        ItemStack copy = new ItemStack(item);
        copy.count = count;
        copy.components.putAll(components);
        return copy;
    }

    public void shrink(int amount) {
        count -= amount;
    }

    public Component getHoverName() {
        return Component.translatable("item." + item.toString().replace(':', '.'));
    }

    @Override
    public String toString() {
        String text = isEmpty() ? "empty" : item.toString();
        if (has(DataComponents.CUSTOM_MODEL_DATA)) text += " variant=" + get(DataComponents.CUSTOM_MODEL_DATA).value();
        if (has(DataComponents.DYED_COLOR)) text += " dye=" + Integer.toHexString(get(DataComponents.DYED_COLOR).rgb());
        return text;
    }
}
