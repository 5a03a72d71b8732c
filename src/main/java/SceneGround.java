/*
 * Keeps a byte shadow map over a height grid and a grid of tile renderers that draw the ground
 * from that grid's per-cell index data. Shadow bitmaps are added into or subtracted from
 * shadowBuffer after clipping that leaves a one-cell border untouched, and each change flags the
 * tiles over the changed cells for rebuild. Other methods clip a bitmap's footprint the same way
 * and sample shadowBuffer for zero cells. The draw methods and markDirtyTiles read the tiles
 * array, so a createTiles method must run before tiles are drawn or flagged. Several methods
 * repeat the same body under different names.
 */
import java.nio.ByteBuffer;

public class SceneGround {
    /**
     * Indexed [column][row] and sized tileCols by tileRows. An entry is null when its tile had no
     * triangles, so every reader checks for null first. The whole array stays null until a
     * createTiles method runs.
     */
    TileOverlayRenderer[][] tiles;
    /**
     * Supplies the size fields used in the constructor and the per-cell tileIndices read while
     * drawing, and is handed to each tile renderer.
     */
    HeightGrid source;
    /**
     * Row stride of shadowBuffer: 2 plus the scaled grid width. The clipping in the shadow methods
     * keeps writes to columns 1 through width - 2, so one border column on each side is never
     * written.
     */
    int width;
    /**
     * Row count of shadowBuffer, with the same two-cell allowance; writes are kept to rows 1
     * through height - 2.
     */
    int height;
    /**
     * Row-major, width * height bytes, and cell (x, y) is at x + y * width. Bitmaps are added and
     * subtracted with byte arithmetic, so values wrap modulo 256 rather than saturate.
     */
    byte[] shadowBuffer;
    /**
     * Shift that turns a tile index into grid cells: in the draw loops, tile t covers cells from t
     * << tileShift up to, but not including, (t + 1) << tileShift.
     */
    int tileShift;
    /**
     * Grid rows shifted right by tileShift, so a partial tile at the far edge is not counted.
     */
    int tileRows;
    /**
     * Supplies the depth-write toggle, tileScale, the shared scratchBuffer and index buffers, and
     * is passed into every tile renderer.
     */
    HardwareRenderer renderer;
    /**
     * Grid columns shifted right by tileShift, rounding down like tileRows.
     */
    int tileCols;

    /**
     * Adds a shadow bitmap into shadowBuffer at the given position, clipped to the buffer, and marks the touched tiles dirty.
     */
    void addShadow(ShadowSprite shadow, int x, int y) {
        // Only ShadowBitmap sprites are accepted; any other ShadowSprite makes the cast throw
        // ClassCastException.
        ShadowBitmap bitmap = (ShadowBitmap) shadow;
        // Adding the bitmap's own offset plus 1 for the border turns the caller's position into
        // shadowBuffer coordinates of the bitmap's top-left pixel.
        x += bitmap.offsetX + 1;
        y += bitmap.offsetY + 1;
        int destOffset = x + y * width;
        int srcOffset = 0;
        int rows = bitmap.height;
        int cols = bitmap.width;
        // destSkip and srcSkip are added after each copied row; destSkip starts at width - cols
        // because addBytes has already moved cols cells along the row.
        int destSkip = width - cols;
        int srcSkip = 0;
        int clip;
        // Top clip: when y = -2, clip is 3, so the first three bitmap rows and three buffer rows
        // are skipped and drawing starts at buffer row 1 with bitmap row 3.
        if (y <= 0) {
            clip = 1 - y;
            rows -= clip;
            srcOffset += clip * cols;
            destOffset += clip * width;
            y = 1;
        }
        // Bottom clip keeps the last written row at height - 2. With height 100, y 95 and 10 rows,
        // clip is 6, so 4 rows (95 to 98) are written.
        if (y + rows >= height) {
            clip = y + rows + 1 - height;
            rows -= clip;
        }
        // Left clip: with width 130, a 10-wide bitmap at x = -3 gives clip 4, so 6 columns are
        // written from x 1. Both skips grow by 4 so each row still ends at the next row's start: 6
        // cells written plus 124 skipped is 130.
        if (x <= 0) {
            clip = 1 - x;
            cols -= clip;
            srcOffset += clip;
            destOffset += clip;
            srcSkip += clip;
            destSkip += clip;
            x = 1;
        }
        // Right clip keeps the last written column at width - 2. With width 130, x 125 and 10
        // columns, clip is 6 and columns 125 to 128 are written.
        if (x + cols >= width) {
            clip = x + cols + 1 - width;
            cols -= clip;
            srcSkip += clip;
            destSkip += clip;
        }
        // A bitmap clipped away entirely leaves the buffer and the tiles unchanged.
        if (cols > 0 && rows > 0) {
            addBytes(shadowBuffer, bitmap.pixels, srcOffset, destOffset, cols, rows, destSkip, srcSkip);
            // The clipped x, y, cols and rows are passed on, so only tiles holding changed cells
            // are flagged.
            markDirtyTiles(x, y, cols, rows);
        }
    }

    /**
     * Replaces any earlier tiles array with new renderers built row by row. Each renderer gets its
     * column, row, tileShift and a shadowBuffer origin of col * 128 + 1, row * 128 + 1, which
     * skips the border and matches the 128-cell blocks that markDirtyTiles maps back with >> 7.
     */
    void createTiles() {
        tiles = new TileOverlayRenderer[tileCols][tileRows];
        for (int row = 0; row < tileRows; row++) {
            for (int col = 0; col < tileCols; col++) {
                tiles[col][row] = new TileOverlayRenderer(renderer, this, source, col, row, tileShift, col * 128 + 1, row * 128 + 1);
                // A tile with no triangles is not kept, so the draw and dirty-marking loops skip
                // its position.
                if (tiles[col][row].triangleCount == 0)
                    tiles[col][row] = null;
            }
        }
    }

