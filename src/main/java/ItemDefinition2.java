/*
 * Holds a definition decoded from an opcode stream: model ids, five worn model slots, recolor and
 * retexture pairs and two bit-index maps. Opcode decoders such as decodeOpcode fill these fields,
 * and decodeAllOpcodes and decodeUntilEnd drive decodeOpcode until a zero opcode ends the record.
 * Until opcode 2 is decoded, modelIds is null, so the model checks report true and the default
 * builds return null. The readiness checks ask the owner's loader, under its lock, whether each
 * referenced file is loaded. The build methods load those models, upgrade old versions, merge them
 * and apply the recolor and retexture pairs. Static helpers also animate scene entities, clear a
 * shared cache, run script stack operations, turn calendar fields into epoch milliseconds and
 * apply a client setting.
 */
import java.util.Date;

public class ItemDefinition2 implements Definition {
    /**
     * Replacement colors, paired by index with recolorFrom. Opcode 40 creates both arrays together
     * with the same length, so pair i is (recolorFrom[i], recolorTo[i]).
     */
    short[] recolorTo;
    /**
     * Five worn model slots, where -1 marks an empty slot. The equip checks skip empty slots and
     * the worn builds leave them out. Opcodes from 60 write slot opcode - 60.
     */
    int[] wornModelIds = { -1, -1, -1, -1, -1 };
    /**
     * Replacement texture ids, paired by index with retextureFrom. Opcode 41 creates both arrays
     * with the same length.
     */
    short[] retextureTo;
    short[] recolorFrom;
    short[] retextureFrom;
    /**
     * Built by opcode 44 from a bit mask. There is one entry per bit up to the highest set bit: a
     * set bit holds the running count of set bits below it, and a clear bit holds -1.
     */
    byte[] maskMapA;
    /**
     * Model file ids from opcode 2. A count of 0 gives an empty array rather than null.
     */
    int[] modelIds;
    /**
     * Built by opcode 45 in the same way as maskMapA.
     */
    byte[] maskMapB;
    /**
     * Supplies the loader that the checks query and the builds load from. Every check and build
     * holds that loader's monitor while using it.
     */
    MusicState owner;
   /**
    * Filled by the static initializer below.
    */
   public  static int[] slotFlags = new int[8];
   /**
    * Eight values set once in the static initializer.
    */
   public static int[] slotIds;
   public static int sharedFlags;

    /**
     * Returns true when modelIds is null. Otherwise it queries the loader for every id and returns
     * false if any id is not loaded. The loop does not stop at the first miss, so each call
     * queries every id.
     */
    public boolean areModelsLoaded() {
        if (this.modelIds == null) {
            return true;
        }
        boolean loaded = true;

        synchronized (this.owner.loader) {
            for (int i = 0; i < this.modelIds.length; i++) {
                if (!this.owner.loader.isFileLoaded(this.modelIds[i], 0, 1587263183)) {
                    loaded = false;
                }
            }

            return loaded;
        }
    }

    static {
        // Index 0 keeps its default of 0. Indices 1 to 6 hold their own index, and index 7 holds
        // 14.
        slotFlags[1] = 1;
        slotFlags[2] = 2;
        slotFlags[3] = 3;
        slotFlags[4] = 4;
        slotFlags[5] = 5;
        slotFlags[6] = 6;
        slotFlags[7] = 14;
         slotIds = new int[] { 7, 8, 9, 10, 11, 12, 13, 15 };
    }

    /**
     * Leaves every array except wornModelIds null until a decoder fills it.
     */
    ItemDefinition2() {
    }



