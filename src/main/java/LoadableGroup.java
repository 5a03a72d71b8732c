/*
 * Keeps one keyed resource in two forms: a raw byte array fetched once from an archive, and a
 * growing list of chunk buffers held in a shared NodeCache under the resource's key. The load
 * methods move state from REQUESTED to LOADED once the archive returns bytes, then tell the
 * listener. The append methods add a chunk, grow a running size and store the list again; a size
 * over the cache limit evicts the list and turns caching off, after which lookups find no list and
 * appends do nothing. Every list read and write synchronizes on the cache object. Once the
 * complete flag is set, any append throws, and the flag is forced false whenever the list is
 * empty.
 */
import java.util.ArrayList;
import java.util.List;

public class LoadableGroup implements LoadableResource {

	void clearState() {
	}

	@Override
	public BufferMode getDefaultPriority(byte dummy) {
		return BufferMode.MODE_0;
	}

	@Override
	public AudioVoice createRequest(int dummy) {
		// The request is built on this object's render backend and started with this resource as
		// its source.
		AudioVoice request = new AudioVoice(this.renderBackend);
		request.startPlayback(this, 1527678478);
		return request;
	}

	public LoadableGroup(Archive archive, int key, RenderBackend renderBackend, ResourceListener listener, NodeCache cache) {
		this.archive = archive;
		// the key is held in an encoded form; multiplying by -717054079 decodes it
		this.key = key * -465723263;
		this.renderBackend = renderBackend;
		this.listener = listener;
		this.cache = cache;
		// Caching can only be on when a cache was supplied; storeItems may later turn it off for
		// good.
		this.cacheEnabled = this.cache != null;
		this.state = StringOperator.REQUESTED;
	}

	@Override
	public boolean isPending(byte dummy) {
		return false;
	}

	void onDataReady(int dummy) {
	}

	@Override
	public BufferMode getLoadPriority() {
		return BufferMode.MODE_0;
	}

	@Override
	public int getDataLength(int dummy) {
		// Reports 0 until a load has put bytes into data.
		return this.data != null ? this.data.length : 0;
	}

	@Override
	public boolean checkComplete() {
		if (this.cache == null) {
			return false;
		} else {
			// getList has a side effect: if no list is stored yet, it registers an empty one, so
			// merely asking about completion can create a cache entry.
			List items = this.getList(-52331112);
			// An empty or missing list clears complete, so a group with no chunks never reports
			// itself complete, even after setComplete(true).
			if (items == null || items.size() <= 0) {
				this.complete = false;
			}

			return this.complete;
		}
	}

	@Override
	public int getKey(byte dummy) {
		return -717054079 * this.key;
	}

	@Override
	public void tryLoad() {
		// Only a REQUESTED resource is fetched; if the archive returns null the state stays
		// REQUESTED, so a later call tries again.
		if (this.state == StringOperator.REQUESTED) {
			byte[] fileData = this.archive.getFileData(this.key * -717054079, 2028895127);
			if (fileData != null) {
				this.data = fileData;
				this.onDataReady(458423769);
				this.state = StringOperator.LOADED;
				if (this.listener != null) {
					// The listener gets the byte count and the key value, and is only called after
					// data and state are set.
					this.listener.onLoaded(this, fileData.length, this.key * -717054079, false, -742391787);
				}
			}
		}

	}

	@Override
	public PacketBuffer getItem(int index, int dummy) {
		if (this.cache == null) {
			return null;
		} else {
			PacketBuffer item = null;
			// The listener is told of the access before the lock is taken, even when the index
			// turns out to be past the end.
			if (this.listener != null) {
				this.listener.onAccessed(this, (byte) 71);
			}

			synchronized(this.cache) {
				List items = this.getList(-321280710);
				// An index at or past the end of the list yields null rather than an exception.
				if (items != null && items.size() > index) {
					item = (PacketBuffer) items.get(index);
				}

				return item;
			}
		}
	}

	/**
	 * The bytes of the chunk at index, or null while it is not there.
	 */
	@Override
	public byte[] readBytes(int index, byte dummy) {
		// Goes through getItem, so the listener is notified here too.
		PacketBuffer item = this.getItem(index, dummy);
		return item != null ? item.data : null;
	}

	@Override
	public boolean hasItemAt(int index, int dummy) {
		if (this.cache == null) {
			return false;
		} else {
			boolean present = false;
			synchronized(this.cache) {
				List items = this.getList(-406895553);
				if (items != null && items.size() > index) {
					// A slot that exists but holds null counts as absent.
					present = items.get(index) != null;
				}

				return present;
			}
		}
	}

	@Override
	public boolean isCached(int dummy) {
		// False once an oversized store in storeItems has turned caching off, even though the
		// cache object remains.
		return this.cache != null && this.cacheEnabled;
	}

