/**
 * Static script and packet helpers. createBufferFor takes a packet from a pool and gives it a
 * ciphered buffer sized from the stat kind. Two script operations push the length of a requirement
 * set's extra ids or a widget's screen position. getNextPooledObject walks ItemSorter.items with a
 * shared cursor. The constructor throws, so the class is only used through its statics.
 */
public class PoolUtils {

	public static boolean lowMemory = false;

	PoolUtils() throws Throwable {
		// Throwing blocks any instance, even from inside the package.
		throw new Error();
	}

	public static OutgoingPacket createBufferFor(StatKind statKind, RenderContext renderContext, int byte2) {
		// The pooled packet is reused, so every field the caller reads is assigned below.
		OutgoingPacket buffer = RequirementSet.allocateFromPool((short) -6349);
		buffer.statKind = statKind;
		buffer.sourceType = statKind.typeValue * -2079932887;
		// Buffer capacity depends on the declared size of the kind
		if (-1 == buffer.sourceType * -1277617691) {
			buffer.buffer = new CipheredBitReader(260);
		} else if (buffer.sourceType * -1277617691 == -2) {
			buffer.buffer = new CipheredBitReader(10000);
		} else if (-1277617691 * buffer.sourceType <= 18) {
			buffer.buffer = new CipheredBitReader(20);
		} else if (-1277617691 * buffer.sourceType <= 98) {
			buffer.buffer = new CipheredBitReader(100);
		} else {
			buffer.buffer = new CipheredBitReader(260);
		}
		// The cipher is attached before the first write so that the leading type id byte is
		// ciphered.
		buffer.buffer.attachCipher(renderContext, 536693493);
		buffer.buffer.writeCipheredByteWithCode(974300415 * buffer.statKind.typeId, 535175479);
		// Resetting the offset clears any position left from the packet's previous use.
		buffer.bufferOffset = 0;
		return buffer;
	}

	static final void pushArrayLength(ScriptState scriptState, byte b) {
		int arrayId = scriptState.intStack[(scriptState.intStackSize -= 1577301031) * 2028895127];
		RequirementSet definition = BaseSceneSub1.requirementSets.getRequirementSet(arrayId, 961229362);
		// A set without extra ids pushes 0 instead of failing on a null array.
		if (definition.extraIds == null) {
			scriptState.intStack[(scriptState.intStackSize += 1577301031) * 2028895127 - 1] = 0;
		} else {
			scriptState.intStack[(scriptState.intStackSize += 1577301031) * 2028895127 - 1] = definition.extraIds.length;
		}
	}

	static final void runScriptOnComponent(ScriptState scriptState, int i) {
		ScriptFrame frame = scriptState.useAltFrame ? scriptState.altFrame : scriptState.frame;
		Widget scaleWidget = frame.widget;
		SpotAnimScripts.pushScreenPosition(scaleWidget, scriptState, 1991297351);
	}

	public static ListItem getNextPooledObject(int dummy) {
		// Once the cursor reaches the array length, null is returned and the cursor stays put.
		if (ItemSorter.itemCursor
				* 1669240675 < ItemSorter.items.length) {
			return ItemSorter.items[(ItemSorter.itemCursor += 209691211) * 1669240675 - 1];
		}
		return null;
	}

}
