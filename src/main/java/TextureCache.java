/**
 * Turns texture definitions into 2D textures for a GlToolkit and keeps them in a NodeCache keyed
 * by each definition's cached hash. A load first checks the cache, then asks the matching ready
 * check whether the source data is available. Only then does it fetch pixels from the
 * TextureSource and create the texture. The ready check and the load both choose between float,
 * masked ARGB or plain int data, so the two must stay in step. The flush methods either clear the
 * cache or pass 5 to its expiry method.
 */
public class TextureCache {

    NodeCache nodeCache = new NodeCache(6291456, 256);
    TextureSource loader;
    GlToolkit host;

    TargetTexture2D loadTexture(ComponentDefinition textureDef, int targetSampleRate) {
        // The key is the hash alone, not the size, so a texture first built at one size is
        // returned for later requests at any other size.
        TargetTexture2D cached = (TargetTexture2D) nodeCache.get((textureDef.cachedHash * -1560548051));

        if (cached != null) {
            return cached;
        } else if (!canLoadTexture(textureDef, targetSampleRate)) {
            return null;
        }

        // -1 means the definition's own size, derived from lineCount.
        if (targetSampleRate == -1) {
            targetSampleRate = (textureDef.lineCount * 623084137);
        }

        TargetTexture2D newTexture;

        // The float path needs both the definition flag and host support. Without support, a
        // flagged definition falls through to the int branches.
        if (textureDef.isFlagged && host.supportsFloatTextures()) {
            float[] hdr = loader.getFloatColorsScaled((textureDef.cachedHash * -1560548051), 0.7F, targetSampleRate, targetSampleRate, false, 923642431);
            newTexture = new TargetTexture2D(host, 3553, IconCategory.FLOAT_RGBA, ClipboardMode.FLOAT, targetSampleRate, targetSampleRate, textureDef.mipmapped != 0, hdr, IconCategory.FLOAT_RGBA);
        } else {
            int[] rgb;

            // Plain colour ints are used unless the kind is non-default and isOtherType holds for
            // the type. That case fetches ARGB ints with the flag set to true, matching the
            // MASKED_DATA check in canLoadTexture.
            if (textureDef.kind == EnumId.DEFAULT || !StateKind.isOtherType(textureDef.type, (byte) 19)) {
                rgb = loader.getColorInts((textureDef.cachedHash * -1560548051), 0.7F, targetSampleRate, targetSampleRate, false, 1921580409);
            } else {
                rgb = loader.getArgbInts((textureDef.cachedHash * -1560548051), 0.7F, targetSampleRate, targetSampleRate, true, -438699449);
            }

            newTexture = new TargetTexture2D(host, 3553, targetSampleRate, targetSampleRate, textureDef.mipmapped != 0, rgb, 0, 0, false);
        }

        // Each flag is true only when its field equals exactly 1.
        newTexture.setWrap(textureDef.wrapU == 1, textureDef.wrapV == 1);
        // The recorded cost is the pixel count. For example, size 128 records 16384.
        nodeCache.putInternal(newTexture, (textureDef.cachedHash * -1560548051), (targetSampleRate * targetSampleRate), 941711651);

        return newTexture;
    }

    boolean canLoadTexture(ComponentDefinition textureDef, int targetSampleRate) {
        if (targetSampleRate == -1) {
            targetSampleRate = (textureDef.lineCount * 623084137);
        }

        if (textureDef.isFlagged && host.supportsFloatTextures()) {
            return loader.isSpriteReady((textureDef.cachedHash * -1560548051), MessageSender.FLOAT_DATA, 0.7F, targetSampleRate, targetSampleRate, false, 2106634291);
        } else if (textureDef.kind != EnumId.DEFAULT && StateKind.isOtherType(textureDef.type, (byte) -52)) {
            return loader.isSpriteReady((textureDef.cachedHash * -1560548051), MessageSender.MASKED_DATA, 0.7F, targetSampleRate, targetSampleRate, true, 2106634291);
        } else {
            return loader.isSpriteReady((textureDef.cachedHash * -1560548051), MessageSender.INT_DATA, 0.7F, targetSampleRate, targetSampleRate, false, 2106634291);
        }
    }

    void flushCacheA() {
        nodeCache.clearAll(-1259331072);
    }

    void flushCacheB() {
        nodeCache.clearAll(-705217653);
    }

