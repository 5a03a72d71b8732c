/**
 * Holds a tile position (tileX, tileY, level) plus nine more coordinate fields. It offers two
 * identical equality checks on that position and three static script-stack helpers that choose the
 * active frame or push a client value.
 */
public class TileKey {

	int x1;
	int y1;
	int z1;
	int x2;
	int y2;
	int z2;
	int x3;
	int y3;
	int z3;

	int tileX;
	int tileY;
	int level;

	static int sharedCounter;
	public static Archive cacheStore;

	TileKey()
	{
	}

	/**
	 * Each side is multiplied by the same odd constant, which is one-to-one on 32-bit ints, so the
	 * result matches comparing the raw fields. The int argument is ignored.
	 */
	boolean sameKeyAs(TileKey other, int i)
	{
		if (-1222469039 * this.tileX == other.tileX * -1222469039 && -1784393829 * this.tileY == other.tileY * -1784393829 && other.level * 4615823 == this.level * 4615823) {
			return true;
		} else {
			return false;
		}
	}

	boolean equalsKey(TileKey other)
	{
		if (-1222469039 * this.tileX == other.tileX * -1222469039 && -1784393829 * this.tileY == other.tileY * -1784393829 && other.level * 4615823 == this.level * 4615823) {
			return true;
		} else {
			return false;
		}
	}

	final static void applyCachedAction(ScriptState scriptState, byte i) {
		// the alternate frame is used while the script runs in its alternate mode
		ScriptFrame frame = scriptState.useAltFrame ? scriptState.altFrame : scriptState.frame;
		Widget widget = frame.widget;
		WidgetArray widgetArray = frame.widgetArray;
		ScriptHelpers.setWidgetCallback(widget, widgetArray, scriptState, 1720709913);
	}

	final static void applyDeferredAction(ScriptState scriptState, short i) {
		ScriptFrame frame = scriptState.useAltFrame ? scriptState.altFrame : scriptState.frame;
		Widget widget = frame.widget;
		WidgetArray widgetArray = frame.widgetArray;
		DefinitionLoader.setComponentText(widget, widgetArray, scriptState, 1835567994);
	}

	final static void pushByteConstant(ScriptState scriptState, int i) {
		// Grows the stack by one slot and writes ClientLoop.clientByte there, widened to int.
		scriptState.intStack[(scriptState.intStackSize += 1577301031) * 2028895127 - 1] = ClientLoop.clientByte;
	}

}
