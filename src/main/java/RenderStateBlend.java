import jaggl.OpenGL;

/**
 * Render state that blends by source alpha (GL_BLEND, SRC_ALPHA / ONE_MINUS_SRC_ALPHA); reset
 * turns blending off. It also stands in for the texture state where that one is not valid.
 */
public class RenderStateBlend extends RenderStateNone {
    EnvMapTextures envMapTextures;

    RenderStateBlend(GlToolkit context, EnvMapTextures envMapTextures) {
        super(context);
        this.envMapTextures = envMapTextures;
    }

    @Override
    void reset() {
        OpenGL.glDisable(3042);
    }

    @Override
    void setBlend(boolean blend) {
        OpenGL.glBlendFunc(770, blend ? 1 : 771);
    }

    @Override
    void setWireframe(boolean wireframe) {
        // GL_BLEND with GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA
        OpenGL.glEnable(3042);
        OpenGL.glBlendFunc(770, 771);
    }

}
