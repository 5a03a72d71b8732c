/*
 * Wraps an ArchiveStream as a random-access file with a logical position, one read cache and one
 * write-back buffer, and tracks the stream's real offset separately so it seeks only when the two
 * differ. Reads take bytes from pending writes first, then from the read cache, then from a refill
 * or a direct stream read, and last lay pending write bytes over the result. Writes gather
 * contiguous bytes in the write buffer, which is flushed when a write jumps outside it or
 * overflows it, while writes larger than the buffer go straight to the stream. Every flush and
 * direct write copies its overlapping bytes into the read cache, so cached reads match what was
 * written. Static helpers at the end set a canvas option by reflection and move values between a
 * script interpreter's int stack and UI components.
 */
import java.awt.Canvas;
import java.io.EOFException;
import java.io.IOException;
import java.lang.reflect.Method;

// Positions and lengths are stored multiplied by fixed odd constants and decoded at each use.
public class BufferedRandomAccessFile {

	/**
	 * Logical file length, raised by any write ending past it even while the bytes are still
	 * buffered, and returned decoded by the length getters.
	 */
	long length;
	/**
	 * Underlying stream that every seek, read, write and close is sent to.
	 */
	ArchiveStream stream;
	/**
	 * Cache of bytes read from the stream, holding readBufferLength valid bytes from
	 * readBufferStart; its capacity also decides when a read skips the cache.
	 */
	byte[] readBuffer;
	/**
	 * Number of valid pending bytes in writeBuffer counted from writeBufferStart; it only grows
	 * while the buffer is open and is set to zero when the buffer is written out.
	 */
	int writeBufferLength;
	/**
	 * Furthest stream offset known to hold data, starting at the stream's reported length and
	 * raised after each stream write that ends beyond it.
	 */
	long maxPosition;
	/**
	 * Pending write bytes; its capacity caps how much one buffered run can hold before it is
	 * written out.
	 */
	byte[] writeBuffer;
	/**
	 * File offset of writeBuffer[0]; a decoded value of -1 is what the code tests for as 'no
	 * pending writes'.
	 */
	long writeBufferStart;
	/**
	 * File offset of readBuffer[0]; with readBufferLength at zero no position can fall inside the
	 * cached range, so this starting value never serves a read.
	 */
	long readBufferStart = 8359422472370029059L;
	/**
	 * Logical read and write position, moved by the seek methods and by every byte read,
	 * zero-filled or written.
	 */
	long position;
	/**
	 * Count of valid bytes in readBuffer after the last refill; it is less than the capacity when
	 * the stream ended first.
	 */
	int readBufferLength;
	/**
	 * Largest length handed to one stream read while filling the read cache.
	 */
	static final int MAX_CHUNK_SIZE = 200000000;
	/**
	 * Offset the stream is believed to be at, compared with the target before each seek so that
	 * seeks already in place are skipped.
	 */
	long streamPosition;

	/**
	 * Fills offset bytes of buffer from index with the file's bytes at the current position and
	 * advances the position by the count delivered, throwing EOFException if fewer could be
	 * produced.
	 */
	public void readFully(byte[] buffer, int index, int offset, int type) throws IOException {
		try {
			// A request running past the array's end is refused before any state changes; the
			// exception carries the excess, so index 10 and offset 20 on a 25-byte array report 5.
			if (index + offset > buffer.length) {
				throw new ArrayIndexOutOfBoundsException(index + offset - buffer.length);
			}
			// If the whole range lies inside the pending write bytes, they are the newest data, so
			// the request is served from writeBuffer alone and the stream is not touched.
			if (-272420577215227679L * writeBufferStart != -1L && -7656412585421609651L * position >= -272420577215227679L * writeBufferStart && -7656412585421609651L * position + offset <= writeBufferStart * -272420577215227679L + writeBufferLength * -1379929893) {
				System.arraycopy(writeBuffer, (int) (-7656412585421609651L * position - writeBufferStart * -272420577215227679L), buffer, index, offset);
				position += -7332342838956893307L * offset;
				return;
			}
			// The starting position, array index and length are kept so the pending-write overlay
			// at the end can be placed against the whole original request.
			long startPosition = position * -7656412585421609651L;
			int startIndex = index;
			int requestedLength = offset;
			// The position lies inside the valid cached range, so the cached bytes from there on
			// are used first.
			if (position * -7656412585421609651L >= readBufferStart * 7562781140340852565L && -7656412585421609651L * position < 7562781140340852565L * readBufferStart + readBufferLength * 1496901237) {
				// Bytes left in the cache from the position: with the cache starting at 1000
				// holding 512 bytes and the position at 1200, 312 remain; a 400-byte request takes
				// 312 here and needs 88 more.
				int cached = (int) (1496901237 * readBufferLength - (position * -7656412585421609651L - 7562781140340852565L * readBufferStart));
				if (cached > offset) {
					cached = offset;
				}
				System.arraycopy(readBuffer, (int) (position * -7656412585421609651L - readBufferStart * 7562781140340852565L), buffer, index, cached);
				position += -7332342838956893307L * cached;
				index += cached;
				offset -= cached;
			}
			// A remainder larger than the cache's capacity is read straight into the caller's
			// array after an unconditional seek, so a refill is not wasted on it.
			if (offset > readBuffer.length) {
				stream.seek(-7656412585421609651L * position);
				streamPosition = position * -7790991249720762649L;
				int read;
				// Loops because one stream read may return fewer bytes than asked; each read moves
				// streamPosition, the logical position and the array index together.
				for (; offset > 0; offset -= read) {
					read = stream.read(buffer, index, offset, 1131695405);
					// End of stream stops the loop with offset still positive, which either the
					// zero-fill below covers or the final check turns into EOFException.
					if (read == -1) {
						break;
					}
					streamPosition += read * 2480239574493276931L;
					position += -7332342838956893307L * read;
					index += read;
				}
			} else if (offset > 0) {
				refillReadBuffer((byte) 1);
				int available = offset;
				// After a refill cut short by end of stream only readBufferLength bytes exist, so
				// the copy is capped there and the shortfall stays in offset.
				if (available > readBufferLength * 1496901237) {
					available = readBufferLength * 1496901237;
				}
				System.arraycopy(readBuffer, 0, buffer, index, available);
				index += available;
				offset -= available;
				position += -7332342838956893307L * available;
			}
			// With pending writes present, the stream can hold stale bytes or end before them, so
			// the result is corrected against the write buffer.
			if (writeBufferStart * -272420577215227679L != -1L) {
				// The stream ended before the start of the pending bytes, so the gap between them
				// is filled with zeros.
				if (-272420577215227679L * writeBufferStart > position * -7656412585421609651L && offset > 0) {
					// Zeros run up to the buffer's start, capped at the request's end: position
					// 500, buffer start 520 and 30 bytes left give 20 zeros with 10 still left.
					int zeroEnd = (int) (-272420577215227679L * writeBufferStart - position * -7656412585421609651L) + index;
					if (zeroEnd > offset + index) {
						zeroEnd = index + offset;
					}
					while (index < zeroEnd) {
						buffer[index++] = (byte) 0;
						offset--;
						position += -7332342838956893307L;
					}
				}
				// Computes where the original request overlaps the pending bytes; -1 marks an
				// unset bound and no copy is made unless both are set and the end is above the
				// start.
				long overlapStart = -1L;
				long overlapEnd = -1L;
				// Overlap start is the buffer start when it lies inside the request, else the
				// request start when it lies inside the buffer; request 480 to 530 against buffer
				// 520 to 560 starts at 520.
				if (-272420577215227679L * writeBufferStart >= startPosition && writeBufferStart * -272420577215227679L < startPosition + requestedLength) {
					overlapStart = -272420577215227679L * writeBufferStart;
				} else if (startPosition >= writeBufferStart * -272420577215227679L && startPosition < -272420577215227679L * writeBufferStart + -1379929893 * writeBufferLength) {
					overlapStart = startPosition;
				}
				// Overlap end is the buffer end when it lies inside the request, else the request
				// end when it lies inside the buffer; in the example 560 is past 530, so the end
				// is 530.
				if (writeBufferLength * -1379929893 + writeBufferStart * -272420577215227679L > startPosition && -1379929893 * writeBufferLength + writeBufferStart * -272420577215227679L <= requestedLength + startPosition) {
					overlapEnd = -272420577215227679L * writeBufferStart + writeBufferLength * -1379929893;
				} else if (requestedLength + startPosition > writeBufferStart * -272420577215227679L && startPosition + requestedLength <= -1379929893 * writeBufferLength + -272420577215227679L * writeBufferStart) {
					overlapEnd = requestedLength + startPosition;
				}
				if (overlapStart > -1L && overlapEnd > overlapStart) {
					int overlapLength = (int) (overlapEnd - overlapStart);
					// Pending bytes are laid over what was read, at the request's own offsets: the
					// example copies writeBuffer[0..10) to buffer[startIndex+40..startIndex+50).
					System.arraycopy(writeBuffer, (int) (overlapStart - writeBufferStart * -272420577215227679L), buffer, (int) (overlapStart - startPosition) + startIndex, overlapLength);
					// Overlapped bytes past where reading stopped count as delivered: after 20
					// zeros the position is 520, so the overlay to 530 clears the last 10 and
					// leaves the position at 530.
					if (overlapEnd > -7656412585421609651L * position) {
						offset = (int) (offset - (overlapEnd - -7656412585421609651L * position));
						position = -7332342838956893307L * overlapEnd;
					}
				}
			}
		} catch (IOException ioexception) {
			// On any stream failure the tracked stream offset is overwritten with a fixed value
			// before the exception goes on, so it no longer claims to know where the stream is.
			streamPosition = -2480239574493276931L;
			throw ioexception;
		}
		// Bytes that no read, zero-fill or overlay supplied mean the file ended early; the
		// position has already advanced past the bytes that were delivered.
		if (offset > 0) {
			throw new EOFException();
		}
	}

