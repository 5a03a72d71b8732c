/*
 * Builds and draws a coloured triangle mesh over the terrain tiles a point light can reach, baking
 * the light's diffuse contribution into per-vertex colours. The constructor finds the tile
 * rectangle around the light and computes height-gradient normals for its grid points. It then
 * counts the indices needed and emits vertices and 16-bit indices into the renderer's native
 * scratch memory through addLightingVertex, and uploadBuffers copies them into GPU buffers.
 * Vertices on tile edges are shared through a hash table keyed by packed world coordinates; that
 * table and the normal arrays exist only while the constructor runs. Later, submitVisibleRegion
 * tests a view square against the lit rectangle and fills render state through submitDrawCall.
 */
import java.nio.ByteBuffer;

import sun.misc.Unsafe;

/* Terrain mesh lit by a single point light, with per-vertex colours */
public class TerrainLightMesh extends LinkedNode2 
{
    /**
     * Its position, width, colour and scale drive both the region and the lighting; at a distance
     * equal to the width the attenuation reaches zero.
     */
    PointLight light;
    /**
     * Supplies heights, tile size and shift, per-tile face lists with their corner offsets, and
     * per-tile index lists.
     */
    HeightGrid terrain;
    /**
     * Set to the renderer's scratch buffer in the constructor, with its limit placed at the start
     * of the index region.
     */
    ByteBuffer scratchBuffer;
    /**
     * minX..maxX and minZ..maxZ are inclusive tile bounds of the lit rectangle; they may reach
     * outside the terrain, so every loop over them range-checks.
     */
    int minX;
    int maxX;
    int minZ;
    int maxZ;
    /**
     * Holds 16 bytes per vertex; left null when no lit triangle was found.
     */
    VertexBuffer vertexBuffer;
    /**
     * One 16-bit entry per emitted triangle corner; null tells submitVisibleRegion there is
     * nothing to draw.
     */
    IndexBuffer indexBuffer;
    /**
     * Maps a packed edge-vertex key to the index already written for it; non-null only during mesh
     * generation.
     */
    NodeHashTable vertexCache;
    /**
     * Per-grid-point normal components indexed [local x][local z], sized one larger than the tile
     * counts so the far corners of the last tiles have entries; points outside the terrain
     * interior keep zero.
     */
    float[][] normalX;
    float[][] normalY;
    float[][] normalZ;
    /**
     * Vertices written to scratch memory so far, which is also the index the next new vertex
     * receives.
     */
    int vertexCount = 0;
    /**
     * 16-bit indices written so far, stored from byte offset 2097152 of the scratch memory.
     */
    int indexCount = 0;
    /**
     * Adds 3 per triangle in the counting pass, so it is really an index count; it sizes the
     * vertex cache and decides whether anything is built.
     */
    int estimatedTriangleCount = 0;
    /**
     * Provides native memory through Unsafe at bufferAddress, buffer factories, the colour shader,
     * the vertex layout and the colour byte order.
     */
    HardwareRenderer context;
    
