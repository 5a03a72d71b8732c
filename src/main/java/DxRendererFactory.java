/*
 * Builds a Direct3D renderer for a canvas: native support is prepared, the jagdx library is
 * loaded, and D3DRenderer.create receives the caller's arguments unchanged.
 */
import java.awt.Canvas;

public class DxRendererFactory {
    public static Canvas2 createRenderer(Canvas canvas, ClientLoop clientLoop, TextureSource renderHost, Archive archive, int options) {
        try {
            NativeRenderer.prepareNatives();
            // Loading comes before create so the library is present when the renderer is built.
            LibraryLoader.getSharedCanvas(6838043).loadLibrary("jagdx", 495047244);
            Canvas2 renderer = D3DRenderer.create(canvas, clientLoop, renderHost, archive, options);
            return renderer;
        } catch (RuntimeException runtimeexception) {
            throw runtimeexception;
        } catch (Throwable throwable) {
            throw new RuntimeException("");
        }
    }

    /**
     * Throws on construction, so the class is used through its static methods.
     */
    DxRendererFactory() throws Throwable {
        throw new Error();
    }

    /**
     * Same steps as createRenderer; only the second argument to loadLibrary differs.
     */
    public static Canvas2 createRendererFallback(Canvas canvas, ClientLoop clientLoop, TextureSource renderHost, Archive archive, int graphicsFlags) {
        try {
            NativeRenderer.prepareNatives();
            LibraryLoader.getSharedCanvas(6838043).loadLibrary("jagdx", -1111045723);
            Canvas2 renderer = D3DRenderer.create(canvas, clientLoop, renderHost, archive, graphicsFlags);
            return renderer;
        } catch (RuntimeException runtimeexception) {
            throw runtimeexception;
        } catch (Throwable throwable) {
            throw new RuntimeException("");
        }
    }
}
