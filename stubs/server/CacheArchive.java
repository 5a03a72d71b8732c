/*
 * Stand-in server for the game's server: one archive of the served cache and its reference
 * table, written in the order the client's ResourceIndex reads it (format 7: version, flags,
 * group count and id deltas as smarts, name hashes, the version array, digests, the CRC array,
 * file counts, file id deltas, file name hashes).
 */
package server;

import java.util.Map;
import java.util.TreeMap;

public class CacheArchive {

	static final int FORMAT = 7;
	static final int FLAG_NAMED = 1;
	static final int FLAG_DIGESTS = 2;

	final int id;
	int version = 1;
	final Map<Integer, CacheGroup> groups = new TreeMap<>();
	byte[] container;

	public CacheArchive(int id) {
		this.id = id;
	}

	public CacheGroup group(int groupId, String name) {
		CacheGroup group = groups.get(groupId);
		if (group == null) {
			group = new CacheGroup(groupId, name);
			groups.put(groupId, group);
		}
		container = null;
		return group;
	}

	public CacheGroup find(int groupId) {
		return groups.get(groupId);
	}

	/**
	 * The id of the group with this name, or -1.
	 */
	public int groupIdOf(String name) {
		for (CacheGroup group : groups.values()) {
			if (name.equals(group.name)) {
				return group.id;
			}
		}
		return -1;
	}

	/**
	 * The next free group id.
	 */
	public int nextGroupId() {
		int next = 0;
		for (int groupId : groups.keySet()) {
			next = Math.max(next, groupId + 1);
		}
		return next;
	}

	byte[] encodeTable() {
		Bytes out = new Bytes();
		out.writeByte(FORMAT);
		out.writeInt(version);
		out.writeByte(FLAG_NAMED | FLAG_DIGESTS);
		out.writeBigSmart(groups.size());
		int last = 0;
		for (int groupId : groups.keySet()) {
			out.writeBigSmart(groupId - last);
			last = groupId;
		}
		for (CacheGroup group : groups.values()) {
			out.writeInt(group.nameHash());
		}
		for (CacheGroup group : groups.values()) {
			out.writeInt(group.version);
		}
		for (CacheGroup group : groups.values()) {
			out.writeBytes(Container.digest(group.container()));
		}
		for (CacheGroup group : groups.values()) {
			out.writeInt(Container.crc(group.container()));
		}
		for (CacheGroup group : groups.values()) {
			out.writeBigSmart(group.files.size());
		}
		for (CacheGroup group : groups.values()) {
			int lastFile = 0;
			for (int fileId : group.files.keySet()) {
				out.writeBigSmart(fileId - lastFile);
				lastFile = fileId;
			}
		}
		for (CacheGroup group : groups.values()) {
			for (int fileId : group.files.keySet()) {
				out.writeInt(group.fileNameHash(fileId));
			}
		}
		return out.toByteArray();
	}

	/**
	 * The reference table as served: group 'id' of archive 255.
	 */
	public byte[] container() {
		if (container == null) {
			container = Container.wrap(encodeTable());
		}
		return container;
	}
}
