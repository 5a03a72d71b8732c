/**
 * Moves a point along a chain of spline curves over time and aims a view matrix from the movement
 * controller's solver position at that point. curves, delays and tags are parallel arrays, filled
 * either by the append methods or by the load methods, which read a count, then a curve and a
 * delay for each segment, and finally hand off to readSegmentData. The advance methods first spend
 * a segment's delay, then use the subclass's integrate to get a per-step speed that accumulateTime
 * adds to distance, switching curves and calling onSegmentChange at each curve end. Position
 * queries and render methods sample the current curve at distance, so a path must be set before
 * they run.
 */
public abstract class SplineTrailRenderer extends AbstractTrailRenderer {

    /**
     * The append and load methods give curves, delays and tags the same length, and entry i of
     * each array describes one segment.
     */
    SplineCurve[] curves;
    /**
     * Holds the value returned by the last integrate call. It is fed back into the next call and
     * reset to 0 when a new curve starts or segments are loaded.
     */
    float speed;
    /**
     * Every array access derives its slot from this value; each load method resets it to 0.
     */
    int currentIndex = 0;
    /**
     * Arc length travelled along the current curve. The accumulate and advance helpers clamp it to
     * the curve's total length, and it restarts at 0 on each curve change.
     */
    float distance = 0;
    /**
     * A per-segment wait, in the same units as dt, that is spent before the segment's curve moves.
     * A slot reaches 0 once it has been waited out and is never refilled by the advance methods.
     */
    float[] delays;
    /**
     * Filled by the append methods. The load methods allocate it at the read count but write no
     * entries themselves.
     */
    int[] tags;

    @Override
    public void advance(float dt, short extra) {
        SplineCurve curve = curves[currentIndex * 163136937];
        // A pending delay on the current segment is spent first. With delay 0.5 and dt 0.2, the
        // delay drops to 0.3 and nothing moves; with dt 0.8, the delay is cleared and the
        // remaining 0.3 goes to movement.
        if (delays[currentIndex * 163136937] > 0f) {
            if (delays[currentIndex * 163136937] >= dt) {
                delays[currentIndex * 163136937] -= dt;
                return;
            }

            dt -= delays[currentIndex * 163136937];
            delays[currentIndex * 163136937] = 0f;
        }

        // Fixed integration step; a longer dt is split into slices no larger than this.
        float step = 1f / ByteReader.getMillisPerCycle(506410277);

        while (dt > 0f) {
            float totalLength = curve.getTotalLength();

            // At the end of a curve, one of three things happens: movement stops (last slot), part
            // of the next segment's delay is waited out, or the curves switch.
            if (distance >= totalLength) {
                // On the last curve the leftover dt is dropped, so distance stays at the end and
                // every later call returns here again.
                if (curves.length == currentIndex * 163136937 + 1) {
                    return;
                }

                // When the next delay covers all of dt, the delay is only reduced. The current
                // curve stays selected until a later call outlasts that delay.
                if (delays[currentIndex * 163136937 + 1] >= dt) {
                    delays[currentIndex * 163136937 + 1] -= dt;
                    return;
                }

                // moves on to the next segment
                currentIndex -= 27709799;
                // dt is reduced by the delay of the segment now selected, and that slot is zeroed
                // so it is not waited for again.
                dt -= delays[currentIndex * 163136937];
                delays[currentIndex * 163136937] = 0f;

                // The hook runs before the reset below, so it sees the new index together with the
                // previous curve's final distance and speed.
                onSegmentChange(-1986860327);

                distance = 0f;
                speed = 0f;

                curve = curves[currentIndex * 163136937];
                totalLength = curve.getTotalLength();
            }


            // Each pass integrates a slice of min(dt, step) but always subtracts a full step. With
            // step 0.25 and dt 0.6, the slices are 0.25, 0.25 and 0.1, and dt ends at -0.15, which
            // ends both loops.
            while (dt > 0f && distance < totalLength) {
                speed = integrate(totalLength, speed, Math.min(dt, step), -231856521);

                dt -= step;
                // Adds the integrated speed to distance, clamped at totalLength. Reaching the
                // clamp ends this loop, and the outer loop then handles the curve end.
                accumulateTime(speed, totalLength, -1578947970);
            }
        }
    }

