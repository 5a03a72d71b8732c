/**
 * The player's variable type list: ResourceIndex2 finds contexts in it, and the timed value store
 * sizes itself by it (ConfigRegistry.registry).
 */
public class KeyedRecordSet extends BaseRecordSet implements EntryStore {

	public KeyedRecordSet(GameBuild gameBuild, InteractionMode kind, Language language, Archive archive) {
		super(gameBuild, kind, language, archive);
	}

	@Override
	public ActionContext findContext(int id, int unused) {
		return this.getContext(id);
	}

	/**
	 * The slot's definition, or null for a slot the list has no variable for.
	 */
	public Object get(int slot, int unused) {
		return this.getContext(slot);
	}
}
