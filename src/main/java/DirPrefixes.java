public class DirPrefixes {

	static String[] prefixes;
}
