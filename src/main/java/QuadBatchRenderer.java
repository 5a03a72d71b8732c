/*
 * Draws the particles held in a ColourUtils linked ring as coloured, textured quads that face the
 * camera, ordered by a depth value computed per particle. A render call first walks the ring to
 * compute every depth and the overall depth range. It then walks the ring again, splitting it into
 * batches of consecutive particles that share a texture id and smoothing flag, and buckets each
 * batch into depth slices, with spill rows for slices that fill up. For each batch it sets texture
 * and line width on the GlToolkit, and buildAndDrawQuads writes four 24-byte vertices per particle
 * into vertexWriter, uploads them to vertexBuffer and draws them. beginQuadPass and endQuadPass
 * bracket each render call, saving and restoring line width through a static field shared by all
 * instances; one of the allocateBuffers methods must run first, since vertexBuffer and the three
 * bindings start out null.
 */
import jaggl.OpenGL;

public class QuadBatchRenderer {

	/**
	 * Staging bytes for one batch of vertices; buildAndDrawQuads rewinds it to position 0 on every
	 * call, so it never carries data from an earlier batch.
	 */
	BelrebexBuffer vertexWriter;

	/**
	 * Line width seen when the current pass began. It is static, so every instance shares it and
	 * the most recent beginQuadPass call wins; smoothed batches and endQuadPass restore it.
	 */
	static float savedLineWidth;

	/**
	 * Scratch target for glGetFloatv in buildAndDrawQuads; elements 0, 4, 8 and 1, 5, 9 give the
	 * two axes that unrotated quads are spanned by.
	 */
	float[] modelViewMatrix = new float[16];

	/**
	 * Receives vertexWriter's bytes once per batch; null until one of the allocateBuffers methods
	 * has run.
	 */
	VertexBuffer vertexBuffer;

	/**
	 * Attribute views over vertexBuffer passed to setVertexPointers; their offsets must keep
	 * matching the byte layout buildAndDrawQuads writes.
	 */
	TextureBinding positionBinding;
	TextureBinding texCoordBinding;
	TextureBinding colourBinding;

	/**
	 * Depth of each ring node in list order, filled by the first walk and read back by the same
	 * index in the second; sized 8191 in the constructor.
	 */
	int depths[];
	/**
	 * Per-slice count for the current batch. A value up to sliceCapacity is how full slices[i] is;
	 * a value above it means the row is full and value - sliceCapacity - 1 is the overflowSlices
	 * row holding the rest.
	 */
	int sliceCounts[];
	/**
	 * Fill count of each overflowSlices row, indexed by the row number decoded from sliceCounts.
	 */
	int overflowCounts[];

	/**
	 * Depth buckets: row i holds up to sliceCapacity quads whose scaled depth is i.
	 */
	Particle slices[][];
	/**
	 * Spill rows, handed out in order to slices that fill up, at most overflowCapacity of them per
	 * batch.
	 */
	Particle overflowSlices[][];

	/**
	 * Quads a slice row holds before it spills; 64 as set in the constructor.
	 */
	int sliceCapacity;
	/**
	 * Number of slice rows; a quad whose scaled depth reaches this value is not drawn.
	 */
	int sliceCount;
	/**
	 * bitsNeeded of the slice count, subtracted when working out how far to shift a depth range
	 * that is too wide.
	 */
	int sliceShift;

	/**
	 * Row length of overflowSlices as built in the constructor.
	 */
	int overflowSize;
	/**
	 * Spill rows handed out so far in the current batch; reset to 0 at the start of each batch.
	 */
	int overflowUsed;
	/**
	 * Number of spill rows; once all are taken, further quads for full slices are dropped.
	 */
	int overflowCapacity;

	/**
	 * Creates the vertex buffer and its three attribute bindings. 196584 is 24 × 8191: the
	 * per-vertex size buildAndDrawQuads writes, times the same 8191 as the depths array.
	 */
	void allocateBuffers(GlToolkit renderer) {
		vertexBuffer = renderer.createVertexBuffer(24, (byte[]) null, 196584, true);

		// The last two arguments, 2/0, 3/8 and 4/20, match each vertex as written: two floats at
		// byte 0, three floats at byte 8 and four colour bytes at byte 20, 24 bytes in all.
		texCoordBinding = new TextureBinding(vertexBuffer, 5126, 2, 0);
		positionBinding = new TextureBinding(vertexBuffer, 5126, 3, 8);
		colourBinding = new TextureBinding(vertexBuffer, 5121, 4, 20);
	}

	/**
	 * Same buffer and bindings as allocateBuffers; calling it again replaces the previous
	 * vertexBuffer and bindings.
	 */
	void allocateBuffersAlt(GlToolkit renderer) {
		vertexBuffer = renderer.createVertexBuffer(24, (byte[]) null, 196584, true);

		texCoordBinding = new TextureBinding(vertexBuffer, 5126, 2, 0);
		positionBinding = new TextureBinding(vertexBuffer, 5126, 3, 8);
		colourBinding = new TextureBinding(vertexBuffer, 5121, 4, 20);
	}

