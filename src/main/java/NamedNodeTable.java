/*
 * Keeps named nodes in two indexes at once: a slot array addressed by integer index and a hash
 * table keyed by a hash of the node's name. The insert methods reject a name held at another
 * index, clear the target slot, grow both structures when the index is past the end, then record
 * index and name on the node and store it in both. The name lookups hash the name and walk
 * matching entries until the names are equal. The static helpers are separate: stack-based script
 * operations, power-of-two rounding, a per-NPC value selector and renderer setup.
 */
import java.applet.Applet;
import java.io.File;

public class NamedNodeTable {

   /**
    * Slot array indexed directly by the insert index; its length is a power of two, since the
    * constructor and the growth loop only ever double from 1 or from the current length.
    */
   NamedNode[] nodeSlots;
   /**
    * Holds the same nodes as the slot array, keyed by name hash; it is replaced by a new table of
    * the array's new size whenever the array grows.
    */
   NodeHashTable nodeTable;
   StringHasher hasher;
   public static Applet applet;
   static String appletString;

   /**
    * Stores node at index under name. If another index already holds that name the call throws
    * IllegalArgumentException with the name as message; if the same index holds it, the old node
    * is dropped and replaced. The last argument is not read.
    */
   public void addNodeAt(int index, String name, NamedNode node, int unused) {
      NamedNode existing = this.getNodeByName(name, 553922479);
      if(existing != null && index != existing.slotIndex * -1893581061) {
         throw new IllegalArgumentException(name);
      } else {
         // Clears the current occupant of index first, so neither the slot nor the hash table
         // keeps the previous node alongside the new one.
         this.dropNodeAt(index, -1544214379);
         if(index >= this.nodeSlots.length) {
            // Double the capacity until it covers the index, then rebuild the hash table.
            int newSize;
            // Example: length 8 and index 20 step 8, 16, 32, stopping at the first size greater
            // than index.
            for(newSize = this.nodeSlots.length; index >= newSize; newSize += newSize) {
               ;
            }

            // The fresh table starts empty, so every existing node is stored again under the key
            // read from its own key field; the new node is added afterwards.
            this.nodeTable = new NodeHashTable(newSize);

            for(int i = 0; i < this.nodeSlots.length; ++i) {
               NamedNode slotNode = this.nodeSlots[i];
               if(slotNode != null) {
                  this.nodeTable.storeNode(slotNode, 3401098856066297101L * slotNode.key);
               }
            }

            // Old slots keep their indexes in the larger array and the added slots stay null.
            NamedNode[] resized = new NamedNode[newSize];

            for(int i = 0; i < this.nodeSlots.length; ++i) {
               resized[i] = this.nodeSlots[i];
            }

            this.nodeSlots = resized;
         }

         // The index is kept on the node in the form that dropNodeAt and the duplicate-name check
         // read back, so both can find the slot from the node alone.
         node.slotIndex = -843178957 * index;
         node.name = name;
         // Keyed by the hasher's hash of the name, the same kind of key the name lookups compute.
         this.nodeTable.storeNode(node, this.hasher.hashWithSeed(name, -1026289234));
         this.nodeSlots[index] = node;
      }
   }

   /**
    * Rounds capacity up to a power of two by doubling from 1: capacity 5 goes 1, 2, 4, 8 and gives
    * 8, while capacity 0 or 1 gives 1. Both the slot array and the hash table start at that size.
    */
   public NamedNodeTable(int capacity, StringHasher hasher) {
      int size;
      for(size = 1; size < capacity; size += size) {
         ;
      }

      this.nodeTable = new NodeHashTable(size);
      this.nodeSlots = new NamedNode[size];
      this.hasher = hasher;
   }

   /**
    * Returns the node stored under exactly this name, or null. The hash only narrows the search;
    * the equals test is needed because different names can share a hash. The int argument is not
    * read.
    */
   public NamedNode getNodeByName(String name, int unused) {
      long key = this.hasher.hashWithSeed(name, -618153634);

      for(NamedNode node = (NamedNode)this.nodeTable.findNode(key); node != null; node = (NamedNode)this.nodeTable.findCachedNode(1469565687)) {
         if(node.name.equals(name)) {
            return node;
         }
      }

      return null;
   }

