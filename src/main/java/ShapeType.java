/**
 * Defines twelve fixed ShapeType instances, each holding a code, an ordinal below 16, a bit count
 * and a clipboard mode from which the constructor derives sizeBytes. All are built during class
 * initialisation: shape0 at its declaration, the rest in the static block, before the named
 * aliases are assigned. Three lookup methods map ordinals 0 to 6 to the first seven instances and
 * return null otherwise.
 */
public class ShapeType {

	public static ShapeType shape4;
	public static ShapeType shape1;
	public static ShapeType shape2;
	static final int maxIndex = 16;
	public static ShapeType shape6;
	public static ShapeType shape5;
	static ShapeType shape11;
	static ShapeType shape7;
	static ShapeType shape8;
	static ShapeType shape9;
	static ShapeType shape10;
	public int sizeBytes;
	public int code;
	public static ShapeType shape0 = new ShapeType(11, 0, 3, ClipboardMode.primary);
	static int blockCount;
	int ordinal;
	public static ShapeType shape3;
	int bits;
	ClipboardMode clipboardMode;

	static {
		shape1 = new ShapeType(9, 1, 3, ClipboardMode.primary);
		shape2 = new ShapeType(4, 2, 4, ClipboardMode.secondary);
		shape3 = new ShapeType(2, 3, 1, ClipboardMode.primary);
		shape4 = new ShapeType(5, 4, 2, ClipboardMode.primary);
		shape5 = new ShapeType(0, 5, 3, ClipboardMode.primary);
		shape6 = new ShapeType(1, 6, 4, ClipboardMode.primary);
		shape7 = new ShapeType(7, 7, 4, ClipboardMode.primary);
		shape8 = new ShapeType(8, 8, 4, ClipboardMode.primary);
		shape9 = new ShapeType(3, 9, 4, ClipboardMode.primary);
		shape10 = new ShapeType(10, 10, 3, ClipboardMode.primary);
		shape11 = new ShapeType(6, 11, 3, ClipboardMode.primary);
		blockCount = BitUtil.bitsNeeded(16, (byte) 0);
	}

	/**
	 * The seven vertex attributes a declaration holds (byCode's range), by use: position and
	 * normal three floats, colour four bytes, texture coordinates one to four floats. Declared
	 * after the static block, which makes the shapes they name.
	 */
	public static final ShapeType POSITION = shape0;
	public static final ShapeType NORMAL = shape1;
	public static final ShapeType COLOUR = shape2;
	/**
	 * Same object as COLOUR, so the two names compare equal with ==.
	 */
	public static final ShapeType COLOR = COLOUR;
	public static final ShapeType TEX_COORD_1 = shape3;
	public static final ShapeType TEX_COORD_2 = shape4;
	public static final ShapeType TEX_COORD_3 = shape5;
	public static final ShapeType TEX_COORD_4 = shape6;
	/**
	 * TEXCOORD is shape4, the second texture-coordinate set, not the first.
	 */
	public static final ShapeType TEXCOORD = TEX_COORD_2;

	/**
	 * Maps by ordinal, not by the code field: byCode(0) returns shape0, whose code is 11. Ordinals
	 * 7 to 11 and every other value give null.
	 */
	static ShapeType byCode(int code) {
		switch (code) {
		case 0:
			return shape0;
		case 1:
			return shape1;
		case 2:
			return shape2;
		case 3:
			return shape3;
		case 4:
			return shape4;
		case 5:
			return shape5;
		case 6:
			return shape6;
		default:
			return null;
		}
	}
	
	/**
	 * Same mapping as byCode.
	 */
	static ShapeType byCodeAlt(int code) {
		switch (code) {
		case 0:
			return shape0;
		case 1:
			return shape1;
		case 2:
			return shape2;
		case 3:
			return shape3;
		case 4:
			return shape4;
		case 5:
			return shape5;
		case 6:
			return shape6;
		default:
			return null;
		}
	}
	
	ShapeType(int code, int ordinal, int bits, ClipboardMode clipboardMode) {
		this.code = code;
		this.ordinal = ordinal;
		this.bits = bits;
		this.clipboardMode = clipboardMode;
		// sizeBytes is set here from bits and the mode's mask scaled by a constant.
		this.sizeBytes = this.bits * (this.clipboardMode.mask * 881930587);
		// Ordinals must stay below 16; a larger one makes this constructor throw, which during the
		// static block fails initialisation of ShapeType.
		if (this.ordinal >= maxIndex)
			throw new RuntimeException();
	}
	
	/**
	 * Same mapping as byCode.
	 */
	static ShapeType byCodeAlt2(int code) {
		switch (code) {
		case 0:
			return shape0;
		case 1:
			return shape1;
		case 2:
			return shape2;
		case 3:
			return shape3;
		case 4:
			return shape4;
		case 5:
			return shape5;
		case 6:
			return shape6;
		default:
			return null;
		}
	}
}
