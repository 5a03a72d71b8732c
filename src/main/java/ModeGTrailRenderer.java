/**
 * Runs each curve in a given time, in seconds, easing in at the start and out at the end.
 */
public class ModeGTrailRenderer extends SplineTrailRenderer {
    float[] durations;
    float elapsed;

    ModeGTrailRenderer(MovementController controller) {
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
        clearState();
    }

    @Override
    float integrate(float length, float speed, float dt, int ignored) {
        float duration = durations == null || durations.length == 0 ? 0.0f : durations[Math.min(currentIndex * 163136937, durations.length - 1)];
        if (duration <= 0.0f) {
            return length;
        }
        float before = ease(elapsed / duration);
        elapsed += dt;
        float after = ease(elapsed / duration);
        return (after - before) * length;
    }

    /**
     * Smoothstep of t clamped to 0..1: 0 at 0, 0.5 at 0.5, 1 at 1, with zero slope at both ends.
     */
    static float ease(float t) {
        if (t >= 1.0f) {
            return 1.0f;
        }
        return t * t * (3.0f - 2.0f * t);
    }

    @Override
    float integrateStep(float length, float speed, float dt) {
        return integrate(length, speed, dt, 0);
    }

    @Override
    void clearState() {
        elapsed = 0.0f;
    }

    @Override
    void onSegmentChange(int ignored) {
        clearState();
    }

    @Override
    void readHeader(PacketBuffer serializer, int count) {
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
