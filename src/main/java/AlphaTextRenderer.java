/*
 * Draws anti-aliased glyphs into the int pixel buffer of a SoftwareRenderer, blending a text
 * colour into each pixel according to an 8-bit alpha mask for each glyph. The constructor turns
 * each archive entry into one alpha array plus x and y offsets, and every array is indexed by the
 * character value. Each draw method shifts the glyph by its offsets and clips it against the
 * raster's four clip bounds by adjusting start indices, row skips and the drawn size. It then
 * hands the rectangle to a row blender. The styled variants go through drawFilteredRows instead,
 * which further limits each row to a span taken from a SoftwareClipMask. initCacheStore is
 * separate: it finds or creates random.dat and stores an opened handle in
 * AppletClientBase.randomDatFile.
 */
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * The per-glyph arrays below are indexed by the char value itself, so a char beyond the
 * constructed range throws ArrayIndexOutOfBoundsException.
 */
public class AlphaTextRenderer extends TaggedTextRenderer {
    /**
     * Full glyph widths, which are also the row stride of each glyphPixels entry; this is the
     * caller's array as passed to the constructor.
     */
    int[] glyphWidths;
    /**
     * One alpha byte per glyph pixel, stored row by row with glyphWidths[c] bytes per row; 0 is
     * transparent and 255 (byte -1) is the strongest coverage.
     */
    byte[][] glyphPixels;
    int[] glyphHeights;
    /**
     * Added to the caller's x before clipping, moving the glyph's left edge.
     */
    int[] glyphOffsetX;
    int[] glyphOffsetY;
    /**
     * Every draw reads the pixels, width and clip fields of this raster at call time, so a change
     * to its clip takes effect on the next glyph.
     */
    SoftwareRenderer raster;

    @Override
    void drawCharStyled(char c, int x, int y, int colour, boolean flag,
                           SessionState session, int x_offset, int y_offset) {
        // A raster with no pixel buffer turns the call into a no-op.
        if (this.raster.pixels != null) {
            if (session == null) {
                // With no mask the plain clipped draw is used, and flag is passed on unchanged.
                drawChar(c, x, y, colour, flag);
            } else {
                // The glyph's own offsets move its top-left corner before clipping, so the clip
                // tests below see where the glyph really lands.
                x += this.glyphOffsetX[c];
                y += this.glyphOffsetY[c];
                int width = this.glyphWidths[c];
                int height = this.glyphHeights[c];
                // tableOffset walks the glyph alpha bytes and pixelStart walks the raster;
                // pixelOffset and skipWidth are what each must skip at the end of a drawn row to
                // reach the first drawn column of the next row.
                int tableOffset = 0;
                int pixelOffset = 0;
                // imageSkip serves as the raster row stride: pixelStart = x + imageSkip * y, and
                // skipWidth is what is left of a raster row after width pixels.
                int imageSkip = 1134130981 * this.raster.width;
                int pixelStart = x + imageSkip * y;
                int skipWidth = imageSkip - width;
                // Top clipping must run before the left and right steps change width, because
                // tableOffset advances whole glyph rows of the full width. Example: width 6 with y
                // three rows above the top bound gives clipped 3, height reduced by 3, tableOffset
                // 18, and pixelStart moved down three raster rows.
                if (y < this.raster.clipTop * -802247017) {
                    int clipped = -802247017 * this.raster.clipTop - y;
                    height -= clipped;
                    y = this.raster.clipTop * -802247017;
                    tableOffset += clipped * width;
                    pixelStart += clipped * imageSkip;
                }
                // The bottom clip only shortens height; the start indices stay put because rows
                // are cut from the end.
                if (height + y > 227738345 * this.raster.clipBottom)
                    height -= height + y - (227738345
                            * this.raster.clipBottom);
                // Left clipping moves both start indices right and widens both row skips by the
                // same amount. Each row therefore still advances exactly one glyph row and one
                // raster row.
                if (x < this.raster.clipLeft * 1932310055) {
                    int clipped = (this.raster.clipLeft * 1932310055 - x);
                    width -= clipped;
                    x = 1932310055 * this.raster.clipLeft;
                    tableOffset += clipped;
                    pixelStart += clipped;
                    pixelOffset += clipped;
                    skipWidth += clipped;
                }
                // Right clipping trims the end of each row. Example: x 95, width 10 and a right
                // bound of 100 give clipped 5, so 5 columns are drawn and 5 more are skipped in
                // both buffers per row.
                if (width + x > 2067650147 * this.raster.clipRight) {
                    int clipped = (width + x
                            - 2067650147 * this.raster.clipRight);
                    width -= clipped;
                    pixelOffset += clipped;
                    skipWidth += clipped;
                }
                // A glyph wholly outside the clip ends with a non-positive width or height and
                // draws nothing. The full glyph width is passed as well so drawFilteredRows can
                // step over whole glyph rows.
                if (width > 0 && height > 0)
                    drawFilteredRows(this.glyphPixels[c],
                            this.raster.pixels, colour,
                            tableOffset, pixelStart, width, height,
                            skipWidth, pixelOffset, x, y,
                            this.glyphWidths[c], session, x_offset, y_offset);
            }
        }
    }

