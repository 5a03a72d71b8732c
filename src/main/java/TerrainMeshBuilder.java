/**
 * Gathers the per-tile index arrays of a square block of a HeightGrid into one 16-bit index buffer
 * at construction, sizing it and then filling it in two passes, and keeps a second buffer for
 * indices supplied at draw time. Each draw with a nonzero count refreshes a 128 by 128 byte
 * texture derived from renderer.mask at originX, originY, binds it, then draws that many indices
 * from the chosen buffer. While dirty is set, a draw rebuilds the texture's bytes and uploads them
 * only when a hash of the mask window differs from the stored one.
 */
public class TerrainMeshBuilder {
    int indexCount;
    /**
     * Starts at -1 until the first hash is stored; the null-texture check forces the first build
     * regardless of its value.
     */
    int litCount;
    GlIndexBuffer dynamicBuffer;
    TerrainRenderer renderer;
    IndexBuffer indexBuffer;
    GlToolkit context;
    /**
     * Starts true so the first draw builds the texture; updateShadows clears it.
     */
    boolean dirty;
    TargetTexture2D shadowTexture;
    static final int TILE_SIZE = 128;
    static final int LEVEL_SHIFT = 7;
    int originX;
    int originY;

    TerrainMeshBuilder(GlToolkit context, TerrainRenderer renderer, HeightGrid tiles, int tileX, int tileY, int tileSize, int originX, int originY) {
        dirty = true;
        litCount = -1;
        this.context = context;
        this.renderer = renderer;
        this.originX = originX;
        this.originY = originY;
        // tileSize is a shift: the block is 1 << tileSize tiles per side and tileX, tileY count
        // whole blocks, so tileSize 3 and tileX 2 give 8 tiles per row starting at tile column 16.
        int tilesPerRow = 1 << tileSize;
        int startX = tileX << tileSize;
        int startY = tileY << tileSize;
        int totalIndices = 0;
        // The first pass only sums array lengths so that the byte buffer can be sized exactly;
        // null tiles add nothing.
        for (int y = 0; y < tilesPerRow; y++) {
            int tileIndex = startX + ((startY + y) * (tiles.sizeX * 850950353));
            for (int x = 0; x < tilesPerRow; x++) {
                short[] indices = tiles.tileIndices[tileIndex++];
                if (indices != null) {
                    totalIndices += indices.length;
                }
            }
        }
        indexCount = totalIndices;
        // With no indices, no buffers are created and indexBuffer stays null; drawBase then passes
        // count 0, which drawIndexed skips.
        if (totalIndices > 0) {
            PacketBuffer writer = new PacketBuffer(totalIndices * 2);
            // Indices are written in the context's byte order; the mask keeps each short's
            // unsigned value, so -1 is written as 65535.
            if (context.bigEndian) {
                for (int y2 = 0; y2 < tilesPerRow; y2++) {
                    int rowTileIndex = startX + ((startY + y2) * (tiles.sizeX * 850950353));
                    for (int x2 = 0; x2 < tilesPerRow; x2++) {
                        short[] indices2 = tiles.tileIndices[rowTileIndex++];
                        if (indices2 != null) {
                            for (int k = 0; k < indices2.length; k++) {
                                writer.writeShort(indices2[k] & 65535, -1965534461);
                            }
                        }
                    }
                }
            } else {
                for (int y3 = 0; y3 < tilesPerRow; y3++) {
                    int rowTileIndex = startX + ((startY + y3) * (tiles.sizeX * 850950353));
                    for (int x3 = 0; x3 < tilesPerRow; x3++) {
                        short[] indices3 = tiles.tileIndices[rowTileIndex++];
                        if (indices3 != null) {
                            for (int k = 0; k < indices3.length; k++) {
                                writer.writeShortLe(indices3[k] & 65535, 570745160);
                            }
                        }
                    }
                }
            }
            indexBuffer = context.createIndexBuffer(5123, writer.data, writer.position * -1961774223, false);
            dynamicBuffer = new GlIndexBuffer(context, 5123, null, 1, true);
            return;
        }
        shadowTexture = null;
    }

    void drawBase() {
        drawIndexed(this.indexBuffer, this.indexCount);
    }

