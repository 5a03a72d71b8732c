/**
 * Holds one LinkedNodeList in a public static field, null until it is assigned.
 */
public class MapInput {
	public static LinkedNodeList actionQueue;
}
