/**
 * Holds one public static ResourceIndex2 reference, which is null until set.
 */
public class IndexHolder {

	public static ResourceIndex2 resourceIndex;
}
