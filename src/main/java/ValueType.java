/**
 * Defines a fixed set of value-type constants, each pairing a one-character symbol with a
 * DataType, a default value and a scaled ordinal that is read back through the Identifiable and
 * Enumerated getters. Every instance registers itself during construction into the shared 256-slot
 * valueTypesBySymbol table, at an index derived from its symbol by CharacterEncoding.charToByte,
 * so the table fills in the textual order in which the static initializers run. values builds a
 * fresh array of the constants on each call. The remaining static methods are script instruction
 * handlers that pop and push ScriptState stacks, an actor facing update and a world map
 * drag-offset setter.
 */
public class ValueType implements Identifiable, Enumerated {
    /**
     * Constants named UNNUMBERED_ are built by the three-argument constructor in the static block
     * and carry ordinal -1; TYPE_ constants carry the number given as the first argument of their
     * five-argument constructor call.
     */
    static ValueType UNNUMBERED_25;
    /**
     * Of the constants, only TYPE_0, TYPE_1 and TYPE_36 are public; the others are
     * package-private, so code outside this package reaches them only through values.
     */
    public static ValueType TYPE_1;
    static ValueType TYPE_2;
    static ValueType TYPE_3;
    static ValueType TYPE_4;
    static ValueType TYPE_81;
    static ValueType TYPE_6;
    /**
     * Holds the constructor's ordinal multiplied by a fixed constant; read it only through
     * getOrdinal, getOrdinalFor or getOrdinalValue, which multiply it by their own shared
     * constant, never directly.
     */
    int ordinal;
    static ValueType TYPE_8;
    static ValueType TYPE_9;
    static ValueType TYPE_10;
    static ValueType TYPE_70;
    static ValueType TYPE_12;
    static ValueType UNNUMBERED_14;
    static ValueType TYPE_14;
    static ValueType UNNUMBERED_42;
    static ValueType TYPE_16;
    static ValueType TYPE_17;
    static ValueType TYPE_11;
    static ValueType TYPE_67;
    static ValueType UNNUMBERED_4;
    static ValueType TYPE_21;
    static ValueType TYPE_22;
    static ValueType TYPE_35;
    static ValueType TYPE_24;
    static ValueType TYPE_25;
    static ValueType TYPE_26;
    static ValueType TYPE_27;
    static ValueType TYPE_43;
    static ValueType TYPE_29;
    static ValueType TYPE_30;
    static ValueType TYPE_31;
    static ValueType TYPE_32;
    static ValueType TYPE_58;
    static ValueType TYPE_34;
    static ValueType TYPE_28;
    static ValueType TYPE_85;
    static ValueType UNNUMBERED_37;
    static ValueType TYPE_38;
    static ValueType TYPE_39;
    static ValueType UNNUMBERED_12;
    static ValueType TYPE_41;
    static ValueType TYPE_42;
    static ValueType UNNUMBERED_9;
    static ValueType TYPE_44;
    static ValueType TYPE_45;
    static ValueType UNNUMBERED_1;
    static ValueType TYPE_47;
    static ValueType TYPE_48;
    static ValueType TYPE_49;
    static ValueType TYPE_50;
    static ValueType TYPE_51;
    static ValueType TYPE_52;
    static ValueType TYPE_94;
    static ValueType TYPE_54;
    static ValueType TYPE_55;
    static ValueType UNNUMBERED_43;
    static ValueType TYPE_57;
    static ValueType TYPE_69;
    static ValueType TYPE_59;
    static ValueType TYPE_40;
    static ValueType TYPE_61;
    static ValueType TYPE_62;
    static ValueType TYPE_15;
    static ValueType TYPE_64;
    static ValueType TYPE_65;
    static ValueType TYPE_75;
    /**
     * Null for UNNUMBERED_40 through UNNUMBERED_44, so every category accessor returns null for
     * those five; among the rest, TYPE_35, TYPE_49, TYPE_56 and TYPE_71 are LONG, TYPE_36 is
     * STRING, TYPE_50 is OBJECT and all others are INTEGER.
     */
    DataType dataType;
    static ValueType TYPE_68;
    static ValueType UNNUMBERED_35;
    static ValueType UNNUMBERED_15;
    static ValueType TYPE_71;
    static ValueType TYPE_46;
    static ValueType TYPE_73;
    static ValueType TYPE_74;
    static ValueType TYPE_101;
    static ValueType TYPE_76;
    static ValueType TYPE_77;
    static ValueType TYPE_78;
    static ValueType TYPE_37;
    static ValueType TYPE_80;
    static ValueType UNNUMBERED_16;
    static ValueType TYPE_83;
    static ValueType UNNUMBERED_34;
    /**
     * Typed Object because it holds an Integer, a Long, a String or a FineCoord depending on
     * dataType; callers must cast according to what getCategory returns for the same constant.
     */
    Object defaultValue;
    static ValueType TYPE_86;
    static ValueType UNNUMBERED_27;
    static ValueType TYPE_88;
    static ValueType TYPE_60;
    static ValueType TYPE_90;
    static ValueType TYPE_91;
    static ValueType TYPE_92;
    static ValueType TYPE_93;
    static ValueType TYPE_18;
    static ValueType UNNUMBERED_23;
    static ValueType TYPE_96;
    static ValueType TYPE_97;
    static ValueType TYPE_98;
    static ValueType TYPE_20;
    static ValueType TYPE_100;
    static ValueType UNNUMBERED_38;
    public static ValueType TYPE_36;
    static ValueType TYPE_103;
    static ValueType UNNUMBERED_8;
    static ValueType TYPE_105;
    static ValueType TYPE_106;
    static ValueType TYPE_107;
    static ValueType TYPE_108;
    static ValueType TYPE_109;
    /**
     * Built by its field initializer, which runs before the static block because static
     * initializers execute in textual order; it is therefore the first instance to register in
     * valueTypesBySymbol, and any later constant whose symbol lands in the same slot replaces it
     * there.
     */
    public static ValueType TYPE_0 = new ValueType(0, 'i', DataType.INTEGER, Integer.valueOf(0),
            new ScriptOpHandler[]{ScriptOpHandler.GENERAL, ScriptOpHandler.LOCAL, ScriptOpHandler.GLOBAL, ScriptOpHandler.STORED, ScriptOpHandler.SHARED, ScriptOpHandler.PERSISTENT});
    static ValueType UNNUMBERED_2;
    static ValueType UNNUMBERED_3;
    static ValueType TYPE_19;
    static ValueType UNNUMBERED_5;
    static ValueType UNNUMBERED_6;
    static ValueType UNNUMBERED_7;
    static ValueType UNNUMBERED_44;
    static ValueType TYPE_13;
    static ValueType UNNUMBERED_10;
    static ValueType UNNUMBERED_11;
    static ValueType TYPE_23;
    static ValueType UNNUMBERED_13;
    static ValueType TYPE_66;
    static ValueType TYPE_99;
    static ValueType TYPE_7;
    static ValueType TYPE_33;
    static ValueType UNNUMBERED_18;
    static ValueType UNNUMBERED_19;
    static ValueType UNNUMBERED_20;
    static ValueType UNNUMBERED_21;
    static ValueType UNNUMBERED_22;
    static ValueType TYPE_63;
    static ValueType UNNUMBERED_24;
    static ValueType TYPE_53;
    static ValueType UNNUMBERED_26;
    static ValueType UNNUMBERED_29;
    static ValueType UNNUMBERED_28;
    static ValueType TYPE_95;
    static ValueType UNNUMBERED_30;
    static ValueType UNNUMBERED_31;
    static ValueType UNNUMBERED_32;
    static ValueType UNNUMBERED_33;
    static ValueType UNNUMBERED_17;
    static ValueType TYPE_102;
    static ValueType UNNUMBERED_36;
    static ValueType TYPE_5;
    static ValueType TYPE_56;
    static ValueType UNNUMBERED_39;
    static ValueType UNNUMBERED_40;
    static ValueType UNNUMBERED_41;
    static ValueType TYPE_72;
    static ValueType TYPE_84;
    static ValueType TYPE_104;
    static ValueType TYPE_89;
    /**
     * The character the constant is filed under; the register methods turn it into a table slot
     * through CharacterEncoding.charToByte, so symbols above 255 depend entirely on that
     * conversion to find a slot.
     */
    char symbol;
    static ValueType TYPE_79;
    static ValueType TYPE_87;
    /**
     * The two integer types whose default is 0 rather than -1 (TYPE_0 and TYPE_1). The
     * interaction modes resolve these to -1 instead of their default.
     */
    static ValueType emptyValueType;
    static ValueType unsetValueType;

