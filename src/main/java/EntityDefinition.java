/**
 * Holds one decoded entity definition, the static cache and loaders that produce it, and a few
 * script handlers that push values onto a ScriptState stack. A loader first asks nodeCache for the
 * id. On a miss it takes file (0, id) from Archives.definitionArchive, runs decodeAll, which hands
 * each opcode to decodeOpcode, then runs computeDerived and stores the result, so later calls for
 * that id are served from the cache until a clearCache call. Most int fields are kept scaled by
 * fixed int constants with wraparound, and every read multiplies by a second constant first, so
 * each field must be written and read through the same constants used here. computeDerived relies
 * on decoding having finished, because it turns colours, scales and offsets into per-step deltas.
 */
public class EntityDefinition {
    /**
     * Shared by every loader below, and emptied by clearCache, clearCacheB and clearCacheC.
     */
    static NodeCache nodeCache = new NodeCache(64);
    static final int MODE_ZERO = 0;
    int shadeTemp;
    // Option texts 1 to 5 read by SettingAction.pushTextParam; the record format holds none, so they stay empty.
    String[] options = new String[5];
    public int ambientStart;
    public static final int VERSION_TWO = 2;
    /**
     * swayBase, swayMaxX, pitchBase and swayMaxY are set only by opcode 1, each holding its read
     * unsigned short cast to short and shifted left by 3.
     */
    public short swayBase;
    public short swayMaxX;
    public int[] extraValues;
    public short swayMaxY;
    public int hitOffset;
    public int rangeMax;
    public int scaleDivisor;
    public int animDelay;
    public int healthCap;
    public int originX;
    public int colourDelta;
    public int baseSize;
    public int maxHealth;
    /**
     * Set by opcode 6; computeDerived splits its read value into four bytes at bit offsets 16, 8,
     * 0 and 24 for the red, green, blue and alpha bases.
     */
    int packedColour;
    /**
     * Set by opcode 6 next to packedColour; its four bytes are the second endpoint of each channel
     * gap in computeDerived.
     */
    int packedTint;
    /**
     * Starts true in the constructor, and only opcode 24 turns it off.
     */
    public boolean showOnMinimap;
    /**
     * Set by opcode 18; only when its read value is nonzero does computeDerived build the four
     * tintStep values, otherwise they keep what they held before.
     */
    public int overlayColour;
    int tailOffset;
    public int rangeMin;
    public int[] extraIds;
    public int offsetX;
    /**
     * Set by opcode 7 together with offsetX; computeDerived multiplies it into each of the four
     * divisors and then divides by 100, so it acts as a percentage.
     */
    public int offsetY;
    public int offsetZ;
    public int offsetW;
    public int[] altIds;
    public int anchorSize;
    public int shadowOpacity;
    int speedScale;
    public static final int NO_VALUE = -1;
    public short pitchBase;
    public int minHealth;
    public int priority;
    int rotationSpeed;
    public boolean lightShadowed;
    public int lightRadius;
    public int lightStrength;
    public int fadeDelta;
    /**
     * Starts true, and only opcode 26 turns it off.
     */
    public boolean castsShadow;
    public int ambientLevel;
    public boolean hideHealth;
    int originY;
    /**
     * Starts true, and only opcode 32 turns it off.
     */
    public boolean clipRotation;
    public int[] secondaryIds;
    int alphaTemp;
    public boolean transparent;
    public int fadeLevel;
    public int animLength;
    /**
     * Starts true, and only opcode 34 turns it off.
     */
    public boolean interactable;
    public boolean solid;
    /**
     * Only computeDerived and the methods that repeat its steps write this, and they only ever set
     * it to true.
     */
    public boolean hasHealthBar;
    public int greenShift;
    int redLight;
    public int redGap;
    public int startTick;
    public static final int MODE_ONE = 1;
    public int greenGap;
    public int blueLight;
    int blueGap;
    public int redShade;
    public int alphaShade;
    public int tintDelta;
    public int alphaGap;
    /**
     * Divisor for the red, green and blue tint steps, built from fadeScale and offsetY; the alpha
     * step uses scaleDivisor instead.
     */
    public int stepDivisor;
    public boolean inverted;
    // No opcode of decodeOpcode sets the next four flags, so they stay false.
    public boolean randomColour;
    public boolean keepWhenLowDetail;
    public boolean alignToCamera;
    public boolean fadeOut;
    public int tintStepR;
    public int tintStepG;
    public int tintStepB;
    public int tintStepA;
    public int speedDivisor;
    public int speedStep;
    public int tailDivisor;
    int originStart;
    public int spawnDelta;
    int fadeScale;

    /**
     * Returns the cached definition for id, or builds one: it reads the record, decodes it when
     * present and derives the step values before caching. When getFile yields null, the object
     * keeps its constructor defaults, computeDerived still runs, and the default object is cached,
     * so the missing record is not asked for again until the cache is cleared.
     */
    public static EntityDefinition loadDefinition(int id) {
        EntityDefinition def = (EntityDefinition) nodeCache.get(id);
        if (def != null) return def;
        byte[] data = Archives.definitionArchive.getFile(0, id, 2117918541);
        def = new EntityDefinition();
        if (data != null) def.decodeAll(new PacketBuffer(data), 250806714);
        // Runs whether or not data was found, so even a default definition has its derived fields
        // filled in.
        def.computeDerived(36160);
        // Storing after computeDerived means any later lookup of this id gets an object whose
        // derived fields are already set.
        nodeCache.store(def, id);
        return def;
    }

