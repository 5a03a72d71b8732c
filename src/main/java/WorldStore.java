public class WorldStore {
	public static Archive worldDataArchive;
	public static MapAreaDefinitions mapAreas;
}