	/**
	 * Draws every particle in colourUtils.linkedRing as a camera-facing quad. Consecutive particles
	 * that share texture and smoothing form a batch, and each batch is bucketed by depth and drawn
	 * from the highest slice down. Does nothing without a camera matrix.
	 */
	void renderSortedQuads(GlToolkit renderer, ColourUtils colourUtils) {
		// Without a camera matrix no depth can be computed, so nothing is drawn and no pass state
		// is changed.
		if (renderer.cameraMatrix != null) {
			// Must come before any drawing: it stores the line width that smoothed batches and
			// endQuadPass later restore.
			beginQuadPass(renderer);

			// Elements 2, 6, 10 and 14 form one row of the camera matrix; its dot product with a
			// position, plus the last term, is the depth used for sorting.
			float dotX = renderer.cameraMatrix.values[2];
			float dotY = renderer.cameraMatrix.values[6];
			float dotZ = renderer.cameraMatrix.values[10];
			float dotW = renderer.cameraMatrix.values[14];

			// Any exception in either walk or in drawing is caught and ignored, so endQuadPass
			// still runs afterwards.
			try {
				int depthIndex = 0;
				// maxDepth starts at 0 rather than Integer.MIN_VALUE, so it never falls below 0,
				// even when every depth is negative.
				int minDepth = Integer.MAX_VALUE;
				int maxDepth = 0;

				LinkedNode sentinel = colourUtils.linkedRing.sentinel;

				// First walk: all depths and the full range are known before any batch is formed,
				// so one scale and one minDepth apply to every batch.
				for (LinkedNode node = sentinel.next; node != sentinel; node = node.next) {
					Particle quad = (Particle) node;

					// Positions lose their low 12 bits before use, e.g. x = 8192 becomes 2; the
					// float sum is truncated to an int.
					int depth = (int) (dotX * (quad.x >> 12) + dotY * (quad.y >> 12) + dotZ * (quad.z >> 12) + dotW);

					if (depth > maxDepth) {
						maxDepth = depth;
					}

					if (depth < minDepth) {
						minDepth = depth;
					}

					// Stored in ring order. The second walk reads depths by the same running
					// index, so the ring must not change between the two walks.
					depths[depthIndex++] = depth;
				}

				// Scale the depth range down so it fits into the slice buckets
				int spanDepth = maxDepth - minDepth;
				int shift;
				// The +2 keeps the largest slice index, span >> shift, below spanDepth, which is
				// how many slices get cleared and drawn. Example: a span of 100 gives 102 ≤ 1600,
				// so shift stays 0, spanDepth becomes 102, and a quad at minDepth + 37 lands in
				// slice 37.
				if (spanDepth + 2 > sliceCount) {
					shift = 1 + BitUtil.bitsNeeded(spanDepth, (byte) 0) - sliceShift;
					spanDepth >>= shift;
					spanDepth += 2;
				} else {
					shift = 0;
					spanDepth += 2;
				}

				// The second walk restarts at the first node with depthIndex back at 0, so each
				// node meets its own depth.
				LinkedNode current = sentinel.next;
				depthIndex = 0;

				// -2 only seeds the variable; the first quad overwrites it because firstItem
				// starts true.
				int lastTexture = -2;
				boolean hasSmoothing = true;
				boolean firstItem = true;

				// Each pass of this loop collects one batch and draws it; the loop ends when the
				// walk reaches the sentinel.
				while (current != sentinel) {
					// Per-batch reset. Only the first spanDepth slice counts need clearing,
					// because no slice index in this call reaches past them.
					overflowUsed = 0;
					
					for (int i = 0; i < spanDepth; i++) {
						sliceCounts[i] = 0;
					}

					// Every spill-row count is cleared, since any of the overflowCapacity rows may
					// be handed out in this batch.
					for (int i = 0; i < overflowCapacity; i++) {
						overflowCounts[i] = 0;
					}
					
					while (true) {
						if (current == sentinel) {
							break;
						}

						Particle quad = (Particle) current;

						// True on the very first quad and on the first quad after a batch break,
						// so that quad sets the new batch's texture and smoothing.
						if (firstItem) {
							lastTexture = quad.textureId;
							hasSmoothing = quad.smoothing;
							firstItem = false;
						}

						// A change of texture or smoothing ends the current batch
						if (depthIndex > 0 && (lastTexture != quad.textureId || hasSmoothing != quad.smoothing)) {
							// The breaking quad is not consumed: current and depthIndex stay on
							// it, and firstItem makes it the first quad of the next batch.
							firstItem = true;
							break;
						}

						// Subtraction binds before the shift. Example: minDepth 500, shift 2 and
						// depth 531 give 31 >> 2 = slice 7.
						int slice = depths[depthIndex++] - minDepth >> shift;

						// A quad whose slice is sliceCount or more is skipped and not drawn.
						if (slice < sliceCount) {
							if (sliceCounts[slice] < sliceCapacity) {
								// The slot index is the current count, so a row fills in walk
								// order.
								slices[slice][sliceCounts[slice]++] = quad;
							} else {
								// Full slices spill into an overflow row; the count then encodes that row's index
								if (sliceCounts[slice] == sliceCapacity) {
									// With every spill row taken, the quad is dropped; depthIndex
									// has already moved past it, so later depths stay aligned.
									if (overflowUsed == overflowCapacity) {
										current = current.next;
										continue;
									}

									// Example: with sliceCapacity 64, the first slice to fill
									// becomes 64 + 1 + 0 = 65, meaning spill row 0; the next slice
									// to fill becomes 66, meaning row 1.
									sliceCounts[slice] += 1 + overflowUsed++;
								}

								// count - sliceCapacity - 1 recovers the spill row, and that row's
								// own count gives its next free slot.
								overflowSlices[sliceCounts[slice] - sliceCapacity - 1][overflowCounts[sliceCounts[slice] - sliceCapacity - 1]++] = quad;
							}
						}

						current = current.next;
					}

					// Negative texture ids are passed on as -1.
					if (lastTexture >= 0) {
						renderer.setTexture(lastTexture);
					} else {
						renderer.setTexture(-1);
					}

					// Smoothed batches get the width saved at pass start, others get 1.0;
					// setLineWidth is called only when the width actually differs.
					if (hasSmoothing) {
						if (renderer.lineWidth != savedLineWidth) {
							renderer.setLineWidth(savedLineWidth);
						}
					} else if (renderer.lineWidth != 1.0F) {
						renderer.setLineWidth(1.0F);
					}

					// Drawn before the next batch is collected, because the slice and spill arrays
					// are reused for every batch.
					buildAndDrawQuads(renderer, spanDepth);
				}

			} catch (Exception ex) {
			}

			// Runs both after normal completion and after a caught exception.
			endQuadPass(renderer);
		}
	}

	/**
	 * Sizes every sorting array up front; vertexBuffer and the bindings wait for an
	 * allocateBuffers call, which needs a GlToolkit.
	 */
	QuadBatchRenderer() {
		// 786336 is 8191 × 96, and 96 bytes is one quad of four 24-byte vertices, so the writer
		// holds 8191 quads.
		vertexWriter = new BelrebexBuffer(786336);
		overflowCapacity = 64;
		overflowSize = 768;
		sliceCount = 1600;
		// Must come from the same 1600 as sliceCount, since the shift formula in the render
		// methods subtracts it.
		sliceShift = BitUtil.bitsNeeded(1600, (byte) 0);
		sliceCapacity = 64;
		// One entry per ring node; the render methods index it without a bound check of their own.
		depths = new int[8191];
		sliceCounts = new int[1600];
		overflowCounts = new int[64];
		// slices is sliceCount × sliceCapacity and overflowSlices is overflowCapacity ×
		// overflowSize, matching the fields set above.
		slices = new Particle[1600][64];
		overflowSlices = new Particle[64][768];
		overflowUsed = 0;
	}

	/**
	 * Opens a pass: saves the line width, resets renderer state, then disables capabilities 16384
	 * and 16385 and the renderer's lighting. Pair it with endQuadPass, which turns them back on.
	 */
	void beginQuadPass(GlToolkit renderer) {
		// Read before resetState, so the width in force before the reset is the one later
		// restored.
		savedLineWidth = renderer.lineWidth;

		renderer.resetState();

		OpenGL.glDisable(16384);
		OpenGL.glDisable(16385);
		renderer.setLightingEnabled(false);

		// One fixed normal, (0, -1, 0), serves every quad in the pass, since the vertex layout
		// carries none.
		OpenGL.glNormal3f(0.0F, -1.0F, 0.0F);
	}

	/**
	 * Closes a pass opened by beginQuadPass: lighting and the same two capabilities are enabled
	 * whatever their state was before the pass.
	 */
	void endQuadPass(GlToolkit renderer) {
		renderer.setLightingEnabled(true);
		OpenGL.glEnable(16384);
		OpenGL.glEnable(16385);

		// Restores the width saved at pass start, which a non-smoothed batch may have set to 1.0.
		if (renderer.lineWidth != savedLineWidth) {
			renderer.setLineWidth(savedLineWidth);
		}
	}

