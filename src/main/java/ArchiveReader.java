/**
 * Reads palette images from archive files. A file holds a u16 image count, the u16 full width and
 * height, a u8 palette size and that many u24 colours (index 0, transparent, is not stored), then
 * for each image its u16 offsets and inner size, a flag byte and one palette index per inner
 * pixel, row by row. With flag bit 2 set, one alpha byte per inner pixel follows.
 */
public class ArchiveReader {

	ArchiveReader() {
	}

	static ArchiveEntry[] decode(byte[] data) {
		PacketBuffer buffer = new PacketBuffer(data);
		int count = buffer.readUnsignedShort((byte) 0);
		int width = buffer.readUnsignedShort((byte) 0);
		int height = buffer.readUnsignedShort((byte) 0);
		int paletteSize = buffer.readUnsignedByte(-1130636365);
		int[] palette = new int[paletteSize + 1];
		for (int i = 1; i <= paletteSize; i++) {
			palette[i] = buffer.readMedium((short) 0);
		}
		ArchiveEntry[] entries = new ArchiveEntry[count];
		for (int i = 0; i < count; i++) {
			ArchiveEntry entry = new ArchiveEntry();
			entry.fullWidth = width;
			entry.fullHeight = height;
			entry.offsetX = buffer.readUnsignedShort((byte) 0);
			entry.offsetY = buffer.readUnsignedShort((byte) 0);
			entry.width = buffer.readUnsignedShort((byte) 0);
			entry.height = buffer.readUnsignedShort((byte) 0);
			int flags = buffer.readUnsignedByte(-1130636365);
			entry.palette = palette.clone();
			int size = entry.width * entry.height;
			entry.indices = new byte[size];
			buffer.readBytes(entry.indices, 0, size, (byte) 69);
			if ((flags & 2) != 0) {
				entry.alpha = new byte[size];
				buffer.readBytes(entry.alpha, 0, size, (byte) 69);
			}
			entries[i] = entry;
		}
		return entries;
	}

	public static ArchiveEntry[] readEntries(Archive archive, int group, int file) {
		byte[] data = archive.getFile(group, file, 0);
		if (data == null) {
			return null;
		}
		return decode(data);
	}

	public static ArchiveEntry[] readEntries(Archive archive, int id) {
		byte[] data = archive.getFile(id, 0);
		if (data == null) {
			return null;
		}
		return decode(data);
	}

	public static ArchiveEntry[] loadEntries(Archive archive, int group, int file) {
		return readEntries(archive, group, file);
	}

	public static ArchiveEntry[] readSprites(Archive archive, int group, int file) {
		return readEntries(archive, group, file);
	}

	public static ArchiveEntry[] loadSprites(Archive archive, int group, int file) {
		return readEntries(archive, group, file);
	}

	public static ArchiveEntry readEntry(Archive archive, int group, int file) {
		ArchiveEntry[] entries = readEntries(archive, group, file);
		if (entries == null || entries.length == 0) {
			return null;
		}
		return entries[0];
	}

	public static ArchiveEntry readEntry(Archive archive, int id) {
		byte[] data = archive.getFile(id, 0);
		if (data == null) {
			return null;
		}
		ArchiveEntry[] entries = decode(data);
		return entries.length == 0 ? null : entries[0];
	}

	public static ArchiveEntry readArchive(Archive archive, int id) {
		return readEntry(archive, id);
	}

	public static ArchiveEntry loadEntry(Archive archive, int id) {
		return readEntry(archive, id);
	}

	public static ArchiveEntry loadEntry(Archive archive, int group, int file) {
		return readEntry(archive, group, file);
	}

	public static ArchiveEntry openEntry(Archive archive, int group, int file) {
		return readEntry(archive, group, file);
	}

	public static ArchiveEntry load(Archive archive, int group, int file) {
		return readEntry(archive, group, file);
	}

	public static ArchiveEntry getImageBytes(Archive archive, int id) {
		return readEntry(archive, id);
	}
}
