/**
 * Drives a loading or transition screen on its own thread. Each loop pass locks this object and
 * draws the current ScreenOutput; while a previous output is still inside its progress step, it
 * cross-fades the two through an offscreen render target. switchOutput, setTrack, requestFade and
 * stop let other threads steer the loop, and the synchronized methods share the object lock with
 * the frame body, so an output swap never lands mid-frame. Track data from setTrack feeds
 * getNextTrackIndex and the per-frame layout check. Several int and long fields are stored
 * multiplied by constants and read back through other constants. Static script handlers pop and
 * push values on a ScriptState int stack.
 */
public class ComponentOpener implements Runnable {

    static Object cacheE;
    /**
     * Set by requestFade, by requestFadeB, or when a finished cross-fade is torn down. It forces
     * letterbox bars, a clear and a full redraw on the next frame, and it is reset at the end of
     * every frame that completes without an exception.
     */
    boolean fadeRequested;
    String trackName;
    /**
     * Starts as a ProgressBarRenderer. While the current output is of that type, the loop only
     * calls its drawProgress and skips the cross-fade, present and layout steps.
     */
    ScreenOutput currentOutput = new ProgressBarRenderer();
    /**
     * Non-null only from switchOutput until the fade is torn down; its getProgressStep value is
     * the fade length.
     */
    ScreenOutput previousOutput = null;
    /**
     * Written multiplied by a constant in switchOutput and read back through another constant by
     * the fade code and by isReady.
     */
    long switchTime;
    int tickCount;
    long startTime;
    /**
     * Volatile so a stop call from another thread is seen by the loop condition without taking the
     * lock; the frame in progress still finishes.
     */
    volatile boolean stopped;
    int currentIndex;
    /**
     * Set by setTrack; while it is null, getNextTrackIndex returns 0 and the per-frame layout step
     * is skipped.
     */
    SurfaceFormat track;
    static Font2 font;

    /**
     * Returns the frame counter read through its multiplier; the counter grows by one fixed step
     * on each pass of any of the three loops.
     */
    int getTickCount() {
        return this.tickCount * 3688647;
    }

   int getTickCount(int dummy) {
        return this.tickCount * 3688647;
    }

