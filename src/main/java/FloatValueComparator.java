/*
 * Sorts AudioStream objects so the stream with the highest current volume comes first, and also
 * holds static helpers that work on shared client state. These helpers remove a menu entry and
 * release its group, run one script instruction by its decoded id, and perform two int-stack
 * instructions. The comparator reads nothing but each stream's getCurrentVolume result. Every
 * compare variant gives the same answer, because the byte each one passes along is never read. The
 * script dispatcher sends each recognised id to a single static handler with the ScriptState and
 * throws a bare RuntimeException for every other id. For ids 204 and 410 it calls pushNodeExists
 * and pushComponentModelId in this class.
 */
import java.util.Comparator;

/**
 * Implements the raw Comparator, so compare takes plain Objects and casts them. Passing anything
 * but an AudioStream fails with ClassCastException, and a null argument fails with
 * NullPointerException when its volume is read.
 */
class FloatValueComparator implements Comparator {
	/**
	 * Holds the mixer given to the constructor; the ordering depends on the two streams alone, not
	 * on this mixer.
	 */
	ThreadedAudioBackend owner;

	/**
	 * The class extends Object directly, so super.equals is Object.equals: true only when object
	 * is this very instance.
	 */
	public boolean equalsIdentity(Object object) {
		return super.equals(object);
	}

	// Orders streams by descending current volume.
	int compareByFloatValue(AudioStream first, AudioStream second, byte unused) {
		// Each call reads both volumes afresh rather than caching them, so the result reflects the
		// streams' volumes at the moment of the comparison.
		float firstValue = first.getCurrentVolume(1981891198);
		float secondValue = second.getCurrentVolume(1000389246);
		// A louder second stream returns 1, which puts second ahead of first; this inverted test
		// is what makes the order loudest-first.
		if (secondValue > firstValue)
			return 1;
		// Example: first at 0.8 and second at 0.5 makes secondValue the smaller, so the result is
		// -1 and first is placed before second.
		if (secondValue < firstValue)
			return -1;
		// Reached on equal volumes and on 0.0 against -0.0, which float comparison treats as
		// equal. It is also reached whenever either value is NaN, since both tests above are then
		// false.
		return 0;
	}

	/**
	 * The Comparator entry point that sorting code calls. compareByFloatValue never reads the byte
	 * passed here, so the result depends only on the two volumes.
	 */
	@Override
	public int compare(Object object, Object other) {
		return compareByFloatValue((AudioStream) object, (AudioStream) other,
				(byte) -118);
	}

	/**
	 * Runs exactly the same tests as compareByFloatValue, so despite its name it also orders
	 * loudest first, returning 0 for ties and NaN in the same way.
	 */
	int compareFloatValuesReversed(AudioStream first, AudioStream second) {
		float firstValue = first.getCurrentVolume(1854215174);
		float secondValue = second.getCurrentVolume(486706521);
		if (secondValue > firstValue)
			return 1;
		if (secondValue < firstValue)
			return -1;
		return 0;
	}

	/**
	 * Like compareByFloatValueB to E below and compare itself, this only casts and forwards with a
	 * different byte. That byte is ignored, so all six methods return the same value for the same
	 * pair of streams.
	 */
	public int compareByFloatValueA(Object object, Object other) {
		return compareByFloatValue((AudioStream) object, (AudioStream) other,
				(byte) -125);
	}

	public int compareByFloatValueB(Object object, Object other) {
		return compareByFloatValue((AudioStream) object, (AudioStream) other,
				(byte) -100);
	}

	public int compareByFloatValueC(Object object, Object other) {
		return compareByFloatValue((AudioStream) object, (AudioStream) other,
				(byte) -92);
	}

	/**
	 * Stores the mixer without checking it, so a null mixer is accepted here.
	 */
	FloatValueComparator(ThreadedAudioBackend mixer) {
		owner = mixer;
	}

	public int compareByFloatValueD(Object object, Object other) {
		return compareByFloatValue((AudioStream) object, (AudioStream) other,
				(byte) 1);
	}

	/**
	 * Same as equalsIdentity: an identity check through Object.equals, as is equalsIdentityB
	 * below.
	 */
	public boolean equalsIdentityA(Object object) {
		return super.equals(object);
	}

	public boolean equalsIdentityB(Object object) {
		return super.equals(object);
	}

	public int compareByFloatValueE(Object object, Object other) {
		return compareByFloatValue((AudioStream) object, (AudioStream) other,
				(byte) -12);
	}

	/**
	 * Overrides equals only to call Object.equals, so comparator equality stays identity-based and
	 * the inherited hashCode still agrees with it.
	 */
	@Override
	public boolean equals(Object object) {
		return super.equals(object);
	}

	/**
	 * The same loudest-first test as compareByFloatValue, but it takes AudioStream directly, so no
	 * cast can fail. A null stream still throws NullPointerException.
	 */
	int compareFloatValuesA(AudioStream first, AudioStream second) {
		float firstValue = first.getCurrentVolume(1486489167);
		float secondValue = second.getCurrentVolume(1892197556);
		if (secondValue > firstValue)
			return 1;
		if (secondValue < firstValue)
			return -1;
		return 0;
	}

	/**
	 * Identical in result to compareFloatValuesA: -1 when first is louder, 1 when second is
	 * louder, and 0 otherwise.
	 */
	int compareFloatValuesB(AudioStream first, AudioStream second) {
		float firstValue = first.getCurrentVolume(1896506505);
		float secondValue = second.getCurrentVolume(1960641604);
		if (secondValue > firstValue)
			return 1;
		if (secondValue < firstValue)
			return -1;
		return 0;
	}

	/**
	 * Identical in result to compareFloatValuesA and B; for example, volumes 0.3 and 0.3 give 0.
	 */
	int compareFloatValuesC(AudioStream first, AudioStream second) {
		float firstValue = first.getCurrentVolume(931069252);
		float secondValue = second.getCurrentVolume(1039899398);
		if (secondValue > firstValue)
			return 1;
		if (secondValue < firstValue)
			return -1;
		return 0;
	}

	// Removes the entry and releases the group that held it once the group
	// reports it should go.
	static void unlinkCachedEntry(MenuEntry entry,
			int unused) {
		// While ClientFlags.suspended is true the method does nothing at all. The entry stays
		// linked, the top entry and the count are untouched, and no group is released.
		if (!ClientFlags.suspended) {
			// The unlink comes first, so the top-entry choice below reads pendingRequests only
			// after the unlink has taken effect.
			entry.unlink((byte) -56);
			// The top entry moves only when the removed entry was the current top; otherwise it
			// stays as it was.
			if (EnumLookup.topMenuEntry == entry) {
				LinkedNode2 last = ClientFlags.pendingRequests.sentinel.previous;
				// pendingRequests is a sentinel-based list. If sentinel.previous is the sentinel
				// itself, the list is empty and the top becomes null; otherwise its last node,
				// cast to MenuEntry, becomes the new top.
				EnumLookup.topMenuEntry = last != ClientFlags.pendingRequests.sentinel ? (MenuEntry) last : null;
			}
			// The shared count changes by the same fixed constant on every call that is not
			// suspended. This happens before either group search, whether or not a group is found
			// later.
			ClientFlags.menuEntryCount -= 1285955819;
			// With bypassCache set, the search is a linear walk of groupList, and the method
			// returns at the end of it. The hashed groupTable lookup below is never reached on
			// this path, even when no group matched.
			if (entry.bypassCache) {
				// Walks groupList from first to last. Only groups whose name equals the entry's
				// name are searched further, and several groups may share that name.
				for (MenuGroup group = (MenuGroup) ClientFlags.groupList
						.firstFromNext((byte) -48); group != null; group = (MenuGroup) ClientFlags.groupList
						.stepCursorNext(1832544305)) {
					// When entry.name is null, equals returns false under its contract, so no
					// group matches; a group whose own name is null would throw here instead.
					if (group.name
							.equals(entry.name)) {
						// found lets the outer loop tell a group that held the entry from one that
						// only shared its name. In the second case the walk goes on to the next
						// group.
						boolean found = false;
						// Walks the group's own entries using next and takeCursor, and matches by
						// reference rather than by equals.
						MenuEntry current = (MenuEntry) group.entries
								.next((byte) -58);
						while (current != null) {
							// A non-matching entry only advances the cursor, and continue skips
							// the removal code for it.
							if (current != entry) {
								current = (MenuEntry) group.entries
										.takeCursor(1832544305);
								continue;
							}
							// putKeyedNode runs only when removeEntry returns true; a false result
							// leaves the group in place.
							if (group.removeEntry(
									entry, -1807190214))
								CacheEntry2.putKeyedNode(group,
										(byte) 18);
							// Set even when removeEntry returned false, so any match ends the
							// whole search.
							found = true;
							break;
						}
						// Returning here stops the walk at the first group that held the entry;
						// later groups with the same name are not examined.
						if (found)
							return;
					}
				}
				return;
			}
			// The table key is the stored groupKey multiplied by a fixed long constant, and the
			// product wraps in 64-bit arithmetic.
			long key = entry.groupKey * 7945757772385834019L;
			MenuGroup group;
			// The loop body is empty and all the work is in the header. It takes findNode's result
			// for the key, then keeps calling findCachedNode until that returns null or gives a
			// group whose name matches.
			for (group = (MenuGroup) ClientFlags.groupTable
					.findNode(key); group != null
					&& !(group.name
							.equals(entry.name)); group = (MenuGroup) ClientFlags.groupTable
					.findCachedNode(1469565687)) {
			}
			// A null group means no group had both this key and this name. The entry has still
			// been unlinked and the count adjusted above.
			if (group != null) {
				// This path picks the group by key and name alone and does not walk its entries
				// first. As on the linear path, putKeyedNode runs only when removeEntry returns
				// true.
				if (group.removeEntry(entry,
						-2126612547))
					CacheEntry2.putKeyedNode(group, (byte) 73);
			}
		}
	}

