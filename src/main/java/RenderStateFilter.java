import jaggl.OpenGL;

/**
 * Render state that draws its textures with linear filtering: each texture bound while it is
 * selected gets GL_LINEAR for both the minifying and the magnifying filter.
 */
public class RenderStateFilter extends RenderStateNone {

    RenderStateFilter(GlToolkit context) {
        super(context);
    }

    @Override
    void bindTexture(Texture texture, int mode) {
        if (texture != null) {
            // GL_TEXTURE_MIN_FILTER and GL_TEXTURE_MAG_FILTER, GL_LINEAR
            OpenGL.glTexParameteri(texture.target, 10241, 9729);
            OpenGL.glTexParameteri(texture.target, 10240, 9729);
        }
    }

}
