/**
 * A queued action that puts its packet on the game connection when the queue runs it.
 */
public interface PacketAction {

	void send();

	void sendIndexed(int index);

	void sendNow();

	void sendDeferred();
}
