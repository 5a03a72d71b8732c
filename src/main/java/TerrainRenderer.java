/*
 * Keeps a byte mask, sized from the terrain's dimensions and gl.shadowShift with one spare cell on
 * every side, plus a grid of TerrainMeshBuilder blocks, each covering 128 mask cells per axis. The
 * brush methods clip a ShadowBitmap to the inner mask area, add or subtract its pixels there, then
 * flag the mesh blocks under the touched cells as dirty. The hit tests clip the same way and
 * sample the mask for zero cells. renderMasked draws each block through GlToolkit and OpenGL,
 * either whole or limited to the tiles a boolean grid selects. An initBlocks method must run
 * before drawing; until then meshes is null, renderMasked cannot index it, and dirty marking
 * returns at once.
 */
import jaggl.OpenGL;

public class TerrainRenderer {
    /**
     * Row length of mask, including one border column at each end; brushes never write column 0 or
     * column sceneWidth - 1.
     */
    int sceneWidth;
    GlToolkit gl;
    HeightGrid terrain;
    int sceneHeight;
    /**
     * Row-major, cell (x, y) at x + y * sceneWidth; brush adds and subtracts wrap modulo 256
     * instead of saturating.
     */
    byte[] mask;
    int blockCountX;
    int blockCountY;
    /**
     * Shift that turns a block index into its first tile coordinate in renderMasked, so each block
     * spans 1 << blockShift tiles per axis.
     */
    int blockShift;
    /**
     * Indexed [bx][by]; stays null until an initBlocks method fills it.
     */
    TerrainMeshBuilder[][] meshes;

    void markDirty(int x, int y, int width, int height) {
        if (meshes == null) {
            return;
        }

        // Subtracting 1 removes the border offset before dividing by 128. For example x = 128,
        // width = 2 gives blocks (127 >> 7) = 0 through (128 >> 7) = 1, so both blocks are
        // flagged.
        int minBlockX = (x - 1) >> 7;
        int maxBlockX = (x + width - 2) >> 7;
        int minBlockY = (y - 1) >> 7;
        int maxBlockY = (y + height - 2) >> 7;

        for (int bx = minBlockX; bx <= maxBlockX; bx++) {
            TerrainMeshBuilder[] col = meshes[bx];
            for (int by = minBlockY; by <= maxBlockY; by++) {
                col[by].dirty = true;
            }
        }
    }

    TerrainRenderer(GlToolkit gl, HeightGrid terrain) {
        this.gl = gl;
        this.terrain = terrain;
        // The added 2 reserves one border cell at each end of a row; the clip code in every brush
        // and hit test keeps accesses inside that border.
        this.sceneWidth = 2 + (((terrain.sizeX * 850950353) * (terrain.tileSize * 1116828311)) >> gl.shadowShift);
        this.sceneHeight = 2 + (((terrain.sizeY * 1479505367) * (terrain.tileSize * 1116828311)) >> gl.shadowShift);
        this.mask = new byte[this.sceneWidth * this.sceneHeight];
        // blockShift depends on both the toolkit's shadowShift and the terrain's tile shift, so
        // the tile span of a block changes with either.
        this.blockShift = 7 + gl.shadowShift - terrain.tileShift * -825914069;
        // The right shift truncates, so a partial block at the far edge gets no mesh builder.
        this.blockCountX = (terrain.sizeX * 850950353) >> this.blockShift;
        this.blockCountY = (terrain.sizeY * 1479505367) >> this.blockShift;
    }

    // Adds src into dst row by row, four bytes at a time, then the leftover bytes of each row.
    static final void blendAddRows(byte[] dst, byte[] src, int srcOffset, int dstOffset, int width, int height, int dstStride, int srcStride) {
        // Counters run from minus the count up to zero. For width = 6, groups = -1 (one pass of
        // four bytes) and remainder = -2 (two single bytes).
        int groups = -(width >> 2);
        int remainder = -(width & 3);
        for (int y = -height; y < 0; y++) {
            for (int x = groups; x < 0; x++) {
                // The byte cast wraps the sum, so 100 + 100 is stored as -56.
                dst[dstOffset] = (byte) (dst[dstOffset] + src[srcOffset++]);
                dst[dstOffset + 1] = (byte) (dst[dstOffset + 1] + src[srcOffset++]);
                dst[dstOffset + 2] = (byte) (dst[dstOffset + 2] + src[srcOffset++]);
                dst[dstOffset + 3] = (byte) (dst[dstOffset + 3] + src[srcOffset++]);
                dstOffset += 4;
            }

            for (int x = remainder; x < 0; x++) {
                dst[dstOffset++] += src[srcOffset++];
            }

            // The row loop has already advanced dstOffset by width, so adding the stride lands on
            // the start of the next row; the same holds for srcOffset.
            dstOffset += dstStride;
            srcOffset += srcStride;
        }
    }

