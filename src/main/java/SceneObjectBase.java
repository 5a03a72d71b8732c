/**
 * Keeps an encoded scene level for a definition and groups static helpers: script handlers that
 * change a ScriptState's int stack, a decoder that picks a RequirementCheck reader from a leading
 * byte, and addSceneObject. addSceneObject looks up the loc already on a tile slot chosen by
 * layer. It then moves a dynamic loc in place by an offset, or re-adds a static one through
 * SceneEventRouter with its loc id. The script handlers change intStackSize by an encoded step
 * before indexing intStack with the scaled size.
 */
public abstract class SceneObjectBase implements Definition {
	protected int sceneLevel;

	SceneObjectBase(GameBuild gameBuild, Language language, int i) {
		// Stored scaled by a constant rather than as raw i; gameBuild and language are not kept.
		this.sceneLevel = 235134171 * i;
	}

	static final void pushSceneFlag
		(ScriptState scriptState, short i) {
		// The value written depends on both the opcode table check and on i.
		if (LinkNode.scriptOpcodes.hasSlotRange(86, 28586901)) {
			// In this branch only i above 255 writes 1. The size field is advanced first, and the
			// slot below the new scaled size receives the value.
			if (i > 255)
				scriptState.intStack[(((scriptState.intStackSize
							+= 1577301031)
						       * 2028895127) - 1)]
					= 1;
		} else
			scriptState.intStack[(((scriptState.intStackSize
						+= 1577301031)
					       * 2028895127)
					      - 1)]
				= 0;
	}

	static final void dispatchAction
		(ScriptState scriptState, byte b) {
		// Subtracts the encoded step from intStackSize before indexing, then hands the value at
		// the new scaled size to applySetting for the preferences' dispatchTarget.
		PreferencesHolder.preferences.applySetting
			(PreferencesHolder.preferences.dispatchTarget,
			 scriptState.intStack[((scriptState.intStackSize
					       -= 1577301031)
					       * 2028895127)],
			 -1772831332);
		// Runs only after applySetting, so it sees the updated preferences.
		TaggedTextRenderer.writeSaveFile(1338164479);
	}

	static final void popStackSlot
		(ScriptState scriptState, int i) {
		// Drops a value by moving the size field back one encoded step; the slot itself is not
		// read or cleared.
		scriptState.intStackSize -= 1577301031;
	}

	public static RequirementCheck readSceneNode
		(PacketBuffer inStream, byte i) {
		// The first unsigned byte picks the payload kind, and the matching reader consumes the
		// rest.
		SortOrder sortOrder
			= (ProjectileDefinition.findByIndex
			   (inStream.readUnsignedByte(-1130636365),
			    -1864044271));
		if (sortOrder == SortOrder.LAYOUT)
			return SurfaceFormat.readLayout(inStream, -16711936);
		if (SortOrder.INT_PAIR == sortOrder)
			return ScoredItemComparator.readIntPair(inStream, -16711936);
		if (sortOrder == SortOrder.INT_ARRAY)
			return UpdateLoopTask.readIntArray(inStream, 417413650);
		// Any other kind, including a null lookup result, returns null and leaves the remaining
		// bytes unread.
		return null;
	}

