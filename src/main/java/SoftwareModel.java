/**
 * A model of the software toolkit. Faces are lit flat when the model is built and drawn as
 * depth-tested triangles through the toolkit's view matrix, projection matrix and viewport.
 */
public class SoftwareModel extends Model {
	/**
	 * Source of the light direction, view and projection matrices, viewport, pixel buffer and
	 * shadowShift that lighting, drawing and createHandle read.
	 */
	SoftwareRenderer toolkit;
	int flags;
	int key;
	/**
	 * ambient is the shade a face gets when turned from the light; contrast adds up to a quarter
	 * of itself on top of that, see light.
	 */
	int ambient;
	int contrast;
	int vertexCount;
	int[] vertexX;
	int[] vertexY;
	int[] vertexZ;
	/**
	 * Group id of each vertex, matched against the ids of animation steps; all zeros when the data
	 * carries none.
	 */
	int[] vertexGroup;
	int faceCount;
	int[] faceA;
	int[] faceB;
	int[] faceC;
	/**
	 * 16-bit HSL per face: bits 10 to 15 hue, 7 to 9 saturation, 0 to 6 lightness.
	 */
	short[] faceColour;
	/**
	 * Per-face alpha read as 0..255; light turns 0 into a fully opaque top byte, while
	 * hasTransparency counts any non-zero value.
	 */
	byte[] faceAlpha;
	short[] faceTexture;
	/**
	 * ARGB per face built by light; valid only while lit is set.
	 */
	int[] faceRgb;
	/**
	 * Cleared by every change that can alter a face's shade, so the next draw relights before
	 * using faceRgb.
	 */
	boolean lit;
	/**
	 * Kept for setTransform only; draw and project use the placement passed to them.
	 */
	Matrix3x4 transform;
	int frame;
	int animationSpeed;
	boolean released;

	SoftwareModel(SoftwareRenderer toolkit, ModelData2 data, int flags, int ambient, int contrast) {
		this.toolkit = toolkit;
		this.flags = flags;
		this.ambient = ambient;
		this.contrast = contrast;
		this.vertexCount = data.vertexCount;
		// Arrays.copyOf trims each array to its count, or pads with zeros when the data array is
		// shorter.
		this.vertexX = java.util.Arrays.copyOf(data.vertexX, data.vertexCount);
		this.vertexY = java.util.Arrays.copyOf(data.vertexY, data.vertexCount);
		this.vertexZ = java.util.Arrays.copyOf(data.vertexZ, data.vertexCount);
		// Without group data every vertex is in group 0.
		this.vertexGroup = data.vertexGroup == null ? new int[data.vertexCount] : java.util.Arrays.copyOf(data.vertexGroup, data.vertexCount);
		this.faceCount = data.faceCount;
		this.faceA = java.util.Arrays.copyOf(data.faceA, data.faceCount);
		this.faceB = java.util.Arrays.copyOf(data.faceB, data.faceCount);
		this.faceC = java.util.Arrays.copyOf(data.faceC, data.faceCount);
		this.faceColour = java.util.Arrays.copyOf(data.faceColour, data.faceCount);
		this.faceAlpha = java.util.Arrays.copyOf(data.faceAlpha, data.faceCount);
		this.faceTexture = java.util.Arrays.copyOf(data.faceTexture, data.faceCount);
	}

	/**
	 * The copy gets its own vertices, colours and textures, so transforms, recolours and
	 * retextures leave the source alone; faces, groups and alpha are shared, which is why animate
	 * clones faceAlpha before changing it. faceRgb is not copied and lit stays false, so the copy
	 * relights on its first draw.
	 */
	SoftwareModel(SoftwareModel source, int flags) {
		this.toolkit = source.toolkit;
		this.flags = flags;
		this.key = source.key;
		this.ambient = source.ambient;
		this.contrast = source.contrast;
		this.vertexCount = source.vertexCount;
		this.vertexX = source.vertexX.clone();
		this.vertexY = source.vertexY.clone();
		this.vertexZ = source.vertexZ.clone();
		this.vertexGroup = source.vertexGroup;
		this.faceCount = source.faceCount;
		this.faceA = source.faceA;
		this.faceB = source.faceB;
		this.faceC = source.faceC;
		this.faceColour = source.faceColour.clone();
		this.faceAlpha = source.faceAlpha;
		this.faceTexture = source.faceTexture.clone();
		this.frame = source.frame;
		this.animationSpeed = source.animationSpeed;
	}

