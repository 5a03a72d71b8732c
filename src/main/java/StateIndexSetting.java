/**
 * Keeps an on/off value in the inherited field state, stored encoded: every setter multiplies by
 * -1451143947 and every getter by -477888675, so a written value reads back only while both
 * constants stay as they are. The clamp methods put back the encoded default, 1, for any decoded
 * value other than 0 or 1. findByCode is a separate static lookup of a Direction by code.
 */
public class StateIndexSetting extends StateController {
	
	public StateIndexSetting(ClientSettings parent) {
		super(parent);
	}
	
	 int getMode() {
		return MODE_ENABLED;
	}
	 void setIndex(int value) {
			state = (value * -1451143947);
		}
	 
	 public int getLevel() {
		 return state*-477888675;
	 }
	 
	public StateIndexSetting(int state, ClientSettings parent) {
		super(state, parent);
	}
	
	public void clampState(byte b) {
		// A decoded value such as 2 is replaced by the encoded default, so every later getter
		// returns 1.
		if(state * -477888675!=MODE_ENABLED&&state*-477888675!=MODE_DISABLED){
			state = (-1451143947 * computeDefaultState(94899053));
		}
	}
	
	public int getStateIndex(int index) {
		return -477888675*state;
	}
	
	public int getModeCode() {
		return -477888675*state;
	}
	public int getValue() {
			return -477888675*state;
	}
	
	public void clampValue() {
		if(state*-477888675!=MODE_ENABLED&&state*-477888675!=MODE_DISABLED){
			state = (-1451143947*computeDefaultState(94899053));
		}
	}
    
    	public static final int MODE_DISABLED = 0;
    	public static final int MODE_ENABLED = 1;
    int getMaxState() {
		return 1;
	}

	 void setLevel(int value) {
			state = (value * -1451143947);
		}

		 void setOffset(int value) {
				state = (value * -1451143947);
			}

	 
	 void setModeValue(int value) {
			state = (value * -1451143947); 
		}

	 void setCurrent(int value) {
			state = (value * -1451143947); 
		}

	 void setState(int value, byte host) {
		state =(value * -1451143947);
	    }
	
	int computeDefaultState(int dummy) {
		return MODE_ENABLED;
	}
   
	 int getStatusCode(int id, byte dummy) {
	    return STATE_ONE;
	}
	 
	 int getAltStatus(int id) {
		return STATE_ONE;
	    } 
	    
	/**
	 * Scans the Direction values in order, compares each decoded code with code, and returns the
	 * first match or null when none matches.
	 */
	public static Direction findByCode(int code, byte dummy) {
		Direction[] values = ScriptOpcodeHandlers.getDirectionValues((byte) -45);
		for (int index = 0; index < values.length; index++) {
			Direction direction = values[index];
			if (code == -1316548489 * direction.code)
				return direction;
		}
		return null;
	}
}