   /**
    * Empties the slot at index if it holds a node, clearing the slot the node recorded for itself;
    * an index at or past the end does nothing, and a negative index throws from the array access.
    */
   void clearSlot(int index) {
      NamedNode node = this.getNodeAt(index, (byte)110);
      if(node != null) {
         node.unlink((byte)79);
         this.nodeSlots[-1893581061 * node.slotIndex] = null;
      }
   }

   void clearSlotAlt(int index) {
      NamedNode node = this.getNodeAt(index, (byte)33);
      if(node != null) {
         node.unlink((byte)-40);
         this.nodeSlots[-1893581061 * node.slotIndex] = null;
      }
   }

   /**
    * Indexes at or past the end return null instead of throwing; the byte argument is not read.
    */
   public NamedNode getNodeAt(int index, byte unused) {
      return index >= this.nodeSlots.length?null:this.nodeSlots[index];
   }

   /**
    * Same search as getNodeByName, without the unused argument.
    */
   public NamedNode lookupNodeByName(String name) {
      long key = this.hasher.hashWithSeed(name, 1949695228);

      for(NamedNode node = (NamedNode)this.nodeTable.findNode(key); node != null; node = (NamedNode)this.nodeTable.findCachedNode(1469565687)) {
         if(node.name.equals(name)) {
            return node;
         }
      }

      return null;
   }

   public NamedNode findNodeByName(String name) {
      long key = this.hasher.hashWithSeed(name, 758590472);

      for(NamedNode node = (NamedNode)this.nodeTable.findNode(key); node != null; node = (NamedNode)this.nodeTable.findCachedNode(1469565687)) {
         if(node.name.equals(name)) {
            return node;
         }
      }

      return null;
   }

   public NamedNode searchNodeByName(String name) {
      long key = this.hasher.hashWithSeed(name, -1129800813);

      for(NamedNode node = (NamedNode)this.nodeTable.findNode(key); node != null; node = (NamedNode)this.nodeTable.findCachedNode(1469565687)) {
         if(node.name.equals(name)) {
            return node;
         }
      }

      return null;
   }

   /**
    * Unlinks the node at index and nulls the slot it recorded for itself; an empty or out-of-range
    * index leaves everything unchanged.
    */
   void dropNodeAt(int index, int unused) {
      NamedNode node = this.getNodeAt(index, (byte)71);
      if(node != null) {
         node.unlink((byte)35);
         this.nodeSlots[-1893581061 * node.slotIndex] = null;
      }
   }

   public NamedNode getNodeAtIndex(int index) {
      return index >= this.nodeSlots.length?null:this.nodeSlots[index];
   }

   /**
    * Same insert steps as addNodeAt, including the duplicate-name check, the growth and the
    * rehash.
    */
   public void replaceNodeAt(int index, String name, NamedNode node) {
      NamedNode existing = this.getNodeByName(name, 988872200);
      if(existing != null && index != existing.slotIndex * -1893581061) {
         throw new IllegalArgumentException(name);
      } else {
         this.dropNodeAt(index, -1787249983);
         if(index >= this.nodeSlots.length) {
            int newSize;
            for(newSize = this.nodeSlots.length; index >= newSize; newSize += newSize) {
               ;
            }

            this.nodeTable = new NodeHashTable(newSize);

            for(int i = 0; i < this.nodeSlots.length; ++i) {
               NamedNode slotNode = this.nodeSlots[i];
               if(slotNode != null) {
                  this.nodeTable.storeNode(slotNode, 3401098856066297101L * slotNode.key);
               }
            }

            NamedNode[] resized = new NamedNode[newSize];

            for(int i = 0; i < this.nodeSlots.length; ++i) {
               resized[i] = this.nodeSlots[i];
            }

            this.nodeSlots = resized;
         }

         node.slotIndex = -843178957 * index;
         node.name = name;
         this.nodeTable.storeNode(node, this.hasher.hashWithSeed(name, 1783920008));
         this.nodeSlots[index] = node;
      }
   }

