/**
 * Locations come ready from the TextureDefinition, so load and init do no lookup and always return
 * true.
 */
public final class PresetShaderParameter extends ShaderParameter {
   HandleShader shader;
   int[] primaryLocations = null;
   int[] secondaryLocations = null;

   final int getPrimaryLocation() {
      return this.primaryLocations[this.shader.getActivePassIndex((byte)0)];
   }

   PresetShaderParameter(HandleShader var1, TextureDefinition var2) {
      super(var2);
      this.shader = var1;
      this.primaryLocations = var2.primaryLocations;
      this.secondaryLocations = var2.secondaryLocations;
   }

   final int getSecondaryLocation() {
      return this.secondaryLocations[this.shader.getActivePassIndex((byte)0)];
   }

   final int getPrimaryLocationAlt() {
      return this.primaryLocations[this.shader.getActivePassIndex((byte)0)];
   }

   @Override
   public boolean loadLocation(int var1) {
      return true;
   }

   // secondary locations are marked with bit 16
   @Override
   public final int getAlternateLocation(int var1) {
      // The primary location wins when it is not -1. Otherwise the secondary is returned with
      // 65536 set, e.g. secondary 5 gives 65541. When both are -1 the result is -1.
      int var2 = this.primaryLocations[var1];
      int var3 = this.secondaryLocations[var1];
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
      // Same rule as getAlternateLocation.
      int var2 = this.primaryLocations[var1];
      int var3 = this.secondaryLocations[var1];
      if(var2 != -1) {
         return var2;
      } else {
         return var3 != -1?65536 | var3:-1;
      }
   }

   final int getSecondaryLocationAlt() {
      return this.secondaryLocations[this.shader.getActivePassIndex((byte)0)];
   }
}
