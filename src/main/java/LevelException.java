/**
 * Exception whose message is the level as text; the level is stored multiplied by one constant and
 * the three getters each multiply it by another.
 */
public class LevelException extends Exception {
    int level;
    static Font3 font;

    public LevelException(int level) {
        super("" + level);
        this.level = -22961281 * level;
    }

    public int getLevelCopy(int i) {
        return level * -15590273;
    }

    public int getLevel() {
        return level * -15590273;
    }

    public int getLevelValue() {
        return level * -15590273;
    }

    /**
     * Both bounds are inclusive, so an i equal to the min or max type id passes.
     */
    public static boolean isInRange(int i, int j) {
        if (i >= ComponentType.minType.id * -1642219389 && i <= -1642219389 * ComponentType.maxType.id) {
            return true;
        } else {
            return false;
        }
    }
}
