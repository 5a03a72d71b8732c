/**
 * Holds thirteen shared ModeEnum instances, distinct objects with no state, plus small script and
 * bit helpers. sixthMode is built at its declaration and the rest in the static block; the PRIMARY
 * to JINGLE aliases come after that block in the source, and Java runs static initializers in text
 * order, so each alias copies an already built instance. Moving an alias above the block would
 * leave it null, except MUSIC, whose source is set earlier still.
 */
public class ModeEnum {
   static ModeEnum firstMode;
   public static ModeEnum secondMode;
   static ModeEnum thirdMode;
   static ModeEnum fourthMode;
   static ModeEnum fifthMode;
   static ModeEnum sixthMode = new ModeEnum();
   static ModeEnum seventhMode;
   static ModeEnum eighthMode;
   public static ModeEnum ninthMode;
   static ModeEnum tenthMode;
   static ModeEnum eleventhMode;
   static ModeEnum twelfthMode;
   static ModeEnum thirteenthMode;

   static {
      thirdMode = new ModeEnum();
      tenthMode = new ModeEnum();

      firstMode = new ModeEnum();
      fifthMode = new ModeEnum();
      twelfthMode = new ModeEnum();
      seventhMode = new ModeEnum();
      eighthMode = new ModeEnum();
      ninthMode = new ModeEnum();
      secondMode = new ModeEnum();
      eleventhMode = new ModeEnum();
      fourthMode = new ModeEnum();
      thirteenthMode = new ModeEnum();
   }

   static final ModeEnum PRIMARY = firstMode;
   static final ModeEnum SECONDARY = secondMode;
   static final ModeEnum LOCAL = thirdMode;
   static final ModeEnum AREA = fourthMode;
   static final ModeEnum GLOBAL = fifthMode;
   static final ModeEnum MUSIC = sixthMode;
   static final ModeEnum JINGLE = seventhMode;

   ModeEnum() {
   }

   static Direction[] getCardinalDirections(byte dummy) {
      // A new array is built on each call, so a caller may change it without affecting others.
      Direction[] directions = new Direction[]{Direction.DIR_4, Direction.DIR_1, Direction.DIR_2, Direction.DIR_3, Direction.DIR_0};
      return directions;
   }

   static final void pushTextureId(ScriptState state, byte guard) {
      int componentId = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
      Widget widget = ArcSteeringResolver.getLoadedComponent(componentId, 28366101);
      int slot = (state.intStackSize += 1577301031) * 2028895127 - 1;
      int value;
      // Only shape type 1 has a texture; every other shape pushes -1.
      if(1 == widget.shapeType * -1812766933) {
         if(guard >= 3) {
            return;
         }

         value = -1496457985 * widget.textureId;
      } else {
         value = -1;
      }

      state.intStack[slot] = value;
   }

   // Reverses the order of the lowest bitCount bits of value.
   public static int reverseBits(int value, int bitCount, int dummy) {
      // Example: value 13 (1101) with bitCount 4 gives 11 (1011); bits above bitCount are ignored,
      // and bitCount 0 or below gives 0.
      int result = 0;

      for(; bitCount > 0; bitCount--) {
         result = result << 1 | value & 1;
         value >>>= 1;
      }

      return result;
   }

   static final void setDefaultOption(ScriptState state, int dummy) {
      int value = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
      PreferencesHolder.preferences.applySetting(PreferencesHolder.preferences.defaultState, value, 1279732311);
      TaggedTextRenderer.writeSaveFile(1338164479);
      client.stateValid = false;
   }
}
