/**
 * Builds a table of component definitions from an archive and holds several static script
 * handlers. The constructor reads every entry under group 0 of the archive, decodes each byte
 * record into a ComponentDefinition, and stores it in entries. Entries with no bytes, or whose
 * decoding throws, become null. The three accessors return those slots as stored. The static
 * methods send a public chat message with its type prefixes stripped, compute a sort weight for a
 * character, refresh active sound emitters, and refresh an interface's widgets once it has loaded.
 */
public class ClientLoop {

	/**
	 * Held in encoded form; each use multiplies it by 1503010085 to get the real entry count and
	 * array length.
	 */
	int entryCount;
	/**
	 * Indexed by entry id; a slot is null when the archive had no bytes for that id or its record
	 * failed to decode.
	 */
	ComponentDefinition[] entries;
	public static byte clientByte;

	/**
	 * Returns null for empty or undecodable entries; an id outside the array throws
	 * ArrayIndexOutOfBoundsException, like the other two accessors.
	 */
	public ComponentDefinition getEntry(int i) {
		return entries[i];
	}

	public ComponentDefinition getDefinition(int i, int dummy) {
		return entries[i];
	}

	/**
	 * Decodes all entries at construction, so every accessor can be used immediately afterwards.
	 */
	public ClientLoop(Archive archive) {
		// Counts and ids are stored scaled by obfuscation multipliers
		entryCount = archive.getEntryCount(0, -430645088) * -1063340371;
		entries = new ComponentDefinition[entryCount * 1503010085];
		for (int index = 0; index < entryCount * 1503010085; ++index) {
			// The buffer's data is null when the archive holds nothing for this id, which the next
			// check turns into a null slot.
			PacketBuffer buffer = new PacketBuffer(archive.getEntryBytes(0, index, 1979771550));
			if (buffer.data == null) {
				entries[index] = null;
			} else {
				// Any exception while decoding, such as reading past the end of a short record,
				// nulls only this slot; the loop goes on with the next id.
				try {
					ComponentDefinition definition = new ComponentDefinition();
					// Types 0 to 4 each pick a constant twice the previous one (-91523520, then
					// -183047040, and so on); any other value leaves lineCount at its default.
					int lineType = buffer.readUnsignedByte(-1130636365);
					if (lineType == 0) {
						definition.lineCount = -91523520;
					} else if (1 == lineType) {
						definition.lineCount = -183047040;
					} else if (lineType == 2) {
						definition.lineCount = -366094080;
					} else if (lineType == 3) {
						definition.lineCount = -732188160;
					} else if (4 == lineType) {
						definition.lineCount = -1464376320;
					}
					// A flag word in which each set bit adds an optional field. Fields are read in
					// the fixed order below, not in bit order: bit 4096 comes before bits 2 to
					// 2048. Reordering these blocks would misalign every later read.
					int flags = buffer.readIntLeB(1097722201);
					if ((flags & 1) != 0) {
						// Bit 1 stores its short in scaled form; the byte after it is read only to
						// advance the position.
						definition.cachedHash = buffer.readUnsignedShort((byte) -60) * 390720165;
						buffer.readUnsignedByte(-1130636365);
					}
					if ((flags & 4096) != 0) {
						// Bit 4096 holds six short and byte pairs, one per slot, kept in two
						// parallel arrays.
						definition.cubeFaceIds = new int[6];
						definition.rawConfigBytes = new byte[6];
						for (int slot = 0; slot < 6; ++slot) {
							definition.cubeFaceIds[slot] = buffer.readUnsignedShort((byte) -30);
							definition.rawConfigBytes[slot] = (byte) buffer.readUnsignedByte(-1130636365);
						}
					}
					// These blocks read and discard their values. They still have to be read so
					// the later fields start at the right offset. Bit 8 carries only a short; the
					// others carry a short and a byte.
					if ((flags & 2) != 0) {
						buffer.readUnsignedShort((byte) -126);
						buffer.readUnsignedByte(-1130636365);
					}
					if ((flags & 4) != 0) {
						buffer.readUnsignedShort((byte) -5);
						buffer.readUnsignedByte(-1130636365);
					}
					if ((flags & 8) != 0) { buffer.readUnsignedShort((byte) -46); }
					if ((flags & 16) != 0) {
						buffer.readUnsignedShort((byte) -44);
						buffer.readUnsignedByte(-1130636365);
					}
					if ((flags & 32) != 0) {
						buffer.readUnsignedShort((byte) -85);
						buffer.readUnsignedByte(-1130636365);
					}
					if ((flags & 64) != 0) {
						buffer.readUnsignedShort((byte) -36);
						buffer.readUnsignedByte(-1130636365);
					}
					if ((flags & 128) != 0) {
						buffer.readUnsignedShort((byte) -111);
						buffer.readUnsignedByte(-1130636365);
					}
					if ((flags & 256) != 0) {
						buffer.readUnsignedShort((byte) -13);
						buffer.readUnsignedByte(-1130636365);
					}
					if ((flags & 512) != 0) {
						buffer.readUnsignedShort((byte) -24);
						buffer.readUnsignedByte(-1130636365);
					}
					if ((flags & 1024) != 0) {
						buffer.readUnsignedShort((byte) -99);
						buffer.readUnsignedByte(-1130636365);
					}
					if ((flags & 2048) != 0) {
						buffer.readUnsignedShort((byte) -97);
						buffer.readUnsignedByte(-1130636365);
					}
					// One byte packs two 4-bit values: 0x35 gives wrapU 5 and wrapV 3.
					int packed = buffer.readUnsignedByte(-1130636365);
					definition.wrapU = (byte) (packed & 15);
					definition.wrapV = (byte) (packed >> 4 & 15);
					// A second flag word: bit 16 carries two floats and bits 32 to 512 carry one
					// int each. All of them are skipped, and lower bits add nothing here.
					int extraFlags = buffer.readIntLeB(1097722201);
					if ((extraFlags & 16) != 0) {
						buffer.readFloatB(-1977949327);
						buffer.readFloatB(-890717051);
					}
					if ((extraFlags & 32) != 0) {
						buffer.readIntLeB(1097722201);
					}
					if ((extraFlags & 64) != 0) {
						buffer.readIntLeB(1097722201);
					}
					if ((extraFlags & 128) != 0) {
						buffer.readIntLeB(1097722201);
					}
					if ((extraFlags & 256) != 0) {
						buffer.readIntLeB(1097722201);
					}
					if ((extraFlags & 512) != 0) {
						buffer.readIntLeB(1097722201);
					}
					// Only the exact value 1 counts as true; 2 gives false.
					definition.enabledFlag = buffer.readUnsignedByte(-1130636365) == 1;
					// The results of these two lookups are discarded, but each call still consumes
					// one byte.
					ListEntry.findByIdentifier(CollisionUtil.getSelectableModes(-1386838692), buffer.readUnsignedByte(-1130636365), 461162269);
					ListEntry.findByIdentifier(BlendMode2.getDefaultBlendMode((byte) 16), buffer.readUnsignedByte(-1130636365), 243673728);
					definition.kind = (EnumId) ListEntry.findByIdentifier(EnumId.valuesA(), buffer.readUnsignedByte(-1130636365), 259882287);
					// Only kind ZERO has one extra byte after the kind identifier.
					if (EnumId.ZERO == definition.kind) { buffer.readUnsignedByte(-1130636365); }
					// Bits 1 and 2 are stored; bits 4 and 8 each carry a byte that is skipped.
					int byteFlags = buffer.readUnsignedByte(-1130636365);
					if ((byteFlags & 1) != 0) { definition.borderSize = (byte) buffer.readUnsignedByte(-1130636365); }
					if ((byteFlags & 2) != 0) { definition.borderColorIndex = (byte) buffer.readUnsignedByte(-1130636365); }
					if ((byteFlags & 4) != 0) { buffer.readUnsignedByte(-1130636365); }
					if ((byteFlags & 8) != 0) { buffer.readUnsignedByte(-1130636365); }
					// The trailing block is present only when this marker byte is 1; otherwise
					// these fields keep their defaults.
					if (buffer.readUnsignedByte(-1130636365) == 1) {
						definition.outlineMode = (byte) buffer.readUnsignedByte(-1130636365);
						definition.shadowMode = (byte) buffer.readUnsignedByte(-1130636365);
						definition.scrollPosition = buffer.readIntLeB(1097722201) * -559576973;
						definition.opacityMode = (byte) buffer.readUnsignedByte(-1130636365);
						buffer.readUnsignedByte(-1130636365);
						definition.optionType = (byte) buffer.readUnsignedByte(-1130636365);
						definition.dragEnabled = buffer.readUnsignedByte(-1130636365) == 1;
						definition.hoverable = buffer.readUnsignedByte(-1130636365) == 1;
						definition.slotIndex = (byte) buffer.readUnsignedByte(-1130636365);
						definition.cursorMode = (byte) buffer.readUnsignedByte(-1130636365);
						definition.zoomLevel = (short) buffer.readUnsignedShort((byte) -12);
					}
					// Stored only after the whole record has been read, so a failure earlier
					// leaves the slot to the catch block.
					entries[index] = definition;
				} catch (Exception exception) {
					entries[index] = null;
				}
			}
		}
	}

