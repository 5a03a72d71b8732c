/**
 * Static holder for a Widget array; its constructor always throws, so no instance exists.
 */
public class WidgetRoot {
	static Widget[] pendingWidgets;

	WidgetRoot() throws Throwable {
		throw new Error();
	}
}
