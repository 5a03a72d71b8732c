/**
 * The world map's names for its element triggers: the five menu options, and the highlight events,
 * which are the hover triggers.
 */
public class ScriptTrigger {
	public static ActionKind OPTION_1 = ActionKind.OPTION_1;
	public static ActionKind OPTION_2 = ActionKind.OPTION_2;
	public static ActionKind OPTION_3 = ActionKind.OPTION_3;
	public static ActionKind OPTION_4 = ActionKind.OPTION_4;
	public static ActionKind OPTION_5 = ActionKind.OPTION_5;
	public static ActionKind HIGHLIGHT_START = ActionKind.HOVER_START;
	public static ActionKind HIGHLIGHT_HOLD = ActionKind.HOVER_UPDATE;
	public static ActionKind HIGHLIGHT_END = ActionKind.HOVER_END;
}
