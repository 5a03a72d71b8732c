/**
 * Nine static instances carry values 0 to 8, stored multiplied by a constant; valueZero is built
 * in its field initializer and the rest in the static block. The static methods are script and
 * loading steps: two work on a ScriptState frame or int stack, addChildWidget inserts a new child
 * widget into a parent's child arrays and points a frame at it, and loadModelArchive fills several
 * static sprite arrays from one archive.
 */
public class WidgetActionType {

    public static WidgetActionType valueFour;

    public static WidgetActionType valueOne;

    public static WidgetActionType valueTwo;

    public int value;

    public static WidgetActionType valueZero = new WidgetActionType(0);

    static WidgetActionType valueFive;

    static WidgetActionType valueSix;

    static WidgetActionType valueSeven;

    static WidgetActionType valueEight;

    public static WidgetActionType valueThree;

    static {
        WidgetActionType.valueOne = new WidgetActionType(1);
        WidgetActionType.valueTwo = new WidgetActionType(2);
        WidgetActionType.valueThree = new WidgetActionType(3);
        WidgetActionType.valueFour = new WidgetActionType(4);
        WidgetActionType.valueFive = new WidgetActionType(5);
        WidgetActionType.valueSix = new WidgetActionType(6);
        WidgetActionType.valueSeven = new WidgetActionType(7);
        WidgetActionType.valueEight = new WidgetActionType(8);
    }

    WidgetActionType(int id) {
        super();
        this.value = id * 2003812847;
    }

    /**
     * Passes only the chosen frame's widget, not its widget array, to LoginClient.runScriptLookup.
     */
    static final void processSelectAction(ScriptState state, int unused) {
        ScriptFrame frame;
        Widget widget;

        if (state.useAltFrame) {
            frame = state.altFrame;
        } else {
            frame = state.frame;
        }

        widget = frame.widget;
        LoginClient.runScriptLookup(widget, state, (byte) 53);
    }

    static final void pushComparison(ScriptState state, int unused) {
        // Pops two ints: after the size drops, the first-pushed value sits at the new top index
        // and the second just above it; the comparison result is then pushed into the first
        // value's slot.
        int first = state.intStack[(state.intStackSize -= -1140365234) * 2028895127];
        int second = state.intStack[2028895127 * state.intStackSize + 1];
        state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = ComparisonOps.compare(first, second, true, false, -1118331897);
    }

    static void addChildWidget(WidgetArray widgetArray, int index, int type, int childIndex, boolean secondary,
                               ScriptState state, int unused) {
        // Type 0 is rejected with an exception before any array is touched.
        if (type == 0) {
            throw new RuntimeException();
        }

        Widget widget = widgetArray.widgets[index];
        // With no children yet, both fields get one new array just large enough for childIndex, so
        // they start shared.
        if (widget.children == null) {
            widget.children = new Widget[childIndex + 1];
            widget.dynamicChildren = widget.children;
        }

        // Grow the child arrays, keeping them shared when they were shared
        if (widget.children.length <= childIndex) {
            if (widget.dynamicChildren == widget.children) {
                Widget[] grown = new Widget[1 + childIndex];
                for (int i = 0; i < widget.children.length; ++i) {
                    grown[i] = widget.children[i];
                }

                widget.dynamicChildren = grown;
                widget.children = grown;
            }
            else {
                Widget[] grown = new Widget[childIndex + 1];
                Widget[] grownAlt = new Widget[childIndex + 1];
                for (int i = 0; i < widget.children.length; ++i) {
                    grown[i] = widget.children[i];
                    grownAlt[i] = widget.dynamicChildren[i];
                }

                widget.children = grown;
                widget.dynamicChildren = grownAlt;
            }
        }

        // Children must be added in order: slot childIndex - 1 must be filled, so adding child 3
        // while slot 2 is empty throws with message 2. Adding at an occupied slot replaces that
        // child without a check.
        if (childIndex > 0 && widget.children[childIndex - 1] == null) {
            throw new RuntimeException("" + (childIndex - 1));
        }

        Widget child = new Widget();
        child.type = type * 2000710729;
        // The child takes the parent's definitionId, and scaleHeight is set from that same value.
        child.scaleHeight = (child.definitionId = widget.definitionId * 1) * 1298057145;
        child.definitionKey = 1751212043 * childIndex;
        widget.children[childIndex] = child;
        // When the two arrays are separate the child is written to both, so they agree at this
        // slot.
        if (widget.children != widget.dynamicChildren) {
            widget.dynamicChildren[childIndex] = child;
        }

        ScriptFrame frame = null;
        if (secondary) {
            frame = state.altFrame;
        } else {
            frame = state.frame;
        }

        // Later operations on this frame act on the new child within the given widget array.
        frame.widgetArray = widgetArray;
        frame.widget = child;
        FullScreenHelper.markEntityUpdated(widget, -1586800503);
    }

