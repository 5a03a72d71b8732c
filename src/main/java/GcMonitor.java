/**
 * Holds one static GarbageCollectorMXBean reference, null until assigned; such JMX beans report
 * collection counts and times.
 */
public class GcMonitor {

	static java.lang.management.GarbageCollectorMXBean collector;
}
