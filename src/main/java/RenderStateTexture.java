/**
 * Render state that puts the bump volume on texture unit 1 and combines it with unit 0 by
 * DOT3. It is valid only where the bump volume could be made; otherwise the blend state stands in.
 */
public class RenderStateTexture extends RenderState {
    EnvMapTextures envMapTextures;

    RenderStateTexture(GlToolkit context, EnvMapTextures envMapTextures) {
        super(context);
        this.envMapTextures = envMapTextures;
    }

    @Override
    boolean isBound() {
        return true;
    }

    @Override
    boolean isValid() {
        return envMapTextures.bumpTexture != null;
    }

    @Override
    void setOffset(int offsetX, int offsetY) {
    }

    @Override
    void setDepthTest(boolean depthTest) {
    }

    @Override
    void reset() {
        glContext.setActiveTexture(1);
        glContext.setBoundTexture((Texture) null);
        glContext.setCombineModes(8448, 8448);
        glContext.setActiveTexture(0);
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
        glContext.setActiveTexture(1);
        glContext.setBoundTexture(envMapTextures.bumpTexture);
        // GL_DOT3_RGB for colour, GL_REPLACE for alpha
        glContext.setCombineModes(34478, 7681);
        glContext.setActiveTexture(0);
    }

    @Override
    void setViewport(int x, int y) {
    }
}
