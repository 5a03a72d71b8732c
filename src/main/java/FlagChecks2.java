/**
 * Static bit tests on an int flags word; the second int, mask, is read only where its 0x37 bits
 * matter. Simple helpers return true when flags has any bit of one hex constant. Compound checks
 * chain these helpers with early returns or with the non-short-circuit | and &, so every operand
 * of those operators is evaluated. Many helpers repeat the same test under suffixed names, and
 * several return false for every input. Every member is static, and the constructor throws, so no
 * instance exists.
 */
public class FlagChecks2 {

	/**
	 * True only when flags has bit 0x800 and mask has any of the bits 0x37. For example, flags
	 * 0x800 with mask 0x04 passes, while mask 0x08 fails because 0x08 & 0x37 is 0.
	 */
	static final boolean hasSneakMask(int flags, int mask) { if ((flags & 0x800) != 0 && (mask & 0x37) != 0) return true; return false; }
	/**
	 * Either bit 0x20 or bit 0x01 is enough.
	 */
	static final boolean hasMask21(int flags, int mask) { if ((flags & 0x21) != 0) return true; return false; }
	/**
	 * Either bit 0x20 or bit 0x02 is enough.
	 */
	static final boolean hasMask22(int flags, int mask) { if ((flags & 0x22) != 0) return true; return false; }
	/**
	 * Returns false for every input.
	 */
	static final boolean neverFlagged(int flags, int mask) { return false; }
	static final boolean hasMask37(int flags, int mask) { if ((flags & 0x37) != 0) return true; return false; }
	/**
	 * Needs both bits of 0x220 at once (0x220 is 544), or either bit of 0x18. Flags 0x220 or 0x08
	 * give true; flags 0x200 alone gives false, because 0x200 & 0x220 is 0x200, not 544. The
	 * single | evaluates both sides.
	 */
	static final boolean hasMask220Or18(int flags, int mask) { return (flags & 0x220) == 544 | (flags & 0x18) != 0; }
	/**
	 * Any one of the bits 0x80000, 0x4000 or 0x80 is enough.
	 */
	static final boolean hasMask84080(int flags, int mask) { if ((flags & 0x84080) != 0) return true; return false; }
	static final boolean hasMask100(int flags, int mask) { if ((flags & 0x100) != 0) return true; return false; }
	static final boolean neverFlaggedA(int flags, int mask) { return false; }
	static final boolean hasMask10(int flags, int mask) { if ((flags & 0x10) != 0) return true; return false; }
	static final boolean hasMask8000(int flags, int mask) { if ((flags & 0x8000) != 0) return true; return false; }
	/**
	 * Either bit 0x100 or bit 0x80 is enough.
	 */
	static final boolean hasMask180(int flags, int mask) { if ((flags & 0x180) != 0) return true; return false; }
	static final boolean hasMask10000(int flags, int mask) { if ((flags & 0x10000) != 0) return true; return false; }
	static final boolean hasMask800(int flags, int mask) { if ((flags & 0x800) != 0) return true; return false; }
	/**
	 * Both helpers it consults return false for every input; neverFlaggedF ANDs in neverFlaggedA's
	 * false. So this method always returns false.
	 */
	static final boolean isFlaggedOrNotNeverA(int flags, int mask) {
		if (neverFlaggedA(flags, mask)) return true;
		if (neverFlaggedF(flags, mask)) return true;
		return false;
	}
	static final boolean hasMask800B(int flags, int mask) { if ((flags & 0x800) != 0) return true; return false; }
	static final boolean hasMask800C(int flags, int mask) { if ((flags & 0x800) != 0) return true; return false; }
	/**
	 * Returns true at the first step that matches: any of 0x10000, 0x20000 or 0x40000, then bit
	 * 0x02 or 0x20, then hasAnyBaseMask. Flags 0x02 returns at the second step.
	 */
	static final boolean isFlaggedWithMask70000(int flags, int mask) {
		if ((flags & 0x70000) != 0) return true;
		if (hasMask22(flags, mask)) return true;
		// This step adds only flags that have a 0x37 bit together with 0x800. For example, flags
		// 0x804 misses both earlier tests and passes here.
		if (hasAnyBaseMask(flags, mask)) return true;
		return false;
	}
	static final boolean hasMask10000B(int flags, int mask) { if ((flags & 0x10000) != 0) return true; return false; }
	/**
	 * Any of the bits 0x8000, 0x4000, 0x400, 0x100 or 0x80 is enough.
	 */
	static final boolean hasMaskC580(int flags, int mask) { if ((flags & 0xc580) != 0) return true; return false; }
	/**
	 * Bit 0x800 is required before anything else. With it, any of 0x9000, 0x84080 or 0x100 is
	 * enough on its own. Otherwise mask must have no 0x37 bit, and flags must have 0x2000, the
	 * hasMask220Or18 pattern, or 0x10000.
	 */
	static final boolean isEligibleStrict(int flags, int mask) {
		if (!hasMask800B(flags, mask)) return false;
		if ((flags & 0x9000) != 0 | hasMask84080(flags, mask) | hasMask100(flags, mask)) return true;
		// Worked case: flags 0x2800 with mask 0 gives true through 0x2000. The same flags with
		// mask 0x01 give false; that case is the one isSneakAndRange accepts instead.
		return (mask & 0x37) == 0 & ((flags & 0x2000) != 0 | hasMask220Or18(flags, mask) | hasMask10000(flags, mask));
	}
	static final boolean hasSneakMaskB(int flags, int mask) { if ((flags & 0x800) != 0 && (mask & 0x37) != 0) return true; return false; }
	/**
	 * Both operands run because & does not short-circuit. True only when flags has both 0x10 and
	 * 0x800, for example 0x810.
	 */
	static final boolean hasMask10AndMask800(int flags, int mask) { return hasMask10(flags, mask) & hasMask800O(flags, mask); }
	/**
	 * Same chain as isFlaggedWithMask70000, except the second step tests 0x21, so flags 0x01
	 * returns true early here.
	 */
	static final boolean isFlaggedWithMask21(int flags, int mask) {
		if ((flags & 0x70000) != 0) return true;
		if (hasMask21(flags, mask)) return true;
		if (hasAnyBaseMask(flags, mask)) return true;
		return false;
	}
	static final boolean isFlaggedWithMask22(int flags, int mask) {
		if ((flags & 0x70000) != 0) return true;
		if (hasMask22(flags, mask)) return true;
		if (hasAnyBaseMask(flags, mask)) return true;
		return false;
	}
	/**
	 * The second step tests 0x34. Flags 0x02 misses it and passes only when 0x800 is also set,
	 * through hasAnyBaseMask.
	 */
	static final boolean isFlaggedWithMask34(int flags, int mask) {
		if ((flags & 0x70000) != 0) return true;
		if (hasMask34(flags, mask)) return true;
		if (hasAnyBaseMask(flags, mask)) return true;
		return false;
	}
	/**
	 * The 0x37 bits of mask choose the branch: with any of them set, isSneakAndRangeD decides;
	 * with none, isEligibleStrict decides. The chosen result is computed first, and the final OR
	 * then also accepts 0x10000 or the hasMask220Or18 pattern.
	 */
	static final boolean isFlaggedDeferred(int flags, int mask) {
		boolean result = (mask & 0x37) != 0 ? isSneakAndRangeD(flags, mask) : isEligibleStrict(flags, mask);
		// Example: flags 0x10000 give true for any mask. Flags 0x900 with mask 0 give true through
		// isEligibleStrict's 0x100 test. With mask 0x01 the sneak branch finds no 0x2000, no range
		// pattern and no 0x10000, so the result is false.
		return (flags & 0x10000) != 0 | hasMask220Or18(flags, mask) | result;
	}
	/**
	 * The 0x84080 bits pass without 0x800. Every other path goes through isEligibleStrict and so
	 * needs 0x800.
	 */
	static final boolean isEligibleBasic(int flags, int mask) {
		if (hasMask84080(flags, mask)) return true;
		if (isEligibleStrict(flags, mask)) return true;
		return false;
	}
	static final boolean hasMask180B(int flags, int mask) { if ((flags & 0x180) != 0) return true; return false; }
	static final boolean isFlaggedOrNotNeverB(int flags, int mask) {
		if (neverFlaggedA(flags, mask)) return true;
		if (neverFlaggedF(flags, mask)) return true;
		return false;
	}
	static final boolean isEligibleBasicB(int flags, int mask) {
		if (hasMask84080(flags, mask)) return true;
		if (isEligibleStrict(flags, mask)) return true;
		return false;
	}
	static final boolean hasMask20(int flags, int mask) { if ((flags & 0x20) != 0) return true; return false; }
	static final boolean hasMask400(int flags, int mask) { if ((flags & 0x400) != 0) return true; return false; }
	/**
	 * neverFlaggedA always yields false, so the & is false for every input, although the 0x800
	 * test still runs.
	 */
	static final boolean hasMask666And800(int flags, int mask) { return neverFlaggedA(flags, mask) & hasMask800C(flags, mask); }
	/**
	 * The first test already accepts 0x800, and isEligibleStrict rejects anything without 0x800.
	 * So the result is true exactly when flags has 0x800 or 0x8000.
	 */
	static final boolean isEligibleWithMask8000(int flags, int mask) {
		if ((flags & 0x800) != 0 | hasMask8000(flags, mask)) return true;
		if (isEligibleStrict(flags, mask)) return true;
		return false;
	}
	static final boolean hasMask21B(int flags, int mask) { if ((flags & 0x21) != 0) return true; return false; }
	static final boolean hasMask22B(int flags, int mask) { if ((flags & 0x22) != 0) return true; return false; }
	static final boolean neverFlaggedB(int flags, int mask) { return false; }
	static final boolean hasMask37B(int flags, int mask) { if ((flags & 0x37) != 0) return true; return false; }
	static final boolean hasMask10B(int flags, int mask) { if ((flags & 0x10) != 0) return true; return false; }
	/**
	 * Flags with 0x40000 or 0x100 pass at once; otherwise isEligibleStrict decides. For example,
	 * flags 0x1800 pass there, through 0x1000 together with 0x800.
	 */
	static final boolean isEligibleWithMask40000(int flags, int mask) {
		if ((flags & 0x40000) != 0 | hasMask100(flags, mask)) return true;
		if (isEligibleStrict(flags, mask)) return true;
		return false;
	}
	/**
	 * Same test as hasMask220Or18.
	 */
	static final boolean hasMask220Or18B(int flags, int mask) { return (flags & 0x220) == 544 | (flags & 0x18) != 0; }
	static final boolean hasMask220Or18C(int flags, int mask) { return (flags & 0x220) == 544 | (flags & 0x18) != 0; }
	static final boolean hasMask100B(int flags, int mask) { if ((flags & 0x100) != 0) return true; return false; }
	static final boolean hasMask400B(int flags, int mask) { if ((flags & 0x400) != 0) return true; return false; }
	static final boolean neverFlaggedC(int flags, int mask) { return false; }
	static final boolean neverFlaggedD(int flags, int mask) { return false; }
	static final boolean hasMask37C(int flags, int mask) { if ((flags & 0x37) != 0) return true; return false; }
	static final boolean hasMask20B(int flags, int mask) { if ((flags & 0x20) != 0) return true; return false; }
	/**
	 * Same chain as isFlaggedWithMask70000, step for step.
	 */
	static final boolean isFlaggedWithMask70000B(int flags, int mask) {
		if ((flags & 0x70000) != 0) return true;
		if (hasMask22(flags, mask)) return true;
		if (hasAnyBaseMask(flags, mask)) return true;
		return false;
	}
	static final boolean hasMask10C(int flags, int mask) { if ((flags & 0x10) != 0) return true; return false; }
	/**
	 * The masks 0x21, 0x22 and 0x34 together cover 0x37, so this is true when flags has any 0x37
	 * bit and also 0x800. Flags 0x810 give true; flags 0x010 give false.
	 */
	static final boolean hasAnyBaseMask(int flags, int mask) { return (hasMask21(flags, mask) | hasMask22(flags, mask) | hasMask34(flags, mask)) & hasMask800(flags, mask); }
	static final boolean hasMask8000B(int flags, int mask) { if ((flags & 0x8000) != 0) return true; return false; }
	static final boolean hasMask8000C(int flags, int mask) { if ((flags & 0x8000) != 0) return true; return false; }
	static final boolean hasMask100C(int flags, int mask) { if ((flags & 0x100) != 0) return true; return false; }
	static final boolean hasMaskC580B(int flags, int mask) { if ((flags & 0xc580) != 0) return true; return false; }
	/**
	 * Any of the bits 0x20, 0x10 or 0x04 is enough.
	 */
	static final boolean hasMask34(int flags, int mask) { if ((flags & 0x34) != 0) return true; return false; }
	static final boolean hasMaskC580C(int flags, int mask) { if ((flags & 0xc580) != 0) return true; return false; }
	static final boolean hasMask800D(int flags, int mask) { if ((flags & 0x800) != 0) return true; return false; }
	static final boolean hasMask800E(int flags, int mask) { if ((flags & 0x800) != 0) return true; return false; }
	static final boolean hasMask800F(int flags, int mask) { if ((flags & 0x800) != 0) return true; return false; }
	static final boolean hasMask800G(int flags, int mask) { if ((flags & 0x800) != 0) return true; return false; }
	static final boolean hasMask800H(int flags, int mask) { if ((flags & 0x800) != 0) return true; return false; }
	/**
	 * Same condition as hasSneakMask: 0x800 in flags and any 0x37 bit in mask.
	 */
	static final boolean hasMask800And37(int flags, int mask) { if ((flags & 0x800) != 0 && (mask & 0x37) != 0) return true; return false; }
	/**
	 * The first test accepts 0x20000, 0x40000 or 0x10. The second step also needs 0x10, so the
	 * result is true exactly when flags has any bit of 0x60010.
	 */
	static final boolean isEligibleWithMask60000(int flags, int mask) {
		if ((flags & 0x60000) != 0 | hasMask10(flags, mask)) return true;
		if (hasMask10AndMask800(flags, mask)) return true;
		return false;
	}
	static final boolean hasMask800I(int flags, int mask) { if ((flags & 0x800) != 0) return true; return false; }
	static final boolean hasMask800J(int flags, int mask) { if ((flags & 0x800) != 0) return true; return false; }
	static final boolean hasMask800K(int flags, int mask) { if ((flags & 0x800) != 0) return true; return false; }
	static final boolean hasMask800L(int flags, int mask) { if ((flags & 0x800) != 0) return true; return false; }
	static final boolean hasMask800M(int flags, int mask) { if ((flags & 0x800) != 0) return true; return false; }
	static final boolean hasMask800N(int flags, int mask) { if ((flags & 0x800) != 0) return true; return false; }
	static final boolean hasMask800O(int flags, int mask) { if ((flags & 0x800) != 0) return true; return false; }
	static final boolean hasMask800P(int flags, int mask) { if ((flags & 0x800) != 0) return true; return false; }
	/**
	 * Same expression as hasAnyBaseMask.
	 */
	static final boolean isFlaggedAnyBase(int flags, int mask) { return (hasMask21(flags, mask) | hasMask22(flags, mask) | hasMask34(flags, mask)) & hasMask800(flags, mask); }
	static final boolean isFlaggedAnyBaseB(int flags, int mask) { return (hasMask21(flags, mask) | hasMask22(flags, mask) | hasMask34(flags, mask)) & hasMask800(flags, mask); }
	/**
	 * Counterpart of the last clause of isEligibleStrict: needs 0x800 in flags and a 0x37 bit in
	 * mask, plus 0x2000, the hasMask220Or18 pattern, or 0x10000. Flags 0x2800 with mask 0x01 give
	 * true.
	 */
	static final boolean isSneakAndRange(int flags, int mask) { return hasSneakMaskB(flags, mask) & ((flags & 0x2000) != 0 | hasMask220Or18(flags, mask) | hasMask10000(flags, mask)); }
	static final boolean neverFlaggedE(int flags, int mask) { return false; }
	static final boolean isSneakAndRangeB(int flags, int mask) { return hasSneakMaskB(flags, mask) & ((flags & 0x2000) != 0 | hasMask220Or18(flags, mask) | hasMask10000(flags, mask)); }
	static final boolean hasMask180C(int flags, int mask) { if ((flags & 0x180) != 0) return true; return false; }
	/**
	 * Same body as isEligibleStrict.
	 */
	static final boolean isEligibleStrictB(int flags, int mask) {
		if (!hasMask800B(flags, mask)) return false;
		if ((flags & 0x9000) != 0 | hasMask84080(flags, mask) | hasMask100(flags, mask)) return true;
		return (mask & 0x37) == 0 & ((flags & 0x2000) != 0 | hasMask220Or18(flags, mask) | hasMask10000(flags, mask));
	}
	static final boolean hasMask34B(int flags, int mask) { if ((flags & 0x34) != 0) return true; return false; }
	static final boolean hasMask10AndMask800B(int flags, int mask) { return hasMask10(flags, mask) & hasMask800O(flags, mask); }
	static final boolean isEligibleStrictC(int flags, int mask) {
		if (!hasMask800B(flags, mask)) return false;
		if ((flags & 0x9000) != 0 | hasMask84080(flags, mask) | hasMask100(flags, mask)) return true;
		return (mask & 0x37) == 0 & ((flags & 0x2000) != 0 | hasMask220Or18(flags, mask) | hasMask10000(flags, mask));
	}

