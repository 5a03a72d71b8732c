/**
 * Script opcode handlers that read fields of requirement sets and widgets.
 * Stack sizes are stored multiplied by constants, so every index is decoded before use.
 */
final class ScriptOpcodeHandlers {
   /**
    * Reads the set id at the top of the int stack and writes the set's priority, multiplied by a
    * constant, over that same slot, so the stack size does not change; with an empty stack the
    * decoded index is -1 and the array access throws.
    */
   static void loadScaledIntA(ScriptState state) {
      state.intStack[-1 + 2028895127 * state.intStackSize] = BaseSceneSub1.requirementSets.getRequirementSet(state.intStack[state.intStackSize * 2028895127 + -1], 720692198).priority * -1085808287;
   }

   static void loadStringA(ScriptState state) {
      // Pops the set id from the int stack and pushes one string on the object stack; the two
      // stacks move independently.
      // displayName as TimestampComparator.pushDisplayName reads it; the varbit group (bindingIds, bindingNames, checkVarbitAt) comes in pairs.
      state.objectStack[(state.objectStackSize += 1803340247) * -443336217 - 1] = BaseSceneSub1.requirementSets.getRequirementSet(state.intStack[(state.intStackSize -= 1577301031) * 2028895127], -1069193186).displayName;
   }

   /**
    * Pops one int, the set id, and pushes that set's displayName; the object-stack slot is claimed
    * before the int-stack pop because Java evaluates the left-hand array index before the
    * right-hand side.
    */
   static void loadStringB(ScriptState state) {
      state.objectStack[(state.objectStackSize += 1803340247) * -443336217 - 1] = BaseSceneSub1.requirementSets.getRequirementSet(state.intStack[(state.intStackSize -= 1577301031) * 2028895127], -984240746).displayName;
   }

   /**
    * Same read as loadStringB; only the trailing int passed to getRequirementSet differs.
    */
   static void loadStringC(ScriptState state) {
      state.objectStack[(state.objectStackSize += 1803340247) * -443336217 - 1] = BaseSceneSub1.requirementSets.getRequirementSet(state.intStack[(state.intStackSize -= 1577301031) * 2028895127], -2100110723).displayName;
   }

   /**
    * Pops the set id, then pushes the length of skillRequirements into the same slot, so the
    * decoded int-stack size ends unchanged; a null array gives 0 rather than throwing. Example:
    * [..., 9], where set 9 has three rows, becomes [..., 3].
    */
   static void loadArrayLengthA(ScriptState state) {
      RequirementSet set = BaseSceneSub1.requirementSets.getRequirementSet(state.intStack[(state.intStackSize -= 1577301031) * 2028895127], 1386666859);
      state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = set.skillRequirements == null?0:set.skillRequirements.length;
   }

   /**
    * Any attempt to instantiate throws Error, so the handlers can be reached only as static
    * methods.
    */
   ScriptOpcodeHandlers() throws Throwable {
      throw new Error();
   }

   /**
    * Same pop-then-push shape as loadArrayLengthA, but it counts extraIds and pushes 0 when that
    * array is null.
    */
   static void loadArrayLengthB(ScriptState state) {
      RequirementSet set = BaseSceneSub1.requirementSets.getRequirementSet(state.intStack[(state.intStackSize -= 1577301031) * 2028895127], 2132995555);
      state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = set.extraIds == null?0:set.extraIds.length;
   }

   /**
    * Pops the set id and pushes the set's name field rather than displayName, which the loadString
    * A to C handlers read.
    */
   static void loadStringD(ScriptState state) {
      state.objectStack[(state.objectStackSize += 1803340247) * -443336217 - 1] = BaseSceneSub1.requirementSets.getRequirementSet(state.intStack[(state.intStackSize -= 1577301031) * 2028895127], 1568991145).name;
   }

