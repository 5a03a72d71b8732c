/**
 * A node of NamedNodeTable: held in the array at slotIndex and in the hash table by its name.
 */
public class NamedNode extends LinkedNode2 {
	int slotIndex;
	String name;

	NamedNode() {
	}
}
