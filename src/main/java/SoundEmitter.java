/*
 * Keeps spatial sound emitters for scene locations and for two kinds of actors, and drives their
 * audio voices every update. Emitters live in three shared static collections: a list bound to a
 * ConfigEntry2, a list bound to an Npc through the loc field, and a hash table bound to a Player
 * and keyed by entity index. updateAll walks all three collections. For actor emitters it first
 * works out an animation state, swaps the looping sound when that state changes and copies the
 * actor's footprint and plane. updateEffects then starts, moves or releases each emitter's looping
 * voice and its randomly timed one-shot voice. The clear and remove methods fade voices out,
 * return them to Audio.audioManager and unlink emitters, so removal always releases audio before
 * the node leaves its collection.
 */
import java.awt.Dimension;

// Integer fields are stored multiplied by fixed constants; every read multiplies by the inverse constant.
public class SoundEmitter extends LinkedNode2 {
   /**
    * Encoded near edge on the z axis; for location emitters the removal methods expect the tile
    * coordinate shifted left by 9, so tile 3 gives 1536.
    */
   int startY;
   /**
    * Emitters bound to a ConfigEntry2. Removal by position dereferences their config.
    */
   static LinkedNodeList locEffects = new LinkedNodeList();
   /**
    * Emitters bound to an Npc through loc; updateAll and removeLocEffect read emitter.loc on every
    * entry they visit.
    */
   static LinkedNodeList npcEffects = new LinkedNodeList();
   /**
    * Emitters bound to a Player through npc, found by the decoded entityIndex of that player.
    */
   static NodeHashTable npcEffectsByIndex = new NodeHashTable(16);
   /**
    * Encoded floor level; updateEffects plays sound only while it equals the currentPlane passed
    * in.
    */
   int plane;
   int endY;
   /**
    * Position handed to the one-shot ambient voice; its x and z are rewritten in place rather than
    * replaced.
    */
   Vector3 ambientPosition = new Vector3(0.0F, 0.0F, 0.0F);
   int endX;
   /**
    * refreshAll re-resolves definitions only for emitters with this flag set.
    */
   boolean active;
   /**
    * Encoded extra height added to baseHeight to form the height argument of each created voice.
    */
   int offsetHeight;
   /**
    * Position handed to the looping voice; updateEffects overwrites only its x and z.
    */
   Vector3 position = new Vector3(0.0F, 0.0F, 0.0F);
   /**
    * Encoded near edge on the x axis, in the same units as startY.
    */
   int startX;
   static final int STATE_VISIBLE = 1;
   /**
    * Encoded value that updateEffects reads as the voice volume on a 0–255 scale; updateAll also
    * counts it down while a sound swap is pending.
    */
   int frameDuration;
   /**
    * When set, this takes priority over loc and npc in the definition refresh.
    */
   ConfigEntry2 config;
   /**
    * Holds an Npc despite the field name; checked only when config is null.
    */
   Npc loc;
   Player npc;
   static final int STATE_HIDDEN = 0;
   /**
    * Candidate one-shot sounds; one index is drawn at random each time an ambient voice is
    * started, and null disables one-shots.
    */
   int[] ambientSpriteIds;
   static final int STATE_ACTIVE = 2;
   /**
    * Equals 1 << 9, the factor that the tile shifts in this class apply.
    */
   static final int SCENE_SHIFT = 512;
   /**
    * Encoded animation state 0–3 last accepted by updateAll; a mismatch with the freshly computed
    * state starts a sound swap.
    */
   int state = 0;
   static final int STATE_FADING = 3;
   /**
    * Encoded lower bound of the random one-shot scale; together with maxScale at 256, it pins the
    * scale to 256.
    */
   int minScale;
   int maxScale;
   /**
    * Encoded id of the looping sound; -1 means no loop, and only values of 0 or more are played.
    */
   int spriteId;
   /**
    * Encoded height; zero silences the emitter entirely in updateEffects.
    */
   int baseHeight;
   /**
    * One-shot voice started by the delay countdown; it is released when it stops or finishes.
    */
   AudioVoice ambientVoice;
   /**
    * Encoded bounds of the random wait between one-shots; the next delay is minDelay plus a random
    * fraction of the gap.
    */
   int minDelay;
   int maxDelay;
   /**
    * Looping voice for spriteId; null until updateEffects creates one.
    */
   AudioVoice voice;
   /**
    * Encoded countdown, reduced by elapsed each update; a one-shot is attempted once it reaches
    * zero or below.
    */
   int delayCounter;

