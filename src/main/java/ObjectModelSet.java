/**
 * Holds up to four model ids, plus colour, brightness and rotation values, that are decoded from
 * an opcode stream, and hands out decoded models for those ids from a shared cache. The
 * readAllProperties loops read opcode bytes until a zero byte and pass each opcode to
 * readProperty, which fills the fields. Each model getter first tests its id and looks it up in
 * cacheManager.cache. On a miss it calls loadMissingModels, which decodes every missing id from
 * cacheManager.archive in one pass, and then looks again. The tertiary and quaternary getters fall
 * back to the primary and secondary models when their own id is unset. The static helpers at the
 * end work on a script interpreter's int stack and on a spawn record read from a packet buffer,
 * and share no state with the instance fields.
 */
public class ObjectModelSet {

	int modelId1;
	static final int defaultSize = 70;
	public int colourStart = 2068642723;
	public int colourEnd = 1331213703;
	/**
	 * cacheManager must be assigned before any getter runs, because its cache holds decoded models
	 * keyed by id and its archive is where loadMissingModels decodes from; a null manager makes
	 * every getter throw NullPointerException.
	 */
	CacheManager cacheManager;
	public int brightness = 1009042927;
	public int rotation;
	public int extraValue = 1193201805;
	int modelId2;
	int modelId3;
	int modelId4;

	public AbstractRasterizer getSecondaryModel(Canvas2 canvas, int i) {
		// A negative id product means this slot is unset, so no cache lookup or load is attempted
		// and null is returned.
		if (modelId2 * -637726915 < 0) {
			return null;
		}
		AbstractRasterizer model = (AbstractRasterizer) cacheManager.cache.get(-637726915 * modelId2);
		if (model == null) {
			// The load fills every missing slot, not just this one, so the second lookup finds a
			// model only if this id's entry was available in the archive; otherwise the method
			// still returns null.
			loadMissingModels(canvas, (byte) 42);
			model = (AbstractRasterizer) cacheManager.cache.get(modelId2 * -637726915);
		}
		return model;
	}

	public AbstractRasterizer getTertiaryModel(Canvas2 canvas) {
		if (-1662392291 * modelId3 < 0) {
			// With no third id, the primary model stands in, and that call is itself null when the
			// first id is unset too.
			return getPrimaryModelByte(canvas, (byte) -25);
		}
		AbstractRasterizer model = (AbstractRasterizer) cacheManager.cache.get(modelId3 * -1662392291);
		if (model == null) {
			loadMissingModels(canvas, (byte) 30);
			model = (AbstractRasterizer) cacheManager.cache.get(modelId3 * -1662392291);
		}
		return model;
	}

	/**
	 * Uses the same opcode table and payload sizes as readProperty, so any change to one table has
	 * to be made in every copy to keep streams read the same way.
	 */
	void readPropertyA(PacketBuffer buffer, int i) {
		if (1 == i) {
			buffer.readUnsignedShort((byte) -9);
		} else if (2 == i) {
			colourStart = buffer.readUnsignedByte(-1130636365) * -1726717603;
		} else if (i == 3) {
			colourEnd = buffer.readUnsignedByte(-1130636365) * 459981689;
		} else if (4 == i) {
			// Opcode 4 carries no payload and only clears brightness, so the next byte read is
			// already the next opcode.
			brightness = 0;
		} else if (i == 5) {
			rotation = buffer.readUnsignedShort((byte) -103) * 826630301;
		} else if (6 == i) {
			buffer.readUnsignedByte(-1130636365);
		} else if (7 == i) {
			modelId1 = buffer.readSmartOrMinusOne(-787912953) * 656499751;
		} else if (i == 8) {
			modelId2 = buffer.readSmartOrMinusOne(-1023591986) * -888094699;
		} else if (i == 9) {
			modelId3 = buffer.readSmartOrMinusOne(-927292455) * 704649781;
		} else if (10 == i) {
			modelId4 = buffer.readSmartOrMinusOne(-945586684) * 641678435;
		} else if (11 == i) {
			brightness = buffer.readUnsignedShort((byte) -76) * -1009042927;
		}
	}

	public AbstractRasterizer getPrimaryModel(Canvas2 canvas) {
		if (modelId1 * -1763325033 < 0) {
			return null;
		}
		AbstractRasterizer model = (AbstractRasterizer) cacheManager.cache.get(-1763325033 * modelId1);
		if (model == null) {
			loadMissingModels(canvas, (byte) 96);
			model = (AbstractRasterizer) cacheManager.cache.get(modelId1 * -1763325033);
		}
		return model;
	}

