/**
 * Static slot shared program-wide for one TrackingRecordAccessor, null until assigned.
 */
public class VarHolder {

	public static TrackingRecordAccessor varStore;
}
