import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Color;
import java.awt.Image;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;

public final class client extends AppletClientBase {
	static boolean aBool8022;
	static boolean accountFlag;
	static String accountName;
	static String actionTarget;
	static String actionVerb;
	static int activeCount;
	static boolean activeFlag;
	static int activeGroupId;
	static int[] activeKeys = new int[32768];
	static int activeMapIconRotation;
	static Object activeName;
	static int activeVarpId;
	static Widget activeWidget;
	static int activeWidgetKey;
	static boolean activeWidgetMoved;
	static Widget activeWidgetParent;
	static int[] actorIdsA;
	static int[] actorIdsB;
	static long[] actorKeys;
	// The animated locs that map effects spawn, keyed by tile (also spawnedModels, textureNodes, animatedNodes).
	static NodeHashTable actorList = new NodeHashTable(16);
	static GameWorld actorManager;
	static NodeHashTable actorTable = new NodeHashTable(64);
	static String additionalInfo;
	static int affiliateId;
	static boolean allowOtherPlanes;
	static NodeHashTable animatedNodes = actorList;
	static boolean archivesLoaded;
	static boolean attackPriorityEnabled;
	static boolean audioEnabled;
	static PacketWriter backupSession = new PacketWriter();
	// The view scale at heights 334 and 434 (256 as 1.0), and the width factor and scale limits, none at first.
	static int baseScale = 256;
	static boolean browserFlag;
	static Object buffer;
	static int buildNumber;
	static int byteBufferCount;
	static NodeCache cache = new NodeCache(64);
	static boolean cacheEnabled;
	static GameWorld cacheManager;
	static TableRegistry cacheRegistry = TableRegistry.tables;
	// cacheSlots, entityFilters and overlays: the resets clear them; nothing in these files fills them.
	static Object[] cacheSlots = new Object[0];
	static Object cacheSource;
	static NodeHashTable cachedObjects;
	static Object caches;
	static boolean callbackEnabled;
	static Matrix3x4 camera = new Matrix3x4();
	static float cameraAngleX;
	static float cameraAngleXRate;
	static float cameraAngleY;
	static float cameraAngleYRate;
	static boolean cameraDirty;
	static int cameraDistance;
	static boolean cameraInitialized;
	static boolean cameraLocked;
	static int cameraLookSegment;
	static int cameraNoiseTimer;
	static float cameraOffset;
	static int cameraOffsetX;
	static int cameraOffsetXStep;
	static int cameraOffsetY;
	static int cameraOffsetYStep;
	static int cameraOffsetZ;
	static int cameraOffsetZStep;
	static float[] cameraOffsets = new float[2];
	static boolean cameraPathEnded;
	static boolean cameraPathJustEnded;
	static int[][][] cameraPaths = new int[2][][];
	static float cameraPitch;
	static float cameraPitchSpeed;
	static int cameraPositionSegment;
	static int cameraProgress;
	static int cameraRoll;
	static int cameraRotation;
	static Object[] cameraSettings;
	static int cameraSpeed;
	static int cameraTargetX;
	static int cameraTargetY;
	static Widget cameraWidget;
	static float cameraYaw;
	static int cameraYawOffset;
	static float cameraYawSpeed;
	static int cameraZoom;
	static boolean canSend;
	static GameWorld canvas;
	// The fixed mode's canvas size, the start's 765 by 503 until the scenic record gives another.
	static int canvasHeight = 503 * 1531017231;
	static int canvasWidth = 765 * 366452353;
	static LinkedNodeList chatBuffer = new LinkedNodeList();
	static boolean chatMuted;
	static ChatOption[] chatOptions = new ChatOption[200];
	static int chatOverlayCount;
	static ChatOverlayRenderer[] chatOverlayRenderers = new ChatOverlayRenderer[100];
	static String chatSenderName;
	static String chatSenderPrefix;
	static boolean chatVisible;
	static boolean clampWidgets;
	static boolean clickHandled;
	static int clientCounter = -1030762377;
	static NodeHashTable clientEntries = new NodeHashTable(16);
	static boolean clientFlag;
	static int clientFlags;
	static ValueProvider[] clientInterfaces;
	static int clientMode;
	static String clientName;
	static int clientSettingA;
	static int clientSettingB;
	static CharSequence clientString;
	// Sent in the login block; empty where the start gives none, as the settings string is.
	static String clientToken = "";
	static GameWorld collisionMap;
	static int colorIndex;
	static Object colourTarget;
	static boolean[] componentDirty = new boolean[114];
	static GameWorld configCache;
	static GameWorld configManager;
	static PacketWriter connection = LoginState.connection;
	static String cookieValue;
	static int cooldown;
	static boolean coordinateReportPending;
	static int crcValue;
	static boolean[] currFlags = componentDirty;
	static int currentCount;
	static int currentCycle;
	static Object currentName;
	static int currentPitch;
	static int currentSceneId = -1224592397;
	static int currentTick;
	static int currentWorld;
	static int cycle;
	static int cycleCount;
	static DebugHelper debugHelper = new DebugHelper();
	static boolean debugLayout;
	static boolean debugLogging;
	static int defaultActionId;
	static int defaultPriority;
	static int defaultRequestType = -154998323;
	static TableRegistry definitionLists = TableRegistry.tables;
	static Object definitionStore;
	static boolean[] dirtyFlags = new boolean[114];
	static boolean displayDirty;
	static int displayMode;
	static String displayName;
	static boolean dragActive;
	static int dragBaseX;
	static int dragBaseY;
	static boolean dragEnabled;
	static int dragMaxX;
	static int dragMaxY;
	static int dragOriginX;
	static int dragOriginY;
	static int dragTicks;
	static boolean dragged;
	static Widget draggedWidget;
	static Widget dropTarget;
	static LinkedNodeList earlyEvents = new LinkedNodeList();
	static int[][][] edgeSegments = cameraPaths;
	static int effectIndex;
	static Object effectManager;
	static NodeHashTable entities = actorTable;
	static ObjectNode[] entityArray = new ObjectNode[32768];
	static NodeHashTable entityCache = actorTable;
	static int entityCount;
	static int entityCycle;
	static ObjectNode[] entityEntries = entityArray;
	static Object[] entityFilters = new Object[0];
	static NodeHashTable entityMap = actorTable;
	static NodeHashTable entityNodes = actorTable;
	static GameWorld entityQueue;
	static NodeHashTable entityTable = new NodeHashTable(16);
	static Object entryCache;
	static LinkedNodeList entryList = new LinkedNodeList();
	static long[] entryStateValues = new long[3];
	static NodeHashTable entryTable = new NodeHashTable(8);
	static EnumDefinitions enums;
	static String errorMessage;
	static boolean externalCallsEnabled;
	static int extraActorCount;
	static int extraCount;
	static float fadeLevel;
	static int fallbackItemId;
	static boolean featureDisabled;
	static boolean featureSuppressed;
	static Object fetchListener;
	static boolean flagEnabled;
	static int flushCount;
	static boolean flushPending;
	static Widget focusedWidget;
	static int followIndex;
	static Object fontArchive;
	static Object fontLoader;
	static boolean forceRefresh;
	static int friendCount;
	static int friendListUpdateCycle;
	static FriendListUtil[] friendListUtils = new FriendListUtil[8];
	static boolean fullSize;
	static GameBuild gameConfig;
	static PacketWriter gameConnection = LoginState.connection;
	static int gameCycle;
	static boolean gameReady;
	static GameWorld gameSession;
	static int gameState;
	static NodeHashTable groundItemTable = new NodeHashTable(64);
	static boolean hasSession;
	static boolean hooksEnabled;
	static PacketWriter host = LoginState.connection;
	static boolean hoverHandled;
	static int hoverTicks;
	static Widget hoverWidget;
	static Widget hoveredWidget;
	static int[] idleCounters = new int[5];
	static boolean ignoreInput;
	static Object[] infos;
	static boolean initSent;
	static LinkedNodeList inputEvents = new LinkedNodeList();
	static CharacterInput[] inputListeners;
	static Object interactionTarget;
	static Object interactiveLocFilter;
	static GameWorld interfaceManager;
	static NodeHashTable interfaceMap = new NodeHashTable(16);
	static boolean interfaceSelected;
	static boolean[] inventoryDirty = dirtyFlags;
	static boolean isBlocked;
	static NodeHashTable items = actorTable;
	static boolean jsEnabled;
	static int keyEventCount;
	static CharacterInput[] keyEvents = new CharacterInput[128];
	// The colours of label colour ids 0 to 5: the table isn't in these files, so each is the labels' default yellow.
	static int[] labelColors = { 16776960, 16776960, 16776960, 16776960, 16776960, 16776960 };
	static int labelCount;
	// An actor's overhead text is recorded for the frame's label pass (MenuActionSender.drawEntityOverlays), at most maxLabels of them.
	static RecordInfo[] labelInfos = new RecordInfo[50];
	static int[] labelWidths = new int[50];
	static int[] labelX = new int[50];
	static int[] labelY = new int[50];
	static LinkedNodeList labels = chatBuffer;
	static int lastCycle;
	static int lastDrawCycle;
	static long lastFrameTime;
	static long lastGcCheckTime;
	static long lastGcCollectionTime;
	static LinkedNodeList lateEvents = new LinkedNodeList();
	static Object launchSettings;
	static CanvasLayout layoutNarrow;
	static CanvasLayout layoutWide;
	static LightingManager lightingManager = new LightingManager();
	static boolean limitOverride;
	static GameWorld loadManager;
	static PacketWriter loader = LoginState.connection;
	static Object loaderSource;
	static boolean loadingFlag;
	static Object locFilter;
	static int localIndex;
	static int localKey;
	static GameWorld localPosition;
	static NodeHashTable locationSlots = groundItemTable;
	static PacketWriter loginConnection = LoginState.connection;
	static LoginState loginInfo;
	static boolean loginPending;
	static Object lookupFilter;
	static Object lookupService;
	static long machineId;
	static GameWorld mapData;
	static GameWorld mapRegion;
	static int maxFrequency;
	static int maxLabels = 50 * 985388669;
	static int maxScale = 256;
	static int maxScaleH = 32767;
	static int maxScaleW = 32767;
	static int maxSpeed;
	// The camera distance scale at the narrowest and widest view, 256 as 1.0.
	static int maxZoom = 256;
	static int minZoom = 256;
	static Object mediaPlayer;
	static boolean memberFlag;
	static int menuAction;
	static int menuDepth;
	static boolean[] menuFlags = new boolean[8];
	static int[] menuIds = new int[8];
	static String[] menuOptions = new String[8];
	static boolean[] menuPriorityFlags = menuFlags;
	// The action of each player option row: 44 to 51 select options 1 to 8 (Justification.handleMenuAction).
	static short[] menuPriorityOffsets = { 44, 45, 46, 47, 48, 49, 50, 51 };
	static String[] menuTexts = menuOptions;
	static int menuX;
	static int menuY;
	static int minFrequency;
	static int minScaleH = 1;
	static int minScaleW = 1;
	static int minSpeed;
	static float minimapAngle;
	static int minimapAngleOffset;
	static int minimapAngleStep;
	static int minimapNoiseTimer;
	static int minimapZoomOffset;
	static int minimapZoomStep;
	static Object mixer;
	static boolean modeChangePending;
	static int modeIndex;
	static boolean moderatorMode;
	static Object[] nameEntries;
	static boolean needsRefresh;
	static PacketWriter netHandler = LoginState.connection;
	static PacketWriter network = LoginState.connection;
	static int newCount;
	static int[] newIds = new int[32768];
	static boolean newWindowOnOpen;
	static NodeHashTable nodeTable = actorTable;
	static LinkedNodeList normalEvents = new LinkedNodeList();
	static int noticeState;
	static int noticeTimer;
	static int[] npcIndices = activeKeys;
	static ObjectNode[] npcNodes = entityArray;
	static NodeHashTable npcTable = actorTable;
	static Npc[] npcs = new Npc[32768];
	static NodeHashTable objectCache = groundItemTable;
	static ObjectDefinition[] objectDefinitions = new ObjectDefinition[6];
	static ObjectDefinition[] objectDefs = objectDefinitions;
	static NodeHashTable objectMap = groundItemTable;
	static NodeHashTable objectTable = new NodeHashTable(16);
	static boolean openInNewWindow;
	static NodeHashTable openInterfaces;
	static String optionalLoginText;
	static boolean optionsChanged;
	static GameWorld outputBuffer;
	static boolean[] overlapFlags = dirtyFlags;
	static boolean overlayVisible;
	static OverlayShape[] overlays = new OverlayShape[0];
	static PacketWriter packetQueue = LoginState.connection;
	static PacketWriter packetWriter = LoginState.connection;
	static PacketWriter[] packetWriters = { LoginState.connection, backupSession };
	static int pathCursor;
	static int pathEndPlane = -1907330419;
	static GameWorld pathEngine;
	static int[] pathMaxX = new int[2];
	static int[] pathMaxY = new int[2];
	static int[] pathMaxZ = new int[2];
	static int[] pathMinX = new int[2];
	static int[] pathMinY = new int[2];
	static String pathParameter;
	static int pathPlane = -773181809;
	static Object pathSearch;
	static int pathStepY;
	static Object pendingBuffer;
	static int pendingCount;
	static byte[] pendingData;
	static int pendingEventCount;
	static int[] pendingIds;
	static int pendingInput;
	static int[] pendingKeys = new int[32768];
	static int pendingLoads;
	static NodeHashTable pendingNodes = new NodeHashTable(16);
	static LinkedNodeList pendingObjects = new LinkedNodeList();
	static int pendingOverlayFlag;
	static boolean pendingRedraw;
	static GameWorld pendingRequest;
	static boolean pendingSave;
	static int pendingScroll;
	static String pendingToken;
	static int pendingUpdate;
	static Widget pendingWidget;
	static PingService pingService = new PingService();
	static GameWorld pipeline;
	static int[][][] planeTiles = edgeSegments;
	static Object[] playerEntries;
	static int[] playerIds = activeKeys;
	static int[] playerIndices = activeKeys;
	static GameWorld playerLocator;
	static Object playerRights;
	static NodeHashTable playerTable = actorTable;
	static TargetSceneRenderer playerTracker;
	static Player[] players = new Player[2048];
	static boolean positionChanged;
	static GameWorld positionHolder;
	static GameWorld positionSource;
	static boolean positionUpdatePending;
	static int positionX;
	static int positionY;
	static boolean preferencesChanged;
	static boolean preferencesSent;
	static GameWorld preferencesStore;
	static boolean preferencesUnsaved;
	static int pressX;
	static int pressY;
	static boolean[] prevFlags = new boolean[114];
	static boolean[] previousComponentDirty = prevFlags;
	static PacketWriter primaryConnection = LoginState.connection;
	static NodeHashTable primaryQueue = actorTable;
	static boolean privateChatLocked;
	static String progressConfig;
	static Matrix4 projection = new Matrix4();
	static java.util.Random random = new java.util.Random();
	static NodeCache rasterizerCache = new NodeCache(64);
	static int[] readBuffer = new int[4];
	static boolean reconnectFlag;
	static int rectangleCount;
	static java.awt.Rectangle[] rectangles = new java.awt.Rectangle[114];
	static boolean redrawFlag;
	static boolean[] redrawFlags = dirtyFlags;
	static boolean redrawPending;
	static boolean redrawRequested;
	static boolean refreshPending;
	static int[][][] regionTiles = edgeSegments;
	static boolean reloadRequested;
	static int renderCycle;
	static GameWorld renderManager;
	static GameClock renderQueue = new GameClock();
	static int renderTick;
	static HardwareSprite renderer;
	static GameWorld requestQueue;
	static boolean resizable;
	static long resizeTimestamp;
	static Object resourceProvider;
	static boolean restrictedMode;
	static int retryCount;
	static int rootInterfaceId = 1640338877;
	static boolean safeMode;
	static boolean safeModeRequested;
	static int sampleCount;
	static boolean saveRequested;
	static int savedCount;
	static short scaleX;
	static short scaleY;
	static int scaledHeight;
	static int scaledWidth;
	static GameWorld scene;
	// The marked roof areas: the same arrays as pathMaxX, pathMinX, pathMaxY, pathMinY, pathMaxZ.
	static int[] sceneArrayA = pathMaxX;
	static int[] sceneArrayB = pathMinX;
	static int[] sceneArrayC = pathMaxY;
	static int[] sceneArrayD = pathMinY;
	static int[] sceneArrayE = pathMaxZ;
	static int sceneBaseX;
	static int sceneBaseZ;
	static GameWorld sceneBuilder;
	static GameWorld sceneData;
	static GameWorld sceneGrid;
	static GameWorld sceneHolder;
	static GameWorld sceneHost;
	static GameWorld sceneManager;
	static GameWorld sceneMap;
	static NodeHashTable sceneNodes;
	static Object sceneObjectFilter;
	static boolean sceneReady;
	static boolean sceneReset;
	static int sceneStartTick;
	static GameWorld sceneState;
	static GameWorld screen;
	static Widget screenBounds;
	static float[] screenPos = cameraOffsets;
	static float[] screenPosition = screenPos;
	static String scriptString;
	static boolean scrollXActive;
	static float scrollXSpeed;
	static boolean scrollYActive;
	static float scrollYSpeed;
	static PacketWriter secondaryConnection = backupSession;
	static int secondaryCount;
	static NodeHashTable secondaryNodes = new NodeHashTable(16);
	static PacketWriter secondaryPacketWriter = LoginState.connection;
	static NodeHashTable secondaryQueue = new NodeHashTable(16);
	static boolean secureMode;
	static int selectX;
	static int selectedIndex;
	static int selectY = -889063729;
	static Widget selectedWidget;
	static Widget selectedWidgetA;
	static Widget selectedWidgetB;
	static boolean selectionActive;
	static boolean sentInit;
	static PacketWriter serverConnection = LoginState.connection;
	static PacketWriter session = LoginState.connection;
	static boolean sessionActive;
	static boolean sessionFlag;
	static long sessionKey;
	static String sessionToken;
	static boolean settingsChanged;
	static boolean settingsPending;
	// Sent in the login block; empty where the start gives none.
	static String settingsValue = "";
	static LightingManager shadowHolder = lightingManager;
	static boolean[] shakeActive = new boolean[5];
	static int[] shakeAmplitude = new int[5];
	static int[] shakeOffsets = shakeAmplitude;
	static int[] shakePhase = idleCounters;
	static int[] shakeRange = new int[5];
	static int[] shakeSpeed = new int[5];
	static boolean shouldFlush;
	static boolean showDebugInfo;
	static boolean showDebugOverlay;
	static boolean showDocumentFallback;
	static boolean showHiddenLocs;
	static boolean showHiddenUse;
	static NodeHashTable slotTable;
	static boolean slotUpdatePending;
	static ObjectDefinition[] slots = objectDefinitions;
	static ObjectDefinition[] slotEntries = slots;
	static NodeCache softCache = new NodeCache(64);
	static boolean someFlag;
	static NodeHashTable spawnedModels = actorList;
	static GameWorld spriteCache;
	static int stackPointer;
	static boolean startupKeyPressed;
	static int state;
	// The recorded input entries not yet sent; a world hop drops them (SectorStore.updateTrackedIndex).
	static EntrySender stateHandler = ClientUpdateQueue.entryQueue;
	static StateHolder[] stateHolders;
	static int stateKey;
	static int stateTimer;
	static boolean stateValid;
	static LinkedNodeList statusNotices = new LinkedNodeList();
	static boolean storesFinalized;
	static Object streamMixer;
	// The input entry sender (flush(byte) sends its pending entries), flushed around each keep-alive pass.
	static EntrySender syncLock = ClientUpdateQueue.entryQueue;
	static Object targetContextCount;
	static Object targetContexts;
	static boolean targetLocked;
	static boolean targetMode;
	static boolean targetModeActive;
	static String targetName;
	static String targetVerb;
	static Vector3 tempVector;
	static GameWorld terrain;
	static NodeHashTable tertiaryNodes = new NodeHashTable(16);
	static int[] textBounds = new int[4];
	static int[] textureIds = { 0, 0, 0, 0, 1, 1, 1, 1, 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 3 };
	static NodeHashTable textureNodes = spawnedModels;
	static int throttleCycle;
	static int throttleTicks;
	static int tickCount;
	static Object[] tiles;
	static TimedEntry[] timedEntries;
	static boolean[] toggleStates = new boolean[5];
	static String tooltip;
	static boolean uiReady;
	static int updateCount;
	static int updateCounter;
	static int updateCycle;
	static Object urlInfo;
	static boolean useAltSource;
	static int[] valuesArray;
	// 4: the world runs as usual; 0, 3 and 1 load, start and play a scripted scene.
	static int variantMode = 1692510268;
	static float viewAngle;
	static Vector3 viewVector;
	static int viewY;
	static Viewport viewport = new Viewport();
	static int viewportHeight;
	static int viewportWidth;
	static int viewportX;
	static int viewportY;
	static boolean[] visibleFlags = shakeActive;
	static NodeHashTable widgetCache;
	static boolean widgetDirty;
	// The queued listener events run with the normal ones in the main loop.
	static LinkedNodeList widgetEvents = normalEvents;
	static Object windowContext;
	static boolean windowResized;
	/** The container's size the canvas was last fitted to. */
	static java.awt.Dimension fittedSize;
	static GameWorld world;
	static int worldFlags;
	static int worldId;
	static Object worldListSource;
	static GameWorld worldState;
	static GameWorld worldView;
	// The facing of a one-tile step, by the direction codes of Npc.pushStep.
	static int[] yawArray = { 0, 6144, 4096, 8192, 14336, 10240, 12288, 2048 };
	static boolean zapExempt;
	static boolean zapForced;
	static boolean zapRequested;
	static short zoomA;
	static short zoomB;
	static short zoomC;
	static short zoomD;
	static int zoomLevel;

