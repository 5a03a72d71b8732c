/**
 * Six static modes are built from codes 0 to 5, and the getters pick out MASTER by identity, so
 * only that object gets the fixed result. Static script handlers also move values between a
 * ScriptState's stacks and widgets, scene offsets or variable stores, and a client reset runs only
 * for some login steps.
 */
public class RenderMode {

	static RenderMode SPOT_BUS;
	static RenderMode MASTER = new RenderMode(5);
	static RenderMode EFFECTS_BUS = new RenderMode(0);
	static RenderMode AMBIENCE_BUS;
	static RenderMode SPEECH_BUS;
	static RenderMode MUSIC_BUS;
	int code;

	/**
	 * MASTER always yields -1. Every other mode sets bit 24 (16777216) on its code. The four
	 * getters are identical.
	 */
	int getCodeWithFlag(int unused) {
		if (MASTER == this) {
			return -1;
		} else {
			return 16777216 | -1487678475 * this.code;
		}
	}

	int getCode() {
		if (MASTER == this) {
			return -1;
		} else {
			return 16777216 | -1487678475 * this.code;
		}
	}

	int getCodeValue() {
		if (MASTER == this) {
			return -1;
		} else {
			return 16777216 | -1487678475 * this.code;
		}
	}

	RenderMode(int code) {
		this.code = -790888355 * code;
	}

	int getCodeBits() {
		if (MASTER == this) {
			return -1;
		} else {
			return 16777216 | -1487678475 * this.code;
		}
	}

	public static final void resetClientState(int unused) {
		// Does nothing while the scaled login step equals 3; otherwise the connection is detached
		// before the login defaults and the cursor state are reset.
		if (LoginState.step * -1923460969 != 3) {
			LoginState.connection.detachTargetA(642994445);
			ColourChannelSource.resetTimerDefaults((byte) -20);
			DecoratedRenderable.updateCursorState(1403611293);
			}

		}

	static final void setBoolFromStack(Widget widget, WidgetArray widgets, ScriptState state, int unused) {
		// Only a value of exactly 1 hides the widget; 0 or any other value shows it, and the
		// widget is then marked as updated.
		widget.hidden = state.intStack[(state.intStackSize -= 1577301031) * 2028895127] == 1;
		FullScreenHelper.markEntityUpdated(widget, -1245322642);
		}

	static final void pushSceneOffsets(ScriptState state, int unused) {
		// X is pushed before Y, so a script that reads them back finds Y on top.
		state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = 41630851 * MapViewX.scrollX + WorldMap.regionBaseX;
		state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = ConfigDecoder.counterB * -1404586693 + WorldMap.regionBaseY;
		}

	static final void dispatchScriptEvent(ScriptState state, byte guard) {
		ActionContext context = (ActionContext)state.script.objectOperands[-800229703 * state.pc];
		Object store;
		// Operand 0 takes the store from interactionValues and any other value takes it from
		// secondaryValues, both keyed by the context's mode.
		if (state.intOperands[-800229703 * state.pc] == 0) {
			if (guard != -1) {
				throw new IllegalStateException();
			}

			store = state.interactionValues.get(context.mode);
		} else {
			store = state.secondaryValues.get(context.mode);
			}

		VarAccess varStore = (VarAccess)store;
		// The category of the value type picks the stack the new value comes from (int, long or
		// object), and any other category throws RuntimeException.
		DataType type = context.valueType.getCategory((byte) 1);
		if (DataType.INTEGER == type) {
			if (guard != -1) {
				throw new IllegalStateException();
			}

			// SPECIAL mode schedules an update before an int is written, and sends a request
			// packet before an object is written.
			if (context.mode == InteractionMode.SPECIAL) {
				ScheduledUpdate.scheduleTypeOne(context);
			}

			varStore.setVarInt(context, state.intStack[(state.intStackSize -= 1577301031) * 2028895127], -1275978357);
		} else if (type == DataType.LONG) {
			varStore.setVarLong(context, state.longStack[(state.longStackSize -= -761681595) * 317358477]);
		} else {
			if (DataType.OBJECT != type) {
				throw new RuntimeException();
			}

			if (guard == -1) {
				if (InteractionMode.SPECIAL == context.mode) {
					if (guard != -1) {
						return;
					}

					FriendListUtil.sendRequestPacket(context, (byte) 74);
				}

				varStore.setVarObject(context, state.objectStack[(state.objectStackSize -= 1803340247) * -443336217], -124907656);
			}
		}

	}

	static {
		// MASTER and EFFECTS_BUS are built in their field initialisers and the rest here, so all six
		// exist before any static method runs.
		SPOT_BUS = new RenderMode(2);
		AMBIENCE_BUS = new RenderMode(3);
		SPEECH_BUS = new RenderMode(4);
		MUSIC_BUS = new RenderMode(1);
	}
}
