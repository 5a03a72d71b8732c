/**
 * Represents a player actor. readUpdate decodes a player's update block from a PacketBuffer into
 * title, name, footprint, combat and animation fields, and passes the appearance part of that
 * block to readAppearance, which fills the equipment, colours and transform of the appearance
 * object it creates on first use. Each frame a render method calls prepareModel, which builds the
 * body model into models[0] and places it; the render then draws it. Every render or hit test that
 * builds a model clears models afterwards, so the next call rebuilds it. Walking uses the
 * inherited path arrays with the newest step at index 0, while teleportTo and the setPosition
 * variants collapse the path to a single tile. Rendering and hit testing do nothing until
 * readAppearance has created appearance.
 */
public class Player extends Actor {

   /**
    * Set by readAppearance from bit 0 of the update flags byte; setState is told whether it equals
    * 1.
    */
   public byte updateFlag = 0;
   /**
    * Display name, copied from baseName on every readUpdate; getOverheadInfo matches it against
    * the friend list when the display mode is 1.
    */
   public String name;
   /**
    * Optional title put before the name; readUpdate reads it only when bit 64 of the flags byte is
    * set and nulls it otherwise, so an old title never outlives an update that omits it.
    */
   String prefix;
   /**
    * Optional title put after the name, controlled by bit 128 of the flags byte in the same way as
    * prefix.
    */
   String suffix;
   /**
    * While true, prepareModel ignores the secondary animation controller and skips applyEffects.
    */
   public boolean isBusy;
   /**
    * Reset to its constructor value when the update carries a target index, or when the byte read
    * for it is 255.
    */
   public int animationDelay;
   /**
    * Filled by readUpdate from a signed raw byte, so negative values are possible.
    */
   public int turnSpeed = -1152471773;
   /**
    * Filled by readUpdate from a signed raw byte, so negative values are possible.
    */
   public int moveSpeed = 2033693609;
   /**
    * Read as one unsigned byte in readUpdate, before the target index or level pair.
    */
   public int combatLevel = 0;
   public int standAnim;
   /**
    * Name exactly as read from the update block; for the local player it is also copied into
    * WrappedException.userName.
    */
   public String baseName;
   /**
    * Read only when bit 4 of the flags byte is set; a raw value of 0xFFFF is replaced by a fixed
    * constant and an absent index stores 0.
    */
   public int targetIndex;
   /**
    * Put back to its constructor value by every walkTo call.
    */
   public int animationId;
   /**
    * A nonzero count in the update means five animation ids follow it; zero means none do and the
    * entry is released instead.
    */
   public int animationCount;
   /**
    * When a target index is present this is derived from combatLevel, otherwise it is read as its
    * own byte.
    */
   public int maxCombatLevel = 0;
   /**
    * Stays null until the first readAppearance; every render and hit test returns early while it
    * is null, and getWidth falls back to the Actor size.
    */
   public AnimatedModelState appearance;
   public int walkAnim;
   public int turnAnim;
   public int runAnim;
   public int turnAroundAnim;
   /**
    * Zeroed at the start of each readAppearance, then set from an equipped item with a nonzero
    * frameId (the last such slot wins) or read directly after the transform marker.
    */
   public int pendingFrame;
   /**
    * Read as an unsigned short after the colour bytes; getTransformIdValue returns it to setState.
    */
   int transformId;
   /**
    * True when the byte read in readUpdate is 1, forced back to false when the active flag type is
    * the none flag and client.pendingCount is at least 2.
    */
   public boolean hideName;
   public boolean flagC;
   public int frameDuration;
   public boolean highlighted;
   public boolean isFriend;
   /**
    * Draws this player's health bars with the alternate pair of bar sprites.
    */
   public boolean useAltModels;
   public String displayName;
   public String accountName;
   public byte statusByte;

   /**
    * Both constructors set the same starting values; this form also passes the slot index to
    * Actor.
    */
   public Player(RenderContext2 context, int index) {
      super(context, index, ResourceCache.defaultSequence);
      this.animationDelay = -892116415;
      this.targetIndex = 0;
      this.animationId = 1746221035;
      this.isBusy = false;
      this.pendingFrame = 0;
      this.standAnim = 659551743;
      this.walkAnim = -2022983879;
      this.turnAnim = 339301475;
      this.runAnim = -910312143;
      this.animationCount = 0;
      this.turnAroundAnim = -692390159;
      this.hidden = false;
      this.hideName = false;
      this.flagC = false;
   }

   /**
    * Same defaults as the indexed constructor, without a slot index.
    */
   public Player(RenderContext2 context) {
      super(context, ResourceCache.defaultSequence);
      this.animationDelay = -892116415;
      this.targetIndex = 0;
      this.animationId = 1746221035;
      this.isBusy = false;
      this.pendingFrame = 0;
      this.standAnim = 659551743;
      this.walkAnim = -2022983879;
      this.turnAnim = 339301475;
      this.runAnim = -910312143;
      this.animationCount = 0;
      this.turnAroundAnim = -692390159;
      this.hidden = false;
      this.hideName = false;
      this.flagC = false;
   }

   public void sayOverhead(String text, int colour, int effect) {
      // The display time is the milliseconds per cycle multiplied by a frame count taken from the
      // shared scenic definition; the two variants below compute it the same way and differ only
      // in the final argument.
      this.showOverhead(text, colour, effect, ByteReader.getMillisPerCycle(506410277) * (601490277 * ColorSource.scenicDefinition.animationFrame), -1014772044);
   }

   public void sayOverhead2(String text, int colour, int effect) {
      this.showOverhead(text, colour, effect, ByteReader.getMillisPerCycle(506410277) * (601490277 * ColorSource.scenicDefinition.animationFrame), -1492147717);
   }

   /**
    * The fourth argument is not read; the text is shown exactly as in sayOverhead.
    */
   public void sayWithColor(String text, int colour, int effect, int ignored) {
      this.showOverhead(text, colour, effect, ByteReader.getMillisPerCycle(506410277) * (601490277 * ColorSource.scenicDefinition.animationFrame), -464776329);
   }

   @Override
   final boolean canMove() {
      // Players report false here.
      return false;
   }

   @Override
   final boolean isTalking() {
      return false;
   }

   public final boolean hasDefinition(int dummy) {
      // True once readAppearance has created the appearance; the two variants below perform the
      // same check.
      return this.appearance != null;
   }

   public final boolean hasDefinition2() {
      return this.appearance != null;
   }

   public final boolean hasDefinition3() {
      return this.appearance != null;
   }

   public String getDisplayName(boolean useBaseName, byte dummy) {
      // Starts empty so a missing prefix adds nothing; for example prefix "Sir ", name "Bob" and a
      // null suffix give "Sir Bob".
      String result = "";
      if(this.prefix != null) {
         result = this.prefix;
      }

      // The flag selects the raw name as read from the buffer rather than the display name;
      // readUpdate currently sets both to the same text.
      if(useBaseName) {
         result = result + this.baseName;
      } else {
         result = result + this.name;
      }

      if(this.suffix != null) {
         result = result + this.suffix;
      }

      return result;
   }

   public String getPlainName(boolean useBaseName, byte dummy) {
      // Returns the bare name with no prefix or suffix; the result is null before the first
      // readUpdate.
      if(useBaseName) {
         return this.baseName;
      } else {
         return this.name;
      }
   }

   public String getTitledName(boolean useBaseName) {
      // Builds the same prefix, name and suffix text as getDisplayName.
      String result = "";
      if(this.prefix != null) {
         result = this.prefix;
      }

      if(useBaseName) {
         result = result + this.baseName;
      } else {
         result = result + this.name;
      }

      if(this.suffix != null) {
         result = result + this.suffix;
      }

      return result;
   }

   public String getTitledName2(boolean useBaseName) {
      // Builds the same prefix, name and suffix text as getDisplayName.
      String result = "";
      if(this.prefix != null) {
         result = this.prefix;
      }

      if(useBaseName) {
         result = result + this.baseName;
      } else {
         result = result + this.name;
      }

      if(this.suffix != null) {
         result = result + this.suffix;
      }

      return result;
   }

   public String getTitledName3(boolean useBaseName) {
      // Builds the same prefix, name and suffix text as getDisplayName.
      String result = "";
      if(this.prefix != null) {
         result = this.prefix;
      }

      if(useBaseName) {
         result = result + this.baseName;
      } else {
         result = result + this.name;
      }

      if(this.suffix != null) {
         result = result + this.suffix;
      }

      return result;
   }

   public String getPlainName2(boolean useBaseName) {
      // Same result as getPlainName.
      if(useBaseName) {
         return this.baseName;
      } else {
         return this.name;
      }
   }

   @Override
   public MovementType getMovementType(int dummy) {
      // Players always report the walk movement type; the lettered variants below do the same.
      return MovementType.walk;
   }

   @Override
   public MovementType getMovementTypeA() {
      return MovementType.walk;
   }

   @Override
   public MovementType getMovementTypeB() {
      return MovementType.walk;
   }

   @Override
   public MovementType getMovementTypeD() {
      return MovementType.walk;
   }

   @Override
   public MovementType getMovementTypeE() {
      return MovementType.walk;
   }

   @Override
   public int getLevel(byte dummy) {
      // Reads the slot index stored in the inherited entityIndex field through its multiplier.
      return entityIndex * 1297544125;
   }

   @Override
   public int getLevel2() {
      // Same value as getLevel.
      return entityIndex * 1297544125;
   }

   @Override
   public int getNegativeLevel(byte dummy) {
      // Maps index 0 to -1 and index 5 to -6, so any non-negative index gives a negative result.
      return -(entityIndex * 1297544125) - 1;
   }

   @Override
   public int getNegativeLevel2() {
      // Same value as getNegativeLevel.
      return -(entityIndex * 1297544125) - 1;
   }

   @Override
   public int getHeadIcon(byte dummy) {
      // Players always return -1 here, in all three variants.
      return -1;
   }

   @Override
   public int getHeadIconB() {
      return -1;
   }

   @Override
   public int getHeadIconC() {
      return -1;
   }

   @Override
   final boolean canUseTalk(int dummy) {
      return false;
   }

   @Override
   public boolean isLoaded2() {
      // Mirrors the shared settings flag rather than any state of this player; the other variants
      // do the same.
      return ColorSource.settings.enabled;
   }

   @Override
   public boolean isLoaded3() {
      return ColorSource.settings.enabled;
   }

   @Override
   public boolean isLoaded4() {
      return ColorSource.settings.enabled;
   }

   @Override
   public boolean isHighQuality(int dummy) {
      // Also mirrors the shared settings flag.
      return ColorSource.settings.enabled;
   }

   @Override
   public PooledNode getPosition(int dummy) {
      // Converts the scene-local transform to a pooled node: the scene origin, scaled by fixed
      // multipliers, is added to x and z, and y is negated.
      WorldPosition origin = client.scene.getWorldPosition((byte)-6);
      return MenuType.obtainPooled(this.plane, (int)this.getTransform().position.x + origin.localX * -1268981248, -((int)this.getTransform().position.y), (int)this.getTransform().position.z + origin.localY * -1275818496, (byte)9);
   }

