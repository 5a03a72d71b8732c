/**
 * Wraps one packed int of flag bits plus a secondary int, and each instance getter multiplies the
 * stored flags back before reading them. Several boolean getters test bit 0. Bits 21, 22 and 23
 * each have their own group of getters, and bits 18 to 20 form a three-bit category. The
 * shifted-flag methods test bit n+1 for a caller's n. DEFAULT holds flags 0 and secondary -1.
 * Static helpers pull a seven-bit field from any packed int and clear two shared model caches.
 */
public final class FlagSettings extends LinkedNode2 {
	public static final int FLAG_2 = 2;
	public int secondaryValue;
	public static final int FLAG_4 = 4;
	public static final int FLAG_8 = 8;
	public static final int FLAG_16 = 16;
	public static final int FLAG_32 = 32;
	public static final int FLAG_1 = 1;
	public static final int FLAG_64 = 64;
	public int flags;
	static FlagSettings DEFAULT = new FlagSettings(0, -1);

	/**
	 * Takes bits 11 to 17. For 0x3800 (bits 11 to 13 set) it returns 7. extractChannel and
	 * extractIndex compute the same.
	 */
	static final int extractSlot(int packed) {
		return packed >> 11 & 0x7f;
	}

	public final boolean hasFlagOne(byte guard) {
		boolean result;
		// The guard matters only when bit 0 is set. A guard of -1 or higher then throws
		// IllegalStateException instead of returning true. With bit 0 clear, it returns false for
		// any guard.
		if ((flags * 804763751 & FLAG_1) != 0)
			if (guard < -1)
				result = true;
			else
				throw new IllegalStateException();
		else
			result = false;
		return result;
	}

	public final boolean hasFlag23() {
		if ((flags * 804763751 >> 23 & FLAG_1) != 0) {
			return true;
		}
		return false;
	}

	public final int getFlagsLevel(int ignored) {
		return SceneEventRouter.unpackField11(flags * 804763751, (byte) 10);
	}

	public final int getCategory(byte ignored) {
		// Reads bits 18 to 20. Flags of 0x1C0000 give 7 and flags of 0x40000 give 1. getKind and
		// getTier compute the same.
		return flags * 804763751 >> 18 & 0x7;
	}

	public final boolean hasFlag21(int ignored) {
		if ((804763751 * flags >> 21 & FLAG_1) != 0) {
			return true;
		}
		return false;
	}

	public final boolean hasFlag22(int ignored) {
		if ((804763751 * flags >> 22 & FLAG_1) != 0) {
			return true;
		}
		return false;
	}

	static final int extractChannel(int packed) {
		return packed >> 11 & 0x7f;
	}

	public final boolean isEnabled() {
		if ((flags * 804763751 & FLAG_1) != 0) {
			return true;
		}
		return false;
	}

	public final boolean isVisible() {
		if ((flags * 804763751 & FLAG_1) != 0) {
			return true;
		}
		return false;
	}

	public final boolean isHidden(byte ignored) {
		if ((flags * 804763751 >> 23 & FLAG_1) != 0) {
			return true;
		}
		return false;
	}

	public final boolean isActive() {
		if ((flags * 804763751 & FLAG_1) != 0) {
			return true;
		}
		return false;
	}

	public final boolean hasShiftedFlag(int bit) {
		// Addition binds tighter than the shift, so bit n+1 is tested. hasShiftedFlag(0) checks
		// bit 1 and hasShiftedFlag(2) checks bit 3, the same as the two variants below.
		if ((flags * 804763751 >> bit + 1 & FLAG_1) != 0) {
			return true;
		}
		return false;
	}

	public final boolean hasShiftedFlagAlt(int bit) {
		if ((flags * 804763751 >> bit + 1 & FLAG_1) != 0) {
			return true;
		}
		return false;
	}

	public final boolean isSolid() {
		if ((flags * 804763751 & FLAG_1) != 0) {
			return true;
		}
		return false;
	}

	public final boolean hasShiftedFlagPadded(int bit, byte ignored) {
		if ((flags * 804763751 >> bit + 1 & FLAG_1) != 0) {
			return true;
		}
		return false;
	}

	public final boolean isBlocking() {
		if ((804763751 * flags >> 22 & FLAG_1) != 0) {
			return true;
		}
		return false;
	}

	public final int getFlagsLevelCopy() {
		return SceneEventRouter.unpackField11(flags * 804763751, (byte) 71);
	}

	public final int getKind() {
		return flags * 804763751 >> 18 & 0x7;
	}

	public final int getTier() {
		return flags * 804763751 >> 18 & 0x7;
	}

	public final boolean isTransparent() {
		if ((804763751 * flags >> 21 & FLAG_1) != 0) {
			return true;
		}
		return false;
	}

	public final boolean isAnimated() {
		if ((804763751 * flags >> 21 & FLAG_1) != 0) {
			return true;
		}
		return false;
	}

	public final boolean isCollidable() {
		if ((804763751 * flags >> 21 & FLAG_1) != 0) {
			return true;
		}
		return false;
	}

	static final int extractIndex(int packed) {
		return packed >> 11 & 0x7f;
	}

	public final boolean isRotated() {
		if ((804763751 * flags >> 21 & FLAG_1) != 0) {
			return true;
		}
		return false;
	}

	public final boolean isLocked() {
		if ((flags * 804763751 >> 23 & FLAG_1) != 0) {
			return true;
		}
		return false;
	}

	public FlagSettings(int flagBits, int secondary) {
		// Both arguments are stored multiplied by constants, and the getters multiply flags by
		// another before testing bits. The constructor and every getter must therefore change
		// together.
		flags = flagBits * -953425065;
		secondaryValue = secondary * 283712847;
	}

	public final boolean isPinned() {
		if ((flags * 804763751 >> 23 & FLAG_1) != 0) {
			return true;
		}
		return false;
	}

	/**
	 * Each cache is cleared while holding only its own lock, one after the other, so this method
	 * never holds both locks at once.
	 */
	public static void clearCaches(int ignored) {
		synchronized (AnimatedModelState.modelCache) {
			AnimatedModelState.modelCache.clearAll((byte) 1);
		}
		synchronized (AnimatedModelState.basicCache) {
			AnimatedModelState.basicCache.clearAll((byte) 1);
		}
	}
}
