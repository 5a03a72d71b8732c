/*
 * A key-value cache with optional idle expiry and an optional size limit, followed by static
 * helpers for script stack operations, player and NPC menu entries, and render-result pooling.
 * Each entry lives in the map, in accessQueue, and, when the cache is bounded, in expiryQueue.
 * Every public cache operation runs under the instance lock and purges idle entries first when a
 * timeout is set. Any hit or insert then goes through repositionEntry, which takes the entry out
 * of the queues, stamps it and adds it back. The static helpers read and write shared client state
 * and do not touch the cache.
 */
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.PriorityQueue;

public final class ExpiringCache
{
	// The arrays each extra BufferPool tier keeps, one array of slots per tier, or null.
	static byte[][][] bufferPools;

	/**
	 * The map size is compared with this limit only when a new key is inserted, so replacing the
	 * value of an existing key never evicts anything.
	 */
	int maxSize;
	/**
	 * When set, every public operation first calls evictExpired. evictExpired throws if it is
	 * reached while no timeout is set.
	 */
	long timeout;
	Comparator comparator;
	/**
	 * The only index used for key lookups. Every entry here is also in accessQueue, and also in
	 * expiryQueue when the cache is bounded.
	 */
	Map map;
	/**
	 * Ordered by the instance comparator. Its head is the only entry the expiry sweep tests before
	 * deciding whether to go on.
	 */
	PriorityQueue accessQueue;
	/**
	 * Uses the entries' natural ordering and is null in an unbounded cache, so every use sits
	 * behind hasSizeLimit. When the map is full, its head is the entry dropped.
	 */
	PriorityQueue expiryQueue;
	/**
	 * Read only inside size-limited branches, which is why a null policy is accepted for an
	 * unbounded cache.
	 */
	ScriptOpType policy;

	{
		// Instance initializers run before the constructor body, so the comparator exists by the
		// time the queues are built with it.
		comparator = new TimestampComparator(this);
	}

	public ExpiringCache(int maxEntries, ScriptOpType evictionPolicy)
	{
		// Delegates with an expiry argument of -1. The three-argument constructor then decides
		// from the size whether a policy is required.
		this(-1L, maxEntries, evictionPolicy);
	}

	// A size of -1 leaves the cache unbounded; a bounded cache needs a policy to pick what is evicted.
	ExpiringCache(long expiryMs, int maxEntries, ScriptOpType evictionPolicy)
	{
		timeout = expiryMs * 7670131249349251485L;
		maxSize = maxEntries * 854318129;

		policy = evictionPolicy;

		// An unbounded cache gets fixed starting capacities of 64 and no expiryQueue.
		if (-1 == maxSize * 209845457) {
			map = new HashMap(64);
			accessQueue = new PriorityQueue(64, comparator);
			expiryQueue = null;
		} else {
			if (evictionPolicy == null) {
				throw new IllegalArgumentException("");
			}

			// All three collections start at the size limit. A limit below 1 (other than the
			// unbounded case) makes the PriorityQueue constructors throw IllegalArgumentException.
			map = new HashMap(209845457 * maxSize);
			accessQueue = new PriorityQueue(209845457 * maxSize, comparator);
			expiryQueue = new PriorityQueue(maxSize * 209845457);
		}

	}