    /**
     * Same wrapping row-by-row add as blendAddRows; the applyBrushAdd methods call this one.
     */
    static final void blendAddRowsFast(byte[] dst, byte[] src, int srcOffset, int dstOffset, int width, int height, int dstStride, int srcStride) {
        int groups = -(width >> 2);
        int remainder = -(width & 3);
        for (int y = -height; y < 0; y++) {
            for (int x = groups; x < 0; x++) {
                dst[dstOffset] = (byte) (dst[dstOffset] + src[srcOffset++]);
                dst[dstOffset + 1] = (byte) (dst[dstOffset + 1] + src[srcOffset++]);
                dst[dstOffset + 2] = (byte) (dst[dstOffset + 2] + src[srcOffset++]);
                dst[dstOffset + 3] = (byte) (dst[dstOffset + 3] + src[srcOffset++]);
                dstOffset += 4;
            }

            for (int x = remainder; x < 0; x++) {
                dst[dstOffset++] += src[srcOffset++];
            }

            dstOffset += dstStride;
            srcOffset += srcStride;
        }
    }

    /**
     * Same wrapping row-by-row add as blendAddRows.
     */
    static final void blendAddRowsB(byte[] dst, byte[] src, int srcOffset, int dstOffset, int width, int height, int dstStride, int srcStride) {
        int groups = -(width >> 2);
        int remainder = -(width & 3);
        for (int y = -height; y < 0; y++) {
            for (int x = groups; x < 0; x++) {
                dst[dstOffset] = (byte) (dst[dstOffset] + src[srcOffset++]);
                dst[dstOffset + 1] = (byte) (dst[dstOffset + 1] + src[srcOffset++]);
                dst[dstOffset + 2] = (byte) (dst[dstOffset + 2] + src[srcOffset++]);
                dst[dstOffset + 3] = (byte) (dst[dstOffset + 3] + src[srcOffset++]);
                dstOffset += 4;
            }

            for (int x = remainder; x < 0; x++) {
                dst[dstOffset++] += src[srcOffset++];
            }

            dstOffset += dstStride;
            srcOffset += srcStride;
        }
    }

    /**
     * Same wrapping row-by-row add as blendAddRows.
     */
    static final void blendAddRowsC(byte[] dst, byte[] src, int srcOffset, int dstOffset, int width, int height, int dstStride, int srcStride) {
        int groups = -(width >> 2);
        int remainder = -(width & 3);
        for (int y = -height; y < 0; y++) {
            for (int x = groups; x < 0; x++) {
                dst[dstOffset] = (byte) (dst[dstOffset] + src[srcOffset++]);
                dst[dstOffset + 1] = (byte) (dst[dstOffset + 1] + src[srcOffset++]);
                dst[dstOffset + 2] = (byte) (dst[dstOffset + 2] + src[srcOffset++]);
                dst[dstOffset + 3] = (byte) (dst[dstOffset + 3] + src[srcOffset++]);
                dstOffset += 4;
            }

            for (int x = remainder; x < 0; x++) {
                dst[dstOffset++] += src[srcOffset++];
            }

            dstOffset += dstStride;
            srcOffset += srcStride;
        }
    }

