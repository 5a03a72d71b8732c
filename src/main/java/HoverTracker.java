/**
 * Holds one package-visible static Widget reference, widget, which starts null.
 */
public class HoverTracker {
	static Widget widget;
}
