/**
 * Five StageType instances, NONE to FOURTH, carry a sequence of 0 to 4 and a byte code of -1 to 3,
 * and the later static fields alias them. The id getters return code, so EnumLookup keys these by
 * code. The successor methods return code + 1, which matches each instance's sequence argument.
 */
public class StageType implements Identifiable {
    public static StageType NONE = new StageType(0, (byte)-1);
    public static StageType FIRST = new StageType(1, (byte)0);
    public static StageType SECOND = new StageType(2, (byte)1);
    public static StageType THIRD = new StageType(3, (byte)2);
    public static StageType FOURTH = new StageType(4, (byte)3);
    /**
     * The speeds a path step is taken at, by the step type stored with it (1 is the standard walk).
     */
    public static StageType STATIONARY = NONE;
    public static StageType CRAWLING = FIRST;
    public static StageType WALKING = SECOND;
    public static StageType RUNNING = THIRD;
    /**
     * The step type that places the actor at once instead of walking.
     */
    public static StageType ACTIVE = FOURTH;
    public static StageType teleportStage = FOURTH;
    /**
     * The movement mode an index starts with: the walk.
     */
    public static StageType IDLE = SECOND;
    public static StageType defaultStage = SECOND;
    public int stageId;
    public byte id;
    public int sequence;
    public byte code;
    public static final int COUNT = 4;
    public static int activeCount;

    /**
     * A new array on each call, in code order -1 to 3.
     */
    public static StageType[] getAll() {
        return new StageType[] {NONE, FIRST, SECOND, THIRD, FOURTH};
    }

    /**
     * code is promoted to int, so NONE gives 0 and FOURTH gives 4.
     */
    public int getNextCode(byte unused) {
        return this.code + 1;
    }

    @Override
    public int getIdValue() {
        return this.code;
    }

    @Override
    public int getIdCode() {
        return this.code;
    }

    @Override
    public int getId(int unused) {
        return this.code;
    }

    public static StageType[] getAllValues() {
        return new StageType[]{NONE, FIRST, SECOND, THIRD, FOURTH};
    }

    StageType(int sequence, byte code) {
        this.sequence = sequence * 2140819031;
        this.code = code;
        this.stageId = code;
        this.id = code;
    }

    public static StageType[] getAllOptions() {
        return new StageType[]{NONE, FIRST, SECOND, THIRD, FOURTH};
    }

    public int getSuccessorCode() {
        return this.code + 1;
    }

    public int getSuccessorIndex() {
        return this.code + 1;
    }

    public int getSuccessorValue() {
        return this.code + 1;
    }

    /**
     * Weighted 3x3 noise average: center 1/4, each side 1/8, each corner 1/16. Each group is
     * divided separately, so with all nine values at 10, corners give 40/16 = 2, sides 40/8 = 5,
     * center 10/4 = 2, for 9.
     */
    static final int computeSmoothedValue(int x, int y, byte unused) {
        int corners = DefinitionLoader.noise(x - 1, y - 1, 1679652322) + DefinitionLoader.noise(1 + x, y - 1, -1109364020) + DefinitionLoader.noise(x - 1, 1 + y, 514826733) + DefinitionLoader.noise(1 + x, 1 + y, 1400395715);
        int sides = DefinitionLoader.noise(x - 1, y, -1133052284) + DefinitionLoader.noise(1 + x, y, -1353254328) + DefinitionLoader.noise(x, y - 1, 950079775) + DefinitionLoader.noise(x, 1 + y, -888876124);
        int center = DefinitionLoader.noise(x, y, 217736121);
        return center / 4 + (sides / 8 + corners / 16);
    }

    /**
     * With no current entry it pushes 0 and leaves state.properties unchanged.
     */
    static final void pushOptionalField(ScriptState state, int unused) {
        if (FriendListUtil.currentEntry != null) {
            state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = 1;
            // The bound entry is the table the other handlers read as state.properties (name, flag bytes, name lookup).
            state.properties = FriendListUtil.currentEntry;
        } else {
            state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = 0;
        }
    }

    /**
     * Pops the top int into mapIconId and marks the widget updated.
     */
    static final void setStackedValue(Widget widget, WidgetArray widgetArray, ScriptState state, int unused) {
        widget.mapIconId = state.intStack[(state.intStackSize -= 1577301031) * 2028895127] * 1824231049;
        FullScreenHelper.markEntityUpdated(widget, -1359532687);
    }
}
