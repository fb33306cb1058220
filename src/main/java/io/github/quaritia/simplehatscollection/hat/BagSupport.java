/*
 * Turns a hat bag stack into a random hat. classify matches the bag item against the registry's
 * eight bag items to get a rarity and a season. rollBagResult then gathers the registered hats
 * that fit and draws one with probability proportional to its weight. An empty stack is returned
 * whenever no hat can be drawn.
 */
package io.github.quaritia.simplehatscollection.hat;

import fonnymunkey.simplehats.SimpleHatsCommon;
import fonnymunkey.simplehats.common.init.IModRegistry;
import fonnymunkey.simplehats.common.item.BagItem;
import fonnymunkey.simplehats.common.item.HatItem;
import fonnymunkey.simplehats.util.HatEntry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;

public final class BagSupport {
    private BagSupport() {
    }

    /**
     * When seasonal is true, rarity is ignored and hats are matched by season alone.
     */
    private record BagKind(Rarity rarity, HatEntry.HatSeason season, boolean seasonal) {
    }

    public static boolean isBag(ItemStack stack) {
        return !stack.isEmpty() && stack.getItem() instanceof BagItem;
    }

    /**
     * Compares by identity with the registry's bag items; an unrecognised BagItem gets null, just
     * like a non-bag.
     */
    private static BagKind classify(ItemStack stack) {
        if (!(stack.getItem() instanceof BagItem bag)) {
            return null;
        }
        IModRegistry r = SimpleHatsCommon.MOD_REGISTRY;
        if (bag == r.getHatBagCommon()) return new BagKind(Rarity.COMMON, HatEntry.HatSeason.NONE, false);
        if (bag == r.getHatBagUncommon()) return new BagKind(Rarity.UNCOMMON, HatEntry.HatSeason.NONE, false);
        if (bag == r.getHatBagRare()) return new BagKind(Rarity.RARE, HatEntry.HatSeason.NONE, false);
        if (bag == r.getHatBagEpic()) return new BagKind(Rarity.EPIC, HatEntry.HatSeason.NONE, false);
        if (bag == r.getHatBagEaster()) return new BagKind(Rarity.EPIC, HatEntry.HatSeason.EASTER, true);
        if (bag == r.getHatBagSummer()) return new BagKind(Rarity.EPIC, HatEntry.HatSeason.SUMMER, true);
        if (bag == r.getHatBagHalloween()) return new BagKind(Rarity.EPIC, HatEntry.HatSeason.HALLOWEEN, true);
        if (bag == r.getHatBagFestive()) return new BagKind(Rarity.EPIC, HatEntry.HatSeason.FESTIVE, true);
        return null;
    }

    /**
     * Pick a hat from the given bag stack by weight among the hats matching the bag's rarity and
     * season, and return it as an ItemStack (or ItemStack.EMPTY if the bag would produce nothing).
     */
    public static ItemStack rollBagResult(ItemStack bagStack, RandomSource random) {
        BagKind kind = classify(bagStack);
        if (kind == null) {
            return ItemStack.EMPTY;
        }
        List<HatItem> eligible = new ArrayList<>();
        long totalWeight = 0;
        for (HatItem hat : HatSupport.allHats()) {
            int weight = hat.getHatEntry().getHatWeight();
            // Seasonal bags accept any rarity, while ordinary bags need the exact rarity and,
            // since their season is NONE, leave out every seasonal hat.
            boolean rarityOk = kind.seasonal() || hat.getHatEntry().getHatRarity() == kind.rarity();
            boolean seasonOk = hat.getHatEntry().getHatSeason() == kind.season();
            if (weight > 0 && rarityOk && seasonOk) {
                eligible.add(hat);
                totalWeight += weight;
            }
        }
        // A bag with no weighted hat of its kind gives EMPTY, which depositBagRoll turns into
        // false.
        if (eligible.isEmpty() || totalWeight <= 0) {
            return ItemStack.EMPTY;
        }
        // Draws an integer in [0, totalWeight) and subtracts weights in list order; with weights 3
        // and 5, a roll of 0 to 2 picks the first hat and 3 to 7 the second.
        long roll = (long) Math.floor(random.nextDouble() * totalWeight);
        for (HatItem hat : eligible) {
            roll -= hat.getHatEntry().getHatWeight();
            if (roll < 0) {
                return new ItemStack(hat);
            }
        }
        // Falls back to the last eligible hat if the walk ends without the roll going below zero.
        return new ItemStack(eligible.get(eligible.size() - 1));
    }
}
