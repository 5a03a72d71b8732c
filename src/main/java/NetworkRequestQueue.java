/*
 * Runs a request queue over a byte channel. Each queued request is announced by writing an opcode
 * and its id to the channel, then moved to a sent list. Incoming bytes are unmasked with a session
 * key and parsed in three stages: a five-byte header naming a sent request, a five-byte
 * type-and-length record, then the body in blocks of at most 512 bytes per header. A connection is
 * attached by insert, submit or submitOrdered, which send a handshake, the paused flag and any
 * key, and return every sent request to its queue. After that, process or contains must be polled;
 * they drop the channel once more than 30000 of capped elapsed time passes with no bytes read.
 * Write and read failures close the channel, set it to null and update the inherited phase and
 * stateFlag, and dispatchBatch and dispatchRange drop the connection and pick a new nonzero key.
 */
import java.io.IOException;
import java.util.Iterator;

public class NetworkRequestQueue extends RequestQueue {

	/**
	 * Connection that all writes and reads go through; null means disconnected, and each method
	 * checks it before sending, so calls made while disconnected do nothing.
	 */
	ScriptObjectResolver channel;
	/**
	 * Outgoing messages are rebuilt here from position zero, and the whole backing array is
	 * written each time, so each message is as long as this buffer's array.
	 */
	PacketBuffer sendBuffer = new PacketBuffer(6);
	/**
	 * Collects the five bytes naming which sent request the following data belongs to; they may
	 * arrive over several reads, so its position carries the partial count between polls.
	 */
	PacketBuffer headerBuffer = new PacketBuffer(5);
	/**
	 * Collects the five-byte record of one type byte plus a length, read before the body of a
	 * request when the request has no buffer yet.
	 */
	PacketBuffer payloadBuffer = new PacketBuffer(5);
	/**
	 * Requests whose id has been written and whose response is still awaited; on reconnection they
	 * are moved back to largeQueue so they are requested again.
	 */
	LinkedNodeList2 largeSent = largeQueueSpare;
	/**
	 * Same role as largeSent, but for requests from smallQueue; the top bit of a response id
	 * selects which of the two lists is searched.
	 */
	LinkedNodeList2 smallSent = smallQueueSpare;
	/**
	 * Request whose body is being read; null means the next incoming bytes belong to a five-byte
	 * header.
	 */
	QueuedRequest currentRequest;
	/**
	 * Session mask XORed onto each received byte; zero disables masking and suppresses the key
	 * message on connect.
	 */
	byte xorKey = 0;
	/**
	 * Previous poll time, stored through the multiplier used with TimeClock, so the next poll can
	 * measure the elapsed time.
	 */
	long lastTickTime;

	/**
	 * Sends opcode 2 when locked and 3 otherwise, followed by a zero 40-bit field, which is the
	 * same message setActive, setPaused and setEnabled build.
	 */
	@Override
	public void setLocked(boolean locked) {
		if (null != channel) {
			try {
				sendBuffer.position = 0;
				sendBuffer.writeByteRaw(locked ? 2 : 3, 1302373931);
				sendBuffer.writeLong40(0L);
				channel.write(sendBuffer.data, 0, sendBuffer.data.length,
						445981679);
			} catch (IOException ioexception) {
				// A failed write drops the connection; exceptions from close are swallowed, so the
				// field is cleared and the state updated regardless.
				try {
					channel.close(16777472);
				} catch (Exception exception) {
					/* empty */
				}
				channel = null;
				phase -= 414000045;
				stateFlag = -1875287514;
			}
		}
	}

	/**
	 * Drops the current connection and chooses a fresh key for the next one; a null channel is
	 * tolerated because the resulting exception from close is caught and ignored.
	 */
	@Override
	void dispatchBatch(int newActiveCount, int newGeneration, int dummy) {
		try {
			channel.close(16777472);
		} catch (Exception exception) {
			/* empty */
		}
		channel = null;
		phase -= 414000045;
		stateFlag = 1209839891;
		// Math.random() lies in [0,1), so the product lies in [1,256) and the int is 1..255; for
		// example, 0.5 gives 128.5, then 128, then byte -128, which is never zero, so masking is
		// on for the next connection.
		xorKey = (byte) (int) (Math.random() * 255.0 + 1.0);
		activeCount = -1338740765 * newActiveCount;
		generation = newGeneration * -731438009;
	}

