/*
 * Holds the movement and view state for one controlled actor: positions, targets, limits,
 * projection settings and a table of tracked entities. It also holds one trail renderer and one
 * scene renderer, each built on demand from a mode or channel value. Each frame, an update method
 * advances the trail renderer, lets the scene renderer process the tile and collision data, then
 * passes the frame delta to every tracked entity. A draw method later renders the same pieces and
 * sets the projection matrix, but only once both renderers exist and report ready. Most setters
 * pass through isValidState, which pairs the scriptOps5 kind fixed at construction with the
 * current controlMode, and many also check actorState's controllable flag, throwing
 * ControllerStateException on failure. Two static helpers at the end serve script and search code,
 * pushing entry strings onto a script stack and collecting case-insensitive text matches into
 * shared static fields.
 */
import java.util.Iterator;

public abstract class MovementController
{
    /**
     * Channel chosen by the last createSolver-style call; resetState sets it back to null along
     * with the scene renderer.
     */
    ChannelType pathType;
    /**
     * Set to primary or secondary by resetState, or written directly by the setMode family. It is
     * combined with scriptOps5 in isValidState, and a primary value blocks renderer creation
     * unless the caller forces it.
     */
    ConnectionType controlMode;
    /**
     * Selects the projection in the draw methods: zero gives a perspective projection, any other
     * value an orthographic one.
     */
    StatusType statusType;
    ClientMode clientMode;
    /**
     * Trail renderer built by the createMotion family; null until one is built and again after a
     * reset, which makes isReady false.
     */
    AbstractTrailRenderer trailRenderer;
    /**
     * Chooses the collision routine in render, and its controllable flag decides which setters are
     * allowed: position, goal and step setters need it true, target setters need it false.
     */
    ActorState actorState;
    SceneRenderer sceneRenderer;
    float defaultMaxRange;
    float defaultOuterRange;
    /**
     * Kept in scaled form; the draw methods multiply it by a constant before passing it as the
     * third argument of setOrthographic.
     */
    int limitStep;
    float speed;
    /**
     * Paired with velocityTarget when render runs with useGoal false; resetState puts it at (100,
     * 100, 100).
     */
    Vector3 positionA = new Vector3();
    /**
     * Paired with goalPosition when render runs with useGoal true; resetState puts it at (100,
     * 100, 100).
     */
    Vector3 positionB = new Vector3();
    /**
     * Assigned in the static initialiser at the end of the class and used as the starting value of
     * each component of velocityTarget and goalPosition.
     */
    public static final float INFINITY;
    /**
     * Listener given at construction; it is never replaced, and several getters return it.
     */
    ControllerListener sink;
    /**
     * Created in the constructor rather than at the declaration, before resetState runs, because
     * resetState writes its components.
     */
    Vector3 goalPosition;
    float angleA;
    /**
     * Its object is never replaced; setters write into it, so a reference taken from a getter
     * keeps seeing later values.
     */
    Vector3 velocityTarget = new Vector3();
    float defaultStepScale;
    /**
     * Passed to every collision branch of render; the constructor and the bound-reset methods set
     * it to 5120, and resetState leaves it alone.
     */
    float outerRange;
    /**
     * Passed to the FOLLOW and IDLE branches of render; defaults to 10 and is untouched by
     * resetState.
     */
    float maxRange;
    boolean flagA;
    /**
     * HOLD target used when render runs with useGoal false; written only by setters that require a
     * non-controllable actorState.
     */
    Vector3 targetA;
    Vector3 targetB;
    /**
     * Distance paired with targetA in the HOLD branch of render; resetState sets 1.1.
     */
    float distanceA;
    float distanceB;
    /**
     * First argument of both projection setters in the draw methods; resetState sets 50.
     */
    float minDistance;
    /**
     * Second argument of both projection setters in the draw methods; resetState sets 10000.
     */
    float maxDistance;
    ScriptOps5 scriptOps5;
    /**
     * Entities tracked by this controller, keyed by their scaled index; update feeds them the
     * frame delta and the draw methods render them.
     */
    NodeHashTable entityTable;
    float stepScale;
    float angleB;
    /**
     * Kept in scaled form by the step setters; render multiplies it by a second constant before
     * handing it to the collision routines.
     */
    int stepCount;
    float stepTimer;
    boolean flagB;
    public static Archive archive;
    
    /**
     * Pitch from the scene renderer's display position towards the trail renderer's current
     * position: the negated vertical difference is measured against the horizontal distance with
     * atan2. For example, with the scene point at the origin and the trail point at (0, -5, 5),
     * -dy is 5 and the horizontal length is 5, giving about 0.785. The result stays 0 when either
     * position is unavailable, that is when a renderer is missing, has no path or is not visible.
     */
    public float getPitch(final byte dummy) {
        final Vector3 scenePosition = this.getHeadPosition((short)(-21142));
        final Vector3 trailPosition = this.getPositionOf(513640045);
        float pitch = 0.0f;
        if (scenePosition != null && trailPosition != null) {
            // The difference is trail minus scene here, the reverse of the yaw methods, so a trail
            // point below the scene point gives a positive pitch.
            final Vector3 delta = Vector3.subtract(trailPosition, scenePosition);
            pitch = (float)Math.atan2(-delta.y, (float)Math.sqrt(delta.z * delta.z + delta.x * delta.x));
            // Both vectors are released only after their difference has been taken.
            scenePosition.release();
            trailPosition.release();
        }
        return pitch;
    }
    
    /**
     * Allowed only when isValidState holds and actorState is controllable. The count is stored
     * multiplied by a constant, and render multiplies it by another constant before use, so
     * stepCount must only be written through this scaled form.
     */
    public void setStepDelay(final int count, final float stepTimer) throws ControllerStateException {
        if (!this.isValidState(-633377473) || !this.actorState.controllable) {
            throw new ControllerStateException();
        }
        this.stepCount = 1064274733 * count;
        this.stepTimer = stepTimer;
    }
    
    /**
     * Writes controlMode without any check. A new value can make isValidState false, so every
     * guarded setter throws, and a primary value makes unforced renderer creation throw.
     */
    public void setControlMode(final ConnectionType controlMode) {
        this.controlMode = controlMode;
    }
    
    /**
     * Same guard and scaled store as setStepDelay; either method can be used to set the step
     * values.
     */
    public void setStepDelayChecked(final int count, final float stepTimer) throws ControllerStateException {
        if (!this.isValidState(-1701319372) || !this.actorState.controllable) {
            throw new ControllerStateException();
        }
        this.stepCount = 1064274733 * count;
        this.stepTimer = stepTimer;
    }
    
    /**
     * Empties the entity table, so update and the draw methods have no entities to visit
     * afterwards.
     */
    public void clearEntities(final byte dummy) {
        this.entityTable.clearNodes(1158484039);
    }
    
    /**
     * Replaces the trail renderer according to clientMode, passing this controller to the new
     * renderer. Throws ControllerStateException when controlMode is primary, unless force is true.
     * A value outside the seven listed modes, null included, builds nothing: the previous renderer
     * stays in place and is returned, while clientMode still records the new value.
     */
    public AbstractTrailRenderer createMotion(final ClientMode clientMode, final boolean force, final byte dummy) throws ControllerStateException {
        if (ConnectionType.primary == this.controlMode && !force) {
            throw new ControllerStateException();
        }
        // clientMode is recorded before the match, so it changes even when no renderer is built.
        this.clientMode = clientMode;
        if (clientMode == ClientMode.MODE_A) {
            this.trailRenderer = new ModeATrailRenderer(this);
        }
        else if (clientMode == ClientMode.MODE_B) {
            this.trailRenderer = new ModeBTrailRenderer(this);
        }
        else if (clientMode == ClientMode.MODE_C) {
            this.trailRenderer = new ModeCTrailRenderer(this);
        }
        else if (clientMode == ClientMode.MODE_D) {
            this.trailRenderer = new ModeDTrailRenderer(this);
        }
        else if (clientMode == ClientMode.MODE_E) {
            this.trailRenderer = new ModeETrailRenderer(this);
        }
        else if (clientMode == ClientMode.MODE_F) {
            this.trailRenderer = new ModeFTrailRenderer(this);
        }
        else if (ClientMode.MODE_G == clientMode) {
            this.trailRenderer = new ModeGTrailRenderer(this);
        }
        return this.trailRenderer;
    }
    
