/**
 * Gives typed read and write access to slot-keyed values by forwarding each call to a
 * LayeredIntStore, with every key derived from context.slot by the same multiplication. Getters
 * and setters of one type differ only in the flag or tag argument they pass to the store. The
 * binding variants read the current int for the binding's context, let the ComponentBinding
 * resolve it or combine it with a new value, and then write the result back. submit serialises the
 * store's values map to an ArchiveStream. The static updateProgressDisplay advances the client
 * loading stages and hands finished load tasks to the opener, and pushCameraAngle pushes a camera
 * yaw onto a script's int stack.
 */
public class DelegatingRecordAccessor implements RecordAccessor {

    /**
     * Backing store shared by every accessor method; submit locks its values map while copying it.
     */
    public LayeredIntStore store;

    @Override
    public void setLong(ActionContext context, long j) {
        // setLong, setLongValue and storeLong all call putLong with the same key and no extra
        // argument, so they behave the same.
        store.putLong(context.slot * -8444757, j);
    }

    @Override
    public void setObject(ActionContext context, Object o, int dummy) {
        // The object setters differ only in the short flag handed to putObjectWithFlag; the key
        // always comes from context.slot.
        store.putObjectWithFlag(context.slot * -8444757, o, (short) -323);
    }

    @Override
    public int getInt(ActionContext context, byte dummy) {
        // The int getters differ only in the byte tag they pass to getIntKeyed.
        return store.getIntKeyed(context.slot * -8444757, (byte) 51);
    }

    @Override
    public void setInt(ActionContext context, int i, int dummy) {
        store.putIntWithFlag(context.slot * -8444757, i, 658089398);
    }

    @Override
    public Object getObject(ActionContext context) {
        return store.getObjectKeyed(context.slot * -8444757, -1682702488);
    }

    @Override
    public void setLongValue(ActionContext context, long j) {
        store.putLong(context.slot * -8444757, j);
    }

    @Override
    public Object getObjectAt(ActionContext context, int slot) {
        // The slot parameter is not read; the key comes from context.slot like every other
        // accessor.
        return store.getObjectKeyed(context.slot * -8444757, -77709308);
    }

    @Override
    public void setObjectValue(ActionContext context, Object o) {
        store.putObjectWithFlag(context.slot * -8444757, o, (short) 8203);
    }

    @Override
    public int getIntFromRecordAt(ComponentBinding binding, byte dummy) {
        // Reads the raw int for the binding's context through getInt, then returns whatever
        // binding.resolveValue maps it to.
        return binding.resolveValue(getInt(binding.context, (byte) 65), -1164356311);
    }

    @Override
    public long getLong(ActionContext context) {
        // getLong, readLong, fetchLong and getLongAt all pass the same tag, so they return the
        // same value for a given context.
        return store.getLongKeyed(context.slot * -8444757, (byte) 2);
    }

    @Override
    public int getIntValue(ActionContext context) {
        return store.getIntKeyed(context.slot * -8444757, (byte) -95);
    }

    @Override
    public int readInt(ActionContext context) {
        return store.getIntKeyed(context.slot * -8444757, (byte) -14);
    }

    @Override
    public int fetchInt(ActionContext context) {
        return store.getIntKeyed(context.slot * -8444757, (byte) -113);
    }

    @Override
    public int getIntFromRecord(ComponentBinding binding) {
        return binding.resolveValue(getInt(binding.context, (byte) 121), -23243092);
    }

    @Override
    public void setIntValue(ActionContext context, int i) {
        store.putIntWithFlag(context.slot * -8444757, i, -1032810577);
    }

    @Override
    public void storeInt(ActionContext context, int i) {
        store.putIntWithFlag(context.slot * -8444757, i, -1931913545);
    }

    @Override
    public long readLong(ActionContext context) {
        return store.getLongKeyed(context.slot * -8444757, (byte) 2);
    }

