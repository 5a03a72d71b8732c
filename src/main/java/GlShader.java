/*
 * Binds the GL program of the pass this shader currently uses, and keeps the GlToolkit's
 * boundEffect matching the program last made current through glUseProgram. Switching pass sets
 * effect and programId. It calls glUseProgram straight away only when the old effect was the one
 * bound on the context. Otherwise prepare, bind or unbind make the program current later, and only
 * if the context holds a different effect. onInit and the matching teardown methods release each
 * GlEffect's resources before the base class cleanup runs.
 */
import jaggl.OpenGL;

public class GlShader extends Shader
{
    /**
     * Program of the current effect, copied from effect.programId on each successful pass switch.
     */
    int programId;
    /**
     * Current pass; null until the first pass switch that gets past the active check.
     */
    GlEffect effect;
    /**
     * Kept typed as GlToolkit so its boundEffect can be read and written without casts;
     * boundEffect records which effect's program was last made current here.
     */
    GlToolkit context;

    @Override
    public boolean canActivatePass(Effect pass)
    {
        // A pass that is already current returns true at once with no GL call; this includes a
        // null pass while no effect has been set.
        if (this.effect == pass)
            return true;

        // Inactive passes are refused with no state change; a null pass that is not current throws
        // NullPointerException here.
        if (!pass.isActive())
            return false;

        // Must be read before effect is reassigned, because isLoaded compares the context against
        // the old effect; it tells whether the old program is live and so must be replaced now.
        boolean wasLoaded = isLoaded();

        this.effect = (GlEffect)pass;
        // The index is stored scaled by one constant and read back through the other on the next
        // check.
        this.activePassIndex = indexOfPassChecked(pass, (byte) 15) * -252190453;

        // If this throws, effect already points at the new pass while programId still holds the
        // previous program.
        if (this.activePassIndex * -1467948381 == -1)
            throw new IllegalArgumentException();

        this.programId = this.effect.programId;
        // When the old effect was not bound, the switch stays lazy and a later prepare, bind or
        // unbind issues glUseProgram.
        if (wasLoaded) {
            OpenGL.glUseProgram(this.programId);
            this.context.boundEffect = this.effect;
        }

        return true;
    }

    /**
     * Same steps and state changes as canActivatePass.
     */
    @Override
    public boolean useEffect(Effect pass)
    {
        if (this.effect == pass)
            return true;

        if (!pass.isActive())
            return false;

        boolean wasLoaded = isLoaded();

        this.effect = (GlEffect)pass;
        this.activePassIndex = indexOfPassChecked(pass, (byte) 15) * -252190453;

        if (this.activePassIndex * -1467948381 == -1)
            throw new IllegalArgumentException();

        this.programId = this.effect.programId;
        if (wasLoaded) {
            OpenGL.glUseProgram(this.programId);
            this.context.boundEffect = this.effect;
        }

        return true;
    }

    /**
     * Same steps and state changes as canActivatePass.
     */
    @Override
    public boolean isPassUsable(Effect pass)
    {
        if (this.effect == pass)
            return true;

        if (!pass.isActive())
            return false;

        boolean wasLoaded = isLoaded();

        this.effect = (GlEffect)pass;
        this.activePassIndex = indexOfPassChecked(pass, (byte) 15) * -252190453;

        if (this.activePassIndex * -1467948381 == -1)
            throw new IllegalArgumentException();

        this.programId = this.effect.programId;
        if (wasLoaded) {
            OpenGL.glUseProgram(this.programId);
            this.context.boundEffect = this.effect;
        }

        return true;
    }

    /**
     * Runs the onInit teardown, releasing every pass's resources, then the inherited finalize.
     */
    void releaseOnFinalize() throws Throwable
    {
        onInit();
        super.finalize();
    }

    @Override
    public void prepare()
    {
        // glUseProgram is skipped when the context already holds this effect, avoiding a redundant
        // program switch.
        if (context.boundEffect != effect) {
            // The null check comes after the comparison, so a null effect passes silently when the
            // context's boundEffect is also null.
            if (effect == null)
                throw new NoEffectRuntimeException();

            OpenGL.glUseProgram(programId);
            context.boundEffect = effect;
        }
    }

    /**
     * Leaves the program current and boundEffect unchanged.
     */
    @Override
    public void release()
    {
    }

