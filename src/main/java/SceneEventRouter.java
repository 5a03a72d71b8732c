/**
 * Forwards scene entity events to a Host's collections. The four add-style callbacks append the
 * entity to the host's entity list. They then index it either in the fixed index by slot or, when
 * the flag is false, in the dynamic index under its sort key and slot. The four removal-style
 * callbacks drop the entity's handle from the dynamic index only. The static helpers copy script
 * values into a widget, test key codes, place map locations and unpack a bit field.
 */
class SceneEventRouter implements SceneListener {
	Host host;
	static Archive archive;

	/**
	 * The flag chooses the index: true stores the entity in the fixed index at slot, false stores
	 * it in the dynamic index with its sort key.
	 */
	@Override
	public void onEntityAdded(SceneEntity entity, int extra, int slot, boolean bool, int dummy) {
		host.getEntities(-1701011010).add(entity);
		if (bool) {
			host.getFixedIndex(1555888764).put(entity, slot);
		} else {
			host.getDynamicIndex((byte) 1).putInternal(entity, entity.getSortKey(1282331815), slot, 941711651);
		}
	}

	/**
	 * Same steps as onEntityAdded.
	 */
	@Override
	public void onEntityInserted(SceneEntity entity, int extra, int slot, boolean bool) {
		host.getEntities(-2036891497).add(entity);
		if (bool) {
			host.getFixedIndex(1424824495).put(entity, slot);
		} else {
			host.getDynamicIndex((byte) 1).putInternal(entity, entity.getSortKey(1282331815), slot, 941711651);
		}
	}

	/**
	 * A null entity is ignored; otherwise its handle is removed from the dynamic index, leaving
	 * the entity list and the fixed index unchanged.
	 */
	@Override
	public void onEntityRemoved(SceneEntity entity, byte dummy) {
		if (entity != null) {
			host.getDynamicIndex((byte) 1).remove(entity.getHandle((byte) 121));
		}
	}

	/**
	 * Same steps as onEntityAdded.
	 */
	@Override
	public void onEntityPlaced(SceneEntity entity, int extra, int slot, boolean bool) {
		host.getEntities(-1464960897).add(entity);
		if (bool) {
			host.getFixedIndex(1406113941).put(entity, slot);
		} else {
			host.getDynamicIndex((byte) 1).putInternal(entity, entity.getSortKey(1282331815), slot, 941711651);
		}
	}

	/**
	 * Same steps as onEntityAdded.
	 */
	@Override
	public void onEntityAttached(SceneEntity entity, int extra, int slot, boolean bool) {
		host.getEntities(-2097217044).add(entity);
		if (bool) {
			host.getFixedIndex(806533782).put(entity, slot);
		} else {
			host.getDynamicIndex((byte) 1).putInternal(entity, entity.getSortKey(1282331815), slot, 941711651);
		}
	}

	/**
	 * Same steps as onEntityRemoved.
	 */
	@Override
	public void onEntityDeleted(SceneEntity entity) {
		if (entity != null) {
			host.getDynamicIndex((byte) 1).remove(entity.getHandle((byte) 17));
		}
	}

	SceneEventRouter(Host host) {
		this.host = host;
	}

	/**
	 * Same steps as onEntityRemoved.
	 */
	@Override
	public void onEntityDetached(SceneEntity entity) {
		if (entity != null) {
			host.getDynamicIndex((byte) 1).remove(entity.getHandle((byte) 9));
		}
	}

	/**
	 * Same steps as onEntityRemoved.
	 */
	@Override
	public void onEntityDiscarded(SceneEntity entity) {
		if (entity != null) {
			host.getDynamicIndex((byte) 1).remove(entity.getHandle((byte) 4));
		}
	}

	/**
	 * Lowers intStackSize once and reads four consecutive ints from the new base into animSeqA,
	 * scaleZ, minimapPriority and cachedRecordE, each times its own constant. It then marks the
	 * widget as updated.
	 */
	static final void readTransform(Widget widget, WidgetArray widgetArray, ScriptState state, int dummy) {
		state.intStackSize -= 2014236828;
		widget.animSeqA = -1603534455 * state.intStack[state.intStackSize * 2028895127];
		widget.scaleZ = state.intStack[2028895127 * state.intStackSize + 1] * 1401854913;
		widget.minimapPriority = state.intStack[state.intStackSize * 2028895127 + 2] * -1567301045;
		widget.cachedRecordE = -1895591587 * state.intStack[state.intStackSize * 2028895127 + 3];
		FullScreenHelper.markEntityUpdated(widget, -1287589285);
	}

	/**
	 * True only for codes 0, 7, 17 and 18; any other code, such as 16, gives false.
	 */
	static boolean isControlKey(int code, byte b) {
		if (code != 17 && code != 7 && code != 18 && code != 0) {
			return false;
		}
		return true;
	}

	/**
	 * Skips tiles on the outer edge; for example, in a region 104 wide, x must be from 1 to 102.
	 */
	static final void addLocationObject(int level, int categoryType, int x, int y, int id, int shape, int direction, int length, int width, byte i) {
		if (x >= 1 && y >= 1 && x <= client.mapRegion.getSizeX(1182775819) - 2 && y <= client.mapRegion.getSizeY((byte) -112) - 2) {
			int adjustedLevel = level;
			// On a raised tile, levels 0 to 2 move up one, so level 0 becomes 1 while level 3
			// stays 3; only the add uses this adjusted level.
			if (adjustedLevel < 3 && client.mapRegion.getTileFlags(1102453017).isRaised(x, y, -1966887280)) {
				adjustedLevel++;
			}
			if (client.mapRegion.getLocationHandler((byte) -36) != null) {
				// Any existing location at this spot is removed first, so a negative id only
				// removes.
				client.mapRegion.getLocationLoader((byte) 20).removeLoc(ScriptUtils.toolkit, level, categoryType, x, y, -1008764305);
				if (id >= 0) {
					// renderOption is set to 1 for the addLoc call, and its earlier value is
					// restored afterwards.
					int savedState = PreferencesHolder.preferences.renderOption.getValue(2145699941);
					PreferencesHolder.preferences.applySetting(PreferencesHolder.preferences.renderOption, 1, 297694586);
					client.mapRegion.getLocationLoader((byte) 124).addLoc(ScriptUtils.toolkit, adjustedLevel, level, x, y, id, shape, direction, length, width, (byte) -46);
					PreferencesHolder.preferences.applySetting(PreferencesHolder.preferences.renderOption, savedState, -1785824493);
				}
			}
		}
	}

	/**
	 * Returns bits 11 to 17 as a value from 0 to 127; for example, 6144, which is 3 << 11, gives
	 * 3. The mask also keeps negative inputs in that range.
	 */
	static final int unpackField11(int value, byte b) {
		return value >> 11 & 0x7f;
	}
}
