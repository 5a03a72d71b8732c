/**
 * A table update that reads two 32-bit ints and passes them to setIntValue. The first int read
 * fills offsetX and becomes the first argument, and the second fills offsetY.
 */
public class SetIntUpdate extends TableUpdate {
	int offsetY;
	int offsetX;
	ComponentSet componentSet;

	@Override
	void readState(PacketBuffer stream) {
		offsetX = stream.readIntLeB(1097722201) * 709485443;
		offsetY = stream.readIntLeB(1097722201) * -219145029;
	}

	@Override
	void readStateIndexed(PacketBuffer stream, int dummy) {
		offsetX = stream.readIntLeB(1097722201) * 709485443;
		offsetY = stream.readIntLeB(1097722201) * -219145029;
	}

	SetIntUpdate(ComponentSet set) {
		componentSet = set;
	}

	@Override
	void applyToTarget(PropertyTable entry, int dummy) {
		// Both apply methods make the same call, and only the trailing argument differs.
		entry.setIntValue(offsetX * -915487957, 2089011315 * offsetY, 1854302405);
	}

	@Override
	void readStateAlt(PacketBuffer stream) {
		offsetX = stream.readIntLeB(1097722201) * 709485443;
		offsetY = stream.readIntLeB(1097722201) * -219145029;
	}

	@Override
	void applyToTarget(PropertyTable entry) {
		entry.setIntValue(offsetX * -915487957, 2089011315 * offsetY, 501263467);
	}
}
