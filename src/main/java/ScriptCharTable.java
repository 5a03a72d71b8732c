/**
 * Loads the script tables of one config group by id and caches them: the int tables
 * (lookupTable) and the char tables (charTables, also reached as tables).
 */
public class ScriptCharTable {

	static ScriptCharTable lookupTable = new ScriptCharTable(ShiftLevel.scriptStructLevel);

	static ScriptCharTable charTables = new ScriptCharTable(ShiftLevel.charTableLevel);

	static ScriptCharTable tables = charTables;

	ShiftLevel group;

	NodeCache cache = new NodeCache(64);

	ScriptCharTable(ShiftLevel group) {
		this.group = group;
	}

	/**
	 * A table whose file is absent is cached empty, so the miss is not retried.
	 */
	ScriptStructData lookup(int id, int unused) {
		ScriptStructData table;
		synchronized (this.cache) {
			table = (ScriptStructData) this.cache.get((long) id);
		}
		if (table != null) {
			return table;
		}
		Archive archive = ConfigCache.configStore;
		byte[] data = null;
		if (archive != null) {
			synchronized (archive) {
				data = archive.getFile(this.group.value * -1784645805, id, 0);
			}
		}
		table = new ScriptStructData();
		if (data != null) {
			table.decode(new PacketBuffer(data));
		}
		synchronized (this.cache) {
			this.cache.store(table, (long) id);
		}
		return table;
	}

	ScriptStructData getTable(int id, int unused) {
		return lookup(id, unused);
	}

	/**
	 * Runs the client script with the given id, with no arguments.
	 */
	static void runById(int scriptId, byte unused) {
		ScriptEvent event = new ScriptEvent();
		event.arguments = new Object[] { Integer.valueOf(scriptId) };
		ScriptRunner.run(event, (byte) 0);
	}
}