    /**
     * Reads the payload of one opcode, whose byte the caller has already consumed. Opcode 1 reads
     * and drops one unsigned byte, opcode 3 carries no payload, and any opcode not listed reads
     * nothing, so the buffer does not move. A repeated opcode replaces the arrays written by the
     * earlier one.
     */
    void decodeOpcode(PacketBuffer buffer, int opcode, byte b) {
        if (opcode == 1) {
            buffer.readUnsignedByte(-1130636365);
        } else if (opcode == 2) {
            int count = buffer.readUnsignedByte(-1130636365);
            // count comes from an unsigned byte, so it is between 0 and 255. With 0 the model
            // checks return true, and the default builds merge a zero-length array instead of
            // returning null.
            this.modelIds = new int[count];

            for (int i = 0; i < count; i++) {
                // Each id is read with readSmartOrMinusOne, so a stored entry can be -1.
                this.modelIds[i] = buffer.readSmartOrMinusOne(-530972418);
            }
        } else if (3 == opcode) {
        } else if (40 == opcode) {
            int count = buffer.readUnsignedByte(-1130636365);
            // Both arrays are sized from the same count, and each loop pass reads the source value
            // first and then its replacement.
            this.recolorFrom = new short[count];
            this.recolorTo = new short[count];

            for (int i = 0; i < count; i++) {
                // Each value is an unsigned short narrowed to short, so any value above 32767
                // becomes negative. For example, 40000 is stored as -25536.
                this.recolorFrom[i] = (short) buffer.readUnsignedShort((byte) -17);
                this.recolorTo[i] = (short) buffer.readUnsignedShort((byte) -71);
            }
        } else if (41 == opcode) {
            int count = buffer.readUnsignedByte(-1130636365);
            this.retextureFrom = new short[count];
            this.retextureTo = new short[count];

            // Same layout as opcode 40: pairs of unsigned shorts, source first, each narrowed to
            // short.
            for (int i = 0; i < count; i++) {
                this.retextureFrom[i] = (short) buffer.readUnsignedShort((byte) -46);
                this.retextureTo[i] = (short) buffer.readUnsignedShort((byte) -123);
            }
        } else if (opcode == 44) {
            int range = buffer.readUnsignedShort((byte) -90);
            int offset = 0;

            // offset becomes the bit length of range, which is the position of the highest set bit
            // plus one. For example, range 11 gives 4, and range 0 gives 0 and an empty map.
            for (int i = range; i > 0; i >>= 1) {
                offset++;
            }

            this.maskMapA = new byte[offset];
            byte value = 0;

            // Traced for range 11 (binary 1011): bits 0, 1 and 3 are set and bit 2 is clear, so
            // maskMapA becomes {0, 1, -1, 2}. range is at most 65535, so there are at most 16
            // entries with values up to 15, which fits in a byte.
            for (int i = 0; i < offset; i++) {
                if ((range & 1 << i) > 0) {
                    this.maskMapA[i] = value;
                    value++;
                } else {
                    this.maskMapA[i] = -1;
                }
            }
        } else if (45 == opcode) {
            // Same bit-length and running-index build as opcode 44, written to maskMapB.
            int range = buffer.readUnsignedShort((byte) -124);
            int offset = 0;

            for (int i = range; i > 0; i >>= 1) {
                offset++;
            }

            this.maskMapB = new byte[offset];
            byte value = 0;

            for (int i = 0; i < offset; i++) {
                if ((range & 1 << i) > 0) {
                    this.maskMapB[i] = value;
                    value++;
                } else {
                    this.maskMapB[i] = -1;
                }
            }
        } else if (opcode >= 60 && opcode < 70) {
            // The slot is opcode minus 60. For example, opcode 62 writes wornModelIds[2].
            this.wornModelIds[opcode - 60] = buffer.readSmartOrMinusOne(-111429909);
        }

    }

    /**
     * Gives the same answer as areModelsLoaded: true for a null modelIds, else true only if the
     * loader reports every id loaded.
     */
    public boolean isLoaded(int nil) {
        if (this.modelIds == null) {
            return true;
        }
        boolean available = true;

        synchronized (this.owner.loader) {
            for (int i = 0; i < this.modelIds.length; i++) {
                if (!this.owner.loader.isFileLoaded(this.modelIds[i], 0, 1452375779)) {
                    available = false;
                }
            }

            return available;
        }
    }

    /**
     * Returns null when modelIds is null. Otherwise it loads each model while holding the loader's
     * monitor, upgrades any model whose version is below 13, merges them and applies the recolor
     * and retexture pairs in index order.
     */
    public ModelData2 buildModelAlt(int nil) {
        if (this.modelIds == null) {
            return null;
        }
		ModelData2[] models = new ModelData2[this.modelIds.length];

        synchronized (this.owner.loader) {
            for (int i = 0; i < this.modelIds.length; i++) {
                models[i] = ModelData2.load(this.owner.loader, this.modelIds[i],0);
            }
        }

        // The upgrade pass runs after the synchronized block, on the models already loaded.
        for (int i = 0; i < this.modelIds.length; i++) {
            if (models[i].version < 13) {
                models[i].upgrade(2);
            }
        }
		
		ModelData2 data;
		// A single model is used as is, so the recolors below act on the object that load
		// returned. Two or more models, or none, go into a new ModelData2.
		if (1 == models.length) {
            data = models[0];
        } else {
            data = new ModelData2(models, models.length);
        }
		if (data == null) {
            return null;
        } else {
            // recolorTo always has the same length as recolorFrom because opcode 40 creates both,
            // so indexing it by i stays in range.
            if (this.recolorFrom != null) {
                for (int i = 0; i < this.recolorFrom.length; i++) {
                    data.recolor(this.recolorFrom[i], this.recolorTo[i]);
                }
            }
 
            // Retextures run after every recolor, again in index order.
            if (this.retextureFrom != null) {
                for (int i = 0; i < this.retextureFrom.length; i++) {
                    data.retexture(this.retextureFrom[i], this.retextureTo[i]);
                }
            }
        }
		
		return data;
    }

