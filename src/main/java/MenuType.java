/**
 * Defines fifteen constants with values 0 to 14, each storing its value multiplied by a fixed
 * constant. Two static routines share the class but not its state. drawFrameBorders lazily loads
 * border sprites from the sprites archive into statics and tiles them along the bottom and both
 * sides of a frame. obtainPooled hands out PooledNode instances, reusing pooled ones before
 * allocating new ones.
 */
public class MenuType {

   static MenuType POS_A = new MenuType(0);
   static MenuType POS_B = new MenuType(1);
   static MenuType POS_C = new MenuType(2);
   static MenuType POS_D = new MenuType(3);
   static MenuType SPEED = new MenuType(4);
   static MenuType TURN = new MenuType(5);
   static MenuType MODE = new MenuType(6);
   static MenuType LIMIT_STEP = new MenuType(7);
   static MenuType FLAGS = new MenuType(8);
   static MenuType ENTITIES = new MenuType(9);
   static MenuType STEP_COUNT = new MenuType(10);
   static MenuType CHANNEL = new MenuType(11);
   static MenuType VEC_PAIR = new MenuType(12);
   static MenuType UNUSED = new MenuType(13);
   static MenuType EXTRA_FLOAT = new MenuType(14);
   int value;


   MenuType(int value) {
      this.value = value * 1082718113;
   }

   static final void drawFrameBorders(Canvas2 canvas, int x, int y, int width, int height, int top, int dummy) {
      // sprites are loaded lazily once all three archive files are present
      if(null == CursorSprite.bottomEdge || null == ScriptOps4.leftEdge || null == Direction.bottomLeft) {
         // Nothing is drawn until all three sprite files are present in the archive; the method
         // returns early and tries again on its next call.
         if(!IndexLoader.spritesArchive.hasFile(1593705603 * RenderUtils.cycleCount, (byte)48) || !IndexLoader.spritesArchive.hasFile(SlotState.lastIndex * -648461737, (byte)33) || !IndexLoader.spritesArchive.hasFile(Justification.sharedIndex * -1693780883, (byte)32)) {
            return;
         }

         // The left and right edges are both loaded from this one side entry, and the two bottom
         // corners from the one corner entry below.
         ArchiveEntry sideEntry = ArchiveReader.openEntry(IndexLoader.spritesArchive, SlotState.lastIndex * -648461737, 0);
         ScriptOps4.leftEdge = canvas.loadSprite(sideEntry, true);
         sideEntry.release();
         FrameEdges.rightEdge = canvas.loadSprite(sideEntry, true);
         CursorSprite.bottomEdge = canvas.loadSprite(ArchiveReader.openEntry(IndexLoader.spritesArchive, 1593705603 * RenderUtils.cycleCount, 0), true);
         ArchiveEntry cornerEntry = ArchiveReader.openEntry(IndexLoader.spritesArchive, Justification.sharedIndex * -1693780883, 0);
         Direction.bottomLeft = canvas.loadSprite(cornerEntry, true);
         cornerEntry.release();
         ColourSource.bottomRight = canvas.loadSprite(cornerEntry, true);
      }

      // Drawing still requires all three checked sprites to be non-null after the load attempt.
      if(null == CursorSprite.bottomEdge || null == ScriptOps4.leftEdge || null == Direction.bottomLeft) {
         return;
      }

      // Only whole bottom tiles fit between the two corners, and any remainder is left uncovered:
      // with width 100, corner width 10 and edge width 16, (100 - 20) / 16 = 5 tiles.
      int bottomCount = (width - Direction.bottomLeft.getWidth() * 2) / CursorSprite.bottomEdge.getWidth();

      for(int i = 0; i < bottomCount; ++i) {
         CursorSprite.bottomEdge.draw(x + Direction.bottomLeft.getWidth() + CursorSprite.bottomEdge.getWidth() * i, y + height - CursorSprite.bottomEdge.getHeight());
      }

      // Side tiles run from the top offset down to the corner height, and both sides step by the
      // left edge's height.
      int sideCount = (height - top - Direction.bottomLeft.getHeight()) / ScriptOps4.leftEdge.getHeight();

      for(int i = 0; i < sideCount; ++i) {
         ScriptOps4.leftEdge.draw(x, top + y + ScriptOps4.leftEdge.getHeight() * i);
         FrameEdges.rightEdge.draw(x + width - FrameEdges.rightEdge.getWidth(), top + y + ScriptOps4.leftEdge.getHeight() * i);
      }

      Direction.bottomLeft.draw(x, y + height - Direction.bottomLeft.getHeight());
      // The right corner is placed using the left corner's width and height.
      ColourSource.bottomRight.draw(x + width - Direction.bottomLeft.getWidth(), y + height - Direction.bottomLeft.getHeight());
   }

   public static PooledNode obtainPooled(int first, int second, int third, int fourth, byte dummy) {
      synchronized(PooledNode.pool) {
         // With the pool empty a new node is built; otherwise the count is lowered first, and the
         // node at the new top is reinitialised and returned, all under the pool lock.
         if(0 == PoolIndex.count * 806336437) {
            return new PooledNode(first, second, third, fourth);
         } else {
            PooledNode.pool[(PoolIndex.count -= -428556643) * 806336437].reinit(first, second, third, fourth, 1004706244);
            return PooledNode.pool[806336437 * PoolIndex.count];
         }
      }
   }

}