   @Override
   public PooledNode getPositionB() {
      // Same conversion as getPosition.
      WorldPosition origin = client.scene.getWorldPosition((byte)-121);
      return MenuType.obtainPooled(this.plane, (int)this.getTransform().position.x + origin.localX * -1268981248, -((int)this.getTransform().position.y), (int)this.getTransform().position.z + origin.localY * -1275818496, (byte)9);
   }

   @Override
   public PooledNode getPositionC() {
      // Same conversion as getPosition.
      WorldPosition origin = client.scene.getWorldPosition((byte)38);
      return MenuType.obtainPooled(this.plane, (int)this.getTransform().position.x + origin.localX * -1268981248, -((int)this.getTransform().position.y), (int)this.getTransform().position.z + origin.localY * -1275818496, (byte)9);
   }

   @Override
   public Quaternion getTransform(int dummy) {
      // Only yaw is set, from orientation.position converted to radians by TrigTables; pitch and
      // roll stay 0, so the rotation always turns about the vertical axis.
      Quaternion rotation = Quaternion.obtain();
      rotation.setEulerAngles(TrigTables.toRadians(-1799417135 * this.orientation.position), 0.0F, 0.0F);
      return rotation;
   }

   @Override
   public Quaternion getTransformB() {
      // Same yaw-only rotation as getTransform.
      Quaternion rotation = Quaternion.obtain();
      rotation.setEulerAngles(TrigTables.toRadians(-1799417135 * this.orientation.position), 0.0F, 0.0F);
      return rotation;
   }

   @Override
   public Quaternion getTransformC() {
      // Same yaw-only rotation as getTransform.
      Quaternion rotation = Quaternion.obtain();
      rotation.setEulerAngles(TrigTables.toRadians(-1799417135 * this.orientation.position), 0.0F, 0.0F);
      return rotation;
   }

   @Override
   public Quaternion getTransformD() {
      // Same yaw-only rotation as getTransform.
      Quaternion rotation = Quaternion.obtain();
      rotation.setEulerAngles(TrigTables.toRadians(-1799417135 * this.orientation.position), 0.0F, 0.0F);
      return rotation;
   }

   @Override
   public Vector3 getOffset(int dummy) {
      // Players add no extra offset; every variant returns a fresh zero vector.
      return Vector3.zero();
   }

   @Override
   public Vector3 getOffset2() {
      return Vector3.zero();
   }

   @Override
   public Vector3 getOffset3() {
      return Vector3.zero();
   }

   @Override
   public CylinderBounds getModelC(Canvas2 canvas) {
      // Players supply no cylinder bounds, so every model-bounds variant returns null.
      return null;
   }

   @Override
   public CylinderBounds getAltModel(Canvas2 canvas) {
      return null;
   }

   @Override
   public CylinderBounds getOverlayModel(Canvas2 canvas, byte dummy) {
      return null;
   }

   @Override
   public CylinderBounds getModelB(Canvas2 canvas) {
      return null;
   }

   @Override
   public int getWidth(short dummy) {
      // When the appearance carries a transform id other than -1, the footprint comes from that
      // definition's animDelay field; otherwise the Actor size is used. Callers shift the result
      // left by 8 for half a footprint and by 9 for a whole one in world units, for example a size
      // of 2 gives 512 and 1024.
      return this.appearance != null && -1 != this.appearance.transformId * 1622067403?ChannelStatus.listDefinitions.getDefinition(this.appearance.transformId * 1622067403, 742467935).animDelay * -1578260415:super.getWidth((short)7681);
   }

   @Override
   public int getModelHeight() {
      // Despite its name this returns the same footprint as getWidth.
      return this.appearance != null && -1 != this.appearance.transformId * 1622067403?ChannelStatus.listDefinitions.getDefinition(this.appearance.transformId * 1622067403, -1559508213).animDelay * -1578260415:super.getWidth((short)7681);
   }

   @Override
   public int getWidth4() {
      // Same footprint as getWidth.
      return this.appearance != null && -1 != this.appearance.transformId * 1622067403?ChannelStatus.listDefinitions.getDefinition(this.appearance.transformId * 1622067403, -1049339505).animDelay * -1578260415:super.getWidth((short)7681);
   }

   @Override
   public int getWidth5() {
      // Same footprint as getWidth.
      return this.appearance != null && -1 != this.appearance.transformId * 1622067403?ChannelStatus.listDefinitions.getDefinition(this.appearance.transformId * 1622067403, 1057827339).animDelay * -1578260415:super.getWidth((short)7681);
   }

   @Override
   public int getWidth3() {
      // Same footprint as getWidth.
      return this.appearance != null && -1 != this.appearance.transformId * 1622067403?ChannelStatus.listDefinitions.getDefinition(this.appearance.transformId * 1622067403, -300457300).animDelay * -1578260415:super.getWidth((short)7681);
   }

   @Override
   public int getWidth2() {
      // Same footprint as getWidth.
      return this.appearance != null && -1 != this.appearance.transformId * 1622067403?ChannelStatus.listDefinitions.getDefinition(this.appearance.transformId * 1622067403, -510319578).animDelay * -1578260415:super.getWidth((short)7681);
   }

   @Override
   public RecordInfo getOverheadInfo(int dummy) {
      // A bubble without a name is never shown. Because && binds tighter than ||, the friend-list
      // check applies only to display mode 1; modes 0 and 3 show every bubble, and any other mode
      // shows none.
      if(this.talkBubble != null) {
         if(this.talkBubble.name == null) {
            return null;
         }

         if(-327279099 * client.displayMode == 0 || -327279099 * client.displayMode == 3 || 1 == -327279099 * client.displayMode && ObjectDefinition5.isOnFriendList(this.name, (byte)40)) {
            return this.talkBubble;
         }
      }

      return null;
   }

   @Override
   public RecordInfo getInfoB() {
      // Same visibility rules as getOverheadInfo.
      if(this.talkBubble != null) {
         if(this.talkBubble.name == null) {
            return null;
         }

         if(-327279099 * client.displayMode == 0 || -327279099 * client.displayMode == 3 || 1 == -327279099 * client.displayMode && ObjectDefinition5.isOnFriendList(this.name, (byte)34)) {
            return this.talkBubble;
         }
      }

      return null;
   }

   @Override
   public RecordInfo getInfoC() {
      // Same visibility rules as getOverheadInfo.
      if(this.talkBubble != null) {
         if(this.talkBubble.name == null) {
            return null;
         }

         if(-327279099 * client.displayMode == 0 || -327279099 * client.displayMode == 3 || 1 == -327279099 * client.displayMode && ObjectDefinition5.isOnFriendList(this.name, (byte)54)) {
            return this.talkBubble;
         }
      }

      return null;
   }

   @Override
   void renderIdle(Canvas2 canvas, byte dummy) {
      // alwaysRender draws the current models without asking prepareModel to rebuild them;
      // otherwise nothing is drawn when the build fails.
      if(this.appearance != null && (this.alwaysRender || this.prepareModel(canvas, 0, (byte)19))) {
         Matrix3x4 matrix = canvas.obtainMatrix();
         matrix.setFromTransform(this.getTransform());
         // Lifts the model 5 units along y before drawing.
         matrix.addTranslation(0.0F, -5.0F, 0.0F);
         this.renderModels(canvas, this.models, matrix, this.alwaysRender, 1925637131);

         // Emptying the slots afterwards makes the next render or hit test build fresh models
         // instead of reusing this frame's.
         for(int index = 0; index < this.models.length; ++index) {
            this.models[index] = null;
         }

      }
   }

   @Override
   void renderSimple(Canvas2 canvas) {
      // Same steps as renderIdle: build or reuse, lift 5 units, draw, then clear models.
      if(this.appearance != null && (this.alwaysRender || this.prepareModel(canvas, 0, (byte)46))) {
         Matrix3x4 matrix = canvas.obtainMatrix();
         matrix.setFromTransform(this.getTransform());
         matrix.addTranslation(0.0F, -5.0F, 0.0F);
         this.renderModels(canvas, this.models, matrix, this.alwaysRender, 1893399459);

         for(int index = 0; index < this.models.length; ++index) {
            this.models[index] = null;
         }

      }
   }

   @Override
   void renderShadow(Canvas2 canvas) {
      // Same steps as renderIdle: build or reuse, lift 5 units, draw, then clear models.
      if(this.appearance != null && (this.alwaysRender || this.prepareModel(canvas, 0, (byte)109))) {
         Matrix3x4 matrix = canvas.obtainMatrix();
         matrix.setFromTransform(this.getTransform());
         matrix.addTranslation(0.0F, -5.0F, 0.0F);
         this.renderModels(canvas, this.models, matrix, this.alwaysRender, 95653466);

         for(int index = 0; index < this.models.length; ++index) {
            this.models[index] = null;
         }

      }
   }

   public final void walkTo(int x, int y, byte flag) {
      // A running primary sequence whose priority is 1 is stopped, and the cached path is dropped
      // with it, before the new step is queued.
      if(this.animController.hasSequence(-1513007316) && this.animController.getSequence(-1008075271).priority * 240040745 == 1) {
         this.cachedPath = null;
         this.animController.playSequenceOnce(-1, 2135936384);
      }

      // Slot animations are also stopped when their model definition is animated and links,
      // through sizeScale, to a sequence whose priority is 1; the slot's stored sequence id is
      // then reset.
      for(int index = 0; index < this.animSlots.length; ++index) {
         if(this.animSlots[index].sequenceId * 1278332037 != -1) {
            ModelDefinition definition = AnimatedModelState.objectCache.loadEntryAlt(1278332037 * this.animSlots[index].sequenceId, -517663484);
            if(definition.animated && -1 != 996477149 * definition.sizeScale && ArchiveLoaderHolder.cacheArchiveLoader.get(definition.sizeScale * 996477149, (short)-13242).priority * 240040745 == 1) {
               this.animSlots[index].slotAnim.playSequenceOnce(-1, 1530630659);
               this.animSlots[index].sequenceId = -460737613;
            }
         }
      }

      this.animationId = 1746221035;
      // Only a target inside the scene with a current head tile also inside the scene becomes a
      // queued step; anything else teleports. For example a target x equal to the scene width, or
      // a head at -1, leads to teleportTo.
      if(x >= 0 && x < client.scene.getWidth(-507937579) && y >= 0 && y < client.scene.getHeight((byte)-103)) {
         if(this.pathX[0] >= 0 && this.pathX[0] < client.scene.getWidth(-80784955) && this.pathY[0] >= 0 && this.pathY[0] < client.scene.getHeight((byte)-5)) {
            this.shiftPath(x, y, flag, 1968651982);
         } else {
            this.teleportTo(x, y, -1445736885);
         }
      } else {
         this.teleportTo(x, y, -1445736885);
      }

   }