	/**
	 * Same steps as endQuadPass.
	 */
	void endQuadPassAlt(GlToolkit renderer) {
		renderer.setLightingEnabled(true);
		OpenGL.glEnable(16384);
		OpenGL.glEnable(16385);

		if (renderer.lineWidth != savedLineWidth) {
			renderer.setLineWidth(savedLineWidth);
		}
	}

	/**
	 * Same buffer and bindings as allocateBuffers.
	 */
	void allocateBuffersB(GlToolkit renderer) {
		vertexBuffer = renderer.createVertexBuffer(24, (byte[]) null, 196584, true);

		texCoordBinding = new TextureBinding(vertexBuffer, 5126, 2, 0);
		positionBinding = new TextureBinding(vertexBuffer, 5126, 3, 8);
		colourBinding = new TextureBinding(vertexBuffer, 5121, 4, 20);
	}

	/**
	 * Same buffer and bindings as allocateBuffers; the earlier vertexBuffer reference is replaced.
	 */
	void allocateBuffersC(GlToolkit renderer) {
		vertexBuffer = renderer.createVertexBuffer(24, (byte[]) null, 196584, true);

		texCoordBinding = new TextureBinding(vertexBuffer, 5126, 2, 0);
		positionBinding = new TextureBinding(vertexBuffer, 5126, 3, 8);
		colourBinding = new TextureBinding(vertexBuffer, 5121, 4, 20);
	}

	/**
	 * Same steps as beginQuadPass, writing the same static savedLineWidth.
	 */
	void beginQuadPassB(GlToolkit renderer) {
		savedLineWidth = renderer.lineWidth;

		renderer.resetState();

		OpenGL.glDisable(16384);
		OpenGL.glDisable(16385);
		renderer.setLightingEnabled(false);

		OpenGL.glNormal3f(0.0F, -1.0F, 0.0F);
	}

	/**
	 * Same buffer and bindings as allocateBuffers.
	 */
	void allocateBuffersD(GlToolkit renderer) {
		vertexBuffer = renderer.createVertexBuffer(24, (byte[]) null, 196584, true);

		texCoordBinding = new TextureBinding(vertexBuffer, 5126, 2, 0);
		positionBinding = new TextureBinding(vertexBuffer, 5126, 3, 8);
		colourBinding = new TextureBinding(vertexBuffer, 5121, 4, 20);
	}

	/**
	 * Same steps as endQuadPass.
	 */
	void endQuadPassB(GlToolkit renderer) {
		renderer.setLightingEnabled(true);
		OpenGL.glEnable(16384);
		OpenGL.glEnable(16385);

		if (renderer.lineWidth != savedLineWidth) {
			renderer.setLineWidth(savedLineWidth);
		}
	}

	/**
	 * Same buffer and bindings as allocateBuffers.
	 */
	void allocateBuffersE(GlToolkit renderer) {
		vertexBuffer = renderer.createVertexBuffer(24, (byte[]) null, 196584, true);

		texCoordBinding = new TextureBinding(vertexBuffer, 5126, 2, 0);
		positionBinding = new TextureBinding(vertexBuffer, 5126, 3, 8);
		colourBinding = new TextureBinding(vertexBuffer, 5121, 4, 20);
	}

	/**
	 * Same buffer and bindings as allocateBuffers.
	 */
	void allocateBuffersF(GlToolkit renderer) {
		vertexBuffer = renderer.createVertexBuffer(24, (byte[]) null, 196584, true);

		texCoordBinding = new TextureBinding(vertexBuffer, 5126, 2, 0);
		positionBinding = new TextureBinding(vertexBuffer, 5126, 3, 8);
		colourBinding = new TextureBinding(vertexBuffer, 5121, 4, 20);
	}

	/**
	 * Same buffer and bindings as allocateBuffers.
	 */
	void allocateBuffersG(GlToolkit renderer) {
		vertexBuffer = renderer.createVertexBuffer(24, (byte[]) null, 196584, true);

		texCoordBinding = new TextureBinding(vertexBuffer, 5126, 2, 0);
		positionBinding = new TextureBinding(vertexBuffer, 5126, 3, 8);
		colourBinding = new TextureBinding(vertexBuffer, 5121, 4, 20);
	}

	/**
	 * Same steps as beginQuadPass.
	 */
	void beginQuadPassC(GlToolkit renderer) {
		savedLineWidth = renderer.lineWidth;

		renderer.resetState();

		OpenGL.glDisable(16384);
		OpenGL.glDisable(16385);
		renderer.setLightingEnabled(false);

		OpenGL.glNormal3f(0.0F, -1.0F, 0.0F);
	}

	/**
	 * Same steps as beginQuadPass.
	 */
	void beginQuadPassD(GlToolkit renderer) {
		savedLineWidth = renderer.lineWidth;

		renderer.resetState();

		OpenGL.glDisable(16384);
		OpenGL.glDisable(16385);
		renderer.setLightingEnabled(false);

		OpenGL.glNormal3f(0.0F, -1.0F, 0.0F);
	}

