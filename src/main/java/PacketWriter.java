/*
 * Queues outgoing packets and writes them in batches through an attached target, tracking bytes
 * per window and idle ticks, and also holds static helpers for widget ancestry checks, script
 * layout, and tearing down client and window state. Queue methods append a packet, record its
 * length and rewind its buffer. Flush methods copy queued packets into one shared buffer while
 * they fit, send that buffer in a single write, and release each packet they copied. Attaching or
 * detaching a target also hands the host, or null, to a pinger that runs on its own daemon thread.
 * pendingBytes is shared by the queue and flush methods and decides whether a flush does anything.
 */
import java.awt.Color;
import java.io.IOException;

public class PacketWriter {

    ScriptOpcode pendingA;
    ScriptObjectResolver target;
    /**
     * Packets waiting to be sent, in the order they were queued; flushes drain them from the
     * front.
     */
    LinkedNodeList outgoing = new LinkedNodeList();
    ScriptOpcode pendingB;
    /**
     * Scratch buffer of 1700 bytes reused by every flush to batch packets into one write; each
     * flush resets its position first.
     */
    PacketBuffer buffer;
    ScriptOpcode pendingC;
    public CipheredBitReader inputBuffer;
    int bytesWindowAcc;
    public int idleTicks;
    // Ticks without an incoming packet (read * -1546494275); the keepalive's count is idleTicks.
    public int timeoutTicks;
    public RenderContext cipher;
    boolean ready;
    int retryCount;
    HostPinger hostPinger;
    /**
     * Running total written by flushes since the last window reset; resetWindow copies it into
     * lastBytesSent and zeroes it.
     */
    int bytesSent;
    public ScriptOpcode pendingPacketType;
    int lastBytesSent;
    int lastWindowBytes;
    int stateCode;
    public RenderContext inboundContext;
    /**
     * Raised by each queue call and lowered by each flushed packet by the same product of
     * bufferOffset, so it returns to zero once the queue is fully drained; the clear methods zero
     * it directly.
     */
    public int pendingBytes = 0;
    public boolean active;
    public boolean failed;
    /**
     * Capacity handed to the incoming reader built in the constructor.
     */
    static final int bufferCapacity = 15000;
    public static boolean enabled;

    /**
     * Appends the packet, then stores its current write position as bufferOffset before rewinding
     * the position to 0; rewinding first would record a length of 0. A later flush copies bytes
     * from 0 up to that recorded length.
     */
    public final void queueOutgoingA(OutgoingPacket pending) {
        outgoing.addLast(pending, -1120538791);
        pending.bufferOffset = pending.buffer.position * 1970028737;
        pending.buffer.position = 0;
        pendingBytes += pending.bufferOffset * 462006859;
    }

    /**
     * Drops every queued packet and zeroes pendingBytes so the next flush finds nothing to send;
     * the dropped packets are never written.
     */
    final void clearQueueA(int unused) {
        outgoing.removeAllNodes(-1536303360);
        pendingBytes = 0;
    }

    public ScriptObjectResolver getTargetA(int unused) {
        return target;
    }

    /**
     * Same steps as queueOutgoingA.
     */
    public final void queueOutgoingB(OutgoingPacket pending, int unused) {
        outgoing.addLast(pending, -173797003);
        pending.bufferOffset = pending.buffer.position * 1970028737;
        pending.buffer.position = 0;
        pendingBytes += pending.bufferOffset * 462006859;
    }

    /**
     * Closes a counting window when the tick product is a multiple of 50: the running counters are
     * copied into lastBytesSent and lastWindowBytes and then zeroed, so between resets the last*
     * fields hold the previous window's counts.
     */
    void resetWindow(int unused) {
        if (-2063394069 * client.currentTick % 50 == 0) {
            lastBytesSent = bytesSent * -885690495;
            bytesSent = 0;
            lastWindowBytes = 1568869409 * bytesWindowAcc;
            bytesWindowAcc = 0;
        }
    }