	/**
	 * Same message as setLocked: opcode 2 or 3 and five zero bytes, sent only while connected.
	 */
	@Override
	public void setActive(boolean active) {
		if (null != channel) {
			try {
				sendBuffer.position = 0;
				sendBuffer.writeByteRaw(active ? 2 : 3, 1302373931);
				sendBuffer.writeLong40(0L);
				channel.write(sendBuffer.data, 0, sendBuffer.data.length,
						445981679);
			} catch (IOException ioexception) {
				try {
					channel.close(16777472);
				} catch (Exception exception) {
					/* empty */
				}
				channel = null;
				phase -= 414000045;
				stateFlag = -1875287514;
			}
		}
	}

	/**
	 * Attaches a new channel and restarts the protocol from scratch; any old channel is closed
	 * first, with close failures ignored.
	 */
	@Override
	public void insert(Object object, boolean paused, int dummy) {
		if (null != channel) {
			try {
				channel.close(16777472);
			} catch (Exception exception) {
				/* empty */
			}
			channel = null;
		}
		// The argument must be a ScriptObjectResolver, or this cast throws ClassCastException
		// after the old channel has already been dropped.
		channel = (ScriptObjectResolver) object;
		// The handshake goes first, then the paused flag, and only then the key message, so the
		// key is sent after the peer has the handshake.
		sendHandshakeChecked(151831504);
		setPaused(paused, (byte) 7);
		// Partial header and record bytes belong to the old stream, so both read positions and the
		// current request are reset.
		headerBuffer.position = 0;
		payloadBuffer.position = 0;
		currentRequest = null;
		// Responses on the old channel are lost, so each sent request loses any partly filled body
		// and goes back to its queue to be announced again on the next poll.
		for (;;) {
			QueuedRequest request = ((QueuedRequest) largeSent
					.removeLast((byte) -11));
			if (null == request)
				break;
			request.pendingBuffer = null;
			largeQueue.addLast(request, (byte) -17);
		}
		for (;;) {
			QueuedRequest smallRequest = ((QueuedRequest) smallSent
					.removeLast((byte) -110));
			if (null == smallRequest)
				break;
			smallRequest.pendingBuffer = null;
			smallQueue.addLast(smallRequest, (byte) 78);
		}
		// Opcode 4, the key byte and four zero bytes; after this, the poll methods XOR every
		// received byte with the same key.
		if (xorKey != 0) {
			try {
				sendBuffer.position = 0;
				sendBuffer.writeByteRaw(4, 1302373931);
				sendBuffer.writeByteRaw(xorKey, 1302373931);
				sendBuffer.writeInt(0, (byte) 17);
				channel.write(sendBuffer.data, 0, sendBuffer.data.length,
						445981679);
			} catch (IOException ioexception) {
				try {
					channel.close(16777472);
				} catch (Exception exception) {
					/* empty */
				}
				channel = null;
				phase -= 414000045;
				stateFlag = -1875287514;
			}
		}
		// Resets the idle total and stamps the clock, so time spent disconnected is not counted
		// against the new connection.
		cursor = 0;
		lastTickTime = 8889029319092334183L
				* TimeClock.getAdjustedTimeAt(-1112540905);
	}

	/**
	 * Closes the channel but leaves the field set and stateFlag unchanged.
	 */
	@Override
	public void setCapacity(int dummy) {
		if (null != channel)
			channel.close(16777472);
	}

	/**
	 * Writes opcode 2 when paused and 3 otherwise; insert, submit and submitOrdered call it right
	 * after the handshake.
	 */
	@Override
	public void setPaused(boolean paused, byte dummy) {
		if (null != channel) {
			try {
				sendBuffer.position = 0;
				sendBuffer.writeByteRaw(paused ? 2 : 3, 1302373931);
				sendBuffer.writeLong40(0L);
				channel.write(sendBuffer.data, 0, sendBuffer.data.length,
						445981679);
			} catch (IOException ioexception) {
				try {
					channel.close(16777472);
				} catch (Exception exception) {
					/* empty */
				}
				channel = null;
				phase -= 414000045;
				stateFlag = -1875287514;
			}
		}
	}

