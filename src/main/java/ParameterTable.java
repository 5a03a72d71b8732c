/*
 * Decodes an opcode-tagged record from a PacketBuffer into either a slot array or an int-keyed
 * map, then answers lookups by key with a fallback default and reverse lookups by value. decodeAll
 * and decodeLoop read opcodes until a zero and hand each one to decodeField, which sets the
 * default char, string and int fields or fills a value store. The string and int getters go
 * through getValue and substitute defaultString or defaultInt when a key is absent. Reverse
 * queries share the lazily built indexMap, and decoding never clears it, so all decoding should
 * finish before the first such query. The two static methods act on other classes' state and do
 * not touch any table.
 */
import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * Holds one table of string or int values read from a PacketBuffer. The table is either a dense
 * array indexed by slot or a map keyed by int, and it carries a reverse index from each value to
 * its keys that is built on demand.
 */
public class ParameterTable {
   /**
    * Dense store filled by opcodes 7 and 8; slots never written stay null and read back as absent.
    * When non-null it shadows valueMap in every lookup and in every index build.
    */
   Object[] valueArray;
   /**
    * Int-keyed store filled by opcodes 5 and 6, consulted only while valueArray is null.
    */
   Map valueMap;
   /**
    * Returned by the string getters for an absent key; it is the four-letter text "null", not a
    * null reference, until opcode 3 replaces it.
    */
   String defaultString = "null";
   /**
    * Number of decoded entries, stored multiplied by 1874763985; every read multiplies by
    * -1654802383 first. A zero result makes the reverse queries return false or null without
    * building indexMap.
    */
   int count = 0;
   public char firstChar;
   /**
    * Stored multiplied by 1073743515 when decoded and multiplied by -1983025261 when read by
    * getIntValue.
    */
   int defaultInt;
   public char secondChar;
   /**
    * Value to int[] of keys or slots; null until the first reverse query, and left as it is by
    * later decoding.
    */
   HashMap indexMap;
   static int nextId;

   // Maps every stored value to the keys (or array slots) that hold it.
   void buildIndex(int dummy) {
      // Keys are first collected per value in linked lists because the number of keys per value is
      // unknown until the whole store is walked; values are grouped by equals, so Integer 5 and
      // String "5" stay apart.
      HashMap grouped = new HashMap();
      int index;
      Object value;
      List keys;
      Iterator iterator;
      Entry entry;
      // With neither store set, the build fails with IllegalStateException instead of producing an
      // empty index.
      if(this.valueArray == null) {
         if(this.valueMap == null) {
            throw new IllegalStateException();
         }

         iterator = this.valueMap.entrySet().iterator();

         while(iterator.hasNext()) {
            entry = (Entry)iterator.next();
            value = entry.getValue();
            keys = (List)grouped.get(value);
            if(keys == null) {
               keys = new LinkedList();
               grouped.put(value, keys);
            }

            // The flattening below casts each key to Integer, which holds for the boxed keys
            // decodeField stores.
            keys.add(entry.getKey());
         }
      } else {
         for(index = 0; index < this.valueArray.length; ++index) {
            // Null slots are skipped, so an unwritten slot never shows up in any index entry.
            if(this.valueArray[index] != null) {
               value = this.valueArray[index];
               keys = (List)grouped.get(value);
               if(keys == null) {
                  keys = new LinkedList();
                  grouped.put(value, keys);
               }

               // Slots are visited in ascending order, so each list is already sorted: {"a", null,
               // "a", "b"} gives "a" -> [0, 2] and "b" -> [3].
               keys.add(new Integer(index));
            }
         }
      }

      // A fresh map replaces any earlier index, so a later call picks up values decoded since the
      // last build.
      this.indexMap = new HashMap();
      iterator = grouped.entrySet().iterator();

      while(iterator.hasNext()) {
         entry = (Entry)iterator.next();
         List keyList = (List)entry.getValue();
         int[] indices = new int[keyList.size()];
         index = 0;

         // The empty-bodied loop copies each boxed key into indices through its update clause.
         for(Iterator keyIterator = keyList.iterator(); keyIterator.hasNext(); indices[index++] = ((Integer)keyIterator.next()).intValue()) {
            ;
         }

         // HashMap iteration order is arbitrary, so map-backed keys are sorted here: entries {7:
         // "x", 3: "x"} end as "x" -> [3, 7].
         if(this.valueArray == null) {
            Arrays.sort(indices);
         }

         this.indexMap.put(entry.getKey(), indices);
      }

   }