	public Object put(Object key, Object value)
	{
		synchronized(this) {
			// Expired entries are purged first, so an entry idle past the timeout is treated as
			// absent and does not count toward the size limit.
			if (-1L != timeout * 8115457305926581429L) {
				evictExpired((byte)77);
			}

			SortableEntry existing = (SortableEntry)map.get(key);
			if (existing != null) {
				Object oldValue = existing.value;
				existing.value = value;
				// isNew is false because the entry is already queued; repositionEntry must pull it
				// out of both queues before its fields change.
				repositionEntry(existing, false, 1698070930);
				Object result = oldValue;
				return result;
			} else {
				if (hasSizeLimit(320396304)) {
					// Only one entry is dropped per insert, which is enough because the map never
					// grows past the limit.
					if (map.size() == maxSize * 209845457) {
						// Throws NoSuchElementException if expiryQueue is empty, which can only
						// happen if the map and queues have fallen out of step.
						SortableEntry lru = (SortableEntry)expiryQueue.remove();
						map.remove(lru.key);
						accessQueue.remove(lru);
					}
				}

				SortableEntry newEntry = new SortableEntry(value, key);
				map.put(key, newEntry);
				// isNew is true, so no removal is attempted for an entry that was never queued.
				repositionEntry(newEntry, true, 1970216502);
				// Null also comes back when the key existed with a null value, so callers cannot
				// use it alone to tell the two cases apart.
				Object result = null;
				return result;
			}
		}
	}

	public Object fetch(Object key)
	{
		synchronized(this) {
			Object result;
			if (8115457305926581429L * timeout != -1L) {
				evictExpired((byte)40);
			}

			SortableEntry entry = (SortableEntry)map.get(key);
			if (entry != null) {
				// A read counts as an access: it refreshes the access time and the policy
				// priority, which delays both expiry and eviction.
				repositionEntry(entry, false, 2024113595);
				result = entry.value;
				return result;
			} else {
				result = null;
				return result;
			}
		}
	}

	/**
	 * Same body as updateEntry and repositionEntry; the cache operations call repositionEntry.
	 */
	void touchEntry(SortableEntry entry, boolean newEntry)
	{
		if (!newEntry) {
			accessQueue.remove(entry);
			// evictExpired stops at the first head that has not expired, so accessQueue must stay
			// ordered by accessTime. An existing entry is taken out of both queues before its
			// accessTime or priority changes and put back afterwards. In a bounded cache a failed
			// removal means the map and queues no longer agree.
			if (hasSizeLimit(1004792842) && !expiryQueue.remove(entry)) {
				throw new IllegalStateException("");
			}
		}

		// The stamp is written while the entry is out of the queues, so re-adding it places it by
		// the new time.
		entry.accessTime = System.currentTimeMillis() * 5178857195711439183L;
		if (hasSizeLimit(-429085015)) {
			// Policy 0 adds to the sort key on each access, policy 1 sets it from the access time.
			switch(policy.typeId * -1494542817) {
			case 0:
				entry.priority += 7378732998469941289L;
				break;
			case 1:
				entry.priority = entry.accessTime * 1416476779703582983L;
			}

			// The entry is added back only after its priority has changed, so the heap is built on
			// the final value.
			expiryQueue.add(entry);
		}

		accessQueue.add(entry);
	}

	/**
	 * Same lookup as fetch; probeDepth is not read.
	 */
	public Object get(Object key, int probeDepth)
	{
		synchronized(this) {
			Object result;
			if (8115457305926581429L * timeout != -1L) {
				evictExpired((byte)82);
			}

			SortableEntry entry = (SortableEntry)map.get(key);
			if (entry != null) {
				repositionEntry(entry, false, 2055096341);
				result = entry.value;
				return result;
			} else {
				result = null;
				return result;
			}
		}
	}

	/**
	 * Same behaviour as put; flags is not read.
	 */
	public Object store(Object key, Object value, int flags)
	{
		synchronized(this) {
			if (8115457305926581429L * timeout != -1L) {
				evictExpired((byte)6);
			}

			SortableEntry existing = (SortableEntry)map.get(key);
			if (existing != null) {
				Object prevValue = existing.value;
				existing.value = value;
				repositionEntry(existing, false, 2037366248);
				Object result = prevValue;
				return result;
			} else {
				if (hasSizeLimit(2133169530)) {
					if (map.size() == maxSize * 209845457) {
						SortableEntry evict = (SortableEntry)expiryQueue.remove();
						map.remove(evict.key);
						accessQueue.remove(evict);
					}
				}

				SortableEntry se = new SortableEntry(value, key);
				map.put(key, se);
				repositionEntry(se, true, 1984064913);
				Object result = null;
				return result;
			}
		}
	}

