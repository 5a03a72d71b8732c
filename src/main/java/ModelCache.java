/**
 * Builds cached flat ring-disc models fitted under another model's X/Z footprint, manages the
 * shared cache they are kept in, and also holds a few script stack handlers and an integer-string
 * validator. Every read, write and clear of nodeCache happens inside a synchronized block on that
 * same object. The four ring builders share one path: they derive a key from depth, colours and
 * alphas, and reuse a stored model when it already has the wanted flags or else build and store a
 * new one. They then fit, animate, rotate and raise the model returned by copy. Changing
 * lightingLevel empties the cache, because stored models were built with the old level and the key
 * does not include it.
 */
public class ModelCache {

	/**
	 * Shared store of built ring models, keyed by the packed long the builders compute. It is also
	 * the lock that every method here takes before touching it.
	 */
	static NodeCache nodeCache = new NodeCache(32);
	/**
	 * Lighting value, multiplied by a constant, that each new ring model is built with.
	 * setLightingLevel in this class sets it and clears the cache at the same time.
	 */
	static int lightingLevel = 0;

	/**
	 * Drops stored ring models through clearAll under the cache lock. clearCacheAll,
	 * clearCacheCompact and clearCacheReset make the same call with a different final argument.
	 */
	static void clearCacheFull() {
		synchronized (nodeCache) {
			nodeCache.clearAll(-420603293);
		}
	}

	/**
	 * Calls clearUnused rather than clearAll, so NodeCache decides which entries go.
	 * softClearCacheA to D make the identical call.
	 */
	static void clearCacheSoft() {
		synchronized (nodeCache) {
			nodeCache.clearUnused((byte) 1);
		}
	}

	/**
	 * Any attempt to construct an instance throws Error. Every member shown is static and used
	 * without an instance.
	 */
	ModelCache() throws Throwable {
		throw new Error();
	}

	/**
	 * Stores the given level after multiplying it by a constant, then clears the cache. Models
	 * already stored were built with the previous level, and the cache key does not record it.
	 */
	static void setLightingLevel(int lightingLevel) {
		ModelCache.lightingLevel = lightingLevel * -1907776869;
		synchronized (nodeCache) {
			nodeCache.clearAll(-2141717649);
		}
	}

