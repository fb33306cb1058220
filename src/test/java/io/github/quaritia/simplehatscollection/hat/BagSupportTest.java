/*
 * Tests BagSupport.rollBagResult with a fixed random value against six hats of different rarities
 * and seasons. roll wraps that value in a supplier and returns the id of the item picked, or
 * "empty".
 */
package io.github.quaritia.simplehatscollection.hat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import fonnymunkey.simplehats.SimpleHatsCommon;
import fonnymunkey.simplehats.common.init.IModRegistry;
import fonnymunkey.simplehats.common.item.BagItem;
import fonnymunkey.simplehats.common.item.HatItem;
import fonnymunkey.simplehats.util.HatEntry;
import fonnymunkey.simplehats.util.HatEntry.HatSeason;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class BagSupportTest {
	static final IModRegistry REGISTRY = SimpleHatsCommon.MOD_REGISTRY;

	@BeforeAll
	static void hats() {
		// cowboy with weight 3 and beanie with weight 1 share the common bag, so common rolls
		// split 3 to 1.
		hat("cowboy", Rarity.COMMON, HatSeason.NONE, 3);
		hat("beanie", Rarity.COMMON, HatSeason.NONE, 1);
		hat("tophat", Rarity.RARE, HatSeason.NONE, 1);
		hat("bunny", Rarity.COMMON, HatSeason.EASTER, 1);
		hat("egg", Rarity.RARE, HatSeason.EASTER, 1);
		hat("pumpkin", Rarity.EPIC, HatSeason.HALLOWEEN, 1);
	}

	static void hat(String name, Rarity rarity, HatSeason season, int weight) {
		REGISTRY.getHatList().add(new HatItem(new HatEntry(name, rarity, season, weight)));
	}

	static String roll(Item bag, double random) {
		return BagSupport.rollBagResult(new ItemStack(bag), () -> random).toString();
	}

	@Test
	void rollPicksByWeight() {
		// The total weight is 4: 0.74 × 4 = 2.96 falls within cowboy's first 3, while 0.75 × 4 =
		// 3.0 lies past them and gives beanie.
		assertEquals("simplehats:cowboy", roll(REGISTRY.getHatBagCommon(), 0.0));
		assertEquals("simplehats:cowboy", roll(REGISTRY.getHatBagCommon(), 0.74));
		assertEquals("simplehats:beanie", roll(REGISTRY.getHatBagCommon(), 0.75));
	}

	@Test
	void seasonalBagsTakeEveryRarityOfTheirSeasonAndOtherBagsNoSeasonalHat() {
		// The easter bag takes bunny (common) and egg (rare), with weight 1 each: 0.0 gives bunny
		// and 0.99 gives egg.
		assertEquals("simplehats:bunny", roll(REGISTRY.getHatBagEaster(), 0.0));
		assertEquals("simplehats:egg", roll(REGISTRY.getHatBagEaster(), 0.99));
		// The rare egg is seasonal, so tophat is the rare bag's only choice.
		assertEquals("simplehats:tophat", roll(REGISTRY.getHatBagRare(), 0.99));
	}

	@Test
	void aNonBagOrABagWithNoEligibleHatGivesEmpty() {
		// get(0) is a hat item, not a bag.
		assertEquals("empty", roll(REGISTRY.getHatList().get(0), 0.0));
		assertEquals("empty", roll(new BagItem("simplehats:hatbag_other"), 0.0));
		// pumpkin, the only epic hat, is seasonal, so the epic bag has nothing to roll.
		assertEquals("empty", roll(REGISTRY.getHatBagEpic(), 0.0));
	}
}
