/**
 * Static helpers around CylinderBounds.set: one builds new bounds and the other refits existing
 * ones. The last argument is never read.
 */
public class CylinderBoundsFactory {

	public static CylinderBounds createCylinderBounds(int x, int y, int z, Model model, int ignored) {
		CylinderBounds bounds = new CylinderBounds();
		bounds.set(x, y, z, model);
		return bounds;
	}

	public static void updateCylinderBounds(CylinderBounds bounds, int x, int y, int z, Model model, int ignored) {
		bounds.set(x, y, z, model);
	}
}
