/**
 * Turns OctaveNoise output into a grey buffer with two bytes per sample. The allocate methods
 * create the array and run generate. The overridden writeEncodedSample, which OctaveNoise's emit
 * methods call with each clamped sample, writes into this array instead of the superclass samples
 * array.
 */
public class GrayOctaveNoise extends OctaveNoise {
    byte[] outputBytes;

    byte[] allocateBuffer(int width, int height, int depth) {
        // Two bytes per sample, filled during generate through writeEncodedSample.
        this.outputBytes = new byte[width * height * depth * 2];
        this.generate(width, height, depth);
        return this.outputBytes;
    }

    byte[] allocateScratchBuffer(int width, int height, int depth) {
        this.outputBytes = new byte[width * height * depth * 2];
        this.generate(width, height, depth);
        return this.outputBytes;
    }

    @Override
    void writeEncodedSample(int index, byte value) {
        int offset = index * 2;
        // Halving and then adding 127 maps 0..255 onto 127..254, so 0 gives 127 and 200 gives 227;
        // the cast keeps the low eight bits, so results above 127 read back negative as a signed
        // byte.
        value = (byte) (127 + ((value & 0xff) >> 1));
        this.outputBytes[offset++] = value;
        this.outputBytes[offset] = value;
    }

    /**
     * Same mapping and layout as writeEncodedSample.
     */
    @Override
    void writeSample(int index, byte value) {
        int offset = index * 2;
        value = (byte) (127 + ((value & 0xff) >> 1));
        this.outputBytes[offset++] = value;
        this.outputBytes[offset] = value;
    }

    byte[] allocateOutputBuffer(int width, int height, int depth) {
        this.outputBytes = new byte[width * height * depth * 2];
        this.generate(width, height, depth);
        return this.outputBytes;
    }

    byte[] allocateTempBuffer(int width, int height, int depth) {
        this.outputBytes = new byte[width * height * depth * 2];
        this.generate(width, height, depth);
        return this.outputBytes;
    }

    @Override
    void writeEncodedSampleAlt(int index, byte value) {
        int offset = index * 2;
        value = (byte) (127 + ((value & 0xff) >> 1));
        this.outputBytes[offset++] = value;
        this.outputBytes[offset] = value;
    }

    /**
     * Passes seed 12, 5 octaves, frequency 16, scales 2 and 2, and persistence 0.45; with five
     * octaves the weights come out as 4096, 1843, 829, 373 and 167.
     */
    GrayOctaveNoise() {
        super(12, 5, 16, 2, 2, 0.45F);
    }
}