    /**
     * Same clipping and span-filtered drawing as drawCharStyled.
     */
    @Override
    void drawCharStyledB(char c, int x, int y, int colour, boolean flag,
                              SessionState session, int x_offset, int y_offset) {
        if (this.raster.pixels != null) {
            if (session == null) {
                drawChar(c, x, y, colour, flag);
            } else {
                x += this.glyphOffsetX[c];
                y += this.glyphOffsetY[c];
                int width = this.glyphWidths[c];
                int height = this.glyphHeights[c];
                int tableOffset = 0;
                int pixelOffset = 0;
                int imageSkip = 1134130981 * this.raster.width;
                int pixelStart = x + imageSkip * y;
                int skipWidth = imageSkip - width;
                // x and y are written back during top and left clipping, so drawFilteredRows
                // receives the clipped corner, which it compares with the mask spans and y_offset.
                if (y < this.raster.clipTop * -802247017) {
                    int clipped = -802247017 * this.raster.clipTop - y;
                    height -= clipped;
                    y = this.raster.clipTop * -802247017;
                    tableOffset += clipped * width;
                    pixelStart += clipped * imageSkip;
                }
                if (height + y > 227738345 * this.raster.clipBottom)
                    height -= height + y - (227738345
                            * this.raster.clipBottom);
                if (x < this.raster.clipLeft * 1932310055) {
                    int clipped = (this.raster.clipLeft * 1932310055 - x);
                    width -= clipped;
                    x = 1932310055 * this.raster.clipLeft;
                    tableOffset += clipped;
                    pixelStart += clipped;
                    pixelOffset += clipped;
                    skipWidth += clipped;
                }
                // After this step width + x never exceeds the right bound, so every column handed
                // on lies inside the horizontal clip.
                if (width + x > 2067650147 * this.raster.clipRight) {
                    int clipped = (width + x
                            - 2067650147 * this.raster.clipRight);
                    width -= clipped;
                    pixelOffset += clipped;
                    skipWidth += clipped;
                }
                if (width > 0 && height > 0)
                    drawFilteredRows(this.glyphPixels[c],
                            this.raster.pixels, colour,
                            tableOffset, pixelStart, width, height,
                            skipWidth, pixelOffset, x, y,
                            this.glyphWidths[c], session, x_offset, y_offset);
            }
        }
    }

    /**
     * Entry i of glyphs pairs with widths[i] and heights[i]; all four per-glyph arrays are read
     * with the same char index.
     */
    AlphaTextRenderer(SoftwareRenderer raster, Font3 font,
                      ArchiveEntry[] glyphs, int[] widths, int[] heights) {
        super(raster, font);
        this.raster = raster;
        this.raster = raster;
        this.glyphWidths = widths;
        this.glyphHeights = heights;
        // Alpha arrays and offset arrays get one slot per entry; a null entry in glyphs throws
        // NullPointerException at glyph.alpha.
        this.glyphPixels = new byte[glyphs.length][];
        this.glyphOffsetY = new int[glyphs.length];
        this.glyphOffsetX = new int[glyphs.length];
        for (int i = 0; i < glyphs.length; i++) {
            ArchiveEntry glyph = glyphs[i];
            if (glyph.alpha == null) {
                // Without an alpha channel every non-zero index becomes fully opaque
                byte[] alpha = glyph.indices;
                // Example: indices {0, 3, 0, 7} become {0, -1, 0, -1}, that is alpha 0 or 255.
                byte[] pixels = this.glyphPixels[i]
                        = new byte[alpha.length];
                for (int j = 0; j < alpha.length; j++)
                    pixels[j] = alpha[j] == 0 ? (byte) 0 : (byte) -1;
            } else
                this.glyphPixels[i] = glyph.alpha;
            // Offsets are copied per glyph here, while widths and heights come in as whole arrays.
            this.glyphOffsetY[i] = glyph.offsetY;
            this.glyphOffsetX[i] = glyph.offsetX;
        }
    }

