import jaggl.OpenGL;

/**
 * Render state with linear fog (GL_FOG, GL_LINEAR); the two scale parameters are the fog start
 * and end distances. Reset turns fog off.
 */
public class RenderStateFog extends RenderStateNone {
    EnvMapTextures envMapTextures;

    RenderStateFog(GlToolkit context, EnvMapTextures envMapTextures) {
        super(context);
        this.envMapTextures = envMapTextures;
    }

    @Override
    void reset() {
        OpenGL.glDisable(2912);
    }

    @Override
    void setScale(int x, int y) {
        // GL_FOG_START, GL_FOG_END
        OpenGL.glFogf(2915, (float) x);
        OpenGL.glFogf(2916, (float) y);
    }

    @Override
    void setWireframe(boolean wireframe) {
        // GL_FOG with GL_FOG_MODE GL_LINEAR
        OpenGL.glEnable(2912);
        OpenGL.glFogi(2917, 9729);
    }

}
