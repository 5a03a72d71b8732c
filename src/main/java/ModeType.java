/**
 * Defines a fixed set of mode constants whose three ValueProvider getters all return the same
 * product of the stored int and -987529571. The methods values, copyValues and cloneValues each
 * build a new array of the same five constants in the same order, so changing one returned array
 * leaves the others alone. Static helpers also apply a fixed list of preference values and notify
 * other components, install a list of rasterizers with their heights, write a script packet, and
 * pass a script frame's widget to a mesh setter.
 */
public class ModeType implements ValueProvider {

	public static ModeType MINUS_TWO = new ModeType(-2);

	public static ModeType MINUS_THREE = new ModeType(-3);

	public static ModeType TWO = new ModeType(2);

	public static ModeType THREE = new ModeType(3);

	/**
	 * Holds the constructor argument multiplied by 1314322357, with int overflow; every getter
	 * multiplies it by -987529571 instead of returning it directly.
	 */
	int value;

	@Override
	public int getValue(int dummy) {
		return value * -987529571;
	}

	@Override
	public int getValue2() {
		return value * -987529571;
	}

	@Override
	public int getValue() {
		return value * -987529571;
	}

	public static ModeType[] values() {
		// The order is THREE, MINUS_THREE, TWO, FOUR, MINUS_TWO, which differs from the
		// declaration order, and MESSAGE is left out.
		return new ModeType[] { THREE, MINUS_THREE, TWO, FOUR, MINUS_TWO };
	}

	public static ModeType[] copyValues() {
		return new ModeType[] { THREE, MINUS_THREE, TWO, FOUR, MINUS_TWO };
	}

	public static ModeType[] cloneValues() {
		return new ModeType[] { THREE, MINUS_THREE, TWO, FOUR, MINUS_TWO };
	}

	ModeType(int value) {
		this.value = value * 1314322357;
	}

	static ModeType FOUR = new ModeType(4);

	// The mode an alert with its own text is shown in, a mode of its own outside the values list.
	static ModeType MESSAGE = new ModeType(5);

	/**
	 * Writes a fixed value into each preference setting, one after another, through applySetting,
	 * each call with its own trailing constant; the direction setting gets DIR_0's code multiplied
	 * by 161529995.
	 */
	public static void refreshSettings(short dummy) {
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.textureQuality, 2,
				1866981510);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.terrainQuality, 2,
				-904470374);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.lightingDetail, 1,
				458583992);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.particles, 1,
				-495581907);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.waterDetail, 1,
				-372158377);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.groundBlending, 1,
				-695493332);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.fog, 1,
				-1572303133);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.shadows, 1,
				1633480900);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.shadowQuality, 1,
				957721167);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.groundDecoration, 1,
				831224028);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.antiAliasing, 0,
				795487689);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.bloom, 1,
				-1689840290);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.ambientOcclusion, 0,
				-1547298933);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.depthOfField, 0,
				-783591285);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.drawDistance, 1,
				348970157);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.direction,
				Direction.DIR_0.code * 161529995, -832293051);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.frameLimit, 0,
				-1248536076);
		// The toolkit feature is reset only when a toolkit exists, supports the feature and has it
		// enabled; the null check comes first, so the later calls never run on null.
		if (ScriptUtils.toolkit != null
				&& ScriptUtils.toolkit.supportsFeature()
				&& ScriptUtils.toolkit.isFeatureEnabled()) {
			ScriptUtils.toolkit.resetFeature();
		}
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.spotShadows, 1,
				-1838453146);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.characterShadows, 1,
				-1786052190);
		// Ping mode is sent partway through the preference writes, while the settings flags go out
		// only after the last write, followed by a panel refresh and setting settingsChanged.
		TargetEffect.sendPingMode((byte) 60);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.idleAnimations, 1,
				-780866291);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.animationQuality, 3,
				1406244422);
		SocketConnector.sendSettingsFlags((byte) 0);
		client.interfaceManager.getSettingsPanel(-745588254)
				.refresh(1450313929);
		client.settingsChanged = true;
	}

	/**
	 * Copies the entries into a new array ten slots longer than the input and builds a heights
	 * array of the same length; the extra entry slots stay null. For example, three entries give
	 * arrays of length 13: heights 0 to 2 come from each entry's getHeight, and heights 3 to 12
	 * are set to 12. An empty input gives ten heights of 12. The count is stored in MapRegionData
	 * multiplied by -1919465621 and read back by multiplying by -1397772989.
	 */
	public static void setEntries(AbstractRasterizer[] entries, byte dummy) {
		MapRegionData.entryCount = -1919465621 * entries.length;
		ParamTextResolver.entries = new AbstractRasterizer[-1397772989
				* MapRegionData.entryCount + 10];
		CounterState.heights = new int[10 + MapRegionData.entryCount
				* -1397772989];
		System.arraycopy(entries, 0, ParamTextResolver.entries, 0,
				-1397772989 * MapRegionData.entryCount);
		for (int i = 0; i < -1397772989 * MapRegionData.entryCount; i++) {
			CounterState.heights[i] = ParamTextResolver.entries[i]
					.getHeight();
		}
		for (int i = MapRegionData.entryCount * -1397772989; i < ParamTextResolver.entries.length; i++) {
			CounterState.heights[i] = 12;
		}
	}

	/**
	 * Builds a packet of the script kind: a zero byte, a one byte, the resource id as a short,
	 * then the resource's values. Start is taken just after the first byte, so the number given to
	 * writeByteIndexed is the count of bytes written since then: 1 for the one byte, 2 for the id,
	 * plus whatever writeValues added. The packet is then queued on the active writer.
	 */
	static final void writeScriptPacket(ScriptState state, int dummy) {
		PacketWriter ioQueue = ServerConnection.getActiveViewport(-16711936);
		OutgoingPacket scriptPacket = PoolUtils
				.createBufferFor(StatKind.scriptPacketKind,
						ioQueue.cipher, 2042697197);
		scriptPacket.buffer.writeByteRaw(0, 1302373931);
		int start = -1961774223 * scriptPacket.buffer.position;
		scriptPacket.buffer.writeByteRaw(1, 1302373931);
		scriptPacket.buffer.writeShort(state.resourceEntry.resourceId * 1852058099, 2142434729);
		state.resourceEntry.resource.writeValues(scriptPacket.buffer,
				state.resourceEntry.intArray, -1843839760);
		scriptPacket.buffer.writeByteIndexed(-1961774223
				* scriptPacket.buffer.position - start, -1789718704);
		ioQueue.queueOutgoingB(scriptPacket, 2005977032);
	}

	static final void executeScriptOp(ScriptState state, int dummy) {
		// Reads from the alternate frame when useAltFrame is set and from the main frame
		// otherwise.
		ScriptFrame topFrame = state.useAltFrame ? state.altFrame
				: state.frame;
		Widget component = topFrame.widget;
		ModeRangeSetting.setMeshValue(component, state, (byte) -106);
	}
}
