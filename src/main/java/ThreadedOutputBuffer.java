/*
 * Buffers bytes in a ring array shared by callers and a daemon thread that copies them to an
 * OutputStream. writeBlock and writeBytes copy into the array under the object's lock, advance the
 * write position and notify. run waits on the same lock until bytes are pending, writes them
 * outside the lock, then advances the read position. A stream failure or a close request is kept
 * in ioException, which makes later writes throw and ends the drain loop. shutdown and stopWriter
 * set closeRequested, wake the thread and join it. The static methods at the end push or pop
 * values on a ScriptState's stacks, and setGameState runs the side effects of a game state change.
 */
import java.io.IOException;
import java.io.OutputStream;

public class ThreadedOutputBuffer implements Runnable {
	 /**
	  * Swaps the drain target for a new StubOutputStream without taking the lock.
	  */
	 void resetOutput() {
		  outputStream = new StubOutputStream();
	 }
	 
	 /**
	  * Runs the same drain loop as run, but on the calling thread; the steps are described in run.
	  */
	 public void drainBuffer() {
		  label50:
		  while (true) {
				int length;
				synchronized (this) {
					 while (true) {
						  if (ioException != null) {
								break label50;
						  }
						  if ((readOffset * 682628585) <= writeOffset * 1784717947) {
								length = writeOffset * 1784717947 - 682628585 * readOffset;
						  }
						  else {
								length = 1784717947 * writeOffset + (bufferLength * 1741553793 - readOffset * 682628585);
						  }
						  if (length > 0) {
								break;
						  }
						  try {
								outputStream.flush();
						  }
						  catch (java.io.IOException e) {
								ioException = e;
								break label50;
						  }
						  if (closeIfRequested((short) 1338)) {
								break label50;
						  }
						  try {
								((Object) this).wait();
						  }
						  catch (InterruptedException interruptedexception) {
						  }
					 }
				}
				try {
					 if ((length + 682628585 * readOffset) <= bufferLength * 1741553793) {
						  outputStream.write(buffer, readOffset * 682628585, length);
					 }
					 else {
						  int i_1_ = bufferLength * 1741553793 - readOffset * 682628585;
						  outputStream.write(buffer, readOffset * 682628585, i_1_);
						  outputStream.write(buffer, 0, length - i_1_);
					 }
				}
				catch (java.io.IOException ioexception) {
					 synchronized (this) {
						  ioException = ioexception;
						  break label50;
					 }
				}
				synchronized (this) {
					 readOffset = (682628585 * readOffset + length) % (1741553793 * bufferLength) * -2104618407;
				}
				if (closeIfRequested((short) 24864)) {
					 break label50;
				}
		  }
	 }

	 void resetOutputStream() {
		  outputStream = new StubOutputStream();
	 }

	 /**
	  * Same logic as closeIfRequested: once close is requested it closes the stream, records an
	  * exception and returns true.
	  */
	 boolean closeOutput() {
		  if (closeRequested) {
				try {
					 outputStream.close();
					 if (ioException == null) {
						  ioException = new IOException("");
					 }
				}
				catch (java.io.IOException ioexception) {
					 if (ioException == null) {
						  ioException = new IOException(ioexception);
					 }
				}
				return true;
		  }
		  return false;
	 }

	 /**
	  * Identical to shutdown; idleTicks is not read.
	  */
	 void stopWriter(int idleTicks) {
		  synchronized (this) {
				closeRequested = true;
				this.notifyAll();
		  }
		  try {
				writerThread.join();
		  }
		  catch (InterruptedException interruptedexception) {
		  }
	 }

	 /**
	  * n is not read; only the stream is replaced.
	  */
	 void clearOutput(int n)
    {
        outputStream = new StubOutputStream();
    }
	 
