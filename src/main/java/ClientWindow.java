import java.awt.Frame;

public class ClientWindow {
	static Frame frame;

	/**
	 * Hands the interface, sprite, model and font archives to the interface loader, which resets
	 * every loaded group.
	 */
	static void initialize(Archive interfaceArchive, Archive spriteArchive, Archive modelArchive, Archive fontArchive,
			int dummy) {
		Widget.loadGroupFlagB(interfaceArchive, modelArchive, spriteArchive, fontArchive);
	}
}
