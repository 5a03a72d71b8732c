/**
 * Holds one definition decoded from a stream of opcode-tagged fields: a format text, numeric
 * properties and up to four image ids. Each value is stored in a scaled form and read back through
 * a per-field multiplier. Decoding loops on a one-byte opcode, stops at zero and otherwise lets
 * the field reader consume that field's payload. Image getters return null for a negative id.
 * Otherwise they look the id up in definitionCache's image cache and, on a miss, load every
 * missing image from its archive before looking again. Formatting methods put an integer in place
 * of each "%1" in the text, and static helpers push preference flags onto a script stack or change
 * client state.
 */
public class ObjectDefinition3 {
   /**
    * Written only by opcode 2, together with hasExtra.
    */
   public int extraValue;
   int fourthImageId;
   public static final int STATE_ON = 1;
   public static final int NONE_VALUE = -1;
   static final int WHITE_RGB = 16777215;
   public int scale;
   /**
    * Set to true by opcode 2; no code shown here sets it back to false.
    */
   public boolean hasExtra = false;
   /**
    * Template in which every "%1" is replaced by the formatting methods; the constructor starts it
    * as "".
    */
   String text;
   static final int DEFAULT_SIZE = 70;
   public int variant;
   /**
    * Supplies both the archive and the image cache that every image getter and loader
    * dereferences, so it must be assigned before any of them runs.
    */
   DefinitionCache2 definitionCache;
   int secondImageId;
   int thirdImageId;
   public int delay;
   public int scaleMode;
   public int padding;
   public int offset;
   /**
    * Like the other three image id fields, this one is stored scaled and is always multiplied by
    * the same constant when read. A negative product means no image.
    */
   int firstImageId;
   public static final int ZERO = 0;
   public int rotation;

   // Replaces every "%1" placeholder in the text with the given value.
   public String getFormattedText(int value) {
      String result = this.text;

      int index;
      // Each pass replaces the leftmost "%1" and searches again from the start. For example, "Lv
      // %1/%1" with value 5 becomes "Lv 5/%1" and then "Lv 5/5".
      while((index = result.indexOf("%1")) >= 0) {
         result = result.substring(0, index) + ScriptOps.toDisplayString(value, false, (byte)-120) + result.substring(index + 2);
      }

      return result;
   }

   // Reads opcode-tagged properties until a zero opcode is met.
   void readOpcodes(PacketBuffer buffer, int unused) {
      while(true) {
         // Every non-zero opcode is handed to readField, which must consume exactly that field's
         // payload. Opcodes outside 1 to 14 consume nothing, so the bytes that follow are read as
         // the next opcode.
         int opcode = buffer.readUnsignedByte(-1130636365);
         if(opcode == 0) {
            return;
         }

         this.readField(buffer, opcode, -1358047914);
      }
   }

   /**
    * A miss triggers loadAllImages, which fetches all four images rather than just this one. The
    * second lookup still yields null if the archive lacks the entry.
    */
   public AbstractRasterizer getThirdImage(Canvas2 canvas) {
      if(this.thirdImageId * -1544021359 < 0) {
         return null;
      } else {
         AbstractRasterizer image = (AbstractRasterizer)this.definitionCache.imageCache.get(this.thirdImageId * -1544021359);
         if(image == null) {
            this.loadAllImages(canvas, -1230051178);
            image = (AbstractRasterizer)this.definitionCache.imageCache.get(this.thirdImageId * -1544021359);
         }

         return image;
      }
   }

   /**
    * Same substitution as getFormattedText; the second parameter is not read.
    */
   public String formatText(int value, int unused) {
      String result = this.text;

      int index;
      while((index = result.indexOf("%1")) >= 0) {
         result = result.substring(0, index) + ScriptOps.toDisplayString(value, false, (byte)-120) + result.substring(index + 2);
      }

      return result;
   }

