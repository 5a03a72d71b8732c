import java.awt.Canvas;
import java.util.Comparator;

/**
 * Orders AudioStream objects by current volume, loudest first, for sorting through the Comparator
 * interface. Every compare method uses the same test: a higher getCurrentVolume sorts earlier,
 * equal volumes tie, and the Object overloads first cast both arguments to AudioStream. The equals
 * variants all defer to Object identity. The static methods are script and packet helpers: they
 * read two unsigned bytes into a KeyPairCondition, push item, leap-year, session and
 * camera-distance results onto the script stacks, and move a widget to the front of its parent's
 * children.
 */
class ScoredItemComparator implements Comparator {
	ThreadedAudioBackend owner;
	public static Canvas canvas;

	public int compareFirstByValue(Object first, Object second) {
		return compareByFloatValue((AudioStream) first, (AudioStream) second, -1963472970);
	}

	public int compareSecondByValue(Object first, Object second) {
		return compareByFloatValue((AudioStream) first, (AudioStream) second, -760620408);
	}

	@Override
	public int compare(Object first, Object second) {
		// An argument that is not an AudioStream throws ClassCastException at the cast.
		return compareByFloatValue((AudioStream) first, (AudioStream) second, 992355316);
	}

	@Override
	public boolean equals(Object other) {
		// Same as Object.equals: true only for this very comparator.
		return super.equals(other);
	}

	int compareThirdByValue(AudioStream first, AudioStream second) {
		// Same test as compareByFloatValue, with each volume read once.
		float firstVolume = first.getCurrentVolume(1832886248);
		float secondVolume = second.getCurrentVolume(1163897540);

		if (secondVolume > firstVolume) {
			return 1;
		} else if (secondVolume < firstVolume) {
			return -1;
		} else {
			return 0;
		}
	}

	int compareByFloatValue(AudioStream first, AudioStream second, int unused) {
		float firstVolume = first.getCurrentVolume(2025466783);
		float secondVolume = second.getCurrentVolume(1051283087);

		// Descending order: a first of 0.5 and a second of 0.8 returns 1, so first sorts after
		// second. If either volume is NaN, both tests fail and 0 is returned.
		if (secondVolume > firstVolume) {
			return 1;
		} else if (secondVolume < firstVolume) {
			return -1;
		} else {
			return 0;
		}
	}

	int compareFourthByValue(AudioStream first, AudioStream second) {
		float firstVolume = first.getCurrentVolume(1004073536);
		float secondVolume = second.getCurrentVolume(1784855575);

		if (secondVolume > firstVolume) {
			return 1;
		} else if (secondVolume < firstVolume) {
			return -1;
		} else {
			return 0;
		}
	}

	public int compareFifthByValue(Object first, Object second) {
		return compareByFloatValue((AudioStream) first, (AudioStream) second, -2073302155);
	}

	int compareSixthByValue(AudioStream first, AudioStream second) {
		float firstVolume = first.getCurrentVolume(1513100964);
		float secondVolume = second.getCurrentVolume(1518093880);

		if (secondVolume > firstVolume) {
			return 1;
		} else if (secondVolume < firstVolume) {
			return -1;
		} else {
			return 0;
		}
	}

	public boolean identityEqualsA(Object other) {
		return super.equals(other);
	}

	public boolean identityEqualsB(Object other) {
		return super.equals(other);
	}

	public int compareSeventhByValue(Object first, Object second) {
		return compareByFloatValue((AudioStream) first, (AudioStream) second, -2119148308);
	}

	public boolean identityEqualsC(Object other) {
		return super.equals(other);
	}

	ScoredItemComparator(ThreadedAudioBackend owner) {
		this.owner = owner;
	}

	public int compareEighthByValue(Object first, Object second) {
		return compareByFloatValue((AudioStream) first, (AudioStream) second, 1742200440);
	}

	static KeyPairCondition readIntPair(PacketBuffer stream, int unused) {
		// Bytes are read in stream order, and the first one becomes firstId; each value is 0 to
		// 255.
		int firstId = stream.readUnsignedByte(-1130636365);
		int secondId = stream.readUnsignedByte(-1130636365);
		return new KeyPairCondition(firstId, secondId);
	}

