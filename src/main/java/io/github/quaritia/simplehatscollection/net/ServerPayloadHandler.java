package io.github.quaritia.simplehatscollection.net;

import io.github.quaritia.simplehatscollection.core.CollectionManager;
import io.github.quaritia.simplehatscollection.data.StoredHat;
import io.github.quaritia.simplehatscollection.hat.HatSupport;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * Server-side logic for client payloads. Callers run these methods on the server main thread.
 */
public final class ServerPayloadHandler {
    private ServerPayloadHandler() {}

    /** Deposit the hat in the currently open container menu at {@code slotId}. */
    public static void deposit(ServerPlayer player, int slotId) {
        AbstractContainerMenu menu = player.containerMenu;
        if (menu == null) return;
        // The id comes from the client. Values outside the open menu's slots, including negatives,
        // are ignored.
        if (slotId < 0 || slotId >= menu.slots.size()) return;

        Slot slot = menu.slots.get(slotId);
        // Honors slots that refuse pickup, so a deposit can't take what a normal click couldn't.
        if (!slot.mayPickup(player)) return;

        ItemStack stack = slot.getItem();
        if (!HatSupport.isHat(stack)) return;

        // Remove only once the collection write succeeds; otherwise leave the hat in place so a
        // failed deposit can never delete the item.
        if (CollectionManager.deposit(player, stack.copy())) {
            // Clearing and broadcasting right away sends the emptied slot back to the client.
            slot.set(ItemStack.EMPTY);
            slot.setChanged();
            menu.broadcastChanges();
        }
    }

    /**
     * The hat arrives from the client as sent and is passed on with no check here.
     */
    public static void withdraw(ServerPlayer player, StoredHat hat) {
        CollectionManager.withdraw(player, hat);
    }

    public static void requestSync(ServerPlayer player) {
        CollectionManager.sync(player);
    }
}
