/**
 * Holds one shared entry table statically; constructing this class always throws Error.
 */
public class EntryTableHolder {
	static EntryTable2 entryTable2;

	EntryTableHolder() throws Throwable {
		throw new Error();
	}
}
