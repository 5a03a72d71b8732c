/**
 * One static int field that stays zero until something assigns it.
 */
public class ConfigValues {

	public static int settingValue;
}