	@Override
	public int getItemCount(byte dummy) {
		if (this.cache == null) {
			return 0;
		} else {
			int count = 0;
			synchronized(this.cache) {
				List items = this.getList(-704986433);
				if (items != null) {
					count = items.size();
				}

				return count;
			}
		}
	}

	@Override
	public void setComplete(boolean complete, byte dummy) {
		// The listener is notified before the flag changes, so it sees the old value.
		if (this.listener != null) {
			this.listener.onAccessed(this, (byte) 81);
		}

		this.complete = complete;
	}

	@Override
	public boolean isLoaded(int dummy) {
		if (this.cache == null) {
			return false;
		} else {
			List items = this.getList(-1099523428);
			if (items == null || items.size() <= 0) {
				this.complete = false;
			}

			return this.complete;
		}
	}

	// re-stores the list under this key; when it exceeds the cache limit, caching is turned off
	void storeItems(List items, int size, short dummy) {
		if (this.cache != null && items != null && size >= 0) {
			synchronized(this.cache) {
				this.cache.evictKey(this.key * -717054079);
				if (size <= this.cache.getMaxSize((byte) -115)) {
					this.cache.putInternal(items, this.key * -717054079, size, 941711651);
				} else {
					// Turning caching off also clears complete and the running size, so the group
					// starts from zero if caching were ever on again.
					this.cacheEnabled = false;
					this.complete = false;
					this.totalBytes = 0;
				}

			}
		}
	}

	/**
	 * Returns the list cached under the key, or null when there is no cache or caching is off; a
	 * missing list is replaced by a new empty one stored with size 0.
	 */
	List getList(int dummy) {
		if (this.cache != null && this.cacheEnabled) {
			Object unusedEntry = null;
			List items;
			synchronized(this.cache) {
				items = (List) this.cache.get(this.key * -717054079);
				// cacheEnabled is tested again under the lock because storeItems clears it while
				// holding the same lock.
				if (items == null && this.cacheEnabled) {
					items = new ArrayList<>();
					this.cache.putInternal(items, -717054079 * this.key, 0, 941711651);
				}
			}
			return items;
		} else {
			return null;
		}
	}

	@Override
	public boolean isFinished() {
		if (this.cache == null) {
			return false;
		} else {
			List items = this.getList(407026002);
			if (items == null || items.size() <= 0) {
				this.complete = false;
			}

			return this.complete;
		}
	}

	@Override
	public int getKeyValue() {
		return -717054079 * this.key;
	}

	@Override
	public StringOperator getCurrentState() {
		return this.state;
	}

	/**
	 * Current, last and load state all read the one state field.
	 */
	@Override
	public StringOperator getLastState() {
		return this.state;
	}

	@Override
	public void loadData(int dummy) {
		// Same fetch and notify steps as tryLoad; only one of the two needs to succeed, since
		// either leaves the state LOADED.
		if (this.state == StringOperator.REQUESTED) {
			byte[] fileData = this.archive.getFileData(this.key * -717054079, 2028895127);
			if (fileData != null) {
				this.data = fileData;
				this.onDataReady(931823619);
				this.state = StringOperator.LOADED;
				if (this.listener != null) {
					this.listener.onLoaded(this, fileData.length, this.key * -717054079, false, -1677982204);
				}
			}
		}

	}

	@Override
	public boolean canRetry() {
		return false;
	}

	void onStateChange() {
	}

	@Override
	public PacketBuffer getChild(int index) {
		if (this.cache == null) {
			return null;
		} else {
			PacketBuffer item = null;
			if (this.listener != null) {
				this.listener.onAccessed(this, (byte) 52);
			}

			synchronized(this.cache) {
				List items = this.getList(1352982669);
				if (items != null && items.size() > index) {
					item = (PacketBuffer) items.get(index);
				}

				return item;
			}
		}
	}

	void onCleared() {
	}

	@Override
	public byte[] getDataAndNotify(int dummy) {
		if (this.listener != null) {
			this.listener.onAccessed(this, (byte) 19);
		}

		// Returns the held array itself, not a copy, so a caller's changes alter this resource's
		// data; null before any load.
		return this.data;
	}

	@Override
	public int getDataSize() {
		return this.data != null ? this.data.length : 0;
	}

	/**
	 * Same lookup-or-create behaviour as getList.
	 */
	List ensureList() {
		if (this.cache != null && this.cacheEnabled) {
			Object unusedEntry = null;
			List items;
			synchronized(this.cache) {
				items = (List) this.cache.get(this.key * -717054079);
				if (items == null && this.cacheEnabled) {
					items = new ArrayList<>();
					this.cache.putInternal(items, -717054079 * this.key, 0, 941711651);
				}
			}
			return items;
		} else {
			return null;
		}
	}

