/**
 * A mode setting whose legal values run from 0 to MODE_TWO and whose default is MODE_ZERO. Its
 * queries and status codes depend only on whether ScriptOpType.isSpecialType accepts the mode
 * index of the platform's secondary overridable mode. The three validate methods apply the same
 * two steps in order: first they force 0 when that mode's override is on and the index is not
 * special, then they reset any value outside 0..2 to the default. Every setter stores its value
 * through the same encoding, and every getter reads it back through the matching factor.
 */
public class CheckedModeSetting extends StateController {
	
	public static final int MODE_ZERO = 0;
	
	static final int MODE_TWO = 2;
    
    public CheckedModeSetting(int state, ClientSettings settings) {
	super(state, settings);
    }
    
    /**
     * Returns the isSpecialType result unchanged, because the ternary only flips the negation
     * back; the other three boolean queries work the same way with other constant arguments.
     */
    public boolean isPlayerReady(int dummy) {
	return !ScriptOpType.isSpecialType(platform.overridableModeSecondary.getModeIndex(-1516481844), -1663715203) ? false : true;
    }
    
    public boolean isOptionEnabled() {
	return !ScriptOpType.isSpecialType(platform.overridableModeSecondary.getModeIndex(1554762886), -1304803529) ? false : true;
    }
    
    public boolean isFlagSet() {
	return !ScriptOpType.isSpecialType(platform.overridableModeSecondary.getModeIndex(-1294599430), 980006897) ? false : true;
    }
    
    public boolean isSetting() {
	return !ScriptOpType.isSpecialType(platform.overridableModeSecondary.getModeIndex(56516215), 1722786491) ? false : true;
    }

    public int getCurrentMode() {
	return state * -477888675;
    }
    
    public CheckedModeSetting(ClientSettings settings) {
	super(settings);
    }
    
    
  

	@Override
    void setModeValue(int value) {
	// Each write multiplies by -1451143947 and each read multiplies by -477888675, so any new
	// write to state must use the same factor or the getters and range checks will misread it.
	state = (value * -1451143947); 
    }

    public int getStatusCode(int id, byte dummy) {
    	// The id is ignored: a non-special mode index gives STATE_THREE and a special one gives
    	// STATE_ONE.
    	if (!ScriptOpType.isSpecialType(platform.overridableModeSecondary.getModeIndex(-641469948), -1540582543)) {
    	    return STATE_THREE;
    	}
    	return STATE_ONE;
    }

    void setState(int value, byte host) {
		state = (value * -1451143947);
	}

	public void validateModeWithCheck(byte dummy) {
	// The override step runs before the range check, so a forced 0 still passes that check.
	if (this.platform.overridableModeSecondary.isOverrideEnabled(-631988634) && !ScriptOpType.isSpecialType(this.platform.overridableModeSecondary.getModeIndex(-1360145685), -93282011)) {
	    state = 0;
	}
	// For example, a stored value that reads as 3 or -1 is replaced by computeDefaultState, which
	// returns 0.
	if ((this.state * -477888675) < 0 || (this.state * -477888675) > MODE_TWO)
	    state = (-1451143947 * computeDefaultState(94899053));
    }

    void setCurrent(int value) {
		state = (value * -1451143947); 
	}

	int getMaxState() {
		return 0;
	}

	public int getModeAt(int dummy) {
		return state * -477888675;
	}

	void setIndex(int value) {
		state = (value * -1451143947);
	}

	void setLevel(int value) {
		state = (value * -1451143947);
	}

	void setOffset(int value) {
		state = (value * -1451143947);
	}

	int computeDefaultState(int dummy) {
		return MODE_ZERO;
	}
    public int getModeValue() {
	return state * -477888675;
    }
	@Override
	public int getAltStatus(int dummy) {
		// This follows the same rule as getStatusCode.
		if (!ScriptOpType.isSpecialType(platform.overridableModeSecondary.getModeIndex(1156755088), 1836778475)) {
    	    return STATE_THREE;
    	}
    	return STATE_ONE;
	}

	@Override
	int getMode() {
		return 0;
	}

	public void validateMode() {
		if(this.platform.overridableModeSecondary.isOverrideEnabled(-631988634)) {
    	    if(!ScriptOpType.isSpecialType(this.platform.overridableModeSecondary.getModeIndex(565270097), -1179777784)) {
    		this.state = 0;
    	    }
    	}
    	if(-477888675*state<0||(-477888675*state)>MODE_TWO){
    		state = (-1451143947*computeDefaultState(94899053));
    	}
	}

	public void checkMode() {
		if(this.platform.overridableModeSecondary.isOverrideEnabled(-631988634)) {
    	    if(!ScriptOpType.isSpecialType(this.platform.overridableModeSecondary.getModeIndex(-1175660057), 1776051260)) {
    		this.state = 0;
    	    }
    	}
    	if(-477888675*state<0||(-477888675*state)>MODE_TWO){
    		state = (-1451143947*computeDefaultState(94899053));
    	}
	}

	static final void executeWidgetOp(ScriptState state, int dummy) {
		// The alternate frame is used while useAltFrame is set, so the op acts on that frame's
		// widget and widget array.
		ScriptFrame frame = state.useAltFrame ? state.altFrame : state.frame;
		Widget widget = frame.widget;
		WidgetArray widgetArray = frame.widgetArray;
		// Frame form of ChunkData.initEntityFromStack, whose stack form is Host.applyWidgetOp.
		ChunkData.initEntityFromStack(widget, widgetArray, state, 332976443);
	}

    
}
