/**
 * One archive of the cache: its reference table and groups come from a BufferedStore, and each
 * group is unpacked into its files on first use. discardPacked drops a group's container once it
 * is unpacked; with fileCacheMode 2 a file is dropped once it has been read.
 */
public class Archive {

	static int maxSize = 0;
	static BufferInflater decompressor = new BufferInflater();

	BufferedStore store;
	ResourceIndex index;
	/**
	 * Per group, the container bytes from store.readBytes, or null before a fetch and after
	 * discardPacked drops it.
	 */
	Object[] packed;
	/**
	 * Per group, its files indexed by file id and sized by the index's file capacity; a row is
	 * null until unpackGroup fills it and again after clearGroup.
	 */
	Object[][] unpacked;
	boolean discardPacked;
	/**
	 * 2 drops a file's bytes once getFile hands them out; setDiscardMode sets 1 otherwise.
	 */
	int fileCacheMode;

	public Archive(BufferedStore store, boolean discardPacked, int fileCacheMode) {
		this.store = store;
		this.discardPacked = discardPacked;
		this.fileCacheMode = fileCacheMode;
	}

	synchronized boolean ensureIndex() {
		// Fetched lazily: while the store has no index, every query that needs it reports failure,
		// and both caches are sized only once it arrives.
		if (index == null) {
			index = store.getStorage();
			if (index == null) {
				return false;
			}
			packed = new Object[-718512049 * index.groupCapacity];
			unpacked = new Object[-718512049 * index.groupCapacity][];
		}
		return true;
	}

	boolean validGroup(int group) {
		if (!ensureIndex()) {
			return false;
		}
		// A group listed with zero files counts as absent.
		return group >= 0 && group < index.fileCounts.length && index.fileCounts[group] != 0;
	}

	boolean validFile(int group, int file) {
		if (!validGroup(group)) {
			return false;
		}
		// Bounded by capacity rather than count, since a group's file ids need not run 0 to count
		// - 1.
		return file >= 0 && file < index.fileCapacities[group];
	}

	static int hashName(String name) {
		String lower = name.toLowerCase();
		int hash = 0;
		for (int i = 0; i < lower.length(); i++) {
			char c = lower.charAt(i);
			// Each step is hash * 31 + c over the lower-cased name, with characters above 255 read
			// as '?': "ab" gives 97 * 31 + 98 = 3105.
			hash = (hash << 5) - hash + (c < 256 ? c : '?');
		}
		return hash;
	}

	public int getGroupId(String name, int unused) {
		if (!ensureIndex()) {
			return -1;
		}
		if (index.nameTable == null) {
			return -1;
		}
		// The table's answer is kept only if validGroup accepts it, so any index out of range or
		// naming an empty group gives -1.
		int group = index.nameTable.indexOf(hashName(name), 0);
		return validGroup(group) ? group : -1;
	}

	public int getFileId(String name, int unused) {
		return getGroupId(name, unused);
	}

	public boolean isGroupReady(int group, byte unused) {
		return isGroupReady(group);
	}

	public synchronized boolean isGroupReady(int group) {
		if (!validGroup(group)) {
			return false;
		}
		// A held container is enough, since files can be unpacked from it without another fetch.
		if (packed[group] != null) {
			return true;
		}
		// With discardPacked set, an unpacked group alone does not count, and the container is
		// fetched again.
		if (unpacked[group] != null && !discardPacked) {
			return true;
		}
		fetchGroup(group);
		return packed[group] != null || unpacked[group] != null;
	}

	public synchronized boolean isFileLoaded(int group, int file, int unused) {
		if (!validFile(group, file)) {
			return false;
		}
		if (unpacked[group] != null && unpacked[group][file] != null) {
			return true;
		}
		if (packed[group] != null) {
			return true;
		}
		fetchGroup(group);
		return packed[group] != null;
	}

