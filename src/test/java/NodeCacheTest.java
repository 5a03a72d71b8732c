import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class NodeCacheTest {

	// Keys sharing a bucket are told apart, unlinked nodes leave the table, repeated keys come oldest first.
	@Test
	void hashTableFindsNodesByKeyAcrossSharedBuckets() {
		NodeHashTable table = new NodeHashTable(8);
		LinkedNode2 first = new LinkedNode2();
		LinkedNode2 second = new LinkedNode2();
		LinkedNode2 third = new LinkedNode2();
		LinkedNode2 again = new LinkedNode2();
		table.storeNode(first, 3L);
		table.storeNode(second, 11L);
		table.storeNode(third, 1L << 40);
		table.storeNode(again, 3L);

		assertSame(second, table.findNode(11L));
		assertSame(third, table.findNode(1L << 40));
		assertNull(table.findNode(19L));
		assertSame(first, table.findNode(3L));
		assertSame(again, table.findCachedNode(0));
		assertNull(table.findCachedNode(0));
		assertEquals(4, table.countNodes(0));

		second.unlink((byte) 0);
		assertNull(table.findNode(11L));
		assertEquals(3, table.countNodes(0));
	}

	// The memory cache evicts the least recently used entry, a hit counting as a use.
	@Test
	void cacheEvictsTheLeastRecentlyUsedEntry() {
		NodeCache cache = new NodeCache(2);
		cache.put("a", 1L);
		cache.put("b", 2L);
		assertEquals("a", cache.get(1L));
		cache.put("c", 3L);

		assertNull(cache.get(2L));
		assertEquals("a", cache.get(1L));
		assertEquals("c", cache.get(3L));
	}

	// Sized entries evict until they fit, the listener hears of each, a replaced key gives back its size.
	@Test
	void sizedEntriesMakeRoomAndReportEvictions() {
		NodeCache cache = new NodeCache(10);
		List<Object> evicted = new ArrayList<>();
		cache.setEvictionListener(new RemovalListener() {
			public void removeObject(Object object, int dummy) {
				evicted.add(object);
			}

			public void removeObjectSimple(Object object) {
			}

			public void removeObjectDefault(Object object) {
			}
		}, 0);
		cache.putInternal("a", 1L, 4, 0);
		cache.putInternal("b", 2L, 4, 0);
		cache.putInternal("b2", 2L, 3, 0);
		assertEquals(3, cache.getFreeCapacity(0));
		assertEquals(List.of(), evicted);

		cache.putInternal("c", 3L, 8, 0);
		assertEquals(List.of("a", "b2"), evicted);
		assertEquals(2, cache.getFreeCapacity(0));
		assertEquals("c", cache.get(3L));
		assertThrows(IllegalStateException.class, () -> cache.putInternal("d", 4L, 11, 0));
	}

	// Entries left unused past the age limit turn soft but keep their size and are read back.
	@Test
	void agedEntriesTurnSoftAndAreStillFound() {
		NodeCache cache = new NodeCache(4);
		String kept = new String("kept");
		cache.putInternal(kept, 7L, 2, 0);
		cache.expireStale(1, 0);
		assertEquals(1, cache.countInactive(0));
		cache.expireStale(1, 0);
		assertEquals(0, cache.countInactive(0));
		assertEquals(2, cache.getFreeCapacity(0));

		assertSame(kept, cache.get(7L));
		assertEquals(1, cache.countInactive(0));
		assertEquals(2, cache.getFreeCapacity(0));
	}

	// A sound group whose chunks outgrow its cache stops caching: its chunk lookups give null.
	@Test
	void aGroupOutgrowingItsCacheGivesNoChunks() {
		LoadableGroup group = new LoadableGroup(null, 3, null, null, new NodeCache(8));
		group.addItem(new PacketBuffer(new byte[12]), 0);

		assertNull(group.getItem(0, 0));
		assertNull(group.readBytes(0, (byte) 0));
		assertEquals(0, group.getItemCount((byte) 0));
	}
}
