/**
 * ScriptOpcode defines 168 fixed descriptors, OP_0 to OP_167, each pairing an opcode number with
 * an argument value. It also holds static helpers that take operands from a ScriptState's int or
 * object stack and pass them on to widgets, preferences, config lookup or chat. Each helper
 * changes the stack size field before reading, so stack state is shared with whatever pushed the
 * values. values() and allValues() both list every descriptor in numeric order. blendHsl is a pure
 * function over packed HSL ints and touches no shared state.
 */
public class ScriptOpcode {
   public static ScriptOpcode OP_15;
   public static ScriptOpcode OP_112;
   public static ScriptOpcode OP_84;
   public static ScriptOpcode OP_3;
   public static ScriptOpcode OP_132;
   public static ScriptOpcode OP_5;
   public static ScriptOpcode OP_6;
   public static ScriptOpcode OP_7;
   public static ScriptOpcode OP_8;
   public static ScriptOpcode OP_143;
   public static ScriptOpcode OP_88;
   public static ScriptOpcode OP_11;
   public static ScriptOpcode OP_12;
   public static ScriptOpcode OP_13;
   public static ScriptOpcode OP_14;
   public static ScriptOpcode OP_2;
   public static ScriptOpcode OP_114;
   public static ScriptOpcode OP_17;
   public static ScriptOpcode OP_18;
   public static ScriptOpcode OP_19;
   public static ScriptOpcode OP_20;
   public static ScriptOpcode OP_21;
   public static ScriptOpcode OP_22;
   public static ScriptOpcode OP_23;
   public static ScriptOpcode OP_24;
   public static ScriptOpcode OP_25;
   public static ScriptOpcode OP_26;
   public static ScriptOpcode OP_16;
   public static ScriptOpcode OP_28;
   public static ScriptOpcode OP_29;
   public static ScriptOpcode OP_30;
   public static ScriptOpcode OP_31;
   public static ScriptOpcode OP_32;
   public static ScriptOpcode OP_162;
   public static ScriptOpcode OP_154;
   public static ScriptOpcode OP_35;
   public static ScriptOpcode OP_36;
   public static ScriptOpcode OP_108;
   public static ScriptOpcode OP_131;
   public static ScriptOpcode OP_39;
   public static ScriptOpcode OP_40;
   public static ScriptOpcode OP_48;
   public static ScriptOpcode OP_151;
   public static ScriptOpcode OP_45;
   public static ScriptOpcode OP_136;
   public static ScriptOpcode OP_61;
   public static ScriptOpcode OP_123;
   public static ScriptOpcode OP_41;
   public static ScriptOpcode OP_55;
   public static ScriptOpcode OP_49;
   public static ScriptOpcode OP_42;
   public static ScriptOpcode OP_107;
   public static ScriptOpcode OP_52;
   public static ScriptOpcode OP_53;
   public static ScriptOpcode OP_54;
   public static ScriptOpcode OP_27;
   public static ScriptOpcode OP_56;
   public static ScriptOpcode OP_57;
   public static ScriptOpcode OP_58;
   public static ScriptOpcode OP_59;
   public static ScriptOpcode OP_86;
   public static ScriptOpcode OP_33;
   public static ScriptOpcode OP_62;
   public static ScriptOpcode OP_63;
   public static ScriptOpcode OP_43;
   public static ScriptOpcode OP_65;
   public static ScriptOpcode OP_66;
   public static ScriptOpcode OP_67;
   public static ScriptOpcode OP_68;
   public static ScriptOpcode OP_69;
   public static ScriptOpcode OP_98;
   public static ScriptOpcode OP_71;
   public static ScriptOpcode OP_72;
   public static ScriptOpcode OP_87;
   public static ScriptOpcode OP_74;
   public static ScriptOpcode OP_150;
   public static ScriptOpcode OP_76;
   public static ScriptOpcode OP_47;
   public static ScriptOpcode OP_1;
   public static ScriptOpcode OP_79;
   public static ScriptOpcode OP_80;
   public static ScriptOpcode OP_81;
   public static ScriptOpcode OP_82;
   public static ScriptOpcode OP_83;
   public static ScriptOpcode OP_37;
   public static ScriptOpcode OP_85;
   public static ScriptOpcode OP_34;
   public static ScriptOpcode OP_70;
   public static ScriptOpcode OP_78;
   public static ScriptOpcode OP_89;
   public static ScriptOpcode OP_166;
   public static ScriptOpcode OP_91;
   public static ScriptOpcode OP_51;
   public static ScriptOpcode OP_93;
   public static ScriptOpcode OP_167;
   public static ScriptOpcode OP_95;
   public static ScriptOpcode OP_96;
   public static ScriptOpcode OP_97;
   public static ScriptOpcode OP_38;
   public static ScriptOpcode OP_137;
   public static ScriptOpcode OP_94;
   public static ScriptOpcode OP_101;
   public static ScriptOpcode OP_102;
   public static ScriptOpcode OP_90;
   public static ScriptOpcode OP_100;
   public static ScriptOpcode OP_92;
   public static ScriptOpcode OP_106;
   public static ScriptOpcode OP_64;
   public static ScriptOpcode OP_9;
   public static ScriptOpcode OP_109;
   public static ScriptOpcode OP_110;
   public static ScriptOpcode OP_111;
   public static ScriptOpcode OP_4;
   public static ScriptOpcode OP_113;
   /**
    * OP_0 is the only descriptor built in its own initializer. Java runs static initializers in
    * textual order, so OP_0 exists before the static block below runs, while every other OP_ field
    * stays null until that block assigns it.
    */
   public static ScriptOpcode OP_0 = new ScriptOpcode(0, 4);
   public static ScriptOpcode OP_60;
   public static ScriptOpcode OP_116;
   public static ScriptOpcode OP_117;
   public static ScriptOpcode OP_118;
   public static ScriptOpcode OP_119;
   public static ScriptOpcode OP_104;
   public static ScriptOpcode OP_121;
   public static ScriptOpcode OP_122;
   public static ScriptOpcode OP_10;
   public static ScriptOpcode OP_124;
   public static ScriptOpcode OP_125;
   public static ScriptOpcode OP_126;
   public static ScriptOpcode OP_127;
   public static ScriptOpcode OP_128;
   public static ScriptOpcode OP_129;
   public static ScriptOpcode OP_130;
   public static ScriptOpcode OP_115;
   public static ScriptOpcode OP_44;
   public static ScriptOpcode OP_133;
   public static ScriptOpcode OP_134;
   public static ScriptOpcode OP_135;
   public static ScriptOpcode OP_50;
   public static ScriptOpcode OP_77;
   public static ScriptOpcode OP_138;
   public static ScriptOpcode OP_139;
   public static ScriptOpcode OP_140;
   public static ScriptOpcode OP_141;
   public static ScriptOpcode OP_142;
   public static ScriptOpcode OP_145;
   public static ScriptOpcode OP_144;
   public static ScriptOpcode OP_120;
   public static ScriptOpcode OP_146;
   public static ScriptOpcode OP_147;
   public static ScriptOpcode OP_148;
   public static ScriptOpcode OP_149;
   public static ScriptOpcode OP_46;
   public static ScriptOpcode OP_103;
   public static ScriptOpcode OP_152;
   public static ScriptOpcode OP_153;
   public static ScriptOpcode OP_99;
   public static ScriptOpcode OP_155;
   public static ScriptOpcode OP_73;
   public static ScriptOpcode OP_157;
   public static ScriptOpcode OP_75;
   public static ScriptOpcode OP_159;
   public static ScriptOpcode OP_160;
   public static ScriptOpcode OP_161;
   public static ScriptOpcode OP_158;
   public static ScriptOpcode OP_163;
   public static ScriptOpcode OP_164;
   public static ScriptOpcode OP_165;
   public static ScriptOpcode OP_156;
   public static ScriptOpcode OP_105;
   /**
    * Holds the constructor's opcode times 831736193, with int wraparound, not the raw number. OP_1
    * stores 831736193 and OP_3 stores -1799758717, so any code comparing this field against a
    * plain number must apply the same factor first.
    */
   public int opcode;
   /**
    * Holds the constructor's argument times 1864204979, with int wraparound. An argument of 0
    * stays 0, OP_0's 4 becomes -1133114676, and -1 becomes -1864204979.
    */
   public int argument;

