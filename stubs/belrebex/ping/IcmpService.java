/*
 * Stand-in for the ICMP monitoring service of the ping binding. Java has no background ICMP
 * monitor to attach to: run() waits until quit() and reports nothing, so the callbacks that the
 * subclass overrides are never called by this stand-in.
 */
package belrebex.ping;

public abstract class IcmpService {

	private boolean quitting;

	public static boolean available() {
		return true;
	}

	public synchronized void run() {
		while (!quitting) {
			try {
				wait();
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	public synchronized void quit() {
		quitting = true;
		notifyAll();
	}

	protected void notify(int code) {
	}

	protected void method12873(int code) {
	}

	protected void notify(int first, int second, int third) {
	}

	protected void method12874(int first, int second, int third) {
	}
}
