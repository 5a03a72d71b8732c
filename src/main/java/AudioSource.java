/**
 * A sound source the mixer plays from; ResourceRequest is the one that reads a whole file from
 * its archive on demand.
 */
public interface AudioSource extends LoadableResource {
	void process(int unused);

	AudioVoice createVoice(int unused);

	int getSourceId(byte unused);

	boolean isReady(byte unused);

	StringOperator getState(int unused);

	int getPosition(int unused);

	/**
	 * attach, enqueue and detach take a scene entity, while findEntity, getEntity, peekEntity,
	 * pollEntity and nextEntity each look one up by an int index.
	 */
	void attach(SceneEntity sceneEntity);

	void enqueue(SceneEntity sceneEntity, int unused);

	SceneEntity findEntity(int index, int unused);

	boolean contains(int index, int unused);

	boolean isStreaming(int unused);

	void poll();

	void setLooping(boolean enabled, byte unused);

	boolean isLooping(int unused);

	/**
	 * getData and readData both return bytes for a requested id; readData also takes a byte
	 * parameter.
	 */
	byte[] getData(int requestedId);

	AudioVoice newVoice();

	StringOperator currentState();

	boolean isPaused();

	StringOperator getStatus();

	boolean isLoaded();

	SceneEntity getEntity(int index);

	int getOffset();

	int getLength();

	int getLoopStart();

	void setPaused(boolean enabled);

	int getId();

	SceneEntity peekEntity(int index);

	SceneEntity pollEntity(int index);

	SceneEntity nextEntity(int index);

	boolean isFinished();

	boolean hasFailed(int unused);

	boolean isBuffering(int unused);

	boolean isStopped();

	int getChannelCount(byte unused);

	int getLoopEnd();

	void setMuted(boolean enabled);

	/**
	 * getBufferMode and bufferMode both return a BufferMode, and getState, currentState, getStatus
	 * and status each return a StringOperator.
	 */
	BufferMode getBufferMode(byte unused);

	boolean isMuted();

	boolean isQueued();

	boolean isCancelled();

	BufferMode bufferMode();

	void detach(SceneEntity sceneEntity);

	byte[] readData(int requestedId, byte unused);

	StringOperator status();
}