    /**
     * Checks only worn slots that are not -1. When all five slots are -1, it returns true without
     * querying the loader.
     */
    public boolean isReady(byte b) {
        boolean loaded = true;

        synchronized (this.owner.loader) {
            for (int i = 0; i < 5; i++) {
                if (this.wornModelIds[i] != -1 && !this.owner.loader.isFileLoaded(this.wornModelIds[i], 0, 1635023195)) {
                    loaded = false;
                }
            }

            return loaded;
        }
    }

    /**
     * Same steps as buildModelAlt.
     */
    public ModelData2 buildDefaultModel() {
        // Returns null before allocating anything when no model ids were decoded.
        if (this.modelIds == null) {
            return null;
        }
		ModelData2[] models = new ModelData2[this.modelIds.length];

        synchronized (this.owner.loader) {
            for (int i = 0; i < this.modelIds.length; i++) {
                models[i] = ModelData2.load(this.owner.loader, this.modelIds[i],0);
            }
        }

        for (int i = 0; i < this.modelIds.length; i++) {
            if (models[i].version < 13) {
                models[i].upgrade(2);
            }
        }
		
		ModelData2 data;
		if (1 == models.length) {
            data = models[0];
        } else {
            data = new ModelData2(models, models.length);
        }
		if (data == null) {
            return null;
        } else {
            if (this.recolorFrom != null) {
                for (int i = 0; i < this.recolorFrom.length; i++) {
                    data.recolor(this.recolorFrom[i], this.recolorTo[i]);
                }
            }
 
            if (this.retextureFrom != null) {
                for (int i = 0; i < this.retextureFrom.length; i++) {
                    data.retexture(this.retextureFrom[i], this.retextureTo[i]);
                }
            }
        }
		
		return data;
    }

    /**
     * Reads one opcode payload exactly as decodeOpcode does and writes the same fields. Only the
     * constant passed to each read differs.
     */
    void decodeFields(PacketBuffer buffer,int opcode) {
        if (opcode == 1) {
            buffer.readUnsignedByte(-1130636365);
        } else if (opcode == 2) {
            int count = buffer.readUnsignedByte(-1130636365);
            this.modelIds = new int[count];

            for (int i = 0; i < count; i++) {
                this.modelIds[i] = buffer.readSmartOrMinusOne(568316817);
            }
        } else if (3 == opcode) {
        } else if (40 == opcode) {
            int count = buffer.readUnsignedByte(-1130636365);
            this.recolorFrom = new short[count];
            this.recolorTo = new short[count];

            for (int i = 0; i < count; i++) {
                this.recolorFrom[i] = (short) buffer.readUnsignedShort((byte) -54);
                this.recolorTo[i] = (short) buffer.readUnsignedShort((byte) -110);
            }
        } else if (41 == opcode) {
            int count = buffer.readUnsignedByte(-1130636365);
            this.retextureFrom = new short[count];
            this.retextureTo = new short[count];

            for (int i = 0; i < count; i++) {
                this.retextureFrom[i] = (short) buffer.readUnsignedShort((byte) -18);
                this.retextureTo[i] = (short) buffer.readUnsignedShort((byte) -67);
            }
        } else if (opcode == 44) {
            int range = buffer.readUnsignedShort((byte) -42);
            int offset = 0;

            for (int i = range; i > 0; i >>= 1) {
                offset++;
            }

            this.maskMapA = new byte[offset];
            byte value = 0;

            for (int i = 0; i < offset; i++) {
                if ((range & 1 << i) > 0) {
                    this.maskMapA[i] = value;
                    value++;
                } else {
                    this.maskMapA[i] = -1;
                }
            }
        } else if (45 == opcode) {
            int range = buffer.readUnsignedShort((byte) -92);
            int offset = 0;

            for (int i = range; i > 0; i >>= 1) {
                offset++;
            }

            this.maskMapB = new byte[offset];
            byte value = 0;

            for (int i = 0; i < offset; i++) {
                if ((range & 1 << i) > 0) {
                    this.maskMapB[i] = value;
                    value++;
                } else {
                    this.maskMapB[i] = -1;
                }
            }
        } else if (opcode >= 60 && opcode < 70) {
            this.wornModelIds[opcode - 60] = buffer.readSmartOrMinusOne(-1727097948);
        }

    }

