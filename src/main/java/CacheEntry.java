/*
 * Pairs a tag with an optional value, and offers static helpers: one stores projection, viewport
 * and size state into ClientFlags, another returns GameBuild.getAllBuilds().
 */
import java.io.File;

public class CacheEntry {
	public Object value;
	static void updateCache(Matrix3x4 matrix3x4,	Matrix4 matrix4,	int x,	int y, int unused)
	{
		// The first call allocates the matrix; later calls copy into that same instance.
		if(ClientFlags.projectionMatrix==null)
		{
			ClientFlags.projectionMatrix =  new Matrix4(matrix4);
		}
	    else
	    {
		    ClientFlags.projectionMatrix.copyFrom(matrix4);
	    }
	    ClientFlags.viewport.setFromTransform(matrix3x4);
	   
		ClientFlags.viewportWidth = x * -1439818237;
		ClientFlags.viewportHeight = y * -575580245;
	}
	public int tag;
	public CacheEntry(int i, Object object) {
		this.tag = i * -1827131721;
		this.value = object;
	}
	public CacheEntry(int i) {
		this.tag = i * -1827131721;
	}
	static File cacheDir;
	static GameBuild[] allBuilds(int i)
	{
		return GameBuild.getAllBuilds();
	}
}