   public final void walkTo2(int x, int y, byte flag) {
      // Same steps as walkTo: stop priority-1 animations, reset animationId, then queue the step
      // or teleport.
      if(this.animController.hasSequence(-1112269842) && this.animController.getSequence(-1008075271).priority * 240040745 == 1) {
         this.cachedPath = null;
         this.animController.playSequenceOnce(-1, 1494655766);
      }

      for(int index = 0; index < this.animSlots.length; ++index) {
         if(this.animSlots[index].sequenceId * 1278332037 != -1) {
            ModelDefinition definition = AnimatedModelState.objectCache.loadEntryAlt(1278332037 * this.animSlots[index].sequenceId, 1831881092);
            if(definition.animated && -1 != 996477149 * definition.sizeScale && ArchiveLoaderHolder.cacheArchiveLoader.get(definition.sizeScale * 996477149, (short)-8969).priority * 240040745 == 1) {
               this.animSlots[index].slotAnim.playSequenceOnce(-1, 1699639236);
               this.animSlots[index].sequenceId = -460737613;
            }
         }
      }

      this.animationId = 1746221035;
      if(x >= 0 && x < client.scene.getWidth(-568379175) && y >= 0 && y < client.scene.getHeight((byte)-126)) {
         if(this.pathX[0] >= 0 && this.pathX[0] < client.scene.getWidth(473496104) && this.pathY[0] >= 0 && this.pathY[0] < client.scene.getHeight((byte)23)) {
            this.shiftPath(x, y, flag, 1968651982);
         } else {
            this.teleportTo(x, y, -1445736885);
         }
      } else {
         this.teleportTo(x, y, -1445736885);
      }

   }

   public final void walkTo(int x, int y, byte flag, int dummy) {
      // Same steps as walkTo; the trailing int is not read.
      if(this.animController.hasSequence(-1843669888) && this.animController.getSequence(-1008075271).priority * 240040745 == 1) {
         this.cachedPath = null;
         this.animController.playSequenceOnce(-1, 1745950106);
      }

      for(int index = 0; index < this.animSlots.length; ++index) {
         if(this.animSlots[index].sequenceId * 1278332037 != -1) {
            ModelDefinition definition = AnimatedModelState.objectCache.loadEntryAlt(1278332037 * this.animSlots[index].sequenceId, -1122564560);
            if(definition.animated && -1 != 996477149 * definition.sizeScale && ArchiveLoaderHolder.cacheArchiveLoader.get(definition.sizeScale * 996477149, (short)-30491).priority * 240040745 == 1) {
               this.animSlots[index].slotAnim.playSequenceOnce(-1, 1846150003);
               this.animSlots[index].sequenceId = -460737613;
            }
         }
      }

      this.animationId = 1746221035;
      if(x >= 0 && x < client.scene.getWidth(1055448606) && y >= 0 && y < client.scene.getHeight((byte)3)) {
         if(this.pathX[0] >= 0 && this.pathX[0] < client.scene.getWidth(-484996263) && this.pathY[0] >= 0 && this.pathY[0] < client.scene.getHeight((byte)-105)) {
            this.shiftPath(x, y, flag, 1968651982);
         } else {
            this.teleportTo(x, y, -1445736885);
         }
      } else {
         this.teleportTo(x, y, -1445736885);
      }

   }

   public void readAppearance(PacketBuffer buffer, byte flag, int dummy) {
      // Every later use of updateFlag in this call, including the setState argument, sees the new
      // value.
      this.updateFlag = flag;
      int newTransformId = -1;
      this.pendingFrame = 0;
      // These three arrays hold one entry per body layout slot; slots whose layout id is 1 are
      // skipped and stay 0 or null.
      int[] equipment = new int[ParticleEmitter.bodyLayout.blockIds.length];
      ItemContainerSlot[] slots = new ItemContainerSlot[ParticleEmitter.bodyLayout.blockIds.length];
      ItemDefinition[] items = new ItemDefinition[ParticleEmitter.bodyLayout.blockIds.length];

      for(int slot = 0; slot < ParticleEmitter.bodyLayout.blockIds.length; ++slot) {
         if(ParticleEmitter.bodyLayout.blockIds[slot] != 1) {
            // A zero high byte means an empty slot and consumes only one byte; otherwise a low
            // byte follows and the two form a 16-bit value.
            int high = buffer.readUnsignedByte(-1130636365);
            if(high == 0) {
               equipment[slot] = 0;
            } else {
               int low = buffer.readUnsignedByte(-1130636365);
               int value = low + (high << 8);
               // 0xFFFF in the first slot switches to a transformed appearance
               if(slot == 0 && '\uffff' == value) {
                  newTransformId = buffer.readSmartOrMinusOne(692097620);
                  this.pendingFrame = buffer.readUnsignedByte(-1130636365) * 419563037;
                  break;
               }

               // Values from 16384 up are item ids with bit 30 set; for example bytes 0x40 0x05
               // give 16389, so item 5 is loaded and stored as 5 | 0x40000000.
               if(value >= 16384) {
                  value -= 16384;
                  equipment[slot] = value | 1073741824;
                  items[slot] = ObjectLoaderHolder.objectDefinitionLoader.getDefinition(value, (byte)-55);
                  int frame = items[slot].frameId * 1694671881;
                  if(frame != 0) {
                     this.pendingFrame = frame * 419563037;
                  }
               } else {
                  // Smaller values have 256 subtracted and the sign bit set; bytes 0x01 0x10 give
                  // 272, stored as 16 | 0x80000000.
                  equipment[slot] = value - 256 | 0x80000000;
               }
            }
         }
      }

      // Per-slot customisation data is read only without a transform; the 16-bit mask advances one
      // bit per slot whose layout id is 0, so bit k refers to the k-th such slot rather than slot
      // index k.
      if(newTransformId == -1) {
         int mask = buffer.readUnsignedShort((byte)0);
         int bit = 0;

         for(int slot = 0; slot < ParticleEmitter.bodyLayout.blockIds.length; ++slot) {
            if(ParticleEmitter.bodyLayout.blockIds[slot] == 0) {
               if((mask & 1 << bit) != 0) {
                  slots[slot] = ModelLoader3.readSlot(items[slot], buffer, -670957261);
               }

               ++bit;
            }
         }
      }

      // Always consumes ten colour bytes; a value outside the matching recolour table, or any
      // value when the table list is empty, is stored as 0.
      int[] colours = new int[10];

      for(int index = 0; index < 10; ++index) {
         int colour = buffer.readUnsignedByte(-1130636365);
         if(LinkNode.recolourTargets.length >= 1 && colour >= 0 && colour < LinkNode.recolourTargets[index][0].length) {
            colours[index] = colour;
         } else {
            colours[index] = 0;
         }
      }

      this.transformId = buffer.readUnsignedShort((byte)-63) * -71548173;
      // The appearance is created on first use, which is what allows rendering and hit testing to
      // start.
      if(this.appearance == null) {
         this.appearance = new AnimatedModelState();
      }

      // The previous transform id and colours are captured before setState replaces them, so the
      // comparisons below see the old state.
      int previousTransformId = this.appearance.transformId * 1622067403;
      int[] previousColours = this.appearance.frameIndices;
      this.appearance.setState(this.getTransformIdValue(-569417734), equipment, slots, colours, this.updateFlag == 1, newTransformId, (byte)81);
      // When the transform changes, the footprint may change too, so x and z are re-centred on the
      // head tile using the new size; tile 10 with size 1 gives 10 * 512 + 256 = 5376.
      if(newTransformId != previousTransformId) {
         Vector3 position = Vector3.copyOf(this.getTransform().position);
         position.x = (float)((this.pathX[0] << 9) + (this.getWidth((short)7681) << 8));
         position.z = (float)((this.pathY[0] << 9) + (this.getWidth((short)7681) << 8));
         this.setPosition(position);
         position.recycle();
      }

      // Only the local player clears the shared item model cache, and only when at least one of
      // the ten colours differs from before.
      if(client.localIndex * -2053930673 == this.entityIndex * 1297544125 && previousColours != null) {
         for(int index = 0; index < colours.length; ++index) {
            if(previousColours[index] != colours[index]) {
               ObjectLoaderHolder.objectDefinitionLoader.clearModelsShort((short)-28694);
               break;
            }
         }
      }

      if(this.overlayRenderer != null) {
         this.overlayRenderer.reset();
      }

      // A secondary sequence that requires a condition is stopped when the current movement
      // sequence does not contain its frame.
      if(this.secondaryAnimController.hasSequence(-306523750) && this.secondaryAnimController.requiresCondition) {
         AnimationSequence sequence = this.getCurrentSequence((byte)-43);
         if(!sequence.hasFrame(this.secondaryAnimController.getSequenceId(307685290), 1933405694)) {
            this.secondaryAnimController.playSequenceOnce(-1, 1734139671);
            this.secondaryAnimController.requiresCondition = false;
         }
      }

   }

   public final void readUpdate(PacketBuffer buffer, byte dummy) {
      // Reading always restarts at offset 0, so the buffer must hold exactly one player's update
      // block.
      buffer.position = 0;
      int flags = buffer.readUnsignedByte(-1130636365);
      byte appearanceFlag = (byte)(flags & 1);
      boolean hasTargetIndex = (flags & 4) != 0;
      int previousSize = this.getWidth((short)7681);
      // Bits 3 to 5 hold the footprint minus one; flags 0x10 give (0x10 >> 3 & 7) + 1 = 3.
      this.setSize((flags >> 3 & 7) + 1, -1841760856);
      boolean hasPrefix = (flags & 64) != 0;
      boolean hasSuffix = (flags & 128) != 0;
      Vector3 position = Vector3.copyOf(this.getTransform().position);
      // The position moves by 256 units per size step to keep the actor centred; growing from size
      // 1 to 3 adds 512 to x and z.
      position.x += (float)(this.getWidth((short)7681) - previousSize << 8);
      position.z += (float)(this.getWidth((short)7681) - previousSize << 8);
      this.setPosition(position);
      position.recycle();
      if(hasPrefix) {
         this.prefix = buffer.readCStringB(-1330763908);
      } else {
         this.prefix = null;
      }

      if(hasSuffix) {
         this.suffix = buffer.readCStringB(-1981352592);
      } else {
         this.suffix = null;
      }

      // The field order below must match the block exactly: titles, two signed bytes, hide flag,
      // appearance, name, level, then target or level pair, then animations.
      this.turnSpeed = buffer.readRawByte(-1130527645) * 1152471773;
      this.moveSpeed = buffer.readRawByte(1197873801) * -2033693609;
      this.hideName = buffer.readRawByte(-2070127134) == 1;
      if(PlayerFlagType.activeFlag == ArchiveLoader.noneFlag && 1038386101 * client.pendingCount >= 2) {
         this.hideName = false;
      }

      // readAppearance consumes the equipment, customisation, colour and transform fields from the
      // same buffer, so it must run between the hide flag and the name.
      this.readAppearance(buffer, appearanceFlag, -1903615406);
      this.baseName = buffer.readCString(-911190875);
      this.name = this.baseName;
      if(LocalPlayerHolder.localPlayer == this) {
         WrappedException.userName = this.baseName;
      }

      this.combatLevel = buffer.readUnsignedByte(-1130636365) * -3123373;
      if(hasTargetIndex) {
         this.targetIndex = buffer.readUnsignedShort((byte)-25) * -301379133;
         // A raw target index of 0xFFFF is replaced by a fixed value instead of being kept.
         if('\uffff' == -880466197 * this.targetIndex) {
            this.targetIndex = 301379133;
         }

         this.maxCombatLevel = 55867225 * this.combatLevel;
         this.animationDelay = -892116415;
      } else {
         this.targetIndex = 0;
         // Without a target index, two extra bytes follow; an animationDelay byte of 255 falls
         // back to the default.
         this.maxCombatLevel = buffer.readUnsignedByte(-1130636365) * 1749151963;
         this.animationDelay = buffer.readUnsignedByte(-1130636365) * 892116415;
         if(255 == this.animationDelay * -1677569473) {
            this.animationDelay = -892116415;
         }
      }

      int previousAnimationCount = this.animationCount * 1966253269;
      this.animationCount = buffer.readUnsignedByte(-1130636365) * -742296451;
      // With a nonzero count, four unsigned shorts and one byte give the stand, walk, turn, run
      // and turn-around animation ids.
      if(1966253269 * this.animationCount != 0) {
         int previousStand = -4983295 * this.standAnim;
         int previousWalk = -282330889 * this.walkAnim;
         int previousTurn = this.turnAnim * -1781255499;
         int previousRun = this.runAnim * 254641199;
         int previousTurnAround = this.turnAroundAnim * 1768347375;
         this.standAnim = buffer.readUnsignedShort((byte)-63) * -659551743;
         this.walkAnim = buffer.readUnsignedShort((byte)-22) * 2022983879;
         this.turnAnim = buffer.readUnsignedShort((byte)-114) * -339301475;
         this.runAnim = buffer.readUnsignedShort((byte)-72) * 910312143;
         this.turnAroundAnim = buffer.readUnsignedByte(-1130636365) * -2040719345;
         // The animation set is handed to ParameterTable.handleRequest only when the count or any
         // of the five ids differs from the previous values, so repeating the same update does not
         // resend it.
         if(this.animationCount * 1966253269 != previousAnimationCount || -4983295 * this.standAnim != previousStand || -282330889 * this.walkAnim != previousWalk || previousTurn != this.turnAnim * -1781255499 || 254641199 * this.runAnim != previousRun || previousTurnAround != this.turnAroundAnim * 1768347375) {
            ParameterTable.handleRequest(this, 1787141946);
         }
      } else {
         // A zero count releases this actor's linked entry instead of reading animation ids.
         ReflectionHelper.releaseLinkedEntry(this, 1560012950);
      }

   }

