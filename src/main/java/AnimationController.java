/**
 * Plays the frames of a sequence definition over time. Most int fields are
 * stored multiplied by a constant and decoded where they are read.
 */
public class AnimationController {
    static int sharedCounter;
    /**
     * Tracks the frames of sequence.secondaryFrameIds. The constructor creates it only when
     * hasSecondary is true, and the copy methods create it when a copied hasSecondary needs one
     * and it is still null.
     */
    PathFlagTracker secondaryFrames;
    /**
     * Ticks already spent inside the current frame. The draw methods pass it together with the
     * current frame's duration, so a model can be placed part way between frameIndex and
     * nextFrameIndex.
     */
    int frameTick;
    public static final int LOOP_HOLD = 2;
    public static final int LOOP_CYCLE = 0;
    /**
     * Index into sequence.frameIds and sequence.frameDurations of the frame being shown.
     */
    int frameIndex;
    /**
     * Ticks left before playback begins. While it is above zero, advanceTime only counts it down
     * and the frame stays put.
     */
    int delay;
    /**
     * Frame the current one moves towards, normally frameIndex plus one. It becomes -1 when there
     * is none, and at the end of the frames it wraps to 0 or steps back by the sequence's
     * loopOffset.
     */
    int nextFrameIndex;
    public static final int LOOP_ONCE = 1;
    ObjectDefinition2 sequence;
    /**
     * Set when advanceTime runs past the last frame with no valid frame to return to, or when
     * loopCount reaches the sequence's maxLoops. setSequence and restart clear it.
     */
    boolean finished = false;
    boolean hasSecondary = false;
    /**
     * Chooses how the end of the frames is handled: 0 steps back by loopOffset and counts each
     * pass in loopCount, 2 never steps back so playback ends, and any other value steps back
     * without counting.
     */
    int loopMode = 0;
    /**
     * When the sequence's loopOffset is -1, lets nextFrameIndex of the last frame point back to
     * frame 0 instead of becoming -1.
     */
    boolean wrapAround = false;
    PathFlagTracker primaryFrames;
    /**
     * Number of completed passes through the looped frames, compared against the sequence's
     * maxLoops in advanceTime. It only grows while loopMode is 0.
     */
    int loopCount;
    public static int sharedValue;
    public static Archive cacheFiles;

    public final void play(int sequenceId, boolean randomStart) {
        play(sequenceId, 0, 0, randomStart, 223966668);
    }

    /**
     * Takes over another controller's sequence and playback position. loopMode, wrapAround and the
     * frame trackers stay this instance's own, and the trackers are reset at the end before the
     * copied frame is next loaded. The stored values are copied unchanged because both sides use
     * the same encoding.
     */
    public final void copyFrom(AnimationController other, int unused) {
        sequence = other.sequence;
        finished = other.finished;
        hasSecondary = other.hasSecondary;
        // The other controller may play a secondary set while this one was built without a tracker
        // for it, so one is made here before anything reads it.
        if (hasSecondary && secondaryFrames == null) {
            secondaryFrames = new PathFlagTracker();
        }
        delay = other.delay * 1;
        loopCount = other.loopCount * 1;
        frameIndex = 1 * other.frameIndex;
        nextFrameIndex = other.nextFrameIndex * 1;
        frameTick = other.frameTick * 1;
        resetFrames((short) 6269);
    }

    public final boolean hasSequence(int unused) {
        if (sequence != null) {
            return true;
        }
        return false;
    }

    /**
     * True while an initial delay is still counting down, which is when advanceTime returns false
     * without moving frames.
     */
    public final boolean isDelayed() {
        if (delay * 1913571125 != 0) {
            return true;
        }
        return false;
    }

    public final boolean isFinished() {
        return finished;
    }

    public final void playSequenceOnce(int sequenceId, int unused) {
        play(sequenceId, 0, 0, false, 1995274970);
    }

    public final void playDelayed(int sequenceId, int initialDelay, int unused) {
        play(sequenceId, initialDelay, 0, false, 1667430499);
    }

    public final void copyFrom(AnimationController other) {
        sequence = other.sequence;
        finished = other.finished;
        hasSecondary = other.hasSecondary;
        if (hasSecondary && secondaryFrames == null) {
            secondaryFrames = new PathFlagTracker();
        }
        delay = other.delay * 1;
        loopCount = other.loopCount * 1;
        frameIndex = 1 * other.frameIndex;
        nextFrameIndex = other.nextFrameIndex * 1;
        frameTick = other.frameTick * 1;
        resetFrames((short) 25820);
    }

    public final void playSequenceFlagged(int sequenceId, boolean randomStart, boolean wrap, int unused) {
        setSequence(sequenceId, 0, 0, randomStart, wrap, -1624242018);
    }

    /**
     * Remaining delay in ticks, decoded from the stored field.
     */
    public final int getDelay() {
        return 1913571125 * delay;
    }

