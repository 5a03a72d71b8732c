/**
 * A table update that reads a 32-bit int and a 64-bit long and passes both to setLongValue.
 */
public class SetLongUpdate extends TableUpdate {
	int amount;
	long bigAmount;
	ComponentSet componentSet;

	@Override
	void readStateAlt(PacketBuffer stream) {
		amount = stream.readIntLeB(1097722201) * -808345615;
		// The int precedes the long on the wire in every read method, so swapping these reads
		// would misalign everything read afterward.
		bigAmount = stream.readLongBig(-632719445) * -518617825314816989L;
	}

	@Override
	void readStateIndexed(PacketBuffer stream, int dummy) {
		amount = stream.readIntLeB(1097722201) * -808345615;
		bigAmount = stream.readLongBig(-632719445) * -518617825314816989L;
	}

	@Override
	void applyToTarget(PropertyTable entry) {
		// Both fields are multiplied by a second constant on the way out, and both apply methods
		// make this same call.
		entry.setLongValue(amount * -1372884719, bigAmount * 3991735060840043403L);
	}

	@Override
	void readState(PacketBuffer stream) {
		amount = stream.readIntLeB(1097722201) * -808345615;
		bigAmount = stream.readLongBig(-632719445) * -518617825314816989L;
	}

	SetLongUpdate(ComponentSet set) {
		componentSet = set;
	}

	@Override
	void applyToTarget(PropertyTable entry, int dummy) {
		entry.setLongValue(amount * -1372884719, bigAmount * 3991735060840043403L);
	}
}
