/**
 * Reads and writes int, long and object values addressed by an ActionContext, and int values
 * addressed by a ComponentBinding. Each type has several read and write names that differ only by
 * an extra argument, and the interface ties none of them together, so a caller must not assume a
 * value written through one method reads back through another.
 */
public interface ValueStore {

	long readLong(ActionContext context);

	int readIntByte(ActionContext context, byte dummy);

	void writeInt(ActionContext context, int value, int dummy);

	long readLongValue(ActionContext context);

	/**
	 * Only five methods take a ComponentBinding, and all of them deal in ints: writeIndexedInt,
	 * writeIndexedIntSlot, writeIndexedIntAt, readIntFromRef and readIntFromRefByte.
	 */
	void writeIndexedInt(ComponentBinding binding, int operand);

	void writeIntValue(ActionContext context, int value);

	int readIntFromRefByte(ComponentBinding binding, byte dummy);

	void writeLong(ActionContext context, long value);

	int readIntValue(ActionContext context);

	int readIntSlot(ActionContext context);

	int readIntFromRef(ComponentBinding binding);

	void writeIntSlot(ActionContext context, int value);

	/**
	 * Objects pass as plain Object, so callers cast what readObject and its variants return.
	 */
	void writeObject(ActionContext context, Object value);

	long readLongAt(ActionContext context, int dummy);

	void writeLongValue(ActionContext context, long value);

	void writeLongSlot(ActionContext context, long value);

	Object readObject(ActionContext context);

	void writeObjectAt(ActionContext context, Object value, int dummy);

	void writeObjectValue(ActionContext context, Object value);

	Object readObjectValue(ActionContext context);

	void writeObjectSlot(ActionContext context, Object value);

	void writeObjectKey(ActionContext context, Object value);

	long readLongSlot(ActionContext context);

	void writeIndexedIntSlot(ComponentBinding binding, int operand);

	Object readObjectAt(ActionContext context, int dummy);

	void writeIndexedIntAt(ComponentBinding binding, int operand, int dummy);

	int readIntKey(ActionContext context);
}
