/*
 * Keeps a Direct3D vertex and pixel shader pair for one pass of a Shader, and stages that pass's
 * float constants in Java arrays before they reach the device. Setters that take a parameter look
 * up a vertex and a pixel register through RegisterShaderParameter. Indexed setters decode a
 * packed stage and register instead. Both kinds write four floats per register into constants and
 * raise that stage's dirty flag. One of isActive, isLooping or isVisible must succeed first,
 * because it creates the native shaders and allocates the constant arrays, which stay null until
 * then. The upload methods push each dirty stage through the device's shared constant buffer, and
 * the release methods free the native handles.
 */
import jagdx.IDirect3DDevice;
import jagdx.IUnknown;

public final class Direct3DEffect extends Effect {
    /**
     * One flag per stage, indexed by VERTEX_SLOT and PIXEL_SLOT. Any write into a stage's array
     * raises its flag, and an upload lowers it after sending that whole array, so a stage with no
     * changes costs no device call.
     */
    boolean[] dirty = new boolean[2];
    /**
     * Becomes true only after shader creation and array sizing have both finished. The
     * initialization methods return at once while it is set, and nothing in this class clears it
     * again.
     */
    boolean initialized;
    /**
     * Assigned only by the three-argument constructor. Shader creation, constant uploads, sampler
     * binding, deferred release and unregistering all go through this field.
     */
    D3DRenderer device;

    /**
     * Row of constants and dirty used for the vertex stage. A packed index whose high 16 bits are
     * 0 also selects this stage.
     */
    static final int VERTEX_SLOT = 0;
    /**
     * Native pixel shader handle. It is 0 when there were no pixel bytes, when creation returned
     * 0, or after a release.
     */
    long pixelShader;
    /**
     * constants[0] holds vertex registers and constants[1] holds pixel registers, with four floats
     * per register, so register r starts at float r * 4. Both entries are null until an
     * initialization method allocates them, so every setter needs a successful initialization
     * first or it throws NullPointerException.
     */
    float[][] constants = new float[2][];
    /**
     * Source of the pass list and of the texture and sampler parameters read while sizing the
     * registers. It is assigned only by the three-argument constructor.
     */
    Shader shader;
    /**
     * Bytes handed to CreateVertexShader. The value is null when the definition had no vertex
     * source, and in that case vertexShader stays 0.
     */
    byte[] vertexBytes;
    byte[] pixelBytes;
    String vertexSource;
    String pixelSource;
    /**
     * Native vertex shader handle, where 0 means none. The release paths test for 0, so a second
     * release call skips a handle that is already gone.
     */
    long vertexShader;

    /**
     * Conversion buffer for Matrix4.toRows2 and toRows4, shared by every instance. Its contents
     * only hold until the next conversion, so each matrix setter copies out of it straight away.
     */
    static float[] scratch = new float[16];
    /**
     * Row of constants and dirty used for the pixel stage, also selected by a packed index whose
     * high 16 bits are 1.
     */
    static final int PIXEL_SLOT = 1;

    /**
     * Same steps as uploadConstants. For each dirty stage, every float of its array goes to native
     * memory at device.constantBuffer plus four bytes per float. The whole block is then sent
     * starting at register 0, with length / 4 as the register count; 12 floats make 3 registers.
     * The vertex stage goes first because both stages stage through the same memory, and the pixel
     * loop only overwrites it after SetVertexShaderConstantF has taken the vertex data.
     */
    void uploadConstantsAgain() {
        if (dirty[VERTEX_SLOT]) {
            float[] v = constants[VERTEX_SLOT];
            for (int i = 0; i < v.length; i++) {
                // The offset is in bytes, so float i lands at byte i * 4. The loop rewrites the
                // whole array, not only the registers that changed.
                device.memory.putFloat(device.constantBuffer + i * 4, v[i]);
            }
            // The count is exact because the arrays are allocated as register count times 4.
            IDirect3DDevice.SetVertexShaderConstantF(device.device, 0, device.constantBuffer, v.length / 4);
            // The flag is lowered only after the device call, so an exception thrown by the copy
            // or the call leaves the stage marked for the next upload.
            dirty[VERTEX_SLOT] = false;
        }
        if (dirty[PIXEL_SLOT]) {
            float[] v = constants[PIXEL_SLOT];
            for (int i = 0; i < v.length; i++) {
                device.memory.putFloat(device.constantBuffer + i * 4, v[i]);
            }
            IDirect3DDevice.SetPixelShaderConstantF(device.device, 0, device.constantBuffer, v.length / 4);
            dirty[PIXEL_SLOT] = false;
        }
    }

    /**
     * Identical to uploadConstants and uploadConstantsAgain: dirty stages are sent vertex first,
     * then pixel, through the shared staging memory.
     */
    void uploadConstantsAll() {
        if (dirty[VERTEX_SLOT]) {
            float[] v = constants[VERTEX_SLOT];
            for (int i = 0; i < v.length; i++) {
                device.memory.putFloat(device.constantBuffer + i * 4, v[i]);
            }
            IDirect3DDevice.SetVertexShaderConstantF(device.device, 0, device.constantBuffer, v.length / 4);
            dirty[VERTEX_SLOT] = false;
        }
        if (dirty[PIXEL_SLOT]) {
            float[] v = constants[PIXEL_SLOT];
            for (int i = 0; i < v.length; i++) {
                device.memory.putFloat(device.constantBuffer + i * 4, v[i]);
            }
            IDirect3DDevice.SetPixelShaderConstantF(device.device, 0, device.constantBuffer, v.length / 4);
            dirty[PIXEL_SLOT] = false;
        }
    }

    /**
     * Writes a two-float value into each stage where the parameter has a register. The primary
     * location feeds the vertex array and the secondary location feeds the pixel array, and a
     * negative location skips that stage. Only the first two floats of the register change, so z
     * and w keep whatever was there. Any kind other than VECTOR2 throws
     * ShaderIllegalArgumentException before anything is written.
     */
    @Override
    void applyPairC(ShaderParameter param, float x, float y) {
        RegisterShaderParameter d = (RegisterShaderParameter) param;
        int vSlot = d.getPrimaryLocation();
        int pSlot = d.getSecondaryLocation();
        IndexedKind t = param.getKind(-142257793);
        if (t == IndexedKind.VECTOR2) {
            if (vSlot >= 0) {
                float[] v = constants[0];
                // Converts a register number to a float offset. Register 3 becomes floats 12 and
                // 13 here.
                int idx = vSlot * 4;
                v[idx + 0] = x;
                v[idx + 1] = y;
                dirty[0] = true;
            }
            if (pSlot >= 0) {
                float[] v = constants[1];
                int idx = pSlot * 4;
                v[idx + 0] = x;
                v[idx + 1] = y;
                dirty[1] = true;
            }
        } else {
            throw new ShaderIllegalArgumentException(param, "");
        }
    }

    /**
     * Copies numFloats floats from the start of data into the pixel array at location * 4. With
     * location 2 and 8 floats, that is floats 8 to 15, which are registers 2 and 3.
     */
    final void writePixelConstantsAt(int location, float[] data, int numFloats) {
        ArrayUtil.copyFloats(data, 0, constants[PIXEL_SLOT], location * 4, numFloats);
        dirty[PIXEL_SLOT] = true;
    }

