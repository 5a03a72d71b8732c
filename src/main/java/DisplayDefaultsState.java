/**
 * Keeps one static WidgetDefinition reference, which is null until set.
 */
public class DisplayDefaultsState {
	public static WidgetDefinition displayDefaults;
}
