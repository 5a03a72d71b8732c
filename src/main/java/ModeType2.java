/**
 * Holds three fixed instances, built once in the static block from the arguments 0, 1 and 2. Each
 * getter returns the same product of the stored code, whatever argument it is given. The three
 * values-style methods each build a new array on every call. The static helpers act on a
 * ScriptState: one applies a position from the current frame's widget, one pushes an int, and one
 * pops a component id.
 */
public class ModeType2 implements CodeProvider, Identifiable
{
	static ModeType2 MODE_ZERO;
	int code;
	static ModeType2 MODE_TWO;
	static ModeType2 MODE_ONE;

	@Override
	public int getCode()
	{
		return code * 1303273349;
	}

	@Override
	public int getIndex()
	{
		return code * 1303273349;
	}

	ModeType2(int varp)
	{
		this.code = 1870840141 * varp;
	}

	public static ModeType2[] values()
	{
		// The order is MODE_TWO, MODE_ONE, MODE_ZERO, which is the reverse of the constructor
		// arguments, so index 0 of the array holds the instance built from 2.
		return new ModeType2[] {MODE_TWO, MODE_ONE, MODE_ZERO};
	}

	public static ModeType2[] copyValues()
	{
		return new ModeType2[] {MODE_TWO, MODE_ONE, MODE_ZERO};
	}

	public static ModeType2[] cloneValues()
	{
		return new ModeType2[] {MODE_TWO, MODE_ONE, MODE_ZERO};
	}

	static
	{
		MODE_ZERO = new ModeType2(0);
		MODE_ONE = new ModeType2(1);
		MODE_TWO = new ModeType2(2);
	}

	@Override
	public int getCodeFor(int dummy)
	{
		return 1303273349 * code;
	}

	@Override
	public int getIdentifier(int unused)
	{
		return 1303273349 * code;
	}

	static final void dispatchSelectedOption(ScriptState state, byte dummy)
	{
		// useAltFrame decides which frame supplies both the widget and its array.
		ScriptFrame frame = state.useAltFrame ? state.altFrame : state.frame;
		Widget base = frame.widget;
		WidgetArray array = frame.widgetArray;

		ResourceRequest.applyPosition(base, array, state, (byte) 0);
	}

	static final void pushIntValue(ScriptState state, int dummy)
	{
		state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = Language.getActiveOrDefault(1144362198).getIndexFor(-1607609270);
	}

	static final void runWidgetScript(ScriptState state, int dummy)
	{
		// Pops the component id. Its upper 16 bits select the widget array, so an id of 0x00050003
		// uses widgetArrays[5].
		int componentId = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
		Widget widget = ArcSteeringResolver.getLoadedComponent(componentId, -1579012468);
		WidgetArray array = Widget.widgetArrays[componentId >> 16];

		ScaledImageView.updateWidgetDependencies(widget, array, state, (byte) 19);
	}
}
