/**
 * A queued event with four send methods; its default run calls sendActionOne with run's own
 * argument as the code.
 */
public interface MenuAction extends QueuedEvent {

	void sendActionOne(int code);

	void sendActionTwo();

	void sendActionThree();

	void sendActionFour();

	default void run(int unused) {
		sendActionOne(unused);
	}
}
