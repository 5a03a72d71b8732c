/**
 * Sums weighted noise from several octaves into one fixed-point accumulator and turns each
 * finished sum into a byte. The apply methods add one octave's contribution. An emit method folds
 * the total into 0..255, writes it at the next index through writeEncodedSample and clears the
 * sum. The reset methods set writeIndex and accumulator back to zero for a new pass, and
 * subclasses override writeEncodedSample to choose where bytes go.
 */
public class OctaveNoise extends AbstractNoiseGenerator {
    byte[] samples;
    /**
     * Next output index; each emit call advances it and the reset methods set it back to 0.
     */
    int writeIndex;

    /**
     * Running sum for the current sample, on the same 12-bit fractional scale as the weights.
     */
    int accumulator;

    /**
     * Sized from octaveCount as it stands after the superclass constructor returns, since field
     * initialisers run after super(...).
     */
    int[] octaveWeights = new int[octaveCount];

    @Override
    void clearState() {
        this.writeIndex = 0;
        this.accumulator = 0;
    }

    @Override
    void resetState() {
        this.writeIndex = 0;
        this.accumulator = 0;
    }

    @Override
    void applyEnvelopeStep(int octave, int noise) {
        // Weights are 4.12 fixed point, so the shift removes the scale: noise 1000 at weight 1843
        // adds 1843000 >> 12 = 449.
        this.accumulator += noise * this.octaveWeights[octave] >> 12;
    }

    @Override
    void emitSample() {
        // The sign is dropped, then the sum is clamped to 4095 and shifted right by 4 into 0..255:
        // -5000 becomes 5000, clamps to 4095 and yields 255, while 2048 yields 128.
        this.accumulator = Math.abs(this.accumulator);
        if (this.accumulator >= 4096)
            this.accumulator = 4095;
        this.writeEncodedSample(this.writeIndex++, (byte) (this.accumulator >> 4));
        // Cleared so the next sample starts from zero.
        this.accumulator = 0;
    }

    /**
     * The short cast keeps each weight in 16 bits; persistence 0.5 would give 4096, 2048, 1024 and
     * so on.
     */
    OctaveNoise(int seed, int octaves, int frequency, int xScale, int yScale, float persistence) {
        super(seed, octaves, frequency, xScale, yScale);

        // Weight of each octave as persistence^octave in 4.12 fixed point
        for (int counter = 0; counter < octaveCount; counter++)
            this.octaveWeights[counter] = (short) (int) (Math.pow(persistence, counter) * 4096.0);
    }

    @Override
    void emitByte() {
        this.accumulator = Math.abs(this.accumulator);
        if (this.accumulator >= 4096)
            this.accumulator = 4095;
        this.writeEncodedSample(this.writeIndex++, (byte) (this.accumulator >> 4));
        this.accumulator = 0;
    }

    void writeSample(int index, byte value) {
        this.samples[index] = (byte) (127 + ((value & 0xff) >> 1));
    }

    @Override
    void emitSampleAlt() {
        this.accumulator = Math.abs(this.accumulator);
        if (this.accumulator >= 4096)
            this.accumulator = 4095;
        this.writeEncodedSample(this.writeIndex++, (byte) (this.accumulator >> 4));
        this.accumulator = 0;
    }

    @Override
    void applyEnvelopeTick(int octave, int noise) {
        this.accumulator += noise * this.octaveWeights[octave] >> 12;
    }

    @Override
    void applyEnvelope(int octave, int noise) {
        this.accumulator += noise * this.octaveWeights[octave] >> 12;
    }

    /**
     * Default storage into samples with the 127..254 mapping; emit methods reach this unless a
     * subclass overrides it.
     */
    void writeEncodedSample(int index, byte value) {
        this.samples[index] = (byte) (127 + ((value & 0xff) >> 1));
    }

    void writeEncodedSampleAlt(int index, byte value) {
        this.samples[index] = (byte) (127 + ((value & 0xff) >> 1));
    }

    @Override
    void rewind() {
        this.writeIndex = 0;
        this.accumulator = 0;
    }

    @Override
    void resetOutput() {
        this.writeIndex = 0;
        this.accumulator = 0;
    }
}
