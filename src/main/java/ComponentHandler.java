/**
 * The mouse of the game canvas: where the pointer is and which button was last pressed, as the
 * game loop has taken them from the queued events.
 */
public abstract class ComponentHandler {

	abstract int getX(int unused);

	abstract int getY(int unused);

	abstract void addMovement(MouseInputEvent event, int unused);

	abstract void addClick(MouseInputEvent event, byte unused);

	abstract void detach(int unused);
}
