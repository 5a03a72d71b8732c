/**
 * Fits one archive image, picked by the client window's image id, into the canvas without
 * distorting it. The readiness methods only ask the archive whether that file is present, while
 * load, reload, prepare and initialize each fetch the rasterizer through the cached-definition
 * loader. The draw, render and paint methods need that rasterizer set first, since a visible call
 * dereferences it. The class also carries static script handlers that take widget arguments from a
 * script state, and a builder for the per-environment host address.
 */
public class ScaledImageView implements DefinitionWrapper {
    Archive archive;
    ClientWindow clientWindow;
    AbstractRasterizer rasterizer;

    @Override
    public boolean isComplete() {
        // Checks presence in the archive only; a true result still leaves rasterizer null until
        // one of the loading methods runs.
        return archive.isFileLoaded(clientWindow.imageId * -101363369, (byte) 97);
    }

    @Override
    public void load() {
        rasterizer = ClientSessionOps.loadCachedDefinition(archive, clientWindow.imageId * -101363369, (short) 20382);
    }

    @Override
    public void draw(boolean visible, byte unused) {
        if (visible) {
            // Each target dimension is the larger of the canvas size and a second static value, so
            // the area drawn into is never smaller than the canvas.
            int width = -334452787 * ScriptHelpers.pendingCount > 581607809 * client.canvasWidth ? -334452787 * ScriptHelpers.pendingCount : 581607809 * client.canvasWidth;
            int height = -322515687 * Direction.maxSize > 2094429935 * client.canvasHeight ? -322515687 * Direction.maxSize : client.canvasHeight * 2094429935;
            int sourceWidth = rasterizer.getWidth();
            int sourceHeight = rasterizer.getHeight();
            int offsetX = 0;
            int drawWidth = width;
            // Fit to the full width first and centre vertically: a 400x200 image in an 800x600
            // area gives drawHeight 800*200/400 = 400 and offsetY (600-400)/2 = 100. A zero source
            // width throws ArithmeticException here.
            int drawHeight = width * sourceHeight / sourceWidth;
            int offsetY = (height - drawHeight) / 2;
            // When the width fit is too tall, fit to the height and centre horizontally instead: a
            // 200x400 image in 800x600 first gives drawHeight 1600, so drawHeight becomes 600,
            // drawWidth 200*600/400 = 300 and offsetX (800-300)/2 = 250.
            if (drawHeight > height) {
                offsetY = 0;
                drawHeight = height;
                drawWidth = sourceWidth * height / sourceHeight;
                offsetX = (width - drawWidth) / 2;
            }

            rasterizer.drawFadedRect(offsetX, offsetY, drawWidth, drawHeight);
        }
    }

    @Override
    public boolean isLoaded(byte unused) {
        return archive.isFileLoaded(clientWindow.imageId * -101363369, (byte) 38);
    }

    @Override
    public void reload() {
        rasterizer = ClientSessionOps.loadCachedDefinition(archive, clientWindow.imageId * -101363369, (short) -14164);
    }

    ScaledImageView(Archive archive, ClientWindow clientWindow) {
        this.archive = archive;
        this.clientWindow = clientWindow;
    }

    @Override
    public void prepare() {
        rasterizer = ClientSessionOps.loadCachedDefinition(archive, clientWindow.imageId * -101363369, (short) 35);
    }

    @Override
    public void render(boolean visible) {
        if (visible) {
            // Same fit-and-centre arithmetic as draw, worked through there.
            int width = -334452787 * ScriptHelpers.pendingCount > 581607809 * client.canvasWidth ? -334452787 * ScriptHelpers.pendingCount : 581607809 * client.canvasWidth;
            int height = -322515687 * Direction.maxSize > 2094429935 * client.canvasHeight ? -322515687 * Direction.maxSize : client.canvasHeight * 2094429935;
            int sourceWidth = rasterizer.getWidth();
            int sourceHeight = rasterizer.getHeight();
            int offsetX = 0;
            int drawWidth = width;
            int drawHeight = width * sourceHeight / sourceWidth;
            int offsetY = (height - drawHeight) / 2;
            if (drawHeight > height) {
                offsetY = 0;
                drawHeight = height;
                drawWidth = sourceWidth * height / sourceHeight;
                offsetX = (width - drawWidth) / 2;
            }

            rasterizer.drawFadedRect(offsetX, offsetY, drawWidth, drawHeight);
        }
    }

    @Override
    public void initialize(int i) {
        rasterizer = ClientSessionOps.loadCachedDefinition(archive, clientWindow.imageId * -101363369, (short) -7387);
    }

