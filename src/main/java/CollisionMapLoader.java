/**
 * Loads ConfigDecoder2 definitions by id from one archive group and keeps them in a NodeCache. It
 * also holds static helpers for script handlers and shape masks. Each getter checks the cache
 * while holding the cache's monitor, reads the file on a miss while holding the archive's monitor,
 * then decodes the data and stores the result. The two locks are taken one after the other and are
 * never nested. The other instance methods only pass eviction calls to the cache under the same
 * monitor. The static methods share no state with the loader.
 */
public class CollisionMapLoader {

   /**
    * Every read, store and clear in this class is synchronized on this object, which keeps lookups
    * and evictions from overlapping.
    */
   NodeCache nodeCache;
   /**
    * Every read of this archive here is synchronized on the archive itself, separately from the
    * cache lock.
    */
   Archive archive;

   /**
    * Makes the same call as resetCache and flushCache: clearUnused with the argument 1, under the
    * cache lock.
    */
   public void clearCache() {
      synchronized(this.nodeCache) {
         this.nodeCache.clearUnused((byte)1);
      }
   }

   /**
    * Returns the cached definition for id, or builds one. If getFile returns null, a fresh,
    * undecoded ConfigDecoder2 is still cached, so later calls return that empty definition instead
    * of reading the archive again. The cache lock is released between the lookup and the store, so
    * two threads that both miss on one id can both load it and both store it.
    */
   public ConfigDecoder2 getDefinitionWithFlag(int id, byte flag) {
      ConfigDecoder2 definition;
      synchronized(this.nodeCache) {
         definition = (ConfigDecoder2)this.nodeCache.get((long)id);
      }
      if(definition != null) {
         return definition;
      }
      byte[] data;
      synchronized(this.archive) {
         // The group index comes from ShiftLevel.instance.value by the same expression used in
         // every getter and in the constructor, so all of them read the one group prepared there.
         data = this.archive.getFile(-1784645805 * ShiftLevel.instance.value, id, 1976327097);
      }
      // A definition is created even when data is null, so this method never returns null.
      definition = new ConfigDecoder2();
      if(data != null) {
         // Decoding runs outside both locks, on an object that has not yet been stored in the
         // cache.
         definition.decodeAllOpcodes(new PacketBuffer(data), (byte)9);
      }
      synchronized(this.nodeCache) {
         this.nodeCache.store(definition, (long)id);
      }
      return definition;
   }

   /**
    * Passes clearAll to the cache under its lock. evictAll makes the same call, and only the
    * trailing constant differs.
    */
   public void evictOldest(byte flag) {
      synchronized(this.nodeCache) {
         this.nodeCache.clearAll(-798906652);
      }
   }

   /**
    * Passes id to expireStale under the cache lock, in the same way as removeEntry and
    * removeEntryWithFlag.
    */
   public void removeEntryAlt(int id) {
      synchronized(this.nodeCache) {
         this.nodeCache.expireStale(id, -94114399);
      }
   }

   public void resetCache(byte flag) {
      synchronized(this.nodeCache) {
         this.nodeCache.clearUnused((byte)1);
      }
   }

   /**
    * Follows the same lookup, load and store steps as getDefinitionWithFlag. The only differences
    * are the constants passed to getFile and decodeAllOpcodes.
    */
   public ConfigDecoder2 getDefinition(int id) {
      ConfigDecoder2 definition;
      synchronized(this.nodeCache) {
         definition = (ConfigDecoder2)this.nodeCache.get((long)id);
      }
      if(definition != null) {
         return definition;
      }
      byte[] data;
      synchronized(this.archive) {
         data = this.archive.getFile(-1784645805 * ShiftLevel.instance.value, id, 2103665038);
      }
      definition = new ConfigDecoder2();
      if(data != null) {
         definition.decodeAllOpcodes(new PacketBuffer(data), (byte)-75);
      }
      synchronized(this.nodeCache) {
         this.nodeCache.store(definition, (long)id);
      }
      return definition;
   }

   /**
    * Same steps as getDefinition; only the trailing constants differ.
    */
   public ConfigDecoder2 getDefinitionVariantA(int id) {
      ConfigDecoder2 definition;
      synchronized(this.nodeCache) {
         definition = (ConfigDecoder2)this.nodeCache.get((long)id);
      }
      if(definition != null) {
         return definition;
      }
      byte[] data;
      synchronized(this.archive) {
         data = this.archive.getFile(-1784645805 * ShiftLevel.instance.value, id, 2027023264);
      }
      definition = new ConfigDecoder2();
      if(data != null) {
         definition.decodeAllOpcodes(new PacketBuffer(data), (byte)70);
      }
      synchronized(this.nodeCache) {
         this.nodeCache.store(definition, (long)id);
      }
      return definition;
   }

