/**
 * Pops a component id and finds its widget and widget array, using the id's high 16 bits. It then
 * passes both to an animation-frame setter.
 */
public class ScriptInterfaceOps {
    String text;
    int count;
    static int sharedCount;

    ScriptInterfaceOps() {
    }

    static final void invokeComponentOp(ScriptState state, int componentOffset) {
        int componentId = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
        Widget widget = ArcSteeringResolver.getLoadedComponent(componentId, 793695707);
        WidgetArray widgetArray = Widget.widgetArrays[componentId >> 16];
        ModelData.setAnimFrame(widget, widgetArray, state, -1146289925);
    }
}
