/**
 * Told what the ping service learns: whether the host answers, and each round's figures.
 */
public interface IcmpListener {

	void onState(boolean reachable, byte dummy);

	void onPing(int first, int second, int third, int dummy);
}
