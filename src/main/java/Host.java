/*
 * Plays sound effects, music tracks and jingles for the client, and builds the tree of mixer nodes
 * that sets their volumes. Each request goes through createVoice. It clamps the levels, tests
 * positioned sounds against the listener's range, gets a loader entry for the sound id from a
 * cache or from one of the two entry maps, and takes a voice from the pendingVoices pool, whose
 * growth is capped by maxVoices. registerVoice then adds the voice to voices. Each update call
 * drives the loaders, reports the playing track to the server and retires stopped voices. Music
 * state is shared through currentSlot, currentVoice, lastStarted, pendingSlot and stopRequested.
 * init or init2 must run first, because many methods return early or return null until initialised
 * is set; the static methods at the end are script handlers working on a ScriptState stack.
 */
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Every voice this host creates or registers has its attachment set to this host. The update
 * methods only manage pool voices whose attachment is this host, so a voice attached elsewhere is
 * driven but never retired here.
 */
public class Host {
   // Int fields are stored multiplied by an odd constant and read back by multiplying with its inverse.
   int maxVoices;
   /**
    * Holds the voices passed to registerVoice or the addVoice methods. startSlot, the stopMusic
    * methods and the fadeMatching methods scan this list, and the update methods remove voices
    * from it once they stop.
    */
   List voices;
   /**
    * Holds loader entries for non-secondary sounds, which load from the sound-effects archive,
    * keyed by sound id. The getOrCreateEntry methods fill it, and each update pass calls loadData
    * on every value.
    */
   HashMap entriesByKeyA;
   /**
    * Holds loader entries for secondary sounds, which load from the audio-streams archive, keyed
    * by sound id. Music and jingles use this map because they pass secondary = true.
    */
   HashMap entriesByKeyB;
   /**
    * Entries waiting to be dropped from their map. An update pass removes each one from
    * entriesByKeyB when isPending is true, or from entriesByKeyA otherwise, and then clears the
    * list.
    */
   List finishedEntries;
   /**
    * Maps a caller-chosen group id to an ItemList of voices; addToGroup creates the list on first
    * use. When a non-music voice stops, update takes it out of the first group that contains it.
    */
   HashMap groupsById;
   /**
    * Pool of every voice the takeVoice family has created. A member in state FREE is restarted
    * with a new entry before any new voice is made, and each update pass calls update on every
    * member.
    */
   List pendingVoices = new ArrayList();
   /**
    * Set at the end of init or init2. It makes a second call to either of them do nothing, and it
    * gates the play, lookup and update paths.
    */
   boolean initialised;
   /**
    * The first place findEntry looks for a non-secondary sound id, before entriesByKeyA. Its size
    * comes from the cacheSize argument of init.
    */
   NodeCache primaryCache;
   /**
    * The first place findEntry looks for a secondary sound id, before entriesByKeyB. It is created
    * with size 10.
    */
   NodeCache secondaryCache;
   /**
    * Handed to every loader that the getOrCreateEntry methods create.
    */
   NodeCache fallbackCache;
   /**
    * Sound id of the track that startSlot last started, kept in stored form. It is reset to the
    * stored form of -1 whenever no track is active, and startSlot tests the read-back value with
    * >= 0 to decide whether old music must fade.
    */
   int currentSlot;
   /**
    * A sound id, in stored form. When startSlot starts this id, the voice goes to SPOT_BUS instead
    * of the MUSIC channel.
    */
   int spotValue;
   /**
    * Sound id of the jingle that playJingle started, in stored form. When a finished voice carries
    * this id, update treats the jingle as over.
    */
   int pendingSlot;
   /**
    * Stops update from sending MUSIC_PLAYING for currentVoice more than once. It is cleared each
    * time currentVoice is replaced or handed over.
    */
   boolean outgoingSent;
   /**
    * True from a successful playJingle until update sees the jingle's voice finish. While it is
    * set, playJingle refuses new jingles, startSlot holds new tracks back, and update keeps the
    * current track's stopped voice.
    */
   boolean stopRequested;
   /**
    * Output sink that createVoice attaches for SPOT placement.
    */
   SteeringResolver outputSinkSpot;
   /**
    * Output sink that createVoice attaches for LINEAR placement.
    */
   SteeringResolver outputSinkA;
   /**
    * Output sink that createVoice attaches for POSITIONED placement, which startSlot uses for
    * positioned music.
    */
   SteeringResolver outputSinkB;
   /**
    * Output sink that createVoice attaches for RADIAL placement.
    */
   SteeringResolver outputSinkC;
   /**
    * The local player's position, copied at the start of each update pass. It is null until a pass
    * finds the player and a transform, and createVoice measures distances from it.
    */
   Vector3 listenerPosition;
   /**
    * A music voice prepared by setCurrent. startSlot takes it over instead of creating a voice
    * when its sound id matches and its state is READY.
    */
   AudioVoice currentVoice;
   /**
    * Voice of the track most recently started by startSlot. playJingle fades it out; startSlot and
    * the stopMusic methods clear it.
    */
   AudioVoice lastStarted;
   /**
    * 4096, 8192 and 16384 are the single bits 1 << 12, 1 << 13 and 1 << 14, and each _A and _B
    * pair holds the same value.
    */
   static final int FLAG_8192_A = 8192;
   static final int FLAG_16384_A = 16384;
   static final int FLAG_8192_B = 8192;
   static final int FLAG_ZERO = 0;
   static final int FLAG_4096_A = 4096;
   static final int FLAG_4096_B = 4096;
   static final int FLAG_16384_B = 16384;

   /**
    * Creates the empty containers and the four output sinks, each given this host. The caches, the
    * voice cap and the mixer routes are only set up by init or init2.
    */
   public Host() {
      this.voices = new ArrayList();
      this.entriesByKeyA = new HashMap();
      this.entriesByKeyB = new HashMap();
      this.finishedEntries = new ArrayList();
      this.groupsById = new HashMap();
      this.currentVoice = null;
      this.outgoingSent = false;
      this.outputSinkSpot = new SoundPanCalculator(this);
      this.outputSinkA = new ArcSteeringResolver(this);
      this.outputSinkB = new AlphaCalculator(this);
      this.outputSinkC = new DirPrefixes(this);
   }

   /**
    * One-time setup. It stores the voice cap, creates both caches, attaches the eviction listener
    * to the primary cache, creates the index backend and builds the mixer routes. Calls made after
    * the first do nothing.
    */
   public void init2(int voiceLimit, int cacheSize) {
      if(!this.initialised) {
         // Stored with the write multiplier; the takeVoice family multiplies by the matching read
         // constant.
         this.maxVoices = voiceLimit * -434472649;
         this.primaryCache = new NodeCache(cacheSize, 100);
         // The secondary cache does not depend on the arguments.
         this.secondaryCache = new NodeCache(10);
         this.primaryCache.setEvictionListener(new ListenerRemover(this), 2105292709);
         LevelCapTable backend = new LevelCapTable(CacheIndexType.PRIMARY);
         IndexedEnum.createBackend(backend, 1267697016);
         // Registers the mixer nodes whose codes the voices use as channels. The audibility tests
         // in update walk these nodes, so they must exist before voices play.
         this.registerRoutes(412951288);
         // Starts with no active track.
         this.currentSlot = -1 * 363697305;
         // Set last, so a second call is ignored only after setup has fully run.
         this.initialised = true;
      }
   }

   /**
    * Runs the same setup steps as init2 in the same order.
    */
   public void init(int voiceLimit, int cacheSize, int guard) {
      if(!this.initialised) {
         this.maxVoices = voiceLimit * -434472649;
         this.primaryCache = new NodeCache(cacheSize, 100);
         this.secondaryCache = new NodeCache(10);
         this.primaryCache.setEvictionListener(new ListenerRemover(this), 1678803715);
         LevelCapTable backend = new LevelCapTable(CacheIndexType.PRIMARY);
         IndexedEnum.createBackend(backend, -629701202);
         this.registerRoutes(-1931814867);
         this.currentSlot = -1 * 363697305;
         this.initialised = true;
      }
   }

   /**
    * Returns primaryCache, the store findEntry checks first for non-secondary ids.
    */
   NodeCache getPrimaryCache(byte guard) {
      return this.primaryCache;
   }

   /**
    * Returns secondaryCache, the store findEntry checks first for secondary ids.
    */
   NodeCache getSecondaryCache(int guard) {
      return this.secondaryCache;
   }

   NodeCache getPrimaryCacheB() {
      return this.primaryCache;
   }

   NodeCache getPrimaryCacheC() {
      return this.primaryCache;
   }

   NodeCache getPrimaryCacheD() {
      return this.primaryCache;
   }

   NodeCache getPrimaryCacheE() {
      return this.primaryCache;
   }

   NodeCache getSecondaryCacheB() {
      return this.secondaryCache;
   }

   /**
    * Returns the live finishedEntries list, not a copy, so entries added through it are handled by
    * the next update pass.
    */
   List getFinishedEntries(int guard) {
      return this.finishedEntries;
   }

   List getFinishedEntriesB() {
      return this.finishedEntries;
   }

   /**
    * Returns finishedEntries, the same list as getFinishedEntries.
    */
   List getEntities(int guard) {
      return this.finishedEntries;
   }

   /**
    * Returns secondaryCache.
    */
   NodeCache getFixedIndex(int guard) {
      return this.secondaryCache;
   }

   /**
    * Returns primaryCache.
    */
   NodeCache getDynamicIndex(byte guard) {
      return this.primaryCache;
   }

   /**
    * Plays one entry of a sound set for a scene entity. Sounds with range 0 play only for the
    * local player; other sounds are placed on the source's tile and can have their volume scaled
    * by the set's clipType. Nothing plays when the source is on another plane than the local
    * player.
    */
   public void playSound(SoundSet soundSet, int index, SceneEntity source) {
      // Needs a set that has sounds, an index inside the array, and a non-null row at that index.
      // source must be non-null, because its plane is read without a check.
      if(soundSet != null && soundSet.sounds != null && index < soundSet.sounds.length && soundSet.sounds[index] != null && source.plane == LocalPlayerHolder.localPlayer.plane) {
         // Packed entry: sound id above bit 8, loop count in bits 5-7, range in the low 5 bits.
         int packed = soundSet.sounds[index][0];
         // Example: packed 256100 gives soundId 1000 (256100 >> 8), loops 3 (100 >> 5) and range 4
         // (100 & 31).
         int soundId = packed >> 8;
         int loops = packed >> 5 & 7;
         int range = packed & 31;
         if(soundSet.sounds[index].length > 1) {
            // Math.random() is below 1, so variant runs from 0 to length - 1. With a row of 3
            // elements it is 0, 1 or 2, each equally likely.
            int variant = (int)(Math.random() * soundSet.sounds[index].length);
            if(variant > 0) {
               // The other elements are used as plain sound ids, not unpacked. Loops and range
               // still come from the first element.
               soundId = soundSet.sounds[index][variant];
            }
         }

         // 256 is the default rate. createVoice clamps it to 255, so the default plays at full
         // rate.
         int speed = 256;
         if(soundSet.minRates != null && soundSet.maxRates != null) {
            // Picks a rate in [min, max): min 200 and max 300 give 200 to 299, and equal bounds
            // give exactly min. Both arrays must be long enough for index.
            speed = (int)(Math.random() * (soundSet.maxRates[index] - soundSet.minRates[index])) + soundSet.minRates[index];
         }

         // 255 is full volume when the set has no volumes array.
         int volume = soundSet.volumes == null?255:soundSet.volumes[index];
         // Range 0 means the sound is not positional. Only the local player's own source plays it,
         // and sounds from other entities are dropped.
         if(range == 0) {
            if(source == LocalPlayerHolder.localPlayer) {
               // The source's plane is passed as the tag. DIRECT placement skips the range test in
               // createVoice.
               this.playVoice(ModeEnum.LOCAL, soundId, loops, volume, BlendMode.LOCAL_SOUNDS.getCodeWithFlag(-1666922186), ColorTable.DIRECT, 0.0F, 0.0F, null, source.plane, speed, 0, -686175066);
            }
         } else {
            // The block ends at the return only when the matching preference (local sounds for the
            // local player, other sounds for anyone else) reads 0. A non-zero setting breaks out
            // and playback continues.
            volumeCheck: {
               if(source == LocalPlayerHolder.localPlayer) {
                  if(PreferencesHolder.preferences.localSoundVolume.getValue(2011912176) != 0) {
                     break volumeCheck;
                  }
               } else if(PreferencesHolder.preferences.otherSoundVolume.getValue(693401325) != 0) {
                  break volumeCheck;
               }

               return;
            }

            // clipType is read back with its multiplier. A value of -1 turns off the percentage
            // scaling below.
            if(-1938093473 * soundSet.clipType != -1) {
               // Stays 0 for source types other than the three checked here, and 0 skips the
               // scaling.
               int ownerIndex = 0;
               if(source instanceof Actor) {
                  ownerIndex = ((Actor)source).getNegativeLevel((byte) -11);
               } else if(source instanceof AnimatedLocEntity) {
                  ownerIndex = ((AnimatedLocEntity)source).getVariant(1947086837);
               } else if(source instanceof GroundEntity) {
                  ownerIndex = ((GroundEntity)source).getOwnerIndex((byte)116);
               }

               // Scaling applies only to a source whose owner index is non-zero, is not the local
               // player's own value, and is not the followed index in client.followIndex.
               if(ownerIndex != 0 && ownerIndex != LocalPlayerHolder.localPlayer.getNegativeLevel((byte) -30) && client.followIndex * -1715484239 != ownerIndex) {
                  // Scales volume by clipType as a percentage. Example: clipType 50 with volume
                  // 200 gives 100; clipType 150 with volume 200 gives 300, which is clamped to
                  // 255.
                  volume = soundSet.clipType * -1938093473 * volume / 100;
                  if(volume < 0) {
                     volume = 0;
                  } else if(volume > 255) {
                     volume = 255;
                  }
               }
            }

            Vector3 position = source.getTransform().position;
            // Takes the tile index of the point 256 units back, one tile being 512 units. Example:
            // x 1000 gives (1000 - 256) >> 9 = 1, so origin x is 512.
            int tileX = (int)position.x - 256 >> 9;
            int tileZ = (int)position.z - 256 >> 9;
            // The origin is the tile corner at height 0, so the range test in createVoice ignores
            // the source's height.
            Vector3 origin = new Vector3(tileX << 9, 0.0F, tileZ << 9);
            byte plane = source.plane;
            // Other entities' sounds use SPOT placement and must pass the range test; the local
            // player's own sound uses DIRECT and plays without it. range << 9 converts tiles to
            // world units (range 4 gives 2048), and plane << 24 goes in as the tag.
            this.playVoice(ModeEnum.AREA, soundId, loops, volume, BlendMode.AREA_SOUNDS.getCodeWithFlag(400764391), LocalPlayerHolder.localPlayer != source?ColorTable.SPOT:ColorTable.DIRECT, 0.0F, range << 9, origin, plane << 24, speed, 0, -609836087);
         }
      }

   }

