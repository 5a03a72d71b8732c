/*
 * Generates multi-octave 3D gradient noise in 12-bit fixed point over a grid of sx by sy by sz
 * samples, and passes each octave's value to a subclass hook. The constructor stores the per-axis
 * scales, octave count and seed, then fills the per-octave multipliers and a seeded, doubled
 * permutation table; generate reads both. generate calls resetState first, then walks the grid
 * with z outermost and x innermost. For each sample it calls applyEnvelopeStep once per octave
 * with the octave index and that octave's noise value, then calls emitSample once. The static fade
 * table and gradient helpers are shared by every instance.
 */
import java.util.Random;

public abstract class AbstractNoiseGenerator {

    /**
     * Lattice cells across the whole grid on each axis at octave 0; scaleY below plays the same
     * role for y. Each is multiplied by the octave's multiplier to give that octave's wrap period.
     */
    int scaleX;
    int scaleZ;
    int seed = 0;
    /**
     * Holds the shuffled values 0..255 in slots 0..255, and the shuffle mirrors them into
     * 256..511. Lookups such as permutation[y0 + h0], where both terms can reach 255 (index up to
     * 510), therefore stay in range without a second mask.
     */
    short[] permutation = new short[512];
    /**
     * Per-octave multiplier 2^i. Octave i multiplies the sample coordinates and the wrap period by
     * this factor.
     */
    short[] amplitudes;

    /**
     * Fade weight for every 12-bit fraction 0..4095. The inner loop looks the weight up here
     * instead of evaluating the polynomial, using fractions masked by FRACTION_MASK.
     */
    public static int[] fadeTable = new int[4096];

    static {
        // Runs at class load. computeFade only reads the compile-time constant FRACTION_BITS, so
        // the table is complete before any constructor runs.
        int i = 0;
        while (i < 4096) {
            fadeTable[i] = computeFade(i);
            ++i;
        }
    }

    int scaleY;
    /**
     * Number of octaves summed per sample; it sets the length of amplitudes and must be assigned
     * before initAmplitudes runs.
     */
    int octaveCount;

    /**
     * In 12-bit fixed point, FIXED_ONE is 1.0 as 4096, and FRACTION_MASK (4095) keeps the
     * fractional part of a lattice coordinate.
     */
    static final int FIXED_ONE = 1 << 12;
    static final int FRACTION_BITS = 12;
    static final int FRACTION_MASK = FIXED_ONE - 1;

    /**
     * Replaces amplitudes with a new array of octaveCount powers of two, so octave i runs at 2^i
     * times the base frequency; for 4 octaves it holds 1, 2, 4, 8.
     */
    void initAmplitudes() {
        amplitudes = new short[octaveCount];
        int i = 0;
        while (i < octaveCount) {
            amplitudes[i] = (short) Math.pow(2.0, i);
            ++i;
        }
    }

    abstract void emitByte();

    /**
     * Maps the low 4 bits of a hash to one of the 12 cube-edge gradients and returns its dot
     * product with the corner offset; codes 12 to 15 repeat four of them. u is x below 8, else y;
     * v is y below 4, x for 12 and 14, else z. Bit 0 negates u and bit 1 negates v. For h = 5: u =
     * x, v = z, bit 0 is set, so the result is z - x.
     */
    static int dotGradient(int h, int x, int y, int z) {
        int hh = h & 15;
        int u = hh < 8 ? x : y;
        int v = hh < 4 ? y : (hh == 12 || hh == 14 ? x : z);
        return ((hh & 1) == 0 ? u : -u) + ((hh & 2) == 0 ? v : -v);
    }

    /**
     * Creates a new Random from seed, so the same seed always gives the same table. It starts from
     * the identity 0..255, then walks rpos from 255 down to 1, swapping slot rpos with slot x from
     * RandomUtil.nextIndex. The value placed at rpos is also written to rpos + 256.
     */
    void initPermutation() {
        Random r = new Random(seed);
        int i = 0;
        while (i < 256) {
            permutation[i] = (short) i;
            ++i;
        }
        i = 0;
        while (i < 255) {
            int rpos = 255 - i;
            int x = RandomUtil.nextIndex(r, rpos, (byte) 1);
            short temp = permutation[x];
            permutation[x] = permutation[rpos];
            permutation[rpos + 256] = permutation[rpos] = temp;
            ++i;
        }
        // rpos never reaches 0, so slot 0's mirror at 256 has to be copied after the loop.
        permutation[256] = permutation[0];
    }

