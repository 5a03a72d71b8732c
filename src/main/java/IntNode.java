public class IntNode extends LinkedNode2 {

	// Stored scaled: the real value is value * -1022666323.
	public int value;

	public IntNode(int value) {
		this.value = value * 2126606885;
	}
}
