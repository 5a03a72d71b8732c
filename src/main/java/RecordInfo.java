/**
 * Holds a record's id, name, count, slot and flags behind many duplicate getters. Every getter of
 * one field applies the same multiplier, so the getters for that field always agree, and every
 * name getter returns the field unchanged. Static handlers pop operands from a ScriptState's int
 * and object stacks and push results back. A camera snapshot routine and a character counter sit
 * alongside them.
 */
public class RecordInfo {
	int flags;
	int id;
	String name;
	int count;
	int slot;

	public int getId(int unused) {
		return this.id * 2095512773;
	}

	public String getName(int unused) {
		return this.name;
	}

	public int getSlot() {
		return this.slot * 1885266433;
	}

	public int getIdValue() {
		return this.id * 2095512773;
	}

	public int getCount(int unused) {
		return this.count * -671150865;
	}

	public int getFlags(byte unused) {
		return this.flags * -665552615;
	}

	public String getNameValue() {
		return this.name;
	}

	public int getCountValue() {
		return this.count * -671150865;
	}

	public String getNameAlt() {
		return this.name;
	}

	public int getCountAlt() {
		return this.count * -671150865;
	}

	public int getIdAlt() {
		return this.id * 2095512773;
	}

	public int getCountTwo() {
		return this.count * -671150865;
	}

	public int getSlotAlt(int unused) {
		return this.slot * 1885266433;
	}

	RecordInfo() {
	}

	public int getCountThree() {
		return this.count * -671150865;
	}

	public String getNameTwo() {
		return this.name;
	}

	public int getCountFour() {
		return this.count * -671150865;
	}

	public int getFlagsValue() {
		return this.flags * -665552615;
	}

	/**
	 * Pops three ints. The first is a packed id whose top 16 bits pick the widget array and whose
	 * low 16 bits give the child index, e.g. 0x00050003 gives array 5 and index 3. The other two
	 * ints and the alt-frame flag go to addChildWidget.
	 */
	static final void handleScriptWidgetOp(ScriptState script, int unused) {
		script.intStackSize -= 436935797;
		int iStack0 = script.intStack[script.intStackSize * 2028895127];
		int iStack1 = script.intStack[1 + script.intStackSize * 2028895127];
		int iStack2 = script.intStack[script.intStackSize * 2028895127 + 2];
		ArcSteeringResolver.getLoadedComponent(iStack0, -532773762);
		WidgetActionType.addChildWidget(Widget.widgetArrays[iStack0 >>> 16], iStack0 & 65535, iStack1, iStack2, script.useAltFrame, script, 162065321);
	}

	static final void pushByteField(ScriptState script, int unused) {
		script.intStack[2028895127 * (script.intStackSize += 1577301031) - 1] = script.properties.byte2;
	}

	/**
	 * Pops a string from the object stack and an int from the int stack, then pushes their
	 * concatenation. For example, "Level " and 5 give "Level 5", and a null string yields "null5".
	 */
	static final void concatString(ScriptState script, int unused) {
		String str = (String) script.objectStack[(script.objectStackSize -= 1803340247) * -443336217];
		int consume = script.intStack[2028895127 * (script.intStackSize -= 1577301031)];
		script.objectStack[-443336217 * (script.objectStackSize += 1803340247) - 1] = str + consume;
	}

	/**
	 * Head x and z are made relative to the region base by subtracting the base coordinate shifted
	 * left by 9, so a base of 50 removes 25600. Pitch and yaw are scaled and masked into 0..16383,
	 * y is stored unchanged, and pendingCount is reset.
	 */
	static final void resetCameraState(int unused) {
		WorldPosition position = client.mapRegion.getBase((byte) 37);
		Vector3 camera = CameraState.camera.getHeadPosition((short) -26038);
		CameraState.currentX = 1382689505 * ((int) camera.x - (position.localX * 1532636785 << 9));
		SpriteTransform.cacheLoadState = -1 * ((int) camera.y * -542685085);
		CameraState.currentY = 266608239 * ((int) camera.z - (position.localY * -438699449 << 9));
		CameraState.pitch = ((int) (2607.5945876176133 * CameraState.camera.getPitch((byte) 83)) & 16383) * -2000712423;
		CollisionHelper.instanceCounter = ((int) (2607.5945876176133 * CameraState.camera.getYaw(1241480939)) & 16383) * -1537205343;
		PendingRequestPump.pendingCount = 0;
	}

	/**
	 * Pops an id and pushes its status code, leaving the stack size unchanged.
	 */
	static final void getWidgetStat(ScriptState script, int unused) {
		int widgetId = script.intStack[2028895127 * (script.intStackSize -= 1577301031)];
		script.intStack[2028895127 * (script.intStackSize += 1577301031) - 1] = PreferencesHolder.preferences.indexedOption.getStatusCode(widgetId, (byte) 5);
	}

	/**
	 * Counts exact char matches, so an empty sequence gives 0.
	 */
	static int countChar(CharSequence sequence, char c, byte unused) {
		int count = 0; int len = sequence.length();
		for (int index = 0; index < len; ++index) {
			if (sequence.charAt(index) == c) ++count;
		}
		return count;
	}

	/**
	 * Always pushes exactly four ints, spawn x, spawn y, size x and size y, or four zeros when no
	 * entity is found. Callers can therefore pop a fixed count either way.
	 */
	static final void pushObjectDefinition(ScriptState script, int unused) {
		int objectId = script.intStack[2028895127 * (script.intStackSize -= 1577301031)];
		MapArea locDef = SceneRegion.getEntity(objectId);
		if (locDef == null) {
			script.intStack[2028895127 * (script.intStackSize += 1577301031) - 1] = 0;
			script.intStack[2028895127 * (script.intStackSize += 1577301031) - 1] = 0;
			script.intStack[2028895127 * (script.intStackSize += 1577301031) - 1] = 0;
			script.intStack[2028895127 * (script.intStackSize += 1577301031) - 1] = 0;
		} else {
			script.intStack[2028895127 * (script.intStackSize += 1577301031) - 1] = 472254095 * locDef.spawnX;
			script.intStack[2028895127 * (script.intStackSize += 1577301031) - 1] = -856839229 * locDef.spawnY;
			script.intStack[2028895127 * (script.intStackSize += 1577301031) - 1] = -2024490155 * locDef.sizeX;
			script.intStack[2028895127 * (script.intStackSize += 1577301031) - 1] = -2075994769 * locDef.sizeY;
		}
	}
}