    /**
     * Replaces the target without closing any previous one and passes the host to the pinger.
     */
    void attachTargetA(ScriptObjectResolver target, String host, int unused) {
        this.target = target;
        hostPinger.resolveHostWithPort(host, 1366746985);
    }

    /**
     * Closes the current target, if any, before dropping it, then passes null to the pinger; with
     * no target attached only the pinger call happens.
     */
    void detachTargetA(int unused) {
        if (this.target != null) {
            this.target.close(16777472);
            this.target = null;
        }
        hostPinger.resolveHostWithPort(null, -390877721);
    }

    /**
     * Unlike detachTargetA, drops the reference without calling close on it.
     */
    void detachTargetB(short unused) {
        target = null;
        hostPinger.resolveHostWithPort(null, 579671845);
    }

    /**
     * Builds the 1700-byte batch buffer and the incoming reader, then starts the pinger on a
     * daemon thread at the lowest scheduling priority, so that thread alone never keeps the JVM
     * running.
     */
    PacketWriter() {
        buffer = new PacketBuffer(1700);
        inputBuffer = new CipheredBitReader(bufferCapacity);
        pendingPacketType = null;
        stateCode = 0;
        ready = true;
        retryCount = 0;
        idleTicks = 0;
        active = false;
        hostPinger = new HostPinger();
        Thread thread = new Thread(hostPinger);
        thread.setDaemon(true);
        thread.setPriority(1);
        thread.start();
    }

    /**
     * Same as clearQueueA.
     */
    final void clearQueueB() {
        outgoing.removeAllNodes(1940230638);
        pendingBytes = 0;
    }

    /**
     * Same steps as queueOutgoingA.
     */
    public final void queueOutgoingC(OutgoingPacket pending) {
        outgoing.addLast(pending, -1739587784);
        pending.bufferOffset = pending.buffer.position * 1970028737;
        pending.buffer.position = 0;
        pendingBytes += pending.bufferOffset * 462006859;
    }

    /**
     * Same as detachTargetB.
     */
    void detachTargetC() {
        target = null;
        hostPinger.resolveHostWithPort(null, -933582633);
    }

    /**
     * Does nothing without a target or with nothing pending. Otherwise it rewinds the shared
     * buffer and copies queued packets from the front while each still fits in the remaining
     * space; the first packet that does not fit ends the loop and stays queued, with everything
     * behind it, for a later flush. Example: with 1700 bytes of room and lengths of 1000, 800 and
     * 100, only the first is sent, since 800 exceeds the 700 left.
     */
    public final void flushPendingA() throws IOException {
        if (target != null && pendingBytes * -2088276621 > 0) {
            buffer.position = 0;
            OutgoingPacket pending;
            while ((pending = (OutgoingPacket) outgoing
                    .firstFromNext(1729012048)) != null
                    && pending.bufferOffset * 719744689 <= buffer.data.length
                    - buffer.position * -1961774223) {
                // Copying starts at offset 0 because the queue call rewound the packet's position
                // and kept its length in bufferOffset.
                buffer.writeBytes(pending.buffer.data, 0,
                        pending.bufferOffset * 719744689, 497476500);
                pendingBytes -= pending.bufferOffset * 462006859;
                // Unlinking takes the packet out of the queue so the next pass reaches the one
                // behind it; its buffer and node are then released.
                pending.unlink((byte) 22);
                pending.buffer.releaseBuffer((byte) 1);
                pending.release(697851514);
            }
            // The write is made even when no packet fit, in which case its length is 0; afterwards
            // the byte total grows and idleTicks returns to 0.
            target.write(buffer.data, 0, -1961774223 * buffer.position, 445981679);
            bytesSent += buffer.position * -1158648743;
            idleTicks = 0;
        }
    }