   /**
    * Runs the same selection, volume scaling and tile placement as playSound, with the same plane
    * filter.
    */
   public void playSoundAlt(SoundSet soundSet, int index, SceneEntity source, int guard) {
      if(soundSet != null && soundSet.sounds != null && index < soundSet.sounds.length && soundSet.sounds[index] != null && source.plane == LocalPlayerHolder.localPlayer.plane) {
         int packed = soundSet.sounds[index][0];
         int soundId = packed >> 8;
         int loops = packed >> 5 & 7;
         int range = packed & 31;
         if(soundSet.sounds[index].length > 1) {
            int variant = (int)(Math.random() * soundSet.sounds[index].length);
            if(variant > 0) {
               soundId = soundSet.sounds[index][variant];
            }
         }

         int speed = 256;
         if(soundSet.minRates != null && soundSet.maxRates != null) {
            speed = (int)(Math.random() * (soundSet.maxRates[index] - soundSet.minRates[index])) + soundSet.minRates[index];
         }

         int volume = soundSet.volumes == null?255:soundSet.volumes[index];
         // With range 0, only a sound coming from the local player is played.
         if(range == 0) {
            if(source == LocalPlayerHolder.localPlayer) {
               this.playVoice(ModeEnum.LOCAL, soundId, loops, volume, BlendMode.LOCAL_SOUNDS.getCodeWithFlag(-1708565123), ColorTable.DIRECT, 0.0F, 0.0F, null, source.plane, speed, 0, -1532169940);
            }
         } else {
            volumeCheck: {
               if(source == LocalPlayerHolder.localPlayer) {
                  if(PreferencesHolder.preferences.localSoundVolume.getValue(970689203) != 0) {
                     break volumeCheck;
                  }
               } else if(PreferencesHolder.preferences.otherSoundVolume.getValue(1253369300) != 0) {
                  break volumeCheck;
               }

               return;
            }

            // The clipType percentage applies only when its read-back value is not -1.
            if(-1938093473 * soundSet.clipType != -1) {
               int ownerIndex = 0;
               if(source instanceof Actor) {
                  ownerIndex = ((Actor)source).getNegativeLevel((byte) -23);
               } else if(source instanceof AnimatedLocEntity) {
                  ownerIndex = ((AnimatedLocEntity)source).getVariant(-1089054708);
               } else if(source instanceof GroundEntity) {
                  ownerIndex = ((GroundEntity)source).getOwnerIndex((byte)63);
               }

               if(ownerIndex != 0 && ownerIndex != LocalPlayerHolder.localPlayer.getNegativeLevel((byte) 39) && client.followIndex * -1715484239 != ownerIndex) {
                  volume = soundSet.clipType * -1938093473 * volume / 100;
                  if(volume < 0) {
                     volume = 0;
                  } else if(volume > 255) {
                     volume = 255;
                  }
               }
            }

            Vector3 position = source.getTransform().position;
            // Example: z 2000 gives (2000 - 256) >> 9 = 3, so origin z is 1536.
            int tileX = (int)position.x - 256 >> 9;
            int tileZ = (int)position.z - 256 >> 9;
            Vector3 origin = new Vector3(tileX << 9, 0.0F, tileZ << 9);
            byte plane = source.plane;
            this.playVoice(ModeEnum.AREA, soundId, loops, volume, BlendMode.AREA_SOUNDS.getCodeWithFlag(-2142087704), LocalPlayerHolder.localPlayer != source?ColorTable.SPOT:ColorTable.DIRECT, 0.0F, range << 9, origin, plane << 24, speed, 0, -1876135465);
         }
      }

   }

   /**
    * Plays a sound-set entry with no source entity. There is no plane check, no range field and no
    * volume preference gate, and the voice is created with GLOBAL mode on the AREA_SOUNDS channel
    * with DIRECT placement.
    */
   public void playSoundNoSpot(SoundSet soundSet, int index, byte guard) {
      // Unlike playSound there is no entity, so nothing is compared with the local player's plane.
      if(soundSet != null && soundSet.sounds != null && index < soundSet.sounds.length && soundSet.sounds[index] != null) {
         int packed = soundSet.sounds[index][0];
         int soundId = packed >> 8;
         // The low five range bits are ignored here.
         int loops = packed >> 5 & 7;
         if(soundSet.sounds[index].length > 1) {
            int variant = (int)(Math.random() * soundSet.sounds[index].length);
            if(variant > 0) {
               soundId = soundSet.sounds[index][variant];
            }
         }

         int speed = 256;
         if(soundSet.minRates != null && soundSet.maxRates != null) {
            // The cast covers the whole sum. With min 200 and max 300 the result is still 200 to
            // 299.
            speed = (int)(soundSet.minRates[index] + Math.random() * (soundSet.maxRates[index] - soundSet.minRates[index]));
         }

         int volume = soundSet.volumes == null?255:soundSet.volumes[index];
         // No position and tag 0. DIRECT placement means createVoice never calls isWithinRange for
         // this sound.
         this.playVoice(ModeEnum.GLOBAL, soundId, loops, volume, BlendMode.AREA_SOUNDS.getCodeWithFlag(-558994730), ColorTable.DIRECT, 0.0F, 0.0F, null, 0, speed, 0, -1875670765);
      }

   }

   /**
    * Plays an entry with no source entity, in GLOBAL mode on the AREA_SOUNDS channel, exactly as
    * playSoundNoSpot does.
    */
   public void playSoundNoSpotB(SoundSet soundSet, int index) {
      if(soundSet != null && soundSet.sounds != null && index < soundSet.sounds.length && soundSet.sounds[index] != null) {
         int packed = soundSet.sounds[index][0];
         int soundId = packed >> 8;
         int loops = packed >> 5 & 7;
         if(soundSet.sounds[index].length > 1) {
            int variant = (int)(Math.random() * soundSet.sounds[index].length);
            if(variant > 0) {
               soundId = soundSet.sounds[index][variant];
            }
         }

         int speed = 256;
         if(soundSet.minRates != null && soundSet.maxRates != null) {
            speed = (int)(soundSet.minRates[index] + Math.random() * (soundSet.maxRates[index] - soundSet.minRates[index]));
         }

         int volume = soundSet.volumes == null?255:soundSet.volumes[index];
         this.playVoice(ModeEnum.GLOBAL, soundId, loops, volume, BlendMode.AREA_SOUNDS.getCodeWithFlag(-1688566013), ColorTable.DIRECT, 0.0F, 0.0F, null, 0, speed, 0, -1873138961);
      }

   }

   /**
    * Plays an entry with no source entity, in GLOBAL mode on the AREA_SOUNDS channel, exactly as
    * playSoundNoSpot does.
    */
   public void playSoundNoSpotC(SoundSet soundSet, int index) {
      if(soundSet != null && soundSet.sounds != null && index < soundSet.sounds.length && soundSet.sounds[index] != null) {
         int packed = soundSet.sounds[index][0];
         int soundId = packed >> 8;
         int loops = packed >> 5 & 7;
         if(soundSet.sounds[index].length > 1) {
            int variant = (int)(Math.random() * soundSet.sounds[index].length);
            if(variant > 0) {
               soundId = soundSet.sounds[index][variant];
            }
         }

         int speed = 256;
         if(soundSet.minRates != null && soundSet.maxRates != null) {
            speed = (int)(soundSet.minRates[index] + Math.random() * (soundSet.maxRates[index] - soundSet.minRates[index]));
         }

         int volume = soundSet.volumes == null?255:soundSet.volumes[index];
         this.playVoice(ModeEnum.GLOBAL, soundId, loops, volume, BlendMode.AREA_SOUNDS.getCodeWithFlag(353274546), ColorTable.DIRECT, 0.0F, 0.0F, null, 0, speed, 0, -2067220365);
      }

   }

   /**
    * Plays an entity's sound with the plane filter, local-only handling of range 0, the preference
    * gate, clipType scaling and tile-corner placement, as playSound does.
    */
   public void playSoundC(SoundSet soundSet, int index, SceneEntity source) {
      if(soundSet != null && soundSet.sounds != null && index < soundSet.sounds.length && soundSet.sounds[index] != null && source.plane == LocalPlayerHolder.localPlayer.plane) {
         int packed = soundSet.sounds[index][0];
         int soundId = packed >> 8;
         int loops = packed >> 5 & 7;
         int range = packed & 31;
         if(soundSet.sounds[index].length > 1) {
            int variant = (int)(Math.random() * soundSet.sounds[index].length);
            if(variant > 0) {
               soundId = soundSet.sounds[index][variant];
            }
         }

         int speed = 256;
         if(soundSet.minRates != null && soundSet.maxRates != null) {
            speed = (int)(Math.random() * (soundSet.maxRates[index] - soundSet.minRates[index])) + soundSet.minRates[index];
         }

         int volume = soundSet.volumes == null?255:soundSet.volumes[index];
         if(range == 0) {
            if(source == LocalPlayerHolder.localPlayer) {
               this.playVoice(ModeEnum.LOCAL, soundId, loops, volume, BlendMode.LOCAL_SOUNDS.getCodeWithFlag(-534316972), ColorTable.DIRECT, 0.0F, 0.0F, null, source.plane, speed, 0, -1858199377);
            }
         } else {
            volumeCheck: {
               if(source == LocalPlayerHolder.localPlayer) {
                  if(PreferencesHolder.preferences.localSoundVolume.getValue(1353805167) != 0) {
                     break volumeCheck;
                  }
               } else if(PreferencesHolder.preferences.otherSoundVolume.getValue(1464742050) != 0) {
                  break volumeCheck;
               }

               return;
            }

            // Owner-based scaling is skipped entirely when clipType reads back as -1.
            if(-1938093473 * soundSet.clipType != -1) {
               int ownerIndex = 0;
               if(source instanceof Actor) {
                  ownerIndex = ((Actor)source).getNegativeLevel((byte) -108);
               } else if(source instanceof AnimatedLocEntity) {
                  ownerIndex = ((AnimatedLocEntity)source).getVariant(1437870491);
               } else if(source instanceof GroundEntity) {
                  ownerIndex = ((GroundEntity)source).getOwnerIndex((byte)68);
               }

               if(ownerIndex != 0 && ownerIndex != LocalPlayerHolder.localPlayer.getNegativeLevel((byte) 3) && client.followIndex * -1715484239 != ownerIndex) {
                  volume = soundSet.clipType * -1938093473 * volume / 100;
                  if(volume < 0) {
                     volume = 0;
                  } else if(volume > 255) {
                     volume = 255;
                  }
               }
            }

            Vector3 position = source.getTransform().position;
            // The 256 offset shifts the point back by half a tile before the division, so x
            // between 256 and 767 maps to tile 0.
            int tileX = (int)position.x - 256 >> 9;
            int tileZ = (int)position.z - 256 >> 9;
            Vector3 origin = new Vector3(tileX << 9, 0.0F, tileZ << 9);
            byte plane = source.plane;
            this.playVoice(ModeEnum.AREA, soundId, loops, volume, BlendMode.AREA_SOUNDS.getCodeWithFlag(-365619518), LocalPlayerHolder.localPlayer != source?ColorTable.SPOT:ColorTable.DIRECT, 0.0F, range << 9, origin, plane << 24, speed, 0, -2118360377);
         }
      }

   }

   /**
    * Returns the live voices list that update prunes.
    */
   List getVoices(int guard) {
      return this.voices;
   }

   List getVoicesB() {
      return this.voices;
   }

   List getVoicesC() {
      return this.voices;
   }

   /**
    * Calls stopEntry for each id in array order. A null array, or a host that is not initialised,
    * does nothing.
    */
   void stopEntries(int[] ids) {
      if(this.initialised && ids != null) {
         int[] list = ids;
         int count = ids.length;

         for(int i = 0; i < count; ++i) {
            int id = list[i];
            this.stopEntry(id, -1800763391);
         }

      }
   }

   /**
    * Only makes sure a primary (non-secondary) loader entry exists for the id, through
    * getOrCreateEntryC. It starts, stops or changes no voice, and negative ids are ignored.
    */
   public void stopEntry(int soundId, int guard) {
      if(this.initialised && soundId >= 0) {
         this.getOrCreateEntryC(soundId, false, -963653861);
      }

   }

