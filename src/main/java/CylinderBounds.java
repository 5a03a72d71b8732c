/**
 * A vertical cylinder around a placed model: base centre x, y, z in world units, the horizontal
 * radius of the model's extent and its height.
 */
public class CylinderBounds {
	int x;
	int y;
	int z;
	int radius;
	int height;

	void set(int x, int y, int z, Model model) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.radius = Math.max(Math.max(Math.abs(model.getMinX()), Math.abs(model.getMaxX())), Math.max(Math.abs(model.getMinZ()), Math.abs(model.getMaxZ())));
		this.height = model.getHeight();
	}
}
