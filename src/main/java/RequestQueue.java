/**
 * Keeps requests in a small and a large LinkedNodeList2, each paired with a spare list, and caps
 * each pair by its combined count. addRequest and addRequestKeyed place a new request at the end
 * of the chosen main list, or throw once the pair has reached its limit, and the many full, limit
 * and cap checks report against those same counts. Subclasses supply dispatch, submit, pause and
 * lifecycle behaviour through the abstract methods. Static helpers work on a ScriptState's int
 * stack and operands to update widgets or read component collision data.
 */
public abstract class RequestQueue
{

	/**
	 * True once smallQueue plus smallQueueSpare hold 20 or more, the same count at which the add
	 * methods refuse small requests.
	 */
	public boolean isSmallQueueFull(short dummy) {
		if (this.smallQueueCount(149125049) >= 20) {
			return true;
		}
		return false;
	}

	/**
	 * Package-private, so subclasses must sit in the same package; primaryTable is sized 6, the
	 * other two tables 5, and current starts null with no request in hand.
	 */
	RequestQueue() {
		largeQueue = new LinkedNodeList2();
		largeQueueSpare = new LinkedNodeList2();
		smallQueue = new LinkedNodeList2();
		smallQueueSpare = new LinkedNodeList2();
		this.primaryTable = new NodeHashTable(6);
		this.flags = (byte) 0;
		this.phase = 0;
		this.stateFlag = 0;
		this.activeCount = BASE_ACTIVE_COUNT;
		this.generation = 731438009;
		this.tertiaryTable = new NodeHashTable(5);
		this.secondaryTable = new NodeHashTable(5);
		this.pendingCount = 0;
		this.current = null;
	}

	/**
	 * The 64-bit key is keyHigh in the top half plus keyLow sign-extended, so keyHigh=1 with
	 * keyLow=-1 gives 0x100000000 - 1 = 0xFFFFFFFF. That key is then multiplied by a fixed
	 * constant, wrapping on overflow, and stored in age.
	 */
	QueuedRequest addRequestKeyed(int keyHigh, int keyLow, byte priority, boolean isLarge, int dummy) {
		long key = (((long) keyHigh) << 32) + ((long) keyLow);
		QueuedRequest request = new QueuedRequest();
		request.age = key * -6796793273824942245L;
		request.headerSize = priority;
		request.pinned = isLarge;
		// The limit is tested before addLast, so a refused request leaves both lists unchanged;
		// the spare list counts toward the limit even though new entries only go to the main list.
		if(isLarge) {
			if(this.largeQueueCount(-2034955041) >= LARGE_LIMIT) {
				throw new RuntimeException();
			}
			largeQueue.addLast(request, (byte) 39);
		} else {
			if(this.smallQueueCount(-361287233) >= SMALL_LIMIT) {
				throw new RuntimeException();
			}
			smallQueue.addLast(request, (byte) -67);
		}
		return request;
	}

	public boolean isLargeQueueFull(int dummy) {
		if (this.largeQueueCount(-1781277578) >= LARGE_LIMIT) {
			return true;
		}
		return false;
	}

	/**
	 * Counts both lists of the small pair; smallQueueSize returns the same sum.
	 */
	int smallQueueCount(int dummy) {
		return this.smallQueue.countAll(273891957) + this.smallQueueSpare.countAll(273891957);
	}

	/**
	 * Sum of largeQueue and largeQueueSpare, compared with LARGE_LIMIT of 100 by the add methods
	 * and the large-queue checks.
	 */
	public int largeQueueCount(int dummy) {
		return this.largeQueue.countAll(273891957) + this.largeQueueSpare.countAll(273891957);
	}

	abstract void dispatchBatch(int start, int end, int batchSize);

	public abstract void drainAll();

	public abstract void submit(Object data, boolean autoDrain);

	public abstract void setPaused(boolean paused, byte dummy);

	public abstract void submitOrdered(Object data, boolean autoDrain);

	public abstract void reset();

	public abstract void setPriority(byte priority);

	/**
	 * Same steps as addRequestKeyed: the request goes to the end of the chosen list, or a
	 * RuntimeException is thrown and nothing is added.
	 */
	QueuedRequest addRequest(int keyHigh, int keyLow, byte priority, boolean isLarge) {
		long key = (((long) keyHigh) << 32) + ((long) keyLow);
		QueuedRequest request = new QueuedRequest();
		request.age = key * -6796793273824942245L;
		request.headerSize = priority;
		request.pinned = isLarge;
		if(isLarge) {
			if(this.largeQueueCount(-1883289711) >= LARGE_LIMIT) {
				throw new RuntimeException();
			}
			largeQueue.addLast(request, (byte) 94);
		} else {
			if(this.smallQueueCount(1579511294) >= SMALL_LIMIT) {
				throw new RuntimeException();
			}
			smallQueue.addLast(request, (byte) -22);
		}
		return request;
	}

	/**
	 * Uses the literal 20 rather than SMALL_LIMIT, so these small-queue checks match the add
	 * methods only while SMALL_LIMIT stays 20.
	 */
	public boolean isSmallQueueAtCap() {
		if (this.smallQueueCount(800990900) >= 20) {
			return true;
		}
		return false;
	}

	public boolean isSmallQueueAtLimit() {
		if (this.smallQueueCount(1184666296) >= 20) {
			return true;
		}
		return false;
	}

	public abstract void setActive(boolean active);

	/**
	 * True from 100 combined large entries, the point at which adding with isLarge set throws.
	 */
	public boolean isLargeQueueAtLimit() {
		if (this.largeQueueCount(-1910263846) >= LARGE_LIMIT) {
			return true;
		}
		return false;
	}

	public boolean isLargeQueueAtCap() {
		if (this.largeQueueCount(-1812486521) >= LARGE_LIMIT) {
			return true;
		}
		return false;
	}

