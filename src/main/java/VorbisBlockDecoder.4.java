import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class VorbisBlockDecoder implements PlaybackControl {

	int channelCount;

	ChannelState blockF;

	boolean packetActive;

	List incomingQueue = new ArrayList<>();

	ActiveItemLookup outputFormat;

	ClientSetupHelper byteOrder;

	int pageIndex;

	int loopStart;

	int bufferedBytes;

	float bufferThreshold;

	int shortBlockSize;

	int longBlockSize;

	ChannelState[] shortBlocks;

	boolean[] blockFlags;

	int[] blockSizes;

	ChannelState[] spareBlocks;

	int previousBlockSize;

	int previousOverlap;

	boolean[] windowFlags;

	ChannelState[] windowBlocks;

	ChannelState blockA;

	int minSize;

	ChannelState blockB;

	ChannelState blockC;

	ChannelState blockD;

	boolean configured;

	int[] lookupA;

	int[] lookupB;

	int bitOffset;

	byte[] inputBytes;

	PacketBuffer activePacket;

	int pendingBytes;

	int carryOverBytes;

	List outputPackets;

	int loopStartMark;

	boolean loopEnabled;

	boolean limitEnabled;

	int samplePosition;

	int loopLimit;

	int loopEndMark;

	int currentMark;

	boolean skipToLoopStart;

	int loopStartPacket;

	int endTrimSamples;

	List activeInput = new ArrayList<>();

	int loopStartPage;

	List matchOffsets;

	List matchSizes;

	int loopCount;

	int granuleTotal;

	AtomicReference decodeResult;

	boolean emptyReported;

	ChannelState blockE;

	int loopEnd;

	int inputCapacity;

	static NodeCache cache = new NodeCache(524288, 1024);

	EmptyListener listener;

	int bytePosition;

	/**
	 * Merges every buffer in activeInput into activePacket, then decodes complete Ogg pages until
	 * input runs out, a page is incomplete or the buffer limit is reached.
	 */
	synchronized void assemblePackets() {
		int existing = activePacket != null ? activePacket.position * -1961774223 : 0;
		int pending = 0;
		PacketBuffer packet;
		for (Iterator iterator = activeInput.iterator(); iterator.hasNext(); pending += packet.position * -1961774223) {
			packet = (PacketBuffer) iterator.next();
		}
		if (activePacket != null) {
			// When the free space cannot hold the new input, a buffer sized for both is made and
			// only the pendingBytes not yet consumed are copied over.
			if (activePacket.data.length - activePacket.position * -1961774223 < pending) {
				PacketBuffer newBuffer = createPacket(pending + pendingBytes);
				newBuffer.writeBytes(activePacket.data, activePacket.position * -1961774223 - carryOverBytes, pendingBytes, 1932181355);
				activePacket.releaseBuffer((byte) 1);
				activePacket = newBuffer;
				existing = carryOverBytes;
			}
		} else {
			activePacket = createPacket(pending);
			pendingBytes = 0;
			existing = 0;
		}
		for (Iterator iterator = activeInput.iterator(); iterator.hasNext();) {
			packet = (PacketBuffer) iterator.next();
			activePacket.writeBytes(packet.data, 0, packet.position * -1961774223, 202491540);
			pendingBytes += packet.position * -1961774223;
			packet.releaseBuffer((byte) 1);
		}
		// Steps back by carryOverBytes so an incomplete page left by the last call is parsed again
		// from its first byte.
		activePacket.position = (existing - carryOverBytes) * -384389743;
		carryOverBytes = 0;
		activeInput.clear();
		// The buffer limit uses integer division, so 44099 buffered at a rate of 44100 counts as 0
		// and still passes a threshold of 0.5.
		while (packetActive && activePacket.position * -1961774223 < activePacket.data.length && (!limitEnabled || !(bufferedBytes / getSampleRate() > bufferThreshold))) {
			// Fewer than 27 bytes cannot hold a full Ogg page header, so the rest is kept as
			// carry-over until more input arrives.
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
			if (!isOggPageStart(activePacket)) {
				break;
			}
			pageIndex++;
			if (loopStartPacket < 0) {
				loopStartPage++;
			}
			matchOffsets.clear();
			matchSizes.clear();
			// The first byte read here is discarded; the next one is the page header type.
			activePacket.readUnsignedByte(-1130636365);
			int headerType = activePacket.readUnsignedByte(-1130636365);
			// Four bytes assembled little-endian; only these 32 bits take part in the end trimming
			// below.
			int granulePosition = activePacket.readUnsignedByte(-1130636365) & 255 | (activePacket.readUnsignedByte(-1130636365) & 255) << 8 | (activePacket.readUnsignedByte(-1130636365) & 255) << 16 | activePacket.readUnsignedByte(-1130636365) << 24;
			pageSamples = granulePosition - pageSamples;
			activePacket.position -= 1855268592;
			int streamIndent = activePacket.readUnsignedByte(-1130636365);
			int streamSerialPos = activePacket.position * -1961774223;
			int dstart = streamSerialPos + streamIndent;
			// The segment table runs past the buffered bytes: the whole page becomes carry-over
			// and decoding pauses.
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
					datalen = activePacket.data[streamSerialPos++] & 255;
					dstart += datalen;
					queueSize += datalen;
					if (dstart > packetStart + pendingBytes) {
						activePacket.position = (packetStart + pendingBytes) * -384389743;
						carryOverBytes = activePacket.position * -1961774223 - packetStart;
						packetActive = false;
						break;
					}
					// A packet whose last lacing value is 255 continues on the next page and is
					// not added to the lists.
					if (datalen < 255) {
						matchOffsets.add(Integer.valueOf(queueStart));
						matchSizes.add(Integer.valueOf(queueSize));
						queueStart = dstart;
						queueSize = 0;
					}
				}
			}
			if (packetActive) {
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
					// While replaying toward the loop start, packets before the recorded page and
					// packet are skipped, and the page's samples are counted only once.
					if (isOpen() && skipToLoopStart && pageIndex < loopStartPage && queueIndex < loopStartPacket) {
						samplePosition += skippedHeader ? 0 : pageSamples;
						skippedHeader = true;
						continue;
					}
					decodeResult.set(null);
					boolean decoded = decodePacket(activePacket.data, offset, size, decodeResult);
					ChannelState[] channels = (ChannelState[]) decodeResult.get();
					if (!decoded || skipToLoopStart && pageIndex < loopStartPage && queueIndex < loopStartPacket) {
						if (isOpen()) {
							previousBlockSize = 0;
							// The spare blocks are rebuilt only when their channel count or first
							// block's index no longer matches the current setup.
							if (spareBlocks == null || spareBlocks != null && (spareBlocks.length != channelCount || spareBlocks[0].index != longBlockSize)) {
								if (spareBlocks != null) {
									releaseAllBlocks(spareBlocks);
								}
								spareBlocks = releaseImportantBlocks(channelCount, longBlockSize);
							}
						}
					} else if (channels != null) {
						int frameStart = channels[0].index;
						granuleTotal += frameStart;
						// the last page may end before its final frame does
						if (granuleTotal > granulePosition && headerType == 4) {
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
						int outputLength = samplesToByteCount(frameStart);
						outputLength *= channels.length;
						int totalSize;
						// Bytes before loopStart are dropped; if the whole frame lies before it,
						// only samplePosition advances.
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
						// Keeps samples up to loopEnd inclusive. Example: samplePosition 900,
						// frameStart 200 and loopEnd 1000 remove 99 samples and keep 101.
						if (samplePosition + frameStart > loopEnd && (loopCount < loopLimit || loopLimit < 0) && loopEnabled) {
							outputLength -= samplesToByteCount(samplePosition + frameStart - loopEnd - 1);
							if (outputLength <= 0) {
								releaseAllBlocks(channels);
								continue;
							}
						}
						int virtualChannels = getEffectiveBlockSize();
						// Channels are padded up to getEffectiveBlockSize; a mono 512-byte frame
						// with a minimum of 2 grows to 1024 bytes.
						if (getChannels() < getEffectiveBlockSize()) {
							totalSize = getEffectiveBlockSize() - getChannels();
							outputLength += outputLength / getChannels() * totalSize;
						}
						PacketBuffer output = createPacket(outputLength);
						for (int samplePos = channel; samplePos < frameStart; samplePos++) {
							boolean skip = skipToLoopStart;
							if (loopLimit != 0) {
								if (samplePosition == loopStart) {
									// The first time loopStart is reached, the mark and packet
									// index are recorded so later loops can skip straight to them.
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
							if (skip && (samplePosition < loopStart || samplePosition > loopEnd)) {
								samplePosition++;
								// Consuming more samples than the page's granule value aborts
								// decoding with a RuntimeException.
								if (++skippedSamples > pageSamples) {
									throw new RuntimeException();
								}
							} else {
								for (int channelIndex = 0; channelIndex < virtualChannels; channelIndex++) {
									float sample;
									if (channelIndex < channels.length) {
										sample = channels[channelIndex].samples[samplePos];
									} else {
										// Padded channels repeat the decoded channels in turn.
										sample = channels[channelIndex % getChannels()].samples[samplePos];
									}
									if (outputFormat == ActiveItemLookup.SAMPLE16) {
										int value = floatToShort16(sample);
										if (byteOrder == ClientSetupHelper.LITTLE_ENDIAN) {
											output.writeShortLe(value, -2103187937);
										} else {
											output.writeShort(value, -1319334993);
										}
									} else if (outputFormat == ActiveItemLookup.PCM16) {
										int value = floatToPcm16(sample);
										if (byteOrder == ClientSetupHelper.LITTLE_ENDIAN) {
											output.writeShortLe(value, -84178948);
										} else {
											output.writeShort(value, -2076653306);
										}
									} else if (outputFormat == ActiveItemLookup.BYTE) {
										int value = floatToByte(sample);
										output.writeByteRaw(value, 1302373931);
									} else if (outputFormat == ActiveItemLookup.BYTE2) {
										int value = floatToByte2(sample);
										output.writeByteRaw(value, 1302373931);
									}
								}
								samplePosition++;
								skippedSamples++;
							}
						}
						synchronized (outputPackets) {
							// Changed under the outputPackets lock, so the buffered count and the
							// list always change together.
							bufferedBytes += bytesToSamples2(output.position * -1961774223) / getEffectiveBlockSize();
							outputPackets.add(output);
						}
					}
					releaseAllBlocks(channels);
				}
				// Moves past the page body and removes the page's bytes from pendingBytes.
				activePacket.position = queueEnd * -384389743;
				pendingBytes -= queueEnd - packetStart;
				continue;
			}
			break;
		}
	}

	void releaseBlock2(ChannelState block) {
		if (block != null) {
			synchronized (cache) {
				block.active = false;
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
	 * With retainData the setup and queued output are kept and only a new loop pass starts;
	 * without it everything, including loop settings, is cleared.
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
		Iterator iterator = activeInput.iterator();
		PacketBuffer output;
		while (iterator.hasNext()) {
			output = (PacketBuffer) iterator.next();
			output.releaseBuffer((byte) 1);
		}
		activeInput.clear();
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
			synchronized (outputPackets) {
				iterator = outputPackets.iterator();
				while (iterator.hasNext()) {
					output = (PacketBuffer) iterator.next();
					output.releaseBuffer((byte) 1);
				}
				outputPackets.clear();
			}
			bufferedBytes = 0;
		}
		synchronized (incomingQueue) {
			iterator = incomingQueue.iterator();
			while (iterator.hasNext()) {
				output = (PacketBuffer) iterator.next();
				output.releaseBuffer((byte) 1);
			}
			incomingQueue.clear();
		}
		emptyReported = false;
		samplePosition = 0;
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
			// Each retained reset counts one completed loop and makes the next pass skip to
			// loopStart.
			loopCount++;
			skipToLoopStart = true;
		}
	}

	void clearInput() {
		inputBytes = null;
	}

	@Override
	public void pausePlayback() {
		if (getState2() == DecoderState.PAUSED || getState2() == DecoderState.STOPPING || getState2() == DecoderState.PAUSE_REQUESTED) {
			setStreamState(DecoderState.PLAYING);
			updateState2();
		}
	}

	void markPaused() {
		if (getState2() != DecoderState.UNINITIALIZED) {
			advanceStream();
			if (getState2() == DecoderState.PLAYING) {
				setStreamState(DecoderState.PAUSE_REQUESTED);
			}
		}
	}

	/**
	 * Both queue methods add to activeInput, which the next assemblePackets merges.
	 */
	void queueOutgoingPacket(PacketBuffer output) {
		activeInput.add(output);
	}

	void queueIncomingPacket(PacketBuffer output) {
		activeInput.add(output);
	}

	@Override
	public int getPosition() {
		return getBufferedBytes();
	}

	boolean isPacketActive() {
		return packetActive;
	}

	@Override
	public int getEffectiveBlockSize() {
		// Never less than minSize; calling before configuration throws.
		if (configured) {
			return getChannels() < minSize ? minSize : getChannels();
		}
		throw new RuntimeException("");
	}

	void fillPackets() {
		// Does nothing while paused, waiting or over the buffer limit.
		if (getState2() != DecoderState.PAUSED && getState2() != DecoderState.WAITING && (!limitEnabled || !(bufferedBytes / getSampleRate() > bufferThreshold))) {
			if (!isDecoding()) {
				PacketBuffer returnPacket = incomingQueue == null || incomingQueue.isEmpty() ? null : (PacketBuffer) incomingQueue.get(0);
				if (returnPacket == null) {
					// Empty input is reported to the listener only once, until a packet arrives or
					// a reset clears the flag.
					if (!emptyReported) {
						setStreamState(DecoderState.WAITING);
						listener.onEmpty(1236098817);
						emptyReported = true;
					}
					return;
				}
				emptyReported = false;
				packetActive = true;
				incomingQueue.remove(0);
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
		if (output.readUnsignedByte(-1130636365) == 79 && output.readUnsignedByte(-1130636365) == 103 && output.readUnsignedByte(-1130636365) == 103 && output.readUnsignedByte(-1130636365) == 83) {
			return true;
		}
		return false;
	}

	// packed float: 21-bit mantissa, 10-bit exponent, sign in the top bit
	float decodeFloat32(int input) {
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

	@Override
	public void stopPlayback() {
		// Flushes in both cases; PLAYING becomes PAUSED, any other state becomes STOPPING.
		if (getState2() != DecoderState.PLAYING) {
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
		// Maps 1.0 to 255, 0.0 to 128 and -1.0 to 1; anything outside [0, 255] is clamped.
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

	void setInput(byte[] bytes, int startPos) {
		inputBytes = bytes;
		bytePosition = startPos;
		// Bit reading restarts at the first bit of startPos.
		bitOffset = 0;
	}
}
