/*
 * Checks that ImageArchiveLoader turns PNG files from an image archive into pixel arrays. It
 * returns ARGB ints where black is fully transparent, null for absent, cut-short or non-image
 * files, and floats over 255 whose RGB is raised by a grey image under the same id in a second
 * archive. Map-backed archives replace the cache, and small PNGs are written in memory with
 * ImageIO.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

class TextureLoaderTest {

	/**
	 * Lookups answer from the map alone and ignore the second argument, so an id missing from the
	 * map reads as not ready and gives null bytes.
	 */
	static Archive archive(Map<Integer, byte[]> files) {
		return new Archive(null, false, 0) {
			@Override
			public byte[] getFile(int id, int unused) {
				return files.get(id);
			}

			@Override
			public synchronized boolean isGroupReady(int group) {
				return files.containsKey(group);
			}
		};
	}

	/**
	 * Writes a PNG one pixel high with one pixel per value; grey values go in as the raw sample,
	 * others as packed RGB.
	 */
	static byte[] png(int type, int... rgb) throws IOException {
		BufferedImage image = new BufferedImage(rgb.length, 1, type);
		for (int x = 0; x < rgb.length; x++) {
			if (type == BufferedImage.TYPE_BYTE_GRAY) {
				image.getRaster().setSample(x, 0, 0, rgb[x]);
			} else {
				image.setRGB(x, 0, rgb[x]);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	// Job: load a texture's pixels by id; coloured pixels are opaque, black is see-through, a missing or broken file gives null.
	@Test
	void textureLoadsFromTheImageArchiveAsArgb() throws IOException {
		byte[] colour = png(BufferedImage.TYPE_INT_RGB, 0x102030, 0x000000);
		ImageArchiveLoader loader = new ImageArchiveLoader(archive(Map.of(7, colour)), archive(Map.of()));
		assertTrue(loader.isSpriteReady(7, null, 1.0F, 2, 1, false, 0));
		assertFalse(loader.isSpriteReady(8, null, 1.0F, 2, 1, false, 0));
		// The coloured pixel gains alpha 0xff, while black becomes 0 entirely, alpha included.
		assertArrayEquals(new int[] { 0xff102030, 0 }, loader.getArgbInts(7, 1.0F, 2, 1, false, 0));
		assertNull(loader.getArgbInts(8, 1.0F, 2, 1, false, 0));
		// Forty bytes is well short of the image data, so decoding fails and gives null.
		byte[] truncated = java.util.Arrays.copyOf(colour, 40);
		assertNull(new ImageArchiveLoader(archive(Map.of(7, truncated)), archive(Map.of()))
				.getColorInts(7, 1.0F, 2, 1, false, 0));
		byte[] unknown = "no image here".getBytes();
		assertNull(new ImageArchiveLoader(archive(Map.of(7, unknown)), archive(Map.of()))
				.getColorInts(7, 1.0F, 2, 1, false, 0));
	}

	// Rule: float colours are RGBA over 255, the RGB boosted by the grey alpha image's low 12 bits.
	@Test
	void floatColoursAreBoostedByTheAlphaImage() throws IOException {
		byte[] colour = png(BufferedImage.TYPE_INT_RGB, 0x102030, 0x408000);
		byte[] alpha = png(BufferedImage.TYPE_BYTE_GRAY, 0x00, 0x10);
		ImageArchiveLoader loader = new ImageArchiveLoader(archive(Map.of(3, colour)), archive(Map.of(3, alpha)));
		float[] floats = loader.getFloatColors(3, 1.0F, 2, 1, false);
		// Two pixels times four RGBA components.
		assertEquals(8, floats.length);
		assertEquals(0x10 / 255.0F, floats[0], 1e-6F);
		assertEquals(0x30 / 255.0F, floats[2], 1e-6F);
		assertEquals(1.0F, floats[3], 1e-6F);
		// Worked numbers: grey 0x10 = 16 gives a boost of 1 + 16 × 31 / 4096 ≈ 1.121, so red 0x40
		// = 64 becomes 64 × 1.121 / 255 ≈ 0.281; the first pixel's grey 0 leaves it unboosted.
		float boost = 1.0F + 0x010 * 31.0F / 4096.0F;
		assertEquals(0x40 * boost / 255.0F, floats[4], 1e-5F);
		assertEquals(0x80 * boost / 255.0F, floats[5], 1e-5F);
		assertEquals(0.0F, floats[6], 1e-6F);
	}
}
