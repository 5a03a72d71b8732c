/*
 * Keeps a 100-slot history of MessageEntry objects with the newest at index 0, and also holds
 * static helpers for script execution, text encoding, window painting and player updates. Each add
 * method shifts the history down, reuses the object that falls off the end once the array is full,
 * and stores the entry at slot 0. The stored count field is never used directly; each read
 * multiplies it by a constant, and each write adds a constant. The script helpers pop operands
 * from a ScriptState's int or object stack and either push a result or hand it to another
 * component.
 */
import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Insets;

public class CacheEntry2 {
    /**
     * Index 0 holds the newest entry. Index 99 is the oldest, and it stays null until the history
     * has filled once.
     */
    MessageEntry[] entries = new MessageEntry[100];
    int count;
    public static ClientEffect[] effects;
    static final int capacity = 100;

    int getCount() {
        // Every read of the logical count goes through this same multiplication. The add methods
        // bound it at 100.
        return -1286354695 * count;
    }

    // Shifts the history down by one and reuses the oldest slot for the new entry.
    MessageEntry addEntry(int kind, int value, String name, String text,
            String label, String tail, String middle, int level, int order) {
        // The oldest object is taken before the shift overwrites slot 99. When the history is
        // full, that object is recycled rather than dropped.
        MessageEntry entry = this.entries[99];
        // This copies from the top down so no entry is overwritten before it moves. With a count
        // of 3, it sets 3←2, 2←1, 1←0 and frees slot 0. Skipping i == 100 keeps a full history
        // from writing past the array end.
        for (int i = -1286354695 * this.count; i > 0; i--) {
            if (i != 100) this.entries[i] = this.entries[i - 1];
        }
        if (entry == null) {
            // The constructor takes middle before level and tail last, so the argument order
            // differs from this method's parameter order.
            entry = new MessageEntry(kind, value, name, text, label, middle,
                    level, tail);
        } else {
            // A recycled entry is unlinked before its fields are overwritten. This runs only when
            // slot 99 was already filled.
            entry.unlink((byte) 7);
            entry.reset(kind, value, name, text, label, middle, level,
                    tail, (byte) 101);
        }
        this.entries[0] = entry;
        // The count stops growing at 100, so a full history keeps shifting and recycling without
        // ever growing.
        if (this.count * -1286354695 < 100)
            this.count += 1368291657;
        return entry;
    }

    MessageEntry getEntry(int index, byte guard) {
        // The index is checked against the logical count, not the array length. Slots beyond the
        // count, and negative indexes, return null.
        return index >= 0 && index < -1286354695 * this.count ? this.entries[index] : null;
    }

    int getLength(int guard) {
        return -1286354695 * this.count;
    }

    int getSize() {
        return -1286354695 * this.count;
    }

    MessageEntry pushEntry(int kind, int value, String name, String text,
                              String label, String tail, String middle,
                              int level) {
        // This works the same way as addEntry: it shifts the history, recycles the old slot 99
        // entry or creates a new one, places the entry at 0 and caps the count at 100.
        MessageEntry entry = this.entries[99];
        for (int i = -1286354695 * this.count; i > 0; i--) {
            if (i != 100)
                this.entries[i] = this.entries[i - 1];
        }
        if (entry == null) {
            entry = new MessageEntry(kind, value, name, text,
                    label, middle, level, tail);
        } else {
            entry.unlink((byte) -23);
            entry.reset(kind, value, name, text, label,
                    middle, level, tail, (byte) 120);
        }
        this.entries[0] = entry;
        if (this.count * -1286354695 < 100)
            this.count += 1368291657;
        return entry;
    }

    MessageEntry insertEntry(int kind, int value, String name, String text,
                              String label, String tail, String middle,
                              int level) {
        // This is the same shift-and-recycle sequence as pushEntry. Only the byte arguments passed
        // to unlink and reset differ.
        MessageEntry entry = this.entries[99];
        for (int i = -1286354695 * this.count; i > 0; i--) {
            if (i != 100)
                this.entries[i] = this.entries[i - 1];
        }
        if (entry == null) {
            entry = new MessageEntry(kind, value, name, text,
                    label, middle, level, tail);
        } else {
            entry.unlink((byte) 46);
            entry.reset(kind, value, name, text, label,
                    middle, level, tail, (byte) 114);
        }
        this.entries[0] = entry;
        if (this.count * -1286354695 < 100)
            this.count += 1368291657;
        return entry;
    }

    MessageEntry getEntryAt(int index) {
        // This gives the same bounds-checked lookup as getEntry, without the extra argument.
        return index >= 0 && index < -1286354695 * this.count ? this.entries[index] : null;
    }

    CacheEntry2() {
    }

