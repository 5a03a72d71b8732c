/**
 * A ScriptExecutionException subtype that also builds a height-by-width int table, each row filled
 * by a FilterTableBuilder set up from the arguments.
 */
public class ControllerStateException extends ScriptExecutionException {
   ControllerStateException() {
   }

   public static int[][] createFilterTable(int width, int height, int ignored, int builderWidth, int builderHeight, int builderRadius, float scale, boolean enabled, int unused) {
      int[][] table = new int[height][width];
      FilterTableBuilder builder = new FilterTableBuilder();
      builder.enabled = enabled;
      builder.width = builderWidth * -697534781;
      builder.height = 38289379 * builderHeight;
      builder.radius = -1589367111 * builderRadius;
      // The float scale becomes fixed point at 4096 per unit, truncated, so 0.5 gives 2048 before
      // the constant multiply.
      builder.scale = -800161087 * (int)(4096.0F * scale);
      builder.init(1935875573);
      ChatManager.allocate(width, height, -1799430290);
      // The builder fills each row array in place; a height of zero returns an empty table.
      for (int row = 0; row < height; row++) {
         builder.fillRow(row, table[row], -359900142);
      }
      return table;
   }
}
