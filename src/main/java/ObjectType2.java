/**
 * A client event reported to the server by its code, such as a toolkit that failed to start or
 * safe mode chosen while loading.
 */
public class ObjectType2 {

	public static final ObjectType2 TYPE_PRIMARY = new ObjectType2(0);
	public static final ObjectType2 TYPE_SECONDARY = new ObjectType2(1);
	public static final ObjectType2 TYPE_A = new ObjectType2(2);
	public static final ObjectType2 TYPE_B = new ObjectType2(3);
	public static final ObjectType2 keyTriggered = new ObjectType2(4);
	public static final ObjectType2 safeMode = new ObjectType2(5);
	public static final ObjectType2 noDetail = new ObjectType2(6);

	final int code;

	ObjectType2(int code) {
		this.code = code;
	}

	public int getCode(int unused) {
		return code;
	}

	/**
	 * A two-bit size class, then a count of 0, 5, 8 or 11 bits.
	 */
	static int readVariableLength(CipheredBitReader reader, int unused) {
		int sizeClass = reader.readBits(2, 0);
		if (sizeClass == 0) {
			return 0;
		} else if (sizeClass == 1) {
			return reader.readBits(5, 0);
		} else if (sizeClass == 2) {
			return reader.readBits(8, 0);
		} else {
			return reader.readBits(11, 0);
		}
	}
}
