import java.util.LinkedList;

/**
 * The queue of pending tasks that the client loop drains (Orientation2.processPendingTasks). A
 * client update put here is sent when the queue is next drained.
 */
public class UpdateTaskQueue extends LinkedList<PendingTask> {

	void enqueue(ClientUpdate update, int unused) {
		synchronized (this) {
			this.add(dummy -> update.sendNow(dummy));
		}
	}
}