   /**
    * One audio tick. It advances the clock, refreshes the listener, drives every loader, drops
    * finished entries, reports a ready preloaded track, then updates each pooled voice and retires
    * the stopped ones. Music voices are handled according to whether a jingle is playing and
    * whether the music mixer chain is audible.
    */
   public void update2() {
      if(this.initialised) {
         // The clock ticks before loaders and voices are updated, so they all see this tick's
         // time.
         AudioClock.tick(902681133);
         // If the player or its transform is missing, the previous listener position is kept, and
         // it may still be null.
         if(LocalPlayerHolder.localPlayer != null && LocalPlayerHolder.localPlayer.getTransform() != null) {
            this.listenerPosition = LocalPlayerHolder.localPlayer.getTransform().position;
         }

         // loadData is called on every entry in both maps. Whether an entry has finished loading
         // is recorded elsewhere, in finishedEntries.
         Iterator iterator = this.entriesByKeyA.values().iterator();

         LoadableResource entry;
         while(iterator.hasNext()) {
            entry = (LoadableResource)iterator.next();
            entry.loadData(998635472);
         }

         iterator = this.entriesByKeyB.values().iterator();

         while(iterator.hasNext()) {
            entry = (LoadableResource)iterator.next();
            entry.loadData(1846302115);
         }

         // Entries are removed only after both value loops, so neither map changes while its
         // iterator is running.
         iterator = this.finishedEntries.iterator();

         while(iterator.hasNext()) {
            entry = (LoadableResource)iterator.next();
            // isPending picks the map: true removes from the secondary map, false from the primary
            // one, using the entry's own key.
            if(entry.isPending((byte) 0)) {
               this.entriesByKeyB.remove(Integer.valueOf(entry.getKey((byte) 38)));
            } else {
               this.entriesByKeyA.remove(Integer.valueOf(entry.getKey((byte) 65)));
            }
         }

         // Clearing the list means each finished entry is removed only once.
         this.finishedEntries.clear();
         // Sends MUSIC_PLAYING once, as soon as a voice prepared by setCurrent reaches READY.
         // outgoingSent stops repeats until currentVoice changes.
         if(this.currentVoice != null && this.currentVoice.getState(-1924393259) == SlotState.READY && !this.outgoingSent) {
            OutgoingPacket packet = PoolUtils.createBufferFor(StatKind.MUSIC_PLAYING, client.connection.cipher, 2042697197);
            packet.buffer.writeInt(this.currentVoice.getSource(645744745).getKey((byte) 18), (byte)119);
            client.connection.queueOutgoingB(packet, 1980268663);
            this.outgoingSent = true;
         }

         // Walks the whole pool, including voices attached elsewhere. Only voices attached to this
         // host can be retired.
         iterator = this.pendingVoices.iterator();

         while(iterator.hasNext()) {
            AudioVoice voice = (AudioVoice)iterator.next();
            // Every pool voice gets its update before its state is read, so the checks below see
            // this tick's state.
            voice.update((byte) -5);
            SlotState state = voice.getState(-1877369548);
            if(voice.getAttachment((byte) -91) == this) {
               // The voice is still live. The only action here is to fade a MUSIC-channel voice
               // that is not already fading when the music chain has gone silent.
               if(state != SlotState.STOPPED && state != SlotState.FINISHED) {
                  if(voice.getState(-1822874465) != SlotState.FADING && voice.getPriority((byte) 9) == BlendMode.MUSIC.getCodeWithFlag(-1087834693)) {
                     // Anything at or below 0.0001 counts as silent. Example: MUSIC at 0.75 under
                     // a bus at 1.0 and a master at 0 gives 0, so the voice fades out over 150.
                     boolean audible = this.getVolumeProduct(BlendMode.MUSIC.getCodeWithFlag(739675986), (byte) -125) > 1.0E-4F;
                     if(!audible) {
                        voice.fadeOutOrStop(150, (byte) -53);
                     }
                  }
                  continue;
               }

               // A stopped voice that is neither music nor a jingle is taken out of the first
               // group holding it, finished, and dropped from voices.
               if(voice.getUserData(-1937500442) != ModeEnum.MUSIC && voice.getUserData(-1665427980) != ModeEnum.JINGLE) {
                  Iterator groupIds = this.groupsById.keySet().iterator();

                  while(groupIds.hasNext()) {
                     int groupId = (Integer)groupIds.next();
                     ItemList group = (ItemList)this.groupsById.get(groupId);
                     if(group.getItemsAlt(1548352139).contains(voice)) {
                        group.removeItem(voice, -528946763);
                        // The break stops after the first group that held the voice. A voice
                        // placed in several groups stays in the others.
                        break;
                     }
                  }

                  voice.finish((byte) -78);
                  this.voices.remove(voice);
                  continue;
               }

               // The voice prepared by setCurrent has stopped, so it is cleared and outgoingSent
               // is reset for the next one.
               if(voice == this.currentVoice) {
                  this.outgoingSent = false;
                  this.currentVoice = null;
                  voice.finish((byte) -24);
                  this.voices.remove(voice);
                  continue;
               }

               int soundId = voice.getSource(645744745).getKey((byte) 56);
               // Here any level above 0 counts as audible. This is looser than the 0.0001
               // threshold used for fading live voices.
               boolean musicAudible = this.getVolumeProduct(BlendMode.MUSIC.getCodeWithFlag(1305314483), (byte) -36) > 0.0F;
               // No jingle is playing and music can be heard: the track has ended. If it was the
               // current slot, MUSIC_STOPPED is sent and the slot is cleared.
               if(!this.stopRequested && musicAudible) {
                  if(1322876841 * this.currentSlot == soundId) {
                     this.sendStopSound(soundId, -197103621);
                     this.currentSlot = -363697305;
                  }

                  voice.finish((byte) -59);
                  this.voices.remove(voice);
                  continue;
               }

               // The finished voice is the jingle. Clearing pendingSlot and stopRequested lets
               // tracks start normally again.
               if(-173543385 * this.pendingSlot == soundId) {
                  this.pendingSlot = -981630871;
                  this.stopRequested = false;
                  voice.finish((byte) -54);
                  this.voices.remove(voice);
                  // Looks for a music voice to restart with requestFade, the same call playVoice
                  // uses to start new voices, and stops at the first match.
                  Iterator others = this.pendingVoices.iterator();

                  while(others.hasNext()) {
                     AudioVoice other = (AudioVoice)others.next();
                     if(other.getUserData(-829049215) == ModeEnum.MUSIC) {
                        int otherId = other.getSource(645744745).getKey((byte) 112);
                        // && binds tighter than ||. A MUSIC voice matches if it is the current
                        // slot's sound and STOPPED, or if it is in state QUEUED, LOADING or READY
                        // whatever its sound.
                        if(otherId == 1322876841 * this.currentSlot && other.getState(-1932112462) == SlotState.STOPPED || other.getState(-2097299008) == SlotState.QUEUED || other.getState(-1869665012) == SlotState.LOADING || other.getState(-1943897757) == SlotState.READY) {
                           other.requestFade((byte) -25);
                           break;
                        }
                     }
                  }
                  continue;
               }

               // Reached while a jingle plays or while the music chain is silent. Other stopped
               // voices are finished, but the current slot's voice is kept while the jingle plays,
               // and nothing is finished while the chain is silent.
               if(musicAudible) {
                  if(!this.stopRequested || this.currentSlot * 1322876841 != soundId) {
                     voice.finish((byte) -101);
                     this.voices.remove(voice);
                  }

                  if(!this.stopRequested && soundId == 1322876841 * this.currentSlot) {
                     this.currentSlot = -363697305;
                     this.lastStarted = null;
                  }
               }
            }
         }
      }
   }

   /**
    * Runs the same per-tick pass as update2, in the same order: clock, listener, loaders, finished
    * entries, the MUSIC_PLAYING report, then the pool voices.
    */
   public void update(byte guard) {
      if(this.initialised) {
         AudioClock.tick(-1292237005);
         if(LocalPlayerHolder.localPlayer != null && LocalPlayerHolder.localPlayer.getTransform() != null) {
            this.listenerPosition = LocalPlayerHolder.localPlayer.getTransform().position;
         }

         Iterator iterator = this.entriesByKeyA.values().iterator();

         LoadableResource entry;
         while(iterator.hasNext()) {
            entry = (LoadableResource)iterator.next();
            entry.loadData(1627176713);
         }

         iterator = this.entriesByKeyB.values().iterator();

         while(iterator.hasNext()) {
            entry = (LoadableResource)iterator.next();
            entry.loadData(1183529704);
         }

         iterator = this.finishedEntries.iterator();

         while(iterator.hasNext()) {
            entry = (LoadableResource)iterator.next();
            if(entry.isPending((byte) 0)) {
               // A pending entry belongs to entriesByKeyB and any other to entriesByKeyA. The key
               // is boxed so that HashMap.remove is given an Integer.
               this.entriesByKeyB.remove(Integer.valueOf(entry.getKey((byte) 8)));
            } else {
               this.entriesByKeyA.remove(Integer.valueOf(entry.getKey((byte) 93)));
            }
         }

         this.finishedEntries.clear();
         // Reports currentVoice only once it is READY, so a voice still loading sends nothing yet.
         if(this.currentVoice != null && this.currentVoice.getState(-2031173231) == SlotState.READY && !this.outgoingSent) {
            OutgoingPacket packet = PoolUtils.createBufferFor(StatKind.MUSIC_PLAYING, client.connection.cipher, 2042697197);
            packet.buffer.writeInt(this.currentVoice.getSource(645744745).getKey((byte) 57), (byte)5);
            client.connection.queueOutgoingB(packet, 2075313245);
            this.outgoingSent = true;
         }

         iterator = this.pendingVoices.iterator();

         while(iterator.hasNext()) {
            AudioVoice voice = (AudioVoice)iterator.next();
            voice.update((byte) 6);
            SlotState state = voice.getState(-2020659550);
            if(voice.getAttachment((byte) 75) == this) {
               // STOPPED and FINISHED are the only states handled as ended. Every other state
               // keeps the voice in place.
               if(state != SlotState.STOPPED && state != SlotState.FINISHED) {
                  if(voice.getState(-1838174703) != SlotState.FADING && voice.getPriority((byte) 9) == BlendMode.MUSIC.getCodeWithFlag(-437959154)) {
                     boolean audible = this.getVolumeProduct(BlendMode.MUSIC.getCodeWithFlag(1522549482), (byte) -91) > 1.0E-4F;
                     if(!audible) {
                        voice.fadeOutOrStop(150, (byte) -30);
                     }
                  }
                  continue;
               }

               if(voice.getUserData(-997774587) != ModeEnum.MUSIC && voice.getUserData(-60966499) != ModeEnum.JINGLE) {
                  Iterator groupIds = this.groupsById.keySet().iterator();

                  while(groupIds.hasNext()) {
                     int groupId = (Integer)groupIds.next();
                     ItemList group = (ItemList)this.groupsById.get(groupId);
                     if(group.getItemsAlt(1548352139).contains(voice)) {
                        group.removeItem(voice, -677252198);
                        break;
                     }
                  }

                  voice.finish((byte) -74);
                  this.voices.remove(voice);
                  continue;
               }

               // currentVoice is not put into voices by setCurrent, so the remove here only
               // matters if it was registered some other way.
               if(voice == this.currentVoice) {
                  this.outgoingSent = false;
                  this.currentVoice = null;
                  voice.finish((byte) -127);
                  this.voices.remove(voice);
                  continue;
               }

               int soundId = voice.getSource(645744745).getKey((byte) 14);
               boolean musicAudible = this.getVolumeProduct(BlendMode.MUSIC.getCodeWithFlag(583457748), (byte) -52) > 0.0F;
               if(!this.stopRequested && musicAudible) {
                  if(1322876841 * this.currentSlot == soundId) {
                     this.sendStopSound(soundId, -197103621);
                     this.currentSlot = -363697305;
                  }

                  voice.finish((byte) -34);
                  this.voices.remove(voice);
                  continue;
               }

               // The jingle has finished. The resume search that follows can restart a waiting
               // music voice.
               if(-173543385 * this.pendingSlot == soundId) {
                  this.pendingSlot = -981630871;
                  this.stopRequested = false;
                  voice.finish((byte) -76);
                  this.voices.remove(voice);
                  Iterator others = this.pendingVoices.iterator();

                  while(others.hasNext()) {
                     AudioVoice other = (AudioVoice)others.next();
                     if(other.getUserData(-1121416264) == ModeEnum.MUSIC) {
                        int otherId = other.getSource(645744745).getKey((byte) 73);
                        if(otherId == 1322876841 * this.currentSlot && other.getState(-1687316149) == SlotState.STOPPED || other.getState(-2003015871) == SlotState.QUEUED || other.getState(-2128106747) == SlotState.LOADING || other.getState(-1740324246) == SlotState.READY) {
                           other.requestFade((byte) 1);
                           break;
                        }
                     }
                  }
                  continue;
               }

               // When music is audible while a jingle plays, stopped voices other than the current
               // slot's are finished.
               if(musicAudible) {
                  if(!this.stopRequested || this.currentSlot * 1322876841 != soundId) {
                     voice.finish((byte) -17);
                     this.voices.remove(voice);
                  }

                  if(!this.stopRequested && soundId == 1322876841 * this.currentSlot) {
                     this.currentSlot = -363697305;
                     this.lastStarted = null;
                  }
               }
            }
         }
      }
   }

   /**
    * Runs the same per-tick pass as update2 and update.
    */
   public void updateB() {
      if(this.initialised) {
         AudioClock.tick(1717828365);
         if(LocalPlayerHolder.localPlayer != null && LocalPlayerHolder.localPlayer.getTransform() != null) {
            this.listenerPosition = LocalPlayerHolder.localPlayer.getTransform().position;
         }

         Iterator iterator = this.entriesByKeyA.values().iterator();

         LoadableResource entry;
         while(iterator.hasNext()) {
            entry = (LoadableResource)iterator.next();
            entry.loadData(1033574075);
         }

         iterator = this.entriesByKeyB.values().iterator();

         while(iterator.hasNext()) {
            entry = (LoadableResource)iterator.next();
            entry.loadData(102482158);
         }

         iterator = this.finishedEntries.iterator();

         while(iterator.hasNext()) {
            entry = (LoadableResource)iterator.next();
            // Finished entries are removed by their own key, so an entry not present in the chosen
            // map is ignored.
            if(entry.isPending((byte) 0)) {
               this.entriesByKeyB.remove(Integer.valueOf(entry.getKey((byte) 97)));
            } else {
               this.entriesByKeyA.remove(Integer.valueOf(entry.getKey((byte) 57)));
            }
         }

         this.finishedEntries.clear();
         if(this.currentVoice != null && this.currentVoice.getState(-1635670648) == SlotState.READY && !this.outgoingSent) {
            OutgoingPacket packet = PoolUtils.createBufferFor(StatKind.MUSIC_PLAYING, client.connection.cipher, 2042697197);
            packet.buffer.writeInt(this.currentVoice.getSource(645744745).getKey((byte) 7), (byte)106);
            client.connection.queueOutgoingB(packet, 2077380613);
            this.outgoingSent = true;
         }

         iterator = this.pendingVoices.iterator();

         while(iterator.hasNext()) {
            AudioVoice voice = (AudioVoice)iterator.next();
            voice.update((byte) -30);
            SlotState state = voice.getState(-2087672698);
            if(voice.getAttachment((byte) 14) == this) {
               if(state != SlotState.STOPPED && state != SlotState.FINISHED) {
                  if(voice.getState(-1633664754) != SlotState.FADING && voice.getPriority((byte) 9) == BlendMode.MUSIC.getCodeWithFlag(-1850585246)) {
                     boolean audible = this.getVolumeProduct(BlendMode.MUSIC.getCodeWithFlag(-882611811), (byte) -108) > 1.0E-4F;
                     if(!audible) {
                        voice.fadeOutOrStop(150, (byte) -125);
                     }
                  }
                  continue;
               }

               // Jingles and music are kept out of group cleanup; only other modes are searched
               // for in groupsById.
               if(voice.getUserData(-921879229) != ModeEnum.MUSIC && voice.getUserData(632195601) != ModeEnum.JINGLE) {
                  Iterator groupIds = this.groupsById.keySet().iterator();

                  while(groupIds.hasNext()) {
                     int groupId = (Integer)groupIds.next();
                     ItemList group = (ItemList)this.groupsById.get(groupId);
                     if(group.getItemsAlt(1548352139).contains(voice)) {
                        group.removeItem(voice, 328517729);
                        break;
                     }
                  }

                  voice.finish((byte) -56);
                  this.voices.remove(voice);
                  continue;
               }

               if(voice == this.currentVoice) {
                  this.outgoingSent = false;
                  this.currentVoice = null;
                  voice.finish((byte) -7);
                  this.voices.remove(voice);
                  continue;
               }

               int soundId = voice.getSource(645744745).getKey((byte) 119);
               boolean musicAudible = this.getVolumeProduct(BlendMode.MUSIC.getCodeWithFlag(293722192), (byte) -60) > 0.0F;
               if(!this.stopRequested && musicAudible) {
                  if(1322876841 * this.currentSlot == soundId) {
                     this.sendStopSound(soundId, -197103621);
                     this.currentSlot = -363697305;
                  }

                  voice.finish((byte) -51);
                  this.voices.remove(voice);
                  continue;
               }

               // Compares the read-back pendingSlot with the finished voice's sound id.
               if(-173543385 * this.pendingSlot == soundId) {
                  this.pendingSlot = -981630871;
                  this.stopRequested = false;
                  voice.finish((byte) -10);
                  this.voices.remove(voice);
                  Iterator others = this.pendingVoices.iterator();

                  while(others.hasNext()) {
                     AudioVoice other = (AudioVoice)others.next();
                     if(other.getUserData(-374745216) == ModeEnum.MUSIC) {
                        int otherId = other.getSource(645744745).getKey((byte) 38);
                        if(otherId == 1322876841 * this.currentSlot && other.getState(-1759470838) == SlotState.STOPPED || other.getState(-1944356626) == SlotState.QUEUED || other.getState(-2122429106) == SlotState.LOADING || other.getState(-1647718243) == SlotState.READY) {
                           other.requestFade((byte) -87);
                           break;
                        }
                     }
                  }
                  continue;
               }

               // Voices that stop while the music chain reads 0 are neither finished nor removed,
               // so they stay in voices.
               if(musicAudible) {
                  if(!this.stopRequested || this.currentSlot * 1322876841 != soundId) {
                     voice.finish((byte) -58);
                     this.voices.remove(voice);
                  }

                  if(!this.stopRequested && soundId == 1322876841 * this.currentSlot) {
                     this.currentSlot = -363697305;
                     this.lastStarted = null;
                  }
               }
            }
         }
      }
   }

