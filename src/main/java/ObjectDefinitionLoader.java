/**
 * Loads item definitions from an archive, caches them, and builds item sprites from them with a
 * second cache. A definition lookup checks definitionCache first. On a miss it reads the item's
 * file, decodes it into a new ItemDefinition, and resolves template links by calling back into
 * getDefinition. When lowDetail is off it also strips restricted items, then stores the result.
 * The buildModel* methods pick a stack variant, render its pixels, wrap them in a sprite, and
 * store the sprite in modelCache under a CrcKey made from the canvas index, id, amount, position,
 * kind and animation flag. The remaining methods clear or expire the three caches.
 */
public class ObjectDefinitionLoader implements DefinitionProvider {

   Language language;
   /**
    * Holds decoded ItemDefinitions keyed by item id, with a size of 64. Every access is made while
    * holding this object's monitor.
    */
   NodeCache definitionCache;
   /**
    * Holds built sprites keyed by CrcKey, with a size of 250. The buildModel* methods write it,
    * and getCachedModel, lookupModel and lookupModelSized read it.
    */
   public ModelCache2 modelCache;
   Archive extraArchive;
   /**
    * Shared default option list that each new definition starts from as a copy. Its slots depend
    * on the build: slots 2 and 5 when gameBuild is buildOne, otherwise only slot 2.
    */
   String[] optionNames;
   /**
    * Shared default list whose only non-null slot is index 4. New definitions start from a copy of
    * it.
    */
   String[] fallbackNames;
   int revision;
   /**
    * Decides whether restricted items are stripped while they load. When false, restricted items
    * are stripped. Changing it through the setters drops every cache, because definitions that are
    * already cached were shaped by the old value.
    */
   boolean lowDetail;
   ComponentEvents componentEvents;
   GameBuild gameBuild;
   /**
    * A single key object reused by each read-only cache lookup, so a lookup does not allocate a
    * key.
    */
   CrcKey lookupKey;
   Archive archive;
   /**
    * A third cache, with a size of 50, that this class clears and expires but never fills in the
    * code shown.
    */
   NodeCache modelEntryCache;
   /**
    * Holds the item count computed in the constructor, stored after a constant multiply. It is 0
    * when there is no archive.
    */
   public int definitionCount;
   static int instanceCount;


   /**
    * Stores the scaled revision and empties only modelEntryCache. Cached definitions and sprites
    * stay in place.
    */
   public void setRevisionAndClearCache(int revision) {
      this.revision = revision * 1909090183;
      synchronized(this.modelEntryCache) {
         this.modelEntryCache.clearAll(-451673449);
      }

   }

   /**
    * Returns the definition for an id, decoding and caching it on a miss. The cache lock is
    * released before the archive read, so two threads that miss on the same id may both decode it
    * and both store it. The channel argument only varies from call to call.
    */
   public ItemDefinition getDefinition(int id, byte channel) {
      ItemDefinition item;
      synchronized(this.definitionCache) {
         item = (ItemDefinition)this.definitionCache.get(id);
      }

      // On a cache hit the definition returns as it is, including any stripping applied when it
      // was first loaded under the lowDetail value of that time.
      if(item != null) {
         return item;
      } else {
         byte[] data;
         synchronized(this.archive) {
            // ShiftLevel.itemLevel splits the id into the group and file arguments of getFile. The
            // read runs under the archive's own lock, not the cache lock.
            data = this.archive.getFile(ShiftLevel.itemLevel.shiftRight(id, -1471754657), ShiftLevel.itemLevel.lowBits(id, -99723778), 2053173080);
         }

         item = new ItemDefinition();
         item.loader = this;
         item.id = id * 759824497;
         // Each item gets its own copies so decoding can overwrite option slots without changing
         // the shared defaults.
         item.optionNames = (String[])this.optionNames.clone();
         item.fallbackNames = (String[])this.fallbackNames.clone();
         // When no file exists the item keeps its default fields, but it is still post-processed,
         // linked and cached. A missing id therefore yields a default definition, never null.
         if(data != null) {
            item.decode(new PacketBuffer(data), -160517016);
         }

         // postDecode runs before any template is applied, so template application sees the
         // decoded and post-processed fields.
         item.postDecode((byte)1);
         // The template and the noted id are each resolved through getDefinition, so both come
         // back fully linked and cached before applyTemplate merges them. A chain of templates
         // recurses once per link.
         if(1762764943 * item.templateId != -1) {
            item.applyTemplate(this.getDefinition(item.templateId * 1762764943, (byte)-113), this.getDefinition(item.notedId * 1548847315, (byte)42), (short)-82);
         }

         // The second template link works the same way, taking the alternate template and its
         // source definition.
         if(-2026675113 * item.altTemplateId != -1) {
            item.applyAltTemplate(this.getDefinition(-2026675113 * item.altTemplateId, (byte)58), this.getDefinition(1555500639 * item.altTemplateSourceId, (byte)-61), -1560092405);
         }

         // The third template link works the same way. All three links can apply to one item, in
         // this fixed order.
         if(-1 != item.extraTemplateId * 209184915) {
            item.applyExtraTemplate(this.getDefinition(209184915 * item.extraTemplateId, (byte)102), this.getDefinition(1130008871 * item.extraTemplateSourceId, (byte)74), 696876129);
         }

         // restricted definitions fall back to the shared option lists and drop restricted params
         if(!this.lowDetail && item.restricted) {
            // The shared arrays are assigned here, not copies of them. Anything that later writes
            // into this item's option lists writes into the loader's defaults.
            item.team = 0;
            item.optionNames = this.optionNames;
            item.fallbackNames = this.fallbackNames;
            item.tradeable = false;
            item.requirementIds = null;
            if(item.params != null) {
               // Becomes true once any param key maps to a non-visible config. Those params are
               // kept.
               boolean useDefault = false;
               LinkedNode2 node = item.params.startNodeScan(-1968976310);

               while(true) {
                  if(node == null) {
                     // If every param was unlinked, the now-empty table is replaced by null.
                     if(!useDefault) {
                        item.params = null;
                     }
                     break;
                  }

                  // Each param key is looked up in componentEvents. The loop reads def.visible
                  // directly, so the lookup must return a definition for every stored key.
                  ConfigDefinition2 def = this.componentEvents.lookup((int)(node.key * 3401098856066297101L), (byte)-103);
                  // Params whose config is visible are unlinked from the table. Non-visible ones
                  // stay and mark the table as still in use.
                  if(def.visible) {
                     node.unlink((byte)17);
                  } else {
                     useDefault = true;
                  }

                  // Advances with the table's bucket scan after a possible unlink, so removing the
                  // current node does not end the walk.
                  node = item.params.nextNodeInBuckets(541888549);
               }
            }
         }

         // The fully linked and stripped item is stored under the original id, so later hits skip
         // all of the steps above.
         synchronized(this.definitionCache) {
            this.definitionCache.store(item, id);
         }
         return item;
      }
   }