    /**
     * Same clipping and span-filtered drawing as drawCharStyled.
     */
    @Override
    void drawCharStyledC(char c, int x, int y, int colour, boolean flag,
                                SessionState session, int x_offset, int y_offset) {
        if (this.raster.pixels != null) {
            if (session == null) {
                drawChar(c, x, y, colour, flag);
            } else {
                x += this.glyphOffsetX[c];
                y += this.glyphOffsetY[c];
                int width = this.glyphWidths[c];
                int height = this.glyphHeights[c];
                int tableOffset = 0;
                int pixelOffset = 0;
                // pixelStart may start from an unclipped, even negative, position; it only indexes
                // inside the buffer after the clip steps below have corrected it.
                int imageSkip = 1134130981 * this.raster.width;
                int pixelStart = x + imageSkip * y;
                int skipWidth = imageSkip - width;
                if (y < this.raster.clipTop * -802247017) {
                    int clipped = -802247017 * this.raster.clipTop - y;
                    height -= clipped;
                    y = this.raster.clipTop * -802247017;
                    tableOffset += clipped * width;
                    pixelStart += clipped * imageSkip;
                }
                if (height + y > 227738345 * this.raster.clipBottom)
                    height -= height + y - (227738345
                            * this.raster.clipBottom);
                // Left clipping here changes x as well as the indices, since the mask comparison
                // later needs the clipped left column.
                if (x < this.raster.clipLeft * 1932310055) {
                    int clipped = (this.raster.clipLeft * 1932310055 - x);
                    width -= clipped;
                    x = 1932310055 * this.raster.clipLeft;
                    tableOffset += clipped;
                    pixelStart += clipped;
                    pixelOffset += clipped;
                    skipWidth += clipped;
                }
                if (width + x > 2067650147 * this.raster.clipRight) {
                    int clipped = (width + x
                            - 2067650147 * this.raster.clipRight);
                    width -= clipped;
                    pixelOffset += clipped;
                    skipWidth += clipped;
                }
                if (width > 0 && height > 0)
                    drawFilteredRows(this.glyphPixels[c],
                            this.raster.pixels, colour,
                            tableOffset, pixelStart, width, height,
                            skipWidth, pixelOffset, x, y,
                            this.glyphWidths[c], session, x_offset, y_offset);
            }
        }
    }