    /**
     * Same wrapping row-by-row add as blendAddRows.
     */
    static final void blendAddRowsD(byte[] dst, byte[] src, int srcOffset, int dstOffset, int width, int height, int dstStride, int srcStride) {
        int groups = -(width >> 2);
        int remainder = -(width & 3);
        for (int y = -height; y < 0; y++) {
            for (int x = groups; x < 0; x++) {
                dst[dstOffset] = (byte) (dst[dstOffset] + src[srcOffset++]);
                dst[dstOffset + 1] = (byte) (dst[dstOffset + 1] + src[srcOffset++]);
                dst[dstOffset + 2] = (byte) (dst[dstOffset + 2] + src[srcOffset++]);
                dst[dstOffset + 3] = (byte) (dst[dstOffset + 3] + src[srcOffset++]);
                dstOffset += 4;
            }

            for (int x = remainder; x < 0; x++) {
                dst[dstOffset++] += src[srcOffset++];
            }

            dstOffset += dstStride;
            srcOffset += srcStride;
        }
    }

    // Subtracts src from dst row by row, four bytes at a time, then the leftover bytes of each row.
    static final void blendSubtractRows(byte[] dst, byte[] src, int srcOffset, int dstOffset, int width, int height, int dstStride, int srcStride) {
        int groups = -(width >> 2);
        int remainder = -(width & 3);
        for (int y = -height; y < 0; y++) {
            for (int x = groups; x < 0; x++) {
                // The difference wraps through the byte cast, so 0 - 1 is stored as -1.
                dst[dstOffset] = (byte) (dst[dstOffset] - src[srcOffset++]);
                dst[dstOffset + 1] = (byte) (dst[dstOffset + 1] - src[srcOffset++]);
                dst[dstOffset + 2] = (byte) (dst[dstOffset + 2] - src[srcOffset++]);
                dst[dstOffset + 3] = (byte) (dst[dstOffset + 3] - src[srcOffset++]);
                dstOffset += 4;
            }

            for (int x = remainder; x < 0; x++) {
                dst[dstOffset++] -= src[srcOffset++];
            }

            dstOffset += dstStride;
            srcOffset += srcStride;
        }
    }

    /**
     * Compound -= narrows to byte implicitly, so results match blendSubtractRows exactly.
     */
    static final void blendSubtractRowsFast(byte[] dst, byte[] src, int srcOffset, int dstOffset, int width, int height, int dstStride, int srcStride) {
        int groups = -(width >> 2);
        int remainder = -(width & 3);
        for (int y = -height; y < 0; y++) {
            for (int x = groups; x < 0; x++) {
                dst[dstOffset] -= src[srcOffset++];
                dst[dstOffset + 1] -= src[srcOffset++];
                dst[dstOffset + 2] -= src[srcOffset++];
                dst[dstOffset + 3] -= src[srcOffset++];
                dstOffset += 4;
            }

            for (int x = remainder; x < 0; x++) {
                dst[dstOffset++] -= src[srcOffset++];
            }

            dstOffset += dstStride;
            srcOffset += srcStride;
        }
    }

    /**
     * Builds one mesh builder per block, replacing any previous grid; each builder receives its
     * mask origin bx * 128 + 1, matching the one-cell border that markDirtyRegion removes with its
     * minus 1.
     */
    void initBlocks() {
        meshes = new TerrainMeshBuilder[this.blockCountX][this.blockCountY];
        for (int by = 0; by < this.blockCountY; by++) {
            for (int bx = 0; bx < this.blockCountX; bx++) {
                meshes[bx][by] = new TerrainMeshBuilder(gl, this, terrain, bx, by, blockShift, bx * 128 + 1, by * 128 + 1);
            }
        }
    }

    /**
     * Builds the same block grid as initBlocks.
     */
    void initBlocksB() {
        meshes = new TerrainMeshBuilder[this.blockCountX][this.blockCountY];
        for (int by = 0; by < this.blockCountY; by++) {
            for (int bx = 0; bx < this.blockCountX; bx++) {
                meshes[bx][by] = new TerrainMeshBuilder(gl, this, terrain, bx, by, blockShift, bx * 128 + 1, by * 128 + 1);
            }
        }
    }

    /**
     * Builds the same block grid as initBlocks.
     */
    void initBlocksC() {
        meshes = new TerrainMeshBuilder[this.blockCountX][this.blockCountY];
        for (int by = 0; by < this.blockCountY; by++) {
            for (int bx = 0; bx < this.blockCountX; bx++) {
                meshes[bx][by] = new TerrainMeshBuilder(gl, this, terrain, bx, by, blockShift, bx * 128 + 1, by * 128 + 1);
            }
        }
    }

