/**
 * Two static slots, a quests Archive and an EntryTable, both null until assigned.
 */
public class QuestStore {
	public static Archive questsArchive;
	public static EntryTable screenData;
}