    /**
     * Accepts only MATRIX_ROWS2. toRows2 fills scratch with 8 floats, covering two registers from
     * the parameter's location in each stage that has one.
     */
    @Override
    void applyMatrix(ShaderParameter param, Matrix4 value) {
        RegisterShaderParameter d = (RegisterShaderParameter) param;
        int vSlot = d.getPrimaryLocation();
        int pSlot = d.getSecondaryLocation();
        IndexedKind t = param.getKind(1203164170);
        if (t == IndexedKind.MATRIX_ROWS2) {
            if (vSlot >= 0) {
                writeVertexConstants(vSlot, value.toRows2(scratch), 8);
            }
            if (pSlot >= 0) {
                // toRows2 runs again for the pixel stage. scratch has already been copied into the
                // vertex array, so refilling it loses nothing.
                writePixelConstants(pSlot, value.toRows2(scratch), 8);
            }
        } else {
            throw new ShaderIllegalArgumentException(param, "");
        }
    }

    // The high 16 bits of the index select the vertex (0) or pixel (1) constants, the low bits the register.
    @Override
    void setVector3Indexed(int index, float x, float y, float z) {
        // The shift is arithmetic, so index 0x10003 gives kind 1, the pixel stage, and loc 12.
        // Register 3 then receives x, y and z in floats 12 to 14, and float 15 is left as it was.
        // A kind other than 0 or 1 throws ArrayIndexOutOfBoundsException.
        int kind = index >> 16;
        int loc = (index & 0xffff) * 4;
        constants[kind][loc] = x;
        constants[kind][loc + 1] = y;
        constants[kind][loc + 2] = z;
        dirty[kind] = true;
    }

    /**
     * Reads the sources from the definition. label becomes the name, description the vertex source
     * and tooltip the pixel source, and a null field leaves that stage without bytes. Registration
     * uses the device argument, because the device field is still unset at this point.
     */
    Direct3DEffect(D3DRenderer device, ComponentDefinition2 definition) {
        this.name = definition.label;
        if (definition.description != null) {
            this.vertexSource = definition.description;
            this.vertexBytes = device.loadShaderBytes(vertexSource);
        }
        if (definition.tooltip != null) {
            this.pixelSource = definition.tooltip;
            this.pixelBytes = device.loadShaderBytes(pixelSource);
        }
        device.registerEffect(this);
    }

    /**
     * Delegates first, so the effect is registered before device and shader are assigned.
     * Initialization, uploads and releases all depend on these two fields.
     */
    Direct3DEffect(D3DRenderer device, Shader shader, ComponentDefinition2 definition) {
        this(device, definition);
        this.device = device;
        this.shader = shader;
    }

    /**
     * Writes a VECTOR4 parameter. All four floats of each located register are replaced, and a
     * negative location skips that stage.
     */
    @Override
    void applyColor4Alt(ShaderParameter param, float x, float y, float z, float w) {
        RegisterShaderParameter d = (RegisterShaderParameter) param;
        int vSlot = d.getPrimaryLocation();
        int pSlot = d.getSecondaryLocation();
        IndexedKind t = param.getKind(-582969765);
        if (t == IndexedKind.VECTOR4) {
            if (vSlot >= 0) {
                float[] v = constants[0];
                int idx = vSlot * 4;
                v[idx + 0] = x;
                v[idx + 1] = y;
                v[idx + 2] = z;
                v[idx + 3] = w;
                dirty[0] = true;
            }
            if (pSlot >= 0) {
                float[] v = constants[1];
                int idx = pSlot * 4;
                v[idx + 0] = x;
                v[idx + 1] = y;
                v[idx + 2] = z;
                v[idx + 3] = w;
                dirty[1] = true;
            }
        } else {
            throw new ShaderIllegalArgumentException(param, "");
        }
    }

    /**
     * Same copy as writeVertexConstants: numFloats floats from data[0] into the vertex array at
     * location * 4, then the vertex stage is marked dirty.
     */
    final void writeVertexConstantsFrom(int location, float[] data, int numFloats) {
        ArrayUtil.copyFloats(data, 0, constants[VERTEX_SLOT], location * 4, numFloats);
        dirty[VERTEX_SLOT] = true;
    }

    /**
     * Routes through clearShaderHandles, so the handles go to the device's release queue and the
     * effect stays registered with the device.
     */
    void clearShaderHandlesAgain() {
        clearShaderHandles();
    }

    /**
     * Copies only the first 12 floats of the toRows4 output, which is three registers. Index 5
     * writes vertex floats 20 to 31.
     */
    @Override
    void setMatrixIndexedAlt(int index, Matrix4 value) {
        int kind = index >> 16;
        int loc = (index & 0xffff) * 4;
        System.arraycopy(value.toRows4(scratch), 0, constants[kind], loc, 12);
        dirty[kind] = true;
    }

    /**
     * Same behaviour as applyColor4Alt. A VECTOR4 parameter fills all four floats of its register
     * in each stage that has a non-negative location.
     */
    @Override
    void applyColor4(ShaderParameter param, float x, float y, float z, float w) {
        RegisterShaderParameter d = (RegisterShaderParameter) param;
        int vSlot = d.getPrimaryLocation();
        int pSlot = d.getSecondaryLocation();
        IndexedKind t = param.getKind(-1138510820);
        if (t == IndexedKind.VECTOR4) {
            if (vSlot >= 0) {
                float[] v = constants[0];
                int idx = vSlot * 4;
                v[idx + 0] = x;
                v[idx + 1] = y;
                v[idx + 2] = z;
                v[idx + 3] = w;
                dirty[0] = true;
            }
            if (pSlot >= 0) {
                float[] v = constants[1];
                int idx = pSlot * 4;
                v[idx + 0] = x;
                v[idx + 1] = y;
                v[idx + 2] = z;
                v[idx + 3] = w;
                dirty[1] = true;
            }
        } else {
            throw new ShaderIllegalArgumentException(param, "");
        }
    }

    /**
     * MATRIX_ROWS2 only. Two registers per stage are filled from the 8 floats produced by toRows2.
     */
    @Override
    void applyMatrixB(ShaderParameter param, Matrix4 value) {
        RegisterShaderParameter d = (RegisterShaderParameter) param;
        int vSlot = d.getPrimaryLocation();
        int pSlot = d.getSecondaryLocation();
        IndexedKind t = param.getKind(-113414807);
        if (t == IndexedKind.MATRIX_ROWS2) {
            if (vSlot >= 0) {
                writeVertexConstants(vSlot, value.toRows2(scratch), 8);
            }
            if (pSlot >= 0) {
                writePixelConstants(pSlot, value.toRows2(scratch), 8);
            }
        } else {
            throw new ShaderIllegalArgumentException(param, "");
        }
    }