	static Color[] primaryColors = { new Color(140, 17, 17) };
	static Color[] secondaryColors = { new Color(140, 17, 17) };
	static Color[] tertiaryColors = { new Color(255, 255, 255) };
	/**
	 * The settings the server sets on single components, keyed by the component id in the upper
	 * 32 bits and the slot index in the lower.
	 */
	static NodeHashTable widgetSettings = new NodeHashTable(512);
	/**
	 * Set before init: the environment's name for the cache and preference files, the number of
	 * index files, and whether the client opens its own full-screen frame.
	 */
	static String modeName;
	static int indexCount;
	static boolean fullscreen;
	// The host page's window, where the script bridge's calls go when no browser plug-in gives one.
	static netscape.javascript.JSObject window;
	boolean useStreaming;

	/**
	 * Settings the server sent for a component win over the ones its definition carries.
	 */
	static FlagSettings getComponentSettings(Widget widget) {
		FlagSettings settings = (FlagSettings) widgetSettings.findNode(((long) (widget.definitionId * -1206620715) << 32) + (long) (widget.definitionKey * 559557539));
		if (settings != null) {
			return settings;
		}
		return widget.specialInfo;
	}

	/**
	 * In debug layout a container, or a component with any settings flag, is always shown.
	 */
	static boolean isComponentHidden(Widget widget) {
		if (debugLayout) {
			if (getComponentSettings(widget).flags * 804763751 != 0) {
				return false;
			}
			if (widget.type * 636438009 == 0) {
				return false;
			}
		}
		return widget.hidden;
	}

