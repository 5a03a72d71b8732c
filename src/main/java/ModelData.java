/**
 * Holds four corner points for a model element, with some coordinates shifted down by the render
 * context's tile shift, alongside static script operations that pop from or push onto a
 * ScriptState's int and object stacks and a bounded event-queue add.
 */
public class ModelData {
    byte kind;
    public static final int FLAG_TWO = 2;
    public static final int FLAG_ONE = 1;
    public static final int FLAG_EIGHT = 8;
    public static final int FLAG_SIXTEEN = 16;
    short[] scratch0;
    short scaledX2;
    byte mode;
    short scaledZ0;
    short scaledZ2Unused;
    int[] xs;
    public static final int FLAG_FOUR = 4;
    int[] ys;
    int[] zs;
    short scaledX0;
    short[] scratch1;
    short[] scratch2;
    public static Archive archive;

    ModelData(RenderContext2 renderContext2, int type, int mode, int x0, int x1, int x2, int x3, int y0,
		int y1, int y2, int y3, int z0, int z1, int z2, int z3) {
		// Both type and mode are cut to a byte, so values outside -128..127 wrap.
		kind = (byte) type;
		this.mode = (byte) mode;
		xs = new int[4];
		ys = new int[4];
		zs = new int[4];
		xs[0] = x0;
		xs[1] = x1;
		xs[2] = x2;
		xs[3] = x3;
		ys[0] = y0;
		ys[1] = y1;
		ys[2] = y2;
		ys[3] = y3;
		zs[0] = z0;
		zs[1] = z1;
		zs[2] = z2;
		zs[3] = z3;
		// Only corners 0 and 2 get scaled copies, computed once here, so later changes to
		// tileShift do not update them.
		scaledX0 = (short) (x0 >> -1835338907 * renderContext2.tileShift);
		scaledX2 = (short) (x2 >> -1835338907 * renderContext2.tileShift);
		scaledZ0 = (short) (z0 >> renderContext2.tileShift * -1835338907);
		scaledZ2Unused = (short) (z2 >> renderContext2.tileShift * -1835338907);
		scratch0 = new short[4];
		scratch1 = new short[4];
		scratch2 = new short[4];
	}

    final static void popOptionAndSet(Widget widget, WidgetArray widgetArray, ScriptState scriptState, byte unused) {
		int index = scriptState.intStack[(scriptState.intStackSize -= 1577301031) * 2028895127] - 1;
		// The popped int is one-based, so 1..10 select items 0..9; out of range, the string is
		// still popped and discarded to keep the object stack in step.
		if (index >= 0 && index <= 9)
			widget.setStringArrayItem(index, (String) scriptState.objectStack[(scriptState.objectStackSize -= 1803340247) * -443336217], 1582670619);
		else
			scriptState.objectStackSize -= 1803340247;
	}

    final static void pushHasBuffer(ScriptState scriptState, int unused) {
		if (client.buffer != null)
			scriptState.intStack[(scriptState.intStackSize += 1577301031) * 2028895127 - 1] = 1;
		else
			scriptState.intStack[(scriptState.intStackSize += 1577301031) * 2028895127 - 1] = 0;
	}

    final static void pushIsMember(ScriptState scriptState, byte unused) {
		scriptState.intStack[(scriptState.intStackSize += 1577301031) * 2028895127 - 1] = PreferencesHolder.preferences.membership.getValue(2140621194) == 1 ? 1 : 0;
	}

    static void enqueueLimited(QueuedEvent entry, int unused) {
		// Removes entries until at most 10 remain, so this add leaves at most 11.
		while (EventQueueUtil.eventQueue.size() > 10)
			EventQueueUtil.eventQueue.remove();
		EventQueueUtil.eventQueue.add(entry);
	}

    final static void setAnimFrame(Widget widget, WidgetArray widgetArray, ScriptState scriptState, int unused) {
		widget.ambientSoundDelay = (scriptState.intStack[(scriptState.intStackSize -= 1577301031) * 2028895127] * 2040232315);
		FullScreenHelper.markEntityUpdated(widget, -1998975459);
	}
}
