/**
 * Reads the saved variable values back from the preferences file into the record store
 * (RecordAccessorHolder.recordAccessor), in the layout DelegatingRecordAccessor.submit writes:
 * version byte 1, a u16 count, then per entry the slot (u16), a type byte (0 int, 1 long, 2
 * string) and the value.
 */
public class PreferenceOption {

	static PreferenceOption requestHandler = new PreferenceOption();

	/**
	 * An absent file, another version or a short file loads what was read before it; the stream
	 * is closed in every case.
	 */
	void handle(ArchiveStream stream, int unused) {
		if (stream == null) {
			return;
		}
		try {
			int length = (int) stream.length(0);
			if (length > 0 && RecordAccessorHolder.recordAccessor != null) {
				PacketBuffer buffer = new PacketBuffer(length);
				int read = 0;
				while (read < length) {
					int n = stream.read(buffer.data, read, length - read, 0);
					if (n <= 0) {
						break;
					}
					read += n;
				}
				if (read >= 3 && buffer.readUnsignedByte(-1130636365) == 1) {
					LayeredIntStore store = RecordAccessorHolder.recordAccessor.store;
					int count = buffer.readUnsignedShort((byte) 0);
					for (int i = 0; i < count; i++) {
						int slot = buffer.readUnsignedShort((byte) 0);
						int type = buffer.readUnsignedByte(-1130636365);
						if (type == 0) {
							store.put(slot, Integer.valueOf(buffer.readIntLeB(0)), (short) 0);
						} else if (type == 1) {
							store.put(slot, Long.valueOf(buffer.readLongBig(0)), (short) 0);
						} else if (type == 2) {
							store.put(slot, buffer.readCString(0), (short) 0);
						} else {
							break;
						}
					}
				}
			}
		} catch (Exception e) {
			;
		}
		try {
			stream.close((byte) 0);
		} catch (Exception e) {
			;
		}
	}
}