   static void loadStringE(ScriptState state) {
      state.objectStack[(state.objectStackSize += 1803340247) * -443336217 - 1] = BaseSceneSub1.requirementSets.getRequirementSet(state.intStack[(state.intStackSize -= 1577301031) * 2028895127], 410974394).name;
   }

   /**
    * Replaces the top set id in place with parentId multiplied by a constant; nothing is pushed or
    * popped.
    */
   static void loadScaledIntB(ScriptState state) {
      state.intStack[state.intStackSize * 2028895127 - 1] = BaseSceneSub1.requirementSets.getRequirementSet(state.intStack[state.intStackSize * 2028895127 + -1], -282042367).parentId * 1374970649;
   }

   /**
    * In-place replacement with weight multiplied by a constant; loadScaledIntD performs the same
    * read.
    */
   static void loadScaledIntC(ScriptState state) {
      state.intStack[-1 + 2028895127 * state.intStackSize] = BaseSceneSub1.requirementSets.getRequirementSet(state.intStack[state.intStackSize * 2028895127 - 1], -118904779).weight * 1760895643;
   }

   /**
    * Turns the flagged boolean into 1 or 0 and writes it over the set id at the top of the stack.
    */
   static void loadBoolA(ScriptState state) {
      state.intStack[-1 + 2028895127 * state.intStackSize] = BaseSceneSub1.requirementSets.getRequirementSet(state.intStack[state.intStackSize * 2028895127 + -1], 1493297651).flagged?1:0;
   }

   static void loadBoolB(ScriptState state) {
      state.intStack[-1 + 2028895127 * state.intStackSize] = BaseSceneSub1.requirementSets.getRequirementSet(state.intStack[state.intStackSize * 2028895127 + -1], -91984638).flagged?1:0;
   }

   static void loadScaledIntD(ScriptState state) {
      state.intStack[state.intStackSize * 2028895127 - 1] = BaseSceneSub1.requirementSets.getRequirementSet(state.intStack[state.intStackSize * 2028895127 - 1], -572491277).weight * 1760895643;
   }

   static void loadScaledIntE(ScriptState state) {
      // Same read as loadScaledIntA: the scaled priority overwrites the set id, and the size is
      // unchanged.
      state.intStack[state.intStackSize * 2028895127 - 1] = BaseSceneSub1.requirementSets.getRequirementSet(state.intStack[state.intStackSize * 2028895127 - 1], -567636877).priority * -1085808287;
   }

   static void loadScaledIntF(ScriptState state) {
      state.intStack[state.intStackSize * 2028895127 - 1] = BaseSceneSub1.requirementSets.getRequirementSet(state.intStack[state.intStackSize * 2028895127 - 1], -1784167293).priority * -1085808287;
   }

   /**
    * Pops the set id and pushes requiredEntryIds.length, or 0 when that array is null;
    * loadIntArrayElementG reads elements of this same array, so a script can use the count to
    * bound its indexes.
    */
   static void loadArrayLengthC(ScriptState state) {
      RequirementSet set = BaseSceneSub1.requirementSets.getRequirementSet(state.intStack[(state.intStackSize -= 1577301031) * 2028895127], -1757064330);
      state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = set.requiredEntryIds == null?0:set.requiredEntryIds.length;
   }

   /**
    * Takes two ints, the set id below and an argument on top; checkVarpAt's result, as 1 or 0,
    * goes into the set id's slot and the next line drops the argument, so the stack shrinks by
    * one. Example: [..., 4, 10] becomes [..., 1] when set 4 passes the check at 10.
    */
   static void testFlagA(ScriptState state) {
      state.intStack[-2 + 2028895127 * state.intStackSize] = BaseSceneSub1.requirementSets.getRequirementSet(state.intStack[state.intStackSize * 2028895127 + -2], 2021358481).checkVarpAt(ScopeKind.filterA, state.intStack[state.intStackSize * 2028895127 - 1], 16711935)?1:0;
      // Has to come after the write above, because that write finds both operands relative to the
      // size before this pop.
      state.intStackSize -= 1577301031;
   }