   public void teleportTo(int x, int y, int dummy) {
      // Clearing the path length and movement progress stops any walk in progress before the head
      // tile is replaced.
      this.pathLength = 0;
      this.moveProgressX = 0;
      this.moveProgressY = 0;
      this.pathX[0] = x;
      this.pathY[0] = y;
      int size = this.getWidth((short)7681);
      Vector3 position = Vector3.copyOf(this.getTransform().position);
      // The world position is the footprint centre: tile 20 with size 1 gives 256 + 20 * 512 =
      // 10496.
      position.x = size * 256 + 512 * this.pathX[0];
      position.z = size * 256 + this.pathY[0] * 512;
      this.setPosition(position);
      position.recycle();
      // Only a move of the local player marks the scene tile status dirty.
      if(this == LocalPlayerHolder.localPlayer) {
         client.scene.getTileStatus(-745588254).markDirty(1450313929);
      }

      if(this.overlayRenderer != null) {
         this.overlayRenderer.reset();
      }

   }

   public void setPosition(int x, int y) {
      // Same steps as teleportTo: clear the path, set the head tile, centre the footprint, mark
      // the tile status dirty for the local player, reset the overlay.
      this.pathLength = 0;
      this.moveProgressX = 0;
      this.moveProgressY = 0;
      this.pathX[0] = x;
      this.pathY[0] = y;
      int size = this.getWidth((short)7681);
      Vector3 position = Vector3.copyOf(this.getTransform().position);
      position.x = size * 256 + 512 * this.pathX[0];
      position.z = size * 256 + this.pathY[0] * 512;
      this.setPosition(position);
      position.recycle();
      if(this == LocalPlayerHolder.localPlayer) {
         client.scene.getTileStatus(-745588254).markDirty(1450313929);
      }

      if(this.overlayRenderer != null) {
         this.overlayRenderer.reset();
      }

   }

   public void setPosition2(int x, int y) {
      // Same steps as teleportTo.
      this.pathLength = 0;
      this.moveProgressX = 0;
      this.moveProgressY = 0;
      this.pathX[0] = x;
      this.pathY[0] = y;
      int size = this.getWidth((short)7681);
      Vector3 position = Vector3.copyOf(this.getTransform().position);
      position.x = size * 256 + 512 * this.pathX[0];
      position.z = size * 256 + this.pathY[0] * 512;
      this.setPosition(position);
      position.recycle();
      if(this == LocalPlayerHolder.localPlayer) {
         client.scene.getTileStatus(-745588254).markDirty(1450313929);
      }

      if(this.overlayRenderer != null) {
         this.overlayRenderer.reset();
      }

   }

   public void setPosition3(int x, int y) {
      // Same steps as teleportTo.
      this.pathLength = 0;
      this.moveProgressX = 0;
      this.moveProgressY = 0;
      this.pathX[0] = x;
      this.pathY[0] = y;
      int size = this.getWidth((short)7681);
      Vector3 position = Vector3.copyOf(this.getTransform().position);
      position.x = size * 256 + 512 * this.pathX[0];
      position.z = size * 256 + this.pathY[0] * 512;
      this.setPosition(position);
      position.recycle();
      if(this == LocalPlayerHolder.localPlayer) {
         client.scene.getTileStatus(-745588254).markDirty(1450313929);
      }

      if(this.overlayRenderer != null) {
         this.overlayRenderer.reset();
      }

   }

   public void setPositionA(int x, int y) {
      // Same steps as teleportTo.
      this.pathLength = 0;
      this.moveProgressX = 0;
      this.moveProgressY = 0;
      this.pathX[0] = x;
      this.pathY[0] = y;
      int size = this.getWidth((short)7681);
      Vector3 position = Vector3.copyOf(this.getTransform().position);
      position.x = size * 256 + 512 * this.pathX[0];
      position.z = size * 256 + this.pathY[0] * 512;
      this.setPosition(position);
      position.recycle();
      if(this == LocalPlayerHolder.localPlayer) {
         client.scene.getTileStatus(-745588254).markDirty(1450313929);
      }

      if(this.overlayRenderer != null) {
         this.overlayRenderer.reset();
      }

   }

   public void setPosition4(int x, int y) {
      // Same steps as teleportTo.
      this.pathLength = 0;
      this.moveProgressX = 0;
      this.moveProgressY = 0;
      this.pathX[0] = x;
      this.pathY[0] = y;
      int size = this.getWidth((short)7681);
      Vector3 position = Vector3.copyOf(this.getTransform().position);
      position.x = size * 256 + 512 * this.pathX[0];
      position.z = size * 256 + this.pathY[0] * 512;
      this.setPosition(position);
      position.recycle();
      if(this == LocalPlayerHolder.localPlayer) {
         client.scene.getTileStatus(-745588254).markDirty(1450313929);
      }

      if(this.overlayRenderer != null) {
         this.overlayRenderer.reset();
      }

   }

   final void pushPath(int x, int y, byte flag) {
      // The length grows only while it is below the last array index, so once the arrays are full
      // the oldest step falls off the end.
      if(-906131483 * this.pathLength < this.pathX.length - 1) {
         this.pathLength += 965697005;
      }

      // Entries shift back from the end towards index 0, so each copy reads a slot that has not
      // been overwritten yet; with three queued steps, index 3 takes 2, then 2 takes 1, then 1
      // takes 0.
      for(int index = -906131483 * this.pathLength; index > 0; --index) {
         this.pathX[index] = this.pathX[index - 1];
         this.pathY[index] = this.pathY[index - 1];
         this.pathMoveType[index] = this.pathMoveType[index - 1];
      }

      // The new step becomes the head, with its movement type stored beside it.
      this.pathX[0] = x;
      this.pathY[0] = y;
      this.pathMoveType[0] = flag;
   }

   final void pushPath2(int x, int y, byte flag) {
      // Same queue push as pushPath.
      if(-906131483 * this.pathLength < this.pathX.length - 1) {
         this.pathLength += 965697005;
      }

      for(int index = -906131483 * this.pathLength; index > 0; --index) {
         this.pathX[index] = this.pathX[index - 1];
         this.pathY[index] = this.pathY[index - 1];
         this.pathMoveType[index] = this.pathMoveType[index - 1];
      }

      this.pathX[0] = x;
      this.pathY[0] = y;
      this.pathMoveType[0] = flag;
   }

   final void pushPath3(int x, int y, byte flag) {
      // Same queue push as pushPath.
      if(-906131483 * this.pathLength < this.pathX.length - 1) {
         this.pathLength += 965697005;
      }

      for(int index = -906131483 * this.pathLength; index > 0; --index) {
         this.pathX[index] = this.pathX[index - 1];
         this.pathY[index] = this.pathY[index - 1];
         this.pathMoveType[index] = this.pathMoveType[index - 1];
      }

      this.pathX[0] = x;
      this.pathY[0] = y;
      this.pathMoveType[0] = flag;
   }

   final void shiftPath(int x, int y, byte flag, int dummy) {
      // Same queue push as pushPath; walkTo uses this one for in-scene steps.
      if(-906131483 * this.pathLength < this.pathX.length - 1) {
         this.pathLength += 965697005;
      }

      for(int index = -906131483 * this.pathLength; index > 0; --index) {
         this.pathX[index] = this.pathX[index - 1];
         this.pathY[index] = this.pathY[index - 1];
         this.pathMoveType[index] = this.pathMoveType[index - 1];
      }

      this.pathX[0] = x;
      this.pathY[0] = y;
      this.pathMoveType[0] = flag;
   }

   @Override
   void renderOutline(Canvas2 canvas) {
      // Same steps as renderIdle: build or reuse, lift 5 units, draw, then clear models.
      if(this.appearance != null && (this.alwaysRender || this.prepareModel(canvas, 0, (byte)102))) {
         Matrix3x4 matrix = canvas.obtainMatrix();
         matrix.setFromTransform(this.getTransform());
         matrix.addTranslation(0.0F, -5.0F, 0.0F);
         this.renderModels(canvas, this.models, matrix, this.alwaysRender, 1533461115);

         for(int index = 0; index < this.models.length; ++index) {
            this.models[index] = null;
         }

      }
   }

