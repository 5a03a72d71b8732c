/*
 * Keeps an int pixel buffer and a float depth buffer, one entry per pixel, as a software render
 * target for a canvas. isEmpty and isClosed hand both buffers with the size to the
 * SoftwareRenderer and set active, while isFull and hasPendingData only clear active. A resize
 * reallocates both buffers and hands them over again only while active.
 */
import java.awt.Canvas;

public abstract class SoftwareCanvasSurface extends RenderSurface {
  SoftwareRenderer renderer;
  Canvas       canvas;
  // Dimensions are stored scaled by a constant and unscaled on every read.
  int          width;
  int          height;
  int[]        pixelBuffer;
  float[]      depthBuffer;
  boolean      active;

  @Override
  final void setBounds(int newWidth, int newHeight) {
    // Reallocates only when a dimension changes, so an equal size keeps the existing buffers and
    // their contents; the int argument passed to allocateBuffers is unused.
    if (newWidth != width * 1051614473 || height * -70592251 != newHeight) {
      width = newWidth * 178143545;
      height = newHeight * -1965487155;
      allocateBuffers(-611102454);
    }
  }

  @Override
  public int getCapacity() {
    return width * 1051614473;
  }

  void allocateBuffers(int ignored) {
    // Each array has width times height entries, so 640 by 480 gives 307200 ints and 307200
    // floats.
    pixelBuffer = new int[(width * 1051614473) * (height * -70592251)];
    depthBuffer = new float[(height * -70592251) * (width * 1051614473)];
    // An inactive surface is skipped here because isEmpty or isClosed passes the current buffers
    // to the renderer when it is next bound.
    if (active) {
      renderer.setTargetBuffers(
              width * 1051614473, height * -70592251, pixelBuffer, depthBuffer);
    }
  }

  @Override
  public int getWidth() {
    return width * 1051614473;
  }

  @Override
  public int getHeight() {
    return height * -70592251;
  }

  void allocateBuffers()
  {
    pixelBuffer = new int[(width * 1051614473) * (height * -70592251)];
    depthBuffer = new float[(height * -70592251) * (width * 1051614473)];
    if (active) {
      renderer.setTargetBuffers(
              width * 1051614473, height * -70592251, pixelBuffer, depthBuffer);
    }
  }

  @Override
  final boolean hasPendingData() {
    // Only clears active; the renderer is not called.
    active = false;
    return true;
  }

  SoftwareCanvasSurface(SoftwareRenderer renderer, Canvas canvas, int width, int height) {
    this.canvas = canvas;
    this.renderer = renderer;
    // Only the fields are set here; pixelBuffer and depthBuffer stay null until an allocateBuffers
    // method runs.
    this.width = width * 178143545;
    this.height = height * -1965487155;
  }

  @Override
  public int getOffset() {
    return width * 1051614473;
  }

  @Override
  public int getLength() {
    return height * -70592251;
  }

  @Override
  final boolean isClosed() {
    renderer.setTargetBuffers(
            width * 1051614473, height * -70592251, pixelBuffer, depthBuffer);
    active = true;
    return true;
  }

  @Override
  final boolean isFull() {
    active = false;
    return true;
  }

  static SoftwareCanvasSurface createSoftwareTarget(SoftwareRenderer renderer, Canvas canvas, int width, int height) {
    // Always returns an ImageRasterizer.
    ImageRasterizer target = new ImageRasterizer(renderer, canvas, width, height);
    return target;
  }

  @Override
  final boolean isEmpty() {
    renderer.setTargetBuffers(
            width * 1051614473, height * -70592251, pixelBuffer, depthBuffer);
    active = true;
    return true;
  }

  void        allocateBuffers2() {
    pixelBuffer = new int[(width * 1051614473) * (height * -70592251)];
    depthBuffer = new float[(height * -70592251) * (width * 1051614473)];
    if (active) {
      renderer.setTargetBuffers(
              width * 1051614473, height * -70592251, pixelBuffer, depthBuffer);
    }
  }

  @Override
  final void setOffset(int newWidth, int newHeight) {
    // Same as setBounds: it reallocates only when a dimension changes.
    if (newWidth != width * 1051614473 || height * -70592251 != newHeight) {
      width = newWidth * 178143545;
      height = newHeight * -1965487155;
      allocateBuffers(25974945);
    }
  }
}