	@Override
	public int getDataLen() {
		return this.data != null ? this.data.length : 0;
	}

	@Override
	public StringOperator getState(int dummy) {
		return this.state;
	}

	@Override
	public PacketBuffer getNode(int index) {
		if (this.cache == null) {
			return null;
		} else {
			PacketBuffer item = null;
			if (this.listener != null) {
				this.listener.onAccessed(this, (byte) 121);
			}

			synchronized(this.cache) {
				List items = this.getList(-414255120);
				if (items != null && items.size() > index) {
					item = (PacketBuffer) items.get(index);
				}

				return item;
			}
		}
	}

	@Override
	public AudioVoice createDefaultRequest() {
		AudioVoice request = new AudioVoice(this.renderBackend);
		request.startPlayback(this, 1624230542);
		return request;
	}

	@Override
	public StringOperator getLoadState() {
		return this.state;
	}

	@Override
	public PacketBuffer getElement(int index) {
		if (this.cache == null) {
			return null;
		} else {
			PacketBuffer item = null;
			if (this.listener != null) {
				this.listener.onAccessed(this, (byte) 121);
			}

			synchronized(this.cache) {
				List items = this.getList(-489529659);
				if (items != null && items.size() > index) {
					item = (PacketBuffer) items.get(index);
				}

				return item;
			}
		}
	}

	@Override
	public PacketBuffer getEntry(int index) {
		if (this.cache == null) {
			return null;
		} else {
			PacketBuffer item = null;
			if (this.listener != null) {
				this.listener.onAccessed(this, (byte) 64);
			}

			synchronized(this.cache) {
				List items = this.getList(1157612816);
				if (items != null && items.size() > index) {
					item = (PacketBuffer) items.get(index);
				}

				return item;
			}
		}
	}

	@Override
	public boolean hasEntryAt(int index) {
		if (this.cache == null) {
			return false;
		} else {
			boolean present = false;
			synchronized(this.cache) {
				List items = this.getList(-172984207);
				if (items != null && items.size() > index) {
					present = items.get(index) != null;
				}

				return present;
			}
		}
	}

	@Override
	public boolean isEntryPresent(int index) {
		if (this.cache == null) {
			return false;
		} else {
			boolean present = false;
			synchronized(this.cache) {
				List items = this.getList(934183724);
				if (items != null && items.size() > index) {
					present = items.get(index) != null;
				}

				return present;
			}
		}
	}

	@Override
	public void markComplete(boolean complete) {
		if (this.listener != null) {
			this.listener.onAccessed(this, (byte) 72);
		}

		this.complete = complete;
	}

	@Override
	public boolean hasCache() {
		return this.cache != null && this.cacheEnabled;
	}

	@Override
	public int getListSize() {
		if (this.cache == null) {
			return 0;
		} else {
			int count = 0;
			synchronized(this.cache) {
				List items = this.getList(-822821808);
				if (items != null) {
					count = items.size();
				}

				return count;
			}
		}
	}

	@Override
	public boolean isBacked() {
		return this.cache != null && this.cacheEnabled;
	}

	@Override
	public byte[] getDataCopy(int dummy, byte dummyFlag) {
		if (this.listener != null) {
			this.listener.onAccessed(this, (byte) 122);
		}

		// Like getDataAndNotify, this hands back the held array itself, whatever the method name
		// suggests.
		return this.data;
	}

	@Override
	public void markReady(boolean complete) {
		if (this.listener != null) {
			this.listener.onAccessed(this, (byte) 76);
		}

		this.complete = complete;
	}

	@Override
	public int getSize() {
		return this.data != null ? this.data.length : 0;
	}

	@Override
	public boolean hasNoEntries() {
		if (this.cache == null) {
			return false;
		} else {
			List items = this.getList(1773626910);
			if (items == null || items.size() <= 0) {
				this.complete = false;
			}

			return this.complete;
		}
	}

	@Override
	public boolean isSettled() {
		if (this.cache == null) {
			return false;
		} else {
			List items = this.getList(-937209898);
			if (items == null || items.size() <= 0) {
				this.complete = false;
			}

			return this.complete;
		}
	}

	/**
	 * Same evict-then-store rule as storeItems, with the same switch-off when size exceeds the
	 * cache limit.
	 */
	void storeItemsAt(List items, int size) {
		if (this.cache != null && items != null && size >= 0) {
			synchronized(this.cache) {
				this.cache.evictKey(this.key * -717054079);
				if (size <= this.cache.getMaxSize((byte) -8)) {
					this.cache.putInternal(items, this.key * -717054079, size, 941711651);
				} else {
					this.cacheEnabled = false;
					this.complete = false;
					this.totalBytes = 0;
				}

			}
		}
	}

