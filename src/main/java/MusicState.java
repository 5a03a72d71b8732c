/**
 * Loads the body-part kit definitions from their config group and keeps the model archive their
 * models are read from. A kit id with no data gives null.
 */
public class MusicState {
	Archive definitionArchive;
	Archive loader;
	NodeCache cache = new NodeCache(64);
	static Object cacheH;

	public MusicState(GameBuild gameBuild, Language language, Archive definitionArchive, Archive modelArchive) {
		this.definitionArchive = definitionArchive;
		this.loader = modelArchive;
		this.definitionArchive.configure(-1784645805 * ShiftLevel.LEVEL_3.value, -758561950);
	}

	public ItemDefinition2 get(int id, int dummy) {
		ItemDefinition2 definition;
		synchronized (this.cache) {
			definition = (ItemDefinition2) this.cache.get(id);
		}
		if (definition != null)
			return definition;
		byte[] data;
		synchronized (this.definitionArchive) {
			data = this.definitionArchive.getFileData(-1784645805 * ShiftLevel.LEVEL_3.value, id, 1950339002);
		}
		if (data == null)
			return null;
		definition = new ItemDefinition2();
		definition.owner = this;
		definition.decodeAllOpcodes(new PacketBuffer(data), 0);
		synchronized (this.cache) {
			this.cache.store(definition, id);
		}
		return definition;
	}

}
