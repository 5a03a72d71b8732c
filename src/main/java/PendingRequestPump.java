/*
 * Four static pump methods share one body: each flushes client.syncLock, then walks
 * client.packetWriters, sending a packet through each writer that is still open and has a target,
 * and marks a writer failed when its flush throws. readSceneTable parses a counted table from a
 * PacketBuffer into static holders and sets EntryTable3.loaded only at the end.
 * pushTopWeightedValue is a script operation that pops an animation id and pushes one frame of
 * that sequence.
 */
import java.io.IOException;

public class PendingRequestPump {
    static int pendingCount;

    /**
     * Proceeds only when isSupportedFormat accepts the current game state. Unless flag is true,
     * the first writer whose adjusted idleTicks falls below 50 ends the whole method, so later
     * writers and the closing flush are skipped. A writer that throws IOException is marked failed
     * and is never sent to on later passes.
     */
    public static void pumpPendingRequests(boolean flag) {
        client.syncLock.flush((byte) -14);
        if (RenderBackend.isSupportedFormat(client.gameState * 906940163, 598693979)) {
            PacketWriter[] writers = client.packetWriters;
            for (int i = 0; i < writers.length; i++) {
                PacketWriter writer = writers[i];
                writer.idleTicks -= 479433353;
                if (827882567 * writer.idleTicks < 50 && !flag) {
                    return;
                }
                writer.idleTicks = 0;
                if (!writer.failed && writer.getTargetA(-1893039539) != null) {
                    OutgoingPacket packet = PoolUtils.createBufferFor(StatKind.defaultKind, writer.cipher, 2042697197);
                    writer.queueOutgoingB(packet, 1845982635);
                    try {
                        writer.flushPendingF((byte) -99);
                    } catch (IOException e) {
                        writer.failed = true;
                    }
                }
            }
            client.syncLock.flush((byte) -98);
        }
    }

    /**
     * Throwing here means the class is used only through its static members.
     */
    PendingRequestPump() throws Throwable {
        throw new Error();
    }

    /**
     * Repeats pumpPendingRequests step for step; only the constant arguments differ.
     */
    public static void pumpPendingRequestsAlt(boolean flag) {
        client.syncLock.flush((byte) -77);
        if (RenderBackend.isSupportedFormat(client.gameState * 906940163, 598693979)) {
            PacketWriter[] writers = client.packetWriters;
            for (int i = 0; i < writers.length; i++) {
                PacketWriter writer = writers[i];
                writer.idleTicks -= 479433353;
                if (827882567 * writer.idleTicks < 50 && !flag) {
                    return;
                }
                writer.idleTicks = 0;
                if (!writer.failed && writer.getTargetA(-1276115262) != null) {
                    OutgoingPacket packet = PoolUtils.createBufferFor(StatKind.defaultKind, writer.cipher, 2042697197);
                    writer.queueOutgoingB(packet, 2110271159);
                    try {
                        writer.flushPendingF((byte) -45);
                    } catch (IOException e) {
                        writer.failed = true;
                    }
                }
            }
            client.syncLock.flush((byte) -123);
        }
    }

    /**
     * Same body as pumpPendingRequests, including the early return that skips the closing flush.
     */
    public static void pumpPendingRequestsBackup(boolean flag) {
        client.syncLock.flush((byte) -86);
        if (RenderBackend.isSupportedFormat(client.gameState * 906940163, 598693979)) {
            PacketWriter[] writers = client.packetWriters;
            for (int i = 0; i < writers.length; i++) {
                PacketWriter writer = writers[i];
                writer.idleTicks -= 479433353;
                if (827882567 * writer.idleTicks < 50 && !flag) {
                    return;
                }
                writer.idleTicks = 0;
                if (!writer.failed && writer.getTargetA(-1414078139) != null) {
                    OutgoingPacket packet = PoolUtils.createBufferFor(StatKind.defaultKind, writer.cipher, 2042697197);
                    writer.queueOutgoingB(packet, 1827630698);
                    try {
                        writer.flushPendingF((byte) -93);
                    } catch (IOException e) {
                        writer.failed = true;
                    }
                }
            }
            client.syncLock.flush((byte) -34);
        }
    }

