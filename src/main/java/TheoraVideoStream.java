/*
 * Decodes an Ogg Theora video stream one packet at a time and turns the latest decoded frame into
 * an image object on request. While headersDecoded is false, each packet goes to
 * setupInfo.decodeHeader, which fills info and comment. When it returns 0, the decoder context,
 * granule position and frame buffer are created and the stored post-processing level is applied.
 * Later packets advance currentTime and, subject to the key-frame flags, decode into frame and set
 * imageDirty. The image getters rebuild cachedImage only when imageDirty is set, and the release
 * methods hand each decoder object to its method7231.
 */
import pridalix.ogg.OggPacket;
import pridalix.ogg.OggStreamState;
import pridalix.theora.DecoderContext;
import pridalix.theora.Frame;
import pridalix.theora.GranulePos;
import pridalix.theora.SetupInfo;
import pridalix.theora.TheoraComment;
import pridalix.theora.TheoraInfo;

public class TheoraVideoStream extends OggStream {
	TheoraComment comment;
	static final int maxFrameHeight = 1024;
	SetupInfo setupInfo = new SetupInfo();
	/**
	 * Set once decodeHeader returns 0; until then frame, decoderContext and granulePos are null
	 * and every packet is treated as a header.
	 */
	boolean headersDecoded;
	/**
	 * When true, data packets still advance currentTime, but no frame is decoded until a packet
	 * with isKeyFrame() == 1 arrives, which clears this flag.
	 */
	boolean awaitingKeyFrame;
	DecoderContext decoderContext;
	GranulePos granulePos;
	Frame frame;
	double currentTime;
	long lastUpdateNanos;
	static final int maxFrameWidth = 2048;
	/**
	 * When true, only key-frame packets are decoded into frame; other packets just update the
	 * timing.
	 */
	boolean keyFramesOnly;
	int maxPostProcessingLevel;
	TheoraInfo info = new TheoraInfo();
	/**
	 * Set after each successful decodeFrame and cleared once cachedImage has been rebuilt from the
	 * new pixels.
	 */
	boolean imageDirty;
	int postProcessingLevel;
	/**
	 * Shared by all three image getters, so each returns the same object until another frame is
	 * decoded.
	 */
	Object cachedImage;

	/**
	 * Returns 0 before the headers are known or when info.method7230() is true; otherwise the
	 * denominator cast forces float division, so 30000 over 1001 gives about 29.97 rather than 29.
	 */
	float getFrameRate() {
		return !headersDecoded || info.method7230() ? 0.0F : (info.fpsNumerator)/(float)info.fpsDenominator;
	}

	// Int fields are stored multiplied by encoding constants; the level is clamped once headers are known.
	void setPostProcessingLevel(int level) {
		// Before the headers arrive, decoderContext is null and the maximum is unknown, so the
		// level is only stored; the decode methods call the checked setter after creating the
		// context so the stored value is clamped and sent then.
		postProcessingLevel = level * -126537859;
		if (headersDecoded) {
			if (postProcessingLevel * 2005926357 > maxPostProcessingLevel * 685935511)
				postProcessingLevel = -1572740677 * maxPostProcessingLevel;
			if (postProcessingLevel * 2005926357 < 0)
				postProcessingLevel = 0;
			decoderContext.setPostProcessingLevel(2005926357 * postProcessingLevel);
		}
	}

	/**
	 * Same clamping as setPostProcessingLevel; the decode methods call it right after the maximum
	 * is read from the new decoder context.
	 */
	void setPostProcessingLevelChecked(int i, byte flag) {
		postProcessingLevel = i * -126537859;
		if (headersDecoded) {
			if (postProcessingLevel * 2005926357 > maxPostProcessingLevel * 685935511)
				postProcessingLevel = -1572740677 * maxPostProcessingLevel;
			if (postProcessingLevel * 2005926357 < 0)
				postProcessingLevel = 0;
			decoderContext.setPostProcessingLevel(2005926357 * postProcessingLevel);
		}
	}