    /**
     * tileTypes holds one entry per tile of the rectangle in row-major order (z outer, x inner),
     * including tiles off the terrain, so it needs at least width*depth entries; 0 skips a tile, 1
     * uses the tile's own face list, and 2 to 5 emit one corner triangle.
     */
    TerrainLightMesh(HardwareRenderer context, HeightGrid terrain,
                   PointLight light, int[] tileTypes) {
        this.context = context;
        this.light = light;
        this.terrain = terrain;
        
        // Calculate influenced region
        int expansion = light.getWidth(-655146281) - (terrain.tileSize * 1116828311 >> 1);
        // The expansion is the light's width less half the tile-size product; shifting by the
        // terrain tile shift turns world positions into tile indices, and the arithmetic shift
        // rounds toward negative infinity, so positions before the origin give negative indices
        // that later loops skip.
        minX = (light.getX((byte) 46) - expansion) >> terrain.tileShift * -825914069;
        maxX = (light.getX((byte) 116) + expansion) >> terrain.tileShift * -825914069;
        minZ = (light.getZ(1144142235) - expansion) >> terrain.tileShift * -825914069;
        maxZ = (light.getZ(2144442247) + expansion) >> terrain.tileShift * -825914069;
        
        // Pre-calculate terrain gradients
        int width = maxX - minX + 1;
        int depth = maxZ - minZ + 1;
        // One extra row and column beyond the tile counts hold normals for the right and bottom
        // corners of the last tiles.
        normalX = new float[width + 1][depth + 1];
        normalY = new float[width + 1][depth + 1];
        normalZ = new float[width + 1][depth + 1];
        
        // Calculate normals for each terrain point
        for (int z = 0; z <= depth; z++) {
            int worldZ = z + minZ;
            // Only points strictly inside the terrain get a normal, because the central difference
            // reads neighbours at plus and minus one; border and outside points keep a zero
            // normal, so corner vertices there receive no diffuse light.
            if (worldZ > 0 && worldZ < terrain.sizeY * 1479505367 - 1) {
                for (int x = 0; x <= width; x++) {
                    int worldX = x + minX;
                    if (worldX > 0 && worldX < terrain.sizeX * 850950353 - 1) {
                        // Calculate surface normal from height derivatives
                        int dx = terrain.heightAt(worldX + 1, worldZ, -958540621) - 
                                terrain.heightAt(worldX - 1, worldZ, -637790390);
                        int dz = terrain.heightAt(worldX, worldZ + 1, -198119034) - 
                                terrain.heightAt(worldX, worldZ - 1, 488549331);
                        // The normal is (dx, -256, dz) scaled to unit length, 65536 being 256
                        // squared; dx=0, dz=0 gives (0, -1, 0), and dx=256, dz=0 gives a factor of
                        // 1/sqrt(131072), about 0.00276, and so roughly (0.707, -0.707, 0).
                        float length = (float) (1.0 / Math.sqrt(dx * dx + 65536 + dz * dz));
                        normalX[x][z] = dx * length;
                        normalY[x][z] = -256.0F * length;
                        normalZ[x][z] = dz * length;
                    }
                }
            }
        }
        
        // Count the indices needed for the lit tiles
        int index = 0;
        // Walks the tiles in the same order as tileTypes; index must advance for every tile of the
        // rectangle, even one off the terrain, or later entries would be read for the wrong tile.
        for (int z = minZ; z <= maxZ; z++) {
            if (z >= 0 && z < terrain.sizeY * 1479505367) {
                for (int x = minX; x <= maxX; x++) {
                    if (x >= 0 && x < terrain.sizeX * 850950353) {
                        int tileType = tileTypes[index];
                        int[] triangles = terrain.tileFaces[x][z];
                        if (triangles != null && tileType != 0) {
                            // Type 1 adds 3 for each face whose three entries are all other than
                            // -1; any other nonzero type adds 3 for one triangle.
                            if (tileType == 1) {
                                for (int j = 0; j < triangles.length; j += 3) {
                                    if (triangles[j] != -1 && triangles[j + 1] != -1 && triangles[j + 2] != -1) {
                                        estimatedTriangleCount += 3;
                                    }
                                }
                            } else {
                                estimatedTriangleCount += 3;
                            }
                        }
                    }
                    index++;
                }
            } else {
                // A whole row off the terrain skips its width of tileTypes entries at once.
                index = index + (maxX - minX + 1);
            }
        }
        
        // Create hash table to hold vertices
        if (estimatedTriangleCount > 0) {
            // The cache is sized from the index estimate through NamedNodeTable.nextPowerOfTwo;
            // for 40 triangles that estimate is 120.
            vertexCache = new NodeHashTable(NamedNodeTable.nextPowerOfTwo(estimatedTriangleCount, (byte) 43));
            scratchBuffer = context.scratchBuffer;
            // Vertices are written from bufferAddress and indices from bufferAddress + 2097152, so
            // vertex data must fit in 2097152 bytes, which is 131072 vertices at 16 bytes each;
            // the writes go through Unsafe, so these buffer position and limit settings do not
            // bound them.
            scratchBuffer.clear();
            scratchBuffer.position(2097152);
            scratchBuffer.slice();
            scratchBuffer.position(0);
            scratchBuffer.limit(2097152);
            
            // Generate mesh
            int tileZ = 0;
            // The second pass repeats the walk and now emits vertices; tileX and tileZ are local
            // offsets into the normal arrays, while x and z are terrain tile coordinates used for
            // world positions.
            index = 0;
            for (int z = minZ; z <= maxZ; z++) {
                if (z >= 0 && z < terrain.sizeY * 1479505367) {
                    int tileX = 0;
                    for (int x = minX; x <= maxX; x++) {
                        if (x >= 0 && x < terrain.sizeX * 850950353) {
                            int tileType = tileTypes[index];
                            int[] triangles = terrain.tileFaces[x][z];
                            if (triangles != null && tileType != 0) {
                                if (tileType == 1) {
                                    int[] indicesX = terrain.tileVertexX[x][z];
                                    int[] indicesZ = terrain.tileVertexZ[x][z];
                                    int j = 0;
                                    // Faces are read in steps of three; a complete face emits its
                                    // three corners from tileVertexX and tileVertexZ at the same
                                    // positions, and an incomplete one is skipped whole by j += 3.
                                    while (j < triangles.length) {
                                        if (triangles[j] != -1 && triangles[j + 1] != -1 && triangles[j + 2] != -1) {
                                            addLightingVertex(tileX, tileZ, x, z, indicesX[j], indicesZ[j]);
                                            j++;
                                            addLightingVertex(tileX, tileZ, x, z, indicesX[j], indicesZ[j]);
                                            j++;
                                            addLightingVertex(tileX, tileZ, x, z, indicesX[j], indicesZ[j]);
                                            j++;
                                            continue;
                                        }
                                        j += 3;
                                    }
                                } else {
                                    // With T as the tile-size product, each type emits three of
                                    // the tile's four corners in this order: type 3
                                    // (0,0),(T,0),(0,T); type 2 (T,0),(T,T),(0,0); type 5
                                    // (T,T),(0,T),(T,0); type 4 (0,T),(0,0),(T,T).
                                    if (tileType == 3) {
                                        addLightingVertex(tileX, tileZ, x, z, 0, 0);
                                        addLightingVertex(tileX, tileZ, x, z, terrain.tileSize * 1116828311, 0);
                                        addLightingVertex(tileX, tileZ, x, z, 0, terrain.tileSize * 1116828311);
                                    } else if (tileType == 2) {
                                        addLightingVertex(tileX, tileZ, x, z, terrain.tileSize * 1116828311, 0);
                                        addLightingVertex(tileX, tileZ, x, z, terrain.tileSize * 1116828311, terrain.tileSize * 1116828311);
                                        addLightingVertex(tileX, tileZ, x, z, 0, 0);
                                    } else if (tileType == 5) {
                                        addLightingVertex(tileX, tileZ, x, z, terrain.tileSize * 1116828311, terrain.tileSize * 1116828311);
                                        addLightingVertex(tileX, tileZ, x, z, 0, terrain.tileSize * 1116828311);
                                        addLightingVertex(tileX, tileZ, x, z, terrain.tileSize * 1116828311, 0);
                                    } else if (tileType == 4) {
                                        addLightingVertex(tileX, tileZ, x, z, 0, terrain.tileSize * 1116828311);
                                        addLightingVertex(tileX, tileZ, x, z, 0, 0);
                                        addLightingVertex(tileX, tileZ, x, z, terrain.tileSize * 1116828311, terrain.tileSize * 1116828311);
                                    }
                                }
                            }
                        }
                        // index and tileX advance for every column, including skipped ones, and
                        // tileZ advances for every row, so the local offsets stay aligned with the
                        // normal arrays.
                        index++;
                        tileX++;
                    }
                } else {
                    index = index + (maxX - minX + 1);
                }
                tileZ++;
            }
            
            // Upload buffers
            uploadBuffers();
        } else {
            // Without any lit triangle both buffers stay null, and submitVisibleRegion then draws
            // nothing.
            vertexBuffer = null;
            indexBuffer = null;
        }
        
        // Clear unused data
        vertexCache = null;
        normalZ = null;
        normalY = null;
        normalX = null;
    }
    
