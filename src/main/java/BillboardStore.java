public class BillboardStore {

	public static Archive billboardArchive;
}
