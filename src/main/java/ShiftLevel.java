/**
 * Holds a table of ShiftLevel instances, each pairing an id with a bit width, and does arithmetic
 * that splits an int by that width: an unsigned right shift gives the block number, a mask gives
 * the offset inside the block, and 1 shifted left by the width gives the block size. All instances
 * are made during class initialization, the numbered LEVEL_ fields first in the static block and
 * the named fields after it in textual order, and no id is used twice. Most are built with the
 * one-argument constructor and so have width zero; for them a shift returns the input unchanged,
 * the mask yields zero and the block size is one. Two static helpers, unrelated to widths, each
 * push one value onto a ScriptState's stacks.
 */
public class ShiftLevel {
   public static ShiftLevel LEVEL_1;
   static ShiftLevel LEVEL_2;
   public static ShiftLevel LEVEL_3;
   public static ShiftLevel LEVEL_4;
   public static ShiftLevel LEVEL_5;
   public static ShiftLevel LEVEL_6;
   static ShiftLevel LEVEL_7;
   public static ShiftLevel LEVEL_8;
   public static ShiftLevel LEVEL_9;
   public static ShiftLevel LEVEL_10;
   public static ShiftLevel LEVEL_11;
   public static ShiftLevel LEVEL_12;
   public static ShiftLevel LEVEL_13;
   static ShiftLevel LEVEL_14;
   static ShiftLevel LEVEL_15;
   static ShiftLevel LEVEL_16;
   static ShiftLevel LEVEL_17;
   static ShiftLevel LEVEL_18;
   static ShiftLevel LEVEL_19;
   static ShiftLevel LEVEL_20;
   static ShiftLevel LEVEL_21;
   static ShiftLevel LEVEL_22;
   static ShiftLevel LEVEL_23;
   static ShiftLevel LEVEL_24;
   static ShiftLevel LEVEL_25;
   public static ShiftLevel LEVEL_26;
   static ShiftLevel LEVEL_27;
   static ShiftLevel LEVEL_28;
   public static ShiftLevel LEVEL_29;
   public static ShiftLevel LEVEL_30;
   public static ShiftLevel LEVEL_31;
   public static ShiftLevel LEVEL_32;
   public static ShiftLevel LEVEL_33;
   public static ShiftLevel LEVEL_34;
   public static ShiftLevel LEVEL_35;
   public static ShiftLevel LEVEL_36;
   static ShiftLevel LEVEL_37;
   static ShiftLevel LEVEL_38;
   static ShiftLevel LEVEL_39;
   static ShiftLevel LEVEL_40;
   static ShiftLevel LEVEL_41;
   static ShiftLevel LEVEL_42;
   static ShiftLevel LEVEL_43;
   static ShiftLevel LEVEL_44;
   static ShiftLevel LEVEL_45;
   public static ShiftLevel LEVEL_46;
   static ShiftLevel LEVEL_47;
   static ShiftLevel LEVEL_48;
   static ShiftLevel LEVEL_49;
   static ShiftLevel LEVEL_50;
   static ShiftLevel LEVEL_51;
   static ShiftLevel LEVEL_53;
   static ShiftLevel LEVEL_54;
   public static ShiftLevel LEVEL_60;
   public static ShiftLevel LEVEL_61;
   public static ShiftLevel LEVEL_62;
   public static ShiftLevel LEVEL_63;
   public static ShiftLevel LEVEL_64;
   public static ShiftLevel LEVEL_65;
   public static ShiftLevel LEVEL_66;
   public static ShiftLevel LEVEL_67;
   public static ShiftLevel LEVEL_68;
   public static ShiftLevel LEVEL_69;
   static ShiftLevel LEVEL_70;
   public static ShiftLevel LEVEL_72;
   static ShiftLevel LEVEL_73;
   static ShiftLevel LEVEL_74;
   public static ShiftLevel LEVEL_75;
   static ShiftLevel LEVEL_76;
   public static ShiftLevel LEVEL_77;
   static ShiftLevel LEVEL_78;
   static ShiftLevel LEVEL_79;
   /**
    * Holds the constructor's id multiplied by a fixed constant, not the id itself. The multiplier
    * is odd, so distinct ids always give distinct stored values.
    */
   public int value;
   /**
    * Holds the width argument multiplied by a fixed constant, and every method multiplies it by a
    * second constant before shifting, so set it only through the constructor. A width of zero
    * stays zero through both steps.
    */
   int bitWidth;