	/**
	 * Returns null when targetModel is null. Otherwise it returns a ring disc sized to
	 * targetModel's X/Z bounds, animated by controller when one is given, then rotated and raised.
	 * The ignored argument is never read.
	 */
	public static Model buildRingModel(Canvas2 modelCanvas, int ignored, int xAngle, int yAngle, int yOffset, int ringDepth, Model targetModel, int topColor, int bottomColor, int topAlpha, int bottomAlpha, AnimationController controller) {
		if (targetModel == null) {
			return null;
		} else {
			// Base flag set. With a controller, its flags are OR-ed in and then bit 512 is
			// cleared, because -513 has every bit set except 512.
			int flags = 2055;
			if (null != controller) {
				flags |= controller.getModelFlags((byte) 4);
				flags &= -513;
			}

			// key packs ring depth, alphas and both colours
			long cacheKey = ((long) topColor << 32) + (long) (ringDepth + (topAlpha << 16) + (bottomAlpha << 24)) + ((long) bottomColor << 48);
			Model cached;
			// The key covers only depth, colours and alphas, and its low part is summed as an int
			// before widening. Flags and lightingLevel are not part of it, so a hit can still lack
			// flags this call needs. Example: depth 2, both alphas 0, topColor 1 and bottomColor 0
			// give key 4294967298.
			synchronized (nodeCache) {
				cached = (Model) nodeCache.get(cacheKey);
			}

			// Rebuilds when nothing is stored or getMissingFlags reports wanted flags the stored
			// model lacks. A stale entry's flags are first combined with the wanted ones through
			// mergeFlags, so the replacement is built from both sets.
			if (null == cached || modelCanvas.getMissingFlags(cached.getFlags(), flags) != 0) {
				if (cached != null) {
					flags = modelCanvas.mergeFlags(flags, cached.getFlags());
				}

				int segments;
				// Depth 1 to 4 gives 9, 12, 15 or 18 segments per ring. Any other depth, including
				// 0, negative or above 4, gives 21.
				if (1 == ringDepth) {
					segments = 9;
				} else if (2 == ringDepth) {
					segments = 12;
				} else if (3 == ringDepth) {
					segments = 15;
				} else if (4 == ringDepth) {
					segments = 18;
				} else {
					segments = 21;
				}

				int ringCount = 3;
				int[] radii = new int[]{64, 96, 128};
				// Sizes the mesh exactly: one centre vertex plus three rings of vertices. Faces
				// are one triangle per segment on the inner ring plus two per segment on each
				// outer ring, which is 5 × segments. With 12 segments that is 37 vertices and 60
				// faces.
				ModelData2 md = new ModelData2(ringCount * segments + 1, 2 * (ringCount * segments) - segments, 0);
				int centerVertex = md.addVertex(0, 0, 0);
				int[][] vertices = new int[ringCount][segments];

				for (int ring = 0; ring < ringCount; ++ring) {
					int rx = radii[ring];
					int rz = radii[ring];

					for (int seg = 0; seg < segments; ++seg) {
						// Spreads the segments evenly over table indices below 16384. With 12
						// segments the step is 1365, so segment 11 reads index 15018. Radius times
						// the table entry is shifted right by 14, and y is always 0, so the rings
						// lie flat in the XZ plane at radii 64, 96 and 128.
						int angle = seg * 16384 / segments;
						int x = rx * TrigTables.sinTable[angle] >> 14;
						int z = rz * TrigTables.cosTable[angle] >> 14;
						vertices[ring][seg] = md.addVertex(x, 0, z);
					}
				}

				for (int ring = 0; ring < ringCount; ++ring) {
					// Blend weight out of 256, taken at each ring's middle: rings 0, 1 and 2 get t
					// = 42, 128 and 213. The inner ring is therefore mostly top colour and alpha,
					// and the outer ring mostly bottom.
					int t = (256 * ring + 128) / ringCount;
					int invT = 256 - t;
					// Alpha is blended with the same weights. With topAlpha 0 and bottomAlpha 255,
					// ring 1 gets (128 × 255) >> 8 = 127.
					byte bright = (byte) ((t * bottomAlpha + invT * topAlpha) >> 8);
					// interpolate each packed colour component separately
					int colHigh = t * (bottomColor & 127) + invT * (topColor & 127) & 32512;
					int colMid = t * (bottomColor & 64512) + invT * (topColor & 64512) & 16515072;
					int colLow = (bottomColor & 896) * t + invT * (topColor & 896) & 229376;
					// Each of the three fields above is weighted by t and invT, which sum to 256,
					// then masked to the field's own bits shifted up by 8. This drops any fraction
					// that spills below the field, and the shift here moves it back. Example: at
					// ring 1 with topColor 0 and bottomColor 100, the 7-bit field becomes 128 ×
					// 100 = 12800, which the mask keeps, giving 50.
					short col = (short) ((colHigh + colMid + colLow) >> 8);

					for (int i = 0; i < segments; ++i) {
						// Inner ring is a fan of triangles around the centre vertex. The modulo
						// joins the last segment back to the first, so the disc has no gap.
						if (ring == 0) {
							md.addFace(centerVertex, vertices[0][(1 + i) % segments], vertices[0][i], (byte) 1, (byte) -1, col, bright, (short) -1);
						} else {
							// Outer rings split each quad between the previous ring and this one
							// into two triangles. The same modulo closes the ring.
							md.addFace(vertices[ring - 1][i], vertices[ring - 1][(i + 1) % segments], vertices[ring][(i + 1) % segments], (byte) 1, (byte) -1, col, bright, (short) -1);
							md.addFace(vertices[ring - 1][i], vertices[ring][(i + 1) % segments], vertices[ring][i], (byte) 1, (byte) -1, col, bright, (short) -1);
						}
					}
				}

				// Only a newly built model is stored, under the same key that was looked up.
				cached = modelCanvas.createModel(md, flags, lightingLevel * 1002730387, 64, 768);
				synchronized (nodeCache) {
					nodeCache.store(cached, cacheKey);
				}
			}

			// Fits the ring under targetModel. X and Z are scaled by half the target's extent with
			// Y fixed at 128, then moved to the target's centre. Example: minX -100 and maxX 300
			// give an X scale of 200 and a centre of 100.
			int minX = targetModel.getMinX();
			int maxX = targetModel.getMaxX();
			int minZ = targetModel.getMinZ();
			int maxZ = targetModel.getMaxZ();
			if (controller != null) {
				// The transforms act on the object returned by copy, not on the reference held in
				// the cache. The controller branch differs only by running drawFrames after
				// positioning.
				cached = cached.copy((byte) 3, flags, true);
				cached.scale(maxX - minX >> 1, 128, maxZ - minZ >> 1);
				cached.translate(minX + maxX >> 1, 0, maxZ + minZ >> 1);
				controller.drawFrames(cached, (byte) -114);
			} else {
				cached = cached.copy((byte) 3, flags, true);
				cached.scale(maxX - minX >> 1, 128, maxZ - minZ >> 1);
				cached.translate(minX + maxX >> 1, 0, minZ + maxZ >> 1);
			}

			// Rotation and the vertical offset come last, after fitting and animation. Each step
			// is skipped when its value is 0.
			if (xAngle != 0) {
				cached.rotateX(xAngle);
			}

			if (yAngle != 0) {
				cached.rotateY(yAngle);
			}

			if (yOffset != 0) {
				cached.translate(0, yOffset, 0);
			}

			return cached;
		}
	}

