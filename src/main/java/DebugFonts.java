/**
 * The renderer of the frame rate and memory lines shown in debug mode.
 */
public class DebugFonts {
	static TaggedTextRenderer debugFont;
}
