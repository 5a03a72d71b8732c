/**
 * Declares the contract for trail renderers: subclasses supply position queries, time advancement,
 * segment loading from a PacketBuffer and view-matrix rendering. This class holds the shared
 * MovementController and builds orientation quaternions from it. All three quaternion builders
 * follow one recipe: look from the origin toward the controller's head position with y negated and
 * world up (0,1,0), copy the rotation part into a Matrix3f, convert it and conjugate the result.
 * The controller must be given to the constructor before any builder runs, because each builder
 * dereferences it.
 */
public abstract class AbstractTrailRenderer {
    /**
     * Assigned only by the constructor. The quaternion builders here read it, and so do subclasses
     * when they fetch render positions.
     */
    MovementController movementController;

    public abstract Vector3 getFirstPosition(int ignored);
    public abstract void advance(float dt, short extra);

    public abstract void render(FileBlock fileBlock, Matrix3x4 m, int offsetX, int offsetZ, float trailT, int extra);

    public abstract Vector3 getCurrentPosition(byte ignored);

    public abstract Vector3 getLeadPosition();

    public Quaternion createTransform(byte ignored) {
        Matrix3x4 matrix = new Matrix3x4();
        Vector3 trailPos = Vector3.copyOf(getCurrentPosition((byte) -32));
        trailPos.set(movementController.getHeadPosition((short) -26029));
        // Negating y matches the sign flip that the spline render methods apply to both eye and
        // target before calling setLookAt.
        trailPos.y *= -1F;
        matrix.setLookAt(0, 0, 0, trailPos.x, trailPos.y, trailPos.z, 0F, 1F, 0F);
        Matrix3f matrix3 = new Matrix3f();
        matrix.toArray9(matrix3.elements);
        Quaternion rot = matrix3.toQuaternionAlt();
        // For a unit quaternion the conjugate is the inverse, so the result is the reverse of the
        // look-at rotation.
        rot.conjugate();
        return rot;
    }

    /**
     * Same steps and result as createTransform; only the byte and short arguments differ.
     */
    public Quaternion createDefaultTransform() {
        Matrix3x4 m = new Matrix3x4();
        Vector3 trailPos = Vector3.copyOf(getCurrentPosition((byte) -73));
        trailPos.set(movementController.getHeadPosition((short) -30386));
        trailPos.y *= -1F;
        m.setLookAt(0, 0, 0, trailPos.x, trailPos.y, trailPos.z, 0F, 1F, 0F);
        Matrix3f m2 = new Matrix3f();
        m.toArray9(m2.elements);
        Quaternion rot = m2.toQuaternionAlt();
        rot.conjugate();
        return rot;
    }

    public abstract void loadSegments(PacketBuffer serializer, int ignored);

    public abstract void advanceBy(float dt);

    public abstract boolean hasPath();

    public abstract Vector3 getEndPosition();

    public abstract boolean isReady();

    public abstract boolean hasData();

    public abstract void renderAt(FileBlock fileBlock, Matrix3x4 m, int offsetX, int offsetZ, float trailT);

    public abstract boolean hasSegments();

    public abstract Vector3 getTailPosition();

    public abstract Vector3 getPositionSample();

    public abstract boolean isPathSet(byte state);

    public abstract Vector3 getMidPosition();

    public abstract Vector3 getStartOffset();

    public abstract void reloadSegments(PacketBuffer serializer);

    /**
     * Same steps and result as createTransform; only the byte and short arguments differ.
     */
    public Quaternion createBaseTransform() {
        Matrix3x4 matrix = new Matrix3x4();
        Vector3 trailPos = Vector3.copyOf(getCurrentPosition((byte) -63));
        trailPos.set(movementController.getHeadPosition((short) -1200));
        trailPos.y *= -1F;
        matrix.setLookAt(0, 0, 0, trailPos.x, trailPos.y, trailPos.z, 0F, 1F, 0F);
        Matrix3f m2 = new Matrix3f();
        matrix.toArray9(m2.elements);
        Quaternion rot = m2.toQuaternionAlt();
        rot.conjugate();
        return rot;
    }

    public abstract void restoreSegments(PacketBuffer serializer);

    public abstract void decodeSegments(PacketBuffer serializer);

    public abstract void renderOrigin(FileBlock fileBlock, Matrix3x4 m, int offsetX, int offsetZ, float trailT);

    /**
     * Package-private, so only classes in this package can construct subclasses; the controller is
     * stored as given.
     */
    AbstractTrailRenderer(MovementController controller) {
        movementController = controller;
    }
}