    /**
     * Flags blocks exactly as markDirtyRegion does.
     */
    void markDirtyArea(int x, int y, int width, int height) {
        if (meshes == null) {
            return;
        }

        int minBlockX = (x - 1) >> 7;
        int maxBlockX = (x + width - 2) >> 7;
        int minBlockY = (y - 1) >> 7;
        int maxBlockY = (y + height - 2) >> 7;

        for (int bx = minBlockX; bx <= maxBlockX; bx++) {
            TerrainMeshBuilder[] col = meshes[bx];
            for (int by = minBlockY; by <= maxBlockY; by++) {
                col[by].dirty = true;
            }
        }
    }

    /**
     * Flags blocks exactly as markDirtyRegion does.
     */
    void markDirtyRect(int x, int y, int width, int height) {
        if (meshes == null) {
            return;
        }

        int minBlockX = (x - 1) >> 7;
        int maxBlockX = (x + width - 2) >> 7;
        int minBlockY = (y - 1) >> 7;
        int maxBlockY = (y + height - 2) >> 7;

        for (int bx = minBlockX; bx <= maxBlockX; bx++) {
            TerrainMeshBuilder[] col = meshes[bx];
            for (int by = minBlockY; by <= maxBlockY; by++) {
                col[by].dirty = true;
            }
        }
    }

    /**
     * Adds the brush pixels into the mask at (x, y) shifted by the brush offset, clipped to the
     * inner area, and flags the affected mesh blocks. The cast fails with ClassCastException if
     * the sprite is not a ShadowBitmap.
     */
    void applyBrushAdd(ShadowSprite brush, int x, int y) {
        ShadowBitmap maskBrush = (ShadowBitmap) brush;
        // The +1 moves from terrain coordinates into mask coordinates past the border column and
        // row.
        x = x + (maskBrush.offsetX + 1);
        y = y + (maskBrush.offsetY + 1);

        int maskOffset = x + y * this.sceneWidth;
        int brushOffset = 0;

        int brushHeight = maskBrush.height;
        int brushWidth = maskBrush.width;
        // After writing brushWidth cells, this skip reaches the same column on the next mask row.
        int dstStride = this.sceneWidth - brushWidth;
        // Brush rows are contiguous, so no source skip is needed until a side is clipped.
        int srcStride = 0;

        // Clip the brush against the one-cell border of the mask.
        if (y <= 0) {
            // Rows above row 1 are dropped. For y = -2, clipTop = 3: three brush rows are skipped
            // and writing starts on mask row 1.
            int clipTop = 1 - y;
            brushHeight -= clipTop;
            // brushWidth is still the full brush width here, which is why top clipping must run
            // before left clipping; otherwise whole brush rows would be skipped wrongly.
            brushOffset += clipTop * brushWidth;
            maskOffset += clipTop * this.sceneWidth;
            y = 1;
        }

        if (y + brushHeight >= this.sceneHeight) {
            // Shortens the brush so its last row is sceneHeight - 2. For sceneHeight = 10, y = 7,
            // brushHeight = 5: 5 - 3 leaves 2 rows, 7 and 8.
            brushHeight -= y + brushHeight + 1 - this.sceneHeight;
        }

        if (x <= 0) {
            int clipLeft = 1 - x;
            brushWidth -= clipLeft;
            brushOffset += clipLeft;
            maskOffset += clipLeft;
            // Both strides grow by the dropped columns so each row still lands on the next row's
            // start in mask and brush.
            dstStride += clipLeft;
            srcStride += clipLeft;
            x = 1;
        }

        if (x + brushWidth >= this.sceneWidth) {
            // For sceneWidth = 10, x = 8, brushWidth = 4: clipRight = 3, leaving one column,
            // column 8.
            int clipRight = x + brushWidth + 1 - this.sceneWidth;
            brushWidth -= clipRight;
            dstStride += clipRight;
            srcStride += clipRight;
        }

        // A brush fully outside the inner area ends with a non-positive size, so nothing is
        // written and no block is flagged.
        if (brushWidth > 0 && brushHeight > 0) {
            blendAddRowsFast(mask, maskBrush.pixels, brushOffset, maskOffset, brushWidth, brushHeight, dstStride, srcStride);
            // Passes the clipped rectangle in mask coordinates; markDirtyRegion subtracts the
            // border offset itself.
            markDirtyRegion(x, y, brushWidth, brushHeight);
        }
    }

