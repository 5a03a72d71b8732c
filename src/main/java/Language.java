/*
 * Defines seven fixed languages, each with a short name, a tag, a scaled index and a Locale built
 * from the tag's first two letters plus a country. The static initializer constructs them and
 * places each in languageArray at its index, failing on a clash. getByIndex, findByIndex and
 * findByIndexWithFlag read that table and return null outside its bounds. The class also carries
 * unrelated static helpers: a grid interpolation over smoothed values, a decoder that turns a bit
 * stream into Npc updates in shared client state, and pushes onto a script's int stack.
 */
import java.util.Locale;

public class Language implements Identifiable {

    String name;
    public static Language ENGLISH_DEFAULT;
    public static Language GERMAN;
    public static Language FRENCH;
    public static Language PORTUGUESE;
    static Language DUTCH;
    public static Language SPANISH;
    public static Language SPANISH_LATAM;
    public static Language currentLanguage;
    Locale locale;
    public static final int LANGUAGE_COUNT = 7;
    String tag;
    /**
     * Stored multiplied by 1706515189 in the constructor. Every reader here (the initializer,
     * getIdentifier, getKey, getId) multiplies by -314244771 before use, so new readers must apply
     * the same factor rather than read the field raw.
     */
    public int index;
    static Language[] languageArray;

    static {
        // The int argument, not the order of getLanguagesFor (which lists Spanish third), fixes
        // each language's slot in languageArray.
        ENGLISH_DEFAULT = new Language("EN", "en", "English", PlayerFlagType.STANDARD, 0, "GB");
        GERMAN = new Language("DE", "de", "German", PlayerFlagType.STANDARD, 1, "DE");
        FRENCH = new Language("FR", "fr", "French", PlayerFlagType.STANDARD, 2, "FR");
        PORTUGUESE = new Language("PT", "pt", "Portuguese", PlayerFlagType.STANDARD, 3, "BR");
        DUTCH = new Language("NL", "nl", "Dutch", PlayerFlagType.EXTENDED, 4, "NL");
        SPANISH = new Language("ES", "es", "Spanish", PlayerFlagType.EXTENDED, 5, "ES");
        SPANISH_LATAM = new Language("ES_MX", "es-mx", "Spanish (Latin American)", PlayerFlagType.EXTENDED, 6, "MX");
        Language[] languages = Language.getLanguagesFor(-373651844);
        languageArray = new Language[languages.length];
        Language[] source = languages;

        // Each language must occupy a distinct slot in the lookup table
        for (int i = 0; i < source.length; ++i) {
            Language language = source[i];
            // A second language mapping to an occupied slot throws here. Because this runs in the
            // static initializer, the class then fails to load with ExceptionInInitializerError.
            if (null == languageArray[language.index * -314244771]) {
                languageArray[language.index * -314244771] = language;
            } else {
                throw new IllegalStateException();
            }
        }

    }

    /**
     * Any negative index, or an index of seven or more, gives null instead of throwing.
     */
    public static Language getByIndex(int index) {
        return index >= 0 && index < languageArray.length ? languageArray[index] : null;
    }

    /**
     * The Locale's language is the first two characters of tag, so a tag shorter than two makes
     * substring throw. For "es-mx" with country "MX" this gives es_MX, and a null country gives a
     * language-only locale.
     */
    Language(String name, String tag, String displayName, PlayerFlagType flagType, int index, String country) {
        this.name = name;
        this.tag = tag;
        this.index = index * 1706515189;
        if (null != country) {
            this.locale = new Locale(tag.substring(0, 2), country);
        } else {
            this.locale = new Locale(tag.substring(0, 2));
        }

    }

    public String getTag(byte dummy) {
        return this.tag;
    }

    @Override
    public int getIdentifier(int dummy) {
        return this.index * -314244771;
    }

    public Locale getLocale(int dummy) {
        return this.locale;
    }

    public Locale getLocaleFor(int dummy) {
        return this.locale;
    }

