/**
 * Holds one package-visible static Object, stateNode, null until some code assigns it.
 */
public class Globals {

	static Object stateNode;
}
