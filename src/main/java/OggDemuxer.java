/*
 * Splits an Ogg byte stream, read through the abstract input methods, into logical streams keyed
 * by serial number, and drives their decoding. readNextPage and readPage feed bytes into the sync
 * state until a page comes out. On each beginning-of-stream page they create a Theora, Vorbis,
 * Kate or unknown stream; later pages go to the matching stream state. The processing loops pull
 * pages and decode packets, pacing video against the Vorbis playback position or, with no audio,
 * against the clock and frame rate, and pageInProgress keeps a half-read page across calls. close
 * or dispose release the shared packet, page and sync objects once, after which reading throws;
 * some static helpers for menus, script state and names share the class.
 */
import pridalix.ogg.OggPacket;
import pridalix.ogg.OggPage;
import pridalix.ogg.OggStreamState;
import pridalix.ogg.OggSyncState;

import java.io.IOException;

public abstract class OggDemuxer {
	/**
	 * One packet object shared by every read and decode; whatever packetOut or packetPeek puts in
	 * it must be used before the next such call overwrites it.
	 */
	OggPacket packet;

	/**
	 * Receives each chunk from readInputAt before it is copied into syncState; its size is fixed
	 * by the constructor argument.
	 */
	byte[] readBuffer;

	OggSyncState syncState;

	OggPage page;

	/**
	 * Language last given to selectKateStream or setKateLanguage, kept so each Kate flush can
	 * reselect a matching stream; null means no Kate stream is selected.
	 */
	String kateLanguage;

	/**
	 * Set by close or dispose; once true the processing loops stop and readNextPage and readPage
	 * throw IllegalStateException.
	 */
	boolean closed;

	/**
	 * The library load comes first; on failure the CodedException is rethrown as a
	 * RuntimeException before any buffer or Ogg object is created.
	 */
	OggDemuxer(int bufferSize) {
		try {
			LibraryLoader.getSharedCanvas(6838043).loadLibrary("pridalix", -63298480);
		} catch (CodedException libraryloadexception) {
			throw new RuntimeException("", libraryloadexception);
		}
		readBuffer = new byte[bufferSize];
		syncState = new OggSyncState();
		page = new OggPage();
		packet = new OggPacket();
		// Stream table keyed by page serial number, created with 8 buckets.
		streams = new NodeHashTable(8);
	}

	public TheoraVideoStream getVideoStream() {
		return theoraStream;
	}

	public VorbisDecoder getVorbisStream(byte i) {
		return vorbisStream;
	}

	/**
	 * Prefers the Vorbis playback position, falls back to the Theora granule time when there is
	 * only video, and gives 0.0 when neither stream exists.
	 */
	public double getPosition() {
		if (vorbisStream != null)
			return vorbisStream.getPlaybackPosition(-1264382137);
		if (theoraStream != null)
			return theoraStream.getGranuleTime((byte) -14);
		return 0.0;
	}

	/**
	 * Pauses or resumes the Vorbis audio queue when there is one, then records the flag; every
	 * processing loop does nothing while paused is true.
	 */
	public void setPaused(boolean pauseAudio, int i) {
		if (vorbisStream != null) {
			AudioQueue audioqueue = vorbisStream.getAudioQueue((byte) -53);
			if (audioqueue != null)
				audioqueue.setPaused(pauseAudio, (byte) 1);
		}
		paused = pauseAudio;
	}

	/**
	 * Used once input has ended. It first empties every non-video stream by decoding all packets
	 * still in its stream state, then decodes up to 10 video packets, stopping as soon as
	 * isFrameDue says the next frame is not yet due. If a frame is due but the video state has no
	 * packet left, the demuxer closes itself, which ends playback.
	 */
	void drainStreams(int i) {
		for (OggStream oggstream = (OggStream) streams.startNodeScan(-1551192744); oggstream != null; oggstream = (OggStream) streams.nextNodeInBuckets(836522368)) {
			if (theoraStream != oggstream) {
				while (oggstream.streamState.packetOut() == 1)
					oggstream.decodePacket(packet, 2118058974);
			}
		}

		if (theoraStream != null) {
			for (int frame = 0; frame < 10; frame++) {
				if (!isFrameDue(-1975230772))
					break;
				if (theoraStream.streamState.packetOut() != 1) {
					close((byte) 15);
					break;
				}
				theoraStream.decodePacket(packet, 1292962803);
			}
		}
	}

