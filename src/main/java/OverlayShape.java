/*
 * Holds a path of points read from a packet and turns it into ShapeEntity markers in a render
 * context. The constructor reads the point count, a base coordinate and one delta pair per point,
 * then loads the model. The render methods walk the path tile by tile into the entities list and
 * add each entity to the renderer. The draw methods remove those same entities with an identity
 * EntityFilter, and do nothing until a build has filled the list. Tint is static and shared by
 * every shape.
 */
import java.util.Iterator;
import java.util.LinkedList;

public class OverlayShape {
	int modelId;
	int pointCount;
	/**
	 * Absolute path coordinates, one per point, each base plus delta; index 0 is where the walk
	 * starts.
	 */
	int[] xOffsets;
	int[] yOffsets;
	/**
	 * Shared by all instances; the setters overwrite it and every load method passes it to
	 * createModel.
	 */
	static int tint = 0;
	LinkedList entities;
	public static Archive archive;
	
	// Walks every segment between consecutive points tile by tile and places an entity on each tile inside the scene.
	void buildEntities(RenderContext2 context) {
        // A new list on each build, so this object keeps only the entities of the latest walk.
        entities = new LinkedList<>();
        CollisionMap colmap = client.worldState.getCollisionMap(-1041268337);
        WorldPosition basePos = client.worldState.getBasePosition((byte) -88);
        // The walk moves before it places, so point 0 itself gets no entity while each later point
        // is placed as the last step of its segment.
        WorldPosition current = new WorldPosition(Location.nextKey * -1780865921,
                xOffsets[0], yOffsets[0]);
        
        for (int i = 1; i < pointCount * -1118331897; i++) {
            WorldPosition target = new WorldPosition(Location.nextKey * -1780865921,
                    xOffsets[i], yOffsets[i]);

            // X and Y each step toward the target in the same pass, so a segment with unequal
            // spans runs diagonally first and then straight along the longer axis, ending when
            // both match.
            while (1532636785 * current.localX != 1532636785 * target.localX
                    || current.localY * -438699449 != -438699449 * target.localY) {
                if (current.localX * 1532636785 < target.localX * 1532636785)
                    current.localX -= 997993839;
                else if (current.localX * 1532636785 > target.localX * 1532636785)
                    current.localX -= -997993839;

                if (current.localY * -438699449 < -438699449 * target.localY)
                    current.localY += 1957269367;
                else if (-438699449 * current.localY > target.localY * -438699449)
                    current.localY -= 1957269367;

                int plane = Location.nextKey * -1780865921;
                int relX = 1532636785 * current.localX - 1532636785 * basePos.localX;
                int relY = -438699449 * current.localY - -438699449 * basePos.localY;

                // Steps outside the context's size are skipped but the walk goes on, so a path
                // that leaves and re-enters the scene gets entities only on its inside stretches.
                if (relX >= 0 && relX < context.sizeX * -1345470077 && relY >= 0 && relY < context.sizeY * -82461145) {
                    // Shift by 9 then add 256: relX 3 gives 1536 + 256 = 1792, midway between the
                    // values for relX 3 and 4.
                    int tileX = (relX << 9) + 256;
                    int tileY = (relY << 9) + 256;

                    // A blocked tile in the collision map puts the entity one plane above the
                    // current one.
                    if (colmap.isBlocked(relX, relY, -2056849355)) {
                        plane++;
                    }

                    ShapeEntity entity = new ShapeEntity(context, this, Location.nextKey * -1780865921, plane, tileX, ClientHelpers.getPlaneTileValue(tileX, tileY, Location.nextKey * -1780865921, 16711935), tileY);
                    entities.add(entity);
                }
            }
            // current already matches target here, so the target object simply becomes the start
            // of the next segment.
            current = target;
        }
    }
	