    /**
     * A FLOAT or FLOAT_ALT kind is accepted. The second getKind runs only when the first result is
     * not FLOAT. Only component 0 of the register is written: slot 2 sets float 8 and leaves
     * floats 9 to 11 unchanged.
     */
    @Override
    void applyFloat(ShaderParameter param, float value) {
        RegisterShaderParameter d = (RegisterShaderParameter) param;
        int vSlot = d.getPrimaryLocation();
        int pSlot = d.getSecondaryLocation();
        IndexedKind t = param.getKind(1299993240);
        if (t == IndexedKind.FLOAT || param.getKind(-1077462775) == IndexedKind.FLOAT_ALT) {
            if (vSlot >= 0) {
                constants[0][vSlot * 4] = value;
                dirty[0] = true;
            }
            if (pSlot >= 0) {
                constants[1][pSlot * 4] = value;
                dirty[1] = true;
            }
        } else {
            throw new ShaderIllegalArgumentException(param, "");
        }
    }

    /**
     * Copies all 16 floats from toRows4, which fill four registers. Index 0x10000 writes pixel
     * floats 0 to 15.
     */
    @Override
    void setMatrixIndexedG(int index, Matrix4 value) {
        int kind = index >> 16;
        int loc = (index & 0xffff) * 4;
        System.arraycopy(value.toRows4(scratch), 0, constants[kind], loc, 16);
        dirty[kind] = true;
    }

    /**
     * Writes four floats at the decoded stage and register. Index 0x00002 fills vertex floats 8 to
     * 11.
     */
    @Override
    void setColor4IndexedB(int index, float x, float y, float z, float w) {
        int kind = index >> 16;
        int loc = (index & 0xffff) * 4;
        constants[kind][loc] = x;
        constants[kind][loc + 1] = y;
        constants[kind][loc + 2] = z;
        constants[kind][loc + 3] = w;
        dirty[kind] = true;
    }

    /**
     * Pixel-stage copy like writePixelConstants: numFloats floats into the pixel array starting at
     * register location.
     */
    final void writePixelConstantsC(int location, float[] data, int numFloats) {
        ArrayUtil.copyFloats(data, 0, constants[PIXEL_SLOT], location * 4, numFloats);
        dirty[PIXEL_SLOT] = true;
    }

    /**
     * Three-float form of the indexed setters. The register's fourth float is left as it was.
     */
    @Override
    void setVector3IndexedAlt(int index, float x, float y, float z) {
        int kind = index >> 16;
        int loc = (index & 0xffff) * 4;
        constants[kind][loc] = x;
        constants[kind][loc + 1] = y;
        constants[kind][loc + 2] = z;
        dirty[kind] = true;
    }

    /**
     * Three registers from the toRows4 output, like setMatrixIndexedAlt.
     */
    @Override
    void setMatrixIndexedF(int index, Matrix4 value) {
        int kind = index >> 16;
        int loc = (index & 0xffff) * 4;
        System.arraycopy(value.toRows4(scratch), 0, constants[kind], loc, 12);
        dirty[kind] = true;
    }

    /**
     * Accepts only MATRIX_ROWS4. The 16 floats from toRows4 cover four registers per located
     * stage; slot 4 writes floats 16 to 31 of that stage.
     */
    @Override
    void applyMatrixF(ShaderParameter param, Matrix4 value) {
        RegisterShaderParameter d = (RegisterShaderParameter) param;
        int vSlot = d.getPrimaryLocation();
        int pSlot = d.getSecondaryLocation();
        IndexedKind t = param.getKind(608862613);
        if (t == IndexedKind.MATRIX_ROWS4) {
            if (vSlot >= 0) {
                writeVertexConstants(vSlot, value.toRows4(scratch), 16);
            }
            if (pSlot >= 0) {
                writePixelConstants(pSlot, value.toRows4(scratch), 16);
            }
        } else {
            throw new ShaderIllegalArgumentException(param, "");
        }
    }

    /**
     * Four-float indexed write. The high 16 bits of the index pick the stage and the low 16 bits
     * pick the register.
     */
    @Override
    void setColor4Indexed(int index, float x, float y, float z, float w) {
        int kind = index >> 16;
        int loc = (index & 0xffff) * 4;
        constants[kind][loc] = x;
        constants[kind][loc + 1] = y;
        constants[kind][loc + 2] = z;
        constants[kind][loc + 3] = w;
        dirty[kind] = true;
    }

    /**
     * Binds the given sampler number on the device and then passes the callback to the device.
     * Neither the constant arrays nor the dirty flags are touched.
     */
    @Override
    void bindCallback(int index, int samplerIndex, GpuResource callback) {
        device.bindSampler(samplerIndex);
        device.setCallback(callback);
    }

    /**
     * The copy used by every parameter-based matrix and array setter for the vertex stage. It
     * marks the vertex stage dirty after copying.
     */
    final void writeVertexConstants(int location, float[] data, int numFloats) {
        ArrayUtil.copyFloats(data, 0, constants[VERTEX_SLOT], location * 4, numFloats);
        dirty[VERTEX_SLOT] = true;
    }

    /**
     * Two registers from the 8-float toRows2 output, placed at the decoded stage and register.
     */
    @Override
    void setMatrixIndexedD(int index, Matrix4 value) {
        int kind = index >> 16;
        int loc = (index & 0xffff) * 4;
        System.arraycopy(value.toRows2(scratch), 0, constants[kind], loc, 8);
        dirty[kind] = true;
    }

    /**
     * Same two device calls as bindCallback: first the sampler, then the callback.
     */
    @Override
    void bindCallbackIndexed(int index, int samplerIndex, GpuResource callback) {
        device.bindSampler(samplerIndex);
        device.setCallback(callback);
    }

    /**
     * VECTOR2 write to each located register. Only x and y are set, and any other kind throws
     * without writing.
     */
    @Override
    void applyPair(ShaderParameter param, float x, float y) {
        RegisterShaderParameter d = (RegisterShaderParameter) param;
        int vSlot = d.getPrimaryLocation();
        int pSlot = d.getSecondaryLocation();
        IndexedKind t = param.getKind(-199461968);
        if (t == IndexedKind.VECTOR2) {
            if (vSlot >= 0) {
                float[] v = constants[0];
                int idx = vSlot * 4;
                v[idx + 0] = x;
                v[idx + 1] = y;
                dirty[0] = true;
            }
            if (pSlot >= 0) {
                float[] v = constants[1];
                int idx = pSlot * 4;
                v[idx + 0] = x;
                v[idx + 1] = y;
                dirty[1] = true;
            }
        } else {
            throw new ShaderIllegalArgumentException(param, "");
        }
    }

    /**
     * System.arraycopy checks bounds before writing. A copy that would run past the stage array
     * throws IndexOutOfBoundsException, leaves the array unchanged and does not raise the flag.
     */
    @Override
    void setVectorArrayIndexedC(int index, float[] data, int numFloats) {
        int kind = index >> 16;
        int loc = (index & 0xffff) * 4;
        System.arraycopy(data, 0, constants[kind], loc, numFloats);
        dirty[kind] = true;
    }