    /**
     * Draws the tiles that contain a visible cell of the grid around (centerX, centerY) within radius. Either each tile
     * draws itself, or the visible cells' indices are gathered into one index buffer that the tiles then draw from.
     */
    void drawTilesMasked(RenderStateBase renderState, int centerX, int centerY, int radius, boolean[][] visible, boolean immediate) {
        // Depth writes stay off for every tile drawn on either path. They are turned back on at
        // the end even when nothing is drawn.
        renderer.setDepthWrite(false);
        // One scale is shared by all tiles; for example, a tileScale of 2 gives 1/256.
        float scale = 1.0F / (renderer.tileScale * 128);
        if (immediate) {
            for (int tileY = 0; tileY < tileRows; tileY++) {
                // Tile row tileY covers grid rows startY to endY - 1; with tileShift 6, tileY 2
                // covers rows 128 to 191.
                int startY = tileY << tileShift;
                int endY = (tileY + 1) << tileShift;
                for (int tileX = 0; tileX < tileCols; tileX++) {
                    if (tiles[tileX][tileY] != null) {
                        int startX = tileX << tileShift;
                        int endX = (tileX + 1) << tileShift;
                    // The label lets the first visible cell end the search over this tile, so a
                    // tile is drawn once however many of its cells are visible.
                    search:
                        for (int x = startX; x < endX; x++) {
                            // Cells outside the square of side 2 * radius + 1 around the center
                            // are never looked up. This keeps visible indices in 0 to 2 * radius,
                            // so visible must be at least that large in both dimensions and is
                            // indexed [x offset][y offset].
                            if (x - centerX >= -radius && x - centerX <= radius) {
                                for (int y = startY; y < endY; y++) {
                                    if (y - centerY >= -radius && y - centerY <= radius && visible[x - centerX + radius][y - centerY + radius]) {
                                        // The matrix is reset to the scale before each tile, then
                                        // entries 12 and 13 get the negated tile column and row.
                                        // One state object can then place every tile in turn.
                                        renderState.matrix.setScale(scale, scale, 1.0F, 1.0F);
                                        renderState.matrix.values[12] = -tileX;
                                        renderState.matrix.values[13] = -tileY;
                                        tiles[tileX][tileY].drawAll(renderState);
                                        break search;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // Holds one index count per tile in slot order tileY * tileCols + tileX. The slot
            // advances for null and empty tiles too, so the drawing pass below stays in step.
            int[] indexCounts = new int[tileRows * tileCols];
            ByteBuffer buffer = renderer.scratchBuffer;
            // clear resets the position to zero, so this call's indices are written from the start
            // of the shared buffer over anything left there.
            buffer.clear();
            int slot = 0;
            for (int tileY = 0; tileY < tileRows; tileY++) {
                int startY = tileY << tileShift;
                int endY = (tileY + 1) << tileShift;
                for (int tileX = 0; tileX < tileCols; tileX++) {
                    TileOverlayRenderer tile = tiles[tileX][tileY];
                    int count = 0;
                    if (tile != null) {
                        int startX = tileX << tileShift;
                        int endX = (tileX + 1) << tileShift;
                        for (int y = startY; y < endY; y++) {
                            if (y - centerY >= -radius && y - centerY <= radius) {
                                // Row-major index into source.tileIndices of cell (startX, y). It
                                // advances for every x, visible or not, so it always refers to the
                                // same cell as x.
                                int cell = y * (source.sizeX * 850950353) + startX;
                                for (int x = startX; x < endX; x++) {
                                    if (x - centerX >= -radius && x - centerX <= radius && visible[x - centerX + radius][y - centerY + radius]) {
                                        short[] indices = source.tileIndices[cell];
                                        // A cell without index data adds nothing. A tile whose
                                        // visible cells all lack data keeps a count of 0 and is
                                        // skipped when drawing.
                                        if (indices != null) {
                                            for (int k = 0; k < indices.length; k++) {
                                                // Each putShort writes two bytes, so count counts
                                                // indices while the buffer position counts bytes.
                                                buffer.putShort(indices[k]);
                                                count++;
                                            }
                                        }
                                    }
                                    cell++;
                                }
                            }
                        }
                    }
                    // A null tile always records 0 here, so the drawing pass never dereferences
                    // it.
                    indexCounts[slot++] = count;
                }
            }
            // When no visible cell had index data, nothing is uploaded or drawn.
            if (buffer.position() != 0) {
                int size = buffer.position();
                // Halving the byte size gives the number of 16-bit indices; 15 indices leave the
                // position at 30 bytes.
                IndexBuffer indexBuffer = renderer.getIndexBuffer(size / 2);
                indexBuffer.upload(0, size, renderer.bufferAddress);
                // first is the running start index. Tiles are visited in the same order as the
                // gather loop, so each tile's range follows the one before. Counts of 6 and 9 draw
                // 2 triangles from 0, then 3 triangles from 6.
                int first = 0;
                slot = 0;
                for (int tileY = 0; tileY < tileRows; tileY++) {
                    for (int tileX = 0; tileX < tileCols; tileX++) {
                        if (indexCounts[slot] != 0) {
                            renderState.matrix.setScale(scale, scale, 1.0F, 1.0F);
                            renderState.matrix.values[12] = -tileX;
                            renderState.matrix.values[13] = -tileY;
                            // Dividing the count by 3 gives the number passed to drawLayer, so
                            // indices are taken in threes.
                            tiles[tileX][tileY].drawLayer(renderState, indexBuffer, first, indexCounts[slot] / 3);
                            first += indexCounts[slot];
                        }
                        slot++;
                    }
                }
            }
        }
        renderer.setDepthWrite(true);
    }

    /**
     * Runs the same clip-and-add steps as addShadow, including the one-cell border, the wrapping
     * byte sums and the dirty marking of the clipped area.
     */
    void addShadowAlt(ShadowSprite shadow, int x, int y) {
        ShadowBitmap bitmap = (ShadowBitmap) shadow;
        x += bitmap.offsetX + 1;
        y += bitmap.offsetY + 1;
        int destOffset = x + y * width;
        int srcOffset = 0;
        int rows = bitmap.height;
        int cols = bitmap.width;
        // As in addShadow, destSkip starts as the part of a buffer row left after cols cells, and
        // each clip below adds what it removes.
        int destSkip = width - cols;
        int srcSkip = 0;
        int clip;
        if (y <= 0) {
            clip = 1 - y;
            rows -= clip;
            srcOffset += clip * cols;
            destOffset += clip * width;
            y = 1;
        }
        if (y + rows >= height) {
            clip = y + rows + 1 - height;
            rows -= clip;
        }
        if (x <= 0) {
            clip = 1 - x;
            cols -= clip;
            srcOffset += clip;
            destOffset += clip;
            srcSkip += clip;
            destSkip += clip;
            x = 1;
        }
        if (x + cols >= width) {
            clip = x + cols + 1 - width;
            cols -= clip;
            srcSkip += clip;
            destSkip += clip;
        }
        // Nothing is added and no tile is flagged when the bitmap lies wholly in the border or
        // outside the buffer.
        if (cols > 0 && rows > 0) {
            addBytes(shadowBuffer, bitmap.pixels, srcOffset, destOffset, cols, rows, destSkip, srcSkip);
            markDirtyTiles(x, y, cols, rows);
        }
    }

    /**
     * Samples every step-th cell of a cols x rows area (plus the last cell of each row) and returns true as soon as one is zero.
     */
    static final boolean hasBlockedCell(byte[] shadow, int offset, int cols, int rows, int rowSkip, int step) {
        // backStep is how far the column walk passes the row's end. With cols 20 and step 8 the
        // walk ends at 24 and backs up 4 to 20, so offset - 1 is the last cell, 19. When cols is a
        // multiple of step, the walk ends exactly at cols and backStep is 0.
        int remainder = cols % step;
        int backStep;
        if (remainder != 0)
            backStep = step - remainder;
        else
            backStep = 0;
        // These are negative ceiling counts that loop up to zero: ceil(rows / step) sampled rows
        // and ceil(cols / step) samples per row. With rows 20 and step 8, rows 0, 8 and 16 are
        // sampled.
        int rowSteps = -((rows + step - 1) / step);
        int colSteps = -((cols + step - 1) / step);
        for (int row = rowSteps; row < 0; row++) {
            for (int col = colSteps; col < 0; col++) {
                if (shadow[offset] == 0)
                    return true;
                offset += step;
            }
            // The offset is now one past the row's last cell, whatever the remainder.
            offset -= backStep;
            // The last cell of every sampled row is checked even when the stride stepped over it.
            if (shadow[offset - 1] == 0) {
                return true;
            }
            // rowSkip must move from one past the row's end to the start of the next sampled row.
            // The callers pass width - cols + (step - 1) * width, which is step rows down.
            offset += rowSkip;
        }
        return false;
    }

    /**
     * Clips the bitmap's footprint as addShadow does, but reads no pixels. It then returns
     * hasBlockedCell's answer over shadowBuffer: true when a sampled cell of the clipped area is
     * zero. It returns false if none is zero or the area is clipped away.
     */
    boolean hasClearCellWide(ShadowSprite shadow, int x, int y) {
        ShadowBitmap bitmap = (ShadowBitmap) shadow;
        x += bitmap.offsetX + 1;
        y += bitmap.offsetY + 1;
        int offset = x + y * width;
        int rows = bitmap.height;
        int cols = bitmap.width;
        // rowSkip stays equal to width - cols as cols shrinks, because each clip below adds to
        // rowSkip what it takes from cols.
        int rowSkip = width - cols;
        if (y <= 0) {
            int clip = 1 - y;
            rows -= clip;
            // A top clip moves only the buffer offset, since no source bitmap is read.
            offset += clip * width;
            y = 1;
        }
        if (y + rows >= height) {
            int clip = y + rows + 1 - height;
            rows -= clip;
        }
        if (x <= 0) {
            int clip = 1 - x;
            cols -= clip;
            offset += clip;
            rowSkip += clip;
            x = 1;
        }
        if (x + cols >= width) {
            int clip = x + cols + 1 - width;
            cols -= clip;
            rowSkip += clip;
        }
        if (cols > 0 && rows > 0) {
            int step = 8;
            // Sampling uses every eighth row and column. Adding seven rows of width turns the
            // row-end skip into the eight-row jump that hasBlockedCell expects.
            rowSkip += (step - 1) * width;
            return hasBlockedCell(shadowBuffer, offset, cols, rows, rowSkip, step);
        }
        return false;
    }

    /**
     * Adds count blocker bytes into shadow on each of rows rows, adding stride to the destination
     * offset and cox to the source offset after each row. The body is the same as addBytes.
     */
    static final void addBytesRows(byte[] shadow, byte[] blocker, int srcOffset, int destOffset, int count, int rows, int stride, int cox) {
        // The loop is unrolled by four: count >> 2 blocks of four, then count & 3 single bytes. A
        // count of 10 gives 2 blocks and 2 singles. Both counters are negative and count up to
        // zero.
        int blocks = -(count >> 2);
        count = -(count & 0x3);
        for (int row = -rows; row < 0; row++) {
            for (int block = blocks; block < 0; block++) {
                // Compound += on a byte narrows the sum back to a byte, so 120 + 10 wraps to -126.
                shadow[destOffset++] += blocker[srcOffset++];
                shadow[destOffset++] += blocker[srcOffset++];
                shadow[destOffset++] += blocker[srcOffset++];
                shadow[destOffset++] += blocker[srcOffset++];
            }
            for (int rest = count; rest < 0; rest++)
                shadow[destOffset++] += blocker[srcOffset++];
            destOffset += stride;
            srcOffset += cox;
        }
    }

    /**
     * The shadow methods pass destSkip as stride and srcSkip as cox, so after each row both
     * offsets land on the next row's first copied cell. With rows at 0 or below nothing changes.
     */
    static final void addBytes(byte[] shadow, byte[] blocker, int srcOffset, int destOffset, int count, int rows, int stride, int cox) {
        int blocks = -(count >> 2);
        count = -(count & 0x3);
        for (int row = -rows; row < 0; row++) {
            for (int block = blocks; block < 0; block++) {
                // The four statements per block cover count rounded down to a multiple of four;
                // the loop below handles the rest of the row.
                shadow[destOffset++] += blocker[srcOffset++];
                shadow[destOffset++] += blocker[srcOffset++];
                shadow[destOffset++] += blocker[srcOffset++];
                shadow[destOffset++] += blocker[srcOffset++];
            }
            for (int rest = count; rest < 0; rest++)
                shadow[destOffset++] += blocker[srcOffset++];
            destOffset += stride;
            srcOffset += cox;
        }
    }

    /**
     * Subtracts instead of adds. Byte arithmetic wraps modulo 256, so subtracting a bitmap at the
     * same offsets that addBytes used restores every touched byte exactly.
     */
    static final void subtractBytes(byte[] shadow, byte[] blocker, int srcOffset, int destOffset, int count, int rows, int stride, int cox) {
        int blocks = -(count >> 2);
        count = -(count & 0x3);
        for (int row = -rows; row < 0; row++) {
            for (int block = blocks; block < 0; block++) {
                shadow[destOffset++] -= blocker[srcOffset++];
                shadow[destOffset++] -= blocker[srcOffset++];
                shadow[destOffset++] -= blocker[srcOffset++];
                shadow[destOffset++] -= blocker[srcOffset++];
            }
            for (int rest = count; rest < 0; rest++)
                shadow[destOffset++] -= blocker[srcOffset++];
            // Same per-row advance as addBytes, so a subtraction walks exactly the cells an
            // addition with equal arguments touched.
            destOffset += stride;
            srcOffset += cox;
        }
    }

    /**
     * Sizes shadowBuffer and the tile grid from the renderer's shadowShift and the ground's scaled
     * size fields. Tiles are not created here.
     */
    SceneGround(HardwareRenderer toolkit, HeightGrid ground) {
        renderer = toolkit;
        source = ground;
        // The 2 adds one border column on each side; the shadow methods never write it.
        width = 2 + (ground.sizeX * 850950353 * (ground.tileSize * 1116828311) >> toolkit.shadowShift);
        height = 2 + (ground.sizeY * 1479505367 * (ground.tileSize * 1116828311) >> toolkit.shadowShift);
        // The new array is all zero, so until bitmaps are added the hasBlockedCell checks find a
        // zero at the first sampled cell.
        shadowBuffer = new byte[width * height];
        // The draw loops use this shift to turn tile indices into grid-cell ranges, while
        // markDirtyTiles maps shadowBuffer cells with a fixed >> 7.
        tileShift = 7 + toolkit.shadowShift - ground.tileShift * -825914069;
        // Right shifts round down, so grid cells beyond the last whole tile belong to no tile.
        tileCols = ground.sizeX * 850950353 >> tileShift;
        tileRows = ground.sizeY * 1479505367 >> tileShift;
    }

    /**
     * Runs the same two drawing paths as drawTilesMasked. When inView is true each tile with a
     * visible cell is drawn whole; otherwise the visible cells' indices are packed into one index
     * buffer and each tile draws its own range.
     */
    void drawTilesMaskedB(RenderStateBase renderState, int centerX, int centerY, int radius, boolean[][] visible, boolean inView) {
        renderer.setDepthWrite(false);
        float scale = 1.0F / (renderer.tileScale * 128);
        if (inView) {
            for (int tileY = 0; tileY < tileRows; tileY++) {
                int startY = tileY << tileShift;
                int endY = (tileY + 1) << tileShift;
                for (int tileX = 0; tileX < tileCols; tileX++) {
                    if (tiles[tileX][tileY] != null) {
                        int startX = tileX << tileShift;
                        int endX = (tileX + 1) << tileShift;
                    search:
                        for (int x = startX; x < endX; x++) {
                            if (x - centerX >= -radius && x - centerX <= radius) {
                                for (int y = startY; y < endY; y++) {
                                    if (y - centerY >= -radius && y - centerY <= radius && visible[x - centerX + radius][y - centerY + radius]) {
                                        renderState.matrix.setScale(scale, scale, 1.0F, 1.0F);
                                        renderState.matrix.values[12] = -tileX;
                                        renderState.matrix.values[13] = -tileY;
                                        tiles[tileX][tileY].drawAll(renderState);
                                        break search;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // Counts are kept in the same slot order that the drawing pass below walks.
            int[] indexCounts = new int[tileRows * tileCols];
            ByteBuffer buffer = renderer.scratchBuffer;
            buffer.clear();
            int slot = 0;
            for (int tileY = 0; tileY < tileRows; tileY++) {
                int startY = tileY << tileShift;
                int endY = (tileY + 1) << tileShift;
                for (int tileX = 0; tileX < tileCols; tileX++) {
                    TileOverlayRenderer tile = tiles[tileX][tileY];
                    int count = 0;
                    if (tile != null) {
                        int startX = tileX << tileShift;
                        int endX = (tileX + 1) << tileShift;
                        for (int y = startY; y < endY; y++) {
                            if (y - centerY >= -radius && y - centerY <= radius) {
                                // The cell index stays in step with x because it is advanced for
                                // visible and hidden cells alike.
                                int cell = y * (source.sizeX * 850950353) + startX;
                                for (int x = startX; x < endX; x++) {
                                    if (x - centerX >= -radius && x - centerX <= radius && visible[x - centerX + radius][y - centerY + radius]) {
                                        short[] indices = source.tileIndices[cell];
                                        if (indices != null) {
                                            for (int k = 0; k < indices.length; k++) {
                                                buffer.putShort(indices[k]);
                                                count++;
                                            }
                                        }
                                    }
                                    cell++;
                                }
                            }
                        }
                    }
                    indexCounts[slot++] = count;
                }
            }
            // The draw calls are skipped when the gather wrote no bytes, but depth writes are
            // still restored after the branch.
            if (buffer.position() != 0) {
                int size = buffer.position();
                IndexBuffer indexBuffer = renderer.getIndexBuffer(size / 2);
                indexBuffer.upload(0, size, renderer.bufferAddress);
                int first = 0;
                slot = 0;
                for (int tileY = 0; tileY < tileRows; tileY++) {
                    for (int tileX = 0; tileX < tileCols; tileX++) {
                        if (indexCounts[slot] != 0) {
                            renderState.matrix.setScale(scale, scale, 1.0F, 1.0F);
                            renderState.matrix.values[12] = -tileX;
                            renderState.matrix.values[13] = -tileY;
                            // A tile's range starts where the previous drawn tile's indices ended
                            // in the shared buffer.
                            tiles[tileX][tileY].drawLayer(renderState, indexBuffer, first, indexCounts[slot] / 3);
                            first += indexCounts[slot];
                        }
                        slot++;
                    }
                }
            }
        }
        renderer.setDepthWrite(true);
    }

    /**
     * Builds the tiles the same way as createTiles. Calling either again discards the previous
     * array and every needsRebuild flag on it.
     */
    void createTilesAlt() {
        tiles = new TileOverlayRenderer[tileCols][tileRows];
        for (int row = 0; row < tileRows; row++) {
            for (int col = 0; col < tileCols; col++) {
                tiles[col][row] = new TileOverlayRenderer(renderer, this, source, col, row, tileShift, col * 128 + 1, row * 128 + 1);
                if (tiles[col][row].triangleCount == 0)
                    tiles[col][row] = null;
            }
        }
    }

    /**
     * Maps a changed shadowBuffer area to tiles by removing the one-cell border and dividing by
     * 128. With x 1 and wide 130, the tile columns run from 0 to (1 - 1 + 130 - 1) >> 7 = 1.
     */
    void markDirtyTiles(int x, int y, int wide, int tall) {
        // Before tiles exist, shadow edits only change the buffer and flag nothing.
        if (tiles != null) {
            int firstCol = x - 1 >> 7;
            int lastCol = x - 1 + wide - 1 >> 7;
            int firstRow = y - 1 >> 7;
            int lastRow = y - 1 + tall - 1 >> 7;

            for (int col = firstCol; col <= lastCol; col++) {
                // tiles is indexed by column first, so one column array serves all rows in the
                // range.
                TileOverlayRenderer[] column = tiles[col];

                for (int row = firstRow; row <= lastRow; row++) {
                    // Only the flag is set here; nothing is rebuilt in this method.
                    if (column[row] != null)
                        column[row].needsRebuild = true;
                }
            }
        }
    }

    /**
     * Runs the same immediate and batched drawing paths as drawTilesMasked, with the same
     * depth-write handling and slot ordering.
     */
    void drawTilesMaskedC(RenderStateBase renderState, int centerX, int centerY, int radius, boolean[][] visible, boolean immediate) {
        renderer.setDepthWrite(false);
        float scale = 1.0F / (renderer.tileScale * 128);
        if (immediate) {
            for (int tileY = 0; tileY < tileRows; tileY++) {
                int startY = tileY << tileShift;
                int endY = (tileY + 1) << tileShift;
                for (int tileX = 0; tileX < tileCols; tileX++) {
                    if (tiles[tileX][tileY] != null) {
                        int startX = tileX << tileShift;
                        int endX = (tileX + 1) << tileShift;
                    search:
                        for (int x = startX; x < endX; x++) {
                            if (x - centerX >= -radius && x - centerX <= radius) {
                                for (int y = startY; y < endY; y++) {
                                    if (y - centerY >= -radius && y - centerY <= radius && visible[x - centerX + radius][y - centerY + radius]) {
                                        renderState.matrix.setScale(scale, scale, 1.0F, 1.0F);
                                        renderState.matrix.values[12] = -tileX;
                                        renderState.matrix.values[13] = -tileY;
                                        tiles[tileX][tileY].drawAll(renderState);
                                        break search;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // Sized for every tile, including null ones, so a slot number always equals tileY *
            // tileCols + tileX.
            int[] indexCounts = new int[tileRows * tileCols];
            ByteBuffer buffer = renderer.scratchBuffer;
            buffer.clear();
            int slot = 0;
            for (int tileY = 0; tileY < tileRows; tileY++) {
                int startY = tileY << tileShift;
                int endY = (tileY + 1) << tileShift;
                for (int tileX = 0; tileX < tileCols; tileX++) {
                    TileOverlayRenderer tile = tiles[tileX][tileY];
                    int count = 0;
                    if (tile != null) {
                        int startX = tileX << tileShift;
                        int endX = (tileX + 1) << tileShift;
                        for (int y = startY; y < endY; y++) {
                            if (y - centerY >= -radius && y - centerY <= radius) {
                                int cell = y * (source.sizeX * 850950353) + startX;
                                for (int x = startX; x < endX; x++) {
                                    if (x - centerX >= -radius && x - centerX <= radius && visible[x - centerX + radius][y - centerY + radius]) {
                                        short[] indices = source.tileIndices[cell];
                                        if (indices != null) {
                                            for (int k = 0; k < indices.length; k++) {
                                                buffer.putShort(indices[k]);
                                                count++;
                                            }
                                        }
                                    }
                                    cell++;
                                }
                            }
                        }
                    }
                    indexCounts[slot++] = count;
                }
            }
            if (buffer.position() != 0) {
                int size = buffer.position();
                IndexBuffer indexBuffer = renderer.getIndexBuffer(size / 2);
                indexBuffer.upload(0, size, renderer.bufferAddress);
                int first = 0;
                slot = 0;
                for (int tileY = 0; tileY < tileRows; tileY++) {
                    for (int tileX = 0; tileX < tileCols; tileX++) {
                        if (indexCounts[slot] != 0) {
                            renderState.matrix.setScale(scale, scale, 1.0F, 1.0F);
                            renderState.matrix.values[12] = -tileX;
                            renderState.matrix.values[13] = -tileY;
                            // The triangle count passed is the index count divided by three.
                            tiles[tileX][tileY].drawLayer(renderState, indexBuffer, first, indexCounts[slot] / 3);
                            first += indexCounts[slot];
                        }
                        slot++;
                    }
                }
            }
        }
        renderer.setDepthWrite(true);
    }

    /**
     * Removes a bitmap's values with the same clipping as addShadow. Passing the same sprite and
     * position that addShadow used undoes that addition exactly, because both clip to the same
     * area and byte arithmetic wraps.
     */
    void subtractShadow(ShadowSprite shadow, int x, int y) {
        ShadowBitmap bitmap = (ShadowBitmap) shadow;
        x += bitmap.offsetX + 1;
        y += bitmap.offsetY + 1;
        int destOffset = x + y * width;
        int srcOffset = 0;
        int rows = bitmap.height;
        int cols = bitmap.width;
        int destSkip = width - cols;
        int srcSkip = 0;
        int clip;
        if (y <= 0) {
            clip = 1 - y;
            rows -= clip;
            srcOffset += clip * cols;
            destOffset += clip * width;
            y = 1;
        }
        if (y + rows >= height) {
            clip = y + rows + 1 - height;
            rows -= clip;
        }
        if (x <= 0) {
            clip = 1 - x;
            cols -= clip;
            srcOffset += clip;
            destOffset += clip;
            srcSkip += clip;
            destSkip += clip;
            x = 1;
        }
        if (x + cols >= width) {
            clip = x + cols + 1 - width;
            cols -= clip;
            srcSkip += clip;
            destSkip += clip;
        }
        if (cols > 0 && rows > 0) {
            // The same skips and offsets as the add path are passed to subtractBytes, so the same
            // cells are touched.
            subtractBytes(shadowBuffer, bitmap.pixels, srcOffset, destOffset, cols, rows, destSkip, srcSkip);
            markDirtyTiles(x, y, cols, rows);
        }
    }

    /**
     * Runs the same clip-and-subtract steps as subtractShadow, flagging the tiles over the clipped
     * area.
     */
    void subtractShadowAlt(ShadowSprite shadow, int x, int y) {
        ShadowBitmap bitmap = (ShadowBitmap) shadow;
        x += bitmap.offsetX + 1;
        y += bitmap.offsetY + 1;
        int destOffset = x + y * width;
        int srcOffset = 0;
        int rows = bitmap.height;
        int cols = bitmap.width;
        int destSkip = width - cols;
        int srcSkip = 0;
        int clip;
        if (y <= 0) {
            clip = 1 - y;
            rows -= clip;
            srcOffset += clip * cols;
            destOffset += clip * width;
            y = 1;
        }
        if (y + rows >= height) {
            clip = y + rows + 1 - height;
            rows -= clip;
        }
        if (x <= 0) {
            clip = 1 - x;
            cols -= clip;
            srcOffset += clip;
            destOffset += clip;
            srcSkip += clip;
            destSkip += clip;
            x = 1;
        }
        if (x + cols >= width) {
            clip = x + cols + 1 - width;
            cols -= clip;
            srcSkip += clip;
            destSkip += clip;
        }
        if (cols > 0 && rows > 0) {
            // A fully clipped bitmap changes nothing and flags no tile.
            subtractBytes(shadowBuffer, bitmap.pixels, srcOffset, destOffset, cols, rows, destSkip, srcSkip);
            markDirtyTiles(x, y, cols, rows);
        }
    }

    /**
     * Runs the same footprint clip and eight-cell sampling as hasClearCellWide and returns its
     * result: true if a sampled cell is zero.
     */
    boolean hasClearCellWide2(ShadowSprite shadow, int x, int y) {
        ShadowBitmap bitmap = (ShadowBitmap) shadow;
        x += bitmap.offsetX + 1;
        y += bitmap.offsetY + 1;
        int offset = x + y * width;
        int rows = bitmap.height;
        int cols = bitmap.width;
        int rowSkip = width - cols;
        if (y <= 0) {
            int clip = 1 - y;
            rows -= clip;
            offset += clip * width;
            y = 1;
        }
        if (y + rows >= height) {
            int clip = y + rows + 1 - height;
            rows -= clip;
        }
        if (x <= 0) {
            int clip = 1 - x;
            cols -= clip;
            offset += clip;
            rowSkip += clip;
            x = 1;
        }
        if (x + cols >= width) {
            int clip = x + cols + 1 - width;
            cols -= clip;
            rowSkip += clip;
        }
        if (cols > 0 && rows > 0) {
            int step = 8;
            // The added seven rows make hasBlockedCell's row advance land eight rows below the
            // current sampled row.
            rowSkip += (step - 1) * width;
            return hasBlockedCell(shadowBuffer, offset, cols, rows, rowSkip, step);
        }
        return false;
    }

    /**
     * Runs the same clip-and-subtract steps as subtractShadow.
     */
    void subtractShadowB(ShadowSprite shadow, int x, int y) {
        ShadowBitmap bitmap = (ShadowBitmap) shadow;
        x += bitmap.offsetX + 1;
        y += bitmap.offsetY + 1;
        int destOffset = x + y * width;
        int srcOffset = 0;
        int rows = bitmap.height;
        int cols = bitmap.width;
        int destSkip = width - cols;
        int srcSkip = 0;
        int clip;
        if (y <= 0) {
            clip = 1 - y;
            rows -= clip;
            srcOffset += clip * cols;
            destOffset += clip * width;
            y = 1;
        }
        if (y + rows >= height) {
            clip = y + rows + 1 - height;
            rows -= clip;
        }
        if (x <= 0) {
            clip = 1 - x;
            cols -= clip;
            srcOffset += clip;
            destOffset += clip;
            srcSkip += clip;
            destSkip += clip;
            x = 1;
        }
        if (x + cols >= width) {
            clip = x + cols + 1 - width;
            cols -= clip;
            srcSkip += clip;
            destSkip += clip;
        }
        if (cols > 0 && rows > 0) {
            subtractBytes(shadowBuffer, bitmap.pixels, srcOffset, destOffset, cols, rows, destSkip, srcSkip);
            markDirtyTiles(x, y, cols, rows);
        }
    }

    /**
     * Runs the same clip-and-sample steps as hasClearCellWide and returns false when the footprint
     * is clipped away.
     */
    boolean hasClearCellWideB(ShadowSprite shadow, int x, int y) {
        ShadowBitmap bitmap = (ShadowBitmap) shadow;
        x += bitmap.offsetX + 1;
        y += bitmap.offsetY + 1;
        int offset = x + y * width;
        int rows = bitmap.height;
        int cols = bitmap.width;
        int rowSkip = width - cols;
        if (y <= 0) {
            int clip = 1 - y;
            rows -= clip;
            offset += clip * width;
            y = 1;
        }
        if (y + rows >= height) {
            int clip = y + rows + 1 - height;
            rows -= clip;
        }
        if (x <= 0) {
            int clip = 1 - x;
            cols -= clip;
            offset += clip;
            rowSkip += clip;
            x = 1;
        }
        if (x + cols >= width) {
            int clip = x + cols + 1 - width;
            cols -= clip;
            rowSkip += clip;
        }
        if (cols > 0 && rows > 0) {
            int step = 8;
            rowSkip += (step - 1) * width;
            return hasBlockedCell(shadowBuffer, offset, cols, rows, rowSkip, step);
        }
        return false;
    }

    /**
     * Runs the same clip-and-subtract steps as subtractShadow, so it also undoes an addShadow made
     * with the same sprite and position.
     */
    void subtractShadowC(ShadowSprite shadow, int x, int y) {
        ShadowBitmap bitmap = (ShadowBitmap) shadow;
        x += bitmap.offsetX + 1;
        y += bitmap.offsetY + 1;
        int destOffset = x + y * width;
        int srcOffset = 0;
        int rows = bitmap.height;
        int cols = bitmap.width;
        int destSkip = width - cols;
        int srcSkip = 0;
        int clip;
        if (y <= 0) {
            clip = 1 - y;
            rows -= clip;
            srcOffset += clip * cols;
            destOffset += clip * width;
            y = 1;
        }
        if (y + rows >= height) {
            clip = y + rows + 1 - height;
            rows -= clip;
        }
        if (x <= 0) {
            clip = 1 - x;
            cols -= clip;
            srcOffset += clip;
            destOffset += clip;
            srcSkip += clip;
            destSkip += clip;
            x = 1;
        }
        if (x + cols >= width) {
            clip = x + cols + 1 - width;
            cols -= clip;
            srcSkip += clip;
            destSkip += clip;
        }
        if (cols > 0 && rows > 0) {
            subtractBytes(shadowBuffer, bitmap.pixels, srcOffset, destOffset, cols, rows, destSkip, srcSkip);
            markDirtyTiles(x, y, cols, rows);
        }
    }

    /**
     * Runs the same tile mapping as markDirtyTiles: (x - 1) >> 7 to (x - 1 + wide - 1) >> 7
     * columns, and the same for rows.
     */
    void markDirtyTilesAlt(int x, int y, int wide, int tall) {
        if (tiles != null) {
            int firstCol = x - 1 >> 7;
            int lastCol = x - 1 + wide - 1 >> 7;
            int firstRow = y - 1 >> 7;
            int lastRow = y - 1 + tall - 1 >> 7;

            for (int col = firstCol; col <= lastCol; col++) {
                TileOverlayRenderer[] column = tiles[col];

                for (int row = firstRow; row <= lastRow; row++) {
                    if (column[row] != null)
                        column[row].needsRebuild = true;
                }
            }
        }
    }

    /**
     * Builds the tiles like createTiles, dropping those with no triangles.
     */
    void createTilesCopy() {
        tiles = new TileOverlayRenderer[tileCols][tileRows];
        for (int row = 0; row < tileRows; row++) {
            for (int col = 0; col < tileCols; col++) {
                tiles[col][row] = new TileOverlayRenderer(renderer, this, source, col, row, tileShift, col * 128 + 1, row * 128 + 1);
                if (tiles[col][row].triangleCount == 0)
                    tiles[col][row] = null;
            }
        }
    }

    /**
     * Adds bytes row by row exactly as addBytes does, with wrapping sums and stride and cox added
     * after each row.
     */
    static final void addBytesCopy(byte[] shadow, byte[] blocker, int srcOffset, int destOffset, int count, int rows, int stride, int cox) {
        int blocks = -(count >> 2);
        count = -(count & 0x3);
        for (int row = -rows; row < 0; row++) {
            for (int block = blocks; block < 0; block++) {
                shadow[destOffset++] += blocker[srcOffset++];
                shadow[destOffset++] += blocker[srcOffset++];
                shadow[destOffset++] += blocker[srcOffset++];
                shadow[destOffset++] += blocker[srcOffset++];
            }
            for (int rest = count; rest < 0; rest++)
                shadow[destOffset++] += blocker[srcOffset++];
            destOffset += stride;
            srcOffset += cox;
        }
    }

    /**
     * Adds bytes row by row exactly as addBytes does; a count of 3 gives no four-byte blocks and
     * three single adds per row.
     */
    static final void addBytesCopy2(byte[] shadow, byte[] blocker, int srcOffset, int destOffset, int count, int rows, int stride, int cox) {
        int blocks = -(count >> 2);
        count = -(count & 0x3);
        for (int row = -rows; row < 0; row++) {
            for (int block = blocks; block < 0; block++) {
                shadow[destOffset++] += blocker[srcOffset++];
                shadow[destOffset++] += blocker[srcOffset++];
                shadow[destOffset++] += blocker[srcOffset++];
                shadow[destOffset++] += blocker[srcOffset++];
            }
            for (int rest = count; rest < 0; rest++)
                shadow[destOffset++] += blocker[srcOffset++];
            destOffset += stride;
            srcOffset += cox;
        }
    }

    /**
     * Subtracts row by row exactly as subtractBytes does, so it reverses an addition made with the
     * same offsets, count and skips.
     */
    static final void subtractBytesCopy(byte[] shadow, byte[] blocker, int srcOffset, int destOffset, int count, int rows,
                                        int stride, int cox) {
        int blocks = -(count >> 2);
        count = -(count & 0x3);
        for (int row = -rows; row < 0; row++) {
            for (int block = blocks; block < 0; block++) {
                shadow[destOffset++] -= blocker[srcOffset++];
                shadow[destOffset++] -= blocker[srcOffset++];
                shadow[destOffset++] -= blocker[srcOffset++];
                shadow[destOffset++] -= blocker[srcOffset++];
            }
            for (int rest = count; rest < 0; rest++)
                shadow[destOffset++] -= blocker[srcOffset++];
            destOffset += stride;
            srcOffset += cox;
        }
    }

    /**
     * Samples like hasBlockedCell. With cols 16 and step 8, backStep is 0: offsets 0 and 8 are
     * checked, then cell 15.
     */
    static final boolean hasBlockedCellA(byte[] shadow, int offset, int cols, int rows, int rowSkip, int step) {
        int remainder = cols % step;
        int backStep;
        if (remainder != 0)
            backStep = step - remainder;
        else
            backStep = 0;
        int rowSteps = -((rows + step - 1) / step);
        int colSteps = -((cols + step - 1) / step);
        for (int row = rowSteps; row < 0; row++) {
            for (int col = colSteps; col < 0; col++) {
                if (shadow[offset] == 0)
                    return true;
                offset += step;
            }
            offset -= backStep;
            if (shadow[offset - 1] == 0) {
                return true;
            }
            offset += rowSkip;
        }
        return false;
    }

    /**
     * Samples like hasBlockedCell and returns at the first zero found, so cells later in the walk
     * are not read.
     */
    static final boolean hasBlockedCellB(byte[] shadow, int offset, int cols, int rows, int rowSkip, int step) {
        int remainder = cols % step;
        int backStep;
        if (remainder != 0)
            backStep = step - remainder;
        else
            backStep = 0;
        int rowSteps = -((rows + step - 1) / step);
        int colSteps = -((cols + step - 1) / step);
        for (int row = rowSteps; row < 0; row++) {
            for (int col = colSteps; col < 0; col++) {
                if (shadow[offset] == 0)
                    return true;
                offset += step;
            }
            offset -= backStep;
            if (shadow[offset - 1] == 0) {
                return true;
            }
            offset += rowSkip;
        }
        return false;
    }
}