   @Override
   RenderResult renderWithShadow(Canvas2 canvas, int dummy) {
      // Flag 2048 is passed to the build; a null appearance or a failed build returns null without
      // drawing anything.
      if(this.appearance != null && this.prepareModel(canvas, 2048, (byte)13)) {
         Matrix3x4 matrix = canvas.obtainMatrix();
         Matrix3x4 worldMatrix = this.getTransformMatrix();
         Transform transform = this.getTransform();
         int angle = this.orientation.getAngle(-1556587725);
         // The tile is found by shifting world x and z right by 9, that is dividing by 512 units
         // per tile.
         SceneNode node = this.renderContext.nodes[this.plane][(int)transform.position.x >> 9][(int)transform.position.z >> 9];
         if(node != null && node.groundItem != null) {
            // shadowFade moves a tenth of the way towards the height of the scene object under
            // the actor each frame. With no object it decays towards 0. For example, an offset of
            // 100 over height 0 becomes 90.
            int delta = this.shadowFade * -767938695 - node.groundItem.height;
            this.shadowFade = ((int)((float)(-767938695 * this.shadowFade) - (float)delta / 10.0F)) * 1923484361;
         } else {
            this.shadowFade = ((int)((float)(this.shadowFade * -767938695) - (float)(-767938695 * this.shadowFade) / 10.0F)) * 1923484361;
         }

         // The shadow ring is drawn 20 units up plus the current shadowFade.
         matrix.copyFrom(worldMatrix);
         matrix.addTranslation(0.0F, (float)(-20 - this.shadowFade * -767938695), 0.0F);
         RenderResult result = null;
         this.hasRenderedModel = false;
         // The ring appears only when the character shadows preference is 1, the current sequence
         // is valid, and the player is either untransformed or its transform definition has
         // hasIdle.
         if(PreferencesHolder.preferences.characterShadows.getValue(1622997083) == 1) {
            AnimationSequence sequence = this.getCurrentSequence((byte)23);
            if(sequence.valid && (-1 == 1622067403 * this.appearance.transformId || ChannelStatus.listDefinitions.getDefinition(1622067403 * this.appearance.transformId, 379088800).hasIdle)) {
               // Unlike prepareModel, the ring uses the primary controller only while it has a
               // delay pending; the secondary controller wins whenever it needs no condition or no
               // primary is chosen.
               AnimationController primary = this.animController.hasSequence(-674176222) && this.animController.hasDelayPending(1765511460)?this.animController:null;
               ConditionalAnimationController secondary = this.secondaryAnimController.hasSequence(-419526466) && (!this.secondaryAnimController.requiresCondition || primary == null)?this.secondaryAnimController:null;
               Model ring = HuffmanCodec.buildRingModel(canvas, angle, 1104515213 * this.rotationX, -1333105741 * this.rotationY, this.rotationZ * 1616911041, 1, this.models[0], 0, 0, 160, 240, secondary != null?secondary:primary, -1491968313);
               if(null != ring) {
                  // The ring uses the slot after the last model, so the cache must hold
                  // models.length + 1 renderables.
                  if(null == this.cachedRenderables || this.cachedRenderables.length < this.models.length + 1) {
                     this.allocateRenderables(1 + this.models.length, -1474657626);
                  }

                  result = ProgressBarRenderer.obtainPooledNode(true, (byte)-40);
                  this.hasRenderedModel = true;
                  // Depth testing is off only for the ring, then restored so later models
                  // depth-test normally.
                  canvas.setDepthTest(false);
                  ring.draw(matrix, this.cachedRenderables[this.models.length], 0);
                  canvas.setDepthTest(true);
               }
            }
         }

         // Direction arrows are drawn only around the local player, one for each list entry whose
         // key is not -1.
         if(this == LocalPlayerHolder.localPlayer) {
            for(int index = client.friendListUtils.length - 1; index >= 0; --index) {
               FriendListUtil entry = client.friendListUtils[index];
               if(entry != null && -1 != entry.defaultKey * -1373569203) {
                  // Type 1 points at an NPC found in the entity table, using a fixed
                  // squared-distance limit.
                  if(1 == -441301535 * entry.rowCount) {
                     ObjectNode npcNode = (ObjectNode)client.entityTable.findNode(entry.columnIndex * 1832544305);
                     if(null != npcNode) {
                        Npc npc = (Npc)npcNode.value;
                        Vector3 offset = Vector3.difference(npc.getTransform().position, LocalPlayerHolder.localPlayer.getTransform().position);
                        int dx = (int)offset.x;
                        int dz = (int)offset.z;
                        this.drawSpotAnim(canvas, matrix, this.models[0], dx, dz, entry.defaultKey * -1373569203, 92160000L);
                     }
                  }

                  // Type 2 points at fixed world coordinates; the entry's range is shifted left by
                  // 9 and squared, so a range of 10 gives 5120 and a limit of 26,214,400.
                  if(2 == -441301535 * entry.rowCount) {
                     Vector3 origin = LocalPlayerHolder.localPlayer.getTransform().position;
                     long dx = entry.pageIndex * -968452405 - (int)origin.x;
                     long dz = entry.pageCount * -1809126059 - (int)origin.z;
                     long maxDistance = -1899354021 * entry.lastKey << 9;
                     maxDistance *= maxDistance;
                     this.drawSpotAnim(canvas, matrix, this.models[0], dx, dz, entry.defaultKey * -1373569203, maxDistance);
                  }

                  // Type 10 points at another player, with a bounds check on the index before the
                  // array read.
                  if(-441301535 * entry.rowCount == 10 && 1832544305 * entry.columnIndex >= 0 && 1832544305 * entry.columnIndex < client.players.length) {
                     Player player = client.players[entry.columnIndex * 1832544305];
                     if(null != player) {
                        Vector3 offset = Vector3.difference(player.getTransform().position, LocalPlayerHolder.localPlayer.getTransform().position);
                        int dx = (int)offset.x;
                        int dz = (int)offset.z;
                        this.drawSpotAnim(canvas, matrix, this.models[0], dx, dz, entry.defaultKey * -1373569203, 92160000L);
                     }
                  }
               }
            }
         }

         // The body itself is drawn 5 units up plus shadowFade, a smaller lift than the ring's 20.
         matrix.copyFrom(worldMatrix);
         matrix.addTranslation(0.0F, (float)(-5 - this.shadowFade * -767938695), 0.0F);
         if(null == this.cachedRenderables || this.cachedRenderables.length < this.models.length) {
            this.allocateRenderables(this.models.length, 1678704972);
         }

         // A result is always returned once the build succeeded, even when no ring was drawn.
         if(null == result) {
            result = ProgressBarRenderer.obtainPooledNode(true, (byte)-54);
         }

         this.renderModels(canvas, this.models, matrix, false, 1568070830);

         for(int index = 0; index < this.models.length; ++index) {
            if(null != this.models[index]) {
               // The local player passes 1 to draw and everyone else 0; empty model slots are
               // marked invisible so stale renderables are not shown.
               this.models[index].draw(matrix, this.cachedRenderables[index], LocalPlayerHolder.localPlayer == this?1:0);
            } else {
               this.cachedRenderables[index].visible = false;
            }
         }

         if(this.overlayRenderer != null) {
            ColourUtils colour = this.overlayRenderer.getColour();
            canvas.applyColour(colour);
         }

         // hasRenderedModel ends true when a ring was drawn or any drawn model has transparency;
         // the slots are then emptied for the next frame.
         for(int index = 0; index < this.models.length; ++index) {
            if(this.models[index] != null) {
               this.hasRenderedModel = this.hasRenderedModel | this.models[index].hasTransparency();
            }

            this.models[index] = null;
         }

         // Records the current render cycle as this actor's last drawn frame.
         this.lastFrame = -213618651 * client.renderCycle;
         return result;
      } else {
         return null;
      }
   }

   @Override
   RenderResult renderAnimated(Canvas2 canvas) {
      // Same drawing steps as renderWithShadow: shadowFade easing, optional ring, arrows for the
      // local player, body models, overlay colour, then clearing models.
      if(this.appearance != null && this.prepareModel(canvas, 2048, (byte)121)) {
         Matrix3x4 matrix = canvas.obtainMatrix();
         Matrix3x4 worldMatrix = this.getTransformMatrix();
         Transform transform = this.getTransform();
         int angle = this.orientation.getAngle(-1556587725);
         SceneNode node = this.renderContext.nodes[this.plane][(int)transform.position.x >> 9][(int)transform.position.z >> 9];
         if(node != null && node.groundItem != null) {
            int delta = this.shadowFade * -767938695 - node.groundItem.height;
            this.shadowFade = ((int)((float)(-767938695 * this.shadowFade) - (float)delta / 10.0F)) * 1923484361;
         } else {
            this.shadowFade = ((int)((float)(this.shadowFade * -767938695) - (float)(-767938695 * this.shadowFade) / 10.0F)) * 1923484361;
         }

         matrix.copyFrom(worldMatrix);
         matrix.addTranslation(0.0F, (float)(-20 - this.shadowFade * -767938695), 0.0F);
         RenderResult result = null;
         this.hasRenderedModel = false;
         if(PreferencesHolder.preferences.characterShadows.getValue(-1595821351) == 1) {
            AnimationSequence sequence = this.getCurrentSequence((byte)84);
            if(sequence.valid && (-1 == 1622067403 * this.appearance.transformId || ChannelStatus.listDefinitions.getDefinition(1622067403 * this.appearance.transformId, -1354285373).hasIdle)) {
               AnimationController primary = this.animController.hasSequence(-285687245) && this.animController.hasDelayPending(-2011125581)?this.animController:null;
               ConditionalAnimationController secondary = this.secondaryAnimController.hasSequence(-2018571659) && (!this.secondaryAnimController.requiresCondition || primary == null)?this.secondaryAnimController:null;
               Model ring = HuffmanCodec.buildRingModel(canvas, angle, 1104515213 * this.rotationX, -1333105741 * this.rotationY, this.rotationZ * 1616911041, 1, this.models[0], 0, 0, 160, 240, secondary != null?secondary:primary, -1491968313);
               if(null != ring) {
                  if(null == this.cachedRenderables || this.cachedRenderables.length < this.models.length + 1) {
                     this.allocateRenderables(1 + this.models.length, -1242193372);
                  }

                  result = ProgressBarRenderer.obtainPooledNode(true, (byte)-18);
                  this.hasRenderedModel = true;
                  canvas.setDepthTest(false);
                  ring.draw(matrix, this.cachedRenderables[this.models.length], 0);
                  canvas.setDepthTest(true);
               }
            }
         }

         if(this == LocalPlayerHolder.localPlayer) {
            for(int index = client.friendListUtils.length - 1; index >= 0; --index) {
               FriendListUtil entry = client.friendListUtils[index];
               if(entry != null && -1 != entry.defaultKey * -1373569203) {
                  if(1 == -441301535 * entry.rowCount) {
                     ObjectNode npcNode = (ObjectNode)client.entityTable.findNode(entry.columnIndex * 1832544305);
                     if(null != npcNode) {
                        Npc npc = (Npc)npcNode.value;
                        Vector3 offset = Vector3.difference(npc.getTransform().position, LocalPlayerHolder.localPlayer.getTransform().position);
                        int dx = (int)offset.x;
                        int dz = (int)offset.z;
                        this.drawSpotAnim(canvas, matrix, this.models[0], dx, dz, entry.defaultKey * -1373569203, 92160000L);
                     }
                  }

                  if(2 == -441301535 * entry.rowCount) {
                     Vector3 origin = LocalPlayerHolder.localPlayer.getTransform().position;
                     long dx = entry.pageIndex * -968452405 - (int)origin.x;
                     long dz = entry.pageCount * -1809126059 - (int)origin.z;
                     long maxDistance = -1899354021 * entry.lastKey << 9;
                     maxDistance *= maxDistance;
                     this.drawSpotAnim(canvas, matrix, this.models[0], dx, dz, entry.defaultKey * -1373569203, maxDistance);
                  }

                  if(-441301535 * entry.rowCount == 10 && 1832544305 * entry.columnIndex >= 0 && 1832544305 * entry.columnIndex < client.players.length) {
                     Player player = client.players[entry.columnIndex * 1832544305];
                     if(null != player) {
                        Vector3 offset = Vector3.difference(player.getTransform().position, LocalPlayerHolder.localPlayer.getTransform().position);
                        int dx = (int)offset.x;
                        int dz = (int)offset.z;
                        this.drawSpotAnim(canvas, matrix, this.models[0], dx, dz, entry.defaultKey * -1373569203, 92160000L);
                     }
                  }
               }
            }
         }

         matrix.copyFrom(worldMatrix);
         matrix.addTranslation(0.0F, (float)(-5 - this.shadowFade * -767938695), 0.0F);
         if(null == this.cachedRenderables || this.cachedRenderables.length < this.models.length) {
            this.allocateRenderables(this.models.length, 1696706147);
         }

         if(null == result) {
            result = ProgressBarRenderer.obtainPooledNode(true, (byte)-12);
         }

         this.renderModels(canvas, this.models, matrix, false, 1272564622);

         for(int index = 0; index < this.models.length; ++index) {
            if(null != this.models[index]) {
               this.models[index].draw(matrix, this.cachedRenderables[index], LocalPlayerHolder.localPlayer == this?1:0);
            } else {
               this.cachedRenderables[index].visible = false;
            }
         }

         if(this.overlayRenderer != null) {
            ColourUtils colour = this.overlayRenderer.getColour();
            canvas.applyColour(colour);
         }

         for(int index = 0; index < this.models.length; ++index) {
            if(this.models[index] != null) {
               this.hasRenderedModel = this.hasRenderedModel | this.models[index].hasTransparency();
            }

            this.models[index] = null;
         }

         this.lastFrame = -213618651 * client.renderCycle;
         return result;
      } else {
         return null;
      }
   }

