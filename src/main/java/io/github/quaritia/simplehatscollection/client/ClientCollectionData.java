package io.github.quaritia.simplehatscollection.client;

import io.github.quaritia.simplehatscollection.data.HatCollection;

/**
 * Client-side cache of the player's hat collection.
 * {@link CollectionScreen} reads from here every frame.
 */
public final class ClientCollectionData {

	/**
	 * Starts empty so the screen can read it before any server sync arrives; set replaces the
	 * whole collection.
	 */
	private static HatCollection current = new HatCollection();

	private ClientCollectionData() {
	}

	public static void set(HatCollection collection) {
		current = collection;
	}

	public static HatCollection get() {
		return current;
	}
}