	 /**
	  * Another copy of run's drain loop, executed on whichever thread calls it.
	  */
	 public void drainBufferLoop() {
		  label50:
		  while (true) {
				int length;
				synchronized (this) {
					 while (true) {
						  if (ioException != null) {
								break label50;
						  }
						  if ((readOffset * 682628585) <= writeOffset * 1784717947) {
								length = writeOffset * 1784717947 - 682628585 * readOffset;
						  }
						  else {
								length = 1784717947 * writeOffset + (bufferLength * 1741553793 - readOffset * 682628585);
						  }
						  if (length > 0) {
								break;
						  }
						  try {
								outputStream.flush();
						  }
						  catch (java.io.IOException e) {
								ioException = e;
								break label50;
						  }
						  if (closeIfRequested((short) 32543)) {
								break label50;
						  }
						  try {
								((Object) this).wait();
						  }
						  catch (InterruptedException interruptedexception) {
						  }
					 }
				}
				try {
					 if ((length + 682628585 * readOffset) <= bufferLength * 1741553793) {
						  outputStream.write(buffer, readOffset * 682628585, length);
					 }
					 else {
						  int i_6_ = bufferLength * 1741553793 - readOffset * 682628585;
						  outputStream.write(buffer, readOffset * 682628585, i_6_);
						  outputStream.write(buffer, 0, length - i_6_);
					 }
				}
				catch (java.io.IOException ioexception) {
					 synchronized (this) {
						  ioException = ioexception;
						  break label50;
					 }
				}
				synchronized (this) {
					 readOffset = (682628585 * readOffset + length) % (1741553793 * bufferLength) * -2104618407;
				}
				if (closeIfRequested((short) 1402)) {
					 break label50;
				}
		  }
	}

	 void writeBlock(byte[] data, int offset, int length, int dummy_1) throws java.io.IOException {
		  // A bad range throws a message-less IOException before the lock is taken, so nothing is
		  // copied.
		  if (length < 0 || offset < 0 || (length + offset) > data.length) {
				throw new IOException();
		  }
		  synchronized (this) {
				// Any earlier failure, including the one recorded on close, makes every later
				// write fail with that exception's text.
				if (ioException != null) {
					 throw new IOException(ioException.toString());
				}
				// free space in the ring buffer, one slot kept empty
				int i_3_;
				// Example: array 11, read 3, write 10 gives 11 - 10 + 3 - 1 = 3 free; when write
				// is behind read, it is the gap minus one. Keeping that slot free means equal
				// positions always mean empty.
				if ((readOffset * 682628585) <= 1784717947 * writeOffset) {
					 i_3_ = bufferLength * 1741553793 - 1784717947 * writeOffset + 682628585 * readOffset - 1;
				} else {
					 i_3_ = 682628585 * readOffset - writeOffset * 1784717947 - 1;
				}
				// Writes never block or write part of the data: if it does not fit, the whole call
				// fails and the buffer is unchanged.
				if (i_3_ < length) {
					 throw new IOException("");
				}
				// Copies in one piece if the data ends at or before the array end; otherwise it
				// fills up to the end and continues from index 0.
				if ((length + 1784717947 * writeOffset) <= 1741553793 * bufferLength) {
					 System.arraycopy(data, offset, buffer, 1784717947 * writeOffset, length);
				} else {
					 int i_4_ = bufferLength * 1741553793 - writeOffset * 1784717947;
					 System.arraycopy(data, offset, buffer, 1784717947 * writeOffset, i_4_);
					 System.arraycopy(data, offset + i_4_, buffer, 0, length - i_4_);
				}
				// Wraps the write position modulo the array length and wakes the drain thread
				// waiting in run.
				writeOffset = -1486885709 * ((writeOffset * 1784717947 + length) % (bufferLength * 1741553793));
				this.notifyAll();
		  }
	 }

	 /**
	  * Same range checks, free-space rule and wrapped copy as writeBlock.
	  */
	 void writeBytes(byte[] data, int offset, int length) throws java.io.IOException {
        if ((length < 0) || (offset < 0) || ((length + offset) > data.length)) {
            throw new IOException();
        }
        synchronized (this) {
            if (ioException != null) {
                throw new IOException(ioException.toString());
            }
            int i_6_;
            if ((682628585 * readOffset) <= 1784717947 * writeOffset) {
                i_6_ = -(writeOffset * 1784717947) + bufferLength * 1741553793 + readOffset * 682628585 - 1;
            } else {
                i_6_ = 682628585 * readOffset - writeOffset * 1784717947 - 1;
            }
            if (i_6_ < length) {
                throw new IOException("");
            }
            if ((length + 1784717947 * writeOffset) <= 1741553793 * bufferLength) {
                System.arraycopy(data, offset, buffer, 1784717947 * writeOffset, length);
            } else {
                int i_7_ = -(writeOffset * 1784717947) + bufferLength * 1741553793;
                System.arraycopy(data, offset, buffer, 1784717947 * writeOffset, i_7_);
                System.arraycopy(data, offset + i_7_, buffer, 0, length - i_7_);
            }
            writeOffset = -1486885709 * ((writeOffset * 1784717947 + length) % (bufferLength * 1741553793));
            this.notifyAll();
        }
	 }