   static {
      // Assigns descriptors in numeric order, whatever order the fields were declared in. Each
      // OP_n is built with opcode n, which values() relies on to line up array index with opcode.
      OP_1 = new ScriptOpcode(1, 0);
      OP_2 = new ScriptOpcode(2, -1);
      OP_3 = new ScriptOpcode(3, 19);
      OP_4 = new ScriptOpcode(4, -2);
      OP_5 = new ScriptOpcode(5, -2);
      OP_6 = new ScriptOpcode(6, -2);
      OP_7 = new ScriptOpcode(7, -2);
      OP_8 = new ScriptOpcode(8, -2);
      OP_9 = new ScriptOpcode(9, 10);
      OP_10 = new ScriptOpcode(10, -1);
      OP_11 = new ScriptOpcode(11, 5);
      OP_12 = new ScriptOpcode(12, 0);
      OP_13 = new ScriptOpcode(13, 1);
      OP_14 = new ScriptOpcode(14, 6);
      OP_15 = new ScriptOpcode(15, 4);
      OP_16 = new ScriptOpcode(16, 4);
      OP_17 = new ScriptOpcode(17, 1);
      OP_18 = new ScriptOpcode(18, 8);
      OP_19 = new ScriptOpcode(19, -2);
      OP_20 = new ScriptOpcode(20, 3);
      OP_21 = new ScriptOpcode(21, 3);
      OP_22 = new ScriptOpcode(22, -1);
      OP_23 = new ScriptOpcode(23, -2);
      OP_24 = new ScriptOpcode(24, 1);
      OP_25 = new ScriptOpcode(25, 25);
      OP_26 = new ScriptOpcode(26, 28);
      OP_27 = new ScriptOpcode(27, 8);
      OP_28 = new ScriptOpcode(28, 8);
      OP_29 = new ScriptOpcode(29, 4);
      OP_30 = new ScriptOpcode(30, -1);
      OP_31 = new ScriptOpcode(31, 22);
      OP_32 = new ScriptOpcode(32, 10);
      OP_33 = new ScriptOpcode(33, 8);
      OP_34 = new ScriptOpcode(34, -1);
      OP_35 = new ScriptOpcode(35, -1);
      OP_36 = new ScriptOpcode(36, -1);
      OP_37 = new ScriptOpcode(37, 0);
      OP_38 = new ScriptOpcode(38, 21);
      OP_39 = new ScriptOpcode(39, 2);
      OP_40 = new ScriptOpcode(40, -2);
      OP_41 = new ScriptOpcode(41, 8);
      OP_42 = new ScriptOpcode(42, 12);
      OP_43 = new ScriptOpcode(43, -2);
      OP_44 = new ScriptOpcode(44, 6);
      OP_45 = new ScriptOpcode(45, 0);
      OP_46 = new ScriptOpcode(46, 4);
      OP_47 = new ScriptOpcode(47, -2);
      OP_48 = new ScriptOpcode(48, 5);
      OP_49 = new ScriptOpcode(49, 10);
      OP_50 = new ScriptOpcode(50, 4);
      OP_51 = new ScriptOpcode(51, 6);
      OP_52 = new ScriptOpcode(52, 3);
      OP_53 = new ScriptOpcode(53, -2);
      OP_54 = new ScriptOpcode(54, 5);
      OP_55 = new ScriptOpcode(55, -2);
      OP_56 = new ScriptOpcode(56, 2);
      OP_57 = new ScriptOpcode(57, 2);
      OP_58 = new ScriptOpcode(58, 3);
      OP_59 = new ScriptOpcode(59, -2);
      OP_60 = new ScriptOpcode(60, -2);
      OP_61 = new ScriptOpcode(61, -2);
      OP_62 = new ScriptOpcode(62, -2);
      OP_63 = new ScriptOpcode(63, 10);
      OP_64 = new ScriptOpcode(64, 0);
      OP_65 = new ScriptOpcode(65, 23);
      OP_66 = new ScriptOpcode(66, -1);
      OP_67 = new ScriptOpcode(67, -2);
      OP_68 = new ScriptOpcode(68, -1);
      OP_69 = new ScriptOpcode(69, -1);
      OP_70 = new ScriptOpcode(70, -1);
      OP_71 = new ScriptOpcode(71, 3);
      OP_72 = new ScriptOpcode(72, 2);
      OP_73 = new ScriptOpcode(73, 25);
      OP_74 = new ScriptOpcode(74, 2);
      OP_75 = new ScriptOpcode(75, 10);
      OP_76 = new ScriptOpcode(76, -2);
      OP_77 = new ScriptOpcode(77, 14);
      OP_78 = new ScriptOpcode(78, 5);
      OP_79 = new ScriptOpcode(79, 1);
      OP_80 = new ScriptOpcode(80, 0);
      OP_81 = new ScriptOpcode(81, -1);
      OP_82 = new ScriptOpcode(82, -1);
      OP_83 = new ScriptOpcode(83, 2);
      OP_84 = new ScriptOpcode(84, -2);
      OP_85 = new ScriptOpcode(85, 1);
      OP_86 = new ScriptOpcode(86, 1);
      OP_87 = new ScriptOpcode(87, 0);
      OP_88 = new ScriptOpcode(88, -2);
      OP_89 = new ScriptOpcode(89, 6);
      OP_90 = new ScriptOpcode(90, 2);
      OP_91 = new ScriptOpcode(91, -2);
      OP_92 = new ScriptOpcode(92, -1);
      OP_93 = new ScriptOpcode(93, 8);
      OP_94 = new ScriptOpcode(94, 9);
      OP_95 = new ScriptOpcode(95, 3);
      OP_96 = new ScriptOpcode(96, 0);
      OP_97 = new ScriptOpcode(97, 5);
      OP_98 = new ScriptOpcode(98, 0);
      OP_99 = new ScriptOpcode(99, -2);
      OP_100 = new ScriptOpcode(100, -1);
      OP_101 = new ScriptOpcode(101, 8);
      OP_102 = new ScriptOpcode(102, -2);
      OP_103 = new ScriptOpcode(103, 2);
      OP_104 = new ScriptOpcode(104, 10);
      OP_105 = new ScriptOpcode(105, 6);
      OP_106 = new ScriptOpcode(106, 5);
      OP_107 = new ScriptOpcode(107, 4);
      OP_108 = new ScriptOpcode(108, 3);
      OP_109 = new ScriptOpcode(109, 7);
      OP_110 = new ScriptOpcode(110, 2);
      OP_111 = new ScriptOpcode(111, 10);
      OP_112 = new ScriptOpcode(112, 0);
      OP_113 = new ScriptOpcode(113, 6);
      OP_114 = new ScriptOpcode(114, 6);
      OP_115 = new ScriptOpcode(115, 32);
      OP_116 = new ScriptOpcode(116, 29);
      OP_117 = new ScriptOpcode(117, 3);
      OP_118 = new ScriptOpcode(118, 1);
      OP_119 = new ScriptOpcode(119, -2);
      OP_120 = new ScriptOpcode(120, -1);
      OP_121 = new ScriptOpcode(121, 18);
      OP_122 = new ScriptOpcode(122, 10);
      OP_123 = new ScriptOpcode(123, 7);
      OP_124 = new ScriptOpcode(124, 9);
      OP_125 = new ScriptOpcode(125, 6);
      OP_126 = new ScriptOpcode(126, 0);
      OP_127 = new ScriptOpcode(127, 6);
      OP_128 = new ScriptOpcode(128, 3);
      OP_129 = new ScriptOpcode(129, -1);
      OP_130 = new ScriptOpcode(130, 8);
      OP_131 = new ScriptOpcode(131, 1);
      OP_132 = new ScriptOpcode(132, 2);
      OP_133 = new ScriptOpcode(133, 2);
      OP_134 = new ScriptOpcode(134, 1);
      OP_135 = new ScriptOpcode(135, 1);
      OP_136 = new ScriptOpcode(136, -2);
      OP_137 = new ScriptOpcode(137, 6);
      OP_138 = new ScriptOpcode(138, 7);
      OP_139 = new ScriptOpcode(139, 6);
      OP_140 = new ScriptOpcode(140, 6);
      OP_141 = new ScriptOpcode(141, -1);
      OP_142 = new ScriptOpcode(142, -2);
      OP_143 = new ScriptOpcode(143, 0);
      OP_144 = new ScriptOpcode(144, 6);
      OP_145 = new ScriptOpcode(145, 3);
      OP_146 = new ScriptOpcode(146, 0);
      OP_147 = new ScriptOpcode(147, 0);
      OP_148 = new ScriptOpcode(148, 8);
      OP_149 = new ScriptOpcode(149, 10);
      OP_150 = new ScriptOpcode(150, 2);
      OP_151 = new ScriptOpcode(151, 4);
      OP_152 = new ScriptOpcode(152, 11);
      OP_153 = new ScriptOpcode(153, 2);
      OP_154 = new ScriptOpcode(154, 2);
      OP_155 = new ScriptOpcode(155, -2);
      OP_156 = new ScriptOpcode(156, 1);
      OP_157 = new ScriptOpcode(157, 12);
      OP_158 = new ScriptOpcode(158, 6);
      OP_159 = new ScriptOpcode(159, 8);
      OP_160 = new ScriptOpcode(160, -2);
      OP_161 = new ScriptOpcode(161, 4);
      OP_162 = new ScriptOpcode(162, 19);
      OP_163 = new ScriptOpcode(163, 20);
      OP_164 = new ScriptOpcode(164, -1);
      OP_165 = new ScriptOpcode(165, -1);
      OP_166 = new ScriptOpcode(166, -2);
      OP_167 = new ScriptOpcode(167, 0);
   }