    /**
     * Applies one opcode's payload to this definition, reading exactly the bytes that opcode
     * carries from the position just after the opcode byte. An opcode with no branch, such as 11
     * or any value above 36, reads nothing, so the byte after it is taken as the next opcode. A
     * repeated opcode overwrites the earlier values, so the last occurrence wins.
     */
    void decodeOpcode(PacketBuffer stream, int opcode, int unused) {
        // Each short is cast before shifting, so reads above 32767 turn negative, and the shift
        // also wraps within 16 bits: a read of 5000 becomes 40000 after the shift, which is stored
        // as -25536.
        if (opcode == 1) {
            this.swayBase = (short) stream.readUnsignedShort((byte) -1);
            this.swayMaxX = (short) stream.readUnsignedShort((byte) -112);
            this.pitchBase = (short) stream.readUnsignedShort((byte) -70);
            this.swayMaxY = (short) stream.readUnsignedShort((byte) -32);
            int shift = 3;
            this.swayBase <<= shift;
            this.swayMaxX <<= shift;
            this.pitchBase <<= shift;
            this.swayMaxY <<= shift;
        } else if (2 == opcode) {
            // The payload byte is read and dropped only so the following opcode starts at the
            // right position.
            stream.readUnsignedByte(-1130636365);
        } else if (opcode == 3) {
            // Two 4-byte values from readIntLeB; computeDerived uses the midpoint of these two
            // reads when it works out speedStep.
            this.rangeMin = stream.readIntLeB(1097722201) * 786195205;
            this.rangeMax = stream.readIntLeB(1097722201) * 210029971;
        } else if (4 == opcode) {
            this.animLength = stream.readUnsignedByte(-1130636365) * -696066201;
            this.animDelay = stream.readRawByte(-428141416) * -558756389;
        } else if (opcode == 5) this.anchorSize = (this.baseSize = (stream.readUnsignedShort((byte) -45) << 12 << 2) * -161038721) * -1749349197;
        else if (opcode == 6) {
            // The two packed ints are kept whole here; computeDerived does the channel split.
            this.packedColour = stream.readIntLeB(1097722201) * 343703821;
            this.packedTint = stream.readIntLeB(1097722201) * -1653136535;
        } else if (7 == opcode) {
            this.offsetX = stream.readUnsignedShort((byte) -126) * -1697358383;
            this.offsetY = stream.readUnsignedShort((byte) -18) * -2088759519;
        } else if (opcode == 8) {
            this.offsetZ = stream.readUnsignedShort((byte) -33) * -1843029149;
            this.offsetW = stream.readUnsignedShort((byte) -4) * 887955077;
        } else if (opcode == 9) {
            // A count byte followed by that many unsigned shorts, so the array holds at most 255
            // ids; a count of 0 leaves an empty array instead of null, while an absent opcode
            // leaves the field null.
            int count = stream.readUnsignedByte(-1130636365);
            this.altIds = new int[count];
            for (int i = 0; i < count; i++) this.altIds[i] = stream.readUnsignedShort((byte) -96);
        } else if (10 == opcode) {
            int count = stream.readUnsignedByte(-1130636365);
            this.secondaryIds = new int[count];
            for (int i = 0; i < count; i++) this.secondaryIds[i] = stream.readUnsignedShort((byte) -81);
        } else if (opcode == 12) this.maxHealth = stream.readRawByte(615814395) * -1494268169;
        else if (13 == opcode) this.minHealth = stream.readRawByte(-1706640587) * 1421048747;
        else if (opcode == 14) this.priority = stream.readUnsignedShort((byte) -120) * 742737025;
        else if (opcode == 15) this.hitOffset = stream.readUnsignedShort((byte) -60) * 95792541;
        else if (opcode == 16) {
            // Opcode 16 reads a byte, two shorts and a byte, in that order. Each flag is true only
            // when its byte is exactly 1, so 2 or 255 give false.
            this.inverted = stream.readUnsignedByte(-1130636365) == 1;
            this.lightRadius = stream.readUnsignedShort((byte) -8) * 2018291819;
            this.lightStrength = stream.readUnsignedShort((byte) -103) * 766053495;
            this.lightShadowed = stream.readUnsignedByte(-1130636365) == 1;
        } else if (17 == opcode) this.ambientLevel = stream.readUnsignedShort((byte) -67) * -2083943535;
        else if (opcode == 18) this.overlayColour = stream.readIntLeB(1097722201) * 631664267;
        else if (19 == opcode) this.shadowOpacity = stream.readUnsignedByte(-1130636365) * -16174665;
        else if (20 == opcode) this.fadeScale = stream.readUnsignedByte(-1130636365) * 481578283;
        else if (21 == opcode) this.rotationSpeed = stream.readUnsignedByte(-1130636365) * -119663799;
        else if (opcode == 22) this.healthCap = stream.readIntLeB(1097722201) * -192886059;
        else if (23 == opcode) this.speedScale = stream.readUnsignedByte(-1130636365) * -2133963657;
        else if (opcode == 24) this.showOnMinimap = false;
        else if (25 == opcode) {
            // Same count-prefixed layout as opcodes 9 and 10.
            int count = stream.readUnsignedByte(-1130636365);
            this.extraIds = new int[count];
            for (int i = 0; i < count; i++) this.extraIds[i] = stream.readUnsignedShort((byte) -25);
        } else if (opcode == 26) this.castsShadow = false;
        else if (27 == opcode) this.fadeLevel = (stream.readUnsignedShort((byte) -92) << 12 << 2) * 1042420787;
        else if (opcode == 28) this.tailOffset = stream.readUnsignedByte(-1130636365) * 2068724223;
        else if (29 == opcode) {
            // A mode byte of 0 is followed by one signed short that sets originY, and originX is
            // computed from that stored originY. Any other mode byte is followed by two shorts,
            // read into originX and then originY.
            if (stream.readUnsignedByte(-1130636365) == 0) this.originX = (this.originY = stream.readSignedShortA((byte) 0) * 131268280) * 313914919;
            else {
                this.originX = stream.readSignedShortA((byte) 0) * -100557304;
                this.originY = stream.readSignedShortA((byte) 0) * 131268280;
            }
        } else if (opcode == 30) this.transparent = true;
        else if (opcode == 31) {
            // Unlike opcode 5, which fills both sizes from one short, this reads anchorSize then
            // baseSize separately, each shifted left by 14 in total, so a read of 3 becomes 49152.
            this.anchorSize = (stream.readUnsignedShort((byte) -22) << 12 << 2) * 713696973;
            this.baseSize = (stream.readUnsignedShort((byte) -26) << 12 << 2) * -161038721;
        } else if (opcode == 32) this.clipRotation = false;
        else if (33 == opcode) this.hideHealth = true;
        else if (34 == opcode) this.interactable = false;
        else if (opcode == 35) {
            // Mode 0 carries one signed short for originStart, with ambientStart computed from it,
            // which makes 3 bytes with the mode byte. Any other mode carries two shorts and a
            // startTick byte, which makes 6 bytes.
            if (stream.readUnsignedByte(-1130636365) == 0) this.ambientStart = (this.originStart = stream.readSignedShortA((byte) 0) * -673851768) * -1451769649;
            else {
                this.ambientStart = stream.readSignedShortA((byte) 0) * 1745254392;
                this.originStart = stream.readSignedShortA((byte) 0) * -673851768;
                this.startTick = stream.readUnsignedByte(-1130636365) * -1886374953;
            }
        } else if (opcode == 36) this.solid = true;
    }

