/**
 * A queued action that puts its packet on the game connection when the queue runs it.
 */
public interface PacketAction extends QueuedEvent {

	void send();

	void sendIndexed(int index);

	void sendNow();

	void sendDeferred();

	default void run(int unused) {
		sendIndexed(unused);
	}
}