	/**
	 * Writes out the pending bytes first, then asks the stream to close, so buffered data reaches
	 * the stream before it closes.
	 */
	public void flush(int integer) throws IOException {
		flushWriteBuffer((byte) -109);
		stream.close((byte) -68);
	}

	/**
	 * Rejects a negative offset and otherwise only records the new position; buffers stay as they
	 * are and the next read or write decides whether they still apply.
	 */
	public void seek(long position) throws IOException {
		if (position < 0L) {
			throw new IOException();
		}
		this.position = -7332342838956893307L * position;
	}

	/**
	 * Returns the decoded logical length, which already counts buffered bytes not yet sent to the
	 * stream.
	 */
	public long getLength(byte b) {
		return 8173987233840661143L * length;
	}

	/**
	 * Reads exactly buffer.length bytes into the whole array, or throws EOFException when fewer
	 * remain.
	 */
	public void readFullyArray(byte[] buffer, int integer) throws IOException {
		readFully(buffer, 0, buffer.length, -299947972);
	}

	/**
	 * Starts with an empty write buffer, an empty read cache and the position at zero; readSize
	 * and writeSize fix the two capacities for the object's lifetime.
	 */
	public BufferedRandomAccessFile(ArchiveStream stream, int readSize, int writeSize) throws IOException {
		writeBufferStart = 6193005932095804639L;
		writeBufferLength = 0;
		this.stream = stream;
		// Both the logical length and maxPosition start from the stream's reported length, each
		// kept in its own encoding.
		length = (maxPosition = stream.getLength(-1741355232) * 1033592971821355921L) * -2683823721993184969L;
		readBuffer = new byte[readSize];
		writeBuffer = new byte[writeSize];
		position = 0L;
	}

	/**
	 * Writes offset bytes from buffer at index to the current position and advances the position
	 * by that count, buffering small runs and writing large ones straight to the stream.
	 */
	public void write(byte[] buffer, int index, int offset) throws IOException {
		try {
			// Writing past the logical end moves the end to the last written byte, even when the
			// bytes only go into the buffer.
			if (position * -7656412585421609651L + offset > 8173987233840661143L * length) {
				length = -2113610005780292313L * (offset + position * -7656412585421609651L);
			}
			// The pending run must stay contiguous, so a write starting before it or past its end,
			// which would leave a hole, writes it out first; a write starting exactly at its end
			// extends it.
			if (-1L != writeBufferStart * -272420577215227679L && (position * -7656412585421609651L < writeBufferStart * -272420577215227679L || -7656412585421609651L * position > writeBufferLength * -1379929893 + writeBufferStart * -272420577215227679L)) {
				flushWriteBuffer((byte) -13);
			}
			// The write would run past the write buffer's capacity, so as much as fits is placed,
			// the buffer is marked full and written out.
			if (-1L != writeBufferStart * -272420577215227679L && position * -7656412585421609651L + offset > writeBufferStart * -272420577215227679L + writeBuffer.length) {
				// Room left from the position: capacity 4096, buffer start 8192 and position 10000
				// put the position 1808 in, so 2288 bytes fit.
				int fitting = (int) (writeBuffer.length - (-7656412585421609651L * position - -272420577215227679L * writeBufferStart));
				System.arraycopy(buffer, index, writeBuffer, (int) (-7656412585421609651L * position - -272420577215227679L * writeBufferStart), fitting);
				position += -7332342838956893307L * fitting;
				index += fitting;
				offset -= fitting;
				// The buffer now holds data up to its capacity, so its valid length is set to the
				// full capacity before it is written out.
				writeBufferLength = 844794707 * writeBuffer.length;
				flushWriteBuffer((byte) -22);
			}
			// A remainder larger than the buffer's capacity is written straight to the stream;
			// smaller ones go into a new or continuing buffered run.
			if (offset > writeBuffer.length) {
				// Seeks only when the tracked stream offset differs from the position, so
				// back-to-back direct writes skip the seek.
				if (position * -7656412585421609651L != streamPosition * -1334610183575005269L) {
					stream.seek(-7656412585421609651L * position);
					streamPosition = -7790991249720762649L * position;
				}
				stream.write(buffer, index, offset, 879209735);
				streamPosition += 2480239574493276931L * offset;
				// A direct write reaching past the furthest known stream data raises maxPosition
				// to its end.
				if (-1334610183575005269L * streamPosition > -4324823403950731919L * maxPosition) {
					maxPosition = streamPosition * -42320070091663141L;
				}
				// Bytes just written that also sit in the read cache are copied into it, so later
				// cached reads return the new data.
				long overlapStart = -1L;
				long overlapEnd = -1L;
				// The overlap begins at the write's start if it lies inside the cache, else at the
				// cache's start if that lies inside the write; cache 100 to 200 and a write of 100
				// bytes at 150 begin at 150.
				if (-7656412585421609651L * position >= readBufferStart * 7562781140340852565L && position * -7656412585421609651L < 7562781140340852565L * readBufferStart + 1496901237 * readBufferLength) {
					overlapStart = position * -7656412585421609651L;
				} else if (readBufferStart * 7562781140340852565L >= -7656412585421609651L * position && 7562781140340852565L * readBufferStart < position * -7656412585421609651L + offset) {
					overlapStart = readBufferStart * 7562781140340852565L;
				}
				// The overlap ends at the write's end if it lies inside the cache, else at the
				// cache's end if that lies inside the write; the example ends at 200, giving 50
				// bytes.
				if (-7656412585421609651L * position + offset > readBufferStart * 7562781140340852565L && position * -7656412585421609651L + offset <= 1496901237 * readBufferLength + readBufferStart * 7562781140340852565L) {
					overlapEnd = offset + -7656412585421609651L * position;
				} else if (readBufferStart * 7562781140340852565L + readBufferLength * 1496901237 > -7656412585421609651L * position && readBufferLength * 1496901237 + readBufferStart * 7562781140340852565L <= offset + -7656412585421609651L * position) {
					overlapEnd = readBufferLength * 1496901237 + 7562781140340852565L * readBufferStart;
				}
				// An empty cache yields equal bounds at most, so nothing is copied then.
				if (overlapStart > -1L && overlapEnd > overlapStart) {
					int overlapLength = (int) (overlapEnd - overlapStart);
					// The source index is offset by how far into the write the overlap starts, and
					// the target by how far into the cache.
					System.arraycopy(buffer, (int) (index + overlapStart - -7656412585421609651L * position), readBuffer, (int) (overlapStart - readBufferStart * 7562781140340852565L), overlapLength);
				}
				// The position moves only after the overlap math, which needs the write's starting
				// position.
				position += -7332342838956893307L * offset;
			} else if (offset > 0) {
				// With no pending run, a new one starts at the current position, so this write
				// lands at writeBuffer[0].
				if (-1L == -272420577215227679L * writeBufferStart) {
					writeBufferStart = -1189183907912106515L * position;
				}
				System.arraycopy(buffer, index, writeBuffer, (int) (-7656412585421609651L * position - -272420577215227679L * writeBufferStart), offset);
				position += offset * -7332342838956893307L;
				// The valid length grows only when this write ends past the old end, so rewriting
				// bytes inside the run keeps its length.
				if (-7656412585421609651L * position - -272420577215227679L * writeBufferStart > writeBufferLength * -1379929893) {
					int bufferedLength = (int) (position * -7656412585421609651L - -272420577215227679L * writeBufferStart);
					writeBufferLength = 844794707 * bufferedLength;
				}
			}
		} catch (IOException ioexception) {
			streamPosition = -2480239574493276931L;
			throw ioexception;
		}
	}

