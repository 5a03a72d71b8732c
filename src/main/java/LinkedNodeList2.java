/*
 * Keeps DualNode objects in a circular doubly linked list whose sentinel head points to itself
 * when empty, with a cursor for walking forward. Insertion rewrites four links: the append methods
 * place a node just before head, and the static helpers place it beside any target node. advance
 * seeds the cursor, and the cursor-stepping methods must follow it. Several public methods repeat
 * the same append, clear, take, advance, step or count logic under different names. The static
 * helpers also forward a window layout request, count empty inventory slots, and build a
 * SceneObject for a tile by walking an object record's nodes with firstFromNext and
 * stepCursorNext.
 */
import java.util.Iterator;

public class LinkedNodeList2 implements Iterable {

    public DualNode head = new DualNode();
    /**
     * Next node for the stepping methods; advance sets it, and a step that reaches head clears it
     * to null.
     */
    DualNode cursor;
    public static BZip2Decoder sharedState;

    /**
     * Links node directly after target. A node whose previous link is non-null goes through reset
     * before its links are overwritten.
     */
    public static void insertAfter(DualNode node, DualNode target) {
        if (node.previous != null) {
            node.reset(718204591);
        }

        node.previous = target;
        node.next = target.next;
        // The neighbours are repointed only after node's own links are set, so the old successor
        // of target is read before anything changes.
        node.previous.next = node;
        node.next.previous = node;
    }

    public void clear(int unused) {
        // The loop ends only because reset detaches head.next on each pass, letting head.next
        // eventually return to head.
        while (head != head.next) {
            head.next.reset(2026081995);
        }
    }

    public void addLast(DualNode node, byte unused) {
        if (node.previous != null) {
            node.reset(1994492985);
        }

        // Placing the node between head.previous and head makes it the new tail.
        node.previous = head.previous;
        node.next = head;
        node.previous.next = node;
        node.next.previous = node;
    }

    public DualNode removeLast(byte unused) {
        // Takes the node right after head, which is the front of the list rather than the tail,
        // and returns null on an empty list.
        DualNode node = head.next;
        if (head == node) {
            return null;
        }
        node.reset(2047907588);
        return node;
    }

    public DualNode next(byte unused) {
        return advance(null, -1542910000);
    }

    public DualNode firstFromNext(byte unused) {
        return advance(null, -1542910000);
    }

    public DualNode stepCursorNext(int unused) {
        return takeCursor(unused);
    }

    public void append(DualNode node, byte unused) {
        append(node);
    }

    // Returns the given node (or the first one when null) and moves the cursor past it.
    DualNode advance(DualNode start, int unused) {
        DualNode node;
        if (start == null) {
            node = head.next;
        } else {
            node = start;
        }
        // An empty list, or a start equal to head, clears the cursor and yields null.
        if (head == node) {
            this.cursor = null;
            return null;
        }
        // The cursor holds the successor so the stepping methods continue from here; after the
        // last node it equals head.
        this.cursor = node.next;
        return node;
    }

    public LinkedNodeList2() {
        // Self-links on the sentinel make head.next == head the empty test used throughout.
        head.next = head;
        head.previous = head;
    }

    public int size() {
        int count = 0;
        // Walks from head.next until the sentinel comes back round, so the sentinel is never
        // counted and the cost grows with list length.
        for (DualNode node = head.next; head != node; node = node.next) {
            count++;
        }
        return count;
    }

    public void clearAll() {
        while (head != head.next) {
            head.next.reset(1142209284);
        }
    }

    @Override
    public Iterator iterator() {
        return new NodeListIterator(this);
    }

    public Iterator newIterator() {
        return new NodeListIterator(this);
    }

    public DualNode takeCursor(int unused) {
        // Expects the cursor to have been set by an earlier advance. Returns the cursor node and
        // moves one step on; once the cursor reaches head, it is cleared and null is returned.
        DualNode cursor = this.cursor;
        if (head == cursor) {
            this.cursor = null;
            return null;
        }
        this.cursor = cursor.next;
        return cursor;
    }

    public void removeAll() {
        while (head != head.next) {
            head.next.reset(963179746);
        }
    }

    public Iterator createIterator() {
        return new NodeListIterator(this);
    }

