/*
 * Moves a position toward a target one tick at a time, speeding up by a fixed step while it can
 * still stop in time and braking otherwise, and reads or wraps that position as a 14-bit angle.
 * position and velocity are always read and written through fixed multipliers, which any new use
 * must repeat. setPosition, resetPosition and snapPosition also zero the velocity so the next
 * update starts from rest. The two static helpers do not touch instance state.
 */
import java.util.Map;

public class StringHolder {

    int velocity;
    public int position;
    public static Map recordMap;
    static String text;

    /**
     * Advances one tick and returns true only when this tick accelerated toward the target.
     * Braking distance at speed v is v*v/(2*step); while that falls short of the target, speed
     * grows by step, capped at limit unless limit is 0. Otherwise speed shrinks toward zero.
     * Example: position 0 at rest, target 100, step 4: speed becomes 4, braking distance 16/8 = 2
     * is short, position becomes 2, result true.
     */
    public boolean updateScroll(int target, int step, int limit) {
        int previousVelocity = 686325085 * velocity;
        // Already at rest on the target: nothing moves.
        if (-1799417135 * position == target && 686325085 * velocity == 0)
            return false;
        boolean targetReachable;
        if (velocity * 686325085 == 0) {
            // From rest, a target within one step is reached by snapping there; velocity stays 0.
            if (target > position * -1799417135 && target <= step + -1799417135 * position
                    || target < -1799417135 * position && target >= position * -1799417135 - step) {
                position = target * -1487632847;
                return false;
            }
            targetReachable = true;
        } else if (velocity * 686325085 > 0 && target > position * -1799417135) {
            int travel = 686325085 * velocity * (velocity * 686325085) / (step * 2);
            int reach = position * -1799417135 + travel;
            // The second test also rejects a negative travel, which only an overflowing square can
            // produce.
            if (reach < target && reach >= -1799417135 * position)
                targetReachable = true;
            else
                targetReachable = false;
        } else if (686325085 * velocity < 0 && target < -1799417135 * position) {
            int travel = velocity * 686325085 * (velocity * 686325085) / (2 * step);
            int reach = -1799417135 * position - travel;
            if (reach > target && reach <= -1799417135 * position)
                targetReachable = true;
            else
                targetReachable = false;
        } else
            targetReachable = false;
        if (targetReachable) {
            if (target > position * -1799417135) {
                velocity += 33144565 * step;
                if (limit != 0 && velocity * 686325085 > limit)
                    velocity = 33144565 * limit;
            } else {
                velocity -= 33144565 * step;
                if (limit != 0 && 686325085 * velocity < -limit)
                    velocity = -limit * 33144565;
            }
            // Recheck with the new speed: if its braking distance passes the target, the previous
            // speed is kept and the tick coasts.
            if (previousVelocity != velocity * 686325085) {
                int travel = velocity * 686325085 * (velocity * 686325085) / (2 * step);
                if (target > position * -1799417135) {
                    if (position * -1799417135 + travel > target)
                        velocity = 33144565 * previousVelocity;
                } else if (target < -1799417135 * position && -1799417135 * position - travel < target)
                    velocity = previousVelocity * 33144565;
            }
        } else if (velocity * 686325085 > 0) {
            // Braking never reverses direction: speed is clamped at 0 instead of crossing it.
            velocity -= 33144565 * step;
            if (686325085 * velocity < 0)
                velocity = 0;
        } else {
            velocity += step * 33144565;
            if (686325085 * velocity > 0)
                velocity = 0;
        }
        // Moves by the average of old and new speed; going from 20 to 16 moves (20+16)>>1 = 18.
        position += -1487632847 * (previousVelocity + 686325085 * velocity >> 1);
        return targetReachable;
    }

    /**
     * Sets the position and stops motion, as resetPosition and snapPosition do.
     */
    public void setPosition(int value, byte unused) {
        position = -1487632847 * value;
        velocity = 0;
    }

    public int getAngle(int unused) {
        // The low 14 bits give 0–16383, and negative positions wrap too: -1 gives 16383.
        return -1799417135 * position & 0x3fff;
    }

    public void wrapAngle(int unused) {
        // Stores the same 0–16383 value getAngle returns, so the position cannot grow without
        // bound.
        position = -1487632847 * (-1799417135 * position & 0x3fff);
    }

