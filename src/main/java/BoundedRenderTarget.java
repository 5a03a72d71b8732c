/**
 * Declares the bounds and offset contract for render targets and holds static per-tick helpers.
 * updateAnimations advances an actor's controllers in a fixed order: the secondary controller,
 * each occupied animation slot, the main controller, then the effect controllers. Movement timing
 * can stop a slot or the main controller, or hold it back for that call. The other helpers look up
 * a cached ItemSlots entry by a flagged key, pick an id array for a menu entry by its type, turn
 * three script stack ints into a widget option, and list the flag types.
 */
public abstract class BoundedRenderTarget extends RenderSurface {
	public abstract int getMinX(int x, int y);

	public abstract int getMinY();

	public abstract int getMaxX(int x, int y);

	abstract void setBounds(int x, int y);

	abstract void setOffset(int x, int y);

	/**
	 * Package-private, so only classes in the same package can subclass it.
	 */
	BoundedRenderTarget() {
		/* empty */
	}

	public abstract int getMaxY();

	public abstract int getSpan();

	/**
	 * Each controller that advances here is moved by one unit through advanceTime(1, ...), so one
	 * call is one animation step for this actor.
	 */
	static final void updateAnimations(
			Actor entity, int unused) {
		ConditionalAnimationController animator = entity.secondaryAnimController;
		if (animator.hasSequence(-1916912933)
				&& animator.advanceTime(1, 1892396898)) {
			// Runs only when the secondary controller has finished. If requiresCondition is set,
			// the actor's current default animation is replayed first and requiresCondition is
			// re-read from whether a sequence is now present; resetDefault runs in both cases.
			if (animator.hasFinished(-571319037)) {
				if (animator.requiresCondition) {
					animator.playSequenceFlagged(
							entity.getCurrentSequence(
									(byte) -90).getDefaultAnimation((byte) -52),
							false, true, -1765159179);
					animator.requiresCondition = animator
							.hasSequence(-177159526);
				}
				animator.resetDefault((byte) 127);
			}
		}
		for (int i = 0; i < entity.animSlots.length; i++) {
			// Slots whose sequenceId, multiplied as shown, equals -1 are skipped.
			if (entity.animSlots[i].sequenceId * 1278332037 != -1) {
				AnimationController slotAnimator = entity.animSlots[i].slotAnim;
				// The movement checks apply only while a delay is pending and the slot's model
				// definition is animated. Mode 3 stops the slot and overwrites its id; mode 1 only
				// skips advancing it on this call.
				if (slotAnimator.hasDelayPending(-660967564)) {
					ModelDefinition definition = (AnimatedModelState.objectCache
							.loadEntryAlt(
									(entity.animSlots[i].sequenceId)
											* 1278332037,
									1130212770));
					ObjectDefinition2 sequence = slotAnimator.getSequence(-1008075271);
					if (definition.animated) {
						if (3 == -2104241589 * sequence.mapIconId) {
							// Movement test used throughout: steps are pending, movement started
							// at or before the current tick, and its end is already past. With
							// start 100 and end 105, tick 106 passes and tick 105 does not.
							if (1545659479 * entity.pendingSteps > 0
									&& -1658799317 * entity.moveStartTime <= -2063394069 * client.currentTick
									&& (-737861131 * entity.moveEndTime < (client.currentTick * -2063394069))) {
								slotAnimator.playSequenceOnce(-1, 985028378);
								// Writes the same constant a finished slot gets, and continue
								// skips advanceTime for this slot.
								entity.animSlots[i].sequenceId = -460737613;
								continue;
							}
						} else if (1 == -2104241589 * sequence.mapIconId
								&& 1545659479 * entity.pendingSteps > 0
								&& (-1658799317 * entity.moveStartTime <= (client.currentTick * -2063394069))
								&& -737861131 * entity.moveEndTime < (client.currentTick * -2063394069)) {
							continue;
						}
					}
				}
				// Reached by slots the checks above did not hold back; a finished slot is stopped
				// with playSequenceOnce(-1) and its id overwritten.
				if (slotAnimator.advanceTime(1, -1644228049)) {
					if (slotAnimator.hasFinished(-1434559916)) {
						slotAnimator.playSequenceOnce(-1, 1976208880);
						entity.animSlots[i].sequenceId = -460737613;
					}
				}
			}
		}
		AnimationController idle = entity.animController;
		// The labelled block lets the mode 3 and mode 1 movement cases break out before
		// advanceTime, so the main controller does not advance on those calls.
		idleUpdate: {
			if (idle.hasSequence(-652480274)) {
				ObjectDefinition2 sequence = idle.getSequence(-1008075271);
				if (3 == -2104241589 * sequence.mapIconId) {
					if (1545659479 * entity.pendingSteps > 0
							&& (-1658799317 * entity.moveStartTime <= (-2063394069 * client.currentTick))
							&& (-737861131 * entity.moveEndTime < (-2063394069 * client.currentTick))) {
						entity.cachedPath = null;
						idle.playSequenceOnce(-1, 1297789501);
						break idleUpdate;
					}
				} else if (-2104241589 * sequence.mapIconId == 1) {
					// While moving, mode 1 sets delay 1 and skips advancing; when not moving it
					// sets delay 0 and falls through to advanceTime.
					if (1545659479 * entity.pendingSteps > 0
							&& (-1658799317 * entity.moveStartTime <= (client.currentTick * -2063394069))
							&& (-737861131 * entity.moveEndTime < (-2063394069 * client.currentTick))) {
						idle.setDelay(1, (byte) 77);
						break idleUpdate;
					}
					idle.setDelay(0, (byte) 1);
				}
				if (idle.advanceTime(1, -1827788726)) {
					if (idle.hasFinished(1400478511)) {
						// cachedPath is cleared whenever the main sequence is stopped, here and in
						// the mode 3 case.
						entity.cachedPath = null;
						idle.playSequenceOnce(-1, 1873512609);
					}
				}
			}
		}
		for (int i = 0; i < (entity.effectAnims.length); i++) {
			IndexedAnimationController effect = (entity.effectAnims[i]);
			if (effect != null) {
				// While index reads above zero the effect is only stepped by a fixed amount and
				// not advanced. Once it is not, the effect advances, and its slot becomes null
				// when finished so later calls skip it.
				if ((-212949129 * effect.index) > 0)
					effect.index -= -863215033;
				else {
					if (effect.advanceTime(1, 1922676800)) {
						if (effect.hasFinished(-870577574))
							entity.effectAnims[i] = null;
					}
				}
			}
		}
	}

