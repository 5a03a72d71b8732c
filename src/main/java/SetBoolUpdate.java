/**
 * A table update that reads an unsigned 16-bit position and a flag byte, then sets the boolean at
 * that position in a PropertyTable. A static script helper replaces a widget id on a ScriptState's
 * int stack with a field of the loaded component.
 */
public class SetBoolUpdate extends TableUpdate {
	int value;
	boolean flag;
	ComponentSet componentSet;
	static long defaultLong;

	@Override
	void applyToTarget(PropertyTable entry, int dummy) {
		entry.setBoolAt(value * -578759975, flag, 1909212266);
	}

	@Override
	void readState(PacketBuffer stream) {
		value = stream.readUnsignedShort((byte) -16) * -314012311;
		// Only a byte of exactly 1 gives true, so 0, 2 or 255 all give false.
		flag = stream.readUnsignedByte(-1130636365) == 1;
	}

	SetBoolUpdate(ComponentSet set) {
		componentSet = set;
		value = 314012311;
	}

	@Override
	void readStateIndexed(PacketBuffer stream, int dummy) {
		value = stream.readUnsignedShort((byte) -109) * -314012311;
		flag = stream.readUnsignedByte(-1130636365) == 1;
	}

	@Override
	void readStateAlt(PacketBuffer stream) {
		value = stream.readUnsignedShort((byte) -103) * -314012311;
		flag = stream.readUnsignedByte(-1130636365) == 1;
	}

	@Override
	void applyToTarget(PropertyTable entry) {
		entry.setBoolAt(value * -578759975, flag, 1956010480);
	}

	static final void pushDefinitionField(ScriptState state, byte b) {
		// pops a component id and pushes one of its fields back in the same slot
		int widgetId = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
		// The component is used without a null check, so the id must name a loaded component.
		Widget comp = ArcSteeringResolver.getLoadedComponent(widgetId, -2003416164);
		state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = comp.animMaxB * 1138935975;
	}
}
