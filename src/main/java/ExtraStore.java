public class ExtraStore {

	public static Archive extraArchive;
}