	/**
	 * Same behaviour as fetch.
	 */
	public Object lookup(Object key)
	{
		synchronized(this) {
			Object localObj;
			if (8115457305926581429L * timeout != -1L) {
				evictExpired((byte)81);
			}

			SortableEntry cacheEntry = (SortableEntry)map.get(key);
			if (cacheEntry != null) {
				repositionEntry(cacheEntry, false, 1988487449);
				localObj = cacheEntry.value;
				return localObj;
			} else {
				localObj = null;
				return localObj;
			}
		}
	}

	/**
	 * Removes the entry without repositioning. A key that the purge just expired returns null, as
	 * if it had never been stored.
	 */
	public Object remove(Object key, byte flags)
	{
		synchronized(this) {
			Object prevValue;
			if (timeout * 8115457305926581429L != -1L) {
				evictExpired((byte)73);
			}

			SortableEntry entry = (SortableEntry)map.remove(key);
			if (entry != null) {
				accessQueue.remove(entry);
				if (hasSizeLimit(-1821682538)) {
					expiryQueue.remove(entry);
				}

				prevValue = entry.value;
				return prevValue;
			} else {
				prevValue = null;
				return prevValue;
			}
		}
	}

	/**
	 * Same behaviour as remove(Object, byte).
	 */
	public Object removeEntry(Object key)
	{
		synchronized(this) {
			Object prevValue;
			if (timeout * 8115457305926581429L != -1L) {
				evictExpired((byte)75);
			}

			SortableEntry entry = (SortableEntry)map.remove(key);
			if (entry != null) {
				accessQueue.remove(entry);
				if (hasSizeLimit(2053960080)) {
					expiryQueue.remove(entry);
				}

				prevValue = entry.value;
				return prevValue;
			} else {
				prevValue = null;
				return prevValue;
			}
		}
	}

	/**
	 * Same behaviour as put.
	 */
	public Object assign(Object key, Object value)
	{
		synchronized(this) {
			if (timeout * 8115457305926581429L != -1L) {
				evictExpired((byte)109);
			}

			SortableEntry existing = (SortableEntry)map.get(key);
			if (existing != null) {
				Object oldVal = existing.value;
				existing.value = value;
				repositionEntry(existing, false, 1888017740);
				Object result = oldVal;
				return result;
			} else {
				if (hasSizeLimit(-1395961420)) {
					if (map.size() == 209845457 * maxSize) {
						SortableEntry evicted = (SortableEntry)expiryQueue.remove();
						map.remove(evicted.key);
						accessQueue.remove(evicted);
					}
				}

				SortableEntry entry = new SortableEntry(value, key);
				map.put(key, entry);
				repositionEntry(entry, true, 2074951650);
				Object result = null;
				return result;
			}
		}
	}

	/**
	 * The argument is ignored. This and the four predicates below it give the same answer, and
	 * that answer fixes whether expiryQueue exists.
	 */
	boolean hasSizeLimit(int depth)
	{
		return maxSize * 209845457 != -1;
	}

	boolean isBounded()
	{
		return maxSize * 209845457 != -1;
	}

	boolean isCapped()
	{
		return maxSize * 209845457 != -1;
	}

	boolean hasSizeLimitCheck()
	{
		return maxSize * 209845457 != -1;
	}

	boolean hasMaxSize()
	{
		return maxSize * 209845457 != -1;
	}

	/**
	 * Same body as repositionEntry.
	 */
	void updateEntry(SortableEntry entry, boolean isNew)
	{
		if (!isNew) {
			accessQueue.remove(entry);
			if (hasSizeLimit(2127764296) && !expiryQueue.remove(entry)) {
				throw new IllegalStateException("");
			}
		}

		entry.accessTime = System.currentTimeMillis() * 5178857195711439183L;
		if (hasSizeLimit(-1824059454)) {
			switch(policy.typeId * -1494542817) {
			case 0:
				entry.priority += 7378732998469941289L;
				break;
			case 1:
				entry.priority = entry.accessTime * 1416476779703582983L;
			}

			expiryQueue.add(entry);
		}

		accessQueue.add(entry);
	}

