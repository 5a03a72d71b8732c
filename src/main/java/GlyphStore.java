/**
 * Holds one package-visible static Archive reference, glyphsArchive, null until some code assigns
 * it.
 */
public class GlyphStore {
	static Archive glyphsArchive;
}
