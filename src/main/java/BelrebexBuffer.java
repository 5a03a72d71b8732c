/*
 * Adds float writers to PacketBuffer that store a value as its four raw IEEE-754 bytes in either
 * byte order. Each writer converts the float to its int bit pattern once, then does four
 * single-byte stores. Each store updates the inherited position before computing its index, so the
 * statements' order is the order the bytes enter data. Callers must leave four free bytes, because
 * no store checks the array's bounds.
 */
import belrebex.memory.Stream;

public class BelrebexBuffer extends PacketBuffer {
    // Writes the float's raw bits, low byte first.
    void writeFloatLE(float value) {
        // Raw bits keep NaN payloads and the sign of zero exactly, so the written bytes round-trip
        // bit for bit.
        int bits = Stream.floatToRawIntBits(value);
        // Position changes inside the index expression, so each of the four statements advances
        // position once; reordering them changes the byte order.
        this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte) bits;
        this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte) (bits >> 8);
        this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte) (bits >> 16);
        this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte) (bits >> 24);
    }

    // Writes the float's raw bits, high byte first.
    void writeFloatBE(float value) {
        int bits = Stream.floatToRawIntBits(value);
        this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte) (bits >> 24);
        this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte) (bits >> 16);
        this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte) (bits >> 8);
        this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte) bits;
    }

    /**
     * Writes the same low-byte-first layout as writeFloatLE; for example 1.0F has bits 0x3F800000
     * and is written as 00 00 80 3F.
     */
    void putFloatLE(float value) {
        int bits = Stream.floatToRawIntBits(value);
        this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte) bits;
        this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte) (bits >> 8);
        this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte) (bits >> 16);
        this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte) (bits >> 24);
    }

    /**
     * The capacity is passed straight to PacketBuffer.
     */
    BelrebexBuffer(int capacity) {
        super(capacity);
    }

    /**
     * Writes the same high-byte-first layout as writeFloatBE; for example 1.0F is written as 3F 80
     * 00 00.
     */
    void putFloatBE(float value) {
        int bits = Stream.floatToRawIntBits(value);
        this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte) (bits >> 24);
        this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte) (bits >> 16);
        this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte) (bits >> 8);
        this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte) bits;
    }

    /**
     * Same high-byte-first layout as putFloatBE, from the top byte (bits >> 24) down to the low
     * byte.
     */
    void storeFloatBE(float value) {
        int bits = Stream.floatToRawIntBits(value);
        this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte) (bits >> 24);
        this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte) (bits >> 16);
        this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte) (bits >> 8);
        this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte) bits;
    }

    /**
     * Same low-byte-first layout as putFloatLE: a cast to byte keeps only the low eight bits of
     * each shifted value.
     */
    void storeFloatLE(float value) {
        int bits = Stream.floatToRawIntBits(value);
        this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte) bits;
        this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte) (bits >> 8);
        this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte) (bits >> 16);
        this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte) (bits >> 24);
    }
}
