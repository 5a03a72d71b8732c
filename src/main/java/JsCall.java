/**
 * Each instance holds a call number and calls the script function named "_" plus that number on
 * NamedNodeTable.applet through AppletBridge, with or without an argument array. The void variants
 * make the same calls but drop the result and every Throwable. The static helpers below are
 * separate script operations that pop and push values on a ScriptState's int stack, nudge a camera
 * value, or convert a float matrix to fixed-point shorts.
 */
public class JsCall {

	public static JsCall CALL_TYPE_11 = new JsCall(11);

	public static JsCall CALL_TYPE_10 = new JsCall(10);

	public static JsCall CALL_TYPE_1 = new JsCall(1);

	public static JsCall CALL_TYPE_4 = new JsCall(4);

	public static JsCall CALL_TYPE_5;

	public static JsCall CALL_TYPE_8 = new JsCall(8);

	public static JsCall CALL_TYPE_14 = new JsCall(14);

	public static JsCall CALL_TYPE_12;

	public static JsCall CALL_TYPE_2 = new JsCall(2);

	public static JsCall CALL_TYPE_6 = new JsCall(6);

	public static JsCall CALL_TYPE_3 = new JsCall(3);

	public static JsCall CALL_TYPE_17;

	public static JsCall CALL_TYPE_13;

	public static JsCall CALL_TYPE_16 = new JsCall(16);

	public static JsCall CALL_TYPE_15 = new JsCall(15);

	static JsCall CALL_TYPE_9;

	static JsCall CALL_TYPE_7;

	// No call site shows these calls' numbers; each takes a call type no other name uses.
	static JsCall current = CALL_TYPE_1;

	/**
	 * Static fields initialize in textual order before the static block runs, so these aliases
	 * point only at constants created inline; CALL_TYPE_5, 7, 9, 12, 13 and 17 are still null at
	 * this point.
	 */
	static JsCall instance = CALL_TYPE_2;

	static JsCall jsCall = CALL_TYPE_3;

	static JsCall loginTargetCall = CALL_TYPE_4;

	static JsCall postLoginCall = CALL_TYPE_6;

	static JsCall voidCall = CALL_TYPE_8;

	/**
	 * Kept in scaled form: the constructor multiplies the call number by one constant, and
	 * methodName multiplies by another to print the number.
	 */
	int value;

	static {
		CALL_TYPE_5 = new JsCall(5);
		CALL_TYPE_17 = new JsCall(17);
		CALL_TYPE_13 = new JsCall(13);
		CALL_TYPE_12 = new JsCall(12);
		CALL_TYPE_7 = new JsCall(7);
		CALL_TYPE_9 = new JsCall(9);
	}

	static int counter;

	JsCall(int value) {
		super();
		this.value = -592809737 * value;
	}

	/**
	 * The byte parameter is not read, and any Throwable from the bridge reaches the caller.
	 */
	public Object callNoArgs(byte dummy) throws Throwable {
		return AppletBridge.call(NamedNodeTable.applet, this.methodName(216849105), -1179162087);
	}

	// The script-side function name is an underscore followed by the call number.
	public String methodName(int dummy) {
		return "_" + 624120007 * this.value;
	}

	/**
	 * The result is discarded and any Throwable, Errors included, is swallowed, so a failing
	 * script function goes unnoticed here.
	 */
	public void invokeVoid(Object[] args, int dummy) {
		try {
			this.invokeWithArgs(args, (short) -5618);
		} catch (Throwable e) {
			return;
		}

	}

	public Object invokeWithArgs(Object[] args, short dummy) throws Throwable {
		return AppletBridge.callWithArgs(NamedNodeTable.applet, this.methodName(1416472639), args, (byte) 39);
	}

	public void invokeNoArgsVoid(byte dummy) {
		try {
			this.callNoArgs((byte) 1);
		} catch (Throwable e) {
			return;
		}

	}

	/**
	 * Builds the same string as methodName, as do nameTokenB to nameTokenD.
	 */
	public String nameTokenA() {
		return "_" + 624120007 * this.value;
	}

	public String nameTokenB() {
		return "_" + 624120007 * this.value;
	}

