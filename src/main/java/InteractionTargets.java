/**
 * Holds one untyped static reference, secondaryTarget, which is null until assigned.
 */
public class InteractionTargets {

	static Object secondaryTarget;
}
