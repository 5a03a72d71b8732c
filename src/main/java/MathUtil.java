/**
 * Geometry helpers of the scene; an instance is the loading-screen wrapper of the kind-9 text
 * element (GameSettings).
 */
public class MathUtil implements DefinitionWrapper {
	Archive archive;
	Archive secondaryArchive;
	GameSettings settings;
	TaggedTextRenderer renderer;
	Font3 font;
	Canvas2 rendererToolkit;

	MathUtil(Archive archive, Archive secondaryArchive, GameSettings settings) {
		this.archive = archive;
		this.secondaryArchive = secondaryArchive;
		this.settings = settings;
	}

	@Override
	public void start(int unused) {
		if (this.settings.fontId != -1) {
			this.archive.requestGroup(this.settings.fontId, (byte) 0);
			this.secondaryArchive.requestGroup(this.settings.fontId, (byte) 0);
		}
	}

	@Override
	public boolean isLoaded(byte unused) {
		return this.settings.fontId == -1
				|| this.archive.isGroupReady(this.settings.fontId) && this.secondaryArchive.isGroupReady(this.settings.fontId);
	}

	@Override
	public void draw(boolean visible, byte unused) {
		if (this.settings.fontId == -1 || TextBoxRenderer.opener == null) {
			return;
		}
		// The text is taken as the loader's current stage message, the one text the loader keeps.
		String text = TextBoxRenderer.opener.getTrackName((byte) 0);
		if (text == null) {
			return;
		}
		// Glyphs are made by a toolkit, so they are built again when the toolkit changes.
		if (this.renderer == null || this.rendererToolkit != ScriptUtils.toolkit) {
			this.font = Font3.loadFromArchive(this.secondaryArchive, this.settings.fontId, 0);
			ArchiveEntry[] glyphs = ArchiveReader.loadSprites(this.archive, this.settings.fontId, 0);
			if (this.font == null || glyphs == null) {
				return;
			}
			this.renderer = ScriptUtils.toolkit.createTextRenderer(this.font, glyphs, true);
			this.rendererToolkit = ScriptUtils.toolkit;
		}
		int width = this.font.getStringWidth(text, (byte) -1);
		int x = this.settings.objectType.computeOffset(width, client.canvasWidth * 581607809, 0) + this.settings.offsetX;
		int y = this.settings.justification.getAlignedOffset(this.font.offsetX * 676311353, client.canvasHeight * 2094429935, 0)
				+ this.settings.offsetY;
		this.renderer.drawLeftAlignedB(text, x, y + this.font.offsetX * 676311353, this.settings.colour, this.settings.shadow, 0);
	}
	/**
	 * Where the segment from start to end first goes below the ground of the local player's
	 * level, as a fraction of the segment from 0 to 1; -1 when it stays above the ground.
	 * Positions are in fine units with the height axis pointing down, as the height map holds
	 * them.
	 */
	// the int argument is taken as samples per tile: the one caller passes 4, a quarter-tile step
	static float intersectRay(float startX, float startY, float startZ, float endX, float endY, float endZ, int samplesPerTile, int unused) {
		HeightMap heights = client.scene == null ? null : client.scene.getHeightMap((byte) 0);
		if (heights == null || LocalPlayerHolder.localPlayer == null) {
			return -1.0F;
		}
		int level = LocalPlayerHolder.localPlayer.plane;
		float dx = endX - startX;
		float dy = endY - startY;
		float dz = endZ - startZ;
		float length = (float) Math.sqrt(dx * dx + dz * dz);
		int steps = Math.max(1, (int) Math.ceil(length * samplesPerTile / 512.0F));
		float previousT = 0.0F;
		float previousAbove = heights.heightAt(level, (int) startX, (int) startZ) - startY;
		if (previousAbove <= 0.0F) {
			return 0.0F;
		}
		for (int step = 1; step <= steps; step++) {
			float t = (float) step / steps;
			float above = heights.heightAt(level, (int) (startX + dx * t), (int) (startZ + dz * t)) - (startY + dy * t);
			if (above <= 0.0F) {
				// The ground is taken as straight between the two samples.
				float hit = previousT + (t - previousT) * previousAbove / (previousAbove - above);
				// Ground met off the area's tiles is no hit: the caller reads the tile settings there.
				int tileX = (int) (startX + dx * hit) >> 9;
				int tileZ = (int) (startZ + dz * hit) >> 9;
				int[][] grid = heights.heights[level];
				return tileX >= 0 && tileZ >= 0 && tileX < grid.length - 1 && tileZ < grid[0].length - 1 ? hit : -1.0F;
			}
			previousT = t;
			previousAbove = above;
		}
		return -1.0F;
	}

	static void applyActorAction(Widget widget, WidgetArray widgetArray, ScriptState state, int unused) {
		FloatValueComparator.endWithoutHandler();
	}

	static void applyToWidget(Widget widget, WidgetArray widgetArray, ScriptState state, int unused) {
		FloatValueComparator.endWithoutHandler();
	}
}
