/**
 * Streams encoded audio into a native playback handle. loadStream or initStream reads a header
 * with a four-byte signature and a block table, from an in-memory array or from a ByteProvider.
 * feedRawBlocks hands raw blocks to the AudioDecoder, pumpSegments turns decoded or owner-cached
 * blocks into a ring of AudioSegment slots, and writeSegmentBytes scales those bytes by volume and
 * uploads them. A CueState field, compared by rank, gates each step, and tick drives feeding,
 * fades, volume refresh and release. Many mutating paths synchronize on the instance. Static
 * handlers at the end work on a ScriptState's int stack and display flags.
 */
public class AudioStream {

    /**
     * Current lifecycle state; most checks here compare its rank with the rank of PLAYING,
     * STOPPING, IDLE or LOAD_FAILED rather than testing equality.
     */
    CueState state;
    boolean loop;
    /**
     * Handle from RenderBackend.createTexture that receives the uploaded audio bytes. It is
     * created only when null, reset leaves it alone, and only the release methods clear it, once
     * decoding is READY.
     */
    Object nativeHandle;
    /**
     * When this is an AudioVoice, its LoadableResource acts as a block cache indexed by
     * readPosition; with any other owner type the cache helpers return null, 0 or false.
     */
    Object owner;
    int soundId;
    AudioDecoder decoder;
    /**
     * Loop limit compared against loopsRemaining; a negative value lets looping repeat without
     * end.
     */
    int loopEnd;
    /**
     * Stream gain moved by fades and clamped to [0, 1] during a fade step; it is multiplied into
     * each sample and into the refreshed level.
     */
    float volume;
    /**
     * Volume a fade is heading to; it equals volume when no fade is running, which is what tick
     * and notifyListener test.
     */
    float targetVolume;
    /**
     * Tween value, or 1.0 when the sound has no tween, that applyVolumeToBytes multiplies into
     * each sample.
     */
    float baseVolume;
    float textureScale;
    /**
     * Provider of the header and of each block by key, used when the file is not held in memory.
     */
    ByteProvider blockSource;
    /**
     * Position in blockOffsets of the next provider block; item 0 holds the header.
     */
    int sourceIndex;
    /**
     * Whole encoded file when loaded from memory; null while blocks come from blockSource.
     */
    byte[] audioBytes;
    /**
     * Set when the decoder may take another raw block; feedRawBlocks clears it after each submit,
     * so one block is fed per grant.
     */
    boolean streaming;
    /**
     * Per-channel gains, two entries after a load, filled by the listener's computeSteering. The
     * largest sets the refreshed level and each interleaved sample uses its own entry.
     */
    float[] channelVolumes;
    int channels;
    /**
     * Fills channelVolumes from the owner through computeSteering; reset clears it.
     */
    SteeringResolver listener;
    int sampleRate;
    /**
     * Number of blocks in the header's table; feeding sends an end-of-data signal and wraps once
     * an index reaches it.
     */
    int blockCount;
    /**
     * Clock reading when the current fade began; 0 when no timed fade is running.
     */
    long fadeStartTime;
    /**
     * Byte offset of each block inside the in-memory file.
     */
    int[] blockStarts;
    /**
     * Byte length of each block.
     */
    int[] blockSizes;
    /**
     * Key used to fetch each block from blockSource.
     */
    int[] blockOffsets;
    /**
     * Where encoded data begins in the first buffer, after the signature, header fields and block
     * table.
     */
    int audioDataOffset;
    /**
     * Ring size, and the filled-slot count needed before pumpSegments reports READY.
     */
    int minSegments;
    /**
     * Index of the next owner-cache item; rewound to 0 when a loop wraps at the cue end.
     */
    int readPosition;
    /**
     * Count compared with loopEnd and moved on at each wrap; above zero means at least one wrap
     * has happened, which turns on cue-start trimming.
     */
    int loopsRemaining;
    /**
     * Ring of decoded segments sized from minSegments. pumpSegments fills it at segmentCursor and
     * writeSegmentBytes drains it at readSegmentIndex; a null slot is free.
     */
    AudioSegment[] segments;
    /**
     * Ring slot writeSegmentBytes uploads from; it moves only after that segment has been fully
     * sent.
     */
    int readSegmentIndex;
    /**
     * Passed to createTexture and compared with the handle's queried count before release.
     */
    int preloadSize;
    /**
     * Samples counted since the last loop wrap, compared with the cue samples to trim segments.
     */
    int samplesConsumed = 0;
    /**
     * Running total of samples read from the decoder; a block counts only while this total is
     * ahead of samplesConsumed, otherwise its slot is cleared.
     */
    int pendingSkip = 0;
    /**
     * Sample where a repeated pass begins; audio before it is trimmed from the second pass on.
     */
    int cueStartSample;
    /**
     * Sample where a pass ends and looping wraps back to the start.
     */
    int cueEndSample;
    /**
     * Next block of an in-memory file to feed; rewinds to 0 after the end-of-data signal.
     */
    int blockIndex = 0;
    /**
     * When set, pumpSegments reads no more decoded blocks, and it counts as an end condition;
     * reset clears it.
     */
    boolean sourceEnded;
    /**
     * Byte offset already uploaded from the current read segment; set back to 0 when that segment
     * is released.
     */
    int sampleCursor = 0;
    /**
     * Latched once enough segments are queued; writeSegmentBytes uploads nothing before it, and
     * only reset clears it.
     */
    boolean segmentsReady;
    /**
     * True when the owner's source reports isCached; pumpSegments then reads cached blocks first
     * and stores decoded ones in the cache.
     */
    boolean cueAware;
    /**
     * Inverse of cueAware when the owner is an AudioVoice. While true, cue trimming and loop
     * wrapping are skipped; loads with other owners and reset leave it unchanged.
     */
    boolean cueless;
    /**
     * Ring slot pumpSegments fills next; it moves on only past a kept segment.
     */
    int segmentCursor;
    /**
     * Volume at the start of the current fade, the origin of tick's linear step.
     */
    float fadeFromVolume;
    /**
     * Moment the current fade completes; tick snaps volume to targetVolume once the clock passes
     * it.
     */
    long fadeEndTime;
    /**
     * Set by the refresh methods when the applied level changes; among the methods here only reset
     * clears it.
     */
    boolean volumeChanged;
    /**
     * Level computed by the refresh methods; -1 means not audible or not loaded, which keeps
     * pumpSegments from reporting READY.
     */
    float appliedVolume;
    /**
     * Byte offset in audioBytes where the current chunk starts.
     */
    int blockReadStart;
    /**
     * Bytes of the current in-memory block already submitted; cleared when the block is done.
     */
    int blockReadBytes;
    /**
     * Supplies the native handle, the tween lookup and the upload calls.
     */
    RenderBackend renderBackend;
    /**
     * Set when requestStopIfFaded moves the state up to PLAYING; notifyListener acts only while it
     * is set, and the end-of-playback branch in pumpSegments clears it.
     */
    boolean pausedForFade;

    /**
     * Moves a stream whose state ranks below PLAYING, and is not IDLE, up to PLAYING. It sets
     * pausedForFade so notifyListenerAlt may recompute channel gains, then refreshes the applied
     * level. A state already at or past PLAYING is left alone, so repeat calls do nothing.
     */
    void requestStopIfFaded(byte i) {
        if (getState(1559563763) != CueState.IDLE && getState(2139092497).rank * -849596629 < CueState.PLAYING.rank * -849596629) {
            changeState(CueState.PLAYING, (byte) 0);
            pausedForFade = true;
            notifyListenerAlt(-1670781807);
            refreshVolumeNow(-888315790);
        }
    }

    /**
     * Stores the listener and at once lets it fill channelVolumes for the current owner, so the
     * gains are current before the next volume refresh. A null listener is stored without touching
     * the gains. channelVolumes is allocated by the load methods, so call this after a load.
     */
    void setListener(SteeringResolver listener) {
        this.listener = listener;
        if (this.listener != null) {
            this.listener.computeSteering(owner, channelVolumes, null, (byte) 77);
        }
    }

    /**
     * Returns the level last stored by setCurrentVolume or a refresh method; -1 after reset.
     */
    public float getCurrentVolume(int i) {
        return appliedVolume;
    }

    boolean isIdle(int i) {
        return CueState.IDLE == state;
    }

    boolean isLoadFailed(int i) {
        return CueState.LOAD_FAILED == state;
    }

    /**
     * Moves the stream to STOPPING. Throws when the state already ranks at or past STOPPING, so a
     * second call with no state change in between fails.
     */
    public void requestPlay(int i) {
        if (getState(1488140851).rank * -849596629 >= CueState.STOPPING.rank * -849596629) {
            throw new RuntimeException("");
        } else {
            this.changeState(CueState.STOPPING, (byte) 0);
        }
    }

    float getVolume(byte i) {
        return volume;
    }

    boolean hasLoadFailed() {
        return CueState.LOAD_FAILED == state;
    }

    public CueState getState(int i) {
        return state;
    }

    /**
     * Reads the header of a new sound and prepares decoding; returns true when the header was
     * read, false when no header bytes are available or the native handle cannot be created. With
     * a ByteProvider, item 0 holds the header and its trailing data; otherwise the whole array is
     * the file. Runs under the instance lock so feeding and pumping never see half-built tables.
     * Counters such as readPosition are not cleared here, so reset or a release method should run
     * before reloading.
     */
    boolean loadStream(byte[] audio, ByteProvider source, int soundId, float volume, boolean loop, boolean playLoop, int loopEnd, float texScale, Object owner, int i) {
        synchronized (this) {
            // A provider takes priority over the array; audioBytes is nulled so feedRawBlocks
            // takes the provider branch.
            if (source != null) {
                this.audioBytes = null;
                this.blockSource = source;
            } else {
                this.audioBytes = audio;
            }

            this.owner = owner;
            // soundId is kept to look up this sound's tween in the refresh methods.
            this.soundId = soundId * 1879207579;
            this.volume = volume;
            this.loop = playLoop;
            this.loopEnd = loopEnd * 1460753511;
            // textureScale reaches createTexture only when a new handle is made.
            this.textureScale = texScale;
            // Holds whichever bytes carry the header: the full array, or the provider's first
            // item, which may be null if it is not yet available.
            byte[] blockSizeBytes = null;
            if (audioBytes != null) {
                blockSizeBytes = this.audioBytes;
            } else if (blockSource != null) {
                this.sourceIndex = 0;
                blockSizeBytes = this.blockSource.getBytesWithFlag(167684209 * this.sourceIndex, -1937519311);
            }

            if (blockSizeBytes != null) {
                PacketBuffer headerBuffer = new PacketBuffer(blockSizeBytes);
                // four-byte file signature
                if (headerBuffer.readUnsignedByte(-1130636365) == 74 && headerBuffer.readUnsignedByte(-1130636365) == 65
                        && headerBuffer.readUnsignedByte(-1130636365) == 71 && headerBuffer.readUnsignedByte(-1130636365) == 65) {
                    // Five ints follow the signature in this order: cue start, cue end, sample
                    // rate, channels and block count.
                    this.cueStartSample = headerBuffer.readIntLeB(1097722201) * -1071026367;
                    this.cueEndSample = headerBuffer.readIntLeB(1097722201) * -1291961793;
                    this.sampleRate = headerBuffer.readIntLeB(1097722201) * -1981174547;
                    this.channels = headerBuffer.readIntLeB(1097722201) * 1404710265;
                    this.blockCount = headerBuffer.readIntLeB(1097722201) * 1392392009;
                    // The handle survives reset, so a reused stream keeps its existing one; a new
                    // one is sized from channels, sample rate, the decoder's formats and
                    // preloadSize. A null result aborts the load with LOAD_FAILED before any table
                    // is built.
                    if (this.nativeHandle == null) {
                        this.nativeHandle = this.renderBackend.createTexture(506309833 * this.channels, this.sampleRate * 1075810533, this.decoder.getAudioFormat(), this.decoder.getChannelFormat(), 1112784207 * this.preloadSize, this.textureScale, (byte) 3);
                        if (this.nativeHandle == null) {
                            this.changeState(CueState.LOAD_FAILED, (byte) 0);
                            return false;
                        }
                    }

                    this.blockStarts = new int[756574969 * this.blockCount];
                    this.blockSizes = new int[756574969 * this.blockCount];
                    this.blockOffsets = new int[756574969 * this.blockCount];
                    // The first block starts at a value derived from blockCount and the current
                    // header position; each later start is the previous start plus the previous
                    // size. Example: a first start of 100 with sizes 300 and 250 gives starts 100
                    // and 400.
                    int nextBlockStart = 1757632456 * this.blockCount + -1961774223 * headerBuffer.position;

                    // Each table entry is two ints: the block size, then its provider key.
                    for (int block = 0; block < 756574969 * this.blockCount; block++) {
                        this.blockStarts[block] = nextBlockStart;
                        this.blockSizes[block] = headerBuffer.readIntLeB(1097722201);
                        this.blockOffsets[block] = headerBuffer.readIntLeB(1097722201);
                        nextBlockStart += this.blockSizes[block];
                    }

                    this.audioDataOffset = 1007048727 * headerBuffer.position;
                    // One ring slot per required segment; pumpSegments reports READY once that
                    // many are filled.
                    this.segments = new AudioSegment[824370831 * this.minSegments];
                    // Gains start at full for two entries, whatever channel count the header gave,
                    // until a listener's computeSteering overwrites them.
                    this.channelVolumes = new float[2];

                    for (int channelIdx = 0; channelIdx < this.channelVolumes.length; channelIdx++) {
                        this.channelVolumes[channelIdx] = 1.0F;
                    }

                    // Only an AudioVoice owner has a LoadableResource; its isCached answer decides
                    // whether decoded blocks are read from and written to that cache.
                    if (this.owner instanceof AudioVoice) {
                        LoadableResource voiceSource = ((AudioVoice) this.owner).getSource(645744745);
                        this.cueAware = voiceSource.isCached(-613152365);
                        this.cueless = !this.cueAware;
                    }

                    // The decoder gets the loop limit only when looping is on, otherwise 0,
                    // together with the cue start and end samples.
                    this.decoder.configureLoop(this.cueless, this.loop ? this.loopEnd * -581531817 : 0, 1998266561 * this.cueStartSample, -1713588801 * this.cueEndSample);
                    // With a provider, the bytes after the header in item 0 are already encoded
                    // audio: they go into a pooled buffer with its position at the end, are
                    // submitted as the first chunk, and sourceIndex moves past item 0. In-memory
                    // data is fed later by feedRawBlocks, so streaming is set to let that start.
                    if (this.blockSource != null) {
                        int dataLength = headerBuffer.data.length - audioDataOffset * 1083637175;
                        byte[] audioData = BufferPool.acquirePooledBuffer(dataLength, true, -233765994);
                        System.arraycopy(headerBuffer.data, audioDataOffset * 1083637175, audioData, 0, dataLength);
                        headerBuffer.data = audioData;
                        headerBuffer.position = -384389743 * dataLength;
                        this.decoder.submit(headerBuffer);
                        this.sourceIndex -= 1569187695;
                    } else {
                        streaming = true;
                    }

                    return true;
                }
                // Bytes without the expected signature throw instead of returning false.
                throw new RuntimeException("");
            }
            // Reached only when no header bytes were available, so this returns false and the
            // caller may retry once the provider has the item.
            return blockSizeBytes != null;
        }
    }

    /**
     * Releases ownership once stopping has begun: throws if the state ranks below STOPPING,
     * otherwise drops the owner and sets RELEASED, which the next tick turns into handle release
     * and reset.
     */
    public void stopAndClear() {
        if (getState(-42628891).rank * -849596629 < CueState.STOPPING.rank * -849596629) {
            throw new RuntimeException("");
        } else {
            owner = null;
            this.changeState(CueState.RELEASED, (byte) 0);
        }
    }

