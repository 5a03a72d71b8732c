/*
 * Builds per-vertex colour data and per-tile triangle masks for one ground texture, then draws the
 * selected triangles of the tiles being rendered. Colour data goes through a fixed cycle: an
 * allocate method creates a native heap buffer with a Stream over it, the shade and reset methods
 * fill four bytes per entry, and an upload method turns the buffer into a vertex buffer held in
 * textureBinding. Bits set in faceFlags pick which triangles of each tile belong to this layer. At
 * draw time the chosen indices are written into the renderer's shared indexData buffer, copied
 * into this layer's index buffer, and drawn with the texture bound and texture coordinates scaled
 * by 1/scale.
 */
import belrebex.memory.Stream;
import belrebex.memory.heap.NativeHeapBuffer;

import jaggl.OpenGL;

/**
 * One layer per texture of an OpenGlGround; its geometry comes from the owner's vertex, normal and
 * texture-coordinate pointers and tileIndices, and the layer adds only the colour binding and its
 * own triangle selection.
 */
public class GroundTextureLayer extends LinkedNode2 {
	TileRegion tileRegion;
	OpenGlGround owner;
	GlToolkit renderer;
	/**
	 * Divisor for texture coordinates at draw time: a scale of 4 shrinks them to a quarter, so the
	 * texture repeats over four times the ground distance.
	 */
	float scale;
	int textureId;
	NativeHeapBuffer heapBuffer;
	TextureBinding textureBinding;
	/**
	 * One int per tile, indexed row by row as y times the owner's width plus x, where bit i
	 * chooses the tile's i-th triangle.
	 */
	int[] faceFlags;
	NativeIndexBuffer indexBuffer;
	Stream stream;

	/**
	 * Ends the colour-building phase: the stream is flushed so every byte it wrote lands in
	 * heapBuffer before the renderer copies count entries of 4 bytes each.
	 */
	void uploadVertexBuffer(int count) {
		this.stream.flush();
		VertexBuffer buffer = this.renderer.createVertexBuffer(4, this.heapBuffer, 4 * count, false);
		// release is called only when the renderer returned a GlVertexBuffer.
		if (buffer instanceof GlVertexBuffer)
			this.heapBuffer.release();
		// The new binding reads 4 components per entry with stride 4, matching the four bytes
		// written per index by the shade and reset methods.
		this.textureBinding = new TextureBinding(buffer, 5121, 4, 0);
		// Both references are cleared after upload, so any shade or reset call made before the
		// next allocate throws a NullPointerException.
		this.heapBuffer = null;
		this.stream = null;
	}

	/**
	 * Opens the colour-building phase with room for count entries of 4 bytes; it must come before
	 * any shade, reset or upload call.
	 */
	void allocateVertexBuffer(int count) {
		this.heapBuffer = this.renderer.nativeHeap.createBuffer(4 * count, true);
		this.stream = new Stream(this.heapBuffer);
	}

	/**
	 * Writes 0xFF into the fourth byte of the entry, which the shade methods never touch, so each
	 * entry needs both a shade call and a reset call to be complete.
	 */
	void resetVertexFlag(int index) {
		this.stream.setOffset(index * 4 + 3);
		this.stream.putByte(-1);
	}

	/**
	 * Java uses only the low five bits of the shift count, so a flag of 32 sets the same bit as a
	 * flag of 0.
	 */
	void setVertexBit(int x, int y, int flag) {
		this.faceFlags[y * (this.owner.sizeX * 850950353) + x] |= 1 << flag;
	}

