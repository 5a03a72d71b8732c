/*
 * Queues textured, tinted quads on the CPU and draws them on the GPU in chunks through a shared
 * renderer. Each draw method first drops quads that have zero alpha or lie wholly outside the clip
 * rectangle. It then converts pixel corners to clip space and appends four position/UV vertices,
 * plus one color and one material, to growable parallel arrays. flushBatch copies those arrays
 * into the vertex buffer up to batchSize quads at a time and issues one indexed draw per run of
 * consecutive quads that share a material. The mode field chooses between batching and flushing
 * after every quad, and storeMode parks it until applyMode or commitPendingMode restores it.
 */
import java.nio.ByteBuffer;

import sun.misc.Unsafe;

public class SpriteBatch
{
	/**
	 * Holds x, y, u, v per vertex and four vertices per quad, so quad n occupies indices n*16
	 * through n*16+15.
	 */
	float[] vertexData;
	VertexBuffer vertexBuffer;
	IndexBuffer indexBuffer;
	VertexElementSet vertexElements;
	/**
	 * materials and colors run parallel to vertexData, one entry per queued quad, so index i
	 * belongs to quad i.
	 */
	GpuResource[] materials;
	int[] colors;
	int count = 0;
	/**
	 * Holds the quads per GPU upload chunk, which is the constructor's quads argument; the vertex
	 * and index buffers are sized for exactly this many.
	 */
	int batchSize;
	/**
	 * Gives the length of the CPU arrays in quads. It starts at 128 whatever quads is passed, and
	 * expandStorage doubles it when full.
	 */
	int capacity = 128;
	
	RenderMode2 mode = RenderMode2.BATCHED;
	/**
	 * Holds the mode parked by storeMode, or null when nothing is parked.
	 */
	RenderMode2 pendingMode;
	
	HardwareRenderer renderer;
	/**
	 * Reused on every draw call; getClipBounds fills it as left, top, right, bottom in pixels.
	 */
	int[] clipBounds = new int[4];
	
	SpriteBatch(HardwareRenderer renderer, int quads)
	{
		vertexData = new float[capacity * 4 * 4];
		
		materials = new GpuResource[capacity];
		colors = new int[capacity];
		
		this.renderer = renderer;
		
		// Create vertex buffer: 4 verts per quad, 24 bytes per vertex (pos(12)+uv(8)+color(4))
		vertexBuffer = this.renderer.createVertexBuffer(true);
		// Each vertex takes 24 bytes with stride 24, so quads = 256 gives 256*4*24 = 24576 bytes.
		vertexBuffer.allocate(quads * 4 * 24, 24);
		
		// Create vertex format: position, texcoord, color
		vertexElements = this.renderer.createVertexFormat(new VertexAttributeSet[]
				  { new VertexAttributeSet(new ShapeType[]
						  { ShapeType.POSITION, ShapeType.TEXCOORD, ShapeType.COLOR }) });
		
		// Create index buffer: 6 indices per quad
		indexBuffer = this.renderer.createIndexBuffer(false);
		int indices = quads * 6;
		indexBuffer.allocate(indices);
		// The indices are staged in the renderer's shared scratch buffer, and clear resets its
		// position so the puts start at offset zero.
		ByteBuffer indexData = this.renderer.scratchBuffer;
		indexData.clear();
		
		// Build index array: two triangles per quad
		for (int i = 0; i < quads; i++)
		{
			// Quad i owns vertices 4i..4i+3 in the order the draw methods write them (top-left,
			// top-right, bottom-left, bottom-right). Triangles (0,2,1) and (2,3,1) cover it, so
			// for i = 1 the indices are 4,6,5 and 6,7,5.
			indexData.putShort((short) (i * 4));
			indexData.putShort((short) (i * 4 + 2));
			indexData.putShort((short) (i * 4 + 1));
			indexData.putShort((short) (i * 4 + 2));
			indexData.putShort((short) (i * 4 + 3));
			indexData.putShort((short) (i * 4 + 1));
		}
		
		// The index data is uploaded once, here; flushBatch reuses it and never rewrites it.
		indexBuffer.upload(0, indices * (indexBuffer.getFormat().mask * 881930587), this.renderer.bufferAddress);
		batchSize = quads;
		count = 0;
	}
	
	RenderMode2 getMode()
	{
		return mode;
	}
	