    MessageEntry addEntryPlain(int kind, int value, String name, String text,
            String label, String tail, String middle, int level) {
        // This is the same shift-and-recycle sequence as the other add methods. It keeps the
        // tail/middle swap in the constructor call.
        MessageEntry entry = this.entries[99];
        for (int i = -1286354695 * this.count; i > 0; i--) {
            if (i != 100) this.entries[i] = this.entries[i - 1];
        }
        if (entry == null) {
            entry = new MessageEntry(kind, value, name, text, label, middle,
                    level, tail);
        } else {
            entry.unlink((byte) 33);
            entry.reset(kind, value, name, text, label, middle, level,
                    tail, (byte) 118);
        }
        this.entries[0] = entry;
        if (this.count * -1286354695 < 100)
            this.count += 1368291657;
        return entry;
    }

    static void putKeyedNode(MenuGroup node,
                             byte guard) {
        boolean inserted = false;
        // The node is reset before it is placed in the list.
        node.reset(1647791714);
        // This walks ClientFlags.groupList from its first node by using next, then advances with
        // takeCursor.
        for (MenuGroup other
                     = (MenuGroup) ClientFlags.groupList.next((byte) -42);
             other != null;
             other
                     = (MenuGroup) ClientFlags.groupList.takeCursor(1832544305)) {
            // The node goes in front of the first list member whose head key isInSameGroup reports
            // as matching. This groups related nodes together, with the newest one ahead of its
            // group.
            if (IconDefinition.isInSameGroup
                    (node.getHeadKey(-192800634),
                            other.getHeadKey(-1397103436), (byte) -22)) {
                LinkedNodeList2.insertBefore(node,
                        other);
                inserted = true;
                break;
            }
        }
        // If no member matched, the node joins the end of the list.
        if (!inserted) ClientFlags.groupList.append(node, (byte) 6);
    }

    static final void openInterfaceFromStack(ScriptState script, byte b) {
        // This pops one int from the script's int stack and reads it as a component id.
        int componentId = script.intStack[(script.intStackSize -= 1577301031)
                * 2028895127];
        Widget component
                = ArcSteeringResolver.getLoadedComponent(componentId, 193717211);
        // The upper 16 bits of the id select the widget array. For example, 0x00050003 selects
        // widgetArrays[5]. A negative id shifts to a negative index and throws
        // ArrayIndexOutOfBoundsException.
        WidgetArray interfaceState = Widget.widgetArrays[componentId >> 16];
        CollisionMapLoader.setStringResult(component, interfaceState, script,
                2045284754);
    }

    static final void pushStringOrAlternate(ScriptState script, short i) {
        // This pops the two top strings. The lower slot is read as alternate and the slot above it
        // as primary.
        script.objectStackSize -= -688286802;
        String alternate = (String) script.objectStack[script.objectStackSize
                * -443336217];
        String primary = (String) script.objectStack[(1
                + (script.objectStackSize * -443336217))];
        if (LocalPlayerHolder.localPlayer.appearance != null) {
            // With an appearance present and i equal to 4353, both strings stay popped and nothing
            // is pushed.
            if (i == 4353)
                return;
            if ((LocalPlayerHolder.localPlayer
                    .appearance.alternate)) {
                // At this point i is already known not to be 4353, so primary is always pushed
                // here.
                if (i != 4353)
                    script.objectStack[(script.objectStackSize += 1803340247)
                            * -443336217 - 1]
                            = primary;
                return;
            }
        }
        // Without an appearance, or when alternate is false, the alternate string is pushed
        // back.
        script.objectStack[(script.objectStackSize += 1803340247) * -443336217
                - 1]
                = alternate;
    }

    static final void pushFlagState(ScriptState script, int i) {
        // This pushes 1 if the toggle setting reports enabled, and 0 otherwise.
        script.intStack[((script.intStackSize += 1577301031) * 2028895127)
                - 1]
                = (PreferencesHolder.preferences.toggleSetting.isEnabled
                ((byte) 38)) ? 1 : 0;
    }

    // Characters outside the Windows-1252 range are written as '?'.
    public static int encodeWindows1252(CharSequence text, int start,
                                        int end, byte[] out, int offset, byte guard) {
        // The return value is always end - start. The out array must have room from offset through
        // offset + length - 1.
        int length = end - start;
        for (int index = 0; index < length; index++) {
            char c = text.charAt(index + start);
            // Characters 1 to 127 and 160 to 255 are copied as single bytes. Everything else,
            // including char 0, goes through the mapping below, and anything unmatched becomes '?'
            // (63).
            if ((c <= 0 || c >= 128) && (c < 160 || c > 255)) {
                if (8364 == c) out[offset + index] = (byte) -128;
                else if (8218 == c) out[index + offset] = (byte) -126;
                else if (402 == c) out[offset + index] = (byte) -125;
                else if (8222 == c) out[index + offset] = (byte) -124;
                else if (8230 == c) out[index + offset] = (byte) -123;
                else if (8224 == c) out[index + offset] = (byte) -122;
                else if (8225 == c) out[offset + index] = (byte) -121;
                else if (710 == c) out[index + offset] = (byte) -120;
                else if (8240 == c) out[index + offset] = (byte) -119;
                else if (352 == c) out[index + offset] = (byte) -118;
                else if (8249 == c) out[offset + index] = (byte) -117;
                else if (338 == c) out[offset + index] = (byte) -116;
                else if (381 == c) out[offset + index] = (byte) -114;
                else if (8216 == c) out[offset + index] = (byte) -111;
                else if (8217 == c) out[offset + index] = (byte) -110;
                else if (8220 == c) out[offset + index] = (byte) -109;
                else if (8221 == c) out[offset + index] = (byte) -108;
                else if (8226 == c) out[offset + index] = (byte) -107;
                else if (8211 == c) out[index + offset] = (byte) -106;
                else if (8212 == c) out[index + offset] = (byte) -105;
                else if (732 == c) out[offset + index] = (byte) -104;
                else if (8482 == c) out[offset + index] = (byte) -103;
                else if (353 == c) out[index + offset] = (byte) -102;
                else if (8250 == c) out[offset + index] = (byte) -101;
                else if (339 == c) out[offset + index] = (byte) -100;
                else if (382 == c) out[index + offset] = (byte) -98;
                else if (376 == c) out[index + offset] = (byte) -97;
                else out[offset + index] = (byte) 63;
            } else out[index + offset] = (byte) c;
        }
        return length;
    }

