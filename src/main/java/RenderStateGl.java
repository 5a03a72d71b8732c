/**
 * Implements the RenderStateBase hooks against a GlToolkit, mostly by configuring texture unit 0's
 * combiner and then drawing from this object's fields. Two combiner setups are used: one sets both
 * modes to REPLACE and takes source 0 alpha from the texture, the other pairs REPLACE with
 * MODULATE and takes source 0 alpha from the primary colour; in both, source 0 RGB comes from the
 * texture and source 1 from the primary colour. Every reset hook calls setBlendMode(0), and the
 * two matrix setters only forward to setTransform. All other hooks end in applyRenderState, so the
 * fields must be filled before they are called.
 */
public class RenderStateGl extends RenderStateBase {
    @Override
    public void setCullFace(int face) {
        glContext.selectTextureUnit(0);
        glContext.setTextureCombineModes(TextureCombineMode.REPLACE, TextureCombineMode.MODULATE);
        glContext.setRgbCombineSource(0, TextureCombineSource.TEXTURE);
        glContext.setAlphaCombineSource(0, TextureCombineSource.PRIMARY_COLOUR);
        glContext.setRgbCombineSource(1, TextureCombineSource.PRIMARY_COLOUR);
        glContext.setAlphaCombineSource(1, TextureCombineSource.PRIMARY_COLOUR);
        applyRenderState();
    }

    @Override
    public void setModelMatrix(Matrix4 matrix) {
        // Passes the argument with the toolkit's own view and projection matrices; this object's
        // modelMatrix field is not changed and nothing is drawn.
        glContext.setTransform(matrix, glContext.viewMatrix, glContext.projectionMatrix);
    }

    @Override
    public void setBlendEnabled(boolean enabled) {
        glContext.selectTextureUnit(0);
        glContext.setRgbCombineSource(0, TextureCombineSource.TEXTURE);
        glContext.setAlphaCombineSource(0, TextureCombineSource.TEXTURE);
        glContext.setRgbCombineSource(1, TextureCombineSource.PRIMARY_COLOUR);
        glContext.setAlphaCombineSource(1, TextureCombineSource.PRIMARY_COLOUR);
        glContext.setTextureCombineModes(TextureCombineMode.REPLACE, TextureCombineMode.REPLACE);
        applyRenderState();
    }

    @Override
    public void resetFogState() {
        // Like the other reset hooks, routes through setBlendMode(0) and so draws once with the
        // replace setup.
        setBlendMode(0);
    }

    @Override
    public void setBlendMode(int mode) {
        glContext.selectTextureUnit(0);
        glContext.setTextureCombineModes(TextureCombineMode.REPLACE, TextureCombineMode.REPLACE);
        glContext.setRgbCombineSource(0, TextureCombineSource.TEXTURE);
        glContext.setAlphaCombineSource(0, TextureCombineSource.TEXTURE);
        glContext.setRgbCombineSource(1, TextureCombineSource.PRIMARY_COLOUR);
        glContext.setAlphaCombineSource(1, TextureCombineSource.PRIMARY_COLOUR);
        applyRenderState();
    }

    @Override
    public void setPolygonMode(int mode) {
        glContext.selectTextureUnit(0);
        glContext.setTextureCombineModes(TextureCombineMode.REPLACE, TextureCombineMode.MODULATE);
        glContext.setRgbCombineSource(0, TextureCombineSource.TEXTURE);
        glContext.setAlphaCombineSource(0, TextureCombineSource.PRIMARY_COLOUR);
        glContext.setRgbCombineSource(1, TextureCombineSource.PRIMARY_COLOUR);
        glContext.setAlphaCombineSource(1, TextureCombineSource.PRIMARY_COLOUR);
        applyRenderState();
    }

    @Override
    public void setWrapMode(int mode) {
        glContext.selectTextureUnit(0);
        glContext.setTextureCombineModes(TextureCombineMode.REPLACE, TextureCombineMode.MODULATE);
        glContext.setRgbCombineSource(0, TextureCombineSource.TEXTURE);
        glContext.setAlphaCombineSource(0, TextureCombineSource.PRIMARY_COLOUR);
        glContext.setRgbCombineSource(1, TextureCombineSource.PRIMARY_COLOUR);
        glContext.setAlphaCombineSource(1, TextureCombineSource.PRIMARY_COLOUR);
        applyRenderState();
    }

    /**
     * Binds textureBinding, copies modelMatrix into the toolkit's model matrix and selects
     * STANDARD mode before drawing triangles, so the draw uses this state's texture and transform;
     * the four viewport ints become the draw's range arguments. A null textureBinding is handed to
     * bindTexture unchanged.
     */
    void applyRenderState() {
        glContext.bindTexture(textureBinding);
        glContext.getModelMatrix()
                .copyFrom(modelMatrix);
        glContext.setRenderMode(GlToolkit.STANDARD);
        glContext.drawIndexedPrimitives(PrimitiveType.TRIANGLES, viewportX, viewportY, viewportWidth, viewportHeight);
    }

