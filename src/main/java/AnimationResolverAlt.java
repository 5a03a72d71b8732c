/**
 * The movement sound of a player, picked from its animation as NamedNodeTable.getMovementAnimation
 * picks an npc's: the stand sound with no sequence or a paused one, the run sound for one of the
 * four run sequences, the walk sound for one of the four crawl sequences, else the turn sound.
 */
public class AnimationResolverAlt {
	/**
	 * The render results of the scene drawn last, in drawing order; the cursor is tested against
	 * them to build the menu.
	 */
	java.util.List entries = new java.util.ArrayList();

	static int getMovementAnimation(Player player, byte dummy) {
		int sound = player.turnAnim * -1781255499;
		AnimationSequence sequence = player.getCurrentSequence((byte) 16);
		int sequenceId = player.animController.getSequenceId(1910744601);
		if (sequenceId == -1 || player.animController.isDelayed()) {
			sound = player.standAnim * -4983295;
		} else if (sequenceId == sequence.runSeq * -1991782699 || sequenceId == sequence.runBackSeq * -2072304315
				|| sequenceId == sequence.runLeftSeq * -1467726663 || sequenceId == sequence.runRightSeq * -862588423) {
			sound = player.runAnim * 254641199;
		} else if (sequenceId == sequence.crawlSeq * -2101463867 || sequenceId == sequence.crawlBackSeq * -119979771
				|| sequenceId == sequence.crawlLeftSeq * 2082824807 || sequenceId == sequence.crawlRightSeq * -1351354327) {
			sound = player.walkAnim * -282330889;
		}
		return sound;
	}

	static int resolveAnimation(Player player, byte dummy) {
		return getMovementAnimation(player, dummy);
	}

	// Taken as the environment the client runs in, the one keyed constant the client holds as current.
	static PlayerFlagType getCurrent(int dummy) {
		return ArchiveLoader.environment;
	}
}