	/**
	 * 16-bit HSL (6 bits hue, 3 saturation, 7 lightness) to 0xRRGGBB.
	 */
	static int hslToRgb(int hue, int saturation, int lightness) {
		// Adding half a band centres the colour in its slot: hue 0 becomes 1/128 of a turn and
		// saturation 0 becomes 1/16.
		double h = hue / 64.0D + 0.0078125D;
		double s = saturation / 8.0D + 0.0625D;
		double l = lightness / 128.0D;
		// q is the upper channel bound and p = 2l - q the lower; lightness 0 gives p = q = 0,
		// which is black.
		double q = l < 0.5D ? l * (1.0D + s) : l + s - l * s;
		double p = 2.0D * l - q;
		// A channel of 1.0 scales to 256, which the Math.min calls below cap at 255.
		int r = (int) (channel(p, q, h + 1.0D / 3.0D) * 256.0D);
		int g = (int) (channel(p, q, h) * 256.0D);
		int b = (int) (channel(p, q, h - 1.0D / 3.0D) * 256.0D);
		return Math.min(r, 255) << 16 | Math.min(g, 255) << 8 | Math.min(b, 255);
	}

	static double channel(double p, double q, double t) {
		// h plus or minus 1/3 stays within one turn of 0..1, so one wrap each way is enough.
		if (t < 0.0D) {
			t += 1.0D;
		}
		if (t > 1.0D) {
			t -= 1.0D;
		}
		if (t < 1.0D / 6.0D) {
			return p + (q - p) * 6.0D * t;
		} else if (t < 0.5D) {
			return q;
		} else if (t < 2.0D / 3.0D) {
			return p + (q - p) * (2.0D / 3.0D - t) * 6.0D;
		}
		return p;
	}

	/**
	 * Shades each face by how squarely it faces the toolkit's light: ambient alone when turned away,
	 * ambient plus a quarter of contrast when facing it, 128 keeping the lightness as it is.
	 */
	void light() {
		float lx = this.toolkit.lightX;
		float ly = this.toolkit.lightY;
		float lz = this.toolkit.lightZ;
		// A zero light vector keeps length 1 to avoid dividing by zero; every face then gets
		// ambient alone.
		float length = (float) Math.sqrt(lx * lx + ly * ly + lz * lz);
		if (length == 0.0F) {
			length = 1.0F;
		}
		this.faceRgb = new int[this.faceCount];
		for (int f = 0; f < this.faceCount; f++) {
			int a = this.faceA[f];
			int b = this.faceB[f];
			int c = this.faceC[f];
			float ux = this.vertexX[b] - this.vertexX[a];
			float uy = this.vertexY[b] - this.vertexY[a];
			float uz = this.vertexZ[b] - this.vertexZ[a];
			float vx = this.vertexX[c] - this.vertexX[a];
			float vy = this.vertexY[c] - this.vertexY[a];
			float vz = this.vertexZ[c] - this.vertexZ[a];
			// The normal is the cross product of edges a to b and a to c, so its direction follows
			// the face's winding; faces wound away from the light get ambient only.
			float nx = uy * vz - uz * vy;
			float ny = uz * vx - ux * vz;
			float nz = ux * vy - uy * vx;
			float normal = (float) Math.sqrt(nx * nx + ny * ny + nz * nz);
			// A degenerate face with a zero normal counts as turned away.
			float facing = normal == 0.0F ? 0.0F : (nx * lx + ny * ly + nz * lz) / (normal * length);
			// For example, ambient 64, contrast 256 and a face pointing straight at the light give
			// 64 + 64 = 128; at half facing, 64 + 32 = 96.
			int shade = this.ambient + (int) (Math.max(facing, 0.0F) * this.contrast / 4);
			int hsl = this.faceColour[f] & 0xffff;
			// Only lightness is shaded: 100 with shade 96 becomes 100 * 96 / 128 = 75, and the
			// result is capped at 127.
			int lightness = Math.min((hsl & 127) * shade / 128, 127);
			int opacity = this.faceAlpha[f] & 0xff;
			// Alpha 0 is written as 255 in the top byte; hue and saturation pass through
			// unchanged.
			this.faceRgb[f] = (opacity == 0 ? 255 : opacity) << 24 | hslToRgb(hsl >> 10 & 63, hsl >> 7 & 7, lightness);
		}
		this.lit = true;
	}

