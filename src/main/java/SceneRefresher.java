/**
 * Implements DefinitionWrapper with fixed answers: it reports itself active and visible and
 * accepts every input state, while stop, start, pause and resize do nothing. Gaining focus, a true
 * layout change and a redraw request each fill a rectangle at the origin, coloured from the
 * encoder. Two static helpers forward the current script frame's widgets and process the queued
 * location lists.
 */
public class SceneRefresher implements DefinitionWrapper
{

	@Override
	public boolean isActive() {
		return true;
	}
	
	@Override
	public boolean isVisible() {
		return true;
	}
	
	@Override
	public void onResize(int width) {

	}
	
	@Override
	public boolean acceptsInput(byte state) {
		return true;
	}
	
	@Override
	public void onStop() {
		
	}
	
	@Override
	public void onStart() {
	
	}
	
	@Override
	public void onPause() {
	
	}
	
	@Override
	public void onFocusChanged(boolean focused) {
		if (focused) {
			// Width, height and colour are read when the call is made, from static counters scaled
			// by fixed multipliers and from encoder's colour. onLayoutChanged and onRedraw make
			// the identical call.
			ScriptUtils.toolkit.fillRectangle(
				0, 0, ScriptHelpers.pendingCount * -334452787, Direction.maxSize * -322515687, encoder.colour * 1306781421, 0
			);
		}
	}
	
	/**
	 * Set only by the constructor. A null encoder makes the first fill throw, because the colour
	 * is read from it.
	 */
	CharEncoder encoder;
	
	SceneRefresher(CharEncoder enc) {
		encoder = enc;
	}
	
	@Override
	public void onLayoutChanged(boolean state, byte layout) {
		if (state) {
			ScriptUtils.toolkit.fillRectangle(
				0, 0, ScriptHelpers.pendingCount * -334452787, Direction.maxSize * -322515687, encoder.colour * 1306781421, 0
			);
		}
	}

	@Override
	public void onRedraw(boolean redraw) {
		if (redraw) {
			ScriptUtils.toolkit.fillRectangle(
				0, 0, ScriptHelpers.pendingCount * -334452787, Direction.maxSize * -322515687, encoder.colour * 1306781421, 0
			);
		}
	}

	static final void applyWidgetLayout(ScriptState scriptState, byte mode) {
		// When useAltFrame is set, altFrame supplies the widget and the array; otherwise frame
		// does.
		ScriptFrame slf = scriptState.useAltFrame ? scriptState.altFrame : scriptState.frame;
		Widget baseLayer = slf.widget;
		WidgetArray layers = slf.widgetArray;
		AsyncRequestLoader.setScriptArguments(baseLayer, layers, scriptState, -318478652);
	}
	
	// Walks both lists in order; entries of the second list are updated with the flag set.
	static final void flushPendingTasks(int delay) {
		// An empty list skips its loop. All entries of temporaryLocs are handled before any of
		// pendingLocs, each with the flag false.
		QueuedLocation activeWorld = (QueuedLocation) QueuedLocation.temporaryLocs.firstFromNext(1744620975);
		while (activeWorld != null) {
			Orientation.updateQueuedMove(activeWorld, false, -1901748010);
			activeWorld = (QueuedLocation) QueuedLocation.temporaryLocs.stepCursorNext(-69421587);
		}
		activeWorld = (QueuedLocation) QueuedLocation.pendingLocs.firstFromNext(1867645830);
		while (activeWorld != null) {
			Orientation.updateQueuedMove(activeWorld, true, -2070248878);
			activeWorld = (QueuedLocation) QueuedLocation.pendingLocs.stepCursorNext(-1858967932);
		}
	}

}