	public static void addSceneObject
		(int plane, int x, int y, int layer, int shape, int rotation,
		 int offsetX, int offsetY, byte b) {
		// Negative coordinates and the last row or column are rejected. Nothing happens when the
		// grid has no tile data.
		if (x >= 0 && y >= 0
		    && x < client.sceneGrid.getWidth(1382576881) - 1
		    && y < client.sceneGrid.getHeight((byte) -124) - 1
		    && client.sceneGrid.getTiles((byte) -91) != null) {
			// layer picks the tile slot: 0 is wall and decor, 1 is floor object, 2 is location, 3
			// is game object; any other value does nothing.
			if (layer == 0) {
				LocEntity wall
					= (LocEntity)
					  (client.sceneGrid.getTiles((byte) -20)
					       .getWall(plane, x, y,
							723631914));
				LocEntity decor
					= ((LocEntity)
					   (client.sceneGrid
						.getTiles((byte) -30)
						.getDecor(plane, x, y,
							  909606620)));
				// Shape 2 skips the wall, but the decor below is still handled.
				if (wall != null && 2 != shape) {
					if (wall
					    instanceof DynamicWallLoc)
						((DynamicWallLoc)
						 wall).sceneLocation
							.setOffset(offsetX, offsetY,
								   (byte) 0);
					else
						SceneEventRouter.addLocationObject
							(plane, layer, x, y,
							 (wall
							      .getLocId
							  (-234514427)),
							 rotation, shape, offsetX,
							 offsetY, (byte) 26);
				}
				// Handled independently of the wall, so a tile can update both.
				if (decor != null) {
					if (decor
					    instanceof DynamicWallLoc)
						((DynamicWallLoc) decor)
							.sceneLocation.setOffset
							(offsetX, offsetY,
							 (byte) 0);
					else
						SceneEventRouter.addLocationObject
							(plane, layer, x, y,
							 (decor
							      .getLocId
							  (-79457195)),
							 rotation, shape, offsetX,
							 offsetY, (byte) 86);
				}
			} else if (1 == layer) {
				LocEntity sceneEntity
					= ((LocEntity)
					   (client.sceneGrid
						.getTiles((byte) -40)
						.getFloorObject(plane, x, y,
								1184392469)));
				if (sceneEntity != null) {
					if (sceneEntity
					    instanceof DynamicWallDecorationLoc)
						((DynamicWallDecorationLoc)
						 sceneEntity).sceneLocation
							.setOffset(offsetX, offsetY,
								   (byte) 0);
					else {
						// Despite its name, this holds the loc id and is passed as the id argument
						// below.
						int heightOffset = (sceneEntity
							     .getLocId
							     (-393645500));
						// Shapes 4 and 5 re-add as shape 4 with the same rotation. Shape 6 adds 4
						// to rotation, so rotation 1 gives 5. Shape 7 uses 4 plus the opposite
						// rotation masked to 0..3, so rotation 3 gives 4 + (5 & 3) = 5. Other
						// shapes are not re-added.
						if (shape == 4 || shape == 5)
							SceneEventRouter
								.addLocationObject
								(plane, layer, x,
								 y, heightOffset,
								 rotation, 4, offsetX,
								 offsetY,
								 (byte) 108);
						else if (6 == shape)
							SceneEventRouter
								.addLocationObject
								(plane, layer, x,
								 y, heightOffset,
								 rotation + 4, 4,
								 offsetX, offsetY,
								 (byte) 103);
						else if (7 == shape)
							SceneEventRouter
								.addLocationObject
								(plane, layer, x,
								 y, heightOffset,
								 4 + (rotation + 2
								      & 3),
								 4, offsetX, offsetY,
								 (byte) 13);
						else if (8 == shape) {
							// Shape 8 adds two objects: first the shape 6 form, then the shape 7
							// form below.
							SceneEventRouter
								.addLocationObject
								(plane, layer, x,
								 y, heightOffset,
								 4 + rotation, 4,
								 offsetX, offsetY,
								 (byte) 69);
							SceneEventRouter
								.addLocationObject
								(plane, layer, x,
								 y, heightOffset,
								 4 + (2 + rotation
								      & 3),
								 4, offsetX, offsetY,
								 (byte) 24);
						}
					}
				}
			} else if (layer == 2) {
				LocEntity sceneEntity
					= ((LocEntity)
					   (client.sceneGrid
						.getTiles((byte) -70)
						.getLocation
					    (plane, x, y,
					     client.pathSearch, -1438558068)));
				if (sceneEntity != null) {
					// Shape 11 is re-added as shape 10.
					if (shape == 11)
						shape = 10;
					if ((sceneEntity
					     instanceof LocationEntity))
						((LocationEntity)
						 sceneEntity).sceneLocation
							.setOffset(offsetX, offsetY,
								   (byte) 0);
					else
						SceneEventRouter.addLocationObject
							(plane, layer, x, y,
							 (sceneEntity
							      .getLocId
							  (-861263464)),
							 rotation, shape, offsetX,
							 offsetY, (byte) 67);
				}
			} else if (3 == layer) {
				LocEntity sceneEntity
					= ((LocEntity)
					   (client.sceneGrid
						.getTiles((byte) -27)
						.getGameObject(plane, x, y,
							       -741025284)));
				if (sceneEntity != null) {
					if (sceneEntity
					    instanceof DynamicInteractiveLoc)
						((DynamicInteractiveLoc)
						 sceneEntity).sceneLocation
							.setOffset(offsetX, offsetY,
								   (byte) 0);
					else
						SceneEventRouter.addLocationObject
							(plane, layer, x, y,
							 (sceneEntity
							      .getLocId
							  (1561558860)),
							 rotation, shape, offsetX,
							 offsetY, (byte) 42);
				}
			}
		}
	}
}