    /**
     * Switches to the given sequence and starts it from its first frame or from a random point. An
     * id of -1 drops the sequence instead. The definition comes from
     * ArchiveLoaderHolder.cacheArchiveLoader.
     */
    final void setSequence(int sequenceId, int initialDelay, int mode, boolean randomStart, boolean wrap, int unused) {
        // Asking for the sequence already playing does nothing, so replaying the same sequence
        // from the start goes through restart instead.
        if (sequenceId != getSequenceId(-1002737336)) {
            if (sequenceId != -1) {
                if (sequence != null && 574614825 * sequence.id == sequenceId) {
                    if (717925157 * sequence.contourHeight == 0) {
                        return;
                    }
                } else {
                    sequence = ArchiveLoaderHolder.cacheArchiveLoader.get(sequenceId, (short) -288);
                }
                loopCount = 0;
                delay = 103846685 * initialDelay;
                loopMode = mode * 1054200021;
                wrapAround = wrap;
                // A random start picks any frame and any tick within that frame's duration. For
                // example, with three frames of durations 5, 8 and 4, Math.random() values of 0.5
                // and 0.3 give frame 1 and tick 2.
                if (randomStart) {
                    frameIndex = (int) (Math.random() * sequence.frameIds.length) * 548403263;
                    frameTick = (int) (Math.random() * sequence.frameDurations[frameIndex * -1752172609])
                            * -851752413;
                } else {
                    frameIndex = 0;
                    frameTick = 0;
                }
                // The blend target is the following frame. A start on the last frame has none, so
                // the target is set to -1, the same value restart stores when there is no second
                // frame.
                nextFrameIndex = -699450885 + frameIndex * -968724667;
                if (-826873549 * nextFrameIndex < 0 || -826873549 * nextFrameIndex >= sequence.frameIds.length) {
                    nextFrameIndex = 699450885;
                }
                // With a delay the frame hook is held back; advanceTime calls onFrameChanged once
                // the delay has run out.
                if (delay * 1913571125 == 0) {
                    onFrameChanged(sequence, frameIndex * -1752172609, -622112678);
                }
                finished = false;
            } else {
                sequence = null;
            }
            // Reached both for a new sequence and for a cleared one, so the trackers are reset
            // whenever the sequence changes.
            resetFrames((short) 19166);
        }
    }

    public final boolean hasDelayPending(int unused) {
        if (delay * 1913571125 != 0) {
            return true;
        }
        return false;
    }

    public final void play(int sequenceId, int initialDelay, int mode, boolean randomStart) {
        setSequence(sequenceId, initialDelay, mode, randomStart, false, -1494446265);
    }

    /**
     * Replaces any remaining delay without touching the frame position. A value of zero lets the
     * next advanceTime move frames at once.
     */
    public final void setDelay(int ticks, byte unused) {
        delay = 103846685 * ticks;
    }

    public final void restart() {
        restart(0, -1991167099);
    }

    /**
     * Poses a model from two controllers at once, and nothing is drawn unless both load their
     * frames. Each side passes its frame pair, its tick into the frame and that frame's duration.
     * The bit flags come from the first sequence's bitsetDecoder when it has one, and the two
     * animationFlag values are ORed.
     */
    public static final void animateBlended(Model model, AnimationController first, AnimationController second) {
        if (first.loadFrames(1614158788) && second.loadFrames(137779198)) {
            ObjectDefinition2 firstSequence = first.sequence;
            ObjectDefinition2 secondSequence = second.sequence;
            model.blend(first.primaryFrames.primaryNode,
                    first.primaryFrames.primaryIndex * -1116121279, first.primaryFrames.secondaryNode,
                    -1842160931 * first.primaryFrames.secondaryIndex, -2125679221 * first.frameTick,
                    firstSequence.frameDurations[-1752172609 * first.frameIndex],
                    second.primaryFrames.primaryNode,
                    -1116121279 * second.primaryFrames.primaryIndex,
                    second.primaryFrames.secondaryNode,
                    -1842160931 * second.primaryFrames.secondaryIndex, second.frameTick * -2125679221,
                    secondSequence.frameDurations[-1752172609 * second.frameIndex],
                    firstSequence.bitsetDecoder != null ? firstSequence.bitsetDecoder.flags : null,
                    firstSequence.animationFlag | secondSequence.animationFlag);
        }
    }

    /**
     * Applies the current frame pair to the model, interpolated by frameTick over the frame's
     * duration. It then does the same for the secondary frames when this controller has them, the
     * definition lists some and that tracker loaded. sequence must be set, since frameIds is read
     * before anything else.
     */
    public final void drawModels(Model model, int x, int y, byte unused) {
        if (sequence.frameIds != null && loadFrames(610309750)) {
            model.animate(primaryFrames.primaryNode, primaryFrames.primaryIndex * -1116121279,
                    primaryFrames.secondaryNode, primaryFrames.secondaryIndex * -1842160931,
                    -2125679221 * frameTick, sequence.frameDurations[frameIndex * -1752172609], x, y,
                    sequence.animationFlag, null);
            // loadFrames requests the secondary frames only after the primary ones loaded, so the
            // secondary tracker's own loaded flag decides whether it is drawn.
            if (hasSecondary && sequence.secondaryFrameIds != null && secondaryFrames.loaded) {
                model.animate(secondaryFrames.primaryNode, -1116121279 * secondaryFrames.primaryIndex,
                        secondaryFrames.secondaryNode, secondaryFrames.secondaryIndex * -1842160931,
                        frameTick * -2125679221, sequence.frameDurations[-1752172609 * frameIndex], x, y,
                        sequence.animationFlag, null);
            }
        }
    }

