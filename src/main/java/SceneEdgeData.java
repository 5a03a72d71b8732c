/*
 * Decodes a list of edges from a packet buffer into seven parallel arrays and expands them into
 * client.edgeSegments for a chosen plane, two rows per edge. Static helpers beside it look up a
 * ConnectionType, test a requirement set, copy a byte slice, and overwrite one edge's row pair
 * from script arguments.
 */
import java.nio.ByteBuffer;
import java.util.Arrays;

public class SceneEdgeData {
    /**
     * Parallel per-edge arrays, all sized by the count read in the constructor; the store methods
     * index them together.
     */
    int[] startX;
    int[] startY;
    int[] startZ;
    int[] flags;
    int[] endX;
    int[] endY;
    int[] endZ;
    protected static int edgeCount;
    public static Archive archive;

    /**
     * Edge i becomes rows 2i (start) and 2i+1 (end), each {x, y, z, flags}, so two edges give four
     * rows. The new table replaces whatever the plane held before.
     */
    void storeSegmentsForPlane(int plane) {
        int[][] segments = new int[startX.length << 1][4];
        for (int i = 0; i < startX.length; i++) {
            segments[2 * i][0] = startX[i];
            segments[i * 2][1] = startY[i];
            segments[i * 2][2] = startZ[i];
            segments[i * 2][3] = flags[i];
            segments[2 * i + 1][0] = endX[i];
            segments[1 + i * 2][1] = endY[i];
            segments[1 + 2 * i][2] = endZ[i];
            segments[1 + i * 2][3] = flags[i];
        }
        client.edgeSegments[plane] = segments;
    }

    /**
     * Builds the same table as storeSegmentsForPlane.
     */
    void storeSegmentsForPlaneAlt(int plane, byte unused) {
        int[][] segments = new int[startX.length << 1][4];
        for (int i = 0; i < startX.length; i++) {
            segments[2 * i][0] = startX[i];
            segments[i * 2][1] = startY[i];
            segments[i * 2][2] = startZ[i];
            segments[i * 2][3] = flags[i];
            segments[2 * i + 1][0] = endX[i];
            segments[1 + i * 2][1] = endY[i];
            segments[1 + 2 * i][2] = endZ[i];
            segments[1 + i * 2][3] = flags[i];
        }
        client.edgeSegments[plane] = segments;
    }

    /**
     * Builds the same table as storeSegmentsForPlane.
     */
    void storeSegmentsForPlaneB(int plane) {
        int[][] segments = new int[startX.length << 1][4];
        for (int i = 0; i < startX.length; i++) {
            segments[2 * i][0] = startX[i];
            segments[i * 2][1] = startY[i];
            segments[i * 2][2] = startZ[i];
            segments[i * 2][3] = flags[i];
            segments[2 * i + 1][0] = endX[i];
            segments[1 + i * 2][1] = endY[i];
            segments[1 + 2 * i][2] = endZ[i];
            segments[1 + i * 2][3] = flags[i];
        }
        client.edgeSegments[plane] = segments;
    }

    /**
     * Builds the same table as storeSegmentsForPlane.
     */
    void storeSegmentsForPlaneC(int plane) {
        int[][] segments = new int[startX.length << 1][4];
        for (int i = 0; i < startX.length; i++) {
            segments[2 * i][0] = startX[i];
            segments[i * 2][1] = startY[i];
            segments[i * 2][2] = startZ[i];
            segments[i * 2][3] = flags[i];
            segments[2 * i + 1][0] = endX[i];
            segments[1 + i * 2][1] = endY[i];
            segments[1 + 2 * i][2] = endZ[i];
            segments[1 + i * 2][3] = flags[i];
        }
        client.edgeSegments[plane] = segments;
    }

