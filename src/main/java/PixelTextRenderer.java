/**
 * Draws bitmap font glyphs into the int pixel array of a SoftwareRenderer, where each glyph is
 * stored as one byte per pixel and a zero byte is transparent. Each draw entry point moves the pen
 * by the glyph's offsets and clips the glyph rectangle against the canvas clip bounds. It turns
 * that clipping into start offsets plus per-row skip counts for source and destination, and a blit
 * method then walks the rows with those values. Solid blits write one colour for every nonzero
 * byte, and palette blits look each byte up in a shared palette. When a SessionState mask is
 * given, styled entry points draw only inside the per-row spans of a SoftwareClipMask.
 */
public class PixelTextRenderer extends TaggedTextRenderer
{
    /**
     * Glyph heights in pixels, indexed by char code; this is the array handed to the constructor.
     */
    int[] glyphHeights;
    /**
     * Glyph bitmaps indexed by char code, each packed row by row with glyphWidths[c] bytes per
     * row.
     */
    byte[][] glyphPixels;
    /**
     * Colour table that nonzero glyph bytes index into when drawing is not solid; it is taken from
     * the first glyph entry.
     */
    int[] palette;
    int[] glyphWidths;
    /**
     * Vertical shift added to the pen y before a glyph is clipped and drawn.
     */
    int[] glyphOffsetY;
    /**
     * Horizontal shift added to the pen x before a glyph is clipped and drawn.
     */
    int[] glyphOffsetX;
    /**
     * Target canvas whose pixels, width and clip bounds every draw method reads.
     */
    SoftwareRenderer canvas;
    
    @Override
    void drawCharStyled(final char c, int x, int y, final int colour, final boolean solid, final SessionState shadow, final int shadowColour, final int shadowAlpha) {
        // Nothing is drawn while the canvas has no pixel buffer, and this check runs before any
        // glyph table lookup.
        if (this.canvas.pixels == null) {
            return;
        }
        // With no mask, the plain clipped path is used, so shadowColour and shadowAlpha play no
        // part.
        if (shadow == null) {
            this.drawChar(c, x, y, colour, solid);
            return;
        }
        // The char code indexes every glyph table directly, so it must be below the number of
        // glyphs the constructor received.
        x += this.glyphOffsetX[c];
        y += this.glyphOffsetY[c];
        int w = this.glyphWidths[c];
        int h = this.glyphHeights[c];
        // Row length of the canvas in pixels, read as the stored width times a fixed multiplier.
        // Each clip bound below is read the same way with its own multiplier.
        int stride = canvas.width * 1134130981;
        // Linear index of the glyph's top-left canvas pixel. Before clipping it can be negative or
        // past the end, and the steps below move it back into range.
        int dst = stride * y + x;
        // After w pixels of a row, adding dstSkip lands on the same column of the next canvas row.
        // srcSkip starts at zero because glyph rows are packed w bytes apart.
        int dstSkip = stride - w;
        int srcSkip = 0;
        int srcOff = 0;
        // Rows above the top bound are dropped. For a glyph at y = -2 with top bound 0 and w = 8,
        // dTop is 2, h shrinks by 2, the source start moves 16 bytes (two glyph rows) ahead, and
        // dst moves two canvas rows down.
        if (y < -802247017 * this.canvas.clipTop) {
            final int dTop = -802247017 * this.canvas.clipTop - y;
            h -= dTop;
            y = -802247017 * this.canvas.clipTop;
            srcOff += dTop * w;
            dst += dTop * stride;
        }
        // The bottom clip only shortens h, because the start offsets already point at the first
        // kept row.
        if (h + y > 227738345 * this.canvas.clipBottom) {
            h -= h + y - this.canvas.clipBottom * 227738345;
        }
        // Columns left of the bound are dropped. With w = 8, x = -3 and left bound 0, dLeft is 3,
        // so w becomes 5, both starts move 3 right, and both skips grow by 3 so that each row
        // still ends on the next row's first drawn column.
        if (x < 1932310055 * this.canvas.clipLeft) {
            final int dLeft = 1932310055 * this.canvas.clipLeft - x;
            w -= dLeft;
            x = 1932310055 * this.canvas.clipLeft;
            srcOff += dLeft;
            dst += dLeft;
            srcSkip += dLeft;
            dstSkip += dLeft;
        }
        // Columns past the right bound are cut from the drawn width. Adding dRight to both skips
        // passes over the cut source bytes and canvas pixels at the end of every row.
        if (x + w > this.canvas.clipRight * 2067650147) {
            final int dRight = x + w - this.canvas.clipRight * 2067650147;
            w -= dRight;
            srcSkip += dRight;
            dstSkip += dRight;
        }
        // A glyph wholly outside the clip leaves w or h at zero or below, and it is not drawn.
        if (w <= 0 || h <= 0) {
            return;
        }
        // The shadowed blits also receive the clipped x and y and the full glyph width, which they
        // need to line mask spans up with canvas rows. shadowColour and shadowAlpha are passed in
        // as the mask's x and y origin.
        if (solid) {
            this.blitShadowedSolid(this.glyphPixels[c], this.canvas.pixels, colour, srcOff, dst, w, h, dstSkip, srcSkip, x, y, this.glyphWidths[c], shadow, shadowColour, shadowAlpha);
        }
        else {
            this.blitShadowedPalette(this.glyphPixels[c], this.canvas.pixels, this.palette, colour, srcOff, dst, w, h, dstSkip, srcSkip, x, y, this.glyphWidths[c], shadow, shadowColour, shadowAlpha);
        }
    }
    
