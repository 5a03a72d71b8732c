/**
 * An entry of the client's bounded event queue, run when the queue is drained while connected.
 */
public interface QueuedEvent {

	void run(int unused);
}
