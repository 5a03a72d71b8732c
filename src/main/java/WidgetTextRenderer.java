/**
 * Draws one news item as a text panel placed by a location object: the item comes from the fetcher
 * by the object's type index, the panel is aligned against the canvas, an optional background
 * rectangle and divider are drawn, and title, body and footer are wrapped and stacked downward.
 * All three readiness checks return the fetcher's ensureLoaded result and the four load-style
 * methods are empty, so fetching is left to the fetcher. Alongside sit static script helpers: the
 * interpreter loop that runs a script under a cycle limit, stack-pushing handlers, a cosine blend
 * and a language-aware string comparison.
 */
public class WidgetTextRenderer implements DefinitionWrapper {
    NewsFetcher newsFetcher;
    LocationObject locationObject;

    @Override
    public void prepare() {
    }

    /**
     * Wraps text inside the panel inset by padding on every side, with the object's rotation and
     * offsetX serving as panel width and height, as in the rectangle the draw methods use. x and y
     * move in by padding and both sizes shrink by twice it, so padding 5 on a 200-wide panel gives
     * a 190-wide area starting at x+5. The arguments match measureTextBlock apart from the final
     * constant.
     */
    int measureLabel(TaggedTextRenderer renderer, String text, int x, int y, int padding) {
        return renderer.drawWrappedWrapper(text, padding + x, padding + y, locationObject.rotation * 1386733565 - padding * 2, -1098656439 * locationObject.offsetX - padding * 2, 2090671223 * locationObject.offsetY, -285049611 * locationObject.animation, 0, 0, 0, null, null, null, 0, 0, -1816594269);
    }

    @Override
    public void initialize(int i) {
    }

    @Override
    public boolean isLoaded(byte unused) {
        return newsFetcher.ensureLoaded((short) 987);
    }

    @Override
    public void draw(boolean unused, byte unused2) {
        // No item for the object's type index means nothing is drawn, not even the background.
        ActiveOpExecutor activeOp = newsFetcher.getNewsItemChecked(1793916937 * locationObject.typeIndex, (byte) 33);
        if (activeOp != null) {
            // The object type places a panel as wide as rotation within the canvas width and sizeX
            // is added; y does the same through the justification, with offsetX as the height and
            // sizeY added.
            int x = locationObject.objectType.computeOffset(1386733565 * locationObject.rotation, 581607809 * client.canvasWidth, -1378844258) + -487979965 * locationObject.sizeX;
            int y = locationObject.justification.getAlignedOffset(-1098656439 * locationObject.offsetX, 2094429935 * client.canvasHeight, -1842359502) + locationObject.sizeY * 512833969;
            // flag controls both the background rectangle and the divider line, and both are drawn
            // with the frameCount value.
            if (locationObject.flag) {
                ScriptUtils.toolkit.drawRect(x, y, locationObject.rotation * 1386733565, -1098656439 * locationObject.offsetX, 168826845 * locationObject.frameCount, 0);
            }
            // Text blocks stack downward, each advancing y by 12 for each unit the wrapper
            // returns: a title returning 2 adds 24, then an 8 gap, the divider at that y, 1 more,
            // a body returning 3 adds 36, 5 more, then the footer.
            y += measureTextBlock(SpriteCache.textRenderer, activeOp.title, x, y, 5, -927227589) * 12;
            y += 8;
            if (locationObject.flag) {
                // The divider spans the panel width, ending at x + width - 1, the last column of a
                // width-wide span starting at x.
                ScriptUtils.toolkit.drawLine(x, y, x + 1386733565 * locationObject.rotation - 1, y, 168826845 * locationObject.frameCount, 0);
            }
            y += 1;
            y += measureTextBlock(SpriteCache.textRenderer, activeOp.body, x, y, 5, -927227589) * 12;
            y += 5;
            y += measureTextBlock(SpriteCache.textRenderer, activeOp.footer, x, y, 5, -927227589) * 12;
        }
    }

    @Override
    public void reload() {
    }

    @Override
    public void load() {
    }

    WidgetTextRenderer(NewsFetcher newsFetcher, LocationObject locationObject) {
        this.locationObject = locationObject;
        this.newsFetcher = newsFetcher;
    }

    int measureTextBlock(TaggedTextRenderer renderer, String text, int x, int y, int padding, int unused) {
        return renderer.drawWrappedWrapper(text, padding + x, padding + y, locationObject.rotation * 1386733565 - padding * 2, -1098656439 * locationObject.offsetX - padding * 2, 2090671223 * locationObject.offsetY, -285049611 * locationObject.animation, 0, 0, 0, null, null, null, 0, 0, 824531534);
    }