    // Derives the colour, speed and fade steps from the decoded values.
    void computeDerived(int unused) {
        // Either health read above -2 sets the flag; nothing in this method clears it, so calling
        // it again cannot turn the flag off.
        if (this.maxHealth * 656104135 > -2 || -206854397 * this.minHealth > -2) this.hasHealthBar = true;
        // Each channel takes one byte of the packed read, and the 0xff mask discards the sign bits
        // that >> copies in. For a read of 0x80402010, red is 0x40, green 0x20, blue 0x10 and
        // alpha 0x80.
        this.redShade = -1917434623 * (this.packedColour * 1931294149 >> 16 & 0xff);
        this.redLight = (236428505 * this.packedTint >> 16 & 0xff) * 684669121;
        // Each gap is the tint byte minus the colour byte of one channel; with a red tint of 200
        // and a red colour of 40 the gap is 160, and a darker tint gives a negative gap.
        this.redGap = this.redLight * 884281539 - 2034924547 * this.redShade;
        this.greenShift = -316237079 * (this.packedColour * 1931294149 >> 8 & 0xff);
        this.shadeTemp = 1994608913 * (this.packedTint * 236428505 >> 8 & 0xff);
        this.greenGap = -1076195647 * this.shadeTemp - this.greenShift * -1110570839;
        this.blueLight = -1569440113 * (1931294149 * this.packedColour & 0xff);
        this.blueGap = (this.packedTint * 236428505 & 0xff) * -795249899;
        this.colourDelta = this.blueGap * 844611627 - -1731213687 * this.blueLight;
        this.alphaShade = -1933607547 * (this.packedColour * 1931294149 >> 24 & 0xff);
        this.alphaTemp = -158662815 * (236428505 * this.packedTint >> 24 & 0xff);
        this.alphaGap = this.alphaTemp * 1577148341 - this.alphaShade * 601903569;
        // A zero overlay read skips this block, which leaves all four tint steps and both divisors
        // unchanged.
        if (1217661219 * this.overlayColour != 0) {
            // Integer product then division by 100: a fadeScale of 50 and an offsetY of 60 give
            // 3000 / 100 = 30, while a fadeScale of 1 and an offsetY of 50 give 0, which the check
            // below replaces.
            this.stepDivisor = this.fadeScale * -1542321789 * (this.offsetY * 492844257) / 100 * 1950826737;
            this.scaleDivisor = this.rotationSpeed * -1507373319 * (this.offsetY * 492844257) / 100 * -1360763907;
            // Both constants in this product are odd, so it is odd and never zero; resetting to
            // the constant therefore keeps the three divisions below from dividing by zero.
            if (1150267409 * this.stepDivisor == 0) this.stepDivisor = 1950826737;
            // Target byte minus the midpoint of the channel, shifted left by 8 and split over
            // stepDivisor. With an overlay red of 200, a redShade of 100 and a redGap of 40, the
            // midpoint is 120, (200 - 120) << 8 is 20480, and 20480 / 30 truncates to 682.
            this.tintStepR = ((1217661219 * this.overlayColour >> 16 & 0xff) - (925497259 * this.redGap / 2 + 1675803393 * this.redShade) << 8) / (1150267409 * this.stepDivisor) * -55757131;
            this.tintStepG = ((1217661219 * this.overlayColour >> 8 & 0xff) - (this.greenGap * -924275407 / 2 + 1903287641 * this.greenShift) << 8) / (this.stepDivisor * 1150267409) * 643092371;
            this.tintStepB = -1155530657 * (((1217661219 * this.overlayColour & 0xff) - (this.blueLight * 1061757039 + -1020563145 * this.colourDelta / 2) << 8) / (this.stepDivisor * 1150267409));
            // Same odd-product guard as for stepDivisor, applied to the divisor of the alpha step
            // only.
            if (-489483947 * this.scaleDivisor == 0) this.scaleDivisor = -1360763907;
            // Alpha differs from the other channels in that its divisor comes from rotationSpeed
            // rather than fadeScale.
            this.tintStepA = ((this.overlayColour * 1217661219 >> 24 & 0xff) - (-405081267 * this.alphaShade + this.alphaGap * 1615645885 / 2) << 8) / (this.scaleDivisor * -489483947) * 1581525887;
            // Each step then moves by 4 in the scaled form, by -4 when its read is positive and by
            // +4 when its read is zero or negative; the amount is multiplied by the same constant
            // that stores that step.
            this.tintStepR += -55757131 * (this.tintStepR * -1849915491 > 0 ? -4 : 4);
            this.tintStepG += (this.tintStepG * -102783333 > 0 ? -4 : 4) * 643092371;
            this.tintStepB += (this.tintStepB * 1103256479 > 0 ? -4 : 4) * -1155530657;
            this.tintStepA += (this.tintStepA * -445148033 > 0 ? -4 : 4) * 1581525887;
        }
        // speedDivisor is offsetY times speedScale over 100. speedStep is healthCap minus the
        // midpoint of rangeMin and rangeMax, divided by it without the shift by 8 used for
        // colours: with rangeMin 10, rangeMax 30 and healthCap 220, (220 - 20) / 4 gives 50.
        if (-1 != this.healthCap * 1811422845) {
            this.speedDivisor = -1904375151 * (this.offsetY * 492844257 * (this.speedScale * 2076134727) / 100);
            // The odd-product guard keeps the speedStep division from dividing by zero.
            if (650606193 * this.speedDivisor == 0) this.speedDivisor = -1904375151;
            this.speedStep = (this.healthCap * 1811422845 - ((this.rangeMax * -1283499877 - -1163267635 * this.rangeMin) / 2 + -1163267635 * this.rangeMin)) / (this.speedDivisor * 650606193) * -835687277;
        }
        // fadeDelta is fadeLevel minus the midpoint of anchorSize and baseSize, divided by
        // tailDivisor, which is tailOffset times offsetY over 100.
        if (-1 != this.fadeLevel * 1651443451) {
            this.tailDivisor = 1452605929 * (this.tailOffset * -141703681 * (this.offsetY * 492844257) / 100);
            if (-1027348903 * this.tailDivisor == 0) this.tailDivisor = 1452605929;
            this.fadeDelta = (1651443451 * this.fadeLevel - (2006332933 * this.anchorSize + (this.baseSize * 288817535 - 2006332933 * this.anchorSize) / 2)) / (-1027348903 * this.tailDivisor) * 1193441015;
        }
        // Both differences are taken on every call, outside the three guarded blocks: originStart
        // minus ambientStart, and originY minus originX.
        this.spawnDelta = 1521370029 * this.originStart - 1872804547 * this.ambientStart;
        this.tintDelta = this.originY * 985277059 - this.originX * 1037248069;
    }

