import java.util.HashMap;

/**
 * One sprite of a background layer (a sun, a moon, a star), fixed in a direction from the viewer.
 * Built from a config record: draw priority, sprite id (-1 uses the layer's default segment),
 * direction, size, tint colour, an additive flag and a turn of its own. update fetches the
 * sprite; matches places the segment for the layer's rotation; draw puts it on screen at the
 * angles the layer's texture scroll uses (4096 angle units per viewport height).
 */
public class ModelSegment {

	/**
	 * Sprite images by id, shared by every segment; init empties it.
	 */
	static HashMap images = new HashMap();

	int priority;
	int spriteId;
	int dirX;
	int dirY;
	int dirZ;
	int size;
	int colour;
	boolean additive;
	int turnX;
	int turnY;
	int turnZ;

	int sortKey;
	int horizontalAngle;
	int verticalAngle;
	AbstractRasterizer sprite;
	Canvas2 spriteCanvas;
	ModelSegment fallback;

	ModelSegment(int priority, int spriteId, int dirX, int dirY, int dirZ, int size, int colour, boolean additive,
			int turnX, int turnY, int turnZ) {
		this.priority = priority;
		this.spriteId = spriteId;
		this.dirX = dirX;
		this.dirY = dirY;
		this.dirZ = dirZ;
		this.size = size;
		this.colour = colour;
		this.additive = additive;
		this.turnX = turnX;
		this.turnY = turnY;
		this.turnZ = turnZ;
	}

	static void init() {
		images.clear();
	}

	/**
	 * Turns the direction by the layer's rotation plus the segment's own (14-bit angles, X then Y
	 * then Z) and keeps the resulting angles. False for a zero direction, which has no place.
	 */
	boolean matches(int rotationX, int rotationY, int rotationZ, int resolution) {
		if (dirX == 0 && dirY == 0 && dirZ == 0) {
			return false;
		}
		double x = dirX;
		double y = dirY;
		double z = dirZ;
		double angle = ((rotationX + turnX) & 0x3fff) * Math.PI / 8192.0;
		double cos = Math.cos(angle);
		double sin = Math.sin(angle);
		double t = y * cos - z * sin;
		z = y * sin + z * cos;
		y = t;
		angle = ((rotationY + turnY) & 0x3fff) * Math.PI / 8192.0;
		cos = Math.cos(angle);
		sin = Math.sin(angle);
		t = x * cos + z * sin;
		z = z * cos - x * sin;
		x = t;
		angle = ((rotationZ + turnZ) & 0x3fff) * Math.PI / 8192.0;
		cos = Math.cos(angle);
		sin = Math.sin(angle);
		t = x * cos - y * sin;
		y = x * sin + y * cos;
		x = t;
		horizontalAngle = (int) (Math.atan2(x, z) * 8192.0 / Math.PI) & 0x3fff;
		verticalAngle = (int) (Math.atan2(y, Math.sqrt(x * x + z * z)) * 8192.0 / Math.PI);
		sortKey = priority;
		return true;
	}

	/**
	 * Makes the sprite on the canvas once its image is loaded. A segment with no sprite of its own
	 * uses the default segment's. True when there is nothing left to load.
	 */
	boolean update(Canvas2 canvas, ModelSegment defaultSegment) {
		if (spriteId < 0) {
			fallback = defaultSegment;
			if (defaultSegment == null || defaultSegment == this) {
				return true;
			}
			return defaultSegment.update(canvas, null);
		}
		if (sprite != null && spriteCanvas == canvas) {
			return true;
		}
		ArchiveEntry image = (ArchiveEntry) images.get(Integer.valueOf(spriteId));
		if (image == null) {
			image = ArchiveReader.loadEntry(IndexLoader.spritesArchive, spriteId);
			if (image == null) {
				return false;
			}
			images.put(Integer.valueOf(spriteId), image);
		}
		sprite = canvas.createSprite(image, true);
		spriteCanvas = canvas;
		return true;
	}

	/**
	 * Draws the sprite centred on the segment's direction, seen from the view angles of the layer.
	 * yaw is the vertical view angle and pitch the horizontal one, as in the layer's texture path.
	 */
	void draw(Canvas2 canvas, int x, int y, int width, int height, int yaw, int pitch, int rotationX, int rotationY,
			int rotationZ, int alpha) {
		AbstractRasterizer image = sprite != null || fallback == null ? sprite : fallback.sprite;
		if (image == null) {
			return;
		}
		int dx = (horizontalAngle - pitch + 8192 & 0x3fff) - 8192;
		int dy = verticalAngle - yaw;
		int side = size * height >> 8;
		if (side <= 0) {
			return;
		}
		int centreX = x + width / 2 + dx * height / 4096;
		int centreY = y + height / 2 - dy * height / 4096;
		if (centreX + side < x || centreX - side > x + width || centreY + side < y || centreY - side > y + height) {
			return;
		}
		image.drawFilledBlock(centreX - side / 2, centreY - side / 2, side, side, 0, alpha << 24 | colour & 0xffffff,
				additive ? 2 : 1);
	}
}