    /**
     * Sets the model to the current frame only, with no tick and no blending towards
     * nextFrameIndex, first for the primary and then for the secondary frames.
     */
    public final void drawFrames(Model model, byte unused) {
        if (sequence.frameIds != null && loadFrames(-767063239)) {
            model.applyFrame(primaryFrames.primaryNode, -1116121279 * primaryFrames.primaryIndex);
            if (hasSecondary && sequence.secondaryFrameIds != null && secondaryFrames.loaded) {
                model.applyFrame(secondaryFrames.primaryNode, secondaryFrames.primaryIndex * -1116121279);
            }
        }
    }

    public final boolean isFinished(int unused) {
        return finished;
    }

    /**
     * Resetting loopCount gives the sequence its full maxLoops passes again without moving the
     * frame.
     */
    public final void clearLoopCounter(int unused) {
        loopCount = 0;
    }

    /**
     * Same frame-only application as drawFrames.
     */
    public final void applyFrames(Model model) {
        if (sequence.frameIds != null && loadFrames(1923167012)) {
            model.applyFrame(primaryFrames.primaryNode, -1116121279 * primaryFrames.primaryIndex);
            if (hasSecondary && sequence.secondaryFrameIds != null && secondaryFrames.loaded) {
                model.applyFrame(secondaryFrames.primaryNode, secondaryFrames.primaryIndex * -1116121279);
            }
        }
    }

    /**
     * Rewinds the current sequence to frame 0 with a new delay and a zero loop count.
     * nextFrameIndex becomes 1 when there is a second frame and -1 otherwise. Unlike setSequence,
     * it calls onFrameChanged at once even when a delay is set.
     */
    public final void restart(int initialDelay, int unused) {
        frameIndex = 0;
        nextFrameIndex = -699450885 * (sequence != null && sequence.frameIds != null && sequence.frameIds.length > 1 ? 1 : -1);
        frameTick = 0;
        finished = false;
        delay = initialDelay * 103846685;
        loopCount = 0;
        // With no sequence or no frames, only the fields are reset; the hook and the tracker reset
        // are skipped.
        if (sequence != null && sequence.frameIds != null) {
            onFrameChanged(sequence, frameIndex * -1752172609, -1285440404);
            resetFrames((short) 15728);
        }
    }

