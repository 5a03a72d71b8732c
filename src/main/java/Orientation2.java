/**
 * Holds a fixed set of 39 static Orientation2 instances, each keeping only a code string, plus
 * static helpers that work on unrelated shared client state. values() hands back a fresh array of
 * those instances in its own fixed order. rotateByOrientation reduces a coordinate pair to one
 * coordinate in the range 0 to 7 according to a quarter-turn count. Two script handlers work on a
 * ScriptState int stack: one replaces the top value with a character test, the other consumes four
 * values and passes them to the audio manager. processPendingTasks drains the client update queue
 * while holding its lock.
 */
public class Orientation2 {
   static ConfigEntryList localConfigList;
   // Dropped on the client reset; typed by its name as an orientation.
   static Orientation orientation;
   /**
    * Each instance is built with identical name and code strings, and the constructor keeps only
    * the code, so instances differ only by that code string and their identity.
    */
   static Orientation2 orientation5227 = new Orientation2("8", "8");
   static Orientation2 orientation5228 = new Orientation2("13", "13");
   static Orientation2 orientation5229 = new Orientation2("32", "32");
   static Orientation2 orientation5230 = new Orientation2("34", "34");
   static Orientation2 orientation5231 = new Orientation2("21", "21");
   static Orientation2 orientation5232 = new Orientation2("11", "11");
   static Orientation2 orientation5233 = new Orientation2("20", "20");
   static Orientation2 orientation5234 = new Orientation2("12", "12");
   static Orientation2 orientation5235 = new Orientation2("40", "40");
   static Orientation2 orientation5236 = new Orientation2("16", "16");
   static Orientation2 orientation5237 = new Orientation2("29", "29");
   static Orientation2 orientation5238 = new Orientation2("22", "22");
   static Orientation2 orientation5239 = new Orientation2("10", "10");
   static Orientation2 orientation5240 = new Orientation2("28", "28");
   static Orientation2 orientation5241 = new Orientation2("18", "18");
   static Orientation2 orientation5242 = new Orientation2("9", "9");
   static Orientation2 orientation5243 = new Orientation2("6", "6");
   static Orientation2 orientation5244 = new Orientation2("7", "7");
   static Orientation2 orientation5245 = new Orientation2("2", "2");
   public static Orientation2 orientation5246 = new Orientation2("25", "25");
   public static Orientation2 orientation5247 = new Orientation2("3", "3");
   static Orientation2 orientation5248 = new Orientation2("38", "38");
   static Orientation2 orientation5249 = new Orientation2("26", "26");
   static Orientation2 orientation5250 = new Orientation2("5", "5");
   static Orientation2 orientation5251 = new Orientation2("36", "36");
   static Orientation2 orientation5252 = new Orientation2("30", "30");
   static Orientation2 orientation5253 = new Orientation2("31", "31");
   static Orientation2 orientation5254 = new Orientation2("17", "17");
   static Orientation2 orientation5255 = new Orientation2("35", "35");
   static Orientation2 orientation5256 = new Orientation2("33", "33");
   static Orientation2 orientation5257 = new Orientation2("1", "1");
   static Orientation2 orientation5258 = new Orientation2("37", "37");
   static Orientation2 orientation5259 = new Orientation2("39", "39");
   static Orientation2 orientation5260 = new Orientation2("23", "23");
   static Orientation2 orientation5261 = new Orientation2("27", "27");
   static Orientation2 orientation5262 = new Orientation2("15", "15");
   static Orientation2 orientation5263 = new Orientation2("24", "24");
   static Orientation2 orientation5264 = new Orientation2("14", "14");
   static Orientation2 orientation5265 = new Orientation2("4", "4");

   /**
    * The only per-instance state, set once by the constructor from its second argument.
    */
   public String code;
   public static CacheNode cacheNode;
   public static short[] matchIndices;
   static ScriptTarget currentTarget;

