/**
 * A table update that reads an optional long key and a nullable string, then hands both to
 * addEntryShort with a fixed short of 255. Any read method fills the fields and either apply
 * method writes them. A static script helper takes four ints from a ScriptState's int stack to set
 * a Widget's offsets and alignment modes, then refreshes the layout.
 */
public class AddShortEntryUpdate extends TableUpdate {
	long longKey;
	String stringValue;
	ComponentSet componentSet;

	@Override
	void readStateAlt(PacketBuffer stream) {
		// a leading 255 means no key; otherwise step back and read the full long
		if (stream.readUnsignedByte(-1130636365) != 255) {
			stream.position -= -384389743;
			longKey = stream.readLongBig(-632719445) * -2423496251512914493L;
		}

		// The string follows the optional key, so a 255 marker leaves longKey at its preset value.
		stringValue = stream.readNullableString((byte) 3);
	}

	@Override
	void readStateIndexed(PacketBuffer stream, int dummy) {
		if (stream.readUnsignedByte(-1130636365) != 255) {
			stream.position -= -384389743;
			longKey = stream.readLongBig(-632719445) * -2423496251512914493L;
		}

		stringValue = stream.readNullableString((byte) -5);
	}

	@Override
	void applyToTarget(PropertyTable entry, int dummy) {
		entry.addEntryShort(longKey * 728170722352028395L, stringValue, (short) 255);
	}

	AddShortEntryUpdate(ComponentSet set) {
		componentSet = set;
		longKey = 2423496251512914493L;
		stringValue = null;
	}

	@Override
	void readState(PacketBuffer stream) {
		if (stream.readUnsignedByte(-1130636365) != 255) {
			stream.position -= -384389743;
			longKey = stream.readLongBig(-632719445) * -2423496251512914493L;
		}

		stringValue = stream.readNullableString((byte) -7);
	}

	@Override
	void applyToTarget(PropertyTable entry) {
		entry.addEntryShort(longKey * 728170722352028395L, stringValue, (short) 255);
	}

	static final void applyWidgetLayout(Widget comp, WidgetArray array, ScriptState state, int dummy) {
		// The stack size is lowered first. The four values read below start at that new index and
		// come in order as x offset, y offset, horizontal mode and vertical mode.
		state.intStackSize -= 2014236828;
		comp.offsetX = state.intStack[state.intStackSize * 2028895127] * -1338431165;
		comp.offsetY = state.intStack[1 + state.intStackSize * 2028895127] * 759025487;
		int horizontal = state.intStack[2 + state.intStackSize * 2028895127];

		// Modes outside 0 to 5 are clamped, so -2 becomes 0 and 9 becomes 5, and the byte casts
		// below always hold 0 to 5.
		if (horizontal < 0) {
			horizontal = 0;
		} else if (horizontal > 5) {
			horizontal = 5;
		}

		int vertical = state.intStack[3 + state.intStackSize * 2028895127];

		if (vertical < 0) {
			vertical = 0;
		} else if (vertical > 5) {
			vertical = 5;
		}

		comp.horizontalMode = (byte) horizontal;
		comp.verticalMode = (byte) vertical;
		FullScreenHelper.markEntityUpdated(comp, -1257115336);
		ShadowSettings.updateLayout(array, comp, (byte) 0);

		// The extra selection call happens only when the type check yields 0. The slot reset
		// happens only when the component has no definition key and the array is not read-only.
		if (636438009 * comp.type == 0) {
			IndexedTriggerEffect.sendSelection(array, comp, false, 1074064128);
		}

		if (-1 == comp.definitionKey * 559557539 && !array.readOnly) {
			SceneUtils.resetSlot(-1206620715 * comp.definitionId, 393269664);
		}
	}
}