    public static void loadModelArchive(Canvas2 canvas, Archive archive, short unused) {
        // Each sprite group is found by an id read from a config field, and its static array is
        // sized to the entry count, so an empty group yields an empty array; every call replaces
        // the previous arrays.
        ArchiveEntry[] entries = ArchiveReader.loadEntries(archive, -336773991 * SpriteCache.headIconPkId, 0);
        SpriteCache.headIconSprites = new AbstractRasterizer[((entries).length)];
        for (int i = 0; i < entries.length; ++i) {
            SpriteCache.headIconSprites[i] = canvas.loadSprite(entries[i], true);
        }

        entries = ArchiveReader.loadEntries(archive, -117860973 * HeadIconConfig.headIconsPrayerId, 0);
        SpriteGroupA.sprites = new AbstractRasterizer[((entries).length)];
        for (int i = 0; i < entries.length; ++i) {
            SpriteGroupA.sprites[i] = canvas.loadSprite(entries[i], true);
        }

        entries = ArchiveReader.loadEntries(archive, 65676813 * HintIconConfig.hintHeadIconsId, 0);
        ActionType.rasterizers = new AbstractRasterizer[((entries).length)];
        for (int i = 0; i < entries.length; ++i) {
            ActionType.rasterizers[i] = canvas.loadSprite(entries[i], true);
        }

        entries = ArchiveReader.loadEntries(archive, -223886147 * MapMarkerConfig.hintMapMarkersId, 0);
        RenderBackend.rasterizers = new AbstractRasterizer[((entries).length)];
        for (int i = 0; i < entries.length; ++i) {
            RenderBackend.rasterizers[i] = canvas.loadSprite(entries[i], true);
        }

        entries = ArchiveReader.loadEntries(archive, 408080371 * SpriteCache.mapFlagId, 0);
        SpriteGroupD.sprites = new AbstractRasterizer[((entries).length)];
        // Offset each entry randomly by up to this amount on every axis
        int jitter = 25;
        for (int i = 0; i < entries.length; ++i) {
            // Each axis gets -25 plus the int part of a random value from 0 up to 50, giving -25
            // to 24, and the draw differs on every load.
            entries[i].applyOffset(-jitter + ((int) (Math.random() * ((double) (jitter * 2)))),
                    -jitter + ((int) (Math.random() * ((double) (jitter * 2)))), -jitter + ((int) (Math.random() *
                            ((double) (jitter * 2)))));
            SpriteGroupD.sprites[i] = canvas.loadSprite(entries[i], true);
        }

        entries = ArchiveReader.loadEntries(archive, -1285557947 * SpriteCache.crossId, 0);
        SpriteCache.crossSprites = new AbstractRasterizer[((entries).length)];
        for (int i = 0; i < entries.length; ++i) {
            SpriteCache.crossSprites[i] = canvas.loadSprite(entries[i], true);
        }

        entries = ArchiveReader.loadEntries(archive, -1777571891 * MapDotConfig.mapDotsId, 0);
        MapMarkerSprites.markerSprites = new AbstractRasterizer[((entries).length)];
        // The map dot and name icon groups use 12, so their offsets run from -12 to 11.
        jitter = 12;
        for (int i = 0; i < entries.length; ++i) {
            entries[i].applyOffset(-jitter + ((int) (Math.random() * ((double) (jitter * 2)))),
                    -jitter + ((int) (Math.random() * ((double) (jitter * 2)))), -jitter + ((int) (Math.random() * ((double) (jitter * 2)))));
            MapMarkerSprites.markerSprites[i] = canvas.loadSprite(entries[i], true);
        }

        entries = ArchiveReader.loadEntries(archive, 1443603699 * NameIconConfig.nameIconsId, 0);
        SpriteCache.serialSprites = new AbstractRasterizer[((entries).length)];
        jitter = 12;
        for (int i = 0; i < entries.length; ++i) {
            entries[i].applyOffset(-jitter + ((int) (Math.random() * ((double) (jitter * 2)))), -jitter + ((int) (Math.random() * ((double) (jitter
                    * 2)))), -jitter + ((int) (Math.random() * ((double) (jitter * 2)))));
            SpriteCache.serialSprites[i] = canvas.loadSprite(entries[i], true);
        }

        // The compass and other-level sprites each load a single entry rather than a group.
        BackgroundHolder.sprite = canvas.loadSprite((ArchiveReader.loadEntry(archive, 1390994005 * CompassConfig.compassId,
                0)), true);
        MessageSender.messageSprite = canvas.loadSprite(ArchiveReader.loadEntry(archive, -2095372127 * SpriteCache.otherLevelId, 0), true);
        entries = ArchiveReader.loadEntries(archive, -1930624091 * UpdateLoopTask.updateCounter, 0);
        ProgressState.rasterizers = new AbstractRasterizer[((entries).length)];
        for (int i = 0; i < entries.length; ++i) {
            ProgressState.rasterizers[i] = canvas.loadSprite(entries[i], true);
        }
    }
}
