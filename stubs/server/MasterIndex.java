/*
 * Stand-in server for the game's server: the master index (group 255 of archive 255) as the
 * client's ConfigCounter reads it: an entry count byte, for each archive its reference table's
 * CRC, version, group count, a reserved int and 64-byte digest, then an RSA block which, opened
 * with the public key, is the byte 10 followed by the digest of everything before it.
 */
package server;

import java.util.List;

public class MasterIndex {

	public static byte[] encode(List<CacheArchive> archives, RsaKey key) {
		Bytes out = new Bytes();
		out.writeByte(archives.size());
		for (CacheArchive archive : archives) {
			byte[] table = archive.container();
			out.writeInt(Container.crc(table));
			out.writeInt(archive.version);
			out.writeInt(archive.groups.size());
			out.writeInt(0);
			out.writeBytes(Container.digest(table));
		}
		byte[] body = out.toByteArray();
		Bytes block = new Bytes(65);
		block.writeByte(10);
		block.writeBytes(Container.digest(body));
		out.writeBytes(key.sign(block.toByteArray()));
		return out.toByteArray();
	}
}