    static {
        // Same data type, default and handler set as TYPE_0 but a different symbol, so the two
        // differ only in their ordinal and their table slot.
        TYPE_1 = new ValueType(1, '1', DataType.INTEGER, Integer.valueOf(0),
                new ScriptOpHandler[]{ScriptOpHandler.GENERAL, ScriptOpHandler.LOCAL, ScriptOpHandler.GLOBAL,
                ScriptOpHandler.STORED, ScriptOpHandler.SHARED, ScriptOpHandler.PERSISTENT});
        // From here on every integer constant defaults to -1 and every LONG constant to -1L; each
        // call allocates its own handler array, and the lists vary from constant to constant.
        TYPE_2 = new ValueType(2, '2', DataType.INTEGER, Integer.valueOf(-1),
                new ScriptOpHandler[]{ScriptOpHandler.GENERAL, ScriptOpHandler.LOCAL, ScriptOpHandler.GLOBAL});
        TYPE_3 = new ValueType(3, ':', DataType.INTEGER, Integer.valueOf(-1),
                new ScriptOpHandler[]{ScriptOpHandler.GENERAL, ScriptOpHandler.LOCAL, ScriptOpHandler.GLOBAL,
                ScriptOpHandler.SHARED});
        TYPE_4 = new ValueType(4, ';', DataType.INTEGER, Integer.valueOf(-1),
                new ScriptOpHandler[]{ScriptOpHandler.GENERAL, ScriptOpHandler.LOCAL, ScriptOpHandler.GLOBAL,
                ScriptOpHandler.SHARED});
        TYPE_5 = new ValueType(5, '@', DataType.INTEGER, Integer.valueOf(-1),
                new ScriptOpHandler[]{ScriptOpHandler.GENERAL, ScriptOpHandler.LOCAL, ScriptOpHandler.GLOBAL,
                ScriptOpHandler.SHARED});
        TYPE_6 = new ValueType(6, 'A', DataType.INTEGER, Integer.valueOf(-1),
                new ScriptOpHandler[]{ScriptOpHandler.GENERAL, ScriptOpHandler.LOCAL, ScriptOpHandler.GLOBAL,
                ScriptOpHandler.SHARED});
        TYPE_7 = new ValueType(7, 'C', DataType.INTEGER, Integer.valueOf(-1),
                new ScriptOpHandler[]{ScriptOpHandler.GENERAL, ScriptOpHandler.LOCAL, ScriptOpHandler.GLOBAL,
                ScriptOpHandler.STORED, ScriptOpHandler.SHARED});
        TYPE_8 = new ValueType(8, 'H', DataType.INTEGER, Integer.valueOf(-1),
                new ScriptOpHandler[]{ScriptOpHandler.GENERAL, ScriptOpHandler.LOCAL, ScriptOpHandler.GLOBAL,
                ScriptOpHandler.STORED, ScriptOpHandler.SHARED});
        TYPE_9 = new ValueType(9, 'I', DataType.INTEGER, Integer.valueOf(-1),
                new ScriptOpHandler[]{ScriptOpHandler.GENERAL, ScriptOpHandler.LOCAL, ScriptOpHandler.GLOBAL,
                ScriptOpHandler.SHARED});
        TYPE_10 = new ValueType(10, 'K', DataType.INTEGER, Integer.valueOf(-1),
                new ScriptOpHandler[]{ScriptOpHandler.GENERAL, ScriptOpHandler.LOCAL, ScriptOpHandler.GLOBAL,
                ScriptOpHandler.SHARED});
        TYPE_11 = new ValueType(11, 'M', DataType.INTEGER, Integer.valueOf(-1),
                new ScriptOpHandler[]{ScriptOpHandler.GENERAL, ScriptOpHandler.LOCAL, ScriptOpHandler.GLOBAL,
                ScriptOpHandler.SHARED});
        TYPE_12 = new ValueType(12, 'N', DataType.INTEGER, Integer.valueOf(-1),
                new ScriptOpHandler[]{ScriptOpHandler.GENERAL, ScriptOpHandler.LOCAL, ScriptOpHandler.GLOBAL,
                ScriptOpHandler.STORED, ScriptOpHandler.SHARED});
        TYPE_13 = new ValueType(13, 'O', DataType.INTEGER, Integer.valueOf(-1),
                new ScriptOpHandler[]{ScriptOpHandler.GENERAL, ScriptOpHandler.LOCAL, ScriptOpHandler.GLOBAL,
                ScriptOpHandler.STORED, ScriptOpHandler.SHARED});
        TYPE_14 = new ValueType(14, 'P', DataType.INTEGER, Integer.valueOf(-1),
                new ScriptOpHandler[]{ScriptOpHandler.GENERAL, ScriptOpHandler.LOCAL, ScriptOpHandler.GLOBAL,
                ScriptOpHandler.SHARED});
        TYPE_15 = new ValueType(15, 'Q', DataType.INTEGER, Integer.valueOf(-1),
                new ScriptOpHandler[]{ScriptOpHandler.GENERAL, ScriptOpHandler.LOCAL, ScriptOpHandler.GLOBAL});
        TYPE_16 = new ValueType(16, 'R', DataType.INTEGER, Integer.valueOf(-1),
                new ScriptOpHandler[]{ScriptOpHandler.GENERAL, ScriptOpHandler.LOCAL, ScriptOpHandler.GLOBAL,
                ScriptOpHandler.STORED, ScriptOpHandler.SHARED});
        TYPE_17 = new ValueType(17, 'S', DataType.INTEGER, Integer.valueOf(-1),
                new ScriptOpHandler[]{ScriptOpHandler.GENERAL, ScriptOpHandler.LOCAL, ScriptOpHandler.GLOBAL,
                ScriptOpHandler.STORED, ScriptOpHandler.SHARED});
        TYPE_18 = new ValueType(18, 'T', DataType.INTEGER, Integer.valueOf(-1),
                new ScriptOpHandler[]{ScriptOpHandler.GENERAL, ScriptOpHandler.LOCAL, ScriptOpHandler.GLOBAL,
                ScriptOpHandler.STORED, ScriptOpHandler.SHARED});
        TYPE_19 = new ValueType(19, 'V', DataType.INTEGER, Integer.valueOf(-1),
                new ScriptOpHandler[]{ScriptOpHandler.GENERAL, ScriptOpHandler.LOCAL, ScriptOpHandler.GLOBAL,
                ScriptOpHandler.STORED, ScriptOpHandler.SHARED});
        TYPE_20 = new ValueType(20, '^', DataType.INTEGER, Integer.valueOf(-1),
                new ScriptOpHandler[]{ScriptOpHandler.GENERAL, ScriptOpHandler.LOCAL, ScriptOpHandler.GLOBAL,
                ScriptOpHandler.SHARED});
        TYPE_21 = new ValueType(21, '`', DataType.INTEGER, Integer.valueOf(-1),
                new ScriptOpHandler[]{ScriptOpHandler.GENERAL, ScriptOpHandler.LOCAL, ScriptOpHandler.GLOBAL,
                ScriptOpHandler.SHARED});
        TYPE_22 = new ValueType(22, 'c', DataType.INTEGER, Integer.valueOf(-1),
                new ScriptOpHandler[]{ScriptOpHandler.GENERAL, ScriptOpHandler.LOCAL, ScriptOpHandler.GLOBAL,
                ScriptOpHandler.STORED, ScriptOpHandler.SHARED, ScriptOpHandler.PERSISTENT});
        TYPE_23 = new ValueType(23, 'd', DataType.INTEGER, Integer.valueOf(-1),
                new ScriptOpHandler[]{ScriptOpHandler.GENERAL, ScriptOpHandler.LOCAL, ScriptOpHandler.GLOBAL,
                ScriptOpHandler.SHARED});
        TYPE_24 = new ValueType(24, 'e', DataType.INTEGER, Integer.valueOf(-1),
                new ScriptOpHandler[]{ScriptOpHandler.GENERAL, ScriptOpHandler.LOCAL, ScriptOpHandler.GLOBAL,
                ScriptOpHandler.SHARED});
        TYPE_25 = new ValueType(25, 'f', DataType.INTEGER, Integer.valueOf(-1),
                new ScriptOpHandler[]{ScriptOpHandler.GENERAL, ScriptOpHandler.LOCAL, ScriptOpHandler.GLOBAL,
                ScriptOpHandler.SHARED});
        TYPE_26 = new ValueType(26, 'g', DataType.INTEGER, Integer.valueOf(-1),
                new ScriptOpHandler[]{ScriptOpHandler.GENERAL, ScriptOpHandler.LOCAL, ScriptOpHandler.GLOBAL,
                ScriptOpHandler.SHARED});
        TYPE_27 = new ValueType(27, 'h', DataType.INTEGER, Integer.valueOf(-1),
                new ScriptOpHandler[]{ScriptOpHandler.GENERAL, ScriptOpHandler.LOCAL, ScriptOpHandler.GLOBAL});
        TYPE_28 = new ValueType(28, 'j', DataType.INTEGER, Integer.valueOf(-1),
                new ScriptOpHandler[]{ScriptOpHandler.GENERAL, ScriptOpHandler.LOCAL, ScriptOpHandler.GLOBAL,
                ScriptOpHandler.SHARED});
        TYPE_29 = new ValueType(29, 'k', DataType.INTEGER, Integer.valueOf(-1),
                new ScriptOpHandler[]{ScriptOpHandler.GENERAL, ScriptOpHandler.LOCAL, ScriptOpHandler.GLOBAL,
                ScriptOpHandler.SHARED});
        TYPE_30 = new ValueType(30, 'l', DataType.INTEGER, Integer.valueOf(-1),
                new ScriptOpHandler[]{ScriptOpHandler.GENERAL, ScriptOpHandler.LOCAL, ScriptOpHandler.GLOBAL,
                ScriptOpHandler.SHARED});
        TYPE_31 = new ValueType(31, 'm', DataType.INTEGER, Integer.valueOf(-1),
                new ScriptOpHandler[]{ScriptOpHandler.GENERAL, ScriptOpHandler.LOCAL, ScriptOpHandler.GLOBAL,
                ScriptOpHandler.SHARED});
        TYPE_32 = new ValueType(32, 'n', DataType.INTEGER, Integer.valueOf(-1),
                new ScriptOpHandler[]{ScriptOpHandler.GENERAL, ScriptOpHandler.LOCAL, ScriptOpHandler.GLOBAL,
                ScriptOpHandler.SHARED});
        TYPE_33 = new ValueType(33, 'o', DataType.INTEGER, Integer.valueOf(-1),
                new ScriptOpHandler[]{ScriptOpHandler.GENERAL, ScriptOpHandler.LOCAL, ScriptOpHandler.GLOBAL,
                ScriptOpHandler.STORED, ScriptOpHandler.SHARED, ScriptOpHandler.PERSISTENT});
        TYPE_34 = new ValueType(34, 'p', DataType.INTEGER, Integer.valueOf(-1),
                new ScriptOpHandler[]{ScriptOpHandler.GENERAL, ScriptOpHandler.LOCAL, ScriptOpHandler.GLOBAL,
                ScriptOpHandler.SHARED});
        // LONG constants store a boxed Long default, so callers must unbox the default as Long;
        // casting it to Integer throws ClassCastException.
        TYPE_35 = new ValueType(35, 'r', DataType.LONG, Long.valueOf(-1L),
                new ScriptOpHandler[]{ScriptOpHandler.GENERAL, ScriptOpHandler.LOCAL, ScriptOpHandler.GLOBAL,
                ScriptOpHandler.PERSISTENT});
        // The only STRING constant; its default is a String, so code reading getDefaultValue must
        // cast to String, and its handler list omits LOCAL, as does TYPE_50's.
        TYPE_36 = new ValueType(36, 's', DataType.STRING, "",
                new ScriptOpHandler[]{ScriptOpHandler.GENERAL, ScriptOpHandler.GLOBAL, ScriptOpHandler.STORED,
                ScriptOpHandler.SHARED});
        TYPE_37 = new ValueType(37, 't', DataType.INTEGER, Integer.valueOf(-1),
                new ScriptOpHandler[]{ScriptOpHandler.GENERAL, ScriptOpHandler.LOCAL, ScriptOpHandler.GLOBAL,
                ScriptOpHandler.SHARED});
        TYPE_38 = new ValueType(38, 'u', DataType.INTEGER, Integer.valueOf(-1),
                new ScriptOpHandler[]{ScriptOpHandler.GENERAL, ScriptOpHandler.LOCAL, ScriptOpHandler.GLOBAL,
                ScriptOpHandler.SHARED});
        TYPE_39 = new ValueType(39, 'v', DataType.INTEGER, Integer.valueOf(-1),
                new ScriptOpHandler[]{ScriptOpHandler.GENERAL, ScriptOpHandler.LOCAL, ScriptOpHandler.GLOBAL,
                ScriptOpHandler.STORED, ScriptOpHandler.SHARED});
        TYPE_40 = new ValueType(40, 'x', DataType.INTEGER, Integer.valueOf(-1),
                new ScriptOpHandler[]{ScriptOpHandler.GENERAL, ScriptOpHandler.LOCAL, ScriptOpHandler.GLOBAL,
                ScriptOpHandler.SHARED});
        TYPE_41 = new ValueType(41, 'y', DataType.INTEGER, Integer.valueOf(-1),
                new ScriptOpHandler[]{ScriptOpHandler.GENERAL, ScriptOpHandler.LOCAL, ScriptOpHandler.GLOBAL,
                ScriptOpHandler.SHARED});
        TYPE_42 = new ValueType(42, 'z', DataType.INTEGER, Integer.valueOf(-1),
                new ScriptOpHandler[]{ScriptOpHandler.GENERAL, ScriptOpHandler.LOCAL, ScriptOpHandler.GLOBAL,
                ScriptOpHandler.STORED, ScriptOpHandler.SHARED});
        TYPE_43 = new ValueType(43, '|', DataType.INTEGER, Integer.valueOf(-1),
                new ScriptOpHandler[]{ScriptOpHandler.GENERAL, ScriptOpHandler.LOCAL, ScriptOpHandler.GLOBAL,
                ScriptOpHandler.SHARED});
        // TYPE_44 is the first constant whose symbol lies outside ASCII; the & 0xff in the
        // register methods keeps its slot within 0..255 whatever value the conversion returns.
        TYPE_44 = new ValueType(44, '\u20ac', DataType.INTEGER, Integer.valueOf(-1),
                new ScriptOpHandler[]{ScriptOpHandler.GENERAL, ScriptOpHandler.LOCAL, ScriptOpHandler.GLOBAL,
                ScriptOpHandler.SHARED});
        TYPE_45 = new ValueType(45, '\u0192', DataType.INTEGER, Integer.valueOf(-1),
                new ScriptOpHandler[]{ScriptOpHandler.GENERAL, ScriptOpHandler.LOCAL, ScriptOpHandler.GLOBAL});
        TYPE_46 = new ValueType(46, '\u2021', DataType.INTEGER, Integer.valueOf(-1),
                new ScriptOpHandler[]{ScriptOpHandler.GENERAL, ScriptOpHandler.LOCAL, ScriptOpHandler.GLOBAL,
                ScriptOpHandler.SHARED});
        TYPE_47 = new ValueType(47, '\u2030', DataType.INTEGER, Integer.valueOf(-1),
                new ScriptOpHandler[]{ScriptOpHandler.GENERAL, ScriptOpHandler.LOCAL, ScriptOpHandler.GLOBAL,
                ScriptOpHandler.SHARED});
        TYPE_48 = new ValueType(48, '\u0160', DataType.INTEGER, Integer.valueOf(-1),
                new ScriptOpHandler[]{ScriptOpHandler.GENERAL, ScriptOpHandler.LOCAL, ScriptOpHandler.GLOBAL,
                ScriptOpHandler.SHARED});
        TYPE_49 = new ValueType(49, '\u0152', DataType.LONG, Long.valueOf(-1L),
                new ScriptOpHandler[]{ScriptOpHandler.GENERAL, ScriptOpHandler.LOCAL, ScriptOpHandler.GLOBAL,
                ScriptOpHandler.STORED, ScriptOpHandler.SHARED, ScriptOpHandler.PERSISTENT});
        // The only OBJECT constant; its default is one FineCoord built once during class
        // initialization and handed out by reference from both default getters, so a caller that
        // mutates it changes the default for every later caller.
        TYPE_50 = new ValueType(50, '\u017d', DataType.OBJECT, new FineCoord(),
                new ScriptOpHandler[]{ScriptOpHandler.GENERAL, ScriptOpHandler.GLOBAL, ScriptOpHandler.STORED,
                ScriptOpHandler.SHARED});
        TYPE_51 = new ValueType(51, '\u0161', DataType.INTEGER, Integer.valueOf(-1),
                new ScriptOpHandler[]{ScriptOpHandler.GENERAL, ScriptOpHandler.LOCAL, ScriptOpHandler.GLOBAL,
                ScriptOpHandler.SHARED});
        TYPE_52 = new ValueType(52, '\u0153', DataType.INTEGER, Integer.valueOf(-1),
                new ScriptOpHandler[]{ScriptOpHandler.GENERAL, ScriptOpHandler.LOCAL, ScriptOpHandler.GLOBAL,
                ScriptOpHandler.SHARED});
        TYPE_53 = new ValueType(53, '\u00a1', DataType.INTEGER, Integer.valueOf(-1),
                new ScriptOpHandler[]{ScriptOpHandler.GENERAL, ScriptOpHandler.LOCAL, ScriptOpHandler.GLOBAL,
                ScriptOpHandler.STORED, ScriptOpHandler.SHARED});
        TYPE_54 = new ValueType(54, '\u00a2', DataType.INTEGER, Integer.valueOf(-1),
                new ScriptOpHandler[]{ScriptOpHandler.GENERAL, ScriptOpHandler.LOCAL, ScriptOpHandler.GLOBAL});
        TYPE_55 = new ValueType(55, '\u00a3', DataType.INTEGER, Integer.valueOf(-1),
                new ScriptOpHandler[]{ScriptOpHandler.GENERAL, ScriptOpHandler.LOCAL, ScriptOpHandler.GLOBAL,
                ScriptOpHandler.SHARED});
        TYPE_56 = new ValueType(56, '\u00a7', DataType.LONG, Long.valueOf(-1L),
                new ScriptOpHandler[]{ScriptOpHandler.GENERAL, ScriptOpHandler.LOCAL, ScriptOpHandler.GLOBAL,
                ScriptOpHandler.SHARED});
        TYPE_57 = new ValueType(57, '\u00ab', DataType.INTEGER, Integer.valueOf(-1),
                new ScriptOpHandler[]{ScriptOpHandler.GENERAL, ScriptOpHandler.LOCAL, ScriptOpHandler.GLOBAL,
                ScriptOpHandler.SHARED});
        TYPE_58 = new ValueType(58, '\u00ae', DataType.INTEGER, Integer.valueOf(-1),
                new ScriptOpHandler[]{ScriptOpHandler.GENERAL, ScriptOpHandler.LOCAL, ScriptOpHandler.GLOBAL,
                ScriptOpHandler.STORED, ScriptOpHandler.SHARED});
        TYPE_59 = new ValueType(59, '\u00b5', DataType.INTEGER, Integer.valueOf(-1),
                new ScriptOpHandler[]{ScriptOpHandler.GENERAL, ScriptOpHandler.LOCAL, ScriptOpHandler.GLOBAL,
                ScriptOpHandler.SHARED});
        TYPE_60 = new ValueType(60, '\u00b6', DataType.INTEGER, Integer.valueOf(-1),
                new ScriptOpHandler[]{ScriptOpHandler.GENERAL, ScriptOpHandler.LOCAL, ScriptOpHandler.GLOBAL,
                ScriptOpHandler.SHARED});
        TYPE_61 = new ValueType(61, '\u00c6', DataType.INTEGER, Integer.valueOf(-1),
                new ScriptOpHandler[]{ScriptOpHandler.GENERAL, ScriptOpHandler.LOCAL, ScriptOpHandler.GLOBAL,
                ScriptOpHandler.SHARED});
        TYPE_62 = new ValueType(62, '\u00d7', DataType.INTEGER, Integer.valueOf(-1),
                new ScriptOpHandler[]{ScriptOpHandler.GENERAL, ScriptOpHandler.LOCAL, ScriptOpHandler.GLOBAL,
                ScriptOpHandler.SHARED});
        TYPE_63 = new ValueType(63, '\u00de', DataType.INTEGER, Integer.valueOf(-1),
                new ScriptOpHandler[]{ScriptOpHandler.GENERAL, ScriptOpHandler.LOCAL, ScriptOpHandler.GLOBAL,
                ScriptOpHandler.SHARED});
        TYPE_64 = new ValueType(64, '\u00e1', DataType.INTEGER, Integer.valueOf(-1),
                new ScriptOpHandler[]{ScriptOpHandler.GENERAL, ScriptOpHandler.LOCAL, ScriptOpHandler.GLOBAL,
                ScriptOpHandler.SHARED});
        TYPE_65 = new ValueType(65, '\u00e6', DataType.INTEGER, Integer.valueOf(-1),
                new ScriptOpHandler[]{ScriptOpHandler.GENERAL, ScriptOpHandler.LOCAL, ScriptOpHandler.GLOBAL});
        TYPE_66 = new ValueType(66, '\u00e9', DataType.INTEGER, Integer.valueOf(-1),
                new ScriptOpHandler[]{ScriptOpHandler.GENERAL, ScriptOpHandler.LOCAL, ScriptOpHandler.GLOBAL,
                ScriptOpHandler.SHARED});
        TYPE_67 = new ValueType(67, '\u00ed', DataType.INTEGER, Integer.valueOf(-1),
                new ScriptOpHandler[]{ScriptOpHandler.GENERAL, ScriptOpHandler.LOCAL, ScriptOpHandler.GLOBAL,
                ScriptOpHandler.STORED, ScriptOpHandler.SHARED});
        TYPE_68 = new ValueType(68, '\u00ee', DataType.INTEGER, Integer.valueOf(-1),
                new ScriptOpHandler[]{ScriptOpHandler.GENERAL, ScriptOpHandler.LOCAL, ScriptOpHandler.GLOBAL,
                ScriptOpHandler.STORED, ScriptOpHandler.SHARED});
        TYPE_69 = new ValueType(69, '\u00f3', DataType.INTEGER, Integer.valueOf(-1),
                new ScriptOpHandler[]{ScriptOpHandler.GENERAL, ScriptOpHandler.LOCAL, ScriptOpHandler.GLOBAL,
                ScriptOpHandler.SHARED});
        TYPE_70 = new ValueType(70, '\u00fa', DataType.INTEGER, Integer.valueOf(-1),
                new ScriptOpHandler[]{ScriptOpHandler.GENERAL, ScriptOpHandler.LOCAL, ScriptOpHandler.GLOBAL,
                ScriptOpHandler.SHARED});
        TYPE_71 = new ValueType(71, '\u00fb', DataType.LONG, Long.valueOf(-1L),
                new ScriptOpHandler[]{ScriptOpHandler.GENERAL, ScriptOpHandler.LOCAL, ScriptOpHandler.GLOBAL,
                ScriptOpHandler.STORED, ScriptOpHandler.SHARED, ScriptOpHandler.PERSISTENT});
        TYPE_72 = new ValueType(72, '\u00ce', DataType.INTEGER, Integer.valueOf(-1),
                new ScriptOpHandler[]{ScriptOpHandler.GENERAL, ScriptOpHandler.LOCAL, ScriptOpHandler.GLOBAL,
                ScriptOpHandler.SHARED});
        TYPE_73 = new ValueType(73, 'J', DataType.INTEGER, Integer.valueOf(-1),
                new ScriptOpHandler[]{ScriptOpHandler.GENERAL, ScriptOpHandler.LOCAL, ScriptOpHandler.GLOBAL,
                ScriptOpHandler.SHARED, ScriptOpHandler.PERSISTENT});
        TYPE_74 = new ValueType(74, '\u00d0', DataType.INTEGER, Integer.valueOf(-1),
                new ScriptOpHandler[]{ScriptOpHandler.GENERAL, ScriptOpHandler.LOCAL, ScriptOpHandler.GLOBAL});
        TYPE_75 = new ValueType(75, '\u00a4', DataType.INTEGER, Integer.valueOf(-1),
                new ScriptOpHandler[]{ScriptOpHandler.GENERAL, ScriptOpHandler.LOCAL, ScriptOpHandler.GLOBAL});
        TYPE_76 = new ValueType(76, '\u00a5', DataType.INTEGER, Integer.valueOf(-1),
                new ScriptOpHandler[]{ScriptOpHandler.GENERAL, ScriptOpHandler.LOCAL, ScriptOpHandler.GLOBAL});
        TYPE_77 = new ValueType(77, '\u00e8', DataType.INTEGER, Integer.valueOf(-1),
                new ScriptOpHandler[]{ScriptOpHandler.GENERAL, ScriptOpHandler.LOCAL, ScriptOpHandler.GLOBAL,
                ScriptOpHandler.PERSISTENT});
        TYPE_78 = new ValueType(78, '\u00b9', DataType.INTEGER, Integer.valueOf(-1),
                new ScriptOpHandler[]{ScriptOpHandler.GENERAL, ScriptOpHandler.LOCAL, ScriptOpHandler.GLOBAL});
        TYPE_79 = new ValueType(79, '\u00b0', DataType.INTEGER, Integer.valueOf(-1),
                new ScriptOpHandler[]{ScriptOpHandler.GENERAL, ScriptOpHandler.LOCAL, ScriptOpHandler.GLOBAL});
        TYPE_80 = new ValueType(80, '\u00ec', DataType.INTEGER, Integer.valueOf(-1),
                new ScriptOpHandler[]{ScriptOpHandler.GENERAL, ScriptOpHandler.LOCAL, ScriptOpHandler.GLOBAL});
        TYPE_81 = new ValueType(81, '\u00eb', DataType.INTEGER, Integer.valueOf(-1),
                new ScriptOpHandler[]{ScriptOpHandler.GENERAL, ScriptOpHandler.LOCAL, ScriptOpHandler.GLOBAL});
        // TYPE_83 through TYPE_88 list GENERAL as their only handler.
        TYPE_83 = new ValueType(83, '\u00fe', DataType.INTEGER, Integer.valueOf(-1),
                new ScriptOpHandler[]{ScriptOpHandler.GENERAL});
        TYPE_84 = new ValueType(84, '\u00fd', DataType.INTEGER, Integer.valueOf(-1),
                new ScriptOpHandler[]{ScriptOpHandler.GENERAL});
        TYPE_85 = new ValueType(85, '\u00ff', DataType.INTEGER, Integer.valueOf(-1),
                new ScriptOpHandler[]{ScriptOpHandler.GENERAL});
        TYPE_86 = new ValueType(86, '\u00f5', DataType.INTEGER, Integer.valueOf(-1),
                new ScriptOpHandler[]{ScriptOpHandler.GENERAL});
        TYPE_87 = new ValueType(87, '\u00f4', DataType.INTEGER, Integer.valueOf(-1),
                new ScriptOpHandler[]{ScriptOpHandler.GENERAL});
        TYPE_88 = new ValueType(88, '\u00f6', DataType.INTEGER, Integer.valueOf(-1),
                new ScriptOpHandler[]{ScriptOpHandler.GENERAL});
        TYPE_89 = new ValueType(89, '\u00f2', DataType.INTEGER, Integer.valueOf(-1),
                new ScriptOpHandler[]{ScriptOpHandler.GENERAL, ScriptOpHandler.LOCAL, ScriptOpHandler.PERSISTENT,
                ScriptOpHandler.GLOBAL, ScriptOpHandler.SHARED});
        TYPE_90 = new ValueType(90, '\u00dc', DataType.INTEGER, Integer.valueOf(-1),
                new ScriptOpHandler[]{ScriptOpHandler.GENERAL, ScriptOpHandler.LOCAL, ScriptOpHandler.PERSISTENT,
                ScriptOpHandler.GLOBAL});
        TYPE_91 = new ValueType(91, '\u00f9', DataType.INTEGER, Integer.valueOf(-1),
                new ScriptOpHandler[]{ScriptOpHandler.GENERAL, ScriptOpHandler.LOCAL, ScriptOpHandler.PERSISTENT,
                ScriptOpHandler.GLOBAL});
        TYPE_92 = new ValueType(92, '\u00ef', DataType.INTEGER, Integer.valueOf(-1),
                new ScriptOpHandler[]{ScriptOpHandler.GENERAL, ScriptOpHandler.LOCAL, ScriptOpHandler.PERSISTENT,
                ScriptOpHandler.GLOBAL});
        TYPE_93 = new ValueType(93, '\u00af', DataType.INTEGER, Integer.valueOf(-1),
                new ScriptOpHandler[]{ScriptOpHandler.GENERAL, ScriptOpHandler.LOCAL, ScriptOpHandler.PERSISTENT,
                ScriptOpHandler.GLOBAL});
        TYPE_94 = new ValueType(94, '\u00ea', DataType.INTEGER, Integer.valueOf(-1),
                new ScriptOpHandler[]{ScriptOpHandler.GENERAL, ScriptOpHandler.LOCAL, ScriptOpHandler.PERSISTENT,
                ScriptOpHandler.GLOBAL, ScriptOpHandler.SHARED});
        TYPE_95 = new ValueType(95, '\u00f0', DataType.INTEGER, Integer.valueOf(-1),
                new ScriptOpHandler[]{ScriptOpHandler.GENERAL, ScriptOpHandler.LOCAL, ScriptOpHandler.PERSISTENT,
                ScriptOpHandler.GLOBAL, ScriptOpHandler.SHARED});
        TYPE_96 = new ValueType(96, '\u00e5', DataType.INTEGER, Integer.valueOf(-1),
                new ScriptOpHandler[]{ScriptOpHandler.GENERAL, ScriptOpHandler.LOCAL, ScriptOpHandler.PERSISTENT,
                ScriptOpHandler.GLOBAL, ScriptOpHandler.SHARED});
        TYPE_97 = new ValueType(97, 'a', DataType.INTEGER, Integer.valueOf(-1),
                new ScriptOpHandler[]{ScriptOpHandler.GENERAL, ScriptOpHandler.LOCAL, ScriptOpHandler.PERSISTENT,
                ScriptOpHandler.GLOBAL, ScriptOpHandler.SHARED});
        TYPE_98 = new ValueType(98, 'F', DataType.INTEGER, Integer.valueOf(-1),
                new ScriptOpHandler[]{ScriptOpHandler.GENERAL, ScriptOpHandler.LOCAL, ScriptOpHandler.PERSISTENT,
                ScriptOpHandler.GLOBAL, ScriptOpHandler.SHARED});
        TYPE_99 = new ValueType(99, 'L', DataType.INTEGER, Integer.valueOf(-1),
                new ScriptOpHandler[]{ScriptOpHandler.GENERAL, ScriptOpHandler.LOCAL, ScriptOpHandler.PERSISTENT,
                ScriptOpHandler.GLOBAL, ScriptOpHandler.SHARED});
        TYPE_100 = new ValueType(100, '\u00a9', DataType.INTEGER, Integer.valueOf(-1),
                new ScriptOpHandler[]{ScriptOpHandler.GENERAL, ScriptOpHandler.LOCAL, ScriptOpHandler.PERSISTENT,
                ScriptOpHandler.GLOBAL, ScriptOpHandler.SHARED});
        TYPE_101 = new ValueType(101, '\u00dd', DataType.INTEGER, Integer.valueOf(-1),
                new ScriptOpHandler[]{ScriptOpHandler.GENERAL, ScriptOpHandler.LOCAL, ScriptOpHandler.PERSISTENT,
                ScriptOpHandler.GLOBAL, ScriptOpHandler.SHARED});
        TYPE_102 = new ValueType(102, '\u00ac', DataType.INTEGER, Integer.valueOf(-1),
                new ScriptOpHandler[]{ScriptOpHandler.GENERAL, ScriptOpHandler.LOCAL, ScriptOpHandler.PERSISTENT,
                ScriptOpHandler.GLOBAL, ScriptOpHandler.SHARED});
        TYPE_103 = new ValueType(103, '\u00f8', DataType.INTEGER, Integer.valueOf(-1),
                new ScriptOpHandler[]{ScriptOpHandler.GENERAL, ScriptOpHandler.LOCAL, ScriptOpHandler.GLOBAL,
                ScriptOpHandler.SHARED});
        TYPE_104 = new ValueType(104, '\u00e4', DataType.INTEGER, Integer.valueOf(-1),
                new ScriptOpHandler[]{ScriptOpHandler.GENERAL, ScriptOpHandler.LOCAL, ScriptOpHandler.PERSISTENT,
                ScriptOpHandler.GLOBAL, ScriptOpHandler.SHARED});
        TYPE_105 = new ValueType(105, '\u00e3', DataType.INTEGER, Integer.valueOf(-1),
                new ScriptOpHandler[]{ScriptOpHandler.GENERAL, ScriptOpHandler.LOCAL, ScriptOpHandler.PERSISTENT,
                ScriptOpHandler.GLOBAL, ScriptOpHandler.SHARED});
        TYPE_106 = new ValueType(106, '\u00e2', DataType.INTEGER, Integer.valueOf(-1),
                new ScriptOpHandler[]{ScriptOpHandler.GENERAL, ScriptOpHandler.LOCAL, ScriptOpHandler.PERSISTENT,
                ScriptOpHandler.GLOBAL, ScriptOpHandler.SHARED});
        TYPE_107 = new ValueType(107, '\u00e0', DataType.INTEGER, Integer.valueOf(-1),
                new ScriptOpHandler[]{ScriptOpHandler.GENERAL, ScriptOpHandler.LOCAL, ScriptOpHandler.PERSISTENT,
                ScriptOpHandler.GLOBAL, ScriptOpHandler.SHARED});
        TYPE_108 = new ValueType(108, '\u00c0', DataType.INTEGER, Integer.valueOf(-1),
                new ScriptOpHandler[]{ScriptOpHandler.GENERAL, ScriptOpHandler.LOCAL, ScriptOpHandler.GLOBAL,
                ScriptOpHandler.SHARED});
        TYPE_109 = new ValueType(109, '\u00d2', DataType.INTEGER, Integer.valueOf(-1),
                new ScriptOpHandler[]{ScriptOpHandler.GENERAL, ScriptOpHandler.LOCAL, ScriptOpHandler.GLOBAL,
                ScriptOpHandler.SHARED});
        // The three-argument constructor takes dataType, default and symbol in that order, unlike
        // the five-argument one, so swapping arguments while adding a constant here fails to
        // compile rather than silently mixing fields up.
        UNNUMBERED_1 = new ValueType(DataType.INTEGER, Integer.valueOf(-1), '#');
        UNNUMBERED_2 = new ValueType(DataType.INTEGER, Integer.valueOf(-1), '(');
        UNNUMBERED_3 = new ValueType(DataType.INTEGER, Integer.valueOf(-1), '%');
        UNNUMBERED_4 = new ValueType(DataType.INTEGER, Integer.valueOf(-1), '&');
        UNNUMBERED_5 = new ValueType(DataType.INTEGER, Integer.valueOf(-1), ')');
        UNNUMBERED_6 = new ValueType(DataType.INTEGER, Integer.valueOf(-1), '0');
        UNNUMBERED_7 = new ValueType(DataType.INTEGER, Integer.valueOf(-1), '3');
        UNNUMBERED_8 = new ValueType(DataType.INTEGER, Integer.valueOf(-1), '4');
        UNNUMBERED_9 = new ValueType(DataType.INTEGER, Integer.valueOf(-1), '5');
        UNNUMBERED_10 = new ValueType(DataType.INTEGER, Integer.valueOf(-1), '6');
        UNNUMBERED_11 = new ValueType(DataType.INTEGER, Integer.valueOf(-1), '7');
        UNNUMBERED_12 = new ValueType(DataType.INTEGER, Integer.valueOf(-1), '8');
        UNNUMBERED_13 = new ValueType(DataType.INTEGER, Integer.valueOf(-1), '9');
        UNNUMBERED_14 = new ValueType(DataType.INTEGER, Integer.valueOf(-1), 'B');
        UNNUMBERED_15 = new ValueType(DataType.INTEGER, Integer.valueOf(-1), 'D');
        UNNUMBERED_16 = new ValueType(DataType.INTEGER, Integer.valueOf(-1), 'G');
        UNNUMBERED_17 = new ValueType(DataType.INTEGER, Integer.valueOf(-1), 'U');
        UNNUMBERED_18 = new ValueType(DataType.INTEGER, Integer.valueOf(-1), 'Z');
        UNNUMBERED_19 = new ValueType(DataType.INTEGER, Integer.valueOf(-1), 'b');
        UNNUMBERED_20 = new ValueType(DataType.INTEGER, Integer.valueOf(-1), 'q');
        UNNUMBERED_21 = new ValueType(DataType.INTEGER, Integer.valueOf(-1), 'w');
        UNNUMBERED_22 = new ValueType(DataType.INTEGER, Integer.valueOf(-1), '~');
        UNNUMBERED_23 = new ValueType(DataType.INTEGER, Integer.valueOf(-1), '\u00b1');
        UNNUMBERED_24 = new ValueType(DataType.INTEGER, Integer.valueOf(-1), '\u00bb');
        UNNUMBERED_25 = new ValueType(DataType.INTEGER, Integer.valueOf(-1), '\u00bf');
        UNNUMBERED_26 = new ValueType(DataType.INTEGER, Integer.valueOf(-1), '\u00c7');
        UNNUMBERED_27 = new ValueType(DataType.INTEGER, Integer.valueOf(-1), '\u00d8');
        UNNUMBERED_28 = new ValueType(DataType.INTEGER, Integer.valueOf(-1), '\u00d1');
        UNNUMBERED_29 = new ValueType(DataType.INTEGER, Integer.valueOf(-1), '\u00f1');
        UNNUMBERED_30 = new ValueType(DataType.INTEGER, Integer.valueOf(-1), '\u00d9');
        UNNUMBERED_31 = new ValueType(DataType.INTEGER, Integer.valueOf(-1), '\u00df');
        UNNUMBERED_32 = new ValueType(DataType.INTEGER, Integer.valueOf(-1), 'E');
        UNNUMBERED_33 = new ValueType(DataType.INTEGER, Integer.valueOf(-1), 'W');
        UNNUMBERED_34 = new ValueType(DataType.INTEGER, Integer.valueOf(-1), 'X');
        UNNUMBERED_35 = new ValueType(DataType.INTEGER, Integer.valueOf(-1), 'Y');
        UNNUMBERED_36 = new ValueType(DataType.INTEGER, Integer.valueOf(-1), '\u00c4');
        UNNUMBERED_37 = new ValueType(DataType.INTEGER, Integer.valueOf(-1), '\u00fc');
        UNNUMBERED_38 = new ValueType(DataType.INTEGER, Integer.valueOf(-1), '\u00da');
        UNNUMBERED_39 = new ValueType(DataType.INTEGER, Integer.valueOf(-1), '\u00db');
        // These five have a null dataType, so getCategory and its variants return null for them; a
        // switch over the returned category throws NullPointerException unless null is checked
        // first.
        UNNUMBERED_40 = new ValueType(null, Integer.valueOf(-1), '!');
        UNNUMBERED_41 = new ValueType(null, Integer.valueOf(-1), '$');
        UNNUMBERED_42 = new ValueType(null, Integer.valueOf(-1), '?');
        UNNUMBERED_43 = new ValueType(null, Integer.valueOf(-1), '\u00e7');
        UNNUMBERED_44 = new ValueType(null, Integer.valueOf(-1), '*');
        // These assign the existing TYPE_0 and TYPE_1 references rather than copies, so comparing
        // with == against either the alias or the original gives the same result.
        emptyValueType = TYPE_0;
        unsetValueType = TYPE_1;
    }