	/**
	 * Same computation as getFrameRate.
	 */
	float getFrameRateFor(int i) {
		return !headersDecoded || info.method7230() ? 0.0F : (info.fpsNumerator)/(float)info.fpsDenominator;
	}

	@Override
	void reset(int i) {
		if (frame != null)
			frame.method7231();
		if (decoderContext != null) {
			decoderContext.method7231();
			decoderContext = null;
		}
		if (granulePos != null) {
			granulePos.method7231();
			granulePos = null;
		}
		info.method7231();
		comment.method7231();
		setupInfo.method7231();
	}

	long getLastUpdateTime(byte i) {
		return 2763620270695543075L * lastUpdateNanos;
	}

	@Override
	void decodePacket(OggPacket oggpacket) {
		if (!headersDecoded) {
			int i = setupInfo.decodeHeader(info, comment, oggpacket);
			// A positive result means more header packets are needed, so the packet is consumed
			// without changing state; a negative result is a parse error and its code becomes the
			// exception message.
			if (i == 0) {
				headersDecoded = true;
				// These limits equal maxFrameWidth and maxFrameHeight; for example, a 2560 by 720
				// stream is rejected here before any frame buffer is allocated.
				if (info.frameWidth > 2048 || info.frameHeight > 1024)
					throw new IllegalStateException();
				decoderContext = new DecoderContext(info, setupInfo);
				granulePos = new GranulePos();
				frame = new Frame(info.frameWidth, info.frameHeight);
				// The maximum is only known once the context exists, so any level requested
				// earlier is replayed through the checked setter here.
				maxPostProcessingLevel = decoderContext.getMaxPostProcessingLevel() * 1047569447;
				setPostProcessingLevelChecked(2005926357 * postProcessingLevel, (byte) -31);
			} else if (i < 0) {
				throw new IllegalStateException("" + i);
			}
		} else {
			// Only data packets refresh this timestamp; header packets leave it unchanged.
			lastUpdateNanos = TimeClock.getAdjustedTimeAt(46655984) * -6982567806345591157L;
			int i = decoderContext.decodePacketIn(oggpacket, granulePos);
			if (i < 0)
				throw new IllegalStateException("" + i);
			decoderContext.granuleFrame(granulePos);
			currentTime = decoderContext.granuleTime(granulePos);
			if (awaitingKeyFrame) {
				boolean bool = oggpacket.isKeyFrame() == 1;
				if (!bool)
					return;
				awaitingKeyFrame = false;
			}
			if (!keyFramesOnly || oggpacket.isKeyFrame() == 1) {
				if (decoderContext.decodeFrame(frame) != 0)
					throw new IllegalStateException("" + i);
				imageDirty = true;
			}
		}
	}

	/**
	 * Same header and frame handling as decodePacket, differing only in the value passed to
	 * TimeClock.getAdjustedTimeAt and the byte passed to the checked setter.
	 */
	void decodePacketWithFlag(OggPacket oggpacket, byte i) {
		if (!headersDecoded) {
			int status = setupInfo.decodeHeader(info, comment, oggpacket);
			if (status == 0) {
				headersDecoded = true;
				if (info.frameWidth > 2048 || info.frameHeight > 1024)
					throw new IllegalStateException();
				decoderContext = new DecoderContext(info, setupInfo);
				granulePos = new GranulePos();
				frame = new Frame(info.frameWidth, info.frameHeight);
				maxPostProcessingLevel = decoderContext.getMaxPostProcessingLevel() * 1047569447;
				setPostProcessingLevelChecked(2005926357 * postProcessingLevel, (byte) -108);
			} else if (status < 0) {
				throw new IllegalStateException("" + status);
			}
		} else {
			lastUpdateNanos = TimeClock.getAdjustedTimeAt(-44009704) * -6982567806345591157L;
			int status = decoderContext.decodePacketIn(oggpacket, granulePos);
			if (status < 0)
				throw new IllegalStateException("" + status);
			decoderContext.granuleFrame(granulePos);
			currentTime = decoderContext.granuleTime(granulePos);
			if (awaitingKeyFrame) {
				boolean bool = oggpacket.isKeyFrame() == 1;
				if (!bool)
					return;
				awaitingKeyFrame = false;
			}
			if (!keyFramesOnly || oggpacket.isKeyFrame() == 1) {
				if (decoderContext.decodeFrame(frame) != 0)
					throw new IllegalStateException("" + status);
				imageDirty = true;
			}
		}
	}