	/**
	 * Writes opcode 7 with a zero 40-bit field, the same message as flush.
	 */
	@Override
	public void setLimit(int dummy) {
		if (null != channel) {
			try {
				sendBuffer.position = 0;
				sendBuffer.writeByteRaw(7, 1302373931);
				sendBuffer.writeLong40(0L);
				channel.write(sendBuffer.data, 0, sendBuffer.data.length,
						445981679);
			} catch (IOException ioexception) {
				try {
					channel.close(16777472);
				} catch (Exception exception) {
					/* empty */
				}
				channel = null;
				phase -= 414000045;
				stateFlag = -1875287514;
			}
		}
	}

	/**
	 * Returns true when the channel is open after this pass, or, when disconnected, only if both
	 * queues are empty; otherwise false.
	 */
	@Override
	public boolean process() {
		if (null != channel) {
			// Elapsed time is capped at 200 per call, so a long stall adds at most 200 to the idle
			// total; for example, 1000 units since the last call adds only 200.
			long now = (TimeClock
					.getAdjustedTimeAt(-1421601968));
			int elapsed = (int) (now - 4987865156428975447L * lastTickTime);
			lastTickTime = 8889029319092334183L * now;
			if (elapsed > 200)
				elapsed = 200;
			cursor += elapsed * 2075467515;
			// The idle total is reset to zero whenever bytes are available, so this closes a
			// connection that has stayed silent for more than 30000 capped units; no state flag is
			// set in this case.
			if (-2038940621 * cursor > 30000) {
				try {
					channel.close(16777472);
				} catch (Exception exception) {
					/* empty */
				}
				channel = null;
			}
		}
		// When disconnected, no reads happen; the result only tells whether work is still queued.
		if (null == channel) {
			if (smallQueueCount(-1770227038) == 0
					&& largeQueueCount(86638592) == 0)
				return true;
			return false;
		}
		try {
			// Each queued large request is announced with opcode 1 and its id in five bytes, then
			// parked in largeSent until its response arrives.
			for (QueuedRequest request = ((QueuedRequest) largeQueue
					.next((byte) 19)); null != request; request = ((QueuedRequest) largeQueue
							.takeCursor(1832544305))) {
				sendBuffer.position = 0;
				sendBuffer.writeByteRaw(1, 1302373931);
				sendBuffer
						.writeLong40(request.age * -7729562736187445037L);
				channel.write(sendBuffer.data, 0, sendBuffer.data.length,
						445981679);
				largeSent.addLast(request, (byte) -28);
			}
			// Small requests use opcode 0 and go to smallSent; the response header's top bit later
			// tells the two lists apart.
			for (QueuedRequest request = ((QueuedRequest) smallQueue
					.next((byte) -118)); (null != request); request = ((QueuedRequest) smallQueue
							.takeCursor(1832544305))) {
				sendBuffer.position = 0;
				sendBuffer.writeByteRaw(0, 1302373931);
				sendBuffer
						.writeLong40(request.age * -7729562736187445037L);
				channel.write(sendBuffer.data, 0, sendBuffer.data.length,
						445981679);
				smallSent.addLast(request, (byte) 74);
			}
			// At most 100 reads per call, so a steady stream cannot keep one poll running
			// indefinitely.
			for (int attempt = 0; attempt < 100; attempt++) {
				int available = channel.available(-462858810);
				// A negative count is treated as a closed stream and reaches the disconnect path
				// below.
				if (available < 0)
					throw new IOException();
				if (available == 0)
					break;
				cursor = 0;
				if (null == currentRequest) {
					// Only the bytes still missing from the five-byte header are read, capped by
					// what is available, so a header can finish over several polls.
					int count = 5 - -1961774223 * headerBuffer.position;
					if (count > available)
						count = available;
					channel.readFully(headerBuffer.data,
							headerBuffer.position * -1961774223, count,
							1037026807);
					// incoming bytes are masked with the session key
					if (xorKey != 0) {
						for (int j = 0; j < count; j++)
							headerBuffer.data[j
									+ headerBuffer.position * -1961774223] ^= xorKey;
					}
					headerBuffer.position += -384389743 * count;
					if (-1961774223 * headerBuffer.position >= 5) {
						headerBuffer.position = 0;
						// The id is the first byte as the high part plus the low 31 bits of the
						// following int; for example, 0x01 then 0x80000005 selects smallSent and
						// gives 5 + 1 * 4294967296 = 4294967301.
						int idHigh = headerBuffer.readUnsignedByte(-1130636365);
						int idWord = headerBuffer.readIntLeB(1097722201);
						// the top bit of the word tells which sent list holds the request
						boolean fromSmall = (idWord & -2147483648) != 0;
						int idLow = idWord & Integer.MAX_VALUE;
						long requestId = (idLow + (long) idHigh * 4294967296L);
						if (fromSmall) {
							// A linear search; the loop update resets match to null after each
							// miss, so match stays non-null only when the break fires on an equal
							// id.
							QueuedRequest match = null;
							for (Iterator iterator = smallSent.iterator(); iterator
									.hasNext(); match = null) {
								match = ((QueuedRequest) iterator
										.next());
								if ((match.age
										* -7729562736187445037L) == requestId)
									break;
							}
							if (null != match)
								currentRequest = match;
						} else {
							QueuedRequest match = null;
							for (Iterator iterator = largeSent.iterator(); iterator
									.hasNext(); match = null) {
								match = ((QueuedRequest) iterator
										.next());
								if ((match.age
										* -7729562736187445037L) == requestId)
									break;
							}
							if (null != match)
								currentRequest = match;
						}
						// A header naming no awaited request is a protocol error, which closes the
						// connection through the catch below.
						if (null == currentRequest)
							throw new IOException();
						pendingCount = -1348006531;
						headerBuffer.position = 0;
						payloadBuffer.position = 0;
					}
				} else {
					// With no body buffer yet, the type-and-length record must be read first; once
					// the buffer exists, later headers for this request lead directly to body
					// bytes.
					PacketBuffer buffer = currentRequest.pendingBuffer;
					if (buffer == null) {
						int count = 5 - -1961774223 * payloadBuffer.position;
						if (count > available)
							count = available;
						channel.readFully(payloadBuffer.data,
								-1961774223 * payloadBuffer.position, count,
								1037026807);
						if (xorKey != 0) {
							for (int j = 0; j < count; j++)
								payloadBuffer.data[-1961774223
										* payloadBuffer.position + j] ^= xorKey;
						}
						payloadBuffer.position += count * -384389743;
						if (-1961774223 * payloadBuffer.position >= 5) {
							payloadBuffer.position = 0;
							int type = payloadBuffer
									.readUnsignedByte(-1130636365);
							int length = payloadBuffer
									.readIntLeB(1097722201);
							// Type 0 reserves 5 bytes at the front of the buffer and any other
							// type reserves 9; the buffer also gets headerSize extra bytes past
							// the body.
							int headerLength = 5;
							if (type != 0)
								headerLength = 9;
							// A negative length, or one whose sum with the reserved sizes would
							// pass Integer.MAX_VALUE, is rejected before allocation; for example,
							// type 0, headerSize 1 and length Integer.MAX_VALUE - 5 fails.
							if (length < 0
									|| length > Integer.MAX_VALUE - headerLength
											- currentRequest.headerSize)
								throw new IOException();
							buffer = currentRequest.pendingBuffer = (new PacketBuffer(
									length + headerLength + currentRequest.headerSize));
							// The type and length are written back at the start of the new buffer,
							// so the body bytes land right after them.
							buffer.writeByteRaw(type, 1302373931);
							buffer.writeInt(length, (byte) 18);
							pendingCount -= 1348006531;
						}
					} else {
						// The last headerSize bytes of the buffer are not filled from the channel;
						// reading stops at total.
						int total = (buffer.data.length
								- currentRequest.headerSize);
						// Each chunk is bounded by what is left of the 512-byte block for this
						// header, by what is left of the body, and by the bytes available now.
						int chunk = 512 - 1757274921 * pendingCount;
						if (chunk > (total - buffer.position * -1961774223))
							chunk = total - buffer.position * -1961774223;
						if (chunk > available)
							chunk = available;
						channel.readFully(buffer.data, (buffer.position
								* -1961774223), chunk, 1037026807);
						if (xorKey != 0) {
							for (int j = 0; j < chunk; j++)
								buffer.data[j
										+ -1961774223 * buffer.position] ^= xorKey;
						}
						buffer.position += -384389743 * chunk;
						pendingCount += chunk * 589392153;
						// A full body finishes the request: it is reset, marked complete, and the
						// next bytes are read as a new header.
						if (buffer.position * -1961774223 == total) {
							currentRequest.reset(1140034747);
							currentRequest.incomplete = false;
							currentRequest = null;
						} else if (512 == 1757274921 * pendingCount) {
							pendingCount = 0;
							currentRequest = null;
						}
					}
				}
			}
		} catch (IOException ioexception) {
			// Any read or write failure in the pass drops the connection and updates the state,
			// then reports as the disconnected case does.
			try {
				channel.close(16777472);
			} catch (Exception exception) {
				/* empty */
			}
			channel = null;
			phase -= 414000045;
			stateFlag = -1875287514;
			if (smallQueueCount(-1856483881) == 0
					&& largeQueueCount(422845368) == 0)
				return true;
			return false;
		}
		// Reached only with the channel still open, so the result is true whatever was read.
		boolean done = true;
		return done;
	}

