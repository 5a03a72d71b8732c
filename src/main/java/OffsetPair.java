/**
 * List node carrying x and y offsets, each stored multiplied by a constant.
 */
public class OffsetPair extends LinkedNode2 {
   int offsetY;
   public int offsetX;

   OffsetPair(int var1, int var2) {
      this.offsetX = var1 * 964845255;
      this.offsetY = var2 * -1386164655;
   }
}
