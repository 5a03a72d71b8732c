/*
 * Measures, wraps, truncates and locates text for a bitmap font whose 256 per-glyph advances and
 * optional kerning table come from a packed byte array. The text routines all walk a string the
 * same way. Each character maps through CharacterEncoding.charToByte to a 0–255 glyph index, and
 * each "<...>" span is read as a tag that stands for one glyph, adds an image width, ends a line
 * (when wrapping) or counts for nothing. Kerning against the previous glyph is added until an
 * image or line break clears it. The wrap calls fill the shared static wrappedLines array, which
 * the width, height, caret and hit-test methods then read back, so each such call overwrites the
 * last result. The constructor builds the kerning table by running overlapScore on every glyph
 * pair, and a few static helpers for script stacks, menu actions and numbered lines sit alongside.
 */
import java.awt.Point;

public class Font3 {
	/**
	 * Shared output buffer for the wrap calls made inside this class; it holds 100 lines, and a
	 * wrap that fills it returns 0 instead of a count. Entries past the returned count keep lines
	 * from earlier calls.
	 */
	static String[] wrappedLines = new String[100];
	/**
	 * Stored by the constructor as the read byte times a constant, and every reader multiplies it
	 * by a second constant before use, so both sides must change together. Added to every text
	 * height.
	 */
	public int offsetX;
	/**
	 * Same storage rule as offsetX; added to every height and to every caret y.
	 */
	public int offsetY;
	/**
	 * Same storage rule as offsetX; used as the line spacing whenever a caller passes 0.
	 */
	public int lineHeight;
	/**
	 * 256 by 256 signed adjustments indexed by previous glyph, then current glyph; null when the
	 * font data has no kerning, and every reader checks for that.
	 */
	byte[][] kerning;
	/**
	 * Advance for each of the 256 glyph indices, read with & 0xff so a stored 200 stays 200
	 * instead of -56.
	 */
	byte[] charAdvances;
	public static PacketBuffer scratchBuffer;
	// The socket stream of a connection being opened (as LocationDefinition.openSocketStream makes it).
	static ScriptObjectResolver pendingStream;

	/**
	 * Kerning for glyph left followed by glyph right. starts and spans give each glyph's first row
	 * and row count, so the shared rows run from the larger start to the smaller end. best begins
	 * as the smaller of the two advances and drops to the smallest row sum, and its negation is
	 * returned. Example: rows 2..6 and 4..8 share 4..6, advances 7 and 9 give 7, and sums 3, 5, 2
	 * give 2, so the result is -2. With no shared rows the result is minus the smaller advance.
	 */
	static int overlapScore(byte[][] rightRows, byte[][] leftRows, int[] starts, byte[] edges, int[] spans, int left, int right) {
		int leftStart = starts[left];
		int leftEnd = leftStart + spans[left];
		int rightStart = starts[right];
		int rightEnd = rightStart + spans[right];
		int overlapStart = leftStart;
		if (rightStart > leftStart) {
			overlapStart = rightStart;
		}
		int overlapEnd = leftEnd;
		if (rightEnd < leftEnd) {
			overlapEnd = rightEnd;
		}
		// Starting from the smaller advance caps how far the pair can be pulled together.
		int best = edges[left] & 0xff;
		if ((edges[right] & 0xff) < best) {
			best = edges[right] & 0xff;
		}
		byte[] leftRow = leftRows[left];
		byte[] rightRow = rightRows[right];
		// Each row array begins at its own glyph's first row, so the shared start is shifted into
		// each array's index.
		int leftPos = overlapStart - leftStart;
		int rightPos = overlapStart - rightStart;
		for (int x = overlapStart; x < overlapEnd; x++) {
			// Row values are signed bytes, so a sum can go negative and make the result positive;
			// a sum of -3 returns 3.
			int sum = leftRow[leftPos++] + rightRow[rightPos++];
			if (sum < best) {
				best = sum;
			}
		}
		return -best;
	}

	public int getCharAdvance(int index) {
		return charAdvances[index] & 0xff;
	}

	/**
	 * Advance for a glyph index already mapped to 0–255; the wrap loops call it for tag glyphs and
	 * plain characters alike.
	 */
	public int getGlyphAdvance(int code, int salt) {
		return charAdvances[code] & 0xff;
	}

	public int getPlainWidth(String string) {
		// Tag-aware width with no image table, so "img=" tags measure nothing.
		return measureWidthWithTags(string, null, (byte) -52);
	}

	/**
	 * Sums glyph advances plus pair kerning for text with inline tags. "<" opens a tag. "&lt;lt>",
	 * "&lt;gt>", "&lt;nbsp>", "&lt;shy>", "&lt;times>", "&lt;euro>", "&lt;copy>" and "&lt;reg>"
	 * each count as one glyph. "&lt;img=N>" adds the width of images[N]. A null string measures 0.
	 */
	public int measureWidthWithTags(String string, InlineImage[] images, byte salt) {
		if (string == null) {
			return 0;
		}
		// tagStart holds the index of an open '<', or -1 outside a tag; prevChar holds the last
		// glyph index for kerning, or -1 when none applies.
		int tagStart = -1;
		int prevChar = -1;
		int width = 0;
		int length = string.length();
		for (int i = 0; i < length; i++) {
			char c = string.charAt(i);
			if (c == '<') {
				// A second '<' before any '>' just moves the tag start, so the text between the
				// two is dropped.
				tagStart = i;
			} else {
				// A '>' with no open tag falls through and is measured as an ordinary glyph.
				if (c == '>' && tagStart != -1) {
					String tag = string.substring(tagStart + 1, i);
					tagStart = -1;
					if (tag.equals("lt")) {
						c = '<';
					} else if (tag.equals("gt")) {
						c = '>';
					} else if (tag.equals("nbsp")) {
						c = '\u00a0';
					} else if (tag.equals("shy")) {
						c = '\u00ad';
					} else if (tag.equals("times")) {
						c = '\u00d7';
					} else if (tag.equals("euro")) {
						c = '\u20ac';
					} else if (tag.equals("copy")) {
						c = '\u00a9';
					} else if (!tag.equals("reg")) {
						if (tag.startsWith("img=") && images != null) {
							try {
								int imageIndex = BitUtil.parseInt(tag.substring(4), -636944510);
								width += images[imageIndex].getWidth();
								prevChar = -1;
							} catch (Exception exception) {
								// malformed image tags are ignored
							}
						}
						continue;
					} else {
						c = '\u00ae';
					}
				}
				// While a tag is still open, this character belongs to it and counts for nothing,
				// so text after a '<' that never closes is never measured.
				if (tagStart == -1) {
					// Maps the character to the 0–255 glyph index used by both tables. Example:
					// with advances 6 and 7 for "a" and "b" and kerning of -1 for that pair, "ab"
					// measures 12.
					c = (char) (CharacterEncoding.charToByte(c, 746759644) & 0xff);
					width += charAdvances[c] & 0xff;
					if (kerning != null && prevChar != -1) {
						width += kerning[prevChar][c];
					}
					prevChar = c;
				}
			}
		}
		return width;
	}

	public int getRawWidth(String string) {
		return measureWidthWithTags(string, null, (byte) 108);
	}

	public int getStringWidth(String string, byte salt) {
		return measureWidthWithTags(string, null, (byte) 14);
	}

	public int getCharAdvanceValue(int index) {
		return charAdvances[index] & 0xff;
	}

