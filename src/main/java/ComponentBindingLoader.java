/*
 * Loads ComponentBinding records from an archive on demand and keeps them in a NodeCache keyed by
 * id, with every cache read, write, clear and replacement done while holding one lock object. The
 * lookup methods all follow one path: probe the cache; on a miss, fetch the file for the id from
 * the archive group picked by ShiftLevel.current, build a record owned by this loader, parse the
 * bytes if any, and store the record. The clear, trim, remove and resize methods act on the same
 * cache field, and resizing swaps in a new NodeCache. Two static routines sit alongside:
 * setPendingName installs a fresh validator whose name the main loop later uses for pings, and
 * processMainLoop runs one client cycle from packet reading through camera, scene, effect and
 * script updates to the final connection flush.
 */
import java.io.IOException;
import java.lang.management.GarbageCollectorMXBean;
import java.lang.management.ManagementFactory;
import java.net.Socket;
import java.util.Iterator;
import java.util.Map;

/**
 * Lookups made through any of the getRecord variants share one cache, so a record built by one
 * variant is the instance returned by the others for the same id.
 */
public class ComponentBindingLoader extends SceneObjectBase {
	/**
	 * Read on every cache miss to fetch record bytes, so records can be loaded only when an
	 * archive was given to the constructor.
	 */
	Archive				  archive;
	public static final int CACHE_SIZE = 64;
	Map				  map;
	/**
	 * Starts with room for 64 entries; the resize methods replace this object, so it must be read
	 * and written under cacheLock rather than used as a monitor itself.
	 */
	NodeCache			  cache		   = new NodeCache(64);
	/**
	 * A separate final lock is needed because the cache field is reassigned; locking on the cache
	 * would let two threads hold different monitors across a resize.
	 */
	private final Object cacheLock = new Object();

	static Socket			   socket;

	/**
	 * The probe, load and store all run under one lock, so two threads asking for the same
	 * uncached id get the same record and the archive is read once.
	 */
	public ComponentBinding getRecord(int id) {
		ComponentBinding record;
		synchronized (this.cacheLock) {
			record = (ComponentBinding) this.cache.get(id);
			if (record == null) {
				// The group comes from the current ShiftLevel, so a change of level affects later
				// misses only; records already cached are kept until cleared.
				byte[] data = this.archive.getFile(
						ShiftLevel.current.value * -1784645805, id, 1977065167);
				record = new ComponentBinding();
				record.id = -1082747297 * id;
				record.owner = this;
				// When the archive has no file for the id, the record keeps only its id and owner.
				if (data != null) {
					record.load(new PacketBuffer(data), false, -1944842076);
				}

				// Empty records are stored too, so a missing id does not trigger another archive
				// read on the next lookup.
				this.cache.store(record, id);
			}

		}

		return record;
	}
	/**
	 * Drops every cached record; the next lookup of any id reads the archive again.
	 */
	public void clearRecords() {
		synchronized (this.cacheLock) {
			this.cache.clearAll(311841855);
		}
	}

	/**
	 * Same effect as clearRecords: the whole cache is emptied.
	 */
	public void clearRecordsByte(byte b) {
		synchronized (this.cacheLock) {
			this.cache.clearAll(-2134485364);
		}
	}

	/**
	 * Calls clearUnused on the cache, which selects entries itself, whatever amount is passed.
	 */
	public void trimRecords(int amount) {
		synchronized (this.cacheLock) {
			this.cache.clearUnused((byte) 1);
		}
	}

	/**
	 * Expires the cached entry for this id, if present, so its next lookup reloads from the
	 * archive.
	 */
	public void removeRecordByte(int id, byte b) {
		synchronized (this.cacheLock) {
			this.cache.expireStale(id, 1431983244);
		}
	}

	/**
	 * Empties the old cache before dropping it, then installs an empty one of the new capacity,
	 * e.g. 128, and later lookups refill it.
	 */
	public void resetRecordCache(int cacheSize, int b) {
		synchronized (this.cacheLock) {
			this.cache.clearAll(441883480);
			this.cache = new NodeCache(cacheSize);
		}
	}

	/**
	 * Same effect as removeRecordByte for the given id.
	 */
	public void removeRecord(int id) {
		synchronized (this.cacheLock) {
			this.cache.expireStale(id, 1314751381);
		}
	}