    /**
     * Advances the animation by the given number of ticks and returns whether
     * the shown frame changed.
     */
    public final boolean advanceTime(int ticks, int unused) {
        // Zero ticks or no sequence leave everything as it is and report no change.
        if (sequence != null && ticks != 0) {
            // The delay is spent first. With delay 3 and 5 ticks, the delay drops to 0, 2 ticks
            // remain for the frames, and onFrameChanged reports the frame that now starts. With
            // delay 5 and 3 ticks, only the delay shrinks, to 2.
            if (1913571125 * delay > 0) {
                if (1913571125 * delay >= ticks) {
                    delay -= ticks * 103846685;
                    return false;
                }
                ticks -= 1913571125 * delay;
                delay = 0;
                onFrameChanged(sequence, -1752172609 * frameIndex, -712367598);
            }
            // Counting from the start of the current frame lets the loops below compare against
            // whole frame durations.
            ticks += -2125679221 * frameTick;
            // Tweened sequences, or every sequence while ObjectDefinition2.tweenAll is set, report
            // a change on every step that gets past the delay, even when no new frame starts.
            boolean changed = sequence.tweened | ObjectDefinition2.tweenAll;
            // Large steps into a looping sequence take a shortcut. Frames before the loop are
            // skipped one by one, then whole passes of the loop are removed with a division
            // instead of walking every frame.
            if (ticks > 100 && sequence.loopOffset * 1916058619 > 0) {
                int loopStart = sequence.frameIds.length - sequence.loopOffset * 1916058619;
                // Stops at the loop start or in an earlier frame whose duration the remaining
                // ticks do not exceed.
                while (-1752172609 * frameIndex < loopStart && ticks > sequence.frameDurations[-1752172609 * frameIndex]) {
                    ticks -= sequence.frameDurations[-1752172609 * frameIndex];
                    frameIndex += 548403263;
                }
                // For example, loop frames with durations 4 and 6 give a loopLength of 10. With
                // 125 ticks remaining at the loop start, 12 passes are added to loopCount when
                // loopMode is 0, and 5 ticks are left.
                if (frameIndex * -1752172609 >= loopStart) {
                    int loopLength = 0;
                    for (int index = loopStart; index < sequence.frameIds.length; index++) {
                        loopLength += sequence.frameDurations[index];
                    }
                    if (loopMode * 1190717565 == 0) {
                        loopCount += -1273796009 * (ticks / loopLength);
                    }
                    ticks %= loopLength;
                }
                // Recomputed because frameIndex may have moved during the shortcut.
                nextFrameIndex = -699450885 + frameIndex * -968724667;
                if (-826873549 * nextFrameIndex >= sequence.frameIds.length) {
                    if (sequence.loopOffset * 1916058619 == -1 && wrapAround) {
                        nextFrameIndex = 0;
                    } else {
                        // Without a wrap to frame 0, the blend target steps back by loopOffset
                        // frames, and it becomes -1 if that still falls outside the frames.
                        nextFrameIndex -= -1945882087 * sequence.loopOffset;
                    }
                    if (-826873549 * nextFrameIndex < 0 || -826873549 * nextFrameIndex >= sequence.frameIds.length) {
                        nextFrameIndex = 699450885;
                    }
                }
                changed = true;
            }
            // Moves one frame for each full duration the remaining ticks exceed; ticks equal to
            // the duration stay in the frame. For example, durations 4, 4, 4 at frame 0 with
            // frameTick 3 and 2 new ticks give 5. That moves to frame 1 with 1 tick left, which
            // does not exceed 4, so stepping stops.
            while (ticks > sequence.frameDurations[-1752172609 * frameIndex]) {
                changed = true;
                // frameIndex is advanced first, and the duration subtracted is that of the frame
                // just left, at index minus one.
                ticks -= sequence.frameDurations[(frameIndex += 548403263) * -1752172609 - 1];
                // Past the last frame, frameIndex steps back by loopOffset frames unless the
                // sequence has no loop (loopOffset -1) or loopMode is 2. With loopMode 0,
                // loopCount also goes up by one. For example, 6 frames with a loopOffset of 2 go
                // from index 6 back to 4.
                if (frameIndex * -1752172609 >= sequence.frameIds.length) {
                    if (-1 != 1916058619 * sequence.loopOffset && loopMode * 1190717565 != 2) {
                        frameIndex -= sequence.loopOffset * 296381125;
                        if (loopMode * 1190717565 == 0) {
                            loopCount -= 1273796009;
                        }
                    }
                    // Playback ends once loopCount reaches maxLoops, or when frameIndex is still
                    // outside the frames, which is always the case with no loop or with loopMode
                    // 2. The break skips onFrameChanged and the blend-target update.
                    if (2038243687 * loopCount >= sequence.maxLoops * 267878003 || -1752172609 * frameIndex < 0
                            || -1752172609 * frameIndex >= sequence.frameIds.length) {
                        finished = true;
                        break;
                    }
                }
                // Each frame entered is reported through onFrameChanged, an empty hook in this
                // class that a subclass can override.
                onFrameChanged(sequence, frameIndex * -1752172609, -1567920123);
                nextFrameIndex = frameIndex * -968724667 - 699450885;
                // At the last frame, the blend target wraps to 0 when there is no loop and
                // wrapAround is set; otherwise it steps back by loopOffset. A target that lands
                // inside the frames is kept by continue, and anything else becomes -1.
                if (nextFrameIndex * -826873549 >= sequence.frameIds.length) {
                    if (1916058619 * sequence.loopOffset == -1 && wrapAround) {
                        nextFrameIndex = 0;
                    } else {
                        nextFrameIndex -= sequence.loopOffset * -1945882087;
                    }
                    if (nextFrameIndex * -826873549 >= 0 && nextFrameIndex * -826873549 < sequence.frameIds.length) {
                        continue;
                    }
                    nextFrameIndex = 699450885;
                }
            }
            // The leftover ticks become the offset into the frame now shown.
            frameTick = ticks * -851752413;
            // Trackers are reset only when something moved, so a step that stays within the same
            // frame of an untweened sequence leaves them alone.
            if (changed) {
                resetFrames((short) 8590);
            }
            return changed;
        }
        return false;
    }

    /**
     * Tells whether advancing by the given number of ticks would change the shown frame.
     */
    public final boolean isFrameDue(int ticks, byte unused) {
        // The delay is taken off the step first; no sequence, or a step no longer than the
        // remaining delay, means no change. For example, delay 2 and 5 ticks leave 3. With
        // frameTick 2 and a current duration of 4, the sum 5 exceeds it, so the answer is true.
        if (((sequence == null ? 1 : 0) | ((ticks -= 1913571125 * delay) <= 0 ? 1 : 0)) != 0) {
            return false;
        }
        // A tweened sequence counts as changing on any step that gets past the delay.
        return sequence.tweened
                | ticks + frameTick * -2125679221 > sequence.frameDurations[-1752172609 * frameIndex];
    }

