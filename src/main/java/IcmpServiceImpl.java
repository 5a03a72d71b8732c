/*
 * Runs a ping service as one shared instance and passes what it reports to registered listeners. A
 * start method returns false when available() is false or throws. Otherwise it makes the instance
 * and starts a daemon thread running PingLoop. Reachability codes and round figures arrive through
 * the overridden callbacks and go to each listener in turn. A stop method quits the service and
 * clears the instance so it can be started again. Two script stack operations also live here.
 */
import belrebex.ping.IcmpService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class IcmpServiceImpl extends IcmpService {
   /**
    * Null means stopped. The start methods set it and the stop methods clear it. addListener needs
    * it set. It is volatile, so the ping thread and callers see the same value.
    */
   static volatile IcmpServiceImpl instance = null;
   List          listeners;

   public static boolean startMonitor() {
      try {
         // A false check, or one that throws, makes start return false with no instance and no
         // thread, so the caller just goes without pings.
         if(!available()) {
            return false;
         }
      } catch (Throwable throwable) {
         return false;
      }

      // A second start while one is running throws. Call a stop method first.
      if(instance != null) {
         throw new IllegalStateException("");
      } else {
         instance = new IcmpServiceImpl();
         Thread pingLoopThread = new Thread(new PingLoop());
         // A daemon thread does not hold the JVM open at exit.
         pingLoopThread.setDaemon(true);
         pingLoopThread.start();
         return true;
      }
   }

   public static void stopServiceAlt() {
      if(instance != null) {
         try {
            // Failures from quit are swallowed, so the instance is still cleared and a later start
            // can succeed.
            instance.quit();
         } catch (Throwable throwable) {
            ;
         }

         instance = null;
      }
   }

   public static void stopService() {
      if(instance != null) {
         try {
            instance.quit();
         } catch (Throwable throwable) {
            ;
         }

         instance = null;
      }
   }

   IcmpServiceImpl() {
      // Copy-on-write, so a listener can be added while the service thread walks the list. Each
      // walk sees a snapshot and never throws ConcurrentModificationException.
      this.listeners = new CopyOnWriteArrayList();
   }

   @Override
   protected void notify(int code) {
      Iterator iterator = this.listeners.iterator();

      while(iterator.hasNext()) {
         IcmpListener listener = (IcmpListener)iterator.next();
         // Only code 0 counts as reachable. Any other code is reported as unreachable.
         listener.onState(code == 0, (byte)-37);
      }

   }

   @Override
   protected void method12873(int code) {
      Iterator iterator = this.listeners.iterator();

      while(iterator.hasNext()) {
         IcmpListener listener = (IcmpListener)iterator.next();
         listener.onState(code == 0, (byte)7);
      }

   }

   public static boolean startPinger() {
      try {
         if(!available()) {
            return false;
         }
      } catch (Throwable throwable) {
         return false;
      }

      if(instance != null) {
         throw new IllegalStateException("");
      } else {
         instance = new IcmpServiceImpl();
         Thread pingLoopThread = new Thread(new PingLoop());
         pingLoopThread.setDaemon(true);
         pingLoopThread.start();
         return true;
      }
   }

   public static void addListener(IcmpListener listener) {
      // Listeners belong to the instance, so they can only be added after a start, and a stop
      // drops them.
      if(instance == null) {
         throw new IllegalStateException("");
      } else {
         instance.listeners.add(listener);
      }
   }

   public static boolean startWorker() {
      try {
         if(!available()) {
            return false;
         }
      } catch (Throwable throwable) {
         return false;
      }

      if(instance != null) {
         throw new IllegalStateException("");
      } else {
         instance = new IcmpServiceImpl();
         Thread pingLoopThread = new Thread(new PingLoop());
         pingLoopThread.setDaemon(true);
         pingLoopThread.start();
         return true;
      }
   }

   @Override
   protected void notify(int first, int second, int third) {
      Iterator iterator = this.listeners.iterator();

      while(iterator.hasNext()) {
         IcmpListener listener = (IcmpListener)iterator.next();
         // The three figures reach the listener in the order the service gave them.
         listener.onPing(first, second, third, -208393570);
      }

   }

   public static boolean startPoller() {
      try {
         if(!available()) {
            return false;
         }
      } catch (Throwable throwable) {
         return false;
      }

      if(instance != null) {
         throw new IllegalStateException("");
      } else {
         instance = new IcmpServiceImpl();
         Thread pingLoopThread = new Thread(new PingLoop());
         pingLoopThread.setDaemon(true);
         pingLoopThread.start();
         return true;
      }
   }

   public static void addListenerAlt(IcmpListener listener) {
      if(instance == null) {
         throw new IllegalStateException("");
      } else {
         instance.listeners.add(listener);
      }
   }

   @Override
   protected void method12874(int first, int second, int third) {
      Iterator iterator = this.listeners.iterator();

      while(iterator.hasNext()) {
         IcmpListener listener = (IcmpListener)iterator.next();
         listener.onPing(first, second, third, -208393570);
      }

   }

   // Pops a table id and an index, pushes the table's int value at that index.
   static final void opcodeLoadIntArrayEntry(ScriptState state, byte dummy) {
      state.intStackSize -= -1140365234;
      int tableId = state.intStack[state.intStackSize * 2028895127];
      int index = state.intStack[1 + state.intStackSize * 2028895127];
      ScriptStructData data = ScriptCharTable.lookupTable.lookup(tableId, -1984024804);
      int value = data.intValues[index];
      state.intStack[-1 + (state.intStackSize += 1577301031) * 2028895127] = value;
   }

   /**
    * Pops one key and pushes the status controller's code for it, so the stack ends the same size.
    */
   static final void opcodeInvokeLookup(ScriptState state, int dummy) {
      int key = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
      state.intStack[-1 + (state.intStackSize += 1577301031) * 2028895127] = PreferencesHolder.preferences
            .statusController.getStatusCode(key, (byte)-109);
   }
}