    /**
     * Replaces the scene renderer according to the channel, under the same primary-and-not-forced
     * refusal as createMotion. For ChannelType.zero this variant builds an EntityCameraController.
     * An unlisted channel leaves the previous scene renderer in place, but pathType still takes
     * the new value.
     */
    public SceneRenderer createSolver(final ChannelType pathType, final boolean force, final byte dummy) throws ControllerStateException {
        if (ConnectionType.primary == this.controlMode && !force) {
            throw new ControllerStateException();
        }
        this.pathType = pathType;
        if (pathType == ChannelType.zeroChannel) {
            this.sceneRenderer = new ChannelASceneRenderer(this);
        }
        else if (pathType == ChannelType.zero) {
            this.sceneRenderer = new EntityCameraController(this);
        }
        else if (ChannelType.one == pathType) {
            this.sceneRenderer = new ChannelCSceneRenderer(this);
        }
        else if (pathType == ChannelType.two) {
            this.sceneRenderer = new ChannelDSceneRenderer(this);
        }
        else if (pathType == ChannelType.three) {
            this.sceneRenderer = new ChannelESceneRenderer(this);
        }
        return this.sceneRenderer;
    }
    
    public SceneRenderer getSolver() {
        return this.sceneRenderer;
    }
    
    /**
     * Acts as a guard only: it throws ControllerStateException when isValidState fails and changes
     * no field.
     */
    public void checkDistance(final float value, final int dummy) throws ControllerStateException {
        if (!this.isValidState(-2046625567)) {
            throw new ControllerStateException();
        }
    }
    
    /**
     * Speed needs only the state guard, not a controllable actorState; resetState restores 0.05.
     */
    public void setSpeed(final float speed, final byte dummy) throws ControllerStateException {
        if (!this.isValidState(-45535254)) {
            throw new ControllerStateException();
        }
        this.speed = speed;
    }
    
    /**
     * Replacing actorState changes both the branch that render takes and which setters pass their
     * controllable check. Only the state guard applies here, so this works whatever the current
     * actorState is.
     */
    public void setState(final ActorState actorState, final int dummy) throws ControllerStateException {
        if (!this.isValidState(-1701534388)) {
            throw new ControllerStateException();
        }
        this.actorState = actorState;
    }
    
    /**
     * Writes into the existing velocityTarget object through copyFrom instead of replacing the
     * reference, so the vector returned by getVelocityTarget remains the same object.
     */
    public void setTargetVelocity(final Vector3 vector3, final int dummy) throws ControllerStateException {
        if (!this.isValidState(-548329109) || !this.actorState.controllable) {
            throw new ControllerStateException();
        }
        this.velocityTarget.copyFrom(vector3);
    }
    
    /**
     * Sets the fields that resetState needs before it runs it. Without entityTable, the clearNodes
     * call in resetState would throw a NullPointerException during construction. The scriptOps5
     * kind is fixed here, and together with controlMode it decides whether the guarded setters
     * work.
     */
    MovementController(final ScriptOps5 scriptOps5, final ControllerListener sink) {
        this.defaultMaxRange = 10.0f;
        this.defaultOuterRange = 5120.0f;
        this.defaultStepScale = 1.0f;
        this.goalPosition = new Vector3();
        this.outerRange = 5120.0f;
        this.maxRange = 10.0f;
        this.stepScale = 1.0f;
        this.targetA = new Vector3();
        this.targetB = new Vector3();
        this.stepCount = 0;
        this.stepTimer = 1.0f;
        this.entityTable = new NodeHashTable(8);
        this.scriptOps5 = scriptOps5;
        this.sink = sink;
        // Passing true means a scriptOps5 other than ZERO starts in secondary mode, while ZERO
        // starts in primary; both of these pairings pass isValidState.
        this.resetState(true, (byte)0);
    }
    
    /**
     * outerRange and maxRange feed the collision branches of render, and stepScale is read only by
     * the HOLD branch.
     */
    public void setLimits(final float outerRange, final float maxRange, final float stepScale, final short dummy) throws ControllerStateException {
        if (!this.isValidState(-991712753)) {
            throw new ControllerStateException();
        }
        this.outerRange = outerRange;
        this.maxRange = maxRange;
        this.stepScale = stepScale;
    }
    
    /**
     * When the state guard fails, a dummy of zero or less returns quietly and only a positive
     * dummy throws; for example 0 returns and 1 throws. When the guard passes, the constructor
     * defaults 5120, 10 and 1 are restored.
     */
    public void resetLimits(final byte dummy) throws ControllerStateException {
        if (!this.isValidState(-397792344)) {
            if (dummy <= 0) {
                return;
            }
            throw new ControllerStateException();
        }
        this.outerRange = 5120.0f;
        this.maxRange = 10.0f;
        this.stepScale = 1.0f;
    }
    
    /**
     * Guard written the other way round: it copies and returns when the state is valid and
     * controllable, otherwise it falls through to the throw.
     */
    public void updateVelocityTarget(final Vector3 vector3) throws ControllerStateException {
        if (this.isValidState(-930529565) && this.actorState.controllable) {
            this.velocityTarget.copyFrom(vector3);
            return;
        }
        throw new ControllerStateException();
    }
    
    /**
     * Needs a controllable actorState; positionB is what render uses alongside goalPosition.
     */
    public void storePositionB(final Vector3 vector3, final int dummy) throws ControllerStateException {
        if (!this.isValidState(-1204473580) || !this.actorState.controllable) {
            throw new ControllerStateException();
        }
        this.positionB.copyFrom(vector3);
    }
    
    /**
     * Unlike the position and goal setters, this one requires actorState to be not controllable,
     * so a controllable state throws even when isValidState passes. Both targets and both
     * distances receive the same values, so the HOLD branch of render behaves the same whichever
     * useGoal it is given.
     */
    public void setPairTargets(final Vector3 vector3, final float distance, final byte dummy) throws ControllerStateException {
        if (!this.isValidState(-735385768) || this.actorState.controllable) {
            throw new ControllerStateException();
        }
        this.targetA.copyFrom(vector3);
        this.targetB.copyFrom(vector3);
        this.distanceA = distance;
        this.distanceB = distance;
    }
    
    /**
     * Changes only targetA and distanceA, which the HOLD branch uses when useGoal is false; same
     * non-controllable requirement as setPairTargets.
     */
    public void setSingleTarget(final Vector3 vector3, final float distance, final byte dummy) throws ControllerStateException {
        if (!this.isValidState(-1733966401) || this.actorState.controllable) {
            throw new ControllerStateException();
        }
        this.targetA.copyFrom(vector3);
        this.distanceA = distance;
    }
    
    /**
     * Changes only targetB and distanceB, used by the HOLD branch when useGoal is true.
     */
    public void setSecondTarget(final Vector3 vector3, final float distance, final int dummy) throws ControllerStateException {
        if (!this.isValidState(-1921336331) || this.actorState.controllable) {
            throw new ControllerStateException();
        }
        this.targetB.copyFrom(vector3);
        this.distanceB = distance;
    }
    
    /**
     * The two values become the first two arguments of setPerspective or setOrthographic in the
     * draw methods. They are stored as given, with no ordering check.
     */
    public void setDistanceRange(final float minDistance, final float maxDistance, final byte dummy) throws ControllerStateException {
        if (!this.isValidState(-170821617)) {
            throw new ControllerStateException();
        }
        this.minDistance = minDistance;
        this.maxDistance = maxDistance;
    }
    
    /**
     * Both angles go to setPerspective in the draw methods; resetState sets each to 1.5707964,
     * about pi over two.
     */
    public void setAngleRange(final float angleA, final float angleB, final int dummy) throws ControllerStateException {
        if (!this.isValidState(-1663815527)) {
            throw new ControllerStateException();
        }
        this.angleA = angleA;
        this.angleB = angleB;
    }
    
    /**
     * The flags need only the state guard; resetState sets both to true.
     */
    public void setFlags(final boolean flagA, final boolean flagB, final int dummy) throws ControllerStateException {
        if (!this.isValidState(-2118888614)) {
            throw new ControllerStateException();
        }
        this.flagA = flagA;
        this.flagB = flagB;
    }
    
    /**
     * Same guard and scaled store as setStepDelay.
     */
    public void updateStepDelay(final int count, final float stepTimer, final int dummy) throws ControllerStateException {
        if (!this.isValidState(-971418907) || !this.actorState.controllable) {
            throw new ControllerStateException();
        }
        this.stepCount = 1064274733 * count;
        this.stepTimer = stepTimer;
    }
    
    /**
     * Keys the entity by its index multiplied by a constant. The lookup methods pass their key
     * straight to findNode, so callers must give the key in that stored form, not the raw index.
     */
    public void addEntity(final TrackedEntity entity, final int dummy) {
        this.entityTable.storeNode(entity, -424560365 * entity.index);
    }
    