    /**
     * Clips the glyph exactly as drawCharStyled does and hands the rectangle to blitSolid or
     * blitPalette, which draw it with no mask. The styled methods fall back to this when no mask
     * is given.
     */
    @Override
    void drawChar(final char c, int x, int y, final int colour, final boolean solid) {
        if (this.canvas.pixels == null) {
            return;
        }
        x += this.glyphOffsetX[c];
        y += this.glyphOffsetY[c];
        int w = this.glyphWidths[c];
        int h = this.glyphHeights[c];
        int stride = canvas.width * 1134130981;
        int dst = stride * y + x;
        int dstSkip = stride - w;
        int srcSkip = 0;
        int srcOff = 0;
        if (y < -802247017 * this.canvas.clipTop) {
            final int dTop = -802247017 * this.canvas.clipTop - y;
            h -= dTop;
            y = -802247017 * this.canvas.clipTop;
            srcOff += w * dTop;
            dst += dTop * stride;
        }
        if (y + h > 227738345 * this.canvas.clipBottom) {
            h -= y + h - this.canvas.clipBottom * 227738345;
        }
        if (x < 1932310055 * this.canvas.clipLeft) {
            final int dLeft = 1932310055 * this.canvas.clipLeft - x;
            w -= dLeft;
            x = 1932310055 * this.canvas.clipLeft;
            srcOff += dLeft;
            dst += dLeft;
            srcSkip += dLeft;
            dstSkip += dLeft;
        }
        if (w + x > this.canvas.clipRight * 2067650147) {
            final int dRight = x + w - this.canvas.clipRight * 2067650147;
            w -= dRight;
            srcSkip += dRight;
            dstSkip += dRight;
        }
        if (w <= 0 || h <= 0) {
            return;
        }
        // Solid draws every set byte in colour. Otherwise colour is not passed on, and each byte
        // picks its own colour from the palette.
        if (solid) {
            this.blitSolid(this.glyphPixels[c], this.canvas.pixels, colour, srcOff, dst, w, h, dstSkip, srcSkip);
        }
        else {
            this.blitPalette(this.glyphPixels[c], this.canvas.pixels, this.palette, srcOff, dst, w, h, dstSkip, srcSkip);
        }
    }
    
    /**
     * Copies an h-row block of glyph bytes into dst, mapping each nonzero byte through palette and
     * leaving the canvas pixel untouched for zero bytes. srcOff and dstOff advance one step per
     * pixel either way, so the two stay aligned. Callers pass offsets and skips that are already
     * clipped, and no bounds are checked here.
     */
    void blitPalette(final byte[] src, final int[] dst, final int[] palette, int srcOff, int dstOff, int w, final int h, final int dstSkip, final int srcSkip) {
        // Unrolled by four, then the remaining pixels of the row
        final int quads = -(w >> 2);
        // Both counts are kept negative so the loops run up to zero. For w = 11, quads is -2 and w
        // becomes -3, which gives two groups of four and then three single pixels per row.
        w = -(w & 0x3);
        boolean bool = false;
        for (int row = -h; row < 0; ++row) {
            for (int q = quads; q < 0; ++q) {
                int px;
                // Java bytes are signed, so the 0xFF mask turns values from -128 to -1 into
                // palette indices 128 to 255. Zero is the transparent value.
                if ((px = src[srcOff++]) != 0) {
                    dst[dstOff++] = palette[px & 0xFF];
                }
                else {
                    ++dstOff;
                }
                if ((px = src[srcOff++]) != 0) {
                    dst[dstOff++] = palette[px & 0xFF];
                }
                else {
                    ++dstOff;
                }
                if ((px = src[srcOff++]) != 0) {
                    dst[dstOff++] = palette[px & 0xFF];
                }
                else {
                    ++dstOff;
                }
                if ((px = src[srcOff++]) != 0) {
                    dst[dstOff++] = palette[px & 0xFF];
                }
                else {
                    ++dstOff;
                }
            }
            for (int r = w; r < 0; ++r) {
                int px;
                if ((px = src[srcOff++]) != 0) {
                    dst[dstOff++] = palette[px & 0xFF];
                }
                else {
                    ++dstOff;
                }
            }
            // The skips step from the end of this row's drawn span to the start of the next row's
            // span.
            dstOff += dstSkip;
            srcOff += srcSkip;
        }
    }
    
