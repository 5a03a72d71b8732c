/*
 * Base type for records that carry a flags word, a state value and a type index, with flag tests
 * that each read flags through the same multiplier and mask one bit. The class also holds static
 * helpers for the script engine and the client loop. These are stack operations that push a
 * constant or the boolean reply of a JavaScript callback, per-frame camera easing toward a target,
 * and an item-name search that leaves sorted matching ids in shared static fields. Chat logging
 * and a timed triangle-drawing benchmark complete the set.
 */
import java.awt.Canvas;

public abstract class AbstractFlagged {
	/**
	 * Single-bit masks with the same values as the literals used by the flag tests. Those tests
	 * use the literals directly, so changing these constants changes no test.
	 */
	static final int FLAG_BIT_8 = 8;

	/**
	 * Index into CacheHolder.entries; ListItem uses it to find its shared entry.
	 */
	int typeIndex;

	static final int FLAG_BIT_4 = 4;

	static final int FLAG_BIT_1 = 1;

	public int flags;

	static final int FLAG_BIT_2 = 2;

	public int state;

	public boolean hasFlag8() {
		return (flags * -1255580091 & 8) != 0;
	}

	AbstractFlagged() {
	}

	public boolean hasFlag2(byte dummy) {
		return (flags * -1255580091 & 2) != 0;
	}

	public boolean hasFlag4(byte dummy) {
		return (flags * -1255580091 & 4) != 0;
	}

	public boolean isFlag2Active() {
		return (flags * -1255580091 & 2) != 0;
	}

	public boolean hasFlag1() {
		return (flags * -1255580091 & 1) != 0;
	}

	public boolean isFlag1Active() {
		return (flags * -1255580091 & 1) != 0;
	}

	public boolean hasFlag1Indexed(int dummy) {
		return (flags * -1255580091 & 1) != 0;
	}

	public boolean isFlag8Active() {
		return (flags * -1255580091 & 8) != 0;
	}

	public boolean hasFlag8Indexed(int dummy) {
		return (flags * -1255580091 & 8) != 0;
	}

	static final void pushOne(ScriptState scriptState, int dummy) {
		scriptState.intStack[(scriptState.intStackSize += 1577301031) * 2028895127 - 1] = 1;
	}

	// Moves the camera towards its target by a step scaled with elapsed time, at least one unit.
	static final void updateCameraOffsets(long elapsed) {
		int targetX = -1448856503 * client.cameraTargetX;
		int targetY = client.cameraTargetY * -691877991;
		int delta;
		int step;
		// Example for X: with target 1000, current 900 and elapsed 16, delta is 100 and step is
		// 100*16/320 = 5. With elapsed 2 the step rounds to 0 and is raised to 1, so the camera
		// still moves. With elapsed over 320 the step is capped at delta, so it never overshoots.
		if (targetX != CameraState.cameraX * -1820011511) {
			delta = targetX - -1820011511 * CameraState.cameraX;
			step = (int)(delta * elapsed / 320L);
			if (delta > 0) {
				if (step == 0) {
					step = 1;
				} else if (step > delta) {
					step = delta;
				}
			} else if (step == 0) {
				step = -1;
			} else if (step < delta) {
				step = delta;
			}

			CameraState.cameraX += -595789255 * step;
		}

		// The Y axis follows the same rules, with SampleBuffer.pendingTotal holding its current
		// value.
		if (-1700140733 * SampleBuffer.pendingTotal != targetY) {
			delta = targetY - -1700140733 * SampleBuffer.pendingTotal;
			step = (int)(elapsed * delta / 320L);
			if (delta > 0) {
				if (step == 0) {
					step = 1;
				} else if (step > delta) {
					step = delta;
				}
			} else if (step == 0) {
				step = -1;
			} else if (step < delta) {
				step = delta;
			}

			SampleBuffer.pendingTotal += -276173973 * step;
		}

		// Yaw and pitch change by speed times elapsed over 40, times 8, with no clamping here;
		// zoom is updated afterwards from the new state.
		client.cameraYaw += 8.0F * ((float)elapsed * client.cameraYawSpeed / 40.0F);
		client.cameraPitch += client.cameraPitchSpeed * (float)elapsed / 40.0F * 8.0F;
		SceneStateManager.updateCameraZoom(2066680732);
	}

