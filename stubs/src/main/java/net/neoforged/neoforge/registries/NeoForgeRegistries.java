// Stand-in for NeoForge's NeoForgeRegistries: the key of the attachment type registry.
package net.neoforged.neoforge.registries;

import net.minecraft.resources.ResourceLocation;

public final class NeoForgeRegistries {
    public static final class Keys {
        public static final ResourceLocation ATTACHMENT_TYPES = ResourceLocation.fromNamespaceAndPath("neoforge", "attachment_types");
    }
}
