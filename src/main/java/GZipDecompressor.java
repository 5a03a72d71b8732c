public class GZipDecompressor {

	static Object localEntity;
}