    public void append(DualNode node) {
        if (node.previous != null) {
            node.reset(2001559746);
        }
        node.previous = head.previous;
        node.next = head;
        node.previous.next = node;
        node.next.previous = node;
    }

    public static void insertBefore(DualNode node, DualNode target) {
        if (node.previous != null) {
            node.reset(933903404);
        }
        // Mirror of insertAfter that places node between target.previous and target; with head as
        // the target this appends.
        node.previous = target.previous;
        node.next = target;
        node.previous.next = node;
        node.next.previous = node;
    }

    public static void insertAfterNode(DualNode node, DualNode target) {
        if (node.previous != null) {
            node.reset(959580167);
        }
        node.previous = target;
        node.next = target.next;
        node.previous.next = node;
        node.next.previous = node;
    }

    public void add(DualNode node) {
        if (node.previous != null) {
            node.reset(1458669533);
        }
        node.previous = head.previous;
        node.next = head;
        node.previous.next = node;
        node.next.previous = node;
    }

    public DualNode pollLast() {
        // Same front removal as removeLast: the first real node is reset and returned, or null
        // when the list is empty.
        DualNode node = head.next;
        if (head == node) {
            return null;
        }
        node.reset(1684793582);
        return node;
    }

    public DualNode nextEntry() {
        return advance(null, -1974348643);
    }

    public DualNode nextItem() {
        return advance(null, -917916993);
    }

    public DualNode nextElement() {
        return advance(null, -646739433);
    }

    public DualNode nextCursor() {
        DualNode cursor = this.cursor;
        if (head == cursor) {
            this.cursor = null;
            return null;
        }
        this.cursor = cursor.next;
        return cursor;
    }

    public DualNode advanceCursor() {
        DualNode cursor = this.cursor;
        if (head == cursor) {
            this.cursor = null;
            return null;
        }
        this.cursor = cursor.next;
        return cursor;
    }

    public int count() {
        int count = 0;
        for (DualNode node = this.head.next; node != this.head; node = node.next) {
            ++count;
        }
        return count;
    }

    public int countNodes() {
        int count = 0;
        for (DualNode node = this.head.next; node != this.head; node = node.next) {
            ++count;
        }
        return count;
    }

    public int countAll(int unused) {
        int count = 0;
        for (DualNode node = this.head.next; node != this.head; node = node.next) {
            ++count;
        }
        return count;
    }

    public static void prepareRequest(int type, int width, int height, boolean resized, byte unused) {
        // Clears the resize timestamp, then forces resized when type or the current display mode
        // equals 3 or the toolkit is not ready, and passes everything on to
        // MeshData.updateWindowLayout.
        client.resizeTimestamp = 0L;
        int displayMode = TextEffect.getDisplayMode((byte) 100);
        if (type == 3 || displayMode == 3) {
            resized = true;
        }

        if (!ScriptUtils.toolkit.isReady()) {
            resized = true;
        }

        MeshData.updateWindowLayout(displayMode, type, width, height, resized, -1944898060);
    }

    public static int countMissing(int id, boolean bankOnly, int unused) {
        // Returns zero when bankOnly is set. Without a cached entry, the answer is the inventory's
        // scaled size. Otherwise the -1 slot ids are counted and the inventory size beyond the
        // cached array is added, so five cached slots with two -1 entries and a size term of 8
        // give 2 + (8 - 5) = 5.
        if (bankOnly) return 0;
        ItemSlots cached = BoundedRenderTarget.getCachedEntry(id, bankOnly, -1359625259);
        if (cached == null) {
            return InventoryState.inventories.get(id, 1167542221).size * -835997759;
        }

        int missing = 0;
        for (int i = 0; i < cached.slotIds.length; i++) {
            if (-1 == cached.slotIds[i]) {
                missing++;
            }
        }

        missing += InventoryState.inventories.get(id, 86481323).size * -835997759 - cached.slotIds.length;
        return missing;
    }

