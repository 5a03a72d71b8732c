public class LocActions {

	/**
	 * Sizes and places every component whose parent is the given container inside that container,
	 * and then the components inside each nested container, as ShadowSettings.updateLayout does for
	 * one component inside its parent.
	 */
	static void select(Widget[] widgets, Widget container, boolean notify, int dummy) {
		int parentId = -1206620715 * container.definitionId;
		int width = 566760625 * container.cachedRecordG;
		int height = 334998921 * container.mapIconId;
		for (int i = 0; i < widgets.length; i++) {
			Widget widget = widgets[i];
			if (widget != null && parentId == 601844989 * widget.scaleHeight) {
				ComponentDefinition.recalcComponentBounds(widget, width, height, notify, 0);
				UrlFetchTask.layoutWidgetBounds(widget, width, height, 0);
				if (636438009 * widget.type == 0) {
					select(widgets, widget, notify, dummy);
				}
			}
		}
		if (container.children != null && widgets != container.children) {
			select(container.children, container, notify, dummy);
		}
	}
}