	/**
	 * Projects every vertex placed by placement; screen holds x, y and the view depth, or a depth
	 * of 0 for a vertex behind the viewer.
	 */
	float[] project(Matrix3x4 placement) {
		SoftwareRenderer toolkit = this.toolkit;
		float[] screen = new float[this.vertexCount * 3];
		float[] point = new float[3];
		float[] view = new float[3];
		float[] m = toolkit.projectionMatrix.elements;
		int viewportWidth = toolkit.viewportWidth != 0 ? toolkit.viewportWidth : toolkit.width * 1134130981;
		int viewportHeight = toolkit.viewportHeight != 0 ? toolkit.viewportHeight : toolkit.height;
		for (int v = 0; v < this.vertexCount; v++) {
			placement.transformPoint(this.vertexX[v], this.vertexY[v], this.vertexZ[v], point);
			// The toolkit's matrix carries the placed point into view space before the projection
			// matrix below.
			toolkit.matrix.transformPoint(point[0], point[1], point[2], view);
			float cx = m[0] * view[0] + m[4] * view[1] + m[8] * view[2] + m[12];
			float cy = m[1] * view[0] + m[5] * view[1] + m[9] * view[2] + m[13];
			float cw = m[3] * view[0] + m[7] * view[1] + m[11] * view[2] + m[15];
			// Vertices at or behind the viewer get depth 0, which draw and hitTestPoint treat as
			// hidden.
			if (cw <= 0.0F) {
				screen[v * 3 + 2] = 0.0F;
				continue;
			}
			screen[v * 3] = toolkit.viewportX + (cx / cw + 1.0F) * viewportWidth / 2.0F;
			screen[v * 3 + 1] = toolkit.viewportY + (cy / cw + 1.0F) * viewportHeight / 2.0F;
			screen[v * 3 + 2] = cw;
		}
		return screen;
	}

	/**
	 * True when at least one face lay in front of the viewer.
	 */
	boolean draw(Matrix3x4 placement) {
		// Without a pixel buffer nothing is lit or drawn and the result is false.
		if (this.toolkit.pixels == null) {
			return false;
		}
		boolean drawn = false;
		// Lighting runs only when something cleared lit, not every frame.
		if (!this.lit) {
			this.light();
		}
		float[] screen = this.project(placement);
		for (int f = 0; f < this.faceCount; f++) {
			int a = this.faceA[f] * 3;
			int b = this.faceB[f] * 3;
			int c = this.faceC[f] * 3;
			// Faces with any hidden vertex are skipped whole rather than clipped.
			if (screen[a + 2] == 0.0F || screen[b + 2] == 0.0F || screen[c + 2] == 0.0F) {
				continue;
			}
			int colour = this.faceRgb[f];
			drawn = true;
			// All three corners get the face colour, so faces are filled flat.
			this.toolkit.fillTriangle((int) screen[a], (int) screen[a + 1], screen[a + 2], (int) screen[b], (int) screen[b + 1], screen[b + 2], (int) screen[c], (int) screen[c + 1], screen[c + 2], colour, colour, colour, 1);
		}
		return drawn;
	}

	@Override
	public Model copy(byte dummy, int flags, boolean shareFaces) {
		// Both copy methods build the same full copy; the byte and shareFaces arguments make no
		// difference.
		return new SoftwareModel(this, flags);
	}

	@Override
	public Model copyWithFlags(byte dummy, int flags, boolean shareFaces) {
		return new SoftwareModel(this, flags);
	}

	@Override
	public int getFlags() {
		return this.flags;
	}

	@Override
	public void setFlags(int flags) {
		this.flags = flags;
	}

	@Override
	public int getRenderFlags() {
		return this.flags;
	}

	@Override
	public void setKey(int key) {
		this.key = key;
	}

	@Override
	public void translate(int x, int y, int z) {
		// lit is left alone: moving every vertex by the same amount keeps each face's normal, and
		// so its shade.
		for (int v = 0; v < this.vertexCount; v++) {
			this.vertexX[v] += x;
			this.vertexY[v] += y;
			this.vertexZ[v] += z;
		}
	}

