/*
 * Binds an AWT Canvas to a native OpenGL surface handle and caches the canvas width and height,
 * which the width, height, capacity, offset and length getters return. getMinY, getSpan and
 * getMaxY present the frame with swapBuffers and return 0, while open, reset, close and
 * clearBuffer release the surface. The resize hooks first tell OpenGL the surface changed and then
 * re-read the canvas size. They then let BaseSurface mark the shared context current if this
 * surface is its current one.
 */
import jaggl.OpenGL;

import java.awt.Canvas;
import java.awt.Dimension;

public class BaseCanvasSurface extends BaseSurface {

	@Override
	public int getMinX(final int offset, final int size) {
		return 0;
	}

	@Override
	boolean hasPendingData() {
		return true;
	}

	@Override
	public int getWidth() {
		return width;
	}

	@Override
	public int getHeight() {
		return height;
	}

	@Override
	public int getMinY() {
		gl.swapBuffers(surface);
		return 0;
	}

	@Override
	public int getSpan() {
		gl.swapBuffers(surface);
		return 0;
	}

	@Override
	boolean isEmpty() {
		// The order of the checks matters: if the native surface cannot be made current,
		// BaseSurface.isEmpty is skipped, so the context is not activated and false is returned.
		if (!gl.setSurface(surface) || !super.isEmpty())
			return false;
		return true;
	}

	@Override
	boolean isFull() {
		return true;
	}

	@Override
	public int getCapacity() {
		return width;
	}

	@Override
	boolean isClosed() {
		if (!gl.setSurface(surface) || !super.isEmpty())
			return false;
		return true;
	}

	@Override
	public int getOffset() {
		return width;
	}

	@Override
	public void open() {
		gl.releaseSurface(canvas, surface);
	}

	@Override
	public int getLength() {
		return height;
	}

	@Override
	public void reset() {
		gl.releaseSurface(canvas, surface);
	}

	@Override
	public int getMaxY() {
		gl.swapBuffers(surface);
		return 0;
	}

	@Override
	public int getMaxX(final int offset, final int size) {
		return 0;
	}

	@Override
	public void close() {
		gl.releaseSurface(canvas, surface);
	}

	@Override
	public void clearBuffer() {
		gl.releaseSurface(canvas, surface);
	}

	@Override
	void setOffset(final int offset, final int size) {
		gl.surfaceResized(surface);
		updateSize();
		super.setBounds(offset, size);
	}

	@Override
	void setBounds(final int maxY, final int minX) {
		gl.surfaceResized(surface);
		// The size is refreshed after surfaceResized and before the base call, which may mark the
		// shared context current.
		updateSize();
		super.setBounds(maxY, minX);
	}

	void refreshSize() {
		Dimension size = canvas.getSize();
		height = size.height;
		width = size.width;
	}

	void updateSize() {
		Dimension size = canvas.getSize();
		height = size.height;
		width = size.width;
	}

	BaseCanvasSurface(GlToolkit context, Canvas canvas) {
		// Obtains the native handle for the canvas from the toolkit's OpenGL instance before
		// delegating to the three-argument constructor.
		this(context, canvas, context.gl.prepareSurface(canvas));
	}

	BaseCanvasSurface(GlToolkit context, Canvas canvas, long surface) {
		super(context);
		this.canvas = canvas;
		gl = context.gl;
		this.surface = surface;
		// Reads the canvas size at once, so getWidth and getHeight are valid before any resize
		// callback.
		updateSize();
	}

	void syncSize() {
		Dimension size = canvas.getSize();
		height = size.height;
		width = size.width;
	}

	Canvas canvas;

	void readCanvasSize() {
		Dimension size = canvas.getSize();
		height = size.height;
		width = size.width;
	}

	long surface;

	int height;

	int width;

	OpenGL gl;

	void fetchCanvasSize() {
		Dimension size = canvas.getSize();
		height = size.height;
		width = size.width;
	}
}
