/**
 * A composite cache key of five ints, a kind tag and a flag, which it hashes with a table-driven
 * CRC-64 and compares field by field. The three hash methods feed the same 14 bytes through the
 * same table. The three comparison methods accept only another CrcKey whose scaled fields and flag
 * all match, so keys that compare equal always hash alike. Each field enters both hashing and
 * comparison as the product of the field and its own constant.
 */
public class CrcKey implements CacheKey {
	int kindTag;
	int keyTwo;
	int keyThree;
	int keyFour;
	int keyFive;
	int seedKey;
	boolean flag;

	// CRC-64 over the key fields, the wider fields fed high byte first
	@Override
	public long computeCrc64() {
		long[] table = PacketBuffer.crc64Table;
		// The register starts at all ones; each step shifts it right 8 and XORs in the table entry
		// indexed by its low byte XOR the next input byte. Bytes fed: seedKey 1, keyTwo 2,
		// keyThree 4, keyFour 1, keyFive 4, kindTag 1, flag 1, for 14 in all.
		long crc = -1L;
		// Only the low 8 bits of this product reach the hash, so keys differing only above bit 7
		// collide here, though the comparison methods still tell them apart.
		crc = crc >>> 8 ^ table[(int) ((crc ^ -803732665 * this.seedKey) & 0xffL)];
		// keyTwo contributes only its two low bytes, bits 8 to 15 first; higher bits do not affect
		// the hash.
		crc = crc >>> 8 ^ table[(int) ((crc ^ -914248973 * this.keyTwo >> 8) & 0xffL)];
		crc = crc >>> 8 ^ table[(int) ((crc ^ -914248973 * this.keyTwo) & 0xffL)];
		// The int is sign-extended when shifted and promoted to long, but the 0xff mask keeps just
		// the selected byte, so negative values hash the same way as positive ones.
		crc = crc >>> 8 ^ table[(int) ((crc ^ -377339581 * this.keyThree >> 24) & 0xffL)];
		crc = crc >>> 8 ^ table[(int) ((crc ^ this.keyThree * -377339581 >> 16) & 0xffL)];
		crc = crc >>> 8 ^ table[(int) ((crc ^ this.keyThree * -377339581 >> 8) & 0xffL)];
		crc = crc >>> 8 ^ table[(int) ((crc ^ this.keyThree * -377339581) & 0xffL)];
		crc = crc >>> 8 ^ table[(int) ((crc ^ this.keyFour * -363895725) & 0xffL)];
		crc = crc >>> 8 ^ table[(int) ((crc ^ this.keyFive * 993692135 >> 24) & 0xffL)];
		crc = crc >>> 8 ^ table[(int) ((crc ^ 993692135 * this.keyFive >> 16) & 0xffL)];
		crc = crc >>> 8 ^ table[(int) ((crc ^ 993692135 * this.keyFive >> 8) & 0xffL)];
		crc = crc >>> 8 ^ table[(int) ((crc ^ 993692135 * this.keyFive) & 0xffL)];
		crc = crc >>> 8 ^ table[(int) ((crc ^ 1255794113 * this.kindTag) & 0xffL)];
		// The flag becomes a final byte of 0 or 1.
		crc = crc >>> 8 ^ table[(int) ((crc ^ (this.flag ? 1 : 0)) & 0xffL)];
		// No final XOR is applied; the register is returned as it stands.
		return crc;
	}

	@Override
	public long computeCrc64Copy() {
		// Same table, start value and 14-byte order as computeCrc64, so both return the same value
		// for any key.
		long[] table = PacketBuffer.crc64Table;
		long crc = -1L;
		crc = crc >>> 8 ^ table[(int) ((crc ^ -803732665 * this.seedKey) & 0xffL)];
		crc = crc >>> 8 ^ table[(int) ((crc ^ -914248973 * this.keyTwo >> 8) & 0xffL)];
		crc = crc >>> 8 ^ table[(int) ((crc ^ -914248973 * this.keyTwo) & 0xffL)];
		crc = crc >>> 8 ^ table[(int) ((crc ^ -377339581 * this.keyThree >> 24) & 0xffL)];
		crc = crc >>> 8 ^ table[(int) ((crc ^ this.keyThree * -377339581 >> 16) & 0xffL)];
		crc = crc >>> 8 ^ table[(int) ((crc ^ this.keyThree * -377339581 >> 8) & 0xffL)];
		crc = crc >>> 8 ^ table[(int) ((crc ^ this.keyThree * -377339581) & 0xffL)];
		crc = crc >>> 8 ^ table[(int) ((crc ^ this.keyFour * -363895725) & 0xffL)];
		crc = crc >>> 8 ^ table[(int) ((crc ^ this.keyFive * 993692135 >> 24) & 0xffL)];
		crc = crc >>> 8 ^ table[(int) ((crc ^ 993692135 * this.keyFive >> 16) & 0xffL)];
		crc = crc >>> 8 ^ table[(int) ((crc ^ 993692135 * this.keyFive >> 8) & 0xffL)];
		crc = crc >>> 8 ^ table[(int) ((crc ^ 993692135 * this.keyFive) & 0xffL)];
		crc = crc >>> 8 ^ table[(int) ((crc ^ 1255794113 * this.kindTag) & 0xffL)];
		crc = crc >>> 8 ^ table[(int) ((crc ^ (this.flag ? 1 : 0)) & 0xffL)];
		return crc;
	}