   static void resolveConfigValue(ScriptState state) {
      // -1140365234 equals twice 1577301031 in 32-bit wraparound arithmetic, so this pops two ints
      // at once; afterwards the decoded size points at the deeper of them.
      state.intStackSize -= -1140365234;
      // The deeper popped int is the set id and the one that was on top is the param id; for [...,
      // 5, 12], setId is 5 and paramId is 12.
      int setId = state.intStack[2028895127 * state.intStackSize];
      int paramId = state.intStack[1 + 2028895127 * state.intStackSize];
      ConfigDefinition2 param = BaseObjectState.baseObjects.getDefinition(paramId, (byte)-127);
      // isSolidFor decides which stack gets the result: true pushes a string onto the object
      // stack, false pushes an int onto the int stack, so a caller must know the param's kind to
      // read back from the right stack.
      if(param.isSolidFor(1407584082)) {
         String defaultString = param.name;
         // A set id of -1 skips the set lookup and pushes the definition's own default.
         if(setId == -1) {
            state.objectStack[(state.objectStackSize += 1803340247) * -443336217 - 1] = defaultString;
         } else {
            // The set's string parameter is pushed when it has one; otherwise defaultString, taken
            // from the definition's name, is pushed.
            state.objectStack[(state.objectStackSize += 1803340247) * -443336217 - 1] = BaseSceneSub1.requirementSets.getRequirementSet(setId, 199534020).getStringParameterOrDefault(paramId, defaultString, -939178816);
         }
      } else {
         // The int default is the definition's priority field multiplied by a constant.
         int defaultInt = -162093731 * param.priority;
         if(setId == -1) {
            // In this branch the int stack loses two and gains one, while the string branch leaves
            // it two shorter.
            state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = defaultInt;
         } else {
            // getParamInt receives the decoded default and returns the set's value for paramId
            // when the set has one.
            state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = BaseSceneSub1.requirementSets.getRequirementSet(setId, -411050060).getParamInt(paramId, defaultInt, 106145153);
         }
      }

   }

   /**
    * Same two-operand shape as testFlagA but calls checkNestedRequirement; testFlagC, D and F
    * repeat it with different trailing arguments.
    */
   static void testFlagB(ScriptState state) {
      state.intStack[-2 + 2028895127 * state.intStackSize] = BaseSceneSub1.requirementSets.getRequirementSet(state.intStack[state.intStackSize * 2028895127 + -2], 258665098).checkNestedRequirement(ScopeKind.filterA, state.intStack[2028895127 * state.intStackSize + -1], 1002101280)?1:0;
      state.intStackSize -= 1577301031;
   }

   static void testFlagC(ScriptState state) {
      state.intStack[-2 + 2028895127 * state.intStackSize] = BaseSceneSub1.requirementSets.getRequirementSet(state.intStack[state.intStackSize * 2028895127 + -2], -957980441).checkNestedRequirement(ScopeKind.filterA, state.intStack[2028895127 * state.intStackSize + -1], 346950983)?1:0;
      state.intStackSize -= 1577301031;
   }

   static void testFlagD(ScriptState state) {
      state.intStack[-2 + 2028895127 * state.intStackSize] = BaseSceneSub1.requirementSets.getRequirementSet(state.intStack[state.intStackSize * 2028895127 + -2], 650866813).checkNestedRequirement(ScopeKind.filterA, state.intStack[2028895127 * state.intStackSize + -1], -2058175725)?1:0;
      state.intStackSize -= 1577301031;
   }

   /**
    * Replaces the top set id with minLevel multiplied by a constant; loadScaledIntH differs only
    * in the lookup argument.
    */
   static void loadScaledIntG(ScriptState state) {
      state.intStack[state.intStackSize * 2028895127 - 1] = BaseSceneSub1.requirementSets.getRequirementSet(state.intStack[2028895127 * state.intStackSize + -1], 1724414673).minLevel * 1064293949;
   }