   /**
    * Fills the shared lookupKey from the arguments and asks modelCache for a match, returning null
    * on a miss. The flag records only whether animSettings is present, so different non-null
    * states share one entry. The last argument is not part of the key.
    */
   public AbstractRasterizer getCachedModel(Canvas2 canvas, int id, int level, int x, int y, int kind, AnimatedModelState animSettings, int dummy) {
      this.lookupKey.seedKey = canvas.index * -1856978525;
      this.lookupKey.keyTwo = id * -1717666245;
      this.lookupKey.keyThree = level * 899830635;
      this.lookupKey.keyFour = x * -1116700709;
      this.lookupKey.keyFive = y * -283608617;
      this.lookupKey.kindTag = kind * 733686337;
      this.lookupKey.flag = animSettings != null;
      return (AbstractRasterizer)this.modelCache.retrieve(this.lookupKey);
   }

   /**
    * Returns a sprite for an item at an amount. On a cache hit it returns the stored sprite.
    * Otherwise it resolves the definition, swaps in a stack variant when one applies, renders
    * pixels, and wraps them in a sprite. The sprite is cached unless skipCache is set. Cache reads
    * and writes are keyed by compositeCanvas, not canvas.
    */
   public AbstractRasterizer buildModel(Canvas2 canvas, Canvas2 compositeCanvas, int componentId, int level, int x, int y, boolean useOverlay, boolean skipCache, int kind, TaggedTextRenderer textRenderer, AnimatedModelState renderInfo, ScenicDefinition styleConfig, int variantId) {
      // With skipCache the cache is neither read nor written, so each call renders again.
      if(!skipCache) {
         AbstractRasterizer cachedModel = this.getCachedModel(compositeCanvas, componentId, level, x, y, kind, renderInfo, 995848230);
         if(cachedModel != null) {
            return cachedModel;
         }
      }

      ItemDefinition definition = this.getDefinition(componentId, (byte) -24);
      // pick the variant whose threshold the amount reaches
      if(level > 1 && definition.stackVariantIds != null) {
         int replacementId = -1;

         // Exactly ten slots are read, so stackVariantAmounts must hold ten entries. A zero amount
         // marks an empty slot. Later slots overwrite earlier ones. For example, with amounts
         // {2,100,1000,0,...} and ids {10,11,12,...}, level 250 matches slots 0 and 1 and yields
         // 11.
         for(int i = 0; i < 10; ++i) {
            if(level >= definition.stackVariantAmounts[i] && definition.stackVariantAmounts[i] != 0) {
               replacementId = definition.stackVariantIds[i];
            }
         }

         // When no slot matches, the original definition is used. The variant id goes through
         // getDefinition, so it is linked and cached like any item.
         if(replacementId != -1) {
            definition = this.getDefinition(replacementId, (byte) -34);
         }
      }

      int[] itemPixels = definition.renderPixels(canvas, compositeCanvas, level, x, y, useOverlay, kind, textRenderer, renderInfo, styleConfig, (byte)1);
      // When no pixels are produced, null is returned and nothing is cached, so the next call
      // tries again.
      if(itemPixels == null) {
         return null;
      } else {
         AbstractRasterizer result;
         // An uncached sprite is created on canvas, and a cached one on compositeCanvas, the
         // canvas whose index keys the cache.
         if(skipCache) {
            result = canvas.createSprite(itemPixels, 0, 36, 36, 32, -2119893315);
         } else {
            result = compositeCanvas.createSprite(itemPixels, 0, 36, 36, 32, -2099925653);
         }

         if(!skipCache) {
            // A new key is built for storage because lookupKey is overwritten by each lookup, and
            // a stored key must keep its values. Its fields match the ones getCachedModel sets, so
            // later lookups hit it.
            CrcKey key = new CrcKey();
            key.seedKey = -1856978525 * compositeCanvas.index;
            key.keyTwo = componentId * -1717666245;
            key.keyThree = level * 899830635;
            key.keyFour = x * -1116700709;
            key.keyFive = -283608617 * y;
            key.kindTag = kind * 733686337;
            key.flag = renderInfo != null;
            this.modelCache.putOne(result, key);
         }

         return result;
      }
   }