   @Override
   RenderResult renderAnimated2(Canvas2 canvas) {
      // Same drawing steps as renderWithShadow.
      if(this.appearance != null && this.prepareModel(canvas, 2048, (byte)34)) {
         Matrix3x4 matrix = canvas.obtainMatrix();
         Matrix3x4 worldMatrix = this.getTransformMatrix();
         Transform transform = this.getTransform();
         int angle = this.orientation.getAngle(-1556587725);
         SceneNode node = this.renderContext.nodes[this.plane][(int)transform.position.x >> 9][(int)transform.position.z >> 9];
         if(node != null && node.groundItem != null) {
            int delta = this.shadowFade * -767938695 - node.groundItem.height;
            this.shadowFade = ((int)((float)(-767938695 * this.shadowFade) - (float)delta / 10.0F)) * 1923484361;
         } else {
            this.shadowFade = ((int)((float)(this.shadowFade * -767938695) - (float)(-767938695 * this.shadowFade) / 10.0F)) * 1923484361;
         }

         matrix.copyFrom(worldMatrix);
         matrix.addTranslation(0.0F, (float)(-20 - this.shadowFade * -767938695), 0.0F);
         RenderResult result = null;
         this.hasRenderedModel = false;
         if(PreferencesHolder.preferences.characterShadows.getValue(-758422263) == 1) {
            AnimationSequence sequence = this.getCurrentSequence((byte)54);
            if(sequence.valid && (-1 == 1622067403 * this.appearance.transformId || ChannelStatus.listDefinitions.getDefinition(1622067403 * this.appearance.transformId, 950648811).hasIdle)) {
               AnimationController primary = this.animController.hasSequence(-1494323215) && this.animController.hasDelayPending(-1570597005)?this.animController:null;
               ConditionalAnimationController secondary = this.secondaryAnimController.hasSequence(-1984536417) && (!this.secondaryAnimController.requiresCondition || primary == null)?this.secondaryAnimController:null;
               Model ring = HuffmanCodec.buildRingModel(canvas, angle, 1104515213 * this.rotationX, -1333105741 * this.rotationY, this.rotationZ * 1616911041, 1, this.models[0], 0, 0, 160, 240, secondary != null?secondary:primary, -1491968313);
               if(null != ring) {
                  if(null == this.cachedRenderables || this.cachedRenderables.length < this.models.length + 1) {
                     this.allocateRenderables(1 + this.models.length, 858188267);
                  }

                  result = ProgressBarRenderer.obtainPooledNode(true, (byte)-7);
                  this.hasRenderedModel = true;
                  canvas.setDepthTest(false);
                  ring.draw(matrix, this.cachedRenderables[this.models.length], 0);
                  canvas.setDepthTest(true);
               }
            }
         }

         if(this == LocalPlayerHolder.localPlayer) {
            for(int index = client.friendListUtils.length - 1; index >= 0; --index) {
               FriendListUtil entry = client.friendListUtils[index];
               if(entry != null && -1 != entry.defaultKey * -1373569203) {
                  if(1 == -441301535 * entry.rowCount) {
                     ObjectNode npcNode = (ObjectNode)client.entityTable.findNode(entry.columnIndex * 1832544305);
                     if(null != npcNode) {
                        Npc npc = (Npc)npcNode.value;
                        Vector3 offset = Vector3.difference(npc.getTransform().position, LocalPlayerHolder.localPlayer.getTransform().position);
                        int dx = (int)offset.x;
                        int dz = (int)offset.z;
                        this.drawSpotAnim(canvas, matrix, this.models[0], dx, dz, entry.defaultKey * -1373569203, 92160000L);
                     }
                  }

                  if(2 == -441301535 * entry.rowCount) {
                     Vector3 origin = LocalPlayerHolder.localPlayer.getTransform().position;
                     long dx = entry.pageIndex * -968452405 - (int)origin.x;
                     long dz = entry.pageCount * -1809126059 - (int)origin.z;
                     long maxDistance = -1899354021 * entry.lastKey << 9;
                     maxDistance *= maxDistance;
                     this.drawSpotAnim(canvas, matrix, this.models[0], dx, dz, entry.defaultKey * -1373569203, maxDistance);
                  }

                  if(-441301535 * entry.rowCount == 10 && 1832544305 * entry.columnIndex >= 0 && 1832544305 * entry.columnIndex < client.players.length) {
                     Player player = client.players[entry.columnIndex * 1832544305];
                     if(null != player) {
                        Vector3 offset = Vector3.difference(player.getTransform().position, LocalPlayerHolder.localPlayer.getTransform().position);
                        int dx = (int)offset.x;
                        int dz = (int)offset.z;
                        this.drawSpotAnim(canvas, matrix, this.models[0], dx, dz, entry.defaultKey * -1373569203, 92160000L);
                     }
                  }
               }
            }
         }

         matrix.copyFrom(worldMatrix);
         matrix.addTranslation(0.0F, (float)(-5 - this.shadowFade * -767938695), 0.0F);
         if(null == this.cachedRenderables || this.cachedRenderables.length < this.models.length) {
            this.allocateRenderables(this.models.length, -873455976);
         }

         if(null == result) {
            result = ProgressBarRenderer.obtainPooledNode(true, (byte)35);
         }

         this.renderModels(canvas, this.models, matrix, false, 1122444916);

         for(int index = 0; index < this.models.length; ++index) {
            if(null != this.models[index]) {
               this.models[index].draw(matrix, this.cachedRenderables[index], LocalPlayerHolder.localPlayer == this?1:0);
            } else {
               this.cachedRenderables[index].visible = false;
            }
         }

         if(this.overlayRenderer != null) {
            ColourUtils colour = this.overlayRenderer.getColour();
            canvas.applyColour(colour);
         }

         for(int index = 0; index < this.models.length; ++index) {
            if(this.models[index] != null) {
               this.hasRenderedModel = this.hasRenderedModel | this.models[index].hasTransparency();
            }

            this.models[index] = null;
         }

         this.lastFrame = -213618651 * client.renderCycle;
         return result;
      } else {
         return null;
      }
   }

   @Override
   RenderResult renderAnimated3(Canvas2 canvas) {
      // Same drawing steps as renderWithShadow.
      if(this.appearance != null && this.prepareModel(canvas, 2048, (byte)106)) {
         Matrix3x4 matrix = canvas.obtainMatrix();
         Matrix3x4 worldMatrix = this.getTransformMatrix();
         Transform transform = this.getTransform();
         int angle = this.orientation.getAngle(-1556587725);
         SceneNode node = this.renderContext.nodes[this.plane][(int)transform.position.x >> 9][(int)transform.position.z >> 9];
         if(node != null && node.groundItem != null) {
            int delta = this.shadowFade * -767938695 - node.groundItem.height;
            this.shadowFade = ((int)((float)(-767938695 * this.shadowFade) - (float)delta / 10.0F)) * 1923484361;
         } else {
            this.shadowFade = ((int)((float)(this.shadowFade * -767938695) - (float)(-767938695 * this.shadowFade) / 10.0F)) * 1923484361;
         }

         matrix.copyFrom(worldMatrix);
         matrix.addTranslation(0.0F, (float)(-20 - this.shadowFade * -767938695), 0.0F);
         RenderResult result = null;
         this.hasRenderedModel = false;
         if(PreferencesHolder.preferences.characterShadows.getValue(998912530) == 1) {
            AnimationSequence sequence = this.getCurrentSequence((byte)-5);
            if(sequence.valid && (-1 == 1622067403 * this.appearance.transformId || ChannelStatus.listDefinitions.getDefinition(1622067403 * this.appearance.transformId, 1515789801).hasIdle)) {
               AnimationController primary = this.animController.hasSequence(-2088185135) && this.animController.hasDelayPending(-1082874956)?this.animController:null;
               ConditionalAnimationController secondary = this.secondaryAnimController.hasSequence(-438288167) && (!this.secondaryAnimController.requiresCondition || primary == null)?this.secondaryAnimController:null;
               Model ring = HuffmanCodec.buildRingModel(canvas, angle, 1104515213 * this.rotationX, -1333105741 * this.rotationY, this.rotationZ * 1616911041, 1, this.models[0], 0, 0, 160, 240, secondary != null?secondary:primary, -1491968313);
               if(null != ring) {
                  if(null == this.cachedRenderables || this.cachedRenderables.length < this.models.length + 1) {
                     this.allocateRenderables(1 + this.models.length, -955186161);
                  }

                  result = ProgressBarRenderer.obtainPooledNode(true, (byte)-6);
                  this.hasRenderedModel = true;
                  canvas.setDepthTest(false);
                  ring.draw(matrix, this.cachedRenderables[this.models.length], 0);
                  canvas.setDepthTest(true);
               }
            }
         }

         if(this == LocalPlayerHolder.localPlayer) {
            for(int index = client.friendListUtils.length - 1; index >= 0; --index) {
               FriendListUtil entry = client.friendListUtils[index];
               if(entry != null && -1 != entry.defaultKey * -1373569203) {
                  if(1 == -441301535 * entry.rowCount) {
                     ObjectNode npcNode = (ObjectNode)client.entityTable.findNode(entry.columnIndex * 1832544305);
                     if(null != npcNode) {
                        Npc npc = (Npc)npcNode.value;
                        Vector3 offset = Vector3.difference(npc.getTransform().position, LocalPlayerHolder.localPlayer.getTransform().position);
                        int dx = (int)offset.x;
                        int dz = (int)offset.z;
                        this.drawSpotAnim(canvas, matrix, this.models[0], dx, dz, entry.defaultKey * -1373569203, 92160000L);
                     }
                  }

                  if(2 == -441301535 * entry.rowCount) {
                     Vector3 origin = LocalPlayerHolder.localPlayer.getTransform().position;
                     long dx = entry.pageIndex * -968452405 - (int)origin.x;
                     long dz = entry.pageCount * -1809126059 - (int)origin.z;
                     long maxDistance = -1899354021 * entry.lastKey << 9;
                     maxDistance *= maxDistance;
                     this.drawSpotAnim(canvas, matrix, this.models[0], dx, dz, entry.defaultKey * -1373569203, maxDistance);
                  }

                  if(-441301535 * entry.rowCount == 10 && 1832544305 * entry.columnIndex >= 0 && 1832544305 * entry.columnIndex < client.players.length) {
                     Player player = client.players[entry.columnIndex * 1832544305];
                     if(null != player) {
                        Vector3 offset = Vector3.difference(player.getTransform().position, LocalPlayerHolder.localPlayer.getTransform().position);
                        int dx = (int)offset.x;
                        int dz = (int)offset.z;
                        this.drawSpotAnim(canvas, matrix, this.models[0], dx, dz, entry.defaultKey * -1373569203, 92160000L);
                     }
                  }
               }
            }
         }

         matrix.copyFrom(worldMatrix);
         matrix.addTranslation(0.0F, (float)(-5 - this.shadowFade * -767938695), 0.0F);
         if(null == this.cachedRenderables || this.cachedRenderables.length < this.models.length) {
            this.allocateRenderables(this.models.length, -887704844);
         }

         if(null == result) {
            result = ProgressBarRenderer.obtainPooledNode(true, (byte)19);
         }

         this.renderModels(canvas, this.models, matrix, false, 1378907987);

         for(int index = 0; index < this.models.length; ++index) {
            if(null != this.models[index]) {
               this.models[index].draw(matrix, this.cachedRenderables[index], LocalPlayerHolder.localPlayer == this?1:0);
            } else {
               this.cachedRenderables[index].visible = false;
            }
         }

         if(this.overlayRenderer != null) {
            ColourUtils colour = this.overlayRenderer.getColour();
            canvas.applyColour(colour);
         }

         for(int index = 0; index < this.models.length; ++index) {
            if(this.models[index] != null) {
               this.hasRenderedModel = this.hasRenderedModel | this.models[index].hasTransparency();
            }

            this.models[index] = null;
         }

         this.lastFrame = -213618651 * client.renderCycle;
         return result;
      } else {
         return null;
      }
   }

