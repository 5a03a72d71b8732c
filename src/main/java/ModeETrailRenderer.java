/**
 * Runs each curve in a given time, in seconds, at an even pace.
 */
public class ModeETrailRenderer extends SplineTrailRenderer {
    /**
     * One time per curve. A curve index past the end uses the last entry, and a null or empty
     * array counts as zero.
     */
    float[] durations;

    ModeETrailRenderer(MovementController controller) {
        super(controller);
    }

    /**
     * One float per curve after the curves and delays: the time that curve takes.
     */
    @Override
    void readSegmentData(PacketBuffer serializer, int count, byte tag) {
        durations = new float[count];
        for (int index = 0; index < count; index++) {
            durations[index] = serializer.readFloatB(-1401544763);
        }
        // Kept so the reads follow the same order as the other spline modes, even though there is
        // no state to clear.
        clearState();
    }

    @Override
    float integrate(float length, float speed, float dt, int ignored) {
        float duration = durations == null || durations.length == 0 ? 0.0f : durations[Math.min(currentIndex * 163136937, durations.length - 1)];
        // A zero or negative time returns the whole length, so the curve ends in one step.
        if (duration <= 0.0f) {
            return length;
        }
        // Worked example: a length of 30 over 2 seconds with a dt of 0.5 covers 7.5 per step, so
        // the curve takes four steps.
        return length / duration * dt;
    }

    @Override
    float integrateStep(float length, float speed, float dt) {
        // Sub-steps use the same even pace as full steps.
        return integrate(length, speed, dt, 0);
    }

    @Override
    void clearState() {
        // An even pace keeps no state between sub-steps.
    }

    @Override
    void onSegmentChange(int ignored) {
        // Switching curves needs no reset, because the pace depends only on the current curve's
        // time.
        clearState();
    }

    @Override
    void readHeader(PacketBuffer serializer, int count) {
        // All five read entry points read the same one float per curve.
        readSegmentData(serializer, count, (byte) 0);
    }

    @Override
    void readPathData(PacketBuffer serializer, int count) {
        readSegmentData(serializer, count, (byte) 0);
    }

    @Override
    void readExtra(PacketBuffer serializer, int count) {
        readSegmentData(serializer, count, (byte) 0);
    }

    @Override
    void readAttributes(PacketBuffer serializer, int count) {
        readSegmentData(serializer, count, (byte) 0);
    }

    @Override
    void readProperties(PacketBuffer serializer, int count) {
        readSegmentData(serializer, count, (byte) 0);
    }
}
