import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class FontWrapTest {

	/** A font record without kerning: every glyph 6 wide, line height 12, two unused bytes and the two offsets (rows reach 12 above the baseline). */
	static Font3 font() {
		byte[] data = new byte[2 + 256 + 5];
		Arrays.fill(data, 2, 258, (byte) 6);
		data[258] = 12;
		data[261] = 12;
		return new Font3(data);
	}

	static String[] wrap(String text, int width) {
		String[] lines = new String[10];
		int count = font().countWrappedLines(text, new int[] { width }, lines, null, 0);
		return Arrays.copyOf(lines, count);
	}

	/** Guards line breaking for interface text: breaks at the last space that fits, and at every br tag. */
	@Test
	void textBreaksAtSpacesAndBrTags() {
		assertArrayEquals(new String[] { "aaa", "bbb" }, wrap("aaa bbb", 40));
		assertArrayEquals(new String[] { "a<br>", "bb cc" }, wrap("a<br>bb cc", 40));
	}

	/** Guards the tag rules: escape and symbol tags are one glyph wide, other tags none, a hyphen stays on its line. */
	@Test
	void tagsMeasureAsGlyphsWhenWrapped() {
		assertArrayEquals(new String[] { "<lt><gt><euro><copy>x<col=ff0000>", "y" }, wrap("<lt><gt><euro><copy>x<col=ff0000>y", 30));
		assertArrayEquals(new String[] { "aaa-", "bbb" }, wrap("aaa-bbb", 30));
		assertEquals(30, font().getStringWidth("<euro>a<u=1>bcd", (byte) 0));
	}

	/** Guards the euro tag: it is glyph 128 (its Windows-1252 byte) in every wrap, in the kerned measures and when drawn. */
	@Test
	void theEuroTagIsGlyph128WhenWrappedMeasuredAndDrawn() {
		Font3 font = font();
		String[] expected = { "a<euro> b" };
		for (int variant = 0; variant < 3; variant++) {
			String[] lines = new String[10];
			int count = variant == 0 ? font.wrapLinesAlt("a<euro> b", new int[] { 60 }, lines, null, true)
					: variant == 1 ? font.wrapLinesBreaking("a<euro> b", new int[] { 60 }, lines, null, true)
					: font.wrapLinesIntoFixed("a<euro> b", new int[] { 60 }, lines, null, true);
			assertArrayEquals(expected, Arrays.copyOf(lines, count));
		}
		font.kerning = new byte[256][256];
		assertEquals(18, font.getStringWidth("<euro>ab", (byte) 0));
		assertEquals("<euro>ab...", font.truncateToWidth("<euro>abcdef", 36, null, 0));

		SoftwareRenderer toolkit = SoftwareToolkitTest.toolkit();
		ArchiveEntry[] glyphs = new ArchiveEntry[256];
		for (int c = 0; c < 256; c++) {
			glyphs[c] = new ArchiveEntry();
			glyphs[c].width = 2;
			glyphs[c].height = 2;
			glyphs[c].indices = new byte[] { 0, 0, 0, (byte) (c == 128 ? 1 : 0) };
		}
		toolkit.createTextRenderer(font, glyphs, true).drawString("<euro>", 4, 16, 0xffffffff, 0, 0);
		assertEquals(SoftwareToolkitTest.BACKGROUND, SoftwareToolkitTest.pixel(toolkit, 4, 4));
		assertEquals(0xffffff, SoftwareToolkitTest.pixel(toolkit, 5, 5) & 0xffffff);
	}
}