	public String truncateWithEllipsis(String string, int maxWidth, InlineImage[] images) {
		// Returns string unchanged when it fits. Otherwise the budget shrinks by the width of
		// "...", and result keeps the longest prefix, ending just after a glyph or closed tag,
		// that still fits. The first glyph or image that breaks the budget returns result plus
		// "...". Example: maxWidth 50 with "..." measuring 12 leaves 38, so "abcd" with glyphs 10
		// wide gives "abc...".
		if (measureWidthWithTags(string, images, (byte) -36) <= maxWidth) {
			return string;
		}
		maxWidth -= measureWidthWithTags("...", null, (byte) -12);
		int tagStart = -1;
		int prevChar = -1;
		int width = 0;
		int length = string.length();
		// Starts empty, so a first glyph that already overflows yields just "...".
		String result = "";
		for (int i = 0; i < length; i++) {
			char c = string.charAt(i);
			if ('<' == c) {
				tagStart = i;
			} else {
				if ('>' == c && tagStart != -1) {
					String tag = string.substring(tagStart + 1, i);
					tagStart = -1;
					if (tag.equals("lt")) {
						c = '<';
					} else if (tag.equals("gt")) {
						c = '>';
					} else if (tag.equals("nbsp")) {
						c = '\u00a0';
					} else if (tag.equals("shy")) {
						c = '\u00ad';
					} else if (tag.equals("times")) {
						c = '\u00d7';
					} else if (tag.equals("euro")) {
						c = '\u20ac';
					} else if (tag.equals("copy")) {
						c = '\u00a9';
					} else if (!tag.equals("reg")) {
						if (tag.startsWith("img=") && images != null) {
							try {
								int imageIndex = BitUtil.parseInt(tag.substring(4), 1473110649);
								width += images[imageIndex].getWidth();
								prevChar = -1;
								// An image is tested against the budget alone; no kerning applies
								// after it.
								if (width <= maxWidth) {
									result = string.substring(0, 1 + i);
									continue;
								}
								return result + "...";
							} catch (Exception exception) {
								// malformed image tags are ignored
							}
						}
						continue;
					} else {
						c = '\u00ae';
					}
				}
				if (-1 == tagStart) {
					c = (char) (CharacterEncoding.charToByte(c, 794309645) & 0xff);
					width += charAdvances[c] & 0xff;
					if (kerning != null && prevChar != -1) {
						width += kerning[prevChar][c];
					}
					prevChar = c;
					int withKerning = width;
					if (kerning != null) {
						// 46 is '.', the first glyph of the ellipsis, so the test includes the
						// pair kerning that the ellipsis will add.
						withKerning += kerning[c][46];
					}
					if (withKerning > maxWidth) {
						return result + "...";
					}
					// The kept prefix runs through index i, so a closing '>' of a glyph tag stays
					// with its tag.
					result = string.substring(0, 1 + i);
				}
			}
		}
		return string;
	}

	public int measureWrappedWidth(String string, int wrapWidth, InlineImage[] images) {
		// Wraps with break spaces dropped, then returns the widest line measured with tags. A line
		// ending in a "br" tag measures the tag as nothing, and a wrap that fills the buffer gives
		// 0 lines and a result of 0.
		int lineCount = countWrappedLines(string, new int[] { wrapWidth }, wrappedLines, images, -2145480034);
		int widest = 0;
		for (int line = 0; line < lineCount; line++) {
			int w = measureWidthWithTags(wrappedLines[line], images, (byte) 16);
			if (w > widest) {
				widest = w;
			}
		}
		return widest;
	}

	/**
	 * Caret position before character charIndex of the wrapped text: x is the width of that line's
	 * text up to the caret, and y is lineSpacing per line plus offsetY. Wrapping keeps break
	 * spaces (allowBreak false), so the line lengths add up to the string length and each line
	 * start is the sum of the lengths before it.
	 */
	public Point getPointAtCharIndex(String string, int wrapWidth, int lineSpacing, int charIndex, InlineImage[] images) {
		// charIndex 0 or less returns x 0, with y built from the caller's lineSpacing before any
		// default applies, so a spacing of 0 gives just the offset.
		if (charIndex <= 0) {
			return new Point(0, lineSpacing + offsetY * 1059138647);
		}
		if (charIndex > string.length()) {
			charIndex = string.length();
		}
		if (lineSpacing == 0) {
			lineSpacing = 1163396465 * lineHeight;
		}
		int lineCount = wrapLinesInto(string, new int[] { wrapWidth }, wrappedLines, images, false, -203586534);
		int charsBefore = 0;
		int lineIdx = 0;
		int lineLen;
		for (;;) {
			if (lineIdx >= lineCount) {
				return null;
			}
			lineLen = wrappedLines[lineIdx].length();
			if (charsBefore + lineLen > charIndex || (lineIdx == lineCount - 1 && charIndex == string.length())) {
				break;
			}
			charsBefore += lineLen;
			lineIdx++;
		}
		String lineText = string.substring(charsBefore, charIndex);
		// Only a caret at the end of a last line that closes with a "br" tag gets here, such as
		// "ab" plus a "br" tag with charIndex 6; the caret then moves to x 0 on the next line.
		if (lineText.endsWith("<br>")) {
			lineText = "";
			charsBefore += lineLen;
			lineIdx++;
		}
		int lineWidth = measureWidthWithTags(lineText, images, (byte) 16);
		int y = lineSpacing * lineIdx + offsetY * 1059138647;
		return new Point(lineWidth, y);
	}

	public int getMaxLineWidth(String string, int wrapWidth, InlineImage[] images, int salt) {
		// Same steps as measureWrappedWidth.
		int lineCount = countWrappedLines(string, new int[] { wrapWidth }, wrappedLines, images, -2121392513);
		int maxWidth = 0;
		for (int line = 0; line < lineCount; line++) {
			int w = measureWidthWithTags(wrappedLines[line], images, (byte) -5);
			if (w > maxWidth) {
				maxWidth = w;
			}
		}
		return maxWidth;
	}

	public int countLines(String string, int wrapWidth, InlineImage[] images, byte salt) {
		// Number of wrapped lines at one width with break spaces dropped; 0 for null text or for
		// text that fills the buffer.
		return countWrappedLines(string, new int[] { wrapWidth }, wrappedLines, images, -2060263349);
	}

	public int computeTextHeight(String string, int wrapWidth, int lineSpacing, InlineImage[] images) {
		// Height from the first line to the last: (lineCount - 1) times lineSpacing, plus the
		// offsetY and offsetX terms. Example: 3 lines at spacing 12 give 24 plus those offsets.
		// Null or empty text gives 0 lines, which puts the result one spacing below the offsets.
		if (lineSpacing == 0) {
			lineSpacing = 1163396465 * lineHeight;
		}
		int lineCount = countWrappedLines(string, new int[] { wrapWidth }, wrappedLines, images, -2019203877);
		int height = (lineCount - 1) * lineSpacing;
		return height + offsetY * 1059138647 + offsetX * 676311353;
	}

	public Point getPointAtCharIndexAlt(String string, int wrapWidth, int lineSpacing, int charIndex, InlineImage[] images) {
		// Same caret lookup as getPointAtCharIndex.
		if (charIndex <= 0) {
			return new Point(0, lineSpacing + offsetY * 1059138647);
		}
		if (charIndex > string.length()) {
			charIndex = string.length();
		}
		if (lineSpacing == 0) {
			lineSpacing = 1163396465 * lineHeight;
		}
		int lineCount = wrapLinesInto(string, new int[] { wrapWidth }, wrappedLines, images, false, 881916017);
		int charsBefore = 0;
		int lineIdx = 0;
		int lineLen;
		for (;;) {
			if (lineIdx >= lineCount) {
				return null;
			}
			lineLen = wrappedLines[lineIdx].length();
			if (charsBefore + lineLen > charIndex || (lineIdx == lineCount - 1 && charIndex == string.length())) {
				break;
			}
			charsBefore += lineLen;
			lineIdx++;
		}
		String lineText = string.substring(charsBefore, charIndex);
		if (lineText.endsWith("<br>")) {
			lineText = "";
			charsBefore += lineLen;
			lineIdx++;
		}
		int lineWidth = measureWidthWithTags(lineText, images, (byte) -12);
		int y = lineSpacing * lineIdx + offsetY * 1059138647;
		return new Point(lineWidth, y);
	}

