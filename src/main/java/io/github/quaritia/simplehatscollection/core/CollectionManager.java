package io.github.quaritia.simplehatscollection.core;

import io.github.quaritia.simplehatscollection.data.HatCollection;
import io.github.quaritia.simplehatscollection.data.StoredHat;
import io.github.quaritia.simplehatscollection.hat.BagSupport;
import io.github.quaritia.simplehatscollection.hat.HatSupport;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

/**
 * Server-side entry points that change a player's hat collection and push the result to the
 * client.
 */
public final class CollectionManager {
    private CollectionManager() {
    }

    public static HatCollection get(ServerPlayer player) {
        return Platform.GET_COLLECTION.apply(player);
    }

    public static void sync(ServerPlayer player) {
        Platform.SYNC.accept(player, get(player));
    }

    /**
     * Add a hat stack to the player's collection. The stack must be a hat.
     * Returns true if added.
     */
    public static boolean deposit(ServerPlayer player, ItemStack hatStack) {
        // Non-hats must be rejected here, because StoredHat.fromStack casts the item to HatItem.
        if (!HatSupport.isHat(hatStack)) {
            return false;
        }
        HatCollection collection = get(player);
        StoredHat stored = StoredHat.fromStack(hatStack);
        collection.add(stored);
        // The collection is written back before syncing because get may hand out a fresh object
        // each call, as the default GET_COLLECTION hook does, and the add would otherwise be lost.
        Platform.SET_COLLECTION.accept(player, collection);
        Platform.SYNC.accept(player, collection);
        player.displayClientMessage(Component.translatable("message.simplehatscollection.deposited", hatStack.getHoverName()), true);
        return true;
    }

    /**
     * Open-and-deposit a bag: roll the bag and deposit whatever comes out. Returns true
     * if a hat was gained. False if the bag wasn't a bag, the roll came out empty, or the
     * rolled item wasn't a hat.
     */
    public static boolean depositBagRoll(ServerPlayer player, ItemStack bagStack) {
        // Nothing here shrinks bagStack; only the rolled hat is recorded.
        ItemStack rolled = BagSupport.rollBagResult(bagStack, player.getRandom());
        if (rolled.isEmpty()) {
            return false;
        }
        return deposit(player, rolled);
    }

    /** Withdraw a counted hat by giving the player a stack of it. Decrements the count by one. */
    public static void withdraw(ServerPlayer player, StoredHat stored) {
        ItemStack stack = stored.toStack();
        // A hat whose name no longer resolves to an item stays counted, as there is nothing to give.
        if (stack.isEmpty()) {
            return;
        }
        HatCollection collection = get(player);
        if (!collection.remove(stored)) {
            return;
        }
        Platform.SET_COLLECTION.accept(player, collection);
        // When the inventory has no room, the hat is dropped at the player's feet so it is not
        // lost.
        if (!player.getInventory().add(stack)) {
            player.drop(stack, false);
        }
        Platform.SYNC.accept(player, collection);
    }
}
