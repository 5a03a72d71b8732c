/**
 * A drawing target of a toolkit made of colour buffers and a depth buffer. While it is the
 * toolkit's current source, drawing goes to its buffers instead of the canvas.
 */
public abstract class Framebuffer {

	/**
	 * isValid, isReady, refresh and apply have package access, so only classes in this package can
	 * call or override them.
	 */
	abstract boolean isValid();

	abstract boolean isReady();

	abstract boolean refresh();

	abstract boolean apply();

	public abstract boolean isComplete();

	public abstract boolean isSupported();

	public abstract boolean isAvailable();

	public abstract boolean isUsable();

	public abstract int getWidth();

	public abstract int getHeight();

	public abstract int getSurfaceWidth();

	public abstract int getSurfaceHeight();

	public abstract int getPixelWidth();

	/**
	 * Two setSource overloads exist: this one takes a colour slot index and a buffer, the one
	 * further down takes a copy region.
	 */
	public abstract void setSource(int index, ColorBuffer source);

	public abstract void attachColorBuffer(int index, ColorBuffer source);

	public abstract void bindColorBuffer(int index, ColorBuffer source);

	public abstract void setDepthSource(DepthBuffer source);

	public abstract void attachDepthBuffer(DepthBuffer source);

	public abstract void bindDepthBuffer(DepthBuffer source);

	public abstract void assignDepthBuffer(DepthBuffer source);

	/**
	 * Shares its eight-argument form with copyBuffers and transferBuffers: a regionWidth by
	 * regionHeight rectangle at srcX, srcY, a destination corner dstX, dstY, and two flags
	 * choosing colour and depth.
	 */
	public abstract void setSource(int srcX, int srcY, int regionWidth, int regionHeight, int dstX, int dstY, boolean copyColor, boolean copyDepth);

	public abstract void copyBuffers(int srcX, int srcY, int regionWidth, int regionHeight, int dstX, int dstY, boolean copyColor, boolean copyDepth);

	public abstract void transferBuffers(int srcX, int srcY, int regionWidth, int regionHeight, int dstX, int dstY, boolean copyColor, boolean copyDepth);

	/**
	 * open, close, flush and dispose take no arguments; any order they need is set by each
	 * subclass.
	 */
	public abstract void open();

	public abstract void close();

	public abstract void flush();

	public abstract void dispose();
}