	void readPropertyB(PacketBuffer buffer, int i) {
		if (1 == i) {
			buffer.readUnsignedShort((byte) -42);
		} else if (2 == i) {
			colourStart = buffer.readUnsignedByte(-1130636365) * -1726717603;
		} else if (i == 3) {
			colourEnd = buffer.readUnsignedByte(-1130636365) * 459981689;
		} else if (4 == i) {
			brightness = 0;
		} else if (i == 5) {
			rotation = buffer.readUnsignedShort((byte) -126) * 826630301;
		} else if (6 == i) {
			buffer.readUnsignedByte(-1130636365);
		} else if (7 == i) {
			modelId1 = buffer.readSmartOrMinusOne(-1681075518) * 656499751;
		} else if (i == 8) {
			modelId2 = buffer.readSmartOrMinusOne(-1488147799) * -888094699;
		} else if (i == 9) {
			modelId3 = buffer.readSmartOrMinusOne(189321452) * 704649781;
		} else if (10 == i) {
			modelId4 = buffer.readSmartOrMinusOne(833709814) * 641678435;
		} else if (11 == i) {
			brightness = buffer.readUnsignedShort((byte) -20) * -1009042927;
		}
	}

	public AbstractRasterizer getTertiaryModelAlt(Canvas2 canvas, int i) {
		if (-1662392291 * modelId3 < 0) {
			return getPrimaryModelByte(canvas, (byte) -78);
		}
		AbstractRasterizer model = (AbstractRasterizer) cacheManager.cache.get(modelId3 * -1662392291);
		if (model == null) {
			loadMissingModels(canvas, (byte) 106);
			model = (AbstractRasterizer) cacheManager.cache.get(modelId3 * -1662392291);
		}
		return model;
	}

	void readAllProperties(PacketBuffer buffer) {
		while (true) {
			// Each record starts with one unsigned opcode byte, and zero ends the definition; the
			// stream must contain that terminator or the loop keeps consuming bytes.
			int i = buffer.readUnsignedByte(-1130636365);
			if (i == 0) {
				return;
			}
			readProperty(buffer, i, (byte) 7);
		}
	}

	// Decodes and caches every model id that is set, not yet cached and available in the archive.
	void loadMissingModels(Canvas2 canvas, byte b) {
		Archive archive = cacheManager.archive;
		// The cache check comes before the availability check, so an id that is already decoded is
		// never decoded again. isAvailable guards loadEntry, so an entry that is not present is
		// skipped now and tried again on the next getter miss.
		if (-1763325033 * modelId1 >= 0
				&& cacheManager.cache.get(modelId1 * -1763325033) == null
				&& archive.isAvailable(-1763325033 * modelId1, (byte) 39)) {
			ArchiveEntry entry = ArchiveReader.loadEntry(archive,
					modelId1 * -1763325033);
			// The model is stored under the same id that the getters look up, which is what lets
			// their second cache lookup succeed.
			cacheManager.cache.put(canvas.createModel(entry, true),
					modelId1 * -1763325033);
		}
		if (-637726915 * modelId2 >= 0
				&& cacheManager.cache.get(modelId2 * -637726915) == null
				&& archive.isAvailable(modelId2 * -637726915, (byte) 92)) {
			ArchiveEntry entry = ArchiveReader.loadEntry(archive,
					modelId2 * -637726915);
			cacheManager.cache.put(canvas.createModel(entry, true),
					modelId2 * -637726915);
		}
		if (modelId3 * -1662392291 >= 0
				&& cacheManager.cache.get(modelId3 * -1662392291) == null
				&& archive.isAvailable(-1662392291 * modelId3, (byte) 22)) {
			ArchiveEntry entry = ArchiveReader.loadEntry(archive,
					-1662392291 * modelId3);
			cacheManager.cache.put(canvas.createModel(entry, true),
					modelId3 * -1662392291);
		}
		// The fourth slot is read with its own multiplier here and in the quaternary getters, and
		// the write in readProperty has to stay in step with it.
		if (modelId4 * -1074453173 >= 0
				&& cacheManager.cache.get(-1074453173 * modelId4) == null
				&& archive.isAvailable(-1074453173 * modelId4, (byte) 78)) {
			ArchiveEntry entry = ArchiveReader.loadEntry(archive,
					-1074453173 * modelId4);
			cacheManager.cache.put(canvas.createModel(entry, true),
					-1074453173 * modelId4);
		}
	}

