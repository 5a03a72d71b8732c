/**
 * Sine and cosine of the 16384-step angle circle as plain floats, for the float transforms.
 */
public class TrigTable {
	public static float[] sinTable;
	public static float[] cosTable;

	static {
		sinTable = new float[16384];
		cosTable = new float[16384];
		double step = 0.0003834951969714103;
		for (int i = 0; i < 16384; ++i) {
			sinTable[i] = (float) Math.sin((double) i * step);
			cosTable[i] = (float) Math.cos((double) i * step);
		}
	}

	TrigTable() throws Throwable {
		throw new Error();
	}
}
