/**
 * Groups integer constants 1 through 40 (19 is absent) with static script handlers that each take
 * a ScriptState. The handlers push the local player's orientation angle, consume four ints to
 * focus the camera on a tile, apply the display mode taken from ConfigDefinition, and
 * conditionally advance the program counter after comparing two longs.
 */
public class ScriptOpcodeIds {
   public static final int value1 = 1;
   public static final int value2 = 2;
   public static final int value3 = 3;
   public static final int value4 = 4;
   public static final int value5 = 5;
   public static final int value6 = 6;
   public static final int value7 = 7;
   public static final int value8 = 8;
   public static final int value9 = 9;
   public static final int value10 = 10;
   public static final int value11 = 11;
   public static final int value12 = 12;
   public static final int value13 = 13;
   public static final int value14 = 14;
   public static final int value15 = 15;
   public static final int value16 = 16;
   public static final int value17 = 17;
   public static final int value18 = 18;
   public static final int value20 = 20;
   public static final int value21 = 21;
   public static final int value22 = 22;
   public static final int value23 = 23;
   public static final int value24 = 24;
   public static final int value25 = 25;
   public static final int value26 = 26;
   public static final int value27 = 27;
   public static final int value28 = 28;
   public static final int value29 = 29;
   public static final int value30 = 30;
   public static final int value31 = 31;
   public static final int value32 = 32;
   public static final int value33 = 33;
   public static final int value34 = 34;
   public static final int value35 = 35;
   public static final int value36 = 36;
   public static final int value37 = 37;
   public static final int value38 = 38;
   public static final int value39 = 39;
   public static final int value40 = 40;


   /**
    * Always throws, so the class is never instantiated and is used only through its static
    * members.
    */
   ScriptOpcodeIds() throws Throwable {
      throw new Error();
   }

   static final void pushOpcodeCount(ScriptState state, int unused) {
      // Grows the int stack by one slot and writes the local player's orientation angle into the
      // new top.
      state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = LocalPlayerHolder.localPlayer.orientation.getAngle(-1556587725);
   }

   static final void setSceneTileFromStack(ScriptState state, int unused) {
      // Consumes four ints in one step. The packed tile is at the base and the two rates are the
      // last two.
      state.intStackSize -= 2014236828;
      int packedTile = state.intStack[state.intStackSize * 2028895127];
      int height = state.intStack[2028895127 * state.intStackSize + 1];
      int firstRate = state.intStack[2028895127 * state.intStackSize + 2];
      int secondRate = state.intStack[3 + state.intStackSize * 2028895127];
      // The origin is read once and used for both axes, so both local coordinates are measured
      // against the same origin.
      WorldPosition origin = client.positionHolder.getOrigin((byte) -100);
      // the packed tile holds x in bits 14-27 and y in bits 0-13
      int localX = (packedTile >> 14 & 0x3fff) - origin.localX * 1532636785;
      // With packedTile = (3200 << 14) | 3150, x is 3200 and y is 3150 before the origin's scaled
      // fields are subtracted, so the results are relative to the current origin and can be
      // negative.
      int localY = (packedTile & 0x3fff) - origin.localY * -438699449;
      // Height is shifted left by two before use, so 10 becomes 40.
      Widget.setCameraFocus(localX, localY, height << 2, firstRate, secondRate, (byte)70);
   }

   static final void applyChatFilter(ScriptState state, byte unused) {
      // Ignores the script state and leaves both stacks unchanged.
      DisplayModeSetter.apply(ConfigDefinition.getDisplayMode(2099086060), 971233320);
   }


   static final void conditionalJump(ScriptState state, byte unused) {
      // Two longs are compared at the new counter. Only when the first is at least the second does
      // pc advance by the jump-table entry at the current pc.
      state.longStackSize -= -1523363190;
      // The counter is not restored, so both longs are consumed whether or not the jump is taken.
      if (state.longStack[state.longStackSize * 317358477] >= state.longStack[1 + state.longStackSize * 317358477]) {
         state.pc += state.intOperands[-800229703 * state.pc] * 66826121;
      }
   }
}
