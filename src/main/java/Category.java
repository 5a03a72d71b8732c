/**
 * Defines numbered constants as static instances and lists them through values(). Each instance
 * stores its constructor argument scaled by one constant, and getId, getOpcode and getValueWithArg
 * all return that field scaled by a second constant, so the three always agree. Two static helpers
 * sit alongside: one pops a script string and the other queues a scheduled update.
 */
public class Category implements NumberedConstant {
    static Category CATEGORY_10 = new Category(10);
    static Category CATEGORY_34 = new Category(34);
    static Category CATEGORY_32 = new Category(32);
    public static Category CATEGORY_3 = new Category(3);
    static Category CATEGORY_2 = new Category(2);
    static Category CATEGORY_5 = new Category(5);
    static Category CATEGORY_6 = new Category(6);
    static Category CATEGORY_7 = new Category(7);
    public static Category CATEGORY_MINUS_2 = new Category(-2);
    static Category CATEGORY_9 = new Category(9);
    static Category CATEGORY_4 = new Category(4);
    static Category CATEGORY_20 = new Category(20);
    static Category CATEGORY_21 = new Category(21);
    static Category CATEGORY_30 = new Category(30);
    static Category CATEGORY_31 = new Category(31);
    static Category CATEGORY_8 = new Category(8);
    static Category CATEGORY_33 = new Category(33);
    /**
     * Holds the constructor argument multiplied by 390878601 under wrapping int arithmetic, so
     * read it through the getters, which scale it again.
     */
    int value;
    static Category CATEGORY_38 = new Category(38);
    public static Category CATEGORY_MINUS_3 = new Category(-3);
    
    public static Category[] values() {
        // Builds a new array on each call, so a caller may reorder or overwrite it without
        // touching the shared constants; it holds all 19 instances in a non-numeric order.
        return (new Category[]
                { CATEGORY_34, CATEGORY_31, CATEGORY_21, CATEGORY_MINUS_2,
        	  CATEGORY_4, CATEGORY_6, CATEGORY_5, CATEGORY_8,
        	  CATEGORY_33, CATEGORY_MINUS_3, CATEGORY_30, CATEGORY_7,
        	  CATEGORY_3, CATEGORY_38, CATEGORY_9, CATEGORY_32,
        	  CATEGORY_2, CATEGORY_10, CATEGORY_20 });
    }
    
    @Override
    public int getValueWithArg(int dummy) {
	return value * -53956423;
    }
    
    Category(int value) {
        this.value = 390878601*value;
    }

    @Override
    public int getId() {
	return value * -53956423;
    }

    @Override
    public int getOpcode() {
	return value * -53956423;
    }
    
    static final void executeStringCommand(ScriptState state, int opcode) {
        // Pops one entry: the size counter is adjusted first and the slot is read at an index
        // derived from the new counter; the cast throws ClassCastException if that slot holds no
        // String.
        String string = (String) state.objectStack[(state.objectStackSize -= 1803340247) * -443336217];
        FriendListUtil.removeFriend(string, -2112657561);
    }
    
    static void queueRequest(int id, int value, byte dummy) {
        ScheduledUpdate node = ScheduledUpdate.findOrCreate(13, id);
        node.scheduleDeferred((byte) 97);
        // The scaled value is stored only after scheduleDeferred has run on the found or new node.
        node.primaryValue = value * 889228231;
    }
}
