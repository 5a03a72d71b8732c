/**
 * Holds a definition record with many int and byte constants, and a set of static handlers that
 * script instructions use to read and write widget state through a ScriptState's int and object
 * stacks. Most handlers adjust intStackSize or objectStackSize and index the stack with the
 * adjusted value, either reading an operand or writing a result. recalcComponentBounds works out a
 * widget's two size values from its parent's dimensions and its width and height modes. When they
 * change, it queues a resize ScriptEvent. parseConfigTable reads an opcode stream into
 * ConfigValues.
 */
public class ComponentDefinition {
    static final int typeNormal = 1;
    static final int typeSpecial = 1;
    static final int typeWide = 2;
    static final int typeTall = 3;
    static final int typeSmall = 4;
    public static final int flagNone = 0;
    public static final int flagSeven = 7;


    public static final int flagSixteen = 16;
    public static final int sizeThree = 3;
    public static final int sizeFour = 4;
    public static final int sizeFive = 5;
    public static final int modeOne = 1;
    static final int modeTwo = 2;
    static final int mask64 = 64;
    static final int mask8 = 8;
    static final int mask16 = 16;
    static final int mask32 = 32;

    public static final int levelFive = 5;

    static final int mask128 = 128;
    static final int mask256 = 256;

    static final int mask512 = 512;
    public boolean enabledFlag;
    static final int mask2048 = 2048;
    public static final int modeSecond = 2;
    public byte optionType;
    static final int flagBit32 = 32;

    static final int flagBit64 = 64;
    static final int flagBit128 = 128;
    static final int mask4096 = 4096;
    static final int flagBit512 = 512;
    public static final byte byteZero = 0;
    public static final byte byteOne = 1;
    public byte slotIndex;
    static final int bitTwo = 2;
    static final int bitFour = 4;
    static final int bitEight = 8;
    public int cachedHash;
    static final int bitSixteen = 16;
    byte[] rawConfigBytes;
    public int lineCount;

    public byte wrapU;
    public byte wrapV;
    public static final int codeThirteen = 13;
    static final int flagOne = 1;

    public byte borderSize;
    public byte borderColorIndex;

    public static final int zeroA = 0;
    public static final int oneA = 1;
    public static final int twoA = 2;
    public static final int threeA = 3;

    static final int zeroB = 0;
    static final int mask1024 = 1024;
    public static final int six = 6;
    static final int four = 4;
    public static final int eight = 8;
    public boolean dragEnabled;
    public static final int eleven = 11;
    public EnumId kind;
    public byte shadowMode;
    public byte outlineMode;
    public int[] cubeFaceIds = null;
    public int scrollPosition;
    public byte opacityMode;
    public static final int nine = 9;
    public boolean hoverable;
    static final int flagBit256 = 256;
    public static final int countFour = 4;

    public byte cursorMode;
    public short zoomLevel;
    // Read by the texture caches; the decoder in ClientLoop stores none of its values under them.
    public boolean isFlagged;
    public int type;
    public byte mipmapped;
    // Read by the GL ground's vertex shading (grey blend weight, effect type 4 = no blend, intensity boost); the decoder stores none, so each reads 0 and leaves the colour as it is.
    public byte blendWeight;
    public byte effectType;
    public byte intensity;

    /**
     * Every byte field starts at 0 except slotIndex, which starts at -1. Both booleans start
     * false, kind starts as EnumId.ZERO and cubeFaceIds stays null.
     */
    ComponentDefinition() {
        cachedHash = -390720165;
        rawConfigBytes = null;
        wrapU = 0;
        wrapV = 0;
        enabledFlag = false;
        kind = EnumId.ZERO;
        borderSize = 0;
        borderColorIndex = 0;
        outlineMode = 0;
        shadowMode = 0;
        scrollPosition = 0;
        opacityMode = 0;
        dragEnabled = false;
        hoverable = false;
        optionType = 0;
        slotIndex = -1;
        cursorMode = 0;
        zoomLevel = 0;
    }

