/**
 * Loader of the sprite-set definitions: it reads them from the config archive and keeps the
 * sprites they name, loaded from the second archive, in a cache of its own.
 */
public class CacheManager {
	Archive configArchive;
	Archive archive;
	NodeCache definitionCache = new NodeCache(64);
	NodeCache cache = new NodeCache(20);

	public CacheManager(GameBuild gameBuild, Language language, Archive configArchive, Archive archive) {
		this.configArchive = configArchive;
		this.archive = archive;
	}

	/**
	 * Returns the cached definition or decodes and caches it; a missing file gives a default one.
	 */
	public ObjectModelSet getDefinition(int id, int dummy) {
		ObjectModelSet definition;
		synchronized (this.definitionCache) {
			definition = (ObjectModelSet) this.definitionCache.get(id);
		}
		if (definition != null) {
			return definition;
		}
		byte[] data;
		synchronized (this.configArchive) {
			data = this.configArchive.getFile(ShiftLevel.healthBarLevel.value * -1784645805, id, 0);
		}
		definition = new ObjectModelSet();
		definition.cacheManager = this;
		if (data != null) {
			definition.readAllProperties(new PacketBuffer(data));
		}
		synchronized (this.definitionCache) {
			this.definitionCache.store(definition, id);
		}
		return definition;
	}

	/**
	 * Pops a listener signature and its arguments and stores them in the component's listener of
	 * the given kind: 0 the primary listener, 1 the secondary one, 2 the resize listener. When
	 * forced, the listener is also queued to run at once with the component as its source.
	 */
	static final void runComponentScript(Widget widget, WidgetArray widgetArray, boolean forced, int kind, ScriptState state, int dummy) {
		String signature = (String) state.objectStack[(state.objectStackSize -= 1803340247) * -443336217];
		if (ProgressBarRenderer.popIntArray(signature, state, -972932879) != null) {
			signature = signature.substring(0, signature.length() - 1);
		}
		Object[] arguments = PlatformSettings.popScriptArguments(signature, state, (byte) 4);
		if (kind == 0) {
			widget.primaryListener = arguments;
		} else if (kind == 1) {
			widget.secondaryListener = arguments;
		} else if (kind == 2) {
			widget.resizeListener = arguments;
		}
		widget.needsRefresh = true;
		if (forced && arguments != null) {
			ScriptEvent event = new ScriptEvent();
			event.source = widget;
			event.arguments = arguments;
			client.widgetEvents.addLast(event, -1718188774);
		}
	}
}