   /**
    * Same lazy lookup as getThirdImage, keyed by the first image id.
    */
   public AbstractRasterizer getFirstImage(Canvas2 canvas, int unused) {
      if(this.firstImageId * 1938482953 < 0) {
         return null;
      } else {
         AbstractRasterizer image = (AbstractRasterizer)this.definitionCache.imageCache.get(this.firstImageId * 1938482953);
         if(image == null) {
            this.loadAllImages(canvas, -1230051178);
            image = (AbstractRasterizer)this.definitionCache.imageCache.get(this.firstImageId * 1938482953);
         }

         return image;
      }
   }

   /**
    * Same lazy lookup, keyed by the second image id.
    */
   public AbstractRasterizer getSecondImage(Canvas2 canvas, int unused) {
      if(this.secondImageId * -865391221 < 0) {
         return null;
      } else {
         AbstractRasterizer image = (AbstractRasterizer)this.definitionCache.imageCache.get(this.secondImageId * -865391221);
         if(image == null) {
            this.loadAllImages(canvas, -1230051178);
            image = (AbstractRasterizer)this.definitionCache.imageCache.get(this.secondImageId * -865391221);
         }

         return image;
      }
   }

   /**
    * Same lazy lookup, keyed by the fourth image id.
    */
   public AbstractRasterizer getFourthImage(Canvas2 canvas) {
      if(this.fourthImageId * -1375368085 < 0) {
         return null;
      } else {
         AbstractRasterizer image = (AbstractRasterizer)this.definitionCache.imageCache.get(this.fourthImageId * -1375368085);
         if(image == null) {
            this.loadAllImages(canvas, -1230051178);
            image = (AbstractRasterizer)this.definitionCache.imageCache.get(this.fourthImageId * -1375368085);
         }

         return image;
      }
   }

   /**
    * Same as getFourthImage; the byte parameter is not read.
    */
   public AbstractRasterizer getFourthImageWithFlag(Canvas2 canvas, byte unused) {
      if(this.fourthImageId * -1375368085 < 0) {
         return null;
      } else {
         AbstractRasterizer image = (AbstractRasterizer)this.definitionCache.imageCache.get(this.fourthImageId * -1375368085);
         if(image == null) {
            this.loadAllImages(canvas, -1230051178);
            image = (AbstractRasterizer)this.definitionCache.imageCache.get(this.fourthImageId * -1375368085);
         }

         return image;
      }
   }

   /**
    * Loads an image only when its id is non-negative, it is not already cached and the archive
    * contains it. Each image is stored with the id as key, so later getters hit the cache.
    */
   void loadMissingImages(Canvas2 canvas) {
      Archive archive = this.definitionCache.archive;
      ArchiveEntry entry;
      if(this.firstImageId * 1938482953 >= 0 && this.definitionCache.imageCache.get(this.firstImageId * 1938482953) == null && archive.contains(this.firstImageId * 1938482953, (byte)118)) {
         entry = ArchiveReader.readEntry(archive, this.firstImageId * 1938482953);
         this.definitionCache.imageCache.put(canvas.loadImage(entry, true), this.firstImageId * 1938482953);
      }

      if(this.secondImageId * -865391221 >= 0 && this.definitionCache.imageCache.get(this.secondImageId * -865391221) == null && archive.contains(this.secondImageId * -865391221, (byte)54)) {
         entry = ArchiveReader.readEntry(archive, this.secondImageId * -865391221);
         this.definitionCache.imageCache.put(canvas.loadImage(entry, true), this.secondImageId * -865391221);
      }

      if(this.thirdImageId * -1544021359 >= 0 && this.definitionCache.imageCache.get(this.thirdImageId * -1544021359) == null && archive.contains(this.thirdImageId * -1544021359, (byte)10)) {
         entry = ArchiveReader.readEntry(archive, this.thirdImageId * -1544021359);
         this.definitionCache.imageCache.put(canvas.loadImage(entry, true), this.thirdImageId * -1544021359);
      }

      if(this.fourthImageId * -1375368085 >= 0 && this.definitionCache.imageCache.get(this.fourthImageId * -1375368085) == null && archive.contains(this.fourthImageId * -1375368085, (byte)38)) {
         entry = ArchiveReader.readEntry(archive, this.fourthImageId * -1375368085);
         this.definitionCache.imageCache.put(canvas.loadImage(entry, true), this.fourthImageId * -1375368085);
      }

   }

