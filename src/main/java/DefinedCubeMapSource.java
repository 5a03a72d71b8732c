/**
 * Builds a CubeMap for one texture id on the first successful request and returns that same object
 * afterwards. Both accessors run the same steps. They look up the definition through host.loop,
 * copy its six cube face ids, and check that each id is non-negative and ready in
 * host.textureSource. Then they fetch each face's ARGB ints and hand the six arrays to
 * host.createCubeMap. Any failed step returns null without caching, so a later call starts again
 * from the lookup.
 */
public class DefinedCubeMapSource extends CubeMapSource {

    DefinedCubeMapSource(D3DRenderer host, int textureId) {
        this.host = host;
        this.textureId = textureId;
    }

    @Override
    CubeMap getInputProvider() {
        if (cachedTexture == null) {
            TextureSource textureSource = host.textureSource;
            ComponentDefinition definition = host.loop.getDefinition(textureId, 2084154910);

            if (definition == null) {
                return null;
            }

            // cubeFaceIds needs at least six entries; a shorter array throws
            // ArrayIndexOutOfBoundsException in the copies below.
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

                if (!textureSource.isSpriteReady(faceIndices[i], MessageSender.MASKED_DATA, 1.0F, (definition.lineCount * 623084137), (definition.lineCount * 623084137), false, 2106634291)) {
                    return null;
                }
            }

            for (int i = 0; i < 6; i++) {
                faceData[i] = textureSource.getArgbInts(faceIndices[i], 1.0F, (definition.lineCount * 623084137), (definition.lineCount * 623084137), false, -438699449);

                // Each face must hold exactly size * size ints, where size is derived from
                // lineCount. A null face or one of the wrong length aborts the whole build.
                if (faceData[i] == null || faceData[i].length != (definition.lineCount * 623084137) * (definition.lineCount * 623084137)) {
                    return null;
                }
            }

            // Any non-zero mipmapped value counts as true. Only this successful path assigns
            // cachedTexture.
            cachedTexture = host.createCubeMap((definition.lineCount * 623084137), definition.mipmapped != 0, faceData);
        }

        return cachedTexture;
    }

    @Override
    CubeMap getOutputProvider() {
        // Repeats getInputProvider step for step and fills the same cachedTexture, so whichever
        // accessor succeeds first builds the map the other then returns.
        if (cachedTexture == null) {
            TextureSource textureSource = host.textureSource;
            ComponentDefinition def = host.loop.getDefinition(textureId, 1698490065);

            if (def == null) {
                return null;
            }

            if (def.cubeFaceIds == null) {
                return null;
            }

            faceIndices[0] = def.cubeFaceIds[0];
            faceIndices[1] = def.cubeFaceIds[1];
            faceIndices[2] = def.cubeFaceIds[2];
            faceIndices[3] = def.cubeFaceIds[3];
            faceIndices[4] = def.cubeFaceIds[4];
            faceIndices[5] = def.cubeFaceIds[5];

            for (int i = 0; i < 6; i++) {
                if (faceIndices[i] < 0) {
                    return null;
                }

                if (!textureSource.isSpriteReady(faceIndices[i], MessageSender.MASKED_DATA, 1.0F, (def.lineCount * 623084137), (def.lineCount * 623084137), false, 2106634291)) {
                    return null;
                }
            }

            for (int i = 0; i < 6; i++) {
                faceData[i] = textureSource.getArgbInts(faceIndices[i], 1.0F, (def.lineCount * 623084137), (def.lineCount * 623084137), false, -438699449);

                if (faceData[i] == null || faceData[i].length != (def.lineCount * 623084137) * (def.lineCount * 623084137)) {
                    return null;
                }
            }

            cachedTexture = host.createCubeMap((def.lineCount * 623084137), def.mipmapped != 0, faceData);
        }

        return cachedTexture;
    }

    CubeMap cachedTexture;
    /**
     * These static scratch arrays are shared by every instance, and each build overwrites them.
     * faceData keeps references to the last faces fetched.
     */
    static int[] faceIndices;

    D3DRenderer host;
    int textureId;

    static int[][] faceData;

    static {
        faceData = new int[6][];
        faceIndices = new int[6];
    }
}