   public boolean containsValue(Object value) {
      // The count check comes first, so an empty table answers false without building the index
      // and never reaches the IllegalStateException.
      if(-1654802383 * this.count == 0) {
         return false;
      } else {
         if(this.indexMap == null) {
            this.buildIndex(2049394491);
         }

         return this.indexMap.containsKey(value);
      }
   }

   /**
    * The dummy argument is not read. Opcodes 1 to 4 overwrite a single field, so a repeated opcode
    * keeps its last value; any opcode outside 1 to 8 consumes no bytes, leaving the stream at the
    * next opcode byte.
    */
   void decodeField(PacketBuffer buffer, int opcode, byte dummy) {
      if(opcode == 1) {
         this.firstChar = Canvas2.toChar(buffer.readRawByte(1494411077), 2020804685);
      } else if(2 == opcode) {
         this.secondChar = Canvas2.toChar(buffer.readRawByte(-843212724), 2053473631);
      } else if(3 == opcode) {
         this.defaultString = buffer.readCString(311529841);
      } else if(opcode == 4) {
         this.defaultInt = buffer.readIntLeB(1097722201) * 1073743515;
      } else {
         int index;
         if(opcode != 5 && 6 != opcode) {
            // 7: string values, 8: int values, stored in a dense array
            if(7 == opcode || opcode == 8) {
               // length sizes the array while count is the number of slot/value pairs that follow,
               // so length 10 with count 2 leaves 8 null slots.
               int length = buffer.readUnsignedShort((byte)-51);
               this.count = buffer.readUnsignedShort((byte)-110) * 1874763985;
               this.valueArray = new Object[length];

               for(index = 0; index < this.count * -1654802383; ++index) {
                  // Slots are not checked against length: a slot of length or more throws
                  // ArrayIndexOutOfBoundsException, and a repeated slot keeps the later value
                  // while count still counts both pairs.
                  int slot = buffer.readUnsignedShort((byte)-22);
                  if(7 == opcode) {
                     this.valueArray[slot] = buffer.readCString(-1645095162);
                  } else {
                     this.valueArray[slot] = new Integer(buffer.readIntLeB(1097722201));
                  }
               }
            }
         } else {
            // 5: string values, 6: int values, keyed by int
            this.count = buffer.readUnsignedShort((byte)-87) * 1874763985;
            // The entry count doubles as the map's initial capacity.
            this.valueMap = new HashMap(-1654802383 * this.count);

            for(int i = 0; i < -1654802383 * this.count; ++i) {
               int key = buffer.readIntLeB(1097722201);
               Serializable value;
               if(opcode == 5) {
                  value = buffer.readCString(886109828);
               } else {
                  value = new Integer(buffer.readIntLeB(1097722201));
               }

               // Keys are full ints, so negative and sparse keys are allowed; a repeated key
               // overwrites the earlier value while count still includes both pairs.
               this.valueMap.put(new Integer(key), value);
            }

         }
      }
   }

