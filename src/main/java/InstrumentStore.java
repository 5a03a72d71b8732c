public class InstrumentStore {

	public static Archive instrumentArchive;
}