    /**
     * Runs the same per-frame steps as run until stop is called: under the object lock it draws
     * the current output or a cross-fade, presents the frame, clears fadeRequested and may lay out
     * the canvas, then handles frame timing.
     */
    public void runFadeLoop() {
        while (!this.stopped) {
            long frameStart = TimeClock.getAdjustedTimeAt(389730903);
            synchronized (this) {
                try {
                    this.tickCount += 1279785207;
                    // A progress bar output draws itself with the pending fade flag, and nothing
                    // else is done for it in this pass.
                    if (this.currentOutput instanceof ProgressBarRenderer) {
                        this.currentOutput.drawProgress(this.fadeRequested, -1854716472);
                    } else {
                        long now = TimeClock.getAdjustedTimeAt(-144470856);
                        // cross-fade from the previous output to the current one
                        if (ScriptUtils.toolkit != null && this.previousOutput != null
                                && this.previousOutput.getProgressStep((byte) -2) != 0
                                && (this.switchTime * 3438054854243967193L) >= now - this.previousOutput.getProgressStep((byte) -95)) {
                            // Progress is the elapsed share of the previous output's step, scaled
                            // to 0..255; for example, a step of 500 with 250 elapsed gives 127, so
                            // alpha is 128. The zero check in the condition above guards this
                            // division.
                            int progress = (int) ((now - (this.switchTime * 3438054854243967193L)) * 255L
                                    / this.previousOutput.getProgressStep((byte) -5));
                            int alpha = 255 - progress; // alpha
                            // Both values move into the top byte over white, so 127 becomes
                            // 0x7fffffff.
                            progress = progress << 24 | 0xffffff; // color
                            alpha = alpha << 24 | 0xffffff;

                            CacheEntry2.drawLetterboxBars(-1984131218);
                            ScriptUtils.toolkit.clear(1, 0);
                            // A fresh offscreen surface and render target are made on every fade
                            // frame. Each output is rendered into it in turn and then drawn to the
                            // screen with its own alpha, the old output first.
                            AbstractRasterizer abstractbitmap = ScriptUtils.toolkit
                                    .createSurface(ScriptHelpers.pendingCount * -334452787, -322515687 * Direction.maxSize, true, 813541887);
                            Framebuffer renderTarget = ScriptUtils.toolkit.createRenderTarget();
                            renderTarget.setSource(0, abstractbitmap.getTexture());
                            ScriptUtils.toolkit.bindRenderTarget(renderTarget, (byte) 42);
                            this.previousOutput.drawProgress(true, -1361787580);
                            ScriptUtils.toolkit.unbindRenderTarget(renderTarget, -45271581);
                            abstractbitmap.drawDotScaled(0, 0, 0, alpha, 1);
                            ScriptUtils.toolkit.bindRenderTarget(renderTarget, (byte) 50);
                            // Cleared again after rebinding so the old output's pixels do not
                            // remain under the new one.
                            ScriptUtils.toolkit.clear(1, 0);
                            this.currentOutput.drawProgress(true, -1747927597);
                            ScriptUtils.toolkit.unbindRenderTarget(renderTarget, -45271581);
                            abstractbitmap.drawDotScaled(0, 0, 0, progress, 1);
                        } else {
                            // Reached once the fade has run past its step, or when no fade
                            // applies. The old output gets onFinish and is dropped, and a full
                            // redraw is forced for this frame.
                            if (this.previousOutput != null) {
                                this.fadeRequested = true;
                                this.previousOutput.onFinish((byte) -44);
                                this.previousOutput = null;
                            }
                            if (this.fadeRequested) {
                                CacheEntry2.drawLetterboxBars(-2083622858);
                                if (ScriptUtils.toolkit != null)
                                    ScriptUtils.toolkit.clear(1, 0);
                            }
                            // Passes true when a fade was requested or the toolkit reports
                            // needsFullRedraw, and false otherwise.
                            this.currentOutput.drawProgress(this.fadeRequested || (ScriptUtils.toolkit != null
                                    && ScriptUtils.toolkit.needsFullRedraw()), -1421009911);

                        }

                            try{
                                // A RenderException from present is reported with the crash
                                // context and triggers switchToolkit; the frame then goes on to
                                // the flag reset below.
                                if (ScriptUtils.toolkit != null && !(this.currentOutput instanceof ProgressBarRenderer)) {
                                    ScriptUtils.toolkit.present(729656029);
                                }
                            }  catch (RenderException failure) {
                                FullScreenHelper.reportError(failure.getMessage() + ClientHolder.instance.getCrashContext((byte) 3), failure, 825395523);
                                ToolkitManager.switchToolkit(0, true, 588461925);
                            }
                    }

                    // Cleared only here, so a fade request made during a frame that throws stays
                    // set for the next pass.
                    this.fadeRequested = false;
                    // Layout needs a toolkit, an output that is not a progress bar, and a track
                    // whose id reads below layoutThreshold's id.
                    if (ScriptUtils.toolkit != null && !(this.currentOutput instanceof ProgressBarRenderer)
                            && this.track != null
                            && this.track.id * -1743160273 < SurfaceFormat.layoutThreshold.id * -1743160273)
                        ClientLoader.layoutCanvas(-431384788);
                } catch (Exception exception) {
                    // Leaves the locked block and skips the timing step below, so the next pass
                    // starts at once.
                    continue;
                }
            }
            long frameEnd = TimeClock.getAdjustedTimeAt(-293665124);
            // keep a 20 ms frame period
            int sleepTime = (int) (20L - (frameEnd - frameStart));

            // Example: a frame taking 7 ms leaves 13, which is passed to sendCounterUpdate; a
            // frame of 20 ms or more passes nothing.
            if (sleepTime > 0)
                ObjectCategory.sendCounterUpdate(sleepTime);
        }
    }