    /**
     * Same algorithm and state changes as advance; only the int arguments passed to integrate and
     * onSegmentChange differ.
     */
    @Override
    public void advanceBy(float dt) {
        SplineCurve desc = curves[currentIndex * 163136937];
        if (delays[currentIndex * 163136937] > 0f) {
            if (delays[currentIndex * 163136937] >= dt) {
                delays[currentIndex * 163136937] -= dt;
                return;
            }

            dt -= delays[currentIndex * 163136937];
            delays[currentIndex * 163136937] = 0f;
        }

        float step = 1f / ByteReader.getMillisPerCycle(506410277);

        while (dt > 0f) {
            float length = desc.getTotalLength();

            if (distance >= length) {
                if (curves.length == currentIndex * 163136937 + 1) {
                    return;
                }

                if (delays[currentIndex * 163136937 + 1] >= dt) {
                    delays[currentIndex * 163136937 + 1] -= dt;
                    return;
                }

                // moves on to the next segment
                currentIndex -= 27709799;
                dt -= delays[currentIndex * 163136937];
                delays[currentIndex * 163136937] = 0f;

                onSegmentChange(-1001670454);

                distance = 0f;
                speed = 0f;

                desc = curves[currentIndex * 163136937];
                length = desc.getTotalLength();
            }

            while (dt > 0f && distance < length) {
                speed = integrate(length, speed, Math.min(dt, step), 506247680);

                dt -= step;
                accumulateTime(speed, length, -1815724958);
            }
        }
    }

    /**
     * Subclass-defined motion rule: given the curve length, the previous speed and a time slice,
     * it returns the next speed, which the advance methods add directly to distance.
     */
    abstract float integrate(float length, float speed, float dt, int ignored);

    abstract float integrateStep(float length, float speed, float dt);

    /**
     * Eye and target are the controller's solver position and the current curve sample. Both are
     * shifted by the x/z offsets and have y negated before the view matrix is built, and trailT
     * rolls the up vector about the view direction.
     */
    @Override
    public void renderOrigin(FileBlock fileBlock, Matrix3x4 m, int offsetX, int offsetZ, float trailT) {
        double[] pos = movementController.getSolverVector(1417478857);

        pos[0] -= offsetX;
        pos[2] -= offsetZ;
        double[] samplePos =  getCurrentSample(-263353268);
        samplePos[0] -= offsetX;
        samplePos[2] -= offsetZ;

        pos[1] *= -1.0D;
        samplePos[1] *= -1.0D;

        // forward is the unit direction from eye to target, and the axis-angle quaternion around
        // it by trailT supplies the roll.
        Vector3 forward = Vector3.create();
        forward.x = (float) (samplePos[0] - pos[0]);
        forward.y = (float) (samplePos[1] - pos[1]);
        forward.z = (float) (samplePos[2] - pos[2]);
        forward.normalize();

        Quaternion quaternion = new Quaternion();
        quaternion.setFromAxisAngle(forward, trailT);
        Vector3 upOrig = Vector3.of(0f, 1f, 0f);
        // Crossing twice makes world up perpendicular to forward. When forward is vertical, both
        // cross products are zero and up has no direction.
        Vector3 right = Vector3.cross(forward, upOrig);
        Vector3 up = Vector3.cross(right, forward);
        up.rotate(quaternion);
        m.setLookAt(pos[0], pos[1], pos[2], samplePos[0], samplePos[1], samplePos[2], up.x, up.y, up.z);
        up.release();
    }

    /**
     * The first call creates one-element arrays. Later calls copy all three arrays into ones a
     * slot longer and write the new entry last, keeping them parallel. Each append copies every
     * existing entry and leaves currentIndex, distance and speed unchanged.
     */
    public void addSegment(SplineCurve curve, int tag, float delay) {
        if (this.curves == null) {
            this.curves = new SplineCurve[] { curve };
            this.delays = new float[] { delay };
            this.tags = new int[] { tag };
        } else {
            SplineCurve[] curves2 = new SplineCurve[curves.length + 1];
            float[] floats = new float[curves.length + 1];
            int[] ints = new int[curves.length + 1];
            System.arraycopy(curves, 0, curves2, 0, curves.length);
            System.arraycopy(delays, 0, floats, 0, curves.length);
            System.arraycopy(tags, 0, ints, 0, curves.length);
            curves = curves2;
            delays = floats;
            tags = ints;
            curves[curves.length - 1] = curve;
            delays[delays.length - 1] = delay;
            tags[tags.length - 1] = tag;
        }
    }

