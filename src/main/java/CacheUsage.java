/**
 * What the developer log reports about the client's node cache (client.cache).
 */
public class CacheUsage {

	// Taken as the client's main node cache, the one the cache reset clears first.
	CacheCounts store = new CacheCounts(client.cache);
}
