/*
 * Counts collected hat variants in an insertion-ordered map from StoredHat to a count, and
 * converts that map to and from a list of (hat, count) entries for both the saved-data codec and
 * the network stream codec. Decoding always goes through fromCounted, which drops non-positive
 * counts and sums duplicate keys; encoding goes through toCounted in map order. add and remove
 * change counts in whole units, and remove deletes a key instead of leaving it at zero.
 */
package io.github.quaritia.simplehatscollection.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

/**
 * The full set of hats a player has collected, with multiplicity. Variants and dye tints
 * are tracked separately as {@link StoredHat} keys with a count.
 *
 * Backed by a {@link LinkedHashMap} to keep a stable insertion order.
 */
public final class HatCollection {
    /** Wire/NBT shape: a list of (hat, count) entries. */
    public record Counted(StoredHat hat, int count) {
        /**
         * Both fields are required in saved form, so an entry with no count fails to decode rather
         * than defaulting.
         */
        public static final Codec<Counted> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                StoredHat.CODEC.fieldOf("hat").forGetter(Counted::hat),
                Codec.INT.fieldOf("count").forGetter(Counted::count)
        ).apply(instance, Counted::new));

        /**
         * Counts are written as variable-length ints, so a count under 128 takes one byte.
         */
        public static final StreamCodec<ByteBuf, Counted> STREAM_CODEC = StreamCodec.composite(
                StoredHat.STREAM_CODEC,
                Counted::hat,
                ByteBufCodecs.VAR_INT,
                Counted::count,
                Counted::new
        );
    }

    public static final Codec<HatCollection> CODEC = Counted.CODEC.listOf().xmap(
            HatCollection::fromCounted,
            HatCollection::toCounted
    );

    public static final StreamCodec<ByteBuf, HatCollection> STREAM_CODEC = Counted.STREAM_CODEC
            .apply(ByteBufCodecs.list())
            .map(HatCollection::fromCounted, HatCollection::toCounted);

    private final Map<StoredHat, Integer> map;

    public HatCollection() {
        this.map = new LinkedHashMap<>();
    }

    /**
     * Uses the given map as is, without copying; fromCounted and copy each pass a fresh map.
     */
    private HatCollection(Map<StoredHat, Integer> map) {
        this.map = map;
    }

    public static HatCollection fromCounted(List<Counted> entries) {
        Map<StoredHat, Integer> map = new LinkedHashMap<>();
        for (Counted c : entries) {
            // Skips zero or negative counts and merges repeats; for example, entries (A,2),
            // (A,-1), (A,3) decode to A with count 5.
            if (c.count() <= 0) {
                continue;
            }
            map.merge(c.hat(), c.count(), Integer::sum);
        }
        return new HatCollection(map);
    }

    /**
     * Builds a new list in insertion order, so saving and then loading keeps the same order.
     */
    public List<Counted> toCounted() {
        List<Counted> result = new ArrayList<>(map.size());
        map.forEach((hat, count) -> result.add(new Counted(hat, count)));
        return result;
    }

    public void add(StoredHat hat) {
        add(hat, 1);
    }

    public void add(StoredHat hat, int amount) {
        // Zero or negative amounts are ignored; a positive amount is summed onto any existing
        // count.
        if (amount <= 0) {
            return;
        }
        map.merge(hat, amount, Integer::sum);
    }

    /** Decrement the count of this exact variant. Returns false if not present. */
    public boolean remove(StoredHat hat) {
        Integer current = map.get(hat);
        // A hat that isn't present is reported as false and nothing changes.
        if (current == null || current <= 0) {
            return false;
        }
        // At one the key is removed rather than stored as zero, so a count of 3 becomes 2 but a
        // count of 1 disappears from the map and from variantsForName.
        if (current == 1) {
            map.remove(hat);
        } else {
            map.put(hat, current - 1);
        }
        return true;
    }

    public int count(StoredHat hat) {
        return map.getOrDefault(hat, 0);
    }

    /**
     * Sums every variant and dye of the named hat in a linear scan, returning 0 when nothing
     * matches.
     */
    public int totalForName(String hatName) {
        int total = 0;
        for (var entry : map.entrySet()) {
            if (entry.getKey().hatName().equals(hatName)) {
                total += entry.getValue();
            }
        }
        return total;
    }

    /** Returns a list of (variant, count) entries for a given hat name. */
    public List<Counted> variantsForName(String hatName) {
        List<Counted> result = new ArrayList<>();
        for (var entry : map.entrySet()) {
            if (entry.getKey().hatName().equals(hatName)) {
                result.add(new Counted(entry.getKey(), entry.getValue()));
            }
        }
        return result;
    }

    public boolean isEmpty() {
        return map.isEmpty();
    }

    /**
     * Copies the map but shares the StoredHat keys, whose fields are all final strings, ints or
     * booleans.
     */
    public HatCollection copy() {
        return new HatCollection(new LinkedHashMap<>(map));
    }
}
