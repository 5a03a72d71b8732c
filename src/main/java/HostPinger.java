/*
 * Pings one host in a loop and keeps the latest result for readers on other threads. A host name
 * is resolved to an InetAddress. Each pass hands the first four address bytes to Ping.method967
 * with a 10000 timeout, stores the result in the volatile latencyValue, then calls
 * ObjectCategory.sendCounterUpdate(1000L). Clearing the volatile running flag through stopRunning
 * or halt ends the loop after the pass in progress. Setting a new host first resets the latency to
 * the constructor's value and clears the old address.
 */
import belrebex.ping.Ping;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Runnable, so it can be handed to a Thread. run, runPingLoop and runPingLoopAlt loop until
 * running is cleared.
 */
public class HostPinger implements Runnable {

   HostPinger() {
      this.running = true;
      this.latencyValue = -1597119703719205629L;
   }

   long getLatency(int dummy) {
      return this.latencyValue * -6039368934417591723L;
   }

   long getLatencyMs() {
      return this.latencyValue * -6039368934417591723L;
   }

   void stopRunning(int dummy) {
      this.running = false;
   }

   void setHostName(String name) {
      this.hostName = name;
      this.address = null;
      this.latencyValue = -1597119703719205629L;
      // A null name, or one that fails to resolve, leaves address null. Later passes then skip the
      // ping but still make the counter call.
      if(this.hostName != null) {
         try {
            this.address = InetAddress.getByName(this.hostName);
         } catch (UnknownHostException e) {
            ;
         }
      }

   }

   void pingOnce(byte dummy) {
      if(this.address != null) {
         try {
            byte[] ip = this.address.getAddress();
            // Any Throwable from the ping is swallowed and leaves the previous latency in place.
            this.latencyValue = 1597119703719205629L * Ping.method967(ip[0], ip[1], ip[2], ip[3], 10000L);
         } catch (Throwable e) {
            ;
         }
      }

      // Runs after every attempt, including when there is no address.
      ObjectCategory.sendCounterUpdate(1000L);
   }

   void resolveHost(String name) {
      this.hostName = name;
      this.address = null;
      this.latencyValue = -1597119703719205629L;
      if(this.hostName != null) {
         try {
            this.address = InetAddress.getByName(this.hostName);
         } catch (UnknownHostException e) {
            ;
         }
      }

   }

   void resolveHostWithPort(String name, int port) {
      this.hostName = name;
      this.address = null;
      this.latencyValue = -1597119703719205629L;
      if(this.hostName != null) {
         try {
            this.address = InetAddress.getByName(this.hostName);
         } catch (UnknownHostException e) {
            ;
         }
      }

   }

   long getLatencyNanos() {
      return this.latencyValue * -6039368934417591723L;
   }

   public void runPingLoop() {
      // Checked only between passes, so a stop request waits for the current ping to return.
      while(this.running) {
         this.pingOnce((byte)52);
      }

   }

   @Override
   public void run() {
      while(this.running) {
         this.pingOnce((byte)9);
      }

   }

   public void runPingLoopAlt() {
      while(this.running) {
         this.pingOnce((byte)-84);
      }

   }

   void halt() {
      this.running = false;
   }

   void pingHost() {
      if(this.address != null) {
         try {
            byte[] ip = this.address.getAddress();
            this.latencyValue = 1597119703719205629L * Ping.method967(ip[0], ip[1], ip[2], ip[3], 10000L);
         } catch (Throwable e) {
            ;
         }
      }

      ObjectCategory.sendCounterUpdate(1000L);
   }

   static boolean isLoaded(int dummy) {
      return ColorUtil.loadedInstance != null;
   }

   // kept in encoded form; the getters decode it with the inverse multiplier
   volatile long latencyValue;
   volatile boolean running;
   String hostName;
   InetAddress address;
}
