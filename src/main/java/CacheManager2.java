/**
 * Holds a color conversion helper, a routine that prunes a long fixed list of client caches, and a
 * builder for a packet of kind StatKind.componentMove that carries two widgets' fields. Every
 * method is static and any attempt to construct the class fails. The only state involved lives in
 * other classes' static caches and the client connection.
 */
public class CacheManager2 {
	static final int FLAG_SECOND = 2;
	static final int FLAG_FIRST = 1;

	static final int FLAG_EIGHT = 8;

	static final int FLAG_SIXTEEN = 16;

	static final int SIXTY_TWO = 62;

	static final int SIXTY_THREE = 63;

	public static int instanceTally = 0;

	/**
	 * Always throws, so any attempt to create an instance fails.
	 */
	CacheManager2() throws Throwable {
		throw new Error();
	}

	/**
	 * The single color 0x00FF00FF maps to -1 instead of a packed value. Every other color goes
	 * through ColourUtils.packRgbToHsl. The second parameter is not read.
	 */
	static int colorToIndex(int color, int ignored) {
		if (color == 0x00FF00FF) {
			return -1;
		} else {
			return ColourUtils.packRgbToHsl(color, (byte) 78);
		}
	}

	/**
	 * Calls a pruning or eviction method on each cache in turn with the argument 5. The two
	 * exceptions are ArraySorts.clearCaches and FontCacheHolder.cache, which get 50. The cause
	 * parameter is not read.
	 */
	static final void clearAllCaches(byte cause) {
		CacheRegistry.cache.prune(5, (byte) -105);
		DefinitionCacheHolder.definitionCache.evictDefinitionAt(5, 1160031143);
		CharEncoder.encoderCache.prune(5, (byte) 0);
		// This cache is fetched through sceneData on each call rather than held in a static field,
		// and it gets resetAllCaches rather than prune.
		client.sceneData.getConfigCache(-16777216).resetAllCaches(5);
		ChannelStatus.listDefinitions.prune(5, (byte) 41);
		ObjectLoaderHolder.objectDefinitionLoader.evictEntryPair(5, 1013927580);
		ItemList.sequenceDefs.prune(5, -1819905876);
		AnimatedModelState.objectCache.removeEntry(5, -435454766);
		TextureCache2.mappedRecords.removeRecordByte(5, (byte) 0);
		LoaderRegistry.configLoader.prune(5, -1791092755);
		SurfaceFormat.surfaceRecords.prune(5, -1479395262);
		LocCache.locRecords.prune(5, 10437906);
		ModelLoader.scriptCache.prune(5, -1472429061);
		GlobalRegistry.resourceCache.removeEntryWithFlag(5, 375064517);
		ResourceHolder.store.prune(5, 1846606036);
		ClientCacheHolder.clientCache.prune(5, -1802823962);
		FileChooserDialog.dialogCache.prune(5, (byte) 88);
		ActiveOpExecutor.opCache.prune(5, -53650444);
		ClientUpdateQueue.collisionMapLoader.removeEntryWithFlag(5, (byte) 37);
		ScriptStreamHelper.streamCache.prune(5, -356653201);
		MiscCacheHolder.miscCache.prune(5, 1459006181);
		ScriptOps4.cache.prune(5, 77852679);
		ObjectDefinition.objectCache.prune(5, (byte) -81);
		EventQueueUtil.clearSegments(5, 2116632640);
		ArraySorts.clearCaches(50, -354646042);
		FontCacheHolder.cache.prune(50, (byte) -12);
		EnumId.clearSlot(5, 70803478);
		LoaderHelper.removeFromCache(5, 1865494262);
		client.softCache.expireStale(5, -1925213169);
		ClientFlags.flagCache.expireStale(5, 107651689);
		CycleCounter.cycleCache.prune(5, 2087912679);
	}

	/**
	 * Builds a packet carrying the ids, keys and slot values of both widgets
	 * and queues it on the client connection.
	 */
	static void sendMoveEntity(Widget widgetOrigin, Widget widgetDestination,
			int ignored) {
		OutgoingPacket packet = PoolUtils.createBufferFor(StatKind.componentMove,
				client.connection.cipher, 2042697197);
		// Write order fixes the byte layout: destination key, origin key, destination varp, origin
		// id, origin varp, destination id. Each field uses its own write form, so reordering the
		// writes or swapping a writer changes the bytes produced.
		packet.buffer.writeShortMixed(
				widgetDestination.definitionKey * 559557539, -3384833);
		packet.buffer.writeShortOffsetB(
				559557539 * widgetOrigin.definitionKey, -2014286333);
		packet.buffer.writeShort(
				1675808965 * widgetDestination.varpId, -1574999543);
		packet.buffer
				.writeIntG(-1206620715 * widgetOrigin.definitionId, -358964435);
		packet.buffer
				.writeShort(widgetOrigin.varpId * 1675808965, 1734121664);
		packet.buffer.writeIntMixed(
				-1206620715 * widgetDestination.definitionId, (byte) 16);
		client.connection.queueOutgoingB(packet, 2026576499);

	}
}
