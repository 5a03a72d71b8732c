/**
 * Static helpers: a damped spring step that moves a position toward a target in a rotated frame,
 * present in two identical copies; a packed RGB blend; a 7-bit brightness clamp; and script
 * handlers that pop arguments from a ScriptState's stacks to set appearance parts, read a
 * definition value or send a message packet.
 */
public class RenderUtils {
    // Sizes of the extra BufferPool tiers set by BufferPool.configureBufferCaches, or null.
    static int[] bufferSizes;

    public static int lastValue;

    // Sprite group of a border piece; stored encoded (read * 1593705603).
    static int cycleCount;

    /**
     * Any call throws Error, so the class is never instantiated this way.
     */
    RenderUtils() throws Throwable {
        throw new Error();
    }

    /**
     * With identity rotation, position at the origin, target (2,0,0), zero velocity, unit
     * stiffness, delta 0.5 and damping 0.9, the offset is (2,0,0), the new velocity (0.9,0,0), and
     * the position moves to (0.45,0,0). Nothing changes when target already equals position.
     */
    public static void resolveSphereCollision(float delta, Vector3 position, Quaternion rotation, Vector3 target, Vector3 velocity, Vector3 stiffness, float damping, float maxDistance, float minDistance) {
        if (!target.equalsVector(position)) {
            Vector3 offset = Vector3.create(0.0F, 0.0F, 0.0F);
            Vector3 direction = Vector3.copyOf(Vector3.subtract(target, position));
            direction.rotate(rotation);
            // Subtracting the zero vector leaves the rotated direction unchanged as the offset.
            offset = Vector3.subtract(direction, offset);
            float distance = offset.length();
            // Infinite stiffness.x, a NaN position.x or a distance outside [minDistance,
            // maxDistance] sends control to the else branch, which snaps position onto target and
            // clears velocity.
            if (stiffness.x != Float.POSITIVE_INFINITY && !Float.isNaN(position.x) && !(distance > maxDistance) && !(distance < minDistance)) {
                // conjugate is called on the caller's own quaternion and no result is kept, so the
                // axes below are rotated by the conjugated rotation.
                rotation.conjugate();
                Vector3 axisX = Vector3.create(1.0F, 0.0F, 0.0F);
                Vector3 axisY = Vector3.create(0.0F, 1.0F, 0.0F);
                Vector3 axisZ = Vector3.create(0.0F, 0.0F, 1.0F);
                axisX.rotate(rotation);
                axisY.rotate(rotation);
                axisZ.rotate(rotation);
                // Velocity components along the three rotated axes, giving the velocity in the
                // frame's coordinates.
                Vector3 projected = Vector3.create(Vector3.dot(axisX, velocity), Vector3.dot(axisY, velocity), Vector3.dot(axisZ, velocity));
                projected = Vector3.copyOf(projected);
                Vector3 scaled = Vector3.create(stiffness.x * offset.x, offset.y * stiffness.y, stiffness.z * offset.z);
                projected.addScaled(scaled, delta);
                projected.scale(damping);
                // Rebuilds a world vector from the axes and the damped local components, then
                // stores it as the new velocity.
                scaled = Vector3.multiply(axisX, projected.x);
                scaled.addScaled(axisY, projected.y);
                scaled.addScaled(axisZ, projected.z);
                velocity.set(scaled);
                position.add(Vector3.multiply(velocity, delta));
            } else {
                position.set(target);
                velocity.reset();
            }

        }
    }

    /**
     * Same steps as resolveSphereCollision, line for line; a change to one is not seen by the
     * other.
     */
    public static void resolveSphereCollisionAlt(float delta, Vector3 position, Quaternion rotation, Vector3 target, Vector3 velocity, Vector3 stiffness, float damping, float maxDistance, float minDistance) {
        if (!target.equalsVector(position)) {
            Vector3 offset = Vector3.create(0.0F, 0.0F, 0.0F);
            Vector3 direction = Vector3.copyOf(Vector3.subtract(target, position));
            direction.rotate(rotation);
            offset = Vector3.subtract(direction, offset);
            float distance = offset.length();
            if (stiffness.x != Float.POSITIVE_INFINITY && !Float.isNaN(position.x) && !(distance > maxDistance) && !(distance < minDistance)) {
                rotation.conjugate();
                Vector3 axisX = Vector3.create(1.0F, 0.0F, 0.0F);
                Vector3 axisY = Vector3.create(0.0F, 1.0F, 0.0F);
                Vector3 axisZ = Vector3.create(0.0F, 0.0F, 1.0F);
                axisX.rotate(rotation);
                axisY.rotate(rotation);
                axisZ.rotate(rotation);
                Vector3 projected = Vector3.create(Vector3.dot(axisX, velocity), Vector3.dot(axisY, velocity), Vector3.dot(axisZ, velocity));
                projected = Vector3.copyOf(projected);
                Vector3 scaled = Vector3.create(stiffness.x * offset.x, offset.y * stiffness.y, stiffness.z * offset.z);
                projected.addScaled(scaled, delta);
                projected.scale(damping);
                scaled = Vector3.multiply(axisX, projected.x);
                scaled.addScaled(axisY, projected.y);
                scaled.addScaled(axisZ, projected.z);
                velocity.set(scaled);
                position.add(Vector3.multiply(velocity, delta));
            } else {
                position.set(target);
                velocity.reset();
            }

        }
    }