    /**
     * Returns false only for 1 and 7. Every other value, including 0 and negatives, gives true.
     */
    public static boolean isOtherKind(int kind) {
        if (1 == kind || 7 == kind) return false;
        return true;
    }

    static final void runComponentOpA(ScriptState state, int ignored) {
        // The packed id carries the widget array index in its upper 16 bits. For example,
        // 0x00030005 selects Widget.widgetArrays[3]. The whole value is passed to
        // getLoadedComponent to resolve the component itself.
        int packed = state.intStack[((state.intStackSize -= 1577301031) * 2028895127)];
        Widget widget = ArcSteeringResolver.getLoadedComponent(packed, -465919873);
        WidgetArray widgetArray = Widget.widgetArrays[packed >> 16];
        LoaderHelper.updateWidgetState(widget, widgetArray, state, (byte) 112);
    }


    static final void runComponentOpB(ScriptState state, int ignored) {
        // This follows the same lookup as runComponentOpA, but hands the widget and its array to
        // ConfigCache.runSetWidgetText instead.
        int packed = state.intStack[((state.intStackSize -= 1577301031) * 2028895127)];
        Widget widget = ArcSteeringResolver.getLoadedComponent(packed, -1338117652);
        WidgetArray widgetArray = Widget.widgetArrays[packed >> 16];
        ConfigCache.runSetWidgetText(widget, widgetArray, state, 326415705);
    }
    static final void pushCurrentTarget(ScriptState state, short ignored) {
        // Pushes 1 and copies the current target into state.target when a target exists. Otherwise
        // it pushes 0 and leaves state.target as it was.
        if (Orientation2.currentTarget != null) {
            state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = 1;
            state.target = Orientation2.currentTarget;
        } else {
            state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = 0;
        }
    }

    static final void pushLocalPlayerSlot(ScriptState state, int ignored) {
        // Grows the int stack and writes the active entity's scaled slot value into the new top
        // position.
        state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = state.activeEntity.slot * -484361993;
    }
    static final void setComponentTextTrimmed(Widget widget, WidgetArray widgetArray, ScriptState state, int ignored) {
        String text = (String) state.objectStack[(state.objectStackSize -= 1803340247) * -443336217];
        // The text is checked with popIntArray before popScriptArguments runs, and both receive
        // the same state. When that check returns non-null, the last character is removed first.
        if (ProgressBarRenderer.popIntArray(text, state, -972932879) != null) text = text.substring(0, text.length() - 1);
        widget.primaryListener = PlatformSettings.popScriptArguments(text, state, (byte) 4);
        // needsRefresh is set whenever a new primaryListener is stored.
        widget.needsRefresh = true;
    }

    static final void pushCycleCounter(ScriptState state, byte ignored) {
        // Pushes the scaled value of CycleCounter.cycles.
        state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = 484357971 * CycleCounter.cycles;
    }

