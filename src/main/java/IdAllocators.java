/**
 * Holds one shared HeapUsage instance, created when the class loads.
 */
public class IdAllocators {

	static HeapUsage idAllocator = new HeapUsage();
}
