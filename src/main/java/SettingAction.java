/**
 * Sends one stored setting value to the server. Each of the four PacketAction send methods builds
 * a SETTING_VALUE packet, writes the value as a short and queues it. The static methods sort two
 * parallel int arrays by key, and run script operations that pop ids from a ScriptState and push
 * results. They also request a redraw and refresh a widget that mirrors the local player's name
 * and animation.
 */
public class SettingAction implements PacketAction {
	int settingValue;
	static CacheArchiveLoader archiveLoader;

	SettingAction(int value) {
		settingValue = value * 335541429;
	}

	/**
	 * Sends the stored value to the server.
	 */
	@Override
	public void sendNow() {
		OutgoingPacket packet = PoolUtils.createBufferFor(StatKind.SETTING_VALUE, client.connection.cipher, 2042697197);
		packet.buffer.writeShort(settingValue * -1935386211, -840514915);
		client.connection.queueOutgoingB(packet, 2058513172);
	}

	@Override
	public void send() {
		OutgoingPacket packet = PoolUtils.createBufferFor(StatKind.SETTING_VALUE, client.connection.cipher, 2042697197);
		packet.buffer.writeShort(settingValue * -1935386211, -1247114522);
		client.connection.queueOutgoingB(packet, 1883812864);
	}

	@Override
	public void sendDeferred() {
		OutgoingPacket packet = PoolUtils.createBufferFor(StatKind.SETTING_VALUE, client.connection.cipher, 2042697197);
		packet.buffer.writeShort(settingValue * -1935386211, -1403730128);
		client.connection.queueOutgoingB(packet, 2014277701);
	}

	@Override
	public void sendIndexed(int index) {
		OutgoingPacket packet = PoolUtils.createBufferFor(StatKind.SETTING_VALUE, client.connection.cipher, 2042697197);
		packet.buffer.writeShort(settingValue * -1935386211, 1274171452);
		client.connection.queueOutgoingB(packet, 2120540877);
	}

	/**
	 * Sorts two parallel int arrays from lowest to highest using the quick sort algorithm.
	 */
	public static void sortParallel(int[] keys, int[] values, int low, int high, int dummy) {
		if (low < high) {
			int mid = (low + high) / 2;
			int store = low;
			int pivot = keys[mid];
			keys[mid] = keys[high];
			keys[high] = pivot;
			int pivotValue = values[mid];
			values[mid] = values[high];
			values[high] = pivotValue;
			// alternates between < and <= against the pivot so equal keys spread over both sides
			int tieBreak = Integer.MAX_VALUE == pivot ? 0 : 1;

			for(int i = low; i < high; ++i) {
				// tieBreak is 0 at Integer.MAX_VALUE, which keeps pivot + 1 from wrapping to
				// Integer.MIN_VALUE; after such a wrap no key would ever move.
				if(keys[i] < (i & tieBreak) + pivot) {
					// Keys are swapped first because the values swap advances store. Both swaps
					// must use the same index to keep each key with its value.
					int tmp = keys[i];
					keys[i] = keys[store];
					keys[store] = tmp;
					int tmpValue = values[i];
					values[i] = values[store++];
					values[store - 1] = tmpValue;
				}
			}

			// Puts the pivot at store, its final place. With keys 3, 1, 2 the pivot is 1, no key
			// passes the test, store stays 0, and the range becomes 1, 2, 3.
			keys[high] = keys[store];
			keys[store] = pivot;
			values[high] = values[store];
			values[store] = pivotValue;
			// high is inclusive, so a full sort passes 0 and length minus 1; ranges of one element
			// stop at the low < high test.
			sortParallel(keys, values, low, store - 1, 1263856789);
			sortParallel(keys, values, store + 1, high, 1263856789);
		}

	}
	
	static final void executeScript(ScriptState state, byte dummy) {
        int widgetId = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
        Widget widget = ArcSteeringResolver.getLoadedComponent(widgetId, -2107744933);
        // The upper 16 bits of the id select the group, so id 0x00050003 reads widgetArrays[5].
        WidgetArray group = Widget.widgetArrays[widgetId >> 16];
        RequestQueue.setActorIndex(widget, group, state, -1012534747);
	}
	
	static final void pushTextParam(ScriptState state, byte dummy) {
        state.intStackSize -= -1140365234;
        // definitionId comes from the lower of the two popped slots, and option from the slot just
        // above it.
        int definitionId = state.intStack[state.intStackSize * 2028895127];
        int option = state.intStack[1 + 2028895127 * state.intStackSize];
        EntityDefinition definition = Definitions.definitions.getDefinition(definitionId, (byte) 33);
        // Options are 1-based, so option 3 reads options[2]. The range test runs before indexing,
        // so 0, 6 or a null entry push the empty string.
        if (option >= 1 && option <= 5 && definition.options[option - 1] != null) {
            state.objectStack[(state.objectStackSize += 1803340247) * -443336217 - 1] = definition.options[option - 1];
        } else {
            state.objectStack[(state.objectStackSize += 1803340247) * -443336217 - 1] = "";
        }
	}
	
	public static final void requestRedraw(int dummy) {
		if (!client.redrawRequested) {
			// Moves fadeLevel halfway toward 12, so 4 becomes 8. While redrawRequested stays true,
			// later calls change nothing.
			client.fadeLevel += (12.0F - client.fadeLevel) / 2.0F;
			client.redrawFlag = true;
			client.redrawRequested = true;
		}
		
	}
	
	static final void pushWidgetValue(ScriptState state, int dummy) {
		int widgetId = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
        Widget widget = ArcSteeringResolver.getLoadedComponent(widgetId, 1434356622);
        // Pushes the widget's value where the popped id was, so the stack size ends where it
        // began.
        state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = 566760625 * widget.cachedRecordG;
	}
	
	static final void updateWidgetAnimation(Widget widget, byte dummy) {
        if (-709808205 * widget.priority == -892015409 * Widget.screenWidth) {
            if (LocalPlayerHolder.localPlayer.name == null) {
                widget.textureId = 0;
                widget.textureSize = 0;
            } else {
                widget.animMinB = 1187988822;
                // The sine of the tick over 40 is scaled by 256 and masked to 0..2047, so 0.5
                // gives 128 and -0.5 gives 1920.
                widget.animMaxB = ((int) (Math.sin((double) (-2063394069 * client.currentTick) / 40.0D) * 256.0D) & 2047) * -1413062889;
                widget.shapeType = 93717903;
                widget.textureId = 2072071089 * client.currentCycle;
                widget.textureSize = PingService.hashChars(LocalPlayerHolder.localPlayer.name, 995247763) * -769172027;
                AnimationController animation = LocalPlayerHolder.localPlayer.animController;
                if (animation != null) {
                    // The widget's controller is created once and reused, copying the player's
                    // state on each call. With no player controller, it is dropped.
                    if (widget.animController == null) {
                        widget.animController = new OwnerlessAnimationController();
                    }

                    widget.contrast = animation.getSequenceId(-2123201678) * -889801979;
                    widget.animController.copyFrom(animation, -1705903678);
                } else {
                    widget.animController = null;
                }
            }
        }
	}
}
