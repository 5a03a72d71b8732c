/**
 * Declares what a loadable resource offers: load control through tryLoad and loadData, completion
 * and readiness flags that can be set and queried, priority and state getters, data as byte arrays
 * with length and size queries, and indexed access to PacketBuffer items alongside methods that
 * add chunks. LoadListener receives instances through onLoaded and onAccessed. Several queries
 * come in paired forms, some taking an extra dummy-named argument.
 */
public interface LoadableResource {

	BufferMode getDefaultPriority(byte dummy);

	AudioVoice createRequest(int dummy);

	boolean isPending(byte dummy);

	BufferMode getLoadPriority();

	int getDataLength(int dummy);

	boolean checkComplete();

	int getKey(byte dummy);

	void tryLoad();

	PacketBuffer getItem(int index, int dummy);

	byte[] readBytes(int index, byte dummy);

	boolean hasItemAt(int index, int dummy);

	boolean isCached(int dummy);

	int getItemCount(byte dummy);

	void setComplete(boolean complete, byte dummy);

	boolean isLoaded(int dummy);

	boolean isFinished();

	int getKeyValue();

	StringOperator getCurrentState();

	StringOperator getLastState();

	void loadData(int dummy);

	boolean canRetry();

	PacketBuffer getChild(int index);

	byte[] getDataAndNotify(int dummy);

	int getDataSize();

	int getDataLen();

	StringOperator getState(int dummy);

	PacketBuffer getNode(int index);

	AudioVoice createDefaultRequest();

	StringOperator getLoadState();

	PacketBuffer getElement(int index);

	PacketBuffer getEntry(int index);

	boolean hasEntryAt(int index);

	boolean isEntryPresent(int index);

	void markComplete(boolean complete);

	boolean hasCache();

	int getListSize();

	boolean isBacked();

	byte[] getDataCopy(int dummy, byte dummyFlag);

	void markReady(boolean complete);

	int getSize();

	boolean hasNoEntries();

	boolean isSettled();

	void addItem(PacketBuffer chunk, int dummy);

	void appendItem(PacketBuffer chunk);

	void pushItem(PacketBuffer chunk);
}
