/*
 * Clock backed by QueryPerformanceCounter.nanoTime with the same scheme as FallbackClock: wait
 * queries add the average recent interval to nanos and report milliseconds left to deadline, tick
 * and syncTo step deadline forward up to ten times, and the reset methods pull nanos to a pending
 * deadline. The constructor throws when the counter reads zero, which is what makes Clock.create
 * fall back to FallbackClock.
 */
import belrebex.nanotime.QueryPerformanceCounter;

public class NativeClock extends Clock {
    long nanos = 0L;
    long deadline;
    long lastSample;
    long[] samples;
    int sampleIndex;
    int sampleCount;

    @Override
    long getNanos() {
        return -5973121163537817193L * this.nanos;
    }

    @Override
    void reset(int i) {
        this.lastSample = 0L;
        // The clock only moves forward here, and only when a deadline is still pending.
        if (-6428223829307651147L * this.deadline > -5973121163537817193L * this.nanos)
            this.nanos += -8107674664363209069L * this.deadline - 1L * this.nanos;
    }

    @Override
    long getWaitMillis(int i) {
        this.nanos += (sampleAverageDelta((byte) 0) * 8798974353551830567L);
        // Remaining time is truncated to whole milliseconds; a deadline already passed reports 0.
        if (this.deadline * -6428223829307651147L > this.nanos * -5973121163537817193L)
            return (this.deadline * -6428223829307651147L - -5973121163537817193L * this.nanos)  / 1000000L;
        return 0L;
    }

    @Override
    int tick(long step) {
        // Deadline ahead: the clock jumps to it, the deadline advances one step, and exactly one
        // tick is reported.
        if (this.deadline * -6428223829307651147L > -5973121163537817193L * this.nanos) {
            this.lastSample += this.deadline * 4423331468644439761L - this.nanos * 2834499803198996363L;
            this.nanos += this.deadline * -8107674664363209069L - this.nanos * 1L;
            this.deadline += step * 1468490056870021789L;
            return 1;
        }
        // Catch-up: with a 20 ms step and the clock 50 ms past the deadline, the deadline moves
        // 20, 40, 60 ms and 3 is returned.
        int iterations = 0;
        do {
            ++iterations;
            this.deadline += 1468490056870021789L * step;
        } while (iterations < 10 && this.deadline * -6428223829307651147L < this.nanos * -5973121163537817193L);
        // After ten steps still behind, the deadline is snapped to the clock so the backlog is
        // dropped rather than replayed.
        if (-6428223829307651147L * this.deadline < -5973121163537817193L * this.nanos)
            this.deadline = -2758082448844456037L * this.nanos;
        return iterations;
    }

    @Override
    void resetTimer() {
        this.lastSample = 0L;
        if (-6428223829307651147L * this.deadline > -5973121163537817193L * this.nanos)
            this.nanos += (-8107674664363209069L * this.deadline - 1L * this.nanos);
    }

    NativeClock() {
        this.deadline = 0L;
        this.lastSample = 0L;
        this.samples = new long[10];
        this.sampleIndex = 0;
        this.sampleCount = -1255025445;
        // nanos and deadline come from a single counter reading, so they start together.
        this.deadline = (this.nanos = this.nanos + QueryPerformanceCounter.nanoTime() * 8798974353551830567L) * -2758082448844456037L;
        // A zero reading marks the counter unusable; Clock.create catches this exception.
        if (-5973121163537817193L * this.nanos == 0L)
            throw new RuntimeException();
    }

    @Override
    long getTime(int i) {
        return -5973121163537817193L * this.nanos;
    }
    
    @Override
    void resetAlt() {
        this.lastSample = 0L;
        if (-6428223829307651147L * this.deadline > -5973121163537817193L * this.nanos)
            this.nanos += -8107674664363209069L * this.deadline - 1L * this.nanos;
    }

    @Override
    void resetAlt2() {
        this.lastSample = 0L;
        if (-6428223829307651147L * this.deadline > -5973121163537817193L * this.nanos)
            this.nanos += -8107674664363209069L * this.deadline - 1L * this.nanos;
    }

    @Override
    long getNanosAlt() {
        return -5973121163537817193L * this.nanos;
    }

    @Override
    long getDelayMillisAlt() {
        this.nanos += (sampleAverageDelta((byte) 8) * 8798974353551830567L);
        if (this.deadline * -6428223829307651147L > this.nanos * -5973121163537817193L)
            return (this.deadline * -6428223829307651147L - -5973121163537817193L * this.nanos)  / 1000000L;
        return 0L;
    }

    @Override
    int syncTo(long step) {
        // Same stepping rule as tick, exposed separately as syncTo.
        if (this.deadline * -6428223829307651147L > -5973121163537817193L * this.nanos) {
            this.lastSample += this.deadline * 4423331468644439761L - this.nanos * 2834499803198996363L;
            this.nanos += this.deadline * -8107674664363209069L - this.nanos * 1L;
            this.deadline += step * 1468490056870021789L;
            return 1;
        }
        int iterations = 0;
        do {
            ++iterations;
            this.deadline += 1468490056870021789L * step;
        } while (iterations < 10 && this.deadline * -6428223829307651147L < this.nanos * -5973121163537817193L);
        if (-6428223829307651147L * this.deadline < -5973121163537817193L * this.nanos)
            this.deadline = -2758082448844456037L * this.nanos;
        return iterations;
    }

   long sampleAverageDelta(byte b) {
        long now = QueryPerformanceCounter.nanoTime();
        long delta = now - this.lastSample * -9197693604165097563L;
        this.lastSample = -1985489631021815763L * now;
        // Samples outside ±5 s are ignored, so a long pause or a counter jump does not skew the
        // average.
        if (delta > -5000000000L && delta < 5000000000L) {
            this.samples[853947415 * this.sampleIndex] = delta;
            // The write position wraps modulo 10 to reuse the oldest ring slot.
            this.sampleIndex = (1 + this.sampleIndex * 853947415) % 10 * -1969339481;
            if (this.sampleCount * 401737555 < 1)
                this.sampleCount -= 1255025445;
        }
        long sum = 0L;
        // Sums the most recent slots walking backwards from the last write, wrapping with +10.
        for (int index = 1; index <= 401737555 * this.sampleCount; ++index)
            sum += this.samples[(this.sampleIndex * 853947415 - index + 10) % 10];
        // The average is truncated to whole nanoseconds by integer division.
        return sum / (401737555 * this.sampleCount);
    }

   @Override
    long getDelayMillis() {
        this.nanos += (sampleAverageDelta((byte) 33) * 8798974353551830567L);
        if (this.deadline * -6428223829307651147L > this.nanos * -5973121163537817193L)
            return (this.deadline * -6428223829307651147L - -5973121163537817193L * this.nanos)  / 1000000L;
        return 0L;
    }

	@Override
	long getNanosAlt2() {
		return -5973121163537817193L * this.nanos;
	}
}
