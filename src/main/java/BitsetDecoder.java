/**
 * Decodes an opcode-tagged definition stream from a PacketBuffer into a boolean flag table. It
 * also holds static helpers: two script-opcode handlers, a string hash, widget script-argument
 * setup and queued scheduled-update messages. decodeOpcodes, decodeAll and decodeRemaining read
 * opcode bytes until a zero byte and hand each one to decodeOpcode. There, opcode 2 fills flags,
 * opcode 3 is read and discarded, and any other opcode consumes nothing. decodeBlock and
 * decodeLegacy repeat decodeOpcode's body, but none of the loops here calls them. flags is the
 * only instance state, and each opcode 2 record replaces it.
 */
public class BitsetDecoder
{
    /**
     * Null until an opcode 2 record is read; after that it has 400 entries, true at each index the
     * record listed.
     */
    public boolean[] flags;

    void decodeOpcode(PacketBuffer buffer, int opcode, int unused)
    {
        if (opcode == 2)
        {
            // A fresh array is made for each opcode 2 record, so a second record discards the
            // flags of the first rather than adding to them.
            flags = new boolean[400];
            // The record is a count followed by that many indices, each read with readSmartRaw; an
            // index listed twice just sets the same entry again.
            int count = buffer.readSmartRaw(1897984216);
            for (int i = 0; i < count; ++i)
            {
                flags[buffer.readSmartRaw(2126829064)] = true;
            }
            return;
        }
        // Opcode 3 carries a byte, a count and count pairs of a smart value and a byte. All are
        // read only to keep the buffer position in step with the next opcode; nothing is stored.
        if (opcode == 3)
        {
            buffer.readUnsignedByte(-1130636365);
            int count = buffer.readSmartRaw(1925398112);
            for (int i = 0; i < count; ++i)
            {
                buffer.readSmartRaw(1990673972);
                buffer.readUnsignedByte(-1130636365);
            }
            return;
        }
    }

    void decodeOpcodes(PacketBuffer buffer, int unused)
    {
        while (true)
        {
            int opcode = buffer.readUnsignedByte(-1130636365);
            // A zero byte is the only way out of the loop, so the stream must end with one.
            if (opcode == 0)
            {
                return;
            }
            decodeOpcode(buffer, opcode, -710926023);
        }
    }

    void decodeBlock(PacketBuffer buffer, int opcode)
    {
        if (opcode == 2)
        {
            flags = new boolean[400];
            int count = buffer.readSmartRaw(1847513911);
            for (int i = 0; i < count; ++i)
            {
                flags[buffer.readSmartRaw(1941079892)] = true;
            }
            return;
        }
        if (opcode == 3)
        {
            buffer.readUnsignedByte(-1130636365);
            int count = buffer.readSmartRaw(2045165715);
            for (int i = 0; i < count; ++i)
            {
                buffer.readSmartRaw(2003328531);
                buffer.readUnsignedByte(-1130636365);
            }
            return;
        }
    }

    void decodeAll(PacketBuffer buffer)
    {
        while (true)
        {
            // Same loop as decodeOpcodes; only the ignored third argument passed to decodeOpcode
            // differs.
            int opcode = buffer.readUnsignedByte(-1130636365);
            if (opcode == 0)
            {
                return;
            }
            decodeOpcode(buffer, opcode, -1466178973);
        }
    }

    void decodeRemaining(PacketBuffer buffer)
    {
        while (true)
        {
            // Same loop again as decodeOpcodes and decodeAll.
            int opcode = buffer.readUnsignedByte(-1130636365);
            if (opcode == 0)
            {
                return;
            }
            decodeOpcode(buffer, opcode, -1859935434);
        }
    }

    BitsetDecoder()
    {
    }

    void decodeLegacy(PacketBuffer buffer, int opcode)
    {
        if (opcode == 2)
        {
            flags = new boolean[400];
            int count = buffer.readSmartRaw(1959313683);
            for (int i = 0; i < count; ++i)
            {
                flags[buffer.readSmartRaw(2125535676)] = true;
            }
            return;
        }
        if (opcode == 3)
        {
            buffer.readUnsignedByte(-1130636365);
            int count = buffer.readSmartRaw(2051516958);
            for (int i = 0; i < count; ++i)
            {
                buffer.readSmartRaw(2013741594);
                buffer.readUnsignedByte(-1130636365);
            }
            return;
        }
    }

    static final void executeOpA(ScriptState scriptState, byte unused)
    {
        // Uses altFrame when useAltFrame is set, otherwise frame, then applies
        // MathUtil.applyToWidget to that frame's widget and container.
        ScriptFrame scriptFrame = scriptState.useAltFrame ? scriptState.altFrame : scriptState.frame;
        Widget widget = scriptFrame.widget;
        WidgetArray container = scriptFrame.widgetArray;
        MathUtil.applyToWidget(widget, container, scriptState, 1646513956);
    }

    static final void executeOpB(ScriptState scriptState, byte unused)
    {
        // Same frame selection as executeOpA.
        ScriptFrame scriptFrame = scriptState.useAltFrame ? scriptState.altFrame : scriptState.frame;
        Widget widget = scriptFrame.widget;
        WidgetArray container = scriptFrame.widgetArray;
        // Taken as the frame form of ScriptOpcodeHandlers.applyLocState, whose stack form is in ScriptHelpers.
        ScriptOpcodeHandlers.applyLocState(widget, container, scriptState, (byte)40);
    }

    // Polynomial string hash with multiplier 31.
    public static long hashString(CharSequence charsequence, int unused)
    {
        int length = charsequence.length();
        long hash = 0L;
        for (int i = 0; i < length; ++i)
        {
            // For "ab", hash goes 0, then 97, then 97 * 31 + 98 = 3105. Overflow of the long wraps
            // silently, and an empty sequence returns 0.
            hash = (hash << 5) - hash + charsequence.charAt(i);
        }
        return hash;
    }

    static final void setTextValue(Widget widget, WidgetArray container, ScriptState scriptState, int unused)
    {
        // The string comes from the object stack. popIntArray then works on it and the same state,
        // and when it returns an array the string's last character is cut off before parsing.
        String string = (String)scriptState.objectStack[(scriptState.objectStackSize -= 1803340247) * -443336217];
        int[] is = ProgressBarRenderer.popIntArray(string, scriptState, -378603956);
        if (is != null)
        {
            string = string.substring(0, string.length() - 1);
        }
        // Both widget fields are replaced before needsRefresh marks the widget.
        widget.scriptArguments = PlatformSettings.popScriptArguments(string, scriptState, (byte)4);
        widget.scriptTriggers = is;
        widget.needsRefresh = true;
    }

    static void sendIntMessage(int id, int value, byte unused)
    {
        // Finds or creates the ScheduledUpdate keyed by 5 and id and schedules it before storing
        // the value. sendIntPairMessage does the same under key 9 and also stores a second value.
        ScheduledUpdate node = ScheduledUpdate.findOrCreate(5, id);
        node.scheduleDeferred((byte)50);
        node.primaryValue = 889228231 * value;
    }

    static void sendIntPairMessage(int id, int value, int altValue, int unused)
    {
        ScheduledUpdate node = ScheduledUpdate.findOrCreate(9, id);
        node.scheduleDeferred((byte)48);
        node.primaryValue = value * 889228231;
        node.secondaryValue = altValue * 849630399;
    }
}
