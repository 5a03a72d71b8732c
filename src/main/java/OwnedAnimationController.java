/**
 * Plays each frame hook's sound at the owning entity. Two static script helpers sit alongside: one
 * pops a packed widget id and sets a string value on that widget, and the other closes a selected
 * interface.
 */
public class OwnedAnimationController extends AnimationController
{
    @Override
    void onFrameChanged(ObjectDefinition2 animation, int frame, int unused) {
	Audio.audioManager.playSoundAlt(animation, frame, owner, 143109134);
    }

    SceneEntity owner;
    
    OwnedAnimationController(SceneEntity owner, boolean canReset) {
	super(canReset);
	this.owner = owner;
    }

    @Override
    void onFrameStart(ObjectDefinition2 animation, int frame) {
	Audio.audioManager.playSoundAlt(animation, frame, owner, 143109134);
    }

    @Override
    void onFrameEnd(ObjectDefinition2 animation, int frame) {
	Audio.audioManager.playSoundAlt(animation, frame, owner, 143109134);
    }

    @Override
    void onFrameUpdate(ObjectDefinition2 animation, int frame) {
	Audio.audioManager.playSoundAlt(animation,frame,owner, 143109134);
    }
    
    static final void popAndExecute(ScriptState state, short unused) {
	int packed = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
	Widget child = ArcSteeringResolver.getLoadedComponent(packed, 101881334);
	// The upper 16 bits pick the array, so packed 0x00050003 reads widgetArrays[5]; a negative
	// packed value gives a negative index and throws.
	WidgetArray component = Widget.widgetArrays[packed >> 16];
	StringOperator.setStringValue(child, component, state, -1353121811);
    }

    public static void closeOpenInterface(int i) {
	if (client.interfaceSelected) {
	    Widget widget = (Widget.findWidget
			      (BitConstants.cachedCount * 1718420645,
			       client.selectX * -1994492555, -1221153694));
	    if (widget != null && widget.listenerArgs != null) {
		ScriptEvent event = new ScriptEvent();
		event.source = widget;
		event.arguments = widget.listenerArgs;
		// The listener script runs before the selection fields are reset, so it still sees
		// interfaceSelected as true.
		ScriptRunner.run(event, (byte) -2);
	    }
	    // These resets happen whether or not a widget was found; only the update marking needs a
	    // non-null widget.
	    client.defaultRequestType = -154998323;
	    client.selectY = -889063729;
	    client.interfaceSelected = false;
	    if (widget != null)
		FullScreenHelper.markEntityUpdated(widget, -1820817374);
	}
    }
}
