/**
 * Looks at a tracked scene target. The look point follows the target's tile position plus a fixed
 * offset, moved by the controller's limits; it stays unset (NaN) until the first advance with a
 * target.
 */
public class ModeBTrailRenderer extends AbstractTrailRenderer {
    SceneTarget target;
    Vector3 offset = new Vector3();
    Vector3 position = new Vector3(Float.NaN, Float.NaN, Float.NaN);
    Vector3 velocity = new Vector3();

    ModeBTrailRenderer(MovementController controller) {
        super(controller);
    }

    /**
     * Re-creates the target from its own kind and index after the entity tables were rebuilt; a
     * null target stays null.
     */
    public void refresh(int dummy) {
        if (target != null) {
            target = movementController.getListenerAt(-1225267540).createTarget(target.getTargetKind(-978619684), target.getTargetIndex((byte) -84), 1373160473);
        }
    }

    /**
     * Looks at the entity itself, offset by the given vector. With snap the look point jumps there
     * at the next advance, as after a new update block; without it the look point moves there
     * within the controller's limits.
     */
    public void placeEntity(SceneEntity entity, Vector3 offset, boolean snap, int dummy) {
        target = new EntityTarget(entity);
        this.offset.copyFrom(offset);
        if (snap) {
            position.setComponents(Float.NaN, Float.NaN, Float.NaN);
        }
    }

    /**
     * Wire order: target kind (unsigned byte), target index (unsigned short), offset.
     */
    void decode(PacketBuffer buffer) {
        ModeType3 kind = ModeType3.fromId(buffer.readUnsignedByte(-1130636365));
        int index = buffer.readUnsignedShort((byte) -82);
        offset.readFromBuffer(buffer);
        target = movementController.getListenerAt(-284972121).createTarget(kind, index, 1373160473);
        position.setComponents(Float.NaN, Float.NaN, Float.NaN);
    }

    void step(float dt) {
        if (target == null) {
            return;
        }
        Vector3 goal = target.getTileLocation(-1703751097).getOffset(312330008);
        goal.add(offset);
        if (Float.isNaN(position.x)) {
            position.copyFrom(goal);
            velocity.setComponents(0.0f, 0.0f, 0.0f);
        } else {
            movementController.render(false, dt, position, movementController.getMatrix((short) 1109), goal, velocity);
        }
    }

    /**
     * Eye at the solver position, looking at the look point, rolled by trailT about the line of
     * sight; x and z shifted by the offsets and y flipped on both points.
     */
    void lookAt(Matrix3x4 m, int offsetX, int offsetZ, float trailT) {
        double[] pos = movementController.getSolverVector(782001218);
        pos[0] -= offsetX;
        pos[2] -= offsetZ;
        double[] samplePos = new double[] { position.x - offsetX, position.y, position.z - offsetZ };
        pos[1] *= -1.0D;
        samplePos[1] *= -1.0D;
        Vector3 forward = Vector3.create();
        forward.x = (float) (samplePos[0] - pos[0]);
        forward.y = (float) (samplePos[1] - pos[1]);
        forward.z = (float) (samplePos[2] - pos[2]);
        forward.normalize();
        Quaternion quaternion = new Quaternion();
        quaternion.setFromAxisAngle(forward, trailT);
        Vector3 right = Vector3.cross(forward, Vector3.of(0f, 1f, 0f));
        Vector3 up = Vector3.cross(right, forward);
        up.rotate(quaternion);
        m.setLookAt(pos[0], pos[1], pos[2], samplePos[0], samplePos[1], samplePos[2], up.x, up.y, up.z);
        up.release();
    }

    @Override
    public Vector3 getCurrentPosition(byte ignored) {
        return Vector3.create(position.x, position.y, position.z);
    }

    @Override
    public boolean isPathSet(byte ignored) {
        return target != null && !Float.isNaN(position.x);
    }

    @Override
    public void advance(float dt, short extra) {
        step(dt);
    }

    @Override
    public void advanceBy(float dt) {
        step(dt);
    }

    @Override
    public void render(FileBlock fileBlock, Matrix3x4 m, int offsetX, int offsetZ, float trailT, int extra) {
        lookAt(m, offsetX, offsetZ, trailT);
    }

    @Override
    public void renderAt(FileBlock fileBlock, Matrix3x4 m, int offsetX, int offsetZ, float trailT) {
        lookAt(m, offsetX, offsetZ, trailT);
    }

    @Override
    public void renderOrigin(FileBlock fileBlock, Matrix3x4 m, int offsetX, int offsetZ, float trailT) {
        lookAt(m, offsetX, offsetZ, trailT);
    }

    @Override
    public void loadSegments(PacketBuffer serializer, int ignored) {
        decode(serializer);
    }

    @Override
    public void reloadSegments(PacketBuffer serializer) {
        decode(serializer);
    }

    @Override
    public void restoreSegments(PacketBuffer serializer) {
        decode(serializer);
    }

    @Override
    public void decodeSegments(PacketBuffer serializer) {
        decode(serializer);
    }

    @Override
    public Vector3 getFirstPosition(int ignored) {
        return getCurrentPosition((byte) -20);
    }

    @Override
    public Vector3 getLeadPosition() {
        return getCurrentPosition((byte) -20);
    }

    @Override
    public Vector3 getEndPosition() {
        return getCurrentPosition((byte) -24);
    }

    @Override
    public Vector3 getTailPosition() {
        return getCurrentPosition((byte) 78);
    }

    @Override
    public Vector3 getPositionSample() {
        return getCurrentPosition((byte) 78);
    }

    @Override
    public Vector3 getMidPosition() {
        return getCurrentPosition((byte) 38);
    }

    @Override
    public Vector3 getStartOffset() {
        return getCurrentPosition((byte) -101);
    }

    @Override
    public boolean hasPath() {
        return isPathSet((byte) 0);
    }

    @Override
    public boolean isReady() {
        return isPathSet((byte) 0);
    }

    @Override
    public boolean hasData() {
        return isPathSet((byte) 0);
    }

    @Override
    public boolean hasSegments() {
        return isPathSet((byte) 0);
    }
}
