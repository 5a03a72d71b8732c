/**
 * The inventory types of the config archive for the build and language the loader stage gives.
 */
public class InventoryDefinitions {
	GameBuild build;
	Language language;
	Archive archive;

	NodeCache cache = new NodeCache(64);

	InventoryDefinitions(GameBuild build, Language language, Archive archive) {
		this.build = build;
		this.language = language;
		this.archive = archive;
	}

	/**
	 * The inventory type with this id, cached; an id with no record is a type of 0 slots.
	 */
	public InventoryType get(int id, int dummy) {
		InventoryType type;
		synchronized (this.cache) {
			type = (InventoryType) this.cache.get((long) id);
		}
		if (type != null) {
			return type;
		}
		byte[] data;
		synchronized (this.archive) {
			data = this.archive.getFile(-1784645805 * ShiftLevel.inventoryLevel.value, id, 0);
		}
		type = new InventoryType();
		if (data != null) {
			type.decode(new PacketBuffer(data));
		}
		synchronized (this.cache) {
			this.cache.store(type, (long) id);
		}
		return type;
	}
}
