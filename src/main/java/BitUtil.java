public class BitUtil {

	/**
	 * Number of bits up to and including the highest set bit: 0 gives 0, 1 gives 1, 255 gives 8. A
	 * negative value gives 32.
	 */
	public static int bitsNeeded(int value, byte unused) {
		int bits = 0;
		while (value != 0) {
			value >>>= 1;
			bits++;
		}
		return bits;
	}

	/**
	 * Decimal, with an optional leading sign; anything else throws NumberFormatException.
	 */
	public static int parseInt(CharSequence text, int unused) {
		return StringUtil.parseDecimalInt(text);
	}

	static void runWidgetOp(Widget widget, WidgetArray widgetArray, ScriptState state, int unused) {
		FloatValueComparator.endWithoutHandler();
	}
}
