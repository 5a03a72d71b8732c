/*
 * Supplies texture pixels by reading image bytes for an id from the sprite archive and decoding
 * them with ImageIO into packed ARGB ints. Some callers also take a second image with the same id
 * from the alpha archive, when it holds one, and turn the pair into four floats per pixel with RGB
 * brightened by the alpha image. The readiness checks pass only when the sprite entry is loaded
 * and, if the alpha archive has the id, that entry is loaded too. Nothing is cached: each request
 * decodes again, and the cache hooks do nothing. Two static helpers reset a shared image cache and
 * keep each tile's object list sorted by value.
 */
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

public class ImageArchiveLoader
        implements TextureSource {

    /**
     * Optional per-id second image; contains is checked before any read, so ids without one are
     * allowed.
     */
    Archive alphaArchive;

    Archive spriteArchive;

    public static AbstractRasterizer rasterizer;

    @Override
    public boolean isSpriteReady(int id, MessageSender sender, float f, int i, int j, boolean flag, int dummy) {
        // If the alpha archive holds the id, its load state seeds the result; the &= then also
        // requires the sprite entry, so either one unloaded gives false.
        boolean ready = true;
        if (alphaArchive.contains(id, 947966954)) {
            ready = alphaArchive.isLoaded(id, (byte) 76);
        }

        ready &= spriteArchive.isLoaded(id, (byte) 92);
        return ready;
    }

    /**
     * Black is used as a transparent key: a pixel with any non-zero RGB becomes fully opaque, and
     * a pure black pixel loses its alpha. For example 0x00102030 becomes 0xFF102030, and
     * 0x80000000 becomes 0x00000000.
     */
    int[] getArgbPixels(int id) {
        int[] colors = decodeColorPixels(id, 1626696216);
        if (colors == null) {
            return null;
        } else {
            for (int i = 0; i < colors.length; i++) {
                if ((colors[i] & 0xffffff) != 0) {
                    colors[i] |= 0xff000000;
                } else {
                    colors[i] &= 0xffffff;
                }
            }

            return colors;
        }
    }

    /**
     * Same black-keying as getArgbPixels; the dummy argument is not read.
     */
    int[] getArgbPixelsLoaded(int id, int dummy) {
        int[] colors = decodeColorPixels(id, 1556704078);
        if (colors == null) {
            return null;
        } else {
            for (int i = 0; i < colors.length; i++) {
                if ((colors[i] & 0xffffff) != 0) {
                    colors[i] |= 0xff000000;
                } else {
                    colors[i] &= 0xffffff;
                }
            }

            return colors;
        }
    }

    /**
     * Returns null both when the archive has no bytes for the id and when decoding fails, so
     * callers cannot tell the two cases apart.
     */
    int[] decodeColorPixels(int id, int dummy) {
        byte[] data = spriteArchive.getData(id, 2028895127);
        if (data == null) {
            return null;
        }
        try {
            int[] pixels = this.decodeImagePixels(data, -1583105286);
            return pixels;
        } catch (IOException ioexception) {
            return null;
        }
    }

    float[] getFloatPixels(int id, int dummy) {
        int[] pixels = decodeColorPixels(id, 2122037432);
        if (pixels == null) {
            return null;
        }

        int[] alpha = null;
        // Without an alpha entry, or when it fails to decode, the alpha array falls back to zeros
        // further down.
        if (alphaArchive.contains(id, 947966954)) {
            byte[] alphaData = alphaArchive.getData(id, 2028895127);
            if (alphaData != null) {
                try {
                    alpha = this.decodeImagePixels(alphaData, -1917391767);

                    for (int i = 0; i < alpha.length; i++) {
                        // Keeps the low 12 bits of each decoded pixel. A grey level of 0x80
                        // decodes as 0xFF808080 and becomes 0x080, which is 128.
                        alpha[i] &= 0xfff;
                    }
                } catch (IOException ioexception) {
                }
            }
        }

        if (alpha == null) {
            // Zeros make the factor exactly 1.0, leaving the colours unscaled. The alpha image
            // must have at least as many pixels as the colour image, or the loop below throws on
            // indexing.
            alpha = new int[pixels.length];
        }

        float[] result = new float[pixels.length * 4];
        int idx = 0;

        for (int i = 0; i < pixels.length; i++) {
            int color = pixels[i];

            // The unsigned shift keeps alpha in 0 to 255 even when the top bit is set.
            int a = color >>> 24;
            int r = (color & 0xff0000) >> 16;
            int g = (color & 0xff00) >> 8;
            int b = color & 0xff;

            // The factor runs from 1.0 up to about 31.99. For alpha 128 it is 1 + 128 * 31 / 4096
            // = 1.96875, so a red of 255 comes out as 1.96875, which means channel values can
            // exceed 1.0 while alpha stays in 0 to 1.
            float func = 1.0F + (float) alpha[i] * 31.0F / 4096.0F;

            result[idx++] = (float) r * func / 255.0F;
            result[idx++] = (float) g * func / 255.0F;
            result[idx++] = (float) b * func / 255.0F;
            result[idx++] = (float) a / 255.0F;
        }

        return result;
    }

    @Override
    public void evictEntry(int id) {
    }

    @Override
    public float[] getFloatColorsScaled(int id, float f, int i, int j, boolean flag, int dummy) {
        // The float overrides ignore every argument except id and all return getFloatPixels.
        return this.getFloatPixels(id, 304317865);
    }

    @Override
    public float[] getFloatColors(int id, float f, int i, int j, boolean flag) {
        return this.getFloatPixels(id, 500746895);
    }

    @Override
    public float[] getFloatColorsBoosted(int id, float f, int i, int j, boolean flag) {
        return this.getFloatPixels(id, 642772689);
    }

    int[] decodeImagePixels(byte[] data, int dummy) throws IOException {
        // ImageIO.read returns null for bytes that no installed reader recognises, and that case
        // is turned into an IOException.
        BufferedImage bufferedimage = ImageIO.read(new ByteArrayInputStream(data));
        if (bufferedimage == null) {
            throw new IOException("Unrecognised image data");
        }
        // Types 10 (TYPE_BYTE_GRAY) and 0 (TYPE_CUSTOM) are unpacked by hand; every other type is
        // converted by getRGB to default ARGB ints.
        if (bufferedimage.getType() != 10 && bufferedimage.getType() != 0) {
            return bufferedimage.getRGB(0, 0, bufferedimage.getWidth(), bufferedimage.getHeight(), null, 0, bufferedimage.getWidth());
        }
        int[] raster = null;
        raster = bufferedimage.getRaster().getPixels(0, 0, bufferedimage.getWidth(), bufferedimage.getHeight(), raster);
        int[] pixels = new int[bufferedimage.getWidth() * bufferedimage.getHeight()];
        if (bufferedimage.getType() == 10) {
            for (int i = 0; i < pixels.length; i++) {
                // Grey: the single sample is copied into R, G and B with full alpha, so a sample
                // of 0x40 gives 0xFF404040.
                pixels[i] = 0xff000000 + ((raster[i] << 8) + (raster[i] << 16) + raster[i]);
            }

            return pixels;
        } else {
            for (int i = 0; i < pixels.length; i++) {
                // Custom images are read as two samples per pixel, grey then alpha: grey 0x40 with
                // alpha 0x80 gives 0x80404040.
                int index = i * 2;
                pixels[i] = (raster[index] << 16) + (raster[index] << 8) + ((raster[1 + index] << 24) + raster[index]);
            }

            return pixels;
        }
    }

    @Override
    public boolean isSpriteReadyNoScale(int id, MessageSender sender, float f, int i, int j, boolean flag) {
        boolean ready = true;
        // Same readiness rule as isSpriteReady; only the tag bytes differ.
        if (alphaArchive.contains(id, 947966954)) {
            ready = alphaArchive.isLoaded(id, (byte) 18);
        }

        ready &= spriteArchive.isLoaded(id, (byte) 104);
        return ready;
    }

    @Override
    public boolean isSpriteReadyFlagged(int id, MessageSender sender, float f, int i, int j, boolean flag) {
        boolean ready = true;
        // Same readiness rule as isSpriteReady.
        if (alphaArchive.contains(id, 947966954)) {
            ready = alphaArchive.isLoaded(id, (byte) 111);
        }

        ready &= spriteArchive.isLoaded(id, (byte) 13);
        return ready;
    }

    /**
     * Decodes the sprite bytes with no black-keying and returns null on missing or undecodable
     * data, the same as decodeColorPixels.
     */
    int[] loadRawPixels(int id) {
        byte[] data = spriteArchive.getData(id, 2028895127);
        if (data == null) {
            return null;
        }
        try {
            int[] pixels = this.decodeImagePixels(data, -2124676368);

            return pixels;
        } catch (IOException ioexception) {
            return null;
        }
    }

    /**
     * Applies the same black-to-transparent rule as getArgbPixels.
     */
    int[] getOpaqueColorPixels(int id) {
        int[] colors = decodeColorPixels(id, 903196105);
        if (colors == null) {
            return null;
        } else {
            for (int i = 0; i < colors.length; i++) {
                if ((colors[i] & 0xffffff) != 0) {
                    colors[i] |= 0xff000000;
                } else {
                    colors[i] &= 0xffffff;
                }
            }

            return colors;
        }
    }

    /**
     * Same body as loadRawPixels.
     */
    int[] loadRawPixelsB(int id) {
        byte[] data = spriteArchive.getData(id, 2028895127);
        if (data == null) {
            return null;
        }
        try {
            int[] pixels = this.decodeImagePixels(data, -1670867964);

            return pixels;
        } catch (IOException ioexception) {
            return null;
        }
    }

    /**
     * Same body as loadRawPixels.
     */
    int[] loadRawPixelsC(int id) {
        byte[] data = spriteArchive.getData(id, 2028895127);
        if (data == null) {
            return null;
        }
        try {
            int[] pixels = this.decodeImagePixels(data, -1828793767);

            return pixels;
        } catch (IOException ioexception) {
            return null;
        }
    }

    /**
     * Same body as loadRawPixels.
     */
    int[] loadRawPixelsD(int id) {
        byte[] data = spriteArchive.getData(id, 2028895127);
        if (data == null) {
            return null;
        }
        try {
            int[] pixels = this.decodeImagePixels(data, -1869125358);

            return pixels;
        } catch (IOException ioexception) {
            return null;
        }
    }

    /**
     * Computes exactly what getFloatPixels does: the same alpha lookup, the same zero fallback and
     * the same per-channel factor.
     */
    float[] getFloatPixelsBoosted(int id) {
        int[] pixels = decodeColorPixels(id, 1234822070);
        if (pixels == null) {
            return null;
        }

        int[] alpha = null;
        if (alphaArchive.contains(id, 947966954)) {
            byte[] alphaData = alphaArchive.getData(id, 2028895127);
            if (alphaData != null) {
                try {
                    alpha = this.decodeImagePixels(alphaData, -1364871287);

                    for (int i = 0; i < alpha.length; i++) {
                        alpha[i] &= 0xfff;
                    }
                } catch (IOException ioexception) {
                }
            }
        }

        if (alpha == null) {
            alpha = new int[pixels.length];
        }

        float[] result = new float[pixels.length * 4];
        int idx = 0;

        for (int i = 0; i < pixels.length; i++) {
            int color = pixels[i];

            int a = color >>> 24;
            int r = (color & 0xff0000) >> 16;
            int g = (color & 0xff00) >> 8;
            int b = color & 0xff;

            float func = 1.0F + (float) alpha[i] * 31.0F / 4096.0F;

            result[idx++] = (float) r * func / 255.0F;
            result[idx++] = (float) g * func / 255.0F;
            result[idx++] = (float) b * func / 255.0F;
            result[idx++] = (float) a / 255.0F;
        }

        return result;
    }

    @Override
    public int[] getColorInts(int id, float f, int i, int j, boolean flag, int dummy) {
        // Returns the decoded pixels unchanged, so black pixels keep whatever alpha the image gave
        // them.
        return decodeColorPixels(id, 291859623);
    }

    @Override
    public void flushPending() {
    }

    @Override
    public void trimCache() {
    }

    @Override
    public void releaseBuffers() {
    }

    /**
     * Cache size for decoded textures (64 in game, 256 while the world map is open). This source
     * decodes on every request and keeps no cache, like its trimCache, so there is nothing to size.
     */
    public void setCapacity(int size, int dummy) {
    }

    /**
     * Only forwards to setCapacity, which does nothing.
     */
    public void setup(int size, int dummy) {
        setCapacity(size, dummy);
    }

    /**
     * Also only forwards to setCapacity.
     */
    public void clear(int size, int dummy) {
        setCapacity(size, dummy);
    }

    @Override
    public int[] getArgbIntsC(int id, float f, int i, int j, boolean flag) {
        // The ARGB int overrides all go through the black-keyed path and ignore every argument but
        // id.
        return getArgbPixelsLoaded(id, -5790150);
    }

    @Override
    public int[] getArgbIntsB(int id, float f, int i, int j, boolean flag) {
        return getArgbPixelsLoaded(id, -511935297);
    }

    @Override
    public int[] getColorIntsRaw(int id, float f, int i, int j, boolean flag) {
        return decodeColorPixels(id, 1670952966);
    }

    /**
     * Neither archive is checked here, but the other methods dereference both, so both must be
     * non-null.
     */
    public ImageArchiveLoader(Archive spriteArchive, Archive alphaArchive) {
        this.spriteArchive = spriteArchive;
        this.alphaArchive = alphaArchive;
    }

    @Override
    public int[] getArgbInts(int id, float f, int i, int j, boolean flag, int dummy) {
        return getArgbPixelsLoaded(id, 8670192);
    }

    @Override
    public float[] getFloatColorsShaded(int id, float f, int i, int j, boolean flag) {
        return getFloatPixels(id, 1692137745);
    }

    /**
     * Decodes exactly as decodeImagePixels does, using the same type rules and channel packing.
     */
    int[] decodeImagePixelsCopy(byte[] data) throws IOException {
        BufferedImage bufferedimage = ImageIO.read(new ByteArrayInputStream(data));
        if (bufferedimage == null) {
            throw new IOException("Unrecognised image data");
        }
        if (bufferedimage.getType() != 10 && bufferedimage.getType() != 0) {
            return bufferedimage.getRGB(0, 0, bufferedimage.getWidth(), bufferedimage.getHeight(), null, 0, bufferedimage.getWidth());
        }
        int[] raster = null;
        raster = bufferedimage.getRaster().getPixels(0, 0, bufferedimage.getWidth(), bufferedimage.getHeight(), raster);
        int[] pixels = new int[bufferedimage.getWidth() * bufferedimage.getHeight()];
        if (bufferedimage.getType() == 10) {
            for (int i = 0; i < pixels.length; i++) {
                pixels[i] = 0xff000000 + ((raster[i] << 8) + (raster[i] << 16) + raster[i]);
            }

            return pixels;
        } else {
            for (int i = 0; i < pixels.length; i++) {
                int index = i * 2;
                pixels[i] = (raster[index] << 16) + (raster[index] << 8) + ((raster[1 + index] << 24) + raster[index]);
            }

            return pixels;
        }
    }

    public static void flushImageCache(int dummy) {
        // Resets the shared cache in ImageCacheHolder; this class's own methods do not read that
        // cache.
        ImageCacheHolder.cache.reset(-1790723577);
    }

    static void queueSceneObject(int plane, int x, int y, OffsetPair sceneObject,
                                  int dummy) {
        // Packs plane from bit 28, y from bit 14 and x into the low 14 bits: plane 1, y 3, x 5
        // give 268435456 + 49152 + 5 = 268484613. x and y must stay below 16384 or their bits
        // overlap.
        long key = plane << 28 | y << 14 | x;
        ObjectRecord bucket = (ObjectRecord) client.objectCache.get(key);

        if (bucket != null) {
            ItemDefinition definition = ObjectLoaderHolder.objectDefinitionLoader
                    .getDefinition(sceneObject.offsetX * -121699593, (byte) 63);

            // Value is the definition's base value; for stackable definitions it is multiplied by
            // one more than the node's decoded offsetY, so base 10 with offsetY 4 gives 50.
            int value = definition.baseValue * -1789595629;
            if (1 == definition.stackable * 1652950727) {
                value *= -396150095 * sceneObject.offsetY + 1;
            }

            // Insert before the first entry of lower value
            OffsetPair existing = (OffsetPair) bucket.objectNodes
                    .firstFromNext(1847609362);
            while (existing != null) {
                definition = ObjectLoaderHolder.objectDefinitionLoader
                        .getDefinition(-121699593 * existing.offsetX, (byte) 8);

                int otherValue = definition.baseValue * -1789595629;

                if (definition.stackable * 1652950727 == 1) {
                    otherValue *= 1 + existing.offsetY * -396150095;
                }

                // The comparison is strict, so an object equal in value goes after the existing
                // ties and earlier entries keep their place.
                if (value > otherValue) {
                    LinkedNodeList.insertBefore(sceneObject, existing);
                    return;
                }

                existing = (OffsetPair) bucket.objectNodes
                        .stepCursorNext(-1267338890);
            }

            // No lower-valued entry was found, so the object goes at the end.
            bucket.objectNodes.addLast(sceneObject, -2146589092);
        } else {
            // An empty tile gets a new bucket, cached under the packed key before the object is
            // added.
            bucket = new ObjectRecord();
            client.objectCache.put(bucket, key);
            bucket.objectNodes.addLast(sceneObject, -1837118572);
        }
    }
}