    /**
     * Works the same as drawCharStyled: it clips as in drawChar and draws through the row spans
     * of shadow, or falls back to drawChar when shadow is null.
     */
    @Override
    void drawCharStyledB(final char c, int x, int y, final int colour, final boolean solid, final SessionState shadow, final int shadowColour, final int shadowAlpha) {
        if (this.canvas.pixels == null) {
            return;
        }
        if (shadow == null) {
            this.drawChar(c, x, y, colour, solid);
            return;
        }
        // The same offset, clip and skip steps as in drawCharStyled follow, so a change to the
        // clip rules has to be made in each copy.
        x += this.glyphOffsetX[c];
        y += this.glyphOffsetY[c];
        int w = this.glyphWidths[c];
        int h = this.glyphHeights[c];
        int stride = canvas.width * 1134130981;
        int dst = stride * y + x;
        int dstSkip = stride - w;
        int srcSkip = 0;
        int srcOff = 0;
        if (y < -802247017 * this.canvas.clipTop) {
            final int dTop = -802247017 * this.canvas.clipTop - y;
            h -= dTop;
            y = -802247017 * this.canvas.clipTop;
            srcOff += dTop * w;
            dst += dTop * stride;
        }
        if (h + y > 227738345 * this.canvas.clipBottom) {
            h -= h + y - this.canvas.clipBottom * 227738345;
        }
        if (x < 1932310055 * this.canvas.clipLeft) {
            final int dLeft = 1932310055 * this.canvas.clipLeft - x;
            w -= dLeft;
            x = 1932310055 * this.canvas.clipLeft;
            srcOff += dLeft;
            dst += dLeft;
            srcSkip += dLeft;
            dstSkip += dLeft;
        }
        if (x + w > this.canvas.clipRight * 2067650147) {
            final int dRight = x + w - this.canvas.clipRight * 2067650147;
            w -= dRight;
            srcSkip += dRight;
            dstSkip += dRight;
        }
        if (w <= 0 || h <= 0) {
            return;
        }
        // The same mask blits receive the clipped block here, with shadowColour and shadowAlpha
        // again taken as the mask origin.
        if (solid) {
            this.blitShadowedSolid(this.glyphPixels[c], this.canvas.pixels, colour, srcOff, dst, w, h, dstSkip, srcSkip, x, y, this.glyphWidths[c], shadow, shadowColour, shadowAlpha);
        }
        else {
            this.blitShadowedPalette(this.glyphPixels[c], this.canvas.pixels, this.palette, colour, srcOff, dst, w, h, dstSkip, srcSkip, x, y, this.glyphWidths[c], shadow, shadowColour, shadowAlpha);
        }
    }
    
    /**
     * Works the same as drawCharStyled: it clips as in drawChar and draws through the row spans
     * of shadow, or falls back to drawChar when shadow is null.
     */
    @Override
    void drawCharStyledC(final char c, int x, int y, final int colour, final boolean solid, final SessionState shadow, final int shadowColour, final int shadowAlpha) {
        if (this.canvas.pixels == null) {
            return;
        }
        if (shadow == null) {
            this.drawChar(c, x, y, colour, solid);
            return;
        }
        // From here the steps match drawCharStyled one for one, including the order of top,
        // bottom, left and right clipping.
        x += this.glyphOffsetX[c];
        y += this.glyphOffsetY[c];
        int w = this.glyphWidths[c];
        int h = this.glyphHeights[c];
        int stride = canvas.width * 1134130981;
        int dst = stride * y + x;
        int dstSkip = stride - w;
        int srcSkip = 0;
        int srcOff = 0;
        if (y < -802247017 * this.canvas.clipTop) {
            final int dTop = -802247017 * this.canvas.clipTop - y;
            h -= dTop;
            y = -802247017 * this.canvas.clipTop;
            srcOff += dTop * w;
            dst += dTop * stride;
        }
        if (h + y > 227738345 * this.canvas.clipBottom) {
            h -= h + y - this.canvas.clipBottom * 227738345;
        }
        if (x < 1932310055 * this.canvas.clipLeft) {
            final int dLeft = 1932310055 * this.canvas.clipLeft - x;
            w -= dLeft;
            x = 1932310055 * this.canvas.clipLeft;
            srcOff += dLeft;
            dst += dLeft;
            srcSkip += dLeft;
            dstSkip += dLeft;
        }
        if (w + x > this.canvas.clipRight * 2067650147) {
            final int dRight = x + w - this.canvas.clipRight * 2067650147;
            w -= dRight;
            srcSkip += dRight;
            dstSkip += dRight;
        }
        if (w <= 0 || h <= 0) {
            return;
        }
        if (solid) {
            this.blitShadowedSolid(this.glyphPixels[c], this.canvas.pixels, colour, srcOff, dst, w, h, dstSkip, srcSkip, x, y, this.glyphWidths[c], shadow, shadowColour, shadowAlpha);
        }
        else {
            this.blitShadowedPalette(this.glyphPixels[c], this.canvas.pixels, this.palette, colour, srcOff, dst, w, h, dstSkip, srcSkip, x, y, this.glyphWidths[c], shadow, shadowColour, shadowAlpha);
        }
    }
    