	static final void runInterfaceOp(ScriptState state, int unused) {
		// Lowers intStackSize, then reads the widget id at the new top.
		int operandValue = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
		Widget targetWidget = ArcSteeringResolver.getLoadedComponent(operandValue, 555688583);
		// The id's upper 16 bits select the widget array that is passed along with the widget.
		WidgetArray widgetArray = Widget.widgetArrays[operandValue >> 16];
		WidgetScriptOps.setStringOperand(targetWidget, widgetArray, state, -2063433484);
	}

	static final void pushItemInfo(ScriptState state, byte unused) {
		// Drops both operands at once: groupId sits at the new top and childId in the slot just
		// above it.
		state.intStackSize -= -1140365234;

		int groupId = state.intStack[2028895127 * state.intStackSize];
		int childId = state.intStack[state.intStackSize * 2028895127 + 1];

		MessageEntry entry = FullScreenHelper.getCacheEntrySprite(groupId, childId, (byte) 126);

		if (entry != null) {
			// Pushes key, spriteIndex and spriteSize as ints, then name, description, tooltip and
			// extra as strings, then count, then group; null strings become empty strings.
			state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = 2013261339 * entry.key;
			state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = -2120717797 * entry.spriteIndex;
			state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = 8675507 * entry.spriteSize;
			state.objectStack[(state.objectStackSize += 1803340247) * -443336217 - 1] = ((entry.name != null) ? entry.name
					: "");
			state.objectStack[(state.objectStackSize += 1803340247) * -443336217 - 1] = ((entry.description != null) ? entry.description : "");
			state.objectStack[(state.objectStackSize += 1803340247) * -443336217 - 1] = ((entry.tooltip != null) ? entry.tooltip : "");
			state.objectStack[(state.objectStackSize += 1803340247) * -443336217 - 1] = ((entry.extra != null) ? entry.extra : "");
			state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = -1404088195 * entry.count;
			state.objectStack[(state.objectStackSize += 1803340247) * -443336217 - 1] = ((entry.group != null) ? entry.group : "");
		} else {
			// A missing entry pushes the same four ints and five strings in the same order, with
			// -1 for the key and zeros or empty strings elsewhere, so the script pops an identical
			// layout either way.
			state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = -1;
			state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = 0;
			state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = 0;
			state.objectStack[(state.objectStackSize += 1803340247) * -443336217 - 1] = "";
			state.objectStack[(state.objectStackSize += 1803340247) * -443336217 - 1] = "";
			state.objectStack[(state.objectStackSize += 1803340247) * -443336217 - 1] = "";
			state.objectStack[(state.objectStackSize += 1803340247) * -443336217 - 1] = "";
			state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = 0;
			state.objectStack[(state.objectStackSize += 1803340247) * -443336217 - 1] = "";
		}
	}

	static final void pushIsLeapYear(ScriptState state, byte unused) {
		int year = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
		boolean isLeapYear = true;

		// Julian rule before 1582, Gregorian rule from 1582 on
		if (year < 0) {
			// Negative years shift by one before the test: -1 gives 0, a leap year, while -2 gives
			// -1, not a leap year.
			isLeapYear = (year + 1) % 4 == 0;
		} else if (year < 1582) {
			isLeapYear = year % 4 == 0;
		} else if (year % 4 != 0) {
			// From 1582 on, 1900 passes the divide-by-4 test but fails the divide-by-400 test, so
			// it is not a leap year; 2000 passes divide-by-400 and keeps the initial true.
			isLeapYear = false;
		} else if (year % 100 != 0) {
			isLeapYear = true;
		} else if (year % 400 != 0) {
			isLeapYear = false;
		}

		// Pushes 1 for a leap year and 0 otherwise.
		state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = isLeapYear ? 1 : 0;
	}