	public boolean isGroupReady(String name, int unused) {
		int group = getGroupId(name, 0);
		return group >= 0 && isGroupReady(group);
	}

	/**
	 * True when the index names such a group, loaded or not.
	 */
	public boolean containsGroup(String name, int unused) {
		return getGroupId(name, 0) != -1;
	}

	public synchronized boolean isReady(byte unused) {
		if (!ensureIndex()) {
			return false;
		}
		boolean ready = true;
		// Fetches each missing container in passing, so one call also requests the whole archive;
		// true only if all are held afterwards.
		for (int i = 0; i < index.groupIds.length; i++) {
			int group = index.groupIds[i];
			if (packed[group] == null) {
				fetchGroup(group);
				if (packed[group] == null) {
					ready = false;
				}
			}
		}
		return ready;
	}

	int groupProgress(int group) {
		if (!validGroup(group)) {
			return 0;
		}
		// For a group not yet held, the store's size is taken as its percentage, counted against
		// 100 per group in getProgressValue.
		return packed[group] != null ? 100 : store.getSize(group);
	}

	public int getGroupProgress(String name, short unused) {
		if (!ensureIndex()) {
			return 0;
		}
		int group = getGroupId(name, 0);
		return group >= 0 ? groupProgress(group) : 0;
	}

	public int getGroupLoadPercent(String name, short unused) {
		return getGroupProgress(name, unused);
	}

	public synchronized int getProgressValue(byte unused) {
		if (!ensureIndex()) {
			return 0;
		}
		int total = 0;
		int sum = 0;
		for (int i = 0; i < packed.length; i++) {
			// Only groups with files count: three such groups at 100, 50 and 0 give 150 * 100 /
			// 300 = 50.
			if (index.fileCounts[i] > 0) {
				total += 100;
				sum += groupProgress(i);
			}
		}
		if (total == 0) {
			// An archive with no groups reports itself complete.
			return 100;
		}
		return sum * 100 / total;
	}

	public void requestGroup(int group, byte unused) {
		if (validGroup(group)) {
			store.writeSlot(group, 0);
		}
	}

	synchronized void fetchGroup(int group) {
		packed[group] = store.readBytes(group, 0);
	}

	public int getGroupCount(byte unused) {
		if (!ensureIndex()) {
			return 0;
		}
		// Counts group slots from groupCapacity, empty ones included.
		return packed.length;
	}

	public int getFileCount(int group, int unused) {
		if (!validGroup(group)) {
			return 0;
		}
		return index.fileCapacities[group];
	}

	public int getFileCount(int unused) {
		return getGroupCount((byte) 0);
	}

	public int[] getFileIds(int group, int unused) {
		if (!validGroup(group)) {
			return null;
		}
		int[] ids = index.fileIds[group];
		// Without an id table, a group's files are numbered 0 to count - 1.
		if (ids == null) {
			ids = new int[index.fileCounts[group]];
			for (int i = 0; i < ids.length; i++) {
				ids[i] = i;
			}
		}
		return ids;
	}

	public synchronized byte[] getFile(int group, int file, int unused) {
		if (!validFile(group, file)) {
			return null;
		}
		// A missing file first tries the held container, then fetches it and tries once more; null
		// if neither works.
		if (unpacked[group] == null || unpacked[group][file] == null) {
			if (!unpackGroup(group)) {
				fetchGroup(group);
				if (!unpackGroup(group)) {
					return null;
				}
			}
		}
		byte[] data = (byte[]) unpacked[group][file];
		// Mode 2 clears the slot, so the next read of this file unpacks the group again and needs
		// its container back.
		if (fileCacheMode == 2) {
			unpacked[group][file] = null;
		}
		return data;
	}

