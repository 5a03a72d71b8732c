/**
 * Loads the script tables of one config group by id and caches them: the int tables
 * (lookupTable) and the char tables (charTables, also reached as tables).
 */
public class ScriptCharTable {

	static ScriptCharTable lookupTable = new ScriptCharTable(ShiftLevel.scriptStructLevel);

	static ScriptCharTable charTables = new ScriptCharTable(ShiftLevel.charTableLevel);

	static ScriptCharTable tables = charTables;

	ConfigRecordTable<ScriptStructData> records;

	ScriptCharTable(ShiftLevel group) {
		this.records = new ConfigRecordTable<>(group, ScriptStructData::new);
	}

	/**
	 * A table whose file is absent is cached empty, so the miss is not retried.
	 */
	ScriptStructData lookup(int id, int unused) {
		return this.records.lookup(id, (byte) unused);
	}

	ScriptStructData getTable(int id, int unused) {
		return lookup(id, unused);
	}

	ScriptStructData getArray(int id, byte unused) {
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
