/**
 * Loads overlay definitions by id from one archive group and keeps the decoded results in a node
 * cache, so repeated lookups skip reading and decoding. Each fetch checks the cache under the
 * cache's lock, reads the file under the archive's lock, decodes it into a new definition outside
 * both locks, and stores it. The remaining instance methods only expire or clear cache entries,
 * always under the cache's lock. The constructor loads the archive group before any fetch, and a
 * static helper starts a login connection.
 */
public class DefinitionCache {
	static CacheValidator validator = new CacheValidator();

	NodeCache nodeCache = new NodeCache(128);

	Archive archive;

	public static StoreRegistry sharedStore;

	public static int sharedCount;

	static PoolData poolData;

	/**
	 * The result is keyed by definitionType alone.
	 */
	public OverlayDefinition loadDefinition(int definitionType, int definitionId) {
		OverlayDefinition overlayDefinition;
		// Locks cover only cache and archive access, not decoding, so two threads missing on the
		// same id can both decode it and both store it.
		synchronized (nodeCache) {
			overlayDefinition = (OverlayDefinition) nodeCache.get(definitionType);
		}
		if (overlayDefinition != null)
			return overlayDefinition;
		byte[] data;
		synchronized (archive) {
			data = (archive.getFile(ShiftLevel.overlayLevel.value * -1784645805, definitionType, 2005402253));
		}
		// A missing file still yields an empty definition that is cached, so an absent id is not
		// read again until it is evicted or cleared.
		overlayDefinition = new OverlayDefinition();
		if (data != null)
			overlayDefinition.readOpcodesLoop(new PacketBuffer(data), 1024586330);
		synchronized (nodeCache) {
			nodeCache.store(overlayDefinition, definitionType);
		}
		return overlayDefinition;
	}

	public void evictDefinition(int definitionType) {
		synchronized (nodeCache) {
			nodeCache.expireStale(definitionType, 752302620);
		}
	}

	/**
	 * cacheSize is not read; every call empties the whole cache, as clearCache does.
	 */
	public void trimCache(int cacheSize) {
		synchronized (nodeCache) {
			nodeCache.clearAll(-862372661);
		}
	}

	public void clearCache() {
		synchronized (nodeCache) {
			nodeCache.clearAll(475551690);
		}
	}

	/**
	 * Unlike clearCache this goes through clearUnused; flushType is not read.
	 */
	public void softFlush(int flushType) {
		synchronized (nodeCache) {
			nodeCache.clearUnused((byte) 1);
		}
	}

	public OverlayDefinition fetchDefinition(int definitionType) {
		OverlayDefinition overlayDefinition;
		synchronized (nodeCache) {
			overlayDefinition = (OverlayDefinition) nodeCache.get(definitionType);
		}
		if (overlayDefinition != null)
			return overlayDefinition;
		byte[] data;
		synchronized (archive) {
			data = (archive.getFile(ShiftLevel.overlayLevel.value * -1784645805, definitionType, 1940546724));
		}
		overlayDefinition = new OverlayDefinition();
		if (data != null)
			overlayDefinition.readOpcodesLoop(new PacketBuffer(data), 1260217534);
		synchronized (nodeCache) {
			nodeCache.store(overlayDefinition, definitionType);
		}
		return overlayDefinition;
	}

	public void evictDefinitionAt(int definitionType, int definitionId) {
		synchronized (nodeCache) {
			nodeCache.expireStale(definitionType, 510739070);
		}
	}

	public void clearCacheAll() {
		synchronized (nodeCache) {
			nodeCache.clearAll(-1484468923);
		}
	}

	public void flushCache() {
		synchronized (nodeCache) {
			nodeCache.clearUnused((byte) 1);
		}
	}

	public void flushCacheAll() {
		synchronized (nodeCache) {
			nodeCache.clearUnused((byte) 1);
		}
	}

	/**
	 * build and language are not read; archive must be non-null because loadGroup runs on it here
	 * and later fetches lock on it.
	 */
	public DefinitionCache(GameBuild build, Language language,
			Archive archive) {
		this.archive = archive;
		this.archive.loadGroup(-1784645805 * ShiftLevel.overlayLevel.value, 1786521253);
	}

	/**
	 * The first flag is true when the scaled saved token equals -1, and the same scaled token goes
	 * in as the last argument; the mode and connection are set before connecting.
	 */
	static boolean checkPendingLogin(byte dummy) {
		LoginState.loginMode = -585242541;
		LoginState.connection = client.gameConnection;
		return LoginConnector.connect(4528758579305794377L * LoginState.savedToken == -1L,
				true, "", "", 4528758579305794377L * LoginState.savedToken);
	}
}