    public static void placeLocation(int plane, int x, int y, byte unused) {
        WorldPosition origin = client.mapRegion.getOrigin((byte) -55);
        // The origin offsets turn region-local x and y into absolute coordinates for the cache
        // key, while the bounds checks and scene calls keep using the local values.
        int absoluteX = x + origin.localX * 1532636785;
        int absoluteY = y + origin.localY * -438699449;
        // All conditions must hold: a plane object exists, texture flags are not disabled, and x
        // and y lie inside the region; otherwise nothing happens.
        if (client.mapRegion.getPlane((byte) -44) != null && client.mapRegion.getTextureFlags(1210399979) != TextureFlags.disabled && x >= 0 && y >= 0 && x < client.mapRegion.getSizeX(885703734) && y < client.mapRegion.getSizeY((byte) -124)) {
            // Puts plane at bit 28 and above, absolute Y in bits 14 to 27 and absolute X below
            // that; the shifts run on int before the result widens to long.
            long key = plane << 28 | absoluteY << 14 | absoluteX;
            ObjectRecord stack = (ObjectRecord) client.objectCache.get(key);
            // With no record, or a record with no nodes, the scene is only queried through
            // getObject and nothing is placed.
            if (stack == null) {
                client.mapRegion.getPlane((byte) 29).getObject(plane, x, y, 1864287620);
            } else {
                // firstFromNext seeds the node list's cursor, and the later stepCursorNext calls
                // depend on that.
                OffsetPair entry = (OffsetPair) stack.objectNodes.firstFromNext(1198573146);
                if (entry == null) {
                    client.mapRegion.getPlane((byte) 32).getObject(plane, x, y, 1827923396);
                } else {
                    SceneObject object = (SceneObject) client.mapRegion.getPlane((byte) 55).getObject(plane, x, y, 939524598);
                    if (object == null) {
                        // Java uses only the low five bits of an int shift count, so x << 265
                        // equals x << 9, the same 512-unit scale used for the height sample.
                        object = new SceneObject(client.mapRegion.getPlane((byte) -35), x << 265, client.mapRegion.getPlane((byte) 15).heightGrids[plane].getHeight(x, y, -1316902948), y << 265, plane, plane);
                    } else {
                        SceneObject existing = object;
                        object.maxX = -1017254535;
                        existing.midX = -941689695;
                        object.renderContext = client.mapRegion.getPlane((byte) 114);
                    }

                    object.minX = 705766591 * entry.offsetX;
                    object.minY = entry.offsetY * 1898161233;

                    // Fill the second and third slots with entries that differ from the first.
                    while (true) {
                        entry = (OffsetPair) stack.objectNodes.stepCursorNext(-1391585624);
                        if (entry == null) {
                            break;
                        }

                        // Entries whose offsetX matches the first are skipped, and the first entry
                        // that differs fills the mid slot.
                        if (object.minX * 738465737 != -121699593 * entry.offsetX) {
                            object.midX = -304499031 * entry.offsetX;
                            object.midY = -1267554663 * entry.offsetY;

                            while (true) {
                                entry = (OffsetPair) stack.objectNodes.stepCursorNext(-2139486625);
                                if (entry == null) {
                                    break;
                                }

                                // The inner loop keeps overwriting the max slot, so the last entry
                                // that differs from both earlier ones wins; either way the outer
                                // loop then ends.
                                if (object.minX * 738465737 != -121699593 * entry.offsetX && -407105377 * object.midX != -121699593 * entry.offsetX) {
                                    object.maxX = entry.offsetX * 1597894209;
                                    object.maxY = -1142082009 * entry.offsetY;
                                }
                            }
                            break;
                        }
                    }

                    // Samples the height at the tile centre, so tile 3 maps to 3 * 512 + 256 =
                    // 1792.
                    int height = ClientHelpers.getPlaneTileValue(x * 512 + 256, y * 512 + 256, plane, 16711935);
                    object.setPosition(x << 265, height, y << 265);
                    object.height = 0;
                    object.plane = (byte) plane;
                    object.renderPlane = (byte) plane;
                    // When the collision map marks the tile as blocked, renderPlane is raised one
                    // above plane.
                    if (client.mapRegion.getCollision(-986600652).isBlocked(x, y, -1972262562)) {
                        object.renderPlane = (byte) (object.renderPlane + 1);
                    }

                    client.mapRegion.getPlane((byte) -34).addObject(plane, x, y, height, object, 1557564191);
                }
            }
        }
    }

}
