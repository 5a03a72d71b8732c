/*
 * Ties resource removal to voice cleanup. Each removal callback casts its object and passes it to
 * removeListenerD. That method walks the host's voice collection, finishes each voice playing from
 * that exact instance and deletes it through the iterator. Because the collection is changed in
 * place while being walked, it must support Iterator.remove. removeListenerA, B and C perform the
 * same walk.
 */
import java.util.Iterator;

/**
 * Reacts to a LoadableResource being removed by stopping every voice of the host that plays from it.
 */
class ListenerRemover implements RemovalListener {
   static ProgressReporter[] loadTasks;

   ListenerRemover(Host owner) {
      this.host = owner;
   }

   void removeListenerA(LoadableResource source) {
      Iterator iterator = this.host.getVoices(1469507482).iterator();

      while(iterator.hasNext()) {
         AudioVoice voice = (AudioVoice)iterator.next();
         // Matching is by reference, so a distinct but equal resource leaves the voice playing.
         if(voice.getSource(645744745) == source) {
            voice.finish((byte)-13);
            // Removal goes through the iterator because a direct remove during iteration makes
            // standard java.util iterators throw ConcurrentModificationException. The voice is
            // finished before it leaves the collection.
            iterator.remove();
         }
      }

   }

   @Override
   public void removeObject(Object object, int dummy) {
      // All three callbacks go to removeListenerD. A non-LoadableResource argument throws
      // ClassCastException.
      this.removeListenerD((LoadableResource)object, 1288146674);
   }

   void removeListenerB(LoadableResource source) {
      Iterator iterator = this.host.getVoices(1469507482).iterator();

      while(iterator.hasNext()) {
         AudioVoice voice = (AudioVoice)iterator.next();
         if(voice.getSource(645744745) == source) {
            voice.finish((byte)-74);
            iterator.remove();
         }
      }

   }

   @Override
   public void removeObjectSimple(Object object) {
      this.removeListenerD((LoadableResource)object, 2085386115);
   }

   void removeListenerC(LoadableResource source) {
      Iterator iterator = this.host.getVoices(1469507482).iterator();

      while(iterator.hasNext()) {
         AudioVoice voice = (AudioVoice)iterator.next();
         if(voice.getSource(645744745) == source) {
            voice.finish((byte)-113);
            iterator.remove();
         }
      }

   }

   void removeListenerD(LoadableResource source, int dummy) {
      Iterator iterator = this.host.getVoices(1469507482).iterator();

      while(iterator.hasNext()) {
         AudioVoice voice = (AudioVoice)iterator.next();
         if(voice.getSource(645744745) == source) {
            voice.finish((byte)-20);
            iterator.remove();
         }
      }

   }

   @Override
   public void removeObjectDefault(Object object) {
      this.removeListenerD((LoadableResource)object, 913223587);
   }

   static final void executeOpcode(ScriptState state, int dummy) {
      // Pops a component id. Its high 16 bits pick the widget group passed alongside the widget.
      int id = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
      Widget widget = ArcSteeringResolver.getLoadedComponent(id, 1377576081);
      WidgetArray group = Widget.widgetArrays[id >> 16];
      // Two uncalled handlers fit this shape (ScaleMode.runWidgetOpSet too); this one is taken.
      ModeType3.setBooleanFromStack(widget, group, state, (byte)-48);
   }

   static Resource[] resources;
   Host host;

}