    /**
     * Same cache lookup, decode, derive and store steps as loadDefinition; only the last constants
     * passed to getFile and decodeAll differ.
     */
    public static EntityDefinition fetchDefinition(int id) {
        EntityDefinition def = (EntityDefinition) nodeCache.get(id);
        if (def != null) return def;
        byte[] data = Archives.definitionArchive.getFile(0, id, 1945857042);
        def = new EntityDefinition();
        if (data != null) def.decodeAll(new PacketBuffer(data), -1511563416);
        def.computeDerived(36160);
        nodeCache.store(def, id);
        return def;
    }

    /**
     * Repeats computeDerived step for step. When overlayColour, healthCap or fadeLevel no longer
     * pass their checks, the matching derived fields keep their earlier values instead of being
     * cleared, and hasHealthBar can only be turned on.
     */
    void recomputeDerived() {
        if (this.maxHealth * 656104135 > -2 || -206854397 * this.minHealth > -2) this.hasHealthBar = true;
        this.redShade = -1917434623 * (this.packedColour * 1931294149 >> 16 & 0xff);
        this.redLight = (236428505 * this.packedTint >> 16 & 0xff) * 684669121;
        this.redGap = this.redLight * 884281539 - 2034924547 * this.redShade;
        this.greenShift = -316237079 * (this.packedColour * 1931294149 >> 8 & 0xff);
        this.shadeTemp = 1994608913 * (this.packedTint * 236428505 >> 8 & 0xff);
        this.greenGap = -1076195647 * this.shadeTemp - this.greenShift * -1110570839;
        this.blueLight = -1569440113 * (1931294149 * this.packedColour & 0xff);
        this.blueGap = (this.packedTint * 236428505 & 0xff) * -795249899;
        this.colourDelta = this.blueGap * 844611627 - -1731213687 * this.blueLight;
        this.alphaShade = -1933607547 * (this.packedColour * 1931294149 >> 24 & 0xff);
        this.alphaTemp = -158662815 * (236428505 * this.packedTint >> 24 & 0xff);
        this.alphaGap = this.alphaTemp * 1577148341 - this.alphaShade * 601903569;
        if (1217661219 * this.overlayColour != 0) {
            this.stepDivisor = this.fadeScale * -1542321789 * (this.offsetY * 492844257) / 100 * 1950826737;
            this.scaleDivisor = this.rotationSpeed * -1507373319 * (this.offsetY * 492844257) / 100 * -1360763907;
            if (1150267409 * this.stepDivisor == 0) this.stepDivisor = 1950826737;
            this.tintStepR = ((1217661219 * this.overlayColour >> 16 & 0xff) - (925497259 * this.redGap / 2 + 1675803393 * this.redShade) << 8) / (1150267409 * this.stepDivisor) * -55757131;
            this.tintStepG = ((1217661219 * this.overlayColour >> 8 & 0xff) - (this.greenGap * -924275407 / 2 + 1903287641 * this.greenShift) << 8) / (this.stepDivisor * 1150267409) * 643092371;
            this.tintStepB = -1155530657 * (((1217661219 * this.overlayColour & 0xff) - (this.blueLight * 1061757039 + -1020563145 * this.colourDelta / 2) << 8) / (this.stepDivisor * 1150267409));
            if (-489483947 * this.scaleDivisor == 0) this.scaleDivisor = -1360763907;
            this.tintStepA = ((this.overlayColour * 1217661219 >> 24 & 0xff) - (-405081267 * this.alphaShade + this.alphaGap * 1615645885 / 2) << 8) / (this.scaleDivisor * -489483947) * 1581525887;
            this.tintStepR += -55757131 * (this.tintStepR * -1849915491 > 0 ? -4 : 4);
            this.tintStepG += (this.tintStepG * -102783333 > 0 ? -4 : 4) * 643092371;
            this.tintStepB += (this.tintStepB * 1103256479 > 0 ? -4 : 4) * -1155530657;
            this.tintStepA += (this.tintStepA * -445148033 > 0 ? -4 : 4) * 1581525887;
        }
        if (-1 != this.healthCap * 1811422845) {
            this.speedDivisor = -1904375151 * (this.offsetY * 492844257 * (this.speedScale * 2076134727) / 100);
            if (650606193 * this.speedDivisor == 0) this.speedDivisor = -1904375151;
            this.speedStep = (this.healthCap * 1811422845 - ((this.rangeMax * -1283499877 - -1163267635 * this.rangeMin) / 2 + -1163267635 * this.rangeMin)) / (this.speedDivisor * 650606193) * -835687277;
        }
        if (-1 != this.fadeLevel * 1651443451) {
            this.tailDivisor = 1452605929 * (this.tailOffset * -141703681 * (this.offsetY * 492844257) / 100);
            if (-1027348903 * this.tailDivisor == 0) this.tailDivisor = 1452605929;
            this.fadeDelta = (1651443451 * this.fadeLevel - (2006332933 * this.anchorSize + (this.baseSize * 288817535 - 2006332933 * this.anchorSize) / 2)) / (-1027348903 * this.tailDivisor) * 1193441015;
        }
        this.spawnDelta = 1521370029 * this.originStart - 1872804547 * this.ambientStart;
        this.tintDelta = this.originY * 985277059 - this.originX * 1037248069;
    }

    /**
     * Same steps as loadDefinition, including caching a default definition when no record data
     * exists.
     */
    public static EntityDefinition readDefinition(int id) {
        EntityDefinition def = (EntityDefinition) nodeCache.get(id);
        if (def != null) return def;
        byte[] data = Archives.definitionArchive.getFile(0, id, 2077220822);
        def = new EntityDefinition();
        if (data != null) def.decodeAll(new PacketBuffer(data), -1015062457);
        def.computeDerived(36160);
        nodeCache.store(def, id);
        return def;
    }

    // Reads opcodes until the terminating zero.
    void decodeAll(PacketBuffer stream, int unused) {
        // Each pass reads one opcode byte and lets decodeOpcode consume its payload, so every
        // payload length in decodeOpcode must match the data exactly or each later opcode is
        // misread.
        for (;;) {
            int opcodeId = stream.readUnsignedByte(-1130636365);
            if (opcodeId == 0) break;
            decodeOpcode(stream, opcodeId, 1829675868);
        }
    }

