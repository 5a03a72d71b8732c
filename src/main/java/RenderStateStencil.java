import jaggl.OpenGL;

/**
 * Render state that marks what it draws in the stencil buffer (GL_STENCIL_TEST, always
 * passing, replacing with 1); reset turns the test off.
 */
public class RenderStateStencil extends RenderState {

    RenderStateStencil(GlToolkit context) {
        super(context);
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
        OpenGL.glDisable(2960);
    }

    @Override
    void setScale(int x, int y) {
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
        // GL_STENCIL_TEST: GL_ALWAYS, ref 1; GL_KEEP, GL_KEEP, GL_REPLACE
        OpenGL.glEnable(2960);
        OpenGL.glStencilFunc(519, 1, 0xff);
        OpenGL.glStencilOp(7680, 7680, 7681);
    }

    @Override
    void setViewport(int x, int y) {
    }
}
