/**
 * Shows a null-terminated string for a read duration on the current root interface. It does
 * nothing when the decoded rootInterfaceId is -1, and apply and applyAt are identical. The static
 * helpers pick a widget's use text, report a display mode and test a requirement list.
 */
public class TextEffect extends ClientEffect {

	String text;
	int duration;

	TextEffect(PacketBuffer buffer) {
		super(buffer);
		text = buffer.readCString(477754366);
		duration = buffer.readUnsignedShort((byte) -59) * -834890031;
	}

	@Override
	public void applyAt(int tick) {
		// A root id of -1 means no interface is open, so the text is dropped rather than shown.
		if (-1 != client.rootInterfaceId * 366064235) {
			ColorFormat.showText(366064235 * client.rootInterfaceId, text, 989954609 * duration, (byte) -97);
		}
	}

	@Override
	public void apply() {
		if (-1 != client.rootInterfaceId * 366064235) {
			ColorFormat.showText(366064235 * client.rootInterfaceId, text, 989954609 * duration, (byte) -58);
		}
	}

	static String getDisplayName(Widget widget, int unused) {
		// Returns null when the flags level is zero. Non-blank useText wins; text of only spaces
		// trims to empty and falls through. "Hidden-use" is returned only when showHiddenUse is
		// set.
		if (client.getComponentSettings(widget).getFlagsLevel(1840411095) == 0) {
			return null;
		}
		if (widget.useText != null && widget.useText.trim().length() != 0) {
			return widget.useText;
		}
		if (client.showHiddenUse) {
			return "Hidden-use";
		}
		return null;
	}

	public static int getDisplayMode(byte unused) {
		// Returns 3 only when full screen is on and a frame exists; otherwise 2 if resizable, else
		// 1.
		if (FullScreenHelper.enabled && ClientWindow.frame != null) {
			return 3;
		}
		return client.resizable ? 2 : 1;
	}

	static boolean canUse(RequirementList requirements, int unused) {
		return ChatBackgroundColor.isValidTarget(requirements, null, -149475852);
	}
}
