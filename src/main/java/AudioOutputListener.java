public class AudioOutputListener {

	static void applyWidgetOp(Widget widget, WidgetArray widgetArray, ScriptState state, int unused) {
		FloatValueComparator.endWithoutHandler();
	}

	static void invokeScript(Widget widget, WidgetArray widgetArray, ScriptState state, int unused) {
		FloatValueComparator.endWithoutHandler();
	}

	static void applyWidgetScript(Widget widget, WidgetArray widgetArray, ScriptState state, int unused) {
		FloatValueComparator.endWithoutHandler();
	}

	/**
	 * Reads the movement of the NPCs already known, in entityArray order, before the new NPCs
	 * (Language.processEntityUpdates). Every known NPC's key goes to pendingKeys; the ones kept
	 * this cycle get the current entityCycle, the others are dropped by the caller.
	 */
	// Layout taken from the player movement reader (ActiveSlots.readMovementUpdateA): see layouts-s3.txt.
	static void resetOutput(byte dummy) {
		CipheredBitReader bits = client.session.inputBuffer;
		bits.markBitPosition();
		client.activeCount = 0;
		int known = client.entityCount * -1221056967;
		int count = bits.readBits(8, 0);
		for (int i = 0; i < known; i++) {
			Npc npc = (Npc) client.entityArray[i].value;
			int key = npc.entityIndex * 1297544125;
			client.pendingKeys[(client.updateCount += 69598149) * 596232973 - 1] = key;
			if (i >= count) {
				continue;
			}
			boolean maskPresent = bits.readBits(1, 0) == 1;
			int updateType = bits.readBits(2, 0);
			if (updateType == 3 || (updateType == 0 && !maskPresent)) {
				continue;
			}
			if (maskPresent) {
				client.newIds[(client.newCount += 1616188667) * 2031736371 - 1] = key;
			}
			for (int step = 0; step < updateType; step++) {
				int direction = bits.readBits(3, 0);
				int x = npc.pathX[0];
				int y = npc.pathY[0];
				// Eight directions row by row, as the player reader numbers them: 0-2 at y-1, 3 and 4 at y, 5-7 at y+1.
				x += direction == 0 || direction == 3 || direction == 5 ? -1 : (direction == 2 || direction == 4 || direction == 7 ? 1 : 0);
				y += direction <= 2 ? -1 : (direction >= 5 ? 1 : 0);
				npc.teleportTo(npc.plane, x, y, false, npc.getWidth((short) 7681), 0);
			}
			npc.updateCycle = client.entityCycle * -1184104267 * -823868331;
			client.activeKeys[(client.activeCount -= 31923477) * 454145475 - 1] = key;
		}
	}
}
