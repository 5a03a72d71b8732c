/**
 * Holds the appearance state of one composite model and turns it into Model objects: flagged part
 * ids, per-position customisation slots, ten frame indices, an animation id, an alternate switch
 * and a transform id. Every setter changes one piece of that state and then recomputes stateHash.
 * The builders use that hash as the key into the two static NodeCache instances, so the hash must
 * be refreshed after each change and before a build. The full builders apply per-call overrides
 * from the primary controller and a LocationDefinition, assemble and cache the parts, then copy
 * the result and apply controllers, rotations and animation transforms; the simple and basic
 * builders skip overrides and rotations. Builders return null when parts are not ready and no
 * usable earlier model exists, static helpers trim or clear both caches under their own locks, and
 * a few script-stack handlers for camera, viewport and name lookups share the class.
 */
public class AnimatedModelState {

   /**
    * Marks a part id whose low 30 bits are looked up through MusicState. Builders test this top
    * bit only after the FLAG_TYPE_A bit, so an id carrying both bits is handled as type A.
    */
   public static final int FLAG_TYPE_B = Integer.MIN_VALUE;
   /**
    * Low 30 bits of a part id, which hold the id itself once the two type bits are masked off; the
    * builders apply the same mask as a literal.
    */
   static final int FLAG_VALUE_MASK = 1073741823;
   /**
    * Per-position customisation, indexed like partIds. An entry is passed to a type A part's
    * definition unless an override touches that position in the current call, and the entry's
    * arrays feed the hash.
    */
   ItemContainerSlot[] slots;
   /**
    * Flagged part ids, one per position. 0 means the position is empty and contributes no piece,
    * while bit 30 or bit 31 selects which loader builds it. The setters keep the caller's array by
    * reference.
    */
   int[] partIds;
   /**
    * Cache key for the current state, stored scaled: every read multiplies it by
    * 7250512108237359611L and every write by -4800904480134686413L, and the builders use the read
    * value as their cache key.
    */
   long stateHash;
   /**
    * Frame indices for positions 0 to 9. Each one picks a target entry in the per-slot tables
    * applied after a build, and the low byte of each feeds the hash. Values must be non-negative,
    * because only the upper bound is checked before indexing.
    */
   public int[] frameIndices;
   /**
    * Animation id, written through 6678433 and read through -626410399. A read of -1 means no
    * animation sequence is fetched, so no offsets or transforms are applied.
    */
   int animationId;
   /**
    * Cache for models from the basic and simple builders, keyed either by packed lookup ids or by
    * stateHash. The static block replaces this instance.
    */
   static NodeCache basicCache = new NodeCache(64);
   /**
    * Chooses which pair of arrays from each slot enters the hash, and is passed to definitions
    * when they check readiness or build.
    */
   public boolean alternate;
   /**
    * Cache for models from the four full builders, keyed by stateHash with any override bits XORed
    * in. It is replaced in the static block and locked on itself around every access.
    */
   static NodeCache modelCache = new NodeCache(64);
   /**
    * Key of the last model stored by a full builder, kept scaled like stateHash. It is used as the
    * fallback when some parts of a later state are not ready yet.
    */
   long lastHash;
   /**
    * Maps a position given to setPartFromLookup or setPartLookupAt to a partIds index; the static
    * block fills it.
    */
   static int[] partIndex;
   static int instanceCount;
   /**
    * Marks a part id whose low 30 bits name an ObjectDefinitionLoader definition; this bit is
    * tested before FLAG_TYPE_B.
    */
   public static final int FLAG_TYPE_A = 1073741824;
   public static ObjectCache objectCache;
   /**
    * Read through 1622067403 in each builder. Any read other than -1 sends the whole build to the
    * NpcDefinitionLoader variant with that id, and parts, slots and caches are then ignored.
    */
   public int transformId = -1378966755;


   /**
    * Stores one frame index and rehashes, since frame indices are part of the cache key. Only
    * positions 0 to 9 are hashed and applied, and only the low byte of frame reaches the key, so
    * frames 3 and 259 give the same hash.
    */
   public void setFrameIndex(int slot, int frame) {
      this.frameIndices[slot] = frame;
      this.computeHash(1020753977);
   }

   /**
    * Replaces the whole state and rehashes. The arrays are kept by reference, so a caller that
    * edits them in place later changes what gets built without updating stateHash; later edits
    * should go through the setters.
    */
   public void setState(int animation, int[] parts, ItemContainerSlot[] slots, int[] frames, boolean alternate, int transform, byte check) {
      // The animation field is written only when the requested id differs from the current read
      // value, so a repeated id leaves the field as it is.
      if(animation != -626410399 * this.animationId) {
         this.animationId = animation * 6678433;
      }

      this.partIds = parts;
      this.slots = slots;
      this.frameIndices = frames;
      this.alternate = alternate;
      this.transformId = 1378966755 * transform;
      this.computeHash(1011685727);
   }

   /**
    * Sets a type B part. position goes through partIndex, so only 0 to 7 are valid; position 2
    * writes partIds[4], and position 7 writes partIds[0] because the static block leaves that
    * entry at its default. When lookups has no entry for id, nothing is written and no rehash
    * happens.
    */
   public void setPartFromLookup(int position, int id, MusicState lookups, int check) {
      int part = partIndex[position];
      if(lookups.get(id, -1903493699) != null) {
         // id must stay below 2^30, because a set bit 30 would make the builders read this part as
         // type A.
         this.partIds[part] = id | -2147483648;
         this.computeHash(246527030);
      }

   }

   /**
    * Builds the model for the current state with per-call overrides and animation applied, and
    * returns a fresh copy, or null while parts are loading and no fallback fits. It checks the
    * cache before building, falls back to the last stored model when parts are missing, and stores
    * a new build only when cache is true. location must be non-null whenever the primary
    * controller's sequence asks for an override, since its fields are read without a check.
    */
   public Model buildModel(Canvas2 canvas, int flags, ResourceCache resources, MusicState lookups, NpcDefinitionLoader variants, ObjectDefinitionLoader definitions, VarAccess source, VarAccess settings, AnimationController primary, AnimationController secondary, AnimationController[] extras, int[] rotations, int baseRotation, boolean cache, LocationDefinition location) {
      int transform = 1622067403 * this.transformId;
      // A set transform hands the whole request to that variant definition, so none of the part,
      // slot, cache or override logic below runs.
      if(-1 != transform) {
         return variants.getDefinition(1622067403 * this.transformId, 348856946).buildVariant(canvas, flags, resources, source, settings, primary, secondary, extras, rotations, baseRotation, null, (byte)115);
      } else {
         int modelFlags = flags;
         // Working key for this call. The overrides below XOR into it, so a model with replaced or
         // cleared parts is cached apart from the plain one.
         long hash = this.stateHash * 7250512108237359611L;
         int[] parts = this.partIds;
         // These two flags later tell the readiness loop which positions must not pass their slot
         // customisation.
         boolean primaryOverride = false;
         boolean secondaryOverride = false;
         if(primary != null) {
            ObjectDefinition2 sequence = primary.getSequence(-1008075271);
            // Overrides apply only when the sequence gives at least one of its two override values
            // as a non-negative number.
            if(sequence != null && (1468133255 * sequence.sizeY >= 0 || sequence.sizeZ * 1404241933 >= 0)) {
               // The copy limits the overrides to this build; the stored partIds stay untouched
               // and so does stateHash.
               parts = new int[this.partIds.length];

               for(int index = 0; index < parts.length; ++index) {
                  parts[index] = this.partIds[index];
               }

               // The first override needs both a non-negative sizeY on the sequence and a
               // location.sizeX other than -1.
               if(1468133255 * sequence.sizeY >= 0 && location.sizeX * -1841011595 != -1) {
                  primaryOverride = true;
                  if('\uffff' == sequence.sizeY * 1468133255) {
                     parts[location.sizeX * -1841011595] = 0;

                     for(int index = 0; index < location.blockedX.length; ++index) {
                        parts[location.blockedX[index]] = 0;
                     }

                     // Flips the whole upper half of the key, so the cleared case gets its own
                     // cache entry.
                     hash ^= -4294967296L;
                  } else {
                     // The replacement always carries the type A bit, so it is built through
                     // definitions.
                     parts[-1841011595 * location.sizeX] = sequence.sizeY * 1468133255 | 1073741824;

                     // Positions listed in blockedX are cleared in both branches. This loop runs
                     // after the write above, so a blocked index equal to location.sizeX also ends
                     // up 0.
                     for(int index = 0; index < location.blockedX.length; ++index) {
                        parts[location.blockedX[index]] = 0;
                     }

                     // The new part goes into the upper 32 bits of the key. For example, sizeY 5
                     // gives part 0x40000005, and the key is XORed with 0x4000000500000000.
                     hash ^= (long)parts[-1841011595 * location.sizeX] << 32;
                  }
               }

               // The second override repeats those steps with sequence.sizeZ, location.sizeY and
               // blockedY, and it changes only the lower half of the key.
               if(sequence.sizeZ * 1404241933 >= 0 && 1770385925 * location.sizeY != -1) {
                  secondaryOverride = true;
                  if(1404241933 * sequence.sizeZ == '\uffff') {
                     parts[location.sizeY * 1770385925] = 0;

                     for(int index = 0; index < location.blockedY.length; ++index) {
                        parts[location.blockedY[index]] = 0;
                     }

                     // Flips the lower 32 bits to mark the cleared case.
                     hash ^= 4294967295L;
                  } else {
                     parts[1770385925 * location.sizeY] = sequence.sizeZ * 1404241933 | 1073741824;

                     for(int index = 0; index < location.blockedY.length; ++index) {
                        parts[location.blockedY[index]] = 0;
                     }

                     // The part is non-negative (sizeZ is non-negative and bit 30 is added), so
                     // sign extension leaves the upper half of the key alone.
                     hash ^= (long)parts[location.sizeY * 1770385925];
                  }
               }
            }
         }

         boolean transformed = false;
         // A null extras array behaves like an empty one.
         int extraCount = extras != null?extras.length:0;

         // Each non-null controller ORs in the flags it needs and marks the copy for the transform
         // stage.
         for(int index = 0; index < extraCount; ++index) {
            if(extras[index] != null) {
               modelFlags |= extras[index].getModelFlags((byte)-61);
               transformed = true;
            }
         }

         if(primary != null) {
            modelFlags |= primary.getModelFlags((byte)-90);
            transformed = true;
         }

         if(secondary != null) {
            modelFlags |= secondary.getModelFlags((byte)-47);
            transformed = true;
         }

         boolean rotated = false;
         // Any rotation entry other than -1 adds flag 32 and turns on the rotation pass; entries
         // of -1 are skipped later as well.
         if(rotations != null) {
            for(int index = 0; index < rotations.length; ++index) {
               if(-1 != rotations[index]) {
                  modelFlags |= 32;
                  rotated = true;
               }
            }
         }

         Model model;
         // The lookup runs under the cache's own lock, as every cache access in this class does.
         synchronized(modelCache) {
            model = (Model)modelCache.get(hash);
         }

         AnimationSequence animation = null;
         // The sequence is fetched before the cache check because both the build (offsets) and the
         // final copy (transforms) read it.
         if(-1 != -626410399 * this.animationId) {
            animation = resources.getAnimationSequence(-626410399 * this.animationId, 1222433070);
         }

         // Rebuild when nothing is cached or when canvas.compareFlags reports that the cached
         // model's flags do not meet modelFlags.
         if(model == null || canvas.compareFlags(model.getFlags(), modelFlags) != 0) {
            if(model != null) {
               // Before rebuilding, the requested flags are combined with the cached model's flags
               // through canvas.maskFlags, and the result is what gets recorded on the new model.
               modelFlags = canvas.maskFlags(modelFlags, model.getFlags());
            }

            int buildFlags = modelFlags;
            boolean missing = false;

            // every part is checked so that all missing ones get requested
            for(int index = 0; index < parts.length; ++index) {
               int part = parts[index];
               ItemContainerSlot slot = null;
               // True for a position an override touches; such a position is checked without its
               // slot customisation.
               boolean keepDefault = false;
               if(primaryOverride) {
                  // The override position itself and every position listed in blockedX keep the
                  // default.
                  if(index != -1841011595 * location.sizeX) {
                     for(int blocked = 0; blocked < location.blockedX.length; ++blocked) {
                        if(location.blockedX[blocked] == index) {
                           keepDefault = true;
                           break;
                        }
                     }
                  } else {
                     keepDefault = true;
                  }
               }

               if(secondaryOverride) {
                  if(index != 1770385925 * location.sizeY) {
                     for(int blocked = 0; blocked < location.blockedY.length; ++blocked) {
                        if(location.blockedY[blocked] == index) {
                           keepDefault = true;
                           break;
                        }
                     }
                  } else {
                     keepDefault = true;
                  }
               }

               // Type A part: its definition is asked for readiness with the same slot the build
               // would pass.
               if((part & 1073741824) != 0) {
                  if(!keepDefault && this.slots != null && this.slots[index] != null) {
                     slot = this.slots[index];
                  }

                  if(!definitions.getDefinition(part & 1073741823, (byte)26).isReady(this.alternate, slot, -980423228)) {
                     missing = true;
                  }
               } else if((part & Integer.MIN_VALUE) != 0 && !lookups.get(part & 1073741823, -1903493699).isLoaded(-933893138)) {
                  missing = true;
               }
            }

            if(missing) {
               // Some part is missing. The last stored model is reused if a key was recorded and
               // the model still satisfies the flags; otherwise the caller gets null and can try
               // again on a later call.
               if(-1L != this.lastHash * -5188462148096382231L) {
                  synchronized(modelCache) {
                     model = (Model)modelCache.get(-5188462148096382231L * this.lastHash);
                  }
               }

               // A reused model belongs to an earlier state, so the result can lag behind state
               // changes until every part is ready.
               if(model == null || canvas.compareFlags(model.getFlags(), modelFlags) != 0) {
                  return null;
               }
            } else {
               // One entry per position, left null for empty or unbuilt parts; the combine call
               // below is given the full length.
               ModelData2[] pieces = new ModelData2[parts.length];

               for(int index = 0; index < parts.length; ++index) {
                  int part = parts[index];
                  ItemContainerSlot slot = null;
                  // Here the positions that drop slot customisation are fixed at 5 and 3, not
                  // taken from location.
                  boolean keepDefault = index == 5 && primaryOverride || index == 3 && secondaryOverride;
                  if((part & 1073741824) != 0) {
                     if(!keepDefault && this.slots != null && this.slots[index] != null) {
                        slot = this.slots[index];
                     }

                     // The definition builds its piece from alternate and the slot, or from its
                     // defaults when slot is null.
                     ModelData2 piece = definitions.getDefinition(part & 1073741823, (byte)-40).buildModel(this.alternate, slot, -561303973);
                     if(piece != null) {
                        pieces[index] = piece;
                     }
                  } else if((part & Integer.MIN_VALUE) != 0) {
                     ModelData2 piece = lookups.get(part & 1073741823, -1903493699).buildModelAlt(-1746357118);
                     if(piece != null) {
                        pieces[index] = piece;
                     }
                  }
               }

               // Offsets come from the animation sequence, one row per position. Each row indexes
               // pieces, so there must be no more rows than parts.
               if(animation != null && animation.offsets != null) {
                  for(int index = 0; index < animation.offsets.length; ++index) {
                     if(pieces[index] != null) {
                        int translateX = 0;
                        int translateY = 0;
                        int translateZ = 0;
                        int scaleX = 0;
                        int scaleY = 0;
                        int scaleZ = 0;
                        // A row holds translate x, y, z and then scale x, y, z, with the scale
                        // values shifted left 3, which is times 8. The row {0, 4, 0, 2, 0, 0}
                        // scales by (16, 0, 0) and then translates by (0, 4, 0).
                        if(animation.offsets[index] != null) {
                           translateX = animation.offsets[index][0];
                           translateY = animation.offsets[index][1];
                           translateZ = animation.offsets[index][2];
                           scaleX = animation.offsets[index][3] << 3;
                           scaleY = animation.offsets[index][4] << 3;
                           scaleZ = animation.offsets[index][5] << 3;
                        }

                        // Scaling runs before translation, and an all-zero triple skips its call.
                        if(scaleX != 0 || scaleY != 0 || scaleZ != 0) {
                           pieces[index].scale(scaleX, scaleY, scaleZ);
                        }

                        if(translateX != 0 || translateY != 0 || translateZ != 0) {
                           pieces[index].translate(translateX, translateY, translateZ);
                        }
                     }
                  }
               }

               ModelData2 combined = new ModelData2(pieces, pieces.length);
               // Bit 16384 is added only to the flags used to create the model; modelFlags, which
               // is recorded on the cached model, does not get it.
               buildFlags |= 16384;
               model = canvas.createModel(combined, buildFlags, ModelSettings.counter * -1028636141, 64, 850);

               // For each of the ten frame slots, each source value in that slot's table is paired
               // with the target picked by the slot's frame index and applied to the new model. A
               // target list too short for the index skips that entry: frame 2 with a list of
               // length 2 is skipped, and with length 3 it uses the third entry.
               for(int slotIndex = 0; slotIndex < 10; ++slotIndex) {
                  for(int entry = 0; entry < WidgetArray.recolourSources[slotIndex].length; ++entry) {
                     if(this.frameIndices[slotIndex] < LinkNode.recolourTargets[slotIndex][entry].length) {
                        model.applyVertexOffset(WidgetArray.recolourSources[slotIndex][entry], LinkNode.recolourTargets[slotIndex][entry][this.frameIndices[slotIndex]]);
                     }
                  }
               }

               // Builds made without cache leave lastHash alone, so the fallback still points at
               // the last cached model.
               if(cache) {
                  model.setFlags(modelFlags);
                  synchronized(modelCache) {
                     modelCache.store(model, hash);
                  }

                  // Stores the key, scaled the same way as stateHash, for the missing-part
                  // fallback.
                  this.lastHash = hash * -7384603252258386599L;
               }
            }
         }

         // The cached model is not returned itself; controllers and rotations change only this
         // copy.
         Model copy = model.copy((byte)4, modelFlags, true);
         // With no controllers and no rotations the untouched copy is the result.
         if(!transformed && !rotated) {
            return copy;
         } else {
            Matrix3x4[] transforms = null;
            if(animation != null) {
               transforms = animation.getTransforms((byte)4);
            }

            // First pass of the animation transforms, with true, one per rotation position on
            // group 1 << index. transforms must have at least as many entries as rotations.
            if(rotated && transforms != null) {
               for(int index = 0; index < rotations.length; ++index) {
                  if(transforms[index] != null) {
                     copy.applyMatrix(transforms[index], 1 << index, true);
                  }
               }
            }

            // index walks extras while mask doubles with it, so extra 0 draws with mask 1, extra 1
            // with 2 and extra 2 with 4.
            int index = 0;
            int mask = 1;

            while(true) {
               // Once every extra has drawn, the remaining steps run in a fixed order: rotations,
               // the second transform pass, then the primary and secondary controllers.
               if(index >= extraCount) {
                  if(rotated) {
                     for(index = 0; index < rotations.length; ++index) {
                        if(-1 != rotations[index]) {
                           // The angle is taken relative to baseRotation and wrapped into 0 to
                           // 16383. Rotation 100 with base 16000 gives -15900 & 16383 = 484.
                           mask = rotations[index] - baseRotation;
                           mask &= 16383;
                           Matrix3x4 rotation = new Matrix3x4();
                           // Rotation about the y axis, applied only to group 1 << index.
                           rotation.setRotationAxisAngle(0.0F, 1.0F, 0.0F, TrigTables.toRadians(mask));
                           copy.applyMatrix(rotation, 1 << index, false);
                        }
                     }
                  }

                  // Second pass of the same transforms, with false, after the rotations.
                  if(rotated && transforms != null) {
                     for(index = 0; index < rotations.length; ++index) {
                        if(transforms[index] != null) {
                           copy.applyMatrix(transforms[index], 1 << index, false);
                        }
                     }
                  }

                  // When both controllers are present they go through SortKey.queueSegmentDraw
                  // together; a single one draws on its own.
                  if(primary != null && secondary != null) {
                     SortKey.queueSegmentDraw(copy, primary, secondary, 16711935);
                  } else if(primary != null) {
                     primary.drawFramed(copy, 0, (byte)1);
                  } else if(secondary != null) {
                     secondary.drawFramed(copy, 0, (byte)1);
                  }

                  return copy;
               }

               // A null extra is skipped but still uses up a mask bit, so each mask stays tied to
               // its position.
               if(extras[index] != null) {
                  extras[index].drawModels(copy, 0, mask, (byte)1);
               }

               ++index;
               mask <<= 1;
            }
         }
      }
   }

