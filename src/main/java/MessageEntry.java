/**
 * One line of a chat history: its id, two ints, the five text parts and a third int. A history
 * reuses its oldest entry through reset, which gives it a new id.
 */
public class MessageEntry extends LinkedNode2 {
	int key;
	int spriteIndex;
	int spriteSize;
	String name;
	String description;
	String tooltip;
	String extra;
	int count;
	String group;

	MessageEntry(int kind, int value, String name, String text, String label, String middle, int level, String tail) {
		this.reset(kind, value, name, text, label, middle, level, tail, (byte) 0);
	}

	void reset(int kind, int value, String name, String text, String label, String middle, int level, String tail,
			byte unused) {
		this.key = ScriptOps6.claimIndex() * 197737491;
		this.spriteIndex = kind * -1944952813;
		this.spriteSize = value * 852840059;
		this.name = name;
		this.description = text;
		this.tooltip = label;
		this.extra = middle;
		this.count = level * -1594840875;
		this.group = tail;
	}
}