    /**
     * Same opcode handling and field writes as decodeOpcode.
     */
    void decodeProperties(PacketBuffer buffer,int opcode) {
        if (opcode == 1) {
            buffer.readUnsignedByte(-1130636365);
        } else if (opcode == 2) {
            int count = buffer.readUnsignedByte(-1130636365);
            this.modelIds = new int[count];

            for (int i = 0; i < count; i++) {
                this.modelIds[i] = buffer.readSmartOrMinusOne(-303733354);
            }
        } else if (3 == opcode) {
        } else if (40 == opcode) {
            int count = buffer.readUnsignedByte(-1130636365);
            this.recolorFrom = new short[count];
            this.recolorTo = new short[count];

            for (int i = 0; i < count; i++) {
                this.recolorFrom[i] = (short) buffer.readUnsignedShort((byte) -8);
                this.recolorTo[i] = (short) buffer.readUnsignedShort((byte) -36);
            }
        } else if (41 == opcode) {
            int count = buffer.readUnsignedByte(-1130636365);
            this.retextureFrom = new short[count];
            this.retextureTo = new short[count];

            for (int i = 0; i < count; i++) {
                this.retextureFrom[i] = (short) buffer.readUnsignedShort((byte) -56);
                this.retextureTo[i] = (short) buffer.readUnsignedShort((byte) -65);
            }
        } else if (opcode == 44) {
            int range = buffer.readUnsignedShort((byte) -24);
            int offset = 0;

            for (int i = range; i > 0; i >>= 1) {
                offset++;
            }

            this.maskMapA = new byte[offset];
            byte value = 0;

            for (int i = 0; i < offset; i++) {
                if ((range & 1 << i) > 0) {
                    this.maskMapA[i] = value;
                    value++;
                } else {
                    this.maskMapA[i] = -1;
                }
            }
        } else if (45 == opcode) {
            int range = buffer.readUnsignedShort((byte) -106);
            int offset = 0;

            for (int i = range; i > 0; i >>= 1) {
                offset++;
            }

            this.maskMapB = new byte[offset];
            byte value = 0;

            for (int i = 0; i < offset; i++) {
                if ((range & 1 << i) > 0) {
                    this.maskMapB[i] = value;
                    value++;
                } else {
                    this.maskMapB[i] = -1;
                }
            }
        } else if (opcode >= 60 && opcode < 70) {
            this.wornModelIds[opcode - 60] = buffer.readSmartOrMinusOne(599132824);
        }

    }

    /**
     * Same scan and result as areModelsLoaded.
     */
    public boolean areModelsAvailableCheck() {
        if (this.modelIds == null) {
            return true;
        }
        boolean available = true;

        synchronized (this.owner.loader) {
            for (int i = 0; i < this.modelIds.length; i++) {
                if (!this.owner.loader.isFileLoaded(this.modelIds[i], 0, 1856294014)) {
                    available = false;
                }
            }

            return available;
        }
    }

    /**
     * Same opcode handling and field writes as decodeOpcode.
     */
    void decodeAttributes(PacketBuffer buffer,int opcode) {
        if (opcode == 1) {
            buffer.readUnsignedByte(-1130636365);
        } else if (opcode == 2) {
            int count = buffer.readUnsignedByte(-1130636365);
            this.modelIds = new int[count];

            for (int i = 0; i < count; i++) {
                this.modelIds[i] = buffer.readSmartOrMinusOne(-542275737);
            }
        } else if (3 == opcode) {
        } else if (40 == opcode) {
            int count = buffer.readUnsignedByte(-1130636365);
            this.recolorFrom = new short[count];
            this.recolorTo = new short[count];

            for (int i = 0; i < count; i++) {
                this.recolorFrom[i] = (short) buffer.readUnsignedShort((byte) -57);
                this.recolorTo[i] = (short) buffer.readUnsignedShort((byte) -32);
            }
        } else if (41 == opcode) {
            int count = buffer.readUnsignedByte(-1130636365);
            this.retextureFrom = new short[count];
            this.retextureTo = new short[count];

            for (int i = 0; i < count; i++) {
                this.retextureFrom[i] = (short) buffer.readUnsignedShort((byte) -67);
                this.retextureTo[i] = (short) buffer.readUnsignedShort((byte) -38);
            }
        } else if (opcode == 44) {
            int range = buffer.readUnsignedShort((byte) -70);
            int offset = 0;

            for (int i = range; i > 0; i >>= 1) {
                offset++;
            }

            this.maskMapA = new byte[offset];
            byte value = 0;

            for (int i = 0; i < offset; i++) {
                if ((range & 1 << i) > 0) {
                    this.maskMapA[i] = value;
                    value++;
                } else {
                    this.maskMapA[i] = -1;
                }
            }
        } else if (45 == opcode) {
            int range = buffer.readUnsignedShort((byte) -65);
            int offset = 0;

            for (int i = range; i > 0; i >>= 1) {
                offset++;
            }

            this.maskMapB = new byte[offset];
            byte value = 0;

            for (int i = 0; i < offset; i++) {
                if ((range & 1 << i) > 0) {
                    this.maskMapB[i] = value;
                    value++;
                } else {
                    this.maskMapB[i] = -1;
                }
            }
        } else if (opcode >= 60 && opcode < 70) {
            this.wornModelIds[opcode - 60] = buffer.readSmartOrMinusOne(102134237);
        }

    }

