/*
 * Walks a SkillLevels array through an Iterator whose position field is stored scaled and
 * converted back on each use. It also holds static script handlers and a vector routine that
 * steers a position toward a target. Several identically coded methods exist both for fetching an
 * element and for the has-more check, and every mutating method throws
 * UnsupportedOperationException. The script handlers share one pattern: lower
 * ScriptState.intStackSize to pop operands from intStack, then raise it to push one result.
 * collideAndSlide updates the caller's position and velocity objects in place on each call.
 */
import java.util.Iterator;

public class ReverseArrayIterator implements Iterator {
    /**
     * Held by reference, so later writes to the array show through the iterator.
     */
    SkillLevels[] skillLevels;
    // Kept multiplied by a constant; multiplying by -370129599 yields the real position.
    int           index;

    public void clear() {
        throw new UnsupportedOperationException();
    }

    /**
     * index starts at 0, so the first has-more check compares a real position of 0 with the
     * length; an empty array reports no elements.
     */
    ReverseArrayIterator(SkillLevels[] skillLevels) {
        this.skillLevels = skillLevels;
    }

    @Override
    public Object next() {
        // Updates index before reading, then reads one slot below the new real position. No bounds
        // check is made, so callers must test hasNext first; an out-of-range read throws
        // ArrayIndexOutOfBoundsException.
        return skillLevels[(index -= 1256764735) * -370129599 - 1];
    }

    public void add() {
        throw new UnsupportedOperationException();
    }

    public boolean hasRemaining() {
        if (-370129599 * index < skillLevels.length) {
            return true;
        }
        return false;
    }