    @Override
    public void paint(boolean unused) {
        // Same layout as draw, traced there.
        ActiveOpExecutor activeOp = newsFetcher.getNewsItemChecked(1793916937 * locationObject.typeIndex, (byte) -36);
        if (activeOp != null) {
            int x = locationObject.objectType.computeOffset(1386733565 * locationObject.rotation, 581607809 * client.canvasWidth, 227423176) + -487979965 * locationObject.sizeX;
            int y = locationObject.justification.getAlignedOffset(-1098656439 * locationObject.offsetX, 2094429935 * client.canvasHeight, -1905448608) + locationObject.sizeY * 512833969;
            if (locationObject.flag) {
                ScriptUtils.toolkit.drawRect(x, y, locationObject.rotation * 1386733565, -1098656439 * locationObject.offsetX, 168826845 * locationObject.frameCount, 0);
            }
            y += measureTextBlock(SpriteCache.textRenderer, activeOp.title, x, y, 5, -927227589) * 12;
            y += 8;
            if (locationObject.flag) {
                ScriptUtils.toolkit.drawLine(x, y, x + 1386733565 * locationObject.rotation - 1, y, 168826845 * locationObject.frameCount, 0);
            }
            y += 1;
            y += measureTextBlock(SpriteCache.textRenderer, activeOp.body, x, y, 5, -927227589) * 12;
            y += 5;
            y += measureTextBlock(SpriteCache.textRenderer, activeOp.footer, x, y, 5, -927227589) * 12;
        }
    }

    @Override
    public boolean isReady() {
        return newsFetcher.ensureLoaded((short) 987);
    }

    @Override
    public boolean isComplete() {
        return newsFetcher.ensureLoaded((short) 987);
    }

    @Override
    public void render(boolean unused) {
        // Same layout as draw, traced there.
        ActiveOpExecutor activeOp = newsFetcher.getNewsItemChecked(1793916937 * locationObject.typeIndex, (byte) 123);
        if (activeOp != null) {
            int x = locationObject.objectType.computeOffset(1386733565 * locationObject.rotation, 581607809 * client.canvasWidth, -153471453) + -487979965 * locationObject.sizeX;
            int y = locationObject.justification.getAlignedOffset(-1098656439 * locationObject.offsetX, 2094429935 * client.canvasHeight, -2114256371) + locationObject.sizeY * 512833969;
            if (locationObject.flag) {
                ScriptUtils.toolkit.drawRect(x, y, locationObject.rotation * 1386733565, -1098656439 * locationObject.offsetX, 168826845 * locationObject.frameCount, 0);
            }
            y += measureTextBlock(SpriteCache.textRenderer, activeOp.title, x, y, 5, -927227589) * 12;
            y += 8;
            if (locationObject.flag) {
                ScriptUtils.toolkit.drawLine(x, y, x + 1386733565 * locationObject.rotation - 1, y, 168826845 * locationObject.frameCount, 0);
            }
            y += 1;
            y += measureTextBlock(SpriteCache.textRenderer, activeOp.body, x, y, 5, -927227589) * 12;
            y += 5;
            y += measureTextBlock(SpriteCache.textRenderer, activeOp.footer, x, y, 5, -927227589) * 12;
        }
    }

    static final int cosineInterpolate(int a, int b, int x, int length, int unused) {
        // The table index 8192*x/length runs from 0 at x=0 to 8192 at x=length, so the table must
        // reach index 8192 for the full range, and a zero length throws. The shift applies after
        // the subtraction, giving (65536 - entry) / 2.
        int weight = 65536 - TrigTables.cosTable[8192 * x / length] >> 1;
        // Fixed-point blend with weight/65536 on b and the rest on a: weight 0 returns a, and a=0,
        // b=100 with weight 32768 returns 50.
        return (b * weight >> 16) + (a * (65536 - weight) >> 16);
    }