    /**
     * Same clipping, wrapping add and dirty marking as applyBrushAdd.
     */
    void applyBrushAddB(ShadowSprite brush, int x, int y) {
        ShadowBitmap maskBrush = (ShadowBitmap) brush;
        x = x + (maskBrush.offsetX + 1);
        y = y + (maskBrush.offsetY + 1);

        int maskOffset = x + y * this.sceneWidth;
        int brushOffset = 0;
        int brushHeight = maskBrush.height;
        int brushWidth = maskBrush.width;
        int dstStride = this.sceneWidth - brushWidth;
        int srcStride = 0;

        if (y <= 0) {
            int top = 1 - y;
            brushHeight -= top;
            brushOffset += top * brushWidth;
            maskOffset += top * this.sceneWidth;
            y = 1;
        }

        if (y + brushHeight >= this.sceneHeight) {
            brushHeight -= y + brushHeight + 1 - this.sceneHeight;
        }

        if (x <= 0) {
            int left = 1 - x;
            brushWidth -= left;
            brushOffset += left;
            maskOffset += left;
            dstStride += left;
            srcStride += left;
            x = 1;
        }

        if (x + brushWidth >= this.sceneWidth) {
            int right = x + brushWidth + 1 - this.sceneWidth;
            brushWidth -= right;
            dstStride += right;
            srcStride += right;
        }

        if (brushWidth > 0 && brushHeight > 0) {
            blendAddRowsFast(mask, maskBrush.pixels, brushOffset, maskOffset, brushWidth, brushHeight, dstStride, srcStride);
            markDirtyRegion(x, y, brushWidth, brushHeight);
        }
    }

    /**
     * Same clipping, wrapping add and dirty marking as applyBrushAdd.
     */
    void applyBrushAddC(ShadowSprite brush, int x, int y) {
        ShadowBitmap maskBrush = (ShadowBitmap) brush;
        x = x + (maskBrush.offsetX + 1);
        y = y + (maskBrush.offsetY + 1);

        int maskOffset = x + y * this.sceneWidth;
        int brushOffset = 0;
        int brushHeight = maskBrush.height;
        int brushWidth = maskBrush.width;
        int dstStride = this.sceneWidth - brushWidth;
        int srcStride = 0;

        if (y <= 0) {
            int top = 1 - y;
            brushHeight -= top;
            brushOffset += top * brushWidth;
            maskOffset += top * this.sceneWidth;
            y = 1;
        }

        if (y + brushHeight >= this.sceneHeight) {
            brushHeight -= y + brushHeight + 1 - this.sceneHeight;
        }

        if (x <= 0) {
            int left = 1 - x;
            brushWidth -= left;
            brushOffset += left;
            maskOffset += left;
            dstStride += left;
            srcStride += left;
            x = 1;
        }

        if (x + brushWidth >= this.sceneWidth) {
            int right = x + brushWidth + 1 - this.sceneWidth;
            brushWidth -= right;
            dstStride += right;
            srcStride += right;
        }

        if (brushWidth > 0 && brushHeight > 0) {
            blendAddRowsFast(mask, maskBrush.pixels, brushOffset, maskOffset, brushWidth, brushHeight, dstStride, srcStride);
            markDirtyRegion(x, y, brushWidth, brushHeight);
        }
    }

