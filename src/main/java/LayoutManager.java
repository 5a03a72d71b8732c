/**
 * The layout of the interfaces as a whole.
 */
public class LayoutManager {

	// Invalidating is taken as marking every component slot for redraw, as a resize does.
	static void invalidate(int unused) {
		for (int index = 0; index < 114; ++index) {
			client.dirtyFlags[index] = true;
		}
	}
}
