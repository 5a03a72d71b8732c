/**
 * One slot of client.stateHolders: the state code a script asks about (2 is the state it tests for).
 */
public class StateHolder {

	int stateCode;

	int getStateCode(int unused) {
		return this.stateCode;
	}
}
