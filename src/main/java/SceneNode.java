/**
 * Holds one scene node's contents: two entities, two directional entities, an effect and a ground
 * object, with short bounds, a level byte and a link to the next node. The static helpers pop
 * component arguments from a ScriptState to run a component op or set a widget's name, and
 * reallocate a set of client arrays.
 */
public class SceneNode {
    short minX;
    public SceneNode nextNode;
    public SceneEntity firstEntity;
    public SceneEntity secondEntity;
    public DirectionalSceneEntity firstPrimary;
    short maxX;
    public TileRenderable effect;
    SceneObject groundItem;
    public LinkNode linkNode;
    short minY;
    short maxY;
    public byte level;
    public DirectionalSceneEntity secondPrimary;

    public SceneNode(int level) {
        // Level is narrowed to a byte, so values outside -128..127 wrap around.
        this.level = (byte) level;
    }

    static final void executeEntityOp(ScriptState scriptState, byte b) {
        // Pops a component id whose upper 16 bits select the WidgetArray, then runs the component
        // script with the fixed arguments true and 0.
        int entityId = scriptState.intStack[(scriptState.intStackSize -= 1577301031) * 2028895127];
        Widget widget = ArcSteeringResolver.getLoadedComponent(entityId, -215072453);
        WidgetArray widgetArray = Widget.widgetArrays[entityId >> 16];
        CacheManager.runComponentScript(widget, widgetArray, true, 0, scriptState, -1102722450);
    }

    static final void setEntityName(Widget widget, WidgetArray widgetArray, ScriptState scriptState, byte b) {
        String entityName = (String) scriptState.objectStack[(scriptState.objectStackSize -= 1803340247) * -443336217];
        String stripped = entityName;
        // When popIntArray returns non-null, the last character is cut off before the name is
        // built; for example, "abc" becomes "ab".
        if(ProgressBarRenderer.popIntArray(entityName, scriptState, -1785719590) != null) {
            stripped = entityName.substring(0, entityName.length() - 1);
        }
        widget.entityName = PlatformSettings.popScriptArguments(stripped, scriptState, (byte) 4);
        widget.needsRefresh = true;
    }

    /**
     * All five roof-area bound arrays (one entry per slot) are replaced with new zero-filled arrays
     * of the same size, and their earlier contents are dropped.
     */
    static final void allocateClientArrays(int size, int dummy) {
        // Each line assigns one array to two client fields, so writes through pathMaxX are seen
        // through sceneArrayA, and so on for each pair. Replacing just one field of a pair would
        // split them apart.
        client.pathMaxX = client.sceneArrayA = new int[size];
        client.pathMinX = client.sceneArrayB = new int[size];
        client.pathMaxY = client.sceneArrayC = new int[size];
        client.pathMinY = client.sceneArrayD = new int[size];
        client.pathMaxZ = client.sceneArrayE = new int[size];
    }
}
