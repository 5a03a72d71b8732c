/**
 * Holds one shared KeyedRecordSet in a public static field for global access.
 */
public class KeyedRecordHolder {

	public static KeyedRecordSet keyedRecords;
}