    // Draws only the parts of each row that fall inside the session's row spans
    void drawFilteredRows(byte[] pixels, int[] data, int colour,
                          int pixelIndex, int dataIndex, int width, int height,
                          int dataOffset, int pixelOffset, int x, int y,
                          int copyWidth, SessionState session, int x_offset,
                          int y_offset) {
        // Any session other than SoftwareClipMask fails this cast with ClassCastException.
        SoftwareClipMask softwareSession = (SoftwareClipMask) session;
        // rowOffsets and rowLengths are read in parallel by mask row. Rows at or past
        // rowOffsets.length are never read, so rowLengths needs at least that many entries.
        int[] rowOffsets = softwareSession.rowOffsets;
        int[] rowLengths = softwareSession.rowLengths;
        // relativeX places the clipped glyph in the mask's horizontal coordinates, which are
        // measured from the left bound (clipLeft times its constant) and then shifted by x_offset.
        int relativeX = x - this.raster.clipLeft * 1932310055;
        int startRow = y;
        // y_offset is the raster row of mask row 0. When the mask starts below the glyph's top,
        // both indices skip the rows before it: dataIndex by raster rows, and pixelIndex by
        // copyWidth, the full glyph row stride.
        if (y_offset > startRow) {
            startRow = y_offset;
            dataIndex += (y_offset - y) * (this.raster.width
                    * 1134130981);
            pixelIndex += (y_offset - y) * copyWidth;
        }
        // endRow is the smaller of the glyph's end row and the mask's end row, so the mask arrays
        // are never read past their end. A mask that ends at or above y leaves the loop empty.
        int endRow = (rowOffsets.length + y_offset < height + y
                ? rowOffsets.length + y_offset : y + height);
        for (int row = startRow; row < endRow; row++) {
            // Each mask row gives a single span that starts at rowOffset after x_offset is added
            // and covers rowLength pixels.
            int rowOffset = rowOffsets[row - y_offset] + x_offset;
            int rowLength = rowLengths[row - y_offset];
            int infoLength = width;
            // The span starts left of the glyph, and skip is the part of it before the glyph. A
            // span ending at or before relativeX misses the row, which is then skipped whole.
            // Example: relativeX 10 and a span at 4 of length 9 give skip 6, leaving 3 span pixels
            // over the glyph.
            if (relativeX > rowOffset) {
                int skip = relativeX - rowOffset;
                if (skip >= rowLength) {
                    pixelIndex += width + pixelOffset;
                    dataIndex += dataOffset + width;
                    continue;
                }
                rowLength -= skip;
            } else {
                // The span starts at or right of the glyph's left column, so both indices jump to
                // the span start. Example: relativeX 10, width 8 and a span at 13 of length 20
                // give skip 3 and infoLength 5.
                int skip = rowOffset - relativeX;
                if (skip >= width) {
                    pixelIndex += pixelOffset + width;
                    dataIndex += dataOffset + width;
                    continue;
                }
                pixelIndex += skip;
                infoLength -= skip;
                dataIndex += skip;
            }
            // The drawn count is the smaller of the span and the glyph pixels left. remainder is
            // the glyph columns after the span, so skip + drawn + remainder equals width and the
            // indices stay row-aligned. In the examples above this gives 3 drawn with remainder 5,
            // and 5 drawn with remainder 0.
            int remainder = 0;
            if (infoLength < rowLength)
                rowLength = infoLength;
            else
                remainder = infoLength - rowLength;
            // The counter runs from -rowLength up to 0, so a count of zero draws nothing.
            for (int col = -rowLength; col < 0; col++) {
                // An alpha of 0 leaves the destination pixel untouched and only advances
                // dataIndex.
                int alpha = pixels[pixelIndex++] & 0xff;
                if (alpha != 0) {
                    // The shift applies to the whole sum, because + binds tighter than >>. Red and
                    // blue are scaled in one multiply and green in another, and the masks keep
                    // each channel's high product byte. Example: colour 0xFF0000 with alpha 128
                    // gives 0x7F800000, masked to 0x7F000000 and shifted to 0x7F0000.
                    int source = (alpha * (colour & 0xff00) & 0xff0000)
                            + (alpha * (colour & 0xff00ff) & ~0xff00ff) >> 8;
                    // The destination weight is 256 - alpha, so at alpha 255 the old pixel still
                    // contributes 1/256 of each channel.
                    alpha = 256 - alpha;
                    int dest = data[dataIndex];
                    data[dataIndex++] = source
                            + (((dest & 0xff00ff) * alpha & ~0xff00ff)
                            + ((dest & 0xff00) * alpha & 0xff0000) >> 8);
                } else
                    dataIndex++;
            }
            // Passing the remainder and the row skip in each buffer lands both indices on the
            // first clipped column of the next row.
            pixelIndex += pixelOffset + remainder;
            dataIndex += remainder + dataOffset;
        }
    }

