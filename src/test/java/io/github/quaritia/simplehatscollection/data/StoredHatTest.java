/*
 * Checks that StoredHat reads a hat's variant and dye from an item stack and builds an equal stack
 * back. The hat is added to the shared registry first: a StoredHat whose name no registered hat
 * has is expected to give an empty stack.
 */
package io.github.quaritia.simplehatscollection.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fonnymunkey.simplehats.SimpleHatsCommon;
import fonnymunkey.simplehats.common.item.HatItem;
import fonnymunkey.simplehats.util.HatEntry;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.component.CustomModelData;
import net.minecraft.world.item.component.DyedItemColor;

import org.junit.jupiter.api.Test;

class StoredHatTest {
	@Test
	void stacksKeepVariantAndDyeAndAnUnknownNameGivesEmpty() {
		HatItem cowboy = new HatItem(new HatEntry("cowboy", Rarity.COMMON, HatEntry.HatSeason.NONE, 1));
		SimpleHatsCommon.MOD_REGISTRY.getHatList().add(cowboy);
		ItemStack stack = new ItemStack(cowboy);
		// Custom model data 2 is read as variant 2, and the dye is red, 0xFF0000.
		stack.set(DataComponents.CUSTOM_MODEL_DATA, new CustomModelData(2));
		stack.set(DataComponents.DYED_COLOR, new DyedItemColor(0xFF0000, true));

		StoredHat stored = StoredHat.fromStack(stack);
		assertEquals(new StoredHat("cowboy", 2, true, 0xFF0000), stored);
		assertEquals(2, stored.toStack().get(DataComponents.CUSTOM_MODEL_DATA).value());
		assertEquals(0xFF0000, stored.toStack().get(DataComponents.DYED_COLOR).rgb());

		StoredHat plain = StoredHat.fromStack(new ItemStack(cowboy));
		assertEquals(new StoredHat("cowboy", 0, false, 0), plain);
		// A plain hat, variant 0 and undyed, must come back with neither component set.
		assertFalse(plain.toStack().has(DataComponents.CUSTOM_MODEL_DATA) || plain.toStack().has(DataComponents.DYED_COLOR));

		assertTrue(new StoredHat("ghost", 0, false, 0).toStack().isEmpty());
	}
}
