import java.util.Comparator;

/**
 * Orders AudioStream objects by current volume, loudest first. compare and the A to E variants all
 * go through compareByFloatValue, so they give the same order, and no shown comparison reads
 * owner.
 */
class FloatValueComparator implements Comparator {
	/**
	 * Set from the constructor argument; no comparison method reads it.
	 */
	StreamMixer owner;

	/**
	 * Object.equals, so this is true only for the very same comparator instance.
	 */
	public boolean equalsIdentity(Object object) {
		return super.equals(object);
	}

	// Orders streams by descending current volume.
	int compareByFloatValue(AudioStream first, AudioStream second, byte unused) {
		// Worked example: first at 0.8 and second at 0.5 gives -1, so the first stream sorts
		// ahead. With 0.5 and 0.8 the result is 1, and with equal volumes it is 0.
		float firstValue = first.getCurrentVolume(1981891198);
		float secondValue = second.getCurrentVolume(1000389246);
		// Plain float comparisons treat 0.0 and -0.0 as equal. A NaN volume makes both tests
		// false, so it compares equal to any other stream.
		if (secondValue > firstValue)
			return 1;
		if (secondValue < firstValue)
			return -1;
		return 0;
	}

	/**
	 * Raw Comparator. Arguments that are not AudioStream throw ClassCastException at the cast. A
	 * null argument throws NullPointerException when its volume is read. The byte argument is
	 * never read by compareByFloatValue.
	 */
	@Override
	public int compare(Object object, Object other) {
		return compareByFloatValue((AudioStream) object, (AudioStream) other,
				(byte) -118);
	}

	/**
	 * Despite the name, this gives the same descending order as compareByFloatValue: a louder
	 * first stream still returns -1.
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
	 * Same result as compare. Only the ignored byte argument differs, and the same holds for the
	 * B, C, D and E variants.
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
	 * The mixer is kept as owner; ordering depends only on the streams' volumes.
	 */
	FloatValueComparator(StreamMixer mixer) {
		owner = mixer;
	}

	public int compareByFloatValueD(Object object, Object other) {
		return compareByFloatValue((AudioStream) object, (AudioStream) other,
				(byte) 1);
	}

	/**
	 * Reference identity through Object.equals, the same as equalsIdentity and equals.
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
	 * Left as Object identity, so two comparators built for the same mixer are still unequal. This
	 * matches the inherited hashCode.
	 */
	@Override
	public boolean equals(Object object) {
		return super.equals(object);
	}

