/**
 * Holds a single static int, which stays zero until something assigns it.
 */
public class WidgetVarpAccessor {
	static int sharedCounter;
}
