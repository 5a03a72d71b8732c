public class ClientConstants2 {

	static Object archiveDataStore;
}
