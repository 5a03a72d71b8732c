/**
 * Plain holder for one sprite frame's origin, size, three shift offsets, flag byte, flip state and
 * delay, all set by its constructor.
 */
public class SpriteFrameInfo {

    byte flags;

    int originX;

    int width;

    int height;

    int originY;

    short shiftX;

    short shiftY;

    short shiftZ;

    boolean flipped;

    int delay;

    /**
     * dummy and dumb1 are not stored; the shifts are narrowed to short and flags to byte, so their
     * higher bits are dropped.
     */
    SpriteFrameInfo(int originx, int originy, int width, int height, int shiftx, int shifty, int shiftz, int dummy, int flags, boolean dumb1, boolean flip, int delay) {
        this.originX = originx;
        this.originY = originy;
        this.width = width;
        this.height = height;
        this.shiftX = (short) shiftx;
        this.shiftY = (short) shifty;
        this.shiftZ = (short) shiftz;
        this.flags = (byte) flags;
        this.flipped = flip;
        this.delay = delay;
    }
}