   /**
    * Creates the three caches, then derives definitionCount from the archive and builds the
    * language-specific default option lists. The archive must be set before any definition is
    * loaded, since getDefinition locks and reads it.
    */
   public ObjectDefinitionLoader(GameBuild gameBuild, Language language, boolean lowDetail, ComponentEvents componentEvents, Archive mainArchive, Archive langArchive) {
      this.definitionCache = new NodeCache(64);
      this.modelEntryCache = new NodeCache(50);
      this.modelCache = new ModelCache2(250);
      this.lookupKey = new CrcKey();
      this.gameBuild = gameBuild;
      this.language = language;
      this.lowDetail = lowDetail;
      this.componentEvents = componentEvents;
      this.archive = mainArchive;
      this.extraArchive = langArchive;
      if(this.archive != null) {
         // The count is the number of full groups before the last one times the block size, plus
         // the files in the last group. With 3 groups, a block size of 256 and 40 files in the
         // last group, that gives 2*256+40 = 552 before the constant multiply.
         int lastGroup = this.archive.groupCount((byte)1) - 1;
         this.definitionCount = (lastGroup * ShiftLevel.itemLevel.blockSizeFor(1182019709) + this.archive.fileCount(lastGroup, 1466179904)) * -1395450737;
      } else {
         this.definitionCount = 0;
      }

      // The buildOne build fills option slot 2 and slot 5. Other builds fill only slot 2. Each
      // text is translated into the loader's language.
      if(GameBuild.buildOne == this.gameBuild) {
         this.optionNames = new String[]{null, null, ChatPropertySet.primaryOption.translate(this.language, -31773590), null, null, ChatPropertySet.extraOption.translate(this.language, 360865610)};
      } else {
         this.optionNames = new String[]{null, null, ChatPropertySet.primaryOption.translate(this.language, -1455978653), null, null, null};
      }

      this.fallbackNames = new String[]{null, null, null, null, ChatPropertySet.fallbackOption.translate(this.language, -1627974867)};
   }

   /**
    * Passes the same cycle value to the expiry method of all three caches, one lock at a time.
    */
   public void expireAll(int cycle) {
      synchronized(this.definitionCache) {
         this.definitionCache.expireStale(cycle, -534145275);
      }

      synchronized(this.modelEntryCache) {
         this.modelEntryCache.expireStale(cycle, -1303233745);
      }

      synchronized(this.modelCache) {
         this.modelCache.expire(cycle);
      }

   }

   /**
    * Same effect as setRevisionAndClearCache: stores the scaled revision and empties
    * modelEntryCache only.
    */
   public void setRevisionAndFlush(int revision) {
      this.revision = revision * 1909090183;
      synchronized(this.modelEntryCache) {
         this.modelEntryCache.clearAll(-1737127941);
      }

   }

   /**
    * Empties modelCache alone. Definitions stay cached, so the next build re-renders from the
    * cached definitions.
    */
   public void clearModelsShort(short dummy) {
      synchronized(this.modelCache) {
         this.modelCache.reset();
      }

   }

   /**
    * Same effect as the other setRevision methods: it stores the scaled revision and clears
    * modelEntryCache.
    */
   public void setRevisionAndReset(int revision) {
      this.revision = revision * 1909090183;
      synchronized(this.modelEntryCache) {
         this.modelEntryCache.clearAll(-142780515);
      }

   }

