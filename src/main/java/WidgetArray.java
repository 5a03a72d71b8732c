/**
 * Holds one interface's widgets, indexed by the low 16 bits of a component id, with all ids
 * sharing the high 16 bits. The widgets array stays as given; the first call to getEditableWidgets
 * or copyWidgets builds editableWidgets, a copy that reordering code such as bringToFront changes,
 * and from then on getWidgets and the other list getters return that copy. Every by-id lookup
 * reads widgets, not the copy, so it sees the original slots. Static script ops that push counts,
 * object fields and text widths live here too.
 */
public class WidgetArray {
   static int cachedValue;
   /**
    * Null until first requested; later requests reuse the same copy.
    */
   Widget[] editableWidgets;
   public boolean readOnly;
   public Widget[] widgets;
   public static short[][] recolourSources;

   WidgetArray(boolean readOnly, Widget[] widgets) {
      this.widgets = widgets;
      this.readOnly = readOnly;
   }

   public Widget[] getWidgets(byte dummy) {
      return this.editableWidgets == null?this.widgets:this.editableWidgets;
   }

   public Widget[] getEditableWidgets(byte dummy) {
      if(this.editableWidgets == null) {
         int count = this.widgets.length;
         this.editableWidgets = new Widget[count];
         System.arraycopy(this.widgets, 0, this.editableWidgets, 0, this.widgets.length);
      }

      return this.editableWidgets;
   }

   // The high 16 bits of the id select the interface, the low 16 bits the component.
   public Widget getWidget(int id) {
      // The first widget fixes the interface, so an empty array throws
      // ArrayIndexOutOfBoundsException. Example: id 0x00050003 passes only if that widget's scaled
      // id also has 5 in its high bits, and returns widgets[3].
      if(-1206620715 * this.widgets[0].definitionId >>> 16 != id >>> 16) {
         throw new IllegalArgumentException();
      } else {
         return this.widgets[id & '\uffff'];
      }
   }

   public Widget[] getCurrentWidgets() {
      return this.editableWidgets == null?this.widgets:this.editableWidgets;
   }

   public Widget[] getActiveWidgets() {
      return this.editableWidgets == null?this.widgets:this.editableWidgets;
   }

   public Widget[] getWidgetList() {
      return this.editableWidgets == null?this.widgets:this.editableWidgets;
   }

   public Widget[] copyWidgets() {
      if(this.editableWidgets == null) {
         int count = this.widgets.length;
         this.editableWidgets = new Widget[count];
         System.arraycopy(this.widgets, 0, this.editableWidgets, 0, this.widgets.length);
      }

      return this.editableWidgets;
   }

   public Widget getWidgetById(int id) {
      if(-1206620715 * this.widgets[0].definitionId >>> 16 != id >>> 16) {
         throw new IllegalArgumentException();
      } else {
         return this.widgets[id & '\uffff'];
      }
   }

   public Widget findWidget(int id) {
      if(-1206620715 * this.widgets[0].definitionId >>> 16 != id >>> 16) {
         throw new IllegalArgumentException();
      } else {
         return this.widgets[id & '\uffff'];
      }
   }

   public Widget lookupWidget(int id, byte dummy) {
      if(-1206620715 * this.widgets[0].definitionId >>> 16 != id >>> 16) {
         throw new IllegalArgumentException();
      } else {
         return this.widgets[id & '\uffff'];
      }
   }

   public Widget widgetFor(int id) {
      if(-1206620715 * this.widgets[0].definitionId >>> 16 != id >>> 16) {
         throw new IllegalArgumentException();
      } else {
         return this.widgets[id & '\uffff'];
      }
   }

   static final void pushCountSum(ScriptState state, int dummy) {
      state.intStackSize -= -1140365234;
      int first = state.intStack[state.intStackSize * 2028895127];
      int second = state.intStack[1 + state.intStackSize * 2028895127];
      state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = PriorityLevel.sumCountsForKey(first, second, true, 324891513);
   }

   static final void pushSlotValue(ScriptState state, byte dummy) {
      int slot = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
      state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = 1936797897 * client.objectDefinitions[slot].startX;
   }

   static final void pushTextWidth(ScriptState state, int dummy) {
      String text = (String)state.objectStack[(state.objectStackSize -= 1803340247) * -443336217];
      state.intStackSize -= -1140365234;
      // The two ints below the string's partner values are the width limit and the font id, in
      // that order from the lowered base.
      int maxWidth = state.intStack[state.intStackSize * 2028895127];
      int fontId = state.intStack[state.intStackSize * 2028895127 + 1];
      Font3 font = FontLoader.loadFont(FontStore.fontMetricsArchive, fontId, 0, (byte) 0);
      state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = font.getMaxLineWidth(text, maxWidth, ParamTextResolver.entries, -264627212);
   }

	/**
	 * All four parameters are ignored; the call goes straight to endWithoutHandler.
	 */
	static void runComponentScript(Widget widget, WidgetArray widgetArray, ScriptState state, byte unused) {
		FloatValueComparator.endWithoutHandler();
	}
}
