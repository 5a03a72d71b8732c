/**
 * Defines three shared instances and static helpers for a script interpreter and the scene. The
 * script helpers take ints, strings or longs from ScriptState stacks and pass them to widgets,
 * chat or the camera, or push values onto those stacks. addSceneObject builds a SoundEmitter from
 * a location config, an NPC or a player and files it in one of three collections. updateQueuedMove
 * applies a queued location change to the scene once the collision map allows it, then unlinks the
 * entry when nothing is left to do.
 */
public class Orientation implements ValueEnum {

	static Orientation ONE;

	static Orientation ZERO = new Orientation(0);

	static Orientation TWO;

	int value;

	@Override
	public int getValue() {
		return this.value * -872833085;
	}

	@Override
	public int getValueFor(int i) {
		return this.value * -872833085;
	}

	/**
	 * All four array methods build a new array on each call, in the order ZERO, TWO, ONE.
	 */
	public static Orientation[] values() {
		return new Orientation[] { ZERO, TWO, ONE };
	}

	@Override
	public int getRawValue() {
		return this.value * -872833085;
	}

	static {
		ONE = new Orientation(1);

		TWO = new Orientation(2);
	}

	Orientation(final int i) {
		this.value = 1479461099 * i;
	}

	public static Orientation[] getEntries() {
		return new Orientation[] { ZERO, TWO, ONE };
	}

	public static Orientation[] getConstants() {
		return new Orientation[] { ZERO, TWO, ONE };
	}

	public static Orientation[] getAllValues() {
		return new Orientation[] { ZERO, TWO, ONE };
	}

	static final void popAndSetState(final Widget widget, final WidgetArray widgetarray, final ScriptState scriptState, final int i) {
		// The stack size is lowered before the read, so the popped slot is the adjusted size times
		// the constant, with no minus one as the push helpers use.
		final int state = scriptState.intStack[(scriptState.intStackSize -= 1577301031) * 2028895127];
		// mapOffset changes only when the popped value matches one of these four widget values;
		// any other value leaves the widget unchanged.
		if (1175805175 * Widget.globalTypeBase == state
				|| Widget.containerIndex * -478387959 == state
				|| Widget.widgetFlag * -2067574179 == state
				|| state == -1816225517 * Widget.clientMode) {
			widget.mapOffset = state * -1159925123;
		}
	}

	static final void callWithTwoStrings(final ScriptState scriptState, final short s) {
		// A single adjustment removes both strings. The first is read at the new base index and
		// the second one slot above it.
		scriptState.objectStackSize -= -688286802;
		final String first = (String) scriptState.objectStack[scriptState.objectStackSize * -443336217];
		final String second = (String) scriptState.objectStack[scriptState.objectStackSize * -443336217 + 1];
		Chat.queueNameUpdate(first, second, -1037065060);
	}

	static final void spawnAndSend(final ScriptState scriptState, final int i) throws ScriptExecutionException {
		// One decrement pops all three ints, and x, y and z are read from three consecutive slots
		// starting at the new base.
		scriptState.intStackSize -= 436935797;
		final int x = scriptState.intStack[2028895127 * scriptState.intStackSize];
		final int y = scriptState.intStack[2028895127 * scriptState.intStackSize + 1];
		final int z = scriptState.intStack[2028895127 * scriptState.intStackSize + 2];
		final Vector3 vector3 = Vector3.create(x, y, z);
		CameraState.camera.setPositionA(vector3, (byte) 89);
		// The vector is passed to recycle as soon as setPositionA returns.
		vector3.recycle();
	}

	static final void pushCachedLong(final ScriptState scriptState, final byte b) {
		// The operand at the current pc is cast to Long and unboxed. A null operand throws
		// NullPointerException, and a non-Long one throws ClassCastException.
		scriptState.longStack[(scriptState.longStackSize -= 761681595) * 317358477 - 1] = (Long) scriptState.script.objectOperands[-800229703 * scriptState.pc];
	}

	static final void pushInt(final ScriptState scriptState, final byte b) {
		// The size is raised first, so the value lands one slot below the scaled new size.
		scriptState.intStack[(scriptState.intStackSize += 1577301031) * 2028895127 - 1] = -1589932265 * LoginState.detailByte;
	}

