// Stand-in for NeoForge's PlayerInteractEvent.RightClickItem: when cancelled, the use ends. The
// result sent back to the client is not modelled.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class PlayerInteractEvent extends PlayerEvent {
    protected PlayerInteractEvent(Player player) {
        super(player);
    }

    public static class RightClickItem extends PlayerInteractEvent implements ICancellableEvent {
        private final ItemStack stack;

        public RightClickItem(Player player, InteractionHand hand) {
            super(player);
            this.stack = player.getItemInHand(hand);
        }

        public ItemStack getItemStack() {
            return stack;
        }

        public void setCancellationResult(InteractionResult result) {
        }
    }
}
