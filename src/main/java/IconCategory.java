/**
 * Defines a fixed set of column-and-row pairs as shared static instances, then gives many format
 * names to those same instances, so several names compare equal by identity. The remaining members
 * are static helpers. They build "<img=n>" tags, register rank icon sprites into a shared table
 * and return their tags, test icon type codes, and reset minimap marker fields. Others are script
 * operations that pop or push values on a ScriptState's int and object stacks.
 */
public class IconCategory {
	public static IconCategory ICON_4X3 = new IconCategory(4, 3);
	public int columns;
	public static IconCategory ICON_5X1;
	public static IconCategory ICON_9X4 = new IconCategory(9, 4);
	public static IconCategory ICON_8X2;
	public static IconCategory ICON_0X1;

	static {
		ICON_5X1 = new IconCategory(5, 1);
		ICON_0X1 = new IconCategory(0, 1);
		ICON_8X2 = new IconCategory(8, 2);
	}

	public int rows;
	static IconCategory ICON_2X3;
	static IconCategory ICON_3X4;
	public static IconCategory ICON_6X1;
	public static IconCategory ICON_1X1;
	public static IconCategory ICON_7X1;
	static {
		ICON_2X3 = new IconCategory(2, 3);
		ICON_3X4 = new IconCategory(3, 4);
		ICON_6X1 = new IconCategory(6, 1);
		ICON_7X1 = new IconCategory(7, 1);
		ICON_1X1 = new IconCategory(1, 1);
	}
	/**
	 * Aliases are assigned in textual order after both static blocks, so each instance they copy
	 * already exists; an alias placed above a block would stay null.
	 */
	static IconCategory RGBA = ICON_9X4;
	static IconCategory ARGB = ICON_9X4;
	static IconCategory ALPHA = ICON_9X4;
	static IconCategory FLOAT_RGBA = ICON_9X4;
	static IconCategory FLOAT_FORMAT = ICON_9X4;
	static IconCategory FORMAT_INT = ICON_9X4;
	static IconCategory DEFAULT_A = ICON_9X4;
	static IconCategory BETA = ICON_4X3;
	static IconCategory DEFAULT_B = ICON_4X3;
	static IconCategory BUMP_FORMAT = ICON_4X3;
	static IconCategory DXT1 = ICON_2X3;
	static IconCategory DXT5 = ICON_3X4;
	static IconCategory LUMINANCE_ALPHA = ICON_8X2;
	static IconCategory TEXTURE_FORMAT = ICON_8X2;
	static IconCategory ALPHA_FORMAT = ICON_0X1;
	static IconCategory FORMAT_BYTE = ICON_0X1;
	static IconCategory SPHERE_FORMAT = ICON_1X1;
	static IconCategory NOISE_FORMAT = ICON_1X1;
	// One depth component; the GL and D3D format functions give it depth storage.
	static IconCategory DEPTH = new IconCategory(10, 1);

	IconCategory(int columns, int rows) {
		this.columns = columns * -187085663;
		this.rows = 183609983 * rows;
	}
	static void resetCounters(byte _phantom) {
		MinimapRenderer.mapMode = 0;
		MinimapRenderer.markerX = 1974005251;
		MinimapRenderer.markerY = -956308541;
	}

	public static String imageTag(int id, int unused) {
		// imageTag(3, x) gives "<img=3>" for any x.
		return "<img=" + id + ">";
	}
	static final void scriptIfLessThan(ScriptState state, int _phantom) {
		// Pops two ints. Only when the earlier-pushed one is less than the later one does pc
		// move forward by the operand at the current position.
		state.intStackSize -= -1140365234;
		// With the values 2 then 5, 2 < 5 holds and pc jumps; with 5 then 2, execution just
		// continues.
		if (state.intStack[state.intStackSize * 2028895127] < state.intStack[1 + 2028895127 * state.intStackSize]) {
			state.pc += state.intOperands[-800229703 * state.pc] * 66826121;
		}

	}
	static final void scriptRunComponent(ScriptState state, byte _phantom) {
		int id = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
		Widget c = ArcSteeringResolver.getLoadedComponent(id, -1979907775);
		// The high 16 bits of the component id pick the group: id 0x00050003 selects
		// widgetArrays[5].
		WidgetArray group = Widget.widgetArrays[id >> 16];
		Direction.applyStringArgument(c, group, state, -1964391607);
	}
	static final void scriptPushString(ScriptState state, byte _phantom) {
		String value = null;
		if (DefinitionCache4.stringSource != null) {
			value = DefinitionCache4.stringSource.fetchString(-2057777021);
		}

		// Covers both a missing source and a null result, so the object stack never receives a
		// null from here.
		if (value == null) {
			value = "";
		}

		state.objectStack[(state.objectStackSize += 1803340247) * -443336217 - 1] = value;
	}

	/**
	 * Registers one sprite per usable rank id, starting at MapRegionData.entryCount, and returns "
	 * <img=n>" for each. Ids with a default of -1, or whose archive entry fails to load, add
	 * nothing. An empty array gives "".
	 */
	static String buildIconTags(int[] rankIds, int _phantom) {
		StringBuilder builder = new StringBuilder();
		// Slots are numbered from the current entry count. The count is not advanced here, so a
		// later call starts from the same slot again.
		int iconIndex = MapRegionData.entryCount * -1397772989;

		for (int i = 0; i < rankIds.length; ++i) {
			RequirementSet requirement = BaseSceneSub1.requirementStore.lookupRequirement(rankIds[i], -973865191);
			if (-1 != 1893190915 * requirement.defaultValue) {
				// The cache is checked first; the archive is read only on a miss, and a loaded
				// sprite is then cached under the same id.
				AbstractRasterizer sprite = (AbstractRasterizer)ClientFlags.textureCache.get(requirement.defaultValue * 1893190915);
				if (sprite == null) {
					ArchiveEntry entry = ArchiveReader.loadEntry(IndexLoader.spritesArchive, requirement.defaultValue * 1893190915, 0);
					if (entry != null) {
						sprite = ScriptUtils.toolkit.loadRaster(entry, true);
						ClientFlags.textureCache.put(sprite, requirement.defaultValue * 1893190915);
					}
				}

				if (sprite != null) {
					// The caller must ensure that entries has room for one slot per rank id past
					// the starting index.
					ParamTextResolver.entries[iconIndex] = sprite;
					builder.append(" <img=").append(iconIndex).append(">");
					++iconIndex;
				}
			}
		}

		return builder.toString();
	}

	static final void scriptRunComponentAlt(ScriptState state, int _phantom) {
		int id = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
		Widget c = ArcSteeringResolver.getLoadedComponent(id, -1917429007);
		WidgetArray group = Widget.widgetArrays[id >> 16];
		AddShortEntryUpdate.applyWidgetLayout(c, group, state, 2115787122);
	}
	static boolean isSpecialIcon(int type, int _phantom) {
		// True only for 6, 11, 12, 13 and 14.
		if (14 == type || type == 11 || 6 == type || 12 == type || 13 == type) {
			return true;
		} else {
			return false;
		}
	}
}
