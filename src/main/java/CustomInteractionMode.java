/*
 * Supplies the mode built as modeCustom (index 8), whose four resolvers return -1 for an empty
 * value type and otherwise ask the value type for its default, plus a helper that renders a
 * millisecond timestamp as a cookie expiry date.
 */
import java.util.Date;

final class CustomInteractionMode extends InteractionMode
{

  public static Archive archive9831;
  static ScriptHelpers2[] scriptHelpers9832;

  @Override
  Object resolveThird(ActionContext actree)
  {
    return actree.valueType == ValueType.emptyValueType?-1:actree.valueType.getDefaultValue((byte) 44);
  }

  @Override
  Object resolveAlt(ActionContext actree, int i)
  {
    return actree.valueType == ValueType.emptyValueType?-1:
        actree.valueType.getDefaultValue((byte) 116);
  }

  @Override
  Object resolveSecond(ActionContext actree)
  {
    return actree.valueType == ValueType.emptyValueType?-1:actree.valueType.getDefaultValue((byte) 79);
  }

  CustomInteractionMode(ShiftLevel shiftLevel, int index, boolean flagA, boolean flagB)
  {
    super(shiftLevel, index, flagA, flagB);
  }

  @Override
  Object resolveValue(ActionContext actree)
  {
    return actree.valueType == ValueType.emptyValueType?-1:actree.valueType.getDefaultValue((byte) 96);
  }

  /**
   * Renders milliseconds since the epoch, in the default zone, in the day, date, time and zone
   * form that a cookie's Expires attribute takes; setCookie uses it for non-empty cookies.
   */
  static String formatCookieDate(long expires) {
		return DateFormatter.formatWithDefaultZone(new Date(expires), "EEE, dd-MMM-yyyy HH:mm:ss zzz", 705789589);
	}
}