	/**
	 * Works out the final colour of one entry in up to three steps (grey blend, intensity boost,
	 * tint) and stores only its three colour bytes at index*4.
	 */
	void shadeColour(int index, int colour, int brightness, float tintBlend) {
		// A textureId of -1 means the layer has no texture definition, so only the tint step can
		// change the colour.
		if (this.textureId != -1) {
			ComponentDefinition texture = this.renderer.loop.getDefinition(this.textureId, 1791890726);
			// The weight is masked to 0..255, and 0 skips the grey blend; an effectType of 4 skips
			// it as well.
			int blend = texture.blendWeight & 0xff;
			if (blend != 0 && texture.effectType != 4) {
				int shade;
				// Brightness picks a grey level: for example 64 gives 0x20202*64 = 0x808080, 127
				// gives 0xFEFEFE, anything above 127 gives white, and anything below 0 gives
				// black.
				if (brightness < 0)
					shade = 0;
				else if (brightness > 127)
					shade = 16777215;
				else
					shade = 0x20202 * brightness;
				if (blend == 256)
					colour = shade;
				else {
					// Mix the grey shade into the colour by the texture's blend weight
					int weight = blend;
					// Red and blue are mixed together in one multiply through the 0xff00ff mask,
					// and green is mixed on its own. With blend 128, shade 0x808080 and colour 0
					// the sum is 0x40404000, and the shift by 8 gives 0x404040.
					int inverseWeight = 256 - blend;
					colour = ((shade & 0xff00ff) * weight
							+ (colour & 0xff00ff) * inverseWeight & ~0xff00ff)
							+ ((shade & 0xff00) * weight + (colour & 0xff00)
									* inverseWeight & 0xff0000) >> 8;
				}
			}
			// A nonzero intensity raises each channel by the factor (256+intensity)/256. For
			// example, intensity 64 gives 320, so red 200 becomes 64000, and 64000<<8 masked to
			// the red byte is 250.
			int boost = texture.intensity & 0xff;
			if (boost != 0) {
				boost += 256;
				int red = (colour & 0xff0000) >> 16;
				red *= boost;
				// Clamping the product to 65535 keeps the shifted result inside one byte: red 255
				// at boost 320 would give 81600, but it becomes 65535 and yields 255.
				if (red > 65535)
					red = 65535;
				int green = (colour & 0xff00) >> 8;
				green *= boost;
				if (green > 65535)
					green = 65535;
				int blue = colour & 0xff;
				blue *= boost;
				if (blue > 65535)
					blue = 65535;
				colour = ((red << 8 & 0xff0000) + (green & 0xff00) + (blue >> 8));
			}
		}
		// The tint scales each channel by a float and clamps it to 0..255; 1.0 means no change, so
		// the step is skipped.
		if (tintBlend != 1.0F) {
			int red = colour >> 16 & 255;
			int green = colour >> 8 & 255;
			int blue = colour & 255;
			// The compound assignment truncates toward zero: red 201 with a tint of 0.5 becomes
			// 100.
			red *= tintBlend;
			if (red < 0)
				red = 0;
			else if (red > 255)
				red = 255;
			green *= tintBlend;
			if (green < 0)
				green = 0;
			else if (green > 255)
				green = 255;
			blue *= tintBlend;
			if (blue < 0)
				blue = 0;
			else if (blue > 255)
				blue = 255;
			colour = red << 16 | green << 8 | blue;
		}
		// The stream must come from a prior allocate call; only the first three bytes of the
		// four-byte entry are written here.
		this.stream.setOffset(index * 4);
		this.stream.putByte((byte) (colour >> 16));
		this.stream.putByte((byte) (colour >> 8));
		this.stream.putByte((byte) colour);
	}

	/**
	 * The owner's toolkit becomes this layer's renderer, and faceFlags gets one int per tile of
	 * the owner's grid, all zero, so nothing is drawn until bits are set.
	 */
	GroundTextureLayer(OpenGlGround ground, int textureId, int scale,
			TileRegion region) {
		this.owner = ground;
		this.renderer = this.owner.toolkit;
		this.textureId = textureId;
		this.scale = scale;
		this.tileRegion = region;
		this.faceFlags = new int[(this.owner.sizeX * 850950353)
				* (this.owner.sizeY * 1479505367)];
		// The index buffer is created once and refilled by writeAt on each draw that selects at
		// least one triangle.
		this.indexBuffer = new NativeIndexBuffer(this.renderer, 5123, null, 1);
	}

	/**
	 * Same upload steps as uploadVertexBuffer: flush, create a vertex buffer of k four-byte
	 * entries, release the heap buffer only for a GlVertexBuffer, and clear heapBuffer and stream.
	 */
	void uploadColourBuffer(int k) {
		this.stream.flush();
		VertexBuffer buffer = this.renderer.createVertexBuffer(4, this.heapBuffer, 4 * k, false);
		if (buffer instanceof GlVertexBuffer)
			this.heapBuffer.release();
		this.textureBinding = new TextureBinding(buffer, 5121, 4, 0);
		this.heapBuffer = null;
		this.stream = null;
	}

	/**
	 * Replaces heapBuffer and stream with a new buffer of k four-byte entries, the same way every
	 * allocate method here does.
	 */
	void allocateColourBuffer(int k) {
		this.heapBuffer = this.renderer.nativeHeap.createBuffer(4 * k, true);
		this.stream = new Stream(this.heapBuffer);
	}

