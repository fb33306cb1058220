/*
 * Tests HatCollection's counting, its lookups by name and both of its codecs on a fixed collection
 * of two cowboy variants and a tophat. collection() builds a new copy each time it is called, so
 * no test sees another test's removals.
 */
package io.github.quaritia.simplehatscollection.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.quaritia.simplehatscollection.data.HatCollection.Counted;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class HatCollectionTest {
	static final StoredHat PLAIN = new StoredHat("cowboy", 0, false, 0);
	static final StoredHat DYED = new StoredHat("cowboy", 2, true, 0xFF0000);
	static final StoredHat OTHER = new StoredHat("tophat", 0, false, 0);

	static HatCollection collection() {
		return HatCollection.fromCounted(List.of(new Counted(PLAIN, 2), new Counted(OTHER, 1), new Counted(DYED, 3)));
	}

	@Test
	void fromCountedSumsDuplicatesAndDropsCountsOfZeroOrLess() {
		// PLAIN's 2 + 3 sum to 5, while DYED at 0 and OTHER at -1 are dropped, which leaves a
		// single entry.
		HatCollection collection = HatCollection.fromCounted(List.of(new Counted(PLAIN, 2), new Counted(DYED, 0),
				new Counted(PLAIN, 3), new Counted(OTHER, -1)));
		assertEquals(List.of(new Counted(PLAIN, 5)), collection.toCounted());
	}

	@Test
	void removeTakesOneAndDeletesTheLast() {
		HatCollection collection = collection();
		assertTrue(collection.remove(PLAIN));
		assertEquals(1, collection.count(PLAIN));
		assertTrue(collection.remove(PLAIN));
		// After the second removal PLAIN's count reaches 0 and its entry goes, while the other
		// entries keep their order.
		assertEquals(List.of(new Counted(OTHER, 1), new Counted(DYED, 3)), collection.toCounted());
		assertFalse(collection.remove(PLAIN));
	}

	@Test
	void totalsAndVariantsGoByName() {
		// cowboy totals PLAIN's 2 plus DYED's 3.
		assertEquals(5, collection().totalForName("cowboy"));
		assertEquals(List.of(new Counted(PLAIN, 2), new Counted(DYED, 3)), collection().variantsForName("cowboy"));
	}

	@Test
	void codecsRoundTripAndMissingOptionalFieldsReadAsAPlainHat() {
		// The map codec and the buffer codec must each give back the same counted list.
		assertEquals(collection().toCounted(), HatCollection.CODEC.decode(HatCollection.CODEC.encode(collection())).toCounted());
		ByteBuf buffer = Unpooled.buffer();
		HatCollection.STREAM_CODEC.encode(buffer, collection());
		assertEquals(collection().toCounted(), HatCollection.STREAM_CODEC.decode(buffer).toCounted());
		// Only the name is given, and the defaults for variant, dyed and color must equal PLAIN.
		assertEquals(PLAIN, StoredHat.CODEC.decode(Map.of("hat", "cowboy")));
	}
}
