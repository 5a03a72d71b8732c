/**
 * Holds one counter shared through a single static int field.
 */
public class FontConfig {
	static int sharedCounter;
}