    /**
     * Each call builds a new array, so a caller may reorder or overwrite it without affecting
     * languageArray.
     */
    public static Language[] getLanguages() {
        return new Language[]{ENGLISH_DEFAULT, GERMAN, SPANISH, FRENCH, PORTUGUESE, SPANISH_LATAM, DUTCH};
    }

    @Override
    public String toString() {
        return this.getTag((byte) -44).toLowerCase(Locale.ENGLISH);
    }

    public String getTagValue() {
        return this.tag;
    }

    @Override
    public int getKey() {
        return this.index * -314244771;
    }

    public String getLowerCaseTag() {
        return this.getTag((byte) -10).toLowerCase(Locale.ENGLISH);
    }

    public static Language[] getSupportedLanguages() {
        return new Language[]{ENGLISH_DEFAULT, GERMAN, SPANISH, FRENCH, PORTUGUESE, SPANISH_LATAM, DUTCH};
    }

    public static Language[] getAllLanguages() {
        return new Language[]{ENGLISH_DEFAULT, GERMAN, SPANISH, FRENCH, PORTUGUESE, SPANISH_LATAM, DUTCH};
    }

    public Locale toLocale() {
        return this.locale;
    }

    public String getLanguageTag() {
        return this.tag;
    }

    public static Language[] getLanguagesFor(int dummy) {
        return new Language[]{ENGLISH_DEFAULT, GERMAN, SPANISH, FRENCH, PORTUGUESE, SPANISH_LATAM, DUTCH};
    }

    @Override
    public int getId() {
        return this.index * -314244771;
    }

    public static Language findByIndexWithFlag(int index, int flag) {
        return index >= 0 && index < languageArray.length ? languageArray[index] : null;
    }

    public static Language findByIndex(int index) {
        return index >= 0 && index < languageArray.length ? languageArray[index] : null;
    }

    /**
     * Splits each coordinate into a cell and an offset within it, then samples the four cell
     * corners. It blends the two horizontal pairs by offsetX and then blends those two results by
     * offsetY. The mask equals x % gridScale only when gridScale is a power of two; for x = 70 and
     * gridScale = 32, gridX is 2 and offsetX is 6.
     */
    static final int interpolateGrid(int x, int y, int gridScale, int dummy) {
        int gridX = x / gridScale;
        int offsetX = x & gridScale - 1;
        int gridY = y / gridScale;
        int offsetY = y & gridScale - 1;
        int v00 = StageType.computeSmoothedValue(gridX, gridY, (byte) 93);
        int v10 = StageType.computeSmoothedValue(gridX + 1, gridY, (byte) 67);
        int v01 = StageType.computeSmoothedValue(gridX, gridY + 1, (byte) 76);
        int v11 = StageType.computeSmoothedValue(gridX + 1, gridY + 1, (byte) 3);
        int top = WidgetTextRenderer.cosineInterpolate(v00, v10, offsetX, gridScale, -706134271);
        int bottom = WidgetTextRenderer.cosineInterpolate(v01, v11, offsetX, gridScale, -2028969848);
        return WidgetTextRenderer.cosineInterpolate(top, bottom, offsetY, gridScale, -816221598);
    }

    static boolean isConfigFlagSet(int flag) {
        return TextEffect.canUse(ActionSetHolder.configHolder.state, 1216616499);
    }

