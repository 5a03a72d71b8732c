/**
 * A pooled position: level and x, y, z in fine units. Instances come from MenuType.obtainPooled,
 * which reuses one from the pool while it holds any.
 */
public class PooledNode {

	static PooledNode[] pool = new PooledNode[64];
	public int plane;
	public int x;
	public int y;
	public int z;

	PooledNode(int plane, int x, int y, int z) {
		this.plane = plane;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	void reinit(int plane, int x, int y, int z, int dummy) {
		this.plane = plane;
		this.x = x;
		this.y = y;
		this.z = z;
	}
}
