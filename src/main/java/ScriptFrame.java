public class ScriptFrame {
	Widget widget;
	WidgetArray widgetArray;
}