    /**
     * count is a number of indices at two bytes each, so 6 indices copy 12 bytes into
     * dynamicBuffer before drawing.
     */
    void drawDynamic(byte[] indices, int count) {
        this.dynamicBuffer.writeAt(5123, indices, count * 2);
        drawIndexed(this.dynamicBuffer, count);
    }

    void drawIndexed(IndexBuffer buffer, int count) {
        // A zero count skips the shadow update and the texture bind entirely.
        if (count != 0) {
            updateShadows();
            context.bindTexture(shadowTexture);
            context.drawElements(buffer, 4, 0, count);
        }
    }

    void updateShadows() {
        if (dirty) {
            dirty = false;

            // Hash of the set tile flags, used to skip rebuilding an unchanged texture.
            int litCountLocal = 0;
            byte[] flags = renderer.mask;
            // The method writes one byte per window cell, so scratchBytes must hold at least 128 *
            // 128 = 16384 bytes.
            byte[] shadows = context.scratchBytes;
            // offset starts at the top-left cell of the 128 by 128 window in a mask whose rows are
            // sceneWidth long.
            int offset = originX + (originY * renderer.sceneWidth);
            for (int y = -128; y < 0; y++) {
                // Multiplies the running hash by 255 before adding this row's set cells, so a hash
                // of 2 followed by a row with 3 set cells gives 513.
                litCountLocal = (litCountLocal << 8) - litCountLocal;
                for (int x = -128; x < 0; x++) {
                    if (flags[offset++] != 0) {
                        litCountLocal++;
                    }
                }
                // Moves from the end of this window row to the start of the window in the next
                // mask row.
                offset += renderer.sceneWidth - 128;
            }
            // Rebuilds when no texture exists yet or when the hash differs from the last stored
            // one.
            if (shadowTexture == null || litCount != litCountLocal) {
                litCount = litCountLocal;
                int shadowIndex = 0;
                offset = originX + (originY * renderer.sceneWidth);
                for (int y = -128; y < 0; y++) {
                    for (int x = -128; x < 0; x++) {
                        // A set cell gets 68; an unset cell gets 17 for each set neighbour among
                        // its four, so values run from 0 to 68 and two set neighbours give 34.
                        if (flags[offset] != 0) {
                            shadows[shadowIndex++] = 68;
                        } else {
                            int neighbours = 0;
                            // Neighbour reads reach one cell left or right and one row up or down,
                            // so the mask must extend past the window on those sides for these
                            // indexes to stay in range.
                            if (flags[offset - 1] != 0) {
                                neighbours++;
                            }
                            if (flags[offset + 1] != 0) {
                                neighbours++;
                            }
                            if (flags[offset - renderer.sceneWidth] != 0) {
                                neighbours++;
                            }
                            if (flags[offset + renderer.sceneWidth] != 0) {
                                neighbours++;
                            }
                            shadows[shadowIndex++] = (byte) (17 * neighbours);
                        }
                        offset++;
                    }
                    offset += renderer.sceneWidth - 128;
                }
                if (shadowTexture == null) {
                    // The first build creates the texture directly from scratchBytes, then sets
                    // clamping and visible masking on it.
                    shadowTexture = new TargetTexture2D(context, 3553, IconCategory.FORMAT_BYTE, ClipboardMode.MODE_DEFAULT, 128, 128, false, context.scratchBytes, IconCategory.FORMAT_BYTE, false);
                    shadowTexture.setWrap(false, false);
                    shadowTexture.setVisibleMasked(true);
                    return;
                } else {
                    // Later rebuilds upload into the existing texture rather than creating a new
                    // one.
                    shadowTexture.uploadByteSubImage(0, 0, 128, 128, context.scratchBytes, IconCategory.FORMAT_BYTE, 0, 0, false);
                    return;
                }
            } else {
                dirty = false;
                return;
            }
        }
    }

    /**
     * Same path as drawBase.
     */
    void drawCached() {
        drawIndexed(this.indexBuffer, this.indexCount);
    }

    /**
     * Same path as drawDynamic.
     */
    void drawDynamicCached(byte[] indices, int count) {
        this.dynamicBuffer.writeAt(5123, indices, count * 2);
        drawIndexed(this.dynamicBuffer, count);
    }
}
