/*
 * Stand-in server for the game's server: one interface component as the client's
 * Widget.decodeDefinitionC reads it (version 3): type, content type, position, size and their
 * modes, parent, flags, the fields of its type, then no settings, layers, options or params, and
 * no listeners but the load listener when it names a script. Mode 1 of a size is the parent's
 * size less the value, so 0 fills the parent; mode 2 of a position counts from the far edge.
 */
package server;

public class ComponentRecord {

	static final int VERSION = 3;
	static final int LAYER = 0;
	static final int RECTANGLE = 3;
	static final int TEXT = 4;
	static final int NO_PARENT = 65535;
	// Listener and param lists the current format reads, each an empty count.
	static final int EMPTY_LISTS = 21 + 5;

	int type;
	int contentType;
	int x;
	int y;
	int width;
	int height;
	int widthMode;
	int heightMode;
	int xMode;
	int yMode;
	int colour;
	boolean filled;
	int font;
	String text = "";
	int xAlign;
	int yAlign;
	/** The script the load listener runs (-1: none), its id the list's one int. */
	int loadScript = -1;

	public ComponentRecord(int type) {
		this.type = type;
	}

	/**
	 * Fills its parent.
	 */
	public ComponentRecord full() {
		widthMode = 1;
		heightMode = 1;
		return this;
	}

	public byte[] encode() {
		Bytes out = new Bytes();
		out.writeByte(VERSION);
		out.writeByte(type);
		out.writeShort(contentType);
		out.writeShort(x);
		out.writeShort(y);
		out.writeShort(width);
		out.writeShort(height);
		out.writeByte(widthMode);
		out.writeByte(heightMode);
		out.writeByte(xMode);
		out.writeByte(yMode);
		out.writeShort(NO_PARENT);
		out.writeByte(0);
		if (type == LAYER) {
			out.writeShort(0);
			out.writeShort(0);
		} else if (type == RECTANGLE) {
			out.writeInt(colour);
			out.writeByte(filled ? 1 : 0);
			out.writeByte(0);
		} else if (type == TEXT) {
			out.writeShort(font);
			out.writeByte(0);
			out.writeString(text);
			out.writeByte(0);
			out.writeByte(xAlign);
			out.writeByte(yAlign);
			out.writeByte(0);
			out.writeInt(colour);
			out.writeByte(0);
			out.writeByte(0);
		}
		out.writeMedium(0);
		out.writeByte(0);
		out.writeString("");
		out.writeByte(0);
		out.writeString("");
		out.writeByte(0);
		out.writeByte(0);
		out.writeByte(0);
		out.writeString("");
		out.writeShort(65535);
		out.writeByte(0);
		out.writeByte(0);
		// The load listener's list comes first: its length, then each entry as type 0 (an int) and the int.
		if (loadScript == -1) {
			out.writeByte(0);
		} else {
			out.writeByte(1).writeByte(0).writeInt(loadScript);
		}
		for (int i = 1; i < EMPTY_LISTS; i++) {
			out.writeByte(0);
		}
		return out.toByteArray();
	}
}