   // Draws only when the squared distance lies between 512 * 512 and maxDistance.
   void drawSpotAnim(Canvas2 canvas, Matrix3x4 matrix, Model model, long dx, long dz, int modelId, long maxDistance) {
      // Distances stay squared in long arithmetic, so no square root is taken and large offsets do
      // not overflow an int.
      long distance = dz * dz + dx * dx;
      if(distance >= 262144L && distance <= maxDistance) {
         // 2607.59 is 16384 / 2π, turning the bearing into units of 16384 per turn; the facing
         // angle is subtracted and & 16383 wraps the result. A target at dx > 0, dz = 0 gives 4096
         // minus the facing angle.
         int direction = (int)(Math.atan2((double)dx, (double)dz) * 2607.5945876176133D - (double)this.orientation.getAngle(-1556587725)) & 16383;
         Model arrow = ScriptHelpers2.getCachedModel(canvas, direction, 1104515213 * this.rotationX, this.rotationY * -1333105741, this.rotationZ * 1616911041, modelId, (byte)8);
         // No arrow is drawn when the cached model is missing; otherwise it is drawn with depth
         // testing off so terrain cannot hide it.
         if(null != arrow) {
            canvas.setDepthTest(false);
            arrow.draw(matrix, (SegmentHitTester)null, 0);
            canvas.setDepthTest(true);
         }

      }
   }

   void drawSpotAnim2(Canvas2 canvas, Matrix3x4 matrix, Model model, long dx, long dz, int modelId, long maxDistance) {
      // Same range test and bearing calculation as drawSpotAnim.
      long distance = dz * dz + dx * dx;
      if(distance >= 262144L && distance <= maxDistance) {
         int direction = (int)(Math.atan2((double)dx, (double)dz) * 2607.5945876176133D - (double)this.orientation.getAngle(-1556587725)) & 16383;
         Model arrow = ScriptHelpers2.getCachedModel(canvas, direction, 1104515213 * this.rotationX, this.rotationY * -1333105741, this.rotationZ * 1616911041, modelId, (byte)8);
         if(null != arrow) {
            canvas.setDepthTest(false);
            arrow.draw(matrix, (SegmentHitTester)null, 0);
            canvas.setDepthTest(true);
         }

      }
   }

   void drawSpotAnim3(Canvas2 canvas, Matrix3x4 matrix, Model model, long dx, long dz, int modelId, long maxDistance) {
      // Same range test and bearing calculation as drawSpotAnim.
      long distance = dz * dz + dx * dx;
      if(distance >= 262144L && distance <= maxDistance) {
         int direction = (int)(Math.atan2((double)dx, (double)dz) * 2607.5945876176133D - (double)this.orientation.getAngle(-1556587725)) & 16383;
         Model arrow = ScriptHelpers2.getCachedModel(canvas, direction, 1104515213 * this.rotationX, this.rotationY * -1333105741, this.rotationZ * 1616911041, modelId, (byte)8);
         if(null != arrow) {
            canvas.setDepthTest(false);
            arrow.draw(matrix, (SegmentHitTester)null, 0);
            canvas.setDepthTest(true);
         }

      }
   }

   boolean prepareModel(Canvas2 canvas, int flags, byte dummy) {
      boolean prepared = true;
      AnimationSequence sequence = this.getCurrentSequence((byte)50);
      // The primary controller is used only when it has a sequence and no delay pending; the
      // secondary is used when the player is not busy and it either needs no condition or no
      // primary was chosen.
      AnimationController primary = this.animController.hasSequence(-345874985) && !this.animController.hasDelayPending(1853998315)?this.animController:null;
      ConditionalAnimationController secondary = this.secondaryAnimController.hasSequence(-376448895) && !this.isBusy && (!this.secondaryAnimController.requiresCondition || primary == null)?this.secondaryAnimController:null;
      int moveX = -2135605289 * sequence.dx;
      int moveY = -31360129 * sequence.dy;
      int modelFlags = flags;
      // When the movement sequence shifts or rotates the model, the low three flag bits are added
      // to the build flags.
      if(moveX != 0 || moveY != 0 || 0 != -77142725 * sequence.rotationA || 0 != sequence.rotationB * 228556617) {
         modelFlags = flags | 7;
      }

      int angle = this.orientation.getAngle(-1556587725);
      // The tint is active only when tintA is nonzero and the current tick lies in the half-open
      // range from tintStartTick to tintEndTick; a start of 100 and end of 110 tints ticks 100 to
      // 109.
      boolean tinted = 0 != this.tintA && client.currentTick * -2063394069 >= -491478593 * this.tintStartTick && client.currentTick * -2063394069 < -2015437039 * this.tintEndTick;
      if(tinted) {
         modelFlags |= 524288;
      }

      // The new model goes straight into models[0], which is what the render and hit-test callers
      // read afterwards.
      Model model = this.models[0] = this.appearance.buildModelWithOffsets(canvas, modelFlags, GlobalRegistry.resourceCache, MusicHolder.musicState, ChannelStatus.listDefinitions, ObjectLoaderHolder.objectDefinitionLoader, ScopeKind.filterA, ScopeKind.filterA, primary, secondary, this.effectAnims, this.modelOffsets, angle, true, ParticleEmitter.bodyLayout, 1092064805);
      int usage = SurfaceFormat.nextId(1041555678);
      // With under 96 of maxMemoryMb and usage above 50, trimMemory is called.
      if(AppletClientBase.maxMemoryMb * -197065905 < 96 && usage > 50) {
         ClientCleanup.trimMemory(1944283194);
      }

      // Below a usage of 50, the pool keeps 50 - usage buffers of 102400 bytes, growing or
      // shrinking the count to match; usage 45 keeps 5. At 50 or above the array is replaced with
      // 50 empty slots and the count set to 0.
      if(PlayerFlagType.activeFlag != ArchiveLoader.noneFlag && usage < 50) {
         int reserve = 50 - usage;
         while(reserve > client.byteBufferCount * -161675333) {
            SpotSceneHelper.byteBuffers[client.byteBufferCount * -161675333] = new byte[102400];
            client.byteBufferCount -= 1240554125;
         }

         while(reserve < -161675333 * client.byteBufferCount) {
            client.byteBufferCount -= -1240554125;
            SpotSceneHelper.byteBuffers[client.byteBufferCount * -161675333] = null;
         }
      } else if(PlayerFlagType.activeFlag != ArchiveLoader.noneFlag) {
         SpotSceneHelper.byteBuffers = new byte[50][];
         client.byteBufferCount = 0;
      }

      // A missing model makes the method return false, which callers treat as nothing to draw or
      // hit.
      if(model == null) {
         prepared = false;
      } else {
         this.modelHeight = model.getBoundsHeight() * 1394598093;
         model.finishBuild();
         this.attachModel(model, -2126227413);
         // Without sequence movement the offset uses the full footprint in world units; size 1
         // gives 512 for both axes.
         if(moveX == 0 && moveY == 0) {
            this.applyOffset(angle, this.getWidth((short)7681) << 9, this.getWidth((short)7681) << 9, 0, 0, (byte)-93);
         } else {
            // With sequence movement, the sequence's shift and speed are used, and non-zero
            // rotationX, rotationY and rotationZ rotate or lift the model.
            this.applyOffset(angle, moveX, moveY, 1367167195 * sequence.speedX, -1532118095 * sequence.speedY, (byte)9);
            if(0 != 1104515213 * this.rotationX) {
               model.rotateX(1104515213 * this.rotationX);
            }

            if(0 != -1333105741 * this.rotationY) {
               model.rotateZ(-1333105741 * this.rotationY);
            }

            if(0 != this.rotationZ * 1616911041) {
               model.translate(0, 1616911041 * this.rotationZ, 0);
            }
         }

         if(tinted) {
            // Only the low 8 bits of tintA are passed as the tint alpha.
            model.tint(this.tintR, this.tintG, this.tintB, this.tintA & 255);
         }

         // Effects are skipped while the player is busy, matching the secondary controller being
         // ignored then.
         if(!this.isBusy) {
            this.applyEffects(canvas, sequence, flags, moveX, moveY, angle, 2067854072);
         }
      }

      return prepared;
   }

