/**
 * Packs a list of ShapeType ordinals into one long, with count entries of ShapeType.blockCount
 * bits each, and maps an entry back through ShapeType.byCode. The add methods place the next
 * ordinal at bit blockCount * count and then increment count. The constructors start from a single
 * type or add an array's types in order.
 */
public class VertexAttributeSet {
	public final ShapeType getAttribute(int index) {
		return ShapeType.byCode((getSlot(index)));
	}

	VertexAttributeSet(ShapeType[] types) {
		for (int index = 0; index < types.length; index++)
			addAttributeAlt(types[index]);
	}

	public final int getCountAlt() {
		return count;
	}

	public final ShapeType getAttributeAlt(int index) {
		return ShapeType.byCode((getSlot(index)));
	}

	final void addAttribute(ShapeType type) {
		packed |= (long) (type.ordinal << ShapeType.blockCount * count++);
	}

	final void addAttributeAlt(ShapeType type) {
		packed |= (long) (type.ordinal << ShapeType.blockCount * count++);
	}

	public final int getCount() {
		return count;
	}

	public final int getCountSecond() {
		return count;
	}

	// Each attribute takes blockCount bits of the packed value; only the low four bits are read.
	final int getSlot(int index) {
		return (int) (packed >> ShapeType.blockCount * index & 15L);
	}

	VertexAttributeSet(ShapeType type) {
		// The single-type form stores the ordinal at bit 0 with a count of 1, the same as adding
		// it to an empty set.
		packed = (long) type.ordinal;
		count = 1;
	}

	final void addAttributeThird(ShapeType type) {
		packed |= (long) (type.ordinal << ShapeType.blockCount * count++);
	}

	int count;

	final int getSlotAlt(int index) {
		return (int) (packed >> ShapeType.blockCount * index & 15L);
	}

	public final ShapeType getAttributeThird(int index) {
		return ShapeType.byCode((getSlot(index)));
	}

	public final ShapeType getAttributeFourth(int index) {
		return ShapeType.byCode((getSlot(index)));
	}

	long packed;
}
