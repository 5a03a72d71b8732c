/**
 * Holds the component binding records made at load time.
 */
public class TextureCache2 {
	static ComponentBindingLoader mappedRecords;
}