   /**
    * Looks up a loader entry: first in the cache for the chosen side, then in that side's map. It
    * returns null when neither has the id or when the host is not initialised, and it never
    * creates an entry.
    */
   LoadableResource findEntryC(int soundId, boolean secondary) {
      if(!this.initialised) {
         return null;
      } else {
         LoadableResource entry = (LoadableResource)(secondary?this.secondaryCache.get(soundId):this.primaryCache.get(soundId));
         if(entry == null) {
            if(secondary) {
               entry = (LoadableResource)this.entriesByKeyB.get(soundId);
            } else {
               entry = (LoadableResource)this.entriesByKeyA.get(soundId);
            }
         }

         return entry;
      }
   }

   /**
    * Looks up a loader entry in cache-then-map order, like findEntryC, and never creates one.
    */
   LoadableResource findEntryB(int soundId, boolean secondary) {
      if(!this.initialised) {
         return null;
      } else {
         LoadableResource entry = (LoadableResource)(secondary?this.secondaryCache.get(soundId):this.primaryCache.get(soundId));
         if(entry == null) {
            if(secondary) {
               entry = (LoadableResource)this.entriesByKeyB.get(soundId);
            } else {
               entry = (LoadableResource)this.entriesByKeyA.get(soundId);
            }
         }

         return entry;
      }
   }

   /**
    * The lookup the getOrCreateEntry methods rely on. A cache hit is preferred over a map entry
    * for the same id.
    */
   LoadableResource findEntry(int soundId, boolean secondary, int guard) {
      if(!this.initialised) {
         return null;
      } else {
         LoadableResource entry = (LoadableResource)(secondary?this.secondaryCache.get(soundId):this.primaryCache.get(soundId));
         if(entry == null) {
            if(secondary) {
               entry = (LoadableResource)this.entriesByKeyB.get(soundId);
            } else {
               entry = (LoadableResource)this.entriesByKeyA.get(soundId);
            }
         }

         return entry;
      }
   }

   /**
    * Like stopEntry, this only ensures a primary loader entry exists for a non-negative id.
    */
   public void stopEntry2(int soundId) {
      if(this.initialised && soundId >= 0) {
         this.getOrCreateEntryC(soundId, false, -963653861);
      }

   }

   /**
    * Returns the existing entry for the id, or creates a loader for it. Secondary ids load from
    * the audio-streams archive, others from the sound-effects archive, and a new entry is recorded
    * in the matching map so later lookups find it.
    */
   LoadableResource getOrCreateEntry(int soundId, boolean secondary) {
      if(!this.initialised) {
         return null;
      } else {
         LoadableResource entry = this.findEntry(soundId, secondary, 610576648);
         if(entry == null) {
            // Each new loader gets its own LoadListener bound to this host.
            LoadListener router = new LoadListener(this);
            // The secondary flag picks both the archive and the map, so an id can have separate
            // primary and secondary entries.
            entry = LoaderHelper.createLoader(secondary?AudioStreamStore.audioStreamsArchive:SoundEffectStore.soundEffectsArchive, soundId, router, secondary, this.fallbackCache, (byte) -5);
            if(secondary) {
               this.entriesByKeyB.put(soundId, entry);
            } else {
               this.entriesByKeyA.put(soundId, entry);
            }
         }

         return entry;
      }
   }

   /**
    * Finds or creates a loader entry by the same steps as getOrCreateEntry.
    */
   LoadableResource getOrCreateEntryB(int soundId, boolean secondary) {
      if(!this.initialised) {
         return null;
      } else {
         LoadableResource entry = this.findEntry(soundId, secondary, 433605532);
         if(entry == null) {
            LoadListener router = new LoadListener(this);
            entry = LoaderHelper.createLoader(secondary?AudioStreamStore.audioStreamsArchive:SoundEffectStore.soundEffectsArchive, soundId, router, secondary, this.fallbackCache, (byte) -59);
            if(secondary) {
               this.entriesByKeyB.put(soundId, entry);
            } else {
               this.entriesByKeyA.put(soundId, entry);
            }
         }

         return entry;
      }
   }

   /**
    * The find-or-create path that createVoice and stopEntry use.
    */
   LoadableResource getOrCreateEntryC(int soundId, boolean secondary, int guard) {
      if(!this.initialised) {
         return null;
      } else {
         LoadableResource entry = this.findEntry(soundId, secondary, 28368976);
         if(entry == null) {
            LoadListener router = new LoadListener(this);
            entry = LoaderHelper.createLoader(secondary?AudioStreamStore.audioStreamsArchive:SoundEffectStore.soundEffectsArchive, soundId, router, secondary, this.fallbackCache, (byte) -35);
            if(secondary) {
               this.entriesByKeyB.put(soundId, entry);
            } else {
               this.entriesByKeyA.put(soundId, entry);
            }
         }

         return entry;
      }
   }

   /**
    * Returns the first FREE pool voice, restarted with the entry. If none is free, it makes a new
    * voice only while the pool is below maxVoices, otherwise it returns null. Example: cap 4 with
    * 4 busy voices gives null; with 3 busy voices a fourth is created and added to the pool.
    */
   AudioVoice acquireVoice(LoadableResource entry) {
      if(!this.initialised) {
         return null;
      } else {
         int count = 0;
         Iterator iterator = this.pendingVoices.iterator();

         while(true) {
            while(true) {
               AudioVoice voice;
               do {
                  if(!iterator.hasNext()) {
                     // count equals the pool size here, because the loop has visited every member.
                     if(count >= 541101191 * this.maxVoices) {
                        return null;
                     }

                     AudioVoice created = entry.createRequest(-1299237934);
                     // A new voice joins the pool at once, so the next call counts it.
                     this.pendingVoices.add(created);
                     return created;
                  }

                  voice = (AudioVoice)iterator.next();
                  // Counted before the state test, so busy voices count toward the cap too.
                  ++count;
               } while(voice.getState(-1640912760) != SlotState.FREE);

               // A reused voice is restarted on the new entry by startPlayback.
               voice.startPlayback(entry, 1392657782);
               return voice;
            }
         }
      }
   }

   /**
    * Takes a FREE pool voice or grows the pool up to the cap, as acquireVoice does.
    */
   AudioVoice acquireVoiceB(LoadableResource entry) {
      if(!this.initialised) {
         return null;
      } else {
         int count = 0;
         Iterator iterator = this.pendingVoices.iterator();

         while(true) {
            while(true) {
               AudioVoice voice;
               do {
                  if(!iterator.hasNext()) {
                     if(count >= 541101191 * this.maxVoices) {
                        return null;
                     }

                     AudioVoice created = entry.createRequest(-2031713347);
                     this.pendingVoices.add(created);
                     return created;
                  }

                  voice = (AudioVoice)iterator.next();
                  ++count;
               } while(voice.getState(-1983247014) != SlotState.FREE);

               voice.startPlayback(entry, 1885166926);
               return voice;
            }
         }
      }
   }

   /**
    * Takes a FREE pool voice or grows the pool up to the cap, as acquireVoice does.
    */
   AudioVoice acquireVoiceC(LoadableResource entry) {
      if(!this.initialised) {
         return null;
      } else {
         int count = 0;
         Iterator iterator = this.pendingVoices.iterator();

         while(true) {
            while(true) {
               AudioVoice voice;
               do {
                  if(!iterator.hasNext()) {
                     if(count >= 541101191 * this.maxVoices) {
                        return null;
                     }

                     AudioVoice created = entry.createRequest(-1830088245);
                     this.pendingVoices.add(created);
                     return created;
                  }

                  voice = (AudioVoice)iterator.next();
                  ++count;
               } while(voice.getState(-2078617193) != SlotState.FREE);

               voice.startPlayback(entry, 1470456411);
               return voice;
            }
         }
      }
   }

   /**
    * Fire-and-forget playback. It creates a non-secondary voice owned by this host, starts it with
    * requestFade and registers it in voices so update can retire it. A null from createVoice,
    * because the sound is out of range or the pool is full, plays nothing.
    */
   public void playVoice(ModeEnum mode, int soundId, int loops, int volume, int channel, ColorTable placement, float pan, float range, Vector3 position, int tag, int speed, int reserved, int guard) {
      if(this.initialised) {
         AudioVoice voice = this.createVoice(mode, this, soundId, loops, volume, channel, placement, pan, range, position, tag, speed, false, -530573853);
         if(voice != null) {
            // Started before registration. Both steps only happen when createVoice returned a
            // voice.
            voice.requestFade((byte) -2);
            this.registerVoice(voice, (byte) 47);
         }
      }

   }

   /**
    * Builds and configures a voice but does not start or register it. It clamps speed and volume,
    * range-tests non-DIRECT placements, gets the loader entry and a pool voice, then sets owner,
    * channel, placement sink, volume, looping, gain and mode. It returns null when not
    * initialised, when owner is null, when out of range, or when the pool is full.
    */
   public AudioVoice createVoice(ModeEnum mode, Object owner, int soundId, int loops, int volume, int channel, ColorTable placement, float pan, float range, Vector3 position, int tag, int speed, boolean secondary, int guard) {
      if(!this.initialised) {
         return null;
      } else if(null == owner) {
         return null;
      } else {
         // Clamps both to 0..255. Example: speed 300 becomes 255 and volume -5 becomes 0.
         speed = Math.max(0, Math.min(speed, 255));
         volume = Math.max(0, Math.min(volume, 255));
         // Only DIRECT skips the distance test. All other placements need the position to be
         // strictly closer to the listener than range.
         if(ColorTable.DIRECT != placement && !this.isWithinRange(this.listenerPosition, position, range, (byte) 2)) {
            return null;
         } else {
            // After the clamp, 0 is the only value left below 1, and it is treated as full rate.
            if(speed <= 0) {
               speed = 255;
            }

            // Maps to 0..1. Example: volume 128 gives about 0.502, and speed 255 gives 1.0.
            float volumeLevel = volume / 255.0F;
            float speedLevel = speed / 255.0F;
            // Once initialised, this always returns an entry, creating a loader when needed.
            LoadableResource entry = this.getOrCreateEntryC(soundId, secondary, -963653861);
            // null means every pool voice is busy and the pool has reached maxVoices.
            AudioVoice voice = this.takeVoice(entry, (byte) -8);
            if(null == voice) {
               return null;
            } else {
               // The owner becomes the attachment. update only retires voices whose attachment is
               // this host.
               voice.setAttachment(owner, 1553033420);
               // The channel code is stored as the priority. update and fadeMatching read it back
               // with getPriority.
               voice.setPriority(channel, '\uff00');
               // Spatial placements start paused, with the position, pan and range set before a
               // sink is chosen.
               if(placement != ColorTable.DIRECT) {
                  voice.setPaused(true, (byte) 27);
                  voice.setGroup(position, 901057575);
                  voice.setPan(pan, 1068228198);
                  voice.setTargetVolume(range, -1550142193);
                  if(placement == ColorTable.LINEAR) {
                     voice.setOutputSink(this.outputSinkA, -40209764);
                  } else if(ColorTable.RADIAL == placement) {
                     voice.setOutputSink(this.outputSinkC, 1788302303);
                  } else if(placement == ColorTable.SPOT) {
                     voice.setOutputSink(this.outputSinkSpot, -400309109);
                  } else if(ColorTable.POSITIONED == placement) {
                     voice.setOutputSink(this.outputSinkB, -1592688443);
                  } else {
                     // A non-DIRECT placement other than the four above is unpaused and gets no
                     // sink.
                     voice.setPaused(false, (byte) 111);
                  }
               }

               voice.setVolume(volumeLevel, 0, 1585052951);
               // loops counts total plays. Example: 3 loops and repeats 2 more times, 1 and 0 play
               // once, and -1 loops with count -1.
               voice.setLooping(loops > 1 || loops < 0, loops > 0?loops - 1:loops, 990748549);
               // The speed level goes to setMasterGain; 255 gives 1.0.
               voice.setMasterGain(speedLevel, 1736177191);
               // The mode is stored as user data. update, startSlot and the stopMusic methods tell
               // music and jingles apart by it.
               voice.setUserData(mode, (byte) -109);
               return voice;
            }
         }
      }
   }

   /**
    * Builds a voice with the same checks and setup as createVoice. Clamping volume before speed
    * makes no difference because the two are independent.
    */
   public AudioVoice createVoiceB(ModeEnum mode, Object owner, int soundId, int loops, int volume, int channel, ColorTable placement, float pan, float range, Vector3 position, int tag, int speed, boolean secondary) {
      if(!this.initialised) {
         return null;
      } else if(null == owner) {
         return null;
      } else {
         volume = Math.max(0, Math.min(volume, 255));
         speed = Math.max(0, Math.min(speed, 255));
         if(ColorTable.DIRECT != placement && !this.isWithinRange(this.listenerPosition, position, range, (byte) 2)) {
            return null;
         } else {
            if(speed <= 0) {
               speed = 255;
            }

            float volumeLevel = volume / 255.0F;
            float speedLevel = speed / 255.0F;
            LoadableResource entry = this.getOrCreateEntryC(soundId, secondary, -963653861);
            AudioVoice voice = this.takeVoice(entry, (byte) 27);
            if(null == voice) {
               return null;
            } else {
               voice.setAttachment(owner, 1112104448);
               voice.setPriority(channel, '\uff00');
               if(placement != ColorTable.DIRECT) {
                  voice.setPaused(true, (byte) 89);
                  voice.setGroup(position, 901057575);
                  voice.setPan(pan, -284574339);
                  voice.setTargetVolume(range, -169958094);
                  if(placement == ColorTable.LINEAR) {
                     voice.setOutputSink(this.outputSinkA, -1196549008);
                  } else if(ColorTable.RADIAL == placement) {
                     voice.setOutputSink(this.outputSinkC, -1581255266);
                  } else if(placement == ColorTable.SPOT) {
                     voice.setOutputSink(this.outputSinkSpot, 332774317);
                  } else if(ColorTable.POSITIONED == placement) {
                     voice.setOutputSink(this.outputSinkB, 340888531);
                  } else {
                     voice.setPaused(false, (byte) 103);
                  }
               }

               voice.setVolume(volumeLevel, 0, 1585052951);
               voice.setLooping(loops > 1 || loops < 0, loops > 0?loops - 1:loops, 1577707888);
               voice.setMasterGain(speedLevel, -1925032838);
               voice.setUserData(mode, (byte) -15);
               return voice;
            }
         }
      }
   }

