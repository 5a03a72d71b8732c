/**
 * An update the client sends the server, either at once or from the update queue.
 */
public interface ClientUpdate {

	void sendNow(byte unused);
}