	/**
	 * Walks the components of the array whose parent is parentId, placed as the interface renderer
	 * places them, for the pointer at mouseX, mouseY: a component under the pointer queues its menu
	 * options, or while a drag runs becomes the hover target; the drop target's bounds become the
	 * drag bounds. A container is walked with its children and the interface opened in it, inside
	 * its bounds and moved back by its scroll.
	 */
	static void drawWidgetContent(WidgetArray widgetArray, Widget[] widgets, int parentId, int left, int top, int right, int bottom,
			int originX, int originY, int mouseX, int mouseY) {
		for (int index = 0; index < widgets.length; index++) {
			Widget widget = widgets[index];
			if (widget == null || widget.scaleHeight * 601844989 != parentId || isComponentHidden(widget)) {
				continue;
			}
			int x = originX + widget.cachedRecordC * -2022008471;
			int y = originY + widget.modelRotation * -713587729;
			int width = widget.cachedRecordG * 566760625;
			int height = widget.mapIconId * 334998921;
			if (widget == dropTarget) {
				dragActive = true;
				dragBaseX = x * -1155050783;
				dragBaseY = y * 1635039145;
				dragMaxX = width * 1480962923;
				dragMaxY = height * -1014333591;
			}
			int clipLeft = Math.max(left, x);
			int clipTop = Math.max(top, y);
			int clipRight = Math.min(right, x + width);
			int clipBottom = Math.min(bottom, y + height);
			if (clipLeft >= clipRight || clipTop >= clipBottom) {
				continue;
			}
			if (mouseX >= clipLeft && mouseX < clipRight && mouseY >= clipTop && mouseY < clipBottom) {
				if (draggedWidget == null) {
					ModelDefinition.addEntityMenuOptions(widget, 0, 0, 0);
				} else if (widget != draggedWidget) {
					hoverWidget = widget;
				}
			}
			if (widget.type * 636438009 == 0) {
				int id = widget.definitionId * -1206620715;
				int childX = x - widget.minimapStyle * -485888473;
				int childY = y - widget.animSeqB * 659768513;
				drawWidgetContent(widgetArray, widgets, id, clipLeft, clipTop, clipRight, clipBottom, childX, childY, mouseX, mouseY);
				if (widget.children != null) {
					drawWidgetContent(widgetArray, widget.children, id, clipLeft, clipTop, clipRight, clipBottom, childX, childY, mouseX,
							mouseY);
				}
				ActionTarget node = (ActionTarget) entryTable.findNode(id);
				if (node != null) {
					Npc.queueEntitySpawn(null, node.originX * 7549287, clipLeft, clipTop, clipRight, clipBottom, childX, childY, mouseX,
							mouseY, 0);
				}
			}
		}
	}