	/**
	 * Builds the same handshake as sendHandshakeChecked: opcode 6, a three-byte field holding 3,
	 * and two zero bytes.
	 */
	void sendHandshake() {
		if (null != channel) {
			try {
				sendBuffer.position = 0;
				sendBuffer.writeByteRaw(6, 1302373931);
				sendBuffer.writeMediumB(3, -467355974);
				sendBuffer.writeShort(0, 1883953308);
				channel.write(sendBuffer.data, 0, sendBuffer.data.length,
						445981679);
			} catch (IOException ioexception) {
				try {
					channel.close(16777472);
				} catch (Exception exception) {
					/* empty */
				}
				channel = null;
				phase -= 414000045;
				stateFlag = -1875287514;
			}
		}
	}

	/**
	 * Identical in effect to dispatchBatch: drops the connection, sets stateFlag, picks a new
	 * nonzero key in 1..255 and stores the two counts.
	 */
	@Override
	void dispatchRange(int newActiveCount, int newGeneration) {
		try {
			channel.close(16777472);
		} catch (Exception exception) {
			/* empty */
		}
		channel = null;
		phase -= 414000045;
		stateFlag = 1209839891;
		xorKey = (byte) (int) (Math.random() * 255.0 + 1.0);
		activeCount = -1338740765 * newActiveCount;
		generation = newGeneration * -731438009;
	}