    /**
     * Empty hook called whenever a frame starts showing: from setSequence, from restart and from
     * the frame-stepping loop. A subclass can override it to react to frames.
     */
    void onFrameChanged(ObjectDefinition2 definition, int frame, int unused) {}

    /**
     * Asks the primary tracker to load the current frame and the next one through
     * ArchiveLoaderHolder.cacheArchiveLoader. The secondary frames are requested only once the
     * primary ones loaded. The result reflects the primary frames alone and is false with no
     * sequence; the draw methods do nothing until it is true.
     */
    final boolean loadFrames(int unused) {
        if (sequence != null) {
            boolean loaded = primaryFrames.load(ArchiveLoaderHolder.cacheArchiveLoader, sequence, frameIndex * -1752172609,
                    nextFrameIndex * -826873549, sequence.frameIds, 352868046);
            if (loaded && hasSecondary && sequence.secondaryFrameIds != null) {
                secondaryFrames.load(ArchiveLoaderHolder.cacheArchiveLoader, sequence, -1752172609 * frameIndex,
                        nextFrameIndex * -826873549, sequence.secondaryFrameIds, 1141518950);
            }
            return loaded;
        }
        return false;
    }

    public final void animate(Model model, int x, int y) {
        if (sequence.frameIds != null && loadFrames(-806937365)) {
            model.animate(primaryFrames.primaryNode, primaryFrames.primaryIndex * -1116121279,
                    primaryFrames.secondaryNode, primaryFrames.secondaryIndex * -1842160931,
                    -2125679221 * frameTick, sequence.frameDurations[frameIndex * -1752172609], x, y,
                    sequence.animationFlag, null);
            if (hasSecondary && sequence.secondaryFrameIds != null && secondaryFrames.loaded) {
                model.animate(secondaryFrames.primaryNode, -1116121279 * secondaryFrames.primaryIndex,
                        secondaryFrames.secondaryNode, secondaryFrames.secondaryIndex * -1842160931,
                        frameTick * -2125679221, sequence.frameDurations[-1752172609 * frameIndex], x, y,
                        sequence.animationFlag, null);
            }
        }
    }

    void onFrameStart(ObjectDefinition2 definition, int frame) {}

    void onFrameEnd(ObjectDefinition2 definition, int frame) {}

    /**
     * The secondary tracker exists only for controllers built with withSecondary. resetFrames and
     * the draw methods test hasSecondary before touching it.
     */
    AnimationController(boolean withSecondary) {
        hasSecondary = withSecondary;
        primaryFrames = new PathFlagTracker();
        if (hasSecondary) {
            secondaryFrames = new PathFlagTracker();
        } else {
            secondaryFrames = null;
        }
    }

    /**
     * Same copying as copyFrom: loopMode and wrapAround are kept, and the trackers are reset
     * afterwards.
     */
    public final void copy(AnimationController other) {
        sequence = other.sequence;
        finished = other.finished;
        hasSecondary = other.hasSecondary;
        if (hasSecondary && secondaryFrames == null) {
            secondaryFrames = new PathFlagTracker();
        }
        delay = other.delay * 1;
        loopCount = other.loopCount * 1;
        frameIndex = 1 * other.frameIndex;
        nextFrameIndex = other.nextFrameIndex * 1;
        frameTick = other.frameTick * 1;
        resetFrames((short) 11850);
    }

    public final void play(int sequenceId, int initialDelay, int mode, boolean randomStart, int unused) {
        setSequence(sequenceId, initialDelay, mode, randomStart, false, -1910935042);
    }

    /**
     * Same copying as copyFrom.
     */
    public final void copyState(AnimationController other) {
        sequence = other.sequence;
        finished = other.finished;
        hasSecondary = other.hasSecondary;
        if (hasSecondary && secondaryFrames == null) {
            secondaryFrames = new PathFlagTracker();
        }
        delay = other.delay * 1;
        loopCount = other.loopCount * 1;
        frameIndex = 1 * other.frameIndex;
        nextFrameIndex = other.nextFrameIndex * 1;
        frameTick = other.frameTick * 1;
        resetFrames((short) 17396);
    }

    public final boolean hasSequence() {
        if (sequence != null) {
            return true;
        }
        return false;
    }

    public final int getDelay(byte unused) {
        return 1913571125 * delay;
    }

    public final boolean hasDefinition() {
        if (sequence != null) {
            return true;
        }
        return false;
    }

    /**
     * -1 stands for no sequence, the same id setSequence takes to clear one.
     */
    public final int getSequenceId() {
        return sequence != null ? sequence.id * 574614825 : -1;
    }

