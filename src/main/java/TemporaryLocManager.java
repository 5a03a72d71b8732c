/**
 * Tracks streamed media spawns keyed by slot in a shared hash table, and drives their lifecycle
 * from creation through per-tick stream processing to removal. addSpawn or addSpawnChecked either
 * create a SpawnNode around an Ogg demuxer or, when streaming is off, hand the slot to a packet
 * path instead. The update loops prefetch and process each stream, start its audio once, and
 * remove spawns whose streams are drained or fail. createSpawnedObject marks a spawn as used, and
 * the flag-sweeping loops remove any spawn not marked since the last sweep, so callers must keep
 * requesting frames to keep a spawn alive. The rest of the class sends related packets, flushes
 * client caches, chooses actor movement animations, and handles a widget script op.
 */
public class TemporaryLocManager {
	/**
	 * One factory shared by every createSpawnedObject call; its canvas is overwritten on each
	 * call, so the last caller's canvas is the one in effect.
	 */
	static ImageFactory holder = new ImageFactory();
	/**
	 * Keyed by slot, so each slot holds at most one spawn; both add methods check this key before
	 * creating anything.
	 */
	static NodeHashTable spawns = new NodeHashTable(4);
	static final int BUFFER_SIZE = 4096;
	static int nextSpawnId;

	/**
	 * Flips the paused flag and pushes the new value to the stream so both agree; a slot with no
	 * spawn is ignored.
	 */
	public static void toggleSpawnPaused(int slot) {
		SpawnNode spawn = (SpawnNode) spawns.findNode(slot);
		if (spawn != null) {
			spawn.paused = !spawn.paused;
			spawn.stream.setPaused(spawn.paused, 1584471076);
		}
	}

	/**
	 * Does nothing if the slot already has a spawn. Without streaming, the slot and paused flag
	 * are sent through the packet path and nothing is stored locally.
	 */
	public static void addSpawn(int slot, int id, boolean paused) {
		if (spawns.findNode(slot) == null) {
			if (!ClientHolder.instance.useStreaming) {
				ScriptOpcodeHandlers.sendPacketOrQueue(slot, paused,
						-2009520112);
			} else {
				SpawnNode spawn = new SpawnNode(
						slot,
						new OggCacheDemuxer(BUFFER_SIZE,
								AudioStreamStore.audioStreamsArchive, slot), id,
						paused);
				// Picks the subtitle track matching the current language tag before the node
				// becomes visible to the update loops.
				spawn.stream.selectKateStream(
						Language.currentLanguage.getTag((byte) -80),
						(short) 5515);
				spawns.storeNode(spawn, slot);
			}
		}
	}

	/**
	 * Sweeps out every spawn that was not marked by createSpawnedObject since the last sweep.
	 * Marked spawns survive but have their mark cleared, so a spawn must be drawn again before the
	 * next sweep to stay alive.
	 */
	public static void processSpawnQueue() {
		for (SpawnNode spawn = (SpawnNode) spawns.startNodeScan(-1764982668); spawn != null; spawn = (SpawnNode) spawns
				.nextNodeInBuckets(-160146966)) {
			if (!spawn.skipUpdate) {
				SpawnRemover.removeSpawnAt(327605167 * spawn.startTime,
						2079603062);
			} else {
				spawn.skipUpdate = false;
			}
		}
	}

	/**
	 * Same toggle as toggleSpawnPaused: flips paused and mirrors it to the stream, ignoring an
	 * empty slot.
	 */
	public static void toggleSpawnHidden(int slot) {
		SpawnNode spawn = (SpawnNode) spawns.findNode(slot);
		if (spawn != null) {
			spawn.paused = !spawn.paused;
			spawn.stream.setPaused(spawn.paused, 1853817810);
		}
	}

	/**
	 * Removes every spawn unconditionally, whatever its flags or stream state.
	 */
	public static void removeAllSpawns() {
		for (SpawnNode spawn = (SpawnNode) spawns.startNodeScan(-1596156769); spawn != null; spawn = (SpawnNode) spawns
				.nextNodeInBuckets(-825480600)) {
			SpawnRemover.removeSpawnAt(spawn.startTime * 327605167, 358911545);
		}

	}

