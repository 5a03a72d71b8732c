/**
 * Creates a CubeMapTexture for one texture id the first time either accessor succeeds and keeps
 * returning it afterwards. The definition comes from host.loop, and its six cube face ids are
 * checked for readiness in host.textureSource before any pixels are fetched. The six ARGB int
 * arrays then go to the CubeMapTexture constructor with RGBA and INT formats. Any of these makes
 * the call return null and leaves the cache empty for a retry: a null definition, a missing face
 * list, a negative id, an unready face or a wrongly sized face.
 */
public class DefinedGlCubeMapSource extends GlCubeMapSource {

    @Override
    CubeMapTexture getTextureAlt() {
        if (cachedTexture == null) {
            TextureSource textureSource = host.textureSource;
            ComponentDefinition definition = host.loop.getDefinition(textureId, 1937120109);

            if (definition == null) {
                return null;
            }

            // cubeFaceIds must hold at least six ids, or the copies below throw
            // ArrayIndexOutOfBoundsException.
            if (definition.cubeFaceIds == null) {
                return null;
            }

            faceIndices[0] = definition.cubeFaceIds[0];
            faceIndices[1] = definition.cubeFaceIds[1];
            faceIndices[2] = definition.cubeFaceIds[2];
            faceIndices[3] = definition.cubeFaceIds[3];
            faceIndices[4] = definition.cubeFaceIds[4];
            faceIndices[5] = definition.cubeFaceIds[5];

            // Every face must be loaded before any pixels are read
            for (int i = 0; i < 6; i++) {
                if (faceIndices[i] < 0) {
                    return null;
                }

                // The check uses the same 1.0F scale, size and false flag as the getArgbInts call
                // below.
                if (!textureSource.isSpriteReady(faceIndices[i], MessageSender.MASKED_DATA, 1.0F, (definition.lineCount * 623084137), (definition.lineCount * 623084137), false, 2106634291)) {
                    return null;
                }
            }

            for (int i = 0; i < 6; i++) {
                faceData[i] = textureSource.getArgbInts(faceIndices[i], 1.0F, (definition.lineCount * 623084137), (definition.lineCount * 623084137), false, -438699449);

                // A face whose derived size is 64 must come back as exactly 4096 ints. Anything
                // else, or null, aborts the build.
                if (faceData[i] == null || faceData[i].length != (definition.lineCount * 623084137) * (definition.lineCount * 623084137)) {
                    return null;
                }
            }

            // mipmapped counts as true for any non-zero value.
            cachedTexture = new CubeMapTexture(host, IconCategory.RGBA, ClipboardMode.INT, (definition.lineCount * 623084137), definition.mipmapped != 0, faceData);
        }

        return cachedTexture;
    }

    @Override
    CubeMapTexture getTexture() {
        if (cachedTexture == null) {
            TextureSource textureSource = host.textureSource;
            ComponentDefinition definition = host.loop.getDefinition(textureId, 2060244306);

            if (definition == null) {
                return null;
            }

            if (definition.cubeFaceIds == null) {
                return null;
            }

            faceIndices[0] = definition.cubeFaceIds[0];
            faceIndices[1] = definition.cubeFaceIds[1];
            faceIndices[2] = definition.cubeFaceIds[2];
            faceIndices[3] = definition.cubeFaceIds[3];
            faceIndices[4] = definition.cubeFaceIds[4];
            faceIndices[5] = definition.cubeFaceIds[5];

            for (int i = 0; i < 6; i++) {
                if (faceIndices[i] < 0) {
                    return null;
                }

                if (!textureSource.isSpriteReady(faceIndices[i], MessageSender.MASKED_DATA, 1.0F, (definition.lineCount * 623084137), (definition.lineCount * 623084137), false, 2106634291)) {
                    return null;
                }
            }

            for (int i = 0; i < 6; i++) {
                faceData[i] = textureSource.getArgbInts(faceIndices[i], 1.0F, (definition.lineCount * 623084137), (definition.lineCount * 623084137), false, -438699449);

                if (faceData[i] == null || faceData[i].length != (definition.lineCount * 623084137) * (definition.lineCount * 623084137)) {
                    return null;
                }
            }

            cachedTexture = new CubeMapTexture(host, IconCategory.RGBA, ClipboardMode.INT, (definition.lineCount * 623084137), definition.mipmapped != 0, faceData);
        }

        return cachedTexture;
    }

    CubeMapTexture cachedTexture;
    GlToolkit host;

    int textureId;
    /**
     * Static, so every instance writes its face ids and pixel arrays into the same two arrays
     * while building.
     */
    static int[] faceIndices;
    static int[][] faceData;

    static {
        faceIndices = new int[6];
        faceData = new int[6][];
    }

    DefinedGlCubeMapSource(GlToolkit host, int textureId) {
        this.host = host;
        this.textureId = textureId;
    }
}
