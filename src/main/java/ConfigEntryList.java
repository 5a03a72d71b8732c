/**
 * A list of named entries, the first count of them in use.
 */
public class ConfigEntryList {

	public ConfigEntry[] entries;
	// Stored scaled: the real count is count * -70160689.
	public int count;
}
