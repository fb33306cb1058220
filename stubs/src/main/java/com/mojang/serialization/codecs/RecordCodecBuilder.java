// Stand-in for DataFixerUpper's RecordCodecBuilder: a record codec built from 2 or 4 fields,
// encoded as a Map from field name to value.
package com.mojang.serialization.codecs;

import com.mojang.datafixers.util.Function4;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;

public record RecordCodecBuilder<O, F>(MapCodec<F> field, Function<O, F> getter) {
    public static <O> Codec<O> create(Function<Instance<O>, Codec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    private static <O> Codec<O> record(List<RecordCodecBuilder<O, ?>> fields, Function<Map<?, ?>, O> factory) {
        return Codec.of(value -> {
            Map<String, Object> tree = new LinkedHashMap<>();
            // Every field is written, even one holding its optional default, where
            // DataFixerUpper's optionalFieldOf leaves a field out when it equals the default.
            fields.forEach(f -> tree.put(f.field.name(), f.encode(value)));
            return tree;
        }, tree -> factory.apply((Map<?, ?>) tree));
    }

    private Object encode(O value) {
        return field.codec().encode(getter.apply(value));
    }

    public static final class Instance<O> {
        public <T1, T2> P2<O, T1, T2> group(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2) {
            return new P2<>(f1, f2);
        }

        public <T1, T2, T3, T4> P4<O, T1, T2, T3, T4> group(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2,
                RecordCodecBuilder<O, T3> f3, RecordCodecBuilder<O, T4> f4) {
            return new P4<>(f1, f2, f3, f4);
        }
    }

    public record P2<O, T1, T2>(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2) {
        public Codec<O> apply(Instance<O> instance, BiFunction<T1, T2, O> factory) {
            return record(List.of(f1, f2), tree -> factory.apply(f1.field.read(tree), f2.field.read(tree)));
        }
    }

    public record P4<O, T1, T2, T3, T4>(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2,
            RecordCodecBuilder<O, T3> f3, RecordCodecBuilder<O, T4> f4) {
        public Codec<O> apply(Instance<O> instance, Function4<T1, T2, T3, T4, O> factory) {
            return record(List.of(f1, f2, f3, f4), tree -> factory.apply(f1.field.read(tree), f2.field.read(tree),
                    f3.field.read(tree), f4.field.read(tree)));
        }
    }
}
