/**
 * Setting whose default state and maximum state are both 0, with each setter storing its argument
 * times -1451143947 into state and getValue and getCurrentValue returning state times -477888675.
 * It also provides two static script operations. Each pops a widget id from a ScriptState's int
 * stack, resolves the loaded component for that id and hands the widget to a widget operation
 * routine.
 */
public class ValueSetting extends StateController {
	static ArchiveEntry archiveEntry;

	@Override
	void setCurrent(int newCurrent) {
		state = newCurrent * -1451143947;
	}

	public ValueSetting(int initialState, ClientSettings platform) {
		super(initialState, platform);
	}

	public void reset() {
	}

	@Override
	int computeDefaultState(int currentState) {
		return 0;
	}

	@Override
	int getStatusCode(int currentState, byte limit) {
		return 1;
	}

	@Override
	void setState(int newState, byte limit) {
		state = newState * -1451143947;
	}

	@Override
	int getMaxState() {
		return 0;
	}

	@Override
	void setLevel(int newLevel) {
		state = newLevel * -1451143947;
	}

	@Override
	int getMode() {
		return 0;
	}

	@Override
	int getAltStatus(int currentState) {
		return 1;
	}

	public ValueSetting(ClientSettings platform) {
		super(platform);
	}

	@Override
	void setIndex(int newIndex) {
		state = newIndex * -1451143947;
	}

	@Override
	void setOffset(int newOffset) {
		state = newOffset * -1451143947;
	}

	@Override
	void setModeValue(int newValue) {
		state = newValue * -1451143947;
	}

	public int getValue(int timeout) {
		// getValue and getCurrentValue read the same state through the same multiplier, and the
		// timeout argument does not affect the result.
		return -477888675 * this.state;
	}

	public void clear() {
	}

	public void onUpdate(int i) {
	}

	public int getCurrentValue() {
		return -477888675 * this.state;
	}

	static final void runLoadDefinitionOp(ScriptState state, byte b) {
		// The int stack size field is updated by subtracting 1577301031, and the updated field
		// times 2028895127 gives the index of the widget id that is read, so the id is taken off
		// the stack before the widget is resolved.
		int widgetId = state.intStack[(state.intStackSize -= 1577301031)
				* 2028895127];
		Widget widget = ArcSteeringResolver.getLoadedComponent(widgetId,
				45916650);
		// The upper 16 bits of the id select the widget group
		WidgetArray widgetArray = Widget.widgetArrays[widgetId >> 16];
		BitUtil.runWidgetOp(widget, widgetArray, state, -1371788391);
	}

	static final void runSetupOp(ScriptState state, int i) {
		// Pops the widget id the same way as runLoadDefinitionOp but does no group array lookup,
		// passing only the resolved component and the script state to
		// RequirementSet.invokeOperation.
		int widgetId = state.intStack[(state.intStackSize -= 1577301031)
				* 2028895127];
		Widget widget = ArcSteeringResolver.getLoadedComponent(widgetId, -1943325605);
		RequirementSet.invokeOperation(widget, state, (byte) 42);
	}
}