   static void loadScaledIntH(ScriptState state) {
      state.intStack[state.intStackSize * 2028895127 - 1] = BaseSceneSub1.requirementSets.getRequirementSet(state.intStack[2028895127 * state.intStackSize + -1], 1450332494).minLevel * 1064293949;
   }

   /**
    * Reads the set id and the index without popping, pushes contextNames[index] onto the object
    * stack, and only then pops both ints. Example: [..., 6, 0] pushes the first context name of
    * set 6 and leaves the int stack two shorter.
    */
   static void loadStringArrayElementA(ScriptState state) {
      state.objectStack[(state.objectStackSize += 1803340247) * -443336217 - 1] = BaseSceneSub1.requirementSets.getRequirementSet(state.intStack[-2 + 2028895127 * state.intStackSize], -234940509).contextNames[state.intStack[-1 + 2028895127 * state.intStackSize]];
      // Twice 1577301031 in wraparound arithmetic, so both the set id and the index leave the int
      // stack.
      state.intStackSize -= -1140365234;
   }

   static void loadStringF(ScriptState state) {
      state.objectStack[(state.objectStackSize += 1803340247) * -443336217 - 1] = BaseSceneSub1.requirementSets.getRequirementSet(state.intStack[(state.intStackSize -= 1577301031) * 2028895127], 624468303).name;
   }

   static void loadIntArrayElementA(ScriptState state) {
      // The index at the top picks a row of skillRequirements and column 0 is taken; an index outside
      // the array or an empty row throws ArrayIndexOutOfBoundsException. The result replaces the
      // set id and the index is popped after.
      state.intStack[-2 + 2028895127 * state.intStackSize] = BaseSceneSub1.requirementSets.getRequirementSet(state.intStack[-2 + 2028895127 * state.intStackSize], -76148318).skillRequirements[state.intStack[-1 + 2028895127 * state.intStackSize]][0];
      // Pops only the index; the set id's slot already holds the result.
      state.intStackSize -= 1577301031;
   }

   /**
    * Like loadIntArrayElementA but takes column 1 of the chosen skillRequirements row, so that row
    * needs at least two entries; C, D and F perform the same read.
    */
   static void loadIntArrayElementB(ScriptState state) {
      state.intStack[-2 + 2028895127 * state.intStackSize] = BaseSceneSub1.requirementSets.getRequirementSet(state.intStack[-2 + 2028895127 * state.intStackSize], 813670948).skillRequirements[state.intStack[-1 + 2028895127 * state.intStackSize]][1];
      state.intStackSize -= 1577301031;
   }

   /**
    * Pops the set id and pushes bindingIds.length, or 0 for null; loadArrayLengthI does the same.
    */
   static void loadArrayLengthD(ScriptState state) {
      RequirementSet set = BaseSceneSub1.requirementSets.getRequirementSet(state.intStack[(state.intStackSize -= 1577301031) * 2028895127], -848275741);
      state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = set.bindingIds == null?0:set.bindingIds.length;
   }

   static void loadIntArrayElementC(ScriptState state) {
      state.intStack[-2 + 2028895127 * state.intStackSize] = BaseSceneSub1.requirementSets.getRequirementSet(state.intStack[-2 + 2028895127 * state.intStackSize], -2115369159).skillRequirements[state.intStack[-1 + 2028895127 * state.intStackSize]][1];
      state.intStackSize -= 1577301031;
   }

   static void loadIntArrayElementD(ScriptState state) {
      state.intStack[-2 + 2028895127 * state.intStackSize] = BaseSceneSub1.requirementSets.getRequirementSet(state.intStack[-2 + 2028895127 * state.intStackSize], -48366950).skillRequirements[state.intStack[-1 + 2028895127 * state.intStackSize]][1];
      state.intStackSize -= 1577301031;
   }

