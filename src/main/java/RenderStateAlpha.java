import jaggl.OpenGL;

/**
 * Render state with the alpha test on (GL_ALPHA_TEST, passing above a reference); the first
 * scale parameter is the reference as 0-255. Reset turns the test off.
 */
public class RenderStateAlpha extends RenderStateNone {
    EnvMapTextures envMapTextures;

    RenderStateAlpha(GlToolkit context, EnvMapTextures envMapTextures) {
        super(context);
        this.envMapTextures = envMapTextures;
    }

    @Override
    void reset() {
        OpenGL.glDisable(3008);
    }

    @Override
    void setScale(int x, int y) {
        OpenGL.glAlphaFunc(516, (x & 0xff) / 255.0f);
    }

    @Override
    void setWireframe(boolean wireframe) {
        // GL_ALPHA_TEST with GL_GREATER
        OpenGL.glEnable(3008);
    }

}
