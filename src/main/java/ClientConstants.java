/**
 * Holds fixed lighting, fog and colour constants plus two static helpers, and throws an Error if
 * constructed. setCameraFocus pops a packed tile coordinate from the script integer stack, makes
 * it relative to the map region's origin, clamps it and stores a camera target, while
 * resetCounters sets two shared counters to zero.
 */
public class ClientConstants {

    public static final int zero = 0;
    public static final float lightScale = 1.2F;
    public static final float fogScale = 1.1523438F;
    public static final float fogFalloff = 0.69921875F;
    public static final int whiteColour = 16777215;
    public static final int offsetA = -50;
    public static final int offsetB = -60;
    public static final int hashColour = 13156520;
    public static final int offsetC = -50;

    ClientConstants() throws Throwable {
        throw new Error();
    }

    static final void setCameraFocus(ScriptState state, byte unused) {
        int packed = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
        // X sits in bits 14 to 27 and Y in the low 14 bits, so each axis ranges from 0 to 16383
        // before the origin is subtracted.
        int tileX = packed >> 14 & 0x3fff;
        int tileY = packed & 0x3fff;
        WorldPosition origin = client.mapRegion.getOrigin((byte) -81);
        tileX -= origin.localX * 1532636785;
        if (tileX < 0) {
            tileX = 0;
        } else if (tileX >= client.mapRegion.getSizeX(-793515836)) {
            tileX = client.mapRegion.getSizeX(715468101);
        }

        tileY -= origin.localY * -438699449;
        if (tileY < 0) {
            tileY = 0;
        } else if (tileY >= client.mapRegion.getSizeY((byte) -33)) {
            tileY = client.mapRegion.getSizeY((byte) -41);
        }

        // Each tile spans 512 fine units and adding 256 aims at its centre, so tile 10 becomes 10
        // * 512 + 256 = 5376 before the stored scaling.
        client.cameraTargetX = -1061814791 * ((tileX << 9) + 256);
        client.cameraTargetY = 531733673 * ((tileY << 9) + 256);
        ObjectDefinition.nextId = -931449844;
        ItemDefinition2.sharedFlags = -968757659;
        DefinitionCache.sharedCount = -1659872419;
    }

    public static void resetCounters(byte unused) {
        CounterState.counter = 0;
        CounterState.secondaryCounter = 0;
    }

}
