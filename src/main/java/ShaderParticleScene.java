/**
 * Draws through the shader named Particle, whose four parameter handles are resolved by name once,
 * at construction. store and load set wvpMatrix to the given matrix multiplied by the renderer's
 * view-projection matrix. applyUniforms then activates a pass, prepares the shader and uploads the
 * texture, wvpMatrix, texCoordMatrix and the colour in count. setState and setLevel follow that
 * with an indexed draw sized from their argument; update and reset follow it with a batched draw.
 * The shader and the handles are fields shared by all of these methods.
 */
public class ShaderParticleScene extends BaseScene {
    ShaderParameter diffuseColourHandle;
    ShaderParameter texCoordMatrixHandle;
    Matrix4 wvpMatrix = new Matrix4();
    ShaderParameter wvpMatrixHandle;
    Shader shader;
    ShaderParameter diffuseSamplerHandle;
    public static EntryTable2 entryTable;

    /**
     * Any ShaderException from loadShader propagates, so no instance exists without its shader and
     * handles.
     */
    public ShaderParticleScene(HardwareRenderer renderer) throws ShaderException {
        super(renderer);
        loadShader(-1746036885);
    }

    boolean loadShader(int i) throws ShaderException {
        shader = renderer.getShader("Particle");
        wvpMatrixHandle = shader.getTextureOrThrow("WVPMatrix", -2125788455);
        diffuseSamplerHandle = shader.getTextureOrThrow("DiffuseSampler", 1637542404);
        texCoordMatrixHandle
            = shader.getTextureOrThrow("TexCoordMatrix", -1491156803);
        diffuseColourHandle = shader.getTextureOrThrow("DiffuseColour", 1417872528);
        // A pass is activated right after the handles are resolved; applyUniforms activates one
        // again before each draw.
        shader.canActivatePass(shader.findActivePassIndexed(-304327443));
        return true;
    }

    @Override
    public void store(Matrix4 matrix4) {
        // copyFrom comes first so that the caller's matrix is left unchanged while multiply works
        // on wvpMatrix.
        wvpMatrix.copyFrom(matrix4);
        wvpMatrix.multiply(renderer.viewProjectionMatrix);
    }

    @Override
    public void setLevel(int i) {
        applyUniforms(2059638674);
        // With i = 3 the draw gets 12 and 6, which is four vertices and two triangles per unit of
        // i.
        renderer.drawIndexedPrimitives(PrimitiveType.TRIANGLES, 0, i * 4, 0,
                                       i * 2);
    }

    @Override
    public void setState(int i) {
        applyUniforms(2109868616);
        renderer.drawIndexedPrimitives(PrimitiveType.TRIANGLES, 0, i * 4, 0,
                                       i * 2);
    }

    /**
     * Only uploads whatever wvpMatrix holds, so store or load must run first for the draw to use
     * the current transform. prepare runs after the pass is activated and before any parameter is
     * set.
     */
    void applyUniforms(int i) {
        shader.canActivatePass(shader.findActivePassIndexed(-1080770164));
        shader.prepare();
        // The texture is bound at slot 0 of the diffuse sampler parameter.
        shader.setActiveBuffer(diffuseSamplerHandle, 0, texture,
                               -1808989321);
        shader.setActiveMatrixBinding(wvpMatrixHandle, wvpMatrix, (byte) -34);
        shader.setActiveTransformSlot(texCoordMatrixHandle, texCoordMatrix,
                                      -1938177200);
        shader.setActiveColorArgb(diffuseColourHandle, count, -131412103);
    }

    @Override
    public void update() {
        applyUniforms(2043746370);
        // A batched draw takes no count; its contents come from the renderer's batched state.
        renderer.drawBatched();
    }

    @Override
    public void load(Matrix4 matrix4) {
        wvpMatrix.copyFrom(matrix4);
        wvpMatrix.multiply(renderer.viewProjectionMatrix);
    }