    /**
     * Draws the clipped glyph block only where it overlaps the per-row spans of shadow, which must
     * be a SoftwareClipMask or the cast throws. Entry r of the span lists covers screen row shadowY +
     * r. That span starts shadowX + rowStarts[r] pixels from the left clip bound and is
     * rowLengths[r] pixels long, so rowLengths needs at least as many entries as rowStarts. Here
     * stride is the full glyph width, not the canvas width.
     */
    void blitShadowedPalette(final byte[] src, final int[] dst, final int[] palette, final int colour, int srcOff, int dstOff, final int w, final int h, final int dstSkip, final int srcSkip, final int x, final int y, final int stride, final SessionState shadow, final int shadowX, final int shadowY) {
        // Each row is drawn only inside the horizontal span the shape gives for that line
        final SoftwareClipMask shadowSub = (SoftwareClipMask)shadow;
        final int[] rowStarts = shadowSub.rowOffsets;
        final int[] rowLengths = shadowSub.rowLengths;
        // rowBase is the glyph's clipped left edge measured from the left clip bound, which is the
        // frame the mask spans are measured in.
        final int rowBase = x - 1932310055 * this.canvas.clipLeft;
        int rowStart = y;
        // When the mask begins below the glyph's first clipped row, both offsets jump past the
        // missing rows: the canvas by whole canvas rows and the source by whole glyph rows.
        if (shadowY > rowStart) {
            rowStart = shadowY;
            dstOff += (shadowY - y) * (this.canvas.width * 1134130981);
            srcOff += stride * (shadowY - y);
        }
        // Rows stop at whichever ends first, the glyph or the mask's span list. With y = 10, h =
        // 12, shadowY = 14 and 5 spans, rows 14 to 18 are drawn.
        final int rowEnd = (shadowY + rowStarts.length < y + h) ? (shadowY + rowStarts.length) : (h + y);
        boolean bool = false;
        for (int row = rowStart; row < rowEnd; ++row) {
            final int rowX = shadowX + rowStarts[row - shadowY];
            int runLength = rowLengths[row - shadowY];
            int span = w;
            // The span starts left of the glyph. With rowBase 10, rowX 5 and span length 7, skip
            // is 5, so 2 pixels remain and drawing starts at the glyph's first column. A skip of 7
            // or more leaves nothing, and the whole row is stepped over.
            if (rowBase > rowX) {
                final int skip = rowBase - rowX;
                if (skip >= runLength) {
                    // Stepping over a row adds the drawn width plus the row skip, which is one
                    // full row on each side.
                    srcOff += srcSkip + w;
                    dstOff += dstSkip + w;
                    continue;
                }
                runLength -= skip;
            }
            else {
                // The span starts at or right of the glyph. With rowBase 10, w 6, rowX 12 and span
                // length 10, both offsets move 2 pixels in and 4 glyph columns remain.
                final int skip = rowX - rowBase;
                if (skip >= w) {
                    srcOff += srcSkip + w;
                    dstOff += w + dstSkip;
                    continue;
                }
                srcOff += skip;
                span -= skip;
                dstOff += skip;
            }
            // The drawn run is the shorter of what is left of the span and of the glyph. tail
            // counts glyph columns after the span that are passed over, so the row ends where the
            // skips expect it. In the second example the run is cut to 4 with tail 0; in the
            // first, a run of 2 leaves tail 4.
            int tail = 0;
            if (span < runLength) {
                runLength = span;
            }
            else {
                tail = span - runLength;
            }
            for (int p = -runLength; p < 0; ++p) {
                int px;
                if ((px = src[srcOff++]) != 0) {
                    dst[dstOff++] = palette[px & 0xFF];
                }
                else {
                    ++dstOff;
                }
            }
            // Adding the tail and the row skip together lands on the next row's first glyph
            // column.
            srcOff += srcSkip + tail;
            dstOff += tail + dstSkip;
        }
    }
    