	/**
	 * Does nothing while paused. Each pass takes either a fresh page from readNextPage or, when
	 * pageInProgress is set, the page held over from an earlier call, and acts on it according to
	 * its stream. A Vorbis page can end the call with pageInProgress still set, so that page is
	 * resumed next time; pages of other streams are consumed and the flag is cleared.
	 */
	public void decodeLoop() throws IOException {
		if (!paused) {
			for (/**/; !closed; /**/) {
				OggStream oggstream;
				if (!pageInProgress) {
					oggstream = readNextPage(2124062581);
					// No page could be assembled: either the source has nothing right now
					// (readInputAt gave 0) or input has ended, in which case the remaining packets
					// are decoded before leaving.
					if (oggstream == null) {
						if (endOfInput)
							drainStreams(511380562);
						break;
					}
					if (oggstream == null)
						throw new IllegalStateException();
					pageInProgress = true;
				} else
					oggstream = (OggStream) streams.findNode(page.getSerialNumber());
				if (oggstream == vorbisStream) {
					vorbis_page: {
						// 50 bounds the audio queue: with 49 entries one more packet is decoded
						// and the loop condition is checked again; with 50 or more nothing is
						// decoded.
						if (vorbisStream.getQueueSize(1058074715) < 50) {
							do {
								// page exhausted: go on with the next page
								if (vorbisStream.streamState.packetOut(packet) != 1)
									break vorbis_page;
								vorbisStream.decodePacket(packet, 616988366);
								flushKatePackets(-2093965191);
								if (theoraStream != null) {
									// Video granule time before feeding, compared afterwards to
									// see whether a frame was produced.
									double d = theoraStream.getGranuleTime((byte) -40);
									for (int i = 0; i < 10; i++) {
										if (!isFrameDue(85507045))
											break;
										// At most 10 video packets are fed per audio packet, each
										// only while isFrameDue reports the video behind.
										feedTheoraPacket(1756397758);
										if (closed)
											return;
									}
									// stop once a new video frame has been decoded
									if (d < theoraStream.getGranuleTime((byte) -55))
										return;
								}
							} while (vorbisStream.getQueueSize(-1183434905) < 50);
						}
						// Reached when the audio queue holds 50 or more entries; pageInProgress
						// stays set, so the unread packets of this page are taken on the next
						// call.
						return;
					}
				} else if (oggstream instanceof KateStream)
					flushKatePackets(-2093965191);
				else if (theoraStream == oggstream) {
					// Video pages only drive decoding when there is no audio, paced by the clock
					// in isFrameDue; with audio the page just waits in the Theora state until
					// feedTheoraPacket pulls it.
					if (vorbisStream == null && !paused) {
						for (int i = 0; i < 10; i++) {
							if (!isFrameDue(-1074938626))
								break;
							feedTheoraPacket(1822998766);
							if (closed)
								return;
						}
						// Leaves pageInProgress set, so the next call resumes this video page
						// instead of reading a new one.
						break;
					}
				} else {
					// Any other stream has all packets of the page decoded at once.
					while (oggstream.streamState.packetOut(packet) == 1) {
						if ((oggstream.packetCount * -1058950957) == 1
								&& oggstream instanceof KateStream)
							selectKateStream(kateLanguage, (short) 23495);
						oggstream.decodePacket(packet, 1914455592);
					}
				}
				// The page is fully consumed, so the next pass reads a new one.
				pageInProgress = false;
			}
		}
	}

	abstract int readInput(byte[] data) throws IOException;

	/**
	 * Calls pageOut until it yields a page (result above 0), reading more bytes whenever it does
	 * not. Returns null with endOfInput set when the source gives -1, and null alone when it gives
	 * 0, with partial bytes left in syncState for the next call. A beginning-of-stream page gets a
	 * new stream state whose first packet is peeked to pick the stream type; any other page is
	 * appended to the state stored under its serial number.
	 */
	OggStream readNextPage(int i) throws IOException {
		if (closed)
			throw new IllegalStateException();
		if (endOfInput)
			return null;
		for (int bytesRead = 0;;) {
			for (int result = syncState.pageOut(page); result <= 0; result = syncState.pageOut(page)) {
				bytesRead = readInputAt(readBuffer, -1040873506);
				if (bytesRead == -1) {
					endOfInput = true;
					return null;
				}
				if (bytesRead == 0)
					return null;
				// A failed write into the sync state is turned into a RuntimeException.
				if (!syncState.write(readBuffer, bytesRead))
					throw new RuntimeException("");
			}
			int serial = page.getSerialNumber();
			OggStream oggstream;
			if (page.isBOS()) {
				OggStreamState oggstreamstate = new OggStreamState(serial);
				if (!oggstreamstate.pageIn(page))
					throw new IllegalStateException();
				// Peeking leaves the header packet in the stream state, so the new stream's
				// decoder still receives it later.
				if (oggstreamstate.packetPeek(packet) != 1)
					throw new IllegalStateException();
				if (theoraStream == null && packet.isTheora()) {
					oggstream = theoraStream = new TheoraVideoStream(oggstreamstate);
				} else if (vorbisStream == null && packet.isVorbis()) {
					oggstream = vorbisStream = new VorbisDecoder(oggstreamstate);
				} else {
					// the codec name follows the first byte of the header packet
					byte[] data = packet.getData();
					StringBuilder stringbuilder = new StringBuilder();
					// Collects bytes from index 1 while they are letters or digits; a header whose
					// bytes after the first spell kate followed by a non-alphanumeric byte gives
					// "kate". A second Theora or Vorbis stream also reaches this branch and, not
					// matching, becomes an unknown stream.
					for (int index = 1; index < data.length && Character.isLetterOrDigit((char) data[index]); index++)
						stringbuilder.append((char) data[index]);
					String string = stringbuilder.toString();
					if (string.equals("kate")) {
						oggstream = new KateStream(oggstreamstate);
					} else
						oggstream = new UnknownStream(oggstreamstate);
				}
				streams.storeNode(oggstream, serial);
				return oggstream;
			}
			// The page is only appended to that stream's state here; callers take packets out
			// afterwards.
			oggstream = (OggStream) streams.findNode(serial);
			if (!oggstream.streamState.pageIn(page))
				throw new IllegalStateException();
			return oggstream;
		}
	}

