/**
 * Acts as an audio source and loadable resource whose only real payload is one archive file,
 * fetched by id each time it is asked for. The constructor puts the request in PENDING. The first
 * call to process or poll, or to loadData or tryLoad, which forward to them, runs the onStart
 * hook, sets state to COMPLETE and reports completion to the listener; later calls do nothing.
 * Voices are built over the shared render backend with this object as their source, and most other
 * queries return fixed values. The class also carries static script handlers that pop operands
 * from a ScriptState int stack and push one result back.
 */
public class ResourceRequest implements AudioSource {
    /**
     * Initialised to IDLE, but the constructor sets PENDING; in this class only process and poll
     * move it on, and every state getter returns this field unchanged.
     */
    StringOperator  state = StringOperator.IDLE;
    RenderBackend   backend;
    /**
     * Holds the id multiplied by -1599806607; every read here multiplies it by 400391569 first, so
     * the raw field must not be used as an id.
     */
    int             sourceId;
    Archive         archive;
    /**
     * May be null; both completion paths check it before calling onComplete.
     */
    AudioSourceListener listener;

    void onInit() {
    }

    @Override
public void process(int unused) {
        // The PENDING check makes completion one-shot: once state is COMPLETE, repeated ticks skip
        // both the hook and the listener.
        if (state == StringOperator.PENDING) {
            // The hook runs before the state change and before the listener is told.
            onStart((byte) 14);
            state = StringOperator.COMPLETE;
            if (listener != null) {
                // Reports success with this request and its id, read back as sourceId times
                // 400391569.
                listener.onComplete(this, 0, 400391569 * sourceId, true, 728831914);
            }
        }
    }

    @Override
public AudioVoice createVoice(int unused) {
        // Each call builds a new AudioVoice over the backend and starts playback with this request
        // as its source, so two calls give two separate voice objects.
        AudioVoice audioVoice = new AudioVoice(backend);
        audioVoice.startPlayback(this, 2010956566);
        return audioVoice;
    }

    @Override
public int getSourceId(byte unused) {
        return sourceId * 400391569;
    }

    @Override
public boolean isReady(byte unused) {
        // No loading step gates this object: readiness and isLoaded are constant true, while
        // getState still reports PENDING or COMPLETE.
        return true;
    }

    @Override
public StringOperator getState(int unused) {
        return state;
    }

    @Override
public int getPosition(int unused) {
        return 0;
    }

    public ResourceRequest(Archive archive, int id, RenderBackend backend, AudioSourceListener listener) {
        this.archive = archive;
        sourceId = id * -1599806607;
        this.backend = backend;
        this.listener = listener;
        // Marks the request as waiting for its first tick; no data is loaded here.
        state = StringOperator.PENDING;
    }

    @Override
public void attach(SceneEntity sceneEntity) {
    }

    void onReset() {
    }

    @Override
public void enqueue(SceneEntity sceneEntity, int unused) {
    }

    @Override
public SceneEntity findEntity(int index, int unused) {
        return null;
    }

    @Override
public boolean contains(int index, int unused) {
        return false;
    }

    @Override
public boolean isStreaming(int unused) {
        return false;
    }

    @Override
public void poll() {
        // Same one-shot transition as process, reached through the no-argument interface.
        if (state == StringOperator.PENDING) {
            onStart((byte) 14);
            state = StringOperator.COMPLETE;
            if (listener != null) {
                listener.onComplete(this, 0, sourceId * 400391569, true, -1554530079);
            }
        }
    }

    @Override
public void setLooping(boolean enabled, byte unused) {
    }

    @Override
public boolean isLooping(int unused) {
        return false;
    }

    @Override
public byte[] getData(int requestedId) {
        int fileId = requestedId;
        // Zero means no explicit id, so the request's own id is used: with an own id of 7,
        // getData(0) reads file 7 and getData(3) reads file 3.
        if (fileId == 0) {
            fileId = sourceId * 400391569;
        }
        // Returns whatever the archive returns for that id, with no null check or caching here.
        return archive.getFile(fileId, 2028895127);
    }

    @Override
public AudioVoice newVoice() {
        AudioVoice audioVoice = new AudioVoice(backend);
        audioVoice.startPlayback(this, 2126386784);
        return audioVoice;
    }

