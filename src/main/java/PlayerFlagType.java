/*
 * Defines flag-type instances, each holding an integer id and a set of FlagGroup members, together
 * with static helpers that draw the context menu and run script stack operations. Most instances
 * are created as static fields or in the static block, which runs after all field initializers in
 * textual order. Every membership query reads the same HashSet, and the three KeyedConstant
 * accessors return the same value. Each script helper pops its argument from ScriptState.intStack
 * and pushes one result in its place.
 */
import java.util.HashSet;
import java.util.Set;

public class PlayerFlagType implements KeyedConstant {
    public static PlayerFlagType flag5 = new PlayerFlagType("", 2, new FlagGroup[] { FlagGroup.primary, FlagGroup.tertiary });
    /**
     * Holds the groups this instance belongs to; it is filled once in the constructor and
     * afterwards only read by the shown code.
     */
    Set flagSet;
    public static PlayerFlagType flag4;
    public static PlayerFlagType activeFlag;
    static PlayerFlagType flag9;
    public static PlayerFlagType flag1;
    static PlayerFlagType flag2;
    static PlayerFlagType flag0;
    public static PlayerFlagType flag3;
    public static PlayerFlagType flag11;
    static PlayerFlagType flag6;
    public static int count;
    /**
     * Stored as the constructor argument times a constant, and read only through getKey, getIndex
     * and getValue.
     */
    int id;
    public static PlayerFlagType flag8;
    public static PlayerFlagType flag10;
    // The flag type before one is chosen: none, the value ArchiveLoader.flagType starts with.
    static PlayerFlagType INITIAL;
    /**
     * The name string is not stored by either constructor, so the named instances differ only by
     * id. Those ids overlap the flagN ids; for example, LIVE and flag1 both take 0.
     */
    public static final PlayerFlagType LIVE = new PlayerFlagType("LIVE", 0);
    public static final PlayerFlagType RC = new PlayerFlagType("RC", 1);
    public static final PlayerFlagType QA = new PlayerFlagType("QA", 2);
    public static final PlayerFlagType WIP = new PlayerFlagType("WIP", 3);
    public static final PlayerFlagType WTI = new PlayerFlagType("WTI", 4);
    public static final PlayerFlagType DEMO = new PlayerFlagType("DEMO", 5);
    public static final PlayerFlagType LOCAL = new PlayerFlagType("LOCAL", 6);
    public static final PlayerFlagType development = new PlayerFlagType("development", 7);
    public static final PlayerFlagType staging = new PlayerFlagType("staging", 8);
    /**
     * The two sets a language belongs to: the first four languages are standard, the later three
     * extended.
     */
    public static final PlayerFlagType STANDARD = new PlayerFlagType("STANDARD", 0);
    public static final PlayerFlagType EXTENDED = new PlayerFlagType("EXTENDED", 1);
    
    /**
     * Creates an instance with an empty group set, for which every has* query returns false.
     */
    PlayerFlagType(final String s, final int n) {
        this.flagSet = new HashSet();
        this.id = n * 1931068387;
    }
    
    PlayerFlagType(final String s, final int n, final FlagGroup[] array) {
        this.flagSet = new HashSet();
        this.id = n * 1931068387;
        // Duplicate groups in the array collapse into a single set entry, and an empty array gives
        // the same result as the two-argument constructor.
        for (final FlagGroup group : array) {
            this.flagSet.add(group);
        }
    }
    
    /**
     * All five has* methods perform the same membership test, and hasFlag ignores its byte
     * argument.
     */
    public boolean hasFlagMode(final FlagGroup group) {
        return this.flagSet.contains(group);
    }
    
    public boolean hasFlagById(final FlagGroup group) {
        return this.flagSet.contains(group);
    }
    
    public boolean hasFlagState(final FlagGroup group) {
        return this.flagSet.contains(group);
    }
    
    public boolean hasFlagSlot(final FlagGroup group) {
        return this.flagSet.contains(group);
    }
    
    public boolean hasFlag(final FlagGroup group, final byte b) {
        return this.flagSet.contains(group);
    }
    
    public static PlayerFlagType[] valuesForIndex(final int n) {
        // Each call returns a new eleven-element array in a fixed order that is not id order:
        // flag9 (id 11), flag0 (6), flag8 (5), flag4 (10), flag10 (4), flag1 (0), flag5 (2), flag3
        // (3), flag2 (8), flag6 (9), flag11 (1). No entry has id 7, and the argument is ignored.
        return new PlayerFlagType[] { PlayerFlagType.flag9, PlayerFlagType.flag0, PlayerFlagType.flag8, PlayerFlagType.flag4, PlayerFlagType.flag10, PlayerFlagType.flag1, PlayerFlagType.flag5, PlayerFlagType.flag3, PlayerFlagType.flag2, PlayerFlagType.flag6, PlayerFlagType.flag11 };
    }
    
