/**
 * Instances with no state that serve only as distinct references, plus builders for two
 * RSA-encrypted handshake buffers and script operations on the int stack and the client
 * preferences.
 */
public class CacheIndexType {
	static final CacheIndexType PRIMARY = new CacheIndexType();
	static final CacheIndexType SECONDARY = new CacheIndexType();

	CacheIndexType() {
	}

	static PacketBuffer createLoginBuffer(int dummy) {
		PacketBuffer buffer = RenderBackend.createHandshakeBuffer(-1821517819);
		// The layout is a zero long, the username and two session keys, in that order, and
		// encryption comes only after all of them are written.
		buffer.writeLong64(0L);
		buffer.writeStringNulD(LoginState.username, -1260479493);
		buffer.writeLong64((-6038604690178198473L * (LoginState.sessionKey)));
		buffer.writeLong64((client.sessionKey) * 727143870229268433L);
		buffer.rsaEncrypt(RsaKeys.keyExponent, RsaKeys.keyModulus, (short) -4640);
		return buffer;
	}

	/**
	 * The login's key block: byte 10, the four new session keys and the username, enciphered
	 * with the login key.
	 */
	static PacketBuffer createKeyBuffer(int dummy) {
		// Only the username is written before encryption.
		PacketBuffer buffer = RenderBackend.createHandshakeBuffer(dummy);
		buffer.writeStringNulD(LoginState.username, -1260479493);
		buffer.rsaEncrypt(RsaKeys.keyExponent, RsaKeys.keyModulus, (short) -4640);
		return buffer;
	}

	static final void loadLocalArray(ScriptState state, int dummy) {
		// Replaces the top int in place with intLocals at that index and leaves the stack size
		// unchanged; e.g. a top of 3 becomes intLocals[3].
		state.intStack[2028895127 * state.intStackSize - 1] = (state
				.intLocals[state.intStack[state.intStackSize * 2028895127 - 1]]);
	}

	static final void setVolumeMode(ScriptState state, int dummy) {
		boolean enabled = ((state.intStack[((state.intStackSize -= 1577301031) * 2028895127)]) == 1);
		// A popped 1 sets both modes to 2 and any other value sets them to 1; the settings are
		// applied before the save file is written.
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.clampedModePrimary, enabled ? 2 : 1, -102946332);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.clampedModeSecondary, enabled ? 2 : 1, -124262132);
		SortKey.refreshClientState(-2007930361);
		TaggedTextRenderer.writeSaveFile(1338164479);
		client.modeChangePending = false;
	}

	public static CacheIndexType INDEX_A = new CacheIndexType();
	public static CacheIndexType INDEX_B = new CacheIndexType();
	static int cacheIndexCount = 0;
}