    /**
     * Scalar write like applyFloat. Either FLOAT or FLOAT_ALT passes, and only the register's
     * first float changes.
     */
    @Override
    void applyDelay(ShaderParameter param, float value) {
        RegisterShaderParameter d = (RegisterShaderParameter) param;
        int vSlot = d.getPrimaryLocation();
        int pSlot = d.getSecondaryLocation();
        IndexedKind t = param.getKind(-1130452825);
        if (t == IndexedKind.FLOAT || param.getKind(-24099969) == IndexedKind.FLOAT_ALT) {
            if (vSlot >= 0) {
                constants[0][vSlot * 4] = value;
                dirty[0] = true;
            }
            if (pSlot >= 0) {
                constants[1][pSlot * 4] = value;
                dirty[1] = true;
            }
        } else {
            throw new ShaderIllegalArgumentException(param, "");
        }
    }

    /**
     * Another VECTOR2 setter with the same per-stage rules as applyPair.
     */
    @Override
    void applyPairB(ShaderParameter param, float x, float y) {
        RegisterShaderParameter d = (RegisterShaderParameter) param;
        int vSlot = d.getPrimaryLocation();
        int pSlot = d.getSecondaryLocation();
        IndexedKind t = param.getKind(1054908615);
        if (t == IndexedKind.VECTOR2) {
            if (vSlot >= 0) {
                float[] v = constants[0];
                int idx = vSlot * 4;
                v[idx + 0] = x;
                v[idx + 1] = y;
                dirty[0] = true;
            }
            if (pSlot >= 0) {
                float[] v = constants[1];
                int idx = pSlot * 4;
                v[idx + 0] = x;
                v[idx + 1] = y;
                dirty[1] = true;
            }
        } else {
            throw new ShaderIllegalArgumentException(param, "");
        }
    }

    /**
     * Copies numFloats raw floats to the decoded register. Six floats at register 1 fill floats 4
     * to 9, which covers all of register 1 and half of register 2.
     */
    @Override
    void setVectorArrayIndexedB(int index, float[] data, int numFloats) {
        int kind = index >> 16;
        int loc = (index & 0xffff) * 4;
        System.arraycopy(data, 0, constants[kind], loc, numFloats);
        dirty[kind] = true;
    }

    /**
     * VECTOR4 setter; each stage with a non-negative location gets all four components.
     */
    @Override
    void applyColor4B(ShaderParameter param, float x, float y, float z, float w) {
        RegisterShaderParameter d = (RegisterShaderParameter) param;
        int vSlot = d.getPrimaryLocation();
        int pSlot = d.getSecondaryLocation();
        IndexedKind t = param.getKind(496984558);
        if (t == IndexedKind.VECTOR4) {
            if (vSlot >= 0) {
                float[] v = constants[0];
                int idx = vSlot * 4;
                v[idx + 0] = x;
                v[idx + 1] = y;
                v[idx + 2] = z;
                v[idx + 3] = w;
                dirty[0] = true;
            }
            if (pSlot >= 0) {
                float[] v = constants[1];
                int idx = pSlot * 4;
                v[idx + 0] = x;
                v[idx + 1] = y;
                v[idx + 2] = z;
                v[idx + 3] = w;
                dirty[1] = true;
            }
        } else {
            throw new ShaderIllegalArgumentException(param, "");
        }
    }

    /**
     * Scalar setter. It writes value into float location * 4 of each stage that has the parameter.
     */
    @Override
    void applyScale(ShaderParameter param, float value) {
        RegisterShaderParameter d = (RegisterShaderParameter) param;
        int vSlot = d.getPrimaryLocation();
        int pSlot = d.getSecondaryLocation();
        IndexedKind t = param.getKind(2051403635);
        if (t == IndexedKind.FLOAT || param.getKind(481696130) == IndexedKind.FLOAT_ALT) {
            if (vSlot >= 0) {
                constants[0][vSlot * 4] = value;
                dirty[0] = true;
            }
            if (pSlot >= 0) {
                constants[1][pSlot * 4] = value;
                dirty[1] = true;
            }
        } else {
            throw new ShaderIllegalArgumentException(param, "");
        }
    }

    /**
     * Binds the sampler and then sets the callback. The parameter argument plays no part in the
     * calls.
     */
    @Override
    void bindCallbackTo(ShaderParameter param, int samplerIndex, GpuResource callback) {
        device.bindSampler(samplerIndex);
        device.setCallback(callback);
    }

    /**
     * Two-register indexed matrix write using toRows2.
     */
    @Override
    void setMatrixIndexed(int index, Matrix4 value) {
        int kind = index >> 16;
        int loc = (index & 0xffff) * 4;
        System.arraycopy(value.toRows2(scratch), 0, constants[kind], loc, 8);
        dirty[kind] = true;
    }

    /**
     * Same device calls as bindCallbackTo.
     */
    @Override
    void bindCallbackToAlt(ShaderParameter param, int samplerIndex, GpuResource callback) {
        device.bindSampler(samplerIndex);
        device.setCallback(callback);
    }

    /**
     * VECTOR4 setter with the same checks and writes as applyColor4.
     */
    @Override
    void applyColor4C(ShaderParameter param, float x, float y, float z, float w) {
        RegisterShaderParameter d = (RegisterShaderParameter) param;
        int vSlot = d.getPrimaryLocation();
        int pSlot = d.getSecondaryLocation();
        IndexedKind t = param.getKind(-516407364);
        if (t == IndexedKind.VECTOR4) {
            if (vSlot >= 0) {
                float[] v = constants[0];
                int idx = vSlot * 4;
                v[idx + 0] = x;
                v[idx + 1] = y;
                v[idx + 2] = z;
                v[idx + 3] = w;
                dirty[0] = true;
            }
            if (pSlot >= 0) {
                float[] v = constants[1];
                int idx = pSlot * 4;
                v[idx + 0] = x;
                v[idx + 1] = y;
                v[idx + 2] = z;
                v[idx + 3] = w;
                dirty[1] = true;
            }
        } else {
            throw new ShaderIllegalArgumentException(param, "");
        }
    }

    /**
     * An ARRAY parameter copies numFloats floats into each located stage, starting at that stage's
     * register. The caller decides how many floats, so a partial last register keeps its remaining
     * old values.
     */
    @Override
    void applyVectorArray(ShaderParameter param, float[] data, int numFloats) {
        RegisterShaderParameter d = (RegisterShaderParameter) param;
        int vSlot = d.getPrimaryLocation();
        int pSlot = d.getSecondaryLocation();
        IndexedKind t = param.getKind(1898445032);
        if (t == IndexedKind.ARRAY) {
            if (vSlot >= 0) {
                writeVertexConstants(vSlot, data, numFloats);
            }
            if (pSlot >= 0) {
                writePixelConstants(pSlot, data, numFloats);
            }
        } else {
            throw new ShaderIllegalArgumentException(param, "");
        }
    }

    /**
     * Vertex copy identical to writeVertexConstants.
     */
    final void writeVertexConstantsAt(int location, float[] data, int numFloats) {
        ArrayUtil.copyFloats(data, 0, constants[VERTEX_SLOT], location * 4, numFloats);
        dirty[VERTEX_SLOT] = true;
    }