	@Override
	public boolean equalsKey(final CacheKey other) {
		// instanceof is false for null, so a null argument returns false rather than throwing.
		if (!(other instanceof CrcKey))
			return false;
		final CrcKey key = (CrcKey) other;
		// Every constant here is odd, so multiplying by it is one-to-one on 32-bit ints and
		// comparing products gives the same result as comparing the raw fields.
		if (key.seedKey * -803732665 != this.seedKey * -803732665)
			return false;
		if (key.keyTwo * -914248973 != this.keyTwo * -914248973)
			return false;
		if (this.keyThree * -377339581 != -377339581 * key.keyThree)
			return false;
		if (-363895725 * key.keyFour != this.keyFour * -363895725)
			return false;
		if (993692135 * key.keyFive != 993692135 * this.keyFive)
			return false;
		if (1255794113 * key.kindTag != this.kindTag * 1255794113)
			return false;
		if (this.flag != key.flag)
			return false;
		return true;
	}

	@Override
	public long computeCrc64Again() {
		// Identical steps to computeCrc64, so the result matches it for every key.
		long[] table = PacketBuffer.crc64Table;
		long crc = -1L;
		crc = crc >>> 8 ^ table[(int) ((crc ^ -803732665 * this.seedKey) & 0xffL)];
		crc = crc >>> 8 ^ table[(int) ((crc ^ -914248973 * this.keyTwo >> 8) & 0xffL)];
		crc = crc >>> 8 ^ table[(int) ((crc ^ -914248973 * this.keyTwo) & 0xffL)];
		crc = crc >>> 8 ^ table[(int) ((crc ^ -377339581 * this.keyThree >> 24) & 0xffL)];
		crc = crc >>> 8 ^ table[(int) ((crc ^ this.keyThree * -377339581 >> 16) & 0xffL)];
		crc = crc >>> 8 ^ table[(int) ((crc ^ this.keyThree * -377339581 >> 8) & 0xffL)];
		crc = crc >>> 8 ^ table[(int) ((crc ^ this.keyThree * -377339581) & 0xffL)];
		crc = crc >>> 8 ^ table[(int) ((crc ^ this.keyFour * -363895725) & 0xffL)];
		crc = crc >>> 8 ^ table[(int) ((crc ^ this.keyFive * 993692135 >> 24) & 0xffL)];
		crc = crc >>> 8 ^ table[(int) ((crc ^ 993692135 * this.keyFive >> 16) & 0xffL)];
		crc = crc >>> 8 ^ table[(int) ((crc ^ 993692135 * this.keyFive >> 8) & 0xffL)];
		crc = crc >>> 8 ^ table[(int) ((crc ^ 993692135 * this.keyFive) & 0xffL)];
		crc = crc >>> 8 ^ table[(int) ((crc ^ 1255794113 * this.kindTag) & 0xffL)];
		crc = crc >>> 8 ^ table[(int) ((crc ^ (this.flag ? 1 : 0)) & 0xffL)];
		return crc;
	}

	/**
	 * Leaves every int at zero and the flag false until the caller sets them.
	 */
	CrcKey() {
	}

	@Override
	public boolean matchesKey(final CacheKey other) {
		// Runs the same checks as equalsKey, with the same outcome for every pair.
		if (!(other instanceof CrcKey))
			return false;
		final CrcKey key = (CrcKey) other;
		if (key.seedKey * -803732665 != this.seedKey * -803732665)
			return false;
		if (key.keyTwo * -914248973 != this.keyTwo * -914248973)
			return false;
		if (-377339581 * this.keyThree != key.keyThree * -377339581)
			return false;
		if (key.keyFour * -363895725 != this.keyFour * -363895725)
			return false;
		if (993692135 * key.keyFive != 993692135 * this.keyFive)
			return false;
		if (key.kindTag * 1255794113 != this.kindTag * 1255794113)
			return false;
		if (this.flag != key.flag)
			return false;
		return true;
	}

	@Override
	public boolean sameKey(final CacheKey other) {
		// Runs the same seven checks as matchesKey, so the two always agree.
		if (!(other instanceof CrcKey))
			return false;
		final CrcKey key = (CrcKey) other;
		if (key.seedKey * -803732665 != this.seedKey * -803732665)
			return false;
		if (key.keyTwo * -914248973 != this.keyTwo * -914248973)
			return false;
		if (-377339581 * this.keyThree != key.keyThree * -377339581)
			return false;
		if (key.keyFour * -363895725 != this.keyFour * -363895725)
			return false;
		if (993692135 * key.keyFive != 993692135 * this.keyFive)
			return false;
		if (key.kindTag * 1255794113 != this.kindTag * 1255794113)
			return false;
		if (this.flag != key.flag)
			return false;
		return true;
	}
}
