/**
 * Three distinct StateKind instances act as load-stage markers that are compared by identity, and
 * the class also carries static script and scene helpers. The helpers read the script state's
 * frame or int stack to update a widget, or test a type code. One helper, when the scaled variant
 * mode equals 4, passes a single view rectangle to every active player and every NPC found in the
 * table.
 */
public class StateKind {
    static StateKind firstKind;
    static StateKind secondKind;
    static StateKind thirdKind = new StateKind();

    static {
        // Runs after thirdKind's initializer and before the stage constants, so all three fields
        // are set when those are assigned.
        firstKind = new StateKind();
        secondKind = new StateKind();
    }
    // The scene data load stages, in the order the loader passes through them.
    static final StateKind FETCH_DATA = firstKind, AWAIT_ASSETS = secondKind, READY = thirdKind;

    StateKind() {
    }

    static final void processPendingEntry(ScriptState scriptState, byte opaque) {
        // useAltFrame picks which frame supplies the widget and widget array.
        ScriptFrame scriptFrame = scriptState.useAltFrame ? scriptState.altFrame : scriptState.frame;
        Widget widget = scriptFrame.widget;
        WidgetArray widgetArray = scriptFrame.widgetArray;
        ConfigBundle.applyWidgetOp(widget, widgetArray, scriptState, -1833143423);
    }

    static final void popIntoEntry(Widget widget, WidgetArray widgetArray, ScriptState scriptState, byte opaque) {
        widget.ambientSoundVolume = scriptState.intStack[(scriptState.intStackSize -= 1577301031) * 2028895127] * 492071353;
        FullScreenHelper.markEntityUpdated(widget, -1852123529);
    }

    public static boolean isOtherType(int type, byte opaque) {
        // Returns true for every type except 1 and 7.
        if (1 != type && 7 != type)
            return true;
        return false;
    }

    static final void forwardToVisibleEntities(int x, int y, int width, int height, int depth, int offsetX, int offsetY, byte opaque) {
        if (4 == client.variantMode * 306660591) {
            int count = ActiveSlots.activeCount * -448750597;
            int[] ids = ActiveSlots.activeIndices;
            for (int index = 0; index < count; index++) {
                Player entity = client.players[ids[index]];
                // Empty player slots are skipped.
                if (entity != null)
                    entity.updateView(x, y, width, height, depth, offsetX, offsetY, -941032077);
            }
            for (int index = 0; index < 454145475 * client.activeCount; index++) {
                int key = client.npcIndices[index];
                ObjectNode node = (ObjectNode) client.npcTable.findNode(key);
                // NPC keys absent from the table are skipped.
                if (node != null)
                    ((Actor) node.value).updateView(x, y, width, height, depth, offsetX, offsetY, -1336230741);
            }
        }
    }
}
