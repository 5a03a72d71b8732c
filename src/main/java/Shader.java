/**
 * Builds a named shader from a definition: an array of passes and two name-indexed tables of
 * parameter bindings, one for textures and one for samplers, each filled in the constructor
 * through the abstract factories createTexture and createPass. Most public setters forward one
 * value to the pass at the active index derived from activePassIndex, so that index must point
 * into passes before any of them is called. Lookup methods find passes by reference or by name,
 * and bindings by name or by position. The static helpers fill two shared HSL colour tables, read
 * or write a script state's int stack, refresh widget trees and start a world loader.
 */
public abstract class Shader {
   /**
    * Every setter and the active-index getters use this field multiplied by -1467948381, never the
    * raw value, so read it through getActivePassIndex or getActiveIndex.
    */
   protected int activePassIndex = 252190453;
   /**
    * Filled in the constructor, one pass per entry of definition.componentDefs and in that order;
    * the index lookups and the active index all count in this order.
    */
   Effect[] passes;
   /**
    * Texture bindings, filed both by position and by the definition's primaryText, so getTextureAt
    * and getTextureByName can both reach an entry.
    */
   NamedNodeTable textures;
   /**
    * Sampler bindings, kept the same way as textures but looked up without throwing when a name is
    * missing.
    */
   NamedNodeTable samplers;
   int textureCount;
   String name;
   /**
    * Static, so one hasher instance serves the texture and sampler tables of every shader.
    */
   static StringHasher nameHasher = new NameHasher();
   int samplerCount;
   public static IdentifiedType identifiedType;
   static ListItem[] spareEntries;

   /**
    * Compares with ==, not equals, so an equal but distinct Effect gives -1; with duplicate
    * references the first index in pass order wins.
    */
   public int indexOfPass(Effect pass) {
      for(int i = 0; i < this.passes.length; ++i) {
         if(pass == this.passes[i]) {
            return i;
         }
      }

      return -1;
   }

   public abstract void prepare();

   /**
    * Ignores activePassIndex and returns the first pass in array order whose isActive is true;
    * null when no pass is active or the array is empty.
    */
   public Effect findActivePass() {
      Effect[] candidates = this.passes;

      for(int i = 0; i < candidates.length; ++i) {
         Effect pass = candidates[i];
         if(pass.isActive()) {
            return pass;
         }
      }

      return null;
   }

   public String getName() {
      return this.name;
   }

   public String getNameFor(int unused) {
      return this.name;
   }

   abstract Effect createPass(HardwareRenderer material, ComponentDefinition2 shaderDef);

   /**
    * Returns the first pass whose name equals passName; passes with a null name are skipped.
    */
   public Effect getPassByName(String passName, int unused) throws PassNotFoundException {
      Effect[] candidates = this.passes;

      for(int i = 0; i < candidates.length; ++i) {
         Effect pass = candidates[i];
         String candidateName = pass.getName(-515859445);
         if(candidateName != null && candidateName.equals(passName)) {
            // The search stops at the first name match, so if that pass is inactive a later active
            // pass with the same name is never found and the caller gets PassNotFoundException.
            if(!pass.isActive()) {
               throw new PassNotFoundException(passName);
            }

            return pass;
         }
      }

      // Also reached when passes is empty, so a missing name and an empty shader fail the same
      // way.
      throw new PassNotFoundException(passName);
   }

   public final int getPassCount(int unused) {
      return this.passes.length;
   }

   public final Effect getPassAt(int index, int unused) {
      return this.passes[index];
   }

   public int indexOfPassChecked(Effect pass, byte unused) {
      for(int i = 0; i < this.passes.length; ++i) {
         if(pass == this.passes[i]) {
            return i;
         }
      }

      return -1;
   }

   /**
    * values.length is passed as the count, so the whole array is sent; a null array throws
    * NullPointerException here before the pass is reached.
    */
   public final void setActiveFloatArray(ShaderParameter binding, float[] values, short unused) {
      this.passes[-1467948381 * this.activePassIndex].applyVectorArrayAlt(binding, values, values.length);
   }

   public abstract boolean canActivatePass(Effect pass);

   /**
    * The only accessor here that tests for a negative index; the setters index passes directly, so
    * a negative or too large active index makes them throw ArrayIndexOutOfBoundsException.
    */
   public final Effect getActivePassOrNull(int unused) {
      return -1467948381 * this.activePassIndex >= 0?this.passes[-1467948381 * this.activePassIndex]:null;
   }

