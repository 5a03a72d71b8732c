/**
 * One inventory type: the number of slots an inventory of this type has.
 */
public class InventoryType {
	// kept in encoded form; readers decode it with -835997759
	public int size;

	void decode(PacketBuffer buffer) {
		this.size = buffer.readUnsignedShort((byte) 0) * -2063572927;
	}
}
