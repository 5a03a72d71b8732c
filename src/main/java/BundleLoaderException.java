/**
 * Carries the BundleLoader it was raised for under an empty message, and hosts a script op that
 * reorders one loaded component inside its widget array.
 */
public class BundleLoaderException extends Exception {
   BundleLoader loader;

   BundleLoaderException(BundleLoader loader, int i, int j) {
      super("");
      this.loader = loader;
   }

   static final void dispatchScriptOp(boolean relocate, ScriptState state, short i) {
      int index = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
      Widget widget = ArcSteeringResolver.getLoadedComponent(index, -55371244);
      // The upper 16 bits of the index pick the widget array that holds the component.
      WidgetArray widgets = Widget.widgetArrays[index >> 16];
      if (relocate) {
         FileChooserDialog.bringToFront(widgets, widget, 1170437572);
      } else {
         ScoredItemComparator.insertChildSorted(widgets, widget, (byte) 0);
      }
   }
}
