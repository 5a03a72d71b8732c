public class QuestState {
	public static QuestDefinitions quests;
}