   /**
    * Package-private, so only this class and its package can create descriptors. The static fields
    * are the full set.
    */
   ScriptOpcode(int opcode, int argument) {
      // Scaled at store time. Readers must undo or match this factor; the raw opcode is not kept
      // anywhere.
      this.opcode = opcode * 831736193;
      // Scaled the same way as opcode, using a different factor.
      this.argument = argument * 1864204979;
   }

   /**
    * Pops an int and stores whether it equals 1 into widget.boolValue. Only exactly 1 gives true,
    * so 2, 0 or -1 all give false. widgetArray and unused are not read.
    */
   static final void setBoolValueFromStack(Widget widget, WidgetArray widgetArray, ScriptState state, int unused) {
      // The compound assignment changes intStackSize before indexing, so the entry read is at the
      // index derived from the new size, and the field keeps that new size afterward.
      widget.boolValue = state.intStack[(state.intStackSize -= 1577301031) * 2028895127] == 1;
      // Called after boolValue is set, so the widget passed on already carries the new value.
      FullScreenHelper.markEntityUpdated(widget, -1894179453);
   }

   /**
    * Returns a new array on each call, so callers may change it without affecting other callers.
    * Index i holds the descriptor built with opcode i, for all 168 entries.
    */
   public static ScriptOpcode[] values() {
      return new ScriptOpcode[]{OP_0, OP_1, OP_2, OP_3, OP_4,
              OP_5, OP_6, OP_7, OP_8, OP_9, OP_10,
              OP_11, OP_12, OP_13, OP_14, OP_15, OP_16,
              OP_17, OP_18, OP_19, OP_20, OP_21, OP_22,
              OP_23, OP_24, OP_25, OP_26, OP_27, OP_28,
              OP_29, OP_30, OP_31, OP_32, OP_33, OP_34,
              OP_35, OP_36, OP_37, OP_38, OP_39, OP_40,
              OP_41, OP_42, OP_43, OP_44, OP_45, OP_46,
              OP_47, OP_48, OP_49, OP_50, OP_51, OP_52,
              OP_53, OP_54, OP_55, OP_56, OP_57, OP_58,
              OP_59, OP_60, OP_61, OP_62, OP_63, OP_64,
              OP_65, OP_66, OP_67, OP_68, OP_69, OP_70,
              OP_71, OP_72, OP_73, OP_74, OP_75, OP_76,
              OP_77, OP_78, OP_79, OP_80, OP_81, OP_82,
              OP_83, OP_84, OP_85, OP_86, OP_87, OP_88,
              OP_89, OP_90, OP_91, OP_92, OP_93, OP_94,
              OP_95, OP_96, OP_97, OP_98, OP_99, OP_100,
              OP_101, OP_102, OP_103, OP_104, OP_105, OP_106,
              OP_107, OP_108, OP_109, OP_110, OP_111, OP_112,
              OP_113, OP_114, OP_115, OP_116, OP_117, OP_118,
              OP_119, OP_120, OP_121, OP_122, OP_123, OP_124,
              OP_125, OP_126, OP_127, OP_128, OP_129, OP_130,
              OP_131, OP_132, OP_133, OP_134, OP_135, OP_136,
              OP_137, OP_138, OP_139, OP_140, OP_141, OP_142,
              OP_143, OP_144, OP_145, OP_146, OP_147, OP_148,
              OP_149, OP_150, OP_151, OP_152, OP_153, OP_154,
              OP_155, OP_156, OP_157, OP_158, OP_159, OP_160,
              OP_161, OP_162, OP_163, OP_164, OP_165, OP_166,
              OP_167};
   }