	/**
	 * The component a drag moves: the settings give how many levels up from the clicked component
	 * it sits, and zero means the component cannot be dragged.
	 */
	static Widget getWidgetOwner(Widget widget) {
		int depth = getComponentSettings(widget).getFlagsLevel(1840411095);
		if (depth == 0) {
			return null;
		}
		for (int level = 0; level < depth; level++) {
			widget = ClientCleanup.getParent(widget, -1229321086);
			if (widget == null) {
				return null;
			}
		}
		return widget;
	}

	/**
	 * The lowest of the four benchmark tiers; the preset itself is applyStatesProfileG.
	 */
	static void applyLowestSettings(boolean save, int unused) {
		PlatformSettings.applyStatesProfileG(save);
	}

	/**
	 * Started by the host applet once it has handed in the applet through supplyApplet. The
	 * canvas is sized for the fixed layout until the graphics defaults give the real size.
	 */
	public void init() {
		if (!this.isHostAllowed((byte) 1)) {
			return;
		}
		ClientHolder.instance = this;
		if (gameConfig == null) {
			gameConfig = GameBuild.getById(0);
		}
		if (Language.currentLanguage == null) {
			Language.currentLanguage = Language.ENGLISH_DEFAULT;
		}
		this.launchFromConfig(GZipDecompressor.localEntity = new ListEntry(765, 503, 0, 0, gameConfig.displayName), gameConfig.internalName, modeName, buildNumber * -122906999, indexCount, 0, 0, fullscreen, (byte) 1);
	}