    /**
     * MATRIX_ROWS2 setter writing 8 floats, which is two registers, per located stage.
     */
    @Override
    void applyMatrixC(ShaderParameter param, Matrix4 value) {
        RegisterShaderParameter d = (RegisterShaderParameter) param;
        int vSlot = d.getPrimaryLocation();
        int pSlot = d.getSecondaryLocation();
        IndexedKind t = param.getKind(1941302495);
        if (t == IndexedKind.MATRIX_ROWS2) {
            if (vSlot >= 0) {
                writeVertexConstants(vSlot, value.toRows2(scratch), 8);
            }
            if (pSlot >= 0) {
                writePixelConstants(pSlot, value.toRows2(scratch), 8);
            }
        } else {
            throw new ShaderIllegalArgumentException(param, "");
        }
    }

    /**
     * VECTOR3 setter. It writes x, y and z and keeps the fourth float of each register.
     */
    @Override
    void applyVector3Alt(ShaderParameter param, float x, float y, float z) {
        RegisterShaderParameter d = (RegisterShaderParameter) param;
        int vSlot = d.getPrimaryLocation();
        int pSlot = d.getSecondaryLocation();
        IndexedKind t = param.getKind(-54880332);
        if (t == IndexedKind.VECTOR3) {
            if (vSlot >= 0) {
                float[] v = constants[0];
                int idx = vSlot * 4;
                v[idx + 0] = x;
                v[idx + 1] = y;
                v[idx + 2] = z;
                dirty[0] = true;
            }
            if (pSlot >= 0) {
                float[] v = constants[1];
                int idx = pSlot * 4;
                v[idx + 0] = x;
                v[idx + 1] = y;
                v[idx + 2] = z;
                dirty[1] = true;
            }
        } else {
            throw new ShaderIllegalArgumentException(param, "");
        }
    }

    /**
     * Four-float indexed write at the decoded stage and register.
     */
    @Override
    void setColor4IndexedC(int index, float x, float y, float z, float w) {
        int kind = index >> 16;
        int loc = (index & 0xffff) * 4;
        constants[kind][loc] = x;
        constants[kind][loc + 1] = y;
        constants[kind][loc + 2] = z;
        constants[kind][loc + 3] = w;
        dirty[kind] = true;
    }

    /**
     * Performs the same one-time initialization as isActive and isVisible, and returns false only
     * when neither native shader could be created.
     */
    @Override
    public boolean isLooping() {
        // After the first success every call returns here, so shader creation and array allocation
        // happen once per effect.
        if (initialized) {
            return true;
        }
        // A null byte array skips creation and leaves that handle at 0. An effect with only one
        // stage still initializes.
        vertexShader = (vertexBytes == null) ? 0L : IDirect3DDevice.CreateVertexShader(device.device, vertexBytes);
        pixelShader = (pixelBytes == null) ? 0L : IDirect3DDevice.CreatePixelShader(device.device, pixelBytes);
        // When both handles are 0, initialized stays false and the arrays stay null, so the next
        // call tries creation again.
        if (vertexShader == 0L && pixelShader == 0L) {
            return false;
        }

        // Finds this effect's position among the shader's passes by identity. passIndex stays -1
        // if no pass matches.
        int passIndex = -1;
        for (int i = 0; i < shader.getPassCount(-1867312899); i++) {
            if (shader.getPassAt(i, 16711935) == this) {
                passIndex = i;
                break;
            }
        }

        int numTextures = shader.getTextureCount(548231891);
        int numSamplers = shader.getSamplerSlots(-1231312494);
        // Each texture parameter, and then each sampler parameter, loads its register locations
        // for this pass before primarySlots and secondarySlots are read below.
        for (int i = 0; i < numTextures; i++) {
            ShaderParameter p = shader.getTextureAt(i, 411701405);
            p.loadLocation(passIndex);
        }
        for (int i = 0; i < numSamplers; i++) {
            ShaderParameter p = shader.getSamplerAt(i, 211588156);
            p.loadLocation(passIndex);
        }

        int vertexCount = 0;
        int pixelCount = 0;
        // This pass position indexes primarySlots and secondarySlots for every parameter.
        int passIdx = shader.indexOfPassChecked(this, (byte) 15);
        int totalSamplers = numTextures + numSamplers;
        // j walks the textures first and then the samplers, with sampler j found at j -
        // numTextures.
        for (int j = 0; j < totalSamplers; j++) {
            RegisterShaderParameter p;
            if (j < numTextures) {
                p = (RegisterShaderParameter) shader.getTextureAt(j, 411701405);
            } else {
                p = (RegisterShaderParameter) shader.getSamplerAt(j - numTextures, 203060938);
            }
            IndexedKind kind = p.getKind(1079809681);
            int sub = 1;
            // For an array, the element kind chooses the multiplier and getSlotIndex supplies the
            // starting value of sub. A non-array starts from 1.
            if (kind == IndexedKind.ARRAY) {
                kind = p.getValueType(165792509);
                sub = p.getSlotIndex(1032781475);
            }
            // The product of the kind's index and the constant falls into one of four groups,
            // multiplying sub by 1, 3, 2 or 4. Any other product sets sub to 0, so that parameter
            // adds no registers. An array whose sub starts at 5 and falls in the ×4 group spans 20
            // registers.
            switch (kind.index * 629921771) {
                case 4:
                case 20:
                case 50:
                case 112:
                    break;
                case 6:
                case 30:
                case 38:
                case 49:
                    sub *= 3;
                    break;
                case 27:
                case 70:
                case 74:
                case 83:
                    sub *= 2;
                    break;
                case 35:
                case 75:
                case 99:
                case 122:
                    sub *= 4;
                    break;
                default:
                    sub = 0;
                    break;
            }
            // The stage's register count becomes the highest slot + sub over all parameters. A
            // primary slot of 6 with sub 4 gives 10, so the vertex array gets at least 40 floats.
            if (p.primarySlots[passIdx] >= 0) {
                int end = p.primarySlots[passIdx] + sub;
                if (vertexCount < end) {
                    vertexCount = end;
                }
            }
            // A negative secondary slot means the parameter has no pixel register, so it does not
            // affect pixelCount.
            if (p.secondarySlots[passIdx] >= 0) {
                int end = p.secondarySlots[passIdx] + sub;
                if (pixelCount < end) {
                    pixelCount = end;
                }
            }
        }

        // A stage with no located parameters gets a zero-length array. Uploading that stage sends
        // a register count of 0.
        constants[0] = new float[vertexCount * 4];
        constants[1] = new float[pixelCount * 4];
        initialized = true;
        return true;
    }

