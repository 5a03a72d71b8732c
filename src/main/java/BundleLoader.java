/*
 * Decodes a versioned bundle of texture and component definitions from a byte array, and also
 * holds static helpers that act as script operations on a ScriptState. Parsing reads a version, a
 * title and three counts, then creates each array and fills every entry from the same ByteReader
 * in section order. Each read therefore moves one shared cursor forward. Several script helpers
 * take an int from state.intStack, look up a widget, list entry or player value through other
 * classes, and write any result back into intStack. Two more helpers report whether embedded
 * sprite data decodes and whether a string parses as a URL.
 */
import java.net.MalformedURLException;
import java.net.URL;

public class BundleLoader {
    /**
     * Set from the bundle after the version check, so a version mismatch leaves the old value in
     * place.
     */
    String title;
    /**
     * First texture section; it is filled before textureDefsB because both sections read from the
     * same stream in order.
     */
    TextureDefinition[] textureDefsA;
    static final int MAX_ENTRIES = 256;
    static final int FORMAT_VERSION = 4;
    TextureDefinition[] textureDefsB;
    /**
     * Component entries, read after both texture sections.
     */
    ComponentDefinition2[] componentDefs;
    static final int SECTION_COUNT = 2;

    /**
     * Reads the version, the title, three section counts, then every entry of each section. All
     * three counts come before any entry, so reordering these reads would misalign every later
     * field. A count of zero gives an empty array, and its loop reads nothing.
     */
    void parse(byte[] data) throws BundleLoaderException {
        ByteReader buf = new ByteReader(data);
        int version = buf.readReverseShort(-982018840);
        // Rejects any version other than FORMAT_VERSION before any field is assigned; for example,
        // version 3 throws with 3 and 4.
        if (version != FORMAT_VERSION) {
            throw new BundleLoaderException(this, version, FORMAT_VERSION);
        }
        this.title = buf.readPrefixedString((byte) 0);
        // Each array is assigned before its entries are read, so if an entry read throws, the
        // array stays assigned and its remaining slots stay null.
        this.textureDefsA = new TextureDefinition[buf.readReverseShort(477103663)];
        this.textureDefsB = new TextureDefinition[buf.readReverseShort(2026168679)];
        this.componentDefs = new ComponentDefinition2[buf.readReverseShort(892130779)];
        // Each slot gets a new TextureDefinition, which then reads its own fields from buf.
        for (int i = 0; i < this.textureDefsA.length; i++) {
            this.textureDefsA[i] = new TextureDefinition();
            this.textureDefsA[i].readDefinition(buf, -1516207276);
        }
        for (int i = 0; i < this.textureDefsB.length; i++) {
            this.textureDefsB[i] = new TextureDefinition();
            this.textureDefsB[i].readDefinition(buf, 1370788075);
        }
        for (int i = 0; i < this.componentDefs.length; i++) {
            this.componentDefs[i] = new ComponentDefinition2();
            this.componentDefs[i].readFromBuffer(buf, (byte) 100);
        }
    }

    /**
     * Reads the same layout in the same order as parse; the constructor calls this one.
     */
    void parseVersioned(byte[] data, int trustMode) throws BundleLoaderException {
        ByteReader buf = new ByteReader(data);
        int version = buf.readReverseShort(-723020166);
        if (version != FORMAT_VERSION) {
            throw new BundleLoaderException(this, version, FORMAT_VERSION);
        }
        this.title = buf.readPrefixedString((byte) 0);
        this.textureDefsA = new TextureDefinition[buf.readReverseShort(1865352706)];
        this.textureDefsB = new TextureDefinition[buf.readReverseShort(-2068621959)];
        this.componentDefs = new ComponentDefinition2[buf.readReverseShort(-754446919)];
        for (int i = 0; i < this.textureDefsA.length; i++) {
            this.textureDefsA[i] = new TextureDefinition();
            this.textureDefsA[i].readDefinition(buf, -208671496);
        }
        for (int i = 0; i < this.textureDefsB.length; i++) {
            this.textureDefsB[i] = new TextureDefinition();
            this.textureDefsB[i].readDefinition(buf, -967386923);
        }
        for (int i = 0; i < this.componentDefs.length; i++) {
            this.componentDefs[i] = new ComponentDefinition2();
            this.componentDefs[i].readFromBuffer(buf, (byte) 14);
        }
    }

    /**
     * Parses at once, so a bad version surfaces as a BundleLoaderException thrown from
     * construction.
     */
    public BundleLoader(byte[] data) throws BundleLoaderException {
        parseVersioned(data, -516817063);
    }