	/**
	 * Same lookup-or-create behaviour as getList.
	 */
	List obtainList() {
		if (this.cache != null && this.cacheEnabled) {
			Object unusedEntry = null;
			List items;
			synchronized(this.cache) {
				items = (List) this.cache.get(this.key * -717054079);
				if (items == null && this.cacheEnabled) {
					items = new ArrayList<>();
					this.cache.putInternal(items, -717054079 * this.key, 0, 941711651);
				}
			}
			return items;
		} else {
			return null;
		}
	}

	@Override
	public void addItem(PacketBuffer chunk, int dummy) {
		if (this.cache != null) {
			if (this.listener != null) {
				this.listener.onAccessed(this, (byte) 115);
			}

			// Appending to a group marked complete throws, so the flag has to be cleared before
			// more chunks are added.
			if (this.complete) {
				throw new RuntimeException("");
			} else {
				// Adding, growing the size and storing again all happen under one lock, so readers
				// see the list and its stored size change together.
				synchronized(this.cache) {
					List items = this.getList(-152139783);
					// With caching off, getList returns null and the chunk is dropped without
					// error.
					if (items != null) {
						items.add(chunk);
						// The chunk's length is scaled into totalBytes, and the scaled total is
						// what storeItems checks against the cache limit.
						this.totalBytes += 1746746449 * chunk.data.length;
						this.storeItems(items, this.totalBytes * -809661263, (short) -28157);
					}

				}
			}
		}
	}

	@Override
	public void appendItem(PacketBuffer chunk) {
		if (this.cache != null) {
			if (this.listener != null) {
				this.listener.onAccessed(this, (byte) 6);
			}

			// Same rule as addItem: no appends while complete is set.
			if (this.complete) {
				throw new RuntimeException("");
			} else {
				synchronized(this.cache) {
					List items = this.getList(-839928843);
					if (items != null) {
						items.add(chunk);
						this.totalBytes += 1746746449 * chunk.data.length;
						this.storeItems(items, this.totalBytes * -809661263, (short) -8349);
					}

				}
			}
		}
	}

	@Override
	public void pushItem(PacketBuffer chunk) {
		if (this.cache != null) {
			if (this.listener != null) {
				this.listener.onAccessed(this, (byte) 127);
			}

			// Same rule as addItem: no appends while complete is set.
			if (this.complete) {
				throw new RuntimeException("");
			} else {
				synchronized(this.cache) {
					List items = this.getList(884414637);
					if (items != null) {
						items.add(chunk);
						this.totalBytes += 1746746449 * chunk.data.length;
						this.storeItems(items, this.totalBytes * -809661263, (short) -15511);
					}

				}
			}
		}
	}

	// pops a param id and value; stores the value unless it equals the definition's default, which removes it
	static final void handleCompareOp(ScriptState scriptState, int dummy) {
		// The alternate frame is used only when the script state asks for it; the widget comes
		// from whichever frame is chosen.
		ScriptFrame frame = scriptState.useAltFrame ? scriptState.altFrame : scriptState.frame;
		Widget widget = frame.widget;
		// The stack size is lowered before the reads, so the two values are taken from the slots
		// just freed.
		scriptState.intStackSize -= -1140365234;
		int paramId = scriptState.intStack[scriptState.intStackSize * 2028895127];
		int value = scriptState.intStack[1 + 2028895127 * scriptState.intStackSize];
		// There is no null check on the definition, so an id with no definition throws when its
		// priority is read.
		ConfigDefinition2 definition = BaseObjectState.baseObjects.getDefinition(paramId, (byte) -101);
		if (definition.priority * -162093731 != value) {
			widget.setParamIntB(paramId, value, (byte) 56);
		} else {
			widget.removeParam(paramId, 2006495918);
		}

	}

	static final void pushWorldCount(ScriptState scriptState, int dummy) {
		// The stack size grows first, and the value goes into the new top slot.
		scriptState.intStack[(scriptState.intStackSize += 1577301031) * 2028895127 - 1] = SharedNodeHolder.sharedNode.sharedNodeData.getWorldCount(1691734880);
	}

	Archive archive;

	/**
	 * Held in scaled form; each use multiplies it by the same constant before passing it on.
	 */
	int key;

	RenderBackend renderBackend;

	ResourceListener listener;

	NodeCache cache;

	/**
	 * Scaled running size of the appended chunks; reset to 0 when caching is turned off.
	 */
	int totalBytes;

	StringOperator state;

	/**
	 * Set by the setComplete family, forced false on an empty list or an oversized store; blocks
	 * appends while true.
	 */
	boolean complete;

	boolean cacheEnabled;

	byte[] data;

	{
		// The initializer runs before the constructor body, so a constructed group ends up
		// REQUESTED, not INITIAL.
		this.state = StringOperator.INITIAL;
	}
}
