/**
 * How a background layer repeats: the default tiles in both directions, TYPE_A in one horizontal
 * strip.
 */
public class ConfigType implements Identifiable {
	public static ConfigType defaultType = new ConfigType(0);
	public static ConfigType TYPE_A = new ConfigType(1);
	final int id;

	ConfigType(int id) {
		this.id = id;
	}

	@Override
	public int getId(int unused) {
		return this.id;
	}
}
