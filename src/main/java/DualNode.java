/**
 * Provides a doubly linked list node whose links can be cut by any of four identical methods, plus
 * a static helper that forwards script state to a widget update. Each unlink joins the neighbours
 * together and nulls this node's links. A node whose next is null counts as unlinked, so a repeat
 * call does nothing.
 */
public class DualNode extends LinkedNode2 {

   public DualNode previous;
   // Stored scaled: the real value is age * -7729562736187445037L.
   public long age;
   public DualNode next;

   public void reset(int ignored) {
      // Assumes previous is non-null whenever next is non-null.
      if (next != null) {
         next.previous = previous;
         previous.next = next;
         previous = null;
         next = null;
      }
   }

   public void removeNode() {
      if (next != null) {
         next.previous = previous;
         previous.next = next;
         previous = null;
         next = null;
      }
   }

   public void detach() {
      if (next != null) {
         next.previous = previous;
         previous.next = next;
         previous = null;
         next = null;
      }
   }

   public void unlinkSelf() {
      if (next != null) {
         next.previous = previous;
         previous.next = next;
         previous = null;
         next = null;
      }
   }

   static final void applyEntityState(ScriptState state, int alpha) {
      // Uses altFrame when useAltFrame is set, otherwise frame, and passes that frame's widget and
      // widgetArray on.
      ScriptFrame frame = (state.useAltFrame ? state.altFrame : state.frame);
      Widget widget = frame.widget;
      WidgetArray widgetArray = frame.widgetArray;
      LoaderHelper.updateWidgetState(widget, widgetArray, state, (byte) 57);
   }

   public DualNode() {
   }

   public static CacheNode cache;
   
}