    /**
     * Same opcode handling and field writes as decodeOpcode.
     */
    void decodeSettings(PacketBuffer buffer,int opcode) {
        if (opcode == 1) {
            buffer.readUnsignedByte(-1130636365);
        } else if (opcode == 2) {
            int count = buffer.readUnsignedByte(-1130636365);
            this.modelIds = new int[count];

            for (int i = 0; i < count; i++) {
                this.modelIds[i] = buffer.readSmartOrMinusOne(-108173178);
            }
        } else if (3 == opcode) {
        } else if (40 == opcode) {
            int count = buffer.readUnsignedByte(-1130636365);
            this.recolorFrom = new short[count];
            this.recolorTo = new short[count];

            for (int i = 0; i < count; i++) {
                this.recolorFrom[i] = (short) buffer.readUnsignedShort((byte) -91);
                this.recolorTo[i] = (short) buffer.readUnsignedShort((byte) -118);
            }
        } else if (41 == opcode) {
            int count = buffer.readUnsignedByte(-1130636365);
            this.retextureFrom = new short[count];
            this.retextureTo = new short[count];

            for (int i = 0; i < count; i++) {
                this.retextureFrom[i] = (short) buffer.readUnsignedShort((byte) -34);
                this.retextureTo[i] = (short) buffer.readUnsignedShort((byte) -128);
            }
        } else if (opcode == 44) {
            int range = buffer.readUnsignedShort((byte) -40);
            int offset = 0;

            for (int i = range; i > 0; i >>= 1) {
                offset++;
            }

            this.maskMapA = new byte[offset];
            byte value = 0;

            for (int i = 0; i < offset; i++) {
                if ((range & 1 << i) > 0) {
                    this.maskMapA[i] = value;
                    value++;
                } else {
                    this.maskMapA[i] = -1;
                }
            }
        } else if (45 == opcode) {
            int range = buffer.readUnsignedShort((byte) -128);
            int offset = 0;

            for (int i = range; i > 0; i >>= 1) {
                offset++;
            }

            this.maskMapB = new byte[offset];
            byte value = 0;

            for (int i = 0; i < offset; i++) {
                if ((range & 1 << i) > 0) {
                    this.maskMapB[i] = value;
                    value++;
                } else {
                    this.maskMapB[i] = -1;
                }
            }
        } else if (opcode >= 60 && opcode < 70) {
            this.wornModelIds[opcode - 60] = buffer.readSmartOrMinusOne(-1453998334);
        }

    }

    /**
     * Same scan and result as areModelsLoaded: null modelIds gives true, and any unloaded id gives
     * false.
     */
    public boolean areModelsCached() {
        if (this.modelIds == null) {
            return true;
        }
        boolean cached = true;

        synchronized (this.owner.loader) {
            for (int i = 0; i < this.modelIds.length; i++) {
                if (!this.owner.loader.isFileLoaded(this.modelIds[i], 0, 1396269713)) {
                    cached = false;
                }
            }

            return cached;
        }
    }

    /**
     * Reads opcode bytes and passes each one to decodeOpcode until a zero opcode, which is
     * consumed, ends the record. decodeOpcode must read each payload in full, or the next payload
     * byte is read as an opcode.
     */
    void decodeAllOpcodes(PacketBuffer buffer,int nil) {
        while (true) {
            int opcode = buffer.readUnsignedByte(-1130636365);
            if (opcode == 0) {
                return;
            }
            this.decodeOpcode(buffer, opcode,(byte) -41);
        }
    }

    /**
     * Same scan and result as areModelsLoaded.
     */
    public boolean areModelsResident() {
        if (this.modelIds == null) {
            return true;
        }
        boolean resident = true;

        synchronized (this.owner.loader) {
            for (int i = 0; i < this.modelIds.length; i++) {
                if (!this.owner.loader.isFileLoaded(this.modelIds[i], 0, 950657811)) {
                    resident = false;
                }
            }

            return resident;
        }
    }