   /**
    * Same lazy lookup as getThirdImage; the int parameter is not read.
    */
   public AbstractRasterizer getThirdImageCopy(Canvas2 canvas, int unused) {
      if(this.thirdImageId * -1544021359 < 0) {
         return null;
      } else {
         AbstractRasterizer image = (AbstractRasterizer)this.definitionCache.imageCache.get(this.thirdImageId * -1544021359);
         if(image == null) {
            this.loadAllImages(canvas, -1230051178);
            image = (AbstractRasterizer)this.definitionCache.imageCache.get(this.thirdImageId * -1544021359);
         }

         return image;
      }
   }

   /**
    * Uses the same opcode table as readField. Opcodes 11 and 14 both write offset, so whichever
    * appears later in the stream wins.
    */
   void readValue(PacketBuffer buffer, int opcode) {
      if(opcode == 1) {
         // Opcode 1 reads a smart value that can be minus one and stores it scaled.
         this.scale = buffer.readSmartOrMinusOne(-1576911645) * 49943007;
      } else if(2 == opcode) {
         // Opcode 2 reads a medium value and also sets hasExtra.
         this.extraValue = buffer.readMedium((short)16016) * 2073657229;
         this.hasExtra = true;
      } else if(opcode == 3) {
         // The mapping is not in slot order: opcode 3 sets the first id, 4 the third, 5 the second
         // and 6 the fourth.
         this.firstImageId = buffer.readSmartOrMinusOne(-632550645) * -1774528711;
      } else if(opcode == 4) {
         this.thirdImageId = buffer.readSmartOrMinusOne(780076625) * 12510833;
      } else if(opcode == 5) {
         this.secondImageId = buffer.readSmartOrMinusOne(-1556084972) * -1425075677;
      } else if(6 == opcode) {
         this.fourthImageId = buffer.readSmartOrMinusOne(-1159157379) * -1330331581;
      } else if(7 == opcode) {
         this.scaleMode = buffer.readSignedShortA((byte)0) * -1544409175;
      } else if(opcode == 8) {
         // Opcode 8 replaces the format text used by the formatting methods.
         this.text = buffer.readCStringB(-1497853708);
      } else if(9 == opcode) {
         this.variant = buffer.readUnsignedShort((byte)-85) * 2099955293;
      } else if(10 == opcode) {
         this.padding = buffer.readSignedShortA((byte)0) * 1359433749;
      } else if(11 == opcode) {
         this.offset = 0;
      } else if(opcode == 12) {
         this.delay = buffer.readUnsignedByte(-1130636365) * -1464676593;
      } else if(13 == opcode) {
         this.rotation = buffer.readSignedShortA((byte)0) * -1078043447;
      } else if(opcode == 14) {
         this.offset = buffer.readUnsignedShort((byte)-8) * 1752349441;
      }

   }

   /**
    * Same substitution as getFormattedText.
    */
   public String getFormattedLabel(int value) {
      String result = this.text;

      int index;
      while((index = result.indexOf("%1")) >= 0) {
         result = result.substring(0, index) + ScriptOps.toDisplayString(value, false, (byte)-120) + result.substring(index + 2);
      }

      return result;
   }

