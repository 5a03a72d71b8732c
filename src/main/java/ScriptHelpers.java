/**
 * Static handlers for script ops that read arguments from a ScriptState's int and object stacks,
 * look up widgets by component id and push results back, plus name matching and a gcd helper. Each
 * op lowers intStackSize or objectStackSize before reading and raises it to push, so the order
 * values were pushed decides which argument is which.
 */
public final class ScriptHelpers {
   static final String HASH_PREFIX = "#";
   public static int counter;
   static int index;
   public static int pendingCount;
   static int subMenuHeight;
   static EmitterContext[] emitterContexts;
   public static DualCacheDefinitionLoader cacheDefinitionLoader;

   // Names starting with the prefix are compared directly; otherwise the keys decide.
   public static final boolean namesMatch(String name, String key, String otherName, String otherKey) {
      // Example: "#a" with "#a" matches on the names, "a" with "b" matches only when the keys are
      // equal, and a null name never matches; with neither name prefixed, a null key throws
      // NullPointerException.
      return name != null && otherName != null ? (!name.startsWith(HASH_PREFIX) && !otherName.startsWith(HASH_PREFIX) ? key.equals(otherKey) : name.equals(otherName)) : false;
   }

   ScriptHelpers() throws Throwable {
      // Any construction, even by reflection, fails with Error.
      throw new Error();
   }

   static final void runComponentOp(ScriptState state, int dummy) {
      int componentId = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
      Widget widget = ArcSteeringResolver.getLoadedComponent(componentId, -1020823082);
      // The high 16 bits of the component id select the entry in widgetArrays.
      WidgetArray widgetArray = Widget.widgetArrays[componentId >> 16];
      ScriptOpcodeHandlers.applyLocState(widget, widgetArray, state, (byte) -65);
   }

   static final void pushComponentText(ScriptState state, byte dummy) {
      int componentId = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
      Widget widget = ArcSteeringResolver.getLoadedComponent(componentId, -449912231);
      // A null text is pushed as an empty string, so later ops always get a String.
      if(widget.text == null) {
         state.objectStack[(state.objectStackSize += 1803340247) * -443336217 - 1] = "";
      } else {
         state.objectStack[(state.objectStackSize += 1803340247) * -443336217 - 1] = widget.text;
      }

   }

   static final void applyHostEffect(ScriptState state, int dummy) {
      state.intStackSize -= 2014236828;
      // Reads four consecutive entries from the lowered base; playVoice receives first, second and
      // fourth early and third last, after the limit 256.
      int first = state.intStack[2028895127 * state.intStackSize];
      int second = state.intStack[1 + state.intStackSize * 2028895127];
      int third = state.intStack[state.intStackSize * 2028895127 + 2];
      int fourth = state.intStack[3 + state.intStackSize * 2028895127];
      int maxValue = 256;
      Audio.audioManager.playVoice(ModeEnum.ninthMode, first, second, fourth, BlendMode.INTERFACE_SOUNDS.getCodeWithFlag(-519940143), ColorTable.DIRECT, 0.0F, 0.0F, null, 0, maxValue, third, -2030275290);
   }

   static final void setWidgetCallback(Widget widget, WidgetArray widgetArray, ScriptState state, int dummy) {
      String signature = (String)state.objectStack[(state.objectStackSize -= 1803340247) * -443336217];
      // When popIntArray yields an array, the signature's last character is dropped before the
      // rest is parsed.
      if(ProgressBarRenderer.popIntArray(signature, state, 936194795) != null) {
         signature = signature.substring(0, signature.length() - 1);
      }

      widget.parsedArgs = PlatformSettings.popScriptArguments(signature, state, (byte) 4);
      widget.needsRefresh = true;
   }

   static final void pushLookupValue(ScriptState state, int dummy) {
      state.intStackSize -= 436935797;
      int first = state.intStack[2028895127 * state.intStackSize];
      int second = state.intStack[1 + 2028895127 * state.intStackSize];
      int third = state.intStack[state.intStackSize * 2028895127 + 2];
      state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = state.helper.lookup(first, second, third, 2028895127);
   }

   static final void runFrameComponentOp(ScriptState state, int dummy) {
      ScriptFrame frame = state.useAltFrame?state.altFrame:state.frame;
      Widget widget = frame.widget;
      WidgetArray widgetArray = frame.widgetArray;
      ArrayFactory.handleFrameComponent(widget, widgetArray, state, -674152611);
   }

   public static int gcd(int a, int b, int dummy) {
      // Example: gcd(12, 18) swaps to 18 and 12, then 18 % 12 = 6 and 12 % 6 = 0, returning 6; b =
      // 0 returns a as is.
      if(b > a) {
         int swap = a;
         a = b;
         b = swap;
      }

      int remainder;
      while(b != 0) {
         remainder = a % b;
         a = b;
         b = remainder;
      }

      return a;
   }
}
