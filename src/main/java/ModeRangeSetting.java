/**
 * Holds a mode value that must stay between 0 and 2, plus a script handler that writes one short
 * into a widget's mesh data. Every setter, whatever its name, stores its argument into the
 * inherited state in the same way, and getModeValue and getCurrentMode read it back the same way.
 * The clamp methods check the value read back and reset it to the default. Status lookups return 2
 * only for the argument 2 and 1 for anything else.
 */
public class ModeRangeSetting extends StateController {
	static final int MODE_TWO_LIMIT = 2;
	static final int MODE_ZERO = 0;

	public int getModeValue(int i) {
		return state * -477888675;
	}

	public ModeRangeSetting(ClientSettings platform) {
		super(platform);
	}

	/**
	 * Keeps the mode in 0..2 by falling back to computeDefaultState, which is 0 here. A stored 5
	 * or -1 becomes 0, and 2 is kept. clampModeBounds and clampModeRangeAlt apply the same test.
	 */
	public void clampModeRange(byte i) {
		if (-477888675 * state < 0 || -477888675 * state > 2)
			state = computeDefaultState(94899053) * -1451143947;
	}

	@Override
	int computeDefaultState(int i) {
		return 0;
	}

	@Override
	int getMode() {
		return 0;
	}

	/**
	 * Gives 2 only for an argument of 2; 0, 1 and every other value give 1.
	 */
	@Override
	public int getStatusCode(int i, byte dummy) {
		if (2 == i)
			return 2;
		return 1;
	}

	public boolean isModeEnabled(byte i) {
		return true;
	}

	@Override
	void setState(int i, byte dummy) {
		state = i * -1451143947;
	}

	public ModeRangeSetting(int i, ClientSettings platform) {
		super(i, platform);
	}

	@Override
	void setModeValue(int i) {
		state = i * -1451143947;
	}

	@Override
	public int getAltStatus(int i) {
		if (2 == i)
			return 2;
		return 1;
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
	int getMaxState() {
		return 0;
	}

	@Override
	void setCurrent(int i) {
		state = i * -1451143947;
	}

	public void clampModeBounds() {
		if (-477888675 * state < 0 || -477888675 * state > 2)
			state = computeDefaultState(94899053) * -1451143947;
	}

	public void clampModeRangeAlt() {
		if (-477888675 * state < 0 || -477888675 * state > 2)
			state = computeDefaultState(94899053) * -1451143947;
	}

	public int getCurrentMode() {
		return state * -477888675;
	}

	// Pops a value and a 1-based index, then stores the value in the widget's mesh data
	static final void setMeshValue(Widget widget, ScriptState scriptstate,
			byte i) {
		// The value sits on top of the stack, so it is popped before the index. The index arrives
		// 1-based and is made 0-based here.
		int value = (scriptstate.intStack[(scriptstate.intStackSize -= 1577301031)
				* 2028895127]);
		int index = ((scriptstate.intStack[(scriptstate.intStackSize -= 1577301031)
				* 2028895127])
				- 1);
		int mappedIndex = index;
		// Only shape types 6 and 2 carry mesh data; any other type throws.
		if (widget.shapeType * -1812766933 == 6
				|| widget.shapeType * -1812766933 == 2) {
			NpcDefinition npcdefinition
				= ChannelStatus.listDefinitions.getDefinition
					(widget.textureId * -1496457985, -1296500849);
			// Mesh data is created on the first write. The flag given to MeshData is whether the
			// shape type is 6.
			if (widget.meshData == null)
				widget.meshData
					= new MeshData(npcdefinition,
							(widget.shapeType * -1812766933) == 6);
			widget.meshData.keyValue
				= (-5388388126814432033L
					* ReportAction.nextTrackingId(-2029671383));
			// With an indexMap, script index 3 becomes 2 and is looked up as indexMap[2]. An index
			// outside the map throws; without a map the 0-based index is used as it is.
			if (npcdefinition.indexMap != null) {
				if (index < 0 || index >= npcdefinition.indexMap.length)
					throw new RuntimeException("");
				mappedIndex = npcdefinition.indexMap[index];
			}
			// The target slot must lie within primaryShorts. The value is cut to 16 bits, so 70000
			// is stored as 4464.
			if (npcdefinition.primaryShorts != null && mappedIndex >= 0
					&& mappedIndex < npcdefinition.primaryShorts.length) {
				widget.meshData.shortDataA[mappedIndex] = (short) value;
				FullScreenHelper.markEntityUpdated(widget, -1580280947);
			} else
				throw new RuntimeException("");
		} else
			throw new RuntimeException("");
	}
}