	/**
	 * Keeps one entry's queue positions in step with its fields. Example: on a hit, the entry
	 * leaves both queues, gets a new access time (and, under a size limit, a new priority), then
	 * rejoins both queues.
	 */
	void repositionEntry(SortableEntry entry, boolean isNew, int addFlag)
	{
		if (!isNew) {
			accessQueue.remove(entry);
			if (hasSizeLimit(11457175) && !expiryQueue.remove(entry)) {
				// PriorityQueue.remove(Object) matches by equals and scans the queue, so each hit
				// costs time linear in the cache size.
				throw new IllegalStateException("");
			}
		}

		entry.accessTime = System.currentTimeMillis() * 5178857195711439183L;
		if (hasSizeLimit(-1381275254)) {
			// A policy type other than 0 or 1 leaves the priority unchanged; the entry is still
			// re-added to expiryQueue.
			switch(policy.typeId * -1494542817) {
			case 0:
				entry.priority += 7378732998469941289L;
				break;
			case 1:
				entry.priority = entry.accessTime * 1416476779703582983L;
			}

			expiryQueue.add(entry);
		}

		accessQueue.add(entry);
	}

	/**
	 * Same sweep as evictExpired.
	 */
	void clearExpired()
	{
		if (timeout * 8115457305926581429L == -1L) {
			throw new IllegalStateException("");
		} else {
			// Example: with a 5000 ms timeout at time 100000, the threshold is 95000. An entry
			// last accessed at 94000 is dropped, and one accessed at 96000 stops the sweep.
			long threshold = System.currentTimeMillis() - timeout * 8115457305926581429L;
			while(!accessQueue.isEmpty()) {
				SortableEntry peek = (SortableEntry)accessQueue.peek();
				// The sweep relies on the head being the least recently accessed entry. Any older
				// entry behind a newer head would survive this pass.
				if (peek.accessTime * -4123682645336173137L >= threshold) {
					break;
				}

				map.remove(peek.key);
				accessQueue.remove(peek);
				if (hasSizeLimit(2013687530)) {
					expiryQueue.remove(peek);
				}
			}
		}
	}

	/**
	 * Same sweep as evictExpired.
	 */
	void purgeExpired()
	{
		if (timeout * 8115457305926581429L == -1L) {
			throw new IllegalStateException("");
		} else {
			long threshold = System.currentTimeMillis() - timeout * 8115457305926581429L;
			while(!accessQueue.isEmpty()) {
				SortableEntry peek = (SortableEntry)accessQueue.peek();
				if (peek.accessTime * -4123682645336173137L >= threshold) {
					break;
				}

				map.remove(peek.key);
				accessQueue.remove(peek);
				if (hasSizeLimit(-604665084)) {
					expiryQueue.remove(peek);
				}
			}
		}
	}

	/**
	 * Same sweep as evictExpired.
	 */
	void removeExpired()
	{
		if (timeout * 8115457305926581429L == -1L) {
			throw new IllegalStateException("");
		} else {
			long threshold = System.currentTimeMillis() - timeout * 8115457305926581429L;
			while(!accessQueue.isEmpty()) {
				SortableEntry peek = (SortableEntry)accessQueue.peek();
				if (peek.accessTime * -4123682645336173137L >= threshold) {
					break;
				}

				map.remove(peek.key);
				accessQueue.remove(peek);
				if (hasSizeLimit(-1014698408)) {
					expiryQueue.remove(peek);
				}
			}
		}
	}