	/**
	 * Returns subtitle text only while the stream's elapsed time lies inside the event's inclusive
	 * start and end bounds; for example, with an event from 2.0 to 4.5 seconds, elapsed 4.5
	 * returns text and 4.6 returns null. A missing spawn or event also gives null.
	 */
	public static String getSpawnLabel(int slot) {
		SpawnNode spawn = (SpawnNode) spawns.findNode(slot);
		if (spawn != null) {
			KateStream event = spawn.stream.getKateStream(-1343071308);
			if (event != null) {
				double elapsed = spawn.stream.getElapsedTime(210373729);
				if (event.getStartTime(-2106782793) <= elapsed && event.getEndTime(1323510200) >= elapsed)
					return event.getText(846583657);
			}
		}
		return null;
	}

	/**
	 * When reset is true, sends a packet carrying the slot as an int; otherwise runs the item
	 * script action for the slot with -1 as its second argument.
	 */
	static void sendSpawnPacket(int slot, boolean reset) {
		if (reset) {
			OutgoingPacket request = PoolUtils.createBufferFor(
					StatKind.STAT_4897, client.packetWriter.cipher, 2042697197);
			request.buffer.writeIntD(slot, 873431529);
			client.packetWriter.queueOutgoingB(request, 2103464676);
		} else {
			ItemSorter.runScriptOnItem(ActionKind.ACTION_7821, slot, -1,
					(byte) -15);
		}
	}

	/**
	 * Always throws, so the class cannot be instantiated and is used only through its static
	 * members.
	 */
	TemporaryLocManager() throws Throwable {
		throw new Error();
	}

	/**
	 * Marks the spawn as used before checking for a video stream, so even a spawn with no video
	 * frame survives the next flag sweep. Returns null when the slot is empty or there is no video
	 * stream.
	 */
	public static AbstractRasterizer createSpawnedObject(Canvas2 canvas,
			int spawnId) {
		SpawnNode spawn = (SpawnNode) spawns.findNode(spawnId);
		if (spawn != null) {
			TheoraVideoStream entry = spawn.stream.getTheoraStreamRef(-219367093);
			spawn.skipUpdate = true;
			if (entry != null) {
				holder.canvas = canvas;
				return (AbstractRasterizer) entry.getImage(holder,
						-970147289);
			}
		}
		return null;
	}

	/**
	 * Per-tick driver: a drained stream is removed; otherwise its blocks are prefetched and then
	 * processed. A processing exception is reported with the spawn's start time as the label, the
	 * spawn is removed, and the loop continues so the audio step never runs on it.
	 */
	public static void updateSpawnModels() {
		for (SpawnNode spawn = (SpawnNode) spawns.startNodeScan(-2129882331); spawn != null; spawn = (SpawnNode) spawns
				.nextNodeInBuckets(-21530658)) {
			if (spawn.stream.isDrained(1740703900)) {
				SpawnRemover.removeSpawnAt(spawn.startTime * 327605167,
						1063309599);
			} else {
				spawn.stream.prefetchBlocks((byte) 0);
				try {
					spawn.stream.processStreamsWithSkip((byte) 52);
				} catch (Exception exception) {
					FullScreenHelper.reportError(""
							+ 327605167 * spawn.startTime, exception,
							828807609);
					SpawnRemover.removeSpawnAt(327605167 * spawn.startTime,
							1147913367);
					continue;
				}
				// Audio delay is applied once per spawn and only while unpaused; if the decoder or
				// queue is not ready yet, audioQueued stays false and the next tick retries.
				if (!spawn.audioQueued && !spawn.paused) {
					VorbisDecoder entry = spawn.stream
							.getVorbisStream((byte) -73);
					if (entry != null) {
						AudioQueue queue = entry.getAudioQueue((byte) -63);
						if (queue != null) {
							queue.setDelay(spawn.delay * -2044314655,
									895040631);
							spawn.audioQueued = true;
						}
					}
				}
			}
		}
	}

