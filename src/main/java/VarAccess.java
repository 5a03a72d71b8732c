/**
 * Gets and sets variables of three kinds, int, long and Object, addressed by an ActionContext,
 * plus bit values addressed by a ComponentBinding. Each kind has several get and set names whose
 * signatures differ only by an extra int or byte argument, and the interface does not say which of
 * them share storage.
 */
public interface VarAccess {
	int getVarInt(ActionContext actionContext);
	void setVarLong(ActionContext actionContext, long value);
	long getVarLong(ActionContext actionContext, int ignored);
	Object getVarObject(ActionContext actionContext, int ignored);
	void storeVarLong(ActionContext actionContext, long value);
	void setVarInt(ActionContext actionContext, int value, int ignored);
	void storeVarInt(ActionContext actionContext, int bindingId);
	long readVarLong(ActionContext actionContext);
	void storeVarObject(ActionContext actionContext, Object handler);
	int readVarInt(ActionContext actionContext);
	void putVarInt(ActionContext actionContext, int mode);
	int fetchVarInt(ActionContext actionContext);
	int getBitValue(ComponentBinding binding);
	void setVarObject(ActionContext actionContext, Object name, int scope);
	void putVarObject(ActionContext actionContext, Object name);
	long fetchVarLong(ActionContext actionContext);
	Object readVarObject(ActionContext actionContext);
	long loadVarLong(ActionContext actionContext);
	int readBitValue(ComponentBinding binding, byte ignored);
	Object fetchVarObject(ActionContext actionContext);
	/**
	 * setBitValue, storeBitValue and putBitValue are the only methods declared to throw
	 * VarValueException, so their callers must catch or pass it on.
	 */
	void setBitValue(ComponentBinding binding, int raw, int ignored) throws VarValueException;
	void putVarLong(ActionContext actionContext, long param);
	void writeVarObject(ActionContext actionContext, Object value);
	void assignVarObject(ActionContext actionContext, Object name);
	int loadVarInt(ActionContext actionContext, byte ignored);
	void storeBitValue(ComponentBinding binding, int raw) throws VarValueException;
	void putBitValue(ComponentBinding binding, int raw) throws VarValueException;
}
