/**
 * Keeps the startup argument strings in one static array.
 */
public class StartupQueue {

	static String[] startupArgs;
}