   /**
    * Same insert steps as addNodeAt, without the unused trailing argument.
    */
   public void setNodeAt(int index, String name, NamedNode node) {
      NamedNode existing = this.getNodeByName(name, 774284028);
      if(existing != null && index != existing.slotIndex * -1893581061) {
         throw new IllegalArgumentException(name);
      } else {
         this.dropNodeAt(index, -1505569663);
         if(index >= this.nodeSlots.length) {
            int newSize;
            for(newSize = this.nodeSlots.length; index >= newSize; newSize += newSize) {
               ;
            }

            this.nodeTable = new NodeHashTable(newSize);

            for(int i = 0; i < this.nodeSlots.length; ++i) {
               NamedNode slotNode = this.nodeSlots[i];
               if(slotNode != null) {
                  this.nodeTable.storeNode(slotNode, 3401098856066297101L * slotNode.key);
               }
            }

            NamedNode[] resized = new NamedNode[newSize];

            for(int i = 0; i < this.nodeSlots.length; ++i) {
               resized[i] = this.nodeSlots[i];
            }

            this.nodeSlots = resized;
         }

         node.slotIndex = -843178957 * index;
         node.name = name;
         this.nodeTable.storeNode(node, this.hasher.hashWithSeed(name, 683436350));
         this.nodeSlots[index] = node;
      }
   }

   /**
    * Pops two ints, first and second, and pushes 2 raised to a random exponent from (800 -
    * first)/100 up to below (800 + second)/100, rounded. Example: first = 0, second = 0 gives
    * exponent 8 and pushes 256; first = 100, second = 200 gives an exponent in [7, 10) and a
    * result from 128 up to about 1024.
    */
   static final void pushRandomPowerOfTwo(ScriptState state, int unused) {
      // Shrinking the size first makes the two reads address the popped values just above the new
      // top.
      state.intStackSize -= -1140365234;
      int first = state.intStack[2028895127 * state.intStackSize + 0];
      int second = state.intStack[2028895127 * state.intStackSize + 1];
      // Values above 700 push 256 in addition to the computed result.
      if(first > 700 || second > 700) {
         // The extra value is pushed before the computed result, so in that case the caller gets
         // two new values with the result on top.
         state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = 256;
      }

      double exponent = (Math.random() * (double)(first + second) - (double)first + 800.0D) / 100.0D;
      double power = Math.pow(2.0D, exponent);
      // Adding 0.5 before the int cast rounds to nearest for these positive powers.
      int result = (int)(power + 0.5D);
      state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = result;
   }

   /**
    * Pops a path string from the object stack and pushes 1 if the host check reports the file
    * exists, otherwise 0.
    */
   static final void pushFileExists(ScriptState state, int unused) {
      String path = (String)state.objectStack[(state.objectStackSize -= 1803340247) * -443336217];
      File file = new File(path);
      boolean exists = FileAccess.host.exists(file, 1257296771);
      state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = exists?1:0;
   }

   /**
    * Pushes the difference of two client fields, each read in its stored form.
    */
   static final void pushClientDelta(ScriptState state, byte unused) {
      int delta = -1795047769 * client.cameraOffsetX - 749495445 * client.viewY;
      state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = delta;
   }

   /**
    * Rounds value up to a power of two by copying the highest set bit of value - 1 into every
    * lower bit and adding 1. Example: 5 becomes 4 (100), then 7 (111), then 8; 8 becomes 7, then
    * 8, so powers of two map to themselves. Input 0 becomes -1 with all bits set and returns 0;
    * inputs above 2^30 overflow.
    */
   public static int nextPowerOfTwo(int value, byte unused) {
      --value;
      value |= value >>> 1;
      value |= value >>> 2;
      value |= value >>> 4;
      value |= value >>> 8;
      value |= value >>> 16;
      return value + 1;
   }

