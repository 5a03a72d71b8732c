import java.util.ArrayList;

/**
 * The item definition tables the loader builds, in the order they are registered. Each table is
 * a separate instance over the same stores; the first one registered is the current one.
 */
public class TableRegistry {
	static TableRegistry tables = new TableRegistry();
	ArrayList<ConfigCache> entries = new ArrayList<ConfigCache>();

	synchronized void add(ConfigCache table, int dummy) {
		this.entries.add(table);
	}

	void addTable(ConfigCache table, int dummy) {
		this.add(table, dummy);
	}

	void register(ConfigCache table, int dummy) {
		this.add(table, dummy);
	}

	synchronized ConfigCache getCurrent(int dummy) {
		return this.entries.isEmpty() ? null : this.entries.get(0);
	}

	ConfigCache getTable(int dummy) {
		return this.getCurrent(dummy);
	}
}