    /**
     * Same frame loop as runFadeLoop and run, differing only in the constant arguments passed to
     * the calls.
     */
    public void runFadeLoopB() {
        while (!this.stopped) {
            long frameStart = TimeClock.getAdjustedTimeAt(1201936064);
            synchronized (this) {
                try {
                    this.tickCount += 1279785207;
                    if (this.currentOutput instanceof ProgressBarRenderer) {
                        this.currentOutput.drawProgress(this.fadeRequested, -1190145288);
                    } else {
                        long now = TimeClock.getAdjustedTimeAt(1718685870);
                        // cross-fade from the previous output to the current one
                        if (ScriptUtils.toolkit != null && this.previousOutput != null
                                && this.previousOutput.getProgressStep((byte) -31) != 0
                                && (this.switchTime * 3438054854243967193L) >= now - this.previousOutput.getProgressStep((byte) -16)) {
                            // Same 0..255 progress as in runFadeLoop: 1000 elapsed of a 1000 step
                            // gives 255 and an alpha of 0.
                            int progress = (int) ((now - (this.switchTime * 3438054854243967193L)) * 255L
                                    / this.previousOutput.getProgressStep((byte) -38));
                            int alpha = 255 - progress; // alpha
                            progress = progress << 24 | 0xffffff; // color
                            alpha = alpha << 24 | 0xffffff;

                            CacheEntry2.drawLetterboxBars(-1870467840);
                            ScriptUtils.toolkit.clear(1, 0);
                            AbstractRasterizer abstractbitmap = ScriptUtils.toolkit
                                    .createSurface(ScriptHelpers.pendingCount * -334452787, -322515687 * Direction.maxSize, true, -793220657);
                            Framebuffer renderTarget = ScriptUtils.toolkit.createRenderTarget();
                            renderTarget.setSource(0, abstractbitmap.getTexture());
                            ScriptUtils.toolkit.bindRenderTarget(renderTarget, (byte) 62);
                            this.previousOutput.drawProgress(true, -1774783333);
                            ScriptUtils.toolkit.unbindRenderTarget(renderTarget, -45271581);
                            abstractbitmap.drawDotScaled(0, 0, 0, alpha, 1);
                            ScriptUtils.toolkit.bindRenderTarget(renderTarget, (byte) 64);
                            ScriptUtils.toolkit.clear(1, 0);
                            this.currentOutput.drawProgress(true, -2139365505);
                            ScriptUtils.toolkit.unbindRenderTarget(renderTarget, -45271581);
                            abstractbitmap.drawDotScaled(0, 0, 0, progress, 1);
                        } else {
                            // Tearing down the old output forces a full redraw of the new one in
                            // this frame.
                            if (this.previousOutput != null) {
                                this.fadeRequested = true;
                                this.previousOutput.onFinish((byte) 7);
                                this.previousOutput = null;
                            }
                            if (this.fadeRequested) {
                                CacheEntry2.drawLetterboxBars(-2080662011);
                                if (ScriptUtils.toolkit != null)
                                    ScriptUtils.toolkit.clear(1, 0);
                            }
                            this.currentOutput.drawProgress(this.fadeRequested || (ScriptUtils.toolkit != null
                                    && ScriptUtils.toolkit.needsFullRedraw()), -1221150009);

                        }

                            try{
                                if (ScriptUtils.toolkit != null && !(this.currentOutput instanceof ProgressBarRenderer)) {
                                    ScriptUtils.toolkit.present(-465799773);
                                }
                            }  catch (RenderException failure) {
                                FullScreenHelper.reportError(failure.getMessage() + ClientHolder.instance.getCrashContext((byte) 3), failure, 496306015);
                                ToolkitManager.switchToolkit(0, true, 855072581);
                            }
                    }

                    this.fadeRequested = false;
                    if (ScriptUtils.toolkit != null && !(this.currentOutput instanceof ProgressBarRenderer)
                            && this.track != null
                            && this.track.id * -1743160273 < SurfaceFormat.layoutThreshold.id * -1743160273)
                        ClientLoader.layoutCanvas(-431384788);
                } catch (Exception exception) {
                    // As in runFadeLoop, an exception skips the timing step for this pass.
                    continue;
                }
            }
            long frameEnd = TimeClock.getAdjustedTimeAt(1378108418);
            // keep a 20 ms frame period
            int sleepTime = (int) (20L - (frameEnd - frameStart));

            if (sleepTime > 0)
                ObjectCategory.sendCounterUpdate(sleepTime);
        }
    }