    /**
     * Same hash-to-gradient mapping as dotGradient, giving the same result for every input.
     */
    static int dotGradientAlt(int h, int x, int y, int z) {
        int hh = h & 15;
        int u = hh < 8 ? x : y;
        int v = hh < 4 ? y : (hh == 12 || hh == 14 ? x : z);
        return ((hh & 1) == 0 ? u : -u) + ((hh & 2) == 0 ? v : -v);
    }

    /**
     * Emits sx*sy*sz samples in z, y, x order, and every sample runs its octaves from 0 upward, so
     * a subclass can rely on octave 0 arriving first. A size of 0 emits nothing, and a negative
     * size throws NegativeArraySizeException when the arrays are allocated.
     */
    void generate(int sx, int sy, int sz) {
        int[] xCoords = new int[sx];
        int[] yCoords = new int[sy];
        int[] zCoords = new int[sz];
        int i = 0;
        while (i < sx) {
            // Normalised position in [0, 4096): sample i of sx sits at i/sx of the unit range, so
            // the last sample stays below 1.0 and the grid covers exactly one period. For example,
            // sx = 8 and i = 5 give 2560 (0.625).
            xCoords[i] = (i << FRACTION_BITS) / sx;
            ++i;
        }
        i = 0;
        while (i < sy) {
            yCoords[i] = (i << FRACTION_BITS) / sy;
            ++i;
        }
        i = 0;
        while (i < sz) {
            zCoords[i] = (i << FRACTION_BITS) / sz;
            ++i;
        }
        // Runs after the coordinate tables are built and before the first sample, so the subclass
        // output starts fresh on each call.
        resetState();
        int z = 0;
        while (z < sz) {
            int y = 0;
            while (y < sy) {
                int x = 0;
                while (x < sx) {
                    int h;
                    i = 0;
                    while (i < octaveCount) {
                        // h is the octave multiplier in fixed point; multiplier 2 gives 8192.
                        // sxOct is scaleX times that multiplier, the number of lattice cells
                        // across the grid for this octave, and serves as the wrap period below.
                        h = amplitudes[i] << FRACTION_BITS;
                        int sxOct = scaleX * h >> FRACTION_BITS;
                        int syOct = scaleY * h >> FRACTION_BITS;
                        int szOct = scaleZ * h >> FRACTION_BITS;
                        // Lattice coordinate in fixed point: position times multiplier times
                        // scale. For example, scaleX = 2, octave 0, sx = 8, x = 5: 2560 * 4096 >>
                        // 12 = 2560, times 2 is 5120, so cell x0 = 1 with fraction 1024 (0.25).
                        int fx = xCoords[x] * h >> FRACTION_BITS;
                        int fy = yCoords[y] * h >> FRACTION_BITS;
                        int fz = zCoords[z] * h >> FRACTION_BITS;
                        fx *= scaleX;
                        fy *= scaleY;
                        fz *= scaleZ;
                        int x0 = fx >> FRACTION_BITS;
                        int x1 = x0 + 1;
                        x0 &= 255;
                        int y0 = fy >> FRACTION_BITS;
                        int y1 = y0 + 1;
                        y0 &= 255;
                        int z0 = fz >> FRACTION_BITS;
                        int z1 = z0 + 1;
                        z0 &= 255;
                        // On the last cell the far corner wraps to cell 0, so the noise tiles over
                        // the grid. In the example x1 = 2 equals sxOct = 2 and becomes 0, blending
                        // cell 1 with cell 0. Other cells are masked to 0..255 like x0.
                        if (x1 >= sxOct) {
                            x1 = 0;
                        } else {
                            x1 &= 255;
                        }
                        if (y1 >= syOct) {
                            y1 = 0;
                        } else {
                            y1 &= 255;
                        }
                        if (z1 >= szOct) {
                            z1 = 0;
                        } else {
                            z1 &= 255;
                        }
                        // Keeps only the fraction within the cell (0..4095). fadeTable turns it
                        // into the smoothed blend weight, and fx2 = fx - 4096 is the negative
                        // offset from the far corner.
                        fx &= FRACTION_MASK;
                        fy &= FRACTION_MASK;
                        fz &= FRACTION_MASK;
                        int u = fadeTable[fx];
                        int v = fadeTable[fy];
                        int w = fadeTable[fz];
                        int fx2 = fx - FIXED_ONE;
                        int fy2 = fy - FIXED_ONE;
                        int fz2 = fz - FIXED_ONE;
                        // Nested hashing: z picks an offset, y is added and hashed again, and then
                        // x is added to reach the final gradient code. Each sum is at most 255 +
                        // 255, which the doubled table covers.
                        int h0 = permutation[z0];
                        int h1 = permutation[z1];
                        int h00 = permutation[y0 + h0];
                        int h10 = permutation[y1 + h0];
                        int h01 = permutation[y0 + h1];
                        int h11 = permutation[y1 + h1];
                        // Trilinear blend of the eight corner gradients. n0 and n1 blend along x
                        // with u on rows y0 and y1, gx blends those along y with v for plane z0,
                        // and gy repeats the same steps for plane z1.
                        int g00 = dotGradient(permutation[x0 + h00], fx, fy, fz);
                        int g10 = dotGradient(permutation[x1 + h00], fx2, fy, fz);
                        int n0 = g00 + (u * (g10 - g00) >> FRACTION_BITS);
                        int g01 = dotGradient(permutation[x0 + h10], fx, fy2, fz);
                        int g11 = dotGradient(permutation[x1 + h10], fx2, fy2, fz);
                        int n1 = g01 + (u * (g11 - g01) >> FRACTION_BITS);
                        int gx = n0 + (v * (n1 - n0) >> FRACTION_BITS);
                        g00 = dotGradient(permutation[x0 + h01], fx, fy, fz2);
                        g10 = dotGradient(permutation[x1 + h01], fx2, fy, fz2);
                        n0 = g00 + (u * (g10 - g00) >> FRACTION_BITS);
                        g01 = dotGradient(permutation[x0 + h11], fx, fy2, fz2);
                        g11 = dotGradient(permutation[x1 + h11], fx2, fy2, fz2);
                        n1 = g01 + (u * (g11 - g01) >> FRACTION_BITS);
                        int gy = n0 + (v * (n1 - n0) >> FRACTION_BITS);
                        // Blends gx and gy along z with w and hands the result to the subclass
                        // with the octave index; emitSample after the octave loop closes the
                        // sample.
                        applyEnvelopeStep(i, gx + (w * (gy - gx) >> FRACTION_BITS));
                        ++i;
                    }
                    emitSample();
                    ++x;
                }
                ++y;
            }
            ++z;
        }
    }