   /**
    * Rehashes because alternate both chooses which slot arrays are hashed and is hashed itself as
    * the last byte.
    */
   public void setAlternate(boolean alternate, int check) {
      this.alternate = alternate;
      this.computeHash(1830647718);
   }

   /**
    * position is a direct partIds index. An id of -1 clears the position to empty, and any other
    * id is stored as type A only when definitions returns a definition for it; otherwise state and
    * hash stay as they were.
    */
   public void setPartByType(int position, int id, ObjectDefinitionLoader definitions, int check) {
      if(id == -1) {
         this.partIds[position] = 0;
         this.computeHash(1784109657);
      } else if(definitions.getDefinition(id, (byte)38) != null) {
         this.partIds[position] = id | 1073741824;
         this.computeHash(1784109657);
      }

   }

   /**
    * Recomputes stateHash from the whole state in a fixed order: animation id, each part id, each
    * non-null slot's arrays, the ten frame indices, then alternate. Each step folds one byte in
    * with the table-driven update next = (h >>> 8) ^ table[(h ^ byte) & 255]. partIds and
    * frameIndices must be non-null, and frameIndices needs at least ten entries.
    */
   void computeHash(int check) {
      long[] table = PacketBuffer.crc64Table;
      // Fixed seed, written in the scaled form the field uses.
      this.stateHash = 4800904480134686413L;
      // The animation id enters as two bytes, bits 8 to 15 and then bits 0 to 7; higher bits do
      // not change the hash.
      this.stateHash = (this.stateHash * 7250512108237359611L >>> 8 ^ table[(int)((this.stateHash * 7250512108237359611L ^ this.animationId * -626410399 >> 8) & 255L)]) * -4800904480134686413L;
      this.stateHash = (this.stateHash * 7250512108237359611L >>> 8 ^ table[(int)((this.stateHash * 7250512108237359611L ^ this.animationId * -626410399) & 255L)]) * -4800904480134686413L;

      int index;
      // Each part contributes four bytes from high to low, so the two type bits also separate
      // keys.
      for(index = 0; index < this.partIds.length; ++index) {
         this.stateHash = (this.stateHash * 7250512108237359611L >>> 8 ^ table[(int)((this.stateHash * 7250512108237359611L ^ this.partIds[index] >> 24) & 255L)]) * -4800904480134686413L;
         this.stateHash = (this.stateHash * 7250512108237359611L >>> 8 ^ table[(int)((this.stateHash * 7250512108237359611L ^ this.partIds[index] >> 16) & 255L)]) * -4800904480134686413L;
         this.stateHash = (this.stateHash * 7250512108237359611L >>> 8 ^ table[(int)((this.stateHash * 7250512108237359611L ^ this.partIds[index] >> 8) & 255L)]) * -4800904480134686413L;
         this.stateHash = (this.stateHash * 7250512108237359611L >>> 8 ^ table[(int)((this.stateHash * 7250512108237359611L ^ this.partIds[index]) & 255L)]) * -4800904480134686413L;
      }

      if(this.slots != null) {
         for(index = 0; index < this.slots.length; ++index) {
            if(this.slots[index] != null) {
               int[] first;
               int[] second;
               // alternate picks primaryA and primaryB or secondaryA and secondaryB; only the
               // chosen pair is hashed.
               if(this.alternate) {
                  first = this.slots[index].primaryA;
                  second = this.slots[index].primaryB;
               } else {
                  first = this.slots[index].secondaryA;
                  second = this.slots[index].secondaryB;
               }

               int entry;
               if(first != null) {
                  for(entry = 0; entry < first.length; ++entry) {
                     // Each array entry contributes its low 16 bits, high byte first.
                     this.stateHash = (this.stateHash * 7250512108237359611L >>> 8 ^ table[(int)((this.stateHash * 7250512108237359611L ^ first[entry] >> 8) & 255L)]) * -4800904480134686413L;
                     this.stateHash = (this.stateHash * 7250512108237359611L >>> 8 ^ table[(int)((this.stateHash * 7250512108237359611L ^ first[entry]) & 255L)]) * -4800904480134686413L;
                  }
               }

               if(second != null) {
                  for(entry = 0; entry < second.length; ++entry) {
                     this.stateHash = (this.stateHash * 7250512108237359611L >>> 8 ^ table[(int)((this.stateHash * 7250512108237359611L ^ second[entry] >> 8) & 255L)]) * -4800904480134686413L;
                     this.stateHash = (this.stateHash * 7250512108237359611L >>> 8 ^ table[(int)((this.stateHash * 7250512108237359611L ^ second[entry]) & 255L)]) * -4800904480134686413L;
                  }
               }

               // shortsA and shortsB are hashed whatever alternate is.
               if(this.slots[index].shortsA != null) {
                  for(entry = 0; entry < this.slots[index].shortsA.length; ++entry) {
                     this.stateHash = (this.stateHash * 7250512108237359611L >>> 8 ^ table[(int)((this.stateHash * 7250512108237359611L ^ this.slots[index].shortsA[entry] >> 8) & 255L)]) * -4800904480134686413L;
                     this.stateHash = (this.stateHash * 7250512108237359611L >>> 8 ^ table[(int)((this.stateHash * 7250512108237359611L ^ this.slots[index].shortsA[entry]) & 255L)]) * -4800904480134686413L;
                  }
               }

               if(this.slots[index].shortsB != null) {
                  for(entry = 0; entry < this.slots[index].shortsB.length; ++entry) {
                     this.stateHash = (this.stateHash * 7250512108237359611L >>> 8 ^ table[(int)((this.stateHash * 7250512108237359611L ^ this.slots[index].shortsB[entry] >> 8) & 255L)]) * -4800904480134686413L;
                     this.stateHash = (this.stateHash * 7250512108237359611L >>> 8 ^ table[(int)((this.stateHash * 7250512108237359611L ^ this.slots[index].shortsB[entry]) & 255L)]) * -4800904480134686413L;
                  }
               }
            }
         }
      }

      // Only the low byte of each frame index is folded in.
      for(index = 0; index < 10; ++index) {
         this.stateHash = (this.stateHash * 7250512108237359611L >>> 8 ^ table[(int)((this.stateHash * 7250512108237359611L ^ (long)this.frameIndices[index]) & 255L)]) * -4800904480134686413L;
      }

      // The last byte is 1 or 0 for alternate.
      this.stateHash = (this.stateHash * 7250512108237359611L >>> 8 ^ table[(int)((this.stateHash * 7250512108237359611L ^ (long)(this.alternate?1:0)) & 255L)]) * -4800904480134686413L;
   }

