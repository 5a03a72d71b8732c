/**
 * The font metrics the world map uses to split element labels into lines. Labels are split
 * with no width limit, so only their line-break tags divide them.
 */
public class TextWrapping {
	static Font3 wrapFont;
}
