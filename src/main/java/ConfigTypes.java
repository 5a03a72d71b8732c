/**
 * Returns both ConfigType values, default first, in a new array each call.
 */
public class ConfigTypes {

	public static ConfigType[] getDirections(int unused) {
		return new ConfigType[] { ConfigType.defaultType, ConfigType.TYPE_A };
	}
}
