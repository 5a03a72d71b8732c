/**
 * Stores a run-mode value of 0 or 1 in the encoded inherited state, and decides from other
 * settings on the same ClientSettings whether a mode can be chosen. getStatusCode and getAltStatus
 * apply the same rules. They return 3 unless the build is GameBuild.buildOne, and 1 for any mode
 * other than 0. For mode 0 they return 2 if modeSetting26 is 1, walkModeSetting's index is 1, or
 * setting32 is positive. The reset methods force 1 outside buildOne and turn any value other than
 * 0 or 1 into the default 1.
 */
public class RunModeSetting extends StateController {

    public static final int MODE_ZERO_RUN = 0;
    public static final int MODE_ONE_RUN = 1;

    public RunModeSetting(ClientSettings platform) {
        super(platform);
    }

    public RunModeSetting(final int i, ClientSettings platform) {
        super(i, platform);
    }

    @Override
    int getMode() {
        return MODE_ONE_RUN;
    }

    @Override
    int computeDefaultState(int i) {
        return MODE_ONE_RUN;
    }

    @Override
    int getMaxState() {
        return MODE_ONE_RUN;
    }

    @Override
    public int getStatusCode(int mode, byte dummy) {
        // Outside buildOne every mode reports 3 before the mode is examined.
        if (platform.getContextAt(-402388455) != GameBuild.buildOne) {
            return 3;
        }
        if (mode != MODE_ZERO_RUN)
            return 1;

        // These checks apply only to mode 0, and the first that holds returns 2; for example,
        // modeSetting26 at 1 returns 2 without reading the walk setting.
        if (1 == platform.modeSetting26
            .getValue((byte) -54))
            return 2;

        if (1 == platform.walkModeSetting.getWalkModeIndex(-1140609014))
            return 2;

        // Any positive setting32 value blocks mode 0, not only 1.
        if (platform.setting32.getValue(1137244482)
            > 0)
            return 2;

        return 1;
    }

    @Override
    public int getAltStatus(int i) {
        if (platform.getContextAt(-402388455) != GameBuild.buildOne) {
            return 3;
        }
        if (i != MODE_ZERO_RUN)
            return 1;

        if (1 == platform.modeSetting26
            .getValue((byte) -50))
            return 2;

        if (1 == platform.walkModeSetting.getWalkModeIndex(-1524933634))
            return 2;

        if (platform.setting32.getValue(862591987)
            > 0)
            return 2;

        return 1;
    }

    @Override
    void setState(int i, byte dummy) {
        state = i * -1451143947;
    }

    @Override
    void setIndex(int i) {
        state = i * -1451143947;
    }

    @Override
    void setLevel(int i) {
        state = i * -1451143947;
    }

    @Override
    void setOffset(int i) {
        state = i * -1451143947;
    }

    @Override
    void setModeValue(int i) {
        state = i * -1451143947;
    }

    @Override
    void setCurrent(int i) {
        state = i * -1451143947;
    }

    public void resetRunMode(int i) {
        // Outside buildOne the stored value is set to the encoding of 1 before the range check
        // runs.
        if (platform.getContextAt(-402388455) != GameBuild.buildOne){
            state = 1 * -1451143947;
        }
        // Only decoded 0 and 1 are kept; a decoded 5 becomes computeDefaultState, which is 1.
        if (-477888675 * state != 0 && 1 != -477888675 * state)
            state = computeDefaultState(94899053) * -1451143947;
    }

    public void resetRunModeAlt() {
        if (platform.getContextAt(-402388455) != GameBuild.buildOne){
            state = 1 * -1451143947;
        }
        if (-477888675 * state != 0 && 1 != -477888675 * state)
            state = computeDefaultState(94899053) * -1451143947;
    }

    public int getCurrentValue() {
        return -477888675 * state;
    }

    public int getCurrentValue(int i) {
        return -477888675 * state;
    }

    public int getModeIndex(int i) {
        return -477888675 * state;
    }

    public int getCurrentIndex() {
        return -477888675 * state;
    }

    public boolean isRunReady(int i) {
        return platform.getContextAt(-402388455) == GameBuild.buildOne;
    }

    public boolean isRunReadyAlt() {
        return platform.getContextAt(-402388455) == GameBuild.buildOne;
    }

    /**
     * Starts true and ANDs in MinimapRenderer.isLocReady for the primary, filtered and secondary
     * LocEntity at the tile, skipping null slots. An empty tile therefore gives true, and one
     * unready object gives false.
     */
    static boolean areSceneObjectsLoaded(int plane, int x, int y,
            int dummy) {
        RenderContext2 renderContext2
            = client.sceneHolder.getRenderContext((byte) 78);
        boolean bool = true;
        LocEntity sceneObject
            = ((LocEntity)
                renderContext2.getPrimaryObject(plane, x, y,
                        -1580858886));
        if (sceneObject != null)
            bool &= ((MinimapRenderer.isLocReady(sceneObject))
                     ? true : false);
        sceneObject = ((LocEntity)
                       renderContext2.getFilteredObject(plane, x, y,
                               client.interactionTarget, -1701415508));
        if (sceneObject != null)
            bool &= ((MinimapRenderer.isLocReady(sceneObject))
                     ? true : false);
        sceneObject = ((LocEntity)
                       renderContext2.getSecondaryObject(plane, x, y, 595573756));
        if (sceneObject != null)
            bool &= ((MinimapRenderer.isLocReady(sceneObject))
                     ? true : false);
        return bool;
    }
}
