/**
 * Holds a single static Archive reference, stateStore, and no other code.
 */
public class ClientCaches2 {

	static Archive stateStore;
}