   /**
    * Runs the same three-cache expiry as expireAll, using targetId as the value passed to each
    * cache.
    */
   public void evictEntryPair(int targetId, int referenceId) {
      synchronized(this.definitionCache) {
         this.definitionCache.expireStale(targetId, -233741391);
      }

      synchronized(this.modelEntryCache) {
         this.modelEntryCache.expireStale(targetId, 619473626);
      }

      synchronized(this.modelCache) {
         this.modelCache.expire(targetId);
      }

   }

   /**
    * Calls clearUnused on both node caches and releaseFlagged on modelCache. These are partial
    * clean-ups, unlike the clearAll and reset calls in resetAllCaches.
    */
   public void clearAllCaches(byte dummy) {
      synchronized(this.definitionCache) {
         this.definitionCache.clearUnused((byte)1);
      }

      synchronized(this.modelEntryCache) {
         this.modelEntryCache.clearUnused((byte)1);
      }

      synchronized(this.modelCache) {
         this.modelCache.releaseFlagged();
      }

   }

   /**
    * Follows the same load path as getDefinition, but takes no channel argument. Template links
    * still resolve through getDefinition, so linked items share the same cache.
    */
   public ItemDefinition getDefinitionFresh(int id) {
      ItemDefinition item;
      synchronized(this.definitionCache) {
         item = (ItemDefinition)this.definitionCache.get(id);
      }

      if(item != null) {
         return item;
      } else {
         byte[] data;
         synchronized(this.archive) {
            data = this.archive.getFile(ShiftLevel.itemLevel.shiftRight(id, -1371903435), ShiftLevel.itemLevel.lowBits(id, 1333535132), 2060474309);
         }

         item = new ItemDefinition();
         item.loader = this;
         item.id = id * 759824497;
         item.optionNames = (String[])this.optionNames.clone();
         item.fallbackNames = (String[])this.fallbackNames.clone();
         if(data != null) {
            item.decode(new PacketBuffer(data), 1990745084);
         }

         item.postDecode((byte)16);
         if(1762764943 * item.templateId != -1) {
            item.applyTemplate(this.getDefinition(item.templateId * 1762764943, (byte)93), this.getDefinition(item.notedId * 1548847315, (byte)53), (short)-703);
         }

         if(-2026675113 * item.altTemplateId != -1) {
            item.applyAltTemplate(this.getDefinition(-2026675113 * item.altTemplateId, (byte)-9), this.getDefinition(1555500639 * item.altTemplateSourceId, (byte)-8), -2077504965);
         }

         if(-1 != item.extraTemplateId * 209184915) {
            item.applyExtraTemplate(this.getDefinition(209184915 * item.extraTemplateId, (byte)-15), this.getDefinition(1130008871 * item.extraTemplateSourceId, (byte)36), 428141994);
         }

         // Applies the same restricted stripping as getDefinition, with the same shared-array
         // assignment and param filtering.
         if(!this.lowDetail && item.restricted) {
            item.team = 0;
            item.optionNames = this.optionNames;
            item.fallbackNames = this.fallbackNames;
            item.tradeable = false;
            item.requirementIds = null;
            if(item.params != null) {
               boolean useDefault = false;
               LinkedNode2 node = item.params.startNodeScan(-1979021790);

               while(true) {
                  if(node == null) {
                     if(!useDefault) {
                        item.params = null;
                     }
                     break;
                  }

                  ConfigDefinition2 def = this.componentEvents.lookup((int)(node.key * 3401098856066297101L), (byte)-13);
                  if(def.visible) {
                     node.unlink((byte)-6);
                  } else {
                     useDefault = true;
                  }

                  node = item.params.nextNodeInBuckets(506513638);
               }
            }
         }

         // Stores under the same cache as getDefinition, so either method may serve the other's
         // results afterwards.
         synchronized(this.definitionCache) {
            this.definitionCache.store(item, id);
         }
         return item;
      }
   }

   /**
    * Empties modelCache only. It behaves the same as clearModelsShort, flushModelCache and
    * clearModelCacheOnly.
    */
   public void clearModels() {
      synchronized(this.modelCache) {
         this.modelCache.reset();
      }

   }

   // Read as the recolour-table change: decoded items and their model entries are dropped so they decode again.
   public void clear(int unused) {
      synchronized(this.definitionCache) {
         this.definitionCache.clearAll(0);
      }

      // modelCache is not touched here, so sprites built from the dropped definitions are still
      // returned until they expire or are reset.
      synchronized(this.modelEntryCache) {
         this.modelEntryCache.clearAll(0);
      }

   }

   /**
    * Delegates to clearModelsShort, which empties modelCache.
    */
   public void rebuild(short dummy) {
      this.clearModelsShort(dummy);
   }

