/**
 * Holds one public static int, recordId, which starts at zero.
 */
public class IdRecord {

	public static int recordId;
}
