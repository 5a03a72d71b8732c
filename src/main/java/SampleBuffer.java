/**
 * Keeps a fixed-size circular byte buffer that sample data is copied into two bytes at a time,
 * tracking the write position and how much room remains. The constructor sizes the buffer and a
 * per-sample byte array, then records the rate, bit depth and limit. The static helpers are script
 * operations that pop widget ids or values from a ScriptState, update widgets or the pending
 * selection, or look up values and push the results.
 */
public class SampleBuffer {
	float sampleRate;
	int bitCount;
	byte[] flags;
	int startOffset;
	int writePos;
	byte[] buffer;
	int readPos;
	int available;
	AudioOutput output;
	int limit;
	ThreadedAudioBackend owner;
	public static int pendingTotal = 0;

	/**
	 * available is kept in scaled form, and multiplying by -404436107 reads it back; getRemaining
	 * returns the same value.
	 */
	int getAvailable() {
		return -404436107 * available;
	}

	/**
	 * Copies length bytes as pairs. Each pair advances writePos by two (1519381626 is twice its
	 * stored multiplier) and wraps it modulo buffer.length. For example, with a buffer length of 8
	 * and writePos 6, a pair lands at 6 and 7 and then writePos wraps to 0. available falls by two
	 * in the same scaled form, since 307681722 is twice the constructor's multiplier.
	 */
	void writeSamples(byte[] data, int offset, int length, int flags) {
		int srcIdx = offset;
		while (srcIdx < offset + length) {
			buffer[526766357 * writePos] = data[srcIdx];
			buffer[1 + writePos * 526766357] = data[srcIdx + 1];
			srcIdx += 2;
			writePos += 1519381626;
			writePos = 759690813
					* (writePos * 526766357 % buffer.length);
			available -= 307681722;
		}
	}

	int getRemaining(int unused) {
		return -404436107 * available;
	}

	/**
	 * Performs the same pairwise copy and bookkeeping as writeSamples.
	 */
	void appendSamples(byte[] data, int offset, int length) {
		int srcIdx = offset;
		while (srcIdx < offset + length) {
			buffer[526766357 * writePos] = data[srcIdx];
			buffer[1 + writePos * 526766357] = data[srcIdx + 1];
			srcIdx += 2;
			writePos += 1519381626;
			writePos = 759690813
					* (writePos * 526766357 % buffer.length);
			available -= 307681722;
		}
	}

	SampleBuffer(ThreadedAudioBackend owner, AudioOutput out, int bufferSize, float sampleRate, int bitCount, int limit, boolean firstFlag, boolean secondFlag) {
		this.owner = owner;
		output = out;
		buffer = new byte[bufferSize];
		// Allocates one byte per 8 bits of sample depth, using the raw parameter before bitCount
		// is stored scaled; for example, bitCount 16 gives a 2-byte array.
		flags = new byte[bitCount / 8];
		// The whole buffer counts as free room at the start.
		available = 153840861 * buffer.length;
		this.sampleRate = sampleRate;
		this.bitCount = bitCount * 1243791355;
		this.limit = -1104935369 * limit;
		writePos = 0;
		startOffset = 0;
		readPos = 0;
	}

    static final void selectEntity(Widget widget, ScriptState scriptState, byte b) {
        // Acts only when the widget's settings have flag one set, no widget is already pending and
        // b is not 17. It then sends the widget's id and key and records the matching widget as
        // pending, so later calls do nothing until client.pendingWidget is cleared.
        if(client.getComponentSettings(widget).hasFlagOne((byte) -86) && b != 17 && client.pendingWidget == null && b != 17) {
            CacheHolder.sendPacketWithArgs(-1206620715 * widget.definitionId, widget.definitionKey * 559557539, -1640122164);
            client.pendingWidget = Widget.findWidget(-1206620715 * widget.definitionId, widget.definitionKey * 559557539, -398147978);
            FullScreenHelper.markEntityUpdated(client.pendingWidget, -2050221364);
        }
    }

    static final void setEntityValue(Widget widget, WidgetArray widgetArray, ScriptState scriptState, byte b) {
        // Pops one int into ambientSoundIndex and marks the widget as updated.
        widget.ambientSoundIndex = scriptState.intStack[(scriptState.intStackSize -= 1577301031) * 2028895127] * 631334333;
        FullScreenHelper.markEntityUpdated(widget, -1833037112);
    }

    static final void executeEntityScript(ScriptState scriptState, byte b) {
        // Uses the same pop and lookup pattern as ConfigDecoder.runEntityAction, with the upper 16
        // bits selecting the array, but hands off to SpotAnimScripts.setIntFromStack.
        int entityId = scriptState.intStack[(scriptState.intStackSize -= 1577301031) * 2028895127];
        Widget widget = ArcSteeringResolver.getLoadedComponent(entityId, 2026354560);
        WidgetArray widgetArray = Widget.widgetArrays[entityId >> 16];
        SpotAnimScripts.setIntFromStack(widget, widgetArray, scriptState, (byte) -115);
    }

    static final void lookupIndexByValue(ScriptState scriptState, int dummy) {
        // Pops two ints at once: the first is the IntMap id and the second is the key to find.
        scriptState.intStackSize -= -1140365234;
        IntMap table = PlatformSettings.intMaps.getIntMap(scriptState.intStack[2028895127 * scriptState.intStackSize], 1642962050);
        int value = scriptState.intStack[2028895127 * scriptState.intStackSize + 1];
        int foundIdx = -1;
        // Scans linearly and returns the value paired with the first matching key, or -1 when none
        // matches. For example, keys {3, 7} with values {10, 20} and key 7 yield 20.
        for(int idx = 0; idx < table.entryCount * -1287842487; ++idx) {
            if(table.keys[idx] == value) {
                foundIdx = table.values[idx];
                break;
            }
        }
        scriptState.intStack[(scriptState.intStackSize += 1577301031) * 2028895127 - 1] = foundIdx;
    }

    static final void pushLookupField(ScriptState scriptState, byte b) {
        int id = scriptState.intStack[(scriptState.intStackSize -= 1577301031) * 2028895127];
        // Pops a definition id and pushes that definition's baseValue in its place.
        scriptState.intStack[(scriptState.intStackSize += 1577301031) * 2028895127 - 1] = ObjectLoaderHolder.objectDefinitionLoader.getDefinition(id, (byte) 40).baseValue * -1789595629;
    }

    static final void pushCachedValue(ScriptState scriptState, int dummy) {
        int id = scriptState.intStack[(scriptState.intStackSize -= 1577301031) * 2028895127];
        // Pops an id and pushes the status code the preferences option gives for it.
        scriptState.intStack[(scriptState.intStackSize += 1577301031) * 2028895127 - 1] = PreferencesHolder.preferences.option.getStatusCode(id, (byte) 21);
    }
}