    /**
     * Loads each worn slot that is not -1 and packs the results into the front of a five-entry
     * array, so count is the number of filled entries. Unlike buildModelAlt, it always builds a
     * merged ModelData2 and never returns null, even when count is 0 or 1.
     */
    public ModelData2 buildModelUnshaded(int nil) {
        ModelData2[] models = new ModelData2[5];
        int count = 0;

        synchronized (this.owner.loader) {
            for (int i = 0; i < 5; i++) {
                if (-1 != this.wornModelIds[i]) {
                    // count++ compacts the slots. For example, worn ids {-1, 7, -1, 9, -1} fill
                    // models[0] and models[1], and count ends at 2.
                    models[count++] = ModelData2.load(this.owner.loader, this.wornModelIds[i],0);
                }
            }
        }

        for (int i = 0; i < 5; i++) {
            // The null check is needed because entries from count onward stay null after
            // compaction.
            if (models[i] != null && models[i].version < 13) {
                models[i].upgrade(2);
            }
        }

        // count is passed with an array that holds nulls after that position.
        ModelData2 data = new ModelData2(models, count);
        if (this.recolorFrom != null) {
            for (int i = 0; i < this.recolorFrom.length; i++) {
                data.recolor(this.recolorFrom[i], this.recolorTo[i]);
            }
        }

        if (this.retextureFrom != null) {
            for (int i = 0; i < this.retextureFrom.length; i++) {
                data.retexture(this.retextureFrom[i], this.retextureTo[i]);
            }
        }

        return data;
    }

    /**
     * Same loop as decodeAllOpcodes: it stops at the first zero opcode and consumes it.
     */
    void decodeUntilEnd(PacketBuffer buffer) {
        while (true) {
            int opcode = buffer.readUnsignedByte(-1130636365);
            if (opcode == 0) {
                return;
            }
            this.decodeOpcode(buffer, opcode,(byte) -35);
        }
    }

    /**
     * Same check as isReady: only worn slots that are not -1 are queried, and all slots must be
     * loaded for true.
     */
    public boolean areEquipModelsReady() {
        boolean ready = true;

        synchronized (this.owner.loader) {
            for (int i = 0; i < 5; i++) {
                if (this.wornModelIds[i] != -1 && !this.owner.loader.isFileLoaded(this.wornModelIds[i], 0, 1454029600)) {
                    ready = false;
                }
            }

            return ready;
        }
    }

    /**
     * Same worn-slot check as isReady.
     */
    public boolean areEquipModelsCached() {
        boolean cached = true;

        synchronized (this.owner.loader) {
            for (int i = 0; i < 5; i++) {
                if (this.wornModelIds[i] != -1 && !this.owner.loader.isFileLoaded(this.wornModelIds[i], 0, 1397726063)) {
                    cached = false;
                }
            }

            return cached;
        }
    }

    /**
     * Same worn-slot check as isReady.
     */
    public boolean areEquipModelsAvailable() {
        boolean available = true;

        synchronized (this.owner.loader) {
            for (int i = 0; i < 5; i++) {
                if (this.wornModelIds[i] != -1 && !this.owner.loader.isFileLoaded(this.wornModelIds[i], 0, 1457203293)) {
                    available = false;
                }
            }

            return available;
        }
    }

    /**
     * Same worn-slot check as isReady. The loop scans all five slots even after a miss.
     */
    public boolean areEquipModelsResident() {
        boolean resident = true;

        synchronized (this.owner.loader) {
            for (int i = 0; i < 5; i++) {
                if (this.wornModelIds[i] != -1 && !this.owner.loader.isFileLoaded(this.wornModelIds[i], 0, 2124072920)) {
                    resident = false;
                }
            }

            return resident;
        }
    }

    /**
     * Same steps as buildModelUnshaded.
     */
    public ModelData2 buildEquippedModel() {
        ModelData2[] models = new ModelData2[5];
        int count = 0;

        synchronized (this.owner.loader) {
            for (int i = 0; i < 5; i++) {
                if (-1 != this.wornModelIds[i]) {
                    models[count++] = ModelData2.load(this.owner.loader, this.wornModelIds[i],0);
                }
            }
        }

        for (int i = 0; i < 5; i++) {
            if (models[i] != null && models[i].version < 13) {
                models[i].upgrade(2);
            }
        }

        ModelData2 data = new ModelData2(models, count);
        if (this.recolorFrom != null) {
            for (int i = 0; i < this.recolorFrom.length; i++) {
                data.recolor(this.recolorFrom[i], this.recolorTo[i]);
            }
        }

        if (this.retextureFrom != null) {
            for (int i = 0; i < this.retextureFrom.length; i++) {
                data.retexture(this.retextureFrom[i], this.retextureTo[i]);
            }
        }

        return data;
    }

