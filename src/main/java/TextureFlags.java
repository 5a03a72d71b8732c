/**
 * Pairs two booleans fixed at construction and exposes each through several equivalent getters.
 * Many static instances carry equal values (NONE, NONE_ALT and NONE_ALT2 are all false/false), yet
 * they stay distinct objects, so == tells them apart where the getters cannot. EMPTY and disabled
 * are the very same object as NONE.
 */
public class TextureFlags {
	public static TextureFlags NONE = new TextureFlags(false, false);
	public static TextureFlags PRIMARY = new TextureFlags(true, false);
	boolean primary;
	public static TextureFlags PRIMARY_ALT = new TextureFlags(true, false);
	public static TextureFlags NONE_ALT = new TextureFlags(false, false);
	static TextureFlags BOTH = new TextureFlags(true, true);
	static TextureFlags BOTH_ALT = new TextureFlags(true, true);
	boolean secondary;
	public static TextureFlags NONE_ALT2 = new TextureFlags(false, false);
	// The world's state while no map is loaded: neither flag set.
	static TextureFlags EMPTY = NONE;
	static TextureFlags disabled = NONE;

	/**
	 * The int argument is ignored, as is the byte argument of isSecondary.
	 */
	boolean isPrimary(int i) {
		return primary;
	}

	public boolean isSecondary(byte i) {
		return secondary;
	}

	TextureFlags(boolean primary, boolean secondary) {
		this.primary = primary;
		this.secondary = secondary;
	}

	boolean isPrimary2() {
		return primary;
	}

	boolean isPrimary3() {
		return primary;
	}

	public boolean isSecondary2() {
		return secondary;
	}

	public boolean isSecondary3() {
		return secondary;
	}

	static TextureFlags PRIMARY_ALT2 = new TextureFlags(true, false);
}