    /**
     * Walks the mask spans exactly as blitShadowedPalette does, but every nonzero byte writes
     * colour and no palette is read. The cast below throws for any SessionState that is not a
     * SoftwareClipMask.
     */
    void blitShadowedSolid(final byte[] src, final int[] dst, final int colour, int srcOff, int dstOff, final int w, final int h, final int dstSkip, final int srcSkip, final int x, final int y, final int stride, final SessionState shadow, final int shadowX, final int shadowY) {
        // Each row is drawn only inside the horizontal span the shape gives for that line
        final SoftwareClipMask shadowSub = (SoftwareClipMask)shadow;
        final int[] rowStarts = shadowSub.rowOffsets;
        final int[] rowLengths = shadowSub.rowLengths;
        // The left edge is measured from the left clip bound, as the span starts are.
        final int rowBase = x - 1932310055 * this.canvas.clipLeft;
        int rowStart = y;
        if (shadowY > rowStart) {
            rowStart = shadowY;
            dstOff += (shadowY - y) * (this.canvas.width * 1134130981);
            srcOff += stride * (shadowY - y);
        }
        // The last row is the lower of the glyph's clipped bottom and the end of the span list, so
        // spans are never read past rowStarts.length.
        final int rowEnd = (rowStarts.length + shadowY < h + y) ? (shadowY + rowStarts.length) : (y + h);
        for (int row = rowStart; row < rowEnd; ++row) {
            final int rowX = shadowX + rowStarts[row - shadowY];
            int runLength = rowLengths[row - shadowY];
            int span = w;
            if (rowBase > rowX) {
                final int skip = rowBase - rowX;
                if (skip >= runLength) {
                    srcOff += w + srcSkip;
                    dstOff += dstSkip + w;
                    continue;
                }
                runLength -= skip;
            }
            else {
                final int skip = rowX - rowBase;
                if (skip >= w) {
                    srcOff += srcSkip + w;
                    dstOff += w + dstSkip;
                    continue;
                }
                srcOff += skip;
                span -= skip;
                dstOff += skip;
            }
            int tail = 0;
            // The same run and tail split as the palette version keeps source and canvas offsets
            // in step across rows.
            if (span < runLength) {
                runLength = span;
            }
            else {
                tail = span - runLength;
            }
            for (int p = -runLength; p < 0; ++p) {
                if (src[srcOff++] != 0) {
                    dst[dstOff++] = colour;
                }
                else {
                    ++dstOff;
                }
            }
            srcOff += srcSkip + tail;
            dstOff += dstSkip + tail;
        }
    }
    
    /**
     * Same offset, clip and dispatch as drawChar, with no mask: solid fills with colour, and
     * otherwise each byte is looked up in the palette.
     */
    @Override
    void drawGlyph(final char c, int x, int y, final int colour, final boolean solid) {
        if (this.canvas.pixels == null) {
            return;
        }
        x += this.glyphOffsetX[c];
        y += this.glyphOffsetY[c];
        int w = this.glyphWidths[c];
        int h = this.glyphHeights[c];
        int stride = canvas.width * 1134130981;
        int dst = stride * y + x;
        int dstSkip = stride - w;
        int srcSkip = 0;
        int srcOff = 0;
        // The clip order matters, because the left clip reads w after the top and bottom steps and
        // changes x, which the right clip then compares.
        if (y < -802247017 * this.canvas.clipTop) {
            final int dTop = -802247017 * this.canvas.clipTop - y;
            h -= dTop;
            y = -802247017 * this.canvas.clipTop;
            srcOff += w * dTop;
            dst += dTop * stride;
        }
        if (y + h > 227738345 * this.canvas.clipBottom) {
            h -= y + h - this.canvas.clipBottom * 227738345;
        }
        if (x < 1932310055 * this.canvas.clipLeft) {
            final int dLeft = 1932310055 * this.canvas.clipLeft - x;
            w -= dLeft;
            x = 1932310055 * this.canvas.clipLeft;
            srcOff += dLeft;
            dst += dLeft;
            srcSkip += dLeft;
            dstSkip += dLeft;
        }
        if (x + w > this.canvas.clipRight * 2067650147) {
            final int dRight = x + w - this.canvas.clipRight * 2067650147;
            w -= dRight;
            srcSkip += dRight;
            dstSkip += dRight;
        }
        if (w <= 0 || h <= 0) {
            return;
        }
        if (solid) {
            this.blitSolid(this.glyphPixels[c], this.canvas.pixels, colour, srcOff, dst, w, h, dstSkip, srcSkip);
        }
        else {
            this.blitPalette(this.glyphPixels[c], this.canvas.pixels, this.palette, srcOff, dst, w, h, dstSkip, srcSkip);
        }
    }
    