	/**
	 * Same sweep as evictExpired.
	 */
	void dropExpired()
	{
		if (timeout * 8115457305926581429L == -1L) {
			throw new IllegalStateException("");
		} else {
			long threshold = System.currentTimeMillis() - timeout * 8115457305926581429L;
			while(!accessQueue.isEmpty()) {
				SortableEntry peek = (SortableEntry)accessQueue.peek();
				if (peek.accessTime * -4123682645336173137L >= threshold) {
					break;
				}

				map.remove(peek.key);
				accessQueue.remove(peek);
				if (hasSizeLimit(-1134786527)) {
					expiryQueue.remove(peek);
				}
			}
		}
	}

	// Drops every entry whose last access is older than the timeout.
	void evictExpired(byte flags)
	{
		// Callers check the timeout before calling, so this only triggers on a direct call to a
		// cache without a timeout.
		if (timeout * 8115457305926581429L == -1L) {
			throw new IllegalStateException("");
		} else {
			long threshold = System.currentTimeMillis() - timeout * 8115457305926581429L;
			// An empty queue ends the sweep at once. Otherwise each pass removes one expired head
			// from all three collections.
			while(!accessQueue.isEmpty()) {
				SortableEntry peek = (SortableEntry)accessQueue.peek();
				if (peek.accessTime * -4123682645336173137L >= threshold) {
					break;
				}

				map.remove(peek.key);
				accessQueue.remove(peek);
				if (hasSizeLimit(2063943493)) {
					expiryQueue.remove(peek);
				}
			}
		}
	}

	

	static byte[][][] byteTables;
	static String label;
	static int cachedIndex;

	/**
	 * Pops one int from the script int stack into the component's animLoopB, then marks the
	 * component updated. If its definitionKey is -1 and its array is writable, it also queues an
	 * event for its id.
	 */
	static final void executeSetComponentValue(Widget target, WidgetArray widgetArray, ScriptState scriptState, int unused)
	{
		target.animLoopB = scriptState.intStack[(scriptState.intStackSize -= 1577301031) * 2028895127] * 526086277;
		FullScreenHelper.markEntityUpdated(target, -1419648006);

		if (-1 == 559557539 * target.definitionKey && !widgetArray.readOnly) {
			ComponentEvents.queueEvent(-1206620715 * target.definitionId, -229778073);
		}
	}

	/**
	 * Takes a group id and an entry index from the int stack. It looks the entry up in the
	 * definition store and pushes the entry's valueId, so the stack ends one value shorter.
	 */
	static final void executeLookupPair(ScriptState scriptState, short unused)
	{
		scriptState.intStackSize -= -1140365234;
		int arrayId = scriptState.intStack[2028895127 * scriptState.intStackSize];
		int index = scriptState.intStack[2028895127 * scriptState.intStackSize + 1];
		int value = DefinitionHolder.definitionStore.getGroup(arrayId, (byte)33).getEntry(index, 1913228820).valueId * -69613775;
		scriptState.intStack[(scriptState.intStackSize += 1577301031) * 2028895127 - 1] = value;
	}

	/**
	 * Pops an interface id and closes that interface. A value of -1 closes nothing.
	 */
	static final void executePopAndOpen(ScriptState scriptState, int unused)
	{
		int interfaceId = scriptState.intStack[(scriptState.intStackSize -= 1577301031) * 2028895127];
		if (interfaceId != -1) {
			LinkedNode2_Interface.closeInterface(interfaceId, -596478953);
		}
	}