    void flushCacheC() {
        // Passes 5 to expireStale instead of clearing everything, as flushCacheE also does.
        nodeCache.expireStale(5, -422303026);
    }

    void flushCacheD() {
        nodeCache.clearAll(638263242);
    }

    void flushCacheE() {
        nodeCache.expireStale(5, -1240470895);
    }

    TargetTexture2D loadTextureCached(ComponentDefinition textureDef, int targetSampleRate) {
        // Same steps as loadTexture, including the size-independent cache key.
        TargetTexture2D cached = (TargetTexture2D) nodeCache.get((textureDef.cachedHash * -1560548051));

        if (cached != null) {
            return cached;
        } else if (!canLoadTexture(textureDef, targetSampleRate)) {
            return null;
        }

        if (targetSampleRate == -1) {
            targetSampleRate = (textureDef.lineCount * 623084137);
        }

        TargetTexture2D newTexture;

        if (textureDef.isFlagged && host.supportsFloatTextures()) {
            float[] hdr = loader.getFloatColorsScaled((textureDef.cachedHash * -1560548051), 0.7F, targetSampleRate, targetSampleRate, false, 2120082261);
            newTexture = new TargetTexture2D(host, 3553, IconCategory.FLOAT_RGBA, ClipboardMode.FLOAT, targetSampleRate, targetSampleRate, textureDef.mipmapped != 0, hdr, IconCategory.FLOAT_RGBA);
        } else {
            int[] rgb;

            if (textureDef.kind == EnumId.DEFAULT || !StateKind.isOtherType(textureDef.type, (byte) -120)) {
                rgb = loader.getColorInts((textureDef.cachedHash * -1560548051), 0.7F, targetSampleRate, targetSampleRate, false, 1133351883);
            } else {
                rgb = loader.getArgbInts((textureDef.cachedHash * -1560548051), 0.7F, targetSampleRate, targetSampleRate, true, -438699449);
            }

            newTexture = new TargetTexture2D(host, 3553, targetSampleRate, targetSampleRate, textureDef.mipmapped != 0, rgb, 0, 0, false);
        }

        newTexture.setWrap(textureDef.wrapU == 1, textureDef.wrapV == 1);
        nodeCache.putInternal(newTexture, (textureDef.cachedHash * -1560548051), (targetSampleRate * targetSampleRate), 941711651);

        return newTexture;
    }

    boolean isTextureReady(ComponentDefinition textureDef, int targetSampleRate) {
        // Mirrors canLoadTexture branch for branch, so it reports the same readiness for the same
        // arguments.
        if (targetSampleRate == -1) {
            targetSampleRate = (textureDef.lineCount * 623084137);
        }

        if (textureDef.isFlagged && host.supportsFloatTextures()) {
            return loader.isSpriteReady((textureDef.cachedHash * -1560548051), MessageSender.FLOAT_DATA, 0.7F, targetSampleRate, targetSampleRate, false, 2106634291);
        } else if (textureDef.kind != EnumId.DEFAULT && StateKind.isOtherType(textureDef.type, (byte) 84)) {
            return loader.isSpriteReady((textureDef.cachedHash * -1560548051), MessageSender.MASKED_DATA, 0.7F, targetSampleRate, targetSampleRate, true, 2106634291);
        } else {
            return loader.isSpriteReady((textureDef.cachedHash * -1560548051), MessageSender.INT_DATA, 0.7F, targetSampleRate, targetSampleRate, false, 2106634291);
        }
    }

    TargetTexture2D getTextureA(ComponentDefinition textureDef) {
        // Passing the definition's own size gives the same result as passing -1, since loadTexture
        // resolves -1 to that size.
        return loadTexture(textureDef, (textureDef.lineCount * 623084137));
    }

    TargetTexture2D getTextureB(ComponentDefinition textureDef) {
        return loadTexture(textureDef, (textureDef.lineCount * 623084137));
    }

    TargetTexture2D getTextureC(ComponentDefinition textureDef) {
        return loadTexture(textureDef, (textureDef.lineCount * 623084137));
    }

    TargetTexture2D getTextureD(ComponentDefinition textureDef) {
        return loadTexture(textureDef, (textureDef.lineCount * 623084137));
    }

    TextureCache(GlToolkit host, TextureSource loader) {
        this.host = host;
        this.loader = loader;
    }
}