    /**
     * Mirrors applyBrushAdd but subtracts the brush pixels, so adding then subtracting the same
     * brush at the same spot restores the mask exactly.
     */
    void applyBrushSubtract(ShadowSprite brush, int x, int y) {
        ShadowBitmap maskBrush = (ShadowBitmap) brush;
        x = x + (maskBrush.offsetX + 1);
        y = y + (maskBrush.offsetY + 1);

        int maskOffset = x + y * this.sceneWidth;
        int brushOffset = 0;

        int brushHeight = maskBrush.height;
        int brushWidth = maskBrush.width;
        int dstStride = this.sceneWidth - brushWidth;
        int srcStride = 0;

        if (y <= 0) {
            int clipTop = 1 - y;
            brushHeight -= clipTop;
            brushOffset += clipTop * brushWidth;
            maskOffset += clipTop * this.sceneWidth;
            y = 1;
        }

        if (y + brushHeight >= this.sceneHeight) {
            brushHeight -= y + brushHeight + 1 - this.sceneHeight;
        }

        if (x <= 0) {
            int clipLeft = 1 - x;
            brushWidth -= clipLeft;
            brushOffset += clipLeft;
            maskOffset += clipLeft;
            dstStride += clipLeft;
            srcStride += clipLeft;
            x = 1;
        }

        if (x + brushWidth >= this.sceneWidth) {
            int clipRight = x + brushWidth + 1 - this.sceneWidth;
            brushWidth -= clipRight;
            dstStride += clipRight;
            srcStride += clipRight;
        }

        if (brushWidth > 0 && brushHeight > 0) {
            blendSubtractRows(mask, maskBrush.pixels, brushOffset, maskOffset, brushWidth, brushHeight, dstStride, srcStride);
            markDirtyRegion(x, y, brushWidth, brushHeight);
        }
    }

    /**
     * Clips the brush rectangle like the brush methods and reports whether a sampled mask cell
     * inside it is zero; the brush pixels are not read, only its offset and size.
     */
    boolean hitTestMask(ShadowSprite brush, int x, int y) {
        ShadowBitmap maskBrush = (ShadowBitmap) brush;
        x = x + (maskBrush.offsetX + 1);
        y = y + (maskBrush.offsetY + 1);

        // Only the mask is read here, so no brush offset is tracked while clipping.
        int offset = x + y * this.sceneWidth;
        int height = maskBrush.height;
        int width = maskBrush.width;
        int stride = this.sceneWidth - width;
        if (y <= 0) {
            int clipTop = 1 - y;
            height -= clipTop;
            offset += clipTop * this.sceneWidth;
            y = 1;
        }

        if (y + height >= this.sceneHeight) {
            height -= y + height + 1 - this.sceneHeight;
        }

        if (x <= 0) {
            int clipLeft = 1 - x;
            width -= clipLeft;
            offset += clipLeft;
            stride += clipLeft;
            x = 1;
        }

        if (x + width >= this.sceneWidth) {
            int clipRight = x + width + 1 - this.sceneWidth;
            width -= clipRight;
            stride += clipRight;
        }

        // A rectangle fully clipped away reports false.
        if (width > 0 && height > 0) {
            int step = 8;
            // Adds seven more rows so each row pass of checkMaskEdge advances eight mask rows,
            // sampling only every eighth row.
            stride += (step - 1) * this.sceneWidth;
            return checkMaskEdge(mask, offset, width, height, stride, step);
        }

        return false;
    }

    /**
     * Same clipped, sampled test as hitTestMask.
     */
    boolean hitTestMaskB(ShadowSprite brush, int x, int y) {
        ShadowBitmap maskBrush = (ShadowBitmap) brush;
        x = x + (maskBrush.offsetX + 1);
        y = y + (maskBrush.offsetY + 1);

        int offset = x + y * this.sceneWidth;
        int height = maskBrush.height;
        int width = maskBrush.width;
        int stride = this.sceneWidth - width;
        if (y <= 0) {
            int clipTop = 1 - y;
            height -= clipTop;
            offset += clipTop * this.sceneWidth;
            y = 1;
        }

        if (y + height >= this.sceneHeight) {
            height -= y + height + 1 - this.sceneHeight;
        }

        if (x <= 0) {
            int clipLeft = 1 - x;
            width -= clipLeft;
            offset += clipLeft;
            stride += clipLeft;
            x = 1;
        }

        if (x + width >= this.sceneWidth) {
            int clipRight = x + width + 1 - this.sceneWidth;
            width -= clipRight;
            stride += clipRight;
        }

        if (width > 0 && height > 0) {
            int step = 8;
            stride += (step - 1) * this.sceneWidth;
            return checkMaskEdge(mask, offset, width, height, stride, step);
        }

        return false;
    }

