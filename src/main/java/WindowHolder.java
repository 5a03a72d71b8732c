import java.awt.Frame;
import java.util.HashMap;

/**
 * The frame the client may run in, and the font fetcher: a font is group id of the metrics
 * archive, its glyph images the same group of the sprite archive. Fonts and renderers are kept
 * once built; a renderer is kept per font and per mono setting, for the toolkit that made it.
 */
public class WindowHolder {
	static Frame frame;

	Archive spriteArchive;
	Archive metricsArchive;
	int rendererType;
	Object context;
	HashMap fonts = new HashMap();
	HashMap renderers = new HashMap();

	WindowHolder(Archive spriteArchive, Archive metricsArchive, int rendererType) {
		this.spriteArchive = spriteArchive;
		this.metricsArchive = metricsArchive;
		this.rendererType = rendererType;
	}

	/**
	 * Fonts whose metrics and glyph groups are both fetched.
	 */
	int getLoadedCount(int dummy) {
		int total = this.getTotalCount(dummy);
		int loaded = 0;
		for (int id = 0; id < total; id++) {
			if (this.isFontReady(id)) {
				loaded++;
			}
		}
		return loaded;
	}

	int getCompletedCount(int dummy) {
		return this.getLoadedCount(dummy);
	}

	/**
	 * Same count as getLoadedCount; with request set, the groups still missing are asked for.
	 */
	int getReadyCount(boolean request, int dummy) {
		int total = this.getTotalCount(dummy);
		int ready = 0;
		for (int id = 0; id < total; id++) {
			if (this.isFontReady(id)) {
				ready++;
			} else if (request) {
				this.requestFont(id);
			}
		}
		return ready;
	}

	int getTotalCount(int dummy) {
		return this.metricsArchive.getGroupCount((byte) 0);
	}

	/**
	 * Keeps the context the fonts are built for and asks for every font group.
	 */
	void load(Object context, int dummy) {
		this.context = context;
		int total = this.getTotalCount(dummy);
		for (int id = 0; id < total; id++) {
			if (!this.isFontReady(id)) {
				this.requestFont(id);
			}
		}
	}

	void start(Object context, int dummy) {
		this.load(context, dummy);
	}

	boolean isFontReady(int id) {
		return this.metricsArchive.isGroupReady(id) && this.spriteArchive.isGroupReady(id);
	}

	void requestFont(int id) {
		this.metricsArchive.requestGroup(id, (byte) 0);
		this.spriteArchive.requestGroup(id, (byte) 0);
	}

	/**
	 * Null when the archive holds no metrics for the font.
	 */
	Font3 getFontMetrics(Canvas2 canvas, int id, int dummy) {
		Font3 font = (Font3) this.fonts.get(Integer.valueOf(id));
		if (font == null) {
			font = Font3.loadFromArchive(this.metricsArchive, id, 0);
			if (font != null) {
				this.fonts.put(Integer.valueOf(id), font);
			}
		}
		return font;
	}

	/**
	 * Builds the renderer of the font with the given toolkit. Without fetch set, a font whose
	 * groups are not fetched yet is asked for and null is returned.
	 */
	Object getFontRenderer(Canvas2 canvas, int id, boolean fetch, boolean mono, int dummy) {
		Long key = Long.valueOf((long) id << 1 | (mono ? 1 : 0));
		TaggedTextRenderer renderer = (TaggedTextRenderer) this.renderers.get(key);
		// A renderer draws with the toolkit it was made by: after a toolkit change it is made again.
		if (renderer != null && renderer.canvas == canvas) {
			return renderer;
		}
		if (!fetch && !this.isFontReady(id)) {
			this.requestFont(id);
			return null;
		}
		Font3 font = this.getFontMetrics(canvas, id, dummy);
		ArchiveEntry[] glyphs = ArchiveReader.loadSprites(this.spriteArchive, id, 0);
		if (font == null || glyphs == null) {
			return null;
		}
		renderer = canvas.createTextRenderer(font, glyphs, mono);
		this.renderers.put(key, renderer);
		return renderer;
	}
}