    /**
     * The owner argument is not kept here; only the caller-supplied store is held.
     */
    DelegatingRecordAccessor(StoreOwner owner, LayeredIntStore store) {
        this.store = store;
    }

    @Override
    public long fetchLong(ActionContext context) {
        return store.getLongKeyed(context.slot * -8444757, (byte) 2);
    }

    @Override
    public void setIntFromRecord(ComponentBinding binding, int newValue, int dummy) throws BindingException {
        // Read, compose, write: the binding combines the stored value with newValue and the result
        // replaces the old value under the same key.
        int oldValue = getInt(binding.context, (byte) 45);
        // If computeValue throws BindingException, setInt is never reached and the stored value
        // stays unchanged.
        int composed = binding.computeValue(oldValue, newValue, (byte) 0);
        setInt(binding.context, composed, 96251130);
    }

    /**
     * Saves the values set in the store to the stream, then closes it. Layout: version byte 1, the
     * entry count (u16), then per entry the slot (u16), a type byte (0 int, 1 long, 2 string) and
     * the value (4 bytes, 8 bytes, or a zero-ended string). Values of other types are not saved.
     * Nothing is written when the stream could not be opened.
     */
    public void submit(ArchiveStream stream, int unused) {
        // With no stream nothing is written and close is not attempted.
        if (stream == null) {
            return;
        }
        try {
            // Every entry is built into this buffer before anything is sent; any exception while
            // building or writing is swallowed below, so a failed submit writes nothing further
            // but still closes the stream.
            PacketBuffer buffer = new PacketBuffer(10000);
            java.util.ArrayList entries = new java.util.ArrayList();
            // The entries are copied while holding the map's monitor, so both loops below walk a
            // stable snapshot without holding the lock.
            synchronized (store.values) {
                entries.addAll(store.values.entrySet());
            }
            // The count is written before the entries, so this first pass must use the same
            // three-type test as the writing loop; otherwise the header would not match the
            // entries that follow.
            int count = 0;
            for (int i = 0; i < entries.size(); i++) {
                Object value = ((java.util.Map.Entry) entries.get(i)).getValue();
                if (value instanceof Integer || value instanceof Long || value instanceof String) {
                    count++;
                }
            }
            buffer.writeByteRaw(1, 1302373931);
            buffer.writeShort(count, 0);
            for (int i = 0; i < entries.size(); i++) {
                java.util.Map.Entry entry = (java.util.Map.Entry) entries.get(i);
                // Keys must be Integer; any other key type throws a ClassCastException, which the
                // catch below swallows, dropping the rest of the write.
                int slot = ((Integer) entry.getKey()).intValue();
                Object value = entry.getValue();
                if (value instanceof Integer) {
                    buffer.writeShort(slot, 0);
                    buffer.writeByteRaw(0, 1302373931);
                    buffer.writeInt(((Integer) value).intValue(), (byte) 0);
                } else if (value instanceof Long) {
                    buffer.writeShort(slot, 0);
                    buffer.writeByteRaw(1, 1302373931);
                    buffer.writeLong64(((Long) value).longValue());
                } else if (value instanceof String) {
                    buffer.writeShort(slot, 0);
                    buffer.writeByteRaw(2, 1302373931);
                    buffer.writeCString((String) value);
                }
            }
            // Only the bytes the buffer has filled are written, starting at offset zero of its
            // backing array.
            stream.write(buffer.data, 0, buffer.position * -1961774223, 0);
        } catch (Exception e) {
            ;
        }
        try {
            // Close runs in its own try so that it still happens after a failed write, and a
            // failure to close is ignored too.
            stream.close((byte) 0);
        } catch (Exception e) {
            ;
        }
    }

    public DelegatingRecordAccessor(StoreOwner owner) {
        // Creates a fresh store for the owner, so this accessor starts with no values.
        this(owner, new LayeredIntStore(owner));
    }

