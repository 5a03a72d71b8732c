/**
 * Base for render-state variants. Each instance is bound to the GlToolkit given at construction,
 * which subclasses read through the glContext field.
 */
public abstract class RenderState {
    GlToolkit glContext;
    /**
     * What the model loader hands each decoded model (Mesh); decoding does not consult it.
     */
    static Object meshProvider;

    abstract boolean isBound();

    abstract boolean isValid();

    abstract void setOffset(int offsetX, int offsetY);

    abstract void setDepthTest(boolean depthTest);

    abstract void reset();

    abstract void setScale(int x, int y);

    abstract void bindTexture(Texture texture, int mode);

    abstract void setBlend(boolean blend);

    abstract boolean isEnabled();

    abstract boolean isActive();

    abstract void setCulling(boolean culling);

    abstract void setLighting(boolean lighting);

    abstract void setTexEnvOffset(boolean enable);

    abstract void drawTexture(Texture texture, int mode);

    abstract void flush();

    abstract void apply();

    RenderState(GlToolkit context) {
        this.glContext = context;
    }

    abstract void setWireframe(boolean wireframe);

    abstract void setViewport(int x, int y);
}