   public final int getActivePassIndex(byte unused) {
      return this.activePassIndex * -1467948381;
   }

   abstract ShaderParameter createTexture(TextureDefinition def);

   public final void setActiveFloat(ShaderParameter binding, float value, int unused) {
      this.passes[-1467948381 * this.activePassIndex].applyScale(binding, value);
   }

   public int getSamplerSlots(int unused) {
      return this.samplerCount * 1900007783;
   }

   public final void setActiveVector3(ShaderParameter binding, float x, float y, float z, int unused) {
      this.passes[-1467948381 * this.activePassIndex].applyVector3(binding, x, y, z);
   }

   public final void setActiveVector4(ShaderParameter binding, float r, float g, float b, float a, int unused) {
      this.passes[-1467948381 * this.activePassIndex].applyColor4(binding, r, g, b, a);
   }

   /**
    * Unpacks the vector's x, y and z and writes them by slot number instead of by ShaderParameter
    * binding.
    */
   public final void setActiveVector3At(int slot, Vector3 vector) {
      this.passes[this.activePassIndex * -1467948381].setVector3Indexed(slot, vector.x, vector.y, vector.z);
   }

   public final void setColour(ShaderParameter binding, Colour colour, int unused) {
      this.passes[this.activePassIndex * -1467948381].applyColor4(binding, colour.r, colour.g, colour.b, colour.a);
   }

   public final void setActiveMatrix(ShaderParameter binding, Matrix4 matrix) {
      this.passes[-1467948381 * this.activePassIndex].applyMatrixAlt(binding, matrix);
   }

   public final void setActiveScalar(ShaderParameter binding, float value) {
      this.passes[-1467948381 * this.activePassIndex].applyScale(binding, value);
   }

   void reset() {
   }

   public Effect findActivePassIndexed(int unused) {
      Effect[] candidates = this.passes;

      for(int i = 0; i < candidates.length; ++i) {
         Effect pass = candidates[i];
         if(pass.isActive()) {
            return pass;
         }
      }

      return null;
   }

   public final void setActiveBuffer(ShaderParameter binding, int unit, GpuResource resource, int unused) {
      this.passes[this.activePassIndex * -1467948381].bindCallbackTo(binding, unit, resource);
   }

   public final void setActiveVector3Slot(int slot, float x, float y, float z, int unused) {
      this.passes[-1467948381 * this.activePassIndex].setVector3Indexed(slot, x, y, z);
   }

   public final int countPasses() {
      return this.passes.length;
   }

   public final void setActiveVectorAt(int slot, Vector3 vector, int unused) {
      this.passes[this.activePassIndex * -1467948381].setVector3Indexed(slot, vector.x, vector.y, vector.z);
   }

   public final void setActiveFloatsAt(int slot, float[] values, int count, int unused) {
      this.passes[this.activePassIndex * -1467948381].setVectorArrayIndexedAlt(slot, values, count);
   }

   public final void setActiveTransform(ShaderParameter binding, Matrix4 matrix) {
      this.passes[-1467948381 * this.activePassIndex].applyMatrixAlt(binding, matrix);
   }

   public abstract void release();

   public final void setActiveMatrixAt(int slot, Matrix4 matrix, short unused) {
      this.passes[this.activePassIndex * -1467948381].setMatrixIndexedB(slot, matrix);
   }

   public final void setActiveBufferRange(int slot, int unit, GpuResource resource, int unused) {
      this.passes[this.activePassIndex * -1467948381].bindCallback(slot, unit, resource);
   }

   /**
    * A missing texture name throws BindingNotFoundException, unlike the sampler lookups, which
    * return null.
    */
   public ShaderParameter getTextureOrThrow(String id, int unused) throws BindingNotFoundException {
      ShaderParameter texNode = (ShaderParameter)this.textures.getNodeByName(id, 2061935058);
      if(texNode == null) {
         throw new BindingNotFoundException(id);
      } else {
         return texNode;
      }
   }

   public final void setActiveVector4At(int slot, float r, float g, float b, float a) {
      this.passes[-1467948381 * this.activePassIndex].setColor4Indexed(slot, r, g, b, a);
   }

   public ShaderParameter getTextureByName(String id) throws BindingNotFoundException {
      ShaderParameter texNode = (ShaderParameter)this.textures.getNodeByName(id, 1255157803);
      if(texNode == null) {
         throw new BindingNotFoundException(id);
      } else {
         return texNode;
      }
   }