   /**
    * Builds a voice with the same checks and setup as createVoice.
    */
   public AudioVoice createVoiceC(ModeEnum mode, Object owner, int soundId, int loops, int volume, int channel, ColorTable placement, float pan, float range, Vector3 position, int tag, int speed, boolean secondary) {
      if(!this.initialised) {
         return null;
      } else if(null == owner) {
         return null;
      } else {
         volume = Math.max(0, Math.min(volume, 255));
         speed = Math.max(0, Math.min(speed, 255));
         if(ColorTable.DIRECT != placement && !this.isWithinRange(this.listenerPosition, position, range, (byte) 2)) {
            return null;
         } else {
            if(speed <= 0) {
               speed = 255;
            }

            float volumeLevel = volume / 255.0F;
            float speedLevel = speed / 255.0F;
            LoadableResource entry = this.getOrCreateEntryC(soundId, secondary, -963653861);
            AudioVoice voice = this.takeVoice(entry, (byte) 100);
            if(null == voice) {
               return null;
            } else {
               voice.setAttachment(owner, 294964542);
               voice.setPriority(channel, '\uff00');
               if(placement != ColorTable.DIRECT) {
                  voice.setPaused(true, (byte) 55);
                  voice.setGroup(position, 901057575);
                  voice.setPan(pan, -413385671);
                  voice.setTargetVolume(range, -734706409);
                  if(placement == ColorTable.LINEAR) {
                     voice.setOutputSink(this.outputSinkA, -102296269);
                  } else if(ColorTable.RADIAL == placement) {
                     voice.setOutputSink(this.outputSinkC, -1996080741);
                  } else if(placement == ColorTable.SPOT) {
                     voice.setOutputSink(this.outputSinkSpot, 1320902085);
                  } else if(ColorTable.POSITIONED == placement) {
                     voice.setOutputSink(this.outputSinkB, -1075763953);
                  } else {
                     voice.setPaused(false, (byte) 20);
                  }
               }

               voice.setVolume(volumeLevel, 0, 1585052951);
               voice.setLooping(loops > 1 || loops < 0, loops > 0?loops - 1:loops, 131736162);
               voice.setMasterGain(speedLevel, -634118051);
               voice.setUserData(mode, (byte) -71);
               return voice;
            }
         }
      }
   }

   /**
    * The pool taker used by createVoice. It reuses the first FREE voice, otherwise grows the pool
    * while it is below the cap, and otherwise returns null.
    */
   AudioVoice takeVoice(LoadableResource entry, byte guard) {
      if(!this.initialised) {
         return null;
      } else {
         int count = 0;
         Iterator iterator = this.pendingVoices.iterator();

         while(true) {
            while(true) {
               AudioVoice voice;
               do {
                  if(!iterator.hasNext()) {
                     // Example: cap 2 with a pool of 2 busy voices returns null, so the caller
                     // plays nothing.
                     if(count >= 541101191 * this.maxVoices) {
                        return null;
                     }

                     AudioVoice created = entry.createRequest(-1941310386);
                     this.pendingVoices.add(created);
                     return created;
                  }

                  voice = (AudioVoice)iterator.next();
                  ++count;
               } while(voice.getState(-1807392876) != SlotState.FREE);

               voice.startPlayback(entry, 2147017678);
               return voice;
            }
         }
      }
   }

   // Builds the mixer tree: buses under the master, then channels under their buses.
   void registerRoutes(int guard) {
      // One source object per bus, each given this host. The channel nodes below get null.
      ColourChannelSource effectsSource = new ColourChannelSource(this);
      ColourSource musicSource = new ColourSource(this);
      ColorSource spotSource = new ColorSource(this);
      SpotRenderBinderThree ambienceSource = new SpotRenderBinderThree(this);
      ColorChannelSource speechSource = new ColorChannelSource(this);
      // The effects bus starts at 0.2 of master, so a full-level effect reaches master at 0.2.
      MixerNode.register(RenderMode.EFFECTS_BUS.getCodeWithFlag(-1313958467), RenderMode.MASTER.getCodeWithFlag(-1313958467), 0.2F, effectsSource, -2011291094);
      MixerNode.register(RenderMode.MUSIC_BUS.getCodeWithFlag(-1313958467), RenderMode.MASTER.getCodeWithFlag(-1313958467), 1.0F, musicSource, -2011291094);
      MixerNode.register(RenderMode.SPOT_BUS.getCodeWithFlag(-1313958467), RenderMode.MASTER.getCodeWithFlag(-1313958467), 1.0F, spotSource, -2011291094);
      // The ambience bus starts at 0.8. AMBIENCE_LOOPS then reaches master at 1.0 × 1.0 × 0.8 =
      // 0.8.
      MixerNode.register(RenderMode.AMBIENCE_BUS.getCodeWithFlag(-1313958467), RenderMode.MASTER.getCodeWithFlag(-1313958467), 0.8F, ambienceSource, -2011291094);
      MixerNode.register(RenderMode.SPEECH_BUS.getCodeWithFlag(-1313958467), RenderMode.MASTER.getCodeWithFlag(-1313958467), 1.0F, speechSource, -2011291094);
      // Music, speech and ambience channels each hang under their own bus; the other sound
      // channels share EFFECTS_BUS.
      MixerNode.register(BlendMode.MUSIC.getCodeWithFlag(1662117194), RenderMode.MUSIC_BUS.getCodeWithFlag(-1313958467), 1.0F, null, -2011291094);
      MixerNode.register(BlendMode.SPEECH.getCodeWithFlag(63933854), RenderMode.SPEECH_BUS.getCodeWithFlag(-1313958467), 1.0F, null, -2011291094);
      MixerNode.register(BlendMode.GENERAL_SOUNDS.getCodeWithFlag(2005332078), RenderMode.EFFECTS_BUS.getCodeWithFlag(-1313958467), 1.0F, null, -2011291094);
      MixerNode.register(BlendMode.LOCAL_SOUNDS.getCodeWithFlag(-973661870), RenderMode.EFFECTS_BUS.getCodeWithFlag(-1313958467), 1.0F, null, -2011291094);
      MixerNode.register(BlendMode.AREA_SOUNDS.getCodeWithFlag(-1801420410), RenderMode.EFFECTS_BUS.getCodeWithFlag(-1313958467), 1.0F, null, -2011291094);
      MixerNode.register(BlendMode.INTERFACE_SOUNDS.getCodeWithFlag(1659893292), RenderMode.EFFECTS_BUS.getCodeWithFlag(-1313958467), 1.0F, null, -2011291094);
      MixerNode.register(BlendMode.MISC_SOUNDS.getCodeWithFlag(1753593703), RenderMode.EFFECTS_BUS.getCodeWithFlag(-1313958467), 1.0F, null, -2011291094);
      MixerNode.register(BlendMode.AMBIENCE.getCodeWithFlag(1791503975), RenderMode.AMBIENCE_BUS.getCodeWithFlag(-1313958467), 1.0F, null, -2011291094);
      // AMBIENCE is registered before these two children, which name it as their parent.
      MixerNode.register(BlendMode.AMBIENCE_ONESHOTS.getCodeWithFlag(534582663), BlendMode.AMBIENCE.getCodeWithFlag(1755067044), 1.0F, null, -2011291094);
      MixerNode.register(BlendMode.AMBIENCE_LOOPS.getCodeWithFlag(-636153659), BlendMode.AMBIENCE.getCodeWithFlag(2010692408), 1.0F, null, -2011291094);
      // Runs after registration because getResource must find the MUSIC node. Only the target is
      // set to 0.75, so the current value may reach it over time.
      BrowserLauncher.getResource(BlendMode.MUSIC.getCodeWithFlag(842438976), (byte) 0).setTargetValue(0.75F, -500473214);
   }

   /**
    * Builds the same mixer tree and music target as registerRoutes.
    */
   void registerRoutes3() {
      ColourChannelSource effectsSource = new ColourChannelSource(this);
      ColourSource musicSource = new ColourSource(this);
      ColorSource spotSource = new ColorSource(this);
      SpotRenderBinderThree ambienceSource = new SpotRenderBinderThree(this);
      ColorChannelSource speechSource = new ColorChannelSource(this);
      MixerNode.register(RenderMode.EFFECTS_BUS.getCodeWithFlag(-1313958467), RenderMode.MASTER.getCodeWithFlag(-1313958467), 0.2F, effectsSource, -2011291094);
      MixerNode.register(RenderMode.MUSIC_BUS.getCodeWithFlag(-1313958467), RenderMode.MASTER.getCodeWithFlag(-1313958467), 1.0F, musicSource, -2011291094);
      MixerNode.register(RenderMode.SPOT_BUS.getCodeWithFlag(-1313958467), RenderMode.MASTER.getCodeWithFlag(-1313958467), 1.0F, spotSource, -2011291094);
      MixerNode.register(RenderMode.AMBIENCE_BUS.getCodeWithFlag(-1313958467), RenderMode.MASTER.getCodeWithFlag(-1313958467), 0.8F, ambienceSource, -2011291094);
      MixerNode.register(RenderMode.SPEECH_BUS.getCodeWithFlag(-1313958467), RenderMode.MASTER.getCodeWithFlag(-1313958467), 1.0F, speechSource, -2011291094);
      MixerNode.register(BlendMode.MUSIC.getCodeWithFlag(640447954), RenderMode.MUSIC_BUS.getCodeWithFlag(-1313958467), 1.0F, null, -2011291094);
      MixerNode.register(BlendMode.SPEECH.getCodeWithFlag(-1621659752), RenderMode.SPEECH_BUS.getCodeWithFlag(-1313958467), 1.0F, null, -2011291094);
      MixerNode.register(BlendMode.GENERAL_SOUNDS.getCodeWithFlag(-1062622076), RenderMode.EFFECTS_BUS.getCodeWithFlag(-1313958467), 1.0F, null, -2011291094);
      MixerNode.register(BlendMode.LOCAL_SOUNDS.getCodeWithFlag(1157344479), RenderMode.EFFECTS_BUS.getCodeWithFlag(-1313958467), 1.0F, null, -2011291094);
      MixerNode.register(BlendMode.AREA_SOUNDS.getCodeWithFlag(-375412727), RenderMode.EFFECTS_BUS.getCodeWithFlag(-1313958467), 1.0F, null, -2011291094);
      MixerNode.register(BlendMode.INTERFACE_SOUNDS.getCodeWithFlag(-1986474840), RenderMode.EFFECTS_BUS.getCodeWithFlag(-1313958467), 1.0F, null, -2011291094);
      MixerNode.register(BlendMode.MISC_SOUNDS.getCodeWithFlag(-1678345842), RenderMode.EFFECTS_BUS.getCodeWithFlag(-1313958467), 1.0F, null, -2011291094);
      MixerNode.register(BlendMode.AMBIENCE.getCodeWithFlag(-1759018899), RenderMode.AMBIENCE_BUS.getCodeWithFlag(-1313958467), 1.0F, null, -2011291094);
      MixerNode.register(BlendMode.AMBIENCE_ONESHOTS.getCodeWithFlag(-1377060721), BlendMode.AMBIENCE.getCodeWithFlag(148104327), 1.0F, null, -2011291094);
      MixerNode.register(BlendMode.AMBIENCE_LOOPS.getCodeWithFlag(-589270222), BlendMode.AMBIENCE.getCodeWithFlag(735588601), 1.0F, null, -2011291094);
      BrowserLauncher.getResource(BlendMode.MUSIC.getCodeWithFlag(2146685841), (byte) 0).setTargetValue(0.75F, 1641666133);
   }

   // Multiplies the levels of the node and all of its parents.
   float getVolumeProduct(int nodeId, byte guard) {
      // An unknown node id makes the loop body never run, so the product is 1.0.
      Tween node = BrowserLauncher.getResource(nodeId, (byte) 0);
      float product = 1.0F;

      while(node != null) {
         // Uses current values, not targets. Example: MUSIC at 0.75, MUSIC_BUS at 1.0 and master
         // at 0.5 give 0.375.
         product *= node.getCurrentValueAt((byte) 27);
         node = node.getParent((byte) 92);
      }

      return product;
   }

   /**
    * Computes the same product of current levels up the parent chain as getVolumeProduct.
    */
   float getVolumeProductB(int nodeId) {
      Tween node = BrowserLauncher.getResource(nodeId, (byte) 0);
      float product = 1.0F;

      while(node != null) {
         product *= node.getCurrentValueAt((byte) 119);
         node = node.getParent((byte) 122);
      }

      return product;
   }

   /**
    * Computes the same product of current levels up the parent chain; an unknown id gives 1.0.
    */
   float getVolumeProductC(int nodeId) {
      Tween node = BrowserLauncher.getResource(nodeId, (byte) 0);
      float product = 1.0F;

      while(node != null) {
         product *= node.getCurrentValueAt((byte) 74);
         node = node.getParent((byte) 96);
      }

      return product;
   }

   float getVolumeProductD(int nodeId) {
      Tween node = BrowserLauncher.getResource(nodeId, (byte) 0);
      float product = 1.0F;

      while(node != null) {
         product *= node.getCurrentValueAt((byte) 58);
         node = node.getParent((byte) 99);
      }

      return product;
   }

   float getVolumeProductE(int nodeId) {
      Tween node = BrowserLauncher.getResource(nodeId, (byte) 0);
      float product = 1.0F;

      while(node != null) {
         product *= node.getCurrentValueAt((byte) 43);
         node = node.getParent((byte) 76);
      }

      return product;
   }

