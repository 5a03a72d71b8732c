/**
 * Keeps the shared DelegatingRecordAccessor in a static field, null until assigned.
 */
public class RecordAccessorHolder {

	public static DelegatingRecordAccessor recordAccessor;
}
