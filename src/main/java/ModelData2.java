/**
 * Decoded model data: vertices and triangles before a toolkit builds a drawable model from them.
 * Colours are 16-bit HSL, a texture of -1 means none and positions are in model units; data older
 * than version 13 uses a coarser unit and is upgraded by shifting.
 *
 * File layout, big-endian: version (byte), vertex count and face count (unsigned shorts), then per
 * vertex x, y, z (signed shorts), then per face the three vertex indices (unsigned shorts), type
 * (byte), priority (byte), colour (unsigned short), alpha (byte) and texture (signed short).
 * Data that goes on after the faces holds one unsigned byte per vertex: the vertex group that
 * animation frames move it with (group 0 for every vertex when absent).
 */
public class ModelData2 {
	int version = 13;
	int vertexCount;
	int[] vertexX;
	int[] vertexY;
	int[] vertexZ;
	int[] vertexGroup;
	int faceCount;
	int[] faceA;
	int[] faceB;
	int[] faceC;
	byte[] faceType;
	byte[] facePriority;
	short[] faceColour;
	byte[] faceAlpha;
	short[] faceTexture;

	ModelData2(int maxVertices, int maxFaces, int dummy) {
		this.vertexX = new int[maxVertices];
		this.vertexY = new int[maxVertices];
		this.vertexZ = new int[maxVertices];
		this.faceA = new int[maxFaces];
		this.faceB = new int[maxFaces];
		this.faceC = new int[maxFaces];
		this.faceType = new byte[maxFaces];
		this.facePriority = new byte[maxFaces];
		this.faceColour = new short[maxFaces];
		this.faceAlpha = new byte[maxFaces];
		this.faceTexture = new short[maxFaces];
	}

	/**
	 * Joins the first count parts into one model; null parts are skipped.
	 */
	ModelData2(ModelData2[] parts, int count) {
		this(vertexTotal(parts, count), faceTotal(parts, count), 0);
		for (int i = 0; i < count; i++) {
			ModelData2 part = parts[i];
			if (part == null) {
				continue;
			}
			if (part.version < this.version) {
				this.version = part.version;
			}
			int base = this.vertexCount;
			for (int v = 0; v < part.vertexCount; v++) {
				this.addVertex(part.vertexX[v], part.vertexY[v], part.vertexZ[v]);
			}
			if (part.vertexGroup != null) {
				if (this.vertexGroup == null || this.vertexGroup.length < this.vertexX.length) {
					this.vertexGroup = this.vertexGroup == null ? new int[this.vertexX.length] : java.util.Arrays.copyOf(this.vertexGroup, this.vertexX.length);
				}
				System.arraycopy(part.vertexGroup, 0, this.vertexGroup, base, part.vertexCount);
			}
			for (int f = 0; f < part.faceCount; f++) {
				this.addFace(base + part.faceA[f], base + part.faceB[f], base + part.faceC[f], part.faceType[f], part.facePriority[f], part.faceColour[f], part.faceAlpha[f], part.faceTexture[f]);
			}
		}
	}

	static int vertexTotal(ModelData2[] parts, int count) {
		int total = 0;
		for (int i = 0; i < count; i++) {
			if (parts[i] != null) {
				total += parts[i].vertexCount;
			}
		}
		return total;
	}

	static int faceTotal(ModelData2[] parts, int count) {
		int total = 0;
		for (int i = 0; i < count; i++) {
			if (parts[i] != null) {
				total += parts[i].faceCount;
			}
		}
		return total;
	}

	/**
	 * Null when the archive does not hold the file yet.
	 */
	static ModelData2 load(Archive archive, int group, int file) {
		byte[] data = archive.getFile(group, file, 0);
		if (data == null) {
			return null;
		}
		return decode(data);
	}

	static ModelData2 fetch(Archive archive, int group, int file) {
		return load(archive, group, file);
	}

	static ModelData2 decode(byte[] data) {
		return new ModelData2(new PacketBuffer(data));
	}

	/**
	 * Reads one model in the layout of the class comment from the buffer's position.
	 */
	ModelData2(PacketBuffer buffer) {
		this(0, 0, 0);
		this.version = buffer.readUnsignedByte(0);
		int vertices = buffer.readUnsignedShort((byte) 0);
		int faces = buffer.readUnsignedShort((byte) 0);
		this.vertexX = new int[vertices];
		this.vertexY = new int[vertices];
		this.vertexZ = new int[vertices];
		this.faceA = new int[faces];
		this.faceB = new int[faces];
		this.faceC = new int[faces];
		this.faceType = new byte[faces];
		this.facePriority = new byte[faces];
		this.faceColour = new short[faces];
		this.faceAlpha = new byte[faces];
		this.faceTexture = new short[faces];
		for (int v = 0; v < vertices; v++) {
			int x = buffer.readShortSigned();
			int y = buffer.readShortSigned();
			int z = buffer.readShortSigned();
			this.addVertex(x, y, z);
		}
		for (int f = 0; f < faces; f++) {
			int a = buffer.readUnsignedShort((byte) 0);
			int b = buffer.readUnsignedShort((byte) 0);
			int c = buffer.readUnsignedShort((byte) 0);
			byte type = buffer.readRawByte(0);
			byte priority = buffer.readRawByte(0);
			short colour = (short) buffer.readUnsignedShort((byte) 0);
			byte alpha = buffer.readRawByte(0);
			short texture = (short) buffer.readShortSigned();
			this.addFace(a, b, c, type, priority, colour, alpha, texture);
		}
		if (buffer.data.length - buffer.position * -1961774223 >= vertices) {
			this.vertexGroup = new int[vertices];
			for (int v = 0; v < vertices; v++) {
				this.vertexGroup[v] = buffer.readUnsignedByte(0);
			}
		}
	}