   /**
    * Registers a new mixer node at a level given in fixed point. It does nothing if the node
    * already exists. A MASTER parent is registered as -1, but only when guard is -1; an unknown
    * parent throws IllegalStateException unless guard is -1, in which case nothing happens.
    */
   public void setTween(int nodeId, int parentId, int value, byte guard) {
      int masterId = RenderMode.MASTER.getCodeWithFlag(-1313958467);
      // An existing node is left unchanged, whatever value is passed.
      if(BrowserLauncher.getResource(nodeId, (byte) 0) == null) {
         // The parent must be MASTER or an already registered node.
         if(masterId == parentId || BrowserLauncher.getResource(parentId, (byte) 0) != null) {
            // value is fixed point with 16 fractional bits
            float level = value * 1.5258789E-5F;
            int node = nodeId;
            int parent;
            if(masterId == parentId) {
               // With a MASTER parent, any guard other than -1 returns before registering.
               if(guard != -1) {
                  return;
               }

               // -1 is the parent value used for nodes directly under MASTER.
               parent = -1;
            } else {
               parent = parentId;
            }

            MixerNode.register(node, parent, level, null, -2011291094);
            return;
         }

         // An unregistered, non-MASTER parent throws here unless guard is -1.
         if(guard != -1) {
            throw new IllegalStateException();
         }
      }

   }

   /**
    * Registers a node only if it is missing and its parent is MASTER or already known; otherwise
    * it does nothing. Example: value 49152 gives a level of 0.75, and 65536 gives 1.0.
    */
   public void setTweenIfMissing(int nodeId, int parentId, int value) {
      int masterId = RenderMode.MASTER.getCodeWithFlag(-1313958467);
      if(BrowserLauncher.getResource(nodeId, (byte) 0) == null && (masterId == parentId || BrowserLauncher.getResource(parentId, (byte) 0) != null)) {
         float level = value * 1.5258789E-5F;
         // A MASTER parent is passed as -1.
         MixerNode.register(nodeId, masterId == parentId?-1:parentId, level, null, -2011291094);
      }

   }

   /**
    * Registers a missing node under MASTER (passed as -1) or under a known parent, like
    * setTweenIfMissing.
    */
   public void setTweenIfMissingB(int nodeId, int parentId, int value) {
      int masterId = RenderMode.MASTER.getCodeWithFlag(-1313958467);
      if(BrowserLauncher.getResource(nodeId, (byte) 0) == null && (masterId == parentId || BrowserLauncher.getResource(parentId, (byte) 0) != null)) {
         float level = value * 1.5258789E-5F;
         MixerNode.register(nodeId, masterId == parentId?-1:parentId, level, null, -2011291094);
      }

   }

   /**
    * Registers a missing node under MASTER (passed as -1) or under a known parent, like
    * setTweenIfMissing.
    */
   public void setTweenIfMissingAlt(int nodeId, int parentId, int value) {
      int masterId = RenderMode.MASTER.getCodeWithFlag(-1313958467);
      if(BrowserLauncher.getResource(nodeId, (byte) 0) == null && (masterId == parentId || BrowserLauncher.getResource(parentId, (byte) 0) != null)) {
         float level = value * 1.5258789E-5F;
         MixerNode.register(nodeId, masterId == parentId?-1:parentId, level, null, -2011291094);
      }

   }

   /**
    * Registers a missing node under MASTER (passed as -1) or under a known parent, like
    * setTweenIfMissing.
    */
   public void setTweenIfMissingC(int nodeId, int parentId, int value) {
      int masterId = RenderMode.MASTER.getCodeWithFlag(-1313958467);
      if(BrowserLauncher.getResource(nodeId, (byte) 0) == null && (masterId == parentId || BrowserLauncher.getResource(parentId, (byte) 0) != null)) {
         float level = value * 1.5258789E-5F;
         MixerNode.register(nodeId, masterId == parentId?-1:parentId, level, null, -2011291094);
      }

   }

   /**
    * Retargets an existing node's level and ignores unknown ids. Example: value 32768 gives 0.5.
    */
   public void setTweenValue(int nodeId, int value, int guard) {
      Tween node = BrowserLauncher.getResource(nodeId, (byte) 0);
      if(node != null) {
         float level = value * 1.5258789E-5F;
         node.setTargetValue(level, 2089314996);
      }

   }

   /**
    * Prepares a music voice without starting it, so startSlot can later take it over when it is
    * READY. An id equal to the current slot does nothing. Any previous prepared voice is stopped
    * and registered so update can retire it.
    */
   public void setCurrent(int soundId, int volume, byte guard) {
      if(soundId != 1322876841 * this.currentSlot) {
         if(this.currentVoice != null) {
            // fadeOutOrStop with 0 stops the old voice at once. It then joins voices so update can
            // finish it.
            this.currentVoice.fadeOutOrStop(0, (byte) 9);
            this.registerVoice(this.currentVoice, (byte) 126);
            this.currentVoice = null;
         }

         // A secondary voice with loops 0 (plays once), full speed and DIRECT placement, so there
         // is no range test.
         AudioVoice voice = this.createVoice(ModeEnum.MUSIC, this, soundId, 0, volume, BlendMode.MUSIC.getCodeWithFlag(-1980273027), ColorTable.DIRECT, 0.0F, 0.0F, null, 0, 255, true, -544904526);
         if(voice != null) {
            voice.maybeFadeOut((byte) 8);
            this.currentVoice = voice;
         }

         // Cleared even when createVoice returned null, so update will report any later voice once
         // it is READY.
         this.outgoingSent = false;
      }

   }

   /**
    * Prepares a music voice for startSlot by the same steps as setCurrent.
    */
   public void setCurrentB(int soundId, int volume) {
      if(soundId != 1322876841 * this.currentSlot) {
         if(this.currentVoice != null) {
            this.currentVoice.fadeOutOrStop(0, (byte) -86);
            this.registerVoice(this.currentVoice, (byte) 124);
            this.currentVoice = null;
         }

         AudioVoice voice = this.createVoice(ModeEnum.MUSIC, this, soundId, 0, volume, BlendMode.MUSIC.getCodeWithFlag(-1990219962), ColorTable.DIRECT, 0.0F, 0.0F, null, 0, 255, true, -907398413);
         if(voice != null) {
            voice.maybeFadeOut((byte) 8);
            this.currentVoice = voice;
         }

         this.outgoingSent = false;
      }

   }

   /**
    * Prepares a music voice for startSlot by the same steps as setCurrent.
    */
   public void setCurrentC(int soundId, int volume) {
      if(soundId != 1322876841 * this.currentSlot) {
         if(this.currentVoice != null) {
            this.currentVoice.fadeOutOrStop(0, (byte) -26);
            this.registerVoice(this.currentVoice, (byte) 116);
            this.currentVoice = null;
         }

         AudioVoice voice = this.createVoice(ModeEnum.MUSIC, this, soundId, 0, volume, BlendMode.MUSIC.getCodeWithFlag(1633733129), ColorTable.DIRECT, 0.0F, 0.0F, null, 0, 255, true, -2037191617);
         if(voice != null) {
            voice.maybeFadeOut((byte) 8);
            this.currentVoice = voice;
         }

         this.outgoingSent = false;
      }

   }

   /**
    * Prepares a music voice for startSlot by the same steps as setCurrent.
    */
   public void setCurrentD(int soundId, int volume) {
      if(soundId != 1322876841 * this.currentSlot) {
         if(this.currentVoice != null) {
            this.currentVoice.fadeOutOrStop(0, (byte) -71);
            this.registerVoice(this.currentVoice, (byte) 76);
            this.currentVoice = null;
         }

         AudioVoice voice = this.createVoice(ModeEnum.MUSIC, this, soundId, 0, volume, BlendMode.MUSIC.getCodeWithFlag(-728199875), ColorTable.DIRECT, 0.0F, 0.0F, null, 0, 255, true, -1016177742);
         if(voice != null) {
            voice.maybeFadeOut((byte) 8);
            this.currentVoice = voice;
         }

         this.outgoingSent = false;
      }

   }

   /**
    * Reads back the track id that startSlot stored, or -1 when no track is active.
    */
   public int getCurrentSlot(int guard) {
      return this.currentSlot * 1322876841;
   }

   public int getCurrentSlotB() {
      return this.currentSlot * 1322876841;
   }

   /**
    * Stores the id with its write multiplier; getSpot reads it back with the matching constant.
    */
   public void setSpot(int soundId) {
      this.spotValue = soundId * 785895427;
   }

   public void setSpotB(int soundId, int guard) {
      this.spotValue = soundId * 785895427;
   }

   public void setSpotC(int soundId) {
      this.spotValue = soundId * 785895427;
   }

   /**
    * Reads back the sound id that setSpot stored.
    */
   public int getSpot(int guard) {
      return this.spotValue * -1036166485;
   }

   public int getSpotB() {
      return this.spotValue * -1036166485;
   }

   public int getSpotC() {
      return this.spotValue * -1036166485;
   }

   /**
    * Switches the playing music track. Old music fades out over 2000, and the new track either
    * takes over a READY prepared voice or gets a new secondary voice, fading in over 2000 when old
    * music was fading. While a jingle plays, the new voice is held back instead of started. The
    * slot is recorded and MUSIC_PLAYING is sent only if a voice was obtained.
    */
   public void startSlot(int soundId, int volume, boolean positioned, int tag, int x, int z, int pan, int range, int guard) {
      if(this.initialised) {
         // Asking for the track that is already current does nothing.
         if(1322876841 * this.currentSlot != soundId) {
            boolean fadingOld = false;
            // Old music is faded only when a track is active, so the first track after init starts
            // at full volume at once.
            if(this.currentSlot * 1322876841 >= 0) {
               Iterator iterator = this.voices.iterator();

               while(iterator.hasNext()) {
                  AudioVoice playing = (AudioVoice)iterator.next();
                  if(playing.getUserData(-1974533068) == ModeEnum.MUSIC) {
                     // Fades every music voice in voices, not only the current track's voice.
                     playing.fadeOutOrStop(2000, (byte) -44);
                     fadingOld = true;
                  }
               }
            }

            // Cleared before the new voice is made. If creation fails, the host is left with no
            // active track.
            this.lastStarted = null;
            this.currentSlot = -363697305;
            AudioVoice voice = null;
            // Takes over the prepared voice only if it is READY and has the same sound id. A voice
            // still loading is left as currentVoice.
            if(this.currentVoice != null && this.currentVoice.getSource(645744745) != null && this.currentVoice.getSource(645744745).getKey((byte) 110) == soundId && this.currentVoice.getState(-2083696084) == SlotState.READY) {
               voice = this.currentVoice;
               this.currentVoice = null;
               // outgoingSent is cleared so a later prepared voice is reported again.
               this.outgoingSent = false;
            }

            if(voice == null) {
               if(positioned) {
                  float panLevel = pan;
                  float rangeLevel = range;
                  Vector3 position = new Vector3(x, 0.0F, z);
                  // Starts at volume 0 when old music is fading, so the setVolume below can fade
                  // it up. The spot id plays on SPOT_BUS instead of the MUSIC channel.
                  voice = this.createVoice(ModeEnum.MUSIC, this, soundId, 0, fadingOld?0:volume, -1036166485 * this.spotValue == soundId?RenderMode.SPOT_BUS.getCodeWithFlag(-1313958467):BlendMode.MUSIC.getCodeWithFlag(-708546270), ColorTable.POSITIONED, panLevel, rangeLevel, position, tag, 255, true, -665843574);
               } else {
                  // Non-positioned music uses DIRECT placement, so there is no range test and no
                  // sink.
                  voice = this.createVoice(ModeEnum.MUSIC, this, soundId, 0, fadingOld?0:volume, soundId == -1036166485 * this.spotValue?RenderMode.SPOT_BUS.getCodeWithFlag(-1313958467):BlendMode.MUSIC.getCodeWithFlag(-813851614), ColorTable.DIRECT, 0.0F, 0.0F, null, 0, 255, true, -1157137344);
               }
            }

            if(voice != null) {
               // With no jingle playing, the voice starts now.
               if(!this.stopRequested) {
                  if(fadingOld) {
                     // Example: volume 200 fades the new voice from 0 to about 0.784 over 2000.
                     float level = volume / 255.0F;
                     voice.setVolume(level, 2000, 1585052951);
                  }

                  voice.requestFade((byte) -25);
               } else if(voice.getState(-1636392499).id * -97518915 < SlotState.READY.id * -97518915) {
                  voice.maybeFadeOut((byte) 8);
               }

               // Registered whether it started or was held back. The resume step in update can
               // later start a held-back voice with requestFade.
               this.registerVoice(voice, (byte) 52);
               this.lastStarted = voice;
               this.currentSlot = soundId * 363697305;
               // MUSIC_PLAYING is sent only when the connection has a cipher.
               if(client.connection.cipher != null) {
                  OutgoingPacket packet = PoolUtils.createBufferFor(StatKind.MUSIC_PLAYING, client.connection.cipher, 2042697197);
                  packet.buffer.writeInt(1322876841 * this.currentSlot, (byte) 71);
                  client.connection.queueOutgoingB(packet, 1885601495);
               }
            }

         }
      }
   }

   /**
    * Switches the music track by the same steps as startSlot.
    */
   public void startSlotB(int soundId, int volume, boolean positioned, int tag, int x, int z, int pan, int range) {
      if(this.initialised) {
         if(1322876841 * this.currentSlot != soundId) {
            boolean fadingOld = false;
            if(this.currentSlot * 1322876841 >= 0) {
               Iterator iterator = this.voices.iterator();

               while(iterator.hasNext()) {
                  AudioVoice playing = (AudioVoice)iterator.next();
                  if(playing.getUserData(-892837560) == ModeEnum.MUSIC) {
                     playing.fadeOutOrStop(2000, (byte) -76);
                     fadingOld = true;
                  }
               }
            }

            this.lastStarted = null;
            this.currentSlot = -363697305;
            AudioVoice voice = null;
            if(this.currentVoice != null && this.currentVoice.getSource(645744745) != null && this.currentVoice.getSource(645744745).getKey((byte) 78) == soundId && this.currentVoice.getState(-1934391227) == SlotState.READY) {
               voice = this.currentVoice;
               this.currentVoice = null;
               this.outgoingSent = false;
            }

            if(voice == null) {
               if(positioned) {
                  float panLevel = pan;
                  float rangeLevel = range;
                  Vector3 position = new Vector3(x, 0.0F, z);
                  voice = this.createVoice(ModeEnum.MUSIC, this, soundId, 0, fadingOld?0:volume, -1036166485 * this.spotValue == soundId?RenderMode.SPOT_BUS.getCodeWithFlag(-1313958467):BlendMode.MUSIC.getCodeWithFlag(1705643149), ColorTable.POSITIONED, panLevel, rangeLevel, position, tag, 255, true, -635759193);
               } else {
                  voice = this.createVoice(ModeEnum.MUSIC, this, soundId, 0, fadingOld?0:volume, soundId == -1036166485 * this.spotValue?RenderMode.SPOT_BUS.getCodeWithFlag(-1313958467):BlendMode.MUSIC.getCodeWithFlag(834208969), ColorTable.DIRECT, 0.0F, 0.0F, null, 0, 255, true, -838716378);
               }
            }

            if(voice != null) {
               if(!this.stopRequested) {
                  if(fadingOld) {
                     float level = volume / 255.0F;
                     voice.setVolume(level, 2000, 1585052951);
                  }

                  voice.requestFade((byte) -97);
               } else if(voice.getState(-2072739679).id * -97518915 < SlotState.READY.id * -97518915) {
                  voice.maybeFadeOut((byte) 8);
               }

               this.registerVoice(voice, (byte) 118);
               this.lastStarted = voice;
               this.currentSlot = soundId * 363697305;
               if(client.connection.cipher != null) {
                  OutgoingPacket packet = PoolUtils.createBufferFor(StatKind.MUSIC_PLAYING, client.connection.cipher, 2042697197);
                  packet.buffer.writeInt(1322876841 * this.currentSlot, (byte) 6);
                  client.connection.queueOutgoingB(packet, 2081240801);
               }
            }

         }
      }
   }