   /**
    * Reloads sound parameters from whichever binding is set, checked in the order config, loc,
    * npc, and drops the looping voice if the sound id changed. The spriteId before the refresh is
    * kept so the change can be detected at the end.
    */
   void updateDefinitionCached(int ignored) {
      // Decoded now because every branch below may overwrite the encoded field.
      int previousSpriteId = this.spriteId * -849176407;
      if(this.config != null) {
         // The second filter depends on client.variantMode: mode 1 uses
         // SceneStateManager.altFilter, and every other mode uses ScopeKind.filterA for both
         // filters.
         ConfigEntry2 resolved = this.config.resolveVariant(ScopeKind.filterA, 306660591 * client.variantMode == 1?SceneStateManager.altFilter:ScopeKind.filterA, (byte)-57);
         if(resolved != null) {
            this.spriteId = resolved.spriteId * 785686953;
            // Height tiles become scene units by a shift of 9, so 2 tiles give 1024 before
            // encoding.
            this.baseHeight = -1117668165 * (resolved.heightTiles * 1882203917 << 9);
            this.frameDuration = resolved.frameDuration * -1605345913;
            this.minDelay = resolved.minDelay * 484778979;
            this.maxDelay = resolved.maxDelay * -1267172671;
            this.ambientSpriteIds = resolved.ambientSpriteIds;
            this.maxScale = resolved.maxScale * 1450729921;
            this.minScale = 416106827 * resolved.minScale;
         } else {
            this.spriteId = -1543065;
            this.baseHeight = 0;
            this.frameDuration = 0;
            this.minDelay = 0;
            this.maxDelay = 0;
            this.ambientSpriteIds = null;
            this.maxScale = -1782943488;
            this.minScale = -952279808;
            this.offsetHeight = 0;
         }
      } else if(this.loc != null) {
         // The definition is reloaded only when this movement sound differs from the current one,
         // so a caller that sees no change keeps all cached values.
         int newSpriteId = NamedNodeTable.getMovementAnimation(this.loc, -234846530);
         if(previousSpriteId != newSpriteId) {
            this.spriteId = newSpriteId * 1543065;
            NpcDefinition definition = this.loc.definition;
            if(definition.variantIds != null) {
               // Resolving a variant can yield null, which leads to the default values below.
               definition = definition.resolveVariant(ScopeKind.filterA, ScopeKind.filterA, 135420868);
            }

            if(definition != null) {
               this.baseHeight = -1117668165 * (definition.heightTiles * -1987421027 << 9);
               this.offsetHeight = (definition.offsetTiles * 1171752289 << 9) * -302856891;
               this.frameDuration = 1616853191 * definition.frameDuration;
               this.maxScale = definition.maxScale * -1841050447;
               this.minScale = definition.minScale * 1437737789;
            } else {
               this.offsetHeight = 0;
               this.baseHeight = 0;
               this.frameDuration = 0;
               this.maxScale = -1782943488;
               this.minScale = -952279808;
            }
         }
      } else if(this.npc != null) {
         // Player emitters are reloaded on every call, with no change check; offsetHeight is
         // always zero for them.
         this.spriteId = AnimationResolverAlt.resolveAnimation(this.npc, (byte)-1) * 1543065;
         // animationCount is scaled into height like a tile count: 3 gives 3 << 9 = 1536.
         this.baseHeight = (this.npc.animationCount * 1966253269 << 9) * -1117668165;
         this.offsetHeight = 0;
         this.frameDuration = 1866065029 * this.npc.frameDuration;
         this.maxScale = -1782943488;
         this.minScale = -952279808;
      }

      // Releasing the voice here lets the next updateEffects call create a fresh loop with the new
      // spriteId, since a running voice is never retargeted.
      if(previousSpriteId != this.spriteId * -849176407 && this.voice != null && this.voice != null) {
         this.voice.fadeOutOrStop(100, (byte)-43);
         Audio.audioManager.registerVoice(this.voice, (byte)44);
         this.voice = null;
      }

   }

   SoundEmitter() {}

   /**
    * Removes the first emitter in npcEffects whose loc is the given actor, fading its looping
    * voice over 100 before unlinking it.
    */
   public static void removeLocEffect(Npc target) {
      for(SoundEmitter emitter = (SoundEmitter)npcEffects.firstFromNext(1423826726); emitter != null; emitter = (SoundEmitter)npcEffects.stepCursorNext(-490730327)) {
         if(target == emitter.loc) {
            if(emitter.voice != null) {
               emitter.voice.fadeOutOrStop(100, (byte)-96);
               Audio.audioManager.registerVoice(emitter.voice, (byte)4);
               emitter.voice = null;
            }

            // Unlinking detaches the node from npcEffects, so later updateAll passes no longer see
            // it.
            emitter.unlink((byte)-6);
            // Stops after the first match; any further emitter bound to the same actor stays
            // listed.
            break;
         }
      }

   }

   /**
    * Fades out and releases every location emitter's voices with a fade of 150, then unlinks each
    * one. Actor emitters are cleared only when includeActors is true.
    */
   public static void clearEffects(boolean includeActors) {
      SoundEmitter emitter;
      for(emitter = (SoundEmitter)locEffects.firstFromNext(1649235524); emitter != null; emitter = (SoundEmitter)locEffects.stepCursorNext(-18527477)) {
         if(emitter.voice != null) {
            emitter.voice.fadeOutOrStop(150, (byte)-113);
            Audio.audioManager.registerVoice(emitter.voice, (byte)54);
            emitter.voice = null;
         }

         // Location emitters can hold a one-shot voice as well, so both voices are released before
         // the unlink.
         if(emitter.ambientVoice != null) {
            emitter.ambientVoice.fadeOutOrStop(150, (byte)-1);
            Audio.audioManager.registerVoice(emitter.ambientVoice, (byte)56);
            emitter.ambientVoice = null;
         }

         emitter.unlink((byte)46);
      }

      // With false, sounds from npcs and players keep playing, for example while only the location
      // sounds of a scene are rebuilt.
      if(includeActors) {
         for(emitter = (SoundEmitter)npcEffects.firstFromNext(1592742401); emitter != null; emitter = (SoundEmitter)npcEffects.stepCursorNext(-258038111)) {
            if(emitter.voice != null) {
               emitter.voice.fadeOutOrStop(150, (byte)-26);
               Audio.audioManager.registerVoice(emitter.voice, (byte)19);
               emitter.voice = null;
            }

            emitter.unlink((byte)14);
         }

         // Player emitters are walked bucket by bucket across the hash table rather than in list
         // order.
         for(emitter = (SoundEmitter)npcEffectsByIndex.startNodeScan(-2135174678); emitter != null; emitter = (SoundEmitter)npcEffectsByIndex.nextNodeInBuckets(-1264583597)) {
            if(emitter.voice != null) {
               emitter.voice.fadeOutOrStop(150, (byte)-66);
               Audio.audioManager.registerVoice(emitter.voice, (byte)78);
               emitter.voice = null;
            }

            emitter.unlink((byte)-5);
         }

      }
   }