    /**
     * Reads records while at least 15 bits remain, each starting with a 15-bit entity id. An id
     * already in client.entityMap reuses its Npc; otherwise a new one is created and registered.
     */
    static final void processEntityUpdates(boolean wideRange, int dummy) {
        CipheredBitReader bits = client.session.inputBuffer;

        while (bits.getBitsRemaining(406592487 * client.session.stateCode, (byte) 7) >= 15) {
            int entityId = bits.readBits(15, 522139494);
            // 32767 terminates the update list
            if (entityId == 32767) {
                break;
            }

            boolean isNewEntry = false;
            ObjectNode entry = (ObjectNode) client.entityMap.findNode(entityId);
            // isNewEntry limits the initial setDuration call below to entities created here.
            if (entry == null) {
                Npc newEntity = new Npc(client.scene.getTileMap((byte) 13));
                newEntity.entityIndex = entityId * 2118475669;

                entry = new ObjectNode(newEntity);
                client.entityMap.put(entry, entityId);

                // The counter update and multiply yield the count, and the entry is written one
                // slot below it; activeKeys and newIds are filled the same way.
                client.entityEntries[(client.entityCount -= 948180983) * -1221056967 - 1] = entry;

                isNewEntry = true;
            }

            Npc entity = (Npc) entry.value;
            client.activeKeys[(client.activeCount -= 31923477) * 454145475 - 1] = entityId;
            entity.updateCycle = client.entityCycle * -2003120103;

            // Unlinked before its definition and position change. It is linked again through
            // Orientation.addSceneObject at the end only if the new definition is valid.
            if (entity.definition != null && entity.definition.isValid((byte) -5)) {
                HeightGrid.unlinkNodeFor(entity, (byte) -4);
            }

            int hasNewFlag = bits.readBits(1, 375506691);
            if (hasNewFlag == 1) {
                client.newIds[(client.newCount += 1616188667) * 2031736371 - 1] = entityId;
            }

            int flag2 = bits.readBits(1, -1529225236);

            int dx;
            // Two's complement sign extension: 8 bits give -128..127 (200 becomes -56), and 5 bits
            // give -16..15 (20 becomes -12).
            if (wideRange) {
                dx = bits.readBits(8, 331020176);
                if (dx > 127) {
                    dx -= 256;
                }
            } else {
                dx = bits.readBits(5, -1255226032);
                if (dx > 15) {
                    dx -= 32;
                }
            }

            int plane = bits.readBits(2, 571116979);

            // Addition binds tighter than the shift, so this is (raw + 4) << 11 masked to 14 bits.
            // Raw 5 gives 18432, which masks to 2048; raw 4 gives 16384, which masks to 0.
            int rawHeight = bits.readBits(3, -1364686297) + 4 << 11;
            rawHeight &= 16383;

            int dy;
            if (wideRange) {
                dy = bits.readBits(8, -706109096);
                if (dy > 127) {
                    dy -= 256;
                }
            } else {
                dy = bits.readBits(5, -853161240);
                if (dy > 15) {
                    dy -= 32;
                }
            }

            int base = bits.readBits(15, -646406422);
            // Must come first, because the size and rotation lines that follow read
            // entity.definition.
            entity.setDefinition(ChannelStatus.listDefinitions.getDefinition(base, -1148375892), (byte) -117);
            entity.setSize(-1578260415 * entity.definition.animDelay, -768617192);
            entity.rotationSpeed = (286854289 * entity.definition.turnSpeed << 3) * -1578219073;

            if (isNewEntry) {
                entity.setDuration(rawHeight, true, 1142783778);
            }

            // Deltas are relative to the local player's first path tile: dx -3 and dy 2 from a
            // player on 3200,3200 place the entity on 3197,3202.
            entity.teleportTo(plane, dx + LocalPlayerHolder.localPlayer.pathX[0], dy + LocalPlayerHolder.localPlayer.pathY[0], 1 == flag2, entity.getWidth((short) 7681), 1951299281);

            if (entity.definition.isValid((byte) -61)) {
                Orientation.addSceneObject(entity.plane, entity.pathX[0], entity.pathY[0], 0, null, entity, null, (byte) -100);
            }
        }

        // Aligning to the next byte lets later byte-wise reads of the buffer start on a boundary.
        bits.alignToByte((byte) 99);
    }

    static final void pushCurrentValue(ScriptState state, byte flag) {
        // Pushes GameClock.tick, read through its multiplier, using the same size-update pattern
        // as the client arrays.
        state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = 1228948337 * GameClock.tick;
    }

    public static PriorityLevel getActiveOrDefault(int dummy) {
        // Never returns null, since a null activeLevel maps to NONE, which is created in
        // PriorityLevel's static initializer.
        return ScriptFrame.activeLevel == null ? PriorityLevel.NONE : ScriptFrame.activeLevel;
    }
}
