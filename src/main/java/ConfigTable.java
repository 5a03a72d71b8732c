/**
 * Loads id/value pairs from one archive group, one small file per entry, optionally dropping
 * entries whose third field is 1; the three load methods do the same work. size counts kept
 * entries, while both arrays stay at the group's file count.
 */
public class ConfigTable {

	public int[] ids;

	public int size;

	public int[] values;

	public static ConfigTable loadConfigTable(Archive archive, String name, boolean free) {
		int groupId = archive.getGroupId(name, 454704932);

		// A missing group yields an empty table rather than null.
		if (-1 == groupId) {
			return new ConfigTable(0);
		}

		int[] fileIds = archive.getFileIds(groupId, -1994012707);

		// Arrays are sized for every file; skipped entries only lower size, so trailing slots stay
		// zero. Example: 3 files with the second skipped gives size 2, ids of length 3, entries in
		// slots 0 and 1.
		ConfigTable table = new ConfigTable(fileIds.length);

		int count = 0;
		int index = 0;

		// The loop ends when kept entries reach the shrinking size, so each file is read once;
		// index walks files while count tracks filled slots.
		while (count < table.size * -793876477) {
			PacketBuffer data = new PacketBuffer(archive.getFile(groupId, fileIds[index++], 2008830730));
			
			// Each file holds an int read by readIntLeB, an unsigned short and an unsigned byte,
			// in that order.
			int id = data.readIntLeB(1097722201);
			int value = data.readUnsignedShort((byte) -20);
			int members = data.readUnsignedByte(-1130636365);

			// With free set every entry is kept; otherwise entries whose byte is 1 are dropped.
			if (!free && members == 1) {
				table.size -= 15041195;
			} else {
				table.ids[count] = id;
				table.values[count] = value;
				++count;
			}
		}

		return table;
	}

	public ConfigTable(int capacity) {
		this.size = capacity * 15041195;
		this.ids = new int[(this.size * -793876477)];
		this.values = new int[(this.size * -793876477)];
	}
	
	public static ConfigTable loadConfigTableAlt(Archive archive, String name, boolean free) {
		int groupId = archive.getGroupId(name, 136777571);

		if (-1 == groupId) {
			return new ConfigTable(0);
		}

		int[] fileIds = archive.getFileIds(groupId, -1994012707);

		ConfigTable table = new ConfigTable(fileIds.length);

		int count = 0;
		int index = 0;

		while (count < table.size * -793876477) {
			PacketBuffer data = new PacketBuffer(archive.getFile(groupId, fileIds[index++], 1975537584));
			
			int id = data.readIntLeB(1097722201);
			int value = data.readUnsignedShort((byte) -13);
			int members = data.readUnsignedByte(-1130636365);

			if (!free && members == 1) {
				table.size -= 15041195;
			} else {
				table.ids[count] = id;
				table.values[count] = value;
				++count;
			}
		}

		return table;
	}
	
	public static ConfigTable loadConfigTableAlt2(Archive archive, String name, boolean free) {
		int groupId = archive.getGroupId(name, 1241143263);

		if (-1 == groupId) {
			return new ConfigTable(0);
		}

		int[] fileIds = archive.getFileIds(groupId, -1994012707);

		ConfigTable table = new ConfigTable(fileIds.length);

		int count = 0;
		int index = 0;

		while (count < table.size * -793876477) {
			PacketBuffer data = new PacketBuffer(archive.getFile(groupId, fileIds[index++], 2137229711));
			
			int id = data.readIntLeB(1097722201);
			int value = data.readUnsignedShort((byte) -91);
			int members = data.readUnsignedByte(-1130636365);

			if (!free && members == 1) {
				table.size -= 15041195;
			} else {
				table.ids[count] = id;
				table.values[count] = value;
				++count;
			}
		}

		return table;
	}

	/**
	 * Pushes 0 onto the script int stack.
	 */
	static final void pushIntZero(ScriptState state, int i) {
		state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = 0;
	}

	/**
	 * Drops the canvas and its renderer together, only when the canvas exists, so repeat calls do
	 * nothing.
	 */
	static void releaseCache(int i) {
		if (MinimapMarkers.minimapCanvas != null) {
			MinimapMarkers.minimapCanvas.release((byte) 51);
			MinimapMarkers.minimapCanvas = null;
			MinimapMarkers.taggedRenderer = null;
		}
	}
}
