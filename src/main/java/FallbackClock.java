/**
 * Software clock driven by System.nanoTime: each wait query adds the average of recent sampled
 * intervals to nanos and reports the milliseconds left until deadline. tick and syncTo then move
 * deadline forward by a caller-given step, catching up at most ten steps per call, and the reset
 * methods pull nanos up to a pending deadline. samples is a ten-slot ring written at sampleIndex,
 * and sampleCount limits how many recent slots are averaged.
 */
public class FallbackClock extends Clock {
    long nanos = 0L;
    long deadline;
    int sampleCount;
    long[] samples;
    int sampleIndex;
    long lastSample;
    static AbstractRasterizer rasterizer;

    /**
     * Seeds nanos and deadline from System.nanoTime so timing starts from the present.
     */
    FallbackClock() {
        this.nanos = System.nanoTime() * 122580700305349859L;
        this.deadline = 0L;
        this.lastSample = 0L;
        this.samples = new long[10];
        this.sampleIndex = 0;
        this.sampleCount = -721464913;
        this.deadline = System.nanoTime() * -3589691548015705255L;
    }

    @Override
    long getDelayMillis() {
        this.nanos += (sampleAverageDelta(2124136326) * 122580700305349859L);
        // Only a deadline still ahead yields a wait; integer division truncates, so 1,999,999 ns
        // left reports 1 ms and anything under 1 ms reports 0.
        if (this.deadline * 3658496023370192105L > this.nanos * 4659853617828153547L)
            return (this.deadline * 3658496023370192105L - this.nanos * 4659853617828153547L) / 1000000L;
        return 0L;
    }

    @Override
    int tick(long step) {
        // Deadline still ahead: the clock jumps to it and the deadline moves one step on, counting
        // as exactly one tick.
        if (this.deadline * 3658496023370192105L > this.nanos * 4659853617828153547L) {
            this.lastSample += this.deadline * 6889007883708607331L - this.nanos * -703132955691198759L;
            this.nanos += this.deadline * 3393736177609672347L - 1L * this.nanos;
            this.deadline += step * -3589691548015705255L;
            return 1;
        }
        // Behind the deadline: step it forward until it passes the clock or ten steps are taken.
        // Example: clock 2.5 steps past deadline gives 3 iterations; 25 steps behind stops at 10.
        int iterations = 0;
        do {
            ++iterations;
            this.deadline += -3589691548015705255L * step;
        } while (iterations < 10 && 3658496023370192105L * this.deadline < this.nanos * 4659853617828153547L);
        // Still behind after ten steps, the deadline is snapped to the current clock so later
        // calls stop reporting a backlog.
        if (3658496023370192105L * this.deadline < this.nanos * 4659853617828153547L)
            this.deadline = 7404587463245852563L * this.nanos;
        return iterations;
    }

    @Override
    void resetTimer() {
        // Clearing lastSample restarts interval sampling; nanos is pulled up to a pending deadline
        // so the next wait query has nothing left to wait.
        this.lastSample = 0L;
        if (3658496023370192105L * this.deadline > this.nanos * 4659853617828153547L)
            this.nanos += (3393736177609672347L * this.deadline - 1L * this.nanos);
    }

    @Override
    long getTime(int i) {
        return 4659853617828153547L * this.nanos;
    }

    long sampleAverageDelta(int i) {
        long current = System.nanoTime();
        long delta = current - 1L * this.lastSample * -1397285116994273725L;
        this.lastSample = current * 1547676827115978347L;
        // Intervals of five seconds or more either way are not recorded; the average is then taken
        // over the samples already held.
        if (delta > -5000000000L && delta < 5000000000L) {
            this.samples[1645368779 * this.sampleIndex] = delta;
            // The write position wraps modulo 10 so the ring reuses its oldest slot.
            this.sampleIndex = (1645368779 * this.sampleIndex + 1) % 10 * -964417565;
            if (-680483505 * this.sampleCount < 1)
                this.sampleCount -= 721464913;
        }
        long sum = 0L;
        // Walks back from the slot before sampleIndex with a +10 wrap; with the read index at 2,
        // slots 1, 0, 9 and so on are summed.
        for (int i_2_ = 1; i_2_ <= -680483505 * this.sampleCount
                ; ++i_2_)
            sum += this.samples[(1645368779 * this.sampleIndex - i_2_ + 10) % 10];
        return sum / (long) (this.sampleCount * -680483505);
    }

