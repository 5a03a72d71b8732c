/**
 * Holds one static int counter, which starts at zero.
 */
public class ModelSettings {
	static int counter;
}
