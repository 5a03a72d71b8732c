/**
 * Acts on the click waiting in ClientFlags.clickState once a tick, after the drag update.
 */
public class ClickHandler {

	ClickHandler() throws Throwable {
		throw new Error();
	}

	/**
	 * A pending click that no widget drag took runs through the menu code at the pointer.
	 */
	static void process(int unused) {
		// Written from the main loop around it: the drag release dispatches its own click, so this one waits while a widget is dragged.
		if (client.draggedWidget == null && ClientFlags.clickState != 0) {
			ScriptUtils.handleClickAt(RequestQueue.handler.getX(993121276), RequestQueue.handler.getY(-1262432650), 679496215);
		}
	}
}
