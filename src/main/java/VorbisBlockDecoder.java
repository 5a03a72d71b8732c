/*
 * Decodes Vorbis audio carried in Ogg pages into PCM bytes in one of four 8- or 16-bit formats.
 * Callers queue input buffers on pendingPackets; a step method such as advanceStream moves one
 * into activePackets, and assemblePackets or mergePendingBuffers appends it to activePacket, walks
 * each Ogg page's lacing table and passes complete packets to decodePacket. Header packets set
 * block sizes, MDCT tables, codebooks and modes through parseHeader; audio packets are overlapped
 * with the previous block, converted and appended to readQueue, which takeSamples and readBytes
 * drain. Float work buffers come from static NodeCache pools and are returned by clearing their
 * enabled flag.
 */
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Several fields carry the same role under different names, and parseHeader fills the ones
 * decodePacket reads: setupReaders, modeBlockFlags, modeMappings, currentOutput, previousOutput,
 * and the short and long twiddle and bit-reverse tables. bufferedBytes and readQueue form the
 * output side and are changed together under the readQueue lock by the page parsers and readers.
 */
public class VorbisBlockDecoder implements AudioDecoder {
    static List sharedPackets = new ArrayList();
    /**
     * Number of audio channels from the identification header, read as 8 bits; parseHeader rejects
     * zero, so an open decoder has 1 to 255.
     */
    int channelCount;
    /**
     * bandStep, bitrateNominal and bitrateMinimum are 32-bit identification-header fields; they
     * play no part in decoding audio, but form part of the data readCodebookSetup stores with
     * cached setups and compares against them.
     */
    int bandStep;
    int bitrateNominal;
    ChannelState longTwiddleC;
    boolean hasPacketReady;
    /**
     * Input buffers in arrival order, waiting to be decoded; queuePacket2 and enqueuePacket
     * append, the step methods remove index 0, and flushes release and clear them.
     */
    List pendingPackets = new ArrayList();
    /**
     * Starts as IDLE here, but the constructor body overwrites it with STATE_STOPPED.
     */
    DecoderState state = DecoderState.IDLE;
    ActiveItemLookup format;
    ClientSetupHelper clientSetup;
    int packetCount;
    int loopStart;
    /**
     * Decoded output waiting in readQueue, counted in frames: a chunk's byte count is divided by
     * bytes per sample and then by the output channel count. Example at 2 bytes per sample: 4096
     * bytes of stereo add 1024.
     */
    int bufferedBytes;
    float volume;
    /**
     * Block sizes in samples, 1 shifted by the 4-bit exponents from the identification header;
     * parseHeader requires the short exponent to be at least 6, the long at most 13 and short not
     * above long, so sizes lie between 64 and 8192.
     */
    int shortBlockSize;
    int longBlockSize;
    Codebook[] codebooks;
    ChannelState[] blockBuffersA;
    VorbisResidue[] residues;
    VorbisSetupReader[] modes;
    boolean[] modeBlockFlag;
    int[] modeMappingIndex;
    ChannelState[] blockBuffersB;
    /**
     * Size of the last decoded block; zero after a reset or a rejected packet, in which case the
     * next block yields no output because there is nothing to overlap with.
     */
    int previousBlockSize;
    /**
     * How many samples of the previous block's right half, counted from its centre, are added into
     * the next output: n/2 normally, or n/4 plus short/4 for a long block followed by a short one
     * (576 for 2048 and 256).
     */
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
    /**
     * Bit cursor used by all the bit readers, whichever array they read: bitOffset counts bits
     * already taken from the byte at bytePosition (0 to 7), least significant first.
     */
    int bitOffset;
    byte[] packetData;
    /**
     * Merge buffer holding input bytes still to be parsed into pages; replaced by a larger one
     * when new chunks do not fit after the current position.
     */
    PacketBuffer activePacket;
    /**
     * Unread bytes in activePacket as counted by mergePendingBuffers; assemblePackets keeps the
     * same count in pendingBytes.
     */
    int bufferedBytes2;
    /**
     * Bytes of an incomplete page lying before activePacket's position; the next merge steps the
     * position back by this much so the page is parsed again from its start.
     */
    int carryOverBytes;
    int firstSplitIndex;
    boolean limitEnabled;
    boolean open;
    /**
     * Sample position reached by mergePendingBuffers, compared with loopStart and limitHigh to
     * choose which samples are kept.
     */
    int readPosition;
    int endTrimCount;
    int lastBlockSize;
    int frameIndex;
    boolean flushed;
    int bitrateMinimum;
    int firstMatchIndex;
    int trimSamples;
    /**
     * Input chunks waiting to be appended to activePacket by the next merge; the merge releases
     * each chunk after copying it.
     */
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
    /**
     * Static, so all decoder instances share these pooled buffers; acquireFloatBuffer and
     * releaseFloatBuffer lock on it.
     */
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

    /**
     * false stops through stopPlayback. true acts only in PAUSED: it flushes while keeping setup
     * and decoded output, then sets PLAYING, so the stream restarts without new headers.
     */
    @Override
    public void setEndOfStream(boolean bool) {
        if (!bool) {
            stopPlayback();
        } else if (getState() == DecoderState.PAUSED) {
            flushState(true);
            setStreamState(DecoderState.PLAYING);
        }
    }

       /**
        * Same steps as flushState. bool false returns the decoder to its unopened state; bool true
        * keeps setup and readQueue, clears undecoded input and read positions, and counts a pass
        * in flushCount.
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
        granuleTotal = 0;
        // Each input buffer is released before the list is cleared; clearing alone would drop the
        // references without calling releaseBuffer.
        Iterator iterator = activePackets.iterator();
        while (iterator.hasNext()) {
            PacketBuffer oggpacket = (PacketBuffer) iterator.next();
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
            // Same lock that takeSamples, drainSamples and readBytes hold, so readers do not
            // iterate readQueue while it is being emptied.
            synchronized (readQueue) {
                Iterator iterator_3_ = readQueue.iterator();
                while (iterator_3_.hasNext()) {
                     PacketBuffer oggpacket = (PacketBuffer) iterator_3_.next();
                    (oggpacket).releaseBuffer((byte) 1);
                }
                readQueue.clear();
            }
            bufferedBytes = 0;
        }
        synchronized (pendingPackets) {
            Iterator iterator_4_ = pendingPackets.iterator();
            while (iterator_4_.hasNext()) {
                 PacketBuffer oggpacket = (PacketBuffer) iterator_4_.next();
                 (oggpacket).releaseBuffer((byte) 1);
                }
            pendingPackets.clear();
        }
        outputPending = false;
        readPosition = 0;
        // frameIndex restarts at -1 so the next identification header advances it to 0;
        // packetCount restarts at -1 so the first page counted by mergePendingBuffers becomes 0.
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
             // Retaining path: one more pass is counted for the loop limit that submit compares
             // with endTrimCount.
             flushCount++;flushed = true;
        }
    }

    // Checks for the "OggS" capture pattern
    boolean isOggPage(PacketBuffer buffer) {
           // || stops at the first byte that differs, so one to four bytes are consumed; the
           // result is true only when all four match.
           if (!(buffer.readUnsignedByte(-1130636365) != 79 || buffer.readUnsignedByte(-1130636365) != 103
                 || buffer.readUnsignedByte(-1130636365) !=103 || buffer.readUnsignedByte(-1130636365) != 83))
        return true;
        return false;

    }

    PacketBuffer createPacket(int leng) {
          return new PacketBuffer(leng, true);
    }

    /**
     * A listener must be set before decoding runs: the step methods call requestData on it without
     * a null check when no input is queued.
     */
    public void setListener(DecoderListener decoderlistener) {
            listener = decoderlistener;
    }

