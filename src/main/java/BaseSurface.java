/**
 * Holds the GlToolkit shared by subclasses. isEmpty and isClosed activate that context and return
 * true, and both resize hooks mark it current only when this is its current surface.
 */
public abstract class BaseSurface extends RenderSurface {
	GlToolkit context;

	@Override
	void setOffset(final int offset, final int size) {
		if (this == context.getCurrentSurface(1637542540))
			context.markCurrent();
	}

	@Override
	boolean isEmpty() {
		context.activate();
		return true;
	}

	@Override
	void setBounds(final int maxY, final int minX) {
		if (this == context.getCurrentSurface(-1550879119))
			context.markCurrent();
	}

	@Override
	boolean isClosed() {
		context.activate();
		return true;
	}

	BaseSurface(GlToolkit context) {
		this.context = context;
	}
}
