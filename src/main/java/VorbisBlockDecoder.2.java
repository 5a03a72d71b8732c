import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class VorbisBlockDecoder implements AudioStream {

    int channelCount;
    ChannelState longRotation;
    boolean ready;

    List packetQueue = new ArrayList();
    int shortBlockSize;
    int longBlockSize;

    VorbisResidue[] residues;
    VorbisSetupReader[] setupReaders;
    boolean[] modeBlockFlags;
    int[] modeMappings;
    ChannelState[] previousOutput;
    int previousBlockSize;
    int previousOverlap;
    boolean[] previousNoResidue;
    ChannelState[] currentOutput;

    ChannelState shortTwiddle;
    ChannelState shortRotation;
    ChannelState longTwiddle;
    ChannelState longPostTwiddle;

    int[] shortBitReverse;
    int[] longBitReverse;
    ChannelState shortPostTwiddle;
    ResidueDecoder[] residueDecoders;
    boolean[] noResidue;
    boolean[] doNotDecode;


    int bitLength(int n) {
        int bits = 0;
        while (n > 0) {
            bits++;
            n >>= 1;
        }
        return bits;
    }

    boolean decodePacket(byte[] newPacketData, int packetOffset, int newPacketLength, AtomicReference decodedAudio) {
        // Validate input parameters
        if (newPacketData == null) {
            throw new RuntimeException("");
        }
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
        modeIndex = readBitsFromBuffer(bitLength(modeMappings.length - 1));
        if (modeIndex < 0 || modeIndex >= modeMappings.length || modeIndex >= modeBlockFlags.length) {
            return false;
        }
        isLongBlock = modeBlockFlags[modeIndex];
        int currentBlockSize = isLongBlock ? longBlockSize : shortBlockSize;

        boolean prevIsLong = false;
        boolean nextIsLong = false;

        if (isLongBlock) {
            prevIsLong = readBitChecked() != 0;
            nextIsLong = readBitChecked() != 0;
        }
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
        if (noResidue == null || noResidue.length != channelCount) {
            noResidue = new boolean[channelCount];
        }
        int primaryChannel;
        for (primaryChannel = 0; primaryChannel < channelCount; primaryChannel++) {
            int channelIndex = setupReader.channelMux != null ? setupReader.channelMux[primaryChannel] : 0;

            int submapIndex = setupReader.submapResidue[channelIndex];
            noResidue[primaryChannel] = ! residueDecoders[submapIndex].isSilent(primaryChannel);

        }
        for (primaryChannel = 0; primaryChannel < setupReader.partitionCount; primaryChannel++) {
            if ((!noResidue[setupReader.couplingMagnitudes[primaryChannel]]) || (!noResidue[setupReader.couplingAngles[primaryChannel]])) {
                noResidue[setupReader.couplingMagnitudes[primaryChannel]] = false;
                noResidue[setupReader.couplingAngles[primaryChannel]] = false;
            }
        }


        if (doNotDecode == null || doNotDecode.length != channelCount) {
            doNotDecode = new boolean[channelCount];
        }
        int resultIndex;
        // Process residue decoding for each submap
        for (int submapIndex = 0; submapIndex < setupReader.modeCount; submapIndex++) {
            // Select which channels we need to decode.
            resultIndex = 0;
            for (int channelIndex = 0; channelIndex < channelCount; channelIndex++) {
                int mappedChannel = setupReader.channelMux != null ? setupReader.channelMux[channelIndex] : submapIndex;

                if (mappedChannel == submapIndex) {
                    doNotDecode[resultIndex++] = noResidue[channelIndex];
                }
            }

            VorbisResidue residue = residues[setupReader.residueIndex[submapIndex]];
            ChannelState[] result;

            if (residue.residueType == 2) {
                // Handle special case for type 2 residue (interleaved)
                ChannelState[] interleavedState = createFloatBuffers(1, channelCount * currentBlockSize);
                int j;
                for (int i = 0; i < currentBlockSize; i++) {
                    for (j = 0; j < channelCount; j++) {
                        try {
                            interleavedState[0].data[i * channelCount + j] = currentOutput[j].data[i];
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
                            result[j].data[i] = interleavedState[0].data[channelCount * i + j];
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

            if (setupReader.channelMux != null) {
                // Distribute decoded blocks to appropriate channels
                int channelIndex;
                resultIndex = 0;
                for (channelIndex = 0; channelIndex < channelCount; channelIndex++) {
                    int fromChannel = setupReader.channelMux[channelIndex];

                    if (fromChannel == submapIndex) {
                        currentOutput[channelIndex] = result[resultIndex++];
                    }
                }
            }

            else {
                if (currentOutput != result) {
                    releaseAllBlocks(currentOutput);
                }
                currentOutput = result;
            }
        }
        ChannelState magnitudeChannel;
        ChannelState angleChannel;
        // Apply channel coupling
        for (int couplingIndex = setupReader.partitionCount - 1; couplingIndex >= 0; couplingIndex--) {
            magnitudeChannel = currentOutput[setupReader.couplingMagnitudes[couplingIndex]];
            angleChannel = currentOutput[setupReader.couplingAngles[couplingIndex]];
            for (int sampleIndex = 0; sampleIndex < magnitudeChannel.index; sampleIndex++) {
                float magnitude = magnitudeChannel.data[sampleIndex];
                float angle = angleChannel.data[sampleIndex];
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

                magnitudeChannel.data[sampleIndex] = newMagnitude;
                angleChannel.data[sampleIndex] = newAngle;
            }
        }
        int channelProcessIndex;
        for (channelProcessIndex = 0; channelProcessIndex < channelCount; channelProcessIndex++) {
            if (noResidue[channelProcessIndex] == false) {
                int channelMapped = setupReader.channelMux != null ? setupReader.channelMux[channelProcessIndex] : 0;

                int residuePass = setupReader.submapResidue[channelMapped];
                residueDecoders[residuePass].resetChannel(channelProcessIndex);
                residueDecoders[residuePass].decodeChannel(currentOutput[channelProcessIndex], currentBlockSize >> 1, channelProcessIndex);
            }
        }
        for (channelProcessIndex = 0; channelProcessIndex < channelCount; channelProcessIndex++) {
            if (noResidue[channelProcessIndex] == true) {
                resultIndex = currentBlockSize >> 1;
                while (resultIndex < currentBlockSize) {
                    currentOutput[channelProcessIndex].data[resultIndex] = 0.0F;
                    resultIndex++;
                }
            }
            else {
               int half = currentBlockSize >> 1;
              int quarter = currentBlockSize >> 2;
               int eighth = currentBlockSize >> 3;
               ChannelState scratch = currentOutput[channelProcessIndex];
                // Scale the first half and mirror it into the second half.
                for (int i = 0; i < half; i++) {
                    scratch.data[i] *= 0.5f;
                }
                for (int i = half; i < currentBlockSize; i++) {
                    scratch.data[i] = -scratch.data[currentBlockSize - i - 1];
                }
                ChannelState ctw = isLongBlock ? longTwiddle : shortTwiddle;
                ChannelState cptw = isLongBlock ? longPostTwiddle : shortPostTwiddle;
                ChannelState cr = isLongBlock ? longRotation : shortRotation;
                int[] cbr = isLongBlock ? longBitReverse : shortBitReverse;
                for (int i = 0; i < quarter; ++i) {
                    float late0 = scratch.data[4 * i] - scratch.data[currentBlockSize - 4 * i - 1];
                    float late1 = scratch.data[4 * i + 2] - scratch.data[currentBlockSize - 4 * i - 3];
                    float Link0 = ctw.data[2 * i];
                    float Link1 = ctw.data[2 * i + 1];
                    scratch.data[currentBlockSize - 4 * i - 1] = late0 * Link0 - late1 * Link1;
                    scratch.data[currentBlockSize - 4 * i - 3] = late0 * Link1 + late1 * Link0;
                }
               for (int i = 0; i < eighth; ++i) {
                    float late0 = scratch.data[half + 3 + 4 * i];
                    float late1 = scratch.data[half + 1 + 4 * i];
                    float Linklate0 = scratch.data[4 * i + 3];
                    float Linklate1 = scratch.data[4 * i + 1];
                    scratch.data[half + 3 + 4 * i] = late0 + Linklate0;
                    scratch.data[half + 1 + 4 * i] = late1 + Linklate1;
                    float twiddle0 = ctw.data[half - 4 - 4 * i];
                    float twiddle1 = ctw.data[half - 3 - 4 * i];
                    scratch.data[4 * i + 3] = (late0 - Linklate0) * twiddle0 - (late1 - Linklate1) * twiddle1;
                    scratch.data[4 * i + 1] = (late1 - Linklate1) * twiddle0 + (late0 - Linklate0) * twiddle1;
                }
                int stages = BitUtil.floorLog2(currentBlockSize - 1, (byte) 0) - 3;
                for (int i = 0; i < stages; ++i) {
                    int splitSize = currentBlockSize >> (i + 2);
                   int nrot = 8 << i;
                    for (int distance = 0; distance < 2 << i; ++distance) {
                        int splitIndex = currentBlockSize - distance * 2 * splitSize;
                        int janky = currentBlockSize - (distance * 2 + 1) * splitSize;
                        for (int j = 0; j < currentBlockSize >> (i + 4); ++j) {

                           int j4 = 4 * j;
                            float late0 = scratch.data[splitIndex - 1 - j4];
                            float late1 = scratch.data[splitIndex - 3 - j4];
                           float Linklate0 = scratch.data[janky - 1 - j4];
                            float Linklate1 = scratch.data[janky - 3 - j4];
                            scratch.data[splitIndex - 1 - j4] = late0 + Linklate0;
                            scratch.data[splitIndex - 3 - j4] = late1 + Linklate1;

                            float twiddle0 = ctw.data[j * nrot];
                            float twiddle1 = ctw.data[j * nrot + 1];
                            scratch.data[janky - 1 - j4] = (late0 - Linklate0) * twiddle0 - (late1 - Linklate1) * twiddle1;
                            scratch.data[janky - 3 - j4] = (late1 - Linklate1) * twiddle0 + (late0 - Linklate0) * twiddle1;
                        }
                    }
                }
                for (int j = 1; j < eighth - 1; j++) {
                   int j2 = cbr[j];
                    if (j < j2) {
                       int a = 8 * j;
                        int b = 8 * j2;
                        float temp = scratch.data[a + 1];
                        scratch.data[a + 1] = scratch.data[b + 1];
                        scratch.data[b + 1] = temp;
                        temp = scratch.data[a + 3];
                        float Linklate0 = scratch.data[b + 3];
                        scratch.data[a + 3] = Linklate0;
                        scratch.data[b + 3] = temp;
                        temp = scratch.data[a + 5];
                        float Linklate1 = scratch.data[b + 5];
                        scratch.data[a + 5] = Linklate1;
                        scratch.data[b + 5] = temp;
                        temp = scratch.data[a + 7];
                       float l = scratch.data[b + 7];
                        scratch.data[a + 7] = l;
                        scratch.data[b + 7] = temp;
                    }
                }
               for (int i = 0; i < half; i++) scratch.data[i] = scratch.data[2 * i + 1];
               for (int i = 0; i < eighth; i++) {
                    scratch.data[currentBlockSize - 1 - 2 * i] = scratch.data[4 * i];
                    scratch.data[currentBlockSize - 2 - 2 * i] = scratch.data[4 * i + 1];
                    scratch.data[currentBlockSize - quarter - 1 - 2 * i] = scratch.data[4 * i + 2];
                    scratch.data[currentBlockSize - quarter - 2 - 2 * i] = scratch.data[4 * i + 3];
                }

                for (int i = 0; i < eighth; i++) {
                    float Linklate0 = cr.data[2 * i];
                    float Linklate1 = cr.data[2 * i + 1];
                    float late0 = scratch.data[half + 2 * i];
                   float late1 = scratch.data[half + 2 * i + 1];
                    float temp = scratch.data[currentBlockSize - 2 - 2 * i];
                    float Link0 = scratch.data[currentBlockSize - 1 - 2 * i];
                    float a = Linklate1 * (late0 - temp) + Linklate0 * (late1 + Link0);
                    scratch.data[half + 2 * i] = (late0 + temp + a) * 0.5f;
                    scratch.data[currentBlockSize - 2 - 2 * i] = (late0 + temp - a) * 0.5f;
                    a = Linklate1 * (late1 + Link0) - Linklate0 * (late0 - temp);
                    scratch.data[half + 2 * i + 1] = (late1 - Link0 + a) * 0.5f;
                    scratch.data[currentBlockSize - 1 - 2 * i] = (-late1 + Link0 + a) * 0.5f;
                }
                for (int i = 0; i < quarter; i++) {  // apply post-twiddle
                    float Linklate0 = scratch.data[2 * i + 1 + half];
                    float Linklate1 = scratch.data[2 * i + half] * cptw.data[2 * i] + scratch.data[2 * i + 1 + half] * cptw.data[2 * i + 1];
                    scratch.data[i] = Linklate1;
                    scratch.data[half - 1 - i] = scratch.data[2 * i + half] * cptw.data[2 * i + 1] - Linklate0 * cptw.data[2 * i];
                }
                for (int i = 0; i < quarter; i++) {
                    scratch.data[currentBlockSize - quarter + i] = -scratch.data[i];
                }
                for (int i = 0; i < quarter; i++) {
                    scratch.data[i] = scratch.data[quarter + i];
                }
                for (int i = 0; i < quarter; i++) {
                    scratch.data[quarter + i] = -scratch.data[quarter - i - 1];
                }
                for (int i = 0; i < quarter; i++) {
                    scratch.data[half + i] = scratch.data[currentBlockSize - i - 1];
                }
                for (int i = localOutputLow; i < localOutputHigh; i++) {
                    float localWindowValue = (float) Math.sin((i - localOutputLow + 0.5) / localOutputWindowSize * 0.5 * Math.PI);
                    currentOutput[channelProcessIndex].data[i] = currentOutput[channelProcessIndex].data[i] *
                            (float) Math.sin(Math.PI * 0.5 * localWindowValue * localWindowValue);
                }
                for (int i = localLowCenter; i < highOverlap; i++) {
                    float localWindowValue = (float) Math.sin((i - localLowCenter + 0.5) / localOutputHighWindowSize * 0.5 * Math.PI + Math.PI / 2);
                    currentOutput[channelProcessIndex].data[i] = currentOutput[channelProcessIndex].data[i] *
                            (float) Math.sin(Math.PI * 0.5 * localWindowValue * localWindowValue);
                }
            }
        }
        ChannelState[] result = null;

        if (previousBlockSize > 0) {
            int overlapSize = previousBlockSize + currentBlockSize;
            result = createFloatBuffers(channelCount, overlapSize >> 2);
            for (channelProcessIndex = 0; channelProcessIndex < channelCount; channelProcessIndex++) {
                if (!previousNoResidue[channelProcessIndex]) {
                    for (resultIndex = 0; resultIndex < previousOverlap; resultIndex++) {
                       int previousShift = (previousBlockSize >> 1) + resultIndex;
                        result[channelProcessIndex].data[resultIndex] += previousOutput[channelProcessIndex].data[previousShift];
                    }
                }
                if (!noResidue[channelProcessIndex]) {
                    for (resultIndex = localOutputLow; resultIndex < currentBlockSize >> 1; ++resultIndex) {
                    int overlapValue = result[channelProcessIndex].index - (currentBlockSize >> 1) + resultIndex;
                     result[channelProcessIndex].data[overlapValue] += currentOutput[channelProcessIndex].data[resultIndex];
                    }
                }
            }
        }
        // Swap buffers
        ChannelState[] temp = previousOutput;
        previousOutput = currentOutput;
        currentOutput = temp;

        previousBlockSize = currentBlockSize;
        previousOverlap = highOverlap - (currentBlockSize >> 1);
        previousNoResidue = noResidue;
        decodedAudio.set(result);
        return true;
    }

    /**
     * Flushes the decoder and picks the next stream state from the current one.
     * @see DecoderState
     */
    @Override
    public void updateState() {
        if (getState2() != DecoderState.READY) {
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
        int i = (int) (sample * 32767.0F);
        if (i > Short.MAX_VALUE) {
            return Short.MAX_VALUE; // Clip to max 16-bit value
        } else if (i < Short.MIN_VALUE) {
            return Short.MIN_VALUE; // Clip to min 16-bit value
        }
        return i;
    }

    synchronized void queuePacket2(QueuedPacket newPacket) {
        packetQueue.add(newPacket);
        setStreamState(DecoderState.PENDING);
    }

    /**
     * Converts a float audio sample to an 8-bit byte.
     *
     * @param sample Normalized float sample (-1.0 to 1.0)
     * @return 8-bit integer in range [-128, 127]
     */
    int floatToByte(float sample) {
        int value = (int) (sample * 127.0F);
        if (value > 127) {
            value = 127; // Clip to max 8-bit value
        } else if (value < -128) {
            value = -128; // Clip to min 8-bit value
        }
        return value;
    }

}