    /**
     * Same clipping and span-filtered drawing as drawCharStyled.
     */
    @Override
    void drawCharStyledD(char c, int x, int y, int colour, boolean flag,
                                SessionState session, int x_offset, int y_offset) {
        if (this.raster.pixels != null) {
            if (session == null) {
                drawChar(c, x, y, colour, flag);
            } else {
                x += this.glyphOffsetX[c];
                y += this.glyphOffsetY[c];
                int width = this.glyphWidths[c];
                int height = this.glyphHeights[c];
                int tableOffset = 0;
                int pixelOffset = 0;
                int imageSkip = 1134130981 * this.raster.width;
                int pixelStart = x + imageSkip * y;
                int skipWidth = imageSkip - width;
                if (y < this.raster.clipTop * -802247017) {
                    int clipped = -802247017 * this.raster.clipTop - y;
                    height -= clipped;
                    y = this.raster.clipTop * -802247017;
                    tableOffset += clipped * width;
                    pixelStart += clipped * imageSkip;
                }
                if (height + y > 227738345 * this.raster.clipBottom)
                    height -= height + y - (227738345
                            * this.raster.clipBottom);
                if (x < this.raster.clipLeft * 1932310055) {
                    int clipped = (this.raster.clipLeft * 1932310055 - x);
                    width -= clipped;
                    x = 1932310055 * this.raster.clipLeft;
                    tableOffset += clipped;
                    pixelStart += clipped;
                    pixelOffset += clipped;
                    skipWidth += clipped;
                }
                if (width + x > 2067650147 * this.raster.clipRight) {
                    int clipped = (width + x
                            - 2067650147 * this.raster.clipRight);
                    width -= clipped;
                    pixelOffset += clipped;
                    skipWidth += clipped;
                }
                if (width > 0 && height > 0)
                    drawFilteredRows(this.glyphPixels[c],
                            this.raster.pixels, colour,
                            tableOffset, pixelStart, width, height,
                            skipWidth, pixelOffset, x, y,
                            this.glyphWidths[c], session, x_offset, y_offset);
            }
        }
    }

    /**
     * Blends a width by height rectangle one row at a time with no bounds checks, so the caller
     * must pass an already clipped rectangle and its row skips.
     */
    void blendRows(byte[] pixels, int[] data, int colour, int pixelIndex,
                   int dataIndex, int width, int height, int dataOffset,
                   int pixelOffset) {
        for (int row = -height; row < 0; row++) {
            for (int col = -width; col < 0; col++) {
                int alpha = pixels[pixelIndex++] & 0xff;
                if (alpha != 0) {
                    // This is the same per-channel scaling as drawFilteredRows, with the operands
                    // written in a different order.
                    int source = ((colour & 0xff00ff) * alpha & ~0xff00ff)
                            + ((colour & 0xff00) * alpha & 0xff0000) >> 8;
                    alpha = 256 - alpha;
                    int dest = data[dataIndex];
                    data[dataIndex++] = ((alpha * (dest & 0xff00ff) & ~0xff00ff)
                            + ((dest & 0xff00) * alpha & 0xff0000) >> 8) + source;
                } else
                    dataIndex++;
            }
            // dataOffset and pixelOffset carry the indices from the end of one drawn row to the
            // start of the next.
            dataIndex += dataOffset;
            pixelIndex += pixelOffset;
        }
    }

    /**
     * This is the rectangle blender that drawChar and drawGlyph call; its steps match blendRows.
     */
    void blendRowsOffset(byte[] pixels, int[] data, int colour, int pixelIndex,
                         int dataIndex, int width, int height, int dataOffset,
                         int pixelOffset) {
        for (int row = -height; row < 0; row++) {
            for (int col = -width; col < 0; col++) {
                int alpha = pixels[pixelIndex++] & 0xff;
                if (alpha != 0) {
                    int source = ((colour & 0xff00ff) * alpha & ~0xff00ff)
                            + ((colour & 0xff00) * alpha & 0xff0000) >> 8;
                    alpha = 256 - alpha;
                    int dest = data[dataIndex];
                    data[dataIndex++] = ((alpha * (dest & 0xff00ff) & ~0xff00ff)
                            + ((dest & 0xff00) * alpha & 0xff0000) >> 8) + source;
                } else
                    dataIndex++;
            }
            dataIndex += dataOffset;
            pixelIndex += pixelOffset;
        }
    }

