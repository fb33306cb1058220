// Stand-in for Minecraft's Slot: one inventory slot seen through a menu.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Slot {
    private final Inventory container;
    private final int index;

    public Slot(Inventory container, int index) {
        this.container = container;
        this.index = index;
    }

    public ItemStack getItem() {
        return container.items.get(index);
    }

    public boolean hasItem() {
        return !getItem().isEmpty();
    }

    /**
     * Does not call setChanged, unlike Minecraft's Slot.set, which marks the container changed.
     */
    public void set(ItemStack stack) {
        container.items.set(index, stack);
    }

    public void setChanged() {
    }

    public boolean mayPickup(Player player) {
        return true;
    }
}
