/*
 * Seeds the favorites file with tophat before the host starts, then toggles favorites by
 * right-clicking cells and checks both the drawn order and the file. Favorites are drawn ahead of
 * the default order, with a small gold mark in their cell's top-left corner.
 */
package io.github.quaritia.simplehatscollection.client;

import static io.github.quaritia.simplehatscollection.client.CollectionScreenTest.assertShows;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import host.Host;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

class FavoritesStoreTest {
	@Test
	void rightClickTogglesAFavoriteThatFloatsToTheTopAndIsKeptInTheFile() throws Exception {
		Path game = Files.createTempDirectory("game");
		Path file = game.resolve("config/simplehatscollection-favorites.txt");
		Files.createDirectories(file.getParent());
		Files.write(file, List.of("tophat"));
		Host host = new Host("fabric", game);
		host.run("hat crown epic", "hat cowboy common", "hat tophat rare", "key k");

		assertShows(host.run("render 80 90"), "item 80 89 simplehats:tophat", "fill 80 89 83 92 ffffd24a",
				"tooltip 80 90 item.simplehats.tophat | Not collected | Right-click to unfavorite");
		// With both hats favorited, crown leads by registration order, while the file lists them
		// in the order they were added.
		assertShows(host.run("click 98 90 right", "render"), "item 80 89 simplehats:crown", "fill 98 89 101 92 ffffd24a");
		assertEquals(List.of("tophat", "crown"), Files.readAllLines(file));

		// Right-clicking crown again, now in cell (0, 0), unfavorites it: tophat leads alone,
		// crown loses its mark, and the file keeps only tophat.
		String screen = host.run("click 80 90 right", "render");
		assertShows(screen, "item 80 89 simplehats:tophat", "item 98 89 simplehats:crown");
		assertFalse(screen.contains("fill 98 89 101 92 ffffd24a"), screen);
		assertEquals(List.of("tophat"), Files.readAllLines(file));
	}
}