	public int getTextHeight(String string, int wrapWidth, int lineSpacing, InlineImage[] images, int salt) {
		// Same height computation as computeTextHeight.
		if (lineSpacing == 0) {
			lineSpacing = 1163396465 * lineHeight;
		}
		int lineCount = countWrappedLines(string, new int[] { wrapWidth }, wrappedLines, images, -2114725693);
		int height = (lineCount - 1) * lineSpacing;
		return height + offsetY * 1059138647 + offsetX * 676311353;
	}

	public int getKerning(int kerningIndex, char character) {
		// Pair adjustment for glyph index kerningIndex followed by character, with the char used
		// directly as an index, so both must be below 256; 0 when the font has no kerning.
		if (kerning != null) {
			return kerning[kerningIndex][character];
		}
		return 0;
	}

	static int overlapMinScore(byte[][] rightRows, byte[][] leftRows, int[] starts, byte[] edges, int[] spans, int left, int right) {
		// Same computation as overlapScore.
		int leftStart = starts[left];
		int leftEnd = leftStart + spans[left];
		int rightStart = starts[right];
		int rightEnd = rightStart + spans[right];
		int overlapStart = leftStart;
		if (rightStart > leftStart) {
			overlapStart = rightStart;
		}
		int overlapEnd = leftEnd;
		if (rightEnd < leftEnd) {
			overlapEnd = rightEnd;
		}
		int best = edges[left] & 0xff;
		if ((edges[right] & 0xff) < best) {
			best = edges[right] & 0xff;
		}
		byte[] leftRow = leftRows[left];
		byte[] rightRow = rightRows[right];
		int leftPos = overlapStart - leftStart;
		int rightPos = overlapStart - rightStart;
		for (int x = overlapStart; x < overlapEnd; x++) {
			int sum = leftRow[leftPos++] + rightRow[rightPos++];
			if (sum < best) {
				best = sum;
			}
		}
		return -best;
	}

	int wrapLinesAlt(String string, int[] widths, String[] output, InlineImage[] images, boolean allowBreak) {
		// Same line-breaking steps as wrapLinesInto.
		if (string == null) {
			return 0;
		}
		int lineWidth = 0;
		int lineStart = 0;
		int lastSpace = -1;
		int lastSpaceWidth = 0;
		int lastSpaceAdj = 0;
		int tagStart = -1;
		int prevChar = -1;
		int lineIndex = 0;
		int len = string.length();
		for (int i = 0; i < len; i++) {
			int ch = CharacterEncoding.charToByte(string.charAt(i), -381841418) & 0xff;
			int adv = 0;
			if (60 == ch) {
				tagStart = i;
			} else {
				int segStart;
				if (-1 != tagStart) {
					if (62 != ch) {
						continue;
					}
					segStart = tagStart;
					String tag = string.substring(1 + tagStart, i);
					tagStart = -1;
					if (tag.equals("br")) {
						output[lineIndex] = string.substring(lineStart, 1 + i);
						lineIndex++;
						if (lineIndex >= output.length) {
							return 0;
						}
						lineStart = i + 1;
						lineWidth = 0;
						lastSpace = -1;
						prevChar = -1;
						continue;
					}
					if (tag.equals("lt")) {
						adv += getGlyphAdvance(60, 1083480889);
						if (kerning != null && -1 != prevChar) {
							adv += kerning[prevChar][60];
						}
						prevChar = 60;
					} else if (tag.equals("gt")) {
						adv += getGlyphAdvance(62, 248033155);
						if (kerning != null && prevChar != -1) {
							adv += kerning[prevChar][62];
						}
						prevChar = 62;
					} else if (tag.equals("nbsp")) {
						adv += getGlyphAdvance(160, -1234764874);
						if (kerning != null && -1 != prevChar) {
							adv += kerning[prevChar][160];
						}
						prevChar = 160;
					} else if (tag.equals("shy")) {
						adv += getGlyphAdvance(173, 540429297);
						if (kerning != null && -1 != prevChar) {
							adv += kerning[prevChar][173];
						}
						prevChar = 173;
					} else if (tag.equals("times")) {
						adv += getGlyphAdvance(215, 961433677);
						if (kerning != null && prevChar != -1) {
							adv += kerning[prevChar][215];
						}
						prevChar = 215;
					} else if (tag.equals("euro")) {
						adv += getGlyphAdvance(128, 13237371);
						if (kerning != null && -1 != prevChar) {
							adv += kerning[prevChar][128];
						}
						prevChar = 128;
					} else if (tag.equals("copy")) {
						adv += getGlyphAdvance(169, 39640047);
						if (kerning != null && prevChar != -1) {
							adv += kerning[prevChar][169];
						}
						prevChar = 169;
					} else if (tag.equals("reg")) {
						adv += getGlyphAdvance(174, 520912587);
						if (kerning != null && prevChar != -1) {
							adv += kerning[prevChar][174];
						}
						prevChar = 174;
					} else if (tag.startsWith("img=") && images != null) {
						try {
							int imageIndex = BitUtil.parseInt(tag.substring(4), -1145678310);
							adv += images[imageIndex].getWidth();
							prevChar = -1;
						} catch (Exception exception) {
							// malformed image tags are ignored
						}
					}
					ch = -1;
				} else {
					segStart = i;
					adv += getGlyphAdvance(ch, -1624305515);
					if (kerning != null && prevChar != -1) {
						adv += kerning[prevChar][ch];
					}
					prevChar = ch;
				}
				if (adv > 0) {
					lineWidth += adv;
					if (widths != null) {
						if (ch == 32) {
							lastSpace = i;
							lastSpaceWidth = lineWidth;
							lastSpaceAdj = allowBreak ? 1 : 0;
						}
						if (lineWidth > widths[lineIndex < widths.length ? lineIndex : widths.length - 1]) {
							if (lastSpace >= 0) {
								output[lineIndex] = string.substring(lineStart, lastSpace + 1 - lastSpaceAdj);
								lineIndex++;
								if (lineIndex >= output.length) {
									return 0;
								}
								lineStart = 1 + lastSpace;
								lastSpace = -1;
								lineWidth -= lastSpaceWidth;
								prevChar = -1;
							} else {
								output[lineIndex] = string.substring(lineStart, segStart);
								lineIndex++;
								if (lineIndex >= output.length) {
									return 0;
								}
								lineStart = segStart;
								lastSpace = -1;
								lineWidth = adv;
								prevChar = -1;
							}
						}
						if (45 == ch) {
							lastSpace = i;
							lastSpaceWidth = lineWidth;
							lastSpaceAdj = 0;
						}
					}
				}
			}
		}
		if (string.length() > lineStart) {
			output[lineIndex] = string.substring(lineStart, string.length());
			lineIndex++;
		}
		return lineIndex;
	}

	public int getCharOffsetAt(String string, int wrapWidth, int lineSpacing, int maxX, int y, InlineImage[] images) {
		// Character index nearest the point (maxX, y) in text wrapped with break spaces dropped. y
		// picks a line in whole multiples of lineSpacing, clamped to the first and last lines, so
		// lineSpacing must end up nonzero because it divides y. Null or empty text gives 0.
		if (lineSpacing == 0) {
			lineSpacing = lineHeight * 1163396465;
		}
		int lineCount = countWrappedLines(string, new int[] { wrapWidth }, wrappedLines, images, -1887369871);
		if (lineCount == 0) {
			return 0;
		}
		if (y < 0) {
			y = 0;
		}
		y = y / lineSpacing;
		if (y >= lineCount) {
			y = lineCount - 1;
		}
		String line = wrappedLines[y];
		int charIndex = 0;
		int prevWidth = 0;
		int width = 0;
		// Grows the prefix one character at a time until its width reaches maxX, keeping the width
		// from one step back. A partly included tag adds nothing until its '>' is reached.
		while (width < maxX && charIndex < line.length()) {
			charIndex++;
			prevWidth = width;
			width = measureWidthWithTags(line.substring(0, charIndex), images, (byte) 20);
		}
		// A caret that ran to the end of a line ending in a "br" tag steps back 4 characters so it
		// lands before the tag.
		if (charIndex == line.length() && line.endsWith("<br>")) {
			charIndex -= 4;
		}
		// Picks the nearer of the two boundaries around maxX. Example: glyphs 10 wide with maxX 14
		// stop at index 2 with widths 10 and 20; 4 is less than 6, so the index drops to 1.
		if (maxX - prevWidth < width - maxX) {
			charIndex--;
		}
		// Turns the index within the line into one within the text by adding the lengths of
		// earlier wrapped lines, which leave out the spaces the wrap dropped at breaks.
		for (int idx = 0; idx < y; idx++) {
			charIndex += wrappedLines[idx].length();
		}
		return charIndex;
	}