	/**
	 * Passes to channel.flush when connected; nothing is written.
	 */
	@Override
	public void setPriority(byte dummy) {
		if (null != channel)
			channel.flush(-95670477);
	}

	/**
	 * Same steps as insert: replace the channel, send handshake and paused flag, requeue sent
	 * requests, send any key and reset the idle clock.
	 */
	@Override
	public void submit(Object object, boolean paused) {
		if (null != channel) {
			try {
				channel.close(16777472);
			} catch (Exception exception) {
				/* empty */
			}
			channel = null;
		}
		channel = (ScriptObjectResolver) object;
		sendHandshakeChecked(529417828);
		setPaused(paused, (byte) -14);
		headerBuffer.position = 0;
		payloadBuffer.position = 0;
		currentRequest = null;
		// Requests parked in largeSent lose any partial body and return to largeQueue, to be
		// announced again on the new channel.
		for (;;) {
			QueuedRequest request = ((QueuedRequest) largeSent
					.removeLast((byte) -17));
			if (null == request)
				break;
			request.pendingBuffer = null;
			largeQueue.addLast(request, (byte) 59);
		}
		for (;;) {
			QueuedRequest smallRequest = ((QueuedRequest) smallSent
					.removeLast((byte) -13));
			if (null == smallRequest)
				break;
			smallRequest.pendingBuffer = null;
			smallQueue.addLast(smallRequest, (byte) -14);
		}
		// The key message is skipped while xorKey is zero, leaving received bytes unmasked.
		if (xorKey != 0) {
			try {
				sendBuffer.position = 0;
				sendBuffer.writeByteRaw(4, 1302373931);
				sendBuffer.writeByteRaw(xorKey, 1302373931);
				sendBuffer.writeInt(0, (byte) 97);
				channel.write(sendBuffer.data, 0, sendBuffer.data.length,
						445981679);
			} catch (IOException ioexception) {
				try {
					channel.close(16777472);
				} catch (Exception exception) {
					/* empty */
				}
				channel = null;
				phase -= 414000045;
				stateFlag = -1875287514;
			}
		}
		cursor = 0;
		lastTickTime = 8889029319092334183L
				* TimeClock.getAdjustedTimeAt(1197983769);
	}