   /**
    * Switches the music track by the same steps as startSlot.
    */
   public void startSlotC(int soundId, int volume, boolean positioned, int tag, int x, int z, int pan, int range) {
      if(this.initialised) {
         if(1322876841 * this.currentSlot != soundId) {
            boolean fadingOld = false;
            if(this.currentSlot * 1322876841 >= 0) {
               Iterator iterator = this.voices.iterator();

               while(iterator.hasNext()) {
                  AudioVoice playing = (AudioVoice)iterator.next();
                  if(playing.getUserData(-559415055) == ModeEnum.MUSIC) {
                     playing.fadeOutOrStop(2000, (byte) -128);
                     fadingOld = true;
                  }
               }
            }

            this.lastStarted = null;
            this.currentSlot = -363697305;
            AudioVoice voice = null;
            if(this.currentVoice != null && this.currentVoice.getSource(645744745) != null && this.currentVoice.getSource(645744745).getKey((byte) 127) == soundId && this.currentVoice.getState(-1793765292) == SlotState.READY) {
               voice = this.currentVoice;
               this.currentVoice = null;
               this.outgoingSent = false;
            }

            if(voice == null) {
               if(positioned) {
                  float panLevel = pan;
                  float rangeLevel = range;
                  Vector3 position = new Vector3(x, 0.0F, z);
                  voice = this.createVoice(ModeEnum.MUSIC, this, soundId, 0, fadingOld?0:volume, -1036166485 * this.spotValue == soundId?RenderMode.SPOT_BUS.getCodeWithFlag(-1313958467):BlendMode.MUSIC.getCodeWithFlag(184859384), ColorTable.POSITIONED, panLevel, rangeLevel, position, tag, 255, true, -1354552520);
               } else {
                  voice = this.createVoice(ModeEnum.MUSIC, this, soundId, 0, fadingOld?0:volume, soundId == -1036166485 * this.spotValue?RenderMode.SPOT_BUS.getCodeWithFlag(-1313958467):BlendMode.MUSIC.getCodeWithFlag(-2128113469), ColorTable.DIRECT, 0.0F, 0.0F, null, 0, 255, true, -436660854);
               }
            }

            if(voice != null) {
               if(!this.stopRequested) {
                  if(fadingOld) {
                     float level = volume / 255.0F;
                     voice.setVolume(level, 2000, 1585052951);
                  }

                  voice.requestFade((byte) -21);
               } else if(voice.getState(-1851856267).id * -97518915 < SlotState.READY.id * -97518915) {
                  voice.maybeFadeOut((byte) 8);
               }

               this.registerVoice(voice, (byte) 122);
               this.lastStarted = voice;
               this.currentSlot = soundId * 363697305;
               if(client.connection.cipher != null) {
                  OutgoingPacket packet = PoolUtils.createBufferFor(StatKind.MUSIC_PLAYING, client.connection.cipher, 2042697197);
                  packet.buffer.writeInt(1322876841 * this.currentSlot, (byte) 51);
                  client.connection.queueOutgoingB(packet, 2060155434);
               }
            }

         }
      }
   }

   /**
    * Sends MUSIC_STOPPED with the sound id when the connection has a cipher, and does nothing
    * otherwise.
    */
   void sendStopSound(int soundId, int guard) {
      if(client.connection.cipher != null) {
         OutgoingPacket packet = PoolUtils.createBufferFor(StatKind.MUSIC_STOPPED, client.connection.cipher, 2042697197);
         packet.buffer.writeInt(soundId, (byte)115);
         client.connection.queueOutgoingB(packet, 2141125614);
      }

   }

   /**
    * Fades music voices in voices over 500 and sends MUSIC_STOPPED once, for the current slot,
    * then clears the slot and lastStarted.
    */
   public void stopMusic() {
      Iterator iterator = this.voices.iterator();

      while(iterator.hasNext()) {
         AudioVoice voice = (AudioVoice)iterator.next();
         if(voice.getUserData(362305139) != ModeEnum.MUSIC) {
            continue;
         }

         voice.fadeOutOrStop(500, (byte) 2);
         // The loop stops at the first music voice playing the current slot, so music voices later
         // in the list are not faded.
         if(voice.getSource(645744745).getKey((byte) 17) == 1322876841 * this.currentSlot) {
            this.sendStopSound(1322876841 * this.currentSlot, -197103621);
            break;
         }
      }

      // The slot is cleared even when no voice matched, and in that case no MUSIC_STOPPED is sent.
      this.lastStarted = null;
      this.currentSlot = -363697305;
   }

   /**
    * Fades music voices until the current slot's voice, sends MUSIC_STOPPED for it, and clears the
    * slot, as stopMusic does.
    */
   public void stopMusicB(int guard) {
      Iterator iterator = this.voices.iterator();

      while(iterator.hasNext()) {
         AudioVoice voice = (AudioVoice)iterator.next();
         if(voice.getUserData(-792090334) != ModeEnum.MUSIC) {
            continue;
         }

         voice.fadeOutOrStop(500, (byte) -47);
         if(voice.getSource(645744745).getKey((byte) 1) == 1322876841 * this.currentSlot) {
            this.sendStopSound(1322876841 * this.currentSlot, -197103621);
            break;
         }
      }

      this.lastStarted = null;
      this.currentSlot = -363697305;
   }

   /**
    * Fades music voices until the current slot's voice, sends MUSIC_STOPPED for it, and clears the
    * slot, as stopMusic does.
    */
   public void stopMusicC() {
      Iterator iterator = this.voices.iterator();

      while(iterator.hasNext()) {
         AudioVoice voice = (AudioVoice)iterator.next();
         if(voice.getUserData(-1385711489) != ModeEnum.MUSIC) {
            continue;
         }

         voice.fadeOutOrStop(500, (byte) -15);
         if(voice.getSource(645744745).getKey((byte) 84) == 1322876841 * this.currentSlot) {
            this.sendStopSound(1322876841 * this.currentSlot, -197103621);
            break;
         }
      }

      this.lastStarted = null;
      this.currentSlot = -363697305;
   }

   /**
    * Plays a one-shot jingle over the music. It needs an initialised host, no jingle already
    * playing, non-zero volume and an id other than -1. The last started track fades out over 150,
    * and stopRequested and pendingSlot are set only when a voice was created.
    */
   public void playJingle(int soundId, int volume, byte guard) {
      if(this.initialised && !this.stopRequested && volume != 0 && soundId != -1) {
         if(!this.stopRequested && this.lastStarted != null) {
            this.lastStarted.fadeOutOrStop(150, (byte) -47);
         }

         // Jingles use the secondary archive and the MUSIC channel. Their JINGLE mode keeps them
         // out of group cleanup in update.
         AudioVoice voice = this.createVoice(ModeEnum.JINGLE, this, soundId, 0, volume, BlendMode.MUSIC.getCodeWithFlag(109518962), ColorTable.DIRECT, 0.0F, 0.0F, null, 0, 255, true, -593086141);
         if(voice != null) {
            voice.requestFade((byte) -29);
            this.registerVoice(voice, (byte) 98);
            this.stopRequested = true;
            // update matches a finished voice against this id to end the jingle and resume music.
            this.pendingSlot = soundId * 981630871;
         }
      }

   }

   /**
    * Passes straight to SoundDevice.reset.
    */
   public void resetDevice(int guard) {
      SoundDevice.reset(-1281656393);
   }

   /**
    * Starts a non-positioned track at the given volume through startSlot.
    */
   public void startEntry(int soundId, int volume) {
      this.startSlot(soundId, volume, false, 0, 0, 0, 0, 0, 1553873349);
   }

   /**
    * Starts a non-positioned track through startSlot.
    */
   public void startEntryDefault(int soundId, int volume, byte guard) {
      this.startSlot(soundId, volume, false, 0, 0, 0, 0, 0, -239257356);
   }

   /**
    * Starts a track at full volume (255).
    */
   public void startEntryDefault2(int soundId, int guard) {
      this.startEntryDefault(soundId, 255, (byte) -115);
   }

   /**
    * Starts a track at full volume (255) through startEntryDefault.
    */
   public void startEntryDefaultB(int soundId) {
      this.startEntryDefault(soundId, 255, (byte) -3);
   }

   /**
    * Starts a track at full volume (255) through startEntryDefault.
    */
   public void startEntryDefaultC(int soundId) {
      this.startEntryDefault(soundId, 255, (byte) -44);
   }

   /**
    * Calls maybeFadeOut on each voice in the group and ignores unknown group ids.
    */
   public void maybeFadeGroup(int groupId, byte guard) {
      ItemList group = (ItemList)this.groupsById.get(groupId);
      if(group != null) {
         List members = group.getItemsAlt(1548352139);
         Iterator iterator = members.iterator();

         while(iterator.hasNext()) {
            AudioVoice voice = (AudioVoice)iterator.next();
            voice.maybeFadeOut((byte) 8);
         }

      }
   }

   /**
    * Calls maybeFadeOut on each member of the group; it does not remove the group or its voices.
    */
   public void finishGroup(int groupId) {
      ItemList group = (ItemList)this.groupsById.get(groupId);
      if(group != null) {
         List members = group.getItemsAlt(1548352139);
         Iterator iterator = members.iterator();

         while(iterator.hasNext()) {
            AudioVoice voice = (AudioVoice)iterator.next();
            voice.maybeFadeOut((byte) 8);
         }

      }
   }

   /**
    * Calls maybeFadeOut on each member of the group; an unknown id does nothing.
    */
   public void finishGroupB(int groupId) {
      ItemList group = (ItemList)this.groupsById.get(groupId);
      if(group != null) {
         List members = group.getItemsAlt(1548352139);
         Iterator iterator = members.iterator();

         while(iterator.hasNext()) {
            AudioVoice voice = (AudioVoice)iterator.next();
            voice.maybeFadeOut((byte) 8);
         }

      }
   }

   /**
    * Adds a voice to the group with this id, creating the group on first use. A null voice does
    * nothing.
    */
   public void addToGroup(AudioVoice voice, int groupId, int guard) {
      if(voice != null) {
         ItemList group = (ItemList)this.groupsById.get(groupId);
         if(group == null) {
            group = new ItemList(this);
            this.groupsById.put(groupId, group);
         }

         // A voice already in the group is not added again.
         if(!group.containsItemIndexed(voice, -1196152050)) {
            group.addItem(voice, (byte) 116);
         }
      }

   }

   /**
    * Adds a voice to a group, creating it on first use and skipping duplicates, as addToGroup
    * does.
    */
   public void addToGroupB(AudioVoice voice, int groupId) {
      if(voice != null) {
         ItemList group = (ItemList)this.groupsById.get(groupId);
         if(group == null) {
            group = new ItemList(this);
            this.groupsById.put(groupId, group);
         }

         if(!group.containsItemIndexed(voice, -43951875)) {
            group.addItem(voice, (byte) 83);
         }
      }

   }

   /**
    * Adds a voice to a group, creating it on first use and skipping duplicates, as addToGroup
    * does.
    */
   public void addToGroupC(AudioVoice voice, int groupId) {
      if(voice != null) {
         ItemList group = (ItemList)this.groupsById.get(groupId);
         if(group == null) {
            group = new ItemList(this);
            this.groupsById.put(groupId, group);
         }

         if(!group.containsItemIndexed(voice, 295080876)) {
            group.addItem(voice, (byte) 117);
         }
      }

   }

   /**
    * Calls requestFade on each member of the group; an unknown id does nothing.
    */
   public void requestFadeGroupB(int groupId) {
      ItemList group = (ItemList)this.groupsById.get(groupId);
      if(group != null) {
         List members = group.getItemsAlt(1548352139);
         Iterator iterator = members.iterator();

         while(iterator.hasNext()) {
            AudioVoice voice = (AudioVoice)iterator.next();
            voice.requestFade((byte) -51);
         }

      }
   }

   /**
    * Calls requestFade on each member of the group; an unknown id does nothing.
    */
   public void requestFadeGroupC(int groupId) {
      ItemList group = (ItemList)this.groupsById.get(groupId);
      if(group != null) {
         List members = group.getItemsAlt(1548352139);
         Iterator iterator = members.iterator();

         while(iterator.hasNext()) {
            AudioVoice voice = (AudioVoice)iterator.next();
            voice.requestFade((byte) -38);
         }

      }
   }

   /**
    * Fades out or stops each member of the group over 50.
    */
   public void fadeGroup(int groupId, byte guard) {
      ItemList group = (ItemList)this.groupsById.get(groupId);
      if(group != null) {
         List members = group.getItemsAlt(1548352139);
         Iterator iterator = members.iterator();

         while(iterator.hasNext()) {
            AudioVoice voice = (AudioVoice)iterator.next();
            voice.fadeOutOrStop(50, (byte) 4);
         }

      }
   }

   /**
    * Calls requestFade on each member of the group.
    */
   public void fadeGroupB(int groupId) {
      ItemList group = (ItemList)this.groupsById.get(groupId);
      if(group != null) {
         List members = group.getItemsAlt(1548352139);
         Iterator iterator = members.iterator();

         while(iterator.hasNext()) {
            AudioVoice voice = (AudioVoice)iterator.next();
            voice.requestFade((byte) -23);
         }

      }
   }

   /**
    * Calls requestFade on each member of the group.
    */
   public void fadeGroupC(int groupId) {
      ItemList group = (ItemList)this.groupsById.get(groupId);
      if(group != null) {
         List members = group.getItemsAlt(1548352139);
         Iterator iterator = members.iterator();

         while(iterator.hasNext()) {
            AudioVoice voice = (AudioVoice)iterator.next();
            voice.requestFade((byte) -67);
         }

      }
   }

