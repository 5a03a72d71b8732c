/**
 * Archive RegionLoader reads map squares from; null leaves them flat.
 */
public class RegionStore {
	public static Archive regionsArchive;
}