   // Reads the property identified by the given opcode.
   void readField(PacketBuffer buffer, int opcode, int unused) {
      if(opcode == 1) {
         this.scale = buffer.readSmartOrMinusOne(692561240) * 49943007;
      } else if(2 == opcode) {
         this.extraValue = buffer.readMedium((short)7746) * 2073657229;
         this.hasExtra = true;
      } else if(opcode == 3) {
         this.firstImageId = buffer.readSmartOrMinusOne(-605122383) * -1774528711;
      } else if(opcode == 4) {
         this.thirdImageId = buffer.readSmartOrMinusOne(-2056035245) * 12510833;
      } else if(opcode == 5) {
         this.secondImageId = buffer.readSmartOrMinusOne(-1162506904) * -1425075677;
      } else if(6 == opcode) {
         this.fourthImageId = buffer.readSmartOrMinusOne(420430750) * -1330331581;
      } else if(7 == opcode) {
         this.scaleMode = buffer.readSignedShortA((byte)0) * -1544409175;
      } else if(opcode == 8) {
         this.text = buffer.readCStringB(-1845291011);
      } else if(9 == opcode) {
         this.variant = buffer.readUnsignedShort((byte)-98) * 2099955293;
      } else if(10 == opcode) {
         this.padding = buffer.readSignedShortA((byte)0) * 1359433749;
      } else if(11 == opcode) {
         this.offset = 0;
      } else if(opcode == 12) {
         this.delay = buffer.readUnsignedByte(-1130636365) * -1464676593;
      } else if(13 == opcode) {
         this.rotation = buffer.readSignedShortA((byte)0) * -1078043447;
      } else if(opcode == 14) {
         this.offset = buffer.readUnsignedShort((byte)-24) * 1752349441;
      }

   }

   /**
    * Same lazy lookup as getFirstImage without the extra parameter.
    */
   public AbstractRasterizer getFirstImageOrNull(Canvas2 canvas) {
      if(this.firstImageId * 1938482953 < 0) {
         return null;
      } else {
         AbstractRasterizer image = (AbstractRasterizer)this.definitionCache.imageCache.get(this.firstImageId * 1938482953);
         if(image == null) {
            this.loadAllImages(canvas, -1230051178);
            image = (AbstractRasterizer)this.definitionCache.imageCache.get(this.firstImageId * 1938482953);
         }

         return image;
      }
   }

   // Loads each referenced image that exists in the archive and is not cached yet.
   void loadAllImages(Canvas2 canvas, int alt) {
      Archive archive = this.definitionCache.archive;
      ArchiveEntry entry;
      // The cache check comes before the archive check, so an image already cached is never read
      // again. The int parameter of this method is not read.
      if(this.firstImageId * 1938482953 >= 0 && this.definitionCache.imageCache.get(this.firstImageId * 1938482953) == null && archive.contains(this.firstImageId * 1938482953, (byte)116)) {
         entry = ArchiveReader.readEntry(archive, this.firstImageId * 1938482953);
         this.definitionCache.imageCache.put(canvas.loadImage(entry, true), this.firstImageId * 1938482953);
      }

      if(this.secondImageId * -865391221 >= 0 && this.definitionCache.imageCache.get(this.secondImageId * -865391221) == null && archive.contains(this.secondImageId * -865391221, (byte)11)) {
         entry = ArchiveReader.readEntry(archive, this.secondImageId * -865391221);
         this.definitionCache.imageCache.put(canvas.loadImage(entry, true), this.secondImageId * -865391221);
      }

      if(this.thirdImageId * -1544021359 >= 0 && this.definitionCache.imageCache.get(this.thirdImageId * -1544021359) == null && archive.contains(this.thirdImageId * -1544021359, (byte)123)) {
         entry = ArchiveReader.readEntry(archive, this.thirdImageId * -1544021359);
         this.definitionCache.imageCache.put(canvas.loadImage(entry, true), this.thirdImageId * -1544021359);
      }

      if(this.fourthImageId * -1375368085 >= 0 && this.definitionCache.imageCache.get(this.fourthImageId * -1375368085) == null && archive.contains(this.fourthImageId * -1375368085, (byte)121)) {
         entry = ArchiveReader.readEntry(archive, this.fourthImageId * -1375368085);
         this.definitionCache.imageCache.put(canvas.loadImage(entry, true), this.fourthImageId * -1375368085);
      }

   }

   /**
    * Same lazy lookup keyed by the first image id.
    */
   public AbstractRasterizer getFirstImageCached(Canvas2 canvas) {
      if(this.firstImageId * 1938482953 < 0) {
         return null;
      } else {
         AbstractRasterizer image = (AbstractRasterizer)this.definitionCache.imageCache.get(this.firstImageId * 1938482953);
         if(image == null) {
            this.loadAllImages(canvas, -1230051178);
            image = (AbstractRasterizer)this.definitionCache.imageCache.get(this.firstImageId * 1938482953);
         }

         return image;
      }
   }