	public String nameTokenC() {
		return "_" + 624120007 * this.value;
	}

	public String nameTokenD() {
		return "_" + 624120007 * this.value;
	}

	/**
	 * Same call as invokeWithArgs except for the constant last argument passed to the bridge;
	 * invokeAltB and invokeAltC follow suit.
	 */
	public Object invokeAltA(Object[] args) throws Throwable {
		return AppletBridge.callWithArgs(NamedNodeTable.applet, this.methodName(-1481691978), args, (byte) -77);
	}

	public Object invokeAltB(Object[] args) throws Throwable {
		return AppletBridge.callWithArgs(NamedNodeTable.applet, this.methodName(528059537), args, (byte) -45);
	}

	public Object invokeAltC(Object[] args) throws Throwable {
		return AppletBridge.callWithArgs(NamedNodeTable.applet, this.methodName(1659431678), args, (byte) -9);
	}

	public void invokeVoidAltA(Object[] args) {
		try {
			this.invokeWithArgs(args, (short) -216);
		} catch (Throwable e) {
			return;
		}

	}

	public void invokeVoidAltB() {
		try {
			this.callNoArgs((byte) 1);
		} catch (Throwable e) {
			return;
		}

	}

	public void invokeVoidAltC() {
		try {
			this.callNoArgs((byte) 1);
		} catch (Throwable e) {
			return;
		}

	}

	public void invokeVoidAltD(Object[] args) {
		try {
			this.invokeWithArgs(args, (short) -8080);
		} catch (Throwable e) {
			return;
		}

	}

	final static void runScriptCallC(ScriptState state, int dummy) {
		ScriptFrame frame = state.useAltFrame ? state.altFrame : state.frame;
		Widget widget = frame.widget;
		WidgetArray widgetArray = frame.widgetArray;
		EntryTable.applyStringOperand(widget, widgetArray, state, 849630399);
	}

	final static void pushTwoNegativeOnes(ScriptState state, int dummy) {
		// Subtracting -1140365234, which equals twice the per-slot step 1577301031 in 32-bit
		// arithmetic, drops two values. The two pushes then put -1 in both slots, so the depth is
		// unchanged.
		state.intStackSize -= -1140365234;
		state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = -1;
		state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = -1;
	}

	public final static void adjustCameraFloat(int dummy) {
		if (!client.cameraInitialized) {
			// Moves the offset halfway toward -24, so 0 becomes -12. The flag then blocks later
			// calls until something clears it.
			client.cameraOffset += (-24.0F - client.cameraOffset) / 2.0F;
			client.cameraDirty = true;
			client.cameraInitialized = true;
		}

	}

	final static void pushTopNibble(ScriptState state, byte dummy) {
		int value = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
		// The arithmetic shift keeps the sign, so the result is 0..7 for non-negative input and
		// -8..-1 otherwise; 0x70000000 gives 7.
		state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = value >> 28;
	}

	final static void callScriptSocket(ScriptState state, int dummy) {
		// 436935797 is three per-slot steps in 32-bit arithmetic, so this pops three values, read
		// bottom-up as high, low and argument.
		state.intStackSize -= 436935797;
		int high = state.intStack[state.intStackSize * 2028895127];
		int low = state.intStack[1 + 2028895127 * state.intStackSize];
		int argument = state.intStack[2 + state.intStackSize * 2028895127];
		// Puts high in the upper 16 bits, so high 5 and low 3 give 327683. Low is not masked, so
		// values above 65535 overlap the high part.
		ByteReader.addWidgetOption(2, low | high << 16, argument, "", (byte) 42);
	}

	static short[][] floatsToShorts(float[][] source, short[][] target, byte dummy) {
		for (int row = 0; row < source.length; ++row) {
			// Rows run over source but columns over target, so target needs at least source.length
			// rows and each source row must be at least as long as its target row.
			for (int column = 0; column < target[row].length; ++column) {
				// Scales to fixed point with 16383 as one and truncates, so 0.5 gives 8191. The
				// short cast keeps only the low 16 bits of values past about ±2.
				target[row][column] = (short) ((int) (source[row][column] * 16383.0F));
			}
		}

		return target;
	}

}
