/**
 * Implements VarAccess by forwarding every int, long and object read or write to
 * gameContext.varStore, keyed by the action context's slot multiplied by a fixed factor. The
 * differently named int, long and object accessors make matching store calls and differ only in
 * the trailing constant they pass. The bit-value methods build on loadVarInt and setVarInt: reads
 * pass the slot's int through binding.resolveValue, and writes load the int, let
 * binding.computeValue derive a new one and store it back. Every call needs gameContext set
 * through the constructor.
 */
public class GameContextVarAccess implements VarAccess {
    /**
     * Set by the constructor; each accessor dereferences it, so a null context makes every call
     * throw NullPointerException.
     */
    GameContext gameContext;
    static int sharedCounter;

    @Override
    public int getVarInt(ActionContext actionContext) {
        // Every method derives the store key the same way, slot times -8444757 with normal int
        // wrap-around, in either operand order, so a read and a write for the same slot reach the
        // same key.
        return gameContext.varStore.getIntValue(-8444757 * actionContext.slot, (byte) -76);
    }

    @Override
    public void setVarLong(ActionContext actionContext, long value) {
        gameContext.varStore.setLongValue(-8444757 * actionContext.slot, value);
    }

    @Override
    public long getVarLong(ActionContext actionContext, int ignored) {
        return gameContext.varStore.getLongValue(actionContext.slot * -8444757, (byte) 2);
    }

    @Override
    public Object getVarObject(ActionContext actionContext, int ignored) {
        return gameContext.varStore.getObjectValue(-8444757 * actionContext.slot, -1417761773);
    }

    /**
     * storeVarLong, setVarLong and putVarLong make the identical setLongValue call, so any of them
     * can be used.
     */
    @Override
    public void storeVarLong(ActionContext actionContext, long value) {
        gameContext.varStore.setLongValue(-8444757 * actionContext.slot, value);
    }

    @Override
    public void setVarInt(ActionContext actionContext, int value, int ignored) {
        // The ignored parameter is dropped and the store gets a fixed int instead.
        gameContext.varStore.setIntValue(actionContext.slot * -8444757, value, 867651301);
    }

    /**
     * bindingId is written as the slot's plain int value, with no further processing here.
     */
    @Override
    public void storeVarInt(ActionContext actionContext, int bindingId) {
        gameContext.varStore.setIntValue(actionContext.slot * -8444757, bindingId, 218836253);
    }

    @Override
    public long readVarLong(ActionContext actionContext) {
        return gameContext.varStore.getLongValue(actionContext.slot * -8444757, (byte) 2);
    }

    @Override
    public void storeVarObject(ActionContext actionContext, Object handler) {
        gameContext.varStore.setObjectValue(-8444757 * actionContext.slot, handler, (short) 29485);
    }

    @Override
    public int readVarInt(ActionContext actionContext) {
        return gameContext.varStore.getIntValue(-8444757 * actionContext.slot, (byte) -84);
    }

    @Override
    public void putVarInt(ActionContext actionContext, int mode) {
        gameContext.varStore.setIntValue(actionContext.slot * -8444757, mode, -892522008);
    }

    @Override
    public int fetchVarInt(ActionContext actionContext) {
        return gameContext.varStore.getIntValue(-8444757 * actionContext.slot, (byte) 93);
    }

    @Override
    public int getBitValue(ComponentBinding binding) {
        // The whole int for binding.context is read, then resolveValue derives the binding's value
        // from it, so the result depends on ComponentBinding rather than on this class.
        int value = loadVarInt(binding.context, (byte) 104);
        return binding.resolveValue(value, -2007665913);
    }

    @Override
    public void setVarObject(ActionContext actionContext, Object name, int scope) {
        gameContext.varStore.setObjectValue(-8444757 * actionContext.slot, name, (short) -21185);
    }

    @Override
    public void putVarObject(ActionContext actionContext, Object name) {
        gameContext.varStore.setObjectValue(-8444757 * actionContext.slot, name, (short) -6197);
    }

    @Override
    public long fetchVarLong(ActionContext actionContext) {
        return gameContext.varStore.getLongValue(actionContext.slot * -8444757, (byte) 2);
    }

    @Override
    public Object readVarObject(ActionContext actionContext) {
        return gameContext.varStore.getObjectValue(-8444757 * actionContext.slot, -1379029609);
    }

    @Override
    public long loadVarLong(ActionContext actionContext) {
        return gameContext.varStore.getLongValue(actionContext.slot * -8444757, (byte) 2);
    }

