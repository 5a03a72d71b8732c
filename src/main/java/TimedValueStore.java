/**
 * Keeps two int arrays indexed by a context's slot: current values and base values. Each write to
 * either array also stores or refreshes one LongNode per slot in nodeTable. That node holds an
 * expiry time of clock plus TTL in its low 62 bits, and base writes also set STALE_FLAG. The
 * takeStale methods walk nodeTable and discard expired nodes. For an expired flagged node they
 * copy the base value into values and return the slot. A caller therefore starts with fromStart
 * true and repeats with false until -1 comes back. Only int data is held, and every long or object
 * accessor throws UnsupportedOperationException.
 */
public final class TimedValueStore implements ValueStore
{

	int[] values;
	static final long ONE = 1L;
	/**
	 * Low 62 bits of a node value are its expiry time and bit 62 is STALE_FLAG, so one long
	 * carries both.
	 */
	static final long TIME_MASK = (ONE << 62) - 1;
	/**
	 * Added to the clock on each write. A node counts as expired once its time bits are below the
	 * current clock reading.
	 */
	static final long TTL = 500L;
	// when set, the slot's value is reset from its base value once the entry expires
	static final long STALE_FLAG = (ONE << 62);
	/**
	 * What values[slot] is restored to when a flagged node for that slot expires. Same length as
	 * values.
	 */
	int[] baseValues;
	/**
	 * Holds at most one node per slot, keyed by the slot, because every write looks the slot up
	 * first. A slot with no node is never touched by a scan.
	 */
	NodeHashTable nodeTable = new NodeHashTable(128);

	@Override
	public long readLong(ActionContext context)
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Resumes or restarts the nodeTable scan. Unexpired nodes are skipped and kept, and expired
	 * unflagged nodes are unlinked as the scan passes them. The first expired flagged node ends
	 * the call with its slot, so one call restores at most one slot.
	 */
	public int takeStaleIndex(boolean fromStart, int dummy)
	{
		long now = TimeClock.getAdjustedTimeAt(-1604329350);

		LongNode node;
		// With fromStart false the scan continues from where the table's previous scan stopped.
		// All four takeStale methods walk this same nodeTable.
		for (node = (LongNode)(fromStart ? this.nodeTable.startNodeScan(-1760805853) : this.nodeTable.nextNodeInBuckets(-2070046582)); node != null; node = (LongNode)this.nodeTable.nextNodeInBuckets(-527092766))
		{
			if ((node.value * -7550441896309124407L & TIME_MASK) < now)
			{
				if (0L != (node.value * -7550441896309124407L & STALE_FLAG))
				{
					int slot = (int)(node.key * 3401098856066297101L);

					// Example: value written at clock 1000 gives an unflagged node due at 1500,
					// and a base write at 1200 turns it into a flagged node due at 1700. A scan at
					// 1800 copies baseValues[slot] into values[slot] and returns the slot.
					this.values[slot] = this.baseValues[slot];
					node.unlink((byte) 35);
					return slot;
				}

				// Expired without the flag: the node is dropped with no change to values, and the
				// scan carries on.
				node.unlink((byte) -37);
			}
		}

		return -1;
	}

	public void resetStore(int dummy)
	{
		// Zeroes only slots whose registry entry is non-null; others keep their values.
		for (int slot = 0; slot < ConfigRegistry.registry.size((byte) 1); ++slot)
		{
			ActionContext entry = (ActionContext)ConfigRegistry.registry.get(slot, 286298152);

			if (null != entry)
			{
				this.baseValues[slot] = 0;
				this.values[slot] = 0;
			}
		}

		// A fresh table drops every pending expiry, so no scan can later overwrite a slot that was
		// just zeroed.
		this.nodeTable = new NodeHashTable(128);
	}

	@Override
	public int readIntByte(ActionContext context, byte dummy)
	{
		// Has no bounds check; a slot outside the registry size throws
		// ArrayIndexOutOfBoundsException.
		return this.values[-8444757 * context.slot];
	}