    @Override
    public boolean isReady() {
        return archive.isFileLoaded(clientWindow.imageId * -101363369, (byte) 49);
    }

    @Override
    public void paint(boolean visible) {
        if (visible) {
            // Same fit-and-centre arithmetic as draw, worked through there.
            int width = -334452787 * ScriptHelpers.pendingCount > 581607809 * client.canvasWidth ? -334452787 * ScriptHelpers.pendingCount : 581607809 * client.canvasWidth;
            int height = -322515687 * Direction.maxSize > 2094429935 * client.canvasHeight ? -322515687 * Direction.maxSize : client.canvasHeight * 2094429935;
            int sourceWidth = rasterizer.getWidth();
            int sourceHeight = rasterizer.getHeight();
            int offsetX = 0;
            int drawWidth = width;
            int drawHeight = width * sourceHeight / sourceWidth;
            int offsetY = (height - drawHeight) / 2;
            if (drawHeight > height) {
                offsetY = 0;
                drawHeight = height;
                drawWidth = sourceWidth * height / sourceHeight;
                offsetX = (width - drawWidth) / 2;
            }

            rasterizer.drawFadedRect(offsetX, offsetY, drawWidth, drawHeight);
        }
    }

    static final void executeSubOp(Widget widget, byte[] primaryData, byte[] secondaryData, ScriptState state, int unused) {
        // Pops one int and turns it from 1-based into a 0-based index; only 0 to 9 pass, so a
        // popped 1 becomes slot 0 and a popped 11 (slot 10) throws before any data is stored.
        int index = state.intStack[(state.intStackSize -= 1577301031) * 2028895127] - 1;
        if (index < 0 || index > 9) {
            throw new RuntimeException();
        }
        BrowserLauncher.setCacheData(widget, index, primaryData, secondaryData, state, (byte) 0);
    }

    static final void executeWidgetOnClick(ScriptState state, byte unused) {
        // initScript rewrites useAltFrame before every instruction, so the frame chosen here
        // follows the int operand of the instruction being run.
        ScriptFrame frame = state.useAltFrame ? state.altFrame : state.frame;
        Widget widget = frame.widget;
        ViewUtil.executeSubOp(widget, state, 433277530);
    }

    static final void updateWidgetDependencies(Widget widget, WidgetArray widgetArray, ScriptState state, byte unused) {
        // Pops the model archive id for the widget from the int stack, then marks the widget
        // updated.
        widget.modelArchiveId = state.intStack[(state.intStackSize -= 1577301031) * 2028895127] * 2039505619;
        FullScreenHelper.markEntityUpdated(widget, -1720252842);
        // A definition request goes out only when the widget's definition key reads as -1 and its
        // array is writable; read-only arrays never trigger one from here.
        if (-1 == 559557539 * widget.definitionKey && !widgetArray.readOnly) {
            NodeCache2.sendRequest(widget.definitionId * -1206620715, -98348871);
        }

    }

    static final void updateClientState(int unused) {
        // The block index is synced on every call; the client-state refresh runs only when the
        // client's state key no longer matches Location's next key.
        CollisionUtil.syncBlockIndex(ScriptUtils.toolkit, 886114186);
        if (client.stateKey * -2137170199 != -1780865921 * Location.nextKey) {
            SortKey.refreshClientState(-2144038574);
        }

    }

    static String buildHostUrl(String host, boolean secure, byte unused) {
        String scheme = secure ? "https://" : "http://";
        if (ArchiveLoader.environment == PlayerFlagType.RC) {
            host += "-wtrc";
        } else if (ArchiveLoader.environment == PlayerFlagType.QA) {
            host += "-wtqa";
        } else if (PlayerFlagType.WIP == ArchiveLoader.environment) {
            host = host + "-wtwip";
        } else if (ArchiveLoader.environment == PlayerFlagType.WTI) {
            host += "-wti";
        } else if (PlayerFlagType.DEMO == ArchiveLoader.environment) {
            host += "-demo";
        } else if (ArchiveLoader.environment == PlayerFlagType.LOCAL) {
            host = "local";
        }

        String sessionPart = "";
        // The /p= segment appears only when a path parameter is set, and it sits after the build
        // number and before the closing slash.
        if (client.pathParameter != null) {
            sessionPart = "/p=" + client.pathParameter;
        }

        String domain = client.gameConfig.internalName + ".com";
        return scheme + host + "." + domain + "/l=" + Language.currentLanguage.index * -314244771 + "/a=" + -122906999 * client.buildNumber + sessionPart + "/";
    }
}