    /**
     * Empties nodeCache, so the next request for any id reads and decodes its record again; this
     * matters after setArchive points at a different archive.
     */
    public static void clearCache() {
        nodeCache.clearAll(-1041539918);
    }

    /**
     * Same steps as loadDefinition.
     */
    public static EntityDefinition lookupDefinition(int id) {
        EntityDefinition def = (EntityDefinition) nodeCache.get(id);
        if (def != null) return def;
        byte[] data = Archives.definitionArchive.getFile(0, id, 1947045606);
        def = new EntityDefinition();
        if (data != null) def.decodeAll(new PacketBuffer(data), 1229879386);
        def.computeDerived(36160);
        nodeCache.store(def, id);
        return def;
    }

    /**
     * Same steps as loadDefinition.
     */
    public static EntityDefinition getDefinitionById(int id) {
        EntityDefinition def = (EntityDefinition) nodeCache.get(id);
        if (def != null) return def;
        byte[] data = Archives.definitionArchive.getFile(0, id, 2057057078);
        def = new EntityDefinition();
        if (data != null) def.decodeAll(new PacketBuffer(data), 1624705966);
        def.computeDerived(36160);
        nodeCache.store(def, id);
        return def;
    }

    /**
     * Every loader reads Archives.definitionArchive on a cache miss, so this must be set before
     * the first lookup that misses.
     */
    public static void setArchive(Archive arc) {
        Archives.definitionArchive = arc;
    }

    /**
     * Same steps as loadDefinition, despite the name also loading and storing on a miss.
     */
    public static EntityDefinition cachedDefinition(int id) {
        EntityDefinition def = (EntityDefinition) nodeCache.get(id);
        if (def != null) return def;
        byte[] data = Archives.definitionArchive.getFile(0, id, 1997575929);
        def = new EntityDefinition();
        if (data != null) def.decodeAll(new PacketBuffer(data), -1642288891);
        def.computeDerived(36160);
        nodeCache.store(def, id);
        return def;
    }

    /**
     * Mirrors decodeOpcode branch for branch, with the same byte layout for each opcode. decodeAll
     * calls decodeOpcode, so a layout change has to be made in both for them to keep agreeing.
     */
    void decodeOpcodeAlt(PacketBuffer stream, int opcode) {
        // Same four-short read with cast and shift by 3 as opcode 1 in decodeOpcode.
        if (opcode == 1) {
            this.swayBase = (short) stream.readUnsignedShort((byte) -101);
            this.swayMaxX = (short) stream.readUnsignedShort((byte) -52);
            this.pitchBase = (short) stream.readUnsignedShort((byte) -89);
            this.swayMaxY = (short) stream.readUnsignedShort((byte) -118);
            int shift = 3;
            this.swayBase <<= shift;
            this.swayMaxX <<= shift;
            this.pitchBase <<= shift;
            this.swayMaxY <<= shift;
        } else if (2 == opcode) {
            stream.readUnsignedByte(-1130636365);
        } else if (opcode == 3) {
            this.rangeMin = stream.readIntLeB(1097722201) * 786195205;
            this.rangeMax = stream.readIntLeB(1097722201) * 210029971;
        } else if (4 == opcode) {
            this.animLength = stream.readUnsignedByte(-1130636365) * -696066201;
            this.animDelay = stream.readRawByte(-1806850672) * -558756389;
        } else if (opcode == 5) this.anchorSize = (this.baseSize = (stream.readUnsignedShort((byte) -53) << 12 << 2) * -161038721) * -1749349197;
        else if (opcode == 6) {
            this.packedColour = stream.readIntLeB(1097722201) * 343703821;
            this.packedTint = stream.readIntLeB(1097722201) * -1653136535;
        } else if (7 == opcode) {
            this.offsetX = stream.readUnsignedShort((byte) -67) * -1697358383;
            this.offsetY = stream.readUnsignedShort((byte) -49) * -2088759519;
        } else if (opcode == 8) {
            this.offsetZ = stream.readUnsignedShort((byte) -89) * -1843029149;
            this.offsetW = stream.readUnsignedShort((byte) -6) * 887955077;
        } else if (opcode == 9) {
            // Count byte then that many unsigned shorts, as in decodeOpcode.
            int count = stream.readUnsignedByte(-1130636365);
            this.altIds = new int[count];
            for (int i = 0; i < count; i++) this.altIds[i] = stream.readUnsignedShort((byte) -34);
        } else if (10 == opcode) {
            int count = stream.readUnsignedByte(-1130636365);
            this.secondaryIds = new int[count];
            for (int i = 0; i < count; i++) this.secondaryIds[i] = stream.readUnsignedShort((byte) -84);
        } else if (opcode == 12) this.maxHealth = stream.readRawByte(564037482) * -1494268169;
        else if (13 == opcode) this.minHealth = stream.readRawByte(1164255424) * 1421048747;
        else if (opcode == 14) this.priority = stream.readUnsignedShort((byte) -127) * 742737025;
        else if (opcode == 15) this.hitOffset = stream.readUnsignedShort((byte) -53) * 95792541;
        else if (opcode == 16) {
            this.inverted = stream.readUnsignedByte(-1130636365) == 1;
            this.lightRadius = stream.readUnsignedShort((byte) -65) * 2018291819;
            this.lightStrength = stream.readUnsignedShort((byte) -120) * 766053495;
            this.lightShadowed = stream.readUnsignedByte(-1130636365) == 1;
        } else if (17 == opcode) this.ambientLevel = stream.readUnsignedShort((byte) -100) * -2083943535;
        else if (opcode == 18) this.overlayColour = stream.readIntLeB(1097722201) * 631664267;
        else if (19 == opcode) this.shadowOpacity = stream.readUnsignedByte(-1130636365) * -16174665;
        else if (20 == opcode) this.fadeScale = stream.readUnsignedByte(-1130636365) * 481578283;
        else if (21 == opcode) this.rotationSpeed = stream.readUnsignedByte(-1130636365) * -119663799;
        else if (opcode == 22) this.healthCap = stream.readIntLeB(1097722201) * -192886059;
        else if (23 == opcode) this.speedScale = stream.readUnsignedByte(-1130636365) * -2133963657;
        else if (opcode == 24) this.showOnMinimap = false;
        else if (25 == opcode) {
            int count = stream.readUnsignedByte(-1130636365);
            this.extraIds = new int[count];
            for (int i = 0; i < count; i++) this.extraIds[i] = stream.readUnsignedShort((byte) -30);
        } else if (opcode == 26) this.castsShadow = false;
        else if (27 == opcode) this.fadeLevel = (stream.readUnsignedShort((byte) -73) << 12 << 2) * 1042420787;
        else if (opcode == 28) this.tailOffset = stream.readUnsignedByte(-1130636365) * 2068724223;
        else if (29 == opcode) {
            // Mode 0 reads one short and derives originX from the stored originY; otherwise two
            // shorts are read.
            if (stream.readUnsignedByte(-1130636365) == 0) this.originX = (this.originY = stream.readSignedShortA((byte) 0) * 131268280) * 313914919;
            else {
                this.originX = stream.readSignedShortA((byte) 0) * -100557304;
                this.originY = stream.readSignedShortA((byte) 0) * 131268280;
            }
        } else if (opcode == 30) this.transparent = true;
        else if (opcode == 31) {
            this.anchorSize = (stream.readUnsignedShort((byte) -121) << 12 << 2) * 713696973;
            this.baseSize = (stream.readUnsignedShort((byte) -30) << 12 << 2) * -161038721;
        } else if (opcode == 32) this.clipRotation = false;
        else if (33 == opcode) this.hideHealth = true;
        else if (34 == opcode) this.interactable = false;
        else if (opcode == 35) {
            // Mode 0 reads 2 payload bytes, and any other mode reads 5, including startTick.
            if (stream.readUnsignedByte(-1130636365) == 0) this.ambientStart = (this.originStart = stream.readSignedShortA((byte) 0) * -673851768) * -1451769649;
            else {
                this.ambientStart = stream.readSignedShortA((byte) 0) * 1745254392;
                this.originStart = stream.readSignedShortA((byte) 0) * -673851768;
                this.startTick = stream.readUnsignedByte(-1130636365) * -1886374953;
            }
        } else if (opcode == 36) this.solid = true;
    }

