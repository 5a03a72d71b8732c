public class LinkSettings {

	static int viewY;
	static String overrideUrl;
}
