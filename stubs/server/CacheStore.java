/*
 * Stand-in server for the game's server: the served cache. Archive 255 holds the reference
 * tables (group n is archive n's table) and the master index (group 255); the other archives
 * hold groups. Every answer is the container bytes the client reads.
 */
package server;

import java.util.ArrayList;
import java.util.List;

public class CacheStore {

	static final int INDEX_ARCHIVE = 255;

	final List<CacheArchive> archives = new ArrayList<>();
	final RsaKey key;
	byte[] masterIndex;
	/** The benchmark model's group in the sprites archive: the loading reads the Huffman table once it has it. */
	int benchmarkGroup = -1;

	public CacheStore(int archiveCount, RsaKey key) {
		this.key = key;
		for (int i = 0; i < archiveCount; i++) {
			archives.add(new CacheArchive(i));
		}
	}

	public CacheArchive archive(int id) {
		return archives.get(id);
	}

	/**
	 * Encodes the tables and the signed master index; call once the content is complete.
	 */
	public void seal() {
		masterIndex = Container.wrap(MasterIndex.encode(archives, key));
	}

	/**
	 * The container for archive/group, or null when there is no such group.
	 */
	public byte[] lookup(int archive, int group) {
		if (archive == INDEX_ARCHIVE) {
			if (group == INDEX_ARCHIVE) {
				return masterIndex;
			}
			if (group >= 0 && group < archives.size()) {
				return archives.get(group).container();
			}
			return null;
		}
		if (archive < 0 || archive >= archives.size()) {
			return null;
		}
		CacheGroup entry = archives.get(archive).find(group);
		return entry == null ? null : entry.container();
	}
}
