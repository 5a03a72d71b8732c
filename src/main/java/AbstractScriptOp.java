/**
 * Abstract lifecycle and buffer-state operations (open, close, reset, size and position queries)
 * for subclasses to implement, plus static helpers that script opcodes and settings code call. The
 * stack helpers each take a ScriptState, read their operands from its intStack, act on shared
 * client, camera or preferences state, and some push a 0 or 1 result back.
 */
public abstract class AbstractScriptOp {
   abstract boolean isClosed();

   public abstract int getWidth();

   public abstract int getHeight();

   public abstract void reset();

   abstract boolean isEmpty();

   abstract boolean hasPendingData();

   public abstract int getCapacity();

   public abstract int getOffset();

   public abstract int getLength();

   AbstractScriptOp() {
   }

   abstract boolean isFull();

   public abstract void clearBuffer();

   public abstract void close();

   public abstract void open();

   /**
    * Picks a tier from score using strict thresholds and applies one settings profile per tier.
    * For example, 7000 is above 5039 but not above 10009, so it gives tier 2 and
    * SpawnInfo.resetSettings. Exactly 20010 falls to tier 3. The chosen tier is passed to
    * target.setThreshold only after the save file is written.
    */
   static void applyPlayerState(SyncedBitFlagBuffer target, int value, int score, int unused) {
      target.setBaseDelay(value, 1890686910);
      int tier;
      if(score > 20010) {
         PlatformSettings.applyStatesProfileA();
         tier = 4;
      } else if(score > 10009) {
         ModeType.refreshSettings((short)8455);
         tier = 3;
      } else if(score > 5039) {
         SpawnInfo.resetSettings(-865456083);
         tier = 2;
      } else {
         client.applyLowestSettings(true, 1449694935);
         tier = 1;
      }

      // When the secondary preference differs from value, value goes to the primary preference and
      // the toolkit is switched to it; otherwise only the secondary flag is set and refreshed.
      if(PreferencesHolder.preferences.overridableModeSecondary.getValue(-1156402092) != value) {
         PreferencesHolder.preferences.applySetting(PreferencesHolder.preferences.overridableModePrimary, value, -714210060);
         ToolkitManager.switchToolkit(value, false, 336195677);
      } else {
         PreferencesHolder.preferences.setFlagAndRefresh(PreferencesHolder.preferences.overridableModeSecondary, true, -1916250737);
      }

      TaggedTextRenderer.writeSaveFile(1338164479);
      target.setThreshold(tier, (byte)-85);
   }

   static final void setScrollOffset(ScriptState state, byte unused) {
      int offset = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
      // Negative operands are raised to 0 before being combined with client.viewY.
      if(offset < 0) {
         offset = 0;
      }

      client.cameraOffsetX = -230946537 * (offset + client.viewY * 749495445);
   }

   static final void removeLocalEntry(ScriptState state, int unused) {
      int key = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
      CameraState.camera.resetEntityAt(key, -547181905);
   }

   /**
    * Lowers intStackSize by two slots' worth, reading key from the lower slot and expected from
    * the one above it.
    */
   static final void pushMatchesEntry(ScriptState state, byte unused) {
      state.intStackSize -= -1140365234;
      int key = state.intStack[2028895127 * state.intStackSize];
      int expected = state.intStack[state.intStackSize * 2028895127 + 1];
      ActionTarget entry = (ActionTarget)client.clientEntries.findNode(key);
      // A missing entry pushes 0, the same as a mismatched originX.
      if(entry != null && 7549287 * entry.originX == expected) {
         state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = 1;
      } else {
         state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = 0;
      }

   }

   /**
    * True only for a non-breaking space, a space, an underscore or a hyphen.
    */
   static final boolean isSeparatorChar(char c, int unused) {
      return '\u00a0' != c && c != ' ' && c != '_' && '-' != c?false:true;
   }
}
