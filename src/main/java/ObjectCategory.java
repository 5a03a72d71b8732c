/**
 * Holds nine category instances numbered 1 to 9, six of them also reachable under alias names, and
 * each stores its number in ordinal in scaled form. The rest of the class is static helpers.
 * Several push a value onto the script int or object stacks, and one runs a widget text operation
 * on the active frame. updateClientState calls drain and flush helpers, then sends any due sample,
 * position, focus and init packets. Smaller helpers test printable characters, hash bytes, pass
 * integer parsing on, and split a duration across sleepQuietly calls.
 */
public class ObjectCategory {
    static ObjectCategory category7;
    static ObjectCategory category2;
    static ObjectCategory category3;
    public int ordinal;
    public static ObjectCategory category4;
    public static ObjectCategory category1;
    static ObjectCategory category6;
    static ObjectCategory category5;
    static ObjectCategory category8;
    static ObjectCategory category9;
    public static Archive archive;

    /**
     * The files of the defaults archive by what they hold, in the order the loader reads them;
     * category9 is the screen-data table (EntryTable).
     */
    public static ObjectCategory settingsEntry;
    public static ObjectCategory bootEntry;
    public static ObjectCategory SCENIC;
    public static ObjectCategory LOCATION;
    public static ObjectCategory WIDGET;
    public static ObjectCategory ICON;

    static {
        category1 = new ObjectCategory(1);
        category2 = new ObjectCategory(2);
        category3 = new ObjectCategory(3);
        category4 = new ObjectCategory(4);
        category5 = new ObjectCategory(5);
        category6 = new ObjectCategory(6);
        category7 = new ObjectCategory(7);
        category8 = new ObjectCategory(8);
        category9 = new ObjectCategory(9);
        settingsEntry = category1;
        bootEntry = category2;
        SCENIC = category3;
        LOCATION = category4;
        WIDGET = category5;
        ICON = category6;
    }

    ObjectCategory(int value) {
        // ordinal is not the plain number; the EntryTable constructor scales it again before
        // passing it to getFile.
        this.ordinal = value * -2004381341;
    }

    static final void pushStoredValue(ScriptState state, int unused) {
        state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = Counter.instance.next(1007918664);
    }

    static final void pushClientString(ScriptState state, int unused) {
        // A null string is pushed as an empty string, so scripts always receive a String.
        if(client.scriptString != null) {
            state.objectStack[(state.objectStackSize += 1803340247) * -443336217 - 1] = client.scriptString;
        } else {
            state.objectStack[(state.objectStackSize += 1803340247) * -443336217 - 1] = "";
        }

    }

    static final void pushItemName(ScriptState state, int unused) {
        // The cast to Actor throws ClassCastException for any other entity type. When there is no
        // overhead record, an empty string is pushed.
        RecordInfo record = ((Actor) state.activeEntity).getOverheadInfo(-187843521);
        if(record == null) {
            state.objectStack[(state.objectStackSize += 1803340247) * -443336217 - 1] = "";
        } else {
            state.objectStack[(state.objectStackSize += 1803340247) * -443336217 - 1] = record.getName(1026954719);
        }

    }

    public static int indexOfChar(CharSequence text, int value, int unused) {
        // Returns whatever parseIntRadix gives for text with value as its radix argument, not a
        // character position.
        return PageLoader.parseIntRadix(text, value, true, 32888);
    }

    public static boolean isPrintableChar(char ch, int unused) {
        // Accepts 32 to 126, 160 to 255 and five listed higher code points. For example, 'A' (65)
        // and 8364 pass, while 127 fails.
        if(ch >= ' ' && ch <= '~') {
            return true;
        } else if(ch >= 160 && ch <= 255) {
            return true;
        } else if(8364 != ch && 338 != ch && 8212 != ch && 339 != ch && 376 != ch) {
            return false;
        } else {
            return true;
        }
    }