	/**
	 * Replaces the whole node value with clock plus TTL and no flag. A pending reset to the base
	 * value is thereby cancelled, and after TTL the node is just dropped.
	 */
	@Override
	public void writeInt(ActionContext context, int value, int dummy)
	{
		this.values[-8444757 * context.slot] = value;
		LongNode node = (LongNode)this.nodeTable.findNode(context.slot * -8444757);

		if (node != null)
		{
			node.value = (TimeClock.getAdjustedTimeAt(229472011) + TTL) * -6661091733013911687L;
		}
		else
		{
			node = new LongNode(TimeClock.getAdjustedTimeAt(181920168) + TTL);
			this.nodeTable.storeNode(node, context.slot * -8444757);
		}

	}

	/**
	 * A node equal to STALE_FLAG + ONE is left as it is. Any other existing node gets clock plus
	 * TTL with STALE_FLAG, so values[slot] reverts to the new base after TTL unless another value
	 * write comes first.
	 */
	public void setBaseValue(ActionContext context, int value, int dummy)
	{
		this.baseValues[context.slot * -8444757] = value;
		LongNode node = (LongNode)this.nodeTable.findNode(context.slot * -8444757);

		if (node != null)
		{
			// The literal equals STALE_FLAG + ONE. Its time part is 1, which is below any clock
			// reading above 1, so such a node is already due.
			if (4611686018427387905L != node.value * -7550441896309124407L)
			{
				node.value = (TimeClock.getAdjustedTimeAt(-1779633564) + TTL | 4611686018427387904L) * -6661091733013911687L;
			}
		}
		else
		{
			// A new node starts already due, so the next scan copies this base value into
			// values[slot] straight away.
			node = new LongNode(STALE_FLAG + ONE);
			this.nodeTable.storeNode(node, context.slot * -8444757);
		}

	}

	@Override
	public long readLongValue(ActionContext context)
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public void writeIndexedInt(ComponentBinding binding, int operand)
	{
		try
		{
			// The new value is computed from the current value; on VarValueException nothing is
			// written and the expiry is left unchanged.
			int result = binding.computeValue(this.values[binding.context.slot * -8444757], operand, (byte)0);

			this.writeInt(binding.context, result, -1887639061);
		}
		catch (VarValueException ex)
		{
			;
		}
	}

	/**
	 * Like writeIndexedInt but starts from the base value and stores through setBaseValue. On
	 * VarValueException nothing changes.
	 */
	public void setBaseValueFromRef(ComponentBinding binding, int operand, int dummy)
	{
		try
		{
			int result = binding.computeValue(this.baseValues[binding.context.slot * -8444757], operand, (byte)0);

			this.setBaseValue(binding.context, result, 468640782);
		}
		catch (VarValueException ex)
		{
			;
		}
	}

	/**
	 * Same scan as takeStaleIndex, with the same rules for expired, flagged and unexpired nodes.
	 */
	public int takeStaleSlot(boolean fromStart)
	{
		long now = TimeClock.getAdjustedTimeAt(-1491278421);

		LongNode node;
		for (node = (LongNode)(fromStart ? this.nodeTable.startNodeScan(-1690989331) : this.nodeTable.nextNodeInBuckets(-250033521)); node != null; node = (LongNode)this.nodeTable.nextNodeInBuckets(1048883971))
		{
			if ((node.value * -7550441896309124407L & TIME_MASK) < now)
			{
				if (0L != (node.value * -7550441896309124407L & STALE_FLAG))
				{
					int slot = (int)(node.key * 3401098856066297101L);

					this.values[slot] = this.baseValues[slot];
					node.unlink((byte) 111);
					return slot;
				}

				node.unlink((byte) -18);
			}
		}

		return -1;
	}

	/**
	 * Same effect as writeInt, including clearing any pending reset for the slot.
	 */
	@Override
	public void writeIntValue(ActionContext context, int value)
	{
		this.values[-8444757 * context.slot] = value;
		LongNode node = (LongNode)this.nodeTable.findNode(context.slot * -8444757);

		if (node != null)
		{
			node.value = (TimeClock.getAdjustedTimeAt(414434838) + TTL) * -6661091733013911687L;
		}
		else
		{
			node = new LongNode(TimeClock.getAdjustedTimeAt(-1969220517) + TTL);
			this.nodeTable.storeNode(node, context.slot * -8444757);
		}

	}