   /**
    * The unsigned shift turns a negative input into a non-negative result whenever the distance is
    * nonzero. Java uses only the low five bits of an int shift distance, so the distance always
    * falls in 0 to 31. With a distance of 8, 1000 gives 3.
    */
   public int shiftRight(int input, int unused) {
      return input >>> this.bitWidth * 515240237;
   }

   /**
    * Both arguments are scaled before they are stored; the one-argument form passes a shift of
    * zero.
    */
   ShiftLevel(int id, int shift) {
      this.value = id * -1438849829;
      this.bitWidth = shift * 490112677;
   }

   /**
    * Returns 2 to the power of the width, the count of inputs that share one shifted result: a
    * distance of 8 gives 256, and width zero gives 1. getBlockSize and getBlockLength compute the
    * same value.
    */
   public int blockSizeFor(int unused) {
      return 1 << this.bitWidth * 515240237;
   }

   public int getBlockSize() {
      return 1 << this.bitWidth * 515240237;
   }

   /**
    * Keeps the bits below the width, the part shiftRight drops: with a distance of 8, 1000 & 255
    * gives 232, and 3 * 256 + 232 rebuilds 1000. For width zero the mask is 0, so the result is
    * always 0.
    */
   public int lowBits(int input, int unused) {
      return input & (1 << this.bitWidth * 515240237) - 1;
   }

   /**
    * Gives the same result as lowBits.
    */
   public int lowBitsOf(int input) {
      return input & (1 << this.bitWidth * 515240237) - 1;
   }

   ShiftLevel(int id) {
      this(id, 0);
   }

   /**
    * Gives the same result as shiftRight.
    */
   public int shiftRightOnly(int input) {
      return input >>> this.bitWidth * 515240237;
   }

   public int getBlockLength() {
      return 1 << this.bitWidth * 515240237;
   }