	/**
	 * Runs a single script instruction: the id is decoded, matched to one case, and that case's
	 * handler receives the ScriptState; the short argument is never read. Ids with a handler
	 * return normally once the handler returns. Every other id ends in a bare RuntimeException,
	 * thrown either by endWithoutHandler or by default. Exceptions from a handler, including the
	 * two checked types declared here, pass straight to the caller.
	 */
	static final void executeScriptOperation(OpcodeType instruction,
			ScriptState state, short unused) throws ScriptStateException, ScriptException {
		// The stored id is multiplied by a fixed int constant before matching, and the product
		// wraps in int arithmetic. Any result without a case label, negative ones included, falls
		// to default.
		switch (1848382931 * instruction.id) {
		// Id 0 has no handler and throws, as do most ids in this switch.
		case 0:
			endWithoutHandler();
			break;
		// Id 1 is the first id with a handler. The handler runs, break leaves the switch, and the
		// method returns, so the handler alone decides how the state and its stack change. The
		// number after state is a fixed value chosen at each call site; this method adds nothing
		// to it.
		case 1:
			ScriptOps6.pushPlayerIndex(state, 349290498);
			break;
		case 2:
			endWithoutHandler();
			break;
		case 3:
			endWithoutHandler();
			break;
		case 4:
			endWithoutHandler();
			break;
		case 5:
			// StatusType handles two ids, 5 here and 484 later, each through its own method.
			StatusType.executeSelectOp(state, (byte) 9);
			break;
		case 6:
			endWithoutHandler();
			break;
		case 7:
			// UrlFetchTask serves three ids, 7 here plus 58 and 190 below, each through a
			// different method.
			UrlFetchTask.runWidgetScript(state, 683191199);
			break;
		case 8:
			endWithoutHandler();
			break;
		case 9:
			endWithoutHandler();
			break;
		case 10:
			endWithoutHandler();
			break;
		case 11:
			endWithoutHandler();
			break;
		case 12:
			// WorldPosition handles ids 12 and 142 through two separate methods.
			WorldPosition.executeSetToggleOption(state, (short) 19433);
			break;
		case 13:
			endWithoutHandler();
			break;
		case 14:
			endWithoutHandler();
			break;
		case 15:
			endWithoutHandler();
			break;
		case 16:
			// Utf8Codec handles ids 16, 62 and 906, each with its own method.
			Utf8Codec.executeShowInterface(state, 380391797);
			break;
		case 17:
			endWithoutHandler();
			break;
		case 18:
			// IntIndexTable handles ids 18 and 343.
			IntIndexTable.pushLoadCount(state, (byte) -24);
			break;
		case 19:
			endWithoutHandler();
			break;
		case 20:
			// ComponentType handles ids 20 and 995.
			ComponentType.applyToComponent(state, -2001683386);
			break;
		case 21:
			endWithoutHandler();
			break;
		case 22:
			ScriptOpcode.printStringFromStack(state, 1242239915);
			break;
		case 23:
			ChatOverlayRenderer.openInterfaceScript(state, 1343761033);
			break;
		// No case label exists for id 24, so it falls to default and throws the same bare
		// RuntimeException that the neighbouring unhandled ids throw.
		case 25:
			endWithoutHandler();
			break;
		case 26:
			endWithoutHandler();
			break;
		case 27:
			// Orientation handles four ids: 27, 130, 427 and 893.
			Orientation.pushInt(state, (byte) -83);
			break;
		case 28:
			TypeCode.invokeStringOp(state, (byte) 69);
			break;
		case 29:
			// ByteReader handles ids 29 and 590 through two different methods.
			ByteReader.runPushByteState(state, (byte) 0);
			break;
		case 30:
			// SceneUtils handles ids 30 and 33.
			SceneUtils.flushIfEnabled(state, 686406865);
			break;
		case 31:
			endWithoutHandler();
			break;
		case 32:
			DefinitionCache4.pushLookupResult(state, (byte) 1);
			break;
		case 33:
			SceneUtils.executeWidgetAnim(state, 1570590082);
			break;
		case 34:
			endWithoutHandler();
			break;
		case 35:
			endWithoutHandler();
			break;
		case 36:
			Justification.pushHoveredObjectInfo(state, 21320018);
			break;
		case 37:
			endWithoutHandler();
			break;
		case 38:
			endWithoutHandler();
			break;
		case 39:
			endWithoutHandler();
			break;
		case 40:
			ColorUtil.execGetVarValue(state, (byte) -7);
			break;
		case 41:
			endWithoutHandler();
			break;
		case 42:
			endWithoutHandler();
			break;
		case 43:
			endWithoutHandler();
			break;
		case 44:
			endWithoutHandler();
			break;
		case 45:
			SectorStore.runWidgetScript(state, (byte) 0);
			break;
		case 46:
			PriorityLevel.pushClientState(state, -2014530545);
			break;
		case 47:
			endWithoutHandler();
			break;
		case 48:
			endWithoutHandler();
			break;
		case 49:
			endWithoutHandler();
			break;
		case 50:
			endWithoutHandler();
			break;
		case 51:
			endWithoutHandler();
			break;
		case 52:
			endWithoutHandler();
			break;
		case 53:
			endWithoutHandler();
			break;
		case 54:
			endWithoutHandler();
			break;
		case 55:
			// Orientation2 handles ids 55 and 127.
			Orientation2.pushIsValidChar(state, 2130604619);
			break;
		case 56:
			endWithoutHandler();
			break;
		case 57:
			endWithoutHandler();
			break;
		case 58:
			UrlFetchTask.pushValue(state, 1662745929);
			break;
		case 59:
			endWithoutHandler();
			break;
		case 60:
			ScaleMode.handleLinkedEntries(state, -2019673691);
			break;
		case 61:
			endWithoutHandler();
			break;
		case 62:
			Utf8Codec.executeCloseInterface(state, -1485210529);
			break;
		case 63:
			endWithoutHandler();
			break;
		case 64:
			// ReverseArrayIterator handles ids 64, 326 and 644.
			ReverseArrayIterator.processPlayerAction(state, 101121515);
			break;
		case 65:
			LinkNode.pushScriptObject(state, 1943293005);
			break;
		case 66:
			endWithoutHandler();
			break;
		case 67:
			// Effect handles ids 67, 811 and 1072.
			Effect.executeTeleport(state, 407643052);
			break;
		case 68:
			endWithoutHandler();
			break;
		case 69:
			endWithoutHandler();
			break;
		case 70:
			// GameUtil handles ids 70, 298 and 1097.
			GameUtil.stripUrlPrefix(state, -886816898);
			break;
		case 71:
			endWithoutHandler();
			break;
		case 72:
			ClientEffect.runCommand(state, -1626464783);
			break;
		case 73:
			// ThreadedAudioBackend, the type held by the comparator's owner field, handles ids 73
			// and 113 through static methods that take only the state and a constant.
			ThreadedAudioBackend.setFrequencyBounds(state, -161061769);
			break;
		case 74:
			endWithoutHandler();
			break;
		case 75:
			// ScriptAnimationState handles ids 75 and 817.
			ScriptAnimationState.throwScriptError(state, (short) 19904);
			break;
		case 76:
			endWithoutHandler();
			break;
		case 77:
			endWithoutHandler();
			break;
		case 78:
			endWithoutHandler();
			break;
		case 79:
			endWithoutHandler();
			break;
		case 80:
			ItemList.pushSlotValue(state, (byte) 12);
			break;
		case 81:
			endWithoutHandler();
			break;
		case 82:
			// PoolUtils handles ids 82 and 123.
			PoolUtils.runScriptOnComponent(state, -1212269288);
			break;
		case 83:
			endWithoutHandler();
			break;
		// Id 84 has no label and goes to default, which throws just as these unhandled cases do.
		case 85:
			endWithoutHandler();
			break;
		case 86:
			endWithoutHandler();
			break;
		case 87:
			endWithoutHandler();
			break;
		case 88:
			endWithoutHandler();
			break;
		case 89:
			endWithoutHandler();
			break;
		case 90:
			endWithoutHandler();
			break;
		case 91:
			endWithoutHandler();
			break;
		case 92:
			endWithoutHandler();
			break;
		case 93:
			endWithoutHandler();
			break;
		case 94:
			endWithoutHandler();
			break;
		case 95:
			endWithoutHandler();
			break;
		case 96:
			endWithoutHandler();
			break;
		case 97:
			ListEntry.runWidgetScriptAlt(state, (byte) 1);
			break;
		case 98:
			endWithoutHandler();
			break;
		case 99:
			SceneSpawn.opHandlePrompt(state, 1128119096);
			break;
		// Ids 100 through 112 form an unbroken run with no handler, ending at the handled id 113.
		case 100:
			endWithoutHandler();
			break;
		case 101:
			endWithoutHandler();
			break;
		case 102:
			endWithoutHandler();
			break;
		case 103:
			endWithoutHandler();
			break;
		case 104:
			endWithoutHandler();
			break;
		case 105:
			endWithoutHandler();
			break;
		case 106:
			endWithoutHandler();
			break;
		case 107:
			endWithoutHandler();
			break;
		case 108:
			endWithoutHandler();
			break;
		case 109:
			endWithoutHandler();
			break;
		case 110:
			endWithoutHandler();
			break;
		case 111:
			endWithoutHandler();
			break;
		case 112:
			endWithoutHandler();
			break;
		case 113:
			ThreadedAudioBackend.runSoundScript(state, (short) 31681);
			break;
		case 114:
			endWithoutHandler();
			break;
		case 115:
			endWithoutHandler();
			break;
		case 116:
			ThreadUtils.sendInterfaceUpdate(state, 2023259933);
			break;
		case 117:
			JsCall.pushTopNibble(state, (byte) 1);
			break;
		case 118:
			endWithoutHandler();
			break;
		case 119:
			Base64Util.pushFloatsToStack(state, (byte) 10);
			break;
		case 120:
			endWithoutHandler();
			break;
		case 121:
			endWithoutHandler();
			break;
		case 122:
			endWithoutHandler();
			break;
		case 123:
			PoolUtils.pushArrayLength(state, (byte) -75);
			break;
		case 124:
			endWithoutHandler();
			break;
		case 125:
			endWithoutHandler();
			break;
		case 126:
			endWithoutHandler();
			break;
		case 127:
			Orientation2.drawSpriteFromStack(state, (byte) 1);
			break;
		case 128:
			endWithoutHandler();
			break;
		case 129:
			endWithoutHandler();
			break;
		case 130:
			Orientation.callWithTwoStrings(state, (short) 30413);
			break;
		case 131:
			endWithoutHandler();
			break;
		case 132:
			endWithoutHandler();
			break;
		case 133:
			// TileKey handles ids 133, 366 and 969, each through a different method.
			TileKey.applyDeferredAction(state, (short) -21702);
			break;
		case 134:
			endWithoutHandler();
			break;
		case 135:
			endWithoutHandler();
			break;
		case 136:
			endWithoutHandler();
			break;
		case 137:
			endWithoutHandler();
			break;
		case 138:
			endWithoutHandler();
			break;
		case 139:
			FriendListUtil.runOpWithObject(state, (byte) 35);
			break;
		case 140:
			endWithoutHandler();
			break;
		case 141:
			// PlatformSettings handles ids 141 and 456.
			PlatformSettings.setIntArrayElement(state, (short) 19556);
			break;
		case 142:
			WorldPosition.executeCameraMove(state, (byte) 89);
			break;
		case 143:
			endWithoutHandler();
			break;
		case 144:
			endWithoutHandler();
			break;
		case 145:
			endWithoutHandler();
			break;
		case 146:
			endWithoutHandler();
			break;
		case 147:
			ModelLoader.popInt(state, 677681875);
			break;
		case 148:
			endWithoutHandler();
			break;
		case 149:
			endWithoutHandler();
			break;
		case 150:
			endWithoutHandler();
			break;
		case 151:
			endWithoutHandler();
			break;
		case 152:
			endWithoutHandler();
			break;
		case 153:
			endWithoutHandler();
			break;
		case 154:
			endWithoutHandler();
			break;
		case 155:
			LinkedNode.resetCache(state, (byte) 104);
			break;
		case 156:
			endWithoutHandler();
			break;
		case 157:
			endWithoutHandler();
			break;
		case 158:
			endWithoutHandler();
			break;
		case 159:
			endWithoutHandler();
			break;
		case 160:
			endWithoutHandler();
			break;
		case 161:
			ModeEnum2.pushLocationInfo(state, 1774719632);
			break;
		case 162:
			endWithoutHandler();
			break;
		case 163:
			endWithoutHandler();
			break;
		case 164:
			endWithoutHandler();
			break;
		case 165:
			endWithoutHandler();
			break;
		case 166:
			endWithoutHandler();
			break;
		case 167:
			endWithoutHandler();
			break;
		case 168:
			endWithoutHandler();
			break;
		case 169:
			endWithoutHandler();
			break;
		case 170:
			endWithoutHandler();
			break;
		case 171:
			endWithoutHandler();
			break;
		case 172:
			endWithoutHandler();
			break;
		case 173:
			// ComponentDefinition handles ids 173 and 626.
			ComponentDefinition.pushCurrentTarget(state, (short) 15102);
			break;
		case 174:
			endWithoutHandler();
			break;
		case 175:
			endWithoutHandler();
			break;
		case 176:
			endWithoutHandler();
			break;
		case 177:
			endWithoutHandler();
			break;
		case 178:
			endWithoutHandler();
			break;
		case 179:
			endWithoutHandler();
			break;
		case 180:
			endWithoutHandler();
			break;
		case 181:
			endWithoutHandler();
			break;
		case 182:
			endWithoutHandler();
			break;
		case 183:
			endWithoutHandler();
			break;
		case 184:
			endWithoutHandler();
			break;
		case 185:
			endWithoutHandler();
			break;
		case 186:
			endWithoutHandler();
			break;
		case 187:
			endWithoutHandler();
			break;
		case 188:
			endWithoutHandler();
			break;
		case 189:
			endWithoutHandler();
			break;
		case 190:
			UrlFetchTask.runWidgetOp(state, (byte) 39);
			break;
		case 191:
			endWithoutHandler();
			break;
		case 192:
			endWithoutHandler();
			break;
		case 193:
			endWithoutHandler();
			break;
		case 194:
			endWithoutHandler();
			break;
		case 195:
			endWithoutHandler();
			break;
		case 196:
			endWithoutHandler();
			break;
		case 197:
			endWithoutHandler();
			break;
		case 198:
			endWithoutHandler();
			break;
		case 199:
			endWithoutHandler();
			break;
		case 200:
			endWithoutHandler();
			break;
		case 201:
			endWithoutHandler();
			break;
		case 202:
			endWithoutHandler();
			break;
		case 203:
			endWithoutHandler();
			break;
		case 204:
			// Id 204 is handled in this class: pushNodeExists consumes one key and pushes a 0 or 1
			// flag, leaving the stack depth unchanged.
			pushNodeExists(state, (byte) -98);
			break;
		case 205:
			endWithoutHandler();
			break;
		case 206:
			endWithoutHandler();
			break;
		case 207:
			endWithoutHandler();
			break;
		case 208:
			endWithoutHandler();
			break;
		case 209:
			endWithoutHandler();
			break;
		case 210:
			endWithoutHandler();
			break;
		case 211:
			endWithoutHandler();
			break;
		case 212:
			EffectManager.runWidgetScript(state, -1511534867);
			break;
		case 213:
			endWithoutHandler();
			break;
		case 214:
			endWithoutHandler();
			break;
		case 215:
			endWithoutHandler();
			break;
		case 216:
			endWithoutHandler();
			break;
		case 217:
			endWithoutHandler();
			break;
		case 218:
			endWithoutHandler();
			break;
		case 219:
			endWithoutHandler();
			break;
		case 220:
			endWithoutHandler();
			break;
		case 221:
			endWithoutHandler();
			break;
		case 222:
			endWithoutHandler();
			break;
		case 223:
			endWithoutHandler();
			break;
		case 224:
			endWithoutHandler();
			break;
		case 225:
			endWithoutHandler();
			break;
		case 226:
			endWithoutHandler();
			break;
		case 227:
			endWithoutHandler();
			break;
		// Id 228 has no label, so default throws for it.
		case 229:
			endWithoutHandler();
			break;
		case 230:
			endWithoutHandler();
			break;
		case 231:
			endWithoutHandler();
			break;
		case 232:
			endWithoutHandler();
			break;
		case 233:
			endWithoutHandler();
			break;
		case 234:
			endWithoutHandler();
			break;
		case 235:
			endWithoutHandler();
			break;
		case 236:
			// SpotAnimScripts handles ids 236 and 599.
			SpotAnimScripts.showDialogFromStack(state, (byte) -62);
			break;
		case 237:
			endWithoutHandler();
			break;
		case 238:
			endWithoutHandler();
			break;
		case 239:
			endWithoutHandler();
			break;
		case 240:
			endWithoutHandler();
			break;
		case 241:
			endWithoutHandler();
			break;
		case 242:
			endWithoutHandler();
			break;
		case 243:
			endWithoutHandler();
			break;
		case 244:
			endWithoutHandler();
			break;
		case 245:
			endWithoutHandler();
			break;
		case 246:
			endWithoutHandler();
			break;
		case 247:
			// ScriptUtil handles ids 247, 386 and 1082.
			ScriptUtil.throwUnsupported(state, 1030082979);
			break;
		case 248:
			endWithoutHandler();
			break;
		case 249:
			endWithoutHandler();
			break;
		case 250:
			endWithoutHandler();
			break;
		case 251:
			WidgetArray.pushSlotValue(state, (byte) 0);
			break;
		case 252:
			endWithoutHandler();
			break;
		case 253:
			endWithoutHandler();
			break;
		case 254:
			endWithoutHandler();
			break;
		case 255:
			endWithoutHandler();
			break;
		case 256:
			endWithoutHandler();
			break;
		case 257:
			endWithoutHandler();
			break;
		case 258:
			endWithoutHandler();
			break;
		case 259:
			endWithoutHandler();
			break;
		case 260:
			endWithoutHandler();
			break;
		case 261:
			endWithoutHandler();
			break;
		case 262:
			endWithoutHandler();
			break;
		case 263:
			endWithoutHandler();
			break;
		case 264:
			endWithoutHandler();
			break;
		case 265:
			ValueType.initIntArray(state, -407325405);
			break;
		case 266:
			endWithoutHandler();
			break;
		case 267:
			endWithoutHandler();
			break;
		case 268:
			endWithoutHandler();
			break;
		case 269:
			endWithoutHandler();
			break;
		case 270:
			endWithoutHandler();
			break;
		case 271:
			endWithoutHandler();
			break;
		case 272:
			endWithoutHandler();
			break;
		case 273:
			endWithoutHandler();
			break;
		case 274:
			endWithoutHandler();
			break;
		case 275:
			endWithoutHandler();
			break;
		case 276:
			endWithoutHandler();
			break;
		case 277:
			endWithoutHandler();
			break;
		case 278:
			endWithoutHandler();
			break;
		case 279:
			endWithoutHandler();
			break;
		case 280:
			endWithoutHandler();
			break;
		case 281:
			endWithoutHandler();
			break;
		case 282:
			endWithoutHandler();
			break;
		case 283:
			endWithoutHandler();
			break;
		case 284:
			endWithoutHandler();
			break;
		case 285:
			endWithoutHandler();
			break;
		case 286:
			endWithoutHandler();
			break;
		case 287:
			endWithoutHandler();
			break;
		case 288:
			endWithoutHandler();
			break;
		case 289:
			endWithoutHandler();
			break;
		case 290:
			endWithoutHandler();
			break;
		case 291:
			endWithoutHandler();
			break;
		case 292:
			endWithoutHandler();
			break;
		case 293:
			endWithoutHandler();
			break;
		// Id 294 has no label, so it reaches default rather than endWithoutHandler; both routes
		// throw the same way.
		case 295:
			endWithoutHandler();
			break;
		case 296:
			endWithoutHandler();
			break;
		case 297:
			endWithoutHandler();
			break;
		case 298:
			GameUtil.pushStatValue(state, -301939876);
			break;
		case 299:
			endWithoutHandler();
			break;
		case 300:
			endWithoutHandler();
			break;
		case 301:
			endWithoutHandler();
			break;
		case 302:
			endWithoutHandler();
			break;
		case 303:
			endWithoutHandler();
			break;
		case 304:
			endWithoutHandler();
			break;
		case 305:
			endWithoutHandler();
			break;
		case 306:
			endWithoutHandler();
			break;
		case 307:
			endWithoutHandler();
			break;
		case 308:
			endWithoutHandler();
			break;
		case 309:
			endWithoutHandler();
			break;
		case 310:
			endWithoutHandler();
			break;
		case 311:
			// ResourceIndex handles ids 311 and 1073.
			ResourceIndex.executeInteraction(state, (byte) -32);
			break;
		case 312:
			endWithoutHandler();
			break;
		case 313:
			endWithoutHandler();
			break;
		case 314:
			RenderUtils.executeGetDefValue(state, (short) 16894);
			break;
		case 315:
			// ScriptOps2 handles ids 315 and 352.
			ScriptOps2.executeIntOp(state, (short) 21124);
			break;
		case 316:
			endWithoutHandler();
			break;
		case 317:
			endWithoutHandler();
			break;
		case 318:
			endWithoutHandler();
			break;
		case 319:
			endWithoutHandler();
			break;
		case 320:
			endWithoutHandler();
			break;
		case 321:
			endWithoutHandler();
			break;
		case 322:
			endWithoutHandler();
			break;
		case 323:
			endWithoutHandler();
			break;
		case 324:
			endWithoutHandler();
			break;
		case 325:
			endWithoutHandler();
			break;
		case 326:
			ReverseArrayIterator.pushArrayLength(state, (byte) -20);
			break;
		case 327:
			endWithoutHandler();
			break;
		case 328:
			endWithoutHandler();
			break;
		case 329:
			endWithoutHandler();
			break;
		case 330:
			endWithoutHandler();
			break;
		case 331:
			endWithoutHandler();
			break;
		case 332:
			endWithoutHandler();
			break;
		case 333:
			endWithoutHandler();
			break;
		case 334:
			endWithoutHandler();
			break;
		case 335:
			endWithoutHandler();
			break;
		case 336:
			endWithoutHandler();
			break;
		case 337:
			endWithoutHandler();
			break;
		case 338:
			// ChatOverlayRenderer handles ids 23 and 338.
			ChatOverlayRenderer.requestServerAck(state, (byte) 46);
			break;
		case 339:
			endWithoutHandler();
			break;
		case 340:
			endWithoutHandler();
			break;
		case 341:
			endWithoutHandler();
			break;
		case 342:
			endWithoutHandler();
			break;
		case 343:
			IntIndexTable.runActiveOp(state, (short) 1908);
			break;
		case 344:
			endWithoutHandler();
			break;
		case 345:
			endWithoutHandler();
			break;
		case 346:
			endWithoutHandler();
			break;
		case 347:
			endWithoutHandler();
			break;
		case 348:
			endWithoutHandler();
			break;
		case 349:
			endWithoutHandler();
			break;
		case 350:
			endWithoutHandler();
			break;
		case 351:
			endWithoutHandler();
			break;
		case 352:
			ScriptOps2.pushClientCounter(state, (byte) 96);
			break;
		case 353:
			endWithoutHandler();
			break;
		case 354:
			endWithoutHandler();
			break;
		case 355:
			endWithoutHandler();
			break;
		case 356:
			endWithoutHandler();
			break;
		case 357:
			endWithoutHandler();
			break;
		case 358:
			MapUtils.executeWidgetOpen(state, 648050675);
			break;
		case 359:
			endWithoutHandler();
			break;
		case 360:
			endWithoutHandler();
			break;
		case 361:
			endWithoutHandler();
			break;
		case 362:
			endWithoutHandler();
			break;
		case 363:
			endWithoutHandler();
			break;
		case 364:
			endWithoutHandler();
			break;
		case 365:
			endWithoutHandler();
			break;
		case 366:
			TileKey.pushByteConstant(state, -2142080809);
			break;
		case 367:
			endWithoutHandler();
			break;
		case 368:
			endWithoutHandler();
			break;
		case 369:
			endWithoutHandler();
			break;
		case 370:
			// ScriptOpcodeIds handles ids 370 and 1091.
			ScriptOpcodeIds.conditionalJump(state, (byte) 8);
			break;
		case 371:
			Font3.scriptRandom(state, 2003600318);
			break;
		case 372:
			endWithoutHandler();
			break;
		case 373:
			endWithoutHandler();
			break;
		case 374:
			endWithoutHandler();
			break;
		case 375:
			endWithoutHandler();
			break;
		case 376:
			endWithoutHandler();
			break;
		case 377:
			endWithoutHandler();
			break;
		case 378:
			endWithoutHandler();
			break;
		case 379:
			endWithoutHandler();
			break;
		case 380:
			endWithoutHandler();
			break;
		case 381:
			endWithoutHandler();
			break;
		case 382:
			endWithoutHandler();
			break;
		case 383:
			endWithoutHandler();
			break;
		case 384:
			endWithoutHandler();
			break;
		case 385:
			endWithoutHandler();
			break;
		case 386:
			ScriptUtil.pushObjectLocal(state, -1240241481);
			break;
		case 387:
			endWithoutHandler();
			break;
		case 388:
			endWithoutHandler();
			break;
		case 389:
			endWithoutHandler();
			break;
		case 390:
			endWithoutHandler();
			break;
		case 391:
			endWithoutHandler();
			break;
		case 392:
			endWithoutHandler();
			break;
		case 393:
			endWithoutHandler();
			break;
		case 394:
			ToggleState.opGetFlagState(state, (byte) 110);
			break;
		case 395:
			endWithoutHandler();
			break;
		case 396:
			endWithoutHandler();
			break;
		case 397:
			endWithoutHandler();
			break;
		case 398:
			endWithoutHandler();
			break;
		case 399:
			endWithoutHandler();
			break;
		case 400:
			endWithoutHandler();
			break;
		case 401:
			endWithoutHandler();
			break;
		case 402:
			endWithoutHandler();
			break;
		case 403:
			endWithoutHandler();
			break;
		case 404:
			endWithoutHandler();
			break;
		case 405:
			endWithoutHandler();
			break;
		case 406:
			endWithoutHandler();
			break;
		case 407:
			endWithoutHandler();
			break;
		case 408:
			endWithoutHandler();
			break;
		case 409:
			endWithoutHandler();
			break;
		case 410:
			// Id 410 is handled in this class by pushComponentModelId, which replaces a component
			// id on the stack with a value taken from that component.
			pushComponentModelId(state, 818489997);
			break;
		case 411:
			endWithoutHandler();
			break;
		case 412:
			endWithoutHandler();
			break;
		case 413:
			endWithoutHandler();
			break;
		case 414:
			ConfigDecoder.runEntityAction(state, 1588845377);
			break;
		case 415:
			endWithoutHandler();
			break;
		case 416:
			endWithoutHandler();
			break;
		case 417:
			endWithoutHandler();
			break;
		case 418:
			endWithoutHandler();
			break;
		case 419:
			endWithoutHandler();
			break;
		case 420:
			endWithoutHandler();
			break;
		case 421:
			endWithoutHandler();
			break;
		case 422:
			endWithoutHandler();
			break;
		case 423:
			endWithoutHandler();
			break;
		case 424:
			endWithoutHandler();
			break;
		case 425:
			endWithoutHandler();
			break;
		case 426:
			endWithoutHandler();
			break;
		case 427:
			Orientation.pushCachedLong(state, (byte) 17);
			break;
		case 428:
			endWithoutHandler();
			break;
		case 429:
			endWithoutHandler();
			break;
		case 430:
			endWithoutHandler();
			break;
		case 431:
			endWithoutHandler();
			break;
		case 432:
			endWithoutHandler();
			break;
		case 433:
			endWithoutHandler();
			break;
		case 434:
			endWithoutHandler();
			break;
		case 435:
			endWithoutHandler();
			break;
		case 436:
			endWithoutHandler();
			break;
		case 437:
			endWithoutHandler();
			break;
		case 438:
			endWithoutHandler();
			break;
		case 439:
			endWithoutHandler();
			break;
		case 440:
			endWithoutHandler();
			break;
		case 441:
			endWithoutHandler();
			break;
		case 442:
			// ModeEnum2 handles ids 161 and 442.
			ModeEnum2.pushBitClear(state, (byte) -40);
			break;
		case 443:
			endWithoutHandler();
			break;
		case 444:
			endWithoutHandler();
			break;
		case 445:
			endWithoutHandler();
			break;
		case 446:
			endWithoutHandler();
			break;
		case 447:
			endWithoutHandler();
			break;
		case 448:
			endWithoutHandler();
			break;
		case 449:
			endWithoutHandler();
			break;
		case 450:
			endWithoutHandler();
			break;
		case 451:
			endWithoutHandler();
			break;
		case 452:
			endWithoutHandler();
			break;
		case 453:
			endWithoutHandler();
			break;
		case 454:
			endWithoutHandler();
			break;
		case 455:
			endWithoutHandler();
			break;
		case 456:
			PlatformSettings.executeScriptCommand(state, 16711935);
			break;
		case 457:
			endWithoutHandler();
			break;
		case 458:
			endWithoutHandler();
			break;
		case 459:
			endWithoutHandler();
			break;
		case 460:
			endWithoutHandler();
			break;
		case 461:
			endWithoutHandler();
			break;
		case 462:
			endWithoutHandler();
			break;
		case 463:
			endWithoutHandler();
			break;
		case 464:
			endWithoutHandler();
			break;
		case 465:
			endWithoutHandler();
			break;
		case 466:
			endWithoutHandler();
			break;
		case 467:
			endWithoutHandler();
			break;
		case 468:
			endWithoutHandler();
			break;
		case 469:
			endWithoutHandler();
			break;
		case 470:
			endWithoutHandler();
			break;
		case 471:
			endWithoutHandler();
			break;
		case 472:
			endWithoutHandler();
			break;
		case 473:
			endWithoutHandler();
			break;
		case 474:
			endWithoutHandler();
			break;
		case 475:
			endWithoutHandler();
			break;
		case 476:
			endWithoutHandler();
			break;
		case 477:
			PacketWriter.applyEntityLayout(state, (byte) 55);
			break;
		case 478:
			ProgressBarRenderer.pushLocalInt(state, 1530466172);
			break;
		case 479:
			LoaderHelper.runWidgetScript(state, 879719680);
			break;
		// Ids 480 through 483 have no handler; the handled ids 477, 478 and 479 come just before
		// them.
		case 480:
			endWithoutHandler();
			break;
		case 481:
			endWithoutHandler();
			break;
		case 482:
			endWithoutHandler();
			break;
		case 483:
			endWithoutHandler();
			break;
		case 484:
			StatusType.executeMoveOp(state, -1086221917);
			break;
		case 485:
			endWithoutHandler();
			break;
		case 486:
			endWithoutHandler();
			break;
		case 487:
			endWithoutHandler();
			break;
		case 488:
			endWithoutHandler();
			break;
		case 489:
			endWithoutHandler();
			break;
		case 490:
			endWithoutHandler();
			break;
		case 491:
			endWithoutHandler();
			break;
		case 492:
			endWithoutHandler();
			break;
		case 493:
			endWithoutHandler();
			break;
		case 494:
			endWithoutHandler();
			break;
		case 495:
			endWithoutHandler();
			break;
		case 496:
			endWithoutHandler();
			break;
		case 497:
			endWithoutHandler();
			break;
		case 498:
			endWithoutHandler();
			break;
		case 499:
			endWithoutHandler();
			break;
		case 500:
			endWithoutHandler();
			break;
		case 501:
			endWithoutHandler();
			break;
		case 502:
			endWithoutHandler();
			break;
		case 503:
			endWithoutHandler();
			break;
		case 504:
			endWithoutHandler();
			break;
		case 505:
			endWithoutHandler();
			break;
		case 506:
			endWithoutHandler();
			break;
		case 507:
			Direction.pushInterfaceValue(state, (byte) -22);
			break;
		// Ids 508 through 515 have no handler.
		case 508:
			endWithoutHandler();
			break;
		case 509:
			endWithoutHandler();
			break;
		case 510:
			endWithoutHandler();
			break;
		case 511:
			endWithoutHandler();
			break;
		case 512:
			endWithoutHandler();
			break;
		case 513:
			endWithoutHandler();
			break;
		case 514:
			endWithoutHandler();
			break;
		case 515:
			endWithoutHandler();
			break;
		case 516:
			SettingAction.pushWidgetValue(state, 1757394041);
			break;
		// Ids 517 through 541 have no handler.
		case 517:
			endWithoutHandler();
			break;
		case 518:
			endWithoutHandler();
			break;
		case 519:
			endWithoutHandler();
			break;
		case 520:
			endWithoutHandler();
			break;
		case 521:
			endWithoutHandler();
			break;
		case 522:
			endWithoutHandler();
			break;
		case 523:
			endWithoutHandler();
			break;
		case 524:
			endWithoutHandler();
			break;
		case 525:
			endWithoutHandler();
			break;
		case 526:
			endWithoutHandler();
			break;
		case 527:
			endWithoutHandler();
			break;
		case 528:
			endWithoutHandler();
			break;
		case 529:
			endWithoutHandler();
			break;
		case 530:
			endWithoutHandler();
			break;
		case 531:
			endWithoutHandler();
			break;
		case 532:
			endWithoutHandler();
			break;
		case 533:
			endWithoutHandler();
			break;
		case 534:
			endWithoutHandler();
			break;
		case 535:
			endWithoutHandler();
			break;
		case 536:
			endWithoutHandler();
			break;
		case 537:
			endWithoutHandler();
			break;
		case 538:
			endWithoutHandler();
			break;
		case 539:
			endWithoutHandler();
			break;
		case 540:
			endWithoutHandler();
			break;
		case 541:
			endWithoutHandler();
			break;
		case 542:
			// BundleLoaderException.dispatchScriptOp serves both 542 and 879, which differ only in
			// the boolean: false here, true there. A change to that method affects both ids.
			BundleLoaderException.dispatchScriptOp(false, state, (short) -18852);
			break;
		// Ids 543 through 589 have no handler.
		case 543:
			endWithoutHandler();
			break;
		case 544:
			endWithoutHandler();
			break;
		case 545:
			endWithoutHandler();
			break;
		case 546:
			endWithoutHandler();
			break;
		case 547:
			endWithoutHandler();
			break;
		case 548:
			endWithoutHandler();
			break;
		case 549:
			endWithoutHandler();
			break;
		case 550:
			endWithoutHandler();
			break;
		case 551:
			endWithoutHandler();
			break;
		case 552:
			endWithoutHandler();
			break;
		case 553:
			endWithoutHandler();
			break;
		case 554:
			endWithoutHandler();
			break;
		case 555:
			endWithoutHandler();
			break;
		case 556:
			endWithoutHandler();
			break;
		case 557:
			endWithoutHandler();
			break;
		case 558:
			endWithoutHandler();
			break;
		case 559:
			endWithoutHandler();
			break;
		case 560:
			endWithoutHandler();
			break;
		case 561:
			endWithoutHandler();
			break;
		case 562:
			endWithoutHandler();
			break;
		case 563:
			endWithoutHandler();
			break;
		case 564:
			endWithoutHandler();
			break;
		case 565:
			endWithoutHandler();
			break;
		case 566:
			endWithoutHandler();
			break;
		case 567:
			endWithoutHandler();
			break;
		case 568:
			endWithoutHandler();
			break;
		case 569:
			endWithoutHandler();
			break;
		case 570:
			endWithoutHandler();
			break;
		case 571:
			endWithoutHandler();
			break;
		case 572:
			endWithoutHandler();
			break;
		case 573:
			endWithoutHandler();
			break;
		case 574:
			endWithoutHandler();
			break;
		case 575:
			endWithoutHandler();
			break;
		case 576:
			endWithoutHandler();
			break;
		case 577:
			endWithoutHandler();
			break;
		case 578:
			endWithoutHandler();
			break;
		case 579:
			endWithoutHandler();
			break;
		case 580:
			endWithoutHandler();
			break;
		case 581:
			endWithoutHandler();
			break;
		case 582:
			endWithoutHandler();
			break;
		case 583:
			endWithoutHandler();
			break;
		case 584:
			endWithoutHandler();
			break;
		case 585:
			endWithoutHandler();
			break;
		case 586:
			endWithoutHandler();
			break;
		case 587:
			endWithoutHandler();
			break;
		case 588:
			endWithoutHandler();
			break;
		case 589:
			endWithoutHandler();
			break;
		case 590:
			ByteReader.runSelectComponent(state, (byte) 102);
			break;
		case 591:
			ClipboardMode.pushDisplayFlag(state, (byte) 20);
			break;
		case 592:
			endWithoutHandler();
			break;
		case 593:
			endWithoutHandler();
			break;
		case 594:
			endWithoutHandler();
			break;
		case 595:
			endWithoutHandler();
			break;
		case 596:
			ObjectCategory.loadArrayElement(state, (byte) -41);
			break;
		case 597:
			endWithoutHandler();
			break;
		case 598:
			endWithoutHandler();
			break;
		case 599:
			SpotAnimScripts.pushLoadedFlag(state, (byte) 18);
			break;
		// Ids 600 through 625 have no handler.
		case 600:
			endWithoutHandler();
			break;
		case 601:
			endWithoutHandler();
			break;
		case 602:
			endWithoutHandler();
			break;
		case 603:
			endWithoutHandler();
			break;
		case 604:
			endWithoutHandler();
			break;
		case 605:
			endWithoutHandler();
			break;
		case 606:
			endWithoutHandler();
			break;
		case 607:
			endWithoutHandler();
			break;
		case 608:
			endWithoutHandler();
			break;
		case 609:
			endWithoutHandler();
			break;
		case 610:
			endWithoutHandler();
			break;
		case 611:
			endWithoutHandler();
			break;
		case 612:
			endWithoutHandler();
			break;
		case 613:
			endWithoutHandler();
			break;
		case 614:
			endWithoutHandler();
			break;
		case 615:
			endWithoutHandler();
			break;
		case 616:
			endWithoutHandler();
			break;
		case 617:
			endWithoutHandler();
			break;
		case 618:
			endWithoutHandler();
			break;
		case 619:
			endWithoutHandler();
			break;
		case 620:
			endWithoutHandler();
			break;
		case 621:
			endWithoutHandler();
			break;
		case 622:
			endWithoutHandler();
			break;
		case 623:
			endWithoutHandler();
			break;
		case 624:
			endWithoutHandler();
			break;
		case 625:
			endWithoutHandler();
			break;
		case 626:
			ComponentDefinition.pushCycleCounter(state, (byte) 14);
			break;
		case 627:
			endWithoutHandler();
			break;
		case 628:
			endWithoutHandler();
			break;
		case 629:
			endWithoutHandler();
			break;
		case 630:
			endWithoutHandler();
			break;
		case 631:
			endWithoutHandler();
			break;
		case 632:
			endWithoutHandler();
			break;
		case 633:
			endWithoutHandler();
			break;
		case 634:
			endWithoutHandler();
			break;
		case 635:
			endWithoutHandler();
			break;
		case 636:
			endWithoutHandler();
			break;
		case 637:
			endWithoutHandler();
			break;
		case 638:
			endWithoutHandler();
			break;
		case 639:
			endWithoutHandler();
			break;
		case 640:
			endWithoutHandler();
			break;
		case 641:
			endWithoutHandler();
			break;
		case 642:
			endWithoutHandler();
			break;
		case 643:
			endWithoutHandler();
			break;
		case 644:
			ReverseArrayIterator.pushBitFlag(state, 2100494802);
			break;
		// From 645 through 810 no id has a handler; this run of 166 ids is the longest in the
		// switch.
		case 645:
			endWithoutHandler();
			break;
		case 646:
			endWithoutHandler();
			break;
		case 647:
			endWithoutHandler();
			break;
		case 648:
			endWithoutHandler();
			break;
		case 649:
			endWithoutHandler();
			break;
		case 650:
			endWithoutHandler();
			break;
		case 651:
			endWithoutHandler();
			break;
		case 652:
			endWithoutHandler();
			break;
		case 653:
			endWithoutHandler();
			break;
		case 654:
			endWithoutHandler();
			break;
		case 655:
			endWithoutHandler();
			break;
		case 656:
			endWithoutHandler();
			break;
		case 657:
			endWithoutHandler();
			break;
		case 658:
			endWithoutHandler();
			break;
		case 659:
			endWithoutHandler();
			break;
		case 660:
			endWithoutHandler();
			break;
		case 661:
			endWithoutHandler();
			break;
		case 662:
			endWithoutHandler();
			break;
		case 663:
			endWithoutHandler();
			break;
		case 664:
			endWithoutHandler();
			break;
		case 665:
			endWithoutHandler();
			break;
		case 666:
			endWithoutHandler();
			break;
		case 667:
			endWithoutHandler();
			break;
		case 668:
			endWithoutHandler();
			break;
		case 669:
			endWithoutHandler();
			break;
		case 670:
			endWithoutHandler();
			break;
		case 671:
			endWithoutHandler();
			break;
		case 672:
			endWithoutHandler();
			break;
		case 673:
			endWithoutHandler();
			break;
		case 674:
			endWithoutHandler();
			break;
		case 675:
			endWithoutHandler();
			break;
		case 676:
			endWithoutHandler();
			break;
		case 677:
			endWithoutHandler();
			break;
		case 678:
			endWithoutHandler();
			break;
		case 679:
			endWithoutHandler();
			break;
		case 680:
			endWithoutHandler();
			break;
		case 681:
			endWithoutHandler();
			break;
		case 682:
			endWithoutHandler();
			break;
		case 683:
			endWithoutHandler();
			break;
		case 684:
			endWithoutHandler();
			break;
		case 685:
			endWithoutHandler();
			break;
		case 686:
			endWithoutHandler();
			break;
		case 687:
			endWithoutHandler();
			break;
		case 688:
			endWithoutHandler();
			break;
		case 689:
			endWithoutHandler();
			break;
		case 690:
			endWithoutHandler();
			break;
		case 691:
			endWithoutHandler();
			break;
		case 692:
			endWithoutHandler();
			break;
		case 693:
			endWithoutHandler();
			break;
		case 694:
			endWithoutHandler();
			break;
		case 695:
			endWithoutHandler();
			break;
		case 696:
			endWithoutHandler();
			break;
		case 697:
			endWithoutHandler();
			break;
		case 698:
			endWithoutHandler();
			break;
		case 699:
			endWithoutHandler();
			break;
		case 700:
			endWithoutHandler();
			break;
		case 701:
			endWithoutHandler();
			break;
		case 702:
			endWithoutHandler();
			break;
		case 703:
			endWithoutHandler();
			break;
		case 704:
			endWithoutHandler();
			break;
		case 705:
			endWithoutHandler();
			break;
		case 706:
			endWithoutHandler();
			break;
		case 707:
			endWithoutHandler();
			break;
		case 708:
			endWithoutHandler();
			break;
		case 709:
			endWithoutHandler();
			break;
		case 710:
			endWithoutHandler();
			break;
		case 711:
			endWithoutHandler();
			break;
		case 712:
			endWithoutHandler();
			break;
		case 713:
			endWithoutHandler();
			break;
		case 714:
			endWithoutHandler();
			break;
		case 715:
			endWithoutHandler();
			break;
		case 716:
			endWithoutHandler();
			break;
		case 717:
			endWithoutHandler();
			break;
		case 718:
			endWithoutHandler();
			break;
		case 719:
			endWithoutHandler();
			break;
		case 720:
			endWithoutHandler();
			break;
		case 721:
			endWithoutHandler();
			break;
		case 722:
			endWithoutHandler();
			break;
		case 723:
			endWithoutHandler();
			break;
		case 724:
			endWithoutHandler();
			break;
		case 725:
			endWithoutHandler();
			break;
		case 726:
			endWithoutHandler();
			break;
		case 727:
			endWithoutHandler();
			break;
		case 728:
			endWithoutHandler();
			break;
		case 729:
			endWithoutHandler();
			break;
		case 730:
			endWithoutHandler();
			break;
		case 731:
			endWithoutHandler();
			break;
		case 732:
			endWithoutHandler();
			break;
		case 733:
			endWithoutHandler();
			break;
		case 734:
			endWithoutHandler();
			break;
		case 735:
			endWithoutHandler();
			break;
		case 736:
			endWithoutHandler();
			break;
		case 737:
			endWithoutHandler();
			break;
		case 738:
			endWithoutHandler();
			break;
		case 739:
			endWithoutHandler();
			break;
		case 740:
			endWithoutHandler();
			break;
		case 741:
			endWithoutHandler();
			break;
		case 742:
			endWithoutHandler();
			break;
		case 743:
			endWithoutHandler();
			break;
		case 744:
			endWithoutHandler();
			break;
		case 745:
			endWithoutHandler();
			break;
		case 746:
			endWithoutHandler();
			break;
		case 747:
			endWithoutHandler();
			break;
		case 748:
			endWithoutHandler();
			break;
		case 749:
			endWithoutHandler();
			break;
		case 750:
			endWithoutHandler();
			break;
		case 751:
			endWithoutHandler();
			break;
		case 752:
			endWithoutHandler();
			break;
		case 753:
			endWithoutHandler();
			break;
		case 754:
			endWithoutHandler();
			break;
		case 755:
			endWithoutHandler();
			break;
		case 756:
			endWithoutHandler();
			break;
		case 757:
			endWithoutHandler();
			break;
		case 758:
			endWithoutHandler();
			break;
		case 759:
			endWithoutHandler();
			break;
		case 760:
			endWithoutHandler();
			break;
		case 761:
			endWithoutHandler();
			break;
		case 762:
			endWithoutHandler();
			break;
		case 763:
			endWithoutHandler();
			break;
		case 764:
			endWithoutHandler();
			break;
		case 765:
			endWithoutHandler();
			break;
		case 766:
			endWithoutHandler();
			break;
		case 767:
			endWithoutHandler();
			break;
		case 768:
			endWithoutHandler();
			break;
		case 769:
			endWithoutHandler();
			break;
		case 770:
			endWithoutHandler();
			break;
		case 771:
			endWithoutHandler();
			break;
		case 772:
			endWithoutHandler();
			break;
		case 773:
			endWithoutHandler();
			break;
		case 774:
			endWithoutHandler();
			break;
		case 775:
			endWithoutHandler();
			break;
		case 776:
			endWithoutHandler();
			break;
		case 777:
			endWithoutHandler();
			break;
		case 778:
			endWithoutHandler();
			break;
		case 779:
			endWithoutHandler();
			break;
		case 780:
			endWithoutHandler();
			break;
		case 781:
			endWithoutHandler();
			break;
		case 782:
			endWithoutHandler();
			break;
		case 783:
			endWithoutHandler();
			break;
		case 784:
			endWithoutHandler();
			break;
		case 785:
			endWithoutHandler();
			break;
		case 786:
			endWithoutHandler();
			break;
		case 787:
			endWithoutHandler();
			break;
		case 788:
			endWithoutHandler();
			break;
		case 789:
			endWithoutHandler();
			break;
		case 790:
			endWithoutHandler();
			break;
		case 791:
			endWithoutHandler();
			break;
		case 792:
			endWithoutHandler();
			break;
		case 793:
			endWithoutHandler();
			break;
		case 794:
			endWithoutHandler();
			break;
		case 795:
			endWithoutHandler();
			break;
		case 796:
			endWithoutHandler();
			break;
		case 797:
			endWithoutHandler();
			break;
		case 798:
			endWithoutHandler();
			break;
		case 799:
			endWithoutHandler();
			break;
		case 800:
			endWithoutHandler();
			break;
		case 801:
			endWithoutHandler();
			break;
		case 802:
			endWithoutHandler();
			break;
		case 803:
			endWithoutHandler();
			break;
		case 804:
			endWithoutHandler();
			break;
		case 805:
			endWithoutHandler();
			break;
		case 806:
			endWithoutHandler();
			break;
		case 807:
			endWithoutHandler();
			break;
		case 808:
			endWithoutHandler();
			break;
		case 809:
			endWithoutHandler();
			break;
		case 810:
			endWithoutHandler();
			break;
		case 811:
			Effect.moveToTile(state, (byte) 91);
			break;
		// Ids 812 through 816 have no handler.
		case 812:
			endWithoutHandler();
			break;
		case 813:
			endWithoutHandler();
			break;
		case 814:
			endWithoutHandler();
			break;
		case 815:
			endWithoutHandler();
			break;
		case 816:
			endWithoutHandler();
			break;
		case 817:
			ScriptAnimationState.openLinkFromScript(state, -1952355256);
			break;
		case 818:
			endWithoutHandler();
			break;
		case 819:
			endWithoutHandler();
			break;
		case 820:
			endWithoutHandler();
			break;
		case 821:
			endWithoutHandler();
			break;
		case 822:
			endWithoutHandler();
			break;
		case 823:
			endWithoutHandler();
			break;
		case 824:
			WidgetTextRenderer.openWidget(state, (byte) 1);
			break;
		case 825:
			endWithoutHandler();
			break;
		case 826:
			endWithoutHandler();
			break;
		case 827:
			endWithoutHandler();
			break;
		case 828:
			endWithoutHandler();
			break;
		case 829:
			endWithoutHandler();
			break;
		case 830:
			endWithoutHandler();
			break;
		case 831:
			endWithoutHandler();
			break;
		case 832:
			endWithoutHandler();
			break;
		case 833:
			endWithoutHandler();
			break;
		case 834:
			endWithoutHandler();
			break;
		case 835:
			endWithoutHandler();
			break;
		case 836:
			endWithoutHandler();
			break;
		case 837:
			endWithoutHandler();
			break;
		case 838:
			endWithoutHandler();
			break;
		case 839:
			endWithoutHandler();
			break;
		case 840:
			endWithoutHandler();
			break;
		case 841:
			endWithoutHandler();
			break;
		case 842:
			endWithoutHandler();
			break;
		case 843:
			endWithoutHandler();
			break;
		case 844:
			endWithoutHandler();
			break;
		case 845:
			endWithoutHandler();
			break;
		case 846:
			endWithoutHandler();
			break;
		case 847:
			endWithoutHandler();
			break;
		case 848:
			endWithoutHandler();
			break;
		case 849:
			endWithoutHandler();
			break;
		case 850:
			WrapperFactory.refreshFrame(state, (byte) -111);
			break;
		case 851:
			endWithoutHandler();
			break;
		case 852:
			endWithoutHandler();
			break;
		case 853:
			endWithoutHandler();
			break;
		case 854:
			endWithoutHandler();
			break;
		case 855:
			endWithoutHandler();
			break;
		case 856:
			endWithoutHandler();
			break;
		case 857:
			endWithoutHandler();
			break;
		case 858:
			endWithoutHandler();
			break;
		case 859:
			endWithoutHandler();
			break;
		case 860:
			endWithoutHandler();
			break;
		case 861:
			endWithoutHandler();
			break;
		case 862:
			endWithoutHandler();
			break;
		case 863:
			endWithoutHandler();
			break;
		case 864:
			endWithoutHandler();
			break;
		case 865:
			endWithoutHandler();
			break;
		case 866:
			endWithoutHandler();
			break;
		case 867:
			ColourSource.scriptGetCharA(state, (byte) -59);
			break;
		case 868:
			endWithoutHandler();
			break;
		case 869:
			endWithoutHandler();
			break;
		case 870:
			endWithoutHandler();
			break;
		case 871:
			endWithoutHandler();
			break;
		case 872:
			endWithoutHandler();
			break;
		case 873:
			endWithoutHandler();
			break;
		case 874:
			endWithoutHandler();
			break;
		case 875:
			endWithoutHandler();
			break;
		case 876:
			endWithoutHandler();
			break;
		case 877:
			endWithoutHandler();
			break;
		case 878:
			endWithoutHandler();
			break;
		case 879:
			// The same method as id 542, with the boolean set to true.
			BundleLoaderException.dispatchScriptOp(true, state, (short) -32612);
			break;
		case 880:
			endWithoutHandler();
			break;
		case 881:
			endWithoutHandler();
			break;
		case 882:
			endWithoutHandler();
			break;
		case 883:
			endWithoutHandler();
			break;
		case 884:
			endWithoutHandler();
			break;
		case 885:
			endWithoutHandler();
			break;
		case 886:
			endWithoutHandler();
			break;
		case 887:
			endWithoutHandler();
			break;
		case 888:
			endWithoutHandler();
			break;
		case 889:
			endWithoutHandler();
			break;
		case 890:
			endWithoutHandler();
			break;
		case 891:
			endWithoutHandler();
			break;
		case 892:
			endWithoutHandler();
			break;
		case 893:
			Orientation.spawnAndSend(state, -663350212);
			break;
		case 894:
			endWithoutHandler();
			break;
		case 895:
			endWithoutHandler();
			break;
		case 896:
			endWithoutHandler();
			break;
		case 897:
			endWithoutHandler();
			break;
		case 898:
			endWithoutHandler();
			break;
		case 899:
			endWithoutHandler();
			break;
		case 900:
			endWithoutHandler();
			break;
		case 901:
			endWithoutHandler();
			break;
		case 902:
			endWithoutHandler();
			break;
		case 903:
			endWithoutHandler();
			break;
		case 904:
			endWithoutHandler();
			break;
		case 905:
			endWithoutHandler();
			break;
		case 906:
			Utf8Codec.executeSetWidgetAction(state, (short) 255);
			break;
		case 907:
			endWithoutHandler();
			break;
		case 908:
			endWithoutHandler();
			break;
		case 909:
			endWithoutHandler();
			break;
		case 910:
			endWithoutHandler();
			break;
		case 911:
			endWithoutHandler();
			break;
		case 912:
			endWithoutHandler();
			break;
		case 913:
			endWithoutHandler();
			break;
		case 914:
			endWithoutHandler();
			break;
		case 915:
			endWithoutHandler();
			break;
		case 916:
			endWithoutHandler();
			break;
		case 917:
			endWithoutHandler();
			break;
		case 918:
			endWithoutHandler();
			break;
		case 919:
			endWithoutHandler();
			break;
		case 920:
			endWithoutHandler();
			break;
		case 921:
			endWithoutHandler();
			break;
		case 922:
			endWithoutHandler();
			break;
		case 923:
			endWithoutHandler();
			break;
		case 924:
			endWithoutHandler();
			break;
		case 925:
			endWithoutHandler();
			break;
		case 926:
			endWithoutHandler();
			break;
		case 927:
			endWithoutHandler();
			break;
		case 928:
			endWithoutHandler();
			break;
		case 929:
			endWithoutHandler();
			break;
		case 930:
			endWithoutHandler();
			break;
		case 931:
			endWithoutHandler();
			break;
		case 932:
			endWithoutHandler();
			break;
		case 933:
			endWithoutHandler();
			break;
		case 934:
			endWithoutHandler();
			break;
		case 935:
			endWithoutHandler();
			break;
		case 936:
			endWithoutHandler();
			break;
		case 937:
			endWithoutHandler();
			break;
		case 938:
			SystemInfo.runWidgetScriptA(state, (byte) -70);
			break;
		case 939:
			endWithoutHandler();
			break;
		case 940:
			endWithoutHandler();
			break;
		case 941:
			endWithoutHandler();
			break;
		case 942:
			endWithoutHandler();
			break;
		case 943:
			endWithoutHandler();
			break;
		case 944:
			endWithoutHandler();
			break;
		case 945:
			endWithoutHandler();
			break;
		case 946:
			endWithoutHandler();
			break;
		case 947:
			endWithoutHandler();
			break;
		case 948:
			endWithoutHandler();
			break;
		case 949:
			endWithoutHandler();
			break;
		case 950:
			endWithoutHandler();
			break;
		case 951:
			endWithoutHandler();
			break;
		case 952:
			endWithoutHandler();
			break;
		case 953:
			endWithoutHandler();
			break;
		case 954:
			endWithoutHandler();
			break;
		case 955:
			endWithoutHandler();
			break;
		case 956:
			endWithoutHandler();
			break;
		case 957:
			endWithoutHandler();
			break;
		case 958:
			endWithoutHandler();
			break;
		case 959:
			endWithoutHandler();
			break;
		case 960:
			endWithoutHandler();
			break;
		case 961:
			endWithoutHandler();
			break;
		case 962:
			endWithoutHandler();
			break;
		case 963:
			endWithoutHandler();
			break;
		case 964:
			endWithoutHandler();
			break;
		case 965:
			endWithoutHandler();
			break;
		case 966:
			endWithoutHandler();
			break;
		case 967:
			endWithoutHandler();
			break;
		case 968:
			endWithoutHandler();
			break;
		case 969:
			TileKey.applyCachedAction(state, (byte) 1);
			break;
		case 970:
			endWithoutHandler();
			break;
		case 971:
			endWithoutHandler();
			break;
		case 972:
			endWithoutHandler();
			break;
		case 973:
			endWithoutHandler();
			break;
		case 974:
			endWithoutHandler();
			break;
		case 975:
			endWithoutHandler();
			break;
		case 976:
			endWithoutHandler();
			break;
		case 977:
			endWithoutHandler();
			break;
		case 978:
			endWithoutHandler();
			break;
		case 979:
			endWithoutHandler();
			break;
		case 980:
			endWithoutHandler();
			break;
		case 981:
			endWithoutHandler();
			break;
		case 982:
			endWithoutHandler();
			break;
		case 983:
			endWithoutHandler();
			break;
		case 984:
			endWithoutHandler();
			break;
		case 985:
			endWithoutHandler();
			break;
		case 986:
			endWithoutHandler();
			break;
		case 987:
			endWithoutHandler();
			break;
		case 988:
			endWithoutHandler();
			break;
		case 989:
			endWithoutHandler();
			break;
		case 990:
			endWithoutHandler();
			break;
		case 991:
			endWithoutHandler();
			break;
		case 992:
			endWithoutHandler();
			break;
		case 993:
			MinimapMarkers.updateJumpIndex(state, -2109433077);
			break;
		case 994:
			endWithoutHandler();
			break;
		case 995:
			ComponentType.pushObjectCount(state, -2038728427);
			break;
		// Ids 996 through 1013 have no handler.
		case 996:
			endWithoutHandler();
			break;
		case 997:
			endWithoutHandler();
			break;
		case 998:
			endWithoutHandler();
			break;
		case 999:
			endWithoutHandler();
			break;
		case 1000:
			endWithoutHandler();
			break;
		case 1001:
			endWithoutHandler();
			break;
		case 1002:
			endWithoutHandler();
			break;
		case 1003:
			endWithoutHandler();
			break;
		case 1004:
			endWithoutHandler();
			break;
		case 1005:
			endWithoutHandler();
			break;
		case 1006:
			endWithoutHandler();
			break;
		case 1007:
			endWithoutHandler();
			break;
		case 1008:
			endWithoutHandler();
			break;
		case 1009:
			endWithoutHandler();
			break;
		case 1010:
			endWithoutHandler();
			break;
		case 1011:
			endWithoutHandler();
			break;
		case 1012:
			endWithoutHandler();
			break;
		case 1013:
			endWithoutHandler();
			break;
		case 1014:
			BufferPool.applyIntPair(state, (byte) -40);
			break;
		// Ids 1015 through 1059 have no handler.
		case 1015:
			endWithoutHandler();
			break;
		case 1016:
			endWithoutHandler();
			break;
		case 1017:
			endWithoutHandler();
			break;
		case 1018:
			endWithoutHandler();
			break;
		case 1019:
			endWithoutHandler();
			break;
		case 1020:
			endWithoutHandler();
			break;
		case 1021:
			endWithoutHandler();
			break;
		case 1022:
			endWithoutHandler();
			break;
		case 1023:
			endWithoutHandler();
			break;
		case 1024:
			endWithoutHandler();
			break;
		case 1025:
			endWithoutHandler();
			break;
		case 1026:
			endWithoutHandler();
			break;
		case 1027:
			endWithoutHandler();
			break;
		case 1028:
			endWithoutHandler();
			break;
		case 1029:
			endWithoutHandler();
			break;
		case 1030:
			endWithoutHandler();
			break;
		case 1031:
			endWithoutHandler();
			break;
		case 1032:
			endWithoutHandler();
			break;
		case 1033:
			endWithoutHandler();
			break;
		case 1034:
			endWithoutHandler();
			break;
		case 1035:
			endWithoutHandler();
			break;
		case 1036:
			endWithoutHandler();
			break;
		case 1037:
			endWithoutHandler();
			break;
		case 1038:
			endWithoutHandler();
			break;
		case 1039:
			endWithoutHandler();
			break;
		case 1040:
			endWithoutHandler();
			break;
		case 1041:
			endWithoutHandler();
			break;
		case 1042:
			endWithoutHandler();
			break;
		case 1043:
			endWithoutHandler();
			break;
		case 1044:
			endWithoutHandler();
			break;
		case 1045:
			endWithoutHandler();
			break;
		case 1046:
			endWithoutHandler();
			break;
		case 1047:
			endWithoutHandler();
			break;
		case 1048:
			endWithoutHandler();
			break;
		case 1049:
			endWithoutHandler();
			break;
		case 1050:
			endWithoutHandler();
			break;
		case 1051:
			endWithoutHandler();
			break;
		case 1052:
			endWithoutHandler();
			break;
		case 1053:
			endWithoutHandler();
			break;
		case 1054:
			endWithoutHandler();
			break;
		case 1055:
			endWithoutHandler();
			break;
		case 1056:
			endWithoutHandler();
			break;
		case 1057:
			endWithoutHandler();
			break;
		case 1058:
			endWithoutHandler();
			break;
		case 1059:
			endWithoutHandler();
			break;
		case 1060:
			// ScriptState itself handles id 1060 through a static method that is given the same
			// state.
			ScriptState.pushObjectAction(state, (short) 255);
			break;
		case 1061:
			endWithoutHandler();
			break;
		case 1062:
			endWithoutHandler();
			break;
		case 1063:
			endWithoutHandler();
			break;
		case 1064:
			endWithoutHandler();
			break;
		case 1065:
			endWithoutHandler();
			break;
		case 1066:
			endWithoutHandler();
			break;
		case 1067:
			endWithoutHandler();
			break;
		case 1068:
			endWithoutHandler();
			break;
		case 1069:
			endWithoutHandler();
			break;
		case 1070:
			endWithoutHandler();
			break;
		case 1071:
			endWithoutHandler();
			break;
		case 1072:
			Effect.pushObjectCount(state, 159983845);
			break;
		case 1073:
			ResourceIndex.setShortAndReset(state, 1264970232);
			break;
		case 1074:
			endWithoutHandler();
			break;
		case 1075:
			endWithoutHandler();
			break;
		case 1076:
			endWithoutHandler();
			break;
		case 1077:
			endWithoutHandler();
			break;
		case 1078:
			endWithoutHandler();
			break;
		case 1079:
			endWithoutHandler();
			break;
		case 1080:
			endWithoutHandler();
			break;
		case 1081:
			endWithoutHandler();
			break;
		case 1082:
			ScriptUtil.invokeScript(state, (byte) 51);
			break;
		case 1083:
			endWithoutHandler();
			break;
		case 1084:
			endWithoutHandler();
			break;
		case 1085:
			endWithoutHandler();
			break;
		case 1086:
			endWithoutHandler();
			break;
		case 1087:
			endWithoutHandler();
			break;
		case 1088:
			SceneLocation.execNameLookupOp(state, (byte) 1);
			break;
		case 1089:
			endWithoutHandler();
			break;
		case 1090:
			endWithoutHandler();
			break;
		case 1091:
			ScriptOpcodeIds.applyChatFilter(state, (byte) 9);
			break;
		case 1092:
			endWithoutHandler();
			break;
		case 1093:
			endWithoutHandler();
			break;
		case 1094:
			endWithoutHandler();
			break;
		case 1095:
			endWithoutHandler();
			break;
		case 1096:
			endWithoutHandler();
			break;
		case 1097:
			GameUtil.saveClientState(state, (byte) -40);
			break;
		case 1098:
			endWithoutHandler();
			break;
		case 1099:
			endWithoutHandler();
			break;
		case 1100:
			endWithoutHandler();
			break;
		case 1101:
			endWithoutHandler();
			break;
		case 1102:
			endWithoutHandler();
			break;
		case 1103:
			endWithoutHandler();
			break;
		// Id 1104 has no label and goes to default. The ids around it throw through
		// endWithoutHandler, so both routes end the same way.
		case 1105:
			endWithoutHandler();
			break;
		case 1106:
			endWithoutHandler();
			break;
		case 1107:
			endWithoutHandler();
			break;
		case 1108:
			endWithoutHandler();
			break;
		case 1109:
			endWithoutHandler();
			break;
		case 1110:
			endWithoutHandler();
			break;
		case 1111:
			endWithoutHandler();
			break;
		case 1112:
			endWithoutHandler();
			break;
		case 1113:
			endWithoutHandler();
			break;
		case 1114:
			endWithoutHandler();
			break;
		case 1115:
			endWithoutHandler();
			break;
		case 1116:
			endWithoutHandler();
			break;
		case 1117:
			endWithoutHandler();
			break;
		case 1118:
			endWithoutHandler();
			break;
		case 1119:
			endWithoutHandler();
			break;
		case 1120:
			endWithoutHandler();
			break;
		// 1121 is the highest label, so any larger id reaches default.
		case 1121:
			endWithoutHandler();
			break;
		// Covers the unlabeled ids 24, 84, 228, 294 and 1104, all negative results and all ids
		// above 1121. The exception carries no message and no id, so the caller learns only that
		// the instruction was rejected.
		default:
			throw new RuntimeException();
		}
	}