	/**
	 * Returns null until the headers have been decoded and frame exists.
	 */
	public Object getImage(ImageFactory imageFactory, int i) {
		if (frame == null)
			return null;
		// Building an image is skipped when no new frame has been decoded since the last call, so
		// repeated calls within one video frame cost nothing.
		if (!imageDirty && cachedImage != null)
			return cachedImage;
		cachedImage = imageFactory.createImage(frame.pixels, 0, -1649031281 * frame.anInt10221, frame.anInt10221 * -1649031281, -1868200129 * frame.anInt10222, false, -1495304036);
		imageDirty = false;
		return cachedImage;
	}

	/**
	 * Same release sequence as reset.
	 */
	void close() {
		if (frame != null)
			frame.method7231();
		if (decoderContext != null) {
			decoderContext.method7231();
			decoderContext = null;
		}
		if (granulePos != null) {
			granulePos.method7231();
			granulePos = null;
		}
		info.method7231();
		comment.method7231();
		setupInfo.method7231();
	}

	void dispose() {
		if (frame != null)
			frame.method7231();
		if (decoderContext != null) {
			decoderContext.method7231();
			decoderContext = null;
		}
		if (granulePos != null) {
			granulePos.method7231();
			granulePos = null;
		}
		info.method7231();
		comment.method7231();
		setupInfo.method7231();
	}

	void recycle() {
		if (frame != null)
			frame.method7231();
		if (decoderContext != null) {
			decoderContext.method7231();
			decoderContext = null;
		}
		if (granulePos != null) {
			granulePos.method7231();
			granulePos = null;
		}
		info.method7231();
		comment.method7231();
		setupInfo.method7231();
	}

	/**
	 * The comment object is created here, while info and setupInfo come from field initializers,
	 * so all three exist before the first header packet.
	 */
	TheoraVideoStream(OggStreamState oggstreamstate) {
		super(oggstreamstate);
		comment = new TheoraComment();
	}

	/**
	 * Same packet handling as decodePacket.
	 */
	void decodePacketFrame(OggPacket oggpacket) {
		if (!headersDecoded) {
			int i = setupInfo.decodeHeader(info, comment, oggpacket);
			if (i == 0) {
				headersDecoded = true;
				if (info.frameWidth > 2048 || info.frameHeight > 1024)
					throw new IllegalStateException();
				decoderContext = new DecoderContext(info, setupInfo);
				granulePos = new GranulePos();
				frame = new Frame(info.frameWidth, info.frameHeight);
				maxPostProcessingLevel = decoderContext.getMaxPostProcessingLevel() * 1047569447;
				setPostProcessingLevelChecked(2005926357 * postProcessingLevel, (byte) -71);
			} else if (i < 0) {
				throw new IllegalStateException("" + i);
			}
		} else {
			lastUpdateNanos = TimeClock.getAdjustedTimeAt(537685341) * -6982567806345591157L;
			int i = decoderContext.decodePacketIn(oggpacket, granulePos);
			if (i < 0)
				throw new IllegalStateException("" + i);
			decoderContext.granuleFrame(granulePos);
			currentTime = decoderContext.granuleTime(granulePos);
			if (awaitingKeyFrame) {
				boolean bool = oggpacket.isKeyFrame() == 1;
				if (!bool)
					return;
				awaitingKeyFrame = false;
			}
			if (!keyFramesOnly || oggpacket.isKeyFrame() == 1) {
				if (decoderContext.decodeFrame(frame) != 0)
					throw new IllegalStateException("" + i);
				imageDirty = true;
			}
		}
	}

