/**
 * Builds hardware textures for component definitions and caches them in a NodeCache, keyed by the
 * requested size and the component's hash and charged by texel count. A load first tries the
 * cache. On a miss it asks the TextureSource whether the needed pixel data is ready and returns
 * null if it is not. The readiness checks and the loads choose the data kind the same way: float
 * data when the component is flagged and the renderer reports hardware ready, masked ARGB ints
 * when the component's kind is not EnumId.DEFAULT and its type passes StateKind.isOtherType, and
 * plain ints otherwise.
 */
public class TextureCache3 {
   HardwareRenderer graphics;
   TextureSource textureSource;
   NodeCache cache = new NodeCache(6291456, 256);

   /**
    * Drops every cached texture; later loads rebuild them from the texture source.
    */
   void clearCache() {
      this.cache.clearAll(-683858320);
   }

   /**
    * Requests the component's default size from lineCount, so the cache key holds a resolved size
    * here and never -1.
    */
   Texture2D getTexture(ComponentDefinition component) {
      return this.loadTextureImpl(component, component.lineCount * 623084137);
   }

   /**
    * Tells whether the texture source holds the data that a load would fetch, using the same
    * three-way choice. A size of -1 stands for the component's default size.
    */
   boolean isReady(ComponentDefinition component, int size) {
      if(size == -1) {
         size = component.lineCount * 623084137;
      }

      // Every branch asks for a square size by size image with 0.7F, and only the masked branch
      // passes true.
      return component.isFlagged && this.graphics.isHardwareReady()?this.textureSource.isSpriteReady(component.cachedHash * -1560548051, MessageSender.FLOAT_DATA, 0.7F, size, size, false, 2106634291):(component.kind != EnumId.DEFAULT && StateKind.isOtherType(component.type, (byte)57)?this.textureSource.isSpriteReady(component.cachedHash * -1560548051, MessageSender.MASKED_DATA, 0.7F, size, size, true, 2106634291):this.textureSource.isSpriteReady(component.cachedHash * -1560548051, MessageSender.INT_DATA, 0.7F, size, size, false, 2106634291));
   }

   /**
    * Performs the same check as isReady; the three load methods call this one.
    */
   boolean isReadyAt(ComponentDefinition component, int size) {
      if(size == -1) {
         size = component.lineCount * 623084137;
      }

      return component.isFlagged && this.graphics.isHardwareReady()?this.textureSource.isSpriteReady(component.cachedHash * -1560548051, MessageSender.FLOAT_DATA, 0.7F, size, size, false, 2106634291):(component.kind != EnumId.DEFAULT && StateKind.isOtherType(component.type, (byte)19)?this.textureSource.isSpriteReady(component.cachedHash * -1560548051, MessageSender.MASKED_DATA, 0.7F, size, size, true, 2106634291):this.textureSource.isSpriteReady(component.cachedHash * -1560548051, MessageSender.INT_DATA, 0.7F, size, size, false, 2106634291));
   }

   /**
    * trimCache and shrinkCache make the same request, asking the cache to expire stale entries.
    */
   void trimCache() {
      this.cache.expireStale(5, -2089046824);
   }

   /**
    * Does the same as getTexture.
    */
   Texture2D getTextureCopy(ComponentDefinition component) {
      return this.loadTextureImpl(component, component.lineCount * 623084137);
   }

   TextureCache3(HardwareRenderer graphics, TextureSource textureSource) {
      this.graphics = graphics;
      this.textureSource = textureSource;
   }

   /**
    * Returns the cached texture for this component and size, or builds one once its data is ready.
    * While the data is still loading it returns null and caches nothing, so a later call retries.
    */
   Texture2D loadTexture(ComponentDefinition component, int size) {
      // The size is shifted up 16 bits and the hash ORed in: size 64 and hash 5 give 4194304 plus
      // 5, which is 4194309. The key is built before -1 is replaced, so a request with -1 is
      // cached under a key separate from the same texture requested by its explicit size.
      long key = (long)(size << 16) | (long)(component.cachedHash * -1560548051);
      Texture2D texture = (Texture2D)this.cache.get(key);
      if(texture != null) {
         return texture;
      } else if(!this.isReadyAt(component, size)) {
         return null;
      } else {
         if(size == -1) {
            size = component.lineCount * 623084137;
         }

         // This choice must match the one in isReadyAt; otherwise the check would test a different
         // data kind from the one fetched here.
         if(component.isFlagged && this.graphics.isHardwareReady()) {
            float[] floatPixels = this.textureSource.getFloatColorsScaled(component.cachedHash * -1560548051, 0.7F, size, size, false, 2128134705);
            texture = this.graphics.createFloatTexture(IconCategory.FLOAT_FORMAT, size, size, true, floatPixels);
         } else {
            int[] pixels;
            if(component.kind != EnumId.DEFAULT && StateKind.isOtherType(component.type, (byte)-44)) {
               pixels = this.textureSource.getArgbInts(component.cachedHash * -1560548051, 0.7F, size, size, true, -438699449);
            } else {
               pixels = this.textureSource.getColorInts(component.cachedHash * -1560548051, 0.7F, size, size, false, 1741682296);
            }

            texture = this.graphics.createIntTexture(size, size, true, pixels);
         }

         // Wrapping is enabled on an axis only when that axis's wrap field is exactly 1.
         texture.setWrap(component.wrapU == 1, component.wrapV == 1);
         // The cache is charged size * size, the texel count, so a texture of size 64 costs 4096.
         this.cache.putInternal(texture, key, size * size, 941711651);
         return texture;
      }
   }