	public AbstractRasterizer getQuaternaryModel(Canvas2 canvas, int i) {
		if (modelId4 * -1074453173 < 0) {
			// With no fourth id, the secondary model stands in, and that call returns null if the
			// second id is unset as well, so the fallback chain stops there.
			return getSecondaryModel(canvas, 830154950);
		}
		AbstractRasterizer model = (AbstractRasterizer) cacheManager.cache
				.get(modelId4 * -1074453173);
		if (model == null) {
			loadMissingModels(canvas, (byte) 59);
			model = (AbstractRasterizer) cacheManager.cache
					.get(-1074453173 * modelId4);
		}
		return model;
	}

	void readAllPropertiesAlt(PacketBuffer buffer) {
		while (true) {
			int i = buffer.readUnsignedByte(-1130636365);
			if (i == 0) {
				return;
			}
			readProperty(buffer, i, (byte) 7);
		}
	}

	void readPropertyC(PacketBuffer buffer, int i) {
		if (1 == i) {
			buffer.readUnsignedShort((byte) -66);
		} else if (2 == i) {
			colourStart = buffer.readUnsignedByte(-1130636365) * -1726717603;
		} else if (i == 3) {
			colourEnd = buffer.readUnsignedByte(-1130636365) * 459981689;
		} else if (4 == i) {
			brightness = 0;
		} else if (i == 5) {
			rotation = buffer.readUnsignedShort((byte) -5) * 826630301;
		} else if (6 == i) {
			buffer.readUnsignedByte(-1130636365);
		} else if (7 == i) {
			modelId1 = buffer.readSmartOrMinusOne(367994014) * 656499751;
		} else if (i == 8) {
			modelId2 = buffer.readSmartOrMinusOne(-899648256) * -888094699;
		} else if (i == 9) {
			modelId3 = buffer.readSmartOrMinusOne(-1530651198) * 704649781;
		} else if (10 == i) {
			modelId4 = buffer.readSmartOrMinusOne(-1430709126) * 641678435;
		} else if (11 == i) {
			brightness = buffer.readUnsignedShort((byte) -6) * -1009042927;
		}
	}

	public AbstractRasterizer getQuaternaryModelAlt(Canvas2 canvas) {
		if (modelId4 * -1074453173 < 0) {
			return getSecondaryModel(canvas, 2098588366);
		}
		AbstractRasterizer model = (AbstractRasterizer) cacheManager.cache
				.get(modelId4 * -1074453173);
		if (model == null) {
			loadMissingModels(canvas, (byte) 76);
			model = (AbstractRasterizer) cacheManager.cache
					.get(-1074453173 * modelId4);
		}
		return model;
	}

	public AbstractRasterizer getPrimaryModelByte(Canvas2 canvas, byte b) {
		if (modelId1 * -1763325033 < 0) {
			return null;
		}
		AbstractRasterizer model = (AbstractRasterizer) cacheManager.cache
				.get(-1763325033 * modelId1);
		if (model == null) {
			loadMissingModels(canvas, (byte) 28);
			model = (AbstractRasterizer) cacheManager.cache
					.get(modelId1 * -1763325033);
		}
		return model;
	}

	void readPropertyD(PacketBuffer buffer, int i) {
		if (1 == i) {
			buffer.readUnsignedShort((byte) -113);
		} else if (2 == i) {
			colourStart = buffer.readUnsignedByte(-1130636365) * -1726717603;
		} else if (i == 3) {
			colourEnd = buffer.readUnsignedByte(-1130636365) * 459981689;
		} else if (4 == i) {
			brightness = 0;
		} else if (i == 5) {
			rotation = buffer.readUnsignedShort((byte) -42) * 826630301;
		} else if (6 == i) {
			buffer.readUnsignedByte(-1130636365);
		} else if (7 == i) {
			modelId1 = buffer.readSmartOrMinusOne(-1530773506) * 656499751;
		} else if (i == 8) {
			modelId2 = buffer.readSmartOrMinusOne(-293705979) * -888094699;
		} else if (i == 9) {
			modelId3 = buffer.readSmartOrMinusOne(84891782) * 704649781;
		} else if (10 == i) {
			modelId4 = buffer.readSmartOrMinusOne(-2040427111) * 641678435;
		} else if (11 == i) {
			brightness = buffer.readUnsignedShort((byte) -52) * -1009042927;
		}
	}

