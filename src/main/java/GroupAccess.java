/**
 * Holds one public static int, activeId, zero until some code assigns it.
 */
public class GroupAccess {

	public static int activeId;
}
