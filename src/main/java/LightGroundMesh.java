/**
 * Builds one static triangle mesh of the ground lit by a single point light, and draws it on
 * request. The constructor finds the rectangle of tiles the light reaches, computes a height-based
 * normal at each tile corner, counts the triangle corners the shapes array asks for, then emits
 * them through addLitVertexAlt. Each emitted corner gets a colour from the light's distance
 * falloff and angle, and edge vertices are shared through indexCache. The normal arrays, byte
 * buffers and cache exist only during construction. Afterwards only the renderer buffers, bindings
 * and tile bounds remain for renderMasked.
 */
public class LightGroundMesh extends LinkedNode2 {
    PacketBuffer indexBuffer;
    /**
     * Per-corner normal components indexed [tileX - minX][tileZ - minY], one longer than the tile
     * count on each axis so the far corners of the last tile exist; corners outside the grid
     * interior stay zero.
     */
    float[][] normalZ;
    PointLight light;
    HeightGrid scene;
    /**
     * Inclusive tile bounds of the light's reach; minY and maxY hold the Z range, and renderMasked
     * tests against them.
     */
    int maxX;
    int minY;
    int maxY;
    /**
     * Next index to hand out, so it also equals the number of distinct vertices written so far.
     */
    int vertexCounter;
    float[][] normalY;
    IndexBuffer indexData;
    int minX;
    TextureBinding positionBinding;
    TextureBinding colorBinding;
    /**
     * Number of index entries, three per emitted triangle, counted before any vertex is written;
     * shared vertices make it larger than vertexCounter.
     */
    int vertexCount;
    float[][] normalX;
    GlToolkit renderer;
    VertexBuffer vertexData;
    BelrebexBuffer vertexBuffer;
    /**
     * Maps a packed world position to an index already written, so shared corners are emitted only
     * once.
     */
    NodeHashTable indexCache;

