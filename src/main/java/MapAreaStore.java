public class MapAreaStore {
	public static Archive mapAreasArchive;
}