	/**
	 * Same steps as write: bytes are buffered or written directly, the logical length and
	 * maxPosition grow as needed, and overlapping read-cache bytes are refreshed.
	 */
	public void writeWithFlags(byte[] buffer, int index, int offset, int flags) throws IOException {
		try {
			// Extending the logical length before buffering keeps the length getters right while
			// bytes are still pending.
			if (position * -7656412585421609651L + offset > 8173987233840661143L * length) {
				length = -2113610005780292313L * (offset + position * -7656412585421609651L);
			}
			// A write before the pending run's start or past its end first sends that run to the
			// stream, so the buffer always holds one contiguous range.
			if (-1L != writeBufferStart * -272420577215227679L && (position * -7656412585421609651L < writeBufferStart * -272420577215227679L || -7656412585421609651L * position > writeBufferLength * -1379929893 + writeBufferStart * -272420577215227679L)) {
				flushWriteBuffer((byte) -9);
			}
			// On overflow the part that fits completes the buffer, which is written out; for
			// capacity 100, start 0 and position 60, 40 bytes fit and the rest continues below.
			if (-1L != writeBufferStart * -272420577215227679L && position * -7656412585421609651L + offset > writeBufferStart * -272420577215227679L + writeBuffer.length) {
				int fitting = (int) (writeBuffer.length - (-7656412585421609651L * position - -272420577215227679L * writeBufferStart));
				System.arraycopy(buffer, index, writeBuffer, (int) (-7656412585421609651L * position - -272420577215227679L * writeBufferStart), fitting);
				position += -7332342838956893307L * fitting;
				index += fitting;
				offset -= fitting;
				writeBufferLength = 844794707 * writeBuffer.length;
				flushWriteBuffer((byte) -82);
			}
			// What remains after the overflow step goes directly to the stream when it exceeds the
			// buffer's capacity.
			if (offset > writeBuffer.length) {
				if (position * -7656412585421609651L != streamPosition * -1334610183575005269L) {
					stream.seek(-7656412585421609651L * position);
					streamPosition = -7790991249720762649L * position;
				}
				stream.write(buffer, index, offset, -1500944975);
				streamPosition += 2480239574493276931L * offset;
				if (-1334610183575005269L * streamPosition > -4324823403950731919L * maxPosition) {
					maxPosition = streamPosition * -42320070091663141L;
				}
				// Keeps the read cache consistent with the direct write by copying the shared
				// range into it, using the same bound rules as write.
				long overlapStart = -1L;
				long overlapEnd = -1L;
				if (-7656412585421609651L * position >= readBufferStart * 7562781140340852565L && position * -7656412585421609651L < 7562781140340852565L * readBufferStart + 1496901237 * readBufferLength) {
					overlapStart = position * -7656412585421609651L;
				} else if (readBufferStart * 7562781140340852565L >= -7656412585421609651L * position && 7562781140340852565L * readBufferStart < position * -7656412585421609651L + offset) {
					overlapStart = readBufferStart * 7562781140340852565L;
				}
				if (-7656412585421609651L * position + offset > readBufferStart * 7562781140340852565L && position * -7656412585421609651L + offset <= 1496901237 * readBufferLength + readBufferStart * 7562781140340852565L) {
					overlapEnd = offset + -7656412585421609651L * position;
				} else if (readBufferStart * 7562781140340852565L + readBufferLength * 1496901237 > -7656412585421609651L * position && readBufferLength * 1496901237 + readBufferStart * 7562781140340852565L <= offset + -7656412585421609651L * position) {
					overlapEnd = readBufferLength * 1496901237 + 7562781140340852565L * readBufferStart;
				}
				if (overlapStart > -1L && overlapEnd > overlapStart) {
					int overlapLength = (int) (overlapEnd - overlapStart);
					System.arraycopy(buffer, (int) (index + overlapStart - -7656412585421609651L * position), readBuffer, (int) (overlapStart - readBufferStart * 7562781140340852565L), overlapLength);
				}
				// Advances the logical position past the directly written bytes once the cache has
				// been updated.
				position += -7332342838956893307L * offset;
			} else if (offset > 0) {
				// A fresh run is anchored at the current position when no write is pending.
				if (-1L == -272420577215227679L * writeBufferStart) {
					writeBufferStart = -1189183907912106515L * position;
				}
				System.arraycopy(buffer, index, writeBuffer, (int) (-7656412585421609651L * position - -272420577215227679L * writeBufferStart), offset);
				position += offset * -7332342838956893307L;
				// Records the run's new end only when it moved forward.
				if (-7656412585421609651L * position - -272420577215227679L * writeBufferStart > writeBufferLength * -1379929893) {
					int bufferedLength = (int) (position * -7656412585421609651L - -272420577215227679L * writeBufferStart);
					writeBufferLength = 844794707 * bufferedLength;
				}
			}
		} catch (IOException ioexception) {
			streamPosition = -2480239574493276931L;
			throw ioexception;
		}
	}

	/**
	 * Sends the pending run to the stream at its own offset, refreshes overlapping read-cache
	 * bytes and empties the buffer; it does nothing when no write is pending.
	 */
	void flushWriteBuffer(byte b) throws IOException {
		if (-272420577215227679L * writeBufferStart != -1L) {
			// Seeks only when the stream is not already at the run's start, such as after a direct
			// read or an earlier flush elsewhere.
			if (-272420577215227679L * writeBufferStart != streamPosition * -1334610183575005269L) {
				stream.seek(-272420577215227679L * writeBufferStart);
				streamPosition = 8667259348432737699L * writeBufferStart;
			}
			// Exactly writeBufferLength bytes are sent, not the buffer's full capacity.
			stream.write(writeBuffer, 0, -1379929893 * writeBufferLength, -732256287);
			streamPosition += -2601043408393528431L * writeBufferLength;
			// A run ending past the furthest known stream data raises maxPosition to its end.
			if (-1334610183575005269L * streamPosition > maxPosition * -4324823403950731919L) {
				maxPosition = -42320070091663141L * streamPosition;
			}
			// The read cache may hold older stream bytes for this range, so the shared range is
			// copied from writeBuffer into it: a run at 40 to 80 against a cache at 0 to 64 copies
			// 24 bytes to readBuffer[40].
			long overlapStart = -1L;
			long overlapEnd = -1L;
			if (writeBufferStart * -272420577215227679L >= 7562781140340852565L * readBufferStart && writeBufferStart * -272420577215227679L < readBufferLength * 1496901237 + readBufferStart * 7562781140340852565L) {
				overlapStart = writeBufferStart * -272420577215227679L;
			} else if (7562781140340852565L * readBufferStart >= writeBufferStart * -272420577215227679L && readBufferStart * 7562781140340852565L < -272420577215227679L * writeBufferStart + -1379929893 * writeBufferLength) {
				overlapStart = 7562781140340852565L * readBufferStart;
			}
			if (writeBufferLength * -1379929893 + -272420577215227679L * writeBufferStart > 7562781140340852565L * readBufferStart && -1379929893 * writeBufferLength + writeBufferStart * -272420577215227679L <= readBufferStart * 7562781140340852565L + readBufferLength * 1496901237) {
				overlapEnd = -272420577215227679L * writeBufferStart + writeBufferLength * -1379929893;
			} else if (readBufferLength * 1496901237 + 7562781140340852565L * readBufferStart > -272420577215227679L * writeBufferStart && readBufferStart * 7562781140340852565L + readBufferLength * 1496901237 <= -1379929893 * writeBufferLength + writeBufferStart * -272420577215227679L) {
				overlapEnd = 7562781140340852565L * readBufferStart + 1496901237 * readBufferLength;
			}
			if (overlapStart > -1L && overlapEnd > overlapStart) {
				int overlapLength = (int) (overlapEnd - overlapStart);
				System.arraycopy(writeBuffer, (int) (overlapStart - writeBufferStart * -272420577215227679L), readBuffer, (int) (overlapStart - readBufferStart * 7562781140340852565L), overlapLength);
			}
			// Resetting the start and length marks the buffer empty; the next buffered write
			// anchors a new run at its own position.
			writeBufferStart = 6193005932095804639L;
			writeBufferLength = 0;
		}
	}

