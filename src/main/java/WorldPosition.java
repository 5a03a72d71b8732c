/**
 * Stores a plane, x and y that convert to and from one packed int, with plane in bits 28-29, x in
 * bits 14-27 and y in bits 0-13. Instances come from a packed value, explicit numbers, a -1
 * sentinel or a FineCoord shifted down 9 bits. Equality compares the three decoded fields, and
 * hashCode is the packed value, so equal positions hash alike. The class also carries a UTF-8
 * writer and script handlers for the camera, entity slots, widget hooks and a preference toggle.
 */
public class WorldPosition {

    // Fields hold values scaled by fixed multipliers; reads multiply them back.
    public int plane;
    public int localX;
    public int localY;
    public static byte cachedByte;

    public WorldPosition(int packed) {
        // -1 is a sentinel: plane holds the encoding of -1 (the negated factor) while x and y stay
        // zero, the same state the no-argument constructor builds.
        if (packed == -1) {
            this.plane = -45823945;
        } else {
            // Packed (1<<28)|(100<<14)|50 gives plane 1, x 100 and y 50; bits above 29 are
            // ignored.
            this.plane = (packed >> 28 & 3) * 45823945;
            this.localX = -997993839 * (packed >> 14 & 0x3fff);
            this.localY = (packed & 0x3fff) * 1957269367;
        }

    }

    public WorldPosition() {
        this.plane = -45823945;
    }

    public WorldPosition(int plane, int x, int y) {
        this.plane = plane * 45823945;
        this.localX = x * -997993839;
        this.localY = y * 1957269367;
    }

    public void loadFrom(FineCoord coord, int unused) {
        this.plane = coord.plane * -317049231;
        // The shift divides fine units by 512 and floors, so fineX 1536 gives x 3 and 1535 gives
        // 2; setFrom and copyFrom run the same steps.
        this.localX = (coord.fineX * -1138958995 >> 9) * -997993839;
        this.localY = (coord.fineY * -1436299783 >> 9) * 1957269367;
    }

    public void setFrom(FineCoord coord) {
        this.plane = coord.plane * -317049231;
        this.localX = (coord.fineX * -1138958995 >> 9) * -997993839;
        this.localY = (coord.fineY * -1436299783 >> 9) * 1957269367;
    }

    public void copyFrom(FineCoord coord) {
        this.plane = coord.plane * -317049231;
        this.localX = (coord.fineX * -1138958995 >> 9) * -997993839;
        this.localY = (coord.fineY * -1436299783 >> 9) * 1957269367;
    }

    public int getPacked() {
        // x and y are not masked, so they must stay within 0..16383 and plane within 0..3, or they
        // spill into neighbouring bits; toPackedInt and pack give the same value, since OR does
        // not depend on order.
        return 1532636785 * this.localX << 14 | -819817863 * this.plane << 28 | -438699449 * this.localY;
    }

    public int toPackedInt() {
        return -819817863 * this.plane << 28 | 1532636785 * this.localX << 14 | -438699449 * this.localY;
    }

    public int pack(byte unused) {
        return -819817863 * this.plane << 28 | 1532636785 * this.localX << 14 | -438699449 * this.localY;
    }

    public int packedValue() {
        return this.pack((byte) -39);
    }

    boolean fieldsEqual(WorldPosition other) {
        // Fields are compared decoded, plane then x then y, stopping at the first difference;
        // sameFields runs the same test.
        if (other.plane * -819817863 != this.plane * -819817863) {
            return false;
        }
        if (other.localX * 1532636785 != this.localX * 1532636785) {
            return false;
        }
        if (this.localY * -438699449 != -438699449 * other.localY) {
            return false;
        }
        return true;
    }

    boolean sameFields(WorldPosition other, int unused) {
        if (other.plane * -819817863 != this.plane * -819817863) {
            return false;
        }
        if (other.localX * 1532636785 != this.localX * 1532636785) {
            return false;
        }
        if (this.localY * -438699449 != -438699449 * other.localY) {
            return false;
        }
        return true;
    }

