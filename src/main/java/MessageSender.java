/**
 * The kind of texture data a texture source is asked to have ready.
 */
public class MessageSender {
	static final MessageSender FLOAT_DATA = new MessageSender();
	static final MessageSender MODE_A = new MessageSender();
	static final MessageSender MODE_B = new MessageSender();

	MessageSender() {
	}
}
