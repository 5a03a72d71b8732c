/**
 * Reads and writes the values of record slots, each call naming its slot by an ActionContext or,
 * for the record int calls, a ComponentBinding. Values come as int, long or Object, and each shape
 * appears under several names with no default bodies. Only the three binding setters may throw
 * BindingException. getObjectAt and getLongAt take a slot index beside the context.
 */
public interface RecordAccessor {

	void setLong(ActionContext context, long j);

	void setObject(ActionContext context, Object o, int dummy);

	int getInt(ActionContext context, byte dummy);

	void setInt(ActionContext context, int i, int dummy);

	Object getObject(ActionContext context);

	void setLongValue(ActionContext context, long j);

	Object getObjectAt(ActionContext context, int slot);

	void setObjectValue(ActionContext context, Object o);

	int getIntFromRecordAt(ComponentBinding binding, byte dummy);

	long getLong(ActionContext context);

	int getIntValue(ActionContext context);

	int readInt(ActionContext context);

	int fetchInt(ActionContext context);

	int getIntFromRecord(ComponentBinding binding);

	void setIntValue(ActionContext context, int i);

	void storeInt(ActionContext context, int i);

	long readLong(ActionContext context);

	long fetchLong(ActionContext context);

	void setIntFromRecord(ComponentBinding binding, int newValue, int dummy) throws BindingException ;

	Object fetchObject(ActionContext context);

	void storeObject(ActionContext context, Object o);

	void storeLong(ActionContext context, long j);

	void putObject(ActionContext context, Object o);

	void assignObject(ActionContext context, Object o);

	long getLongAt(ActionContext context, int slot);

	void setIntFromRecordA(ComponentBinding binding, int newValue) throws BindingException ;

	void setIntFromRecordB(ComponentBinding binding, int newValue) throws BindingException ;
}
