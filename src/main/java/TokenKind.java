/**
 * Three keyed constants built from the numbers 0, 1 and 2, plus script operations that read a
 * table or widget value, pass a value on, or compute a camera heading, working on the int stack.
 * The three getters return the same product of value, so key, index and value agree.
 */
public class TokenKind implements KeyedConstant {

    static TokenKind ONE;
    /**
     * TWO is built from 1 in its field initializer, before the static block builds ONE from 0 and
     * ZERO from 2.
     */
    static TokenKind TWO = new TokenKind(1);
    public static TokenKind ZERO;
    int value;
    
    @Override
    public int getValue() {
        return -926151433 * this.value;
    }
    
    static {
        ONE = new TokenKind(0);
        ZERO = new TokenKind(2);
    }
    
    @Override
    public int getKey(final int n) {
        return -926151433 * this.value;
    }
    
    TokenKind(final int n) {
        this.value = -1307675449 * n;
    }
    
    @Override
    public int getIndex() {
        return -926151433 * this.value;
    }
    
    static TokenKind[] values() {
        // Returns a new array on each call, ordered TWO, ONE, ZERO.
        return new TokenKind[] { TokenKind.TWO, TokenKind.ONE, TokenKind.ZERO };
    }
    
    static void pushLookupValue(final ScriptState scriptState, final int n) {
        // Reads the top slot and overwrites it in place without changing the stack size, so the id
        // is replaced by the entry's scaled minLevel.
        scriptState.intStack[scriptState.intStackSize * 2028895127 - 1] = EntryTableHolder.entryTable2.getEntry(scriptState.intStack[2028895127 * scriptState.intStackSize - 1], -351743625).minLevel * 1064293949;
    }
    
    static final void pushObjectField(final ScriptState state, final int n) {
        final Widget getLoadedComponent = ArcSteeringResolver.getLoadedComponent(state.intStack[(state.intStackSize -= 1577301031) * 2028895127], -585166994);
        state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = getLoadedComponent.animMinA * -1746749335;
    }
    
    static final void runOpWithSlot(final Widget widget, final ScriptState state, final int n) {
        // Passes the fixed slot 10 and a value taken from the stack to Justification.setCountAt.
        Justification.setCountAt(widget, 10, state.intStack[(state.intStackSize -= 1577301031) * 2028895127], state, (byte)79);
    }
    
    static final void pushAngleToTarget(final ScriptState scriptState, final int n) {
        final int n2 = scriptState.intStack[(scriptState.intStackSize -= 1577301031) * 2028895127];
        // Only a camera on a TARGET path with move kind mode0 is accepted; anything else throws
        // before the stack is refilled.
        if (CameraState.camera.getPathTypeAt(-1727383602) != ChannelType.TARGET || CameraState.camera.getMoveKindAt(-549163456) != ClientMode.mode0) {
            throw new RuntimeException();
        }
        final TargetSceneRenderer pathTarget = (TargetSceneRenderer)CameraState.camera.getSolverAt(1416136778);
        final ModeATrailRenderer entity = (ModeATrailRenderer)CameraState.camera.getMotion((short)15509);
        final Vector3 lastPosition = pathTarget.getLastPosition((byte)1);
        final Vector3 copy = Vector3.copy(lastPosition);
        // The sample point is the path target's last position raised by the popped height. A line
        // from the motion target along the normalized difference to it is intersected with a
        // sphere around the last position, whose radius is the length of the target's position.
        copy.y += n2;
        final Vector3 subtract = Vector3.subtract(entity.getTarget((short)(-70)), copy);
        subtract.normalize();
        final float radius = pathTarget.getPosition(822794321).length();
        LineSphereMath.intersectLineSphereAlt(entity.getTarget((short)(-42)), subtract, lastPosition, radius, IntersectionBuffer.candidates);
        Vector3 vector3 = null;
        // No hit throws; a single hit is used as it is.
        if (IntersectionBuffer.candidates[0] == null) {
            throw new RuntimeException("");
        }
        if (IntersectionBuffer.candidates[1] == null) {
            vector3 = IntersectionBuffer.candidates[0];
        }
        else if (Vector3.subtract(entity.getTarget((short)(-57)), IntersectionBuffer.candidates[0]).length() < Vector3.subtract(entity.getTarget((short)81), IntersectionBuffer.candidates[1]).length()) {
            vector3 = IntersectionBuffer.candidates[1];
        }
        else {
            vector3 = IntersectionBuffer.candidates[0];
        }
        final float angle = ScriptOpHandler.getAngle(lastPosition.x - vector3.x, lastPosition.z - vector3.z, (byte)(-114));
        // Pushes 0 before the heading, so the heading ends on top. The & 0x3FFF keeps the scaled
        // angle in 0 to 16383 and wraps negatives, so -1 becomes 16383.
        scriptState.intStack[(scriptState.intStackSize += 1577301031) * 2028895127 - 1] = 0;
        scriptState.intStack[(scriptState.intStackSize += 1577301031) * 2028895127 - 1] = ((int)(angle * 2607.5945876176133) & 0x3FFF);
    }
}
