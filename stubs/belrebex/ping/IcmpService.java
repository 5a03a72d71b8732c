/*
 * Stand-in for the ICMP monitoring service of the ping binding. In Java there is no background ICMP
 * monitor to attach to, so the service holds no native state; the callbacks are those its subclass
 * overrides.
 */
package belrebex.ping;

public abstract class IcmpService {

	public static boolean available() {
		return true;
	}

	public void quit() {
	}

	protected void notify(int code) {
	}

	protected void method12873(int code) {
	}

	protected void notify(int first, int second, int third) {
	}
}
