/**
 * Binds the "BatchedSprite" shader and its "Normal" pass, then on each of submitBatch, flushBatch
 * and drawBatch prepares the shader and binds the inherited texture to the sprite sampler at slot
 * 0. The constructor runs initBatchedSprite, so shader and spriteSampler are set before any batch
 * callback uses them. reloadBatchedSprite repeats the same lookups to refresh those fields. Two
 * static helpers sit alongside: a test for membership in a fixed set of type codes, and a script
 * action that passes the current frame's widget data on.
 */
public class BatchedSpriteState extends ShaderState {

    Effect effect;
    ShaderParameter spriteSampler;
    Shader shader;

    @Override()
    public void submitBatch() {
        shader.prepare();
        // Preparing first and then binding the sampler keeps the shader ready before the sprite
        // texture is attached.
        shader.setActiveBuffer(spriteSampler, 0, texture, -302130513);

    }

    public BatchedSpriteState(HardwareRenderer toolkit) throws ShaderException {
        super(toolkit);
        // Must run before any batch callback, since all three dereference shader and
        // spriteSampler.
        initBatchedSprite((byte) -24);
    }

    @Override()
    public void flushBatch() {
        shader.prepare();
        shader.setActiveBuffer(spriteSampler, 0, texture, 173598657);

    }

    @Override()
    public void drawBatch() {
        shader.prepare();
        shader.setActiveBuffer(spriteSampler, 0, texture, 1174762790);

    }

    boolean initBatchedSprite(byte i) throws ShaderException {
        shader = toolkit.getShader("BatchedSprite");
        // The lookup throws ShaderException when the sampler is absent, so a half-initialised
        // state escapes through the constructor.
        spriteSampler = shader.getTextureOrThrow("SpriteSampler", -1756806656);
        effect = shader.getPassByName("Normal", 1222083221);
        shader.canActivatePass(effect);
        return true;
    }

    boolean reloadBatchedSprite() throws ShaderException {
        shader = toolkit.getShader("BatchedSprite");
        spriteSampler = shader.getTextureOrThrow("SpriteSampler", 1713838866);
        effect = shader.getPassByName("Normal", 1456788394);
        shader.canActivatePass(effect);
        return true;
    }

    public static boolean isInTypeSet(int type, int flags) {
        // True only for types 1, 2, 3, 13, 14, 16 and 17; for example type 15 fails every
        // comparison and returns false.
        if (type != 17 && 14 != type && 3 != type && type != 16 && type != 2 && type != 1 && type != 13) {
            return false;
        }
        return true;
    }

    static final void runLayoutAction(ScriptState scriptState, int dummy) {
        // The alternate frame is used whenever useAltFrame is set, so the widget and array come
        // from whichever frame is active.
        ScriptFrame frame = scriptState.useAltFrame ? scriptState.altFrame : scriptState.frame;
        Widget scaleWidget = frame.widget;
        WidgetArray widgetSet = frame.widgetArray;
        RenderMode.setBoolFromStack(scaleWidget, widgetSet, scriptState, 1659635088);
    }
}
