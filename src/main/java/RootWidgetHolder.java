/**
 * Holds one static Widget field; the constructor throws, so no instance is ever made.
 */
public class RootWidgetHolder {
	static Widget nullWidget;

	RootWidgetHolder() throws Throwable {
		throw new Error();
	}
}
