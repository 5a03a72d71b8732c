/*
 * Keeps a host's AudioVoice items in an ArrayList created by the constructor. Every getter returns
 * that same list, including getItemsCopy, so callers share it and see each other's changes.
 * contains and remove go through List equality. The static members are script handlers on a
 * ScriptState: each pops its inputs from the int stack, then pushes a value or runs a component
 * action.
 */
import java.util.ArrayList;
import java.util.List;

public class ItemList {
   static CacheArchiveLoader sequenceDefs;

   List getItems() {
      return this.items;
   }

   void addItem(AudioVoice voice, byte dummy) {
      // Duplicates are kept, so a voice added twice is listed twice.
      this.items.add(voice);
   }

   void removeItem(AudioVoice voice, int dummy) {
      // Removes only the first equal entry. A voice that is not present is ignored.
      this.items.remove(voice);
   }

   List getItemsAlt(int dummy) {
      return this.items;
   }

   List getItemsCopy() {
      return this.items;
   }

   ItemList(Host owner) {
      this.host = owner;
      this.items = new ArrayList();
   }

   List getItemsView() {
      return this.items;
   }

   boolean containsItem(AudioVoice voice) {
      return this.items.contains(voice);
   }

   boolean containsItemAlt(AudioVoice voice) {
      return this.items.contains(voice);
   }

   boolean containsItemCheck(AudioVoice voice) {
      return this.items.contains(voice);
   }

   boolean containsItemIndexed(AudioVoice voice, int dummy) {
      return this.items.contains(voice);
   }

   static final void performInterfaceAction(ScriptState state, int dummy) {
      // Takes the widget and group from altFrame when useAltFrame is set, otherwise from frame.
      // Nothing is popped from the stacks.
      ScriptFrame frame = state.useAltFrame?state.altFrame:state.frame;
      Widget widget = frame.widget;
      WidgetArray group = frame.widgetArray;
      CacheManager.runComponentScript(widget, group, false, 0, state, 763663153);
   }

   static final void pushSlotValue(ScriptState state, byte dummy) {
      int slot = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
      // The slot indexes client.objectDefinitions directly. A value outside the array throws
      // ArrayIndexOutOfBoundsException.
      state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = client.objectDefinitions[slot].rotationSpeed * -715255165;
   }

   static final void pushIsEnabled(ScriptState state, int dummy) {
      state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = PreferencesHolder.preferences.toggleSetting.isEnabled((byte)0)?1:0;
   }

   static final void pushOptionalValue(ScriptState state, int dummy) {
      Widget widget = ArcSteeringResolver.getLoadedComponent(state.intStack[(state.intStackSize -= 1577301031) * 2028895127], -737181728);
      // Pushes varbitId only when varpId is not -1, otherwise 0. Either way one int is popped and
      // one is pushed.
      if(-1 != widget.varpId * 1675808965) {
         state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = widget.varbitId * 1586850439;
      } else {
         state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = 0;
      }

   }

   static final void executeSceneAction(ScriptState state, int dummy) {
      int id = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
      Widget widget = ArcSteeringResolver.getLoadedComponent(id, 1915397575);
      // The id's high 16 bits select the widget group. For example, id 0x00050003 gives group 5.
      WidgetArray group = Widget.widgetArrays[id >> 16];
      ScaleMode.runWidgetOpSet(widget, group, state, (byte)22);
   }

   List items;
   Host host;
   static int sharedCount;
   public static CacheArchiveLoader cacheLoader;
}
