import jaggl.OpenGL;

/**
 * Render state that draws its textures with linear filtering: each texture bound while it is
 * selected gets GL_LINEAR for both the minifying and the magnifying filter.
 */
public class RenderStateFilter extends RenderState {

    RenderStateFilter(GlToolkit context) {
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
    }

    @Override
    void setScale(int x, int y) {
    }

    @Override
    void bindTexture(Texture texture, int mode) {
        if (texture != null) {
            // GL_TEXTURE_MIN_FILTER and GL_TEXTURE_MAG_FILTER, GL_LINEAR
            OpenGL.glTexParameteri(texture.target, 10241, 9729);
            OpenGL.glTexParameteri(texture.target, 10240, 9729);
        }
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
    }

    @Override
    void setViewport(int x, int y) {
    }
}