   /**
    * Every starting value is in the scaled stored form, so reading a field through its multiplier
    * yields the default. The text starts empty rather than null.
    */
   ObjectDefinition3() {
      this.scale = -49943007;
      this.extraValue = 291930227;
      this.variant = 967982446;
      this.firstImageId = 1774528711;
      this.secondImageId = 1425075677;
      this.thirdImageId = -12510833;
      this.fourthImageId = 1330331581;
      this.scaleMode = 0;
      this.padding = 0;
      this.offset = -1752349441;
      this.text = "";
      this.delay = 1464676593;
      this.rotation = 0;
   }

   /**
    * Same lazy lookup keyed by the first image id.
    */
   public AbstractRasterizer getFirstImageLoaded(Canvas2 canvas) {
      if(this.firstImageId * 1938482953 < 0) {
         return null;
      } else {
         AbstractRasterizer image = (AbstractRasterizer)this.definitionCache.imageCache.get(this.firstImageId * 1938482953);
         if(image == null) {
            this.loadAllImages(canvas, -1230051178);
            image = (AbstractRasterizer)this.definitionCache.imageCache.get(this.firstImageId * 1938482953);
         }

         return image;
      }
   }

   /**
    * Same lazy lookup keyed by the third image id.
    */
   public AbstractRasterizer getThirdImageLoaded(Canvas2 canvas) {
      if(this.thirdImageId * -1544021359 < 0) {
         return null;
      } else {
         AbstractRasterizer image = (AbstractRasterizer)this.definitionCache.imageCache.get(this.thirdImageId * -1544021359);
         if(image == null) {
            this.loadAllImages(canvas, -1230051178);
            image = (AbstractRasterizer)this.definitionCache.imageCache.get(this.thirdImageId * -1544021359);
         }

         return image;
      }
   }

   /**
    * Same lazy lookup keyed by the fourth image id.
    */
   public AbstractRasterizer getFourthImageLoaded(Canvas2 canvas) {
      if(this.fourthImageId * -1375368085 < 0) {
         return null;
      } else {
         AbstractRasterizer image = (AbstractRasterizer)this.definitionCache.imageCache.get(this.fourthImageId * -1375368085);
         if(image == null) {
            this.loadAllImages(canvas, -1230051178);
            image = (AbstractRasterizer)this.definitionCache.imageCache.get(this.fourthImageId * -1375368085);
         }

         return image;
      }
   }

   /**
    * Same lazy lookup keyed by the fourth image id.
    */
   public AbstractRasterizer getFourthImageSafe(Canvas2 canvas) {
      if(this.fourthImageId * -1375368085 < 0) {
         return null;
      } else {
         AbstractRasterizer image = (AbstractRasterizer)this.definitionCache.imageCache.get(this.fourthImageId * -1375368085);
         if(image == null) {
            this.loadAllImages(canvas, -1230051178);
            image = (AbstractRasterizer)this.definitionCache.imageCache.get(this.fourthImageId * -1375368085);
         }

         return image;
      }
   }

   /**
    * Same loop as readOpcodes, ending at the ZERO constant.
    */
   void readAll(PacketBuffer buffer) {
      while(true) {
         int opcode = buffer.readUnsignedByte(-1130636365);
         if(opcode == ZERO) {
            return;
         }

         this.readField(buffer, opcode, -1383292656);
      }
   }

   /**
    * Same lazy lookup keyed by the fourth image id.
    */
   public AbstractRasterizer getFourthImageChecked(Canvas2 canvas) {
      if(this.fourthImageId * -1375368085 < 0) {
         return null;
      } else {
         AbstractRasterizer image = (AbstractRasterizer)this.definitionCache.imageCache.get(this.fourthImageId * -1375368085);
         if(image == null) {
            this.loadAllImages(canvas, -1230051178);
            image = (AbstractRasterizer)this.definitionCache.imageCache.get(this.fourthImageId * -1375368085);
         }

         return image;
      }
   }

