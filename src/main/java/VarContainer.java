/**
 * A store of var values by id: ints, longs and objects, with removal and iteration.
 */
public interface VarContainer extends Iterable {

	/**
	 * Four methods drop one id: remove, removeEntryAt, removeEntry and deleteEntry; clear,
	 * clearAll and clearEntries take no id.
	 */
	void remove(int i, int dummy);

	/**
	 * Ints, longs and objects each have several getters and setters by id, and the interface does
	 * not promise they agree.
	 */
	int getInt(int i, byte dummy);

	void setInt(int i, int value, int dummy);

	long getLong(int i, byte dummy);

	void clear();

	/**
	 * getObject returns Object, so callers cast the result to the type they stored.
	 */
	Object getObject(int i, int dummy);

	void setObject(int i, Object object, short dummy);

	void reset(int dummy);

	void setLong(int i, long l);

	int getIntValue(int i);

	int readInt(int i);

	void removeEntryAt(int i);

	void putInt(int i, int value);

	void removeEntry(int i);

	void putObject(int i, Object object);

	void storeInt(int i, int value);

	Object getObjectValue(int i);

	void putLong(int i, long l);

	Object lookupObject(int i);

	Object fetchObject(int i);

	int fetchInt(int i);

	void clearAll();

	void clearEntries();

	void writeInt(int i, int value);

	void deleteEntry(int i);

	long getLongValue(int i);

	long readLong(int i);
}
