/**
 * Loads one archive group of texture entries and links each entry to the base it names. Entries
 * that name the same base id share one ParamTypeTable.
 */
public class TextureLoader extends DualNode {
   /**
    * Stored as the constructor's id times 1288488035; each archive call passes this field times
    * 376692043 rather than the field itself.
    */
   int groupId;
   /**
    * Raw bytes of the group's files, indexed by position in the archive's file id list. Filled in
    * the first phase and set back to null once textures is built.
    */
   byte[][] entryData;
   /**
    * Indexed by file id and sized by the archive's file count, so a slot whose id has no file
    * stays null. A non-null array means loading is complete.
    */
   TextureEntry[] textures;
   /**
    * Static, so every loader shares the same entry archive; setArchives, initArchives and
    * assignArchives all set it and the base archive in the same way.
    */
   static Archive entryArchive;

   /**
    * Must run before prepare or load: both synchronize on entryArchive, and synchronizing on null
    * throws NullPointerException.
    */
   public static void setArchives(Archive entries, Archive bases, int dummy) {
      entryArchive = entries;
      Archives.baseArchive = bases;
   }

   // Loads the group's raw entry data first, then builds the entries once every base they refer to is available.
   public boolean prepare(int dummy) {
      // Once built, returns at once without locking or reading either archive again.
      if (this.textures != null) {
         return true;
      }
      load: {
         if (this.entryData == null) {
            boolean loaded;
            synchronized (entryArchive) {
               // If the group is not loaded yet, the call returns false with no state changed, so
               // the caller has to poll again later.
               if (entryArchive.isGroupLoaded(this.groupId * 376692043, 1601791722)) {
                  int[] fileIds = entryArchive.getFileIds(376692043 * this.groupId, -1994012707);
                  this.entryData = new byte[fileIds.length][];
                  for (int index = 0; index < fileIds.length; index++) {
                     this.entryData[index] = entryArchive.getFile(376692043 * this.groupId, fileIds[index],
                           1958814125);
                  }
                  // Leaves the block with entryData filled and falls through to the readiness
                  // check in the same call.
                  break load;
               }
               loaded = false;
            }
            return loaded;
         }
      }
      // The readiness flag is combined with &= over every entry, so each base group is queried
      // even after one is missing. Example: three entries whose bases are ready, not ready, ready
      // give false; entryData is kept, so the next call skips the fetch.
      boolean ready = true;
      int index = 0;
      while (true) {
         if (index >= this.entryData.length) {
            if (!ready) {
               return false;
            }
            // Local to this call, so entries naming the same base id share one table; the search
            // through it is linear.
            LinkedNodeList bases = new LinkedNodeList();
            int[] fileIds;
            int fileIndex;
            synchronized (entryArchive) {
               int capacity = entryArchive.getFileCount(376692043 * this.groupId, -1322368100);
               this.textures = new TextureEntry[capacity];
               fileIds = entryArchive.getFileIds(this.groupId * 376692043, -1994012707);
               fileIndex = 0;
            }
            // Pairs entryData[fileIndex] with fileIds[fileIndex]. These line up only if getFileIds
            // returns ids in the same order as when entryData was filled.
            for (; fileIndex < fileIds.length; fileIndex++) {
               byte[] data = this.entryData[fileIndex];
               PacketBuffer buffer = new PacketBuffer(data);
               // Set to the same value as in the readiness loop below, so both read the base id
               // from the same place.
               buffer.position = -384389743;
               int baseId = buffer.readUnsignedShort((byte) -109);
               ParamTypeTable base = null;
               for (ParamTypeTable candidate = (ParamTypeTable) bases.firstFromNext(2100181918); candidate
                     != null; candidate = (ParamTypeTable) bases.stepCursorNext(75224468)) {
                  // The stored id is compared only after this multiplication, never directly.
                  if (candidate.id * -671413111 == baseId) {
                     base = candidate;
                     break;
                  }
               }
               // The first entry that names a base id builds its table from the base archive's
               // group data. Later entries with that id reuse it.
               if (base == null) {
                  synchronized (Archives.baseArchive) {
                     base = new ParamTypeTable(baseId,
                           Archives.baseArchive.getGroupData(baseId, 2028895127));
                  }
                  bases.add(base, -863746636);
               }
               // Placed at the slot of its file id, not at its position in fileIds.
               this.textures[fileIds[fileIndex]] = new TextureEntry(data, base);
            }
            // Dropping the raw bytes leaves textures as the only marker that loading is complete.
            this.entryData = null;
            return true;
         }
         byte[] data = this.entryData[index];
         PacketBuffer buffer = new PacketBuffer(data);
         buffer.position = -384389743;
         // Each entry's leading unsigned short names the base group that must be ready before any
         // entry is built.
         int baseId = buffer.readUnsignedShort((byte) -45);
         synchronized (Archives.baseArchive) {
            ready &= Archives.baseArchive.isGroupReady(baseId, (byte) 6);
            index++;
         }
      }
   }

