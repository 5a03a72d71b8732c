/**
 * Keeps the typefaces Archive in one static field for shared use.
 */
public class TypefaceStore {
	static Archive typefacesArchive;
}
