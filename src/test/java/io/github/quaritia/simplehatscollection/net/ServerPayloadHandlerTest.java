/*
 * Calls the server's deposit and withdraw handlers directly on one player, with Platform's
 * collection hooks replaced by lambdas that record or fail. Deposit is checked against slots it
 * must skip before one it takes. Withdraw is checked with a hat that is not owned and with one
 * that no registered item matches.
 */
package io.github.quaritia.simplehatscollection.net;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import fonnymunkey.simplehats.SimpleHatsCommon;
import fonnymunkey.simplehats.common.item.HatItem;
import fonnymunkey.simplehats.util.HatEntry;

import io.github.quaritia.simplehatscollection.core.Platform;
import io.github.quaritia.simplehatscollection.data.HatCollection;
import io.github.quaritia.simplehatscollection.data.StoredHat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

class ServerPayloadHandlerTest {
	final ServerPlayer player = new ServerPlayer(new MinecraftServer(), new Level("overworld", false));
	final HatItem cowboy = new HatItem(new HatEntry("cowboy", Rarity.COMMON, HatEntry.HatSeason.NONE, 1));

	@Test
	void depositIgnoresSlotsOutOfRangeRefusingPickupOrHoldingNoHat() {
		List<ItemStack> items = player.getInventory().items;
		items.set(0, new ItemStack(cowboy));
		items.set(1, new ItemStack(SimpleHatsCommon.MOD_REGISTRY.getHatBagCommon()));
		items.set(2, new ItemStack(cowboy));
		// Slot 2's menu slot refuses pickup, so its cowboy may not be taken even though it is a
		// hat.
		player.containerMenu.slots.set(2, new Slot(player.getInventory(), 2) {
			@Override
			public boolean mayPickup(Player player) {
				return false;
			}
		});
		List<HatCollection> saved = new ArrayList<>();
		// Saves are collected in a list instead of stored, and sync does nothing.
		Platform.SET_COLLECTION = (p, collection) -> saved.add(collection);
		Platform.SYNC = (p, collection) -> {
		};

		// -1 and 36 are out of range, slot 1 holds a bag and slot 2 refuses pickup, so none of
		// them may save anything.
		for (int slot : new int[] {-1, 36, 1, 2}) ServerPayloadHandler.deposit(player, slot);
		assertEquals(List.of(), saved);
		assertEquals("[simplehats:cowboy, simplehats:hatbag_common, simplehats:cowboy]", items.subList(0, 3).toString());

		// Slot 0 is the one valid slot: its cowboy is saved as a total of 1 and the slot empties.
		ServerPayloadHandler.deposit(player, 0);
		assertEquals(1, saved.get(0).totalForName("cowboy"));
		assertTrue(items.get(0).isEmpty());
	}

	@Test
	void withdrawOfAHatNotOwnedOrNoLongerAHatDoesNothing() {
		// Any save or sync fails the test, since neither withdrawal may change anything.
		Platform.SET_COLLECTION = (p, collection) -> fail("saved");
		Platform.SYNC = (p, collection) -> fail("synced");
		ServerPayloadHandler.withdraw(player, new StoredHat("cowboy", 0, false, 0));
		assertTrue(player.getInventory().items.stream().allMatch(ItemStack::isEmpty));

		HatCollection owned = new HatCollection();
		StoredHat gone = new StoredHat("gone", 0, false, 0);
		owned.add(gone);
		Platform.GET_COLLECTION = p -> owned;
		// gone is owned, but no registered hat has that name, so nothing is handed out and the
		// stored count stays at 1.
		ServerPayloadHandler.withdraw(player, gone);
		assertEquals(1, owned.totalForName("gone"));
	}
}