   /**
    * Same steps as getDefinition; only the trailing constants differ.
    */
   public ConfigDecoder2 getDefinitionVariantB(int id) {
      ConfigDecoder2 definition;
      synchronized(this.nodeCache) {
         definition = (ConfigDecoder2)this.nodeCache.get((long)id);
      }
      if(definition != null) {
         return definition;
      }
      byte[] data;
      synchronized(this.archive) {
         data = this.archive.getFile(-1784645805 * ShiftLevel.instance.value, id, 1975756682);
      }
      definition = new ConfigDecoder2();
      if(data != null) {
         definition.decodeAllOpcodes(new PacketBuffer(data), (byte)92);
      }
      synchronized(this.nodeCache) {
         this.nodeCache.store(definition, (long)id);
      }
      return definition;
   }

   public void evictAll() {
      synchronized(this.nodeCache) {
         this.nodeCache.clearAll(262326901);
      }
   }

   public void removeEntryWithFlag(int id, byte flag) {
      synchronized(this.nodeCache) {
         this.nodeCache.expireStale(id, 1065971648);
      }
   }

   public void removeEntry(int id) {
      synchronized(this.nodeCache) {
         this.nodeCache.expireStale(id, -1437291001);
      }
   }

   public void flushCache() {
      synchronized(this.nodeCache) {
         this.nodeCache.clearUnused((byte)1);
      }
   }

   /**
    * Prepares the archive group that every getter later reads from, so it runs before any lookup
    * can happen.
    */
   public CollisionMapLoader(GameBuild gameBuild, Language language, Archive archive) {
      this.nodeCache = new NodeCache(16);
      this.archive = archive;
      archive.prepareGroup(-1784645805 * ShiftLevel.instance.value, -1542403638);
   }

   /**
    * Sets the widget's objectResult from script arguments described by a format string, then marks
    * the widget for refresh.
    */
   static final void setStringResult(Widget widget, WidgetArray widgets, ScriptState scriptState, int unused) {
      // Takes the format string from the object stack after lowering objectStackSize. An entry
      // that is not a String throws ClassCastException here.
      String formatSpec = (String)scriptState.objectStack[(scriptState.objectStackSize -= 1803340247) * -443336217];

      // When popIntArray returns non-null, the last character of the format string is dropped
      // before the arguments are read. An empty string would make substring throw.
      if(ProgressBarRenderer.popIntArray(formatSpec, scriptState, 549005175) != null) {
         formatSpec = formatSpec.substring(0, formatSpec.length() - 1);
      }

      // popScriptArguments reads further values from the same script state, guided by the trimmed
      // formatSpec.
      widget.objectResult = PlatformSettings.popScriptArguments(formatSpec, scriptState, (byte)4);
      widget.needsRefresh = true;
   }