	public Point getPointAtOffset(String string, int wrapWidth, int lineSpacing, int charIndex, InlineImage[] images, int salt) {
		// Same caret lookup as getPointAtCharIndex.
		if (charIndex <= 0) {
			return new Point(0, lineSpacing + offsetY * 1059138647);
		}
		if (charIndex > string.length()) {
			charIndex = string.length();
		}
		if (lineSpacing == 0) {
			lineSpacing = 1163396465 * lineHeight;
		}
		int lineCount = wrapLinesInto(string, new int[] { wrapWidth }, wrappedLines, images, false, -219288459);
		int charsBefore = 0;
		int lineIdx = 0;
		int lineLen;
		for (;;) {
			if (lineIdx >= lineCount) {
				return null;
			}
			lineLen = wrappedLines[lineIdx].length();
			if (charsBefore + lineLen > charIndex || (lineIdx == lineCount - 1 && charIndex == string.length())) {
				break;
			}
			charsBefore += lineLen;
			lineIdx++;
		}
		String lineText = string.substring(charsBefore, charIndex);
		if (lineText.endsWith("<br>")) {
			lineText = "";
			charsBefore += lineLen;
			lineIdx++;
		}
		int lineWidth = measureWidthWithTags(lineText, images, (byte) -22);
		int y = lineSpacing * lineIdx + offsetY * 1059138647;
		return new Point(lineWidth, y);
	}

	public int getTextHeightWithMargin(String string, int wrapWidth, int lineSpacing, InlineImage[] images) {
		// Same height computation as computeTextHeight.
		if (lineSpacing == 0) {
			lineSpacing = 1163396465 * lineHeight;
		}
		int lineCount = countWrappedLines(string, new int[] { wrapWidth }, wrappedLines, images, -1868296526);
		int height = (lineCount - 1) * lineSpacing;
		return height + offsetY * 1059138647 + offsetX * 676311353;
	}

	public int getKerningPair(int kerningIndex, char character, int salt) {
		// Same lookup as getKerning.
		if (kerning != null) {
			return kerning[kerningIndex][character];
		}
		return 0;
	}

	public String truncateToWidth(String string, int maxWidth, InlineImage[] images, int salt) {
		// Same truncation as truncateWithEllipsis.
		if (measureWidthWithTags(string, images, (byte) -25) <= maxWidth) {
			return string;
		}
		maxWidth -= measureWidthWithTags("...", null, (byte) -42);
		int tagStart = -1;
		int prevChar = -1;
		int width = 0;
		int length = string.length();
		String result = "";
		for (int i = 0; i < length; i++) {
			char c = string.charAt(i);
			if ('<' == c) {
				tagStart = i;
			} else {
				if ('>' == c && tagStart != -1) {
					String tag = string.substring(tagStart + 1, i);
					tagStart = -1;
					if (tag.equals("lt")) {
						c = '<';
					} else if (tag.equals("gt")) {
						c = '>';
					} else if (tag.equals("nbsp")) {
						c = '\u00a0';
					} else if (tag.equals("shy")) {
						c = '\u00ad';
					} else if (tag.equals("times")) {
						c = '\u00d7';
					} else if (tag.equals("euro")) {
						c = '\u20ac';
					} else if (tag.equals("copy")) {
						c = '\u00a9';
					} else if (!tag.equals("reg")) {
						if (tag.startsWith("img=") && images != null) {
							try {
								int imageIndex = BitUtil.parseInt(tag.substring(4), 1483082663);
								width += images[imageIndex].getWidth();
								prevChar = -1;
								if (width <= maxWidth) {
									result = string.substring(0, 1 + i);
									continue;
								}
								return result + "...";
							} catch (Exception exception) {
								// malformed image tags are ignored
							}
						}
						continue;
					} else {
						c = '\u00ae';
					}
				}
				if (-1 == tagStart) {
					c = (char) (CharacterEncoding.charToByte(c, -51226632) & 0xff);
					width += charAdvances[c] & 0xff;
					if (kerning != null && prevChar != -1) {
						width += kerning[prevChar][c];
					}
					prevChar = c;
					int withKerning = width;
					if (kerning != null) {
						withKerning += kerning[c][46];
					}
					if (withKerning > maxWidth) {
						return result + "...";
					}
					result = string.substring(0, 1 + i);
				}
			}
		}
		return string;
	}

	public int getCharOffsetAtAlt(String string, int wrapWidth, int lineSpacing, int maxX, int y, InlineImage[] images) {
		// Same hit test as getCharOffsetAt.
		if (lineSpacing == 0) {
			lineSpacing = lineHeight * 1163396465;
		}
		int lineCount = countWrappedLines(string, new int[] { wrapWidth }, wrappedLines, images, -1936098717);
		if (lineCount == 0) {
			return 0;
		}
		if (y < 0) {
			y = 0;
		}
		y = y / lineSpacing;
		if (y >= lineCount) {
			y = lineCount - 1;
		}
		String line = wrappedLines[y];
		int charIndex = 0;
		int prevWidth = 0;
		int width = 0;
		while (width < maxX && charIndex < line.length()) {
			charIndex++;
			prevWidth = width;
			width = measureWidthWithTags(line.substring(0, charIndex), images, (byte) -26);
		}
		if (charIndex == line.length() && line.endsWith("<br>")) {
			charIndex -= 4;
		}
		if (maxX - prevWidth < width - maxX) {
			charIndex--;
		}
		for (int idx = 0; idx < y; idx++) {
			charIndex += wrappedLines[idx].length();
		}
		return charIndex;
	}

	public String truncateWithDots(String string, int maxWidth, InlineImage[] images) {
		// Same truncation as truncateWithEllipsis.
		if (measureWidthWithTags(string, images, (byte) 43) <= maxWidth) {
			return string;
		}
		maxWidth -= measureWidthWithTags("...", null, (byte) 24);
		int tagStart = -1;
		int prevChar = -1;
		int width = 0;
		int length = string.length();
		String result = "";
		for (int i = 0; i < length; i++) {
			char c = string.charAt(i);
			if ('<' == c) {
				tagStart = i;
			} else {
				if ('>' == c && tagStart != -1) {
					String tag = string.substring(tagStart + 1, i);
					tagStart = -1;
					if (tag.equals("lt")) {
						c = '<';
					} else if (tag.equals("gt")) {
						c = '>';
					} else if (tag.equals("nbsp")) {
						c = '\u00a0';
					} else if (tag.equals("shy")) {
						c = '\u00ad';
					} else if (tag.equals("times")) {
						c = '\u00d7';
					} else if (tag.equals("euro")) {
						c = '\u20ac';
					} else if (tag.equals("copy")) {
						c = '\u00a9';
					} else if (!tag.equals("reg")) {
						if (tag.startsWith("img=") && images != null) {
							try {
								int imageIndex = BitUtil.parseInt(tag.substring(4), -1901963883);
								width += images[imageIndex].getWidth();
								prevChar = -1;
								if (width <= maxWidth) {
									result = string.substring(0, 1 + i);
									continue;
								}
								return result + "...";
							} catch (Exception exception) {
								// malformed image tags are ignored
							}
						}
						continue;
					} else {
						c = '\u00ae';
					}
				}
				if (-1 == tagStart) {
					c = (char) (CharacterEncoding.charToByte(c, -1088806560) & 0xff);
					width += charAdvances[c] & 0xff;
					if (kerning != null && prevChar != -1) {
						width += kerning[prevChar][c];
					}
					prevChar = c;
					int withKerning = width;
					if (kerning != null) {
						withKerning += kerning[c][46];
					}
					if (withKerning > maxWidth) {
						return result + "...";
					}
					result = string.substring(0, 1 + i);
				}
			}
		}
		return string;
	}