    @Override
    public void setBlendSource(int factor) {
        glContext.selectTextureUnit(0);
        glContext.setTextureCombineModes(TextureCombineMode.REPLACE, TextureCombineMode.MODULATE);
        glContext.setRgbCombineSource(0, TextureCombineSource.TEXTURE);
        glContext.setAlphaCombineSource(0, TextureCombineSource.PRIMARY_COLOUR);
        glContext.setRgbCombineSource(1, TextureCombineSource.PRIMARY_COLOUR);
        glContext.setAlphaCombineSource(1, TextureCombineSource.PRIMARY_COLOUR);
        applyRenderState();
    }

    @Override
    public void setProjectionMatrix(Matrix4 matrix) {
        glContext.setTransform(matrix, glContext.viewMatrix, glContext.projectionMatrix);
    }


    @Override
    public void setBlendDestination(int factor) {
        glContext.selectTextureUnit(0);
        glContext.setTextureCombineModes(TextureCombineMode.REPLACE, TextureCombineMode.MODULATE);
        glContext.setRgbCombineSource(0, TextureCombineSource.TEXTURE);
        glContext.setAlphaCombineSource(0, TextureCombineSource.PRIMARY_COLOUR);
        glContext.setRgbCombineSource(1, TextureCombineSource.PRIMARY_COLOUR);
        glContext.setAlphaCombineSource(1, TextureCombineSource.PRIMARY_COLOUR);
        applyRenderState();
    }

    /**
     * Same bind, matrix copy, mode and draw sequence as applyRenderState.
     */
    void applyViewState() {
        glContext.bindTexture(textureBinding);
        glContext.getModelMatrix()
                .copyFrom(modelMatrix);
        glContext.setRenderMode(GlToolkit.STANDARD);
        glContext.drawIndexedPrimitives(PrimitiveType.TRIANGLES, viewportX, viewportY, viewportWidth, viewportHeight);
    }

    /**
     * Same sequence again; a change to one of the three draw methods does not carry over to the
     * others.
     */
    void applyModelState() {
        glContext.bindTexture(textureBinding);
        glContext.getModelMatrix()
                .copyFrom(modelMatrix);
        glContext.setRenderMode(GlToolkit.STANDARD);
        glContext.drawIndexedPrimitives(PrimitiveType.TRIANGLES, viewportX, viewportY, viewportWidth, viewportHeight);
    }

    @Override
    public void setDepthFunc(int func) {
        glContext.selectTextureUnit(0);
        glContext.setTextureCombineModes(TextureCombineMode.REPLACE, TextureCombineMode.REPLACE);
        glContext.setRgbCombineSource(0, TextureCombineSource.TEXTURE);
        glContext.setAlphaCombineSource(0, TextureCombineSource.TEXTURE);
        glContext.setRgbCombineSource(1, TextureCombineSource.PRIMARY_COLOUR);
        glContext.setAlphaCombineSource(1, TextureCombineSource.PRIMARY_COLOUR);
        applyRenderState();
    }

    @Override
    public void setStencilFunc(int func) {
        glContext.selectTextureUnit(0);
        glContext.setTextureCombineModes(TextureCombineMode.REPLACE, TextureCombineMode.REPLACE);
        glContext.setRgbCombineSource(0, TextureCombineSource.TEXTURE);
        glContext.setAlphaCombineSource(0, TextureCombineSource.TEXTURE);
        glContext.setRgbCombineSource(1, TextureCombineSource.PRIMARY_COLOUR);
        glContext.setAlphaCombineSource(1, TextureCombineSource.PRIMARY_COLOUR);
        applyRenderState();
    }

    @Override
    public void setDepthTest(boolean enabled) {
        glContext.selectTextureUnit(0);
        glContext.setRgbCombineSource(0, TextureCombineSource.TEXTURE);
        glContext.setAlphaCombineSource(0, TextureCombineSource.TEXTURE);
        glContext.setRgbCombineSource(1, TextureCombineSource.PRIMARY_COLOUR);
        glContext.setAlphaCombineSource(1, TextureCombineSource.PRIMARY_COLOUR);
        glContext.setTextureCombineModes(TextureCombineMode.REPLACE, TextureCombineMode.REPLACE);
        applyRenderState();
    }

