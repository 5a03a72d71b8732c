/**
 * Moves along each curve at a constant speed, in units per second, given per curve.
 */
public class ModeCTrailRenderer extends SplineTrailRenderer {
    float[] speeds;

    ModeCTrailRenderer(MovementController controller) {
        super(controller);
    }

    /**
     * One float per curve after the curves and delays: the speed of that curve.
     */
    @Override
    void readSegmentData(PacketBuffer serializer, int count, byte tag) {
        speeds = new float[count];
        for (int index = 0; index < count; index++) {
            speeds[index] = serializer.readFloatB(-1401544763);
        }
        clearState();
    }

    @Override
    float integrate(float length, float speed, float dt, int ignored) {
        float rate = speeds == null || speeds.length == 0 ? 0.0f : speeds[Math.min(currentIndex * 163136937, speeds.length - 1)];
        // A curve without a usable speed is finished at once.
        if (rate <= 0.0f) {
            return length;
        }
        return rate * dt;
    }

    @Override
    float integrateStep(float length, float speed, float dt) {
        return integrate(length, speed, dt, 0);
    }

    @Override
    void clearState() {
        // Constant speed keeps no state between sub-steps.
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
