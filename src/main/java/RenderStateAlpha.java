import jaggl.OpenGL;

/**
 * Render state with the alpha test on (GL_ALPHA_TEST, passing above a reference); the first
 * scale parameter is the reference as 0-255. Reset turns the test off.
 */
public class RenderStateAlpha extends RenderState {
    EnvMapTextures envMapTextures;

    RenderStateAlpha(GlToolkit context, EnvMapTextures envMapTextures) {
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
        OpenGL.glDisable(3008);
    }

    @Override
    void setScale(int x, int y) {
        OpenGL.glAlphaFunc(516, (x & 0xff) / 255.0f);
    }

    @Override
    void bindTexture(Texture texture, int mode) {
    }

    @Override
    void setBlend(boolean blend) {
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
        // GL_ALPHA_TEST with GL_GREATER
        OpenGL.glEnable(3008);
    }

    @Override
    void setViewport(int x, int y) {
    }
}