   /**
    * Returns null for an unknown name instead of throwing, so callers must check the result.
    */
   public ShaderParameter getSamplerByName(String id, int unused) {
      return (ShaderParameter)this.samplers.getNodeByName(id, 1779931421);
   }

   public int getTextureCount(int unused) {
      return this.textureCount * 1790144415;
   }

   public ShaderParameter getTextureAt(int index, int unused) {
      return (ShaderParameter)this.textures.getNodeAt(index, (byte)97);
   }

   void onInit() {
   }

   public final void setActiveColorArgb(ShaderParameter binding, int argb, int unused) {
      // Masking with 255 after the arithmetic shift keeps the sign bit of a negative argb out of
      // each channel; for example 0x80FF0000 gives red 1.0, green 0.0, blue 0.0 and alpha 128/255,
      // about 0.502.
      float red = (float)(argb >> 16 & 255) / 255.0F;
      float green = (float)(argb >> 8 & 255) / 255.0F;
      float blue = (float)(argb & 255) / 255.0F;
      // Alpha comes from the top byte, so the packed order read here is alpha, red, green, blue
      // from high to low.
      float alpha = (float)(argb >> 24 & 255) / 255.0F;
      // Forwards to setActiveVector4, so the colour lands on the active pass through applyColor4.
      this.setActiveVector4(binding, red, green, blue, alpha, 500880515);
   }

   public ShaderParameter getTextureStrict(String id) throws BindingNotFoundException {
      ShaderParameter texNode = (ShaderParameter)this.textures.getNodeByName(id, 642183931);
      if(texNode == null) {
         throw new BindingNotFoundException(id);
      } else {
         return texNode;
      }
   }

   public abstract void bind();

   public abstract void unbind();

   public abstract boolean isReady();

   public String getDisplayName() {
      return this.name;
   }

   public String getLabel() {
      return this.name;
   }

   public final void setActiveMatrixIndexed(int slot, Matrix4 matrix, byte unused) {
      this.passes[this.activePassIndex * -1467948381].setMatrixIndexedAlt(slot, matrix);
   }

   public final void setActivePair(ShaderParameter binding, float x, float y, int unused) {
      this.passes[-1467948381 * this.activePassIndex].applyPair(binding, x, y);
   }

   abstract Effect createPassFromDef(HardwareRenderer material, ComponentDefinition2 shaderDef);

   public Effect getEffect(String passName, int unused) throws PassNotFoundException {
      Effect[] candidates = this.passes;

      for(int i = 0; i < candidates.length; ++i) {
         Effect pass = candidates[i];
         String candidateName = pass.getName(1734487892);
         if(candidateName != null && candidateName.equals(passName)) {
            if(!pass.isActive()) {
               throw new PassNotFoundException(passName);
            }

            return pass;
         }
      }

      throw new PassNotFoundException(passName);
   }

   public Effect getPassNamedChecked(String passName) throws PassNotFoundException {
      Effect[] candidates = this.passes;

      for(int i = 0; i < candidates.length; ++i) {
         Effect pass = candidates[i];
         String candidateName = pass.getName(1244210564);
         if(candidateName != null && candidateName.equals(passName)) {
            if(!pass.isActive()) {
               throw new PassNotFoundException(passName);
            }

            return pass;
         }
      }

      throw new PassNotFoundException(passName);
   }

   public final void setVector3(ShaderParameter binding, Vector3 vector, int arg3) {
      this.passes[this.activePassIndex * -1467948381].applyVector3(binding, vector.x, vector.y, vector.z);
   }

   public final void setActiveVectorSlot(int slot, Vector3 vector) {
      this.passes[this.activePassIndex * -1467948381].setVector3Indexed(slot, vector.x, vector.y, vector.z);
   }

   public final void setActiveTransformSlot(ShaderParameter binding, Matrix4 matrix, int unused) {
      this.passes[this.activePassIndex * -1467948381].applyMatrixE(binding, matrix);
   }

   public abstract void apply();

   public final int getPassTotal() {
      return this.passes.length;
   }

   public String getTitle() {
      return this.name;
   }

   public Effect findActivePassAlt() {
      Effect[] candidates = this.passes;

      for(int i = 0; i < candidates.length; ++i) {
         Effect pass = candidates[i];
         if(pass.isActive()) {
            return pass;
         }
      }

      return null;
   }

   public int getTextureSlots() {
      return this.textureCount * 1790144415;
   }

   public abstract boolean isPassUsable(Effect pass);

