/**
 * Implements StringHasher by passing names to BitsetDecoder.hashString, and holds static state
 * shared with other classes, such as asyncLoader, whose pending count EventQueueUtil's location
 * reports read. Its other static methods are script handlers that act on the current frame's
 * widget or on popped int arguments, a private-message packet writer, and the menu font chooser,
 * which also sets ClientFlags.cameraOffset.
 */
final class NameHasher implements StringHasher {

    public static AsyncRequestLoader asyncLoader;
    protected static Resource[] resources;
    static BufferedRandomAccessFile[] idxFiles;
    static NameBuffer nameBuffer = new NameBuffer();

    @Override
    public long hash(String name) {
        return BitsetDecoder.hashString(name, -1409288299);
    }

    @Override
    public long hashWithSeed(String name, int unused) {
        // The int argument is not passed on; the result depends only on name and a fixed constant
        // that differs from the one hash uses.
        return BitsetDecoder.hashString(name, 260762600);
    }

    static final void resetMovement(Widget widget, WidgetArray widgets, ScriptState state, int unused) {
        widget.shapeType = 93717903;
        widget.textureId = 2072071089 * client.currentCycle;
        widget.textureSize = 0;
        // A load is requested only when the decoded definitionKey is -1 and the widget array is
        // writable.
        if (widget.definitionKey * 559557539 == -1 && !widgets.readOnly) {
            WidgetLoader.requestLoad(widget.definitionId * -1206620715, -117006740);
        }

    }

    static final void executeMoveByEntity(ScriptState state, int unused) {
        // useAltFrame decides which frame's widget and array the handler acts on; executeWalkTo
        // makes the same choice.
        ScriptFrame frame = state.useAltFrame ? state.altFrame : state.frame;
        Widget widget = frame.widget;
        WidgetArray widgets = frame.widgetArray;
        OverlayDefinition.setPositionFromStack(widget, widgets, state, (short) -2485);
    }

    static void sendPrivateMessage(int type, String name, String message, int unused) {
        if (client.secondaryConnection != null) {
            OutgoingPacket packet = PoolUtils.createBufferFor(StatKind.privateMessageType, client.secondaryConnection.cipher, 2042697197);
            // The length byte counts the type byte (the 1) plus the measured name and message;
            // nothing is sent when the secondary connection is null.
            packet.buffer.writeByteRaw(1 + CollisionMapLoader.measureStringLength(name, 831121814) + CollisionMapLoader.measureStringLength(message, 13253900), 356710989);
            packet.buffer.writeByteRaw(type, 1564929861);
            packet.buffer.writeStringNulD(name, 596473357);
            packet.buffer.writeStringNulD(message, -1147486195);
            client.secondaryConnection.queueOutgoingB(packet, 1895516772);
        }

    }

    static final void executeWalkTo(ScriptState state, byte unused) {
        ScriptFrame frame = state.useAltFrame ? state.altFrame : state.frame;
        Widget widget = frame.widget;
        WidgetArray widgets = frame.widgetArray;
        ComponentDefinition2.pushStringOp(widget, widgets, state, 386752506);
    }

    static Font3 selectCamera(int unused) {
        Font3 font;
        // The loaded menu font is used only when the alternate mode is on and both it and its renderer
        // are non-null; otherwise defaultFont is used.
        if (ClientFlags.altCameraEnabled) {
            if (ChatLogCache.cachedRenderer == null || BaseSprite.font == null) {
                font = AsyncRequestLoader.font;
            } else {
                font = BaseSprite.font;
            }
        } else {
            font = AsyncRequestLoader.font;
        }

        // Runs on every call, so cameraOffset always follows the returned font; if the chosen font
        // is null this line throws NullPointerException.
        ClientFlags.cameraOffset = font.offsetX * 184074193 + font.offsetY * 2098493247;
        return font;
    }

    static final void executeLocateEntity(ScriptState state, int unused) {
        state.intStackSize -= 436935797;
        // Reads three slots upward from the lowered size: x, y, then the component id.
        int x = state.intStack[2028895127 * state.intStackSize];
        int y = state.intStack[2028895127 * state.intStackSize + 1];
        int widgetId = state.intStack[2028895127 * state.intStackSize + 2];
        Widget widget = ArcSteeringResolver.getLoadedComponent(widgetId, 796122450);
        ScaleMode.setActiveWidget(widget, x, y, 571754179);
    }
}