    /**
     * Same one-time initialization as isLooping and isActive.
     */
    @Override
    public boolean isVisible() {
        if (initialized) {
            return true;
        }
        vertexShader = (vertexBytes == null) ? 0L : IDirect3DDevice.CreateVertexShader(device.device, vertexBytes);
        pixelShader = (pixelBytes == null) ? 0L : IDirect3DDevice.CreatePixelShader(device.device, pixelBytes);
        // Failure leaves the effect uninitialized, so a later call repeats creation.
        if (vertexShader == 0L && pixelShader == 0L) {
            return false;
        }

        int passIndex = -1;
        for (int i = 0; i < shader.getPassCount(-2039489632); i++) {
            if (shader.getPassAt(i, 16711935) == this) {
                passIndex = i;
                break;
            }
        }

        int numTextures = shader.getTextureCount(1745726675);
        int numSamplers = shader.getSamplerSlots(-989810107);
        for (int i = 0; i < numTextures; i++) {
            ShaderParameter p = shader.getTextureAt(i, 411701405);
            p.loadLocation(passIndex);
        }
        for (int i = 0; i < numSamplers; i++) {
            ShaderParameter p = shader.getSamplerAt(i, -891872525);
            p.loadLocation(passIndex);
        }

        int vertexCount = 0;
        int pixelCount = 0;
        int passIdx = shader.indexOfPassChecked(this, (byte) 15);
        int totalSamplers = numTextures + numSamplers;
        for (int j = 0; j < totalSamplers; j++) {
            RegisterShaderParameter p;
            if (j < numTextures) {
                p = (RegisterShaderParameter) shader.getTextureAt(j, 411701405);
            } else {
                p = (RegisterShaderParameter) shader.getSamplerAt(j - numTextures, 309666016);
            }
            IndexedKind kind = p.getKind(2044619671);
            int sub = 1;
            if (kind == IndexedKind.ARRAY) {
                kind = p.getValueType(1641457177);
                sub = p.getSlotIndex(-1448439784);
            }
            // The same grouping as in isLooping decides how many registers each parameter spans.
            switch (kind.index * 629921771) {
                case 4:
                case 20:
                case 50:
                case 112:
                    break;
                case 6:
                case 30:
                case 38:
                case 49:
                    sub *= 3;
                    break;
                case 27:
                case 70:
                case 74:
                case 83:
                    sub *= 2;
                    break;
                case 35:
                case 75:
                case 99:
                case 122:
                    sub *= 4;
                    break;
                default:
                    sub = 0;
                    break;
            }
            if (p.primarySlots[passIdx] >= 0) {
                int end = p.primarySlots[passIdx] + sub;
                if (vertexCount < end) {
                    vertexCount = end;
                }
            }
            if (p.secondarySlots[passIdx] >= 0) {
                int end = p.secondarySlots[passIdx] + sub;
                if (pixelCount < end) {
                    pixelCount = end;
                }
            }
        }

        // The arrays are sized in floats, four per register counted above.
        constants[0] = new float[vertexCount * 4];
        constants[1] = new float[pixelCount * 4];
        initialized = true;
        return true;
    }

    /**
     * VECTOR2 setter; z and w of each register keep their previous values.
     */
    @Override
    void applyPairAlt(ShaderParameter param, float x, float y) {
        RegisterShaderParameter d = (RegisterShaderParameter) param;
        int vSlot = d.getPrimaryLocation();
        int pSlot = d.getSecondaryLocation();
        IndexedKind t = param.getKind(-986042680);
        if (t == IndexedKind.VECTOR2) {
            if (vSlot >= 0) {
                float[] v = constants[0];
                int idx = vSlot * 4;
                v[idx + 0] = x;
                v[idx + 1] = y;
                dirty[0] = true;
            }
            if (pSlot >= 0) {
                float[] v = constants[1];
                int idx = pSlot * 4;
                v[idx + 0] = x;
                v[idx + 1] = y;
                dirty[1] = true;
            }
        } else {
            throw new ShaderIllegalArgumentException(param, "");
        }
    }

    /**
     * The copy used by every parameter-based matrix and array setter for the pixel stage. It marks
     * the pixel stage dirty.
     */
    final void writePixelConstants(int location, float[] data, int numFloats) {
        ArrayUtil.copyFloats(data, 0, constants[PIXEL_SLOT], location * 4, numFloats);
        dirty[PIXEL_SLOT] = true;
    }

    /**
     * Pixel copy identical to writePixelConstants.
     */
    final void writePixelConstantsB(int location, float[] data, int numFloats) {
        ArrayUtil.copyFloats(data, 0, constants[PIXEL_SLOT], location * 4, numFloats);
        dirty[PIXEL_SLOT] = true;
    }

    /**
     * ARRAY setter that copies numFloats floats into each located stage.
     */
    @Override
    void applyVectorArrayC(ShaderParameter param, float[] data, int numFloats) {
        RegisterShaderParameter d = (RegisterShaderParameter) param;
        int vSlot = d.getPrimaryLocation();
        int pSlot = d.getSecondaryLocation();
        IndexedKind t = param.getKind(-1531774920);
        if (t == IndexedKind.ARRAY) {
            if (vSlot >= 0) {
                writeVertexConstants(vSlot, data, numFloats);
            }
            if (pSlot >= 0) {
                writePixelConstants(pSlot, data, numFloats);
            }
        } else {
            throw new ShaderIllegalArgumentException(param, "");
        }
    }

    /**
     * Releases each live handle with IUnknown.Release and zeroes it, so a repeated call releases
     * nothing twice. Unregistering happens on every call. initialized stays true, so a later
     * isActive returns true without creating new shaders.
     */
    public void releaseResources() {
        if (vertexShader != 0L) {
            IUnknown.Release(vertexShader);
            vertexShader = 0L;
        }
        if (pixelShader != 0L) {
            IUnknown.Release(pixelShader);
            pixelShader = 0L;
        }
        device.unregisterEffect(this);
    }

    /**
     * Scalar setter that accepts FLOAT or FLOAT_ALT and writes only component 0 of the register.
     */
    @Override
    void applyFade(ShaderParameter param, float value) {
        RegisterShaderParameter d = (RegisterShaderParameter) param;
        int vSlot = d.getPrimaryLocation();
        int pSlot = d.getSecondaryLocation();
        IndexedKind t = param.getKind(1968128774);
        if (t == IndexedKind.FLOAT || param.getKind(1251989425) == IndexedKind.FLOAT_ALT) {
            if (vSlot >= 0) {
                constants[0][vSlot * 4] = value;
                dirty[0] = true;
            }
            if (pSlot >= 0) {
                constants[1][pSlot * 4] = value;
                dirty[1] = true;
            }
        } else {
            throw new ShaderIllegalArgumentException(param, "");
        }
    }

    /**
     * ARRAY setter with the same stage rules as applyVectorArray.
     */
    @Override
    void applyVectorArrayB(ShaderParameter param, float[] data, int numFloats) {
        RegisterShaderParameter d = (RegisterShaderParameter) param;
        int vSlot = d.getPrimaryLocation();
        int pSlot = d.getSecondaryLocation();
        IndexedKind t = param.getKind(1041396126);
        if (t == IndexedKind.ARRAY) {
            if (vSlot >= 0) {
                writeVertexConstants(vSlot, data, numFloats);
            }
            if (pSlot >= 0) {
                writePixelConstants(pSlot, data, numFloats);
            }
        } else {
            throw new ShaderIllegalArgumentException(param, "");
        }
    }

    /**
     * Three-register indexed copy of toRows4 output.
     */
    @Override
    void setMatrixIndexedE(int index, Matrix4 value) {
        int kind = index >> 16;
        int loc = (index & 0xffff) * 4;
        System.arraycopy(value.toRows4(scratch), 0, constants[kind], loc, 12);
        dirty[kind] = true;
    }

