/**
 * Abstract base for a shader-bound effect. Subclasses implement the many abstract setters, each
 * taking either a ShaderParameter or an int index plus a matrix, one to four floats, or a float
 * array with a count. Other abstract methods attach a GpuResource to a unit. The base itself keeps
 * only a name, returned by getName. Its static members are script handlers on a ScriptState: each
 * pops its inputs from the int stack, then either pushes a result or triggers a client action.
 * refreshAllEntities refreshes every present player, every actor found by key and, in variant mode
 * 1, every started map effect.
 */
public abstract class Effect implements ShaderHandle {

   abstract void applyMatrix(ShaderParameter parameter, Matrix4 matrix);

   /**
    * Returns null unless a subclass assigns name, since both the initialiser and the constructor
    * clear it.
    */
   String getName(int dummy) {
      return this.name;
   }

   public abstract boolean isActive();

   abstract void applyScale(ShaderParameter parameter, float value);

   abstract void applyVectorArray(ShaderParameter parameter, float[] values, int count);

   Effect() {
      this.name = null;
   }

   abstract void applyColor4(ShaderParameter parameter, float x, float y, float z, float w);

   abstract void applyVectorArrayAlt(ShaderParameter parameter, float[] values, int count);

   abstract void applyPair(ShaderParameter parameter, float x, float y);

   abstract void applyMatrixAlt(ShaderParameter parameter, Matrix4 matrix);

   abstract void setMatrixIndexed(int index, Matrix4 matrix);

   abstract void setVector3Indexed(int index, float x, float y, float z);

   abstract void applyFloat(ShaderParameter parameter, float value);

   abstract void setColor4Indexed(int index, float x, float y, float z, float w);

   abstract void setMatrixIndexedAlt(int index, Matrix4 matrix);

   abstract void bindCallback(int index, int unit, GpuResource target);

   abstract void setMatrixIndexedB(int index, Matrix4 matrix);

   abstract void applyVector3(ShaderParameter parameter, float x, float y, float z);

   public abstract boolean isLooping();

   public abstract boolean isVisible();

   abstract void applyFade(ShaderParameter parameter, float value);

   abstract void applyDelay(ShaderParameter parameter, float value);

   abstract void bindCallbackTo(ShaderParameter parameter, int unit, GpuResource target);

   abstract void applyPairAlt(ShaderParameter parameter, float x, float y);

   abstract void bindCallbackIndexed(int index, int unit, GpuResource target);

   abstract void applyColor4Alt(ShaderParameter parameter, float x, float y, float z, float w);

   abstract void applyVector3Alt(ShaderParameter parameter, float x, float y, float z);

   abstract void applyColor4B(ShaderParameter parameter, float x, float y, float z, float w);

   abstract void applyMatrixB(ShaderParameter parameter, Matrix4 matrix);

   abstract void setMatrixIndexedC(int index, Matrix4 matrix);

   abstract void setVectorArrayIndexed(int index, float[] values, int count);

   abstract void applyVectorArrayB(ShaderParameter parameter, float[] values, int count);

   abstract void applyVectorArrayC(ShaderParameter parameter, float[] values, int count);

   abstract void applyMatrixC(ShaderParameter parameter, Matrix4 matrix);

   abstract void setMatrixIndexedD(int index, Matrix4 matrix);

   abstract void applyColor4C(ShaderParameter parameter, float x, float y, float z, float w);

   abstract void setVectorArrayIndexedAlt(int index, float[] values, int count);

   abstract void applyMatrixD(ShaderParameter parameter, Matrix4 matrix);

   abstract void applyMatrixE(ShaderParameter parameter, Matrix4 matrix);

   abstract void applyMatrixF(ShaderParameter parameter, Matrix4 matrix);

   abstract void applyMatrixG(ShaderParameter parameter, Matrix4 matrix);

   abstract void bindCallbackToAlt(ShaderParameter parameter, int unit, GpuResource target);

   abstract void setVector3IndexedAlt(int index, float x, float y, float z);

   abstract void setColor4IndexedB(int index, float x, float y, float z, float w);

   abstract void setColor4IndexedC(int index, float x, float y, float z, float w);

   abstract void setVectorArrayIndexedB(int index, float[] values, int count);

   abstract void setVectorArrayIndexedC(int index, float[] values, int count);

   abstract void applyPairB(ShaderParameter parameter, float x, float y);

   abstract void applyMatrixH(ShaderParameter parameter, Matrix4 matrix);

   abstract void setMatrixIndexedE(int index, Matrix4 matrix);

   abstract void applyMatrixI(ShaderParameter parameter, Matrix4 matrix);

   abstract void setMatrixIndexedF(int index, Matrix4 matrix);

   abstract void setMatrixIndexedG(int index, Matrix4 matrix);

   abstract void applyPairC(ShaderParameter parameter, float x, float y);

   static final void pushObjectCount(ScriptState state, int dummy) {
      // Pops a component id, reads that component's settings through client.getComponentSettings
      // and pushes their flags level. One value goes in and one comes out.
      int id = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
      Widget widget = ArcSteeringResolver.getLoadedComponent(id, -927394002);
      state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = client.getComponentSettings(widget).getFlagsLevel(1840411095);
   }

   static final void moveToTile(ScriptState state, byte dummy) {
      // The packed value holds one 14-bit field in bits 14-27 and another in bits 0-13, each
      // masked to 0-16383. For example, (5 << 14) | 9 splits into 5 and 9, passed in that order.
      int packed = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
      ValueType.setMapOffsets(packed >> 14 & 16383, packed & 16383, -22331223);
   }

   static final void executeTeleport(ScriptState state, int dummy) {
      // Pops one int and hands it to SectorStore.updateTrackedIndex. Nothing is pushed back.
      int index = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
      SectorStore.updateTrackedIndex(index, (short)-11639);
   }

   static final void refreshAllEntities(byte dummy) {
      // Player slot indices. Only entries below the active count are read; later entries are
      // ignored.
      int[] slots = ActiveSlots.activeIndices;

      int index;
      for(index = 0; index < -448750597 * ActiveSlots.activeCount; ++index) {
         Player actor = client.players[slots[index]];
         // Active slots can still be empty, so null players are skipped instead of throwing.
         if(actor != null) {
            actor.refresh(269686705);
         }
      }

      for(index = 0; index < 454145475 * client.activeCount; ++index) {
         long key = client.activeKeys[index];
         // Actors are looked up by key in actorTable, and a key with no node is skipped.
         ObjectNode node = (ObjectNode)client.actorTable.findNode(key);
         if(node != null) {
            ((Actor)node.value).refresh(1923963969);
         }
      }

      // Map effect slots are touched only in variant mode 1, and then only the ones marked
      // started.
      if(306660591 * client.variantMode == 1) {
         for(index = 0; index < ClientCaches.mapEffectSlots.length; ++index) {
            MapEffectSlot slot = ClientCaches.mapEffectSlots[index];
            if(slot.started) {
               slot.getEffect(-1533005000).refresh(190745944);
            }
         }

      }
   }

   protected String label;
   protected String name = null;
   protected String description;
   static String[] cacheDirNames;
}
