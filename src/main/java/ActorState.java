/**
 * The mode of a movement controller. FOLLOW and IDLE steer by position and velocity, so those
 * setters are allowed; HOLD steers by its target pair instead.
 */
public class ActorState {
	static final ActorState FOLLOW = new ActorState(true);
	static final ActorState IDLE = new ActorState(true);
	static final ActorState HOLD = new ActorState(false);

	final boolean controllable;

	ActorState(boolean controllable) {
		this.controllable = controllable;
	}

	/**
	 * Every login outcome, in a new array on each call.
	 */
	static LoginPhase[] getStateArray(int dummy) {
		return new LoginPhase[] { LoginPhase.SUCCESS, LoginPhase.IDLE, LoginPhase.FAILED, LoginPhase.UNKNOWN };
	}

	/**
	 * The number of archive slots: one past the highest archive id.
	 */
	static int getCapacity(int dummy) {
		return VariantType.SECTORS.getOrdinal((byte) 0) + 1;
	}
}