	/**
	 * Runs only once: resets each stream and calls method7231 on its stream state, then on the
	 * shared packet, page and sync state, and finally sets closed; later calls do nothing.
	 */
	public void close(byte i) {
		if (!closed) {
			for (OggStream oggstream = (OggStream) streams.startNodeScan(-1739726111); oggstream != null; oggstream = (OggStream) streams.nextNodeInBuckets(-2017830006)) {
				oggstream.reset(-1891789874);
				oggstream.streamState.method7231();
			}
			packet.method7231();
			page.method7231();
			syncState.method7231();
			closed = true;
		}
	}

	public TheoraVideoStream getTheoraStreamRef(int i) {
		return theoraStream;
	}

	/**
	 * Works on every Kate stream in the table, not only the selected one, and ends by calling
	 * selectKateStream with the stored language, so the selection follows any stream that now
	 * reports that language.
	 */
	void flushKatePackets(int i) {
		for (OggStream oggstream = (OggStream) streams.startNodeScan(-1918014958); oggstream != null; oggstream = (OggStream) streams.nextNodeInBuckets(-611228204)) {
			if (oggstream instanceof KateStream) {
				KateStream katestream = (KateStream) oggstream;
				// header packets always go through; later ones once playback has passed the last event
				while (((katestream.packetCount * -1058950957) <= 8
						|| getElapsedTime(283076193) > katestream.getLastEndTime(995390248))
						&& katestream.streamState.packetOut(packet) == 1)
					katestream.decodePacket(packet, 836430621);
			}
		}
		selectKateStream(kateLanguage, (short) -1760);
	}

	/**
	 * Reads pages until the video stream state yields a packet, then decodes it. Pages of other
	 * streams are only appended to their states here, except for the selected Kate stream, whose
	 * packets are flushed at once. With no page available it returns without decoding, after
	 * draining the remaining packets if input has ended.
	 */
	void feedTheoraUntilPacket() throws IOException {
		while (theoraStream.streamState.packetOut(packet) != 1) {
			OggStream oggstream = readNextPage(2115890260);
			if (oggstream == null) {
				if (endOfInput)
					drainStreams(-1579138701);
				return;
			}
			if (kateStream == oggstream)
				flushKatePackets(-2093965191);
		}
		theoraStream.decodePacket(packet, 1683167195);
	}

	/**
	 * Same steps as decodeLoop: resumes a held page or reads a new one, and returns with
	 * pageInProgress still set when the audio queue reaches 50 or a new video frame is decoded.
	 */
	public void processStreams() throws IOException {
		if (!paused) {
			for (/**/; !closed; /**/) {
				OggStream oggstream;
				if (!pageInProgress) {
					oggstream = readNextPage(2136254918);
					if (oggstream == null) {
						if (endOfInput)
							drainStreams(2050738275);
						break;
					}
					if (oggstream == null)
						throw new IllegalStateException();
					pageInProgress = true;
				} else
					oggstream = (OggStream) streams.findNode(page.getSerialNumber());
				if (oggstream == vorbisStream) {
					vorbis_page: {
						if (vorbisStream.getQueueSize(377120142) < 50) {
							do {
								// page exhausted: go on with the next page
								if (vorbisStream.streamState.packetOut(packet) != 1)
									break vorbis_page;
								vorbisStream.decodePacket(packet, 1239954328);
								flushKatePackets(-2093965191);
								if (theoraStream != null) {
									double d = theoraStream.getGranuleTime((byte) 26);
									for (int i = 0; i < 10; i++) {
										if (!isFrameDue(-1651885061))
											break;
										feedTheoraPacket(1819503521);
										if (closed)
											return;
									}
									// stop once a new video frame has been decoded
									if (d < theoraStream.getGranuleTime((byte) 14))
										return;
								}
							} while (vorbisStream.getQueueSize(16826274) < 50);
						}
						return;
					}
				} else if (oggstream instanceof KateStream)
					flushKatePackets(-2093965191);
				else if (theoraStream == oggstream) {
					if (vorbisStream == null && !paused) {
						for (int i = 0; i < 10; i++) {
							if (!isFrameDue(-1064110268))
								break;
							feedTheoraPacket(1716173030);
							if (closed)
								return;
						}
						break;
					}
				} else {
					while (oggstream.streamState.packetOut(packet) == 1) {
						if ((oggstream.packetCount * -1058950957) == 1
								&& oggstream instanceof KateStream)
							selectKateStream(kateLanguage, (short) 29562);
						oggstream.decodePacket(packet, 357627939);
					}
				}
				pageInProgress = false;
			}
		}
	}