	/**
	 * Same per-tick cycle as updateSpawnModels: remove when drained, otherwise prefetch, process,
	 * remove on exception, then start audio once when unpaused.
	 */
	public static void updateSpawnModelsLate() {
		for (SpawnNode spawn = (SpawnNode) spawns.startNodeScan(-1533142611); spawn != null; spawn = (SpawnNode) spawns
				.nextNodeInBuckets(-668016818)) {
			if (spawn.stream.isDrained(1842087826)) {
				SpawnRemover.removeSpawnAt(spawn.startTime * 327605167,
						50341231);
			} else {
				spawn.stream.prefetchBlocks((byte) 59);
				try {
					spawn.stream.processStreamsWithSkip((byte) 22);
				} catch (Exception exception) {
					FullScreenHelper.reportError(""
							+ 327605167 * spawn.startTime, exception,
							-32441099);
					SpawnRemover.removeSpawnAt(327605167 * spawn.startTime,
							-204003691);
					continue;
				}
				if (!spawn.audioQueued && !spawn.paused) {
					VorbisDecoder entry = spawn.stream
							.getVorbisStream((byte) -62);
					if (entry != null) {
						AudioQueue queue = entry.getAudioQueue((byte) -102);
						if (queue != null) {
							queue.setDelay(spawn.delay * -2044314655,
									1445234280);
							spawn.audioQueued = true;
						}
					}
				}
			}
		}
	}

	/**
	 * Removes every spawn in the table, without looking at any flag.
	 */
	public static void removeExpiredSpawns() {
		for (SpawnNode spawn = (SpawnNode) spawns.startNodeScan(-1882129167); spawn != null; spawn = (SpawnNode) spawns
				.nextNodeInBuckets(-1192777236)) {
			SpawnRemover.removeSpawnAt(spawn.startTime * 327605167, 70416408);
		}
	}

	/**
	 * Another paused toggle with the same effect as toggleSpawnPaused.
	 */
	public static void toggleSpawnFrozen(int slot) {
		SpawnNode spawn = (SpawnNode) spawns.findNode(slot);
		if (spawn != null) {
			spawn.paused = !spawn.paused;
			spawn.stream.setPaused(spawn.paused, 1619083033);
		}
	}

	/**
	 * Same sweep as processSpawnQueue: unmarked spawns are removed and marked ones are kept with
	 * their mark cleared.
	 */
	public static void clearSpawnQueueFlags() {
		for (SpawnNode spawn = (SpawnNode) spawns.startNodeScan(-1815372445); spawn != null; spawn = (SpawnNode) spawns
				.nextNodeInBuckets(-1692633827)) {
			if (!spawn.skipUpdate) {
				SpawnRemover.removeSpawnAt(327605167 * spawn.startTime,
						1066624468);
			} else {
				spawn.skipUpdate = false;
			}
		}
	}

	/**
	 * Same behaviour as addSpawn: skip an occupied slot, send the packet when streaming is off,
	 * else build, select the language track and store.
	 */
	public static void addSpawnChecked(int slot, int id, boolean paused) {
		if (spawns.findNode(slot) == null) {
			if (!ClientHolder.instance.useStreaming) {
				ScriptOpcodeHandlers.sendPacketOrQueue(slot, paused,
						-498606964);
			} else {
				SpawnNode spawn = new SpawnNode(
						slot,
						new OggCacheDemuxer(BUFFER_SIZE,
								AudioStreamStore.audioStreamsArchive, slot), id,
						paused);
				spawn.stream.selectKateStream(
						Language.currentLanguage.getTag((byte) -88),
						(short) 25819);
				spawns.storeNode(spawn, slot);
			}
		}
	}

	/**
	 * Same mark-and-sweep pass as processSpawnQueue.
	 */
	public static void resetSpawnFlags() {
		for (SpawnNode spawn = (SpawnNode) spawns.startNodeScan(-2011249225); spawn != null; spawn = (SpawnNode) spawns
				.nextNodeInBuckets(-1296045070)) {
			if (!spawn.skipUpdate) {
				SpawnRemover.removeSpawnAt(327605167 * spawn.startTime,
						-584540416);
			} else {
				spawn.skipUpdate = false;
			}
		}
	}

	/**
	 * Builds a new 19-element array on every call, in a fixed order that callers indexing the
	 * result depend on.
	 */
	public static Category[] getAllSpawnTypes(byte filler) {
		return new Category[] { Category.CATEGORY_34,
				Category.CATEGORY_31, Category.CATEGORY_21,
				Category.CATEGORY_MINUS_2, Category.CATEGORY_4,
				Category.CATEGORY_6, Category.CATEGORY_5,
				Category.CATEGORY_8, Category.CATEGORY_33,
				Category.CATEGORY_MINUS_3, Category.CATEGORY_30,
				Category.CATEGORY_7, Category.CATEGORY_3,
				Category.CATEGORY_38, Category.CATEGORY_9,
				Category.CATEGORY_32, Category.CATEGORY_2,
				Category.CATEGORY_10, Category.CATEGORY_20 };
	}

