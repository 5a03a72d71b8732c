/**
 * One entry of the friend or ignore list: the name, the previous name when there is one, and
 * the world state the server last reported.
 */
public class ChatOption {
	String name;
	String displayName;
	int state;
	int effectId;

	ChatOption() {
	}
}
