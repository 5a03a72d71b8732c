/**
 * An action that can stand in for a drawn interface: while its first option answers false, the
 * action is performed instead of the interface being drawn.
 */
public interface InteractiveNode {
	boolean performFirstOption(int unused);
}
