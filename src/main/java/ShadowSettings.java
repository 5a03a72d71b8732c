/**
 * The colour that tinted models are moved toward (hue, saturation, lightness and weight out of
 * 255), and the layout of one component inside its parent.
 */
public class ShadowSettings {
	int x;
	int y;
	int z;
	int strength;

	/**
	 * Sizes and places widget inside its parent, or inside the screen when it has none.
	 */
	static void updateLayout(WidgetArray widgets, Widget widget, byte dummy) {
		Widget parent = CollisionShape.findLinkedComponent(widgets, widget, 0);
		Widget container = parent != null ? parent : client.screenBounds;
		int width = 566760625 * container.cachedRecordG;
		int height = 334998921 * container.mapIconId;
		ComponentDefinition.recalcComponentBounds(widget, width, height, false, 0);
		UrlFetchTask.layoutWidgetBounds(widget, width, height, 0);
	}

	static void refresh(WidgetArray widgets, Widget widget, byte dummy) {
		updateLayout(widgets, widget, dummy);
	}

	static void applyWidgetSettings(WidgetArray widgets, Widget widget, byte dummy) {
		updateLayout(widgets, widget, dummy);
	}
}