    /**
     * Makes the given output current, moves the old current one to previous, and stamps the switch
     * time. On later frames the loop cross-fades if the old output reports a nonzero progress
     * step; otherwise it finishes the old output on the next frame.
     */
    synchronized void switchOutput(ScreenOutput output, int dummy) {
        this.previousOutput = this.currentOutput;
        this.currentOutput = output;
        this.switchTime = TimeClock.getAdjustedTimeAt(1037638667) * -7293997277398327447L;
    }

    /**
     * Stores the track details under the lock. startTime and currentIndex are kept multiplied by
     * constants and read back by getStartTime and getCurrentIndex.
     */
    synchronized void setTrack(long startTime, String trackName, int index, SurfaceFormat track, byte dummy) {
        this.startTime = startTime * -1430515572815783867L;
        this.trackName = trackName;
        this.currentIndex = 723712195 * index;
        this.track = track;
    }

    /**
     * Follows the same rules as getNextTrackIndex(): 0 without a track, the next index while a
     * percent track is below usage, the bindFlags or usage value for track ids inside the stages
     * range, and 100 otherwise.
     */
    public int getNextTrackIndex(int dummy) {
        if (this.track == null) {
            return 0;
        }

        int trackId = -1743160273 * this.track.id;
        if (this.track.showPercent && this.currentIndex * 1501657067 < this.track.usage * 654114601)
            return 1 + this.currentIndex * 1501657067;
        if (trackId >= 0 && trackId < ClientLoader.stages.length - 1) {
            if (this.track.bindFlags * 791923337 == this.currentIndex * 1501657067)
                return 654114601 * this.track.usage;
            return this.track.bindFlags * 791923337;
        }

            return 100;
    }

    public String getTrackName(byte dummy) {
        return this.trackName;
    }

    public long getStartTime(byte dummy) {
        return this.startTime * -21796303391638899L;
    }

    ComponentOpener() {
    }

    /**
     * Same as stop(): the loops exit after the frame in progress.
     */
    void stop(int dummy) {
        this.stopped = true;
    }

