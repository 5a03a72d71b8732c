/**
 * One change in a ComponentSet: reads its own payload from the stream and applies it to a
 * PropertyTable.
 */
public abstract class TableUpdate extends LinkedNode2 {

	TableUpdate() {
	}

	abstract void readState(PacketBuffer stream);

	abstract void readStateIndexed(PacketBuffer stream, int dummy);

	abstract void readStateAlt(PacketBuffer stream);

	abstract void applyToTarget(PropertyTable entry, int dummy);

	abstract void applyToTarget(PropertyTable entry);
}