    /**
     * The table is created lazily because valueTypesBySymbol is declared without an initializer
     * and stays null until the first registration. The slot is the converted symbol masked to
     * 0..255, and a type landing on an occupied slot silently replaces the earlier entry.
     */
    static void registerByCode(ValueType valueType) {
        if (valueTypesBySymbol == null) {
            valueTypesBySymbol = new ValueType[256];
        }
        valueTypesBySymbol[CharacterEncoding.charToByte(valueType.symbol, 1184638057) & 0xff] = valueType;
    }

    /**
     * Fills the same table as registerByCode, but passes a different constant to
     * CharacterEncoding.charToByte. The index depends only on the symbol and that fixed constant.
     */
    static void registerByCodeSeeded(ValueType valueType, int dummy) {
        // Both constructors reach this method, so every constant passes through this null check;
        // whichever is built first, TYPE_0, allocates the 256 slots.
        if (valueTypesBySymbol == null) {
            valueTypesBySymbol = new ValueType[256];
        }
        valueTypesBySymbol[CharacterEncoding.charToByte(valueType.symbol, 705959412) & 0xff] = valueType;
    }

    ValueType(int ordinalValue, char symbol, DataType dataType, Object defaultValue, ScriptOpHandler[] handlers) {
        ordinal = -279327925 * ordinalValue;
        this.symbol = symbol;
        this.dataType = dataType;
        this.defaultValue = defaultValue;
        ScriptOpHandler[] handlersCopy = handlers;
        // A null handlers array throws NullPointerException at handlersCopy.length, and a null
        // element throws when its code field is read, before the instance is registered.
        for (int index = 0; index < handlersCopy.length; index++) {
            ScriptOpHandler handler = handlersCopy[index];
            switch(-530495717 * handler.code) {
                default:
                    break;
            }
        }
        registerByCodeSeeded(this, 1730679665);
    }