	/**
	 * Queues the menu entries for right-clicking a player. The local player gets at most one
	 * entry; anyone else gets a label with level or team text, then one entry per configured
	 * option.
	 */
	static void addPlayerMenuEntries(Player targetPlayer, boolean livePlayerAdded, int unused)
	{
		// Once the menu has reached its entry cap, nothing more is added.
		if (-938768445 * ClientFlags.menuEntryCount < 413) {
			if (LocalPlayerHolder.localPlayer == targetPlayer) {
				// Bit 16 of the flags gates the entry for the local player; the other-player path
				// tests bit 8 instead.
				if (client.chatVisible && (ParameterTable.nextId * -106457033 & 16) != 0) {
					SkillLevels.queueRequest(client.chatSenderName, client.chatSenderPrefix + " " + TextConstants.arrow + " " + ColorUtil.toColTag(16777215, -1465053709) + ChatPropertySet.friendLabel.getText(Language.currentLanguage, -1622305872), NewsFetcher.pollCount * 293596073, 16, -1, 0L, 0, 0, true, false, targetPlayer.entityIndex * 1297544125, false, (byte)12);
				}
			} else {
				String playerLabel;
				// A targetIndex of 0 builds a combat label, -1 shows the name only, and any other
				// value shows the name with a level tag built from targetIndex.
				if (targetPlayer.targetIndex * -880466197 == 0) {
					boolean withinLevelRange = true;
					// The allowed level gap is the smaller of the two players' animationDelay
					// values. Example: delays 15 and 10 allow a gap of 10, so levels 70 and 80 are
					// still within range, but 69 and 80 are not.
					if (-1 != LocalPlayerHolder.localPlayer.animationDelay * -1677569473 && -1677569473 * targetPlayer.animationDelay != -1) {
						int maxRange = LocalPlayerHolder.localPlayer.animationDelay * -1677569473 < -1677569473 * targetPlayer.animationDelay ? -1677569473 * LocalPlayerHolder.localPlayer.animationDelay : targetPlayer.animationDelay * -1677569473;
						int levelDiff = LocalPlayerHolder.localPlayer.combatLevel * -1778907941 - targetPlayer.combatLevel * -1778907941;
						if (levelDiff < 0) {
							levelDiff = -levelDiff;
						}
						if (levelDiff > maxRange) {
							withinLevelRange = false;
						}
					}
					String teamLabel = client.gameConfig == GameBuild.buildOne ? ChatPropertySet.ownLabel.getText(Language.currentLanguage, 71586081) : ChatPropertySet.otherLabel.getText(Language.currentLanguage, 1145714462);
					// Below the maximum, the label shows the remainder. Example: a combat level of
					// 60 with a maximum of 65 renders as 60+5.
					if (targetPlayer.combatLevel * -1778907941 >= -100103341 * targetPlayer.maxCombatLevel) {
						playerLabel = targetPlayer.getDisplayName(true, (byte)51) + (withinLevelRange ? LevelColor.formatRange(targetPlayer.combatLevel * -1778907941, LocalPlayerHolder.localPlayer.combatLevel * -1778907941, (byte)70) : ColorUtil.toColTag(16777215, -1465053709)) + TextConstants.openBracket + teamLabel + -1778907941 * targetPlayer.combatLevel + TextConstants.closeBracket;
					} else {
						playerLabel = targetPlayer.getDisplayName(true, (byte)22) + (withinLevelRange ? LevelColor.formatRange(-1778907941 * targetPlayer.combatLevel, LocalPlayerHolder.localPlayer.combatLevel * -1778907941, (byte)124) : ColorUtil.toColTag(16777215, -1465053709)) + TextConstants.openBracket + teamLabel + targetPlayer.combatLevel * -1778907941 + "+" + (targetPlayer.maxCombatLevel * -100103341 - -1778907941 * targetPlayer.combatLevel) + TextConstants.closeBracket;
					}
				} else if (targetPlayer.targetIndex * -880466197 == -1) {
					playerLabel = targetPlayer.getDisplayName(true, (byte)77);
				} else {
					playerLabel = targetPlayer.getDisplayName(true, (byte)59) + TextConstants.openBracket + ChatPropertySet.levelLabel.getText(Language.currentLanguage, -1601027288) + targetPlayer.targetIndex * -880466197 + TextConstants.closeBracket;
				}

				if (client.chatVisible && !livePlayerAdded && (-106457033 * ParameterTable.nextId & 8) != 0) {
					SkillLevels.queueRequest(client.chatSenderName, client.chatSenderPrefix + " " + TextConstants.arrow + " " + ColorUtil.toColTag(16777215, -1465053709) + playerLabel, 293596073 * NewsFetcher.pollCount, 15, -1, targetPlayer.entityIndex * 1297544125, 0, 0, true, false, targetPlayer.entityIndex * 1297544125, false, (byte)117);
				}

				if (!livePlayerAdded) {
					// Walks option slots from 7 down to 0 and queues one entry for each slot that
					// is not null.
					for (int i = 7; i >= 0; --i) {
						if (client.menuOptions[i] != null) {
							short priority = 0;
							if (GameBuild.buildTwo == client.gameConfig && client.menuOptions[i].equalsIgnoreCase(ChatPropertySet.attackLabel.getText(Language.currentLanguage, -850406733))) {
								if (client.attackPriorityEnabled && targetPlayer.combatLevel * -1778907941 > LocalPlayerHolder.localPlayer.combatLevel * -1778907941) {
									priority = 2000;
								}
								// When both players have a nonzero pendingFrame, this test
								// replaces the earlier level-based result: a match gives 2000 and
								// a mismatch resets the priority to 0.
								if (-837096395 * LocalPlayerHolder.localPlayer.pendingFrame != 0 && targetPlayer.pendingFrame * -837096395 != 0) {
									if (-837096395 * targetPlayer.pendingFrame == -837096395 * LocalPlayerHolder.localPlayer.pendingFrame) {
										priority = 2000;
									} else {
										priority = 0;
									}
								} else if (targetPlayer.highlighted) {
									priority = 2000;
								}
							} else if (client.menuPriorityFlags[i]) {
								priority = 2000;
							}

							// The per-slot offset is added, then the sum is narrowed to short.
							// Example: 2000 plus an offset of 500 gives 2500, but a sum above
							// 32767 wraps to a negative value.
							priority = (short)(priority + client.menuPriorityOffsets[i]);
							// A slot id of -1 falls back to the client-wide default.
							int opId = client.menuIds[i] != -1 ? client.menuIds[i] : client.defaultPriority * 1780537077;
							SkillLevels.queueRequest(client.menuOptions[i], ColorUtil.toColTag(16777215, -1465053709) + playerLabel, opId, priority, -1, targetPlayer.entityIndex * 1297544125, 0, 0, true, false, targetPlayer.entityIndex * 1297544125, false, (byte)57);
						}
					}
				} else {
					// With the flag set, only one grey entry with an empty option string is
					// queued.
					SkillLevels.queueRequest(ColorUtil.toColTag(13421772, -1465053709) + playerLabel, "", -1, -1, 0, 0L, 0, 0, false, true, 1297544125 * targetPlayer.entityIndex, false, (byte)47);
				}

				// Only the first queued node whose worldId matches is relabelled; the loop stops
				// there.
				if (!livePlayerAdded) {
					MenuEntry node = (MenuEntry)ClientFlags.messageList.firstFromNext(1826861896);
					while(node != null) {
						if (node.worldId * -2030053585 == 23) {
							node.name = ColorUtil.toColTag(16777215, -1465053709) + playerLabel;
							break;
						}
						node = (MenuEntry)ClientFlags.messageList.stepCursorNext(-1654424428);
					}
				}
			}
		}
	}