    /**
     * Per channel the result is (overlay*alpha + base*(255-alpha)) >> 8, with alpha bytes dropped;
     * alpha 255 of white over black gives 0xFEFEFE, because the sum is divided by 256.
     */
    public static int blendColors(int base, int overlay, int alpha, int unused) {
        int inverse = 255 - alpha;
        // Red/blue and green channels are scaled separately, then shifted back.
        overlay = ((overlay & 16711935) * alpha & -16711936 | (overlay & 65280) * alpha & 16711680) >>> 8;
        return ((inverse * (base & 16711935) & -16711936 | inverse * (base & 65280) & 16711680) >>> 8) + overlay;
    }

    static final void executeSetMapValue(ScriptState state, int unused) {
        // Two slots are read from the lowered size: the id, then the value.
        state.intStackSize -= -1140365234;
        int id = state.intStack[state.intStackSize * 2028895127];
        int value = state.intStack[state.intStackSize * 2028895127 + 1];
        // With no appearance, the arguments are still popped and nothing else changes.
        if (LocalPlayerHolder.localPlayer.appearance != null) {
            int index;
            // slotFlags is searched before slotIds, and the first index whose entry equals id is
            // used; an id in neither list changes nothing.
            for (index = 0; index < ItemDefinition2.slotFlags.length; ++index) {
                if (ItemDefinition2.slotFlags[index] == id) {
                    LocalPlayerHolder.localPlayer.appearance.setPartFromLookup(index, value, MusicHolder.musicState, 2132767128);
                    return;
                }
            }

            for (index = 0; index < ItemDefinition2.slotIds.length; ++index) {
                if (id == ItemDefinition2.slotIds[index]) {
                    LocalPlayerHolder.localPlayer.appearance.setPartFromLookup(index, value, MusicHolder.musicState, 2135538599);
                    return;
                }
            }

        }
    }

    static int[] scratchInts;
    static int scratchIntCount;

    static final void executeGetDefValue(ScriptState state, short unused) {
        // Pop and push use the same encoded step, so the size ends where it began and the id slot
        // is overwritten with the definition's decoded value.
        int id = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
        state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = DefinitionLoaders.definitions.get(id, (byte) 30).value * -574681339;
    }

    static final void executeSendMessage(ScriptState state, int unused) {
        // Pops one string; primaryConnection is used with no null check, so a missing connection
        // throws NullPointerException.
        String message = (String) state.objectStack[(state.objectStackSize -= 1803340247) * -443336217];
        OutgoingPacket packet = PoolUtils.createBufferFor(StatKind.messageType, client.primaryConnection.cipher, 2042697197);
        packet.buffer.writeByteRaw(ScriptOpcodes2.getStringPacketSize(message, (byte) -36), 1302373931);
        packet.buffer.writeStringNulD(message, -874507296);
        client.primaryConnection.queueOutgoingB(packet, 2115379522);
    }

    /**
     * Scales the low 7 bits by factor/128, clamps to 2..126 and keeps bits 7 to 15 (65408 is
     * 0xFF80); color 0x1234 with factor 200 gives 52*200>>7 = 81, so the result is 0x1200 + 81 =
     * 0x1251.
     */
    public static int adjustBrightness(int color, int factor, int unused) {
        factor = factor * (color & 127) >> 7;
        if (factor < 2) {
            factor = 2;
        } else if (factor > 126) {
            factor = 126;
        }

        return (color & 65408) + factor;
    }

    static void emptyHook(int unused) {
    }
}