   /**
    * Picks one of the definition's int fields from the NPC's animation state. With variants, the
    * resolved variant is used, and -1 is returned when none resolves. A missing sequence id or
    * finished controller selects noAnimSoundId; a match with any of the four run sequences selects
    * idleSoundId; a match with any of the four crawl sequences selects moveSoundId; otherwise
    * soundId stays.
    */
   static int getMovementAnimation(Npc npc, int unused) {
      NpcDefinition definition = npc.definition;
      if(definition.variantIds != null) {
         definition = definition.resolveVariant(ScopeKind.filterA, ScopeKind.filterA, 135420868);
         if(definition == null) {
            return -1;
         }
      }

      int animation = definition.soundId * 158880953;
      AnimationSequence sequence = npc.getCurrentSequence((byte)16);
      int sequenceId = npc.animController.getSequenceId(1910744601);
      if(-1 == sequenceId || npc.animController.finished) {
         animation = definition.noAnimSoundId * 1531158497;
      } else if(sequenceId != sequence.runSeq * -1991782699 && sequenceId != sequence.runBackSeq * -2072304315 && sequence.runLeftSeq * -1467726663 != sequenceId && sequence.runRightSeq * -862588423 != sequenceId) {
         if(-2101463867 * sequence.crawlSeq == sequenceId || sequence.crawlBackSeq * -119979771 == sequenceId || sequence.crawlLeftSeq * 2082824807 == sequenceId || sequenceId == sequence.crawlRightSeq * -1351354327) {
            animation = 678900473 * definition.moveSoundId;
         }
      } else {
         animation = 1838059655 * definition.idleSoundId;
      }

      return animation;
   }

