/**
 * A LinkedNode2 subclass carrying one public short, set by its constructor.
 */
public class ShortNode extends LinkedNode2 {

	public short value;

	public ShortNode(short value) {
		this.value = value;
	}
}
