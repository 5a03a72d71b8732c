/**
 * Holds a single static Archive reference, archiveDataStore, and no other code.
 */
public class ClientConstants2 {

	static Archive archiveDataStore;
}