   /**
    * Set id below, argument on top; checkSkillAt's result, as 1 or 0, replaces the set id and the
    * next line drops the argument.
    */
   static void testFlagE(ScriptState state) {
      state.intStack[-2 + state.intStackSize * 2028895127] = BaseSceneSub1.requirementSets.getRequirementSet(state.intStack[-2 + 2028895127 * state.intStackSize], 1483451503).checkSkillAt(ScopeKind.filterA, state.intStack[state.intStackSize * 2028895127 - 1], 2075256358)?1:0;
      state.intStackSize -= 1577301031;
   }

   /**
    * Another extraIds count with the null-gives-0 rule; handlers F, G and H match it.
    */
   static void loadArrayLengthE(ScriptState state) {
      RequirementSet set = BaseSceneSub1.requirementSets.getRequirementSet(state.intStack[(state.intStackSize -= 1577301031) * 2028895127], -915450552);
      state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = set.extraIds == null?0:set.extraIds.length;
   }

   static void testFlagF(ScriptState state) {
      state.intStack[-2 + state.intStackSize * 2028895127] = BaseSceneSub1.requirementSets.getRequirementSet(state.intStack[-2 + 2028895127 * state.intStackSize], -1616321673).checkNestedRequirement(ScopeKind.filterA, state.intStack[2028895127 * state.intStackSize + -1], -1582598651)?1:0;
      state.intStackSize -= 1577301031;
   }

   static void loadStringArrayElementB(ScriptState state) {
      state.objectStack[(state.objectStackSize += 1803340247) * -443336217 - 1] = BaseSceneSub1.requirementSets.getRequirementSet(state.intStack[-2 + 2028895127 * state.intStackSize], -753598983).contextNames[state.intStack[-1 + 2028895127 * state.intStackSize]];
      state.intStackSize -= -1140365234;
   }

   /**
    * Takes column 0 of the indexed skillRequirements row, the same read as loadIntArrayElementA.
    */
   static void loadIntArrayElementE(ScriptState state) {
      state.intStack[state.intStackSize * 2028895127 - 2] = BaseSceneSub1.requirementSets.getRequirementSet(state.intStack[-2 + 2028895127 * state.intStackSize], -2098173397).skillRequirements[state.intStack[-1 + 2028895127 * state.intStackSize]][0];
      state.intStackSize -= 1577301031;
   }

   static void loadStringArrayElementC(ScriptState state) {
      state.objectStack[(state.objectStackSize += 1803340247) * -443336217 - 1] = BaseSceneSub1.requirementSets.getRequirementSet(state.intStack[-2 + 2028895127 * state.intStackSize], -2135453480).contextNames[state.intStack[-1 + 2028895127 * state.intStackSize]];
      state.intStackSize -= -1140365234;
   }

   static void loadStringArrayElementD(ScriptState state) {
      state.objectStack[(state.objectStackSize += 1803340247) * -443336217 - 1] = BaseSceneSub1.requirementSets.getRequirementSet(state.intStack[-2 + 2028895127 * state.intStackSize], -591480515).contextNames[state.intStack[-1 + 2028895127 * state.intStackSize]];
      state.intStackSize -= -1140365234;
   }

   /**
    * Single-operand test: the set id on top is replaced by 1 or 0 from matchesAnyVarpLegacy, and
    * no argument comes from the stack, so the size stays the same; M, N and O do the same.
    */
   static void testFlagG(ScriptState state) {
      state.intStack[-1 + 2028895127 * state.intStackSize] = BaseSceneSub1.requirementSets.getRequirementSet(state.intStack[-1 + 2028895127 * state.intStackSize], 245250879).matchesAnyVarpLegacy(ScopeKind.filterA, (byte)0)?1:0;
   }

   static void loadArrayLengthF(ScriptState state) {
      RequirementSet set = BaseSceneSub1.requirementSets.getRequirementSet(state.intStack[(state.intStackSize -= 1577301031) * 2028895127], 382194415);
      state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = set.extraIds == null?0:set.extraIds.length;
   }

