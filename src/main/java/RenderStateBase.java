/**
 * Holds the state a draw call reads, namely model, projection and texture matrices, four int range
 * values, camera, light, fog and colour vectors, the bound texture, vertex buffer and shader, plus
 * abstract hooks that subclasses implement to configure and issue that draw. The constructor
 * allocates every matrix, vector and colour up front so code fills them in place; textureBinding,
 * vertexBuffer and shader start null. The two specular-preset methods are the only concrete
 * setters and change shininess and specularOffset.
 */
public abstract class RenderStateBase {
    public Matrix4 modelMatrix;
    protected GlToolkit glContext;
    /**
     * Sixteen floats hold a 4x4 matrix as a flat array; the projection array below has the same
     * size.
     */
    public float[] modelMatrixValues = new float[16];
    public float[] projectionMatrixValues = new float[16];
    /**
     * viewportX, viewportY, viewportWidth and viewportHeight are passed in that order as the four
     * int arguments of drawIndexedPrimitives in RenderStateGl; each starts at 0.
     */
    public int viewportX;
    public VertexBuffer vertexBuffer;
    public Vector3 cameraPosition;
    public Vector3 cameraDirection;
    /**
     * shininess and specularOffset change only through the preset methods below and stay 0.0 until
     * a preset from 1 to 3 is applied.
     */
    protected float shininess;
    public Colour ambientColour;
    public Vector3 lightDirection;
    public Vector3 lightPosition;
    public Texture textureBinding;
    public Vector3 fogParams;
    public Colour diffuseColour;
    public Vector3 specularVector;
    public Vector3 emissiveVector;
    protected float specularOffset;
    public Matrix4 projectionMatrix;
    // Texture coordinate transform; the ground overlay maps world units into its tile's 0..1 range.
    public Matrix4 matrix;
    static final int COMPONENT_COUNT = 4;
    public int viewportY;
    public int viewportWidth;
    public int viewportHeight;
    // The shader and the per-axis scale of the mesh a draw call was filled for.
    public Shader shader;
    public Vector3 scaleVector = new Vector3();

    /**
     * RenderStateGl implements each hook as a combiner setup followed by a draw, a forward to
     * setTransform, or a call to setBlendMode(0).
     */
    public abstract void resetBlendState();

    public abstract void setBlendEnabled(boolean enabled);

    public abstract void setModelMatrix(Matrix4 matrix);

    public abstract void resetDepthState();

    public abstract void setFilterMode(int mode);

    /**
     * Package-private, so only code in the same package can construct a state; glContext must be
     * non-null, since every RenderStateGl hook reaches it.
     */
    RenderStateBase(GlToolkit glContext) {
        modelMatrix = new Matrix4();
        lightDirection = new Vector3();
        ambientColour = new Colour();
        lightPosition = new Vector3();
        diffuseColour = new Colour();
        fogParams = new Vector3();
        cameraPosition = new Vector3();
        specularVector = new Vector3();
        emissiveVector = new Vector3();
        cameraDirection = new Vector3();
        projectionMatrix = new Matrix4();
        matrix = new Matrix4();
        this.glContext = glContext;
    }

    public abstract void setWrapMode(int mode);

    public abstract void resetFogState();

    public abstract void resetLightState();

    public abstract void setProjectionMatrix(Matrix4 matrix);

    public abstract void setDepthTest(boolean enabled);

    public abstract void setDepthFunc(int func);

    public abstract void setStencilFunc(int func);

    public abstract void resetCullState();

    public abstract void setCullFace(int face);

    public abstract void setPolygonMode(int mode);

    public abstract void setBlendSource(int factor);

    public abstract void setBlendDestination(int factor);

    public abstract void setColorMask(int mask);

    public abstract void setAlphaFunc(int func);

    public abstract void setFogMode(int mode);

    public abstract void setTextureUnit(int unit);

    public abstract void setLightIndex(int index);

    public abstract void resetAlphaState();

    public abstract void setBlendMode(int mode);

    /**
     * Maps preset 1, 2 and 3 to shininess 32, 4 and 1 with specularOffset 0; any other value, such
     * as 0 or 4, leaves both fields as they were.
     */
    public void setSpecularPreset(byte preset) {
        switch (preset) {
            case 1:
                shininess = 32.0F;
                specularOffset = 0.0F;
                break;
            case 2:
                shininess = 4.0F;
                specularOffset = 0.0F;
                break;
            case 3:
                shininess = 1.0F;
                specularOffset = 0.0F;
                break;
        }
    }

    public abstract void resetStencilState();

    public abstract void resetTextureState();

    public abstract void resetPolygonState();

    public abstract void resetSamplerState();


    /**
     * Same mapping as setSpecularPreset, for example preset 3 gives shininess 1.0 and
     * specularOffset 0.0; the last case needs no break because it ends the switch.
     */
    public void applySpecularPreset(byte preset) {
        switch (preset) {
            case 1:
                this.shininess = 32.0F;
                this.specularOffset = 0.0F;
                break;
            case 2:
                this.shininess = 4.0F;
                this.specularOffset = 0.0F;
                break;
            case 3:
                this.shininess = 1.0F;
                this.specularOffset = 0.0F;
        }
    }


}
