/**
 * Static helpers that read a tagged requirement record from a PacketBuffer, write length-prefixed
 * Huffman-compressed text, and queue a text message packet. Each decode method reads one tag byte,
 * maps it with ProjectileDefinition.findByIndex, and passes the buffer to the reader for LAYOUT,
 * INT_PAIR or INT_ARRAY.
 */
public class PacketHelper {
    public static RequirementCheck decodeFirstInterface(PacketBuffer buffer) {
        SortOrder kind = ProjectileDefinition.findByIndex(buffer.readUnsignedByte(-1130636365), -1864044271);
        if(kind == SortOrder.LAYOUT) {
            return SurfaceFormat.readLayout(buffer, -16711936);
        } else if(SortOrder.INT_PAIR == kind) {
            return ScoredItemComparator.readIntPair(buffer, -16711936);
        } else {
            // Any other kind, a null one included, returns null after consuming only the tag byte.
            return kind == SortOrder.INT_ARRAY?UpdateLoopTask.readIntArray(buffer, 443515760):null;
        }
    }

    public static RequirementCheck decodeSecondInterface(PacketBuffer buffer) {
        // Same dispatch as decodeFirstInterface; only the ignored argument passed to readIntArray
        // differs.
        SortOrder kind = ProjectileDefinition.findByIndex(buffer.readUnsignedByte(-1130636365), -1864044271);
        if(kind == SortOrder.LAYOUT) {
            return SurfaceFormat.readLayout(buffer, -16711936);
        } else if(SortOrder.INT_PAIR == kind) {
            return ScoredItemComparator.readIntPair(buffer, -16711936);
        } else {
            return kind == SortOrder.INT_ARRAY?UpdateLoopTask.readIntArray(buffer, 330819356):null;
        }
    }

    public static RequirementCheck decodeThirdInterface(PacketBuffer buffer) {
        // Same dispatch again as the two methods above.
        SortOrder kind = ProjectileDefinition.findByIndex(buffer.readUnsignedByte(-1130636365), -1864044271);
        if(kind == SortOrder.LAYOUT) {
            return SurfaceFormat.readLayout(buffer, -16711936);
        } else if(SortOrder.INT_PAIR == kind) {
            return ScoredItemComparator.readIntPair(buffer, -16711936);
        } else {
            return kind == SortOrder.INT_ARRAY?UpdateLoopTask.readIntArray(buffer, 1725066412):null;
        }
    }

    PacketHelper() throws Throwable {
        // Throwing here makes every attempt to construct the class fail.
        throw new Error();
    }

    // Writes the encoded length followed by the compressed text; returns the number of bytes written.
    public static int writeString(PacketBuffer buffer, String text, int unused) {
        // The start is kept so that the returned count includes the length prefix as well as the
        // compressed bytes.
        int start = buffer.position * -1961774223;
        byte[] encoded = ComponentSet.encodeCp1252(text, (byte) 52);
        // The prefix holds the uncompressed byte count, not the compressed size.
        buffer.writeSmart(encoded.length, 289724550);
        // encodeBytes writes into buffer.data at the current position and returns how many bytes
        // it wrote, and that count advances position.
        buffer.position += ChatCodec.huffman.encodeBytes(encoded, 0, encoded.length, buffer.data, -1961774223 * buffer.position, (byte) -82) * -384389743;
        return -1961774223 * buffer.position - start;
    }

    public static final void sendMessage(String text, short unused) {
        // Empty text sends nothing. Otherwise a TEXT_MESSAGE packet carries the size byte from
        // getStringPacketSize and then the text, and goes out through the writer that
        // getActiveViewport returns.
        if(!text.equals("")) {
            PacketWriter writer = ServerConnection.getActiveViewport(-16711936);
            OutgoingPacket packet = PoolUtils.createBufferFor(StatKind.TEXT_MESSAGE, writer.cipher, 2042697197);
            packet.buffer.writeByteRaw(ScriptOpcodes2.getStringPacketSize(text, (byte) -53), 1302373931);
            packet.buffer.writeStringNulD(text, -2031883416);
            writer.queueOutgoingB(packet, 2143081054);
        }

    }
}