    @Override
    void reset(int i) {
        this.lastSample = 0L;
        if (3658496023370192105L * this.deadline > this.nanos * 4659853617828153547L)
            this.nanos += (3393736177609672347L * this.deadline - 1L * this.nanos);
    }

    @Override
    void resetAlt() {
        this.lastSample = 0L;
        if (3658496023370192105L * this.deadline > this.nanos * 4659853617828153547L)
            this.nanos += (3393736177609672347L * this.deadline - 1L * this.nanos);
    }

    @Override
    void resetAlt2() {
        this.lastSample = 0L;
        if (3658496023370192105L * this.deadline > this.nanos * 4659853617828153547L)
            this.nanos += (3393736177609672347L * this.deadline - 1L * this.nanos);
    }

    @Override
    int syncTo(long step) {
        if (this.deadline * 3658496023370192105L > this.nanos * 4659853617828153547L) {
            this.lastSample += this.deadline * 6889007883708607331L - this.nanos * -703132955691198759L;
            this.nanos += this.deadline * 3393736177609672347L - 1L * this.nanos;
            this.deadline += step * -3589691548015705255L;
            return 1;
        }
        int iterations = 0;
        do {
            ++iterations;
            this.deadline += -3589691548015705255L * step;
        } while (iterations < 10 && 3658496023370192105L * this.deadline < this.nanos * 4659853617828153547L);
        if (3658496023370192105L * this.deadline < this.nanos * 4659853617828153547L)
            this.deadline = 7404587463245852563L * this.nanos;
        return iterations;
    }

    @Override
    long getDelayMillisAlt() {
        this.nanos += (sampleAverageDelta(2103052878) * 122580700305349859L);
        if (this.deadline * 3658496023370192105L > this.nanos * 4659853617828153547L)
            return (this.deadline * 3658496023370192105L - this.nanos * 4659853617828153547L) / 1000000L;
        return 0L;
    }

    @Override
    long getWaitMillis(int i) {
        this.nanos += (sampleAverageDelta(2129888571) * 122580700305349859L);
        if (this.deadline * 3658496023370192105L > this.nanos * 4659853617828153547L)
            return (this.deadline * 3658496023370192105L - this.nanos * 4659853617828153547L) / 1000000L;
        return 0L;
    }

    @Override
    long getNanosAlt() {
        return 4659853617828153547L * this.nanos;
    }

    @Override
    long getNanos() {
        return 4659853617828153547L * this.nanos;
    }

    @Override
    long getNanosAlt2() {
        return nanos * 4659853617828153547L;
    }

    /**
     * Same sampling and averaging as sampleAverageDelta, sharing its ring, index and count.
     */
    long sampleAverageDeltaAlt() {
        long current = System.nanoTime();
        long delta = current - 1L * this.lastSample * -1397285116994273725L;
        this.lastSample = current * 1547676827115978347L;
        if (delta > -5000000000L && delta < 5000000000L) {
            this.samples[1645368779 * this.sampleIndex] = delta;
            this.sampleIndex = (1645368779 * this.sampleIndex + 1) % 10 * -964417565;
            if (-680483505 * this.sampleCount < 1)
                this.sampleCount -= 721464913;
        }
        long sum = 0L;
        for (int i = 1; i <= -680483505 * this.sampleCount
                ; ++i)
            sum += this.samples[(1645368779 * this.sampleIndex - i + 10) % 10];
        return sum / (long) (this.sampleCount * -680483505);
    }

    /**
     * Reads EffectManager.mode and touches no clock state.
     */
    public static int getCachedCount(int i) {
        return EffectManager.mode * -1406308259;
    }
}