   /**
    * Builds the same key as getCachedModel and returns the cached sprite, or null.
    */
   public AbstractRasterizer lookupModel(Canvas2 canvas, int id, int level, int x, int y, int kind, AnimatedModelState animSettings) {
      this.lookupKey.seedKey = canvas.index * -1856978525;
      this.lookupKey.keyTwo = id * -1717666245;
      this.lookupKey.keyThree = level * 899830635;
      this.lookupKey.keyFour = x * -1116700709;
      this.lookupKey.keyFive = y * -283608617;
      this.lookupKey.kindTag = kind * 733686337;
      this.lookupKey.flag = animSettings != null;
      return (AbstractRasterizer)this.modelCache.retrieve(this.lookupKey);
   }

   /**
    * Uses the same key and the same lookup as lookupModel. No size is part of the key.
    */
   public AbstractRasterizer lookupModelSized(Canvas2 canvas, int id, int level, int x, int y, int kind, AnimatedModelState animSettings) {
      this.lookupKey.seedKey = canvas.index * -1856978525;
      this.lookupKey.keyTwo = id * -1717666245;
      this.lookupKey.keyThree = level * 899830635;
      this.lookupKey.keyFour = x * -1116700709;
      this.lookupKey.keyFive = y * -283608617;
      this.lookupKey.kindTag = kind * 733686337;
      this.lookupKey.flag = animSettings != null;
      return (AbstractRasterizer)this.modelCache.retrieve(this.lookupKey);
   }

   /**
    * Performs the same steps as buildModel without the trailing argument. Its cache entries are
    * interchangeable with buildModel's for the same arguments.
    */
   public AbstractRasterizer buildModelRaw(Canvas2 canvas, Canvas2 compositeCanvas, int componentId, int level, int x, int y, boolean useOverlay, boolean skipCache, int kind, TaggedTextRenderer textRenderer, AnimatedModelState renderInfo, ScenicDefinition styleConfig) {
      if(!skipCache) {
         AbstractRasterizer cachedModel = this.getCachedModel(compositeCanvas, componentId, level, x, y, kind, renderInfo, 205410995);
         if(cachedModel != null) {
            return cachedModel;
         }
      }

      ItemDefinition definition = this.getDefinition(componentId, (byte) -40);
      if(level > 1 && definition.stackVariantIds != null) {
         int replacementId = -1;

         for(int i = 0; i < 10; ++i) {
            if(level >= definition.stackVariantAmounts[i] && definition.stackVariantAmounts[i] != 0) {
               replacementId = definition.stackVariantIds[i];
            }
         }

         if(replacementId != -1) {
            definition = this.getDefinition(replacementId, (byte) 4);
         }
      }

      int[] itemPixels = definition.renderPixels(canvas, compositeCanvas, level, x, y, useOverlay, kind, textRenderer, renderInfo, styleConfig, (byte)1);
      if(itemPixels == null) {
         return null;
      } else {
         AbstractRasterizer result;
         if(skipCache) {
            result = canvas.createSprite(itemPixels, 0, 36, 36, 32, -2096626927);
         } else {
            result = compositeCanvas.createSprite(itemPixels, 0, 36, 36, 32, -2136421437);
         }

         if(!skipCache) {
            CrcKey key = new CrcKey();
            key.seedKey = -1856978525 * compositeCanvas.index;
            key.keyTwo = componentId * -1717666245;
            key.keyThree = level * 899830635;
            key.keyFour = x * -1116700709;
            key.keyFive = -283608617 * y;
            key.kindTag = kind * 733686337;
            key.flag = renderInfo != null;
            this.modelCache.putOne(result, key);
         }

         return result;
      }
   }

   /**
    * Follows the same flow as buildModel: cache check, stack-variant choice, render, sprite
    * creation on the chosen canvas, and a cache store unless skipCache is set.
    */
   public AbstractRasterizer buildModelScaled(Canvas2 canvas, Canvas2 compositeCanvas, int componentId, int level, int x, int y, boolean useOverlay, boolean skipCache, int kind, TaggedTextRenderer textRenderer, AnimatedModelState renderInfo, ScenicDefinition styleConfig) {
      if(!skipCache) {
         AbstractRasterizer cachedModel = this.getCachedModel(compositeCanvas, componentId, level, x, y, kind, renderInfo, 1652019031);
         if(cachedModel != null) {
            return cachedModel;
         }
      }

      ItemDefinition definition = this.getDefinition(componentId, (byte) 51);
      if(level > 1 && definition.stackVariantIds != null) {
         int replacementId = -1;

         for(int i = 0; i < 10; ++i) {
            if(level >= definition.stackVariantAmounts[i] && definition.stackVariantAmounts[i] != 0) {
               replacementId = definition.stackVariantIds[i];
            }
         }

         if(replacementId != -1) {
            definition = this.getDefinition(replacementId, (byte) 56);
         }
      }

      int[] itemPixels = definition.renderPixels(canvas, compositeCanvas, level, x, y, useOverlay, kind, textRenderer, renderInfo, styleConfig, (byte)1);
      if(itemPixels == null) {
         return null;
      } else {
         AbstractRasterizer result;
         if(skipCache) {
            result = canvas.createSprite(itemPixels, 0, 36, 36, 32, -2023075295);
         } else {
            result = compositeCanvas.createSprite(itemPixels, 0, 36, 36, 32, -2034891913);
         }

         if(!skipCache) {
            CrcKey key = new CrcKey();
            key.seedKey = -1856978525 * compositeCanvas.index;
            key.keyTwo = componentId * -1717666245;
            key.keyThree = level * 899830635;
            key.keyFour = x * -1116700709;
            key.keyFive = -283608617 * y;
            key.kindTag = kind * 733686337;
            key.flag = renderInfo != null;
            this.modelCache.putOne(result, key);
         }

         return result;
      }
   }

