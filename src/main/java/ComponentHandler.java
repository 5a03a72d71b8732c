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

	/**
	 * True while the press that started a drag still holds: no button has been released since.
	 */
	abstract boolean isIdle(int unused);

	/**
	 * True while a button is held, so pointer moves drag.
	 */
	abstract boolean isDragging(int unused);
}
