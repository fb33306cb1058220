/*
 * Holds the mod's namespace, display name and shared logger; id builds a resource location in that
 * namespace, so callers never spell out the namespace string themselves.
 */
package io.github.quaritia.simplehatscollection;

import net.minecraft.resources.ResourceLocation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class Constants {

	public static final String MOD_ID = "simplehatscollection";
	public static final String MOD_NAME = "SimpleHatsCollection";

	public static final Logger LOG = LoggerFactory.getLogger(MOD_NAME);

	private Constants() {
	}

	public static ResourceLocation id(String path) {
		return ResourceLocation.fromNamespaceAndPath(MOD_ID, path);
	}
}