   /**
    * Re-resolves sound definitions for active location and npc emitters, for instance after a
    * variant setting changes; player emitters in the hash table are not visited.
    */
   public static void refreshAll() {
      SoundEmitter emitter;
      for(emitter = (SoundEmitter)locEffects.firstFromNext(1842747304); emitter != null; emitter = (SoundEmitter)locEffects.stepCursorNext(-1517102148)) {
         // Inactive emitters keep their stale parameters until they are activated and refreshed.
         if(emitter.active) {
            emitter.updateDefinitionCached(-1897731384);
         }
      }

      for(emitter = (SoundEmitter)npcEffects.firstFromNext(2052959783); emitter != null; emitter = (SoundEmitter)npcEffects.stepCursorNext(305942205)) {
         if(emitter.active) {
            emitter.updateDefinitionCached(-1156112167);
         }
      }

   }

   /**
    * Refreshes sound parameters by the same steps as updateDefinitionCached: config first, then
    * loc with a change check, then npc. The looping voice is released when the decoded spriteId
    * changes.
    */
   void updateDefinition() {
      int previousSpriteId = this.spriteId * -849176407;
      if(this.config != null) {
         ConfigEntry2 resolved = this.config.resolveVariant(ScopeKind.filterA, 306660591 * client.variantMode == 1?SceneStateManager.altFilter:ScopeKind.filterA, (byte)-40);
         if(resolved != null) {
            this.spriteId = resolved.spriteId * 785686953;
            this.baseHeight = -1117668165 * (resolved.heightTiles * 1882203917 << 9);
            this.frameDuration = resolved.frameDuration * -1605345913;
            this.minDelay = resolved.minDelay * 484778979;
            this.maxDelay = resolved.maxDelay * -1267172671;
            this.ambientSpriteIds = resolved.ambientSpriteIds;
            this.maxScale = resolved.maxScale * 1450729921;
            this.minScale = 416106827 * resolved.minScale;
         } else {
            this.spriteId = -1543065;
            this.baseHeight = 0;
            this.frameDuration = 0;
            this.minDelay = 0;
            this.maxDelay = 0;
            this.ambientSpriteIds = null;
            this.maxScale = -1782943488;
            this.minScale = -952279808;
            this.offsetHeight = 0;
         }
      } else if(this.loc != null) {
         int newSpriteId = NamedNodeTable.getMovementAnimation(this.loc, -424867493);
         if(previousSpriteId != newSpriteId) {
            this.spriteId = newSpriteId * 1543065;
            NpcDefinition definition = this.loc.definition;
            if(definition.variantIds != null) {
               definition = definition.resolveVariant(ScopeKind.filterA, ScopeKind.filterA, 135420868);
            }

            if(definition != null) {
               this.baseHeight = -1117668165 * (definition.heightTiles * -1987421027 << 9);
               this.offsetHeight = (definition.offsetTiles * 1171752289 << 9) * -302856891;
               this.frameDuration = 1616853191 * definition.frameDuration;
               this.maxScale = definition.maxScale * -1841050447;
               this.minScale = definition.minScale * 1437737789;
            } else {
               this.offsetHeight = 0;
               this.baseHeight = 0;
               this.frameDuration = 0;
               this.maxScale = -1782943488;
               this.minScale = -952279808;
            }
         }
      } else if(this.npc != null) {
         this.spriteId = AnimationResolverAlt.resolveAnimation(this.npc, (byte)-1) * 1543065;
         this.baseHeight = (this.npc.animationCount * 1966253269 << 9) * -1117668165;
         this.offsetHeight = 0;
         this.frameDuration = 1866065029 * this.npc.frameDuration;
         this.maxScale = -1782943488;
         this.minScale = -952279808;
      }

      if(previousSpriteId != this.spriteId * -849176407 && this.voice != null && this.voice != null) {
         this.voice.fadeOutOrStop(100, (byte)-106);
         Audio.audioManager.registerVoice(this.voice, (byte)17);
         this.voice = null;
      }

   }

   /**
    * Removes the first location emitter on the given level whose near corner is at the given tile
    * and whose config id equals target.id. The tile check compares tileX << 9 and tileY << 9 with
    * the decoded startX and startY, so tile (4, 7) matches 2048 and 3584.
    */
   public static void removeLocEffectAt(int level, int tileX, int tileY, ConfigEntry2 target) {
      for(SoundEmitter emitter = (SoundEmitter)locEffects.firstFromNext(1753667557); emitter != null; emitter = (SoundEmitter)locEffects.stepCursorNext(-345462001)) {
         // Each comparison multiplies both sides by the same factor, so the config ids match
         // exactly when the raw ids are equal.
         if(level == -1487623727 * emitter.plane && tileX << 9 == emitter.startX * -1844631615 && tileY << 9 == emitter.startY * -28239323 && 1272725525 * target.id == emitter.config.id * 1272725525) {
            if(emitter.voice != null) {
               emitter.voice.fadeOutOrStop(100, (byte)-98);
               Audio.audioManager.registerVoice(emitter.voice, (byte)103);
               emitter.voice = null;
            }

            emitter.unlink((byte)2);
            // Only one emitter is removed per call, even if several share the tile and config.
            break;
         }
      }

   }