    /**
     * Same mapping and result as dotGradient.
     */
    static int dotGradientBeta(int h, int x, int y, int z) {
        int hh = h & 15;
        int u = hh < 8 ? x : y;
        int v = hh < 4 ? y : (hh == 12 || hh == 14 ? x : z);
        return ((hh & 1) == 0 ? u : -u) + ((hh & 2) == 0 ? v : -v);
    }

    /**
     * Called once per sample after all its octaves, in z, y, x order.
     */
    abstract void emitSample();

    /**
     * Receives each octave's noise value in fixed point; idx counts from 0 within every sample.
     */
    abstract void applyEnvelopeStep(int idx, int offset);

    abstract void clearState();

    abstract void applyEnvelope(int idx, int offset);

    abstract void rewind();

    abstract void resetOutput();

    /**
     * Same result as initAmplitudes: a fresh array of octaveCount powers of two.
     */
    void buildAmplitudes() {
        amplitudes = new short[octaveCount];
        int i = 0;
        while (i < octaveCount) {
            amplitudes[i] = (short) Math.pow(2.0, i);
            ++i;
        }
    }

    abstract void emitSampleAlt();

    abstract void applyEnvelopeTick(int idx, int offset);

    /**
     * Same steps as generate, including calls to applyEnvelopeStep and emitSample.
     */
    void renderNoiseAlt(int sx, int sy, int sz) {
        int[] xCoords = new int[sx];
        int[] yCoords = new int[sy];
        int[] zCoords = new int[sz];
        int i = 0;
        while (i < sx) {
            xCoords[i] = (i << FRACTION_BITS) / sx;
            ++i;
        }
        i = 0;
        while (i < sy) {
            yCoords[i] = (i << FRACTION_BITS) / sy;
            ++i;
        }
        i = 0;
        while (i < sz) {
            zCoords[i] = (i << FRACTION_BITS) / sz;
            ++i;
        }
        resetState();
        int z = 0;
        while (z < sz) {
            int y = 0;
            while (y < sy) {
                int x = 0;
                while (x < sx) {
                    int h;
                    i = 0;
                    while (i < octaveCount) {
                        h = amplitudes[i] << FRACTION_BITS;
                        int sxOct = scaleX * h >> FRACTION_BITS;
                        int syOct = scaleY * h >> FRACTION_BITS;
                        int szOct = scaleZ * h >> FRACTION_BITS;
                        int fx = xCoords[x] * h >> FRACTION_BITS;
                        int fy = yCoords[y] * h >> FRACTION_BITS;
                        int fz = zCoords[z] * h >> FRACTION_BITS;
                        fx *= scaleX;
                        fy *= scaleY;
                        fz *= scaleZ;
                        int x0 = fx >> FRACTION_BITS;
                        int x1 = x0 + 1;
                        x0 &= 255;
                        int y0 = fy >> FRACTION_BITS;
                        int y1 = y0 + 1;
                        y0 &= 255;
                        int z0 = fz >> FRACTION_BITS;
                        int z1 = z0 + 1;
                        z0 &= 255;
                        if (x1 >= sxOct) {
                            x1 = 0;
                        } else {
                            x1 &= 255;
                        }
                        if (y1 >= syOct) {
                            y1 = 0;
                        } else {
                            y1 &= 255;
                        }
                        if (z1 >= szOct) {
                            z1 = 0;
                        } else {
                            z1 &= 255;
                        }
                        fx &= FRACTION_MASK;
                        fy &= FRACTION_MASK;
                        fz &= FRACTION_MASK;
                        int u = fadeTable[fx];
                        int v = fadeTable[fy];
                        int w = fadeTable[fz];
                        int fx2 = fx - FIXED_ONE;
                        int fy2 = fy - FIXED_ONE;
                        int fz2 = fz - FIXED_ONE;
                        int h0 = permutation[z0];
                        int h1 = permutation[z1];
                        int h00 = permutation[y0 + h0];
                        int h10 = permutation[y1 + h0];
                        int h01 = permutation[y0 + h1];
                        int h11 = permutation[y1 + h1];
                        int g00 = dotGradient(permutation[x0 + h00], fx, fy, fz);
                        int g10 = dotGradient(permutation[x1 + h00], fx2, fy, fz);
                        int n0 = g00 + (u * (g10 - g00) >> FRACTION_BITS);
                        int g01 = dotGradient(permutation[x0 + h10], fx, fy2, fz);
                        int g11 = dotGradient(permutation[x1 + h10], fx2, fy2, fz);
                        int n1 = g01 + (u * (g11 - g01) >> FRACTION_BITS);
                        int gx = n0 + (v * (n1 - n0) >> FRACTION_BITS);
                        g00 = dotGradient(permutation[x0 + h01], fx, fy, fz2);
                        g10 = dotGradient(permutation[x1 + h01], fx2, fy, fz2);
                        n0 = g00 + (u * (g10 - g00) >> FRACTION_BITS);
                        g01 = dotGradient(permutation[x0 + h11], fx, fy2, fz2);
                        g11 = dotGradient(permutation[x1 + h11], fx2, fy2, fz2);
                        n1 = g01 + (u * (g11 - g01) >> FRACTION_BITS);
                        int gy = n0 + (v * (n1 - n0) >> FRACTION_BITS);
                        applyEnvelopeStep(i, gx + (w * (gy - gx) >> FRACTION_BITS));
                        ++i;
                    }
                    emitSample();
                    ++x;
                }
                ++y;
            }
            ++z;
        }
    }