	public boolean isLargeQueueSaturated() {
		if (this.largeQueueCount(-1966314019) >= LARGE_LIMIT) {
			return true;
		}
		return false;
	}

	int smallQueueSize() {
		return this.smallQueue.countAll(273891957) + this.smallQueueSpare.countAll(273891957);
	}

	public int largeQueueSize() {
		return this.largeQueue.countAll(273891957) + this.largeQueueSpare.countAll(273891957);
	}

	abstract void dispatchRange(int start, int end);

	public boolean isLargeQueueBusy() {
		if (this.largeQueueCount(-1779155593) >= LARGE_LIMIT) {
			return true;
		}
		return false;
	}

	public abstract void setLimit(int limit);

	public abstract void setCapacity(int capacity);

	public abstract void setEnabled(boolean enabled);

	public abstract void setLocked(boolean locked);

	public abstract boolean process();

	public abstract void flush();

	public abstract void stop();

	public abstract boolean contains(int key);

	public abstract void insert(Object data, boolean autoDrain, int dummy);

	public abstract void close();

	/**
	 * Reads a ComponentBinding from objectOperands and a selector from intOperands at the same
	 * pc-derived index. A selector of 0 picks interactionValues, any other value picks
	 * secondaryValues, and both are looked up by binding.context.mode.
	 */
	static final void runScriptHandler(ScriptState state, byte dummy) throws VarValueException {
		ComponentBinding binding = (ComponentBinding) state.script.objectOperands[state.pc * -800229703];
		VarAccess handler;
		if (state.intOperands[-800229703 * state.pc] == 0) {
			handler = (VarAccess) state.interactionValues.get(binding.context.mode);
		} else {
			handler = (VarAccess) state.secondaryValues.get(binding.context.mode);
		}
		// The value written is taken from intStack after intStackSize is moved by its fixed step.
		handler.setBitValue(binding, state.intStack[(state.intStackSize -= 1577301031) * 2028895127], 1183772086);
	}

	/**
	 * Stores the scaled stack value in modelBase and marks the widget updated each time, even when
	 * the value is unchanged.
	 */
	static final void setActorIndex(Widget widget, WidgetArray array, ScriptState state, int dummy) {
		widget.modelBase = state.intStack[(state.intStackSize -= 1577301031) * 2028895127] * -499757221;
		FullScreenHelper.markEntityUpdated(widget, -1155067224);
	}

	static final void setActorDirection(Widget widget, WidgetArray array, ScriptState state, int dummy) {
		int direction = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
		// The stored spriteId is compared after its fixed scaling, so an unchanged direction skips
		// both the write and the update mark.
		if (direction != widget.spriteId * -458971123) {
			widget.spriteId = direction * 1288431301;
			FullScreenHelper.markEntityUpdated(widget, -2062884804);
		}

		// The change notice is sent whenever definitionKey scales to -1 and the array is writable,
		// whether or not the direction changed.
		if (-1 == 559557539 * widget.definitionKey && !array.readOnly) {
			ConfigCounter.notifyChanged(widget.definitionId * -1206620715, 266955863);
		}

	}

	public static ComponentHandler handler;
	// What TileRegion.pushPlatformFlag reads; made here, it holds no state of its own.
	static PlatformInfo platform = new PlatformInfo();
	/**
	 * volatile makes each read see the latest write from any thread, but a compound update on
	 * these fields is not atomic.
	 */
	public volatile int stateFlag;
	public volatile int activeCount;
	public volatile int generation;
	public volatile int phase;
	// Constants
	static final int BATCH_SIZE = 5;
	static final int SMALL_BATCH = 5;
	/**
	 * Cap for largeQueue plus largeQueueSpare.
	 */
	static final int LARGE_LIMIT = 100;
	/**
	 * Cap for smallQueue plus smallQueueSpare, used by the add methods.
	 */
	static final int SMALL_LIMIT = 20;
	static final int RETRY_LIMIT = 3;
	LinkedNodeList2 largeQueue;
	LinkedNodeList2 largeQueueSpare;
	LinkedNodeList2 smallQueue;
	LinkedNodeList2 smallQueueSpare;
	QueuedRequest current;
	NodeHashTable primaryTable;
	NodeHashTable tertiaryTable;
	NodeHashTable secondaryTable;
	long timestamp;
	int pendingCount;
	int cursor;
	byte flags;
	static final int LARGE_CAPACITY = 512;
	static QueueOptions queue = new QueueOptions();
	private static final int BASE_ACTIVE_COUNT = 1338740765;

	/**
	 * Both coordinates stay -1 when the component has no cached collision shape, so callers always
	 * get two results.
	 */
	static final void getObjectSize(ScriptState state, int sourceId) {
		int componentId = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
		Widget component = ArcSteeringResolver.getLoadedComponent(componentId, 2061639892);
		int originX = -1;
		int originY = -1;
		CollisionShape collision = component.getCachedCollision(ScriptUtils.toolkit, (byte) -78);
		if (collision != null) {
			originX = 428334177 * collision.originX;
			originY = 1704812589 * collision.originY;
		}
		// originX is written before originY, each after intStackSize is moved up by the step, so
		// originY ends in the later slot.
		state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = originX;
		state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = originY;
	}

	static final void pushInterpolated(ScriptState state, byte dummy) {
		// A single adjustment to intStackSize is made first; x and y are then read from two
		// adjacent slots starting at the new position, and one result is written back.
		state.intStackSize -= -1140365234;
		int x = state.intStack[state.intStackSize * 2028895127];
		int y = state.intStack[state.intStackSize * 2028895127 + 1];
		int result = ItemSlots.countItemsOfType(x, y, false);
		state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = result;
	}

}
