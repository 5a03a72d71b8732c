/**
 * Defines the mode built as modeDirect (index 1), whose resolvers return -1 for an empty value
 * type, and two script-op helpers that take their operands from a ScriptState's int stack.
 */
final class DirectInteractionMode extends InteractionMode
{

  @Override
  Object resolveThird(ActionContext actree)
  {
    return ValueType.emptyValueType == actree.valueType?-1:actree.valueType.getDefaultValue((byte) 36);
  }

  @Override
  Object resolveAlt(ActionContext actree, int i)
  {
    return ValueType.emptyValueType == actree.valueType?-1:
        actree.valueType.getDefaultValue((byte) 68);
  }

  @Override
  Object resolveSecond(ActionContext actree)
  {
    return ValueType.emptyValueType == actree.valueType?-1:actree.valueType.getDefaultValue((byte) 48);
  }

  @Override
  Object resolveValue(ActionContext actree)
  {
    return ValueType.emptyValueType == actree.valueType ? -1 : actree.valueType.getDefaultValue((byte) 27);
  }

  DirectInteractionMode(ShiftLevel shiftLevel, int index, boolean flagA, boolean flagB)
  {
    super(shiftLevel, index, flagA, flagB);
  }

  static final void pushIntPairResult(ScriptState scriptState, short unused) {
		// The size moves back first; the entry at the resulting position and the one after it are
		// the two operands, and the result goes at the top once the size moves forward again.
		scriptState.intStackSize -= -1140365234;
		int combined = scriptState.intStack[(scriptState.intStackSize) * 2028895127];
		int other = scriptState.intStack[((scriptState.intStackSize) * 2028895127) + 1];
		scriptState.intStack[((scriptState.intStackSize += 1577301031) * 2028895127) - 1] = ItemSlots.getCountAtSlot(combined, other, false, 1889797970);
	}

  static final void executeDefinitionOp(ScriptState scriptState, int param) {
		int componentId = scriptState.intStack[((scriptState.intStackSize -= 1577301031) * 2028895127)];
		// The id is used whole to load the component and again below to pick its widget group.
		Widget widget = ArcSteeringResolver.getLoadedComponent(componentId, -1878522427);
		// The high 16 bits of a component id select the widget group: id 0x00050003 shifted right
		// by 16 gives group 5.
		WidgetArray widgetArray = Widget.widgetArrays[componentId >> 16];
		IndexedEnum.setFlag(widget, widgetArray, scriptState, 103521675);
	}
}
