import java.util.HashMap;

/**
 * The world map areas, read once from the world map archive: one file per area in the "areas"
 * group, the file id being the area id.
 */
public class SceneRegion {
	static HashMap areas;

	SceneRegion() throws Throwable {
		throw new Error();
	}

	/**
	 * The area with this id, or null when the archive has no such area or is not loaded yet.
	 */
	static MapArea getEntity(int id) {
		if (areas == null) {
			if (WorldMap.archive == null) {
				return null;
			}
			int group = WorldMap.archive.getGroupId("areas", 0);
			if (group == -1 || !WorldMap.archive.isGroupLoaded(group, 0)) {
				return null;
			}
			HashMap loaded = new HashMap();
			int[] files = WorldMap.archive.getFileIds(group, 0);
			for (int i = 0; i < files.length; i++) {
				byte[] data = WorldMap.archive.getFile(group, files[i], 0);
				if (data != null) {
					MapArea area = new MapArea(files[i]);
					area.readValues(new PacketBuffer(data), 0);
					loaded.put(files[i], area);
				}
			}
			areas = loaded;
		}
		return (MapArea) areas.get(id);
	}
}
