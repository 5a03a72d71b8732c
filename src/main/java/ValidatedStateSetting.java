/**
 * Valid states are 0 through 4, and the default is 0.
 */
public class ValidatedStateSetting extends StateController {
	
    /**
     * The five MODE constants name states 0 through 4; MODE_ZERO is also the default and getMode's
     * result.
     */
    public static final int MODE_ZERO = 0;
    public static final int MODE_FOUR = 4;
    public static final int MODE_TWO = 2;
    public static final int MODE_THREE = 3;
    public static final int MODE_ONE = 1;
    static boolean flag;
    
    public ValidatedStateSetting(int state, ClientSettings settings) {
	super(state, settings);
	
    }
    
   
    int getMode() {
	return MODE_ZERO;
    }

    /**
     * Each of the six setters here (setState, setCurrent, setLevel, setOffset, setIndex,
     * setModeValue) stores its value scaled by -1451143947 with no range check, so an out-of-range
     * value stays until validateStateWith or validateState runs.
     */
    void setState(int value, byte host) {
	state = (value * -1451143947);
    }

    int computeDefaultState(int dummy) {
	return MODE_ZERO;
    }

    /**
     * The four getters, getCurrentState, getState, getState(int) and getStateAlt, all return the
     * same plain value through the -477888675 factor.
     */
    public int getCurrentState() {
	return state * -477888675;
    }
    
    public ValidatedStateSetting(ClientSettings settings) {
	super(settings);
    }
    
    public void validateStateWith(int mask) {
	// Any state outside 0..4 falls back to the default. validateState below is identical.
	if (-477888675 * state < 0 || -477888675 * state > MODE_FOUR)
	    state = (-1451143947 * computeDefaultState(94899053));
    }
    
    public int getState() {
		return state * -477888675;
	}

    public int getState(int i) {
		return state * -477888675;
	}


	public int getStateAlt(byte b) {
		return state*-477888675; 
	}
    
    void setCurrent(int value) {
	state = (-1451143947 * value);
    }
  
	/**
	 * Example: a state reading back as 7 is above MODE_FOUR and becomes 0; one reading back as 3
	 * is kept.
	 */
	public void validateState(){
		if(-477888675*state<0||(-477888675*state)>MODE_FOUR){
			state = (-1451143947*computeDefaultState(94899053));
		}
	}

  /**
   * Always STATE_ONE, so the inherited check methods always reset the state to 0.
   */
  int getStatusCode(int id, byte dummy) {
    return STATE_ONE;
}
   

    int getAltStatus(int id) {
	return STATE_ONE;
    } 

	int getMaxState() {
		return 0;
	}

	void setLevel(int value) {
		state = (value * -1451143947);
	}

	void setOffset(int value) {
		state = (value * -1451143947);
	}

	void setIndex(int value) {
		state = (value * -1451143947);
	}

	void setModeValue(int value) {
		state = (value * -1451143947); 
	}
    
    
}
