public class LocCache {
	/**
	 * The loc records of the config archive; the loader stage sets it.
	 */
	public static RecordSet locRecords;
}
