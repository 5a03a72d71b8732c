/**
 * A named entry of a ConfigEntryList (the option senders send only entries whose flag is -1), and
 * the actor's sequence update: the four ids go to the actor's four effect animation slots, id n to
 * slot n, each started after the same delay; -1 clears its slot. Replaying a sequence already in a
 * slot follows the sequence's replay mode, as ActorHitDecoder.decodeHits does for single ids.
 */
public class ConfigEntry {

	public String name;
	public int flag;

	static void applyTransform(Actor actor, int[] sequenceIds, int delay, boolean unusedFlag, int unused) {
		int[] delays = new int[sequenceIds.length];
		int[] slotMasks = new int[sequenceIds.length];
		for (int i = 0; i < sequenceIds.length; i++) {
			delays[i] = delay;
			slotMasks[i] = 1 << i;
		}
		ActorHitDecoder.decodeHits(actor, sequenceIds, delays, slotMasks, 0);
	}
}