   /**
    * Restores twelve saved ints from the int stack into static fields, requests the archive groups
    * that some of them select, and clears eight cached sprite references.
    */
   static final void restoreStateFromStack(ScriptState scriptState, int unused) {
      // intStackSize is lowered first, so that every read below addresses offsets 0 to 11 from the
      // index derived from the new size.
      scriptState.intStackSize -= 1747743188;
      // Both caches are cleared before the new values are loaded.
      ParameterTable.clearCachedState((byte)32);
      FlagSettings.clearCaches(-226944681);
      ScriptCommandTable.pendingCount = scriptState.intStack[scriptState.intStackSize * 2028895127] * 656364975;
      ClientFlags.flags = scriptState.intStack[scriptState.intStackSize * 2028895127 + 1] * 1915881541;
      ParticleEmitter.sharedCounter = scriptState.intStack[scriptState.intStackSize * 2028895127 + 2] * -889276201;
      RequirementCondition.pendingCount = scriptState.intStack[scriptState.intStackSize * 2028895127 + 3] * -1003267213;
      PlayerFlagType.count = scriptState.intStack[scriptState.intStackSize * 2028895127 + 4] * 1490932197;
      CacheManager2.instanceTally = scriptState.intStack[scriptState.intStackSize * 2028895127 + 5] * -1649922943;
      RenderUtils.cycleCount = scriptState.intStack[scriptState.intStackSize * 2028895127 + 6] * 2029873707;
      SlotState.lastIndex = scriptState.intStack[scriptState.intStackSize * 2028895127 + 7] * 1208011111;
      Justification.sharedIndex = scriptState.intStack[scriptState.intStackSize * 2028895127 + 8] * -964741787;
      ChatBackgroundColor.sharedCounter = scriptState.intStack[scriptState.intStackSize * 2028895127 + 9] * -1231704297;
      MenuTextColors.instanceCounter = scriptState.intStack[scriptState.intStackSize * 2028895127 + 10] * -771393457;
      FontConfig.sharedCounter = scriptState.intStack[scriptState.intStackSize * 2028895127 + 11] * -1813237055;
      // These requests read the static fields assigned just above, so they must stay after those
      // assignments. Offsets 4 to 8 and 11 select sprite groups, and offset 11 also selects a
      // font-metrics group. Offsets 0 to 3, 9 and 10 are only stored.
      IndexLoader.spritesArchive.requestGroup(PlayerFlagType.count * 1166214125, (byte)31);
      IndexLoader.spritesArchive.requestGroup(CacheManager2.instanceTally * -1460399231, (byte)113);
      IndexLoader.spritesArchive.requestGroup(RenderUtils.cycleCount * 1593705603, (byte)113);
      IndexLoader.spritesArchive.requestGroup(SlotState.lastIndex * -648461737, (byte)82);
      IndexLoader.spritesArchive.requestGroup(Justification.sharedIndex * -1693780883, (byte)52);
      IndexLoader.spritesArchive.requestGroup(FontConfig.sharedCounter * 592928065, (byte)97);
      FontStore.fontMetricsArchive.requestGroup(FontConfig.sharedCounter * 592928065, (byte)113);
      // Nulls eight static sprite references, then raises needsRefresh last.
      CursorSprite.bottomEdge = null;
      ColourSource.bottomRight = null;
      Direction.bottomLeft = null;
      ImageArchiveLoader.rasterizer = null;
      LinkedNode.bottomSprite = null;
      ScriptOps4.leftEdge = null;
      FrameEdges.rightEdge = null;
      TrackImageHolder.topSprite = null;
      ClientFlags.needsRefresh = true;
   }

