/**
 * A frame set: the frames of one group of the frame archive, one file per frame. A frame is a
 * list of transforms, each moving some vertex groups of a model (the group a vertex belongs to is
 * stored with the model data).
 *
 * Frame file layout, big-endian: flags (byte; 0x1 marks a frame that may be left out at low
 * detail), transform count (unsigned byte), then per transform its type (unsigned byte), group
 * count (unsigned byte), the group ids (unsigned byte each) and x, y, z (signed shorts).
 * Types: 0 sets the origin to the centre of the groups' vertices, 1 translates by x, y, z,
 * 2 rotates about the origin by the angles x, y, z (trigonometry table units), 3 scales about the
 * origin (128 keeps an axis), 5 adds x to the alpha of the faces whose vertices lie in the groups.
 */
public class CacheNode2 extends DualNode {
	public static final int ORIGIN = 0;
	public static final int TRANSLATE = 1;
	public static final int ROTATE = 2;
	public static final int SCALE = 3;
	public static final int ALPHA = 5;
	int[] frameFlags;
	int[][] types;
	int[][][] groups;
	int[][] x;
	int[][] y;
	int[][] z;

	CacheNode2(byte[][] files) {
		int count = files.length;
		this.frameFlags = new int[count];
		this.types = new int[count][];
		this.groups = new int[count][][];
		this.x = new int[count][];
		this.y = new int[count][];
		this.z = new int[count][];
		for (int frame = 0; frame < count; frame++) {
			if (files[frame] == null) {
				this.types[frame] = new int[0];
				this.groups[frame] = new int[0][];
				this.x[frame] = this.y[frame] = this.z[frame] = new int[0];
				continue;
			}
			PacketBuffer buffer = new PacketBuffer(files[frame]);
			this.frameFlags[frame] = buffer.readUnsignedByte(0);
			int transforms = buffer.readUnsignedByte(0);
			this.types[frame] = new int[transforms];
			this.groups[frame] = new int[transforms][];
			this.x[frame] = new int[transforms];
			this.y[frame] = new int[transforms];
			this.z[frame] = new int[transforms];
			for (int t = 0; t < transforms; t++) {
				this.types[frame][t] = buffer.readUnsignedByte(0);
				int[] ids = new int[buffer.readUnsignedByte(0)];
				for (int g = 0; g < ids.length; g++) {
					ids[g] = buffer.readUnsignedByte(0);
				}
				this.groups[frame][t] = ids;
				this.x[frame][t] = buffer.readShortSigned();
				this.y[frame][t] = buffer.readShortSigned();
				this.z[frame][t] = buffer.readShortSigned();
			}
		}
	}

	/**
	 * Null while the group is not loaded yet.
	 */
	static CacheNode2 load(Archive archive, int group) {
		if (!archive.isGroupReady(group)) {
			return null;
		}
		int count = archive.getFileCount(group, 0);
		byte[][] files = new byte[Math.max(count, 0)][];
		for (int file = 0; file < files.length; file++) {
			files[file] = archive.getFile(group, file, 0);
		}
		return new CacheNode2(files);
	}

	int frameCount() {
		return this.types.length;
	}

	boolean hasFrame(int frame) {
		return frame >= 0 && frame < this.types.length;
	}

	boolean hasType(int frame, int type) {
		if (!this.hasFrame(frame)) {
			return false;
		}
		for (int t : this.types[frame]) {
			if (t == type) {
				return true;
			}
		}
		return false;
	}

	/**
	 * True when the frame moves vertices.
	 */
	public boolean isAnimated(int frame, int unused) {
		return this.hasType(frame, TRANSLATE) || this.hasType(frame, ROTATE) || this.hasType(frame, SCALE);
	}

	public boolean hasAlphaOverride(int frame, byte unused) {
		return this.hasType(frame, ALPHA);
	}

	public boolean isLowDetail(int frame, byte unused) {
		return this.hasFrame(frame) && (this.frameFlags[frame] & 0x1) != 0;
	}
}
