/**
 * Starts each curve at rest and speeds up at a given acceleration, in units per second squared.
 */
public class ModeFTrailRenderer extends SplineTrailRenderer {
    /**
     * One acceleration per curve. An index past the end uses the last entry, and a null or empty
     * array counts as zero.
     */
    float[] accelerations;
    /**
     * Speed carried from step to step within a curve. It is set back to 0 on a new curve or new
     * data, so each curve starts at rest.
     */
    float velocity;

    ModeFTrailRenderer(MovementController controller) {
        super(controller);
    }

    /**
     * One float per curve after the curves and delays: the acceleration on that curve.
     */
    @Override
    void readSegmentData(PacketBuffer serializer, int count, byte tag) {
        accelerations = new float[count];
        for (int index = 0; index < count; index++) {
            accelerations[index] = serializer.readFloatB(-1401544763);
        }
        clearState();
    }

    @Override
    float integrate(float length, float speed, float dt, int ignored) {
        float acceleration = accelerations == null || accelerations.length == 0 ? 0.0f : accelerations[Math.min(currentIndex * 163136937, accelerations.length - 1)];
        // A zero or negative acceleration returns the whole length, so the curve ends in one step.
        if (acceleration <= 0.0f) {
            return length;
        }
        // The speed is raised before the distance is taken. With acceleration 4 and dt 0.5, the
        // steps cover 1 and then 2, so 3 after one second.
        velocity += acceleration * dt;
        return velocity * dt;
    }

    @Override
    float integrateStep(float length, float speed, float dt) {
        return integrate(length, speed, dt, 0);
    }

    @Override
    void clearState() {
        // The next curve starts again at rest.
        velocity = 0.0f;
    }

    @Override
    void onSegmentChange(int ignored) {
        // Called when the current curve changes, so speed from the last curve does not carry over.
        clearState();
    }

    @Override
    void readHeader(PacketBuffer serializer, int count) {
        // All five read entry points read the same one float per curve and reset the speed.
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
