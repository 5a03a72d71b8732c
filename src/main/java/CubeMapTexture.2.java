import jaggl.OpenGL;

public class CubeMapTexture extends Texture2 implements CubeSurface {
    /**
     * 34069 is GL_TEXTURE_CUBE_MAP_POSITIVE_X. The six face targets are consecutive, so base +
     * 0..5 gives +X, -X, +Y, -Y, +Z, -Z.
     */
    static final int cubeMapFaceBase = 34069;

    @Override
    public void reset() {
        super.reset();
    }

    @Override
    public void onEventC(RenderEvent event) {
        super.handleEvent(event);
    }

    @Override
    public void handleEvent(RenderEvent event) {
        super.handleEvent(event);
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public void releaseC() {
        super.release();
    }

    @Override
    public void releaseB() {
        super.release();
    }

    @Override
    public void releaseD() {
        super.release();
    }

    @Override
    public void onEventB(RenderEvent event) {
        super.handleEvent(event);
    }

    @Override
    public void resetB() {
        super.reset();
    }

    @Override
    public void onEventD(RenderEvent event) {
        super.handleEvent(event);
    }

    CubeMapTexture(GlToolkit glContext, int size, boolean mipmapped, int[][] faces) {
        // 34067 is GL_TEXTURE_CUBE_MAP. faces must hold at least six arrays of size * size texels.
        // The element count is size * size * 6, e.g. 6144 for size 32.
        super(glContext, 34067, IconCategory.RGBA, ClipboardMode.BYTE, size * size * 6, mipmapped);
        this.glContext.bindTexture(this);
        int face;
        if (mipmapped) {
            for (face = 0; face < 6; ++face) {
                this.uploadFace(cubeMapFaceBase + face, size, size, faces[face]);
            }
        } else {
            // Without mipmaps only level 0 of each face is uploaded.
            for (face = 0; face < 6; ++face) {
                OpenGL.glTexImage2Di(cubeMapFaceBase + face, 0, GlToolkit.internalFormat(this.category, this.mode), size, size, 0, GlToolkit.pixelFormat(this.category), this.glContext.unpackType, faces[face], 0);
            }
        }

    }

    @Override
    public void enqueueEvent(RenderEvent event) {
        super.handleEvent(event);
    }

    @Override
    public void resetA() {
        super.reset();
    }
}
