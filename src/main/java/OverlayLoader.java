/*
 * Parses file 0 of the archive into variant groups of TileFlagEntry, indexed by slot. The
 * constructor reads a version byte and a stored list of flag ids and compares them with the
 * current ScriptFlagType list; a version below 4 or any mismatch leaves no groups. Otherwise each
 * group read from the data lands in its target slot, a fallback entry is put first when a fallback
 * id is set, and empty slots get single-entry fallback groups. The lookup methods return a group's
 * tiles either as stored or as a shuffled copy that keeps the fallback entry in first place.
 */
import java.awt.Component;
import java.util.Random;

public class OverlayLoader {
	Archive archive;
	static final int emptyIndex = 0;
	/**
	 * After a successful parse this has 1 + remaining slots, none of them null; otherwise it is
	 * empty, so every lookup takes the out-of-range path.
	 */
	CollisionHelper[] variantGroups;
	int fallbackId;

	/**
	 * Same -1 test as isFallbackSet and isFallbackPresent; the fallback id decides whether groups
	 * start with a fallback entry.
	 */
	public boolean hasFallback() {
		if (-1316661735 * fallbackId == -1) {
			return false;
		}

		return true;
	}
	/**
	 * With no fallback this gives an empty, unshuffled group. Otherwise it gives a single entry
	 * pairing the fallback id with a and b.
	 */
	CollisionHelper createFallbackGroup(int a, int b, int i) {
		if (-1316661735 * fallbackId == -1) {
			return new CollisionHelper(false, new TileFlagEntry[0]);
		}

		TileFlagEntry tile = new TileFlagEntry(fallbackId * -1316661735, a, b);
		return new CollisionHelper(false, new TileFlagEntry[] { tile });
	}
	/**
	 * Fetches file 0 of the given archive group and decodes it into a new LoadGroupDefinition on
	 * every call.
	 */
	public LoadGroupDefinition loadDefinition(int archiveIndex, int fileIndex) {
		byte[] data = archive.getFile(archiveIndex, 0, 2056040577);
		LoadGroupDefinition def = new LoadGroupDefinition();
		def.decode(new PacketBuffer(data), (short) 11021);
		return def;
	}
	public OverlayLoader(GameBuild build, Language lang, Archive archive) {
		this.archive = archive;
		PacketBuffer buffer = new PacketBuffer(this.archive.getFile(emptyIndex, 0, 2001600379));
		// Missing or empty data gives -1, which takes the below-4 branch.
		int version = buffer.data != null && buffer.data.length >= 1 ? buffer.readUnsignedByte(-1130636365) : -1;
		if (version < 4) {
			this.variantGroups = new CollisionHelper[0];
			this.fallbackId = 92690903;
		} else {
			int flagListSize = buffer.readUnsignedByte(-1130636365);
			ScriptFlagType[] flagTypes = BoundedRenderTarget.getAllTypes(-1230632972);
			boolean matches = true;
			// The stored flag ids must match the current types in count and order. Reading stops
			// at the first difference.
			if (flagListSize == flagTypes.length) {
				for (int i = 0; i < flagTypes.length; i++) {
					int storedFlagId = buffer.readUnsignedByte(-1130636365);
					if (flagTypes[i].flagId * -523734193 != storedFlagId) {
						matches = false;
						break;
					}
				}
			} else {
				matches = false;
			}

			if (!matches) {
				this.variantGroups = new CollisionHelper[0];
				this.fallbackId = 92690903;
			} else {
				int groupCount = buffer.readUnsignedByte(-1130636365);
				// This is the highest slot index, so 3 gives four slots (0..3). Each targetIndex
				// read below must be at most this value.
				int remaining = buffer.readUnsignedByte(-1130636365);
				int tileCountHint = 0;
				int specialValue = 0;
				if (version > 2) {
					this.fallbackId = -92690903 * buffer.readSignedShortA((byte) 0);
					tileCountHint = buffer.readMedium((short) 1502);
					specialValue = buffer.readUnsignedShort((byte) -117);
				} else {
					this.fallbackId = 92690903;
				}

				this.variantGroups = new CollisionHelper[1 + remaining];

				for (int groupIndex = 0; groupIndex < groupCount; groupIndex++) {
					int targetIndex = buffer.readUnsignedByte(-1130636365);
					boolean shuffle = buffer.readUnsignedByte(-1130636365) == 1;
					int entryCount = buffer.readUnsignedShort((byte) -108);
					TileFlagEntry[] entries;
					// Without a fallback, the entries are exactly those stored.
					if (-1316661735 * this.fallbackId == -1) {
						entries = new TileFlagEntry[entryCount];

						for (int entryIndex = 0; entryIndex < entryCount; entryIndex++) {
							int tileValue = buffer.readUnsignedShort((byte) -5);
							int combinedFlags = buffer.readMedium((short) 9580);
							int modifier = buffer.readUnsignedShort((byte) -22);
							entries[entryIndex] = new TileFlagEntry(tileValue, combinedFlags, modifier);
						}

						this.variantGroups[targetIndex] = new CollisionHelper(shuffle, entries);
					} else {
						// With a fallback, slot 0 holds the fallback tile built from the header's
						// hint and special value, and the stored entries shift up by one.
						entries = new TileFlagEntry[entryCount + 1];
						entries[0] = new TileFlagEntry(-1316661735 * this.fallbackId, tileCountHint, specialValue);

						for (int entryIndex = 0; entryIndex < entryCount; entryIndex++) {
							int tileValue = buffer.readUnsignedShort((byte) -86);
							int combinedFlags = buffer.readMedium((short) 31074);
							int modifier = buffer.readUnsignedShort((byte) -31);
							entries[entryIndex + 1] = new TileFlagEntry(tileValue, combinedFlags, modifier);
						}
					}

					this.variantGroups[targetIndex] = new CollisionHelper(shuffle, entries);
				}

				// Slots that no group filled get a fallback group, so lookups never see null.
				for (int i = 0; i < 1 + remaining; i++) {
					if (this.variantGroups[i] == null) {
						this.variantGroups[i] = this.createFallbackGroup(tileCountHint, specialValue, -560204333);
					}
				}
			}
		}
	}
	CollisionHelper createOverrideGroup(int a, int b) {
		if (-1316661735 * fallbackId == -1) {
			return new CollisionHelper(false, new TileFlagEntry[0]);
		}

		TileFlagEntry tile = new TileFlagEntry(fallbackId * -1316661735, a, b);
		return new CollisionHelper(false, new TileFlagEntry[] { tile });
	}
	CollisionHelper createSpecialGroup(int a, int b) {
		if (-1316661735 * fallbackId == -1) {
			return new CollisionHelper(false, new TileFlagEntry[0]);
		}

		TileFlagEntry tile = new TileFlagEntry(fallbackId * -1316661735, a, b);
		return new CollisionHelper(false, new TileFlagEntry[] { tile });
	}
	CollisionHelper createDefaultGroup(int a, int b) {
		if (-1316661735 * fallbackId == -1) {
			return new CollisionHelper(false, new TileFlagEntry[0]);
		}

		TileFlagEntry tile = new TileFlagEntry(fallbackId * -1316661735, a, b);
		return new CollisionHelper(false, new TileFlagEntry[] { tile });
	}
	public boolean isFallbackSet(byte flag) {
		if (-1316661735 * fallbackId == -1) {
			return false;
		}

		return true;
	}
	/**
	 * For a valid index, the stored array itself is returned when the group is unshuffled or has
	 * at most one tile. Otherwise a copy is made and each position from skipIndex on is swapped
	 * with skipIndex plus a random offset, so a fallback entry at 0 stays first. An out-of-range
	 * index returns the fallback group for 0, 0.
	 */
	public TileFlagEntry[] getShuffledVariants(int index) {
		if (index >= 0 && index < this.variantGroups.length) {
			CollisionHelper defaultDef = this.variantGroups[index];
			if (defaultDef.shuffle && defaultDef.tiles.length > 1) {
				int skipIndex;
				if (-1316661735 * fallbackId == -1) {
					skipIndex = emptyIndex;
				} else {
					skipIndex = emptyIndex + 1;
				}

				Random rng = new Random();
				TileFlagEntry[] shuffled = new TileFlagEntry[defaultDef.tiles.length];
				System.arraycopy(defaultDef.tiles, 0, shuffled, 0, shuffled.length);

				for (int i = skipIndex; i < shuffled.length; i++) {
					int swapIndex = RandomUtil.nextIndex(rng, shuffled.length - skipIndex, (byte) 1) + skipIndex;
					TileFlagEntry temp = shuffled[i];
					shuffled[i] = shuffled[swapIndex];
					shuffled[swapIndex] = temp;
				}

				return shuffled;
			}

			return defaultDef.tiles;
		}

		return this.createFallbackGroup(emptyIndex, emptyIndex, -265829879).tiles;
	}
	/**
	 * Same as getShuffledVariants; the second argument is not read.
	 */
	public TileFlagEntry[] getShuffledVariantsSeeded(int index, int dummy) {
		if (index >= 0 && index < this.variantGroups.length) {
			CollisionHelper defaultDef = this.variantGroups[index];
			if (defaultDef.shuffle && defaultDef.tiles.length > 1) {
				int skipIndex;
				if (-1316661735 * fallbackId == -1) {
					skipIndex = emptyIndex;
				} else {
					skipIndex = emptyIndex + 1;
				}

				Random rng = new Random();
				TileFlagEntry[] shuffled = new TileFlagEntry[defaultDef.tiles.length];
				System.arraycopy(defaultDef.tiles, 0, shuffled, 0, shuffled.length);

				for (int i = skipIndex; i < shuffled.length; i++) {
					int swapIndex = RandomUtil.nextIndex(rng, shuffled.length - skipIndex, (byte) 1) + skipIndex;
					TileFlagEntry temp = shuffled[i];
					shuffled[i] = shuffled[swapIndex];
					shuffled[swapIndex] = temp;
				}

				return shuffled;
			}

			return defaultDef.tiles;
		}

		return this.createFallbackGroup(emptyIndex, emptyIndex, -107495723).tiles;
	}
	/**
	 * Same as getShuffledVariants.
	 */
	public TileFlagEntry[] getShuffledVariantsCopy(int index) {
		if (index >= 0 && index < this.variantGroups.length) {
			CollisionHelper defaultDef = this.variantGroups[index];
			if (defaultDef.shuffle && defaultDef.tiles.length > 1) {
				int skipIndex;
				if (-1316661735 * fallbackId == -1) {
					skipIndex = emptyIndex;
				} else {
					skipIndex = emptyIndex + 1;
				}

				Random rng = new Random();
				TileFlagEntry[] shuffled = new TileFlagEntry[defaultDef.tiles.length];
				System.arraycopy(defaultDef.tiles, 0, shuffled, 0, shuffled.length);

				for (int i = skipIndex; i < shuffled.length; i++) {
					int swapIndex = RandomUtil.nextIndex(rng, shuffled.length - skipIndex, (byte) 1) + skipIndex;
					TileFlagEntry temp = shuffled[i];
					shuffled[i] = shuffled[swapIndex];
					shuffled[swapIndex] = temp;
				}

				return shuffled;
			}

			return defaultDef.tiles;
		}

		return this.createFallbackGroup(emptyIndex, emptyIndex, -1039270861).tiles;
	}
	public boolean isFallbackPresent() {
		if (-1316661735 * fallbackId == -1) {
			return false;
		}

		return true;
	}
	/**
	 * Wraps the component, with the resize flag, in a new ComponentHandlerImpl.
	 */
	public static ComponentHandler createComponentHandler(Component component, boolean resize, byte registers) {
		return new ComponentHandlerImpl(component, resize);
	}
}
