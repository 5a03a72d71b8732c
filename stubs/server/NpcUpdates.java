/*
 * Stand-in server for the game's server: the NPCs around the local player of a game connection
 * and the NPC update (a kind of variable size, u16) that shows them. One NPC of the type the
 * generated cache holds (CacheBuilder.NPC_TYPE) stands two tiles east of the spawn tile. The first
 * update adds it, then one each game tick (600 ms), while the connection lives, keeps it where it
 * stands. The body as the client reads it, bits most significant first:
 * - 8 bits: how many of the NPCs the client knows follow (in the order they were added); for each
 *   1 bit update block present and 2 bits movement (0 stay, 1 walk, 2 run, 3 removed; the client
 *   drops one that stays without an update block, and those past the count);
 * - the new NPCs: 15 bits index, 1 bit update block present, 1 bit placed at once, 5 bits x offset
 *   from the local player (signed), 2 bits plane, 3 bits facing, 5 bits y offset, 15 bits type id;
 *   the index 32767 ends the list;
 * - from the next whole byte, for each NPC flagged above in order, its update block: a mask byte
 *   (0: nothing changes).
 */
package server;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class NpcUpdates implements Runnable {

	static final int NPC_UPDATE = 5;
	static final int TICK_MILLIS = 600;
	static final int END_OF_LIST = 32767;
	static final int STAY = 0;
	// The reach of the 5-bit offsets.
	static final int VIEW_MIN = -16;
	static final int VIEW_MAX = 15;

	/**
	 * An NPC of the world: its index, type, absolute tile and facing (0 to 7).
	 */
	static class Npc {
		final int index;
		final int type;
		final int x;
		final int y;
		final int plane;
		final int facing;

		Npc(int index, int type, int x, int y, int plane, int facing) {
			this.index = index;
			this.type = type;
			this.x = x;
			this.y = y;
			this.plane = plane;
			this.facing = facing;
		}
	}

	final GameSession session;
	final OutputStream out;
	final List<Npc> npcs = new ArrayList<>();
	// The NPCs the client has been sent, in the order it holds them.
	final List<Npc> known = new ArrayList<>();

	NpcUpdates(GameSession session, OutputStream out) {
		this.session = session;
		this.out = out;
		ServerSettings settings = session.settings;
		npcs.add(new Npc(1, CacheBuilder.NPC_TYPE, settings.spawnX + 2, settings.spawnY, settings.spawnPlane, 0));
	}

	void start() {
		Thread thread = new Thread(this, "npc-updates-" + session.socket.getPort());
		thread.setDaemon(true);
		thread.start();
	}

	public void run() {
		try {
			while (!session.socket.isClosed()) {
				session.sendPacket(out, NPC_UPDATE, updateBody());
				Thread.sleep(TICK_MILLIS);
			}
		} catch (IOException | InterruptedException e) {
			StandInServer.log("game: npc updates ended (" + e.getMessage() + ")");
		}
	}

	byte[] updateBody() {
		ServerSettings settings = session.settings;
		GameSession.BitWriter bits = new GameSession.BitWriter();
		List<Npc> flagged = new ArrayList<>();
		bits.write(8, known.size());
		for (Npc npc : known) {
			// a known NPC that stays is kept only with an update block
			bits.write(1, 1);
			bits.write(2, STAY);
			flagged.add(npc);
		}
		for (Npc npc : npcs) {
			int dx = npc.x - settings.spawnX;
			int dy = npc.y - settings.spawnY;
			if (known.contains(npc) || npc.plane != settings.spawnPlane || dx < VIEW_MIN || dx > VIEW_MAX
					|| dy < VIEW_MIN || dy > VIEW_MAX) {
				continue;
			}
			bits.write(15, npc.index);
			bits.write(1, 0);
			bits.write(1, 1);
			bits.write(5, dx);
			bits.write(2, npc.plane);
			bits.write(3, npc.facing);
			bits.write(5, dy);
			bits.write(15, npc.type);
			known.add(npc);
		}
		bits.write(15, END_OF_LIST);
		Bytes body = new Bytes().writeBytes(bits.toByteArray());
		for (int i = 0; i < flagged.size(); i++) {
			body.writeByte(0);
		}
		return body.toByteArray();
	}
}
