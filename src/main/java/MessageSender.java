/**
 * The kind of texture data a texture source is asked to have ready, and the icon drawn after
 * flagged menu entries.
 */
public class MessageSender {
	static final MessageSender FLOAT_DATA = new MessageSender();
	static final MessageSender INT_DATA = new MessageSender();
	static final MessageSender MASKED_DATA = new MessageSender();
	static final MessageSender MODE_A = new MessageSender();
	static final MessageSender MODE_B = new MessageSender();
	static AbstractRasterizer messageSprite;

	MessageSender() {
	}

	// Drops the softly held entries of the cache EnumId.clearSlot ages (TemporaryLocManager.resetAllCaches).
	static void flushMessages(int unused) {
		FriendListUtil.cache.clearUnused((byte) 1);
	}

	// A console command sent as the console sends a typed line (CommandSubmitter.submitInput): echoed to the log when asked, then sent as a text command.
	static void sendCommand(String command, boolean send, boolean echo, byte unused) {
		if (echo) {
			ParamTextResolver.appendLogLines("--> " + command, 1468322118);
		}
		if (send) {
			ColorUtil.sendTextCommand(command);
		}
	}
}