	/**
	 * Same steps as drainStreams, including closing the demuxer when a frame is due but no video
	 * packet remains.
	 */
	void drainStreamsQuick() {
		for (OggStream oggstream = (OggStream) streams.startNodeScan(-2022731491); oggstream != null; oggstream = (OggStream) streams.nextNodeInBuckets(-1811732843)) {
			if (theoraStream != oggstream) {
				while (oggstream.streamState.packetOut() == 1)
					oggstream.decodePacket(packet, 625444693);
			}
		}

		if (theoraStream != null) {
			for (int i = 0; i < 10; i++) {
				if (!isFrameDue(-1000890434))
					break;
				if (theoraStream.streamState.packetOut() != 1) {
					close((byte) 15);
					break;
				}
				theoraStream.decodePacket(packet, 836635740);
			}
		}
	}

	/**
	 * Same steps as drainStreams: all non-video packets first, then up to 10 due video packets.
	 */
	void drainNonTheora() {
		for (OggStream oggstream = (OggStream) streams.startNodeScan(-1855322067); oggstream != null; oggstream = (OggStream) streams.nextNodeInBuckets(-132142371)) {
			if (theoraStream != oggstream) {
				while (oggstream.streamState.packetOut() == 1)
					oggstream.decodePacket(packet, 1419037349);
			}
		}

		if (theoraStream != null) {
			for (int i = 0; i < 10; i++) {
				if (!isFrameDue(175884913))
					break;
				if (theoraStream.streamState.packetOut() != 1) {
					close((byte) 15);
					break;
				}
				theoraStream.decodePacket(packet, 640266478);
			}
		}
	}

	/**
	 * Same value as getPosition; the pacing of video in isFrameDue and of Kate packets uses it as
	 * the audio clock.
	 */
	public double getElapsedTime(int i) {
		if (vorbisStream != null)
			return vorbisStream.getPlaybackPosition(-1264382137);
		if (theoraStream != null)
			return theoraStream.getGranuleTime((byte) 91);
		return 0.0;
	}

	/**
	 * True only when the demuxer is closed or input has ended and no Vorbis queue entries remain;
	 * endOfInput with 3 queued entries gives false.
	 */
	public boolean isDrained(int i) {
		if (!closed && !endOfInput)
			return false;
		if (vorbisStream != null && vorbisStream.getQueueSize(-1010209184) > 0)
			return false;
		return true;
	}

