/**
 * Keeps a single object in one static field shared across the program.
 */
public class EngineHolder {

	static Object engine;
}
