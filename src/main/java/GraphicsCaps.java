import jaggl.OpenGL;

/**
 * What the GL toolkit's driver can do beyond the basics, and the work that depends on it. dot3 is
 * set with the toolkit's other capability flags: the DOT3 texture combiner, used for bump-lit
 * water.
 */
public class GraphicsCaps {
	GlToolkit toolkit;
	boolean dot3;

	GraphicsCaps(GlToolkit toolkit) {
		this.toolkit = toolkit;
	}

	boolean supportsDot3() {
		return this.dot3;
	}

	/**
	 * Fills bump, an RGB volume, with the normals of the luminance height volume source, for the DOT3
	 * combiner: each slice is a height field whose slopes, times scale, tilt the normal, and a normal
	 * n is stored as (n + 1) / 2. Neighbours wrap, since the noise volumes tile. False when the
	 * combiner is missing or the two volumes differ in size.
	 */
	boolean setupDot3(TargetTexture3D bump, TargetTexture3D source, float scale) {
		if (!this.dot3 || bump.width != source.width || bump.depth != source.depth || bump.height != source.height)
			return false;
		// The volumes are made with width, depth, height as the GL width, height and depth.
		int sizeX = source.width;
		int sizeY = source.depth;
		int sizeZ = source.height;
		int[] heights = new int[sizeX * sizeY * sizeZ];
		this.toolkit.bindTexture(source);
		OpenGL.glGetTexImagei(32879, 0, 32993, 5121, heights, 0);
		byte[] normals = new byte[heights.length * 3];
		for (int z = 0; z < sizeZ; z++) {
			int slice = z * sizeX * sizeY;
			for (int y = 0; y < sizeY; y++) {
				int up = slice + (y + sizeY - 1) % sizeY * sizeX;
				int row = slice + y * sizeX;
				int down = slice + (y + 1) % sizeY * sizeX;
				for (int x = 0; x < sizeX; x++) {
					int left = (x + sizeX - 1) % sizeX;
					int right = (x + 1) % sizeX;
					float dx = ((heights[row + right] & 0xff) - (heights[row + left] & 0xff)) * scale / 255.0F;
					float dy = ((heights[down + x] & 0xff) - (heights[up + x] & 0xff)) * scale / 255.0F;
					float length = (float) Math.sqrt(dx * dx + dy * dy + 1.0F);
					int out = (row + x) * 3;
					normals[out] = (byte) ((-dx / length + 1.0F) * 127.5F);
					normals[out + 1] = (byte) ((-dy / length + 1.0F) * 127.5F);
					normals[out + 2] = (byte) ((1.0F / length + 1.0F) * 127.5F);
				}
			}
		}
		this.toolkit.bindTexture(bump);
		OpenGL.glPixelStorei(3317, 1);
		OpenGL.glTexImage3Dub(32879, 0, GlToolkit.getInternalFormat(bump.iconCategory, bump.clipBoardMode), sizeX, sizeY, sizeZ, 0,
				GlToolkit.getPixelFormat(bump.iconCategory), 5121, normals, 0);
		OpenGL.glPixelStorei(3317, 4);
		return true;
	}
}
