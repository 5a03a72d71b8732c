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
}