    @Override
    public int getOrdinal() {
        // Multiplies the stored field by a second fixed constant; getOrdinalFor and
        // getOrdinalValue use the identical expression, so all three always return the same number
        // for one instance.
        return 1296295523 * ordinal;
    }

    /**
     * A third variant over the same table with its own constant for charToByte; like the other two
     * it overwrites whatever occupies the computed slot and allocates the table if it is still
     * null.
     */
    static void registerByCodeHash(ValueType valueType) {
        if (valueTypesBySymbol == null) {
            valueTypesBySymbol = new ValueType[256];
        }
        valueTypesBySymbol[CharacterEncoding.charToByte(valueType.symbol, -2125206438) & 0xff] = valueType;
    }

    @Override
    public int getOrdinalFor(int unused) {
        return 1296295523 * ordinal;
    }

    /**
     * Delegates with ordinal -1 and a zero-length handler array, so the handler loop runs zero
     * times and the instance is still registered by the five-argument constructor.
     */
    ValueType(DataType dataType, Object defaultValue, char symbol) {
        this(-1, symbol, dataType, defaultValue, new ScriptOpHandler[0]);
    }

    /**
     * Returns the stored reference itself, not a copy: a shared boxed Integer or Long for numeric
     * types, the shared String for TYPE_36 and the single FineCoord for TYPE_50.
     */
    public Object getDefaultValue(byte unused) {
        return defaultValue;
    }