	/**
	 * Same descending order and the same equal and NaN handling as compareByFloatValue.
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
	 * Same descending order and the same equal and NaN handling as compareByFloatValue.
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
	 * Same descending order and the same equal and NaN handling as compareByFloatValue.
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
	static void unlinkCachedEntry(GroupedEntry entry,
			int unused) {
		// While ClientFlags.suspended is set, the call does nothing at all. The entry stays linked
		// and entryCount is not touched.
		if (!ClientFlags.suspended) {
			// Unlinking and the count change happen before any group search. They therefore take
			// effect even when no group holding the entry is found.
			entry.unlink((byte) -56);
			// The counter moves by the same fixed step on every call that gets past the suspended
			// check, whatever the group search finds.
			ClientFlags.entryCount -= 1285955819;
			// With scanGroups set, the search is a linear walk of groupList, and the method
			// returns at the end of it. The hashed groupTable lookup below is never reached on
			// this path, even when no group matched.
			if (entry.scanGroups) {
				for (EntryGroup group = (EntryGroup) ClientFlags.groupList
						.first((byte) -48); group != null; group = (EntryGroup) ClientFlags.groupList
						.next(1832544305)) {
					// Several groups in the list can share a name. A name match alone is not
					// enough: the group must also hold this exact entry object, or the walk moves
					// on to the next group.
					if (group.name
							.equals(entry.groupName)) {
						boolean found = false;
						GroupedEntry current = (GroupedEntry) group.entries
								.first((byte) -58);
						while (current != null) {
							// Compared by reference, not equals, so only this instance is removed
							// from the group, never an equal-looking entry.
							if (current != entry) {
								current = (GroupedEntry) group.entries
										.next(1832544305);
								continue;
							}
							// releaseGroup runs only when removeEntry returns true; a false result
							// leaves the group in place.
							if (group.removeEntry(
									entry, -1807190214))
								LinkedNode.releaseGroup(group,
										(byte) 18);
							// The scan stops right after the removal, so no further next() call is
							// made on the entries list it just changed.
							found = true;
							break;
						}
						// The return ends both loops once the entry is removed from one group.
						// Later groups with the same name are not visited.
						if (found)
							return;
					}
				}
				// Reached when no listed group held the entry. The entry has already been unlinked
				// and counted, and no group is released.
				return;
			}
			// The table key is derived from groupKey by a long multiplication that wraps at 64
			// bits. Only a group stored under this same derived key can be found.
			long key = entry.groupKey * 7945757772385834019L;
			EntryGroup group;
			// The empty-bodied loop walks one bucket chain until a group with the entry's name
			// turns up or the chain ends. The name check skips other groups that share the bucket.
			for (group = (EntryGroup) ClientFlags.groupTable
					.get(key); group != null
					&& !(group.name
							.equals(entry.groupName)); group = (EntryGroup) ClientFlags.groupTable
					.nextInBucket(1469565687)) {
			}
			// No group with that name under the key means nothing more happens. The earlier unlink
			// and count change stand.
			if (group != null) {
				if (group.removeEntry(entry,
						-2126612547))
					LinkedNode.releaseGroup(group, (byte) 73);
			}
		}
	}

	/**
	 * Runs one script instruction by dispatching on its opcode. Each case hands the whole
	 * ScriptState to one handler, and ScriptStateException or ScriptException from a handler pass
	 * straight to the caller.
	 */
	static final void executeScriptOperation(ScriptInstruction instruction,
			ScriptState state, short unused) throws ScriptStateException, ScriptException {
		// The stored opcode is multiplied before the switch, with int overflow wrapping. Every
		// case label below is a value after this multiplication, not the raw field.
		switch (1848382931 * instruction.opcode) {
		// Cases run from 0 to 1121 with gaps at 24, 84, 228, 294 and 1104. Those values, negatives
		// and anything above 1121 reach the default and throw.
		case 0:
			ObjectCategory.op0(state, 166202045);
			break;
		case 1:
			ScriptOps6.pushPlayerIndex(state, 349290498);
			break;
		case 2:
			Archive.op2(state, -1451585343);
			break;
		case 3:
			ValueType.op3(state, 1442722226);
			break;
		case 4:
			CursorSprite.op4(state, (byte) 12);
			break;
		case 5:
			StatusType.executeSelectOp(state, (byte) 9);
			break;
		case 6:
			ConfigDecoder.op6(state, (byte) -69);
			break;
		case 7:
			UrlFetchTask.runWidgetScript(state, 683191199);
			break;
		case 8:
			Ops8.op8(state, 218442767);
			break;
		case 9:
			RenderContext.op9(state, (byte) 0);
			break;
		case 10:
			Ops10.op10(state, 1352266209);
			break;
		case 11:
			ClientFlags.op11(state, 772240275);
			break;
		case 12:
			WorldPosition.executeSetFlag(state, (short) 19433);
			break;
		case 13:
			ActionContext.op13(state, (byte) -25);
			break;
		case 14:
			Ops14.op14(state, (byte) -121);
			break;
		case 15:
			ScriptCharTable.op15(state, 42639852);
			break;
		case 16:
			Utf8Codec.executeShowInterface(state, 380391797);
			break;
		case 17:
			LinkNode.op17(state, (byte) 94);
			break;
		case 18:
			IntIndexTable.pushCycle(state, (byte) -24);
			break;
		case 19:
			Ops19.op19(state, (byte) -112);
			break;
		case 20:
			ComponentType.applyToComponent(state, -2001683386);
			break;
		case 21:
			ScriptOpType.op21(state, -167425346);
			break;
		case 22:
			ScriptOpcode.printStringFromStack(state, 1242239915);
			break;
		case 23:
			ChatOverlayRenderer.openInterfaceScript(state, 1343761033);
			break;
		// There is no case 24, so that value falls to the default.
		case 25:
			ConfigBundle.op25(state, 587712424);
			break;
		case 26:
			ClientCaches.op26(state, 2153565);
			break;
		case 27:
			Orientation.op27(state, (byte) -83);
			break;
		case 28:
			Ops28.invokeStringOp(state, (byte) 69);
			break;
		case 29:
			ByteReader.pushClientFlagByte(state, (byte) 0);
			break;
		case 30:
			SceneUtils.flushIfEnabled(state, 686406865);
			break;
		case 31:
			Ops31.op31(state, -223728307);
			break;
		case 32:
			DefinitionCache4.op32(state, (byte) 1);
			break;
		case 33:
			SceneUtils.executeWidgetAnim(state, 1570590082);
			break;
		case 34:
			Ops34.op34(state, 1821553193);
			break;
		case 35:
			Ops35.op35(state, 1856601746);
			break;
		case 36:
			Justification.pushHoveredObjectInfo(state, 21320018);
			break;
		case 37:
			Ops37.op37(state, (short) 10240);
			break;
		case 38:
			SpotRenderBinderThree.op38(state, -928134288);
			break;
		case 39:
			TextConstants.op39(state, (byte) 54);
			break;
		case 40:
			ColorUtil.op40(state, (byte) -7);
			break;
		case 41:
			JsCall.op41(state, -443137067);
			break;
		case 42:
			HashIterator.op42(state, 1555022868);
			break;
		case 43:
			ClientWindow.op43(state, 500411358);
			break;
		case 44:
			PoolManager.op44(state, -397630078);
			break;
		case 45:
			SectorStore.op45(state, (byte) 0);
			break;
		case 46:
			PriorityLevel.op46(state, -2014530545);
			break;
		case 47:
			SettingAction.op47(state, (byte) -69);
			break;
		case 48:
			ClipboardMode.op48(state, -626749093);
			break;
		case 49:
			ItemList.op49(state, -2091423677);
			break;
		case 50:
			Host.op50(state, (byte) 1);
			break;
		case 51:
			CollisionHelper.op51(state, 177018915);
			break;
		case 52:
			SincResampler.op52(state, -1990206636);
			break;
		case 53:
			Ops53.op53(state, -964188820);
			break;
		case 54:
			Direction.op54(state, -2071652244);
			break;
		case 55:
			Orientation2.op55(state, 2130604619);
			break;
		case 56:
			Host.op56(state, -1962949050);
			break;
		case 57:
			Ops57.op57(state, 1142420262);
			break;
		case 58:
			UrlFetchTask.pushValue(state, 1662745929);
			break;
		case 59:
			IntIndexTable.op59(state, 493785898);
			break;
		case 60:
			ScaleMode.op60(state, -2019673691);
			break;
		case 61:
			Ops61.op61(state, -139368897);
			break;
		case 62:
			Utf8Codec.executeCloseInterface(state, -1485210529);
			break;
		case 63:
			Ops63.op63(state, -495174108);
			break;
		case 64:
			ReverseArrayIterator.processPlayerAction(state, 101121515);
			break;
		case 65:
			LinkNode.op65(state, 1943293005);
			break;
		case 66:
			Ops66.op66(state, -1362709766);
			break;
		case 67:
			Effect.executeTeleport(state, 407643052);
			break;
		case 68:
			ActionContext.op68(state, -619608844);
			break;
		case 69:
			Ops69.op69(state, (byte) 0);
			break;
		case 70:
			GameUtil.stripUrlPrefix(state, -886816898);
			break;
		case 71:
			WidgetActionType.op71(state, 1070182260);
			break;
		case 72:
			ClientEffect.runCommand(state, -1626464783);
			break;
		case 73:
			StreamMixer.setFrequencyBounds(state, -161061769);
			break;
		case 74:
			ColourSource.op74(state, 173139545);
			break;
		case 75:
			ScriptStreamHelper.throwScriptError(state, (short) 19904);
			break;
		case 76:
			Ops76.op76(state, -627863698);
			break;
		case 77:
			ClipboardMode.op77(state, -187826834);
			break;
		case 78:
			BufferPool.op78(state, -1890002316);
			break;
		case 79:
			Ops79.op79(state, (byte) -26);
			break;
		case 80:
			ItemList.op80(state, (byte) 12);
			break;
		case 81:
			Ops81.op81(state, -2013571195);
			break;
		case 82:
			PoolUtils.op82(state, -1212269288);
			break;
		case 83:
			WrapperFactory.op83(state, -5553148);
			break;
		// There is no case 84, so that value falls to the default.
		case 85:
			HashIterator.op85(state, -1706447762);
			break;
		case 86:
			Ops86.op86(state, -2004869342);
			break;
		case 87:
			MapTileFetcher.op87(state, 1968251036);
			break;
		case 88:
			TimeClock.op88(state, 1748043070);
			break;
		case 89:
			ScriptValueBox.op89(state, (byte) -8);
			break;
		case 90:
			Ops90.op90(state, -456738552);
			break;
		case 91:
			ChatManager.op91(state, -528494923);
			break;
		case 92:
			Ops92.op92(state, -1625577375);
			break;
		case 93:
			Ops93.op93(state, 1732803043);
			break;
		case 94:
			ColorUtil.op94(state, 1745788801);
			break;
		case 95:
			Ops95.op95(state, 278628574);
			break;
		case 96:
			WidgetArray.op96(state, 2092246228);
			break;
		case 97:
			ListEntry.op97(state, (byte) 1);
			break;
		case 98:
			MinimapMarkers.op98(state, 749397350);
			break;
		case 99:
			SceneSpawn.op99(state, 1128119096);
			break;
		case 100:
			SessionManager.op100(state, 382455238);
			break;
		case 101:
			Ops101.op101(state, 159214077);
			break;
		case 102:
			ToggleState.op102(state, -1694034354);
			break;
		case 103:
			Ops103.op103(state, (byte) 8);
			break;
		case 104:
			InteractionMode.op104(state, -1967685465);
			break;
		// Shares its handler with case 380. The leading false here versus true there is the only
		// difference.
		case 105:
			Ops105.op105(false, state, 807587805);
			break;
		case 106:
			Ops106.op106(state, 1775005663);
			break;
		case 107:
			MinimapMarkers.op107(state, -1869188001);
			break;
		case 108:
			Ops108.op108(state, -1476323213);
			break;
		case 109:
			Ops109.op109(state, 2139659572);
			break;
		case 110:
			Ops110.op110(state, (byte) 22);
			break;
		case 111:
			Ops111.op111(state, -1211855978);
			break;
		case 112:
			Ops112.op112(state, (byte) 110);
			break;
		case 113:
			StreamMixer.op113(state, (short) 31681);
			break;
		case 114:
			Ops114.op114(state, 745795256);
			break;
		case 115:
			Ops115.op115(state, (byte) 24);
			break;
		case 116:
			ThreadUtils.sendInterfaceUpdate(state, 2023259933);
			break;
		case 117:
			JsCall.op117(state, (byte) 1);
			break;
		case 118:
			Ops118.op118(state, (byte) -58);
			break;
		case 119:
			Base64Util.op119(state, (byte) 10);
			break;
		case 120:
			Ops63.op120(state, 1320365532);
			break;
		case 121:
			TileRegion.op121(state, -1783244234);
			break;
		case 122:
			Ops122.op122(state, -1331509185);
			break;
		case 123:
			PoolUtils.op123(state, (byte) -75);
			break;
		case 124:
			ColorUtil.op124(state, 1007346095);
			break;
		case 125:
			TaggedTextRenderer.op125(state, -917735822);
			break;
		case 126:
			Ops126.op126(state, -1734371989);
			break;
		case 127:
			Orientation2.op127(state, (byte) 1);
			break;
		case 128:
			TaggedTextRenderer.op128(state, 666672336);
			break;
		case 129:
			ConnectionType.op129(state, (byte) -70);
			break;
		case 130:
			Orientation.op130(state, (short) 30413);
			break;
		case 131:
			ScrollState.op131(state, 1027104262);
			break;
		case 132:
			ChannelType.op132(state, 136633757);
			break;
		case 133:
			TileKey.op133(state, (short) -21702);
			break;
		case 134:
			Ops134.op134(state, -1447645163);
			break;
		case 135:
			BuildFlags.op135(state, 837830121);
			break;
		case 136:
			Ops81.op136(state, (byte) 35);
			break;
		case 137:
			Ops137.op137(state, (byte) -35);
			break;
		case 138:
			Ops138.op138(state, (short) 2348);
			break;
		case 139:
			FriendListUtil.op139(state, (byte) 35);
			break;
		case 140:
			IconCategory.op140(state, -1874117826);
			break;
		case 141:
			PlatformSettings.op141(state, (short) 19556);
			break;
		case 142:
			WorldPosition.op142(state, (byte) 89);
			break;
		case 143:
			LinkNode.op143(state, -830287624);
			break;
		case 144:
			ListEntry.op144(state, 693674140);
			break;
		case 145:
			CollisionShape.op145(state, (byte) 1);
			break;
		case 146:
			Ops146.op146(state, 1706011553);
			break;
		case 147:
			ModelLoader.op147(state, 677681875);
			break;
		case 148:
			ColorChannelSource.op148(state, 1645287103);
			break;
		case 149:
			Ops149.op149(state, 65280);
			break;
		case 150:
			RecordInfo.op150(state, 695596988);
			break;
		case 151:
			Ops151.op151(state, 458752);
			break;
		case 152:
			Ops152.op152(state, (byte) -7);
			break;
		case 153:
			Ops153.op153(state, (byte) 55);
			break;
		case 154:
			Ops154.op154(state, -694929760);
			break;
		case 155:
			LinkedNode.op155(state, (byte) 104);
			break;
		case 156:
			Ops101.op156(state, -1056926191);
			break;
		case 157:
			Ops157.op157(state, 1424377480);
			break;
		case 158:
			Ops158.op158(state, -10047052);
			break;
		case 159:
			Ops159.op159(state, -359981053);
			break;
		case 160:
			Ops160.op160(state, 1054513591);
			break;
		case 161:
			ModeEnum2.op161(state, 1774719632);
			break;
		case 162:
			ActiveSlots.op162(state, (byte) 9);
			break;
		case 163:
			Ops163.op163(state, -1330932225);
			break;
		case 164:
			AudioStream.op164(state, (byte) 18);
			break;
		case 165:
			Ops165.op165(state, (byte) 100);
			break;
		case 166:
			ActionType.op166(state, -813341455);
			break;
		case 167:
			Ops167.op167(state, (byte) -61);
			break;
		case 168:
			RecordInfo.op168(state, 1792900572);
			break;
		case 169:
			Ops169.op169(state, 138204643);
			break;
		case 170:
			Ops170.op170(state, -746699656);
			break;
		case 171:
			Ops171.op171(state, -1698252439);
			break;
		case 172:
			Ops172.op172(state, 1062527226);
			break;
		case 173:
			ComponentDefinition.op173(state, (short) 15102);
			break;
		case 174:
			Ops174.op174(state, 433773638);
			break;
		case 175:
			ScriptStateManager.op175(state, -997623665);
			break;
		case 176:
			Ops101.op176(state, -503026112);
			break;
		case 177:
			WindowHolder.op177(state, -1079635993);
			break;
		case 178:
			ConfigType.op178(state, 2083695340);
			break;
		case 179:
			Ops179.op179(state, (byte) -5);
			break;
		case 180:
			Ops180.op180(state, -80549871);
			break;
		case 181:
			Ops181.op181(state, -1181130538);
			break;
		case 182:
			Ops69.op182(state, (byte) 1);
			break;
		case 183:
			Ops183.op183(state, -1909542212);
			break;
		case 184:
			RequirementList.op184(state, 567663103);
			break;
		case 185:
			ScriptObjectResolver.op185(state, -1825900117);
			break;
		case 186:
			ByteReader.op186(state, 2072669891);
			break;
		case 187:
			ComponentLoader.op187(state, 65535);
			break;
		case 188:
			Ops188.op188(state, (byte) 96);
			break;
		case 189:
			Ops189.op189(state, 1870654340);
			break;
		case 190:
			UrlFetchTask.op190(state, (byte) 39);
			break;
		case 191:
			Ops191.op191(state, (byte) 46);
			break;
		case 192:
			Ops105.op192(state, 974819669);
			break;
		case 193:
			Ops193.op193(state, (byte) 8);
			break;
		case 194:
			CollisionShape.op194(state, (byte) 56);
			break;
		case 195:
			Ops195.op195(state, (byte) 23);
			break;
		case 196:
			Ops196.op196(state, 1953342482);
			break;
		case 197:
			ScriptValueBox.op197(state, (byte) -9);
			break;
		case 198:
			Ops198.op198(state, -179647871);
			break;
		case 199:
			Ops199.op199(state, -845284150);
			break;
		case 200:
			Ops200.op200(state, (byte) 3);
			break;
		case 201:
			WrapperFactory.op201(state, -2052246240);
			break;
		case 202:
			Ops153.op202(state, -925188800);
			break;
		case 203:
			Ops203.op203(state, (byte) 1);
			break;
		// Handled by pushNodeExists in this class rather than by another type.
		case 204:
			pushNodeExists(state, (byte) -98);
			break;
		case 205:
			AudioStream.op205(state, (byte) 5);
			break;
		case 206:
			Ops206.op206(state, 1365120807);
			break;
		case 207:
			Ops152.op207(state, 935819104);
			break;
		case 208:
			SystemInfo.op208(state, -1621142641);
			break;
		case 209:
			BufferMode.op209(state, (byte) 38);
			break;
		case 210:
			Ops210.op210(state, -215586137);
			break;
		case 211:
			Ops153.op211(state, -277698840);
			break;
		case 212:
			EffectManager.op212(state, -1511534867);
			break;
		case 213:
			Ops213.op213(state, -1431322617);
			break;
		case 214:
			Ops169.op214(state, (byte) 1);
			break;
		case 215:
			Ops63.op215(state, (byte) 0);
			break;
		case 216:
			Ops216.op216(state, 1673532919);
			break;
		case 217:
			Ops31.op217(state, (short) 19033);
			break;
		case 218:
			Ops218.op218(state, -1390759229);
			break;
		case 219:
			Ops219.op219(state, 1001213003);
			break;
		case 220:
			Ops122.op220(state, -1466363848);
			break;
		case 221:
			Ops221.op221(state, 1577954209);
			break;
		case 222:
			Ops174.op222(state, (byte) 1);
			break;
		case 223:
			Ops223.op223(state, -16777216);
			break;
		case 224:
			Ops224.op224(state, -1901996692);
			break;
		case 225:
			Ops225.op225(state, 879440566);
			break;
		case 226:
			BufferPool.op226(state, -1041593219);
			break;
		case 227:
			ClipboardMode.op227(state, -2122107123);
			break;
		// There is no case 228, so that value falls to the default.
		case 229:
			Ops229.op229(state, (byte) -119);
			break;
		case 230:
			WidgetTextRenderer.op230(state, 607010032);
			break;
		case 231:
			Ops231.op231(state, (byte) 1);
			break;
		case 232:
			Ops232.op232(state, 1627848079);
			break;
		case 233:
			ConfigDecoder.op233(state, (byte) 44);
			break;
		case 234:
			Ops234.op234(state, (byte) 2);
			break;
		case 235:
			Ops235.op235(state, -1257640373);
			break;
		case 236:
			SpotAnimScripts.op236(state, (byte) -62);
			break;
		case 237:
			Ops171.op237(state, 1716023202);
			break;
		case 238:
			Ops34.op238(state, 1637062341);
			break;
		case 239:
			ChatManager.op239(state, 1594234896);
			break;
		case 240:
			ChatManager.op240(state, -514165846);
			break;
		case 241:
			Ops241.op241(state, (byte) -23);
			break;
		case 242:
			Ops153.op242(state, -269375981);
			break;
		case 243:
			Ops118.op243(state, 713227884);
			break;
		case 244:
			ColourSource.op244(state, -1758022537);
			break;
		case 245:
			Ops180.op245(state, (short) -27237);
			break;
		case 246:
			Ops246.op246(state, (byte) 85);
			break;
		case 247:
			ScriptUtil.op247(state, 1030082979);
			break;
		case 248:
			Ops248.op248(state, 809325370);
			break;
		case 249:
			Ops249.op249(state, -559488770);
			break;
		case 250:
			Ops250.op250(state, 676613903);
			break;
		case 251:
			WidgetArray.op251(state, (byte) 0);
			break;
		case 252:
			Archive.op252(state, (short) -12346);
			break;
		case 253:
			Ops253.op253(state, 1128882972);
			break;
		case 254:
			ScriptOpcode.op254(state, -1381945043);
			break;
		case 255:
			Ops31.op255(state, (byte) -116);
			break;
		case 256:
			Ops206.op256(state, 2105297942);
			break;
		case 257:
			ScriptValueBox.op257(state, (byte) -58);
			break;
		case 258:
			Ops258.op258(state, -2129042162);
			break;
		case 259:
			ByteReader.op259(state, -1501182993);
			break;
		case 260:
			Ops154.op260(state, -1251755969);
			break;
		case 261:
			Ops261.op261(state, (byte) 19);
			break;
		case 262:
			ConnectionType.op262(state, (byte) 3);
			break;
		case 263:
			ScriptValueBox.op263(state, (byte) 5);
			break;
		case 264:
			Ops199.op264(state, (byte) -24);
			break;
		case 265:
			ValueType.op265(state, -407325405);
			break;
		case 266:
			IconCategory.op266(state, 419292488);
			break;
		case 267:
			Ops267.op267(state, (short) -7155);
			break;
		case 268:
			Ops268.op268(state, (byte) -45);
			break;
		case 269:
			Ops269.op269(state, 644853409);
			break;
		case 270:
			Ops270.op270(state, 1352844163);
			break;
		case 271:
			Ops153.op271(state, (byte) 88);
			break;
		case 272:
			Ops272.op272(state, (byte) 9);
			break;
		case 273:
			Ops273.op273(state, -1595040916);
			break;
		case 274:
			Ops248.op274(state, (byte) 2);
			break;
		case 275:
			Ops275.op275(state, 105802166);
			break;
		case 276:
			Ops276.op276(state, -1607449209);
			break;
		case 277:
			ScriptOpType.op277(state, 926618511);
			break;
		case 278:
			ChannelType.op278(state, -1733110847);
			break;
		case 279:
			Ops279.op279(state, (byte) -38);
			break;
		case 280:
			Ops280.op280(state, (byte) 12);
			break;
		case 281:
			Ops281.op281(state, (byte) -26);
			break;
		case 282:
			Ops282.op282(state, 170352010);
			break;
		case 283:
			ModeType.op283(state, -145719456);
			break;
		case 284:
			RequirementList.op284(state, -1496368460);
			break;
		case 285:
			Ops158.op285(state, (byte) -67);
			break;
		case 286:
			Ops286.op286(state, (byte) 1);
			break;
		case 287:
			Ops31.op287(state, -1480966384);
			break;
		case 288:
			Ops288.op288(state, -796893645);
			break;
		case 289:
			Ops289.op289(state, 924742012);
			break;
		case 290:
			Ops290.op290(state, (short) 256);
			break;
		case 291:
			SystemInfo.op291(state, 456565776);
			break;
		case 292:
			Ops268.op292(state, -681526541);
			break;
		case 293:
			Ops293.op293(state, (byte) -12);
			break;
		// There is no case 294, so that value falls to the default.
		case 295:
			Ops295.op295(state, -2032393795);
			break;
		case 296:
			SceneLocation.op296(state, -1119704882);
			break;
		case 297:
			Ops297.op297(state, 16711680);
			break;
		case 298:
			GameUtil.op298(state, -301939876);
			break;
		case 299:
			LoaderHelper.op299(state, (byte) -34);
			break;
		case 300:
			Ops69.op300(state, -1206620715);
			break;
		case 301:
			Ops106.op301(state, (byte) 4);
			break;
		case 302:
			Ops302.op302(state, -443336217);
			break;
		case 303:
			Ops276.op303(state, (byte) -119);
			break;
		case 304:
			Ops304.op304(state, -830394186);
			break;
		case 305:
			Ops305.op305(state, (short) 21888);
			break;
		case 306:
			Ops306.op306(state, -658581869);
			break;
		case 307:
			Ops307.op307(state, -1884491078);
			break;
		case 308:
			WindowHolder.op308(state, (byte) -1);
			break;
		case 309:
			Ops180.op309(state, (byte) 0);
			break;
		case 310:
			RenderUtils.op310(state, 2120138852);
			break;
		case 311:
			ResourceIndex.op311(state, (byte) -32);
			break;
		case 312:
			Ops312.op312(state, (byte) 10);
			break;
		case 313:
			Ops313.op313(state, (byte) 82);
			break;
		case 314:
			RenderUtils.op314(state, (short) 16894);
			break;
		case 315:
			ScriptOps2.op315(state, (short) 21124);
			break;
		case 316:
			Ops316.op316(state, -2009787394);
			break;
		case 317:
			Ops317.op317(state, -958726408);
			break;
		case 318:
			Ops318.op318(state, 1002815951);
			break;
		case 319:
			RecordInfo.op319(state, 1441435585);
			break;
		case 320:
			Ops320.op320(state, 1963077503);
			break;
		case 321:
			Ops321.op321(state, (byte) 16);
			break;
		case 322:
			ActionContext.op322(state, -489556948);
			break;
		case 323:
			Ops323.op323(state, -1007098984);
			break;
		case 324:
			Ops320.op324(state, (byte) -100);
			break;
		case 325:
			Ops325.op325(state, 1903942126);
			break;
		case 326:
			ReverseArrayIterator.op326(state, (byte) -20);
			break;
		case 327:
			Ops327.op327(state, -1836065737);
			break;
		case 328:
			ActiveSlots.op328(state, (byte) 8);
			break;
		case 329:
			Ops153.op329(state, -2048479787);
			break;
		case 330:
			Ops330.op330(state, (byte) 3);
			break;
		case 331:
			Ops331.op331(state, -747412464);
			break;
		case 332:
			Ops332.op332(state, 1872250057);
			break;
		case 333:
			Ops333.op333(state, -1136375266);
			break;
		case 334:
			Ops334.op334(state, 645413563);
			break;
		case 335:
			Ops335.op335(state, -2002595411);
			break;
		case 336:
			Ops115.op336(state, (byte) 14);
			break;
		case 337:
			Ops337.op337(state, (byte) 108);
			break;
		case 338:
			ChatOverlayRenderer.op338(state, (byte) 46);
			break;
		case 339:
			Ops339.op339(state, (byte) -111);
			break;
		case 340:
			Ops340.op340(state, -782970301);
			break;
		case 341:
			Ops341.op341(state, -737568125);
			break;
		case 342:
			ScriptState.op342(state, -498070410);
			break;
		case 343:
			IntIndexTable.op343(state, (short) 1908);
			break;
		case 344:
			ScriptOps2.op344(state, 1683525596);
			break;
		case 345:
			Ops345.op345(state, (short) 5888);
			break;
		case 346:
			ScriptInstruction.op346(state, 249831375);
			break;
		case 347:
			Ops347.op347(state, (byte) -66);
			break;
		case 348:
			Ops153.op348(state, (byte) -3);
			break;
		case 349:
			Ops349.op349(state, 905923938);
			break;
		case 350:
			IntIndexTable.op350(state, 1913818373);
			break;
		case 351:
			Ops351.op351(state, 1934781441);
			break;
		case 352:
			ScriptOps2.op352(state, (byte) 96);
			break;
		case 353:
			Ops349.op353(state, (byte) 0);
			break;
		case 354:
			Ops79.op354(state, 2060380541);
			break;
		case 355:
			Ops355.op355(state, 764921461);
			break;
		case 356:
			HashIterator.op356(state, 802763768);
			break;
		case 357:
			Ops357.op357(state, -156223057);
			break;
		case 358:
			MapUtils.op358(state, 648050675);
			break;
		case 359:
			Ops267.op359(state, 307415248);
			break;
		case 360:
			Ops360.op360(state, 1087167995);
			break;
		case 361:
			ScriptOps2.op361(state, 1908999742);
			break;
		case 362:
			Widget.op362(state, -814911587);
			break;
		case 363:
			Ops363.op363(state, (byte) 51);
			break;
		case 364:
			ScriptStateManager.op364(state, (byte) -28);
			break;
		case 365:
			Ops365.op365(state, (byte) 0);
			break;
		case 366:
			TileKey.op366(state, -2142080809);
			break;
		case 367:
			Ops269.op367(state, 1665535881);
			break;
		case 368:
			Ops335.op368(state, (byte) -110);
			break;
		case 369:
			SettingAction.op369(state, (byte) 21);
			break;
		case 370:
			ScriptOpcodeIds.op370(state, (byte) 8);
			break;
		case 371:
			Font3.op371(state, 2003600318);
			break;
		case 372:
			Ops261.op372(state, -972981283);
			break;
		case 373:
			Ops373.op373(state, (byte) 31);
			break;
		case 374:
			Ops297.op374(state, 387776668);
			break;
		case 375:
			Ops279.op375(state, (byte) -119);
			break;
		case 376:
			Ops376.op376(state, (byte) 0);
			break;
		case 377:
			CursorSprite.op377(state, 1297715962);
			break;
		case 378:
			ScriptOpcodeIds.op378(state, 917287899);
			break;
		case 379:
			Ops379.op379(state, -458508975);
			break;
		// Same handler as case 105, with the flag set to true.
		case 380:
			Ops105.op105(true, state, 526536727);
			break;
		case 381:
			Ops381.op381(state, -2078534634);
			break;
		case 382:
			Ops34.op382(state, -2099000219);
			break;
		case 383:
			Ops341.op383(state, 1863107262);
			break;
		case 384:
			Ops384.op384(state, 1609408407);
			break;
		case 385:
			Ops223.op385(state, -589834555);
			break;
		case 386:
			ScriptUtil.op386(state, -1240241481);
			break;
		case 387:
			Ops122.op387(state, (byte) 5);
			break;
		case 388:
			Ops388.op388(state, 1494516237);
			break;
		case 389:
			Ops389.op389(state, (short) 133);
			break;
		case 390:
			Ops390.op390(state, 766365264);
			break;
		case 391:
			Ops391.op391(state, 1889530617);
			break;
		case 392:
			Ops392.op392(state, (short) 8960);
			break;
		case 393:
			Ops110.op393(state, 2076708813);
			break;
		case 394:
			ToggleState.op394(state, (byte) 110);
			break;
		case 395:
			Ops332.op395(state, (byte) 9);
			break;
		case 396:
			Ops396.op396(state, 1190500879);
			break;
		case 397:
			ValueType.op397(state, 231103055);
			break;
		case 398:
			Ops398.op398(state, (byte) 34);
			break;
		case 399:
			Ops399.op399(state, 1642745245);
			break;
		case 400:
			Ops400.op400(state, (byte) 90);
			break;
		case 401:
			Ops216.op401(state, (byte) 0);
			break;
		case 402:
			Ops402.op402(state, (byte) -63);
			break;
		case 403:
			Ops403.op403(state, -294324818);
			break;
		case 404:
			Ops229.op404(state, -1672828779);
			break;
		case 405:
			Ops405.op405(state, 1599577152);
			break;
		case 406:
			JsCall.op406(state, 1464819298);
			break;
		case 407:
			StatusType.op407(state, (byte) 23);
			break;
		case 408:
			Ops180.op408(state, -855598186);
			break;
		case 409:
			Ops409.op409(state, -1550324023);
			break;
		// Handled by pushComponentModelId in this class.
		case 410:
			pushComponentModelId(state, 818489997);
			break;
		case 411:
			Ops411.op411(state, 1761708731);
			break;
		case 412:
			Ops163.op412(state, -1657020751);
			break;
		case 413:
			Ops413.op413(state, (byte) -19);
			break;
		case 414:
			ConfigDecoder.op414(state, 1588845377);
			break;
		case 415:
			Ops349.op415(state, -1851536449);
			break;
		case 416:
			Ops179.op416(state, 114584825);
			break;
		case 417:
			Ops417.op417(state, (byte) 17);
			break;
		case 418:
			Ops418.op418(state, -960425481);
			break;
		case 419:
			IconCategory.op419(state, (byte) 1);
			break;
		case 420:
			Ops420.op420(state, -2113618778);
			break;
		case 421:
			Ops270.op421(state, 4602327);
			break;
		case 422:
			SystemInfo.op422(state, 1773986303);
			break;
		case 423:
			WindowHolder.op423(state, 1786007209);
			break;
		case 424:
			Ops108.op424(state, (byte) 3);
			break;
		case 425:
			Ops425.op425(state, -1331014336);
			break;
		case 426:
			Ops426.op426(state, -2103280447);
			break;
		case 427:
			Orientation.op427(state, (byte) 17);
			break;
		case 428:
			ActionType.op428(state, -1410449579);
			break;
		case 429:
			Ops188.op429(state, -1270686974);
			break;
		case 430:
			Ops430.op430(state, -236529965);
			break;
		case 431:
			Ops431.op431(state, 1970480078);
			break;
		case 432:
			Ops432.op432(state, (byte) -74);
			break;
		case 433:
			Ops433.op433(state, 1016195243);
			break;
		case 434:
			Utf8Codec.op434(state, -1533367448);
			break;
		case 435:
			Ops105.op435(state, 777103292);
			break;
		case 436:
			Ops405.op436(state, (byte) -97);
			break;
		case 437:
			ScriptOps6.op437(state, (byte) 82);
			break;
		case 438:
			Ops438.op438(state, (short) 255);
			break;
		case 439:
			Ops268.op439(state, (byte) 2);
			break;
		case 440:
			Ops440.op440(state, 1062843160);
			break;
		case 441:
			Ops417.op441(state, (byte) -88);
			break;
		case 442:
			ModeEnum2.op442(state, (byte) -40);
			break;
		case 443:
			Ops293.op443(state, 2098970836);
			break;
		case 444:
			Ops444.op444(state, -2125384737);
			break;
		case 445:
			Ops445.op445(state, -1212061648);
			break;
		case 446:
			ComponentLoader.op446(state, (byte) 22);
			break;
		case 447:
			Ops447.op447(state, (byte) -6);
			break;
		case 448:
			Ops448.op448(state, -81841896);
			break;
		case 449:
			ConnectionType.op449(state, 1000686100);
			break;
		case 450:
			Ops450.op450(state, -1720031767);
			break;
		case 451:
			Ops334.op451(state, -2140778709);
			break;
		case 452:
			Ops388.op452(state, -776649551);
			break;
		case 453:
			ListEntry.op453(state, -1529702926);
			break;
		case 454:
			Ops151.op454(state, 533111134);
			break;
		case 455:
			Ops203.op455(state, -102501879);
			break;
		case 456:
			PlatformSettings.op456(state, 16711935);
			break;
		case 457:
			ComponentDefinition.op457(state, -787367340);
			break;
		case 458:
			Ops269.op458(state, (byte) 38);
			break;
		case 459:
			IconCategory.op459(state, (byte) -58);
			break;
		case 460:
			Ops460.op460(state, -1971978464);
			break;
		case 461:
			Ops461.op461(state, 1199641233);
			break;
		case 462:
			Ops462.op462(state, (byte) -99);
			break;
		case 463:
			Node.op463(state, (byte) -32);
			break;
		case 464:
			Ops464.op464(state, 598305921);
			break;
		case 465:
			Ops465.op465(state, (byte) -54);
			break;
		case 466:
			Ops160.op466(state, 1950062538);
			break;
		case 467:
			Ops467.op467(state, 1425114210);
			break;
		case 468:
			ToggleState.op468(state, 16711935);
			break;
		case 469:
			Ops469.op469(state, -11657066);
			break;
		case 470:
			Ops470.op470(state, -2084757112);
			break;
		case 471:
			BufferMode.op471(state, (byte) 24);
			break;
		case 472:
			Ops472.op472(state, 227900785);
			break;
		case 473:
			Ops473.op473(state, -2117439671);
			break;
		case 474:
			Ops474.op474(state, -384389743);
			break;
		case 475:
			Ops282.op475(state, -30345429);
			break;
		case 476:
			LinkNode.op476(state, 488900011);
			break;
		case 477:
			PacketWriter.op477(state, (byte) 55);
			break;
		case 478:
			ProgressBarRenderer.op478(state, 1530466172);
			break;
		case 479:
			LoaderHelper.op479(state, 879719680);
			break;
		case 480:
			Ops425.op480(state, -2095084043);
			break;
		case 481:
			Ops481.op481(state, -1512697443);
			break;
		case 482:
			Ops225.op482(state, (short) -2277);
			break;
		case 483:
			Ops389.op483(state, -1390814477);
			break;
		case 484:
			StatusType.op484(state, -1086221917);
			break;
		case 485:
			Ops485.op485(state, 1354114049);
			break;
		case 486:
			Ops481.op486(state, -1769542267);
			break;
		case 487:
			Ops146.op487(state, 1958191146);
			break;
		case 488:
			ChainNode.op488(state, 759751311);
			break;
		case 489:
			ActionContext.op489(state, -1221555404);
			break;
		case 490:
			Ops188.op490(state, (short) -2188);
			break;
		case 491:
			Ops491.op491(state, (byte) 96);
			break;
		case 492:
			ClientEffect.op492(state, 1620535121);
			break;
		case 493:
			Ops493.op493(state, 1642958644);
			break;
		case 494:
			Ops494.op494(state, -1596118473);
			break;
		case 495:
			Ops495.op495(state, -540607607);
			break;
		case 496:
			Ops496.op496(state, -1928420820);
			break;
		case 497:
			Ops497.op497(state, (byte) 1);
			break;
		case 498:
			ColorChannelSource.op498(state, -627105950);
			break;
		case 499:
			Ops332.op499(state, (byte) -38);
			break;
		case 500:
			Ops158.op500(state, -2015818072);
			break;
		case 501:
			RenderContext.op501(state, (byte) 27);
			break;
		case 502:
			Ops502.op502(state, -54940134);
			break;
		case 503:
			Ops333.op503(state, (byte) -110);
			break;
		case 504:
			Ops504.op504(state, (byte) 1);
			break;
		case 505:
			Ops481.op505(state, -1452262290);
			break;
		case 506:
			Ops506.op506(state, (byte) 24);
			break;
		case 507:
			Direction.op507(state, (byte) -22);
			break;
		case 508:
			Ops508.op508(state, (byte) 104);
			break;
		case 509:
			Ops509.op509(state, -1692142533);
			break;
		case 510:
			Ops510.op510(state, 1382324845);
			break;
		case 511:
			Ops511.op511(state, 1031232329);
			break;
		case 512:
			Ops512.op512(state, (byte) -112);
			break;
		case 513:
			Ops151.op513(state, -724449296);
			break;
		case 514:
			Ops514.op514(state, 404739911);
			break;
		case 515:
			SpotRenderBinderThree.op515(state, 1552471703);
			break;
		case 516:
			SettingAction.op516(state, 1757394041);
			break;
		case 517:
			Ops517.op517(state, 1021790547);
			break;
		case 518:
			LinkNode.op518(state, (byte) 60);
			break;
		case 519:
			Ops519.op519(state, 196584);
			break;
		case 520:
			Ops438.op520(state, -1901982725);
			break;
		case 521:
			Ops521.op521(state, (byte) 13);
			break;
		case 522:
			Ops509.op522(state, (byte) 85);
			break;
		case 523:
			ScriptOpType.op523(state, -2008550057);
			break;
		case 524:
			Ops95.op524(state, 1379919116);
			break;
		case 525:
			Ops469.op525(state, (byte) 8);
			break;
		case 526:
			Ops95.op526(state, 564479283);
			break;
		case 527:
			Ops527.op527(state, 2027906470);
			break;
		case 528:
			Ops528.op528(state, (byte) 0);
			break;
		case 529:
			Ops529.op529(state, (byte) -87);
			break;
		case 530:
			ScriptOpType.op530(state, -280787736);
			break;
		case 531:
			Ops66.op531(state, (byte) -113);
			break;
		case 532:
			WrapperFactory.op532(state, 1638677781);
			break;
		case 533:
			Ops533.op533(state, 2055207758);
			break;
		case 534:
			Ops95.op534(state, -647623628);
			break;
		case 535:
			Ops57.op535(state, -1413481989);
			break;
		case 536:
			ChatOverlayRenderer.op536(state, -701640791);
			break;
		case 537:
			Ops537.op537(state, -1701514004);
			break;
		case 538:
			Ops497.op538(state, -1809517640);
			break;
		case 539:
			Ops474.op539(state, 867300319);
			break;
		case 540:
			HashIterator.op540(state, -1377466441);
			break;
		case 541:
			Ops541.op541(state, 1665250876);
			break;
		// Shares ScriptSwitchException.op542 with case 879. This case passes false and 879 passes
		// true.
		case 542:
			ScriptSwitchException.op542(false, state, (short) -18852);
			break;
		case 543:
			Ops543.op543(state, (byte) 3);
			break;
		case 544:
			Ops544.op544(state, 1249312399);
			break;
		case 545:
			Ops223.op545(state, (byte) -53);
			break;
		case 546:
			Ops258.op546(state, 712010477);
			break;
		case 547:
			Ops547.op547(state, 969152628);
			break;
		case 548:
			Ops548.op548(state, 2026184918);
			break;
		case 549:
			ScriptObjectResolver.op549(state, (byte) 48);
			break;
		case 550:
			Ops550.op550(state, 137093865);
			break;
		case 551:
			JsCall.op551(state, 903612762);
			break;
		case 552:
			LinkedNode.op552(state, -2129687842);
			break;
		case 553:
			Ops181.op553(state, 566300509);
			break;
		case 554:
			IntIndexTable.op554(state, -288862521);
			break;
		case 555:
			ScriptOpType.op555(state, 2017153072);
			break;
		case 556:
			Ops444.op556(state, 2013793485);
			break;
		case 557:
			Ops327.op557(state, (byte) -95);
			break;
		case 558:
			RenderUtils.op558(state, -137593117);
			break;
		case 559:
			Ops559.op559(state, 508299183);
			break;
		case 560:
			Ops560.op560(state, (byte) 120);
			break;
		case 561:
			Ops561.op561(state, 346611140);
			break;
		case 562:
			ToggleState.op562(state, -1081620879);
			break;
		case 563:
			Ops563.op563(state, 1542129313);
			break;
		case 564:
			Ops541.op564(state, (byte) -110);
			break;
		case 565:
			Ops232.op565(state, -1196026923);
			break;
		case 566:
			Ops232.op566(state, -2141842511);
			break;
		case 567:
			Ops198.op567(state, (short) 32719);
			break;
		case 568:
			ComponentLoader.op568(state, 930434711);
			break;
		case 569:
			Ops376.op569(state, -1582869630);
			break;
		case 570:
			StatusType.op570(state, (byte) -6);
			break;
		case 571:
			WidgetArray.op571(state, -1672829118);
			break;
		case 572:
			Ops572.op572(state, -1253909063);
			break;
		case 573:
			Ops573.op573(state, (byte) 9);
			break;
		case 574:
			Ops461.op574(state, (short) -16728);
			break;
		case 575:
			Ops229.op575(state, (byte) -56);
			break;
		case 576:
			Ops365.op576(state, (byte) -4);
			break;
		case 577:
			Ops349.op577(state, -940708352);
			break;
		case 578:
			BufferPool.op578(state, 532484432);
			break;
		case 579:
			Ops37.op579(state, 1283436164);
			break;
		case 580:
			Ops580.op580(state, (byte) -25);
			break;
		case 581:
			Ops268.op581(state, 1867675840);
			break;
		case 582:
			Ops122.op582(state, -717164578);
			break;
		case 583:
			Ops438.op583(state, -1803207268);
			break;
		case 584:
			Ops584.op584(state, 1647291677);
			break;
		case 585:
			ScriptState.op585(state, -923261018);
			break;
		case 586:
			Ops510.op586(state, -708531472);
			break;
		case 587:
			Ops587.op587(state, (byte) 13);
			break;
		case 588:
			Ops224.op588(state, 1971996890);
			break;
		case 589:
			ScriptOpException.op589(state, -2141166559);
			break;
		case 590:
			ByteReader.op590(state, (byte) 102);
			break;
		case 591:
			ClipboardMode.op591(state, (byte) 20);
			break;
		case 592:
			ConfigBundle.op592(state, (byte) 107);
			break;
		case 593:
			Ops402.op593(state, -1496815685);
			break;
		case 594:
			Utf8Codec.op594(state, -293919047);
			break;
		case 595:
			RecordInfo.op595(state, -304719905);
			break;
		case 596:
			ObjectCategory.op596(state, (byte) -41);
			break;
		case 597:
			Ops597.op597(state, (byte) -96);
			break;
		case 598:
			Ops598.op598(state, -1985536355);
			break;
		case 599:
			SpotAnimScripts.op599(state, (byte) 18);
			break;
		case 600:
			Ops95.op600(state, (byte) 102);
			break;
		case 601:
			Ops601.op601(state, -806737632);
			break;
		case 602:
			ValueType.op602(state, 1561143614);
			break;
		case 603:
			Ops151.op603(state, -538462592);
			break;
		case 604:
			Ops533.op604(state, 1400790127);
			break;
		case 605:
			Ops323.op605(state, -23679230);
			break;
		case 606:
			Ops606.op606(state, -1742886887);
			break;
		case 607:
			Ops607.op607(state, -1185741630);
			break;
		case 608:
			Ops250.op608(state, 1955372007);
			break;
		case 609:
			Ops334.op609(state, -1154390404);
			break;
		case 610:
			Host.op610(state, -325502640);
			break;
		case 611:
			Ops122.op611(state, 1577301031);
			break;
		case 612:
			Ops158.op612(state, (byte) 108);
			break;
		case 613:
			Ops613.op613(state, -216172543);
			break;
		case 614:
			Ops614.op614(state, 1856046397);
			break;
		case 615:
			Ops339.op615(state, 10096764);
			break;
		case 616:
			Ops580.op616(state, (byte) 7);
			break;
		case 617:
			Ops268.op617(state, -232527742);
			break;
		case 618:
			Ops597.op618(state, (byte) -24);
			break;
		case 619:
			Ops619.op619(state, (byte) 20);
			break;
		case 620:
			Ops174.op620(state, 2145601887);
			break;
		case 621:
			Ops318.op621(state, 1944989366);
			break;
		case 622:
			Ops622.op622(state, -1230399989);
			break;
		case 623:
			Ops339.op623(state, 709465836);
			break;
		case 624:
			Ops624.op624(state, 65536);
			break;
		case 625:
			Ops625.op625(state, 1402413103);
			break;
		case 626:
			ComponentDefinition.op626(state, (byte) 14);
			break;
		case 627:
			Ops115.op627(state, -1673482627);
			break;
		case 628:
			LinkedNode.op628(state, 520105292);
			break;
		case 629:
			Ops629.op629(state, (short) 32767);
			break;
		case 630:
			Ops420.op630(state, -1378244574);
			break;
		case 631:
			Ops360.op631(state, 1660332004);
			break;
		case 632:
			Ops203.op632(state, 1358447537);
			break;
		case 633:
			Ops431.op633(state, -1580059310);
			break;
		case 634:
			Ops221.op634(state, 715115776);
			break;
		case 635:
			Ops279.op635(state, 2135209942);
			break;
		case 636:
			Ops462.op636(state, -1297077067);
			break;
		case 637:
			Ops637.op637(state, -2047696554);
			break;
		case 638:
			Ops638.op638(state, (byte) 58);
			break;
		case 639:
			Ops114.op639(state, (byte) 105);
			break;
		case 640:
			Ops640.op640(state, -2103460686);
			break;
		case 641:
			Ops641.op641(state, (short) -21076);
			break;
		case 642:
			Ops323.op642(state, 1229608789);
			break;
		case 643:
			Ops28.op643(state, -2049966143);
			break;
		case 644:
			ReverseArrayIterator.op644(state, 2100494802);
			break;
		case 645:
			Ops390.op645(state, -358283817);
			break;
		case 646:
			Ops464.op646(state, -2084428773);
			break;
		case 647:
			Ops199.op647(state, 1832726042);
			break;
		case 648:
			ItemList.op648(state, -516760089);
			break;
		case 649:
			Ops169.op649(state, -262846083);
			break;
		case 650:
			ScriptOpcodeIds.op650(state, 1325216066);
			break;
		case 651:
			Ops81.op651(state, (short) 3513);
			break;
		case 652:
			Ops10.op652(state, (byte) -104);
			break;
		case 653:
			Ops653.op653(state, (byte) -28);
			break;
		case 654:
			SceneSpawn.op654(state, (byte) 43);
			break;
		case 655:
			Ops66.op655(state, -1577544730);
			break;
		case 656:
			Ops656.op656(state, 1787698614);
			break;
		case 657:
			Ops657.op657(state, (short) 22919);
			break;
		case 658:
			Ops658.op658(state, 226485789);
			break;
		case 659:
			Ops349.op659(state, 488798878);
			break;
		case 660:
			Ops640.op660(state, -1261642673);
			break;
		case 661:
			Ops661.op661(state, 1106778700);
			break;
		case 662:
			Ops347.op662(state, (byte) 16);
			break;
		case 663:
			AudioStream.op663(state, (byte) 37);
			break;
		case 664:
			ScriptCharTable.op664(state, 225580974);
			break;
		case 665:
			Ops665.op665(state, (byte) -127);
			break;
		case 666:
			Ops666.op666(state, (short) 7866);
			break;
		case 667:
			Ops529.op667(state, 1012003719);
			break;
		case 668:
			Ops668.op668(state, 1726788797);
			break;
		case 669:
			Ops413.op669(state, 1960734680);
			break;
		case 670:
			Ops670.op670(state, (byte) -11);
			break;
		case 671:
			Ops180.op671(state, (byte) 4);
			break;
		case 672:
			ByteReader.op672(state, 2072161969);
			break;
		case 673:
			Ops673.op673(state, 1969333729);
			break;
		case 674:
			Ops474.op674(state, -14382575);
			break;
		case 675:
			SessionManager.op675(state, (byte) 1);
			break;
		case 676:
			Archive.op676(state, -22382117);
			break;
		case 677:
			Ops261.op677(state, (short) -8238);
			break;
		case 678:
			Node.op678(state, 1314906504);
			break;
		case 679:
			Ops679.op679(state, (byte) -89);
			break;
		case 680:
			Ops460.op680(state, 1692833228);
			break;
		case 681:
			Ops673.op681(state, (byte) 84);
			break;
		case 682:
			Ops462.op682(state, (byte) 1);
			break;
		case 683:
			Ops112.op683(state, -1869211244);
			break;
		case 684:
			Ops684.op684(state, (byte) -1);
			break;
		case 685:
			Ops622.op685(state, 1208328830);
			break;
		case 686:
			ScriptOpcode.op686(state, 2105024575);
			break;
		case 687:
			Ops687.op687(state, 163964792);
			break;
		case 688:
			Ops580.op688(state, 1873640181);
			break;
		case 689:
			Ops689.op689(state, (byte) 127);
			break;
		case 690:
			Ops622.op690(state, (byte) -5);
			break;
		case 691:
			Ops138.op691(state, (byte) -127);
			break;
		case 692:
			Ops692.op692(state, -2009473940);
			break;
		case 693:
			Ops693.op693(state, 820809915);
			break;
		case 694:
			Ops694.op694(state, -1373089114);
			break;
		case 695:
			ObjectCategory.op695(state, -1882337233);
			break;
		case 696:
			Ops696.op696(state, -2050430673);
			break;
		case 697:
			Ops93.op697(state, -2105869363);
			break;
		case 698:
			Ops460.op698(state, (byte) 2);
			break;
		case 699:
			Ops699.op699(state, -268887146);
			break;
		case 700:
			Host.op700(state, (byte) 12);
			break;
		case 701:
			Ops613.op701(state, -314483723);
			break;
		case 702:
			Ops163.op702(state, -1861408922);
			break;
		case 703:
			Ops467.op703(state, (byte) 27);
			break;
		case 704:
			Ops666.op704(state, (byte) -52);
			break;
		case 705:
			Ops638.op705(state, 811908991);
			break;
		case 706:
			ScriptObjectResolver.op706(state, (byte) 1);
			break;
		case 707:
			Ops307.op707(state, (byte) -75);
			break;
		case 708:
			ComponentDefinition.op708(state, -2131465162);
			break;
		case 709:
			Ops391.op709(state, -376735473);
			break;
		case 710:
			Ops710.op710(state, (byte) 39);
			break;
		case 711:
			Ops711.op711(state, (byte) 62);
			break;
		case 712:
			Ops693.op712(state, (byte) -71);
			break;
		case 713:
			Ops713.op713(state, 1906908847);
			break;
		case 714:
			Ops580.op714(state, 282518434);
			break;
		case 715:
			Utf8Codec.op715(state, -1400773049);
			break;
		case 716:
			Ops320.op716(state, -660614709);
			break;
		case 717:
			Ops717.op717(state, -839403758);
			break;
		case 718:
			ModeType.op718(state, 1380060047);
			break;
		case 719:
			Ops115.op719(state, 938976925);
			break;
		case 720:
			Ops720.op720(state, 929211182);
			break;
		case 721:
			Ops250.op721(state, (byte) 0);
			break;
		case 722:
			ListEntry.op722(state, -1525310370);
			break;
		case 723:
			Ops723.op723(state, -743300738);
			break;
		case 724:
			Ops411.op724(state, 1454559832);
			break;
		case 725:
			CursorSprite.op725(state, (byte) 2);
			break;
		case 726:
			Ops389.op726(state, (byte) -6);
			break;
		case 727:
			Ops727.op727(state, (byte) 24);
			break;
		case 728:
			Ops728.op728(state, 1348676682);
			break;
		case 729:
			Ops613.op729(state, -53701469);
			break;
		case 730:
			LoaderHelper.op730(state, (byte) 0);
			break;
		case 731:
			Ops731.op731(state, (byte) 107);
			break;
		case 732:
			Ops732.op732(state, 861648626);
			break;
		case 733:
			Ops431.op733(state, -2129674794);
			break;
		case 734:
			Ops734.op734(state, (byte) -59);
			break;
		case 735:
			ColourSource.op735(state, 880805788);
			break;
		case 736:
			ScriptOpType.op736(state, -1027825089);
			break;
		case 737:
			Ops122.op737(state, (byte) 74);
			break;
		case 738:
			TaggedTextRenderer.op738(state, -1148724343);
			break;
		case 739:
			Ops739.op739(state, -1957878062);
			break;
		case 740:
			SessionManager.op740(state, -2076669158);
			break;
		case 741:
			Ops741.op741(state, -1367835276);
			break;
		case 742:
			Ops742.op742(state, (byte) 0);
			break;
		case 743:
			ConnectionType.op743(state, 1593245499);
			break;
		case 744:
			Ops744.op744(state, -561028424);
			break;
		case 745:
			Ops373.op745(state, 636354048);
			break;
		case 746:
			Ops746.op746(state, -1557675761);
			break;
		case 747:
			TileRegion.op747(state, -1285531667);
			break;
		case 748:
			Ops203.op748(state, (byte) 1);
			break;
		case 749:
			SpotRenderBinderThree.op749(state, 451976343);
			break;
		case 750:
			Ops433.op750(state, (byte) 57);
			break;
		case 751:
			Ops154.op751(state, -68641434);
			break;
		case 752:
			Ops752.op752(state, -1926280091);
			break;
		case 753:
			Ops753.op753(state, 1727741096);
			break;
		case 754:
			Ops464.op754(state, -1459244140);
			break;
		case 755:
			InteractionMode.op755(state, 1019664387);
			break;
		case 756:
			ScriptOpType.op756(state, (byte) 64);
			break;
		case 757:
			Ops584.op757(state, -1827023810);
			break;
		case 758:
			Ops758.op758(state, (short) 30556);
			break;
		case 759:
			Ops440.op759(state, (byte) -57);
			break;
		case 760:
			Ops533.op760(state, (byte) 4);
			break;
		case 761:
			ScriptInstruction.op761(state, (byte) 69);
			break;
		case 762:
			Ops762.op762(state, (byte) -17);
			break;
		case 763:
			Ops270.op763(state, 1244743262);
			break;
		case 764:
			ToggleState.op764(state, 2135086576);
			break;
		case 765:
			ClientWindow.op765(state, (byte) -87);
			break;
		case 766:
			Ops376.op766(state, 808873863);
			break;
		case 767:
			Ops550.op767(state, 1806049066);
			break;
		case 768:
			SceneSpawn.op768(state, (byte) 10);
			break;
		case 769:
			AudioStream.op769(state, (byte) 63);
			break;
		case 770:
			Ops268.op770(state, 1045257821);
			break;
		case 771:
			Ops154.op771(state, 168394672);
			break;
		case 772:
			Ops34.op772(state, 2115495661);
			break;
		case 773:
			StatusType.op773(state, (byte) 8);
			break;
		case 774:
			Ops241.op774(state, -1102306446);
			break;
		case 775:
			Ops640.op775(state, -1329981595);
			break;
		case 776:
			Ops216.op776(state, (byte) 9);
			break;
		case 777:
			Ops331.op777(state, -1814875207);
			break;
		case 778:
			Ops778.op778(state, (byte) 60);
			break;
		case 779:
			Ops779.op779(state, -835488190);
			break;
		case 780:
			Ops780.op780(state, (byte) 114);
			break;
		case 781:
			MinimapMarkers.op781(state, -354272854);
			break;
		case 782:
			Ops543.op782(state, -2109243316);
			break;
		case 783:
			SceneSpawn.op783(state, (byte) -54);
			break;
		case 784:
			Ops784.op784(state, -2055966216);
			break;
		case 785:
			Ops345.op785(state, -148327508);
			break;
		case 786:
			Ops381.op786(state, -1562032453);
			break;
		case 787:
			Ops69.op787(state, 1603805735);
			break;
		case 788:
			Ops788.op788(state, -147188458);
			break;
		case 789:
			Ops221.op789(state, 1845357070);
			break;
		case 790:
			Ops101.op790(state, -1838137120);
			break;
		case 791:
			LoaderHelper.op791(state, (byte) 1);
			break;
		case 792:
			Ops792.op792(state, (byte) -9);
			break;
		case 793:
			Ops793.op793(state, -429235027);
			break;
		case 794:
			Ops199.op794(state, (byte) -83);
			break;
		case 795:
			Ops734.op795(state, 1224777526);
			break;
		case 796:
			Ops661.op796(state, 1797556304);
			break;
		case 797:
			Ops679.op797(state, -239046286);
			break;
		case 798:
			Ops798.op798(state, (byte) -48);
			break;
		case 799:
			Ops799.op799(state, (byte) 98);
			break;
		case 800:
			Ops93.op800(state, 1174712099);
			break;
		case 801:
			Ops622.op801(state, -2054765009);
			break;
		case 802:
			Ops802.op802(state, 666375312);
			break;
		case 803:
			Ops544.op803(state, (byte) 0);
			break;
		case 804:
			Ops804.op804(state, -1327566530);
			break;
		case 805:
			Ops231.op805(state, -164298964);
			break;
		case 806:
			Ops806.op806(state, (byte) 65);
			break;
		case 807:
			Ops152.op807(state, -1850273516);
			break;
		case 808:
			Ops66.op808(state, -14302397);
			break;
		case 809:
			Ops519.op809(state, -1728488598);
			break;
		case 810:
			ItemList.op810(state, 1356545450);
			break;
		case 811:
			Effect.op811(state, (byte) 91);
			break;
		case 812:
			IcmpServiceImpl.op812(state, (byte) 67);
			break;
		case 813:
			Ops622.op813(state, (byte) -111);
			break;
		case 814:
			Ops163.op814(state, 1438282054);
			break;
		case 815:
			Ops815.op815(state, 155996958);
			break;
		case 816:
			Ops355.op816(state, -1640534746);
			break;
		case 817:
			ScriptStreamHelper.op817(state, -1952355256);
			break;
		case 818:
			Ops818.op818(state, (byte) 94);
			break;
		case 819:
			ByteReader.op819(state, -907233734);
			break;
		case 820:
			Ops373.op820(state, 4514474);
			break;
		case 821:
			Ops425.op821(state, -456280892);
			break;
		case 822:
			Ops657.op822(state, (byte) -118);
			break;
		case 823:
			Ops823.op823(state, -1548857323);
			break;
		case 824:
			WidgetTextRenderer.op824(state, (byte) 1);
			break;
		case 825:
			Ops355.op825(state, 728552605);
			break;
		case 826:
			RenderContext.op826(state, 393434031);
			break;
		case 827:
			Ops31.op827(state, -938768445);
			break;
		case 828:
			Ops269.op828(state, 1692985189);
			break;
		case 829:
			TimeClock.op829(state, -99755268);
			break;
		case 830:
			Ops830.op830(state, (byte) -8);
			break;
		case 831:
			Ops831.op831(state, -1919819263);
			break;
		case 832:
			Ops832.op832(state, (byte) 37);
			break;
		case 833:
			ComponentDefinition.op833(state, -1728125220);
			break;
		case 834:
			Ops103.op834(state, 94485665);
			break;
		case 835:
			ScriptObjectResolver.op835(state, (byte) 41);
			break;
		case 836:
			Ops836.op836(state, (byte) -54);
			break;
		case 837:
			Ops837.op837(state, (byte) 4);
			break;
		case 838:
			Ops838.op838(state, (byte) 1);
			break;
		case 839:
			Ops248.op839(state, -1811418114);
			break;
		case 840:
			ClientEffect.op840(state, -843732706);
			break;
		case 841:
			Ops261.op841(state, (byte) 30);
			break;
		case 842:
			Ops804.op842(state, 1149055640);
			break;
		case 843:
			Ops843.op843(state, -1701021925);
			break;
		case 844:
			Ops282.op844(state, (byte) -70);
			break;
		case 845:
			Ops69.op845(state, (byte) 5);
			break;
		case 846:
			Ops846.op846(state, (short) 16383);
			break;
		case 847:
			Ops261.op847(state, 1505551496);
			break;
		case 848:
			Ops846.op848(state, -1093000337);
			break;
		case 849:
			Ops92.op849(state, (short) 7313);
			break;
		case 850:
			WrapperFactory.op850(state, (byte) -111);
			break;
		case 851:
			Ops528.op851(state, 2026206314);
			break;
		case 852:
			Ops151.op852(state, (byte) -76);
			break;
		case 853:
			Ops853.op853(state, (byte) 0);
			break;
		case 854:
			Ops854.op854(state, 746153029);
			break;
		case 855:
			Ops855.op855(state, -638208238);
			break;
		case 856:
			Ops494.op856(state, -906131483);
			break;
		case 857:
			Direction.op857(state, 554780129);
			break;
		case 858:
			Ops614.op858(state, (byte) -49);
			break;
		case 859:
			Ops629.op859(state, -1898543748);
			break;
		case 860:
			WidgetTextRenderer.op860(state, -282109814);
			break;
		case 861:
			Ops861.op861(state, (byte) 85);
			break;
		case 862:
			SessionManager.op862(state, (byte) 1);
			break;
		case 863:
			Ops425.op863(state, -1845177688);
			break;
		case 864:
			Ops249.op864(state, (byte) -63);
			break;
		case 865:
			Host.op865(state, (byte) -76);
			break;
		case 866:
			Ops469.op866(state, -1922187979);
			break;
		case 867:
			ColourSource.op867(state, (byte) -59);
			break;
		case 868:
			ColorUtil.op868(state, 1628862232);
			break;
		case 869:
			ObjectCategory.op869(state, -790983331);
			break;
		case 870:
			Ops731.op870(state, -1255482002);
			break;
		case 871:
			SpotAnimScripts.op871(state, -1198026696);
			break;
		case 872:
			Ops333.op872(state, (short) -2272);
			break;
		case 873:
			Ops818.op873(state, (byte) 4);
			break;
		case 874:
			Ops710.op874(state, 845713079);
			break;
		case 875:
			Ops355.op875(state, (byte) -52);
			break;
		case 876:
			Ops464.op876(state, -2141132549);
			break;
		case 877:
			Ops200.op877(state, (byte) 5);
			break;
		case 878:
			Ops878.op878(state, (byte) 2);
			break;
		// Same handler as case 542, with the flag set to true.
		case 879:
			ScriptSwitchException.op542(true, state, (short) -32612);
			break;
		case 880:
			Ops880.op880(state, 1634565907);
			break;
		case 881:
			Ops881.op881(state, 1536703589);
			break;
		case 882:
			Ops597.op882(state, 1998228434);
			break;
		case 883:
			Ops165.op883(state, (byte) 124);
			break;
		case 884:
			ObjectCategory.op884(state, 1483194732);
			break;
		case 885:
			Ops189.op885(state, 1908688173);
			break;
		case 886:
			Ops886.op886(state, (byte) 16);
			break;
		case 887:
			Ops35.op887(state, -949768764);
			break;
		case 888:
			Ops169.op888(state, (byte) 23);
			break;
		case 889:
			Ops106.op889(state, (byte) 101);
			break;
		case 890:
			Ops105.op890(state, (byte) 1);
			break;
		case 891:
			RenderContext.op891(state, 572513019);
			break;
		case 892:
			Ops462.op892(state, -1003817482);
			break;
		case 893:
			Orientation.op893(state, -663350212);
			break;
		case 894:
			Ops216.op894(state, -1585680370);
			break;
		case 895:
			Ops895.op895(state, (byte) 125);
			break;
		case 896:
			Ops333.op896(state, (byte) 92);
			break;
		case 897:
			Ops804.op897(state, -1800894761);
			break;
		case 898:
			Ops332.op898(state, (byte) 122);
			break;
		case 899:
			Ops341.op899(state, -681038668);
			break;
		case 900:
			DefinitionCache4.op900(state, -1367998552);
			break;
		case 901:
			Ops232.op901(state, (byte) 0);
			break;
		case 902:
			Ops902.op902(state, 224911864);
			break;
		case 903:
			Ops903.op903(state, 1021894024);
			break;
		case 904:
			Ops288.op904(state, (short) 28877);
			break;
		case 905:
			DefinitionCache4.op905(state, -712577709);
			break;
		case 906:
			Utf8Codec.op906(state, (short) 255);
			break;
		case 907:
			SincResampler.op907(state, (short) -2387);
			break;
		case 908:
			Ops614.op908(state, -580904159);
			break;
		case 909:
			Ops286.op909(state, 2047384515);
			break;
		case 910:
			Ops341.op910(state, (byte) 16);
			break;
		case 911:
			Ops854.op911(state, 1759833815);
			break;
		case 912:
			Ops473.op912(state, (byte) 77);
			break;
		case 913:
			Ops913.op913(state, 2125643331);
			break;
		case 914:
			Ops528.op914(state, 161823182);
			break;
		case 915:
			Ops573.op915(state, 2107842614);
			break;
		case 916:
			SceneLocation.op916(state, 1547392209);
			break;
		case 917:
			Host.op917(state, 1133805598);
			break;
		case 918:
			Ops918.op918(state, -1786315398);
			break;
		case 919:
			ChatOverlayRenderer.op919(state, 1606864732);
			break;
		case 920:
			Ops720.op920(state, 1330541269);
			break;
		case 921:
			Ops304.op921(state, (byte) 96);
			break;
		case 922:
			Ops823.op922(state, (byte) -13);
			break;
		case 923:
			Ops923.op923(state, 1718672714);
			break;
		case 924:
			Ops548.op924(state, (byte) -107);
			break;
		case 925:
			Ops727.op925(state, (byte) -80);
			break;
		case 926:
			Ops200.op926(state, (byte) 54);
			break;
		case 927:
			Ops327.op927(state, 1938854522);
			break;
		case 928:
			ByteReader.op928(state, 280719631);
			break;
		case 929:
			ItemList.op929(state, -1931569843);
			break;
		case 930:
			TaggedTextRenderer.op930(state, 129903105);
			break;
		case 931:
			Ops494.op931(state, 1661562361);
			break;
		case 932:
			ClientCaches.op932(state, 477795306);
			break;
		case 933:
			Ops200.op933(state, -1284654753);
			break;
		case 934:
			Ops231.op934(state, (byte) -77);
			break;
		case 935:
			WidgetActionType.op935(state, -586603141);
			break;
		case 936:
			Ops533.op936(state, 1900483957);
			break;
		case 937:
			Ops153.op937(state, 1111476103);
			break;
		case 938:
			SystemInfo.op938(state, (byte) -70);
			break;
		case 939:
			Ops196.op939(state, (byte) -1);
			break;
		case 940:
			Ops438.op940(state, 2096462734);
			break;
		case 941:
			Ops440.op941(state, (byte) -111);
			break;
		case 942:
			Ops66.op942(state, (byte) 1);
			break;
		case 943:
			Ops137.op943(state, 162011442);
			break;
		case 944:
			Ops165.op944(state, 537662565);
			break;
		case 945:
			Ops945.op945(state, 1905936586);
			break;
		case 946:
			Ops946.op946(state, -185573081);
			break;
		case 947:
			Ops248.op947(state, -366579276);
			break;
		case 948:
			Ops502.op948(state, 1962258112);
			break;
		case 949:
			Ops665.op949(state, -14311205);
			break;
		case 950:
			Ops122.op950(state, -495415178);
			break;
		case 951:
			Ops61.op951(state, 693570978);
			break;
		case 952:
			Ops952.op952(state, -2142587038);
			break;
		case 953:
			Ops333.op953(state, 269988989);
			break;
		case 954:
			RenderContext.op954(state, 1779703062);
			break;
		case 955:
			Ops464.op955(state, -1178120455);
			break;
		case 956:
			Ops693.op956(state, (byte) 103);
			break;
		case 957:
			Ops403.op957(state, -1923380471);
			break;
		case 958:
			Ops114.op958(state, (byte) 1);
			break;
		case 959:
			Ops172.op959(state, 1783854271);
			break;
		case 960:
			Ops249.op960(state, (byte) -100);
			break;
		case 961:
			Ops961.op961(state, 743654406);
			break;
		case 962:
			Ops390.op962(state, -938061467);
			break;
		case 963:
			Ops699.op963(state, -481444622);
			break;
		case 964:
			SpotAnimScripts.op964(state, -551313432);
			break;
		case 965:
			ClientEffect.op965(state, 207180434);
			break;
		case 966:
			Widget.op966(state, -283271514);
			break;
		case 967:
			SincResampler.op967(state, 1669015699);
			break;
		case 968:
			Ops234.op968(state, 2008568847);
			break;
		case 969:
			TileKey.op969(state, (byte) 1);
			break;
		case 970:
			Ops101.op970(state, -1958548939);
			break;
		case 971:
			Ops971.op971(state, (byte) -125);
			break;
		case 972:
			Ops92.op972(state, (byte) -62);
			break;
		case 973:
			Ops742.op973(state, 186222847);
			break;
		case 974:
			Ops420.op974(state, 1350830152);
			break;
		case 975:
			CollisionShape.op975(state, (byte) 95);
			break;
		case 976:
			Ops269.op976(state, -1666854278);
			break;
		case 977:
			Ops559.op977(state, 2147367213);
			break;
		case 978:
			Ops158.op978(state, 994491403);
			break;
		case 979:
			Ops253.op979(state, -575691341);
			break;
		case 980:
			Ops153.op980(state, -2051697859);
			break;
		case 981:
			Ops572.op981(state, -2072676263);
			break;
		case 982:
			Ops313.op982(state, (byte) 0);
			break;
		case 983:
			InteractionMode.op983(state, -1931412587);
			break;
		case 984:
			Ops511.op984(state, (byte) -1);
			break;
		case 985:
			ScriptInstruction.op985(state, (byte) -86);
			break;
		case 986:
			Ops802.op986(state, (byte) 37);
			break;
		case 987:
			Ops234.op987(state, 454145475);
			break;
		case 988:
			Ops403.op988(state, -948925264);
			break;
		case 989:
			Ops101.op989(state, (byte) 46);
			break;
		case 990:
			Ops325.op990(state, 1056104415);
			break;
		case 991:
			Ops363.op991(state, (byte) 48);
			break;
		case 992:
			Ops992.op992(state, (short) 14554);
			break;
		case 993:
			MinimapMarkers.op993(state, -2109433077);
			break;
		case 994:
			Ops994.op994(state, (byte) 77);
			break;
		case 995:
			ComponentType.op995(state, -2038728427);
			break;
		case 996:
			Ops838.op996(state, -444274907);
			break;
		case 997:
			Ops90.op997(state, -768779486);
			break;
		case 998:
			Ops101.op998(state, (byte) 0);
			break;
		case 999:
			Ops559.op999(state, (byte) 3);
			break;
		case 1000:
			CursorSprite.op1000(state, -1833403954);
			break;
		case 1001:
			SessionManager.op1001(state, -971898555);
			break;
		case 1002:
			Ops154.op1002(state, (byte) -8);
			break;
		case 1003:
			Ops118.op1003(state, 529492406);
			break;
		case 1004:
			Ops235.op1004(state, (byte) 114);
			break;
		case 1005:
			Ops1005.op1005(state, 990292883);
			break;
		case 1006:
			Ops731.op1006(state, 2011642892);
			break;
		case 1007:
			Ops248.op1007(state, (byte) 32);
			break;
		case 1008:
			ChannelType.op1008(state, -674303631);
			break;
		case 1009:
			IcmpServiceImpl.op1009(state, 46251674);
			break;
		case 1010:
			Node.op1010(state, -1387463394);
			break;
		case 1011:
			Ops373.op1011(state, 1169356529);
			break;
		case 1012:
			Ops53.op1012(state, 1113207495);
			break;
		case 1013:
			Ops66.op1013(state, (byte) -29);
			break;
		case 1014:
			BufferPool.op1014(state, (byte) -40);
			break;
		case 1015:
			ActionType.op1015(state, -2054702329);
			break;
		case 1016:
			Ops1016.op1016(state, 1278698166);
			break;
		case 1017:
			Ops1017.op1017(state, 2037048187);
			break;
		case 1018:
			Ops1018.op1018(state, 386667292);
			break;
		case 1019:
			TimeClock.op1019(state, 440528958);
			break;
		case 1020:
			Ops1020.op1020(state, -174447022);
			break;
		case 1021:
			ColorChannelSource.op1021(state, (byte) -28);
			break;
		case 1022:
			Ops249.op1022(state, 677110286);
			break;
		case 1023:
			Ops640.op1023(state, 2139536618);
			break;
		case 1024:
			Ops657.op1024(state, 2062329694);
			break;
		case 1025:
			Ops180.op1025(state, -655241467);
			break;
		case 1026:
			Ops304.op1026(state, -322515687);
			break;
		case 1027:
			Ops286.op1027(state, -24222499);
			break;
		case 1028:
			Ops752.op1028(state, (byte) -73);
			break;
		case 1029:
			Ops93.op1029(state, (byte) 14);
			break;
		case 1030:
			Ops1030.op1030(state, (short) 15535);
			break;
		case 1031:
			Ops1031.op1031(state, -865391221);
			break;
		case 1032:
			Ops157.op1032(state, -317368675);
			break;
		case 1033:
			Ops111.op1033(state, -653776539);
			break;
		case 1034:
			Ops391.op1034(state, 379355665);
			break;
		case 1035:
			Ops656.op1035(state, 1731141955);
			break;
		case 1036:
			Ops1036.op1036(state, (byte) 104);
			break;
		case 1037:
			ConfigBundle.op1037(state, -745191703);
			break;
		case 1038:
			Ops1038.op1038(state, (byte) 32);
			break;
		case 1039:
			Ops694.op1039(state, (byte) 1);
			break;
		case 1040:
			Ops332.op1040(state, -1601298017);
			break;
		case 1041:
			Ops1041.op1041(state, -411933891);
			break;
		case 1042:
			Ops510.op1042(state, 2014172320);
			break;
		case 1043:
			Ops1043.op1043(state, (byte) 115);
			break;
		case 1044:
			Ops746.op1044(state, 476753166);
			break;
		case 1045:
			Ops1045.op1045(state, -1772136430);
			break;
		case 1046:
			Ops673.op1046(state, 938499606);
			break;
		case 1047:
			Ops250.op1047(state, -149973176);
			break;
		case 1048:
			Ops306.op1048(state, 1294242053);
			break;
		case 1049:
			Ops752.op1049(state, (short) 26670);
			break;
		case 1050:
			Ops93.op1050(state, 1465834941);
			break;
		case 1051:
			Ops400.op1051(state, (byte) 4);
			break;
		case 1052:
			ConfigType.op1052(state, 1134949633);
			break;
		case 1053:
			WindowHolder.op1053(state, 1986389896);
			break;
		case 1054:
			Ops1054.op1054(state, (byte) 0);
			break;
		case 1055:
			Ops438.op1055(state, (byte) -99);
			break;
		case 1056:
			LinkedNode.op1056(state, (short) 19363);
			break;
		case 1057:
			Ops694.op1057(state, 346295513);
			break;
		case 1058:
			Utf8Codec.op1058(state, 538312249);
			break;
		case 1059:
			Ops261.op1059(state, 417132209);
			break;
		case 1060:
			ScriptState.op1060(state, (short) 255);
			break;
		case 1061:
			Ops261.op1061(state, -1521983242);
			break;
		case 1062:
			Ops629.op1062(state, (byte) 0);
			break;
		case 1063:
			Ops221.op1063(state, (byte) 0);
			break;
		case 1064:
			Ops269.op1064(state, 1801813650);
			break;
		case 1065:
			Ops734.op1065(state, 1116828311);
			break;
		case 1066:
			Ops1066.op1066(state, 1986288913);
			break;
		case 1067:
			Ops111.op1067(state, (byte) 52);
			break;
		case 1068:
			Ops179.op1068(state, (byte) 1);
			break;
		case 1069:
			Ops485.op1069(state, 1682022565);
			break;
		case 1070:
			ScriptOps6.op1070(state, (byte) -34);
			break;
		case 1071:
			ComponentDefinition.op1071(state, -2087795899);
			break;
		case 1072:
			Effect.op1072(state, 159983845);
			break;
		case 1073:
			ResourceIndex.op1073(state, 1264970232);
			break;
		case 1074:
			Ops63.op1074(state, -2069572166);
			break;
		case 1075:
			Ops511.op1075(state, 798410454);
			break;
		case 1076:
			Ops843.op1076(state, -697866580);
			break;
		case 1077:
			Widget.op1077(state, 536801172);
			break;
		case 1078:
			Ops203.op1078(state, (short) 30307);
			break;
		case 1079:
			Ops1079.op1079(state, 1326912175);
			break;
		case 1080:
			Ops1066.op1080(state, -1089613762);
			break;
		case 1081:
			Ops837.op1081(state, (byte) -80);
			break;
		case 1082:
			ScriptUtil.op1082(state, (byte) 51);
			break;
		case 1083:
			Ops1083.op1083(state, 2141199829);
			break;
		case 1084:
			Ops1084.op1084(state, 697704648);
			break;
		case 1085:
			Ops559.op1085(state, 832954878);
			break;
		case 1086:
			Ops1017.op1086(state, -1649083878);
			break;
		case 1087:
			Ops1087.op1087(state, -66424401);
			break;
		case 1088:
			SceneLocation.op1088(state, (byte) 1);
			break;
		case 1089:
			ActionContext.op1089(state, -170125689);
			break;
		case 1090:
			Ops216.op1090(state, (byte) 98);
			break;
		case 1091:
			ScriptOpcodeIds.op1091(state, (byte) 9);
			break;
		case 1092:
			Ops1092.op1092(state, -1676245249);
			break;
		case 1093:
			MapTileFetcher.op1093(state, 1006304483);
			break;
		case 1094:
			SectorStore.op1094(state, 862704656);
			break;
		case 1095:
			Ops517.op1095(state, 2069858427);
			break;
		case 1096:
			Ops1096.op1096(state, (byte) 111);
			break;
		case 1097:
			GameUtil.op1097(state, (byte) -40);
			break;
		case 1098:
			Ops318.op1098(state, 796268901);
			break;
		case 1099:
			Ops115.op1099(state, (byte) 18);
			break;
		case 1100:
			Ops101.op1100(state, -1999729400);
			break;
		case 1101:
			Ops971.op1101(state, 1433990799);
			break;
		case 1102:
			ValueType.op1102(state, -2047575015);
			break;
		case 1103:
			Ops307.op1103(state, (byte) 6);
			break;
		// There is no case 1104, so that value falls to the default.
		case 1105:
			Ops137.op1105(state, 87539170);
			break;
		case 1106:
			Ops684.op1106(state, 1937081333);
			break;
		case 1107:
			Ops325.op1107(state, -617510759);
			break;
		case 1108:
			Ops994.op1108(state, -2047330916);
			break;
		case 1109:
			Ops1109.op1109(state, (byte) 64);
			break;
		case 1110:
			AudioStream.op1110(state, 2132519034);
			break;
		case 1111:
			SessionManager.op1111(state, -1875287514);
			break;
		case 1112:
			Ops699.op1112(state, (byte) 86);
			break;
		case 1113:
			SectorStore.op1113(state, 330165960);
			break;
		case 1114:
			ByteReader.op1114(state, 777845449);
			break;
		case 1115:
			AudioStream.op1115(state, 646578682);
			break;
		case 1116:
			Ops746.op1116(state, (byte) 14);
			break;
		case 1117:
			Ops758.op1117(state, 1070032463);
			break;
		case 1118:
			Ops282.op1118(state, 68638304);
			break;
		case 1119:
			RecordInfo.op1119(state, 716886611);
			break;
		case 1120:
			Ops461.op1120(state, -1347454710);
			break;
		case 1121:
			Ops1121.op1121(state, -1649162875);
			break;
		// Any opcode without a case ends the instruction with an unchecked RuntimeException that
		// carries no message. The state is left as the caller passed it.
		default:
			throw new RuntimeException();
		}
	}

