/**
 * Five instances with codes 0 to 4, which getIdentifier reports; REPLACE is declared after the
 * static block, so it receives the filled VALUE_0 and not null.
 */
public class BlendMode2 implements Identifiable {
	public int code;
	public static BlendMode2 VALUE_2;
	public static BlendMode2 VALUE_0;
	public static BlendMode2 VALUE_1;
	public static BlendMode2 VALUE_3;
	public static BlendMode2 VALUE_4;

	BlendMode2(int value) {
		code = value;
	}

	static {
		VALUE_2 = new BlendMode2(2);
		VALUE_0 = new BlendMode2(0);
		VALUE_1 = new BlendMode2(1);
		VALUE_3 = new BlendMode2(3);
		VALUE_4 = new BlendMode2(4);
	}

	/**
	 * The five texture-stage combine functions, in the order replace, modulate, add, add signed,
	 * interpolate.
	 */
	static BlendMode2 REPLACE = VALUE_0;

	/**
	 * Each call builds a new array in code order 0 to 4.
	 */
	static BlendMode2[] getDefaultBlendMode(byte dummy) {
		return new BlendMode2[] { VALUE_0, VALUE_1, VALUE_2, VALUE_3, VALUE_4 };
	}

	@Override
	public int getIdentifier(int unused) {
		return code;
	}
}