	/**
	 * Same clearAll call as clearCacheFull with a different final argument.
	 */
	static void clearCacheAll() {
		synchronized (nodeCache) {
			nodeCache.clearAll(-1771871560);
		}
	}

	static void clearCacheCompact() {
		synchronized (nodeCache) {
			nodeCache.clearAll(-1933126019);
		}
	}

	/**
	 * Passes cycle to expireStale under the cache lock. removeCacheEntriesA and
	 * removeCacheEntriesB do the same with other final arguments.
	 */
	static void removeCacheEntries(int cycle) {
		synchronized (nodeCache) {
			nodeCache.expireStale(cycle, 917473118);
		}
	}

	static void clearCacheReset() {
		synchronized (nodeCache) {
			nodeCache.clearAll(579294214);
		}
	}

	/**
	 * Runs the same steps as buildRingModel, sharing its cache and keys. Only the byte constants
	 * given to getModelFlags and drawFrames differ.
	 */
	public static Model buildRingModelWithOffset(Canvas2 modelCanvas, int ignored, int xAngle, int yAngle, int yOffset, int ringDepth, Model targetModel, int topColor, int bottomColor, int topAlpha, int bottomAlpha, AnimationController controller) {
		if (targetModel == null) {
			return null;
		} else {
			int flags = 2055;
			if (null != controller) {
				flags |= controller.getModelFlags((byte) 7);
				flags &= -513;
			}

			// key packs ring depth, alphas and both colours
			long cacheKey = ((long) topColor << 32) + (long) (ringDepth + (topAlpha << 16) + (bottomAlpha << 24)) + ((long) bottomColor << 48);
			Model cached;
			synchronized (nodeCache) {
				cached = (Model) nodeCache.get(cacheKey);
			}

			if (null == cached || modelCanvas.getMissingFlags(cached.getFlags(), flags) != 0) {
				if (cached != null) {
					flags = modelCanvas.mergeFlags(flags, cached.getFlags());
				}

				int segments;
				if (1 == ringDepth) {
					segments = 9;
				} else if (2 == ringDepth) {
					segments = 12;
				} else if (3 == ringDepth) {
					segments = 15;
				} else if (4 == ringDepth) {
					segments = 18;
				} else {
					segments = 21;
				}

				int ringCount = 3;
				int[] radii = new int[]{64, 96, 128};
				ModelData2 md = new ModelData2(ringCount * segments + 1, 2 * (ringCount * segments) - segments, 0);
				int centerVertex = md.addVertex(0, 0, 0);
				int[][] vertices = new int[ringCount][segments];

				for (int ring = 0; ring < ringCount; ++ring) {
					int rx = radii[ring];
					int rz = radii[ring];

					for (int seg = 0; seg < segments; ++seg) {
						int angle = seg * 16384 / segments;
						int x = rx * TrigTables.sinTable[angle] >> 14;
						int z = rz * TrigTables.cosTable[angle] >> 14;
						vertices[ring][seg] = md.addVertex(x, 0, z);
					}
				}

				for (int ring = 0; ring < ringCount; ++ring) {
					int t = (256 * ring + 128) / ringCount;
					int invT = 256 - t;
					byte bright = (byte) ((t * bottomAlpha + invT * topAlpha) >> 8);
					// interpolate each packed colour component separately
					int colHigh = t * (bottomColor & 127) + invT * (topColor & 127) & 32512;
					int colMid = t * (bottomColor & 64512) + invT * (topColor & 64512) & 16515072;
					int colLow = (bottomColor & 896) * t + invT * (topColor & 896) & 229376;
					short col = (short) ((colHigh + colMid + colLow) >> 8);

					for (int i = 0; i < segments; ++i) {
						if (ring == 0) {
							md.addFace(centerVertex, vertices[0][(1 + i) % segments], vertices[0][i], (byte) 1, (byte) -1, col, bright, (short) -1);
						} else {
							md.addFace(vertices[ring - 1][i], vertices[ring - 1][(i + 1) % segments], vertices[ring][(i + 1) % segments], (byte) 1, (byte) -1, col, bright, (short) -1);
							md.addFace(vertices[ring - 1][i], vertices[ring][(i + 1) % segments], vertices[ring][i], (byte) 1, (byte) -1, col, bright, (short) -1);
						}
					}
				}

				cached = modelCanvas.createModel(md, flags, lightingLevel * 1002730387, 64, 768);
				synchronized (nodeCache) {
					nodeCache.store(cached, cacheKey);
				}
			}

			int minX = targetModel.getMinX();
			int maxX = targetModel.getMaxX();
			int minZ = targetModel.getMinZ();
			int maxZ = targetModel.getMaxZ();
			if (controller != null) {
				cached = cached.copy((byte) 3, flags, true);
				cached.scale(maxX - minX >> 1, 128, maxZ - minZ >> 1);
				cached.translate(minX + maxX >> 1, 0, maxZ + minZ >> 1);
				controller.drawFrames(cached, (byte) -69);
			} else {
				cached = cached.copy((byte) 3, flags, true);
				cached.scale(maxX - minX >> 1, 128, maxZ - minZ >> 1);
				cached.translate(minX + maxX >> 1, 0, minZ + maxZ >> 1);
			}

			if (xAngle != 0) {
				cached.rotateX(xAngle);
			}

			if (yAngle != 0) {
				cached.rotateY(yAngle);
			}

			if (yOffset != 0) {
				cached.translate(0, yOffset, 0);
			}

			return cached;
		}
	}