	ObjectModelSet() {
		// These starting id products are what the getters sign-test whenever a definition never
		// sends opcodes 7 to 10.
		rotation = 2029546222;
		modelId1 = -656499751;
		modelId2 = 888094699;
		modelId3 = -704649781;
		modelId4 = -641678435;
	}

	public AbstractRasterizer getBaseModel(Canvas2 canvas) {
		if (modelId1 * -1763325033 < 0) {
			return null;
		}
		AbstractRasterizer model = (AbstractRasterizer) cacheManager.cache
				.get(-1763325033 * modelId1);
		if (model == null) {
			loadMissingModels(canvas, (byte) 127);
			model = (AbstractRasterizer) cacheManager.cache
					.get(modelId1 * -1763325033);
		}
		return model;
	}

	public AbstractRasterizer getSecondaryModelA(Canvas2 canvas) {
		if (modelId2 * -637726915 < 0) {
			return null;
		}
		AbstractRasterizer model = (AbstractRasterizer) cacheManager.cache
				.get(-637726915 * modelId2);
		if (model == null) {
			loadMissingModels(canvas, (byte) 37);
			model = (AbstractRasterizer) cacheManager.cache
					.get(modelId2 * -637726915);
		}
		return model;
	}

	public AbstractRasterizer getSecondaryModelB(Canvas2 canvas) {
		if (modelId2 * -637726915 < 0) {
			return null;
		}
		AbstractRasterizer model = (AbstractRasterizer) cacheManager.cache
				.get(-637726915 * modelId2);
		if (model == null) {
			loadMissingModels(canvas, (byte) 119);
			model = (AbstractRasterizer) cacheManager.cache
					.get(modelId2 * -637726915);
		}
		return model;
	}

	public AbstractRasterizer getTertiaryModelB(Canvas2 canvas) {
		if (-1662392291 * modelId3 < 0) {
			return getPrimaryModelByte(canvas, (byte) -13);
		}
		AbstractRasterizer model = (AbstractRasterizer) cacheManager.cache.get(modelId3 * -1662392291);
		if (model == null) {
			loadMissingModels(canvas, (byte) 119);
			model = (AbstractRasterizer) cacheManager.cache.get(modelId3 * -1662392291);
		}
		return model;
	}

	// Reads the value that follows one opcode of the definition stream.
	void readProperty(PacketBuffer buffer, int i, byte b) {
		// Opcodes 1 and 6 read a short and a byte that are discarded, which keeps the stream
		// aligned for the next opcode. An opcode outside 1 to 11 reads nothing, so any payload it
		// had would be taken as the next opcode.
		if (1 == i) {
			buffer.readUnsignedShort((byte) -68);
		} else if (2 == i) {
			colourStart = buffer.readUnsignedByte(-1130636365) * -1726717603;
		} else if (i == 3) {
			colourEnd = buffer.readUnsignedByte(-1130636365) * 459981689;
		} else if (4 == i) {
			brightness = 0;
		} else if (i == 5) {
			rotation = buffer.readUnsignedShort((byte) -20) * 826630301;
		} else if (6 == i) {
			buffer.readUnsignedByte(-1130636365);
		} else if (7 == i) {
			// Opcodes 7 to 10 each read one smart value into a model slot, and the stored product
			// is what the getters test for a negative value to treat the slot as unset.
			modelId1 = buffer.readSmartOrMinusOne(-1395597879) * 656499751;
		} else if (i == 8) {
			modelId2 = buffer.readSmartOrMinusOne(-424448221) * -888094699;
		} else if (i == 9) {
			modelId3 = buffer.readSmartOrMinusOne(682316001) * 704649781;
		} else if (10 == i) {
			modelId4 = buffer.readSmartOrMinusOne(339036781) * 641678435;
		} else if (11 == i) {
			// Opcode 11 overrides brightness, so the final value depends on whether opcode 4 or
			// opcode 11 comes last in the stream.
			brightness = buffer.readUnsignedShort((byte) -25) * -1009042927;
		}
	}