	/**
	 * Clears or resets each client-side cache, loader and record store in turn, so later lookups
	 * have to reload their data.
	 */
	static final void resetAllCaches(int filler) {
		CacheRegistry.cache.reset((byte) 122);
		DefinitionCacheHolder.definitionCache.softFlush(-787913556);
		CharEncoder.encoderCache.flush((byte) -19);
		client.spriteCache.getConfigCache(-16777216).invalidateAllCachesA((byte) 2);

		ChannelStatus.listDefinitions.close(1292946440);
		ObjectLoaderHolder.objectDefinitionLoader.clearAllCaches((byte) 113);
		ItemList.sequenceDefs.clearItems((short) -3828);
		AnimatedModelState.objectCache.clearEntries((byte) -107);
		TextureCache2.mappedRecords.trimRecords(-1731626719);
		LoaderRegistry.configLoader.destroy(-1223643245);
		SurfaceFormat.surfaceRecords.destroy((byte) 72);
		LocCache.locRecords.destroy((byte) 104);
		ModelLoader.scriptCache.destroy((byte) 79);
		GlobalRegistry.resourceCache.flushCache((byte) 127);
		ResourceHolder.store.flush((short) -8210);
		ClientCacheHolder.clientCache.clear(1584759899);
		FileChooserDialog.dialogCache.clearUnused((byte) -37);
		ActiveOpExecutor.opCache.clear((byte) 0);
		ClientUpdateQueue.collisionMapLoader.resetCache((byte) -98);
		ScriptStreamHelper.streamCache.clear((byte) -56);
		MiscCacheHolder.miscCache.clear((byte) 53);
		ScriptOps4.cache.clear((byte) -85);
		ObjectDefinition.objectCache.clear((byte) 11);
		CacheClearer.clearCaches(1351417127);
		PixelBuffer.releaseCaches(-41380100);
		FontCacheHolder.cache.clear(1742904774);
		MessageSender.flushMessages(202017353);
		ArrayFactory.resetArrays((byte) 13);
		client.softCache.clear((byte) 1);
		ClientFlags.flagCache.clear((byte) 1);
		CycleCounter.cycleCache.clear((byte) 1);
	}