    /**
     * Appends one triangle corner: tileX/tileZ pick the normal cell, gridX/gridZ the grid tile,
     * and offsetX/offsetZ the position inside it. Either only an index is appended for a cached
     * vertex, or a new vertex and its index are written.
     */
    void addLitVertex(int tileX, int tileZ, int gridX, int gridZ, int offsetX, int offsetZ) {
        long key = -1L;
        // World position is the tile origin, the grid coordinate shifted by the tile shift, plus
        // the in-tile offset.
        int worldX = offsetX + (gridX << scene.tileShift * -825914069);
        int worldZ = offsetZ + (gridZ << scene.tileShift * -825914069);
        int worldY = scene.sampleHeightByte(worldX, worldZ, (byte) -112);
        // Vertices on tile edges are shared, keyed by their packed world position
        if ((offsetX & 0x7F) == 0 || (offsetZ & 0x7F) == 0) {
            // Low 16 bits of Z above low 16 bits of X; for example worldX 300 and worldZ 5 give 5
            // << 16 | 300 = 327980. Positions that differ only above 16 bits share a key.
            key = (worldZ & 0xFFFFL) << 16 | worldX & 0xFFFFL;
            ShortNode cached = (ShortNode) indexCache.findNode(key);
            if (cached != null) {
                addIndex(cached.value);
                return;
            }
        }
        // The index is reserved and cached before the vertex bytes are written, so the order of
        // indices always matches the order of vertices in vertexBuffer.
        short index = (short) vertexCounter++;
        if (key != -1L) {
            indexCache.storeNode(new ShortNode(index), key);
        }
        float nx, ny, nz;
        // A corner offset takes the stored normal of that corner directly; any other offset falls
        // through to interpolation.
        if (offsetX == 0 && offsetZ == 0) {
            nx = normalX[tileX][tileZ];
            ny = normalY[tileX][tileZ];
            nz = normalZ[tileX][tileZ];
        } else if ((offsetX == scene.tileSize * 1116828311) && offsetZ == 0) {
            nx = normalX[tileX + 1][tileZ];
            ny = normalY[tileX + 1][tileZ];
            nz = normalZ[tileX + 1][tileZ];
        } else if ((offsetX == scene.tileSize * 1116828311)
                && offsetZ == scene.tileSize * 1116828311) {
            nx = normalX[tileX + 1][tileZ + 1];
            ny = normalY[tileX + 1][tileZ + 1];
            nz = normalZ[tileX + 1][tileZ + 1];
        } else if (offsetX == 0 && offsetZ == scene.tileSize * 1116828311) {
            nx = normalX[tileX][tileZ + 1];
            ny = normalY[tileX][tileZ + 1];
            nz = normalZ[tileX][tileZ + 1];
        } else {
            // Bilinear blend: each column's two normals are first mixed along Z, then the two
            // results along X. At half a tile on both axes, fracX = fracZ = 0.5, which gives the
            // plain average of the four corner normals. The blended vector is not renormalised.
            float fracX = (float) offsetX / (scene.tileSize * 1116828311);
            float fracZ = (float) offsetZ / (scene.tileSize * 1116828311);
            float x0 = normalX[tileX][tileZ];
            float y0 = normalY[tileX][tileZ];
            float z0 = normalZ[tileX][tileZ];
            float x1 = normalX[tileX + 1][tileZ];
            float y1 = normalY[tileX + 1][tileZ];
            float z1 = normalZ[tileX + 1][tileZ];
            x0 += (normalX[tileX][tileZ + 1] - x0) * fracZ;
            y0 += (normalY[tileX][tileZ + 1] - y0) * fracZ;
            z0 += (normalZ[tileX][tileZ + 1] - z0) * fracZ;
            x1 += (normalX[tileX + 1][tileZ + 1] - x1) * fracZ;
            y1 += (normalY[tileX + 1][tileZ + 1] - y1) * fracZ;
            z1 += (normalZ[tileX + 1][tileZ + 1] - z1) * fracZ;
            nx = x0 + (x1 - x0) * fracX;
            ny = y0 + (y1 - y0) * fracX;
            nz = z0 + (z1 - z0) * fracX;
        }
        // Unit vector from the vertex toward the light, used for the angle term.
        float dx = light.getX((byte) 125) - worldX;
        float dy = light.getY(1573616186) - worldY;
        float dz = light.getZ(1660314823) - worldZ;
        float dist = (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
        float invDist = 1.0F / dist;
        dx *= invDist;
        dy *= invDist;
        dz *= invDist;
        // Falloff is 1 - (dist / width)², floored at zero. At half the light width, ratio 0.5
        // gives 0.75, and at or beyond the width the vertex gets no light.
        float ratio = dist / light.getWidth(-613292412);
        float falloff = 1.0F - ratio * ratio;
        if (falloff < 0.0F) {
            falloff = 0.0F;
        }
        // Lambert term; surfaces facing away from the light clamp to zero rather than darkening.
        float dot = dx * nx + dy * ny + dz * nz;
        if (dot < 0.0F) {
            dot = 0.0F;
        }
        // Doubling lets a well-aligned, close vertex reach full brightness. For example, dot 0.5
        // and falloff 0.75 give 0.75, while dot 1 and falloff 0.75 give 1.5, clamped to 1.
        float intensity = dot * falloff * 2.0F;
        if (intensity > 1.0F) {
            intensity = 1.0F;
        }
        // Light colour packed as 0xRRGGBB; each channel is scaled by intensity. With 0xFF8000 at
        // intensity 0.5 this yields red 127, green 64, blue 0.
        int color = light.getHeight(-1859917843);
        int red = (int) (intensity * ((color >> 16) & 0xFF));
        if (red > 255) {
            red = 255;
        }
        int green = (int) (intensity * ((color >> 8) & 0xFF));
        if (green > 255) {
            green = 255;
        }
        int blue = (int) (intensity * (color & 0xFF));
        if (blue > 255) {
            blue = 255;
        }
        // Vertex layout is three floats of position (12 bytes), written in the renderer's byte
        // order, then four colour bytes, 16 bytes per vertex. This matches the stride and offsets
        // used in the constructor.
        if (renderer.bigEndian) {
            vertexBuffer.writeFloatBE(worldX);
            vertexBuffer.writeFloatBE(worldY);
            vertexBuffer.writeFloatBE(worldZ);
        } else {
            vertexBuffer.putFloatLE(worldX);
            vertexBuffer.putFloatLE(worldY);
            vertexBuffer.putFloatLE(worldZ);
        }
        vertexBuffer.writeByteRaw(red, 1302373931);
        vertexBuffer.writeByteRaw(green, 1302373931);
        vertexBuffer.writeByteRaw(blue, 1302373931);
        // Alpha is always full; the light's overall strength is applied later through the constant
        // colour in renderMasked.
        vertexBuffer.writeByteRaw(255, 1302373931);
        addIndex(index);
    }

    /**
     * Appends one 16-bit index in the renderer's byte order; indexBuffer holds two bytes per
     * index, as sized in the constructor.
     */
    void addIndex(short i) {
        if (renderer.bigEndian) {
            indexBuffer.writeShort(i, 232804648);
        } else {
            indexBuffer.writeShortLe(i, -1120677981);
        }
    }

    /**
     * Same steps as addLitVertex: share via the cache, pick or blend the normal, light the vertex,
     * write it and append its index. This is the variant the constructor calls.
     */
    void addLitVertexAlt(int tileX, int tileZ, int gridX, int gridZ, int offsetX, int offsetZ) {
        long key = -1L;
        int worldX = offsetX + (gridX << scene.tileShift * -825914069);
        int worldZ = offsetZ + (gridZ << scene.tileShift * -825914069);
        int worldY = scene.sampleHeightByte(worldX, worldZ, (byte) -26);
        // Vertices on tile edges are shared, keyed by their packed world position
        if ((offsetX & 0x7F) == 0 || (offsetZ & 0x7F) == 0) {
            key = (worldZ & 0xFFFFL) << 16 | worldX & 0xFFFFL;
            ShortNode cached = (ShortNode) indexCache.findNode(key);
            if (cached != null) {
                addIndex(cached.value);
                return;
            }
        }
        short index = (short) vertexCounter++;
        if (key != -1L) {
            indexCache.storeNode(new ShortNode(index), key);
        }
        float nx, ny, nz;
        if (offsetX == 0 && offsetZ == 0) {
            nx = normalX[tileX][tileZ];
            ny = normalY[tileX][tileZ];
            nz = normalZ[tileX][tileZ];
        } else if ((offsetX == scene.tileSize * 1116828311) && offsetZ == 0) {
            nx = normalX[tileX + 1][tileZ];
            ny = normalY[tileX + 1][tileZ];
            nz = normalZ[tileX + 1][tileZ];
        } else if ((offsetX == scene.tileSize * 1116828311)
                && offsetZ == scene.tileSize * 1116828311) {
            nx = normalX[tileX + 1][tileZ + 1];
            ny = normalY[tileX + 1][tileZ + 1];
            nz = normalZ[tileX + 1][tileZ + 1];
        } else if (offsetX == 0 && offsetZ == scene.tileSize * 1116828311) {
            nx = normalX[tileX][tileZ + 1];
            ny = normalY[tileX][tileZ + 1];
            nz = normalZ[tileX][tileZ + 1];
        } else {
            float fracX = (float) offsetX / (scene.tileSize * 1116828311);
            float fracZ = (float) offsetZ / (scene.tileSize * 1116828311);
            float x0 = normalX[tileX][tileZ];
            float y0 = normalY[tileX][tileZ];
            float z0 = normalZ[tileX][tileZ];
            float x1 = normalX[tileX + 1][tileZ];
            float y1 = normalY[tileX + 1][tileZ];
            float z1 = normalZ[tileX + 1][tileZ];
            x0 += (normalX[tileX][tileZ + 1] - x0) * fracZ;
            y0 += (normalY[tileX][tileZ + 1] - y0) * fracZ;
            z0 += (normalZ[tileX][tileZ + 1] - z0) * fracZ;
            x1 += (normalX[tileX + 1][tileZ + 1] - x1) * fracZ;
            y1 += (normalY[tileX + 1][tileZ + 1] - y1) * fracZ;
            z1 += (normalZ[tileX + 1][tileZ + 1] - z1) * fracZ;
            nx = x0 + (x1 - x0) * fracX;
            ny = y0 + (y1 - y0) * fracX;
            nz = z0 + (z1 - z0) * fracX;
        }
        float dx = light.getX((byte) 121) - worldX;
        float dy = light.getY(911621140) - worldY;
        float dz = light.getZ(220266547) - worldZ;
        float dist = (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
        float invDist = 1.0F / dist;
        dx *= invDist;
        dy *= invDist;
        dz *= invDist;
        float ratio = dist / light.getWidth(-1348085948);
        float falloff = 1.0F - ratio * ratio;
        if (falloff < 0.0F) {
            falloff = 0.0F;
        }
        float dot = dx * nx + dy * ny + dz * nz;
        if (dot < 0.0F) {
            dot = 0.0F;
        }
        float intensity = dot * falloff * 2.0F;
        if (intensity > 1.0F) {
            intensity = 1.0F;
        }
        int color = light.getHeight(-568241169);
        int red = (int) (intensity * ((color >> 16) & 0xFF));
        if (red > 255) {
            red = 255;
        }
        int green = (int) (intensity * ((color >> 8) & 0xFF));
        if (green > 255) {
            green = 255;
        }
        int blue = (int) (intensity * (color & 0xFF));
        if (blue > 255) {
            blue = 255;
        }
        if (renderer.bigEndian) {
            vertexBuffer.writeFloatBE(worldX);
            vertexBuffer.writeFloatBE(worldY);
            vertexBuffer.writeFloatBE(worldZ);
        } else {
            vertexBuffer.putFloatLE(worldX);
            vertexBuffer.putFloatLE(worldY);
            vertexBuffer.putFloatLE(worldZ);
        }
        vertexBuffer.writeByteRaw(red, 1302373931);
        vertexBuffer.writeByteRaw(green, 1302373931);
        vertexBuffer.writeByteRaw(blue, 1302373931);
        vertexBuffer.writeByteRaw(255, 1302373931);
        addIndex(index);
    }

    /**
     * Writes a 16-bit index in the renderer's byte order, like addIndex.
     */
    void addIndexAlt(short i) {
        if (renderer.bigEndian) {
            indexBuffer.writeShort(i, 1023283878);
        } else {
            indexBuffer.writeShortLe(i, 1736822170);
        }
    }

    /**
     * shapes is read row by row over the light's tile rectangle, one entry per tile, including
     * tiles outside the grid; zero means no ground is drawn for that tile.
     */
    LightGroundMesh(GlToolkit renderer, HeightGrid scene, PointLight light, int[] shapes) {
        this.renderer = renderer;
        this.light = light;
        this.scene = scene;
        // Reach in world units is the light width less half a tile. The bounds are the light
        // position plus or minus this, shifted down to tile coordinates. With a shift of 7, a
        // light at x 1000 with reach 300 covers tiles 5 to 10.
        int radius = light.getWidth(-1325707341) - (scene.tileSize * 1116828311 >> 1);
        minX = light.getX((byte) 86) - radius >> scene.tileShift * -825914069;
        maxX = light.getX((byte) 13) + radius >> scene.tileShift * -825914069;
        minY = light.getZ(-457596021) - radius >> scene.tileShift * -825914069;
        maxY = light.getZ(1405455531) + radius >> scene.tileShift * -825914069;
        // Inclusive bounds, so the counts add one.
        int tilesX = maxX - minX + 1;
        int tilesZ = maxY - minY + 1;
        normalX = new float[tilesX + 1][tilesZ + 1];
        normalY = new float[tilesX + 1][tilesZ + 1];
        normalZ = new float[tilesX + 1][tilesZ + 1];
        // Ground normals from the height differences of neighbouring tiles
        for (int row = 0; row <= tilesZ; row++) {
            int tileZ = row + minY;
            // Only interior tiles get a normal, because the central differences read one tile on
            // each side.
            if (tileZ > 0 && tileZ < scene.sizeY * 1479505367 - 1) {
                for (int col = 0; col <= tilesX; col++) {
                    int tileX = col + minX;
                    if (tileX > 0 && tileX < scene.sizeX * 850950353 - 1) {
                        int dxNormal = (scene.heightAt(tileX + 1, tileZ, 1516413579)
                                - scene.heightAt(tileX - 1, tileZ, -75654188));
                        int dzNormal = (scene.heightAt(tileX, tileZ + 1, 592900159)
                                - scene.heightAt(tileX, tileZ - 1, 241974727));
                        // The gradient vector (dx, -256, dz) is normalised; 65536 is 256 squared.
                        // Flat ground gives (0, -1, 0).
                        float invLength = (float) (1.0
                                / Math.sqrt(dxNormal * dxNormal + 65536 + dzNormal * dzNormal));
                        normalX[col][row] = dxNormal * invLength;
                        normalY[col][row] = -256.0F * invLength;
                        normalZ[col][row] = dzNormal * invLength;
                    }
                }
            }
        }
        // The first pass only counts index entries, so the buffers can be allocated at their final
        // size before anything is written.
        int shapeIndex = 0;
        for (int tileZ = minY; tileZ <= maxY; tileZ++) {
            if (tileZ >= 0 && tileZ < scene.sizeY * 1479505367) {
                for (int tileX = minX; tileX <= maxX; tileX++) {
                    if (tileX >= 0 && tileX < scene.sizeX * 850950353) {
                        int shapeType = shapes[shapeIndex];
                        int[] faces = scene.tileFaces[tileX][tileZ];
                        if (faces != null && shapeType != 0) {
                            if (shapeType == 1) {
                                for (int faceIndex = 0; faceIndex < faces.length; faceIndex += 3) {
                                    if (faces[faceIndex] != -1 && faces[faceIndex + 1] != -1 && faces[faceIndex + 2] != -1) {
                                        vertexCount += 3;
                                    }
                                }
                            } else {
                                vertexCount += 3;
                            }
                        }
                    }
                    shapeIndex++;
                }
            } else {
                // A row outside the grid still advances shapeIndex by a full row width, so later
                // rows stay aligned with shapes.
                shapeIndex += maxX - minX + 1;
            }
        }
        if (vertexCount > 0) {
            // Sized for the worst case where no vertex is shared: two bytes per index, 16 bytes
            // per vertex.
            indexBuffer = new PacketBuffer(vertexCount * 2);
            vertexBuffer = new BelrebexBuffer(vertexCount * 16);
            indexCache = new NodeHashTable(NamedNodeTable.nextPowerOfTwo(vertexCount, (byte) 52));
            // row2 and localX advance for every tile, in range or not, so they equal tileZ - minY
            // and tileX - minX, the normal array indices.
            int row2 = 0;
            shapeIndex = 0;
            for (int tileZ = minY; tileZ <= maxY; tileZ++) {
                if (tileZ >= 0 && tileZ < scene.sizeY * 1479505367) {
                    int localX = 0;
                    for (int tileX = minX; tileX <= maxX; tileX++) {
                        if (tileX >= 0 && tileX < scene.sizeX * 850950353) {
                            int shapeType = shapes[shapeIndex];
                            int[] faces = scene.tileFaces[tileX][tileZ];
                            if (faces != null && shapeType != 0) {
                                if (shapeType == 1) {
                                    // Shape 1 uses the tile's own face list in triples; the
                                    // in-tile offsets come from the parallel vertex arrays at the
                                    // same slot. Faces with any -1 entry are skipped, as in the
                                    // counting pass.
                                    int[] blockXs = scene.tileVertexX[tileX][tileZ];
                                    int[] blockYs = scene.tileVertexZ[tileX][tileZ];
                                    int faceOffset = 0;
                                    while (faceOffset < faces.length) {
                                        if (faces[faceOffset] != -1 && faces[faceOffset + 1] != -1 && faces[faceOffset + 2] != -1) {
                                            addLitVertexAlt(localX, row2, tileX, tileZ, blockXs[faceOffset], blockYs[faceOffset]);
                                            faceOffset++;
                                            addLitVertexAlt(localX, row2, tileX, tileZ, blockXs[faceOffset], blockYs[faceOffset]);
                                            faceOffset++;
                                            addLitVertexAlt(localX, row2, tileX, tileZ, blockXs[faceOffset], blockYs[faceOffset]);
                                            faceOffset++;
                                        } else {
                                            faceOffset += 3;
                                        }
                                    }
                                } else if (shapeType == 3) {
                                    // Each of the shape types 2 to 5 emits one triangle from three
                                    // corners of the tile, at offsets 0 or one tile size.
                                    addLitVertexAlt(localX, row2, tileX, tileZ, 0, 0);
                                    addLitVertexAlt(localX, row2, tileX, tileZ, scene.tileSize * 1116828311, 0);
                                    addLitVertexAlt(localX, row2, tileX, tileZ, 0, scene.tileSize * 1116828311);
                                } else if (shapeType == 2) {
                                    addLitVertexAlt(localX, row2, tileX, tileZ, scene.tileSize * 1116828311, 0);
                                    addLitVertexAlt(localX, row2, tileX, tileZ, scene.tileSize * 1116828311,
                                            scene.tileSize * 1116828311);
                                    addLitVertexAlt(localX, row2, tileX, tileZ, 0, 0);
                                } else if (shapeType == 5) {
                                    addLitVertexAlt(localX, row2, tileX, tileZ, scene.tileSize * 1116828311,
                                            scene.tileSize * 1116828311);
                                    addLitVertexAlt(localX, row2, tileX, tileZ, 0, scene.tileSize * 1116828311);
                                    addLitVertexAlt(localX, row2, tileX, tileZ, scene.tileSize * 1116828311, 0);
                                } else if (shapeType == 4) {
                                    addLitVertexAlt(localX, row2, tileX, tileZ, 0, scene.tileSize * 1116828311);
                                    addLitVertexAlt(localX, row2, tileX, tileZ, 0, 0);
                                    addLitVertexAlt(localX, row2, tileX, tileZ, scene.tileSize * 1116828311,
                                            scene.tileSize * 1116828311);
                                }
                            }
                        }
                        shapeIndex++;
                        localX++;
                    }
                } else {
                    shapeIndex += maxX - minX + 1;
                }
                row2++;
            }
            // The filled buffers are handed to the renderer as static index and vertex data.
            indexData = renderer.createIndexBuffer(5123, indexBuffer.data,
                    indexBuffer.position * -1961774223, false);
            vertexData = renderer.createVertexBuffer(16, vertexBuffer.data,
                    vertexBuffer.position * -1961774223, false);
            // Position reads three values from byte 0, and colour reads four bytes from byte 12,
            // both within the 16-byte vertex.
            positionBinding = new TextureBinding(vertexData, 5126, 3, 0);
            colorBinding = new TextureBinding(vertexData, 5121, 4, 12);
        } else {
            // With nothing to draw, indexData stays null, which renderMasked checks before
            // drawing.
            indexData = null;
            vertexData = null;
            positionBinding = null;
            colorBinding = null;
        }
        // Construction-only data is dropped so that only the renderer objects stay referenced.
        vertexBuffer = null;
        indexBuffer = null;
        indexCache = null;
        normalZ = null;
        normalY = null;
        normalX = null;
    }

    /**
     * Draws the whole mesh at most once, if any of its tiles lies strictly within radius of the
     * centre and is set in mask. mask is indexed [dx + radius][dz + radius], so it needs at least
     * 2 * radius cells per side.
     */
    void renderMasked(int centerX, int centerZ, int radius, boolean[][] mask) {
        // A quick rectangle overlap test rejects lights entirely out of range before the tile
        // scan.
        if (indexData != null && minX <= centerX + radius && maxX >= centerX - radius
                && minY <= centerZ + radius && maxY >= centerZ - radius) {
            for (int z = minY; z <= maxY; z++) {
                for (int x = minX; x <= maxX; x++) {
                    int dx = x - centerX;
                    int dz = z - centerZ;
                    if (dx > -radius && dx < radius && dz > -radius && dz < radius && mask[dx + radius][dz + radius]) {
                        // The light's scale becomes the alpha byte of the constant colour; for
                        // example scale 0.5 gives 127 << 24.
                        renderer.setConstantColor(
                                ((int) (light.getScale(587893320) * 255.0F)) << 24);
                        renderer.setVertexPointers(positionBinding, null, colorBinding, null);
                        // The count passed is vertexCount, the number of index entries written,
                        // and the method returns after the first visible tile so the mesh is not
                        // drawn twice.
                        renderer.drawIndexed(indexData, 4, 0, vertexCount);
                        return;
                    }
                }
            }
            return;
        }
    }
}