    /**
     * Accepts only VECTOR3. Each located register gets x, y and z, and any other kind throws
     * before a write.
     */
    @Override
    void applyVector3(ShaderParameter param, float x, float y, float z) {
        RegisterShaderParameter d = (RegisterShaderParameter) param;
        int vSlot = d.getPrimaryLocation();
        int pSlot = d.getSecondaryLocation();
        IndexedKind t = param.getKind(495408762);
        if (t == IndexedKind.VECTOR3) {
            if (vSlot >= 0) {
                float[] v = constants[0];
                int idx = vSlot * 4;
                v[idx + 0] = x;
                v[idx + 1] = y;
                v[idx + 2] = z;
                dirty[0] = true;
            }
            if (pSlot >= 0) {
                float[] v = constants[1];
                int idx = pSlot * 4;
                v[idx + 0] = x;
                v[idx + 1] = y;
                v[idx + 2] = z;
                dirty[1] = true;
            }
        } else {
            throw new ShaderIllegalArgumentException(param, "");
        }
    }

    /**
     * Same steps as releaseResources: direct release of each handle, then unregistering.
     */
    public void disposeResources() {
        if (vertexShader != 0L) {
            IUnknown.Release(vertexShader);
            vertexShader = 0L;
        }
        if (pixelShader != 0L) {
            IUnknown.Release(pixelShader);
            pixelShader = 0L;
        }
        device.unregisterEffect(this);
    }

    /**
     * Same steps as releaseResources.
     */
    public void freeResources() {
        if (vertexShader != 0L) {
            IUnknown.Release(vertexShader);
            vertexShader = 0L;
        }
        if (pixelShader != 0L) {
            IUnknown.Release(pixelShader);
            pixelShader = 0L;
        }
        device.unregisterEffect(this);
    }

    /**
     * Same steps as releaseResources.
     */
    public void destroyResources() {
        if (vertexShader != 0L) {
            IUnknown.Release(vertexShader);
            vertexShader = 0L;
        }
        if (pixelShader != 0L) {
            IUnknown.Release(pixelShader);
            pixelShader = 0L;
        }
        device.unregisterEffect(this);
    }

    /**
     * Hands each live handle to device.queueRelease instead of releasing it here, then zeroes it.
     * Unlike releaseResources, the effect is not unregistered. finalize, discardShaderHandles and
     * clearShaderHandlesAgain all end here.
     */
    void clearShaderHandles() {
        if (vertexShader != 0L) {
            device.queueRelease(vertexShader);
            vertexShader = 0L;
        }
        if (pixelShader != 0L) {
            device.queueRelease(pixelShader);
            pixelShader = 0L;
        }
    }

    // Creates the shaders on first use and sizes the constant arrays from the parameters' registers.
    @Override
    public boolean isActive() {
        if (initialized) {
            return true;
        }
        // A stage without bytes gets handle 0.
        vertexShader = (vertexBytes == null) ? 0L : IDirect3DDevice.CreateVertexShader(device.device, vertexBytes);
        pixelShader = (pixelBytes == null) ? 0L : IDirect3DDevice.CreatePixelShader(device.device, pixelBytes);
        if (vertexShader == 0L && pixelShader == 0L) {
            return false;
        }

        // Matching is by reference to this effect.
        int passIndex = -1;
        for (int i = 0; i < shader.getPassCount(-1782932010); i++) {
            if (shader.getPassAt(i, 16711935) == this) {
                passIndex = i;
                break;
            }
        }

        int numTextures = shader.getTextureCount(42910279);
        int numSamplers = shader.getSamplerSlots(1638509569);
        for (int i = 0; i < numTextures; i++) {
            ShaderParameter p = shader.getTextureAt(i, 411701405);
            p.loadLocation(passIndex);
        }
        for (int i = 0; i < numSamplers; i++) {
            ShaderParameter p = shader.getSamplerAt(i, 1045327648);
            p.loadLocation(passIndex);
        }

        int vertexCount = 0;
        int pixelCount = 0;
        // Used below as the index into each parameter's slot arrays.
        int passIdx = shader.indexOfPassChecked(this, (byte) 15);
        int totalSamplers = numTextures + numSamplers;
        for (int j = 0; j < totalSamplers; j++) {
            RegisterShaderParameter p;
            if (j < numTextures) {
                p = (RegisterShaderParameter) shader.getTextureAt(j, 411701405);
            } else {
                p = (RegisterShaderParameter) shader.getSamplerAt(j - numTextures, -1217670156);
            }
            IndexedKind kind = p.getKind(727823491);
            int sub = 1;
            if (kind == IndexedKind.ARRAY) {
                kind = p.getValueType(223418995);
                sub = p.getSlotIndex(-569291184);
            }
            // The four case groups scale sub by 1, 3, 2 or 4, and the default contributes nothing.
            switch (kind.index * 629921771) {
                case 4:
                case 20:
                case 50:
                case 112:
                    break;
                case 6:
                case 30:
                case 38:
                case 49:
                    sub *= 3;
                    break;
                case 27:
                case 70:
                case 74:
                case 83:
                    sub *= 2;
                    break;
                case 35:
                case 75:
                case 99:
                case 122:
                    sub *= 4;
                    break;
                default:
                    sub = 0;
                    break;
            }
            if (p.primarySlots[passIdx] >= 0) {
                int end = p.primarySlots[passIdx] + sub;
                if (vertexCount < end) {
                    vertexCount = end;
                }
            }
            if (p.secondarySlots[passIdx] >= 0) {
                int end = p.secondarySlots[passIdx] + sub;
                if (pixelCount < end) {
                    pixelCount = end;
                }
            }
        }

        // These arrays replace the null entries from construction, and from this point on the
        // setters can write.
        constants[0] = new float[vertexCount * 4];
        constants[1] = new float[pixelCount * 4];
        initialized = true;
        return true;
    }

    /**
     * Raw float copy into the decoded stage; bounds are checked before anything is written.
     */
    @Override
    void setVectorArrayIndexedAlt(int index, float[] data, int numFloats) {
        int kind = index >> 16;
        int loc = (index & 0xffff) * 4;
        System.arraycopy(data, 0, constants[kind], loc, numFloats);
        dirty[kind] = true;
    }

    /**
     * Same copy as setVectorArrayIndexedAlt.
     */
    @Override
    void setVectorArrayIndexed(int index, float[] data, int numFloats) {
        int kind = index >> 16;
        int loc = (index & 0xffff) * 4;
        System.arraycopy(data, 0, constants[kind], loc, numFloats);
        dirty[kind] = true;
    }

    /**
     * MATRIX_ROWS4 setter that writes four registers per located stage.
     */
    @Override
    void applyMatrixAlt(ShaderParameter param, Matrix4 value) {
        RegisterShaderParameter d = (RegisterShaderParameter) param;
        int vSlot = d.getPrimaryLocation();
        int pSlot = d.getSecondaryLocation();
        IndexedKind t = param.getKind(-154087335);
        if (t == IndexedKind.MATRIX_ROWS4) {
            if (vSlot >= 0) {
                writeVertexConstants(vSlot, value.toRows4(scratch), 16);
            }
            if (pSlot >= 0) {
                writePixelConstants(pSlot, value.toRows4(scratch), 16);
            }
        } else {
            throw new ShaderIllegalArgumentException(param, "");
        }
    }