    /**
     * Looks up the entity and calls unlink on it; a key with no entry does nothing.
     */
    public void resetEntityAt(final int key, final int dummy) {
        final TrackedEntity entity = (TrackedEntity)this.entityTable.findNode(key);
        if (entity != null) {
            entity.unlink((byte)(-31));
        }
    }
    
    /**
     * Returns null when nothing is stored under the key; the cast assumes that only TrackedEntity
     * nodes are stored, which the insert methods of this class ensure.
     */
    public TrackedEntity getEntity(final int key, final byte dummy) {
        return (TrackedEntity)this.entityTable.findNode(key);
    }
    
    /**
     * Same steps as resetState. It drops both renderers, so the draw methods do nothing until new
     * renderers are built. outerRange, maxRange and stepScale are not touched here; the
     * bound-reset methods restore those.
     */
    void reset(final boolean active) {
        this.statusType = StatusType.zero;
        this.clientMode = null;
        this.trailRenderer = null;
        this.pathType = null;
        this.sceneRenderer = null;
        // Worked case: scriptOps5 ONE with active true gives secondary, which isValidState
        // accepts. ONE with active false gives primary, which it rejects, so guarded setters throw
        // until the mode is changed.
        if (this.scriptOps5 != ScriptOps5.ZERO && active) {
            this.controlMode = ConnectionType.secondary;
        }
        else {
            this.controlMode = ConnectionType.primary;
        }
        this.actorState = ActorState.IDLE;
        this.positionA.setComponents(100.0f, 100.0f, 100.0f);
        this.positionB.setComponents(100.0f, 100.0f, 100.0f);
        this.speed = 0.05f;
        // Velocity and goal start with infinite components until a controllable-state setter
        // writes them.
        this.velocityTarget.setComponents(MovementController.INFINITY, MovementController.INFINITY, MovementController.INFINITY);
        this.goalPosition.setComponents(MovementController.INFINITY, MovementController.INFINITY, MovementController.INFINITY);
        this.targetA.setComponents(1.0f, 1.0f, 1.0f);
        this.targetB.setComponents(1.0f, 1.0f, 1.0f);
        this.distanceA = 1.1f;
        this.distanceB = 1.1f;
        this.minDistance = 50.0f;
        this.maxDistance = 10000.0f;
        this.angleB = 1.5707964f;
        this.angleA = 1.5707964f;
        this.limitStep = 1129300055;
        this.flagA = true;
        this.flagB = true;
        this.stepCount = 0;
        this.stepTimer = 1.0f;
        // Tracked entities do not survive a reset.
        this.entityTable.clearNodes(1158484039);
    }
    
    /**
     * True only when both renderers exist, the trail renderer has a path and the scene renderer
     * reports visible. The && order keeps the path and visibility calls from running on a null
     * renderer.
     */
    public boolean isReady(final int dummy) {
        return this.trailRenderer != null && this.sceneRenderer != null && this.trailRenderer.isPathSet((byte)(-44 - 11)) && this.sceneRenderer.isVisible(-2140459526);
    }
    
    /**
     * Same four conditions as isReady.
     */
    public boolean isReadyNow() {
        return this.trailRenderer != null && this.sceneRenderer != null && this.trailRenderer.isPathSet((byte)(-101)) && this.sceneRenderer.isVisible(-2102845533);
    }
    
    public ConnectionType getCurrentMode(final int dummy) {
        return this.controlMode;
    }
    
    public SceneRenderer getSolverAt(final int dummy) {
        return this.sceneRenderer;
    }
    
    /**
     * Same guard as setTargetVelocity: valid state and controllable actorState.
     */
    public void assignVelocityTarget(final Vector3 vector3) throws ControllerStateException {
        if (!this.isValidState(-1885438850) || !this.actorState.controllable) {
            throw new ControllerStateException();
        }
        this.velocityTarget.copyFrom(vector3);
    }
    
    public ControllerListener getListenerAt(final int dummy) {
        return this.sink;
    }
    
    public ClientMode getMoveKindAt(final int dummy) {
        return this.clientMode;
    }
    
    public ChannelType getPathTypeAt(final int dummy) {
        return this.pathType;
    }
    
    /**
     * Returns null for an absent key; the key must be in the stored form used by the insert
     * methods.
     */
    public TrackedEntity findEntity(final int key) {
        return (TrackedEntity)this.entityTable.findNode(key);
    }
    
    /**
     * Unlinks the entity under the key if there is one; an absent key is ignored.
     */
    public void stopEntityAt(final int key) {
        final TrackedEntity entity = (TrackedEntity)this.entityTable.findNode(key);
        if (entity != null) {
            entity.unlink((byte)(-33 + 117));
        }
    }
    
    /**
     * Null when there is no trail renderer or it has no path. The yaw and pitch methods treat null
     * as "no angle" and fall back to their default result.
     */
    Vector3 getPositionOf(final int dummy) {
        if (this.trailRenderer != null && this.trailRenderer.isPathSet((byte)(-20))) {
            return this.trailRenderer.getCurrentPosition((byte)(-74));
        }
        return null;
    }
    
    public Vector3 getAnchorPosition(final int dummy) {
        return this.goalPosition;
    }
    
    public void setStateChecked(final ActorState actorState) throws ControllerStateException {
        if (!this.isValidState(-1186312901)) {
            throw new ControllerStateException();
        }
        this.actorState = actorState;
    }
    
    /**
     * Returns 0 in this class; getMatrix passes it as the third argument of setEulerAngles.
     */
    float getBaseHeightOf(final int dummy) {
        return 0.0f;
    }
    
    /**
     * Builds an orientation from getYaw, getPitch and getBaseHeightOf, in that argument order, on
     * a quaternion taken from Quaternion.obtain. With neither position available, the angles are
     * pi, 0 and 0.
     */
    public Quaternion getMatrix(final short dummy) {
        final Quaternion obtain = Quaternion.obtain();
        obtain.setEulerAngles(this.getYaw(745453247), this.getPitch((byte)57), this.getBaseHeightOf(-63735850));
        return obtain;
    }
    
    /**
     * Returns the field object itself. Vector3 components are writable fields, as getYaw's delta.y
     * shows, so a caller's writes change this controller's state directly.
     */
    public Vector3 getVelocityTarget(final int dummy) {
        return this.velocityTarget;
    }
    
    /**
     * Same force rule and mode mapping as createMotion.
     */
    public AbstractTrailRenderer createMotionChecked(final ClientMode clientMode, final boolean force) throws ControllerStateException {
        if (ConnectionType.primary == this.controlMode && !force) {
            throw new ControllerStateException();
        }
        this.clientMode = clientMode;
        if (clientMode == ClientMode.MODE_A) {
            this.trailRenderer = new ModeATrailRenderer(this);
        }
        else if (clientMode == ClientMode.MODE_B) {
            this.trailRenderer = new ModeBTrailRenderer(this);
        }
        else if (clientMode == ClientMode.MODE_C) {
            this.trailRenderer = new ModeCTrailRenderer(this);
        }
        else if (clientMode == ClientMode.MODE_D) {
            this.trailRenderer = new ModeDTrailRenderer(this);
        }
        else if (clientMode == ClientMode.MODE_E) {
            this.trailRenderer = new ModeETrailRenderer(this);
        }
        else if (clientMode == ClientMode.MODE_F) {
            this.trailRenderer = new ModeFTrailRenderer(this);
        }
        else if (ClientMode.MODE_G == clientMode) {
            this.trailRenderer = new ModeGTrailRenderer(this);
        }
        return this.trailRenderer;
    }
    
    public float getSpeed(final int dummy) {
        return this.speed;
    }
    
    public Vector3 getPositionA(final int dummy) {
        return this.positionA;
    }
    
    public Vector3 getPositionB(final int dummy) {
        return this.positionB;
    }
    
    /**
     * Needs a valid state and a controllable actorState, like the other position setters.
     */
    public void setPositionB(final Vector3 vector3) throws ControllerStateException {
        if (!this.isValidState(-673560381) || !this.actorState.controllable) {
            throw new ControllerStateException();
        }
        this.positionB.copyFrom(vector3);
    }
    
    public float getMaxDistance(final int dummy) {
        return this.maxDistance;
    }
    
    /**
     * Returns angleA, the first angle given to setPerspective.
     */
    public float getYawLimit(final byte dummy) {
        return this.angleA;
    }
    
    public boolean isEnabledA(final int dummy) {
        return this.flagA;
    }
    