	/**
	 * Same rules as setBaseValue. An existing node equal to the literal below is kept so that it
	 * stays due at once.
	 */
	public void setBaseValueSlot(ActionContext context, int value)
	{
		this.baseValues[context.slot * -8444757] = value;
		LongNode node = (LongNode)this.nodeTable.findNode(context.slot * -8444757);

		if (node != null)
		{
			if (4611686018427387905L != node.value * -7550441896309124407L)
			{
				node.value = (TimeClock.getAdjustedTimeAt(111991821) + TTL | 4611686018427387904L) * -6661091733013911687L;
			}
		}
		else
		{
			node = new LongNode(4611686018427387905L);
			this.nodeTable.storeNode(node, context.slot * -8444757);
		}

	}

	/**
	 * The stored value passes through binding.resolveValue. values itself is not changed.
	 */
	@Override
	public int readIntFromRefByte(ComponentBinding binding, byte dummy)
	{
		return binding.resolveValue(this.values[-8444757 * binding.context.slot], -907733445);
	}

	@Override
	public void writeLong(ActionContext context, long value)
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public int readIntValue(ActionContext context)
	{
		return this.values[-8444757 * context.slot];
	}

	@Override
	public int readIntSlot(ActionContext context)
	{
		return this.values[context.slot * -8444757];
	}

	@Override
	public int readIntFromRef(ComponentBinding binding)
	{
		return binding.resolveValue(this.values[-8444757 * binding.context.slot], -1070938197);
	}

	@Override
	public void writeIntSlot(ActionContext context, int value)
	{
		this.values[-8444757 * context.slot] = value;
		LongNode node = (LongNode)this.nodeTable.findNode(context.slot * -8444757);

		if (node != null)
		{
			node.value = (TimeClock.getAdjustedTimeAt(-349478555) + TTL) * -6661091733013911687L;
		}
		else
		{
			node = new LongNode(TimeClock.getAdjustedTimeAt(-1143284683) + TTL);
			this.nodeTable.storeNode(node, context.slot * -8444757);
		}

	}

	public void setBaseValueKey(ActionContext context, int value)
	{
		this.baseValues[context.slot * -8444757] = value;
		LongNode node = (LongNode)this.nodeTable.findNode(context.slot * -8444757);

		if (node != null)
		{
			if (4611686018427387905L != node.value * -7550441896309124407L)
			{
				node.value = (TimeClock.getAdjustedTimeAt(-1332217823) + TTL | 4611686018427387904L) * -6661091733013911687L;
			}
		}
		else
		{
			node = new LongNode(STALE_FLAG + ONE);
			this.nodeTable.storeNode(node, context.slot * -8444757);
		}

	}

	/**
	 * Both arrays are sized from the registry at construction, so any slot at or beyond that size
	 * throws on access.
	 */
	public TimedValueStore()
	{
		this.baseValues = new int[ConfigRegistry.registry.size((byte) 1)];
		this.values = new int[ConfigRegistry.registry.size((byte) 1)];
	}

	@Override
	public void writeObject(ActionContext context, Object value)
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public long readLongAt(ActionContext context, int dummy)
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public void writeLongValue(ActionContext context, long value)
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public void writeLongSlot(ActionContext context, long value)
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public Object readObject(ActionContext context)
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public void writeObjectAt(ActionContext context, Object value, int dummy)
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public void writeObjectValue(ActionContext context, Object value)
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public Object readObjectValue(ActionContext context)
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public void writeObjectSlot(ActionContext context, Object value)
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public void writeObjectKey(ActionContext context, Object value)
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public long readLongSlot(ActionContext context)
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Goes through writeInt, so a successful write also clears STALE_FLAG and restarts the expiry.
	 */
	@Override
	public void writeIndexedIntSlot(ComponentBinding binding, int operand)
	{
		try
		{
			int result = binding.computeValue(this.values[binding.context.slot * -8444757], operand, (byte)0);

			this.writeInt(binding.context, result, -2022003267);
		}
		catch (VarValueException ex)
		{
			;
		}
	}

