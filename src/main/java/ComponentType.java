/**
 * Twenty-three shape constants, TYPE_0 to TYPE_22, each holding a number and a group: TYPE_0 to
 * TYPE_3 are group 0, TYPE_4 to TYPE_8 group 1, TYPE_9 to TYPE_21 group 2, and TYPE_22 group 3.
 * Aliases point at some of them, and static predicates test a raw number against bands bounded by
 * these constants. The predicates and the three KeyedConstant getters read id through the same
 * multiplier, so a number checked by a predicate compares directly with a getKey result. Two
 * script operations and a fixed-size getter are also here.
 */
public class ComponentType implements KeyedConstant {

    public static ComponentType TYPE_4;
    public static ComponentType TYPE_1;
    public static ComponentType TYPE_2;
    public static ComponentType TYPE_3;
    public static ComponentType TYPE_9;
    public static ComponentType TYPE_0;
    public static ComponentType TYPE_5;
    public static ComponentType TYPE_6;
    public static ComponentType TYPE_7;
    public static ComponentType TYPE_22;
    static ComponentType TYPE_12;
    public static ComponentType TYPE_8;
    static ComponentType TYPE_14;
    static ComponentType TYPE_15;
    static ComponentType TYPE_16;
    public static ComponentType TYPE_13;
    static ComponentType TYPE_17;
    static ComponentType TYPE_18;
    /**
     * Group from the constructor's second argument, stored scaled; each constant's group is fixed
     * in the static block.
     */
    public int group;
    static ComponentType TYPE_21;
    public static ComponentType TYPE_10;
    public static ComponentType TYPE_11;
    static ComponentType TYPE_20;
    /**
     * Stored scaled; every getter and range check multiplies it by the same constant before use,
     * so the raw field must never be compared directly.
     */
    public int id;
    static ComponentType TYPE_19;
    static int unusedCount;
    static ComponentType KIND_ONE;
    static ComponentType KIND_TWO;
    static ComponentType REPLACED;
    static ComponentType REPLACEMENT;
    static ComponentType KIND_ZERO;
    static ComponentType wallType;
    static ComponentType firstType;
    static ComponentType lastType;
    static ComponentType minType;
    static ComponentType maxType;
    
    public static boolean isInMainRange(final int n) {
        // True from TYPE_0 through TYPE_3 inclusive, and also for TYPE_9. The bounds are read from
        // the constants on each call, so changing their numbers moves the range.
        return (n >= ComponentType.TYPE_0.id * -1642219389 && n <= ComponentType.TYPE_3.id * -1642219389) || -1642219389 * ComponentType.TYPE_9.id == n;
    }
    
    static {
        // The constants are built out of numeric order, but each is assigned before the alias
        // lines below read it, so those lines must stay after these assignments.
        TYPE_0 = new ComponentType(0, 0);
        ComponentType.TYPE_1 = new ComponentType(1, 0);
        ComponentType.TYPE_2 = new ComponentType(2, 0);
        ComponentType.TYPE_3 = new ComponentType(3, 0);
        ComponentType.TYPE_9 = new ComponentType(9, 2);
        ComponentType.TYPE_4 = new ComponentType(4, 1);
        ComponentType.TYPE_5 = new ComponentType(5, 1);
        ComponentType.TYPE_6 = new ComponentType(6, 1);
        ComponentType.TYPE_7 = new ComponentType(7, 1);
        ComponentType.TYPE_8 = new ComponentType(8, 1);
        ComponentType.TYPE_12 = new ComponentType(12, 2);
        ComponentType.TYPE_13 = new ComponentType(13, 2);
        ComponentType.TYPE_14 = new ComponentType(14, 2);
        ComponentType.TYPE_15 = new ComponentType(15, 2);
        ComponentType.TYPE_16 = new ComponentType(16, 2);
        ComponentType.TYPE_17 = new ComponentType(17, 2);
        ComponentType.TYPE_18 = new ComponentType(18, 2);
        ComponentType.TYPE_19 = new ComponentType(19, 2);
        ComponentType.TYPE_20 = new ComponentType(20, 2);
        ComponentType.TYPE_21 = new ComponentType(21, 2);
        ComponentType.TYPE_10 = new ComponentType(10, 2);
        ComponentType.TYPE_11 = new ComponentType(11, 2);
        ComponentType.TYPE_22 = new ComponentType(22, 3);
        // Shape 6 is placed as shape 4 turned by 4, and shape 11 is stored as shape 10
        // (SceneObjectBase.addSceneObject).
        KIND_ONE = TYPE_6;
        KIND_TWO = TYPE_4;
        REPLACED = TYPE_11;
        REPLACEMENT = TYPE_10;
        // Rotation parity gives the state for shape 9 (FullScreenHelper.computeConfigFlag); the shape
        // skipped when the setting is off and the loc is inert is 22, the only one of group 3.
        KIND_ZERO = TYPE_9;
        wallType = TYPE_22;
        // The range checks by first and last type cover group 1 (4-8), the one group no band check covers.
        firstType = minType = TYPE_4;
        lastType = maxType = TYPE_8;
    }
    