   /**
    * Same checks and loading order as loadMissingImages.
    */
   void loadMissingImagesAlt(Canvas2 canvas) {
      Archive archive = this.definitionCache.archive;
      ArchiveEntry entry;
      if(this.firstImageId * 1938482953 >= 0 && this.definitionCache.imageCache.get(this.firstImageId * 1938482953) == null && archive.contains(this.firstImageId * 1938482953, (byte)118)) {
         entry = ArchiveReader.readEntry(archive, this.firstImageId * 1938482953);
         this.definitionCache.imageCache.put(canvas.loadImage(entry, true), this.firstImageId * 1938482953);
      }

      if(this.secondImageId * -865391221 >= 0 && this.definitionCache.imageCache.get(this.secondImageId * -865391221) == null && archive.contains(this.secondImageId * -865391221, (byte)99)) {
         entry = ArchiveReader.readEntry(archive, this.secondImageId * -865391221);
         this.definitionCache.imageCache.put(canvas.loadImage(entry, true), this.secondImageId * -865391221);
      }

      if(this.thirdImageId * -1544021359 >= 0 && this.definitionCache.imageCache.get(this.thirdImageId * -1544021359) == null && archive.contains(this.thirdImageId * -1544021359, (byte)112)) {
         entry = ArchiveReader.readEntry(archive, this.thirdImageId * -1544021359);
         this.definitionCache.imageCache.put(canvas.loadImage(entry, true), this.thirdImageId * -1544021359);
      }

      if(this.fourthImageId * -1375368085 >= 0 && this.definitionCache.imageCache.get(this.fourthImageId * -1375368085) == null && archive.contains(this.fourthImageId * -1375368085, (byte)51)) {
         entry = ArchiveReader.readEntry(archive, this.fourthImageId * -1375368085);
         this.definitionCache.imageCache.put(canvas.loadImage(entry, true), this.fourthImageId * -1375368085);
      }

   }

   /**
    * Same lazy lookup keyed by the third image id.
    */
   public AbstractRasterizer getThirdImageChecked(Canvas2 canvas) {
      if(this.thirdImageId * -1544021359 < 0) {
         return null;
      } else {
         AbstractRasterizer image = (AbstractRasterizer)this.definitionCache.imageCache.get(this.thirdImageId * -1544021359);
         if(image == null) {
            this.loadAllImages(canvas, -1230051178);
            image = (AbstractRasterizer)this.definitionCache.imageCache.get(this.thirdImageId * -1544021359);
         }

         return image;
      }
   }

   static final void pushFlagEnabled(ScriptState state, int unused) {
      // Grows the stack size through its constant, then writes at the new size minus one. It
      // pushes 1 when accountInfo's value is 1 and 0 for any other value.
      state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = PreferencesHolder.preferences.accountInfo.getValue(91209700) == 1?1:0;
   }

   static final void setLayout(int x, int y, int unused) {
      // The marker coordinates are stored scaled and the alternate arrow is cleared before the
      // request is sent, so the request sees the new marker.
      MinimapRenderer.markerX = -1974005251 * x;
      MinimapRenderer.markerY = 956308541 * y;
      MinimapRenderer.useAltArrow = false;
      ThreadedAudioBackend.sendVoiceRequest(630295039);
   }

   public static void clearCachesAndGc(int unused) {
      // Sets game state 6 and updates the stage before requesting garbage collection.
      ThreadedOutputBuffer.setGameState(6, -330813349);
      ScriptOpcodeHandlers.updateCurrentStage(270607836);
      System.gc();
   }

   static final void pushIsEqualTo(ScriptState state, byte unused) {
      // Pushes 1 when membership's value is 1, otherwise 0, using the same stack growth as
      // pushFlagEnabled.
      state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = PreferencesHolder.preferences.membership.getValue(-1659872419) == 1?1:0;
   }
}
