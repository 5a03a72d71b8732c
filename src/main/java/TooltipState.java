/**
 * Holds one static boolean, tooltipPending, that any class can read and set.
 */
public class TooltipState {
	public static boolean tooltipPending;
}