    @Override
    public int getOrdinalValue() {
        return 1296295523 * ordinal;
    }

    /**
     * Allocates a new array on every call, so callers may reorder or overwrite it without
     * affecting the constants or other callers. The order is fixed by this literal, not by
     * ordinal: TYPE_70 comes first and TYPE_0 near the end, so positions in this array must not be
     * treated as ordinals.
     */
    public static ValueType[] values(byte unused) {
        ValueType [] retval = new ValueType[]{TYPE_70, TYPE_63, UNNUMBERED_7, TYPE_97, UNNUMBERED_33,
                UNNUMBERED_25, UNNUMBERED_10, TYPE_59, TYPE_94, UNNUMBERED_26, TYPE_22,
                UNNUMBERED_34, UNNUMBERED_29, TYPE_51, TYPE_86, TYPE_81, TYPE_58,
                TYPE_36, UNNUMBERED_38, UNNUMBERED_37, TYPE_17, UNNUMBERED_35, TYPE_61,
                UNNUMBERED_17, TYPE_41, TYPE_108, TYPE_80, TYPE_44, TYPE_65,
                TYPE_50, TYPE_56, TYPE_104, TYPE_75, TYPE_52, TYPE_99,
                UNNUMBERED_11, TYPE_9, UNNUMBERED_43, UNNUMBERED_31, TYPE_7, TYPE_1,
                TYPE_92, TYPE_54, TYPE_64, TYPE_5, TYPE_3, TYPE_39,
                TYPE_96, TYPE_43, UNNUMBERED_22, UNNUMBERED_5, UNNUMBERED_32, TYPE_101,
                TYPE_107, TYPE_40, UNNUMBERED_4, TYPE_83, TYPE_74, TYPE_62,
                TYPE_24, TYPE_46, TYPE_73, TYPE_60, TYPE_16, TYPE_6,
                TYPE_68, TYPE_25, UNNUMBERED_30, TYPE_18, TYPE_26, TYPE_57,
                UNNUMBERED_2, TYPE_103, TYPE_100, TYPE_48, UNNUMBERED_3, TYPE_53,
                TYPE_71, UNNUMBERED_14, TYPE_93, TYPE_76, TYPE_8, TYPE_21,
                UNNUMBERED_44, TYPE_72, TYPE_35, UNNUMBERED_39, TYPE_11, TYPE_98,
                TYPE_45, UNNUMBERED_41, UNNUMBERED_9, UNNUMBERED_27, TYPE_79, TYPE_32,
                UNNUMBERED_13, TYPE_109, TYPE_38, TYPE_13, TYPE_102, TYPE_37,
                UNNUMBERED_21, TYPE_4, TYPE_49, TYPE_69, UNNUMBERED_23, TYPE_91,
                TYPE_95, TYPE_14, TYPE_27, UNNUMBERED_16, UNNUMBERED_20, UNNUMBERED_8,
                TYPE_29, TYPE_90, UNNUMBERED_12, TYPE_30, TYPE_19, TYPE_67,
                TYPE_89, TYPE_47, TYPE_31, TYPE_33, TYPE_42, TYPE_66,
                TYPE_106, UNNUMBERED_1, UNNUMBERED_28, TYPE_77, UNNUMBERED_18, UNNUMBERED_15,
                TYPE_23, TYPE_28, TYPE_2, UNNUMBERED_36, UNNUMBERED_6, TYPE_78,
                TYPE_85, TYPE_12, UNNUMBERED_19, TYPE_55, TYPE_20, UNNUMBERED_40,
                UNNUMBERED_42, TYPE_87, TYPE_88, TYPE_0, TYPE_84, TYPE_34,
                TYPE_10, UNNUMBERED_24, TYPE_15, TYPE_105
        };
        return retval;
    }

