/**
 * Groups static helpers around one shared NodeCache, friend-list removal, and an in-place
 * quicksort over ItemSorter.items. The cache helpers either store a new lightingLevel and then
 * clear everything, or clear only unused entries. removeFriend edits client.chatOptions and
 * client.friendCount in place and then queues a packet that names the removed friend. The script
 * ops pop an operand and hand the resolved widget to another handler.
 */
public class FriendListUtil {

    public int pageIndex;
    int pageOffset;
    public int pageCount;
    int rowIndex;
    public int columnIndex;
    public int rowCount;
    int columnCount;
    public int defaultKey = 698068603;
    public int lastKey;
    int lastIndex;
    // For a fixed-point arrow (type 2): its plane and its height above the ground (kept encoded).
    int targetX;
    int height;
    /**
     * Every flush helper below works on this cache, through either clearAll or clearUnused.
     */
    static NodeCache cache = new NodeCache(4);
    static ConfigEntryList configEntries;
    public static ScriptHandle activeHandle;
    static PropertyTable currentEntry;
    // Dropped on the client reset; typed by its name as an orientation.
    static Orientation orientation;

    static void setUpdateCounterAndFlush(int updateCounter) {
        // Sets the new level first and then clears the whole cache; flushCache calls only
        // clearUnused instead.
        GraphicsSettings.lightingLevel = updateCounter * -1037530623;
        cache.clearAll(111729494);
    }

    static void flushCache() {
        cache.clearUnused((byte) 1);
    }

    static void setUpdateCounterAndFlushQuiet(int updateCounter) {
        GraphicsSettings.lightingLevel = updateCounter * -1037530623;
        cache.clearAll(-1247239949);
    }

    static void flushPendingCache() {
        cache.clearAll(482261408);
    }

    static void flushPendingCacheB() {
        cache.clearAll(602982144);
    }

    static void flushPendingCacheC() {
        cache.clearAll(-2073711741);
    }

    FriendListUtil() {
    }

    /**
     * In-place quicksort of ItemSorter.items over lowIndex..highIndex inclusive. The middle
     * element is the pivot and is parked at highIndex. Equal keys may change order.
     */
    static void quickSortEntries(int lowIndex, int highIndex, int primarySortIndex,
            boolean primaryAscending, int secondarySortIndex, boolean secondaryAscending,
            int unused) {

        // A range of zero or one element stops the recursion. Example: items 3,1,2 over 0..2 take
        // pivot 1 from slot 1 and swap it to slot 2, giving 3,2,1. Nothing compares <= 1, so
        // partitionIndex stays 0. Slot 2 then gets 3 and slot 0 gets the pivot, giving 1,2,3, and
        // the ranges 0..-1 and 1..2 recurse.
        if (lowIndex < highIndex) {
            int partition = (highIndex + lowIndex) / 2;
            int partitionIndex = lowIndex;
            ListItem pivot = ItemSorter.items[partition];
            ItemSorter.items[partition] = ItemSorter.items[highIndex];
            ItemSorter.items[highIndex] = pivot;

            // Each item that compares <= 0 to the pivot is swapped below partitionIndex, which
            // ends on the pivot's final slot.
            for (int scanIndex = lowIndex; scanIndex < highIndex; scanIndex++) {

                if (ItemSorter.compareItemsByNameThenKey(ItemSorter.items[scanIndex], pivot, primarySortIndex, primaryAscending,
                        secondarySortIndex, secondaryAscending) <= 0) {
                    ListItem tempEntry = ItemSorter.items[scanIndex];
                    ItemSorter.items[scanIndex] = ItemSorter.items[partitionIndex];
                    ItemSorter.items[partitionIndex++] = tempEntry;
                }
            }

            ItemSorter.items[highIndex] = ItemSorter.items[partitionIndex];
            ItemSorter.items[partitionIndex] = pivot;
            // The pivot sits between the two ranges and is not visited again.
            quickSortEntries(lowIndex, partitionIndex - 1, primarySortIndex, primaryAscending, secondarySortIndex,
                    secondaryAscending, 1328699402);
            quickSortEntries(partitionIndex + 1, highIndex, primarySortIndex, primaryAscending, secondarySortIndex,
                    secondaryAscending, 2089136516);
        }
    }

    public static final void removeFriend(String rawName, int unused) {

        // A null name, or one that normalizeName turns into null, returns without changing the
        // list or sending anything.
        if (rawName == null) {
            return;
        }

        String sanitizedName = OggDemuxer.normalizeName(rawName, PathFlagTracker.charset, (byte) -37);

        if (sanitizedName == null) {
            return;
        }

        for (int friendIndex = 0; friendIndex < 1592642939 * client.friendCount; friendIndex++) {
            ChatOption friendOption = client.chatOptions[friendIndex];
            String friendName = friendOption.name;
            String friendSanitizedName = OggDemuxer.normalizeName(friendName, PathFlagTracker.charset, (byte) -50);

            // The match test gets both the raw and the normalized form of each name; only the
            // first matching friend is removed.
            if (IconDefinition.matchesNameKey(rawName, sanitizedName, friendName, friendSanitizedName, -1264592457)) {
                client.friendCount -= -1300231757;

                // Entries after the match move down one slot. With friends A, B, C and B removed,
                // slot 1 gets C, and the new count stops before slot 2.
                for (int shiftIndex = friendIndex; shiftIndex < 1592642939 * client.friendCount; shiftIndex++) {
                    client.chatOptions[shiftIndex] = client.chatOptions[1 + shiftIndex];
                }

                client.friendListUpdateCycle = 1587634367 * client.pendingUpdate;
                PacketWriter packetWriter = ServerConnection.getActiveViewport(-16711936);
                OutgoingPacket removeFriendPacket = PoolUtils.createBufferFor(StatKind.kind, packetWriter.cipher, 2042697197);
                // The packet carries a size byte from getStringPacketSize, then the raw name, not
                // the normalized one.
                removeFriendPacket.buffer.writeByteRaw(ScriptOpcodes2.getStringPacketSize(rawName, (byte) -8), 1302373931);
                removeFriendPacket.buffer.writeStringNulD(rawName, 174024016);
                packetWriter.queueOutgoingB(removeFriendPacket, 1876618800);
                break;
            }
        }

    }

    static final void runOpWithObject(ScriptState scriptState, byte unused) {

        // Lowers intStackSize, then reads the widget id at the new top.
        int operandValue = scriptState.intStack[(scriptState.intStackSize -= 1577301031) * 2028895127];
        Widget targetComponent = ArcSteeringResolver.getLoadedComponent(operandValue, 735093318);

        TokenKind.runOpWithSlot(targetComponent, scriptState, 2083546596);

    }

    public static void sendRequestPacket(ActionContext requestState, byte unused) {

        // Looks up or creates the update keyed by 2 and the request's slot, then schedules it.
        ScheduledUpdate packet = ScheduledUpdate.findOrCreate(2, requestState.slot * -8444757);
        packet.scheduleUpdate(689004035);

    }

}
