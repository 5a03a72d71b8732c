/**
 * Turns each octave of the inherited noise into a weighted level and packs one clamped byte per
 * sample into outputBuffer. Each octave value n becomes (targetLevel - |n|)^2; after octave 0 it
 * is scaled by a gain taken from the previous octave's level and by a running decay factor, then
 * summed into outputAccumulator. emitSample shifts the sum down by 4, clamps it to 0..255, writes
 * it at outputIndex and clears the sum. These fields are per-sample state shared across calls, so
 * octaves must arrive from 0 upward before each emitSample.
 */
public class EnvelopeNoiseGenerator extends AbstractNoiseGenerator {

    /**
     * Fixed-point value that each octave's |n| is subtracted from; a target of 1.0 gives 4096.
     */
    int targetLevel;
    /**
     * Per-octave weight factor 2^decay in fixed point; decay = -1 gives 2048 (0.5).
     */
    int decayRate;
    /**
     * Scales the previous octave's level into the next octave's gain.
     */
    int attackRate;
    int outputAccumulator;
    int currentLevel;
    /**
     * Weight for the current octave. It is reset to decayRate at every sample boundary and
     * multiplied by decayRate after each later octave.
     */
    int decayGain;
    int attackGain;
    /**
     * Needs at least sx*sy*sz slots when generate runs, since outputIndex advances once per
     * sample.
     */
    byte[] outputBuffer;
    int outputIndex;

    void setOutputByte(int i, byte b) {
        outputBuffer[i] = b;
    }

    @Override
    void resetState() {
        outputIndex = 0;
        outputAccumulator = 0;
    }

    @Override
    void emitByte() {
        // Same steps as emitSample.
        decayGain = decayRate;

        outputAccumulator >>= 4;
        if (outputAccumulator < 0)
            outputAccumulator = 0;
        else if (outputAccumulator > 255)
            outputAccumulator = 255;


        setOutputByte(outputIndex++, (byte) outputAccumulator);

        outputAccumulator = 0;
    }

    @Override
    void emitSample() {
        // Restoring decayGain here means octave 1 of the next sample is weighted by decayRate,
        // octave 2 by decayRate squared, and so on.
        decayGain = decayRate;

        // The >> 4 maps the 12-bit sum to a byte: 2048 (0.5) becomes 128, and 4096 (1.0) becomes
        // 256, clamped to 255. The byte keeps the low 8 bits, so 128 reads back as -128 when
        // treated as signed.
        outputAccumulator >>= 4;
        if (outputAccumulator < 0)
            outputAccumulator = 0;
        else if (outputAccumulator > 255)
            outputAccumulator = 255;


        setOutputByte(outputIndex++, (byte) outputAccumulator);

        outputAccumulator = 0;
    }

    @Override
    void clearState() {
        outputIndex = 0;
        outputAccumulator = 0;
    }

    void putOutputByte(int i, byte b) {
        outputBuffer[i] = b;
    }

    /**
     * Same steps as applyEnvelopeStep.
     */
    @Override
    void applyEnvelope(int idx, int offset) {
        if (idx != 0) {
            attackGain = currentLevel * attackRate >> FRACTION_BITS;
            if (attackGain < 0) {
                attackGain = 0;
            } else if (attackGain > FIXED_ONE) {
                attackGain = FIXED_ONE;
            }
            offset = targetLevel - (offset < 0 ? -offset : offset);
            currentLevel = offset * offset >> FRACTION_BITS;
            currentLevel = attackGain * currentLevel >> FRACTION_BITS;
            outputAccumulator = outputAccumulator + (decayGain * currentLevel >> FRACTION_BITS);
            decayGain = decayGain * decayRate >> FRACTION_BITS;
        } else {
            offset = targetLevel - (offset < 0 ? -offset : offset);
            currentLevel = offset * offset >> FRACTION_BITS;
            attackGain = FIXED_ONE;
            outputAccumulator = currentLevel;
        }
    }