   /**
    * The name argument is accepted but never stored.
    */
   Orientation2(String name, String code) {
      this.code = code;
   }

   /**
    * Builds a new array on every call, so callers may modify it without touching the static
    * fields. All 39 instances appear exactly once, in an order that differs from the declaration
    * order; any caller that indexes into the result depends on this exact sequence.
    */
   public static Orientation2[] values() {
      return new Orientation2[]{
         orientation5230,
         orientation5254,
         orientation5242,
         orientation5261,
         orientation5244,
         orientation5263,
         orientation5259,
         orientation5265,
         orientation5247,
         orientation5258,
         orientation5241,
         orientation5251,
         orientation5243,
         orientation5257,
         orientation5250,
         orientation5245,
         orientation5234,
         orientation5246,
         orientation5252,
         orientation5240,
         orientation5253,
         orientation5262,
         orientation5231,
         orientation5232,
         orientation5260,
         orientation5255,
         orientation5238,
         orientation5264,
         orientation5239,
         orientation5248,
         orientation5228,
         orientation5233,
         orientation5235,
         orientation5249,
         orientation5229,
         orientation5237,
         orientation5256,
         orientation5236,
         orientation5227
      };
   }

   // picks or mirrors a coordinate within an 8x8 area depending on the quarter-turn rotation
   public static int rotateByOrientation(int x, int y, int rotation, int unused) {
      // Only the low two bits count, so 5 acts as 1 and -1 acts as 3.
      rotation &= 3;
      if (rotation == 0) {
         return x;
      } else if (1 == rotation) {
         return y;
      } else {
         // Rotation 2 mirrors x and rotation 3 mirrors y. For x = 2 and y = 5 the results for
         // rotations 0 to 3 are 2, 5, 5 and 2.
         return rotation != 2 ? 7 - y : 7 - x;
      }
   }

   static final void pushIsValidChar(ScriptState state, int unused) {
      // Moves the counter down and reads the top int, which the cast below truncates to its low 16
      // bits as a char.
      int character = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
      // Moves the counter back up by the same amount, so the stack size is unchanged and the
      // popped value is replaced by 1 when the character passes the alphanumeric test, otherwise
      // by 0.
      state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = ComponentDefinition2.isAlphanumeric((char)character, 723335368) ? 1 : 0;
   }

   static final void drawSpriteFromStack(ScriptState state, byte unused) {
      // The counter is moved down once and four consecutive slots from that base are read; it is
      // not restored, so all four values are consumed.
      state.intStackSize -= 2014236828;
      int first = state.intStack[state.intStackSize * 2028895127];
      int second = state.intStack[state.intStackSize * 2028895127 + 1];
      int third = state.intStack[2 + state.intStackSize * 2028895127];
      int fourth = state.intStack[3 + state.intStackSize * 2028895127];
      // A fixed 256 goes to playVoice in a slot that no stack value fills.
      int alpha = 256;
      // The argument order differs from the stack order: fourth is passed before the fixed value,
      // and third is passed near the end of the argument list.
      Audio.audioManager.playVoice(ModeEnum.ninthMode, first, second, fourth, BlendMode.INTERFACE_SOUNDS.getCodeWithFlag(-285848595), ColorTable.DIRECT,
         0.0F, 0.0F, null, 0, alpha, third, -1657675508);
   }

   public static void processPendingTasks(int unused) {
      // Holding the queue's own monitor keeps other code that locks the same object from adding
      // work during the drain. Because Java monitors are reentrant, a task that enqueues from this
      // thread does so without blocking, and its work is picked up by this same loop.
      synchronized (ClientUpdateQueue.queue) {
         PendingTask task;
         while ((task = (PendingTask) ClientUpdateQueue.queue.poll()) != null) {
            // Tasks run while the lock is held. If a task throws, the loop stops and any later
            // tasks stay queued.
            task.execute((byte) 110);
         }
      }
   }
}