    @Override
    public void reset() {
        applyUniforms(2049136893);
        renderer.drawBatched();
    }

    /**
     * Repeats loadShader's lookups and pass activation step for step.
     */
    boolean loadShaderFallback() throws ShaderException {
        shader = renderer.getShader("Particle");
        wvpMatrixHandle = shader.getTextureOrThrow("WVPMatrix", 719623828);
        diffuseSamplerHandle
            = shader.getTextureOrThrow("DiffuseSampler", -2003371496);
        texCoordMatrixHandle = shader.getTextureOrThrow("TexCoordMatrix", 1300782417);
        diffuseColourHandle = shader.getTextureOrThrow("DiffuseColour", -2047188630);
        shader.canActivatePass(shader.findActivePassIndexed(-1654234127));
        return true;
    }

    /**
     * Repeats loadShader's lookups and pass activation step for step.
     */
    boolean loadShaderLegacy() throws ShaderException {
        shader = renderer.getShader("Particle");
        wvpMatrixHandle = shader.getTextureOrThrow("WVPMatrix", 1756733042);
        diffuseSamplerHandle = shader.getTextureOrThrow("DiffuseSampler", 1294955108);
        texCoordMatrixHandle = shader.getTextureOrThrow("TexCoordMatrix", 1013082458);
        diffuseColourHandle = shader.getTextureOrThrow("DiffuseColour", -1269149493);
        shader.canActivatePass(shader.findActivePassIndexed(-547751999));
        return true;
    }

    /**
     * Performs the same sequence as applyUniforms.
     */
    void bindUniforms() {
        shader.canActivatePass(shader.findActivePassIndexed(-634852302));
        shader.prepare();
        shader.setActiveBuffer(diffuseSamplerHandle, 0, texture,
                               -1013884927);
        shader.setActiveMatrixBinding(wvpMatrixHandle, wvpMatrix, (byte) -24);
        shader.setActiveTransformSlot(texCoordMatrixHandle, texCoordMatrix,
                                      -579414246);
        shader.setActiveColorArgb(diffuseColourHandle, count, 1352042875);
    }

    /**
     * Returns -1 when the settings flag for i is clear and the widget has no handlers, or when
     * optionValues is null or has no entry at i. Otherwise it returns the stored value. With the
     * && short-circuit, a set flag skips the handlers test. Example: if optionValues has length 2,
     * i = 2 gives -1 and i = 1 gives optionValues[1].
     */
    static int getOptionValue(Widget widget, int i, byte i_0_) {
        if ((!(client.getComponentSettings(widget).hasShiftedFlagPadded(i, (byte) 7))) && (widget.handlers == null))
            return -1;
        // The length check only bounds i from above.
        if ((widget.optionValues == null)
            || (!(widget.optionValues.length > i)))
            return -1;
        return widget.optionValues[i];
    }

    /**
     * Passes the popped entry to DefinitionLoader.addFriend with false. The cast throws
     * ClassCastException if the top entry is not a String.
     */
    final static void runScriptCommand
        (ScriptState scriptstate, int i) {
        // pop a string from the object stack
        String string = (String) scriptstate.objectStack
                            [(scriptstate.objectStackSize -= 1803340247) * -443336217];
        DefinitionLoader.addFriend(string, false, -2109329360);
    }

    /**
     * Copies the values into the shared static CameraState.cameraMatrix, so every reader of that
     * field sees them while the caller keeps its own matrix.
     */
    static void setCameraMatrix(Matrix4 matrix4, byte i) {
        CameraState.cameraMatrix.copyFrom(matrix4);
    }

    /**
     * The int stack grows by one entry holding a value computed from client.buildNumber. The size
     * field is updated inside the index expression, before the store.
     */
    final static void pushFrameNumber(ScriptState scriptstate, byte i) {
        // push the current frame number onto the int stack
        scriptstate.intStack
            [(scriptstate.intStackSize += 1577301031) * 2028895127 - 1]
            = client.buildNumber * -122906999;
    }
}