    /**
     * Walks mask spans row by row with palette lookups, step for step like blitShadowedPalette.
     * The span tables must be at least as long as the rows between rowStart and rowEnd.
     */
    void blitEffectRows(final byte[] src, final int[] dst, final int[] palette, final int colour, int srcOff, int dstOff, final int w, final int h, final int dstSkip, final int srcSkip, final int x, final int y, final int stride, final SessionState shadow, final int shadowX, final int shadowY) {
        final SoftwareClipMask shadowSub = (SoftwareClipMask)shadow;
        final int[] rowStarts = shadowSub.rowOffsets;
        final int[] rowLengths = shadowSub.rowLengths;
        final int rowBase = x - 1932310055 * this.canvas.clipLeft;
        int rowStart = y;
        if (shadowY > rowStart) {
            rowStart = shadowY;
            dstOff += (shadowY - y) * (this.canvas.width * 1134130981);
            srcOff += stride * (shadowY - y);
        }
        // With shadowY = 0, a mask of 3 spans and a glyph at y = 1 with h = 4, rows 1 and 2 are
        // drawn.
        final int rowEnd = (rowStarts.length + shadowY < y + h) ? (shadowY + rowStarts.length) : (h + y);
        boolean bool = false;
        for (int row = rowStart; row < rowEnd; ++row) {
            final int rowX = shadowX + rowStarts[row - shadowY];
            int runLength = rowLengths[row - shadowY];
            int span = w;
            // A span that begins left of the glyph is trimmed by the gap, and a span that ends
            // before the glyph skips the row.
            if (rowBase > rowX) {
                final int skip = rowBase - rowX;
                if (skip >= runLength) {
                    srcOff += w + srcSkip;
                    dstOff += dstSkip + w;
                    continue;
                }
                runLength -= skip;
            }
            else {
                final int skip = rowX - rowBase;
                if (skip >= w) {
                    srcOff += srcSkip + w;
                    dstOff += w + dstSkip;
                    continue;
                }
                srcOff += skip;
                span -= skip;
                dstOff += skip;
            }
            int tail = 0;
            if (span < runLength) {
                runLength = span;
            }
            else {
                tail = span - runLength;
            }
            // Only the overlap of the span and the glyph is visited, and zero bytes leave the
            // canvas pixel as it was.
            for (int p = -runLength; p < 0; ++p) {
                int px;
                if ((px = src[srcOff++]) != 0) {
                    dst[dstOff++] = palette[px & 0xFF];
                }
                else {
                    ++dstOff;
                }
            }
            srcOff += srcSkip + tail;
            dstOff += tail + dstSkip;
        }
    }
    
    /**
     * Writes colour into every canvas pixel whose glyph byte is nonzero across an already clipped
     * block of h rows, and skips zero bytes without writing.
     */
    void blitSolid(final byte[] src, final int[] dst, final int colour, int srcOff, int dstOff, int w, final int h, final int dstSkip, final int srcSkip) {
        // Unrolled by four, then the remaining pixels of the row
        final int quads = -(w >> 2);
        // For w = 6 this gives one group of four and two single pixels per row. For w = 0 no pixel
        // is touched, but the skips are still added once per row.
        w = -(w & 0x3);
        for (int row = -h; row < 0; ++row) {
            for (int q = quads; q < 0; ++q) {
                if (src[srcOff++] != 0) {
                    dst[dstOff++] = colour;
                }
                else {
                    ++dstOff;
                }
                if (src[srcOff++] != 0) {
                    dst[dstOff++] = colour;
                }
                else {
                    ++dstOff;
                }
                if (src[srcOff++] != 0) {
                    dst[dstOff++] = colour;
                }
                else {
                    ++dstOff;
                }
                if (src[srcOff++] != 0) {
                    dst[dstOff++] = colour;
                }
                else {
                    ++dstOff;
                }
            }
            for (int r = w; r < 0; ++r) {
                if (src[srcOff++] != 0) {
                    dst[dstOff++] = colour;
                }
                else {
                    ++dstOff;
                }
            }
            // Moving to the next row relies on dstSkip and srcSkip from the caller's clipping; any
            // other values would shear the glyph.
            dstOff += dstSkip;
            srcOff += srcSkip;
        }
    }
    
    /**
     * Works the same as drawCharStyled: it clips as in drawChar and draws through the row spans
     * of shadow, or falls back to drawChar when shadow is null.
     */
    @Override
    void drawCharStyledD(final char c, int x, int y, final int colour, final boolean solid, final SessionState shadow, final int shadowColour, final int shadowAlpha) {
        if (this.canvas.pixels == null) {
            return;
        }
        if (shadow == null) {
            this.drawChar(c, x, y, colour, solid);
            return;
        }
        // Same steps as drawCharStyled. The glyph is drawn either in full through drawChar or only
        // where the mask spans allow.
        x += this.glyphOffsetX[c];
        y += this.glyphOffsetY[c];
        int w = this.glyphWidths[c];
        int h = this.glyphHeights[c];
        int stride = canvas.width * 1134130981;
        int dst = stride * y + x;
        int dstSkip = stride - w;
        int srcSkip = 0;
        int srcOff = 0;
        if (y < -802247017 * this.canvas.clipTop) {
            final int dTop = -802247017 * this.canvas.clipTop - y;
            h -= dTop;
            y = -802247017 * this.canvas.clipTop;
            srcOff += dTop * w;
            dst += dTop * stride;
        }
        if (y + h > 227738345 * this.canvas.clipBottom) {
            h -= y + h - this.canvas.clipBottom * 227738345;
        }
        if (x < 1932310055 * this.canvas.clipLeft) {
            final int dLeft = 1932310055 * this.canvas.clipLeft - x;
            w -= dLeft;
            x = 1932310055 * this.canvas.clipLeft;
            srcOff += dLeft;
            dst += dLeft;
            srcSkip += dLeft;
            dstSkip += dLeft;
        }
        if (x + w > this.canvas.clipRight * 2067650147) {
            final int dRight = x + w - this.canvas.clipRight * 2067650147;
            w -= dRight;
            srcSkip += dRight;
            dstSkip += dRight;
        }
        if (w <= 0 || h <= 0) {
            return;
        }
        if (solid) {
            this.blitShadowedSolid(this.glyphPixels[c], this.canvas.pixels, colour, srcOff, dst, w, h, dstSkip, srcSkip, x, y, this.glyphWidths[c], shadow, shadowColour, shadowAlpha);
        }
        else {
            this.blitShadowedPalette(this.glyphPixels[c], this.canvas.pixels, this.palette, colour, srcOff, dst, w, h, dstSkip, srcSkip, x, y, this.glyphWidths[c], shadow, shadowColour, shadowAlpha);
        }
    }
    
