/**
 * Holds one map effect entity, built lazily from a slot description read off a packet buffer. The
 * constructor stores a scaled base index and a configIndex. When configIndex is non-negative the
 * slot uses an Npc built from a definition; otherwise it uses a Player filled from the local
 * player's cached appearance. The first start call creates the entity and sets started, and every
 * start call places the entity and sets its duration, while the positioning methods only move an
 * existing entity. Clearing drops both entities so the next start creates a fresh one, and isReady
 * reports whether the definition and its animation models are loaded.
 */
public final class MapEffectSlot {
	static final int defaultSize = 25;
	int baseX;
	public int configIndex;
	/**
	 * Set by the first start call so the entity is created only once; reset by clearEffect and
	 * clear.
	 */
	public boolean started = false;
	/**
	 * At most one of spriteEffect and simpleEffect is set between a start and a clear. getEffect
	 * and the positioning methods test spriteEffect first.
	 */
	Npc spriteEffect = null;
	Player simpleEffect = null;
	/**
	 * Animation ids cached by isReady on its first call for a definition-backed slot, so the
	 * sequence is looked up only once per slot.
	 */
	int[] subIds;

	void setPosition(int level, int x, int y) {
		// Requires a start since the last clear. With both entities null, the else branch
		// dereferences a null simpleEffect and throws NullPointerException.
		if (spriteEffect != null) {
			spriteEffect.teleportTo(level, x, y, true, spriteEffect.getWidth((short) 7681), 952911746);
		} else {
			// Player.teleportTo takes no level, so the plane fields are set first to carry it.
			simpleEffect.renderPlane = simpleEffect.plane = (byte) level;
			simpleEffect.teleportTo(x, y, -1445736885);
		}
	}

	void setPositionTimed(int level, int x, int y, int duration) {
		if (spriteEffect != null) {
			spriteEffect.teleportTo(level, x, y, true, spriteEffect.getWidth((short) 7681), 1845594134);
		} else {
			simpleEffect.renderPlane = simpleEffect.plane = (byte) level;
			simpleEffect.teleportTo(x, y, -1445736885);
		}
	}

	void clearEffect(byte dummy) {
		spriteEffect = null;
		simpleEffect = null;
		started = false;
	}

	void startEffect(int x, int y, int level, int duration) {
		if (!started) {
			started = true;
			// A non-negative config index selects a definition-backed entity, otherwise one decoded from the shared buffer
			if (1246749729 * configIndex >= 0) {
				// The Npc takes its size from the definition's animDelay and a rotation speed of
				// turnSpeed shifted left by 3, which is eight times its value.
				spriteEffect = new Npc(client.world.getScene((byte) -86), 25);
				spriteEffect.entityIndex = baseX * -1455552819;
				spriteEffect.lastUpdateTick = client.cycle * -1645224953;
				spriteEffect.setDefinition(ChannelStatus.listDefinitions.getDefinition(configIndex * 1246749729, 326926133), (byte) -74);
				spriteEffect.setSize(-1578260415 * spriteEffect.definition.animDelay, 732115291);
				spriteEffect.rotationSpeed = -1578219073 * (286854289 * spriteEffect.definition.turnSpeed << 3);
				// Each created entity changes the shared pendingScaleKey counter before deriving
				// its sortKey from it, so successive effects get different keys.
				spriteEffect.sortKey = ((SceneStateManager.pendingScaleKey -= 1304597913) * 1416630615 - 1) * -2114811081;
			} else {
				simpleEffect = new Player(client.world.getScene((byte) 42), 25);
				// Reads the local player's cached appearance, so that appearance must have been received
				// when the slot is first started.
				simpleEffect.readUpdate(ActiveSlots.appearances[-2053930673 * client.localIndex], (byte) 28);
				simpleEffect.entityIndex = -1455552819 * baseX;
				simpleEffect.lastUpdateTick = -1645224953 * client.cycle;
				simpleEffect.sortKey = ((SceneStateManager.pendingScaleKey -= 1304597913) * 1416630615 - 1) * -2114811081;
			}
		}
		// This block runs on every call, including the first, so a repeat call on a started slot
		// only moves the existing entity and resets its duration.
		if (configIndex * 1246749729 >= 0) {
			spriteEffect.teleportTo(level, x, y, true, spriteEffect.getWidth((short) 7681), 1284128147);
			spriteEffect.setDuration(duration, true, -1315875196);
		} else {
			simpleEffect.renderPlane = simpleEffect.plane = (byte) level;
			simpleEffect.teleportTo(x, y, -1445736885);
			simpleEffect.setDuration(duration, true, -2004451705);
		}
	}

