/**
 * Keeps one RecordSet of extra records in a public static field.
 */
public class ExtraRecordHolder {

	public static RecordSet extraRecords;
}