	void allocateIndexBuffer(int k) {
		this.heapBuffer = this.renderer.nativeHeap.createBuffer(4 * k, true);
		this.stream = new Stream(this.heapBuffer);
	}

	void setColourBit(int x, int y, int flag) {
		this.faceFlags[y * (this.owner.sizeX * 850950353) + x] |= 1 << flag;
	}

	/**
	 * Sets the fourth byte of entry index to 0xFF, the same as resetVertexFlag.
	 */
	void resetColourFlag(int index) {
		this.stream.setOffset(index * 4 + 3);
		this.stream.putByte(-1);
	}

	void resetIndexFlag(int k) {
		this.stream.setOffset(k * 4 + 3);
		this.stream.putByte(-1);
	}

	void allocateFaceBuffer(int k) {
		this.heapBuffer = this.renderer.nativeHeap.createBuffer(4 * k, true);
		this.stream = new Stream(this.heapBuffer);
	}

	void resetFaceFlag(int index) {
		this.stream.setOffset(index * 4 + 3);
		this.stream.putByte(-1);
	}

	void setIndexBit(int x, int y, int flag) {
		this.faceFlags[y * (this.owner.sizeX * 850950353) + x] |= 1 << flag;
	}

	/**
	 * Same three-step colour calculation and three-byte write as shadeColour; the result depends
	 * only on the arguments and the texture definition.
	 */
	void shadeColourB(int index, int colour, int brightness, float tintBlend) {
		if (this.textureId != -1) {
			ComponentDefinition texture = this.renderer.loop.getDefinition(this.textureId, 1302406150);
			int blend = texture.blendWeight & 0xff;
			if (blend != 0 && texture.effectType != 4) {
				int shade;
				if (brightness < 0)
					shade = 0;
				else if (brightness > 127)
					shade = 16777215;
				else
					shade = 0x20202 * brightness;
				if (blend == 256)
					colour = shade;
				else {
					int weight = blend;
					int inverseWeight = 256 - blend;
					colour = ((shade & 0xff00ff) * weight
							+ (colour & 0xff00ff) * inverseWeight & ~0xff00ff)
							+ ((shade & 0xff00) * weight + (colour & 0xff00)
									* inverseWeight & 0xff0000) >> 8;
				}
			}
			int boost = texture.intensity & 0xff;
			if (boost != 0) {
				boost += 256;
				int red = (colour & 0xff0000) >> 16;
				red *= boost;
				if (red > 65535)
					red = 65535;
				int green = (colour & 0xff00) >> 8;
				green *= boost;
				if (green > 65535)
					green = 65535;
				int blue = colour & 0xff;
				blue *= boost;
				if (blue > 65535)
					blue = 65535;
				colour = ((red << 8 & 0xff0000) + (green & 0xff00) + (blue >> 8));
			}
		}
		if (tintBlend != 1.0F) {
			int red = colour >> 16 & 255;
			int green = colour >> 8 & 255;
			int blue = colour & 255;
			red *= tintBlend;
			if (red < 0)
				red = 0;
			else if (red > 255)
				red = 255;
			green *= tintBlend;
			if (green < 0)
				green = 0;
			else if (green > 255)
				green = 255;
			blue *= tintBlend;
			if (blue < 0)
				blue = 0;
			else if (blue > 255)
				blue = 255;
			colour = red << 16 | green << 8 | blue;
		}
		this.stream.setOffset(index * 4);
		this.stream.putByte((byte) (colour >> 16));
		this.stream.putByte((byte) (colour >> 8));
		this.stream.putByte((byte) colour);
	}

	/**
	 * Like every set-bit method here, this only ORs in a bit and never clears one, so a triangle
	 * stays selected until faceFlags is replaced.
	 */
	void setFaceBit(int x, int y, int flag) {
		this.faceFlags[y * (this.owner.sizeX * 850950353) + x] |= 1 << flag;
	}