    public static void updateClientState(int unused) {
        ClickMode.drainEventQueue((byte) -96);
        ClientUpdateQueue.requestQueue.flush((byte) -5);
        ClientUpdateQueue.entryQueue.flush((byte) 42);
        if(client.sampleCount * -438022601 > 0) {
            OutgoingPacket timedPacket = PoolUtils.createBufferFor(StatKind.kind4804, client.network.cipher, 2042697197);
            timedPacket.buffer.writeShort(client.sampleCount * -1752090404, 1877681911);

            for(int index = 0; index < -438022601 * client.sampleCount; ++index) {
                CharacterInput entry = client.inputListeners[index];
                // Each delta is measured from the previously stored sample, because lastSample
                // moves to this entry's timestamp. With a stored 1000 and timestamps 1040 and
                // 1100, the deltas are 40 and 60. Only the upper bound is clamped.
                long delta = entry.getTimestamp() - ClientUpdateQueue.lastSample * 8314140856833782403L;
                // delta is written as a 24-bit value
                if(delta > 16777215L) {
                    delta = 16777215L;
                }

                ClientUpdateQueue.lastSample = entry.getTimestamp() * 8669361078487723051L;
                timedPacket.buffer.writeByteRaw(entry.getKeyCode((byte) -37), 1302373931);
                timedPacket.buffer.writeMediumB((int)delta, -1608815970);
            }

            client.network.queueOutgoingB(timedPacket, 1896756742);
        }

        if(ClientUpdateQueue.pendingFrames * -1519127171 > 0) {
            // Counts down once per call while positive, which limits how often a position packet
            // can go out.
            ClientUpdateQueue.pendingFrames -= 1355279317;
        }

        if(client.positionUpdatePending && ClientUpdateQueue.pendingFrames * -1519127171 <= 0) {
            ClientUpdateQueue.pendingFrames = 1335782564;
            client.positionUpdatePending = false;
            OutgoingPacket positionPacket = PoolUtils.createBufferFor(StatKind.kind4866, client.network.cipher, 2042697197);
            // The camera targets are shifted right by 3, so an x of 1000 is sent as 125.
            positionPacket.buffer.writeShortOffsetB((int)client.cameraTargetX >> 3, -1693638543);
            positionPacket.buffer.writeShortLeD((int)client.cameraTargetY >> 3, -909838520);
            client.network.queueOutgoingB(positionPacket, 1917895684);
        }

        // Sent only when the focus flag changes, as 1 or 0.
        if(ClientUpdateQueue.lastEnabled != ModeType3.focusFlag) {
            ClientUpdateQueue.lastEnabled = ModeType3.focusFlag;
            OutgoingPacket statePacket = PoolUtils.createBufferFor(StatKind.kind4848, client.network.cipher, 2042697197);
            statePacket.buffer.writeByteRaw(ModeType3.focusFlag?1:0, 1302373931);
            client.network.queueOutgoingB(statePacket, 1792790605);
        }

        if(!client.initSent) {
            OutgoingPacket initPacket = PoolUtils.createBufferFor(StatKind.kind4842, client.network.cipher, 2042697197);
            initPacket.buffer.writeByteRaw(0, 1302373931);
            // This is the position right after the placeholder byte. writeByteIndexed then
            // receives the count of preference bytes appended since, and setting initSent stops
            // the packet from being sent again.
            int startPosition = -1961774223 * initPacket.buffer.position;
            PacketBuffer source = PreferencesHolder.preferences.encodeComponents(-293753662);
            initPacket.buffer.writeBytes(source.data, 0, source.position * -1961774223, 1658028578);
            initPacket.buffer.writeByteIndexed(initPacket.buffer.position * -1961774223 - startPosition, -733192066);
            client.network.queueOutgoingB(initPacket, 2052829069);
            client.initSent = true;
        }

    }

    static final void runScriptOperation(ScriptState state, int unused) {
        ScriptFrame frame = state.useAltFrame?state.altFrame:state.frame;
        Widget widget = frame.widget;
        WidgetArray widgets = frame.widgetArray;
        ConfigCache.runSetWidgetText(widget, widgets, state, 730540529);
    }

    public static int hashBytes(byte[] data, int length, int unused) {
        // Passes to crc32 over bytes 0 up to length.
        return PathFlagTracker.crc32(data, 0, length, -243442025);
    }

    public static final void sendCounterUpdate(long duration) {
        // Non-positive durations do nothing. A multiple of 10 is split into duration minus 1 and
        // then 1, so 20 sleeps 19 then 1, while 15 sleeps once.
        if(duration > 0L) {
            if(0L == duration % 10L) {
                NodeListIterator.sleepQuietly(duration - 1L);
                NodeListIterator.sleepQuietly(1L);
            } else {
                NodeListIterator.sleepQuietly(duration);
            }
        }

    }

    static final void loadArrayElement(ScriptState state, byte unused) {
        state.intStackSize -= -1140365234;
        // The array id comes from the lower of the two popped slots and the element index from the
        // upper one. The element then takes their place on the stack, and an out-of-range index
        // throws.
        int arrayId = state.intStack[state.intStackSize * 2028895127];
        int elementIndex = state.intStack[1 + 2028895127 * state.intStackSize];
        state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = ArrayHolder.arrayTable.getArray(arrayId, (byte)22).intArray[elementIndex];
    }
}
