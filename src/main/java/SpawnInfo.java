/**
 * Holds a spawn's id, object type, justification, width and height. The constructor stores each
 * int multiplied by a constant. All four kind and layer queries report BASIC. Three readers decode
 * the same wire layout from a PacketBuffer into a new instance. Static helpers compute a power on
 * the script int stack, release an interface group from the archive, reset a fixed list of
 * graphics preferences and register ICMP listeners.
 */
public class SpawnInfo implements KindProvider {
	public Justification justification;

	public ObjectType objectType;

	public int width;

	public int height;

	public int id;

	@Override
	public ScriptFlagType getKind() {
		return ScriptFlagType.BASIC;
	}

	@Override
	public ScriptFlagType getLayer(byte b) {
		return ScriptFlagType.BASIC;
	}

	@Override
	public ScriptFlagType getKind2() {
		return ScriptFlagType.BASIC;
	}

	@Override
	public ScriptFlagType getLayer() {
		return ScriptFlagType.BASIC;
	}

	SpawnInfo(int id, ObjectType objecttype, Justification justification, int width, int height) {
		this.id = id * -283708463;
		objectType = objecttype;
		this.justification = justification;
		this.width = width * 1494135313;
		this.height = height * 126936839;
	}

	/**
	 * Reads, in order: a smart id, two unsigned bytes used as indexes into ObjectType.getValues()
	 * and Justification.values(), then two signed shorts for width and height. A byte beyond the
	 * array length throws ArrayIndexOutOfBoundsException.
	 */
	public static SpawnInfo readSpawnA(PacketBuffer buffer) {
		int id = buffer.readSmartOrMinusOne(-639670080);
		ObjectType objectType = ObjectType.getValues()[buffer.readUnsignedByte(-1130636365)];
		Justification justification = Justification.values()[buffer.readUnsignedByte(-1130636365)];
		int width = buffer.readSignedShortA((byte) 0);
		int height = buffer.readSignedShortA((byte) 0);
		return new SpawnInfo(id, objectType, justification, width, height);
	}

	/**
	 * Same field order and checks as readSpawnA. Only the extra argument to the first read
	 * differs.
	 */
	public static SpawnInfo readSpawnB(PacketBuffer buffer) {
		int id = buffer.readSmartOrMinusOne(-1873092403);
		ObjectType objectType = ObjectType.getValues()[buffer.readUnsignedByte(-1130636365)];
		Justification justification = Justification.values()[buffer.readUnsignedByte(-1130636365)];
		int width = buffer.readSignedShortA((byte) 0);
		int height = buffer.readSignedShortA((byte) 0);
		return new SpawnInfo(id, objectType, justification, width, height);
	}

	/**
	 * Same layout again as readSpawnA.
	 */
	public static SpawnInfo readSpawnC(PacketBuffer buffer) {
		int id = buffer.readSmartOrMinusOne(-744933179);
		ObjectType objectType = ObjectType.getValues()[buffer.readUnsignedByte(-1130636365)];
		Justification justification = Justification.values()[buffer.readUnsignedByte(-1130636365)];
		int width = buffer.readSignedShortA((byte) 0);
		int height = buffer.readSignedShortA((byte) 0);
		return new SpawnInfo(id, objectType, justification, width, height);
	}

	// pops base and exponent, pushes base^exponent (0 when the base is 0)
	static final void pushPower(ScriptState scriptstate, byte b) {
		// A single decrement pops both operands. The base sits in the lower slot and the exponent
		// in the top slot, so a stack ending 2, 10 pushes 1024.
		scriptstate.intStackSize -= -1140365234;
		int base = scriptstate.intStack[2028895127 * scriptstate.intStackSize];
		int exponent = scriptstate.intStack[2028895127 * scriptstate.intStackSize + 1];
		// Math.pow gives 1 for 0^0 and infinity for 0 with a negative exponent, but this branch
		// pushes 0 for both. For other bases the double is cast to int. A result that is too large
		// saturates at Integer.MAX_VALUE, and a fraction truncates toward zero, so 2^-1 gives 0.
		if (base == 0)
			scriptstate.intStack[(scriptstate.intStackSize += 1577301031) * 2028895127 - 1] = 0;
		else
			scriptstate.intStack[(scriptstate.intStackSize += 1577301031) * 2028895127 - 1] = (int) Math.pow(base, exponent);
	}