	int addVertex(int x, int y, int z) {
		if (this.vertexCount == this.vertexX.length) {
			int size = this.vertexCount * 2 + 1;
			this.vertexX = java.util.Arrays.copyOf(this.vertexX, size);
			this.vertexY = java.util.Arrays.copyOf(this.vertexY, size);
			this.vertexZ = java.util.Arrays.copyOf(this.vertexZ, size);
		}
		this.vertexX[this.vertexCount] = x;
		this.vertexY[this.vertexCount] = y;
		this.vertexZ[this.vertexCount] = z;
		return this.vertexCount++;
	}

	int addFace(int a, int b, int c, byte type, byte priority, short colour, byte alpha, short texture) {
		if (this.faceCount == this.faceA.length) {
			int size = this.faceCount * 2 + 1;
			this.faceA = java.util.Arrays.copyOf(this.faceA, size);
			this.faceB = java.util.Arrays.copyOf(this.faceB, size);
			this.faceC = java.util.Arrays.copyOf(this.faceC, size);
			this.faceType = java.util.Arrays.copyOf(this.faceType, size);
			this.facePriority = java.util.Arrays.copyOf(this.facePriority, size);
			this.faceColour = java.util.Arrays.copyOf(this.faceColour, size);
			this.faceAlpha = java.util.Arrays.copyOf(this.faceAlpha, size);
			this.faceTexture = java.util.Arrays.copyOf(this.faceTexture, size);
		}
		this.faceA[this.faceCount] = a;
		this.faceB[this.faceCount] = b;
		this.faceC[this.faceCount] = c;
		this.faceType[this.faceCount] = type;
		this.facePriority[this.faceCount] = priority;
		this.faceColour[this.faceCount] = colour;
		this.faceAlpha[this.faceCount] = alpha;
		this.faceTexture[this.faceCount] = texture;
		return this.faceCount++;
	}

	/**
	 * Scales positions up by 2 to the power shift and marks the data current.
	 */
	void upgrade(int shift) {
		for (int v = 0; v < this.vertexCount; v++) {
			this.vertexX[v] <<= shift;
			this.vertexY[v] <<= shift;
			this.vertexZ[v] <<= shift;
		}
		this.version = 13;
	}

	void ensureVersion(int shift) {
		this.upgrade(shift);
	}

	void upgradeVersion(int shift) {
		this.upgrade(shift);
	}

	void translate(int x, int y, int z) {
		for (int v = 0; v < this.vertexCount; v++) {
			this.vertexX[v] += x;
			this.vertexY[v] += y;
			this.vertexZ[v] += z;
		}
	}

	/**
	 * 128 keeps an axis as it is.
	 */
	void scale(int x, int y, int z) {
		for (int v = 0; v < this.vertexCount; v++) {
			this.vertexX[v] = this.vertexX[v] * x / 128;
			this.vertexY[v] = this.vertexY[v] * y / 128;
			this.vertexZ[v] = this.vertexZ[v] * z / 128;
		}
	}

	/**
	 * Turns about x, then y, then z; angles index the trigonometry tables.
	 */
	void rotate(int angleX, int angleY, int angleZ) {
		int mask = TrigTables.TABLE_SIZE - 1;
		for (int v = 0; v < this.vertexCount; v++) {
			int x = this.vertexX[v];
			int y = this.vertexY[v];
			int z = this.vertexZ[v];
			if (angleX != 0) {
				int sin = TrigTables.sinTable[angleX & mask];
				int cos = TrigTables.cosTable[angleX & mask];
				int rotated = y * cos - z * sin >> 14;
				z = y * sin + z * cos >> 14;
				y = rotated;
			}
			if (angleY != 0) {
				int sin = TrigTables.sinTable[angleY & mask];
				int cos = TrigTables.cosTable[angleY & mask];
				int rotated = z * sin + x * cos >> 14;
				z = z * cos - x * sin >> 14;
				x = rotated;
			}
			if (angleZ != 0) {
				int sin = TrigTables.sinTable[angleZ & mask];
				int cos = TrigTables.cosTable[angleZ & mask];
				int rotated = y * sin + x * cos >> 14;
				y = y * cos - x * sin >> 14;
				x = rotated;
			}
			this.vertexX[v] = x;
			this.vertexY[v] = y;
			this.vertexZ[v] = z;
		}
	}

	void recolor(short from, short to) {
		for (int f = 0; f < this.faceCount; f++) {
			if (this.faceColour[f] == from) {
				this.faceColour[f] = to;
			}
		}
	}

	void retexture(short from, short to) {
		for (int f = 0; f < this.faceCount; f++) {
			if (this.faceTexture[f] == from) {
				this.faceTexture[f] = to;
			}
		}
	}
}