    /**
     * Identical to addSegment.
     */
    public void pushSegment(SplineCurve curve, int tag, float delay) {
        if (this.curves == null) {
            this.curves = new SplineCurve[] { curve };
            this.delays = new float[] { delay };
            this.tags = new int[] { tag };
        } else {
            SplineCurve[] curves2 = new SplineCurve[curves.length + 1];
            float[] floats = new float[curves.length + 1];
            int[] ints = new int[curves.length + 1];
            System.arraycopy(curves, 0, curves2, 0, curves.length);
            System.arraycopy(delays, 0, floats, 0, curves.length);
            System.arraycopy(tags, 0, ints, 0, curves.length);
            curves = curves2;
            delays = floats;
            tags = ints;
            curves[curves.length - 1] = curve;
            delays[delays.length - 1] = delay;
            tags[tags.length - 1] = tag;
        }
    }

    /**
     * Identical to addSegment, so the new segment also goes at the end.
     */
    public void insertSegment(SplineCurve curve, int tag, float delay) {
        if (this.curves == null) {
            this.curves = new SplineCurve[] { curve };
            this.delays = new float[] { delay };
            this.tags = new int[] { tag };
        } else {
            SplineCurve[] curves2 = new SplineCurve[curves.length + 1];
            float[] floats = new float[curves.length + 1];
            int[] ints = new int[curves.length + 1];
            System.arraycopy(curves, 0, curves2, 0, curves.length);
            System.arraycopy(delays, 0, floats, 0, curves.length);
            System.arraycopy(tags, 0, ints, 0, curves.length);
            curves = curves2;
            delays = floats;
            tags = ints;
            curves[curves.length - 1] = curve;
            delays[delays.length - 1] = delay;
            tags[tags.length - 1] = tag;
        }
    }

    /**
     * getFirstPosition, getPositionSample, getMidPosition, getStartOffset and getEndPosition all
     * return getCurrentPosition's result, whatever byte they pass.
     */
    @Override
    public Vector3 getFirstPosition(int ignored) {
        return getCurrentPosition((byte) -20);
    }

    @Override
    public Vector3 getPositionSample() {
        return getCurrentPosition((byte) 78);
    }

    @Override
    public Vector3 getMidPosition() {
        return getCurrentPosition((byte) 38);
    }

    /**
     * Samples the current curve at distance and narrows each double coordinate to float in a new
     * Vector3. curves must be non-null and the current slot in range; hasPath checks only that
     * curves is non-null and non-empty.
     */
    @Override
    public Vector3 getCurrentPosition(byte ignored) {
        Vector3 vector3 = Vector3.create();
        double[] sample = curves[currentIndex * 163136937].pointAtLength(distance);
        vector3.x = (float) sample[0];
        vector3.y = (float) sample[1];
        vector3.z = (float) sample[2];
        return vector3;
    }

    /**
     * Returns the raw double sample at distance; the render methods shift and negate the returned
     * array's entries in place.
     */
    double[] getLastSample() {
        return curves[currentIndex * 163136937].pointAtLength(distance);
    }

    double[] getCurrentSample(int ignored) {
        return curves[currentIndex * 163136937].pointAtLength(distance);
    }

    /**
     * Only the upper bound is enforced. Distance 9.5 plus 1.0 with totalLength 10 becomes 10,
     * while a negative increment is added without a lower clamp.
     */
    void accumulateTime(float dt, float totalLength, int ignored) {
        distance += dt;
        if (distance > totalLength) distance = totalLength;
    }

    /**
     * False for null or empty curves, as after loading a count of 0. hasSegments, hasData, isReady
     * and isPathSet return the same test.
     */
    @Override
    public boolean hasPath() {
        return curves != null && curves.length > 0;
    }

    @Override
    public boolean hasSegments() {
        return curves != null && curves.length > 0;
    }

    /**
     * Same sample as getCurrentPosition, and getTailPosition is identical.
     */
    @Override
    public Vector3 getLeadPosition() {
        Vector3 vector3 = Vector3.create();
        double[] sample = curves[currentIndex * 163136937].pointAtLength(distance);
        vector3.x = (float) sample[0];
        vector3.y = (float) sample[1];
        vector3.z = (float) sample[2];
        return vector3;
    }

