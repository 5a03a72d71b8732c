/**
 * Keeps one Clock in the static field timer for shared use.
 */
public class TimerHolder {

	static Clock timer;
}