	/**
	 * Writes four vertices per queued quad into vertexWriter and draws them all in one call.
	 * slicesToDraw is the spanDepth the caller bucketed with, so only slices it cleared are read.
	 */
	void buildAndDrawQuads(GlToolkit renderer, int slicesToDraw) {
		// Read from GL state on every call; elements 0, 4, 8 form one axis (r) and 1, 5, 9 another
		// (u) for unrotated quads.
		OpenGL.glGetFloatv(2982, modelViewMatrix, 0);
		float rX1 = modelViewMatrix[0];
		float rY1 = modelViewMatrix[4];
		float rZ1 = modelViewMatrix[8];
		float uX1 = modelViewMatrix[1];
		float uY1 = modelViewMatrix[5];
		float uZ1 = modelViewMatrix[9];

		// Precomputed corner directions r+u, r-u and u-r; each unrotated corner is the position
		// plus one of these, or minus r+u, times halfSize.
		float rUX = rX1 + uX1;
		float rUY = rY1 + uY1;
		float rUZ = rZ1 + uZ1;
		float rMUX = rX1 - uX1;
		float rMUY = rY1 - uY1;
		float rMUZ = rZ1 - uZ1;
		float rMUXb = uX1 - rX1;
		float rMUYb = uY1 - rY1;
		float rMUZb = uZ1 - rZ1;

		// Output arrays for transformVector in the rotated path, reused for every quad in this
		// call.
		float[] rTemp = new float[3];
		float[] uTemp = new float[3];

		// Refreshed from viewMatrix on every call; each rotated quad multiplies its own matrix by
		// it.
		renderer.billboardMatrix.copyFrom(renderer.viewMatrix);

		// Rewinding drops the previous batch, so everything written below belongs to this batch
		// only.
		vertexWriter.position = 0;

		// Float byte order follows renderer.littleEndian, and the two branches are otherwise
		// identical. Colour is written one byte at a time, so it needs no swap.
		if (renderer.littleEndian) {
			// Slices run from the highest index down, so quads with larger depth values are
			// written, and drawn, first.
			for (int i = slicesToDraw - 1; i >= 0; i--) {
				// Counts above sliceCapacity encode a spill row, so the in-row count is clamped;
				// e.g. 65 reads as 64 quads here plus spill row 0 below.
				int count = sliceCounts[i] > sliceCapacity ? sliceCapacity : sliceCounts[i];

				if (count > 0) {
					// Within a slice, quads go out in the reverse of their insertion order.
					for (int j = count - 1; j >= 0; j--) {
						Particle quad = slices[i][j];

						// Example: 0x80FF4020 gives R 0xFF, G 0x40, B 0x20 and A 0x80, written in
						// that order.
						int packedColour = quad.colour;
						byte colourR = (byte) (packedColour >> 16);
						byte colourG = (byte) (packedColour >> 8);
						byte colourB = (byte) packedColour;
						byte colourA = (byte) (packedColour >>> 24);

						// Position and size lose their low 12 bits here, as in the depth
						// computation; halfSize stays an int.
						float posX = quad.x >> 12;
						float posY = quad.y >> 12;
						float posZ = quad.z >> 12;

						int halfSize = quad.size >> 12;

						// Rotated quads take their corner offsets from particleMatrix; halfSize
						// reaches them only through setTransform, since the offsets below are not
						// multiplied by it.
						if (quad.rotation != 0) {
							renderer.particleMatrix.setTransform(quad.rotation, halfSize, halfSize, 0.0F, 0.0F, 0.0F);
							renderer.particleMatrix.multiply(renderer.billboardMatrix);

							// rTemp and uTemp receive the transformed unit X and Y axes, the
							// per-quad r and u offsets.
							renderer.particleMatrix.transformVector(1.0F, 0.0F, 0.0F, rTemp);

							renderer.particleMatrix.transformVector(0.0F, 1.0F, 0.0F, uTemp);

							// Each vertex is texture u, v, then x, y, z, then R, G, B, A, which is
							// 24 bytes and matches the bindings. Corners get texture (0,0), (0,1),
							// (1,1), (1,0) at pos - r - u, pos - r + u, pos + r + u and pos + r -
							// u.
							vertexWriter.writeFloatLE(0.0F);
							vertexWriter.writeFloatLE(0.0F);
							vertexWriter.writeFloatLE(posX - rTemp[0] - uTemp[0]);
							vertexWriter.writeFloatLE(posY - rTemp[1] - uTemp[1]);
							vertexWriter.writeFloatLE(posZ - rTemp[2] - uTemp[2]);
							vertexWriter.writeByteRaw(colourR, 1302373931);
							vertexWriter.writeByteRaw(colourG, 1302373931);
							vertexWriter.writeByteRaw(colourB, 1302373931);
							vertexWriter.writeByteRaw(colourA, 1302373931);

							vertexWriter.writeFloatLE(0.0F);
							vertexWriter.writeFloatLE(1.0F);
							vertexWriter.writeFloatLE(posX - rTemp[0] + uTemp[0]);
							vertexWriter.writeFloatLE(posY - rTemp[1] + uTemp[1]);
							vertexWriter.writeFloatLE(posZ - rTemp[2] + uTemp[2]);
							vertexWriter.writeByteRaw(colourR, 1302373931);
							vertexWriter.writeByteRaw(colourG, 1302373931);
							vertexWriter.writeByteRaw(colourB, 1302373931);
							vertexWriter.writeByteRaw(colourA, 1302373931);

							vertexWriter.writeFloatLE(1.0F);
							vertexWriter.writeFloatLE(1.0F);
							vertexWriter.writeFloatLE(posX + rTemp[0] + uTemp[0]);
							vertexWriter.writeFloatLE(posY + rTemp[1] + uTemp[1]);
							vertexWriter.writeFloatLE(posZ + rTemp[2] + uTemp[2]);
							vertexWriter.writeByteRaw(colourR, 1302373931);
							vertexWriter.writeByteRaw(colourG, 1302373931);
							vertexWriter.writeByteRaw(colourB, 1302373931);
							vertexWriter.writeByteRaw(colourA, 1302373931);

							vertexWriter.writeFloatLE(1.0F);
							vertexWriter.writeFloatLE(0.0F);
							vertexWriter.writeFloatLE(posX + rTemp[0] - uTemp[0]);
							vertexWriter.writeFloatLE(posY + rTemp[1] - uTemp[1]);
							vertexWriter.writeFloatLE(posZ + rTemp[2] - uTemp[2]);
							vertexWriter.writeByteRaw(colourR, 1302373931);
							vertexWriter.writeByteRaw(colourG, 1302373931);
							vertexWriter.writeByteRaw(colourB, 1302373931);
							vertexWriter.writeByteRaw(colourA, 1302373931);
						} else {
							// Unrotated corners in the same order: pos - (r+u)h, pos + (u-r)h, pos
							// + (r+u)h, pos + (r-u)h, with h as halfSize. With h = 4, r = (1,0,0)
							// and u = (0,1,0), the first corner sits at pos + (-4, -4, 0).
							vertexWriter.writeFloatLE(0.0F);
							vertexWriter.writeFloatLE(0.0F);
							vertexWriter.writeFloatLE(posX + rUX * -halfSize);
							vertexWriter.writeFloatLE(posY + rUY * -halfSize);
							vertexWriter.writeFloatLE(posZ + rUZ * -halfSize);
							vertexWriter.writeByteRaw(colourR, 1302373931);
							vertexWriter.writeByteRaw(colourG, 1302373931);
							vertexWriter.writeByteRaw(colourB, 1302373931);
							vertexWriter.writeByteRaw(colourA, 1302373931);

							vertexWriter.writeFloatLE(0.0F);
							vertexWriter.writeFloatLE(1.0F);
							vertexWriter.writeFloatLE(posX + rMUXb * halfSize);
							vertexWriter.writeFloatLE(posY + rMUYb * halfSize);
							vertexWriter.writeFloatLE(posZ + rMUZb * halfSize);
							vertexWriter.writeByteRaw(colourR, 1302373931);
							vertexWriter.writeByteRaw(colourG, 1302373931);
							vertexWriter.writeByteRaw(colourB, 1302373931);
							vertexWriter.writeByteRaw(colourA, 1302373931);

							vertexWriter.writeFloatLE(1.0F);
							vertexWriter.writeFloatLE(1.0F);
							vertexWriter.writeFloatLE(posX + rUX * halfSize);
							vertexWriter.writeFloatLE(posY + rUY * halfSize);
							vertexWriter.writeFloatLE(posZ + rUZ * halfSize);
							vertexWriter.writeByteRaw(colourR, 1302373931);
							vertexWriter.writeByteRaw(colourG, 1302373931);
							vertexWriter.writeByteRaw(colourB, 1302373931);
							vertexWriter.writeByteRaw(colourA, 1302373931);

							vertexWriter.writeFloatLE(1.0F);
							vertexWriter.writeFloatLE(0.0F);
							vertexWriter.writeFloatLE(posX + rMUX * halfSize);
							vertexWriter.writeFloatLE(posY + rMUY * halfSize);
							vertexWriter.writeFloatLE(posZ + rMUZ * halfSize);
							vertexWriter.writeByteRaw(colourR, 1302373931);
							vertexWriter.writeByteRaw(colourG, 1302373931);
							vertexWriter.writeByteRaw(colourB, 1302373931);
							vertexWriter.writeByteRaw(colourA, 1302373931);
						}
					}

					// A count above sliceCapacity means the rest of this slice sits in a spill
					// row, drawn after the in-row quads and also in reverse.
					if (sliceCounts[i] > sliceCapacity) {
						// Example: count 66 with sliceCapacity 64 gives row 66 - 64 - 1 = 1.
						int ovIndex = sliceCounts[i] - sliceCapacity - 1;

						for (int j = overflowCounts[ovIndex] - 1; j >= 0; j--) {
							Particle quad = overflowSlices[ovIndex][j];

							int packedColour = quad.colour;
							byte colourR = (byte) (packedColour >> 16);
							byte colourG = (byte) (packedColour >> 8);
							byte colourB = (byte) packedColour;
							byte colourA = (byte) (packedColour >>> 24);

							float posX = quad.x >> 12;
							float posY = quad.y >> 12;
							float posZ = quad.z >> 12;

							int halfSize = quad.size >> 12;

							// Same corner construction as for the in-row quads.
							if (quad.rotation != 0) {
								renderer.particleMatrix.setTransform(quad.rotation, halfSize, halfSize, 0.0F, 0.0F, 0.0F);
								renderer.particleMatrix.multiply(renderer.billboardMatrix);

								renderer.particleMatrix.transformVector(1.0F, 0.0F, 0.0F, rTemp);

								renderer.particleMatrix.transformVector(0.0F, 1.0F, 0.0F, uTemp);

								vertexWriter.writeFloatLE(0.0F);
								vertexWriter.writeFloatLE(0.0F);
								vertexWriter.writeFloatLE(posX - rTemp[0] - uTemp[0]);
								vertexWriter.writeFloatLE(posY - rTemp[1] - uTemp[1]);
								vertexWriter.writeFloatLE(posZ - rTemp[2] - uTemp[2]);
								vertexWriter.writeByteRaw(colourR, 1302373931);
								vertexWriter.writeByteRaw(colourG, 1302373931);
								vertexWriter.writeByteRaw(colourB, 1302373931);
								vertexWriter.writeByteRaw(colourA, 1302373931);

								vertexWriter.writeFloatLE(0.0F);
								vertexWriter.writeFloatLE(1.0F);
								vertexWriter.writeFloatLE(posX - rTemp[0] + uTemp[0]);
								vertexWriter.writeFloatLE(posY - rTemp[1] + uTemp[1]);
								vertexWriter.writeFloatLE(posZ - rTemp[2] + uTemp[2]);
								vertexWriter.writeByteRaw(colourR, 1302373931);
								vertexWriter.writeByteRaw(colourG, 1302373931);
								vertexWriter.writeByteRaw(colourB, 1302373931);
								vertexWriter.writeByteRaw(colourA, 1302373931);

								vertexWriter.writeFloatLE(1.0F);
								vertexWriter.writeFloatLE(1.0F);
								vertexWriter.writeFloatLE(posX + rTemp[0] + uTemp[0]);
								vertexWriter.writeFloatLE(posY + rTemp[1] + uTemp[1]);
								vertexWriter.writeFloatLE(posZ + rTemp[2] + uTemp[2]);
								vertexWriter.writeByteRaw(colourR, 1302373931);
								vertexWriter.writeByteRaw(colourG, 1302373931);
								vertexWriter.writeByteRaw(colourB, 1302373931);
								vertexWriter.writeByteRaw(colourA, 1302373931);

								vertexWriter.writeFloatLE(1.0F);
								vertexWriter.writeFloatLE(0.0F);
								vertexWriter.writeFloatLE(posX + rTemp[0] - uTemp[0]);
								vertexWriter.writeFloatLE(posY + rTemp[1] - uTemp[1]);
								vertexWriter.writeFloatLE(posZ + rTemp[2] - uTemp[2]);
								vertexWriter.writeByteRaw(colourR, 1302373931);
								vertexWriter.writeByteRaw(colourG, 1302373931);
								vertexWriter.writeByteRaw(colourB, 1302373931);
								vertexWriter.writeByteRaw(colourA, 1302373931);
							} else {
								vertexWriter.writeFloatLE(0.0F);
								vertexWriter.writeFloatLE(0.0F);
								vertexWriter.writeFloatLE(posX + rUX * -halfSize);
								vertexWriter.writeFloatLE(posY + rUY * -halfSize);
								vertexWriter.writeFloatLE(posZ + rUZ * -halfSize);
								vertexWriter.writeByteRaw(colourR, 1302373931);
								vertexWriter.writeByteRaw(colourG, 1302373931);
								vertexWriter.writeByteRaw(colourB, 1302373931);
								vertexWriter.writeByteRaw(colourA, 1302373931);

								vertexWriter.writeFloatLE(0.0F);
								vertexWriter.writeFloatLE(1.0F);
								vertexWriter.writeFloatLE(posX + rMUXb * halfSize);
								vertexWriter.writeFloatLE(posY + rMUYb * halfSize);
								vertexWriter.writeFloatLE(posZ + rMUZb * halfSize);
								vertexWriter.writeByteRaw(colourR, 1302373931);
								vertexWriter.writeByteRaw(colourG, 1302373931);
								vertexWriter.writeByteRaw(colourB, 1302373931);
								vertexWriter.writeByteRaw(colourA, 1302373931);

								vertexWriter.writeFloatLE(1.0F);
								vertexWriter.writeFloatLE(1.0F);
								vertexWriter.writeFloatLE(posX + rUX * halfSize);
								vertexWriter.writeFloatLE(posY + rUY * halfSize);
								vertexWriter.writeFloatLE(posZ + rUZ * halfSize);
								vertexWriter.writeByteRaw(colourR, 1302373931);
								vertexWriter.writeByteRaw(colourG, 1302373931);
								vertexWriter.writeByteRaw(colourB, 1302373931);
								vertexWriter.writeByteRaw(colourA, 1302373931);

								vertexWriter.writeFloatLE(1.0F);
								vertexWriter.writeFloatLE(0.0F);
								vertexWriter.writeFloatLE(posX + rMUX * halfSize);
								vertexWriter.writeFloatLE(posY + rMUY * halfSize);
								vertexWriter.writeFloatLE(posZ + rMUZ * halfSize);
								vertexWriter.writeByteRaw(colourR, 1302373931);
								vertexWriter.writeByteRaw(colourG, 1302373931);
								vertexWriter.writeByteRaw(colourB, 1302373931);
								vertexWriter.writeByteRaw(colourA, 1302373931);
							}
						}
					}
				}
			}
		} else {
			// Same traversal as the little-endian branch; only writeFloatBE differs.
			for (int i = slicesToDraw - 1; i >= 0; i--) {
				int count = sliceCounts[i] > sliceCapacity ? sliceCapacity : sliceCounts[i];

				if (count > 0) {
					for (int j = count - 1; j >= 0; j--) {
						Particle quad = slices[i][j];

						int packedColour = quad.colour;
						byte colourR = (byte) (packedColour >> 16);
						byte colourG = (byte) (packedColour >> 8);
						byte colourB = (byte) packedColour;
						byte colourA = (byte) (packedColour >>> 24);

						float posX = quad.x >> 12;
						float posY = quad.y >> 12;
						float posZ = quad.z >> 12;

						int halfSize = quad.size >> 12;

						if (quad.rotation != 0) {
							renderer.particleMatrix.setTransform(quad.rotation, halfSize, halfSize, 0.0F, 0.0F, 0.0F);
							renderer.particleMatrix.multiply(renderer.billboardMatrix);

							renderer.particleMatrix.transformVector(1.0F, 0.0F, 0.0F, rTemp);

							renderer.particleMatrix.transformVector(0.0F, 1.0F, 0.0F, uTemp);

							// Big-endian floats with the same field order and corner order as
							// above.
							vertexWriter.writeFloatBE(0.0F);
							vertexWriter.writeFloatBE(0.0F);
							vertexWriter.writeFloatBE(posX - rTemp[0] - uTemp[0]);
							vertexWriter.writeFloatBE(posY - rTemp[1] - uTemp[1]);
							vertexWriter.writeFloatBE(posZ - rTemp[2] - uTemp[2]);
							vertexWriter.writeByteRaw(colourR, 1302373931);
							vertexWriter.writeByteRaw(colourG, 1302373931);
							vertexWriter.writeByteRaw(colourB, 1302373931);
							vertexWriter.writeByteRaw(colourA, 1302373931);

							vertexWriter.writeFloatBE(0.0F);
							vertexWriter.writeFloatBE(1.0F);
							vertexWriter.writeFloatBE(posX - rTemp[0] + uTemp[0]);
							vertexWriter.writeFloatBE(posY - rTemp[1] + uTemp[1]);
							vertexWriter.writeFloatBE(posZ - rTemp[2] + uTemp[2]);
							vertexWriter.writeByteRaw(colourR, 1302373931);
							vertexWriter.writeByteRaw(colourG, 1302373931);
							vertexWriter.writeByteRaw(colourB, 1302373931);
							vertexWriter.writeByteRaw(colourA, 1302373931);

							vertexWriter.writeFloatBE(1.0F);
							vertexWriter.writeFloatBE(1.0F);
							vertexWriter.writeFloatBE(posX + rTemp[0] + uTemp[0]);
							vertexWriter.writeFloatBE(posY + rTemp[1] + uTemp[1]);
							vertexWriter.writeFloatBE(posZ + rTemp[2] + uTemp[2]);
							vertexWriter.writeByteRaw(colourR, 1302373931);
							vertexWriter.writeByteRaw(colourG, 1302373931);
							vertexWriter.writeByteRaw(colourB, 1302373931);
							vertexWriter.writeByteRaw(colourA, 1302373931);

							vertexWriter.writeFloatBE(1.0F);
							vertexWriter.writeFloatBE(0.0F);
							vertexWriter.writeFloatBE(posX + rTemp[0] - uTemp[0]);
							vertexWriter.writeFloatBE(posY + rTemp[1] - uTemp[1]);
							vertexWriter.writeFloatBE(posZ + rTemp[2] - uTemp[2]);
							vertexWriter.writeByteRaw(colourR, 1302373931);
							vertexWriter.writeByteRaw(colourG, 1302373931);
							vertexWriter.writeByteRaw(colourB, 1302373931);
							vertexWriter.writeByteRaw(colourA, 1302373931);
						} else {
							vertexWriter.writeFloatBE(0.0F);
							vertexWriter.writeFloatBE(0.0F);
							vertexWriter.writeFloatBE(posX + rUX * -halfSize);
							vertexWriter.writeFloatBE(posY + rUY * -halfSize);
							vertexWriter.writeFloatBE(posZ + rUZ * -halfSize);
							vertexWriter.writeByteRaw(colourR, 1302373931);
							vertexWriter.writeByteRaw(colourG, 1302373931);
							vertexWriter.writeByteRaw(colourB, 1302373931);
							vertexWriter.writeByteRaw(colourA, 1302373931);

							vertexWriter.writeFloatBE(0.0F);
							vertexWriter.writeFloatBE(1.0F);
							vertexWriter.writeFloatBE(posX + rMUXb * halfSize);
							vertexWriter.writeFloatBE(posY + rMUYb * halfSize);
							vertexWriter.writeFloatBE(posZ + rMUZb * halfSize);
							vertexWriter.writeByteRaw(colourR, 1302373931);
							vertexWriter.writeByteRaw(colourG, 1302373931);
							vertexWriter.writeByteRaw(colourB, 1302373931);
							vertexWriter.writeByteRaw(colourA, 1302373931);

							vertexWriter.writeFloatBE(1.0F);
							vertexWriter.writeFloatBE(1.0F);
							vertexWriter.writeFloatBE(posX + rUX * halfSize);
							vertexWriter.writeFloatBE(posY + rUY * halfSize);
							vertexWriter.writeFloatBE(posZ + rUZ * halfSize);
							vertexWriter.writeByteRaw(colourR, 1302373931);
							vertexWriter.writeByteRaw(colourG, 1302373931);
							vertexWriter.writeByteRaw(colourB, 1302373931);
							vertexWriter.writeByteRaw(colourA, 1302373931);

							vertexWriter.writeFloatBE(1.0F);
							vertexWriter.writeFloatBE(0.0F);
							vertexWriter.writeFloatBE(posX + rMUX * halfSize);
							vertexWriter.writeFloatBE(posY + rMUY * halfSize);
							vertexWriter.writeFloatBE(posZ + rMUZ * halfSize);
							vertexWriter.writeByteRaw(colourR, 1302373931);
							vertexWriter.writeByteRaw(colourG, 1302373931);
							vertexWriter.writeByteRaw(colourB, 1302373931);
							vertexWriter.writeByteRaw(colourA, 1302373931);
						}
					}

					// Spill rows again follow the slice's in-row quads.
					if (sliceCounts[i] > sliceCapacity) {
						int ovIndex = sliceCounts[i] - sliceCapacity - 1;

						for (int j = overflowCounts[ovIndex] - 1; j >= 0; j--) {
							Particle quad = overflowSlices[ovIndex][j];

							int packedColour = quad.colour;
							byte colourR = (byte) (packedColour >> 16);
							byte colourG = (byte) (packedColour >> 8);
							byte colourB = (byte) packedColour;
							byte colourA = (byte) (packedColour >>> 24);

							float posX = quad.x >> 12;
							float posY = quad.y >> 12;
							float posZ = quad.z >> 12;

							int halfSize = quad.size >> 12;

							if (quad.rotation != 0) {
								renderer.particleMatrix.setTransform(quad.rotation, halfSize, halfSize, 0.0F, 0.0F, 0.0F);
								renderer.particleMatrix.multiply(renderer.billboardMatrix);

								renderer.particleMatrix.transformVector(1.0F, 0.0F, 0.0F, rTemp);

								renderer.particleMatrix.transformVector(0.0F, 1.0F, 0.0F, uTemp);

								vertexWriter.writeFloatBE(0.0F);
								vertexWriter.writeFloatBE(0.0F);
								vertexWriter.writeFloatBE(posX - rTemp[0] - uTemp[0]);
								vertexWriter.writeFloatBE(posY - rTemp[1] - uTemp[1]);
								vertexWriter.writeFloatBE(posZ - rTemp[2] - uTemp[2]);
								vertexWriter.writeByteRaw(colourR, 1302373931);
								vertexWriter.writeByteRaw(colourG, 1302373931);
								vertexWriter.writeByteRaw(colourB, 1302373931);
								vertexWriter.writeByteRaw(colourA, 1302373931);

								vertexWriter.writeFloatBE(0.0F);
								vertexWriter.writeFloatBE(1.0F);
								vertexWriter.writeFloatBE(posX - rTemp[0] + uTemp[0]);
								vertexWriter.writeFloatBE(posY - rTemp[1] + uTemp[1]);
								vertexWriter.writeFloatBE(posZ - rTemp[2] + uTemp[2]);
								vertexWriter.writeByteRaw(colourR, 1302373931);
								vertexWriter.writeByteRaw(colourG, 1302373931);
								vertexWriter.writeByteRaw(colourB, 1302373931);
								vertexWriter.writeByteRaw(colourA, 1302373931);

								vertexWriter.writeFloatBE(1.0F);
								vertexWriter.writeFloatBE(1.0F);
								vertexWriter.writeFloatBE(posX + rTemp[0] + uTemp[0]);
								vertexWriter.writeFloatBE(posY + rTemp[1] + uTemp[1]);
								vertexWriter.writeFloatBE(posZ + rTemp[2] + uTemp[2]);
								vertexWriter.writeByteRaw(colourR, 1302373931);
								vertexWriter.writeByteRaw(colourG, 1302373931);
								vertexWriter.writeByteRaw(colourB, 1302373931);
								vertexWriter.writeByteRaw(colourA, 1302373931);

								vertexWriter.writeFloatBE(1.0F);
								vertexWriter.writeFloatBE(0.0F);
								vertexWriter.writeFloatBE(posX + rTemp[0] - uTemp[0]);
								vertexWriter.writeFloatBE(posY + rTemp[1] - uTemp[1]);
								vertexWriter.writeFloatBE(posZ + rTemp[2] - uTemp[2]);
								vertexWriter.writeByteRaw(colourR, 1302373931);
								vertexWriter.writeByteRaw(colourG, 1302373931);
								vertexWriter.writeByteRaw(colourB, 1302373931);
								vertexWriter.writeByteRaw(colourA, 1302373931);
							} else {
								vertexWriter.writeFloatBE(0.0F);
								vertexWriter.writeFloatBE(0.0F);
								vertexWriter.writeFloatBE(posX + rUX * -halfSize);
								vertexWriter.writeFloatBE(posY + rUY * -halfSize);
								vertexWriter.writeFloatBE(posZ + rUZ * -halfSize);
								vertexWriter.writeByteRaw(colourR, 1302373931);
								vertexWriter.writeByteRaw(colourG, 1302373931);
								vertexWriter.writeByteRaw(colourB, 1302373931);
								vertexWriter.writeByteRaw(colourA, 1302373931);

								vertexWriter.writeFloatBE(0.0F);
								vertexWriter.writeFloatBE(1.0F);
								vertexWriter.writeFloatBE(posX + rMUXb * halfSize);
								vertexWriter.writeFloatBE(posY + rMUYb * halfSize);
								vertexWriter.writeFloatBE(posZ + rMUZb * halfSize);
								vertexWriter.writeByteRaw(colourR, 1302373931);
								vertexWriter.writeByteRaw(colourG, 1302373931);
								vertexWriter.writeByteRaw(colourB, 1302373931);
								vertexWriter.writeByteRaw(colourA, 1302373931);

								vertexWriter.writeFloatBE(1.0F);
								vertexWriter.writeFloatBE(1.0F);
								vertexWriter.writeFloatBE(posX + rUX * halfSize);
								vertexWriter.writeFloatBE(posY + rUY * halfSize);
								vertexWriter.writeFloatBE(posZ + rUZ * halfSize);
								vertexWriter.writeByteRaw(colourR, 1302373931);
								vertexWriter.writeByteRaw(colourG, 1302373931);
								vertexWriter.writeByteRaw(colourB, 1302373931);
								vertexWriter.writeByteRaw(colourA, 1302373931);

								vertexWriter.writeFloatBE(1.0F);
								vertexWriter.writeFloatBE(0.0F);
								vertexWriter.writeFloatBE(posX + rMUX * halfSize);
								vertexWriter.writeFloatBE(posY + rMUY * halfSize);
								vertexWriter.writeFloatBE(posZ + rMUZ * halfSize);
								vertexWriter.writeByteRaw(colourR, 1302373931);
								vertexWriter.writeByteRaw(colourG, 1302373931);
								vertexWriter.writeByteRaw(colourB, 1302373931);
								vertexWriter.writeByteRaw(colourA, 1302373931);
							}
						}
					}
				}
			}
		}

		// position times this constant is used as the count of bytes written; an empty batch skips
		// both upload and draw.
		if (vertexWriter.position * -1961774223 != 0) {
			// Only the bytes written for this batch are uploaded.
			vertexBuffer.updateElements(24, vertexWriter.data, vertexWriter.position * -1961774223);
			// Attaches the position, colour and texture-coordinate bindings; the second slot is
			// passed as null.
			renderer.setVertexPointers(positionBinding, null, colourBinding, texCoordBinding);
			// The vertex count is bytes / 24, four per quad; e.g. 10 quads write 960 bytes and
			// draw 40 vertices.
			renderer.drawArrays(7, 0, vertexWriter.position * -1961774223 / 24);
		}
	}