    /**
     * Sets the values a record keeps when its opcodes are absent, most of them already in scaled
     * form. The four flags that opcodes 24, 26, 32 and 34 clear start true, and the flags set by
     * opcodes 30, 33 and 36 start false, so each opcode only ever moves its flag away from this
     * default.
     */
    EntityDefinition() {
        this.animLength = 0;
        this.healthCap = 192886059;
        this.speedScale = 1351999100;
        this.fadeLevel = -1042420787;
        this.tailOffset = 713992092;
        this.showOnMinimap = true;
        this.fadeScale = 913188044;
        this.rotationSpeed = 918521988;
        this.hitOffset = -95792541;
        this.maxHealth = -1306430958;
        this.minHealth = 1452869802;
        this.priority = 0;
        this.inverted = true;
        this.lightShadowed = true;
        this.lightRadius = -2018291819;
        this.lightStrength = -766053495;
        this.shadowOpacity = 0;
        this.castsShadow = true;
        this.ambientLevel = 2083943535;
        this.ambientStart = 0;
        this.originStart = 0;
        this.startTick = 0;
        this.originX = 0;
        this.originY = 0;
        this.transparent = false;
        this.clipRotation = true;
        this.hideHealth = false;
        this.interactable = true;
        this.solid = false;
        this.hasHealthBar = false;
    }

    /**
     * Same steps and guards as computeDerived.
     */
    void computeDerivedAlt() {
        if (this.maxHealth * 656104135 > -2 || -206854397 * this.minHealth > -2) this.hasHealthBar = true;
        this.redShade = -1917434623 * (this.packedColour * 1931294149 >> 16 & 0xff);
        this.redLight = (236428505 * this.packedTint >> 16 & 0xff) * 684669121;
        this.redGap = this.redLight * 884281539 - 2034924547 * this.redShade;
        this.greenShift = -316237079 * (this.packedColour * 1931294149 >> 8 & 0xff);
        this.shadeTemp = 1994608913 * (this.packedTint * 236428505 >> 8 & 0xff);
        this.greenGap = -1076195647 * this.shadeTemp - this.greenShift * -1110570839;
        this.blueLight = -1569440113 * (1931294149 * this.packedColour & 0xff);
        this.blueGap = (this.packedTint * 236428505 & 0xff) * -795249899;
        this.colourDelta = this.blueGap * 844611627 - -1731213687 * this.blueLight;
        this.alphaShade = -1933607547 * (this.packedColour * 1931294149 >> 24 & 0xff);
        this.alphaTemp = -158662815 * (236428505 * this.packedTint >> 24 & 0xff);
        this.alphaGap = this.alphaTemp * 1577148341 - this.alphaShade * 601903569;
        if (1217661219 * this.overlayColour != 0) {
            this.stepDivisor = this.fadeScale * -1542321789 * (this.offsetY * 492844257) / 100 * 1950826737;
            this.scaleDivisor = this.rotationSpeed * -1507373319 * (this.offsetY * 492844257) / 100 * -1360763907;
            if (1150267409 * this.stepDivisor == 0) this.stepDivisor = 1950826737;
            this.tintStepR = ((1217661219 * this.overlayColour >> 16 & 0xff) - (925497259 * this.redGap / 2 + 1675803393 * this.redShade) << 8) / (1150267409 * this.stepDivisor) * -55757131;
            this.tintStepG = ((1217661219 * this.overlayColour >> 8 & 0xff) - (this.greenGap * -924275407 / 2 + 1903287641 * this.greenShift) << 8) / (this.stepDivisor * 1150267409) * 643092371;
            this.tintStepB = -1155530657 * (((1217661219 * this.overlayColour & 0xff) - (this.blueLight * 1061757039 + -1020563145 * this.colourDelta / 2) << 8) / (this.stepDivisor * 1150267409));
            if (-489483947 * this.scaleDivisor == 0) this.scaleDivisor = -1360763907;
            this.tintStepA = ((this.overlayColour * 1217661219 >> 24 & 0xff) - (-405081267 * this.alphaShade + this.alphaGap * 1615645885 / 2) << 8) / (this.scaleDivisor * -489483947) * 1581525887;
            this.tintStepR += -55757131 * (this.tintStepR * -1849915491 > 0 ? -4 : 4);
            this.tintStepG += (this.tintStepG * -102783333 > 0 ? -4 : 4) * 643092371;
            this.tintStepB += (this.tintStepB * 1103256479 > 0 ? -4 : 4) * -1155530657;
            this.tintStepA += (this.tintStepA * -445148033 > 0 ? -4 : 4) * 1581525887;
        }
        if (-1 != this.healthCap * 1811422845) {
            this.speedDivisor = -1904375151 * (this.offsetY * 492844257 * (this.speedScale * 2076134727) / 100);
            if (650606193 * this.speedDivisor == 0) this.speedDivisor = -1904375151;
            this.speedStep = (this.healthCap * 1811422845 - ((this.rangeMax * -1283499877 - -1163267635 * this.rangeMin) / 2 + -1163267635 * this.rangeMin)) / (this.speedDivisor * 650606193) * -835687277;
        }
        if (-1 != this.fadeLevel * 1651443451) {
            this.tailDivisor = 1452605929 * (this.tailOffset * -141703681 * (this.offsetY * 492844257) / 100);
            if (-1027348903 * this.tailDivisor == 0) this.tailDivisor = 1452605929;
            this.fadeDelta = (1651443451 * this.fadeLevel - (2006332933 * this.anchorSize + (this.baseSize * 288817535 - 2006332933 * this.anchorSize) / 2)) / (-1027348903 * this.tailDivisor) * 1193441015;
        }
        this.spawnDelta = 1521370029 * this.originStart - 1872804547 * this.ambientStart;
        this.tintDelta = this.originY * 985277059 - this.originX * 1037248069;
    }

