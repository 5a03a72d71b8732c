/*
 * Resolves a GLSL uniform location for each pass of a GlShader and returns the entry for a given
 * pass or for the shader's active pass. loadLocation and initLocation fill one pass's entry by
 * querying that pass's program for the parameter name. The getters only index the array, so a pass
 * must be loaded before its location is read.
 */
import jaggl.OpenGL;

public class GlslShaderParameter extends ShaderParameter {
   /**
    * One entry per pass, created on first load; -1 marks a pass whose program has no uniform of
    * this name.
    */
   int[] locations = null;
   GlShader shader;

   final int getLocationForProgramSlot() {
      return this.locations[this.shader.getActivePassIndex((byte)0)];
   }

   final int getLocationForActiveSlot() {
      return this.locations[this.shader.getActivePassIndex((byte)0)];
   }

   @Override
   public boolean loadLocation(int var1) {
      // The array is sized only once, from the pass count, so loading later passes keeps earlier
      // results.
      if(this.locations == null) {
         this.locations = new int[this.shader.getPassCount(-1992786743)];
      }

      GlEffect var2 = (GlEffect)this.shader.getPassAt(var1, 16711935);
      this.locations[var1] = OpenGL.glGetUniformLocation(var2.programId, this.getName(1986288832));
      if(this.locations[var1] != -1) {
         return true;
      } else {
         return false;
      }
   }

   @Override
   public final int getLocation(int var1) {
      return this.locations[var1];
   }

   @Override
   public final int getAlternateLocation(int var1) {
      return this.locations[var1];
   }

   @Override
   public boolean initLocation(int var1) {
      if(this.locations == null) {
         this.locations = new int[this.shader.getPassCount(-2092620893)];
      }

      GlEffect var2 = (GlEffect)this.shader.getPassAt(var1, 16711935);
      this.locations[var1] = OpenGL.glGetUniformLocation(var2.programId, this.getName(1986288832));
      if(this.locations[var1] != -1) {
         return true;
      } else {
         return false;
      }
   }

   GlslShaderParameter(GlShader var1, TextureDefinition var2) {
      super(var2);
      this.shader = var1;
   }

   final int getLocationForCurrentSlot() {
      return this.locations[this.shader.getActivePassIndex((byte)0)];
   }

   final int getLocationForNextSlot() {
      return this.locations[this.shader.getActivePassIndex((byte)0)];
   }
}
