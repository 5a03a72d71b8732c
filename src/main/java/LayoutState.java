/**
 * Whether a layout pass of the interfaces is still owed.
 */
public class LayoutState {
	static boolean pending;
}