	/**
	 * Writes out any pending run, then closes the stream, the same sequence as flush.
	 */
	public void flushAndSync() throws IOException {
		flushWriteBuffer((byte) -103);
		stream.close((byte) -128);
	}

	/**
	 * Rejects negative offsets and stores the new logical position, which reads and writes share.
	 */
	public void seekWrite(long position) throws IOException {
		if (position < 0L) {
			throw new IOException();
		}
		this.position = -7332342838956893307L * position;
	}

	/**
	 * Writes the pending run to the stream exactly as flushWriteBuffer does, including the
	 * maxPosition update and the read-cache refresh, then empties the buffer.
	 */
	void discardWriteBuffer() throws IOException {
		if (-272420577215227679L * writeBufferStart != -1L) {
			// A seek is skipped when the stream already sits at the run's start.
			if (-272420577215227679L * writeBufferStart != streamPosition * -1334610183575005269L) {
				stream.seek(-272420577215227679L * writeBufferStart);
				streamPosition = 8667259348432737699L * writeBufferStart;
			}
			stream.write(writeBuffer, 0, -1379929893 * writeBufferLength, -1267645394);
			streamPosition += -2601043408393528431L * writeBufferLength;
			if (-1334610183575005269L * streamPosition > maxPosition * -4324823403950731919L) {
				maxPosition = -42320070091663141L * streamPosition;
			}
			// Overlapping read-cache bytes are overwritten with the pending ones, so a later
			// cached read cannot return the pre-write data.
			long overlapStart = -1L;
			long overlapEnd = -1L;
			if (writeBufferStart * -272420577215227679L >= 7562781140340852565L * readBufferStart && writeBufferStart * -272420577215227679L < readBufferLength * 1496901237 + readBufferStart * 7562781140340852565L) {
				overlapStart = writeBufferStart * -272420577215227679L;
			} else if (7562781140340852565L * readBufferStart >= writeBufferStart * -272420577215227679L && readBufferStart * 7562781140340852565L < -272420577215227679L * writeBufferStart + -1379929893 * writeBufferLength) {
				overlapStart = 7562781140340852565L * readBufferStart;
			}
			if (writeBufferLength * -1379929893 + -272420577215227679L * writeBufferStart > 7562781140340852565L * readBufferStart && -1379929893 * writeBufferLength + writeBufferStart * -272420577215227679L <= readBufferStart * 7562781140340852565L + readBufferLength * 1496901237) {
				overlapEnd = -272420577215227679L * writeBufferStart + writeBufferLength * -1379929893;
			} else if (readBufferLength * 1496901237 + 7562781140340852565L * readBufferStart > -272420577215227679L * writeBufferStart && readBufferStart * 7562781140340852565L + readBufferLength * 1496901237 <= -1379929893 * writeBufferLength + writeBufferStart * -272420577215227679L) {
				overlapEnd = 7562781140340852565L * readBufferStart + 1496901237 * readBufferLength;
			}
			if (overlapStart > -1L && overlapEnd > overlapStart) {
				int overlapLength = (int) (overlapEnd - overlapStart);
				System.arraycopy(writeBuffer, (int) (overlapStart - writeBufferStart * -272420577215227679L), readBuffer, (int) (overlapStart - readBufferStart * 7562781140340852565L), overlapLength);
			}
			// Empties the write buffer after its bytes are on the stream.
			writeBufferStart = 6193005932095804639L;
			writeBufferLength = 0;
		}
	}

	/**
	 * Returns the decoded logical length, including writes still held in the buffer.
	 */
	public long getLengthValue() {
		return 8173987233840661143L * length;
	}

	/**
	 * Reads enough bytes to fill the whole array, throwing EOFException if the file ends first.
	 */
	public void readFullyInto(byte[] buffer) throws IOException {
		readFully(buffer, 0, buffer.length, -339677246);
	}

	/**
	 * Another copy of the flush sequence: seek if needed, write the pending bytes, raise
	 * maxPosition, refresh the read cache, reset the buffer.
	 */
	void commitWriteBuffer() throws IOException {
		if (-272420577215227679L * writeBufferStart != -1L) {
			if (-272420577215227679L * writeBufferStart != streamPosition * -1334610183575005269L) {
				stream.seek(-272420577215227679L * writeBufferStart);
				streamPosition = 8667259348432737699L * writeBufferStart;
			}
			stream.write(writeBuffer, 0, -1379929893 * writeBufferLength, -393428606);
			streamPosition += -2601043408393528431L * writeBufferLength;
			// maxPosition only grows here, so a run written inside already written data leaves it
			// unchanged.
			if (-1334610183575005269L * streamPosition > maxPosition * -4324823403950731919L) {
				maxPosition = -42320070091663141L * streamPosition;
			}
			// The shared range of the pending run and the read cache is found with the same start
			// and end rules as in flushWriteBuffer.
			long overlapStart = -1L;
			long overlapEnd = -1L;
			if (writeBufferStart * -272420577215227679L >= 7562781140340852565L * readBufferStart && writeBufferStart * -272420577215227679L < readBufferLength * 1496901237 + readBufferStart * 7562781140340852565L) {
				overlapStart = writeBufferStart * -272420577215227679L;
			} else if (7562781140340852565L * readBufferStart >= writeBufferStart * -272420577215227679L && readBufferStart * 7562781140340852565L < -272420577215227679L * writeBufferStart + -1379929893 * writeBufferLength) {
				overlapStart = 7562781140340852565L * readBufferStart;
			}
			if (writeBufferLength * -1379929893 + -272420577215227679L * writeBufferStart > 7562781140340852565L * readBufferStart && -1379929893 * writeBufferLength + writeBufferStart * -272420577215227679L <= readBufferStart * 7562781140340852565L + readBufferLength * 1496901237) {
				overlapEnd = -272420577215227679L * writeBufferStart + writeBufferLength * -1379929893;
			} else if (readBufferLength * 1496901237 + 7562781140340852565L * readBufferStart > -272420577215227679L * writeBufferStart && readBufferStart * 7562781140340852565L + readBufferLength * 1496901237 <= -1379929893 * writeBufferLength + writeBufferStart * -272420577215227679L) {
				overlapEnd = 7562781140340852565L * readBufferStart + 1496901237 * readBufferLength;
			}
			if (overlapStart > -1L && overlapEnd > overlapStart) {
				int overlapLength = (int) (overlapEnd - overlapStart);
				System.arraycopy(writeBuffer, (int) (overlapStart - writeBufferStart * -272420577215227679L), readBuffer, (int) (overlapStart - readBufferStart * 7562781140340852565L), overlapLength);
			}
			// Marks the write buffer empty.
			writeBufferStart = 6193005932095804639L;
			writeBufferLength = 0;
		}
	}

