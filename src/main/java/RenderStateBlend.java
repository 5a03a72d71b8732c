import jaggl.OpenGL;

/**
 * Render state that blends by source alpha (GL_BLEND, SRC_ALPHA / ONE_MINUS_SRC_ALPHA); reset
 * turns blending off. It also stands in for the texture state where that one is not valid.
 */
public class RenderStateBlend extends RenderState {
    EnvMapTextures envMapTextures;

    RenderStateBlend(GlToolkit context, EnvMapTextures envMapTextures) {
        super(context);
        this.envMapTextures = envMapTextures;
    }

    @Override
    boolean isBound() {
        return true;
    }

    @Override
    boolean isValid() {
        return true;
    }

    @Override
    void setOffset(int offsetX, int offsetY) {
    }

    @Override
    void setDepthTest(boolean depthTest) {
    }

    @Override
    void reset() {
        OpenGL.glDisable(3042);
    }

    @Override
    void setScale(int x, int y) {
    }

    @Override
    void bindTexture(Texture texture, int mode) {
    }

    @Override
    void setBlend(boolean blend) {
        OpenGL.glBlendFunc(770, blend ? 1 : 771);
    }

    @Override
    boolean isEnabled() {
        return true;
    }

    @Override
    boolean isActive() {
        return true;
    }

    @Override
    void setCulling(boolean culling) {
    }

    @Override
    void setLighting(boolean lighting) {
    }

    @Override
    void setTexEnvOffset(boolean enable) {
    }

    @Override
    void drawTexture(Texture texture, int mode) {
    }

    @Override
    void flush() {
    }

    @Override
    void apply() {
    }

    @Override
    void setWireframe(boolean wireframe) {
        // GL_BLEND with GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA
        OpenGL.glEnable(3042);
        OpenGL.glBlendFunc(770, 771);
    }

    @Override
    void setViewport(int x, int y) {
    }
}