   /**
    * Builds the same value-to-keys index as buildIndex and replaces indexMap, so calling it after
    * more decoding brings the index up to date.
    */
   void rebuildIndex() {
      HashMap grouped = new HashMap();
      int index;
      Object value;
      List keys;
      Iterator iterator;
      Entry entry;
      if(this.valueArray == null) {
         if(this.valueMap == null) {
            throw new IllegalStateException();
         }

         iterator = this.valueMap.entrySet().iterator();

         while(iterator.hasNext()) {
            entry = (Entry)iterator.next();
            value = entry.getValue();
            keys = (List)grouped.get(value);
            if(keys == null) {
               keys = new LinkedList();
               grouped.put(value, keys);
            }

            keys.add(entry.getKey());
         }
      } else {
         for(index = 0; index < this.valueArray.length; ++index) {
            if(this.valueArray[index] != null) {
               value = this.valueArray[index];
               keys = (List)grouped.get(value);
               if(keys == null) {
                  keys = new LinkedList();
                  grouped.put(value, keys);
               }

               keys.add(new Integer(index));
            }
         }
      }

      this.indexMap = new HashMap();
      iterator = grouped.entrySet().iterator();

      while(iterator.hasNext()) {
         entry = (Entry)iterator.next();
         List keyList = (List)entry.getValue();
         int[] indices = new int[keyList.size()];
         index = 0;

         for(Iterator keyIterator = keyList.iterator(); keyIterator.hasNext(); indices[index++] = ((Integer)keyIterator.next()).intValue()) {
            ;
         }

         if(this.valueArray == null) {
            Arrays.sort(indices);
         }

         this.indexMap.put(entry.getKey(), indices);
      }

   }

   public String getStringValue(int key, int dummy) {
      Object value = this.getValue(key, (byte)58);
      // An int table makes the String cast throw ClassCastException; an absent key never reaches
      // the cast.
      return value == null?this.defaultString:(String)value;
   }

   void decodeAll(PacketBuffer buffer, int dummy) {
      while(true) {
         // readUnsignedByte gives 0 to 255; only 0 ends the record, and unknown values pass
         // through decodeField without reading a payload.
         int opcode = buffer.readUnsignedByte(-1130636365);
         if(opcode == 0) {
            return;
         }

         this.decodeField(buffer, opcode, (byte)0);
      }
   }

   public boolean hasValue(Object value, int dummy) {
      // Gives the same answer as containsValue; the int passed to buildIndex is not read there.
      if(-1654802383 * this.count == 0) {
         return false;
      } else {
         if(this.indexMap == null) {
            this.buildIndex(2141433886);
         }

         return this.indexMap.containsKey(value);
      }
   }

   public int[] getIndices(Object value, byte dummy) {
      // Null comes back both for an empty table and for a value stored at no key, so callers
      // cannot tell the two apart. A returned array is the one held in indexMap, so writing into
      // it changes later answers.
      if(-1654802383 * this.count == 0) {
         return null;
      } else {
         if(this.indexMap == null) {
            this.buildIndex(2031921249);
         }

         return (int[])this.indexMap.get(value);
      }
   }

   public int size(byte dummy) {
      // The decoded pair count, not the array length: a dense table with length 10 and 2 pairs
      // reports 2.
      return -1654802383 * this.count;
   }

   Object getValue(int key, byte dummy) {
      // Negative or too-large keys give null on the array path instead of throwing; the map path
      // boxes the key to match the Integer keys, and with no store at all the result is null.
      if(this.valueArray != null) {
         return key >= 0 && key < this.valueArray.length?this.valueArray[key]:null;
      } else {
         return this.valueMap != null?this.valueMap.get(new Integer(key)):null;
      }
   }

   public int[] lookupIndices(Object value) {
      if(-1654802383 * this.count == 0) {
         return null;
      } else {
         if(this.indexMap == null) {
            this.buildIndex(2095025553);
         }

         return (int[])this.indexMap.get(value);
      }
   }