	/**
	 * Same read path as readFully without its trailing int argument: pending writes, read cache,
	 * refill or direct read, zero gap, then pending-write overlay.
	 */
	public void readBytes(byte[] buffer, int index, int offset) throws IOException {
		try {
			if (index + offset > buffer.length) {
				throw new ArrayIndexOutOfBoundsException(index + offset - buffer.length);
			}
			// A request held wholly in pending writes is answered from writeBuffer without reading
			// the stream.
			if (-272420577215227679L * writeBufferStart != -1L && -7656412585421609651L * position >= -272420577215227679L * writeBufferStart && -7656412585421609651L * position + offset <= writeBufferStart * -272420577215227679L + writeBufferLength * -1379929893) {
				System.arraycopy(writeBuffer, (int) (-7656412585421609651L * position - writeBufferStart * -272420577215227679L), buffer, index, offset);
				position += -7332342838956893307L * offset;
				return;
			}
			long startPosition = position * -7656412585421609651L;
			int startIndex = index;
			int requestedLength = offset;
			// Cached bytes at the position are used first, up to the request's size.
			if (position * -7656412585421609651L >= readBufferStart * 7562781140340852565L && -7656412585421609651L * position < 7562781140340852565L * readBufferStart + readBufferLength * 1496901237) {
				int cached = (int) (1496901237 * readBufferLength - (position * -7656412585421609651L - 7562781140340852565L * readBufferStart));
				if (cached > offset) {
					cached = offset;
				}
				System.arraycopy(readBuffer, (int) (position * -7656412585421609651L - readBufferStart * 7562781140340852565L), buffer, index, cached);
				position += -7332342838956893307L * cached;
				index += cached;
				offset -= cached;
			}
			// Large remainders go straight into the caller's array instead of through the cache.
			if (offset > readBuffer.length) {
				stream.seek(-7656412585421609651L * position);
				streamPosition = position * -7790991249720762649L;
				int read;
				for (; offset > 0; offset -= read) {
					read = stream.read(buffer, index, offset, 1828910969);
					if (read == -1) {
						break;
					}
					streamPosition += read * 2480239574493276931L;
					position += -7332342838956893307L * read;
					index += read;
				}
			} else if (offset > 0) {
				// A refill starts the cache at the current position, so its bytes are copied from
				// index zero.
				refillReadBuffer((byte) 1);
				int available = offset;
				if (available > readBufferLength * 1496901237) {
					available = readBufferLength * 1496901237;
				}
				System.arraycopy(readBuffer, 0, buffer, index, available);
				index += available;
				offset -= available;
				position += -7332342838956893307L * available;
			}
			// Pending writes beyond the stream's end would otherwise make the read fail, so the
			// gap before them reads as zeros and their bytes are overlaid.
			if (writeBufferStart * -272420577215227679L != -1L) {
				if (-272420577215227679L * writeBufferStart > position * -7656412585421609651L && offset > 0) {
					int zeroEnd = (int) (-272420577215227679L * writeBufferStart - position * -7656412585421609651L) + index;
					if (zeroEnd > offset + index) {
						zeroEnd = index + offset;
					}
					while (index < zeroEnd) {
						buffer[index++] = (byte) 0;
						offset--;
						position += -7332342838956893307L;
					}
				}
				long overlapStart = -1L;
				long overlapEnd = -1L;
				// The overlay uses the original request range saved before any bytes were read.
				if (-272420577215227679L * writeBufferStart >= startPosition && writeBufferStart * -272420577215227679L < startPosition + requestedLength) {
					overlapStart = -272420577215227679L * writeBufferStart;
				} else if (startPosition >= writeBufferStart * -272420577215227679L && startPosition < -272420577215227679L * writeBufferStart + -1379929893 * writeBufferLength) {
					overlapStart = startPosition;
				}
				if (writeBufferLength * -1379929893 + writeBufferStart * -272420577215227679L > startPosition && -1379929893 * writeBufferLength + writeBufferStart * -272420577215227679L <= requestedLength + startPosition) {
					overlapEnd = -272420577215227679L * writeBufferStart + writeBufferLength * -1379929893;
				} else if (requestedLength + startPosition > writeBufferStart * -272420577215227679L && startPosition + requestedLength <= -1379929893 * writeBufferLength + -272420577215227679L * writeBufferStart) {
					overlapEnd = requestedLength + startPosition;
				}
				if (overlapStart > -1L && overlapEnd > overlapStart) {
					int overlapLength = (int) (overlapEnd - overlapStart);
					System.arraycopy(writeBuffer, (int) (overlapStart - writeBufferStart * -272420577215227679L), buffer, (int) (overlapStart - startPosition) + startIndex, overlapLength);
					// Overlay bytes past the read point are counted as delivered and the position
					// jumps to the overlay's end.
					if (overlapEnd > -7656412585421609651L * position) {
						offset = (int) (offset - (overlapEnd - -7656412585421609651L * position));
						position = -7332342838956893307L * overlapEnd;
					}
				}
			}
		} catch (IOException ioexception) {
			streamPosition = -2480239574493276931L;
			throw ioexception;
		}
		// Any undelivered byte means end of file.
		if (offset > 0) {
			throw new EOFException();
		}
	}

	/**
	 * Another instance of the same read path as readFully, with the same bounds check, end-of-file
	 * handling and failure handling.
	 */
	public void readBytesChecked(byte[] buffer, int index, int offset) throws IOException {
		try {
			if (index + offset > buffer.length) {
				throw new ArrayIndexOutOfBoundsException(index + offset - buffer.length);
			}
			// A full hit in the pending run returns at once and the read cache stays unchanged.
			if (-272420577215227679L * writeBufferStart != -1L && -7656412585421609651L * position >= -272420577215227679L * writeBufferStart && -7656412585421609651L * position + offset <= writeBufferStart * -272420577215227679L + writeBufferLength * -1379929893) {
				System.arraycopy(writeBuffer, (int) (-7656412585421609651L * position - writeBufferStart * -272420577215227679L), buffer, index, offset);
				position += -7332342838956893307L * offset;
				return;
			}
			long startPosition = position * -7656412585421609651L;
			int startIndex = index;
			int requestedLength = offset;
			// The read cache serves any prefix it holds: cache 0 to 256 and a 100-byte request at
			// 200 take 56 bytes here.
			if (position * -7656412585421609651L >= readBufferStart * 7562781140340852565L && -7656412585421609651L * position < 7562781140340852565L * readBufferStart + readBufferLength * 1496901237) {
				int cached = (int) (1496901237 * readBufferLength - (position * -7656412585421609651L - 7562781140340852565L * readBufferStart));
				if (cached > offset) {
					cached = offset;
				}
				System.arraycopy(readBuffer, (int) (position * -7656412585421609651L - readBufferStart * 7562781140340852565L), buffer, index, cached);
				position += -7332342838956893307L * cached;
				index += cached;
				offset -= cached;
			}
			// A remainder above the cache's capacity is read directly after a seek to the
			// position.
			if (offset > readBuffer.length) {
				stream.seek(-7656412585421609651L * position);
				streamPosition = position * -7790991249720762649L;
				int read;
				for (; offset > 0; offset -= read) {
					read = stream.read(buffer, index, offset, 1336252517);
					if (read == -1) {
						break;
					}
					streamPosition += read * 2480239574493276931L;
					position += -7332342838956893307L * read;
					index += read;
				}
			} else if (offset > 0) {
				// A smaller remainder refills the cache at the position, and a short refill at end
				// of stream leaves the rest for the zero-fill and overlay steps.
				refillReadBuffer((byte) 1);
				int available = offset;
				if (available > readBufferLength * 1496901237) {
					available = readBufferLength * 1496901237;
				}
				System.arraycopy(readBuffer, 0, buffer, index, available);
				index += available;
				offset -= available;
				position += -7332342838956893307L * available;
			}
			// The result is corrected for pending writes, filling any gap before the run with
			// zeros.
			if (writeBufferStart * -272420577215227679L != -1L) {
				if (-272420577215227679L * writeBufferStart > position * -7656412585421609651L && offset > 0) {
					int zeroEnd = (int) (-272420577215227679L * writeBufferStart - position * -7656412585421609651L) + index;
					if (zeroEnd > offset + index) {
						zeroEnd = index + offset;
					}
					while (index < zeroEnd) {
						buffer[index++] = (byte) 0;
						offset--;
						position += -7332342838956893307L;
					}
				}
				// The pending run overlapping the request replaces whatever the stream returned
				// for those bytes.
				long overlapStart = -1L;
				long overlapEnd = -1L;
				if (-272420577215227679L * writeBufferStart >= startPosition && writeBufferStart * -272420577215227679L < startPosition + requestedLength) {
					overlapStart = -272420577215227679L * writeBufferStart;
				} else if (startPosition >= writeBufferStart * -272420577215227679L && startPosition < -272420577215227679L * writeBufferStart + -1379929893 * writeBufferLength) {
					overlapStart = startPosition;
				}
				if (writeBufferLength * -1379929893 + writeBufferStart * -272420577215227679L > startPosition && -1379929893 * writeBufferLength + writeBufferStart * -272420577215227679L <= requestedLength + startPosition) {
					overlapEnd = -272420577215227679L * writeBufferStart + writeBufferLength * -1379929893;
				} else if (requestedLength + startPosition > writeBufferStart * -272420577215227679L && startPosition + requestedLength <= -1379929893 * writeBufferLength + -272420577215227679L * writeBufferStart) {
					overlapEnd = requestedLength + startPosition;
				}
				if (overlapStart > -1L && overlapEnd > overlapStart) {
					int overlapLength = (int) (overlapEnd - overlapStart);
					System.arraycopy(writeBuffer, (int) (overlapStart - writeBufferStart * -272420577215227679L), buffer, (int) (overlapStart - startPosition) + startIndex, overlapLength);
					if (overlapEnd > -7656412585421609651L * position) {
						offset = (int) (offset - (overlapEnd - -7656412585421609651L * position));
						position = -7332342838956893307L * overlapEnd;
					}
				}
			}
		} catch (IOException ioexception) {
			// The tracked stream offset is overwritten before the failure is passed on.
			streamPosition = -2480239574493276931L;
			throw ioexception;
		}
		if (offset > 0) {
			throw new EOFException();
		}
	}

