/*
 * A software surface that shows its pixel buffer on an AWT Canvas. Each allocation wraps the
 * inherited pixel array in a BufferedImage, and the draw methods paint that image onto the canvas,
 * either at a given position or at the origin, always returning 0.
 */
import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.awt.image.DirectColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;
import java.util.Hashtable;

public final class ImageRasterizer extends SoftwareCanvasSurface {
	Image image;
	@Override
	public int getSpan() {
		return getMaxX(0 ,0 );
	}
	@Override
	void allocateBuffers(int _phantom) {
		super.allocateBuffers(-982891092);
		// wrap the pixel array in an RGB image so it can be drawn onto the canvas
		DataBufferInt dataBuffer = new DataBufferInt(pixelBuffer, pixelBuffer.length);
		// Masks 0xFF0000, 0xFF00 and 0xFF take red, green and blue from each int. The top byte is
		// ignored, so the image has no alpha.
		DirectColorModel colorModel = new DirectColorModel(32, 16711680, 65280, 255);
		WritableRaster raster = Raster.createWritableRaster(colorModel.createCompatibleSampleModel(1051614473 * width, -70592251 * height), dataBuffer, null);
		image = new BufferedImage(colorModel, raster, false, new Hashtable());
	}
	@Override
	public void open() {
	}
	@Override
	public final int getMinX(int x, int y) {
		Graphics graphics = canvas.getGraphics();
		// getGraphics gives null while the canvas is not displayable, and the draw is then
		// skipped.
		if (graphics == null) {
			return 0;
		} else {
			graphics.drawImage(image, x, y, canvas);
			// Releases the Graphics obtained for this one draw.
			graphics.dispose();
			return 0;
		}
	}
	@Override
	public void close() {
	}
	@Override
	void allocateBuffers() {
		super.allocateBuffers(-813657585);
		DataBufferInt dataBuffer = new DataBufferInt(pixelBuffer, pixelBuffer.length);
		DirectColorModel colorModel = new DirectColorModel(32, 16711680, 65280, 255);
		WritableRaster raster = Raster.createWritableRaster(colorModel.createCompatibleSampleModel(1051614473 * width, -70592251 * height), dataBuffer, null);
		image = new BufferedImage(colorModel, raster, false, new Hashtable());
	}
	@Override
	public void clearBuffer() {
	}
	@Override
	public void reset() {
	}
	@Override
	void allocateBuffers2() {
		super.allocateBuffers(1404882789);
		DataBufferInt dataBuffer = new DataBufferInt(pixelBuffer, pixelBuffer.length);
		DirectColorModel colorModel = new DirectColorModel(32, 16711680, 65280, 255);
		WritableRaster raster = Raster.createWritableRaster(colorModel.createCompatibleSampleModel(1051614473 * width, -70592251 * height), dataBuffer, null);
		image = new BufferedImage(colorModel, raster, false, new Hashtable());
	}
	@Override
	public int getMinY() {
		return getMaxX(0 ,0 );
	}
	@Override
	public final int getMaxX(int x, int y) {
		Graphics graphics = canvas.getGraphics();
		if (graphics == null) {
			return 0;
		} else {
			graphics.drawImage(image, x, y, canvas);
			graphics.dispose();
			return 0;
		}
	}
	@Override
	public int getMaxY() {
		return getMaxX(0 ,0 );
	}
	ImageRasterizer(SoftwareRenderer renderer, Canvas canvas, int width, int height) {
		super(renderer, canvas, width, height);
		new Rectangle();
		// The buffers and image are built during construction, so the draw methods have an image
		// from the start.
		allocateBuffers(1007653502);
	}
}