    // Samples the mask every step cells plus the last cell of each sampled row; true if any sample is zero.
    static final boolean checkMaskEdge(byte[] mask, int offset, int width, int height, int rowStride, int step) {
        // endStride is how far the last sample step overshoots the row end. For width = 20, step =
        // 8: samples at 0, 8 and 16 leave offset at 24, and endStride = 4 brings it back to 20, so
        // offset - 1 is the row's last cell, 19.
        int endStride = width % step;
        if (endStride != 0) {
            endStride = step - endStride;
        }

        // Ceiling division; the last sampled row and column stay within height - 1 and width - 1.
        // For height = 17, rows 0, 8 and 16 are sampled.
        int count = -((height + (step - 1)) / step);
        int count2 = -((width + (step - 1)) / step);

        for (int y = count; y < 0; y++) {
            for (int x = count2; x < 0; x++) {
                if (mask[offset] == 0) {
                    return true;
                }

                offset += step;
            }

            offset -= endStride;
            // The last cell of each sampled row is always checked, even when it falls between
            // samples; other cells between samples are never read.
            if (mask[offset - 1] == 0) {
                return true;
            }

            // The caller's rowStride returns from the row end to the start of the next sampled
            // row.
            offset += rowStride;
        }

        return false;
    }

    /**
     * Same sampled zero test as checkMaskEdge.
     */
    static final boolean checkMaskEdgeB(byte[] mask, int offset, int width, int height, int rowStride, int step) {
        int endStride = width % step;
        if (endStride != 0) {
            endStride = step - endStride;
        }

        int count = -((height + (step - 1)) / step);
        int count2 = -((width + (step - 1)) / step);

        for (int y = count; y < 0; y++) {
            for (int x = count2; x < 0; x++) {
                if (mask[offset] == 0) {
                    return true;
                }

                offset += step;
            }

            offset -= endStride;
            if (mask[offset - 1] == 0) {
                return true;
            }

            offset += rowStride;
        }

        return false;
    }

    /**
     * Same sampled zero test as checkMaskEdge.
     */
    static final boolean checkMaskEdgeC(byte[] mask, int offset, int width, int height, int rowStride, int step) {
        int endStride = width % step;
        if (endStride != 0) {
            endStride = step - endStride;
        }

        int count = -((height + (step - 1)) / step);
        int count2 = -((width + (step - 1)) / step);

        for (int y = count; y < 0; y++) {
            for (int x = count2; x < 0; x++) {
                if (mask[offset] == 0) {
                    return true;
                }

                offset += step;
            }

            offset -= endStride;
            if (mask[offset - 1] == 0) {
                return true;
            }

            offset += rowStride;
        }

        return false;
    }

    /**
     * The brush methods call this with their clipped rectangle; callers must pass a rectangle
     * whose blocks exist in meshes.
     */
    void markDirtyRegion(int x, int y, int w, int h) {
        if (meshes == null) {
            return;
        }

        // For x = 1, w = 128: blocks 0 through (127 >> 7) = 0, so only block 0; with w = 129 the
        // range reaches block 1.
        int minBlockX = (x - 1) >> 7;
        int maxBlockX = (x + w - 2) >> 7;
        int minBlockY = (y - 1) >> 7;
        int maxBlockY = (y + h - 2) >> 7;

        for (int bx = minBlockX; bx <= maxBlockX; bx++) {
            TerrainMeshBuilder[] col = meshes[bx];
            for (int by = minBlockY; by <= maxBlockY; by++) {
                col[by].dirty = true;
            }
        }
    }

