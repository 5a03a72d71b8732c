/*
 * Stand-in for the high-resolution timer binding, done in Java: the JVM's monotonic clock.
 */
package belrebex.nanotime;

public final class QueryPerformanceCounter {

	private static long origin;

	public static void init() {
		origin = System.nanoTime();
	}

	public static void quit() {
	}

	public static long nanoTime() {
		return System.nanoTime() - origin;
	}
}