   static void loadStringArrayElementE(ScriptState state) {
      // Same layout as loadStringArrayElementA but indexes bindingNames; both ints are popped on
      // the next line.
      state.objectStack[(state.objectStackSize += 1803340247) * -443336217 - 1] = BaseSceneSub1.requirementSets.getRequirementSet(state.intStack[-2 + 2028895127 * state.intStackSize], 330180781).bindingNames[state.intStack[-1 + 2028895127 * state.intStackSize]];
      state.intStackSize -= -1140365234;
   }

   static void loadArrayLengthG(ScriptState state) {
      RequirementSet set = BaseSceneSub1.requirementSets.getRequirementSet(state.intStack[(state.intStackSize -= 1577301031) * 2028895127], 2106187195);
      state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = set.extraIds == null?0:set.extraIds.length;
   }

   static void loadArrayLengthH(ScriptState state) {
      RequirementSet set = BaseSceneSub1.requirementSets.getRequirementSet(state.intStack[(state.intStackSize -= 1577301031) * 2028895127], -1063072574);
      state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = set.extraIds == null?0:set.extraIds.length;
   }

   /**
    * Replaces the top set id with 1 when matchesAnyRequirement holds and with 0 otherwise; P and Q
    * make the same check.
    */
   static void testFlagH(ScriptState state) {
      state.intStack[-1 + 2028895127 * state.intStackSize] = BaseSceneSub1.requirementSets.getRequirementSet(state.intStack[-1 + 2028895127 * state.intStackSize], -34702455).matchesAnyRequirement(ScopeKind.filterA, -2083758070)?1:0;
   }

   static void loadStringArrayElementF(ScriptState state) {
      state.objectStack[(state.objectStackSize += 1803340247) * -443336217 - 1] = BaseSceneSub1.requirementSets.getRequirementSet(state.intStack[-2 + 2028895127 * state.intStackSize], -1185272595).bindingNames[state.intStack[-1 + 2028895127 * state.intStackSize]];
      state.intStackSize -= -1140365234;
   }

   static void loadArrayLengthI(ScriptState state) {
      RequirementSet set = BaseSceneSub1.requirementSets.getRequirementSet(state.intStack[(state.intStackSize -= 1577301031) * 2028895127], -572892970);
      state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = set.bindingIds == null?0:set.bindingIds.length;
   }

   /**
    * Like testFlagA but with checkVarbitAt; the argument on top is passed through as it is and the
    * next line removes it. testFlagJ passes the same trailing constant.
    */
   static void testFlagI(ScriptState state) {
      state.intStack[-2 + state.intStackSize * 2028895127] = BaseSceneSub1.requirementSets.getRequirementSet(state.intStack[-2 + 2028895127 * state.intStackSize], 1241310844).checkVarbitAt(ScopeKind.filterA, state.intStack[state.intStackSize * 2028895127 - 1], -657994876)?1:0;
      state.intStackSize -= 1577301031;
   }

   static void testFlagJ(ScriptState state) {
      state.intStack[-2 + state.intStackSize * 2028895127] = BaseSceneSub1.requirementSets.getRequirementSet(state.intStack[-2 + 2028895127 * state.intStackSize], 1049062462).checkVarbitAt(ScopeKind.filterA, state.intStack[state.intStackSize * 2028895127 - 1], -657994876)?1:0;
      state.intStackSize -= 1577301031;
   }

   /**
    * The result of matchesAllRequirements, as 1 or 0, overwrites the set id; the byte argument
    * differs from testFlagL, but neither handler touches any other slot.
    */
   static void testFlagK(ScriptState state) {
      state.intStack[-1 + state.intStackSize * 2028895127] = BaseSceneSub1.requirementSets.getRequirementSet(state.intStack[state.intStackSize * 2028895127 + -1], 1672073583).matchesAllRequirements(ScopeKind.filterA, (byte)-24)?1:0;
   }