   /**
    * Takes buildModel's arguments plus a trailing int and runs the same steps in the same order:
    * variant hand-off, overrides, flag gathering, cache check, readiness, fallback, build,
    * optional caching, then the copy and its transforms.
    */
   public Model buildModelWithOffsets(Canvas2 canvas, int flags, ResourceCache resources, MusicState lookups, NpcDefinitionLoader variants, ObjectDefinitionLoader definitions, VarAccess source, VarAccess settings, AnimationController primary, AnimationController secondary, AnimationController[] extras, int[] rotations, int baseRotation, boolean cache, LocationDefinition location, int check) {
      // A read other than -1 returns the variant's model straight away.
      int transform = 1622067403 * this.transformId;
      if(-1 != transform) {
         return variants.getDefinition(1622067403 * this.transformId, -1678612362).buildVariant(canvas, flags, resources, source, settings, primary, secondary, extras, rotations, baseRotation, null, (byte)77);
      } else {
         int modelFlags = flags;
         // The key starts as stateHash and picks up override bits below.
         long hash = this.stateHash * 7250512108237359611L;
         int[] parts = this.partIds;
         boolean primaryOverride = false;
         boolean secondaryOverride = false;
         if(primary != null) {
            ObjectDefinition2 sequence = primary.getSequence(-1008075271);
            if(sequence != null && (1468133255 * sequence.sizeY >= 0 || sequence.sizeZ * 1404241933 >= 0)) {
               // The override works on a private copy, so stored partIds and stateHash stay as
               // they were.
               parts = new int[this.partIds.length];

               for(int index = 0; index < parts.length; ++index) {
                  parts[index] = this.partIds[index];
               }

               if(1468133255 * sequence.sizeY >= 0 && location.sizeX * -1841011595 != -1) {
                  primaryOverride = true;
                  // The value 65535 clears location.sizeX and the blocked positions instead of
                  // placing a part.
                  if('\uffff' == sequence.sizeY * 1468133255) {
                     parts[location.sizeX * -1841011595] = 0;

                     for(int index = 0; index < location.blockedX.length; ++index) {
                        parts[location.blockedX[index]] = 0;
                     }

                     // The upper 32 bits of the key all flip for a cleared first override.
                     hash ^= -4294967296L;
                  } else {
                     parts[-1841011595 * location.sizeX] = sequence.sizeY * 1468133255 | 1073741824;

                     for(int index = 0; index < location.blockedX.length; ++index) {
                        parts[location.blockedX[index]] = 0;
                     }

                     // The placed part's value goes into the key's upper half.
                     hash ^= (long)parts[-1841011595 * location.sizeX] << 32;
                  }
               }

               // The second override reads sizeZ, location.sizeY and blockedY and touches the
               // key's lower half.
               if(sequence.sizeZ * 1404241933 >= 0 && 1770385925 * location.sizeY != -1) {
                  secondaryOverride = true;
                  if(1404241933 * sequence.sizeZ == '\uffff') {
                     parts[location.sizeY * 1770385925] = 0;

                     for(int index = 0; index < location.blockedY.length; ++index) {
                        parts[location.blockedY[index]] = 0;
                     }

                     // The lower 32 bits all flip for a cleared second override.
                     hash ^= 4294967295L;
                  } else {
                     parts[1770385925 * location.sizeY] = sequence.sizeZ * 1404241933 | 1073741824;

                     for(int index = 0; index < location.blockedY.length; ++index) {
                        parts[location.blockedY[index]] = 0;
                     }

                     // The placed part is non-negative, so only the lower half of the key changes.
                     hash ^= (long)parts[location.sizeY * 1770385925];
                  }
               }
            }
         }

         boolean transformed = false;
         // Without extras the mask loop below ends at once.
         int extraCount = extras != null?extras.length:0;

         for(int index = 0; index < extraCount; ++index) {
            if(extras[index] != null) {
               modelFlags |= extras[index].getModelFlags((byte)-64);
               transformed = true;
            }
         }

         if(primary != null) {
            modelFlags |= primary.getModelFlags((byte)-29);
            transformed = true;
         }

         if(secondary != null) {
            modelFlags |= secondary.getModelFlags((byte)-29);
            transformed = true;
         }

         boolean rotated = false;
         if(rotations != null) {
            for(int index = 0; index < rotations.length; ++index) {
               // Flag 32 and the rotation pass are triggered by any entry other than -1.
               if(-1 != rotations[index]) {
                  modelFlags |= 32;
                  rotated = true;
               }
            }
         }

         Model model;
         // Locked read; every cache access in this class holds the cache's lock.
         synchronized(modelCache) {
            model = (Model)modelCache.get(hash);
         }

         AnimationSequence animation = null;
         // The animation sequence, when there is one, supplies both the per-part offsets and the
         // transforms.
         if(-1 != -626410399 * this.animationId) {
            animation = resources.getAnimationSequence(-626410399 * this.animationId, 1687016007);
         }

         // A cached model is used as it is only when the canvas finds its flags compatible with
         // modelFlags.
         if(model == null || canvas.compareFlags(model.getFlags(), modelFlags) != 0) {
            if(model != null) {
               // The rebuild keeps flag bits agreed through canvas.maskFlags with the rejected
               // cached model.
               modelFlags = canvas.maskFlags(modelFlags, model.getFlags());
            }

            int buildFlags = modelFlags;
            boolean missing = false;

            // every part is checked so that all missing ones get requested
            for(int index = 0; index < parts.length; ++index) {
               int part = parts[index];
               ItemContainerSlot slot = null;
               // Overridden and blocked positions are checked without slot customisation.
               boolean keepDefault = false;
               if(primaryOverride) {
                  if(index != -1841011595 * location.sizeX) {
                     for(int blocked = 0; blocked < location.blockedX.length; ++blocked) {
                        if(location.blockedX[blocked] == index) {
                           keepDefault = true;
                           break;
                        }
                     }
                  } else {
                     keepDefault = true;
                  }
               }

               if(secondaryOverride) {
                  if(index != 1770385925 * location.sizeY) {
                     for(int blocked = 0; blocked < location.blockedY.length; ++blocked) {
                        if(location.blockedY[blocked] == index) {
                           keepDefault = true;
                           break;
                        }
                     }
                  } else {
                     keepDefault = true;
                  }
               }

               // Type A parts are checked through their definition with alternate and the chosen
               // slot.
               if((part & 1073741824) != 0) {
                  if(!keepDefault && this.slots != null && this.slots[index] != null) {
                     slot = this.slots[index];
                  }

                  if(!definitions.getDefinition(part & 1073741823, (byte)41).isReady(this.alternate, slot, -980423228)) {
                     missing = true;
                  }
               } else if((part & Integer.MIN_VALUE) != 0 && !lookups.get(part & 1073741823, -1903493699).isLoaded(-933893138)) {
                  missing = true;
               }
            }

            if(missing) {
               // A recorded last key lets a missing-part call reuse the previous cached model.
               if(-1L != this.lastHash * -5188462148096382231L) {
                  synchronized(modelCache) {
                     model = (Model)modelCache.get(-5188462148096382231L * this.lastHash);
                  }
               }

               // null is returned when there is no usable earlier model.
               if(model == null || canvas.compareFlags(model.getFlags(), modelFlags) != 0) {
                  return null;
               }
            } else {
               // Pieces keep their positions, with gaps left null.
               ModelData2[] pieces = new ModelData2[parts.length];

               for(int index = 0; index < parts.length; ++index) {
                  int part = parts[index];
                  ItemContainerSlot slot = null;
                  // Fixed positions 5 and 3 drop slot customisation when an override is active.
                  boolean keepDefault = index == 5 && primaryOverride || index == 3 && secondaryOverride;
                  if((part & 1073741824) != 0) {
                     if(!keepDefault && this.slots != null && this.slots[index] != null) {
                        slot = this.slots[index];
                     }

                     ModelData2 piece = definitions.getDefinition(part & 1073741823, (byte)9).buildModel(this.alternate, slot, -791183448);
                     if(piece != null) {
                        pieces[index] = piece;
                     }
                  } else if((part & Integer.MIN_VALUE) != 0) {
                     ModelData2 piece = lookups.get(part & 1073741823, -1903493699).buildModelAlt(-881257603);
                     if(piece != null) {
                        pieces[index] = piece;
                     }
                  }
               }

               if(animation != null && animation.offsets != null) {
                  for(int index = 0; index < animation.offsets.length; ++index) {
                     if(pieces[index] != null) {
                        int translateX = 0;
                        int translateY = 0;
                        int translateZ = 0;
                        int scaleX = 0;
                        int scaleY = 0;
                        int scaleZ = 0;
                        // A null row leaves all six values at 0, so that piece is neither scaled
                        // nor moved.
                        if(animation.offsets[index] != null) {
                           translateX = animation.offsets[index][0];
                           translateY = animation.offsets[index][1];
                           translateZ = animation.offsets[index][2];
                           scaleX = animation.offsets[index][3] << 3;
                           scaleY = animation.offsets[index][4] << 3;
                           scaleZ = animation.offsets[index][5] << 3;
                        }

                        // Scale values were already multiplied by 8 through the left shift.
                        if(scaleX != 0 || scaleY != 0 || scaleZ != 0) {
                           pieces[index].scale(scaleX, scaleY, scaleZ);
                        }

                        if(translateX != 0 || translateY != 0 || translateZ != 0) {
                           pieces[index].translate(translateX, translateY, translateZ);
                        }
                     }
                  }
               }

               ModelData2 combined = new ModelData2(pieces, pieces.length);
               // 16384 is only in the creation flags; the flags recorded on the model come from
               // modelFlags.
               buildFlags |= 16384;
               model = canvas.createModel(combined, buildFlags, ModelSettings.counter * -1028636141, 64, 850);

               // Applies each frame slot's source-to-target pairs picked by frameIndices, skipping
               // indices past a target list's end.
               for(int slotIndex = 0; slotIndex < 10; ++slotIndex) {
                  for(int entry = 0; entry < WidgetArray.recolourSources[slotIndex].length; ++entry) {
                     if(this.frameIndices[slotIndex] < LinkNode.recolourTargets[slotIndex][entry].length) {
                        model.applyVertexOffset(WidgetArray.recolourSources[slotIndex][entry], LinkNode.recolourTargets[slotIndex][entry][this.frameIndices[slotIndex]]);
                     }
                  }
               }

               // Only cached builds update lastHash.
               if(cache) {
                  model.setFlags(modelFlags);
                  synchronized(modelCache) {
                     modelCache.store(model, hash);
                  }

                  // The scaled key is kept for later fallbacks.
                  this.lastHash = hash * -7384603252258386599L;
               }
            }
         }

         // Work happens on a copy; the cached instance stays as built.
         Model copy = model.copy((byte)4, modelFlags, true);
         // No controller and no rotation means the copy needs no further changes.
         if(!transformed && !rotated) {
            return copy;
         } else {
            Matrix3x4[] transforms = null;
            if(animation != null) {
               transforms = animation.getTransforms((byte)4);
            }

            // The transforms' first pass, with true, is indexed by rotation position.
            if(rotated && transforms != null) {
               for(int index = 0; index < rotations.length; ++index) {
                  if(transforms[index] != null) {
                     copy.applyMatrix(transforms[index], 1 << index, true);
                  }
               }
            }

            // mask starts at bit 0 and moves up one bit per extra.
            int index = 0;
            int mask = 1;

            while(true) {
               if(index >= extraCount) {
                  if(rotated) {
                     for(index = 0; index < rotations.length; ++index) {
                        if(-1 != rotations[index]) {
                           // The angle is wrapped to 0 to 16383 relative to baseRotation; 50 minus
                           // a base of 100 gives 16334.
                           mask = rotations[index] - baseRotation;
                           mask &= 16383;
                           Matrix3x4 rotation = new Matrix3x4();
                           // Turns about the y axis by the wrapped angle.
                           rotation.setRotationAxisAngle(0.0F, 1.0F, 0.0F, TrigTables.toRadians(mask));
                           copy.applyMatrix(rotation, 1 << index, false);
                        }
                     }
                  }

                  // The transforms run again with false after the rotations.
                  if(rotated && transforms != null) {
                     for(index = 0; index < rotations.length; ++index) {
                        if(transforms[index] != null) {
                           copy.applyMatrix(transforms[index], 1 << index, false);
                        }
                     }
                  }

                  // The last step depends on which of primary and secondary are present; with
                  // neither, nothing is drawn.
                  if(primary != null && secondary != null) {
                     SortKey.queueSegmentDraw(copy, primary, secondary, 16711935);
                  } else if(primary != null) {
                     primary.drawFramed(copy, 0, (byte)1);
                  } else if(secondary != null) {
                     secondary.drawFramed(copy, 0, (byte)1);
                  }

                  return copy;
               }

               // Null extras are skipped without giving up their mask bit.
               if(extras[index] != null) {
                  extras[index].drawModels(copy, 0, mask, (byte)1);
               }

               ++index;
               mask <<= 1;
            }
         }
      }
   }

   /**
    * Same effect as setFrameIndex: stores the index, then rehashes; the trailing int takes no
    * part.
    */
   public void setFrameIndexWithPad(int slot, int frame, int check) {
      this.frameIndices[slot] = frame;
      this.computeHash(285111486);
   }