    public static void drawLetterboxBars(int i) {
        // Bars are drawn only when ClientWindow.frame is null.
        if (ClientWindow.frame == null) {
            // The left and top margins come from the canvas position. The right and bottom margins
            // are what remains of the outer size after subtracting the inner size and the near
            // margin. For example, with an outer width of 800, an inner width of 765 and a left
            // margin of 10, the right bar is 25 wide.
            int leftWidth = client.canvasX * -1215519249;
            int topHeight = -1338383441 * client.canvasY;
            int rightWidth
                    = (136569947 * SceneEdgeData.edgeCount - -334452787 * ScriptHelpers.pendingCount
                    - leftWidth);
            int bottomHeight
                    = (-417165325 * FrameHeightHolder.frameHeight - -322515687 * Direction.maxSize
                    - topHeight);
            if ((leftWidth > 0 || rightWidth > 0 || topHeight > 0 || bottomHeight > 0)) {
                try {
                    Container container = (AppletClientBase.getContainer((short) 21679));
                    int frameX = 0;
                    int frameY = 0;
                    // When the container is the window frame, its insets shift every bar inside
                    // the frame decorations.
                    if (WindowHolder.frame == container) {
                        Insets insets = WindowHolder.frame.getInsets();
                        frameX = insets.left;
                        frameY = insets.top;
                    }
                    Graphics graphics = container.getGraphics();
                    graphics.setColor(Color.black);
                    // The left and right bars span the full height, and the top and bottom bars
                    // span the full width. The right bar starts at its width back from the outer
                    // right edge, and the bottom bar starts at its height back from the outer
                    // bottom edge.
                    if (leftWidth > 0)
                        graphics.fillRect(frameX, frameY, leftWidth,
                                -417165325 * FrameHeightHolder.frameHeight);
                    if (topHeight > 0)
                        graphics.fillRect(frameX, frameY,
                                SceneEdgeData.edgeCount * 136569947, topHeight);
                    if (rightWidth > 0)
                        graphics.fillRect((frameX + SceneEdgeData.edgeCount * 136569947
                                - rightWidth),
                                frameY, rightWidth,
                                FrameHeightHolder.frameHeight * -417165325);
                    if (bottomHeight > 0)
                        graphics.fillRect(frameX,
                                (frameY + FrameHeightHolder.frameHeight * -417165325
                                        - bottomHeight),
                                SceneEdgeData.edgeCount * 136569947, bottomHeight);
                    // The Graphics obtained from getGraphics is released after painting. Any
                    // exception, such as a null Graphics, is swallowed, so that call paints
                    // nothing more.
                    graphics.dispose();
                } catch (Exception exception) {
                }
            }
        }
    }

    static final void updatePlayerEntities(byte level) {
        int count = ActiveSlots.activeCount * -448750597;
        int[] slots = ActiveSlots.activeIndices;
        // The level > 1 test is checked before every iteration, so with a level of 1 or less no
        // player is updated at all.
        for (int index = 0; index < count && level > 1; index++) {
            Player player
                    = client.players[slots[index]];
            // Active slots whose player entry is null are skipped.
            if (player == null) continue;
            if (level <= 1) return;
            EntityUpdater.updateActor(player, false, -2129370304);
        }
    }

    static final void openInterfaceFromStackAlt(ScriptState script, int i) {
        // This pops a component id and resolves it the same way as openInterfaceFromStack, but
        // passes the result to SceneNode.setEntityName.
        int componentId = script.intStack[(script.intStackSize -= 1577301031)
                * 2028895127];
        Widget component
                = ArcSteeringResolver.getLoadedComponent(componentId, 1938143673);
        WidgetArray interfaceState = Widget.widgetArrays[componentId >> 16];
        SceneNode.setEntityName(component, interfaceState, script,
                (byte) 16);
    }
}