    /**
     * Recomputes the applied level. baseVolume comes from the sound's tween, 1.0 without one, and
     * the level is the tween's base value, 0.1 without one, times volume times the loudest channel
     * gain. Example: no tween, volume 0.8 and gains {1.0, 0.5} give 0.1 × 0.8 × 1.0 = 0.08.
     * volumeChanged is set only when the value differs, and is never cleared here.
     */
    void refreshVolume() {
        Tween tween = this.renderBackend.getFormatInfo(-884320185).getTween(-1176451181 * soundId, 1975876280);
        baseVolume = tween != null ? tween.getCombinedValueAt(-1350390867) : 1.0F;
        float targetLevel = tween != null ? tween.getCombinedBaseValueAt(1575260015) : 0.1F;
        targetLevel *= volume;
        // Starting at 0 lets any positive gain win; an empty gain array leaves the multiplier at
        // 1.
        float loudestChannel = channelVolumes.length > 0 ? 0.0F : 1.0F;
        for (int c = 0; c < channelVolumes.length; c++) {
            if (channelVolumes[c] > loudestChannel) {
                loudestChannel = channelVolumes[c];
            }
        }
        targetLevel *= loudestChannel;
        // -1 marks silence; pumpSegments will not report READY while the applied level is
        // negative.
        if (!isVolumeSafe((byte) 2)) {
            targetLevel = -1.0F;
        }
        if (getCurrentVolume(1160007913) != targetLevel) {
            setCurrentVolume(targetLevel, (byte) 5);
            volumeChanged = true;
        }
    }

    /**
     * Same steps as setListener.
     */
    void attachListener(SteeringResolver listener, int i) {
        this.listener = listener;
        if (this.listener != null) {
            this.listener.computeSteering(owner, channelVolumes, null, (byte) 45);
        }
    }

    /**
     * Starts a linear fade to endVolume over durationMs, which tick advances from the clock. A
     * zero or negative duration jumps at once and zeroes both times, so tick sees no pending fade.
     * Otherwise the current volume becomes the fade origin and the end time is durationMs after
     * the start. Example: from volume 0.2, fadeTo(1.0, 400) reaches 0.4 when tick runs 100 ms
     * later.
     */
    void fadeTo(float endVolume, int durationMs) {
        if (durationMs <= 0) {
            volume = endVolume;
            targetVolume = volume;
            fadeStartTime = 0;
            fadeEndTime = 0;
        } else {
            fadeFromVolume = volume;
            targetVolume = endVolume;
            fadeStartTime = -3200947082662738337L * TimeClock.getAdjustedTimeAt(1497774334);
            fadeEndTime = -8580046712308627467L * (1103453120677107103L * fadeStartTime + durationMs);
        }
    }

    /**
     * Same computation as refreshVolume; tick and requestStopIfFaded call this one after each fade
     * step or state change.
     */
    void refreshVolumeNow(int i) {
        Tween volumeTween = this.renderBackend.getFormatInfo(-1649088795).getTween(-1176451181 * soundId, 2056348162);
        baseVolume = volumeTween != null ? volumeTween.getCombinedValueAt(-2000153862) : 1.0F;
        float _baseVolumeBase = volumeTween != null ? volumeTween.getCombinedBaseValueAt(1575260015) : 0.1F;
        _baseVolumeBase *= volume;
        float baseVolumeMult = channelVolumes.length > 0 ? 0.0f : 1.0f;
        for (int c = 0; c < channelVolumes.length; c++) {
            if (channelVolumes[c] > baseVolumeMult) {
                baseVolumeMult = channelVolumes[c];
            }
        }
        _baseVolumeBase *= baseVolumeMult;
        if (!isVolumeSafe((byte) 2)) {
            _baseVolumeBase = -1f;
        }
        if (getCurrentVolume(1986930511) != _baseVolumeBase) {
            setCurrentVolume(_baseVolumeBase, (byte) 103);
            volumeChanged = true;
        }
    }

    /**
     * Runs requestStopIfFaded under the instance lock, for callers that do not already hold it.
     */
    void stopSynchronized(int i) {
        synchronized (this) {
            requestStopIfFaded((byte) 8);
        }
    }

    /**
     * Writes the level under the instance lock, so it pairs with the other locked paths that read
     * or change it.
     */
    void setCurrentVolume(float f, byte i) {
        synchronized (this) {
            appliedVolume = f;
        }
    }

    public boolean isVolumeChanged(int i) {
        return volumeChanged;
    }

    /**
     * Runs tick under the instance lock.
     */
    public void tickSynced(byte i) {
        synchronized (this) {
            tick(221277405);
        }
    }

    /**
     * Per-frame driver, active only once the state ranks at or past PLAYING. RELEASED triggers
     * handle release and reset and nothing else. Otherwise it feeds at most one raw block, steps
     * any fade, refreshes the applied level, and lets the listener update gains while the state
     * ranks below IDLE.
     */
    void tick(int i) {
        if (getState(1283316814).rank * -849596629 >= CueState.PLAYING.rank * -849596629) {
            // RELEASED is set by stopAndClear after the owner is dropped; no feeding or fade work
            // happens in that tick.
            if (getState(1039612416) == CueState.RELEASED) {
                releaseHandleAndStop(-1026829625);
            } else {
                feedRawBlocks(-1791688149);

                if (volume != targetVolume) {
                    long now = TimeClock.getAdjustedTimeAt(817158390);
                    // Past the end time the fade snaps to its target, which also covers a clock
                    // that jumped ahead.
                    if (now > -1197847974047306659L * fadeEndTime) {
                        volume = targetVolume;
                    } else {
                        // Linear step: the rate is the total change over the fade length, times
                        // the time elapsed since the start. Example: 0.2 to 1.0 over 400 ms, at
                        // 100 ms in, gives 0.2 + 100 × 0.002 = 0.4.
                        float delta = targetVolume - fadeFromVolume;
                        long mRemaining = -1197847974047306659L * fadeEndTime - fadeStartTime * 1103453120677107103L;
                        float ratePerMs = delta / mRemaining;
                        volume = fadeFromVolume + (now - 1103453120677107103L * fadeStartTime) * ratePerMs;
                        // Clamped to [0, 1], so a clock reading before the start cannot push
                        // volume out of range.
                        volume = Math.max(0.0F, Math.min(1.0F, volume));
                    }
                }
                // Refreshed after the step, so the applied level matches this tick's volume.
                refreshVolumeNow(-888315790);
                // The listener is consulted only while the state ranks below IDLE;
                // notifyListenerAlt applies its own further checks.
                if (getState(-226237013).rank * -849596629 < CueState.IDLE.rank * -849596629) {
                    notifyListenerAlt(-1670781807);
                }

            }
        }
    }