   /**
    * Parses the same opcode layout as decodeField, with the same unchecked slot numbers and
    * repeated-key behaviour, but is not called from either decoding loop.
    */
   void readField(PacketBuffer buffer, int opcode) {
      if(opcode == 1) {
         this.firstChar = Canvas2.toChar(buffer.readRawByte(-1442257289), 1524380148);
      } else if(2 == opcode) {
         this.secondChar = Canvas2.toChar(buffer.readRawByte(-463270700), 1186728844);
      } else if(3 == opcode) {
         this.defaultString = buffer.readCString(463218038);
      } else if(opcode == 4) {
         this.defaultInt = buffer.readIntLeB(1097722201) * 1073743515;
      } else {
         int index;
         if(opcode != 5 && 6 != opcode) {
            if(7 == opcode || opcode == 8) {
               int length = buffer.readUnsignedShort((byte)-40);
               this.count = buffer.readUnsignedShort((byte)-52) * 1874763985;
               this.valueArray = new Object[length];

               for(index = 0; index < this.count * -1654802383; ++index) {
                  int slot = buffer.readUnsignedShort((byte)-78);
                  if(7 == opcode) {
                     this.valueArray[slot] = buffer.readCString(1182393768);
                  } else {
                     this.valueArray[slot] = new Integer(buffer.readIntLeB(1097722201));
                  }
               }
            }
         } else {
            this.count = buffer.readUnsignedShort((byte)-5) * 1874763985;
            this.valueMap = new HashMap(-1654802383 * this.count);

            for(int i = 0; i < -1654802383 * this.count; ++i) {
               int key = buffer.readIntLeB(1097722201);
               Serializable value;
               if(opcode == 5) {
                  value = buffer.readCString(-1174140725);
               } else {
                  value = new Integer(buffer.readIntLeB(1097722201));
               }

               this.valueMap.put(new Integer(key), value);
            }

         }
      }
   }

   public String getString(int key) {
      Object value = this.getValue(key, (byte)60);
      // Same defaulting and cast as getStringValue.
      return value == null?this.defaultString:(String)value;
   }

   Object getValueOrNull(int key) {
      if(this.valueArray != null) {
         return key >= 0 && key < this.valueArray.length?this.valueArray[key]:null;
      } else {
         return this.valueMap != null?this.valueMap.get(new Integer(key)):null;
      }
   }

   Object lookupValue(int key) {
      if(this.valueArray != null) {
         return key >= 0 && key < this.valueArray.length?this.valueArray[key]:null;
      } else {
         return this.valueMap != null?this.valueMap.get(new Integer(key)):null;
      }
   }

   Object fetchValue(int key) {
      if(this.valueArray != null) {
         return key >= 0 && key < this.valueArray.length?this.valueArray[key]:null;
      } else {
         return this.valueMap != null?this.valueMap.get(new Integer(key)):null;
      }
   }

   /**
    * Another build of the same value-to-keys index that replaces indexMap outright.
    */
   void refreshIndex() {
      HashMap grouped = new HashMap();
      int index;
      Object value;
      List keys;
      Iterator iterator;
      Entry entry;
      if(this.valueArray == null) {
         if(this.valueMap == null) {
            throw new IllegalStateException();
         }

         iterator = this.valueMap.entrySet().iterator();

         while(iterator.hasNext()) {
            entry = (Entry)iterator.next();
            value = entry.getValue();
            keys = (List)grouped.get(value);
            if(keys == null) {
               keys = new LinkedList();
               grouped.put(value, keys);
            }

            keys.add(entry.getKey());
         }
      } else {
         for(index = 0; index < this.valueArray.length; ++index) {
            if(this.valueArray[index] != null) {
               value = this.valueArray[index];
               keys = (List)grouped.get(value);
               if(keys == null) {
                  keys = new LinkedList();
                  grouped.put(value, keys);
               }

               keys.add(new Integer(index));
            }
         }
      }

      this.indexMap = new HashMap();
      iterator = grouped.entrySet().iterator();

      while(iterator.hasNext()) {
         entry = (Entry)iterator.next();
         List keyList = (List)entry.getValue();
         int[] indices = new int[keyList.size()];
         index = 0;

         for(Iterator keyIterator = keyList.iterator(); keyIterator.hasNext(); indices[index++] = ((Integer)keyIterator.next()).intValue()) {
            ;
         }

         if(this.valueArray == null) {
            Arrays.sort(indices);
         }

         this.indexMap.put(entry.getKey(), indices);
      }

   }