    public boolean isEnabledB(final byte dummy) {
        return this.flagB;
    }
    
    /**
     * Restores the constructor's bounds 5120, 10 and 1; it throws when the state guard fails, with
     * no quiet path like the one in resetLimits.
     */
    public void resetBounds() throws ControllerStateException {
        if (!this.isValidState(-150962760)) {
            throw new ControllerStateException();
        }
        this.outerRange = 5120.0f;
        this.maxRange = 10.0f;
        this.stepScale = 1.0f;
    }
    
    /**
     * Per-frame step: the trail renderer advances first, then the scene renderer processes the
     * tile array and collision map at x, y, then every tracked entity receives delta through
     * setRate. A missing renderer skips only its own step.
     */
    public void update(final float delta, final int[][][] tiles, final CollisionMap collisionMap, final int x, final int y) {
        if (this.trailRenderer != null) {
            this.trailRenderer.advance(delta, (short)11745);
        }
        if (this.sceneRenderer != null) {
            this.sceneRenderer.renderTiles(delta, tiles, collisionMap, x, y, 1532582899);
        }
        final Iterator iterator = this.entityTable.iterator();
        while (iterator.hasNext()) {
            final TrackedEntity entity = (TrackedEntity)iterator.next();
            entity.setRate(delta, (byte)0);
        }
    }
    
    /**
     * Same three-step order as update.
     */
    public void updateFrame(final float delta, final int[][][] tiles, final CollisionMap collisionMap, final int x, final int y) {
        if (this.trailRenderer != null) {
            this.trailRenderer.advance(delta, (short)11745);
        }
        if (this.sceneRenderer != null) {
            this.sceneRenderer.renderTiles(delta, tiles, collisionMap, x, y, 1532582899);
        }
        final Iterator iterator = this.entityTable.iterator();
        while (iterator.hasNext()) {
            final TrackedEntity entity = (TrackedEntity)iterator.next();
            entity.setRate(delta, (byte)0);
        }
    }
    
    /**
     * Same three-step order as update.
     */
    public void updateStep(final float delta, final int[][][] tiles, final CollisionMap collisionMap, final int x, final int y) {
        if (this.trailRenderer != null) {
            this.trailRenderer.advance(delta, (short)11745);
        }
        if (this.sceneRenderer != null) {
            this.sceneRenderer.renderTiles(delta, tiles, collisionMap, x, y, 1532582899);
        }
        final Iterator iterator = this.entityTable.iterator();
        while (iterator.hasNext()) {
            final TrackedEntity entity = (TrackedEntity)iterator.next();
            entity.setRate(delta, (byte)0);
        }
    }
    
    /**
     * Chooses a collision routine from actorState: FOLLOW uses collideAndSlide, IDLE uses
     * collideSphere, HOLD uses resolveSphereCollision, and any other state does nothing. useGoal
     * picks goalPosition with positionB over velocityTarget with positionA; in HOLD it picks
     * targetB with distanceB over targetA with distanceA.
     */
    public void render(final boolean useGoal, final float delta, final Vector3 origin, final Quaternion rotation, final Vector3 start, final Vector3 end) {
        if (ActorState.FOLLOW == this.actorState) {
            // stepCount is multiplied by a constant here because the step setters store it in
            // scaled form.
            ReverseArrayIterator.collideAndSlide(delta, origin, start, end, useGoal ? this.goalPosition : this.velocityTarget, useGoal ? this.positionB : this.positionA, 896007333 * this.stepCount, this.stepTimer, this.outerRange, this.maxRange, -1863026574);
        }
        else if (ActorState.IDLE == this.actorState) {
            CollisionUtil.collideSphere(delta, origin, rotation, start, end, useGoal ? this.goalPosition : this.velocityTarget, useGoal ? this.positionB : this.positionA, this.stepCount * 896007333, this.stepTimer, this.outerRange, this.maxRange);
        }
        else if (this.actorState == ActorState.HOLD) {
            // HOLD passes stepScale and outerRange but not maxRange or the step values.
            RenderUtils.resolveSphereCollision(delta, origin, rotation, start, end, useGoal ? this.targetB : this.targetA, useGoal ? this.distanceB : this.distanceA, this.outerRange, this.stepScale);
        }
    }
    
    /**
     * Unchecked write of controlMode, the same as setControlMode.
     */
    public void setMode(final ConnectionType controlMode) {
        this.controlMode = controlMode;
    }
    
    /**
     * Same scaled keying as addEntity.
     */
    public void attachEntity(final TrackedEntity entity) {
        this.entityTable.storeNode(entity, -424560365 * entity.index);
    }
    
    /**
     * Guard written the other way round: it proceeds when controlMode is not primary or force is
     * true, the exact opposite of the condition on which createMotion throws.
     */
    public AbstractTrailRenderer createMotionFor(final ClientMode clientMode, final boolean force) throws ControllerStateException {
        if (ConnectionType.primary != this.controlMode || force) {
            this.clientMode = clientMode;
            if (clientMode == ClientMode.MODE_A) {
                this.trailRenderer = new ModeATrailRenderer(this);
            }
            else if (clientMode == ClientMode.MODE_B) {
                this.trailRenderer = new ModeBTrailRenderer(this);
            }
            else if (clientMode == ClientMode.MODE_C) {
                this.trailRenderer = new ModeCTrailRenderer(this);
            }
            else if (clientMode == ClientMode.MODE_D) {
                this.trailRenderer = new ModeDTrailRenderer(this);
            }
            else if (clientMode == ClientMode.MODE_E) {
                this.trailRenderer = new ModeETrailRenderer(this);
            }
            else if (clientMode == ClientMode.MODE_F) {
                this.trailRenderer = new ModeFTrailRenderer(this);
            }
            else if (ClientMode.MODE_G == clientMode) {
                this.trailRenderer = new ModeGTrailRenderer(this);
            }
            return this.trailRenderer;
        }
        throw new ControllerStateException();
    }
    
    public void applyMode(final ConnectionType controlMode) {
        this.controlMode = controlMode;
    }
    
    public void applyModeAt(final ConnectionType controlMode, final byte dummy) {
        this.controlMode = controlMode;
    }
    
    /**
     * Display position of the scene renderer, or null when there is none or it is not visible.
     */
    public Vector3 findPosition() {
        if (this.sceneRenderer != null && this.sceneRenderer.isVisible(-2113089884)) {
            return this.sceneRenderer.getDisplayPosition(241356309);
        }
        return null;
    }
    
    /**
     * Same force rule and mode mapping as createMotion.
     */
    public AbstractTrailRenderer buildMotion(final ClientMode clientMode, final boolean force) throws ControllerStateException {
        if (ConnectionType.primary == this.controlMode && !force) {
            throw new ControllerStateException();
        }
        this.clientMode = clientMode;
        if (clientMode == ClientMode.MODE_A) {
            this.trailRenderer = new ModeATrailRenderer(this);
        }
        else if (clientMode == ClientMode.MODE_B) {
            this.trailRenderer = new ModeBTrailRenderer(this);
        }
        else if (clientMode == ClientMode.MODE_C) {
            this.trailRenderer = new ModeCTrailRenderer(this);
        }
        else if (clientMode == ClientMode.MODE_D) {
            this.trailRenderer = new ModeDTrailRenderer(this);
        }
        else if (clientMode == ClientMode.MODE_E) {
            this.trailRenderer = new ModeETrailRenderer(this);
        }
        else if (clientMode == ClientMode.MODE_F) {
            this.trailRenderer = new ModeFTrailRenderer(this);
        }
        else if (ClientMode.MODE_G == clientMode) {
            this.trailRenderer = new ModeGTrailRenderer(this);
        }
        return this.trailRenderer;
    }
    