    /**
     * Same behaviour as applyMatrixAlt.
     */
    @Override
    void applyMatrixG(ShaderParameter param, Matrix4 value) {
        RegisterShaderParameter d = (RegisterShaderParameter) param;
        int vSlot = d.getPrimaryLocation();
        int pSlot = d.getSecondaryLocation();
        IndexedKind t = param.getKind(715768332);
        if (t == IndexedKind.MATRIX_ROWS4) {
            if (vSlot >= 0) {
                writeVertexConstants(vSlot, value.toRows4(scratch), 16);
            }
            if (pSlot >= 0) {
                writePixelConstants(pSlot, value.toRows4(scratch), 16);
            }
        } else {
            throw new ShaderIllegalArgumentException(param, "");
        }
    }

    /**
     * Four-register indexed copy of the full toRows4 output.
     */
    @Override
    void setMatrixIndexedB(int index, Matrix4 value) {
        int kind = index >> 16;
        int loc = (index & 0xffff) * 4;
        System.arraycopy(value.toRows4(scratch), 0, constants[kind], loc, 16);
        dirty[kind] = true;
    }

    /**
     * When the garbage collector finalizes the object, the handles are queued on the device rather
     * than released on the finalizer thread.
     */
    @Override
    public void finalize() {
        clearShaderHandles();
    }

    /**
     * Queues the handles through clearShaderHandles and leaves the registration in place.
     */
    void discardShaderHandles() {
        clearShaderHandles();
    }

    /**
     * Sends each dirty stage to the device, the vertex stage before the pixel stage, because both
     * are staged in device.constantBuffer. A stage that is clean is skipped entirely.
     */
    void uploadConstants() {
        if (dirty[VERTEX_SLOT]) {
            float[] v = constants[VERTEX_SLOT];
            for (int i = 0; i < v.length; i++) {
                device.memory.putFloat(device.constantBuffer + i * 4, v[i]);
            }
            // The whole array goes from register 0. For a 40-float vertex array the count is 10.
            IDirect3DDevice.SetVertexShaderConstantF(device.device, 0, device.constantBuffer, v.length / 4);
            dirty[VERTEX_SLOT] = false;
        }
        if (dirty[PIXEL_SLOT]) {
            float[] v = constants[PIXEL_SLOT];
            for (int i = 0; i < v.length; i++) {
                device.memory.putFloat(device.constantBuffer + i * 4, v[i]);
            }
            IDirect3DDevice.SetPixelShaderConstantF(device.device, 0, device.constantBuffer, v.length / 4);
            dirty[PIXEL_SLOT] = false;
        }
    }

    /**
     * MATRIX_ROWS2 setter that fills two registers per located stage.
     */
    @Override
    void applyMatrixI(ShaderParameter param, Matrix4 value) {
        RegisterShaderParameter d = (RegisterShaderParameter) param;
        int vSlot = d.getPrimaryLocation();
        int pSlot = d.getSecondaryLocation();
        IndexedKind t = param.getKind(-204463128);
        if (t == IndexedKind.MATRIX_ROWS2) {
            if (vSlot >= 0) {
                writeVertexConstants(vSlot, value.toRows2(scratch), 8);
            }
            if (pSlot >= 0) {
                writePixelConstants(pSlot, value.toRows2(scratch), 8);
            }
        } else {
            throw new ShaderIllegalArgumentException(param, "");
        }
    }

    /**
     * Same as applyMatrixI.
     */
    @Override
    void applyMatrixH(ShaderParameter param, Matrix4 value) {
        RegisterShaderParameter d = (RegisterShaderParameter) param;
        int vSlot = d.getPrimaryLocation();
        int pSlot = d.getSecondaryLocation();
        IndexedKind t = param.getKind(-1491221005);
        if (t == IndexedKind.MATRIX_ROWS2) {
            if (vSlot >= 0) {
                writeVertexConstants(vSlot, value.toRows2(scratch), 8);
            }
            if (pSlot >= 0) {
                writePixelConstants(pSlot, value.toRows2(scratch), 8);
            }
        } else {
            throw new ShaderIllegalArgumentException(param, "");
        }
    }

    /**
     * Same as applyMatrixI.
     */
    @Override
    void applyMatrixE(ShaderParameter param, Matrix4 value) {
        RegisterShaderParameter d = (RegisterShaderParameter) param;
        int vSlot = d.getPrimaryLocation();
        int pSlot = d.getSecondaryLocation();
        IndexedKind t = param.getKind(-1744636623);
        if (t == IndexedKind.MATRIX_ROWS2) {
            if (vSlot >= 0) {
                writeVertexConstants(vSlot, value.toRows2(scratch), 8);
            }
            if (pSlot >= 0) {
                writePixelConstants(pSlot, value.toRows2(scratch), 8);
            }
        } else {
            throw new ShaderIllegalArgumentException(param, "");
        }
    }

    /**
     * Pixel copy identical to writePixelConstants.
     */
    final void writePixelConstantsFrom(int location, float[] data, int numFloats) {
        ArrayUtil.copyFloats(data, 0, constants[PIXEL_SLOT], location * 4, numFloats);
        dirty[PIXEL_SLOT] = true;
    }

    /**
     * Copies 12 floats, which is three registers, of the toRows4 output.
     */
    @Override
    void setMatrixIndexedC(int index, Matrix4 value) {
        int kind = index >> 16;
        int loc = (index & 0xffff) * 4;
        System.arraycopy(value.toRows4(scratch), 0, constants[kind], loc, 12);
        dirty[kind] = true;
    }

    /**
     * MATRIX_ROWS2 setter; any other kind throws ShaderIllegalArgumentException.
     */
    @Override
    void applyMatrixD(ShaderParameter param, Matrix4 value) {
        RegisterShaderParameter d = (RegisterShaderParameter) param;
        int vSlot = d.getPrimaryLocation();
        int pSlot = d.getSecondaryLocation();
        IndexedKind t = param.getKind(1552308744);
        if (t == IndexedKind.MATRIX_ROWS2) {
            if (vSlot >= 0) {
                writeVertexConstants(vSlot, value.toRows2(scratch), 8);
            }
            if (pSlot >= 0) {
                writePixelConstants(pSlot, value.toRows2(scratch), 8);
            }
        } else {
            throw new ShaderIllegalArgumentException(param, "");
        }
    }

    /**
     * ARRAY setter that writes numFloats floats to each located stage through the shared write
     * helpers.
     */
    @Override
    void applyVectorArrayAlt(ShaderParameter param, float[] data, int numFloats) {
        RegisterShaderParameter d = (RegisterShaderParameter) param;
        int vSlot = d.getPrimaryLocation();
        int pSlot = d.getSecondaryLocation();
        IndexedKind t = param.getKind(-1991950712);
        if (t == IndexedKind.ARRAY) {
            if (vSlot >= 0) {
                writeVertexConstants(vSlot, data, numFloats);
            }
            if (pSlot >= 0) {
                writePixelConstants(pSlot, data, numFloats);
            }
        } else {
            throw new ShaderIllegalArgumentException(param, "");
        }
    }
}