    /**
     * Same body again, so a change to the send or skip rules has to be made in all four methods to
     * keep them alike.
     */
    public static void pumpPendingRequestsRetry(boolean flag) {
        client.syncLock.flush((byte) -25);
        if (RenderBackend.isSupportedFormat(client.gameState * 906940163, 598693979)) {
            PacketWriter[] writers = client.packetWriters;
            for (int i = 0; i < writers.length; i++) {
                PacketWriter writer = writers[i];
                writer.idleTicks -= 479433353;
                if (827882567 * writer.idleTicks < 50 && !flag) {
                    return;
                }
                writer.idleTicks = 0;
                if (!writer.failed && writer.getTargetA(-1116812916) != null) {
                    OutgoingPacket packet = PoolUtils.createBufferFor(StatKind.defaultKind, writer.cipher, 2042697197);
                    writer.queueOutgoingB(packet, 1837462113);
                    try {
                        writer.flushPendingF((byte) -106);
                    } catch (IOException e) {
                        writer.failed = true;
                    }
                }
            }
            client.syncLock.flush((byte) -63);
        }
    }

    /**
     * The header list is read first, as a count and then that many count and text pairs. Next come
     * three smart values used to size and fill EntryTable3.entries; the array is one slot larger
     * than the span between the stored upper bound and entry count.
     */
    static void readSceneTable(PacketBuffer buf, int unused) {
        int scriptInterfaceCount = buf.readSmartRaw(2110565312);
        CacheHolder.entries = new ScriptInterfaceOps[scriptInterfaceCount];
        for (int i = 0; i < scriptInterfaceCount; i++) {
            CacheHolder.entries[i] = new ScriptInterfaceOps();
            CacheHolder.entries[i].count = buf.readSmartRaw(2084672009) * 613756465;
            CacheHolder.entries[i].text = buf.readCStringB(-1491891545);
        }
        SortableEntry.entryCount = buf.readSmartRaw(2098232871) * 206972195;
        EntryTable3.upperBound = buf.readSmartRaw(1956113944) * -1816976457;
        ConfigCounter.entryTotal = buf.readSmartRaw(2024692095) * 804500349;
        EntryTable3.entries = new ListItem[1 + (EntryTable3.upperBound * 733096455 - SortableEntry.entryCount * -600624501)];
        // Each record names its own slot index, so slots that no record names stay null. Override
        // text is present in the stream only when the override code is nonzero, and count stores
        // the index offset by the entry count base.
        for (int i = 0; i < ConfigCounter.entryTotal * -230122027; i++) {
            int index = buf.readSmartRaw(1992027028);
            ListItem flagged = EntryTable3.entries[index] = new ListItem();
            flagged.typeIndex = buf.readUnsignedByte(-1130636365) * -1965851649;
            flagged.flags = buf.readIntLeB(1097722201) * -895089523;
            flagged.overrideCode = buf.readSmartRaw(1903068606) * 1703211379;
            if (-423519301 * flagged.overrideCode != 0) {
                flagged.overrideText = buf.readCStringB(-1915440759);
            }
            flagged.count = (index + -600624501 * SortableEntry.entryCount) * -681139017;
            flagged.name = buf.readCStringB(-1940909651);
            flagged.description = buf.readCStringB(-1722665841);
        }
        EntryTable3.scratchA = buf.readIntLeB(1097722201) * 714299663;
        // Set last, so loaded becomes true only after every record and the trailing int have been
        // read.
        EntryTable3.loaded = true;
    }

    static final void pushTopWeightedValue(ScriptState state, int unused) {
        int animationId = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
        AnimationSequence sequence = GlobalRegistry.resourceCache.getSequence(animationId, -280398726);
        // Picks the frame with the largest weight. Because the test is a strict >, ties keep the
        // earliest, so weights [3, 7, 7, 2] choose index 1. frameWeights must have at least as
        // many entries as frameIds.
        if (sequence.frameIds != null && sequence.frameIds.length > 0) {
            int index = 0;
            int bestWeight = sequence.frameWeights[0];
            for (int i = 1; i < sequence.frameIds.length; i++) {
                if (sequence.frameWeights[i] > bestWeight) {
                    index = i;
                    bestWeight = sequence.frameWeights[i];
                }
            }
            state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = sequence.frameIds[index];
        } else {
            state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = sequence.defaultFrame * -2125657113;
        }
    }
}