   static void testFlagL(ScriptState state) {
      state.intStack[state.intStackSize * 2028895127 - 1] = BaseSceneSub1.requirementSets.getRequirementSet(state.intStack[state.intStackSize * 2028895127 - 1], 383794046).matchesAllRequirements(ScopeKind.filterA, (byte)42)?1:0;
   }

   static void loadIntArrayElementF(ScriptState state) {
      state.intStack[-2 + 2028895127 * state.intStackSize] = BaseSceneSub1.requirementSets.getRequirementSet(state.intStack[-2 + 2028895127 * state.intStackSize], -784170067).skillRequirements[state.intStack[-1 + 2028895127 * state.intStackSize]][1];
      state.intStackSize -= 1577301031;
   }

   static void testFlagM(ScriptState state) {
      state.intStack[-1 + 2028895127 * state.intStackSize] = BaseSceneSub1.requirementSets.getRequirementSet(state.intStack[-1 + 2028895127 * state.intStackSize], -373678871).matchesAnyVarpLegacy(ScopeKind.filterA, (byte)0)?1:0;
   }

   static void testFlagN(ScriptState state) {
      state.intStack[-1 + 2028895127 * state.intStackSize] = BaseSceneSub1.requirementSets.getRequirementSet(state.intStack[-1 + 2028895127 * state.intStackSize], -1719589520).matchesAnyVarpLegacy(ScopeKind.filterA, (byte)0)?1:0;
   }

   static void testFlagO(ScriptState state) {
      state.intStack[-1 + 2028895127 * state.intStackSize] = BaseSceneSub1.requirementSets.getRequirementSet(state.intStack[-1 + 2028895127 * state.intStackSize], -572929875).matchesAnyVarpLegacy(ScopeKind.filterA, (byte)0)?1:0;
   }

   static void testFlagP(ScriptState state) {
      state.intStack[state.intStackSize * 2028895127 - 1] = BaseSceneSub1.requirementSets.getRequirementSet(state.intStack[state.intStackSize * 2028895127 - 1], 1515838748).matchesAnyRequirement(ScopeKind.filterA, -2102107414)?1:0;
   }

   static void testFlagQ(ScriptState state) {
      state.intStack[state.intStackSize * 2028895127 - 1] = BaseSceneSub1.requirementSets.getRequirementSet(state.intStack[state.intStackSize * 2028895127 - 1], -791219531).matchesAnyRequirement(ScopeKind.filterA, -2000957892)?1:0;
   }

   static void loadIntArrayElementG(ScriptState state) {
      // The index at the top reads requiredEntryIds directly; the result replaces the set id and the next
      // line pops the index.
      state.intStack[-2 + 2028895127 * state.intStackSize] = BaseSceneSub1.requirementSets.getRequirementSet(state.intStack[-2 + state.intStackSize * 2028895127], -1950187499).requiredEntryIds[state.intStack[2028895127 * state.intStackSize + -1]];
      state.intStackSize -= 1577301031;
   }

   /**
    * Same as loadStringA: pops the set id and pushes displayName.
    */
   static void loadStringG(ScriptState state) {
      state.objectStack[(state.objectStackSize += 1803340247) * -443336217 - 1] = BaseSceneSub1.requirementSets.getRequirementSet(state.intStack[(state.intStackSize -= 1577301031) * 2028895127], -1405643396).displayName;
   }

   static final void applyLocState(Widget widget, WidgetArray widgets, ScriptState state, byte unused) {
      // 2014236828 is four times 1577301031 in 32-bit wraparound arithmetic, so four ints are
      // popped; the decoded size then indexes the first of them, and they are read below in push
      // order.
      state.intStackSize -= 2014236828;
      // The first popped int is multiplied by a constant before it is stored in textureId, and the
      // second is treated the same way for textureSize.
      widget.textureId = 594092799 * state.intStack[state.intStackSize * 2028895127];
      widget.textureSize = -769172027 * state.intStack[1 + state.intStackSize * 2028895127];
      // Only an exact 1 in the third operand selects the first shapeType value; 0, 2 or any other
      // number selects the second.
      if(1 == state.intStack[2 + state.intStackSize * 2028895127]) {
         widget.shapeType = -1549294693;
      } else {
         widget.shapeType = 1008942104;
      }

      // The fourth operand sets boolValue to true only when it equals 1.
      if(1 == state.intStack[3 + state.intStackSize * 2028895127]) {
         widget.boolValue = true;
      } else {
         widget.boolValue = false;
      }

      // The offset update runs only when the decoded definitionKey is -1 and the array is not
      // read-only; otherwise only the widget fields above change.
      if(559557539 * widget.definitionKey == -1 && !widgets.readOnly) {
         ChatXOffset.setXOffset(widget.definitionId * -1206620715, -790924272);
      }

   }