	/**
	 * Identical to buildRingModel apart from the byte constants passed to getModelFlags and
	 * drawFrames. Its name does not change the rotation handling.
	 */
	public static Model buildRingModelRotated(Canvas2 modelCanvas, int ignored, int xAngle, int yAngle, int yOffset, int ringDepth, Model targetModel, int topColor, int bottomColor, int topAlpha, int bottomAlpha, AnimationController controller) {
		if (targetModel == null) {
			return null;
		} else {
			int flags = 2055;
			if (null != controller) {
				flags |= controller.getModelFlags((byte) -69);
				flags &= -513;
			}

			// key packs ring depth, alphas and both colours
			long cacheKey = ((long) topColor << 32) + (long) (ringDepth + (topAlpha << 16) + (bottomAlpha << 24)) + ((long) bottomColor << 48);
			Model cached;
			synchronized (nodeCache) {
				cached = (Model) nodeCache.get(cacheKey);
			}

			if (null == cached || modelCanvas.getMissingFlags(cached.getFlags(), flags) != 0) {
				if (cached != null) {
					flags = modelCanvas.mergeFlags(flags, cached.getFlags());
				}

				int segments;
				if (1 == ringDepth) {
					segments = 9;
				} else if (2 == ringDepth) {
					segments = 12;
				} else if (3 == ringDepth) {
					segments = 15;
				} else if (4 == ringDepth) {
					segments = 18;
				} else {
					segments = 21;
				}

				int ringCount = 3;
				int[] radii = new int[]{64, 96, 128};
				ModelData2 md = new ModelData2(ringCount * segments + 1, 2 * (ringCount * segments) - segments, 0);
				int centerVertex = md.addVertex(0, 0, 0);
				int[][] vertices = new int[ringCount][segments];

				for (int ring = 0; ring < ringCount; ++ring) {
					int rx = radii[ring];
					int rz = radii[ring];

					for (int seg = 0; seg < segments; ++seg) {
						int angle = seg * 16384 / segments;
						int x = rx * TrigTables.sinTable[angle] >> 14;
						int z = rz * TrigTables.cosTable[angle] >> 14;
						vertices[ring][seg] = md.addVertex(x, 0, z);
					}
				}

				for (int ring = 0; ring < ringCount; ++ring) {
					int t = (256 * ring + 128) / ringCount;
					int invT = 256 - t;
					byte bright = (byte) ((t * bottomAlpha + invT * topAlpha) >> 8);
					// interpolate each packed colour component separately
					int colHigh = t * (bottomColor & 127) + invT * (topColor & 127) & 32512;
					int colMid = t * (bottomColor & 64512) + invT * (topColor & 64512) & 16515072;
					int colLow = (bottomColor & 896) * t + invT * (topColor & 896) & 229376;
					short col = (short) ((colHigh + colMid + colLow) >> 8);

					for (int i = 0; i < segments; ++i) {
						if (ring == 0) {
							md.addFace(centerVertex, vertices[0][(1 + i) % segments], vertices[0][i], (byte) 1, (byte) -1, col, bright, (short) -1);
						} else {
							md.addFace(vertices[ring - 1][i], vertices[ring - 1][(i + 1) % segments], vertices[ring][(i + 1) % segments], (byte) 1, (byte) -1, col, bright, (short) -1);
							md.addFace(vertices[ring - 1][i], vertices[ring][(i + 1) % segments], vertices[ring][i], (byte) 1, (byte) -1, col, bright, (short) -1);
						}
					}
				}

				cached = modelCanvas.createModel(md, flags, lightingLevel * 1002730387, 64, 768);
				synchronized (nodeCache) {
					nodeCache.store(cached, cacheKey);
				}
			}

			int minX = targetModel.getMinX();
			int maxX = targetModel.getMaxX();
			int minZ = targetModel.getMinZ();
			int maxZ = targetModel.getMaxZ();
			if (controller != null) {
				cached = cached.copy((byte) 3, flags, true);
				cached.scale(maxX - minX >> 1, 128, maxZ - minZ >> 1);
				cached.translate(minX + maxX >> 1, 0, maxZ + minZ >> 1);
				controller.drawFrames(cached, (byte) -14);
			} else {
				cached = cached.copy((byte) 3, flags, true);
				cached.scale(maxX - minX >> 1, 128, maxZ - minZ >> 1);
				cached.translate(minX + maxX >> 1, 0, minZ + maxZ >> 1);
			}

			if (xAngle != 0) {
				cached.rotateX(xAngle);
			}

			if (yAngle != 0) {
				cached.rotateY(yAngle);
			}

			if (yOffset != 0) {
				cached.translate(0, yOffset, 0);
			}

			return cached;
		}
	}

