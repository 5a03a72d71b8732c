public class LongNode extends LinkedNode2 {

	// Stored scaled: the real value is value * -7550441896309124407L.
	public long value;

	public LongNode(long value) {
		this.value = value * -6661091733013911687L;
	}
}
