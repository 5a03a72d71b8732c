/**
 * Holds one static ObjectCache, quests, null until assigned.
 */
public class QuestState {
	public static ObjectCache quests;
}
