/**
 * Loads the script int maps by id from their group of the config archive and caches them.
 */
public class IntMapTable {

	NodeCache cache = new NodeCache(64);

	/**
	 * A map whose file is absent is cached empty (no pairs), so the miss is not retried.
	 */
	IntMap getIntMap(int id, int unused) {
		IntMap map;
		synchronized (this.cache) {
			map = (IntMap) this.cache.get((long) id);
		}
		if (map != null) {
			return map;
		}
		Archive archive = ConfigCache.configStore;
		byte[] data = null;
		if (archive != null) {
			synchronized (archive) {
				data = archive.getFile(ShiftLevel.intMapLevel.value * -1784645805, id, 0);
			}
		}
		map = new IntMap();
		map.keys = new int[0];
		map.values = new int[0];
		if (data != null) {
			map.decode(new PacketBuffer(data));
		}
		synchronized (this.cache) {
			this.cache.store(map, (long) id);
		}
		return map;
	}
}