	public int wrapLinesDefault(String string, int[] widths, String[] output, InlineImage[] images) {
		// Wraps into caller-supplied arrays, dropping the space at each break. widths may hold one
		// width per line, with the last entry reused for every later line.
		return wrapLinesInto(string, widths, output, images, true, 1204683535);
	}

	public int measureWrappedWidthAlt(String string, int wrapWidth, InlineImage[] images) {
		// Same steps as measureWrappedWidth.
		int lineCount = countWrappedLines(string, new int[] { wrapWidth }, wrappedLines, images, -2014491003);
		int maxWidth = 0;
		for (int line = 0; line < lineCount; line++) {
			int w = measureWidthWithTags(wrappedLines[line], images, (byte) 29);
			if (w > maxWidth) {
				maxWidth = w;
			}
		}
		return maxWidth;
	}

	public int getTextHeightNoMargin(String string, int wrapWidth, int lineSpacing, InlineImage[] images) {
		// Same height computation as computeTextHeight.
		if (lineSpacing == 0) {
			lineSpacing = 1163396465 * lineHeight;
		}
		int lineCount = countWrappedLines(string, new int[] { wrapWidth }, wrappedLines, images, -1916380395);
		int height = (lineCount - 1) * lineSpacing;
		return height + offsetY * 1059138647 + offsetX * 676311353;
	}

	int wrapLinesBreaking(String string, int[] widths, String[] output, InlineImage[] images, boolean allowBreak) {
		// Same line-breaking steps as wrapLinesInto.
		if (string == null) {
			return 0;
		}
		int lineWidth = 0;
		int lineStart = 0;
		int lastSpace = -1;
		int lastSpaceWidth = 0;
		int lastSpaceAdj = 0;
		int tagStart = -1;
		int prevChar = -1;
		int lineIndex = 0;
		int len = string.length();
		for (int i = 0; i < len; i++) {
			int ch = CharacterEncoding.charToByte(string.charAt(i), 558836419) & 0xff;
			int adv = 0;
			if (60 == ch) {
				tagStart = i;
			} else {
				int segStart;
				if (-1 != tagStart) {
					if (62 != ch) {
						continue;
					}
					segStart = tagStart;
					String tag = string.substring(1 + tagStart, i);
					tagStart = -1;
					if (tag.equals("br")) {
						output[lineIndex] = string.substring(lineStart, 1 + i);
						lineIndex++;
						if (lineIndex >= output.length) {
							return 0;
						}
						lineStart = i + 1;
						lineWidth = 0;
						lastSpace = -1;
						prevChar = -1;
						continue;
					}
					if (tag.equals("lt")) {
						adv += getGlyphAdvance(60, -1531355500);
						if (kerning != null && -1 != prevChar) {
							adv += kerning[prevChar][60];
						}
						prevChar = 60;
					} else if (tag.equals("gt")) {
						adv += getGlyphAdvance(62, 892093711);
						if (kerning != null && prevChar != -1) {
							adv += kerning[prevChar][62];
						}
						prevChar = 62;
					} else if (tag.equals("nbsp")) {
						adv += getGlyphAdvance(160, 643546546);
						if (kerning != null && -1 != prevChar) {
							adv += kerning[prevChar][160];
						}
						prevChar = 160;
					} else if (tag.equals("shy")) {
						adv += getGlyphAdvance(173, 1572139731);
						if (kerning != null && -1 != prevChar) {
							adv += kerning[prevChar][173];
						}
						prevChar = 173;
					} else if (tag.equals("times")) {
						adv += getGlyphAdvance(215, 1447843492);
						if (kerning != null && prevChar != -1) {
							adv += kerning[prevChar][215];
						}
						prevChar = 215;
					} else if (tag.equals("euro")) {
						adv += getGlyphAdvance(128, 81754685);
						if (kerning != null && -1 != prevChar) {
							adv += kerning[prevChar][128];
						}
						prevChar = 128;
					} else if (tag.equals("copy")) {
						adv += getGlyphAdvance(169, 204248346);
						if (kerning != null && prevChar != -1) {
							adv += kerning[prevChar][169];
						}
						prevChar = 169;
					} else if (tag.equals("reg")) {
						adv += getGlyphAdvance(174, -120327129);
						if (kerning != null && prevChar != -1) {
							adv += kerning[prevChar][174];
						}
						prevChar = 174;
					} else if (tag.startsWith("img=") && images != null) {
						try {
							int imageIndex = BitUtil.parseInt(tag.substring(4), 1491627998);
							adv += images[imageIndex].getWidth();
							prevChar = -1;
						} catch (Exception exception) {
							// malformed image tags are ignored
						}
					}
					ch = -1;
				} else {
					segStart = i;
					adv += getGlyphAdvance(ch, -548066165);
					if (kerning != null && prevChar != -1) {
						adv += kerning[prevChar][ch];
					}
					prevChar = ch;
				}
				if (adv > 0) {
					lineWidth += adv;
					if (widths != null) {
						if (ch == 32) {
							lastSpace = i;
							lastSpaceWidth = lineWidth;
							lastSpaceAdj = allowBreak ? 1 : 0;
						}
						if (lineWidth > widths[lineIndex < widths.length ? lineIndex : widths.length - 1]) {
							if (lastSpace >= 0) {
								output[lineIndex] = string.substring(lineStart, lastSpace + 1 - lastSpaceAdj);
								lineIndex++;
								if (lineIndex >= output.length) {
									return 0;
								}
								lineStart = 1 + lastSpace;
								lastSpace = -1;
								lineWidth -= lastSpaceWidth;
								prevChar = -1;
							} else {
								output[lineIndex] = string.substring(lineStart, segStart);
								lineIndex++;
								if (lineIndex >= output.length) {
									return 0;
								}
								lineStart = segStart;
								lastSpace = -1;
								lineWidth = adv;
								prevChar = -1;
							}
						}
						if (45 == ch) {
							lastSpace = i;
							lastSpaceWidth = lineWidth;
							lastSpaceAdj = 0;
						}
					}
				}
			}
		}
		if (string.length() > lineStart) {
			output[lineIndex] = string.substring(lineStart, string.length());
			lineIndex++;
		}
		return lineIndex;
	}