   /**
    * Builds a model from exactly three lookups ids and caches it in basicCache under a key packed
    * from those ids. Unlike the full builders it has no fallback, so it returns null if any of the
    * three is not ready. With no controller the cached instance itself is returned, so callers
    * must not change it; with a controller, a copy is drawn on instead.
    */
   public Model buildBasicModel(Canvas2 canvas, int flags, MusicState lookups, CacheArchiveLoader archives, AnimationController controller, int first, int second, int third, byte check) {
      // The controller's flags are added only when one is given.
      int modelFlags = controller != null?flags | controller.getModelFlags((byte)-35):flags;
      // The key packs third into bits 32 to 63 and second and first into the low word: first 1,
      // second 2 and third 3 give 0x0000000300020001. second << 16 | first is an int, so keys stay
      // distinct only for first in 0 to 65535 and second in 0 to 32767; a larger second
      // sign-extends over third's bits.
      long key = (long)third << 32 | second << 16 | first;
      Model model;
      synchronized(basicCache) {
         model = (Model)basicCache.get(key);
      }

      // Rebuild when nothing is cached or the canvas rejects the cached model's flags.
      if(model == null || canvas.compareFlags(model.getFlags(), modelFlags) != 0) {
         if(model != null) {
            modelFlags = canvas.maskFlags(modelFlags, model.getFlags());
         }

         int buildFlags = modelFlags;
         ModelData2[] pieces = new ModelData2[3];
         int count = 0;
         // All three must report ready before any piece is built.
         if(lookups.get(first, -1903493699).isReady((byte)19) && lookups.get(second, -1903493699).isReady((byte)-11) && lookups.get(third, -1903493699).isReady((byte)-19)) {
            ModelData2 piece = lookups.get(first, -1903493699).buildModelUnshaded(1758367515);
            if(piece != null) {
               // Pieces are packed with count, so a null piece leaves no gap.
               pieces[count++] = piece;
            }

            piece = lookups.get(second, -1903493699).buildModelUnshaded(1541964749);
            if(piece != null) {
               pieces[count++] = piece;
            }

            piece = lookups.get(third, -1903493699).buildModelUnshaded(2104573925);
            if(piece != null) {
               pieces[count++] = piece;
            }

            ModelData2 combined = new ModelData2(pieces, count);
            buildFlags |= 16384;
            // This is the same creation call as in the full builders, except that the last
            // argument is 768 rather than 850.
            model = canvas.createModel(combined, buildFlags, -1028636141 * ModelSettings.counter, 64, 768);

            for(int slotIndex = 0; slotIndex < 10; ++slotIndex) {
               for(int entry = 0; entry < WidgetArray.recolourSources[slotIndex].length; ++entry) {
                  if(this.frameIndices[slotIndex] < LinkNode.recolourTargets[slotIndex][entry].length) {
                     model.applyVertexOffset(WidgetArray.recolourSources[slotIndex][entry], LinkNode.recolourTargets[slotIndex][entry][this.frameIndices[slotIndex]]);
                  }
               }
            }

            // A basic build is stored whenever it succeeds; no cache switch is involved.
            model.setFlags(modelFlags);
            synchronized(basicCache) {
               basicCache.store(model, key);
            }
         } else {
            return null;
         }
      }

      if(controller == null) {
         return model;
      } else {
         // A copy is made before drawing so the cached model is not changed by the controller.
         model = model.copy((byte)4, modelFlags, true);
         controller.drawFramed(model, 0, (byte)1);
         return model;
      }
   }

   static {
      // Positions 0 to 6 map to parts 8, 11, 4, 6, 9, 7 and 10; position 7 keeps the default 0.
      int[] order = new int[8];
      order[0] = 8;
      order[1] = 11;
      order[2] = 4;
      order[3] = 6;
      order[4] = 9;
      order[5] = 7;
      order[6] = 10;
      partIndex = order;
      // These run after the field initializers above, so the caches in use are the ones created
      // here with 260 and 5, and the 64-sized ones are dropped.
      modelCache = new NodeCache(260);
      basicCache = new NodeCache(5);
   }

   /**
    * Expires entries of both caches using age, the model cache first, each under its own lock.
    */
   public static void trimCaches(int age) {
      synchronized(modelCache) {
         modelCache.expireStale(age, -1972091294);
      }

      synchronized(basicCache) {
         basicCache.expireStale(age, -1074215241);
      }

   }

   /**
    * Same as setState: the animation is written only when changed, arrays are kept by reference,
    * and then the state is rehashed.
    */
   public void applyState(int animation, int[] parts, ItemContainerSlot[] slots, int[] frames, boolean alternate, int transform) {
      if(animation != -626410399 * this.animationId) {
         this.animationId = animation * 6678433;
      }

      this.partIds = parts;
      this.slots = slots;
      this.frameIndices = frames;
      this.alternate = alternate;
      this.transformId = 1378966755 * transform;
      this.computeHash(972000181);
   }

   /**
    * Also identical to setState; editing the passed arrays later requires a setter call or a new
    * apply to refresh the hash.
    */
   public void applyStateAlt(int animation, int[] parts, ItemContainerSlot[] slots, int[] frames, boolean alternate, int transform) {
      if(animation != -626410399 * this.animationId) {
         this.animationId = animation * 6678433;
      }

      this.partIds = parts;
      this.slots = slots;
      this.frameIndices = frames;
      this.alternate = alternate;
      this.transformId = 1378966755 * transform;
      this.computeHash(1500524165);
   }

   /**
    * Updates alternate and rehashes, like setAlternate.
    */
   public void setAlternateOnly(boolean alternate) {
      this.alternate = alternate;
      this.computeHash(1431782278);
   }

   /**
    * Same as setPartFromLookup: position goes through partIndex and must be 0 to 7, and an id with
    * no lookups entry leaves state and hash unchanged.
    */
   public void setPartLookupAt(int position, int id, MusicState lookups) {
      int part = partIndex[position];
      if(lookups.get(id, -1903493699) != null) {
         this.partIds[part] = id | -2147483648;
         this.computeHash(1401243712);
      }

   }

   /**
    * Writes one frame index and rehashes; only the index's low byte affects the key.
    */
   public void setFrameSlot(int slot, int frame) {
      this.frameIndices[slot] = frame;
      this.computeHash(1344018310);
   }

   /**
    * Same as setFrameSlot.
    */
   public void setFrameSlotAlt(int slot, int frame) {
      this.frameIndices[slot] = frame;
      this.computeHash(662850898);
   }

   /**
    * Calls clearUnused on both caches, the model cache first, each under its own lock.
    */
   public static void clearAllCaches() {
      synchronized(modelCache) {
         modelCache.clearUnused((byte)1);
      }

      synchronized(basicCache) {
         basicCache.clearUnused((byte)1);
      }

   }

   /**
    * Same rules as setPartByType: -1 empties the position, and a known id is stored with the type
    * A bit; an unknown id changes nothing.
    */
   public void setPartFromDef(int position, int id, ObjectDefinitionLoader definitions) {
      if(id == -1) {
         this.partIds[position] = 0;
         this.computeHash(1295493736);
      } else if(definitions.getDefinition(id, (byte)25) != null) {
         this.partIds[position] = id | 1073741824;
         this.computeHash(1295493736);
      }

   }

   /**
    * Calls clearAll on both caches, the model cache first.
    */
   public static void resetCaches() {
      synchronized(modelCache) {
         modelCache.clearAll(-68933796);
      }

      synchronized(basicCache) {
         basicCache.clearAll(-2038480771);
      }

   }

   /**
    * Counts only modelCache through countInactive; basicCache is not included.
    */
   public static int getCacheSize() {
      synchronized(modelCache) {
         return modelCache.countInactive(-306420506);
      }
   }

   /**
    * Same rules as setPartByType, with position indexing partIds directly.
    */
   public void setPartFromCache(int position, int id, ObjectDefinitionLoader definitions) {
      if(id == -1) {
         this.partIds[position] = 0;
         this.computeHash(1416934921);
      } else if(definitions.getDefinition(id, (byte)20) != null) {
         this.partIds[position] = id | 1073741824;
         this.computeHash(1416934921);
      }

   }

   /**
    * Same as setState.
    */
   public void applyStateCopy(int animation, int[] parts, ItemContainerSlot[] slots, int[] frames, boolean alternate, int transform) {
      if(animation != -626410399 * this.animationId) {
         this.animationId = animation * 6678433;
      }

      this.partIds = parts;
      this.slots = slots;
      this.frameIndices = frames;
      this.alternate = alternate;
      this.transformId = 1378966755 * transform;
      this.computeHash(1206451204);
   }

   /**
    * Folds the same bytes in the same order from the same seed as computeHash, so either method
    * leaves an identical stateHash.
    */
   void computeHashFromParts() {
      long[] table = PacketBuffer.crc64Table;
      this.stateHash = 4800904480134686413L;
      // Two bytes of the animation id, bits 8 to 15 first.
      this.stateHash = (this.stateHash * 7250512108237359611L >>> 8 ^ table[(int)((this.stateHash * 7250512108237359611L ^ this.animationId * -626410399 >> 8) & 255L)]) * -4800904480134686413L;
      this.stateHash = (this.stateHash * 7250512108237359611L >>> 8 ^ table[(int)((this.stateHash * 7250512108237359611L ^ this.animationId * -626410399) & 255L)]) * -4800904480134686413L;

      int index;
      // Four bytes per part, high byte first.
      for(index = 0; index < this.partIds.length; ++index) {
         this.stateHash = (this.stateHash * 7250512108237359611L >>> 8 ^ table[(int)((this.stateHash * 7250512108237359611L ^ this.partIds[index] >> 24) & 255L)]) * -4800904480134686413L;
         this.stateHash = (this.stateHash * 7250512108237359611L >>> 8 ^ table[(int)((this.stateHash * 7250512108237359611L ^ this.partIds[index] >> 16) & 255L)]) * -4800904480134686413L;
         this.stateHash = (this.stateHash * 7250512108237359611L >>> 8 ^ table[(int)((this.stateHash * 7250512108237359611L ^ this.partIds[index] >> 8) & 255L)]) * -4800904480134686413L;
         this.stateHash = (this.stateHash * 7250512108237359611L >>> 8 ^ table[(int)((this.stateHash * 7250512108237359611L ^ this.partIds[index]) & 255L)]) * -4800904480134686413L;
      }

      if(this.slots != null) {
         for(index = 0; index < this.slots.length; ++index) {
            if(this.slots[index] != null) {
               int[] first;
               int[] second;
               // alternate decides which two slot arrays are folded in.
               if(this.alternate) {
                  first = this.slots[index].primaryA;
                  second = this.slots[index].primaryB;
               } else {
                  first = this.slots[index].secondaryA;
                  second = this.slots[index].secondaryB;
               }

               int entry;
               if(first != null) {
                  for(entry = 0; entry < first.length; ++entry) {
                     this.stateHash = (this.stateHash * 7250512108237359611L >>> 8 ^ table[(int)((this.stateHash * 7250512108237359611L ^ first[entry] >> 8) & 255L)]) * -4800904480134686413L;
                     this.stateHash = (this.stateHash * 7250512108237359611L >>> 8 ^ table[(int)((this.stateHash * 7250512108237359611L ^ first[entry]) & 255L)]) * -4800904480134686413L;
                  }
               }

               if(second != null) {
                  for(entry = 0; entry < second.length; ++entry) {
                     this.stateHash = (this.stateHash * 7250512108237359611L >>> 8 ^ table[(int)((this.stateHash * 7250512108237359611L ^ second[entry] >> 8) & 255L)]) * -4800904480134686413L;
                     this.stateHash = (this.stateHash * 7250512108237359611L >>> 8 ^ table[(int)((this.stateHash * 7250512108237359611L ^ second[entry]) & 255L)]) * -4800904480134686413L;
                  }
               }

               // shortsA and shortsB are folded in regardless of alternate.
               if(this.slots[index].shortsA != null) {
                  for(entry = 0; entry < this.slots[index].shortsA.length; ++entry) {
                     this.stateHash = (this.stateHash * 7250512108237359611L >>> 8 ^ table[(int)((this.stateHash * 7250512108237359611L ^ this.slots[index].shortsA[entry] >> 8) & 255L)]) * -4800904480134686413L;
                     this.stateHash = (this.stateHash * 7250512108237359611L >>> 8 ^ table[(int)((this.stateHash * 7250512108237359611L ^ this.slots[index].shortsA[entry]) & 255L)]) * -4800904480134686413L;
                  }
               }

               if(this.slots[index].shortsB != null) {
                  for(entry = 0; entry < this.slots[index].shortsB.length; ++entry) {
                     this.stateHash = (this.stateHash * 7250512108237359611L >>> 8 ^ table[(int)((this.stateHash * 7250512108237359611L ^ this.slots[index].shortsB[entry] >> 8) & 255L)]) * -4800904480134686413L;
                     this.stateHash = (this.stateHash * 7250512108237359611L >>> 8 ^ table[(int)((this.stateHash * 7250512108237359611L ^ this.slots[index].shortsB[entry]) & 255L)]) * -4800904480134686413L;
                  }
               }
            }
         }
      }

      // The low bytes of the first ten frame indices.
      for(index = 0; index < 10; ++index) {
         this.stateHash = (this.stateHash * 7250512108237359611L >>> 8 ^ table[(int)((this.stateHash * 7250512108237359611L ^ (long)this.frameIndices[index]) & 255L)]) * -4800904480134686413L;
      }

      this.stateHash = (this.stateHash * 7250512108237359611L >>> 8 ^ table[(int)((this.stateHash * 7250512108237359611L ^ (long)(this.alternate?1:0)) & 255L)]) * -4800904480134686413L;
   }