	/**
	 * Same lookup-or-load path as getRecord; only the last argument to getFile differs.
	 */
	public ComponentBinding getRecordCopy1(int id) {
		ComponentBinding record;
		synchronized (this.cacheLock) {
			record = (ComponentBinding) this.cache.get(id);
			if (record == null) {
				byte[] data = this.archive.getFile(
						ShiftLevel.current.value * -1784645805, id, 2040782509);
				record = new ComponentBinding();
				record.id = -1082747297 * id;
				record.owner = this;
				if (data != null) {
					record.load(new PacketBuffer(data), false, -1944842076);
				}

				this.cache.store(record, id);
			}

		}

		return record;
	}

	/**
	 * Another copy of the getRecord path, differing only in the last getFile argument.
	 */
	public ComponentBinding getRecordCopy2(int id) {
		ComponentBinding record;
		synchronized (this.cacheLock) {
			record = (ComponentBinding) this.cache.get(id);
			if (record == null) {
				byte[] data = this.archive.getFile(
						ShiftLevel.current.value * -1784645805, id, 1956833036);
				record = new ComponentBinding();
				record.id = -1082747297 * id;
				record.owner = this;
				if (data != null) {
					record.load(new PacketBuffer(data), false, -1944842076);
				}

				this.cache.store(record, id);
			}

		}

		return record;
	}

	/**
	 * Another copy of the getRecord path, differing only in the last getFile argument.
	 */
	public ComponentBinding getRecordCopy3(int id) {
		ComponentBinding record;
		synchronized (this.cacheLock) {
			record = (ComponentBinding) this.cache.get(id);
			if (record == null) {
				byte[] data = this.archive.getFile(
						ShiftLevel.current.value * -1784645805, id, 2145642486);
				record = new ComponentBinding();
				record.id = -1082747297 * id;
				record.owner = this;
				if (data != null) {
					record.load(new PacketBuffer(data), false, -1944842076);
				}

				this.cache.store(record, id);
			}

		}

		return record;
	}

	/**
	 * The superclass gets the file count of the ShiftLevel group, or 0 when no archive is given.
	 */
	public ComponentBindingLoader(GameBuild gameBuild, Language language,
	Archive archive, Map map) {
		super(gameBuild, language,
				(archive != null ? archive
						.getFileCount(ShiftLevel.current.value * -1784645805,
								-1835532048)
						: 0));
		this.archive = archive;
		this.map = map;
	}

	/**
	 * Same effect as resetRecordCache: old entries are cleared and an empty cache of cacheSize
	 * takes over.
	 */
	public void resizeRecordCache(int cacheSize) {
		synchronized (this.cacheLock) {
			this.cache.clearAll(172063322);
			this.cache = new NodeCache(cacheSize);
		}
	}

	/**
	 * Expires one id, as removeRecord does.
	 */
	public void removeRecordAlt(int id) {
		synchronized (this.cacheLock) {
			this.cache.expireStale(id, -284286245);
		}
	}

	/**
	 * Calls clearUnused, as trimRecords does.
	 */
	public void clearRecordsAlt1() {
		synchronized (this.cacheLock) {
			this.cache.clearUnused((byte) 1);
		}
	}

	/**
	 * Calls clearUnused, as trimRecords does.
	 */
	public void clearRecordsAlt2() {
		synchronized (this.cacheLock) {
			this.cache.clearUnused((byte) 1);
		}
	}

	/**
	 * Same lookup-or-load path as getRecord; the extra argument plays no part in the result.
	 */
	public ComponentBinding getRecordWithFlag(int id, int dummy) {
		ComponentBinding record;
		synchronized (this.cacheLock) {
			record = (ComponentBinding) this.cache.get(id);
			if (record == null) {
				byte[] data = this.archive.getFile(
						ShiftLevel.current.value * -1784645805, id, 1986619970);
				record = new ComponentBinding();
				record.id = -1082747297 * id;
				record.owner = this;
				if (data != null) {
					record.load(new PacketBuffer(data), false, -1944842076);
				}

				this.cache.store(record, id);
			}

		}

		return record;
	}

	/**
	 * Clears and replaces the cache, as resizeRecordCache does.
	 */
	public void resetRecordCacheAlt1(int cacheSize) {
		synchronized (this.cacheLock) {
			this.cache.clearAll(143481243);
			this.cache = new NodeCache(cacheSize);
		}
	}

	/**
	 * Clears and replaces the cache, as resizeRecordCache does.
	 */
	public void resetRecordCacheAlt2(int cacheSize) {
		synchronized (this.cacheLock) {
			this.cache.clearAll(-1810288521);
			this.cache = new NodeCache(cacheSize);
		}
	}