    /**
     * Same batching and single write as flushPendingA.
     */
    public final void flushPendingB() throws IOException {
        if (target != null && pendingBytes * -2088276621 > 0) {
            buffer.position = 0;
            OutgoingPacket pending;
            while ((pending = (OutgoingPacket) outgoing
                    .firstFromNext(1860062034)) != null
                    && pending.bufferOffset * 719744689 <= buffer.data.length
                    - buffer.position * -1961774223) {
                buffer.writeBytes(pending.buffer.data, 0,
                        pending.bufferOffset * 719744689, 1750560389);
                pendingBytes -= pending.bufferOffset * 462006859;
                pending.unlink((byte) 19);
                pending.buffer.releaseBuffer((byte) 1);
                pending.release(-507330298);
            }
            target.write(buffer.data, 0, -1961774223 * buffer.position, 445981679);
            bytesSent += buffer.position * -1158648743;
            idleTicks = 0;
        }
    }

    /**
     * Same batching and single write as flushPendingA.
     */
    public final void flushPendingC() throws IOException {
        if (target != null && pendingBytes * -2088276621 > 0) {
            buffer.position = 0;
            OutgoingPacket pending;
            while ((pending = (OutgoingPacket) outgoing
                    .firstFromNext(1634356439)) != null
                    && pending.bufferOffset * 719744689 <= buffer.data.length
                         - buffer.position * -1961774223) {
                buffer.writeBytes(pending.buffer.data, 0,
                        pending.bufferOffset * 719744689, 357994208);
                pendingBytes -= pending.bufferOffset * 462006859;
                pending.unlink((byte) 107);
                pending.buffer.releaseBuffer((byte) 1);
                pending.release(-1297558796);
            }
            target.write(buffer.data, 0, -1961774223 * buffer.position, 445981679);
            bytesSent += buffer.position * -1158648743;
            idleTicks = 0;
        }
    }

    /**
     * Same batching and single write as flushPendingA.
     */
    public final void flushPendingD() throws IOException {
        if (target != null && pendingBytes * -2088276621 > 0) {
            buffer.position = 0;
            OutgoingPacket pending;
            while ((pending = (OutgoingPacket) outgoing
                    .firstFromNext(1674687628)) != null
                    && pending.bufferOffset * 719744689 <= buffer.data.length
                         - buffer.position * -1961774223) {
                buffer.writeBytes(pending.buffer.data, 0,
                        pending.bufferOffset * 719744689, 1019290835);
                pendingBytes -= pending.bufferOffset * 462006859;
                pending.unlink((byte) -40);
                pending.buffer.releaseBuffer((byte) 1);
                pending.release(-1601805158);
            }
            target.write(buffer.data, 0, -1961774223 * buffer.position, 445981679);
            bytesSent += buffer.position * -1158648743;
            idleTicks = 0;
        }
    }

    /**
     * Same batching and single write as flushPendingA.
     */
    public final void flushPendingE() throws IOException {
        if (target != null && pendingBytes * -2088276621 > 0) {
            buffer.position = 0;
            OutgoingPacket pending;
            while ((pending = (OutgoingPacket) outgoing
                    .firstFromNext(1534875993)) != null
                    && pending.bufferOffset * 719744689 <= buffer.data.length
                    - buffer.position * -1961774223) {
                buffer.writeBytes(pending.buffer.data, 0,
                        pending.bufferOffset * 719744689, 521153795);
                pendingBytes -= pending.bufferOffset * 462006859;
                pending.unlink((byte) -3);
                pending.buffer.releaseBuffer((byte) 1);
                pending.release(1599210002);
            }
            target.write(buffer.data, 0, -1961774223 * buffer.position, 445981679);
            bytesSent += buffer.position * -1158648743;
            idleTicks = 0;
        }
    }

    final void clearQueueC() {
        outgoing.removeAllNodes(76784934);
        pendingBytes = 0;
    }

