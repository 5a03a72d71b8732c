import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;

public class ClipboardAccess {
	static Clipboard clipboard;

	static {
		// Stays null where the platform gives no clipboard; every reader checks for that.
		try {
			clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		} catch (Exception e) {
			clipboard = null;
		}
	}
}
