/**
 * Reads a definition into variant, values, threshold, type and weight from a stream of
 * opcode-tagged fields, where an opcode of zero ends the stream. Each of the three reader loops
 * pulls one opcode byte at a time and hands it to decodeOpcode. decodeOpcodeV2 to V4 apply the
 * same opcode table. The static helpers are script operations that pop arguments from a
 * ScriptState stack and push results back, plus a byte printability test.
 */
public class ConfigDecoder {

    int threshold;
    int[] values;
    int weight;
    ConfigType type;
    int variant;
    public static int counterA = 0;
    public static int counterB = 0;

    /**
     * Opcode table: 1 reads an unsigned short into variant, and 2 reads a count byte followed by
     * that many unsigned shorts into values. 3 reads a byte into threshold, 4 reads a byte id that
     * is resolved against ConfigTypes.getDirections into type, and 5 reads a smart into weight. 6
     * reads a smart and drops it. Any other opcode reads nothing, so the next byte is taken as the
     * next opcode.
     */
    void decodeOpcode(PacketBuffer buffer, int opcode, byte ignored) {
        if(1 == opcode) {
            variant = buffer.readUnsignedShort((byte) -17) * 1139747013;
        } else {
            if(opcode == 2) {
                // A count byte of 0 leaves values as an empty array, and the most it can hold is
                // 255 entries.
                values = new int[buffer.readUnsignedByte(-1130636365)];
                for(int i = 0; i < values.length; ++i) {
                    values[i] = buffer.readUnsignedShort((byte) -66);
                }
            } else {
                if(opcode == 3) {
                    threshold = buffer.readUnsignedByte(-1130636365) * -928116917;
                } else if(4 == opcode) {
                    type = (ConfigType) ListEntry.findByIdentifier(ConfigTypes.getDirections(-1891242729),
                                                                   buffer.readUnsignedByte(-1130636365), -755173822);
                } else if(5 == opcode) {
                    weight = buffer.readSmartOrMinusOne(-1452337749) * -964279239;
                } else if(opcode == 6) {
                    // The value is discarded, but it must still be read so the next opcode starts
                    // at the right byte.
                    buffer.readSmartOrMinusOne(414324960);
                }
            }
        }
    }

    /**
     * Loops until an opcode byte of 0 arrives; that terminator is consumed and never passed to
     * decodeOpcode.
     */
    void readOpcodesUntilEnd(PacketBuffer buffer, int ignored) {
        do {
            int opcode = buffer.readUnsignedByte(-1130636365);
            if(opcode == 0) break;
            decodeOpcode(buffer, opcode, (byte) -76);
        } while(true);
    }

    /**
     * Same loop as readOpcodesUntilEnd.
     */
    void readOpcodesA(PacketBuffer buffer) {
        do {
            int opcode = buffer.readUnsignedByte(-1130636365);
            if(opcode == 0) break;
            decodeOpcode(buffer, opcode, (byte) -71);
        } while(true);
    }

    /**
     * Same loop as readOpcodesUntilEnd.
     */
    void readOpcodesB(PacketBuffer buffer) {
        do {
            int opcode = buffer.readUnsignedByte(-1130636365);
            if(opcode == 0) break;
            decodeOpcode(buffer, opcode, (byte) -65);
        } while(true);
    }

    /**
     * Decodes the same opcodes into the same fields as decodeOpcode; only the extra arguments
     * passed to the buffer readers differ.
     */
    void decodeOpcodeV2(PacketBuffer buffer, int opcode) {
        if(1 == opcode) {
            variant = buffer.readUnsignedShort((byte) -102) * 1139747013;
        } else {
            if(opcode == 2) {
                values = new int[buffer.readUnsignedByte(-1130636365)];
                for(int i = 0; i < values.length; ++i) {
                    values[i] = buffer.readUnsignedShort((byte) -11);
                }
            } else {
                if(opcode == 3) {
                    threshold = buffer.readUnsignedByte(-1130636365) * -928116917;
                } else if(4 == opcode) {
                    type = (ConfigType) ListEntry.findByIdentifier(ConfigTypes.getDirections(-1891242729),
                                                                   buffer.readUnsignedByte(-1130636365), 1538540435);
                } else if(5 == opcode) {
                    weight = buffer.readSmartOrMinusOne(-1681180729) * -964279239;
                } else if(opcode == 6) {
                    buffer.readSmartOrMinusOne(-646805915);
                }
            }
        }
    }