    static void recalcComponentBounds(Widget widget, int parentWidth, int parentHeight, boolean notify, int ignored) {
        // The old values are captured before any mode is applied, so that the resize event at the
        // end fires only on a real change.
        int oldX = 566760625 * widget.cachedRecordG;
        int oldY = widget.mapIconId * 334998921;

        // Mode 0 uses the stored value directly, and mode 1 subtracts it from parentWidth. Mode 2
        // treats it as a fraction in units of 1/16384. For example, a value of 8192 with a
        // parentWidth of 512 gives 8192*512 >> 14 = 256.
        if (widget.widthMode == 0) {
            widget.cachedRecordG = 1551632395 * widget.lightFlags;
        } else if (1 == widget.widthMode) {
            widget.cachedRecordG = 11908177 * (parentWidth - 1442474907 * widget.lightFlags);
        } else if (2 == widget.widthMode) {
            widget.cachedRecordG = (1442474907 * widget.lightFlags * parentWidth >> 14) * 11908177;
        }

        // Height modes 0, 1 and 2 follow the same rules as the width modes, using parentHeight and
        // lightness.
        if (widget.heightMode == 0) {
            widget.mapIconId = widget.lightness * -282476615;
        } else if (widget.heightMode == 1) {
            widget.mapIconId = (parentHeight - widget.lightness * -362373375) * -858203975;
        } else if (widget.heightMode == 2) {
            widget.mapIconId = -858203975 * (widget.lightness * -362373375 * parentHeight >> 14);
        }

        // Mode 4 derives one axis from the other through the ratio of wallHeight to cachedRecordH.
        // Width runs first and reads the height just set above. If both axes are mode 4, the
        // height then reads the width computed here. A zero divisor throws ArithmeticException.
        if (widget.widthMode == 4) {
            widget.cachedRecordG = 11908177 * (-939317039 * widget.wallHeight * (334998921 * widget.mapIconId) / (widget.cachedRecordH * -141038535));
        }

        if (widget.heightMode == 4) {
            widget.mapIconId = -858203975 * (widget.cachedRecordH * -141038535 * (widget.cachedRecordG * 566760625) / (widget.wallHeight * -939317039));
        }

        // When debugLayout is on, this applies only to widgets with nonzero settings flags or type
        // 0. If both values are under 5, both are replaced with fixed values. Otherwise only a
        // value at or below 0 is replaced.
        if (client.debugLayout && (client.getComponentSettings(widget).flags * 804763751 != 0 || 636438009 * widget.type == 0)) {
            if (334998921 * widget.mapIconId < 5 && 566760625 * widget.cachedRecordG < 5) {
                widget.mapIconId = 3947421;
                widget.cachedRecordG = 59540885;
            } else {
                if (widget.mapIconId * 334998921 <= 0) widget.mapIconId = 3947421;
                if (566760625 * widget.cachedRecordG <= 0) widget.cachedRecordG = 59540885;
            }
        }

        // A widget whose scaled priority equals the scaled Widget.screenHeight becomes
        // client.focusedWidget.
        if (widget.priority * -709808205 == Widget.screenHeight * -3136823) {
            client.focusedWidget = widget;
        }

        // The event is queued only when notify is true, a resizeListener exists and at least one
        // value differs from its old value.
        if (notify && widget.resizeListener != null && (566760625 * widget.cachedRecordG != oldX || oldY != 334998921 * widget.mapIconId)) {
            ScriptEvent event = new ScriptEvent();
            event.source = widget;
            event.arguments = widget.resizeListener;
            client.widgetEvents.addLast(event, -1718188774);
        }
    }
    static final void setComponentAltText(Widget widget, WidgetArray widgetArray, ScriptState state, int ignored) {
        String text = (String) state.objectStack[(state.objectStackSize -= 1803340247) * -443336217];
        // This mirrors setComponentTextTrimmed, but stores the result in secondaryListener.
        if (ProgressBarRenderer.popIntArray(text, state, 1121362945) != null) text = text.substring(0, text.length() - 1);
        widget.secondaryListener = PlatformSettings.popScriptArguments(text, state, (byte) 4);
        widget.needsRefresh = true;
    }
    static void parseConfigTable(byte[] data, int ignored) {
        PacketBuffer reader = new PacketBuffer(data);
        while (true) {
            // Bytes are read as opcodes until a 0 appears. Opcode 1 consumes an unsigned short
            // into ConfigValues.settingValue. Any other opcode consumes nothing further, so the
            // next byte is read as another opcode.
            int opcode = reader.readUnsignedByte(-1130636365);
            if (opcode == 0) {
                return;
            }
            if (opcode == 1) {
                ConfigValues.settingValue = reader.readUnsignedShort((byte) -48) * -1937848099;
            }
        }
    }

    static final void pushOpenScreenId(ScriptState state, int ignored) {
        // Pushes the current value of the screen preference setting.
        state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = PreferencesHolder.preferences.screenSetting.getValue(-115404426);
    }

}
