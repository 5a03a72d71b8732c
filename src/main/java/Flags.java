public class Flags {

	static int buildId;
	static int lastY;
	static boolean enabled;
}
