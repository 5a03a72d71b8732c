import java.awt.Canvas;

/**
 * Static factory that is never instantiated, because the constructor always throws. Both methods
 * build the same GlToolkit.
 */
public class RendererFactory {

	public static Canvas2 createRenderer(final Canvas canvas, final ClientLoop clientLoop, final TextureSource renderConfig, final int port) {
		return new GlToolkit(canvas, clientLoop, renderConfig, port);
	}

	RendererFactory() throws Throwable {
		throw new Error();
	}

	public static Canvas2 createRendererAlt(final Canvas canvas, final ClientLoop clientLoop, final TextureSource renderConfig, final int port) {
		return new GlToolkit(canvas, clientLoop, renderConfig, port);
	}
}