	// The stack size field holds an encoded value; the multiplications decode it.
	static final void pushComponentModelId(ScriptState state, int unused) {
		// Pops the component id. The same encoded step is taken off here and added back below, so
		// the stack depth ends where it started and the result takes the slot of the popped
		// argument.
		int componentId = (state.intStack[((state.intStackSize -= 1577301031) * 2028895127)]);
		// The id is used as popped, with no range check before the lookup.
		Widget widget = ComponentLoader.getLoadedComponent(componentId, 457796192);
		// Writes one value in place of the argument, so the call consumes one int and produces
		// one.
		state.intStack[((state.intStackSize += 1577301031) * 2028895127 - 1)] = widget.modelId * -1078121329;
	}

	/**
	 * Pops a key and pushes 1 if ScriptNodeCache.nodeTable holds a node for it, otherwise 0. The
	 * stack depth is the same before and after.
	 */
	static final void pushNodeExists(ScriptState state, byte unused) {
		int key = (state.intStack[((state.intStackSize -= 1577301031) * 2028895127)]);
		// With no table present, the answer is 0 instead of an error. A script cannot tell a
		// missing table from a missing key.
		if (ScriptNodeCache.nodeTable != null) {
			Node node
				= ScriptNodeCache.nodeTable.get(key);
			// Found and not found both restore the depth with the same encoded step, so either
			// branch leaves exactly one int in the popped slot.
			state.intStack[((state.intStackSize += 1577301031)
						 * 2028895127) - 1]
				= node != null ? 1 : 0;
		} else
			state.intStack[((state.intStackSize += 1577301031)
						 * 2028895127) - 1]
				= 0;
	}

	/**
	 * Encodes the whole array, offset 0 through bytes.length. The int parameter is never read, and
	 * a null array throws NullPointerException at bytes.length.
	 */
	public static String bytesToText(byte[] bytes, int unused) {
		return ScriptUtil.encodeBase64(bytes, 0, bytes.length, (byte) -26);
	}
}