    /**
     * Same steps as buildModelUnshaded.
     */
    public ModelData2 buildWornModel() {
        ModelData2[] models = new ModelData2[5];
        int count = 0;

        synchronized (this.owner.loader) {
            for (int i = 0; i < 5; i++) {
                if (-1 != this.wornModelIds[i]) {
                    models[count++] = ModelData2.load(this.owner.loader, this.wornModelIds[i],0);
                }
            }
        }

        for (int i = 0; i < 5; i++) {
            if (models[i] != null && models[i].version < 13) {
                models[i].upgrade(2);
            }
        }

        ModelData2 data = new ModelData2(models, count);
        if (this.recolorFrom != null) {
            for (int i = 0; i < this.recolorFrom.length; i++) {
                data.recolor(this.recolorFrom[i], this.recolorTo[i]);
            }
        }

        if (this.retextureFrom != null) {
            for (int i = 0; i < this.retextureFrom.length; i++) {
                data.retexture(this.retextureFrom[i], this.retextureTo[i]);
            }
        }

        return data;
    }

    /**
     * Same steps as buildModelUnshaded.
     */
    public ModelData2 buildAppearanceModel() {
        ModelData2[] models = new ModelData2[5];
        int count = 0;

        synchronized (this.owner.loader) {
            for (int i = 0; i < 5; i++) {
                if (-1 != this.wornModelIds[i]) {
                    models[count++] = ModelData2.load(this.owner.loader, this.wornModelIds[i],0);
                }
            }
        }

        for (int i = 0; i < 5; i++) {
            if (models[i] != null && models[i].version < 13) {
                models[i].upgrade(2);
            }
        }

        ModelData2 data = new ModelData2(models, count);
        if (this.recolorFrom != null) {
            for (int i = 0; i < this.recolorFrom.length; i++) {
                data.recolor(this.recolorFrom[i], this.recolorTo[i]);
            }
        }

        if (this.retextureFrom != null) {
            for (int i = 0; i < this.retextureFrom.length; i++) {
                data.retexture(this.retextureFrom[i], this.retextureTo[i]);
            }
        }

        return data;
    }

    /**
     * Walks every cell of the three-level node array. For each non-null node it calls animate on
     * each of the five direct slots that holds an Animable, then on each Animable in the node's
     * linked list. Each level's loop is bounded by that level's own length, so rows may differ in
     * size.
     */
    static void animateTileEntities(SceneNode[][][] sceneNodes, short nil) {
        for (int x = 0; x < sceneNodes.length; x++) {
            SceneNode[][] plane = sceneNodes[x];

            for (int y = 0; y < plane.length; y++) {
                for (int z = 0; z < plane[y].length; z++) {
                    SceneNode node = plane[y][z];
                    if (node != null) {
                        // Each instanceof test also skips null slots, because instanceof is false
                        // for null.
                        if (node.firstPrimary instanceof Animable) {
                            ((Animable) node.firstPrimary).animate(56337527);
                        }
                        if (node.secondPrimary instanceof Animable) {
                            ((Animable) node.secondPrimary).animate(-680392914);
                        }
                        if (node.firstEntity instanceof Animable) {
                            ((Animable) node.firstEntity).animate(-686590148);
                        }
                        if (node.secondEntity instanceof Animable) {
                            ((Animable) node.secondEntity).animate(2023321190);
                        }
                        if (node.effect instanceof Animable) {
                            ((Animable) node.effect).animate(-286176693);
                        }

                        // The list is followed through next until null, so each linked Animable
                        // gets one animate call per pass.
                        for (LinkNode link = node.linkNode; link != null; link = link.next) {
                            SceneEntity entity = link.item;
                            if (entity instanceof Animable) {
                                ((Animable) entity).animate(576351956);
                            }
                        }

                    }
                }
            }
        }

    }

    /**
     * Clears SharedCaches.cache. It is a static field, so the clear affects every user of that
     * cache.
     */
    public static void flushCache(byte nil) {
        SharedCaches.cache.clear(-16777216);
    }

    /**
     * Replaces the top int, a requirement set id, with the length of that set's extraIds, or 0
     * when extraIds is null. The stack size is lowered by one step to read the id and raised by
     * the same step to write the result, so the size ends where it started.
     */
    static void scriptArrayLength(ScriptState scriptState, int nil) {
        RequirementSet set = BaseSceneSub1.requirementSets.getRequirementSet(scriptState.intStack[(scriptState.intStackSize -= 1577301031) * 2028895127], 1617531680);
        scriptState.intStack[(scriptState.intStackSize += 1577301031) * 2028895127 - 1] = set.extraIds == null ? 0 : set.extraIds.length;
    }

