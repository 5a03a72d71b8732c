public class FaceData {

   Model model;
   public int[] vertexIndices;
   public int[] colours;
   public int[] alphas;
   public float[][] textureCoords;


   /**
    * Bundles a model with per-face arrays of vertex indices, colours, alphas and texture
    * coordinates; the constructor stores the given arrays by reference, without copying them.
    */
   FaceData(Model model, int[] vertexIndices, int[] colours, int[] alphas, float[][] textureCoords) {
      this.model = model;
      this.vertexIndices = vertexIndices;
      this.colours = colours;
      this.alphas = alphas;
      this.textureCoords = textureCoords;
   }
}