    /**
     * isEqual, matches, sameAs and equals all share this logic: identity first, then type, then
     * sameFields.
     */
    public boolean isEqual(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof WorldPosition)) {
            return false;
        }
        return this.sameFields((WorldPosition) other, -1612536583);
    }

    public boolean matches(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof WorldPosition)) {
            return false;
        }
        return this.sameFields((WorldPosition) other, -1612536583);
    }

    public boolean sameAs(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof WorldPosition)) {
            return false;
        }
        return this.sameFields((WorldPosition) other, -1612536583);
    }

    public String toCoordString() {
        // Splits x and y into a 64-unit block and the offset within it: plane 0, x 3210, y 3200
        // gives "0,50,50,10,0". toString returns the same text.
        return this.plane * -819817863 + "," + (this.localX * 1532636785 >> 6) + "," + (-438699449 * this.localY >> 6) + ","
                + (1532636785 * this.localX & 63) + "," + (-438699449 * this.localY & 63);
    }

    @Override
    public String toString() {
        return this.plane * -819817863 + "," + (this.localX * 1532636785 >> 6) + "," + (-438699449 * this.localY >> 6) + ","
                + (1532636785 * this.localX & 63) + "," + (-438699449 * this.localY & 63);
    }

    /**
     * Writes each char as 1, 2 or 3 bytes and returns the count; surrogate pairs are not joined,
     * so each half takes 3 bytes. 'é' (233) becomes 0xC3 0xA9 and '€' (0x20AC) becomes 0xE2 0x82
     * 0xAC. The output needs room for up to 3 bytes per char past offset, or an
     * ArrayIndexOutOfBoundsException is thrown.
     */
    public static int encodeUtf8(byte[] output, int offset, CharSequence text, int unused) {
        int length = text.length();
        int position = offset;

        for (int index = 0; index < length; ++index) {
            int character = text.charAt(index);
            if (character <= 127) {
                output[position++] = (byte) character;
            } else if (character <= 2047) {
                output[position++] = (byte) (192 | character >> 6);
                output[position++] = (byte) (128 | character & 63);
            } else {
                output[position++] = (byte) (224 | character >> 12);
                output[position++] = (byte) (128 | character >> 6 & 63);
                output[position++] = (byte) (128 | character & 63);
            }
        }

        return position - offset;
    }

    @Override
    public int hashCode() {
        return this.pack((byte) -61);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof WorldPosition)) {
            return false;
        }
        return this.sameFields((WorldPosition) other, -1612536583);
    }

    static final void executeCameraMove(ScriptState state, byte unused) throws ScriptException {
        state.intStackSize -= 2014236828;
        // Four slots are read upward from the lowered size: x, y, z and a duration in
        // milliseconds.
        float x = state.intStack[2028895127 * state.intStackSize];
        float y = state.intStack[1 + state.intStackSize * 2028895127];
        float z = state.intStack[2 + state.intStackSize * 2028895127];
        // Dividing by 1000 gives seconds, so 1500 becomes 1.5.
        float duration = state.intStack[3 + state.intStackSize * 2028895127] / 1000.0F;
        Vector3 target = Vector3.create(x, y, z);
        CameraState.camera.setPairTargets(target, duration, (byte) -20);
    }

    static void clearEntityCaches(int unused) {
        ActiveSlots.activeCount = 0;

        // The loop bound is fixed at 2048, so each of the three arrays needs at least 2048
        // entries.
        for (int index = 0; index < 2048; ++index) {
            ActiveSlots.appearances[index] = null;
            ActiveSlots.movementModes[index] = StageType.defaultStage.id;
            ActiveSlots.slots[index] = null;
        }

    }

    static final void executeSetScriptHook(Widget widget, WidgetArray widgets, ScriptState state, int unused) {
        String hook = (String) state.objectStack[(state.objectStackSize -= 1803340247) * -443336217];
        // When popIntArray returns non-null, the last character is dropped before parsing.
        if (ProgressBarRenderer.popIntArray(hook, state, 310590714) != null) {
            hook = hook.substring(0, hook.length() - 1);
        }
        // Parses the hook, shortened or not, into the widget's script arguments, then flags the
        // widget for refresh.
        widget.scriptArgs = PlatformSettings.popScriptArguments(hook, state, (byte) 4);
        widget.needsRefresh = true;
    }

    static final void executeSetToggleOption(ScriptState state, short unused) {
        // Any popped value other than 1 is stored as 0.
        PreferencesHolder.preferences.applySetting(PreferencesHolder.preferences.toggleOption,
                state.intStack[(state.intStackSize -= 1577301031) * 2028895127] == 1 ? 1 : 0, -397729906);
        // Flushing and writing the save file come after applySetting, so they run with the updated
        // preferences; optionsChanged is cleared last.
        client.preferencesStore.flush((byte) 117);
        TaggedTextRenderer.writeSaveFile(1338164479);
        client.optionsChanged = false;
    }
}
