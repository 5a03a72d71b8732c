/**
 * One loading screen: the elements it draws, in drawing order. The record is a count byte, then
 * for each element its kind id and the element's own record as that kind's reader reads it. The
 * kind ids are the ids the loading-screen archive lists in its header (BoundedRenderTarget.getAllTypes,
 * 1 to 10), in the order ScriptFlagType declares the kinds: 1 text, 2 location, 3 sprite,
 * 4 extended sprite, 5 map region with extras, 6 decorated, 7 variant, 8 box, 9 settings,
 * 10 window.
 */
public class LoadGroupDefinition {
	KindProvider[] descriptors;

	LoadGroupDefinition() {
		this.descriptors = new KindProvider[0];
	}

	void decode(PacketBuffer buffer, short unused) {
		int count = buffer.readUnsignedByte(-1130636365);
		this.descriptors = new KindProvider[count];
		for (int i = 0; i < count; i++) {
			int kind = buffer.readUnsignedByte(-1130636365);
			this.descriptors[i] = readElement(buffer, kind);
		}
	}

	static KindProvider readElement(PacketBuffer buffer, int kind) {
		switch (kind) {
		case 1:
			return ComponentDefinition2.readBlock(buffer, 0);
		case 2:
			return ScriptOps3.decodeSpawnInfo(buffer, 0);
		case 3:
			return ObjectSpawnException.readObjectSpawn(buffer, (byte) 0);
		case 4:
			return ObjectModelSet.readCustomLocation(buffer, 0);
		case 5:
			return EntryTable.decodeExtendedData(buffer, (byte) 0);
		case 6:
			return DecoratedRenderable.readDecoratedRenderable(buffer);
		case 7:
			return VariantRenderable.readVariantRenderable(buffer);
		case 8:
			return BoxRenderable.readBoxRenderable(buffer);
		case 9:
			return GameSettings.readSettings(buffer);
		case 10:
			return ClientWindow.readWindow(buffer);
		default:
			throw new RuntimeException("" + kind);
		}
	}
}