	public void initB() {
		this.init();
	}

	/**
	 * Starts the client without a host page: an applet whose document and code base are this
	 * machine takes the host's part, and the name=value arguments are its parameters. The game
	 * server is given by "server" (host) and "world"; both default to this machine.
	 */
	public static void main(String[] args) throws Exception {
		final Properties parameters = new Properties();
		for (String arg : args) {
			int split = arg.indexOf('=');
			if (split > 0) {
				parameters.setProperty(arg.substring(0, split), arg.substring(split + 1));
			}
		}
		modeName = parameters.getProperty("mode", "local");
		indexCount = Integer.parseInt(parameters.getProperty("indexes", "41"));
		fullscreen = true;
		buildNumber = Integer.parseInt(parameters.getProperty("build", "1")) * -780156999;
		AudioSegment.sessionString = parameters.getProperty("settings", "");
		// The name and password the client logs in with once loading ends (empty: the login screen waits).
		LoginState.defaultName = parameters.getProperty("username", "");
		LoginState.defaultPassword = parameters.getProperty("password", "");
		ArchiveLoader.environment = PlayerFlagType.LIVE;
		String server = parameters.getProperty("server", "127.0.0.1");
		int world = Integer.parseInt(parameters.getProperty("world", "1"));
		ComponentBindingLoader.setPendingName(world, server, (byte) 0);
		ItemSorter.lobbyValidator = DefinitionLoader.activeValidator;
		final URL base = new URL(parameters.getProperty("codebase", "http://127.0.0.1/"));
		final Applet applet = new Applet();
		final AppletContext context = new AppletContext() {
			public AudioClip getAudioClip(URL url) {
				return null;
			}

			public Image getImage(URL url) {
				return null;
			}

			public Applet getApplet(String name) {
				return null;
			}

			public Enumeration<Applet> getApplets() {
				return Collections.enumeration(Collections.singletonList(applet));
			}

			public void showDocument(URL url) {
				System.out.println(url);
			}

			public void showDocument(URL url, String target) {
				System.out.println(url);
			}

			public void showStatus(String status) {
			}

			public void setStream(String key, InputStream stream) {
			}

			public InputStream getStream(String key) {
				return null;
			}

			public Iterator<String> getStreamKeys() {
				return Collections.emptyIterator();
			}
		};
		// The page's window takes the script calls as the context takes showDocument: it prints them.
		window = new netscape.javascript.JSObject() {
			public Object call(String name, Object... args) {
				System.out.println(name);
				return null;
			}

			public Object eval(String script) {
				System.out.println(script);
				return null;
			}

			public Object getMember(String name) {
				return null;
			}

			public void setMember(String name, Object value) {
			}

			public void removeMember(String name) {
			}

			public Object getSlot(int index) {
				return null;
			}

			public void setSlot(int index, Object value) {
			}
		};
		applet.setStub(new AppletStub() {
			public boolean isActive() {
				return true;
			}

			public URL getDocumentBase() {
				return base;
			}

			public URL getCodeBase() {
				return base;
			}

			public String getParameter(String name) {
				return parameters.getProperty(name);
			}

			public AppletContext getAppletContext() {
				return context;
			}

			public void appletResize(int width, int height) {
			}
		});
		client game = new client();
		game.supplyApplet(applet);
		game.init();
		BrowserLauncher2.setAppletAndPlatform(applet, osName);
		game.start();
	}

