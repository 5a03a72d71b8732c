/*
 * Builds a GL cube map from six square ARGB face arrays, uploading each face either with mipmaps
 * built from it or as one level. All lifecycle and render events pass to the Texture base: load,
 * refresh and unload requests detach it, the draw, update, reset and restore events attach it, and
 * the release-type calls release it. Texture coordinates are scaled by the face size.
 */
import jaggl.OpenGL;

/**
 * The GL cube map of six square faces, as the toolkit's createCubeMap makes it from ARGB faces.
 */
public class GLTextureCube extends Texture implements CubeMap {
    /**
     * GL_TEXTURE_CUBE_MAP_POSITIVE_X; the six face targets follow it in order, so face i uploads
     * to this plus i.
     */
    static final int cubeMapFaceBase = 34069;
    int size;

    @Override
    public void requestLoad() {
        super.detach();
    }

    @Override
    public void handleReset(RenderEvent event) {
        super.attach(event);
    }

    @Override
    public void handleEvent(RenderEvent event) {
        super.attach(event);
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public void discard() {
        super.release();
    }

    @Override
    public void destroy() {
        super.release();
    }

    @Override
    public void disposeFromDevice() {
        super.release();
    }

    @Override
    public void handleRestore(RenderEvent event) {
        super.attach(event);
    }

    @Override
    public void requestRefresh() {
        super.detach();
    }

    @Override
    public void handleUpdate(RenderEvent event) {
        super.attach(event);
    }

    GLTextureCube(GlToolkit glContext, int size, boolean mipmapped, int[][] faces) {
        // The target is GL_TEXTURE_CUBE_MAP, sized as six faces of size by size texels.
        super(glContext, 34067, IconCategory.RGBA, ClipboardMode.BYTE, size * size * 6, mipmapped);
        this.size = size;
        // The texture must be bound first, since each glTexImage2D call writes to the bound cube
        // map.
        this.renderContext.bindTexture(this);
        int face;
        if (mipmapped) {
            for (face = 0; face < 6; ++face) {
                this.buildIntMipmaps(cubeMapFaceBase + face, size, size, faces[face]);
            }
        } else {
            for (face = 0; face < 6; ++face) {
                OpenGL.glTexImage2Di(cubeMapFaceBase + face, 0, GlToolkit.getInternalFormat(this.iconCategory, this.clipBoardMode), size, size, 0, GlToolkit.getPixelFormat(this.iconCategory), this.renderContext.dataType, faces[face], 0);
            }
        }

    }

    @Override
    public void handleDraw(RenderEvent event) {
        super.attach(event);
    }

    @Override
    public void requestUnload() {
        super.detach();
    }

    @Override
    float getU(float u) {
        // Texel coordinates become 0 to 1: with size 64, u 32 gives 0.5.
        return u / size;
    }

    @Override
    float getV(float v) {
        return v / size;
    }

    @Override
    int getWidth() {
        return size;
    }

    @Override
    int getHeight() {
        return size;
    }
}