	/**
	 * Replaces any previous DefinitionLoader.activeValidator with a new one holding this id and
	 * name; processMainLoop later passes that name to submitPing. It returns true in every case.
	 */
	public static boolean setPendingName(int id, String name, byte b) {
		DefinitionLoader.activeValidator = new BlockValidator();
		DefinitionLoader.activeValidator.id = id * -1896654811;
		DefinitionLoader.activeValidator.name = name;
		// The two keys are derived from the id only outside the LIVE environment; under LIVE they
		// keep whatever values a new BlockValidator starts with.
		if (PlayerFlagType.LIVE != ArchiveLoader.environment) {
			DefinitionLoader.activeValidator.primaryKey = -1588408227
					* DefinitionLoader.activeValidator.id - 1462355904;
			DefinitionLoader.activeValidator.secondaryKey = -1734919344
					+ 1439948589 * DefinitionLoader.activeValidator.id;
		}

		return true;
	}

	/**
	 * Runs one client cycle in a fixed order: throttle, connection-failure check, packet reading,
	 * then, while gameState is 0, reports, camera, scene, effects, hover and drag resets, the
	 * three script queues, and finally the connection flush.
	 */
	static final void processMainLoop(byte b) {
		// While the scaled throttle counter is above 1 it is stepped down and the throttle cycle
		// is moved to the current game cycle.
		if (client.throttleTicks * 1382416495 > 1) {
			client.throttleTicks -= 1567841935;
			client.throttleCycle = 1622232457 * client.gameCycle;
		}

		// A failed connection clears its flag and goes to handleDisconnect; nothing else in this
		// cycle runs after that.
		if (client.connection.failed) {
			client.connection.failed = false;
			ConnectionManager.handleDisconnect(-1998852477);
		}

		else {
			// Map effects are set up again each cycle until startup is marked complete.
			if (!StartupState.complete) {
				MapEffects.init((byte) -8);
			}

			// read at most 100 incoming packets per cycle
			for (int i = 0; (i < 100) && PacketReader.readPacket(
					client.connection, 1742999344); i++) {
				// The work is done in the loop condition; reading stops at the first false from
				// readPacket or after 100 packets.
				;
			}
			// Everything below runs only while gameState is 0.
			if (client.gameState * 906940163 == 0) {
				// One packet is sent for each pending reflection check: a zero byte is written
				// first, the position is noted, the entries follow, and the difference between the
				// positions before and after the entries goes to writeByteIndexed.
				while (SpriteTransform.hasReflectionHooks((byte) -48)) {
					OutgoingPacket debugOut = PoolUtils.createBufferFor(
							StatKind.REFLECTION_CHECK,
							client.connection.cipher, 2042697197);
					debugOut.buffer.writeByteRaw(0,
							1302373931);
					int intOutPos = (debugOut.buffer.position
							* -1961774223);
					ReflectionHelper.writeReflectionEntries(
							debugOut.buffer);
					debugOut.buffer
							.writeByteIndexed(
									(debugOut.buffer.position
											* -1961774223 - intOutPos),
									-579055888);
					client.connection.queueOutgoingB(debugOut, 1836792713);
				}

				// A pending ping is answered once its stateVersion is not -1; with no ping
				// pending, a new one is submitted once the clock reaches nextPingTime.
				if (PingTracker.pending != null) {
					if (PingTracker.pending.stateVersion * -257681821 != -1) {
						OutgoingPacket debugOut = PoolUtils
								.createBufferFor(StatKind.PING_REPLY,
										client.connection.cipher,
										2042697197);
						// The loop does not break, so the last valid bean found is kept, and the
						// two time fields are reset whenever one is picked. Any Throwable is
						// swallowed, leaving the collector as it was.
						if (GcMonitor.collector == null
								|| !GcMonitor.collector
										.isValid()) {
							try {
								Iterator garbageCollectorMXBeans = ManagementFactory
										.getGarbageCollectorMXBeans()
										.iterator();
								while (garbageCollectorMXBeans.hasNext()) {
									GarbageCollectorMXBean garbageCollectormxbean = ((GarbageCollectorMXBean) garbageCollectorMXBeans
											.next());
									if (garbageCollectormxbean.isValid()) {
										GcMonitor.collector = garbageCollectormxbean;
										client.lastGcCheckTime = -8744498646170416925L;
										client.lastGcCollectionTime = -2169762049207834923L;
									}
								}
							} catch (Throwable throwable) {
								/* empty */
							}
						}
						long currentTime = TimeClock.getAdjustedTimeAt(-635263899);
						// percentage of time spent in garbage collection since the last report
						int garbageCollectorDelta = -1;
						// The delta stays -1 with no collector, with no earlier sample, or when no
						// time has passed, which also avoids a division by zero. Example: 50 of GC
						// time over an elapsed 1000 gives 100 * 50 / 1000 = 5.
						if (GcMonitor.collector != null) {
							long garbageCollectorTime = (GcMonitor.collector
									.getCollectionTime());
							if (-1L != (client.lastGcCollectionTime
									* 7128145947313560963L)) {
								long collectionTimeDelta = (garbageCollectorTime
										- (client.lastGcCollectionTime
												* 7128145947313560963L));
								long adjustedTimeDelta = (currentTime
										- (client.lastGcCheckTime
												* 4952988068660462389L));
								if (adjustedTimeDelta != 0L) {
									garbageCollectorDelta = (int) (100L
											* collectionTimeDelta / adjustedTimeDelta);
								}
							}
							// The current readings become the baseline for the next report.
							client.lastGcCollectionTime = (garbageCollectorTime
									* 2169762049207834923L);
							client.lastGcCheckTime = (currentTime
									* 8744498646170416925L);
						}
						// The reply carries, in order, the GC percentage, the ping's stateVersion
						// and the cycles per second.
						debugOut.buffer
								.writeByteOffset(garbageCollectorDelta,
										836023474);
						debugOut.buffer.writeShortMixed(
								(PingTracker.pending.stateVersion
										* -257681821),
								1483807031);
						debugOut.buffer
								.writeByteRaw(client.cyclesPerSecond * 631308341,
										1302373931);
						client.connection.queueOutgoingB(debugOut, 2126292371);
						// Clearing the pending ping lets the else branch submit a new one once the
						// clock passes 30000 beyond currentTime.
						PingTracker.pending = null;
						PingSchedule.nextPingTime = (30000L + currentTime)
								* -8263546339267278809L;
					}
				} else if (TimeClock.getAdjustedTimeAt(-1726637182) >= (PingSchedule.nextPingTime
						* -5505913159565023337L)) {
					// Uses the name installed by setPendingName.
					PingTracker.pending = client.pingService
							.submitPing(DefinitionLoader.activeValidator.name,
									(byte) -118);
				}
				ObjectCategory.updateClientState(-165691151);
				Orientation2.processPendingTasks(492258195);
				// The first queued input event is taken once here and checked later by the active
				// input handler.
				InputEvent inputEvent = ((InputEvent) client.inputEvents
						.firstFromNext(2098229709));
				// With a map region loaded, the scaled ObjectDefinition.nextId picks the camera
				// update: 6 and 5 each call a different routine, other values neither.
				if (client.world.getMapRegion((byte) -16) != null) {
					if ((488900011
							* ObjectDefinition.nextId) == 6) {
						DataType.updateCameraTarget((byte) -61);
					} else if (5 == (488900011
							* ObjectDefinition.nextId)) {
						Model2.updateCamera(2037135516);
					}
				}
				// Scroll speed halves on each cycle with no scroll activity, e.g. 8 then 4 then 2;
				// the active flag is cleared so the next cycle decays unless something sets it
				// again.
				if (client.scrollXActive) {
					client.scrollXActive = false;
				} else {
					client.scrollXSpeed /= 2.0F;
				}
				if (client.scrollYActive) {
					client.scrollYActive = false;
				} else {
					client.scrollYSpeed /= 2.0F;
				}
				// The cutscene camera takes precedence; the stepping camera below runs only
				// without it and when the scaled nextId is 1.
				if (Mode.getStaticFlag(1027484067)) {
					CutsceneCamera.update(1312096283);
				} else if (1 == (488900011
						* ObjectDefinition.nextId)) {
					WorldPosition worldPosition = (client.world
							.getBase((byte) -112));
					// Shifting left by 9 multiplies by 512, so a local coordinate of 3 becomes
					// 1536.
					int worldRelativeX = (worldPosition.localX
							* 1532636785) << 9;
					int worldRelativeY = (worldPosition.localY
							* -438699449) << 9;
					// Seeds lastUpdate on first use, so the first deltaTime is close to zero
					// instead of the whole clock value.
					if ((CameraTiming.lastUpdate
							* 9028687265805968137L) <= 0L) {
						CameraTiming.lastUpdate = (-4678726264830338247L
								* TimeClock.getAdjustedTimeAt(-980737965));
					}
					float deltaTime = TimeClock.getAdjustedTimeAt(1947008658)
							- 9028687265805968137L * CameraTiming.lastUpdate;
					// Example: 20 per cycle gives 1000 / 20 = 50 and a step cap of (int) 62.5 =
					// 62.
					int baseFrameRate = (1000 / ByteReader
							.getMillisPerCycle(506410277));
					int maxFrameRate = ((int) (1.25D * baseFrameRate));
					// advance the camera in steps no longer than one frame
					while (deltaTime > 0.0F) {
						// A delta of 150 is consumed as steps of 62, 62 and 26, each passed in
						// thousandths with the height and collision maps.
						float minMaxRate = (float) Math.min(deltaTime,
								maxFrameRate);
						CameraState.camera
								.advance(minMaxRate / 1000.0F,
										(client.world
												.getHeightMap((byte) 77)
												.heights),
										(client.world
												.getCollisionMap(1902160717)),
										worldRelativeX, worldRelativeY,
										-408843127);
						deltaTime -= minMaxRate;
					}
					// Taken after the loop, so the time spent advancing the camera is counted in
					// the next delta.
					CameraTiming.lastUpdate = -4678726264830338247L * TimeClock
							.getAdjustedTimeAt(1202966393);
				}
				ScaledImageView.updateClientState(1709564263);
				// gameState is tested again after the camera and client-state updates above.
				if (client.gameState * 906940163 == 0) {
					client.world.getUpdater(-745588254).update(
							client.world, -519129183);
					SceneRefresher.flushPendingTasks(-154330524);
					// While the scaled render tick is above 10 the timeout counter grows each
					// cycle; past 2250 the connection is dropped.
					if ((691376027 * client.renderTick) > 10) {
						client.connection.timeoutTicks += 192285845;
					}
					if ((-1546494275
							* client.connection.timeoutTicks) > 2250) {
						ConnectionManager.handleDisconnect(-1897470362);
					} else {
						// Mode 4 updates entities only; otherwise the input handler gets the
						// event, and if it declines, the scene-mode transitions below run.
						if (((306660591
								* client.variantMode) == 4)) {
							CacheEntry2.updatePlayerEntities((byte) 64);
							ClientMode.updateAllEntities(1085510032);
						} else if (InputDispatch.active.handler
								.meetsRequirementsWithExtra(inputEvent,
										client.inputListeners,
										(-438022601
												* client.sampleCount),
										LinkNode.scriptOpcodes, -334452787)) {
							TaggedTextRenderer.refreshClientState(false,
									-1022235682);
						} else {
							// In mode 0, once the archive data for the root interface loads, a
							// LOAD_SCENE task is queued and variantMode is changed so this does
							// not repeat.
							if (((306660591
									* client.variantMode) == 0)
									&& (ObjectModelEffect
											.loadArchiveData((366064235
													* client.rootInterfaceId),
													2131029065))) {
								client.world.addTask(
										new WorldTask(WorldTaskType.LOAD_SCENE, null),
										78696273);
								client.variantMode = 1269382701;
							}
							// Mode 3 outside gameState 6 resets the node table, switches mode,
							// records the start tick and rewinds the effect index to the first
							// effect.
							if (306660591
									* client.variantMode == 3
									&& 6 != (client.gameState
											* 906940163)) {
								SceneStateManager.nodeTable
										.reset(1158484039);
								client.variantMode = 423127567;
								client.sceneStartTick = (client.tickCount
										* 362190665);
								client.effectIndex = 0;
								client.sceneReady = false;
								MinimapRenderer.updateMinimapScale(1940520843);
							}
							// Effects are applied in list order while their scheduled ticks are
							// not past elapsedTime; with scaled ticks 0, 50 and 120 and
							// elapsedTime 60, the first two run and the index stops at the third
							// for later cycles.
							if (client.variantMode * 306660591 == 1) {
								int elapsedTime = (-2063394069
										* client.currentTick - (-607363949
										* client.sceneStartTick));
								if ((89439217
										* client.effectIndex) < (CacheEntry2.effects).length)
									do {
										ClientEffect effect = (CacheEntry2.effects[89439217
												* client.effectIndex]);
										if (effect.ticks * -49689011 > elapsedTime) {
											break;
										}
										effect.applyAt(695246889);
									} while (1 == (client.variantMode
											* 306660591)
											&& ((client.effectIndex += 1962988817)
													* 89439217) < (CacheEntry2.effects).length);
								// Actors of started map effect slots are updated while the mode is
								// still 1 after the effects above.
								if ((client.variantMode
										* 306660591) == 1) {
									for (int index = 0; (index < (ClientCaches.mapEffectSlots).length); index++) {
										MapEffectSlot mapEffect = (ClientCaches.mapEffectSlots[index]);
										if (mapEffect.started) {
											Actor effect = (mapEffect
													.getEffect(-1890911851));
											EntityUpdater.updateActor(effect,
													true, -2129370304);
										}
									}
								}
							}
						}
						// Per-tick entity, effect and connection updates run after the mode
						// handling, whichever branch was taken.
						Effect.refreshAllEntities((byte) 64);
						ObjectModelEffect.tickActiveEffects(1069527868);
						// The registered particle emitters advance one step a tick, to the current tick.
						EffectManager.updateEntries(ScriptUtils.toolkit, client.currentTick * -2063394069);
						ConnectionManager.update(1285678464);
						client.pendingOverlayFlag -= 224810289;
						// A pending menu action counts up menuDepth and is cancelled once the
						// scaled depth reaches 400.
						if ((client.menuAction
								* 108388525) != 0) {
							client.menuDepth += 1130516380;
							if ((609226547
									* client.menuDepth) >= 400) {
								client.menuAction = 0;
							}
						}
						// A hovered widget is marked updated and released once its cooldown
						// reaches 15.
						if (HoverTracker.widget != null) {
							client.cooldown -= 1034402693;
							if (((-1011287373
									* client.cooldown) >= 15)) {
								FullScreenHelper.markEntityUpdated(
										HoverTracker.widget,
										-1429498964);
								HoverTracker.widget = null;
							}
						}
						// Hover, click and drag state is cleared before the script queues run, so
						// scripts this cycle set them afresh.
						client.hoveredWidget = null;
						client.hoverHandled = false;
						client.clickHandled = false;
						DragTarget.widget = null;
						TargetSelector.setActiveTarget(null, -1, -1,
								-162373082);
						if (!client.targetLocked) {
							client.defaultRequestType = -154998323;
						}
						EffectManager.updateCameraAndViewport((byte) -23);
						client.gameCycle += 1333424021;
						// The coordinate report is sent once per request; the flag is cleared
						// after queuing.
						if (client.coordinateReportPending) {
							OutgoingPacket debugOut = (PoolUtils
									.createBufferFor(StatKind.COORDINATE_REPORT,
											(client.connection.cipher),
											2042697197));
							// packed as plane << 28 | x << 14 | y
							debugOut.buffer
									.writeInt((SpawnCounter.nextSpawnId
											* -293066625) << 28
											| ((MarkerX.value
													* 1963939027) << 14)
											| MarkerY.value
													* 1221159651, (byte) 1);
							client.connection.queueOutgoingB(debugOut,
									2081110940);
							client.coordinateReportPending = false;
						}
						// Three queues are drained in order, early, then normal, then late; when
						// the late queue is empty the closing work runs and the method returns
						// from inside the try below.
						for (;;) {
							ScriptEvent event = ((ScriptEvent) client.earlyEvents
									.pollFirst(-722464223));
							if (event == null) {
								for (;;) {
									event = ((ScriptEvent) client.normalEvents
											.pollFirst(-1795082564));
									if (event == null) {
										for (;;) {
											event = ((ScriptEvent) client.lateEvents
													.pollFirst(-60402263));
											if (event == null) {
												// Drag ticks are reset when no script set a drag
												// target this cycle.
												if (DragTarget.widget == null) {
													client.dragTicks = 0;
												}
												if (client.draggedWidget != null) {
													EntryTable2.updateDragging(
															(byte) 96);
												}
												ClickHandler.process(
														-106841296);
												// The teleport needs pending entries, both slot
												// ranges 82 and 81, and a nonzero pendingScroll; the
												// plane difference is clamped to 0 to 3, so -2
												// becomes 0 and 5 becomes 3.
												if (((1038386101
														* client.pendingCount) > 0)
														&& (LinkNode.scriptOpcodes
																.hasSlotRange(
																		82,
																		-1552661117))
														&& (LinkNode.scriptOpcodes
																.hasSlotRange(
																		81,
																		-976491712))
														&& (1672758959
																* client.pendingScroll) != 0) {
													int heightDiff = ((LocalPlayerHolder.localPlayer.plane)
															- 1672758959 * client.pendingScroll);
													if (heightDiff < 0) {
														heightDiff = 0;
													} else if (heightDiff > 3) {
														heightDiff = 3;
													}
													WorldPosition worldPosition = (client.world
															.getBase(
																	(byte) -35));
													// The target is the world base plus the first step
													// of the local player's path on each axis.
													ColorSource
															.teleport(
																	heightDiff,
																	(worldPosition.localX
																			* 1532636785)
																			+ (LocalPlayerHolder.localPlayer
																					.pathX[0]),
																	(LocalPlayerHolder.localPlayer
																			.pathY[0])
																			+ (worldPosition.localY
																					* -438699449),
																	183822321);
												}
												// All five idle counters grow by one per cycle.
												for (int i = 0; (i < 5); i++) {
													client.idleCounters[i]++;
												}
												// openSupportPage is called on every cycle in which
												// an enabled tracker's last activity is more than
												// 60000 behind the clock.
												if ((SessionMonitor.tracker.enabled)
														&& ((-4325325334655300511L
																* (SessionMonitor.tracker.lastActivity)) < (TimeClock
																.getAdjustedTimeAt(
																		-2077266278)
																- 60000L)))
													TextureDefinition
															.openSupportPage(
																	-502592250);
												SessionMonitor.tracker
														.update((byte) 32);
												// Notices older than 5 seconds are announced and
												// unlinked: shortId above 0 gives a logged-in
												// message, 0 a logged-out one, and a negative
												// shortId is unlinked with no message.
												for (TimestampedName notice = ((TimestampedName) client.statusNotices
														.firstFromNext(-162030310));
														notice != null; notice = ((TimestampedName) client.statusNotices
																.stepCursorNext(2046904480))) {
													if ((-1784947571
															* notice.creationTime) < (TimeClock
																	.getAdjustedTimeAt(
																			-755016790)
																	/ 1000L - 5L)) {
														if ((notice.shortId) > 0) {
															ChatManager.addMessage(
																	5, 0, "", "",
																	"",
																	(notice.name
																			+ ChatPropertySet.LOGGED_IN
																					.translate(
																							Language.currentLanguage,
																							795095681)),
																	-358257987);
														}
														if ((notice.shortId) == 0) {
															ChatManager.addMessage(
																	5, 0, "", "",
																	"",
																	(notice.name
																			+ ChatPropertySet.LOGGED_OUT
																					.translate(
																							Language.currentLanguage,
																							-148383503)),
																	2060849069);
														}
														notice.unlinkNode(
																-2008150440);
													}
												}
												// When the timer passes 505 it resets and a random
												// value 0 to 7 selects offsets by bit: 5 (binary
												// 101) moves X and rotation, not Y.
												client.cameraNoiseTimer -= 1054782439;
												if ((626741289
														* client.cameraNoiseTimer) > 505) {
													client.cameraNoiseTimer = 0;
													int cameraNoiseType = ((int) ((double) Math
															.random() * 8.0D));
													if ((cameraNoiseType & 1) == 1) {
														client.cameraOffsetX += (805872617 * client.cameraOffsetXStep);
													}
													if ((cameraNoiseType & 0x2) == 2) {
														client.cameraOffsetY += (1720444503 * client.cameraOffsetYStep);
													}
													if ((cameraNoiseType & 0x4) == 4) {
														client.cameraRotation += (client.cameraOffsetZStep
																* -2083620067);
													}
												}
												// Each step is set to one constant or its negation
												// depending on which bound its value has crossed,
												// and is left alone between the bounds.
												if ((-2047345873
														* client.sceneBaseX) < -55) {
													client.cameraOffsetXStep = 597831150;
												}
												if ((-2047345873
														* client.sceneBaseX) > 50) {
													client.cameraOffsetXStep = -597831150;
												}
												if ((2091006615
														* client.sceneBaseZ) < -61) {
													client.cameraOffsetYStep = 1832201058;
												}
												if ((2091006615
														* client.sceneBaseZ) > 61) {
													client.cameraOffsetYStep = -1832201058;
												}
												if ((client.cameraRotation
														* -1791784233) < -40) {
													client.cameraOffsetZStep = -1362964269;
												}
												if ((-1791784233
														* client.cameraRotation) > 41) {
													client.cameraOffsetZStep = 1362964269;
												}
												// Same scheme for the minimap with a limit of 509:
												// bit 1 changes the angle offset and bit 2 the zoom
												// level.
												client.minimapNoiseTimer -= 528956885;
												if ((-467669885
														* client.minimapNoiseTimer) > 509) {
													client.minimapNoiseTimer = 0;
													int cameraNoiseType = ((int) ((double) Math
															.random() * 8.0D));
													if ((1 == (cameraNoiseType
															& 0x1))) {
														client.minimapAngleOffset += (client.minimapAngleStep
																* -1112758073);
													}
													if ((2 == (cameraNoiseType
															& 0x2))) {
														client.zoomLevel += (client.minimapZoomStep
																* -2053330837);
													}
												}
												// The minimap steps flip by the same bound rule as
												// the camera steps above.
												if ((649719791
														* client.cameraYawOffset) < -61) {
													client.minimapAngleStep = 865976050;
												}
												if ((649719791
														* client.cameraYawOffset) > 63) {
													client.minimapAngleStep = -865976050;
												}
												if ((client.zoomLevel
														* -543745525) < -22) {
													client.minimapZoomStep = -1202808407;
												}
												if ((-543745525
														* client.zoomLevel) > 10) {
													client.minimapZoomStep = 1202808407;
												}
												// A keep-alive packet is queued on each cycle in
												// which the scaled idle counter is above 50.
												client.connection.idleTicks -= 479433353;
												if ((client.connection.idleTicks
														* 827882567) > 50) {
													OutgoingPacket debugOut = (PoolUtils
															.createBufferFor(StatKind.KEEP_ALIVE,
																	(client.connection.cipher),
																	2042697197));
													client.connection
															.queueOutgoingB(debugOut,
																	1953479867);
												}
												// The slot update is sent once per request, then the
												// flag is cleared.
												if (client.slotUpdatePending) {
													NodeCache2
															.sendClientSlot(
																	(byte) 10);
													client.slotUpdatePending = false;
												}
												// The flush ends the cycle either way; an
												// IOException is handled as a disconnect.
												try {
													client.connection
															.flushPendingF(
																	(byte) -57);
													return;
												} catch (IOException
												ioexception) {
													ConnectionManager.handleDisconnect(
															-2091232585);
													return;
												}
											}
											// A widget with a non-negative definitionKey is
											// skipped unless its parent is loaded and still holds
											// this exact widget at that child index.
											Widget widget = (event.source);
											if ((widget.definitionKey
													* 559557539) >= 0) {
												Widget
														parentWidget = (ArcSteeringResolver
																.getLoadedComponent(
																		(widget.scaleHeight
																				* 601844989),
																		-668017835));
												if ((parentWidget == null
														|| (parentWidget.children == null)
														|| ((widget.definitionKey
																* 559557539) >= (parentWidget.children).length)
														|| (((parentWidget.children[widget.definitionKey
																* 559557539])) != widget)))
													continue;
											}
											// Only events whose widget passed the parent check
											// reach the script runner.
											ScriptRunner.run(
													event, (byte) -47);
										}
									}
									// Normal-queue events get the same parent check as late ones
									// before running.
									Widget widget = (event.source);
									if ((widget.definitionKey
											* 559557539) >= 0) {
										Widget
												parentWidget = (ArcSteeringResolver
														.getLoadedComponent(
																(widget.scaleHeight
																		* 601844989),
																-662839533));
										if ((parentWidget == null
												|| (parentWidget.children == null)
												|| ((widget.definitionKey
														* 559557539) >= (parentWidget.children).length)
												|| (((parentWidget.children[widget.definitionKey
														* 559557539])) != widget)))
											continue;
									}
									ScriptRunner.run(
											event, (byte) 37);
								}
							}
							// Early-queue events get the same parent check; continue goes back to
							// polling the early queue.
							Widget widget = (event.source);
							if ((widget.definitionKey
									* 559557539) >= 0) {
								Widget
										parentWidget = (ArcSteeringResolver
												.getLoadedComponent(
														(widget.scaleHeight
																* 601844989),
														-1510439422));
								if ((parentWidget == null
										|| (parentWidget.children == null)
										|| ((widget.definitionKey
												* 559557539) >= (parentWidget.children).length)
										|| (((parentWidget.children[widget.definitionKey
												* 559557539])) != widget)))
									continue;
							}
							ScriptRunner.run(
									event, (byte) -32);
						}
					}
				}
			}
		}
	}
}
