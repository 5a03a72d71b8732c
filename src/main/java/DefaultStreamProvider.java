public class DefaultStreamProvider extends StreamProvider {

	public static PacketBuffer sharedBuffer;

	/**
	 * The left, middle and right buttons are handled; other buttons are ignored.
	 */
	static boolean isHandledButton(int button, int unused) {
		return button >= java.awt.event.MouseEvent.BUTTON1 && button <= java.awt.event.MouseEvent.BUTTON3;
	}
}
