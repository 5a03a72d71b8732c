/**
 * Work put off behind a single execute call that takes one byte.
 */
public interface PendingTask {

	void execute(byte unused);
}
