/**
 * Static holders for two archives, reachable without any instance.
 */
public class ConfigStore {

	public static Archive configArchive;
	public static Archive texturesArchive;
}
