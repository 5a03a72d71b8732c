public class ClientCleanup {

	/**
	 * The parent is the component whose id the child holds as its layer; a top-level component,
	 * with layer -1, has none here.
	 */
	static Widget getParent(Widget widget, int unused) {
		int parentId = widget.scaleHeight * 601844989;
		if (parentId == -1) {
			return null;
		}
		return ArcSteeringResolver.getLoadedComponent(parentId, 741212417);
	}
}