    public boolean hasMoreItems() {
        if (-370129599 * index < skillLevels.length) {
            return true;
        }
        return false;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    public Object fetchPrevious() {
        // Same computation as next, whatever the name says.
        return skillLevels[(index -= 1256764735) * -370129599 - 1];
    }

    public Object takeNext() {
        return skillLevels[(index -= 1256764735) * -370129599 - 1];
    }

    public Object nextElement() {
        return skillLevels[(index -= 1256764735) * -370129599 - 1];
    }

    public boolean canAdvance() {
        if (-370129599 * index < skillLevels.length) {
            return true;
        }
        return false;
    }

    public void set() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean hasNext() {
        if (-370129599 * index < skillLevels.length) {
            return true;
        }
        return false;
    }

    static final void processPlayerAction(ScriptState scriptState, int unused) {
        // Takes the widget from altFrame when useAltFrame is set, otherwise from frame, and passes
        // it to invokeOperation with the same script state.
        ScriptFrame scriptFrame = scriptState.useAltFrame ? scriptState.altFrame : scriptState.frame;
        Widget widget = scriptFrame.widget;
        RequirementSet.invokeOperation(widget, scriptState, (byte) 86);
    }

    static final void pushArrayLength(ScriptState scriptState, byte unused) {
        int arrayId = scriptState.intStack[(scriptState.intStackSize -= 1577301031) * 2028895127];
        RequirementSet arrayEntry = BaseSceneSub1.requirementSets.getRequirementSet(arrayId, -1969965660);
        // A set without extraIds counts as length 0 rather than failing.
        if (arrayEntry.extraIds == null) {
            scriptState.intStack[(scriptState.intStackSize += 1577301031) * 2028895127 - 1] = 0;
        } else {
            scriptState.intStack[(scriptState.intStackSize += 1577301031) * 2028895127 - 1] = arrayEntry.extraIds.length;
        }
    }

    // Moves position towards target, accelerating or braking velocity per axis within bounds.
    public static void collideAndSlide(float deltaTime, Vector3 position, Vector3 target, Vector3 velocity, Vector3 force, Vector3 bounds, float referenceSpeed, float forceScale,
            float maxDistance, float stopDistance, int unused) {
        // When target already equals position, nothing is touched, not even velocity.
        if (!target.equalsTo(position)) {
            Vector3 offset = Vector3.difference(target, position);
            float distance = offset.length();
            // With a positive referenceSpeed the force grows with distance: forceScale 2, distance
            // 5 and referenceSpeed 10 give a factor of 1. The scaling applies to the vector copyOf
            // returns.
            if (referenceSpeed > 0.0f) {
                force = Vector3.copyOf(force);
                force.scale(forceScale * (distance / referenceSpeed));
            }
            // An infinite force.x, a NaN position.x or a target farther than maxDistance skips the
            // stepping and snaps straight to the target with zero velocity.
            if (force.x != Float.POSITIVE_INFINITY && !Float.isNaN(position.x) && !(distance > maxDistance)) {
                Vector3 velocityCopy = Vector3.copyOf(velocity);
                velocityCopy.negate();
                Vector3 projection = Vector3.cross(velocityCopy, force);
                Vector3 dir = Vector3.cross(velocityCopy, projection);
                dir.scale(0.5f);
                Vector3 adjusted = Vector3.copyOf(velocity);
                Vector3 offsetCopy = Vector3.copyOf(offset);
                offsetCopy.negate();
                // On each axis, when dir exceeds the negated offset, the component is moved by
                // force times deltaTime and capped at zero. Otherwise, if the negated velocity is
                // below the bound, it is pushed toward the target and clamped to plus or minus the
                // bound.
                if (dir.x > offsetCopy.x) {
                    if (offset.x < 0.0f) {
                        adjusted.x += force.x * deltaTime;
                        if (adjusted.x > 0.0f) {
                            adjusted.x = 0.0f;
                        }
                    } else {
                        adjusted.x -= deltaTime * force.x;
                        if (adjusted.x < 0.0f) {
                            adjusted.x = 0.0f;
                        }
                    }
                } else if (velocityCopy.x < bounds.x) {
                    if (offset.x < 0.0f) {
                        adjusted.x -= deltaTime * force.x;
                        if (adjusted.x < -bounds.x) {
                            adjusted.x = -bounds.x;
                        }
                    } else {
                        // For example, velocity.x 3, force.x 4, deltaTime 0.5 and bounds.x 5 give
                        // 3 + 2 = 5, exactly at the cap.
                        adjusted.x += deltaTime * force.x;
                        if (adjusted.x > bounds.x) {
                            adjusted.x = bounds.x;
                        }
                    }
                }
                // The y and z blocks repeat the x rules with their own components.
                if (dir.y > offsetCopy.y) {
                    if (offset.y < 0.0f) {
                        adjusted.y += force.y * deltaTime;
                        if (adjusted.y > 0.0f) {
                            adjusted.y = 0.0f;
                        }
                    } else {
                        adjusted.y -= deltaTime * force.y;
                        if (adjusted.y < 0.0f) {
                            adjusted.y = 0.0f;
                        }
                    }
                } else if (velocityCopy.y < bounds.y) {
                    if (offset.y < 0.0f) {
                        adjusted.y -= force.y * deltaTime;
                        if (adjusted.y < -bounds.y) {
                            adjusted.y = -bounds.y;
                        }
                    } else {
                        adjusted.y += force.y * deltaTime;
                        if (adjusted.y > bounds.y) {
                            adjusted.y = bounds.y;
                        }
                    }
                }
                if (dir.z > offsetCopy.z) {
                    if (offset.z < 0.0f) {
                        adjusted.z += force.z * deltaTime;
                        if (adjusted.z > 0.0f) {
                            adjusted.z = 0.0f;
                        }
                    } else {
                        adjusted.z -= force.z * deltaTime;
                        if (adjusted.z < 0.0f) {
                            adjusted.z = 0.0f;
                        }
                    }
                } else if (velocityCopy.z < bounds.z) {
                    if (offset.z < 0.0f) {
                        adjusted.z -= force.z * deltaTime;
                        if (adjusted.z < -bounds.z) {
                            adjusted.z = -bounds.z;
                        }
                    } else {
                        adjusted.z += force.z * deltaTime;
                        if (adjusted.z > bounds.z) {
                            adjusted.z = bounds.z;
                        }
                    }
                }
                // The adjusted vector is blended into the caller's velocity with factor 0.8 rather
                // than assigned.
                velocity.lerp(adjusted, 0.8f);
                // Snaps only when both the remaining distance and the blended speed are under
                // stopDistance; otherwise position advances by velocity times deltaTime.
                if (distance < stopDistance && velocity.length() < stopDistance) {
                    position.set(target);
                    velocity.setZero();
                } else {
                    position.add(Vector3.multiply(velocity, deltaTime));
                }
                velocityCopy.recycle();
                adjusted.recycle();
                offsetCopy.recycle();
            } else {
                position.set(target);
                velocity.setZero();
            }
        }
    }

    static final void pushBitFlag(ScriptState scriptState, int unused) {
        scriptState.intStackSize -= -1140365234;
        // value is the operand pushed first, bit the one pushed after it.
        int value = scriptState.intStack[scriptState.intStackSize * 2028895127];
        int bit = scriptState.intStack[scriptState.intStackSize * 2028895127 + 1];
        // Pushes value with that bit set: value 4 and bit 0 give 5. Java keeps only the low five
        // bits of the shift count, so bit 33 sets bit 1.
        scriptState.intStack[(scriptState.intStackSize += 1577301031) * 2028895127 - 1] = value | 1 << bit;
    }
}
