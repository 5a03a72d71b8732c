/**
 * Render state that changes no GL state: selecting it only ends the previous state. The other GL
 * states extend it and override only the calls that change something.
 */
public class RenderStateNone extends RenderState {

    RenderStateNone(GlToolkit context) {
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