	/**
	 * Writes the selected triangle indices of the first renderedCount tiles into the shared
	 * indexData buffer, then draws them. k counts the 16-bit indices written, three for each
	 * triangle.
	 */
	void drawVertices(int[] rendered, int renderedCount) {
		int k = 0;
		PacketBuffer buffer = this.renderer.indexData;
		// Resetting position makes each draw overwrite whatever an earlier layer left in the
		// shared buffer.
		buffer.position = 0;
		// The byte order of the written shorts follows the renderer's bigEndian flag, so the data
		// copied to the index buffer matches what that flag says the platform expects.
		if (this.renderer.bigEndian) {
			for (int l = 0; l < renderedCount; l++) {
				int tile = rendered[l];
				short[] faces = this.owner.tileIndices[tile];
				// A tile is skipped if it has no bits set or the owner keeps no index array for
				// it.
				int mask = this.faceFlags[tile];
				if (mask != 0 && faces != null) {
					// Each set bit selects one triangle (three indices) of the tile
					int bit = 0;
					// Bit i matches indices 3i to 3i+2: a mask of 0b101 on a tile with 9 indices
					// writes triangles 0 and 2, adds 6 to k, and steps over triangle 1.
					for (int offset = 0; offset < faces.length; ) {
						if ((mask & 1 << bit++) != 0) {
							buffer.writeShort(faces[offset++] & 0xffff, -1102898836);
							k++;
							buffer.writeShort(faces[offset++] & 0xffff, 8645982);
							k++;
							buffer.writeShort(faces[offset++] & 0xffff, -69141205);
							k++;
						} else
							offset += 3;
					}
				}
			}
		} else {
			for (int l = 0; l < renderedCount; l++) {
				int tile = rendered[l];
				short[] faces = this.owner.tileIndices[tile];
				int mask = this.faceFlags[tile];
				if (mask != 0 && faces != null) {
					int bit = 0;
					for (int offset = 0; offset < faces.length; ) {
						if ((mask & 1 << bit++) != 0) {
							buffer.writeShortLe(faces[offset++] & 0xffff, 1879051683);
							k++;
							buffer.writeShortLe(faces[offset++] & 0xffff, 814143881);
							k++;
							buffer.writeShortLe(faces[offset++] & 0xffff, -717680445);
							k++;
						} else
							offset += 3;
					}
				}
			}
		}
		// If no triangle was selected, nothing is uploaded or drawn and no GL state is changed.
		if (k > 0) {
			this.indexBuffer.writeAt(5123, buffer.data,
					buffer.position * -1961774223);
			this.renderer.setVertexPointers(this.owner.vertexPointer,
					this.owner.normalPointer, this.textureBinding,
					this.owner.texCoordPointer);
			// The two booleans are taken from the owner's flags: the low three bits give the first
			// one and bit 3 gives the second.
			this.renderer.bindTexture(this.textureId,
					(this.owner.flags & 7) != 0,
					(this.owner.flags & 8) != 0);
			// The tile region is applied only while the renderer has region handling turned on.
			if (this.renderer.tileRegionsEnabled)
				this.renderer.applyTileRegion(Integer.MAX_VALUE, this.tileRegion);
			// The matrix for mode 5890 is pushed, scaled by 1/scale in x and y, and popped after
			// the draw, with mode 5888 selected again both times; this keeps the scaling from
			// reaching other draws.
			OpenGL.glMatrixMode(5890);
			OpenGL.glPushMatrix();
			OpenGL.glScalef(1.0F / this.scale, 1.0F / this.scale, 1.0F);
			OpenGL.glMatrixMode(5888);
			this.renderer.setVertexPointers(this.owner.vertexPointer,
					this.owner.normalPointer, this.textureBinding,
					this.owner.texCoordPointer);
			// Draws k indices starting at 0 from this layer's index buffer, so the count must
			// equal the number of shorts written above.
			this.renderer.drawIndexed(this.indexBuffer, 4, 0, k);
			OpenGL.glMatrixMode(5890);
			OpenGL.glPopMatrix();
			OpenGL.glMatrixMode(5888);
		}
	}

