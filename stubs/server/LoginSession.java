/*
 * Stand-in server for the game's server: the login exchange as the client's
 * LinkedNodeList.updateLoginState writes and reads it. Hello [14] is answered 0; then the login
 * packet [16 game | 29 lobby][u16 size][int 775][int 1][game: byte][u16 n + RSA block][XTEA part]
 * is opened: the RSA block (private exponent) gives byte 10, the four session keys and the user
 * name; the XTEA part (those keys) starts with a byte that is 1 when a password string follows.
 * The reply byte is 2 (logged in) or the refusal code, or with the setting login.page 52 and
 * that page for a login that would be let in. After 2 the game login gets a u16-length
 * block [1] (the client acknowledges with [26]), then a byte-length account block, then the first
 * game packet; the lobby login gets its account block alone.
 */
package server;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

public class LoginSession implements Runnable {

	static final int GAME_LOGIN = 16;
	static final int LOBBY_LOGIN = 29;
	static final int MAJOR = 775;
	static final int RSA_MAGIC = 10;
	static final int GO_ON = 0;
	static final int VARS_ACK = 26;
	static final int PAGE = 52;

	final Socket socket;
	final ServerSettings settings;
	final Accounts accounts;
	final int firstByte;

	public LoginSession(Socket socket, ServerSettings settings, Accounts accounts, int firstByte) {
		this.socket = socket;
		this.settings = settings;
		this.accounts = accounts;
		this.firstByte = firstByte;
	}

	@Override
	public void run() {
		try (Socket s = socket) {
			if (firstByte != StandInServer.LOGIN_HELLO) {
				// a reconnect follows only a reply 35, which this server never sends
				StandInServer.log("login: reconnect not offered, closing");
				return;
			}
			DataInputStream in = new DataInputStream(s.getInputStream());
			OutputStream out = s.getOutputStream();
			out.write(GO_ON);
			out.flush();
			int type = in.readUnsignedByte();
			int size = in.readUnsignedShort();
			byte[] body = new byte[size];
			in.readFully(body);
			if (type != GAME_LOGIN && type != LOBBY_LOGIN) {
				StandInServer.log("login: packet type " + type + " not served");
				return;
			}
			login(type == GAME_LOGIN, Bytes.wrap(body), in, out);
		} catch (EOFException e) {
			StandInServer.log("login: connection closed by the client");
		} catch (IOException | RuntimeException e) {
			StandInServer.log("login: " + e);
		}
	}

	void login(boolean game, Bytes body, DataInputStream in, OutputStream out) throws IOException {
		int major = body.readInt();
		int minor = body.readInt();
		if (major != MAJOR || minor != 1) {
			throw new IOException("version " + major + "." + minor);
		}
		if (game) {
			body.readUnsignedByte();
		}
		byte[] rsa = new byte[body.readUnsignedShort()];
		body.readBytes(rsa, 0, rsa.length);
		Bytes plain = Bytes.wrap(settings.rsaKey.decrypt(rsa));
		if (plain.readUnsignedByte() != RSA_MAGIC) {
			throw new IOException("RSA block does not open with this key");
		}
		int[] keys = new int[4];
		for (int i = 0; i < 4; i++) {
			keys[i] = plain.readInt();
		}
		String username = plain.readString();
		Xtea.decipher(body.data, body.position, body.data.length, keys);
		String password = null;
		if (body.readUnsignedByte() == 1) {
			password = body.readString();
		}
		int code = accounts.check(username, password);
		StandInServer.log("login: " + (game ? "game" : "lobby") + " '" + username + "' -> " + code);
		String page = settings.text("login.page", "");
		if (code == Accounts.OK && !page.isEmpty()) {
			sendPage(page, keys, out);
			return;
		}
		out.write(code);
		out.flush();
		if (code != Accounts.OK) {
			return;
		}
		StreamCipher inbound = new StreamCipher(keys);
		int[] outKeys = new int[4];
		for (int i = 0; i < 4; i++) {
			outKeys[i] = keys[i] + 50;
		}
		StreamCipher outbound = new StreamCipher(outKeys);
		if (game) {
			Bytes vars = new Bytes();
			vars.writeShort(1);
			vars.writeByte(1);
			out.write(vars.toByteArray());
			out.flush();
			if (in.readUnsignedByte() != VARS_ACK) {
				throw new IOException("var block not acknowledged");
			}
			writeBlock(out, gameAccount());
			new GameSession(socket, settings, inbound, outbound).run(in, out);
		} else {
			writeBlock(out, lobbyAccount());
			new GameSession(socket, settings, inbound, outbound).idle(in);
		}
	}

	/**
	 * Reply 52: instead of logging in, the client is sent to a page, a u16 length and the address
	 * (a string ending in 0), each byte ciphered as the game packets that a login reply 2 would
	 * have been followed by.
	 */
	static void sendPage(String page, int[] keys, OutputStream out) throws IOException {
		int[] outKeys = new int[4];
		for (int i = 0; i < 4; i++) {
			outKeys[i] = keys[i] + 50;
		}
		StreamCipher outbound = new StreamCipher(outKeys);
		byte[] text = new Bytes().writeString(page).toByteArray();
		Bytes reply = new Bytes().writeByte(PAGE).writeShort(text.length);
		for (byte b : text) {
			reply.writeByte(b + outbound.nextValue());
		}
		StandInServer.log("login: sends the page " + page);
		out.write(reply.toByteArray());
		out.flush();
	}

	static void writeBlock(OutputStream out, byte[] block) throws IOException {
		out.write(block.length);
		out.write(block);
		out.flush();
	}

	/**
	 * Rights, staff level, three flags, members, player index, a flag, a medium, restricted,
	 * display name.
	 */
	byte[] gameAccount() {
		Bytes block = new Bytes();
		block.writeByte(settings.rights);
		block.writeByte(0);
		block.writeByte(0);
		block.writeByte(0);
		block.writeByte(0);
		block.writeByte(1);
		block.writeShort(GameSession.LOCAL_INDEX);
		block.writeByte(0);
		block.writeMedium(0);
		block.writeByte(0);
		block.writeString(settings.displayName);
		return block.toByteArray();
	}

	/**
	 * The lobby's block: rights, staff, flag, medium, status byte, two flags, server time, a
	 * 40-bit offset, flags, int, flag, int, three shorts, int, byte, two shorts, flag, name,
	 * byte, int, world id (65535 for none) and world name.
	 */
	byte[] lobbyAccount() {
		Bytes block = new Bytes();
		block.writeByte(settings.rights);
		block.writeByte(0);
		block.writeByte(0);
		block.writeMedium(0);
		block.writeByte(0);
		block.writeByte(0);
		block.writeByte(0);
		block.writeLong(System.currentTimeMillis());
		block.writeByte(0);
		block.writeInt(0);
		block.writeByte(0);
		block.writeInt(0);
		block.writeByte(0);
		block.writeInt(0);
		block.writeShort(0);
		block.writeShort(0);
		block.writeShort(0);
		block.writeInt(0);
		block.writeByte(0);
		block.writeShort(0);
		block.writeShort(0);
		block.writeByte(0);
		block.writeVersionedString(settings.displayName);
		block.writeByte(0);
		block.writeInt(0);
		block.writeShort(settings.worldId);
		block.writeVersionedString("127.0.0.1");
		return block.toByteArray();
	}
}
