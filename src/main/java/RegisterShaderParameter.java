/**
 * Serves locations taken directly from a definition's keys and values arrays, one entry per pass,
 * so loadLocation and initLocation just report success with no lookup.
 */
public final class RegisterShaderParameter extends ShaderParameter {
   HandleShader shader;
   int[] primarySlots = null;
   int[] secondarySlots = null;

   final int getPrimaryLocation() {
      return this.primarySlots[this.shader.getActivePassIndex((byte)0)];
   }

   RegisterShaderParameter(HandleShader var1, TextureDefinition var2) {
      super(var2);
      this.shader = var1;
      // Both fields refer to the definition's own arrays rather than copies of them.
      this.primarySlots = var2.keys;
      this.secondarySlots = var2.values;
   }

   final int getSecondaryLocation() {
      return this.secondarySlots[this.shader.getActivePassIndex((byte)0)];
   }

   final int getPrimaryLocationAlt() {
      return this.primarySlots[this.shader.getActivePassIndex((byte)0)];
   }

   @Override
   public boolean loadLocation(int var1) {
      return true;
   }

   // secondary locations are marked with bit 16
   @Override
   public final int getAlternateLocation(int var1) {
      // Falls back to the secondary slot only when there is no primary one. Example: primary -1
      // and secondary 3 give 65536 | 3 = 65539; if both are -1 the result is -1.
      int var2 = this.primarySlots[var1];
      int var3 = this.secondarySlots[var1];
      if(var2 != -1) {
         return var2;
      } else {
         return var3 != -1?65536 | var3:-1;
      }
   }

   @Override
   public boolean initLocation(int var1) {
      return true;
   }

   @Override
   public final int getLocation(int var1) {
      // Same result as getAlternateLocation.
      int var2 = this.primarySlots[var1];
      int var3 = this.secondarySlots[var1];
      if(var2 != -1) {
         return var2;
      } else {
         return var3 != -1?65536 | var3:-1;
      }
   }

   final int getSecondaryLocationAlt() {
      return this.secondarySlots[this.shader.getActivePassIndex((byte)0)];
   }
}
