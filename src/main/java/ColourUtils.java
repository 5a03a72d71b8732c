/**
 * Collects static helpers: a node-table lookup cast to MessageEntry, a conversion of a 24-bit
 * colour into a packed 16-bit HSL value, and two script operations that write results onto a
 * ScriptState's int stack. Instances hold only their own LinkedRing, created in the constructor.
 */
public class ColourUtils {

    public LinkedRing linkedRing;

    public ColourUtils() {
        this.linkedRing = new LinkedRing();
    }

    public static MessageEntry getCacheEntry(int key, byte salt) {
        // A null result passes the cast unchanged, but a node of another type throws
        // ClassCastException.
        return (MessageEntry) ScriptOps6.nodeTable.findNode(key);
    }

    // Converts 24-bit RGB to a packed HSL value: 6 bits hue, 3 bits saturation, 7 bits lightness
    public static int packRgbToHsl(int color, byte salt) {
        // Each channel is divided by 256, not 255, so 255 becomes about 0.996 and no channel
        // reaches 1.0.
        double red = (double) (color >> 16 & 255) / 256.0;
        double blue = (double) (color >> 8 & 255) / 256.0;
        double green = (double) (color & 255) / 256.0;
        double rgbMin = red;

        if (blue < rgbMin) {
            rgbMin = blue;
        }

        if (green < rgbMin) {
            rgbMin = green;
        }

        double dMax = red;

        if (blue > dMax) {
            dMax = blue;
        }

        if (green > dMax) {
            dMax = green;
        }

        double h = 0.0D;
        double s = 0.0D;
        double l = (dMax + rgbMin) / 2.0D;

        // Greys keep h and s at zero. For example, 0xFFFFFF gives l_val 255 and packs to 127.
        if (dMax != rgbMin) {
            if (l < 0.5D) {
                s = (dMax - rgbMin) / (dMax + rgbMin);
            }

            if (l >= 0.5D) {
                s = (dMax - rgbMin) / (2.0D - dMax - rgbMin);
            }

            if (red == dMax) {
                // This can be negative. For example, h = -0.5 gives h_val -21, which the & 0xFF
                // below wraps to 235, packing as hue 58.
                h = (blue - green) / (dMax - rgbMin);
            } else if (blue == dMax) {
                h = 2.0D + (green - red) / (dMax - rgbMin);
            } else if (dMax == green) {
                h = 4.0D + (red - blue) / (dMax - rgbMin);
            }
        }

        h /= 6.0D;
        int h_val = (int) (h * 256.0D);
        int s_val = (int) (256.0D * s);
        int l_val = (int) (l * 256.0D);

        // Pure 0xFF0000 gives s = 1.0, so s_val comes out as 256 and is clamped to 255.
        if (s_val < 0) {
            s_val = 0;
        } else if (s_val > 255) {
            s_val = 255;
        }

        if (l_val < 0) {
            l_val = 0;
        } else if (l_val > 255) {
            l_val = 255;
        }

        // Saturation is reduced for very light colours
        if (l_val > 243) {
            s_val >>= 4;
        } else if (l_val > 217) {
            s_val >>= 3;
        } else if (l_val > 192) {
            s_val >>= 2;
        } else if (l_val > 179) {
            s_val >>= 1;
        }

        // For 0xFF0000, l_val 127 adds 63 and s_val 255 adds 7 << 7 = 896. Hue adds 0, so the
        // total is 959.
        return (l_val >> 1) + ((h_val & 0xFF) >> 2 << 10) + (s_val >> 5 << 7);
    }

    static final void pushFlagResult(ScriptState state, int dummy) {
        state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = PreferencesHolder.preferences.toggleSetting.isActive(831187293) ? 1 : 0;
    }

    // Pushes the entry id and its packed position (plane << 28 | x << 14 | y), or -1 twice when there is none
    static final void pushActiveSlotInfo(ScriptState state, int dummy) {
        MapElement active = ScriptCommandTable.findNextMatchingEntry((byte) (int) 0);

        // Both branches write two values, so the stack changes by the same amount whether or not
        // an entry is found.
        if (active == null) {
            state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = -1;
            state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = -1;
        } else {
            state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = -243305725 * active.objectIndex;
            // Addition binds tighter than <<, so each region base is added before shifting. The x
            // and y results must stay below 16384 to keep the OR'd fields from overlapping.
            int info = (-211327805 * active.plane << 28) | (-1842551841 * active.tileX + WorldMap.regionBaseX << 14) | (-875033889 * active.tileY + WorldMap.regionBaseY);
            state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = info;
        }
    }

    public static final int HASH_MASK = 0x1FFF; // 8191

    public static int sharedCounter;
    static int lastValue;

}