    /**
     * A null buffer means end of input. With limitEnabled and passes left (endTrimCount above
     * flushCount, or negative for endless) the decoder flushes with retain and decodes again;
     * otherwise it drops packetData and ends in PAUSED when readQueue is empty or FINISHED when
     * output remains. Example: endTrimCount 2 with flushCount 1 loops once more, with flushCount 2
     * it stops. In FINISHED or PAUSED any buffer is released unread.
     */
    @Override
    public void submit(PacketBuffer buffer) {
  if (getState() == DecoderState.FINISHED || getState() == DecoderState.PAUSED) {
            if (buffer != null)
                buffer.releaseBuffer((byte) 1);
        } else if (buffer == null) {
            boolean bool = limitEnabled && (endTrimCount > 0 && flushCount < endTrimCount || endTrimCount < 0);

            if (readQueue.isEmpty()) {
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


    /**
     * STOPPED, IDLE or PLAYING become STARTING and one decode step runs; updateState2 then sets
     * PLAYING unless the step changed the state, for instance to EXHAUSTED when no input is
     * queued.
     */
    @Override
    public void process() {
        if (getState() == DecoderState.STOPPED || getState() == DecoderState.IDLE || getState() == DecoderState.PLAYING) {

            setStreamState(DecoderState.STARTING);
            updateState2();
        }
    }

    /**
     * The argument is a sample count that takeSamples converts with samplesToByteCount; the result
     * may hold fewer bytes when readQueue runs out.
     */
    @Override
    public PacketBuffer readBlock(int leng) {
         PacketBuffer buffer = takeSamples(leng);

        return buffer;
    }


    // Reads one bit, least significant bit first
    int readBit() {
        // bytePosition advances when bitOffset wraps: at offset 7 the increment gives 8, 8 >> 3
        // adds one byte, and & 7 resets the offset to 0. The byte is signed, but & 1 keeps only
        // the wanted bit.
        int i = packetData[bytePosition] >> bitOffset & 1;
        bitOffset++;
        bytePosition += bitOffset >> 3;
        bitOffset &= 7;
        return i;
    }

    /**
     * Integer division by bytes per sample computed from getFormat().size; remainders are dropped,
     * so 5 bytes at 2 bytes per sample give 2.
     */
    public int bytesToSamples2(int i) {

        return i / (getFormat().size * -1500632553 / 8);
    }

    /**
     * Inverse of bytesToSamples2: samples times bytes per sample.
     */
    public int samplesToByteCount(int i) {

        return i * (getFormat().size * -1500632553 / 8);
    }

    /**
     * The identification header's 32-bit field stored in bitDepth serves as the sample rate here.
     * It throws until the decoder is open, which is why the buffer-limit checks test active before
     * dividing by it.
     */
    int getSampleRate() {
        if (isOpen())
            return bitDepth;
        throw new RuntimeException("");

}

    public ActiveItemLookup getFormat() {
           return sampleFormat;
    }

    @Override
    public ClientSetupHelper getChannelFormat() {
        return byteOrder;
    }

    int getBytePosition() {
            return bytePosition;
    }

    /**
     * Accepts the four PCM formats the page parsers can write; the channel count and byte-order
     * arguments are not examined.
     */
    boolean isSupportedFormat(int i, ActiveItemLookup activeitemlookup, ClientSetupHelper clientsetuphelper) {
        if (activeitemlookup == ActiveItemLookup.SIGNED_8)
            return true;
        if (activeitemlookup == ActiveItemLookup.UNSIGNED_8)
            return true;
        if (activeitemlookup == ActiveItemLookup.SIGNED_16)
            return true;
        if (activeitemlookup == ActiveItemLookup.UNSIGNED_16)
            return true;
        return false;
    }

    /**
     * Valid once the identification header is read; the decoder need not be fully open yet.
     */
    int getChannels() {
        if (setupHeaderRead)
                   return channelCount;
        throw new RuntimeException("");

    }

    boolean hasPacketReady() {
        return hasPacketReady;
    }

    /**
     * active turns true at the end of a setup header in parseHeader and false on a full flush.
     */
    public synchronized boolean isOpen() {
        return active;
    }

    /**
     * Best-fit lookup in nodeCache under its lock: an idle buffer of exactly the needed length
     * ends the scan, otherwise the smallest idle longer one is used. A reused buffer is zeroed
     * over its whole length and index is set to needed, so callers read index, not samples.length,
     * as the size. With no idle fit a new buffer is created, stored under the first free key below
     * 1000 and charged four bytes per float.
     */
    ChannelState acquireFloatBuffer(int needed) {
        synchronized (nodeCache) {
            ChannelState best = null;
            int bestSize = needed;
            ChannelState candidate;

            for (candidate = (ChannelState) nodeCache.findFirstObjectByte((byte) 70);
                 candidate != null;
                 candidate = (ChannelState) nodeCache.findFirstObject(880165364)) {

                if (candidate.samples.length > needed && !candidate.enabled) {
                    if (best == null || candidate.samples.length < bestSize) {
                        best = candidate;
                        bestSize = best.samples.length;
                    }
                }

                // Breaking leaves candidate on the exact fit; a scan that runs out leaves
                // candidate null, and best is used instead.
                if (candidate.samples.length == needed && !candidate.enabled) {
                    break;
                }
            }

            ChannelState chosen = (candidate != null) ? candidate : best;

            if (chosen != null) {
                for (int i = 0; i < chosen.samples.length; i++) {
                    chosen.samples[i] = 0.0f;
                }
                chosen.index = needed;
            } else {
                chosen = new ChannelState(this);
                int count = 0;
                boolean found = false;

                // Probes keys 0 to 999; if all are taken, count ends at 1000 and that key is used.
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
                chosen.enabled = true;
                chosen.index = needed;

                nodeCache.getFreeCapacity(2088423658);
                nodeCache.putInternal(chosen, chosen.count, data.length * 4, 941711651);
            }

            chosen.enabled = true;
            return chosen;
        }
    }


    /**
     * One pooled buffer per entry, each from obtainFloatBuffer with index set to size; the caller
     * holds them until it passes the array to releaseAllBlocks.
     */
    ChannelState[] createFloatBuffers(int count, int size) {
           ChannelState[] channelstate = new ChannelState[count];
             for (int i_12_ = 0; i_12_ < channelstate.length; i_12_++)
                channelstate[i_12_] = obtainFloatBuffer(size);
        return channelstate;
    }

    public void beginPlayback() {
           if (getState() == DecoderState.STOPPED || getState() == DecoderState.IDLE || getState() == DecoderState.PLAYING) {

                setStreamState(DecoderState.STARTING);
                updateState2();
            }
    }

    /**
     * Marks the buffer idle so a later lookup may hand it out again, zeroed; the caller must drop
     * its reference afterwards.
     */
    void releaseFloatBuffer(ChannelState channelstate) {
        if (channelstate != null) {
            synchronized (nodeCache) {
                channelstate.enabled = false;
            }
        }
    }

    void addActivePacket(PacketBuffer packet) {
          activePackets.add(packet);
    }

    /**
     * Two depths of reset. With bool false the decoder forgets the stream: block sizes, mode
     * tables, overlap and MDCT table buffers are released, decoded output and bufferedBytes are
     * discarded, the decoder closes and loop settings return to defaults, so the next stream must
     * send all its headers. With bool true those survive; undecoded input and read positions are
     * cleared and flushCount counts one more pass.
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
        // packetCounter and granuleTotal restart at zero, so end-of-page trimming compares the
        // next page's granule value with a fresh running sample count.
        packetCounter = 0;
        granuleTotal = 0;
        Iterator iterator = activePackets.iterator();
        while (iterator.hasNext()) {
               PacketBuffer packet = (PacketBuffer) iterator.next();
                 (packet).releaseBuffer((byte) 1);
            }
        activePackets.clear();
        hasPacketReady = false;
        if (activePacket != null) {
            synchronized(activePacket) {
               activePacket.releaseBuffer((byte) 1);
               activePacket = null;
        }
        }
        // Both counts describe bytes in activePacket, which has just been released, so they must
        // be zero before the next merge creates a new buffer.
        bufferedBytes2 = 0;
        carryOverBytes = 0;
        if (!bool) {
            synchronized (readQueue) {
                Iterator iterator_14_ = readQueue.iterator();
                while (iterator_14_.hasNext()) {
                     PacketBuffer packet = (PacketBuffer) iterator_14_.next();
                        (packet).releaseBuffer((byte) 1);
                }
                readQueue.clear();
            }
            bufferedBytes = 0;
        }
        synchronized (pendingPackets) {
             Iterator iterator_15_ = pendingPackets.iterator();
            while (iterator_15_.hasNext()) {
                PacketBuffer packet = (PacketBuffer) iterator_15_.next();
                 (packet).releaseBuffer((byte) 1);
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

    /**
     * One decode step unless FINISHED; if the step leaves STARTING unchanged, the state becomes
     * PLAYING.
     */
    void updateState2() {
        if (getState() != DecoderState.FINISHED) {
            advanceStream();
            if (getState() == DecoderState.STARTING)
                setStreamState(DecoderState.PLAYING);
        }

    }

    void queueActivePacket(PacketBuffer packet) {
        activePackets.add(packet);
    }

    public void startPlayback() {
        if (getState() == DecoderState.STOPPED || getState() == DecoderState.IDLE || getState() == DecoderState.PLAYING) {

            setStreamState(DecoderState.STARTING);
            updateState2();
        }
    }


    // Checks for the "OggS" capture pattern
    boolean isOggPageStart(PacketBuffer buffer) {

            // On a match the position sits just after the pattern, where the callers continue with
            // the page header; on a mismatch they stop the page loop.
            if (!(buffer.readUnsignedByte(-1130636365) != 79 || buffer.readUnsignedByte(-1130636365) != 103 || buffer.readUnsignedByte(-1130636365) !=103 || buffer.readUnsignedByte(-1130636365) != 83))
        return true;

        return false;
    }


    // Checks the packet type byte followed by "vorbis"
    boolean matchesHeaderType(byte[] bytes, int offset, int header) {
        // Needs seven bytes from offset: the type byte, compared as a signed byte with header, and
        // the signature after it. A shorter array throws ArrayIndexOutOfBoundsException instead of
        // returning false.
        if (bytes[offset] != header)
                return false;
        else if ((bytes[1 + offset] == 118) && (bytes[2 + offset] == 111) && (bytes[3 + offset] == 114) && (bytes[4 + offset] == 98)
                    && (bytes[5 + offset] == 105) && (bytes[6 + offset] == 115))
            return true;
        return false;
    }

    @Override
    public int scaleInput(int i) {
         return i / (getFormat().size * -1500632553 / 8);
    }

    int getPacketOffset() {

        return bytePosition;

}
    int getBitPosition() {
       return bitOffset;
    }

    /**
     * Points packetData and bitBuffer at the same array because readBitChecked reads packetData
     * while readBitsFromBuffer reads bitBuffer; both then start at bit 0 of byte i.
     */
    void setPacketData(byte[] bs, int i) {
        packetData = bitBuffer = bs;
        bytePosition = i;
        bitOffset = 0;
    }

    /**
     * Same arithmetic as readBit; decodePacket reads the packet-type bit and both window flags
     * with it.
     */
    int readBitChecked() {
        int bitValue = (packetData[bytePosition] >> bitOffset) & 1;
        bitOffset++;
        bytePosition += bitOffset >> 3;  // >> 3 is equivalent to / 8
        bitOffset &= 7;                  // & 7 is equivalent to % 8

        return bitValue;
    }

    @Override
    public int scaleOutput(int i) {

        return i * (getFormat().size * -1500632553 / 8);
    }

    void releasePacketData() {
        packetData = null;
    }

    /**
     * Sets the loop used at end of input and while trimming: limitEnabled and endTrimCount
     * (passes, negative for endless) decide whether submit restarts decoding, and loopStart and
     * limitHigh bound the samples mergePendingBuffers keeps.
     */
    @Override
    public void configureLoop(boolean bool, int i, int i_22_, int i_23_) {
           limitEnabled = bool;
        endTrimCount = i;
        loopStart = i_22_;
        limitHigh = i_23_;
    }

    /**
     * Handles the three Vorbis header packets and does nothing once the decoder is open. Type 1
     * stores channel count, the rate field and block sizes; type 3 is ignored; type 5 builds MDCT
     * tables for both block sizes, reads codebooks and the other setup lists, and opens the
     * decoder. Type 1 must arrive before type 5, since setup sizes its buffers from channelCount
     * and longBlockSize.
     */
    void parseHeader(byte[] bytes, int offset) {
        int type;
        // Cleared for every header packet, including those ignored on an open decoder, so the
        // granule count starts again.
        packetCounter = 0;
        if (!isOpen()) {
            if (bytes == null)
                throw new RuntimeException("");
            type = 0;
            // Only types 1, 3 and 5 followed by the signature are accepted; anything else throws,
            // with type still 0 in the message.
            if (matchesHeaderType(bytes, offset, 1))
                type = 1;
            else if (matchesHeaderType(bytes, offset, 3))
                type = 3;
            else if (matchesHeaderType(bytes, offset, 5))
                type = 5;
            else
                throw new RuntimeException("" + type);

            if (type == 1) { //identification header
                // Seven bytes in, past the type byte and the six signature bytes.
                setPacketData(bytes, offset + 7);
                // Must be zero or the header is rejected at the end of this branch.
                int i_27_ = readBitsFromBuffer(32);
                channelCount = readBitsFromBuffer(8);
                bitDepth = readBitsFromBuffer(32);
                bandStep = readBitsFromBuffer(32);
                bitrateNominal = readBitsFromBuffer(32);
                bitrateMinimum = readBitsFromBuffer(32);
                // Two 4-bit exponents from one byte, low nibble first. Exponents 8 and 11 give
                // blocks of 256 and 2048.
                int shortExponent = readBitsFromBuffer(4);
                int longExponent = readBitsFromBuffer(4);
                if (channelCount <= 0 || shortExponent < 6 || longExponent > 13 || shortExponent > longExponent)
                    throw new RuntimeException("");
                shortBlockSize = 1 << shortExponent;
                longBlockSize = 1 << longExponent;
                int i_28_ = 1 << readBitsFromBuffer(1);
                if (i_27_ == 0 && i_28_ != 0) {
                    // Makes getChannels and getEffectiveBlockSize usable; frameIndex moves from -1
                    // to 0.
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

                // Buffers from an earlier setup are released before new ones are taken. Each
                // channel gets long-block-sized buffers so either block size fits.
                if (channelBuffers != null) {
                    releaseAllBlocks(channelBuffers);
                    channelBuffers = null;
                }
                // channelBuffers keeps the array first assigned to currentOutput; decodePacket
                // swaps currentOutput with previousOutput after each block, so later the two
                // fields may name different arrays.
                channelBuffers = currentOutput = createFloatBuffers(channelCount, longBlockSize);
                previousOutput = createFloatBuffers(channelCount, longBlockSize);
                // Pass 0 builds the short-block tables, pass 1 the long ones. For n = 256:
                // twiddleA holds 64 (cos, −sin) pairs of 4kπ/n, twiddleB 64 (cos, sin) pairs of
                // (2k+1)π/2n, twiddleC 32 (cos, −sin) pairs of (4k+2)π/n, and the reverse table
                // has 32 entries.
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
                    int i_40_ = BitUtil.bitsNeeded(i_34_ - 1, (byte) 0);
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

                // May reuse codebooks from the static setupCache instead of reading them.
                readCodebookSetup();
                // A 6-bit count plus one of 16-bit values that are read only to move the bit
                // cursor past them.
                int i_42_ = readBitsFromBuffer(6) + 1;
                for (int i_43_ = 0; i_43_ < i_42_; i_43_++)
                    readBitsFromBuffer(16);

                i_42_ = readBitsFromBuffer(6) + 1;
                // Arrays are reused when the count equals the previous setup's; existing entries
                // are set up again in place.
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
                    modes = setupReaders = new VorbisSetupReader[i_45_];
                for (int i_47_ = 0; i_47_ < i_45_; i_47_++) {
                    if (modes[i_47_] == null) modes[i_47_] = new VorbisSetupReader();
                    modes[i_47_].readModeSetup(this);
                }

                // Per mode: one block-size flag, two 16-bit fields that are skipped, and an 8-bit
                // mapping index that must be below modes.length. modeBlockFlag and modeBlockFlags
                // share one array, as do modeMappingIndex and modeMappings.
                i_45_ = readBitsFromBuffer(6) + 1;
                  modeBlockFlag = modeBlockFlags = new boolean[i_45_];    modeMappingIndex = modeMappings = new int[i_45_];
                for (int i_48_ = 0; i_48_ < i_45_; i_48_++) {
                       modeBlockFlag[i_48_] = readBitChecked() != 0;
                    readBitsFromBuffer(16);
                    readBitsFromBuffer(16);
                    modeMappingIndex[i_48_] = readBitsFromBuffer(8);
                    if (modeMappingIndex[i_48_] >= modes.length)
                        throw new RuntimeException("");
                }
                // From here audio packets are decoded; before it decodePacket throws on them.
                setActive2(true);
                return;
            }
        }
    }
    ChannelState longRotation;
    boolean ready;

    VorbisSetupReader[] setupReaders;
    boolean[] modeBlockFlags;
    int[] modeMappings;
    ChannelState[] previousOutput;
    boolean[] previousNoResidue;
    ChannelState[] currentOutput;

    ChannelState shortTwiddle;
    ChannelState shortRotation;
    ChannelState longTwiddle;
    ChannelState longPostTwiddle;
    ChannelState shortPostTwiddle;
    boolean[] noResidue;
    boolean[] doNotDecode;


    /**
     * Bits needed to write n: 0 gives 0, 1 gives 1, 3 gives 2, 4 gives 3. Zero or negative input
     * gives 0, so a single mode costs no bits in the packet.
     */
    int bitLength(int n) {
        int bits = 0;
        while (n > 0) {
            bits++;
            n >>= 1;
        }
        return bits;
    }

    /**
     * Decodes one packet. If its first bit is set it is a header, passed to parseHeader, and false
     * is returned; an audio packet returns true and stores per-channel PCM in decodedAudio, or
     * null when previousBlockSize is 0, as for the first block after a reset. Audio decoding reads
     * mode and window flags, decodes residue per submap, undoes channel coupling, runs
     * decodeChannel, inverse MDCT and windowing per channel, and adds the previous block's right
     * half to this block's left half.
     */
    boolean decodePacket(byte[] newPacketData, int packetOffset, int newPacketLength, AtomicReference decodedAudio) {
        // Validate input parameters
        if (newPacketData == null) {
            throw new RuntimeException("");
        }
        // Rejects a packet running past the array without changing any state; newPacketLength is
        // not used beyond this test.
        if (packetOffset + newPacketLength > newPacketData.length) {
            return false;
        }
        setPacketData(newPacketData, packetOffset);
        int headerBit = readBitChecked();
        int modeIndex;
        boolean isLongBlock;
        if (headerBit != 0) {
            parseHeader(newPacketData, packetOffset);
            return false;
        }
        if (!isOpen()) {
            throw new RuntimeException();
        }
        // Reads just enough bits for the mode count: 4 modes read bitLength(3) = 2 bits. An
        // out-of-range mode returns false before any overlap state changes.
        modeIndex = readBitsFromBuffer(bitLength(modeMappings.length - 1));
        if (modeIndex < 0 || modeIndex >= modeMappings.length || modeIndex >= modeBlockFlags.length) {
            return false;
        }
        isLongBlock = modeBlockFlags[modeIndex];
        int currentBlockSize = isLongBlock ? longBlockSize : shortBlockSize;

        boolean prevIsLong = false;
        boolean nextIsLong = false;

        // Only long blocks carry the previous and next window flags; a short block leaves both
        // false.
        if (isLongBlock) {
            prevIsLong = readBitChecked() != 0;
            nextIsLong = readBitChecked() != 0;
        }
        // Left slope. A short block, or a long block after a long one, fades in over its whole
        // first half; a long block after a short one fades in over the short block's half, centred
        // on its quarter point. Example long 2048, short 256: from 512 − 64 = 448 to 512 + 64 =
        // 576, length 128.
        int localOutputLow;
        int localOutputHigh;
        int localOutputWindowSize;
        int localLowCenter;

        // Determine output window parameters based on previous block type
        if (!isLongBlock || prevIsLong) {
            // Current is short or previous is long
            localOutputLow = 0;
            localOutputHigh = currentBlockSize >> 1;
            localOutputWindowSize = currentBlockSize >> 1;
        }
        else {
            // Current is long, previous is short
            localOutputLow = (currentBlockSize >> 2) - (shortBlockSize >> 2);
            localOutputHigh = (currentBlockSize >> 2) + (shortBlockSize >> 2);
            localOutputWindowSize = shortBlockSize >> 1;
        }

        int highOverlap;
        int localOutputHighWindowSize;
        // Right slope, mirrored: a long 2048 block before a short 256 one fades out from 2048 −
        // 512 − 64 = 1472 to 1600 over 128 samples; otherwise from n/2 to n over n/2.
        if (isLongBlock && !nextIsLong) {
            localLowCenter = currentBlockSize - (currentBlockSize >> 2) - (shortBlockSize >> 2);
            highOverlap = currentBlockSize - (currentBlockSize >> 2) + (shortBlockSize >> 2);
            localOutputHighWindowSize = shortBlockSize >> 1;
        }
        else {
            localLowCenter = currentBlockSize >> 1;
            highOverlap = currentBlockSize;
            localOutputHighWindowSize = currentBlockSize >> 1;
        }
        VorbisSetupReader setupReader;
        setupReader = setupReaders[modeMappings[modeIndex]];
        // Reallocated only when the channel count changes and reused otherwise, which is why its
        // flags are cloned at the end.
        if (noResidue == null || noResidue.length != channelCount) {
            noResidue = new boolean[channelCount];
        }
        int primaryChannel;
        for (primaryChannel = 0; primaryChannel < channelCount; primaryChannel++) {
            int channelIndex = setupReader.channelMap != null ? setupReader.channelMap[primaryChannel] : 0;

            int submapIndex = setupReader.modeTransforms[channelIndex];
            // true when the channel's decoder reports no residue for this packet; such a channel
            // gets a zeroed second half and adds nothing to the overlap.
            noResidue[primaryChannel] = ! residueDecoders[submapIndex].hasResidue(primaryChannel);

        }
        // If either channel of a coupled pair has residue, both are decoded, since decoupling
        // reads both.
        for (primaryChannel = 0; primaryChannel < setupReader.partitionCount; primaryChannel++) {
            if ((!noResidue[setupReader.firstBits[primaryChannel]]) || (!noResidue[setupReader.secondBits[primaryChannel]])) {
                noResidue[setupReader.firstBits[primaryChannel]] = false;
                noResidue[setupReader.secondBits[primaryChannel]] = false;
            }
        }


        // Per submap, holds the noResidue flags of just that submap's channels, packed from index
        // 0 in channel order; without a channelMap every channel belongs to each submap.
        if (doNotDecode == null || doNotDecode.length != channelCount) {
            doNotDecode = new boolean[channelCount];
        }
        int resultIndex;
        // Process residue decoding for each submap
        for (int submapIndex = 0; submapIndex < setupReader.modeCount; submapIndex++) {
            // Select which channels we need to decode.
            resultIndex = 0;
            for (int channelIndex = 0; channelIndex < channelCount; channelIndex++) {
                int mappedChannel = setupReader.channelMap != null ? setupReader.channelMap[channelIndex] : submapIndex;

                if (mappedChannel == submapIndex) {
                    doNotDecode[resultIndex++] = noResidue[channelIndex];
                }
            }

            // The submap's residue setup is chosen through the submap's own modeMappings entry.
            VorbisResidue residue = residues[setupReader.modeMappings[submapIndex]];
            ChannelState[] result;

            // Type 2 interleaves all channels into one vector of channelCount × n: sample i of
            // channel j goes to i·channelCount + j, so with 2 channels sample 3 of channel 1 lands
            // at 7. After decoding, values are split back into currentOutput and the vector is
            // released.
            if (residue.residueType == 2) {
                // Handle special case for type 2 residue (interleaved)
                ChannelState[] interleavedState = createFloatBuffers(1, channelCount * currentBlockSize);
                int j;
                for (int i = 0; i < currentBlockSize; i++) {
                    for (j = 0; j < channelCount; j++) {
                        // An index past a channel buffer prints a stack trace and that value is
                        // skipped; the packet continues.
                        try {
                            interleavedState[0].samples[i * channelCount + j] = currentOutput[j].samples[i];
                        }
                        catch (ArrayIndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                    }
                }
               interleavedState = residue.decodeResidue(interleavedState, currentBlockSize >> 1, doNotDecode);
               result = currentOutput;

                for (int i = 0; i < currentBlockSize; i++) {
                    for (j = 0; j < channelCount; j++) {
                        try {
                            result[j].samples[i] = interleavedState[0].samples[channelCount * i + j];
                        }
                        catch (ArrayIndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                    }
                }
                releaseAllBlocks(interleavedState);
                interleavedState = null;
            }
            else {
                // Standard residue decoding
                result = residue.decodeResidue(currentOutput, currentBlockSize >> 1, doNotDecode);
            }

            // With a channelMap the results replace only this submap's channels, taken in order
            // from result.
            if (setupReader.channelMap != null) {
                // Distribute decoded blocks to appropriate channels
                int channelIndex;
                resultIndex = 0;
                for (channelIndex = 0; channelIndex < channelCount; channelIndex++) {
                    int fromChannel = setupReader.channelMap[channelIndex];

                    if (fromChannel == submapIndex) {
                        currentOutput[channelIndex] = result[resultIndex++];
                    }
                }
            }

            else {
                // Without a map the result replaces currentOutput; the old buffers are released
                // first unless the residue returned the same array.
                if (currentOutput != result) {
                    releaseAllBlocks(currentOutput);
                }
                currentOutput = result;
            }
        }
        // Coupled pairs are undone in reverse order. Per sample, magnitude m and angle a become:
        // m>0, a>0 gives (m, m−a); m>0, a≤0 gives (m+a, m); m≤0, a>0 gives (m, m+a); otherwise
        // (m−a, m). Example m 3, a 1 gives 3 and 2. Only the first index samples of each buffer
        // are processed.
        ChannelState magnitudeChannel;
        ChannelState angleChannel;
        // Apply channel coupling
        for (int couplingIndex = setupReader.partitionCount - 1; couplingIndex >= 0; couplingIndex--) {
            magnitudeChannel = currentOutput[setupReader.firstBits[couplingIndex]];
            angleChannel = currentOutput[setupReader.secondBits[couplingIndex]];
            for (int sampleIndex = 0; sampleIndex < magnitudeChannel.index; sampleIndex++) {
                float magnitude = magnitudeChannel.samples[sampleIndex];
                float angle = angleChannel.samples[sampleIndex];
                float newMagnitude = magnitude;
                float newAngle = angle;
                if (magnitude > 0.0) {

                    if (angle > 0.0) {
                        newMagnitude = magnitude;
                        newAngle = magnitude - angle;
                    }
                    else {
                        newAngle = magnitude;
                        newMagnitude = magnitude + angle;
                    }
                }
                else if (angle > 0.0) {
                    newMagnitude = magnitude;
                    newAngle = magnitude + angle;
                }
                else {
                    newAngle = magnitude;
                    newMagnitude = magnitude - angle;
                }

                magnitudeChannel.samples[sampleIndex] = newMagnitude;
                angleChannel.samples[sampleIndex] = newAngle;
            }
        }
        int channelProcessIndex;
        // Each channel with residue is reset and decoded by the ResidueDecoder its submap selects,
        // over half the block.
        for (channelProcessIndex = 0; channelProcessIndex < channelCount; channelProcessIndex++) {
            if (noResidue[channelProcessIndex] == false) {
                int channelMapped = setupReader.channelMap != null ? setupReader.channelMap[channelProcessIndex] : 0;

                int residuePass = setupReader.modeTransforms[channelMapped];
                residueDecoders[residuePass].resetChannel(channelProcessIndex);
                residueDecoders[residuePass].decodeChannel(currentOutput[channelProcessIndex], currentBlockSize >> 1, channelProcessIndex);
            }
        }
        for (channelProcessIndex = 0; channelProcessIndex < channelCount; channelProcessIndex++) {
            if (noResidue[channelProcessIndex] == true) {
                // A channel without residue gets a zero second half; its first half is left as it
                // was and is not added in the overlap.
                resultIndex = currentBlockSize >> 1;
                while (resultIndex < currentBlockSize) {
                    currentOutput[channelProcessIndex].samples[resultIndex] = 0.0F;
                    resultIndex++;
                }
            }
            else {
               // In-place inverse MDCT over n samples with the tables for this block size. First
               // the n/2 inputs are halved and mirrored, negated, into the second half: for n = 8,
               // sample 4 becomes −sample 3 and sample 7 becomes −sample 0.
               int half = currentBlockSize >> 1;
              int quarter = currentBlockSize >> 2;
               int eighth = currentBlockSize >> 3;
               ChannelState scratch = currentOutput[channelProcessIndex];
                // Scale the first half and mirror it into the second half.
                for (int i = 0; i < half; i++) {
                    scratch.samples[i] *= 0.5f;
                }
                for (int i = half; i < currentBlockSize; i++) {
                    scratch.samples[i] = -scratch.samples[currentBlockSize - i - 1];
                }
                ChannelState ctw = isLongBlock ? longTwiddleA : shortTwiddleA;
                ChannelState cptw = isLongBlock ? longTwiddleB : shortTwiddleB;
                ChannelState cr = isLongBlock ? longTwiddleC : shortTwiddleC;
                int[] cbr = isLongBlock ? longBitReverse : shortBitReverse;
                // First butterfly: x[4i] pairs with x[n−4i−1] and x[4i+2] with x[n−4i−3]; their
                // differences are rotated by twiddleA pair i and stored over the upper element.
                for (int i = 0; i < quarter; ++i) {
                    float late0 = scratch.samples[4 * i] - scratch.samples[currentBlockSize - 4 * i - 1];
                    float late1 = scratch.samples[4 * i + 2] - scratch.samples[currentBlockSize - 4 * i - 3];
                    float Link0 = ctw.samples[2 * i];
                    float Link1 = ctw.samples[2 * i + 1];
                    scratch.samples[currentBlockSize - 4 * i - 1] = late0 * Link0 - late1 * Link1;
                    scratch.samples[currentBlockSize - 4 * i - 3] = late0 * Link1 + late1 * Link0;
                }
               // Second butterfly over n/8 groups between the upper half and the start: sums go
               // up, rotated differences stay low, with twiddleA read from its end backwards.
               for (int i = 0; i < eighth; ++i) {
                    float late0 = scratch.samples[half + 3 + 4 * i];
                    float late1 = scratch.samples[half + 1 + 4 * i];
                    float Linklate0 = scratch.samples[4 * i + 3];
                    float Linklate1 = scratch.samples[4 * i + 1];
                    scratch.samples[half + 3 + 4 * i] = late0 + Linklate0;
                    scratch.samples[half + 1 + 4 * i] = late1 + Linklate1;
                    float twiddle0 = ctw.samples[half - 4 - 4 * i];
                    float twiddle1 = ctw.samples[half - 3 - 4 * i];
                    scratch.samples[4 * i + 3] = (late0 - Linklate0) * twiddle0 - (late1 - Linklate1) * twiddle1;
                    scratch.samples[4 * i + 1] = (late1 - Linklate1) * twiddle0 + (late0 - Linklate0) * twiddle1;
                }
                // Remaining butterfly stages: at stage i, runs of n >> (i+2) samples pair up and
                // twiddleA is read every 8 << i floats, so later stages step through the table
                // more coarsely.
                int stages = BitUtil.bitsNeeded(currentBlockSize - 1, (byte) 0) - 3;
                for (int i = 0; i < stages; ++i) {
                    int splitSize = currentBlockSize >> (i + 2);
                   int nrot = 8 << i;
                    for (int distance = 0; distance < 2 << i; ++distance) {
                        int splitIndex = currentBlockSize - distance * 2 * splitSize;
                        int janky = currentBlockSize - (distance * 2 + 1) * splitSize;
                        for (int j = 0; j < currentBlockSize >> (i + 4); ++j) {

                           int j4 = 4 * j;
                            float late0 = scratch.samples[splitIndex - 1 - j4];
                            float late1 = scratch.samples[splitIndex - 3 - j4];
                           float Linklate0 = scratch.samples[janky - 1 - j4];
                            float Linklate1 = scratch.samples[janky - 3 - j4];
                            scratch.samples[splitIndex - 1 - j4] = late0 + Linklate0;
                            scratch.samples[splitIndex - 3 - j4] = late1 + Linklate1;

                            float twiddle0 = ctw.samples[j * nrot];
                            float twiddle1 = ctw.samples[j * nrot + 1];
                            scratch.samples[janky - 1 - j4] = (late0 - Linklate0) * twiddle0 - (late1 - Linklate1) * twiddle1;
                            scratch.samples[janky - 3 - j4] = (late1 - Linklate1) * twiddle0 + (late0 - Linklate0) * twiddle1;
                        }
                    }
                }
                // Bit-reversal reorder of 8-sample groups: odd entries of group j and group cbr[j]
                // are swapped, and j < j2 swaps each pair once. Groups 0 and n/8 − 1 are not
                // visited.
                for (int j = 1; j < eighth - 1; j++) {
                   int j2 = cbr[j];
                    if (j < j2) {
                       int a = 8 * j;
                        int b = 8 * j2;
                        float temp = scratch.samples[a + 1];
                        scratch.samples[a + 1] = scratch.samples[b + 1];
                        scratch.samples[b + 1] = temp;
                        temp = scratch.samples[a + 3];
                        float Linklate0 = scratch.samples[b + 3];
                        scratch.samples[a + 3] = Linklate0;
                        scratch.samples[b + 3] = temp;
                        temp = scratch.samples[a + 5];
                        float Linklate1 = scratch.samples[b + 5];
                        scratch.samples[a + 5] = Linklate1;
                        scratch.samples[b + 5] = temp;
                        temp = scratch.samples[a + 7];
                       float l = scratch.samples[b + 7];
                        scratch.samples[a + 7] = l;
                        scratch.samples[b + 7] = temp;
                    }
                }
               // Packs the odd entries into the first half, then spreads the first n/2 values into
               // the upper half in reversed pairs.
               for (int i = 0; i < half; i++) scratch.samples[i] = scratch.samples[2 * i + 1];
               for (int i = 0; i < eighth; i++) {
                    scratch.samples[currentBlockSize - 1 - 2 * i] = scratch.samples[4 * i];
                    scratch.samples[currentBlockSize - 2 - 2 * i] = scratch.samples[4 * i + 1];
                    scratch.samples[currentBlockSize - quarter - 1 - 2 * i] = scratch.samples[4 * i + 2];
                    scratch.samples[currentBlockSize - quarter - 2 - 2 * i] = scratch.samples[4 * i + 3];
                }

                // Rotation with twiddleC: each pair from the upper middle is combined with its
                // mirror from the end, and both results are halved.
                for (int i = 0; i < eighth; i++) {
                    float Linklate0 = cr.samples[2 * i];
                    float Linklate1 = cr.samples[2 * i + 1];
                    float late0 = scratch.samples[half + 2 * i];
                   float late1 = scratch.samples[half + 2 * i + 1];
                    float temp = scratch.samples[currentBlockSize - 2 - 2 * i];
                    float Link0 = scratch.samples[currentBlockSize - 1 - 2 * i];
                    float a = Linklate1 * (late0 - temp) + Linklate0 * (late1 + Link0);
                    scratch.samples[half + 2 * i] = (late0 + temp + a) * 0.5f;
                    scratch.samples[currentBlockSize - 2 - 2 * i] = (late0 + temp - a) * 0.5f;
                    a = Linklate1 * (late1 + Link0) - Linklate0 * (late0 - temp);
                    scratch.samples[half + 2 * i + 1] = (late1 - Link0 + a) * 0.5f;
                    scratch.samples[currentBlockSize - 1 - 2 * i] = (-late1 + Link0 + a) * 0.5f;
                }
                // Writes cosine parts to the first quarter and sine parts, reversed, to the second
                // quarter, reading only the second half, which these writes do not touch.
                for (int i = 0; i < quarter; i++) {  // apply post-twiddle
                    float Linklate0 = scratch.samples[2 * i + 1 + half];
                    float Linklate1 = scratch.samples[2 * i + half] * cptw.samples[2 * i] + scratch.samples[2 * i + 1 + half] * cptw.samples[2 * i + 1];
                    scratch.samples[i] = Linklate1;
                    scratch.samples[half - 1 - i] = scratch.samples[2 * i + half] * cptw.samples[2 * i + 1] - Linklate0 * cptw.samples[2 * i];
                }
                // Four copies unfold n/2 results into n: last quarter = −first, first = second,
                // second = reversed negated first, third = reversed last. The third and fourth
                // copies read what the loop before them wrote, so the order must stay.
                for (int i = 0; i < quarter; i++) {
                    scratch.samples[currentBlockSize - quarter + i] = -scratch.samples[i];
                }
                for (int i = 0; i < quarter; i++) {
                    scratch.samples[i] = scratch.samples[quarter + i];
                }
                for (int i = 0; i < quarter; i++) {
                    scratch.samples[quarter + i] = -scratch.samples[quarter - i - 1];
                }
                for (int i = 0; i < quarter; i++) {
                    scratch.samples[half + i] = scratch.samples[currentBlockSize - i - 1];
                }
                // The slope factor is sin(π/2 · sin²((k − low + 0.5)/L · π/2)). For L = 128 the
                // first sample is scaled by about 5.9e-5 and the factor rises toward 1; samples
                // before localOutputLow are not scaled, since the overlap starts at
                // localOutputLow.
                for (int i = localOutputLow; i < localOutputHigh; i++) {
                    float localWindowValue = (float) Math.sin((i - localOutputLow + 0.5) / localOutputWindowSize * 0.5 * Math.PI);
                    currentOutput[channelProcessIndex].samples[i] = currentOutput[channelProcessIndex].samples[i] *
                            (float) Math.sin(Math.PI * 0.5 * localWindowValue * localWindowValue);
                }
                // Adding π/2 inside turns the rise into a fall from near 1 to near 0. Samples from
                // highOverlap to n are not scaled; the next overlap stops at highOverlap.
                for (int i = localLowCenter; i < highOverlap; i++) {
                    float localWindowValue = (float) Math.sin((i - localLowCenter + 0.5) / localOutputHighWindowSize * 0.5 * Math.PI + Math.PI / 2);
                    currentOutput[channelProcessIndex].samples[i] = currentOutput[channelProcessIndex].samples[i] *
                            (float) Math.sin(Math.PI * 0.5 * localWindowValue * localWindowValue);
                }
            }
        }
        ChannelState[] result = null;

        // The result holds (previous + current) / 4 samples per channel: two 2048 blocks give
        // 1024, a 2048 block then a 256 block give 576.
        if (previousBlockSize > 0) {
            int overlapSize = previousBlockSize + currentBlockSize;
            result = createFloatBuffers(channelCount, overlapSize >> 2);
            for (channelProcessIndex = 0; channelProcessIndex < channelCount; channelProcessIndex++) {
                if (!previousNoResidue[channelProcessIndex]) {
                    // The previous block's right half, from its centre, supplies the first
                    // previousOverlap samples.
                    for (resultIndex = 0; resultIndex < previousOverlap; resultIndex++) {
                       int previousShift = (previousBlockSize >> 1) + resultIndex;
                        result[channelProcessIndex].samples[resultIndex] += previousOutput[channelProcessIndex].samples[previousShift];
                    }
                }
                if (!noResidue[channelProcessIndex]) {
                    // The current left half, from localOutputLow to the centre, ends at the
                    // result's end: index = length − n/2 + k. Example previous 256, current 2048
                    // after short: length 576, k = 448 maps to 0 and k = 1023 to 575, so both
                    // 128-sample slopes meet at 0 to 127.
                    for (resultIndex = localOutputLow; resultIndex < currentBlockSize >> 1; ++resultIndex) {
                    int overlapValue = result[channelProcessIndex].index - (currentBlockSize >> 1) + resultIndex;
                     result[channelProcessIndex].samples[overlapValue] += currentOutput[channelProcessIndex].samples[resultIndex];
                    }
                }
            }
        }
        // Swap buffers
        ChannelState[] temp = previousOutput;
        // previousOutput keeps this block for the next overlap; the old previous buffers become
        // scratch for the next residue decode.
        previousOutput = currentOutput;
        currentOutput = temp;

        previousBlockSize = currentBlockSize;
        // 1024 for a 2048 block followed by a long one, 576 for a 2048 block followed by a 256
        // one, 128 for a 256 block.
        previousOverlap = highOverlap - (currentBlockSize >> 1);
        // Cloned because noResidue is rewritten by the next packet before the overlap reads these
        // flags.
        previousNoResidue = noResidue.clone();
        decodedAudio.set(result);
        return true;
    }

    /**
     * Flushes the decoder and picks the next stream state from the current one.
     * @see DecoderState
     */
    public void updateState() {
        // READY leads to STOPPED and any other state to PAUSED; both paths flush fully first.
        if (getState() != DecoderState.READY) {
            flushState(false);
            setStreamState(DecoderState.PAUSED);
        }
        else {
            flushState(false);
            setStreamState(DecoderState.STOPPED);
        }
    }

    boolean isReady2() {
        return ready;
    }

    boolean isVorbisHeader(byte[] headerData, int offset, int expectedType) {
        if (headerData[offset] != expectedType) {
            return false;
        }
        if (headerData[offset + 1] == 118 && headerData[(offset + 2)] == 111 && headerData[(offset + 3)] == 114 && headerData[(offset + 4)] == 98 && headerData[(offset + 5)] == 105 && headerData[(offset + 6)] == 115) {
            return true;
        }
        else return false;
    }

    /**
     * Converts a float audio sample to a 16-bit short.
     *
     * @param sample Normalized float sample (-1.0 to 1.0)
     * @return 16-bit integer in range [-32768, 32767]
     */
    int floatToShort16(float sample) {
        // The cast truncates toward zero: 0.99999 gives 32766 and −1.0 gives −32767, so only
        // inputs beyond ±1 reach the clamps.
        int i = (int) (sample * 32767.0F);
        if (i > Short.MAX_VALUE) {
            return Short.MAX_VALUE; // Clip to max 16-bit value
        } else if (i < Short.MIN_VALUE) {
            return Short.MIN_VALUE; // Clip to min 16-bit value
        }
        return i;
    }

    /**
     * Appends under this object's lock and marks PENDING; decoding waits for the next step call.
     */
    synchronized void queuePacket2(PacketBuffer newPacket) {
        pendingPackets.add(newPacket);
        setStreamState(DecoderState.PENDING);
    }

    /**
     * Converts a float audio sample to an 8-bit byte.
     *
     * @param sample Normalized float sample (-1.0 to 1.0)
     * @return 8-bit integer in range [-128, 127]
     */
    int floatToByte(float sample) {
        // Truncation toward zero: 0.5 gives 63, −1.0 gives −127.
        int value = (int) (sample * 127.0F);
        if (value > 127) {
            value = 127; // Clip to max 8-bit value
        } else if (value < -128) {
            value = -128; // Clip to min 8-bit value
        }
        return value;
    }

    static NodeCache blockCache = new NodeCache(524288, 1024);
    boolean loopEnabled;
    int loopEnd;
    ClientSetupHelper setupHelper;
    boolean waitingForPacket;
    byte[] bitBuffer;
    float bufferLimit;
    boolean decoding;
    boolean headerRead;
    boolean[] usedFlags;
    boolean[] activeFlags;
    List blockList;
    List idleBlocks;
    List readQueue;
    AtomicReference pendingPacket;

    /**
     * bufferLimit is in seconds of decoded output: steps stop while buffered frames divided by the
     * sample rate exceed it. Field initializers run first, so the lists built here replace those;
     * flushState(false) then brings the remaining fields to their cleared values.
     */
    public VorbisBlockDecoder(float bufferLimit) {
        pendingPackets = new ArrayList();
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
        // format, sampleFormat and outputFormat start equal: assemblePackets writes with
        // outputFormat, mergePendingBuffers with sampleFormat, and the byte conversions read
        // getFormat.
        format = sampleFormat = outputFormat = ActiveItemLookup.SIGNED_8;
        setupHelper = byteOrder = ClientSetupHelper.primary;
        flushState(false);
    }

    /**
     * The argument is a sample count: samplesToByteCount sizes the result. Chunks leave readQueue
     * from the front; a chunk only partly used has its rest moved to index 0 of its array and goes
     * back at the front, so order holds. Example at 2 bytes per sample, 100 requested: a 150-byte
     * chunk is copied whole, leaving 25 samples; from an 80-byte chunk 50 bytes are taken and 30
     * go back.
     */
    PacketBuffer readBytes(int byteCount) {
        PacketBuffer packet = createPacket(samplesToByteCount(byteCount));
        int remaining = byteCount;
        PacketBuffer queued;
        synchronized (readQueue) {
            while (!readQueue.isEmpty()) {
                queued = (PacketBuffer) readQueue.remove(0);
                // bufferedBytes drops by the whole chunk here and regains what is put back below,
                // so the count follows what remains queued.
                this.bufferedBytes -= this.bytesToSamples2(queued.position * -1961774223) / this.getEffectiveBlockSize();
                int targetSize = this.samplesToByteCount(remaining);
                int copySize = queued.position * -1961774223 < targetSize ? queued.position * -1961774223 : targetSize;
                packet.writeBytes(queued.data, 0, copySize, 1152879472);
                remaining -= this.bytesToSamples2(copySize);
                int leftover = queued.position * -1961774223 - copySize;
                if (leftover != 0) {
                    System.arraycopy(queued.data, copySize, queued.data, 0, leftover);
                    queued.position = leftover * -384389743;
                    this.bufferedBytes += this.bytesToSamples2(leftover) / this.getEffectiveBlockSize();
                    readQueue.add(0, queued);
                } else {
                    queued.releaseBuffer((byte) 1);
                }

                if (remaining <= 0) {
                    break;
                }
            }

            // An empty queue while STATE_PLAYING moves the state to STATE_WAITING.
            if (readQueue.isEmpty() && this.getState() == DecoderState.STATE_PLAYING) {
                this.setStreamState(DecoderState.STATE_WAITING);
            }

            return packet;
        }
    }

    /**
     * Offset binary: 0.0 gives 128, 1.0 gives 255, −1.0 gives 1.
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
     * Offset 16-bit: 0.0 gives 32768, 1.0 gives 65535, −1.0 gives 1.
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
     * Same header field as getSampleRate.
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
    public void setPlaying(boolean allowPause) {
        // With true, only STATE_WAITING acts: flushState(true) keeps setup and output and the
        // state becomes STATE_PAUSED.
        if (!allowPause) {
            this.stopPlayback();
        } else if (this.getState() == DecoderState.STATE_WAITING) {
            this.flushState(true);
            this.setStreamState(DecoderState.STATE_PAUSED);
        }
    }

    /**
     * Stop playback and flush the decoder state.
     */
    @Override
    public void reset() {
        // STATE_PAUSED_DRAINING leads to STATE_RELEASED and any other state to STATE_STOPPED; both
        // flush fully, so headers must be sent again.
        if (this.getState() != DecoderState.STATE_PAUSED_DRAINING) {
            this.flushState(false);
            this.setStreamState(DecoderState.STATE_STOPPED);
        } else {
            this.flushState(false);
            this.setStreamState(DecoderState.STATE_RELEASED);
        }

    }

    /**
     * Same transitions as reset.
     */
    public void release() {
        if (this.getState() != DecoderState.STATE_PAUSED_DRAINING) {
            this.flushState(false);
            this.setStreamState(DecoderState.STATE_STOPPED);
        } else {
            this.flushState(false);
            this.setStreamState(DecoderState.STATE_RELEASED);
        }

    }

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

    /**
     * Writes state with no transition check, as do setPhase, setMode and setStreamState.
     */
    void setState(DecoderState state) {
        this.state = state;
    }

    /**
     * Releases each entry; releaseFloatBuffer ignores null entries.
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
    public void setCallback(DecoderListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the stream listener.
     */
    public void setObserver(DecoderListener observer) {
        this.listener = observer;
    }

    /**
     * Sets the stream listener.
     */
    public void setListener2(DecoderListener listener) {
        this.listener = listener;
    }

    /**
     * Queues a packet; a null packet marks the end of the stream.
     */
    public void submitPacket2(PacketBuffer packet) {
        // In STATE_PLAYING or STATE_WAITING a buffer is released unread. On null, loopEnabled with
        // passes left flushes with retain; otherwise packetData is dropped and the state becomes
        // STATE_WAITING with readQueue empty or STATE_PLAYING with output left.
        if (this.getState() == DecoderState.STATE_PLAYING || this.getState() == DecoderState.STATE_WAITING) {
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
     * Reads numBits least significant first from bitBuffer: whole remainders of bytes while they
     * fit, then one partial read. Example bitOffset 5, numBits 6: 3 bits at shift 0 from the
     * current byte, then 3 bits at shift 3 from the next, ending at bitOffset 3. A 32-bit read
     * fills the int including its sign bit.
     */
    int readBits(int numBits) {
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
     * Queues a packet; a null packet marks the end of the stream.
     */
    public void queuePacket(PacketBuffer packet) {
        // Same steps as submitPacket2.
        if (this.getState() == DecoderState.STATE_PLAYING || this.getState() == DecoderState.STATE_WAITING) {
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
     * Marks idle under blockCache's lock, the pool acquireBlock draws from.
     */
    void releaseBlock(ChannelState block) {
        if (block != null) {
            synchronized (blockCache) {
                block.enabled = false;
            }
        }

    }


    /**
     * While decoding is true the step methods skip taking a new packet and only rerun the page
     * parser; fillBuffer and refillBuffer set it.
     */
    boolean isDecoding() {
        return this.decoding;
    }

    boolean isSupportedFormat2(int channels, ActiveItemLookup format, ClientSetupHelper helper) {
        if (format == ActiveItemLookup.SIGNED_8) {
            return true;
        } else if (format == ActiveItemLookup.UNSIGNED_8) {
            return true;
        } else if (format == ActiveItemLookup.SIGNED_16) {
            return true;
        } else if (format == ActiveItemLookup.UNSIGNED_16) {
            return true;
        } else {
            return false;
        }
    }

    public PacketBuffer readPacket(int sampleCount) {
        PacketBuffer result = this.readBytes(sampleCount);
        return result;
    }

    /**
     * Returns the amount of buffered data.
     */
    @Override
    public int getAvailable() {
        // A frame count, as bufferedBytes is.
        return this.getBufferedBytes();
    }

    public int bytesToSampleCount(int byteCount) {
        int bytesPerFrame = this.getFormat().size * -1500632553 / 8;
        return byteCount / bytesPerFrame;
    }

    /**
     * Converts a byte count to a sample count.
     */
    public int bytesToSamples(int byteCount) {
        int bytesPerFrame = this.getFormat().size * -1500632553 / 8;
        return byteCount / bytesPerFrame;
    }

    /**
     * The bit reader parseHeader uses. Two 4-bit reads at bitOffset 0 take first the low, then the
     * high nibble of one byte; a 32-bit read takes four bytes at shifts 0, 8, 16 and 24.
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
    public int samplesToBytes(int sampleCount) {
        int bytesPerFrame = this.getFormat().size * -1500632553 / 8;
        return sampleCount * bytesPerFrame;
    }

    /**
     * Skips in STATE_RELEASED or STATE_WAITING_FOR_DATA, and when ready with buffered seconds over
     * bufferLimit; the division is done in ints before the float cast. If not decoding it takes
     * the head of pendingPackets; with none it asks the listener for data once, guarded by
     * waitingForPacket, and waits in STATE_WAITING_FOR_DATA.
     */
    void fillBuffer() {
        if (this.getState() == DecoderState.STATE_RELEASED || this.getState() == DecoderState.STATE_WAITING_FOR_DATA) {
            return;
        }

        if (this.ready && (float) (this.bufferedBytes / this.getSampleRate()) > this.bufferLimit) {
            return;
        }

        if (!this.isDecoding()) {
            PacketBuffer packet = this.pendingPackets != null && !this.pendingPackets.isEmpty() ? (PacketBuffer) this.pendingPackets.get(0) : null;
            if (packet == null) {
                if (!this.waitingForPacket) {
                    this.setStreamState(DecoderState.STATE_WAITING_FOR_DATA);
                    this.listener.requestData(1369221378);
                    this.waitingForPacket = true;
                }

                return;
            }

            this.waitingForPacket = false;
            this.decoding = true;
            this.pendingPackets.remove(0);
            this.queueActivePacket(packet);
        }

        this.assemblePackets();
    }

    @Override
    public synchronized boolean isActive() {
        return this.setupHeaderRead;
    }

    int getDurationSamples() {
        if (!this.isOpen()) {
            throw new RuntimeException("");
        } else {
            return this.bitDepth;
        }
    }

    /**
     * Same steps as fillBuffer.
     */
    void refillBuffer() {
        if (this.getState() == DecoderState.STATE_RELEASED || this.getState() == DecoderState.STATE_WAITING_FOR_DATA) {
            return;
        }

        if (this.ready && (float) (this.bufferedBytes / this.getSampleRate()) > this.bufferLimit) {
            return;
        }

        if (!this.isDecoding()) {
            PacketBuffer packet = this.pendingPackets != null && !this.pendingPackets.isEmpty() ? (PacketBuffer) this.pendingPackets.get(0) : null;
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
            this.pendingPackets.remove(0);
            this.queueActivePacket(packet);
        }

        this.assemblePackets();
    }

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
    public ActiveItemLookup getFormat2() {
        return this.format;
    }

    /**
     * Sets the audio format if it is supported, otherwise throws.
     */
    public void setFormat(int channels, ActiveItemLookup format, ClientSetupHelper setupHelper, int minSize) {
        // minSize is stored even when the format is rejected; getEffectiveBlockSize outputs at
        // least this many channels, repeating decoded ones for the rest.
        this.minSize = minSize;
        if (this.isSupportedFormat(channels, format, setupHelper)) {
            this.format = this.sampleFormat = this.outputFormat = format;
            this.setupHelper = this.byteOrder = setupHelper;
        } else {
            throw new RuntimeException("");
        }
    }

    /**
     * loopCount goes into endTrimCount, compared with flushCount at end of input; endOffset goes
     * into loopEnd, which assemblePackets reads.
     */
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
     * Returns channelCount, like getChannels; getStreamLength and getPacketCount do the same.
     */
    int getSampleCount() {
        if (!this.setupHeaderRead) {
            throw new RuntimeException("");
        } else {
            return this.channelCount;
        }
    }

    int getStreamLength() {
        if (!this.setupHeaderRead) {
            throw new RuntimeException("");
        } else {
            return this.channelCount;
        }
    }

    int getPacketCount() {
        if (!this.setupHeaderRead) {
            throw new RuntimeException("");
        } else {
            return this.channelCount;
        }
    }

    /**
     * Same value as getEffectiveBlockSize: mono with minSize 2 gives 2.
     */
    @Override
    public int getBytesPerFrame() {
        if (!this.setupHeaderRead) {
            throw new RuntimeException("");
        } else {
            return this.getChannels() < this.minSize ? this.minSize : this.getChannels();
        }
    }

    public int getPlaybackLength() {
        if (!this.setupHeaderRead) {
            throw new RuntimeException("");
        } else {
            return this.getChannels() < this.minSize ? this.minSize : this.getChannels();
        }
    }

    /**
     * ready enables the buffer-limit check in fillBuffer and refillBuffer.
     */
    synchronized void setReady(boolean ready) {
        this.ready = ready;
    }

    synchronized void setReadyLocked(boolean ready) {
        this.ready = ready;
    }

    /**
     * Same result as createFloatBuffers.
     */
    ChannelState[] createBlocks(int count, int blockSize) {
        ChannelState[] blocks = new ChannelState[count];

        for (int i = 0; i < blocks.length; ++i) {
            blocks[i] = this.obtainFloatBuffer(blockSize);
        }

        return blocks;
    }

    /**
     * Best-fit lookup in blockCache. After the scan candidate is the exact fit if the loop broke,
     * otherwise null and replaced by smallestLarger; a longer buffer keeps its length but reports
     * size through index.
     */
    ChannelState acquireBlock(int size) {
        synchronized (blockCache) {
            ChannelState bestFit = null;
            ChannelState smallestLarger = null;
            int smallerSize = size;

            Object candidate;
            for (candidate = (ChannelState) blockCache.findFirstObjectByte((byte) 107); candidate != null; candidate = (ChannelState) blockCache.findFirstObject(1164846683)) {
                if ((((ChannelState) candidate).samples.length > size) && !((ChannelState) candidate).enabled && (smallestLarger == null || ((ChannelState) candidate).samples.length < smallerSize)) {
                    smallestLarger = (ChannelState) candidate;
                    smallerSize = smallestLarger.samples.length;
                }

                if (((ChannelState) candidate).samples.length == size && !((ChannelState) candidate).enabled) {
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
                ((ChannelState) candidate).enabled = true;
                ((ChannelState) candidate).index = size;
                blockCache.getFreeCapacity(1740149306);
                blockCache.putInternal((ChannelState) candidate, ((ChannelState) candidate).count, samples.length * 4, 941711651);
            }

            ((ChannelState) candidate).enabled = true;
            ChannelState result = (ChannelState) candidate;
            return result;
        }
    }

    /**
     * Same search and allocation as acquireBlock, on blockCache.
     */
    ChannelState acquireBlockPooled(int size) {
        synchronized (blockCache) {
            ChannelState bestFit = null;
            ChannelState smallestLarger = null;
            int smallerSize = size;

            Object candidate;
            for (candidate = (ChannelState) blockCache.findFirstObjectByte((byte) 61); candidate != null; candidate = (ChannelState) blockCache.findFirstObject(1368748386)) {
                if ((((ChannelState) candidate).samples.length > size) && !((ChannelState) candidate).enabled && (smallestLarger == null || ((ChannelState) candidate).samples.length < smallerSize)) {
                    smallestLarger = (ChannelState) candidate;
                    smallerSize = smallestLarger.samples.length;
                }

                if (((ChannelState) candidate).samples.length == size && !((ChannelState) candidate).enabled) {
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
                ((ChannelState) candidate).enabled = true;
                ((ChannelState) candidate).index = size;
                blockCache.getFreeCapacity(1929661205);
                blockCache.putInternal((ChannelState) candidate, ((ChannelState) candidate).count, samples.length * 4, 941711651);
            }

            ((ChannelState) candidate).enabled = true;
            ChannelState result = (ChannelState) candidate;
            return result;
        }
    }

    /**
     * Same search and allocation as acquireBlock, on blockCache.
     */
    ChannelState acquireBlockFresh(int size) {
        synchronized (blockCache) {
            ChannelState bestFit = null;
            ChannelState smallestLarger = null;
            int smallerSize = size;

            Object candidate;
            for (candidate = (ChannelState) blockCache.findFirstObjectByte((byte) 29); candidate != null; candidate = (ChannelState) blockCache.findFirstObject(979269593)) {
                if ((((ChannelState) candidate).samples.length > size) && !((ChannelState) candidate).enabled && (smallestLarger == null || ((ChannelState) candidate).samples.length < smallerSize)) {
                    smallestLarger = (ChannelState) candidate;
                    smallerSize = smallestLarger.samples.length;
                }

                if (((ChannelState) candidate).samples.length == size && !((ChannelState) candidate).enabled) {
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
                ((ChannelState) candidate).enabled = true;
                ((ChannelState) candidate).index = size;
                blockCache.getFreeCapacity(1985092493);
                blockCache.putInternal((ChannelState) candidate, ((ChannelState) candidate).count, samples.length * 4, 941711651);
            }

            ((ChannelState) candidate).enabled = true;
            ChannelState result = (ChannelState) candidate;
            return result;
        }
    }

    @Override
    public ActiveItemLookup getAudioFormat() {
        return this.sampleFormat;
    }

	ChannelState blockF;

	/**
	 * Keeps the page loop in assemblePackets running; cleared when too few bytes remain for a page
	 * header or a page is cut short.
	 */
	boolean packetActive;


	ActiveItemLookup outputFormat;

	ClientSetupHelper byteOrder;

	/**
	 * Counts pages parsed by assemblePackets; resetState2 sets it to -1 so the first page becomes
	 * 0.
	 */
	int pageIndex;

	float bufferThreshold;

	ChannelState[] shortBlocks;

	boolean[] blockFlags;

	int[] blockSizes;

	ChannelState[] spareBlocks;

	boolean[] windowFlags;

	ChannelState[] windowBlocks;

	ChannelState blockA;

	ChannelState blockB;

	ChannelState blockC;

	ChannelState blockD;

	boolean configured;

	int[] lookupA;

	int[] lookupB;

	byte[] inputBytes;

	/**
	 * Unread bytes in activePacket for assemblePackets: grown by each appended chunk, reduced by
	 * each parsed page.
	 */
	int pendingBytes;


	/**
	 * Replay marks: loopStartMark and loopEndMark take currentMark the first time samplePosition
	 * reaches loopStart or loopEnd.
	 */
	int loopStartMark;

	int samplePosition;

	int loopLimit;

	int loopEndMark;

	int currentMark;

	/**
	 * true on retained passes until loopStart is reached; while set, audio before loopStart is
	 * dropped.
	 */
	boolean skipToLoopStart;

	/**
	 * Index within its page of the packet where loopStart was reached; with loopStartPage it lets
	 * later passes skip earlier packets without decoding them.
	 */
	int loopStartPacket;

	int endTrimSamples;


	int loopStartPage;

	List matchOffsets = new ArrayList();

	List matchSizes = new ArrayList();

	int loopCount;

	/**
	 * Running sample count for assemblePackets, compared with each page's granule value.
	 */
	int granuleTotal;

	/**
	 * Reused result holder, cleared before each decode so a stale block is not read.
	 */
	AtomicReference decodeResult = new AtomicReference();

	/**
	 * Set after one request for data, so requestData is not repeated until a packet arrives.
	 */
	boolean emptyReported;

	ChannelState blockE;

	int inputCapacity;

	static NodeCache cache = new NodeCache(524288, 1024);

	/**
	 * Merges every buffer in activePackets into activePacket, then decodes complete Ogg pages until
	 * input runs out, a page is incomplete or the buffer limit is reached.
	 */
	synchronized void assemblePackets() {
		// existing is where parsing resumes in the current buffer; pending totals the byte counts
		// of the new chunks, read through their position.
		int existing = activePacket != null ? activePacket.position * -1961774223 : 0;
		int pending = 0;
		PacketBuffer packet;
		for (Iterator iterator = activePackets.iterator(); iterator.hasNext(); pending += packet.position * -1961774223) {
			packet = (PacketBuffer) iterator.next();
		}
		if (activePacket != null) {
			// Grows when the new bytes do not fit after the position: pendingBytes bytes starting
			// carryOverBytes before the position move to the front of a buffer of pending +
			// pendingBytes bytes, and parsing resumes at its start.
			if (activePacket.data.length - activePacket.position * -1961774223 < pending) {
				PacketBuffer newBuffer = createPacket(pending + pendingBytes);
				newBuffer.writeBytes(activePacket.data, activePacket.position * -1961774223 - carryOverBytes, pendingBytes, 1932181355);
				activePacket.releaseBuffer((byte) 1);
				activePacket = newBuffer;
				existing = carryOverBytes;
			}
		} else {
			// First merge after a reset: the buffer is sized for the new chunks alone.
			activePacket = createPacket(pending);
			pendingBytes = 0;
			existing = 0;
		}
		// Appends each chunk, adds its length to pendingBytes and releases it.
		for (Iterator iterator = activePackets.iterator(); iterator.hasNext();) {
			packet = (PacketBuffer) iterator.next();
			activePacket.writeBytes(packet.data, 0, packet.position * -1961774223, 202491540);
			pendingBytes += packet.position * -1961774223;
			packet.releaseBuffer((byte) 1);
		}
		// Steps back over the carried-over bytes so a page cut short last time is parsed again
		// from its start.
		activePacket.position = (existing - carryOverBytes) * -384389743;
		carryOverBytes = 0;
		activePackets.clear();
		// Page loop: runs while armed, inside the buffer, and either not open or with buffered
		// seconds (integer frames divided by rate) not over bufferLimit.
		while (packetActive && activePacket.position * -1961774223 < activePacket.data.length && (!active || !(bufferedBytes / getSampleRate() > bufferLimit))) {
			// 27 bytes is the fixed part of an Ogg page header. With fewer unread, the bytes are
			// kept as carry-over and the position moves past them, to be stepped back over on the
			// next merge.
			if (activePacket == null || pendingBytes < 27) {
				if (activePacket != null) {
					carryOverBytes = pendingBytes;
					activePacket.position += pendingBytes * -384389743;
				}
				packetActive = false;
				break;
			}
			int packetStart = activePacket.position * -1961774223;
			int pageSamples = 0;
			int skippedSamples = 0;
			// Not a page start: the loop stops and the position stays where the pattern check
			// ended.
			if (!isOggPageStart(activePacket)) {
				break;
			}
			// loopStartPage keeps counting pages until the packet where the loop starts is known.
			pageIndex++;
			if (loopStartPacket < 0) {
				loopStartPage++;
			}
			matchOffsets.clear();
			matchSizes.clear();
			// Skips one byte, reads the header type, then reads four bytes as a little-endian int.
			// Example bytes 0x10, 0x27, 0, 0 give 10000.
			activePacket.readUnsignedByte(-1130636365);
			int headerType = activePacket.readUnsignedByte(-1130636365);
			int granulePosition = activePacket.readUnsignedByte(-1130636365) & 255 | (activePacket.readUnsignedByte(-1130636365) & 255) << 8 | (activePacket.readUnsignedByte(-1130636365) & 255) << 16 | activePacket.readUnsignedByte(-1130636365) << 24;
			// pageSamples starts at 0, so it equals the page's granule value.
			pageSamples = granulePosition - pageSamples;
			activePacket.position -= 1855268592;
			// The byte read here is used as the lacing count: that many lacing bytes follow, and
			// packet data starts right after them.
			int streamIndent = activePacket.readUnsignedByte(-1130636365);
			int streamSerialPos = activePacket.position * -1961774223;
			int dstart = streamSerialPos + streamIndent;
			// If the lacing table runs beyond the unread bytes the page is incomplete: the
			// position moves to the end of the data, carryOverBytes records how far back the page
			// starts, and the loop ends after this pass.
			if (dstart > packetStart + pendingBytes) {
				activePacket.position = (packetStart + pendingBytes) * -384389743;
				carryOverBytes = activePacket.position * -1961774223 - packetStart;
				packetActive = false;
			}
			int queueStart = dstart;
			int queueSize = 0;
			int datalen = 0;
			if (packetActive) {
				// segment table: a lacing value below 255 ends a packet
				for (int i = 0; i < streamIndent; i++) {
					// Lacing 255, 255, 10 makes one 520-byte packet; 100, 0 makes a 100-byte
					// packet and an empty one. Trailing 255s leave a packet that is not added to
					// matchOffsets.
					datalen = activePacket.data[streamSerialPos++] & 255;
					dstart += datalen;
					queueSize += datalen;
					if (dstart > packetStart + pendingBytes) {
						activePacket.position = (packetStart + pendingBytes) * -384389743;
						carryOverBytes = activePacket.position * -1961774223 - packetStart;
						packetActive = false;
						break;
					}
					if (datalen < 255) {
						matchOffsets.add(Integer.valueOf(queueStart));
						matchSizes.add(Integer.valueOf(queueSize));
						queueStart = dstart;
						queueSize = 0;
					}
				}
			}
			if (packetActive) {
				// End of the page's data, where the position moves once its packets are handled.
				int queueEnd = dstart;
				int queueIndex = -1;
				Iterator offsetIterator = matchOffsets.iterator();
				Iterator sizeIterator = matchSizes.iterator();
				boolean skippedHeader = false;
				endTrimSamples = 0;
				while (offsetIterator.hasNext()) {
					Integer size = (Integer) sizeIterator.next();
					Integer offset = (Integer) offsetIterator.next();
					queueIndex++;
					// During a retained pass, packets on pages before loopStartPage with an index
					// below loopStartPacket are not decoded; samplePosition advances by the page's
					// granule value once per page.
					if (isOpen() && skipToLoopStart && pageIndex < loopStartPage && queueIndex < loopStartPacket) {
						samplePosition += skippedHeader ? 0 : pageSamples;
						skippedHeader = true;
						continue;
					}
					decodeResult.set(null);
					boolean decoded = decodePacket(activePacket.data, offset, size, decodeResult);
					ChannelState[] channels = (ChannelState[]) decodeResult.get();
					// A header, a rejected packet or a skipped one clears previousBlockSize so the
					// next block starts a new overlap; spareBlocks is created at channelCount ×
					// longBlockSize when missing or mismatched.
					if (!decoded || skipToLoopStart && pageIndex < loopStartPage && queueIndex < loopStartPacket) {
						if (isOpen()) {
							previousBlockSize = 0;
							if (spareBlocks == null || spareBlocks != null && (spareBlocks.length != channelCount || spareBlocks[0].index != longBlockSize)) {
								if (spareBlocks != null) {
									releaseAllBlocks(spareBlocks);
								}
								spareBlocks = createFloatBuffers(channelCount, longBlockSize);
							}
						}
					} else if (channels != null) {
						// Frames in this output block, added to the running granule count.
						int frameStart = channels[0].index;
						granuleTotal += frameStart;
						// the last page may end before its final frame does
						if (granuleTotal > granulePosition && headerType == 4) {
							// On a page whose type is exactly 4, samples decoded past its granule
							// value are cut from the end. Example granuleTotal 10500 against
							// granule 10000 with nothing trimmed earlier on the page: 500 samples
							// cut. The cut is capped at the block size and the frame count at 0.
							endTrimSamples = granuleTotal - granulePosition - endTrimSamples;
							frameStart -= endTrimSamples;
							if (endTrimSamples > channels[0].index) {
								endTrimSamples = channels[0].index;
							}
							if (frameStart < 0) {
								frameStart = 0;
							}
						}
						int channel = 0;
						// Bytes per sample × frames × channels; 1024 frames of stereo at 2 bytes
						// per sample give 4096.
						int outputLength = samplesToByteCount(frameStart);
						outputLength *= channels.length;
						int totalSize;
						// While replaying towards loopStart, bytes before it are dropped: a block
						// wholly before loopStart only advances samplePosition and is released;
						// otherwise output starts loopStart − samplePosition samples into it.
						if (skipToLoopStart && samplePosition < loopStart) {
							totalSize = outputLength;
							outputLength -= samplesToByteCount(loopStart - samplePosition);
							if (outputLength <= 0) {
								samplePosition += bytesToSamples2(totalSize);
								releaseAllBlocks(channels);
								continue;
							}
							channel += loopStart - samplePosition;
						}
						// Past loopEnd with passes left, the part after loopEnd is taken off the
						// size; a block wholly after it is dropped.
						if (samplePosition + frameStart > loopEnd && (loopCount < loopLimit || loopLimit < 0) && loopEnabled) {
							outputLength -= samplesToByteCount(samplePosition + frameStart - loopEnd - 1);
							if (outputLength <= 0) {
								releaseAllBlocks(channels);
								continue;
							}
						}
						int virtualChannels = getEffectiveBlockSize();
						if (getChannels() < getEffectiveBlockSize()) {
							totalSize = getEffectiveBlockSize() - getChannels();
							// Room for repeated channels: 4096 bytes of stereo with 4 output
							// channels add 4096 / 2 × 2, giving 8192.
							outputLength += outputLength / getChannels() * totalSize;
						}
						PacketBuffer output = createPacket(outputLength);
						for (int samplePos = channel; samplePos < frameStart; samplePos++) {
							boolean skip = skipToLoopStart;
							if (loopLimit != 0) {
								// The first time samplePosition reaches loopStart, currentMark and
								// the packet index are recorded for later passes, and dropping
								// stops.
								if (samplePosition == loopStart) {
									if (loopStartMark < 0) {
										loopStartMark = currentMark;
										loopStartPacket = queueIndex;
									}
									skipToLoopStart = false;
								}
								if (samplePosition == loopEnd && loopEndMark < 0) {
									loopEndMark = currentMark;
								}
								if (samplePosition > loopEnd && (loopCount < loopLimit || loopLimit < 0) && loopEnabled) {
									skip = true;
								}
							}
							// A dropped sample only advances samplePosition; dropping more than
							// the page's granule value throws.
							if (skip && (samplePosition < loopStart || samplePosition > loopEnd)) {
								samplePosition++;
								if (++skippedSamples > pageSamples) {
									throw new RuntimeException();
								}
							} else {
								// Channels beyond the decoded ones repeat channel index mod
								// channels: 4 outputs from stereo use 0, 1, 0, 1.
								for (int channelIndex = 0; channelIndex < virtualChannels; channelIndex++) {
									float sample;
									if (channelIndex < channels.length) {
										sample = channels[channelIndex].samples[samplePos];
									} else {
										sample = channels[channelIndex % getChannels()].samples[samplePos];
									}
									// 16-bit formats use writeShortLe when byteOrder is secondary
									// and writeShort otherwise; 8-bit formats write one byte per
									// value.
									if (outputFormat == ActiveItemLookup.SIGNED_16) {
										int value = floatToShort16(sample);
										if (byteOrder == ClientSetupHelper.secondary) {
											output.writeShortLe(value, -2103187937);
										} else {
											output.writeShort(value, -1319334993);
										}
									} else if (outputFormat == ActiveItemLookup.UNSIGNED_16) {
										int value = floatToPcm16(sample);
										if (byteOrder == ClientSetupHelper.secondary) {
											output.writeShortLe(value, -84178948);
										} else {
											output.writeShort(value, -2076653306);
										}
									} else if (outputFormat == ActiveItemLookup.SIGNED_8) {
										int value = floatToByte(sample);
										output.writeByteRaw(value, 1302373931);
									} else if (outputFormat == ActiveItemLookup.UNSIGNED_8) {
										int value = floatToByte2(sample);
										output.writeByteRaw(value, 1302373931);
									}
								}
								samplePosition++;
								skippedSamples++;
							}
						}
						synchronized (readQueue) {
							// Changed under the readQueue lock, so the buffered count and the
							// list always change together.
							bufferedBytes += bytesToSamples2(output.position * -1961774223) / getEffectiveBlockSize();
							readQueue.add(output);
						}
					}
					// Released after each packet; the continue paths release before skipping
					// ahead.
					releaseAllBlocks(channels);
				}
				// Moves to the page end and removes the page's bytes from pendingBytes.
				activePacket.position = queueEnd * -384389743;
				pendingBytes -= queueEnd - packetStart;
				continue;
			}
			// Reached when the page was cut short, leaving the rest for the next merge.
			break;
		}
	}

	/**
	 * Marks idle under cache's lock.
	 */
	void releaseBlock2(ChannelState block) {
		if (block != null) {
			synchronized (cache) {
				block.enabled = false;
			}
		}
	}

	void releaseBlockArray(ChannelState[] blocks) {
		if (blocks != null) {
			for (int index = 0; index < blocks.length; index++) {
				releaseFloatBuffer(blocks[index]);
			}
		}
	}

	/**
	 * Reset for the assemblePackets path. retainData false clears setup, overlap and table
	 * buffers, decoded output and all loop settings, and closes the decoder; true keeps them,
	 * counts the pass in loopCount and sets skipToLoopStart so the next pass drops audio before
	 * loopStart.
	 */
	synchronized void resetState2(boolean retainData) {
		if (!retainData) {
			shortBlockSize = 0;
			longBlockSize = 0;
			blockFlags = null;
			blockSizes = null;
			releaseAllBlocks(shortBlocks);
			shortBlocks = null;
			releaseAllBlocks(spareBlocks);
			spareBlocks = null;
			previousBlockSize = 0;
			previousOverlap = 0;
			windowFlags = null;
			releaseAllBlocks(windowBlocks);
			windowBlocks = null;
			releaseFloatBuffer(blockA);
			releaseFloatBuffer(blockE);
			releaseFloatBuffer(blockB);
			releaseFloatBuffer(blockC);
			releaseFloatBuffer(blockD);
			releaseFloatBuffer(blockF);
			blockA = null;
			blockE = null;
			blockB = null;
			blockC = null;
			blockD = null;
			blockF = null;
			lookupA = null;
			lookupB = null;
		}
		granuleTotal = 0;
		Iterator iterator = activePackets.iterator();
		PacketBuffer output;
		while (iterator.hasNext()) {
			output = (PacketBuffer) iterator.next();
			output.releaseBuffer((byte) 1);
		}
		activePackets.clear();
		packetActive = false;
		if (activePacket != null) {
			synchronized (activePacket) {
				activePacket.releaseBuffer((byte) 1);
				activePacket = null;
			}
		}
		pendingBytes = 0;
		carryOverBytes = 0;
		if (!retainData) {
			synchronized (readQueue) {
				iterator = readQueue.iterator();
				while (iterator.hasNext()) {
					output = (PacketBuffer) iterator.next();
					output.releaseBuffer((byte) 1);
				}
				readQueue.clear();
			}
			bufferedBytes = 0;
		}
		synchronized (pendingPackets) {
			iterator = pendingPackets.iterator();
			while (iterator.hasNext()) {
				output = (PacketBuffer) iterator.next();
				output.releaseBuffer((byte) 1);
			}
			pendingPackets.clear();
		}
		emptyReported = false;
		samplePosition = 0;
		// currentMark and pageIndex restart at -1, so the first page parsed becomes page 0.
		currentMark = -1;
		pageIndex = -1;
		if (!retainData) {
			setActive2(false);
			configured = false;
			loopStart = -1;
			loopEnd = -1;
			loopLimit = 0;
			loopCount = 0;
			loopStartMark = -1;
			loopEndMark = -1;
			loopStartPage = -1;
			loopStartPacket = -1;
			skipToLoopStart = false;
			loopEnabled = false;
		} else {
			loopCount++;
			skipToLoopStart = true;
		}
	}

	void clearInput() {
		inputBytes = null;
	}

	/**
	 * PAUSED, STOPPING or PAUSE_REQUESTED resume as PLAYING with one decode step.
	 */
	public void pausePlayback() {
		if (getState() == DecoderState.PAUSED || getState() == DecoderState.STOPPING || getState() == DecoderState.PAUSE_REQUESTED) {
			setStreamState(DecoderState.PLAYING);
			updateState2();
		}
	}

	/**
	 * Runs one step unless UNINITIALIZED; a stream still PLAYING afterwards becomes
	 * PAUSE_REQUESTED.
	 */
	void markPaused() {
		if (getState() != DecoderState.UNINITIALIZED) {
			advanceStream();
			if (getState() == DecoderState.PLAYING) {
				setStreamState(DecoderState.PAUSE_REQUESTED);
			}
		}
	}

	/**
	 * Both queue methods add to activePackets, which the next assemblePackets merges.
	 */
	void queueOutgoingPacket(PacketBuffer output) {
		activePackets.add(output);
	}

	void queueIncomingPacket(PacketBuffer output) {
		activePackets.add(output);
	}

	public int getPosition() {
		return getBufferedBytes();
	}

	boolean isPacketActive() {
		return packetActive;
	}

	/**
	 * Output channel count: the larger of the stream's channels and minSize, so mono with minSize
	 * 2 gives 2 and stereo with minSize 1 gives 2. Throws before the identification header; the
	 * buffered counts divide by it.
	 */
	public int getEffectiveBlockSize() {
		if (setupHeaderRead) {
			return getChannels() < minSize ? minSize : getChannels();
		}
		throw new RuntimeException("");
	}

	/**
	 * Same step as advanceStream, but gated on PAUSED and WAITING and reporting an empty queue as
	 * WAITING, with emptyReported as its one-shot guard.
	 */
	void fillPackets() {
		if (getState() != DecoderState.PAUSED && getState() != DecoderState.WAITING && (!active || !(bufferedBytes / getSampleRate() > bufferLimit))) {
			if (!isDecoding()) {
				PacketBuffer returnPacket = pendingPackets == null || pendingPackets.isEmpty() ? null : (PacketBuffer) pendingPackets.get(0);
				if (returnPacket == null) {
					if (!emptyReported) {
						setStreamState(DecoderState.WAITING);
						listener.requestData(1236098817);
						emptyReported = true;
					}
					return;
				}
				emptyReported = false;
				packetActive = true;
				pendingPackets.remove(0);
				queueActivePacket(returnPacket);
			}
			assemblePackets();
		}
	}

	boolean isBusy() {
		return packetActive;
	}

	// checks for the "OggS" capture pattern
	boolean matchesSyncWord(PacketBuffer output) {
		// && stops at the first mismatch, so one to four bytes are consumed.
		if (output.readUnsignedByte(-1130636365) == 79 && output.readUnsignedByte(-1130636365) == 103 && output.readUnsignedByte(-1130636365) == 103 && output.readUnsignedByte(-1130636365) == 83) {
			return true;
		}
		return false;
	}

	// packed float: 21-bit mantissa, 10-bit exponent, sign in the top bit
	float decodeFloat32(int input) {
		// Bits 21 to 30 hold the exponent, biased by 788; the sign bit negates the mantissa.
		// Example mantissa 3 with exponent field 788 gives 3.0, with 790 gives 12.0.
		int mantissa = input & 2097151;
		int sign = input & -2147483648;
		int exponent = (input & 2145386496) >> 21;
		if (sign != 0) {
			mantissa = -mantissa;
		}
		return (float) (mantissa * Math.pow(2.0D, exponent - 788));
	}

	boolean matchesSyncWordAlt(PacketBuffer output) {
		if (output.readUnsignedByte(-1130636365) == 79 && output.readUnsignedByte(-1130636365) == 103 && output.readUnsignedByte(-1130636365) == 103 && output.readUnsignedByte(-1130636365) == 83) {
			return true;
		}
		return false;
	}

	void releaseAllBlocks(ChannelState[] blocks) {
		if (blocks != null) {
			for (int index = 0; index < blocks.length; index++) {
				releaseFloatBuffer(blocks[index]);
			}
		}
	}

	public void stopPlayback() {
		if (getState() != DecoderState.PLAYING) {
			flushState(false);
			setStreamState(DecoderState.STOPPING);
		} else {
			flushState(false);
			setStreamState(DecoderState.PAUSED);
		}
	}

	// header packet type followed by "vorbis"
	boolean matchesHeaderType2(byte[] bytes, int offset, int value) {
		if (bytes[offset] != value) {
			return false;
		}
		if (bytes[offset + 1] == 118 && bytes[offset + 2] == 111 && bytes[offset + 3] == 114 && bytes[offset + 4] == 98 && bytes[offset + 5] == 105 && bytes[offset + 6] == 115) {
			return true;
		}
		return false;
	}

	int toClampedSample(float sample) {
		int value = (int) (sample * 127.0F + 128.0F);
		if (value > 255) {
			return 255;
		}
		if (value < 0) {
			return 0;
		}
		return value;
	}

	boolean matchesHeaderTypeAlt(byte[] bytes, int offset, int value) {
		if (bytes[offset] != value) {
			return false;
		}
		if (bytes[offset + 1] == 118 && bytes[offset + 2] == 111 && bytes[offset + 3] == 114 && bytes[offset + 4] == 98 && bytes[offset + 5] == 105 && bytes[offset + 6] == 115) {
			return true;
		}
		return false;
	}

	/**
	 * Same result as decodeFloat32, negating as a double.
	 */
	float decodeFloat32Alt(int input) {
		int mantissa = input & 2097151;
		int sign = input & -2147483648;
		int exponent = (input & 2145386496) >> 21;
		double magnitude = mantissa;
		if (sign != 0) {
			magnitude = -magnitude;
		}
		return (float) (magnitude * Math.pow(2.0D, exponent - 788));
	}

	int getInputLength() {
		return bytePosition;
	}

	int getInputCapacity() {
		if (isOpen()) {
			return inputCapacity;
		}
		throw new RuntimeException("");
	}

	int getInputPosition() {
		return bytePosition;
	}

	/**
	 * Resets the cursor that all bit readers share.
	 */
	void setInput(byte[] bytes, int startPos) {
		inputBytes = bytes;
		bytePosition = startPos;
		bitOffset = 0;
	}
   /**
    * Static, so decoders whose identification values match reuse parsed codebooks.
    */
   static List setupCache = new ArrayList();
   static NodeCache channelStateCache = new NodeCache(524288, 1024);
   byte[] buffer;
   /**
    * Set through setActive2: true after a setup header, false on a full flush.
    */
   boolean active;

   // Reuses a free cached sample buffer (exact size first, else the smallest larger one) or allocates and caches a new one.
   ChannelState obtainFloatBuffer(int size) {
      // Runs under channelStateCache's lock; this is the pool createFloatBuffers, and so
      // parseHeader and the decoders, draw from. A longer reused buffer keeps its zeroed tail, and
      // index carries the requested size.
      synchronized(channelStateCache) {
         ChannelState current = (ChannelState)channelStateCache.findFirstObjectByte((byte) 109);
         ChannelState bestLarger = null;
         int bestLength = size;

         ChannelState state;
         for(state = null; current != null; current = (ChannelState)channelStateCache.findFirstObject(1467007427)) {
            if(current.samples.length > size && !current.enabled && (bestLarger == null || current.samples.length < bestLength)) {
               bestLarger = current;
               bestLength = current.samples.length;
            }

            if(current.samples.length == size && !current.enabled) {
               state = current;
               break;
            }
         }

         if(state == null) {
            state = bestLarger;
         }

         if(state != null) {
            for(int index = 0; index < state.samples.length; ++index) {
               state.samples[index] = 0.0F;
            }

            state.index = size;
         } else {
            state = new ChannelState(this);

            // Find the first free key in the cache.
            int key = 0;
            boolean found = false;
            // Probes keys 0 to 999; with all taken, key stays at 1000.
            while(!found && key < 1000) {
               if(channelStateCache.get(key) != null) {
                  ++key;
               } else {
                  found = true;
               }
            }

            state.count = key;
            float[] samples = new float[size];
            state.samples = samples;
            state.enabled = true;
            state.index = size;
            channelStateCache.getFreeCapacity(1831586583);
            channelStateCache.putInternal(state, state.count, samples.length * 4, 941711651);
         }

         state.enabled = true;
         ChannelState result = state;
         return result;
      }
   }

    /**
     * Points buffer, the array readBits2 reads, at data; the cursor is shared with the other
     * readers.
     */
    void initBitReader(byte[] data, int offset) {
      this.buffer = data;
      this.bytePosition = offset;
      this.bitOffset = 0;
   }

    // Reads the given number of bits, least significant first.
    int readBits2(int count) {
      // Example count 12 at bitOffset 0: the whole current byte at shift 0, then 4 low bits of the
      // next at shift 8, ending at bitOffset 4.
      int result = 0;
      int available;
      int remaining = count;
      int shift = 0;
      for(; remaining >= 8 - this.bitOffset; shift += available) {
         available = 8 - this.bitOffset;
         int mask = (1 << available) - 1;
         result += (this.buffer[this.bytePosition] >> this.bitOffset & mask) << shift;
         this.bitOffset = 0;
         ++this.bytePosition;
         remaining -= available;
      }

      if(remaining > 0) {
         int mask = (1 << remaining) - 1;
         result += (this.buffer[this.bytePosition] >> this.bitOffset & mask) << shift;
         this.bitOffset += remaining;
      }

      return result;
   }

    void resetBitReader(byte[] data, int offset) {
      this.buffer = data;
      this.bytePosition = offset;
      this.bitOffset = 0;
   }

    synchronized void setActive2(boolean value) {
      this.active = value;
   }

    // Reuses matching codebooks from the setup cache, else reads new ones and caches them.
    void readCodebookSetup() {
      // The count is 1 to 256. A cached setup matches when its bandStep and bitrateMinimum are
      // zero and its codebook count, channelCount, bitDepth and bitrateNominal equal this
      // stream's; then the cached Codebook objects are shared, not copied, and each one's
      // skipEntryBits is called with this decoder.
      int count = this.readBitsFromBuffer(8) + 1;
      Iterator iterator = setupCache.iterator();

      CachedSetup setup;
      do {
         if(!iterator.hasNext()) {
            this.codebooks = new Codebook[count];

            for(int index = 0; index < count; ++index) {
               if(this.codebooks[index] == null) {
                  this.codebooks[index] = new Codebook();
               }

               this.codebooks[index].readCodebookWithBits(this);
            }

            setup = new CachedSetup(this.channelCount, this.bitDepth, this.bandStep, this.bitrateMinimum, this.bitrateNominal, this.codebooks);
            setupCache.add(setup);
            return;
         }

         setup = (CachedSetup)iterator.next();
      } while(setup.bandStep != 0 || setup.bitrateMinimum != 0 || setup.codebooks.length != count || setup.channelCount != this.channelCount || setup.bitDepth != this.bitDepth || setup.bitrateNominal != this.bitrateNominal);

      this.codebooks = setup.codebooks;

      for(int index = 0; index < this.codebooks.length; ++index) {
         this.codebooks[index].skipEntryBits(this);
      }

   }

    void clearBitBuffer() {
      this.buffer = null;
   }

    void releaseBitBuffer() {
      this.buffer = null;
   }

    void discardBitBuffer() {
      this.buffer = null;
   }

    void readFloorSetup() {
      // Same steps as readCodebookSetup, also replacing codebooks.
      int count = this.readBitsFromBuffer(8) + 1;
      Iterator iterator = setupCache.iterator();

      CachedSetup setup;
      do {
         if(!iterator.hasNext()) {
            this.codebooks = new Codebook[count];

            for(int index = 0; index < count; ++index) {
               if(this.codebooks[index] == null) {
                  this.codebooks[index] = new Codebook();
               }

               this.codebooks[index].readCodebookWithBits(this);
            }

            setup = new CachedSetup(this.channelCount, this.bitDepth, this.bandStep, this.bitrateMinimum, this.bitrateNominal, this.codebooks);
            setupCache.add(setup);
            return;
         }

         setup = (CachedSetup)iterator.next();
      } while(setup.bandStep != 0 || setup.bitrateMinimum != 0 || setup.codebooks.length != count || setup.channelCount != this.channelCount || setup.bitDepth != this.bitDepth || setup.bitrateNominal != this.bitrateNominal);

      this.codebooks = setup.codebooks;

      for(int index = 0; index < this.codebooks.length; ++index) {
         this.codebooks[index].skipEntryBits(this);
      }

   }

    void readResidueSetup() {
      // Same steps as readCodebookSetup, also replacing codebooks.
      int count = this.readBitsFromBuffer(8) + 1;
      Iterator iterator = setupCache.iterator();

      CachedSetup setup;
      do {
         if(!iterator.hasNext()) {
            this.codebooks = new Codebook[count];

            for(int index = 0; index < count; ++index) {
               if(this.codebooks[index] == null) {
                  this.codebooks[index] = new Codebook();
               }

               this.codebooks[index].readCodebookWithBits(this);
            }

            setup = new CachedSetup(this.channelCount, this.bitDepth, this.bandStep, this.bitrateMinimum, this.bitrateNominal, this.codebooks);
            setupCache.add(setup);
            return;
         }

         setup = (CachedSetup)iterator.next();
      } while(setup.bandStep != 0 || setup.bitrateMinimum != 0 || setup.codebooks.length != count || setup.channelCount != this.channelCount || setup.bitDepth != this.bitDepth || setup.bitrateNominal != this.bitrateNominal);

      this.codebooks = setup.codebooks;

      for(int index = 0; index < this.codebooks.length; ++index) {
         this.codebooks[index].skipEntryBits(this);
      }

   }

    void readMappingSetup() {
      // Same steps as readCodebookSetup, also replacing codebooks.
      int count = this.readBitsFromBuffer(8) + 1;
      Iterator iterator = setupCache.iterator();

      CachedSetup setup;
      do {
         if(!iterator.hasNext()) {
            this.codebooks = new Codebook[count];

            for(int index = 0; index < count; ++index) {
               if(this.codebooks[index] == null) {
                  this.codebooks[index] = new Codebook();
               }

               this.codebooks[index].readCodebookWithBits(this);
            }

            setup = new CachedSetup(this.channelCount, this.bitDepth, this.bandStep, this.bitrateMinimum, this.bitrateNominal, this.codebooks);
            setupCache.add(setup);
            return;
         }

         setup = (CachedSetup)iterator.next();
      } while(setup.bandStep != 0 || setup.bitrateMinimum != 0 || setup.codebooks.length != count || setup.channelCount != this.channelCount || setup.bitDepth != this.bitDepth || setup.bitrateNominal != this.bitrateNominal);

      this.codebooks = setup.codebooks;

      for(int index = 0; index < this.codebooks.length; ++index) {
         this.codebooks[index].skipEntryBits(this);
      }

   }

    void readModeSetup() {
      // Same steps as readCodebookSetup, also replacing codebooks.
      int count = this.readBitsFromBuffer(8) + 1;
      Iterator iterator = setupCache.iterator();

      CachedSetup setup;
      do {
         if(!iterator.hasNext()) {
            this.codebooks = new Codebook[count];

            for(int index = 0; index < count; ++index) {
               if(this.codebooks[index] == null) {
                  this.codebooks[index] = new Codebook();
               }

               this.codebooks[index].readCodebookWithBits(this);
            }

            setup = new CachedSetup(this.channelCount, this.bitDepth, this.bandStep, this.bitrateMinimum, this.bitrateNominal, this.codebooks);
            setupCache.add(setup);
            return;
         }

         setup = (CachedSetup)iterator.next();
      } while(setup.bandStep != 0 || setup.bitrateMinimum != 0 || setup.codebooks.length != count || setup.channelCount != this.channelCount || setup.bitDepth != this.bitDepth || setup.bitrateNominal != this.bitrateNominal);

      this.codebooks = setup.codebooks;

      for(int index = 0; index < this.codebooks.length; ++index) {
         this.codebooks[index].skipEntryBits(this);
      }

   }

   // Maps a sample in [-1, 1] to an unsigned 16-bit value, clamped.
   int floatToPcm16(float sample) {
      // 0.5 gives 49151 after truncation.
      int value = (int)(sample * 32767.0F + 32768.0F);
      if(value > 65535) {
         value = 65535;
      } else if(value < 0) {
         value = 0;
      }

      return value;
   }

   // Checks for the "OggS" capture pattern.
   boolean isOggMagic(PacketBuffer packet) {
      // Consumes one to four bytes, stopping at the first mismatch.
      return packet.readUnsignedByte(-1130636365) == 79 && packet.readUnsignedByte(-1130636365) == 103 && packet.readUnsignedByte(-1130636365) == 103 && packet.readUnsignedByte(-1130636365) == 83;
   }
    VorbisSetupReader[] setups;
    /**
     * In decodeAudioPacket a true channelActive entry means the channel has no residue;
     * previousChannelSilent is its clone from the last block.
     */
    boolean[] previousChannelSilent;
    boolean[] channelActive;
    boolean[] subsetActive;

    /**
     * Same stages as decodePacket, reading mode flags from blockFlags and mapping setups from
     * setups. channelActive plays the part of noResidue: a true entry means hasResidue returned
     * false, and such a channel is zeroed and left out of the overlap.
     */
    boolean decodeAudioPacket(byte[] inputData, int offset, int size, AtomicReference takenOutput) {
        if (inputData == null) {
            throw new RuntimeException("");
        } else if (offset + size > inputData.length) {
            return false;
        } else {
            ChannelState[] result = null;
            int modeBits;
            int mappingIndex;
            int residueIndex;
            int resultChannels;
            int previousStart;
            int previousEnd;
            int leftWindowSize;
            int currentStart;
            int currentEnd;
            int rightWindowSize;

            this.setPacketData(inputData, offset);

            int packetType = this.readBitChecked();
            if (packetType != 0) {
                this.parseHeader(inputData, offset);
                return false;
            }

            if (!this.isOpen()) {
                throw new RuntimeException();
            }

            // bitLength gives the field width from the mode count; an out-of-range mode returns
            // false.
            modeBits = this.readBitsFromBuffer(this.bitLength(this.modeMappings.length - 1));
            if (modeBits < 0 || modeBits >= this.modeMappings.length || modeBits >= this.blockFlags.length) {
                return false;
            }

            boolean useLongForCurrent = this.blockFlags[modeBits];
            int currentBlockSize = useLongForCurrent ? this.longBlockSize : this.shortBlockSize;
            boolean previousBlockFlag = false;
            boolean nextBlockFlag = false;
            if (useLongForCurrent) {
                previousBlockFlag = this.readBitChecked() != 0;
                nextBlockFlag = this.readBitChecked() != 0;
            }
            // n/2 is computed once and reused for the slope bounds.
            int currentHalf = currentBlockSize >> 1;
            // A long block next to a short one only overlaps over the short block's window
            if (useLongForCurrent && !previousBlockFlag) {
                previousStart = (currentBlockSize >> 2) - (this.shortBlockSize >> 2);
                previousEnd = (currentBlockSize >> 2) + (this.shortBlockSize >> 2);
                leftWindowSize = this.shortBlockSize >> 1;
            } else {
                previousStart = 0;
                previousEnd = currentHalf;
                leftWindowSize = currentBlockSize >> 1;
            }

            if (useLongForCurrent && !nextBlockFlag) {
                currentStart = currentBlockSize - (currentBlockSize >> 2) - (this.shortBlockSize >> 2);
                currentEnd = currentBlockSize - (currentBlockSize >> 2) + (this.shortBlockSize >> 2);
                rightWindowSize = this.shortBlockSize >> 1;
            } else {
                currentStart = currentHalf;
                currentEnd = currentBlockSize;
                rightWindowSize = currentBlockSize >> 1;
            }

            VorbisSetupReader setup = this.setups[this.modeMappings[modeBits]];
            if (this.channelActive == null || this.channelActive.length != this.channelCount) {
                this.channelActive = new boolean[this.channelCount];
            }

            int i;

            int submap;
            for(i = 0; i < this.channelCount; ++i) {
                submap = setup.channelMap != null ? setup.channelMap[i] : 0;
                mappingIndex = submap;
                residueIndex = setup.modeTransforms[mappingIndex];
                this.channelActive[i] = !this.residueDecoders[residueIndex].hasResidue(i);
            }

            for(i = 0; i < setup.partitionCount; ++i) {
                // If either channel of a coupled pair carries residue, both flags are cleared here
                // so both are decoded.
                if (!this.channelActive[setup.firstBits[i]] || !this.channelActive[setup.secondBits[i]]) {
                    this.channelActive[setup.firstBits[i]] = false;
                    this.channelActive[setup.secondBits[i]] = false;
                }
            }
            if (this.subsetActive == null || this.subsetActive.length != this.channelCount) {
                this.subsetActive = new boolean[this.channelCount];
            }

            // subsetActive packs the flags of each submap's channels from index 0.
            for(submap = 0; submap < setup.modeCount; ++submap) {
                int j;
                mappingIndex = 0;

                for(j = 0; j < this.channelCount; ++j) {
                    residueIndex = setup.channelMap != null ? setup.channelMap[j] : submap;
                    if (residueIndex == submap) {
                        this.subsetActive[mappingIndex++] = this.channelActive[j];
                    }
                }

                VorbisResidue residue = this.residues[setup.modeMappings[submap]];
                ChannelState[] decoded;
                if (residue.residueType == 2) {
                    // Type 2 residue decodes all channels interleaved into a single vector
                    ChannelState[] temp = this.createFloatBuffers(1, this.channelCount * currentBlockSize);

                    for(int sample = 0; sample < currentBlockSize; ++sample) {
                        for(j = 0; j < this.channelCount; ++j) {
                            try {
                                temp[0].samples[sample * this.channelCount + j] = this.currentOutput[j].samples[sample];
                            } catch (ArrayIndexOutOfBoundsException exception) {
                                exception.printStackTrace();
                            }
                        }
                    }

                    temp = residue.decodeResidue(temp, currentBlockSize >> 1, this.subsetActive);
                    decoded = this.currentOutput;

                    for(int sample = 0; sample < currentBlockSize; ++sample) {
                        for(int channel = 0; channel < this.channelCount; ++channel) {
                            try {
                                decoded[channel].samples[sample] = temp[0].samples[this.channelCount * sample + channel];
                            } catch (ArrayIndexOutOfBoundsException exception) {
                                exception.printStackTrace();
                            }
                        }
                    }

                    this.releaseAllBlocks(temp);
                } else {
                    decoded = residue.decodeResidue(this.currentOutput, currentBlockSize >> 1, this.subsetActive);
                }

                if (setup.channelMap != null) {
                    mappingIndex = 0;

                    for(j = 0; j < this.channelCount; ++j) {
                        resultChannels = setup.channelMap[j];
                        if (resultChannels == submap) {
                            this.currentOutput[j] = decoded[mappingIndex++];
                        }
                    }
                } else {
                    // Replaces currentOutput wholesale, releasing the old buffers unless the same
                    // array came back.
                    if (this.currentOutput != decoded) {
                        this.releaseAllBlocks(this.currentOutput);
                    }

                    this.currentOutput = decoded;
                }
            }

            // Undo square polar channel coupling
            for(int coupling = setup.partitionCount - 1; coupling >= 0; --coupling) {
                ChannelState magnitude = this.currentOutput[setup.firstBits[coupling]];
                ChannelState angle = this.currentOutput[setup.secondBits[coupling]];

                for(i = 0; i < magnitude.index; ++i) {
                    float magt = magnitude.samples[i];
                    float angt = angle.samples[i];
                    float magnitudeFloat = magt;
                    float angleFloat = angt;
                    if (magt > 0.0F) {
                        if (angt > 0.0F) {
                            magnitudeFloat = magt;
                            angleFloat = magt - angt;
                        } else {
                            angleFloat = magt;
                            magnitudeFloat = magt + angt;
                        }
                    } else if (angt > 0.0F) {
                        magnitudeFloat = magt;
                        angleFloat = magt + angt;
                    } else {
                        angleFloat = magt;
                        magnitudeFloat = magt - angt;
                    }
                    magnitude.samples[i] = magnitudeFloat;
                    angle.samples[i] = angleFloat;
                }
            }

            for(int channel = 0; channel < this.channelCount; ++channel) {
                // Decoding runs for channels whose flag is false, that is, channels with residue.
                if (!this.channelActive[channel]) {
                    submap = setup.channelMap != null ? setup.channelMap[channel] : 0;
                    mappingIndex = submap;
                    residueIndex = setup.modeTransforms[mappingIndex];
                    this.residueDecoders[residueIndex].resetChannel(channel);
                    this.residueDecoders[residueIndex].decodeChannel(this.currentOutput[channel], currentBlockSize >> 1, channel);
                }
            }
            for(int channel = 0; channel < this.channelCount; ++channel) {
                if (this.channelActive[channel]) {
                    for(resultChannels = currentBlockSize >> 1; resultChannels < currentBlockSize; ++resultChannels) {
                        this.currentOutput[channel].samples[resultChannels] = 0.0F;
                    }
                }
                else {
                    // Inverse MDCT
                    resultChannels = currentBlockSize >> 1;
                    // Here resultChannels holds n/2, half holds n/4 and quarter n/8, so the loops
                    // bounded by half run n/4 times.
                    int half = currentBlockSize >> 2;
                    int quarter = currentBlockSize >> 3;
                    ChannelState buffer = this.currentOutput[channel];

                    int k;
                    for(k = 0; k < resultChannels; ++k) {
                        buffer.samples[k] *= 0.5F;
                    }

                    for(k = resultChannels; k < currentBlockSize; ++k) {
                        buffer.samples[k] = -buffer.samples[currentBlockSize - k - 1];
                    }

                    ChannelState twiddleA = useLongForCurrent ? this.longTwiddleA : this.shortTwiddleA;
                    ChannelState twiddleB = useLongForCurrent ? this.longTwiddleB : this.shortTwiddleB;
                    ChannelState twiddleC = useLongForCurrent ? this.longTwiddleC : this.shortTwiddleC;
                    int[] reverse = useLongForCurrent ? this.longBitReverse : this.shortBitReverse;
                    float ac;

                    for(k = 0; k < half; ++k) {
                        float feq = buffer.samples[4 * k] - buffer.samples[currentBlockSize - 4 * k - 1];
                        float feo = buffer.samples[4 * k + 2] - buffer.samples[currentBlockSize - 4 * k - 3];
                        float aq = twiddleA.samples[2 * k];
                        ac = twiddleA.samples[2 * k + 1];
                        buffer.samples[currentBlockSize - 4 * k - 1] = feq * aq - feo * ac;
                        buffer.samples[currentBlockSize - 4 * k - 3] = feq * ac + feo * aq;
                    }

                    float aq;
                    float ai;
                    float bq;
                    float bi;
                    for(k = 0; k < quarter; ++k) {
                        aq = buffer.samples[resultChannels + 3 + 4 * k];
                        ac = buffer.samples[resultChannels + 1 + 4 * k];
                        ai = buffer.samples[4 * k + 3];
                        bq = buffer.samples[4 * k + 1];
                        buffer.samples[resultChannels + 3 + 4 * k] = aq + ai;
                        buffer.samples[resultChannels + 1 + 4 * k] = ac + bq;
                        bi = twiddleA.samples[resultChannels - 4 - 4 * k];
                        float aim = twiddleA.samples[resultChannels - 3 - 4 * k];
                        buffer.samples[4 * k + 3] = (aq - ai) * bi - (ac - bq) * aim;
                        buffer.samples[4 * k + 1] = (ac - bq) * bi + (aq - ai) * aim;
                    }

                    float bim;

                    int step;
                    // levels comes from bitsNeeded; the stages run levels − 3 times.
                    int levels = BitUtil.bitsNeeded(currentBlockSize - 1, (byte)0);
                    for(k = 0; k < levels - 3; ++k) {
                        step = currentBlockSize >> k + 2;
                        int factor = 8 << k;

                        for(int m = 0; m < 2 << k; ++m) {
                            int offsetA = currentBlockSize - step * 2 * m;
                            int offsetB = currentBlockSize - step * (2 * m + 1);

                            for(int n = 0; n < currentBlockSize >> k + 4; ++n) {
                                aq = buffer.samples[offsetA - 1 - 4 * n];
                                ac = buffer.samples[offsetA - 3 - 4 * n];
                                ai = buffer.samples[offsetB - 1 - 4 * n];
                                bq = buffer.samples[offsetB - 3 - 4 * n];
                                buffer.samples[offsetA - 1 - 4 * n] = aq + ai;
                                buffer.samples[offsetA - 3 - 4 * n] = ac + bq;
                                float aim = twiddleA.samples[factor * n];
                                bim = twiddleA.samples[factor * n + 1];
                                buffer.samples[offsetB - 1 - 4 * n] = (aq - ai) * aim - (ac - bq) * bim;
                                buffer.samples[offsetB - 3 - 4 * n] = (ac - bq) * aim + (aq - ai) * bim;
                            }
                        }
                    }

                    // Bit-reversal reordering
                    for(k = 1; k < quarter - 1; ++k) {
                        // submap is reused to hold the reversed group index, and step and
                        // mappingIndex the two group starts.
                        submap = reverse[k];
                        if (k < submap) {
                            step = k * 8;
                            mappingIndex = submap * 8;
                            bim = buffer.samples[step + 1];
                            buffer.samples[step + 1] = buffer.samples[mappingIndex + 1];
                            buffer.samples[mappingIndex + 1] = bim;
                            bim = buffer.samples[step + 3];
                            buffer.samples[step + 3] = buffer.samples[mappingIndex + 3];
                            buffer.samples[mappingIndex + 3] = bim;
                            bim = buffer.samples[step + 5];
                            buffer.samples[step + 5] = buffer.samples[mappingIndex + 5];
                            buffer.samples[mappingIndex + 5] = bim;
                            bim = buffer.samples[step + 7];
                            buffer.samples[step + 7] = buffer.samples[mappingIndex + 7];
                            buffer.samples[mappingIndex + 7] = bim;
                        }
                    }

                    // Same packing and rotation as in decodePacket, with half and quarter naming
                    // n/4 and n/8.
                    for(k = 0; k < resultChannels; ++k) {
                        buffer.samples[k] = buffer.samples[2 * k + 1];
                    }

                    for(k = 0; k < quarter; ++k) {
                        buffer.samples[currentBlockSize - 1 - 2 * k] = buffer.samples[4 * k];
                        buffer.samples[currentBlockSize - 2 - 2 * k] = buffer.samples[4 * k + 1];
                        buffer.samples[currentBlockSize - half - 1 - 2 * k] = buffer.samples[4 * k + 2];
                        buffer.samples[currentBlockSize - half - 2 - 2 * k] = buffer.samples[4 * k + 3];
                    }

                    for(k = 0; k < quarter; ++k) {
                        aq = twiddleC.samples[2 * k];
                        ac = twiddleC.samples[2 * k + 1];
                        ai = buffer.samples[resultChannels + 2 * k];
                        bq = buffer.samples[resultChannels + 2 * k + 1];
                        bi = buffer.samples[currentBlockSize - 2 - 2 * k];
                        bim = buffer.samples[currentBlockSize - 1 - 2 * k];
                        float rotated = ac * (ai - bi) + aq * (bq + bim);
                        buffer.samples[resultChannels + 2 * k] = (ai + bi + rotated) * 0.5F;
                        buffer.samples[currentBlockSize - 2 - 2 * k] = (ai + bi - rotated) * 0.5F;
                        rotated = ac * (bq + bim) - aq * (ai - bi);
                        buffer.samples[resultChannels + 2 * k + 1] = (bq - bim + rotated) * 0.5F;
                        buffer.samples[currentBlockSize - 1 - 2 * k] = (-bq + bim + rotated) * 0.5F;
                    }

                    // Post-rotation with twiddleB: the first quarter gets the sums, the second
                    // quarter, reversed, the differences.
                    for(k = 0; k < half; ++k) {
                        buffer.samples[k] = buffer.samples[2 * k + resultChannels] * twiddleB.samples[2 * k];
                        buffer.samples[k] += buffer.samples[2 * k + 1 + resultChannels] * twiddleB.samples[2 * k + 1];
                        buffer.samples[resultChannels - 1 - k] = buffer.samples[2 * k + resultChannels] * twiddleB.samples[2 * k + 1];
                        buffer.samples[resultChannels - 1 - k] -= buffer.samples[2 * k + 1 + resultChannels] * twiddleB.samples[2 * k];
                    }

                    for(k = 0; k < half; ++k) {
                        buffer.samples[currentBlockSize - half + k] = -buffer.samples[k];
                    }

                    for(k = 0; k < half; ++k) {
                        buffer.samples[k] = buffer.samples[half + k];
                    }

                    for(k = 0; k < half; ++k) {
                        buffer.samples[half + k] = -buffer.samples[half - k - 1];
                    }

                    for(k = 0; k < half; ++k) {
                        buffer.samples[resultChannels + k] = buffer.samples[currentBlockSize - k - 1];
                    }

                    // Apply the Vorbis window to the overlapping edges
                    for(k = previousStart; k < previousEnd; ++k) {
                        float right = (float)Math.sin((k - previousStart + 0.5D) / (double)leftWindowSize * 0.5D * 3.141592653589793D);
                        this.currentOutput[channel].samples[k] *= (float)Math.sin(1.5707963267948966D * right * right);
                    }

                    for(k = currentStart; k < currentEnd; ++k) {
                        float right = (float)Math.sin((k - currentStart + 0.5D) / (double)rightWindowSize * 0.5D * 3.141592653589793D + 1.5707963267948966D);
                        this.currentOutput[channel].samples[k] *= (float)Math.sin(1.5707963267948966D * right * right);
                    }
                }
            }

            // Overlap-add with the previous block
            if (this.previousBlockSize > 0) {
                // + binds tighter than >>, so this is (previousBlockSize + n) >> 2: 256 and 2048
                // give 576.
                resultChannels = this.previousBlockSize + currentBlockSize >> 2;
                result = this.createFloatBuffers(this.channelCount, resultChannels);

                for(int channel = 0; channel < this.channelCount; ++channel) {
                    if (!this.previousChannelSilent[channel]) {
                        for(int k = 0; k < this.previousOverlap; ++k) {
                            int after = (this.previousBlockSize >> 1) + k;
                            result[channel].samples[k] += this.previousOutput[channel].samples[after];
                        }
                    }

                    // Channels with residue add their left half, from previousStart to the centre,
                    // at the end of the result.
                    if (!this.channelActive[channel]) {
                        for(int k = previousStart; k < currentBlockSize >> 1; ++k) {
                            int after = result[channel].index - (currentBlockSize >> 1) + k;
                            result[channel].samples[after] += this.currentOutput[channel].samples[k];
                        }
                    }
                }
            }

            ChannelState[] swap = this.previousOutput;
            this.previousOutput = this.currentOutput;
            this.currentOutput = swap;
            this.previousBlockSize = currentBlockSize;
            // currentEnd − n/2: 1024 for a 2048 block followed by a long one, 576 for 2048
            // followed by 256.
            this.previousOverlap = currentEnd - (currentBlockSize >> 1);
            // Cloned because channelActive is rewritten by the next packet.
            this.previousChannelSilent = this.channelActive.clone();

            takenOutput.set(result);
            return true;
        }
    }
	/**
	 * Tables and buffers for decodeBlock; longSinTable and shortSinTable take the place of the
	 * third twiddle table there.
	 */
	ChannelState longSinTable;
	boolean[] blockIsLong;
	ChannelState[] previousBlocks;
	ChannelState[] channelBlocks;
	ChannelState shortSinTable;
	boolean[] channelSkipped;
	boolean[] skipped;

	/**
	 * Same stages as decodePacket, reading mode flags from blockIsLong and mapping setups from
	 * setups, working in channelBlocks and previousBlocks, and rotating with shortSinTable or
	 * longSinTable where decodePacket uses the third twiddle table. channelSkipped marks channels
	 * whose decoder reported no residue.
	 */
	boolean decodeBlock(byte[] packet, int offset, int length, AtomicReference output)
	{
		if (packet == null)
		{
			throw new RuntimeException("");
		}
		if (offset + length > packet.length)
		{
			return false;
		}
		setPacketData(packet, offset);
		int headerResult = readBitChecked();
		if (headerResult != 0)
		{
			parseHeader(packet, offset);
			return false;
		}
		if (!isOpen())
		{
			throw new RuntimeException();
		}

		int mode = readBitsFromBuffer(bitLength(modeMappings.length - 1));
		// Rejects a mode beyond either table.
		if (mode < 0 || mode >= modeMappings.length || mode >= blockIsLong.length)
		{
			return false;
		}
		boolean longBlock = blockIsLong[mode];
		int blockSize = longBlock ? longBlockSize : shortBlockSize;
		boolean prevLong = false;
		boolean nextLong = false;
		if (longBlock)
		{
			prevLong = readBitChecked() != 0;
			nextLong = readBitChecked() != 0;
		}
		int halfSize = blockSize >> 1;
		int windowLeft;
		int windowLeftEnd;
		int windowLeftSize;
		// Left slope: the whole first half unless a long block follows a short one, then a
		// short-block-wide slope centred on n/4.
		if (!longBlock || prevLong)
		{
			windowLeft = 0;
			windowLeftEnd = halfSize;
			windowLeftSize = blockSize >> 1;
		}
		else
		{
			windowLeft = (blockSize >> 2) - (shortBlockSize >> 2);
			windowLeftEnd = (blockSize >> 2) + (shortBlockSize >> 2);
			windowLeftSize = shortBlockSize >> 1;
		}
		int windowRightEnd;
		int windowRight;
		int windowRightSize;
		// Right slope: the whole second half unless a long block precedes a short one. Example
		// long 1024, short 128: 1024 − 256 − 32 = 736 to 800, length 64.
		if (longBlock && !nextLong)
		{
			windowRight = blockSize - (blockSize >> 2) - (shortBlockSize >> 2);
			windowRightEnd = blockSize - (blockSize >> 2) + (shortBlockSize >> 2);
			windowRightSize = shortBlockSize >> 1;
		}
		else
		{
			windowRight = halfSize;
			windowRightEnd = blockSize;
			windowRightSize = blockSize >> 1;
		}
		VorbisSetupReader setup = setups[modeMappings[mode]];

		if (channelSkipped == null || channelSkipped.length != channelCount)
		{
			channelSkipped = new boolean[channelCount];
		}
		for (int channel = 0; channel < channelCount; channel++)
		{
			int submapIndex = setup.channelMap != null ? setup.channelMap[channel] : 0;
			int couplingIndex = setup.modeTransforms[submapIndex];
			// true when the channel's decoder reports no residue.
			channelSkipped[channel] = !residueDecoders[couplingIndex].hasResidue(channel);
		}
		for (int coupling = 0; coupling < setup.partitionCount; coupling++)
		{
			if (!channelSkipped[setup.firstBits[coupling]]
					|| !channelSkipped[setup.secondBits[coupling]])
			{
				channelSkipped[setup.firstBits[coupling]] = false;
				channelSkipped[setup.secondBits[coupling]] = false;
			}
		}
		if (skipped == null || skipped.length != channelCount)
		{
			skipped = new boolean[channelCount];
		}
		// Per submap, skipped packs the flags of that submap's channels from index 0.
		for (int submap = 0; submap < setup.modeCount; submap++)
		{
			int count = 0;
			for (int channel = 0; channel < channelCount; channel++)
			{
				int channelSubmap = setup.channelMap != null ? setup.channelMap[channel] : submap;
				if (channelSubmap == submap)
				{
					skipped[count++] = channelSkipped[channel];
				}
			}

			VorbisResidue residue = residues[setup.modeMappings[submap]];
			ChannelState[] residueResult = null;
			// Type 2 works on one interleaved vector of channelCount × n.
			if (residue.residueType == 2)
			{
				// type 2 residue decodes all channels interleaved into one vector
				ChannelState[] combinedResidue = createFloatBuffers(1, channelCount * blockSize);
				for (int sample = 0; sample < blockSize; sample++)
				{
					for (int channel = 0; channel < channelCount; channel++)
					{
						try
						{
							combinedResidue[0].samples[sample * channelCount + channel] = channelBlocks[channel].samples[sample];
						}
						catch (ArrayIndexOutOfBoundsException e)
						{
							e.printStackTrace();
						}
					}
				}
				combinedResidue = residue.decodeResidue(combinedResidue, blockSize >> 1, skipped);
				residueResult = channelBlocks;

				for (int sample = 0; sample < blockSize; sample++)
				{
					for (int channel = 0; channel < channelCount; channel++)
					{
						try
						{
							residueResult[channel].samples[sample] = combinedResidue[0].samples[sample * channelCount + channel];
						}
						catch (ArrayIndexOutOfBoundsException e)
						{
							e.printStackTrace();
						}
					}
				}
				releaseAllBlocks(combinedResidue);
				combinedResidue = null;
			}
			else
			{
				residueResult = residue.decodeResidue(channelBlocks, blockSize >> 1, skipped);
			}
			// With a map, results replace only the submap's channels, in order.
			if (setup.channelMap != null)
			{
				count = 0;
				for (int channel = 0; channel < channelCount; channel++)
				{
					int channelSubmap = setup.channelMap[channel];
					if (channelSubmap == submap)
					{
						channelBlocks[channel] = residueResult[count++];
					}
				}
			}
			else
			{
				if (channelBlocks != residueResult)
				{
					releaseAllBlocks(channelBlocks);
				}
				channelBlocks = residueResult;
			}
		}
		// square polar channel decoupling
		for (int coupling = setup.partitionCount - 1; coupling >= 0; coupling--)
		{
			ChannelState magnitude
					= channelBlocks[setup.firstBits[coupling]];
			ChannelState angle
					= channelBlocks[setup.secondBits[coupling]];
			// Limited to index, the length requested when the buffer was obtained.
			for (int sample = 0; sample < magnitude.index; sample++)
			{
				float mValue = magnitude.samples[sample];
				float aValue = angle.samples[sample];
				float newM;
				float newA;
				if (mValue > 0.0F)
				{
					if (aValue > 0.0F)
					{
						newM = mValue;
						newA = mValue - aValue;
					}
					else
					{
						newA = mValue;
						newM = mValue + aValue;
					}
				}
				else if (aValue > 0.0F)
				{
					newM = mValue;
					newA = mValue + aValue;
				}
				else
				{
					newA = mValue;
					newM = mValue - aValue;
				}
				magnitude.samples[sample] = newM;
				angle.samples[sample] = newA;
			}
		}
		// Channels with residue are reset and decoded over half the block.
		for (int channel = 0; channel < channelCount; channel++)
		{
			if (!channelSkipped[channel])
			{
				int channelSubmap = setup.channelMap != null ? setup.channelMap[channel] : 0;
				int cbIndex = setup.modeTransforms[channelSubmap];
				residueDecoders[cbIndex].resetChannel(channel);
				residueDecoders[cbIndex].decodeChannel(channelBlocks[channel], blockSize >> 1, channel);
			}
		}
		for (int channel = 0; channel < channelCount; channel++)
		{
			if (channelSkipped[channel])
			{
				for (int sample = blockSize >> 1; sample < blockSize; sample++)
				{
					channelBlocks[channel].samples[sample] = 0.0F;
				}
			}
			else
			{
				// inverse MDCT
				int half = blockSize >> 1;
				// quarter is n/4 and eighth n/8 here, matching decodePacket's naming.
				int quarter = blockSize >> 2;
				int eighth = blockSize >> 3;
				ChannelState block = channelBlocks[channel];
				for (int i = 0; i < half; i++)
				{
					block.samples[i] *= 0.5F;
				}
				for (int i = half; i < blockSize; i++)
				{
					block.samples[i] = -block.samples[blockSize - i - 1];
				}
				ChannelState twiddleFactors1 = longBlock ? longTwiddleA : shortTwiddleA;
				ChannelState twiddleFactors2 = longBlock ? longTwiddleB : shortTwiddleB;
				// Rotation table for the step after the bit-reverse reorder.
				ChannelState sineTable = longBlock ? longSinTable : shortSinTable;
				int[] bitReverseTable = longBlock ? longBitReverse : shortBitReverse;
				for (int i = 0; i < quarter; i++)
				{
					float a = block.samples[i * 4] - block.samples[blockSize - i * 4 - 1];
					float b = block.samples[i * 4 + 2] - block.samples[blockSize - i * 4 - 3];
					float twiddleFactor1 = twiddleFactors1.samples[2 * i];
					float twiddleFactor2 = twiddleFactors1.samples[2 * i + 1];
					block.samples[blockSize - i * 4 - 1] = a * twiddleFactor1 - b * twiddleFactor2;
					block.samples[blockSize - i * 4 - 3] = a * twiddleFactor2 + b * twiddleFactor1;
				}
				for (int i = 0; i < eighth; i++)
				{
					float a = block.samples[half + 3 + i * 4];
					float b = block.samples[half + 1 + i * 4];
					float c = block.samples[3 + i * 4];
					float d = block.samples[1 + i * 4];
					block.samples[half + 3 + i * 4] = a + c;
					block.samples[half + 1 + i * 4] = b + d;
					float twiddleFactor1 = twiddleFactors1.samples[half - 4 - i * 4];
					float twiddleFactor2 = twiddleFactors1.samples[half - 3 - i * 4];
					block.samples[3 + i * 4] = (a - c) * twiddleFactor1 - (b - d) * twiddleFactor2;
					block.samples[1 + i * 4] = (b - d) * twiddleFactor1 + (a - c) * twiddleFactor2;
				}
				int iterations = BitUtil.bitsNeeded(blockSize - 1, (byte) 0);
				for (int iteration = 0; iteration < iterations - 3; iteration++)
				{
					int stride = blockSize >> (iteration + 2);
					int twiddleIndex1 = 8 << iteration;
					for (int group = 0; group < 2 << iteration; group++)
					{
						int startIndex = blockSize - stride * 2 * group;
						int endIndex = blockSize - stride * (2 * group + 1);
						for (int pair = 0; pair < blockSize >> (iteration + 4); pair++)
						{
							int offset1 = 4 * pair;
							float a = block.samples[startIndex - 1 - offset1];
							float b = block.samples[startIndex - 3 - offset1];
							float c = block.samples[endIndex - 1 - offset1];
							float d = block.samples[endIndex - 3 - offset1];
							block.samples[startIndex - 1 - offset1] = a + c;
							block.samples[startIndex - 3 - offset1] = b + d;
							float twiddleFactor1 = twiddleFactors1.samples[pair * twiddleIndex1];
							float twiddleFactor2 = twiddleFactors1.samples[pair * twiddleIndex1 + 1];
							block.samples[endIndex - 1 - offset1] = (a - c) * twiddleFactor1 - (b - d) * twiddleFactor2;
							block.samples[endIndex - 3 - offset1] = (b - d) * twiddleFactor1 + (a - c) * twiddleFactor2;
						}
					}
				}
				// Groups 0 and eighth − 1 stay in place; j < k swaps each pair once.
				for (int j = 1; j < eighth - 1; j++)
				{
					int k = bitReverseTable[j];
					if (j < k)
					{
						int pos1 = j * 8;
						int pos2 = k * 8;
						float temp = block.samples[pos1 + 1];
						block.samples[pos1 + 1] = block.samples[pos2 + 1];
						block.samples[pos2 + 1] = temp;
						temp = block.samples[pos1 + 3];
						block.samples[pos1 + 3] = block.samples[pos2 + 3];
						block.samples[pos2 + 3] = temp;
						temp = block.samples[pos1 + 5];
						block.samples[pos1 + 5] = block.samples[pos2 + 5];
						block.samples[pos2 + 5] = temp;
						temp = block.samples[pos1 + 7];
						block.samples[pos1 + 7] = block.samples[pos2 + 7];
						block.samples[pos2 + 7] = temp;
					}
				}
				for (int i = 0; i < half; i++)
				{
					block.samples[i] = block.samples[2 * i + 1];
				}
				for (int i = 0; i < eighth; i++)
				{
					block.samples[blockSize - 1 - 2 * i] = block.samples[4 * i];
					block.samples[blockSize - 2 - 2 * i] = block.samples[4 * i + 1];
					block.samples[blockSize - quarter - 1 - 2 * i] = block.samples[4 * i + 2];
					block.samples[blockSize - quarter - 2 - 2 * i] = block.samples[4 * i + 3];
				}
				for (int i = 0; i < eighth; i++)
				{
					float twiddleFactor1 = sineTable.samples[2 * i];
					float twiddleFactor2 = sineTable.samples[2 * i + 1];
					float a = block.samples[half + 2 * i];
					float b = block.samples[half + 2 * i + 1];
					float c = block.samples[blockSize - 2 - 2 * i];
					float d = block.samples[blockSize - 1 - 2 * i];
					float sum = twiddleFactor2 * (a - c) + twiddleFactor1 * (b + d);
					block.samples[half + 2 * i] = (a + c + sum) * 0.5F;
					block.samples[blockSize - 2 - 2 * i] = (a + c - sum) * 0.5F;
					sum = twiddleFactor2 * (b + d) - twiddleFactor1 * (a - c);
					block.samples[half + 2 * i + 1] = (b - d + sum) * 0.5F;
					block.samples[blockSize - 1 - 2 * i] = (-b + d + sum) * 0.5F;
				}
				for (int i = 0; i < quarter; i++)
				{
					block.samples[i] = block.samples[2 * i + half] * twiddleFactors2.samples[2 * i] + block.samples[2 * i + 1 + half] * twiddleFactors2.samples[2 * i + 1];
					block.samples[half - 1 - i] = block.samples[2 * i + half] * twiddleFactors2.samples[2 * i + 1] - block.samples[2 * i + 1 + half] * twiddleFactors2.samples[2 * i];
				}
				for (int i = 0; i < quarter; i++)
				{
					block.samples[blockSize - quarter + i] = -block.samples[i];
				}
				for (int i = 0; i < quarter; i++)
				{
					block.samples[i] = block.samples[quarter + i];
				}
				for (int i = 0; i < quarter; i++)
				{
					block.samples[quarter + i] = -block.samples[quarter - i - 1];
				}
				for (int i = 0; i < quarter; i++)
				{
					block.samples[half + i] = block.samples[blockSize - i - 1];
				}
				// apply the window slopes
				for (int i = windowLeft; i < windowLeftEnd; i++)
				{
					float windowValue = (float) Math.sin(((double) i - windowLeft + 0.5) / windowLeftSize * 0.5 * 3.141592653589793);
					channelBlocks[channel].samples[i]
							*= (float) Math.sin(1.5707963267948966 * windowValue * windowValue);
				}
				for (int i = windowRight; i < windowRightEnd; i++)
				{
					float windowValue = (float) Math.sin(((double) i - windowRight + 0.5) / windowRightSize * 0.5 * 3.141592653589793 + 1.5707963267948966);
					channelBlocks[channel].samples[i] *= (float) Math.sin(1.5707963267948966 * windowValue * windowValue);
				}
			}
		}

		// overlap-add with the previous block
		ChannelState[] finalOutput = null;
		// Null output for the first block after a reset.
		if (previousBlockSize > 0)
		{
			// Shift binds looser than +: two 256 blocks give 128.
			int overlapSize = previousBlockSize + blockSize >> 2;
			finalOutput = createFloatBuffers(channelCount, overlapSize);
			for (int channel = 0; channel < channelCount; channel++)
			{
				if (!previousChannelSilent[channel])
				{
					for (int sample = 0; sample < previousOverlap; sample++)
					{
						int previousIndex = (previousBlockSize >> 1) + sample;
						finalOutput[channel].samples[sample] += previousBlocks[channel].samples[previousIndex];
					}
				}
				if (!channelSkipped[channel])
				{
					for (int sample = windowLeft; sample < blockSize >> 1; sample++)
					{
						int finalIndex = finalOutput[channel].index - (blockSize >> 1) + sample;
						finalOutput[channel].samples[finalIndex] += channelBlocks[channel].samples[sample];
					}
				}
			}
		}
		ChannelState[] temp = previousBlocks;
		previousBlocks = channelBlocks;
		channelBlocks = temp;
		previousBlockSize = blockSize;
		// windowRightEnd − n/2: 128 for a 256 block.
		previousOverlap = windowRightEnd - (blockSize >> 1);
		previousChannelSilent = channelSkipped.clone();
		output.set(finalOutput);
		return true;
	}
	/**
	 * Fields for decodeBlock2 and refreshState; endTrimEnabled gates looping in refreshState.
	 */
	boolean endTrimEnabled;
	VorbisSetupReader[] vorbisSetups;
	ChannelState longPreTwiddle;
	ChannelState[] previousChannelBuffers;
	ChannelState shortPreTwiddle;
	VorbisResidue[] residueTypes;
	boolean[] longBlockFlags;
	boolean[] decodeFlags;

	/**
	 * Same stages as decodePacket, with window flags held as ints, mode flags in longBlockFlags,
	 * residue setups in residueTypes, mapping setups in vorbisSetups and work buffers in
	 * channelBuffers and previousChannelBuffers; tables come from longPreTwiddle, longPostTwiddle
	 * and longTwiddle or their short twins.
	 */
	boolean decodeBlock2(byte[] packet, int offset, int length, AtomicReference result) {
		if(packet == null) {
			throw new RuntimeException("");
		}
		if(offset + length > packet.length)
			return false;

		setPacketData(packet, offset);
		int packetType = readBitChecked();
		if(packetType != 0) {
			// not an audio packet
			parseHeader(packet, offset);
			return false;
		}

		if(!isOpen())
			throw new RuntimeException();
		int mode = readBitsFromBuffer(bitLength(modeMappings.length - 1));
		if(mode < 0 || mode >= modeMappings.length || mode >= longBlockFlags.length)
			return false;
		// A mode whose mapping index lies outside vorbisSetups is rejected with false.
		if(modeMappings[mode] < 0 || modeMappings[mode] >= vorbisSetups.length)
			return false;

		boolean longBlock = longBlockFlags[mode];
		int N = longBlock ? longBlockSize : shortBlockSize;
		int previousWindowFlag = 0;
		int nextWindowFlag = 0;
		if(longBlock) {
			previousWindowFlag = readBitChecked();
			nextWindowFlag = readBitChecked();
		}
		int halfBlock = N >> 1;
		int leftWindowStart = 0;
		int leftWindowEnd = halfBlock;
		int leftWindowLength = N >> 1;
		// The defaults give full-half slopes; only a long block beside a short neighbour narrows
		// them. Example long 4096, short 512: left slope from 1024 − 128 = 896 to 1152, length
		// 256.
		if(longBlock && previousWindowFlag == 0) {
			leftWindowStart = (N >> 2) - (shortBlockSize >> 2);
			leftWindowEnd = (N >> 2) + (shortBlockSize >> 2);
			leftWindowLength = shortBlockSize >> 1;
		}
		int rightWindowStart = halfBlock;
		int rightWindowEnd = N;
		int rightWindowLength = N >> 1;
		if(longBlock && nextWindowFlag == 0) {
			rightWindowStart = N - (N >> 2) - (shortBlockSize >> 2);
			rightWindowEnd = N - (N >> 2) + (shortBlockSize >> 2);
			rightWindowLength = shortBlockSize >> 1;
		}
		VorbisSetupReader stCurrent = vorbisSetups[modeMappings[mode]];
		if(noResidue == null || noResidue.length != channelCount)
			noResidue = new boolean[channelCount];
		for(int c = 0; c < channelCount; c++) {
			int vm = stCurrent.channelMap != null ? stCurrent.channelMap[c] : 0;
			int l = vm;
			vm = stCurrent.modeTransforms[l];
			noResidue[c] = !residueDecoders[vm].hasResidue(c);
		}
		for(int k = 0; k < stCurrent.partitionCount; k++) {
			if(!noResidue[stCurrent.firstBits[k]]
					|| !noResidue[stCurrent.secondBits[k]]) {
				// The chained assignment clears both flags of the pair.
				noResidue[stCurrent.firstBits[k]] = (noResidue[stCurrent.secondBits[k]]) = false;
			}
		}
		if(decodeFlags == null || decodeFlags.length != channelCount)
			decodeFlags = new boolean[channelCount];
		for(int s = 0; s < stCurrent.modeCount; s++) {
			int ch = 0;
			for(int j = 0; j < channelCount; j++) {
				int k_ = stCurrent.channelMap != null ? stCurrent.channelMap[j] : s;
				if(k_ == s)
					decodeFlags[ch++] = noResidue[j];
			}
			VorbisResidue residueType = residueTypes[stCurrent.modeMappings[s]];
			ChannelState[] decodedChannels = null;
			if(residueType.residueType == 2) {
				// type 2 residue works on all channels interleaved into one vector
				ChannelState[] work = createFloatBuffers(1, N * channelCount);
				for(int j = 0; j < N; j++) {
					for(int k = 0; k < channelCount; k++) {
						try {
							work[0].samples[j * channelCount + k] = channelBuffers[k].samples[j];
						} catch(ArrayIndexOutOfBoundsException arrayindexoutofboundsexception) {
							arrayindexoutofboundsexception.printStackTrace();
						}
					}
				}
				work = residueType.decodeResidue(work, N >> 1, decodeFlags);
				decodedChannels = channelBuffers;
				for(int j = 0; j < N; j++) {
					for(int k = 0; k < channelCount; k++) {
						try {
							decodedChannels[k].samples[j] = work[0].samples[channelCount * j + k];
						} catch(ArrayIndexOutOfBoundsException arrayindexoutofboundsexception) {
							arrayindexoutofboundsexception.printStackTrace();
						}
					}
				}
				releaseAllBlocks((work));
				work = null;
			} else {
				decodedChannels = residueType.decodeResidue(channelBuffers, N >> 1, decodeFlags);
			}
			if(stCurrent.channelMap != null) {
				ch = 0;
				for(int k = 0; k < channelCount; k++) {
					int vm = stCurrent.channelMap[k];
					if(vm == s)
						channelBuffers[k] = decodedChannels[ch++];
				}
			} else {
				if(channelBuffers != decodedChannels)
					releaseAllBlocks(channelBuffers);
				channelBuffers = decodedChannels;
			}
		}
		// inverse channel coupling
		for(int ch = stCurrent.partitionCount - 1; ch >= 0; ch--) {
			ChannelState ACBA = channelBuffers[stCurrent.firstBits[ch]];
			ChannelState ACBB = channelBuffers[stCurrent.secondBits[ch]];
			for(int k = 0; k < ACBA.index; k++) {
				float A = ACBA.samples[k];
				float B = ACBB.samples[k];
				float NA;
				float NB;
				if(A > 0.0F) {
					if(B > 0.0F) {
						NA = A;
						NB = A - B;
					} else {
						NB = A;
						NA = A + B;
					}
				} else if(B > 0.0F) {
					NA = A;
					NB = A + B;
				} else {
					NB = A;
					NA = A - B;
				}
				ACBA.samples[k] = NA;
				ACBB.samples[k] = NB;
			}
		}
		for(int i = 0; i < channelCount; i++) {
			if(!noResidue[i]) {
				int j = stCurrent.channelMap != null ? stCurrent.channelMap[i] : 0;
				int k = j;
				j = stCurrent.modeTransforms[k];
				residueDecoders[j].resetChannel(i);
				residueDecoders[j].decodeChannel(channelBuffers[i], N >> 1, i);
			}
		}
		// inverse MDCT and windowing per channel
		for(int k = 0; k < channelCount; k++) {
			if(noResidue[k]) {
				for(int ch = N >> 1; ch < N; ch++)
					channelBuffers[k].samples[ch] = 0.0F;

			} else {
				// ch is n/2, P is n/4 and s is n/8 here.
				int ch = N >> 1;
				int P = N >> 2;
				int s = N >> 3;
				ChannelState ACB_ = channelBuffers[k];
				for(int subch = 0; subch < ch; subch++)
					ACB_.samples[subch] *= 0.5F;
				for(int subch = ch; subch < N; subch++)
					ACB_.samples[subch] = -ACB_.samples[N - subch - 1];
				ChannelState preTwiddle;
				ChannelState postTwiddle;
				ChannelState NTwiddle;
				int[] Nbit_reverse;
				if(longBlock) {
					preTwiddle = longPreTwiddle;
					postTwiddle = longPostTwiddle;
					NTwiddle = longTwiddle;
					Nbit_reverse = longBitReverse;
				} else {
					preTwiddle = shortPreTwiddle;
					postTwiddle = shortPostTwiddle;
					NTwiddle = shortTwiddle;
					Nbit_reverse = shortBitReverse;
				}
				for(int S = 0; S < P; S++) {
					float A = ACB_.samples[4 * S] - ACB_.samples[N - 4 * S - 1];
					float B = ACB_.samples[4 * S + 2] - ACB_.samples[N - 4 * S - 3];
					float twf1 = preTwiddle.samples[2 * S];
					float twf2 = preTwiddle.samples[2 * S + 1];
					ACB_.samples[N - 4 * S - 1] = A * twf1 - B * twf2;
					ACB_.samples[N - 4 * S - 3] = A * twf2 + B * twf1;
				}
				for(int i1 = 0; i1 < s; i1++) {
					float A = ACB_.samples[ch + 3 + i1 * 4];
					float B = ACB_.samples[ch + 1 + i1 * 4];
					float C = ACB_.samples[4 * i1 + 3];
					float D = ACB_.samples[4 * i1 + 1];
					ACB_.samples[ch + 3 + i1 * 4] = A + C;
					ACB_.samples[ch + 1 + i1 * 4] = B + D;
					float twf1 = preTwiddle.samples[ch - 4 - i1 * 4];
					float twf2 = preTwiddle.samples[ch - 3 - i1 * 4];
					ACB_.samples[4 * i1 + 3] = (A - C) * twf1 - (B - D) * twf2;
					ACB_.samples[4 * i1 + 1] = (B - D) * twf1 + (A - C) * twf2;
				}
				// The stage count is log2N − 3.
				int log2N = BitUtil.bitsNeeded(N - 1, (byte) 0);
				for(int Q = 0; Q < log2N - 3; Q++) {
					int swma = N >> Q + 2;
					int mswma = 8 << Q;
					for(int mi = 0; mi < 2 << Q; mi++) {
						int imswma = N - swma * 2 * mi;
						int iimswma = N - swma * (2 * mi + 1);
						for(int i2 = 0; i2 < N >> Q + 4; i2++) {
							int i4 = 4 * i2;
							float A = ACB_.samples[imswma - 1 - i4];
							float B = ACB_.samples[imswma - 3 - i4];
							float C = ACB_.samples[iimswma - 1 - i4];
							float D = ACB_.samples[iimswma - 3 - i4];
							ACB_.samples[imswma - 1 - i4] = A + C;
							ACB_.samples[imswma - 3 - i4] = B + D;
							float twf1 = preTwiddle.samples[i2 * mswma];
							float twf2 = preTwiddle.samples[i2 * mswma + 1];
							ACB_.samples[iimswma - 1 - i4] = (A - C) * twf1 - (B - D) * twf2;
							ACB_.samples[iimswma - 3 - i4] = (B - D) * twf1 + (A - C) * twf2;
						}
					}
				}
				for(int i3 = 1; i3 < s - 1; i3++) {
					int invi3 = Nbit_reverse[i3];
					if(i3 < invi3) {
						int i8 = 8 * i3;
						int i9 = 8 * invi3;
						float x1 = ACB_.samples[i8 + 1];
						ACB_.samples[i8 + 1] = ACB_.samples[i9 + 1];
						ACB_.samples[i9 + 1] = x1;
						x1 = ACB_.samples[i8 + 3];
						ACB_.samples[i8 + 3] = ACB_.samples[i9 + 3];
						ACB_.samples[i9 + 3] = x1;
						x1 = ACB_.samples[i8 + 5];
						ACB_.samples[i8 + 5] = ACB_.samples[i9 + 5];
						ACB_.samples[i9 + 5] = x1;
						x1 = ACB_.samples[i8 + 7];
						ACB_.samples[i8 + 7] = ACB_.samples[i9 + 7];
						ACB_.samples[i9 + 7] = x1;
					}
				}
				for(int i3 = 0; i3 < ch; i3++)
					ACB_.samples[i3] = ACB_.samples[i3 * 2 + 1];
				for(int i3 = 0; i3 < s; i3++) {
					ACB_.samples[N - 1 - 2 * i3] = ACB_.samples[i3 * 4];
					ACB_.samples[N - 2 - 2 * i3] = ACB_.samples[i3 * 4 + 1];
					ACB_.samples[N - P - 1 - 2 * i3] = ACB_.samples[i3 * 4 + 2];
					ACB_.samples[N - P - 2 - 2 * i3] = ACB_.samples[i3 * 4 + 3];
				}
				for(int i3 = 0; i3 < s; i3++) {
					float twf1 = NTwiddle.samples[i3 * 2];
					float twf2 = NTwiddle.samples[i3 * 2 + 1];
					float x1 = ACB_.samples[ch + 2 * i3];
					float x2 = ACB_.samples[ch + 2 * i3 + 1];
					float x3 = ACB_.samples[N - 2 - 2 * i3];
					float x4 = ACB_.samples[N - 1 - 2 * i3];
					float t1 = twf2 * (x1 - x3) + twf1 * (x2 + x4);
					ACB_.samples[ch + 2 * i3] = (x1 + x3 + t1) * 0.5F;
					ACB_.samples[N - 2 - 2 * i3] = (x1 + x3 - t1) * 0.5F;
					t1 = twf2 * (x2 + x4) - twf1 * (x1 - x3);
					ACB_.samples[ch + 2 * i3 + 1] = (x2 - x4 + t1) * 0.5F;
					ACB_.samples[N - 1 - 2 * i3] = (-x2 + x4 + t1) * 0.5F;
				}
				for(int i3 = 0; i3 < P; i3++) {
					float twf1 = postTwiddle.samples[2 * i3];
					float twf2 = postTwiddle.samples[2 * i3 + 1];
					float A = ACB_.samples[2 * i3 + ch];
					float B = ACB_.samples[2 * i3 + 1 + ch];
					ACB_.samples[i3] = A * twf1 + B * twf2;
					ACB_.samples[ch - 1 - i3] = A * twf2 - B * twf1;
				}
				for(int i3 = 0; i3 < P; i3++)
					ACB_.samples[N - P + i3] = -ACB_.samples[i3];
				for(int i3 = 0; i3 < P; i3++)
					ACB_.samples[i3] = ACB_.samples[P + i3];
				for(int i3 = 0; i3 < P; i3++)
					ACB_.samples[P + i3] = -ACB_.samples[P - i3 - 1];
				for(int i3 = 0; i3 < P; i3++)
					ACB_.samples[ch + i3] = ACB_.samples[N - i3 - 1];
				for(int i3 = leftWindowStart; i3 < leftWindowEnd; i3++) {
					float bbb = (float) Math.sin((i3 - leftWindowStart + 0.5) / leftWindowLength * 0.5 * 3.141592653589793);
					channelBuffers[k].samples[i3] *= (float) Math.sin(1.5707963267948966 * bbb * bbb);
				}
				for(int i3 = rightWindowStart; i3 < rightWindowEnd; i3++) {
					float bbb = (float) Math.sin((i3 - rightWindowStart + 0.5) / rightWindowLength * 0.5 * 3.141592653589793
							+ 1.5707963267948966);
					channelBuffers[k].samples[i3] *= (float) Math.sin(1.5707963267948966 * bbb * bbb);
				}
			}
		}
		// overlap-add with the previous block
		ChannelState[] firstResult = null;
		if(previousBlockSize > 0) {
			// (previousBlockSize + N) >> 2, since + binds first.
			int workLength = previousBlockSize + N >> 2;
			firstResult = createFloatBuffers(channelCount, workLength);
			for(int k = 0; k < channelCount; k++) {
				if(!previousNoResidue[k]) {
					for(int i = 0; i < previousOverlap; i++) {
						int i3 = (previousBlockSize >> 1) + i;
						firstResult[k].samples[i] += previousChannelBuffers[k].samples[i3];
					}
				}
				if(!noResidue[k]) {
					for(int i = leftWindowStart; i < N >> 1; i++) {
						int i3 = firstResult[k].index - (N >> 1) + i;
						firstResult[k].samples[i3] += channelBuffers[k].samples[i];
					}
				}
			}
		}
		ChannelState[] temp = previousChannelBuffers;
		previousChannelBuffers = channelBuffers;
		channelBuffers = temp;
		previousBlockSize = N;
		// rightWindowEnd − N/2 samples of this block feed the next overlap.
		previousOverlap = rightWindowEnd - (N >> 1);
		previousNoResidue = noResidue.clone();
		result.set(firstResult);
		return true;
	}

	/**
	 * End-of-input handler judged on pendingPackets: in STOPPED or FINISHED any buffer is
	 * released. On null with endTrimEnabled and passes left the decoder flushes with retain;
	 * otherwise it becomes FINISHED when nothing is pending or STOPPED when input remains. Other
	 * buffers are queued.
	 */
	public void refreshState(PacketBuffer packet) {
		if(getState() != DecoderState.STOPPED && getState() != DecoderState.FINISHED) {
			if(packet == null) {
				boolean trim = endTrimEnabled && (endTrimCount > 0 && flushCount < endTrimCount || endTrimCount < 0);
				if(pendingPackets.isEmpty()) {
					if(!trim) {
						releasePacketData();
						setStreamState(DecoderState.FINISHED);
					}
				} else {
					if(!trim) {
						releasePacketData();
						setStreamState(DecoderState.STOPPED);
					}
				}
				if(trim) {
					flushState(true);
				}
			} else {
				queuePacket2(packet);
			}
		} else {
			if(packet != null)
				packet.releaseBuffer((byte) 1);
		}
	}

    /**
     * Static codebook cache for loadCodebooks, separate from setupCache.
     */
    static List cachedSetups = new ArrayList();
    int maxBitrate;
    int minBitrate;
    boolean hasPendingPacket;
    ActiveItemLookup sampleFormat;
    float limitSeconds;
    byte[] scratchBuffer;
    boolean trimEnabled;
    boolean throttled;
    boolean trimStart;
    int nominalBitrate;
    List splitOffsets;
    List splitSizes;
    boolean stateReported;
    /**
     * sampleRate, minBitrate, maxBitrate and nominalBitrate feed loadCodebooks' cache entries.
     */
    int sampleRate;

    /**
     * These getters return bufferedBytes, a frame count.
     */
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

    public ClientSetupHelper getChannelLayout() {
        return this.byteOrder;
    }

    public DecoderState getStreamState() {
        return state;
    }

    /**
     * Plain write; callers choose the transitions.
     */
    void setStreamState(DecoderState newState) {
        this.state = newState;
    }

    /**
     * Like setFormat but leaves format untouched: only sampleFormat and outputFormat change, the
     * fields the page parsers write with.
     */
    public void configure(int channels, ActiveItemLookup fmt, ClientSetupHelper order, int factor) {
        this.minSize = factor;

        if (this.isSupportedFormat(channels, fmt, order)) {
            this.sampleFormat = this.outputFormat = fmt;
            this.byteOrder = order;
        } else {
            throw new RuntimeException("");
        }
    }

    /**
     * One decode step. Unless STOPPED, EXHAUSTED or over the buffer limit, it moves the oldest
     * pending packet into activePackets when not decoding, then runs assemblePackets. With nothing
     * pending it reports EXHAUSTED and calls requestData once, until a packet arrives and
     * stateReported is cleared.
     */
    void advanceStream() {
        // Once open, output stops when the buffered amount divided by the sample rate exceeds
        // bufferLimit. The division is integer, so 88199 at 44100 counts as 1 second. The sample
        // rate is read only when open.
        if (this.getState() != DecoderState.STOPPED
            && this.getState() != DecoderState.EXHAUSTED
            && (!this.active || !(this.bufferedBytes / this.getSampleRate() > this.bufferLimit))) {
            if (!this.isDecoding()) {
                PacketBuffer nextPacket = (PacketBuffer) (this.pendingPackets == null || this.pendingPackets.isEmpty() ?
                    null : this.pendingPackets.get(0));
                if (nextPacket == null) {
                    if (!this.stateReported) {
                        this.setStreamState(DecoderState.EXHAUSTED);
                        this.listener.requestData(1941183727);
                        this.stateReported = true;
                    }
                    return;
                }

                // Re-arms the page loop in assemblePackets, which disarms itself when input runs
                // out.
                this.stateReported = false;
                this.packetActive = true;
                this.pendingPackets.remove(0);
                this.queueActivePacket(nextPacket);
            }

            this.assemblePackets();
        }
    }

    /**
     * Same gate and queue handling as advanceStream, but it sets hasPendingPacket and then calls
     * assemblePackets.
     */
    void processPendingPackets() {
        if (this.getState() != DecoderState.STOPPED
                && this.getState() != DecoderState.EXHAUSTED
                && (!this.active || !(this.bufferedBytes / this.getSampleRate() > this.bufferLimit))) {
            if (!this.isDecoding()) {
                PacketBuffer nextPacket = (PacketBuffer) (this.pendingPackets == null || this.pendingPackets.isEmpty() ?
                        null : this.pendingPackets.get(0));
                if (nextPacket == null) {
                    if (!this.stateReported) {
                        this.setStreamState(DecoderState.EXHAUSTED);
                        this.listener.requestData(1434823542);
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

    /**
     * Merges and parses pages as assemblePackets does, but keeps unread bytes in bufferedBytes2,
     * loops on hasPendingPacket, counts granules in packetCounter, decodes with decodePacket and
     * writes in sampleFormat; its kept range runs from loopStart to limitHigh under trimStart and
     * trimEnabled.
     */
    synchronized void mergePendingBuffers() {
        int readStart = this.activePacket != null ? this.activePacket.position * -1961774223 : 0;
        int pendingSize = 0;

        Iterator iterator = this.activePackets.iterator();
        while (iterator.hasNext()) {
            PacketBuffer chunk = (PacketBuffer) iterator.next();
            pendingSize += chunk.position * -1961774223;
        }

        if (this.activePacket != null) {
            if (this.activePacket.data.length - this.activePacket.position * -1961774223 < pendingSize) {
                // Grow the buffer, keeping the bytes that were not consumed yet
                PacketBuffer tempBuf = this.createPacket(pendingSize + this.bufferedBytes2);
                tempBuf.writeBytes(this.activePacket.data, this.activePacket.position * -1961774223 - this.carryOverBytes, this.bufferedBytes2, 364803165);
                this.activePacket.releaseBuffer((byte) 1);
                this.activePacket = tempBuf;
                readStart = this.carryOverBytes;
            }
        } else {
            this.activePacket = this.createPacket(pendingSize);
            this.bufferedBytes2 = 0;
            readStart = 0;
        }

        iterator = this.activePackets.iterator();
        while (iterator.hasNext()) {
            PacketBuffer chunk = (PacketBuffer) iterator.next();
            this.activePacket.writeBytes(chunk.data, 0, chunk.position * -1961774223, 1924681915);
            this.bufferedBytes2 += chunk.position * -1961774223;
            chunk.releaseBuffer((byte) 1);
        }

        // Steps back over the carried-over bytes so a cut-short page is parsed again from its
        // start.
        this.activePacket.position = (readStart - this.carryOverBytes) * -384389743;
        this.carryOverBytes = 0;
        this.activePackets.clear();

        while (this.hasPendingPacket && this.activePacket.position * -1961774223 < this.activePacket.data.length
                && (!this.active || !(this.bufferedBytes / this.getSampleRate() > this.bufferLimit))) {
            // Too little data left for a page header
            if (this.activePacket == null || this.bufferedBytes2 < 27) {
                // The remaining bytes become carry-over and the loop stops until more input is
                // merged.
                if (this.activePacket != null) {
                    this.carryOverBytes = this.bufferedBytes2;
                    this.activePacket.position += this.bufferedBytes2 * -384389743;
                }

                this.hasPendingPacket = false;
                break;
            }

            int pageStart = this.activePacket.position * -1961774223;
            int granuleDelta = 0;
            int samplesWritten = 0;
            if (!this.isOggPageStart(this.activePacket)) {
                break;
            }

            // packetCount counts pages; lastMode counts pages until firstMatchIndex is known.
            this.packetCount++;
            if (this.firstMatchIndex < 0) {
                this.lastMode++;
            }

            this.splitOffsets.clear();
            this.splitSizes.clear();
            this.activePacket.readUnsignedByte(-1130636365);
            int headerType = this.activePacket.readUnsignedByte(-1130636365);
            // Little-endian 32-bit value
            int granulePosition = this.activePacket.readUnsignedByte(-1130636365) & 0xff
                    | (this.activePacket.readUnsignedByte(-1130636365) & 0xff) << 8
                    | (this.activePacket.readUnsignedByte(-1130636365) & 0xff) << 16
                    | this.activePacket.readUnsignedByte(-1130636365) << 24;
            granuleDelta = granulePosition - granuleDelta;

            this.activePacket.position -= 1855268592;

            // Lacing count; packet data starts after that many lacing bytes.
            int segCount = this.activePacket.readUnsignedByte(-1130636365);
            int segmentOffset = this.activePacket.position * -1961774223;

            int packetEnd = segmentOffset + segCount;
            // Incomplete page: the position moves to the end of the data and carryOverBytes marks
            // how far back the page starts.
            if (packetEnd > pageStart + this.bufferedBytes2) {
                this.activePacket.position = (pageStart + this.bufferedBytes2) * -384389743;
                this.carryOverBytes = this.activePacket.position * -1961774223 - pageStart;
                this.hasPendingPacket = false;
            }

            int packetStart = packetEnd;
            int packetSize = 0;

            if (this.hasPendingPacket) {
                for (int segment = 0; segment < segCount; ++segment) {
                    int lacing = this.activePacket.data[segmentOffset++] & 255;
                    packetEnd += lacing;
                    packetSize += lacing;
                    if (packetEnd > pageStart + this.bufferedBytes2) {
                        this.activePacket.position = (pageStart + this.bufferedBytes2) * -384389743;
                        this.carryOverBytes = this.activePacket.position * -1961774223 - pageStart;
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

            if (this.hasPendingPacket) {
                // End of page data, where the position moves after the page's packets.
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
                    // On a trimming pass, packets before the remembered loop start are skipped
                    // without decoding; readPosition gains the page's granule value once.
                    if (this.isOpen() && this.trimStart && this.packetCount < this.lastMode && packetIndex < this.firstMatchIndex) {
                        this.readPosition += headerSkipped ? 0 : granuleDelta;
                        headerSkipped = true;
                        continue;
                    }

                    this.decodeResult.set(null);
                    boolean decoded = this.decodePacket(this.activePacket.data, offset, size, this.decodeResult);
                    ChannelState[] blocks = (ChannelState[]) this.decodeResult.get();
                    // Decoded audio is emitted unless it falls in the skipped range; otherwise the
                    // branch below resets the overlap.
                    if (decoded && (!this.trimStart || this.packetCount >= this.lastMode || packetIndex >= this.firstMatchIndex)) {
                        if (blocks != null) {
                            int sampleCount = blocks[0].index;
                            this.packetCounter += sampleCount;

                            // A page whose type is exactly 4 trims the samples counted past its
                            // granule value. Example packetCounter 4410 against granule 4000 trims
                            // 410; the trim is capped at the block and the count at 0.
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
                            // Bytes per sample × frames × decoded channels.
                            int byteCount = this.samplesToByteCount(sampleCount) * blocks.length;

                            // While trimStart is set, samples before loopStart are dropped.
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

                            // Past limitHigh with passes left and trimEnabled set, the tail after
                            // limitHigh is removed from the size.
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
                                // With endTrimCount nonzero, reaching loopStart records
                                // firstSplitIndex and firstMatchIndex once and ends trimStart;
                                // reaching limitHigh records lastBlockSize once.
                                if (this.endTrimCount != 0) {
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

                                // A dropped sample advances readPosition; dropping more than the
                                // page's granule value throws.
                                if (skipSample && (this.readPosition < this.loopStart || this.readPosition > this.limitHigh)) {
                                    ++this.readPosition;
                                    if (++samplesWritten > granuleDelta) {
                                        throw new RuntimeException();
                                    }
                                } else {
                                    // Output channels beyond the decoded ones repeat index mod
                                    // channels.
                                    for (int channel = 0; channel < outputChannels; ++channel) {
                                        float value;
                                        if (channel < blocks.length) {
                                            value = blocks[channel].samples[sample];
                                        } else {
                                            value = blocks[channel % this.getChannels()].samples[sample];
                                        }

                                        int encoded;
                                        if (this.sampleFormat == ActiveItemLookup.SIGNED_16) {
                                            encoded = this.floatToShort16(value);
                                            if (this.byteOrder == ClientSetupHelper.secondary) {
                                                output.writeShortLe(encoded, -400366908);
                                            } else {
                                                output.writeShort(encoded, 2094331970);
                                            }
                                        } else if (this.sampleFormat == ActiveItemLookup.UNSIGNED_16) {
                                            encoded = this.floatToPcm16(value);
                                            if (this.byteOrder == ClientSetupHelper.secondary) {
                                                output.writeShortLe(encoded, -649201580);
                                            } else {
                                                output.writeShort(encoded, -1529860348);
                                            }
                                        } else if (this.sampleFormat == ActiveItemLookup.SIGNED_8) {
                                            encoded = this.floatToByte(value);
                                            output.writeByteRaw(encoded, 1302373931);
                                        } else if (this.sampleFormat == ActiveItemLookup.UNSIGNED_8) {
                                            encoded = this.floatToByte2(value);
                                            output.writeByteRaw(encoded, 1302373931);
                                        }
                                    }

                                    ++this.readPosition;
                                    ++samplesWritten;
                                }
                            }
                            // Output is published under the readQueue lock, which
                            // takeSamples and drainSamples also take, so readers need not hold
                            // this object's lock.
                            synchronized (this.readQueue) {
                                this.bufferedBytes += this.bytesToSamples2(output.position * -1961774223) / this.getEffectiveBlockSize();
                                this.readQueue.add(output);
                            }
                        }
                    } else if (this.isOpen()) {
                        this.previousBlockSize = 0;
                        if (this.spareBlocks == null || this.spareBlocks != null && (this.spareBlocks.length != this.channelCount || this.spareBlocks[0].index != this.longBlockSize)) {
                            if (this.spareBlocks != null) {
                                this.releaseAllBlocks(this.spareBlocks);
                            }

                            this.spareBlocks = this.createFloatBuffers(this.channelCount, this.longBlockSize);
                        }
                    }

                    this.releaseAllBlocks(blocks);
                }

                // Moves past the page and removes its bytes from bufferedBytes2.
                this.activePacket.position = pageEnd * -384389743;
                this.bufferedBytes2 -= pageEnd - pageStart;
            }
        }
    }

    /**
     * Appends under this object's lock and marks QUEUED.
     */
    synchronized void enqueuePacket(PacketBuffer packetBuffer) {
        this.pendingPackets.add(packetBuffer);
        this.setStreamState(DecoderState.QUEUED);
    }

    public synchronized boolean isThrottled() {
        return this.throttled;
    }

    /**
     * Fills a buffer sized for maxSamples samples from readQueue in order, splitting the first
     * chunk that does not fit and putting its rest back at the front. Example 64 samples at 1 byte
     * each with chunks of 40 and 40: the first is taken whole, 24 bytes of the second are copied
     * and 16 go back. DRAINING becomes DRAINED when the queue empties.
     */
    PacketBuffer takeSamples(int maxSamples) {
        PacketBuffer pb = this.createPacket(this.samplesToByteCount(maxSamples));
        int remaining = maxSamples;

        synchronized (this.readQueue) {
            while (!this.readQueue.isEmpty()) {
                PacketBuffer chunk = (PacketBuffer) this.readQueue.remove(0);
                this.bufferedBytes -= this.bytesToSamples2(chunk.position * -1961774223) / this.getEffectiveBlockSize();
                int toCopy = this.samplesToByteCount(remaining);
                if (chunk.position * -1961774223 < toCopy) {
                    toCopy = chunk.position * -1961774223;
                }

                pb.writeBytes(chunk.data, 0, toCopy, 398416699);
                remaining -= this.bytesToSamples2(toCopy);
                int leftover = chunk.position * -1961774223 - toCopy;
                if (leftover != 0) {
                    System.arraycopy(chunk.data, toCopy, chunk.data, 0, leftover);
                    chunk.position = leftover * -384389743;
                    this.bufferedBytes += this.bytesToSamples2(leftover) / this.getEffectiveBlockSize();
                    this.readQueue.add(0, chunk);
                } else {
                    chunk.releaseBuffer((byte) 1);
                }

                if (remaining <= 0) {
                    break;
                }
            }

            if (this.readQueue.isEmpty() && this.getState() == DecoderState.DRAINING) {
                this.setStreamState(DecoderState.DRAINED);
            }

            return pb;
        }
    }

    /**
     * Same steps as takeSamples.
     */
    PacketBuffer drainSamples(int maxSamples) {
        PacketBuffer pb = this.createPacket(this.samplesToByteCount(maxSamples));
        int remaining = maxSamples;

        synchronized (this.readQueue) {
            while (!this.readQueue.isEmpty()) {
                PacketBuffer chunk = (PacketBuffer) this.readQueue.remove(0);
                this.bufferedBytes -= this.bytesToSamples2(chunk.position * -1961774223) / this.getEffectiveBlockSize();
                int toCopya = this.samplesToByteCount(remaining);
                if (chunk.position * -1961774223 < toCopya) {
                    toCopya = chunk.position * -1961774223;
                }

                pb.writeBytes(chunk.data, 0, toCopya, 982841813);
                remaining -= this.bytesToSamples2(toCopya);
                int leftover = chunk.position * -1961774223 - toCopya;
                if (leftover != 0) {
                    System.arraycopy(chunk.data, toCopya, chunk.data, 0, leftover);
                    chunk.position = leftover * -384389743;
                    this.bufferedBytes += this.bytesToSamples2(leftover) / this.getEffectiveBlockSize();
                    this.readQueue.add(0, chunk);
                } else {
                    chunk.releaseBuffer((byte) 1);
                }

                if (remaining <= 0) {
                    break;
                }
            }

            if (this.readQueue.isEmpty() && this.getState() == DecoderState.DRAINING) {
                this.setStreamState(DecoderState.DRAINED);
            }

            return pb;
        }
    }

    /**
     * Same clamp and truncation as floatToShort16.
     */
    int floatToShort(float f) {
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

    /**
     * Truncates toward zero: −0.5 gives −63.
     */
    int floatToSignedByte(float f) {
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

    /**
     * Same offset mapping as floatToByte2.
     */
    int floatToOffsetByte(float f) {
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
        // Reads the count with readBits from bitBuffer. A cached entry matches when its bitDepth
        // equals this sampleRate and its bitrateNominal equals minBitrate, with the other fields
        // tested as in readCodebookSetup; new entries go into cachedSetups with sampleRate,
        // maxBitrate, nominalBitrate and minBitrate in CachedSetup's second to fifth places.
        int count = this.readBits(8) + 1;
        Iterator iterator = cachedSetups.iterator();
        while (iterator.hasNext()) {
            CachedSetup setup = (CachedSetup) iterator.next();
            if (setup.bandStep == 0 && setup.bitrateMinimum == 0 && setup.codebooks.length == count
                    && setup.channelCount == this.channelCount && setup.bitDepth == this.sampleRate
                    && setup.bitrateNominal == this.minBitrate) {
                this.codebooks = setup.codebooks;
                for (int i = 0; i < this.codebooks.length; i++) {
                    this.codebooks[i].skipEntryBits(this);
                }
                return;
            }
        }

        this.codebooks = new Codebook[count];
        for (int i = 0; i < count; i++) {
            if (this.codebooks[i] == null) {
                this.codebooks[i] = new Codebook();
            }
            this.codebooks[i].readCodebookWithBits(this);
        }
        CachedSetup created = new CachedSetup(this.channelCount, this.sampleRate, this.maxBitrate, this.nominalBitrate, this.minBitrate, this.codebooks);
        cachedSetups.add(created);
    }}
