/**
 * Render state that puts the bump volume on texture unit 1 and combines it with unit 0 by
 * DOT3. It is valid only where the bump volume could be made; otherwise the blend state stands in.
 */
public class RenderStateTexture extends RenderStateNone {
    EnvMapTextures envMapTextures;

    RenderStateTexture(GlToolkit context, EnvMapTextures envMapTextures) {
        super(context);
        this.envMapTextures = envMapTextures;
    }

    @Override
    boolean isValid() {
        return envMapTextures.bumpTexture != null;
    }

    @Override
    void reset() {
        glContext.setActiveTexture(1);
        glContext.setBoundTexture((Texture) null);
        glContext.setCombineModes(8448, 8448);
        glContext.setActiveTexture(0);
    }

    @Override
    void setWireframe(boolean wireframe) {
        glContext.setActiveTexture(1);
        glContext.setBoundTexture(envMapTextures.bumpTexture);
        // GL_DOT3_RGB for colour, GL_REPLACE for alpha
        glContext.setCombineModes(34478, 7681);
        glContext.setActiveTexture(0);
    }

}