	/**
	 * Negative offsets raise IOException; otherwise only the logical position changes.
	 */
	public void seekRead(long position) throws IOException {
		if (position < 0L) {
			throw new IOException();
		}
		this.position = -7332342838956893307L * position;
	}

	/**
	 * Reloads the read cache from the current position, reading until the cache's capacity is
	 * filled or the stream ends.
	 */
	void fillReadBuffer() throws IOException {
		// The valid length is cleared before the seek, so a failing seek or read leaves an empty
		// cache rather than a mismatched one.
		readBufferLength = 0;
		// Seeks only when the stream's tracked offset differs from the position.
		if (streamPosition * -1334610183575005269L != position * -7656412585421609651L) {
			stream.seek(position * -7656412585421609651L);
			streamPosition = -7790991249720762649L * position;
		}
		// The cache now begins at the position, so a later cache hit maps position p to
		// readBuffer[p - start].
		readBufferStart = -3776670970483395047L * position;
		// read in chunks until the buffer is full or the stream ends
		while (readBufferLength * 1496901237 < readBuffer.length) {
			int chunkSize = readBuffer.length - 1496901237 * readBufferLength;
			// Each single read asks for at most MAX_CHUNK_SIZE bytes, even when the cache has more
			// room.
			if (chunkSize > MAX_CHUNK_SIZE) {
				chunkSize = MAX_CHUNK_SIZE;
			}
			int read = stream.read(readBuffer, 1496901237 * readBufferLength, chunkSize, 1346681265);
			// End of stream stops filling, leaving readBufferLength below the capacity.
			if (-1 == read) {
				break;
			}
			streamPosition += 2480239574493276931L * read;
			readBufferLength += read * 472725981;
		}
	}

	/**
	 * Same write path as write: extend the length, keep the pending run contiguous, split at the
	 * buffer's capacity, and write large remainders straight to the stream.
	 */
	public void writeBuffered(byte[] buffer, int index, int offset) throws IOException {
		try {
			// The logical length is moved to the end of this write when it reaches past it.
			if (position * -7656412585421609651L + offset > 8173987233840661143L * length) {
				length = -2113610005780292313L * (offset + position * -7656412585421609651L);
			}
			// Flushes the pending run when this write would not continue or overwrite it.
			if (-1L != writeBufferStart * -272420577215227679L && (position * -7656412585421609651L < writeBufferStart * -272420577215227679L || -7656412585421609651L * position > writeBufferLength * -1379929893 + writeBufferStart * -272420577215227679L)) {
				flushWriteBuffer((byte) -58);
			}
			// Fills the rest of the buffer, marks it full and writes it out when the data would
			// not fit.
			if (-1L != writeBufferStart * -272420577215227679L && position * -7656412585421609651L + offset > writeBufferStart * -272420577215227679L + writeBuffer.length) {
				int fitting = (int) (writeBuffer.length - (-7656412585421609651L * position - -272420577215227679L * writeBufferStart));
				System.arraycopy(buffer, index, writeBuffer, (int) (-7656412585421609651L * position - -272420577215227679L * writeBufferStart), fitting);
				position += -7332342838956893307L * fitting;
				index += fitting;
				offset -= fitting;
				writeBufferLength = 844794707 * writeBuffer.length;
				flushWriteBuffer((byte) -112);
			}
			// Bytes above the buffer's capacity are written directly, with an overlapping
			// read-cache range refreshed afterwards.
			if (offset > writeBuffer.length) {
				if (position * -7656412585421609651L != streamPosition * -1334610183575005269L) {
					stream.seek(-7656412585421609651L * position);
					streamPosition = -7790991249720762649L * position;
				}
				stream.write(buffer, index, offset, -1695525426);
				streamPosition += 2480239574493276931L * offset;
				// maxPosition tracks the highest stream offset written.
				if (-1334610183575005269L * streamPosition > -4324823403950731919L * maxPosition) {
					maxPosition = streamPosition * -42320070091663141L;
				}
				long overlapStart = -1L;
				long overlapEnd = -1L;
				if (-7656412585421609651L * position >= readBufferStart * 7562781140340852565L && position * -7656412585421609651L < 7562781140340852565L * readBufferStart + 1496901237 * readBufferLength) {
					overlapStart = position * -7656412585421609651L;
				} else if (readBufferStart * 7562781140340852565L >= -7656412585421609651L * position && 7562781140340852565L * readBufferStart < position * -7656412585421609651L + offset) {
					overlapStart = readBufferStart * 7562781140340852565L;
				}
				if (-7656412585421609651L * position + offset > readBufferStart * 7562781140340852565L && position * -7656412585421609651L + offset <= 1496901237 * readBufferLength + readBufferStart * 7562781140340852565L) {
					overlapEnd = offset + -7656412585421609651L * position;
				} else if (readBufferStart * 7562781140340852565L + readBufferLength * 1496901237 > -7656412585421609651L * position && readBufferLength * 1496901237 + readBufferStart * 7562781140340852565L <= offset + -7656412585421609651L * position) {
					overlapEnd = readBufferLength * 1496901237 + 7562781140340852565L * readBufferStart;
				}
				// Copies the written bytes that fall inside the cached range into the read cache.
				if (overlapStart > -1L && overlapEnd > overlapStart) {
					int overlapLength = (int) (overlapEnd - overlapStart);
					System.arraycopy(buffer, (int) (index + overlapStart - -7656412585421609651L * position), readBuffer, (int) (overlapStart - readBufferStart * 7562781140340852565L), overlapLength);
				}
				position += -7332342838956893307L * offset;
			} else if (offset > 0) {
				// Starts a new run at the position when none is pending, then copies the bytes at
				// their offset within it.
				if (-1L == -272420577215227679L * writeBufferStart) {
					writeBufferStart = -1189183907912106515L * position;
				}
				System.arraycopy(buffer, index, writeBuffer, (int) (-7656412585421609651L * position - -272420577215227679L * writeBufferStart), offset);
				position += offset * -7332342838956893307L;
				// The run's length grows only when the write ends past it.
				if (-7656412585421609651L * position - -272420577215227679L * writeBufferStart > writeBufferLength * -1379929893) {
					int bufferedLength = (int) (position * -7656412585421609651L - -272420577215227679L * writeBufferStart);
					writeBufferLength = 844794707 * bufferedLength;
				}
			}
		} catch (IOException ioexception) {
			streamPosition = -2480239574493276931L;
			throw ioexception;
		}
	}

