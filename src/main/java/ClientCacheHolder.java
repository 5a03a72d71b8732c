public class ClientCacheHolder {

	static Object clientCache;
}
