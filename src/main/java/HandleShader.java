/**
 * Shader whose passes are applied through two binding values on a D3DRenderer. boundFlag
 * records whether this shader last pushed its bindings to the context, so later pass switches know
 * whether to push again.
 */
public final class HandleShader extends Shader
{
    /**
     * Set true by bind, unbind and prepare; set false by apply, release and the constructor.
     */
    boolean boundFlag;
    /**
     * Renderer whose two binding slots, active texture unit and boundEffect this shader drives.
     */
    D3DRenderer context;
    /**
     * Current pass; its vertexShader value goes to binding A and its pixelShader value to binding
     * B.
     */
    Direct3DEffect effect;

    @Override
    public boolean isPassBound(Effect pass)
    {
        // An already current pass returns true without touching the renderer.
        if (this.effect == pass)
            return true;

        // Inactive passes are refused with no state change.
        if (!pass.isActive())
            return false;

        // The cast throws ClassCastException for any pass that is not a Direct3DEffect.
        this.effect = (Direct3DEffect)pass;
        this.activePassIndex = indexOfPassChecked(pass, (byte) 15) * -252190453;

        // When this throws, effect is already the new pass although nothing was pushed to the
        // renderer.
        if (this.activePassIndex * -1467948381 == -1)
            throw new IllegalArgumentException();

        // Decided from boundFlag, not from the context's boundEffect, so the push happens whenever
        // this shader last bound itself, whatever boundEffect now holds.
        if (boundFlag) {
            this.context.setBindingA(this.effect.vertexShader);
            this.context.setBindingB(this.effect.pixelShader);
            this.context.boundEffect = this.effect;
        }

        return true;
    }

    @Override
    Effect createPass(HardwareRenderer context, ComponentDefinition2 definition)
    {
        return new Direct3DEffect((D3DRenderer)context, this, definition);
    }

    /**
     * Same steps as isPassBound.
     */
    @Override
    public boolean canActivatePass(Effect pass)
    {
        if (this.effect == pass)
            return true;

        if (!pass.isActive())
            return false;

        this.effect = (Direct3DEffect)pass;
        this.activePassIndex = indexOfPassChecked(pass, (byte) 15) * -252190453;

        if (this.activePassIndex * -1467948381 == -1)
            throw new IllegalArgumentException();

        if (boundFlag) {
            context.setBindingA(this.effect.vertexShader);
            context.setBindingB(this.effect.pixelShader);
            context.boundEffect = this.effect;
        }

        return true;
    }

    @Override
    ShaderParameter createTexture(TextureDefinition textureDefinition)
    {
        return new RegisterShaderParameter(this, textureDefinition);
    }

    HandleShader(D3DRenderer context, BundleLoader loader)
    {
        super(context, loader);
        this.context = context;
        // Starts unbound, so pass switches before the first bind push nothing.
        boundFlag = false;
    }

    @Override
    public void bind()
    {
        // A null effect always throws here, even when the context has nothing bound.
        if (effect == null)
            throw new NoEffectRuntimeException();

        // Both bindings are pushed every time, even when the context already holds this effect.
        context.setBindingA(effect.vertexShader);
        context.setBindingB(effect.pixelShader);
        context.boundEffect = effect;
        boundFlag = true;
    }

    @Override
    public boolean isLoaded()
    {
        if (context.boundEffect == effect)
            return true;

        return false;
    }

    /**
     * Same as bind: pushes both bindings and marks this shader bound.
     */
    @Override
    public void unbind()
    {
        if (effect == null)
            throw new NoEffectRuntimeException();

        context.setBindingA(effect.vertexShader);
        context.setBindingB(effect.pixelShader);
        context.boundEffect = effect;
        boundFlag = true;
    }

    /**
     * Same as bind: pushes both bindings and marks this shader bound.
     */
    @Override
    public void prepare()
    {
        if (effect == null)
            throw new NoEffectRuntimeException();

        context.setBindingA(effect.vertexShader);
        context.setBindingB(effect.pixelShader);
        context.boundEffect = effect;
        boundFlag = true;
    }

    @Override
    public void apply()
    {
        // Zero clears both binding slots, and boundFlag is reset so later pass switches push
        // nothing until the next bind.
        context.setBindingA(0L);
        context.setBindingB(0L);
        boundFlag = false;
        context.boundEffect = null;
        // Unit 1 is cleared before unit 0, so unit 0 is the active unit when the method returns.
        context.setActiveUnit(1);
        context.bindTexture(null);
        context.setActiveUnit(0);
        context.bindTexture(null);
    }

    /**
     * Same test as isLoaded.
     */
    @Override
    public boolean isReady()
    {
        if (context.boundEffect == effect)
            return true;

        return false;
    }

    @Override
    Effect createPassFromDef(HardwareRenderer context, ComponentDefinition2 definition)
    {
        return new Direct3DEffect((D3DRenderer)context, this, definition);
    }

    /**
     * Same steps as isPassBound.
     */
    @Override
    public boolean useEffect(Effect pass)
    {
        if (this.effect == pass)
            return true;

        if (!pass.isActive())
            return false;

        this.effect = (Direct3DEffect)pass;
        this.activePassIndex = indexOfPassChecked(pass, (byte) 15) * -252190453;

        if (this.activePassIndex * -1467948381 == -1)
            throw new IllegalArgumentException();

        if (boundFlag) {
            context.setBindingA(this.effect.vertexShader);
            context.setBindingB(this.effect.pixelShader);
            context.boundEffect = this.effect;
        }

        return true;
    }

    /**
     * Same steps as isPassBound.
     */
    @Override
    public boolean isPassUsable(Effect pass)
    {
        if (this.effect == pass)
            return true;

        if (!pass.isActive())
            return false;

        this.effect = (Direct3DEffect)pass;
        this.activePassIndex = indexOfPassChecked(pass, (byte) 15) * -252190453;

        if (this.activePassIndex * -1467948381 == -1)
            throw new IllegalArgumentException();

        if (boundFlag) {
            context.setBindingA(this.effect.vertexShader);
            context.setBindingB(this.effect.pixelShader);
            context.boundEffect = this.effect;
        }

        return true;
    }

    /**
     * Same teardown as apply.
     */
    @Override
    public void release()
    {
        context.setBindingA(0L);
        context.setBindingB(0L);
        boundFlag = false;
        context.boundEffect = null;
        context.setActiveUnit(1);
        context.bindTexture(null);
        context.setActiveUnit(0);
        context.bindTexture(null);
    }

    /**
     * Texture parameters for this shader are RegisterShaderParameter instances.
     */
    @Override
    ShaderParameter createTextureFromDef(TextureDefinition textureDefinition)
    {
        return new RegisterShaderParameter(this, textureDefinition);
    }
}
