/**
 * Holds a single static int, activeCount, which starts at zero.
 */
public class ClientCounters {

	static int activeCount;
}