    @Override
    public Vector3 getTailPosition() {
        Vector3 vector3 = Vector3.create();
        double[] sample = curves[currentIndex * 163136937].pointAtLength(distance);
        vector3.x = (float) sample[0];
        vector3.y = (float) sample[1];
        vector3.z = (float) sample[2];
        return vector3;
    }

    /**
     * Same computation as renderOrigin; the extra argument does not affect the matrix.
     */
    @Override
    public void render(FileBlock fileBlock, Matrix3x4 m, int offsetX, int offsetZ, float trailT, int extra) {
        double[] pos = movementController.getSolverVector(782001218);

        pos[0] -= offsetX;
        pos[2] -= offsetZ;
        double[] samplePos = getCurrentSample(-263353268);
        samplePos[0] -= offsetX;
        samplePos[2] -= offsetZ;

        pos[1] *= -1.0D;
        samplePos[1] *= -1.0D;

        Vector3 forward = Vector3.create();
        forward.x = (float) (samplePos[0] - pos[0]);
        forward.y = (float) (samplePos[1] - pos[1]);
        forward.z = (float) (samplePos[2] - pos[2]);
        forward.normalize();

        Quaternion quaternion = new Quaternion();
        quaternion.setFromAxisAngle(forward, trailT);
        Vector3 upOrig = Vector3.of(0f, 1f, 0f);
        Vector3 right = Vector3.cross(forward, upOrig);
        Vector3 up = Vector3.cross(right, forward);
        up.rotate(quaternion);
        m.setLookAt(pos[0], pos[1], pos[2], samplePos[0], samplePos[1], samplePos[2], up.x, up.y, up.z);
        up.release();
    }

    /**
     * Resets progress to the first curve, then reads an unsigned byte count (0 to 255), followed
     * by a curve and its delay float for each segment, in that order. readSegmentData then reads
     * whatever the subclass stores after them.
     */
    @Override
    public void loadSegments(PacketBuffer serializer, int ignored) {
        distance = 0f;
        speed = 0f;
        currentIndex = 0;
        int count = serializer.readUnsignedByte(-1130636365);
        // A count of 0 leaves empty, non-null arrays; hasPath returns false for them, as there is
        // no curve to sample.
        curves = new SplineCurve[count];
        delays = new float[count];
        tags = new int[count];

        for (int index = 0; index < count; index++) {
            // The SplineCurve constructor consumes its own bytes from serializer, so the delay
            // float must be read immediately after it.
            curves[index] = new SplineCurve(serializer);
            delays[index] = serializer.readFloatB(-1401544763);
        }

        // tags entries are still 0 at this point, since the loop above writes only curves and
        // delays.
        readSegmentData(serializer, count, (byte) 63);
    }

    abstract void readSegmentData(PacketBuffer serializer, int count, byte tag);

    abstract void clearState();

    abstract void onSegmentChange(int ignored);

    /**
     * Same add-and-clamp as accumulateTime, and advanceBounded, advanceCapped and advanceLimited
     * repeat it unchanged.
     */
    void advanceClamped(float dt, float limit) {
        distance += dt;
        if (distance > limit) distance = limit;
    }

    void advanceBounded(float dt, float limit) {
        distance += dt;
        if (distance > limit) distance = limit;
    }

    void advanceCapped(float dt, float limit) {
        distance += dt;
        if (distance > limit) distance = limit;
    }

    void advanceLimited(float dt, float limit) {
        distance += dt;
        if (distance > limit) distance = limit;
    }

    abstract void readHeader(PacketBuffer serializer, int version);

    @Override
    public boolean hasData() {
        return curves != null && curves.length > 0;
    }

    /**
     * Identical to addSegment; the int argument does not affect the result.
     */
    public void appendSegment(SplineCurve curve, int tag, float delay, int ignored) {
        if (this.curves == null) {
            this.curves = new SplineCurve[] { curve };
            this.delays = new float[] { delay };
            this.tags = new int[] { tag };
        } else {
            SplineCurve[] curves2 = new SplineCurve[curves.length + 1];
            float[] floats = new float[curves.length + 1];
            int[] ints = new int[curves.length + 1];
            System.arraycopy(curves, 0, curves2, 0, curves.length);
            System.arraycopy(delays, 0, floats, 0, curves.length);
            System.arraycopy(tags, 0, ints, 0, curves.length);
            curves = curves2;
            delays = floats;
            tags = ints;
            curves[curves.length - 1] = curve;
            delays[delays.length - 1] = delay;
            tags[tags.length - 1] = tag;
        }
    }

