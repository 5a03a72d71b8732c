/*
 * Stand-in server for the game's server: a byte buffer that writes and reads the client's
 * layouts (big-endian integers, zero-ended strings, smarts), kept apart from the client's own
 * buffer class so that this server builds on its own.
 */
package server;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class Bytes {

	byte[] data;
	int position;

	public Bytes() {
		this(64);
	}

	public Bytes(int capacity) {
		data = new byte[Math.max(capacity, 16)];
	}

	/**
	 * Wraps the given bytes for reading from offset 0.
	 */
	public static Bytes wrap(byte[] bytes) {
		Bytes buffer = new Bytes(0);
		buffer.data = bytes;
		return buffer;
	}

	void ensure(int extra) {
		if (position + extra > data.length) {
			data = Arrays.copyOf(data, Math.max(data.length * 2, position + extra));
		}
	}

	public Bytes writeByte(int value) {
		ensure(1);
		data[position++] = (byte) value;
		return this;
	}

	public Bytes writeShort(int value) {
		ensure(2);
		data[position++] = (byte) (value >> 8);
		data[position++] = (byte) value;
		return this;
	}

	public Bytes writeMedium(int value) {
		ensure(3);
		data[position++] = (byte) (value >> 16);
		data[position++] = (byte) (value >> 8);
		data[position++] = (byte) value;
		return this;
	}

	public Bytes writeInt(int value) {
		ensure(4);
		data[position++] = (byte) (value >> 24);
		data[position++] = (byte) (value >> 16);
		data[position++] = (byte) (value >> 8);
		data[position++] = (byte) value;
		return this;
	}

	public Bytes writeLong(long value) {
		writeInt((int) (value >> 32));
		writeInt((int) value);
		return this;
	}

	public Bytes writeBytes(byte[] bytes) {
		return writeBytes(bytes, 0, bytes.length);
	}

	public Bytes writeBytes(byte[] bytes, int offset, int length) {
		ensure(length);
		System.arraycopy(bytes, offset, data, position, length);
		position += length;
		return this;
	}

	/**
	 * Text then a zero byte, as the client's readCString reads it.
	 */
	public Bytes writeString(String text) {
		writeBytes(text.getBytes(StandardCharsets.ISO_8859_1));
		return writeByte(0);
	}

	/**
	 * A zero byte, text, a zero byte, as the client's readCStringB reads it.
	 */
	public Bytes writeVersionedString(String text) {
		writeByte(0);
		return writeString(text);
	}

	/**
	 * One byte for 0..127, otherwise two with the top bit set (the client's readSmartRaw), for values below 32767.
	 */
	public Bytes writeSmart(int value) {
		return value < 128 ? writeByte(value) : writeShort(0x8000 | value);
	}

	/**
	 * Two bytes for 0..32767, otherwise four bytes with the top bit set (readSmartSigned).
	 */
	public Bytes writeBigSmart(int value) {
		if (value >= 0 && value < 32768) {
			return writeShort(value);
		}
		return writeInt(value | 0x80000000);
	}

	public int readUnsignedByte() {
		return data[position++] & 0xff;
	}

	public int readUnsignedShort() {
		position += 2;
		return ((data[position - 2] & 0xff) << 8) + (data[position - 1] & 0xff);
	}

	public int readInt() {
		position += 4;
		return ((data[position - 4] & 0xff) << 24) + ((data[position - 3] & 0xff) << 16)
				+ ((data[position - 2] & 0xff) << 8) + (data[position - 1] & 0xff);
	}

	public long readLong() {
		long high = readInt() & 0xffffffffL;
		long low = readInt() & 0xffffffffL;
		return (high << 32) + low;
	}

	/**
	 * One byte below 128, otherwise a short less 32768 (the client's writeSmart).
	 */
	public int readSmart() {
		if ((data[position] & 0xff) < 128) {
			return readUnsignedByte();
		}
		return readUnsignedShort() - 32768;
	}

	public void readBytes(byte[] out, int offset, int length) {
		System.arraycopy(data, position, out, offset, length);
		position += length;
	}

	public String readString() {
		int start = position;
		while (data[position++] != 0) {
		}
		return new String(data, start, position - start - 1, StandardCharsets.ISO_8859_1);
	}

	public int remaining() {
		return data.length - position;
	}

	public byte[] toByteArray() {
		return Arrays.copyOf(data, position);
	}
}