    @Override
    public int getKey(final int n) {
        return -1642219389 * this.id;
    }
    
    @Override
    public int getIndex() {
        return -1642219389 * this.id;
    }
    
    public static boolean isInBandOne(final int n) {
        // Inclusive band from TYPE_18 to TYPE_21; isInBandTwo and isInBandThree test exactly the
        // same band.
        return n >= ComponentType.TYPE_18.id * -1642219389 && n <= -1642219389 * ComponentType.TYPE_21.id;
    }
    
    public static boolean isInBandTwo(final int n) {
        return n >= ComponentType.TYPE_18.id * -1642219389 && n <= -1642219389 * ComponentType.TYPE_21.id;
    }
    
    public static boolean isInBandFour(final int n) {
        // Inclusive band from TYPE_12 to TYPE_17, the same test as isInBandFive. TYPE_10, TYPE_11
        // and TYPE_22 also fall outside every band check and the main range.
        return n >= ComponentType.TYPE_12.id * -1642219389 && n <= -1642219389 * ComponentType.TYPE_17.id;
    }
    
    public static boolean isInMainRangeChecked(final int n) {
        // Same test as isInMainRange.
        return (n >= ComponentType.TYPE_0.id * -1642219389 && n <= ComponentType.TYPE_3.id * -1642219389) || -1642219389 * ComponentType.TYPE_9.id == n;
    }
    
    public static ComponentType[] allValues() {
        // Returns a new array holding each of the 23 constants once, in an order unrelated to
        // their numbers. Aliases such as KIND_ONE are the same objects and add no entries.
        return new ComponentType[] { ComponentType.TYPE_12, ComponentType.TYPE_4, ComponentType.TYPE_13, ComponentType.TYPE_16, ComponentType.TYPE_0, ComponentType.TYPE_7, ComponentType.TYPE_21, ComponentType.TYPE_18, ComponentType.TYPE_11, ComponentType.TYPE_2, ComponentType.TYPE_6, ComponentType.TYPE_1, ComponentType.TYPE_19, ComponentType.TYPE_17, ComponentType.TYPE_5, ComponentType.TYPE_3, ComponentType.TYPE_15, ComponentType.TYPE_8, ComponentType.TYPE_22, ComponentType.TYPE_14, ComponentType.TYPE_10, ComponentType.TYPE_9, ComponentType.TYPE_20 };
    }
    
    public static boolean isInBandFive(final int n) {
        return n >= ComponentType.TYPE_12.id * -1642219389 && n <= -1642219389 * ComponentType.TYPE_17.id;
    }
    
    @Override
    public int getValue() {
        return -1642219389 * this.id;
    }
    
    public static ComponentType[] allValuesOrdered() {
        // Builds the same array, in the same order, as allValues.
        return new ComponentType[] { ComponentType.TYPE_12, ComponentType.TYPE_4, ComponentType.TYPE_13, ComponentType.TYPE_16, ComponentType.TYPE_0, ComponentType.TYPE_7, ComponentType.TYPE_21, ComponentType.TYPE_18, ComponentType.TYPE_11, ComponentType.TYPE_2, ComponentType.TYPE_6, ComponentType.TYPE_1, ComponentType.TYPE_19, ComponentType.TYPE_17, ComponentType.TYPE_5, ComponentType.TYPE_3, ComponentType.TYPE_15, ComponentType.TYPE_8, ComponentType.TYPE_22, ComponentType.TYPE_14, ComponentType.TYPE_10, ComponentType.TYPE_9, ComponentType.TYPE_20 };
    }
    
    public static boolean isInBandThree(final int n) {
        return n >= ComponentType.TYPE_18.id * -1642219389 && n <= -1642219389 * ComponentType.TYPE_21.id;
    }
    
    /**
     * Both arguments are stored scaled by fixed multipliers; only id is read back, through the
     * getters and range checks.
     */
    ComponentType(final int n, final int n2) {
        this.id = n * -1409133013;
        this.group = n2 * 1623526433;
    }
    
    static final void applyToComponent(final ScriptState state, final int n) {
        // Takes the alternate frame when useAltFrame is set, so one operation serves either
        // frame's widget and widget array.
        final ScriptFrame scriptFrame = state.useAltFrame ? state.altFrame : state.frame;
        ResourceIndex.applyInteraction(scriptFrame.widget, scriptFrame.widgetArray, state, (byte)(-33));
    }
    
    static final void pushObjectCount(final ScriptState state, final int n) {
        // The widget id taken from the stack is replaced on the stack by that widget's scaled
        // scaleX field.
        final Widget getLoadedComponent = ArcSteeringResolver.getLoadedComponent(state.intStack[(state.intStackSize -= 1577301031) * 2028895127], 1438504614);
        state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = getLoadedComponent.scaleX * 1232787989;
    }
    
    public static int getFixedSize(final int n) {
        // Returns 12 whatever the argument.
        return 12;
    }
}
