/**
 * The entry a script binds to its state (FriendListUtil.currentEntry, held as ScriptState.activeEntry);
 * handlers push its text and its byte-sized fields one at a time.
 */
public class ChannelEntry {
	String text;
	int level;
	int value;
	int state;
	int byteValue;
}
