/**
 * Produces a grey noise buffer with two bytes per sample from an envelope noise generator: an
 * allocate method creates the array, runs generate over the given dimensions and returns it, and
 * the output hooks scale each 0 to 255 level down and store it in both bytes of its sample.
 */
public class GrayLayeredNoise extends EnvelopeNoiseGenerator {
    byte[] outputBytes;

    GrayLayeredNoise() {
        super(8, 5, 8, 8, 2, 0.1F, 0.55F, 3.0F);
    }

    byte[] allocateBuffer(int width, int height, int depth) {
        // Two bytes per sample; the array must exist before generate runs because the output hooks
        // write into it, and a hook called with no array throws NullPointerException.
        this.outputBytes = new byte[width * height * depth * 2];
        this.generate(width, height, depth);
        return this.outputBytes;
    }

    @Override
    void setOutputByte(int index, byte value) {
        int offset = index * 2;
        int level = value & 0xff;
        // 3 * level >> 5 maps 0..255 onto 0..23: level 255 gives 765 >> 5 = 23 and level 100 gives
        // 300 >> 5 = 9, and both bytes get the same value.
        this.outputBytes[offset++] = (byte) (3 * level >> 5);
        this.outputBytes[offset] = (byte) (3 * level >> 5);
    }

    byte[] allocateScratchBuffer(int width, int height, int depth) {
        // Same as allocateBuffer.
        this.outputBytes = new byte[width * height * depth * 2];
        this.generate(width, height, depth);
        return this.outputBytes;
    }

    @Override
    void putOutputByte(int index, byte value) {
        int offset = index * 2;
        int level = value & 0xff;
        this.outputBytes[offset++] = (byte) (3 * level >> 5);
        this.outputBytes[offset] = (byte) (3 * level >> 5);
    }

    byte[] allocateOutputBuffer(int width, int height, int depth) {
        this.outputBytes = new byte[width * height * depth * 2];
        this.generate(width, height, depth);
        return this.outputBytes;
    }
}