	MapEffectSlot(PacketBuffer reader, int baseX) {
		this.baseX = -119542807 * baseX;
		// Type 0 reads a smart value from the buffer for configIndex. Every other type stores the
		// same fixed value without reading further.
		int type = reader.readUnsignedByte(-1130636365);
		switch (type) {
		case 0:
			configIndex = reader.readSmartOrMinusOne(-820538792) * -300376095;
			break;
		case 1:
			configIndex = 300376095;
			break;
		default:
			configIndex = 300376095;
			break;
		}
		// The trailing string is read only to move the reader past it; its value is not kept.
		reader.readCString(1746633171);
	}

	boolean isReady(byte dummy) {
		// Slots without a definition need nothing loaded and report ready at once.
		if (1246749729 * configIndex >= 0) {
			NpcDefinition npcDef = ChannelStatus.listDefinitions.getDefinition(configIndex * 1246749729, -622704458);
			boolean ready = npcDef.isLoaded(-960933375);
			if (subIds == null) {
				// Runs only on the first call; later calls reuse the cached ids.
				AnimationSequence sequence = GlobalRegistry.resourceCache.getSequence(npcDef.animOverrideId * -429179107, -372992189);
				subIds = sequence.getAnimationIds(1407059332);
			}
			int[] ids = subIds;
			// ready starts as the definition's loaded state and is ANDed with modelsReady for each
			// sequence id, so one unloaded model makes the result false. With no ids, only the
			// definition counts.
			for (int index = 0; index < ids.length; index++) {
				int id = ids[index];
				ready &= ItemList.sequenceDefs.getSequenceDef(id, (short) 587).modelsReady(1062654071);
			}
			return ready;
		} else {
			return true;
		}
	}

	/**
	 * Same steps as startEffect, differing only in the constant arguments passed to the scene and
	 * entity calls.
	 */
	void startEffectAlt(int x, int y, int level, int duration) {
		if (!started) {
			started = true;
			if (1246749729 * configIndex >= 0) {
				spriteEffect = new Npc(client.world.getScene((byte) 6), 25);
				spriteEffect.entityIndex = baseX * -1455552819;
				spriteEffect.lastUpdateTick = client.cycle * -1645224953;
				spriteEffect.setDefinition(ChannelStatus.listDefinitions.getDefinition(configIndex * 1246749729, -1556865250), (byte) -29);
				spriteEffect.setSize(-1578260415 * spriteEffect.definition.animDelay, -408369220);
				spriteEffect.rotationSpeed = -1578219073 * (286854289 * spriteEffect.definition.turnSpeed << 3);
				spriteEffect.sortKey = ((SceneStateManager.pendingScaleKey -= 1304597913) * 1416630615 - 1) * -2114811081;
			} else {
				simpleEffect = new Player(client.world.getScene((byte) -25), 25);
				simpleEffect.readUpdate(ActiveSlots.appearances[-2053930673 * client.localIndex], (byte) 28);
				simpleEffect.entityIndex = -1455552819 * baseX;
				simpleEffect.lastUpdateTick = -1645224953 * client.cycle;
				simpleEffect.sortKey = ((SceneStateManager.pendingScaleKey -= 1304597913) * 1416630615 - 1) * -2114811081;
			}
		}
		if (configIndex * 1246749729 >= 0) {
			spriteEffect.teleportTo(level, x, y, true, spriteEffect.getWidth((short) 7681), 1012228104);
			spriteEffect.setDuration(duration, true, -668310269);
		} else {
			simpleEffect.renderPlane = simpleEffect.plane = (byte) level;
			simpleEffect.teleportTo(x, y, -1445736885);
			simpleEffect.setDuration(duration, true, -443901429);
		}
	}