   /**
    * Clears emitters exactly as clearEffects does: location emitters lose both voices with a fade
    * of 150, and actor emitters go only when includeActors is set.
    */
   public static void clearAllEffects(boolean includeActors) {
      SoundEmitter emitter;
      for(emitter = (SoundEmitter)locEffects.firstFromNext(2028100985); emitter != null; emitter = (SoundEmitter)locEffects.stepCursorNext(-1248702796)) {
         if(emitter.voice != null) {
            emitter.voice.fadeOutOrStop(150, (byte)-48);
            Audio.audioManager.registerVoice(emitter.voice, (byte)55);
            emitter.voice = null;
         }

         if(emitter.ambientVoice != null) {
            emitter.ambientVoice.fadeOutOrStop(150, (byte)-37);
            Audio.audioManager.registerVoice(emitter.ambientVoice, (byte)111);
            emitter.ambientVoice = null;
         }

         emitter.unlink((byte)-82);
      }

      if(includeActors) {
         for(emitter = (SoundEmitter)npcEffects.firstFromNext(1739553373); emitter != null; emitter = (SoundEmitter)npcEffects.stepCursorNext(-475634947)) {
            if(emitter.voice != null) {
               emitter.voice.fadeOutOrStop(150, (byte)-110);
               Audio.audioManager.registerVoice(emitter.voice, (byte)70);
               emitter.voice = null;
            }

            emitter.unlink((byte)104);
         }

         for(emitter = (SoundEmitter)npcEffectsByIndex.startNodeScan(-2101922012); emitter != null; emitter = (SoundEmitter)npcEffectsByIndex.nextNodeInBuckets(-758060575)) {
            if(emitter.voice != null) {
               emitter.voice.fadeOutOrStop(150, (byte)-94);
               Audio.audioManager.registerVoice(emitter.voice, (byte)69);
               emitter.voice = null;
            }

            emitter.unlink((byte)-103);
         }

      }
   }

   // Updates every emitter; actor-bound emitters first refresh their animation state and position.
   public static void updateAll(int currentPlane, int viewX, int viewY, int elapsed, int ignored) {
      SoundEmitter emitter;
      int animState;
      int newSpriteId;
      boolean released;
      // Location emitters have fixed positions, so they go straight to the playback step.
      for(emitter = (SoundEmitter)locEffects.firstFromNext(1450342478); emitter != null; emitter = (SoundEmitter)locEffects.stepCursorNext(-1711711001)) {
         updateEffects(emitter, currentPlane, viewX, viewY, elapsed);
      }

      for(emitter = (SoundEmitter)npcEffects.firstFromNext(1914147288); emitter != null; emitter = (SoundEmitter)npcEffects.stepCursorNext(-1276716525)) {
         // The state starts at 1, which is kept when an unfinished sequence is neither a run nor a
         // crawl sequence.
         animState = 1;
         AnimationSequence animSet = emitter.loc.getCurrentSequence((byte)-36);
         int sequenceId = emitter.loc.animController.getSequenceId(-703518723);
         // A missing sequence (-1) or a finished controller gives state 0.
         if(sequenceId != -1 && !emitter.loc.animController.finished) {
            // A sequence equal to any of the four run directions gives state 2; otherwise the four
            // crawl directions are tested for state 3.
            if(sequenceId != -1991782699 * animSet.runSeq && -2072304315 * animSet.runBackSeq != sequenceId && animSet.runLeftSeq * -1467726663 != sequenceId && -862588423 * animSet.runRightSeq != sequenceId) {
               if(sequenceId == -2101463867 * animSet.crawlSeq || sequenceId == -119979771 * animSet.crawlBackSeq || animSet.crawlLeftSeq * 2082824807 == sequenceId || sequenceId == -1351354327 * animSet.crawlRightSeq) {
                  animState = 3;
               }
            } else {
               animState = 2;
            }
         } else {
            animState = 0;
         }

         // Sounds are re-evaluated only on a state change; the stored state is updated once the
         // swap is done, so a pending swap is retried on every later update.
         if(animState != emitter.state * -946623193) {
            newSpriteId = NamedNodeTable.getMovementAnimation(emitter.loc, 380889665);
            NpcDefinition definition = emitter.loc.definition;
            if(definition.variantIds != null) {
               definition = definition.resolveVariant(ScopeKind.filterA, ScopeKind.filterA, 135420868);
            }

            // A missing definition or a -1 movement sound clears spriteId and accepts the new
            // state at once, so updateEffects plays no loop.
            if(definition != null && newSpriteId != -1) {
               // If the new sound equals the current one, the else branch just accepts the state
               // and restores frameDuration from the definition.
               if(newSpriteId != emitter.spriteId * -849176407) {
                  released = false;
                  if(emitter.voice != null) {
                     // A playing voice is not cut at once: each update subtracts a fixed encoded
                     // step from frameDuration until its decoded value drops to zero or below, and
                     // the voice is released only then.
                     emitter.frameDuration -= 1136104960;
                     if(-1338969629 * emitter.frameDuration <= 0) {
                        emitter.voice.fadeOutOrStop(100, (byte)-43);
                        Audio.audioManager.registerVoice(emitter.voice, (byte)90);
                        emitter.voice = null;
                        released = true;
                     }
                  } else {
                     released = true;
                  }

                  // Only after release are the new sound, its frameDuration and the state stored;
                  // until then spriteId keeps the old sound.
                  if(released) {
                     emitter.frameDuration = 1616853191 * definition.frameDuration;
                     emitter.spriteId = newSpriteId * 1543065;
                     emitter.state = -841289065 * animState;
                  }
               } else {
                  emitter.state = animState * -841289065;
                  emitter.frameDuration = 1616853191 * definition.frameDuration;
               }
            } else {
               emitter.spriteId = -1543065;
               emitter.state = animState * -841289065;
            }
         }

         // The emitter's box runs from the actor's transform position to that position plus
         // getWidth << 8 on x and z, so width 2 gives a span of 512.
         Vector3 actorPosition = emitter.loc.getTransform().position;
         emitter.startX = (int)actorPosition.x * 1998776385;
         emitter.endX = ((int)actorPosition.x + (emitter.loc.getWidth((short)7681) << 8)) * 788486445;
         emitter.startY = (int)actorPosition.z * 1172009389;
         emitter.endY = ((int)actorPosition.z + (emitter.loc.getWidth((short)7681) << 8)) * 1965197313;
         // The plane is copied every update so the plane check in updateEffects follows the actor
         // between floors.
         emitter.plane = emitter.loc.plane * 1193561905;
         updateEffects(emitter, currentPlane, viewX, viewY, elapsed);
      }

      // Player emitters follow the same state and swap logic as npc emitters, but take the sound
      // from AnimationResolverAlt and frameDuration from the player. They skip any definition
      // lookup, so a -1 sound id is stored like any other.
      for(emitter = (SoundEmitter)npcEffectsByIndex.startNodeScan(-1458771871); emitter != null; emitter = (SoundEmitter)npcEffectsByIndex.nextNodeInBuckets(444452941)) {
         animState = 1;
         AnimationSequence animSet = emitter.npc.getCurrentSequence((byte)72);
         int sequenceId = emitter.npc.animController.getSequenceId(1506620921);
         if(-1 != sequenceId && !emitter.npc.animController.finished) {
            if(-1991782699 * animSet.runSeq != sequenceId && -2072304315 * animSet.runBackSeq != sequenceId && -1467726663 * animSet.runLeftSeq != sequenceId && animSet.runRightSeq * -862588423 != sequenceId) {
               if(animSet.crawlSeq * -2101463867 == sequenceId || animSet.crawlBackSeq * -119979771 == sequenceId || sequenceId == 2082824807 * animSet.crawlLeftSeq || -1351354327 * animSet.crawlRightSeq == sequenceId) {
                  animState = 3;
               }
            } else {
               animState = 2;
            }
         } else {
            animState = 0;
         }

         if(animState != emitter.state * -946623193) {
            // No null or -1 check here, unlike the npc branch; spriteId can become -1 through this
            // path.
            newSpriteId = AnimationResolverAlt.resolveAnimation(emitter.npc, (byte)-1);
            if(newSpriteId != emitter.spriteId * -849176407) {
               released = false;
               if(emitter.voice != null) {
                  emitter.frameDuration -= 1136104960;
                  if(emitter.frameDuration * -1338969629 <= 0) {
                     emitter.voice.fadeOutOrStop(100, (byte)-59);
                     Audio.audioManager.registerVoice(emitter.voice, (byte)37);
                     emitter.voice = null;
                     released = true;
                  }
               } else {
                  released = true;
               }

               if(released) {
                  emitter.frameDuration = emitter.npc.frameDuration * 1866065029;
                  emitter.spriteId = newSpriteId * 1543065;
                  emitter.state = animState * -841289065;
               }
            } else {
               emitter.frameDuration = emitter.npc.frameDuration * 1866065029;
               emitter.state = -841289065 * animState;
            }
         }

         // The box and plane are refreshed every update, whether or not the state changed.
         Vector3 actorPosition = emitter.npc.getTransform().position;
         emitter.startX = (int)actorPosition.x * 1998776385;
         emitter.endX = ((int)actorPosition.x + (emitter.npc.getWidth((short)7681) << 8)) * 788486445;
         emitter.startY = (int)actorPosition.z * 1172009389;
         emitter.endY = ((int)actorPosition.z + (emitter.npc.getWidth((short)7681) << 8)) * 1965197313;
         emitter.plane = 1193561905 * emitter.npc.plane;
         updateEffects(emitter, currentPlane, viewX, viewY, elapsed);
      }

   }