   /**
    * Follows the same flow as buildModel. No tint is applied in this method apart from what
    * renderPixels does with the same arguments.
    */
   public AbstractRasterizer buildModelTinted(Canvas2 canvas, Canvas2 compositeCanvas, int componentId, int level, int x, int y, boolean useOverlay, boolean skipCache, int kind, TaggedTextRenderer textRenderer, AnimatedModelState renderInfo, ScenicDefinition styleConfig) {
      if(!skipCache) {
         AbstractRasterizer cachedModel = this.getCachedModel(compositeCanvas, componentId, level, x, y, kind, renderInfo, -104580371);
         if(cachedModel != null) {
            return cachedModel;
         }
      }

      ItemDefinition definition = this.getDefinition(componentId, (byte) 48);
      if(level > 1 && definition.stackVariantIds != null) {
         int replacementId = -1;

         for(int i = 0; i < 10; ++i) {
            if(level >= definition.stackVariantAmounts[i] && definition.stackVariantAmounts[i] != 0) {
               replacementId = definition.stackVariantIds[i];
            }
         }

         if(replacementId != -1) {
            definition = this.getDefinition(replacementId, (byte) 72);
         }
      }

      int[] itemPixels = definition.renderPixels(canvas, compositeCanvas, level, x, y, useOverlay, kind, textRenderer, renderInfo, styleConfig, (byte)1);
      if(itemPixels == null) {
         return null;
      } else {
         AbstractRasterizer result;
         if(skipCache) {
            result = canvas.createSprite(itemPixels, 0, 36, 36, 32, -2088665896);
         } else {
            result = compositeCanvas.createSprite(itemPixels, 0, 36, 36, 32, -2110122565);
         }

         if(!skipCache) {
            CrcKey key = new CrcKey();
            key.seedKey = -1856978525 * compositeCanvas.index;
            key.keyTwo = componentId * -1717666245;
            key.keyThree = level * 899830635;
            key.keyFour = x * -1116700709;
            key.keyFive = -283608617 * y;
            key.kindTag = kind * 733686337;
            key.flag = renderInfo != null;
            this.modelCache.putOne(result, key);
         }

         return result;
      }
   }

   /**
    * Uses the third copy of the definition load path, sharing definitionCache and recursing into
    * getDefinition for template links.
    */
   public ItemDefinition getDefinitionAlt(int id) {
      ItemDefinition item;
      synchronized(this.definitionCache) {
         item = (ItemDefinition)this.definitionCache.get(id);
      }

      if(item != null) {
         return item;
      } else {
         byte[] data;
         synchronized(this.archive) {
            data = this.archive.getFile(ShiftLevel.itemLevel.shiftRight(id, 707045047), ShiftLevel.itemLevel.lowBits(id, 782725356), 2042425209);
         }

         item = new ItemDefinition();
         item.loader = this;
         item.id = id * 759824497;
         item.optionNames = (String[])this.optionNames.clone();
         item.fallbackNames = (String[])this.fallbackNames.clone();
         if(data != null) {
            item.decode(new PacketBuffer(data), -1090005064);
         }

         item.postDecode((byte)76);
         if(1762764943 * item.templateId != -1) {
            item.applyTemplate(this.getDefinition(item.templateId * 1762764943, (byte)-77), this.getDefinition(item.notedId * 1548847315, (byte)-77), (short) -11162);
         }

         if(-2026675113 * item.altTemplateId != -1) {
            item.applyAltTemplate(this.getDefinition(-2026675113 * item.altTemplateId, (byte)29), this.getDefinition(1555500639 * item.altTemplateSourceId, (byte)-102), -2063708836);
         }

         if(-1 != item.extraTemplateId * 209184915) {
            item.applyExtraTemplate(this.getDefinition(209184915 * item.extraTemplateId, (byte)-51), this.getDefinition(1130008871 * item.extraTemplateSourceId, (byte)45), -578179836);
         }

         if(!this.lowDetail && item.restricted) {
            item.team = 0;
            item.optionNames = this.optionNames;
            item.fallbackNames = this.fallbackNames;
            item.tradeable = false;
            item.requirementIds = null;
            if(item.params != null) {
               boolean useDefault = false;
               LinkedNode2 node = item.params.startNodeScan(-1968804243);

               while(true) {
                  if(node == null) {
                     if(!useDefault) {
                        item.params = null;
                     }
                     break;
                  }

                  ConfigDefinition2 def = this.componentEvents.lookup((int)(node.key * 3401098856066297101L), (byte)-49);
                  if(def.visible) {
                     node.unlink((byte)-2);
                  } else {
                     useDefault = true;
                  }

                  node = item.params.nextNodeInBuckets(-131679934);
               }
            }
         }

         synchronized(this.definitionCache) {
            this.definitionCache.store(item, id);
         }
         return item;
      }
   }

