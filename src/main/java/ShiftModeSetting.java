/**
 * Stores a 0/1 shift-mode value in the encoded inherited state. Its status is 1 for any mode under
 * GameBuild.buildOne and 3 otherwise. The three reset and clamp methods force MODE_ON outside
 * buildOne and map any value other than MODE_OFF or MODE_ON to the default MODE_ON. The file also
 * carries static script handlers that work on a ScriptState integer stack. One replaces a setting
 * ID with whether its cached entry is active, one pops an index and a value into the state's
 * table, and one schedules an update of kind 6 for an ID.
 */
public class ShiftModeSetting extends StateController {

    public static final int MODE_OFF = 0;
    public static final int MODE_ON = 1;

    public ShiftModeSetting(int i, ClientSettings platform) {
        super(i, platform);
    }

    public ShiftModeSetting(ClientSettings platform) {
        super(platform);
    }

    @Override
    int getMode() {
        return MODE_ON;
    }

    @Override
    int computeDefaultState(int i) {
        return MODE_ON;
    }

    @Override
    int getMaxState() {
        return MODE_ON;
    }

    @Override
    public int getStatusCode(int mode, byte dummy) {
        // The mode argument is ignored here; only the build decides the status.
        if (platform.getContextAt(-402388455) == GameBuild.buildOne)
            return 1;
        return 3;
    }

    public int getShiftValue() {
        return -477888675 * state;
    }

    public int getShiftLevel(int i) {
        return -477888675 * state;
    }

    @Override
    public int getAltStatus(int i) {
        if (platform.getContextAt(-402388455) == GameBuild.buildOne)
            return 1;
        return 3;
    }

    @Override
    void setState(int i, byte dummy) {
        state = i * -1451143947;
    }

    @Override
    void setIndex(int i) {
        state = i * -1451143947;
    }

    @Override
    void setLevel(int i) {
        state = i * -1451143947;
    }

    @Override
    void setOffset(int i) {
        state = i * -1451143947;
    }

    @Override
    void setModeValue(int i) {
        state = i * -1451143947;
    }

    @Override
    void setCurrent(int i) {
        state = i * -1451143947;
    }

    public void resetShiftMode(int i) {
        // Outside buildOne the value is forced to MODE_ON before the range check.
        if (platform.getContextAt(-402388455) != GameBuild.buildOne)
            state = MODE_ON * -1451143947;

        // A decoded 2 is neither MODE_OFF nor MODE_ON, so it resets to computeDefaultState, which
        // is MODE_ON.
        if (MODE_OFF != state * -477888675
            && MODE_ON
                != -477888675 * state)
            state = computeDefaultState(94899053) * -1451143947;
    }

    public void clampShiftMode() {
        if (platform.getContextAt(-402388455) != GameBuild.buildOne)
            state = MODE_ON * -1451143947;

        if (MODE_OFF != state * -477888675
            && MODE_ON
                != -477888675 * state)
            state = computeDefaultState(94899053) * -1451143947;
    }

    public void clampShiftModeAlt() {
        if (platform.getContextAt(-402388455) != GameBuild.buildOne)
            state = MODE_ON * -1451143947;

        if (MODE_OFF != state * -477888675
            && MODE_ON
                != -477888675 * state)
            state = computeDefaultState(94899053) * -1451143947;
    }

    public boolean isShiftReady(int i) {
        return platform.getContextAt(-402388455)
               == GameBuild.buildOne;
    }

    public boolean isShiftReadyAlt() {
        return platform.getContextAt(-402388455)
               == GameBuild.buildOne;
    }

    /**
     * Replaces the popped setting ID with 1 if its cached entry is active, else 0. The counter is
     * lowered and raised by the same amount, so the stack size ends where it began.
     */
    static final void pushSettingActive(ScriptState scriptstate, int i) {

        int settingID
            = scriptstate.intStack[(scriptstate.intStackSize -= 1577301031)
				    * 2028895127];
        scriptstate.intStack[((scriptstate.intStackSize += 1577301031)
			      * 2028895127) - 1]
            = (CacheHolder.cache.lookup(settingID, (byte) -94).active
               ? 1 : 0);
    }

    // Pops an index and a value (two slots) and writes the value into the table
    static final void setTableValue(ScriptState scriptstate, int i) {
        // One adjustment covers both slots; index comes from the new top and value from the slot
        // after it.
        scriptstate.intStackSize -= -1140365234;
        int index
            = (scriptstate.intStack[scriptstate.intStackSize * 2028895127]);
        int value
            = (scriptstate.intStack[(1 + scriptstate.intStackSize
				     * 2028895127)]);
        // Rejects negative indexes and any index at or past values.length before any write, so a
        // length of 4 allows 0 to 3.
        if (index < 0 || index >= scriptstate.table.values.length)
            throw new RuntimeException("");
        scriptstate.table.values[index] = value;
    }

    public static void createComponent(int id, byte flags) {
        ScheduledUpdate scheduled = ScheduledUpdate.findOrCreate(6, id);
        scheduled.scheduleUpdate(-2035045293);
    }
}