	static final void pushIsActiveSession(ScriptState state, int unused) {
		// The flag compares the two handles by reference, not by contents.
		int operand = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
		// The flag picks FriendListUtil's list, as sendOptionMessage's shared flag does.
		ScrollableArrayFactory.sendOptionMessage(FriendListUtil.activeHandle == state.activeHandle, operand, (byte) 51);
	}

	// Whole days since the Unix epoch, shifted back by 11745 days
	public static int toDayNumber(long timestamp) {
		// Divides before casting, so partial days truncate toward zero: a timestamp of 0 gives
		// -11745, and exactly 11745 days in milliseconds gives 0.
		return (int) (timestamp / 86400000L) - 11745;
	}

	static final void pushMergedBounds(ScriptState state, byte unused) {
		// Only a TARGET path with a mode0 move kind is handled; anything else throws before the
		// stack changes.
		if (CameraState.camera.getPathTypeAt(-1727383602) != ChannelType.TARGET
				|| CameraState.camera.getMoveKindAt(-617324242) != ClientMode.mode0) {
			throw new RuntimeException();
		}

		// Both casts throw ClassCastException if the camera holds other solver or motion types.
		Vector3 currentPos = ((TargetSceneRenderer) CameraState.camera.getSolverAt(1149667406)).getLastPosition((byte) 1);
		Vector3 targetPos = ((ModeATrailRenderer) CameraState.camera.getMotion((short) 1922)).getTarget((short) -16326);

		Vector3 delta = Vector3.copy(currentPos);
		delta.subtract(targetPos);

		// Pushes the length of currentPos minus targetPos, truncated toward zero, so 5.9 becomes
		// 5.
		state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = (int) delta.length();
	}

	// Moves the widget to the front of its parent's draw order, copying the shared child array first if needed
	static void insertChildSorted(WidgetArray widgetArray, Widget widget, byte unused) {
		if (widget != null) {
			// A definitionKey of -1 sends the widget to the list from
			// widgetArray.getEditableWidgets instead of a parent's children.
			if (-1 != 559557539 * widget.definitionKey) {
				// The low 16 bits of scaleHeight, read through its multiplier, index the parent in
				// the same array.
				Widget parentWidget = widgetArray.widgets[601844989 * widget.scaleHeight & 0xffff];

				if (parentWidget != null) {
					// While both fields point to one array, a new dynamicChildren array is built
					// so that children keeps its order.
					if (parentWidget.children == parentWidget.dynamicChildren) {
						parentWidget.dynamicChildren = new Widget[parentWidget.children.length];
						parentWidget.dynamicChildren[0] = widget;

						// definitionKey serves as the widget's slot in children: with A, B, C, D
						// and C at slot 2, this copies A and B into slots 1 and 2.
						ArrayUtil.arraycopy(parentWidget.children, 0, parentWidget.dynamicChildren, 1, 559557539 * widget.definitionKey);

						// Then copies everything after the widget's old slot into the same slots,
						// giving C, A, B, D.
						ArrayUtil.arraycopy(
								parentWidget.children,
								1 + widget.definitionKey * 559557539,
								parentWidget.dynamicChildren,
								1 + widget.definitionKey * 559557539,
								parentWidget.children.length - widget.definitionKey * 559557539 - 1
						);
					} else {
						int index = 0;
						Widget[] children = parentWidget.dynamicChildren;

						// Linear search; a widget that is not found leaves the array unchanged.
						while (index < children.length && widget != children[index]) {
							index++;
						}

						if (index < children.length) {
							// Slots before the widget move up one, covering its old slot, and the
							// widget takes slot 0.
							ArrayUtil.arraycopy(children, 0, children, 1, index);
							children[0] = widget;
						}
					}
				}
			} else {
				// Same search and shift as above, on the array's own editable list.
				Widget[] children = widgetArray.getEditableWidgets((byte) 0);

				int index = 0;
				while (index < children.length && children[index] != widget) {
					index++;
				}

				if (index < children.length) {
					ArrayUtil.arraycopy(children, 0, children, 1, index);
					children[0] = widget;
				}
			}
		}
	}
}