    /**
     * Same loop and per-channel blend as blendRows.
     */
    void blendRowsAlt(byte[] pixels, int[] data, int colour, int pixelIndex,
                      int dataIndex, int width, int height, int dataOffset,
                      int pixelOffset) {
        for (int row = -height; row < 0; row++) {
            for (int col = -width; col < 0; col++) {
                int alpha = pixels[pixelIndex++] & 0xff;
                if (alpha != 0) {
                    int source = ((colour & 0xff00ff) * alpha & ~0xff00ff)
                            + ((colour & 0xff00) * alpha & 0xff0000) >> 8;
                    alpha = 256 - alpha;
                    int dest = data[dataIndex];
                    data[dataIndex++] = ((alpha * (dest & 0xff00ff) & ~0xff00ff)
                            + ((dest & 0xff00) * alpha & 0xff0000) >> 8) + source;
                } else
                    dataIndex++;
            }
            dataIndex += dataOffset;
            pixelIndex += pixelOffset;
        }
    }

    /**
     * Plain clipped draw with no mask; the styled variants fall back to it when session is null.
     */
    @Override
    void drawChar(char c, int x, int y, int colour, boolean flag) {
        if (this.raster.pixels != null) {
            x += this.glyphOffsetX[c];
            y += this.glyphOffsetY[c];
            int width = this.glyphWidths[c];
            int height = this.glyphHeights[c];
            int tableOffset = 0;
            int pixelOffset = 0;
            int imageSkip = this.raster.width * 1134130981;
            int pixelStart = x + imageSkip * y;
            int skipWidth = imageSkip - width;
            if (y < this.raster.clipTop * -802247017) {
                int clipped = -802247017 * this.raster.clipTop - y;
                height -= clipped;
                y = this.raster.clipTop * -802247017;
                tableOffset += width * clipped;
                pixelStart += clipped * imageSkip;
            }
            if (height + y > this.raster.clipBottom * 227738345)
                height -= height + y - (227738345
                        * this.raster.clipBottom);
            // The left-clip test is written with its operands swapped compared with the styled
            // variants, but it computes the same bound.
            if (x < 1932310055 * this.raster.clipLeft) {
                int clipped = this.raster.clipLeft * 1932310055 - x;
                width -= clipped;
                x = 1932310055 * this.raster.clipLeft;
                tableOffset += clipped;
                pixelStart += clipped;
                pixelOffset += clipped;
                skipWidth += clipped;
            }
            if (width + x > 2067650147 * this.raster.clipRight) {
                int clipped = (width + x
                        - 2067650147 * this.raster.clipRight);
                width -= clipped;
                pixelOffset += clipped;
                skipWidth += clipped;
            }
            // blendRowsOffset receives the clipped rectangle together with both row skips.
            if (width > 0 && height > 0)
                blendRowsOffset(this.glyphPixels[c],
                        this.raster.pixels, colour, tableOffset,
                        pixelStart, width, height, skipWidth, pixelOffset);
        }
    }

    /**
     * Repeats drawFilteredRows step for step, with the same cast, row range, span trimming and
     * blend.
     */
    void drawFilteredRowsB(byte[] pixels, int[] data, int colour,
                           int pixelIndex, int dataIndex, int width, int height,
                           int dataOffset, int pixelOffset, int x, int y,
                           int copyWidth, SessionState session, int x_offset,
                           int y_offset) {
        SoftwareClipMask softwareSession = (SoftwareClipMask) session;
        int[] rowOffsets = softwareSession.rowOffsets;
        int[] rowLengths = softwareSession.rowLengths;
        int relativeX = x - this.raster.clipLeft * 1932310055;
        int startRow = y;
        if (y_offset > startRow) {
            startRow = y_offset;
            dataIndex += (y_offset - y) * (this.raster.width
                    * 1134130981);
            pixelIndex += (y_offset - y) * copyWidth;
        }
        int endRow = (rowOffsets.length + y_offset < height + y
                ? rowOffsets.length + y_offset : y + height);
        for (int row = startRow; row < endRow; row++) {
            int rowOffset = rowOffsets[row - y_offset] + x_offset;
            int rowLength = rowLengths[row - y_offset];
            int infoLength = width;
            if (relativeX > rowOffset) {
                int skip = relativeX - rowOffset;
                if (skip >= rowLength) {
                    pixelIndex += width + pixelOffset;
                    dataIndex += dataOffset + width;
                    continue;
                }
                rowLength -= skip;
            } else {
                int skip = rowOffset - relativeX;
                if (skip >= width) {
                    pixelIndex += pixelOffset + width;
                    dataIndex += dataOffset + width;
                    continue;
                }
                pixelIndex += skip;
                infoLength -= skip;
                dataIndex += skip;
            }
            int remainder = 0;
            if (infoLength < rowLength)
                rowLength = infoLength;
            else
                remainder = infoLength - rowLength;
            for (int col = -rowLength; col < 0; col++) {
                int alpha = pixels[pixelIndex++] & 0xff;
                if (alpha != 0) {
                    int source = (alpha * (colour & 0xff00) & 0xff0000)
                            + (alpha * (colour & 0xff00ff) & ~0xff00ff) >> 8;
                    alpha = 256 - alpha;
                    int dest = data[dataIndex];
                    data[dataIndex++] = source
                            + (((dest & 0xff00ff) * alpha & ~0xff00ff)
                            + ((dest & 0xff00) * alpha & 0xff0000) >> 8);
                } else
                    dataIndex++;
            }
            pixelIndex += pixelOffset + remainder;
            dataIndex += remainder + dataOffset;
        }
    }

