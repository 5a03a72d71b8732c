/**
 * Defines five fixed channel kinds, each with a scaled id and a blocking flag, plus lookups from
 * an id back to its instance. Also holds script-stack handlers: one pops a string to set a
 * widget's listener arguments, one pushes a connection flag, one pushes an NPC's shown name, and
 * one finds a cardinal direction by its code.
 */
public class ChannelType {
   boolean blocking;
   public static ChannelType zero;
   static ChannelType one;
   static ChannelType two;
   static ChannelType three;
   public static ChannelType zeroChannel = new ChannelType(0, false);
   public int id;

   static {
      zero = new ChannelType(1, false);
      one = new ChannelType(2, true);
      two = new ChannelType(3, true);
      three = new ChannelType(4, true);
   }

   /**
    * Id 1 aims the camera at a target entity; its solver is a TargetSceneRenderer.
    */
   static ChannelType TARGET = zero;
   /**
    * Like TARGET, this alias and the next two are declared after the static block, so all of them
    * refer to the id 1 instance; moved above the block, they would read null.
    */
   static ChannelType RENDER_TARGET = zero;
   static ChannelType SCENE = zero;
   static ChannelType TRACKING = zero;

   public boolean isBlocking() {
      return this.blocking;
   }

   /**
    * Returns the same flag as isBlocking whatever the argument is.
    */
   public boolean isBlockingFor(int unused) {
      return this.blocking;
   }

   /**
    * Matches the argument against each instance's stored field times 441767595, in the order
    * zeroChannel, zero, one, two, three; the first match wins, and an id matching none gives null.
    */
   public static ChannelType fromId(int id) {
      return 441767595 * zeroChannel.id == id?zeroChannel:(id == 441767595 * zero.id?zero:(441767595 * one.id == id?one:(441767595 * two.id == id?two:(three.id * 441767595 == id?three:(null)))));
   }

   /**
    * The id is stored times -281775101, so compare it only through the scaling that fromId
    * applies.
    */
   ChannelType(int id, boolean blocking) {
      this.id = -281775101 * id;
      this.blocking = blocking;
   }

   static final void setTextWithoutSuffix(Widget widget, WidgetArray group, ScriptState state, int unused) {
      String text = (String)state.objectStack[(state.objectStackSize -= 1803340247) * -443336217];
      // When ProgressBarRenderer.popIntArray returns non-null for the text, its last character is
      // dropped before the text goes to PlatformSettings.popScriptArguments.
      if(ProgressBarRenderer.popIntArray(text, state, -1265955161) != null) {
         text = text.substring(0, text.length() - 1);
      }

      widget.listenerArguments = PlatformSettings.popScriptArguments(text, state, (byte)4);
      widget.needsRefresh = true;
   }

   static final void pushConnectedFlag(ScriptState state, int unused) {
      // Pushes 1 while a session object exists and 0 otherwise.
      state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = AlphaCalculator.activeSession != null?1:0;
   }

   static final void pushTextValue(ScriptState state, byte unused) {
      Npc entity = (Npc)state.activeEntity;
      String str = entity.name;
      NpcDefinition npc = entity.definition;
      // A definition with variants is replaced by the resolved variant; if none resolves, the name
      // becomes empty and does not fall back to the base name.
      if(npc.variantIds != null) {
         npc = npc.resolveVariant(ScopeKind.filterA, ScopeKind.filterA, 135420868);
         if(npc == null) {
            str = "";
         } else {
            str = npc.name;
         }
      }

      // A null name is pushed as an empty string, so scripts never receive null from here.
      if(str == null) {
         str = "";
      }

      state.objectStack[(state.objectStackSize += 1803340247) * -443336217 - 1] = str;
   }

   public static Direction findByIdValue(int id, byte unused) {
      Direction[] directions = ModeEnum.getCardinalDirections((byte)-76);

      for(int i = 0; i < directions.length; ++i) {
         Direction dir = directions[i];
         // Returns the first direction whose scaled code equals the id, or null once the loop ends
         // with no match.
         if(id == 161529995 * dir.code) {
            return dir;
         }
      }

      return null;
   }
}
