/*
 * Holds a set of single-bit flag constants and some integer fields that are scaled by a constant
 * multiplier when read. It also has three static helpers: one pops a string from a script state's
 * object stack and passes it to DefinitionLoader.addFriend, one fills a four-element array with a
 * single value and hands it with a player to ConfigEntry.applyTransform, and one packs a location
 * entity's fields into a 64-bit key.
 */
import java.util.Arrays;

public abstract class BitFlagBuffer {
	
	/**
	 * Each flag is a single bit named after its decimal value, so flags can be ORed together
	 * without overlapping; FLAG_4 is declared further down.
	 */
	public static final int FLAG_4096 = 1 << 12;
	public static final int FLAG_2 = 1 << 1;
	public static final int FLAG_16 = 1 << 4;
	public static final int FLAG_32 = 1 << 5;
	public static final int FLAG_64 = 1 << 6;
	public static final int FLAG_256 = 1 << 8;
	public static final int FLAG_512 = 1 << 9;
	public static final int FLAG_2048 = 1 << 11;

	protected int index;

	protected int offset;

	protected int position;

	protected int size;

	protected int capacity = 1990782533;

	protected int length;

	protected int limit = 1174133395;

	public static final int FLAG_4 = 1 << 2;

	BitFlagBuffer() {
		index = -1845569479;
		offset = -978561431;
	}

	/**
	 * The argument is ignored, so this returns the same value as getSize.
	 */
	public int getSizeAt(int arg0) {
		return size * 699484453;
	}
	
	public int getSize() {
		return size * 699484453;
	}
	
	static final void sendMessageOp(ScriptState arg0, byte b) {
		String a = (((String) (arg0.objectStack[(arg0.objectStackSize -= 1803340247) * -443336217]))
				);
		DefinitionLoader.addFriend(a, true, -91633347);
	}

	public static void fillSceneArray(Player node, int data, int plane, int anInt) {
		int[] writeOuts = new int[4];
		Arrays.fill(writeOuts, 0, writeOuts.length, data);
		ConfigEntry.applyTransform(node, writeOuts, plane, false, 1040119995);
	}

	// Packs the coordinates, type, orientation, definition flags and object id into one key.
	static long buildPackedKey(LocEntity plat, int level, int plane, int anInt) {
        long midFlag = 4194304L;
        long signFlag = Long.MIN_VALUE;
        ConfigEntry2 config = client.cacheManager.getObjectLoader(-16777216).getConfig(plat.getLocId(-469085050), -2049900321);
        // Level sits in bits 0-6, plane in 7-13, category in 14-19 and orientation from bit 20 up,
        // and bit 30 is always set; the fields stay apart only while level and plane are below 128
        // and category below 64. The expression is computed in int arithmetic and then widened to
        // long.
        long key = level | plane << 7 | plat.getCategory(-363238892) << 14 | plat.getOrientation(832082740) << 20
                | 0x40000000;

        // A scaled interactType of zero sets bit 63, which makes such keys negative.
        if (-1158436491 * config.interactType == 0) {
            key |= signFlag;
        }

        if (1 == 2032102137 * config.clipType) {
            key |= midFlag;
        }
        // The id fills the upper 32 bits, and because this is an OR it never clears the flag bits
        // set above.
        key |= (long) plat.getLocId(1822219313) << 32;
        return key;
	}

}