   /**
    * A third copy of the computeHash sequence, giving the same result.
    */
   void computeHashWithFlags() {
      long[] table = PacketBuffer.crc64Table;
      this.stateHash = 4800904480134686413L;
      this.stateHash = (this.stateHash * 7250512108237359611L >>> 8 ^ table[(int)((this.stateHash * 7250512108237359611L ^ this.animationId * -626410399 >> 8) & 255L)]) * -4800904480134686413L;
      this.stateHash = (this.stateHash * 7250512108237359611L >>> 8 ^ table[(int)((this.stateHash * 7250512108237359611L ^ this.animationId * -626410399) & 255L)]) * -4800904480134686413L;

      int index;
      for(index = 0; index < this.partIds.length; ++index) {
         this.stateHash = (this.stateHash * 7250512108237359611L >>> 8 ^ table[(int)((this.stateHash * 7250512108237359611L ^ this.partIds[index] >> 24) & 255L)]) * -4800904480134686413L;
         this.stateHash = (this.stateHash * 7250512108237359611L >>> 8 ^ table[(int)((this.stateHash * 7250512108237359611L ^ this.partIds[index] >> 16) & 255L)]) * -4800904480134686413L;
         this.stateHash = (this.stateHash * 7250512108237359611L >>> 8 ^ table[(int)((this.stateHash * 7250512108237359611L ^ this.partIds[index] >> 8) & 255L)]) * -4800904480134686413L;
         this.stateHash = (this.stateHash * 7250512108237359611L >>> 8 ^ table[(int)((this.stateHash * 7250512108237359611L ^ this.partIds[index]) & 255L)]) * -4800904480134686413L;
      }

      // Slots are optional; a null array or a null entry adds nothing.
      if(this.slots != null) {
         for(index = 0; index < this.slots.length; ++index) {
            if(this.slots[index] != null) {
               int[] first;
               int[] second;
               if(this.alternate) {
                  first = this.slots[index].primaryA;
                  second = this.slots[index].primaryB;
               } else {
                  first = this.slots[index].secondaryA;
                  second = this.slots[index].secondaryB;
               }

               int entry;
               if(first != null) {
                  for(entry = 0; entry < first.length; ++entry) {
                     this.stateHash = (this.stateHash * 7250512108237359611L >>> 8 ^ table[(int)((this.stateHash * 7250512108237359611L ^ first[entry] >> 8) & 255L)]) * -4800904480134686413L;
                     this.stateHash = (this.stateHash * 7250512108237359611L >>> 8 ^ table[(int)((this.stateHash * 7250512108237359611L ^ first[entry]) & 255L)]) * -4800904480134686413L;
                  }
               }

               if(second != null) {
                  for(entry = 0; entry < second.length; ++entry) {
                     this.stateHash = (this.stateHash * 7250512108237359611L >>> 8 ^ table[(int)((this.stateHash * 7250512108237359611L ^ second[entry] >> 8) & 255L)]) * -4800904480134686413L;
                     this.stateHash = (this.stateHash * 7250512108237359611L >>> 8 ^ table[(int)((this.stateHash * 7250512108237359611L ^ second[entry]) & 255L)]) * -4800904480134686413L;
                  }
               }

               if(this.slots[index].shortsA != null) {
                  for(entry = 0; entry < this.slots[index].shortsA.length; ++entry) {
                     this.stateHash = (this.stateHash * 7250512108237359611L >>> 8 ^ table[(int)((this.stateHash * 7250512108237359611L ^ this.slots[index].shortsA[entry] >> 8) & 255L)]) * -4800904480134686413L;
                     this.stateHash = (this.stateHash * 7250512108237359611L >>> 8 ^ table[(int)((this.stateHash * 7250512108237359611L ^ this.slots[index].shortsA[entry]) & 255L)]) * -4800904480134686413L;
                  }
               }

               if(this.slots[index].shortsB != null) {
                  for(entry = 0; entry < this.slots[index].shortsB.length; ++entry) {
                     this.stateHash = (this.stateHash * 7250512108237359611L >>> 8 ^ table[(int)((this.stateHash * 7250512108237359611L ^ this.slots[index].shortsB[entry] >> 8) & 255L)]) * -4800904480134686413L;
                     this.stateHash = (this.stateHash * 7250512108237359611L >>> 8 ^ table[(int)((this.stateHash * 7250512108237359611L ^ this.slots[index].shortsB[entry]) & 255L)]) * -4800904480134686413L;
                  }
               }
            }
         }
      }

      // frameIndices needs at least ten entries here too.
      for(index = 0; index < 10; ++index) {
         this.stateHash = (this.stateHash * 7250512108237359611L >>> 8 ^ table[(int)((this.stateHash * 7250512108237359611L ^ (long)this.frameIndices[index]) & 255L)]) * -4800904480134686413L;
      }

      this.stateHash = (this.stateHash * 7250512108237359611L >>> 8 ^ table[(int)((this.stateHash * 7250512108237359611L ^ (long)(this.alternate?1:0)) & 255L)]) * -4800904480134686413L;
   }

   /**
    * Follows buildModel step for step, with the same createModel arguments, caching rules,
    * fallback and transform order.
    */
   public Model buildModelLit(Canvas2 canvas, int flags, ResourceCache resources, MusicState lookups, NpcDefinitionLoader variants, ObjectDefinitionLoader definitions, VarAccess source, VarAccess settings, AnimationController primary, AnimationController secondary, AnimationController[] extras, int[] rotations, int baseRotation, boolean cache, LocationDefinition location) {
      int transform = 1622067403 * this.transformId;
      // A transform id other than -1 makes the variant definition produce the model.
      if(-1 != transform) {
         return variants.getDefinition(1622067403 * this.transformId, -1086448632).buildVariant(canvas, flags, resources, source, settings, primary, secondary, extras, rotations, baseRotation, null, (byte)103);
      } else {
         int modelFlags = flags;
         // Per-call key: stateHash plus any override bits.
         long hash = this.stateHash * 7250512108237359611L;
         int[] parts = this.partIds;
         boolean primaryOverride = false;
         boolean secondaryOverride = false;
         if(primary != null) {
            ObjectDefinition2 sequence = primary.getSequence(-1008075271);
            // Without a sequence, or with both override values negative, the stored parts are used
            // unchanged.
            if(sequence != null && (1468133255 * sequence.sizeY >= 0 || sequence.sizeZ * 1404241933 >= 0)) {
               parts = new int[this.partIds.length];

               for(int index = 0; index < parts.length; ++index) {
                  parts[index] = this.partIds[index];
               }

               if(1468133255 * sequence.sizeY >= 0 && location.sizeX * -1841011595 != -1) {
                  primaryOverride = true;
                  // 65535 clears the override position and its blocked positions.
                  if('\uffff' == sequence.sizeY * 1468133255) {
                     parts[location.sizeX * -1841011595] = 0;

                     for(int index = 0; index < location.blockedX.length; ++index) {
                        parts[location.blockedX[index]] = 0;
                     }

                     // A cleared first override flips the key's high word.
                     hash ^= -4294967296L;
                  } else {
                     parts[-1841011595 * location.sizeX] = sequence.sizeY * 1468133255 | 1073741824;

                     for(int index = 0; index < location.blockedX.length; ++index) {
                        parts[location.blockedX[index]] = 0;
                     }

                     // A placed first override XORs its part into the high word.
                     hash ^= (long)parts[-1841011595 * location.sizeX] << 32;
                  }
               }

               if(sequence.sizeZ * 1404241933 >= 0 && 1770385925 * location.sizeY != -1) {
                  secondaryOverride = true;
                  if(1404241933 * sequence.sizeZ == '\uffff') {
                     parts[location.sizeY * 1770385925] = 0;

                     for(int index = 0; index < location.blockedY.length; ++index) {
                        parts[location.blockedY[index]] = 0;
                     }

                     // A cleared second override flips the key's low word.
                     hash ^= 4294967295L;
                  } else {
                     parts[1770385925 * location.sizeY] = sequence.sizeZ * 1404241933 | 1073741824;

                     for(int index = 0; index < location.blockedY.length; ++index) {
                        parts[location.blockedY[index]] = 0;
                     }

                     // A placed second override XORs its non-negative part into the low word only.
                     hash ^= (long)parts[location.sizeY * 1770385925];
                  }
               }
            }
         }

         boolean transformed = false;
         // extraCount is 0 for a null array, so the mask loop ends at once.
         int extraCount = extras != null?extras.length:0;

         for(int index = 0; index < extraCount; ++index) {
            if(extras[index] != null) {
               modelFlags |= extras[index].getModelFlags((byte)-59);
               transformed = true;
            }
         }

         if(primary != null) {
            modelFlags |= primary.getModelFlags((byte)-28);
            transformed = true;
         }

         if(secondary != null) {
            modelFlags |= secondary.getModelFlags((byte)-74);
            transformed = true;
         }

         boolean rotated = false;
         if(rotations != null) {
            for(int index = 0; index < rotations.length; ++index) {
               if(-1 != rotations[index]) {
                  // An active rotation entry needs flag 32 on the model.
                  modelFlags |= 32;
                  rotated = true;
               }
            }
         }

         Model model;
         // The cache read holds the cache's lock.
         synchronized(modelCache) {
            model = (Model)modelCache.get(hash);
         }

         AnimationSequence animation = null;
         // No sequence is fetched when the animation id reads as -1.
         if(-1 != -626410399 * this.animationId) {
            animation = resources.getAnimationSequence(-626410399 * this.animationId, -1440868021);
         }

         // A compatible cached model skips the readiness check and the build.
         if(model == null || canvas.compareFlags(model.getFlags(), modelFlags) != 0) {
            if(model != null) {
               // Flags are reconciled with the cached model before rebuilding.
               modelFlags = canvas.maskFlags(modelFlags, model.getFlags());
            }

            int buildFlags = modelFlags;
            boolean missing = false;

            // every part is checked so that all missing ones get requested
            for(int index = 0; index < parts.length; ++index) {
               int part = parts[index];
               ItemContainerSlot slot = null;
               // Set for an override or blocked position, which drops slot customisation in the
               // readiness check.
               boolean keepDefault = false;
               if(primaryOverride) {
                  if(index != -1841011595 * location.sizeX) {
                     for(int blocked = 0; blocked < location.blockedX.length; ++blocked) {
                        if(location.blockedX[blocked] == index) {
                           keepDefault = true;
                           break;
                        }
                     }
                  } else {
                     keepDefault = true;
                  }
               }

               if(secondaryOverride) {
                  if(index != 1770385925 * location.sizeY) {
                     for(int blocked = 0; blocked < location.blockedY.length; ++blocked) {
                        if(location.blockedY[blocked] == index) {
                           keepDefault = true;
                           break;
                        }
                     }
                  } else {
                     keepDefault = true;
                  }
               }

               // Type A readiness goes to the definition; type B readiness goes to lookups.
               if((part & 1073741824) != 0) {
                  if(!keepDefault && this.slots != null && this.slots[index] != null) {
                     slot = this.slots[index];
                  }

                  if(!definitions.getDefinition(part & 1073741823, (byte)-56).isReady(this.alternate, slot, -980423228)) {
                     missing = true;
                  }
               } else if((part & Integer.MIN_VALUE) != 0 && !lookups.get(part & 1073741823, -1903493699).isLoaded(-933893138)) {
                  missing = true;
               }
            }

            if(missing) {
               // Fallback to the last stored key when parts are missing.
               if(-1L != this.lastHash * -5188462148096382231L) {
                  synchronized(modelCache) {
                     model = (Model)modelCache.get(-5188462148096382231L * this.lastHash);
                  }
               }

               // null when no earlier model fits the flags.
               if(model == null || canvas.compareFlags(model.getFlags(), modelFlags) != 0) {
                  return null;
               }
            } else {
               // One entry per position; unbuilt ones stay null.
               ModelData2[] pieces = new ModelData2[parts.length];

               for(int index = 0; index < parts.length; ++index) {
                  int part = parts[index];
                  ItemContainerSlot slot = null;
                  // Positions 5 and 3 are the ones exempted from slot customisation during the
                  // build.
                  boolean keepDefault = index == 5 && primaryOverride || index == 3 && secondaryOverride;
                  if((part & 1073741824) != 0) {
                     if(!keepDefault && this.slots != null && this.slots[index] != null) {
                        slot = this.slots[index];
                     }

                     ModelData2 piece = definitions.getDefinition(part & 1073741823, (byte)-43).buildModel(this.alternate, slot, -1897995651);
                     if(piece != null) {
                        pieces[index] = piece;
                     }
                  } else if((part & Integer.MIN_VALUE) != 0) {
                     ModelData2 piece = lookups.get(part & 1073741823, -1903493699).buildModelAlt(-1475407649);
                     if(piece != null) {
                        pieces[index] = piece;
                     }
                  }
               }

               // The offset rows index pieces directly.
               if(animation != null && animation.offsets != null) {
                  for(int index = 0; index < animation.offsets.length; ++index) {
                     if(pieces[index] != null) {
                        int translateX = 0;
                        int translateY = 0;
                        int translateZ = 0;
                        int scaleX = 0;
                        int scaleY = 0;
                        int scaleZ = 0;
                        // Six values per row; the last three are multiplied by 8.
                        if(animation.offsets[index] != null) {
                           translateX = animation.offsets[index][0];
                           translateY = animation.offsets[index][1];
                           translateZ = animation.offsets[index][2];
                           scaleX = animation.offsets[index][3] << 3;
                           scaleY = animation.offsets[index][4] << 3;
                           scaleZ = animation.offsets[index][5] << 3;
                        }

                        // Scale first, then translate, each skipped when all zero.
                        if(scaleX != 0 || scaleY != 0 || scaleZ != 0) {
                           pieces[index].scale(scaleX, scaleY, scaleZ);
                        }

                        if(translateX != 0 || translateY != 0 || translateZ != 0) {
                           pieces[index].translate(translateX, translateY, translateZ);
                        }
                     }
                  }
               }

               ModelData2 combined = new ModelData2(pieces, pieces.length);
               // Creation-only flag bit; it is not part of the recorded flags.
               buildFlags |= 16384;
               model = canvas.createModel(combined, buildFlags, ModelSettings.counter * -1028636141, 64, 850);

               // Frame-driven pairs per slot, bounds-checked on the upper side only.
               for(int slotIndex = 0; slotIndex < 10; ++slotIndex) {
                  for(int entry = 0; entry < WidgetArray.recolourSources[slotIndex].length; ++entry) {
                     if(this.frameIndices[slotIndex] < LinkNode.recolourTargets[slotIndex][entry].length) {
                        model.applyVertexOffset(WidgetArray.recolourSources[slotIndex][entry], LinkNode.recolourTargets[slotIndex][entry][this.frameIndices[slotIndex]]);
                     }
                  }
               }

               // Caching and the lastHash update happen only when cache is true.
               if(cache) {
                  model.setFlags(modelFlags);
                  synchronized(modelCache) {
                     modelCache.store(model, hash);
                  }

                  this.lastHash = hash * -7384603252258386599L;
               }
            }
         }

         // Changes are made on a copy of the cached model.
         Model copy = model.copy((byte)4, modelFlags, true);
         if(!transformed && !rotated) {
            return copy;
         } else {
            Matrix3x4[] transforms = null;
            if(animation != null) {
               transforms = animation.getTransforms((byte)4);
            }

            // Transforms run with true before the extras and rotations.
            if(rotated && transforms != null) {
               for(int index = 0; index < rotations.length; ++index) {
                  if(transforms[index] != null) {
                     copy.applyMatrix(transforms[index], 1 << index, true);
                  }
               }
            }

            // Extra n uses mask 1 << n.
            int index = 0;
            int mask = 1;

            while(true) {
               if(index >= extraCount) {
                  if(rotated) {
                     for(index = 0; index < rotations.length; ++index) {
                        if(-1 != rotations[index]) {
                           // The angle is wrapped into 0 to 16383 relative to baseRotation.
                           mask = rotations[index] - baseRotation;
                           mask &= 16383;
                           Matrix3x4 rotation = new Matrix3x4();
                           rotation.setRotationAxisAngle(0.0F, 1.0F, 0.0F, TrigTables.toRadians(mask));
                           copy.applyMatrix(rotation, 1 << index, false);
                        }
                     }
                  }

                  // Transforms run again with false once the rotations are done.
                  if(rotated && transforms != null) {
                     for(index = 0; index < rotations.length; ++index) {
                        if(transforms[index] != null) {
                           copy.applyMatrix(transforms[index], 1 << index, false);
                        }
                     }
                  }

                  // Both controllers share one queued draw; one alone draws directly.
                  if(primary != null && secondary != null) {
                     SortKey.queueSegmentDraw(copy, primary, secondary, 16711935);
                  } else if(primary != null) {
                     primary.drawFramed(copy, 0, (byte)1);
                  } else if(secondary != null) {
                     secondary.drawFramed(copy, 0, (byte)1);
                  }

                  return copy;
               }

               // Null extras still consume their mask bit.
               if(extras[index] != null) {
                  extras[index].drawModels(copy, 0, mask, (byte)1);
               }

               ++index;
               mask <<= 1;
            }
         }
      }
   }