	static void removeCacheEntriesA(int cycle) {
		synchronized (nodeCache) {
			nodeCache.expireStale(cycle, -1966341646);
		}
	}

	static void removeCacheEntriesB(int cycle) {
		synchronized (nodeCache) {
			nodeCache.expireStale(cycle, 2126201121);
		}
	}

	static void softClearCacheA() {
		synchronized (nodeCache) {
			nodeCache.clearUnused((byte) 1);
		}
	}

	/**
	 * Identical to buildRingModel apart from the byte constants passed to getModelFlags and
	 * drawFrames. Scaling is the same target-fitting step.
	 */
	public static Model buildRingModelScaled(Canvas2 modelCanvas, int ignored, int xAngle, int yAngle, int yOffset, int ringDepth, Model targetModel, int topColor, int bottomColor, int topAlpha, int bottomAlpha, AnimationController controller) {
		if (targetModel == null) {
			return null;
		} else {
			int flags = 2055;
			if (null != controller) {
				flags |= controller.getModelFlags((byte) -125);
				flags &= -513;
			}

			// key packs ring depth, alphas and both colours
			long cacheKey = ((long) topColor << 32) + (long) (ringDepth + (topAlpha << 16) + (bottomAlpha << 24)) + ((long) bottomColor << 48);
			Model cached;
			synchronized (nodeCache) {
				cached = (Model) nodeCache.get(cacheKey);
			}

			if (null == cached || modelCanvas.getMissingFlags(cached.getFlags(), flags) != 0) {
				if (cached != null) {
					flags = modelCanvas.mergeFlags(flags, cached.getFlags());
				}

				int segments;
				if (1 == ringDepth) {
					segments = 9;
				} else if (2 == ringDepth) {
					segments = 12;
				} else if (3 == ringDepth) {
					segments = 15;
				} else if (4 == ringDepth) {
					segments = 18;
				} else {
					segments = 21;
				}

				int ringCount = 3;
				int[] radii = new int[]{64, 96, 128};
				ModelData2 md = new ModelData2(ringCount * segments + 1, 2 * (ringCount * segments) - segments, 0);
				int centerVertex = md.addVertex(0, 0, 0);
				int[][] vertices = new int[ringCount][segments];

				for (int ring = 0; ring < ringCount; ++ring) {
					int rx = radii[ring];
					int rz = radii[ring];

					for (int seg = 0; seg < segments; ++seg) {
						int angle = seg * 16384 / segments;
						int x = rx * TrigTables.sinTable[angle] >> 14;
						int z = rz * TrigTables.cosTable[angle] >> 14;
						vertices[ring][seg] = md.addVertex(x, 0, z);
					}
				}

				for (int ring = 0; ring < ringCount; ++ring) {
					int t = (256 * ring + 128) / ringCount;
					int invT = 256 - t;
					byte bright = (byte) ((t * bottomAlpha + invT * topAlpha) >> 8);
					// interpolate each packed colour component separately
					int colHigh = t * (bottomColor & 127) + invT * (topColor & 127) & 32512;
					int colMid = t * (bottomColor & 64512) + invT * (topColor & 64512) & 16515072;
					int colLow = (bottomColor & 896) * t + invT * (topColor & 896) & 229376;
					short col = (short) ((colHigh + colMid + colLow) >> 8);

					for (int i = 0; i < segments; ++i) {
						if (ring == 0) {
							md.addFace(centerVertex, vertices[0][(1 + i) % segments], vertices[0][i], (byte) 1, (byte) -1, col, bright, (short) -1);
						} else {
							md.addFace(vertices[ring - 1][i], vertices[ring - 1][(i + 1) % segments], vertices[ring][(i + 1) % segments], (byte) 1, (byte) -1, col, bright, (short) -1);
							md.addFace(vertices[ring - 1][i], vertices[ring][(i + 1) % segments], vertices[ring][i], (byte) 1, (byte) -1, col, bright, (short) -1);
						}
					}
				}

				cached = modelCanvas.createModel(md, flags, lightingLevel * 1002730387, 64, 768);
				synchronized (nodeCache) {
					nodeCache.store(cached, cacheKey);
				}
			}

			int minX = targetModel.getMinX();
			int maxX = targetModel.getMaxX();
			int minZ = targetModel.getMinZ();
			int maxZ = targetModel.getMaxZ();
			if (controller != null) {
				cached = cached.copy((byte) 3, flags, true);
				cached.scale(maxX - minX >> 1, 128, maxZ - minZ >> 1);
				cached.translate(minX + maxX >> 1, 0, maxZ + minZ >> 1);
				controller.drawFrames(cached, (byte) -96);
			} else {
				cached = cached.copy((byte) 3, flags, true);
				cached.scale(maxX - minX >> 1, 128, maxZ - minZ >> 1);
				cached.translate(minX + maxX >> 1, 0, minZ + maxZ >> 1);
			}

			if (xAngle != 0) {
				cached.rotateX(xAngle);
			}

			if (yAngle != 0) {
				cached.rotateY(yAngle);
			}

			if (yOffset != 0) {
				cached.translate(0, yOffset, 0);
			}

			return cached;
		}
	}

