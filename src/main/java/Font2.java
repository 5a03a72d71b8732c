import java.awt.Canvas;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * A font taken from the platform's sans-serif typeface at one size, its glyphs drawn once into
 * sprites of the toolkit that draws them. Lines are drawn from their top edge.
 */
public class Font2 {
	Font font;
	FontMetrics metrics;
	Canvas2 toolkit;
	AbstractRasterizer[] glyphs;

	Font2(Canvas2 toolkit, int size, boolean bold, Canvas canvas) {
		this.font = new Font(Font.SANS_SERIF, bold ? Font.BOLD : Font.PLAIN, size);
		this.metrics = canvas.getFontMetrics(this.font);
		this.buildGlyphs(toolkit);
	}

	void buildGlyphs(Canvas2 toolkit) {
		this.toolkit = toolkit;
		this.glyphs = new AbstractRasterizer[256];
		int height = this.metrics.getAscent() + this.metrics.getDescent();
		for (int c = 32; c < 256; c++) {
			int width = this.metrics.charWidth((char) c);
			if (width <= 0 || height <= 0 || !this.font.canDisplay((char) c)) {
				continue;
			}
			BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
			Graphics2D graphics = image.createGraphics();
			graphics.setFont(this.font);
			graphics.setColor(Color.WHITE);
			graphics.drawString(String.valueOf((char) c), 0, this.metrics.getAscent());
			graphics.dispose();
			int[] pixels = new int[width * height];
			image.getRGB(0, 0, width, height, pixels, 0, width);
			for (int i = 0; i < pixels.length; i++) {
				pixels[i] = (pixels[i] >>> 24) >= 128 ? 0xffffff : 0;
			}
			this.glyphs[c] = toolkit.createSprite(pixels, 0, width, width, height, 0);
		}
	}

	int getLineHeight() {
		return this.metrics.getAscent() + this.metrics.getDescent();
	}

	/**
	 * How far the letters reach below the line they stand on.
	 */
	int getBaseline() {
		return this.metrics.getDescent();
	}

	int getStringWidth(String string) {
		return this.metrics.stringWidth(string);
	}

	/**
	 * Draws the line centred on x; with shadow a black copy goes one pixel down and right first.
	 */
	void drawStringCentered(Canvas2 canvas, String string, int x, int y, int colour, boolean shadow) {
		if (canvas != this.toolkit) {
			this.buildGlyphs(canvas);
		}
		int left = x - this.getStringWidth(string) / 2;
		if (shadow) {
			this.drawGlyphs(string, left + 1, y + 1, 0);
		}
		this.drawGlyphs(string, left, y, colour);
	}

	void drawString(Canvas2 canvas, String string, int x, int y, int colour, boolean shadow) {
		this.drawStringCentered(canvas, string, x, y, colour, shadow);
	}

	void drawGlyphs(String string, int x, int y, int colour) {
		for (int i = 0; i < string.length(); i++) {
			char c = string.charAt(i);
			if (c < 256 && this.glyphs[c] != null) {
				this.glyphs[c].drawDotScaled(x, y, 0, colour | 0xff000000, 1);
			}
			x += this.metrics.charWidth(c);
		}
	}
}