    /**
     * Stream order per edge is startX, startZ, startY, endX, endZ, endY, flags, so z comes before
     * y.
     */
    SceneEdgeData(PacketBuffer buffer) {
        int count = buffer.readSmartRaw(1916004422);
        this.startX = new int[count];
        this.startY = new int[count];
        this.startZ = new int[count];
        this.flags = new int[count];
        this.endX = new int[count];
        this.endY = new int[count];
        this.endZ = new int[count];
        for (int i = 0; i < count; i++) {
            // X and z are unsigned shorts less 5120, so raw 0 becomes -5120 and raw 6000 becomes
            // 880; y and flags are read signed with no offset.
            this.startX[i] = buffer.readUnsignedShort((byte) -17) - 5120;
            this.startZ[i] = buffer.readUnsignedShort((byte) -56) - 5120;
            this.startY[i] = buffer.readSignedShortA((byte) 0);
            this.endX[i] = buffer.readUnsignedShort((byte) -75) - 5120;
            this.endZ[i] = buffer.readUnsignedShort((byte) -118) - 5120;
            this.endY[i] = buffer.readSignedShortA((byte) 0);
            this.flags[i] = buffer.readSignedShortA((byte) 0);
        }
    }

    /**
     * Returns null when id matches neither the primary nor the secondary value.
     */
    static ConnectionType findById(int id, int unused) {
        if (id == -1977370899 * ConnectionType.primary.value) {
            return ConnectionType.primary;
        }
        if (ConnectionType.secondary.value * -1977370899 == id) {
            return ConnectionType.secondary;
        }
        return null;
    }

    /**
     * Replaces the top int-stack value, a requirement-set id, with 1 when that set's
     * matchesAnyRequirement gives true for ScopeKind.filterA, else 0.
     */
    static void stackEqualsOp(ScriptState state, byte i) {
        state.intStack[2028895127 * state.intStackSize - 1] = BaseSceneSub1.requirementSets.getRequirementSet(state.intStack[state.intStackSize * 2028895127 - 1], 1380112333).matchesAnyRequirement(ScopeKind.filterA, -2067615652) ? 1 : 0;
    }

    /**
     * Null input gives null; any type other than byte[] or ByteBuffer throws
     * IllegalArgumentException.
     */
    public static byte[] copyBytesSlice(Object object, int offset, int length, int unused) {
        if (object == null) {
            return null;
        }
        if (object instanceof byte[]) {
            byte[] bytes = (byte[]) object;
            // copyOfRange pads with zeros past the end: a 4-byte array with offset 2 and length 4
            // yields bytes 2 and 3, then two zeros.
            return Arrays.copyOfRange(bytes, offset, length + offset);
        }
        if (object instanceof ByteBuffer) {
            ByteBuffer byteBuffer = (ByteBuffer) object;
            byte[] bytes = new byte[length];
            // Moves the caller's buffer position, leaving it at offset+length; too few remaining
            // bytes throws BufferUnderflowException.
            byteBuffer.position(offset);
            byteBuffer.get(bytes, 0, length);
            return bytes;
        }
        throw new IllegalArgumentException();
    }

    /**
     * Takes seven ints, namely plane, edge index, packed start, start y, packed end, end y and
     * flags, and overwrites that edge's two rows.
     */
    static final void setSceneTileData(ScriptState state, byte i) {
        state.intStackSize -= -1843794671;
        int plane = state.intStack[2028895127 * state.intStackSize];
        // Doubling turns the edge index into its start row, matching the 2i/2i+1 layout; edge 3
        // maps to rows 6 and 7.
        int index = state.intStack[1 + 2028895127 * state.intStackSize] << 1;
        int packedA = state.intStack[state.intStackSize * 2028895127 + 2];
        int yA = state.intStack[3 + 2028895127 * state.intStackSize];
        int packedB = state.intStack[4 + state.intStackSize * 2028895127];
        int yB = state.intStack[2028895127 * state.intStackSize + 5];
        int flagValue = state.intStack[2028895127 * state.intStackSize + 6];
        // Only plane 0 or 1 with a built table and an in-range row is written; any other arguments
        // change nothing.
        if (plane >= 0 && plane < 2 && client.edgeSegments[plane] != null && index >= 0 && index < client.edgeSegments[plane].length) {
            // Packed values hold two 14-bit coordinates: high part first, low part second
            client.edgeSegments[plane][index] = new int[]{(packedA >> 14 & 0x3fff) << 9, yA << 2, (packedA & 0x3fff) << 9, flagValue};
            // As in the start row, packed (3 << 14) | 5 gives x = 1536 and z = 2560, and y is
            // multiplied by 4.
            client.edgeSegments[plane][1 + index] = new int[]{(packedB >> 14 & 0x3fff) << 9, yB << 2, (packedB & 0x3fff) << 9};
        }
    }
}
