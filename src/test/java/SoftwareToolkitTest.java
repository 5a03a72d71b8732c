/*
 * Tests SoftwareRenderer through toolkits made by toolkit(), each a 36×32 canvas cleared to
 * BACKGROUND, and reads results straight from its pixel array with pixel. The tests cover the clip
 * rectangle with its save, restore and enable states, lines and alpha fills, and sprites decoded
 * from a hand-written record. They also cover drawing through a render target into a surface,
 * sprites cut by a mask, and rotated sprites. Each test builds its own toolkit, so no clip or
 * pixel state carries from one test to the next.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Canvas;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.junit.jupiter.api.Test;

class SoftwareToolkitTest {

	/**
	 * Clear colour given to setState(1, ...) in toolkit(); any pixel no drawing touched compares
	 * equal to it.
	 */
	static final int BACKGROUND = 0x123456;

	/**
	 * Each call makes a new 36×32 canvas and a renderer from createGameRenderer with mode 0. The
	 * cast fails if that mode doesn't give a SoftwareRenderer.
	 */
	static SoftwareRenderer toolkit() {
		Canvas canvas = new Canvas();
		canvas.setSize(36, 32);
		Canvas2 toolkit = AccountAppealClient.createGameRenderer(0, canvas, null, null, null, 0, 0);
		toolkit.setState(1, BACKGROUND);
		return (SoftwareRenderer) toolkit;
	}

	/**
	 * Row-major lookup with the fixed width 36 of toolkit(), so it is only right for toolkits made
	 * there.
	 */
	static int pixel(SoftwareRenderer toolkit, int x, int y) {
		return toolkit.pixels[y * 36 + x];
	}

	// Job: fill a rectangle into the pixel buffer, cut to the clip, which stays inside the buffer and comes back after save or suspension.
	@Test
	void fillRectDrawsIntoThePixelBufferInsideTheClip() {
		SoftwareRenderer toolkit = toolkit();
		assertEquals(36 * 32, toolkit.pixels.length);
		toolkit.setClipRect(4, 4, 10, 8);
		toolkit.fillRect(0, 0, 36, 32, 0xff00ff00, 0);
		assertEquals(0x00ff00, pixel(toolkit, 4, 4));
		assertEquals(0x00ff00, pixel(toolkit, 9, 7));
		// The clip takes corners (4,4) and (10,8) with the far edges exclusive. So (9,7) is filled
		// while (10,7), (9,8) and (3,4) keep the background.
		assertEquals(BACKGROUND, pixel(toolkit, 10, 7));
		assertEquals(BACKGROUND, pixel(toolkit, 9, 8));
		assertEquals(BACKGROUND, pixel(toolkit, 3, 4));
		toolkit.setClipRect(-10, -10, 100, 100);
		int[] clip = new int[4];
		toolkit.getClipBounds(clip);
		// A clip larger than the buffer is cut to it: (-10,-10) to (100,100) reads back as the
		// whole 36×32 buffer.
		assertEquals("[0, 0, 36, 32]", java.util.Arrays.toString(clip));
		toolkit.fillRect(30, 28, 20, 20, 0xffff0000, 0);
		// The 20×20 fill from (30,28) runs off the buffer, yet it stops at the last pixel (35,31)
		// without writing past the array.
		assertEquals(0xff0000, pixel(toolkit, 35, 31));
		toolkit.setClipRect(2, 3, 20, 21);
		// save keeps the (2,3)-(20,21) clip, so restore brings it back after the 1×1 clip set in
		// between.
		toolkit.save();
		toolkit.setClipRect(0, 0, 1, 1);
		toolkit.restore();
		toolkit.getClipBounds(clip);
		assertEquals("[2, 3, 20, 21]", java.util.Arrays.toString(clip));
		// With the clip disabled the bounds report the whole buffer; enabling it again brings back
		// the stored rectangle.
		toolkit.setClipEnabled(false);
		toolkit.getClipBounds(clip);
		assertEquals("[0, 0, 36, 32]", java.util.Arrays.toString(clip));
		toolkit.setClipEnabled(true);
		toolkit.getClipBounds(clip);
		assertEquals("[2, 3, 20, 21]", java.util.Arrays.toString(clip));
	}

	// Rules: lines keep their end points and are cut per pixel at the clip; alpha blends, mode 2 adds and saturates.
	@Test
	void linesAreClippedAndColoursBlendOrAdd() {
		SoftwareRenderer toolkit = toolkit();
		toolkit.setClipRect(0, 0, 5, 32);
		toolkit.drawLineAlpha(0, 0, 8, 8, 0xffffffff, 1);
		assertEquals(0xffffff, pixel(toolkit, 0, 0));
		assertEquals(0xffffff, pixel(toolkit, 4, 4));
		// The clip's right edge is 5, so the line from (0,0) to (8,8) colours up to (4,4) and
		// leaves (5,5) alone.
		assertEquals(BACKGROUND, pixel(toolkit, 5, 5));
		toolkit.resetClip();
		// A line drawn upwards keeps both end points: y 2 and y 10 are coloured, y 11 is not.
		toolkit.drawLineAlpha(20, 10, 20, 2, 0xffffffff, 1);
		assertEquals(0xffffff, pixel(toolkit, 20, 2));
		assertEquals(0xffffff, pixel(toolkit, 20, 10));
		assertEquals(BACKGROUND, pixel(toolkit, 20, 11));

		toolkit.setState(1, 0x000000);
		toolkit.fillRectAlpha(0, 0, 1, 1, 0x80ff0000, 1);
		int red = pixel(toolkit, 0, 0) >> 16;
		// Alpha 0x80 is about half of 0xff, so pure red over black gives red near 0x80; the check
		// allows 0x7f to 0x81.
		assertTrue(red >= 0x7f && red <= 0x81, Integer.toHexString(red));
		toolkit.fillRectAlpha(1, 0, 1, 1, 0x00ff0000, 1);
		assertEquals(0, pixel(toolkit, 1, 0));
		// Mode 2 adds per channel and saturates. Over black the first fill gives 0x801020, then
		// the second adds 0x901020: red 0x80+0x90 is 0x110 and stops at 0xff, green 0x20, blue
		// 0x40.
		toolkit.fillRectAlpha(2, 0, 1, 1, 0xff801020, 2);
		toolkit.fillRectAlpha(2, 0, 1, 1, 0xff901020, 2);
		assertEquals(0xff2040, pixel(toolkit, 2, 0));
	}

	/**
	 * The record holds two entries, as the decode assertion checks; the first becomes a 5×4
	 * sprite.
	 */
	static byte[] spriteRecord() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeShort(2);
		out.writeShort(5);
		out.writeShort(4);
		out.writeByte(2);
		out.write(new byte[] { (byte) 0xff, 0, 0 });
		out.write(new byte[] { 0, 0, 0 });
		out.writeShort(1);
		out.writeShort(1);
		out.writeShort(3);
		out.writeShort(2);
		out.writeByte(0);
		out.write(new byte[] { 1, 0, 2, 2, 1, 1 });
		out.write(new byte[] { 0, 0, 0, 0, 0, 1, 0, 1, 2 });
		out.write(new byte[] { 1, (byte) 0x80 });
		return bytes.toByteArray();
	}

	// Job: decode a palette sprite from its record and draw it at its offset, index 0 see-through, black kept, clipped; an alpha plane blends.
	@Test
	void spriteFromItsRecordDrawsAtItsOffsetWithTransparencyAndClip() throws IOException {
		ArchiveEntry[] entries = ArchiveReader.decode(spriteRecord());
		assertEquals(2, entries.length);
		SoftwareRenderer toolkit = toolkit();
		AbstractRasterizer sprite = toolkit.createSprite(entries[0], false);
		assertEquals(5, sprite.getWidth());
		assertEquals(4, sprite.getHeight());
		toolkit.setClipRect(0, 0, 13, 32);
		sprite.draw(10, 20);
		assertEquals(BACKGROUND, pixel(toolkit, 10, 20));
		assertEquals(0xff0000, pixel(toolkit, 11, 21));
		assertEquals(BACKGROUND, pixel(toolkit, 12, 21));
		// Column 13 is the clip's exclusive right edge, so nothing is drawn there.
		assertEquals(BACKGROUND, pixel(toolkit, 13, 21));
		// A black palette colour is drawn rather than treated as see-through: the pixel differs
		// from BACKGROUND yet has no bits set under the mask 0xfefefe.
		assertTrue(pixel(toolkit, 11, 22) != BACKGROUND && (pixel(toolkit, 11, 22) & 0xfefefe) == 0);
		assertEquals(0xff0000, pixel(toolkit, 12, 22));
		assertEquals(BACKGROUND, pixel(toolkit, 13, 22));
		assertEquals(BACKGROUND, pixel(toolkit, 11, 23));
		toolkit.createSprite(entries[1], true).draw(0, 0);
		// Only the red byte is checked for the second entry, drawn at (0,0) with its alpha blended
		// over the background.
		assertEquals(0x88, pixel(toolkit, 0, 0) >> 16);
	}

	// Job: the loading screen's cross-fade draws into a sprite through a render target, then blends the sprite onto the screen.
	@Test
	void renderTargetDrawsIntoASpriteThatFadesOntoTheScreen() {
		SoftwareRenderer toolkit = toolkit();
		AbstractRasterizer surface = toolkit.createSurface(36, 32, true, 0);
		Framebuffer target = toolkit.createRenderTarget();
		target.setSource(0, surface.getTexture());
		// While the target is bound, the clear and the red fill go into the surface's texture, not
		// the screen, so screen pixel (0,0) keeps BACKGROUND.
		toolkit.bindRenderTarget(target, (byte) 0);
		toolkit.clear(1, 0);
		toolkit.fillRect(0, 0, 4, 4, 0xffff0000, 0);
		toolkit.unbindRenderTarget(target, 0);
		assertEquals(BACKGROUND, pixel(toolkit, 0, 0));
		// A second unbind of a target that is no longer bound throws IllegalStateException.
		assertThrows(IllegalStateException.class, () -> toolkit.unbindRenderTarget(target, 0));
		surface.drawDotScaled(0, 0, 0, 0x80ffffff, 1);
		int red = pixel(toolkit, 0, 0) >> 16;
		// About half of the surface's 0xff red blended with half of the background's 0x12 gives
		// close to 0x89, inside the allowed 0x85 to 0x8a.
		assertTrue(red >= 0x85 && red <= 0x8a, Integer.toHexString(pixel(toolkit, 0, 0)));
		// At (10,10) the surface was cleared to black, so about half of the background's 0x12
		// remains: 0x09.
		assertEquals(0x09, pixel(toolkit, 10, 10) >> 16);
		toolkit.fillRect(35, 31, 1, 1, 0xff00ff00, 0);
		// After unbinding, a fill lands on the screen again.
		assertEquals(0x00ff00, pixel(toolkit, 35, 31));
	}

	// Job: minimap markers are cut to the minimap widget's shape mask, whose origin is the widget's screen corner.
	@Test
	void maskedSpriteIsCutToTheMaskRowsFromTheMaskOrigin() {
		SoftwareRenderer toolkit = toolkit();
		toolkit.setClipRect(10, 5, 30, 25);
		SessionState mask = toolkit.createMask(20, 20, new int[] { 2, 1, 0, 0 }, new int[] { 2, 4, 20, 0 });
		int[] red = new int[16];
		java.util.Arrays.fill(red, 0xff0000);
		AbstractRasterizer sprite = toolkit.createSprite(red, 0, 4, 4, 4, 0);
		// The sprite and the mask origin are both at (10,5), so the mask's rows line up with the
		// sprite's. The checks show row 5 open only at x 12–13, row 6 from x 11, and row 7 from x
		// 10.
		sprite.drawSpriteWithSourceC(10, 5, mask, 10, 5);
		assertEquals(BACKGROUND, pixel(toolkit, 11, 5));
		assertEquals(0xff0000, pixel(toolkit, 12, 5));
		assertEquals(0xff0000, pixel(toolkit, 13, 5));
		assertEquals(BACKGROUND, pixel(toolkit, 14, 5));
		assertEquals(BACKGROUND, pixel(toolkit, 10, 6));
		assertEquals(0xff0000, pixel(toolkit, 11, 6));
		assertEquals(0xff0000, pixel(toolkit, 10, 7));
		assertEquals(BACKGROUND, pixel(toolkit, 12, 8));
	}

	// Job: a sprite turned by angle 0 at multiplier 4096 about its centre covers its own rectangle, every row alike.
	@Test
	void rotatedSpriteAtAngleZeroCoversItsRectangle() {
		SoftwareRenderer toolkit = toolkit();
		int[] red = new int[256];
		java.util.Arrays.fill(red, 0xff0000);
		// With angle 0 and multiplier 4096, a 16×16 sprite centred at (18,16) spans x 18−8 = 10
		// through 18+8−1 = 25, so columns 9 and 26 stay background.
		toolkit.createSprite(red, 0, 16, 16, 16, 0).drawRotatedSpriteCentred(18.0F, 16.0F, 4096, 0);
		for (int y : new int[] { 10, 20 }) {
			assertEquals(BACKGROUND, pixel(toolkit, 9, y));
			assertEquals(0xff0000, pixel(toolkit, 10, y));
			assertEquals(0xff0000, pixel(toolkit, 25, y));
			assertEquals(BACKGROUND, pixel(toolkit, 26, y));
		}
	}
}