	 ThreadedOutputBuffer(OutputStream outputStream, int capacity) {
		  this.outputStream = outputStream;
		  // Derived from capacity + 1; every use multiplies it by 1741553793 to get the array
		  // length, as the allocation below does.
		  bufferLength = (1 + capacity) * -166576255;
		  buffer = new byte[bufferLength * 1741553793];
		  // background daemon thread drains the buffer into the stream
		  writerThread = new Thread(this);
		  writerThread.setDaemon(true);
		  // The thread starts inside the constructor, after every field it reads has been
		  // assigned.
		  writerThread.start();
	 }

	 /**
	  * Once set, it is never cleared: the drain loop stops and every write throws.
	  */
	 IOException ioException;

	 /**
	  * Write position, read back by multiplying by 1784717947; changed only under the lock.
	  */
	 int writeOffset;

	 /**
	  * Requests close and waits for the drain thread to finish. An interrupt during join is
	  * ignored, so the call can return before the thread ends.
	  */
	 void shutdown() {
		  synchronized (this) {
				closeRequested = true;
				this.notifyAll();
		  }
		  try {
				writerThread.join();
		  }
		  catch (InterruptedException interruptedexception) {
		  }
	 }

    void replaceOutput() {
		outputStream = new StubOutputStream();
	}
 	 void swapOutput() {
		outputStream = new StubOutputStream();
	}


    OutputStream outputStream;

    /**
     * Called by the drain loop: if close was requested, it closes the stream and records an
     * exception so later writes fail. An earlier error is kept rather than replaced, and true ends
     * the loop.
     */
    boolean closeIfRequested(short dummy_1) {
		if (closeRequested) {
				try {
					 outputStream.close();
					 if (ioException == null) {
						  ioException = new IOException("");
					 }
				} catch (java.io.IOException ioexception) {
					 if (ioException == null) {
						  ioException = new IOException(ioexception);
					 }
				}
				return true;
		} return false;
    }

	 @Override
	 public void run() {
		  // Each pass takes the pending bytes as one chunk, which may wrap. The loop exits on a
		  // recorded error or an honoured close request.
		  label50:
		  while (true) {
				int length;
				synchronized (this) {
					 while (true) {
						  if (ioException != null) {
								break label50;
						  }
						  // Pending count: when the read position is at or before the write
						  // position it is their difference (read 3, write 10 gives 7). Otherwise
						  // the data wraps, so with an array of 11, read 8 and write 2 give 2 +
						  // (11 - 8) = 5.
						  if ((readOffset * 682628585) <= writeOffset * 1784717947) {
								length = writeOffset * 1784717947 - 682628585 * readOffset;
						  }
						  else {
								length = 1784717947 * writeOffset + (bufferLength * 1741553793 - readOffset * 682628585);
						  }
						  if (length > 0) {
								break;
						  }
						  // When nothing is pending, it flushes first so bytes already handed to
						  // the stream go out before the thread idles or closes.
						  try {
								outputStream.flush();
						  }
						  catch (java.io.IOException ioexception) {
								ioException = ioexception;
								break label50;
						  }
						  // Checked here only while the buffer is empty, so bytes written before
						  // the close request are drained first.
						  if (closeIfRequested((short) 32347)) {
								break label50;
						  }
						  // Waits for notifyAll from a write or a close request; an interrupt just
						  // repeats the checks.
						  try {
								((Object) this).wait();
						  }
						  catch (InterruptedException interruptedexception) {
						  }
					 }
				}
				// The stream write happens outside the lock so callers can keep appending while it
				// blocks. A wrapped chunk goes out as the array's tail, then its head: for
				// example, 3 bytes from index 8, then 2 from index 0.
				try {
					 if ((length + 682628585 * readOffset) <= bufferLength * 1741553793) {
						  outputStream.write(buffer, readOffset * 682628585, length);
					 }
					 else {
						  int i_12_ = bufferLength * 1741553793 - readOffset * 682628585;
						  outputStream.write(buffer, readOffset * 682628585, i_12_);
						  outputStream.write(buffer, 0, length - i_12_);
					 }
				}
				catch (java.io.IOException ioexception) {
					 synchronized (this) {
						  ioException = ioexception;
						  break label50;
					 }
				}
				// Advancing read by the bytes just written, modulo the array length, frees that
				// space for writers.
				synchronized (this) {
					 readOffset = (682628585 * readOffset + length) % (1741553793 * bufferLength) * -2104618407;
				}
				// Also checked after each chunk, so once close is requested the loop stops here
				// even if more bytes arrived meanwhile.
				if (closeIfRequested((short) 2959)) {
					 break label50;
				}
		  }
	 }