    /**
     * Follows the same offset, clip and blendRowsOffset path as drawChar.
     */
    @Override
    void drawGlyph(char c, int x, int y, int colour, boolean flag) {
        if (this.raster.pixels != null) {
            x += this.glyphOffsetX[c];
            y += this.glyphOffsetY[c];
            int width = this.glyphWidths[c];
            int height = this.glyphHeights[c];
            int tableOffset = 0;
            int pixelOffset = 0;
            int imageSkip = this.raster.width * 1134130981;
            int pixelStart = x + imageSkip * y;
            int skipWidth = imageSkip - width;
            if (y < this.raster.clipTop * -802247017) {
                int clipped = -802247017 * this.raster.clipTop - y;
                height -= clipped;
                y = this.raster.clipTop * -802247017;
                tableOffset += width * clipped;
                pixelStart += clipped * imageSkip;
            }
            if (height + y > this.raster.clipBottom * 227738345)
                height -= height + y - (227738345
                        * this.raster.clipBottom);
            if (x < 1932310055 * this.raster.clipLeft) {
                int clipped = this.raster.clipLeft * 1932310055 - x;
                width -= clipped;
                x = 1932310055 * this.raster.clipLeft;
                tableOffset += clipped;
                pixelStart += clipped;
                pixelOffset += clipped;
                skipWidth += clipped;
            }
            if (width + x > 2067650147 * this.raster.clipRight) {
                int clipped = (width + x
                        - 2067650147 * this.raster.clipRight);
                width -= clipped;
                pixelOffset += clipped;
                skipWidth += clipped;
            }
            if (width > 0 && height > 0)
                blendRowsOffset(this.glyphPixels[c],
                        this.raster.pixels, colour, tableOffset,
                        pixelStart, width, height, skipWidth, pixelOffset);
        }
    }

    /**
     * Repeats drawFilteredRows step for step, with the same cast, row range, span trimming and
     * blend.
     */
    void drawFilteredRowsC(byte[] pixels, int[] data, int colour,
                           int pixelIndex, int dataIndex, int width, int height,
                           int dataOffset, int pixelOffset, int x, int y,
                           int copyWidth, SessionState session, int x_offset,
                           int y_offset) {
        SoftwareClipMask softwareSession = (SoftwareClipMask) session;
        int[] rowOffsets = softwareSession.rowOffsets;
        int[] rowLengths = softwareSession.rowLengths;
        int relativeX = x - this.raster.clipLeft * 1932310055;
        int startRow = y;
        if (y_offset > startRow) {
            startRow = y_offset;
            dataIndex += (y_offset - y) * (this.raster.width
                    * 1134130981);
            pixelIndex += (y_offset - y) * copyWidth;
        }
        int endRow = (rowOffsets.length + y_offset < height + y
                ? rowOffsets.length + y_offset : y + height);
        for (int row = startRow; row < endRow; row++) {
            int rowOffset = rowOffsets[row - y_offset] + x_offset;
            int rowLength = rowLengths[row - y_offset];
            int infoLength = width;
            if (relativeX > rowOffset) {
                int skip = relativeX - rowOffset;
                if (skip >= rowLength) {
                    pixelIndex += width + pixelOffset;
                    dataIndex += dataOffset + width;
                    continue;
                }
                rowLength -= skip;
            } else {
                int skip = rowOffset - relativeX;
                if (skip >= width) {
                    pixelIndex += pixelOffset + width;
                    dataIndex += dataOffset + width;
                    continue;
                }
                pixelIndex += skip;
                infoLength -= skip;
                dataIndex += skip;
            }
            int remainder = 0;
            if (infoLength < rowLength)
                rowLength = infoLength;
            else
                remainder = infoLength - rowLength;
            for (int col = -rowLength; col < 0; col++) {
                int alpha = pixels[pixelIndex++] & 0xff;
                if (alpha != 0) {
                    int source = (alpha * (colour & 0xff00) & 0xff0000)
                            + (alpha * (colour & 0xff00ff) & ~0xff00ff) >> 8;
                    alpha = 256 - alpha;
                    int dest = data[dataIndex];
                    data[dataIndex++] = source
                            + (((dest & 0xff00ff) * alpha & ~0xff00ff)
                            + ((dest & 0xff00) * alpha & 0xff0000) >> 8);
                } else
                    dataIndex++;
            }
            pixelIndex += pixelOffset + remainder;
            dataIndex += remainder + dataOffset;
        }
    }

