/**
 * The constructor always throws, so the class only serves as a holder of static script handlers.
 * applyActorFlag lowers intStackSize, sets the widget active only when the entry read equals 1,
 * marks the widget updated and, when its scaled definitionKey is -1 and its array is not readOnly,
 * notifies the callback for its definitionId; a guard other than -1 throws when the entry is 1 and
 * skips the notification otherwise. pushAudioEnabled and pushMembershipStatus push 1 or 0, the
 * latter from an account value of 1. enableClientFlagAndRedraw turns audio on and clears the item
 * definition cache.
 */
public class ScriptOpcodes {
    public static final int OPCODE_TRUE = 1;
    public static final int OPCODE_LIMIT = 775;

    ScriptOpcodes() throws Throwable {
        throw new Error();
    }

    static final void applyActorFlag(Widget widget, WidgetArray widgetArray,
            ScriptState script, byte guard) {
        Widget widgetLocal = widget;

        boolean isSet = false;
        if (script.intStack[(script.intStackSize -= 1577301031)
                * 2028895127] == 1) {
            if (guard != -1) {
                throw new IllegalStateException();
            }
            isSet = true;
        }

        widgetLocal.active = isSet;
        FullScreenHelper.markEntityUpdated(widget, -1454362284);
        if ((-1 == (widget.definitionKey * 559557539))) {
            if ((guard == -1) && (!widgetArray.readOnly))
                SpotAnimScripts.notifyCallback(
                        -1206620715 * widget.definitionId, (byte) 2);
        }
    }

    static final void handleActiveActor(ScriptState script, int unused) {
        ScriptFrame frame = script.useAltFrame ? script.altFrame : script.frame;
        Widget widget = frame.widget;
        RequirementProgress.runPlayerSetOp(widget, script, -1106186854);
    }

    static final void pushAudioEnabled(ScriptState scriptState, byte unused) {
        scriptState.intStack[(scriptState.intStackSize += 1577301031)
                * 2028895127 - 1] = client.audioEnabled ? 1 : 0;
    }

    static final void pushMembershipStatus(ScriptState script, int unused) {
        int membership = PreferencesHolder.preferences.accountInfo.getValue(-1824633011) == 1 ? 1 : 0;
        script.intStack[(script.intStackSize += 1577301031) * 2028895127 - 1] = membership;
    }

    /**
     * Objects that are both ReachableObject and Bounded use their footprint centre, and all
     * others use their placement. For example, minX=3 and maxX=4 give width 2<<9=1024 and centerX
     * 512+1536=2048.
     */
    static final void renderEntityAt(SceneEntity node, int value, boolean flag,
            boolean secondFlag, int unused) {
        int centerX = 0;
        int centerZ = 0;

        if ((node instanceof ReachableObject) && (node instanceof Bounded)) {
            ReachableObject bounderRenderable = (ReachableObject) node;
            int width = (bounderRenderable.maxX - bounderRenderable.minX + 1) << 9;
            int depth = (bounderRenderable.maxYTemp - bounderRenderable.minY + 1) << 9;

            centerX = width / 2 + (bounderRenderable.minX << 9);
            centerZ = (bounderRenderable.minY << 9) + depth / 2;
        } else {
            Transform placement = node.getTransform();
            Vector3 pos = placement.position;
            centerX = (int) pos.x;
            centerZ = (int) pos.z;
        }

        ActiveOpExecutor.execute(node.plane, centerX, centerZ, 0, value, flag, secondFlag, 1732242761);
    }

    static final void enableClientFlagAndRedraw(ScriptState scriptState, int unused) {
        client.audioEnabled = true;
        ItemDefinition.clearCache((byte) 125);
    }
}
