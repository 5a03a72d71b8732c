/**
 * Keeps a single untyped object in the static field tweenSystem.
 */
public class TweenHolder {

	static Object tweenSystem;
}
