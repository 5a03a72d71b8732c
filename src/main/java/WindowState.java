/**
 * Captures the JVM's heap limit in whole megabytes when built; the detect flag goes unused.
 */
public class WindowState {
	public static WindowHolder windowHolder;
	int capacity;

	WindowState(boolean detect) {
		long maxMemory = Runtime.getRuntime().maxMemory();
		// Long.MAX_VALUE, meaning no limit, gives 0; a 512 MiB limit gives 512 before the
		// multiplier.
		this.capacity = (maxMemory == Long.MAX_VALUE ? 0 : (int) (maxMemory / 1048576L)) * -23391351;
	}
}
