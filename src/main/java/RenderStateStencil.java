import jaggl.OpenGL;

/**
 * Render state that marks what it draws in the stencil buffer (GL_STENCIL_TEST, always
 * passing, replacing with 1); reset turns the test off.
 */
public class RenderStateStencil extends RenderStateNone {

    RenderStateStencil(GlToolkit context) {
        super(context);
    }

    @Override
    void reset() {
        OpenGL.glDisable(2960);
    }

    @Override
    void setWireframe(boolean wireframe) {
        // GL_STENCIL_TEST: GL_ALWAYS, ref 1; GL_KEEP, GL_KEEP, GL_REPLACE
        OpenGL.glEnable(2960);
        OpenGL.glStencilFunc(519, 1, 0xff);
        OpenGL.glStencilOp(7680, 7680, 7681);
    }

}