    void attachTargetB(ScriptObjectResolver target, String host) {
        this.target = target;
        hostPinger.resolveHostWithPort(host, 767926235);
    }

    /**
     * Same as detachTargetA: closes before dropping.
     */
    void detachTargetD() {
        if (target != null) {
            target.close(16777472);
            target = null;
        }
        hostPinger.resolveHostWithPort(null, -2042476521);
    }

    /**
     * Same batching and single write as flushPendingA.
     */
    public final void flushPendingF(byte unused) throws IOException {
        if (target != null && pendingBytes * -2088276621 > 0) {
            buffer.position = 0;
            OutgoingPacket pending;
            while ((pending = (OutgoingPacket) outgoing
                    .firstFromNext(1416515901)) != null
                    && pending.bufferOffset * 719744689 <= buffer.data.length
                    - buffer.position * -1961774223) {
                buffer.writeBytes(pending.buffer.data, 0,
                        pending.bufferOffset * 719744689, 1597615517);
                pendingBytes -= pending.bufferOffset * 462006859;
                pending.unlink((byte) 42);
                pending.buffer.releaseBuffer((byte) 1);
                pending.release(-1158265869);
            }
            target.write(buffer.data, 0, -1961774223 * buffer.position, 445981679);
            bytesSent += buffer.position * -1158648743;
            idleTicks = 0;
        }
    }

    final void clearQueueD() {
        outgoing.removeAllNodes(2070228777);
        pendingBytes = 0;
    }

    void attachTargetC(ScriptObjectResolver target, String host) {
        this.target = target;
        hostPinger.resolveHostWithPort(host, 1231016334);
    }

    void attachTargetD(ScriptObjectResolver target, String host) {
        this.target = target;
        hostPinger.resolveHostWithPort(host, 909385926);
    }

    void detachTargetE() {
        if (target != null) {
            target.close(16777472);
            target = null;
        }
        hostPinger.resolveHostWithPort(null, 1490684095);
    }

    public final void queueOutgoingD(OutgoingPacket pending) {
        outgoing.addLast(pending, -1352843920);
        pending.bufferOffset = pending.buffer.position * 1970028737;
        pending.buffer.position = 0;
        pendingBytes += pending.bufferOffset * 462006859;
    }

    public final void queueOutgoingE(OutgoingPacket pending) {
        outgoing.addLast(pending, -1374601954);
        pending.bufferOffset = pending.buffer.position * 1970028737;
        pending.buffer.position = 0;
        pendingBytes += pending.bufferOffset * 462006859;
    }

    void detachTargetF() {
        target = null;
        hostPinger.resolveHostWithPort(null, -2117192465);
    }

    public ScriptObjectResolver getTargetB() {
        return target;
    }

    public ScriptObjectResolver getTargetC() {
        return target;
    }

    /**
     * Reports whether either id's tween appears among the other's ancestors by walking parent
     * links. With no render backend or format info the answer is false, and equal ids give true
     * without any lookup.
     */
    public static boolean isLinkedNode(int firstId, int secondId, int unused) {
        if (ChatMessageSender.renderBackend == null
                || ChatMessageSender.renderBackend.getFormatInfo(1405169311) == null)
            return false;
        if (firstId == secondId)
            return true;
        Tween widget = ChatMessageSender.renderBackend.getFormatInfo(-44894736)
                .getTween(firstId, 490719263);
        Tween otherWidget = ChatMessageSender.renderBackend.getFormatInfo(-1743953193)
                .getTween(secondId, 1080610196);
        // Walk the first chain looking for the second; if the first is missing, walk the second chain instead.
        Tween cursor = widget;
        for (;;) {
            // A null cursor means the first chain ran out, either because widget was null from the
            // start or because its ancestors held no match.
            if (cursor == null) {
                cursor = otherWidget;
                for (;;) {
                    if (cursor == null)
                        return false;
                    cursor = cursor.getParent((byte) 116);
                    if (widget == cursor)
                        return true;
                    // Coming back to otherWidget means the second chain loops, so the search ends
                    // with false instead of spinning.
                    if (otherWidget == cursor)
                        break;
                }
                return false;
            }
            cursor = cursor.getParent((byte) 112);
            if (cursor == otherWidget)
                break;
            // A return to widget means the first chain loops; false is returned at once and the
            // second chain is not searched.
            if (cursor == widget)
                return false;
        }
        return true;
    }