	/**
	 * Every call throws Error, so the class is used only through its static methods.
	 */
	FlagChecks2() throws Throwable { throw new Error(); }
	/**
	 * Same chain as isFlaggedWithMask21.
	 */
	static final boolean isFlaggedWithMask21B(int flags, int mask) {
		if ((flags & 0x70000) != 0) return true;
		if (hasMask21(flags, mask)) return true;
		if (hasAnyBaseMask(flags, mask)) return true;
		return false;
	}
	static final boolean isFlaggedWithMask21C(int flags, int mask) {
		if ((flags & 0x70000) != 0) return true;
		if (hasMask21(flags, mask)) return true;
		if (hasAnyBaseMask(flags, mask)) return true;
		return false;
	}
	static final boolean isEligibleWithMask40000B(int flags, int mask) {
		if ((flags & 0x40000) != 0 | hasMask100(flags, mask)) return true;
		if (isEligibleStrict(flags, mask)) return true;
		return false;
	}
	static final boolean isFlaggedWithMask21D(int flags, int mask) {
		if ((flags & 0x70000) != 0) return true;
		if (hasMask21(flags, mask)) return true;
		if (hasAnyBaseMask(flags, mask)) return true;
		return false;
	}
	/**
	 * Same chain as isFlaggedWithMask34.
	 */
	static final boolean isFlaggedWithMask34B(int flags, int mask) {
		if ((flags & 0x70000) != 0) return true;
		if (hasMask34(flags, mask)) return true;
		if (hasAnyBaseMask(flags, mask)) return true;
		return false;
	}
	static final boolean hasMask800Q(int flags, int mask) { if ((flags & 0x800) != 0) return true; return false; }
	static final boolean isFlaggedWithMask34C(int flags, int mask) {
		if ((flags & 0x70000) != 0) return true;
		if (hasMask34(flags, mask)) return true;
		if (hasAnyBaseMask(flags, mask)) return true;
		return false;
	}
	static final boolean isFlaggedWithMask34D(int flags, int mask) {
		if ((flags & 0x70000) != 0) return true;
		if (hasMask34(flags, mask)) return true;
		if (hasAnyBaseMask(flags, mask)) return true;
		return false;
	}
	/**
	 * Same logic as isFlaggedDeferred, including the choice of branch from mask's 0x37 bits.
	 */
	static final boolean isFlaggedDeferredB(int flags, int mask) {
		boolean result = (mask & 0x37) != 0 ? isSneakAndRangeD(flags, mask) : isEligibleStrict(flags, mask);
		return (flags & 0x10000) != 0 | hasMask220Or18(flags, mask) | result;
	}
	static final boolean isEligibleBasicC(int flags, int mask) {
		if (hasMask84080(flags, mask)) return true;
		if (isEligibleStrict(flags, mask)) return true;
		return false;
	}
	static final boolean hasMask10AndMask800C(int flags, int mask) { return hasMask10(flags, mask) & hasMask800O(flags, mask); }
	static final boolean isSneakAndRangeC(int flags, int mask) { return hasSneakMaskB(flags, mask) & ((flags & 0x2000) != 0 | hasMask220Or18(flags, mask) | hasMask10000(flags, mask)); }
	/**
	 * Always false, for the same reason as isFlaggedOrNotNeverA.
	 */
	static final boolean isFlaggedOrNotNeverC(int flags, int mask) {
		if (neverFlaggedA(flags, mask)) return true;
		if (neverFlaggedF(flags, mask)) return true;
		return false;
	}
	static final boolean hasMask37D(int flags, int mask) { if ((flags & 0x37) != 0) return true; return false; }
	static final boolean hasMask20C(int flags, int mask) { if ((flags & 0x20) != 0) return true; return false; }
	static final boolean hasMask180D(int flags, int mask) { if ((flags & 0x180) != 0) return true; return false; }
	static final boolean hasMask180E(int flags, int mask) { if ((flags & 0x180) != 0) return true; return false; }
	/**
	 * isFlaggedDeferred takes this branch when mask has any 0x37 bit. For example, flags 0x808
	 * with mask 0x02 give true through bit 0x08.
	 */
	static final boolean isSneakAndRangeD(int flags, int mask) { return hasSneakMaskB(flags, mask) & ((flags & 0x2000) != 0 | hasMask220Or18(flags, mask) | hasMask10000(flags, mask)); }
	static final boolean hasMask20D(int flags, int mask) { if ((flags & 0x20) != 0) return true; return false; }
	static final boolean hasMask10AndMask800D(int flags, int mask) { return hasMask10(flags, mask) & hasMask800O(flags, mask); }
	/**
	 * Same as isEligibleWithMask60000: true when flags has any bit of 0x60010.
	 */
	static final boolean isEligibleWithMask60000B(int flags, int mask) {
		if ((flags & 0x60000) != 0 | hasMask10(flags, mask)) return true;
		if (hasMask10AndMask800(flags, mask)) return true;
		return false;
	}
	static final boolean hasMask20E(int flags, int mask) { if ((flags & 0x20) != 0) return true; return false; }
	/**
	 * neverFlaggedA is false, so the & yields false for every input, although hasMask800C is still
	 * evaluated.
	 */
	static final boolean neverFlaggedF(int flags, int mask) { return neverFlaggedA(flags, mask) & hasMask800C(flags, mask); }
	static final boolean hasMask400C(int flags, int mask) { if ((flags & 0x400) != 0) return true; return false; }
	static final boolean isEligibleWithMask60000C(int flags, int mask) {
		if ((flags & 0x60000) != 0 | hasMask10(flags, mask)) return true;
		if (hasMask10AndMask800(flags, mask)) return true;
		return false;
	}
	/**
	 * Same test as hasMask10000.
	 */
	static final boolean hasMask10000C(int flags, int mask) { if ((flags & 0x10000) != 0) return true; return false; }
}