   /**
    * Creates the renderer for mode, optionally showing message meanwhile, then stores mode in the
    * preferences and resets client display state. For a nonzero mode a creation failure falls back
    * recursively to the mode the preferences held.
    */
   public static void initDisplay(int mode, String message, boolean clearFlag, int unused) {
      if(mode != 0) {
         // A temporary renderer shows the message while the requested one is created.
         Canvas2 messageRenderer = null;
         if(message != null) {
            // The temporary renderer is built with mode 0 and a fixed 0 in place of the
            // anti-aliasing value.
            messageRenderer = AccountAppealClient.createGameRenderer(0, ScoredItemComparator.canvas, EventQueueUtil.clientLoop, ImageLoaderHolder.imageLoader, TileKey.cacheStore, 0, -2069539822);
            messageRenderer.configure(1, 0);
            Font3 font = FontLoader.loadFont(FontStore.fontMetricsArchive, 928266985 * SpriteCache.spriteP12Id, 0, (byte)0);
            TaggedTextRenderer textRenderer = messageRenderer.createRenderer(font, (ArchiveEntry[])ArchiveReader.loadEntries(IndexLoader.spritesArchive, 928266985 * SpriteCache.spriteP12Id, 0), true);
            CacheEntry2.drawLetterboxBars(-1876426575);
            ChatOption.showMessage(message, true, messageRenderer, textRenderer, font, 1330439914);
         }

         try {
            try {
               // The anti-aliasing mode value is doubled before being passed.
               ScriptUtils.toolkit = AccountAppealClient.createGameRenderer(mode, ScoredItemComparator.canvas, EventQueueUtil.clientLoop, ImageLoaderHolder.imageLoader, TileKey.cacheStore, 2 * PreferencesHolder.preferences.antiAliasing.getModeAt(-436284597), -1612320365);
               if(message != null) {
                  // The message is drawn again on the temporary renderer once the requested
                  // renderer exists.
                  messageRenderer.configure(1, 0);
                  Font3 font = FontLoader.loadFont(FontStore.fontMetricsArchive, 928266985 * SpriteCache.spriteP12Id, 0, (byte)0);
                  TaggedTextRenderer textRenderer = messageRenderer.createRenderer(font, (ArchiveEntry[])ArchiveReader.loadEntries(IndexLoader.spritesArchive, 928266985 * SpriteCache.spriteP12Id, 0), true);
                  CacheEntry2.drawLetterboxBars(-2116476325);
                  ChatOption.showMessage(message, true, messageRenderer, textRenderer, font, 2082204482);
               }

               if(ScriptUtils.toolkit.isReady()) {
                  belrebex.memory.heap.NativeHeap frame = null;

                  boolean largeScreen;
                  try {
                     // If reading the window capacity throws, the larger frame is chosen.
                     largeScreen = 1409635001 * WindowStateHolder.windowState.capacity > 256;
                  } catch (Throwable ignored) {
                     largeScreen = true;
                  }

                  if(largeScreen) {
                     frame = ScriptUtils.toolkit.createFrame(146800640);
                  } else {
                     frame = ScriptUtils.toolkit.createFrame(104857600);
                  }

                  ScriptUtils.toolkit.present(frame);
               }
            } catch (Throwable failure) {
               // Modes 1 and 3 each dispatch a setup call with a different type before the
               // fallback; other modes go straight to it.
               switch(mode) {
               case 1:
                  Font3.dispatchSetup(ObjectType2.TYPE_PRIMARY, 655294687);
                  break;
               case 3:
                  Font3.dispatchSetup(ObjectType2.TYPE_SECONDARY, 204998941);
               }

               // Fall back to the previously stored renderer mode.
               int previousMode = PreferencesHolder.preferences.overridableModeSecondary.getModeIndex(1194873459);
               // The old value is read first and the setting is then set to 0, so the recursive
               // call receives the old mode while the preferences hold 0 until that call stores
               // its own.
               PreferencesHolder.preferences.applySetting(PreferencesHolder.preferences.overridableModeSecondary, 0, -1147729009);
               initDisplay(previousMode, message, clearFlag, -811252396);
               if(messageRenderer != null) {
                  try {
                     messageRenderer.dispose((byte)-40);
                  } catch (Throwable ignored) {
                     ;
                  }
               }

               // Returning skips the preference writes below, since the recursive call has already
               // made them for the mode it used.
               return;
            }

            if(messageRenderer != null) {
               try {
                  // The temporary renderer is disposed on success too; errors while disposing are
                  // ignored.
                  messageRenderer.dispose((byte)-11);
               } catch (Throwable ignored) {
                  ;
               }
            }
         } catch (Exception exception) {
            // On any other exception the temporary renderer is still released before the exception
            // is rethrown.
            if(messageRenderer != null) {
               try {
                  messageRenderer.dispose((byte)-27);
               } catch (Throwable ignored) {
                  ;
               }
            }

            throw exception;
         }
      } else {
         // Mode 0 creates its renderer directly, with no fallback, and draws the message on it
         // instead of on a temporary one.
         ScriptUtils.toolkit = AccountAppealClient.createGameRenderer(0, ScoredItemComparator.canvas, EventQueueUtil.clientLoop, ImageLoaderHolder.imageLoader, TileKey.cacheStore, 2 * PreferencesHolder.preferences.antiAliasing.getModeAt(-778549674), -1965617211);
         if(message != null) {
            ScriptUtils.toolkit.configure(1, 0);
            Font3 font = FontLoader.loadFont(FontStore.fontMetricsArchive, 928266985 * SpriteCache.spriteP12Id, 0, (byte)0);
            TaggedTextRenderer textRenderer = ScriptUtils.toolkit.createRenderer(font, (ArchiveEntry[])ArchiveReader.loadEntries(IndexLoader.spritesArchive, 928266985 * SpriteCache.spriteP12Id, 0), true);
            CacheEntry2.drawLetterboxBars(-1948717927);
            ChatOption.showMessage(message, true, ScriptUtils.toolkit, textRenderer, font, 1958918208);
         }
      }

      // The flag passed to setFlagAndRefresh is the negation of clearFlag in both calls; clearFlag
      // only decides whether that write happens before or after the mode is stored.
      if(clearFlag) {
         PreferencesHolder.preferences.setFlagAndRefresh(PreferencesHolder.preferences.overridableModeSecondary, !clearFlag?true:false, -1874028236);
      }

      PreferencesHolder.preferences.applySetting(PreferencesHolder.preferences.overridableModeSecondary, mode, 1468545876);
      if(!clearFlag) {
         PreferencesHolder.preferences.setFlagAndRefresh(PreferencesHolder.preferences.overridableModeSecondary, !clearFlag?true:false, -2089093901);
      }

      ConfigTable.releaseCache(1299439582);
      ScriptUtils.toolkit.setFrameRate(10000);
      ScriptUtils.toolkit.setLineSpacing(32);
      client.pipeline.flush(463812285);
      // The toggle from the flag setting is applied only when the renderer reports itself visible.
      if(ScriptUtils.toolkit.isVisible()) {
         WidgetDefinition.applyToggleState(1 == PreferencesHolder.preferences.flagSetting.getFlagValue(-1841863014), (byte)-109);
      }

      client.pipeline.poll(626231014);
      client.pipeline.getChannel(-745588254).open(1450313929);
      // Marks login as no longer pending and the game as ready, and clears SceneBuffers.buffers.
      client.loginPending = false;
      client.gameReady = true;
      SceneBuffers.buffers = null;
      ScriptUtils.toolkit.setScale(0.0F, 1.0F);
   }

}
