/**
 * Defines the mode built as modeLink (index 2); unlike the Default, Direct and Custom modes, its
 * four resolvers return -1 for an unset value type as well as an empty one, and ask the value type
 * for its default only otherwise.
 */
final class LinkInteractionMode extends InteractionMode
{

  static Widget widget9798;

  @Override
  Object resolveThird(ActionContext actree)
  {
    return ValueType.unsetValueType != actree.valueType && ValueType.emptyValueType != actree.valueType?actree.valueType.getDefaultValue((byte) 120):-1;
  }

  @Override
  Object resolveValue(ActionContext actree)
  {
    return ValueType.unsetValueType != actree.valueType && ValueType.emptyValueType != actree.valueType?actree.valueType.getDefaultValue((byte) 15):-1;
  }

  @Override
  Object resolveSecond(ActionContext actree)
  {
    return ValueType.unsetValueType != actree.valueType && ValueType.emptyValueType != actree.valueType?actree.valueType.getDefaultValue((byte) 84):-1;
  }

  LinkInteractionMode(ShiftLevel shiftLevel, int index, boolean flagA, boolean flagB)
  {
    super(shiftLevel, index, flagA, flagB);
  }

  @Override
  Object resolveAlt(ActionContext actree, int i)
  {
    return ValueType.unsetValueType != actree.valueType && ValueType.emptyValueType != actree.valueType?
        actree.valueType.getDefaultValue((byte) 90):-1;
  }
}
