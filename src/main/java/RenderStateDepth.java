import jaggl.OpenGL;

/**
 * Render state with the depth test on (GL_DEPTH_TEST, passing on less or equal); reset turns
 * it off again. The selection flag makes the state leave the depth buffer unwritten.
 */
public class RenderStateDepth extends RenderState {

    RenderStateDepth(GlToolkit context) {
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
        OpenGL.glDepthMask(!depthTest);
    }

    @Override
    void reset() {
        OpenGL.glDepthMask(true);
        OpenGL.glDepthFunc(513);
        OpenGL.glDisable(2929);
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
        // GL_DEPTH_TEST with GL_LEQUAL
        OpenGL.glEnable(2929);
        OpenGL.glDepthFunc(515);
    }

    @Override
    void setViewport(int x, int y) {
    }
}