    /**
     * Hands at most one raw block to the decoder per call, under the lock. It runs only while
     * streaming is granted and the decoder is not at EOF. In-memory files are cut using
     * blockStarts and blockSizes; provider files fetch each block by its blockOffsets key. Past
     * the last block, a null submission marks end of data and the index wraps to 0.
     */
    void feedRawBlocks(int i) {
        synchronized (this) {
            int dataRemaining = getDataRemaining(-2138025511);
            // For a cue-aware stream whose owner cache still holds more items than readPosition,
            // with an active decoder, nothing is fed, so cached passes are not decoded again.
            if (!cueAware || dataRemaining <= -1654097265 * readPosition || !decoder.isActive()) {
                DecoderState streamState = decoder.getState();
                if (streaming && streamState != DecoderState.EOF) {
                    if (audioBytes != null) {
                        // All blocks sent: null tells the decoder the data has ended, and
                        // blockIndex rewinds so a loop can resend from the first block.
                        if (blockIndex * -854620153 >= blockCount * 756574969) {
                            decoder.submit(null);
                            blockIndex = 0;
                        } else {
                            if (blockReadStart * 600699897 < audioDataOffset * 1083637175) {
                                blockReadStart = audioDataOffset * 1116179247;
                            }

                            // The read start is the block's start plus the bytes already taken
                            // from it.
                            blockReadStart = (blockReadBytes * -1552282955 + blockStarts[blockIndex * -854620153]) * -869245367;
                            int blockLen = blockSizes[-854620153 * blockIndex];

                            // chunkLen equals the whole block size, so chunkEnd is always the
                            // block's end: taken directly when part of the block was read, or as
                            // start plus size when none was. Example: start 100, size 300, nothing
                            // read gives bytes 100 to 400.
                            int chunkLen = blockLen;
                            int chunkEnd;
                            if (chunkLen + -1552282955 * blockReadBytes > blockLen) {
                                chunkEnd = blockStarts[-854620153 * blockIndex] + blockLen;
                            } else {
                                chunkEnd = chunkLen + 600699897 * blockReadStart;
                            }

                            AudioStream base = this;
                            // Counts the bytes taken, capped where the block would run past the
                            // end of the array.
                            base.blockReadBytes += 1600918429 * (chunkLen + blockReadStart * 600699897 > audioBytes.length ? audioBytes.length - blockReadStart * 600699897 : chunkLen);
                            PacketBuffer buf = new PacketBuffer(chunkEnd - blockReadStart * 600699897, true);
                            if (audioBytes != null) {
                                if (buf.data != null) {
                                    buf.writeBytes(audioBytes, blockReadStart * 600699897, chunkEnd - 600699897 * blockReadStart, 877273243);
                                    decoder.submit(buf);
                                    // Streaming is cleared after each submit, so nothing more is
                                    // fed until the flag is granted again.
                                    setStreaming(false, 1153652974);
                                    // Only once the whole block has been counted does the index
                                    // move on and the byte count restart.
                                    if (-1552282955 * blockReadBytes >= blockLen) {
                                        blockIndex -= 1607637577;
                                        blockReadBytes = 0;
                                    }
                                } else {
                                    throw new RuntimeException("");
                                }
                            } else {
                                throw new RuntimeException("");
                            }
                        }
                    } else if (blockSource != null) {
                        // Provider path: the same end-of-data signal, with sourceIndex rewound for
                        // a loop.
                        if (167684209 * sourceIndex >= blockCount * 756574969) {
                            sourceIndex = 0;
                            decoder.submit(null);
                        } else {
                            // The provider is asked for the block by its table key; a null reply
                            // means it is not available yet, so nothing changes and the next call
                            // asks again.
                            byte[] dataToSubmit = blockSource.getBytesWithFlag(blockOffsets[167684209 * sourceIndex], -1936442260);
                            if (dataToSubmit != null) {
                                PacketBuffer buffer = new PacketBuffer(dataToSubmit);
                                // A position equal to the length marks the whole array as content
                                // for the decoder.
                                buffer.position = dataToSubmit.length * -384389743;
                                decoder.submit(buffer);
                                setStreaming(false, 1153652974);
                                sourceIndex -= 1569187695;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * True when the owner is an AudioVoice whose source holds an item at position; with any other
     * owner there is no cache, so false.
     */
    boolean isDataAvailable(int position, int i) {
        if (owner == null || !(owner instanceof AudioVoice)) {
            return false;
        } else {
            AudioVoice voice = (AudioVoice) owner;
            LoadableResource data = voice.getSource(645744745);
            return data.hasItemAt(position, 1903853506);
        }
    }

    /**
     * Under the lock, moves any state ranked at or past STOPPING, other than IDLE itself, to IDLE;
     * lower states are left alone.
     */
    public void markDoneIfPlaying(byte i) {
        synchronized (this) {
            if (getState(590320552) != CueState.IDLE && getState(237270737).rank * -849596629 >= CueState.STOPPING.rank * -849596629) {
                changeState(CueState.IDLE, (byte) 0);
            }
        }
    }

    Object getOwner() {
        return owner;
    }

    /**
     * Once the decoder is READY, frees the native handle if its queried count has reached
     * preloadSize, or just marks CLEARED when there is no handle. If the count is still short the
     * handle is kept. reset runs after the locked block in every case, and because reset leaves
     * nativeHandle alone, a kept handle is reused by the next load.
     */
    void checkHandleDone() {
        synchronized (this) {
            if (decoder.getState() == DecoderState.READY) {
                if (nativeHandle != null) {
                    int queued = this.renderBackend.queryResourceId(nativeHandle, (byte) 104);
                    if (queued >= 1112784207 * preloadSize) {
                        this.renderBackend.setResourceParam(nativeHandle, 658251912);
                        nativeHandle = null;
                        this.changeState(CueState.CLEARED, (byte) 0);
                    }
                } else {
                    this.changeState(CueState.CLEARED, (byte) 0);
                }
            }
        }
        reset(1542119020);
    }

    /**
     * Fills the next free ring slot at segmentCursor, then updates readiness and end-of-playback
     * state. It takes no lock itself; yieldIfPlaying calls it while holding the lock. While the
     * decoder is active, a cue-aware stream takes a buffer from the owner's cached block at
     * readPosition; otherwise, unless a cue-aware owner's source reports loaded, it reads a
     * decoded block. Both paths trim to the cue start after the first wrap and cut at the cue end.
     * Does nothing before a load has built the ring.
     */
    void pumpSegments(int i) {
        if (segments == null) {
            return;
        }

        boolean missingSegment = true; // stays true while no segment is queued
        DecoderState blockStatus = decoder.getState();
        if (decoder.isActive()) {
            // Cached path, taken only while the owner cache has an item at readPosition; a filled
            // slot at the cursor means the ring is full and nothing is read.
            if (cueAware && isDataAvailable(-1654097265 * readPosition, 284102654)) {
                if (segments[1931440321 * segmentCursor] == null) {
                    PacketBuffer ownerBlock = copyOwnerBlock(-1654097265 * readPosition, (byte) 30);
                    if (ownerBlock != null) {
                        segments[segmentCursor * 1931440321] = new AudioSegment(this, ownerBlock, false);
                        // Sample count of the block: its byte length over bytes per frame, scaled
                        // by the decoder. Example: 1600 bytes at 4 bytes per frame is 400 frames
                        // before scaling.
                        int bytesPerFrame = decoder.getBytesPerFrame();
                        int readSamples = decoder.scaleInput(segments[segmentCursor * 1931440321].data.position * -1961774223 / bytesPerFrame);
                        samplesConsumed += -1246247791 * readSamples;
                        // From the second pass on (loopsRemaining above zero), audio before
                        // cueStartSample is not replayed. A segment that ends before the cue is
                        // dropped. A segment that straddles the cue gets a startSample at the
                        // cue's offset inside the segment, and writeSegmentBytes skips
                        // up to that offset.
                        if (!cueless && loop && loopsRemaining * 1169000445 > 0) {
                            // Example: cue start 1000 with 400-sample blocks. Totals of 400 and
                            // 800 drop their blocks; at 1200 the block straddles, since 1200 − 400
                            // = 800 < 1000, and startSample is the scaled byte offset of 400 − 200
                            // = 200 samples.
                            if (32275569 * samplesConsumed < 1998266561 * cueStartSample) {
                                segments[1931440321 * segmentCursor] = null;
                            } else if (samplesConsumed * 32275569 >= cueStartSample * 1998266561 && samplesConsumed * 32275569 - readSamples < 1998266561 * cueStartSample) {
                                segments[1931440321 * segmentCursor].startSample = decoder.scaleOutput((readSamples - (samplesConsumed * 32275569 - cueStartSample * 1998266561)) * bytesPerFrame) * 649441933;
                            }
                        }

                        // readPosition moves on even when the block was dropped, so the next call
                        // looks at the next cached item.
                        readPosition += 1753048175;
                        // Cue end reached while more passes are allowed, meaning loopsRemaining is
                        // below loopEnd or loopEnd is negative: the segment ends at the cue and
                        // the counters rewind for the next pass. Example: cue end 5000 and a total
                        // of 5200 after a 400-sample block leaves 200 samples past the cue, so the
                        // first 200 are kept.
                        if (!cueless && loop && 32275569 * samplesConsumed >= -1713588801 * cueEndSample && (loopsRemaining * 1169000445 < -581531817 * loopEnd || loopEnd * -581531817 < 0)) {
                            int framesIntoBlock = samplesConsumed * 32275569 - cueEndSample * -1713588801;
                            int writeLength = readSamples - framesIntoBlock;
                            segments[segmentCursor * 1931440321].endSample = decoder.scaleOutput(writeLength * bytesPerFrame) * -1193910629;
                            readPosition = 0;
                            samplesConsumed = 0;
                            loopsRemaining -= 1417540267;
                        }

                        // The cursor advances only past a kept segment, so a dropped slot is
                        // reused by the next block. Example with three slots: 2 wraps to 0.
                        if (segments[1931440321 * segmentCursor] != null) {
                            segmentCursor -= 795009215;
                            segmentCursor = -795009215 * (1931440321 * segmentCursor % segments.length);
                        }
                    }
                }
            } else if (!isOwnerFlagSetSync(1689697496) || !cueAware) {
                int availableBlocks = decoder.getAvailable();
                int readPos = decoder.scaleInput(preloadSize * 1112784207);
                // sourceEnded stops further reads; a filled slot at the cursor means the ring is
                // full.
                if (!sourceEnded && segments[1931440321 * segmentCursor] == null) {
                    // A block is read only when the decoder is not BUFFERING and reports samples
                    // available.
                    if (DecoderState.BUFFERING != blockStatus && availableBlocks > 0) {
                        PacketBuffer audioBlock = getBlock(readPos, (byte) -31);
                        // A null block leaves the slot empty, so blockBytes and the sample count
                        // are 0 for this call.
                        segments[1931440321 * segmentCursor] = audioBlock != null ? new AudioSegment(this, audioBlock, false) : null;
                        int blockBytes = segments[1931440321 * segmentCursor] != null ? segments[segmentCursor * 1931440321].data.position * -1961774223 : 0;
                        int bytesPerSample = decoder.getBytesPerFrame();
                        int samplesFromBlock = decoder.scaleInput(blockBytes / bytesPerSample);
                        // pendingSkip totals every sample read; the block counts toward
                        // samplesConsumed only while that total is ahead, otherwise its slot is
                        // cleared below.
                        pendingSkip += samplesFromBlock * -892825939;
                        if (-933100251 * pendingSkip > 32275569 * samplesConsumed) {
                            samplesConsumed += samplesFromBlock * -1246247791;
                            availableBlocks -= samplesFromBlock;
                            if (!cueless && loop && loopsRemaining * 1169000445 > 0) {
                                if (32275569 * samplesConsumed < cueStartSample * 1998266561) {
                                    segments[segmentCursor * 1931440321] = null;
                                } else if (samplesConsumed * 32275569 >= 1998266561 * cueStartSample && 32275569 * samplesConsumed - samplesFromBlock < cueStartSample * 1998266561) {
                                    segments[segmentCursor * 1931440321].startSample = decoder.scaleOutput(bytesPerSample * (samplesFromBlock - (32275569 * samplesConsumed - 1998266561 * cueStartSample))) * 649441933;
                                }
                            }

                            if (segments[segmentCursor * 1931440321] != null) {
                                // A cue-aware stream stores each new decoded block in the owner
                                // cache when that position is empty, so a later pass reaching that
                                // readPosition takes the cached path. copyOwnerData copies the
                                // bytes into a new array before writeSegmentBytes scales them by
                                // volume.
                                if (cueAware && !isDataAvailable(readPosition * -1654097265, -217165626)) {
                                    copyOwnerData(segments[segmentCursor * 1931440321].data, -1210634475);
                                }

                                // Same cue-end cut as the cached path, though here a
                                // loopsRemaining equal to loopEnd still wraps; readPosition moves
                                // on only when no wrap happened.
                                if (!cueless && loop && samplesConsumed * 32275569 >= cueEndSample * -1713588801 && (1169000445 * loopsRemaining <= -581531817 * loopEnd || -581531817 * loopEnd < 0)) {
                                    int samplesConsumedBySegment = 32275569 * samplesConsumed - -1713588801 * cueEndSample;
                                    int samplesAfterEnd = samplesFromBlock - samplesConsumedBySegment;
                                    segments[segmentCursor * 1931440321].endSample = decoder.scaleOutput(samplesAfterEnd * bytesPerSample) * -1193910629;
                                    readPosition = 0;
                                    loopsRemaining -= 1417540267;
                                    samplesConsumed = 0;
                                } else {
                                    readPosition += 1753048175;
                                }

                                segmentCursor -= 795009215;
                                segmentCursor = -795009215 * (segmentCursor * 1931440321 % segments.length);
                            }
                        } else {
                            // A block that did not move pendingSkip ahead of samplesConsumed is
                            // discarded and its slot reused.
                            segments[segmentCursor * 1931440321] = null;
                        }
                    } else if (blockStatus == DecoderState.BUFFERING && loop && !cueless && (loopsRemaining * 1169000445 < -581531817 * loopEnd || loopEnd * -581531817 < 0)) {
                        decoder.setEndOfStream(true);
                    }
                }
            }
        }

        // Counts filled slots; any filled slot also clears missingSegment.
        int activeSegmentCount = 0;
        for (int segIndex = 0; segIndex < segments.length; segIndex++) {
            if (segments[segIndex] != null) {
                activeSegmentCount++;
                missingSegment = false;
            }
        }

        // Readiness latches once. It needs a non-negative applied level and either minSegments
        // filled or a decoder that is BUFFERING or at EOF, so a sound shorter than minSegments
        // blocks still becomes READY.
        if (!segmentsReady && getCurrentVolume(1693782972) >= 0.0F && (activeSegmentCount >= 824370831 * minSegments || DecoderState.BUFFERING == blockStatus || blockStatus == DecoderState.EOF)) {
            segmentsReady = true;
            changeState(CueState.READY, (byte) 0);
        }

        // End of playback: an active decoder, an empty ring, a source that is loaded, ended or
        // BUFFERING, and either no looping or passes used up under a non-negative loopEnd. The
        // state becomes LOAD_FAILED, pausedForFade is cleared, and a cue-aware owner's source is
        // marked complete.
        if (decoder.isActive() && missingSegment && (isOwnerFlagSetSync(1805691246) || sourceEnded || blockStatus == DecoderState.BUFFERING) && (!loop || !cueless && loopsRemaining * 1169000445 >= loopEnd * -581531817 && loopEnd * -581531817 >= 0)) {
            changeState(CueState.LOAD_FAILED, (byte) 0);
            pausedForFade = false;
            if (cueAware) {
                pauseOwnerSoundSync((short) 6203);
            }
        }

    }

    /**
     * Grants or withdraws permission for feedRawBlocks to submit its next block.
     */
    void setStreaming(boolean s, int i) {
        streaming = s;
    }

    public void tickSyncedB() {
        synchronized (this) {
            tick(1188516564);
        }
    }

    /**
     * Scales bytes from start up to end in place by volume × baseVolume × the channel's gain,
     * stepping through channelVolumes once per sample so interleaved channels each get their own
     * gain. The channel index restarts at 0 on each call, so start must fall on a frame boundary.
     * The decoder's format size picks the layout: 16 reads two bytes per sample, 8 reads one,
     * anything else throws. The bytes change for good, so each range should be scaled only once.
     */
    void applyVolumeToBytes(byte[] audioData, int start, int end, byte i) {
        int currentBytePos = start;
        int channelBlock = 0;
        int bytesPerSample = decoder.getAudioFormat().size * -1500632553;
        while (currentBytePos < audioData.length && currentBytePos < end) {
            float effectiveVol = volume * baseVolume * channelVolumes[channelBlock];
            if (16 == bytesPerSample) {
                // Two-byte little-endian sample: the low byte is masked unsigned and the high byte
                // sign-extends, giving a signed value. The gain is applied squared here. Example:
                // gain 0.5 turns 1000 into 250.
                int sample = audioData[currentBytePos] & 0xFF;
                sample += audioData[1 + currentBytePos] << 8;
                sample = (int) ((float) sample * (effectiveVol * effectiveVol));
                audioData[currentBytePos++] = (byte) sample;
                audioData[currentBytePos++] = (byte) (sample >> 8);
            } else if (bytesPerSample == 8) {
                // One signed byte scaled by the gain directly. Example: gain 0.5 turns 100 into
                // 50.
                byte sample = audioData[currentBytePos];
                sample = (byte) ((float) sample * effectiveVol);
                audioData[currentBytePos++] = sample;
            } else
                throw new RuntimeException("");
            // With two gains, samples alternate between entries 0 and 1 across the range.
            channelBlock++;
            channelBlock %= channelVolumes.length;
        }

    }

    /**
     * Reads a decoded block from the decoder; pumpSegments passes preloadSize scaled by the
     * decoder.
     */
    PacketBuffer getBlock(int blockIndex, byte i) {
        return decoder.readBlock(blockIndex);
    }

    /**
     * Same guard as requestPlay: throws at or past STOPPING, otherwise moves to STOPPING.
     */
    public void requestStop() {
        if (getState(-398993065).rank * -849596629 >= CueState.STOPPING.rank * -849596629) {
            throw new RuntimeException("");
        } else {
            changeState(CueState.STOPPING, (byte) 0);
        }
    }

    public CueState getStateValue() {
        return state;
    }

    /**
     * Called by tick for a RELEASED stream; same steps as checkHandleDone.
     */
    void releaseHandleAndStop(int i) {
        synchronized (this) {
            // Nothing is freed until the decoder reports READY.
            if (decoder.getState() == DecoderState.READY) {
                if (nativeHandle != null) {
                    int queued = this.renderBackend.queryResourceId(nativeHandle, (byte) 18);
                    // The handle is freed only once its queried count reaches preloadSize; below
                    // that it is kept and the state is unchanged.
                    if (queued >= 1112784207 * preloadSize) {
                        this.renderBackend.setResourceParam(nativeHandle, 523972056);
                        nativeHandle = null;
                        this.changeState(CueState.CLEARED, (byte) 0);
                    }
                } else {
                    this.changeState(CueState.CLEARED, (byte) 0);
                }
            }
        }
        reset(427959699);
    }

    /**
     * Item count of the owner's cache, or 0 without an AudioVoice owner; feedRawBlocks compares it
     * with readPosition to decide whether the cache can still supply the next block.
     */
    int getDataRemaining(int i) {
        if (owner == null || !(owner instanceof AudioVoice)) {
            return 0;
        } else {
            AudioVoice voice = (AudioVoice) owner;
            LoadableResource data = voice.getSource(645744745);
            return data.getItemCount((byte) 91);
        }
    }

    public boolean wasVolumeChanged() {
        return volumeChanged;
    }

    /**
     * Marks the owner's source complete under the lock; pumpSegments calls it at end of playback
     * for cue-aware streams. Does nothing without an AudioVoice owner or a source.
     */
    void pauseOwnerSoundSync(short i) {
        synchronized (this) {
            if (owner != null && owner instanceof AudioVoice) {
                AudioVoice voice = (AudioVoice) owner;
                LoadableResource dataSource = voice.getSource(645744745);
                if (dataSource != null) {
                    dataSource.setComplete(true, (byte) -35);
                }
            }
        }
    }

    Object getOwnerCopy(byte i) {
        return owner;
    }

    /**
     * Clears the per-load fields under the lock so the stream can take a new sound: it releases
     * queued segments, resets the decoder, drops owner and listener, and sets the applied level to
     * -1. State, nativeHandle, channelVolumes, cueless and the constructor's settings are left as
     * they are, so the caller sets the state and the next load reuses the handle.
     */
    void reset(int i) {
        synchronized (this) {
            audioBytes = null;
            soundId = 0;
            volume = 0.0F;
            baseVolume = 0.0F;
            loop = false;
            loopEnd = 0;
            textureScale = 1.0F;
            blockSource = null;
            sourceIndex = 0;
            blockReadStart = 0;
            // Each queued segment gets its release call before the array is dropped.
            if (segments != null) {
                for (int segIndex = 0; segIndex < segments.length; segIndex++) {
                    if (segments[segIndex] != null) {
                        segments[segIndex].release(657380077);
                    }
                }
            }
            segments = null;
            cueAware = false;
            readSegmentIndex = 0;
            cueStartSample = 0;
            cueEndSample = 0;
            channels = 0;
            sampleRate = 0;
            blockCount = 0;
            blockStarts = null;
            blockSizes = null;
            blockOffsets = null;
            audioDataOffset = 0;
            pausedForFade = false;
            // The decoder is reset here, which is why the constructor assigns decoder before
            // calling reset.
            decoder.reset();
            streaming = false;
            listener = null;
            owner = null;
            sampleCursor = 0;
            samplesConsumed = 0;
            pendingSkip = 0;
            sourceEnded = false;
            blockIndex = 0;
            segmentCursor = 0;
            segmentsReady = false;
            blockReadBytes = 0;
            // -1 marks no audible level, which keeps pumpSegments from latching READY until a
            // refresh computes a real one.
            setCurrentVolume(-1.0F, (byte) 15);
            volumeChanged = false;
            targetVolume = 0.0F;
            fadeEndTime = 0L;
            fadeStartTime = 0L;
            fadeFromVolume = 0.0F;
            readPosition = 0;
            loopsRemaining = 0;
        }
    }

    public CueState getPlaybackState() {
        return state;
    }

    public CueState getPlaybackStatus() {
        return state;
    }

    /**
     * Same guard and transition as requestStop.
     */
    public void requestStopSafe() {
        if (getState(1286009451).rank * -849596629 >= CueState.STOPPING.rank * -849596629) {
            throw new RuntimeException("");
        } else {
            changeState(CueState.STOPPING, (byte) 0);
        }
    }

    /**
     * Same as getBlock.
     */
    PacketBuffer fetchBlock(int blockIndex) {
        return decoder.readBlock(blockIndex);
    }

    /**
     * Same as stopAndClear.
     */
    public void clearOwnerAndStopAlt(byte i) {
        if (this.getState(836397565).rank * -849596629 < CueState.STOPPING.rank * -849596629) {
            throw new RuntimeException("");
        } else {
            this.owner = null;
            this.changeState(CueState.RELEASED, (byte) 0);
        }
    }

    void setState(CueState state) {
        this.state = state;
    }

    /**
     * Same as pauseOwnerSoundSync.
     */
    void pauseOwnerSoundAlt() {
        synchronized (this) {
            if (owner != null && owner instanceof AudioVoice) {
                AudioVoice voice = (AudioVoice) owner;
                LoadableResource dataSource = voice.getSource(645744745);
                if (dataSource != null) {
                    dataSource.setComplete(true, (byte) -20);
                }
            }
        }
    }

    boolean isStateIdle() {
        return CueState.IDLE == state;
    }

    /**
     * Same as stopSynchronized.
     */
    void stopSynchronizedB() {
        synchronized (this) {
            requestStopIfFaded((byte) 8);
        }
    }

    /**
     * Same guard and transition as requestStop.
     */
    public void requestStopNow() {
        if (getState(572880498).rank * -849596629 >= CueState.STOPPING.rank * -849596629) {
            throw new RuntimeException("");
        } else {
            changeState(CueState.STOPPING, (byte) 0);
        }
    }

    void setStreamingB(boolean streaming) {
        this.streaming = streaming;
    }

    /**
     * Same fade setup as fadeTo.
     */
    void startFadeB(float endVolume, int durationMs, byte i) {
        if (durationMs <= 0) {
            volume = endVolume;
            targetVolume = volume;
            fadeStartTime = 0L;
            fadeEndTime = 0L;
        } else {
            fadeFromVolume = volume;
            targetVolume = endVolume;
            fadeStartTime = TimeClock.getAdjustedTimeAt(-1005195095) * -3200947082662738337L;
            fadeEndTime = -8580046712308627467L * (1103453120677107103L * fadeStartTime + durationMs);
        }

    }

    void assignState(CueState state) {
        this.state = state;
    }

    /**
     * Uploads audio to the native handle under the lock, from the segment at readSegmentIndex. The
     * handle's queried count bounds each upload, and nothing happens until segmentsReady latches
     * or while the current slot is empty. The chunk is clipped to the segment's data, moved
     * forward to startSample and cut at endSample, each used only when non-negative; the bytes are
     * volume-scaled in place and uploaded. At most one segment finishes per call.
     */
    public void writeSegmentBytes() {
        synchronized (this) {
            if (nativeHandle != null) {
                int bytesUploaded = this.renderBackend.queryResourceId(nativeHandle, (byte) -19);
                if (bytesUploaded > 0 && segments != null && segments[readSegmentIndex * 1150994725] != null && segmentsReady) {
                    // bytesToUpload is the queried count, or what remains of the segment's data if
                    // that is smaller. Example: data length 1000, cursor 0, count 600 gives 600.
                    int bytesToUpload = bytesUploaded + sampleCursor * -1041243689 > -1961774223 * segments[1150994725 * readSegmentIndex].data.position ? (-1961774223 * segments[readSegmentIndex * 1150994725].data.position - -1041243689 * sampleCursor) : bytesUploaded;
                    // If this chunk would cross a startSample not yet reached, the cursor jumps to
                    // it and the length is recomputed, so bytes before the cue are never uploaded.
                    // Example: startSample 200 moves the cursor to 200, and 200 + 600 ≤ 1000 keeps
                    // 600.
                    if (-1041243689 * sampleCursor < 1792696389 * segments[1150994725 * readSegmentIndex].startSample && bytesToUpload + -1041243689 * sampleCursor > 1792696389 * segments[1150994725 * readSegmentIndex].startSample && segments[1150994725 * readSegmentIndex].startSample * 1792696389 >= 0) {
                        sampleCursor += segments[readSegmentIndex * 1150994725].startSample * 1440826179 - sampleCursor * 1;
                        bytesToUpload = -1041243689 * sampleCursor + bytesUploaded > -1961774223 * segments[1150994725 * readSegmentIndex].data.position ? segments[readSegmentIndex * 1150994725].data.position * -1961774223 - -1041243689 * sampleCursor : bytesUploaded;
                    }

                    // Cut at endSample. Example: endSample 700, cursor 200 and 600 bytes shrink
                    // the upload to 500.
                    if (bytesToUpload + -1041243689 * sampleCursor > 735270803 * segments[1150994725 * readSegmentIndex].endSample && segments[1150994725 * readSegmentIndex].endSample * 735270803 >= 0) {
                        bytesToUpload = 735270803 * segments[readSegmentIndex * 1150994725].endSample - -1041243689 * sampleCursor;
                    }

                    // Volume is baked into the bytes just before upload, so a later fade affects
                    // only bytes not yet sent.
                    applyVolumeToBytes(segments[1150994725 * readSegmentIndex].data.data, -1041243689 * sampleCursor, bytesToUpload + sampleCursor * -1041243689, (byte) 38);
                    this.renderBackend.uploadSubData(nativeHandle, segments[readSegmentIndex * 1150994725].data.data, -1041243689 * sampleCursor, bytesToUpload, -778480494);
                    sampleCursor += 1849008615 * bytesToUpload;
                    bytesUploaded -= bytesToUpload;
                    // Finished once the cursor reaches the data end or a set endSample: the
                    // segment is released, its slot freed for pumpSegments, the read index wraps
                    // around the ring, and the cursor restarts at 0. Example: cursor 700 with
                    // endSample 700 ends the segment.
                    if (sampleCursor * -1041243689 >= -1961774223 * segments[1150994725 * readSegmentIndex].data.position || sampleCursor * -1041243689 >= 735270803 * segments[readSegmentIndex * 1150994725].endSample && segments[readSegmentIndex * 1150994725].endSample * 735270803 >= 0) {
                        segments[readSegmentIndex * 1150994725].release(457825048);
                        segments[readSegmentIndex * 1150994725] = null;
                        readSegmentIndex -= 420599123;
                        readSegmentIndex = -420599123 * (readSegmentIndex * 1150994725 % segments.length);
                        sampleCursor = 0;
                    }
                }
            }
        }
    }

    /**
     * Returns a new buffer sized to the cached item's position and filled through writeBufferD
     * from the owner cache's item at blockIndex; null without an AudioVoice owner. The item must
     * exist, so callers check isDataAvailable first.
     */
    PacketBuffer copyOwnerBlock(int blockIndex, byte i) {
        if (owner != null && owner instanceof AudioVoice) {
            AudioVoice voice = (AudioVoice) owner;
            LoadableResource dataSource = voice.getSource(645744745);
            PacketBuffer ownerBlock = dataSource.getItem(blockIndex, 1954186196);
            PacketBuffer copy = new PacketBuffer(-1961774223 * ownerBlock.position, true);
            copy.writeBufferD(ownerBlock, (byte) -71);
            return copy;
        } else {
            return null;
        }
    }

    /**
     * Same fade setup as fadeTo.
     */
    void startFade(float endVolume, int durationMs) {
        if (durationMs <= 0) {
            volume = endVolume;
            targetVolume = volume;
            fadeStartTime = 0;
            fadeEndTime = 0;
        } else {
            fadeFromVolume = volume;
            targetVolume = endVolume;
            fadeStartTime = -3200947082662738337L * TimeClock.getAdjustedTimeAt(-1751555936);
            fadeEndTime = -8580046712308627467L * (1103453120677107103L * fadeStartTime + durationMs);
        }
    }

    /**
     * Same fade setup as fadeTo.
     */
    void startFadeAlt(float endVolume, int durationMs) {
        if (durationMs <= 0) {
            volume = endVolume;
            targetVolume = volume;
            fadeStartTime = 0;
            fadeEndTime = 0;
        } else {
            fadeFromVolume = volume;
            targetVolume = endVolume;
            fadeStartTime = -3200947082662738337L * TimeClock.getAdjustedTimeAt(-895540943);
            fadeEndTime = -8580046712308627467L * (1103453120677107103L * fadeStartTime + durationMs);
        }
    }

    /**
     * Same as stopAndClear.
     */
    public void stopAndClearAlt() {
        if (getState(1269250726).rank * -849596629 < CueState.STOPPING.rank * -849596629) {
            throw new RuntimeException("");
        } else {
            owner = null;
            this.changeState(CueState.RELEASED, (byte) 0);
        }
    }

    /**
     * Builds a stream in CLEARED state with no sound loaded. preloadSize sizes the native handle
     * and sets the count the release methods wait for, and minSegments sets the ring size used at
     * load. The decoder is stored and given a StreamCallback bound to this stream before reset
     * runs, since reset calls decoder.reset.
     */
    public AudioStream(BufferMode soundSystem, int preloadSize, int minSegments, AudioDecoder decoder, RenderBackend renderBackend) {
        segmentCursor = 0;
        blockReadBytes = 0;
        targetVolume = 0.0F;
        fadeEndTime = 0L;
        fadeStartTime = 0L;
        fadeFromVolume = 0.0F;
        readPosition = 0;
        loopsRemaining = 0;
        this.renderBackend = renderBackend;
        // The state starts CLEARED, and the reset below leaves it that way.
        changeState(CueState.CLEARED, (byte) 0);
        this.preloadSize = preloadSize * -101369425;
        this.minSegments = 1527085167 * minSegments;
        this.decoder = decoder;
        readSegmentIndex = 0;
        streaming = false;
        this.decoder.setCallback(new StreamCallback(this));
        reset(655863419);
    }

    float getVolumeRaw() {
        return volume;
    }

    /**
     * Same upload steps as writeSegmentBytes.
     */
    public void writeSegmentBytesB() {
        synchronized (this) {
            if (nativeHandle != null) {
                int bytesUploaded = this.renderBackend.queryResourceId(nativeHandle, (byte) 4);
                if (bytesUploaded > 0 && segments != null && segments[readSegmentIndex * 1150994725] != null && segmentsReady) {
                    int bytesToUpload = bytesUploaded + sampleCursor * -1041243689 > -1961774223 * segments[1150994725 * readSegmentIndex].data.position ? (-1961774223 * segments[readSegmentIndex * 1150994725].data.position - -1041243689 * sampleCursor) : bytesUploaded;
                    if (-1041243689 * sampleCursor < 1792696389 * segments[1150994725 * readSegmentIndex].startSample && bytesToUpload + -1041243689 * sampleCursor > 1792696389 * segments[1150994725 * readSegmentIndex].startSample && segments[1150994725 * readSegmentIndex].startSample * 1792696389 >= 0) {
                        sampleCursor += segments[readSegmentIndex * 1150994725].startSample * 1440826179 - sampleCursor * 1;
                        bytesToUpload = -1041243689 * sampleCursor + bytesUploaded > -1961774223 * segments[1150994725 * readSegmentIndex].data.position ? segments[readSegmentIndex * 1150994725].data.position * -1961774223 - -1041243689 * sampleCursor : bytesUploaded;
                    }

                    if (bytesToUpload + -1041243689 * sampleCursor > 735270803 * segments[1150994725 * readSegmentIndex].endSample && segments[1150994725 * readSegmentIndex].endSample * 735270803 >= 0) {
                        bytesToUpload = 735270803 * segments[readSegmentIndex * 1150994725].endSample - -1041243689 * sampleCursor;
                    }

                    applyVolumeToBytes(segments[1150994725 * readSegmentIndex].data.data, -1041243689 * sampleCursor, bytesToUpload + sampleCursor * -1041243689, (byte) 20);
                    this.renderBackend.uploadSubData(nativeHandle, segments[readSegmentIndex * 1150994725].data.data, -1041243689 * sampleCursor, bytesToUpload, 303767267);
                    sampleCursor += 1849008615 * bytesToUpload;
                    bytesUploaded -= bytesToUpload;
                    if (sampleCursor * -1041243689 >= -1961774223 * segments[1150994725 * readSegmentIndex].data.position || sampleCursor * -1041243689 >= 735270803 * segments[readSegmentIndex * 1150994725].endSample && segments[readSegmentIndex * 1150994725].endSample * 735270803 >= 0) {
                        segments[readSegmentIndex * 1150994725].release(-903744958);
                        segments[readSegmentIndex * 1150994725] = null;
                        readSegmentIndex -= 420599123;
                        readSegmentIndex = -420599123 * (readSegmentIndex * 1150994725 % segments.length);
                        sampleCursor = 0;
                    }
                }
            }
        }
    }

    float getVolumeValue() {
        return volume;
    }

    float getVolumeSnapshot() {
        return volume;
    }

    float getVolumeAlt() {
        return volume;
    }

    /**
     * Same load steps as loadStream.
     */
    boolean initStream(byte[] audio, ByteProvider source, int soundId, float volume, boolean loop, boolean playLoop, int loopEnd, float texScale, Object owner) {
        synchronized (this) {
            if (source != null) {
                this.audioBytes = null;
                this.blockSource = source;
            } else {
                this.audioBytes = audio;
            }

            this.owner = owner;
            this.soundId = soundId * 1879207579;
            this.volume = volume;
            this.loop = playLoop;
            this.loopEnd = loopEnd * 1460753511;
            this.textureScale = texScale;
            byte[] blockSizeBytes = null;
            if (audioBytes != null) {
                blockSizeBytes = this.audioBytes;
            } else if (blockSource != null) {
                this.sourceIndex = 0;
                blockSizeBytes = this.blockSource.getBytesWithFlag(167684209 * this.sourceIndex, -2007175383);
            }

            if (blockSizeBytes != null) {
                PacketBuffer headerBuffer = new PacketBuffer(blockSizeBytes);
                // four-byte file signature
                if (headerBuffer.readUnsignedByte(-1130636365) == 74 && headerBuffer.readUnsignedByte(-1130636365) == 65
                        && headerBuffer.readUnsignedByte(-1130636365) == 71 && headerBuffer.readUnsignedByte(-1130636365) == 65) {
                    this.cueStartSample = headerBuffer.readIntLeB(1097722201) * -1071026367;
                    this.cueEndSample = headerBuffer.readIntLeB(1097722201) * -1291961793;
                    this.sampleRate = headerBuffer.readIntLeB(1097722201) * -1981174547;
                    this.channels = headerBuffer.readIntLeB(1097722201) * 1404710265;
                    this.blockCount = headerBuffer.readIntLeB(1097722201) * 1392392009;
                    if (this.nativeHandle == null) {
                        this.nativeHandle = this.renderBackend.createTexture(506309833 * this.channels, this.sampleRate * 1075810533, this.decoder.getAudioFormat(), this.decoder.getChannelFormat(), 1112784207 * this.preloadSize, this.textureScale, (byte) 59);
                        if (this.nativeHandle == null) {
                            this.changeState(CueState.LOAD_FAILED, (byte) 0);
                            return false;
                        }
                    }

                    this.blockStarts = new int[756574969 * this.blockCount];
                    this.blockSizes = new int[756574969 * this.blockCount];
                    this.blockOffsets = new int[756574969 * this.blockCount];
                    int nextBlockStart = 1757632456 * this.blockCount + -1961774223 * headerBuffer.position;

                    for (int block = 0; block < 756574969 * this.blockCount; block++) {
                        this.blockStarts[block] = nextBlockStart;
                        this.blockSizes[block] = headerBuffer.readIntLeB(1097722201);
                        this.blockOffsets[block] = headerBuffer.readIntLeB(1097722201);
                        nextBlockStart += this.blockSizes[block];
                    }

                    this.audioDataOffset = 1007048727 * headerBuffer.position;
                    this.segments = new AudioSegment[824370831 * this.minSegments];
                    this.channelVolumes = new float[2];

                    for (int channelIdx = 0; channelIdx < this.channelVolumes.length; channelIdx++) {
                        this.channelVolumes[channelIdx] = 1.0F;
                    }

                    if (this.owner instanceof AudioVoice) {
                        LoadableResource voiceSource = ((AudioVoice) this.owner).getSource(645744745);
                        this.cueAware = voiceSource.isCached(218623581);
                        this.cueless = !this.cueAware;
                    }

                    this.decoder.configureLoop(this.cueless, this.loop ? this.loopEnd * -581531817 : 0, 1998266561 * this.cueStartSample, -1713588801 * this.cueEndSample);
                    if (this.blockSource != null) {
                        int dataLength = headerBuffer.data.length - audioDataOffset * 1083637175;
                        byte[] audioData = BufferPool.acquirePooledBuffer(dataLength, true, -1490935023);
                        System.arraycopy(headerBuffer.data, audioDataOffset * 1083637175, audioData, 0, dataLength);
                        headerBuffer.data = audioData;
                        headerBuffer.position = -384389743 * dataLength;
                        this.decoder.submit(headerBuffer);
                        this.sourceIndex -= 1569187695;
                    } else {
                        streaming = true;
                    }

                    return true;
                }
                throw new RuntimeException("");
            }
            return blockSizeBytes != null;
        }
    }

    /**
     * Same as stopSynchronized.
     */
    void stopSynchronizedC() {
        synchronized (this) {
            requestStopIfFaded((byte) 8);
        }
    }

    /**
     * Stores the state with no check of order; guards such as requestPlay's rank test live in the
     * callers.
     */
    void changeState(CueState state, byte i) {
        this.state = state;
    }

    /**
     * Same transition to IDLE as markDoneIfPlaying.
     */
    public void requestReleaseIfReady() {
        synchronized (this) {
            if (getState(1453097706) != CueState.IDLE && getState(1905608355).rank * -849596629 >= CueState.STOPPING.rank * -849596629) {
                changeState(CueState.IDLE, (byte) 0);
            }
        }
    }

    /**
     * Same transition to IDLE as markDoneIfPlaying.
     */
    public void requestReleaseIfReadyC() {
        synchronized (this) {
            if (getState(1222139908) != CueState.IDLE && getState(1518406769).rank * -849596629 >= CueState.STOPPING.rank * -849596629) {
                changeState(CueState.IDLE, (byte) 0);
            }
        }
    }

    /**
     * Same transition to IDLE as markDoneIfPlaying.
     */
    public void requestReleaseIfReadyB() {
        synchronized (this) {
            if (getState(1007882008) != CueState.IDLE && getState(-293098271).rank * -849596629 >= CueState.STOPPING.rank * -849596629) {
                changeState(CueState.IDLE, (byte) 0);
            }
        }
    }

    /**
     * Same steps as setListener.
     */
    void setListenerAltB(SteeringResolver listener) {
        this.listener = listener;
        if (this.listener != null) {
            this.listener.computeSteering(owner, channelVolumes, null, (byte) 19);
        }
    }

    /**
     * Same steps as setListener.
     */
    void setListenerAlt(SteeringResolver listener) {
        this.listener = listener;
        if (this.listener != null) {
            this.listener.computeSteering(owner, channelVolumes, null, (byte) 117);
        }
    }

    /**
     * Same as isOwnerFlagSetSync.
     */
    boolean isOwnerFlagSetSafe() {
        synchronized (this) {
            if (owner != null && owner instanceof AudioVoice) {
                AudioVoice voice = (AudioVoice) owner;
                LoadableResource source = voice.getSource(645744745);
                return source == null ? false : source.isLoaded(-733412608);
            } else {
                return false;
            }
        }
    }

    /**
     * Same test as isVolumeSafe.
     */
    boolean hasAudibleSamples() {
        if (channelVolumes == null) {
            return false;
        } else {
            float loudest = 0.0F;
            float highestChannel = 0.0F;

            for (int c = 0; c < channelVolumes.length; c++) {
                float channelVolume = channelVolumes[c];
                if (volume * channelVolume > loudest) {
                    loudest = channelVolume;
                }

                if (channelVolume > highestChannel) {
                    highestChannel = channelVolume;
                }
            }

            if (loudest < 1.0E-5F) {
                return highestChannel >= 1.0E-5F && targetVolume >= 1.0E-5F;
            } else {
                return true;
            }
        }
    }

    /**
     * Lets the listener recompute channelVolumes only after requestStopIfFaded set pausedForFade,
     * while the state ranks from PLAYING up to but not including LOAD_FAILED, and only once any
     * fade has finished with volume equal to targetVolume; gains therefore stay fixed during a
     * fade.
     */
    void notifyListener() {
        if (pausedForFade && getState(839874694).rank * -849596629 >= CueState.PLAYING.rank * -849596629 && getState(381260896).rank * -849596629 < CueState.LOAD_FAILED.rank * -849596629 && listener != null && volume == targetVolume) {
            listener.computeSteering(owner, channelVolumes, null, (byte) 20);
        }
    }

    /**
     * Same test as isVolumeSafe.
     */
    boolean hasAudibleSamplesB() {
        if (channelVolumes == null) {
            return false;
        } else {
            float loudest = 0.0F;
            float highestChannel = 0.0F;

            for (int c = 0; c < channelVolumes.length; c++) {
                float channelVolume = channelVolumes[c];
                if (volume * channelVolume > loudest) {
                    loudest = channelVolume;
                }

                if (channelVolume > highestChannel) {
                    highestChannel = channelVolume;
                }
            }

            if (loudest < 1.0E-5F) {
                return highestChannel >= 1.0E-5F && targetVolume >= 1.0E-5F;
            } else {
                return true;
            }
        }
    }

    /**
     * Same computation as refreshVolume.
     */
    void refreshVolumeLater() {
        Tween volumeTween = this.renderBackend.getFormatInfo(-937525653).getTween(-1176451181 * soundId, 605725890);
        baseVolume = volumeTween != null ? volumeTween.getCombinedValueAt(-523923086) : 1.0F;
        float _baseVolumeBase = volumeTween != null ? volumeTween.getCombinedBaseValueAt(1575260015) : 0.1F;
        _baseVolumeBase *= volume;
        float baseVolumeMult = channelVolumes.length > 0 ? 0.0f : 1.0f;
        for (int c = 0; c < channelVolumes.length; c++) {
            if (channelVolumes[c] > baseVolumeMult) {
                baseVolumeMult = channelVolumes[c];
            }
        }
        _baseVolumeBase *= baseVolumeMult;
        if (!isVolumeSafe((byte) 2)) {
            _baseVolumeBase = -1f;
        }
        if (getCurrentVolume(1065431356) != _baseVolumeBase) {
            setCurrentVolume(_baseVolumeBase, (byte) 66);
            volumeChanged = true;
        }
    }

    /**
     * Same guard and transition as requestStop.
     */
    public void requestStopLater() {
        if (getState(1449212436).rank * -849596629 >= CueState.STOPPING.rank * -849596629) {
            throw new RuntimeException("");
        } else {
            changeState(CueState.STOPPING, (byte) 0);
        }
    }

    /**
     * Same computation as refreshVolume.
     */
    void refreshVolumeSoon() {
        Tween volumeTween = this.renderBackend.getFormatInfo(512442996).getTween(-1176451181 * soundId, -6720926);
        baseVolume = volumeTween != null ? volumeTween.getCombinedValueAt(-403212240) : 1.0F;
        float _baseVolumeBase = volumeTween != null ? volumeTween.getCombinedBaseValueAt(1575260015) : 0.1F;
        _baseVolumeBase *= volume;
        float baseVolumeMult = channelVolumes.length > 0 ? 0.0f : 1.0f;
        for (int c = 0; c < channelVolumes.length; c++) {
            if (channelVolumes[c] > baseVolumeMult) {
                baseVolumeMult = channelVolumes[c];
            }
        }
        _baseVolumeBase *= baseVolumeMult;
        if (!isVolumeSafe((byte) 2)) {
            _baseVolumeBase = -1f;
        }
        if (getCurrentVolume(1532602122) != _baseVolumeBase) {
            setCurrentVolume(_baseVolumeBase, (byte) 58);
            volumeChanged = true;
        }
    }

    public float getCurrentVolumeRaw() {
        return appliedVolume;
    }

    /**
     * Same as setCurrentVolume.
     */
    void setAppliedVolume(float f) {
        synchronized (this) {
            appliedVolume = f;
        }
    }

    public boolean isVolumeDirty() {
        return volumeChanged;
    }

    public boolean hasVolumeChanged() {
        return volumeChanged;
    }

    public boolean isVolumeUpdated() {
        return volumeChanged;
    }

    public boolean isVolumeChangedB() {
        return volumeChanged;
    }

    /**
     * Same upload steps as writeSegmentBytes.
     */
    public void writeSegmentBytesAlt(byte i) {
        synchronized (this) {
            if (nativeHandle != null) {
                int bytesUploaded = this.renderBackend.queryResourceId(nativeHandle, (byte) 32);
                if (bytesUploaded > 0 && segments != null && segments[readSegmentIndex * 1150994725] != null && segmentsReady) {
                    int bytesToUpload = bytesUploaded + sampleCursor * -1041243689 > -1961774223 * segments[1150994725 * readSegmentIndex].data.position ? (-1961774223 * segments[readSegmentIndex * 1150994725].data.position - -1041243689 * sampleCursor) : bytesUploaded;
                    if (-1041243689 * sampleCursor < 1792696389 * segments[1150994725 * readSegmentIndex].startSample && bytesToUpload + -1041243689 * sampleCursor > 1792696389 * segments[1150994725 * readSegmentIndex].startSample && segments[1150994725 * readSegmentIndex].startSample * 1792696389 >= 0) {
                        sampleCursor += segments[readSegmentIndex * 1150994725].startSample * 1440826179 - sampleCursor * 1;
                        bytesToUpload = -1041243689 * sampleCursor + bytesUploaded > -1961774223 * segments[1150994725 * readSegmentIndex].data.position ? segments[readSegmentIndex * 1150994725].data.position * -1961774223 - -1041243689 * sampleCursor : bytesUploaded;
                    }

                    if (bytesToUpload + -1041243689 * sampleCursor > 735270803 * segments[1150994725 * readSegmentIndex].endSample && segments[1150994725 * readSegmentIndex].endSample * 735270803 >= 0) {
                        bytesToUpload = 735270803 * segments[readSegmentIndex * 1150994725].endSample - -1041243689 * sampleCursor;
                    }

                    applyVolumeToBytes(segments[1150994725 * readSegmentIndex].data.data, -1041243689 * sampleCursor, bytesToUpload + sampleCursor * -1041243689, (byte) 109);
                    this.renderBackend.uploadSubData(nativeHandle, segments[readSegmentIndex * 1150994725].data.data, -1041243689 * sampleCursor, bytesToUpload, -590025734);
                    sampleCursor += 1849008615 * bytesToUpload;
                    bytesUploaded -= bytesToUpload;
                    if (sampleCursor * -1041243689 >= -1961774223 * segments[1150994725 * readSegmentIndex].data.position || sampleCursor * -1041243689 >= 735270803 * segments[readSegmentIndex * 1150994725].endSample && segments[readSegmentIndex * 1150994725].endSample * 735270803 >= 0) {
                        segments[readSegmentIndex * 1150994725].release(-1001346446);
                        segments[readSegmentIndex * 1150994725] = null;
                        readSegmentIndex -= 420599123;
                        readSegmentIndex = -420599123 * (readSegmentIndex * 1150994725 % segments.length);
                        sampleCursor = 0;
                    }
                }
            }
        }
    }

    float getVolumeC() {
        return volume;
    }

    /**
     * Runs tick under the instance lock.
     */
    public void tickSyncedC() {
        synchronized (this) {
            tick(1801425674);
        }
    }

    public void tickSyncedD() {
        synchronized (this) {
            tick(613035997);
        }
    }

    public void tickSyncedE() {
        synchronized (this) {
            tick(680787735);
        }
    }

    /**
     * Same feeding steps as feedRawBlocks.
     */
    void feedRawBlocksAlt() {
        synchronized (this) {
            int dataRemaining = getDataRemaining(-1336125779);
            if (!cueAware || dataRemaining <= -1654097265 * readPosition || !decoder.isActive()) {
                DecoderState streamState = decoder.getState();
                if (streaming && streamState != DecoderState.EOF) {
                    if (audioBytes != null) {
                        if (blockIndex * -854620153 >= blockCount * 756574969) {
                            decoder.submit(null);
                            blockIndex = 0;
                        } else {
                            if (blockReadStart * 600699897 < audioDataOffset * 1083637175) {
                                blockReadStart = audioDataOffset * 1116179247;
                            }

                            blockReadStart = (blockReadBytes * -1552282955 + blockStarts[blockIndex * -854620153]) * -869245367;
                            int blockLen = blockSizes[-854620153 * blockIndex];

                            int chunkLen = blockLen;
                            int chunkEnd;
                            if (chunkLen + -1552282955 * blockReadBytes > blockLen) {
                                chunkEnd = blockStarts[-854620153 * blockIndex] + blockLen;
                            } else {
                                chunkEnd = chunkLen + 600699897 * blockReadStart;
                            }

                            AudioStream base = this;
                            base.blockReadBytes += 1600918429 * (chunkLen + blockReadStart * 600699897 > audioBytes.length ? audioBytes.length - blockReadStart * 600699897 : chunkLen);
                            PacketBuffer buf = new PacketBuffer(chunkEnd - blockReadStart * 600699897, true);
                            if (audioBytes != null) {
                                if (buf.data != null) {
                                    buf.writeBytes(audioBytes, blockReadStart * 600699897, chunkEnd - 600699897 * blockReadStart, 1381886180);
                                    decoder.submit(buf);
                                    setStreaming(false, 1153652974);
                                    if (-1552282955 * blockReadBytes >= blockLen) {
                                        blockIndex -= 1607637577;
                                        blockReadBytes = 0;
                                    }
                                } else {
                                    throw new RuntimeException("");
                                }
                            } else {
                                throw new RuntimeException("");
                            }
                        }
                    } else if (blockSource != null) {
                        if (167684209 * sourceIndex >= blockCount * 756574969) {
                            sourceIndex = 0;
                            decoder.submit(null);
                        } else {
                            byte[] dataToSubmit = blockSource.getBytesWithFlag(blockOffsets[167684209 * sourceIndex], -1991072882);
                            if (dataToSubmit != null) {
                                PacketBuffer buffer = new PacketBuffer(dataToSubmit);
                                buffer.position = dataToSubmit.length * -384389743;
                                decoder.submit(buffer);
                                setStreaming(false, 1153652974);
                                sourceIndex -= 1569187695;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Same feeding steps as feedRawBlocks.
     */
    void feedRawBlocksB() {
        synchronized (this) {
            int dataRemaining = getDataRemaining(-965130452);
            if (!cueAware || dataRemaining <= -1654097265 * readPosition || !decoder.isActive()) {
                DecoderState streamState = decoder.getState();
                if (streaming && streamState != DecoderState.EOF) {
                    if (audioBytes != null) {
                        if (blockIndex * -854620153 >= blockCount * 756574969) {
                            decoder.submit(null);
                            blockIndex = 0;
                        } else {
                            if (blockReadStart * 600699897 < audioDataOffset * 1083637175) {
                                blockReadStart = audioDataOffset * 1116179247;
                            }

                            blockReadStart = (blockReadBytes * -1552282955 + blockStarts[blockIndex * -854620153]) * -869245367;
                            int blockLen = blockSizes[-854620153 * blockIndex];

                            int chunkLen = blockLen;
                            int chunkEnd;
                            if (chunkLen + -1552282955 * blockReadBytes > blockLen) {
                                chunkEnd = blockStarts[-854620153 * blockIndex] + blockLen;
                            } else {
                                chunkEnd = chunkLen + 600699897 * blockReadStart;
                            }

                            AudioStream base = this;
                            base.blockReadBytes += 1600918429 * (chunkLen + blockReadStart * 600699897 > audioBytes.length ? audioBytes.length - blockReadStart * 600699897 : chunkLen);
                            PacketBuffer buf = new PacketBuffer(chunkEnd - blockReadStart * 600699897, true);
                            if (audioBytes != null) {
                                if (buf.data != null) {
                                    buf.writeBytes(audioBytes, blockReadStart * 600699897, chunkEnd - 600699897 * blockReadStart, 492957499);
                                    decoder.submit(buf);
                                    setStreaming(false, 1153652974);
                                    if (-1552282955 * blockReadBytes >= blockLen) {
                                        blockIndex -= 1607637577;
                                        blockReadBytes = 0;
                                    }
                                } else {
                                    throw new RuntimeException("");
                                }
                            } else {
                                throw new RuntimeException("");
                            }
                        }
                    } else if (blockSource != null) {
                        if (167684209 * sourceIndex >= blockCount * 756574969) {
                            sourceIndex = 0;
                            decoder.submit(null);
                        } else {
                            byte[] dataToSubmit = blockSource.getBytesWithFlag(blockOffsets[167684209 * sourceIndex], -2132834465);
                            if (dataToSubmit != null) {
                                PacketBuffer buffer = new PacketBuffer(dataToSubmit);
                                buffer.position = dataToSubmit.length * -384389743;
                                decoder.submit(buffer);
                                setStreaming(false, 1153652974);
                                sourceIndex -= 1569187695;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Same steps as pumpSegments.
     */
    void pumpSegmentsB() {
        if (segments == null) {
            return;
        }

        boolean missingSegment = true; // stays true while no segment is queued
        DecoderState blockStatus = decoder.getState();
        if (decoder.isActive()) {
            if (cueAware && isDataAvailable(-1654097265 * readPosition, 1319842559)) {
                if (segments[1931440321 * segmentCursor] == null) {
                    PacketBuffer ownerBlock = copyOwnerBlock(-1654097265 * readPosition, (byte) 16);
                    if (ownerBlock != null) {
                        segments[segmentCursor * 1931440321] = new AudioSegment(this, ownerBlock, false);
                        int bytesPerFrame = decoder.getBytesPerFrame();
                        int readSamples = decoder.scaleInput(segments[segmentCursor * 1931440321].data.position * -1961774223 / bytesPerFrame);
                        samplesConsumed += -1246247791 * readSamples;
                        if (!cueless && loop && loopsRemaining * 1169000445 > 0) {
                            if (32275569 * samplesConsumed < 1998266561 * cueStartSample) {
                                segments[1931440321 * segmentCursor] = null;
                            } else if (samplesConsumed * 32275569 >= cueStartSample * 1998266561 && samplesConsumed * 32275569 - readSamples < 1998266561 * cueStartSample) {
                                segments[1931440321 * segmentCursor].startSample = decoder.scaleOutput((readSamples - (samplesConsumed * 32275569 - cueStartSample * 1998266561)) * bytesPerFrame) * 649441933;
                            }
                        }

                        readPosition += 1753048175;
                        if (!cueless && loop && 32275569 * samplesConsumed >= -1713588801 * cueEndSample && (loopsRemaining * 1169000445 < -581531817 * loopEnd || loopEnd * -581531817 < 0)) {
                            int framesIntoBlock = samplesConsumed * 32275569 - cueEndSample * -1713588801;
                            int writeLength = readSamples - framesIntoBlock;
                            segments[segmentCursor * 1931440321].endSample = decoder.scaleOutput(writeLength * bytesPerFrame) * -1193910629;
                            readPosition = 0;
                            samplesConsumed = 0;
                            loopsRemaining -= 1417540267;
                        }

                        if (segments[1931440321 * segmentCursor] != null) {
                            segmentCursor -= 795009215;
                            segmentCursor = -795009215 * (1931440321 * segmentCursor % segments.length);
                        }
                    }
                }
            } else if (!isOwnerFlagSetSync(-40820835) || !cueAware) {
                int availableBlocks = decoder.getAvailable();
                int readPos = decoder.scaleInput(preloadSize * 1112784207);
                if (!sourceEnded && segments[1931440321 * segmentCursor] == null) {
                    if (DecoderState.BUFFERING != blockStatus && availableBlocks > 0) {
                        PacketBuffer audioBlock = getBlock(readPos, (byte) 2);
                        segments[1931440321 * segmentCursor] = audioBlock != null ? new AudioSegment(this, audioBlock, false) : null;
                        int blockBytes = segments[1931440321 * segmentCursor] != null ? segments[segmentCursor * 1931440321].data.position * -1961774223 : 0;
                        int bytesPerSample = decoder.getBytesPerFrame();
                        int samplesFromBlock = decoder.scaleInput(blockBytes / bytesPerSample);
                        pendingSkip += samplesFromBlock * -892825939;
                        if (-933100251 * pendingSkip > 32275569 * samplesConsumed) {
                            samplesConsumed += samplesFromBlock * -1246247791;
                            availableBlocks -= samplesFromBlock;
                            if (!cueless && loop && loopsRemaining * 1169000445 > 0) {
                                if (32275569 * samplesConsumed < cueStartSample * 1998266561) {
                                    segments[segmentCursor * 1931440321] = null;
                                } else if (samplesConsumed * 32275569 >= 1998266561 * cueStartSample && 32275569 * samplesConsumed - samplesFromBlock < cueStartSample * 1998266561) {
                                    segments[segmentCursor * 1931440321].startSample = decoder.scaleOutput(bytesPerSample * (samplesFromBlock - (32275569 * samplesConsumed - 1998266561 * cueStartSample))) * 649441933;
                                }
                            }

                            if (segments[segmentCursor * 1931440321] != null) {
                                if (cueAware && !isDataAvailable(readPosition * -1654097265, -414081453)) {
                                    copyOwnerData(segments[segmentCursor * 1931440321].data, -1210634475);
                                }

                                if (!cueless && loop && samplesConsumed * 32275569 >= cueEndSample * -1713588801 && (1169000445 * loopsRemaining <= -581531817 * loopEnd || -581531817 * loopEnd < 0)) {
                                    int samplesConsumedBySegment = 32275569 * samplesConsumed - -1713588801 * cueEndSample;
                                    int samplesAfterEnd = samplesFromBlock - samplesConsumedBySegment;
                                    segments[segmentCursor * 1931440321].endSample = decoder.scaleOutput(samplesAfterEnd * bytesPerSample) * -1193910629;
                                    readPosition = 0;
                                    loopsRemaining -= 1417540267;
                                    samplesConsumed = 0;
                                } else {
                                    readPosition += 1753048175;
                                }

                                segmentCursor -= 795009215;
                                segmentCursor = -795009215 * (segmentCursor * 1931440321 % segments.length);
                            }
                        } else {
                            segments[segmentCursor * 1931440321] = null;
                        }
                    } else if (blockStatus == DecoderState.BUFFERING && loop && !cueless && (loopsRemaining * 1169000445 < -581531817 * loopEnd || loopEnd * -581531817 < 0)) {
                        decoder.setEndOfStream(true);
                    }
                }
            }
        }

        int activeSegmentCount = 0;
        for (int segIndex = 0; segIndex < segments.length; segIndex++) {
            if (segments[segIndex] != null) {
                activeSegmentCount++;
                missingSegment = false;
            }
        }

        if (!segmentsReady && getCurrentVolume(426369692) >= 0.0F && (activeSegmentCount >= 824370831 * minSegments || DecoderState.BUFFERING == blockStatus || blockStatus == DecoderState.EOF)) {
            segmentsReady = true;
            changeState(CueState.READY, (byte) 0);
        }

        if (decoder.isActive() && missingSegment && (isOwnerFlagSetSync(-1690691087) || sourceEnded || blockStatus == DecoderState.BUFFERING) && (!loop || !cueless && loopsRemaining * 1169000445 >= loopEnd * -581531817 && loopEnd * -581531817 >= 0)) {
            changeState(CueState.LOAD_FAILED, (byte) 0);
            pausedForFade = false;
            if (cueAware) {
                pauseOwnerSoundSync((short) 32708);
            }
        }

    }

    /**
     * Same as isOwnerFlagSetSync.
     */
    boolean isOwnerFlagSetB() {
        synchronized (this) {
            if (owner != null && owner instanceof AudioVoice) {
                AudioVoice voice = (AudioVoice) owner;
                LoadableResource source = voice.getSource(645744745);
                return source == null ? false : source.isLoaded(-1666179432);
            } else {
                return false;
            }
        }
    }

    /**
     * Same steps as checkHandleDone.
     */
    void releaseAndReset() {
        synchronized (this) {
            if (decoder.getState() == DecoderState.READY) {
                if (nativeHandle != null) {
                    int freedBytes = this.renderBackend.queryResourceId(nativeHandle, (byte) 27);
                    if (freedBytes >= 1112784207 * preloadSize) {
                        this.renderBackend.setResourceParam(nativeHandle, 1820827421);
                        nativeHandle = null;
                        this.changeState(CueState.CLEARED, (byte) 0);
                    }
                } else {
                    this.changeState(CueState.CLEARED, (byte) 0);
                }
            }
        }
        reset(764495693);
    }

    /**
     * Same as requestStopIfFaded.
     */
    void requestStopIfFadedAlt() {
        if (getState(1493618020) != CueState.IDLE && getState(415608637).rank * -849596629 < CueState.PLAYING.rank * -849596629) {
            changeState(CueState.PLAYING, (byte) 0);
            pausedForFade = true;
            notifyListenerAlt(-1670781807);
            refreshVolumeNow(-888315790);
        }
    }

    /**
     * Same as requestStopIfFaded.
     */
    void requestStopIfFadedB() {
        if (getState(256084042) != CueState.IDLE && getState(1378852143).rank * -849596629 < CueState.PLAYING.rank * -849596629) {
            changeState(CueState.PLAYING, (byte) 0);
            pausedForFade = true;
            notifyListenerAlt(-1670781807);
            refreshVolumeNow(-888315790);
        }
    }

    /**
     * Same as requestStopIfFaded.
     */
    void requestStopIfFadedC() {
        if (getState(323700489) != CueState.IDLE && getState(192577479).rank * -849596629 < CueState.PLAYING.rank * -849596629) {
            changeState(CueState.PLAYING, (byte) 0);
            pausedForFade = true;
            notifyListenerAlt(-1670781807);
            refreshVolumeNow(-888315790);
        }
    }

    /**
     * Same fade setup as fadeTo.
     */
    void startFadeAltB(float endVolume, int durationMs) {
        if (durationMs <= 0) {
            volume = endVolume;
            targetVolume = volume;
            fadeStartTime = 0;
            fadeEndTime = 0;
        } else {
            fadeFromVolume = volume;
            targetVolume = endVolume;
            fadeStartTime = -3200947082662738337L * TimeClock.getAdjustedTimeAt(-919130398);
            fadeEndTime = -8580046712308627467L * (1103453120677107103L * fadeStartTime + durationMs);
        }
    }

    /**
     * Background step for a stream ranked from PLAYING up to, but not including, IDLE that can be
     * heard. Under the lock the decoder processes input and pumpSegments fills a ring slot.
     * Thread.yield comes after the lock is released, giving other threads that synchronize on this
     * stream, such as callers of tick or writeSegmentBytes, a chance to run.
     */
    public void yieldIfPlaying() {
        if (getState(314112771).rank * -849596629 >= CueState.PLAYING.rank * -849596629 && getState(1400199064).rank * -849596629 < CueState.IDLE.rank * -849596629 && isVolumeSafe((byte) 2)) {
            synchronized (this) {
                decoder.process();
                pumpSegments(16711935);
            }
            Thread.yield();
        }
    }

    /**
     * Same steps as pumpSegments.
     */
    void pumpSegmentsC() {
        if (segments == null) {
            return;
        }

        boolean missingSegment = true; // stays true while no segment is queued
        DecoderState blockStatus = decoder.getState();
        if (decoder.isActive()) {
            if (cueAware && isDataAvailable(-1654097265 * readPosition, 797412845)) {
                if (segments[1931440321 * segmentCursor] == null) {
                    PacketBuffer ownerBlock = copyOwnerBlock(-1654097265 * readPosition, (byte) 116);
                    if (ownerBlock != null) {
                        segments[segmentCursor * 1931440321] = new AudioSegment(this, ownerBlock, false);
                        int bytesPerFrame = decoder.getBytesPerFrame();
                        int readSamples = decoder.scaleInput(segments[segmentCursor * 1931440321].data.position * -1961774223 / bytesPerFrame);
                        samplesConsumed += -1246247791 * readSamples;
                        if (!cueless && loop && loopsRemaining * 1169000445 > 0) {
                            if (32275569 * samplesConsumed < 1998266561 * cueStartSample) {
                                segments[1931440321 * segmentCursor] = null;
                            } else if (samplesConsumed * 32275569 >= cueStartSample * 1998266561 && samplesConsumed * 32275569 - readSamples < 1998266561 * cueStartSample) {
                                segments[1931440321 * segmentCursor].startSample = decoder.scaleOutput((readSamples - (samplesConsumed * 32275569 - cueStartSample * 1998266561)) * bytesPerFrame) * 649441933;
                            }
                        }

                        readPosition += 1753048175;
                        if (!cueless && loop && 32275569 * samplesConsumed >= -1713588801 * cueEndSample && (loopsRemaining * 1169000445 < -581531817 * loopEnd || loopEnd * -581531817 < 0)) {
                            int framesIntoBlock = samplesConsumed * 32275569 - cueEndSample * -1713588801;
                            int writeLength = readSamples - framesIntoBlock;
                            segments[segmentCursor * 1931440321].endSample = decoder.scaleOutput(writeLength * bytesPerFrame) * -1193910629;
                            readPosition = 0;
                            samplesConsumed = 0;
                            loopsRemaining -= 1417540267;
                        }

                        if (segments[1931440321 * segmentCursor] != null) {
                            segmentCursor -= 795009215;
                            segmentCursor = -795009215 * (1931440321 * segmentCursor % segments.length);
                        }
                    }
                }
            } else if (!isOwnerFlagSetSync(1600681165) || !cueAware) {
                int availableBlocks = decoder.getAvailable();
                int readPos = decoder.scaleInput(preloadSize * 1112784207);
                if (!sourceEnded && segments[1931440321 * segmentCursor] == null) {
                    if (DecoderState.BUFFERING != blockStatus && availableBlocks > 0) {
                        PacketBuffer audioBlock = getBlock(readPos, (byte) 18);
                        segments[1931440321 * segmentCursor] = audioBlock != null ? new AudioSegment(this, audioBlock, false) : null;
                        int blockBytes = segments[1931440321 * segmentCursor] != null ? segments[segmentCursor * 1931440321].data.position * -1961774223 : 0;
                        int bytesPerSample = decoder.getBytesPerFrame();
                        int samplesFromBlock = decoder.scaleInput(blockBytes / bytesPerSample);
                        pendingSkip += samplesFromBlock * -892825939;
                        if (-933100251 * pendingSkip > 32275569 * samplesConsumed) {
                            samplesConsumed += samplesFromBlock * -1246247791;
                            availableBlocks -= samplesFromBlock;
                            if (!cueless && loop && loopsRemaining * 1169000445 > 0) {
                                if (32275569 * samplesConsumed < cueStartSample * 1998266561) {
                                    segments[segmentCursor * 1931440321] = null;
                                } else if (samplesConsumed * 32275569 >= 1998266561 * cueStartSample && 32275569 * samplesConsumed - samplesFromBlock < cueStartSample * 1998266561) {
                                    segments[segmentCursor * 1931440321].startSample = decoder.scaleOutput(bytesPerSample * (samplesFromBlock - (32275569 * samplesConsumed - 1998266561 * cueStartSample))) * 649441933;
                                }
                            }

                            if (segments[segmentCursor * 1931440321] != null) {
                                if (cueAware && !isDataAvailable(readPosition * -1654097265, 1712510580)) {
                                    copyOwnerData(segments[segmentCursor * 1931440321].data, -1210634475);
                                }

                                if (!cueless && loop && samplesConsumed * 32275569 >= cueEndSample * -1713588801 && (1169000445 * loopsRemaining <= -581531817 * loopEnd || -581531817 * loopEnd < 0)) {
                                    int samplesConsumedBySegment = 32275569 * samplesConsumed - -1713588801 * cueEndSample;
                                    int samplesAfterEnd = samplesFromBlock - samplesConsumedBySegment;
                                    segments[segmentCursor * 1931440321].endSample = decoder.scaleOutput(samplesAfterEnd * bytesPerSample) * -1193910629;
                                    readPosition = 0;
                                    loopsRemaining -= 1417540267;
                                    samplesConsumed = 0;
                                } else {
                                    readPosition += 1753048175;
                                }

                                segmentCursor -= 795009215;
                                segmentCursor = -795009215 * (segmentCursor * 1931440321 % segments.length);
                            }
                        } else {
                            segments[segmentCursor * 1931440321] = null;
                        }
                    } else if (blockStatus == DecoderState.BUFFERING && loop && !cueless && (loopsRemaining * 1169000445 < -581531817 * loopEnd || loopEnd * -581531817 < 0)) {
                        decoder.setEndOfStream(true);
                    }
                }
            }
        }

        int activeSegmentCount = 0;
        for (int segIndex = 0; segIndex < segments.length; segIndex++) {
            if (segments[segIndex] != null) {
                activeSegmentCount++;
                missingSegment = false;
            }
        }

        if (!segmentsReady && getCurrentVolume(2022928933) >= 0.0F && (activeSegmentCount >= 824370831 * minSegments || DecoderState.BUFFERING == blockStatus || blockStatus == DecoderState.EOF)) {
            segmentsReady = true;
            changeState(CueState.READY, (byte) 0);
        }

        if (decoder.isActive() && missingSegment && (isOwnerFlagSetSync(24555557) || sourceEnded || blockStatus == DecoderState.BUFFERING) && (!loop || !cueless && loopsRemaining * 1169000445 >= loopEnd * -581531817 && loopEnd * -581531817 >= 0)) {
            changeState(CueState.LOAD_FAILED, (byte) 0);
            pausedForFade = false;
            if (cueAware) {
                pauseOwnerSoundSync((short) 18140);
            }
        }

    }

    /**
     * Same steps as pumpSegments.
     */
    void pumpSegmentsD() {
        if (segments == null) {
            return;
        }

        boolean missingSegment = true; // stays true while no segment is queued
        DecoderState blockStatus = decoder.getState();
        if (decoder.isActive()) {
            if (cueAware && isDataAvailable(-1654097265 * readPosition, 1985653056)) {
                if (segments[1931440321 * segmentCursor] == null) {
                    PacketBuffer ownerBlock = copyOwnerBlock(-1654097265 * readPosition, (byte) 10);
                    if (ownerBlock != null) {
                        segments[segmentCursor * 1931440321] = new AudioSegment(this, ownerBlock, false);
                        int bytesPerFrame = decoder.getBytesPerFrame();
                        int readSamples = decoder.scaleInput(segments[segmentCursor * 1931440321].data.position * -1961774223 / bytesPerFrame);
                        samplesConsumed += -1246247791 * readSamples;
                        if (!cueless && loop && loopsRemaining * 1169000445 > 0) {
                            if (32275569 * samplesConsumed < 1998266561 * cueStartSample) {
                                segments[1931440321 * segmentCursor] = null;
                            } else if (samplesConsumed * 32275569 >= cueStartSample * 1998266561 && samplesConsumed * 32275569 - readSamples < 1998266561 * cueStartSample) {
                                segments[1931440321 * segmentCursor].startSample = decoder.scaleOutput((readSamples - (samplesConsumed * 32275569 - cueStartSample * 1998266561)) * bytesPerFrame) * 649441933;
                            }
                        }

                        readPosition += 1753048175;
                        if (!cueless && loop && 32275569 * samplesConsumed >= -1713588801 * cueEndSample && (loopsRemaining * 1169000445 < -581531817 * loopEnd || loopEnd * -581531817 < 0)) {
                            int framesIntoBlock = samplesConsumed * 32275569 - cueEndSample * -1713588801;
                            int writeLength = readSamples - framesIntoBlock;
                            segments[segmentCursor * 1931440321].endSample = decoder.scaleOutput(writeLength * bytesPerFrame) * -1193910629;
                            readPosition = 0;
                            samplesConsumed = 0;
                            loopsRemaining -= 1417540267;
                        }

                        if (segments[1931440321 * segmentCursor] != null) {
                            segmentCursor -= 795009215;
                            segmentCursor = -795009215 * (1931440321 * segmentCursor % segments.length);
                        }
                    }
                }
            } else if (!isOwnerFlagSetSync(217155142) || !cueAware) {
                int availableBlocks = decoder.getAvailable();
                int readPos = decoder.scaleInput(preloadSize * 1112784207);
                if (!sourceEnded && segments[1931440321 * segmentCursor] == null) {
                    if (DecoderState.BUFFERING != blockStatus && availableBlocks > 0) {
                        PacketBuffer audioBlock = getBlock(readPos, (byte) 37);
                        segments[1931440321 * segmentCursor] = audioBlock != null ? new AudioSegment(this, audioBlock, false) : null;
                        int blockBytes = segments[1931440321 * segmentCursor] != null ? segments[segmentCursor * 1931440321].data.position * -1961774223 : 0;
                        int bytesPerSample = decoder.getBytesPerFrame();
                        int samplesFromBlock = decoder.scaleInput(blockBytes / bytesPerSample);
                        pendingSkip += samplesFromBlock * -892825939;
                        if (-933100251 * pendingSkip > 32275569 * samplesConsumed) {
                            samplesConsumed += samplesFromBlock * -1246247791;
                            availableBlocks -= samplesFromBlock;
                            if (!cueless && loop && loopsRemaining * 1169000445 > 0) {
                                if (32275569 * samplesConsumed < cueStartSample * 1998266561) {
                                    segments[segmentCursor * 1931440321] = null;
                                } else if (samplesConsumed * 32275569 >= 1998266561 * cueStartSample && 32275569 * samplesConsumed - samplesFromBlock < cueStartSample * 1998266561) {
                                    segments[segmentCursor * 1931440321].startSample = decoder.scaleOutput(bytesPerSample * (samplesFromBlock - (32275569 * samplesConsumed - 1998266561 * cueStartSample))) * 649441933;
                                }
                            }

                            if (segments[segmentCursor * 1931440321] != null) {
                                if (cueAware && !isDataAvailable(readPosition * -1654097265, -72040603)) {
                                    copyOwnerData(segments[segmentCursor * 1931440321].data, -1210634475);
                                }

                                if (!cueless && loop && samplesConsumed * 32275569 >= cueEndSample * -1713588801 && (1169000445 * loopsRemaining <= -581531817 * loopEnd || -581531817 * loopEnd < 0)) {
                                    int samplesConsumedBySegment = 32275569 * samplesConsumed - -1713588801 * cueEndSample;
                                    int samplesAfterEnd = samplesFromBlock - samplesConsumedBySegment;
                                    segments[segmentCursor * 1931440321].endSample = decoder.scaleOutput(samplesAfterEnd * bytesPerSample) * -1193910629;
                                    readPosition = 0;
                                    loopsRemaining -= 1417540267;
                                    samplesConsumed = 0;
                                } else {
                                    readPosition += 1753048175;
                                }

                                segmentCursor -= 795009215;
                                segmentCursor = -795009215 * (segmentCursor * 1931440321 % segments.length);
                            }
                        } else {
                            segments[segmentCursor * 1931440321] = null;
                        }
                    } else if (blockStatus == DecoderState.BUFFERING && loop && !cueless && (loopsRemaining * 1169000445 < -581531817 * loopEnd || loopEnd * -581531817 < 0)) {
                        decoder.setEndOfStream(true);
                    }
                }
            }
        }

        int activeSegmentCount = 0;
        for (int segIndex = 0; segIndex < segments.length; segIndex++) {
            if (segments[segIndex] != null) {
                activeSegmentCount++;
                missingSegment = false;
            }
        }

        if (!segmentsReady && getCurrentVolume(1973137141) >= 0.0F && (activeSegmentCount >= 824370831 * minSegments || DecoderState.BUFFERING == blockStatus || blockStatus == DecoderState.EOF)) {
            segmentsReady = true;
            changeState(CueState.READY, (byte) 0);
        }

        if (decoder.isActive() && missingSegment && (isOwnerFlagSetSync(478245452) || sourceEnded || blockStatus == DecoderState.BUFFERING) && (!loop || !cueless && loopsRemaining * 1169000445 >= loopEnd * -581531817 && loopEnd * -581531817 >= 0)) {
            changeState(CueState.LOAD_FAILED, (byte) 0);
            pausedForFade = false;
            if (cueAware) {
                pauseOwnerSoundSync((short) 31761);
            }
        }

    }

    /**
     * Same steps as pumpSegments.
     */
    void pumpSegmentsE() {
        if (segments == null) {
            return;
        }

        boolean missingSegment = true; // stays true while no segment is queued
        DecoderState blockStatus = decoder.getState();
        if (decoder.isActive()) {
            if (cueAware && isDataAvailable(-1654097265 * readPosition, 2071638440)) {
                if (segments[1931440321 * segmentCursor] == null) {
                    PacketBuffer ownerBlock = copyOwnerBlock(-1654097265 * readPosition, (byte) 8);
                    if (ownerBlock != null) {
                        segments[segmentCursor * 1931440321] = new AudioSegment(this, ownerBlock, false);
                        int bytesPerFrame = decoder.getBytesPerFrame();
                        int readSamples = decoder.scaleInput(segments[segmentCursor * 1931440321].data.position * -1961774223 / bytesPerFrame);
                        samplesConsumed += -1246247791 * readSamples;
                        if (!cueless && loop && loopsRemaining * 1169000445 > 0) {
                            if (32275569 * samplesConsumed < 1998266561 * cueStartSample) {
                                segments[1931440321 * segmentCursor] = null;
                            } else if (samplesConsumed * 32275569 >= cueStartSample * 1998266561 && samplesConsumed * 32275569 - readSamples < 1998266561 * cueStartSample) {
                                segments[1931440321 * segmentCursor].startSample = decoder.scaleOutput((readSamples - (samplesConsumed * 32275569 - cueStartSample * 1998266561)) * bytesPerFrame) * 649441933;
                            }
                        }

                        readPosition += 1753048175;
                        if (!cueless && loop && 32275569 * samplesConsumed >= -1713588801 * cueEndSample && (loopsRemaining * 1169000445 < -581531817 * loopEnd || loopEnd * -581531817 < 0)) {
                            int framesIntoBlock = samplesConsumed * 32275569 - cueEndSample * -1713588801;
                            int writeLength = readSamples - framesIntoBlock;
                            segments[segmentCursor * 1931440321].endSample = decoder.scaleOutput(writeLength * bytesPerFrame) * -1193910629;
                            readPosition = 0;
                            samplesConsumed = 0;
                            loopsRemaining -= 1417540267;
                        }

                        if (segments[1931440321 * segmentCursor] != null) {
                            segmentCursor -= 795009215;
                            segmentCursor = -795009215 * (1931440321 * segmentCursor % segments.length);
                        }
                    }
                }
            } else if (!isOwnerFlagSetSync(-1873625160) || !cueAware) {
                int availableBlocks = decoder.getAvailable();
                int readPos = decoder.scaleInput(preloadSize * 1112784207);
                if (!sourceEnded && segments[1931440321 * segmentCursor] == null) {
                    if (DecoderState.BUFFERING != blockStatus && availableBlocks > 0) {
                        PacketBuffer audioBlock = getBlock(readPos, (byte) -34);
                        segments[1931440321 * segmentCursor] = audioBlock != null ? new AudioSegment(this, audioBlock, false) : null;
                        int blockBytes = segments[1931440321 * segmentCursor] != null ? segments[segmentCursor * 1931440321].data.position * -1961774223 : 0;
                        int bytesPerSample = decoder.getBytesPerFrame();
                        int samplesFromBlock = decoder.scaleInput(blockBytes / bytesPerSample);
                        pendingSkip += samplesFromBlock * -892825939;
                        if (-933100251 * pendingSkip > 32275569 * samplesConsumed) {
                            samplesConsumed += samplesFromBlock * -1246247791;
                            availableBlocks -= samplesFromBlock;
                            if (!cueless && loop && loopsRemaining * 1169000445 > 0) {
                                if (32275569 * samplesConsumed < cueStartSample * 1998266561) {
                                    segments[segmentCursor * 1931440321] = null;
                                } else if (samplesConsumed * 32275569 >= 1998266561 * cueStartSample && 32275569 * samplesConsumed - samplesFromBlock < cueStartSample * 1998266561) {
                                    segments[segmentCursor * 1931440321].startSample = decoder.scaleOutput(bytesPerSample * (samplesFromBlock - (32275569 * samplesConsumed - 1998266561 * cueStartSample))) * 649441933;
                                }
                            }

                            if (segments[segmentCursor * 1931440321] != null) {
                                if (cueAware && !isDataAvailable(readPosition * -1654097265, 1883385224)) {
                                    copyOwnerData(segments[segmentCursor * 1931440321].data, -1210634475);
                                }

                                if (!cueless && loop && samplesConsumed * 32275569 >= cueEndSample * -1713588801 && (1169000445 * loopsRemaining <= -581531817 * loopEnd || -581531817 * loopEnd < 0)) {
                                    int samplesConsumedBySegment = 32275569 * samplesConsumed - -1713588801 * cueEndSample;
                                    int samplesAfterEnd = samplesFromBlock - samplesConsumedBySegment;
                                    segments[segmentCursor * 1931440321].endSample = decoder.scaleOutput(samplesAfterEnd * bytesPerSample) * -1193910629;
                                    readPosition = 0;
                                    loopsRemaining -= 1417540267;
                                    samplesConsumed = 0;
                                } else {
                                    readPosition += 1753048175;
                                }

                                segmentCursor -= 795009215;
                                segmentCursor = -795009215 * (segmentCursor * 1931440321 % segments.length);
                            }
                        } else {
                            segments[segmentCursor * 1931440321] = null;
                        }
                    } else if (blockStatus == DecoderState.BUFFERING && loop && !cueless && (loopsRemaining * 1169000445 < -581531817 * loopEnd || loopEnd * -581531817 < 0)) {
                        decoder.setEndOfStream(true);
                    }
                }
            }
        }

        int activeSegmentCount = 0;
        for (int segIndex = 0; segIndex < segments.length; segIndex++) {
            if (segments[segIndex] != null) {
                activeSegmentCount++;
                missingSegment = false;
            }
        }

        if (!segmentsReady && getCurrentVolume(603863332) >= 0.0F && (activeSegmentCount >= 824370831 * minSegments || DecoderState.BUFFERING == blockStatus || blockStatus == DecoderState.EOF)) {
            segmentsReady = true;
            changeState(CueState.READY, (byte) 0);
        }

        if (decoder.isActive() && missingSegment && (isOwnerFlagSetSync(140784418) || sourceEnded || blockStatus == DecoderState.BUFFERING) && (!loop || !cueless && loopsRemaining * 1169000445 >= loopEnd * -581531817 && loopEnd * -581531817 >= 0)) {
            changeState(CueState.LOAD_FAILED, (byte) 0);
            pausedForFade = false;
            if (cueAware) {
                pauseOwnerSoundSync((short) 13640);
            }
        }

    }

    /**
     * Same as yieldIfPlaying.
     */
    public void yieldIfPlayingAlt(int i) {
        if (getState(-206777314).rank * -849596629 >= CueState.PLAYING.rank * -849596629 && getState(816867163).rank * -849596629 < CueState.IDLE.rank * -849596629 && isVolumeSafe((byte) 2)) {
            synchronized (this) {
                decoder.process();
                pumpSegments(16711935);
            }
            Thread.yield();
        }
    }

    void assignStateB(CueState state) {
        this.state = state;
    }

    /**
     * Same as setStreaming.
     */
    void setStreamingC(boolean streaming) {
        this.streaming = streaming;
    }

    void setStreamingAlt(boolean issuedStreaming) {
        streaming = issuedStreaming;
    }

    void setStreamingAltB(boolean streaming) {
        this.streaming = streaming;
    }

    /**
     * Same upload steps as writeSegmentBytes.
     */
    public void writeSegmentBytesC() {
        synchronized (this) {
            if (nativeHandle != null) {
                int bytesUploaded = this.renderBackend.queryResourceId(nativeHandle, (byte) -28);
                if (bytesUploaded > 0 && segments != null && segments[readSegmentIndex * 1150994725] != null && segmentsReady) {
                    int bytesToUpload = bytesUploaded + sampleCursor * -1041243689 > -1961774223 * segments[1150994725 * readSegmentIndex].data.position ? (-1961774223 * segments[readSegmentIndex * 1150994725].data.position - -1041243689 * sampleCursor) : bytesUploaded;
                    if (-1041243689 * sampleCursor < 1792696389 * segments[1150994725 * readSegmentIndex].startSample && bytesToUpload + -1041243689 * sampleCursor > 1792696389 * segments[1150994725 * readSegmentIndex].startSample && segments[1150994725 * readSegmentIndex].startSample * 1792696389 >= 0) {
                        sampleCursor += segments[readSegmentIndex * 1150994725].startSample * 1440826179 - sampleCursor * 1;
                        bytesToUpload = -1041243689 * sampleCursor + bytesUploaded > -1961774223 * segments[1150994725 * readSegmentIndex].data.position ? segments[readSegmentIndex * 1150994725].data.position * -1961774223 - -1041243689 * sampleCursor : bytesUploaded;
                    }

                    if (bytesToUpload + -1041243689 * sampleCursor > 735270803 * segments[1150994725 * readSegmentIndex].endSample && segments[1150994725 * readSegmentIndex].endSample * 735270803 >= 0) {
                        bytesToUpload = 735270803 * segments[readSegmentIndex * 1150994725].endSample - -1041243689 * sampleCursor;
                    }

                    applyVolumeToBytes(segments[1150994725 * readSegmentIndex].data.data, -1041243689 * sampleCursor, bytesToUpload + sampleCursor * -1041243689, (byte) 111);
                    this.renderBackend.uploadSubData(nativeHandle, segments[readSegmentIndex * 1150994725].data.data, -1041243689 * sampleCursor, bytesToUpload, 1282626550);
                    sampleCursor += 1849008615 * bytesToUpload;
                    bytesUploaded -= bytesToUpload;
                    if (sampleCursor * -1041243689 >= -1961774223 * segments[1150994725 * readSegmentIndex].data.position || sampleCursor * -1041243689 >= 735270803 * segments[readSegmentIndex * 1150994725].endSample && segments[readSegmentIndex * 1150994725].endSample * 735270803 >= 0) {
                        segments[readSegmentIndex * 1150994725].release(531627064);
                        segments[readSegmentIndex * 1150994725] = null;
                        readSegmentIndex -= 420599123;
                        readSegmentIndex = -420599123 * (readSegmentIndex * 1150994725 % segments.length);
                        sampleCursor = 0;
                    }
                }
            }
        }
    }

    void assignStateC(CueState state) {
        this.state = state;
    }

    /**
     * Same checks as notifyListener; requestStopIfFaded and tick call this one.
     */
    void notifyListenerAlt(int i) {
        if (pausedForFade && getState(1974887592).rank * -849596629 >= CueState.PLAYING.rank * -849596629 && getState(-332464826).rank * -849596629 < CueState.LOAD_FAILED.rank * -849596629 && listener != null && volume == targetVolume) {
            listener.computeSteering(owner, channelVolumes, null, (byte) 108);
        }
    }

    /**
     * Same scaling as applyVolumeToBytes.
     */
    void applyVolumeToBytesB(byte[] audioData, int start, int end) {
        int currentBytePos = start;
        int channelBlock = 0;
        int bytesPerSample = decoder.getAudioFormat().size * -1500632553;
        while (currentBytePos < audioData.length && currentBytePos < end) {
            float effectiveVol = volume * baseVolume * channelVolumes[channelBlock];
            if (16 == bytesPerSample) {
                int sample = audioData[currentBytePos] & 0xFF;
                sample += audioData[1 + currentBytePos] << 8;
                sample = (int) ((float) sample * (effectiveVol * effectiveVol));
                audioData[currentBytePos++] = (byte) sample;
                audioData[currentBytePos++] = (byte) (sample >> 8);
            } else if (bytesPerSample == 8) {
                byte sample = audioData[currentBytePos];
                sample = (byte) ((float) sample * effectiveVol);
                audioData[currentBytePos++] = sample;
            } else
                throw new RuntimeException("");
            channelBlock++;
            channelBlock %= channelVolumes.length;
        }

    }

    /**
     * Same scaling as applyVolumeToBytes.
     */
    void applyVolumeToBytesC(byte[] audioData, int start, int end) {
        int currentBytePos = start;
        int channelBlock = 0;
        int bytesPerSample = decoder.getAudioFormat().size * -1500632553;
        while (currentBytePos < audioData.length && currentBytePos < end) {
            float effectiveVol = volume * baseVolume * channelVolumes[channelBlock];
            if (16 == bytesPerSample) {
                int sample = audioData[currentBytePos] & 0xFF;
                sample += audioData[1 + currentBytePos] << 8;
                sample = (int) ((float) sample * (effectiveVol * effectiveVol));
                audioData[currentBytePos++] = (byte) sample;
                audioData[currentBytePos++] = (byte) (sample >> 8);
            } else if (bytesPerSample == 8) {
                byte sample = audioData[currentBytePos];
                sample = (byte) ((float) sample * effectiveVol);
                audioData[currentBytePos++] = sample;
            } else
                throw new RuntimeException("");
            channelBlock++;
            channelBlock %= channelVolumes.length;
        }

    }

    /**
     * Same as getBlock.
     */
    PacketBuffer fetchBlockB(int blockIndex) {
        return decoder.readBlock(blockIndex);
    }

    /**
     * Under the lock, asks the owner's source whether it is loaded; false without an AudioVoice
     * owner or a source. pumpSegments uses it to skip the decoder path and to detect end of
     * playback.
     */
    boolean isOwnerFlagSetSync(int i) {
        synchronized (this) {
            if (owner != null && owner instanceof AudioVoice) {
                AudioVoice voice = (AudioVoice) owner;
                LoadableResource source = voice.getSource(645744745);
                return source == null ? false : source.isLoaded(-1495022836);
            } else {
                return false;
            }
        }
    }

    /**
     * Adds the bytes of data up to its position to the owner cache as a new buffer with the same
     * position. The arraycopy into a fresh array means later changes to data, such as volume
     * scaling, do not reach the cache. Does nothing without an AudioVoice owner.
     */
    void writeOwnerData(PacketBuffer data) {
        if (owner != null && owner instanceof AudioVoice) {
            AudioVoice player = (AudioVoice) owner;
            LoadableResource source = player.getSource(645744745);
            byte[] copyBytes = new byte[-1961774223 * data.position];
            System.arraycopy(data.data, 0, copyBytes, 0, -1961774223 * data.position);
            PacketBuffer copy = new PacketBuffer(copyBytes);
            copy.position = 1 * data.position;
            source.addItem(copy, -727809868);
        }

    }

    /**
     * Same as writeOwnerData.
     */
    void writeOwnerDataAlt(PacketBuffer data) {
        if (owner != null && owner instanceof AudioVoice) {
            AudioVoice player = (AudioVoice) owner;
            LoadableResource source = player.getSource(645744745);
            byte[] copyBytes = new byte[-1961774223 * data.position];
            System.arraycopy(data.data, 0, copyBytes, 0, -1961774223 * data.position);
            PacketBuffer copy = new PacketBuffer(copyBytes);
            copy.position = 1 * data.position;
            source.addItem(copy, -1569711129);
        }

    }

    /**
     * Same as copyOwnerBlock.
     */
    PacketBuffer readOwnerData(int blockIndex) {
        if (owner != null && owner instanceof AudioVoice) {
            AudioVoice player = (AudioVoice) owner;
            LoadableResource source = player.getSource(645744745);
            PacketBuffer ownerBlock = source.getItem(blockIndex, 2059161680);
            PacketBuffer copy = new PacketBuffer(-1961774223 * ownerBlock.position, true);
            copy.writeBufferD(ownerBlock, (byte) -39);
            return copy;
        } else {
            return null;
        }
    }

    /**
     * Same as copyOwnerBlock.
     */
    PacketBuffer readOwnerDataB(int blockIndex) {
        if (owner != null && owner instanceof AudioVoice) {
            AudioVoice player = (AudioVoice) owner;
            LoadableResource source = player.getSource(645744745);
            PacketBuffer ownerBlock = source.getItem(blockIndex, 1993467816);
            PacketBuffer copy = new PacketBuffer(-1961774223 * ownerBlock.position, true);
            copy.writeBufferD(ownerBlock, (byte) -18);
            return copy;
        } else {
            return null;
        }
    }

    /**
     * Same as copyOwnerBlock.
     */
    PacketBuffer readOwnerDataC(int blockIndex) {
        if (owner != null && owner instanceof AudioVoice) {
            AudioVoice player = (AudioVoice) owner;
            LoadableResource source = player.getSource(645744745);
            PacketBuffer ownerBlock = source.getItem(blockIndex, 1978101021);
            PacketBuffer copy = new PacketBuffer(-1961774223 * ownerBlock.position, true);
            copy.writeBufferD(ownerBlock, (byte) -32);
            return copy;
        } else {
            return null;
        }
    }

    /**
     * Same as getDataRemaining.
     */
    int getOwnerLength() {
        if (owner != null && owner instanceof AudioVoice) {
            AudioVoice player = (AudioVoice) owner;
            LoadableResource source = player.getSource(645744745);
            return source.getItemCount((byte) -12);
        } else {
            return 0;
        }
    }

    /**
     * Same steps as checkHandleDone.
     */
    void releaseAndResetB() {
        synchronized (this) {
            if (decoder.getState() == DecoderState.READY) {
                if (nativeHandle != null) {
                    int freedBytes = this.renderBackend.queryResourceId(nativeHandle, (byte) -113);
                    if (freedBytes >= 1112784207 * preloadSize) {
                        this.renderBackend.setResourceParam(nativeHandle, -312983176);
                        nativeHandle = null;
                        this.changeState(CueState.CLEARED, (byte) 0);
                    }
                } else {
                    this.changeState(CueState.CLEARED, (byte) 0);
                }
            }
        }
        reset(434774965);
    }

    /**
     * Same as writeOwnerData; pumpSegments calls this one for cue-aware streams.
     */
    void copyOwnerData(PacketBuffer data, int i) {
        if (owner != null && owner instanceof AudioVoice) {
            AudioVoice player = (AudioVoice) owner;
            LoadableResource source = player.getSource(645744745);
            byte[] copyBytes = new byte[-1961774223 * data.position];
            System.arraycopy(data.data, 0, copyBytes, 0, -1961774223 * data.position);
            PacketBuffer copy = new PacketBuffer(copyBytes);
            copy.position = 1 * data.position;
            source.addItem(copy, -1700538819);
        }

    }

    /**
     * Decides whether the stream can be heard now or after its fade. loudest is set when volume ×
     * gain beats it but stores the gain itself; when it stays under 1e-5 the answer is true only
     * if some gain and targetVolume both reach 1e-5. Example: volume 0, gains {1, 1}, target 0.5
     * gives true; with target 0 it gives false. Null gains, as before a load, give false.
     */
    boolean isVolumeSafe(byte i) {
        if (channelVolumes == null) {
            return false;
        } else {
            float loudest = 0.0F;
            float highestChannel = 0.0F;

            for (int c = 0; c < channelVolumes.length; c++) {
                float channelVolume = channelVolumes[c];
                if (volume * channelVolume > loudest) {
                    loudest = channelVolume;
                }

                if (channelVolume > highestChannel) {
                    highestChannel = channelVolume;
                }
            }

            if (loudest < 1.0E-5F) {
                return highestChannel >= 1.0E-5F && targetVolume >= 1.0E-5F;
            } else {
                return true;
            }
        }
    }

    /**
     * Same as pauseOwnerSoundSync.
     */
    void pauseOwnerSound() {
        synchronized (this) {
            if (owner != null && owner instanceof AudioVoice) {
                AudioVoice voice = (AudioVoice) owner;
                LoadableResource dataSource = voice.getSource(645744745);
                if (dataSource != null) {
                    dataSource.setComplete(true, (byte) -123);
                }
            }
        }
    }

    /**
     * Same test as isVolumeSafe.
     */
    boolean hasAudibleSamplesAlt() {
        if (channelVolumes == null) {
            return false;
        } else {
            float loudest = 0.0F;
            float highestChannel = 0.0F;

            for (int c = 0; c < channelVolumes.length; c++) {
                float channelVolume = channelVolumes[c];
                if (volume * channelVolume > loudest) {
                    loudest = channelVolume;
                }

                if (channelVolume > highestChannel) {
                    highestChannel = channelVolume;
                }
            }

            if (loudest < 1.0E-5F) {
                return highestChannel >= 1.0E-5F && targetVolume >= 1.0E-5F;
            } else {
                return true;
            }
        }
    }

    Object getOwnerAlt() {
        return owner;
    }

    /**
     * Same as reset.
     */
    void resetAll() {
        synchronized (this) {
            audioBytes = null;
            soundId = 0;
            volume = 0.0F;
            baseVolume = 0.0F;
            loop = false;
            loopEnd = 0;
            textureScale = 1.0F;
            blockSource = null;
            sourceIndex = 0;
            blockReadStart = 0;
            if (segments != null) {
                for (int segIndex = 0; segIndex < segments.length; segIndex++) {
                    if (segments[segIndex] != null) {
                        segments[segIndex].release(1677901400);
                    }
                }
            }
            segments = null;
            cueAware = false;
            readSegmentIndex = 0;
            cueStartSample = 0;
            cueEndSample = 0;
            channels = 0;
            sampleRate = 0;
            blockCount = 0;
            blockStarts = null;
            blockSizes = null;
            blockOffsets = null;
            audioDataOffset = 0;
            pausedForFade = false;
            decoder.reset();
            streaming = false;
            listener = null;
            owner = null;
            sampleCursor = 0;
            samplesConsumed = 0;
            pendingSkip = 0;
            sourceEnded = false;
            blockIndex = 0;
            segmentCursor = 0;
            segmentsReady = false;
            blockReadBytes = 0;
            setCurrentVolume(-1.0F, (byte) 17);
            volumeChanged = false;
            targetVolume = 0.0F;
            fadeEndTime = 0L;
            fadeStartTime = 0L;
            fadeFromVolume = 0.0F;
            readPosition = 0;
            loopsRemaining = 0;
        }
    }

    /**
     * Pushes the definitionKey of the widget in the active frame onto the int stack, using the
     * alternate frame when useAltFrame is set and the main one otherwise. intStackSize is raised
     * first and the value stored at the new top.
     */
    static final void pushActiveComponent(ScriptState scriptState, int i) {
        ScriptFrame context = scriptState.useAltFrame ? scriptState.altFrame : scriptState.frame;
        Widget component = context.widget;
        scriptState.intStack[(scriptState.intStackSize += 1577301031) * 2028895127 - 1] = component.definitionKey * 559557539;
    }

    /**
     * Pushes three 1-or-0 values from the request queue's first, second and third option checks,
     * in that order, so the third ends on top.
     */
    static final void pushDisplayFlags(ScriptState scriptState, byte i) {
        scriptState.intStack[(scriptState.intStackSize += 1577301031) * 2028895127 - 1] = RequestQueue.queue.isFirstOptionEnabled(851401691) ? 1 : 0;
        scriptState.intStack[(scriptState.intStackSize += 1577301031) * 2028895127 - 1] = RequestQueue.queue.isSecondOptionEnabled(-998826962) ? 1 : 0;
        scriptState.intStack[(scriptState.intStackSize += 1577301031) * 2028895127 - 1] = RequestQueue.queue.isThirdOptionEnabled(917977780) ? 1 : 0;
    }

    /**
     * Lowers intStackSize and reads two entries at the new top: the first picks which DisplayFlags
     * field to set (0, 1 or 2), the second sets it true only when it equals 1. Any other index
     * throws after the stack has already been lowered. Example: entries 1 and 1 set secondFlag to
     * true.
     */
    static final void popDisplayFlags(ScriptState scriptState, byte i) {
        scriptState.intStackSize -= -1140365234;
        int componentHashHigh = scriptState.intStack[scriptState.intStackSize * 2028895127];
        boolean bool = ((scriptState.intStack[2028895127 * scriptState.intStackSize + 1]) == 1);
        if (componentHashHigh == 0)
            DisplayFlags.firstFlag = bool;
        else if (componentHashHigh == 1)
            DisplayFlags.secondFlag = bool;
        else if (componentHashHigh == 2)
            DisplayFlags.thirdFlag = bool;
        else
            throw new RuntimeException();
    }

    /**
     * Only when full-screen mode is enabled and a window frame exists, prepares a request from the
     * stored session value with -1, -1 and false; otherwise nothing happens.
     */
    static final void refreshFrame(ScriptState scriptState, byte i) {
        if (FullScreenHelper.enabled && ClientWindow.frame != null) {
            LinkedNodeList2.prepareRequest(PreferencesHolder.preferences.sessionInfo.getValue(488521914), -1, -1, false, (byte) 74);
        }
    }

    /**
     * Pops a component id, looks up the loaded component, and picks its widget array from the id's
     * upper 16 bits before setting the component's text. Example: id 327683 shifted right by 16
     * selects array 5.
     */
    static final void openInterface(ScriptState scriptState, byte i) {
        int componentId = scriptState.intStack[((scriptState.intStackSize -= 1577301031) * 2028895127)];
        Widget component = ArcSteeringResolver.getLoadedComponent(componentId, 1497049388);
        WidgetArray componentArray = Widget.widgetArrays[componentId >> 16];
        ValueRange.setComponentText(component, componentArray, scriptState, -235445674);
    }

    /**
     * Invalidates the layout manager, then clears LayoutState.pending; the script state is not
     * read.
     */
    static final void resetLayout(ScriptState scriptState, int i) {
        LayoutManager.invalidate(563849823);
        LayoutState.pending = false;
    }

}