    /**
     * Returns true only if inflating ResourceLoader.encodedData and decoding the result as a
     * sprite both finish without throwing. Any Exception becomes false, and its cause is not
     * reported.
     */
    static boolean checkAvailable(byte b) {
        try {
            BufferInflater inflater = new BufferInflater();
            byte[] inflated = inflater.inflate(ResourceLoader.encodedData, (byte) 19);
            PrefetchBufferedStore.decodeSprite(inflated, -174594917);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Adjusts longStackSize by a fixed constant and touches no other stack.
     */
    final static void popScriptFrame(ScriptState state, int dummy) {
        state.longStackSize -= -761681595;
    }

    /**
     * The int from intStack is a packed component id. The widget is looked up by the full value,
     * while value >> 16 picks the widget array; for example, 327683 >> 16 = 5. Both are handed to
     * opSetComponentVisibility together with the state.
     */
    final static void openInterfaceFromStack(ScriptState state, int dummy) {
        int value = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
        Widget widget = ArcSteeringResolver.getLoadedComponent(value, 1259252467);
        WidgetArray source = Widget.widgetArrays[value >> 16];
        ComponentOpener.opSetComponentVisibility(widget, source, state, (byte) -87);
    }

    /**
     * Does the same lookup as openInterfaceFromStack, but passes the widget to runComponentScript
     * with true and 2.
     */
    final static void openInterfaceWithFlag(ScriptState state, byte dummy) {
        int value = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
        Widget widget = ArcSteeringResolver.getLoadedComponent(value, 1786537975);
        WidgetArray source = Widget.widgetArrays[value >> 16];
        CacheManager.runComponentScript(widget, source, true, 2, state, 1532913692);
    }

    /**
     * Pushes the number of children that come before the first null slot. For example, children
     * [a, b, null, c] gives 2, and a null children array gives 0.
     */
    final static void getChildCount(ScriptState state, int dummy) {
        Widget widget = ArcSteeringResolver.getLoadedComponent(
                state.intStack[(state.intStackSize -= 1577301031) * 2028895127], 654509637);
        // Starts from the full length, so an array with no null slot reports every child.
        if (widget.children != null) {
            int count = widget.children.length;
            for (int i = 0; i < widget.children.length; i++) {
                if (widget.children[i] == null) {
                    count = i;
                    break;
                }
            }
            state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = count;
        } else {
            state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = 0;
        }
    }

    final static void setFlagTrue(ScriptState state, byte dummy) {
        // The true counterpart of ByteReader.runSetFlag, which calls ClientTick.setFlag(false).
        ClientTick.setFlag(true, (byte) 54);
    }

    /**
     * Pushes the local player's orientation angle shifted right by three; for example, 2047 >> 3 =
     * 255. The arithmetic shift rounds a negative angle down.
     */
    final static void pushAmountShifted(ScriptState state, int dummy) {
        state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] =
                LocalPlayerHolder.localPlayer.orientation.getAngle(-1556587725) >> 3;
    }

    /**
     * Turns an index from intStack into a value from client.entryList. When the scene id is set,
     * index 0 returns the scene id itself and every other index moves down by one, so index 3
     * picks the third list entry. When it is not set, index 0 is the first entry. The value pushed
     * is the chosen node's originX times a constant.
     */
    final static void getClientListEntry(ScriptState state, short dummy) {
        int varVal = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];

        ActionTarget node;
        if (-1 != client.currentSceneId * -659987771) {
            if (varVal == 0) {
                state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] =
                        client.currentSceneId * -659987771;
                return;
            }
            varVal--;
            node = (ActionTarget) client.entryList.firstFromNext(-1588059274);
        } else {
            node = (ActionTarget) client.entryList.firstFromNext(-1588059274);
        }
        // Steps forward once for each remaining index, starting from the first node; index 2 calls
        // stepCursorNext twice.
        while (varVal-- > 0) {
            node = (ActionTarget) client.entryList.stepCursorNext(114107348);
        }
        state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = node.originX * 7549287;
    }

    /**
     * Returns false for null or for any string that java.net.URL rejects, such as text with no
     * protocol. A parsable URL returns true and no connection is opened.
     */
    static boolean isValidUrl(String urlString, int dummy) {
        if (urlString == null) {
            return false;
        }
        try {
            new URL(urlString);
            return true;
        } catch (MalformedURLException e) {
            return false;
        }
    }
}