    /**
     * Returns most state to defaults and drops both renderers and all tracked entities. The
     * constructor calls it with active true, and it keeps scriptOps5, sink and the bounds fields
     * as they are.
     */
    void resetState(final boolean active, final byte dummy) {
        this.statusType = StatusType.zero;
        this.clientMode = null;
        this.trailRenderer = null;
        this.pathType = null;
        this.sceneRenderer = null;
        // controlMode becomes secondary only when scriptOps5 is not ZERO and active is true; every
        // other case yields primary.
        if (this.scriptOps5 != ScriptOps5.ZERO && active) {
            this.controlMode = ConnectionType.secondary;
        }
        else {
            this.controlMode = ConnectionType.primary;
        }
        this.actorState = ActorState.IDLE;
        this.positionA.setComponents(100.0f, 100.0f, 100.0f);
        this.positionB.setComponents(100.0f, 100.0f, 100.0f);
        this.speed = 0.05f;
        this.velocityTarget.setComponents(MovementController.INFINITY, MovementController.INFINITY, MovementController.INFINITY);
        this.goalPosition.setComponents(MovementController.INFINITY, MovementController.INFINITY, MovementController.INFINITY);
        this.targetA.setComponents(1.0f, 1.0f, 1.0f);
        this.targetB.setComponents(1.0f, 1.0f, 1.0f);
        this.distanceA = 1.1f;
        this.distanceB = 1.1f;
        this.minDistance = 50.0f;
        this.maxDistance = 10000.0f;
        this.angleB = 1.5707964f;
        this.angleA = 1.5707964f;
        this.limitStep = 1129300055;
        this.flagA = true;
        this.flagB = true;
        this.stepCount = 0;
        this.stepTimer = 1.0f;
        this.entityTable.clearNodes(1158484039);
    }
    
    /**
     * Matrix data from the scene renderer, or null when there is none or it is not visible.
     */
    public double[] getSolverVector(final int dummy) {
        if (this.sceneRenderer != null && this.sceneRenderer.isVisible(-2108270876)) {
            return this.sceneRenderer.getMatrix((byte)11);
        }
        return null;
    }
    
    /**
     * Same test as isValidState: ZERO with primary or ONE with secondary; any other pairing is
     * false.
     */
    boolean isRealmValid() {
        return (ScriptOps5.ZERO == this.scriptOps5 && this.controlMode == ConnectionType.primary) || (this.scriptOps5 == ScriptOps5.ONE && ConnectionType.secondary == this.controlMode);
    }
    
    public void setOuterRange(final float speed) throws ControllerStateException {
        if (!this.isValidState(18646752)) {
            throw new ControllerStateException();
        }
        this.speed = speed;
    }
    
    public void setMaxRange(final float speed) throws ControllerStateException {
        if (!this.isValidState(-148043103)) {
            throw new ControllerStateException();
        }
        this.speed = speed;
    }
    
    /**
     * Returns the goalPosition object, not a copy.
     */
    public Vector3 getGoalPosition() {
        return this.goalPosition;
    }
    
    /**
     * Goal writes need a valid state and a controllable actorState.
     */
    public void setGoal(final Vector3 vector3, final int dummy) throws ControllerStateException {
        if (!this.isValidState(-1113128861) || !this.actorState.controllable) {
            throw new ControllerStateException();
        }
        this.goalPosition.copyFrom(vector3);
    }
    
    public AbstractTrailRenderer getMotion(final short dummy) {
        return this.trailRenderer;
    }
    
    /**
     * Same four conditions as isReady.
     */
    public boolean isFullyReady() {
        return this.trailRenderer != null && this.sceneRenderer != null && this.trailRenderer.isPathSet((byte)(-43)) && this.sceneRenderer.isVisible(-2142829994);
    }
    
    /**
     * Same guard and write as setGoal.
     */
    public void setGoalA(final Vector3 vector3) throws ControllerStateException {
        if (!this.isValidState(-653966909) || !this.actorState.controllable) {
            throw new ControllerStateException();
        }
        this.goalPosition.copyFrom(vector3);
    }
    
    /**
     * Same guard and write as setGoal.
     */
    public void setGoalB(final Vector3 vector3) throws ControllerStateException {
        if (!this.isValidState(23019569) || !this.actorState.controllable) {
            throw new ControllerStateException();
        }
        this.goalPosition.copyFrom(vector3);
    }
    
    public Vector3 getPositionOther() {
        return this.positionB;
    }
    
    /**
     * Restores the bounds 5120, 10 and 1 after the state guard.
     */
    public void resetBoundsAlt() throws ControllerStateException {
        if (!this.isValidState(-1525772193)) {
            throw new ControllerStateException();
        }
        this.outerRange = 5120.0f;
        this.maxRange = 10.0f;
        this.stepScale = 1.0f;
    }
    
    /**
     * Restores the bounds 5120, 10 and 1 after the state guard.
     */
    public void resetBoundsB() throws ControllerStateException {
        if (!this.isValidState(-1936981313)) {
            throw new ControllerStateException();
        }
        this.outerRange = 5120.0f;
        this.maxRange = 10.0f;
        this.stepScale = 1.0f;
    }
    
    /**
     * positionA is what render pairs with velocityTarget when useGoal is false.
     */
    public void setPositionA(final Vector3 vector3, final byte dummy) throws ControllerStateException {
        if (!this.isValidState(-1182396474) || !this.actorState.controllable) {
            throw new ControllerStateException();
        }
        this.positionA.copyFrom(vector3);
    }
    
    /**
     * Same guard and write as setPositionA.
     */
    public void setPositionAAlt(final Vector3 vector3) throws ControllerStateException {
        if (!this.isValidState(-1930091053) || !this.actorState.controllable) {
            throw new ControllerStateException();
        }
        this.positionA.copyFrom(vector3);
    }
    
    /**
     * Same effect as setSpeed.
     */
    public void setSpeedAlt(final float speed) throws ControllerStateException {
        if (!this.isValidState(-312918512)) {
            throw new ControllerStateException();
        }
        this.speed = speed;
    }
    
    /**
     * Same guard and write as setPositionB.
     */
    public void setPositionBAlt(final Vector3 vector3) throws ControllerStateException {
        if (!this.isValidState(-1703192796) || !this.actorState.controllable) {
            throw new ControllerStateException();
        }
        this.positionB.copyFrom(vector3);
    }
    
    /**
     * Same non-controllable requirement and paired writes as setPairTargets.
     */
    public void setPairTargetsAlt(final Vector3 vector3, final float distance) throws ControllerStateException {
        if (!this.isValidState(-297130558) || this.actorState.controllable) {
            throw new ControllerStateException();
        }
        this.targetA.copyFrom(vector3);
        this.targetB.copyFrom(vector3);
        this.distanceA = distance;
        this.distanceB = distance;
    }
    
    /**
     * Same non-controllable requirement as setSingleTarget; changes only targetA and distanceA.
     */
    public void setSingleTargetAlt(final Vector3 vector3, final float distance) throws ControllerStateException {
        if (!this.isValidState(33497910) || this.actorState.controllable) {
            throw new ControllerStateException();
        }
        this.targetA.copyFrom(vector3);
        this.distanceA = distance;
    }
    
    public boolean isFlagAEnabled() {
        return this.flagA;
    }
    
    /**
     * Stores both distances used by the projection setters, after only the state guard.
     */
    public void setRangeAlt(final float minDistance, final float maxDistance) throws ControllerStateException {
        if (!this.isValidState(-1795755629)) {
            throw new ControllerStateException();
        }
        this.minDistance = minDistance;
        this.maxDistance = maxDistance;
    }
    
    /**
     * Yaw in the horizontal plane from the trail position towards the scene display position,
     * returned as pi minus atan2(dx, dz). For example, a scene point at (1, 0, 0) and a trail
     * point at the origin give atan2(1, 0) = pi/2 and a result of pi/2. When either position is
     * missing, angle stays 0 and the result is pi, not 0.
     */
    public float getYaw(final int dummy) {
        final Vector3 scenePosition = this.getHeadPosition((short)(-23364));
        final Vector3 trailPosition = this.getPositionOf(513640045);
        float angle = 0.0f;
        if (scenePosition != null && trailPosition != null) {
            // The order is scene minus trail here, the reverse of the pitch methods.
            final Vector3 delta = Vector3.subtract(scenePosition, trailPosition);
            // Only the horizontal direction counts for the yaw.
            delta.y = 0.0f;
            angle = (float)Math.atan2(delta.x, delta.z);
            // Both vectors are released only after the angle has been taken.
            scenePosition.release();
            trailPosition.release();
        }
        return (float)(3.141592653589793 - angle);
    }
    
    public void setDistanceRangeAlt(final float minDistance, final float maxDistance) throws ControllerStateException {
        if (!this.isValidState(-837876755)) {
            throw new ControllerStateException();
        }
        this.minDistance = minDistance;
        this.maxDistance = maxDistance;
    }
    
    /**
     * Sets both projection angles after only the state guard.
     */
    public void setAngleA(final float angleA, final float angleB) throws ControllerStateException {
        if (!this.isValidState(-1449316436)) {
            throw new ControllerStateException();
        }
        this.angleA = angleA;
        this.angleB = angleB;
    }
    
    /**
     * Sets both projection angles after only the state guard.
     */
    public void setAngleB(final float angleA, final float angleB) throws ControllerStateException {
        if (!this.isValidState(-102645173)) {
            throw new ControllerStateException();
        }
        this.angleA = angleA;
        this.angleB = angleB;
    }
    
