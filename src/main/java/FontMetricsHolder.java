/**
 * The metrics of the context menu font, used for its row hit tests.
 */
public class FontMetricsHolder {
	static Font3 menuFontMetrics;
}
