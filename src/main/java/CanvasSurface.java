/*
 * Binds a canvas to an OpenGL surface like BaseCanvasSurface, but extends RenderSurface directly
 * and tracks release itself. The swap calls (getMinY, getSpan, getMaxY), the make-current calls
 * (isEmpty, isClosed) and the resize hooks throw IllegalStateException once released is set. open,
 * reset, close and clearBuffer each release the native surface and set that flag, so only one of
 * them can succeed per instance. The resize hooks notify the renderer through
 * onCurrentSurfaceResized rather than markCurrent.
 */
import jaggl.OpenGL;

import java.awt.Canvas;
import java.awt.Dimension;

public class CanvasSurface extends RenderSurface {

	// Set once the native surface has been released; any further use throws.
	boolean released = false;

	Canvas canvas;

	@Override
	public int getMinX(int offset, int size) {
		return 0;
	}

	@Override
	public int getWidth() {
		return width;
	}

	@Override
	public int getMinY() {
		if (released)
			throw new IllegalStateException();
		gl.swapBuffers(surface);
		return 0;
	}

	@Override
	public int getHeight() {
		return height;
	}


	@Override
	public void reset() {
		if (released)
			throw new IllegalStateException();
		// The flag is set only after releaseSurface returns, so if the native call throws, the
		// surface is still treated as live.
		gl.releaseSurface(canvas, surface);
		released = true;
	}

	@Override
	public int getSpan() {
		if (released)
			throw new IllegalStateException();
		gl.swapBuffers(surface);
		return 0;
	}

	@Override
	public int getOffset() {
		return width;
	}

	@Override
	public int getMaxX(int offset, int size) {
		return 0;
	}

	@Override
	public int getCapacity() {
		return width;
	}

	@Override
	boolean hasPendingData() {
		return true;
	}

	@Override
	public int getLength() {
		return height;
	}

	@Override
	public int getMaxY() {
		if (released)
			throw new IllegalStateException();
		gl.swapBuffers(surface);
		return 0;
	}

	@Override
	boolean isFull() {
		return true;
	}

	void syncSize() {
		Dimension size = canvas.getSize();
		height = size.height;
		width = size.width;
	}

	void readCanvasSize() {
		Dimension size = canvas.getSize();
		height = size.height;
		width = size.width;
	}

	void fetchCanvasSize() {
		Dimension size = canvas.getSize();
		height = size.height;
		width = size.width;
	}

	long surface;

	int height;

	int width;

	GlToolkit renderer;

	OpenGL gl;

	@Override
	public void close() {
		if (released)
			throw new IllegalStateException();
		gl.releaseSurface(canvas, surface);
		released = true;
	}

	@Override
	public void open() {
		if (released)
			throw new IllegalStateException();
		gl.releaseSurface(canvas, surface);
		released = true;
	}

	@Override
	public void clearBuffer() {
		if (released)
			throw new IllegalStateException();
		gl.releaseSurface(canvas, surface);
		released = true;
	}

	@Override
	void setOffset(int offset, int size) {
		if (released)
			throw new IllegalStateException();
		gl.surfaceResized(surface);
		syncSize();
		// Only the renderer's current surface triggers its resize callback. A resize of any other
		// surface just updates this object's cached size.
		if (this == renderer.getCurrentSurface(346471395))
			renderer.onCurrentSurfaceResized();
	}

	@Override
	void setBounds(int maxY, int minX) {
		if (released)
			throw new IllegalStateException();
		gl.surfaceResized(surface);
		syncSize();
		if (this == renderer.getCurrentSurface(-1527044590))
			renderer.onCurrentSurfaceResized();
	}

	void refreshSize() {
		Dimension size = canvas.getSize();
		height = size.height;
		width = size.width;
	}

	CanvasSurface(GlToolkit renderer, Canvas canvas) {
		// Obtains the native handle for the canvas before delegating, so the handle is set from
		// construction on.
		this(renderer, canvas, renderer.gl.prepareSurface(canvas));
	}

	void updateSize() {
		Dimension size = canvas.getSize();
		height = size.height;
		width = size.width;
	}

	@Override
	boolean isEmpty() {
		if (released)
			throw new IllegalStateException();
		// The boolean from setSurface is ignored here, so the renderer is marked current and true
		// is returned whatever it reports.
		gl.setSurface(surface);
		renderer.markCurrent();
		return true;
	}

	CanvasSurface(GlToolkit renderer, Canvas canvas, long surface) {
		// Keeps the renderer in its own field. Because released starts false, every guarded method
		// works until the first release.
		this.renderer = renderer;
		this.canvas = canvas;
		gl = renderer.gl;
		this.surface = surface;
		syncSize();
	}

	@Override
	boolean isClosed() {
		if (released)
			throw new IllegalStateException();
		gl.setSurface(surface);
		renderer.markCurrent();
		return true;
	}
}