    @Override
    public Object fetchObject(ActionContext context) {
        return store.getObjectKeyed(context.slot * -8444757, -2000560330);
    }

    @Override
    public void storeObject(ActionContext context, Object o) {
        store.putObjectWithFlag(context.slot * -8444757, o, (short) 14);
    }

    @Override
    public void storeLong(ActionContext context, long j) {
        store.putLong(context.slot * -8444757, j);
    }

    @Override
    public void putObject(ActionContext context, Object o) {
        store.putObjectWithFlag(context.slot * -8444757, o, (short) -16706);
    }

    @Override
    public void assignObject(ActionContext context, Object o) {
        store.putObjectWithFlag(context.slot * -8444757, o, (short) 2216);
    }

    @Override
    public long getLongAt(ActionContext context, int slot) {
        // As with getObjectAt, the slot parameter is ignored.
        return store.getLongKeyed(context.slot * -8444757, (byte) 2);
    }

    @Override
    public void setIntFromRecordA(ComponentBinding binding, int newValue) throws BindingException {
        // Same read, compose and write sequence as setIntFromRecord; a BindingException leaves the
        // stored value as it was.
        int oldValue = getInt(binding.context, (byte) 46);
        int composed = binding.computeValue(oldValue, newValue, (byte) 0);
        setInt(binding.context, composed, -140254744);
    }

    @Override
    public void setIntFromRecordB(ComponentBinding binding, int newValue) throws BindingException {
        // Same read, compose and write sequence, differing only in the tag and flag arguments.
        int oldValue = getInt(binding.context, (byte) 113);
        int composed = binding.computeValue(oldValue, newValue, (byte) 0);
        setInt(binding.context, composed, -231173038);
    }

