import java.util.concurrent.atomic.AtomicReference;

public class VorbisBlockDecoder implements AudioDecoder {
    VorbisResidue[] residues;
    boolean[] blockFlags;
    VorbisSetupReader[] setups;
    int[] modeMappings;
    ResidueDecoder[] residueDecoders;
    int shortBlockSize;
    int longBlockSize;
    int channelCount;

    int previousBlockSize;
    boolean[] previousChannelSilent;
    int previousOverlap;
    boolean[] channelActive;
    boolean[] subsetActive;
    ChannelState shortTwiddleA;
    ChannelState shortTwiddleC;
    ChannelState shortTwiddleB;
    int[] shortBitReverse;
    ChannelState longTwiddleA;
    ChannelState longTwiddleB;
    ChannelState longTwiddleC;
    int[] longBitReverse;
    ChannelState[] previousOutput;
    ChannelState[] currentOutput;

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
                submap = setup.channelSubmap != null ? setup.channelSubmap[i] : 0;
                mappingIndex = submap;
                residueIndex = setup.residueIndex[mappingIndex];
                this.channelActive[i] = !this.residueDecoders[residueIndex].isSilent(i);
            }

            for(i = 0; i < setup.partitionCount; ++i) {
                if (!this.channelActive[setup.couplingMagnitude[i]] || !this.channelActive[setup.couplingAngle[i]]) {
                    this.channelActive[setup.couplingMagnitude[i]] = false;
                    this.channelActive[setup.couplingAngle[i]] = false;
                }
            }
            if (this.subsetActive == null || this.subsetActive.length != this.channelCount) {
                this.subsetActive = new boolean[this.channelCount];
            }

            for(submap = 0; submap < setup.modeCount; ++submap) {
                int j;
                mappingIndex = 0;

                for(j = 0; j < this.channelCount; ++j) {
                    residueIndex = setup.channelSubmap != null ? setup.channelSubmap[j] : submap;
                    if (residueIndex == submap) {
                        this.subsetActive[mappingIndex++] = this.channelActive[j];
                    }
                }

                VorbisResidue residue = this.residues[setup.submapResidueType[submap]];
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

                if (setup.channelSubmap != null) {
                    mappingIndex = 0;

                    for(j = 0; j < this.channelCount; ++j) {
                        resultChannels = setup.channelSubmap[j];
                        if (resultChannels == submap) {
                            this.currentOutput[j] = decoded[mappingIndex++];
                        }
                    }
                } else {
                    if (this.currentOutput != decoded) {
                        this.releaseAllBlocks(this.currentOutput);
                    }

                    this.currentOutput = decoded;
                }
            }

            // Undo square polar channel coupling
            for(int coupling = setup.partitionCount - 1; coupling >= 0; --coupling) {
                ChannelState magnitude = this.currentOutput[setup.couplingMagnitude[coupling]];
                ChannelState angle = this.currentOutput[setup.couplingAngle[coupling]];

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
                if (!this.channelActive[channel]) {
                    submap = setup.channelSubmap != null ? setup.channelSubmap[channel] : 0;
                    mappingIndex = submap;
                    residueIndex = setup.residueIndex[mappingIndex];
                    this.residueDecoders[residueIndex].beginChannel(channel);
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
                    int levels = BitUtil.ilog(currentBlockSize - 1, (byte)0);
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
                resultChannels = this.previousBlockSize + currentBlockSize >> 2;
                result = this.createFloatBuffers(this.channelCount, resultChannels);

                for(int channel = 0; channel < this.channelCount; ++channel) {
                    if (!this.previousChannelSilent[channel]) {
                        for(int k = 0; k < this.previousOverlap; ++k) {
                            int after = (this.previousBlockSize >> 1) + k;
                            result[channel].samples[k] += this.previousOutput[channel].samples[after];
                        }
                    }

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
            this.previousOverlap = currentEnd - (currentBlockSize >> 1);
            this.previousChannelSilent = this.channelActive;

            takenOutput.set(result);
            return true;
        }
    }
}
