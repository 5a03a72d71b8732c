/*
 * Runs host pings on one daemon worker thread that is started by the constructor. Callers submit a
 * host and at once get back a request object; the worker later resolves the host, pings its first
 * four address bytes and writes the latency into that object's stateVersion. The queue carries
 * both requests and a stop sentinel and also serves as the wait/notify monitor, so it is only
 * touched under its own lock. Stopping queues the sentinel, joins the worker and clears
 * pingThread, after which submissions throw IllegalStateException. The same loop can also be run
 * on a caller's thread, where it consumes from the same queue.
 */
import belrebex.ping.Ping;

import java.net.InetAddress;
import java.util.LinkedList;
import java.util.Queue;

public class PingService implements Runnable {

	/**
	 * Set to null once a stop finishes; the submit methods check it first.
	 */
	Thread pingThread;

	/**
	 * Compared by identity only, so no queued request can be taken for it and end the loop.
	 */
	Object stopSignal = new Object();

	/**
	 * A raw FIFO queue, which also serves as the monitor for wait and notify.
	 */
	Queue queue = new LinkedList();

	public static Archive archive;

	@Override
	public void run() {
		while (true) {
			ScriptOpHandler2 request;
			synchronized(this.queue) {
				Object object;
				// poll gives null when the queue is empty. The loop waits and then polls again, so
				// spurious wakeups and swallowed interrupts just lead to another wait.
				for (object = this.queue.poll(); object == null; object = this.queue.poll()) {
					try {
						this.queue.wait();
					} catch (InterruptedException e) {
					}
				}
				// The sentinel is handled in queue order. Requests added before it are pinged
				// first; any added after it remain in the queue.
				if (object == this.stopSignal) {
					return;
				}
				request = (ScriptOpHandler2)object;
			}

			int latency;
			try {
				// Lookup and ping run outside the queue lock, so submitters are not blocked by a
				// slow host.
				byte[] address = InetAddress.getByName(request.name).getAddress();

				latency = Ping.method967(address[0], address[1], address[2], address[3], 1000L);
			} catch (Throwable throwable) {
				// Any Throwable, whether from resolution or the ping call, records 1000 as the
				// latency.
				latency = 1000;
			}
			// Written by the worker without a lock, as latency times a fixed multiplier.
			request.stateVersion = latency * -797238453;
		}
	}

	public ScriptOpHandler2 submitPing(String host, byte b) {
		// Rejects submissions after a stop, then null hosts, before anything is queued.
		if (this.pingThread == null) {
			throw new IllegalStateException("");
		}
		if (host == null) {
			throw new IllegalArgumentException("");
		}
		ScriptOpHandler2 request = new ScriptOpHandler2(host);
		// Returns without waiting; stateVersion is filled in later, once the worker reaches this
		// request.
		this.enqueueRequest(request, 351074529);
		return request;
	}

	public void stopThread(int b) {
		if (this.pingThread != null) {
			// join returns once the worker reaches the sentinel, after every request ahead of it.
			// An interrupt ends the wait early, but pingThread is still cleared.
			this.enqueueRequest(this.stopSignal, 351074529);

			try {
				this.pingThread.join();
			} catch (InterruptedException e) {
			}

			this.pingThread = null;
		}
	}

	public ScriptOpHandler2 submitPingAlt(String host) {
		if (this.pingThread == null) {
			throw new IllegalStateException("");
		}
		if (host == null) {
			throw new IllegalArgumentException("");
		}
		ScriptOpHandler2 request = new ScriptOpHandler2(host);
		this.enqueueRequest(request, 351074529);
		return request;
	}

	/**
	 * Same loop as run, executed on the caller's thread until it takes the sentinel.
	 */
	public void pingLoop() {
		while (true) {
			ScriptOpHandler2 request;
			synchronized(this.queue) {
				Object object;
				for (object = this.queue.poll(); object == null; object = this.queue.poll()) {
					try {
						this.queue.wait();
					} catch (InterruptedException e) {
					}
				}
				if (object == this.stopSignal) {
					return;
				}
				request = (ScriptOpHandler2)object;
			}
			int latency;
			try {
				byte[] address = InetAddress.getByName(request.name).getAddress();
				latency = Ping.method967(address[0], address[1], address[2], address[3], 1000L);
			} catch (Throwable throwable) {
				latency = 1000;
			}
			request.stateVersion = latency * -797238453;
		}
	}

