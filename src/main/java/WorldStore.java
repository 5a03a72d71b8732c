/**
 * Static slots for one Archive and one EntryTable2, both null until assigned.
 */
public class WorldStore {
	public static Archive worldDataArchive;
	public static EntryTable2 mapAreas;
}