   /**
    * Removes one location emitter by level, tile and config id, matching and releasing by the same
    * steps as removeLocEffectAt.
    */
   public static void removeLocEffectAtPosition(int level, int tileX, int tileY, ConfigEntry2 target) {
      for(SoundEmitter emitter = (SoundEmitter)locEffects.firstFromNext(1402256051); emitter != null; emitter = (SoundEmitter)locEffects.stepCursorNext(-1101078294)) {
         if(level == -1487623727 * emitter.plane && tileX << 9 == emitter.startX * -1844631615 && tileY << 9 == emitter.startY * -28239323 && 1272725525 * target.id == emitter.config.id * 1272725525) {
            if(emitter.voice != null) {
               emitter.voice.fadeOutOrStop(100, (byte)-51);
               Audio.audioManager.registerVoice(emitter.voice, (byte)113);
               emitter.voice = null;
            }

            emitter.unlink((byte)-73);
            break;
         }
      }

   }

   /**
    * Looks up the player's emitter by decoded entityIndex; if one exists, it fades the looping
    * voice over 100 and unlinks the emitter, and if none exists, nothing happens.
    */
   public static void removeNpcEffect(Player actor) {
      SoundEmitter emitter = (SoundEmitter)npcEffectsByIndex.findNode(1297544125 * actor.entityIndex);
      if(emitter != null) {
         if(emitter.voice != null) {
            emitter.voice.fadeOutOrStop(100, (byte)-59);
            Audio.audioManager.registerVoice(emitter.voice, (byte)68);
            emitter.voice = null;
         }

         emitter.unlink((byte)-93);
      }

   }

