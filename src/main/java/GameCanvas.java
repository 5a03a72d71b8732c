import java.awt.Canvas;
import java.awt.Component;
import java.awt.Graphics;

/**
 * The canvas the game draws on. AWT paint requests go to the component that holds it, which only
 * marks that a repaint is due.
 */
public final class GameCanvas extends Canvas {
	Component component;

	GameCanvas(Component component) {
		this.component = component;
	}

	@Override
	public final void paint(Graphics graphics) {
		this.component.paint(graphics);
	}

	@Override
	public final void update(Graphics graphics) {
		this.component.update(graphics);
	}
}