    public static PlayerFlagType[] values() {
        // Builds the same array as valuesForIndex and valuesCopy.
        return new PlayerFlagType[] { PlayerFlagType.flag9, PlayerFlagType.flag0, PlayerFlagType.flag8, PlayerFlagType.flag4, PlayerFlagType.flag10, PlayerFlagType.flag1, PlayerFlagType.flag5, PlayerFlagType.flag3, PlayerFlagType.flag2, PlayerFlagType.flag6, PlayerFlagType.flag11 };
    }
    
    @Override
    public int getKey(final int n) {
        // getIndex and getValue return this same value; the argument here is ignored.
        return this.id * -407529013;
    }
    
    @Override
    public int getIndex() {
        return this.id * -407529013;
    }
    
    @Override
    public int getValue() {
        return this.id * -407529013;
    }
    
    public static PlayerFlagType[] valuesCopy() {
        return new PlayerFlagType[] { PlayerFlagType.flag9, PlayerFlagType.flag0, PlayerFlagType.flag8, PlayerFlagType.flag4, PlayerFlagType.flag10, PlayerFlagType.flag1, PlayerFlagType.flag5, PlayerFlagType.flag3, PlayerFlagType.flag2, PlayerFlagType.flag6, PlayerFlagType.flag11 };
    }
    
    // Draws the context menu, either as a flat entry list or grouped with an optional open submenu.
    static void drawContextMenu(final Canvas2 toolkit, final int n) {
        // One colour is used for both the outer frame and the title text.
        final int color = -10660793;
        // The frame's position and size come from four static fields; the title is drawn 3 to the
        // right of and 14 below the frame's corner.
        GameUtil.drawFrameBox(toolkit, 2105024575 * StatusType.frameCounter, -6863045 * CacheMode.counter, WidgetVarpAccessor.sharedCounter * -1907370511, ScrollInfo.height * 472119439, color, -16777216, -2140167173);
        Fonts.menuFont.drawString(ChatPropertySet.menuTitle.translate(Language.currentLanguage, 470176229), StatusType.frameCounter * 2105024575 + 3, -6863045 * CacheMode.counter + 14, color, -1, -2081758521);
        final int mouseX = RequestQueue.handler.getX(1197156135);
        final int mouseY = RequestQueue.handler.getY(-2134196984);
        // Without grouping, every entry is drawn in one column. With grouping, each group takes
        // one row, and the active group's entries appear in a second box.
        if (!ClientFlags.useGroups) {
            int index = 0;
            for (MenuEntry entry = (MenuEntry)ClientFlags.entryList.firstFromNext(1529009140); entry != null; entry = (MenuEntry)ClientFlags.entryList.stepCursorNext(-1142265460)) {
                // entries are listed bottom-up
                final int entryY = (ClientFlags.menuEntryCount * -938768445 - 1 - index) * (1071275241 * ClientFlags.rowSpacing) + (-6863045 * CacheMode.counter + 31);
                ModelDefinition.drawTooltipEntry(mouseX, mouseY, 2105024575 * StatusType.frameCounter, -6863045 * CacheMode.counter, WidgetVarpAccessor.sharedCounter * -1907370511, ScrollInfo.height * 472119439, entryY, entry, Fonts.menuFont, FontMetricsHolder.menuFontMetrics, -1, -256, -1985457754);
                index++;
            }
            return;
        }
        int row = 0;
        for (MenuGroup group = (MenuGroup)ClientFlags.groupList.firstFromNext((byte)14); group != null; group = (MenuGroup)ClientFlags.groupList.stepCursorNext(1832544305)) {
            // Grouped rows run top-down: row 0 sits 31 below the menu top, and each later row is
            // one rowSpacing lower.
            final int rowY = 31 + CacheMode.counter * -6863045 + 1071275241 * ClientFlags.rowSpacing * row;
            if (1 == -2031689577 * group.pendingCount) {
                // a group holding a single entry is drawn as that entry
                ModelDefinition.drawTooltipEntry(mouseX, mouseY, StatusType.frameCounter * 2105024575, CacheMode.counter * -6863045, -1907370511 * WidgetVarpAccessor.sharedCounter, ScrollInfo.height * 472119439, rowY, (MenuEntry)group.entries.head.next, Fonts.menuFont, FontMetricsHolder.menuFontMetrics, -1, -256, -1878469712);
            }
            else {
                // A group with any other pending count is drawn as a single label row for the
                // whole group.
                LinkedNodeList.drawTextLabel(mouseX, mouseY, StatusType.frameCounter * 2105024575, CacheMode.counter * -6863045, WidgetVarpAccessor.sharedCounter * -1907370511, 472119439 * ScrollInfo.height, rowY, group, Fonts.menuFont, FontMetricsHolder.menuFontMetrics, -1, -256, 2122761310);
            }
            row++;
        }
        // The submenu box is drawn after the main menu, so it is painted on top where the two
        // meet; it uses its own position and size fields.
        if (ClientFlags.activeGroup != null) {
            GameUtil.drawFrameBox(toolkit, -1605009345 * ChatXOffset.xOffset, -448904127 * BrowserLauncher2.failureCount, 1526249569 * ObjectDefinitionLoader.instanceCount, 43195035 * ScriptHelpers.subMenuHeight, color, -16777216, -2099913171);
            Fonts.menuFont.drawString(ClientFlags.activeGroup.name, ChatXOffset.xOffset * -1605009345 + 3, BrowserLauncher2.failureCount * -448904127 + 14, color, -1, 926630601);
            row = 0;
            // Submenu entries come from the active group's own list and run top-down, with the
            // same offset of 31 and the same row spacing as the main menu.
            for (MenuEntry entry = (MenuEntry)ClientFlags.activeGroup.entries.next((byte)(-84)); entry != null; entry = (MenuEntry)ClientFlags.activeGroup.entries.takeCursor(1832544305)) {
                final int entryY = 31 + -448904127 * BrowserLauncher2.failureCount + 1071275241 * ClientFlags.rowSpacing * row;
                ModelDefinition.drawTooltipEntry(mouseX, mouseY, -1605009345 * ChatXOffset.xOffset, -448904127 * BrowserLauncher2.failureCount, 1526249569 * ObjectDefinitionLoader.instanceCount, 43195035 * ScriptHelpers.subMenuHeight, entryY, entry, Fonts.menuFont, FontMetricsHolder.menuFontMetrics, -1, -256, -2071021335);
                row++;
            }
        }
    }
    