   /**
    * Same contents and order as values(), but still a separate new array for each call.
    */
   public static ScriptOpcode[] allValues() {
      return new ScriptOpcode[]{OP_0, OP_1, OP_2, OP_3, OP_4,
              OP_5, OP_6, OP_7, OP_8, OP_9, OP_10,
              OP_11, OP_12, OP_13, OP_14, OP_15, OP_16,
              OP_17, OP_18, OP_19, OP_20, OP_21, OP_22,
              OP_23, OP_24, OP_25, OP_26, OP_27, OP_28,
              OP_29, OP_30, OP_31, OP_32, OP_33, OP_34,
              OP_35, OP_36, OP_37, OP_38, OP_39, OP_40,
              OP_41, OP_42, OP_43, OP_44, OP_45, OP_46,
              OP_47, OP_48, OP_49, OP_50, OP_51, OP_52,
              OP_53, OP_54, OP_55, OP_56, OP_57, OP_58,
              OP_59, OP_60, OP_61, OP_62, OP_63, OP_64,
              OP_65, OP_66, OP_67, OP_68, OP_69, OP_70,
              OP_71, OP_72, OP_73, OP_74, OP_75, OP_76,
              OP_77, OP_78, OP_79, OP_80, OP_81, OP_82,
              OP_83, OP_84, OP_85, OP_86, OP_87, OP_88,
              OP_89, OP_90, OP_91, OP_92, OP_93, OP_94,
              OP_95, OP_96, OP_97, OP_98, OP_99, OP_100,
              OP_101, OP_102, OP_103, OP_104, OP_105, OP_106,
              OP_107, OP_108, OP_109, OP_110, OP_111, OP_112,
              OP_113, OP_114, OP_115, OP_116, OP_117, OP_118,
              OP_119, OP_120, OP_121, OP_122, OP_123, OP_124,
              OP_125, OP_126, OP_127, OP_128, OP_129, OP_130,
              OP_131, OP_132, OP_133, OP_134, OP_135, OP_136,
              OP_137, OP_138, OP_139, OP_140, OP_141, OP_142,
              OP_143, OP_144, OP_145, OP_146, OP_147, OP_148,
              OP_149, OP_150, OP_151, OP_152, OP_153, OP_154,
              OP_155, OP_156, OP_157, OP_158, OP_159, OP_160,
              OP_161, OP_162, OP_163, OP_164, OP_165, OP_166,
              OP_167};
   }

