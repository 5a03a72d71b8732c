import java.util.concurrent.atomic.AtomicReference;

/**
 * Decodes one audio packet per call and keeps the right half of the last decoded block, so each
 * call can overlap-add it with the left half of the new block.
 */
public class VorbisBlockDecoder implements AudioDecoder
{
	int channelCount;
	ChannelState longSinTable;
	int shortBlockSize;
	int longBlockSize;
	VorbisResidue[] residues;
	VorbisSetupReader[] setups;
	boolean[] blockIsLong;
	int[] modeMappings;
	ChannelState[] previousBlocks;
	int previousBlockSize;
	int previousOverlap;
	boolean[] previousChannelSilent;
	ChannelState[] channelBlocks;
	ChannelState shortTwiddleA;
	ChannelState shortSinTable;
	ChannelState longTwiddleA;
	ChannelState longTwiddleB;
	int[] shortBitReverse;
	int[] longBitReverse;
	ChannelState shortTwiddleB;
	ResidueDecoder[] residueDecoders;
	boolean[] channelSkipped;
	boolean[] skipped;

	/**
	 * Returns false for a range past the end of the packet, a header packet or a bad mode number,
	 * and true otherwise. The first audio block sets output to null because it has nothing to
	 * overlap with.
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
		// A packet whose first bit is set goes to parseHeader and yields no audio.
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
			// These flags exist only in long blocks. They choose long or short slopes for each
			// side.
			prevLong = readBitChecked() != 0;
			nextLong = readBitChecked() != 0;
		}
		int halfSize = blockSize >> 1;
		int windowLeft;
		int windowLeftEnd;
		int windowLeftSize;
		if (!longBlock || prevLong)
		{
			windowLeft = 0;
			windowLeftEnd = halfSize;
			windowLeftSize = blockSize >> 1;
		}
		else
		{
			// A long block next to a short one gets a short slope centred on its quarter point.
			// With 2048 and 256, the slope runs over 448..576 and is 128 samples wide.
			windowLeft = (blockSize >> 2) - (shortBlockSize >> 2);
			windowLeftEnd = (blockSize >> 2) + (shortBlockSize >> 2);
			windowLeftSize = shortBlockSize >> 1;
		}
		int windowRightEnd;
		int windowRight;
		int windowRightSize;
		if (longBlock && !nextLong)
		{
			// This mirrors the left case on the right side. With 2048 and 256, the slope runs over
			// 1472..1600.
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
			int submapIndex = setup.channelSubmaps != null ? setup.channelSubmaps[channel] : 0;
			int couplingIndex = setup.submapResidues[submapIndex];
			channelSkipped[channel] = !residueDecoders[couplingIndex].hasResidue(channel);
		}
		// If either channel of a coupled pair has data, both are decoded, because decoupling reads
		// both.
		for (int coupling = 0; coupling < setup.partitionCount; coupling++)
		{
			if (!channelSkipped[setup.couplingMagnitudes[coupling]]
					|| !channelSkipped[setup.couplingAngles[coupling]])
			{
				channelSkipped[setup.couplingMagnitudes[coupling]] = false;
				channelSkipped[setup.couplingAngles[coupling]] = false;
			}
		}
		if (skipped == null || skipped.length != channelCount)
		{
			skipped = new boolean[channelCount];
		}
		for (int submap = 0; submap < setup.modeCount; submap++)
		{
			int count = 0;
			for (int channel = 0; channel < channelCount; channel++)
			{
				int channelSubmap = setup.channelSubmaps != null ? setup.channelSubmaps[channel] : submap;
				if (channelSubmap == submap)
				{
					// Flags are packed in channel order for this submap, so index n lines up with
					// residueResult[n] below.
					skipped[count++] = channelSkipped[channel];
				}
			}

			VorbisResidue residue = residues[setup.residueIndices[submap]];
			ChannelState[] residueResult = null;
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
							// Interleaved layout puts sample s of channel c at s * channelCount +
							// c. With 2 channels, sample 3 of channel 1 is at 7.
							combinedResidue[0].values[sample * channelCount + channel] = channelBlocks[channel].values[sample];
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
							residueResult[channel].values[sample] = combinedResidue[0].values[sample * channelCount + channel];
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
			if (setup.channelSubmaps != null)
			{
				count = 0;
				for (int channel = 0; channel < channelCount; channel++)
				{
					int channelSubmap = setup.channelSubmaps[channel];
					if (channelSubmap == submap)
					{
						channelBlocks[channel] = residueResult[count++];
					}
				}
			}
			else
			{
				// The old buffers are released only when the residue returned new ones, so buffers
				// still in use are never released.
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
			// Pairs are undone from last to first, the reverse of how they were applied.
			ChannelState magnitude
					= channelBlocks[setup.couplingMagnitudes[coupling]];
			ChannelState angle
					= channelBlocks[setup.couplingAngles[coupling]];
			for (int sample = 0; sample < magnitude.index; sample++)
			{
				float mValue = magnitude.values[sample];
				float aValue = angle.values[sample];
				float newM;
				float newA;
				// For example, m=3,a=1 gives m=3,a=2; m=3,a=-1 gives m=2,a=3; m=-3,a=1 gives
				// m=-3,a=-2; m=-3,a=-1 gives m=-2,a=-3.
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
				magnitude.values[sample] = newM;
				angle.values[sample] = newA;
			}
		}
		for (int channel = 0; channel < channelCount; channel++)
		{
			if (!channelSkipped[channel])
			{
				int channelSubmap = setup.channelSubmaps != null ? setup.channelSubmaps[channel] : 0;
				int cbIndex = setup.submapResidues[channelSubmap];
				residueDecoders[cbIndex].beginDecode(channel);
				residueDecoders[cbIndex].decodeChannel(channelBlocks[channel], blockSize >> 1, channel);
			}
		}
		for (int channel = 0; channel < channelCount; channel++)
		{
			if (channelSkipped[channel])
			{
				// Only the upper half is cleared. Skipped channels are left out of the overlap-add
				// below.
				for (int sample = blockSize >> 1; sample < blockSize; sample++)
				{
					channelBlocks[channel].values[sample] = 0.0F;
				}
			}
			else
			{
				// inverse MDCT
				int half = blockSize >> 1;
				int quarter = blockSize >> 2;
				int eighth = blockSize >> 3;
				ChannelState block = channelBlocks[channel];
				for (int i = 0; i < half; i++)
				{
					block.values[i] *= 0.5F;
				}
				for (int i = half; i < blockSize; i++)
				{
					// Fills the upper half with the negated mirror of the lower half. With 8
					// samples, [4] = -[3] and [7] = -[0].
					block.values[i] = -block.values[blockSize - i - 1];
				}
				ChannelState twiddleFactors1 = longBlock ? longTwiddleA : shortTwiddleA;
				ChannelState twiddleFactors2 = longBlock ? longTwiddleB : shortTwiddleB;
				ChannelState sineTable = longBlock ? longSinTable : shortSinTable;
				int[] bitReverseTable = longBlock ? longBitReverse : shortBitReverse;
				for (int i = 0; i < quarter; i++)
				{
					float a = block.values[i * 4] - block.values[blockSize - i * 4 - 1];
					float b = block.values[i * 4 + 2] - block.values[blockSize - i * 4 - 3];
					float twiddleFactor1 = twiddleFactors1.values[2 * i];
					float twiddleFactor2 = twiddleFactors1.values[2 * i + 1];
					block.values[blockSize - i * 4 - 1] = a * twiddleFactor1 - b * twiddleFactor2;
					block.values[blockSize - i * 4 - 3] = a * twiddleFactor2 + b * twiddleFactor1;
				}
				for (int i = 0; i < eighth; i++)
				{
					float a = block.values[half + 3 + i * 4];
					float b = block.values[half + 1 + i * 4];
					float c = block.values[3 + i * 4];
					float d = block.values[1 + i * 4];
					block.values[half + 3 + i * 4] = a + c;
					block.values[half + 1 + i * 4] = b + d;
					float twiddleFactor1 = twiddleFactors1.values[half - 4 - i * 4];
					float twiddleFactor2 = twiddleFactors1.values[half - 3 - i * 4];
					block.values[3 + i * 4] = (a - c) * twiddleFactor1 - (b - d) * twiddleFactor2;
					block.values[1 + i * 4] = (b - d) * twiddleFactor1 + (a - c) * twiddleFactor2;
				}
				int iterations = IntegerMath.integerLog(blockSize - 1, (byte) 0);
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
							float a = block.values[startIndex - 1 - offset1];
							float b = block.values[startIndex - 3 - offset1];
							float c = block.values[endIndex - 1 - offset1];
							float d = block.values[endIndex - 3 - offset1];
							block.values[startIndex - 1 - offset1] = a + c;
							block.values[startIndex - 3 - offset1] = b + d;
							float twiddleFactor1 = twiddleFactors1.values[pair * twiddleIndex1];
							float twiddleFactor2 = twiddleFactors1.values[pair * twiddleIndex1 + 1];
							block.values[endIndex - 1 - offset1] = (a - c) * twiddleFactor1 - (b - d) * twiddleFactor2;
							block.values[endIndex - 3 - offset1] = (b - d) * twiddleFactor1 + (a - c) * twiddleFactor2;
						}
					}
				}
				for (int j = 1; j < eighth - 1; j++)
				{
					// Swapping only when j < k exchanges each pair once instead of swapping it
					// back.
					int k = bitReverseTable[j];
					if (j < k)
					{
						int pos1 = j * 8;
						int pos2 = k * 8;
						float temp = block.values[pos1 + 1];
						block.values[pos1 + 1] = block.values[pos2 + 1];
						block.values[pos2 + 1] = temp;
						temp = block.values[pos1 + 3];
						block.values[pos1 + 3] = block.values[pos2 + 3];
						block.values[pos2 + 3] = temp;
						temp = block.values[pos1 + 5];
						block.values[pos1 + 5] = block.values[pos2 + 5];
						block.values[pos2 + 5] = temp;
						temp = block.values[pos1 + 7];
						block.values[pos1 + 7] = block.values[pos2 + 7];
						block.values[pos2 + 7] = temp;
					}
				}
				// Reading index 2i+1 is always ahead of writing index i, so the forward order
				// never overwrites an unread value.
				for (int i = 0; i < half; i++)
				{
					block.values[i] = block.values[2 * i + 1];
				}
				for (int i = 0; i < eighth; i++)
				{
					// Reads stay below half and writes stay at or above half, so the two ranges
					// never overlap.
					block.values[blockSize - 1 - 2 * i] = block.values[4 * i];
					block.values[blockSize - 2 - 2 * i] = block.values[4 * i + 1];
					block.values[blockSize - quarter - 1 - 2 * i] = block.values[4 * i + 2];
					block.values[blockSize - quarter - 2 - 2 * i] = block.values[4 * i + 3];
				}
				for (int i = 0; i < eighth; i++)
				{
					float twiddleFactor1 = sineTable.values[2 * i];
					float twiddleFactor2 = sineTable.values[2 * i + 1];
					float a = block.values[half + 2 * i];
					float b = block.values[half + 2 * i + 1];
					float c = block.values[blockSize - 2 - 2 * i];
					float d = block.values[blockSize - 1 - 2 * i];
					float sum = twiddleFactor2 * (a - c) + twiddleFactor1 * (b + d);
					block.values[half + 2 * i] = (a + c + sum) * 0.5F;
					block.values[blockSize - 2 - 2 * i] = (a + c - sum) * 0.5F;
					sum = twiddleFactor2 * (b + d) - twiddleFactor1 * (a - c);
					block.values[half + 2 * i + 1] = (b - d + sum) * 0.5F;
					block.values[blockSize - 1 - 2 * i] = (-b + d + sum) * 0.5F;
				}
				for (int i = 0; i < quarter; i++)
				{
					block.values[i] = block.values[2 * i + half] * twiddleFactors2.values[2 * i] + block.values[2 * i + 1 + half] * twiddleFactors2.values[2 * i + 1];
					block.values[half - 1 - i] = block.values[2 * i + half] * twiddleFactors2.values[2 * i + 1] - block.values[2 * i + 1 + half] * twiddleFactors2.values[2 * i];
				}
				// These four passes must run in this order. Each one reads a quarter before a
				// later pass overwrites it.
				for (int i = 0; i < quarter; i++)
				{
					block.values[blockSize - quarter + i] = -block.values[i];
				}
				for (int i = 0; i < quarter; i++)
				{
					block.values[i] = block.values[quarter + i];
				}
				for (int i = 0; i < quarter; i++)
				{
					block.values[quarter + i] = -block.values[quarter - i - 1];
				}
				for (int i = 0; i < quarter; i++)
				{
					block.values[half + i] = block.values[blockSize - i - 1];
				}
				// apply the window slopes
				for (int i = windowLeft; i < windowLeftEnd; i++)
				{
					// sin(pi/2 * sin^2 x) rises from near 0 to near 1 across the slope. The right
					// slope adds pi/2 to the phase so that it falls instead.
					float windowValue = (float) Math.sin(((double) i - windowLeft + 0.5) / windowLeftSize * 0.5 * 3.141592653589793);
					channelBlocks[channel].values[i]
							*= (float) Math.sin(1.5707963267948966 * windowValue * windowValue);
				}
				for (int i = windowRight; i < windowRightEnd; i++)
				{
					float windowValue = (float) Math.sin(((double) i - windowRight + 0.5) / windowRightSize * 0.5 * 3.141592653589793 + 1.5707963267948966);
					channelBlocks[channel].values[i] *= (float) Math.sin(1.5707963267948966 * windowValue * windowValue);
				}
			}
		}

		// overlap-add with the previous block
		ChannelState[] finalOutput = null;
		if (previousBlockSize > 0)
		{
			// '+' binds tighter than '>>', so this is (previous + current) / 4. For example, 2048
			// followed by 256 gives 576 output samples.
			int overlapSize = previousBlockSize + blockSize >> 2;
			finalOutput = createFloatBuffers(channelCount, overlapSize);
			for (int channel = 0; channel < channelCount; channel++)
			{
				if (!previousChannelSilent[channel])
				{
					for (int sample = 0; sample < previousOverlap; sample++)
					{
						int previousIndex = (previousBlockSize >> 1) + sample;
						finalOutput[channel].values[sample] += previousBlocks[channel].values[previousIndex];
					}
				}
				if (!channelSkipped[channel])
				{
					for (int sample = windowLeft; sample < blockSize >> 1; sample++)
					{
						// Places the current block's left half so that its midpoint falls on the
						// end of the output. With a 2048-sample block followed by a 256-sample
						// block, the 576 previous samples (1024..1599) fill 0..575, and current
						// samples 0..127 are added at 448..575.
						int finalIndex = finalOutput[channel].index - (blockSize >> 1) + sample;
						finalOutput[channel].values[finalIndex] += channelBlocks[channel].values[sample];
					}
				}
			}
		}
		// The buffers are swapped rather than reallocated. Last call's previous buffers become the
		// next call's work buffers.
		ChannelState[] temp = previousBlocks;
		previousBlocks = channelBlocks;
		channelBlocks = temp;
		previousBlockSize = blockSize;
		// The number of samples past the midpoint where the right slope ends. For a 2048-sample
		// block followed by a short one, this is 1600 - 1024 = 576; otherwise it is half the
		// block.
		previousOverlap = windowRightEnd - (blockSize >> 1);
		previousChannelSilent = channelSkipped;
		output.set(finalOutput);
		return true;
	}

}