	/**
	 * Chooses the secondary animation for an actor from its movement stage, its turn direction and
	 * how far its heading differs from its facing.
	 */
	static void updateSpawnMovement(Actor entity, int stage,
			int index, int moveDir, int turnDir) {
		AnimationSequence currentSequence = entity
				.getCurrentSequence((byte) -39);
		ConditionalAnimationController animation = entity.secondaryAnimController;
		// Subtraction binds tighter than the mask, so the difference wraps into 0..16383; for
		// example 100 minus 16300 gives -16200, and masking yields 184.
		int diff = entity.yaw * -584905121 - entity.orientation.position
				* -1799417135 & 0x3fff;
		// Standing still: a turn sequence plays when the actor is turning or has been moving for
		// more than 25 ticks, choosing left for negative moveDir and right for positive.
		if (StageType.STATIONARY.stageId == stage) {
			if (diff != 0
					|| 1322754891 * entity.moveTicks > 25) {
				if (moveDir < 0 && -1 != 2011911411 * currentSequence.standTurnLeftSeq) {
					animation.playSequenceFlagged(2011911411
							* currentSequence.standTurnLeftSeq, false, true,
							-1771511806);
					animation.requiresCondition = false;
				} else if (moveDir > 0 && -904279951
						* currentSequence.standTurnRightSeq != -1) {
					animation.playSequenceFlagged(-904279951
							* currentSequence.standTurnRightSeq, false, true,
							-1937397528);
					animation.requiresCondition = false;
				} else if (!animation.requiresCondition
						|| !currentSequence
								.isSameSequence(
										animation
												.getSequenceId(1416175952),
										1933405694)) {
					animation.playSequenceFlagged(currentSequence
							.pickSequence((byte) -88), false, true,
							-1875570940);
					animation.requiresCondition = entity.secondaryAnimController
							.hasSequence(-249565163);
				}
			} else if (!animation.requiresCondition
					|| !currentSequence
							.isSameSequence(
									animation
											.getSequenceId(-1296153571),
									1933405694)) {
				animation.playSequenceFlagged(currentSequence
						.pickSequence((byte) -89), false, true, -1894686600);
				animation.requiresCondition = animation.hasSequence(-1114416142);
			}
		} else if (-1 != entity.spotAnimation * -1044219183
				&& (diff >= 10240 || diff <= 2048)) {
			int adjustedDiff = client.yawArray[index] - -1799417135
					* entity.orientation.position & 0x3fff;
			// Running and crawling use their own directional sequences only when the stage's base
			// sequence exists; a missing directional sequence falls back to that base sequence.
			if (StageType.RUNNING.stageId == stage
					&& currentSequence.runSeq * -1991782699 != -1) {
				if (adjustedDiff > 2048
						&& adjustedDiff <= 6144
						&& -1 != currentSequence.runLeftSeq * -1467726663) {
					animation.playSequenceFlagged(-1467726663
							* currentSequence.runLeftSeq, false, true,
							-1772704433);
				} else if (adjustedDiff >= 10240
						&& adjustedDiff < 14336
						&& -862588423 * currentSequence.runRightSeq != -1) {
					animation.playSequenceFlagged(-862588423
							* currentSequence.runRightSeq, false, true,
							-1690296325);
				} else if (adjustedDiff > 6144
						&& adjustedDiff < 10240
						&& -2072304315 * currentSequence.runBackSeq != -1) {
					animation.playSequenceFlagged(-2072304315
							* currentSequence.runBackSeq, false, true,
							-1932972700);
				} else {
					animation.playSequenceFlagged(-1991782699
							* currentSequence.runSeq, false, true,
							-1742420984);
				}
			} else if (stage == StageType.CRAWLING.stageId
					&& currentSequence.crawlSeq * -2101463867 != -1) {
				if (adjustedDiff > 2048
						&& adjustedDiff <= 6144
						&& currentSequence.crawlLeftSeq * 2082824807 != -1) {
					animation.playSequenceFlagged(currentSequence.crawlLeftSeq
							* 2082824807, false, true, -1890547867);
				} else if (adjustedDiff >= 10240
						&& adjustedDiff < 14336
						&& -1 != currentSequence.crawlRightSeq * -1351354327) {
					animation.playSequenceFlagged(-1351354327
							* currentSequence.crawlRightSeq, false, true,
							-1655469932);
				} else if (adjustedDiff > 6144
						&& adjustedDiff < 10240
						&& -119979771 * currentSequence.crawlBackSeq != -1) {
					animation.playSequenceFlagged(-119979771
							* currentSequence.crawlBackSeq, false, true,
							-1668296553);
				} else {
					animation.playSequenceFlagged(-2101463867
							* currentSequence.crawlSeq, false, true,
							-1982407779);
				}
			} else if (adjustedDiff > 2048
					&& adjustedDiff <= 6144
					&& -1 != currentSequence.walkLeftSeq * -301383459) {
				animation.playSequenceFlagged(-301383459
						* currentSequence.walkLeftSeq, false, true, -2027646257);
			} else if (adjustedDiff >= 10240
					&& adjustedDiff < 14336
					&& -27385487 * currentSequence.walkRightSeq != -1) {
				animation.playSequenceFlagged(currentSequence.walkRightSeq
						* -27385487, false, true, -1769532431);
			} else if (adjustedDiff > 6144
					&& adjustedDiff < 10240
					&& -27466739 * currentSequence.walkBackSeq != -1) {
				animation.playSequenceFlagged(currentSequence.walkBackSeq
						* -27466739, false, true, -1944761371);
			} else {
				animation.playSequenceFlagged(currentSequence.walkSeq
						* -1723498143, false, true, -1869292019);
			}
			// A directional play never waits on a condition, so the flag is cleared after any
			// branch above.
			animation.requiresCondition = false;
		} else if (diff != 0
				|| entity.moveTicks * 1322754891 > 25) {
			if (StageType.RUNNING.stageId == stage
					&& -1 != currentSequence.runSeq * -1991782699) {
				if (moveDir < 0 && -1 != 1019154441
						* currentSequence.runTurnLeftSeq) {
					animation.playSequenceFlagged(currentSequence.runTurnLeftSeq
							* 1019154441, false, true, -2019312653);
				} else if (moveDir > 0 && -1 != currentSequence.runTurnRightSeq
						* 898147909) {
					animation.playSequenceFlagged(898147909
							* currentSequence.runTurnRightSeq, false, true,
							-1648858525);
				} else {
					animation.playSequenceFlagged(-1991782699
							* currentSequence.runSeq, false, true,
							-1839208319);
				}
			} else if (StageType.CRAWLING.stageId == stage
					&& currentSequence.crawlSeq * -2101463867 != -1) {
				if (moveDir < 0 && -1 != currentSequence.crawlTurnLeftSeq
						* 398384393) {
					animation.playSequenceFlagged(currentSequence.crawlTurnLeftSeq
							* 398384393, false, true, -1797423523);
				} else if (moveDir > 0 && currentSequence.crawlTurnRightSeq
						* -1529881701 != -1) {
					animation.playSequenceFlagged(currentSequence.crawlTurnRightSeq
							* -1529881701, false, true, -1851916701);
				} else {
					animation.playSequenceFlagged(-2101463867
							* currentSequence.crawlSeq, false, true,
							-1842857572);
				}
			} else if (moveDir < 0 && 877263107
					* currentSequence.walkTurnLeftSeq != -1) {
				animation.playSequenceFlagged(877263107
						* currentSequence.walkTurnLeftSeq, false, true, -2010038812);
			} else if (moveDir > 0 && -1 != 549138565
					* currentSequence.walkTurnRightSeq) {
				animation.playSequenceFlagged(549138565
						* currentSequence.walkTurnRightSeq, false, true, -1730821297);
			} else {
				animation.playSequenceFlagged(-1723498143
						* currentSequence.walkSeq, false, true, -1769190321);
			}
			animation.requiresCondition = false;
		} else {
			if (stage == StageType.RUNNING.stageId
					&& currentSequence.runSeq * -1991782699 != -1) {
				animation.playSequenceFlagged(currentSequence.runSeq
						* -1991782699, false, true, -2074912679);
			} else if (StageType.CRAWLING.stageId == stage
					&& -2101463867 * currentSequence.crawlSeq != -1) {
				animation.playSequenceFlagged(-2101463867
						* currentSequence.crawlSeq, false, true, -1768118180);
			} else {
				animation.playSequenceFlagged(currentSequence.walkSeq
						* -1723498143, false, true, -1904606189);
			}
			animation.requiresCondition = false;
		}
	}

