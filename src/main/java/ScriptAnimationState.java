/**
 * Holds an animation controller bound to its owning actor, a sequence id and three buffer
 * positions, together with two static script handlers. One handler always throws; the other pops a
 * URL and a flag from the script stacks and opens the host-prefixed URL.
 */
public class ScriptAnimationState {
    public AnimationController slotAnim;
    public int sequenceId = -460737613;
    public int bufferPosition;
    public int bufferLimit;
    public int bufferMark;
    public static SharedCodec sharedCodec;

    ScriptAnimationState(Actor owner) {
        slotAnim = new OwnedAnimationController(owner, false);
    }

    /**
     * Throws scripted exception.
     */
    static final void throwScriptError(ScriptState scriptState, short dummy) {
        throw new RuntimeException("");
    }

    static final void openLinkFromScript(ScriptState scriptState, int dummy) {
        // Restore the preferred display mode before leaving the client window
        if (FullScreenHelper.enabled && ClientWindow.frame != null) {
            LinkedNodeList2.prepareRequest(PreferencesHolder.preferences.clampedModePrimary.getValue(-13920006), -1, -1, false, (byte) 20);
        }

        // The object stack is popped before the int stack; only an int equal to 1 sets extended.
        String url = (String) scriptState.objectStack[(scriptState.objectStackSize -= 1803340247) * -443336217];
        boolean extended = scriptState.intStack[(scriptState.intStackSize -= 1577301031) * 2028895127] == 1;
        String fullUrl = MapUtils.getHostPrefix((byte) 89) + url;

        SystemInfo.openUrlViaJsF(fullUrl, extended, client.jsEnabled, (byte) 73);
    }
}
