/**
 * The renderer the context menu draws its title and entries with.
 */
public class Fonts {
	static TaggedTextRenderer menuFont;
}
