/**
 * Holds one public static int, secondaryGroupCount, zero until some code assigns it.
 */
public class GroupCounts {

	public static int secondaryGroupCount;
}