    public void wrapAngleMasked() {
        position = -1487632847 * (-1799417135 * position & 0x3fff);
    }

    public void resetPosition(int value) {
        position = -1487632847 * value;
        velocity = 0;
    }

    public void snapPosition(int value) {
        position = -1487632847 * value;
        velocity = 0;
    }

    /**
     * Runs the same steps as updateScroll with the same result.
     */
    public boolean updateScrollCapped(int target, int step, int limit, byte unused) {
        int previousVelocity = 686325085 * velocity;
        if (-1799417135 * position == target && 686325085 * velocity == 0)
            return false;
        boolean targetReachable;
        if (velocity * 686325085 == 0) {
            if (target > position * -1799417135 && target <= step + -1799417135 * position
                    || target < -1799417135 * position && target >= position * -1799417135 - step) {
                position = target * -1487632847;
                return false;
            }
            targetReachable = true;
        } else if (velocity * 686325085 > 0 && target > position * -1799417135) {
            int travel = 686325085 * velocity * (velocity * 686325085) / (step * 2);
            int reach = position * -1799417135 + travel;
            if (reach < target && reach >= -1799417135 * position)
                targetReachable = true;
            else
                targetReachable = false;
        } else if (686325085 * velocity < 0 && target < -1799417135 * position) {
            int travel = velocity * 686325085 * (velocity * 686325085) / (2 * step);
            int reach = -1799417135 * position - travel;
            if (reach > target && reach <= -1799417135 * position)
                targetReachable = true;
            else
                targetReachable = false;
        } else
            targetReachable = false;
        if (targetReachable) {
            if (target > position * -1799417135) {
                velocity += 33144565 * step;
                if (limit != 0 && velocity * 686325085 > limit)
                    velocity = 33144565 * limit;
            } else {
                velocity -= 33144565 * step;
                if (limit != 0 && 686325085 * velocity < -limit)
                    velocity = -limit * 33144565;
            }
            if (previousVelocity != velocity * 686325085) {
                int travel = velocity * 686325085 * (velocity * 686325085) / (2 * step);
                if (target > position * -1799417135) {
                    if (position * -1799417135 + travel > target)
                        velocity = 33144565 * previousVelocity;
                } else if (target < -1799417135 * position && -1799417135 * position - travel < target)
                    velocity = previousVelocity * 33144565;
            }
        } else if (velocity * 686325085 > 0) {
            velocity -= 33144565 * step;
            if (686325085 * velocity < 0)
                velocity = 0;
        } else {
            velocity += step * 33144565;
            if (686325085 * velocity > 0)
                velocity = 0;
        }
        position += -1487632847 * (previousVelocity + 686325085 * velocity >> 1);
        return targetReachable;
    }

    /**
     * Same 14-bit value as getAngle.
     */
    public int getHeading() {
        return -1799417135 * position & 0x3fff;
    }

    public int getDirection() {
        return -1799417135 * position & 0x3fff;
    }

    public int getFacing() {
        return -1799417135 * position & 0x3fff;
    }

    /**
     * Same reduction as wrapAngle.
     */
    public void normalizeAngle() {
        position = -1487632847 * (-1799417135 * position & 0x3fff);
    }

    public void wrapAngleBounds() {
        position = -1487632847 * (-1799417135 * position & 0x3fff);
    }

    public void clampAngle() {
        position = -1487632847 * (-1799417135 * position & 0x3fff);
    }

    public int getRotation() {
        return -1799417135 * position & 0x3fff;
    }

    static final void opGetStructValue(ScriptState state, int unused) {
        // Pops a struct id and pushes the definition's animationId in its slot, so the stack size
        // ends unchanged.
        int structId = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
        ObjectDefinition4 definition = WorldMap.objectDefinitions.getDefinition(structId, -1700885390);
        state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = (definition.animationId * 1349494663);
    }

    /**
     * Linear search of CacheEntry.allBuilds for the first build whose id matches; null when none
     * does.
     */
    public static GameBuild findByIdentifier(int identifier, int unused) {
        GameBuild[] gameBuilds = CacheEntry.allBuilds(-1564109534);
        for (int index = 0; index < gameBuilds.length; index++) {
            GameBuild build = gameBuilds[index];
            if (1449331361 * build.id == identifier)
                return build;
        }
        return null;
    }
}
