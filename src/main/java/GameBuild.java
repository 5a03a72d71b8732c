/**
 * Defines a fixed set of six builds, created once in the static initializer, each with an internal
 * name, a display name and an id. The id is stored in encoded form and decoded by multiplication
 * when getById compares it. The class also holds static helpers. Three script ops take their
 * widget from the ScriptState frame or its int stack and delegate. A loader stores sprite file
 * ids, and a setter installs a provider once.
 */
public class GameBuild {

	public static GameBuild buildOne;
	
	static GameBuild oldscape;
	
	static GameBuild game3;
	
	static GameBuild game4;
	
	static GameBuild game5;
	
	public static GameBuild buildTwo;
	
	public String internalName;
	
	public String displayName;
	
	public int id;
	
	static {
	    // Builds get ids 0 to 5 in creation order.
	    buildOne = new GameBuild("runescape", "RuneScape", 0, BuildFlags.defaultFlags);
	    buildTwo = new GameBuild("stellardawn", "Stellar Dawn", 1, BuildFlags.stellarFlags);
	    game3 = new GameBuild("game3", "Game 3", 2, BuildFlags.defaultFlags);
	    game4 = new GameBuild("game4", "Game 4", 3, BuildFlags.game4Flags);
	    game5 = new GameBuild("game5", "Game 5", 4, BuildFlags.game5Flags);
	    oldscape = new GameBuild("oldscape", "RuneScape 2007", 5, BuildFlags.defaultFlags);
	}
	
	/**
	 * Builds a new array on each call, so callers may change it. Its order is not id order.
	 */
	static GameBuild[] getAllBuilds() {
	    return new GameBuild[]{game4, oldscape, buildTwo, game5, buildOne, game3};
	}

	GameBuild(String internalName, String displayName, int id, BuildFlags flags) {
	    this.internalName = internalName;
	    this.displayName = displayName;
	    // The id is stored encoded; getById decodes it before comparing.
	    this.id = id * 795302241;
	}

	/**
	 * Scans the builds from CacheEntry.allBuilds linearly and returns the first whose decoded id
	 * equals ids, or null if none does.
	 */
	public static GameBuild getById(int ids) {
        GameBuild[] builds = CacheEntry.allBuilds(447562479);
	    for (int i = 0; i < builds.length; i++) {
	        GameBuild build = builds[i];
	        if(1449331361 * build.id == ids) {
	            return build;
	        }
	    }
	    return null;
	}

    static final void executeCloseFrame(ScriptState scriptState, byte val) {
	    // Pops one int, used as the component id.
	    Widget widget = ArcSteeringResolver.getLoadedComponent(scriptState.intStack[(scriptState.intStackSize -= 1577301031) * 2028895127], 741212417);
	    ModeRangeSetting.setMeshValue(widget, scriptState, (byte) -79);
    }

    static final void executeInterfaceAction(ScriptState scriptState, byte guard) {
	    // The alternate frame is used whenever useAltFrame is set.
	    ScriptFrame frame = scriptState.useAltFrame ? scriptState.altFrame : scriptState.frame;
	    Widget widget = frame.widget;
	    WidgetArray widgetArray = frame.widgetArray;
	    ScriptCommandTable.setStringOperand(widget, widgetArray, scriptState, -1119601007);
	}

    static final void executeOpenFrame(ScriptState scriptState, int guard) {
	    // Pops one int holding the component id.
	    int i = scriptState.intStack[(scriptState.intStackSize -= 1577301031) * 2028895127];
	    Widget widget = ArcSteeringResolver.getLoadedComponent(i, 1787657000);
	    // The upper 16 bits of the id choose the widget array; for example 0x00050003 selects
	    // array 5.
	    WidgetArray widgetArray = Widget.widgetArrays[i >> 16];
	    ChannelType.setTextWithoutSuffix(widget, widgetArray, scriptState, 470886072);
	}

	public static void loadSpriteSettings(Archive spritearchive, int guard) {
	    // Each named sprite file's id is stored in encoded form.
	    SpriteCache.spriteP11Id = spritearchive.getFileId("p11_full", 1284297549) * -196875163;
	    SpriteCache.spriteP12Id = spritearchive.getFileId("p12_full", 2064760651) * 998128985;
	    SpriteCache.spriteB12Id = spritearchive.getFileId("b12_full", -2561178) * 660977359;
	}

	/**
	 * A provider can be set only while none is held; a second call throws IllegalStateException.
	 * Passing null leaves the slot empty, so a later call still succeeds.
	 */
	public static void setProviderHandler(PoolData handler, byte guard) {
	    if (ProviderHolder.provider != null) {
	        throw new IllegalStateException("");
	    } else {
	        ProviderHolder.provider = handler;
	    }
	}
}