    /**
     * Same drawing as animate: the primary frame pair, then the secondary one when present and
     * loaded.
     */
    public final void apply(Model model, int x, int y) {
        if (sequence.frameIds != null && loadFrames(-224353521)) {
            model.animate(primaryFrames.primaryNode, primaryFrames.primaryIndex * -1116121279,
                    primaryFrames.secondaryNode, primaryFrames.secondaryIndex * -1842160931,
                    -2125679221 * frameTick, sequence.frameDurations[frameIndex * -1752172609], x, y,
                    sequence.animationFlag, null);
            if (hasSecondary && sequence.secondaryFrameIds != null && secondaryFrames.loaded) {
                model.animate(secondaryFrames.primaryNode, -1116121279 * secondaryFrames.primaryIndex,
                        secondaryFrames.secondaryNode, secondaryFrames.secondaryIndex * -1842160931,
                        frameTick * -2125679221, sequence.frameDurations[-1752172609 * frameIndex], x, y,
                        sequence.animationFlag, null);
            }
        }
    }

    public final ObjectDefinition2 getSequence(int unused) {
        return sequence;
    }

    public final void play(int sequenceId) {
        play(sequenceId, 0, 0, false, 1687463111);
    }

    public final void start(int sequenceId) {
        play(sequenceId, 0, 0, false, -1638676592);
    }

    public final void playDelayed(int sequenceId, int initialDelay) {
        play(sequenceId, initialDelay, 0, false, 1967644788);
    }

    public final void rewind() {
        restart(0, -2036734638);
    }

    public final void start(int sequenceId, boolean randomStart) {
        play(sequenceId, 0, 0, randomStart, -385511276);
    }

    /**
     * Like animate, but hands a mode value to Model.animatePartial in place of coordinates. It
     * checks sequence for null first, so with nothing playing it does nothing.
     */
    public final void drawFramed(Model model, int mode, byte unused) {
        if (sequence != null && sequence.frameIds != null && loadFrames(-91094051)) {
            model.animatePartial(primaryFrames.primaryNode, -1116121279 * primaryFrames.primaryIndex,
                    primaryFrames.secondaryNode, primaryFrames.secondaryIndex * -1842160931,
                    frameTick * -2125679221, sequence.frameDurations[-1752172609 * frameIndex], mode,
                    sequence.animationFlag);
            if (hasSecondary && sequence.secondaryFrameIds != null && secondaryFrames.loaded) {
                model.animatePartial(secondaryFrames.primaryNode, -1116121279 * secondaryFrames.primaryIndex,
                        secondaryFrames.secondaryNode, secondaryFrames.secondaryIndex * -1842160931,
                        -2125679221 * frameTick, sequence.frameDurations[-1752172609 * frameIndex], mode,
                        sequence.animationFlag);
            }
        }
    }

    public final void begin(int sequenceId, boolean randomStart) {
        play(sequenceId, 0, 0, randomStart, 1269924139);
    }

    public final void launch(int sequenceId, boolean randomStart) {
        play(sequenceId, 0, 0, randomStart, -1316482703);
    }

    public final void play(int sequenceId, boolean randomStart, boolean wrap) {
        setSequence(sequenceId, 0, 0, randomStart, wrap, -1512049099);
    }

    /**
     * Resets the primary tracker and, when this controller has one, the secondary tracker. It is
     * called after every change of sequence or frame, before the next loadFrames.
     */
    final void resetFrames(short unused) {
        primaryFrames.reset(-1146999019);
        if (hasSecondary) {
            secondaryFrames.reset(-1850410341);
        }
    }

    public final int currentDelay() {
        return 1913571125 * delay;
    }

    public final void start(int sequenceId, boolean randomStart, boolean wrap) {
        setSequence(sequenceId, 0, 0, randomStart, wrap, -1868145872);
    }

    public final void start(int sequenceId, int initialDelay, int mode, boolean randomStart) {
        setSequence(sequenceId, initialDelay, mode, randomStart, false, -1697813271);
    }

    public final void begin(int sequenceId) {
        play(sequenceId, 0, 0, false, 2080151655);
    }

    public final void begin(int sequenceId, boolean randomStart, boolean wrap) {
        setSequence(sequenceId, 0, 0, randomStart, wrap, -1535181321);
    }

    public final int getSequenceId(int unused) {
        return sequence != null ? sequence.id * 574614825 : -1;
    }

    public final void playSequenceDelayed(int sequenceId, boolean randomStart, int unused) {
        play(sequenceId, 0, 0, randomStart, 1266802372);
    }

    public final void setDelay(int ticks) {
        delay = 103846685 * ticks;
    }

    /**
     * Same partial drawing as drawFramed.
     */
    public final void animatePartial(Model model, int mode) {
        if (sequence != null && sequence.frameIds != null && loadFrames(-2046027684)) {
            model.animatePartial(primaryFrames.primaryNode, -1116121279 * primaryFrames.primaryIndex,
                    primaryFrames.secondaryNode, primaryFrames.secondaryIndex * -1842160931,
                    frameTick * -2125679221, sequence.frameDurations[-1752172609 * frameIndex], mode,
                    sequence.animationFlag);
            if (hasSecondary && sequence.secondaryFrameIds != null && secondaryFrames.loaded) {
                model.animatePartial(secondaryFrames.primaryNode, -1116121279 * secondaryFrames.primaryIndex,
                        secondaryFrames.secondaryNode, secondaryFrames.secondaryIndex * -1842160931,
                        -2125679221 * frameTick, sequence.frameDurations[-1752172609 * frameIndex], mode,
                        sequence.animationFlag);
            }
        }
    }

