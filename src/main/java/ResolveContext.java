/**
 * One static Object slot, current, null until code assigns it.
 */
public class ResolveContext {

	static Object current;
}