	/**
	 * Another instance of the write path: bytes are buffered or written directly, with the length,
	 * maxPosition and read cache kept in step.
	 */
	public void writeBufferedChecked(byte[] buffer, int index, int offset) throws IOException {
		try {
			// Any write past the logical end moves the end.
			if (position * -7656412585421609651L + offset > 8173987233840661143L * length) {
				length = -2113610005780292313L * (offset + position * -7656412585421609651L);
			}
			// A jump before or past the pending run writes the run out so a hole is never
			// buffered.
			if (-1L != writeBufferStart * -272420577215227679L && (position * -7656412585421609651L < writeBufferStart * -272420577215227679L || -7656412585421609651L * position > writeBufferLength * -1379929893 + writeBufferStart * -272420577215227679L)) {
				flushWriteBuffer((byte) -77);
			}
			// Overflow completes and writes out the current buffer before the rest is handled.
			if (-1L != writeBufferStart * -272420577215227679L && position * -7656412585421609651L + offset > writeBufferStart * -272420577215227679L + writeBuffer.length) {
				int fitting = (int) (writeBuffer.length - (-7656412585421609651L * position - -272420577215227679L * writeBufferStart));
				System.arraycopy(buffer, index, writeBuffer, (int) (-7656412585421609651L * position - -272420577215227679L * writeBufferStart), fitting);
				position += -7332342838956893307L * fitting;
				index += fitting;
				offset -= fitting;
				writeBufferLength = 844794707 * writeBuffer.length;
				flushWriteBuffer((byte) -30);
			}
			// Writes above the buffer's capacity bypass it; the seek is skipped if the stream is
			// already at the position.
			if (offset > writeBuffer.length) {
				if (position * -7656412585421609651L != streamPosition * -1334610183575005269L) {
					stream.seek(-7656412585421609651L * position);
					streamPosition = -7790991249720762649L * position;
				}
				stream.write(buffer, index, offset, -720841779);
				streamPosition += 2480239574493276931L * offset;
				if (-1334610183575005269L * streamPosition > -4324823403950731919L * maxPosition) {
					maxPosition = streamPosition * -42320070091663141L;
				}
				long overlapStart = -1L;
				long overlapEnd = -1L;
				if (-7656412585421609651L * position >= readBufferStart * 7562781140340852565L && position * -7656412585421609651L < 7562781140340852565L * readBufferStart + 1496901237 * readBufferLength) {
					overlapStart = position * -7656412585421609651L;
				} else if (readBufferStart * 7562781140340852565L >= -7656412585421609651L * position && 7562781140340852565L * readBufferStart < position * -7656412585421609651L + offset) {
					overlapStart = readBufferStart * 7562781140340852565L;
				}
				if (-7656412585421609651L * position + offset > readBufferStart * 7562781140340852565L && position * -7656412585421609651L + offset <= 1496901237 * readBufferLength + readBufferStart * 7562781140340852565L) {
					overlapEnd = offset + -7656412585421609651L * position;
				} else if (readBufferStart * 7562781140340852565L + readBufferLength * 1496901237 > -7656412585421609651L * position && readBufferLength * 1496901237 + readBufferStart * 7562781140340852565L <= offset + -7656412585421609651L * position) {
					overlapEnd = readBufferLength * 1496901237 + 7562781140340852565L * readBufferStart;
				}
				// The shared range with the read cache is copied over so cached reads see the new
				// bytes.
				if (overlapStart > -1L && overlapEnd > overlapStart) {
					int overlapLength = (int) (overlapEnd - overlapStart);
					System.arraycopy(buffer, (int) (index + overlapStart - -7656412585421609651L * position), readBuffer, (int) (overlapStart - readBufferStart * 7562781140340852565L), overlapLength);
				}
				position += -7332342838956893307L * offset;
			} else if (offset > 0) {
				// With no run pending, the new run's start is the current position.
				if (-1L == -272420577215227679L * writeBufferStart) {
					writeBufferStart = -1189183907912106515L * position;
				}
				System.arraycopy(buffer, index, writeBuffer, (int) (-7656412585421609651L * position - -272420577215227679L * writeBufferStart), offset);
				position += offset * -7332342838956893307L;
				// Extends the run's recorded end only when this write passes it.
				if (-7656412585421609651L * position - -272420577215227679L * writeBufferStart > writeBufferLength * -1379929893) {
					int bufferedLength = (int) (position * -7656412585421609651L - -272420577215227679L * writeBufferStart);
					writeBufferLength = 844794707 * bufferedLength;
				}
			}
		} catch (IOException ioexception) {
			streamPosition = -2480239574493276931L;
			throw ioexception;
		}
	}

	/**
	 * Reloads the read cache from the current position in chunks, as fillReadBuffer does; every
	 * read path calls this one.
	 */
	void refillReadBuffer(byte b) throws IOException {
		// Clearing the length first means a failure partway leaves no stale cached range.
		readBufferLength = 0;
		if (streamPosition * -1334610183575005269L != position * -7656412585421609651L) {
			stream.seek(position * -7656412585421609651L);
			streamPosition = -7790991249720762649L * position;
		}
		// Anchors the cache at the position so the caller can copy from readBuffer[0].
		readBufferStart = -3776670970483395047L * position;
		// read in chunks until the buffer is full or the stream ends
		while (readBufferLength * 1496901237 < readBuffer.length) {
			int chunkSize = readBuffer.length - 1496901237 * readBufferLength;
			// Caps each stream read at MAX_CHUNK_SIZE bytes.
			if (chunkSize > MAX_CHUNK_SIZE) {
				chunkSize = MAX_CHUNK_SIZE;
			}
			int read = stream.read(readBuffer, 1496901237 * readBufferLength, chunkSize, 1049843864);
			// Stops at end of stream; the cache then holds fewer bytes than its capacity.
			if (-1 == read) {
				break;
			}
			streamPosition += 2480239574493276931L * read;
			readBufferLength += read * 472725981;
		}
	}

	/**
	 * Another instance of the read path: pending writes, then the read cache, then a refill or
	 * direct read, then the zero gap and pending-write overlay.
	 */
	public void readBytesFromCache(byte[] buffer, int index, int offset) throws IOException {
		try {
			if (index + offset > buffer.length) {
				throw new ArrayIndexOutOfBoundsException(index + offset - buffer.length);
			}
			// The pending run alone answers a request lying wholly inside it.
			if (-272420577215227679L * writeBufferStart != -1L && -7656412585421609651L * position >= -272420577215227679L * writeBufferStart && -7656412585421609651L * position + offset <= writeBufferStart * -272420577215227679L + writeBufferLength * -1379929893) {
				System.arraycopy(writeBuffer, (int) (-7656412585421609651L * position - writeBufferStart * -272420577215227679L), buffer, index, offset);
				position += -7332342838956893307L * offset;
				return;
			}
			long startPosition = position * -7656412585421609651L;
			int startIndex = index;
			int requestedLength = offset;
			// Uses whatever part of the request the cache already holds.
			if (position * -7656412585421609651L >= readBufferStart * 7562781140340852565L && -7656412585421609651L * position < 7562781140340852565L * readBufferStart + readBufferLength * 1496901237) {
				int cached = (int) (1496901237 * readBufferLength - (position * -7656412585421609651L - 7562781140340852565L * readBufferStart));
				if (cached > offset) {
					cached = offset;
				}
				System.arraycopy(readBuffer, (int) (position * -7656412585421609651L - readBufferStart * 7562781140340852565L), buffer, index, cached);
				position += -7332342838956893307L * cached;
				index += cached;
				offset -= cached;
			}
			// Remainders above the cache's capacity are read straight from the stream in a loop
			// until satisfied or the stream ends.
			if (offset > readBuffer.length) {
				stream.seek(-7656412585421609651L * position);
				streamPosition = position * -7790991249720762649L;
				int read;
				for (; offset > 0; offset -= read) {
					read = stream.read(buffer, index, offset, 1824845490);
					if (read == -1) {
						break;
					}
					streamPosition += read * 2480239574493276931L;
					position += -7332342838956893307L * read;
					index += read;
				}
			} else if (offset > 0) {
				// Otherwise the cache is refilled at the position and up to its valid length is
				// copied.
				refillReadBuffer((byte) 1);
				int available = offset;
				if (available > readBufferLength * 1496901237) {
					available = readBufferLength * 1496901237;
				}
				System.arraycopy(readBuffer, 0, buffer, index, available);
				index += available;
				offset -= available;
				position += -7332342838956893307L * available;
			}
			// Pending writes past the stream's data turn the gap into zeros and supply their own
			// bytes.
			if (writeBufferStart * -272420577215227679L != -1L) {
				if (-272420577215227679L * writeBufferStart > position * -7656412585421609651L && offset > 0) {
					int zeroEnd = (int) (-272420577215227679L * writeBufferStart - position * -7656412585421609651L) + index;
					if (zeroEnd > offset + index) {
						zeroEnd = index + offset;
					}
					while (index < zeroEnd) {
						buffer[index++] = (byte) 0;
						offset--;
						position += -7332342838956893307L;
					}
				}
				long overlapStart = -1L;
				long overlapEnd = -1L;
				if (-272420577215227679L * writeBufferStart >= startPosition && writeBufferStart * -272420577215227679L < startPosition + requestedLength) {
					overlapStart = -272420577215227679L * writeBufferStart;
				} else if (startPosition >= writeBufferStart * -272420577215227679L && startPosition < -272420577215227679L * writeBufferStart + -1379929893 * writeBufferLength) {
					overlapStart = startPosition;
				}
				if (writeBufferLength * -1379929893 + writeBufferStart * -272420577215227679L > startPosition && -1379929893 * writeBufferLength + writeBufferStart * -272420577215227679L <= requestedLength + startPosition) {
					overlapEnd = -272420577215227679L * writeBufferStart + writeBufferLength * -1379929893;
				} else if (requestedLength + startPosition > writeBufferStart * -272420577215227679L && startPosition + requestedLength <= -1379929893 * writeBufferLength + -272420577215227679L * writeBufferStart) {
					overlapEnd = requestedLength + startPosition;
				}
				// Copies the overlap into the caller's array and counts bytes past the read point
				// as delivered.
				if (overlapStart > -1L && overlapEnd > overlapStart) {
					int overlapLength = (int) (overlapEnd - overlapStart);
					System.arraycopy(writeBuffer, (int) (overlapStart - writeBufferStart * -272420577215227679L), buffer, (int) (overlapStart - startPosition) + startIndex, overlapLength);
					if (overlapEnd > -7656412585421609651L * position) {
						offset = (int) (offset - (overlapEnd - -7656412585421609651L * position));
						position = -7332342838956893307L * overlapEnd;
					}
				}
			}
		} catch (IOException ioexception) {
			streamPosition = -2480239574493276931L;
			throw ioexception;
		}
		// Throws EOFException when any requested byte could not be produced.
		if (offset > 0) {
			throw new EOFException();
		}
	}