	public static void releaseCacheEntry(int id, int ignored) {
		// An id of -1 is skipped. Any other id must index loadedFlags and widgetArrays.
		if (id != -1) {
			// The archive group is unloaded and its widget array dropped only when the id's loaded
			// flag is false.
			if (Widget.loadedFlags[id] == false) {
				InterfaceStore.interfacesArchive.unloadGroup(id, (byte) 100);
				Widget.widgetArrays[id] = null;
			}
		}
	}

	/**
	 * Writes a fixed value to each listed preference and then sends the ping mode. Idle animations
	 * and animation quality are set next, then the settings flags are sent. Finally the settings
	 * panel is refreshed and preferencesChanged is marked.
	 */
	public static void resetSettings(int i) {
		PreferencesHolder.preferences.applySetting(PreferencesHolder.preferences.textureQuality, 1, -2030726163);
		PreferencesHolder.preferences.applySetting(PreferencesHolder.preferences.terrainQuality, 1, -73547126);
		PreferencesHolder.preferences.applySetting(PreferencesHolder.preferences.lightingDetail, 1, 773101982);
		PreferencesHolder.preferences.applySetting(PreferencesHolder.preferences.particles, 1, 696573449);
		PreferencesHolder.preferences.applySetting(PreferencesHolder.preferences.waterDetail, 0, 554492909);
		PreferencesHolder.preferences.applySetting(PreferencesHolder.preferences.groundBlending, 0, -1243140328);
		PreferencesHolder.preferences.applySetting(PreferencesHolder.preferences.fog, 0, -1735875027);
		PreferencesHolder.preferences.applySetting(PreferencesHolder.preferences.shadowQuality, 0, -1548551783);
		PreferencesHolder.preferences.applySetting(PreferencesHolder.preferences.shadows, 0, 104240261);
		PreferencesHolder.preferences.applySetting(PreferencesHolder.preferences.groundDecoration, 0, -1718113586);
		PreferencesHolder.preferences.applySetting(PreferencesHolder.preferences.antiAliasing, 0, 2021456962);
		PreferencesHolder.preferences.applySetting(PreferencesHolder.preferences.bloom, 0, 594407970);
		PreferencesHolder.preferences.applySetting(PreferencesHolder.preferences.ambientOcclusion, 0, 220467492);
		PreferencesHolder.preferences.applySetting(PreferencesHolder.preferences.depthOfField, 0, -1625909505);
		PreferencesHolder.preferences.applySetting(PreferencesHolder.preferences.drawDistance, 0, 991281074);
		// Direction takes DIR_0's code in its scaled form rather than a literal.
		PreferencesHolder.preferences.applySetting(PreferencesHolder.preferences.direction, Direction.DIR_0.code * 161529995, 408869788);
		PreferencesHolder.preferences.applySetting(PreferencesHolder.preferences.frameLimit, 0, 1021727880);
		// The null test comes first, so the short-circuit keeps the feature queries from running
		// on a missing toolkit. The reset happens only when the feature is both supported and
		// enabled.
		if (ScriptUtils.toolkit != null && ScriptUtils.toolkit.supportsFeature() == true && ScriptUtils.toolkit.isFeatureEnabled() == true)
			ScriptUtils.toolkit.resetFeature();
		PreferencesHolder.preferences.applySetting(PreferencesHolder.preferences.spotShadows, 0, 1335246028);
		PreferencesHolder.preferences.applySetting(PreferencesHolder.preferences.characterShadows, 0, -876722011);
		TargetEffect.sendPingMode((byte) 89);
		PreferencesHolder.preferences.applySetting(PreferencesHolder.preferences.idleAnimations, 2, 1668177619);
		PreferencesHolder.preferences.applySetting(PreferencesHolder.preferences.animationQuality, 2, -1720548674);
		SocketConnector.sendSettingsFlags((byte) 0);
		client.interfaceManager.getSettingsPanel(-745588254).refresh(1450313929);
		client.preferencesChanged = true;
	}

	public static void registerListener(IcmpListener listener, int ignored) {
		// With no service instance, registration fails with an IllegalStateException that has an
		// empty message, and nothing is stored.
		if (null == IcmpServiceImpl.instance)
			throw new IllegalStateException("");
		IcmpServiceImpl.instance.listeners.add(listener);
	}
}