	/**
	 * Same steps as beginQuadPass.
	 */
	void beginQuadPassE(GlToolkit renderer) {
		savedLineWidth = renderer.lineWidth;

		renderer.resetState();

		OpenGL.glDisable(16384);
		OpenGL.glDisable(16385);
		renderer.setLightingEnabled(false);

		OpenGL.glNormal3f(0.0F, -1.0F, 0.0F);
	}

	/**
	 * Same steps as renderSortedQuads: one depth walk, then per-batch bucketing and drawing
	 * between beginQuadPass and endQuadPass.
	 */
	void renderSortedQuadsVariant(GlToolkit renderer, ColourUtils colourUtils) {
		if (renderer.cameraMatrix != null) {
			beginQuadPass(renderer);

			float dotX = renderer.cameraMatrix.values[2];
			float dotY = renderer.cameraMatrix.values[6];
			float dotZ = renderer.cameraMatrix.values[10];
			float dotW = renderer.cameraMatrix.values[14];

			try {
				int depthIndex = 0;
				int minDepth = Integer.MAX_VALUE;
				int maxDepth = 0;

				LinkedNode sentinel = colourUtils.linkedRing.sentinel;

				for (LinkedNode node = sentinel.next; node != sentinel; node = node.next) {
					Particle quad = (Particle) node;

					// Depth from the same camera-matrix row, with positions shifted right by 12.
					int depth = (int) (dotX * (quad.x >> 12) + dotY * (quad.y >> 12) + dotZ * (quad.z >> 12) + dotW);

					if (depth > maxDepth) {
						maxDepth = depth;
					}

					if (depth < minDepth) {
						minDepth = depth;
					}

					depths[depthIndex++] = depth;
				}

				// Scale the depth range down so it fits into the slice buckets
				int spanDepth = maxDepth - minDepth;
				int shift;
				if (spanDepth + 2 > sliceCount) {
					// Same range scaling as renderSortedQuads; slice indices stay below spanDepth.
					shift = 1 + BitUtil.bitsNeeded(spanDepth, (byte) 0) - sliceShift;
					spanDepth >>= shift;
					spanDepth += 2;
				} else {
					shift = 0;
					spanDepth += 2;
				}

				LinkedNode current = sentinel.next;
				depthIndex = 0;

				int lastTexture = -2;
				boolean hasSmoothing = true;
				boolean firstItem = true;

				while (current != sentinel) {
					overflowUsed = 0;
					
					for (int i = 0; i < spanDepth; i++) {
						sliceCounts[i] = 0;
					}

					for (int i = 0; i < overflowCapacity; i++) {
						overflowCounts[i] = 0;
					}
					
					while (true) {
						if (current == sentinel) {
							break;
						}

						Particle quad = (Particle) current;

						if (firstItem) {
							lastTexture = quad.textureId;
							hasSmoothing = quad.smoothing;
							firstItem = false;
						}

						// A change of texture or smoothing ends the current batch
						if (depthIndex > 0 && (lastTexture != quad.textureId || hasSmoothing != quad.smoothing)) {
							// The breaking quad seeds the next batch.
							firstItem = true;
							break;
						}

						int slice = depths[depthIndex++] - minDepth >> shift;

						if (slice < sliceCount) {
							if (sliceCounts[slice] < sliceCapacity) {
								slices[slice][sliceCounts[slice]++] = quad;
							} else {
								// Full slices spill into an overflow row; the count then encodes that row's index
								if (sliceCounts[slice] == sliceCapacity) {
									if (overflowUsed == overflowCapacity) {
										current = current.next;
										continue;
									}

									// The first spill for a slice sets its count to sliceCapacity
									// + 1 + the row handed out.
									sliceCounts[slice] += 1 + overflowUsed++;
								}

								overflowSlices[sliceCounts[slice] - sliceCapacity - 1][overflowCounts[sliceCounts[slice] - sliceCapacity - 1]++] = quad;
							}
						}

						current = current.next;
					}

					if (lastTexture >= 0) {
						renderer.setTexture(lastTexture);
					} else {
						renderer.setTexture(-1);
					}

					if (hasSmoothing) {
						if (renderer.lineWidth != savedLineWidth) {
							renderer.setLineWidth(savedLineWidth);
						}
					} else if (renderer.lineWidth != 1.0F) {
						renderer.setLineWidth(1.0F);
					}

					// One draw per batch, highest slice first.
					buildAndDrawQuads(renderer, spanDepth);
				}

			} catch (Exception ex) {
			}

			endQuadPass(renderer);
		}
	}

