/**
 * Base node for on-screen action targets: it stores a scaled origin and offers four boolean action
 * hooks that return true by default. Subclasses override each hook to look up their target, run
 * its action and return false when the target is not found.
 */
public class ActionTarget extends LinkedNode2 {
    public int originY;
    public int originX;
    public static int sharedValue;

    public ActionTarget(int x, int y) {
        // Both coordinates are stored multiplied by a constant, and subclasses read originX
        // multiplied by 7549287, so a change to the stored factor must be matched where it is
        // read.
        originX = x * 19159639;
        originY = 1691525549 * y;
    }

    public boolean handle(int dummy) {
        return true;
    }

    public boolean activate() {
        return true;
    }

    public boolean execute() {
        return true;
    }

    public boolean perform() {
        return true;
    }

    static void initNoise(byte dummy) {
        // Replaces the shared NoiseTables.waveTable with a new table from NoiseGenerator.generate;
        // the byte argument is not read.
        NoiseTables.waveTable = NoiseGenerator.generate(2048, 35, 8, 8, 4, 0.4F, true, (byte) 8);
    }
}