	void release()
	{
		disposeBuffers();
	}
	
	void flush()
	{
		flushBatch();
	}
	
	void drawRect(float x1, float y1, float x2, float y2, float u1, float v1, float u2, float v2
			, GpuResource texture, int color)
	{
		// Skip if fully transparent
		if ((color & 0xFF000000) == 0) return;
		
		renderer.getClipBounds(clipBounds);
		int clipLeft = clipBounds[0];
		int clipTop = clipBounds[1];
		int clipRight = clipBounds[2];
		int clipBottom = clipBounds[3];
		
		// Reject if fully outside clip region
		if (x1 > clipRight || y1 > clipBottom || x2 < clipLeft || y2 < clipTop)
			return;
		
		// Clip quad to region bounds
		float deltaPosX = x2 - x1;
		float deltaPosY = y2 - y1;
		float deltaUvX = u2 - u1;
		float deltaUvY = v2 - v1;
		// A trimmed edge moves its texture coordinate by the same fraction of the quad. For
		// example, x1=-10, x2=90, u1=0, u2=1 and clipLeft=0 give u1 += 10/100*1 = 0.1 and x1 = 0.
		// The deltas are taken before any edge changes, so both sides scale by the original size.
		if (x1 < clipLeft)
		{
			u1 += (clipLeft - x1) / deltaPosX * deltaUvX;
			x1 = clipLeft;
		}
		if (y1 < clipTop)
		{
			v1 += (clipTop - y1) / deltaPosY * deltaUvY;
			y1 = clipTop;
		}
		if (x2 > clipRight)
		{
			u2 -= (x2 - clipRight) / deltaPosX * deltaUvX;
			x2 = clipRight;
		}
		if (y2 > clipBottom)
		{
			v2 -= (y2 - clipBottom) / deltaPosY * deltaUvY;
			y2 = clipBottom;
		}
		
		// This must run before the writes at index count so the arrays have room for one more
		// quad.
		expandStorage();
		
		// Convert to clip space
		x1 = toClipX(x1);
		y1 = toClipY(y1);
		x2 = toClipX(x2);
		y2 = toClipY(y2);
		
		// Write 4 vertices: top-left, top-right, bottom-left, bottom-right
		vertexData[count * 4 * 4 + 0] = x1; vertexData[count * 4 * 4 + 1] = y1; vertexData[count * 4 * 4 + 2] = u1; vertexData[count * 4 * 4 + 3] = v1;
		vertexData[count * 4 * 4 + 4] = x2; vertexData[count * 4 * 4 + 5] = y1; vertexData[count * 4 * 4 + 6] = u2; vertexData[count * 4 * 4 + 7] = v1;
		vertexData[count * 4 * 4 + 8] = x1; vertexData[count * 4 * 4 + 9] = y2; vertexData[count * 4 * 4 + 10] = u1; vertexData[count * 4 * 4 + 11] = v2;
		vertexData[count * 4 * 4 + 12] = x2; vertexData[count * 4 * 4 + 13] = y2; vertexData[count * 4 * 4 + 14] = u2; vertexData[count * 4 * 4 + 15] = v2;
		
		// Runs in flushBatch are split by reference equality on this object.
		materials[count] = texture;
		colors[count] = color;
		count++;
		
		// Immediate mode: flush every primitive
		if (mode == RenderMode2.IMMEDIATE)
			flush();
	}
	