   /**
    * A new table has no store, defaultString "null", count zero and defaultInt zero, so
    * getIntValue returns 0 and reverse queries return false or null until decoding.
    */
   ParameterTable() {}

   void decodeLoop(PacketBuffer buffer) {
      while(true) {
         // Dispatches each opcode to decodeField, exactly as decodeAll does.
         int opcode = buffer.readUnsignedByte(-1130636365);
         if(opcode == 0) {
            return;
         }

         this.decodeField(buffer, opcode, (byte)0);
      }
   }

   public int[] getIndicesFor(Object value) {
      if(-1654802383 * this.count == 0) {
         return null;
      } else {
         if(this.indexMap == null) {
            this.buildIndex(2111060452);
         }

         return (int[])this.indexMap.get(value);
      }
   }

   public int count() {
      return -1654802383 * this.count;
   }

   /**
    * Rebuilds indexMap from the current store in the same way as buildIndex.
    */
   void reindex() {
      HashMap grouped = new HashMap();
      int index;
      Object value;
      List keys;
      Iterator iterator;
      Entry entry;
      if(this.valueArray == null) {
         if(this.valueMap == null) {
            throw new IllegalStateException();
         }

         iterator = this.valueMap.entrySet().iterator();

         while(iterator.hasNext()) {
            entry = (Entry)iterator.next();
            value = entry.getValue();
            keys = (List)grouped.get(value);
            if(keys == null) {
               keys = new LinkedList();
               grouped.put(value, keys);
            }

            keys.add(entry.getKey());
         }
      } else {
         for(index = 0; index < this.valueArray.length; ++index) {
            if(this.valueArray[index] != null) {
               value = this.valueArray[index];
               keys = (List)grouped.get(value);
               if(keys == null) {
                  keys = new LinkedList();
                  grouped.put(value, keys);
               }

               keys.add(new Integer(index));
            }
         }
      }

      this.indexMap = new HashMap();
      iterator = grouped.entrySet().iterator();

      while(iterator.hasNext()) {
         entry = (Entry)iterator.next();
         List keyList = (List)entry.getValue();
         int[] indices = new int[keyList.size()];
         index = 0;

         for(Iterator keyIterator = keyList.iterator(); keyIterator.hasNext(); indices[index++] = ((Integer)keyIterator.next()).intValue()) {
            ;
         }

         if(this.valueArray == null) {
            Arrays.sort(indices);
         }

         this.indexMap.put(entry.getKey(), indices);
      }

   }

   public int getIntValue(int key, int dummy) {
      Object value = this.getValue(key, (byte)114);
      // An absent key returns defaultInt multiplied by -1983025261, which is 0 for a table that
      // never saw opcode 4; a String value throws ClassCastException.
      return value == null?defaultInt * -1983025261:((Integer)value).intValue();
   }

   // With no key the enum's value is its default int.
   public int getIntValue(int unused) {
      return defaultInt * -1983025261;
   }

   /**
    * Replaces indexMap with a fresh value-to-keys index, the same way buildIndex does.
    */
   void indexValues() {
      HashMap grouped = new HashMap();
      int index;
      Object value;
      List keys;
      Iterator iterator;
      Entry entry;
      if(this.valueArray == null) {
         if(this.valueMap == null) {
            throw new IllegalStateException();
         }

         iterator = this.valueMap.entrySet().iterator();

         while(iterator.hasNext()) {
            entry = (Entry)iterator.next();
            value = entry.getValue();
            keys = (List)grouped.get(value);
            if(keys == null) {
               keys = new LinkedList();
               grouped.put(value, keys);
            }

            keys.add(entry.getKey());
         }
      } else {
         for(index = 0; index < this.valueArray.length; ++index) {
            if(this.valueArray[index] != null) {
               value = this.valueArray[index];
               keys = (List)grouped.get(value);
               if(keys == null) {
                  keys = new LinkedList();
                  grouped.put(value, keys);
               }

               keys.add(new Integer(index));
            }
         }
      }

      this.indexMap = new HashMap();
      iterator = grouped.entrySet().iterator();

      while(iterator.hasNext()) {
         entry = (Entry)iterator.next();
         List keyList = (List)entry.getValue();
         int[] indices = new int[keyList.size()];
         index = 0;

         for(Iterator keyIterator = keyList.iterator(); keyIterator.hasNext(); indices[index++] = ((Integer)keyIterator.next()).intValue()) {
            ;
         }

         if(this.valueArray == null) {
            Arrays.sort(indices);
         }

         this.indexMap.put(entry.getKey(), indices);
      }

   }