    @Override
    public boolean isPathSet(byte ignored) {
        return curves != null && curves.length > 0;
    }

    abstract void readPathData(PacketBuffer serializer, int version);

    abstract void readExtra(PacketBuffer serializer, int version);

    abstract void readAttributes(PacketBuffer serializer, int version);

    abstract void readProperties(PacketBuffer serializer, int version);

    /**
     * Same computation as renderOrigin.
     */
    @Override
    public void renderAt(FileBlock fileBlock, Matrix3x4 m, int offsetX, int offsetZ, float trailT) {
        double[] pos = movementController.getSolverVector(560562118);

        pos[0] -= offsetX;
        pos[2] -= offsetZ;
        double[] samplePos = getCurrentSample(-263353268);
        samplePos[0] -= offsetX;
        samplePos[2] -= offsetZ;

        pos[1] *= -1.0D;
        samplePos[1] *= -1.0D;

        Vector3 forward = Vector3.create();
        forward.x = (float) (samplePos[0] - pos[0]);
        forward.y = (float) (samplePos[1] - pos[1]);
        forward.z = (float) (samplePos[2] - pos[2]);
        forward.normalize();

        Quaternion quaternion = new Quaternion();
        quaternion.setFromAxisAngle(forward, trailT);
        Vector3 upOrig = Vector3.of(0f, 1f, 0f);
        Vector3 right = Vector3.cross(forward, upOrig);
        Vector3 up = Vector3.cross(right, forward);
        up.rotate(quaternion);
        m.setLookAt(pos[0], pos[1], pos[2], samplePos[0], samplePos[1], samplePos[2], up.x, up.y, up.z);
        up.release();
    }

    @Override
    public Vector3 getStartOffset() {
        return getCurrentPosition((byte) -101);
    }

    @Override
    public Vector3 getEndPosition() {
        return getCurrentPosition((byte) -24);
    }

    @Override
    public boolean isReady() {
        return curves != null && curves.length > 0;
    }

    /**
     * Same read sequence and reset as loadSegments, and decodeSegments and reloadSegments repeat
     * it; only the byte passed to readSegmentData differs.
     */
    @Override
    public void restoreSegments(PacketBuffer serializer) {
        distance = 0f;
        speed = 0f;
        currentIndex = 0;
        int count = serializer.readUnsignedByte(-1130636365);
        curves = new SplineCurve[count];
        delays = new float[count];
        tags = new int[count];

        for (int index = 0; index < count; index++) {
            curves[index] = new SplineCurve(serializer);
            delays[index] = serializer.readFloatB(-1065532861);
        }

        readSegmentData(serializer, count, (byte) 48);
    }

    @Override
    public void decodeSegments(PacketBuffer serializer) {
        distance = 0f;
        speed = 0f;
        currentIndex = 0;
        int count = serializer.readUnsignedByte(-1130636365);
        curves = new SplineCurve[count];
        delays = new float[count];
        tags = new int[count];

        for (int index = 0; index < count; index++) {
            curves[index] = new SplineCurve(serializer);
            delays[index] = serializer.readFloatB(-1642933177);
        }

        readSegmentData(serializer, count, (byte) 66);
    }

    @Override
    public void reloadSegments(PacketBuffer serializer) {
        distance = 0f;
        speed = 0f;
        currentIndex = 0;
        int count = serializer.readUnsignedByte(-1130636365);
        curves = new SplineCurve[count];
        delays = new float[count];
        tags = new int[count];

        for (int index = 0; index < count; index++) {
            curves[index] = new SplineCurve(serializer);
            delays[index] = serializer.readFloatB(-724409416);
        }

        readSegmentData(serializer, count, (byte) 52);
    }

    /**
     * curves stays null until a segment is appended or loaded, so position queries and render
     * calls need one of those first.
     */
    SplineTrailRenderer(MovementController controller) {
        super(controller);
        speed = 0f;
    }
}
