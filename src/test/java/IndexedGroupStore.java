import java.util.function.IntFunction;

/** A store for tests: a reference table already in hand and the groups' containers from a function. */
class IndexedGroupStore extends BufferedStore {
	final ResourceIndex index;
	final IntFunction<byte[]> groups;

	IndexedGroupStore(ResourceIndex index, IntFunction<byte[]> groups) {
		this.index = index;
		this.groups = groups;
	}

	ResourceIndex getStorage() {
		return index;
	}

	byte[] readBytes(int group, int unused) {
		return groups.apply(group);
	}

	ResourceIndex getEntry(int i) {
		return index;
	}

	void writeSlot(int from, int to) {
	}

	int writeIntValue(int index, byte value) {
		return 0;
	}

	byte[] readBlock(int block) {
		return null;
	}

	int getSize(int channel) {
		return 0;
	}

	void clearEntry(int index) {
	}

	int getFlag(int index) {
		return 0;
	}
}