    public final void startDelayed(int sequenceId, int initialDelay) {
        play(sequenceId, initialDelay, 0, false, 183260725);
    }

    void onFrameUpdate(ObjectDefinition2 definition, int frame) {}

    public final boolean isAnimating() {
        if (sequence != null) {
            return true;
        }
        return false;
    }

    /**
     * Same rewind as restart(int, int).
     */
    public final void restart(int initialDelay) {
        frameIndex = 0;
        nextFrameIndex = -699450885 * (sequence != null && sequence.frameIds != null && sequence.frameIds.length > 1 ? 1 : -1);
        frameTick = 0;
        finished = false;
        delay = initialDelay * 103846685;
        loopCount = 0;
        if (sequence != null && sequence.frameIds != null) {
            onFrameChanged(sequence, frameIndex * -1752172609, -752237091);
            resetFrames((short) 24889);
        }
    }

    public final boolean hasFinished(int unused) {
        return finished;
    }

    public final void resetDefault(byte unused) {
        restart(0, 1731557226);
    }

    public final void resetLoopCount() {
        loopCount = 0;
    }

    public final void clearLoopCount() {
        loopCount = 0;
    }

    public final void resetLoops() {
        loopCount = 0;
    }

    public final void launch(int sequenceId, boolean randomStart, boolean wrap) {
        setSequence(sequenceId, 0, 0, randomStart, wrap, -1579543164);
    }

    public final void replay() {
        restart(0, -1862809799);
    }

    public final int sequenceId() {
        return sequence != null ? sequence.id * 574614825 : -1;
    }

    /**
     * Same rewind as restart(int, int).
     */
    public final void rewind(int initialDelay) {
        frameIndex = 0;
        nextFrameIndex = -699450885 * (sequence != null && sequence.frameIds != null && sequence.frameIds.length > 1 ? 1 : -1);
        frameTick = 0;
        finished = false;
        delay = initialDelay * 103846685;
        loopCount = 0;
        if (sequence != null && sequence.frameIds != null) {
            onFrameChanged(sequence, frameIndex * -1752172609, -91073444);
            resetFrames((short) 32018);
        }
    }

    /**
     * Returns the ORed flags of the primary tracker and, when secondary frames exist, of the
     * secondary tracker. The result is 0 when the primary frames cannot be loaded.
     */
    public final int getModelFlags(byte unused) {
        if (loadFrames(-676419519)) {
            int flags = 0;
            if (loadFrames(-98745394)) {
                flags |= -1586054543 * primaryFrames.flags;
                if (hasSecondary && sequence.secondaryFrameIds != null) {
                    flags |= -1586054543 * secondaryFrames.flags;
                }
            }
            return flags;
        }
        return 0;
    }

    /**
     * Same stepping as advanceTime: the delay first, then the shortcut for large steps into a
     * loop, then one frame per full duration. It returns whether the shown frame or blend moved.
     */
    public final boolean advance(int ticks) {
        if (sequence != null && ticks != 0) {
            if (1913571125 * delay > 0) {
                if (1913571125 * delay >= ticks) {
                    delay -= ticks * 103846685;
                    return false;
                }
                ticks -= 1913571125 * delay;
                delay = 0;
                onFrameChanged(sequence, -1752172609 * frameIndex, -613956886);
            }
            ticks += -2125679221 * frameTick;
            boolean changed = sequence.tweened | ObjectDefinition2.tweenAll;
            if (ticks > 100 && sequence.loopOffset * 1916058619 > 0) {
                int loopStart = sequence.frameIds.length - sequence.loopOffset * 1916058619;
                while (-1752172609 * frameIndex < loopStart && ticks > sequence.frameDurations[-1752172609 * frameIndex]) {
                    ticks -= sequence.frameDurations[-1752172609 * frameIndex];
                    frameIndex += 548403263;
                }
                if (frameIndex * -1752172609 >= loopStart) {
                    int loopLength = 0;
                    for (int index = loopStart; index < sequence.frameIds.length; index++) {
                        loopLength += sequence.frameDurations[index];
                    }
                    if (loopMode * 1190717565 == 0) {
                        loopCount += -1273796009 * (ticks / loopLength);
                    }
                    ticks %= loopLength;
                }
                nextFrameIndex = -699450885 + frameIndex * -968724667;
                if (-826873549 * nextFrameIndex >= sequence.frameIds.length) {
                    if (sequence.loopOffset * 1916058619 == -1 && wrapAround) {
                        nextFrameIndex = 0;
                    } else {
                        nextFrameIndex -= -1945882087 * sequence.loopOffset;
                    }
                    if (-826873549 * nextFrameIndex < 0 || -826873549 * nextFrameIndex >= sequence.frameIds.length) {
                        nextFrameIndex = 699450885;
                    }
                }
                changed = true;
            }
            while (ticks > sequence.frameDurations[-1752172609 * frameIndex]) {
                changed = true;
                ticks -= sequence.frameDurations[(frameIndex += 548403263) * -1752172609 - 1];
                if (frameIndex * -1752172609 >= sequence.frameIds.length) {
                    if (-1 != 1916058619 * sequence.loopOffset && loopMode * 1190717565 != 2) {
                        frameIndex -= sequence.loopOffset * 296381125;
                        if (loopMode * 1190717565 == 0) {
                            loopCount -= 1273796009;
                        }
                    }
                    if (2038243687 * loopCount >= sequence.maxLoops * 267878003 || -1752172609 * frameIndex < 0
                            || -1752172609 * frameIndex >= sequence.frameIds.length) {
                        finished = true;
                        break;
                    }
                }
                onFrameChanged(sequence, frameIndex * -1752172609, -1022572781);
                nextFrameIndex = frameIndex * -968724667 - 699450885;
                if (nextFrameIndex * -826873549 >= sequence.frameIds.length) {
                    if (1916058619 * sequence.loopOffset == -1 && wrapAround) {
                        nextFrameIndex = 0;
                    } else {
                        nextFrameIndex -= sequence.loopOffset * -1945882087;
                    }
                    if (nextFrameIndex * -826873549 >= 0 && nextFrameIndex * -826873549 < sequence.frameIds.length) {
                        continue;
                    }
                    nextFrameIndex = 699450885;
                }
            }
            frameTick = ticks * -851752413;
            if (changed) {
                resetFrames((short) 25193);
            }
            return changed;
        }
        return false;
    }