    static void initScript(ClientScript script, int maxCycles, ScriptState state, int unused) {
        // Every run starts from empty int and object stacks and depth 0, whatever a previous run
        // left on the state.
        state.intStackSize = 0;
        state.objectStackSize = 0;
        // pc starts one step before the first instruction, because the loop advances it before
        // each fetch.
        state.pc = -66826121;
        state.script = script;
        state.opcodes = state.script.operandTypes;
        state.intOperands = state.script.intOperands;
        OpcodeType opcode = null;

        state.callDepth = 0;
        // interactionValues lives on the state between runs, so it is cleared before the three
        // fixed entries are put; the linked and entity entries are added only when their source
        // exists, and clearing keeps an old one from surviving a run without that source.
        state.interactionValues.clear();
        state.interactionValues.put(InteractionMode.INTERACTION_PRIMARY, IndexHolder.resourceIndex);
        state.interactionValues.put(InteractionMode.INTERACTION_SECONDARY, InteractionTargets.secondaryTarget);
        state.interactionValues.put(InteractionMode.INTERACTION_TERTIARY, TargetRegistry.tertiaryTarget);

        if (state.source != null) {
            state.interactionValues.put(InteractionMode.INTERACTION_LINKED, LinkedObjectResolver.resolve(state.source, 1497035389));
        }

        if (state.activeEntity instanceof Npc) {
            state.interactionValues.put(InteractionMode.INTERACTION_ENTITY, state.activeEntity.target);
        }

        // A Player's target goes into secondaryValues under the primary key rather than into
        // interactionValues.
        if (state.activeEntity instanceof Player) {
            state.secondaryValues.put(InteractionMode.INTERACTION_PRIMARY, state.activeEntity.target);
        }

        try {
            try {
                // CycleCounter.cycles is static, shared by all runs and zeroed here at the start
                // of each.
                CycleCounter.cycles = 0;

                while (true) {
                    CycleCounter.cycles += 114861275;
                    // The counter grows once per loop pass; going past maxCycles throws, and the
                    // catch below reports it like any other failure, so a looping script ends
                    // instead of hanging the caller.
                    if (CycleCounter.cycles * 484357971 > maxCycles) {
                        throw new RuntimeException("");
                    }

                    // pc is advanced before the fetch, and the same pc then indexes intOperands,
                    // so each opcode is paired with its own operand.
                    opcode = state.opcodes[(state.pc += 66826121) * -800229703];

                    // Tracing prints only when debug is on, and then for every script when no
                    // filter is set, or only for scripts whose name contains the filter.
                    if (CycleCounter.debugEnabled && (CycleCounter.debugFilter == null || state.script.name != null && state.script.name.indexOf(CycleCounter.debugFilter) != -1)) {
                        System.out.println(state.script.name + ": " + opcode);
                    }

                    // Every instruction overwrites useAltFrame from its int operand. Operand 1 is
                    // true and anything else is false. Handlers such as executeWidgetOnClick read
                    // it to pick a frame.
                    int operand = state.intOperands[state.pc * -800229703];
                    if (operand == 1) {
                        state.useAltFrame = true;
                    } else {
                        state.useAltFrame = false;
                    }

                    // HALT ends the run only at call depth 0; inside a called script it goes to
                    // executeScriptOperation like other opcodes.
                    if (opcode == OpcodeType.HALT && state.callDepth * -1170678067 == 0) {
                        ConfigDecoder.resetFrameCounter(-2007669947);
                        return;
                    }

                    FloatValueComparator.executeScriptOperation(opcode, state, (short) -4979);
                }
            } catch (Exception exception) {
                // The failure is logged, not thrown: the trace holds the running script's key,
                // then the key of each saved frame from the deepest down to index 0, then the
                // failing opcode's id, all space-separated.
                StringBuilder trace = new StringBuilder(30);
                trace.append("").append(3401098856066297101L * state.script.key).append(" ");

                for (int j = state.callDepth * -1170678067 - 1; j >= 0; --j) {
                    trace.append("").append(3401098856066297101L * state.actionSets[j].script.key).append(" ");
                }

                trace.append("").append(1848382931 * opcode.id);
                FullScreenHelper.reportError(trace.toString(), exception, -477141633);
                ConfigDecoder.resetFrameCounter(-1626714325);
            }
        } catch (Exception error) {
            // If the handler above throws itself, for example while building the trace, this outer
            // catch still resets the frame counter before rethrowing, so each run that halts or
            // fails through an Exception ends with a reset.
            ConfigDecoder.resetFrameCounter(-2007500782);
            throw error;
        }
    }

    static final void pushLocalValue(ScriptState state, int unused) {
        // Pops a day count, converts it to milliseconds and pushes the date formatted for the
        // current language onto the object stack.
        state.objectStack[(state.objectStackSize += 1803340247) * -443336217 - 1] = DateFormatter.format(FileChooserDialog.daysToMillis(state.intStack[(state.intStackSize -= 1577301031) * 2028895127], (byte) -95), Language.currentLanguage.getIndexFor(-1850032695), -310239001);
    }

