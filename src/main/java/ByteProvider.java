/**
 * Returns byte arrays looked up by an int id through five methods of the same shape, one of which
 * also takes a flag.
 */
public interface ByteProvider {

	byte[] getBytesById(int id);

	byte[] getBytesByIndex(int id);

	byte[] getBytesWithFlag(int id, int flag);

	byte[] getBytes(int id);

	byte[] getBytesRaw(int id);
}