   boolean prepareAndDraw(Canvas2 canvas, int flags) {
      // Same model build and placement as prepareModel.
      boolean prepared = true;
      AnimationSequence sequence = this.getCurrentSequence((byte)15);
      AnimationController primary = this.animController.hasSequence(-1387719104) && !this.animController.hasDelayPending(1572364875)?this.animController:null;
      ConditionalAnimationController secondary = this.secondaryAnimController.hasSequence(-520001336) && !this.isBusy && (!this.secondaryAnimController.requiresCondition || primary == null)?this.secondaryAnimController:null;
      int moveX = -2135605289 * sequence.dx;
      int moveY = -31360129 * sequence.dy;
      int modelFlags = flags;
      if(moveX != 0 || moveY != 0 || 0 != -77142725 * sequence.rotationA || 0 != sequence.rotationB * 228556617) {
         modelFlags = flags | 7;
      }

      int angle = this.orientation.getAngle(-1556587725);
      boolean tinted = 0 != this.tintA && client.currentTick * -2063394069 >= -491478593 * this.tintStartTick && client.currentTick * -2063394069 < -2015437039 * this.tintEndTick;
      if(tinted) {
         modelFlags |= 524288;
      }

      Model model = this.models[0] = this.appearance.buildModelWithOffsets(canvas, modelFlags, GlobalRegistry.resourceCache, MusicHolder.musicState, ChannelStatus.listDefinitions, ObjectLoaderHolder.objectDefinitionLoader, ScopeKind.filterA, ScopeKind.filterA, primary, secondary, this.effectAnims, this.modelOffsets, angle, true, ParticleEmitter.bodyLayout, -1728041478);
      int usage = SurfaceFormat.nextId(535277065);
      if(AppletClientBase.maxMemoryMb * -197065905 < 96 && usage > 50) {
         ClientCleanup.trimMemory(1996834669);
      }

      if(PlayerFlagType.activeFlag != ArchiveLoader.noneFlag && usage < 50) {
         int reserve = 50 - usage;
         while(reserve > client.byteBufferCount * -161675333) {
            SpotSceneHelper.byteBuffers[client.byteBufferCount * -161675333] = new byte[102400];
            client.byteBufferCount -= 1240554125;
         }

         while(reserve < -161675333 * client.byteBufferCount) {
            client.byteBufferCount -= -1240554125;
            SpotSceneHelper.byteBuffers[client.byteBufferCount * -161675333] = null;
         }
      } else if(PlayerFlagType.activeFlag != ArchiveLoader.noneFlag) {
         SpotSceneHelper.byteBuffers = new byte[50][];
         client.byteBufferCount = 0;
      }

      if(model == null) {
         prepared = false;
      } else {
         this.modelHeight = model.getBoundsHeight() * 1394598093;
         model.finishBuild();
         this.attachModel(model, -1024346653);
         if(moveX == 0 && moveY == 0) {
            this.applyOffset(angle, this.getWidth((short)7681) << 9, this.getWidth((short)7681) << 9, 0, 0, (byte)-53);
         } else {
            this.applyOffset(angle, moveX, moveY, 1367167195 * sequence.speedX, -1532118095 * sequence.speedY, (byte)-49);
            if(0 != 1104515213 * this.rotationX) {
               model.rotateX(1104515213 * this.rotationX);
            }

            if(0 != -1333105741 * this.rotationY) {
               model.rotateZ(-1333105741 * this.rotationY);
            }

            if(0 != this.rotationZ * 1616911041) {
               model.translate(0, 1616911041 * this.rotationZ, 0);
            }
         }

         if(tinted) {
            model.tint(this.tintR, this.tintG, this.tintB, this.tintA & 255);
         }

         if(!this.isBusy) {
            this.applyEffects(canvas, sequence, flags, moveX, moveY, angle, 2067854072);
         }
      }

      return prepared;
   }

   boolean prepareAndDraw2(Canvas2 canvas, int flags) {
      // Same model build and placement as prepareModel.
      boolean prepared = true;
      AnimationSequence sequence = this.getCurrentSequence((byte)46);
      AnimationController primary = this.animController.hasSequence(-1952166839) && !this.animController.hasDelayPending(-108169733)?this.animController:null;
      ConditionalAnimationController secondary = this.secondaryAnimController.hasSequence(-1541846617) && !this.isBusy && (!this.secondaryAnimController.requiresCondition || primary == null)?this.secondaryAnimController:null;
      int moveX = -2135605289 * sequence.dx;
      int moveY = -31360129 * sequence.dy;
      int modelFlags = flags;
      if(moveX != 0 || moveY != 0 || 0 != -77142725 * sequence.rotationA || 0 != sequence.rotationB * 228556617) {
         modelFlags = flags | 7;
      }

      int angle = this.orientation.getAngle(-1556587725);
      boolean tinted = 0 != this.tintA && client.currentTick * -2063394069 >= -491478593 * this.tintStartTick && client.currentTick * -2063394069 < -2015437039 * this.tintEndTick;
      if(tinted) {
         modelFlags |= 524288;
      }

      Model model = this.models[0] = this.appearance.buildModelWithOffsets(canvas, modelFlags, GlobalRegistry.resourceCache, MusicHolder.musicState, ChannelStatus.listDefinitions, ObjectLoaderHolder.objectDefinitionLoader, ScopeKind.filterA, ScopeKind.filterA, primary, secondary, this.effectAnims, this.modelOffsets, angle, true, ParticleEmitter.bodyLayout, 1850316185);
      int usage = SurfaceFormat.nextId(1055893189);
      if(AppletClientBase.maxMemoryMb * -197065905 < 96 && usage > 50) {
         ClientCleanup.trimMemory(1666195569);
      }

      if(PlayerFlagType.activeFlag != ArchiveLoader.noneFlag && usage < 50) {
         int reserve = 50 - usage;
         while(reserve > client.byteBufferCount * -161675333) {
            SpotSceneHelper.byteBuffers[client.byteBufferCount * -161675333] = new byte[102400];
            client.byteBufferCount -= 1240554125;
         }

         while(reserve < -161675333 * client.byteBufferCount) {
            client.byteBufferCount -= -1240554125;
            SpotSceneHelper.byteBuffers[client.byteBufferCount * -161675333] = null;
         }
      } else if(PlayerFlagType.activeFlag != ArchiveLoader.noneFlag) {
         SpotSceneHelper.byteBuffers = new byte[50][];
         client.byteBufferCount = 0;
      }

      if(model == null) {
         prepared = false;
      } else {
         this.modelHeight = model.getBoundsHeight() * 1394598093;
         model.finishBuild();
         this.attachModel(model, -877632189);
         if(moveX == 0 && moveY == 0) {
            this.applyOffset(angle, this.getWidth((short)7681) << 9, this.getWidth((short)7681) << 9, 0, 0, (byte)-38);
         } else {
            this.applyOffset(angle, moveX, moveY, 1367167195 * sequence.speedX, -1532118095 * sequence.speedY, (byte)-38);
            if(0 != 1104515213 * this.rotationX) {
               model.rotateX(1104515213 * this.rotationX);
            }

            if(0 != -1333105741 * this.rotationY) {
               model.rotateZ(-1333105741 * this.rotationY);
            }

            if(0 != this.rotationZ * 1616911041) {
               model.translate(0, 1616911041 * this.rotationZ, 0);
            }
         }

         if(tinted) {
            model.tint(this.tintR, this.tintG, this.tintB, this.tintA & 255);
         }

         if(!this.isBusy) {
            this.applyEffects(canvas, sequence, flags, moveX, moveY, angle, 2067854072);
         }
      }

      return prepared;
   }

   @Override
   final void unsupportedDraw(Canvas2 canvas, SceneEntity entity, int x, int y, int z, boolean flag, int dummy) {
      // Always throws IllegalStateException; players do not support this draw call.
      throw new IllegalStateException();
   }

   @Override
   final void unsupportedDraw2(Canvas2 canvas, SceneEntity entity, int x, int y, int z, boolean flag) {
      // Always throws IllegalStateException.
      throw new IllegalStateException();
   }

   @Override
   final void rejectStateChange3(int dummy) {
      // Always throws IllegalStateException.
      throw new IllegalStateException();
   }

   @Override
   final void rejectStateChange() {
      // Always throws IllegalStateException.
      throw new IllegalStateException();
   }

   @Override
   final void rejectStateChange2() {
      // Always throws IllegalStateException.
      throw new IllegalStateException();
   }

   @Override
   boolean hitTest(Canvas2 canvas, int x, int y, int dummy) {
      // Builds the model with flag 131072 for picking; no appearance or a failed build means no
      // hit.
      if(this.appearance != null && this.prepareModel(canvas, 131072, (byte)9)) {
         Matrix3x4 worldMatrix = this.getTransformMatrix();
         boolean hit = false;

         // Stops at the first model that contains the point under the world matrix.
         for(int index = 0; index < this.models.length; ++index) {
            if(this.models[index] != null && this.models[index].hitTestPoint(x, y, worldMatrix, true, 0)) {
               hit = true;
               break;
            }
         }

         // The slots are emptied whether or not anything was hit, so the next render rebuilds the
         // model.
         for(int index = 0; index < this.models.length; ++index) {
            this.models[index] = null;
         }

         return hit;
      } else {
         return false;
      }
   }

   @Override
   boolean hitTest2(Canvas2 canvas, int x, int y) {
      // Same picking steps as hitTest.
      if(this.appearance != null && this.prepareModel(canvas, 131072, (byte)126)) {
         Matrix3x4 worldMatrix = this.getTransformMatrix();
         boolean hit = false;

         for(int index = 0; index < this.models.length; ++index) {
            if(this.models[index] != null && this.models[index].hitTestPoint(x, y, worldMatrix, true, 0)) {
               hit = true;
               break;
            }
         }

         for(int index = 0; index < this.models.length; ++index) {
            this.models[index] = null;
         }

         return hit;
      } else {
         return false;
      }
   }

   @Override
   boolean hitTest3(Canvas2 canvas, int x, int y) {
      // Same picking steps as hitTest.
      if(this.appearance != null && this.prepareModel(canvas, 131072, (byte)47)) {
         Matrix3x4 worldMatrix = this.getTransformMatrix();
         boolean hit = false;

         for(int index = 0; index < this.models.length; ++index) {
            if(this.models[index] != null && this.models[index].hitTestPoint(x, y, worldMatrix, true, 0)) {
               hit = true;
               break;
            }
         }

         for(int index = 0; index < this.models.length; ++index) {
            this.models[index] = null;
         }

         return hit;
      } else {
         return false;
      }
   }

   @Override
   boolean hitTest4(Canvas2 canvas, int x, int y) {
      // Same picking steps as hitTest.
      if(this.appearance != null && this.prepareModel(canvas, 131072, (byte)123)) {
         Matrix3x4 worldMatrix = this.getTransformMatrix();
         boolean hit = false;

         for(int index = 0; index < this.models.length; ++index) {
            if(this.models[index] != null && this.models[index].hitTestPoint(x, y, worldMatrix, true, 0)) {
               hit = true;
               break;
            }
         }

         for(int index = 0; index < this.models.length; ++index) {
            this.models[index] = null;
         }

         return hit;
      } else {
         return false;
      }
   }

   @Override
   int getTransformId2() {
      // Returns the stored transformId through its multiplier, the same value as
      // getTransformIdValue.
      return -1782471109 * this.transformId;
   }

   @Override
   int getTransformIdValue(int dummy) {
      // This is the value readAppearance passes as the first argument to setState.
      return -1782471109 * this.transformId;
   }
}
