/**
 * Holds a definition decoded from a tagged byte stream: a one-character type, a priority, an
 * optional name and a visibility flag that starts true. Each read loop pulls an unsigned-byte tag
 * and stops on tag 0. Every other tag goes to a tag decoder that reads that tag's payload from the
 * same buffer, so each payload must be fully consumed before the next tag is read. The class also
 * carries two static helpers: one pops three script ints into a camera target velocity, and one
 * resets client load state.
 */
public class ConfigDefinition2 {
	char type;
	public int priority;
	public String name;
	public boolean visible;

	ConfigDefinition2() {
		// Stays true unless the stream carries tag 4, which only ever clears it.
		this.visible = true;
	}

	/**
	 * Reads until the first zero tag, so an empty stream must still end with a 0 byte, or the read
	 * runs past the data.
	 */
	void decodeLoop(final PacketBuffer buffer, final int dummy) {
		while (true) {
			final int opcode = buffer.readUnsignedByte(-1130636365);
			if (opcode == 0) {
				break;
			}
			this.decodeOpcode(buffer, opcode, 1332101030);
		}
	}

	/**
	 * Tags other than 1, 2, 4 and 5 read no payload, so the bytes that follow such a tag would be
	 * taken as the next tag.
	 */
	void decodeOpcode(final PacketBuffer buffer, final int tag, final int dummy) {
		if (tag == 1) {
			this.type = Canvas2.byteToChar(buffer.readRawByte(1292893441), 576981079);
		} else if (2 == tag) {
			this.priority = buffer.readIntLeB(1097722201) * 1857607413;
		} else if (4 == tag) {
			this.visible = false;
		} else if (5 == tag) {
			this.name = buffer.readCString(1923128211);
		}
	}

	public boolean isSolid() {
		// Only the type character 's' counts; an undecoded type (char 0) gives false.
		if ('s' == this.type) {
			return true;
		}
		return false;
	}

	void readAll(final PacketBuffer buffer) {
		while (true) {
			final int opcode = buffer.readUnsignedByte(-1130636365);
			if (opcode == 0) {
				break;
			}
			this.decodeOpcode(buffer, opcode, 1128645659);
		}
	}

	/**
	 * Decodes the same four tags as decodeOpcode, reading identical payloads, so either can serve
	 * a read loop.
	 */
	void decodeField(final PacketBuffer buffer, final int tag) {
		if (tag == 1) {
			this.type = Canvas2.byteToChar(buffer.readRawByte(850081112), 751594189);
		} else if (2 == tag) {
			this.priority = buffer.readIntLeB(1097722201) * 1857607413;
		} else if (4 == tag) {
			this.visible = false;
		} else if (5 == tag) {
			this.name = buffer.readCString(-1186248756);
		}
	}

	public boolean isSolidMode() {
		if ('s' == this.type) {
			return true;
		}
		return false;
	}

	public boolean isSolidFor(final int mode) {
		if ('s' == this.type) {
			return true;
		}
		return false;
	}

	static final void sendRequest(final ScriptState scriptState, final byte dummy) throws ScriptException {
		// The size is lowered first, so the three consecutive slots read below start at the new
		// stack top and are left above it as popped.
		scriptState.intStackSize -= 436935797;
		final int x = scriptState.intStack[2028895127 * scriptState.intStackSize];
		final int y = scriptState.intStack[scriptState.intStackSize * 2028895127 + 1];
		final int z = scriptState.intStack[scriptState.intStackSize * 2028895127 + 2];
		final Vector3 v3 = Vector3.create(x, y, z);
		CameraState.camera.setTargetVelocity(v3, 2105015339);
		// The vector is released only after the camera call returns, so it stays valid for that
		// call and must not be used afterwards.
		v3.release();
	}

	static final void resetClientState(final int dummy) {
		// Puts the root interface and variant mode back to fixed values and drops any pending
		// stream before the scene load state is reset.
		client.rootInterfaceId = 1640338877;
		client.variantMode = 1692510268;
		Font3.pendingStream = null;
		SceneStateManager.resetLoadState();
	}
}
