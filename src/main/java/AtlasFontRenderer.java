/*
 * Builds a 256-glyph font atlas and draws single characters from it. The constructor sets square
 * cells to the largest glyph side and packs every glyph into a 16x16 grid texture. It also uploads
 * one four-vertex quad per glyph to a vertex buffer and records each glyph's offset in
 * glyphOffsets. Drawing takes one of two paths, chosen by the context's render mode. The software
 * path blits the character's whole cell from the texture, while the hardware path points the
 * sprite program at that character's quad in the shared vertex buffer.
 */
import java.nio.ByteBuffer;

public class AtlasFontRenderer extends TaggedTextRenderer {
	int cellSize;
	VertexBuffer vertexBuffer;
	HardwareRenderer context;
	/**
	 * Holds two entries per glyph, x offset then y offset, so it covers 256 glyphs and char codes
	 * above 255 index past its end. The constructor casts offsets to byte, so values outside
	 * -128..127 wrap.
	 */
	byte[] glyphOffsets = new byte[512];
	Texture texture;
	/**
	 * Side of the square atlas in texels, always 16 * cellSize.
	 */
	int textureSize;

	@Override
	void drawGlyph(char c, int x, int y, int color, boolean isValid) {
		if (context.getRenderMode() != RenderMode2.HARDWARE) {
			// The software path adds the glyph offset here because the rectangle it draws is the
			// full cell, not the glyph's own quad.
			x += glyphOffsets[c * 2];
			y += glyphOffsets[c * 2 + 1];
			// Cell column is c % 16 and row is c / 16. For c = 65 that is column 1, row 4, so u
			// spans 1/16 to 2/16 of getMaxU and v spans 4/16 to 5/16 of getMaxV.
			context.softwareRenderer.drawRect(x, y, x + cellSize, y + cellSize, c % 16 / 16.0F * texture.getMaxU(), c / 16 / 16.0F * texture.getMaxV(),
					(c % 16 + 1) / 16.0F * texture.getMaxU(), (c / 16 + 1) / 16.0F * texture.getMaxV(), texture, color);
		} else {
			context.prepareDraw();
			context.setCompositeMode(1);
			SpriteProgram effect = context.spriteProgram;
			effect.texture = texture;
			effect.setBlend(0, color);
			float f = context.getTarget(-449390193).getWidth();
			float f_2_ = context.getTarget(211181258).getHeight();
			// Scale and translation map pixel coordinates into the -1..1 range. With a target 800
			// wide and pixel offset 0, x = 400 gives 400 * 2 / 800 - 1 = 0.
			effect.transform.setScale(2.0F / f, 2.0F / f_2_, 1.0F, 1.0F);
			effect.transform.values[12] = (x + context.getPixelOffset()) * 2.0F / f - 1.0F;
			effect.transform.values[13] = (y + context.getPixelOffset()) * 2.0F / f_2_ - 1.0F;
			effect.transform.values[14] = -1.0F;
			effect.textureTransform.setIdentity();
			// The stored quad already carries the glyph's offset and size, so this path needs no
			// glyphOffsets adjustment.
			effect.vertexBuffer = vertexBuffer;
			// each glyph owns four consecutive vertices in the buffer
			effect.vertexOffset = c * 4;
			effect.vertexFormat = context.quadFormat;
			effect.draw();
		}
	}