   /**
    * Plays or silences one emitter. It releases finished voices, starts a looping voice at the box
    * centre, keeps existing voices centred and times one-shots from ambientSpriteIds.
    */
   static void updateEffects(SoundEmitter emitter, int currentPlane, int viewX, int viewY, int elapsed) {
      // An emitter with neither a loop id nor one-shot candidates is skipped without touching its
      // voices.
      if(-1 != -849176407 * emitter.spriteId || emitter.ambientSpriteIds != null) {
         // frameDuration is read as the volume: it sets the loop's volume fraction and is passed
         // directly as the one-shot volume.
         int volume = -1338969629 * emitter.frameDuration;
         // Playback needs a nonzero baseHeight, a nonzero sceneData preference and a matching
         // plane; failing any of these fades out the looping voice in the else branch below.
         if(-2103367565 * emitter.baseHeight != 0 && PreferencesHolder.preferences.sceneData.getValue(1030095829) != 0 && -1487623727 * emitter.plane == currentPlane) {
            // A voice that has stopped or finished is handed back first, so the null check below
            // can start a replacement in the same call.
            if(emitter.voice != null && (emitter.voice.getState(-1817785873) == SlotState.STOPPED || emitter.voice.getState(-1695549529) == SlotState.FINISHED)) {
               Audio.audioManager.registerVoice(emitter.voice, (byte)95);
               emitter.voice = null;
            }

            int scale;
            int centerX;
            int centerZ;
            int soundIndex;
            // A new loop is created only when spriteId is 0 or more, so -1 leaves only the
            // one-shot logic active.
            if(emitter.voice == null) {
               if(emitter.spriteId * -849176407 >= 0) {
                  scale = 256;
                  // The centre is start plus half the span: start 1024 and end 1536 give 1280.
                  centerX = (int)(-1844631615 * emitter.startX + 0.5F * (float)(-276734299 * emitter.endX - emitter.startX * -1844631615));
                  centerZ = (int)(-28239323 * emitter.startY + 0.5F * (float)(-216172543 * emitter.endY - -28239323 * emitter.startY));
                  emitter.position.x = (float)centerX;
                  emitter.position.z = (float)centerZ;
                  // The loop is created with scale 256 and volume 0 and gets its real volume from
                  // setVolume right after.
                  emitter.voice = Audio.audioManager.createVoice(ModeEnum.PRIMARY, emitter, emitter.spriteId * -849176407, -1, 0, BlendMode.AMBIENCE_LOOPS.getCodeWithFlag(1741323309), ColorTable.defaultColorTable, 0.0F, emitter.offsetHeight * 2133001613 + emitter.baseHeight * -2103367565, emitter.position, 0, scale, false, -980527602);
                  if(emitter.voice != null) {
                     // Volume 128 gives 128 / 255 ≈ 0.502, applied over 150.
                     float volumeFraction = (float)volume / 255.0F;
                     emitter.voice.setVolume(volumeFraction, 150, 1585052951);
                     emitter.voice.requestFade((byte)-115);
                  }
               }
            } else {
               // An existing loop only has its centre recomputed, on the same Vector3 it was
               // created with.
               centerX = (int)(-1844631615 * emitter.startX + 0.5F * (float)(emitter.endX * -276734299 - -1844631615 * emitter.startX));
               centerZ = (int)(-28239323 * emitter.startY + 0.5F * (float)(-216172543 * emitter.endY - -28239323 * emitter.startY));
               emitter.position.x = (float)centerX;
               emitter.position.z = (float)centerZ;
            }

            // A new one-shot starts only after the previous one has been released, so at most one
            // ambient voice per emitter plays at a time.
            if(emitter.ambientVoice == null) {
               if(emitter.ambientSpriteIds != null) {
                  // The countdown keeps running while ambientSpriteIds is set, even when no voice
                  // is created.
                  emitter.delayCounter -= elapsed * 601356351;
                  if(emitter.delayCounter * 6813631 <= 0) {
                     // With both bounds at 256 the scale is exactly 256; otherwise it is min plus
                     // a random part of the gap, so min 200 and max 300 give 200 to 299.
                     scale = 1792984721 * emitter.maxScale == 256 && emitter.minScale * -1993277707 == 256?256:(int)(Math.random() * (double)(1792984721 * emitter.maxScale - -1993277707 * emitter.minScale)) + emitter.minScale * -1993277707;
                     // Math.random() is below 1, so the index stays within 0 to length − 1; an
                     // empty array would fail at the lookup.
                     soundIndex = (int)(Math.random() * (double)emitter.ambientSpriteIds.length);
                     centerX = (int)((float)(emitter.endX * -276734299 - emitter.startX * -1844631615) * 0.5F + (float)(emitter.startX * -1844631615));
                     centerZ = (int)((float)(-216172543 * emitter.endY - emitter.startY * -28239323) * 0.5F + (float)(emitter.startY * -28239323));
                     emitter.ambientPosition.x = (float)centerX;
                     emitter.ambientPosition.z = (float)centerZ;
                     emitter.ambientVoice = Audio.audioManager.createVoice(ModeEnum.SECONDARY, emitter, emitter.ambientSpriteIds[soundIndex], 0, volume, BlendMode.AMBIENCE_ONESHOTS.getCodeWithFlag(1200133404), ColorTable.defaultColorTable, 0.0F, emitter.offsetHeight * 2133001613 + -2103367565 * emitter.baseHeight, emitter.ambientPosition, 0, scale, false, -1938299774);
                     if(emitter.ambientVoice != null) {
                        emitter.ambientVoice.requestFade((byte)-118);
                     }

                     // The next wait is drawn uniformly between minDelay and just below maxDelay:
                     // minDelay 50 and maxDelay 150 give 50 to 149.
                     emitter.delayCounter = (-1903493699 * emitter.minDelay + (int)(Math.random() * (double)(emitter.maxDelay * -1457486685 - -1903493699 * emitter.minDelay))) * 601356351;
                  }
               }
            } else {
               // A running one-shot follows the box centre and is released once it has stopped or
               // finished.
               centerX = (int)((emitter.endX * -276734299 - emitter.startX * -1844631615) * 0.5F + -1844631615 * emitter.startX);
               centerZ = (int)((float)(-216172543 * emitter.endY - -28239323 * emitter.startY) * 0.5F + (float)(emitter.startY * -28239323));
               emitter.ambientPosition.x = (float)centerX;
               emitter.ambientPosition.z = (float)centerZ;
               if(emitter.ambientVoice.getState(-1684699048) == SlotState.STOPPED || emitter.ambientVoice.getState(-1750900709) == SlotState.FINISHED) {
                  Audio.audioManager.registerVoice(emitter.ambientVoice, (byte)22);
                  emitter.ambientVoice = null;
               }
            }
         } else if(emitter.voice != null) {
            // Only the looping voice is faded here; a one-shot already playing is left to end on
            // its own.
            emitter.voice.fadeOutOrStop(100, (byte)-42);
            Audio.audioManager.registerVoice(emitter.voice, (byte)31);
            emitter.voice = null;
         }

      }
   }

