/**
 * A variable type list whose variables a store keeps (DelegatingRecordAccessor).
 */
public class RecordSet extends BaseRecordSet implements StoreOwner {

	public RecordSet(GameBuild gameBuild, InteractionMode kind, Language language, Archive archive) {
		super(gameBuild, kind, language, archive);
	}
}
