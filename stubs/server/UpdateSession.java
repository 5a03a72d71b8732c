/*
 * Stand-in server for the game's server: one connection of the update channel, as the client's
 * NetworkRequestQueue writes and reads it. The client sends 6-byte frames: 6 + medium 3 + short 0
 * on attach; 0 (background) or 1 (foreground) + archive byte + int group for a request; 2/3 +
 * five zero bytes (state), 4 + key byte + int 0 (XOR key for all later answer bytes), 7 + five zero
 * bytes. Each answer is sent in 512-byte blocks: every block starts with the archive byte and the
 * group int (top bit set when answering opcode 0), the first carries the container header, and
 * the last block is as long as the data left. The loading reads the Huffman table (binary
 * archive, group 0) as soon as it has the benchmark model, without asking for the table first, so
 * a request for that model waits until the table has been sent on this channel.
 */
package server;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

public class UpdateSession implements Runnable {

	static final int BLOCK = 512;
	static final int BLOCK_HEADER = 5;

	final Socket socket;
	final CacheStore cache;
	final int firstByte;
	int xorKey;
	boolean clientHasTable;
	final java.util.List<byte[]> waiting = new java.util.ArrayList<>();

	public UpdateSession(Socket socket, CacheStore cache, int firstByte) {
		this.socket = socket;
		this.cache = cache;
		this.firstByte = firstByte;
	}

	@Override
	public void run() {
		try (Socket s = socket) {
			DataInputStream in = new DataInputStream(s.getInputStream());
			OutputStream out = s.getOutputStream();
			byte[] frame = new byte[6];
			frame[0] = (byte) firstByte;
			in.readFully(frame, 1, 5);
			while (true) {
				handle(Bytes.wrap(frame), out);
				in.readFully(frame, 0, 6);
			}
		} catch (EOFException e) {
			// the client closed the channel
		} catch (IOException e) {
			StandInServer.log("update: " + e.getMessage());
		}
	}

	void handle(Bytes frame, OutputStream out) throws IOException {
		int opcode = frame.readUnsignedByte();
		switch (opcode) {
		case 0:
		case 1: {
			int archive = frame.readUnsignedByte();
			int group = frame.readInt();
			if (archive == CacheBuilder.SPRITES_ARCHIVE && group == cache.benchmarkGroup && !clientHasTable) {
				waiting.add(frame.data.clone());
				return;
			}
			StandInServer.log("update: group " + archive + "/" + group + (opcode == 1 ? " (urgent)" : ""));
			byte[] data = cache.lookup(archive, group);
			if (data == null) {
				StandInServer.log("update: no group " + archive + "/" + group);
				return;
			}
			send(out, archive, opcode == 0 ? group | 0x80000000 : group, data);
			if (archive == CacheBuilder.BINARY && group == 0 && !clientHasTable) {
				clientHasTable = true;
				for (byte[] request : waiting) {
					handle(Bytes.wrap(request), out);
				}
			}
			break;
		}
		case 4:
			xorKey = frame.readUnsignedByte();
			break;
		case 6: {
			frame.readUnsignedByte();
			int medium = frame.readUnsignedShort();
			if (medium != 3) {
				throw new IOException("handshake " + medium);
			}
			break;
		}
		case 2:
		case 3:
		case 7:
			break;
		default:
			throw new IOException("opcode " + opcode);
		}
	}

	void send(OutputStream out, int archive, int groupWord, byte[] data) throws IOException {
		Bytes blocks = new Bytes(data.length + (data.length / (BLOCK - BLOCK_HEADER) + 1) * BLOCK_HEADER);
		int offset = 0;
		while (offset < data.length) {
			int chunk = Math.min(BLOCK - BLOCK_HEADER, data.length - offset);
			blocks.writeByte(archive);
			blocks.writeInt(groupWord);
			blocks.writeBytes(data, offset, chunk);
			offset += chunk;
		}
		byte[] bytes = blocks.toByteArray();
		if (xorKey != 0) {
			for (int i = 0; i < bytes.length; i++) {
				bytes[i] ^= xorKey;
			}
		}
		out.write(bytes);
		out.flush();
	}
}
