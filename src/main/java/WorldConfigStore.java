/**
 * Static slot for one Archive, null until something assigns it.
 */
public class WorldConfigStore {
	public static Archive worldConfigArchive;
}
