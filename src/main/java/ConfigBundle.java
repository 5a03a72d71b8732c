public class ConfigBundle {

	public static int configValue;
}
