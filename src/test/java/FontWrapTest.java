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
}