    /**
     * x and z are local offsets into the normal arrays, tileX and tileZ are terrain tile
     * coordinates, and ox, oz is the offset inside the tile from 0 to the tile-size product; each
     * call appends exactly one index, either reusing a cached vertex or lighting and writing a new
     * one.
     */
    void addLightingVertex(int x, int z, int tileX, int tileZ, int ox, int oz) {
        long key = -1L;
        // The world position is the tile coordinate shifted by the tile shift plus the in-tile
        // offset, and the height is sampled at that point.
        int worldX = ox + (tileX << terrain.tileShift * -825914069);
        int worldZ = oz + (tileZ << terrain.tileShift * -825914069);
        int worldY = terrain.sampleHeightByte(worldX, worldZ, (byte) -14);
        
        // Only cache vertices lying on tile edges
        if ((ox & 127) == 0 || (oz & 127) == 0) {
            // Attempt to use a cached value
            key = (worldZ & 0xffffL) << 16 | worldX & 0xffffL;
            // Only when ox or oz is a multiple of 128 is a vertex looked up, by a key with the low
            // 16 bits of worldZ above those of worldX; worldX 384 and worldZ 256 give 16777600,
            // and positions differing by 65536 share a key; ox=64, oz=64 does not qualify, so its
            // key stays -1.
            LinkedNode2 node = vertexCache.findNode(key);
            // On a hit only the stored index is appended; no vertex data is written and
            // vertexCount is unchanged.
            if (node != null) {
                Unsafe unsafe = context.memory;
                unsafe.putShort(context.bufferAddress + 2097152L + indexCount * 2,
                                ((VertexIndexNode) node).vertexIndex);
                indexCount++;
                return;
            }
        }
        
        // New vertex
        short vertexIndex = (short) vertexCount;
        // The new index is vertexCount cast to short, keeping its low 16 bits; it is cached only
        // when the key was computed above.
        if (key != -1L) {
            vertexCache.storeNode(new VertexIndexNode(vertexIndex), key);
        }
        
        // Calculate luminance
        float normalX;
        float normalY;
        float normalZ;
        // The four exact tile corners read the stored normal of that grid point; any other offset
        // is interpolated.
        if (ox == 0 && oz == 0) {
            normalX = this.normalX[x][z];
            normalY = this.normalY[x][z];
            normalZ = this.normalZ[x][z];
        } else if (ox == terrain.tileSize * 1116828311 && oz == 0) {
            normalX = this.normalX[x + 1][z];
            normalY = this.normalY[x + 1][z];
            normalZ = this.normalZ[x + 1][z];
        } else if (ox == terrain.tileSize * 1116828311 && oz == terrain.tileSize * 1116828311) {
            normalX = this.normalX[x + 1][z + 1];
            normalY = this.normalY[x + 1][z + 1];
            normalZ = this.normalZ[x + 1][z + 1];
        } else if (ox == 0 && oz == terrain.tileSize * 1116828311) {
            normalX = this.normalX[x][z + 1];
            normalY = this.normalY[x][z + 1];
            normalZ = this.normalZ[x][z + 1];
        } else {
            // sx and sz are the fractions across the tile; both columns are interpolated along z,
            // then the results along x; ox=T/2, oz=0 gives sz=0 and the average of the [x][z] and
            // [x+1][z] normals. The result is not rescaled, so its length can fall below 1 and dim
            // the vertex.
            float sx = (float)ox / (terrain.tileSize * 1116828311);
            float sz = (float)oz / (terrain.tileSize * 1116828311);
            float x0 = this.normalX[x][z];
            float y0 = this.normalY[x][z];
            float z0 = this.normalZ[x][z];
            float x1 = this.normalX[x+1][z];
            float y1 = this.normalY[x+1][z];
            float z1 = this.normalZ[x+1][z];
            x0 += (this.normalX[x][z+1] - x0) * sz;
            y0 += (this.normalY[x][z+1] - y0) * sz;
            z0 += (this.normalZ[x][z+1] - z0) * sz;
            x1 += (this.normalX[x+1][z+1] - x1) * sz;
            y1 += (this.normalY[x+1][z+1] - y1) * sz;
            z1 += (this.normalZ[x+1][z+1] - z1) * sz;
            normalX = x0 + (x1 - x0) * sx;
            normalY = y0 + (y1 - y0) * sx;
            normalZ = z0 + (z1 - z0) * sx;
        }
        // Vector from the vertex to the light, then scaled to unit length by the distance.
        float lx = light.getX((byte) 29) - worldX;
        float ly = light.getY(1701200476) - worldY;
        float lz = light.getZ(974100308) - worldZ;
        float dist = (float) Math.sqrt(lx * lx + ly * ly + lz * lz);
        float oneOverDist = 1.0F / dist;
        lx *= oneOverDist;
        ly *= oneOverDist;
        lz *= oneOverDist;
        // Attenuation is 1 - (d/width)^2, floored at zero: d = width/2 gives 0.75, and d >= width
        // gives 0.
        float attenuation = dist / light.getWidth(-979828325);
        attenuation = 1.0F - attenuation * attenuation;
        if (attenuation < 0.0F) {
            attenuation = 0.0F;
        }
        // The Lambert term is floored at zero, multiplied by the attenuation, doubled and capped
        // at 1; a dot of 0.5 with attenuation 0.75 gives 0.75, and 0.9 with 0.75 gives 1.35,
        // capped to 1.
        float intensity = lx * normalX + ly * normalY + lz * normalZ;
        if (intensity < 0.0F) {
            intensity = 0.0F;
        }
        intensity *= attenuation;
        intensity *= 2.0F;
        if (intensity > 1.0F) intensity = 1.0F;
        
        // The light's getHeight value is read as packed RGB with red in bits 16-23; 0xFF8040 at
        // intensity 0.75 gives red 191, green 96, blue 48.
        int color = light.getHeight(-1584489555);
        int red = (int) (intensity * (color >> 16 & 0xff));
        if (red > 255) red = 255;
        int green = (int) (intensity * (color >> 8 & 0xff));
        if (green > 255) green = 255;
        int blue = (int) (intensity * (color & 0xff));
        if (blue > 255) blue = 255;
        
        Unsafe unsafe = context.memory;
        // Each vertex takes 16 bytes: x, y, z floats at offsets 0, 4 and 8, colour bytes at 12-14
        // (blue first when colorOrder is 0, red first otherwise) and 0xFF at 15.
        unsafe.putFloat(context.bufferAddress + vertexCount * 16, worldX);
        unsafe.putFloat(context.bufferAddress + vertexCount * 16 + 4L, worldY);
        unsafe.putFloat(context.bufferAddress + vertexCount * 16 + 8L, worldZ);
        if (context.colorOrder == 0) {
            unsafe.putByte(context.bufferAddress + vertexCount * 16 + 12L, (byte) blue);
            unsafe.putByte(context.bufferAddress + vertexCount * 16 + 13L, (byte) green);
            unsafe.putByte(context.bufferAddress + vertexCount * 16 + 14L, (byte) red);
        } else {
            unsafe.putByte(context.bufferAddress + vertexCount * 16 + 12L, (byte) red);
            unsafe.putByte(context.bufferAddress + vertexCount * 16 + 13L, (byte) green);
            unsafe.putByte(context.bufferAddress + vertexCount * 16 + 14L, (byte) blue);
        }
        unsafe.putByte(context.bufferAddress + vertexCount * 16 + 15L, (byte) -1);
        vertexCount++;
        
        // The index goes to byte 2097152 + 2 * indexCount, right after the vertex region.
        unsafe.putShort(context.bufferAddress + 2097152L + indexCount * 2, vertexIndex);
        indexCount++;
    }
    