   static {
      // Only the entries built with two arguments get a nonzero width; every other one here has
      // width zero.
      LEVEL_1 = new ShiftLevel(1);
      LEVEL_2 = new ShiftLevel(2);
      LEVEL_3 = new ShiftLevel(3);
      LEVEL_4 = new ShiftLevel(4);
      LEVEL_5 = new ShiftLevel(5);
      // The width argument 8 is also given to itemLevel and shiftLevel below, and all three store
      // the same scaled width.
      LEVEL_6 = new ShiftLevel(6, 8);
      LEVEL_7 = new ShiftLevel(7);
      LEVEL_8 = new ShiftLevel(8, 8);
      LEVEL_9 = new ShiftLevel(9, 7);
      LEVEL_10 = new ShiftLevel(10, 8);
      LEVEL_11 = new ShiftLevel(11);
      LEVEL_12 = new ShiftLevel(12, 7);
      LEVEL_13 = new ShiftLevel(13, 8);
      // 10 is the largest width argument in the table.
      LEVEL_14 = new ShiftLevel(14, 10);
      LEVEL_15 = new ShiftLevel(15);
      LEVEL_16 = new ShiftLevel(16);
      LEVEL_17 = new ShiftLevel(17);
      LEVEL_18 = new ShiftLevel(18);
      LEVEL_19 = new ShiftLevel(19);
      LEVEL_20 = new ShiftLevel(20);
      LEVEL_21 = new ShiftLevel(21);
      LEVEL_22 = new ShiftLevel(22);
      LEVEL_23 = new ShiftLevel(23);
      LEVEL_24 = new ShiftLevel(24);
      LEVEL_25 = new ShiftLevel(25);
      // 5 is the smallest nonzero width argument in the table.
      LEVEL_26 = new ShiftLevel(26, 5);
      LEVEL_27 = new ShiftLevel(27);
      LEVEL_28 = new ShiftLevel(28);
      LEVEL_29 = new ShiftLevel(29);
      LEVEL_30 = new ShiftLevel(30);
      LEVEL_31 = new ShiftLevel(31);
      LEVEL_32 = new ShiftLevel(32);
      LEVEL_33 = new ShiftLevel(33);
      LEVEL_34 = new ShiftLevel(34);
      LEVEL_35 = new ShiftLevel(35);
      LEVEL_36 = new ShiftLevel(36);
      LEVEL_37 = new ShiftLevel(37);
      LEVEL_38 = new ShiftLevel(38);
      LEVEL_39 = new ShiftLevel(39);
      LEVEL_40 = new ShiftLevel(40);
      LEVEL_41 = new ShiftLevel(41);
      LEVEL_42 = new ShiftLevel(42);
      LEVEL_43 = new ShiftLevel(43);
      LEVEL_44 = new ShiftLevel(44);
      LEVEL_45 = new ShiftLevel(45);
      LEVEL_46 = new ShiftLevel(46);
      LEVEL_47 = new ShiftLevel(47);
      LEVEL_48 = new ShiftLevel(48);
      LEVEL_49 = new ShiftLevel(49);
      LEVEL_50 = new ShiftLevel(50);
      LEVEL_51 = new ShiftLevel(51);
      LEVEL_53 = new ShiftLevel(53);
      LEVEL_54 = new ShiftLevel(54);
      LEVEL_60 = new ShiftLevel(60);
      LEVEL_61 = new ShiftLevel(61);
      LEVEL_62 = new ShiftLevel(62);
      LEVEL_63 = new ShiftLevel(63);
      LEVEL_64 = new ShiftLevel(64);
      LEVEL_65 = new ShiftLevel(65);
      LEVEL_66 = new ShiftLevel(66);
      LEVEL_67 = new ShiftLevel(67);
      LEVEL_68 = new ShiftLevel(68);
      LEVEL_69 = new ShiftLevel(69);
      LEVEL_70 = new ShiftLevel(70);
      LEVEL_72 = new ShiftLevel(72);
      LEVEL_73 = new ShiftLevel(73);
      LEVEL_74 = new ShiftLevel(74);
      LEVEL_75 = new ShiftLevel(75);
      LEVEL_76 = new ShiftLevel(76);
      LEVEL_77 = new ShiftLevel(77);
      LEVEL_78 = new ShiftLevel(78);
      LEVEL_79 = new ShiftLevel(79);
   }

   /**
    * Pushes the local player's display name, or an empty string when there is no local player or
    * its name field is null. Either way exactly one entry goes onto the object stack.
    */
   static final void pushPlayerName(ScriptState script, byte unused) {
      String name;
      if(LocalPlayerHolder.localPlayer != null && LocalPlayerHolder.localPlayer.name != null) {
         name = LocalPlayerHolder.localPlayer.getDisplayName(false, (byte)-128);
      } else {
         name = "";
      }

      // The size field is advanced in the same expression that computes the index, and the index
      // comes from the updated size minus one, so the write goes to the slot this push adds.
      script.objectStack[(script.objectStackSize += 1803340247) * -443336217 - 1] = name;
   }

   /**
    * Pushes 0 when the window state's capacity test passes and neither client.featureDisabled nor
    * client.featureSuppressed is set, and pushes 1 in every other case. A 0 therefore means that
    * all three conditions hold.
    */
   static final void pushFlagStatus(ScriptState script, byte unused) {
      // capacity is multiplied by a constant before it is compared with 512. Because &&
      // short-circuits, the two flags are read only after the capacity test passes.
      script.intStack[(script.intStackSize += 1577301031) * 2028895127 - 1] = WindowStateHolder.windowState.capacity * 1409635001 >= 512 && !client.featureDisabled && !client.featureSuppressed?0:1;
   }