	/**
	 * Time of the most recent data packet as reported by decoderContext.granuleTime; 0.0 until one
	 * has been decoded.
	 */
	double getGranuleTime(byte i) {
		return currentTime;
	}

	long getLastUpdateNanos() {
		return 2763620270695543075L * lastUpdateNanos;
	}

	void setPostProcessingLevelUnchecked(int i) {
		postProcessingLevel = i * -126537859;
		if (headersDecoded) {
			if (postProcessingLevel * 2005926357 > maxPostProcessingLevel * 685935511)
				postProcessingLevel = -1572740677 * maxPostProcessingLevel;
			if (postProcessingLevel * 2005926357 < 0)
				postProcessingLevel = 0;
			decoderContext.setPostProcessingLevel(2005926357 * postProcessingLevel);
		}
	}

	boolean isHeadersDecoded(byte i) {
		return headersDecoded;
	}

	double getTime() {
		return currentTime;
	}

	/**
	 * Same packet handling as decodePacket.
	 */
	void decodePacketNoFlag(OggPacket oggpacket) {
		if (!headersDecoded) {
			int i = setupInfo.decodeHeader(info, comment, oggpacket);
			if (i == 0) {
				headersDecoded = true;
				if (info.frameWidth > 2048 || info.frameHeight > 1024)
					throw new IllegalStateException();
				decoderContext = new DecoderContext(info, setupInfo);
				granulePos = new GranulePos();
				frame = new Frame(info.frameWidth, info.frameHeight);
				maxPostProcessingLevel = decoderContext.getMaxPostProcessingLevel() * 1047569447;
				setPostProcessingLevelChecked(2005926357 * postProcessingLevel, (byte) -96);
			} else if (i < 0) {
				throw new IllegalStateException("" + i);
			}
		} else {
			lastUpdateNanos = TimeClock.getAdjustedTimeAt(-711799820) * -6982567806345591157L;
			int i = decoderContext.decodePacketIn(oggpacket, granulePos);
			if (i < 0)
				throw new IllegalStateException("" + i);
			decoderContext.granuleFrame(granulePos);
			currentTime = decoderContext.granuleTime(granulePos);
			if (awaitingKeyFrame) {
				boolean bool = oggpacket.isKeyFrame() == 1;
				if (!bool)
					return;
				awaitingKeyFrame = false;
			}
			if (!keyFramesOnly || oggpacket.isKeyFrame() == 1) {
				if (decoderContext.decodeFrame(frame) != 0)
					throw new IllegalStateException("" + i);
				imageDirty = true;
			}
		}
	}

	boolean isReady() {
		return headersDecoded;
	}

	boolean isStarted() {
		return headersDecoded;
	}

	boolean isActive() {
		return headersDecoded;
	}

	/**
	 * Same caching as getImage; the final constant passed to createImage is the only difference.
	 */
	public Object getCurrentImage(ImageFactory imageFactory) {
		if (frame == null)
			return null;
		if (!imageDirty && cachedImage != null)
			return cachedImage;
		cachedImage = imageFactory.createImage(frame.pixels, 0, -1649031281 * frame.anInt10221, frame.anInt10221 * -1649031281, -1868200129 * frame.anInt10222, false, -1299458178);
		imageDirty = false;
		return cachedImage;
	}

	public Object getImageCopy(ImageFactory imageFactory) {
		if (frame == null)
			return null;
		if (!imageDirty && cachedImage != null)
			return cachedImage;
		cachedImage = imageFactory.createImage(frame.pixels, 0, -1649031281 * frame.anInt10221, frame.anInt10221 * -1649031281, -1868200129 * frame.anInt10222, false, -1813576938);
		imageDirty = false;
		return cachedImage;
	}
}