	static ItemSlots getCachedEntry(int id, boolean flagged, int unused) {
		// The flag ORs in every bit from 31 upward. For id 5 the key is 5 unflagged and
		// 0xFFFFFFFF80000005 flagged, so both variants of a non-negative id get separate cache
		// entries.
		long l = flagged ? ~0x7fffffffL : 0L;
		return (ItemSlots) (ItemSlots.cache.get((long) id | l));
	}

	static int[] getTextureColors(MenuEntry entry,
			int unused) {
		int[] result = null;
		if (ReportAction.isSpecialType(-2030053585 * entry.worldId,
				-950591973))
			result = (ObjectLoaderHolder.objectDefinitionLoader
					.getDefinition((int) (1716149103369217093L * (entry.timestamp)),
							(byte) 35).requirementIds);
		else if (-2034873131 * entry.timeoutSeconds != -1)
			result = (ObjectLoaderHolder.objectDefinitionLoader
					.getDefinition((-2034873131 * entry.timeoutSeconds),
							(byte) -58).requirementIds);
		else if (CallbackPump.isWidgetType(entry.worldId * -2030053585,
				203083211)) {
			// The low int of the timestamp value is the key into the entity cache; a missing node
			// leaves result null.
			ObjectNode node = (ObjectNode) (client.entityCache
					.findNode((int) (1716149103369217093L * entry.timestamp)));
			if (node != null) {
				Npc npc = ((Npc) (node.value));
				NpcDefinition npcType = npc.definition;
				// The variant is resolved only when variantIds is set, and it may come back null,
				// in which case result stays null.
				if (npcType.variantIds != null)
					npcType = (npcType
							.resolveVariant((ScopeKind.filterA),
									(ScopeKind.filterA),
									135420868));
				if (npcType != null)
					result = npcType.modelIds;
			}
		} else if (CollisionHelper.isOpenInterfaceType((-2030053585
				* entry.worldId),
				-1921592249)) {
			// The config id is bits 32 to 62 of the timestamp value. For a value of
			// 0x0000000A00000001, the shift gives 10 and the mask clears the sign bit.
			ConfigEntry2 objectType = ((client.configCache.getObjectTypes(-16777216))
					.getConfig(((int) (1716149103369217093L * (entry.timestamp) >>> 32 & 2147483647L)),
							-470094779));
			if (objectType.variantIds != null)
				objectType = (objectType
						.resolveVariant((ScopeKind.filterA),
								(ScopeKind.filterA),
								(byte) -7));
			if (objectType != null)
				result = objectType.effectIds;
		}
		// Null when no branch matches, the npc node is absent or the resolved type is null.
		return result;
	}

	static final void sendScriptMessage(ScriptState state, int unused) {
		// The stack size is lowered first, so the three reads below take the entries at the new
		// size and the two above it.
		state.intStackSize -= 436935797;
		int interfaceId = (state.intStack[2028895127 * state.intStackSize]);
		int componentId = (state.intStack[state.intStackSize * 2028895127 + 1]);
		int slot = (state.intStack[2028895127 * state.intStackSize + 2]);
		// Interface id goes in the high 16 bits: interface 548 with component 12 packs to
		// 35913740. A component above 0xFFFF would spill into the interface bits.
		ByteReader.addWidgetOption(9, interfaceId << 16 | componentId, slot, "", (byte) 107);
	}

	public static ScriptFlagType[] getAllTypes(int unused) {
		// A new array is built on each call, so a caller can change it without affecting other
		// callers.
		return new ScriptFlagType[] { ScriptFlagType.TYPE_1, ScriptFlagType.TYPE_2,
				ScriptFlagType.TYPE_3, ScriptFlagType.TYPE_4, ScriptFlagType.TYPE_5,
				ScriptFlagType.TYPE_6, ScriptFlagType.TYPE_7, ScriptFlagType.TYPE_8,
				ScriptFlagType.TYPE_9, ScriptFlagType.TYPE_10 };
	}
}