	// The code holds no handler for this case: the instruction ends as the switch's default does.
	static final void endWithoutHandler() {
		// Because this always throws, the break after each call to it is never reached.
		throw new RuntimeException();
	}

	// The stack size field holds an encoded value; the multiplications decode it.
	static final void pushComponentModelId(ScriptState state, int unused) {
		// Pops the component id: the size field is lowered first, and the read uses the lowered
		// value.
		int componentId = (state.intStack[((state.intStackSize -= 1577301031) * 2028895127)]);
		// If this lookup throws, the size field stays lowered, so the stack ends one value shorter
		// than on the normal path.
		Widget widget = ArcSteeringResolver.getLoadedComponent(componentId, 457796192);
		// Java evaluates the index, including the size increase, before the right-hand side. So a
		// null widget throws NullPointerException only after the size field is back at its
		// starting value. On success the field also ends where it began: one value in, one value
		// out. The model id is multiplied by a fixed constant before it is stored.
		state.intStack[((state.intStackSize += 1577301031) * 2028895127 - 1)] = widget.modelFileId * -1078121329;
	}

	/**
	 * Pops a key and pushes 1 if EffectManager.nodeTable holds a node for it, otherwise 0. The
	 * stack depth is the same before and after.
	 */
	static final void pushNodeExists(ScriptState state, byte unused) {
		// The same pop as in pushComponentModelId: the field is lowered first, and the read uses
		// the lowered value.
		int key = (state.intStack[((state.intStackSize -= 1577301031) * 2028895127)]);
		// A null table is not an error: the key is still consumed and 0 is pushed in its place.
		if (EffectManager.nodeTable != null) {
			// Only whether a node exists matters; the node found is neither returned nor changed.
			LinkedNode2 node
				= EffectManager.nodeTable.get(key);
			// Example: key 7 with a node stored under 7 pushes 1. With no such node, or with no
			// table at all, 0 is pushed.
			state.intStack[((state.intStackSize += 1577301031)
						 * 2028895127) - 1]
				= node != null ? 1 : 0;
		} else
			state.intStack[((state.intStackSize += 1577301031)
						 * 2028895127) - 1]
				= 0;
	}

	/**
	 * Encodes the whole array, from offset 0 to bytes.length, through ScriptUtil.encodeBase64. A
	 * null array throws NullPointerException at bytes.length before that call, and the int
	 * argument is never read.
	 */
	public static String bytesToText(byte[] bytes, int unused) {
		return ScriptUtil.encodeBase64(bytes, 0, bytes.length, (byte) -26);
	}
}