   /**
    * Fades out or stops each member of the group over 50, like fadeGroup.
    */
   public void fadeGroupD(int groupId) {
      ItemList group = (ItemList)this.groupsById.get(groupId);
      if(group != null) {
         List members = group.getItemsAlt(1548352139);
         Iterator iterator = members.iterator();

         while(iterator.hasNext()) {
            AudioVoice voice = (AudioVoice)iterator.next();
            voice.fadeOutOrStop(50, (byte) -123);
         }

      }
   }

   /**
    * Calls requestFade on each member of the group; the voices stay in the group.
    */
   public void stopGroup(int groupId, int guard) {
      ItemList group = (ItemList)this.groupsById.get(groupId);
      if(group != null) {
         List members = group.getItemsAlt(1548352139);
         Iterator iterator = members.iterator();

         while(iterator.hasNext()) {
            AudioVoice voice = (AudioVoice)iterator.next();
            voice.requestFade((byte) 5);
         }

      }
   }

   /**
    * Fades out over 50 each registered voice for which PacketWriter.isLinkedNode reports its
    * channel linked to the category. Voices only in the pool are not checked.
    */
   public void fadeMatching(int category) {
      Iterator iterator = this.voices.iterator();

      while(iterator.hasNext()) {
         AudioVoice voice = (AudioVoice)iterator.next();
         int channel = voice.getPriority((byte) 9);
         boolean matches = PacketWriter.isLinkedNode(channel, category, 785116039);
         if(matches) {
            voice.fadeOutOrStop(50, (byte) -125);
         }
      }

   }

   /**
    * Fades matching registered voices over 50, as fadeMatching does.
    */
   public void fadeMatchingC(int category) {
      Iterator iterator = this.voices.iterator();

      while(iterator.hasNext()) {
         AudioVoice voice = (AudioVoice)iterator.next();
         int channel = voice.getPriority((byte) 9);
         boolean matches = PacketWriter.isLinkedNode(channel, category, 451695043);
         if(matches) {
            voice.fadeOutOrStop(50, (byte) 4);
         }
      }

   }

   /**
    * Fades matching registered voices over 50, as fadeMatching does.
    */
   public void fadeMatchingB(int category, int guard) {
      Iterator iterator = this.voices.iterator();

      while(iterator.hasNext()) {
         AudioVoice voice = (AudioVoice)iterator.next();
         int channel = voice.getPriority((byte) 9);
         boolean matches = PacketWriter.isLinkedNode(channel, category, 1680644642);
         if(matches) {
            voice.fadeOutOrStop(50, (byte) -57);
         }
      }

   }

   /**
    * Attaches the voice to this host and adds it to voices, so update can retire it. Adding the
    * same voice twice puts it in the list twice.
    */
   public void addVoice(AudioVoice voice) {
      voice.setAttachment(this, 911716850);
      this.voices.add(voice);
   }

   public void addVoiceAlt(AudioVoice voice) {
      voice.setAttachment(this, 984013474);
      this.voices.add(voice);
   }

   /**
    * The registration step used by playVoice, setCurrent, startSlot and playJingle.
    */
   public void registerVoice(AudioVoice voice, byte guard) {
      voice.setAttachment(this, 533275781);
      this.voices.add(voice);
   }

   public void addVoiceB(AudioVoice voice) {
      voice.setAttachment(this, 86447004);
      this.voices.add(voice);
   }

   public void addVoiceC(AudioVoice voice) {
      voice.setAttachment(this, 521247084);
      this.voices.add(voice);
   }

   public void addVoiceD(AudioVoice voice) {
      voice.setAttachment(this, 729510155);
      this.voices.add(voice);
   }

   /**
    * Strict test: the distance must be below range. Example: listener at the origin and position
    * (3, 0, 4) is distance 5, so range 5 gives false and range 6 gives true.
    */
   boolean isWithinRange(Vector3 listener, Vector3 position, float range, byte guard) {
      Vector3 offset = Vector3.subtract(position, listener);
      return offset.length() >= range?false:true;
   }

   /**
    * Returns true only when the distance from listener to position is strictly below range.
    */
   boolean isWithinRangeB(Vector3 listener, Vector3 position, float range) {
      Vector3 offset = Vector3.subtract(position, listener);
      return offset.length() >= range?false:true;
   }

   /**
    * Returns true only when the distance from listener to position is strictly below range.
    */
   boolean isWithinRangeC(Vector3 listener, Vector3 position, float range) {
      Vector3 offset = Vector3.subtract(position, listener);
      return offset.length() >= range?false:true;
   }

   /**
    * Null until an update pass finds the local player's transform.
    */
   Vector3 getListenerPosition() {
      return this.listenerPosition;
   }

   Vector3 getListenerPosition(int guard) {
      return this.listenerPosition;
   }

   Vector3 getListenerPositionC() {
      return this.listenerPosition;
   }

   /**
    * Sends MUSIC_STOPPED with the given id when the connection has a cipher, like sendStopSound.
    */
   void sendSoundA(int soundId) {
      if(client.connection.cipher != null) {
         OutgoingPacket packet = PoolUtils.createBufferFor(StatKind.MUSIC_STOPPED, client.connection.cipher, 2042697197);
         packet.buffer.writeInt(soundId, (byte)43);
         client.connection.queueOutgoingB(packet, 2116788848);
      }

   }

   void sendSoundB(int soundId) {
      if(client.connection.cipher != null) {
         OutgoingPacket packet = PoolUtils.createBufferFor(StatKind.MUSIC_STOPPED, client.connection.cipher, 2042697197);
         packet.buffer.writeInt(soundId, (byte)112);
         client.connection.queueOutgoingB(packet, 1804586457);
      }

   }

   /**
    * Calls stopEntry for each id when the host is initialised and the array is not null.
    */
   void stopEntriesB(int[] ids) {
      if(this.initialised && ids != null) {
         int[] list = ids;
         int count = ids.length;

         for(int i = 0; i < count; ++i) {
            int id = list[i];
            this.stopEntry(id, 963499082);
         }

      }
   }

   void stopEntriesC(int[] ids) {
      if(this.initialised && ids != null) {
         int[] list = ids;
         int count = ids.length;

         for(int i = 0; i < count; ++i) {
            int id = list[i];
            this.stopEntry(id, 733923774);
         }

      }
   }

   /**
    * Builds the same mixer tree as registerRoutes and sets the MUSIC target to 0.75.
    */
   void registerRoutes2() {
      ColourChannelSource effectsSource = new ColourChannelSource(this);
      ColourSource musicSource = new ColourSource(this);
      ColorSource spotSource = new ColorSource(this);
      SpotRenderBinderThree ambienceSource = new SpotRenderBinderThree(this);
      ColorChannelSource speechSource = new ColorChannelSource(this);
      MixerNode.register(RenderMode.EFFECTS_BUS.getCodeWithFlag(-1313958467), RenderMode.MASTER.getCodeWithFlag(-1313958467), 0.2F, effectsSource, -2011291094);
      MixerNode.register(RenderMode.MUSIC_BUS.getCodeWithFlag(-1313958467), RenderMode.MASTER.getCodeWithFlag(-1313958467), 1.0F, musicSource, -2011291094);
      MixerNode.register(RenderMode.SPOT_BUS.getCodeWithFlag(-1313958467), RenderMode.MASTER.getCodeWithFlag(-1313958467), 1.0F, spotSource, -2011291094);
      MixerNode.register(RenderMode.AMBIENCE_BUS.getCodeWithFlag(-1313958467), RenderMode.MASTER.getCodeWithFlag(-1313958467), 0.8F, ambienceSource, -2011291094);
      MixerNode.register(RenderMode.SPEECH_BUS.getCodeWithFlag(-1313958467), RenderMode.MASTER.getCodeWithFlag(-1313958467), 1.0F, speechSource, -2011291094);
      MixerNode.register(BlendMode.MUSIC.getCodeWithFlag(1856752234), RenderMode.MUSIC_BUS.getCodeWithFlag(-1313958467), 1.0F, null, -2011291094);
      MixerNode.register(BlendMode.SPEECH.getCodeWithFlag(354109152), RenderMode.SPEECH_BUS.getCodeWithFlag(-1313958467), 1.0F, null, -2011291094);
      MixerNode.register(BlendMode.GENERAL_SOUNDS.getCodeWithFlag(1191175091), RenderMode.EFFECTS_BUS.getCodeWithFlag(-1313958467), 1.0F, null, -2011291094);
      MixerNode.register(BlendMode.LOCAL_SOUNDS.getCodeWithFlag(1118724571), RenderMode.EFFECTS_BUS.getCodeWithFlag(-1313958467), 1.0F, null, -2011291094);
      MixerNode.register(BlendMode.AREA_SOUNDS.getCodeWithFlag(713054988), RenderMode.EFFECTS_BUS.getCodeWithFlag(-1313958467), 1.0F, null, -2011291094);
      MixerNode.register(BlendMode.INTERFACE_SOUNDS.getCodeWithFlag(737256484), RenderMode.EFFECTS_BUS.getCodeWithFlag(-1313958467), 1.0F, null, -2011291094);
      MixerNode.register(BlendMode.MISC_SOUNDS.getCodeWithFlag(-483006296), RenderMode.EFFECTS_BUS.getCodeWithFlag(-1313958467), 1.0F, null, -2011291094);
      MixerNode.register(BlendMode.AMBIENCE.getCodeWithFlag(-1244104839), RenderMode.AMBIENCE_BUS.getCodeWithFlag(-1313958467), 1.0F, null, -2011291094);
      MixerNode.register(BlendMode.AMBIENCE_ONESHOTS.getCodeWithFlag(-369736223), BlendMode.AMBIENCE.getCodeWithFlag(-1906867446), 1.0F, null, -2011291094);
      MixerNode.register(BlendMode.AMBIENCE_LOOPS.getCodeWithFlag(-2057309421), BlendMode.AMBIENCE.getCodeWithFlag(627240399), 1.0F, null, -2011291094);
      BrowserLauncher.getResource(BlendMode.MUSIC.getCodeWithFlag(-155547036), (byte) 0).setTargetValue(0.75F, 916278620);
   }

   /**
    * Calls stopEntry for each id when the host is initialised and the array is not null.
    */
   void stopEntries2(int[] ids, int guard) {
      if(this.initialised && ids != null) {
         int[] list = ids;
         int count = ids.length;

         for(int i = 0; i < count; ++i) {
            int id = list[i];
            this.stopEntry(id, 908531180);
         }

      }
   }

   /**
    * Script op: pops a widget id, resolves the loaded component and its widget array, and passes
    * both with the state to ChunkData.initEntityFromStack.
    */
   static final void applyWidgetOp(ScriptState state, byte guard) {
      // Subtracting 1577301031 from the stored size lowers the read-back size by one, so the
      // element read is the popped top.
      int widgetId = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
      Widget widget = ArcSteeringResolver.getLoadedComponent(widgetId, -278603777);
      // The high 16 bits of the id pick the widget array. Example: 0x00050003 selects array 5.
      WidgetArray group = Widget.widgetArrays[widgetId >> 16];
      // Stack form of ChunkData.initEntityFromStack (size and size modes); the frame form is in CheckedModeSetting.
      ChunkData.initEntityFromStack(widget, group, state, -1922637918);
   }

   /**
    * Script op: pushes 1 if the widget of the active frame (altFrame when useAltFrame is set) is
    * active, else 0.
    */
   static final void pushWidgetActive(ScriptState state, int guard) {
      ScriptFrame context = state.useAltFrame ? state.altFrame : state.frame;
      Widget widget = context.widget;
      // Raises the stored size by one step and then writes into the new top slot, which is index
      // size - 1.
      state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = widget.active ? 1 : 0;
   }

   /**
    * Script op: pops an int and stores the toggle option as 1 only when the value is exactly 1;
    * for example 2 stores 0. It then applies display changes, refreshes the settings panel, writes
    * the save file and clears pendingRedraw.
    */
   static final void setToggleOption(ScriptState state, byte guard) {
      PreferencesHolder.preferences.applySetting(PreferencesHolder.preferences.toggleOption, state.intStack[(state.intStackSize -= 1577301031) * 2028895127] == 1 ? 1 : 0, 723448955);
      DisplayUpdater.apply((byte) 0);
      client.interfaceManager.getSettingsPanel(-745588254).refresh(1450313929);
      TaggedTextRenderer.writeSaveFile(1338164479);
      client.pendingRedraw = false;
   }

   /**
    * Script op: pushes a single 0.
    */
   static final void pushZero(ScriptState state, int guard) {
      state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = 0;
   }

   /**
    * Script op: pops two ints, checks them with the active frame against the active entity's
    * widget array, and pushes 1 or 0.
    */
   static final void pushTargetMatch(ScriptState state, byte guard) {
      // -1140365234 equals twice 1577301031 after 32-bit wraparound, so the size drops by two, and
      // the two popped values sit at the new top and the slot above it.
      state.intStackSize -= -1140365234;
      int first = state.intStack[2028895127 * state.intStackSize];
      int second = state.intStack[2028895127 * state.intStackSize + 1];
      ScriptFrame context;
      if(state.useAltFrame) {
         context = state.altFrame;
      } else {
         context = state.frame;
      }

      // The result is pushed into the slot the first popped value used.
      state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = context.check(state.activeEntity.widgetArray, first, second, -1449764213) ? 1 : 0;
   }

   /**
    * Script op: pops a string and three ints. It sends a STRING_FLAGS packet on the secondary
    * connection with a length byte, the text and a flags byte built from the ints.
    */
   static final void sendTextWithFlags(ScriptState state, int guard) {
      state.objectStackSize -= 1803340247;
      // 436935797 equals three times 1577301031 after 32-bit wraparound, so three ints are popped
      // and read at offsets 0, 1 and 2.
      state.intStackSize -= 436935797;
      String text = (String)state.objectStack[state.objectStackSize * -443336217];
      // Each flag is true only when its int is exactly 1.
      boolean first = 1 == state.intStack[state.intStackSize * 2028895127];
      boolean second = state.intStack[1 + 2028895127 * state.intStackSize] == 1;
      boolean third = state.intStack[2 + 2028895127 * state.intStackSize] == 1;
      OutgoingPacket packet = PoolUtils.createBufferFor(StatKind.STRING_FLAGS, client.secondaryConnection.cipher, 2042697197);
      // The length byte counts the encoded text plus one. It must be written before the text for
      // the packet layout.
      packet.buffer.writeByteRaw(TextCodec.byteLength(text, (byte) -108) + 1, 885522140);
      packet.buffer.writeStringNulD(text, 1612949067);
      // Bits 1, 2 and 4 stand for the three ints in order. Example: first and third true give
      // flags 5.
      int flags = 0;
      if(first) {
         flags |= 1;
      }

      if(second) {
         flags |= 2;
      }

      if(third) {
         flags |= 4;
      }

      packet.buffer.writeByteRaw(flags, 1302373931);
      client.secondaryConnection.queueOutgoingB(packet, 2039942616);
   }
}
