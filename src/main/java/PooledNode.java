/**
 * A pooled node: a position (level and x, y, z in fine units) from MenuType.obtainPooled, or a
 * timed entry from ScenicDefinition.obtainPooledNode; both reuse one from the pool while it holds
 * any.
 */
public class PooledNode {

	static PooledNode[] pool = new PooledNode[64];
	public int plane;
	public int x;
	public int y;
	public int z;
	/**
	 * The fields ScenicDefinition.obtainPooledNode fills, each stored encoded.
	 */
	int nodeId;
	int flags;
	int height;
	int slot;
	long timestamp;

	PooledNode() {
	}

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
