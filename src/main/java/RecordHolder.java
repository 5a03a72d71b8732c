/**
 * Keeps the primary RecordSet in a static field, null until assigned.
 */
public class RecordHolder {

	public static RecordSet primaryRecords;
}