    /**
     * Same steps and guards as computeDerived.
     */
    void computeDerivedB() {
        if (this.maxHealth * 656104135 > -2 || -206854397 * this.minHealth > -2) this.hasHealthBar = true;
        this.redShade = -1917434623 * (this.packedColour * 1931294149 >> 16 & 0xff);
        this.redLight = (236428505 * this.packedTint >> 16 & 0xff) * 684669121;
        this.redGap = this.redLight * 884281539 - 2034924547 * this.redShade;
        this.greenShift = -316237079 * (this.packedColour * 1931294149 >> 8 & 0xff);
        this.shadeTemp = 1994608913 * (this.packedTint * 236428505 >> 8 & 0xff);
        this.greenGap = -1076195647 * this.shadeTemp - this.greenShift * -1110570839;
        this.blueLight = -1569440113 * (1931294149 * this.packedColour & 0xff);
        this.blueGap = (this.packedTint * 236428505 & 0xff) * -795249899;
        this.colourDelta = this.blueGap * 844611627 - -1731213687 * this.blueLight;
        this.alphaShade = -1933607547 * (this.packedColour * 1931294149 >> 24 & 0xff);
        this.alphaTemp = -158662815 * (236428505 * this.packedTint >> 24 & 0xff);
        this.alphaGap = this.alphaTemp * 1577148341 - this.alphaShade * 601903569;
        if (1217661219 * this.overlayColour != 0) {
            this.stepDivisor = this.fadeScale * -1542321789 * (this.offsetY * 492844257) / 100 * 1950826737;
            this.scaleDivisor = this.rotationSpeed * -1507373319 * (this.offsetY * 492844257) / 100 * -1360763907;
            if (1150267409 * this.stepDivisor == 0) this.stepDivisor = 1950826737;
            this.tintStepR = ((1217661219 * this.overlayColour >> 16 & 0xff) - (925497259 * this.redGap / 2 + 1675803393 * this.redShade) << 8) / (1150267409 * this.stepDivisor) * -55757131;
            this.tintStepG = ((1217661219 * this.overlayColour >> 8 & 0xff) - (this.greenGap * -924275407 / 2 + 1903287641 * this.greenShift) << 8) / (this.stepDivisor * 1150267409) * 643092371;
            this.tintStepB = -1155530657 * (((1217661219 * this.overlayColour & 0xff) - (this.blueLight * 1061757039 + -1020563145 * this.colourDelta / 2) << 8) / (this.stepDivisor * 1150267409));
            if (-489483947 * this.scaleDivisor == 0) this.scaleDivisor = -1360763907;
            this.tintStepA = ((this.overlayColour * 1217661219 >> 24 & 0xff) - (-405081267 * this.alphaShade + this.alphaGap * 1615645885 / 2) << 8) / (this.scaleDivisor * -489483947) * 1581525887;
            this.tintStepR += -55757131 * (this.tintStepR * -1849915491 > 0 ? -4 : 4);
            this.tintStepG += (this.tintStepG * -102783333 > 0 ? -4 : 4) * 643092371;
            this.tintStepB += (this.tintStepB * 1103256479 > 0 ? -4 : 4) * -1155530657;
            this.tintStepA += (this.tintStepA * -445148033 > 0 ? -4 : 4) * 1581525887;
        }
        if (-1 != this.healthCap * 1811422845) {
            this.speedDivisor = -1904375151 * (this.offsetY * 492844257 * (this.speedScale * 2076134727) / 100);
            if (650606193 * this.speedDivisor == 0) this.speedDivisor = -1904375151;
            this.speedStep = (this.healthCap * 1811422845 - ((this.rangeMax * -1283499877 - -1163267635 * this.rangeMin) / 2 + -1163267635 * this.rangeMin)) / (this.speedDivisor * 650606193) * -835687277;
        }
        if (-1 != this.fadeLevel * 1651443451) {
            this.tailDivisor = 1452605929 * (this.tailOffset * -141703681 * (this.offsetY * 492844257) / 100);
            if (-1027348903 * this.tailDivisor == 0) this.tailDivisor = 1452605929;
            this.fadeDelta = (1651443451 * this.fadeLevel - (2006332933 * this.anchorSize + (this.baseSize * 288817535 - 2006332933 * this.anchorSize) / 2)) / (-1027348903 * this.tailDivisor) * 1193441015;
        }
        this.spawnDelta = 1521370029 * this.originStart - 1872804547 * this.ambientStart;
        this.tintDelta = this.originY * 985277059 - this.originX * 1037248069;
    }