    /**
     * Draws terrain blocks whose tiles fall within radius of (offsetX, offsetY) and are set in the
     * boolean grid, which is indexed from -radius, so it needs 2 * radius + 1 entries per axis.
     */
    void renderMasked(int offsetX, int offsetY, int radius, boolean[][] mask, boolean applyMask) {
        gl.setDepthWrite(false);
        gl.setLightingEnabled(false);
        gl.setPolygonOffset(-2);
        gl.setSourceFactor(1);
        gl.setDestFactor(1);

        // Each block is drawn with its matrix scaled by this factor and shifted by its block
        // index.
        float texScale = 1.0F / (float) (gl.tileScale * 128);

        // With applyMask each qualifying block draws its full base mesh; otherwise only the
        // qualifying tiles' indices are drawn.
        if (applyMask) {
            for (int by = 0; by < this.blockCountY; ++by) {
                int minY = by << this.blockShift;
                int maxY = (by + 1) << this.blockShift;

                for (int bx = 0; bx < this.blockCountX; ++bx) {
                    int minX = bx << this.blockShift;
                    int maxX = (bx + 1) << this.blockShift;

                    // Draw the whole block once if any of its tiles is visible.
                    search:
                    for (int x = minX; x < maxX; ++x) {
                        // Columns outside the radius are skipped before any mask lookup, which
                        // also keeps the grid index in range.
                        if (x - offsetX >= -radius && x - offsetX <= radius) {
                            for (int y = minY; y < maxY; ++y) {
                                // The grid index is the tile offset plus radius, so tile offsetX -
                                // radius maps to index 0.
                                if (y - offsetY >= -radius && y - offsetY <= radius && mask[x - offsetX + radius][y - offsetY + radius]) {
                                    // Sets the matrix selected by this mode for the current block,
                                    // then switches back to the second mode before drawing, so
                                    // only that block uses this setup.
                                    OpenGL.glMatrixMode(5890);
                                    OpenGL.glLoadIdentity();
                                    OpenGL.glScalef(texScale, texScale, 1.0F);
                                    OpenGL.glTranslatef(-bx / texScale, -by / texScale, 1.0F);
                                    OpenGL.glMatrixMode(5888);
                                    meshes[bx][by].drawBase();
                                    // Leaves both loops, so a block is drawn at most once however
                                    // many of its tiles qualify.
                                    break search;
                                }
                            }
                        }
                    }
                }
            }
        } else {
            for (int by = 0; by < this.blockCountY; ++by) {
                int minY = by << this.blockShift;
                int maxY = (by + 1) << this.blockShift;

                for (int bx = 0; bx < this.blockCountX; ++bx) {
                    int count = 0;
                    int minX = bx << this.blockShift;
                    int maxX = (bx + 1) << this.blockShift;
                    // The toolkit's shared index buffer is refilled for every block, so its
                    // contents are valid only until the next block's reset.
                    PacketBuffer indexBuffer = gl.indexData;
                    indexBuffer.position = 0;

                    // Collect the indices of the visible tiles of this block.
                    for (int y = minY; y < maxY; ++y) {
                        if (y - offsetY >= -radius && y - offsetY <= radius) {
                            // Row-major tile index for the block's first column; it uses the
                            // terrain's scaled width as the row length.
                            int tileIndex = y * (terrain.sizeX * 850950353) + minX;

                            for (int x = minX; x < maxX; ++x) {
                                if (x - offsetX >= -radius && x - offsetX <= radius && mask[x - offsetX + radius][y - offsetY + radius]) {
                                    short[] ids = terrain.tileIndices[tileIndex];
                                    if (ids != null) {
                                        // Writes each 16-bit index in the byte order gl.bigEndian
                                        // selects.
                                        if (gl.bigEndian) {
                                            for (int i = 0; i < ids.length; i++) {
                                                // Masking with 0xffff turns the signed short into
                                                // its unsigned value, so an index such as -1 is
                                                // written as 65535.
                                                indexBuffer.writeShort(ids[i] & '\uffff', 1379401715);
                                                count++;
                                            }
                                        } else {
                                            for (int i = 0; i < ids.length; i++) {
                                                indexBuffer.writeShortLe(ids[i] & '\uffff', -734158635);
                                                count++;
                                            }
                                        }
                                    }
                                }
                                // Advances for every column, whether or not it was drawn, so
                                // tileIndex stays aligned with x.
                                tileIndex++;
                            }
                        }

                    }

                    // count holds indices, not tiles, so a block whose visible tiles have null or
                    // empty index arrays is skipped.
                    if (count > 0) {
                        OpenGL.glMatrixMode(5890);
                        OpenGL.glLoadIdentity();
                        OpenGL.glScalef(texScale, texScale, 1.0F);
                        OpenGL.glTranslatef(-bx / texScale, -by / texScale, 1.0F);
                        OpenGL.glMatrixMode(5888);
                        meshes[bx][by].drawDynamic(indexBuffer.data, count);
                    }
                }
            }
        }

        // Resets the matrix selected by this mode to identity so the last block's scale and shift
        // do not carry over to later drawing.
        OpenGL.glMatrixMode(5890);
        OpenGL.glLoadIdentity();
        OpenGL.glMatrixMode(5888);
    }
}
