/*
 * Identifies hat stacks and looks hats up in the mod registry's hat list. getHatByName scans that
 * list in order and returns the first hat whose name matches exactly, or null when none does.
 */
package io.github.quaritia.simplehatscollection.hat;

import fonnymunkey.simplehats.SimpleHatsCommon;
import fonnymunkey.simplehats.common.item.HatItem;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public final class HatSupport {
    private HatSupport() {
    }

    public static boolean isHat(ItemStack stack) {
        return !stack.isEmpty() && stack.getItem() instanceof HatItem;
    }

    public static List<HatItem> allHats() {
        return SimpleHatsCommon.MOD_REGISTRY.getHatList();
    }

    public static HatItem getHatByName(String hatName) {
        for (HatItem hat : allHats()) {
            if (hat.getHatEntry().getHatName().equals(hatName)) {
                return hat;
            }
        }
        return null;
    }
}