    /**
     * getCategory, getCategoryAlt, getCategoryRef and getTypeInfo all return the same dataType
     * field, including null for the five types built with a null category.
     */
    public DataType getCategory(byte unused) {
        return dataType;
    }

    public DataType getCategoryAlt() {
        return dataType;
    }

    public DataType getCategoryRef() {
        return dataType;
    }

    public DataType getTypeInfo() {
        return dataType;
    }

    /**
     * Reads the same field as getDefaultValue, so both hand out the identical object.
     */
    public Object getDefaultObject() {
        return defaultValue;
    }

    /**
     * Must stay without an initializer: static initializers run top to bottom, so an initializer
     * here would run after TYPE_0 and the static block had registered every constant, replacing
     * the filled table. It is sized 256 to match the & 0xff mask, and unfilled slots stay null, so
     * lookups must handle null.
     */
    static ValueType[] valueTypesBySymbol;

    /**
     * Reads the current instruction's operand, which packs an array id in its upper 16 bits and an
     * element type in its lower 16, then pops a length, records it and fills the first length
     * slots. For operand 0x00030069 the id is 3 and the type 0x69, which is 105, so slots 0
     * through length-1 of localIntArrays[3] become 0; any other type fills -1.
     */
    static final void initIntArray(ScriptState scriptState, int unused) {
        // The >> 16 is an arithmetic shift, so an operand with its top bit set yields a negative
        // id and the arrayLengths write throws ArrayIndexOutOfBoundsException.
        int arrayId = scriptState.intOperands[-800229703 * scriptState.pc] >> 16;
        int elementType = scriptState.intOperands[scriptState.pc * -800229703] & '\uffff';
        // The length is popped before it is validated, so a rejected length still leaves the int
        // stack one element shorter.
        int length = scriptState.intStack[(scriptState.intStackSize -= 1577301031) * 2028895127];
        // Accepts 0 through 5000 inclusive: 0 records an empty array and skips the fill, while -1
        // or 5001 reach the RuntimeException. localIntArrays[arrayId] must already hold at least
        // length elements, or the fill throws ArrayIndexOutOfBoundsException partway through.
        if (length >= 0 && length <= 5000) {
            scriptState.arrayLengths[arrayId] = length;
            int fillValue = -1;
            // type code 105 ('i') arrays start filled with 0
            if (105 == elementType) {
                fillValue = 0;
            }

            for (int index = 0; index < length; ++index) {
                scriptState.localIntArrays[arrayId][index] = fillValue;
            }

        } else {
            throw new RuntimeException();
        }
    }

