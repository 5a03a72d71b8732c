/*
 * Defines a fixed set of shared ClipboardMode instances, each holding an id and a mask, plus
 * aliases that point at them. It also holds static script helpers that act on a ScriptState by
 * pushing onto its int or object stack: a widget field of the active frame, two global values, the
 * system clipboard text, or one of three display flags chosen by a popped selector. queueEntry
 * files a new message entry under a per-key container and updates the client's pending-update
 * value. clearStrings empties the default login name and password.
 */
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

public class ClipboardMode {
    static ClipboardMode MODE_3_4;
    static ClipboardMode MODE_7_2;
    static ClipboardMode MODE_5_4;
    public static ClipboardMode MODE_1_1;
    public int id;
    public int mask;
    public static ClipboardMode MODE_2_2;
    public static ClipboardMode MODE_8_3;
    public static ClipboardMode MODE_0_2;
    static ClipboardMode MODE_4_1 = new ClipboardMode(4, 1);
    public static ClipboardMode MODE_6_4;

    static {
        MODE_7_2 = new ClipboardMode(7, 2);
        MODE_5_4 = new ClipboardMode(5, 4);
        MODE_1_1 = new ClipboardMode(1, 1);
        MODE_2_2 = new ClipboardMode(2, 2);
        MODE_8_3 = new ClipboardMode(8, 3);
        MODE_3_4 = new ClipboardMode(3, 4);
        MODE_0_2 = new ClipboardMode(0, 2);
        MODE_6_4 = new ClipboardMode(6, 4);
    }
    /**
     * These aliases come after the static block, and Java runs static initializers in textual
     * order, so each one receives an instance already built there; declared above the block they
     * would still be null.
     */
    static ClipboardMode BYTE = MODE_1_1;
    static ClipboardMode UNSIGNED_BYTE = MODE_1_1;
    static ClipboardMode BYTE_TYPE = MODE_1_1;
    static ClipboardMode DEFAULT = MODE_1_1;
    static ClipboardMode MODE_DEFAULT = MODE_1_1;
    static ClipboardMode WRAP_MODE = MODE_1_1;
    static ClipboardMode INT = MODE_1_1;
    static ClipboardMode MINIMUM = MODE_1_1;
    static ClipboardMode secondary = MODE_1_1;
    static ClipboardMode INDEX16 = MODE_2_2;
    static ClipboardMode AUXILIARY = MODE_7_2;
    static ClipboardMode FLOAT = MODE_6_4;
    static ClipboardMode primary = MODE_6_4;

    ClipboardMode(int id, int mask) {
        // The id and mask are stored multiplied by fixed constants rather than as passed, so any
        // reader of these fields has to undo the same scaling.
        this.id = id * -1666079211;
        this.mask = mask * -141846829;
    }

    static void clearStrings(int i) {
        LoginState.defaultName = "";
        LoginState.defaultPassword = "";
    }

    static final void pushObjectCount(ScriptState state, int i) {
        // Reads the widget from the alternate frame when useAltFrame is set, otherwise from the
        // main frame.
        ScriptFrame frame = state.useAltFrame ? state.altFrame : state.frame;
        Widget widget = frame.widget;
        // Push pattern used throughout: the size is advanced by one step first, then the value
        // goes into the slot just under the new size, which is the top of the stack.
        state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = -805431071 * widget.animMinB;
    }

    static final void pushPlayerCoords(ScriptState state, int i) {
        // Pushes two values in order, so the one from RenderBackend.activeCount ends up on top.
        state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = 1918014495 * ScriptOpHandler.sharedCounter;
        state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = 730165177 * RenderBackend.activeCount;
    }

    static final void pushClipboardText(ScriptState state, int i) {
        String contents = "";
        // Pushes an empty string when there is no clipboard, no contents, a null string, or the
        // string flavor cannot be read; an exception from getTransferData leaves contents at "".
        if (ClipboardAccess.clipboard != null) {
            Transferable transferable = ClipboardAccess.clipboard.getContents(null);
            if (transferable != null) {
                try {
                    contents = (String) transferable.getTransferData(DataFlavor.stringFlavor);
                    if (contents == null)
                        contents = "";
                } catch (Exception exception) {
                }
            }
        }
        state.objectStack[(state.objectStackSize += 1803340247) * -443336217 - 1] = contents;
    }

    static final void pushDisplayFlag(ScriptState state, byte b) {
        // Pops the selector first. For 0, 1 or 2 the matching flag is pushed as 1 or 0, so
        // selector 1 with secondFlag true pushes 1. Any other selector throws, and the selector
        // stays popped.
        int type = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
        if (type == 0)
            state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = DisplayFlags.firstFlag ? 1 : 0;
        else if (1 == type)
            state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = DisplayFlags.secondFlag ? 1 : 0;
        else if (2 == type)
            state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = DisplayFlags.thirdFlag ? 1 : 0;
        else
            throw new RuntimeException();
    }

    public static void queueEntry(int extra, int type, String dye1, String dye2, String name, String group, String description, int key, byte keyByte) {
        // There is one container per extra key. A missing container is created only when keyByte
        // is below 1. Otherwise the call returns without queuing anything or changing
        // pendingUpdate.
        CacheEntry2 container = (CacheEntry2) ScriptOps6.entries.get(extra);
        if (container == null) {
            if (keyByte >= 1)
                return;
            container = new CacheEntry2();
            ScriptOps6.entries.put(extra, container);
        }
        MessageEntry newEntry = container.addEntry(extra, type, dye1, dye2, name, group, description, key, 1849523580);
        // Registers the new entry in the shared node table under the entry's own key, then sets
        // pendingUpdate from the client's updateCounter.
        ScriptOps6.nodeTable.storeNode(newEntry, 2013261339 * newEntry.key);
        client.pendingUpdate = 1639498977 * client.updateCounter;
    }
}