	public PingService() {
		// Field initializers for queue and stopSignal run before this body, so the worker sees
		// both once it starts. As a daemon thread, it does not keep the JVM running.
		this.pingThread = new Thread(this);
		this.pingThread.setDaemon(true);
		this.pingThread.start();
	}

	public void pingLoopAlt() {
		while (true) {
			ScriptOpHandler2 request;
			synchronized(this.queue) {
				Object object;
				for (object = this.queue.poll(); object == null; object = this.queue.poll()) {
					try {
						this.queue.wait();
					} catch (InterruptedException e) {
					}
				}
				if (object == this.stopSignal) {
					return;
				}
				request = (ScriptOpHandler2)object;
			}
			int latency;
            try {
                byte[] address = InetAddress.getByName(request.name).getAddress();
                latency = Ping.method967(address[0], address[1], address[2], address[3], 1000L);
            } catch (Throwable throwable) {
                latency = 1000;
            }
			request.stateVersion = latency * -797238453;
		}
	}

	void enqueueRequest(Object object, int b) {
		synchronized(this.queue) {
			this.queue.add(object);
			// notify wakes one thread waiting on the queue, matching the one item just added.
			this.queue.notify();
		}
	}

	public void stopWorker() {
		if (this.pingThread != null) {
			this.enqueueRequest(this.stopSignal, 351074529);
			try {
				this.pingThread.join();
			} catch (InterruptedException e) {
			}

			this.pingThread = null;
		}
	}

	void enqueueRequestAlt(Object object) {
		synchronized(this.queue) {
			this.queue.add(object);
			this.queue.notify();
		}
	}

	static void pushArrayLength(ScriptState state, int dummy) {
		// A null extraIds counts as a length of 0.
		RequirementSet requirementSet = BaseSceneSub1.requirementSets.getRequirementSet(state.intStack[(state.intStackSize -= 1577301031) * 2028895127], 933801528);
		state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = requirementSet.extraIds == null ? 0 : requirementSet.extraIds.length;
	}

	static final void pushDefinitionOp(ScriptState state, byte b) {
		ScriptFrame frame = state.useAltFrame ? state.altFrame : state.frame;
		Widget widget = frame.widget;
		MapEffectSlot.runScriptFunction(widget, state, 1724227378);
	}

	static final void pushObjectField(ScriptState state, short dummy) {
		int slotIndex = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
		state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = client.slots[slotIndex].endTime * 73842101;
	}

	public static final void pushWidgetData(MenuEntry entry, ScriptState state, int dummy) {
		state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = OggDemuxer.getActionCategory(entry, (byte)-61);
		// Pushes one int, then three objects in a fixed order that readers depend on.
		state.objectStack[(state.objectStackSize += 1803340247) * -443336217 - 1] = Mode.getNameOrEmpty(entry, 1673687343);
		state.objectStack[(state.objectStackSize += 1803340247) * -443336217 - 1] = DefinitionLoader.getDisplayName(entry, (byte)-13);
		state.objectStack[(state.objectStackSize += 1803340247) * -443336217 - 1] = BrowserLauncher2.getNameText(entry, -573603689);
	}

	static final void pushStringField(ScriptState state, byte b) {
		ScriptFrame frame = state.useAltFrame ? state.altFrame : state.frame;
		Widget widget = frame.widget;
		// A null name is pushed as an empty string, so readers never get null.
		if (widget.name == null) {
			state.objectStack[(state.objectStackSize += 1803340247) * -443336217 - 1] = "";
		} else {
			state.objectStack[(state.objectStackSize += 1803340247) * -443336217 - 1] = widget.name;
		}
	}

	static final void pushBooleanFlag(ScriptState state, int dummy) {
		state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = ScriptFrame.isBusy((byte)36) ? 1 : 0;
	}

	/**
	 * Multiplier-31 polynomial hash, since (hash << 5) - hash is hash * 31, and overflow wraps.
	 * For byte values 1 and 2 this gives 0*31+1 = 1, then 1*31+2 = 33. Empty text gives 0.
	 */
	public static int hashChars(CharSequence text, int i) {
		int length = text.length();
		int hash = 0;

		for (int index = 0; index < length; ++index) {
			hash = (hash << 5) - hash + CharacterEncoding.charToByte(text.charAt(index), 1898960062);
		}

		return hash;
	}

}