    @Override
public StringOperator currentState() {
        return state;
    }

    @Override
public boolean isPaused() {
        return false;
    }

    @Override
public StringOperator getStatus() {
        return state;
    }

    @Override
public boolean isLoaded() {
        return true;
    }

    @Override
 public SceneEntity getEntity(int index) {
        return null;
    }

    @Override
public int getOffset() {
        return 0;
    }

    @Override
public int getLength() {
        return 0;
    }

    @Override
public int getLoopStart() {
        return 0;
    }

    @Override
public void setPaused(boolean enabled) {
    }

    @Override
public int getId() {
        return sourceId * 400391569;
    }

    @Override
public SceneEntity peekEntity(int index) {
        return null;
    }

    @Override
public SceneEntity pollEntity(int index) {
        return null;
    }

    @Override
public SceneEntity nextEntity(int index) {
        return null;
    }

    @Override
public boolean isFinished() {
        return false;
    }

    @Override
public boolean hasFailed(int unused) {
        return false;
    }

    @Override
public boolean isBuffering(int unused) {
        return false;
    }

    @Override
public boolean isStopped() {
        return false;
    }

    @Override
public int getChannelCount(byte unused) {
        return 0;
    }

    @Override
public int getLoopEnd() {
        return 0;
    }

    @Override
public void setMuted(boolean enabled) {
    }

    @Override
public BufferMode getBufferMode(byte unused) {
        // This and bufferMode both return MODE_0, so getDefaultPriority and getLoadPriority, which
        // forward to them, report MODE_0 too.
        return BufferMode.MODE_0;
    }

    @Override
public boolean isMuted() {
        return false;
    }

    @Override
public boolean isQueued() {
        return false;
    }

    @Override
public boolean isCancelled() {
        return false;
    }

    void onStart(byte unused) {
    }

    @Override
public BufferMode bufferMode() {
        return BufferMode.MODE_0;
    }

    @Override
public void detach(SceneEntity sceneEntity) {
    }

    @Override
public byte[] readData(int requestedId, byte unused) {
        int fileId = requestedId;
        // Same rule as getData. getDataAndNotify and getDataCopy always pass zero, so they always
        // read the request's own file.
        if (fileId == 0) {
            fileId = sourceId * 400391569;
        }
        return archive.getFile(fileId, 2028895127);
    }

    @Override
public StringOperator status() {
        return state;
    }

    static final void applyPosition(Widget widget, WidgetArray widgetArray, ScriptState scriptState, byte mode) {
        // Lowers the stack size by one scaled step, then reads the value at the new top index into
        // wallHeight and the one after it into cachedRecordH, each multiplied by its own constant.
        scriptState.intStackSize -= -1140365234;
        widget.wallHeight = scriptState.intStack[scriptState.intStackSize * 2028895127] * -1285672911;
        widget.cachedRecordH = scriptState.intStack[scriptState.intStackSize * 2028895127 + 1] * 718422537;
        // Both fields are set before the update mark and the refresh run.
        FullScreenHelper.markEntityUpdated(widget, -1467521363);
        ShadowSettings.refresh(widgetArray, widget, (byte) 24);
        // Selection is sent only when the widget's scaled type reads 0 and mode is 0; type 0 with
        // mode 1 updates the values but sends nothing.
        if (636438009 * widget.type == 0 && mode == 0) {
            IndexedTriggerEffect.sendSelection(widgetArray, widget, false, -356902729);
        }
    }

     static final void pushOrValues(ScriptState scriptState, int unused) {
        scriptState.intStackSize -= -1140365234;
        // a is the operand pushed first, b the one pushed after it.
        int a = scriptState.intStack[2028895127 * scriptState.intStackSize];
        int b = scriptState.intStack[2028895127 * scriptState.intStackSize + 1];
        // Pushes a | b; for example 5 and 3 give 7 (101 | 011 = 111).
        scriptState.intStack[(scriptState.intStackSize += 1577301031) * 2028895127 - 1] = a | b;
    }

    public static void clearCache(int unused) {
        // Empties the entry list and the node table and resets the counter to 0 in one call.
        ScriptOps6.entries.clear();
        ScriptOps6.nodeTable.clearNodes(1158484039);
        ScriptOps6.counter = 0;
    }

