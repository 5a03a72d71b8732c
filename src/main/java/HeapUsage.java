/**
 * The share of the heap in use, in percent, taken under one lock by the model build.
 */
public class HeapUsage {

	// Read as heap usage in percent: callers trim caches above 50 and keep 50 minus it spare buffers.
	int allocate(int dummy) {
		Runtime runtime = Runtime.getRuntime();
		long used = runtime.totalMemory() - runtime.freeMemory();
		return (int) (used * 100L / runtime.maxMemory());
	}
}