    void decodeOpcodeV3(PacketBuffer buffer, int opcode) {
        if(1 == opcode) {
            variant = buffer.readUnsignedShort((byte) -85) * 1139747013;
        } else {
            if(opcode == 2) {
                values = new int[buffer.readUnsignedByte(-1130636365)];
                for(int i = 0; i < values.length; ++i) {
                    values[i] = buffer.readUnsignedShort((byte) -34);
                }
            } else {
                if(opcode == 3) {
                    threshold = buffer.readUnsignedByte(-1130636365) * -928116917;
                } else if(4 == opcode) {
                    type = (ConfigType) ListEntry.findByIdentifier(ConfigTypes.getDirections(-1891242729),
                                                                   buffer.readUnsignedByte(-1130636365), 290319275);
                } else if(5 == opcode) {
                    weight = buffer.readSmartOrMinusOne(-1500084103) * -964279239;
                } else if(opcode == 6) {
                    buffer.readSmartOrMinusOne(-2024459646);
                }
            }
        }
    }

    void decodeOpcodeV4(PacketBuffer buffer, int opcode) {
        if(1 == opcode) {
            variant = buffer.readUnsignedShort((byte) -56) * 1139747013;
        } else {
            if(opcode == 2) {
                values = new int[buffer.readUnsignedByte(-1130636365)];
                for(int i = 0; i < values.length; ++i) {
                    values[i] = buffer.readUnsignedShort((byte) -32);
                }
            } else {
                if(opcode == 3) {
                    threshold = buffer.readUnsignedByte(-1130636365) * -928116917;
                } else if(4 == opcode) {
                    type = (ConfigType) ListEntry.findByIdentifier(ConfigTypes.getDirections(-1891242729),
                                                                   buffer.readUnsignedByte(-1130636365), 749525889);
                } else if(5 == opcode) {
                    weight = buffer.readSmartOrMinusOne(623672271) * -964279239;
                } else if(opcode == 6) {
                    buffer.readSmartOrMinusOne(-1259098224);
                }
            }
        }
    }

    /**
     * Each scaled default is -1 times the multiplier its opcode applies when storing: variant
     * against 1139747013, threshold against -928116917 and weight against -964279239. type starts
     * as ConfigType.defaultType, and values stays null until opcode 2 appears.
     */
    ConfigDecoder() {
        variant = -1139747013;
        threshold = 928116917;
        type = ConfigType.defaultType;
        weight = 964279239;
    }

    /**
     * Pops one int, the component id, whose upper 16 bits pick the WidgetArray; for example, id
     * 0x00050003 gives index 5. The component and its array are then passed to
     * ConfigEntry2.handleComponentOp.
     */
    static final void runEntityAction(ScriptState scriptState, int dummy) {
        int entityId = scriptState.intStack[(scriptState.intStackSize -= 1577301031) * 2028895127];
        Widget widget = ArcSteeringResolver.getLoadedComponent(entityId, 978531080);
        WidgetArray widgetArray = Widget.widgetArrays[entityId >> 16];
        ConfigEntry2.handleComponentOp(widget, widgetArray, scriptState, -439093653);
    }

    static final void pushStringField(ScriptState scriptState, byte b) {
        // The stack size is raised first, and the string is stored one below the new size, which
        // is the new top.
        scriptState.objectStack[(scriptState.objectStackSize += 1803340247) * -443336217 - 1] = scriptState.properties.name;
    }

    static final void invokeScriptById(ScriptState scriptState, byte b) {
        // Pops a script id and runs it through ScriptCharTable.runById; nothing is pushed.
        ScriptCharTable.runById(scriptState.intStack[(scriptState.intStackSize -= 1577301031) * 2028895127], (byte) 1);
    }

    /**
     * Masks the byte with 0xff, so negative bytes are treated as codes 128 to 255; for example,
     * byte -128 becomes code 128 and checks table index 0. Zero is never printable, and codes 160
     * and above always are.
     */
    public static boolean isPrintableChar(byte charCode, byte ignored) {
        if(0 == charCode) {
            return false;
        } else {
            int code = charCode & 0xff;
            // codes 128..159 count only when the table maps them to a character
            if(code >= 128 && code < 160 && ActorHitDecoder.cp1252Chars[code - 128] == '\0') {
                return false;
            } else {
                return true;
            }
        }
    }

    static final void resetFrameCounter(int counter) {
        // Steps ObjTypeList.poolIndex by a fixed amount and never reads counter; no reset to a
        // fixed value happens.
        ObjTypeList.poolIndex -= -2035367013;
    }
}
