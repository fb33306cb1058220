package io.github.quaritia.simplehatscollection.client;

import io.github.quaritia.simplehatscollection.Constants;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.client.Minecraft;

/**
 * Client-side set of favorite hat names, kept one a line in
 * config/simplehatscollection-favorites.txt under the game directory.
 */
public final class FavoritesStore {

	/**
	 * Loaded from the file on first use. A file that cannot be read or written is logged, and the
	 * set goes on in memory.
	 */
	private static Set<String> favorites;

	private FavoritesStore() {
	}

	public static boolean isFavorite(String hatName) {
		return load().contains(hatName);
	}

	/** Adds or removes the hat, then writes the file again. */
	public static void toggle(String hatName) {
		Set<String> set = load();
		if (!set.remove(hatName)) {
			set.add(hatName);
		}
		Path file = file();
		try {
			Files.createDirectories(file.getParent());
			Files.write(file, set);
		} catch (IOException e) {
			Constants.LOG.warn("Could not write favorites to {}", file, e);
		}
	}

	private static Set<String> load() {
		if (favorites == null) {
			favorites = new LinkedHashSet<>();
			Path file = file();
			try {
				if (Files.exists(file)) {
					for (String line : Files.readAllLines(file)) {
						if (!line.isBlank()) favorites.add(line.trim());
					}
				}
			} catch (IOException e) {
				Constants.LOG.warn("Could not read favorites from {}", file, e);
			}
		}
		return favorites;
	}

	private static Path file() {
		return Minecraft.getInstance().gameDirectory.toPath().resolve("config/simplehatscollection-favorites.txt");
	}
}
