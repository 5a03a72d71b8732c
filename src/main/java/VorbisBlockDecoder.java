import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class VorbisBlockDecoder implements AudioDecoder {
    static List sharedPackets = new ArrayList();
    int channelCount;
    int bandStep;
    int bitrateNominal;
    ChannelState longTwiddleC;
    boolean hasPacketReady;
    List pendingPackets = new ArrayList();
    DecoderState state = DecoderState.IDLE;
    ActiveItemLookup format;
    ClientSetupHelper clientSetup;
    int packetCount;
    int loopStart;
    int bufferedBytes;
    float volume;
    int shortBlockSize;
    int longBlockSize;
    Codebook[] codebooks;
    ChannelState[] blockBuffersA;
    VorbisResidue[] residues;
    VorbisSetupReader[] modes;
    boolean[] modeBlockFlag;
    int[] modeMappingIndex;
    ChannelState[] blockBuffersB;
    int previousBlockSize;
    int previousOverlap;
    boolean[] windowShapes;
    ChannelState[] channelBuffers;
    ChannelState shortTwiddleA;
    int minSize;
    ChannelState shortTwiddleC;
    ChannelState longTwiddleA;
    ChannelState longTwiddleB;
    boolean setupHeaderRead;
    int[] shortBitReverse;
    int[] longBitReverse;
    int bitOffset;
    byte[] packetData;
    OggPacket activePacket;
    int bufferedBytes2;
    int carryOverBytes;
    List queuedPackets;
    int firstSplitIndex;
    boolean limitEnabled;
    boolean open;
    int readPosition;
    int endTrimCount;
    int lastBlockSize;
    int frameIndex;
    boolean flushed;
    int bitrateMinimum;
    int firstMatchIndex;
    int trimSamples;
    List activePackets = new ArrayList();
    int lastMode;
    List reserveQueue;
    List drainQueue;
    int flushCount;
    int packetCounter;
    AtomicReference errorRef;
    boolean outputPending;
    ChannelState shortTwiddleB;
    int limitHigh;
    int bitDepth;
    static NodeCache nodeCache = new NodeCache(524288, 1024);
    DecoderListener listener;
    int bytePosition;
    ResidueDecoder[] residueDecoders;
    boolean[] couplingFlags;
    boolean[] floorEnabled;

    @Override
    public DecoderState getState() {
        return state;
    }

    @Override
    public void setActive(boolean bool) {
        // Deactivating always stops. Activating acts only on a paused stream, which is flushed
        // with its setup kept and then set playing again.
        if (!bool) {
            stopPlayback();
        } else if (getState() == DecoderState.PAUSED) {
            flushState(true);
            setStreamState(DecoderState.PLAYING);
        }
    }

       /**
        * Performs the same reset as flushState, with the same split between bool true and bool
        * false.
        */
       synchronized void resetState(boolean bool) {
        if (!bool) {
             shortBlockSize = 0; longBlockSize = 0; modeBlockFlag = null; modeMappingIndex = null;
            releaseAllBlocks(blockBuffersA);
             blockBuffersA = null; releaseAllBlocks(blockBuffersB); blockBuffersB = null;
            previousBlockSize = 0;
            previousOverlap = 0;
            windowShapes = null;
             releaseAllBlocks(channelBuffers); channelBuffers = null; releaseFloatBuffer(shortTwiddleA);
            releaseFloatBuffer(shortTwiddleB); releaseFloatBuffer(shortTwiddleC); releaseFloatBuffer(longTwiddleA); releaseFloatBuffer(longTwiddleB);
            releaseFloatBuffer(longTwiddleC); shortTwiddleA = null; shortTwiddleB = null; shortTwiddleC = null; longTwiddleA = null;
            longTwiddleB = null; longTwiddleC = null; shortBitReverse = null; longBitReverse = null;
        }
        packetCounter = 0;
        Iterator iterator = activePackets.iterator();
        while (iterator.hasNext()) {
            OggPacket oggpacket = (OggPacket) iterator.next();
            (oggpacket).releaseBuffer((byte) 1);
        }
        activePackets.clear();
        hasPacketReady = false;
        if (activePacket != null) {
             synchronized(activePacket) {
                activePacket.releaseBuffer((byte) 1);
                activePacket = null;
                }
        }
        bufferedBytes2 = 0;
        carryOverBytes = 0;
        if (!bool) {
            synchronized (queuedPackets) {
                Iterator iterator_3_ = queuedPackets.iterator();
                while (iterator_3_.hasNext()) {
                     OggPacket oggpacket = (OggPacket) iterator_3_.next();
                    (oggpacket).releaseBuffer((byte) 1);
                }
                queuedPackets.clear();
            }
            bufferedBytes = 0;
        }
        synchronized (pendingPackets) {
            Iterator iterator_4_ = pendingPackets.iterator();
            while (iterator_4_.hasNext()) {
                 OggPacket oggpacket = (OggPacket) iterator_4_.next();
                 (oggpacket).releaseBuffer((byte) 1);
                }
            pendingPackets.clear();
        }
        outputPending = false;
        readPosition = 0;
        frameIndex = -1;
        packetCount = -1;
        if (!bool) {
            setActive2(false);
            setupHeaderRead = false;
             loopStart = -1; limitHigh = -1; endTrimCount = 0; flushCount = 0;
            firstSplitIndex = -1;
            lastBlockSize = -1;
            lastMode = -1;
            firstMatchIndex = -1;
            flushed = false;
            limitEnabled = false;
        }
        else {
             flushCount++;flushed = true;
        }
    }

    // Checks for the "OggS" capture pattern
    boolean isOggPage(OggPacket buffer) {
           if (!(buffer.readUnsignedByte(-1130636365) != 79 || buffer.readUnsignedByte(-1130636365) != 103
                 || buffer.readUnsignedByte(-1130636365) !=103 || buffer.readUnsignedByte(-1130636365) != 83))
        return true;
        return false;

    }

    OggPacket createPacket(int leng) {
          return new OggPacket(leng, true);
    }

    @Override
    public void setListener(DecoderListener decoderlistener) {
            listener = decoderlistener;
    }

    @Override
    public void submitPacket(OggPacket buffer) {
  // Buffers arriving while finished or paused are released at once rather than queued.
  if (getState() == DecoderState.FINISHED || getState() == DecoderState.PAUSED) {
            if (buffer != null)
                buffer.releaseBuffer((byte) 1);
        } else if (buffer == null) {
            // A null buffer marks end of input. Playback loops when limits are enabled and either
            // endTrimCount is negative, meaning no bound, or fewer flushes than endTrimCount have
            // happened. Each loop goes through flushState(true), which raises flushCount, so
            // endTrimCount 3 allows three restarts.
            boolean bool = limitEnabled && (endTrimCount > 0 && flushCount < endTrimCount || endTrimCount < 0);

            // Without looping, an empty queue pauses the stream and a non-empty one finishes it.
            if (queuedPackets.isEmpty()) {
                if (!bool) {
                    releasePacketData();
                    setStreamState(DecoderState.PAUSED);
                }
            } else if (!bool) {
                releasePacketData();
                setStreamState(DecoderState.FINISHED);
            }
            if (bool)
                flushState(true);
        } else
            queuePacket2(buffer);

    }


    @Override
    public void resume() {
        // Only a stopped, idle or already playing decoder is restarted. Paused and finished states
        // are left alone.
        if (getState() == DecoderState.STOPPED || getState() == DecoderState.IDLE || getState() == DecoderState.PLAYING) {

            setStreamState(DecoderState.STARTING);
            updateState2();
        }
    }

    @Override
    public OggPacket takePacket(int leng) {
         OggPacket buffer = readBytes(leng);

        return buffer;
    }


    // Reads one bit, least significant bit first
    int readBit() {
        int i = packetData[bytePosition] >> bitOffset & 1;
        bitOffset++;
        bytePosition += bitOffset >> 3;
        bitOffset &= 7;
        return i;
    }

    @Override
    public int bytesToSamples2(int i) {

        return i / (getFormat().bitsPerSample * -1500632553 / 8);
    }

    @Override
    public int samplesToByteCount(int i) {

        return i * (getFormat().bitsPerSample * -1500632553 / 8);
    }

    /**
     * Valid only after the decoder is open. Before that it throws.
     */
    int getSampleRate() {
        if (isOpen())
            return bitDepth;
        throw new RuntimeException("");

}

    @Override
    public ActiveItemLookup getFormat() {
           return format;
    }

    @Override
    public ClientSetupHelper getOutput() {
        return clientSetup;
    }

    int getBytePosition() {
            return bytePosition;
    }

    /**
     * The first and third arguments are ignored. Only the four listed formats are accepted.
     */
    boolean isSupportedFormat(int i, ActiveItemLookup activeitemlookup, ClientSetupHelper clientsetuphelper) {
        if (activeitemlookup == ActiveItemLookup.FORMAT_1)
            return true;
        if (activeitemlookup == ActiveItemLookup.FORMAT_2)
            return true;
        if (activeitemlookup == ActiveItemLookup.FORMAT_3)
            return true;
        if (activeitemlookup == ActiveItemLookup.FORMAT_4)
            return true;
        return false;
    }

    int getChannels() {
        if (setupHeaderRead)
                   return channelCount;
        throw new RuntimeException("");

    }

    boolean hasPacketReady() {
        return hasPacketReady;
    }

    @Override
    public synchronized boolean isOpen() {
        return open;
    }

    /**
     * Prefers a free buffer of exactly the needed length. Failing that, it takes the smallest free
     * one that is strictly longer. The loop leaves candidate non-null only when it broke on an
     * exact match.
     */
    ChannelState acquireFloatBuffer(int needed) {
        synchronized (nodeCache) {
            ChannelState best = null;
            int bestSize = needed;
            ChannelState candidate;

            for (candidate = (ChannelState) nodeCache.findFirstObjectByte((byte) 70);
                 candidate != null;
                 candidate = (ChannelState) nodeCache.findFirstObject(880165364)) {

                if (candidate.samples.length > needed && !candidate.inUse) {
                    if (best == null || candidate.samples.length < bestSize) {
                        best = candidate;
                        bestSize = best.samples.length;
                    }
                }

                if (candidate.samples.length == needed && !candidate.inUse) {
                    break;
                }
            }

            ChannelState chosen = (candidate != null) ? candidate : best;

            if (chosen != null) {
                // The whole array is cleared, including any tail beyond the requested length.
                // index keeps the requested length so users need not rely on samples.length.
                for (int i = 0; i < chosen.samples.length; i++) {
                    chosen.samples[i] = 0.0f;
                }
                chosen.index = needed;
            } else {
                chosen = new ChannelState(this);
                int count = 0;
                boolean found = false;

                // Takes the lowest cache key below 1000 that has no entry. The entry is charged at
                // four bytes per float.
                while (!found && count < 1000) {
                    if (nodeCache.get(count) != null) {
                        count++;
                    } else {
                        found = true;
                    }
                }

                chosen.count = count;
                float[] data = new float[needed];
                chosen.samples = data;
                chosen.inUse = true;
                chosen.index = needed;

                nodeCache.getFreeCapacity(2088423658);
                nodeCache.putInternal(chosen, chosen.count, data.length * 4, 941711651);
            }

            // The buffer stays marked in use until releaseFloatBuffer clears the flag under the
            // same cache lock.
            chosen.inUse = true;
            return chosen;
        }
    }


    ChannelState[] createFloatBuffers(int count, int size) {
           ChannelState[] channelstate = new ChannelState[count];
             for (int i_12_ = 0; i_12_ < channelstate.length; i_12_++)
                channelstate[i_12_] = obtainFloatBuffer(size);
        return channelstate;
    }

    @Override
    public void beginPlayback() {
           if (getState() == DecoderState.STOPPED || getState() == DecoderState.IDLE || getState() == DecoderState.PLAYING) {

                setStreamState(DecoderState.STARTING);
                updateState2();
            }
    }

    void releaseFloatBuffer(ChannelState channelstate) {
        if (channelstate != null) {
            synchronized (nodeCache) {
                channelstate.inUse = false;
            }
        }
    }

    void addActivePacket(OggPacket packet) {
          activePackets.add(packet);
    }

    /**
     * With bool true, only playback progress is cleared. Block sizes, transform tables, queued
     * packets and bufferedBytes survive, and the call counts as one more flush. With bool false,
     * everything is torn down, including the setup, so headers must be parsed again.
     */
    synchronized void flushState(boolean bool) {
        if (!bool) {
            shortBlockSize = 0;   longBlockSize = 0;   modeBlockFlag = null;    modeMappingIndex = null;
               releaseAllBlocks(blockBuffersA);
            blockBuffersA = null;
            releaseAllBlocks(blockBuffersB);
            blockBuffersB = null;
            previousBlockSize = 0;
            previousOverlap = 0;
            windowShapes = null;
            releaseAllBlocks(channelBuffers);
            channelBuffers = null;
            releaseFloatBuffer(shortTwiddleA);
            releaseFloatBuffer(shortTwiddleB);
            releaseFloatBuffer(shortTwiddleC);
            releaseFloatBuffer(longTwiddleA);
            releaseFloatBuffer(longTwiddleB);
            releaseFloatBuffer(longTwiddleC);
            shortTwiddleA = null;
            shortTwiddleB = null;
            shortTwiddleC = null;
            longTwiddleA = null;
            longTwiddleB = null;
            longTwiddleC = null;
            shortBitReverse = null;
            longBitReverse = null;
        }
        packetCounter = 0;
        Iterator iterator = activePackets.iterator();
        while (iterator.hasNext()) {
               OggPacket packet = (OggPacket) iterator.next();
                 (packet).releaseBuffer((byte) 1);
            }
        activePackets.clear();
        hasPacketReady = false;
        if (activePacket != null) {
            // The current packet is released under its own monitor before the reference is
            // dropped.
            synchronized(activePacket) {
               activePacket.releaseBuffer((byte) 1);
               activePacket = null;
        }
        }
        bufferedBytes2 = 0;
        carryOverBytes = 0;
        if (!bool) {
            // The queue is emptied while holding its monitor, and each packet's buffer is released
            // before clear() drops it.
            synchronized (queuedPackets) {
                Iterator iterator_14_ = queuedPackets.iterator();
                while (iterator_14_.hasNext()) {
                     OggPacket packet = (OggPacket) iterator_14_.next();
                        (packet).releaseBuffer((byte) 1);
                }
                queuedPackets.clear();
            }
            bufferedBytes = 0;
        }
        synchronized (pendingPackets) {
             Iterator iterator_15_ = pendingPackets.iterator();
            while (iterator_15_.hasNext()) {
                OggPacket packet = (OggPacket) iterator_15_.next();
                 (packet).releaseBuffer((byte) 1);
                }
            pendingPackets.clear();
        }
        outputPending = false;
        readPosition = 0;
        // frameIndex and packetCount restart at -1. The identification header raises frameIndex
        // once it is accepted.
        frameIndex = -1;
        packetCount = -1;
        if (!bool) {
             setActive2(false);
            setupHeaderRead = false;
            loopStart = -1;
            limitHigh = -1;
            endTrimCount = 0;
            flushCount = 0;
            firstSplitIndex = -1;
            lastBlockSize = -1;
            lastMode = -1;
            firstMatchIndex = -1;
            flushed = false;
            limitEnabled = false;
        }else {  flushCount++;  flushed =true;   }
    }

    void updateState2() {
        // advanceStream may itself change the state; STARTING is promoted to PLAYING only if it is
        // still STARTING afterwards.
        if (getState() != DecoderState.FINISHED) {
            advanceStream();
            if (getState() == DecoderState.STARTING)
                setStreamState(DecoderState.PLAYING);
        }

    }

    void queueActivePacket(OggPacket packet) {
        activePackets.add(packet);
    }

    @Override
    public void startPlayback() {
        if (getState() == DecoderState.STOPPED || getState() == DecoderState.IDLE || getState() == DecoderState.PLAYING) {

            setStreamState(DecoderState.STARTING);
            updateState2();
        }
    }


    // Checks for the "OggS" capture pattern
    boolean isOggPageStart(OggPacket buffer) {

            if (!(buffer.readUnsignedByte(-1130636365) != 79 || buffer.readUnsignedByte(-1130636365) != 103 || buffer.readUnsignedByte(-1130636365) !=103 || buffer.readUnsignedByte(-1130636365) != 83))
        return true;

        return false;
    }


    // Checks the packet type byte followed by "vorbis"
    boolean matchesHeaderType(byte[] bytes, int offset, int header) {
        // The type byte and the six letters after it are read directly, so offset + 6 must lie
        // inside bytes. The header value is compared against a signed byte.
        if (bytes[offset] != header)
                return false;
        else if ((bytes[1 + offset] == 118) && (bytes[2 + offset] == 111) && (bytes[3 + offset] == 114) && (bytes[4 + offset] == 98)
                    && (bytes[5 + offset] == 105) && (bytes[6 + offset] == 115))
            return true;
        return false;
    }

    @Override
    public int toSampleIndex(int i) {
         return i / (getFormat().bitsPerSample * -1500632553 / 8);
    }

    int getPacketOffset() {

        return bytePosition;

}
    int getBitPosition() {
       return bitOffset;
    }

    /**
     * Restarts bit reading at the first bit of byte i.
     */
    void setPacketData(byte[] bs, int i) {
        packetData = bs;
        bytePosition = i;
        bitOffset = 0;
    }

    int readBitChecked() {
        int bitValue = (packetData[bytePosition] >> bitOffset) & 1;
        bitOffset++;
        bytePosition += bitOffset >> 3;  // >> 3 is equivalent to / 8
        bitOffset &= 7;                  // & 7 is equivalent to % 8

        return bitValue;
    }

    @Override
    public int toByteOffset(int i) {

        return i * (getFormat().bitsPerSample * -1500632553 / 8);
    }

    void releasePacketData() {
        packetData = null;
    }

    @Override
    public void configureLimits(boolean bool, int i, int i_22_, int i_23_) {
           limitEnabled = bool;
        endTrimCount = i;
        loopStart = i_22_;
        limitHigh = i_23_;
    }

    /**
     * Headers are handled only while the decoder is not open; once open, every call just resets
     * packetCounter. The type byte picks the header: 1 is identification, 3 is comment and is
     * accepted but skipped, 5 is setup. Anything else throws.
     */
    void parseHeader(byte[] bytes, int offset) {
        int type;
        packetCounter = 0;
        if (!isOpen()) {
            if (bytes == null)
                throw new RuntimeException("");
            type = 0;
            if (matchesHeaderType(bytes, offset, 1))
                type = 1;
            else if (matchesHeaderType(bytes, offset, 3))
                type = 3;
            else if (matchesHeaderType(bytes, offset, 5))
                type = 5;
            else
                throw new RuntimeException("" + type);

            if (type == 1) { //identification header
                // The +7 skips the type byte and the six-byte "vorbis" tag checked above. Fields
                // are then read in Vorbis bitstream order, so reordering these reads shifts every
                // later field.
                setPacketData(bytes, offset + 7);
                int i_27_ = readBitsFromBuffer(32);
                channelCount = readBitsFromBuffer(8);
                // The third identification field is the sample rate in the Vorbis layout, which is
                // why getSampleRate returns bitDepth.
                bitDepth = readBitsFromBuffer(32);
                bandStep = readBitsFromBuffer(32);
                bitrateNominal = readBitsFromBuffer(32);
                bitrateMinimum = readBitsFromBuffer(32);
                int shortExponent = readBitsFromBuffer(4);
                int longExponent = readBitsFromBuffer(4);
                // Exponents are limited to 6..13, so block sizes run from 64 to 8192 samples, and
                // the short size may not exceed the long one. For example, exponents 8 and 11 give
                // blocks of 256 and 2048.
                if (channelCount <= 0 || shortExponent < 6 || longExponent > 13 || shortExponent > longExponent)
                    throw new RuntimeException("");
                shortBlockSize = 1 << shortExponent;
                longBlockSize = 1 << longExponent;
                int i_28_ = 1 << readBitsFromBuffer(1);
                // The version field must be zero. Only this branch sets setupHeaderRead, so
                // getChannels throws until an identification header has passed.
                if (i_27_ == 0 && i_28_ != 0) {
                    setupHeaderRead = true;
                    frameIndex++;
                } else
                    throw new RuntimeException("");
            } else if (type == 3) { //comment header, skipped
                    } else if (type == 5) { //setup header
                if (!matchesHeaderType(bytes, offset, 5))
                    throw new RuntimeException("");
                int i_29_ = offset + 7;
                setPacketData(bytes, i_29_);

                if (channelBuffers != null) {
                    releaseAllBlocks(channelBuffers);
                    channelBuffers = null;
                }
                // Each channel buffer is sized for a long block, so it can hold either block size.
                channelBuffers = createFloatBuffers(channelCount, longBlockSize);
                // The first pass builds the short-block tables and the second the long-block
                // tables. With n the block size, A and B hold n/4 cos/sin pairs in n/2 floats and
                // C holds n/8 pairs in n/4 floats. For n = 256 that gives 128, 128 and 64 floats,
                // plus a 32-entry index table.
                for (int i_30_ = 0; i_30_ < 2; i_30_++) {
                    int i_31_ = i_30_ != 0 ? longBlockSize : shortBlockSize;
                    int i_32_ = i_31_ >> 1;
                    int i_33_ = i_31_ >> 2;
                    int i_34_ = i_31_ >> 3;
                    ChannelState twiddleA = obtainFloatBuffer(i_32_);

                    for (int i_35_ = 0; i_35_ < i_33_; i_35_++) {
                        twiddleA.samples[2 * i_35_] = (float) Math.cos((4 * i_35_) * 3.141592653589793 / i_31_);
                        twiddleA.samples[2 * i_35_ + 1] = ((float) -Math.sin((4 * i_35_) * 3.141592653589793 / i_31_));
                    }
                    ChannelState twiddleB = obtainFloatBuffer(i_32_);

                    for (int i_37_ = 0; i_37_ < i_33_; i_37_++) {
                        twiddleB.samples[2 * i_37_] = (float) Math.cos((2 * i_37_ + 1) * 3.141592653589793 / (2 * i_31_));
                        twiddleB.samples[2 * i_37_ + 1] = (float) Math.sin((2 * i_37_ + 1) * 3.141592653589793 / (2 * i_31_));
                    }
                    ChannelState twiddleC = obtainFloatBuffer(i_33_);

                    for (int i_39_ = 0; i_39_ < i_34_; i_39_++) {
                        twiddleC.samples[2 * i_39_] = (float) Math.cos((4 * i_39_ + 2) * 3.141592653589793 / i_31_);
                        twiddleC.samples[2 * i_39_ + 1] = ((float) -Math.sin((4 * i_39_ + 2) * 3.141592653589793 / i_31_));
                    }
                    int[] is = new int[i_34_];
                    int i_40_ = BitUtil.bitLength(i_34_ - 1, (byte) 0);
                    for (int i_41_ = 0; i_41_ < i_34_; i_41_++)
                        is[i_41_] = ModeEnum.reverseBits(i_41_, i_40_, 1254123074);

                    if (i_30_ == 0) {
                        shortTwiddleA = twiddleA;
                        shortTwiddleB = twiddleB;
                        shortTwiddleC = twiddleC;
                        shortBitReverse = is;
                    } else {
                        longTwiddleA = twiddleA;
                           longTwiddleB = twiddleB;
                        longTwiddleC = twiddleC;
                        longBitReverse = is;
                    }

                }

                // The setup reads below are strictly sequential in the bitstream: codebooks, a
                // skipped list of 16-bit values, then the three counted sections and the modes.
                // Each count is stored minus one in 6 bits, giving 1..64.
                readCodebookSetup();
                int i_42_ = readBitsFromBuffer(6) + 1;
                for (int i_43_ = 0; i_43_ < i_42_; i_43_++)
                    readBitsFromBuffer(16);

                i_42_ = readBitsFromBuffer(6) + 1;
                // Arrays and their elements are reused when the count is unchanged. Setup is still
                // re-read into every element, so no state from a previous stream survives.
                if (residueDecoders == null || residueDecoders.length != i_42_)
                    residueDecoders = new ResidueDecoder[i_42_];
                for (int i_44_ = 0; i_44_ < i_42_; i_44_++) {
                    if (residueDecoders[i_44_] == null)
                        residueDecoders[i_44_] = new ResidueDecoder();
                    residueDecoders[i_44_].setup(this, channelCount);
                }

                int i_45_ = readBitsFromBuffer(6) + 1;
                  if (residues == null || residues.length != i_45_)   residues = new VorbisResidue[i_45_];

                for (int i_46_ = 0; i_46_ < i_45_; i_46_++) {
                    if (residues[i_46_] == null)
                        residues[i_46_] = new VorbisResidue();
                    residues[i_46_].readSetup(this);
                }
                      i_45_ = readBitsFromBuffer(6) + 1;
                if (modes == null || modes.length != i_45_)
                    modes = new VorbisSetupReader[i_45_];
                for (int i_47_ = 0; i_47_ < i_45_; i_47_++) {
                    if (modes[i_47_] == null) modes[i_47_] = new VorbisSetupReader();
                    modes[i_47_].readModeSetup(this);
                }

                i_45_ = readBitsFromBuffer(6) + 1;
                  // Each mode has a block flag, two discarded 16-bit fields and an 8-bit index,
                  // which must point inside modes or the header is rejected.
                  modeBlockFlag = new boolean[i_45_];    modeMappingIndex = new int[i_45_];
                for (int i_48_ = 0; i_48_ < i_45_; i_48_++) {
                       modeBlockFlag[i_48_] = readBitChecked() != 0;
                    readBitsFromBuffer(16);
                    readBitsFromBuffer(16);
                    modeMappingIndex[i_48_] = readBitsFromBuffer(8);
                    if (modeMappingIndex[i_48_] >= modes.length)
                        throw new RuntimeException("");
                }
                setActive2(true);
                return;
            }
        }
    }

}
