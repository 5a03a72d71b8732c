public class ResourcePool {

	public static NodeCache pool = new NodeCache(64);
}
