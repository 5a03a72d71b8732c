/**
 * Holds one static Object reference, null until some code assigns it.
 */
public class GameGlobals {

	static Object networkContext;
}
