/*
 * Checks the collection screen on one Fabric host that holds 55 hats, reading the host's render
 * lines for the grid, buttons, search box and tooltips. Every test joins a new player, deposits
 * one cowboy and opens the screen with k, so cowboy is the only hat owned. FavoritesStoreTest also
 * uses assertShows.
 */
package io.github.quaritia.simplehatscollection.client;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Host;

import java.nio.file.Files;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The collection screen's own jobs, on Fabric. Cell (c, r) has its top left at (79 + 18c, 88 + 18r). */
class CollectionScreenTest {
	static Host host;

	@BeforeAll
	static void start() throws Exception {
		host = new Host("fabric", Files.createTempDirectory("game"));
		host.run("hat crown epic", "hat cowboy common", "hat tophat rare");
		// f00 to f51 bring the total to 55 and give the grid more rows than it shows, which the
		// scroll test needs.
		for (int i = 0; i < 52; i++) host.run(String.format("hat f%02d common", i));
	}

	@BeforeEach
	void newPlayerWithCowboy() {
		host.join(null);
		host.run("give cowboy", "inventory", "slot 0 right shift", "close", "key k");
	}

	static void assertShows(String screen, String... lines) {
		for (String line : lines) assertTrue(screen.contains(line + "\n"), line + " in\n" + screen);
	}

	@Test
	void browseShowsProgressOwnedAndMissingCellsAndTooltips() {
		// Hovering (98, 90), cell (1, 0), outlines that cell from 97, 88; decoration 1 is cowboy's
		// stored count, and the dark fill covers the missing crown in cell (0, 0).
		assertShows(host.run("render 98 90"), "text 26 202 Collected: 1 / 55", "outline 97 88 18 18 ffb7c0d8",
				"decorations 98 89 1", "fill 80 89 96 105 c0000000",
				"tooltip 98 90 item.simplehats.cowboy | Stored: 1 | Click to withdraw | Right-click to favorite");
		assertShows(host.run("render 80 90"), "tooltip 80 90 item.simplehats.crown | Not collected | Right-click to favorite");
	}

	@Test
	void searchKeepsTheMatchingHats() {
		// Click 30 70 focuses the search box; TOP is expected to match tophat, so the match
		// ignores case.
		String screen = host.run("click 30 70", "type TOP", "render");
		assertShows(screen, "text 26 68 TOP", "item 80 89 simplehats:tophat");
		assertFalse(screen.contains("simplehats:crown"), screen);
	}

	@Test
	void sortCyclesNameRarityCountAndBack() {
		// Each click moves to the next order. Rarity puts epic crown before rare tophat, Count
		// puts cowboy, the one stored hat, first, and Default gives registration order back.
		assertShows(host.run("click 30 50", "render"), "text 26 44 Sort: Name", "item 80 89 simplehats:cowboy", "item 98 89 simplehats:crown");
		assertShows(host.run("click 30 50", "render"), "text 26 44 Sort: Rarity", "item 80 89 simplehats:crown", "item 98 89 simplehats:tophat");
		assertShows(host.run("click 30 50", "render"), "text 26 44 Sort: Count", "item 80 89 simplehats:cowboy", "item 98 89 simplehats:crown");
		assertShows(host.run("click 30 50", "render"), "text 26 44 Sort: Default", "item 80 89 simplehats:crown", "item 98 89 simplehats:cowboy");
	}

	@Test
	void hideMissingLeavesOnlyOwnedHats() {
		String screen = host.run("click 170 50", "render");
		assertShows(screen, "text 164 44 Missing: Hidden", "item 80 89 simplehats:cowboy");
		assertFalse(screen.contains("simplehats:crown"), screen);
	}

	@Test
	void scrollMovesOneRowWithinTheList() {
		// Scroll -1 moves down one row: f06 is hat 10 in default order, the first of row 2 at 9 a
		// row. The 55 hats take 7 rows, and since -5 still stops at f06, the grid shows 6 rows.
		assertShows(host.run("scroll -1", "render"), "item 80 89 simplehats:f06");
		assertShows(host.run("scroll -5", "render"), "item 80 89 simplehats:f06");
		assertShows(host.run("scroll 1", "render"), "item 80 89 simplehats:crown");
	}
}