	/**
	 * Same steps as startEffect, differing only in the constant arguments passed to the scene and
	 * entity calls.
	 */
	void startEffectAltB(int x, int y, int level, int duration) {
		if (!started) {
			started = true;
			if (1246749729 * configIndex >= 0) {
				spriteEffect = new Npc(client.world.getScene((byte) -27), 25);
				spriteEffect.entityIndex = baseX * -1455552819;
				spriteEffect.lastUpdateTick = client.cycle * -1645224953;
				spriteEffect.setDefinition(ChannelStatus.listDefinitions.getDefinition(configIndex * 1246749729, -1204438353), (byte) -84);
				spriteEffect.setSize(-1578260415 * spriteEffect.definition.animDelay, 1189072139);
				spriteEffect.rotationSpeed = -1578219073 * (286854289 * spriteEffect.definition.turnSpeed << 3);
				spriteEffect.sortKey = ((SceneStateManager.pendingScaleKey -= 1304597913) * 1416630615 - 1) * -2114811081;
			} else {
				simpleEffect = new Player(client.world.getScene((byte) -1), 25);
				simpleEffect.readUpdate(ActiveSlots.appearances[-2053930673 * client.localIndex], (byte) 28);
				simpleEffect.entityIndex = -1455552819 * baseX;
				simpleEffect.lastUpdateTick = -1645224953 * client.cycle;
				simpleEffect.sortKey = ((SceneStateManager.pendingScaleKey -= 1304597913) * 1416630615 - 1) * -2114811081;
			}
		}
		if (configIndex * 1246749729 >= 0) {
			spriteEffect.teleportTo(level, x, y, true, spriteEffect.getWidth((short) 7681), 1497326707);
			spriteEffect.setDuration(duration, true, 1878802318);
		} else {
			simpleEffect.renderPlane = simpleEffect.plane = (byte) level;
			simpleEffect.teleportTo(x, y, -1445736885);
			simpleEffect.setDuration(duration, true, -1955471146);
		}
	}

	/**
	 * Same creation and placement steps as startEffect.
	 */
	void startEffectFull(int x, int y, int level, int duration, int extra) {
		if (!started) {
			started = true;
			if (1246749729 * configIndex >= 0) {
				spriteEffect = new Npc(client.world.getScene((byte) 114), 25);
				spriteEffect.entityIndex = baseX * -1455552819;
				spriteEffect.lastUpdateTick = client.cycle * -1645224953;
				spriteEffect.setDefinition(ChannelStatus.listDefinitions.getDefinition(configIndex * 1246749729, -874432101), (byte) -120);
				spriteEffect.setSize(-1578260415 * spriteEffect.definition.animDelay, 1695992474);
				spriteEffect.rotationSpeed = -1578219073 * (286854289 * spriteEffect.definition.turnSpeed << 3);
				spriteEffect.sortKey = ((SceneStateManager.pendingScaleKey -= 1304597913) * 1416630615 - 1) * -2114811081;
			} else {
				simpleEffect = new Player(client.world.getScene((byte) -9), 25);
				simpleEffect.readUpdate(ActiveSlots.appearances[-2053930673 * client.localIndex], (byte) 28);
				simpleEffect.entityIndex = -1455552819 * baseX;
				simpleEffect.lastUpdateTick = -1645224953 * client.cycle;
				simpleEffect.sortKey = ((SceneStateManager.pendingScaleKey -= 1304597913) * 1416630615 - 1) * -2114811081;
			}
		}
		if (configIndex * 1246749729 >= 0) {
			spriteEffect.teleportTo(level, x, y, true, spriteEffect.getWidth((short) 7681), 642117271);
			spriteEffect.setDuration(duration, true, -1935600301);
		} else {
			simpleEffect.renderPlane = simpleEffect.plane = (byte) level;
			simpleEffect.teleportTo(x, y, -1445736885);
			simpleEffect.setDuration(duration, true, -310887770);
		}
	}

	/**
	 * Same effect as clearEffect: drops both entities and resets started, so the next start builds
	 * a new entity.
	 */
	void clear() {
		spriteEffect = null;
		simpleEffect = null;
		started = false;
	}