    /**
     * Creates buffers sized exactly to the counts and copies both scratch regions into them; it
     * must run while scratch memory still holds this mesh's data, and each call replaces the
     * buffer references with new ones.
     */
    void uploadBuffers() {
        indexBuffer = context.createIndexBuffer(false);
        indexBuffer.allocate(indexCount);
        vertexBuffer = context.createVertexBuffer(false);
        vertexBuffer.allocate(vertexCount * 16, 16);
        vertexBuffer.upload(0, vertexCount * 16, context.bufferAddress);
        indexBuffer.upload(0, indexCount * 2, context.bufferAddress + 2097152L);
    }
    
    /**
     * Passes straight through to uploadBuffers.
     */
    void uploadModelData() {
        uploadBuffers();
    }
    
    /**
     * Passes straight through to uploadBuffers.
     */
    void uploadIndexedGeometry() {
        uploadBuffers();
    }
    
    /**
     * Passes straight through to uploadBuffers.
     */
    void uploadGeometryBuffers() {
        uploadBuffers();
    }
    
    /**
     * The view is a square of tiles of side 2*radius+1 centred on (centerX, centerZ); adjacency is
     * indexed [x-centerX+radius][z-centerZ+radius] and must be at least that size. Nothing happens
     * without an index buffer or when the square misses the lit rectangle.
     */
    void submitVisibleRegion(RenderStateBase render, int centerX, int centerZ, int radius, 
                             boolean[][] adjacency, boolean checkAdjacency) {
        if (indexBuffer != null && minX <= centerX + radius && maxX >= centerX - radius && 
            minZ <= centerZ + radius && maxZ >= centerZ - radius) {
            // The first flagged tile lying in both areas draws the whole prebuilt mesh once and
            // returns; with centerX 10 and radius 2, tile 9 reads adjacency column 1.
            if (checkAdjacency) {
                for (int x = minX; x <= maxX; x++) {
                    if (x - centerX >= -radius && x - centerX <= radius) {
                        for (int z = minZ; z <= maxZ; z++) {
                            if (z - centerZ >= -radius && z - centerZ <= radius && 
                                adjacency[x - centerX + radius][z - centerZ + radius]) {
                                submitDrawCall(render, indexBuffer, indexCount / 3);
                                return;
                            }
                        }
                    }
                }
            } else {
                // Otherwise the terrain's own per-tile index lists for the flagged tiles are
                // gathered into the scratch buffer; offset is the row-major tile index and
                // advances for every column so it tracks x.
                int triangleCount = 0;
                ByteBuffer buffer = context.scratchBuffer;
                buffer.clear();
                for (int z = minZ; z <= maxZ; z++) {
                    if (z - centerZ >= -radius && z - centerZ <= radius) {
                        int offset = z * (terrain.sizeX * 850950353) + minX;
                        for (int x = minX; x <= maxX; x++) {
                            if (x - centerX >= -radius && x - centerX <= radius && 
                                adjacency[x - centerX + radius][z - centerZ + radius]) {
                                short[] triangles = terrain.tileIndices[offset];
                                if (triangles != null) {
                                    for (int j = 0; j < triangles.length; j++) {
                                        buffer.putShort(triangles[j]);
                                        triangleCount++;
                                    }
                                }
                            }
                            offset++;
                        }
                    }
                }
                // Draws only when something was gathered; the buffer holds byteSize/2 shorts, and
                // the count divided by 3 gives triangles, so 12 shorts make 4; these terrain
                // indices are bound against this mesh's vertex buffer.
                if (buffer.position() != 0 && triangleCount != 0) {
                    int byteSize = buffer.position();
                    IndexBuffer indices = context.getIndexBuffer(byteSize / 2);
                    indices.upload(0, byteSize, context.bufferAddress);
                    submitDrawCall(render, indices, triangleCount / 3);
                }
            }
        }
    }
    