    @Override
    public void setFogMode(int mode) {
        glContext.selectTextureUnit(0);
        glContext.setTextureCombineModes(TextureCombineMode.REPLACE, TextureCombineMode.REPLACE);
        glContext.setRgbCombineSource(0, TextureCombineSource.TEXTURE);
        glContext.setAlphaCombineSource(0, TextureCombineSource.TEXTURE);
        glContext.setRgbCombineSource(1, TextureCombineSource.PRIMARY_COLOUR);
        glContext.setAlphaCombineSource(1, TextureCombineSource.PRIMARY_COLOUR);
        applyRenderState();
    }

    @Override
    public void resetLightState() {
        // Delegates to setBlendMode(0), so it draws with the replace setup.
        setBlendMode(0);
    }

    @Override
    public void setLightIndex(int index) {
        glContext.selectTextureUnit(0);
        glContext.setTextureCombineModes(TextureCombineMode.REPLACE, TextureCombineMode.REPLACE);
        glContext.setRgbCombineSource(0, TextureCombineSource.TEXTURE);
        glContext.setAlphaCombineSource(0, TextureCombineSource.TEXTURE);
        glContext.setRgbCombineSource(1, TextureCombineSource.PRIMARY_COLOUR);
        glContext.setAlphaCombineSource(1, TextureCombineSource.PRIMARY_COLOUR);
        applyRenderState();
    }

    @Override
    public void setColorMask(int mask) {
        glContext.selectTextureUnit(0);
        glContext.setTextureCombineModes(TextureCombineMode.REPLACE, TextureCombineMode.MODULATE);
        glContext.setRgbCombineSource(0, TextureCombineSource.TEXTURE);
        glContext.setAlphaCombineSource(0, TextureCombineSource.PRIMARY_COLOUR);
        glContext.setRgbCombineSource(1, TextureCombineSource.PRIMARY_COLOUR);
        glContext.setAlphaCombineSource(1, TextureCombineSource.PRIMARY_COLOUR);
        applyRenderState();
    }

    @Override
    public void resetPolygonState() {
        // Delegates to setBlendMode(0) and draws once.
        setBlendMode(0);
    }

    @Override
    public void setAlphaFunc(int func) {
        glContext.selectTextureUnit(0);
        glContext.setTextureCombineModes(TextureCombineMode.REPLACE, TextureCombineMode.MODULATE);
        glContext.setRgbCombineSource(0, TextureCombineSource.TEXTURE);
        glContext.setAlphaCombineSource(0, TextureCombineSource.PRIMARY_COLOUR);
        glContext.setRgbCombineSource(1, TextureCombineSource.PRIMARY_COLOUR);
        glContext.setAlphaCombineSource(1, TextureCombineSource.PRIMARY_COLOUR);
        applyRenderState();
    }

    @Override
    public void setFilterMode(int mode) {
        glContext.selectTextureUnit(0);
        glContext.setTextureCombineModes(TextureCombineMode.REPLACE, TextureCombineMode.MODULATE);
        glContext.setRgbCombineSource(0, TextureCombineSource.TEXTURE);
        glContext.setAlphaCombineSource(0, TextureCombineSource.PRIMARY_COLOUR);
        glContext.setRgbCombineSource(1, TextureCombineSource.PRIMARY_COLOUR);
        glContext.setAlphaCombineSource(1, TextureCombineSource.PRIMARY_COLOUR);
        applyRenderState();
    }

    @Override
    public void setTextureUnit(int unit) {
        // Configures unit 0 with the modulating setup, then draws.
        glContext.selectTextureUnit(0);
        glContext.setTextureCombineModes(TextureCombineMode.REPLACE, TextureCombineMode.MODULATE);
        glContext.setRgbCombineSource(0, TextureCombineSource.TEXTURE);
        glContext.setAlphaCombineSource(0, TextureCombineSource.PRIMARY_COLOUR);
        glContext.setRgbCombineSource(1, TextureCombineSource.PRIMARY_COLOUR);
        glContext.setAlphaCombineSource(1, TextureCombineSource.PRIMARY_COLOUR);
        applyRenderState();
    }

    /**
     * Passes the toolkit to the base constructor, which also allocates every matrix, vector and
     * colour.
     */
    public RenderStateGl(GlToolkit glContext) {
        super(glContext);
    }

    @Override
    public void resetStencilState() {
        setBlendMode(0);
    }

    @Override
    public void resetSamplerState() {
        setBlendMode(0);
    }

    @Override
    public void resetDepthState() {
        setBlendMode(0);
    }

    @Override
    public void resetCullState() {
        setBlendMode(0);
    }

    @Override
    public void resetTextureState() {
        setBlendMode(0);
    }

    @Override
    public void resetAlphaState() {
        setBlendMode(0);
    }

    @Override
    public void resetBlendState() {
        setBlendMode(0);
    }
}
