/**
 * Loads bitset definitions by id from the primary group of one archive and keeps them in a
 * 64-entry node cache. Its three loaders share one path: check the cache, read the file under the
 * archive lock, decode it into a new definition, then store it under the cache lock. The two locks
 * are never held at the same time. The class also holds unrelated static helpers: script opcodes
 * that work on a ScriptState's int and object stacks, a display-name chooser, a friend-add request
 * that is checked before it is sent, a switch for three world-map flags, and an integer hash noise
 * function.
 */
public class DefinitionLoader {
	static DefinitionReloader loader = new DefinitionReloader();
	Archive archive;
	NodeCache cache = new NodeCache(64);
	public static SharedTable sharedTable;
	public static BlockValidator activeValidator;

	/**
	 * On a miss the definition is cached even when the archive returns no file, so a missing id
	 * resolves to an undecoded default object from then on.
	 */
	BitsetDecoder loadDefinition(int id) {
		BitsetDecoder bitsetDefinition;
		synchronized (this.cache) {
			bitsetDefinition = (BitsetDecoder) this.cache.get(id);
		}
		if (bitsetDefinition != null) {
			return bitsetDefinition;
		}
		byte[] bs;
		synchronized (this.archive) {
			bs = this.archive.getFile(-1784645805 * ShiftLevel.primary.value, id, 1962736160);
		}
		bitsetDefinition = new BitsetDecoder();
		if (bs != null) {
			bitsetDefinition.decodeOpcodes(new PacketBuffer(bs), 1696834138);
		}
		synchronized (this.cache) {
			this.cache.store(bitsetDefinition, id);
		}
		return bitsetDefinition;
	}

	/**
	 * The primary group is prefetched only when an archive is given; build and language are not
	 * kept.
	 */
	public DefinitionLoader(GameBuild build, Language language, Archive archive) {
		this.archive = archive;
		if (this.archive != null) {
			this.archive.prefetch(-1784645805 * ShiftLevel.primary.value, -306341394);
		}
	}

	/**
	 * Follows the same path as loadDefinition; flag takes no part in the lookup or the decode.
	 */
	BitsetDecoder loadDefinitionWithFlag(int id, int flag) {
		BitsetDecoder bitsetDefinition;
		synchronized (this.cache) {
			bitsetDefinition = (BitsetDecoder) this.cache.get(id);
		}
		if (bitsetDefinition != null) {
			return bitsetDefinition;
		}
		byte[] bs;
		synchronized (this.archive) {
			bs = this.archive.getFile(-1784645805 * ShiftLevel.primary.value, id, 2013774026);
		}
		bitsetDefinition = new BitsetDecoder();
		if (bs != null) {
			bitsetDefinition.decodeOpcodes(new PacketBuffer(bs), 2142429482);
		}
		synchronized (this.cache) {
			this.cache.store(bitsetDefinition, id);
		}
		return bitsetDefinition;
	}

	/**
	 * The second argument is passed on as the flag, which loadDefinitionWithFlag does not use.
	 */
	BitsetDecoder load(int id, int unused) {
		return this.loadDefinitionWithFlag(id, unused);
	}

	/**
	 * Follows the same cache-then-archive path as loadDefinition.
	 */
	BitsetDecoder loadDefinitionCopy(int id) {
		BitsetDecoder bitsetDefinition;
		synchronized (this.cache) {
			bitsetDefinition = (BitsetDecoder) this.cache.get(id);
		}
		if (bitsetDefinition != null) {
			return bitsetDefinition;
		}
		byte[] bs;
		synchronized (this.archive) {
			bs = this.archive.getFile(-1784645805 * ShiftLevel.primary.value, id, 2136779213);
		}
		bitsetDefinition = new BitsetDecoder();
		if (bs != null) {
			bitsetDefinition.decodeOpcodes(new PacketBuffer(bs), -113721400);
		}
		synchronized (this.cache) {
			this.cache.store(bitsetDefinition, id);
		}
		return bitsetDefinition;
	}

	/**
	 * size is not used, so the sort always covers keys from index 0 to keys.length - 1, and ids is
	 * reordered alongside.
	 */
	public static void sortByKeys(long[] keys, int[] ids, int size) {
		LevelCapTable.quickSortPairs(keys, ids, 0, keys.length - 1, -1036352858);
	}

