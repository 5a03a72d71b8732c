/*
 * Runs a background worker thread that serves read and write requests against SectorStore entries
 * through a shared queue, plus static helpers that paint a loading bar and adjust script and chat
 * state. Callers build an AsyncRequest, add it to the queue under the queue's lock and notify; the
 * worker, started by the constructor, removes requests, writes to or reads from the store, and
 * clears incomplete on the request. The find and read methods first look in the queue for a
 * matching queued request before falling back to a direct store read. The stop methods set
 * stopped, wake the worker and join it.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

public class AsyncRequestLoader implements Runnable {

	/**
	 * Checked by the worker loop on every pass; the stop methods set it before waking and joining
	 * the thread.
	 */
	boolean stopped;
	/**
	 * Changed only inside synchronized(queue): enqueuing subtracts 281211749 and the worker adds
	 * it back, so each request that is queued and then removed leaves it unchanged.
	 */
	int pendingCount;
	Thread thread;
	/**
	 * Its monitor guards both the list and pendingCount, and it is the object the worker waits on.
	 */
	LinkedNodeList2 queue;
	static Font3 font;

	/**
	 * Reads pendingCount under the queue lock and returns it multiplied by 897448339; the byte
	 * argument is unused.
	 */
	public int getPendingCount(byte i)
	{
		int count;
		synchronized (queue) {
			count = 897448339 * pendingCount;
		}
		return count;
	}

	/**
	 * Setting stopped before notifyAll lets a worker woken from wait loop back, see the flag and
	 * return. join blocks until run ends; an interrupt during the join is swallowed and thread is
	 * cleared anyway.
	 */
	public void close()
	{
		stopped = true;

		synchronized (queue) {
			queue.notifyAll();
		}

		try {
			thread.join();
		} catch (InterruptedException e) {
			;
		}
		thread = null;
	}

	/**
	 * A queued request matches when age times -7729562736187445037L equals i, the store is the
	 * same instance and the scaled type is 2, the value run treats as a write. On a match its data
	 * array is returned without touching the store. The returned request is never queued, and j is
	 * unused.
	 */
	AsyncRequest findRequest(int i, SectorStore store, short j)
	{
		AsyncRequest request = new AsyncRequest();
		request.type = -1761479579;

		// A queued write for the same entry is served before the store is read
		synchronized (queue) {
			for (AsyncRequest queued = (AsyncRequest) queue.next((byte) 54); queued != null; queued = (AsyncRequest) queue.takeCursor(1832544305)) {
				if (queued.age * -7729562736187445037L == (long) i && store == queued.store && -787112595 * queued.type == 2) {
					request.data = queued.data;
					request.incomplete = false;

					return request;
				}
			}
		}

		// Runs on the caller's thread after the lock is released, so a write queued between the
		// scan and this read is not seen; only this path sets pinned.
		byte[] data = store.read(i, -1973371854);

		request.data = data;
		request.incomplete = false;
		request.pinned = true;
		return request;
	}

	/**
	 * Same steps as findRequest, differing only in the byte passed to queue.next.
	 */
	AsyncRequest readImmediate(int i, SectorStore store)
	{
		AsyncRequest request = new AsyncRequest();
		request.type = -1761479579;

		synchronized (queue) {
			for (AsyncRequest queued = (AsyncRequest) queue.next((byte) -64); queued != null; queued = (AsyncRequest) queue.takeCursor(1832544305)) {
				if (queued.age * -7729562736187445037L == (long) i && store == queued.store && -787112595 * queued.type == 2) {
					request.data = queued.data;
					request.incomplete = false;

					return request;
				}
			}
		}

		byte[] data = store.read(i, -1973371854);

		request.data = data;
		request.incomplete = false;
		request.pinned = true;
		return request;
	}

	/**
	 * Same steps as findRequest and readImmediate.
	 */
	AsyncRequest readDirect(int i, SectorStore store)
	{
		AsyncRequest request = new AsyncRequest();
		request.type = -1761479579;

		synchronized (queue) {
			for (AsyncRequest queued = (AsyncRequest) queue.next((byte) 6); queued != null; queued = (AsyncRequest) queue.takeCursor(1832544305)) {
				if (queued.age * -7729562736187445037L == (long) i && store == queued.store && -787112595 * queued.type == 2) {
					request.data = queued.data;
					request.incomplete = false;

					return request;
				}
			}
		}

		byte[] data = store.read(i, -1973371854);

		request.data = data;
		request.incomplete = false;
		request.pinned = true;
		return request;
	}

	/**
	 * Appending, changing pendingCount and waking the worker happen under one lock, so the worker
	 * never sees the request without the count change.
	 */
	void submit(AsyncRequest request)
	{
		synchronized (queue) {
			queue.addLast(request, (byte) -70);
			pendingCount -= 281211749;
			queue.notifyAll();
		}
	}

	public void dispose()
	{
		stopped = true;

		synchronized (queue) {
			queue.notifyAll();
		}

		try {
			thread.join();
		} catch (InterruptedException e) {
			;
		}
		thread = null;
	}

	/**
	 * i is stored in age as i times -6796793273824942245L, the form run multiplies by
	 * -7729562736187445037L before passing it to the store; j is unused.
	 */
	AsyncRequest createPutRequest(int i, byte[] data, SectorStore store, int j)
	{
		AsyncRequest request = new AsyncRequest();
		request.type = 772008138;
		request.age = -6796793273824942245L * (long) i;
		request.data = data;
		request.store = store;
		request.pinned = false;
		enqueue(request, (short) 2721);
		return request;
	}

	/**
	 * The short argument is unused; submit, push and offer do the same steps.
	 */
	void enqueue(AsyncRequest request, short j)
	{
		synchronized (queue) {
			queue.addLast(request, (byte) 4);
			pendingCount -= 281211749;
			queue.notifyAll();
		}
	}

	/**
	 * data is left unset here; the worker fills it in when it reads the store for this request.
	 */
	AsyncRequest enqueueRead(int i, SectorStore store)
	{
		AsyncRequest request = new AsyncRequest();
		request.type = -989471441;
		request.age = (long) i * -6796793273824942245L;
		request.store = store;
		request.pinned = false;
		enqueue(request, (short) -15931);
		return request;
	}

	AsyncRequest scheduleRead(int i, SectorStore store)
	{
		AsyncRequest request = new AsyncRequest();
		request.type = -989471441;
		request.age = (long) i * -6796793273824942245L;
		request.store = store;
		request.pinned = false;
		enqueue(request, (short) -7561);
		return request;
	}

	@Override
	public void run()
	{
		while (!stopped) {
			AsyncRequest request;
			synchronized (queue) {
				// Removal and the pendingCount change share one locked block, keeping the count
				// consistent with the list.
				request = (AsyncRequest) queue.removeLast((byte) -108);
				if (request == null) {
					try {
						// Waits with no timeout; continue goes back to the stopped check, so the
						// notifyAll from a stop method ends the loop.
						queue.wait();
					} catch (InterruptedException e) {
						;
					}
					continue;
				}
				pendingCount -= -281211749;
			}
			try {
				if (2 == request.type * -787112595) {
					// Writes request.data.length bytes; a null data array throws here and is
					// caught below.
					request.store.write((int) (-7729562736187445037L * request.age), request.data, request.data.length, 826144884);
				} else if (-787112595 * request.type == 3) {
					request.data = request.store.read((int) (-7729562736187445037L * request.age), -1973371854);
				}
			} catch (Exception exception) {
				// Errors are reported and the loop carries on, so incomplete is still cleared; a
				// failed read leaves data as it was.
				FullScreenHelper.reportError(null, exception, 513317755);
			}
			request.incomplete = false;
		}
	}

	public void terminate()
	{
		stopped = true;

		synchronized (queue) {
			queue.notifyAll();
		}

		try {
			thread.join();
		} catch (InterruptedException e) {
			;
		}
		thread = null;
	}

	/**
	 * The queue and fields are set before thread.start, so the worker starts with them ready.
	 * Daemon status keeps the thread from holding the JVM open, and the priority set after start
	 * applies to the running thread.
	 */
	public AsyncRequestLoader()
	{
		queue = new LinkedNodeList2();
		pendingCount = 0;
		stopped = false;
		thread = new Thread(this);
		thread.setDaemon(true);
		thread.start();
		thread.setPriority(1);
	}

	/**
	 * Same body as run but executes on the caller's thread; while the constructor's thread is also
	 * running, the two take requests from the same queue.
	 */
	public void processQueueLoop()
	{
		while (!stopped) {
			AsyncRequest request;
			synchronized (queue) {
				request = (AsyncRequest) queue.removeLast((byte) -56);
				if (request == null) {
					try {
						queue.wait();
					} catch (InterruptedException e) {
						;
					}
					continue;
				}
				pendingCount -= -281211749;
			}
			try {
				if (2 == request.type * -787112595) {
					request.store.write((int) (-7729562736187445037L * request.age), request.data, request.data.length, 1154625339);
				} else if (-787112595 * request.type == 3) {
					request.data = request.store.read((int) (-7729562736187445037L * request.age), -1973371854);
				}
			} catch (Exception exception) {
				FullScreenHelper.reportError(null, exception, 575234446);
			}
			request.incomplete = false;
		}
	}

	/**
	 * Another copy of the run loop, differing only in the constants passed along.
	 */
	public void processQueue()
	{
		while (!stopped) {
			AsyncRequest request;
			synchronized (queue) {
				request = (AsyncRequest) queue.removeLast((byte) -2);
				if (request == null) {
					try {
						queue.wait();
					} catch (InterruptedException e) {
						;
					}
					continue;
				}
				pendingCount -= -281211749;
			}
			try {
				if (2 == request.type * -787112595) {
					request.store.write((int) (-7729562736187445037L * request.age), request.data, request.data.length, 1519958080);
				} else if (-787112595 * request.type == 3) {
					request.data = request.store.read((int) (-7729562736187445037L * request.age), -1973371854);
				}
			} catch (Exception exception) {
				FullScreenHelper.reportError(null, exception, 1746997570);
			}
			request.incomplete = false;
		}
	}

	public void halt(int i)
	{
		stopped = true;

		synchronized (queue) {
			queue.notifyAll();
		}

		try {
			thread.join();
		} catch (InterruptedException e) {
			;
		}
		thread = null;
	}

	public void shutdown()
	{
		stopped = true;

		synchronized (queue) {
			queue.notifyAll();
		}

		try {
			thread.join();
		} catch (InterruptedException e) {
			;
		}
		thread = null;
	}

	public void stop()
	{
		stopped = true;

		synchronized (queue) {
			queue.notifyAll();
		}

		try {
			thread.join();
		} catch (InterruptedException e) {
			;
		}
		thread = null;
	}

	/**
	 * Same as enqueueRead, scheduleRead, createGetRequest and postRead; the short passed to
	 * enqueue differs only.
	 */
	AsyncRequest submitRead(int i, SectorStore store)
	{
		AsyncRequest request = new AsyncRequest();
		request.type = -989471441;
		request.age = (long) i * -6796793273824942245L;
		request.store = store;
		request.pinned = false;
		enqueue(request, (short) 5363);
		return request;
	}

	/**
	 * Same as createPutRequest and submitWrite.
	 */
	AsyncRequest scheduleWrite(int i, byte[] data, SectorStore store)
	{
		AsyncRequest request = new AsyncRequest();
		request.type = 772008138;
		request.age = -6796793273824942245L * (long) i;
		request.data = data;
		request.store = store;
		request.pinned = false;
		enqueue(request, (short) 15826);
		return request;
	}

	AsyncRequest submitWrite(int i, byte[] data, SectorStore store)
	{
		AsyncRequest request = new AsyncRequest();
		request.type = 772008138;
		request.age = -6796793273824942245L * (long) i;
		request.data = data;
		request.store = store;
		request.pinned = false;
		enqueue(request, (short) 14263);
		return request;
	}

	AsyncRequest createGetRequest(int i, SectorStore store, int j)
	{
		AsyncRequest request = new AsyncRequest();
		request.type = -989471441;
		request.age = (long) i * -6796793273824942245L;
		request.store = store;
		request.pinned = false;
		enqueue(request, (short) 10156);
		return request;
	}

	/**
	 * Same as getPendingCount, without the unused argument.
	 */
	public int getPendingCountSync()
	{
		int count;
		synchronized (queue) {
			count = 897448339 * pendingCount;
		}
		return count;
	}

	void push(AsyncRequest request)
	{
		synchronized (queue) {
			queue.addLast(request, (byte) 6);
			pendingCount -= 281211749;
			queue.notifyAll();
		}
	}

	void offer(AsyncRequest request)
	{
		synchronized (queue) {
			queue.addLast(request, (byte) -49);
			pendingCount -= 281211749;
			queue.notifyAll();
		}
	}

	AsyncRequest postRead(int i, SectorStore store)
	{
		AsyncRequest request = new AsyncRequest();
		request.type = -989471441;
		request.age = (long) i * -6796793273824942245L;
		request.store = store;
		request.pinned = false;
		enqueue(request, (short) -11428);
		return request;
	}

	/**
	 * Paints a centred progress bar into a reused back buffer and copies it to the canvas; if
	 * buffering fails it paints straight onto the canvas, and any other failure just requests a
	 * repaint. i is the fill level: each unit is 3 px, and 100 fills the 300 px interior. j is
	 * unused.
	 */
	public static final void drawProgressBar(int i, String message, Color col1, Color col2, Color col3, int j)
	{
		try {
			Graphics g = ScoredItemComparator.canvas.getGraphics();

			if (ClientGroup.overlayFont == null) {
				ClientGroup.overlayFont = new Font("Helvetica", 1, 13);
			}

			// Null colours fall back to a dark red bar and border and white text.
			if (col1 == null) {
				col1 = new Color(140, 17, 17);
			}
			if (col2 == null) {
				col2 = new Color(140, 17, 17);
			}
			if (col3 == null) {
				col3 = new Color(255, 255, 255);
			}

			try {
				if (OverlayCache.overlayImage == null) {
					// Created once at the current canvas size and reused; later size changes do
					// not resize it.
					OverlayCache.overlayImage = ScoredItemComparator.canvas.createImage(-334452787 * ScriptHelpers.pendingCount, -322515687 * Direction.maxSize);
				}

				Graphics g1 = OverlayCache.overlayImage.getGraphics();

				g1.setColor(Color.black);
				g1.fillRect(0, 0, -334452787 * ScriptHelpers.pendingCount, -322515687 * Direction.maxSize);

				// Centres a 304 by 34 px box; e.g. a width of 765 gives x = 382 - 152 = 230.
				int x = -334452787 * ScriptHelpers.pendingCount / 2 - 152;
				int y = -322515687 * Direction.maxSize / 2 - 18;

				g1.setColor(col2);
				g1.drawRect(x, y, 303, 33);
				g1.setColor(col1);
				// With i = 40 this fills 120 px from x + 2, and the next fill blacks out the
				// remaining 180 px from x + 122.
				g1.fillRect(2 + x, y + 2, 3 * i, 30);
				g1.setColor(Color.black);
				g1.drawRect(x + 1, 1 + y, 301, 31);
				g1.fillRect(2 + x + 3 * i, y + 2, 300 - 3 * i, 30);
				g1.setFont(ClientGroup.overlayFont);
				g1.setColor(col3);
				// Centring assumes 6 px per character: a 10-character message starts (304 - 60) /
				// 2 = 122 px into the box.
				g1.drawString(message, x + (304 - message.length() * 6) / 2, 22 + y);

				if (LoadingStatus.text != null) {
					g1.setFont(ClientGroup.overlayFont);
					g1.setColor(col3);
					// The status line is centred on the canvas width, 26 px above its centre,
					// which is 8 px above the box.
					g1.drawString(LoadingStatus.text, -334452787 * ScriptHelpers.pendingCount / 2 - LoadingStatus.text.length() * 6 / 2, -322515687 * Direction.maxSize / 2 - 26);
				}

				g1.dispose();
				g.drawImage(OverlayCache.overlayImage, 0, 0, null);
			} catch (Exception exception) {
				// Draw straight onto the canvas when the back buffer is unavailable
				g.setColor(Color.black);
				g.fillRect(0, 0, -334452787 * ScriptHelpers.pendingCount, -322515687 * Direction.maxSize);

				int x = -334452787 * ScriptHelpers.pendingCount / 2 - 152;
				int y = -322515687 * Direction.maxSize / 2 - 18;

				g.setColor(col2);
				g.drawRect(x, y, 303, 33);
				g.setColor(col1);
				g.fillRect(2 + x, y + 2, i * 3, 30);
				g.setColor(Color.black);
				g.drawRect(x + 1, 1 + y, 301, 31);
				g.fillRect(2 + x + i * 3, y + 2, 300 - 3 * i, 30);
				g.setFont(ClientGroup.overlayFont);
				g.setColor(col3);

				if (LoadingStatus.text != null) {
					g.setFont(ClientGroup.overlayFont);
					g.setColor(col3);
					g.drawString(LoadingStatus.text, -334452787 * ScriptHelpers.pendingCount / 2 - LoadingStatus.text.length() * 6 / 2, -322515687 * Direction.maxSize / 2 - 26);
				}

				// Here the message is drawn after the status line, with the same font and colour
				// as the buffered path.
				g.drawString(message, x + (304 - message.length() * 6) / 2, 22 + y);
			}
			g.dispose();
		} catch (Exception exception) {
			ScoredItemComparator.canvas.repaint();
		}
	}

	final static void setScriptArguments(Widget widget, WidgetArray interfaceparent, ScriptState script, int i)
	{
		// Pops the top string off the object stack, decrementing objectStackSize in its scaled
		// form.
		String string = (String) script.objectStack[(script.objectStackSize -= 1803340247) * -443336217];

		// When ProgressBarRenderer.popIntArray returns non-null for this string, its last
		// character is dropped before the arguments are built.
		if (ProgressBarRenderer.popIntArray(string, script, 652682535) != null) {
			string = string.substring(0, string.length() - 1);
		}

		widget.scriptArguments = PlatformSettings.popScriptArguments(string, script, (byte) 4);
		widget.needsRefresh = true;
	}

	final static void pushIntField(ScriptState state, int i)
	{
		// Reads from the alternate frame when useAltFrame is set, otherwise from the main frame.
		ScriptFrame currentFrame = state.useAltFrame ? state.altFrame : state.frame;
		Widget widget = currentFrame.widget;
		// Pushes the widget's cachedRecordJ, scaled by 865083467, onto the int stack after growing
		// intStackSize.
		state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = 865083467 * widget.cachedRecordJ;
	}

	// Selects the n-th "--> " line, n being the selected index
	static void updateSelectedMessage(int i)
	{
		// A history index of zero or below clears the input; an index beyond the number of
		// matching lines leaves inputText unchanged.
		if (1765688041 * ChatBuffer.historyIndex > 0) {
			int k = 0;

			for (int l = 0; l < ChatBuffer.lines.length; l++) {
				if (ChatBuffer.lines[l].indexOf("--> ") != -1) {
					k++;
					if (k == 1765688041 * ChatBuffer.historyIndex) {
						// Takes the text two characters past the first '>' in the line, skipping
						// "> "; e.g. "Bob--> hi" yields "hi".
						ChatBuffer.inputText = ChatBuffer.lines[l].substring(ChatBuffer.lines[l].indexOf('>') + 2);
						return;
					}
				}
			}
		} else {
			ChatBuffer.inputText = "";
		}
	}

}
