/**
 * Adds buses and channels to the running audio backend's level table.
 */
public class MixerNode {

	/**
	 * A parent id of -1 makes a root node. Does nothing while no audio backend runs.
	 */
	public static void register(int id, int parentId, float level, FloatSource source, int dummy) {
		if (ChatMessageSender.renderBackend != null) {
			ChatMessageSender.renderBackend.getFormatInfo(1531247494).addTween(id, parentId, level, source);
		}
	}
}