    /**
     * Current trail position, or null when there is no trail renderer or it has no path.
     */
    Vector3 findAnchor() {
        if (this.trailRenderer != null && this.trailRenderer.isPathSet((byte)(-104))) {
            return this.trailRenderer.getCurrentPosition((byte)20);
        }
        return null;
    }
    
    /**
     * Draws only when isReady holds, which also keeps both renderers non-null for the calls below.
     * The trail renderer is drawn with the scene renderer's depth, then the scene renderer draws
     * its entity. The projection in matrix4 is set before the tracked entities draw with it, so
     * they use this frame's projection.
     */
    public void drawTo(final FileBlock context, final Matrix3x4 matrix3x4, final Matrix4 matrix4, final int x, final int y, final int dummy) {
        if (this.isReady(1011174259)) {
            this.trailRenderer.render(context, matrix3x4, x, y, this.sceneRenderer.getDepth(-824416241), -1035654575);
            this.sceneRenderer.renderEntity(context, x, y, -508788299);
            // statusType zero selects perspective from the distance range and both angles; any
            // other value selects orthographic from the distance range and the scaled limitStep.
            if (this.statusType == StatusType.zero) {
                matrix4.setPerspective(this.minDistance, this.maxDistance, this.angleA, this.angleB);
            }
            else {
                matrix4.setOrthographic(this.minDistance, this.maxDistance, -204351229 * this.limitStep);
            }
            final Iterator iterator = this.entityTable.iterator();
            while (iterator.hasNext()) {
                final TrackedEntity entity = (TrackedEntity)iterator.next();
                entity.renderWithLayer(context, matrix3x4, matrix4, 16711935);
            }
        }
    }
    
    /**
     * Same guard and channel mapping as createSolver, except that ChannelType.zero builds a
     * TargetSceneRenderer here.
     */
    public SceneRenderer createSolverChecked(final ChannelType pathType, final boolean force) throws ControllerStateException {
        if (ConnectionType.primary == this.controlMode && !force) {
            throw new ControllerStateException();
        }
        this.pathType = pathType;
        if (pathType == ChannelType.zeroChannel) {
            this.sceneRenderer = new ChannelASceneRenderer(this);
        }
        else if (pathType == ChannelType.zero) {
            this.sceneRenderer = new TargetSceneRenderer(this);
        }
        else if (ChannelType.one == pathType) {
            this.sceneRenderer = new ChannelCSceneRenderer(this);
        }
        else if (pathType == ChannelType.two) {
            this.sceneRenderer = new ChannelDSceneRenderer(this);
        }
        else if (pathType == ChannelType.three) {
            this.sceneRenderer = new ChannelESceneRenderer(this);
        }
        return this.sceneRenderer;
    }
    
    /**
     * Same guard and scaled store as setStepDelay.
     */
    public void setStepValue(final int count, final float stepTimer) throws ControllerStateException {
        if (!this.isValidState(-2014018227) || !this.actorState.controllable) {
            throw new ControllerStateException();
        }
        this.stepCount = 1064274733 * count;
        this.stepTimer = stepTimer;
    }
    
    /**
     * Stores both projection distances after only the state guard.
     */
    public void setDistanceRangeB(final float minDistance, final float maxDistance) throws ControllerStateException {
        if (!this.isValidState(-1350595126)) {
            throw new ControllerStateException();
        }
        this.minDistance = minDistance;
        this.maxDistance = maxDistance;
    }
    
    /**
     * Same guard and scaled store as setStepDelay.
     */
    public void setStepValueAlt(final int count, final float stepTimer) throws ControllerStateException {
        if (!this.isValidState(-23176258) || !this.actorState.controllable) {
            throw new ControllerStateException();
        }
        this.stepCount = 1064274733 * count;
        this.stepTimer = stepTimer;
    }
    
    /**
     * Same ready check and drawing order as drawTo.
     */
    public void drawFrame(final FileBlock context, final Matrix3x4 matrix3x4, final Matrix4 matrix4, final int x, final int y) {
        if (this.isReady(-1486002353)) {
            this.trailRenderer.render(context, matrix3x4, x, y, this.sceneRenderer.getDepth(-1456862635), -1142384104);
            this.sceneRenderer.renderEntity(context, x, y, 1281785240);
            if (this.statusType == StatusType.zero) {
                matrix4.setPerspective(this.minDistance, this.maxDistance, this.angleA, this.angleB);
            }
            else {
                matrix4.setOrthographic(this.minDistance, this.maxDistance, -204351229 * this.limitStep);
            }
            final Iterator iterator = this.entityTable.iterator();
            while (iterator.hasNext()) {
                final TrackedEntity entity = (TrackedEntity)iterator.next();
                entity.renderWithLayer(context, matrix3x4, matrix4, 16711935);
            }
        }
    }
    
    /**
     * Same scaled keying as addEntity.
     */
    public void insertEntity(final TrackedEntity entity) {
        this.entityTable.storeNode(entity, -424560365 * entity.index);
    }
    
    /**
     * Sets both flags after only the state guard.
     */
    public void setFlagsAlt(final boolean flagA, final boolean flagB) throws ControllerStateException {
        if (!this.isValidState(-1758909497)) {
            throw new ControllerStateException();
        }
        this.flagA = flagA;
        this.flagB = flagB;
    }
    
    /**
     * Unlinks the entity under the key if there is one; an absent key is ignored.
     */
    public void haltEntityAt(final int key) {
        final TrackedEntity entity = (TrackedEntity)this.entityTable.findNode(key);
        if (entity != null) {
            entity.unlink((byte)9);
        }
    }
    
    /**
     * Same guard and scaled store as setStepDelay.
     */
    public void setStepTimer(final int count, final float stepTimer) throws ControllerStateException {
        if (!this.isValidState(-121601881) || !this.actorState.controllable) {
            throw new ControllerStateException();
        }
        this.stepCount = 1064274733 * count;
        this.stepTimer = stepTimer;
    }
    
    /**
     * Stores both projection distances after only the state guard.
     */
    public void setDistanceRangeC(final float minDistance, final float maxDistance) throws ControllerStateException {
        if (!this.isValidState(-25259703)) {
            throw new ControllerStateException();
        }
        this.minDistance = minDistance;
        this.maxDistance = maxDistance;
    }
    
    /**
     * Unlinks the entity under the key if there is one; an absent key is ignored.
     */
    public void freezeEntityAt(final int key) {
        final TrackedEntity entity = (TrackedEntity)this.entityTable.findNode(key);
        if (entity != null) {
            entity.unlink((byte)90);
        }
    }
    
    /**
     * Same three-step order as update.
     */
    public void advance(final float delta, final int[][][] tiles, final CollisionMap collisionMap, final int x, final int y, final int dummy) {
        if (this.trailRenderer != null) {
            this.trailRenderer.advance(delta, (short)11745);
        }
        if (this.sceneRenderer != null) {
            this.sceneRenderer.renderTiles(delta, tiles, collisionMap, x, y, 1532582899);
        }
        final Iterator iterator = this.entityTable.iterator();
        while (iterator.hasNext()) {
            final TrackedEntity entity = (TrackedEntity)iterator.next();
            entity.setRate(delta, (byte)0);
        }
    }
    
    /**
     * Same computation as getYaw, with the same result of pi when a position is missing.
     */
    public float getYawAngle() {
        final Vector3 scenePosition = this.getHeadPosition((short)(-30965));
        final Vector3 trailPosition = this.getPositionOf(513640045);
        float angle = 0.0f;
        if (scenePosition != null && trailPosition != null) {
            final Vector3 delta = Vector3.subtract(scenePosition, trailPosition);
            delta.y = 0.0f;
            angle = (float)Math.atan2(delta.x, delta.z);
            scenePosition.release();
            trailPosition.release();
        }
        return (float)(3.141592653589793 - angle);
    }
    
    /**
     * Null for an absent key.
     */
    public TrackedEntity fetchEntity(final int key) {
        return (TrackedEntity)this.entityTable.findNode(key);
    }
    
    public ClientMode getMoveKindValue() {
        return this.clientMode;
    }
    
    public ChannelType getPathTypeValue() {
        return this.pathType;
    }
    
    /**
     * Same display-position lookup as findPosition; the yaw and pitch methods use it as the scene
     * end of their direction vector.
     */
    public Vector3 getHeadPosition(final short dummy) {
        if (this.sceneRenderer != null && this.sceneRenderer.isVisible(-2101484469)) {
            return this.sceneRenderer.getDisplayPosition(1554355925);
        }
        return null;
    }
    
