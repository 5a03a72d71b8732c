/**
 * Values the world map derives from its tiles, kept by key in one or two tables, the least
 * recently used dropped past a table's capacity. Resizing starts the tables afresh; what they
 * held is derived again on the next lookup.
 */
public class MapTileCache {
	NodeCache[] tables;

	MapTileCache(int capacity) {
		this.tables = new NodeCache[] { new NodeCache(capacity) };
	}

	MapTileCache(int firstCapacity, int secondCapacity) {
		this.tables = new NodeCache[] { new NodeCache(firstCapacity), new NodeCache(secondCapacity) };
	}

	Object get(int table, long key) {
		synchronized (this) {
			return this.tables[table].get(key);
		}
	}

	void put(int table, Object value, long key) {
		synchronized (this) {
			this.tables[table].put(value, key);
		}
	}

	void resize(int firstCapacity, int secondCapacity, int unused) {
		synchronized (this) {
			this.tables = new NodeCache[] { new NodeCache(firstCapacity), new NodeCache(secondCapacity) };
		}
	}

	void resize(int capacity, int unused) {
		synchronized (this) {
			this.tables = new NodeCache[] { new NodeCache(capacity) };
		}
	}
}
