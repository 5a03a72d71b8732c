/**
 * Static holder of one archive; its only constructor throws an Error.
 */
public class TableStores {
	static Archive tableStore;

	TableStores() throws Throwable {
		throw new Error();
	}
}