   public abstract boolean isPassBound(Effect pass);

   public final int getActiveIndex() {
      return this.activePassIndex * -1467948381;
   }

   public final int getActiveSlot() {
      return this.activePassIndex * -1467948381;
   }

   public final void setActiveMatrixSlot(int slot, Matrix4 matrix, int unused) {
      this.passes[-1467948381 * this.activePassIndex].setMatrixIndexed(slot, matrix);
   }

   public final void setActiveMatrixDirect(int slot, Matrix4 matrix) {
      this.passes[-1467948381 * this.activePassIndex].setMatrixIndexed(slot, matrix);
   }

   public final void setActiveVectorDirect(int slot, float x, float y, float z) {
      this.passes[-1467948381 * this.activePassIndex].setVector3Indexed(slot, x, y, z);
   }

   abstract ShaderParameter createTextureFromDef(TextureDefinition texDef);

   public final void setActiveVec3Binding(ShaderParameter binding, float x, float y, float z) {
      this.passes[-1467948381 * this.activePassIndex].applyVector3(binding, x, y, z);
   }

   public final void setActiveColorBinding(ShaderParameter binding, Colour colour) {
      this.passes[this.activePassIndex * -1467948381].applyColor4(binding, colour.r, colour.g, colour.b, colour.a);
   }

   public final void setVector4(ShaderParameter binding, float r, float g, float b, float a, int unused) {
      this.passes[-1467948381 * this.activePassIndex].applyColor4(binding, r, g, b, a);
   }

   public final void setActiveQuad(ShaderParameter binding, float r, float g, float b, float a) {
      this.passes[-1467948381 * this.activePassIndex].applyColor4(binding, r, g, b, a);
   }

   public final void setActiveRect(ShaderParameter binding, float r, float g, float b, float a) {
      this.passes[-1467948381 * this.activePassIndex].applyColor4(binding, r, g, b, a);
   }

   /**
    * Calls the abstract createTexture and createPass while the object is still being built, so a
    * subclass's overrides run before that subclass's own field initializers and constructor body.
    */
   Shader(HardwareRenderer material, BundleLoader definition) {
      this.name = definition.title;
      // textureCount is stored multiplied by 2023615583 and read back multiplied by 1790144415;
      // every count read in this class goes through such a product.
      this.textureCount = definition.textureDefsA.length * 2023615583;
      // The table is sized to the texture count, and the loop below fills positions 0 to count
      // minus 1, each under the definition's primaryText.
      this.textures = new NamedNodeTable(1790144415 * this.textureCount, nameHasher);

      for(int i = 0; i < this.textureCount * 1790144415; ++i) {
         this.textures.addNodeAt(i, definition.textureDefsA[i].primaryText, this.createTexture(definition.textureDefsA[i]), 619463804);
      }

      // Sampler count is kept the same way, written with -543311273 and read back with 1900007783.
      this.samplerCount = definition.textureDefsB.length * -543311273;
      this.samplers = new NamedNodeTable(this.samplerCount * 1900007783, nameHasher);

      // sampler bindings are created through createTexture as well
      for(int i = 0; i < 1900007783 * this.samplerCount; ++i) {
         this.samplers.addNodeAt(i, definition.textureDefsB[i].primaryText, this.createTexture(definition.textureDefsB[i]), 247797125);
      }

      // Passes are sized to componentDefs, so an empty componentDefs leaves a zero-length array
      // and the name lookups always throw.
      this.passes = new Effect[definition.componentDefs.length];

      for(int i = 0; i < definition.componentDefs.length; ++i) {
         // Pass order follows definition.componentDefs, which is the order that indexOfPass and the
         // active index refer to.
         this.passes[i] = this.createPass(material, definition.componentDefs[i]);
      }

   }

   /**
    * Unpacks the vector into applyVector3 on the active pass; a null vector throws
    * NullPointerException before the pass is called.
    */
   public final void setActiveVecFromBinding(ShaderParameter binding, Vector3 vector) {
      this.passes[this.activePassIndex * -1467948381].applyVector3(binding, vector.x, vector.y, vector.z);
   }

   public final int getActiveIndexValue() {
      return this.activePassIndex * -1467948381;
   }

   public final void setActiveVecBindingB(ShaderParameter binding, Vector3 vector) {
      this.passes[this.activePassIndex * -1467948381].applyVector3(binding, vector.x, vector.y, vector.z);
   }

