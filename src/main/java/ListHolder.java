/**
 * Holds two shared static LinkedNodeList references, listA and listB.
 */
public class ListHolder {

	static LinkedNodeList listA;
	static LinkedNodeList listB;
}
