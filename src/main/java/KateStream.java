/*
 * Packets arrive through decodePacket: type 0x80 packets set the rate and language, type 0x00
 * packets set the event, and other types are ignored. The getters return the latest values, and
 * reset clears the event but keeps the rate and language.
 */
import java.nio.charset.StandardCharsets;

import pridalix.ogg.OggPacket;
import pridalix.ogg.OggStreamState;

/**
 * A Kate subtitle stream. The identification header gives the language and the granule rate;
 * each text packet replaces the current event, whose times are kept in seconds.
 */
class KateStream extends OggStream {
	String language = "";
	long rateNumerator = 1000L;
	long rateDenominator = 1L;
	double startTime = -1.0;
	double endTime = -1.0;
	String text;

	KateStream(OggStreamState streamState) {
		super(streamState);
	}

	@Override
	void decodePacket(OggPacket packet) {
		byte[] data = packet.getData();
		if (data == null || data.length == 0)
			return;
		int type = data[0] & 0xff;
		if (type == 0x80) {
			if (data.length >= 48) {
				// The numerator and denominator are little-endian u32s at bytes 24 and 28. A zero
				// in either keeps the 1000/1 default, so toSeconds never divides by zero.
				long numerator = readInt(data, 24) & 0xffffffffL;
				long denominator = readInt(data, 28) & 0xffffffffL;
				if (numerator != 0L && denominator != 0L) {
					rateNumerator = numerator;
					rateDenominator = denominator;
				}
				// The language takes at most 16 bytes from offset 32 and stops at the first zero
				// byte.
				int end = 32;
				while (end < 48 && data[end] != 0)
					end++;
				language = new String(data, 32, end - 32, StandardCharsets.US_ASCII);
			}
		} else if (type == 0x00) {
			if (data.length < 29)
				return;
			// Layout: start and duration are little-endian 64-bit granule counts at offsets 1 and
			// 9, the text length is at 25, and the text begins at 29.
			long start = readLong(data, 1);
			long duration = readLong(data, 9);
			int length = readInt(data, 25);
			// A negative or overrunning length drops the packet and leaves the previous event
			// unchanged.
			if (length < 0 || 29 + length > data.length)
				return;
			startTime = toSeconds(start);
			endTime = toSeconds(start + duration);
			text = new String(data, 29, length, StandardCharsets.UTF_8);
		}
	}

	@Override
	void reset(int unused) {
		startTime = -1.0;
		endTime = -1.0;
		text = null;
	}

	double toSeconds(long granules) {
		// With the default rate of 1000/1, 1500 granules give 1.5 seconds.
		return (double) granules * rateDenominator / rateNumerator;
	}

	String getLanguage(byte unused) {
		return language;
	}

	double getLastEndTime(int unused) {
		return endTime;
	}

	double getStartTime(int unused) {
		return startTime;
	}

	double getEndTime(int unused) {
		return endTime;
	}

	String getText(int unused) {
		return text;
	}

	static int readInt(byte[] data, int offset) {
		return (data[offset] & 0xff) | (data[offset + 1] & 0xff) << 8 | (data[offset + 2] & 0xff) << 16 | (data[offset + 3] & 0xff) << 24;
	}

	static long readLong(byte[] data, int offset) {
		// The low word is masked so its sign bit does not spread into the high word.
		return (readInt(data, offset) & 0xffffffffL) | (long) readInt(data, offset + 4) << 32;
	}
}