   public final void setActiveColorFrom(ShaderParameter binding, Colour colour) {
      this.passes[this.activePassIndex * -1467948381].applyColor4(binding, colour.r, colour.g, colour.b, colour.a);
   }

   public final void setActiveColorFromB(ShaderParameter binding, Colour colour) {
      this.passes[this.activePassIndex * -1467948381].applyColor4(binding, colour.r, colour.g, colour.b, colour.a);
   }

   public final void setActiveVecFromB(ShaderParameter binding, Vector3 vector) {
      this.passes[this.activePassIndex * -1467948381].applyVector3(binding, vector.x, vector.y, vector.z);
   }

   public final void setActiveFloatArrayBinding(ShaderParameter binding, float[] values) {
      this.passes[-1467948381 * this.activePassIndex].applyVectorArrayAlt(binding, values, values.length);
   }

   public final void setActiveFloatArrayBindingB(ShaderParameter binding, float[] values) {
      this.passes[-1467948381 * this.activePassIndex].applyVectorArrayAlt(binding, values, values.length);
   }

   public ShaderParameter getTextureOrThrowB(String id) throws BindingNotFoundException {
      ShaderParameter texNode = (ShaderParameter)this.textures.getNodeByName(id, 206448970);
      if(texNode == null) {
         throw new BindingNotFoundException(id);
      } else {
         return texNode;
      }
   }

   /**
    * Same channel unpacking as setActiveColorArgb; only the trailing argument passed to
    * setActiveVector4 differs.
    */
   public final void setActiveColorArgbBinding(ShaderParameter binding, int argb) {
      float red = (float)(argb >> 16 & 255) / 255.0F;
      float green = (float)(argb >> 8 & 255) / 255.0F;
      float blue = (float)(argb & 255) / 255.0F;
      float alpha = (float)(argb >> 24 & 255) / 255.0F;
      this.setActiveVector4(binding, red, green, blue, alpha, 1121023989);
   }

   public final void setTextureMatrix(ShaderParameter binding, Matrix4 matrix, int unused) {
      this.passes[this.activePassIndex * -1467948381].applyMatrixE(binding, matrix);
   }

   public final void setActiveVec4BindingB(ShaderParameter binding, float r, float g, float b, float a) {
      this.passes[-1467948381 * this.activePassIndex].applyColor4(binding, r, g, b, a);
   }

   public final void setActiveTransformBindingB(ShaderParameter binding, Matrix4 matrix) {
      this.passes[this.activePassIndex * -1467948381].applyMatrixE(binding, matrix);
   }

   public final void setActiveMatrixBinding(ShaderParameter binding, Matrix4 matrix, byte unused) {
      this.passes[-1467948381 * this.activePassIndex].applyMatrixAlt(binding, matrix);
   }

   public final void setMatrix(ShaderParameter binding, Matrix4 matrix, byte unused) {
      this.passes[-1467948381 * this.activePassIndex].applyMatrixAlt(binding, matrix);
   }

   public abstract boolean isLoaded();

   /**
    * Binds through bindCallbackTo on the active pass, the same call as setActiveBuffer,
    * setActiveBufferB and setActiveBufferC.
    */
   public final void bindTexture(ShaderParameter binding, int unit, GpuResource resource, int unused) {
      this.passes[this.activePassIndex * -1467948381].bindCallbackTo(binding, unit, resource);
   }

   public final void setActiveBufferB(ShaderParameter binding, int unit, GpuResource resource) {
      this.passes[this.activePassIndex * -1467948381].bindCallbackTo(binding, unit, resource);
   }

   public final void setActiveBufferC(ShaderParameter binding, int unit, GpuResource resource) {
      this.passes[this.activePassIndex * -1467948381].bindCallbackTo(binding, unit, resource);
   }

   public final void setActiveVec3Tex(ShaderParameter binding, float x, float y, float z) {
      this.passes[-1467948381 * this.activePassIndex].applyVector3(binding, x, y, z);
   }

   /**
    * Same scan as findActivePass: first active pass in array order, or null.
    */
   public Effect findActivePassB() {
      Effect[] candidates = this.passes;

      for(int i = 0; i < candidates.length; ++i) {
         Effect pass = candidates[i];
         if(pass.isActive()) {
            return pass;
         }
      }

      return null;
   }

   public final void setActiveColorArgbB(ShaderParameter binding, int argb) {
      float red = (float)(argb >> 16 & 255) / 255.0F;
      float green = (float)(argb >> 8 & 255) / 255.0F;
      float blue = (float)(argb & 255) / 255.0F;
      float alpha = (float)(argb >> 24 & 255) / 255.0F;
      this.setActiveVector4(binding, red, green, blue, alpha, 1156812000);
   }