	/**
	 * Same walk and placement as buildEntities; the render methods call this one.
	 */
	void buildEntitiesFor(RenderContext2 context, int plane) {
        entities = new LinkedList();
        CollisionMap colmap = client.worldState.getCollisionMap(-1607920580);
        WorldPosition basePos = client.worldState.getBasePosition((byte) -36);
        WorldPosition current = new WorldPosition(Location.nextKey * -1780865921,
                xOffsets[0], yOffsets[0]);
        
        for (int i = 1; i < pointCount * -1118331897; i++) {
            WorldPosition target = new WorldPosition(Location.nextKey * -1780865921,
                    xOffsets[i], yOffsets[i]);

            while (1532636785 * current.localX != 1532636785 * target.localX
                    || current.localY * -438699449 != -438699449 * target.localY) {
                if (current.localX * 1532636785 < target.localX * 1532636785)
                    current.localX -= 997993839;
                else if (current.localX * 1532636785 > target.localX * 1532636785)
                    current.localX -= -997993839;

                if (current.localY * -438699449 < -438699449 * target.localY)
                    current.localY += 1957269367;
                else if (-438699449 * current.localY > target.localY * -438699449)
                    current.localY -= 1957269367;

                int curPlane = Location.nextKey * -1780865921;
                int relX = 1532636785 * current.localX - 1532636785 * basePos.localX;
                int relY = -438699449 * current.localY - -438699449 * basePos.localY;

                if (relX >= 0 && relX < context.sizeX * -1345470077 && relY >= 0 && relY < context.sizeY * -82461145) {
                    int tileX = (relX << 9) + 256;
                    int tileY = (relY << 9) + 256;

                    if (colmap.isBlocked(relX, relY, -2028420900)) {
                        curPlane++;
                    }

                    ShapeEntity entity = new ShapeEntity(context, this, Location.nextKey * -1780865921, curPlane, tileX, ClientHelpers.getPlaneTileValue(tileX, tileY, Location.nextKey * -1780865921, 16711935), tileY);
                    entities.add(entity);
                }
            }
            current = target;
        }
    }
	
	Model loadModel(Canvas2 canvas, int arg0) {
		// Returns null when the archive has no data for modelId; data below version 13 is upgraded
		// before createModel, whose other arguments are fixed apart from the shared tint.
		ModelData2 data = ModelData2.fetch(ArchiveRegistry.modelArchive, modelId * 687539479, 0);
		if (data == null) {
			return null;
		} else {
			if (data.version < 13) {
				data.upgrade(2);
			}
			return canvas.createModel(data, 2048, tint * -733498259, 64, 768);
		}
	}

	Model loadBaseModel(Canvas2 canvas) {
		ModelData2 data = ModelData2.fetch(ArchiveRegistry.modelArchive, modelId * 687539479, 0);
		if (data == null) {
			return null;
		} else {
			if (data.version < 13) {
				data.upgrade(2);
			}
			return canvas.createModel(data, 2048, tint * -733498259, 64, 768);
		}
	}

	Model loadPlainModel(Canvas2 canvas) {
		ModelData2 data = ModelData2.fetch(ArchiveRegistry.modelArchive, modelId * 687539479, 0);
		if (data == null) {
			return null;
		} else {
			if (data.version < 13) {
				data.upgrade(2);
			}
			return canvas.createModel(data, 2048, tint * -733498259, 64, 768);
		}
	}

	Model loadTintedModel(Canvas2 canvas) {
		ModelData2 data = ModelData2.fetch(ArchiveRegistry.modelArchive, modelId * 687539479, 0);
		if (data == null) {
			return null;
		} else {
			if (data.version < 13) {
				data.upgrade(2);
			}
			return canvas.createModel(data, 2048, tint * -733498259, 64, 768);
		}
	}

	Model loadShadedModel(Canvas2 canvas) {
		ModelData2 data = ModelData2.fetch(ArchiveRegistry.modelArchive, modelId * 687539479, 0);
		if (data == null) {
			return null;
		} else {
			if (data.version < 13) {
				data.upgrade(2);
			}
			return canvas.createModel(data, 2048, tint * -733498259, 64, 768);
		}
	}

	/**
	 * Removes each listed entity at its stored plane and position; the filter matches only that
	 * exact object, so other entities on the same tile stay.
	 */
	public void drawEntities(RenderContext2 renderer, int arg1) {
		if (renderer != null && entities != null) {
			Iterator iter = entities.iterator();
			while (iter.hasNext()) {
				ShapeEntity rg = (ShapeEntity) iter.next();
				renderer.removeEntityAt(rg.plane, rg.x, rg.y, new EntityFilter(rg), (byte) 65);
			}
		}
	}

	/**
	 * Same removal as drawEntities, differing only in the byte passed.
	 */
	public void drawEntitiesAlt(RenderContext2 renderer) {
		if (renderer != null && entities != null) {
			Iterator iter = entities.iterator();
			while (iter.hasNext()) {
				ShapeEntity rg = (ShapeEntity) iter.next();
				renderer.removeEntityAt(rg.plane, rg.x, rg.y, new EntityFilter(rg), (byte) 19);
			}
		}
	}

	public void drawEntitiesBack(RenderContext2 renderer) {
		if (renderer != null && entities != null) {
			Iterator iter = entities.iterator();
			while (iter.hasNext()) {
				ShapeEntity rg = (ShapeEntity) iter.next();
				renderer.removeEntityAt(rg.plane, rg.x, rg.y, new EntityFilter(rg), (byte) -5);
			}
		}
	}