    /**
     * Pops one component id whose upper 16 bits select the group in Widget.widgetArrays; for
     * example 0x00050002 selects group 5. The loaded widget and its group are then handed with the
     * script state to Orientation.popAndSetState, which does the rest of the instruction's work.
     */
    static final void openComponent(ScriptState scriptState, int unused) {
        int componentId = scriptState.intStack[(scriptState.intStackSize -= 1577301031) * 2028895127];
        // The component is fetched before the group lookup, and both use the same popped id, so
        // the widget and group passed on always belong to one id.
        Widget widget = ArcSteeringResolver.getLoadedComponent(componentId, -1630558702);
        // A negative id such as -1 shifts to -1, so the array access throws
        // ArrayIndexOutOfBoundsException before popAndSetState runs.
        WidgetArray group = Widget.widgetArrays[componentId >> 16];
        Orientation.popAndSetState(widget, group, scriptState, 880077801);
    }

    /**
     * Uses altFrame when useAltFrame is set, otherwise frame, and pushes one int computed from
     * that frame's widget's scaleHeight field; nothing is popped. A null frame or widget throws
     * NullPointerException before the push, leaving the stack unchanged.
     */
    static final void pushWidgetIndex(ScriptState scriptState, int unused) {
        ScriptFrame frame = scriptState.useAltFrame ? scriptState.altFrame : scriptState.frame;
        Widget widget = frame.widget;
        scriptState.intStack[(scriptState.intStackSize += 1577301031) * 2028895127 - 1] = widget.scaleHeight * 601844989;
    }