	/**
	 * Stores the language; null clears the selection. The current Kate stream is kept if its
	 * language still matches; otherwise the table is scanned and the first Kate stream reporting
	 * an equal language is taken. If none matches, kateStream stays null.
	 */
	public void selectKateStream(String string, short i) {
		kateLanguage = string;
		if (kateLanguage == null)
			kateStream = null;
		else {
			if (kateStream != null && !kateLanguage.equals(kateStream.getLanguage((byte) 87)))
				kateStream = null;
			if (kateStream == null) {
				for (OggStream oggstream = (OggStream) streams.startNodeScan(-1771124563); oggstream != null; oggstream = (OggStream) streams.nextNodeInBuckets(-2083700340)) {
					if (oggstream instanceof KateStream) {
						KateStream katestream = (KateStream) oggstream;
						if (kateLanguage.equals(katestream.getLanguage((byte) 50))) {
							kateStream = katestream;
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * Same selection as selectKateStream.
	 */
	public void setKateLanguage(String string) {
		kateLanguage = string;
		if (kateLanguage == null)
			kateStream = null;
		else {
			if (kateStream != null && !kateLanguage.equals(kateStream.getLanguage((byte) 112)))
				kateStream = null;
			if (kateStream == null) {
				for (OggStream oggstream = (OggStream) streams.startNodeScan(-1731428083); oggstream != null; oggstream = (OggStream) streams.nextNodeInBuckets(1171230214)) {
					if (oggstream instanceof KateStream) {
						KateStream katestream = (KateStream) oggstream;
						if (kateLanguage.equals(katestream.getLanguage((byte) 5))) {
							kateStream = katestream;
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * Reads pages until a video packet is available and decodes it; the selected Kate stream is
	 * flushed as its pages arrive. With no page it returns without decoding, draining first if
	 * input has ended.
	 */
	void feedTheoraPacket(int i) throws IOException {
		while (theoraStream.streamState.packetOut(packet) != 1) {
			OggStream oggstream = readNextPage(2142710689);
			if (oggstream == null) {
				if (endOfInput)
					drainStreams(-1981643965);
				return;
			}
			if (kateStream == oggstream)
				flushKatePackets(-2093965191);
		}
		theoraStream.decodePacket(packet, 854461298);
	}

	/**
	 * Same steps as decodeLoop, resuming a held page or reading a new one on each pass.
	 */
	public void processStreamsWithSkip(byte i) throws IOException {
		if (!paused) {
			while (!closed) {
				OggStream oggstream;
				if (!pageInProgress) {
					oggstream = readNextPage(2144429320);
					if (oggstream == null) {
						if (endOfInput)
							drainStreams(-626108616);
						break;
					}
					if (oggstream == null)
						throw new IllegalStateException();
					pageInProgress = true;
				} else
					oggstream = (OggStream) streams.findNode(page.getSerialNumber());
				if (oggstream == vorbisStream) {
					vorbis_page: {
						if (vorbisStream.getQueueSize(-1773305463) < 50) {
							do {
								// page exhausted: go on with the next page
								if (vorbisStream.streamState.packetOut(packet) != 1)
									break vorbis_page;
								vorbisStream.decodePacket(packet, 478941233);
								flushKatePackets(-2093965191);
								if (theoraStream != null) {
									double d = theoraStream.getGranuleTime((byte) 90);
									for (int step = 0; step < 10; step++) {
										if (!isFrameDue(-626979748))
											break;
										feedTheoraPacket(1778075879);
										if (closed)
											return;
									}
									// stop once a new video frame has been decoded
									if (d < theoraStream.getGranuleTime((byte) 23))
										return;
								}
							} while (vorbisStream.getQueueSize(1115722165) < 50);
						}
						return;
					}
				} else if (oggstream instanceof KateStream)
					flushKatePackets(-2093965191);
				else if (theoraStream == oggstream) {
					if (vorbisStream == null && !paused) {
						for (int step = 0; step < 10; step++) {
							if (!isFrameDue(-1066482011))
								break;
							feedTheoraPacket(1865331525);
							if (closed)
								return;
						}
						break;
					}
				} else {
					while (oggstream.streamState.packetOut(packet) == 1) {
						if ((oggstream.packetCount * -1058950957) == 1
								&& oggstream instanceof KateStream)
							selectKateStream(kateLanguage, (short) 26395);
						oggstream.decodePacket(packet, 2049303930);
					}
				}
				pageInProgress = false;
			}
		}
	}

	/**
	 * Same one-time release as close.
	 */
	public void dispose() {
		if (!closed) {
			for (OggStream oggstream = (OggStream) streams.startNodeScan(-2094991101); oggstream != null; oggstream = (OggStream) streams.nextNodeInBuckets(-355438329)) {
				oggstream.reset(-1422323163);
				oggstream.streamState.method7231();
			}
			packet.method7231();
			page.method7231();
			syncState.method7231();
			closed = true;
		}
	}

	/**
	 * Same test as isDrained: ended or closed, and an empty Vorbis queue.
	 */
	public boolean isDone() {
		if (!closed && !endOfInput)
			return false;
		if (vorbisStream != null && vorbisStream.getQueueSize(-1916253114) > 0)
			return false;
		return true;
	}

	/**
	 * Same steps as drainStreams.
	 */
	void drainStreamsNoBlock() {
		for (OggStream oggstream = (OggStream) streams.startNodeScan(-2018264668); oggstream != null; oggstream = (OggStream) streams.nextNodeInBuckets(-69284223)) {
			if (theoraStream != oggstream) {
				while (oggstream.streamState.packetOut() == 1)
					oggstream.decodePacket(packet, 2083717597);
			}
		}

		if (theoraStream != null) {
			for (int i = 0; i < 10; i++) {
				if (!isFrameDue(-629663805))
					break;
				if (theoraStream.streamState.packetOut() != 1) {
					close((byte) 15);
					break;
				}
				theoraStream.decodePacket(packet, 983235740);
			}
		}
	}

	/**
	 * Same flush as flushKatePackets, followed by a reselection of the Kate stream by language.
	 */
	void flushKateStreamsOnce() {
		for (OggStream oggstream = (OggStream) streams.startNodeScan(-1785610834); oggstream != null; oggstream = (OggStream) streams.nextNodeInBuckets(-265075392)) {
			if (oggstream instanceof KateStream) {
				KateStream katestream = (KateStream) oggstream;
				while (((katestream.packetCount * -1058950957) <= 8
						|| getElapsedTime(257022824) > katestream.getLastEndTime(1084121201))
						&& katestream.streamState.packetOut(packet) == 1)
					katestream.decodePacket(packet, 1824989517);
			}
		}
		selectKateStream(kateLanguage, (short) 20335);
	}

	/**
	 * Same test as isDrained.
	 */
	public boolean isComplete() {
		if (!closed && !endOfInput)
			return false;
		if (vorbisStream != null && vorbisStream.getQueueSize(-2022266713) > 0)
			return false;
		return true;
	}

	/**
	 * Same flush as flushKatePackets.
	 */
	void flushKateStreams() {
		for (OggStream oggstream = (OggStream) streams.startNodeScan(-1812225703); oggstream != null; oggstream = (OggStream) streams.nextNodeInBuckets(-1786317147)) {
			if (oggstream instanceof KateStream) {
				KateStream katestream = (KateStream) oggstream;
				while (((katestream.packetCount * -1058950957) <= 8
						|| getElapsedTime(-1515196148) > katestream.getLastEndTime(927169924))
						&& katestream.streamState.packetOut(packet) == 1)
					katestream.decodePacket(packet, 1118063297);
			}
		}
		selectKateStream(kateLanguage, (short) 26087);
	}

	/**
	 * Same test as isDrained.
	 */
	public boolean isStreamEnded() {
		if (!closed && !endOfInput)
			return false;
		if (vorbisStream != null && vorbisStream.getQueueSize(248656577) > 0)
			return false;
		return true;
	}

	/**
	 * Same steps as feedTheoraPacket.
	 */
	void feedTheora() throws IOException {
		while (theoraStream.streamState.packetOut(packet) != 1) {
			OggStream oggstream = readNextPage(2122379904);
			if (oggstream == null) {
				if (endOfInput)
					drainStreams(728934886);
				return;
			}
			if (kateStream == oggstream)
				flushKatePackets(-2093965191);
		}
		theoraStream.decodePacket(packet, 364315136);
	}

	/**
	 * Same test as isDrained.
	 */
	public boolean isFinished() {
		if (!closed && !endOfInput)
			return false;
		if (vorbisStream != null && vorbisStream.getQueueSize(-208221686) > 0)
			return false;
		return true;
	}

	public TheoraVideoStream getTheoraStreamCopy() {
		return theoraStream;
	}

	public KateStream getKateStream(int i) {
		return kateStream;
	}

	/**
	 * Same steps as drainStreams.
	 */
	void drainStreamsFast() {
		for (OggStream oggstream = (OggStream) streams.startNodeScan(-1641606367); oggstream != null; oggstream = (OggStream) streams.nextNodeInBuckets(404809497)) {
			if (theoraStream != oggstream) {
				while (oggstream.streamState.packetOut() == 1)
					oggstream.decodePacket(packet, 464884853);
			}
		}

		if (theoraStream != null) {
			for (int i = 0; i < 10; i++) {
				if (!isFrameDue(-436646615))
					break;
				if (theoraStream.streamState.packetOut() != 1) {
					close((byte) 15);
					break;
				}
				theoraStream.decodePacket(packet, 1225037551);
			}
		}
	}

	public TheoraVideoStream getTheoraStream() {
		return theoraStream;
	}

	/**
	 * Same as setPaused: the audio queue first, then the flag.
	 */
	public void setPausedChecked(boolean pauseAudio) {
		if (vorbisStream != null) {
			AudioQueue audioqueue = vorbisStream.getAudioQueue((byte) -110);
			if (audioqueue != null)
				audioqueue.setPaused(pauseAudio, (byte) 1);
		}
		paused = pauseAudio;
	}

	/**
	 * First Theora stream met; any later Theora stream is stored as an unknown stream.
	 */
	TheoraVideoStream theoraStream;

	/**
	 * First Vorbis stream met; when present it sets the clock that video pacing and completion
	 * checks use.
	 */
	VorbisDecoder vorbisStream;

	/**
	 * Kate stream chosen by language, or null when none matches.
	 */
	KateStream kateStream;

	/**
	 * Set when readInputAt returns -1; from then on readNextPage and readPage return null at once.
	 */
	boolean endOfInput;

	/**
	 * True while page holds a page whose packets have not all been taken out; the processing loops
	 * then resume it instead of reading.
	 */
	boolean pageInProgress;

	boolean paused;

	/**
	 * Fills data from the source; the readers treat -1 as end of input, 0 as nothing available
	 * now, and any other value as the number of bytes to write into the sync state.
	 */
	abstract int readInputAt(byte[] data, int i) throws IOException;

	abstract int readSource(byte[] data) throws IOException;

	/**
	 * Every stream created from a beginning-of-stream page, stored under its serial number.
	 */
	NodeHashTable streams;

	/**
	 * Same flush as flushKatePackets.
	 */
	void flushKateStreamsAgain() {
		for (OggStream oggstream = (OggStream) streams.startNodeScan(-2105393304); oggstream != null; oggstream = (OggStream) streams.nextNodeInBuckets(1390704492)) {
			if (oggstream instanceof KateStream) {
				KateStream katestream = (KateStream) oggstream;
				while (((katestream.packetCount * -1058950957) <= 8
						|| getElapsedTime(-940883657) > katestream.getLastEndTime(1286769387))
						&& katestream.streamState.packetOut(packet) == 1)
					katestream.decodePacket(packet, 285721685);
			}
		}
		selectKateStream(kateLanguage, (short) -10805);
	}

	/**
	 * With audio, a frame is due while the video headers are not yet decoded or once the audio
	 * position has passed the video granule time. Without audio, it is due when the frame rate is
	 * 0 or when the adjusted time reaches the last update plus 1000 divided by the rate; at 25 the
	 * step is 40, so after an update at 1000 the next frame is due at 1040.
	 */
	boolean isFrameDue(int i) {
		if (vorbisStream != null) {
			if (!theoraStream.isHeadersDecoded((byte) -53)
					|| getElapsedTime(-1230110983) > theoraStream.getGranuleTime((byte) 62))
				return true;
			return false;
		}
		double d = theoraStream.getFrameRateFor(1262762965);
		if (d != 0.0 && !(TimeClock.getAdjustedTimeAt(264954896) >= theoraStream.getLastUpdateTime((byte) -110) + 1000.0 / d))
			return false;
		return true;
	}

	/**
	 * Same decision as isFrameDue, with the audio test written in negated form.
	 */
	boolean isFrameDueNow() {
		if (vorbisStream != null) {
			if (theoraStream.isHeadersDecoded((byte) 66)
					&& !(getElapsedTime(-1753264340) > theoraStream.getGranuleTime((byte) 22)))
				return false;
			return true;
		}
		double d = theoraStream.getFrameRateFor(-1554851149);
		if (d != 0.0 && !(TimeClock.getAdjustedTimeAt(-1210948244) >= theoraStream.getLastUpdateTime((byte) -104) + 1000.0 / d))
			return false;
		return true;
	}

	/**
	 * Same steps as readNextPage: assembles a page, creates and classifies a stream on a
	 * beginning-of-stream page, or appends the page to the stored stream.
	 */
	OggStream readPage() throws IOException {
		if (closed)
			throw new IllegalStateException();
		if (endOfInput)
			return null;
		for (int bytesRead = 0;;) {
			for (int result = syncState.pageOut(page); result <= 0; result = syncState.pageOut(page)) {
				bytesRead = readInputAt(readBuffer, -1040873506);
				if (bytesRead == -1) {
					endOfInput = true;
					return null;
				}
				if (bytesRead == 0)
					return null;
				if (!syncState.write(readBuffer, bytesRead))
					throw new RuntimeException("");
			}
			int serial = page.getSerialNumber();
			OggStream oggstream;
			if (page.isBOS()) {
				OggStreamState oggstreamstate = new OggStreamState(serial);
				if (!oggstreamstate.pageIn(page))
					throw new IllegalStateException();
				if (oggstreamstate.packetPeek(packet) != 1)
					throw new IllegalStateException();
				if (theoraStream == null && packet.isTheora()) {
					oggstream = theoraStream = new TheoraVideoStream(oggstreamstate);
				} else if (vorbisStream == null && packet.isVorbis()) {
					oggstream = vorbisStream = new VorbisDecoder(oggstreamstate);
				} else {
					byte[] data = packet.getData();
					StringBuilder stringbuilder = new StringBuilder();
					for (int index = 1; index < data.length && Character.isLetterOrDigit((char) data[index]); index++)
						stringbuilder.append((char) data[index]);
					String string = stringbuilder.toString();
					if (string.equals("kate")) {
						oggstream = new KateStream(oggstreamstate);
					} else
						oggstream = new UnknownStream(oggstreamstate);
				}
				streams.storeNode(oggstream, serial);
				return oggstream;
			}
			oggstream = (OggStream) streams.findNode(serial);
			if (!oggstream.streamState.pageIn(page))
				throw new IllegalStateException();
			return oggstream;
		}
	}

	static final int MAX_PACKETS_PER_PASS = 10;

	static final int PACKET_LIMIT = 50;

	/**
	 * Checks run in a fixed order and the first match wins: 6 while a spell is selected, even for
	 * a null entry; 0 for a null entry; then 1, 2, 3, 4 and 7 by the first type test that accepts
	 * the scaled worldId; 8 for type 16; otherwise 5. A type accepted by several tests gets the
	 * earliest one's number.
	 */
	public static int getActionCategory(MenuEntry entry, byte i) {
		if (MenuState.spellSelected)
			return 6;
		if (entry == null)
			return 0;
		int type = -2030053585 * entry.worldId;
		if (CollisionHelper.isOpenInterfaceType(type, (byte) 23))
			return 1;
		if (CallbackPump.isWidgetType(type, 467961387))
			return 2;
		if (ColorChannelSource.isMenuOpcode(type, -1951932414))
			return 3;
		if (ItemActions.isItemAction(type, 697003602))
			return 4;
		if (ReportAction.isSpecialType(type, -2019224615))
			return 7;
		if (type == 16)
			return 8;
		return 5;
	}

	/**
	 * Adjusts intStackSize by a constant, then reads four consecutive intStack entries from the
	 * scaled index: three direction components and an intensity divided by 1000, so 1500 becomes
	 * 1.5.
	 */
	static final void setSceneLight(ScriptState state, int i) throws ScriptException {
		state.intStackSize -= 2014236828;
		float x = state.intStack[state.intStackSize * 2028895127];
		float y = state.intStack[2028895127 * state.intStackSize + 1];
		float z = state.intStack[2 + 2028895127 * state.intStackSize];
		float intensity = state.intStack[2028895127 * state.intStackSize + 3] / 1000.0F;
		SceneGlobals.lighting.setLightDirection(Vector3.of(x, y, z), intensity, (byte) -63);
	}

	/**
	 * Adjusts the stack size, reads the entry at the scaled index and divides it by 1000, so 250
	 * sets an ambient intensity of 0.25.
	 */
	static final void setLightIntensity(ScriptState state, byte i) throws ScriptException {
		SceneGlobals.lighting.setAmbientIntensity(state.intStack[(state.intStackSize -= 1577301031) * 2028895127]
				/ 1000.0F, 157101379);
	}

	/**
	 * Null gives null. Separator characters are trimmed from both ends, and the trimmed length
	 * must be from 1 to the maximum for nameType, otherwise null. Each remaining character is kept
	 * only if allowed and mapped through normalizeChar, dropping those mapped to '\0'; if nothing
	 * is left the result is null. The length limit is checked before filtering, so the result can
	 * be shorter than the trimmed text.
	 */
	public static String normalizeName(CharSequence name, NameType nameType, byte i) {
		if (name == null)
			return null;
		int start = 0;
		int end = name.length();
		// trim ignorable characters from both ends
		for (; start < end && AbstractScriptOp.isSeparatorChar(name.charAt(start), -1556703714); start++) {}
		for (; end > start && AbstractScriptOp.isSeparatorChar(name.charAt(end - 1), -1265397442); end--) {}
		int length = end - start;
		if (length >= 1 && length <= NameLimits.getMaxLength(nameType, (byte) -89)) {
			StringBuilder stringbuilder = new StringBuilder(length);
			for (int index = start; index < end; index++) {
				char c = name.charAt(index);
				if (UrlFetchTask.isAllowedChar(c, (byte) -112)) {
					char normalized = TextUtil.normalizeChar(c, (byte) -109);
					if (normalized != '\0')
						stringbuilder.append(normalized);
				}
			}
			if (stringbuilder.length() == 0)
				return null;
			return stringbuilder.toString();
		}
		return null;
	}

	/**
	 * A stack value of 1 sets the option to 1 and any other value sets it to 0. The setting is
	 * applied first, then writeSaveFile and refresh run, and displayDirty is cleared last.
	 */
	static final void setPreferenceToggle(ScriptState state, int i) {
		PreferencesHolder.preferences.applySetting(PreferencesHolder.preferences.toggleOption,
				state.intStack[(state.intStackSize -= 1577301031) * 2028895127] == 1 ? 1 : 0, -850663880);
		TaggedTextRenderer.writeSaveFile(1338164479);
		DisplayUpdater.refresh((byte) 0);
		client.displayDirty = false;
	}

	/**
	 * The script state is not read; the command runs as it is.
	 */
	static final void runClientCommand(ScriptState state, int i) {
		ClientCommands.execute(1840253401);
	}

	/**
	 * Reads an id from the stack and looks it up in the entry table; the entry is released only
	 * when it exists and its scaled originY equals 3, otherwise nothing happens.
	 */
	static final void closeInterface(ScriptState state, int i) {
		state.intStackSize -= 1577301031;
		int id = state.intStack[state.intStackSize * 2028895127];
		ActionTarget node = (ActionTarget) client.entryTable.findNode(id);
		if (node != null && -424580571 * node.originY == 3)
			ActiveItemLookup.releaseEntry(node, true, true, (byte) 47);
	}
}