   /**
    * Drops every cache only when the value actually changes, because restricted stripping depends
    * on lowDetail and cached definitions would otherwise keep the old shape.
    */
   public void setLowDetail(boolean lowDetail) {
      if(this.lowDetail != lowDetail) {
         this.lowDetail = lowDetail;
         this.resetAfterModeChange((short) -3261);
      }

   }

   /**
    * Behaves the same as setLowDetail: when the value changes it is stored and
    * resetAfterModeChange empties all three caches.
    */
   public void updateLowDetail(boolean lowDetail) {
      if(this.lowDetail != lowDetail) {
         this.lowDetail = lowDetail;
         this.resetAfterModeChange((short) -21503);
      }

   }

   /**
    * Empties modelCache alone. Definitions and model entries stay cached.
    */
   public void flushModelCache() {
      synchronized(this.modelCache) {
         this.modelCache.reset();
      }

   }

   /**
    * Stores the scaled revision and clears modelEntryCache, as the other setRevision methods do.
    */
   public void setRevisionAndEvict(int revision) {
      this.revision = revision * 1909090183;
      synchronized(this.modelEntryCache) {
         this.modelEntryCache.clearAll(-1363778457);
      }

   }

   /**
    * Clears modelEntryCache only.
    */
   public void clearSecondaryEntries(int dummy) {
      synchronized(this.modelEntryCache) {
         this.modelEntryCache.clearAll(-287014787);
      }

   }

   /**
    * Behaves the same as setLowDetail. When the value is unchanged, nothing is cleared.
    */
   public void setLowDetailQuiet(boolean lowDetail, int dummy) {
      if(this.lowDetail != lowDetail) {
         this.lowDetail = lowDetail;
         this.resetAfterModeChange((short) -4217);
      }

   }

   /**
    * Fully clears all three caches in the same order as resetAfterModeChange, so every later
    * lookup reloads from the archive and renders again.
    */
   public void resetAllCaches() {
      synchronized(this.definitionCache) {
         this.definitionCache.clearAll(-655697614);
      }

      synchronized(this.modelEntryCache) {
         this.modelEntryCache.clearAll(-991843137);
      }

      synchronized(this.modelCache) {
         this.modelCache.reset();
      }

   }

   /**
    * Has the same effect as resetAllCaches.
    */
   public void resetAllCachesAlt() {
      synchronized(this.definitionCache) {
         this.definitionCache.clearAll(-701197643);
      }

      synchronized(this.modelEntryCache) {
         this.modelEntryCache.clearAll(-735637563);
      }

      synchronized(this.modelCache) {
         this.modelCache.reset();
      }

   }

   /**
    * Empties modelCache only.
    */
   public void clearModelCacheOnly() {
      synchronized(this.modelCache) {
         this.modelCache.reset();
      }

   }

   /**
    * Empties definitionCache, then modelEntryCache, then modelCache, each under its own lock. No
    * lock is held across all three, so a concurrent load may refill one cache while another is
    * still being cleared.
    */
   public void resetAfterModeChange(short dummy) {
      synchronized(this.definitionCache) {
         this.definitionCache.clearAll(-1473806383);
      }

      synchronized(this.modelEntryCache) {
         this.modelEntryCache.clearAll(-2066768780);
      }

      synchronized(this.modelCache) {
         this.modelCache.reset();
      }

   }

