/*
 * Drives the host through the player-facing jobs and checks what it prints. Each subclass calls
 * start once for its loader, which builds one shared host and registers three hats. Every test
 * then joins a fresh player on that same host, so the hat list and game directory carry over
 * between tests. collect gives an item and deposits it with shift + right-click in the inventory
 * screen, so most tests begin from one stored hat.
 */
package io.github.quaritia.simplehatscollection;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Host;
import io.github.quaritia.simplehatscollection.client.ClientCollectionData;
import io.github.quaritia.simplehatscollection.data.HatCollection;

import java.nio.file.Files;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The jobs that cross the loaders, run through the host on one loader per subclass. */
abstract class LoaderJobsTest {
	static Host host;

	/**
	 * Registers cowboy, tophat and bunny, in that order, and that order sets their cells in the
	 * default grid; bunny, with season easter, is what an easter bag can roll here.
	 */
	static void start(String loader) throws Exception {
		host = new Host(loader, Files.createTempDirectory("game"));
		host.run("hat cowboy common", "hat tophat rare", "hat bunny epic easter");
	}

	@BeforeEach
	void newPlayer() {
		// No saved data is passed, so each test starts with an empty collection.
		host.join(null);
	}

	/** Deposits the hat from inventory slot 0 with shift + right-click. */
	static String collect(String... give) {
		host.run("give " + String.join(" ", give));
		return host.run("inventory", "slot 0 right shift", "close");
	}

	@Test
	void keyKOpensTheCollection() {
		assertTrue(host.run("key k", "render").contains("text 160 28 centered Hat Collection"));
	}

	@Test
	void clickWithdrawsASingleVariantHatAndDropsItWhenTheInventoryIsFull() {
		collect("cowboy");
		// Cell (0, 0) holds cowboy, the first registered hat; with only one variant stored, the
		// click withdraws it straight into slot 0 and the stored list becomes empty.
		assertEquals("0 simplehats:cowboy\n", host.run("key k", "click 80 90", "inv"));
		assertEquals("{\"simplehatscollection:collection\":[]}\n", host.run("data"));

		collect("cowboy");
		// 36 tophats fill the inventory, so the next withdrawal finds no slot and is dropped.
		for (int i = 0; i < 36; i++) host.run("give tophat");
		assertEquals("dropped simplehats:cowboy\n", host.run("key k", "click 80 90"));
	}

	@Test
	void variantMenuWithdrawsTheChosenVariant() {
		collect("tophat", "2", "ff0000");
		collect("tophat", "3");
		// Cell (1, 0) is tophat; two stored variants make the click open a menu instead of
		// withdrawing.
		String menu = host.run("key k", "click 98 90", "render");
		assertTrue(menu.contains("text 119 95 Variant 2 (x1)") && menu.contains("text 119 113 Variant 3 (x1)"), menu);
		assertEquals("", host.run("click 100 89", "inv"));
		// The tophat cell is clicked again, and y 112 falls on the second row, 18 below the first
		// at 95, which takes variant 3.
		assertEquals("0 simplehats:tophat variant=3\n", host.run("click 98 90", "click 100 112", "inv"));
	}

	@Test
	void shiftRightClickDepositsFromTheInventoryAndAPlainRightClickIsNotTaken() {
		assertEquals("", host.run("give cowboy 4 00ff00", "inventory", "slot 0 right"));
		assertEquals("[action bar] Added item.simplehats.cowboy to your collection\n", host.run("slot 0 right shift", "inv"));
		// The dye 00ff00, read as hex, is stored as 65280.
		assertTrue(host.run("data").contains("{\"hat\":\"cowboy\",\"variant\":4,\"dyed\":true,\"dyeColor\":65280},\"count\":1"));
	}

	@Test
	void sneakUseDepositsABagRollAndAPlainUseGoesToTheBag() {
		assertEquals("used simplehats:hatbag_easter\n", host.run("give bag_easter", "use 0"));
		// Bunny is the only easter hat registered here, so the sneaking use rolls and deposits it.
		assertEquals("[action bar] Added item.simplehats.bunny to your collection\n", host.run("use 0 sneak", "inv"));
	}

	@Test
	void collectionIsSyncedAndKeptOverDimensionRespawnAndRejoin() {
		collect("cowboy");
		for (String move : new String[] {"dimension", "respawn", "rejoin"}) {
			// Clearing the client copy first means only the sync after each move can bring the
			// count back to 1.
			ClientCollectionData.set(new HatCollection());
			host.run(move);
			assertEquals(1, ClientCollectionData.get().totalForName("cowboy"), move);
		}
		// That fill darkens cell (0, 0) when its hat is missing, so its absence shows that the
		// client still counts cowboy as owned.
		assertFalse(host.run("key k", "render").contains("fill 80 89 96 105 c0000000"));
	}
}