	public static void searchItemNames(String query, boolean listedOnly, int dummy) {
		query = query.toLowerCase();
		short[] matches = new short[16];
		int matchCount = 0;

		for(int itemId = 0; itemId < ObjectLoaderHolder.objectDefinitionLoader.definitionCount * 1269465711; ++itemId) {
			ItemDefinition item = ObjectLoaderHolder.objectDefinitionLoader.getDefinition(itemId, (byte)-20);
			// An item qualifies only if all three template ids equal -1 and its category is 0. It
			// must also be listed when listedOnly is set, and its lowercased name must contain the
			// lowercased query.
			if ((!listedOnly || item.listed) && -1 == 1762764943 * item.templateId && -1 == item.altTemplateId * -2026675113 && -1 == item.extraTemplateId * 209184915 && 299809215 * item.category == 0 && item.name.toLowerCase().indexOf(query) != -1) {
				// Too many matches: the result is cleared instead of listed.
				if (matchCount >= 250) {
					StateController.sharedCount = -1133759729;
					Orientation2.matchIndices = null;
					return;
				}

				// Capacity doubles from 16 through 32, 64 and 128 to 256, which holds the
				// 250-match cap without further growth.
				if (matchCount >= matches.length) {
					short[] grown = new short[matches.length * 2];

					for(int i = 0; i < matchCount; ++i) {
						grown[i] = matches[i];
					}

					matches = grown;
				}

				matches[matchCount++] = (short)itemId;
			}
		}

		// Results are published through shared statics: the id array, a cursor reset to 0 and the
		// match count. Names are then gathered in match order and passed with the id array to
		// sortStrings.
		Orientation2.matchIndices = matches;
		ShortQueueCursor.position = 0;
		StateController.sharedCount = matchCount * 1133759729;
		String[] names = new String[StateController.sharedCount * -969563119];

		for(int i = 0; i < -969563119 * StateController.sharedCount; ++i) {
			names[i] = ObjectLoaderHolder.objectDefinitionLoader.getDefinition(matches[i], (byte)-27).name;
		}

		EffectManager.sortStrings(names, Orientation2.matchIndices, (byte)109);
	}

	static final void pushCallbackResult(ScriptState scriptState, int dummy) {
		boolean result = false;
		// The argument is popped before the callback, and exactly one value is pushed afterwards
		// whatever the callback does.
		int argument = scriptState.intStack[(scriptState.intStackSize -= 1577301031) * 2028895127];
		if (client.callbackEnabled) {
			try {
				// Sends the counter, whether the local player's status byte is 1, and the popped
				// argument. A null reply, a non-Boolean reply (the cast throws) or any Throwable
				// leaves the result false.
				Object response = JsCall.jsCall.invokeWithArgs(new Object[]{-1487555387 * EnumId.counter, 1 == LocalPlayerHolder.localPlayer.statusByte, argument}, (short)-8554);
				if (response != null) {
					result = (Boolean)response;
				}
			} catch (Throwable throwable) {
			}
		}

		scriptState.intStack[(scriptState.intStackSize += 1577301031) * 2028895127 - 1] = result ? 1 : 0;
	}

	public static void logMessage(int type, String message, int dummy) {
		ChatManager.addMessage(type, 0, "", "", "", message, 1043879848);
	}

	// Times 10000 triangle draws on an offscreen renderer.
	public static int benchmarkDrawing(byte dummy) {
		Canvas canvas = new Canvas();
		canvas.setSize(100, 100);
		Canvas2 renderer = AccountAppealClient.createGameRenderer(0, canvas, null, null, null, 0, -2048167309);
		long start = TimeClock.getAdjustedTimeAt(2126210077);

		for(int i = 0; i < 10000; ++i) {
			renderer.drawTriangle(5, 10, 100.0F, 75, 50, 100.0F, 15, 90, 100.0F, -65536, -65536, -65536, 1);
		}

		// Elapsed time in TimeClock units, truncated to int. The fill and dispose run after the
		// second reading, so they are not counted.
		int elapsed = (int)(TimeClock.getAdjustedTimeAt(2096069773) - start);
		renderer.fillRect(0, 0, 100, 100, -16777216, 1364527637);
		renderer.dispose((byte)41);
		return elapsed;
	}
}