    /**
     * Same shuffle as initPermutation. Each call creates a new Random from seed, so with an
     * unchanged seed it rebuilds the identical table.
     */
    void buildPermutation() {
        Random r = new Random(seed);
        int i = 0;
        while (i < 256) {
            permutation[i] = (short) i;
            ++i;
        }
        i = 0;
        while (i < 255) {
            int rpos = 255 - i;
            int x = RandomUtil.nextIndex(r, rpos, (byte) 1);
            short temp = permutation[x];
            permutation[x] = permutation[rpos];
            permutation[rpos + 256] = permutation[rpos] = temp;
            ++i;
        }
        permutation[256] = permutation[0];
    }

    /**
     * Same result as initAmplitudes.
     */
    void computeAmplitudes() {
        amplitudes = new short[octaveCount];
        int i = 0;
        while (i < octaveCount) {
            amplitudes[i] = (short) Math.pow(2.0, i);
            ++i;
        }
    }

    /**
     * Same shuffle as initPermutation, reseeded on each call.
     */
    void shufflePermutation() {
        Random r = new Random(seed);
        int i = 0;
        while (i < 256) {
            permutation[i] = (short) i;
            ++i;
        }
        i = 0;
        while (i < 255) {
            int rpos = 255 - i;
            int x = RandomUtil.nextIndex(r, rpos, (byte) 1);
            short temp = permutation[x];
            permutation[x] = permutation[rpos];
            permutation[rpos + 256] = permutation[rpos] = temp;
            ++i;
        }
        permutation[256] = permutation[0];
    }