	 void restoreOutput() {
		  outputStream = new StubOutputStream();
	 }

	  /**
	   * Set by shutdown or stopWriter under the lock and never cleared.
	   */
	  boolean closeRequested;

	  Thread writerThread;

	  int bufferLength;

    /**
     * Read position, advanced only by the drain loop.
     */
    int readOffset;

    /**
     * Ring storage; the bytes from read up to write, wrapping at the end, are the pending ones.
     */
    byte[] buffer;

    static final void pushClientCounter(ScriptState scriptState, byte dummy_1) {
        // Grows the int stack and stores clientCounter times its constant in the new top slot.
        scriptState.intStack[(scriptState.intStackSize += 1577301031) * 2028895127 - 1] = client.clientCounter * 440465081;
    }

    public static void setActiveLayer(CacheArchiveLoader cacheArchiveLoader, byte dummy_1) {
        SettingAction.archiveLoader = cacheArchiveLoader;
    }

    static final void pushDefinitionParam(ScriptState scriptState, int dummy_1) {
		  // Pops two ints. The lower slot goes to getConfig, and the upper one to getDefinition
		  // and the parameter lookup.
		  scriptState.intStackSize -= -1140365234;
		  int i_3_ = scriptState.intStack[2028895127 * scriptState.intStackSize];
		  int i_4_ = scriptState.intStack[1 + scriptState.intStackSize * 2028895127];
		  ConfigDefinition2 configdefinition = BaseObjectState.baseObjects.getDefinition(i_4_, (byte) -93);
		  // The definition's isSolidFor result picks the stack: a string parameter goes to the
		  // object stack, otherwise a variant index goes to the int stack.
		  if (configdefinition.isSolidFor(1033823054)) {
				scriptState.objectStack[(scriptState.objectStackSize += 1803340247) * -443336217 - 1] = client.sceneData.getConfigCache(-16777216).getConfig(i_3_, -672876493).getStringParam(i_4_, configdefinition.name, -43565027);
		  }
		  else {
				scriptState.intStack[(scriptState.intStackSize += 1577301031) * 2028895127 - 1] = client.sceneData.getConfigCache(-16777216).getConfig(i_3_, -496051115).getVariantIndex(i_4_, configdefinition.priority * -162093731, -90726495);
		  }
    }

    static final void pushSettingsValues(ScriptState scriptState, int _dummy_) {
        // Pushes three ints: the value from cyclesPerSecond twice, then 1.
        scriptState.intStack[(scriptState.intStackSize += 1577301031) * 2028895127 - 1] = AppletClientBase.cyclesPerSecond * 631308341;
		  scriptState.intStack[(scriptState.intStackSize += 1577301031) * 2028895127 - 1] = 631308341 * AppletClientBase.cyclesPerSecond;
		  scriptState.intStack[(scriptState.intStackSize += 1577301031) * 2028895127 - 1] = 1;
    }