    /**
     * Converts the float settings to 12-bit fixed point after super has built the noise tables.
     * decayRate is 0.5^-decay, i.e. 2^decay, so decay = 1 gives 8192 and decay = -1 gives 2048.
     */
    EnvelopeNoiseGenerator(int seed, int octaves, int sX, int sY, int sZ, float decay, float target, float attack) {
        super(seed, octaves, sX, sY, sZ);
        attackRate = (int) (attack * 4096.0f);
        targetLevel = (int) (target * 4096.0f);
        decayGain = decayRate = (int) (Math.pow(0.5, -decay) * 4096.0);
    }

    @Override
    void emitSampleAlt() {
        decayGain = decayRate;

        outputAccumulator >>= 4;
        if (outputAccumulator < 0)
            outputAccumulator = 0;
        else if (outputAccumulator > 255)
            outputAccumulator = 255;


        setOutputByte(outputIndex++, (byte) outputAccumulator);

        outputAccumulator = 0;
    }

    /**
     * Same steps as applyEnvelopeStep.
     */
    @Override
    void applyEnvelopeTick(int idx, int offset) {
        if (idx != 0) {
            attackGain = currentLevel * attackRate >> FRACTION_BITS;
            if (attackGain < 0) {
                attackGain = 0;
            } else if (attackGain > FIXED_ONE) {
                attackGain = FIXED_ONE;
            }
            offset = targetLevel - (offset < 0 ? -offset : offset);
            currentLevel = offset * offset >> FRACTION_BITS;
            currentLevel = attackGain * currentLevel >> FRACTION_BITS;
            outputAccumulator = outputAccumulator + (decayGain * currentLevel >> FRACTION_BITS);
            decayGain = decayGain * decayRate >> FRACTION_BITS;
        } else {
            offset = targetLevel - (offset < 0 ? -offset : offset);
            currentLevel = offset * offset >> FRACTION_BITS;
            attackGain = FIXED_ONE;
            outputAccumulator = currentLevel;
        }
    }

    /**
     * Octave 0 starts the sample: it sets the level and the accumulator outright, with a full gain
     * of 4096. Later octaves take their gain from the previous octave's level, clamped to 0..4096,
     * so an octave that follows a low level adds little.
     */
    @Override
    void applyEnvelopeStep(int idx, int offset) {
        if (idx != 0) {
            // Example with attackRate 4096, targetLevel 4096 and decayRate 2048. Octave 0 with n =
            // 1024 gives level 3072^2 >> 12 = 2304. Octave 1 with n = 0 gets gain 2304, its level
            // 4096 is scaled to 2304, and it adds 2048 * 2304 >> 12 = 1152, for a sum of 3456.
            attackGain = currentLevel * attackRate >> FRACTION_BITS;
            if (attackGain < 0) {
                attackGain = 0;
            } else if (attackGain > FIXED_ONE) {
                attackGain = FIXED_ONE;
            }
            // Larger |n| pulls the value further below targetLevel, and squaring keeps the level
            // non-negative.
            offset = targetLevel - (offset < 0 ? -offset : offset);
            currentLevel = offset * offset >> FRACTION_BITS;
            currentLevel = attackGain * currentLevel >> FRACTION_BITS;
            outputAccumulator = outputAccumulator + (decayGain * currentLevel >> FRACTION_BITS);
            // Prepares the weight for the next octave: with decayRate 2048 it goes from 2048 to
            // 1024.
            decayGain = decayGain * decayRate >> FRACTION_BITS;
        } else {
            offset = targetLevel - (offset < 0 ? -offset : offset);
            currentLevel = offset * offset >> FRACTION_BITS;
            attackGain = FIXED_ONE;
            outputAccumulator = currentLevel;
        }
    }

    @Override
    void rewind() {
        outputIndex = 0;
        outputAccumulator = 0;
    }

    @Override
    void resetOutput() {
        outputIndex = 0;
        outputAccumulator = 0;
    }

}
