public class PoolManager {
	// Stored scaled: the number of pooled nodes free is count * 130619111.
	static int count;
}