   /**
    * Follows the same steps and gives the same results as loadTexture.
    */
   Texture2D loadTextureAlt(ComponentDefinition component, int size) {
      long key = (long)(size << 16) | (long)(component.cachedHash * -1560548051);
      Texture2D texture = (Texture2D)this.cache.get(key);
      if(texture != null) {
         return texture;
      } else if(!this.isReadyAt(component, size)) {
         return null;
      } else {
         if(size == -1) {
            size = component.lineCount * 623084137;
         }

         if(component.isFlagged && this.graphics.isHardwareReady()) {
            float[] floatPixels = this.textureSource.getFloatColorsScaled(component.cachedHash * -1560548051, 0.7F, size, size, false, 1566635547);
            texture = this.graphics.createFloatTexture(IconCategory.FLOAT_FORMAT, size, size, true, floatPixels);
         } else {
            int[] pixels;
            if(component.kind != EnumId.DEFAULT && StateKind.isOtherType(component.type, (byte)-60)) {
               pixels = this.textureSource.getArgbInts(component.cachedHash * -1560548051, 0.7F, size, size, true, -438699449);
            } else {
               pixels = this.textureSource.getColorInts(component.cachedHash * -1560548051, 0.7F, size, size, false, 1505169706);
            }

            texture = this.graphics.createIntTexture(size, size, true, pixels);
         }

         texture.setWrap(component.wrapU == 1, component.wrapV == 1);
         this.cache.putInternal(texture, key, size * size, 941711651);
         return texture;
      }
   }

   /**
    * Follows the same steps as loadTexture; getTexture and getTextureCopy both reach the cache
    * through this method.
    */
   Texture2D loadTextureImpl(ComponentDefinition component, int size) {
      long key = (long)(size << 16) | (long)(component.cachedHash * -1560548051);
      Texture2D texture = (Texture2D)this.cache.get(key);
      if(texture != null) {
         return texture;
      } else if(!this.isReadyAt(component, size)) {
         return null;
      } else {
         if(size == -1) {
            size = component.lineCount * 623084137;
         }

         if(component.isFlagged && this.graphics.isHardwareReady()) {
            float[] floatPixels = this.textureSource.getFloatColorsScaled(component.cachedHash * -1560548051, 0.7F, size, size, false, 1792589995);
            texture = this.graphics.createFloatTexture(IconCategory.FLOAT_FORMAT, size, size, true, floatPixels);
         } else {
            int[] pixels;
            if(component.kind != EnumId.DEFAULT && StateKind.isOtherType(component.type, (byte)-48)) {
               pixels = this.textureSource.getArgbInts(component.cachedHash * -1560548051, 0.7F, size, size, true, -438699449);
            } else {
               pixels = this.textureSource.getColorInts(component.cachedHash * -1560548051, 0.7F, size, size, false, 1033827420);
            }

            texture = this.graphics.createIntTexture(size, size, true, pixels);
         }

         texture.setWrap(component.wrapU == 1, component.wrapV == 1);
         this.cache.putInternal(texture, key, size * size, 941711651);
         return texture;
      }
   }

   /**
    * Performs the same check as isReady.
    */
   boolean isReadyCheck(ComponentDefinition component, int size) {
      if(size == -1) {
         size = component.lineCount * 623084137;
      }

      return component.isFlagged && this.graphics.isHardwareReady()?this.textureSource.isSpriteReady(component.cachedHash * -1560548051, MessageSender.FLOAT_DATA, 0.7F, size, size, false, 2106634291):(component.kind != EnumId.DEFAULT && StateKind.isOtherType(component.type, (byte)-12)?this.textureSource.isSpriteReady(component.cachedHash * -1560548051, MessageSender.MASKED_DATA, 0.7F, size, size, true, 2106634291):this.textureSource.isSpriteReady(component.cachedHash * -1560548051, MessageSender.INT_DATA, 0.7F, size, size, false, 2106634291));
   }

   /**
    * Does the same as trimCache.
    */
   void shrinkCache() {
      this.cache.expireStale(5, -1750401821);
   }
}
