/**
 * The var access over one actor's own values (Actor.effects, set by its update block), keyed by
 * the var id the context names; a script run on the actor reads and writes its vars through it.
 */
public class EntityVarAccess implements VarAccess {
	/**
	 * The actor whose effects table holds every var read or written here.
	 */
	Actor actor;

	EntityVarAccess(Actor actor) {
		this.actor = actor;
	}

	/**
	 * The context's slot is stored scaled, and multiplying by -8444757 recovers the key into the
	 * effects table. All six raw accessors use the same factor, so any new one must too.
	 */
	int getInt(ActionContext context) {
		return this.actor.effects.getInt(context.slot * -8444757, (byte) 0);
	}

	void setInt(ActionContext context, int value) {
		this.actor.effects.setInt(context.slot * -8444757, value, 0);
	}

	long getLong(ActionContext context) {
		return this.actor.effects.getLong(context.slot * -8444757, (byte) 0);
	}

	void setLong(ActionContext context, long value) {
		this.actor.effects.setLong(context.slot * -8444757, value);
	}

	Object getObject(ActionContext context) {
		return this.actor.effects.getObject(context.slot * -8444757, 0);
	}

	void setObject(ActionContext context, Object value) {
		this.actor.effects.setObject(context.slot * -8444757, value, (short) 0);
	}

	/**
	 * Reads the whole int var named by the binding's context, then lets the binding pick out its
	 * own part of that value.
	 */
	int getBits(ComponentBinding binding) {
		return binding.resolveValue(this.getInt(binding.context), 0);
	}

	/**
	 * This is a read-modify-write. The current int is read, computeValue merges raw into it, and
	 * the result is written back. If computeValue throws VarValueException, setInt is never
	 * reached and the var keeps its old value.
	 */
	void setBits(ComponentBinding binding, int raw) throws VarValueException {
		this.setInt(binding.context, binding.computeValue(this.getInt(binding.context), raw, (byte) 0));
	}

	/**
	 * The public VarAccess methods from here on only forward to the six raw accessors or to the
	 * bit pair. Their extra int or byte arguments are never used, so every name for the same kind
	 * of read or write behaves the same.
	 */
	@Override
	public int getVarInt(ActionContext actionContext) {
		return this.getInt(actionContext);
	}

	@Override
	public void setVarLong(ActionContext actionContext, long value) {
		this.setLong(actionContext, value);
	}

	@Override
	public long getVarLong(ActionContext actionContext, int ignored) {
		return this.getLong(actionContext);
	}

	@Override
	public Object getVarObject(ActionContext actionContext, int ignored) {
		return this.getObject(actionContext);
	}

	@Override
	public void storeVarLong(ActionContext actionContext, long value) {
		this.setLong(actionContext, value);
	}

	@Override
	public void setVarInt(ActionContext actionContext, int value, int ignored) {
		this.setInt(actionContext, value);
	}

	/**
	 * The bindingId argument is written as the var's value; it is not looked up as a binding.
	 */
	@Override
	public void storeVarInt(ActionContext actionContext, int bindingId) {
		this.setInt(actionContext, bindingId);
	}

	@Override
	public long readVarLong(ActionContext actionContext) {
		return this.getLong(actionContext);
	}

	@Override
	public void storeVarObject(ActionContext actionContext, Object handler) {
		this.setObject(actionContext, handler);
	}

	@Override
	public int readVarInt(ActionContext actionContext) {
		return this.getInt(actionContext);
	}

	/**
	 * mode is stored as the var's value like any other int.
	 */
	@Override
	public void putVarInt(ActionContext actionContext, int mode) {
		this.setInt(actionContext, mode);
	}

	@Override
	public int fetchVarInt(ActionContext actionContext) {
		return this.getInt(actionContext);
	}

	@Override
	public int getBitValue(ComponentBinding binding) {
		return this.getBits(binding);
	}

	/**
	 * scope is not used, so the object lands in the same slot whatever scope is passed.
	 */
	@Override
	public void setVarObject(ActionContext actionContext, Object name, int scope) {
		this.setObject(actionContext, name);
	}

	@Override
	public void putVarObject(ActionContext actionContext, Object name) {
		this.setObject(actionContext, name);
	}

	@Override
	public long fetchVarLong(ActionContext actionContext) {
		return this.getLong(actionContext);
	}

	@Override
	public Object readVarObject(ActionContext actionContext) {
		return this.getObject(actionContext);
	}

	@Override
	public long loadVarLong(ActionContext actionContext) {
		return this.getLong(actionContext);
	}

	@Override
	public int readBitValue(ComponentBinding binding, byte ignored) {
		return this.getBits(binding);
	}

	@Override
	public Object fetchVarObject(ActionContext actionContext) {
		return this.getObject(actionContext);
	}

	/**
	 * Can throw VarValueException from the binding's computeValue, which leaves the var unchanged.
	 */
	@Override
	public void setBitValue(ComponentBinding binding, int raw, int ignored) throws VarValueException {
		this.setBits(binding, raw);
	}

	@Override
	public void putVarLong(ActionContext actionContext, long param) {
		this.setLong(actionContext, param);
	}

	@Override
	public void writeVarObject(ActionContext actionContext, Object value) {
		this.setObject(actionContext, value);
	}

	@Override
	public void assignVarObject(ActionContext actionContext, Object name) {
		this.setObject(actionContext, name);
	}

	@Override
	public int loadVarInt(ActionContext actionContext, byte ignored) {
		return this.getInt(actionContext);
	}

	/**
	 * Same read-modify-write as setBitValue; a VarValueException leaves the var unchanged.
	 */
	@Override
	public void storeBitValue(ComponentBinding binding, int raw) throws VarValueException {
		this.setBits(binding, raw);
	}

	@Override
	public void putBitValue(ComponentBinding binding, int raw) throws VarValueException {
		this.setBits(binding, raw);
	}
}