	static final void jumpIfTopEquals(ScriptState state, short widgetId) {
		// After the stack size is lowered, the two slots at and just above it are compared, and
		// the branch offset is read from the operand at the current pc.
		state.intStackSize -= -1140365234;
		if (state.intStack[1 + 2028895127
				* state.intStackSize] == state.intStack[2028895127 * state.intStackSize] && widgetId == 133) {
			state.pc += state.intOperands[-800229703 * state.pc] * 66826121;
		}
	}

	/**
	 * Names hidden or a null record both give "". Otherwise primaryName wins unless it is null or
	 * empty and secondaryName is non-empty: primary "" with secondary "Bob" gives "Bob", while
	 * primary "" with secondary null gives "".
	 */
	public static String getDisplayName(NameRecord account, byte mode) {
		if (ClientFlags.namesHidden || account == null) {
			return "";
		}
		if ((account.primaryName == null || account.primaryName.length() == 0) && account.secondaryName != null
				&& account.secondaryName.length() > 0) {
			return account.secondaryName;
		}
		return account.primaryName;
	}

	static final void getArrayIntElement(ScriptState state, byte mode) {
		// Pops the key type, the value type and the index from the int stack, and the string key
		// from the object stack.
		state.intStackSize -= 436935797;
		int keyType = state.intStack[2028895127 * state.intStackSize];
		int valueType = state.intStack[1 + 2028895127 * state.intStackSize];
		int index = state.intStack[state.intStackSize * 2028895127 + 2];
		String key = (String) state.objectStack[(state.objectStackSize -= 1803340247) * -443336217];
		if (valueType == -1) {
			throw new RuntimeException();
		}
		// The table must match keyType on firstChar and have 's' as secondChar, or the opcode
		// throws.
		ParameterTable stringByIntTable = client.enums.getParameterTable(valueType, (byte) -116);
		if (keyType != stringByIntTable.firstChar) {
			throw new RuntimeException();
		}
		if (stringByIntTable.secondChar != 's') {
			throw new RuntimeException();
		}
		int[] is = stringByIntTable.getIndices(key, (byte) 1);
		// The index is bounds-checked against the looked-up array: with three entries, index 2
		// pushes is[2], while index 3 or -1 throws.
		if (index >= 0 && is != null && is.length > index) {
			state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = is[index];
		} else {
			throw new RuntimeException();
		}
	}

	static void resetState(int state) {
		// The state argument is not used.
		AudioVoice.resetClientState(1526723634);
	}

