/*
 * Stand-in server for the game's server: one group of an archive, its files and the container
 * the client fetches for it. A group of one file is that file's bytes; a group of several files
 * is the files joined, then for one chunk each file's length as a change from the one before,
 * then the chunk count byte (the layout the client's Archive.unpackGroup takes apart).
 */
package server;

import java.util.Map;
import java.util.TreeMap;

public class CacheGroup {

	final int id;
	final String name;
	int version = 1;
	final Map<Integer, byte[]> files = new TreeMap<>();
	final Map<Integer, String> fileNames = new TreeMap<>();
	byte[] container;
	/** Served gzip-compressed (the large map squares). */
	boolean compressed;

	public CacheGroup(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public CacheGroup file(int fileId, String fileName, byte[] data) {
		files.put(fileId, data);
		if (fileName != null) {
			fileNames.put(fileId, fileName);
		}
		container = null;
		return this;
	}

	public int nameHash() {
		return name == null ? 0 : NameHash.of(name);
	}

	public int fileNameHash(int fileId) {
		String fileName = fileNames.get(fileId);
		return fileName == null ? 0 : NameHash.of(fileName);
	}

	byte[] pack() {
		if (files.size() == 1) {
			return files.values().iterator().next();
		}
		Bytes out = new Bytes();
		for (byte[] data : files.values()) {
			out.writeBytes(data);
		}
		int previous = 0;
		for (byte[] data : files.values()) {
			out.writeInt(data.length - previous);
			previous = data.length;
		}
		out.writeByte(1);
		return out.toByteArray();
	}

	public byte[] container() {
		if (container == null) {
			container = compressed ? Container.gzip(pack()) : Container.wrap(pack());
		}
		return container;
	}
}
