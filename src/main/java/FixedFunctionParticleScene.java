/**
 * Issues textured draws through a fixed-function texture pipeline. Stage 0 always takes colour and
 * alpha from the bound texture. Stage 1 takes them from per-vertex colour in setState and
 * setLevel, or from the constant colour held in count in reset and update. Each draw method sets
 * its stage-1 sources first, then calls bindState for the shared texture, blend and texture-matrix
 * setup, and then draws. store and load both pass the given matrix and the renderer's view matrix
 * to multiplyInto, with modelViewMatrix as the target.
 */
public final class FixedFunctionParticleScene extends BaseScene {
    @Override
    public void setState(int i) {
        // Stage 1 reads vertex colour here, so per-vertex colours reach the output instead of the
        // constant that reset and update use.
        renderer.setColourSource(1, Level.VERTEX_COLOUR);
        renderer.setAlphaSource(1, Level.VERTEX_COLOUR);
        bindState();
        // The counts are i * 4 and i * 2. With i = 3 this gives 12 and 6, which is four vertices
        // and two triangles per unit of i.
        renderer.drawIndexedPrimitives(PrimitiveType.TRIANGLES, 0, i * 4, 0,
                                       i * 2);
    }

    @Override
    public void store(Matrix4 matrix4) {
        // Rebuilds modelViewMatrix from the given matrix and the view matrix as they are at call
        // time, so a later view change needs another call.
        renderer.multiplyInto(matrix4, renderer.viewMatrix,
                              renderer.modelViewMatrix);
    }

    @Override
    public void setLevel(int i) {
        renderer.setColourSource(1, Level.VERTEX_COLOUR);
        renderer.setAlphaSource(1, Level.VERTEX_COLOUR);
        bindState();
        // Performs the same draw as setState.
        renderer.drawIndexedPrimitives(PrimitiveType.TRIANGLES, 0, i * 4, 0,
                                       i * 2);
    }

    @Override
    public void reset() {
        // count is handed over as the constant colour before stage 1 is switched to CONSTANT, so
        // the draw uses this scene's current value.
        renderer.setConstantColour(count);
        renderer.setColourSource(1, Level.CONSTANT);
        renderer.setAlphaSource(1, Level.CONSTANT);
        bindState();
        // drawBatched takes no counts; what it draws comes from the renderer's own batched state.
        renderer.drawBatched();
    }

    /**
     * Every draw method depends on this setup of texture unit 0 and stage 0. The unit is selected
     * first so that setTexture applies to unit 0.
     */
    void bindState() {
        renderer.selectTextureUnit(0);
        renderer.setTexture(texture);
        renderer.setColourSource(0, Level.TEXTURE);
        renderer.setAlphaSource(0, Level.TEXTURE);
        renderer.setBlendModes(BlendMode2.REPLACE,
                               BlendMode2.REPLACE);
        // texCoordMatrix is copied into the renderer's texture matrix rather than shared, so later
        // edits to texCoordMatrix need another bindState to take effect.
        renderer.getTextureMatrix().copyFrom(texCoordMatrix);
        renderer.setTextureMatrixMode(Mode2.ENABLED);
    }

    @Override
    public void load(Matrix4 matrix4) {
        renderer.multiplyInto(matrix4, renderer.viewMatrix,
                              renderer.modelViewMatrix);
    }

    public FixedFunctionParticleScene(HardwareRenderer renderer) {
        super(renderer);
    }

    @Override
    public void update() {
        renderer.setConstantColour(count);
        renderer.setColourSource(1, Level.CONSTANT);
        renderer.setAlphaSource(1, Level.CONSTANT);
        bindState();
        renderer.drawBatched();
    }

    /**
     * Performs the same steps as bindState, in the same order.
     */
    void bindStateA() {
        renderer.selectTextureUnit(0);
        renderer.setTexture(texture);
        renderer.setColourSource(0, Level.TEXTURE);
        renderer.setAlphaSource(0, Level.TEXTURE);
        renderer.setBlendModes(BlendMode2.REPLACE,
                               BlendMode2.REPLACE);
        renderer.getTextureMatrix().copyFrom(texCoordMatrix);
        renderer.setTextureMatrixMode(Mode2.ENABLED);
    }

    void bindStateB() {
        renderer.selectTextureUnit(0);
        renderer.setTexture(texture);
        renderer.setColourSource(0, Level.TEXTURE);
        renderer.setAlphaSource(0, Level.TEXTURE);
        renderer.setBlendModes(BlendMode2.REPLACE,
                               BlendMode2.REPLACE);
        renderer.getTextureMatrix().copyFrom(texCoordMatrix);
        renderer.setTextureMatrixMode(Mode2.ENABLED);
    }

    void bindStateC() {
        renderer.selectTextureUnit(0);
        renderer.setTexture(texture);
        renderer.setColourSource(0, Level.TEXTURE);
        renderer.setAlphaSource(0, Level.TEXTURE);
        renderer.setBlendModes(BlendMode2.REPLACE,
                               BlendMode2.REPLACE);
        renderer.getTextureMatrix().copyFrom(texCoordMatrix);
        renderer.setTextureMatrixMode(Mode2.ENABLED);
    }
}