   /**
    * Pops one int, applies it through the shared preferences object's applySetting, then calls
    * writeSaveFile.
    */
   static final void flushFromStack(ScriptState state, int unused) {
      // The stack size field is updated before the read, as in the other stack helpers.
      // handlerState is taken from the same preferences object that receives the call.
      PreferencesHolder.preferences.applySetting(PreferencesHolder.preferences.handlerState, state.intStack[(state.intStackSize -= 1577301031) * 2028895127], -2012372962);
      // Runs only after applySetting returns, so writeSaveFile sees preferences that already
      // include the popped value.
      TaggedTextRenderer.writeSaveFile(1338164479);
   }

   /**
    * The byte parameter is not read. The result depends only on the active validator's id.
    */
   public static ListItem getCachedConfigEntry(byte unused) {
      // activeValidator.id is multiplied by a constant at read time before the lookup, so the key
      // passed on differs from the stored field value.
      return SessionManager.getCachedEntry(DefinitionLoader.activeValidator.id * -673119315, 345792978);
   }

   // Blends two packed HSL colours; weight is out of 128 towards the second colour.
   static final int blendHsl(int from, int to, int weight, byte unused) {
      // Returns the input as is, skipping the masks below. If from has bits set above 0xffff, they
      // survive here, whereas the blend path keeps only the low 16 bits.
      if (from == to) {
         return from;
      }
      // weight 0 yields from's fields and weight 128 yields to's. For example, weight 32 gives
      // inverse 96, a 75/25 mix.
      int inverse = 128 - weight;
      // Lightness sits in the low 7 bits. From 20, to 100, weight 32: (96*20 + 100*32) >> 7 = 5120
      // >> 7 = 40.
      int lightness = inverse * (from & 0x7f) + (to & 0x7f) * weight >> 7;
      // Saturation is blended in place within bits 7 to 9 without shifting down. The products stay
      // non-negative and fit in an int for weights 0 to 128.
      int saturation = (from & 0x380) * inverse + (to & 0x380) * weight >> 7;
      // Hue is blended in place in bits 10 to 15. From 0x0400 and to 0x2000 at weight 64 gives
      // 0x1200, which the mask below cuts to 0x1000, so fractional hue steps round down.
      int hue = (to & 0xfc00) * weight + inverse * (from & 0xfc00) >> 7;
      // Masking drops any carry or fraction bits from each field before they are combined, so no
      // field spills into its neighbour.
      return hue & 0xfc00 | saturation & 0x380 | lightness & 0x7f;
   }

