/**
 * Static holder for one untyped object, the tertiary target.
 */
public class TargetRegistry {

	static Object tertiaryTarget;
}