	int wrapLinesIntoFixed(String string, int[] widths, String[] output, InlineImage[] images, boolean allowBreak) {
		// Same line-breaking steps as wrapLinesInto.
		if (string == null) {
			return 0;
		}
		int lineWidth = 0;
		int lineStart = 0;
		int lastSpace = -1;
		int lastSpaceWidth = 0;
		int lastSpaceAdj = 0;
		int tagStart = -1;
		int prevChar = -1;
		int lineIndex = 0;
		int len = string.length();
		for (int i = 0; i < len; i++) {
			int ch = CharacterEncoding.charToByte(string.charAt(i), -1141665190) & 0xff;
			int adv = 0;
			if (60 == ch) {
				tagStart = i;
			} else {
				int segStart;
				if (-1 != tagStart) {
					if (62 != ch) {
						continue;
					}
					segStart = tagStart;
					String tag = string.substring(1 + tagStart, i);
					tagStart = -1;
					if (tag.equals("br")) {
						output[lineIndex] = string.substring(lineStart, 1 + i);
						lineIndex++;
						if (lineIndex >= output.length) {
							return 0;
						}
						lineStart = i + 1;
						lineWidth = 0;
						lastSpace = -1;
						prevChar = -1;
						continue;
					}
					if (tag.equals("lt")) {
						adv += getGlyphAdvance(60, -80954653);
						if (kerning != null && -1 != prevChar) {
							adv += kerning[prevChar][60];
						}
						prevChar = 60;
					} else if (tag.equals("gt")) {
						adv += getGlyphAdvance(62, 86447347);
						if (kerning != null && prevChar != -1) {
							adv += kerning[prevChar][62];
						}
						prevChar = 62;
					} else if (tag.equals("nbsp")) {
						adv += getGlyphAdvance(160, -1139504381);
						if (kerning != null && -1 != prevChar) {
							adv += kerning[prevChar][160];
						}
						prevChar = 160;
					} else if (tag.equals("shy")) {
						adv += getGlyphAdvance(173, -393871812);
						if (kerning != null && -1 != prevChar) {
							adv += kerning[prevChar][173];
						}
						prevChar = 173;
					} else if (tag.equals("times")) {
						adv += getGlyphAdvance(215, 1193023515);
						if (kerning != null && prevChar != -1) {
							adv += kerning[prevChar][215];
						}
						prevChar = 215;
					} else if (tag.equals("euro")) {
						adv += getGlyphAdvance(128, 248642822);
						if (kerning != null && -1 != prevChar) {
							adv += kerning[prevChar][128];
						}
						prevChar = 128;
					} else if (tag.equals("copy")) {
						adv += getGlyphAdvance(169, 1380603957);
						if (kerning != null && prevChar != -1) {
							adv += kerning[prevChar][169];
						}
						prevChar = 169;
					} else if (tag.equals("reg")) {
						adv += getGlyphAdvance(174, -602909938);
						if (kerning != null && prevChar != -1) {
							adv += kerning[prevChar][174];
						}
						prevChar = 174;
					} else if (tag.startsWith("img=") && images != null) {
						try {
							int imageIndex = BitUtil.parseInt(tag.substring(4), -1032148701);
							adv += images[imageIndex].getWidth();
							prevChar = -1;
						} catch (Exception exception) {
							// malformed image tags are ignored
						}
					}
					ch = -1;
				} else {
					segStart = i;
					adv += getGlyphAdvance(ch, -610883819);
					if (kerning != null && prevChar != -1) {
						adv += kerning[prevChar][ch];
					}
					prevChar = ch;
				}
				if (adv > 0) {
					lineWidth += adv;
					if (widths != null) {
						if (ch == 32) {
							lastSpace = i;
							lastSpaceWidth = lineWidth;
							lastSpaceAdj = allowBreak ? 1 : 0;
						}
						if (lineWidth > widths[lineIndex < widths.length ? lineIndex : widths.length - 1]) {
							if (lastSpace >= 0) {
								output[lineIndex] = string.substring(lineStart, lastSpace + 1 - lastSpaceAdj);
								lineIndex++;
								if (lineIndex >= output.length) {
									return 0;
								}
								lineStart = 1 + lastSpace;
								lastSpace = -1;
								lineWidth -= lastSpaceWidth;
								prevChar = -1;
							} else {
								output[lineIndex] = string.substring(lineStart, segStart);
								lineIndex++;
								if (lineIndex >= output.length) {
									return 0;
								}
								lineStart = segStart;
								lastSpace = -1;
								lineWidth = adv;
								prevChar = -1;
							}
						}
						if (45 == ch) {
							lastSpace = i;
							lastSpaceWidth = lineWidth;
							lastSpaceAdj = 0;
						}
					}
				}
			}
		}
		if (string.length() > lineStart) {
			output[lineIndex] = string.substring(lineStart, string.length());
			lineIndex++;
		}
		return lineIndex;
	}

	public int getCharIndexAtOffsetAlt(String string, int wrapWidth, int lineSpacing, int maxX, int y, InlineImage[] images, int salt) {
		// Same hit test as getCharOffsetAt.
		if (lineSpacing == 0) {
			lineSpacing = lineHeight * 1163396465;
		}
		int lineCount = countWrappedLines(string, new int[] { wrapWidth }, wrappedLines, images, -1749789461);
		if (lineCount == 0) {
			return 0;
		}
		if (y < 0) {
			y = 0;
		}
		y = y / lineSpacing;
		if (y >= lineCount) {
			y = lineCount - 1;
		}
		String line = wrappedLines[y];
		int charIndex = 0;
		int prevWidth = 0;
		int width = 0;
		while (width < maxX && charIndex < line.length()) {
			charIndex++;
			prevWidth = width;
			width = measureWidthWithTags(line.substring(0, charIndex), images, (byte) 0);
		}
		if (charIndex == line.length() && line.endsWith("<br>")) {
			charIndex -= 4;
		}
		if (maxX - prevWidth < width - maxX) {
			charIndex--;
		}
		for (int idx = 0; idx < y; idx++) {
			charIndex += wrappedLines[idx].length();
		}
		return charIndex;
	}

	public int getCharOffsetAtAlt2(String string, int wrapWidth, int lineSpacing, int maxX, int y, InlineImage[] images) {
		// Same hit test as getCharOffsetAt.
		if (lineSpacing == 0) {
			lineSpacing = lineHeight * 1163396465;
		}
		int lineCount = countWrappedLines(string, new int[] { wrapWidth }, wrappedLines, images, -1891500342);
		if (lineCount == 0) {
			return 0;
		}
		if (y < 0) {
			y = 0;
		}
		y = y / lineSpacing;
		if (y >= lineCount) {
			y = lineCount - 1;
		}
		String line = wrappedLines[y];
		int charIndex = 0;
		int prevWidth = 0;
		int width = 0;
		while (width < maxX && charIndex < line.length()) {
			charIndex++;
			prevWidth = width;
			width = measureWidthWithTags(line.substring(0, charIndex), images, (byte) -80);
		}
		if (charIndex == line.length() && line.endsWith("<br>")) {
			charIndex -= 4;
		}
		if (maxX - prevWidth < width - maxX) {
			charIndex--;
		}
		for (int idx = 0; idx < y; idx++) {
			charIndex += wrappedLines[idx].length();
		}
		return charIndex;
	}

	public int getTextBottom(String string, int wrapWidth, int lineSpacing, InlineImage[] images) {
		// Same height computation as computeTextHeight.
		if (lineSpacing == 0) {
			lineSpacing = 1163396465 * lineHeight;
		}
		int lineCount = countWrappedLines(string, new int[] { wrapWidth }, wrappedLines, images, -1747105599);
		int height = (lineCount - 1) * lineSpacing;
		return height + offsetY * 1059138647 + offsetX * 676311353;
	}

	public int getCharOffsetAtAlt3(String string, int wrapWidth, int lineSpacing, int maxX, int y, InlineImage[] images) {
		// Same hit test as getCharOffsetAt.
		if (lineSpacing == 0) {
			lineSpacing = lineHeight * 1163396465;
		}
		int lineCount = countWrappedLines(string, new int[] { wrapWidth }, wrappedLines, images, -2036349914);
		if (lineCount == 0) {
			return 0;
		}
		if (y < 0) {
			y = 0;
		}
		y = y / lineSpacing;
		if (y >= lineCount) {
			y = lineCount - 1;
		}
		String line = wrappedLines[y];
		int charIndex = 0;
		int prevWidth = 0;
		int width = 0;
		while (width < maxX && charIndex < line.length()) {
			charIndex++;
			prevWidth = width;
			width = measureWidthWithTags(line.substring(0, charIndex), images, (byte) 14);
		}
		if (charIndex == line.length() && line.endsWith("<br>")) {
			charIndex -= 4;
		}
		if (maxX - prevWidth < width - maxX) {
			charIndex--;
		}
		for (int idx = 0; idx < y; idx++) {
			charIndex += wrappedLines[idx].length();
		}
		return charIndex;
	}