	static void softClearCacheB() {
		synchronized (nodeCache) {
			nodeCache.clearUnused((byte) 1);
		}
	}

	static void softClearCacheC() {
		synchronized (nodeCache) {
			nodeCache.clearUnused((byte) 1);
		}
	}

	static void softClearCacheD() {
		synchronized (nodeCache) {
			nodeCache.clearUnused((byte) 1);
		}
	}

	/**
	 * Uses altFrame instead of frame when useAltFrame is set. It hands that frame's widget and
	 * widget array, together with the state, to StageType.setStackedValue.
	 */
	static final void applyInteraction(ScriptState state, int ignored) {
		ScriptFrame frame = state.useAltFrame ? state.altFrame : state.frame;
		Widget widget = frame.widget;
		WidgetArray widgetArray = frame.widgetArray;
		StageType.setStackedValue(widget, widgetArray, state, -2051517873);
	}

	/**
	 * Reads an id from intStack at the slot derived from the lowered intStackSize and looks it up
	 * in client.entityNodes. It then raises intStackSize again and writes 1 if a node was found,
	 * otherwise 0, to the slot before the raised position.
	 */
	static final void pushHasEntity(ScriptState state, int ignored) {
		state.intStackSize -= 1577301031;
		int entityId = state.intStack[state.intStackSize * 2028895127];
		ObjectNode entity = (ObjectNode) client.entityNodes.findNode(entityId);
		if (entity != null) {
			state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = 1;
		} else {
			state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = 0;
		}

	}

