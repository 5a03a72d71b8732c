/**
 * Two static instances made at class load: a NodeCache built with 64, and a ResourceManager.
 */
public class ResourceHolder {

	public static NodeCache store = new NodeCache(64);
	static ResourceManager resourceManager = new ResourceManager();
}