    /**
     * Thread entry point; loops until stopped, one frame per pass, with the steps described for
     * runFadeLoop.
     */
    public void run() {
        while (!this.stopped) {
            long frameStart = TimeClock.getAdjustedTimeAt(707434974);
            synchronized (this) {
                try {
                // Counts frames in multiplied form; getTickCount reads the counter back.
                this.tickCount += 1279785207;
                if (this.currentOutput instanceof ProgressBarRenderer) {
                    this.currentOutput.drawProgress(this.fadeRequested, -930989846);
                } else {
                    long now = TimeClock.getAdjustedTimeAt(1019233730);
                    // cross-fade from the previous output to the current one
                    if (ScriptUtils.toolkit != null && this.previousOutput != null
                            && this.previousOutput.getProgressStep((byte) -30) != 0
                            && (this.switchTime * 3438054854243967193L) >= now - this.previousOutput.getProgressStep((byte) -46)) {
                        // The condition above keeps the elapsed time no greater than the step, so
                        // for a positive step and a non-negative elapsed time, progress stays
                        // within 0..255.
                        int progress = (int) ((now - (this.switchTime * 3438054854243967193L)) * 255L
                                / this.previousOutput.getProgressStep((byte) -112));
                        int alpha = 255 - progress; // alpha
                        progress = progress << 24 | 0xffffff; // color
                        alpha = alpha << 24 | 0xffffff;

                        CacheEntry2.drawLetterboxBars(-2138740882);
                        ScriptUtils.toolkit.clear(1, 0);
                        AbstractRasterizer abstractbitmap = ScriptUtils.toolkit
                                   .createSurface(ScriptHelpers.pendingCount * -334452787, -322515687 * Direction.maxSize, true, 432758435);
                        Framebuffer renderTarget = ScriptUtils.toolkit.createRenderTarget();
                        renderTarget.setSource(0, abstractbitmap.getTexture());
                        ScriptUtils.toolkit.bindRenderTarget(renderTarget, (byte) 51);
                        this.previousOutput.drawProgress(true, -1184849791);
                        ScriptUtils.toolkit.unbindRenderTarget(renderTarget, -45271581);
                        abstractbitmap.drawDotScaled(0, 0, 0, alpha, 1);
                        ScriptUtils.toolkit.bindRenderTarget(renderTarget, (byte) 92);
                        ScriptUtils.toolkit.clear(1, 0);
                        this.currentOutput.drawProgress(true, -1479942086);
                        ScriptUtils.toolkit.unbindRenderTarget(renderTarget, -45271581);
                        abstractbitmap.drawDotScaled(0, 0, 0, progress, 1);
                    } else {
                        // Dropping the old output here also forces letterbox bars and a clear
                        // below.
                        if (this.previousOutput != null) {
                            this.fadeRequested = true;
                            this.previousOutput.onFinish((byte) -88);
                            this.previousOutput = null;
                        }

                        if (this.fadeRequested) {
                            CacheEntry2.drawLetterboxBars(-1954124300);
                            if (ScriptUtils.toolkit != null)
                                ScriptUtils.toolkit.clear(1, 0);
                        }

                        this.currentOutput.drawProgress(this.fadeRequested || (ScriptUtils.toolkit != null
                                && ScriptUtils.toolkit.needsFullRedraw()), -1652028369);
                    }

                    try {
                        if (ScriptUtils.toolkit != null && !(this.currentOutput instanceof ProgressBarRenderer)) {
                            ScriptUtils.toolkit.present(397620816);
                           }
                    } catch (RenderException failure) {
                        FullScreenHelper.reportError(failure.getMessage() + ClientHolder.instance.getCrashContext((byte) 3), failure, 52593664);
                        ToolkitManager.switchToolkit(0, true, -513952253);
                    }

                }
                this.fadeRequested = false;
                // Layout runs only for non-progress-bar outputs whose track id is below the
                // layoutThreshold id. If track is null here, layout is skipped for this frame.
                if (ScriptUtils.toolkit != null && !(this.currentOutput instanceof ProgressBarRenderer)
                    && this.track != null
                    && this.track.id * -1743160273 < SurfaceFormat.layoutThreshold.id * -1743160273)
                    ClientLoader.layoutCanvas(-431384788);
                } catch (Exception exception){
                continue;
                }
            }
            long frameEnd = TimeClock.getAdjustedTimeAt(1227917096);
            // keep a 20 ms frame period
            int sleepTime = (int) (20L - (frameEnd - frameStart));
            if (sleepTime > 0)
                ObjectCategory.sendCounterUpdate(sleepTime);
        }
    }

    /**
     * Reads startTime through its multiplier, as getStartTime(byte) does.
     */
    public long getStartTime() {
        return this.startTime * -21796303391638899L;
    }

    /**
     * Takes the lock so the flag is set between frames; the next frame then draws letterbox bars,
     * clears and redraws fully.
     */
    synchronized void requestFade() {
        this.fadeRequested = true;
    }

   public SurfaceFormat getTrack(int dummy) {
        return this.track;
    }

    synchronized void requestFadeB(int dummy) {
        this.fadeRequested = true;
    }

    /**
     * Asks the current output whether it is paused, passing the switch time read through its
     * multiplier. Holding the lock keeps the output and the switch time from the same switchOutput
     * call.
     */
    synchronized boolean isReady() {
        return this.currentOutput.isPaused(3438054854243967193L * this.switchTime);
    }