   /**
    * Writes the frame index and rehashes.
    */
   public void setFrameSlotCopy(int slot, int frame) {
      this.frameIndices[slot] = frame;
      this.computeHash(99189143);
   }

   /**
    * Builds the model for the current state without overrides, rotations or extras and caches it
    * in basicCache under stateHash. If any part is not ready it returns null, with no fallback.
    * Every successful build is stored; with no controller the cached instance itself is returned,
    * and with a controller a drawn copy is returned.
    */
   public Model buildSimpleModelA(Canvas2 canvas, int flags, MusicState lookups, NpcDefinitionLoader variants, ObjectDefinitionLoader definitions, VarAccess source, VarAccess settings, AnimationController controller) {
      // A set transform lets the variant definition build through its simple path.
      if(-1 != 1622067403 * this.transformId) {
         return variants.getDefinition(this.transformId * 1622067403, 245226530).buildVariantSimple(canvas, flags, source, settings, controller, null, -1357389301);
      } else {
         // Only the single controller adds flags here.
         int modelFlags = controller != null?flags | controller.getModelFlags((byte)-49):flags;
         Model model;
         synchronized(basicCache) {
            // This shares basicCache with buildBasicModel, but uses stateHash as the key.
            model = (Model)basicCache.get(7250512108237359611L * this.stateHash);
         }

         // Reuse the cached model only when its flags are compatible.
         if(model == null || canvas.compareFlags(model.getFlags(), modelFlags) != 0) {
            if(model != null) {
               modelFlags = canvas.maskFlags(modelFlags, model.getFlags());
            }

            int buildFlags = modelFlags;
            boolean missing = false;

            // Every part is checked before any is built, so one call can find them all.
            for(int index = 0; index < this.partIds.length; ++index) {
               int part = this.partIds[index];
               ItemContainerSlot slot = null;
               // Each non-null slot is passed; no position is exempted here.
               if((part & 1073741824) != 0) {
                  if(this.slots != null && this.slots[index] != null) {
                     slot = this.slots[index];
                  }

                  // Type A parts are tested with isUnshadedReady, matching the buildModelUnshaded
                  // call used below.
                  if(!definitions.getDefinition(part & 1073741823, (byte)-34).isUnshadedReady(this.alternate, slot, 2068432444)) {
                     missing = true;
                  }
               } else if((part & Integer.MIN_VALUE) != 0 && !lookups.get(part & 1073741823, -1903493699).isReady((byte)-11)) {
                  missing = true;
               }
            }

            // No lastHash fallback on this path.
            if(missing) {
               return null;
            }

            // Sized for every position, but filled compactly through count.
            ModelData2[] pieces = new ModelData2[this.partIds.length];
            int count = 0;

            for(int index = 0; index < this.partIds.length; ++index) {
               int part = this.partIds[index];
               ItemContainerSlot slot = null;
               if((part & 1073741824) != 0) {
                  if(this.slots != null && this.slots[index] != null) {
                     slot = this.slots[index];
                  }

                  ModelData2 piece = definitions.getDefinition(part & 1073741823, (byte)-73).buildModelUnshaded(this.alternate, slot, 1520007449);
                  if(piece != null) {
                     // Only non-null pieces are added, so count can be below the number of parts.
                     pieces[count++] = piece;
                  }
               } else if((part & Integer.MIN_VALUE) != 0) {
                  ModelData2 piece = lookups.get(part & 1073741823, -1903493699).buildModelUnshaded(1780874217);
                  if(piece != null) {
                     pieces[count++] = piece;
                  }
               }
            }

            // Only the first count pieces are combined.
            ModelData2 combined = new ModelData2(pieces, count);
            buildFlags |= 16384;
            // Same creation arguments as the basic builders, ending in 768.
            model = canvas.createModel(combined, buildFlags, -1028636141 * ModelSettings.counter, 64, 768);

            // The frame-driven source-to-target pairs are applied as in the other builders.
            for(int slotIndex = 0; slotIndex < 10; ++slotIndex) {
               for(int entry = 0; entry < WidgetArray.recolourSources[slotIndex].length; ++entry) {
                  if(this.frameIndices[slotIndex] < LinkNode.recolourTargets[slotIndex][entry].length) {
                     model.applyVertexOffset(WidgetArray.recolourSources[slotIndex][entry], LinkNode.recolourTargets[slotIndex][entry][this.frameIndices[slotIndex]]);
                  }
               }
            }

            // The recorded flags leave out 16384.
            model.setFlags(modelFlags);
            synchronized(basicCache) {
               basicCache.store(model, this.stateHash * 7250512108237359611L);
            }
         }

         // The cached instance is returned without a copy when no controller is given.
         if(controller == null) {
            return model;
         } else {
            // A copy keeps the controller's drawing off the cached model.
            Model copy = model.copy((byte)4, modelFlags, true);
            controller.drawFramed(copy, 0, (byte)1);
            return copy;
         }
      }
   }

   /**
    * Same steps as buildSimpleModelA: variant hand-off, stateHash lookup in basicCache, readiness
    * check with no fallback, a compact build, and storage on success.
    */
   public Model buildSimpleModelB(Canvas2 canvas, int flags, MusicState lookups, NpcDefinitionLoader variants, ObjectDefinitionLoader definitions, VarAccess source, VarAccess settings, AnimationController controller) {
      // The variant's simple build replaces everything below.
      if(-1 != 1622067403 * this.transformId) {
         return variants.getDefinition(this.transformId * 1622067403, 940844852).buildVariantSimple(canvas, flags, source, settings, controller, null, -59170797);
      } else {
         // The flag source is the optional controller.
         int modelFlags = controller != null?flags | controller.getModelFlags((byte)-49):flags;
         Model model;
         synchronized(basicCache) {
            // Keyed by the current stateHash.
            model = (Model)basicCache.get(7250512108237359611L * this.stateHash);
         }

         if(model == null || canvas.compareFlags(model.getFlags(), modelFlags) != 0) {
            if(model != null) {
               modelFlags = canvas.maskFlags(modelFlags, model.getFlags());
            }

            int buildFlags = modelFlags;
            boolean missing = false;

            for(int index = 0; index < this.partIds.length; ++index) {
               int part = this.partIds[index];
               ItemContainerSlot slot = null;
               if((part & 1073741824) != 0) {
                  if(this.slots != null && this.slots[index] != null) {
                     slot = this.slots[index];
                  }

                  // A type A part must be unshaded-ready with its slot.
                  if(!definitions.getDefinition(part & 1073741823, (byte)-85).isUnshadedReady(this.alternate, slot, -1180014266)) {
                     missing = true;
                  }
               } else if((part & Integer.MIN_VALUE) != 0 && !lookups.get(part & 1073741823, -1903493699).isReady((byte)-50)) {
                  missing = true;
               }
            }

            // Any missing part gives null.
            if(missing) {
               return null;
            }

            // Pieces are packed without gaps.
            ModelData2[] pieces = new ModelData2[this.partIds.length];
            int count = 0;

            for(int index = 0; index < this.partIds.length; ++index) {
               int part = this.partIds[index];
               ItemContainerSlot slot = null;
               if((part & 1073741824) != 0) {
                  if(this.slots != null && this.slots[index] != null) {
                     slot = this.slots[index];
                  }

                  ModelData2 piece = definitions.getDefinition(part & 1073741823, (byte)108).buildModelUnshaded(this.alternate, slot, 1041912336);
                  if(piece != null) {
                     // count advances only for built pieces.
                     pieces[count++] = piece;
                  }
               } else if((part & Integer.MIN_VALUE) != 0) {
                  ModelData2 piece = lookups.get(part & 1073741823, -1903493699).buildModelUnshaded(2026640054);
                  if(piece != null) {
                     pieces[count++] = piece;
                  }
               }
            }

            ModelData2 combined = new ModelData2(pieces, count);
            buildFlags |= 16384;
            // The creation flags include 16384.
            model = canvas.createModel(combined, buildFlags, -1028636141 * ModelSettings.counter, 64, 768);

            for(int slotIndex = 0; slotIndex < 10; ++slotIndex) {
               for(int entry = 0; entry < WidgetArray.recolourSources[slotIndex].length; ++entry) {
                  if(this.frameIndices[slotIndex] < LinkNode.recolourTargets[slotIndex][entry].length) {
                     model.applyVertexOffset(WidgetArray.recolourSources[slotIndex][entry], LinkNode.recolourTargets[slotIndex][entry][this.frameIndices[slotIndex]]);
                  }
               }
            }

            // Stored under stateHash after the flags are recorded.
            model.setFlags(modelFlags);
            synchronized(basicCache) {
               basicCache.store(model, this.stateHash * 7250512108237359611L);
            }
         }

         if(controller == null) {
            return model;
         } else {
            // The controller draws on a copy.
            Model copy = model.copy((byte)4, modelFlags, true);
            controller.drawFramed(copy, 0, (byte)1);
            return copy;
         }
      }
   }

   /**
    * Also follows buildSimpleModelA exactly, with the same cache, readiness rules and return
    * rules.
    */
   public Model buildSimpleModelC(Canvas2 canvas, int flags, MusicState lookups, NpcDefinitionLoader variants, ObjectDefinitionLoader definitions, VarAccess source, VarAccess settings, AnimationController controller) {
      if(-1 != 1622067403 * this.transformId) {
         return variants.getDefinition(this.transformId * 1622067403, -478608321).buildVariantSimple(canvas, flags, source, settings, controller, null, -749458844);
      } else {
         // The controller is optional, so flags may stay as given.
         int modelFlags = controller != null?flags | controller.getModelFlags((byte)-72):flags;
         Model model;
         synchronized(basicCache) {
            // Locked read by stateHash.
            model = (Model)basicCache.get(7250512108237359611L * this.stateHash);
         }

         if(model == null || canvas.compareFlags(model.getFlags(), modelFlags) != 0) {
            if(model != null) {
               modelFlags = canvas.maskFlags(modelFlags, model.getFlags());
            }

            int buildFlags = modelFlags;
            boolean missing = false;

            for(int index = 0; index < this.partIds.length; ++index) {
               int part = this.partIds[index];
               ItemContainerSlot slot = null;
               if((part & 1073741824) != 0) {
                  if(this.slots != null && this.slots[index] != null) {
                     slot = this.slots[index];
                  }

                  // Definition readiness uses the unshaded check.
                  if(!definitions.getDefinition(part & 1073741823, (byte)77).isUnshadedReady(this.alternate, slot, -2071693854)) {
                     missing = true;
                  }
               } else if((part & Integer.MIN_VALUE) != 0 && !lookups.get(part & 1073741823, -1903493699).isReady((byte)-22)) {
                  missing = true;
               }
            }

            // null with no fallback.
            if(missing) {
               return null;
            }

            // Allocated for every part, then filled compactly.
            ModelData2[] pieces = new ModelData2[this.partIds.length];
            int count = 0;

            for(int index = 0; index < this.partIds.length; ++index) {
               int part = this.partIds[index];
               ItemContainerSlot slot = null;
               if((part & 1073741824) != 0) {
                  if(this.slots != null && this.slots[index] != null) {
                     slot = this.slots[index];
                  }

                  ModelData2 piece = definitions.getDefinition(part & 1073741823, (byte)-4).buildModelUnshaded(this.alternate, slot, 1950940151);
                  if(piece != null) {
                     pieces[count++] = piece;
                  }
               } else if((part & Integer.MIN_VALUE) != 0) {
                  ModelData2 piece = lookups.get(part & 1073741823, -1903493699).buildModelUnshaded(1626841814);
                  if(piece != null) {
                     pieces[count++] = piece;
                  }
               }
            }

            // The combined data uses only count pieces.
            ModelData2 combined = new ModelData2(pieces, count);
            buildFlags |= 16384;
            model = canvas.createModel(combined, buildFlags, -1028636141 * ModelSettings.counter, 64, 768);

            for(int slotIndex = 0; slotIndex < 10; ++slotIndex) {
               for(int entry = 0; entry < WidgetArray.recolourSources[slotIndex].length; ++entry) {
                  if(this.frameIndices[slotIndex] < LinkNode.recolourTargets[slotIndex][entry].length) {
                     model.applyVertexOffset(WidgetArray.recolourSources[slotIndex][entry], LinkNode.recolourTargets[slotIndex][entry][this.frameIndices[slotIndex]]);
                  }
               }
            }

            // The build's flags are recorded before it is stored.
            model.setFlags(modelFlags);
            synchronized(basicCache) {
               basicCache.store(model, this.stateHash * 7250512108237359611L);
            }
         }

         if(controller == null) {
            return model;
         } else {
            // The returned copy carries the controller's drawing.
            Model copy = model.copy((byte)4, modelFlags, true);
            controller.drawFramed(copy, 0, (byte)1);
            return copy;
         }
      }
   }