    /**
     * Same pitch computation as getPitch, with the same 0 result when a position is missing.
     */
    public float getTilt() {
        final Vector3 scenePosition = this.getHeadPosition((short)(-32512));
        final Vector3 trailPosition = this.getPositionOf(513640045);
        float pitch = 0.0f;
        if (scenePosition != null && trailPosition != null) {
            final Vector3 delta = Vector3.subtract(trailPosition, scenePosition);
            pitch = (float)Math.atan2(-delta.y, (float)Math.sqrt(delta.z * delta.z + delta.x * delta.x));
            scenePosition.release();
            trailPosition.release();
        }
        return pitch;
    }
    
    /**
     * Same ready check and drawing order as drawTo.
     */
    public void drawScene(final FileBlock context, final Matrix3x4 matrix3x4, final Matrix4 matrix4, final int x, final int y) {
        if (this.isReady(1184768088)) {
            this.trailRenderer.render(context, matrix3x4, x, y, this.sceneRenderer.getDepth(-1848643542), -1379585293);
            this.sceneRenderer.renderEntity(context, x, y, -1490397178);
            if (this.statusType == StatusType.zero) {
                matrix4.setPerspective(this.minDistance, this.maxDistance, this.angleA, this.angleB);
            }
            else {
                matrix4.setOrthographic(this.minDistance, this.maxDistance, -204351229 * this.limitStep);
            }
            final Iterator iterator = this.entityTable.iterator();
            while (iterator.hasNext()) {
                final TrackedEntity entity = (TrackedEntity)iterator.next();
                entity.renderWithLayer(context, matrix3x4, matrix4, 16711935);
            }
        }
    }
    
    /**
     * Returns controlMode as last written by resetState or a setMode-style call.
     */
    public ConnectionType getCurrentModeA() {
        return this.controlMode;
    }
    
    public ConnectionType getCurrentModeB() {
        return this.controlMode;
    }
    
    public ConnectionType getCurrentModeC() {
        return this.controlMode;
    }
    
    public ConnectionType getCurrentModeD() {
        return this.controlMode;
    }
    
    public ConnectionType getCurrentModeE() {
        return this.controlMode;
    }
    
    public TrackedEntity lookupEntity(final int key) {
        return (TrackedEntity)this.entityTable.findNode(key);
    }
    
    public SceneRenderer getActiveSolver() {
        return this.sceneRenderer;
    }
    
    public AbstractTrailRenderer getActiveMotion() {
        return this.trailRenderer;
    }
    
    /**
     * Returns the listener fixed at construction.
     */
    public ControllerListener getSink() {
        return this.sink;
    }
    
    public ControllerListener getCallback() {
        return this.sink;
    }
    
    /**
     * Returns flagB.
     */
    public boolean hasBlend() {
        return this.flagB;
    }
    
    public ChannelType getPathA() {
        return this.pathType;
    }
    
    public ChannelType getPathB() {
        return this.pathType;
    }
    
    public ChannelType getPathC() {
        return this.pathType;
    }
    
    /**
     * Returns 0 in this class.
     */
    float getOffsetX() {
        return 0.0f;
    }
    
    /**
     * Unlinks the entity under the key if there is one; an absent key is ignored.
     */
    public void releaseEntityAt(final int key) {
        final TrackedEntity entity = (TrackedEntity)this.entityTable.findNode(key);
        if (entity != null) {
            entity.unlink((byte)(-55 + 43));
        }
    }
    
    /**
     * Matrix data from the scene renderer, or null when there is none or it is not visible.
     */
    public double[] getSceneMatrix() {
        if (this.sceneRenderer != null && this.sceneRenderer.isVisible(-2095944581)) {
            return this.sceneRenderer.getMatrix((byte)4);
        }
        return null;
    }
    
    /**
     * Sets both flags after only the state guard.
     */
    public void setFlagsB(final boolean flagA, final boolean flagB) throws ControllerStateException {
        if (!this.isValidState(-1988076360)) {
            throw new ControllerStateException();
        }
        this.flagA = flagA;
        this.flagB = flagB;
    }
    
    /**
     * Current trail position, or null when there is no trail renderer or it has no path.
     */
    Vector3 findAnchorB() {
        if (this.trailRenderer != null && this.trailRenderer.isPathSet((byte)(-93))) {
            return this.trailRenderer.getCurrentPosition((byte)(50 - 91));
        }
        return null;
    }
    
    /**
     * Current trail position, or null when there is no trail renderer or it has no path.
     */
    Vector3 findAnchorC() {
        if (this.trailRenderer != null && this.trailRenderer.isPathSet((byte)(-37))) {
            return this.trailRenderer.getCurrentPosition((byte)61);
        }
        return null;
    }
    
    /**
     * Current trail position, or null when there is no trail renderer or it has no path.
     */
    Vector3 findAnchorD() {
        if (this.trailRenderer != null && this.trailRenderer.isPathSet((byte)(-81))) {
            return this.trailRenderer.getCurrentPosition((byte)11);
        }
        return null;
    }
    
    /**
     * Current trail position, or null when there is no trail renderer or it has no path.
     */
    Vector3 findAnchorE() {
        if (this.trailRenderer != null && this.trailRenderer.isPathSet((byte)(-54 + 25))) {
            return this.trailRenderer.getCurrentPosition((byte)81);
        }
        return null;
    }
    
    /**
     * Same pitch computation as getPitch.
     */
    public float getPitchA() {
        final Vector3 scenePosition = this.getHeadPosition((short)(-32729));
        final Vector3 trailPosition = this.getPositionOf(513640045);
        float pitch = 0.0f;
        if (scenePosition != null && trailPosition != null) {
            final Vector3 delta = Vector3.subtract(trailPosition, scenePosition);
            pitch = (float)Math.atan2(-delta.y, (float)Math.sqrt(delta.z * delta.z + delta.x * delta.x));
            scenePosition.release();
            trailPosition.release();
        }
        return pitch;
    }
    
    /**
     * Same pitch computation as getPitch.
     */
    public float getPitchB() {
        final Vector3 scenePosition = this.getHeadPosition((short)(-15970));
        final Vector3 trailPosition = this.getPositionOf(513640045);
        float pitch = 0.0f;
        if (scenePosition != null && trailPosition != null) {
            final Vector3 delta = Vector3.subtract(trailPosition, scenePosition);
            pitch = (float)Math.atan2(-delta.y, (float)Math.sqrt(delta.z * delta.z + delta.x * delta.x));
            scenePosition.release();
            trailPosition.release();
        }
        return pitch;
    }
    
    /**
     * Same state dispatch and useGoal selection as render.
     */
    public void renderAlt(final boolean useGoal, final float delta, final Vector3 origin, final Quaternion rotation, final Vector3 start, final Vector3 end, final int dummy) {
        if (ActorState.FOLLOW == this.actorState) {
            ReverseArrayIterator.collideAndSlide(delta, origin, start, end, useGoal ? this.goalPosition : this.velocityTarget, useGoal ? this.positionB : this.positionA, 896007333 * this.stepCount, this.stepTimer, this.outerRange, this.maxRange, -1750900787);
        }
        else if (ActorState.IDLE == this.actorState) {
            CollisionUtil.collideSphere(delta, origin, rotation, start, end, useGoal ? this.goalPosition : this.velocityTarget, useGoal ? this.positionB : this.positionA, this.stepCount * 896007333, this.stepTimer, this.outerRange, this.maxRange);
        }
        else if (this.actorState == ActorState.HOLD) {
            RenderUtils.resolveSphereCollision(delta, origin, rotation, start, end, useGoal ? this.targetB : this.targetA, useGoal ? this.distanceB : this.distanceA, this.outerRange, this.stepScale);
        }
    }
    
    /**
     * Returns the goalPosition object itself, not a new vector.
     */
    public Vector3 getGoalCopy() {
        return this.goalPosition;
    }
    
    float getOffsetY() {
        return 0.0f;
    }
    
    /**
     * Same guard and write as setGoal.
     */
    public void setGoalC(final Vector3 vector3) throws ControllerStateException {
        if (!this.isValidState(-1544457344) || !this.actorState.controllable) {
            throw new ControllerStateException();
        }
        this.goalPosition.copyFrom(vector3);
    }
    
    /**
     * Same construction as getMatrix.
     */
    public Quaternion getMatrixAlt() {
        final Quaternion obtain = Quaternion.obtain();
        obtain.setEulerAngles(this.getYaw(1243913374), this.getPitch((byte)96), this.getBaseHeightOf(2125493191));
        return obtain;
    }
    