    /**
     * Uses the alternate frame when the state asks for it, then passes that frame's widget and
     * widget array, with the state, to popOptionAndSet.
     */
    static final void applyEntityLayout(ScriptState state, byte unused) {
        ScriptFrame frame = state.useAltFrame ? state.altFrame : state.frame;
        Widget widget = frame.widget;
        WidgetArray widgets = frame.widgetArray;
        ModelData.popOptionAndSet(widget, widgets, state, (byte) -28);
    }

    /**
     * Tears down everything tied to the current toolkit and runs only while one exists; because
     * the toolkit is nulled at the end, a second call does nothing until a new one is set. World
     * state and shared caches are cleared first, then player and NPC models are dropped, and the
     * toolkit is released last.
     */
    static void resetClientState(int unused) {
        if (ScriptUtils.toolkit != null) {
            client.world.reset((byte) 8);
            ArcSteeringResolver.clearCachedCanvas(735569911);
            SortableEntry.clearSharedCaches(1401236515);
            PixelBuffer.resetStack(660244785);
            client.world.clear(-344652315);
            WidgetScriptOps.initialise(616001279);
            ClientSessionOps.resetClientState(false, -1260747124);
            FlagSettings.clearCaches(-1456519363);
            GameUtil.resetSceneState(true, 2028895127);
            SpriteCache.clearCachedSprites();
            CacheManager2.clearAllCaches((byte) 87);
            for (int i = 0; i < client.overlays.length; i++) {
                OverlayShape overlay = client.overlays[i];
            }
            // Players occupy 2048 fixed slots; empty slots are skipped and each filled one has
            // every model reference cleared.
            for (int i = 0; i < 2048; i++) {
                Player player = client.players[i];
                if (player != null) {
                    for (int j = 0; j < (player.models).length; j++)
                        player.models[j] = null;
                }
            }
            // NPC slots are visited only up to the current entity count.
            for (int i = 0; i < -1221056967 * client.entityCount; i++) {
                Npc npc = ((Npc) client.npcNodes[i].value);
                if (npc != null) {
                    for (int j = 0; j < (npc.models).length; j++)
                        npc.models[j] = null;
                }
            }
            client.objectCache.clear(1158484039);
            // Release comes after every model and cache clear above.
            ScriptUtils.toolkit.release((byte) 30);
            ScriptUtils.toolkit = null;
        }
    }

    /**
     * Rebuilds the canvas and its input plumbing: the old script handle is closed and the handler
     * detached, a fresh black canvas is created, and a new handle and component handler are bound
     * to that canvas.
     */
    static void resetWindowState(int unused) {
        LinkNode.scriptOpcodes.close();
        RequestQueue.handler.detach(335809304);
        ClientHolder.instance.createCanvas(-650826503);
        ScoredItemComparator.canvas.setBackground(Color.black);
        client.clientCounter = -1030762377;
        LinkNode.scriptOpcodes
                = DecoratedRenderable.createCanvasHandle(ScoredItemComparator.canvas, 2140338842);
        // The same handle object also serves as the event queue, so both references point to the
        // new canvas.
        ScriptUtils.eventQueue = LinkNode.scriptOpcodes;
        RequestQueue.handler = OverlayLoader.createComponentHandler(ScoredItemComparator.canvas, true, (byte) 80);
        // Escape (internal key 13) with no modifier is taken as the binding.
        InputDispatch.active = new InputDispatch(new KeyPairCondition(13, 0));
    }
}