   /**
    * Picks an Npc's sound id from its definition by animation: no running sequence gives
    * noAnimSoundId, a run sequence gives idleSoundId, a crawl sequence gives moveSoundId, and any
    * other sequence keeps soundId.
    */
   static int getLocSpriteId(Npc actor) {
      NpcDefinition definition = actor.definition;
      if(definition.variantIds != null) {
         definition = definition.resolveVariant(ScopeKind.filterA, ScopeKind.filterA, 135420868);
         // A variant that resolves to null gives -1, the same value updateAll treats as no sound.
         if(definition == null) {
            return -1;
         }
      }

      int soundId = definition.soundId * 158880953;
      AnimationSequence animSet = actor.getCurrentSequence((byte)18);
      int sequenceId = actor.animController.getSequenceId(-1786847393);
      // The tests match the state values in updateAll: state 0, 2, 3 and 1 map to noAnimSoundId,
      // idleSoundId, moveSoundId and soundId.
      if(-1 != sequenceId && !actor.animController.finished) {
         if(sequenceId != -1991782699 * animSet.runSeq && sequenceId != animSet.runBackSeq * -2072304315 && animSet.runLeftSeq * -1467726663 != sequenceId && animSet.runRightSeq * -862588423 != sequenceId) {
            if(-2101463867 * animSet.crawlSeq == sequenceId || animSet.crawlBackSeq * -119979771 == sequenceId || animSet.crawlLeftSeq * 2082824807 == sequenceId || sequenceId == animSet.crawlRightSeq * -1351354327) {
               soundId = definition.moveSoundId * 678900473;
            }
         } else {
            soundId = definition.idleSoundId * 1838059655;
         }
      } else {
         soundId = definition.noAnimSoundId * 1531158497;
      }

      return soundId;
   }

   /**
    * Refreshes the player's emitter if one is registered under its entity index. Otherwise it
    * passes the player, its plane and its first path tile to Orientation.addSceneObject.
    */
   public static void updateNpcEffect(Player actor) {
      SoundEmitter emitter = (SoundEmitter)npcEffectsByIndex.findNode(actor.entityIndex * 1297544125);
      if(emitter == null) {
         Orientation.addSceneObject(actor.plane, actor.pathX[0], actor.pathY[0], 0, null, null, actor, (byte)-124);
      } else {
         // An existing emitter only reloads its parameters; its box and plane are left for
         // updateAll to update.
         emitter.updateDefinitionCached(-1517163107);
      }

   }

   /**
    * Chooses the sound id from the actor's animation state by the same rules as getLocSpriteId,
    * returning -1 when variant resolution yields no definition.
    */
   static int getLocSpriteIdCopy(Npc actor) {
      NpcDefinition definition = actor.definition;
      if(definition.variantIds != null) {
         definition = definition.resolveVariant(ScopeKind.filterA, ScopeKind.filterA, 135420868);
         if(definition == null) {
            return -1;
         }
      }

      int soundId = definition.soundId * 158880953;
      AnimationSequence animSet = actor.getCurrentSequence((byte)62);
      int sequenceId = actor.animController.getSequenceId(291302457);
      if(-1 != sequenceId && !actor.animController.finished) {
         if(sequenceId != -1991782699 * animSet.runSeq && sequenceId != animSet.runBackSeq * -2072304315 && animSet.runLeftSeq * -1467726663 != sequenceId && animSet.runRightSeq * -862588423 != sequenceId) {
            if(-2101463867 * animSet.crawlSeq == sequenceId || animSet.crawlBackSeq * -119979771 == sequenceId || animSet.crawlLeftSeq * 2082824807 == sequenceId || sequenceId == animSet.crawlRightSeq * -1351354327) {
               soundId = definition.moveSoundId * 678900473;
            }
         } else {
            soundId = definition.idleSoundId * 1838059655;
         }
      } else {
         soundId = definition.noAnimSoundId * 1531158497;
      }

      return soundId;
   }

