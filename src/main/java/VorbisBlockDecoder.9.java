import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class VorbisBlockDecoder implements BlockDecoder {

    static List cachedSetups = new ArrayList();
    int channelCount;
    int maxBitrate;
    int minBitrate;
    boolean hasPendingPacket;
    List pendingPackets = new ArrayList();
    DecoderState state = DecoderState.IDLE;
    ActiveItemLookup sampleFormat;
    ClientSetupHelper byteOrder;
    int packetCount;
    int loopStart;
    /**
     * Raised by bytesToSamples2 of the output bytes divided by the effective channel count, and
     * lowered the same way as chunks are taken.
     */
    int bufferedBytes;
    float limitSeconds;
    int longBlockSize;
    Codebook[] codebooks;
    ChannelState[] blockCache;
    int previousBlockSize;
    int minSize;
    byte[] scratchBuffer;
    PacketBuffer currentPacket;
    int bufferedBytes2;
    int carryOverBytes;
    List completedPackets;
    int firstSplitIndex;
    boolean trimEnabled;
    boolean throttled;
    int readPosition;
    int endTrimCount;
    int lastBlockSize;
    int frameIndex;
    boolean trimStart;
    int nominalBitrate;
    int firstMatchIndex;
    int trimSamples;
    List pendingChunks = new ArrayList();
    int lastMode;
    List splitOffsets;
    List splitSizes;
    int flushCount;
    int packetCounter;
    AtomicReference decodeResult;
    boolean stateReported;
    int limitHigh;
    int sampleRate;
    DecoderListener listener;

    int getQueuedSampleCount() {
        return this.bufferedBytes;
    }

    PacketBuffer allocatePacketBuffer(int n) {
        return new PacketBuffer(n, true);
    }

    int getBufferedSampleCount() {
        return this.bufferedBytes;
    }

    PacketBuffer allocateBuffer(int n) {
        return new PacketBuffer(n, true);
    }

    void clearScratchBuffer() {
        this.scratchBuffer = null;
    }

    int getPendingSampleCount() {
        return this.bufferedBytes;
    }

    @Override
    public ClientSetupHelper getChannelLayout() {
        return this.byteOrder;
    }

    @Override
    public DecoderState getStreamState() {
        return state;
    }

    void setStreamState(DecoderState newState) {
        this.state = newState;
    }

    @Override
    public void configure(int channels, ActiveItemLookup fmt, ClientSetupHelper order, int factor) {
        // minSize is stored before the check, so it remains set even when the format is rejected.
        this.minSize = factor;

        // An unsupported combination throws with an empty message and leaves the previous format
        // and byte order in place.
        if (this.isSupportedFormat(channels, fmt, order)) {
            this.sampleFormat = fmt;
            this.byteOrder = order;
        } else {
            throw new RuntimeException("");
        }
    }

    void advanceStream() {
        // Output stops while throttled once the buffered amount divided by the sample rate exceeds
        // limitSeconds. The division is integer, so 88199 at 44100 counts as 1 second. The sample
        // rate is read only when throttled.
        if (this.getState() != DecoderState.STOPPED
            && this.getState() != DecoderState.EXHAUSTED
            && (!this.throttled || !(this.bufferedBytes / this.getSampleRate() > this.limitSeconds))) {
            if (!this.isDecoding()) {
                PacketBuffer nextPacket = (PacketBuffer) (this.pendingPackets == null || this.pendingPackets.isEmpty() ?
                    null : this.pendingPackets.get(0));
                if (nextPacket == null) {
                    // EXHAUSTED is reported to the listener once, until a packet is taken again
                    // and stateReported is cleared.
                    if (!this.stateReported) {
                        this.setStreamState(DecoderState.EXHAUSTED);
                        this.listener.onStateChanged(1941183727);
                        this.stateReported = true;
                    }
                    return;
                }

                this.stateReported = false;
                // The packet is taken off the queue before assemblePackets runs, so it is handed
                // over once.
                this.hasPendingPacket = true;
                this.pendingPackets.remove(0);
                this.queueActivePacket(nextPacket);
            }

            this.assemblePackets();
        }
    }

    void processPendingPackets() {
        // Same sequence as advanceStream, differing only in the code passed to the listener.
        if (this.getState() != DecoderState.STOPPED
                && this.getState() != DecoderState.EXHAUSTED
                && (!this.throttled || !(this.bufferedBytes / this.getSampleRate() > this.limitSeconds))) {
            if (!this.isDecoding()) {
                PacketBuffer nextPacket = (PacketBuffer) (this.pendingPackets == null || this.pendingPackets.isEmpty() ?
                        null : this.pendingPackets.get(0));
                if (nextPacket == null) {
                    if (!this.stateReported) {
                        this.setStreamState(DecoderState.EXHAUSTED);
                        this.listener.onStateChanged(1434823542);
                        this.stateReported = true;
                    }
                    return;
                }

                this.stateReported = false;
                this.hasPendingPacket = true;
                this.pendingPackets.remove(0);
                this.queueActivePacket(nextPacket);
            }

            this.assemblePackets();
        }
    }

    synchronized void mergePendingBuffers() {
        int readStart = this.currentPacket != null ? this.currentPacket.position * -1961774223 : 0;
        int pendingSize = 0;

        Iterator iterator = this.pendingChunks.iterator();
        while (iterator.hasNext()) {
            PacketBuffer chunk = (PacketBuffer) iterator.next();
            pendingSize += chunk.position * -1961774223;
        }

        if (this.currentPacket != null) {
            // Grows only when the free space after the read position cannot hold all pending
            // chunks.
            if (this.currentPacket.bytes.length - this.currentPacket.position * -1961774223 < pendingSize) {
                // Grow the buffer, keeping the bytes that were not consumed yet
                PacketBuffer tempBuf = this.createPacket(pendingSize + this.bufferedBytes2);
                // Copies only from the start of the carried-over partial page, so bytes of pages
                // already parsed are dropped.
                tempBuf.writeBytes(this.currentPacket.bytes, this.currentPacket.position * -1961774223 - this.carryOverBytes, this.bufferedBytes2, 364803165);
                this.currentPacket.releaseBuffer((byte) 1);
                this.currentPacket = tempBuf;
                readStart = this.carryOverBytes;
            }
        } else {
            this.currentPacket = this.createPacket(pendingSize);
            this.bufferedBytes2 = 0;
            readStart = 0;
        }

        iterator = this.pendingChunks.iterator();
        while (iterator.hasNext()) {
            PacketBuffer chunk = (PacketBuffer) iterator.next();
            this.currentPacket.writeBytes(chunk.bytes, 0, chunk.position * -1961774223, 1924681915);
            this.bufferedBytes2 += chunk.position * -1961774223;
            chunk.releaseBuffer((byte) 1);
        }

        // Rewinds by carryOverBytes so a page cut off in the last pass is parsed again from its
        // first byte. After a grow, readStart equals carryOverBytes, so this lands on 0.
        this.currentPacket.position = (readStart - this.carryOverBytes) * -384389743;
        this.carryOverBytes = 0;
        this.pendingChunks.clear();

        // Each pass parses one Ogg page. The loop stops when the buffer is used up, when throttled
        // output is over the time limit, or when a page is incomplete and hasPendingPacket is
        // cleared.
        while (this.hasPendingPacket && this.currentPacket.position * -1961774223 < this.currentPacket.bytes.length
                && (!this.throttled || !(this.bufferedBytes / this.getSampleRate() > this.limitSeconds))) {
            // Too little data left for a page header
            if (this.currentPacket == null || this.bufferedBytes2 < 27) {
                if (this.currentPacket != null) {
                    this.carryOverBytes = this.bufferedBytes2;
                    this.currentPacket.position += this.bufferedBytes2 * -384389743;
                }

                this.hasPendingPacket = false;
                break;
            }

            int pageStart = this.currentPacket.position * -1961774223;
            int granuleDelta = 0;
            int samplesWritten = 0;
            if (!this.isOggPageStart(this.currentPacket)) {
                break;
            }

            this.packetCount++;
            if (this.firstMatchIndex < 0) {
                this.lastMode++;
            }

            this.splitOffsets.clear();
            this.splitSizes.clear();
            this.currentPacket.readUnsignedByte(-1130636365);
            int headerType = this.currentPacket.readUnsignedByte(-1130636365);
            // Little-endian 32-bit value
            int granulePosition = this.currentPacket.readUnsignedByte(-1130636365) & 0xff
                    | (this.currentPacket.readUnsignedByte(-1130636365) & 0xff) << 8
                    | (this.currentPacket.readUnsignedByte(-1130636365) & 0xff) << 16
                    | this.currentPacket.readUnsignedByte(-1130636365) << 24;
            granuleDelta = granulePosition - granuleDelta;

            this.currentPacket.position -= 1855268592;

            int segCount = this.currentPacket.readUnsignedByte(-1130636365);
            int segmentOffset = this.currentPacket.position * -1961774223;

            int packetEnd = segmentOffset + segCount;
            // The segment table runs past the buffered bytes. Everything from pageStart on is kept
            // as carryOverBytes, and the next merge rewinds to re-read the whole page.
            if (packetEnd > pageStart + this.bufferedBytes2) {
                this.currentPacket.position = (pageStart + this.bufferedBytes2) * -384389743;
                this.carryOverBytes = this.currentPacket.position * -1961774223 - pageStart;
                this.hasPendingPacket = false;
            }

            int packetStart = packetEnd;
            int packetSize = 0;

            if (this.hasPendingPacket) {
                for (int segment = 0; segment < segCount; ++segment) {
                    int lacing = this.currentPacket.bytes[segmentOffset++] & 255;
                    packetEnd += lacing;
                    packetSize += lacing;
                    if (packetEnd > pageStart + this.bufferedBytes2) {
                        this.currentPacket.position = (pageStart + this.bufferedBytes2) * -384389743;
                        this.carryOverBytes = this.currentPacket.position * -1961774223 - pageStart;
                        this.hasPendingPacket = false;
                        break;
                    }

                    // A lacing value below 255 ends a packet
                    if (lacing < 255) {
                        this.splitOffsets.add(Integer.valueOf(packetStart));
                        this.splitSizes.add(Integer.valueOf(packetSize));
                        packetStart = packetEnd;
                        packetSize = 0;
                    }
                }
            }

            // Reached only when the whole page body is buffered. splitOffsets and splitSizes are
            // parallel lists with one entry per complete packet on the page.
            if (this.hasPendingPacket) {
                int pageEnd = packetEnd;
                int packetIndex = -1;

                Iterator offsetIt = this.splitOffsets.iterator();
                Iterator sizeIt = this.splitSizes.iterator();
                boolean headerSkipped = false;
                this.trimSamples = 0;

                while (offsetIt.hasNext()) {
                    Integer offset = (Integer) offsetIt.next();
                    Integer size = (Integer) sizeIt.next();
                    ++packetIndex;
                    // While start trimming, packets on early pages ahead of firstMatchIndex are
                    // skipped without decoding. readPosition advances by the page's granuleDelta
                    // once per page, not once per packet.
                    if (this.isOpen() && this.trimStart && this.packetCount < this.lastMode && packetIndex < this.firstMatchIndex) {
                        this.readPosition += headerSkipped ? 0 : granuleDelta;
                        headerSkipped = true;
                        continue;
                    }

                    // Cleared first so a failed decode cannot leave the previous packet's blocks
                    // to be read.
                    this.decodeResult.set(null);
                    boolean decoded = this.decodePacket(this.currentPacket.bytes, offset, size, this.decodeResult);
                    ChannelState[] blocks = (ChannelState[]) this.decodeResult.get();
                    if (decoded && (!this.trimStart || this.packetCount >= this.lastMode || packetIndex >= this.firstMatchIndex)) {
                        if (blocks != null) {
                            int sampleCount = blocks[0].index;
                            this.packetCounter += sampleCount;

                            // Only on a page whose header type is exactly 4, the Ogg end-of-stream
                            // flag alone. Samples past the page's granule position are cut.
                            // Example: packetCounter rises from 900 to 1100 on a 200-sample packet
                            // with granule 1000, so trimSamples is 100 and sampleCount becomes
                            // 100.
                            if (this.packetCounter > granulePosition && headerType == 4) {
                                this.trimSamples = this.packetCounter - granulePosition - this.trimSamples;
                                sampleCount -= this.trimSamples;
                                if (this.trimSamples > blocks[0].index) {
                                    this.trimSamples = blocks[0].index;
                                }

                                if (sampleCount < 0) {
                                    sampleCount = 0;
                                }
                            }

                            int firstSample = 0;
                            int byteCount = this.samplesToByteCount(sampleCount) * blocks.length;

                            // Drops the part of the packet before loopStart. If the whole packet
                            // lies before it, only readPosition moves on and nothing is output.
                            if (this.trimStart && this.readPosition < this.loopStart) {
                                int fullByteCount = byteCount;
                                byteCount -= this.samplesToByteCount(this.loopStart - this.readPosition);
                                if (byteCount <= 0) {
                                    this.readPosition += this.bytesToSamples2(fullByteCount);
                                    this.releaseAllBlocks(blocks);
                                    continue;
                                }

                                firstSample += this.loopStart - this.readPosition;
                            }

                            // The end limit is inclusive, hence the extra 1. Example: readPosition
                            // 990, sampleCount 20, limitHigh 1000 removes 9 samples' bytes and
                            // keeps 990 through 1000. This only applies while trimEnabled is set
                            // and flushCount is below endTrimCount, or endTrimCount is negative.
                            if (this.readPosition + sampleCount > this.limitHigh && (this.flushCount < this.endTrimCount || this.endTrimCount < 0) && this.trimEnabled) {
                                byteCount -= this.samplesToByteCount(this.readPosition + sampleCount - this.limitHigh - 1);
                                if (byteCount <= 0) {
                                    this.releaseAllBlocks(blocks);
                                    continue;
                                }
                            }

                            int outputChannels = this.getEffectiveBlockSize();
                            // Room for the channels that are copied from the decoded ones
                            if (this.getChannels() < this.getEffectiveBlockSize()) {
                                int extraChannels = this.getEffectiveBlockSize() - this.getChannels();
                                byteCount += byteCount / this.getChannels() * extraChannels;
                            }

                            PacketBuffer output = this.createPacket(byteCount);

                            for (int sample = firstSample; sample < sampleCount; ++sample) {
                                boolean skipSample = this.trimStart;
                                if (this.endTrimCount != 0) {
                                    // The first time loopStart is reached, the frame and packet
                                    // index are recorded once, and start trimming ends.
                                    if (this.readPosition == this.loopStart) {
                                        if (this.firstSplitIndex < 0) {
                                            this.firstSplitIndex = this.frameIndex;
                                            this.firstMatchIndex = packetIndex;
                                        }

                                        this.trimStart = false;
                                    }

                                    if (this.readPosition == this.limitHigh && this.lastBlockSize < 0) {
                                        this.lastBlockSize = this.frameIndex;
                                    }

                                    if (this.readPosition > this.limitHigh && (this.flushCount < this.endTrimCount || this.endTrimCount < 0) && this.trimEnabled) {
                                        skipSample = true;
                                    }
                                }

                                // Skipped samples still advance readPosition. More skipped samples
                                // than the page's granuleDelta makes the method throw.
                                if (skipSample && (this.readPosition < this.loopStart || this.readPosition > this.limitHigh)) {
                                    ++this.readPosition;
                                    if (++samplesWritten > granuleDelta) {
                                        throw new RuntimeException();
                                    }
                                } else {
                                    for (int channel = 0; channel < outputChannels; ++channel) {
                                        float value;
                                        if (channel < blocks.length) {
                                            value = blocks[channel].samples[sample];
                                        } else {
                                            // Extra output channels repeat the decoded ones in
                                            // turn. With 2 decoded channels, channel 2 copies 0
                                            // and channel 3 copies 1.
                                            value = blocks[channel % this.getChannels()].samples[sample];
                                        }

                                        int encoded;
                                        if (this.sampleFormat == ActiveItemLookup.SIGNED_16) {
                                            encoded = this.floatToSigned16(value);
                                            if (this.byteOrder == ClientSetupHelper.LITTLE_ENDIAN) {
                                                output.writeShortLe(encoded, -400366908);
                                            } else {
                                                output.writeShort(encoded, 2094331970);
                                            }
                                        } else if (this.sampleFormat == ActiveItemLookup.UNSIGNED_16) {
                                            encoded = this.floatToUnsigned16(value);
                                            if (this.byteOrder == ClientSetupHelper.LITTLE_ENDIAN) {
                                                output.writeShortLe(encoded, -649201580);
                                            } else {
                                                output.writeShort(encoded, -1529860348);
                                            }
                                        } else if (this.sampleFormat == ActiveItemLookup.SIGNED_8) {
                                            encoded = this.floatToSignedByteA(value);
                                            output.writeByteRaw(encoded, 1302373931);
                                        } else if (this.sampleFormat == ActiveItemLookup.UNSIGNED_8) {
                                            encoded = this.floatToUnsignedByte(value);
                                            output.writeByteRaw(encoded, 1302373931);
                                        }
                                    }

                                    ++this.readPosition;
                                    ++samplesWritten;
                                }
                            }
                            // Output is published under the completedPackets lock, which
                            // takeSamples and drainSamples also take, so readers need not hold
                            // this object's lock.
                            synchronized (this.completedPackets) {
                                this.bufferedBytes += this.bytesToSamples2(output.position * -1961774223) / this.getEffectiveBlockSize();
                                this.completedPackets.add(output);
                            }
                        }
                    } else if (this.isOpen()) {
                        this.previousBlockSize = 0;
                        if (this.blockCache == null || this.blockCache != null && (this.blockCache.length != this.channelCount || this.blockCache[0].index != this.longBlockSize)) {
                            if (this.blockCache != null) {
                                this.releaseAllBlocks(this.blockCache);
                            }

                            this.blockCache = this.createFloatBuffers(this.channelCount, this.longBlockSize);
                        }
                    }

                    this.releaseAllBlocks(blocks);
                }

                // Moves past the page body and takes the page's bytes off the buffered count.
                this.currentPacket.position = pageEnd * -384389743;
                this.bufferedBytes2 -= pageEnd - pageStart;
            }
        }
    }

    synchronized void enqueuePacket(PacketBuffer packetBuffer) {
        this.pendingPackets.add(packetBuffer);
        // Adding a packet always sets QUEUED, even after the stream was reported EXHAUSTED.
        this.setStreamState(DecoderState.QUEUED);
    }

    @Override
    public synchronized boolean isThrottled() {
        return this.throttled;
    }

    PacketBuffer takeSamples(int maxSamples) {
        PacketBuffer pb = this.createPacket(this.samplesToByteCount(maxSamples));
        int remaining = maxSamples;

        // The whole chunk is subtracted from bufferedBytes, and any leftover is added back when
        // the chunk returns to the head. This keeps the count matched to the queue and the chunk
        // order unchanged.
        synchronized (this.completedPackets) {
            while (!this.completedPackets.isEmpty()) {
                PacketBuffer chunk = (PacketBuffer) this.completedPackets.remove(0);
                this.bufferedBytes -= this.bytesToSamples2(chunk.position * -1961774223) / this.getEffectiveBlockSize();
                int toCopy = this.samplesToByteCount(remaining);
                if (chunk.position * -1961774223 < toCopy) {
                    toCopy = chunk.position * -1961774223;
                }

                pb.writeBytes(chunk.bytes, 0, toCopy, 398416699);
                remaining -= this.bytesToSamples2(toCopy);
                int leftover = chunk.position * -1961774223 - toCopy;
                if (leftover != 0) {
                    // Moves the unread tail to the front so the chunk can be reused from offset 0.
                    System.arraycopy(chunk.bytes, toCopy, chunk.bytes, 0, leftover);
                    chunk.position = leftover * -384389743;
                    this.bufferedBytes += this.bytesToSamples2(leftover) / this.getEffectiveBlockSize();
                    this.completedPackets.add(0, chunk);
                } else {
                    chunk.releaseBuffer((byte) 1);
                }

                if (remaining <= 0) {
                    break;
                }
            }

            // DRAINING turns into DRAINED only once every completed chunk has been handed out.
            if (this.completedPackets.isEmpty() && this.getState() == DecoderState.DRAINING) {
                this.setStreamState(DecoderState.DRAINED);
            }

            return pb;
        }
    }

    PacketBuffer drainSamples(int maxSamples) {
        PacketBuffer pb = this.createPacket(this.samplesToByteCount(maxSamples));
        int remaining = maxSamples;

        // Same as takeSamples. A request of 0 samples still removes and restores the first chunk.
        synchronized (this.completedPackets) {
            while (!this.completedPackets.isEmpty()) {
                PacketBuffer chunk = (PacketBuffer) this.completedPackets.remove(0);
                this.bufferedBytes -= this.bytesToSamples2(chunk.position * -1961774223) / this.getEffectiveBlockSize();
                int toCopya = this.samplesToByteCount(remaining);
                if (chunk.position * -1961774223 < toCopya) {
                    toCopya = chunk.position * -1961774223;
                }

                pb.writeBytes(chunk.bytes, 0, toCopya, 982841813);
                remaining -= this.bytesToSamples2(toCopya);
                int leftover = chunk.position * -1961774223 - toCopya;
                if (leftover != 0) {
                    System.arraycopy(chunk.bytes, toCopya, chunk.bytes, 0, leftover);
                    chunk.position = leftover * -384389743;
                    this.bufferedBytes += this.bytesToSamples2(leftover) / this.getEffectiveBlockSize();
                    this.completedPackets.add(0, chunk);
                } else {
                    chunk.releaseBuffer((byte) 1);
                }

                if (remaining <= 0) {
                    break;
                }
            }

            if (this.completedPackets.isEmpty() && this.getState() == DecoderState.DRAINING) {
                this.setStreamState(DecoderState.DRAINED);
            }

            return pb;
        }
    }

    int floatToShort(float f) {
        // Truncates toward zero and clamps to -32768..32767. Example: 0.5 gives 16383, and -1.0
        // gives -32767.
        int i = (int) (f * 32767.0F);
        if (i > 32767) {
            return 32767;
        }
        if (i < -32768) {
            return -32768;
        }
        return i;
    }

    int floatToSignedShort(float f) {
        int i = (int) (f * 32767.0F);
        if (i > 32767) {
            return 32767;
        }
        if (i < -32768) {
            return -32768;
        }
        return i;
    }

    // Number of bits needed to hold the value
    int bitLength(int value) {
        // Example: 5 gives 3. Zero and negative values give 0.
        int bits = 0;
        for (; value > 0; value >>= 1) {
            bits++;
        }
        return bits;
    }

    int floatToUnsignedShort(float f) {
        // Offsets by 32768 into 0..65535. Example: 0.0 gives 32768, and -1.0 gives 1.
        int i = (int) (f * 32767.0F + 32768.0F);
        if (i > 65535) {
            return 65535;
        }
        if (i < 0) {
            return 0;
        }
        return i;
    }

    int floatToSignedByte(float f) {
        // Truncates and clamps to -128..127. Example: 0.5 gives 63.
        int i = (int) (f * 127.0F);
        if (i > 127) {
            return 127;
        }
        if (i < -128) {
            return -128;
        }
        return i;
    }

    int floatToByte(float f) {
        int i = (int) (f * 127.0F);
        if (i > 127) {
            return 127;
        }
        if (i < -128) {
            return -128;
        }
        return i;
    }

    int floatToPcm8(float f) {
        int i = (int) (f * 127.0F);
        if (i > 127) {
            return 127;
        }
        if (i < -128) {
            return -128;
        }
        return i;
    }

    int clampToSignedByte(float f) {
        int i = (int) (f * 127.0F);
        if (i > 127) {
            return 127;
        }
        if (i < -128) {
            return -128;
        }
        return i;
    }

    int scaleToSignedByte(float f) {
        int i = (int) (f * 127.0F);
        if (i > 127) {
            return 127;
        }
        if (i < -128) {
            return -128;
        }
        return i;
    }

    int floatToOffsetByte(float f) {
        // Offsets by 128 into 0..255. Example: 0.0 gives 128, and -1.0 gives 1.
        int i = (int) (f * 127.0F + 128.0F);
        if (i > 255) {
            return 255;
        }
        if (i < 0) {
            return 0;
        }
        return i;
    }

    // Reuses a cached setup with matching parameters, otherwise reads a new one and caches it
    void loadCodebooks() {
        // The count field is stored minus one, so 1 to 256 codebooks are read.
        int count = this.readBits(8) + 1;
        Iterator iterator = cachedSetups.iterator();
        while (iterator.hasNext()) {
            CachedSetup setup = (CachedSetup) iterator.next();
            // A cached setup is reused only when no lock or use holds it and the codebook count,
            // channels, sample rate and minimum bitrate match. The maximum and nominal bitrates
            // are stored in the cache but not compared.
            if (setup.lockCount == 0 && setup.useCount == 0 && setup.codebooks.length == count
                    && setup.channels == this.channelCount && setup.sampleRate == this.sampleRate
                    && setup.minBitrate == this.minBitrate) {
                this.codebooks = setup.codebooks;
                for (int i = 0; i < this.codebooks.length; i++) {
                    // Shared codebooks are rebound to this decoder before use.
                    this.codebooks[i].bind(this);
                }
                return;
            }
        }

        this.codebooks = new Codebook[count];
        for (int i = 0; i < count; i++) {
            if (this.codebooks[i] == null) {
                this.codebooks[i] = new Codebook();
            }
            this.codebooks[i].read(this);
        }
        // The new setup is added to the list shared by all decoders, so later decoders with the
        // same parameters can take it.
        CachedSetup created = new CachedSetup(this.channelCount, this.sampleRate, this.maxBitrate, this.nominalBitrate, this.minBitrate, this.codebooks);
        cachedSetups.add(created);
    }
}