   public final void setActiveVec4Indexed(int slot, float r, float g, float b, float a) {
      this.passes[-1467948381 * this.activePassIndex].setColor4Indexed(slot, r, g, b, a);
   }

   public abstract boolean useEffect(Effect pass);

   public final void setActiveVecIndexed(int slot, Vector3 vector) {
      this.passes[this.activePassIndex * -1467948381].setVector3Indexed(slot, vector.x, vector.y, vector.z);
   }

   public final int getPassCountB() {
      return this.passes.length;
   }

   public final void setActiveFloatsIndexed(int slot, float[] values, int count) {
      this.passes[this.activePassIndex * -1467948381].setVectorArrayIndexedAlt(slot, values, count);
   }

   public final void setActiveVec4Tex(int slot, float r, float g, float b, float a, short unused) {
      this.passes[-1467948381 * this.activePassIndex].setColor4Indexed(slot, r, g, b, a);
   }

   public final void setActiveMatrixIndexedB(int slot, Matrix4 matrix) {
      this.passes[this.activePassIndex * -1467948381].setMatrixIndexedB(slot, matrix);
   }

   public final void setActiveBufferIndexed(int slot, int unit, GpuResource resource) {
      this.passes[this.activePassIndex * -1467948381].bindCallback(slot, unit, resource);
   }

   public final void setActiveFloatArrayC(ShaderParameter binding, float[] values) {
      this.passes[-1467948381 * this.activePassIndex].applyVectorArrayAlt(binding, values, values.length);
   }

   public final void setActiveFloatC(ShaderParameter binding, float value) {
      this.passes[-1467948381 * this.activePassIndex].applyScale(binding, value);
   }

   /**
    * Reads the sampler table by position; what an out-of-range index does depends on
    * NamedNodeTable.getNodeAt.
    */
   public ShaderParameter getSamplerAt(int index, int unused) {
      return (ShaderParameter)this.samplers.getNodeAt(index, (byte)30);
   }

   public int getSamplerCount() {
      return this.samplerCount * 1900007783;
   }

   public int getSamplerCountB() {
      return this.samplerCount * 1900007783;
   }

   public ShaderParameter getSamplerByIndex(int index) {
      return (ShaderParameter)this.samplers.getNodeAt(index, (byte)108);
   }

   /**
    * Despite the name, this searches the sampler table, not the texture table, and returns null
    * when the name is absent.
    */
   public ShaderParameter getUniform(String id, int unused) {
      return (ShaderParameter)this.samplers.getNodeByName(id, 1568219347);
   }

   public final void setActiveVec3Indexed(int slot, float x, float y, float z) {
      this.passes[-1467948381 * this.activePassIndex].setVector3Indexed(slot, x, y, z);
   }

   public ShaderParameter getTextureByIndex(int index) {
      return (ShaderParameter)this.textures.getNodeAt(index, (byte)48);
   }

   void onCreate1() {
   }

   void onCreate2() {
   }

   void onCreate3() {
   }

   public final void setActiveTransformIndexed(ShaderParameter binding, Matrix4 matrix) {
      this.passes[this.activePassIndex * -1467948381].applyMatrixE(binding, matrix);
   }

   void onCreate4() {
   }

