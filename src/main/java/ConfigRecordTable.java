import java.util.function.Supplier;

/**
 * Loads the records of one config group by id and caches them. A record whose file is absent is
 * cached as made, so the miss is not retried.
 */
public class ConfigRecordTable<T extends ConfigRecord> {

	ShiftLevel group;

	Supplier<T> factory;

	NodeCache cache = new NodeCache(64);

	ConfigRecordTable(ShiftLevel group, Supplier<T> factory) {
		this.group = group;
		this.factory = factory;
	}

	@SuppressWarnings("unchecked")
	T lookup(int id, byte unused) {
		T record;
		synchronized (this.cache) {
			record = (T) this.cache.get((long) id);
		}
		if (record != null) {
			return record;
		}
		Archive archive = ConfigCache.configStore;
		byte[] data = null;
		if (archive != null) {
			synchronized (archive) {
				data = archive.getFile(this.group.value * -1784645805, id, 0);
			}
		}
		record = this.factory.get();
		if (data != null) {
			record.decode(new PacketBuffer(data));
		}
		synchronized (this.cache) {
			this.cache.store(record, (long) id);
		}
		return record;
	}

	T find(int id, byte unused) {
		return lookup(id, unused);
	}

	T get(int id, byte unused) {
		return lookup(id, unused);
	}

	T getDefinition(int id, byte unused) {
		return lookup(id, unused);
	}

	T getGroup(int id, byte unused) {
		return lookup(id, unused);
	}
}