	/**
	 * Another copy of the shadeColour calculation; the definition lookup passes a different second
	 * argument, but the steps are the same.
	 */
	void shadeColourC(int index, int colour, int brightness, float tintBlend) {
		if (this.textureId != -1) {
			ComponentDefinition texture = this.renderer.loop.getDefinition(this.textureId, 1672068748);
			int blend = texture.blendWeight & 0xff;
			if (blend != 0 && texture.effectType != 4) {
				int shade;
				if (brightness < 0)
					shade = 0;
				else if (brightness > 127)
					shade = 16777215;
				else
					shade = 0x20202 * brightness;
				if (blend == 256)
					colour = shade;
				else {
					int weight = blend;
					int inverseWeight = 256 - blend;
					colour = ((shade & 0xff00ff) * weight
							+ (colour & 0xff00ff) * inverseWeight & ~0xff00ff)
							+ ((shade & 0xff00) * weight + (colour & 0xff00)
									* inverseWeight & 0xff0000) >> 8;
				}
			}
			int boost = texture.intensity & 0xff;
			if (boost != 0) {
				boost += 256;
				int red = (colour & 0xff0000) >> 16;
				red *= boost;
				if (red > 65535)
					red = 65535;
				int green = (colour & 0xff00) >> 8;
				green *= boost;
				if (green > 65535)
					green = 65535;
				int blue = colour & 0xff;
				blue *= boost;
				if (blue > 65535)
					blue = 65535;
				colour = ((red << 8 & 0xff0000) + (green & 0xff00) + (blue >> 8));
			}
		}
		if (tintBlend != 1.0F) {
			int red = colour >> 16 & 255;
			int green = colour >> 8 & 255;
			int blue = colour & 255;
			red *= tintBlend;
			if (red < 0)
				red = 0;
			else if (red > 255)
				red = 255;
			green *= tintBlend;
			if (green < 0)
				green = 0;
			else if (green > 255)
				green = 255;
			blue *= tintBlend;
			if (blue < 0)
				blue = 0;
			else if (blue > 255)
				blue = 255;
			colour = red << 16 | green << 8 | blue;
		}
		this.stream.setOffset(index * 4);
		this.stream.putByte((byte) (colour >> 16));
		this.stream.putByte((byte) (colour >> 8));
		this.stream.putByte((byte) colour);
	}

	/**
	 * Marks triangle flag of the tile at (x, y), indexed the same way as in every other set-bit
	 * method.
	 */
	void setTriangleBit(int x, int y, int flag) {
		this.faceFlags[y * (this.owner.sizeX * 850950353) + x] |= 1 << flag;
	}

	/**
	 * Uploads the k entries built since the last allocate and leaves heapBuffer and stream null
	 * until the next allocate.
	 */
	void uploadIndexBuffer(int k) {
		this.stream.flush();
		VertexBuffer buffer = this.renderer.createVertexBuffer(4, this.heapBuffer, 4 * k, false);
		if (buffer instanceof GlVertexBuffer)
			this.heapBuffer.release();
		this.textureBinding = new TextureBinding(buffer, 5121, 4, 0);
		this.heapBuffer = null;
		this.stream = null;
	}

	void uploadFaceBuffer(int k) {
		this.stream.flush();
		VertexBuffer buffer = this.renderer.createVertexBuffer(4, this.heapBuffer, 4 * k, false);
		if (buffer instanceof GlVertexBuffer)
			this.heapBuffer.release();
		this.textureBinding = new TextureBinding(buffer, 5121, 4, 0);
		this.heapBuffer = null;
		this.stream = null;
	}

	/**
	 * Same collection and draw as drawVertices: the masks in faceFlags pick the triangles, and the
	 * GL state is pushed and popped around the indexed draw.
	 */
	void drawColours(int[] rendered, int renderedCount) {
		int k = 0;
		PacketBuffer buffer = this.renderer.indexData;
		buffer.position = 0;
		if (this.renderer.bigEndian) {
			for (int l = 0; l < renderedCount; l++) {
				int tile = rendered[l];
				short[] faces = this.owner.tileIndices[tile];
				int mask = this.faceFlags[tile];
				if (mask != 0 && faces != null) {
					int bit = 0;
					for (int offset = 0; offset < faces.length; ) {
						if ((mask & 1 << bit++) != 0) {
							buffer.writeShort(faces[offset++] & 0xffff, 880164813);
							k++;
							buffer.writeShort(faces[offset++] & 0xffff, 61049874);
							k++;
							buffer.writeShort(faces[offset++] & 0xffff, -560742460);
							k++;
						} else
							offset += 3;
					}
				}
			}
		} else {
			for (int l = 0; l < renderedCount; l++) {
				int tile = rendered[l];
				short[] faces = this.owner.tileIndices[tile];
				int mask = this.faceFlags[tile];
				if (mask != 0 && faces != null) {
					int bit = 0;
					for (int offset = 0; offset < faces.length; ) {
						if ((mask & 1 << bit++) != 0) {
							buffer.writeShortLe(faces[offset++] & 0xffff, 678681405);
							k++;
							buffer.writeShortLe(faces[offset++] & 0xffff, -947749050);
							k++;
							buffer.writeShortLe(faces[offset++] & 0xffff, -1027035172);
							k++;
						} else
							offset += 3;
					}
				}
			}
		}
		if (k > 0) {
			this.indexBuffer.writeAt(5123, buffer.data,
					buffer.position * -1961774223);
			this.renderer.setVertexPointers(this.owner.vertexPointer,
					this.owner.normalPointer, this.textureBinding,
					this.owner.texCoordPointer);
			this.renderer.bindTexture(this.textureId,
					(this.owner.flags & 7) != 0,
					(this.owner.flags & 8) != 0);
			if (this.renderer.tileRegionsEnabled)
				this.renderer.applyTileRegion(Integer.MAX_VALUE, this.tileRegion);
			OpenGL.glMatrixMode(5890);
			OpenGL.glPushMatrix();
			OpenGL.glScalef(1.0F / this.scale, 1.0F / this.scale, 1.0F);
			OpenGL.glMatrixMode(5888);
			this.renderer.setVertexPointers(this.owner.vertexPointer,
					this.owner.normalPointer, this.textureBinding,
					this.owner.texCoordPointer);
			this.renderer.drawIndexed(this.indexBuffer, 4, 0, k);
			OpenGL.glMatrixMode(5890);
			OpenGL.glPopMatrix();
			OpenGL.glMatrixMode(5888);
		}
	}