   // builds the HSL to RGB lookup tables with a slightly randomized gamma
   static void buildColorLookup(int unused) {
      // Only hslToRgb is tested, so both tables are filled together on the first call and never
      // rebuilt.
      if(SceneStateManager.hslToRgb == null) {
         // Both arrays have 65536 entries, one for each 16-bit index built below.
         SceneStateManager.hslToRgb = new int[65536];
         StringUtil.colorLookupAlt = new int[65536];
         // The exponent is drawn once per fill, in the range 0.685 to 0.715, and applied to all
         // three channels of every entry.
         double gamma = 0.7D + (Math.random() * 0.03D - 0.015D);

         for(int index = 0; index < 65536; ++index) {
            // The index packs hue in bits 10 to 15 (64 steps), saturation in bits 7 to 9 (8 steps)
            // and lightness in bits 0 to 6 (128 steps); hue and saturation are offset by half a
            // step, so neither is ever exactly zero.
            double hue = 0.0078125D + (double)(index >> 10 & 63) / 64.0D;
            double saturation = 0.0625D + (double)(index >> 7 & 7) / 8.0D;
            double lightness = (double)(index & 127) / 128.0D;
            double red = lightness;
            double green = lightness;
            double blue = lightness;
            // Saturation is never zero given the offset above, so every entry takes this branch;
            // the grey starting values remain only as defaults.
            if(saturation != 0.0D) {
               double q;
               // q is the upper bound of the channel range and p = 2L - q the lower one; for L =
               // 0.25 and S = 0.5625, q = 0.390625 and p = 0.109375.
               if(lightness < 0.5D) {
                  q = lightness * (1.0D + saturation);
               } else {
                  q = lightness + saturation - lightness * saturation;
               }

               double p = 2.0D * lightness - q;
               // Red and blue sample the hue a third of a turn ahead of and behind green, wrapped
               // back into 0 to 1.
               double redHue = hue + 0.3333333333333333D;
               if(redHue > 1.0D) {
                  --redHue;
               }

               double greenHue = hue;
               double blueHue = hue - 0.3333333333333333D;
               if(blueHue < 0.0D) {
                  ++blueHue;
               }

               // Piecewise hue curve: it rises from p to q over the first sixth, stays at q up to
               // a half, falls back to p by two thirds, then stays at p.
               if(6.0D * redHue < 1.0D) {
                  red = p + 6.0D * (q - p) * redHue;
               } else if(2.0D * redHue < 1.0D) {
                  red = q;
               } else if(3.0D * redHue < 2.0D) {
                  red = p + 6.0D * ((q - p) * (0.6666666666666666D - redHue));
               } else {
                  red = p;
               }

               if(6.0D * greenHue < 1.0D) {
                  green = p + 6.0D * (q - p) * greenHue;
               } else if(2.0D * greenHue < 1.0D) {
                  green = q;
               } else if(3.0D * greenHue < 2.0D) {
                  green = p + 6.0D * ((q - p) * (0.6666666666666666D - greenHue));
               } else {
                  green = p;
               }

               if(6.0D * blueHue < 1.0D) {
                  blue = p + 6.0D * (q - p) * blueHue;
               } else if(2.0D * blueHue < 1.0D) {
                  blue = q;
               } else if(3.0D * blueHue < 2.0D) {
                  blue = p + 6.0D * ((q - p) * (0.6666666666666666D - blueHue));
               } else {
                  blue = p;
               }
            }

            // Gamma is applied after the HSL step; with an exponent below 1 every channel between
            // 0 and 1 gets brighter.
            red = Math.pow(red, gamma);
            green = Math.pow(green, gamma);
            blue = Math.pow(blue, gamma);
            // Scaling by 256 and truncating maps each channel to an int; index 0 has lightness 0,
            // so all channels are 0 and both tables hold 0.
            int redValue = (int)(red * 256.0D);
            int greenValue = (int)(green * 256.0D);
            int blueValue = (int)(blue * 256.0D);
            // Red in bits 16 to 23, green in 8 to 15, blue in 0 to 7; the mask keeps only the low
            // 24 bits.
            int rgb = blueValue + (greenValue << 8) + (redValue << 16);
            SceneStateManager.hslToRgb[index] = rgb & 16777215;
            // The second table swaps red and blue, so it holds the same colour with blue in the
            // high byte and red in the low byte.
            int bgr = (greenValue << 8) + (blueValue << 16) + redValue;
            StringUtil.colorLookupAlt[index] = bgr;
         }

      }
   }

   /**
    * Reads three ints from the script stack, forms a widget id from the interface and component
    * ids, closes the open interface, then applies the widget's settings.
    */
   static final void popAndOpenInterface(ScriptState state, int unused) {
      state.intStackSize -= 436935797;
      // The three values are read at and just above the lowered stack position, in the order
      // interface id, component id, child id.
      int interfaceId = state.intStack[state.intStackSize * 2028895127];
      int componentId = state.intStack[state.intStackSize * 2028895127 + 1];
      int childId = state.intStack[state.intStackSize * 2028895127 + 2];
      // The interface id goes in the high 16 bits and the component id in the low 16, so a
      // component id wider than 16 bits would overlap the interface bits.
      Widget widget = Widget.findWidget(interfaceId << 16 | componentId, childId, -1906851598);
      OwnedAnimationController.closeOpenInterface(630834189);
      FlagSettings events = client.getComponentSettings(widget);
      // The widget's settings from client.getComponentSettings supply both values passed to
      // applyWidgetState.
      FileChooserDialog.applyWidgetState(widget, events.getFlagsLevel(1840411095), -1692149329 * events.secondaryValue, 1200582479);
   }

