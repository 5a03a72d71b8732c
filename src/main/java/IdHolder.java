/**
 * Holds a single static int, flagId, which is zero until assigned.
 */
public class IdHolder {

	static int flagId;
}
