public class SharedCacheHolder {

	static Object cache;
	static Object sharedCache;
}