   /**
    * Follows the same flow as buildModel: a cache check, then the stack-variant choice, rendering,
    * sprite creation, and a store unless skipCache is set.
    */
   public AbstractRasterizer buildModelSimple(Canvas2 canvas, Canvas2 compositeCanvas, int componentId, int level, int x, int y, boolean useOverlay, boolean skipCache, int kind, TaggedTextRenderer textRenderer, AnimatedModelState renderInfo, ScenicDefinition styleConfig) {
      if(!skipCache) {
         AbstractRasterizer cachedModel = this.getCachedModel(compositeCanvas, componentId, level, x, y, kind, renderInfo, 1318931817);
         if(cachedModel != null) {
            return cachedModel;
         }
      }

      ItemDefinition definition = this.getDefinition(componentId, (byte) 12);
      if(level > 1 && definition.stackVariantIds != null) {
         int replacementId = -1;

         for(int i = 0; i < 10; ++i) {
            if(level >= definition.stackVariantAmounts[i] && definition.stackVariantAmounts[i] != 0) {
               replacementId = definition.stackVariantIds[i];
            }
         }

         if(replacementId != -1) {
            definition = this.getDefinition(replacementId, (byte) 1);
         }
      }

      int[] itemPixels = definition.renderPixels(canvas, compositeCanvas, level, x, y, useOverlay, kind, textRenderer, renderInfo, styleConfig, (byte)1);
      if(itemPixels == null) {
         return null;
      } else {
         AbstractRasterizer result;
         if(skipCache) {
            result = canvas.createSprite(itemPixels, 0, 36, 36, 32, -2023218380);
         } else {
            result = compositeCanvas.createSprite(itemPixels, 0, 36, 36, 32, -2090378786);
         }

         if(!skipCache) {
            CrcKey key = new CrcKey();
            key.seedKey = -1856978525 * compositeCanvas.index;
            key.keyTwo = componentId * -1717666245;
            key.keyThree = level * 899830635;
            key.keyFour = x * -1116700709;
            key.keyFive = -283608617 * y;
            key.kindTag = kind * 733686337;
            key.flag = renderInfo != null;
            this.modelCache.putOne(result, key);
         }

         return result;
      }
   }

   /**
    * Empties modelCache only.
    */
   public void clearModelCacheAlt() {
      synchronized(this.modelCache) {
         this.modelCache.reset();
      }

   }

   /**
    * Clears modelEntryCache only.
    */
   public void clearSecondaryCache() {
      synchronized(this.modelEntryCache) {
         this.modelEntryCache.clearAll(-1872354197);
      }

   }

   /**
    * Has the same effect as clearSecondaryCache.
    */
   public void clearSecondaryCacheAll() {
      synchronized(this.modelEntryCache) {
         this.modelEntryCache.clearAll(-1455074063);
      }

   }

   /**
    * Stores the scaled revision and clears modelEntryCache, as the other setRevision methods do.
    */
   public void setRevisionAndPurge(int revision, int dummy) {
      this.revision = revision * 1909090183;
      synchronized(this.modelEntryCache) {
         this.modelEntryCache.clearAll(-905574264);
      }

   }

   /**
    * Does the same three-cache expiry as expireAll with the given cycle.
    */
   public void evictAll(int cycle) {
      synchronized(this.definitionCache) {
         this.definitionCache.expireStale(cycle, -1610739490);
      }

      synchronized(this.modelEntryCache) {
         this.modelEntryCache.expireStale(cycle, -672394398);
      }

      synchronized(this.modelCache) {
         this.modelCache.expire(cycle);
      }

   }

   /**
    * Does the same partial clean-up as clearAllCaches: clearUnused on both node caches and
    * releaseFlagged on modelCache.
    */
   public void clearAllEntries() {
      synchronized(this.definitionCache) {
         this.definitionCache.clearUnused((byte)1);
      }

      synchronized(this.modelEntryCache) {
         this.modelEntryCache.clearUnused((byte)1);
      }

      synchronized(this.modelCache) {
         this.modelCache.releaseFlagged();
      }

   }

   /**
    * A static routine that uses no loader state. It chooses how the scene is prepared from a
    * preference, then sets the world map centre and loads the area for entityId.
    */
   public static void applySceneSettings(int entityId, int coordX, int coordY, boolean overwrite, int flags) {
      // A non-zero preference value becomes the pending mode, and the toolkit switches to index 0.
      // A zero value instead resets the scene state.
      if(PreferencesHolder.preferences.overridableModeSecondary.getValue(378134839) != 0) {
         WorldMapView.pendingMode = PreferencesHolder.preferences.overridableModeSecondary.getValue(-1017955593) * -838731855;
         ToolkitManager.switchToolkit(0, true, -1754949546);
      } else {
         GameUtil.resetSceneState(false, 2028895127);
      }

      // The centre coordinates are stored after constant multiplies, and centerInstant takes the
      // overwrite flag. All three are set before loadArea runs.
      WorldMapView.centerX = coordX * -698165161;
      WorldMapView.centerY = 1874674829 * coordY;
      WorldMapView.centerInstant = overwrite;
      // The area load comes last, so it sees the mode and centre set above.
      WorldMap.loadArea(entityId);
   }

}