    /**
     * The first call sets up the stage list, makes its first entry the current stage and records
     * the start time. Each call then checks whether processing moved to another stage and sets the
     * status text and percentage to match, and, if an opener exists, hands it the status and any
     * load task that has just finished.
     */
    public static void updateProgressDisplay(byte flag) {
        if (ClientLoader.stages == null) {
            ClientLoader.stages = SurfaceFormat.allTypes(-1037249407);
            StageState.currentFormat = ClientLoader.stages[0];
            ClientLoader.startTime = TimeClock
                    .getAdjustedTimeAt(1071656713)
                    * -8331714447190921509L;
        }
        if (TextBoxRenderer.opener == null) {
            // The world loader is started whenever no opener exists yet, including after the
            // finished stage clears it.
            SlotState.startWorldLoader(-1714759557);
        }

        SurfaceFormat previous = StageState.currentFormat;
        // processLoadingStage may change StageState.currentFormat, so the stage is saved
        // beforehand to tell whether it moved.
        int page = UpdateLoopTask.processLoadingStage((byte) -7);
        if (StageState.currentFormat == previous) {
            ClientLoader.statusText = StageState.currentFormat.loadingText
                    .getText(Language.currentLanguage, -1924443705);
            if (StageState.currentFormat.interpolate) {
                // Interpolates between the stage's start value, read from bindFlags, and its end
                // value, read from usage, by page percent: start 20, end 60 and page 50 give 20 +
                // (60 - 20) * 50 / 100 = 40.
                ChatBuffer.percent = (StageState.currentFormat.bindFlags
                        * 791923337 + (654114601
                        * StageState.currentFormat.usage - StageState.currentFormat.bindFlags
                        * 791923337) * page / 100) * 930651261;
            }

            if (StageState.currentFormat.showPercent) {
                ClientLoader.statusText = ClientLoader.statusText
                        + ChatBuffer.percent * -1681736491 + "%";
            }
        } else if (StageState.currentFormat == SurfaceFormat.finishedStage) {
            // Reaching the finished stage drops the opener, moves the game state on and, if a
            // report is pending, logs in once with the saved name and password.
            TextBoxRenderer.opener = null;

            ThreadedOutputBuffer
                    .setGameState(17, 1015241552);

            if (ClientLoader.needsReport) {
                ClientLoader.needsReport = false;
                // needsReport is cleared before the login call so the login is attempted only
                // once.
                ChatPanelRenderer.loginWithCredentials(CounterHolder.savedName,
                        ColorChannelSource.savedPassword, -1377522978);
            }
        } else {
            // The stage advanced: the text and percentage come from the stage just left, showing
            // its completion message and its end value.
            ClientLoader.statusText = previous.completeText
                    .getText(Language.currentLanguage, 116958900);

            if (StageState.currentFormat.showPercent) {
                ClientLoader.statusText = ClientLoader.statusText
                        + 654114601 * previous.usage + "%";
            }

            ChatBuffer.percent = previous.usage * -1623354619;
            if (StageState.currentFormat.interpolate
                    || previous.interpolate) {
                // The timer restarts when either stage interpolates, so that the new stage's
                // progress is measured from now.
                ClientLoader.startTime = TimeClock
                        .getAdjustedTimeAt(-631735930) * -8331714447190921509L;
            }
        }

        if (TextBoxRenderer.opener != null) {
            TextBoxRenderer.opener.setTrack(786127422331182419L
                            * ClientLoader.startTime, ClientLoader.statusText,
                    -1681736491 * ChatBuffer.percent,
                    StageState.currentFormat, (byte) 80);

            if (ListenerRemover.loadTasks != null) {
                // Only the task directly after pendingIndex can qualify, and only once it reports
                // at least 100 percent, the game state is not 10 and the opener reports ready.
                for (int i = 1 + ClientLoader.pendingIndex * -1389574801; i < ListenerRemover.loadTasks.length; ++i) {
                    if (ListenerRemover.loadTasks[i]
                            .getLoadPercentage(1291773967) >= 100
                            && i - 1 == ClientLoader.pendingIndex * -1389574801
                            && 10 != client
                            .gameState * 906940163
                            && TextBoxRenderer.opener.isReady(-913029567)) {
                        try {
                            ListenerRemover.loadTasks[i].startAll(701554852);
                        } catch (Exception exception) {
                            // A task that fails to start clears the whole task list and ends the
                            // call, so no later task is handed over.
                            ListenerRemover.loadTasks = null;
                            return;
                        }

                        TextBoxRenderer.opener
                                .switchOutput(ListenerRemover.loadTasks[i], 1582477463);

                        // Moves pendingIndex on by one, so that it equals i and the next task
                        // becomes the candidate.
                        ClientLoader.pendingIndex += 1081620879;
                        // Wrap around once the last entry has been handed over
                        if (ClientLoader.pendingIndex
                                * -1389574801 >= ListenerRemover.loadTasks.length - 1
                                && ListenerRemover.loadTasks.length > 1) {
                            // The length guard keeps a one-entry array from resetting on every
                            // pass. isFallbackSet selects which of the two reset positions is used.
                            ClientLoader.pendingIndex = 1081620879
                                    * (OverlayHolder.overlayLoader.isFallbackSet((byte) 5) ? 0
                                    : -1);
                        }
                    }
                }
            }
        }
    }

    /**
     * Pushes one int: the stack size is raised first and the value is stored at the new top, size
     * minus one. When nextId reads 1 the yaw comes from the camera, scaled and then shifted right
     * by 3; otherwise it is client.cameraYaw shifted right by 3.
     */
    static final void pushCameraAngle(ScriptState script, int dummy) {
        if (488900011 * ObjectDefinition.nextId == 1) {
            script.intStack[(script.intStackSize += 1577301031) * 2028895127 - 1] = (int) (CameraState.camera
                    .getYaw(1238897957) * 2607.5945876176133) >> 3;
        } else {
            script.intStack[(script.intStackSize += 1577301031) * 2028895127 - 1] = (int) client.cameraYaw >> 3;
        }
    }
}
