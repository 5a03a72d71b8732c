/*
 * Stand-in server for the game's server: the game connection after a good login. It sends the
 * first game packet the login code reads (ciphered opcode, u16 size, body): the local player's
 * position in 30 bits (plane << 28 | x << 14 | y), 18 bits of coarse position for each of the
 * other 2047 player slots, padded to a byte. It opens the game interface, sends a player update
 * with the local player's appearance and then one with nothing to update every game tick (600
 * ms) while the connection lives; NpcUpdates sends the NPC updates, one each tick. The first
 * update adds a second player, and a player option (slot 1) follows it. Then it reads
 * the client's packets: one ciphered opcode byte and the size the client's packet table gives
 * (-1: a size byte, -2: a size short); a public chat message is answered with a player update
 * carrying its text as the local player's chat.
 */
package server;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class GameSession {

	/**
	 * Kinds the client's dispatch reads: the player update (u16 size), the camera reset (no body),
	 * the top-level interface (u16 id).
	 */
	static final int PLAYER_UPDATE = 4;
	static final int CAMERA_RESET = 12;
	static final int TOP_LEVEL = 39;
	/** A player menu option: its slot (1 to 8), 1 when it goes below the walk row, and its text. */
	static final int PLAYER_OPTION = 67;
	static final String OTHER_OPTION = "Trade with";

	/** The client's public chat: its writer puts a size byte, two type bytes, a smart length and the packed text. */
	static final int CHAT_KIND = 108;
	static final int WALK_KIND = 105;
	/** The walk of a minimap click: the walk's 5 bytes and a 13-byte trailer. */
	static final int MINIMAP_WALK_KIND = 109;
	/** The client's first player option: a modifier byte, then the player's slot as a smart. */
	static final int PLAYER_OPTION_KIND = 45;

	static final int TICK_MILLIS = 600;

	static final int LOCAL_INDEX = 1;
	/**
	 * The second player's slot; it stands two tiles north of the spawn. The client sends a player
	 * option's target as a smart in a kind of fixed size 3, which holds two bytes from 128 up.
	 */
	static final int OTHER_INDEX = 200;
	static final int PLAYER_SLOTS = 2048;

	/**
	 * Sizes of the client's packets by opcode, as its StatKind table declares them.
	 */
	static final int[] CLIENT_PACKET_SIZES = { 0, -1, 16, -1, 4, 0, -2, 4, 1, -1, -1, 0, -2, -2, -1,
			-1, 4, 4, 0, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, 7, 3, 3, 3, 3, 3, 3, -1, 4,
			4, -1, -1, 16, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 9, 9, 9, 9, 9, 9, 21, 4, 7, 7, 7, 7, 7, 7, 10,
			12, 3, 3, 3, 3, 3, 3, 19, 2, 0, -1, -1, -1, -1, 4, -1, -2, 4, 1, -1, -1, -1, -1, -1, 1, 4, 2,
			15, 1, 4, -1, 1, -2, -2, 6, 5, 6, 10, -1, 18 };

	final Socket socket;
	final ServerSettings settings;
	final StreamCipher inbound;
	final StreamCipher outbound;
	final PlayerUpdate players = new PlayerUpdate(LOCAL_INDEX);
	final Huffman huffman = new Huffman(CacheBuilder.huffmanLengths());
	OutputStream out;

	public GameSession(Socket socket, ServerSettings settings, StreamCipher inbound, StreamCipher outbound) {
		this.socket = socket;
		this.settings = settings;
		this.inbound = inbound;
		this.outbound = outbound;
	}

	public void run(DataInputStream in, OutputStream out) throws IOException {
		sendPacket(out, settings.firstPacketOpcode, firstPacketBody());
		sendFixed(out, TOP_LEVEL, new Bytes().writeShort(CacheBuilder.GAME_INTERFACE).toByteArray());
		sendFixed(out, CAMERA_RESET, new byte[0]);
		this.out = out;
		players.x = players.destX = settings.spawnX;
		players.y = players.destY = settings.spawnY;
		players.addOther(OTHER_INDEX, settings.spawnX, settings.spawnY + 2,
				PlayerUpdate.appearance("Visitor", CacheBuilder.BODY_SLOTS, CacheBuilder.BODY_KITS));
		sendPlayerUpdate(PlayerUpdate.appearance(settings.displayName, CacheBuilder.BODY_SLOTS, CacheBuilder.BODY_KITS), null);
		sendPacket(out, PLAYER_OPTION, new Bytes().writeByte(1).writeByte(0).writeString(OTHER_OPTION).toByteArray());
		new NpcUpdates(this, out).start();
		ScheduledExecutorService ticks = Executors.newSingleThreadScheduledExecutor(task -> {
			Thread thread = new Thread(task, "game-tick-" + socket.getPort());
			thread.setDaemon(true);
			return thread;
		});
		// a failed write throws out of tick, which ends the ticks
		ticks.scheduleAtFixedRate(this::tick, TICK_MILLIS, TICK_MILLIS, TimeUnit.MILLISECONDS);
		try {
			readPackets(in);
		} finally {
			ticks.shutdownNow();
		}
	}

	void tick() {
		try {
			sendPlayerUpdate(null, null);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * The update is built and sent in one step, as the client reads them in the order sent.
	 */
	synchronized void sendPlayerUpdate(byte[] appearance, byte[] chatText) throws IOException {
		sendPacket(out, PLAYER_UPDATE, players.encode(appearance, chatText));
	}

	/**
	 * Colour and effect bytes, then the text's length (smart) and its packed bytes.
	 */
	void echoChat(byte[] body) throws IOException {
		Bytes chat = Bytes.wrap(body);
		chat.readUnsignedByte();
		chat.readUnsignedByte();
		int length = chat.readSmart();
		byte[] text = huffman.decode(body, chat.position, length);
		StandInServer.log("game: chat '" + new String(text, StandardCharsets.ISO_8859_1) + "'");
		sendPlayerUpdate(null, text);
	}

	/**
	 * The tile's x and y (absolute), then the run flag: the local player walks there from the next tick.
	 */
	synchronized void walkTo(Bytes walk) {
		players.destX = walk.readUnsignedShort();
		players.destY = walk.readUnsignedShort();
		StandInServer.log("game: walk to " + players.destX + "," + players.destY);
	}

	/**
	 * The lobby keeps the connection open and reads what comes.
	 */
	public void idle(DataInputStream in) throws IOException {
		readPackets(in);
	}

	byte[] firstPacketBody() {
		BitWriter bits = new BitWriter();
		bits.write(30, (settings.spawnPlane & 3) << 28 | (settings.spawnX & 0x3fff) << 14 | settings.spawnY & 0x3fff);
		for (int index = 1; index < PLAYER_SLOTS; index++) {
			if (index == OTHER_INDEX) {
				bits.write(18, (settings.spawnX >> 6) << 8 | (settings.spawnY + 2 >> 6));
			} else if (index != LOCAL_INDEX) {
				bits.write(18, 0);
			}
		}
		return bits.toByteArray();
	}

	/**
	 * Opcode below 128 in one ciphered byte, otherwise two (high byte with bit 7 set first);
	 * the size short is not ciphered.
	 */
	void sendPacket(OutputStream out, int opcode, byte[] body) throws IOException {
		send(out, opcode, body, true);
	}

	/**
	 * A kind of fixed size: no size field.
	 */
	void sendFixed(OutputStream out, int opcode, byte[] body) throws IOException {
		send(out, opcode, body, false);
	}

	synchronized void send(OutputStream out, int opcode, byte[] body, boolean sized) throws IOException {
		Bytes packet = new Bytes(body.length + 4);
		if (opcode < 128) {
			packet.writeByte(opcode + outbound.nextValue());
		} else {
			packet.writeByte((opcode >> 8 | 0x80) + outbound.nextValue());
			packet.writeByte(opcode + outbound.nextValue());
		}
		if (sized) {
			packet.writeShort(body.length);
		}
		packet.writeBytes(body);
		out.write(packet.toByteArray());
		out.flush();
	}

	void readPackets(DataInputStream in) throws IOException {
		try {
			while (true) {
				int opcode = (in.readUnsignedByte() - inbound.nextValue()) & 0xff;
				int size = opcode < CLIENT_PACKET_SIZES.length ? CLIENT_PACKET_SIZES[opcode] : -3;
				if (size == -1) {
					size = in.readUnsignedByte();
				} else if (size == -2) {
					size = in.readUnsignedShort();
				} else if (size == -3) {
					StandInServer.log("game: unknown client opcode " + opcode + ", closing");
					return;
				}
				byte[] body = new byte[size];
				in.readFully(body);
				StandInServer.log("game: client packet " + opcode + " (" + size + " bytes)");
				if (opcode == CHAT_KIND && out != null) {
					echoChat(body);
				}
				if (opcode == WALK_KIND || opcode == MINIMAP_WALK_KIND) {
					walkTo(Bytes.wrap(body));
				}
				if (opcode == PLAYER_OPTION_KIND) {
					Bytes option = Bytes.wrap(body);
					option.readUnsignedByte();
					StandInServer.log("game: player option 1 on player " + option.readSmart());
				}
			}
		} catch (EOFException e) {
			StandInServer.log("game: connection closed by the client");
		}
	}

	/**
	 * Most significant bit first, as the client's readBits takes them.
	 */
	static class BitWriter {
		final Bytes bytes = new Bytes();
		int bitPosition;

		void write(int count, int value) {
			for (int i = count - 1; i >= 0; i--) {
				int byteIndex = bitPosition >> 3;
				bytes.position = byteIndex;
				bytes.ensure(1);
				if ((value >> i & 1) != 0) {
					bytes.data[byteIndex] |= (byte) (0x80 >> (bitPosition & 7));
				}
				bitPosition++;
			}
		}

		void align() {
			bitPosition = (bitPosition + 7) & ~7;
		}

		byte[] toByteArray() {
			bytes.position = (bitPosition + 7) / 8;
			bytes.ensure(0);
			return bytes.toByteArray();
		}
	}
}
