/**
 * Marks a scene entity whose tile footprint, not its transform, gives its position when a script
 * acts at it (ScriptOpcodes.renderEntityAt).
 */
public interface Bounded {
}