    static final void dispatchStringPair(ScriptState scriptState, byte dummy_1) {
        // Pops two strings; the lower slot is passed as the first argument.
        scriptState.objectStackSize -= -688286802;
		  String string = (String) scriptState.objectStack[scriptState.objectStackSize * -443336217];
		  String string_2_ = (String) scriptState.objectStack[1 + scriptState.objectStackSize * -443336217];
        ParamTextResolver.submitPrivateMessage(string, string_2_, 897126709);
    }


    public static void setGameState(int newState, int dummy_1)
    {
        // Nothing happens when the state is unchanged. Otherwise the timer is zeroed before any
        // gate below can return, so a refused change still resets it.
        if (client.gameState * 906940163 != newState) {
            client.stateTimer = 0;
            // Entering 19 or 8 starts initialization here; its result is ignored.
            if ((newState == 19) || (newState == 8)) {
                ConfigEntry2.tryInitialize(729102023);
            }
            // Any target other than 19 closes and drops the script resolver.
            if ((19 != newState) && (BufferMode.scriptResolver != null)) {
                BufferMode.scriptResolver.close(16777472);
                BufferMode.scriptResolver = null;
            }
            if (17 == newState) {
                // The flag is true when leaving state 2 or 1, or when translateX differs from the
                // current scene id.
                ChunkData.resetGameState(((((client.gameState * 906940163) == 2)) || ((client.gameState * 906940163) == 1) || ((ColorSource.scenicDefinition.translateX * 191544363) != (((client.currentSceneId * -659987771))))), (byte) 1);
            }
            if (7 == newState) {
                boolean sceneFlag;
                // If translateY equals -1, sceneFlag is true only when leaving state 3; otherwise
                // it is true when translateY differs from the current scene id.
                if (-1 == -494388251 * ColorSource.scenicDefinition.translateY) {
                    sceneFlag = 3 == 906940163 * client.gameState;
                } else {
                    sceneFlag = -494388251 * ColorSource.scenicDefinition.translateY != -659987771 * client.currentSceneId;
                }
                TargetSceneRenderer.resetClientScene(sceneFlag, (byte) 82);
            }

            boolean prevInteractionFlag;
            boolean currentInteractionFlag;
            // these states may only be entered once their preparation has succeeded
            if ((3 != newState) && (15 != newState)) {
                // State 16, and state 18 unless coming from 12, need tryInitialize to succeed. A
                // failed gate returns with gameState unchanged, but the steps above have already
                // run.
                if ((16 != newState) && ((18 != newState) || (12 == 906940163 * client.gameState))) {
                    if (newState == 1) {
                        RenderMode.resetClientState((short) 8717);
                    }
                } else if (!ConfigEntry2.tryInitialize(-752457480)) {
                    return;
                }
            } else if (!ActiveSlots.isClientReady((byte) 8)) {
                return;
            }
            if (IconCategory.isSpecialIcon(newState, -2145641980)) {
                client.configManager.reset((byte) -11);
                GameUtil.resetSceneState(true, 2028895127);
            }
            
            if ((6 == newState) || (17 == newState)) {
                SceneRenderer.syncFlags((byte) 0);
            }
            // The map tile fetcher is switched only when the interaction status differs between
            // the old and new state, and it is disabled while interacting.
            currentInteractionFlag = ((4 == newState) || (BatchedSpriteState.isInTypeSet(newState, 263883239)) || (ItemContainerSlot.matchesState(newState, (byte) -98)));
            prevInteractionFlag = ((4 == 906940163 * client.gameState) || (BatchedSpriteState.isInTypeSet(client.gameState * 906940163, 1974779248)) || (ItemContainerSlot.matchesState(906940163 * client.gameState, (byte) -35)));
            if (prevInteractionFlag != currentInteractionFlag) {
                GameUtil.mapTileFetcher.setEnabled(!currentInteractionFlag, (byte) 42);
            }
            if ((IconCategory.isSpecialIcon(newState, -2138960544)) || (19 == newState) || (8 == newState)) {
                ScriptUtils.stateCache.clear();
            }
            // Stored last, so every check above still sees the previous state.
            client.gameState = newState * 1354732459;
        }
    }
}