    /**
     * Passes straight through to submitVisibleRegion.
     */
    void submitVisibleMasked(RenderStateBase render, int centerX, int centerZ, int radius,
                            boolean[][] adjacency, boolean checkAdjacency) {
        submitVisibleRegion(render, centerX, centerZ, radius, adjacency, checkAdjacency);
    }
    
    /**
     * The render state is filled from this mesh's own vertexCount, colour shader and vertex buffer,
     * the given indices and triangleCount, with the light scale applied uniformly on all axes.
     */
    void submitDrawCall(RenderStateBase render, IndexBuffer indices, int triangleCount) {
        // vertexCount goes into viewportY and triangleCount into viewportHeight, with viewportX
        // and viewportWidth set to 0; the vertex buffer is bound to slot 0 with the
        // position-colour layout and the given indices, and blend mode 0 is set.
        render.viewportX = 0;
        render.viewportY = vertexCount;
        render.viewportWidth = 0;
        render.viewportHeight = triangleCount;
        render.shader = context.colorShader;
        float scale = light.getScale(1759982294);
        render.scaleVector.set(scale, scale, scale);
        context.setVertexBuffer(0, vertexBuffer);
        context.setVertexLayout(context.positionColorLayout);
        context.setIndexBuffer(indices);
        render.setBlendMode(0);
    }
    
