/*
 * Declares one key mapping whose default is the K key, filed under the mod's own controls
 * category; the class holds only constants and cannot be instantiated.
 */
package io.github.quaritia.simplehatscollection.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;

public final class CollectionKeybinds {

	public static final String CATEGORY = "key.categories.simplehatscollection";

	public static final KeyMapping OPEN = new KeyMapping(
			"key.simplehatscollection.open",
			InputConstants.Type.KEYSYM,
			InputConstants.KEY_K,
			CATEGORY
	);

	private CollectionKeybinds() {
	}
}