	/**
	 * Lowers intStackSize and reads two adjacent intStack entries at the derived index. It passes
	 * them in that order to the camera's setDistanceRange.
	 */
	static final void executeAction(ScriptState state, int ignored) throws ScriptActionException {
		state.intStackSize -= -1140365234;
		int first = state.intStack[state.intStackSize * 2028895127];
		int second = state.intStack[1 + state.intStackSize * 2028895127];
		CameraState.camera.setDistanceRange(first, second, (byte) 1);
	}

	/**
	 * Returns true only when the whole text is an integer in the given radix that fits in an int.
	 * A leading '-' is allowed, and a leading '+' only when allowPlus is set. A radix outside 2 to
	 * 36 throws IllegalArgumentException carrying the radix. Empty text or a lone sign returns
	 * false, because no digit was seen.
	 */
	static boolean isValidInteger(CharSequence text, int radix, boolean allowPlus, byte ignored) {
		if (radix >= 2 && radix <= 36) {
			boolean negative = false;
			boolean hasDigits = false;
			int value = 0;
			int length = text.length();

			for (int index = 0; index < length; ++index) {
				int digit = text.charAt(index);
				// Signs are accepted only at index 0. A sign anywhere else fails the digit test
				// below and rejects the text.
				if (index == 0) {
					if (45 == digit) {
						negative = true;
						continue;
					}

					if (digit == 43 && allowPlus) {
						continue;
					}
				}

				// Maps '0' to '9' to 0 to 9, and both 'A' to 'Z' and 'a' to 'z' to 10 to 35. Any
				// other character, such as a space, makes the result false.
				if (digit >= 48 && digit <= 57) {
					digit -= 48;
				} else if (digit >= 65 && digit <= 90) {
					digit -= 55;
				} else if (digit >= 97 && digit <= 122) {
					digit -= 87;
				} else {
					return false;
				}

				if (digit >= radix) {
					return false;
				}

				// Negative numbers are built up as negative values, so the most negative int,
				// which has no positive counterpart, is still accepted.
				if (negative) {
					digit = -digit;
				}

				// Wrapped results fail the division check that follows. In radix 10, value
				// 214748364 followed by '8' wraps to -2147483648, and dividing back gives
				// -214748364, not 214748364, so the result is false. With a leading '-' the same
				// digits reach -2147483648 exactly and pass.
				int next = radix * value + digit;
				// overflow check
				if (next / radix != value) {
					return false;
				}

				value = next;
				hasDigits = true;
			}

			return !hasDigits ? false : true;
		} else {
			throw new IllegalArgumentException("" + radix);
		}
	}
}