	/**
	 * Same steps as insert and submit, in the same order, for attaching a channel.
	 */
	@Override
	public void submitOrdered(Object object, boolean paused) {
		if (null != channel) {
			try {
				channel.close(16777472);
			} catch (Exception exception) {
				/* empty */
			}
			channel = null;
		}
		channel = (ScriptObjectResolver) object;
		sendHandshakeChecked(1752847540);
		setPaused(paused, (byte) -118);
		headerBuffer.position = 0;
		payloadBuffer.position = 0;
		currentRequest = null;
		// As in insert, sent requests go back to their queues with their partial bodies discarded.
		for (;;) {
			QueuedRequest request = ((QueuedRequest) largeSent
					.removeLast((byte) -59));
			if (null == request)
				break;
			request.pendingBuffer = null;
			largeQueue.addLast(request, (byte) -10);
		}
		for (;;) {
			QueuedRequest smallRequest = ((QueuedRequest) smallSent
					.removeLast((byte) -29));
			if (null == smallRequest)
				break;
			smallRequest.pendingBuffer = null;
			smallQueue.addLast(smallRequest, (byte) -79);
		}
		// Opcode 4 with the key; an IOException here leaves the channel null before the idle clock
		// is reset.
		if (xorKey != 0) {
			try {
				sendBuffer.position = 0;
				sendBuffer.writeByteRaw(4, 1302373931);
				sendBuffer.writeByteRaw(xorKey, 1302373931);
				sendBuffer.writeInt(0, (byte) 13);
				channel.write(sendBuffer.data, 0, sendBuffer.data.length,
						445981679);
			} catch (IOException ioexception) {
				try {
					channel.close(16777472);
				} catch (Exception exception) {
					/* empty */
				}
				channel = null;
				phase -= 414000045;
				stateFlag = -1875287514;
			}
		}
		cursor = 0;
		lastTickTime = 8889029319092334183L
				* TimeClock.getAdjustedTimeAt(2045915842);
	}

