/*
 * Builds an array of SkillLevels records from a byte stream read out of an archive file, and gives
 * indexed and iterated access to it. The constructor fetches the file and decodeEntries fills
 * levels, which every getter and iterator then reads directly. The static helpers work on the
 * script stacks, split strings, decode region data and schedule updates, and none of them touch
 * the table.
 */
import java.util.Iterator;
import java.util.LinkedList;

public class EntryTable implements Iterable {
    SkillLevels[] levels;
    static Archive archive;

    // Look up level by index
    public SkillLevels getEntry(int index, int unused) {
        return this.levels[index];
    }

    void decodeEntries(PacketBuffer buffer, int unused) {
        while(true) {
            // Opcode 0 ends decoding. Any opcode other than 0 or 1 is skipped without reading
            // further bytes, and a later opcode 1 replaces the whole array.
            int opcode = buffer.readUnsignedByte( -1130636365);
            if(opcode == 0) {
                return;
            }

            if(opcode == 1) {
                int count = buffer.readUnsignedByte( -1130636365);
                int maxId = 0;
                LinkedList decoded = new LinkedList();

                for(int i = 0; i < count; ++i) {
                    int id = buffer.readUnsignedByte( -1130636365);
                    int value = buffer.readUnsignedShort((byte) -55);
                    int flags = buffer.readUnsignedByte( -1130636365);
                    // Bit 0 sets firstFlag and bit 1 says an extra byte follows. For example,
                    // flags 3 followed by bytes 7 and 1 give extra 7 with both flags true. With
                    // flags 0, no extra byte is read and the next byte alone decides secondFlag.
                    boolean firstFlag = (flags & 1) != 0;
                    int extra = 0;
                    if((flags & 2) != 0) {
                        extra = buffer.readUnsignedByte( -1130636365);
                    }

                    boolean secondFlag = buffer.readUnsignedByte( -1130636365) == 1;
                    decoded.add(new SkillLevels(id, value, firstFlag, secondFlag, extra));
                    if(id > maxId) {
                        maxId = id;
                    }
                }

                // The array is sized from the largest id read, so gaps stay null and an empty list
                // still yields one null slot. When two records land in the same slot, the later
                // one in read order stays.
                this.levels = new SkillLevels[1 + maxId];
                Iterator iterator = decoded.iterator();

                while(iterator.hasNext()) {
                    SkillLevels level = (SkillLevels)iterator.next();
                    this.levels[level.getSkillIdAlt(1323908342)] = level;
                }
            }
        }
    }

    // Array length
    public int getEntryCount(int unused) {
        return this.levels.length;
    }

    public Iterator iterateEntries() {
        return new ReverseArrayIterator(this.levels);
    }

    @Override
    public Iterator iterator() {
        return new ReverseArrayIterator(this.levels);
    }

    // Same as getEntry
    public SkillLevels getEntryAt(int index) {
        return this.levels[index];
    }

    // Same as iterateEntries
    public Iterator entryIterator() {
        return new ReverseArrayIterator(this.levels);
    }

    public EntryTable(Archive source) {
        byte[] data = source.getFile(ObjectCategory.category9.ordinal * -168396725, 2028895127);
        // A missing file gives an empty table and skips decoding.
        if(data == null) {
            this.levels = new SkillLevels[0];
        } else {
            PacketBuffer buffer = new PacketBuffer(data);
            this.decodeEntries(buffer, -311917431);
        }
    }

    // Same as getEntry
    public SkillLevels getEntryByIndex(int index) {
        return this.levels[index];
    }

    static final void applyStringOperand(Widget widget, WidgetArray widgets, ScriptState state, int unused) {
        String text = (String)state.objectStack[(state.objectStackSize -= 1803340247) * -443336217];
        // popIntArray gets the state before popScriptArguments reads it. When popIntArray returns
        // non-null, the last character is cut, so xyz becomes xy.
        if(ProgressBarRenderer.popIntArray(text, state, 1044799676) != null) {
            text = text.substring(0, text.length() - 1);
        }

        widget.objectValues = PlatformSettings.popScriptArguments(text, state, (byte)4);
        widget.needsRefresh = true;
    }

    static final void pushFlagState(ScriptState state, byte unused) {
        state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = PreferencesHolder.preferences.readyFlag.isActive(-575443319)?1:0;
    }

    public static String[] splitString(String text, char separator, int unused) {
        // Assumes count matches the separators in text. Each pass scans to the next separator, and
        // the rest of the string fills the last slot. Splitting a,b,,c on a comma gives a, b, an
        // empty string and c, and a trailing separator ends the array with an empty part.
        int count = RecordInfo.countChar(text, separator, (byte)108);
        String[] parts = new String[1 + count];
        int partIndex = 0;
        int start = 0;

        for(int i = 0; i < count; ++i) {
            int end;
            for(end = start; text.charAt(end) != separator; ++end) {
                ;
            }

            parts[partIndex++] = text.substring(start, end);
            start = end + 1;
        }

        parts[count] = text.substring(start);
        return parts;
    }

    public static MapRegionData decodeExtendedData(PacketBuffer buffer, byte unused) {
        // The base region fields are read first, then two ints through readIntLeB and one smart
        // value. All of them are copied into the new MapRegionDataSub1.
        MapRegionData region = Actor.readMapRegionData(buffer, (short)26579);
        int firstInt = buffer.readIntLeB(1097722201);
        int secondInt = buffer.readIntLeB(1097722201);
        int smartValue = buffer.readSmartOrMinusOne( -1702569312);
        return new MapRegionDataSub1(region.objectType, region.justification, region.value1 * 1692985189, region.value2 * -1643264885, region.width * -1625577375, region.height * -827947683, region.value5 * -172735191, region.value6 * -1299627293, region.value7 * 3864871, firstInt, secondInt, smartValue);
    }

    static void setEntryCoordinates(int id, int value, int altValue, byte unused) {
        // The update is scheduled before its two values are set.
        ScheduledUpdate scheduled = ScheduledUpdate.findOrCreate(11, id);
        scheduled.scheduleDeferred((byte) -31);
        scheduled.primaryValue = value * 889228231;
        scheduled.secondaryValue = altValue * 849630399;
    }
}
