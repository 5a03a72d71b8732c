/**
 * Keeps singly linked chains of SceneEntity items, with a static free list of spare nodes: obtain
 * and obtainNode pop from it and release and releaseNode push back onto it, capped through the
 * encoded poolSize. The class also holds script handlers that pop and push ScriptState int and
 * object stack values, and a lookup that walks one scene tile's entity chain.
 */
public class LinkNode {
	public LinkNode next ;

	public SceneEntity item ;

	// Stored in encoded form; the real count is poolSize * 2108834503.
	static int poolSize = 0 ;

	/**
	 * Head of the free list; spare nodes are chained through next, and release clears item so a
	 * pooled node keeps no entity reachable.
	 */
	static LinkNode pool ;

	LinkNode() {
	}

	// Returns this node to the shared pool while the pool holds fewer than 500 nodes.
	void release(byte dummy) {
		// At the cap the node is simply dropped, keeping its item and next.
		if (poolSize * 2108834503 < 500) {
			this.item = null ;
			this.next = pool ;
			pool = this ;
			poolSize -= 1960845577 ;
		}
	}

	/**
	 * Reuses the free-list head when there is one, else allocates; obtainNode does the same steps.
	 */
	static LinkNode obtain(SceneEntity item) {
		LinkNode pooled ;
		if (pool == null) pooled = new LinkNode() ;
		else {
			pooled = pool ;
			pool = pool.next ;
			// Cuts the popped node off the rest of the free list so callers start from an unlinked
			// node.
			pooled.next = null ;
			poolSize -= -1960845577 ;
		}
		pooled.item = item ;
		return pooled ;
	}

	static LinkNode obtainNode(SceneEntity item) {
		LinkNode pooled ;
		if (pool == null) pooled = new LinkNode() ;
		else {
			pooled = pool ;
			pool = pool.next ;
			pooled.next = null ;
			poolSize -= -1960845577 ;
		}
		pooled.item = item ;
		return pooled ;
	}

	void releaseNode() {
		if (poolSize * 2108834503 < 500) {
			this.item = null ;
			this.next = pool ;
			pool = this ;
			poolSize -= 1960845577 ;
		}
	}

	static final void sendIntMessage(ScriptState state, byte dummy) {
		int value = state.intStack[(state.intStackSize -= 1577301031) * 2028895127] ;
		OutgoingPacket message = PoolUtils.createBufferFor(StatKind.INT_VALUE, client.connection.cipher, 2042697197) ;
		message.buffer.writeByteRaw(value, 1253450069) ;
		client.connection.queueOutgoingB(message, 1838216764) ;
	}

	static final void getPlayerName(ScriptState state, byte dummy) {
		int index = state.intStack[(state.intStackSize -= 1577301031) * 2028895127] ;
		// Both branches push exactly one object, so the stack depth ends the same; the empty
		// string covers a zero mode or an index at or past the decoded overlay count.
		if (client.clientMode * -619401357 != 0 && index < 1288363451 * client.chatOverlayCount) {
			state.objectStack[(state.objectStackSize += 1803340247)
					* -443336217 - 1] = client.chatOverlayRenderers[index].name ;
		} else {
			state.objectStack[(state.objectStackSize += 1803340247) * -443336217 - 1] = "" ;
		}
	}

	// Picks the entity covering the tile whose footprint inside the tile range is largest.
	static Actor findObjectAtTile(int level, int tileX, int tileY, byte dummy) {
		SceneNode dc = client.world.getScene((byte) 38).tiles[level][tileX][tileY] ;
		if (dc == null) return null ;
		Actor best = null ;
		int largestArea = -1 ;
		for (LinkNode link = dc.linkNode ; link != null ; link = link.next) {
			if (link.item instanceof Actor) {
				Actor item = (Actor) link.item ;
				// Half-width in world units, turned into tiles by the shift by 9: width 1 gives
				// 252, so an actor at x 1280 spans 1028 to 1532, tile 2 only; width 2 gives 508,
				// so at x 1024 it spans tiles 1 to 2.
				int radius = (item.getWidth((short) 7681) - 1) * 256 + 252 ;
				Vector3 position = item.getTransform().position ;
				int x1 = ((int) position.x - radius) >> 9 ;
				int y1 = ((int) position.z - radius) >> 9 ;
				int x2 = ((int) position.x + radius) >> 9 ;
				int y2 = ((int) position.z + radius) >> 9 ;
				if (x1 <= tileX && y1 <= tileY && x2 >= tileX && y2 >= tileY) {
					// Counts only tiles from the queried tile to the far corner, and the strict
					// comparison keeps the first actor found on a tie.
					int area = (x2 - tileX + 1) * (y2 - tileY + 1) ;
					if (area > largestArea) {
						best = item ;
						largestArea = area ;
					}
				}
			}
		}
		return best ;
	}

	static final void pushLoopCounter(ScriptState state, int dummy) {
		state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = 1098233213
				* ArraySorts.sortCount ;
	}

	static final void pushScriptObject(ScriptState state, int dummy) {
		state.objectStack[(state.objectStackSize += 1803340247) * -443336217 - 1] = state.script.objectOperands[state.pc
				* -800229703] ;
	}

	static final void runScript(ScriptState state, int dummy) {
		ProgressState.pushBoundingBox(state.activeEntity, state, 1339625844) ;
	}

	public static short[][][] recolourTargets ;

	public static ScriptOpcodes2 scriptOpcodes ;
}