    /**
     * Repeats submitDrawCall field for field.
     */
    void submitDrawWithBuffers(RenderStateBase render, IndexBuffer indices, int triangleCount) {
        render.viewportX = 0;
        render.viewportY = vertexCount;
        render.viewportWidth = 0;
        render.viewportHeight = triangleCount;
        render.shader = context.colorShader;
        float scale = light.getScale(1225391296);
        render.scaleVector.set(scale, scale, scale);
        context.setVertexBuffer(0, vertexBuffer);
        context.setVertexLayout(context.positionColorLayout);
        context.setIndexBuffer(indices);
        render.setBlendMode(0);
    }
    
    /**
     * Repeats submitDrawCall field for field.
     */
    void submitDrawIndexed(RenderStateBase render, IndexBuffer indices, int triangleCount) {
        render.viewportX = 0;
        render.viewportY = vertexCount;
        render.viewportWidth = 0;
        render.viewportHeight = triangleCount;
        render.shader = context.colorShader;
        float scale = light.getScale(1005574147);
        render.scaleVector.set(scale, scale, scale);
        context.setVertexBuffer(0, vertexBuffer);
        context.setVertexLayout(context.positionColorLayout);
        context.setIndexBuffer(indices);
        render.setBlendMode(0);
    }
    
    /**
     * Repeats submitDrawCall field for field.
     */
    void submitDrawFromRegion(RenderStateBase render, IndexBuffer indices, int triangleCount) {
        render.viewportX = 0;
        render.viewportY = vertexCount;
        render.viewportWidth = 0;
        render.viewportHeight = triangleCount;
        render.shader = context.colorShader;
        float scale = light.getScale(935269497);
        render.scaleVector.set(scale, scale, scale);
        context.setVertexBuffer(0, vertexBuffer);
        context.setVertexLayout(context.positionColorLayout);
        context.setIndexBuffer(indices);
        render.setBlendMode(0);
    }

