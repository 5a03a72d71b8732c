/**
 * The slots of a record store with their modes and value types. It also writes and reads one
 * entry: the slot id as an unsigned short, then the value in the layout of the slot's data type
 * (VarEntryDecoder reads the same layout).
 */
public class RecordContext implements StoreOwner {

	/**
	 * Indexed by slot id; contexts runs parallel, one ActionContext per slot.
	 */
	RecordSlot[] slots;

	ActionContext[] contexts;

	/**
	 * Builds each slot's context with its encoded id and value type, then installs itself as
	 * CodecRegistry.codec, so the last one built wins.
	 */
	public RecordContext(RecordSlot[] slots) {
		this.slots = slots;
		this.contexts = new ActionContext[slots.length];
		for (int id = 0; id < slots.length; ++id) {
			ActionContext context = new ActionContext();
			context.slot = id * 777238019;
			context.valueType = slots[id].slotType;
			this.contexts[id] = context;
		}
		CodecRegistry.codec = this;
	}

	public int slotCount(byte unused) {
		return this.slots.length;
	}

	public RecordSlot getSlot(int id, int unused) {
		return this.slots[id];
	}

	/**
	 * An id outside 0 to length - 1 gives null, where getSlot would throw.
	 */
	@Override
	public ActionContext getContext(int id) {
		return id >= 0 && id < this.contexts.length ? this.contexts[id] : null;
	}

	/**
	 * Bytes write produces: 2 for the id plus 4 for an int, 8 for a long, length + 1 for a string,
	 * 13 for a coordinate; "abc" gives 2 + 3 + 1 = 6.
	 */
	public int sizeOf(CacheEntry entry, byte unused) {
		DataType type = this.getSlot(entry.tag * -214561017, 0).slotType.getTypeInfo();
		if (type == DataType.INTEGER) {
			return 6;
		}
		if (type == DataType.LONG) {
			return 10;
		}
		if (type == DataType.STRING) {
			return 3 + ((String) entry.value).length();
		}
		if (type == DataType.OBJECT) {
			return 15;
		}
		throw new IllegalStateException();
	}

	/**
	 * A coordinate goes as plane byte, then x, z, y decoded from their stored form; keep sizeOf
	 * and the decoder in step with any change.
	 */
	public void write(PacketBuffer buffer, CacheEntry entry, int unused) {
		buffer.writeShort(entry.tag * -214561017, 0);
		DataType type = this.getSlot(entry.tag * -214561017, 0).slotType.getTypeInfo();
		if (type == DataType.INTEGER) {
			buffer.writeInt(((Integer) entry.value).intValue(), (byte) 0);
		} else if (type == DataType.LONG) {
			buffer.writeLong64(((Long) entry.value).longValue());
		} else if (type == DataType.STRING) {
			buffer.writeCString((String) entry.value);
		} else if (type == DataType.OBJECT) {
			FineCoord coord = (FineCoord) entry.value;
			buffer.writeByteRaw(coord.plane, 0);
			buffer.writeInt(coord.fineX * -1138958995, (byte) 0);
			buffer.writeInt(coord.fineZ * -2094228053, (byte) 0);
			buffer.writeInt(coord.fineY * -1436299783, (byte) 0);
		} else {
			throw new IllegalStateException();
		}
	}

	/**
	 * An id past the slot table throws from getSlot.
	 */
	public CacheEntry readEntry(PacketBuffer buffer, byte unused) {
		int id = buffer.readUnsignedShort((byte) 0);
		return new CacheEntry(id, DecoderHolder.entryDecoder.decodeValue(buffer, this.getSlot(id, 0).slotType.getTypeInfo()));
	}
}