	/**
	 * Makes the scene world that every world field of the client names: one object, reached under
	 * each of those names.
	 */
	static void createWorld() {
		GameWorld created = new GameWorld();
		cacheManager = created;
		canvas = created;
		collisionMap = created;
		configCache = created;
		configManager = created;
		actorManager = created;
		entityQueue = created;
		gameSession = created;
		interfaceManager = created;
		loadManager = created;
		localPosition = created;
		mapData = created;
		mapRegion = created;
		outputBuffer = created;
		pathEngine = created;
		pendingRequest = created;
		pipeline = created;
		playerLocator = created;
		positionHolder = created;
		positionSource = created;
		preferencesStore = created;
		renderManager = created;
		requestQueue = created;
		scene = created;
		sceneBuilder = created;
		sceneData = created;
		sceneGrid = created;
		sceneHolder = created;
		sceneHost = created;
		sceneManager = created;
		sceneMap = created;
		sceneState = created;
		screen = created;
		spriteCache = created;
		terrain = created;
		world = created;
		worldState = created;
		worldView = created;
	}

	/**
	 * Runs once on the client thread after the canvas exists: the saved preferences are read, the
	 * update channel is opened to the game server, and loading starts from its first stage on the
	 * next tick.
	 */
	void initGame(int unused) {
		PreferencesHolder.preferences = PlatformSettings.loadCachedArchive();
		MachineInfoHolder.machineInfo = new MachineInfo();
		// The keyboard, the mouse and the escape binding on the canvas just made, as resetWindowState makes them again.
		AwtKeyboard.initOemKeyCodes();
		LinkNode.scriptOpcodes = DecoratedRenderable.createCanvasHandle(ScoredItemComparator.canvas, 2140338842);
		ScriptUtils.eventQueue = LinkNode.scriptOpcodes;
		RequestQueue.handler = OverlayLoader.createComponentHandler(ScoredItemComparator.canvas, true, (byte) 80);
		InputDispatch.active = new InputDispatch(new KeyPairCondition(13, 0));
		CameraState.camera = new MovementControllerSub1(new EntityTargetSource());
		Flags.renderer = Flags.movement = CameraState.camera;
		LocalPlayerHolder.camera = CameraState.camera.getController((short) 0);
		// The sound host takes as many voices as the mixer has slots; its sample cache holds 64 entries.
		Audio.audioManager = new Host();
		Audio.audioManager.init(MixerVoice.voiceLimit, 64, 0);
		// Videos stream from the audio streams archive, which the loading opens outside low-memory mode.
		useStreaming = !PoolUtils.lowMemory;
		createWorld();
		NameHasher.asyncLoader = new AsyncRequestLoader();
		GameUtil.mapTileFetcher = new MapTileFetcher(DefinitionLoader.activeValidator.name, 40080, 0);
		TimeClock.requestQueue = new NetworkRequestQueue();
		connectUpdateChannel();
		ClientLoader.resetLoadState();
	}