	/**
	 * Builds a length-prefixed packet holding the resource id and the values that the resource
	 * entry writes from its int array, then queues it on the active connection's writer.
	 */
	static final void sendSpawnUpdatePacket(ScriptState state, int filler) {
		PacketWriter viewport = ServerConnection.getActiveViewport(-16711936);
		OutgoingPacket request = PoolUtils.createBufferFor(
				StatKind.STAT_4884, viewport.cipher, 2042697197);
		// The first byte holds the length: writeByteIndexed fills it in at the end with the count of
		// bytes written after startPos.
		request.buffer.writeByteRaw(0, 1302373931);
		int startPos = request.buffer.position * -1961774223;
		// This second zero byte is counted in the length, since startPos is taken before it.
		request.buffer.writeByteRaw(0, 1302373931);
		request.buffer.writeIntD(state.resourceEntry.resourceId * 1852058099,
				-1917119877);
		state.resourceEntry.resource.writeValues(request.buffer,
				state.resourceEntry.intArray, -1391290064);
		request.buffer.writeByteIndexed(
				-1961774223 * request.buffer.position - startPos,
				-1818479203);
		viewport.queueOutgoingB(request, 1928906791);
	}

	/**
	 * Pops a component id from the script int stack; its upper 16 bits choose the widget array
	 * passed with the component to the position update.
	 */
	static final void runSpawnScript(ScriptState state,
			int colorMode) {
		int componentId = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
		Widget component = ArcSteeringResolver
				.getLoadedComponent(componentId, -1621076202);
		WidgetArray widget = Widget.widgetArrays[componentId >> 16];
		ResourceRequest.applyPosition(component, widget, state, (byte) 0);
	}
}