    /**
     * Follows addLightingVertex step for step, differing only in the extra argument values passed
     * to the height sampler and the light getters, so it too needs the cache and normal arrays
     * alive.
     */
    void addLightingVertexAtCorner(int x, int z, int tileX, int tileZ, int ox, int oz) {
        long key = -1L;
        int worldX = ox + (tileX << terrain.tileShift * -825914069);
        int worldZ = oz + (tileZ << terrain.tileShift * -825914069);
        int worldY = terrain.sampleHeightByte(worldX, worldZ, (byte) -64);
        
        // Only cache vertices lying on tile edges
        if ((ox & 127) == 0 || (oz & 127) == 0) {
            // Attempt to use a cached value
            key = (worldZ & 0xffffL) << 16 | worldX & 0xffffL;
            LinkedNode2 node = vertexCache.findNode(key);
            if (node != null) {
                Unsafe unsafe = context.memory;
                unsafe.putShort(context.bufferAddress + 2097152L + indexCount * 2,
                                ((VertexIndexNode) node).vertexIndex);
                indexCount++;
                return;
            }
        }
        
        // New vertex
        short vertexIndex = (short) vertexCount;
        if (key != -1L) {
            vertexCache.storeNode(new VertexIndexNode(vertexIndex), key);
        }
        
        // Calculate luminance
        float normalX;
        float normalY;
        float normalZ;
        if (ox == 0 && oz == 0) {
            normalX = this.normalX[x][z];
            normalY = this.normalY[x][z];
            normalZ = this.normalZ[x][z];
        } else if (ox == terrain.tileSize * 1116828311 && oz == 0) {
            normalX = this.normalX[x + 1][z];
            normalY = this.normalY[x + 1][z];
            normalZ = this.normalZ[x + 1][z];
        } else if (ox == terrain.tileSize * 1116828311 && oz == terrain.tileSize * 1116828311) {
            normalX = this.normalX[x + 1][z + 1];
            normalY = this.normalY[x + 1][z + 1];
            normalZ = this.normalZ[x + 1][z + 1];
        } else if (ox == 0 && oz == terrain.tileSize * 1116828311) {
            normalX = this.normalX[x][z + 1];
            normalY = this.normalY[x][z + 1];
            normalZ = this.normalZ[x][z + 1];
        } else {
            float sx = (float)ox / (terrain.tileSize * 1116828311);
            float sz = (float)oz / (terrain.tileSize * 1116828311);
            float x0 = this.normalX[x][z];
            float y0 = this.normalY[x][z];
            float z0 = this.normalZ[x][z];
            float x1 = this.normalX[x+1][z];
            float y1 = this.normalY[x+1][z];
            float z1 = this.normalZ[x+1][z];
            x0 += (this.normalX[x][z+1] - x0) * sz;
            y0 += (this.normalY[x][z+1] - y0) * sz;
            z0 += (this.normalZ[x][z+1] - z0) * sz;
            x1 += (this.normalX[x+1][z+1] - x1) * sz;
            y1 += (this.normalY[x+1][z+1] - y1) * sz;
            z1 += (this.normalZ[x+1][z+1] - z1) * sz;
            normalX = x0 + (x1 - x0) * sx;
            normalY = y0 + (y1 - y0) * sx;
            normalZ = z0 + (z1 - z0) * sx;
        }
        float lx = light.getX((byte) 87) - worldX;
        float ly = light.getY(335566708) - worldY;
        float lz = light.getZ(1849386264) - worldZ;
        float dist = (float) Math.sqrt(lx * lx + ly * ly + lz * lz);
        float oneOverDist = 1.0F / dist;
        lx *= oneOverDist;
        ly *= oneOverDist;
        lz *= oneOverDist;
        float attenuation = dist / light.getWidth(-1853784771);
        attenuation = 1.0F - attenuation * attenuation;
        if (attenuation < 0.0F) {
            attenuation = 0.0F;
        }
        float intensity = lx * normalX + ly * normalY + lz * normalZ;
        if (intensity < 0.0F) {
            intensity = 0.0F;
        }
        intensity *= attenuation;
        intensity *= 2.0F;
        if (intensity > 1.0F) intensity = 1.0F;
        
        int color = light.getHeight(-445479054);
        int red = (int) (intensity * (color >> 16 & 0xff));
        if (red > 255) red = 255;
        int green = (int) (intensity * (color >> 8 & 0xff));
        if (green > 255) green = 255;
        int blue = (int) (intensity * (color & 0xff));
        if (blue > 255) blue = 255;
        
        Unsafe unsafe = context.memory;
        unsafe.putFloat(context.bufferAddress + vertexCount * 16, worldX);
        unsafe.putFloat(context.bufferAddress + vertexCount * 16 + 4L, worldY);
        unsafe.putFloat(context.bufferAddress + vertexCount * 16 + 8L, worldZ);
        if (context.colorOrder == 0) {
            unsafe.putByte(context.bufferAddress + vertexCount * 16 + 12L, (byte) blue);
            unsafe.putByte(context.bufferAddress + vertexCount * 16 + 13L, (byte) green);
            unsafe.putByte(context.bufferAddress + vertexCount * 16 + 14L, (byte) red);
        } else {
            unsafe.putByte(context.bufferAddress + vertexCount * 16 + 12L, (byte) red);
            unsafe.putByte(context.bufferAddress + vertexCount * 16 + 13L, (byte) green);
            unsafe.putByte(context.bufferAddress + vertexCount * 16 + 14L, (byte) blue);
        }
        unsafe.putByte(context.bufferAddress + vertexCount * 16 + 15L, (byte) -1);
        vertexCount++;
        
        unsafe.putShort(context.bufferAddress + 2097152L + indexCount * 2, vertexIndex);
        indexCount++;
    }