	@Override
	public void scale(int x, int y, int z) {
		for (int v = 0; v < this.vertexCount; v++) {
			// 128 is unit scale: 256 doubles and 64 halves, with integer division truncating
			// toward zero.
			this.vertexX[v] = this.vertexX[v] * x / 128;
			this.vertexY[v] = this.vertexY[v] * y / 128;
			this.vertexZ[v] = this.vertexZ[v] * z / 128;
		}
		this.lit = false;
	}

	@Override
	public void rotateX(int angle) {
		// The mask acts as a modulo only while TABLE_SIZE is a power of two; table values carry 14
		// fractional bits, removed by >> 14.
		int sin = TrigTables.sinTable[angle & TrigTables.TABLE_SIZE - 1];
		int cos = TrigTables.cosTable[angle & TrigTables.TABLE_SIZE - 1];
		for (int v = 0; v < this.vertexCount; v++) {
			// The new y goes to a local first because the new z still needs the old y.
			int y = this.vertexY[v] * cos - this.vertexZ[v] * sin >> 14;
			this.vertexZ[v] = this.vertexY[v] * sin + this.vertexZ[v] * cos >> 14;
			this.vertexY[v] = y;
		}
		this.lit = false;
	}

	@Override
	public void animate(CacheNode2 frameSet, int frame, CacheNode2 nextSet, int nextFrame, int tick, int duration, int mode, int mask, boolean alpha, boolean[] groups) {
		// Bit 0 of mask gates the whole animation; a missing frame leaves the model unchanged.
		if ((mask & 1) == 0 || frameSet == null || !frameSet.hasFrame(frame)) {
			return;
		}
		// Tweening needs a next frame that exists, a positive duration and a tick past zero;
		// otherwise the current frame's values apply as they are.
		boolean tween = nextSet != null && nextSet.hasFrame(nextFrame) && duration > 0 && tick > 0;
		int[] origin = new int[3];
		int[] types = frameSet.types[frame];
		boolean alphaCopied = false;
		for (int t = 0; t < types.length; t++) {
			int[] value = { frameSet.x[frame][t], frameSet.y[frame][t], frameSet.z[frame][t] };
			// A step blends only with the step at the same index in the next frame, and only if
			// both have the same type.
			if (tween && t < nextSet.types[nextFrame].length && nextSet.types[nextFrame][t] == types[t]) {
				int[] next = { nextSet.x[nextFrame][t], nextSet.y[nextFrame][t], nextSet.z[nextFrame][t] };
				for (int axis = 0; axis < 3; axis++) {
					int delta = next[axis] - value[axis];
					if (types[t] == CacheNode2.ROTATE) {
						// Angles turn the short way round.
						delta &= TrigTables.TABLE_SIZE - 1;
						// With table size N, a delta of N - 10 becomes -10 and turns back 10 steps
						// instead of nearly a full circle.
						if (delta >= TrigTables.TABLE_SIZE / 2) {
							delta -= TrigTables.TABLE_SIZE;
						}
					}
					// Linear blend: tick 1 of duration 4 moves a quarter of the way, truncated
					// toward zero.
					value[axis] += delta * tick / duration;
				}
			}
			int[] ids = frameSet.groups[frame][t];
			// Alpha steps add value[0] to each selected face's alpha, clamped to 0..255, and are
			// skipped entirely unless alpha is set.
			if (types[t] == CacheNode2.ALPHA) {
				if (!alpha) {
					continue;
				}
				if (!alphaCopied) {
					// Cloned once per call, because a copy shares faceAlpha with its source.
					this.faceAlpha = this.faceAlpha.clone();
					alphaCopied = true;
				}
				for (int f = 0; f < this.faceCount; f++) {
					// A face joins the step when its first vertex a is in the groups.
					if (this.inGroups(this.faceA[f], ids, groups)) {
						this.faceAlpha[f] = (byte) Math.max(0, Math.min(255, (this.faceAlpha[f] & 0xff) + value[0]));
					}
				}
				continue;
			}
			// Sets the pivot for later scale and rotate steps of this frame: the average of the
			// matching vertices plus the step's offset, or the offset alone if none match.
			// Vertices at x 0 and 10 with offset 5 give an x pivot of 10. The allowed filter is
			// not applied here, and before any origin step the pivot is 0, 0, 0.
			if (types[t] == CacheNode2.ORIGIN) {
				int count = 0;
				origin[0] = origin[1] = origin[2] = 0;
				for (int v = 0; v < this.vertexCount; v++) {
					if (this.inGroups(v, ids, null)) {
						origin[0] += this.vertexX[v];
						origin[1] += this.vertexY[v];
						origin[2] += this.vertexZ[v];
						count++;
					}
				}
				if (count > 0) {
					origin[0] = origin[0] / count + value[0];
					origin[1] = origin[1] / count + value[1];
					origin[2] = origin[2] / count + value[2];
				} else {
					origin[0] = value[0];
					origin[1] = value[1];
					origin[2] = value[2];
				}
				continue;
			}
			int sinX = TrigTables.sinTable[value[0] & TrigTables.TABLE_SIZE - 1];
			int cosX = TrigTables.cosTable[value[0] & TrigTables.TABLE_SIZE - 1];
			int sinY = TrigTables.sinTable[value[1] & TrigTables.TABLE_SIZE - 1];
			int cosY = TrigTables.cosTable[value[1] & TrigTables.TABLE_SIZE - 1];
			int sinZ = TrigTables.sinTable[value[2] & TrigTables.TABLE_SIZE - 1];
			int cosZ = TrigTables.cosTable[value[2] & TrigTables.TABLE_SIZE - 1];
			for (int v = 0; v < this.vertexCount; v++) {
				if (!this.inGroups(v, ids, groups)) {
					continue;
				}
				if (types[t] == CacheNode2.TRANSLATE) {
					this.vertexX[v] += value[0];
					this.vertexY[v] += value[1];
					this.vertexZ[v] += value[2];
				} else if (types[t] == CacheNode2.SCALE) {
					// Scales each axis about the pivot, 128 keeping the distance: x 20 with pivot
					// 10 and value 256 becomes 10 + 10 * 256 / 128 = 30.
					this.vertexX[v] = origin[0] + (this.vertexX[v] - origin[0]) * value[0] / 128;
					this.vertexY[v] = origin[1] + (this.vertexY[v] - origin[1]) * value[1] / 128;
					this.vertexZ[v] = origin[2] + (this.vertexZ[v] - origin[2]) * value[2] / 128;
				} else if (types[t] == CacheNode2.ROTATE) {
					int x = this.vertexX[v] - origin[0];
					int y = this.vertexY[v] - origin[1];
					int z = this.vertexZ[v] - origin[2];
					// Rotates about the pivot in the order Z, then X, then Y, each pass using the
					// already rotated coordinates.
					int rx = y * sinZ + x * cosZ >> 14;
					y = y * cosZ - x * sinZ >> 14;
					x = rx;
					int ry = y * cosX - z * sinX >> 14;
					z = y * sinX + z * cosX >> 14;
					y = ry;
					rx = z * sinY + x * cosY >> 14;
					z = z * cosY - x * sinY >> 14;
					x = rx;
					this.vertexX[v] = x + origin[0];
					this.vertexY[v] = y + origin[1];
					this.vertexZ[v] = z + origin[2];
				}
			}
		}
		// Every animation clears lit, even one that only translated.
		this.lit = false;
	}

