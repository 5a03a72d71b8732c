/**
 * A linked-list node carrying one arbitrary object as its value.
 */
public class ObjectNode extends LinkedNode2 {

	public Object value;

	public ObjectNode(Object value) {
		this.value = value;
	}
}