   /**
    * Runs the same playback steps as updateEffects: it gates on height, preference and plane,
    * recycles finished voices, starts or recentres the loop and times one-shots from the delay
    * countdown.
    */
   static void updateEffectsCopy(SoundEmitter emitter, int currentPlane, int viewX, int viewY, int elapsed) {
      if(-1 != -849176407 * emitter.spriteId || emitter.ambientSpriteIds != null) {
         int volume = -1338969629 * emitter.frameDuration;
         if(-2103367565 * emitter.baseHeight != 0 && PreferencesHolder.preferences.sceneData.getValue(1231295283) != 0 && -1487623727 * emitter.plane == currentPlane) {
            if(emitter.voice != null && (emitter.voice.getState(-2126655362) == SlotState.STOPPED || emitter.voice.getState(-1781193621) == SlotState.FINISHED)) {
               Audio.audioManager.registerVoice(emitter.voice, (byte)44);
               emitter.voice = null;
            }

            int scale;
            int centerX;
            int centerZ;
            int soundIndex;
            if(emitter.voice == null) {
               if(emitter.spriteId * -849176407 >= 0) {
                  scale = 256;
                  centerX = (int)(-1844631615 * emitter.startX + 0.5F * (float)(-276734299 * emitter.endX - emitter.startX * -1844631615));
                  centerZ = (int)(-28239323 * emitter.startY + 0.5F * (float)(-216172543 * emitter.endY - -28239323 * emitter.startY));
                  emitter.position.x = (float)centerX;
                  emitter.position.z = (float)centerZ;
                  emitter.voice = Audio.audioManager.createVoice(ModeEnum.PRIMARY, emitter, emitter.spriteId * -849176407, -1, 0, BlendMode.AMBIENCE_LOOPS.getCodeWithFlag(2146513980), ColorTable.defaultColorTable, 0.0F, emitter.offsetHeight * 2133001613 + emitter.baseHeight * -2103367565, emitter.position, 0, scale, false, -1130910027);
                  if(emitter.voice != null) {
                     float volumeFraction = (float)volume / 255.0F;
                     emitter.voice.setVolume(volumeFraction, 150, 1585052951);
                     emitter.voice.requestFade((byte)-125);
                  }
               }
            } else {
               centerX = (int)(-1844631615 * emitter.startX + 0.5F * (float)(emitter.endX * -276734299 - -1844631615 * emitter.startX));
               centerZ = (int)(-28239323 * emitter.startY + 0.5F * (float)(-216172543 * emitter.endY - -28239323 * emitter.startY));
               emitter.position.x = (float)centerX;
               emitter.position.z = (float)centerZ;
            }

            if(emitter.ambientVoice == null) {
               if(emitter.ambientSpriteIds != null) {
                  emitter.delayCounter -= elapsed * 601356351;
                  if(emitter.delayCounter * 6813631 <= 0) {
                     scale = 1792984721 * emitter.maxScale == 256 && emitter.minScale * -1993277707 == 256?256:(int)(Math.random() * (double)(1792984721 * emitter.maxScale - -1993277707 * emitter.minScale)) + emitter.minScale * -1993277707;
                     soundIndex = (int)(Math.random() * (double)emitter.ambientSpriteIds.length);
                     centerX = (int)((float)(emitter.endX * -276734299 - emitter.startX * -1844631615) * 0.5F + (float)(emitter.startX * -1844631615));
                     centerZ = (int)((float)(-216172543 * emitter.endY - emitter.startY * -28239323) * 0.5F + (float)(emitter.startY * -28239323));
                     emitter.ambientPosition.x = (float)centerX;
                     emitter.ambientPosition.z = (float)centerZ;
                     emitter.ambientVoice = Audio.audioManager.createVoice(ModeEnum.SECONDARY, emitter, emitter.ambientSpriteIds[soundIndex], 0, volume, BlendMode.AMBIENCE_ONESHOTS.getCodeWithFlag(-1321531871), ColorTable.defaultColorTable, 0.0F, emitter.offsetHeight * 2133001613 + -2103367565 * emitter.baseHeight, emitter.ambientPosition, 0, scale, false, -1896441620);
                     if(emitter.ambientVoice != null) {
                        emitter.ambientVoice.requestFade((byte)-57);
                     }

                     emitter.delayCounter = (-1903493699 * emitter.minDelay + (int)(Math.random() * (double)(emitter.maxDelay * -1457486685 - -1903493699 * emitter.minDelay))) * 601356351;
                  }
               }
            } else {
               centerX = (int)((emitter.endX * -276734299 - emitter.startX * -1844631615) * 0.5F + -1844631615 * emitter.startX);
               centerZ = (int)((float)(-216172543 * emitter.endY - -28239323 * emitter.startY) * 0.5F + (float)(emitter.startY * -28239323));
               emitter.ambientPosition.x = (float)centerX;
               emitter.ambientPosition.z = (float)centerZ;
               if(emitter.ambientVoice.getState(-1967258422) == SlotState.STOPPED || emitter.ambientVoice.getState(-1998065768) == SlotState.FINISHED) {
                  Audio.audioManager.registerVoice(emitter.ambientVoice, (byte)68);
                  emitter.ambientVoice = null;
               }
            }
         } else if(emitter.voice != null) {
            emitter.voice.fadeOutOrStop(100, (byte)-84);
            Audio.audioManager.registerVoice(emitter.voice, (byte)53);
            emitter.voice = null;
         }

      }
   }

   /**
    * Removes the first location emitter matching level, tile and config id, after fading its
    * looping voice over 100, exactly as removeLocEffectAt does.
    */
   public static void removeLocEffectAtFloor(int level, int tileX, int tileY, ConfigEntry2 target) {
      for(SoundEmitter emitter = (SoundEmitter)locEffects.firstFromNext(1248120118); emitter != null; emitter = (SoundEmitter)locEffects.stepCursorNext(18003203)) {
         if(level == -1487623727 * emitter.plane && tileX << 9 == emitter.startX * -1844631615 && tileY << 9 == emitter.startY * -28239323 && 1272725525 * target.id == emitter.config.id * 1272725525) {
            if(emitter.voice != null) {
               emitter.voice.fadeOutOrStop(100, (byte)-25);
               Audio.audioManager.registerVoice(emitter.voice, (byte)67);
               emitter.voice = null;
            }

            emitter.unlink((byte)82);
            break;
         }
      }

   }

   /**
    * Returns client.layoutWide unless the decoded gameState passes LayoutModes.isStandardLayout or
    * equals 2, in which case it returns client.layoutNarrow.
    */
   public static CanvasLayout getCurrentMinimapLayout(int ignored) {
      return !LayoutModes.isStandardLayout(client.gameState * 906940163, (byte)-112) && 906940163 * client.gameState != 2?client.layoutWide:client.layoutNarrow;
   }

   /**
    * Makes the active toolkit match the canvas size, or switches toolkit when the current one is
    * not ready; input flags are reset in both cases.
    */
   static void refreshCanvas(int ignored) {
      // The canvas is attached before resizing and detached afterwards, so the toolkit is bound to
      // it only for the resize.
      if(ScriptUtils.toolkit.isReady()) {
         ScriptUtils.toolkit.attachCanvas(ScoredItemComparator.canvas, 1995387455);
         PacketWriter.resetWindowState(-1868703290);
         Dimension size = ScoredItemComparator.canvas.getSize();
         // The size is read from the canvas at call time, so the toolkit follows the canvas's
         // current width and height.
         ScriptUtils.toolkit.resize(ScoredItemComparator.canvas, size.width, size.height, (byte)-82);
         ScriptUtils.toolkit.detachCanvas(ScoredItemComparator.canvas, -1715645724);
      } else {
         // The mode index comes from the overridableModeSecondary preference, and false is passed
         // along with it.
         ToolkitManager.switchToolkit(PreferencesHolder.preferences.overridableModeSecondary.getModeIndex(-1131659554), false, -629764519);
      }

      // Runs on both paths, after the toolkit has been resized or switched.
      ClickMode.resetFlags((byte)-88);
   }

}
