import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class VorbisBlockDecoder implements AudioStream {
	int channelCount;
	int previousOverlap;
	boolean[] previousNoResidue;
	boolean endTrimEnabled;
	int flushCount;
	VorbisSetupReader[] vorbisSetups;
	ChannelState[] channelBuffers;
	int shortBlockSize;
	List pendingPackets;
	ChannelState longPreTwiddle;
	ChannelState[] previousChannelBuffers;
	boolean[] noResidue;
	ChannelState shortTwiddle;
	ChannelState shortPreTwiddle;
	int[] modeMappings;
	int previousBlockSize;
	int endTrimCount;
	VorbisResidue[] residueTypes;
	int[] shortBitReverse;
	ResidueDecoder[] residueDecoders;
	ChannelState shortPostTwiddle;
	int[] longBitReverse;
	ChannelState longPostTwiddle;
	int longBlockSize;
	boolean[] longBlockFlags;
	ChannelState longTwiddle;
	boolean[] decodeFlags;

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
			int vm = stCurrent.channelSubmaps != null ? stCurrent.channelSubmaps[c] : 0;
			int l = vm;
			vm = stCurrent.submapFloors[l];
			noResidue[c] = !residueDecoders[vm].hasResidue(c);
		}
		for(int k = 0; k < stCurrent.partitionCount; k++) {
			if(!noResidue[stCurrent.couplingMagnitudes[k]]
					|| !noResidue[stCurrent.couplingAngles[k]]) {
				noResidue[stCurrent.couplingMagnitudes[k]] = (noResidue[stCurrent.couplingAngles[k]]) = false;
			}
		}
		if(decodeFlags == null || decodeFlags.length != channelCount)
			decodeFlags = new boolean[channelCount];
		for(int s = 0; s < stCurrent.modeCount; s++) {
			int ch = 0;
			for(int j = 0; j < channelCount; j++) {
				int k_ = stCurrent.channelSubmaps != null ? stCurrent.channelSubmaps[j] : s;
				if(k_ == s)
					decodeFlags[ch++] = noResidue[j];
			}
			VorbisResidue residueType = residueTypes[stCurrent.submapResidues[s]];
			ChannelState[] decodedChannels = null;
			if(residueType.residueType == 2) {
				// type 2 residue works on all channels interleaved into one vector
				ChannelState[] work = createFloatBuffers(1, N * channelCount);
				for(int j = 0; j < N; j++) {
					for(int k = 0; k < channelCount; k++) {
						try {
							work[0].data[j * channelCount + k] = channelBuffers[k].data[j];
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
							decodedChannels[k].data[j] = work[0].data[channelCount * j + k];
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
			if(stCurrent.channelSubmaps != null) {
				ch = 0;
				for(int k = 0; k < channelCount; k++) {
					int vm = stCurrent.channelSubmaps[k];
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
			ChannelState ACBA = channelBuffers[stCurrent.couplingMagnitudes[ch]];
			ChannelState ACBB = channelBuffers[stCurrent.couplingAngles[ch]];
			for(int k = 0; k < ACBA.index; k++) {
				float A = ACBA.data[k];
				float B = ACBB.data[k];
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
				ACBA.data[k] = NA;
				ACBB.data[k] = NB;
			}
		}
		for(int i = 0; i < channelCount; i++) {
			if(!noResidue[i]) {
				int j = stCurrent.channelSubmaps != null ? stCurrent.channelSubmaps[i] : 0;
				int k = j;
				j = stCurrent.submapFloors[k];
				residueDecoders[j].resetChannel(i);
				residueDecoders[j].decodeChannel(channelBuffers[i], N >> 1, i);
			}
		}
		// inverse MDCT and windowing per channel
		for(int k = 0; k < channelCount; k++) {
			if(noResidue[k]) {
				for(int ch = N >> 1; ch < N; ch++)
					channelBuffers[k].data[ch] = 0.0F;

			} else {
				int ch = N >> 1;
				int P = N >> 2;
				int s = N >> 3;
				ChannelState ACB_ = channelBuffers[k];
				for(int subch = 0; subch < ch; subch++)
					ACB_.data[subch] *= 0.5F;
				for(int subch = ch; subch < N; subch++)
					ACB_.data[subch] = -ACB_.data[N - subch - 1];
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
					float A = ACB_.data[4 * S] - ACB_.data[N - 4 * S - 1];
					float B = ACB_.data[4 * S + 2] - ACB_.data[N - 4 * S - 3];
					float twf1 = preTwiddle.data[2 * S];
					float twf2 = preTwiddle.data[2 * S + 1];
					ACB_.data[N - 4 * S - 1] = A * twf1 - B * twf2;
					ACB_.data[N - 4 * S - 3] = A * twf2 + B * twf1;
				}
				for(int i1 = 0; i1 < s; i1++) {
					float A = ACB_.data[ch + 3 + i1 * 4];
					float B = ACB_.data[ch + 1 + i1 * 4];
					float C = ACB_.data[4 * i1 + 3];
					float D = ACB_.data[4 * i1 + 1];
					ACB_.data[ch + 3 + i1 * 4] = A + C;
					ACB_.data[ch + 1 + i1 * 4] = B + D;
					float twf1 = preTwiddle.data[ch - 4 - i1 * 4];
					float twf2 = preTwiddle.data[ch - 3 - i1 * 4];
					ACB_.data[4 * i1 + 3] = (A - C) * twf1 - (B - D) * twf2;
					ACB_.data[4 * i1 + 1] = (B - D) * twf1 + (A - C) * twf2;
				}
				int log2N = BitUtil.bitWidth(N - 1, (byte) 0);
				for(int Q = 0; Q < log2N - 3; Q++) {
					int swma = N >> Q + 2;
					int mswma = 8 << Q;
					for(int mi = 0; mi < 2 << Q; mi++) {
						int imswma = N - swma * 2 * mi;
						int iimswma = N - swma * (2 * mi + 1);
						for(int i2 = 0; i2 < N >> Q + 4; i2++) {
							int i4 = 4 * i2;
							float A = ACB_.data[imswma - 1 - i4];
							float B = ACB_.data[imswma - 3 - i4];
							float C = ACB_.data[iimswma - 1 - i4];
							float D = ACB_.data[iimswma - 3 - i4];
							ACB_.data[imswma - 1 - i4] = A + C;
							ACB_.data[imswma - 3 - i4] = B + D;
							float twf1 = preTwiddle.data[i2 * mswma];
							float twf2 = preTwiddle.data[i2 * mswma + 1];
							ACB_.data[iimswma - 1 - i4] = (A - C) * twf1 - (B - D) * twf2;
							ACB_.data[iimswma - 3 - i4] = (B - D) * twf1 + (A - C) * twf2;
						}
					}
				}
				for(int i3 = 1; i3 < s - 1; i3++) {
					int invi3 = Nbit_reverse[i3];
					if(i3 < invi3) {
						int i8 = 8 * i3;
						int i9 = 8 * invi3;
						float x1 = ACB_.data[i8 + 1];
						ACB_.data[i8 + 1] = ACB_.data[i9 + 1];
						ACB_.data[i9 + 1] = x1;
						x1 = ACB_.data[i8 + 3];
						ACB_.data[i8 + 3] = ACB_.data[i9 + 3];
						ACB_.data[i9 + 3] = x1;
						x1 = ACB_.data[i8 + 5];
						ACB_.data[i8 + 5] = ACB_.data[i9 + 5];
						ACB_.data[i9 + 5] = x1;
						x1 = ACB_.data[i8 + 7];
						ACB_.data[i8 + 7] = ACB_.data[i9 + 7];
						ACB_.data[i9 + 7] = x1;
					}
				}
				for(int i3 = 0; i3 < ch; i3++)
					ACB_.data[i3] = ACB_.data[i3 * 2 + 1];
				for(int i3 = 0; i3 < s; i3++) {
					ACB_.data[N - 1 - 2 * i3] = ACB_.data[i3 * 4];
					ACB_.data[N - 2 - 2 * i3] = ACB_.data[i3 * 4 + 1];
					ACB_.data[N - P - 1 - 2 * i3] = ACB_.data[i3 * 4 + 2];
					ACB_.data[N - P - 2 - 2 * i3] = ACB_.data[i3 * 4 + 3];
				}
				for(int i3 = 0; i3 < s; i3++) {
					float twf1 = NTwiddle.data[i3 * 2];
					float twf2 = NTwiddle.data[i3 * 2 + 1];
					float x1 = ACB_.data[ch + 2 * i3];
					float x2 = ACB_.data[ch + 2 * i3 + 1];
					float x3 = ACB_.data[N - 2 - 2 * i3];
					float x4 = ACB_.data[N - 1 - 2 * i3];
					float t1 = twf2 * (x1 - x3) + twf1 * (x2 + x4);
					ACB_.data[ch + 2 * i3] = (x1 + x3 + t1) * 0.5F;
					ACB_.data[N - 2 - 2 * i3] = (x1 + x3 - t1) * 0.5F;
					t1 = twf2 * (x2 + x4) - twf1 * (x1 - x3);
					ACB_.data[ch + 2 * i3 + 1] = (x2 - x4 + t1) * 0.5F;
					ACB_.data[N - 1 - 2 * i3] = (-x2 + x4 + t1) * 0.5F;
				}
				for(int i3 = 0; i3 < P; i3++) {
					float twf1 = postTwiddle.data[2 * i3];
					float twf2 = postTwiddle.data[2 * i3 + 1];
					float A = ACB_.data[2 * i3 + ch];
					float B = ACB_.data[2 * i3 + 1 + ch];
					ACB_.data[i3] = A * twf1 + B * twf2;
					ACB_.data[ch - 1 - i3] = A * twf2 - B * twf1;
				}
				for(int i3 = 0; i3 < P; i3++)
					ACB_.data[N - P + i3] = -ACB_.data[i3];
				for(int i3 = 0; i3 < P; i3++)
					ACB_.data[i3] = ACB_.data[P + i3];
				for(int i3 = 0; i3 < P; i3++)
					ACB_.data[P + i3] = -ACB_.data[P - i3 - 1];
				for(int i3 = 0; i3 < P; i3++)
					ACB_.data[ch + i3] = ACB_.data[N - i3 - 1];
				for(int i3 = leftWindowStart; i3 < leftWindowEnd; i3++) {
					float bbb = (float) Math.sin((i3 - leftWindowStart + 0.5) / leftWindowLength * 0.5 * 3.141592653589793);
					channelBuffers[k].data[i3] *= (float) Math.sin(1.5707963267948966 * bbb * bbb);
				}
				for(int i3 = rightWindowStart; i3 < rightWindowEnd; i3++) {
					float bbb = (float) Math.sin((i3 - rightWindowStart + 0.5) / rightWindowLength * 0.5 * 3.141592653589793
							+ 1.5707963267948966);
					channelBuffers[k].data[i3] *= (float) Math.sin(1.5707963267948966 * bbb * bbb);
				}
			}
		}
		// overlap-add with the previous block
		ChannelState[] firstResult = null;
		if(previousBlockSize > 0) {
			int workLength = previousBlockSize + N >> 2;
			firstResult = createFloatBuffers(channelCount, workLength);
			for(int k = 0; k < channelCount; k++) {
				if(!previousNoResidue[k]) {
					for(int i = 0; i < previousOverlap; i++) {
						int i3 = (previousBlockSize >> 1) + i;
						firstResult[k].data[i] += previousChannelBuffers[k].data[i3];
					}
				}
				if(!noResidue[k]) {
					for(int i = leftWindowStart; i < N >> 1; i++) {
						int i3 = firstResult[k].index - (N >> 1) + i;
						firstResult[k].data[i3] += channelBuffers[k].data[i];
					}
				}
			}
		}
		ChannelState[] temp = previousChannelBuffers;
		previousChannelBuffers = channelBuffers;
		channelBuffers = temp;
		previousBlockSize = N;
		previousOverlap = rightWindowEnd - (N >> 1);
		previousNoResidue = noResidue;
		result.set(firstResult);
		return true;
	}

	@Override
	public void refreshState(QueuedPacket packet) {
		if(getState2() != DecoderState.STOPPED && getState2() != DecoderState.FINISHED) {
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

}