	public static void addSceneObject(final int plane, final int worldX, final int worldY,
			final int type, final ConfigEntry2 config, final Npc npc,
			final Player obj, final byte b) {
		final SoundEmitter emitter = new SoundEmitter();
		emitter.plane = plane * 1193561905;
		// Shifting left by 9 multiplies the tile coordinate by 512, so worldX 3 gives 1536 before
		// scaling.
		emitter.startX = (worldX << 9) * 1998776385;
		emitter.startY = 1172009389 * (worldY << 9);
		// Only one source is used, checked in the order config, npc, obj. When all three are null,
		// the emitter is built but never added anywhere.
		if (config != null) {
			emitter.config = config;
			int width = config.sizeWidth * 733001005;
			int length = config.sizeHeight * 149993833;
			// types 1 and 3 swap the dimensions
			if (1 == type || 3 == type) {
				width = 149993833 * config.sizeHeight;
				length = config.sizeWidth * 733001005;
			}
			// Addition binds tighter than the shift, so the end is (start tile plus footprint)
			// times 512. For example, worldX 10 and width 2 give 12 << 9 = 6144.
			emitter.endX = (width + worldX << 9) * 788486445;
			emitter.endY = 1965197313 * (length + worldY << 9);
			emitter.spriteId = 785686953 * config.spriteId;
			emitter.baseHeight = (config.heightTiles * 1882203917 << 9) * -1117668165;
			emitter.frameDuration = -1605345913 * config.frameDuration;
			emitter.minDelay = 484778979 * config.minDelay;
			emitter.maxDelay = -1267172671 * config.maxDelay;
			emitter.ambientSpriteIds = config.ambientSpriteIds;
			emitter.maxScale = 1450729921 * config.maxScale;
			emitter.minScale = config.minScale * 416106827;
			emitter.offsetHeight = (config.heightOffset * -32760087 << 9) * -302856891;
			// Variant ids mark the emitter active and refresh its cached definition.
			if (config.variantIds != null) {
				emitter.active = true;
				emitter.updateDefinitionCached(-1046561848);
			}
			// The starting counter is the min-delay term plus Math.random times the gap between
			// the max and min terms. Because Math.random stays below 1, the counter stays below
			// the max term whenever that term is larger.
			if (emitter.ambientSpriteIds != null) {
				emitter.delayCounter = 601356351
						* (emitter.minDelay * -1903493699 + (int) (Math
								.random()
								* (-1457486685
										* emitter.maxDelay - -1903493699
										* emitter.minDelay)));
			}
			// The emitter is queued on locEffects, and then the audio entries for its sprite id
			// and its ambient ids are stopped.
			SoundEmitter.locEffects.addLast(emitter, -452727004);
			Audio.audioManager.stopEntry(-849176407 * emitter.spriteId, -1938915364);
			Audio.audioManager.stopEntries2(emitter.ambientSpriteIds, 1573440161);
		} else if (npc != null) {
			emitter.loc = npc;
			NpcDefinition npcdefinition = npc.definition;
			// When resolveVariant yields null, the bounds and sounds are skipped, but the emitter
			// is still added below.
			if (npcdefinition.variantIds != null) {
				emitter.active = true;
				npcdefinition = npcdefinition.resolveVariant(
						EntityFilter.DEFAULT,
						EntityFilter.DEFAULT, 135420868);
			}
			if (npcdefinition != null) {
				// The NPC footprint uses the same animDelay value on both axes, so its area is
				// square.
				emitter.endX = (-1578260415 * npcdefinition.animDelay + worldX << 9) * 788486445;
				emitter.endY = 1965197313 * (-1578260415 * npcdefinition.animDelay + worldY << 9);
				emitter.spriteId = 1543065 * NamedNodeTable.getMovementAnimation(npc, -1427714305);
				emitter.baseHeight = (-1987421027
						* npcdefinition.heightTiles << 9) * -1117668165;
				emitter.frameDuration = 1616853191 * npcdefinition.frameDuration;
				emitter.maxScale = npcdefinition.maxScale
						* -1841050447;
				emitter.minScale = 1437737789 * npcdefinition.minScale;
				emitter.offsetHeight = (1171752289 * npcdefinition.offsetTiles << 9) * -302856891;
				Audio.audioManager.stopEntry(1531158497 * npcdefinition.noAnimSoundId, 962915436);
				Audio.audioManager.stopEntry(npcdefinition.moveSoundId * 678900473, -1787351037);
				Audio.audioManager.stopEntry(npcdefinition.soundId * 158880953, 1847213035);
				Audio.audioManager.stopEntry(1838059655
						* npcdefinition.idleSoundId, 417183312);
			}
			SoundEmitter.npcEffects.addLast(emitter, -334106287);
		} else if (obj != null) {
			emitter.npc = obj;
			// The player footprint also uses getWidth on both axes.
			emitter.endX = (worldX + obj.getWidth((short) 7681) << 9) * 788486445;
			emitter.endY = (worldY + obj.getWidth((short) 7681) << 9) * 1965197313;
			emitter.spriteId = 1543065 * AnimationResolverAlt.resolveAnimation(obj, (byte) -1);
			emitter.baseHeight = (1966253269 * obj.animationCount << 9) * -1117668165;
			emitter.frameDuration = obj.frameDuration * 1866065029;
			// Players get fixed scale constants rather than values taken from a definition.
			emitter.maxScale = -1782943488;
			emitter.minScale = -952279808;
			emitter.offsetHeight = 0;
			// Player emitters are keyed by entityIndex in a table, while the other two kinds are
			// appended to lists.
			SoundEmitter.npcEffectsByIndex.putNode(emitter,
					1297544125 * obj.entityIndex);
			Audio.audioManager.stopEntry(-4983295 * obj.standAnim, 681326050);
			Audio.audioManager.stopEntry(-282330889 * obj.walkAnim, 285751845);
			Audio.audioManager.stopEntry(-1781255499 * obj.turnAnim, 992013052);
			Audio.audioManager.stopEntry(254641199 * obj.runAnim, 15130);
		}
	}

