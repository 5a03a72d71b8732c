/**
 * Geometry helpers of the scene.
 */
public class MathUtil {
	/**
	 * Where the segment from start to end first goes below the ground of the local player's
	 * level, as a fraction of the segment from 0 to 1; -1 when it stays above the ground.
	 * Positions are in fine units with the height axis pointing down, as the height map holds
	 * them.
	 */
	// the int argument is taken as samples per tile: the one caller passes 4, a quarter-tile step
	static float intersectRay(float startX, float startY, float startZ, float endX, float endY, float endZ, int samplesPerTile, int unused) {
		HeightMap heights = client.scene == null ? null : client.scene.getHeightMap((byte) 0);
		if (heights == null || LocalPlayerHolder.localPlayer == null) {
			return -1.0F;
		}
		int level = LocalPlayerHolder.localPlayer.plane;
		float dx = endX - startX;
		float dy = endY - startY;
		float dz = endZ - startZ;
		float length = (float) Math.sqrt(dx * dx + dz * dz);
		int steps = Math.max(1, (int) Math.ceil(length * samplesPerTile / 512.0F));
		float previousT = 0.0F;
		float previousAbove = heights.heightAt(level, (int) startX, (int) startZ) - startY;
		if (previousAbove <= 0.0F) {
			return 0.0F;
		}
		for (int step = 1; step <= steps; step++) {
			float t = (float) step / steps;
			float above = heights.heightAt(level, (int) (startX + dx * t), (int) (startZ + dz * t)) - (startY + dy * t);
			if (above <= 0.0F) {
				// The ground is taken as straight between the two samples.
				return previousT + (t - previousT) * previousAbove / (previousAbove - above);
			}
			previousT = t;
			previousAbove = above;
		}
		return -1.0F;
	}
}