   /**
    * Copies six consecutive stack ints into six widget fields, marks the widget updated, then may
    * refresh and queue a packet.
    */
   static final void setComponentFromStack(Widget widget, WidgetArray widgets, ScriptState state, int unused) {
      state.intStackSize -= 873871594;
      // Each stack value is stored multiplied by a constant, the same way the fields are read
      // elsewhere multiplied by another constant.
      widget.cachedRecordJ = 982952291 * state.intStack[state.intStackSize * 2028895127];
      widget.scaleX = state.intStack[state.intStackSize * 2028895127 + 1] * -2120145603;
      widget.animMinB = state.intStack[state.intStackSize * 2028895127 + 2] * -1624167647;
      widget.animMaxB = -1413062889 * state.intStack[state.intStackSize * 2028895127 + 3];
      widget.animLoopA = state.intStack[state.intStackSize * 2028895127 + 4] * 1777596627;
      widget.animLoopB = 526086277 * state.intStack[state.intStackSize * 2028895127 + 5];
      FullScreenHelper.markEntityUpdated(widget, -1369343071);
      // The refresh and packet are sent only when definitionKey reads as -1 and the widget array
      // is writable; read-only arrays get the field changes alone.
      if(-1 == widget.definitionKey * 559557539 && !widgets.readOnly) {
         InterfaceUpdates.refreshInterface(widget.definitionId * -1206620715, 2007882814);
         ConfigDecoder2.queueSimplePacket(widget.definitionId * -1206620715, -1210428729);
      }

   }

   /**
    * Raises the stack size and writes 1 into the slot just below the new top.
    */
   static final void pushOne(ScriptState state, int unused) {
      state.intStackSize += 1577301031;
      state.intStack[state.intStackSize * 2028895127 - 1] = 1;
   }

   /**
    * Walks the widgets in children whose parent id equals parentId and are not hidden, recursing
    * through containers and advancing widgets that have an animation.
    */
   static final void refreshComponents(Widget[] children, int parentId, byte unused) {
      for(int i = 0; i < children.length; ++i) {
         Widget widget = children[i];
         // Null entries and hidden widgets are skipped, and so is the whole subtree under a hidden
         // container.
         if(widget != null && parentId == widget.scaleHeight * 601844989 && !client.isComponentHidden(widget)) {
            if(636438009 * widget.type == 0) {
               // Type 0 widgets are containers: their children are searched first in the same flat
               // array by parent id, then in the widget's own children array when it has one.
               refreshComponents(children, widget.definitionId * -1206620715, (byte)19);
               if(widget.children != null) {
                  refreshComponents(widget.children, -1206620715 * widget.definitionId, (byte)76);
               }

               // A container whose definitionId has an entry in client.entryTable also opens the
               // interface that entry names.
               ActionTarget node = (ActionTarget)client.entryTable.findNode(-1206620715 * widget.definitionId);
               if(node != null) {
                  ClientLoop.openWidgetInterface(node.originX * 7549287, -1938055801);
               }
            }

            // Type 6 widgets animate only when contrast holds a sequence id other than -1.
            if(widget.type * 636438009 == 6 && 2048074189 * widget.contrast != -1) {
               // The controller is created once per widget and starts its sequence only at that
               // point, so later calls just advance it.
               if(widget.animationController == null) {
                  widget.animationController = new OwnerlessAnimationController();
                  widget.animationController.playSequenceOnce(widget.contrast * 2048074189, 1248786065);
               }

               // When advancing reports true and the sequence has finished, the controller is
               // reset to its default state.
               if(widget.animationController.advanceTime(-1577771985 * client.pendingOverlayFlag, -550496352) && widget.animationController.hasFinished(1071803108)) {
                  widget.animationController.resetDefault((byte)127);
               }
            }
         }
      }

   }

   /**
    * Makes sure a world loader exists and, when flush is true, asks it for a fade.
    */
   public static void requestFlush(boolean flush, int unused) {
      // When no loader exists it is started first. The fade request below dereferences the
      // loader with no further null check.
      if(TextBoxRenderer.opener == null) {
         SlotState.startWorldLoader(-1714759557);
      }

      // With flush false this method only starts the loader when none exists.
      if(flush) {
         TextBoxRenderer.opener.requestFadeB(2059117103);
      }

   }
}
