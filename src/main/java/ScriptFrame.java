public class ScriptFrame {
	Widget widget;
	WidgetArray widgetArray;
	static PriorityLevel priorityLevel;
	static PriorityLevel activeLevel;

	// Read as: the frame holds the pair when its widget is the child at index childIndex of component componentId.
	boolean contains(int componentId, int childIndex, byte unused) {
		return this.widget != null && this.widget.definitionId * -1206620715 == componentId && this.widget.definitionKey * 559557539 == childIndex;
	}

	// Read as: the frame runs on the entity's widget group and its widget is child childIndex of componentId (-1: the component itself).
	boolean check(WidgetArray group, int componentId, int childIndex, int dummy) {
		return group != null && this.widgetArray == group && contains(componentId, childIndex, (byte) 0);
	}

	/**
	 * True while the secondary login exchange (ColorUtil.processLoginLoop) is running; it clears
	 * loginStep when it ends.
	 */
	static boolean isBusy(byte dummy) {
		return ColorUtil.loginStep != null;
	}
}