   // Builds 8 shape groups with 4 rotations each; a cell set to -1 is covered by the shape.
   public static byte[][][] buildShapeMasks(int size, int unused) {
      // Each mask is a size*size byte array filled row by row through index, with 0 for uncovered
      // cells. The loop directions only decide which row and column each index value maps to, so a
      // loop that counts down mirrors the same test. For size 4, the rows of shapes[0][0] are
      // -1,0,0,0 then -1,-1,0,0 then -1,-1,-1,0 then all -1.
      byte[][][] shapes = new byte[8][4][];
      // Width and height are both size, so every mask is square and swapping them in an allocation
      // or loop bound changes nothing.
      int width = size;
      int height = size;

      byte[] shape = new byte[width * height];
      int index = 0;

      for(int y = 0; y < height; ++y) {
         for(int x = 0; x < width; ++x) {
            if(x <= y) {
               shape[index] = -1;
            }

            ++index;
         }
      }

      shapes[0][0] = shape;

      shape = new byte[height * width];
      index = 0;

      // Counting y down while index counts up stores the rows of shapes[0][0] in reverse order,
      // which flips the mask vertically.
      for(int y = height - 1; y >= 0; --y) {
         for(int x = 0; x < height; ++x) {
            if(x <= y) {
               shape[index] = -1;
            }

            ++index;
         }
      }

      shapes[0][1] = shape;

      shape = new byte[width * height];
      index = 0;

      for(int y = 0; y < height; ++y) {
         for(int x = 0; x < width; ++x) {
            if(x >= y) {
               shape[index] = -1;
            }

            ++index;
         }
      }

      shapes[0][2] = shape;

      shape = new byte[height * width];
      index = 0;

      for(int y = height - 1; y >= 0; --y) {
         for(int x = 0; x < width; ++x) {
            if(x >= y) {
               shape[index] = -1;
            }

            ++index;
         }
      }

      shapes[0][3] = shape;

      shape = new byte[height * width];
      index = 0;

      // Groups 1 to 4 use a half slope (y >> 1) or a double slope (y << 1). For size 4 and y = 3,
      // the test x <= 1 covers two cells, while x >= 6 covers none.
      for(int y = height - 1; y >= 0; --y) {
         for(int x = 0; x < width; ++x) {
            if(x <= y >> 1) {
               shape[index] = -1;
            }

            ++index;
         }
      }

      shapes[1][0] = shape;

      shape = new byte[height * width];
      index = 0;

      for(int y = 0; y < height; ++y) {
         for(int x = 0; x < width; ++x) {
            if(index >= 0 && index < shape.length) {
               if(x >= y << 1) {
                  shape[index] = -1;
               }

               ++index;
            } else {
               ++index;
            }
         }
      }

      shapes[1][1] = shape;

      shape = new byte[width * height];
      index = 0;

      for(int y = 0; y < height; ++y) {
         for(int x = width - 1; x >= 0; --x) {
            if(x <= y >> 1) {
               shape[index] = -1;
            }

            ++index;
         }
      }

      shapes[1][2] = shape;

      shape = new byte[width * height];
      index = 0;

      for(int y = height - 1; y >= 0; --y) {
         for(int x = width - 1; x >= 0; --x) {
            if(x >= y << 1) {
               shape[index] = -1;
            }

            ++index;
         }
      }

      shapes[1][3] = shape;

      shape = new byte[height * width];
      index = 0;

      for(int y = height - 1; y >= 0; --y) {
         for(int x = width - 1; x >= 0; --x) {
            if(x <= y >> 1) {
               shape[index] = -1;
            }

            ++index;
         }
      }

      shapes[2][0] = shape;

      shape = new byte[width * height];
      index = 0;

      for(int y = height - 1; y >= 0; --y) {
         for(int x = 0; x < width; ++x) {
            if(x >= y << 1) {
               shape[index] = -1;
            }

            ++index;
         }
      }

      shapes[2][1] = shape;

      shape = new byte[height * width];
      index = 0;

      for(int y = 0; y < height; ++y) {
         for(int x = 0; x < width; ++x) {
            if(x <= y >> 1) {
               shape[index] = -1;
            }

            ++index;
         }
      }

      shapes[2][2] = shape;

      shape = new byte[height * width];
      index = 0;

      for(int y = 0; y < height; ++y) {
         for(int x = width - 1; x >= 0; --x) {
            if(x >= y << 1) {
               shape[index] = -1;
            }

            ++index;
         }
      }

      shapes[2][3] = shape;

      shape = new byte[width * height];
      index = 0;

      for(int y = height - 1; y >= 0; --y) {
         for(int x = 0; x < width; ++x) {
            if(x >= y >> 1) {
               shape[index] = -1;
            }

            ++index;
         }
      }

      shapes[3][0] = shape;

      shape = new byte[height * width];
      index = 0;

      for(int y = 0; y < height; ++y) {
         for(int x = 0; x < width; ++x) {
            if(x <= y << 1) {
               shape[index] = -1;
            }

            ++index;
         }
      }

      shapes[3][1] = shape;

      shape = new byte[height * width];
      index = 0;

      for(int y = 0; y < height; ++y) {
         for(int x = width - 1; x >= 0; --x) {
            if(x >= y >> 1) {
               shape[index] = -1;
            }

            ++index;
         }
      }

      shapes[3][2] = shape;

      shape = new byte[width * height];
      index = 0;

      for(int y = height - 1; y >= 0; --y) {
         for(int x = width - 1; x >= 0; --x) {
            if(x <= y << 1) {
               shape[index] = -1;
            }

            ++index;
         }
      }

      shapes[3][3] = shape;

      shape = new byte[width * height];
      index = 0;

      for(int y = height - 1; y >= 0; --y) {
         for(int x = width - 1; x >= 0; --x) {
            if(x >= y >> 1) {
               shape[index] = -1;
            }

            ++index;
         }
      }

      shapes[4][0] = shape;

      shape = new byte[width * height];
      index = 0;

      for(int y = height - 1; y >= 0; --y) {
         for(int x = 0; x < width; ++x) {
            if(x <= y << 1) {
               shape[index] = -1;
            }

            ++index;
         }
      }

      shapes[4][1] = shape;

      shape = new byte[width * height];
      index = 0;

      for(int y = 0; y < height; ++y) {
         for(int x = 0; x < width; ++x) {
            if(x >= y >> 1) {
               shape[index] = -1;
            }

            ++index;
         }
      }

      shapes[4][2] = shape;

      shape = new byte[width * height];
      index = 0;

      for(int y = 0; y < height; ++y) {
         for(int x = width - 1; x >= 0; --x) {
            if(x <= y << 1) {
               shape[index] = -1;
            }

            ++index;
         }
      }

      shapes[4][3] = shape;

      shape = new byte[width * height];
      index = 0;

      // Group 5 splits at width / 2 or height / 2 with inclusive bounds on both sides, so for even
      // sizes the middle column or row is in both halves. For size 4, [5][0] covers columns 0 to 2
      // and [5][2] covers columns 2 and 3.
      for(int y = 0; y < height; ++y) {
         for(int x = 0; x < width; ++x) {
            if(x <= width / 2) {
               shape[index] = -1;
            }

            ++index;
         }
      }

      shapes[5][0] = shape;

      shape = new byte[width * height];
      index = 0;

      for(int y = 0; y < height; ++y) {
         for(int x = 0; x < width; ++x) {
            if(y <= height / 2) {
               shape[index] = -1;
            }

            ++index;
         }
      }

      shapes[5][1] = shape;

      shape = new byte[width * height];
      index = 0;

      for(int y = 0; y < height; ++y) {
         for(int x = 0; x < width; ++x) {
            if(x >= width / 2) {
               shape[index] = -1;
            }

            ++index;
         }
      }

      shapes[5][2] = shape;

      shape = new byte[width * height];
      index = 0;

      for(int y = 0; y < height; ++y) {
         for(int x = 0; x < width; ++x) {
            if(y >= height / 2) {
               shape[index] = -1;
            }

            ++index;
         }
      }

      shapes[5][3] = shape;

      shape = new byte[height * width];
      index = 0;

      // Groups 6 and 7 shift the diagonal down by height / 2. For size 4, rows 0 and 1 of
      // shapes[6][0] stay empty, row 2 covers x = 0 and row 3 covers x <= 1, while shapes[7][0]
      // covers rows 0 and 1 fully.
      for(int y = 0; y < height; ++y) {
         for(int x = 0; x < width; ++x) {
            if(x <= y - height / 2) {
               shape[index] = -1;
            }

            ++index;
         }
      }

      shapes[6][0] = shape;

      shape = new byte[width * height];
      index = 0;

      for(int y = height - 1; y >= 0; --y) {
         for(int x = 0; x < width; ++x) {
            if(x <= y - height / 2) {
               shape[index] = -1;
            }

            ++index;
         }
      }

      shapes[6][1] = shape;

      shape = new byte[height * width];
      index = 0;

      for(int y = height - 1; y >= 0; --y) {
         for(int x = width - 1; x >= 0; --x) {
            if(x <= y - height / 2) {
               shape[index] = -1;
            }

            ++index;
         }
      }

      shapes[6][2] = shape;

      shape = new byte[width * height];
      index = 0;

      for(int y = 0; y < height; ++y) {
         for(int x = width - 1; x >= 0; --x) {
            if(x <= y - height / 2) {
               shape[index] = -1;
            }

            ++index;
         }
      }

      shapes[6][3] = shape;

      shape = new byte[height * width];
      index = 0;

      for(int y = 0; y < height; ++y) {
         for(int x = 0; x < width; ++x) {
            if(x >= y - height / 2) {
               shape[index] = -1;
            }

            ++index;
         }
      }

      shapes[7][0] = shape;

      shape = new byte[width * height];
      index = 0;

      for(int y = height - 1; y >= 0; --y) {
         for(int x = 0; x < width; ++x) {
            if(x >= y - height / 2) {
               shape[index] = -1;
            }

            ++index;
         }
      }

      shapes[7][1] = shape;

      shape = new byte[height * width];
      index = 0;

      for(int y = height - 1; y >= 0; --y) {
         for(int x = width - 1; x >= 0; --x) {
            if(x >= y - height / 2) {
               shape[index] = -1;
            }

            ++index;
         }
      }

      shapes[7][2] = shape;

      shape = new byte[height * width];
      index = 0;

      for(int y = 0; y < height; ++y) {
         for(int x = width - 1; x >= 0; --x) {
            if(x >= y - height / 2) {
               shape[index] = -1;
            }

            ++index;
         }
      }

      shapes[7][3] = shape;

      return shapes;
   }

   /**
    * Returns the string's length plus two; a null argument throws NullPointerException.
    */
   public static int measureStringLength(String formatSpec, int unused) {
      return formatSpec.length() + 2;
   }
}