   /**
    * Follows buildModel step for step, including the createModel arguments 64 and 850.
    */
   public Model buildModelShaded(Canvas2 canvas, int flags, ResourceCache resources, MusicState lookups, NpcDefinitionLoader variants, ObjectDefinitionLoader definitions, VarAccess source, VarAccess settings, AnimationController primary, AnimationController secondary, AnimationController[] extras, int[] rotations, int baseRotation, boolean cache, LocationDefinition location) {
      int transform = 1622067403 * this.transformId;
      if(-1 != transform) {
         // A transform id that is set delegates to the variant, with no caching here.
         return variants.getDefinition(1622067403 * this.transformId, -844002971).buildVariant(canvas, flags, resources, source, settings, primary, secondary, extras, rotations, baseRotation, null, (byte)73);
      } else {
         int modelFlags = flags;
         // The key may gain override bits below.
         long hash = this.stateHash * 7250512108237359611L;
         int[] parts = this.partIds;
         boolean primaryOverride = false;
         boolean secondaryOverride = false;
         if(primary != null) {
            ObjectDefinition2 sequence = primary.getSequence(-1008075271);
            if(sequence != null && (1468133255 * sequence.sizeY >= 0 || sequence.sizeZ * 1404241933 >= 0)) {
               // The stored partIds are never changed by overrides.
               parts = new int[this.partIds.length];

               for(int index = 0; index < parts.length; ++index) {
                  parts[index] = this.partIds[index];
               }

               if(1468133255 * sequence.sizeY >= 0 && location.sizeX * -1841011595 != -1) {
                  primaryOverride = true;
                  // 65535 means clear rather than replace.
                  if('\uffff' == sequence.sizeY * 1468133255) {
                     parts[location.sizeX * -1841011595] = 0;

                     for(int index = 0; index < location.blockedX.length; ++index) {
                        parts[location.blockedX[index]] = 0;
                     }

                     // High word of the key fully flipped.
                     hash ^= -4294967296L;
                  } else {
                     parts[-1841011595 * location.sizeX] = sequence.sizeY * 1468133255 | 1073741824;

                     for(int index = 0; index < location.blockedX.length; ++index) {
                        parts[location.blockedX[index]] = 0;
                     }

                     // The placed part's bits go into the high word.
                     hash ^= (long)parts[-1841011595 * location.sizeX] << 32;
                  }
               }

               if(sequence.sizeZ * 1404241933 >= 0 && 1770385925 * location.sizeY != -1) {
                  secondaryOverride = true;
                  // The second override checks for 65535 the same way.
                  if(1404241933 * sequence.sizeZ == '\uffff') {
                     parts[location.sizeY * 1770385925] = 0;

                     for(int index = 0; index < location.blockedY.length; ++index) {
                        parts[location.blockedY[index]] = 0;
                     }

                     // Low word fully flipped.
                     hash ^= 4294967295L;
                  } else {
                     parts[1770385925 * location.sizeY] = sequence.sizeZ * 1404241933 | 1073741824;

                     for(int index = 0; index < location.blockedY.length; ++index) {
                        parts[location.blockedY[index]] = 0;
                     }

                     // The non-negative part changes only the low word.
                     hash ^= (long)parts[location.sizeY * 1770385925];
                  }
               }
            }
         }

         boolean transformed = false;
         // The number of extras decides how many mask bits are used.
         int extraCount = extras != null?extras.length:0;

         for(int index = 0; index < extraCount; ++index) {
            if(extras[index] != null) {
               modelFlags |= extras[index].getModelFlags((byte)-69);
               transformed = true;
            }
         }

         if(primary != null) {
            modelFlags |= primary.getModelFlags((byte)-54);
            transformed = true;
         }

         if(secondary != null) {
            modelFlags |= secondary.getModelFlags((byte)32);
            transformed = true;
         }

         // The rotation pass runs only if some entry is not -1.
         boolean rotated = false;
         if(rotations != null) {
            for(int index = 0; index < rotations.length; ++index) {
               if(-1 != rotations[index]) {
                  modelFlags |= 32;
                  rotated = true;
               }
            }
         }

         Model model;
         // Cache read under lock.
         synchronized(modelCache) {
            model = (Model)modelCache.get(hash);
         }

         AnimationSequence animation = null;
         // The sequence is fetched only for an animation id other than -1.
         if(-1 != -626410399 * this.animationId) {
            animation = resources.getAnimationSequence(-626410399 * this.animationId, 1507750446);
         }

         // A rebuild is needed when the cache misses or the cached flags are rejected.
         if(model == null || canvas.compareFlags(model.getFlags(), modelFlags) != 0) {
            if(model != null) {
               modelFlags = canvas.maskFlags(modelFlags, model.getFlags());
            }

            int buildFlags = modelFlags;
            boolean missing = false;

            // every part is checked so that all missing ones get requested
            for(int index = 0; index < parts.length; ++index) {
               int part = parts[index];
               ItemContainerSlot slot = null;
               // Exempts override and blocked positions from slot customisation while readiness is
               // checked.
               boolean keepDefault = false;
               if(primaryOverride) {
                  if(index != -1841011595 * location.sizeX) {
                     for(int blocked = 0; blocked < location.blockedX.length; ++blocked) {
                        if(location.blockedX[blocked] == index) {
                           keepDefault = true;
                           break;
                        }
                     }
                  } else {
                     keepDefault = true;
                  }
               }

               if(secondaryOverride) {
                  if(index != 1770385925 * location.sizeY) {
                     for(int blocked = 0; blocked < location.blockedY.length; ++blocked) {
                        if(location.blockedY[blocked] == index) {
                           keepDefault = true;
                           break;
                        }
                     }
                  } else {
                     keepDefault = true;
                  }
               }

               // The type bit decides which loader checks readiness.
               if((part & 1073741824) != 0) {
                  if(!keepDefault && this.slots != null && this.slots[index] != null) {
                     slot = this.slots[index];
                  }

                  if(!definitions.getDefinition(part & 1073741823, (byte)-35).isReady(this.alternate, slot, -980423228)) {
                     missing = true;
                  }
               } else if((part & Integer.MIN_VALUE) != 0 && !lookups.get(part & 1073741823, -1903493699).isLoaded(-933893138)) {
                  missing = true;
               }
            }

            if(missing) {
               // Missing parts fall back to the last stored key.
               if(-1L != this.lastHash * -5188462148096382231L) {
                  synchronized(modelCache) {
                     model = (Model)modelCache.get(-5188462148096382231L * this.lastHash);
                  }
               }

               // No usable fallback returns null.
               if(model == null || canvas.compareFlags(model.getFlags(), modelFlags) != 0) {
                  return null;
               }
            } else {
               ModelData2[] pieces = new ModelData2[parts.length];

               for(int index = 0; index < parts.length; ++index) {
                  int part = parts[index];
                  ItemContainerSlot slot = null;
                  // Fixed positions 5 and 3 skip their slots in the build.
                  boolean keepDefault = index == 5 && primaryOverride || index == 3 && secondaryOverride;
                  if((part & 1073741824) != 0) {
                     if(!keepDefault && this.slots != null && this.slots[index] != null) {
                        slot = this.slots[index];
                     }

                     ModelData2 piece = definitions.getDefinition(part & 1073741823, (byte)88).buildModel(this.alternate, slot, 851665432);
                     if(piece != null) {
                        pieces[index] = piece;
                     }
                  } else if((part & Integer.MIN_VALUE) != 0) {
                     ModelData2 piece = lookups.get(part & 1073741823, -1903493699).buildModelAlt(-2125829216);
                     if(piece != null) {
                        pieces[index] = piece;
                     }
                  }
               }

               // Offsets are applied per piece when the sequence has any.
               if(animation != null && animation.offsets != null) {
                  for(int index = 0; index < animation.offsets.length; ++index) {
                     if(pieces[index] != null) {
                        int translateX = 0;
                        int translateY = 0;
                        int translateZ = 0;
                        int scaleX = 0;
                        int scaleY = 0;
                        int scaleZ = 0;
                        // A null row means no change for that piece.
                        if(animation.offsets[index] != null) {
                           translateX = animation.offsets[index][0];
                           translateY = animation.offsets[index][1];
                           translateZ = animation.offsets[index][2];
                           scaleX = animation.offsets[index][3] << 3;
                           scaleY = animation.offsets[index][4] << 3;
                           scaleZ = animation.offsets[index][5] << 3;
                        }

                        // Scale is applied before translate.
                        if(scaleX != 0 || scaleY != 0 || scaleZ != 0) {
                           pieces[index].scale(scaleX, scaleY, scaleZ);
                        }

                        if(translateX != 0 || translateY != 0 || translateZ != 0) {
                           pieces[index].translate(translateX, translateY, translateZ);
                        }
                     }
                  }
               }

               ModelData2 combined = new ModelData2(pieces, pieces.length);
               // Creation flags gain 16384.
               buildFlags |= 16384;
               model = canvas.createModel(combined, buildFlags, ModelSettings.counter * -1028636141, 64, 850);

               // The frame-slot pairs run after the model is created.
               for(int slotIndex = 0; slotIndex < 10; ++slotIndex) {
                  for(int entry = 0; entry < WidgetArray.recolourSources[slotIndex].length; ++entry) {
                     if(this.frameIndices[slotIndex] < LinkNode.recolourTargets[slotIndex][entry].length) {
                        model.applyVertexOffset(WidgetArray.recolourSources[slotIndex][entry], LinkNode.recolourTargets[slotIndex][entry][this.frameIndices[slotIndex]]);
                     }
                  }
               }

               // Cached only on request; lastHash follows.
               if(cache) {
                  model.setFlags(modelFlags);
                  synchronized(modelCache) {
                     modelCache.store(model, hash);
                  }

                  this.lastHash = hash * -7384603252258386599L;
               }
            }
         }

         // The copy is the object that gets transformed and returned.
         Model copy = model.copy((byte)4, modelFlags, true);
         if(!transformed && !rotated) {
            return copy;
         } else {
            Matrix3x4[] transforms = null;
            if(animation != null) {
               transforms = animation.getTransforms((byte)4);
            }

            // First transform pass, with true.
            if(rotated && transforms != null) {
               for(int index = 0; index < rotations.length; ++index) {
                  if(transforms[index] != null) {
                     copy.applyMatrix(transforms[index], 1 << index, true);
                  }
               }
            }

            // Mask 1, 2, 4 and so on for extras 0, 1, 2 and so on.
            int index = 0;
            int mask = 1;

            while(true) {
               if(index >= extraCount) {
                  if(rotated) {
                     for(index = 0; index < rotations.length; ++index) {
                        if(-1 != rotations[index]) {
                           // Relative angle, masked to 14 bits.
                           mask = rotations[index] - baseRotation;
                           mask &= 16383;
                           Matrix3x4 rotation = new Matrix3x4();
                           rotation.setRotationAxisAngle(0.0F, 1.0F, 0.0F, TrigTables.toRadians(mask));
                           copy.applyMatrix(rotation, 1 << index, false);
                        }
                     }
                  }

                  // Second transform pass, with false.
                  if(rotated && transforms != null) {
                     for(index = 0; index < rotations.length; ++index) {
                        if(transforms[index] != null) {
                           copy.applyMatrix(transforms[index], 1 << index, false);
                        }
                     }
                  }

                  // The draw depends on which controllers are present.
                  if(primary != null && secondary != null) {
                     SortKey.queueSegmentDraw(copy, primary, secondary, 16711935);
                  } else if(primary != null) {
                     primary.drawFramed(copy, 0, (byte)1);
                  } else if(secondary != null) {
                     secondary.drawFramed(copy, 0, (byte)1);
                  }

                  return copy;
               }

               // Null extras are skipped but keep their bit.
               if(extras[index] != null) {
                  extras[index].drawModels(copy, 0, mask, (byte)1);
               }

               ++index;
               mask <<= 1;
            }
         }
      }
   }

   /**
    * Writes the new value into ModelSettings.counter and empties both caches. Every build passes
    * that counter to createModel, so models built with the old value would otherwise keep being
    * served.
    */
   public static void setCacheScale(int scale) {
      ModelSettings.counter = -824977381 * scale;
      synchronized(basicCache) {
         basicCache.clearAll(-1280236909);
      }

      synchronized(modelCache) {
         modelCache.clearAll(470902133);
      }

   }