	static final void updateQueuedMove(final QueuedLocation queued, final boolean b, final int i) {
		// The remove case is checked first; the pendingAdd branch runs only for entries that are
		// not marked for removal.
		if (queued.remove) {
			// A negative object id skips the access check. If the check fails, nothing is applied
			// and the entry stays linked.
			if ((queued.objectId * 1772540285 < 0 || SortOrder.hasTypeAccess(client.collisionMap.getFlags(-16777216),
					1772540285 * queued.objectId,
					2001326419 * queued.objectParam, -128100009))) {
				// With b false, the queued object is placed through addLocationObject; with b
				// true, the location action is applied with no preferences store.
				if (!b) {
					SceneEventRouter.addLocationObject(-2099000219 * queued.plane,
							432409473 * queued.locType,
							queued.localX * -2051517873,
							queued.localY * -1164745851, 1772540285 * queued.objectId,
							-374315551 * queued.rotation,
							2001326419 * queued.objectParam, -1, 0,
							(byte) 115);
				} else {
					ReportAction.applyLocationAction(-2099000219 * queued.plane,
							432409473 * queued.locType,
							queued.localX * -2051517873,
							-1164745851 * queued.localY, null,
							(byte) 3);
				}
				queued.unlink((byte) 5);
			}
		} else if (queued.pendingAdd) {
			// Coordinates must lie between 1 and the map size minus 2, which excludes the outer
			// ring; a width of 104 allows 1 to 102.
			if ((queued.localX * -2051517873 >= 1
					&& queued.localY * -1164745851 >= 1
					&& queued.localX * -2051517873 <= (client.collisionMap.getWidth(
							735521083) - 2)
					&& queued.localY * -1164745851 <= (client.collisionMap.getHeight(
							(byte) -106) - 2)
					&& (queued.newObjectId * 298479179 < 0
							|| SortOrder.hasTypeAccess(client.collisionMap.getFlags(-16777216),
									298479179 * queued.newObjectId,
									593101087 * queued.newType, -1685458228)))) {
				if (!b) {
					SceneEventRouter.addLocationObject(-2099000219 * queued.plane,
							432409473 * queued.locType,
							-2051517873 * queued.localX,
							queued.localY * -1164745851,
							298479179 * queued.newObjectId,
							queued.newRotation * 624985949,
							593101087 * queued.newType, -1, 0, (byte) 99);
				} else {
					ReportAction.applyLocationAction(-2099000219
							* queued.plane,
							432409473 * queued.locType,
							-2051517873 * queued.localX,
							-1164745851 * queued.localY,
							queued.preferencesStore, (byte) 3);
				}
				// Clearing the flag stops this add from being applied again on a later call.
				queued.pendingAdd = false;
				// When b is false, the entry is unlinked if both ids are -1, or if the new id,
				// rotation and type all equal the old ones. When b is true, the entry always stays
				// linked.
				if (!b && queued.newObjectId * 298479179 == 1772540285 * queued.objectId
						&& queued.objectId * 1772540285 == -1) {
					queued.unlink((byte) -6);
				} else if (!b
						&& queued.objectId * 1772540285 == queued.newObjectId
								* 298479179
						&& (queued.rotation * -374315551 == queued.newRotation
								* 624985949)
						&& (queued.newType * 593101087 == 2001326419 * queued.objectParam)) {
					queued.unlink((byte) -2);
				}
			}
		}
	}
}
