// Stand-in for Minecraft's Player, with the data attachments that Fabric API and NeoForge add to
// entities. Its container menu holds the 36 inventory slots.
package net.minecraft.world.entity.player;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player {
    public final Map<Object, Object> attachments = new HashMap<>();
    /**
     * Holds only the 36 inventory slots, in inventory order; Minecraft's player menu also has
     * crafting and armor slots.
     */
    public final AbstractContainerMenu containerMenu = new AbstractContainerMenu() {
    };
    public Level level;
    public boolean shiftKeyDown;
    private final Inventory inventory = new Inventory();
    private final RandomSource random = new Random()::nextDouble;

    public Player(Level level) {
        this.level = level;
        for (int i = 0; i < inventory.items.size(); i++) {
            containerMenu.slots.add(new Slot(inventory, i));
        }
    }

    public Level level() {
        return level;
    }

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        // The off hand always gives EMPTY, unlike Minecraft, which returns the off-hand stack.
        return hand == InteractionHand.MAIN_HAND ? inventory.items.get(inventory.selected) : ItemStack.EMPTY;
    }

    public void drop(ItemStack stack, boolean randomly) {
        // Only prints; Minecraft spawns the stack as an item entity.
        System.out.println("dropped " + stack);
    }

    public void displayClientMessage(Component message, boolean actionBar) {
        System.out.println((actionBar ? "[action bar] " : "[chat] ") + message.getString());
    }

    public RandomSource getRandom() {
        return random;
    }

    @SuppressWarnings("unchecked")
    public <A> A getAttachedOrCreate(net.fabricmc.fabric.api.attachment.v1.AttachmentType<A> type) {
        return (A) attachments.computeIfAbsent(type, t -> type.initializer().get());
    }

    public <A> void setAttached(net.fabricmc.fabric.api.attachment.v1.AttachmentType<A> type, A value) {
        attachments.put(type, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T getData(net.neoforged.neoforge.attachment.AttachmentType<T> type) {
        return (T) attachments.computeIfAbsent(type, t -> type.defaultValue().get());
    }

    public <T> void setData(net.neoforged.neoforge.attachment.AttachmentType<T> type, T value) {
        attachments.put(type, value);
    }
}