    /**
     * Compares in stages, each reached only when all earlier ones find no difference: normalized
     * chars with expansions, raw chars ignoring case (read from the end for French), length, then
     * exact chars. A differing stage returns a getCollationWeight difference, except the length
     * stage, which returns len1 - len2, and an exhausted side in the first stage, which returns -1
     * or 1.
     */
    public static int compareCollated(CharSequence first, CharSequence second, Language language, int unused) {
        int len1 = first.length();
        int len2 = second.length();
        int index1 = 0;
        int index2 = 0;
        char pending1 = 0;
        char pending2 = 0;

        // A pending expansion char counts as remaining input: subtracting a nonzero pending from
        // the index keeps that side from looking exhausted until the char has been compared.
        while (index1 - pending1 < len1 || index2 - pending2 < len2) {
            // When only one side is exhausted, it sorts first: with no expansions, "ab" against
            // "abc" returns -1 after two matching pairs.
            if (index1 - pending1 >= len1) {
                return -1;
            }

            if (index2 - pending2 >= len2) {
                return 1;
            }

            char char1;
            if (pending1 != 0) {
                char1 = pending1;
                pending1 = 0;
            } else {
                char1 = first.charAt(index1++);
            }

            char char2;
            if (pending2 != 0) {
                char2 = pending2;
                pending2 = 0;
            } else {
                char2 = second.charAt(index2++);
            }

            // The expansion of each char is taken before normalizing and compared on the next pass
            // before reading further, so one char can stand for two.
            pending1 = DecoderState.getExpansion(char1, 255483863);
            pending2 = DecoderState.getExpansion(char2, -1002375085);
            char1 = CharNormalizer.normalize(char1, language, 1076500679);
            char2 = CharNormalizer.normalize(char2, language, -1676840272);

            // Chars equal directly or after upper-casing count as equal at this stage; only those
            // still different after lower-casing are ordered by weight.
            if (char1 != char2 && Character.toUpperCase(char1) != Character.toUpperCase(char2)) {
                char1 = Character.toLowerCase(char1);
                char2 = Character.toLowerCase(char2);
                if (char2 != char1) {
                    return ClientLoop.getCollationWeight(char1, language, (byte) -26) - ClientLoop.getCollationWeight(char2, language, (byte) -92);
                }
            }
        }

        int minLength = Math.min(len1, len2);

        for (int k = 0; k < minLength; k++) {
            // For French the pairs are read from the last char of each string backward, so a
            // difference near the end decides first; index2 points into first and index1 into
            // second.
            if (Language.FRENCH == language) {
                index2 = len1 - 1 - k;
                index1 = len2 - 1 - k;
            } else {
                index2 = k;
                index1 = k;
            }

            char ch1 = first.charAt(index2);
            char ch2 = second.charAt(index1);
            if (ch1 != ch2 && Character.toUpperCase(ch1) != Character.toUpperCase(ch2)) {
                ch1 = Character.toLowerCase(ch1);
                ch2 = Character.toLowerCase(ch2);
                if (ch1 != ch2) {
                    return ClientLoop.getCollationWeight(ch1, language, (byte) -55) - ClientLoop.getCollationWeight(ch2, language, (byte) -106);
                }
            }
        }

        // Only now does length decide, as a plain len1 - len2.
        int diff = len1 - len2;
        if (diff != 0) {
            return diff;
        }

        // The last tie-break compares chars exactly, so a case difference, which the raw pass
        // skips, can still order the strings here.
        for (int k2 = 0; k2 < minLength; k2++) {
            char ch3 = first.charAt(k2);
            char ch4 = second.charAt(k2);
            if (ch3 != ch4) {
                return ClientLoop.getCollationWeight(ch3, language, (byte) -114) - ClientLoop.getCollationWeight(ch4, language, (byte) -6);
            }
        }

        return 0;
    }

    static final void openWidget(ScriptState state, byte unused) {
        // The widget id's upper 16 bits select the widget array: id 327683 (5*65536 + 3) uses
        // widgetArrays[5].
        int widgetId = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
        Widget widget = ArcSteeringResolver.getLoadedComponent(widgetId, 499489379);
        WidgetArray widgetArray = Widget.widgetArrays[widgetId >> 16];
        TargetHighlighter.runScriptIfType5(widget, widgetArray, state, -1706948256);
    }

    static final void pushPlayerIndex(ScriptState state, int unused) {
        // Pushes the preferences option's current value onto the top of the int stack.
        state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = PreferencesHolder.preferences.option.getValue(509244250);
    }
}