   /**
    * Same as buildBasicModel, without the trailing byte parameter: three lookups ids, a packed
    * key, no fallback, and the cached instance returned when there is no controller.
    */
   public Model buildBasicModelFromLookup(Canvas2 canvas, int flags, MusicState lookups, CacheArchiveLoader archives, AnimationController controller, int first, int second, int third) {
      int modelFlags = controller != null?flags | controller.getModelFlags((byte)-72):flags;
      // Packed key; first must fit 16 bits and second 15 bits for keys to stay distinct.
      long key = (long)third << 32 | second << 16 | first;
      Model model;
      synchronized(basicCache) {
         model = (Model)basicCache.get(key);
      }

      if(model == null || canvas.compareFlags(model.getFlags(), modelFlags) != 0) {
         if(model != null) {
            modelFlags = canvas.maskFlags(modelFlags, model.getFlags());
         }

         int buildFlags = modelFlags;
         ModelData2[] pieces = new ModelData2[3];
         int count = 0;
         // All three ids must be ready, or the call returns null.
         if(lookups.get(first, -1903493699).isReady((byte)-27) && lookups.get(second, -1903493699).isReady((byte)20) && lookups.get(third, -1903493699).isReady((byte)87)) {
            ModelData2 piece = lookups.get(first, -1903493699).buildModelUnshaded(1562301912);
            if(piece != null) {
               // Null pieces are dropped and the rest are packed.
               pieces[count++] = piece;
            }

            piece = lookups.get(second, -1903493699).buildModelUnshaded(2138343641);
            if(piece != null) {
               pieces[count++] = piece;
            }

            piece = lookups.get(third, -1903493699).buildModelUnshaded(1577754911);
            if(piece != null) {
               pieces[count++] = piece;
            }

            ModelData2 combined = new ModelData2(pieces, count);
            buildFlags |= 16384;
            // Created with 768 as the last argument, like the other basic builds.
            model = canvas.createModel(combined, buildFlags, -1028636141 * ModelSettings.counter, 64, 768);

            for(int slotIndex = 0; slotIndex < 10; ++slotIndex) {
               for(int entry = 0; entry < WidgetArray.recolourSources[slotIndex].length; ++entry) {
                  if(this.frameIndices[slotIndex] < LinkNode.recolourTargets[slotIndex][entry].length) {
                     model.applyVertexOffset(WidgetArray.recolourSources[slotIndex][entry], LinkNode.recolourTargets[slotIndex][entry][this.frameIndices[slotIndex]]);
                  }
               }
            }

            // Stored after the flags are recorded.
            model.setFlags(modelFlags);
            synchronized(basicCache) {
               basicCache.store(model, key);
            }
         } else {
            // Not ready means null, and nothing is cached.
            return null;
         }
      }

      if(controller == null) {
         return model;
      } else {
         // The controller draws on a copy, not on the cached model.
         model = model.copy((byte)4, modelFlags, true);
         controller.drawFramed(model, 0, (byte)1);
         return model;
      }
   }

   /**
    * Calls clearAll on both caches, the model cache first.
    */
   public static void flushCaches() {
      synchronized(modelCache) {
         modelCache.clearAll(14101331);
      }

      synchronized(basicCache) {
         basicCache.clearAll(-1470428839);
      }

   }

   /**
    * Same as flushCaches.
    */
   public static void flushCachesAlt() {
      synchronized(modelCache) {
         modelCache.clearAll(439715050);
      }

      synchronized(basicCache) {
         basicCache.clearAll(-562897910);
      }

   }

   /**
    * Expires entries older than age in both caches, each under its own lock.
    */
   public static void evictCaches(int age) {
      synchronized(modelCache) {
         modelCache.expireStale(age, -985511044);
      }

      synchronized(basicCache) {
         basicCache.expireStale(age, 388037670);
      }

   }

   /**
    * Same as evictCaches.
    */
   public static void evictCachesAlt(int age) {
      synchronized(modelCache) {
         modelCache.expireStale(age, -1263518728);
      }

      synchronized(basicCache) {
         basicCache.expireStale(age, -1442975011);
      }

   }

   /**
    * Same steps as buildSimpleModelA, plus a trailing int that takes no part.
    */
   public Model buildSimpleModelD(Canvas2 canvas, int flags, MusicState lookups, NpcDefinitionLoader variants, ObjectDefinitionLoader definitions, VarAccess source, VarAccess settings, AnimationController controller, int check) {
      if(-1 != 1622067403 * this.transformId) {
         return variants.getDefinition(this.transformId * 1622067403, -1920157407).buildVariantSimple(canvas, flags, source, settings, controller, null, -106314150);
      } else {
         // Flags come from the controller when one is given.
         int modelFlags = controller != null?flags | controller.getModelFlags((byte)-19):flags;
         Model model;
         synchronized(basicCache) {
            // Keyed by stateHash in basicCache.
            model = (Model)basicCache.get(7250512108237359611L * this.stateHash);
         }

         if(model == null || canvas.compareFlags(model.getFlags(), modelFlags) != 0) {
            if(model != null) {
               modelFlags = canvas.maskFlags(modelFlags, model.getFlags());
            }

            int buildFlags = modelFlags;
            boolean missing = false;

            for(int index = 0; index < this.partIds.length; ++index) {
               int part = this.partIds[index];
               ItemContainerSlot slot = null;
               if((part & 1073741824) != 0) {
                  if(this.slots != null && this.slots[index] != null) {
                     slot = this.slots[index];
                  }

                  // Definition parts need the unshaded-ready check.
                  if(!definitions.getDefinition(part & 1073741823, (byte)-38).isUnshadedReady(this.alternate, slot, 1230075744)) {
                     missing = true;
                  }
               } else if((part & Integer.MIN_VALUE) != 0 && !lookups.get(part & 1073741823, -1903493699).isReady((byte)-8)) {
                  missing = true;
               }
            }

            // null with no fallback when anything is missing.
            if(missing) {
               return null;
            }

            // Filled compactly through count.
            ModelData2[] pieces = new ModelData2[this.partIds.length];
            int count = 0;

            for(int index = 0; index < this.partIds.length; ++index) {
               int part = this.partIds[index];
               ItemContainerSlot slot = null;
               if((part & 1073741824) != 0) {
                  if(this.slots != null && this.slots[index] != null) {
                     slot = this.slots[index];
                  }

                  ModelData2 piece = definitions.getDefinition(part & 1073741823, (byte)-24).buildModelUnshaded(this.alternate, slot, -1694055012);
                  if(piece != null) {
                     pieces[count++] = piece;
                  }
               } else if((part & Integer.MIN_VALUE) != 0) {
                  ModelData2 piece = lookups.get(part & 1073741823, -1903493699).buildModelUnshaded(2002422853);
                  if(piece != null) {
                     pieces[count++] = piece;
                  }
               }
            }

            // Only the built pieces are combined.
            ModelData2 combined = new ModelData2(pieces, count);
            buildFlags |= 16384;
            model = canvas.createModel(combined, buildFlags, -1028636141 * ModelSettings.counter, 64, 768);

            for(int slotIndex = 0; slotIndex < 10; ++slotIndex) {
               for(int entry = 0; entry < WidgetArray.recolourSources[slotIndex].length; ++entry) {
                  if(this.frameIndices[slotIndex] < LinkNode.recolourTargets[slotIndex][entry].length) {
                     model.applyVertexOffset(WidgetArray.recolourSources[slotIndex][entry], LinkNode.recolourTargets[slotIndex][entry][this.frameIndices[slotIndex]]);
                  }
               }
            }

            // Each successful build is cached.
            model.setFlags(modelFlags);
            synchronized(basicCache) {
               basicCache.store(model, this.stateHash * 7250512108237359611L);
            }
         }

         if(controller == null) {
            return model;
         } else {
            // Copy before drawing.
            Model copy = model.copy((byte)4, modelFlags, true);
            controller.drawFramed(copy, 0, (byte)1);
            return copy;
         }
      }
   }

   /**
    * Calls clearUnused on both caches, the model cache first.
    */
   public static void purgeCaches() {
      synchronized(modelCache) {
         modelCache.clearUnused((byte)1);
      }

      synchronized(basicCache) {
         basicCache.clearUnused((byte)1);
      }

   }

   /**
    * Same as purgeCaches.
    */
   public static void purgeCachesAlt() {
      synchronized(modelCache) {
         modelCache.clearUnused((byte)1);
      }

      synchronized(basicCache) {
         basicCache.clearUnused((byte)1);
      }

   }

   /**
    * Same as purgeCaches.
    */
   public static void purgeCachesFinal() {
      synchronized(modelCache) {
         modelCache.clearUnused((byte)1);
      }

      synchronized(basicCache) {
         basicCache.clearUnused((byte)1);
      }

   }

   /**
    * Script handler that points the entity camera at an entity from seven int arguments: offset x,
    * y and z, pitch, yaw, an enabled flag and a speed. It requires the camera to be in ENTITY mode
    * and builds the orientation from yaw followed by pitch.
    */
   static final void setEntityCamera(ScriptState state, SceneEntity entity, int check) {
      // The stack size is lowered first, so the seven reads below start at the new top and consume
      // those entries.
      state.intStackSize -= -1843794671;
      int x = state.intStack[2028895127 * state.intStackSize];
      int y = state.intStack[1 + state.intStackSize * 2028895127];
      int z = state.intStack[2028895127 * state.intStackSize + 2];
      int pitch = state.intStack[state.intStackSize * 2028895127 + 3];
      int yaw = state.intStack[state.intStackSize * 2028895127 + 4];
      // Only an exact 1 counts as enabled.
      boolean enabled = 1 == state.intStack[5 + state.intStackSize * 2028895127];
      int speed = state.intStack[6 + 2028895127 * state.intStackSize];
      // Any mode other than ENTITY throws a bare RuntimeException after the arguments have already
      // been popped.
      if(CameraState.camera.getMode(-1727383602) != CameraMode.ENTITY) {
         throw new RuntimeException();
      } else {
         EntityCameraController controller = (EntityCameraController)CameraState.camera.getController(600503405);
         Quaternion rotation = new Quaternion();
         Quaternion tilt = new Quaternion();
         // angles are in 1/16384 of a full turn
         rotation.setAxisAngle(0.0F, 1.0F, 0.0F, (float)(3.141592653589793 * yaw * 2.0 / 16384.0));
         // The pitch axis is the x axis turned by the yaw, so pitch tilts about the direction the
         // yaw has set.
         Vector3 axis = new Vector3(1.0F, 0.0F, 0.0F);
         axis.rotate(rotation);
         axis.normalize();
         // Pitch 4096 gives 2π·4096/16384 = π/2.
         tilt.setAxisAngleFrom(axis, (float)(2.0 * (3.141592653589793 * pitch) / 16384.0));
         // The yaw rotation is combined with the pitch tilt into the final orientation.
         rotation.multiply(tilt);
         WorldPosition base = client.scene.getBase((byte)-54);
         // The scene base's local coordinates are shifted left 9, which is times 512; localX 3
         // gives 1536.
         int baseX = 1532636785 * base.localX << 9;
         int baseY = -438699449 * base.localY << 9;
         // With a null entity nothing is changed, but the arguments are still consumed.
         if(entity != null) {
            controller.focusOn(entity, new Vector3(x, y, z), rotation, enabled, speed, client.scene.getHeightMap((byte)42).heights, client.scene.getSceneGraph(-2051955325), baseX, baseY, 1933158763);
         }
      }
   }

   /**
    * Replaces the top int with its status code from the preference. The pop and the push use the
    * same step, so the result lands in the slot the argument came from and the stack size ends
    * unchanged.
    */
   static final void pushOptionValue(ScriptState state, int check) {
      int value = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
      state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = PreferencesHolder.preferences.overridableModePrimary.getStatusCode(value, (byte)-2);
   }

   /**
    * Picks the viewport size from the idleAnimations preference, which counts as 0 when
    * preferences are null. Mode 2 caps the size at 800 by 600 and mode 1 at 1024 by 768, both
    * centred horizontally; any other mode uses the full size at x 0. viewportY is set to 0 in
    * every branch.
    */
   static void updateViewportSize(int check) {
      int mode = 0;
      if(PreferencesHolder.preferences != null) {
         mode = PreferencesHolder.preferences.idleAnimations.getValue(-600659243);
      }

      if(mode == 2) {
         // Width and height are capped separately; the horizontal offset is half the leftover
         // width.
         int width = SceneEdgeData.edgeCount * 136569947 > 800?800:SceneEdgeData.edgeCount * 136569947;
         int height = -417165325 * FrameHeightHolder.frameHeight > 600?600:FrameHeightHolder.frameHeight * -417165325;
         ScriptHelpers.pendingCount = width * 332700933;
         // With a full width of 1000 in mode 2 the width is 800 and the offset is (1000 - 800) / 2
         // = 100.
         client.canvasX = 1371613455 * ((SceneEdgeData.edgeCount * 136569947 - width) / 2);
         Direction.maxSize = -1422901463 * height;
         client.viewportY = 0;
      } else if(1 == mode) {
         int width = 136569947 * SceneEdgeData.edgeCount > 1024?1024:136569947 * SceneEdgeData.edgeCount;
         int height = FrameHeightHolder.frameHeight * -417165325 > 768?768:-417165325 * FrameHeightHolder.frameHeight;
         ScriptHelpers.pendingCount = 332700933 * width;
         // With a full width of 1280 in mode 1 the width is 1024 and the offset is 128.
         client.canvasX = (136569947 * SceneEdgeData.edgeCount - width) / 2 * 1371613455;
         Direction.maxSize = -1422901463 * height;
         client.viewportY = 0;
      } else {
         // Full size, written through different multipliers from the capped branches.
         ScriptHelpers.pendingCount = 136004807 * SceneEdgeData.edgeCount;
         client.canvasX = 0;
         Direction.maxSize = -729425173 * FrameHeightHolder.frameHeight;
         client.viewportY = 0;
      }

   }

   /**
    * Pushes 0 onto the int stack, which grows by one entry.
    */
   static final void pushZero(ScriptState state, int check) {
      state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = 0;
   }

   /**
    * Pops a definition id from the int stack and pushes that definition's name onto the object
    * stack.
    */
   static final void pushObjectName(ScriptState state, byte check) {
      int id = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
      state.objectStack[(state.objectStackSize += 1803340247) * -443336217 - 1] = ObjectLoaderHolder.objectDefinitionLoader.getDefinition(id, (byte)-88).name;
   }

   /**
    * Ignores all three arguments and only calls FloatValueComparator.endWithoutHandler.
    */
   static void executeCameraOp(ScriptState state, CameraController camera, int unused) {
      FloatValueComparator.endWithoutHandler();
   }
}
