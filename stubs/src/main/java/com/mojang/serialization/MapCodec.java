// Stand-in for DataFixerUpper's MapCodec: one named field of a record. A field with a default is
// optional, and a missing one decodes to that default.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.Map;
import java.util.function.Function;

public record MapCodec<A>(String name, Codec<A> codec, A defaultValue) {
    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }

    public A read(Map<?, ?> fields) {
        Object tree = fields.get(name);
        if (tree != null) return codec.decode(tree);
        if (defaultValue == null) throw new IllegalArgumentException("No key " + name + " in " + fields);
        return defaultValue;
    }
}
