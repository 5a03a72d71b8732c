public class ParamTextResolver {
	static AbstractRasterizer[] entries;

	/**
	 * Adds a line to the console log. The newest line is lines[0], which the overlay draws at the
	 * bottom; the oldest line drops off the end once all slots are used.
	 */
	static void appendLogLines(String text, int unused) {
		String[] lines = ChatBuffer.lines;
		System.arraycopy(lines, 0, lines, 1, lines.length - 1);
		lines[0] = text;
		int count = ChatBuffer.lineCount * 607503411;
		if (count < lines.length) {
			ChatBuffer.lineCount = (count + 1) * 128112379;
		}
	}

	// Taken as emptying the console output on a game reset: blank lines, none counted, scrolled to the newest.
	static void initChatBuffer(short unused) {
		if (ChatBuffer.lines != null) {
			for (int i = 0; i < ChatBuffer.lines.length; i++) {
				ChatBuffer.lines[i] = "";
			}
		}
		ChatBuffer.lineCount = 0;
		ChatBuffer.scrollOffset = 0;
	}

	// The private message packet, written as ConnectionType.sendPrivateMessage writes it: the target name, then the text.
	static void submitPrivateMessage(String target, String text, int unused) {
		PacketWriter packetWriter = ServerConnection.getActiveViewport(-16711936);
		OutgoingPacket entry = PoolUtils.createBufferFor(StatKind.TYPE_PRIVATE, packetWriter.cipher, 2042697197);
		entry.buffer.writeShort(0, 42027167);
		int sizeStart = entry.buffer.position * -1961774223;
		entry.buffer.writeStringNulD(target, -1243775484);
		PacketHelper.writeString(entry.buffer, text, -1889016390);
		entry.buffer.writeByteIndexedC(entry.buffer.position * -1961774223 - sizeStart, (byte) 4);
		packetWriter.queueOutgoingB(entry, 2135931162);
	}
}