    static final void executeScriptCall(ScriptState scriptState, int nil) {
        // altFrame is used when useAltFrame is set; otherwise the regular frame is used.
        ScriptFrame frame = scriptState.useAltFrame ? scriptState.altFrame : scriptState.frame;
        Widget widget = frame.widget;
        WidgetArray widgetArray = frame.widgetArray;

        // The chosen frame's widget and widgetArray, together with the script state, go to
        // Clock.setLinkedComponent.
        Clock.setLinkedComponent(widget, widgetArray, scriptState, -1914064831);
    }

    /**
     * Takes two ints from the int stack, an object id and a param id, and pushes that object's
     * value for the param. When the param's config reports isSolidFor true, a string goes on the
     * object stack; otherwise an int goes on the int stack.
     */
    static final void scriptGetParam(ScriptState scriptState, int nil) {
        scriptState.intStackSize -= -1140365234;
        // objectId sits at the lowered base index and paramId in the slot after it, so paramId was
        // pushed last.
        int objectId = scriptState.intStack[2028895127 * scriptState.intStackSize];
        int paramId = scriptState.intStack[2028895127 * scriptState.intStackSize + 1];
        ConfigDefinition2 config = BaseObjectState.baseObjects.getConfig(paramId,(byte) -105);
        if (config.isSolidFor(1772531640)) {
            // config.name is passed to getStringParam together with paramId.
            scriptState.objectStack[(scriptState.objectStackSize += 1803340247) * -443336217 - 1] = StringPair.configCache.getConfig(objectId, 264069919).getStringParam(paramId, config.name, 693580543);
        } else {
            // The config's priority, multiplied by the constant shown, is passed to
            // getVariantIndex with paramId.
            scriptState.intStack[(scriptState.intStackSize += 1577301031) * 2028895127 - 1] = StringPair.configCache.getConfig(objectId, 908497796).getVariantIndex(paramId, -162093731 * config.priority, 91696599);
        }
    }

    /**
     * Drops the top int by lowering the stack size one step. The slot itself is neither read nor
     * cleared.
     */
    static final void scriptDiscardTop(ScriptState scriptState, int nil) {
        scriptState.intStackSize -= 1577301031;
    }

    /**
     * Turns calendar fields into milliseconds since the epoch using the shared Calendars.calendar,
     * so that calendar's time zone applies. month follows java.util.Calendar, where 0 means
     * January.
     */
    public static long toEpochMillis(int second, int minute, int hour, int day, int month, int year, int nil) {
        // Clearing first discards the fields left from any earlier use, so the milliseconds field
        // falls back to 0 and the result has no sub-second part.
        Calendars.calendar.clear();
        Calendars.calendar.set(year, month, day, hour, minute, second);
        Date date = Calendars.calendar.getTime();
        return date.getTime();
    }

    /**
     * Resets ClientTick, then looks up entry id in ConfigRegistry.registry twice: once to read its
     * setting type and once to load its value. Type 0 loads nothing. Types 5 and 6 store the
     * loaded value, multiplied by the constant shown, into clientSettingA or clientSettingB. Any
     * other nonzero type loads the value and stores it nowhere.
     */
    static final void applyClientSetting(int id, byte nil) {
        ClientTick.reset(-1107203062);
        int type = ((ActionContext) ConfigRegistry.registry.get(id,968273045)).settingType * -477326913;
        if (type != 0) {
            int settingValue = IndexHolder.resourceIndex.loadVarInt((ActionContext) ConfigRegistry.registry.get(id,1278615221),(byte) 74);
            if (5 == type) {
                client.clientSettingA = settingValue * -487428501;
            }

            if (type == 6) {
                client.clientSettingB = settingValue * 582461403;
            }
        }

    }

    /**
     * Takes two strings from the object stack and one int from the int stack. It pushes the first
     * string when the int is exactly 1 and the second for any other value, including 0, 2 or -1.
     */
    static final void scriptSelectString(ScriptState scriptState, byte nil) {
        scriptState.objectStackSize -= -688286802;
        // ifTrue sits at the lowered base index and ifFalse in the slot after it, so ifFalse was
        // pushed last.
        String ifTrue = (String) scriptState.objectStack[-443336217 * scriptState.objectStackSize];
        String ifFalse = (String) scriptState.objectStack[1 + -443336217 * scriptState.objectStackSize];
        if (scriptState.intStack[(scriptState.intStackSize -= 1577301031) * 2028895127] == 1) {
            scriptState.objectStack[(scriptState.objectStackSize += 1803340247) * -443336217 - 1] = ifTrue;
        } else {
            scriptState.objectStack[(scriptState.objectStackSize += 1803340247) * -443336217 - 1] = ifFalse;
        }
    }
}