	public ComponentDefinition getEntryFallback(int i) {
		return entries[i];
	}

	/**
	 * Pops the message string by shrinking objectStackSize, then indexes the top slot. Sending
	 * goes ahead when pendingCount is nonzero, or when chat is not muted and private chat is
	 * either unlocked or moderator mode is on. The product with an odd constant is zero only when
	 * pendingCount is zero.
	 */
	static final void sendPrefixedChatMessage(ScriptState scriptState, int dummy) {
		String message = (String) scriptState.objectStack[(scriptState.objectStackSize -= 1803340247) * -443336217];
		if (1038386101 * client.pendingCount != 0 || (!client.privateChatLocked || client.moderatorMode) && !client.chatMuted) {
			// Matching uses a lowercase copy, but the substring is cut from the original message
			// so the text keeps its case.
			String lowerMessage = message.toLowerCase();
			// The first prefix that matches wins, so the order of the checks matters when one
			// prefix starts another. No match and prefix 0 both give type 0.
			int primaryType = 0;
			if (lowerMessage.startsWith(ChatPropertySet.primaryPrefix0.getLocalizedText(Language.currentLanguage, -1089317814))) {
				primaryType = 0;
				message = message.substring(ChatPropertySet.primaryPrefix0.getLocalizedText(Language.currentLanguage, -331612558).length());
			} else if (lowerMessage.startsWith(ChatPropertySet.primaryPrefix1.getLocalizedText(Language.currentLanguage, -1318916629))) {
				primaryType = 1;
				message = message.substring(ChatPropertySet.primaryPrefix1.getLocalizedText(Language.currentLanguage, -657290857).length());
			} else if (lowerMessage.startsWith(ChatPropertySet.primaryPrefix2.getLocalizedText(Language.currentLanguage, -1430231149))) {
				primaryType = 2;
				message = message.substring(ChatPropertySet.primaryPrefix2.getLocalizedText(Language.currentLanguage, 783706580).length());
			} else if (lowerMessage.startsWith(ChatPropertySet.primaryPrefix3.getLocalizedText(Language.currentLanguage, 868057484))) {
				primaryType = 3;
				message = message.substring(ChatPropertySet.primaryPrefix3.getLocalizedText(Language.currentLanguage, 369792498).length());
			} else if (lowerMessage.startsWith(ChatPropertySet.primaryPrefix4.getLocalizedText(Language.currentLanguage, 717373856))) {
				primaryType = 4;
				message = message.substring(ChatPropertySet.primaryPrefix4.getLocalizedText(Language.currentLanguage, -539137087).length());
			} else if (lowerMessage.startsWith(ChatPropertySet.primaryPrefix5.getLocalizedText(Language.currentLanguage, -1601988715))) {
				primaryType = 5;
				message = message.substring(ChatPropertySet.primaryPrefix5.getLocalizedText(Language.currentLanguage, -1876977394).length());
			} else if (lowerMessage.startsWith(ChatPropertySet.primaryPrefix6.getLocalizedText(Language.currentLanguage, -496871832))) {
				primaryType = 6;
				message = message.substring(ChatPropertySet.primaryPrefix6.getLocalizedText(Language.currentLanguage, 291835913).length());
			} else if (lowerMessage.startsWith(ChatPropertySet.primaryPrefix7.getLocalizedText(Language.currentLanguage, -1855232130))) {
				primaryType = 7;
				message = message.substring(ChatPropertySet.primaryPrefix7.getLocalizedText(Language.currentLanguage, -1576125386).length());
			} else if (lowerMessage.startsWith(ChatPropertySet.primaryPrefix8.getLocalizedText(Language.currentLanguage, 538129232))) {
				primaryType = 8;
				message = message.substring(ChatPropertySet.primaryPrefix8.getLocalizedText(Language.currentLanguage, 679104323).length());
			} else if (lowerMessage.startsWith(ChatPropertySet.primaryPrefix9.getLocalizedText(Language.currentLanguage, -2062820130))) {
				primaryType = 9;
				message = message.substring(ChatPropertySet.primaryPrefix9.getLocalizedText(Language.currentLanguage, -1313351028).length());
			} else if (lowerMessage.startsWith(ChatPropertySet.primaryPrefix10.getLocalizedText(Language.currentLanguage, -1916242562))) {
				primaryType = 10;
				message = message.substring(ChatPropertySet.primaryPrefix10.getLocalizedText(Language.currentLanguage, -1046967815).length());
			} else if (lowerMessage.startsWith(ChatPropertySet.primaryPrefix11.getLocalizedText(Language.currentLanguage, -2089327003))) {
				primaryType = 11;
				message = message.substring(ChatPropertySet.primaryPrefix11.getLocalizedText(Language.currentLanguage, 1011600943).length());
			} else if (Language.currentLanguage != Language.ENGLISH_DEFAULT) {
				// Fall back to the prefixes of the default language
				if (lowerMessage.startsWith(ChatPropertySet.primaryPrefix0.getLocalizedText(Language.ENGLISH_DEFAULT, 1145173873))) {
					primaryType = 0;
					message = message.substring(ChatPropertySet.primaryPrefix0.getLocalizedText(Language.ENGLISH_DEFAULT, -329795079).length());
				} else if (lowerMessage.startsWith(ChatPropertySet.primaryPrefix1.getLocalizedText(Language.ENGLISH_DEFAULT, -1259130178))) {
					primaryType = 1;
					message = message.substring(ChatPropertySet.primaryPrefix1.getLocalizedText(Language.ENGLISH_DEFAULT, 168363035).length());
				} else if (lowerMessage.startsWith(ChatPropertySet.primaryPrefix2.getLocalizedText(Language.ENGLISH_DEFAULT, -1991016416))) {
					primaryType = 2;
					message = message.substring(ChatPropertySet.primaryPrefix2.getLocalizedText(Language.ENGLISH_DEFAULT, -1637901466).length());
				} else if (lowerMessage.startsWith(ChatPropertySet.primaryPrefix3.getLocalizedText(Language.ENGLISH_DEFAULT, 1046303985))) {
					primaryType = 3;
					message = message.substring(ChatPropertySet.primaryPrefix3.getLocalizedText(Language.ENGLISH_DEFAULT, -1666300791).length());
				} else if (lowerMessage.startsWith(ChatPropertySet.primaryPrefix4.getLocalizedText(Language.ENGLISH_DEFAULT, 984160236))) {
					primaryType = 4;
					message = message.substring(ChatPropertySet.primaryPrefix4.getLocalizedText(Language.ENGLISH_DEFAULT, -2114829858).length());
				} else if (lowerMessage.startsWith(ChatPropertySet.primaryPrefix5.getLocalizedText(Language.ENGLISH_DEFAULT, -663758658))) {
					primaryType = 5;
					message = message.substring(ChatPropertySet.primaryPrefix5.getLocalizedText(Language.ENGLISH_DEFAULT, 236988237).length());
				} else if (lowerMessage.startsWith(ChatPropertySet.primaryPrefix6.getLocalizedText(Language.ENGLISH_DEFAULT, -34137484))) {
					primaryType = 6;
					message = message.substring(ChatPropertySet.primaryPrefix6.getLocalizedText(Language.ENGLISH_DEFAULT, -844899514).length());
				} else if (lowerMessage.startsWith(ChatPropertySet.primaryPrefix7.getLocalizedText(Language.ENGLISH_DEFAULT, 366016170))) {
					primaryType = 7;
					message = message.substring(ChatPropertySet.primaryPrefix7.getLocalizedText(Language.ENGLISH_DEFAULT, -1296411241).length());
				} else if (lowerMessage.startsWith(ChatPropertySet.primaryPrefix8.getLocalizedText(Language.ENGLISH_DEFAULT, 527953765))) {
					primaryType = 8;
					message = message.substring(ChatPropertySet.primaryPrefix8.getLocalizedText(Language.ENGLISH_DEFAULT, -934581950).length());
				} else if (lowerMessage.startsWith(ChatPropertySet.primaryPrefix9.getLocalizedText(Language.ENGLISH_DEFAULT, 328107956))) {
					primaryType = 9;
					message = message.substring(ChatPropertySet.primaryPrefix9.getLocalizedText(Language.ENGLISH_DEFAULT, -1240735772).length());
				} else if (lowerMessage.startsWith(ChatPropertySet.primaryPrefix10.getLocalizedText(Language.ENGLISH_DEFAULT, 1014734535))) {
					primaryType = 10;
					message = message.substring(ChatPropertySet.primaryPrefix10.getLocalizedText(Language.ENGLISH_DEFAULT, -1057211773).length());
				} else if (lowerMessage.startsWith(ChatPropertySet.primaryPrefix11.getLocalizedText(Language.ENGLISH_DEFAULT, -54385008))) {
					primaryType = 11;
					message = message.substring(ChatPropertySet.primaryPrefix11.getLocalizedText(Language.ENGLISH_DEFAULT, -993409466)
							.length());
				}
			}
			// Lowercased again after the first prefix is stripped, so the secondary prefix is
			// tested at the new start of the text.
			lowerMessage = message.toLowerCase();
			// Zero here means no secondary prefix; matches map to 1 through 5, one higher than the
			// prefix index.
			int secondaryType = 0;
			if (lowerMessage.startsWith(ChatPropertySet.secondaryPrefix0.getLocalizedText(Language.currentLanguage, -869657190))) {
				secondaryType = 1;
				message = message.substring(ChatPropertySet.secondaryPrefix0.getLocalizedText(Language.currentLanguage, 868461490).length());
			} else if (lowerMessage.startsWith(ChatPropertySet.secondaryPrefix1.getLocalizedText(Language.currentLanguage, -208915794))) {
				secondaryType = 2;
				message = message.substring(ChatPropertySet.secondaryPrefix1.getLocalizedText(Language.currentLanguage, 291382068).length());
			} else if (lowerMessage.startsWith(ChatPropertySet.secondaryPrefix2.getLocalizedText(Language.currentLanguage, -1560684086))) {
				secondaryType = 3;
				message = message.substring(ChatPropertySet.secondaryPrefix2.getLocalizedText(Language.currentLanguage, -260363177).length());
			} else if (lowerMessage.startsWith(ChatPropertySet.secondaryPrefix3.getLocalizedText(Language.currentLanguage, -1766995628))) {
				secondaryType = 4;
				message = message.substring(ChatPropertySet.secondaryPrefix3.getLocalizedText(Language.currentLanguage, -960656051).length());
			} else if (lowerMessage.startsWith(ChatPropertySet.secondaryPrefix4.getLocalizedText(Language.currentLanguage, 556375461))) {
				secondaryType = 5;
				message = message.substring(ChatPropertySet.secondaryPrefix4.getLocalizedText(Language.currentLanguage, -371559705).length());
			} else if (Language.currentLanguage != Language.ENGLISH_DEFAULT) {
				if (lowerMessage.startsWith(ChatPropertySet.secondaryPrefix0.getLocalizedText(Language.ENGLISH_DEFAULT, -893919552))) {
					secondaryType = 1;
					message = message.substring(ChatPropertySet.secondaryPrefix0.getLocalizedText(Language.ENGLISH_DEFAULT, 1087764888).length());
				} else if (lowerMessage.startsWith(ChatPropertySet.secondaryPrefix1.getLocalizedText(Language.ENGLISH_DEFAULT, 48359316))) {
					secondaryType = 2;
					message = message.substring(ChatPropertySet.secondaryPrefix1.getLocalizedText(Language.ENGLISH_DEFAULT, 821560131).length());
				} else if (lowerMessage.startsWith(ChatPropertySet.secondaryPrefix2.getLocalizedText(Language.ENGLISH_DEFAULT, -1420216894))) {
					secondaryType = 3;
					message = message.substring(ChatPropertySet.secondaryPrefix2.getLocalizedText(Language.ENGLISH_DEFAULT, -664972489).length());
				} else if (lowerMessage.startsWith(ChatPropertySet.secondaryPrefix3.getLocalizedText(Language.ENGLISH_DEFAULT, -302779144))) {
					secondaryType = 4;
					message = message.substring(ChatPropertySet.secondaryPrefix3.getLocalizedText(Language.ENGLISH_DEFAULT, -2114796431)
							.length());
				} else if (lowerMessage.startsWith(ChatPropertySet.secondaryPrefix4.getLocalizedText(Language.ENGLISH_DEFAULT, 260048083))) {
					secondaryType = 5;
					message = message.substring(ChatPropertySet.secondaryPrefix4.getLocalizedText(Language.ENGLISH_DEFAULT, 288895009)
							.length());
				}
			}
			PacketWriter writer = ServerConnection.getActiveViewport(-16711936);
			OutgoingPacket packet = PoolUtils.createBufferFor(StatKind.PUBLIC_CHAT, writer.cipher, 2042697197);
			// Placeholder size byte, patched once the payload is written
			packet.buffer.writeByteRaw(0, 1302373931);
			// Records the position just after the placeholder, so the later subtraction counts
			// only the type bytes and the string.
			int startPosition = -1961774223 * packet.buffer.position;
			packet.buffer.writeByteRaw(primaryType, 1302373931);
			packet.buffer.writeByteRaw(secondaryType, 1302373931);
			PacketHelper.writeString(packet.buffer, message, -1889016390);
			// Writes the payload length into the placeholder: two type bytes plus a string taking
			// 6 bytes gives 8.
			packet.buffer.writeByteIndexed(-1961774223 * packet.buffer.position - startPosition, -1558961579);
			writer.queueOutgoingB(packet, 2054529592);
		}
	}