	void readAllPropertiesB(PacketBuffer buffer, int i) {
		while (true) {
			// Reads opcodes the same way as readAllProperties; the int argument does not affect
			// the loop.
			int opcode = buffer.readUnsignedByte(-1130636365);
			if (opcode == 0) {
				break;
			}
			readProperty(buffer, opcode, (byte) 7);
		}
	}

	public AbstractRasterizer getQuaternaryModelB(Canvas2 canvas) {
		if (modelId4 * -1074453173 < 0) {
			return getSecondaryModel(canvas, 1569661276);
		}
		AbstractRasterizer model = (AbstractRasterizer) cacheManager.cache
				.get(modelId4 * -1074453173);
		if (model == null) {
			loadMissingModels(canvas, (byte) 57);
			model = (AbstractRasterizer) cacheManager.cache
					.get(-1074453173 * modelId4);
		}
		return model;
	}

	static final void executeInterfaceOp(ScriptState state, int i) {
		// The top int is popped as a packed component id, used both to fetch the component and to
		// pick the widget array passed along with it.
		int packed = state.intStack[(state.intStackSize -= 1577301031)
				* 2028895127];
		Widget widget = ArcSteeringResolver.getLoadedComponent(packed,
				-2107072466);
		// the high 16 bits of the packed id select the interface
		WidgetArray widgetArray = Widget.widgetArrays[packed >> 16];
		NameHasher.resetMovement(widget, widgetArray, state, 1870702419);
	}

	static final void executeCountOp(ScriptState state, int i) {
		// When FullScreenHelper.enabled is false, 0 is pushed without querying display modes, so
		// either branch pushes exactly one value.
		if (FullScreenHelper.enabled) {
			ScriptHelpers2[] helpers = SpotAnimScripts
					.getSupportedDisplayModes(-1882120222);
			state.intStack[(state.intStackSize += 1577301031)
					* 2028895127 - 1] = helpers.length;
		} else {
			state.intStack[(state.intStackSize += 1577301031)
					* 2028895127 - 1] = 0;
		}
	}

	static final void executeComponentOp(ScriptState state, int i) {
		// useAltFrame selects which frame's component and widget array the flag is applied to, so
		// the chosen frame must be populated.
		ScriptFrame frame = state.useAltFrame ? state.altFrame : state.frame;
		Widget widget = frame.widget;
		WidgetArray widgetArray = frame.widgetArray;
		ActiveItemLookup.applyWidgetFlag(widget, widgetArray, state, (short) 21829);
	}

	static final void executeInterpolateOp(ScriptState state, short i) {
		// Moves the stack index back so that the five operands, pushed in the order from, to, min,
		// max, value, sit at offsets 0 to 4 from it.
		state.intStackSize -= -703429437;
		int from = state.intStack[state.intStackSize * 2028895127];
		int to = state.intStack[state.intStackSize * 2028895127 + 1];
		int min = state.intStack[state.intStackSize * 2028895127 + 2];
		int max = state.intStack[state.intStackSize * 2028895127 + 3];
		int value = state.intStack[state.intStackSize * 2028895127 + 4];
		// Linearly maps value from the min–max range onto the from–to range. For example, from 0,
		// to 100, min 10, max 20 and value 15 gives (5*100)/10+0 = 50. Integer division truncates,
		// max equal to min throws ArithmeticException, and a large product can overflow int.
		state.intStack[(state.intStackSize += 1577301031)
				* 2028895127 - 1] = (value - min) * (to - from)
				/ (max - min) + from;
	}

	public static SpawnInfo readCustomLocation(PacketBuffer buffer, int i) {
		// The base spawn record is read first and the signed medium value after it, so this order
		// must match the packet layout.
		SpawnInfo spawnInfo = ObjectSpawnException.readObjectSpawn(buffer, (byte) -52);
		int extra = buffer.readMediumSignedE((byte) 95);
		// The new record copies the base record's fields through their multipliers and appends the
		// extra value as its last argument.
		return new ExtendedSpawnInfo(spawnInfo.id * -341555919, spawnInfo.objectType,
				spawnInfo.justification, -1893302543 * spawnInfo.width,
				1100863159 * spawnInfo.height, extra);
	}

	static final void executeRandomOp(ScriptState state, byte i) {
		// Pops nothing and pushes exactly one int, the value returned by
		// ChunkData.getCameraZoomCap.
		state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = ChunkData.getCameraZoomCap(-1696335555);
	}
}
