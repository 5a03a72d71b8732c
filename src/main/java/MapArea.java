/**
 * A world map area: the map group it draws from, its default centre and zoom, and the sections
 * that place rectangles of the world at positions on the map. spawnX/spawnY and sizeX/sizeY are
 * the lowest and highest map positions its sections cover. Encoded int fields hold the value
 * times the inverse of the factor their readers multiply by.
 */
public class MapArea {
	int pendingId;
	String mapName;
	/**
	 * Default centre in world tiles, x in the upper and y in the lower 14 bits.
	 */
	int rotation = -1 * 1654846231;
	/**
	 * Default zoom in percent: 37, 50, 75, 100 or 200.
	 */
	int zoom = 100 * -1334878059;
	int spawnX;
	int spawnY;
	int sizeX;
	int sizeY;
	int sectionCount;
	int[] sectionPlanes;
	int[] worldMinX;
	int[] worldMinY;
	int[] worldMaxX;
	int[] worldMaxY;
	int[] mapMinX;
	int[] mapMinY;

	MapArea(int id) {
		this.pendingId = id * -94688739;
	}

	void readValues(PacketBuffer buffer, int unused) {
		while (true) {
			int opcode = buffer.readUnsignedByte(-1130636365);
			if (opcode == 0) {
				break;
			}
			this.readValue(buffer, opcode);
		}
		this.computeBounds();
	}

	void readValue(PacketBuffer buffer, int opcode) {
		if (opcode == 1) {
			this.mapName = buffer.readCString(-1452646337);
		} else if (opcode == 2) {
			int x = buffer.readUnsignedShort((byte) -37);
			int y = buffer.readUnsignedShort((byte) -37);
			this.rotation = (x << 14 | y) * 1654846231;
		} else if (opcode == 3) {
			this.zoom = buffer.readUnsignedByte(-1130636365) * -1334878059;
		} else if (opcode == 4) {
			int count = buffer.readUnsignedByte(-1130636365);
			this.sectionCount = count;
			this.sectionPlanes = new int[count];
			this.worldMinX = new int[count];
			this.worldMinY = new int[count];
			this.worldMaxX = new int[count];
			this.worldMaxY = new int[count];
			this.mapMinX = new int[count];
			this.mapMinY = new int[count];
			for (int i = 0; i < count; i++) {
				this.sectionPlanes[i] = buffer.readUnsignedByte(-1130636365);
				this.worldMinX[i] = buffer.readUnsignedShort((byte) -37);
				this.worldMinY[i] = buffer.readUnsignedShort((byte) -37);
				this.worldMaxX[i] = buffer.readUnsignedShort((byte) -37);
				this.worldMaxY[i] = buffer.readUnsignedShort((byte) -37);
				this.mapMinX[i] = buffer.readUnsignedShort((byte) -37);
				this.mapMinY[i] = buffer.readUnsignedShort((byte) -37);
			}
		}
	}

	void computeBounds() {
		int minX = Integer.MAX_VALUE;
		int minY = Integer.MAX_VALUE;
		int maxX = Integer.MIN_VALUE;
		int maxY = Integer.MIN_VALUE;
		for (int i = 0; i < this.sectionCount; i++) {
			minX = Math.min(minX, this.mapMinX[i]);
			minY = Math.min(minY, this.mapMinY[i]);
			maxX = Math.max(maxX, this.mapMinX[i] + this.worldMaxX[i] - this.worldMinX[i]);
			maxY = Math.max(maxY, this.mapMinY[i] + this.worldMaxY[i] - this.worldMinY[i]);
		}
		if (this.sectionCount == 0) {
			minX = minY = maxX = maxY = 0;
		}
		this.spawnX = minX * 60708975;
		this.spawnY = minY * -2110907157;
		this.sizeX = maxX * -1598461443;
		this.sizeY = maxY * 1464084879;
	}

	/**
	 * World tile to map position: out gets the plane and the map x and y of the first section on
	 * that plane holding the tile. False when no section holds it.
	 */
	boolean resolveWorldPoint(int plane, int x, int y, int[] out, int unused) {
		for (int i = 0; i < this.sectionCount; i++) {
			if (this.sectionPlanes[i] == plane && this.holdsWorldPoint(i, x, y)) {
				this.toMap(i, x, y, out);
				return true;
			}
		}
		return false;
	}

	/**
	 * Same as resolveWorldPoint for the first section on any plane.
	 */
	boolean resolveMapPoint(int x, int y, int[] out, int unused) {
		for (int i = 0; i < this.sectionCount; i++) {
			if (this.holdsWorldPoint(i, x, y)) {
				this.toMap(i, x, y, out);
				return true;
			}
		}
		return false;
	}

	/**
	 * Map position to world tile: out gets the plane and the world x and y of the first section
	 * showing that map position. False when no section shows it.
	 */
	boolean raycast(int x, int y, int[] out, int unused) {
		for (int i = 0; i < this.sectionCount; i++) {
			int dx = x - this.mapMinX[i];
			int dy = y - this.mapMinY[i];
			if (dx >= 0 && dy >= 0 && dx <= this.worldMaxX[i] - this.worldMinX[i] && dy <= this.worldMaxY[i] - this.worldMinY[i]) {
				out[0] = this.sectionPlanes[i];
				out[1] = this.worldMinX[i] + dx;
				out[2] = this.worldMinY[i] + dy;
				return true;
			}
		}
		return false;
	}

	boolean holdsWorldPoint(int section, int x, int y) {
		return x >= this.worldMinX[section] && x <= this.worldMaxX[section] && y >= this.worldMinY[section] && y <= this.worldMaxY[section];
	}

	void toMap(int section, int x, int y, int[] out) {
		out[0] = this.sectionPlanes[section];
		out[1] = x - this.worldMinX[section] + this.mapMinX[section];
		out[2] = y - this.worldMinY[section] + this.mapMinY[section];
	}
}