	/**
	 * Queues the menu entries for an NPC, using the resolved variant definition and a yellow
	 * label.
	 */
	static void addNpcEntry(Npc npc, boolean otherPlane, int unused)
	{
		if (-938768445 * ClientFlags.menuEntryCount >= 413) {
			return;
		}
		NpcDefinition definition = npc.definition;
		// An NPC with variants uses the resolved variant. If none resolves, no entries are added
		// at all.
		if (definition.variantIds != null) {
			definition = definition.resolveVariant(ScopeKind.filterA, ScopeKind.filterA, 0);
			if (definition == null) {
				return;
			}
		}
		String npcLabel = definition.name;
		if (definition.combatLevel > 0) {
			npcLabel = npcLabel + LevelColor.formatRange(definition.combatLevel, LocalPlayerHolder.localPlayer.combatLevel * -1778907941, (byte)70) + TextConstants.openBracket + ChatPropertySet.levelLabel.getText(Language.currentLanguage, -1601027288) + definition.combatLevel + TextConstants.closeBracket;
		}
		long npcIndex = npc.entityIndex * 1297544125;
		// Bit 2 of the flags gates this entry.
		if (client.chatVisible && !otherPlane && (-106457033 * ParameterTable.nextId & 2) != 0) {
			SkillLevels.queueRequest(client.chatSenderName, client.chatSenderPrefix + " " + TextConstants.arrow + " " + ColorUtil.toColTag(16776960, -1465053709) + npcLabel, 293596073 * NewsFetcher.pollCount, 8, -1, npcIndex, 0, 0, true, false, npcIndex, false, (byte)117);
		}
		// With otherPlane set, only a grey entry is queued. The method returns before the option
		// entries and before the label rewrite below.
		if (otherPlane) {
			SkillLevels.queueRequest(ColorUtil.toColTag(13421772, -1465053709) + npcLabel, "", -1, -1, 0, 0L, 0, 0, false, true, npcIndex, false, (byte)47);
			return;
		}
		if (definition.options != null) {
			// Options 1 to 5 are menu actions 9 to 13 and option 6 is 1003, as the menu handler reads them.
			for (int i = definition.options.length - 1; i >= 0; --i) {
				if (definition.options[i] != null) {
					// Example: the option at index 1 gets action 10. If it is the attack option
					// under buildTwo, with attack priority enabled and a higher NPC level, it
					// becomes 2010.
					short action = (short)(i == 5 ? 1003 : 9 + i);
					if (GameBuild.buildTwo == client.gameConfig && client.attackPriorityEnabled && definition.options[i].equalsIgnoreCase(ChatPropertySet.attackLabel.getText(Language.currentLanguage, -850406733)) && definition.combatLevel > LocalPlayerHolder.localPlayer.combatLevel * -1778907941) {
						action = (short)(action + 2000);
					}
					SkillLevels.queueRequest(definition.options[i], ColorUtil.toColTag(16776960, -1465053709) + npcLabel, client.defaultPriority * 1780537077, action, -1, npcIndex, 0, 0, true, false, npcIndex, false, (byte)57);
				}
			}
		}
		// Same label rewrite as the player path: only the first matching node is changed.
		MenuEntry node = (MenuEntry)ClientFlags.messageList.firstFromNext(1826861896);
		while(node != null) {
			if (node.worldId * -2030053585 == 23) {
				node.name = ColorUtil.toColTag(16776960, -1465053709) + npcLabel;
				break;
			}
			node = (MenuEntry)ClientFlags.messageList.stepCursorNext(-1654424428);
		}
	}

