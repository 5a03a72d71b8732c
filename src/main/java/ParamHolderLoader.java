/**
 * Loads the parameter records (ParamHolder) by id from the config archive and caches them.
 */
public class ParamHolderLoader {

	Archive archive;

	NodeCache cache = new NodeCache(64);

	public ParamHolderLoader(Archive archive) {
		this.archive = archive;
	}

	/**
	 * A record whose file is absent is cached empty, so every lookup in it gives the default.
	 */
	public ParamHolder getGroup(int id, int dummy) {
		ParamHolder holder;
		synchronized (this.cache) {
			holder = (ParamHolder) this.cache.get((long) id);
		}
		if (holder != null) {
			return holder;
		}
		byte[] data;
		synchronized (this.archive) {
			data = this.archive.getFile(ShiftLevel.paramHolderLevel.value * -1784645805, id, 0);
		}
		holder = new ParamHolder();
		if (data != null) {
			holder.readAllParameters(new PacketBuffer(data), 0);
		}
		synchronized (this.cache) {
			this.cache.store(holder, (long) id);
		}
		return holder;
	}
}
