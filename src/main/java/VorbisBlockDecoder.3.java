import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class VorbisBlockDecoder implements AudioStream {

    /**
     * Shared by every decoder instance; all block reads and writes lock on this object.
     */
    static NodeCache blockCache = new NodeCache(524288, 1024);

    boolean ready;
    boolean loopEnabled;
    int loopStart;
    int loopEnd;
    int endTrimCount;
    AudioStreamListener listener;
    List packetQueue;
    ActiveItemLookup format;
    ClientSetupHelper setupHelper;
    int minSize;
    boolean waitingForPacket;
    DecoderState state;
    int bytePosition;
    int bitOffset;
    byte[] bitBuffer;
    int channelCount;
    int bitDepth;
    float bufferLimit;
    int trimSamples;
    boolean decoding;
    boolean headerRead;
    boolean[] usedFlags;
    int flushCount;
    boolean[] activeFlags;
    List blockList;
    List idleBlocks;
    AudioBuffer activePacket;
    int bufferedBytes;
    int carryOverBytes;
    int bufferedBytes2;
    List readQueue;
    AtomicReference pendingPacket;

    public VorbisBlockDecoder(float bufferLimit) {
        packetQueue = new ArrayList();
        state = DecoderState.STATE_STOPPED;
        activePacket = null;
        bufferedBytes2 = 0;
        carryOverBytes = 0;
        readQueue = new ArrayList();
        blockList = new ArrayList();
        idleBlocks = new ArrayList();
        pendingPacket = new AtomicReference(null);
        trimSamples = 0;
        loopEnabled = false;
        bufferedBytes = 0;
        usedFlags = null;
        activeFlags = null;
        this.bufferLimit = bufferLimit;
        format = ActiveItemLookup.PCM_MONO_8;
        setupHelper = ClientSetupHelper.DEFAULT;
        // Runs last so flushState sees every field already set.
        flushState(false);
    }

    /**
     * Drains readQueue in order into one new packet until the request is met or the queue runs
     * dry; a short queue yields a partly filled packet. remaining is in the same units as the
     * argument, and each copy is converted back through bytesToSamples2 before it is subtracted.
     */
    AudioBuffer readBytes(int byteCount) {
        AudioBuffer packet = createPacket(samplesToByteCount(byteCount));
        int remaining = byteCount;
        AudioBuffer queued;
        synchronized (readQueue) {
            while (!readQueue.isEmpty()) {
                queued = (AudioBuffer) readQueue.remove(0);
                // The whole buffer's share is taken off bufferedBytes here; if part of it is put
                // back, that part's share is re-added below. Each share is divided separately, so
                // with a block size of 4, shares of 10 and 6 remove 2 and add back 1.
                this.bufferedBytes -= this.bytesToSamples2(queued.position * -1961774223) / this.getEffectiveBlockSize();
                int targetSize = this.samplesToByteCount(remaining);
                // Copy no more than this buffer holds or the packet still needs.
                int copySize = queued.position * -1961774223 < targetSize ? queued.position * -1961774223 : targetSize;
                packet.writeBytes(queued.buffer, 0, copySize, 1152879472);
                remaining -= this.bytesToSamples2(copySize);
                int leftover = queued.position * -1961774223 - copySize;
                if (leftover != 0) {
                    // The unread tail moves to the front so position again marks the end of valid
                    // data, and the buffer goes back at the head so its bytes are read before
                    // newer buffers.
                    System.arraycopy(queued.buffer, copySize, queued.buffer, 0, leftover);
                    queued.position = leftover * -384389743;
                    this.bufferedBytes += this.bytesToSamples2(leftover) / this.getEffectiveBlockSize();
                    readQueue.add(0, queued);
                } else {
                    // Only fully drained buffers are released.
                    queued.releaseBuffer((byte) 1);
                }

                if (remaining <= 0) {
                    break;
                }
            }

            // This runs inside the readQueue lock, so the emptiness seen here is the state this
            // read left behind.
            if (readQueue.isEmpty() && this.getState2() == DecoderState.STATE_PLAYING) {
                this.setStreamState(DecoderState.STATE_WAITING);
            }

            return packet;
        }
    }

    /**
     * Maps -1..1 to unsigned 8-bit centred on 128: 0 gives 128, 1 gives 255 and -1 gives 1. The
     * cast truncates toward zero, and out-of-range results are clamped.
     */
    int floatToByte2(float f) {
        int i = (int) (f * 127.0F + 128.0F);
        if (i > 255) {
            i = 255;
        }

        if (i < 0) {
            i = 0;
        }

        return i;
    }

    int getBufferedBytes() {
        return this.bufferedBytes;
    }

    /**
     * Maps -1..1 to unsigned 16-bit centred on 32768: 0 gives 32768, 1 gives 65535 and -1 gives 1.
     * Out-of-range results are clamped.
     */
    int floatToShortSample(float f) {
        int i = (int) (f * 32767.0F + 32768.0F);
        if (i > 65535) {
            i = 65535;
        }

        if (i < 0) {
            i = 0;
        }

        return i;
    }

    /**
     * Returns bitDepth, and throws with an empty message when not open.
     */
    int getTotalSamples() {
        if (!this.isOpen()) {
            throw new RuntimeException("");
        } else {
            return this.bitDepth;
        }
    }

    /**
     * Stops playback when {@code allowPause} is false, otherwise restarts a stream in the waiting state.
     */
    @Override
    public void setPlaying(boolean allowPause) {
        // true has effect only from WAITING; in any other state it is ignored.
        if (!allowPause) {
            this.stopPlayback();
        } else if (this.getState2() == DecoderState.STATE_WAITING) {
            this.flushState(true);
            this.setStreamState(DecoderState.STATE_PAUSED);
        }
    }

    /**
     * Stop playback and flush the decoder state.
     */
    @Override
    public void stop() {
        // Both paths flush first. Only PAUSED_DRAINING ends in RELEASED; every other state ends in
        // STOPPED.
        if (this.getState2() != DecoderState.STATE_PAUSED_DRAINING) {
            this.flushState(false);
            this.setStreamState(DecoderState.STATE_STOPPED);
        } else {
            this.flushState(false);
            this.setStreamState(DecoderState.STATE_RELEASED);
        }

    }

    @Override
    public void release() {
        // Same transitions as stop.
        if (this.getState2() != DecoderState.STATE_PAUSED_DRAINING) {
            this.flushState(false);
            this.setStreamState(DecoderState.STATE_STOPPED);
        } else {
            this.flushState(false);
            this.setStreamState(DecoderState.STATE_RELEASED);
        }

    }

    /**
     * Matches when the byte at offset equals type and the next six bytes equal a fixed signature;
     * offset+6 must lie inside buffer. The byte is signed, so a type above 127 never matches.
     */
    boolean isVorbisHeader2(byte[] buffer, int offset, int type) {
        if (buffer[offset] != type) {
            return false;
        } else if (buffer[offset + 1] == 118 && buffer[offset + 2] == 111 && buffer[offset + 3] == 114 && buffer[offset + 4] == 98 && buffer[offset + 5] == 105 && buffer[offset + 6] == 115) {
            return true;
        } else {
            return false;
        }
    }

    int getPlaybackSamples() {
        if (!this.isOpen()) {
            throw new RuntimeException("");
        } else {
            return this.bitDepth;
        }
    }

    @Override
    public DecoderState getState() {
        return this.state;
    }

    void setState(DecoderState state) {
        this.state = state;
    }

    /**
     * Hands each block to releaseFloatBuffer; a null array is ignored.
     */
    void addBlocks(ChannelState[] blocks) {
        if (blocks != null) {
            for (int i = 0; i < blocks.length; ++i) {
                this.releaseFloatBuffer(blocks[i]);
            }

        }
    }

    void setPhase(DecoderState state) {
        this.state = state;
    }

    /**
     * Sets the stream listener.
     */
    @Override
    public void setCallback(AudioStreamListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the stream listener.
     */
    @Override
    public void setObserver(AudioStreamListener observer) {
        this.listener = observer;
    }

    /**
     * Sets the stream listener.
     */
    @Override
    public void setListener2(AudioStreamListener listener) {
        this.listener = listener;
    }

    /**
     * Queues a packet; a null packet marks the end of the stream.
     */
    @Override
    public void submitPacket2(AudioBuffer packet) {
        // While playing or waiting, incoming packets are released and dropped.
        if (this.getState2() == DecoderState.STATE_PLAYING || this.getState2() == DecoderState.STATE_WAITING) {
            if (packet != null) {
                packet.releaseBuffer((byte) 1);
            }
        } else if (packet == null) {
            // Looping needs loopEnabled and either a negative endTrimCount, which loops without
            // limit, or a positive one above flushCount; for example, 2 loops while flushCount is
            // 0 or 1. Zero never loops.
            boolean shouldLoop = this.loopEnabled && (this.endTrimCount > 0 && this.flushCount < this.endTrimCount || this.endTrimCount < 0);
            // Without a loop, the end of input leads to WAITING if nothing is left to read, or to
            // PLAYING if readQueue still holds data.
            if (this.readQueue.isEmpty()) {
                if (!shouldLoop) {
                    this.releasePacketData();
                    this.setStreamState(DecoderState.STATE_WAITING);
                }
            } else if (!shouldLoop) {
                this.releasePacketData();
                this.setStreamState(DecoderState.STATE_PLAYING);
            }

            if (shouldLoop) {
                this.flushState(true);
            }
        } else {
            this.queuePacket2(packet);
        }

    }

    /**
     * Reads numBits from bitBuffer starting at bitOffset of the byte at bytePosition, least
     * significant bits first: earlier bits land in the low end of the result. For example, with
     * bitOffset 6 and numBits 4, the top 2 bits of the current byte become result bits 0 and 1,
     * bytePosition advances, the low 2 bits of the next byte become bits 2 and 3, and bitOffset
     * ends at 2. The buffer must hold every byte touched, or the array access throws. Keep numBits
     * within the 32 bits an int holds.
     */
    int readBits(int numBits) {
        int value = 0;
        int totalBitsRead = 0;

        // When numBits exactly equals the bits left in the byte, this loop consumes them and
        // leaves bitOffset at 0 on the next byte, so the tail step below only runs for a partial
        // byte.
        while (numBits >= 8 - this.bitOffset) {
            int bitsToRead = 8 - this.bitOffset;
            int mask = (1 << bitsToRead) - 1;
            // Bytes are signed, so the shift sign-extends; the mask is what strips those extra
            // high bits.
            value += (this.bitBuffer[this.bytePosition] >> this.bitOffset & mask) << totalBitsRead;
            this.bitOffset = 0;
            ++this.bytePosition;
            totalBitsRead += bitsToRead;
            numBits -= bitsToRead;
        }

        if (numBits > 0) {
            int mask = (1 << numBits) - 1;
            value += (this.bitBuffer[this.bytePosition] >> this.bitOffset & mask) << totalBitsRead;
            this.bitOffset += numBits;
        }

        return value;
    }

    /**
     * Queues a packet; a null packet marks the end of the stream.
     */
    @Override
    public void queuePacket(AudioBuffer packet) {
        // Same dropping, loop and end-of-stream rules as submitPacket2.
        if (this.getState2() == DecoderState.STATE_PLAYING || this.getState2() == DecoderState.STATE_WAITING) {
            if (packet != null) {
                packet.releaseBuffer((byte) 1);
            }
        } else if (packet == null) {
            boolean shouldLoop = this.loopEnabled && (this.endTrimCount > 0 && this.flushCount < this.endTrimCount || this.endTrimCount < 0);
            if (this.readQueue.isEmpty()) {
                if (!shouldLoop) {
                    this.releasePacketData();
                    this.setStreamState(DecoderState.STATE_WAITING);
                }
            } else if (!shouldLoop) {
                this.releasePacketData();
                this.setStreamState(DecoderState.STATE_PLAYING);
            }

            if (shouldLoop) {
                this.flushState(true);
            }
        } else {
            this.queuePacket2(packet);
        }

    }

    /**
     * Only clears inUse. The block stays in blockCache so the acquire methods can hand it out
     * again; null is ignored.
     */
    void releaseBlock(ChannelState block) {
        if (block != null) {
            synchronized (blockCache) {
                block.inUse = false;
            }
        }

    }


    boolean isDecoding() {
        return this.decoding;
    }

    /**
     * Accepts only the four PCM formats; channels and helper are not consulted.
     */
    boolean isSupportedFormat2(int channels, ActiveItemLookup format, ClientSetupHelper helper) {
        if (format == ActiveItemLookup.PCM_MONO_8) {
            return true;
        } else if (format == ActiveItemLookup.PCM_STEREO_8) {
            return true;
        } else if (format == ActiveItemLookup.PCM_MONO_16) {
            return true;
        } else if (format == ActiveItemLookup.PCM_STEREO_16) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public AudioBuffer readPacket(int sampleCount) {
        AudioBuffer result = this.readBytes(sampleCount);
        return result;
    }

    /**
     * Returns the amount of buffered data.
     */
    @Override
    public int getAvailableBytes() {
        return this.getBufferedBytes();
    }

    @Override
    public int bytesToSampleCount(int byteCount) {
        // bytesPerFrame comes from the format's bits per sample divided by 8; with 2, 100 bytes
        // give 50. Below 8 bits it is 0, and the division throws ArithmeticException.
        int bytesPerFrame = this.getFormat().bitsPerSample * -1500632553 / 8;
        return byteCount / bytesPerFrame;
    }

    /**
     * Converts a byte count to a sample count.
     */
    @Override
    public int bytesToSamples(int byteCount) {
        int bytesPerFrame = this.getFormat().bitsPerSample * -1500632553 / 8;
        return byteCount / bytesPerFrame;
    }

    /**
     * Same bit order, cursor movement and limits as readBits.
     */
    int readBitsFromBuffer(int numBits) {
        int value = 0;
        int totalBitsRead = 0;

        while (numBits >= 8 - this.bitOffset) {
            int bitsToRead = 8 - this.bitOffset;
            int mask = (1 << bitsToRead) - 1;
            value += (this.bitBuffer[this.bytePosition] >> this.bitOffset & mask) << totalBitsRead;
            this.bitOffset = 0;
            ++this.bytePosition;
            totalBitsRead += bitsToRead;
            numBits -= bitsToRead;
        }

        if (numBits > 0) {
            int mask = (1 << numBits) - 1;
            value += (this.bitBuffer[this.bytePosition] >> this.bitOffset & mask) << totalBitsRead;
            this.bitOffset += numBits;
        }

        return value;
    }

    /**
     * Convert sample count to byte count based on format's bytes-per-sample.
     */
    @Override
    public int samplesToBytes(int sampleCount) {
        // Inverse of bytesToSamples: with bytesPerFrame 2, 50 samples give 100 bytes.
        int bytesPerFrame = this.getFormat().bitsPerSample * -1500632553 / 8;
        return sampleCount * bytesPerFrame;
    }

    /**
     * Does nothing once released or while waiting for data.
     */
    void fillBuffer() {
        if (this.getState2() == DecoderState.STATE_RELEASED || this.getState2() == DecoderState.STATE_WAITING_FOR_DATA) {
            return;
        }

        // The division is done in ints before the float conversion, so it truncates. For example,
        // 130000 buffered at a rate of 44100 gives 2, which does not exceed a bufferLimit of 2.5,
        // so filling continues.
        if (this.ready && (float) (this.bufferedBytes / this.getSampleRate()) > this.bufferLimit) {
            return;
        }

        if (!this.isDecoding()) {
            AudioBuffer packet = this.packetQueue != null && !this.packetQueue.isEmpty() ? (AudioBuffer) this.packetQueue.get(0) : null;
            if (packet == null) {
                // Data is requested once per shortage. waitingForPacket blocks repeated requests
                // and is cleared when a packet arrives. The state is set before the listener call,
                // and a listener must be set by the time the queue first runs empty.
                if (!this.waitingForPacket) {
                    this.setStreamState(DecoderState.STATE_WAITING_FOR_DATA);
                    this.listener.requestData(1369221378);
                    this.waitingForPacket = true;
                }

                return;
            }

            this.waitingForPacket = false;
            // decoding is set before the packet is handed on, so later calls skip straight to
            // assembling.
            this.decoding = true;
            this.packetQueue.remove(0);
            this.queueActivePacket(packet);
        }

        this.assemblePackets();
    }

    @Override
    public synchronized boolean isReady() {
        return this.ready;
    }

    int getDurationSamples() {
        if (!this.isOpen()) {
            throw new RuntimeException("");
        } else {
            return this.bitDepth;
        }
    }

    /**
     * Same early exits, single data request and ordering as fillBuffer.
     */
    void refillBuffer() {
        if (this.getState2() == DecoderState.STATE_RELEASED || this.getState2() == DecoderState.STATE_WAITING_FOR_DATA) {
            return;
        }

        if (this.ready && (float) (this.bufferedBytes / this.getSampleRate()) > this.bufferLimit) {
            return;
        }

        if (!this.isDecoding()) {
            AudioBuffer packet = this.packetQueue != null && !this.packetQueue.isEmpty() ? (AudioBuffer) this.packetQueue.get(0) : null;
            if (packet == null) {
                if (!this.waitingForPacket) {
                    this.setStreamState(DecoderState.STATE_WAITING_FOR_DATA);
                    this.listener.requestData(990355834);
                    this.waitingForPacket = true;
                }

                return;
            }

            this.waitingForPacket = false;
            this.decoding = true;
            this.packetQueue.remove(0);
            this.queueActivePacket(packet);
        }

        this.assemblePackets();
    }

    /**
     * Same mapping and clamping as floatToShortSample.
     */
    int floatToUnsignedShort(float f) {
        int i = (int) (f * 32767.0F + 32768.0F);
        if (i > 65535) {
            i = 65535;
        }

        if (i < 0) {
            i = 0;
        }

        return i;
    }

    /**
     * Get the current audio format.
     */
    @Override
    public ActiveItemLookup getFormat2() {
        return this.format;
    }

    /**
     * Sets the audio format if it is supported, otherwise throws.
     */
    @Override
    public void setFormat(int channels, ActiveItemLookup format, ClientSetupHelper setupHelper, int minSize) {
        // minSize is stored even when the format is rejected. Format and helper change only
        // together, and only on success.
        this.minSize = minSize;
        if (this.isSupportedFormat(channels, format, setupHelper)) {
            this.format = format;
            this.setupHelper = setupHelper;
        } else {
            throw new RuntimeException("");
        }
    }

    /**
     * loopCount goes into endTrimCount, which decides looping at end of stream. loopStart and
     * loopEnd are only stored here.
     */
    @Override
    public void setLoop(boolean enabled, int loopCount, int startOffset, int endOffset) {
        this.loopEnabled = enabled;
        this.endTrimCount = loopCount;
        this.loopStart = startOffset;
        this.loopEnd = endOffset;
    }

    void setMode(DecoderState mode) {
        this.state = mode;
    }

    /**
     * Returns channelCount once headerRead is set, and throws before that.
     */
    int getSampleCount() {
        if (!this.headerRead) {
            throw new RuntimeException("");
        } else {
            return this.channelCount;
        }
    }

    int getStreamLength() {
        if (!this.headerRead) {
            throw new RuntimeException("");
        } else {
            return this.channelCount;
        }
    }

    int getPacketCount() {
        if (!this.headerRead) {
            throw new RuntimeException("");
        } else {
            return this.channelCount;
        }
    }

    /**
     * Never less than minSize; for example, 3 channels with minSize 8 gives 8.
     */
    @Override
    public int getLength() {
        if (!this.headerRead) {
            throw new RuntimeException("");
        } else {
            return this.getChannels() < this.minSize ? this.minSize : this.getChannels();
        }
    }

    @Override
    public int getPlaybackLength() {
        if (!this.headerRead) {
            throw new RuntimeException("");
        } else {
            return this.getChannels() < this.minSize ? this.minSize : this.getChannels();
        }
    }

    synchronized void setReady(boolean ready) {
        this.ready = ready;
    }

    synchronized void setReadyLocked(boolean ready) {
        this.ready = ready;
    }

    /**
     * A count of 0 yields an empty array.
     */
    ChannelState[] createBlocks(int count, int blockSize) {
        ChannelState[] blocks = new ChannelState[count];

        for (int i = 0; i < blocks.length; ++i) {
            blocks[i] = this.obtainFloatBuffer(blockSize);
        }

        return blocks;
    }

    /**
     * Best fit under the blockCache lock. A free block of exactly size wins at once; otherwise the
     * smallest free larger block is used; otherwise a new one is made. For example, needing 256
     * with free blocks of 512 and 300 picks the 300 block, with index 256 and length 300.
     */
    ChannelState acquireBlock(int size) {
        synchronized (blockCache) {
            ChannelState bestFit = null;
            ChannelState smallestLarger = null;
            int smallerSize = size;

            Object candidate;
            for (candidate = (ChannelState) blockCache.findFirstObjectByte((byte) 107); candidate != null; candidate = (ChannelState) blockCache.findFirstObject(1164846683)) {
                if ((((ChannelState) candidate).samples.length > size) && !((ChannelState) candidate).inUse && (smallestLarger == null || ((ChannelState) candidate).samples.length < smallerSize)) {
                    smallestLarger = (ChannelState) candidate;
                    smallerSize = smallestLarger.samples.length;
                }

                if (((ChannelState) candidate).samples.length == size && !((ChannelState) candidate).inUse) {
                    break;
                }
            }

            if (candidate == null) {
                candidate = smallestLarger;
            }

            if (candidate != null) {
                // The whole array is zeroed, including any part beyond size, and index records the
                // requested size because samples.length may be larger.
                for (int i = 0; i < ((ChannelState) candidate).samples.length; ++i) {
                    ((ChannelState) candidate).samples[i] = (float) 0;
                }

                ((ChannelState) candidate).index = size;
            } else {
                candidate = new ChannelState(this);
                int freeSlot = 0;

                // find the first unused cache slot
                boolean found = false;
                // Takes the lowest empty slot among the first 1000; if all are taken, freeSlot
                // ends at 1000.
                while (!found && freeSlot < 1000) {
                    if (blockCache.get(freeSlot) != null) {
                        ++freeSlot;
                    } else {
                        found = true;
                    }
                }

                ((ChannelState) candidate).count = freeSlot;
                float[] samples = new float[size];
                ((ChannelState) candidate).samples = samples;
                ((ChannelState) candidate).inUse = true;
                ((ChannelState) candidate).index = size;
                blockCache.getFreeCapacity(1740149306);
                // Each block is charged at 4 bytes per float.
                blockCache.putInternal((ChannelState) candidate, ((ChannelState) candidate).count, samples.length * 4, 941711651);
            }

            ((ChannelState) candidate).inUse = true;
            ChannelState result = (ChannelState) candidate;
            return result;
        }
    }

    /**
     * Same selection, zeroing and slot rules as acquireBlock.
     */
    ChannelState acquireBlockPooled(int size) {
        synchronized (blockCache) {
            ChannelState bestFit = null;
            ChannelState smallestLarger = null;
            int smallerSize = size;

            Object candidate;
            for (candidate = (ChannelState) blockCache.findFirstObjectByte((byte) 61); candidate != null; candidate = (ChannelState) blockCache.findFirstObject(1368748386)) {
                if ((((ChannelState) candidate).samples.length > size) && !((ChannelState) candidate).inUse && (smallestLarger == null || ((ChannelState) candidate).samples.length < smallerSize)) {
                    smallestLarger = (ChannelState) candidate;
                    smallerSize = smallestLarger.samples.length;
                }

                if (((ChannelState) candidate).samples.length == size && !((ChannelState) candidate).inUse) {
                    break;
                }
            }

            if (candidate == null) {
                candidate = smallestLarger;
            }

            if (candidate != null) {
                for (int i = 0; i < ((ChannelState) candidate).samples.length; ++i) {
                    ((ChannelState) candidate).samples[i] = (float) 0;
                }

                ((ChannelState) candidate).index = size;
            } else {
                candidate = new ChannelState(this);
                int freeSlot = 0;

                // find the first unused cache slot
                boolean found = false;
                while (!found && freeSlot < 1000) {
                    if (blockCache.get(freeSlot) != null) {
                        ++freeSlot;
                    } else {
                        found = true;
                    }
                }

                ((ChannelState) candidate).count = freeSlot;
                float[] samples = new float[size];
                ((ChannelState) candidate).samples = samples;
                ((ChannelState) candidate).inUse = true;
                ((ChannelState) candidate).index = size;
                blockCache.getFreeCapacity(1929661205);
                blockCache.putInternal((ChannelState) candidate, ((ChannelState) candidate).count, samples.length * 4, 941711651);
            }

            ((ChannelState) candidate).inUse = true;
            ChannelState result = (ChannelState) candidate;
            return result;
        }
    }

    /**
     * Same selection, zeroing and slot rules as acquireBlock.
     */
    ChannelState acquireBlockFresh(int size) {
        synchronized (blockCache) {
            ChannelState bestFit = null;
            ChannelState smallestLarger = null;
            int smallerSize = size;

            Object candidate;
            for (candidate = (ChannelState) blockCache.findFirstObjectByte((byte) 29); candidate != null; candidate = (ChannelState) blockCache.findFirstObject(979269593)) {
                if ((((ChannelState) candidate).samples.length > size) && !((ChannelState) candidate).inUse && (smallestLarger == null || ((ChannelState) candidate).samples.length < smallerSize)) {
                    smallestLarger = (ChannelState) candidate;
                    smallerSize = smallestLarger.samples.length;
                }

                if (((ChannelState) candidate).samples.length == size && !((ChannelState) candidate).inUse) {
                    break;
                }
            }

            if (candidate == null) {
                candidate = smallestLarger;
            }

            if (candidate != null) {
                for (int i = 0; i < ((ChannelState) candidate).samples.length; ++i) {
                    ((ChannelState) candidate).samples[i] = (float) 0;
                }

                ((ChannelState) candidate).index = size;
            } else {
                candidate = new ChannelState(this);
                int freeSlot = 0;

                // find the first unused cache slot
                boolean found = false;
                while (!found && freeSlot < 1000) {
                    if (blockCache.get(freeSlot) != null) {
                        ++freeSlot;
                    } else {
                        found = true;
                    }
                }

                ((ChannelState) candidate).count = freeSlot;
                float[] samples = new float[size];
                ((ChannelState) candidate).samples = samples;
                ((ChannelState) candidate).inUse = true;
                ((ChannelState) candidate).index = size;
                blockCache.getFreeCapacity(1985092493);
                blockCache.putInternal((ChannelState) candidate, ((ChannelState) candidate).count, samples.length * 4, 941711651);
            }

            ((ChannelState) candidate).inUse = true;
            ChannelState result = (ChannelState) candidate;
            return result;
        }
    }

    @Override
    public ActiveItemLookup getCodec() {
        return this.format;
    }

}
