// Stand-in for Fabric API's UseItemCallback: the first result other than PASS ends the use.
package net.fabricmc.fabric.api.event.player;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public interface UseItemCallback {
    Event<UseItemCallback> EVENT = new Event<>(listeners -> (player, level, hand) -> {
        for (UseItemCallback listener : listeners) {
            InteractionResultHolder<ItemStack> result = listener.interact(player, level, hand);
            if (result.getResult() != InteractionResult.PASS) return result;
        }
        return InteractionResultHolder.pass(ItemStack.EMPTY);
    });

    InteractionResultHolder<ItemStack> interact(Player player, Level level, InteractionHand hand);
}