    /**
     * Follows addLightingVertex step for step, differing only in the extra argument values passed
     * to the height sampler and the light getters, so it too needs the cache and normal arrays
     * alive.
     */
    void addLightingVertexAtEdge(int x, int z, int tileX, int tileZ, int ox, int oz) {
        long key = -1L;
        int worldX = ox + (tileX << terrain.tileShift * -825914069);
        int worldZ = oz + (tileZ << terrain.tileShift * -825914069);
        int worldY = terrain.sampleHeightByte(worldX, worldZ, (byte) -25);
        
        // Only cache vertices lying on tile edges
        if ((ox & 127) == 0 || (oz & 127) == 0) {
            // Attempt to use a cached value
            key = (worldZ & 0xffffL) << 16 | worldX & 0xffffL;
            LinkedNode2 node = vertexCache.findNode(key);
            if (node != null) {
                Unsafe unsafe = context.memory;
                unsafe.putShort(context.bufferAddress + 2097152L + indexCount * 2,
                                ((VertexIndexNode) node).vertexIndex);
                indexCount++;
                return;
            }
        }
        
        // New vertex
        short vertexIndex = (short) vertexCount;
        if (key != -1L) {
            vertexCache.storeNode(new VertexIndexNode(vertexIndex), key);
        }
        
        // Calculate luminance
        float normalX;
        float normalY;
        float normalZ;
        if (ox == 0 && oz == 0) {
            normalX = this.normalX[x][z];
            normalY = this.normalY[x][z];
            normalZ = this.normalZ[x][z];
        } else if (ox == terrain.tileSize * 1116828311 && oz == 0) {
            normalX = this.normalX[x + 1][z];
            normalY = this.normalY[x + 1][z];
            normalZ = this.normalZ[x + 1][z];
        } else if (ox == terrain.tileSize * 1116828311 && oz == terrain.tileSize * 1116828311) {
            normalX = this.normalX[x + 1][z + 1];
            normalY = this.normalY[x + 1][z + 1];
            normalZ = this.normalZ[x + 1][z + 1];
        } else if (ox == 0 && oz == terrain.tileSize * 1116828311) {
            normalX = this.normalX[x][z + 1];
            normalY = this.normalY[x][z + 1];
            normalZ = this.normalZ[x][z + 1];
        } else {
            float sx = (float)ox / (terrain.tileSize * 1116828311);
            float sz = (float)oz / (terrain.tileSize * 1116828311);
            float x0 = this.normalX[x][z];
            float y0 = this.normalY[x][z];
            float z0 = this.normalZ[x][z];
            float x1 = this.normalX[x+1][z];
            float y1 = this.normalY[x+1][z];
            float z1 = this.normalZ[x+1][z];
            x0 += (this.normalX[x][z+1] - x0) * sz;
            y0 += (this.normalY[x][z+1] - y0) * sz;
            z0 += (this.normalZ[x][z+1] - z0) * sz;
            x1 += (this.normalX[x+1][z+1] - x1) * sz;
            y1 += (this.normalY[x+1][z+1] - y1) * sz;
            z1 += (this.normalZ[x+1][z+1] - z1) * sz;
            normalX = x0 + (x1 - x0) * sx;
            normalY = y0 + (y1 - y0) * sx;
            normalZ = z0 + (z1 - z0) * sx;
        }
        float lx = light.getX((byte) 8) - worldX;
        float ly = light.getY(1389309438) - worldY;
        float lz = light.getZ(1749377046) - worldZ;
        float dist = (float) Math.sqrt(lx * lx + ly * ly + lz * lz);
        float oneOverDist = 1.0F / dist;
        lx *= oneOverDist;
        ly *= oneOverDist;
        lz *= oneOverDist;
        float attenuation = dist / light.getWidth(-888797953);
        attenuation = 1.0F - attenuation * attenuation;
        if (attenuation < 0.0F) {
            attenuation = 0.0F;
        }
        float intensity = lx * normalX + ly * normalY + lz * normalZ;
        if (intensity < 0.0F) {
            intensity = 0.0F;
        }
        intensity *= attenuation;
        intensity *= 2.0F;
        if (intensity > 1.0F) intensity = 1.0F;
        
        int color = light.getHeight(-1623288058);
        int red = (int) (intensity * (color >> 16 & 0xff));
        if (red > 255) red = 255;
        int green = (int) (intensity * (color >> 8 & 0xff));
        if (green > 255) green = 255;
        int blue = (int) (intensity * (color & 0xff));
        if (blue > 255) blue = 255;
        
        Unsafe unsafe = context.memory;
        unsafe.putFloat(context.bufferAddress + vertexCount * 16, worldX);
        unsafe.putFloat(context.bufferAddress + vertexCount * 16 + 4L, worldY);
        unsafe.putFloat(context.bufferAddress + vertexCount * 16 + 8L, worldZ);
        if (context.colorOrder == 0) {
            unsafe.putByte(context.bufferAddress + vertexCount * 16 + 12L, (byte) blue);
            unsafe.putByte(context.bufferAddress + vertexCount * 16 + 13L, (byte) green);
            unsafe.putByte(context.bufferAddress + vertexCount * 16 + 14L, (byte) red);
        } else {
            unsafe.putByte(context.bufferAddress + vertexCount * 16 + 12L, (byte) red);
            unsafe.putByte(context.bufferAddress + vertexCount * 16 + 13L, (byte) green);
            unsafe.putByte(context.bufferAddress + vertexCount * 16 + 14L, (byte) blue);
        }
        unsafe.putByte(context.bufferAddress + vertexCount * 16 + 15L, (byte) -1);
        vertexCount++;
        
        unsafe.putShort(context.bufferAddress + 2097152L + indexCount * 2, vertexIndex);
        indexCount++;
    }

}
