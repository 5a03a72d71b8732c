/**
 * Holds one untyped static registry, null until assigned.
 */
public class Registries {

	static Object registry;
}