    /**
     * Same construction as getMatrix.
     */
    public Quaternion getMatrixB() {
        final Quaternion obtain = Quaternion.obtain();
        obtain.setEulerAngles(this.getYaw(1912879505), this.getPitch((byte)106), this.getBaseHeightOf(-1308171329));
        return obtain;
    }
    
    /**
     * Null for an absent key.
     */
    public TrackedEntity peekEntity(final int key) {
        return (TrackedEntity)this.entityTable.findNode(key);
    }
    
    public Vector3 getVelocityAlt() {
        return this.velocityTarget;
    }
    
    public Vector3 getGoalAlt() {
        return this.goalPosition;
    }
    
    public Vector3 getVelocityOther() {
        return this.velocityTarget;
    }
    
    public Vector3 getGoalOther() {
        return this.goalPosition;
    }
    
    /**
     * Unchecked write of controlMode, the same as setControlMode.
     */
    public void setModeAlt(final ConnectionType controlMode) {
        this.controlMode = controlMode;
    }
    
    public float getSpeedValue() {
        return this.speed;
    }
    
    public Vector3 getPositionAlt() {
        return this.positionA;
    }
    
    // True when the control mode matches the kind given at construction.
    boolean isValidState(final int dummy) {
        // Concretely, ZERO needs primary and ONE needs secondary. For example, ONE with primary is
        // false, so every guarded setter throws ControllerStateException.
        return (ScriptOps5.ZERO == this.scriptOps5 && this.controlMode == ConnectionType.primary) || (this.scriptOps5 == ScriptOps5.ONE && ConnectionType.secondary == this.controlMode);
    }
    
    public Vector3 getPositionBAlt() {
        return this.positionB;
    }
    
    public Vector3 getPositionBOther() {
        return this.positionB;
    }
    
    public float getMinDistance() {
        return this.minDistance;
    }
    
    public float getMinDistanceAlt() {
        return this.minDistance;
    }
    
    /**
     * Returns maxDistance, the second value given to the distance-range setters.
     */
    public float getMaxRange() {
        return this.maxDistance;
    }
    
    public float getMaxRangeAlt() {
        return this.maxDistance;
    }
    
    public float getAngleA() {
        return this.angleA;
    }
    
    public float getAngleB() {
        return this.angleA;
    }
    
    public float getAngleC() {
        return this.angleA;
    }
    
    public boolean isEnabledC() {
        return this.flagA;
    }
    
    public boolean isEnabledD() {
        return this.flagA;
    }
    
    public float getMinDistanceB(final byte dummy) {
        return this.minDistance;
    }
    
    /**
     * Same force rule and mode mapping as createMotion.
     */
    public AbstractTrailRenderer createMotionLast(final ClientMode clientMode, final boolean force) throws ControllerStateException {
        if (ConnectionType.primary == this.controlMode && !force) {
            throw new ControllerStateException();
        }
        this.clientMode = clientMode;
        if (clientMode == ClientMode.MODE_A) {
            this.trailRenderer = new ModeATrailRenderer(this);
        }
        else if (clientMode == ClientMode.MODE_B) {
            this.trailRenderer = new ModeBTrailRenderer(this);
        }
        else if (clientMode == ClientMode.MODE_C) {
            this.trailRenderer = new ModeCTrailRenderer(this);
        }
        else if (clientMode == ClientMode.MODE_D) {
            this.trailRenderer = new ModeDTrailRenderer(this);
        }
        else if (clientMode == ClientMode.MODE_E) {
            this.trailRenderer = new ModeETrailRenderer(this);
        }
        else if (clientMode == ClientMode.MODE_F) {
            this.trailRenderer = new ModeFTrailRenderer(this);
        }
        else if (ClientMode.MODE_G == clientMode) {
            this.trailRenderer = new ModeGTrailRenderer(this);
        }
        return this.trailRenderer;
    }
    
    /**
     * Script handler that pops one entry index from the int stack and pushes two strings onto the
     * object stack: the entry's name, then its display name, or an empty string when that is null.
     * When the client check fails or the index is not below the friend count, both pushed strings
     * are empty, so the stack grows by two on both paths. The stack sizes are kept scaled: each
     * push adds a constant to the stored size and multiplies the result by another constant, minus
     * one, to get the slot.
     */
    static final void pushEntryStrings(final ScriptState scriptState, final int dummy) {
        // The pop happens first and unconditionally, so the index is consumed even on the path
        // that pushes empty strings.
        final int index = scriptState.intStack[(scriptState.intStackSize -= 1577301031) * 2028895127];
        // client.clientMode is compared in scaled form, and the index must be below the scaled
        // friend count before chatOptions is read.
        if (client.clientMode * -619401357 == 2 && index < client.friendCount * 1592642939) {
            final ChatOption chatOption = client.chatOptions[index];
            scriptState.objectStack[(scriptState.objectStackSize += 1803340247) * -443336217 - 1] = chatOption.name;
            if (chatOption.displayName != null) {
                scriptState.objectStack[(scriptState.objectStackSize += 1803340247) * -443336217 - 1] = chatOption.displayName;
            }
            else {
                scriptState.objectStack[(scriptState.objectStackSize += 1803340247) * -443336217 - 1] = "";
            }
        }
        else {
            // Two pushes keep the stack shape the same as on the success path.
            scriptState.objectStack[(scriptState.objectStackSize += 1803340247) * -443336217 - 1] = "";
            scriptState.objectStack[(scriptState.objectStackSize += 1803340247) * -443336217 - 1] = "";
        }
    }
    
    /**
     * Collects the indices of searchable entries whose text contains the query, ignoring case
     * through toLowerCase on both sides, into Orientation2.matchIndices. It stores the count in
     * StateController.sharedCount, resets ShortQueueCursor.position and passes the texts with the
     * indices to EffectManager.sortStrings. secondSet picks the range starting at 32768 sized by
     * upperCount instead of the one starting at 0 sized by lowerCount. Too many matches clear the
     * result instead.
     */
    public static void searchEntities(final String query, final boolean secondSet, final byte dummy) {
        final String lowerCase = query.toLowerCase();
        // Starts with room for 16 indices and doubles when full, so the 17th match grows it to 32
        // and the 33rd to 64; the 50-match cap means it never grows past 64.
        short[] array = new short[16];
        int i = 0;
        final int start = secondSet ? 32768 : 0;
        // For example, with secondSet true and a scaled upper count that works out to 10, indices
        // 32768 to 32777 are scanned.
        final int end = start + (secondSet ? (EntrySource.entryList.upperCount * 1344087969) : (EntrySource.entryList.lowerCount * -1781826759));
        int index = start;
        while (index < end) {
            final SearchEntry entry = EntrySource.entryList.getEntry(index, (byte)7);
            // Non-searchable entries are skipped before their text is read.
            if (entry.searchable && entry.getText(2142826914).toLowerCase().indexOf(lowerCase) != -1) {
                // Too many matches: clear the result.
                if (i >= 50) {
                    // The check runs before storing, so 50 matches are kept and the 51st triggers
                    // the clear. sharedCount gets a fixed constant and matchIndices null, and the
                    // method returns before the cursor reset and the sort.
                    StateController.sharedCount = -1133759729;
                    Orientation2.matchIndices = null;
                    return;
                }
                // Growth copies the first i entries into an array twice as long before the new
                // index is stored.
                if (i >= array.length) {
                    final short[] indices = new short[array.length * 2];
                    for (int k = 0; k < i; ++k) {
                        indices[k] = array[k];
                    }
                    array = indices;
                }
                array[i++] = (short)index;
            }
            ++index;
        }
        // The array is published with its spare slots; the texts array below is sized from
        // sharedCount, not from array.length.
        Orientation2.matchIndices = array;
        ShortQueueCursor.position = 0;
        StateController.sharedCount = 1133759729 * i;
        // texts[j] is read from the entry at array[j], so each text sits at the same position as
        // its index when both arrays go to sortStrings.
        final String[] texts = new String[-969563119 * StateController.sharedCount];
        for (int j = 0; j < -969563119 * StateController.sharedCount; ++j) {
            texts[j] = EntrySource.entryList.getEntry(array[j], (byte)80).getText(2112173460);
        }
        EffectManager.sortStrings(texts, Orientation2.matchIndices, (byte)97);
    }
    
    static {
        // Runs once when the class loads, before any constructor can call resetState and read
        // INFINITY.
        INFINITY = Float.POSITIVE_INFINITY;
    }
}
