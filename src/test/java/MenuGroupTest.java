import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.MouseEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MenuGroupTest {

	@BeforeEach
	void emptyMenu() {
		ClientFlags.queueLocked = false;
		ClientFlags.menuEntryCount = 0;
		ClientFlags.pendingRequests = new LinkedNodeList();
		ClientFlags.cacheByName = new NodeHashTable(512);
		ClientFlags.secondaryCache = new NodeCache(64);
		ClientFlags.groupList = new LinkedNodeList2();
		ClientFlags.groupTable = ClientFlags.cacheByName;
		ClientFlags.entryList = ClientFlags.pendingRequests;
	}

	/** Adds a menu row as the program does; the key ties rows of one target together. */
	static void add(String option, String target, int action, long key) {
		SkillLevels.queueRequest(option, target, 0, action, -1, 0L, 0, 0, true, false, key, false, (byte) 0);
	}

	/** Each group of the menu as "name: option option...", in the group list's order. */
	static List<String> menu() {
		List<String> rows = new ArrayList<>();
		for (DualNode node = ClientFlags.groupList.head.next; node != ClientFlags.groupList.head; node = node.next) {
			MenuGroup group = (MenuGroup) node;
			StringBuilder row = new StringBuilder(group.name + ":");
			for (DualNode entry = group.entries.head.next; entry != group.entries.head; entry = entry.next) {
				row.append(' ').append(((MenuEntry) entry).text);
			}
			rows.add(row.toString());
		}
		return rows;
	}

	/** Guards menu grouping: rows of one target share a group, an unnamed row stands alone, actions from 1000 up sort below. */
	@Test
	void rowsGroupByTargetAndLowActionsComeFirst() {
		add("Take", "Coins", 18, 8L);
		add("Examine", "Tree", 1002, 7L);
		add("Examine", "Coins", 1004, 8L);
		add("Walk here", "", 23, 0L);
		assertEquals(List.of(": Walk here", "Coins: Take Examine", "Tree: Examine"), menu());
		assertEquals(4, ClientFlags.menuEntryCount * -938768445);
	}

	/** Guards the group's re-placing: a row put before the group's first row leaves the group in place, a row put further in re-places it. */
	@Test
	void rowFurtherInMovesItsGroup() {
		add("Take", "Coins", 18, 8L);
		add("Examine", "Tree", 1002, 7L);
		add("Chop", "Tree", 3, 7L);
		assertEquals(List.of("Coins: Take", "Tree: Chop Examine"), menu());
		add("Use", "Tree", 1001, 7L);
		assertEquals(List.of("Tree: Chop Use Examine", "Coins: Take"), menu());
	}

	/** Guards row removal: each removed row leaves the menu and a group goes with its last row, also the group of a lone walk row. */
	@Test
	void removedRowsTakeTheirEmptiedGroups() {
		add("Take", "Coins", 18, 8L);
		add("Examine", "Coins", 1004, 8L);
		SkillLevels.queueRequest("Walk here", "", 0, 23, -1, 0L, 5, 6, true, false, 0L, true, (byte) 0);
		while (ClientFlags.pendingRequests.sentinel.next != ClientFlags.pendingRequests.sentinel) {
			FloatValueComparator.unlinkCachedEntry((MenuEntry) ClientFlags.pendingRequests.sentinel.next, 0);
		}
		assertEquals(List.of(), menu());
		assertEquals(0, ClientFlags.menuEntryCount * -938768445);
	}

	/** A right click through the mouse handler opens the menu at the pointer; a left click on a row chooses it and closes the menu. */
	@Test
	void rightClickOpensTheMenuAndLeftClickChoosesARow() {
		AsyncRequestLoader.font = FontWrapTest.font();
		FontMetricsHolder.menuFontMetrics = FontWrapTest.font();
		add("Walk here", "", 23, 0L);
		MenuEntry walk = EnumLookup.topMenuEntry;
		ComponentHandlerImpl mouse = new ComponentHandlerImpl(new java.awt.Canvas(), true);
		RequestQueue.handler = mouse;
		mouse.addClick(MouseInputEvent.obtain(300, 200, MouseEvent.BUTTON3, false), (byte) 0);
		ClickHandler.process(0);
		assertTrue(ClientFlags.active);
		// the one row's baseline stands 31 pixels below the menu's top (the menu is kept inside the window)
		mouse.addClick(MouseInputEvent.obtain(StatusType.frameCounter * 2105024575 + 10, CacheMode.counter * -6863045 + 30, MouseEvent.BUTTON1, false), (byte) 0);
		assertFalse(ClientFlags.active);
		assertEquals(walk, InputState.pendingMenuEntry);
	}
}
