/**
 * Static holder for chat option entries; constructing it always throws an Error.
 */
public class NameListEntries {
	static ChatOption[] entries;

	NameListEntries() throws Throwable {
		throw new Error();
	}
}
