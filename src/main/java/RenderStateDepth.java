import jaggl.OpenGL;

/**
 * Render state with the depth test on (GL_DEPTH_TEST, passing on less or equal); reset turns
 * it off again. The selection flag makes the state leave the depth buffer unwritten.
 */
public class RenderStateDepth extends RenderStateNone {

    RenderStateDepth(GlToolkit context) {
        super(context);
    }

    @Override
    void setDepthTest(boolean depthTest) {
        OpenGL.glDepthMask(!depthTest);
    }

    @Override
    void reset() {
        OpenGL.glDepthMask(true);
        OpenGL.glDepthFunc(513);
        OpenGL.glDisable(2929);
    }

    @Override
    void setWireframe(boolean wireframe) {
        // GL_DEPTH_TEST with GL_LEQUAL
        OpenGL.glEnable(2929);
        OpenGL.glDepthFunc(515);
    }

}