	int wrapLinesInto(String string, int[] widths, String[] output, InlineImage[] images, boolean allowBreak, int salt) {
		// Breaks string into lines stored in output and returns their count. The widths of glyphs,
		// tag glyphs and images build up in lineWidth. When it passes the current line's width,
		// the line ends after the last space or hyphen seen, or, with neither, just before the
		// current character or tag. A "br" tag ends the line right after itself. A null widths
		// turns off width breaking, so only "br" splits lines.
		if (string == null) {
			return 0;
		}
		int lineWidth = 0;
		int lineStart = 0;
		int lastSpace = -1;
		int lastSpaceWidth = 0;
		int lastSpaceAdj = 0;
		int tagStart = -1;
		int prevChar = -1;
		int lineIndex = 0;
		int len = string.length();
		for (int i = 0; i < len; i++) {
			// ch is the 0–255 glyph index; 60 is '<' and 62 is '>'.
			int ch = CharacterEncoding.charToByte(string.charAt(i), 1212186795) & 0xff;
			int adv = 0;
			if (60 == ch) {
				tagStart = i;
			} else {
				int segStart;
				if (-1 != tagStart) {
					// Characters inside a tag add nothing until its '>' arrives.
					if (62 != ch) {
						continue;
					}
					// segStart marks where this tag or character began, which is the cut point
					// when no space or hyphen is available.
					segStart = tagStart;
					String tag = string.substring(1 + tagStart, i);
					tagStart = -1;
					// The stored line keeps the "br" text itself, and the width, break point and
					// kerning all restart for the next line.
					if (tag.equals("br")) {
						output[lineIndex] = string.substring(lineStart, 1 + i);
						lineIndex++;
						// Filling output aborts the whole wrap with 0 rather than a partial count.
						if (lineIndex >= output.length) {
							return 0;
						}
						lineStart = i + 1;
						lineWidth = 0;
						lastSpace = -1;
						prevChar = -1;
						continue;
					}
					// Each named tag adds one glyph's advance and kerning, as the matching
					// character would; the euro tag uses index 128.
					if (tag.equals("lt")) {
						adv += getGlyphAdvance(60, -256577247);
						if (kerning != null && -1 != prevChar) {
							adv += kerning[prevChar][60];
						}
						prevChar = 60;
					} else if (tag.equals("gt")) {
						adv += getGlyphAdvance(62, -1665215810);
						if (kerning != null && prevChar != -1) {
							adv += kerning[prevChar][62];
						}
						prevChar = 62;
					} else if (tag.equals("nbsp")) {
						adv += getGlyphAdvance(160, 355005619);
						if (kerning != null && -1 != prevChar) {
							adv += kerning[prevChar][160];
						}
						prevChar = 160;
					} else if (tag.equals("shy")) {
						adv += getGlyphAdvance(173, 18716417);
						if (kerning != null && -1 != prevChar) {
							adv += kerning[prevChar][173];
						}
						prevChar = 173;
					} else if (tag.equals("times")) {
						adv += getGlyphAdvance(215, 399235821);
						if (kerning != null && prevChar != -1) {
							adv += kerning[prevChar][215];
						}
						prevChar = 215;
					} else if (tag.equals("euro")) {
						adv += getGlyphAdvance(128, -2087860165);
						if (kerning != null && -1 != prevChar) {
							adv += kerning[prevChar][128];
						}
						prevChar = 128;
					} else if (tag.equals("copy")) {
						adv += getGlyphAdvance(169, 1524955556);
						if (kerning != null && prevChar != -1) {
							adv += kerning[prevChar][169];
						}
						prevChar = 169;
					} else if (tag.equals("reg")) {
						adv += getGlyphAdvance(174, -1266031200);
						if (kerning != null && prevChar != -1) {
							adv += kerning[prevChar][174];
						}
						prevChar = 174;
					} else if (tag.startsWith("img=") && images != null) {
						// The image width is added with no kerning, and the glyph after it gets
						// none either.
						try {
							int imageIndex = BitUtil.parseInt(tag.substring(4), 261954010);
							adv += images[imageIndex].getWidth();
							prevChar = -1;
						} catch (Exception exception) {
							// malformed image tags are ignored
						}
					}
					// Setting ch to -1 keeps tags, including "&lt;nbsp>", from ever becoming space
					// or hyphen break points.
					ch = -1;
				} else {
					segStart = i;
					adv += getGlyphAdvance(ch, -1078424159);
					if (kerning != null && prevChar != -1) {
						adv += kerning[prevChar][ch];
					}
					prevChar = ch;
				}
				// Unknown tags and zero-width glyphs add nothing and skip the width test, so they
				// can neither cause a break nor become a break point.
				if (adv > 0) {
					lineWidth += adv;
					if (widths != null) {
						// A space becomes the break point before the width test, so a space that
						// overflows can itself be where the line ends. lastSpaceAdj 1 cuts the
						// space off the stored line, and 0 keeps it.
						if (ch == 32) {
							lastSpace = i;
							lastSpaceWidth = lineWidth;
							lastSpaceAdj = allowBreak ? 1 : 0;
						}
						// Line n is tested against widths[n], or against the last entry once n
						// runs past the array.
						if (lineWidth > widths[lineIndex < widths.length ? lineIndex : widths.length - 1]) {
							if (lastSpace >= 0) {
								// Example: widths {30}, glyphs 10 wide and a space 5 wide. "ab cd"
								// reaches 25 at the space and 35 at "c", so "ab" is stored ("ab "
								// when allowBreak is false), the next line starts at "c", and
								// lineWidth becomes 35 - 25 = 10.
								output[lineIndex] = string.substring(lineStart, lastSpace + 1 - lastSpaceAdj);
								lineIndex++;
								if (lineIndex >= output.length) {
									return 0;
								}
								lineStart = 1 + lastSpace;
								lastSpace = -1;
								// Subtracts everything up to and including the break point,
								// leaving the width of the characters carried to the new line.
								lineWidth -= lastSpaceWidth;
								prevChar = -1;
							} else {
								// With no break point, the line ends before the current segment,
								// which starts the next line. When that segment alone passes the
								// width at a line start, an empty line is stored first.
								output[lineIndex] = string.substring(lineStart, segStart);
								lineIndex++;
								if (lineIndex >= output.length) {
									return 0;
								}
								lineStart = segStart;
								lastSpace = -1;
								lineWidth = adv;
								prevChar = -1;
							}
						}
						// A hyphen is recorded after the width test, so it stays at the end of the
						// line it closes and only serves later overflows.
						if (45 == ch) {
							lastSpace = i;
							lastSpaceWidth = lineWidth;
							lastSpaceAdj = 0;
						}
					}
				}
			}
		}
		// Whatever follows the last break, including an unclosed tag, becomes the final line; text
		// that ends exactly at a break adds no empty line.
		if (string.length() > lineStart) {
			output[lineIndex] = string.substring(lineStart, string.length());
			lineIndex++;
		}
		return lineIndex;
	}

	public int countWrappedLines(String string, int[] widths, String[] output, InlineImage[] images, int salt) {
		// Wraps with allowBreak true, so the space at each break is dropped from the stored lines.
		return wrapLinesInto(string, widths, output, images, true, -1295702355);
	}

