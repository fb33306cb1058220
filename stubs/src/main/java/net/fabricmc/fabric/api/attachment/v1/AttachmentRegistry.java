// Stand-in for Fabric API's AttachmentRegistry. TYPES lists the registered types for the host.
package net.fabricmc.fabric.api.attachment.v1;

import com.mojang.serialization.Codec;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;

public final class AttachmentRegistry {
    /**
     * Only this stub has TYPES; Fabric API keeps registered attachment types internally, with no
     * such public list.
     */
    public static final List<AttachmentType<?>> TYPES = new ArrayList<>();

    public static <A> Builder<A> builder() {
        return new Builder<>();
    }

    public static final class Builder<A> {
        private Supplier<A> initializer;
        private Codec<A> codec;
        private boolean copyOnDeath;

        public Builder<A> initializer(Supplier<A> initializer) {
            this.initializer = initializer;
            return this;
        }

        public Builder<A> persistent(Codec<A> codec) {
            this.codec = codec;
            return this;
        }

        public Builder<A> copyOnDeath() {
            this.copyOnDeath = true;
            return this;
        }

        public AttachmentType<A> buildAndRegister(ResourceLocation id) {
            AttachmentType<A> type = new AttachmentType<>(id, initializer, codec, copyOnDeath);
            TYPES.add(type);
            return type;
        }
    }
}
