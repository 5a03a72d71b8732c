/**
 * The enum definitions, read from their own archive.
 */
public class EnumDefinitions {
	NodeCache cache;
	Archive archive;

	public EnumDefinitions(GameBuild gameBuild, Language language, Archive archive) {
		this.cache = new NodeCache(64);
		this.archive = archive;
	}

	/**
	 * Returns the enum with this id, from the cache if present, else decoded from the archive
	 * (256 enums a group). An id with no data still yields an empty enum, which is cached too.
	 */
	public ParameterTable getParameterTable(int id, byte dummy) {
		ParameterTable table;
		synchronized (this.cache) {
			table = (ParameterTable) this.cache.get((long) id);
		}
		if (table != null) {
			return table;
		}
		byte[] data;
		synchronized (this.archive) {
			data = this.archive.getFile(id >>> 8, id & 0xff, 0);
		}
		table = new ParameterTable();
		if (data != null) {
			table.decodeAll(new PacketBuffer(data), 0);
		}
		synchronized (this.cache) {
			this.cache.store(table, (long) id);
		}
		return table;
	}
}
