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
}