    /**
     * Pops and pushes nothing; the script state plays no part, and the only effect is the call to
     * UrlFetchTask.resetClientState.
     */
    static final void resetState(ScriptState scriptState, int unused) {
        UrlFetchTask.resetClientState(-1562067408);
    }

    /**
     * Pops one String argument and always pushes exactly one int, 1 or 0, so the stacks end up the
     * same whether or not hooks run. The pop comes before the hooksEnabled check; moving it inside
     * that check would leave the argument on the object stack when hooks are off.
     */
    static final void callBooleanHook(ScriptState scriptState, int unused) {
        boolean result = false;
        // A non-String on top of the object stack throws ClassCastException here, outside the try,
        // after the object stack size has already been decremented.
        String argument = (String) scriptState.objectStack[(scriptState.objectStackSize -= 1803340247) * -443336217];
        if (client.hooksEnabled) {
            try {
                // Any Throwable from the hook is swallowed and leaves result false, including a
                // ClassCastException from the Boolean cast below when the hook returns something
                // other than a Boolean.
                Object hookResult = ScriptHook.booleanHook.invokeWithArgs(new Object[]{argument}, (short) -12316);
                // A null return keeps false; Boolean.TRUE yields a pushed 1 and Boolean.FALSE a
                // pushed 0.
                if (hookResult != null) {
                    result = (Boolean) hookResult;
                }
            } catch (Throwable ignored) {
                ;
            }
        }

        // Runs on every path through the method, including when hooks are disabled or the hook
        // threw.
        scriptState.intStack[(scriptState.intStackSize += 1577301031) * 2028895127 - 1] = result ? 1 : 0;
    }

    /**
     * Returns 0 without changing facing when the scaled rotationSpeed is zero. Otherwise it may
     * turn the actor toward a tracked target, applies a pending player or NPC facing request, and
     * returns whatever stepRotation returns.
     */
    static final int updateActor(Actor actor, byte unused) {
        if(2079761983 * actor.rotationSpeed == 0) {
            return 0;
        } else {
            // A value of -1 means no target; other values split into NPC ids and player slots, so
            // for example 32770 reads client.players[2]. A missing NPC entry or an empty player
            // slot leaves target null and skips the turn.
            if (-1 != -1044219183 * actor.spotAnimation) {
                Actor target = null;
                // indices below 32768 are NPCs, the rest are player slots
                if (-1044219183 * actor.spotAnimation < 32768) {
                    // npcTable holds ObjectNode wrappers whose value field is the actor; a null
                    // lookup result is checked before unwrapping.
                    ObjectNode actorLink = (ObjectNode) client.npcTable.get(-1044219183 * actor.spotAnimation);
                    if (actorLink != null) {
                        target = (Actor) actorLink.value;
                    }
                } else if (-1044219183 * actor.spotAnimation >= 32768) {
                    target = client.players[-1044219183 * actor.spotAnimation - 32768];
                }
                if (target != null) {
                    // Despite its name this is the actor's own position; only the x and z
                    // components of the difference are used, so height never affects the heading.
                    Vector3 targetPos = actor.getTransform().position;
                    Vector3 targetPos2 = target.getTransform().position;
                    Vector3 direction = Vector3.difference(targetPos, targetPos2);
                    int dirX = (int)direction.x;
                    int dirZ = (int)direction.z;
                    // Skipped when both components are zero, i.e. the two share the same x and z;
                    // otherwise atan2(0, 0) would return 0 and snap the facing to that heading.
                    if (dirX != 0 || dirZ != 0) {
                        // The atan2 result is scaled and masked into 0..16383. With dirX 5 and
                        // dirZ 0, atan2 is about 1.5708 and the product about 4096; with dirX -5
                        // the product is about -4096, and the mask wraps it to about 12288 instead
                        // of going negative.
                        actor.setFacing((int) (Math.atan2((double)dirX, (double)dirZ) * 2607.5945876176133) & 16383, 198258174);
                    }
                }
            }
            if (actor instanceof Player) {
                Player player = (Player)actor;
                // The stored facing request is applied only while the player has no path left or
                // the path is delayed; setFacing receives the scaled animationId, and afterwards
                // the field is overwritten with a fixed constant.
                if (-1 != 686737213 *player.animationId && (0 == -906131483 * player.pathLength ||
                        1820899231 * player.pathDelay > 0)) {
                    player.setFacing(player.animationId * 686737213, -1819115615);
                    player.animationId = 1746221035;
                }
            } else if (actor instanceof Npc) {
                Npc npc = (Npc)actor;
                // Uses the same idle-or-delayed condition as the player branch. The facing point
                // is built from the scaled walkSpeed and turnSpeed fields offset by the scene base
                // position, with localX and localY each subtracted twice, and the heading comes
                // from the npc position minus that point.
                if (-972167085 * npc.walkSpeed != -1 &&
                        (0 == -906131483 * npc.pathLength || 1820899231 * npc.pathDelay > 0)) {
                    Vector3 targetPoint = npc.getTransform().position;
                    WorldPosition worldPos = client.scene.getBasePosition((byte) -116);
                    int dirX = (int)targetPoint.x - (npc.walkSpeed * 233329408 - 1512993024 * worldPos.localX
                            - 1512993024 * worldPos.localX);
                    int dirZ = (int)targetPoint.z - (npc.turnSpeed * -1701134592 -  -637909248 * worldPos.localY -
                            -637909248 * worldPos.localY);
                    // Uses the same zero-vector guard as the target case, so an npc standing
                    // exactly on the computed point keeps its current facing.
                    if (dirX != 0 || dirZ != 0) {
                        npc.setFacing((int)(Math.atan2((double)dirX, (double)dirZ) * 2607.5945876176133) & 16383, -1150662606);
                    }
                    // Overwritten with a fixed constant after use, in the same way as the player's
                    // animationId.
                    npc.walkSpeed = 1311728677;
                }
            }
            // Reached for every actor with non-zero scaled rotationSpeed, including those that are
            // neither Player nor Npc.
            return actor.stepRotation((byte) 33);
        }
    }

    /**
     * Stores x and y relative to WorldMap.regionBaseX and regionBaseY, each scaled by its own
     * multiplier; x = 3200 with regionBaseX = 3136 stores 64 times the multiplier. Both the
     * subtraction and the multiplication wrap silently on int overflow.
     */
    public static void setMapOffsets(int x, int y, int unused) {
        WorldMapView.dragTargetX = (x - WorldMap.regionBaseX) * -314591515;
        WorldMapView.dragTargetY = (y - WorldMap.regionBaseY) * 990321523;
    }
}
