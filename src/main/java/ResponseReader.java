/*
 * Drains a tile response stream on the pool thread into an exact-length byte array, then marks the
 * request finished and frees its slot in the fetcher. All the work happens in the constructor: it
 * reads 1024-byte chunks into a growable pooled buffer, appends zero padding whose count comes
 * from response.flags, copies out the written bytes, returns both pooled buffers and closes the
 * stream. getBytes and getPayload both return that one array. The static methods are separate
 * helpers for script stack operations, a rotation index and tooltip layout.
 */
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class ResponseReader {

	MapTileFetcher owner;
	byte[] data;

	/**
	 * A null stream, as passed after a failed connect, leaves data null. incomplete is still
	 * cleared and the slot still released.
	 */
	ResponseReader(MapTileFetcher owner, InputStream stream, TileRequest response, URL url) {
		this.owner = owner;
		data = null;
		if (stream != null) {
			int baseBlockSize = 10240;
			PacketBuffer writeBuffer = new PacketBuffer(baseBlockSize, true);
			int bytesRead = 0;
			byte[] readBuffer = BufferPool.takeExactBuffer(1024, (byte) 0);
			// The loop ends when read returns -1 at end of stream, or on an IOException, which is
			// printed and treated as end of stream; bytes already read are kept.
			while (bytesRead >= 0) {
				try {
					bytesRead = stream.read(readBuffer);
				} catch (IOException e) {
					e.printStackTrace();
					bytesRead = -1;
				}
				// A read of zero bytes appends nothing and the loop simply reads again.
				if (bytesRead > 0) {
					// Growth adds one 10240-byte block, which always fits a chunk of at most 1024
					// bytes: with a 10240-byte array holding 10000 bytes, a 1024-byte chunk
					// triggers a copy into 20480 bytes.
					if (bytesRead + -1961774223 * writeBuffer.position >= writeBuffer.data.length) {
						int newBufferSize = baseBlockSize + writeBuffer.data.length;
						byte[] newBuffer = BufferPool.acquirePooledBuffer(newBufferSize, true, -1452305686);
						System.arraycopy(writeBuffer.data, 0, newBuffer, 0, -1961774223 * writeBuffer.position);
						BufferPool.returnBufferWithSize(writeBuffer.data, -2009894457);
						writeBuffer.data = newBuffer;
					}
					writeBuffer.writeBytes(readBuffer, 0, bytesRead, 427866902);
				}
			}
			// pad the payload with trailing zero bytes
			for (int i = 0; i < -1842849953 * response.flags; ++i) {
				writeBuffer.writeByteRaw(0, 1302373931);
			}
			// Copying out the exact length keeps the pooled buffers' spare capacity out of the
			// result, and both buffers go back to the pool right after, so neither may be touched
			// later.
			byte[] responseBytes = new byte[writeBuffer.position * -1961774223];
			System.arraycopy(writeBuffer.data, 0, responseBytes, 0, -1961774223 * writeBuffer.position);
			writeBuffer.releaseBuffer((byte) 1);
			writeBuffer = null;
			BufferPool.returnBufferWithSize(readBuffer, -2009894457);
			readBuffer = null;
			data = responseBytes;
			try {
				stream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		response.incomplete = false;
		owner.onRequestComplete(336392289);
	}

	byte[] getBytes(byte flags) {
		return data;
	}

	byte[] getPayload() {
		return data;
	}

	/**
	 * Pops two strings and two ints; a null message becomes empty and is cut to 80 characters. The
	 * leading length byte counts two bytes plus the packet size of each string, and action is
	 * written minus one.
	 */
	static final void sendPacketStrings(ScriptState state, int unused) {
		state.objectStackSize -= -688286802;
		String password = (String) state.objectStack[state.objectStackSize * -443336217];
		String message = (String) state.objectStack[-443336217 * state.objectStackSize + 1];
		state.intStackSize -= -1140365234;
		int action = state.intStack[2028895127 * state.intStackSize];
		int client = state.intStack[2028895127 * state.intStackSize + 1];
		if (message == null) {
			message = "";
		}
		if (message.length() > 80) {
			message = message.substring(0, 80);
		}
		PacketWriter packetWriter = ServerConnection.getActiveViewport(-16711936);
		OutgoingPacket chatPacket = PoolUtils.createBufferFor(StatKind.messageKind, packetWriter.cipher, 2042697197);
		chatPacket.buffer.writeByteRaw(2 + ScriptOpcodes2.getStringPacketSize(password, (byte) -90) + ScriptOpcodes2.getStringPacketSize(message, (byte) -51), 1302373931);
		chatPacket.buffer.writeStringNulD(password, 441636711);
		chatPacket.buffer.writeByteRaw(action - 1, 1302373931);
		chatPacket.buffer.writeByteRaw(client, 1302373931);
		chatPacket.buffer.writeStringNulD(message, -1348072016);
		packetWriter.queueOutgoingB(chatPacket, 2101518592);
	}

	static final void pushClockValue(ScriptState state, int unused) {
		state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = TextEffect.getDisplayMode((byte) 122);
	}

	/**
	 * Bit 0 of invert swaps the sizes before choosing, and rotation is reduced to 0..3. For
	 * example, rotation 1 with x=2, sizeX=3 gives 7-2-2=3; rotation 2 with y=1, sizeY=2 gives 5.
	 */
	public static int rotateIndex(int x, int y, int rotation, int sizeX, int sizeY, int invert, byte opts) {
		if ((invert & 1) == 1) {
			int temp = sizeX;
			sizeX = sizeY;
			sizeY = temp;
		}
		rotation &= 3;
		if (rotation == 0) {
			return y;
		} else if (rotation == 1) {
			return 7 - x - (sizeX - 1);
		} else {
			return 2 == rotation ? 7 - y - (sizeY - 1) : x;
		}
	}

	/**
	 * Does nothing when tooltips are off. The width is the widest measured line plus 8; the box
	 * moves left when it would pass the right bound and down-clamps to 0, and likewise moves up
	 * past the bottom bound and clamps to 0; results go into shared statics.
	 */
	static void layoutTooltip(MenuGroup tooltip, int mouseY, int mouseX) {
		if (!ClientFlags.tooltipsEnabled) {
			return;
		} else {
			Font3 font = NameHasher.selectCamera(-222346938);
			int maxWidth = 0;
			for (MenuEntry line = (MenuEntry) tooltip.entries.next((byte) -19);
					line != null; line = (MenuEntry) tooltip.entries.takeCursor(1832544305)) {
				int lineWidth = ScriptOps2.measureDecoratedText(line, font, -1140365234);
				if (lineWidth > maxWidth) {
					maxWidth = lineWidth;
				}
			}
			maxWidth += 8;
			int boxHeight = 21 + -2031689577 * tooltip.pendingCount * (1071275241 * ClientFlags.rowSpacing);
			ScriptHelpers.subMenuHeight = (1071275241 * ClientFlags.rowSpacing * (tooltip.pendingCount * -2031689577) + (ClientFlags.showTitle ? 26 : 22)) * 1989294995;
			int boxX = 2105024575 * StatusType.frameCounter + -1907370511 * WidgetVarpAccessor.sharedCounter;
			if (maxWidth + boxX > -334452787 * ScriptHelpers.pendingCount) {
				boxX = StatusType.frameCounter * 2105024575 - maxWidth;
			}
			if (boxX < 0) {
				boxX = 0;
			}
			int titleOffset = ClientFlags.showTitle ? 1 + (20 + font.offsetY * 1059138647) : 31;
			int boxY = mouseY - titleOffset + 1059138647 * font.offsetY + 1;
			if (boxY + boxHeight > -322515687 * Direction.maxSize) {
				boxY = Direction.maxSize * -322515687 - boxHeight;
			}
			if (boxY < 0) {
				boxY = 0;
			}
			ChatXOffset.xOffset = boxX * -1410961473;
			BrowserLauncher2.failureCount = 1143983041 * boxY;
			ObjectDefinitionLoader.instanceCount = -583799903 * maxWidth;
			ClientFlags.activeTooltip = tooltip;
		}
	}
}