	/**
	 * True when vertex v lies in one of the groups ids and, with allowed given, its group is allowed.
	 */
	boolean inGroups(int v, int[] ids, boolean[] allowed) {
		// Vertices beyond the group array count as group 0.
		int group = v < this.vertexGroup.length ? this.vertexGroup[v] : 0;
		// A group outside allowed, or set false there, is excluded before the ids are looked at.
		if (allowed != null && (group >= allowed.length || !allowed[group])) {
			return false;
		}
		for (int id : ids) {
			if (id == group) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void rotateY(int angle) {
		int sin = TrigTables.sinTable[angle & TrigTables.TABLE_SIZE - 1];
		int cos = TrigTables.cosTable[angle & TrigTables.TABLE_SIZE - 1];
		for (int v = 0; v < this.vertexCount; v++) {
			// Turns in the X-Z plane; y is unchanged.
			int x = this.vertexZ[v] * sin + this.vertexX[v] * cos >> 14;
			this.vertexZ[v] = this.vertexZ[v] * cos - this.vertexX[v] * sin >> 14;
			this.vertexX[v] = x;
		}
		this.lit = false;
	}

	@Override
	public void rotateZ(int angle) {
		int sin = TrigTables.sinTable[angle & TrigTables.TABLE_SIZE - 1];
		int cos = TrigTables.cosTable[angle & TrigTables.TABLE_SIZE - 1];
		for (int v = 0; v < this.vertexCount; v++) {
			// Turns in the X-Y plane; z is unchanged.
			int x = this.vertexY[v] * sin + this.vertexX[v] * cos >> 14;
			this.vertexY[v] = this.vertexY[v] * cos - this.vertexX[v] * sin >> 14;
			this.vertexX[v] = x;
		}
		this.lit = false;
	}

	@Override
	public void rotate90(int angle) {
		// Counts whole quarter turns from the masked angle; an angle that is not an exact multiple
		// of a quarter goes to rotateY instead. With table size N, angle N / 4 gives 1, which sets
		// x to z and z to -x, the rotateY formula with sine 1 and cosine 0.
		int quarters = (angle & TrigTables.TABLE_SIZE - 1) / (TrigTables.TABLE_SIZE / 4);
		if (angle % (TrigTables.TABLE_SIZE / 4) != 0) {
			this.rotateY(angle);
			return;
		}
		for (int v = 0; v < this.vertexCount; v++) {
			int x = this.vertexX[v];
			int z = this.vertexZ[v];
			if (quarters == 1) {
				this.vertexX[v] = z;
				this.vertexZ[v] = -x;
			} else if (quarters == 2) {
				this.vertexX[v] = -x;
				this.vertexZ[v] = -z;
			} else if (quarters == 3) {
				this.vertexX[v] = -z;
				this.vertexZ[v] = x;
			}
		}
		this.lit = false;
	}

	@Override
	public void recolor(short from, short to) {
		for (int f = 0; f < this.faceCount; f++) {
			// Matches the whole 16-bit colour exactly; every face with it changes.
			if (this.faceColour[f] == from) {
				this.faceColour[f] = to;
			}
		}
		this.lit = false;
	}

	@Override
	public void retexture(short from, short to) {
		for (int f = 0; f < this.faceCount; f++) {
			// lit stays set: faceRgb is built from colour and alpha only, so textures do not
			// change it.
			if (this.faceTexture[f] == from) {
				this.faceTexture[f] = to;
			}
		}
	}

	@Override
	public void tint(int hue, int saturation, int lightness, int weight) {
		for (int f = 0; f < this.faceCount; f++) {
			int hsl = this.faceColour[f] & 0xffff;
			int h = hsl >> 10 & 63;
			int s = hsl >> 7 & 7;
			int l = hsl & 127;
			// Moves each part toward its target by weight / 255: hue 10 toward 40 with weight 128
			// becomes 10 + 30 * 128 / 255 = 25.
			h += (hue - h) * weight / 255;
			s += (saturation - s) * weight / 255;
			l += (lightness - l) * weight / 255;
			this.faceColour[f] = (short) ((h & 63) << 10 | (s & 7) << 7 | l & 127);
		}
		this.lit = false;
	}

	@Override
	public void applyTransform(Matrix3x4 matrix) {
		float[] point = new float[3];
		for (int v = 0; v < this.vertexCount; v++) {
			matrix.transformPoint(this.vertexX[v], this.vertexY[v], this.vertexZ[v], point);
			// Results are truncated to int, so small fractional moves can be lost.
			this.vertexX[v] = (int) point[0];
			this.vertexY[v] = (int) point[1];
			this.vertexZ[v] = (int) point[2];
		}
		this.lit = false;
	}

	@Override
	public void setTransform(Matrix3x4 matrix) {
		this.transform = matrix;
	}

	/**
	 * The data carries no vertex groups, so every vertex belongs to part 0.
	 */
	@Override
	public void applyMatrix(Matrix3x4 matrix, int mask, boolean normals) {
		// Only bit 0 of mask applies; normals has no effect.
		if ((mask & 1) != 0) {
			this.applyTransform(matrix);
		}
	}

	@Override
	public int getMinX() {
		int min = Integer.MAX_VALUE;
		for (int v = 0; v < this.vertexCount; v++) {
			min = Math.min(min, this.vertexX[v]);
		}
		// An empty model reports 0 rather than the starting sentinel.
		return this.vertexCount == 0 ? 0 : min;
	}

	@Override
	public int getMaxX() {
		int max = Integer.MIN_VALUE;
		for (int v = 0; v < this.vertexCount; v++) {
			max = Math.max(max, this.vertexX[v]);
		}
		return this.vertexCount == 0 ? 0 : max;
	}

	@Override
	public int getMinZ() {
		int min = Integer.MAX_VALUE;
		for (int v = 0; v < this.vertexCount; v++) {
			min = Math.min(min, this.vertexZ[v]);
		}
		return this.vertexCount == 0 ? 0 : min;
	}

	@Override
	public int getMaxZ() {
		int max = Integer.MIN_VALUE;
		for (int v = 0; v < this.vertexCount; v++) {
			max = Math.max(max, this.vertexZ[v]);
		}
		return this.vertexCount == 0 ? 0 : max;
	}

	/**
	 * How far the model reaches above its origin; up is negative y.
	 */
	@Override
	public int getHeight() {
		// Starting from 0 means a model lying wholly below its origin reports 0.
		int min = 0;
		for (int v = 0; v < this.vertexCount; v++) {
			min = Math.min(min, this.vertexY[v]);
		}
		return -min;
	}

	@Override
	public int getBoundsHeight() {
		return this.getHeight();
	}

	/**
	 * The radius of the model about its vertical axis.
	 */
	@Override
	public int getBoundsSize() {
		// Squares are taken in long so large coordinates cannot overflow; x 3 and z 4 give 5.
		long max = 0;
		for (int v = 0; v < this.vertexCount; v++) {
			long x = this.vertexX[v];
			long z = this.vertexZ[v];
			max = Math.max(max, x * x + z * z);
		}
		return (int) Math.sqrt(max);
	}

	@Override
	public void prepare() {
		// prepare and finishBuild always relight, whatever lit says.
		this.light();
	}

	@Override
	public void finishBuild() {
		this.light();
	}

	@Override
	public void flush() {
		// Only marks the lighting stale; faceRgb is rebuilt on the next draw.
		this.lit = false;
	}

	@Override
	public void release() {
		this.released = true;
	}

	@Override
	public boolean isLoaded() {
		return true;
	}

	@Override
	public boolean isPending() {
		return false;
	}

	@Override
	public boolean isDisposed() {
		return this.released;
	}

	@Override
	public boolean isAnimated() {
		return false;
	}

	/**
	 * Marks with 1 every ground cell whose centre lies under a face seen from above, and the cells
	 * of the vertices themselves. A new bitmap is built each time, so previous can still be taken
	 * off the ground unchanged.
	 */
	@Override
	public ShadowSprite createHandle(ShadowSprite previous) {
		if (this.vertexCount == 0) {
			return null;
		}
		// Each cell is 1 << shadowShift units wide; with shift 7 a model from x 0 to 300 covers
		// cells 0 to 2, so width is 3.
		int shift = this.toolkit.shadowShift;
		int left = this.getMinX() >> shift;
		int top = this.getMinZ() >> shift;
		int width = (this.getMaxX() >> shift) - left + 1;
		int height = (this.getMaxZ() >> shift) - top + 1;
		byte[] cells = new byte[width * height];
		// half is the offset to a cell's centre, 64 for shift 7.
		int half = 1 << shift >> 1;
		for (int f = 0; f < this.faceCount; f++) {
			int a = this.faceA[f];
			int b = this.faceB[f];
			int c = this.faceC[f];
			int ax = this.vertexX[a];
			int az = this.vertexZ[a];
			int bx = this.vertexX[b];
			int bz = this.vertexZ[b];
			int cx = this.vertexX[c];
			int cz = this.vertexZ[c];
			int x0 = Math.min(ax, Math.min(bx, cx)) >> shift;
			int x1 = Math.max(ax, Math.max(bx, cx)) >> shift;
			int z0 = Math.min(az, Math.min(bz, cz)) >> shift;
			int z1 = Math.max(az, Math.max(bz, cz)) >> shift;
			for (int z = z0; z <= z1; z++) {
				for (int x = x0; x <= x1; x++) {
					long px = (x << shift) + half;
					long pz = (z << shift) + half;
					// Each d is the cross product of an edge with the point; the cell centre is
					// inside or on the triangle when no two have opposite signs, so either winding
					// works.
					long d1 = (px - bx) * (az - bz) - (ax - bx) * (pz - bz);
					long d2 = (px - cx) * (bz - cz) - (bx - cx) * (pz - cz);
					long d3 = (px - ax) * (cz - az) - (cx - ax) * (pz - az);
					boolean negative = d1 < 0 || d2 < 0 || d3 < 0;
					boolean positive = d1 > 0 || d2 > 0 || d3 > 0;
					if (!(negative && positive)) {
						cells[(z - top) * width + x - left] = 1;
					}
				}
			}
		}
		// Every vertex also marks its own cell, so thin faces whose triangles miss all centres
		// still leave cells.
		for (int v = 0; v < this.vertexCount; v++) {
			cells[((this.vertexZ[v] >> shift) - top) * width + (this.vertexX[v] >> shift) - left] = 1;
		}
		return new ShadowBitmap(left, top, width, height, cells);
	}

	@Override
	public boolean hasTransparency() {
		for (int f = 0; f < this.faceCount; f++) {
			if (this.faceAlpha[f] != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void setAnimationSpeed(int speed) {
		this.animationSpeed = speed;
	}

	@Override
	public int getFrame() {
		return this.frame;
	}

	@Override
	public void setFrame(byte frame, byte[] data) {
		// Only the frame number is kept, sign-extended from the byte; data is not stored.
		this.frame = frame;
	}

	/**
	 * Software models hold no frame data.
	 */
	@Override
	public byte[] getData() {
		return null;
	}

	@Override
	public ModelPart[] getParts() {
		return null;
	}

	@Override
	public ModelFace[] getFaces() {
		return null;
	}

	@Override
	public void computeTransform(Matrix3x4 matrix, SegmentHitTester parts, int dummy) {
		// Draws right away with matrix as the placement and reports through parts whether any face
		// was drawn.
		boolean drawn = this.draw(matrix);
		if (parts != null) {
			parts.visible = drawn;
		}
	}

	@Override
	public void render(Vector3 position, SegmentHitTester parts, int dummy) {
		// Adds position as a translation to a new matrix and draws with it.
		Matrix3x4 placement = new Matrix3x4();
		placement.addTranslation(position.x, position.y, position.z);
		boolean drawn = this.draw(placement);
		if (parts != null) {
			parts.visible = drawn;
		}
	}

	/**
	 * Not exact: inside the screen box of the projected model. Exact: inside one of its triangles.
	 */
	@Override
	public boolean hitTestPoint(int x, int y, Matrix3x4 matrix, boolean exact, int dummy) {
		float[] screen = this.project(matrix);
		if (!exact) {
			float minX = Float.MAX_VALUE;
			float minY = Float.MAX_VALUE;
			float maxX = -Float.MAX_VALUE;
			float maxY = -Float.MAX_VALUE;
			for (int v = 0; v < this.vertexCount; v++) {
				// Hidden vertices are left out; if all are hidden the box stays empty and the test
				// fails.
				if (screen[v * 3 + 2] == 0.0F) {
					continue;
				}
				minX = Math.min(minX, screen[v * 3]);
				maxX = Math.max(maxX, screen[v * 3]);
				minY = Math.min(minY, screen[v * 3 + 1]);
				maxY = Math.max(maxY, screen[v * 3 + 1]);
			}
			return x >= minX && x <= maxX && y >= minY && y <= maxY;
		}
		for (int f = 0; f < this.faceCount; f++) {
			int a = this.faceA[f] * 3;
			int b = this.faceB[f] * 3;
			int c = this.faceC[f] * 3;
			if (screen[a + 2] == 0.0F || screen[b + 2] == 0.0F || screen[c + 2] == 0.0F) {
				continue;
			}
			// Same sign test as createHandle, in screen space; faces with a hidden vertex never
			// match.
			float d1 = (x - screen[b]) * (screen[a + 1] - screen[b + 1]) - (screen[a] - screen[b]) * (y - screen[b + 1]);
			float d2 = (x - screen[c]) * (screen[b + 1] - screen[c + 1]) - (screen[b] - screen[c]) * (y - screen[c + 1]);
			float d3 = (x - screen[a]) * (screen[c + 1] - screen[a + 1]) - (screen[c] - screen[a]) * (y - screen[a + 1]);
			boolean negative = d1 < 0.0F || d2 < 0.0F || d3 < 0.0F;
			boolean positive = d1 > 0.0F || d2 > 0.0F || d3 > 0.0F;
			if (!(negative && positive)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Faces are lit flat here, so there are no shared vertex normals to even out with other.
	 */
	@Override
	public void mergeWith(Model other, int x, int y, int z, boolean both) {
	}
}
