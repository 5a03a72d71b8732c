/**
 * A position in fine units, 512 to a tile, with its plane. fineX and fineY are the two horizontal
 * axes and fineZ the height, so a tile is fineX >> 9, fineY >> 9. Scripts hold one on the object
 * stack and move it by offsets.
 */
public class FineCoord {
	public int plane;
	public int fineX;
	public int fineY;
	public int fineZ;
	int adjustX;

	public FineCoord() {
	}

	public FineCoord(int plane, int x, int height, int y) {
		this.plane = plane;
		this.fineX = x * 958182501;
		this.fineZ = height * 507606275;
		this.fineY = y * 1325229129;
	}

	/**
	 * The position as a vector in the scene's axes: x, then the height, then the second horizontal
	 * axis.
	 */
	public Vector3 getOffset(int unused) {
		return new Vector3(fineX * -1138958995, fineZ * -2094228053, fineY * -1436299783);
	}
}