	/**
	 * Same scan as takeStaleIndex.
	 */
	public int takeStaleKey(boolean fromStart)
	{
		long now = TimeClock.getAdjustedTimeAt(1084323587);

		LongNode node;
		for (node = (LongNode)(fromStart ? this.nodeTable.startNodeScan(-1695439128) : this.nodeTable.nextNodeInBuckets(542820749)); node != null; node = (LongNode)this.nodeTable.nextNodeInBuckets(-962529056))
		{
			if ((node.value * -7550441896309124407L & TIME_MASK) < now)
			{
				if (0L != (node.value * -7550441896309124407L & STALE_FLAG))
				{
					int slot = (int)(node.key * 3401098856066297101L);

					this.values[slot] = this.baseValues[slot];
					node.unlink((byte) -58);
					return slot;
				}

				node.unlink((byte) 9);
			}
		}

		return -1;
	}

	/**
	 * Same scan as takeStaleIndex.
	 */
	public int takeStaleEntry(boolean fromStart)
	{
		long now = TimeClock.getAdjustedTimeAt(-2105685345);

		LongNode node;
		for (node = (LongNode)(fromStart ? this.nodeTable.startNodeScan(-1602989977) : this.nodeTable.nextNodeInBuckets(-1503939558)); node != null; node = (LongNode)this.nodeTable.nextNodeInBuckets(-2109717956))
		{
			if ((node.value * -7550441896309124407L & TIME_MASK) < now)
			{
				if (0L != (node.value * -7550441896309124407L & STALE_FLAG))
				{
					int slot = (int)(node.key * 3401098856066297101L);

					this.values[slot] = this.baseValues[slot];
					node.unlink((byte) 44);
					return slot;
				}

				node.unlink((byte) -58);
			}
		}

		return -1;
	}

	@Override
	public Object readObjectAt(ActionContext context, int dummy)
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Same rules as setBaseValue.
	 */
	public void setBaseValueAt(ActionContext context, int value)
	{
		this.baseValues[context.slot * -8444757] = value;
		LongNode node = (LongNode)this.nodeTable.findNode(context.slot * -8444757);

		if (node != null)
		{
			if (4611686018427387905L != node.value * -7550441896309124407L)
			{
				node.value = (TimeClock.getAdjustedTimeAt(-675843963) + TTL | 4611686018427387904L) * -6661091733013911687L;
			}
		}
		else
		{
			node = new LongNode(4611686018427387905L);
			this.nodeTable.storeNode(node, context.slot * -8444757);
		}

	}

	@Override
	public void writeIndexedIntAt(ComponentBinding binding, int operand, int dummy)
	{
		try
		{
			int result = binding.computeValue(this.values[binding.context.slot * -8444757], operand, (byte)0);

			this.writeInt(binding.context, result, -2142290186);
		}
		catch (VarValueException ex)
		{
			;
		}
	}

	@Override
	public int readIntKey(ActionContext context)
	{
		return this.values[-8444757 * context.slot];
	}

	/**
	 * Same as setBaseValueFromRef: the result is computed from the base value, not the current
	 * one.
	 */
	public void setBaseValueFromRefAt(ComponentBinding binding, int operand)
	{
		try
		{
			int result = binding.computeValue(this.baseValues[binding.context.slot * -8444757], operand, (byte)0);

			this.setBaseValue(binding.context, result, 1674649758);
		}
		catch (VarValueException ex)
		{
			;
		}
	}

	/**
	 * Pops a string and pushes an int. If the string starts with the image tag for index 0 or 1,
	 * its first seven characters are dropped before the isOnFriendList test, and the push is 1 for
	 * true, 0 for false.
	 */
	static final void testStrippedName(ScriptState state, int dummy)
	{
		String string = (String) state.objectStack[(state.objectStackSize -= 1803340247) * -443336217];

		if (string.startsWith(IconCategory.imageTag(0, 1531331300)) || string.startsWith(IconCategory.imageTag(1, 1952326139)))
		{
			string = string.substring(7);
		}

		state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = ObjectDefinition5.isOnFriendList(string, (byte) 15) ? 1 : 0;
	}

