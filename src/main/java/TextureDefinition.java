/**
 * Holds one decoded definition: a kind, for the compound kind also a sub-kind and an extra value,
 * then two strings and parallel key and value arrays. The five instance decoders read this same
 * layout from a ByteReader in one pass, in field order. Kinds are looked up by index in
 * IndexedKind.getAllKinds(). The static method stands apart: it opens an archive stream through
 * PreferencesStore using the literal "2" and the configured internal name, and passes it to the
 * shared record accessor's submit.
 */
public class TextureDefinition {
    static ModeType modeType;
    IndexedKind kind;
    /**
     * Keeps this starting value unless the kind is compound, since only that branch assigns it;
     * subKind likewise stays as it was.
     */
    int extraValue = -495835939;
    String primaryText;
    IndexedKind subKind;
    public int[] keys;
    public int[] values;
    String secondaryText;

    TextureDefinition() {
    }

    /**
     * Reads in a fixed order: kind index, the compound-only sub-kind index and extra value, the
     * two strings, then a count and that many key and value pairs.
     */
    void readDefinition(ByteReader reader, int i) {
        int kindIndex = reader.readReverseShort(-420122567);
        // An index outside getAllKinds() throws ArrayIndexOutOfBoundsException before kind is
        // assigned, so no field changes.
        this.kind = IndexedKind.getAllKinds()[kindIndex];
        if (this.kind == IndexedKind.compound) {
            int subKindIndex = reader.readReverseShort(1378943201);
            this.subKind = IndexedKind.getAllKinds()[subKindIndex];
            // The extra value is stored multiplied by a constant, as read.
            this.extraValue = reader.readReverseShort(-1330060135) * 495835939;
        }
        this.primaryText = reader.readPrefixedString((byte) 0);
        this.secondaryText = reader.readPrefixedString((byte) 0);
        // A count of 0 gives empty arrays, not null.
        int count = reader.readReverseShort(-1180387612);
        this.keys = new int[count];
        this.values = new int[count];
        // Keys and values are interleaved in the stream; a count of 2 reads key0, value0, key1,
        // value1.
        for (int index = 0; index < count; index++) {
            this.keys[index] = reader.readReverseShort(-782951932);
            this.values[index] = reader.readReverseShort(1432350163);
        }
    }

    /**
     * Same layout and order as readDefinition.
     */
    void decode2(ByteReader reader) {
        int kindIndex = reader.readReverseShort(-976796786);
        this.kind = IndexedKind.getAllKinds()[kindIndex];
        if (this.kind == IndexedKind.compound) {
            int subKindIndex = reader.readReverseShort(146364857);
            this.subKind = IndexedKind.getAllKinds()[subKindIndex];
            this.extraValue = reader.readReverseShort(39170095) * 495835939;
        }
        this.primaryText = reader.readPrefixedString((byte) 0);
        this.secondaryText = reader.readPrefixedString((byte) 0);
        int count = reader.readReverseShort(2029719951);
        this.keys = new int[count];
        this.values = new int[count];
        for (int index = 0; index < count; index++) {
            this.keys[index] = reader.readReverseShort(-958954475);
            this.values[index] = reader.readReverseShort(-1442139892);
        }
    }

    /**
     * Same layout and order as readDefinition.
     */
    void decode3(ByteReader reader) {
        int kindIndex = reader.readReverseShort(-553863438);
        this.kind = IndexedKind.getAllKinds()[kindIndex];
        if (this.kind == IndexedKind.compound) {
            int subKindIndex = reader.readReverseShort(1239402353);
            this.subKind = IndexedKind.getAllKinds()[subKindIndex];
            this.extraValue = reader.readReverseShort(70625100) * 495835939;
        }
        this.primaryText = reader.readPrefixedString((byte) 0);
        this.secondaryText = reader.readPrefixedString((byte) 0);
        int count = reader.readReverseShort(1648386910);
        this.keys = new int[count];
        this.values = new int[count];
        for (int index = 0; index < count; index++) {
            this.keys[index] = reader.readReverseShort(-813788463);
            this.values[index] = reader.readReverseShort(-706180190);
        }
    }

    /**
     * Same layout and order as readDefinition.
     */
    void decode4(ByteReader reader) {
        int kindIndex = reader.readReverseShort(659047329);
        this.kind = IndexedKind.getAllKinds()[kindIndex];
        if (this.kind == IndexedKind.compound) {
            int subKindIndex = reader.readReverseShort(-910265084);
            this.subKind = IndexedKind.getAllKinds()[subKindIndex];
            this.extraValue = reader.readReverseShort(-570670428) * 495835939;
        }
        this.primaryText = reader.readPrefixedString((byte) 0);
        this.secondaryText = reader.readPrefixedString((byte) 0);
        int count = reader.readReverseShort(-251509475);
        this.keys = new int[count];
        this.values = new int[count];
        for (int index = 0; index < count; index++) {
            this.keys[index] = reader.readReverseShort(489676500);
            this.values[index] = reader.readReverseShort(-2121977313);
        }
    }

    /**
     * Same layout and order as readDefinition.
     */
    void decode5(ByteReader reader) {
        int kindIndex = reader.readReverseShort(-444704366);
        this.kind = IndexedKind.getAllKinds()[kindIndex];
        if (this.kind == IndexedKind.compound) {
            int subKindIndex = reader.readReverseShort(132173740);
            this.subKind = IndexedKind.getAllKinds()[subKindIndex];
            this.extraValue = reader.readReverseShort(1345816562) * 495835939;
        }
        this.primaryText = reader.readPrefixedString((byte) 0);
        this.secondaryText = reader.readPrefixedString((byte) 0);
        int count = reader.readReverseShort(-396076895);
        this.keys = new int[count];
        this.values = new int[count];
        for (int index = 0; index < count; index++) {
            this.keys[index] = reader.readReverseShort(-1550501616);
            this.values[index] = reader.readReverseShort(1559938538);
        }
    }

    public static void openSupportPage(int i) {
        ArchiveStream archiveStream = PreferencesStore.openPreferences("2",
                client.gameConfig.internalName, true, (byte) -91);
        RecordAccessorHolder.recordAccessor.submit(archiveStream, 1374780079);
    }
}
