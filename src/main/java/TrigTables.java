// Utility class holding precomputed sine and cosine lookup tables
// for a 16384-entry angle space (0..16383), using integer fixed-point (scale 16384)
public class TrigTables
{
	public static final int SHIFT_HIGH_14336 = 14336;   // 0x3800
	public static final int MASK_6144 = 6144;
	public static final int SHIFT_BITS_14 = 14;
	public static final double ANGLE_SCALE = 2607.5945876176133D;
	public static final int TABLE_SIZE = 16384;         // number of entries, full cycle
	public static final int ANGLE_MASK = 16383;
	public static final int SHIFT_BITS_14_ALT = 14;
	public static final int MASK_1024 = 1024;
	public static final int ANGLE_MASK_ALT = 16383;
	public static final int MASK_2048 = 2048;
	public static final int CIRCLE_UNITS = 16384;
	public static final int MASK_12288 = 12288;
	public static final int MASK_10240 = 10240;
	public static final int MASK_4096 = 4096;
	public static final int CIRCLE_UNITS_ALT = 16384;
	public static final int HALF_CIRCLE_UNITS = 8192;

	public static int[] sinTable;   // precomputed sine values * 16384
	public static int[] cosTable;   // precomputed cosine values * 16384

	static
	{
		sinTable = new int[TABLE_SIZE];
		cosTable = new int[TABLE_SIZE];
		double step = 0.0003834951969714103;   // step = pi / 8192
		for (int i = 0; i < TABLE_SIZE; ++i)
		{
			// The int cast truncates toward zero, so entries lie in -16384..16384; index 0 gives
			// sin 0 and cos 16384.
			sinTable[i] = (int) (16384.0D * Math.sin((double) i * step));
			cosTable[i] = (int) (16384.0D * Math.cos((double) i * step));
		}
	}

	TrigTables() throws Throwable
	{
		throw new Error();   // prevent instantiation
	}

	public static float toRadians(int angle)
	{
		// Because 16384 is a power of two, the mask wraps any int, negatives included, into one
		// turn: -1 becomes 16383 and 16384 becomes 0, and 8192 then maps to pi.
		angle &= 16383;
		return (float) ((double) ((float) angle / 16384.0F) * 6.283185307179586D);
	}

	public static float toRadiansWrapped(int angle)
	{
		// The same wrap and scaling as toRadians.
		angle &= 16383;
		return (float) ((double) ((float) angle / 16384.0F) * 6.283185307179586D);
	}

	public static float toRadiansMasked(int angle)
	{
		// Also identical to toRadians, so all three return equal results for equal input.
		angle &= 16383;
		return (float) ((double) ((float) angle / 16384.0F) * 6.283185307179586D);
	}
}
