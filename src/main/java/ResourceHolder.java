public class ResourceHolder {

	public static NodeCache store = new NodeCache(64);
}
