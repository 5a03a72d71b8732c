/**
 * Computes a gain for an AudioVoice from its distance to the host's listener and writes it into
 * both output slots; computeSteering and computeSteeringAlt run the same calculation. The voice's
 * target volume is used as a radius. The gain is 1 at the listener, falls off with the square of
 * the remaining fraction of that radius, and is 0 at or beyond it. Two static script handlers also
 * push values onto a ScriptState: one pushes eight fields of the next pooled ListItem, or defaults
 * when there is none. The other pushes a property of a component looked up by a popped id.
 */
class AlphaCalculator implements SteeringResolver {

   AlphaCalculator(Host owner) {
      this.host = owner;
   }

   @Override
   public void computeSteering(Object object, float[] output, Object[] extra, byte dummy) {
      AudioVoice voice = (AudioVoice)object;
      Vector3 position = voice.getGroup((byte)-123);
      float volume = voice.getTargetVolume(-1857949773);
      Vector3 delta = Vector3.subtract(position, this.host.getListenerPosition(-2096042075));
      float alpha = 0.0F;
      float distance = delta.length();
      // At or beyond the radius the gain is zero. This branch also catches a radius of zero or
      // below, because a length is never negative, so the division on the next line never sees a
      // zero radius.
      if(distance >= volume) {
         alpha = 0.0F;
      } else {
         // Linear falloff from 1 at the listener to 0 at the radius. For example, distance 3 with
         // radius 4 gives 1 - 0.75 = 0.25.
         float factor = 1.0F - distance * (1.0F / volume);
         // Clamps into [0, 1] to absorb float rounding.
         if(factor < 0.0D || factor > 1.0D) {
            factor = Math.min(Math.max(factor, 0.0F), 1.0F);
         }

         // Squaring makes the falloff quadratic, so the 0.25 from the example becomes 0.0625.
         float squared = factor * factor;
         alpha = squared;
      }

      // Both slots get the same value, so output must hold at least two elements.
      output[0] = alpha;
      output[1] = alpha;
   }

   @Override
   public void computeSteeringAlt(Object object, float[] output, Object[] extra) {
      AudioVoice voice = (AudioVoice)object;
      Vector3 position = voice.getGroup((byte)-49);
      float volume = voice.getTargetVolume(2055728551);
      Vector3 delta = Vector3.subtract(position, this.host.getListenerPosition(-2117682536));
      float alpha = 0.0F;
      float distance = delta.length();
      if(distance >= volume) {
         alpha = 0.0F;
      } else {
         float factor = 1.0F - distance * (1.0F / volume);
         if(factor < 0.0D || factor > 1.0D) {
            factor = Math.min(Math.max(factor, 0.0F), 1.0F);
         }

         float squared = factor * factor;
         alpha = squared;
      }

      output[0] = alpha;
      output[1] = alpha;
   }

   /**
    * A present item pushes eight values in a fixed order: count, flags, name, display value,
    * label, state, level, description. Ints and objects are interleaved across the two stacks, and
    * a reader must pop them in reverse.
    */
   static final void pushItemInfo(ScriptState state, byte guard) {
      ListItem info = PoolUtils.getNextPooledObject(-395874640);
      if(info != null) {
         // With a guard of zero nothing is pushed for a present item. The empty-pool defaults
         // below are pushed whatever the guard is.
         if(guard != 0) {
            state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = info.count * 1231124743;
            state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = info.flags * -1255580091;
            state.objectStack[(state.objectStackSize += 1803340247) * -443336217 - 1] = info.name;
            state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = info.getDisplayValue((short)17898);
            state.objectStack[(state.objectStackSize += 1803340247) * -443336217 - 1] = info.getLabel((byte)70);
            state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = info.state * -967031695;
            state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = info.level * -461089027;
            state.objectStack[(state.objectStackSize += 1803340247) * -443336217 - 1] = info.description;
         }
      } else {
         // With no pooled item, the same eight slots get defaults: -1 first, then zeros and empty
         // strings. This keeps the stack layout identical to the present case.
         state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = -1;
         state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = 0;
         state.objectStack[(state.objectStackSize += 1803340247) * -443336217 - 1] = "";
         state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = 0;
         state.objectStack[(state.objectStackSize += 1803340247) * -443336217 - 1] = "";
         state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = 0;
         state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = 0;
         state.objectStack[(state.objectStackSize += 1803340247) * -443336217 - 1] = "";
      }

   }

   static final void pushItemWeight(ScriptState state, byte dummy) {
      // Pops a component id and pushes one int back, so the int stack depth is unchanged overall.
      int id = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
      Widget widget = ArcSteeringResolver.getLoadedComponent(id, 1807226113);
      state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = widget.animLoopA * -1322836133;
   }

   /**
    * The owner whose listener position is the reference point for every distance.
    */
   Host host;
   static int sharedCounter;
   public static DelegatingRecordAccessor recordAccessor;
   // The session a script asks about (pushConnectedFlag), null while none is open; typed by its name.
   static ClientSession activeSession;
}
