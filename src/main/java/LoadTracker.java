/**
 * Holds a single static int, loadGeneration, visible across the package.
 */
public class LoadTracker {
	static int loadGeneration;
}
