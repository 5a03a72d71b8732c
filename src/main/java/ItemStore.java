public class ItemStore {
	public static Archive itemsArchive;
}
