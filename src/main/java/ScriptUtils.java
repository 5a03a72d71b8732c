public class ScriptUtils {
    // The keyboard whose queued input events are flushed once per frame; set in client.initGame.
    static ScriptOpcodes2 eventQueue;
    // Where TimedValueStore.triggerCallbackIfActive queues a component's listener.
    static LinkedNodeList interfaceCallbacks = client.widgetEvents;
    static final int CODE_15 = 15;
    static final int CODE_11 = 11;
    static final int CODE_10 = 10;
    static final int CODE_1 = 1;
    static final int CODE_4 = 4;
    static final int CODE_16 = 16;
    static final int CODE_8 = 8;
    static final int CODE_14 = 14;
    static final int CODE_12 = 12;
    static final int CODE_2 = 2;
    static final int CODE_6 = 6;
    static final int CODE_3 = 3;
    static final int CODE_17 = 17;
    static final int CODE_13 = 13;
    static final int CODE_5 = 5;
    static final int CODE_9 = 9;
    static final int CODE_7 = 7;
    public static String label;
    public static Canvas2 toolkit;
    static CacheHandle cacheHandle = new CacheHandle();
    // The toolkit's optional feature switch that applyToggleState works; typed by the calls it takes.
    static FeatureToggle toggleHandler = new FeatureToggle();
    // Emptied by setGameState on the states that restart the scene; typed as a plain map, clear() being its one use.
    static java.util.HashMap stateCache = new java.util.HashMap();

    ScriptUtils() throws Throwable {
        throw new Error();
    }

    public static void sendPlacementPacket(int update, int executionNumber, int extra, int unused) {
        ModelData.enqueueLimited(new PlacementPacket(update, executionNumber, extra, -170937509 * client.worldId, 
                -1364998181 * TimeClock.requestQueue.phase, 1747009253 * TimeClock.requestQueue.stateFlag, TimeClock.requestQueue.largeQueueCount(208574453), 
                TimeClock.requestQueue.smallQueueCount(-16222), NameHasher.nameBuffer.toHash((byte) -20)), 2118840319);
    }

    /**
     * Click state 1 runs the pending menu action and 2 runs the secondary click. Any other state
     * dispatches nothing.
     */
    static void handleClickAt(int clickX, int clickY, int unused) {
        if (1 == ClientFlags.clickState * -2112288449) {
            Justification.handleMenuAction(InputState.pendingMenuEntry, clickX, clickY, 1073396917);
        } else if (-2112288449 * ClientFlags.clickState == 2) {
            SecondaryClickHandler.handleSecondaryClick(clickX, clickY, (byte) 36);
        }

        // Both are reset after every call, so a pending entry is acted on at most once.
        ClientFlags.clickState = 0;
        InputState.pendingMenuEntry = null;
    }

    /**
     * Reads three entries with length deepest, then shrinks the stack. It throws if length exceeds
     * either array's limit, or if source and destination are the same array.
     */
    static void copyArrayRange(ScriptState scriptState, int unused) {
        int length = scriptState.intStack[2028895127 * scriptState.intStackSize - 3];
        int srcArrayIdx = scriptState.intStack[2028895127 * scriptState.intStackSize - 2];
        int dstArrayIdx = scriptState.intStack[2028895127 * scriptState.intStackSize - 1];
        scriptState.intStackSize -= 436935797;
        if (length > scriptState.arrayLengths[srcArrayIdx])
            throw new RuntimeException();
        if (length > scriptState.arrayLengths[dstArrayIdx])
            throw new RuntimeException();
        if (dstArrayIdx == srcArrayIdx) {
            throw new RuntimeException();
        }
        SettingAction.sortParallel(scriptState.localIntArrays[srcArrayIdx], scriptState.localIntArrays[dstArrayIdx], 0, length - 1, 1263856789);
    }

    // ChatMessageSender.sendMessage under the name case 28's handler calls it by: the same arguments and trailing value.
    static void handleStringOp(String first, String second, String third, boolean flag, boolean extra, int unused) {
        ChatMessageSender.sendMessage(first, second, third, flag, extra, unused);
    }
}
