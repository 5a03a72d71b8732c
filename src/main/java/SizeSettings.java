/**
 * Keeps one static Object field, null until something assigns it.
 */
public class SizeSettings {

	static Object screenSize;
}