    /**
     * Same test as isFrameDue.
     */
    public final boolean willChangeFrame(int ticks) {
        if (((sequence == null ? 1 : 0) | ((ticks -= 1913571125 * delay) <= 0 ? 1 : 0)) != 0) {
            return false;
        }
        return sequence.tweened
                | ticks + frameTick * -2125679221 > sequence.frameDurations[-1752172609 * frameIndex];
    }

    public final boolean isFrameDue(int ticks) {
        if (((sequence == null ? 1 : 0) | ((ticks -= 1913571125 * delay) <= 0 ? 1 : 0)) != 0) {
            return false;
        }
        return sequence.tweened
                | ticks + frameTick * -2125679221 > sequence.frameDurations[-1752172609 * frameIndex];
    }

    /**
     * Same test as isFrameDue.
     */
    public final boolean frameElapses(int ticks) {
        if (((sequence == null ? 1 : 0) | ((ticks -= 1913571125 * delay) <= 0 ? 1 : 0)) != 0) {
            return false;
        }
        return sequence.tweened
                | ticks + frameTick * -2125679221 > sequence.frameDurations[-1752172609 * frameIndex];
    }

    /**
     * Same reset as resetFrames(short).
     */
    final void resetFrames() {
        primaryFrames.reset(-1957190441);
        if (hasSecondary) {
            secondaryFrames.reset(-1696458317);
        }
    }

    /**
     * Same reset as resetFrames(short).
     */
    final void clearFrames() {
        primaryFrames.reset(159318826);
        if (hasSecondary) {
            secondaryFrames.reset(-230967996);
        }
    }

    /**
     * Same reset as resetFrames(short).
     */
    final void invalidateFrames() {
        primaryFrames.reset(691509031);
        if (hasSecondary) {
            secondaryFrames.reset(-199145476);
        }
    }

    /**
     * Pops the top entry of the script's object stack into the widget's text. The size is lowered
     * before it indexes, so the entry read is the last one pushed and the stack shrinks by one.
     * The cast means an entry that is not a String throws ClassCastException.
     */
    static final void popWidgetText(Widget widget, WidgetArray parent, ScriptState state, int unused) {
        widget.text = (String) state.objectStack[(state.objectStackSize -= 1803340247) * -443336217];
    }

    /**
     * Draws a cross sprite at the menu point, shifted 8 pixels up and left. Action 1 picks from
     * the start of crossSprites and action 2 from index 4 on, with menuDepth divided by 100 as the
     * offset, so a depth of 250 gives sprite 2 or 6. Other actions draw nothing.
     */
    static final void drawCross(int x, int y, int width, int height, int unused) {
        int crossX = client.menuX * -561388479;
        int crossY = -369022227 * client.menuY;
        if (1 == 108388525 * client.menuAction) {
            AbstractRasterizer sprite = SpriteCache.crossSprites[609226547 * client.menuDepth / 100];
            sprite.drawDot(crossX - 8, crossY - 8);
        }
        if (108388525 * client.menuAction == 2) {
            AbstractRasterizer sprite = SpriteCache.crossSprites[client.menuDepth * 609226547 / 100 + 4];
            sprite.drawDot(crossX - 8, crossY - 8);
        }
    }
}