	public void drawEntitiesFront(RenderContext2 renderer) {
		if (renderer != null && entities != null) {
			final Iterator iter = entities.iterator();

			while (iter.hasNext()) {
				ShapeEntity rg = (ShapeEntity) iter.next();
				renderer.removeEntityAt(rg.plane, rg.x, rg.y, new EntityFilter(rg), (byte) -99);
			}
		}
	}

	/**
	 * Needs a non-null renderer and at least one point; a single point still yields an empty list,
	 * since segments start at index 1.
	 */
	public void renderEntities(RenderContext2 renderer, int arg0) {
		if (renderer != null && pointCount * -1118331897 > 0) {
			buildEntitiesFor(renderer, 1077606913);
			Iterator iter = entities.iterator();
			while (iter.hasNext()) {
				ShapeEntity rg = (ShapeEntity) iter.next();
				renderer.addEntity(rg, false, -2030873124);
			}
		}
	}

	/**
	 * Same rebuild and add as renderEntities apart from the fixed numbers passed on.
	 */
	public void renderEntitiesAlt(RenderContext2 renderer) {
		if (renderer != null && pointCount * -1118331897 > 0) {
			buildEntitiesFor(renderer, 1419083083);
			Iterator iter = entities.iterator();
			while (iter.hasNext()) {
				ShapeEntity rg = (ShapeEntity) iter.next();
				renderer.addEntity(rg, false, -2133571063);
			}
		}
	}

	public void renderEntitiesBack(RenderContext2 renderer) {
		if (renderer != null && pointCount * -1118331897 > 0) {
			buildEntitiesFor(renderer, 1253786906);
			final Iterator iter = entities.iterator();
			while (iter.hasNext()) {
				ShapeEntity rg = (ShapeEntity) iter.next();
				renderer.addEntity(rg, false, -1947524685);
			}
		}
	}

	public void renderEntitiesFront(RenderContext2 renderer) {
		if (renderer != null && pointCount * -1118331897 > 0) {
			buildEntitiesFor(renderer, 1809625443);
			Iterator iter = entities.iterator();
			while (iter.hasNext()) {
				ShapeEntity rg = (ShapeEntity) iter.next();
				renderer.addEntity(rg, false, -2065583539);
			}
		}
	}

	/**
	 * Reads the count first to size both arrays, then base X and Y, then per point an X delta
	 * followed by a Y delta; the packet must follow this order. Base X 3200 with deltas 0 and 5
	 * gives X values 3200 and 3205.
	 */
	public OverlayShape(Canvas2 canvas, PacketBuffer packet, int id) {
		modelId = id * 803635879;
		pointCount = packet.readCount((byte) -52) * 2015695287;
		xOffsets = new int[pointCount * -1118331897];
		yOffsets = new int[pointCount * -1118331897];
		int baseX = packet.readCoord((byte) -98);
		int baseY = packet.readCoord((byte) -16);
		
		for (int i = 0; i < pointCount * -1118331897; i++) {
			xOffsets[i] = baseX + packet.readDelta(785572080); 
			yOffsets[i] = baseY + packet.readDelta(-1529004698);
		}
		
		loadModel(canvas, -492940849);
	}

	/**
	 * All three setters store the value scaled by the same constant, so they have the same effect.
	 */
	public static void setTint(int value) {
		tint = value * 2067821925;
	}

	public static void setTintFlags(int value) {
		tint = value * 2067821925;
	}

	public static void setTintMask(int value) {
		tint = value * 2067821925;
	}

	/**
	 * Pops one int and pushes bits 14 to 27 of it: 81927 is 5 * 16384 + 7, so shifting by 14 and
	 * masking with 0x3fff gives 5.
	 */
	static final void pushHighBits(ScriptState state, int arg1) {
		state.intStackSize -= 1577301031;
		int shift = state.intStack[2028895127 * state.intStackSize];
		int result = shift >> 14 & 0x3fff;
		state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = result;
	}

	/**
	 * With useAltFrame set, it acts only when arg1 is 1; the main frame is used whatever arg1 is.
	 * The chosen frame's widget and widget array go to setFlagFromStack.
	 */
	static final void runInterfaceOp(ScriptState state, byte arg1) {
		ScriptFrame frame;
		if (state.useAltFrame) {
			if (arg1 != 1) {
				return;
			}
			frame = state.altFrame;
		} else {
			frame = state.frame;
		}
		Widget w = frame.widget;
		WidgetArray widgets = frame.widgetArray;
		WrapperFactory.setFlagFromStack(w, widgets, state, -947922917);
	}
}