	/**
	 * As getFile(group, file, unused), but a group not yet unpacked is first deciphered with the
	 * XTEA key; a null or all-zero key reads it as it stands.
	 */
	public synchronized byte[] getFile(int group, int file, int[] keys, byte unused) {
		if (!validFile(group, file)) {
			return null;
		}
		if (unpacked[group] == null || unpacked[group][file] == null) {
			if (!unpackGroup(group, keys)) {
				fetchGroup(group);
				if (!unpackGroup(group, keys)) {
					return null;
				}
			}
		}
		byte[] data = (byte[]) unpacked[group][file];
		if (fileCacheMode == 2) {
			unpacked[group][file] = null;
		}
		return data;
	}

	public byte[] getFile(int id, int unused) {
		if (!ensureIndex()) {
			return null;
		}
		// An archive of one group addresses its files by id; otherwise the id names a group that
		// must hold a single file. An invalid id reaches getFile(id, 0, 0) and gives null, and a
		// group of several files throws.
		if (index.fileCounts.length == 1) {
			return getFile(0, id, 0);
		}
		if (!validGroup(id) || index.fileCounts[id] == 1) {
			return getFile(id, 0, 0);
		}
		throw new RuntimeException();
	}

	public synchronized void clearGroup(int group) {
		if (validGroup(group)) {
			// Drops only the unpacked files; a held container stays, so the group can be unpacked
			// again without a fetch.
			unpacked[group] = null;
		}
	}

	/**
	 * A group of one file is its file's bytes. Otherwise the group ends with a table: the last byte
	 * is the chunk count, before it chunkCount * fileCount ints give each chunk's length as a
	 * change from the one before, and the files are the chunks joined in order.
	 */
	synchronized boolean unpackGroup(int group) {
		return unpackGroup(group, null);
	}

	synchronized boolean unpackGroup(int group, int[] keys) {
		if (!validGroup(group)) {
			return false;
		}
		if (packed[group] == null) {
			return false;
		}
		int count = index.fileCounts[group];
		int[] ids = index.fileIds[group];
		if (unpacked[group] == null) {
			unpacked[group] = new Object[index.fileCapacities[group]];
		}
		Object[] files = unpacked[group];
		boolean complete = true;
		// The group counts as unpacked only if every listed file is present; one missing file,
		// such as one dropped by mode 2, unpacks them all again.
		for (int i = 0; i < count; i++) {
			int file = ids == null ? i : ids[i];
			if (files[file] == null) {
				complete = false;
				break;
			}
		}
		if (complete) {
			return true;
		}
		byte[] container = (byte[]) packed[group];
		// Deciphering works on a copy, so packed keeps the enciphered container and a later unpack
		// deciphers afresh. The span runs from offset 5 to 5 + length, plus 4 when compressed,
		// capped at the container's end: compression 1 and length 100 give the span 5 to 109.
		if (keys != null && (keys[0] != 0 || keys[1] != 0 || keys[2] != 0 || keys[3] != 0)) {
			// The container's header (compression byte and length) stands in the clear; what
			// follows it, the uncompressed length included, is enciphered.
			container = container.clone();
			PacketBuffer cipher = new PacketBuffer(container);
			int compression = cipher.readUnsignedByte(-1130636365);
			int length = cipher.readIntLeB(1097722201);
			cipher.decipherXtea(keys, 5, Math.min(container.length, 5 + length + (compression == 0 ? 0 : 4)), 0);
		}
		byte[] data;
		try {
			data = GameUtil.decompressBlock(container, 0);
		} catch (RuntimeException e) {
			// A failed decompression leaves the container held, since it is dropped only after
			// success.
			return false;
		}
		if (discardPacked) {
			packed[group] = null;
		}
		if (count > 1) {
			int length = data.length;
			// Worked example: 2 files, last byte 1, table ints 10 and -4; the running sizes give
			// file 0 ten bytes and file 1 six, taken from data bytes 0 to 9 and 10 to 15.
			int chunks = data[--length] & 0xff;
			length -= chunks * count * 4;
			PacketBuffer table = new PacketBuffer(data);
			int[] sizes = new int[count];
			// The table starts at length; position is stored in the encoding PacketBuffer uses,
			// hence the factor.
			table.position = length * -384389743;
			for (int chunk = 0; chunk < chunks; chunk++) {
				// Each int changes the previous file's length within the same chunk; size restarts
				// at 0 for each chunk, and a file's total is the sum over its chunks.
				int size = 0;
				for (int i = 0; i < count; i++) {
					size += table.readIntLeB(1097722201);
					sizes[i] += size;
				}
			}
			byte[][] out = new byte[count][];
			for (int i = 0; i < count; i++) {
				out[i] = new byte[sizes[i]];
				// sizes is reset and reused as each file's write offset in the second pass.
				sizes[i] = 0;
			}
			// The second pass rereads the same table from its start, copying bytes in chunk order.
			table.position = length * -384389743;
			int offset = 0;
			for (int chunk = 0; chunk < chunks; chunk++) {
				int size = 0;
				for (int i = 0; i < count; i++) {
					size += table.readIntLeB(1097722201);
					System.arraycopy(data, offset, out[i], sizes[i], size);
					sizes[i] += size;
					offset += size;
				}
			}
			for (int i = 0; i < count; i++) {
				int file = ids == null ? i : ids[i];
				// Files land at their ids, so slots of ids not listed stay null.
				files[file] = out[i];
			}
		} else {
			// A single-file group is its data whole, with no table.
			int file = ids == null ? 0 : ids[0];
			files[file] = data;
		}
		return true;
	}