    /**
     * Does the same per-pixel work as blitPalette, with the same negative counters, four-pixel
     * grouping and zero-byte transparency.
     */
    void blitPaletteFast(final byte[] src, final int[] dst, final int[] palette, int srcOff, int dstOff, int w, final int h, final int dstSkip, final int srcSkip) {
        // For w = 3, quads is 0 and all three pixels go through the single-pixel loop. For w = 4,
        // quads is -1 and no single pixels remain.
        final int quads = -(w >> 2);
        w = -(w & 0x3);
        boolean bool = false;
        for (int row = -h; row < 0; ++row) {
            for (int q = quads; q < 0; ++q) {
                int px;
                if ((px = src[srcOff++]) != 0) {
                    dst[dstOff++] = palette[px & 0xFF];
                }
                else {
                    ++dstOff;
                }
                if ((px = src[srcOff++]) != 0) {
                    dst[dstOff++] = palette[px & 0xFF];
                }
                else {
                    ++dstOff;
                }
                if ((px = src[srcOff++]) != 0) {
                    dst[dstOff++] = palette[px & 0xFF];
                }
                else {
                    ++dstOff;
                }
                if ((px = src[srcOff++]) != 0) {
                    dst[dstOff++] = palette[px & 0xFF];
                }
                else {
                    ++dstOff;
                }
            }
            for (int r = w; r < 0; ++r) {
                int px;
                if ((px = src[srcOff++]) != 0) {
                    dst[dstOff++] = palette[px & 0xFF];
                }
                else {
                    ++dstOff;
                }
            }
            // The skips here come from the caller just as in blitPalette, one pair added after
            // each row.
            dstOff += dstSkip;
            srcOff += srcSkip;
        }
    }
    
    /**
     * Same solid fill as blitSolid: nonzero bytes become colour and zero bytes leave the canvas
     * pixel unchanged.
     */
    void blitSolidFast(final byte[] src, final int[] dst, final int colour, int srcOff, int dstOff, int w, final int h, final int dstSkip, final int srcSkip) {
        final int quads = -(w >> 2);
        // Negative counters let each loop end when it reaches zero; for w = 9 there are two groups
        // and one single pixel.
        w = -(w & 0x3);
        for (int row = -h; row < 0; ++row) {
            for (int q = quads; q < 0; ++q) {
                if (src[srcOff++] != 0) {
                    dst[dstOff++] = colour;
                }
                else {
                    ++dstOff;
                }
                if (src[srcOff++] != 0) {
                    dst[dstOff++] = colour;
                }
                else {
                    ++dstOff;
                }
                if (src[srcOff++] != 0) {
                    dst[dstOff++] = colour;
                }
                else {
                    ++dstOff;
                }
                if (src[srcOff++] != 0) {
                    dst[dstOff++] = colour;
                }
                else {
                    ++dstOff;
                }
            }
            for (int r = w; r < 0; ++r) {
                if (src[srcOff++] != 0) {
                    dst[dstOff++] = colour;
                }
                else {
                    ++dstOff;
                }
            }
            dstOff += dstSkip;
            srcOff += srcSkip;
        }
    }
    
    /**
     * Same solid fill again, walking h rows of w pixels each and adding the two skips after each
     * row.
     */
    void blitSolidSimple(final byte[] src, final int[] dst, final int colour, int srcOff, int dstOff, int w, final int h, final int dstSkip, final int srcSkip) {
        final int quads = -(w >> 2);
        w = -(w & 0x3);
        for (int row = -h; row < 0; ++row) {
            for (int q = quads; q < 0; ++q) {
                if (src[srcOff++] != 0) {
                    dst[dstOff++] = colour;
                }
                else {
                    ++dstOff;
                }
                if (src[srcOff++] != 0) {
                    dst[dstOff++] = colour;
                }
                else {
                    ++dstOff;
                }
                if (src[srcOff++] != 0) {
                    dst[dstOff++] = colour;
                }
                else {
                    ++dstOff;
                }
                if (src[srcOff++] != 0) {
                    dst[dstOff++] = colour;
                }
                else {
                    ++dstOff;
                }
            }
            for (int r = w; r < 0; ++r) {
                if (src[srcOff++] != 0) {
                    dst[dstOff++] = colour;
                }
                else {
                    ++dstOff;
                }
            }
            // As in the other solid blits, the destination steps one pixel per source byte whether
            // or not it writes.
            dstOff += dstSkip;
            srcOff += srcSkip;
        }
    }
    