	/**
	 * The four corners are written in the order given, so they must follow the same top-left,
	 * top-right, bottom-left, bottom-right layout the index buffer expects. Corners are never
	 * clipped. Instead, each clip edge counts how many corners lie beyond it, and four beyond any
	 * one edge drops the quad. The counts are ORed into outcode, which is non-zero when some
	 * corner sticks out.
	 */
	void drawParallelogram(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4
			, float u1, float v1, float u2, float v2, float u3, float v3, float u4, float v4
			, GpuResource texture, int color)
	{
		if ((color & 0xFF000000) == 0) return;
		
		renderer.getClipBounds(clipBounds);
		int cl = clipBounds[0], ct = clipBounds[1], cr = clipBounds[2], cb = clipBounds[3];
		int outcode = 0;
		int outcount = (x1 < cl ? 1 : 0) + (x2 < cl ? 1 : 0) + (x3 < cl ? 1 : 0) + (x4 < cl ? 1 : 0);
		if (outcount != 4)
		{
			outcode |= outcount;
			outcount = (x1 > cr ? 1 : 0) + (x2 > cr ? 1 : 0) + (x3 > cr ? 1 : 0) + (x4 > cr ? 1 : 0);
			if (outcount != 4)
			{
				outcode |= outcount;
				outcount = (y1 < ct ? 1 : 0) + (y2 < ct ? 1 : 0) + (y3 < ct ? 1 : 0) + (y4 < ct ? 1 : 0);
				if (outcount != 4)
				{
					outcode |= outcount;
					outcount = (y1 > cb ? 1 : 0) + (y2 > cb ? 1 : 0) + (y3 > cb ? 1 : 0) + (y4 > cb ? 1 : 0);
					if (outcount != 4)
					{
						outcode |= outcount;
						// A partly outside quad is drawn alone with renderer clipping enabled.
						// Pending quads are flushed first so they do not pick up that clip state.
						// For example, corners x = -5, 10, -5, 10 with cl = 0 give a left count of
						// 2, so outcode = 2.
						if (outcode != 0)
						{
							flush();
							renderer.setClipping(true);
							renderer.setClip(cl, ct, cr, cb);
						}
						expandStorage();
						x1 = toClipX(x1); y1 = toClipY(y1);
						x2 = toClipX(x2); y2 = toClipY(y2);
						x3 = toClipX(x3); y3 = toClipY(y3);
						x4 = toClipX(x4); y4 = toClipY(y4);
						vertexData[count * 16 + 0] = x1; vertexData[count * 16 + 1] = y1; vertexData[count * 16 + 2] = u1; vertexData[count * 16 + 3] = v1;
						vertexData[count * 16 + 4] = x2; vertexData[count * 16 + 5] = y2; vertexData[count * 16 + 6] = u2; vertexData[count * 16 + 7] = v2;
						vertexData[count * 16 + 8] = x3; vertexData[count * 16 + 9] = y3; vertexData[count * 16 + 10] = u3; vertexData[count * 16 + 11] = v3;
						vertexData[count * 16 + 12] = x4; vertexData[count * 16 + 13] = y4; vertexData[count * 16 + 14] = u4; vertexData[count * 16 + 15] = v4;
						materials[count] = texture;
						colors[count] = color;
						count++;
						// With a non-zero outcode, the quad is flushed while clipping is still on,
						// and then clipping is switched off and the clip is reset.
						if (mode == RenderMode2.IMMEDIATE || outcode > 0) flush();
						if (outcode != 0)
						{
							renderer.setClipping(false);
							renderer.updateClip();
							renderer.setClip(cl, ct, cr, cb);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Zeroing count discards any queued quads, so a later flushBatch returns early until new quads
	 * are added.
	 */
	void disposeBuffers()
	{
		vertexBuffer.release();
		indexBuffer.release();
		vertexBuffer = null;
		indexBuffer = null;
		vertexElements = null;
		count = 0;
	}
	
	/**
	 * Restores the mode parked by storeMode and does nothing when none is parked.
	 */
	void commitPendingMode()
	{
		if (pendingMode != null)
		{
			mode = pendingMode;
			pendingMode = null;
		}
	}
	
	/**
	 * Uses drawRect's clipping and vertex layout, but for a Texture.
	 */
	void drawSprite(float x1, float y1, float x2, float y2, float u1, float v1, float u2, float v2
			, Texture texture, int color)
	{
		if ((color & 0xFF000000) == 0) return;
		
		renderer.getClipBounds(clipBounds);
		int clipLeft = clipBounds[0];
		int clipTop = clipBounds[1];
		int clipRight = clipBounds[2];
		int clipBottom = clipBounds[3];
		
		// Reject if fully outside clip region
		if (x1 > clipRight || y1 > clipBottom || x2 < clipLeft || y2 < clipTop)
			return;
		
		// Clip quad to region bounds
		float deltaPosX = x2 - x1;
		float deltaPosY = y2 - y1;
		float deltaUvX = u2 - u1;
		float deltaUvY = v2 - v1;
		if (x1 < clipLeft)
		{
			u1 += (clipLeft - x1) / deltaPosX * deltaUvX;
			x1 = clipLeft;
		}
		if (y1 < clipTop)
		{
			v1 += (clipTop - y1) / deltaPosY * deltaUvY;
			y1 = clipTop;
		}
		if (x2 > clipRight)
		{
			u2 -= (x2 - clipRight) / deltaPosX * deltaUvX;
			x2 = clipRight;
		}
		if (y2 > clipBottom)
		{
			v2 -= (y2 - clipBottom) / deltaPosY * deltaUvY;
			y2 = clipBottom;
		}
		
		expandStorage();
		
		// Convert to clip space
		x1 = toClipX(x1);
		y1 = toClipY(y1);
		x2 = toClipX(x2);
		y2 = toClipY(y2);
		
		// Write 4 vertices: top-left, top-right, bottom-left, bottom-right
		vertexData[count * 4 * 4 + 0] = x1; vertexData[count * 4 * 4 + 1] = y1; vertexData[count * 4 * 4 + 2] = u1; vertexData[count * 4 * 4 + 3] = v1;
		vertexData[count * 4 * 4 + 4] = x2; vertexData[count * 4 * 4 + 5] = y1; vertexData[count * 4 * 4 + 6] = u2; vertexData[count * 4 * 4 + 7] = v1;
		vertexData[count * 4 * 4 + 8] = x1; vertexData[count * 4 * 4 + 9] = y2; vertexData[count * 4 * 4 + 10] = u1; vertexData[count * 4 * 4 + 11] = v2;
		vertexData[count * 4 * 4 + 12] = x2; vertexData[count * 4 * 4 + 13] = y2; vertexData[count * 4 * 4 + 14] = u2; vertexData[count * 4 * 4 + 15] = v2;
		
		materials[count] = texture;
		colors[count] = color;
		count++;
		
		// Immediate mode: flush every primitive
		if (mode == RenderMode2.IMMEDIATE)
			flush();
	}
	
	/**
	 * Uses drawParallelogram's corner-count test and clip-state handling, but for a Texture.
	 */
	void drawTransformedSprite(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4
			, float u1, float v1, float u2, float v2, float u3, float v3, float u4, float v4
			, Texture texture, int color)
	{
		if ((color & 0xFF000000) == 0) return;
		
		renderer.getClipBounds(clipBounds);
		int cl = clipBounds[0], ct = clipBounds[1], cr = clipBounds[2], cb = clipBounds[3];
		int outcode = 0;
		int outcount = (x1 < cl ? 1 : 0) + (x2 < cl ? 1 : 0) + (x3 < cl ? 1 : 0) + (x4 < cl ? 1 : 0);
		if (outcount != 4)
		{
			outcode |= outcount;
			outcount = (x1 > cr ? 1 : 0) + (x2 > cr ? 1 : 0) + (x3 > cr ? 1 : 0) + (x4 > cr ? 1 : 0);
			if (outcount != 4)
			{
				outcode |= outcount;
				outcount = (y1 < ct ? 1 : 0) + (y2 < ct ? 1 : 0) + (y3 < ct ? 1 : 0) + (y4 < ct ? 1 : 0);
				if (outcount != 4)
				{
					outcode |= outcount;
					outcount = (y1 > cb ? 1 : 0) + (y2 > cb ? 1 : 0) + (y3 > cb ? 1 : 0) + (y4 > cb ? 1 : 0);
					if (outcount != 4)
					{
						outcode |= outcount;
						if (outcode != 0)
						{
							flush();
							renderer.setClipping(true);
							renderer.setClip(cl, ct, cr, cb);
						}
						expandStorage();
						x1 = toClipX(x1); y1 = toClipY(y1);
						x2 = toClipX(x2); y2 = toClipY(y2);
						x3 = toClipX(x3); y3 = toClipY(y3);
						x4 = toClipX(x4); y4 = toClipY(y4);
						vertexData[count * 16 + 0] = x1; vertexData[count * 16 + 1] = y1; vertexData[count * 16 + 2] = u1; vertexData[count * 16 + 3] = v1;
						vertexData[count * 16 + 4] = x2; vertexData[count * 16 + 5] = y2; vertexData[count * 16 + 6] = u2; vertexData[count * 16 + 7] = v2;
						vertexData[count * 16 + 8] = x3; vertexData[count * 16 + 9] = y3; vertexData[count * 16 + 10] = u3; vertexData[count * 16 + 11] = v3;
						vertexData[count * 16 + 12] = x4; vertexData[count * 16 + 13] = y4; vertexData[count * 16 + 14] = u4; vertexData[count * 16 + 15] = v4;
						materials[count] = texture;
						colors[count] = color;
						count++;
						if (mode == RenderMode2.IMMEDIATE || outcode > 0) flush();
						if (outcode != 0)
						{
							renderer.setClipping(false);
							renderer.updateClip();
							renderer.setClip(cl, ct, cr, cb);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Performs the same release steps as disposeBuffers.
	 */
	void resetBuffers()
	{
		vertexBuffer.release();
		indexBuffer.release();
		vertexBuffer = null;
		indexBuffer = null;
		vertexElements = null;
		count = 0;
	}
	
	/**
	 * Maps pixel x across the target's width to the range -1..1 after adding the renderer's pixel
	 * offset. With width 800 and offset 0, x=0 gives -1, 400 gives 0 and 800 gives 1.
	 */
	float toClipX(float x)
	{
		int width = renderer.getTarget(-1863729960).getWidth();
		float clipX = ((x + renderer.getPixelOffset()) / width * 2.0F - 1.0F);
		return clipX;
	}
	
	/**
	 * Flips the y axis: with height 600 and offset 0, y=0 gives 1, 300 gives 0 and 600 gives -1.
	 */
	float toClipY(float y)
	{
		int height = renderer.getTarget(634094852).getHeight();
		float clipY = (1.0F - (y + renderer.getPixelOffset()) / height) * 2.0F - 1.0F;
		return clipY;
	}
	
	/**
	 * Uses the same flipped-y formula as toClipY.
	 */
	float toClipYBase(float y)
	{
		int height = renderer.getTarget(855485003).getHeight();
		float clipY = (1.0F - (y + renderer.getPixelOffset()) / height) * 2.0F - 1.0F;
		return clipY;
	}
	
	/**
	 * Parks the current mode through storeMode.
	 */
	void suspend()
	{
		storeMode();
	}
	
	/**
	 * Grows the arrays only when they are exactly full. It doubles capacity (128 becomes 256, so
	 * vertexData grows to 4096 floats) and copies just the count quads in use.
	 */
	void growCapacity()
	{
		if (count == capacity)
		{
			capacity *= 2;
			float[] newData = new float[capacity * 4 * 4];
			for (int i = 0; i < count * 4 * 4; i++)
				newData[i] = vertexData[i];
			vertexData = newData;
			
			GpuResource[] newMats = new GpuResource[capacity];
			int[] newColors = new int[capacity];
			for (int i = 0; i < count; i++)
			{
				newMats[i] = materials[i];
				newColors[i] = colors[i];
			}
			materials = newMats;
			colors = newColors;
		}
	}
	
	/**
	 * Uses the same x formula as toClipX.
	 */
	float toClipXScaled(float x)
	{
		int width = renderer.getTarget(585911703).getWidth();
		float clipX = ((x + renderer.getPixelOffset()) / width * 2.0F - 1.0F);
		return clipX;
	}
	
	void resumeMode()
	{
		applyMode();
	}
	
	/**
	 * Uses the same x formula as toClipX.
	 */
	float toClipXOffset(float x)
	{
		int width = renderer.getTarget(-654448636).getWidth();
		float clipX = ((x + renderer.getPixelOffset()) / width * 2.0F - 1.0F);
		return clipX;
	}
	
	void pause()
	{
		storeMode();
	}
	
	/**
	 * Restores the parked mode, if there is one.
	 */
	void applyMode()
	{
		if (pendingMode != null)
		{
			mode = pendingMode;
			pendingMode = null;
		}
	}
	
	/**
	 * A second call before any restore overwrites pendingMode with SUSPENDED, so the earlier mode
	 * is no longer held.
	 */
	void storeMode()
	{
		pendingMode = mode;
		mode = RenderMode2.SUSPENDED;
	}
	
	/**
	 * Uses the same x formula as toClipX.
	 */
	float toClipXBase(float x)
	{
		int width = renderer.getTarget(-1680640763).getWidth();
		float clipX = ((x + renderer.getPixelOffset()) / width * 2.0F - 1.0F);
		return clipX;
	}
	
	/**
	 * Uses the same x formula as toClipX.
	 */
	float toClipXFrac(float x)
	{
		int width = renderer.getTarget(-128429962).getWidth();
		float clipX = ((x + renderer.getPixelOffset()) / width * 2.0F - 1.0F);
		return clipX;
	}
	
	void render()
	{
		flushBatch();
	}
	
	void flushBatch()
	{
		// With nothing queued, it returns without touching any renderer state.
		if (count == 0) return;
		
		renderer.prepareDraw();
		renderer.setStreamCount(1);
		renderer.setIndexBuffer(indexBuffer);
		renderer.setVertexBuffer(0, vertexBuffer);
		renderer.setVertexFormat(vertexElements);
		RenderState2 state = renderer.renderState;
		Unsafe unsafe = renderer.memory;
		ByteBuffer indexData = renderer.scratchBuffer;
		indexData.clear();
		
		// Works out the number of chunks by rounding up: count 300 with batchSize 128 gives 3
		// chunks of 128, 128 and 44 quads.
		int batches = (count + batchSize - 1) / batchSize;
		int materialIndex = 0;
		int data = 0;
		
		for (int bs = 0; bs < batches; bs++)
		{
			int viewCount = Math.min(batchSize, count - materialIndex);
			// Each chunk locks the buffer from offset 0 and overwrites the previous chunk, whose
			// draws have already been issued.
			long ptr = vertexBuffer.lock(0, viewCount * 4 * 24);
			// Marks the absolute index one past the chunk's last quad; the third chunk in the
			// example ends at 2*128+44 = 300.
			int end = bs * batchSize + viewCount;
			
			// Write vertex data: 4 verts per quad, 24 bytes per vertex
			for (int i = materialIndex; i < end; i++)
				for (int v = 0; v < 4; v++)
				{
					// Each stored vertex of 4 floats becomes 24 bytes: x, y, a z of 0, u, v and
					// color. data keeps advancing across chunks.
					unsafe.putFloat(ptr, vertexData[data++]); ptr += 4;
					unsafe.putFloat(ptr, vertexData[data++]); ptr += 4;
					unsafe.putFloat(ptr, 0.0F); ptr += 4;  // z = 0
					unsafe.putFloat(ptr, vertexData[data++]); ptr += 4;
					unsafe.putFloat(ptr, vertexData[data++]); ptr += 4;
					unsafe.putInt(ptr, colors[i]); ptr += 4;  // packed color
				}
			
			vertexBuffer.unlock();
			
			// Batch consecutive quads with same material for draw call coalescing
			GpuResource runMat = materials[materialIndex];
			int runLen = 1;
			int runStart = 0;
			for (int i = materialIndex + 1; i < end; i++)
				if (runMat == materials[i])
					runLen++;
				else
				{
					state.material = runMat;
					state.apply();
					renderer.drawIndexed(indexBuffer, PrimitiveType.TRIANGLES, runStart * 4, runLen * 4
							, runStart * 6, runLen * 2);
					runMat = materials[i];
					runLen = 1;
					runStart = i - materialIndex;
				}
			
			// Draw final run
			state.material = runMat;
			state.apply();
			renderer.drawIndexed(indexBuffer, PrimitiveType.TRIANGLES, runStart * 4, runLen * 4
					, runStart * 6, runLen * 2);
			// Advancing by a full batchSize lands on the next chunk's first quad, since only the
			// last chunk can be short.
			materialIndex += batchSize;
		}
		
		// Only the count resets; the CPU arrays keep their grown capacity.
		count = 0;
	}
	
	/**
	 * Called by every draw method before writing. It works the same way as growCapacity.
	 */
	void expandStorage()
	{
		if (count == capacity)
		{
			capacity *= 2;
			float[] tmpf = new float[capacity * 4 * 4];
			for (int i = 0; i < count * 4 * 4; i++)
				tmpf[i] = vertexData[i];
			vertexData = tmpf;
			GpuResource[] tmpm = new GpuResource[capacity];
			int[] tmpc = new int[capacity];
			for (int i = 0; i < count; i++)
			{
				tmpm[i] = materials[i];
				tmpc[i] = colors[i];
			}
			materials = tmpm;
			colors = tmpc;
		}
	}
	
	RenderMode2 currentMode()
	{
		return mode;
	}
	
	RenderMode2 getRenderMode()
	{
		return mode;
	}
	
	void disposeSystem()
	{
		disposeBuffers();
	}
}