	/**
	 * Pops a component id and pushes the id of its linked component, or -1 when none is found.
	 */
	static final void executeGetParentId(ScriptState state, int unused)
	{
		int targetId = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
		Widget target = ArcSteeringResolver.getLoadedComponent(targetId, -1439965086);
		// The upper 16 bits of the id choose the widget array. Example: 0x00050003 reads array 5.
		WidgetArray arrays = Widget.widgetArrays[targetId >>> 16];
		Widget parent = CollisionShape.findLinkedComponent(arrays, target, 831666875);
		state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = parent == null ? -1 : parent.definitionId * -1206620715;
	}

	public static void setCurrentIndex(int index, int unused)
	{
		OverlayShape.tint = index * 2067821925;
	}

	/**
	 * Clears cachedNode first, so a pooled result does not keep its node reachable.
	 */
	static void returnToPool(RenderResult renderResult, byte unused)
	{
		renderResult.cachedNode = null;
		synchronized(RenderResult.pool) {
			// The pool is capped at 200 objects; a result offered while the pool is full is not
			// kept.
			if (RenderResult.pool.size() < 200) {
				RenderResult.pool.push(renderResult);
			}
		}
	}

	public static String getStoredString(byte unused)
	{
		return ScriptCommandTable.alertText;
	}

}
