/**
 * Stores a 0/1 walk-mode value in the encoded inherited state. Outside GameBuild.buildOne the
 * value is forced to WALK_ONE, and anything other than WALK_ZERO or WALK_ONE falls back to the
 * default WALK_ONE. Status is 3 outside buildOne. Inside it, status is 1 for WALK_ZERO or when
 * runModeSetting's index is 1, and 2 otherwise. RunModeSetting in turn reports 2 for its mode 0
 * while this setting's index is 1, so the two settings check each other. The three getters return
 * the same decoded value, and the four readiness checks test only the build.
 */
public class WalkModeSetting extends StateController {

    public static final int WALK_ZERO = 0;
    public static final int WALK_ONE = 1;

    public WalkModeSetting(int offset, ClientSettings platform) {
        super(offset, platform);
    }

    public WalkModeSetting(ClientSettings platform) {
        super(platform);
    }

    @Override
    int computeDefaultState(int i) {
        return WALK_ONE;
    }

    @Override
    int getMode() {
        return WALK_ONE;
    }

    @Override
    int getMaxState() {
        return WALK_ONE;
    }

    @Override
    public int getStatusCode(int mode, byte dummy) {
        if (platform.getContextAt(-402388455) != GameBuild.buildOne) {
            return 3;
        }

        // Under buildOne, mode 0 gives 1, while mode 1 gives 1 if the run index is 1 and 2 if it
        // is 0.
        if (mode == WALK_ZERO || platform.runModeSetting.getModeIndex(-524669919) == 1)
            return 1;
        return 2;
    }

    @Override
    public int getAltStatus(int i) {
        if (platform.getContextAt(-402388455) != GameBuild.buildOne) {
            return 3;
        }

        if (i == WALK_ZERO || platform.runModeSetting.getModeIndex(1145417634) == 1)
            return 1;
        return 2;
    }

    @Override
    void setState(int i, byte dummy) {
        // No range check here; a later reset or clamp call brings an out-of-range value back to
        // WALK_ONE.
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

    public void resetWalkMode(int i) {
        // Runs first, so outside buildOne the range check sees the encoding of WALK_ONE rather
        // than the earlier value.
        if (platform.getContextAt(-402388455) != GameBuild.buildOne) {
            state = WALK_ONE * -1451143947;
        }
        // A decoded -1 or 2 is replaced by computeDefaultState, which is WALK_ONE, re-encoded for
        // storage.
        if (WALK_ZERO != state * -477888675
            && WALK_ONE != -477888675 * state)
            state = computeDefaultState(94899053) * -1451143947;
    }

    public void resetWalkModeLimit() {
        if (platform.getContextAt(-402388455) != GameBuild.buildOne) {
            state = WALK_ONE * -1451143947;
        }
        if (WALK_ZERO != state * -477888675
            && WALK_ONE != -477888675 * state)
            state = computeDefaultState(94899053) * -1451143947;
    }

    public void clampWalkMode() {
        if (platform.getContextAt(-402388455) != GameBuild.buildOne) {
            state = WALK_ONE * -1451143947;
        }
        if (WALK_ZERO != state * -477888675
            && WALK_ONE != -477888675 * state) {
            state = computeDefaultState(94899053) * -1451143947;
        }
    }

    public int getWalkModeIndex(int i) {
        return -477888675 * state;
    }

    public int getWalkIndex() {
        return -477888675 * state;
    }

    public int getWalkIndexAlt() {
        return -477888675 * state;
    }

    public boolean isWalkReadyFor(int i) {
        if (platform.getContextAt(-402388455) == GameBuild.buildOne) {
            return true;
        }
        return false;
    }

    public boolean isWalkReady() {
        if (platform.getContextAt(-402388455) == GameBuild.buildOne) {
            return true;
        }
        return false;
    }

    public boolean isWalkReadyAlt() {
        if (platform.getContextAt(-402388455) == GameBuild.buildOne) {
            return true;
        }
        return false;
    }

    public boolean isWalkReadyAltFor() {
        if (platform.getContextAt(-402388455) == GameBuild.buildOne) {
            return true;
        }
        return false;
    }
}