    /**
     * Same result as initAmplitudes.
     */
    void fillAmplitudes() {
        amplitudes = new short[octaveCount];
        int i = 0;
        while (i < octaveCount) {
            amplitudes[i] = (short) Math.pow(2.0, i);
            ++i;
        }
    }

    /**
     * Same mapping and result as dotGradient.
     */
    static int dotGradientGamma(int h, int x, int y, int z) {
        int hh = h & 15;
        int u = hh < 8 ? x : y;
        int v = hh < 4 ? y : (hh == 12 || hh == 14 ? x : z);
        return ((hh & 1) == 0 ? u : -u) + ((hh & 2) == 0 ? v : -v);
    }

    /**
     * The defaults of 4 are overwritten at once by the arguments. seed and octaveCount must be
     * assigned before initAmplitudes and initPermutation, which read them.
     */
    AbstractNoiseGenerator(int seed, int octaves, int sX, int sY, int sZ) {
        scaleX = 4;
        scaleY = 4;
        scaleZ = 4;
        octaveCount = 4;
        this.seed = seed;
        scaleX = sX;
        scaleY = sY;
        scaleZ = sZ;
        octaveCount = octaves;
        initAmplitudes();
        initPermutation();
    }

    /**
     * Same mapping and result as dotGradient.
     */
    static int dotGradientDelta(int h, int x, int y, int z) {
        int hh = h & 15;
        int u = hh < 8 ? x : y;
        int v = hh < 4 ? y : (hh == 12 || hh == 14 ? x : z);
        return ((hh & 1) == 0 ? u : -u) + ((hh & 2) == 0 ? v : -v);
    }

    /**
     * Same result as initAmplitudes.
     */
    void setupAmplitudes() {
        amplitudes = new short[octaveCount];
        int i = 0;
        while (i < octaveCount) {
            amplitudes[i] = (short) Math.pow(2.0, i);
            ++i;
        }
    }

    /**
     * Same shuffle as initPermutation, reseeded on each call.
     */
    void fillPermutation() {
        Random r = new Random(seed);
        int i = 0;
        while (i < 256) {
            permutation[i] = (short) i;
            ++i;
        }
        i = 0;
        while (i < 255) {
            int rpos = 255 - i;
            int x = RandomUtil.nextIndex(r, rpos, (byte) 1);
            short temp = permutation[x];
            permutation[x] = permutation[rpos];
            permutation[rpos + 256] = permutation[rpos] = temp;
            ++i;
        }
        permutation[256] = permutation[0];
    }

    /**
     * Same mapping and result as dotGradient.
     */
    static int dotGradientEpsilon(int h, int x, int y, int z) {
        int hh = h & 15;
        int u = hh < 8 ? x : y;
        int v = hh < 4 ? y : (hh == 12 || hh == 14 ? x : z);
        return ((hh & 1) == 0 ? u : -u) + ((hh & 2) == 0 ? v : -v);
    }

    /**
     * Fixed-point fade curve t^3 * (6t^2 - 15t + 10) with 12 fraction bits.
     */
    static final int computeFade(int t) {
        // Worked value for t = 2048 (0.5): t^3 gives 512, and 40960 + ((12288 - 61440) * 2048 >>
        // 12) gives 16384. Then 512 * 16384 >> 12 = 2048, which is 0.5 again; t = 0 gives 0.
        return (t * (t * t >> FRACTION_BITS) >> FRACTION_BITS) * (40960 + ((t * 6 - 61440) * t >> FRACTION_BITS)) >> FRACTION_BITS;
    }

    /**
     * Called at the start of generate and renderNoiseAlt, before any sample.
     */
    abstract void resetState();

    /**
     * Same shuffle as initPermutation, reseeded on each call.
     */
    void seedPermutation() {
        Random r = new Random(seed);
        int i = 0;
        while (i < 256) {
            permutation[i] = (short) i;
            ++i;
        }
        i = 0;
        while (i < 255) {
            int rpos = 255 - i;
            int x = RandomUtil.nextIndex(r, rpos, (byte) 1);
            short temp = permutation[x];
            permutation[x] = permutation[rpos];
            permutation[rpos + 256] = permutation[rpos] = temp;
            ++i;
        }
        permutation[256] = permutation[0];
    }
}