    /**
     * Builds per-character tables from the glyph entries, indexed by char code. Widths and heights
     * are kept as the arrays passed in, while bitmaps and offsets are gathered from each entry, so
     * all of these should cover the same char codes.
     */
    PixelTextRenderer(final SoftwareRenderer canvas, final Font3 font, final ArchiveEntry[] glyphs, final int[] widths, final int[] heights) {
        // The base class receives the canvas and font before the glyph tables are filled.
        super(canvas, font);
        this.canvas = canvas;
        this.canvas = canvas;
        this.glyphWidths = widths;
        this.glyphHeights = heights;
        this.glyphPixels = new byte[glyphs.length][];
        this.glyphOffsetY = new int[glyphs.length];
        this.glyphOffsetX = new int[glyphs.length];
        for (int i = 0; i < glyphs.length; ++i) {
            // The bitmap array is shared with the entry, not copied, so a later change to an
            // entry's indices changes what is drawn.
            this.glyphPixels[i] = glyphs[i].indices;
            this.glyphOffsetY[i] = glyphs[i].offsetY;
            this.glyphOffsetX[i] = glyphs[i].offsetX;
        }
        // All glyphs are drawn with the first entry's palette. An empty glyphs array makes this
        // line throw.
        this.palette = glyphs[0].palette;
    }
    
    /**
     * Solid counterpart of blitEffectRows. It clips each row to its mask span and writes colour
     * for nonzero bytes, and the cast requires a SoftwareClipMask.
     */
    void blitEffectSolid(final byte[] src, final int[] dst, final int colour, int srcOff, int dstOff, final int w, final int h, final int dstSkip, final int srcSkip, final int x, final int y, final int stride, final SessionState shadow, final int shadowX, final int shadowY) {
        final SoftwareClipMask shadowSub = (SoftwareClipMask)shadow;
        final int[] rowStarts = shadowSub.rowOffsets;
        final int[] rowLengths = shadowSub.rowLengths;
        final int rowBase = x - 1932310055 * this.canvas.clipLeft;
        int rowStart = y;
        if (shadowY > rowStart) {
            rowStart = shadowY;
            dstOff += (shadowY - y) * (this.canvas.width * 1134130981);
            srcOff += stride * (shadowY - y);
        }
        // Rows stop at the earlier of the glyph bottom and the end of the mask's spans.
        final int rowEnd = (rowStarts.length + shadowY < h + y) ? (shadowY + rowStarts.length) : (y + h);
        for (int row = rowStart; row < rowEnd; ++row) {
            final int rowX = shadowX + rowStarts[row - shadowY];
            int runLength = rowLengths[row - shadowY];
            int span = w;
            if (rowBase > rowX) {
                final int skip = rowBase - rowX;
                if (skip >= runLength) {
                    srcOff += w + srcSkip;
                    dstOff += dstSkip + w;
                    continue;
                }
                runLength -= skip;
            }
            else {
                // A span starting right of the glyph moves both offsets in by the gap, and a gap
                // of at least w skips the row.
                final int skip = rowX - rowBase;
                if (skip >= w) {
                    srcOff += srcSkip + w;
                    dstOff += w + dstSkip;
                    continue;
                }
                srcOff += skip;
                span -= skip;
                dstOff += skip;
            }
            int tail = 0;
            if (span < runLength) {
                runLength = span;
            }
            else {
                tail = span - runLength;
            }
            // The run length is already limited to both span and glyph, so the loop stays inside
            // the clipped block.
            for (int p = -runLength; p < 0; ++p) {
                if (src[srcOff++] != 0) {
                    dst[dstOff++] = colour;
                }
                else {
                    ++dstOff;
                }
            }
            srcOff += srcSkip + tail;
            dstOff += dstSkip + tail;
        }
    }
    
    /**
     * Refreshes the components of widget group widgetId for the given slot, but only when
     * SceneLocation.loadCacheEntry returns true for that id. Otherwise it does nothing.
     */
    static final void handleWidgetAction(final int widgetId, final int slot, final int dummy) {
        if (SceneLocation.loadCacheEntry(widgetId, null, 1106702405)) {
            // The group is looked up only after the load check passes, so a failed load never
            // reads Widget.widgetArrays.
            Shader.refreshComponents(Widget.widgetArrays[widgetId].widgets, slot, (byte) -32);
        }
    }
}