	/**
	 * Same steps again; the textureBinding from the latest upload supplies the colours, so an
	 * upload must happen before the first draw that selects triangles.
	 */
	void drawIndices(int[] rendered, int renderedCount) {
		int k = 0;
		PacketBuffer buffer = this.renderer.indexData;
		buffer.position = 0;
		if (this.renderer.bigEndian) {
			for (int l = 0; l < renderedCount; l++) {
				int tile = rendered[l];
				short[] faces = this.owner.tileIndices[tile];
				int mask = this.faceFlags[tile];
				if (mask != 0 && faces != null) {
					int bit = 0;
					for (int offset = 0; offset < faces.length; ) {
						if ((mask & 1 << bit++) != 0) {
							buffer.writeShort(faces[offset++] & 0xffff, 488864026);
							k++;
							buffer.writeShort(faces[offset++] & 0xffff, -852396538);
							k++;
							buffer.writeShort(faces[offset++] & 0xffff, 1128195600);
							k++;
						} else
							offset += 3;
					}
				}
			}
		} else {
			for (int l = 0; l < renderedCount; l++) {
				int tile = rendered[l];
				short[] faces = this.owner.tileIndices[tile];
				int mask = this.faceFlags[tile];
				if (mask != 0 && faces != null) {
					int bit = 0;
					for (int offset = 0; offset < faces.length; ) {
						if ((mask & 1 << bit++) != 0) {
							buffer.writeShortLe(faces[offset++] & 0xffff, 1264287079);
							k++;
							buffer.writeShortLe(faces[offset++] & 0xffff, -1328320503);
							k++;
							buffer.writeShortLe(faces[offset++] & 0xffff, 699430820);
							k++;
						} else
							offset += 3;
					}
				}
			}
		}
		// The index count written to indexBuffer is taken from the buffer position and passed on;
		// k then limits the draw to the indices written in this call.
		if (k > 0) {
			this.indexBuffer.writeAt(5123, buffer.data,
					buffer.position * -1961774223);
			this.renderer.setVertexPointers(this.owner.vertexPointer,
					this.owner.normalPointer, this.textureBinding,
					this.owner.texCoordPointer);
			this.renderer.bindTexture(this.textureId,
					(this.owner.flags & 7) != 0,
					(this.owner.flags & 8) != 0);
			if (this.renderer.tileRegionsEnabled)
				this.renderer.applyTileRegion(Integer.MAX_VALUE, this.tileRegion);
			OpenGL.glMatrixMode(5890);
			OpenGL.glPushMatrix();
			OpenGL.glScalef(1.0F / this.scale, 1.0F / this.scale, 1.0F);
			OpenGL.glMatrixMode(5888);
			this.renderer.setVertexPointers(this.owner.vertexPointer,
					this.owner.normalPointer, this.textureBinding,
					this.owner.texCoordPointer);
			this.renderer.drawIndexed(this.indexBuffer, 4, 0, k);
			OpenGL.glMatrixMode(5890);
			OpenGL.glPopMatrix();
			OpenGL.glMatrixMode(5888);
		}
	}
}
