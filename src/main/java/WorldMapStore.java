/**
 * Static slot for one Archive, null until something assigns it.
 */
public class WorldMapStore {
	public static Archive worldMapArchive;
}