	/**
	 * Writes the pending run out with the same steps as flushWriteBuffer and leaves the buffer
	 * empty; with no run pending it does nothing.
	 */
	void syncWriteBuffer() throws IOException {
		if (-272420577215227679L * writeBufferStart != -1L) {
			// Seeks to the run's start only if the stream is somewhere else.
			if (-272420577215227679L * writeBufferStart != streamPosition * -1334610183575005269L) {
				stream.seek(-272420577215227679L * writeBufferStart);
				streamPosition = 8667259348432737699L * writeBufferStart;
			}
			stream.write(writeBuffer, 0, -1379929893 * writeBufferLength, -75561913);
			streamPosition += -2601043408393528431L * writeBufferLength;
			// Raises maxPosition when the run ends past it.
			if (-1334610183575005269L * streamPosition > maxPosition * -4324823403950731919L) {
				maxPosition = -42320070091663141L * streamPosition;
			}
			long overlapStart = -1L;
			long overlapEnd = -1L;
			if (writeBufferStart * -272420577215227679L >= 7562781140340852565L * readBufferStart && writeBufferStart * -272420577215227679L < readBufferLength * 1496901237 + readBufferStart * 7562781140340852565L) {
				overlapStart = writeBufferStart * -272420577215227679L;
			} else if (7562781140340852565L * readBufferStart >= writeBufferStart * -272420577215227679L && readBufferStart * 7562781140340852565L < -272420577215227679L * writeBufferStart + -1379929893 * writeBufferLength) {
				overlapStart = 7562781140340852565L * readBufferStart;
			}
			if (writeBufferLength * -1379929893 + -272420577215227679L * writeBufferStart > 7562781140340852565L * readBufferStart && -1379929893 * writeBufferLength + writeBufferStart * -272420577215227679L <= readBufferStart * 7562781140340852565L + readBufferLength * 1496901237) {
				overlapEnd = -272420577215227679L * writeBufferStart + writeBufferLength * -1379929893;
			} else if (readBufferLength * 1496901237 + 7562781140340852565L * readBufferStart > -272420577215227679L * writeBufferStart && readBufferStart * 7562781140340852565L + readBufferLength * 1496901237 <= -1379929893 * writeBufferLength + writeBufferStart * -272420577215227679L) {
				overlapEnd = 7562781140340852565L * readBufferStart + 1496901237 * readBufferLength;
			}
			// The pending bytes replace the read cache's copy of the same range before the buffer
			// is reset.
			if (overlapStart > -1L && overlapEnd > overlapStart) {
				int overlapLength = (int) (overlapEnd - overlapStart);
				System.arraycopy(writeBuffer, (int) (overlapStart - writeBufferStart * -272420577215227679L), readBuffer, (int) (overlapStart - readBufferStart * 7562781140340852565L), overlapLength);
			}
			// Resetting the start and length lets the next buffered write open a new run.
			writeBufferStart = 6193005932095804639L;
			writeBufferLength = 0;
		}
	}

	/**
	 * Reads enough bytes to fill the array completely, through the same path as readFully.
	 */
	public void readFullyFromCache(byte[] buffer) throws IOException {
		readFully(buffer, 0, buffer.length, 1633617552);
	}

	/**
	 * Calls setIgnoreRepaint(true) on the canvas through reflection; any exception, such as a
	 * missing method, is swallowed and the call then has no effect.
	 */
	public static void setCanvasIgnoreRepaint(Canvas canvas, byte b) {
		try {
			// The method is looked up by name at run time instead of being called directly.
			Class cls = Class.forName("java.awt.Canvas");
			Method method = cls.getMethod("setIgnoreRepaint", new Class[]{Boolean.TYPE});
			method.invoke(canvas, new Object[]{Boolean.TRUE});
		} catch (Exception exception) {
		}
	}

	/**
	 * Takes the widget and widget array from the script state's active frame and passes them with
	 * the state to ArcSteeringResolver.setComponentStrings.
	 */
	static final void runScriptBranch(ScriptState scriptstate, byte i) {
		// The alternate frame is used whenever useAltFrame is set; otherwise the normal frame is
		// used.
		ScriptFrame scriptframe = scriptstate.useAltFrame ? scriptstate.altFrame : scriptstate.frame;
		Widget widget = scriptframe.widget;
		WidgetArray widgetarray = scriptframe.widgetArray;
		ArcSteeringResolver.setComponentStrings(widget, widgetarray, scriptstate, -1815769349);
	}

	/**
	 * Pops a component id from the script's int stack, looks up the loaded widget and its widget
	 * array, and hands them to Clock.setLinkedComponent.
	 */
	static final void executeScriptOp(ScriptState scriptstate, short i) {
		int[] scriptdata = scriptstate.intStack;
		// The stack size is kept encoded, so the decrement and read are both in that encoding; the
		// decoded new size is the index of the popped value.
		int stackIndex = (scriptstate.intStackSize -= 1577301031) * 2028895127;
		int componentId = scriptdata[stackIndex];
		Widget widget = ArcSteeringResolver.getLoadedComponent(componentId, 21999869);
		// The id's upper 16 bits pick the widget array: id 0x00050003 selects widgetArrays[5].
		WidgetArray widgetarray = Widget.widgetArrays[componentId >> 16];
		Clock.setLinkedComponent(widget, widgetarray, scriptstate, -1564970970);
	}

	/**
	 * Pushes one int onto the script's int stack: the id of the camera's current path type.
	 */
	static final void pushClientIntValue(ScriptState scriptstate, int i) {
		int[] scriptdata = scriptstate.intStack;
		// Grows the encoded stack size first; the decoded new size minus one is the slot for the
		// pushed value.
		int stackIndex = (scriptstate.intStackSize += 1577301031) * 2028895127;
		// The path type's id field is read through its multiplier before being stored on the
		// stack.
		scriptdata[stackIndex - 1] = CameraState.camera.getPathTypeAt(-1727383602).id * 441767595;
	}
}
