/*
 * Builds the served cache from default settings and reads the scenic record from archive 28, which
 * gives the ids of two interface groups. Both groups are then loaded from archive 3 through
 * Widget.loadGroup. The game group's first widget is laid out in an 800×600 window and must fill
 * it, and its second widget must have type 4.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import org.junit.jupiter.api.Test;

import server.CacheBuilder;
import server.CacheStore;
import server.Container;
import server.ServerSettings;

class ServedInterfacesTest {

	/** A client archive over one archive of the served cache. */
	static Archive archive(CacheStore cache, int id) {
		// The archive's reference table comes from archive 255 of the served cache and is
		// checksummed with Container.crc. Each group is then fetched on demand by looking it up in
		// archive id.
		byte[] table = cache.lookup(255, id);
		ResourceIndex index = new ResourceIndex(table, Container.crc(table), null);
		return new Archive(new IndexedGroupStore(index, group -> cache.lookup(id, group)), false, 1);
	}

	/** Guards the served screens: the scenic record names the game interface, and it holds a full-window game view. */
	@Test
	void scenicRecordNamesAGameInterfaceWithTheGameView() throws Exception {
		CacheStore cache = CacheBuilder.build(ServerSettings.load(new String[] { "0" }));
		ScenicDefinition scenic = new ScenicDefinition(archive(cache, 28));
		int login = scenic.translateX * 191544363;
		int game = scenic.translateY * -494388251;
		// Widget.loadGroup reads this static archive, so it is set before either group is loaded.
		InterfaceStore.interfacesArchive = archive(cache, 3);
		assertNotNull(Widget.loadGroup(login, null, null, false));
		WidgetArray array = Widget.loadGroup(game, null, null, false);
		Widget view = array.widgets[0];
		assertEquals(1337, view.priority * -709808205);
		assertEquals(-1, view.scaleHeight * 601844989);
		ComponentDefinition.recalcComponentBounds(view, 800, 600, false, 0);
		assertEquals(800, view.cachedRecordG * 566760625);
		assertEquals(600, view.mapIconId * 334998921);
		assertEquals(4, array.widgets[1].type * 636438009);
	}
}