	/**
	 * Like setPosition, this needs a started slot, because with both entities null it throws
	 * NullPointerException.
	 */
	void updatePosition(int level, int x, int y) {
		if (spriteEffect != null) {
			spriteEffect.teleportTo(level, x, y, true, spriteEffect.getWidth((short) 7681), 1626229794);
		} else {
			simpleEffect.renderPlane = simpleEffect.plane = (byte) level;
			simpleEffect.teleportTo(x, y, -1445736885);
		}
	}

	/**
	 * Returns null when no start has run since the last clear.
	 */
	public Actor getEffect(int dummy) {
		if (spriteEffect != null) {
			return spriteEffect;
		} else {
			return simpleEffect;
		}
	}

	/**
	 * Like setPosition, this needs a started slot, because with both entities null it throws
	 * NullPointerException.
	 */
	void setPositionTile(int level, int x, int y) {
		if (spriteEffect != null) {
			spriteEffect.teleportTo(level, x, y, true, spriteEffect.getWidth((short) 7681), 638230385);
		} else {
			simpleEffect.renderPlane = simpleEffect.plane = (byte) level;
			simpleEffect.teleportTo(x, y, -1445736885);
		}
	}

	/**
	 * Like setPosition, this needs a started slot, because with both entities null it throws
	 * NullPointerException.
	 */
	void setPositionFloor(int level, int x, int y) {
		if (spriteEffect != null) {
			spriteEffect.teleportTo(level, x, y, true, spriteEffect.getWidth((short) 7681), 767674995);
		} else {
			simpleEffect.renderPlane = simpleEffect.plane = (byte) level;
			simpleEffect.teleportTo(x, y, -1445736885);
		}
	}

	public static String decodeText(byte[] bytes, int offset, int length, int dummy) {
		char[] chars = new char[length];
		int count = 0;
		for (int index = 0; index < length; index++) {
			int value = bytes[offset + index] & 0xff;
			// Zero bytes are skipped rather than copied, so the string can be shorter than length.
			// count tracks how many characters were kept.
			if (value != 0) {
				// Bytes 128..159 are remapped through a lookup table; unmapped ones become '?'
				if (value >= 128 && value < 160) {
					// The table is indexed from 0, so byte 128 reads entry 0 and byte 159 reads
					// entry 31.
					int mapped = ActorHitDecoder.cp1252Chars[value - 128];
					if (mapped == 0) {
						mapped = 63;
					}
					value = mapped;
				}
				chars[count++] = (char) value;
			}
		}
		return new String(chars, 0, count);
	}

	static String formatDate(long time, int dummy, byte dummy2) {
		TimeUtils.setCalendarTime(time);
		// Calendar field 5 is DAY_OF_MONTH and field 1 is YEAR. Field 2 is MONTH, which is
		// zero-based, hence the +1.
		int day = Calendars.calendar.get(5);
		int month = Calendars.calendar.get(2) + 1;
		int year = Calendars.calendar.get(1);
		// Each part is printed as two digits, tens then units, so day 7 becomes 07 and only the
		// last two digits of the year are kept. The result reads day/month/year.
		return Integer.toString(day / 10) + (day % 10) + "/" + (month / 10) + (month % 10) + "/" + (year % 100 / 10) + (year % 10);
	}

	static final void runScriptFunction(Widget widget, ScriptState scriptState, int dummy) {
		scriptState.intStackSize -= -1140365234;
		// The first value is a 1-based slot turned 0-based. Values 1 to 10 pass the check;
		// anything else throws RuntimeException before setCountAt is called.
		int slot = scriptState.intStack[2028895127 * scriptState.intStackSize] - 1;
		int value = scriptState.intStack[scriptState.intStackSize * 2028895127 + 1];
		if (slot < 0 || slot > 9) {
			throw new RuntimeException();
		}
		Justification.setCountAt(widget, slot, value, scriptState, -1004541115);
	}

	public static MenuEntry getSharedInstance(byte dummy) {
		// Returns the shared static entry itself rather than a new one, so a null field gives
		// null.
		return EnumLookup.topMenuEntry;
	}
}