    synchronized boolean isReady(int dummy) {
        return this.currentOutput.isPaused(3438054854243967193L * this.switchTime);
    }

    /**
     * Example: with showPercent set, current index 3 and usage 5, the result is 4. At index 5 that
     * branch no longer applies, and a track id inside 0..stages.length-2 yields usage if bindFlags
     * equals the index, or bindFlags otherwise.
     */
    public int getNextTrackIndex() {
        if (this.track == null) {
            return 0;
        }

        int trackId = -1743160273 * this.track.id;
        if (this.track.showPercent && this.currentIndex * 1501657067 < this.track.usage * 654114601)
            return 1 + this.currentIndex * 1501657067;
        // The last stage index is excluded, so only ids below stages.length - 1 take this branch;
        // any other id, including a negative one, gives 100.
        if (trackId >= 0 && trackId < ClientLoader.stages.length - 1) {
            if (this.track.bindFlags * 791923337 == this.currentIndex * 1501657067)
                return 654114601 * this.track.usage;
            return this.track.bindFlags * 791923337;
        }

        return 100;
    }

    public String getTrackName3() {
        return this.trackName;
    }

    /**
     * Returns currentIndex read through the multiplier paired with setTrack's.
     */
    public int getCurrentIndex(byte dummy) {
        return 1501657067 * this.currentIndex;
    }

    public SurfaceFormat getTrack() {
        return this.track;
    }
    /**
     * Delegates to getNextTrackIndex(), as the C and D variants do.
     */
    public int getNextTrackIndexB() {
        return this.getNextTrackIndex();
    }

    public int getNextTrackIndexC() {
        return this.getNextTrackIndex();
    }
    public int getNextTrackIndexD() {
        return this.getNextTrackIndex();
    }
    public String getTrackName() {
        return this.trackName;
    }
    public int getCurrentIndex() {
        return 1501657067 * this.currentIndex;
    }
    public String getTrackName2() {
        return this.trackName;
    }
    public int getCurrentIndex2() {
        return 1501657067 * this.currentIndex;
    }
    public int getCurrentIndex3() {
        return 1501657067 * this.currentIndex;
    }
    public SurfaceFormat getTrack2() {
        return this.track;
    }

    void stop() {
        this.stopped = true;
    }

    /**
     * Pops one int: 1 hides the widget, and any other value shows it. The update mark is raised
     * only when the hidden flag actually changes. A widget whose definitionKey reads as -1 in a
     * writable array also sends a packet with its definitionId, even when nothing changed.
     */
    static final void opSetHidden(Widget widget, WidgetArray widget_array, ScriptState script_state, int dummy) {
        boolean value =
                (script_state.intStack[(script_state.intStackSize -= 1577301031) * 2028895127] == 1);
        if (value != widget.hidden) {
            widget.hidden = value;
            FullScreenHelper.markEntityUpdated(widget, -1644209979);
        }
        if (-1 == widget.definitionKey * 559557539 && !widget_array.readOnly) {
            RequestNode.sendSimplePacket(-1206620715 * widget.definitionId, 1394358583);
        }
    }

    /**
     * Pops a component id whose high 16 bits select the widget array, so 0x00050003 uses
     * widgetArrays[5]. The loaded widget and that array are passed with the script state to
     * loadStringOperand.
     */
    static final void opSetComponentState(ScriptState script_state, int dummy) {
        int componentId = script_state.intStack[(script_state.intStackSize -= 1577301031) * 2028895127];
        Widget widget = ArcSteeringResolver.getLoadedComponent(componentId, -1314208884);
        WidgetArray widgetArray = Widget.widgetArrays[componentId >> 16];
        StringUtil.loadStringOperand(widget, widgetArray, script_state, -328443159);
    }

   /**
    * Pushes the counterOption preference value as the new top of the int stack; the slot index is
    * the raised size minus one.
    */
   static final void opPushClientCounter(ScriptState script_state, int dummy) {
        script_state.intStack[(script_state.intStackSize += 1577301031) * 2028895127 - 1] =
                PreferencesHolder.preferences.counterOption.getValue(185028815);
    }

