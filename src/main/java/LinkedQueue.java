/**
 * A queue of linked nodes (SpotAnimScripts.sharedList).
 */
public class LinkedQueue {
}