   /**
    * Groups the tree reads under names of their own, with no id given anywhere. Each gets an id of
    * its own past the numbered levels, so no two kinds of record share a group; the two that split
    * record ids into group and file use 256 records a group.
    */
   public static ShiftLevel itemLevel = new ShiftLevel(80, 8);
   public static ShiftLevel shiftLevel = new ShiftLevel(81, 8);
   /**
    * This entry and every named entry after it have no width argument, so they get width zero.
    */
   public static ShiftLevel current = new ShiftLevel(82);
   public static ShiftLevel DEFAULT = new ShiftLevel(83);
   public static ShiftLevel instance = new ShiftLevel(84);
   public static ShiftLevel primary = new ShiftLevel(85);
   public static ShiftLevel secondary = new ShiftLevel(86);
   public static ShiftLevel overlayLevel = new ShiftLevel(87);

   /**
    * The groups of the variable definitions, one for each interaction domain.
    */
   static ShiftLevel shiftLevel689 = new ShiftLevel(88);
   static ShiftLevel shiftLevel699 = new ShiftLevel(89);
   static ShiftLevel shiftLevel696 = new ShiftLevel(90);
   static ShiftLevel shiftLevel661 = new ShiftLevel(91);
   static ShiftLevel shiftLevel641 = new ShiftLevel(92);
   static ShiftLevel shiftLevel704 = new ShiftLevel(93);
   static ShiftLevel shiftLevel700 = new ShiftLevel(94);
   static ShiftLevel shiftLevel701 = new ShiftLevel(95);
   static ShiftLevel shiftLevel703 = new ShiftLevel(96);
   static ShiftLevel shiftLevel708 = new ShiftLevel(97);

   /**
    * The group of the param type definitions (ComponentEvents).
    */
   static ShiftLevel paramLevel = new ShiftLevel(98);

   /**
    * The group of the inventory types (InventoryDefinitions).
    */
   static ShiftLevel inventoryLevel = new ShiftLevel(99);

   /**
    * The group of the string tables (StringTableLoader).
    */
   static ShiftLevel stringTableLevel = new ShiftLevel(100);

   /**
    * The group of the health bar sprite-set definitions (CacheManager).
    */
   static ShiftLevel healthBarLevel = new ShiftLevel(101);

   /**
    * The group of the parameter records (ParamHolderLoader).
    */
   static ShiftLevel paramHolderLevel = new ShiftLevel(102);

   /**
    * The group of the script int tables (ScriptCharTable.lookupTable).
    */
   static ShiftLevel scriptStructLevel = new ShiftLevel(103);

   /**
    * The group of the script char tables (ScriptCharTable.charTables).
    */
   static ShiftLevel charTableLevel = new ShiftLevel(104);

   /**
    * The group of the script int maps (PlatformSettings.intMaps).
    */
   static ShiftLevel intMapLevel = new ShiftLevel(105);

   /**
    * The group of the config values (CacheHolder.configTable).
    */
   static ShiftLevel configValueLevel = new ShiftLevel(106);

   /**
    * The group of the slot definitions (Stripe.definitionLoader).
    */
   static ShiftLevel slotDefinitionLevel = new ShiftLevel(107);

   /**
    * The group of the settings a script tests for being active (CacheHolder.cache).
    */
   static ShiftLevel activeSettingLevel = new ShiftLevel(108);

   /**
    * The group of the definition values (DefinitionLoaders.definitions).
    */
   static ShiftLevel definitionValueLevel = new ShiftLevel(109);

   /**
    * The group of the definition arrays (DefinitionHolder.definitionStore).
    */
   static ShiftLevel definitionArrayLevel = new ShiftLevel(110);
}