	/**
	 * Runs the same software or hardware steps as drawGlyph.
	 */
	@Override
	void drawChar(char c, int x, int y, int color, boolean isValid) {
		if (context.getRenderMode() != RenderMode2.HARDWARE) {
			x += glyphOffsets[c * 2];
			y += glyphOffsets[c * 2 + 1];
			context.softwareRenderer.drawRect(x, y, x + cellSize, y + cellSize, c % 16 / 16.0F * texture.getMaxU(), c / 16 / 16.0F * texture.getMaxV(),
					(c % 16 + 1) / 16.0F * texture.getMaxU(), (c / 16 + 1) / 16.0F * texture.getMaxV(), texture, color);
		} else {
			context.prepareDraw();
			context.setCompositeMode(1);
			SpriteProgram effect = context.spriteProgram;
			effect.texture = texture;
			effect.setBlend(0, color);
			float f = context.getTarget(-1475143283).getWidth();
			float f_5_ = context.getTarget(-1268317256).getHeight();
			effect.transform.setScale(2.0F / f, 2.0F / f_5_, 1.0F, 1.0F);
			effect.transform.values[12] = (x + context.getPixelOffset()) * 2.0F / f - 1.0F;
			effect.transform.values[13] = (y + context.getPixelOffset()) * 2.0F / f_5_ - 1.0F;
			effect.transform.values[14] = -1.0F;
			effect.textureTransform.setIdentity();
			effect.vertexBuffer = vertexBuffer;
			effect.vertexOffset = c * 4;
			effect.vertexFormat = context.quadFormat;
			effect.draw();
		}
	}