    /**
     * Same read path as getBitValue; the byte parameter is unused.
     */
    @Override
    public int readBitValue(ComponentBinding binding, byte ignored) {
        int value = loadVarInt(binding.context, (byte) 117);
        return binding.resolveValue(value, 521876756);
    }

    GameContextVarAccess(GameContext gameContext) {
        this.gameContext = gameContext;
    }

    @Override
    public Object fetchVarObject(ActionContext actionContext) {
        return gameContext.varStore.getObjectValue(-8444757 * actionContext.slot, -463065779);
    }

    /**
     * The current int is loaded first so computeValue builds the new value from it rather than from
     * raw alone.
     */
    @Override
    public void setBitValue(ComponentBinding binding, int raw, int ignored) throws VarValueException {
        int oldValue = loadVarInt(binding.context, (byte) 47);
        // If computeValue throws, setVarInt is never reached and the stored int keeps its loaded
        // value.
        int newValue = binding.computeValue(oldValue, raw, (byte) 0);
        // The new value goes through setVarInt, which computes the same key that loadVarInt read
        // from.
        setVarInt(binding.context, newValue, 931865244);
    }

    @Override
    public void putVarLong(ActionContext actionContext, long param) {
        gameContext.varStore.setLongValue(-8444757 * actionContext.slot, param);
    }

    @Override
    public void writeVarObject(ActionContext actionContext, Object value) {
        gameContext.varStore.setObjectValue(-8444757 * actionContext.slot, value, (short) 11602);
    }

    @Override
    public void assignVarObject(ActionContext actionContext, Object name) {
        gameContext.varStore.setObjectValue(-8444757 * actionContext.slot, name, (short) 23238);
    }

    @Override
    public int loadVarInt(ActionContext actionContext, byte ignored) {
        return gameContext.varStore.getIntValue(-8444757 * actionContext.slot, (byte) 74);
    }

    @Override
    public void storeBitValue(ComponentBinding binding, int raw) throws VarValueException {
        // Same load, compute, store order as setBitValue; if computeValue throws
        // VarValueException, the stored int stays unchanged.
        int oldValue = loadVarInt(binding.context, (byte) 88);
        int newValue = binding.computeValue(oldValue, raw, (byte) 0);
        setVarInt(binding.context, newValue, -1122071728);
    }

    @Override
    public void putBitValue(ComponentBinding binding, int raw) throws VarValueException {
        int oldValue = loadVarInt(binding.context, (byte) 113);
        int newValue = binding.computeValue(oldValue, raw, (byte) 0);
        setVarInt(binding.context, newValue, 278546465);
    }

    /**
     * Pops top int from stack and stores it into a local int var.
     */
    static final void popStackToLocal(ScriptState scriptState, int dummy) {
        // The size shrinks before it is used as an index, so the read hits the former top element,
        // and the local slot comes from intLocalIndexes rather than from pc directly.
        scriptState.intLocals[scriptState.intOperands[-800229703 * scriptState.pc]] = scriptState.intStack[(scriptState.intStackSize -= 1577301031) * 2028895127];
    }

    /**
     * Checks if a parameter table contains the given value.
     */
    static final void checkComponentFlag(ScriptState scriptState, int dummy) {
        // Pops three operands together: the new size indexes the first, and the two entries above
        // it give the rest.
        scriptState.intStackSize -= 436935797;
        int requiredType = scriptState.intStack[2028895127 * scriptState.intStackSize];
        int componentId = scriptState.intStack[2028895127 * scriptState.intStackSize + 1];
        int flagKey = scriptState.intStack[2028895127 * scriptState.intStackSize + 2];

        // A component id of -1 is rejected before any table lookup, with a message-less
        // RuntimeException.
        if (componentId == -1) {
            throw new RuntimeException();
        }

        ParameterTable table = client.enums.getParameterTable(componentId, (byte) -2);
        // The table's firstChar must equal the type the script asked for, or the call throws.
        if (requiredType != table.firstChar) {
            throw new RuntimeException();
        }

        // flagKey is boxed to Integer for the lookup; the 1 or 0 result is written one below the
        // grown size, making it the new top of the int stack.
        boolean hasFlag = table.hasValue(Integer.valueOf(flagKey), 323056137);
        scriptState.intStack[(scriptState.intStackSize += 1577301031) * 2028895127 - 1] = hasFlag ? 1 : 0;
    }

    /**
     * Sets the client refresh flag and counts the request.
     */
    static boolean flagClientRefresh(byte dummy) {
        // Each call adds a fixed step to client.affiliateId and sets refreshPending; the method
        // always returns true and ignores its byte argument.
        client.affiliateId += 493407847;
        client.refreshPending = true;
        return true;
    }
}