    /**
     * Same steps and guards as computeDerived.
     */
    void computeDerivedC() {
        if (this.maxHealth * 656104135 > -2 || -206854397 * this.minHealth > -2) this.hasHealthBar = true;
        this.redShade = -1917434623 * (this.packedColour * 1931294149 >> 16 & 0xff);
        this.redLight = (236428505 * this.packedTint >> 16 & 0xff) * 684669121;
        this.redGap = this.redLight * 884281539 - 2034924547 * this.redShade;
        this.greenShift = -316237079 * (this.packedColour * 1931294149 >> 8 & 0xff);
        this.shadeTemp = 1994608913 * (this.packedTint * 236428505 >> 8 & 0xff);
        this.greenGap = -1076195647 * this.shadeTemp - this.greenShift * -1110570839;
        this.blueLight = -1569440113 * (1931294149 * this.packedColour & 0xff);
        this.blueGap = (this.packedTint * 236428505 & 0xff) * -795249899;
        this.colourDelta = this.blueGap * 844611627 - -1731213687 * this.blueLight;
        this.alphaShade = -1933607547 * (this.packedColour * 1931294149 >> 24 & 0xff);
        this.alphaTemp = -158662815 * (236428505 * this.packedTint >> 24 & 0xff);
        this.alphaGap = this.alphaTemp * 1577148341 - this.alphaShade * 601903569;
        if (1217661219 * this.overlayColour != 0) {
            this.stepDivisor = this.fadeScale * -1542321789 * (this.offsetY * 492844257) / 100 * 1950826737;
            this.scaleDivisor = this.rotationSpeed * -1507373319 * (this.offsetY * 492844257) / 100 * -1360763907;
            if (1150267409 * this.stepDivisor == 0) this.stepDivisor = 1950826737;
            this.tintStepR = ((1217661219 * this.overlayColour >> 16 & 0xff) - (925497259 * this.redGap / 2 + 1675803393 * this.redShade) << 8) / (1150267409 * this.stepDivisor) * -55757131;
            this.tintStepG = ((1217661219 * this.overlayColour >> 8 & 0xff) - (this.greenGap * -924275407 / 2 + 1903287641 * this.greenShift) << 8) / (this.stepDivisor * 1150267409) * 643092371;
            this.tintStepB = -1155530657 * (((1217661219 * this.overlayColour & 0xff) - (this.blueLight * 1061757039 + -1020563145 * this.colourDelta / 2) << 8) / (this.stepDivisor * 1150267409));
            if (-489483947 * this.scaleDivisor == 0) this.scaleDivisor = -1360763907;
            this.tintStepA = ((this.overlayColour * 1217661219 >> 24 & 0xff) - (-405081267 * this.alphaShade + this.alphaGap * 1615645885 / 2) << 8) / (this.scaleDivisor * -489483947) * 1581525887;
            this.tintStepR += -55757131 * (this.tintStepR * -1849915491 > 0 ? -4 : 4);
            this.tintStepG += (this.tintStepG * -102783333 > 0 ? -4 : 4) * 643092371;
            this.tintStepB += (this.tintStepB * 1103256479 > 0 ? -4 : 4) * -1155530657;
            this.tintStepA += (this.tintStepA * -445148033 > 0 ? -4 : 4) * 1581525887;
        }
        if (-1 != this.healthCap * 1811422845) {
            this.speedDivisor = -1904375151 * (this.offsetY * 492844257 * (this.speedScale * 2076134727) / 100);
            if (650606193 * this.speedDivisor == 0) this.speedDivisor = -1904375151;
            this.speedStep = (this.healthCap * 1811422845 - ((this.rangeMax * -1283499877 - -1163267635 * this.rangeMin) / 2 + -1163267635 * this.rangeMin)) / (this.speedDivisor * 650606193) * -835687277;
        }
        if (-1 != this.fadeLevel * 1651443451) {
            this.tailDivisor = 1452605929 * (this.tailOffset * -141703681 * (this.offsetY * 492844257) / 100);
            if (-1027348903 * this.tailDivisor == 0) this.tailDivisor = 1452605929;
            this.fadeDelta = (1651443451 * this.fadeLevel - (2006332933 * this.anchorSize + (this.baseSize * 288817535 - 2006332933 * this.anchorSize) / 2)) / (-1027348903 * this.tailDivisor) * 1193441015;
        }
        this.spawnDelta = 1521370029 * this.originStart - 1872804547 * this.ambientStart;
        this.tintDelta = this.originY * 985277059 - this.originX * 1037248069;
    }

    /**
     * Same effect as clearCache on the shared nodeCache.
     */
    public static void clearCacheB() {
        nodeCache.clearAll(306488292);
    }

    /**
     * Same effect as clearCache on the shared nodeCache.
     */
    public static void clearCacheC() {
        nodeCache.clearAll(-84106624);
    }

    /**
     * Same steps as loadDefinition.
     */
    public static EntityDefinition fetchDefinitionB(int id) {
        EntityDefinition def = (EntityDefinition) nodeCache.get(id);
        if (def != null) return def;
        byte[] data = Archives.definitionArchive.getFile(0, id, 2025288380);
        def = new EntityDefinition();
        if (data != null) def.decodeAll(new PacketBuffer(data), -1763577433);
        def.computeDerived(36160);
        nodeCache.store(def, id);
        return def;
    }

    /**
     * Pushes one object: the stored objectStackSize is advanced by a constant, then the newly read
     * size minus one gives the slot, which receives the name that getName returns for
     * GZipDecompressor.localEntity.
     */
    static final void pushClientValue(ScriptState state, int unused) {
        state.objectStack[(state.objectStackSize += 1803340247) * -443336217 - 1] = GZipDecompressor.localEntity.getName((byte) -72);
    }

    /**
     * Pops a slot id, then pushes the looked-up definition's value, scaled by a constant. The -=
     * and += use the same constant, so intStackSize ends where it started and the value overwrites
     * the popped id in place.
     */
    static final void pushDefinitionField(ScriptState state, int unused) {
        int slot = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
        state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = Stripe.definitionLoader.getDefinition(slot, (byte) 70).value * 738029519;
    }

    /**
     * Pops one packed component id. Its upper 16 bits pick the entry of Widget.widgetArrays, so
     * 0x00050003 selects index 5, while getLoadedComponent receives the full id.
     */
    static final void openWidgetOp(ScriptState state, int unused) {
        int slot = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
        Widget widget = ArcSteeringResolver.getLoadedComponent(slot, -896525482);
        WidgetArray widgetArray = Widget.widgetArrays[slot >> 16];
        CacheManager.runComponentScript(widget, widgetArray, true, 1, state, -1122121551);
    }

    /**
     * Takes altFrame when useAltFrame is set and frame otherwise, then passes that frame's widget
     * and widgetArray to popWidgetText; this method touches neither stack itself.
     */
    static final void applyComponentOp(ScriptState state, int unused) {
        ScriptFrame frame = state.useAltFrame ? state.altFrame : state.frame;
        Widget widget = frame.widget;
        WidgetArray widgetArray = frame.widgetArray;
        AnimationController.popWidgetText(widget, widgetArray, state, 935374651);
    }

    /**
     * Pushes 0 when getCachedConfigEntry returns null and the entry's scaled flags otherwise, so
     * the int stack always grows by exactly one slot.
     */
    static final void pushActiveWidgetValue(ScriptState state, int unused) {
        ListItem session = ScriptOpcode.getCachedConfigEntry((byte) 0);
        state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = session == null ? 0 : -1255580091 * session.flags;
    }
}