    static OptionKind[] optionKinds(final int n) {
        // Returns a new two-element array on each call, leading before trailing; the argument is
        // ignored.
        return new OptionKind[] { OptionKind.leading, OptionKind.trailing };
    }
    
    // Pops a camera setting index and pushes that setting's value.
    static final void pushCameraSettingValue(final ScriptState state, final byte b) {
        // A pop followed by a push leaves the stack depth unchanged. An index outside
        // client.objectDefs throws ArrayIndexOutOfBoundsException.
        final int index = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
        state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = client.objectDefs[index].startY * 1203716387;
    }
    
    // Pops an area id and pushes the category of that area definition.
    static final void pushAreaCategory(final ScriptState state, final int n) {
        final int areaId = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
        // The popped id is resolved to a loaded component, and the pushed value comes from that
        // component's modelRotation field.
        final Widget area = ArcSteeringResolver.getLoadedComponent(areaId, -1152323370);
        state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = area.modelRotation * -713587729;
    }
    
    static {
        // Static fields are initialised in textual order, so flag5 and the named instances already
        // exist when this block runs; flag10 is the only one here given no groups.
        PlayerFlagType.flag8 = new PlayerFlagType("", 5, new FlagGroup[] { FlagGroup.primary, FlagGroup.secondary });
        PlayerFlagType.flag2 = new PlayerFlagType("", 8, new FlagGroup[] { FlagGroup.primary, FlagGroup.secondary });
        PlayerFlagType.flag9 = new PlayerFlagType("", 11, new FlagGroup[] { FlagGroup.primary });
        PlayerFlagType.flag3 = new PlayerFlagType("", 3, new FlagGroup[] { FlagGroup.primary });
        PlayerFlagType.flag1 = new PlayerFlagType("", 0, new FlagGroup[] { FlagGroup.secondary });
        PlayerFlagType.flag6 = new PlayerFlagType("", 9, new FlagGroup[] { FlagGroup.primary, FlagGroup.tertiary });
        PlayerFlagType.flag11 = new PlayerFlagType("", 1, new FlagGroup[] { FlagGroup.primary, FlagGroup.secondary });
        PlayerFlagType.flag4 = new PlayerFlagType("", 10, new FlagGroup[] { FlagGroup.primary });
        PlayerFlagType.flag0 = new PlayerFlagType("", 6, new FlagGroup[] { FlagGroup.secondary });
        PlayerFlagType.flag10 = new PlayerFlagType("", 4);
        // Builds the values array once more at the end of initialisation and discards it; by this
        // point all eleven entries are set.
        valuesForIndex(-702734544);
    }
}
