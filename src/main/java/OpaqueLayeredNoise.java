/**
 * Fills a buffer with two bytes per sample from an envelope noise generator. The first byte of
 * each sample is fixed at 255 and the second holds the scaled-down level. The allocate methods
 * create the array and run generate.
 */
public class OpaqueLayeredNoise extends EnvelopeNoiseGenerator {
    byte[] outputBytes;

    @Override
    void setOutputByte(int index, byte value) {
        int offset = index * 2;
        int level = value & 0xff;
        // The first byte is a constant 255; the second uses 3 * level >> 5, so level 128 gives 384
        // >> 5 = 12.
        this.outputBytes[offset++] = (byte) 255;
        this.outputBytes[offset] = (byte) (3 * level >> 5);
    }

    byte[] allocateBuffer(int width, int height, int depth) {
        this.outputBytes = new byte[width * height * depth * 2];
        this.generate(width, height, depth);
        return this.outputBytes;
    }

    @Override
    void putOutputByte(int index, byte value) {
        int offset = index * 2;
        int level = value & 0xff;
        this.outputBytes[offset++] = (byte) 255;
        this.outputBytes[offset] = (byte) (3 * level >> 5);
    }

    /**
     * Same constructor arguments as GrayLayeredNoise.
     */
    OpaqueLayeredNoise() {
        super(8, 5, 8, 8, 2, 0.1F, 0.55F, 3.0F);
    }

    byte[] allocateScratchBuffer(int width, int height, int depth) {
        this.outputBytes = new byte[width * height * depth * 2];
        this.generate(width, height, depth);
        return this.outputBytes;
    }
}