   /**
    * Pops a component id, finds its widget and the widget array for the id's upper 16 bits, and
    * hands both, with the state, to pushPairedBytes.
    */
   static final void RunScriptOp(ScriptState state, int unused) {
      int componentId = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
      // The full id, both halves, goes to the lookup. The constant after it is passed through as
      // is.
      Widget widget = ArcSteeringResolver.getLoadedComponent(componentId, -1011004888);
      // The upper 16 bits pick the array, so id 0x00030005 selects widgetArrays[3]. A negative id
      // gives a negative index, and Java throws ArrayIndexOutOfBoundsException.
      WidgetArray widgetArray = Widget.widgetArrays[componentId >> 16];
      // Receives the same ScriptState, so anything pushPairedBytes reads or pushes shares the
      // stacks this method has just popped from.
      ConfigDefinition.pushPairedBytes(widget, widgetArray, state, -2032429001);
   }

   /**
    * Pops the top object operand and passes it to sendChatMessage. It uses objectStack and
    * objectStackSize, not the int stack.
    */
   static final void printStringFromStack(ScriptState state, int unused) {
      // The cast throws ClassCastException if the entry is not a String. A null entry passes the
      // cast and goes on as null.
      String message = (String)state.objectStack[(state.objectStackSize -= 1803340247) * -443336217];
      // The message is forwarded unchanged. The constant argument is passed through as is.
      ObjectCache.sendChatMessage(message, -730321264);
   }
}
