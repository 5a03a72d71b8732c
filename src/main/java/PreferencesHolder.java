/**
 * Shares one ClientSettings instance through a static field, null until set.
 */
public class PreferencesHolder {

	public static ClientSettings preferences;
}