    static final void pushVisibleFlag(ScriptState scriptState, int unused) {
        // Pops the slot id; an id outside client.slots throws ArrayIndexOutOfBoundsException
        // before anything is pushed.
        int slotId = scriptState.intStack[(scriptState.intStackSize -= 1577301031) * 2028895127];
        // Pushes 1 when that slot is visible and 0 otherwise.
        scriptState.intStack[(scriptState.intStackSize += 1577301031) * 2028895127 - 1] = client.slots[slotId].visible ? 1 : 0;
    }

    // The request holds no data and keeps no item list, so the LoadableResource view reads its
    // file through readData and answers the list queries as an uncached LoadableGroup does.
    @Override
    public BufferMode getDefaultPriority(byte dummy) {
        return getBufferMode(dummy);
    }

    @Override
    public AudioVoice createRequest(int dummy) {
        return createVoice(dummy);
    }

    @Override
    public boolean isPending(byte dummy) {
        return false;
    }

    @Override
    public BufferMode getLoadPriority() {
        return bufferMode();
    }

    @Override
    public int getDataLength(int dummy) {
        return getLength();
    }

    @Override
    public boolean checkComplete() {
        return false;
    }

    @Override
    public int getKey(byte dummy) {
        return getSourceId(dummy);
    }

    @Override
    public void tryLoad() {
        // Forwards to poll, so it carries the same one-shot PENDING to COMPLETE step.
        poll();
    }

    @Override
    public PacketBuffer getItem(int index, int dummy) {
        return null;
    }

    @Override
    public byte[] readBytes(int index, byte dummy) {
        // getItem here returns null for every index, so readBytes returns null too.
        PacketBuffer item = this.getItem(index, dummy);
        return item != null ? item.data : null;
    }

    @Override
    public boolean hasItemAt(int index, int dummy) {
        return false;
    }

    @Override
    public boolean isCached(int dummy) {
        return false;
    }

    @Override
    public int getItemCount(byte dummy) {
        return 0;
    }

    @Override
    public void setComplete(boolean complete, byte dummy) {
    }

    @Override
    public boolean isLoaded(int dummy) {
        return false;
    }

    @Override
    public int getKeyValue() {
        return getId();
    }

    @Override
    public StringOperator getCurrentState() {
        return state;
    }

    @Override
    public StringOperator getLastState() {
        return state;
    }

    @Override
    public void loadData(int dummy) {
        // Forwards to process, with the same one-shot completion.
        process(dummy);
    }

    @Override
    public boolean canRetry() {
        return false;
    }

    @Override
    public PacketBuffer getChild(int index) {
        return null;
    }

    @Override
    public byte[] getDataAndNotify(int dummy) {
        return readData(0, (byte) 0);
    }

    @Override
    public int getDataSize() {
        return getLength();
    }

    @Override
    public int getDataLen() {
        return getLength();
    }

    @Override
    public PacketBuffer getNode(int index) {
        return null;
    }

    @Override
    public AudioVoice createDefaultRequest() {
        return newVoice();
    }

    @Override
    public StringOperator getLoadState() {
        return state;
    }

    @Override
    public PacketBuffer getElement(int index) {
        return null;
    }

    @Override
    public PacketBuffer getEntry(int index) {
        return null;
    }

    @Override
    public boolean hasEntryAt(int index) {
        return false;
    }

    @Override
    public boolean isEntryPresent(int index) {
        return false;
    }

    @Override
    public void markComplete(boolean complete) {
    }

    @Override
    public boolean hasCache() {
        return false;
    }

    @Override
    public int getListSize() {
        return 0;
    }

    @Override
    public boolean isBacked() {
        return false;
    }

    @Override
    public byte[] getDataCopy(int dummy, byte dummyFlag) {
        return readData(0, dummyFlag);
    }

    @Override
    public void markReady(boolean complete) {
    }

    @Override
    public int getSize() {
        return getLength();
    }

    @Override
    public boolean hasNoEntries() {
        return false;
    }

    @Override
    public boolean isSettled() {
        return false;
    }

    @Override
    public void addItem(PacketBuffer chunk, int dummy) {
    }

    @Override
    public void appendItem(PacketBuffer chunk) {
    }

    @Override
    public void pushItem(PacketBuffer chunk) {
    }
}