	/**
	 * Same steps as renderSortedQuads, including the same pass bracketing and the caught
	 * exceptions.
	 */
	void renderSortedQuadsAlt(GlToolkit renderer, ColourUtils colourUtils) {
		if (renderer.cameraMatrix != null) {
			beginQuadPass(renderer);

			float dotX = renderer.cameraMatrix.values[2];
			float dotY = renderer.cameraMatrix.values[6];
			float dotZ = renderer.cameraMatrix.values[10];
			float dotW = renderer.cameraMatrix.values[14];

			try {
				int depthIndex = 0;
				int minDepth = Integer.MAX_VALUE;
				int maxDepth = 0;

				LinkedNode sentinel = colourUtils.linkedRing.sentinel;

				for (LinkedNode node = sentinel.next; node != sentinel; node = node.next) {
					Particle quad = (Particle) node;

					// Depths are stored in ring order for the second walk.
					int depth = (int) (dotX * (quad.x >> 12) + dotY * (quad.y >> 12) + dotZ * (quad.z >> 12) + dotW);

					if (depth > maxDepth) {
						maxDepth = depth;
					}

					if (depth < minDepth) {
						minDepth = depth;
					}

					depths[depthIndex++] = depth;
				}

				// Scale the depth range down so it fits into the slice buckets
				int spanDepth = maxDepth - minDepth;
				int shift;
				if (spanDepth + 2 > sliceCount) {
					// Wide spans are shifted so they fit into the slice rows.
					shift = 1 + BitUtil.bitsNeeded(spanDepth, (byte) 0) - sliceShift;
					spanDepth >>= shift;
					spanDepth += 2;
				} else {
					shift = 0;
					spanDepth += 2;
				}

				LinkedNode current = sentinel.next;
				depthIndex = 0;

				int lastTexture = -2;
				boolean hasSmoothing = true;
				boolean firstItem = true;

				while (current != sentinel) {
					overflowUsed = 0;
					
					for (int i = 0; i < spanDepth; i++) {
						sliceCounts[i] = 0;
					}

					for (int i = 0; i < overflowCapacity; i++) {
						overflowCounts[i] = 0;
					}
					
					while (true) {
						if (current == sentinel) {
							break;
						}

						Particle quad = (Particle) current;

						if (firstItem) {
							lastTexture = quad.textureId;
							hasSmoothing = quad.smoothing;
							firstItem = false;
						}

						// A change of texture or smoothing ends the current batch
						if (depthIndex > 0 && (lastTexture != quad.textureId || hasSmoothing != quad.smoothing)) {
							firstItem = true;
							break;
						}

						int slice = depths[depthIndex++] - minDepth >> shift;

						if (slice < sliceCount) {
							if (sliceCounts[slice] < sliceCapacity) {
								slices[slice][sliceCounts[slice]++] = quad;
							} else {
								// Full slices spill into an overflow row; the count then encodes that row's index
								if (sliceCounts[slice] == sliceCapacity) {
									if (overflowUsed == overflowCapacity) {
										current = current.next;
										continue;
									}

									// Records which spill row this slice now uses.
									sliceCounts[slice] += 1 + overflowUsed++;
								}

								overflowSlices[sliceCounts[slice] - sliceCapacity - 1][overflowCounts[sliceCounts[slice] - sliceCapacity - 1]++] = quad;
							}
						}

						current = current.next;
					}

					if (lastTexture >= 0) {
						renderer.setTexture(lastTexture);
					} else {
						renderer.setTexture(-1);
					}

					if (hasSmoothing) {
						if (renderer.lineWidth != savedLineWidth) {
							renderer.setLineWidth(savedLineWidth);
						}
					} else if (renderer.lineWidth != 1.0F) {
						renderer.setLineWidth(1.0F);
					}

					// One draw per batch, highest slice first.
					buildAndDrawQuads(renderer, spanDepth);
				}

			} catch (Exception ex) {
			}

			// Restores lighting, the two capabilities and the saved line width.
			endQuadPass(renderer);
		}
	}
}