	// The loading stage's test and progress of the loading-screen archive, read as ClientSessionOps reads any
	// archive's (isReady, getProgressValue): the list and its screens are read at once after it.
	public boolean isIndexLoaded(byte unused) {
		return isReady(unused);
	}

	public int getIndexProgress(byte unused) {
		return getProgressValue(unused);
	}

	/**
	 * hasFile and the wrappers after it ignore their extra parameter and forward to one of the
	 * methods above, so they share those methods' checks and side effects, such as a fetch of a
	 * missing group.
	 */
	public boolean hasFile(int group, byte unused) {
		return isGroupReady(group);
	}

	public boolean isLoaded(int group, byte unused) {
		return isGroupReady(group);
	}

	public boolean isFileLoaded(int group, byte unused) {
		return isGroupReady(group);
	}

	public boolean contains(int group, byte unused) {
		return isGroupReady(group);
	}

	public boolean contains(int group, int unused) {
		return isGroupReady(group);
	}

	public boolean isAvailable(int group, byte unused) {
		return isGroupReady(group);
	}

	public boolean isAvailable(int group, int file, int unused) {
		return isFileLoaded(group, file, unused);
	}

	public boolean isEntryReady(int group, byte unused) {
		return isGroupReady(group);
	}

	public boolean isSet(int group, byte unused) {
		return isGroupReady(group);
	}

	public boolean isGroupLoaded(int group, int unused) {
		return isGroupReady(group);
	}

	public boolean isGroupLoaded(String name, int unused) {
		return isGroupReady(name, unused);
	}

	public boolean hasEntry(String name, int unused) {
		return isGroupReady(name, unused);
	}

	public byte[] getData(int id, int unused) {
		return getFile(id, unused);
	}

	public byte[] getFileData(int id, int unused) {
		return getFile(id, unused);
	}

	public byte[] getEntryData(int id, int unused) {
		return getFile(id, unused);
	}

	public byte[] getSingleFile(int id, int unused) {
		return getFile(id, unused);
	}

	public byte[] readFile(int id, int unused) {
		return getFile(id, unused);
	}

	public byte[] getFileData(int group, int file, int unused) {
		return getFile(group, file, unused);
	}

	public byte[] getEntryData(int group, int file, int unused) {
		return getFile(group, file, unused);
	}

	public byte[] getEntryBytes(int group, int file, int unused) {
		return getFile(group, file, unused);
	}