    /**
     * True when the context's bound effect is this shader's current one, including when both are
     * null.
     */
    @Override
    public boolean isLoaded()
    {
        if (context.boundEffect == effect)
            return true;

        return false;
    }

    @Override
    public void finalize() throws Throwable
    {
        onInit();
        super.finalize();
    }

    /**
     * Each texture parameter is a GlslShaderParameter tied to this shader.
     */
    @Override
    ShaderParameter createTexture(TextureDefinition textureDefinition)
    {
        return new GlslShaderParameter(this, textureDefinition);
    }

    void releaseOnFinalizeAlt() throws Throwable
    {
        onInit();
        super.finalize();
    }

    @Override
    Effect createPassFromDef(HardwareRenderer context, ComponentDefinition2 definition)
    {
        return new GlEffect((GlToolkit)context, this, definition);
    }

    /**
     * Behaves exactly as prepare: makes this effect's program current only if the context holds
     * another effect.
     */
    @Override
    public void unbind()
    {
        if (context.boundEffect != effect) {
            if (effect == null)
                throw new NoEffectRuntimeException();

            OpenGL.glUseProgram(programId);
            context.boundEffect = effect;
        }
    }

    @Override
    public void bind()
    {
        if (context.boundEffect != effect) {
            if (effect == null)
                throw new NoEffectRuntimeException();

            OpenGL.glUseProgram(programId);
            context.boundEffect = effect;
        }
    }

    @Override
    public void apply()
    {
    }

    @Override
    public boolean isReady()
    {
        if (context.boundEffect == effect)
            return true;

        return false;
    }

    @Override
    void reset()
    {
        // getPassCount is called again on each iteration; each pass is cast to GlEffect, so a pass
        // of another type throws ClassCastException before the base onInit runs.
        for (int i = 0; i < getPassCount(-1967000523); i++)
            ((GlEffect)getPassAt(i, 16711935)).releaseResources();

        // The base onInit runs only after every pass has released its GL resources.
        super.onInit();
    }

    GlShader(GlToolkit context, BundleLoader loader)
    {
        super(context, loader);
        this.context = context;
    }

    @Override
    Effect createPass(HardwareRenderer context, ComponentDefinition2 definition)
    {
        return new GlEffect((GlToolkit)context, this, definition);
    }

    /**
     * Same steps and state changes as canActivatePass.
     */
    @Override
    public boolean isPassBound(Effect pass)
    {
        if (this.effect == pass)
            return true;

        if (!pass.isActive())
            return false;

        boolean wasLoaded = isLoaded();

        this.effect = (GlEffect)pass;
        this.activePassIndex = indexOfPassChecked(pass, (byte) 15) * -252190453;

        if (this.activePassIndex * -1467948381 == -1)
            throw new IllegalArgumentException();

        this.programId = this.effect.programId;
        if (wasLoaded) {
            OpenGL.glUseProgram(this.programId);
            this.context.boundEffect = this.effect;
        }

        return true;
    }

    @Override
    ShaderParameter createTextureFromDef(TextureDefinition textureDefinition)
    {
        return new GlslShaderParameter(this, textureDefinition);
    }

    /**
     * Same release-then-base-onInit sequence as reset.
     */
    @Override
    void onCreate1()
    {
        for (int i = 0; i < getPassCount(-1876327122); i++)
            ((GlEffect)getPassAt(i, 16711935)).releaseResources();

        super.onInit();
    }

    /**
     * Same release-then-base-onInit sequence as reset.
     */
    @Override
    void onCreate2()
    {
        for (int i = 0; i < getPassCount(-1817961540); i++)
            ((GlEffect)getPassAt(i, 16711935)).releaseResources();

        super.onInit();
    }

    /**
     * Same release-then-base-onInit sequence as reset.
     */
    @Override
    void onCreate3()
    {
        for (int i = 0; i < getPassCount(-2139834280); i++)
            ((GlEffect)getPassAt(i, 16711935)).releaseResources();

        super.onInit();
    }

    @Override
    void onInit()
    {
        for (int i = 0; i < getPassCount(-1903133684); i++)
            ((GlEffect)getPassAt(i, 16711935)).releaseResources();

        super.onInit();
    }

    /**
     * Same release-then-base-onInit sequence as reset.
     */
    @Override
    void onCreate4()
    {
        for (int i = 0; i < getPassCount(-1863605326); i++)
            ((GlEffect)getPassAt(i, 16711935)).releaseResources();

        super.onInit();
    }
}
