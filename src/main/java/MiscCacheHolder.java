public class MiscCacheHolder {

	static Object miscCache;
}