	public byte[] get(int group, int file, int unused) {
		return getFile(group, file, unused);
	}

	public byte[] readEntry(int group, int file, int unused) {
		return getFile(group, file, unused);
	}

	public byte[] readFile(int group, int file, int unused) {
		return getFile(group, file, unused);
	}

	public byte[] fetchFile(int group, int file, int unused) {
		return getFile(group, file, unused);
	}

	public int groupCount(byte unused) {
		return getGroupCount(unused);
	}

	public int size(byte unused) {
		return getGroupCount(unused);
	}

	public int getEntryCount(byte unused) {
		return getGroupCount(unused);
	}

	public int fileCount(int group, int unused) {
		return getFileCount(group, unused);
	}

	public int getEntryCount(int group, int unused) {
		return getFileCount(group, unused);
	}

	public void removeEntry(int group, int unused) {
		clearGroup(group);
	}

	public void resetGroup(int group, int unused) {
		clearGroup(group);
	}

	public void prefetch(int group, int unused) {
		requestGroup(group, (byte) 0);
	}

	public void prepare(int group, int unused) {
		requestGroup(group, (byte) 0);
	}

	public void prepareGroup(int group, int unused) {
		requestGroup(group, (byte) 0);
	}

	public int getFileId(int group, String name) {
		// Needs per-group file name tables; without them the result is -1, as for a miss.
		if (!validGroup(group) || index.fileNameTables == null) {
			return -1;
		}
		int file = index.fileNameTables[group].indexOf(hashName(name), 0);
		return validFile(group, file) ? file : -1;
	}

	public byte[] getFileByName(String group, String file, int unused) {
		int groupId = getGroupId(group, 0);
		if (groupId < 0) {
			return null;
		}
		int fileId = getFileId(groupId, file);
		if (fileId < 0) {
			return null;
		}
		return getFile(groupId, fileId, 0);
	}

	public int getChecksum(int unused) {
		if (!ensureIndex()) {
			return 0;
		}
		return index.checksum * -493962769;
	}

	public boolean isIndexReady(byte unused) {
		return isReady(unused);
	}

	public boolean isFileReady(int group, int file, int unused) {
		return isFileLoaded(group, file, unused);
	}

	public boolean isFilePresent(int group, byte unused) {
		return isGroupReady(group);
	}

	public boolean isGroupAvailable(int group, int unused) {
		return isGroupReady(group);
	}

	public byte[] getGroupData(int id, int unused) {
		return getFile(id, unused);
	}

	public void configure(int group, int unused) {
		requestGroup(group, (byte) 0);
	}

	public void loadGroup(int group, int unused) {
		requestGroup(group, (byte) 0);
	}

	public void preloadGroup(int group, int unused) {
		requestGroup(group, (byte) 0);
	}

	public void unloadGroup(int group, byte unused) {
		clearGroup(group);
	}

	public void setDiscardMode(boolean discardPacked, boolean discardFiles, byte unused) {
		this.discardPacked = discardPacked;
		// discardFiles false gives mode 1, which keeps files after they are read.
		this.fileCacheMode = discardFiles ? 2 : 1;
	}

	public boolean hasEntry(int group, byte unused) {
		return isGroupReady(group);
	}

	public void configure(boolean discardPacked, boolean discardFiles, byte unused) {
		setDiscardMode(discardPacked, discardFiles, unused);
	}

	/**
	 * Decodes a client script; its operands resolve their values through the player's vars.
	 */
	static ClientScript decodeScript(byte[] data, byte unused) {
		return new ClientScript(new PacketBuffer(data), IndexHolder.resourceIndex);
	}

	static Mesh decodeMesh(byte[] data, byte unused) {
		return ModelLoader.decodeModel(data);
	}

	static ComponentType[] getComponentTypes(byte unused) {
		return ComponentType.allValuesOrdered();
	}
}
