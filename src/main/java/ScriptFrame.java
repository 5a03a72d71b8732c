public class ScriptFrame {
	Widget widget;
	WidgetArray widgetArray;
	static PriorityLevel priorityLevel;
	static PriorityLevel activeLevel;
}