	public static final void addFriend(String string, boolean hideRank, int unused) {
		if (string != null) {
			// A null name is ignored without a message, and a full list of 100 or more stops the
			// request before any name checks.
			if (1288363451 * client.chatOverlayCount >= 100) {
				AbstractFlagged.logMessage(4,
						ChatPropertySet.friendListFull.getText(Language.currentLanguage, -155223449), 2056078776);
			} else {
				// Both the input and every stored name are normalized with the same charset before
				// comparing, so spellings that normalize alike count as duplicates. If the input
				// does not normalize, the method ends silently.
				String sanitized = OggDemuxer.normalizeName(string, PathFlagTracker.charset, (byte) 15);
				if (sanitized != null) {
					// Both the name and the secondary name of each existing entry are checked, and
					// the first match logs the already-added message and returns.
					for (int i = 0; i < client.chatOverlayCount * 1288363451; i++) {
						ChatOverlayRenderer friend = client.chatOverlayRenderers[i];
						String candidate = OggDemuxer.normalizeName(friend.name, PathFlagTracker.charset, (byte) 40);
						if (candidate != null && candidate.equals(sanitized)) {
							AbstractFlagged.logMessage(4, string + ChatPropertySet.friendSuffix
									.getText(Language.currentLanguage, 489522501), 2056078776);
							return;
						}
						if (friend.secondaryName != null) {
							candidate = OggDemuxer.normalizeName(friend.secondaryName, PathFlagTracker.charset, (byte) -91);
							if (candidate != null && candidate.equals(sanitized)) {
								AbstractFlagged.logMessage(4, string
										+ ChatPropertySet.friendSuffix.getText(Language.currentLanguage, -2004872548),
										2056078776);
								return;
							}
						}
					}
					// Names on the second list are rejected with a prefix and suffix message
					// around the raw input.
					for (int i = 0; i < client.friendCount * 1592642939; i++) {
						ChatOption ignored = client.chatOptions[i];
						String candidate = OggDemuxer.normalizeName(ignored.name, PathFlagTracker.charset, (byte) 12);
						if (candidate != null && candidate.equals(sanitized)) {
							AbstractFlagged.logMessage(4, ChatPropertySet.ignorePrefix
									.getText(Language.currentLanguage, 285272598) + string + ChatPropertySet.ignoreSuffix
									.getText(Language.currentLanguage, -1368595248), 2056078776);
							return;
						}
						if (ignored.displayName != null) {
							candidate = OggDemuxer.normalizeName(ignored.displayName, PathFlagTracker.charset, (byte) 105);
							if (candidate != null && candidate.equals(sanitized)) {
								AbstractFlagged.logMessage(4, ChatPropertySet.ignorePrefix
										.getText(Language.currentLanguage, 735709570) + string + ChatPropertySet.ignoreSuffix
										.getText(Language.currentLanguage, 646315238), 2056078776);
								return;
							}
						}
					}
					// Adding oneself is checked last, after both lists.
					if (OggDemuxer.normalizeName(LocalPlayerHolder.localPlayer.name, PathFlagTracker.charset, (byte) -11).equals(sanitized)) {
						AbstractFlagged.logMessage(4, ChatPropertySet.selfAddMessage
								.getText(Language.currentLanguage, 1062982325), 2056078776);
					} else {
						// The packet carries a size byte, then the null-terminated name, then the
						// hideRank byte.
						PacketWriter writer = ServerConnection.getActiveViewport(-16711936);
						OutgoingPacket packet = PoolUtils.createBufferFor(StatKind.packetType, writer.cipher, 2042697197);
						packet.buffer.writeByteRaw(ScriptOpcodes2.getStringPacketSize(string, (byte) -14) + 1, 1302373931);
						packet.buffer.writeStringNulD(string, -986384728);
						packet.buffer.writeByteRaw(hideRank ? 1 : 0, 1302373931);
						writer.queueOutgoingB(packet, 2073700072);
					}
				}
			}
		}
	}

	/**
	 * The first matching id wins, and only its flag is set. An unmatched id changes nothing and
	 * returns false.
	 */
	public static boolean setSettingFlag(int settingId, boolean flag, byte mode) {
		if (settingId == 307624789 * WorldMapView.settingIdA) {
			WorldMapView.settingFlagA = flag;
		} else if (settingId == WorldMapView.settingIdB * -884820875) {
			WorldMapView.settingFlagB = flag;
		} else if (settingId == 269814031 * WorldMapView.settingIdC) {
			WorldMapView.settingFlagC = flag;
		} else {
			return false;
		}
		return true;
	}

	static final void setComponentText(Widget parent, WidgetArray widgetArray, ScriptState scriptState, int unused) {
		// If popIntArray returns non-null, the last character of the string is cut before the
		// arguments are parsed. The widgetArray argument is not used.
		String string = (String) scriptState.objectStack[(scriptState.objectStackSize -= 1803340247) * -443336217];
		if (ProgressBarRenderer.popIntArray(string, scriptState, -905390856) != null) {
			string = string.substring(0, string.length() - 1);
		}
		parent.scriptArguments = PlatformSettings.popScriptArguments(string, scriptState, (byte) 4);
		parent.needsRefresh = true;
	}

	// Integer hash noise in the range 0-255.
	static final int noise(int x, int y, int scale) {
		// scale is not used, and y is weighted by 57, so (57, 0) and (0, 1) give the same seed.
		int n = x + y * 57;
		n = n << 13 ^ n;
		int m = n * n * 15731 + 789221;
		// Masking with 0x7fffffff keeps m non-negative before the shift. For (0, 0): n = 0, m =
		// 789221, then m = 1376312589, and 1376312589 >> 19 = 2625, whose low byte is 65.
		m = n * m + 1376312589 & 0x7fffffff;
		return m >> 19 & 0xff;
	}

	static final void pushComponentAttribute(ScriptState scriptState, int unused) {
		// useAltFrame picks which frame's widget supplies the pushed value.
		ScriptFrame scriptFrame = scriptState.useAltFrame ? scriptState.altFrame : scriptState.frame;
		Widget parent = scriptFrame.widget;
		scriptState.intStack[(scriptState.intStackSize += 1577301031) * 2028895127 - 1] = parent.animMinC * 1256183633;
	}
}