	AtlasFontRenderer(HardwareRenderer context, Font3 font, ArchiveEntry[] glyphs, boolean alphaOnly) {
		super(context, font);
		this.context = context;
		// cellSize ends as the largest width or height among the 256 glyphs, so every glyph fits
		// in one square cell. The glyphs array must hold at least 256 entries.
		cellSize = 0;
		for (int i = 0; i < 256; i++) {
			ArchiveEntry glyph = glyphs[i];
			if (glyph.height > cellSize) {
				cellSize = glyph.height;
			}
			if (glyph.width > cellSize) {
				cellSize = glyph.width;
			}
		}
		// all 256 glyphs are packed into a 16x16 grid of square cells
		textureSize = cellSize * 16;
		// alphaOnly builds a white texture whose alpha comes from the glyphs; otherwise each
		// glyph's palette supplies the colors.
		if (alphaOnly) {
			byte[] pixels = new byte[textureSize * textureSize];
			for (int i = 0; i < 256; i++) {
				ArchiveEntry glyph = glyphs[i];
				int height = glyph.height;
				int width = glyph.width;
				int cellX = i % 16 * cellSize;
				int cellY = i / 16 * cellSize;
				int pos = cellY * textureSize + cellX;
				int src = 0;
				// Without an alpha array, any nonzero index becomes fully opaque (byte -1, i.e.
				// 0xff) and zero stays transparent.
				if (glyph.alpha == null) {
					byte[] glyphAlpha = glyph.indices;
					for (int row = 0; row < height; row++) {
						for (int col = 0; col < width; col++) {
							pixels[pos++] = (byte) (glyphAlpha[src++] == 0 ? 0 : -1);
						}
						// Skips the rest of this texture row, so pos lands at the start of the
						// cell's next row.
						pos += textureSize - width;
					}
				} else {
					byte[] glyphPixels = glyph.alpha;
					for (int row = 0; row < height; row++) {
						for (int col = 0; col < width; col++) {
							pixels[pos++] = glyphPixels[src++];
						}
						pos += textureSize - width;
					}
				}
			}
			int[] argb = new int[pixels.length];
			for (int i = 0; i < pixels.length; i++) {
				// The sign-extended byte bits shift out. So -1 gives 0xff000000 | 0xffffff =
				// 0xffffffff, and 0x80 gives alpha 0x80 over white.
				argb[i] = pixels[i] << 24 | 0xffffff;
			}
			texture = (Texture) context.createIntTexture(textureSize, textureSize, false, argb);
		} else {
			int[] pixels = new int[textureSize * textureSize];
			for (int i = 0; i < 256; i++) {
				ArchiveEntry glyph = glyphs[i];
				int[] palette = glyph.palette;
				byte[] colorIndices = glyph.alpha;
				byte[] indexBytes = glyph.indices;
				int height = glyph.height;
				int width = glyph.width;
				int cellX = i % 16 * cellSize;
				int cellY = i / 16 * cellSize;
				int pos = cellY * textureSize + cellX;
				int src = 0;
				// With an alpha array, each texel takes its alpha from that array and its color
				// from the palette entry picked by the unsigned index.
				if (colorIndices != null) {
					for (int row = 0; row < height; row++) {
						for (int col = 0; col < width; col++) {
							pixels[pos++] = colorIndices[src] << 24 | palette[indexBytes[src] & 0xff];
							src++;
						}
						pos += textureSize - width;
					}
				} else {
					for (int row = 0; row < height; row++) {
						for (int col = 0; col < width; col++) {
							int index;
							// Index zero means transparent: the texel is skipped and keeps the
							// fresh array's 0.
							if ((index = indexBytes[src++]) != 0) {
								pixels[pos++] = 0xff000000 | palette[index & 0xff];
							} else {
								pos++;
							}
						}
						pos += textureSize - width;
					}
				}
			}
			texture = (Texture) context.createIntTexture(textureSize, textureSize, false, pixels);
		}
		texture.setFilter(TextureFilter.FONT_FILTER);
		vertexBuffer = context.createVertexBuffer(false);
		// 256 glyphs * 4 vertices * 20 bytes (x, y, z, u, v)
		vertexBuffer.allocate(20480, 20);
		ByteBuffer bytebuffer = context.scratchBuffer;
		bytebuffer.clear();
		// These factors turn texel positions into the texture's own coordinate range, as reported
		// by getU and getV.
		float uScale = texture.getU(textureSize) / textureSize;
		float vScale = texture.getV(textureSize) / textureSize;
		for (int i = 0; i < 256; i++) {
			ArchiveEntry glyph = glyphs[i];
			int height = glyph.height;
			int width = glyph.width;
			int yOffset = glyph.offsetY;
			int xOffset = glyph.offsetX;
			float cellX = i % 16 * cellSize;
			float cellY = i / 16 * cellSize;
			float u0 = cellX * uScale;
			float v0 = cellY * vScale;
			float u1 = (cellX + width) * uScale;
			float v1 = (cellY + height) * vScale;
			// Each glyph writes four vertices of x, y, z = 0, u, v. Their positions are (xOffset,
			// yOffset), then y + height, then both + width and + height, then x + width only.
			bytebuffer.putFloat(xOffset);
			bytebuffer.putFloat(yOffset);
			bytebuffer.putFloat(0.0F);
			bytebuffer.putFloat(u0);
			bytebuffer.putFloat(v0);
			bytebuffer.putFloat(xOffset);
			bytebuffer.putFloat(yOffset + height);
			bytebuffer.putFloat(0.0F);
			bytebuffer.putFloat(u0);
			bytebuffer.putFloat(v1);
			bytebuffer.putFloat(xOffset + width);
			bytebuffer.putFloat(yOffset + height);
			bytebuffer.putFloat(0.0F);
			bytebuffer.putFloat(u1);
			bytebuffer.putFloat(v1);
			bytebuffer.putFloat(xOffset + width);
			bytebuffer.putFloat(yOffset);
			bytebuffer.putFloat(0.0F);
			bytebuffer.putFloat(u1);
			bytebuffer.putFloat(v0);
		}
		// position() is 256 * 4 * 20 = 20480 bytes here, matching the allocation.
		vertexBuffer.upload(0, bytebuffer.position(), context.bufferAddress);
		for (int i = 0; i < 256; i++) {
			ArchiveEntry glyph = glyphs[i];
			glyphOffsets[i * 2] = (byte) glyph.offsetX;
			glyphOffsets[i * 2 + 1] = (byte) glyph.offsetY;
		}
	}

	/**
	 * The styled variants draw nothing for this renderer.
	 */
	@Override
	void drawCharStyled(char c, int x, int y, int color, boolean isValid, SessionState mask, int width, int height) {
	}

	@Override
	void drawCharStyledB(char c, int x, int y, int color, boolean isValid, SessionState mask, int width, int height) {
	}

	@Override
	void drawCharStyledC(char c, int x, int y, int color, boolean isValid, SessionState mask, int width, int height) {
	}

	@Override
	void drawCharStyledD(char c, int x, int y, int color, boolean isValid, SessionState mask, int width, int height) {
	}
}
