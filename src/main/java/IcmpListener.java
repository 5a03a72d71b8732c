/**
 * Told each time the ping service learns whether the host answers.
 */
public interface IcmpListener {

	void onState(boolean reachable, byte dummy);
}