   /**
    * Also rebuilds the value-to-keys index, with array slots left in visit order and map keys
    * sorted.
    */
   void buildLookup() {
      HashMap grouped = new HashMap();
      int index;
      Object value;
      List keys;
      Iterator iterator;
      Entry entry;
      if(this.valueArray == null) {
         if(this.valueMap == null) {
            throw new IllegalStateException();
         }

         iterator = this.valueMap.entrySet().iterator();

         while(iterator.hasNext()) {
            entry = (Entry)iterator.next();
            value = entry.getValue();
            keys = (List)grouped.get(value);
            if(keys == null) {
               keys = new LinkedList();
               grouped.put(value, keys);
            }

            keys.add(entry.getKey());
         }
      } else {
         for(index = 0; index < this.valueArray.length; ++index) {
            if(this.valueArray[index] != null) {
               value = this.valueArray[index];
               keys = (List)grouped.get(value);
               if(keys == null) {
                  keys = new LinkedList();
                  grouped.put(value, keys);
               }

               keys.add(new Integer(index));
            }
         }
      }

      this.indexMap = new HashMap();
      iterator = grouped.entrySet().iterator();

      while(iterator.hasNext()) {
         entry = (Entry)iterator.next();
         List keyList = (List)entry.getValue();
         int[] indices = new int[keyList.size()];
         index = 0;

         for(Iterator keyIterator = keyList.iterator(); keyIterator.hasNext(); indices[index++] = ((Integer)keyIterator.next()).intValue()) {
            ;
         }

         if(this.valueArray == null) {
            Arrays.sort(indices);
         }

         this.indexMap.put(entry.getKey(), indices);
      }

   }

   /**
    * Despite its name, it answers whether some key holds value, exactly like containsValue.
    */
   public boolean isIndexed(Object value) {
      if(-1654802383 * this.count == 0) {
         return false;
      } else {
         if(this.indexMap == null) {
            this.buildIndex(2063076349);
         }

         return this.indexMap.containsKey(value);
      }
   }

   /**
    * The dummy argument is not read.
    */
   public static void handleRequest(Player request, int dummy) {
      // request.entityIndex goes through its multiplier before the table lookup.
      SoundEmitter node = (SoundEmitter)SoundEmitter.npcEffectsByIndex.get(request.entityIndex * 1297544125);
      // With no emitter found, the request goes to Orientation.addSceneObject at its plane and
      // first path point, which needs pathX and pathY to hold at least one element; otherwise only
      // the found node's updateDefinitionCached is called.
      if(node == null) {
         Orientation.addSceneObject(request.plane, request.pathX[0], request.pathY[0], 0, null, null, request, (byte)-19);
      } else {
         node.updateDefinitionCached(-135696673);
      }

   }

   public static void clearCachedState(byte dummy) {
      // Flushes the pending region before clearing ClientFlags.active and passing four multiplied
      // counters to markOverlappingRects; the two cached entries are dropped last, and no
      // ParameterTable state changes.
      SessionState.flushPendingRegion((byte)48);
      ClientFlags.active = false;
      ClientHelpers.markOverlappingRects(2105024575 * StatusType.frameCounter, CacheMode.counter * -6863045, -1907370511 * WidgetVarpAccessor.sharedCounter, ScrollInfo.height * 472119439, (byte) 9);
      EnumLookup.cachedEntry = null;
      BrowserLauncher.cachedEntry = null;
   }

}
