public class SecondaryClickHandler {

	SecondaryClickHandler() throws Throwable {
		throw new Error();
	}

	// No present code opens the menu; this lays it out at the click the way layoutTooltip lays out a group's box.
	static void handleSecondaryClick(int clickX, int clickY, byte unused) {
		// An open menu holds the rows of where it opened; at the new point they are those of what lies there.
		if (ClientFlags.active) {
			buildRows(clickX, clickY);
		}
		Font3 font = NameHasher.selectCamera(-222346938);
		int width = font.getStringWidth(ChatPropertySet.menuTitle.translate(Language.currentLanguage, 470176229), (byte) -1);
		int rows;
		if (!ClientFlags.useGroups) {
			rows = ClientFlags.menuEntryCount * -938768445;
			for (MenuEntry entry = (MenuEntry) ClientFlags.entryList.firstFromNext(1488210864); entry != null; entry = (MenuEntry) ClientFlags.entryList.stepCursorNext(-2099325471)) {
				width = Math.max(width, ScriptOps2.measureDecoratedText(entry, font, -1140365234));
			}
		} else {
			rows = ClientFlags.createdCount * -728725915;
			for (MenuGroup group = (MenuGroup) ClientFlags.groupList.firstFromNext((byte) 86); group != null; group = (MenuGroup) ClientFlags.groupList.stepCursorNext(1832544305)) {
				if (group.pendingCount * -2031689577 == 1) {
					width = Math.max(width, ScriptOps2.measureDecoratedText((MenuEntry) group.entries.head.next, font, -1140365234));
				} else {
					width = Math.max(width, font.getStringWidth(ScriptState.formatTargetName(group, 1252167328), (byte) -1));
				}
			}
		}

		width += 8;
		int height = rows * (ClientFlags.rowSpacing * 1071275241) + (ClientFlags.showTitle ? 26 : 22);
		int x = clickX - width / 2;
		if (x + width > ScriptHelpers.pendingCount * -334452787) {
			x = ScriptHelpers.pendingCount * -334452787 - width;
		}
		if (x < 0) {
			x = 0;
		}

		int y = clickY;
		if (y + height > Direction.maxSize * -322515687) {
			y = Direction.maxSize * -322515687 - height;
		}
		if (y < 0) {
			y = 0;
		}

		WidgetVarpAccessor.sharedCounter = width * -1217889519;
		ScrollInfo.height = height * 1063134831;
		ScrollBarView.setScroll(x, y, unused);
		ClientFlags.activeGroup = null;
		ClientFlags.active = true;
	}

	/**
	 * The menu's rows become those of what lies under (mouseX, mouseY) in the game view the last frame drew.
	 */
	static void buildRows(int mouseX, int mouseY) {
		while (ClientFlags.pendingRequests.sentinel.next != ClientFlags.pendingRequests.sentinel) {
			FloatValueComparator.unlinkCachedEntry((MenuEntry) ClientFlags.pendingRequests.sentinel.next, 0);
		}
		int x = ClientFlags.viewportX * 1444625509;
		int y = ClientFlags.viewportY * -1424097495;
		if (mouseX >= x && mouseY >= y && mouseX < x + ClientFlags.viewportWidth * 579730603 && mouseY < y + ClientFlags.viewportHeight * 2018962179) {
			TargetHighlighter.highlightHoverTargets(ScriptUtils.toolkit, mouseX, mouseY, 0);
		}
	}
}