   /**
    * Throws NullPointerException if called before loading finishes or if the slot for index is
    * empty. The same holds for every accessor below.
    */
   public boolean hasAlpha(int index) {
      return this.textures[index].usesAlpha;
   }

   /**
    * The dummy parameter is ignored; hasColor, checkColor, isColorEntry, entryUsesColor and
    * colorEnabled all read the same flag.
    */
   public boolean hasColor(int index, int dummy) {
      return this.textures[index].usesColor;
   }

   /**
    * The dummy parameter is ignored; checkTransform and isTransformEntry read the same flag.
    */
   public boolean hasTransform(int index, byte dummy) {
      return this.textures[index].usesTransform;
   }

   public static void initArchives(Archive entries, Archive bases, int dummy) {
      entryArchive = entries;
      Archives.baseArchive = bases;
   }

   public static void assignArchives(Archive entries, Archive bases, int dummy) {
      entryArchive = entries;
      Archives.baseArchive = bases;
   }

   /**
    * Same result as hasAlpha, isAlphaEntry and entryUsesAlpha; the byte parameter is ignored.
    */
   public boolean checkAlpha(int index, byte dummy) {
      return this.textures[index].usesAlpha;
   }

   public boolean checkColor(int index) {
      return this.textures[index].usesColor;
   }

   public boolean isAlphaEntry(int index) {
      return this.textures[index].usesAlpha;
   }

   public boolean isColorEntry(int index) {
      return this.textures[index].usesColor;
   }

   public boolean entryUsesAlpha(int index) {
      return this.textures[index].usesAlpha;
   }

   public boolean entryUsesColor(int index) {
      return this.textures[index].usesColor;
   }

   public boolean checkTransform(int index) {
      return this.textures[index].usesTransform;
   }

   /**
    * Stores the scaled form described at groupId; no archive is read until prepare or load runs.
    */
   public TextureLoader(int id) {
      this.groupId = id * 1288488035;
   }

   public boolean colorEnabled(int index) {
      return this.textures[index].usesColor;
   }

   public boolean isTransformEntry(int index) {
      return this.textures[index].usesTransform;
   }

   /**
    * Follows the same two phases as prepare and shares its fields, so either one can finish work
    * the other started.
    */
   public boolean load() {
      if (this.textures != null) {
         return true;
      }
      load: {
         if (this.entryData == null) {
            boolean loaded;
            synchronized (entryArchive) {
               if (entryArchive.isGroupLoaded(this.groupId * 376692043, 2049346048)) {
                  int[] fileIds = entryArchive.getFileIds(376692043 * this.groupId, -1994012707);
                  this.entryData = new byte[fileIds.length][];
                  for (int index = 0; index < fileIds.length; index++) {
                     this.entryData[index] = entryArchive.getFile(376692043 * this.groupId, fileIds[index],
                           1965591387);
                  }
                  break load;
               }
               loaded = false;
            }
            return loaded;
         }
      }
      boolean ready = true;
      int index = 0;
      while (true) {
         if (index >= this.entryData.length) {
            if (!ready) {
               return false;
            }
            LinkedNodeList bases = new LinkedNodeList();
            int[] fileIds;
            int fileIndex;
            synchronized (entryArchive) {
               int capacity = entryArchive.getFileCount(376692043 * this.groupId, -899419846);
               this.textures = new TextureEntry[capacity];
               fileIds = entryArchive.getFileIds(this.groupId * 376692043, -1994012707);
               fileIndex = 0;
            }
            for (; fileIndex < fileIds.length; fileIndex++) {
               byte[] data = this.entryData[fileIndex];
               PacketBuffer buffer = new PacketBuffer(data);
               buffer.position = -384389743;
               int baseId = buffer.readUnsignedShort((byte) -119);
               ParamTypeTable base = null;
               for (ParamTypeTable candidate = (ParamTypeTable) bases.firstFromNext(2018139374); candidate
                     != null; candidate = (ParamTypeTable) bases.stepCursorNext(-220112147)) {
                  if (candidate.id * -671413111 == baseId) {
                     base = candidate;
                     break;
                  }
               }
               if (base == null) {
                  synchronized (Archives.baseArchive) {
                     base = new ParamTypeTable(baseId,
                           Archives.baseArchive.getGroupData(baseId, 2028895127));
                  }
                  bases.add(base, -1619543934);
               }
               this.textures[fileIds[fileIndex]] = new TextureEntry(data, base);
            }
            this.entryData = null;
            return true;
         }
         byte[] data = this.entryData[index];
         PacketBuffer buffer = new PacketBuffer(data);
         buffer.position = -384389743;
         int baseId = buffer.readUnsignedShort((byte) -126);
         synchronized (Archives.baseArchive) {
            // Checked under the base archive's lock, the same lock taken when the base's group
            // data is read during the build.
            ready &= Archives.baseArchive.isGroupReady(baseId, (byte) 21);
            index++;
         }
      }
   }
}