	/**
	 * Same polling pass as process: idle timeout, announcing queued requests, then up to 100 reads
	 * through the header, record and body stages.
	 */
	@Override
	public boolean contains(int dummy) {
		if (null != channel) {
			long now = (TimeClock
					.getAdjustedTimeAt(-2059584437));
			int elapsed = (int) (now - 4987865156428975447L * lastTickTime);
			lastTickTime = 8889029319092334183L * now;
			if (elapsed > 200)
				elapsed = 200;
			cursor += elapsed * 2075467515;
			// More than 30000 capped units without received bytes closes the channel; the queue
			// counts then decide the result.
			if (-2038940621 * cursor > 30000) {
				try {
					channel.close(16777472);
				} catch (Exception exception) {
					/* empty */
				}
				channel = null;
			}
		}
		if (null == channel) {
			if (smallQueueCount(-2084152770) == 0
					&& largeQueueCount(-215132486) == 0)
				return true;
			return false;
		}
		try {
			for (QueuedRequest request = ((QueuedRequest) largeQueue
					.next((byte) -112)); null != request; request = ((QueuedRequest) largeQueue
							.takeCursor(1832544305))) {
				sendBuffer.position = 0;
				sendBuffer.writeByteRaw(1, 1302373931);
				sendBuffer
						.writeLong40(request.age * -7729562736187445037L);
				channel.write(sendBuffer.data, 0, sendBuffer.data.length,
						445981679);
				largeSent.addLast(request, (byte) 17);
			}
			for (QueuedRequest request = ((QueuedRequest) smallQueue
					.next((byte) 9)); (null != request); request = ((QueuedRequest) smallQueue
							.takeCursor(1832544305))) {
				sendBuffer.position = 0;
				sendBuffer.writeByteRaw(0, 1302373931);
				sendBuffer
						.writeLong40(request.age * -7729562736187445037L);
				channel.write(sendBuffer.data, 0, sendBuffer.data.length,
						445981679);
				smallSent.addLast(request, (byte) 34);
			}
			// The read loop is bounded at 100 passes and ends early once nothing is available.
			for (int attempt = 0; attempt < 100; attempt++) {
				int available = channel.available(-462858810);
				if (available < 0)
					throw new IOException();
				if (available == 0)
					break;
				cursor = 0;
				if (null == currentRequest) {
					int count = 5 - headerBuffer.position * -1961774223;
					if (count > available)
						count = available;
					channel.readFully(headerBuffer.data,
							headerBuffer.position * -1961774223, count,
							1037026807);
					// incoming bytes are masked with the session key
					if (xorKey != 0) {
						for (int j = 0; j < count; j++)
							headerBuffer.data[j
									+ headerBuffer.position * -1961774223] ^= xorKey;
					}
					headerBuffer.position += count * -384389743;
					// Once five header bytes are present, the id is decoded and the matching sent
					// request becomes current.
					if (headerBuffer.position * -1961774223 >= 5) {
						headerBuffer.position = 0;
						int idHigh = headerBuffer.readUnsignedByte(-1130636365);
						int idWord = headerBuffer.readIntLeB(1097722201);
						// the top bit of the word tells which sent list holds the request
						boolean fromSmall = (idWord & -2147483648) != 0;
						int idLow = idWord & Integer.MAX_VALUE;
						long requestId = (idLow + (long) idHigh * 4294967296L);
						if (fromSmall) {
							QueuedRequest match = null;
							for (Iterator iterator = smallSent.iterator(); iterator
									.hasNext(); match = null) {
								match = ((QueuedRequest) iterator
										.next());
								if ((match.age
										* -7729562736187445037L) == requestId)
									break;
							}
							if (null != match)
								currentRequest = match;
						} else {
							QueuedRequest match = null;
							for (Iterator iterator = largeSent.iterator(); iterator
									.hasNext(); match = null) {
								match = ((QueuedRequest) iterator
										.next());
								if ((match.age
										* -7729562736187445037L) == requestId)
									break;
							}
							if (null != match)
								currentRequest = match;
						}
						// An unknown id throws, which sends control to the disconnect path at the
						// end of this method.
						if (null == currentRequest)
							throw new IOException();
						pendingCount = -1348006531;
						headerBuffer.position = 0;
						payloadBuffer.position = 0;
					}
				} else {
					PacketBuffer buffer = currentRequest.pendingBuffer;
					if (buffer == null) {
						int count = 5 - -1961774223 * payloadBuffer.position;
						if (count > available)
							count = available;
						channel.readFully(payloadBuffer.data,
								-1961774223 * payloadBuffer.position, count,
								1037026807);
						if (xorKey != 0) {
							for (int j = 0; j < count; j++)
								payloadBuffer.data[-1961774223
										* payloadBuffer.position + j] ^= xorKey;
						}
						payloadBuffer.position += count * -384389743;
						if (-1961774223 * payloadBuffer.position >= 5) {
							payloadBuffer.position = 0;
							int type = payloadBuffer
									.readUnsignedByte(-1130636365);
							int length = payloadBuffer
									.readIntLeB(1097722201);
							int headerLength = 5;
							if (type != 0)
								headerLength = 9;
							// The same overflow and sign check as in process guards the allocation
							// below.
							if (length < 0
									|| length > Integer.MAX_VALUE - headerLength
											- currentRequest.headerSize)
								throw new IOException();
							buffer = currentRequest.pendingBuffer = (new PacketBuffer(
									length + headerLength + currentRequest.headerSize));
							buffer.writeByteRaw(type, 1302373931);
							buffer.writeInt(length, (byte) 114);
							pendingCount -= 1348006531;
						}
					} else {
						int total = (buffer.data.length
								- currentRequest.headerSize);
						// The 512-byte budget per header limits this chunk together with the
						// remaining body and the available bytes.
						int chunk = 512 - 1757274921 * pendingCount;
						if (chunk > (total - buffer.position * -1961774223))
							chunk = total - buffer.position * -1961774223;
						if (chunk > available)
							chunk = available;
						channel.readFully(buffer.data, (buffer.position
								* -1961774223), chunk, 1037026807);
						if (xorKey != 0) {
							for (int j = 0; j < chunk; j++)
								buffer.data[j
										+ -1961774223 * buffer.position] ^= xorKey;
						}
						buffer.position += -384389743 * chunk;
						pendingCount += chunk * 589392153;
						if (buffer.position * -1961774223 == total) {
							currentRequest.reset(1576854005);
							currentRequest.incomplete = false;
							currentRequest = null;
						} else if (512 == 1757274921 * pendingCount) {
							pendingCount = 0;
							currentRequest = null;
						}
					}
				}
			}
		} catch (IOException ioexception) {
			try {
				channel.close(16777472);
			} catch (Exception exception) {
				/* empty */
			}
			channel = null;
			phase -= 414000045;
			stateFlag = -1875287514;
			// After a failure, true means nothing remains queued in either queue.
			if (smallQueueCount(-1798403110) == 0
					&& largeQueueCount(768732359) == 0)
				return true;
			return false;
		}
		boolean done = true;
		return done;
	}