	/**
	 * Weight is the code point times 16. Upper or title case letters map to their lowercase weight
	 * plus 1, so 'a' gives 1552 and 'A' gives 1553. In Spanish, ñ and Ñ both give 1762. That
	 * places them after 'n' (1760) and 'N' (1761) and before 'o' (1776).
	 */
	static int getCollationWeight(char character, Language language, byte dummy) {
		int glyph = character << 4;
		if (Character.isUpperCase(character) || Character.isTitleCase(character)) {
			character = Character.toLowerCase(character);
			glyph = (character << 4) + 1;
		}
		if ('\u00f1' == character && Language.SPANISH == language) { glyph = 1762; }
		return glyph;
	}

	/**
	 * Walks the location emitter list first, then the NPC list. Only emitters marked active are
	 * updated; inactive ones are passed over.
	 */
	public static void flushPendingUpdates(int dummy) {
		for (SoundEmitter state = (SoundEmitter) SoundEmitter.locEffects.firstFromNext(1254435669); state != null; state = (SoundEmitter) SoundEmitter.locEffects
				.stepCursorNext(-222080084)) {
			if (state.active) { state.updateDefinitionCached(-921190188); }
		}
		for (SoundEmitter state = (SoundEmitter) SoundEmitter.npcEffects.firstFromNext(1350866627); state != null; state = (SoundEmitter) SoundEmitter.npcEffects
				.stepCursorNext(-1762828745)) {
			if (state.active) { state.updateDefinitionCached(-1024188989); }
		}
	}

	static final void openWidgetInterface(int interfaceId, int dummy) {
		// The widgets are refreshed only once the interface's cache entry reports loaded;
		// otherwise the call does nothing.
		if (SceneLocation.loadCacheEntry(interfaceId, null, -1726102111)) {
			Shader.refreshComponents(Widget.widgetArrays[interfaceId].widgets, -1, (byte) 84);
		}
	}
}