    /**
     * Same loop and per-channel blend as blendRows.
     */
    void blendRowsShift(byte[] pixels, int[] data, int colour, int pixelIndex,
                        int dataIndex, int width, int height, int dataOffset,
                        int pixelOffset) {
        for (int row = -height; row < 0; row++) {
            for (int col = -width; col < 0; col++) {
                int alpha = pixels[pixelIndex++] & 0xff;
                if (alpha != 0) {
                    int source = ((colour & 0xff00ff) * alpha & ~0xff00ff)
                            + ((colour & 0xff00) * alpha & 0xff0000) >> 8;
                    alpha = 256 - alpha;
                    int dest = data[dataIndex];
                    data[dataIndex++] = ((alpha * (dest & 0xff00ff) & ~0xff00ff)
                            + ((dest & 0xff00) * alpha & 0xff0000) >> 8) + source;
                } else
                    dataIndex++;
            }
            dataIndex += dataOffset;
            pixelIndex += pixelOffset;
        }
    }

    // Opens random.dat, looking in the fallback directories when the base directory has none
    static void initCacheStore(byte b) {
        // Any IOException from the steps below is caught and ignored, leaving randomDatFile with
        // whatever it held at that point.
        try {
            // The base directory is checked first; the fallback search runs only when the file is
            // absent there.
            File file = new File(ViewUtil.baseDir, "random.dat");
            if (!file.exists()) {
                search:
                for (int i = 0; i < Effect.cacheDirNames.length; i++) {
                    for (int j = 0;
                         j < DirPrefixes.prefixes.length;
                         j++) {
                        File candidate
                                = (new File((DirPrefixes.prefixes[j]
                                + Effect.cacheDirNames[i])
                                + File.separatorChar + "random.dat"));
                        if (candidate.exists()) {
                            // The handle wraps an ArchiveStream opened read-write on the file that
                            // was found.
                            AppletClientBase.randomDatFile
                                    = (new BufferedRandomAccessFile
                                    (new ArchiveStream(candidate, "rw",
                                            25L),
                                            24, 0));
                            break search;
                        }
                    }
                }
            } else
                AppletClientBase.randomDatFile
                        = (new BufferedRandomAccessFile
                        (new ArchiveStream(file, "rw",
                                25L),
                                24, 0));
            // The field is still null here when no fallback copy existed, so the file in the base
            // directory is created by RandomAccessFile in rw mode.
            if (AppletClientBase.randomDatFile == null) {
                RandomAccessFile randomaccessfile
                        = new RandomAccessFile(file, "rw");
                // Reading the first byte and writing it back touches the file. On an empty file
                // read returns -1 and write keeps only the low byte, so the file then holds the
                // single byte 0xFF.
                int i = randomaccessfile.read();
                randomaccessfile.seek(0L);
                randomaccessfile.write(i);
                randomaccessfile.seek(0L);
                randomaccessfile.close();
                // The newly created file is opened the same way as a found one.
                AppletClientBase.randomDatFile
                        = (new BufferedRandomAccessFile
                        (new ArchiveStream(file, "rw",
                                25L),
                                24, 0));
            }
        } catch (IOException ioexception) {
        }
    }
}