	/**
	 * Closes the channel without clearing the field or updating the state.
	 */
	@Override
	public void stop() {
		if (null != channel)
			channel.close(16777472);
	}

	/**
	 * Called by insert, submit and submitOrdered as their first message on a new channel; opcode
	 * 6, a three-byte 3 and two zero bytes.
	 */
	void sendHandshakeChecked(int dummy) {
		if (null != channel) {
			try {
				sendBuffer.position = 0;
				sendBuffer.writeByteRaw(6, 1302373931);
				sendBuffer.writeMediumB(3, -1015628628);
				sendBuffer.writeShort(0, 400036030);
				channel.write(sendBuffer.data, 0, sendBuffer.data.length,
						445981679);
			} catch (IOException ioexception) {
				try {
					channel.close(16777472);
				} catch (Exception exception) {
					/* empty */
				}
				channel = null;
				phase -= 414000045;
				stateFlag = -1875287514;
			}
		}
	}

	/**
	 * Writes opcode 7 and five zero bytes, the same message as setLimit.
	 */
	@Override
	public void flush() {
		if (null != channel) {
			try {
				sendBuffer.position = 0;
				sendBuffer.writeByteRaw(7, 1302373931);
				sendBuffer.writeLong40(0L);
				channel.write(sendBuffer.data, 0, sendBuffer.data.length,
						445981679);
			} catch (IOException ioexception) {
				try {
					channel.close(16777472);
				} catch (Exception exception) {
					/* empty */
				}
				channel = null;
				phase -= 414000045;
				stateFlag = -1875287514;
			}
		}
	}

	/**
	 * Opcode 2 when enabled and 3 otherwise, like setLocked, setActive and setPaused.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		if (null != channel) {
			try {
				sendBuffer.position = 0;
				sendBuffer.writeByteRaw(enabled ? 2 : 3, 1302373931);
				sendBuffer.writeLong40(0L);
				channel.write(sendBuffer.data, 0, sendBuffer.data.length,
						445981679);
			} catch (IOException ioexception) {
				try {
					channel.close(16777472);
				} catch (Exception exception) {
					/* empty */
				}
				channel = null;
				phase -= 414000045;
				stateFlag = -1875287514;
			}
		}
	}

	/**
	 * Closes the channel if present, like stop and setCapacity.
	 */
	@Override
	public void drainAll() {
		if (null != channel)
			channel.close(16777472);
	}

	/**
	 * Passes to channel.flush when connected; the channel itself stays open here.
	 */
	@Override
	public void close() {
		if (null != channel)
			channel.flush(-31041294);
	}

	/**
	 * Like close, it only passes to channel.flush while connected.
	 */
	@Override
	public void reset() {
		if (null != channel)
			channel.flush(637696459);
	}

	/**
	 * Sends the same three-field handshake message as sendHandshake and sendHandshakeChecked.
	 */
	void sendHandshakeRaw() {
		if (null != channel) {
			try {
				sendBuffer.position = 0;
				sendBuffer.writeByteRaw(6, 1302373931);
				sendBuffer.writeMediumB(3, -1665429516);
				sendBuffer.writeShort(0, -1195619559);
				channel.write(sendBuffer.data, 0, sendBuffer.data.length,
						445981679);
			} catch (IOException ioexception) {
				try {
					channel.close(16777472);
				} catch (Exception exception) {
					/* empty */
				}
				channel = null;
				phase -= 414000045;
				stateFlag = -1875287514;
			}
		}
	}
}