	public int measureWidthStrict(String string, InlineImage[] images) {
		// Same measurement as measureWidthWithTags.
		if (string == null) {
			return 0;
		}
		int tagStart = -1;
		int prevChar = -1;
		int width = 0;
		int len = string.length();
		for (int i = 0; i < len; i++) {
			char c = string.charAt(i);
			if (c == '<') {
				tagStart = i;
			} else {
				if (c == '>' && tagStart != -1) {
					String tag = string.substring(tagStart + 1, i);
					tagStart = -1;
					if (tag.equals("lt")) {
						c = '<';
					} else if (tag.equals("gt")) {
						c = '>';
					} else if (tag.equals("nbsp")) {
						c = '\u00a0';
					} else if (tag.equals("shy")) {
						c = '\u00ad';
					} else if (tag.equals("times")) {
						c = '\u00d7';
					} else if (tag.equals("euro")) {
						c = '\u20ac';
					} else if (tag.equals("copy")) {
						c = '\u00a9';
					} else if (!tag.equals("reg")) {
						if (tag.startsWith("img=") && images != null) {
							try {
								int imageIndex = BitUtil.parseInt(tag.substring(4), 70598326);
								width += images[imageIndex].getWidth();
								prevChar = -1;
							} catch (Exception exception) {
								// malformed image tags are ignored
							}
						}
						continue;
					} else {
						c = '\u00ae';
					}
				}
				if (tagStart == -1) {
					c = (char) (CharacterEncoding.charToByte(c, 1527564262) & 0xff);
					width += charAdvances[c] & 0xff;
					if (kerning != null && prevChar != -1) {
						width += kerning[prevChar][c];
					}
					prevChar = c;
				}
			}
		}
		return width;
	}

	public static Font3 loadFromArchiveIndexed(Archive groupArchive, int fileId, int index) {
		// Returns null when the archive yields no bytes; otherwise it parses them, and the
		// constructor throws on a version byte other than 0.
		byte[] data = groupArchive.getFile(fileId, index, 1947425222);
		if (data == null) {
			return null;
		}
		return new Font3(data);
	}

	public static Font3 loadFromArchiveLarge(Archive groupArchive, int fileId, int index) {
		// Same as loadFromArchiveIndexed.
		byte[] data = groupArchive.getFile(fileId, index, 2095367402);
		if (data == null) {
			return null;
		}
		return new Font3(data);
	}

	public static Font3 loadFromArchive(Archive groupArchive, int fileId, int index) {
		// Same as loadFromArchiveIndexed.
		byte[] data = groupArchive.getFile(fileId, index, 2119215745);
		if (data == null) {
			return null;
		}
		return new Font3(data);
	}

	public static Font3 loadFromArchiveSized(Archive groupArchive, int fileId, int size) {
		// Same as loadFromArchiveIndexed, with size passed where the others pass an index.
		byte[] data = groupArchive.getFile(fileId, size, 2130262800);
		if (data == null) {
			return null;
		}
		return new Font3(data);
	}

	public static Font3 loadFromIndexSimple(Archive groupArchive, int fileId) {
		// Reads one file by id through getSingleFile; returns null when nothing comes back.
		byte[] data = groupArchive.getSingleFile(fileId, 2028895127);
		if (data == null) {
			return null;
		}
		return new Font3(data);
	}

	public static Font3 loadFromIndexCopy(Archive groupArchive, int index) {
		// Same as loadFromIndexSimple.
		byte[] data = groupArchive.getSingleFile(index, 2028895127);
		if (data == null) {
			return null;
		}
		return new Font3(data);
	}

	public static Font3 loadFromIndex(Archive groupArchive, int fileId) {
		// Same as loadFromIndexSimple.
		byte[] data = groupArchive.getSingleFile(fileId, 2028895127);
		if (data == null) {
			return null;
		}
		return new Font3(data);
	}

	/**
	 * Data layout: a version byte that must be 0, a kerning flag where 1 means present, then 256
	 * advances. With kerning come 256 row lengths, 256 row offsets and two sets of delta-coded
	 * rows. Without kerning comes a line-height byte. Then come two unused bytes, then offsetY
	 * and offsetX.
	 */
	Font3(byte[] data) {
		PacketBuffer buffer = new PacketBuffer(data);
		int version = buffer.readUnsignedByte(-1130636365);
		// Any version other than 0 is rejected with a RuntimeException that has an empty message.
		if (version != 0) {
			throw new RuntimeException("");
		}
		boolean hasKerning = buffer.readUnsignedByte(-1130636365) == 1;
		charAdvances = new byte[256];
		// Advances are kept as raw bytes, and readers mask them with 0xff.
		buffer.readBytes(charAdvances, 0, 256, (byte) 49);
		if (hasKerning) {
			int[] rowLengths = new int[256];
			int[] rowOffsets = new int[256];
			for (int idx1 = 0; idx1 < 256; idx1++) {
				rowLengths[idx1] = buffer.readUnsignedByte(-1130636365);
			}
			for (int idx2 = 0; idx2 < 256; idx2++) {
				rowOffsets[idx2] = buffer.readUnsignedByte(-1130636365);
			}
			// Each row is delta coded: every byte adds to a running byte sum that wraps at 8 bits.
			// Example: bytes 3, 1, -2 decode to 3, 4, 2.
			byte[][] leftDeltas = new byte[256][];
			for (int row = 0; row < 256; row++) {
				leftDeltas[row] = new byte[rowLengths[row]];
				byte value = 0;
				for (int col = 0; col < leftDeltas[row].length; col++) {
					value += buffer.readRawByte(1377354904);
					leftDeltas[row][col] = value;
				}
			}
			byte[][] rightDeltas = new byte[256][];
			for (int row2 = 0; row2 < 256; row2++) {
				// The second set reuses the first set's row lengths.
				rightDeltas[row2] = new byte[rowLengths[row2]];
				byte value2 = 0;
				for (int col2 = 0; col2 < rightDeltas[row2].length; col2++) {
					value2 += buffer.readRawByte(-1395378233);
					rightDeltas[row2][col2] = value2;
				}
			}
			// Every pair gets an overlapScore value except pairs that involve index 32 or 160
			// (space and no-break space), which stay 0.
			kerning = new byte[256][256];
			for (int first = 0; first < 256; first++) {
				if (first != 32 && first != 160) {
					for (int second = 0; second < 256; second++) {
						if (second != 32 && 160 != second) {
							// The argument order pairs the first glyph with its row from
							// rightDeltas and the second glyph with its row from leftDeltas; the
							// result is cast to a byte.
							kerning[first][second] = (byte) overlapScore(leftDeltas, rightDeltas, rowOffsets, charAdvances, rowLengths, first, second);
						}
					}
				}
			}
			// Line height comes from the space glyph's row start plus its row count.
			lineHeight = (rowLengths[32] + rowOffsets[32]) * 682761105;
		} else {
			lineHeight = buffer.readUnsignedByte(-1130636365) * 682761105;
		}
		// These two bytes are read and discarded.
		buffer.readUnsignedByte(-1130636365);
		buffer.readUnsignedByte(-1130636365);
		offsetY = buffer.readUnsignedByte(-1130636365) * 395870055;
		offsetX = buffer.readUnsignedByte(-1130636365) * -869667575;
	}

	public static void dispatchSetup(ObjectType2 apItem, int offsetX) {
		// Wraps apItem in a new MenuActionSender and passes it to ModelData.enqueueLimited.
		ModelData.enqueueLimited(new MenuActionSender(apItem), 223887391);
	}

	static final void scriptRandom(ScriptState state, int offsetX) {
		// Reads a bound from state's int stack and writes (int)(Math.random() * (bound + 1)) to
		// the stack, so bound 5 gives 0 to 5. intStackSize ends where it started, because the same
		// amount is subtracted and then added.
		int bound = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
		state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = (int) (Math.random() * (bound + 1));
	}

	static final String[] numberPrefixedLines(String[] lines, int offsetX) {
		// Builds exactly 5 strings, "0 " to "4 ", each followed by lines[idx] when it is present,
		// so a non-null lines needs at least 5 entries. Example: {"a", null, ...} gives "0 a" and
		// "1 ".
		String[] prefixed = new String[5];
		for (int idx = 0; idx < 5; idx++) {
			prefixed[idx] = idx + " ";
			if (lines != null && lines[idx] != null) {
				prefixed[idx] = prefixed[idx] + lines[idx];
			}
		}
		return prefixed;
	}
}
