public interface LoadableResource {

	BufferMode getDefaultPriority(byte dummy);

	AudioVoice createRequest(int dummy);

	boolean isPending(byte dummy);

	BufferMode getLoadPriority();

	int getDataLength(int dummy);

	boolean checkComplete();

	int getKey(byte dummy);

	void tryLoad();

	DataChunk getItem(int index, int dummy);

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

	DataChunk getChild(int index);

	byte[] getDataAndNotify(int dummy);

	int getDataSize();

	int getDataLen();

	StringOperator getState(int dummy);

	DataChunk getNode(int index);

	AudioVoice createDefaultRequest();

	StringOperator getLoadState();

	DataChunk getElement(int index);

	DataChunk getEntry(int index);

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

	void addItem(DataChunk chunk, int dummy);

	void appendItem(DataChunk chunk);

	void pushItem(DataChunk chunk);
}