    /**
     * Picks the alternate frame when useAltFrame is set, but in that case it returns without
     * invoking anything unless check is 1. The normal frame path does not look at check.
     */
    static final void opInvokeScript(ScriptState script_state, byte check) {
        ScriptFrame frame;
        if (script_state.useAltFrame) {
            if (check != 1) {
                return;
            }
            frame = script_state.altFrame;
        } else
            frame = script_state.frame;
        ScriptFrame activeFrame = frame;
        Widget widget = activeFrame.widget;
        WidgetArray widgetArray = activeFrame.widgetArray;
        AudioOutputListener.invokeScript(widget, widgetArray, script_state, 1360878054);
    }

    /**
     * Linear search over defaultModes for the first type whose code, read through its multiplier,
     * equals the given code. Returns null when nothing matches or the array is empty.
     */
    public static IdentifiedType findIdentifiedType(int code, byte dummy) {
        IdentifiedType[] identifiedtypes = CallbackPump.defaultModes(1227128598);
        for (int index = 0; index < identifiedtypes.length; index++) {
            IdentifiedType type = identifiedtypes[index];
            if (266955863 * type.code == code)
                return type;
        }
        return null;
    }

    /**
     * Unlike opSetHidden, this sets visible from the popped value and marks the widget updated
     * every time, changed or not. Writable widgets whose definitionKey reads as -1 open an overlay
     * for their definitionId.
     */
    static final void opSetComponentVisibility(Widget widget, WidgetArray widget_array, ScriptState script_state, byte dummy) {
        widget.visible =
                (script_state.intStack[(script_state.intStackSize -= 1577301031) * 2028895127] == 1);
        FullScreenHelper.markEntityUpdated(widget, -2057699135);
        if (-1 == widget.definitionKey * 559557539 && !widget_array.readOnly) {
            ScriptOpcodes2.openWidgetOverlay(-1206620715 * widget.definitionId, (short) -10425);

        }
    }
    /**
     * Reads three consecutive ints from the lowered stack position: type id, raw value and
     * duration. The duration is divided by 1000, so 1500 becomes 1.5F.
     */
    static final void opCreateSpotEffect(ScriptState script_state, byte dummy) {
        script_state.intStackSize -= 436935797;
        int typeId = script_state.intStack[script_state.intStackSize * 2028895127];
        int rawValue = script_state.intStack[1 + script_state.intStackSize * 2028895127];
        int duration = script_state.intStack[2 + script_state.intStackSize * 2028895127];
        LocCache type = LocCache.forId(typeId, -1768003346);
        // Types other than pitch, yaw and roll use the raw int as a float, unchanged.
        float value = rawValue;
        // angle-based types take their value in degrees
        if (type == LocCache.PITCH || LocCache.YAW == type
                || type == LocCache.ROLL)
            value = TrigTables.toRadians(rawValue);
        // The effect takes the camera's next index and is added to the camera, and that index is
        // pushed back as the result.
        SpotEffect effect
                = new SpotEffect(CameraState.camera.advanceIndex(1642306428), type, value,
                duration / 1000.0F);
        CameraState.camera.addEntity(effect, -1191998851);
        script_state.intStack[(script_state.intStackSize += 1577301031) * 2028895127 - 1]
                = -424560365 * effect.index;
    }
    /**
     * Pushes 1 when client.state reads between 5 and 9 inclusive, such as 7, and 0 otherwise, such
     * as 4 or 10.
     */
    static final void opIsSpecialMode(ScriptState script_state, byte dummy) {
        if (client.state * -556472809 >= 5 && client.state * -556472809 <= 9)
            script_state.intStack[(script_state.intStackSize += 1577301031) * 2028895127 - 1]
                    = 1;
        else
            script_state.intStack[(script_state.intStackSize += 1577301031) * 2028895127 - 1]
                    = 0;
    }
}