	/**
	 * Switches TextureDefinition.modeType and clears the shared alert text in the same step.
	 */
	static void resetActiveSource(ModeType modeType, byte dummy)
	{
		TextureDefinition.modeType = modeType;
		ScriptCommandTable.alertText = null;
	}

	/**
	 * Runs the interface callbacks only for a widget whose type reads as 5 and whose varpId reads
	 * as something other than -1.
	 */
	static void triggerCallbackIfActive(Widget widget, int dummy)
	{
		if (5 == widget.type * 636438009 && widget.varpId * 1675808965 != -1)
		{
			BlockValidator.runCallback(ScriptUtils.interfaceCallbacks, widget, (byte) -95);
		}

	}

	static final void updateCameraZoom(int x, int y, int dummy)
	{
		if (WorldMap.currentZoom < WorldMap.targetZoom)
		{
			// Each call moves the zoom by one thirtieth of its current value, so 3.0 toward 4.0
			// becomes 3.1. The check after it stops the zoom at the target.
			WorldMap.currentZoom = (float)((double)WorldMap.currentZoom + (double)WorldMap.currentZoom / 30.0D);

			if (WorldMap.currentZoom > WorldMap.targetZoom)
			{
				WorldMap.currentZoom = WorldMap.targetZoom;
			}

			CollisionShape.clampScrollValues((byte) -81);
			// Derived from the integer part of the zoom, so a zoom of 5.7 gives 5 >> 1 = 2. The
			// collision masks are rebuilt from that offset on every zoom step.
			WorldMap.shadowOffset = (int)WorldMap.currentZoom >> 1;
			WorldMap.collisionFlags = CollisionMapLoader.buildShapeMasks(WorldMap.shadowOffset, 1180418621);
		}
		else if (WorldMap.currentZoom > WorldMap.targetZoom)
		{
			WorldMap.currentZoom = (float)((double)WorldMap.currentZoom - (double)WorldMap.currentZoom / 30.0D);

			if (WorldMap.currentZoom < WorldMap.targetZoom)
			{
				WorldMap.currentZoom = WorldMap.targetZoom;
			}

			CollisionShape.clampScrollValues((byte) -56);
			WorldMap.shadowOffset = (int)WorldMap.currentZoom >> 1;
			WorldMap.collisionFlags = CollisionMapLoader.buildShapeMasks(WorldMap.shadowOffset, 1180418621);
		}

		if (WorldMapView.dragTargetX * 140252909 != -1 && 882803131 * WorldMapView.dragTargetY != -1)
		{
			int deltaX = 140252909 * WorldMapView.dragTargetX - 41630851 * MapViewX.scrollX;

			// A delta of 8 or more either way is divided by 8, so 20 moves 2; a smaller one, such as
			// 7 or -7, is applied whole, so the view lands on the target.
			if (deltaX <= -8 || deltaX >= 8)
			{
				deltaX /= 8;
			}

			int deltaY = 882803131 * WorldMapView.dragTargetY - -1404586693 * ConfigDecoder.counterB;

			if (deltaY <= -8 || deltaY >= 8)
			{
				deltaY /= 8;
			}

			MapViewX.scrollX = 1479799339 * (41630851 * MapViewX.scrollX + deltaX);
			ConfigDecoder.counterB = 1532582899 * (-1404586693 * ConfigDecoder.counterB + deltaY);

			// Both deltas are zero only once the view sits on the target, and then the drag
			// targets are overwritten so this block stops running.
			if (deltaX == 0 && deltaY == 0)
			{
				WorldMapView.dragTargetX = 314591515;
				WorldMapView.dragTargetY = -990321523;
			}

			CollisionShape.clampScrollValues((byte) -48);
		}

		// While instances remain, the timer counts down each call. When it reaches zero one
		// instance is used up and the timer is reloaded. With none left, the flash target and
		// group are cleared.
		if (-762243315 * FlashState.instanceCount > 0)
		{
			FlashClock.flashTimer -= -672127231;

			if (FlashClock.flashTimer * -1761552127 == 0)
			{
				FlashState.instanceCount -= 102600645;
				FlashClock.flashTimer = 1506753636;
			}
		}
		else
		{
			WorldMapView.flashTargetId = -2015666939;
			WorldMapView.flashGroupId = -1949325237;
		}

		if (WorldMapView.showHighlights && null != MapInput.actionQueue)
		{
			// Walks every queued element bound. Each one under (x, y) gets its menu entries and
			// hover scripts, and each highlighted one that is no longer under the point gets
			// HOVER_END.
			for (ElementBounds hover = (ElementBounds)MapInput.actionQueue.firstFromNext(1935411259); hover != null; hover = (ElementBounds)MapInput.actionQueue.stepCursorNext(-361563263))
			{
				ObjectDefinition4 def = WorldMap.objectDefinitions.getDefinition(hover.element.objectIndex * -243305725, -1700885390);

				if (hover.contains(x, y, 1419247578))
				{
					if (def.menuActions != null)
					{
						if (def.menuActions[4] != null)
						{
							// Entries are queued from action 4 down to action 0, with opcodes 1012
							// down to 1008. menuActions needs at least five entries once it is
							// non-null.
							SkillLevels.queueRequest(def.menuActions[4], def.menuPrefix, -1, 1012, -1, hover.element.objectIndex * -243305725, def.contourHeight * 1632374857, 0, true, false, hover.element.objectIndex * -243305725, false, (byte) 78);
						}

						if (def.menuActions[3] != null)
						{
							SkillLevels.queueRequest(def.menuActions[3], def.menuPrefix, -1, 1011, -1, -243305725 * hover.element.objectIndex, 1632374857 * def.contourHeight, 0, true, false, -243305725 * hover.element.objectIndex, false, (byte) 101);
						}

						if (def.menuActions[2] != null)
						{
							SkillLevels.queueRequest(def.menuActions[2], def.menuPrefix, -1, 1010, -1, -243305725 * hover.element.objectIndex, def.contourHeight * 1632374857, 0, true, false, hover.element.objectIndex * -243305725, false, (byte) 25);
						}

						if (def.menuActions[1] != null)
						{
							SkillLevels.queueRequest(def.menuActions[1], def.menuPrefix, -1, 1009, -1, hover.element.objectIndex * -243305725, def.contourHeight * 1632374857, 0, true, false, hover.element.objectIndex * -243305725, false, (byte) 3);
						}

						if (def.menuActions[0] != null)
						{
							SkillLevels.queueRequest(def.menuActions[0], def.menuPrefix, -1, 1008, -1, -243305725 * hover.element.objectIndex, 1632374857 * def.contourHeight, 0, true, false, hover.element.objectIndex * -243305725, false, (byte) 25);
						}
					}

					if (!hover.element.highlighted)
					{
						hover.element.highlighted = true;
						ItemSorter.runScriptOnItem(ActionKind.HOVER_START, hover.element.objectIndex * -243305725, def.contourHeight * 1632374857, (byte) 31);
					}

					// highlighted was set just above, so HOVER_UPDATE also runs on the same call
					// as HOVER_START.
					if (hover.element.highlighted)
					{
						ItemSorter.runScriptOnItem(ActionKind.HOVER_UPDATE, hover.element.objectIndex * -243305725, 1632374857 * def.contourHeight, (byte) -9);
					}
				}
				else if (hover.element.highlighted)
				{
					hover.element.highlighted = false;
					ItemSorter.runScriptOnItem(ActionKind.HOVER_END, -243305725 * hover.element.objectIndex, def.contourHeight * 1632374857, (byte) 81);
				}
			}

		}
	}

	/**
	 * Pops a state-holder index and pushes 1 if its state code is 2, else 0, so the stack size
	 * ends where it began.
	 */
	static final void checkInterfaceState(ScriptState state, byte dummy)
	{
		int slot = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
		int stateCode = client.stateHolders[slot].getStateCode(-755399855);

		state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = 2 == stateCode ? 1 : 0;
	}
}
