/**
 * Loads string tables by id from the config archive and caches them.
 */
public class StringTableLoader {

	Archive archive;

	NodeCache cache = new NodeCache(64);

	public StringTableLoader(Archive archive) {
		this.archive = archive;
	}

	/**
	 * A table whose file is absent is cached empty, so the miss is not retried.
	 */
	public StringTable getTable(int id, int unused) {
		StringTable table;
		synchronized (this.cache) {
			table = (StringTable) this.cache.get((long) id);
		}
		if (table != null) {
			return table;
		}
		byte[] data;
		synchronized (this.archive) {
			data = this.archive.getFile(ShiftLevel.stringTableLevel.value * -1784645805, id, 0);
		}
		table = new StringTable();
		if (data != null) {
			table.decode(new PacketBuffer(data));
		}
		synchronized (this.cache) {
			this.cache.store(table, (long) id);
		}
		return table;
	}
}
