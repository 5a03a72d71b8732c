/**
 * A surface a toolkit draws into and shows on a canvas. The binding calls return true once the
 * surface is the toolkit's target; the present calls show the finished frame and return 0.
 */
public abstract class RenderSurface {

	public abstract int getWidth();

	public abstract int getCapacity();

	public abstract int getOffset();

	public abstract int getHeight();

	public abstract int getLength();

	abstract boolean isEmpty();

	abstract boolean isClosed();

	abstract boolean isFull();

	abstract boolean hasPendingData();

	abstract void setBounds(int width, int height);

	abstract void setOffset(int width, int height);

	public abstract int getMinX(int x, int y);

	public abstract int getMaxX(int x, int y);

	public abstract int getMinY();

	public abstract int getMaxY();

	public abstract int getSpan();

	public abstract void reset();

	public abstract void close();

	public abstract void open();

	public abstract void clearBuffer();
}