   /**
    * Builds a new array on each call, in the fixed order DIR_4, DIR_1, DIR_2, DIR_3, DIR_0, so a
    * caller can change it without affecting later calls.
    */
   static Direction[] getDirectionValues(byte unused) {
      return new Direction[]{Direction.DIR_4, Direction.DIR_1, Direction.DIR_2, Direction.DIR_3, Direction.DIR_0};
   }

   /**
    * Empties both WorldMapView sets, passing the same trailing constant to each clear.
    */
   static void clearCaches(byte unused) {
      WorldMapView.extraFlagSet.clear(1158484039);
      WorldMapView.contourSet.clear(1158484039);
   }

   static void updateCurrentStage(int unused) {
      // The scene state is reset on every call, whether or not a mode change is pending.
      GameUtil.resetSceneState(false, 2028895127);
      // Together the two tests let through only positive decoded modes; 0 and negative values skip
      // the toolkit switch and leave pendingMode untouched.
      if(WorldMapView.pendingMode * 975434065 >= 0 && WorldMapView.pendingMode * 975434065 != 0) {
         ToolkitManager.switchToolkit(WorldMapView.pendingMode * 975434065, false, -61228188);
         // Extra setup runs only when the preferences' secondary mode index differs from the
         // pending mode; mode 1 dispatches TYPE_A, mode 3 dispatches TYPE_B, and any other mode
         // does nothing more.
         if(PreferencesHolder.preferences.overridableModeSecondary.getModeIndex(-1851868077) != 975434065 * WorldMapView.pendingMode) {
            switch(WorldMapView.pendingMode * 975434065) {
            case 1:
               Font3.dispatchSetup(ObjectType2.TYPE_A, 118997117);
               break;
            case 3:
               Font3.dispatchSetup(ObjectType2.TYPE_B, -239804868);
            }
         }

         // Writes a fixed value back into pendingMode once the pending mode has been handled.
         WorldMapView.pendingMode = 838731855;
      }

   }

   static void sendPacketOrQueue(int value, boolean sendPacket, int unused) {
      if(sendPacket) {
         // The packet's buffer is created with the connection's cipher, and the packet is then
         // handed to queueOutgoingB on that same connection.
         OutgoingPacket packet = PoolUtils.createBufferFor(StatKind.SEND_INT, client.connection.cipher, 2042697197);
         packet.buffer.writeIntD(value, 2049771513);
         client.connection.queueOutgoingB(packet, 2134208258);
      } else {
         // When no packet is sent, the value goes to runScriptOnItem with -1 as the other int.
         ItemSorter.runScriptOnItem(ActionKind.ACTION_KIND_A, value, -1, (byte)-92);
      }

   }

   static final void runScriptOnComponent(ScriptState state, int unused) {
      // useAltFrame picks which frame supplies both the widget and its array; the choice is made
      // once per call.
      ScriptFrame frame = state.useAltFrame?state.altFrame:state.frame;
      Widget widget = frame.widget;
      WidgetArray widgets = frame.widgetArray;
      // All the work is done in setWidgetTargetAndRefresh, which receives the script state as
      // well.
      SoftwareTextRenderer.setWidgetTargetAndRefresh(widget, widgets, state, (byte)95);
   }
}