	/**
	 * Hands the update channel a new connection to the server; a failed connect moves the server to its other port.
	 */
	static void connectUpdateChannel() {
		try {
			TimeClock.requestQueue.submit(LocationDefinition.openSocketStream(DefinitionLoader.activeValidator.getAddress((byte) 0), 15000, 0), false);
		} catch (java.io.IOException exception) {
			DefinitionLoader.activeValidator.advance(0);
		}
	}

	/**
	 * One logic tick. Until the last loading stage is reached the tick advances loading; after it
	 * the login exchange is driven (it idles once logged in); in game the main loop runs as well.
	 */
	void onTick(int unused) {
		currentTick += -192299581;
		// The update channel is worked every tick; once it has dropped with requests left, it connects again.
		if (!TimeClock.requestQueue.process()) {
			connectUpdateChannel();
		}
		// The stores' prefetches and requests, and the index check over HTTP, advance every tick.
		if (ChannelStatus.indexCache != null) {
			ChannelStatus.indexCache.update((byte) 0);
		}
		if (ClientLoader.stages == null || StageState.currentFormat != SurfaceFormat.finishedStage) {
			// No frame takes the key events while loading: the tick takes them, for the loading's safe-mode key.
			ScriptUtils.eventQueue.flush();
			CacheArchiveLoader.processTick(ScriptUtils.eventQueue, 0);
			ClientLoader.updateProgress();
		} else {
			// Sounds play on the login screen and in game: the sound host loads its entries and moves its voices.
			Audio.audioManager.update((byte) 0);
			// The videos a script requested are demuxed and decoded; one that cannot be played is reported and removed.
			TemporaryLocManager.updateSpawnModels();
			LinkedNodeList.updateLoginState(-1);
			tickConsole();
			// In game are states 0, 6 and 15: the test the keepalive, the request queue and the resize notice make (RenderBackend.isSupportedFormat); the main loop ticks the world in 0 alone.
			if (RenderBackend.isSupportedFormat(gameState * 906940163, 598693979)) {
				ComponentBindingLoader.processMainLoop((byte) 0);
			}
			if (gameState * 906940163 == 6) {
				reloadWorld();
			}
		}
	}

	/**
	 * State 6 is the reload twin of the game (0), which a renderer switch in game enters (DateFormatter.resetSessionState):
	 * the loaded area was forgotten with the old toolkit, so it is loaded again around the local player, as the map region
	 * message of the login has it loaded, and once its scene stands the game goes on in state 0.
	 */
	static void reloadWorld() {
		if (world.sceneGraph == null && world.tasks.isEmpty()) {
			world.addTask(new WorldTask(WorldTaskType.LOAD_SCENE, null), 0);
		}
		world.getUpdater(0).update(world, 0);
		if (world.sceneGraph != null) {
			ThreadedOutputBuffer.setGameState(0, 0);
		}
	}

	/**
	 * A press of the back-quote key (code 28 in the keyboard's punctuation table) opens and closes the developer
	 * console; while it is open it takes the keys typed since the last frame.
	 */
	static void tickConsole() {
		for (int index = 0; index < keyEventCount * -632181357; index++) {
			if (keyEvents[index].getCount() == 0 && keyEvents[index].getKeyCode((byte) 0) == 28) {
				if (ChatBuffer.lines == null) {
					ClientEffect.resetCounters((byte) 0);
				}
				ChatBuffer.enabled = !ChatBuffer.enabled;
				ChatBuffer.alpha = 0;
			}
		}
		if (ChatBuffer.enabled) {
			KeyPairCondition.processChatInput((byte) 0);
		}
	}

	void onTickB() {
		this.onTick(0);
	}

	/**
	 * Until the graphic loading screen has its own thread, the plain progress bar is drawn; after loading the
	 * interfaces are drawn.
	 */
	void onDraw(int unused) {
		if (TextBoxRenderer.opener == null && (ClientLoader.stages == null || StageState.currentFormat != SurfaceFormat.finishedStage)) {
			int index = colorIndex * 1257284591;
			drawProgressBar(ChatBuffer.percent * -1681736491, ClientLoader.statusText, primaryColors[index], secondaryColors[index], tertiaryColors[index]);
		} else if (ClientLoader.stages != null && StageState.currentFormat == SurfaceFormat.finishedStage) {
			// The world map's area load starts the loader (Shader.requestFlush) for its long steps: while the loader draws,
			// the frame draws nothing over it and takes the load's next step, and the loader stops once the area has loaded.
			if (TextBoxRenderer.opener != null) {
				// As the world map's draw does, a step only while the area isn't loaded: its last step runs again at 100.
				if (WorldMapView.loadProgress * -1036903247 < 100)
					KeyPairCondition.loadSceneState(ScriptUtils.toolkit, EventQueueUtil.clientLoop, 0);
				if (WorldMapView.loadProgress * -1036903247 >= 100) {
					ClientLoader.stopLoadThread();
					TextBoxRenderer.opener = null;
					PixelBuffer.loadThread = null;
				}
				return;
			}
			// Once loading is done, the login screen and the game are drawn alike: the root interface, then the frame.
			// The camera follows the local player by the time since the last frame.
			// No loading-screen frame fits the canvas any more: it is fitted again when its container's size changes.
			java.awt.Dimension size = AppletClientBase.getContainer((short) 0).getSize();
			if (!size.equals(fittedSize)) {
				fittedSize = size;
				ClientLoader.layoutCanvas(0);
			}
			long now = TimeClock.getAdjustedTimeAt(0);
			ScriptOpcodes2.updateClientFrame(now - lastFrameTime);
			lastFrameTime = now;
			if (ChatBuffer.enabled) {
				ChatOverlayRenderer.drawChatOverlay(ScriptUtils.toolkit, 0);
			}
			// The open menu lies over the interfaces.
			if (ClientFlags.active) {
				PlayerFlagType.drawContextMenu(ScriptUtils.toolkit, 0);
			}
			// The finished frame is shown, as the loading screen's outputs are.
			ScriptUtils.toolkit.present(0);
			endStartCheck();
		}
	}

	/**
	 * The loading's last stage saves the validated state as 1 before it switches to the saved renderer: a start that
	 * ends before its first frame leaves it there, and the next start runs in safe mode. Once a frame has been drawn,
	 * the start has run through and the state goes back to 0.
	 */
	static void endStartCheck() {
		if (PreferencesHolder.preferences.validatedStateSetting.getState(0) == 1) {
			PreferencesHolder.preferences.applySetting(PreferencesHolder.preferences.validatedStateSetting, 0, 0);
			TaggedTextRenderer.writeSaveFile(1338164479);
		}
	}

	void onDrawB() {
		this.onDraw(0);
	}

	/**
	 * Runs before the cache files are flushed and closed: the preferences are written while the
	 * files are still open.
	 */
	void onShutdown(int unused) {
		TaggedTextRenderer.writeSaveFile(1338164479);
		// The fetcher's worker threads would keep the program running after its window is closed.
		GameUtil.mapTileFetcher.shutdown(0);
	}

	void onShutdownB() {
		this.onShutdown(0);
	}

	void onSuspend() {
	}

	void onResize() {
	}

	void onFrame() {
	}

	void onAfterFrame() {
	}

	void prepareRender() {
	}

	void prepareState() {
	}
}
