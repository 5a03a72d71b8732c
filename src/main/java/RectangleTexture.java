/*
 * Wraps an OpenGL rectangle texture (target 34037, GL_TEXTURE_RECTANGLE, unless a constructor is
 * given another target) that holds one level of width by height texels. Each constructor binds the
 * texture, then uploads int, float or byte pixels or allocates empty storage. The update methods
 * bind again and replace a sub-rectangle, and the read methods fetch the whole level and copy out
 * a vertically flipped region. Every upload that changes GL_UNPACK_ROW_LENGTH (3314) or
 * GL_UNPACK_ALIGNMENT (3317) restores it to 0 or 4 afterwards, so later uploads start from default
 * unpack state. Many interface methods are duplicates that forward to the same base-class attach,
 * detach, release or generateMipmaps calls.
 */
import jaggl.OpenGL;

/**
 * Each constructor stores width and height right after the base call, which receives width *
 * height.
 */
public class RectangleTexture extends Texture implements RectTextureAccess {
    int height;
    int width;

    @Override
    public int getHeight() {
        return this.height;
    }

    /**
     * Source pixels are BGRA ints (32993) stored as GL_RGBA (6408) with the context's data type.
     * The offset is passed times four, so an offset of 10 reaches the call as 40.
     */
    RectangleTexture(GlToolkit glContext, int width, int height, int[] pixels, int offset, int rowLength) {
        super(glContext, 34037, IconCategory.RGBA, ClipboardMode.BYTE, width * height, false);
        this.width = width;
        this.height = height;
        this.renderContext.bindTexture(this);
        // A nonzero rowLength lets rows come from a wider source array; with 0, GL treats rows as
        // packed at the upload width.
        OpenGL.glPixelStorei(3314, rowLength);
        OpenGL.glTexImage2Di(this.target, 0, 6408, this.width, this.height, 0, 32993, this.renderContext.dataType, pixels, offset * 4);
        OpenGL.glPixelStorei(3314, 0);
    }

    @Override
    public int getRowCount() {
        return this.height;
    }

    RectangleTexture(GlToolkit glContext, IconCategory flags, int width, int height, float[] pixels, int offset, int rowLength) {
        // Internal and pixel formats come from GlToolkit for the given category in FLOAT mode.
        // 5126 is GL_FLOAT, and the offset is again multiplied by four.
        super(glContext, 34037, flags, ClipboardMode.FLOAT, width * height, false);
        this.width = width;
        this.height = height;
        this.renderContext.bindTexture(this);
        OpenGL.glPixelStorei(3314, rowLength);
        OpenGL.glTexImage2Df(this.target, 0, GlToolkit.getInternalFormat(this.iconCategory, this.clipBoardMode), width, height, 0, GlToolkit.getPixelFormat(this.iconCategory), 5126, pixels, offset * 4);
        OpenGL.glPixelStorei(3314, 0);
    }

    @Override
    public void updateIntRegion(int x, int y, int width, int height, int[] pixels, int offset, int rowLength) {
        int stride;
        // A rowLength of 0 means source rows are exactly width texels apart. Example: with width
        // 16 and rowLength 64, a row length of 64 is set for the upload and then reset; rowLength
        // 0 or 16 leaves unpack state alone.
        if (rowLength == 0) {
            stride = width;
        } else {
            stride = rowLength;
        }

        this.renderContext.bindTexture(this);
        // Row length changes only when the stride differs from the width, and the reset below uses
        // the same test, so any row length set here is undone.
        if (width != stride) {
            OpenGL.glPixelStorei(3314, stride);
        }

        OpenGL.glTexSubImage2Di(this.target, 0, x, y, width, height, 32993, this.renderContext.dataType, pixels, offset);
        if (width != stride) {
            OpenGL.glPixelStorei(3314, 0);
        }

    }

    RectangleTexture(GlToolkit glContext, IconCategory category, int width, int height, byte[] pixels, int offset, int rowLength) {
        super(glContext, 34037, category, ClipboardMode.BYTE, width * height, false);
        this.width = width;
        this.height = height;
        this.renderContext.bindTexture(this);
        // Alignment 1 lets byte rows of any length be read without padding; for example, a 3-texel
        // row of 3-byte texels is 9 bytes, which is not a multiple of 4. Alignment goes back to 4,
        // the GL default, at the end.
        OpenGL.glPixelStorei(3317, 1);
        OpenGL.glPixelStorei(3314, rowLength);
        OpenGL.glTexImage2Dub(this.target, 0, GlToolkit.getInternalFormat(this.iconCategory, this.clipBoardMode), width, height, 0, GlToolkit.getPixelFormat(this.iconCategory), 5121, pixels, offset);
        OpenGL.glPixelStorei(3314, 0);
        OpenGL.glPixelStorei(3317, 4);
    }

    /**
     * Rectangle textures are addressed in texels rather than in 0..1, so the S, T, R, Q, U and V
     * mappings pass values through unchanged and every scale getter returns 1; texel 100 stays
     * 100.
     */
    @Override
    public float coordinateS(float value) {
        return value;
    }

    @Override
    public float coordinateT(float value) {
        return value;
    }

    @Override
    public float coordinateR(float value) {
        return value;
    }

    @Override
    public float getScaleS() {
        return 1.0F;
    }

    @Override
    public boolean hasMipmaps() {
        return false;
    }

    /**
     * Both flags are ignored, and no wrap state is changed here.
     */
    @Override
    public void setWrap(boolean b, boolean b1) {
    }

    @Override
    public void updateIntRegionB(int x, int y, int width, int height, int[] pixels, int offset, int rowLength) {
        int stride;
        if (rowLength == 0) {
            stride = width;
        } else {
            stride = rowLength;
        }

        this.renderContext.bindTexture(this);
        if (width != stride) {
            OpenGL.glPixelStorei(3314, stride);
        }

        OpenGL.glTexSubImage2Di(this.target, 0, x, y, width, height, 32993, this.renderContext.dataType, pixels, offset);
        if (width != stride) {
            OpenGL.glPixelStorei(3314, 0);
        }

    }

    @Override
    public void enqueueEvent(RenderEvent event) {
        super.attach(event);
    }

    @Override
    public void releaseB() {
        super.release();
    }

    @Override
    public TextureSurface createView(int i) {
        return new TextureView(this, i);
    }

    /**
     * Level views a framebuffer attaches: as colour at a colour point, as depth at the depth point.
     */
    TextureView getLevelSurface(int level) {
        return new TextureView(this, level);
    }

    TextureView getLayerSurface(int level) {
        return new TextureView(this, level);
    }

    RectangleTexture(GlToolkit glContext, int target, IconCategory category, ClipboardMode mode, int width, int height) {
        // This is the only constructor that takes the target. It allocates storage with undefined
        // contents by passing null data, and the data type comes from the mode.
        super(glContext, target, category, mode, width * height, false);
        this.width = width;
        this.height = height;
        this.renderContext.bindTexture(this);
        OpenGL.glTexImage2Dub(this.target, 0, GlToolkit.getInternalFormat(this.iconCategory, this.clipBoardMode), width, height, 0, GlToolkit.getPixelFormat(this.iconCategory), GlToolkit.getDataType(this.clipBoardMode), null, 0);
    }

    @Override
    public boolean isComplete() {
        // Returns whatever the base generateMipmaps reports; isCompleteB, isCompleteC and
        // isCompleteD do the same.
        return super.generateMipmaps();
    }

    @Override
    public void releaseC() {
        super.release();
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
    public int getWidth() {
        return this.width;
    }

    @Override
    public void updateByteRegion(int x, int y, int width, int height, byte[] pixels, IconCategory category, int offset, int rowLength) {
        int stride;
        if (rowLength == 0) {
            stride = width;
        } else {
            stride = rowLength;
        }

        this.renderContext.bindTexture(this);
        // Alignment is set to 1 on every call and restored to 4 whether or not the row length
        // changed.
        OpenGL.glPixelStorei(3317, 1);
        if (stride != width) {
            OpenGL.glPixelStorei(3314, stride);
        }

        OpenGL.glTexSubImage2Dub(this.target, 0, x, y, width, height, GlToolkit.getPixelFormat(category), 5121, pixels, offset);
        if (stride != width) {
            OpenGL.glPixelStorei(3314, 0);
        }

        OpenGL.glPixelStorei(3317, 4);
    }

    @Override
    public void releaseD() {
        super.release();
    }

    @Override
    public boolean isCompleteB() {
        return super.generateMipmaps();
    }

    @Override
    public int getWidthAlt() {
        return this.width;
    }

    @Override
    public int getDepth() {
        return this.width;
    }

    @Override
    public void onEventD(RenderEvent event) {
        super.attach(event);
    }

    @Override
    public void resetA() {
        super.detach();
    }

    RectangleTexture(GlToolkit glContext, IconCategory category, ClipboardMode mode, int width, int height) {
        // Same as the explicit-target constructor, but fixed to the rectangle target 34037.
        super(glContext, 34037, category, mode, width * height, false);
        this.width = width;
        this.height = height;
        this.renderContext.bindTexture(this);
        OpenGL.glTexImage2Dub(this.target, 0, GlToolkit.getInternalFormat(this.iconCategory, this.clipBoardMode), width, height, 0, GlToolkit.getPixelFormat(this.iconCategory), GlToolkit.getDataType(this.clipBoardMode), null, 0);
    }

    @Override
    public float getV(float value) {
        return value;
    }

    @Override
    public int getHeightAlt() {
        return this.height;
    }

    @Override
    public boolean isCompressed() {
        return false;
    }

    @Override
    public boolean isCompressedAlt() {
        return false;
    }

    @Override
    public void setFilterModes(boolean b, boolean b1) {
    }

    @Override
    public void updateByteRegionB(int x, int y, int width, int height, byte[] pixels, IconCategory category, int offset, int rowLength) {
        int stride;
        if (rowLength == 0) {
            stride = width;
        } else {
            stride = rowLength;
        }

        this.renderContext.bindTexture(this);
        OpenGL.glPixelStorei(3317, 1);
        if (stride != width) {
            OpenGL.glPixelStorei(3314, stride);
        }

        OpenGL.glTexSubImage2Dub(this.target, 0, x, y, width, height, GlToolkit.getPixelFormat(category), 5121, pixels, offset);
        if (stride != width) {
            OpenGL.glPixelStorei(3314, 0);
        }

        OpenGL.glPixelStorei(3317, 4);
    }

    @Override
    public void updateIntRegionC(int x, int y, int width, int height, int[] pixels, int offset, int rowLength) {
        int stride;
        if (rowLength == 0) {
            stride = width;
        } else {
            stride = rowLength;
        }

        this.renderContext.bindTexture(this);
        if (width != stride) {
            OpenGL.glPixelStorei(3314, stride);
        }

        OpenGL.glTexSubImage2Di(this.target, 0, x, y, width, height, 32993, this.renderContext.dataType, pixels, offset);
        if (width != stride) {
            OpenGL.glPixelStorei(3314, 0);
        }

    }

    @Override
    public void updateIntRegionD(int x, int y, int width, int height, int[] pixels, int offset, int rowLength) {
        int stride;
        if (rowLength == 0) {
            stride = width;
        } else {
            stride = rowLength;
        }

        this.renderContext.bindTexture(this);
        if (width != stride) {
            OpenGL.glPixelStorei(3314, stride);
        }

        OpenGL.glTexSubImage2Di(this.target, 0, x, y, width, height, 32993, this.renderContext.dataType, pixels, offset);
        if (width != stride) {
            OpenGL.glPixelStorei(3314, 0);
        }

    }

    @Override
    public void updateByteRegionC(int x, int y, int width, int height, byte[] pixels, IconCategory category, int offset, int rowLength) {
        int stride;
        if (rowLength == 0) {
            stride = width;
        } else {
            stride = rowLength;
        }

        this.renderContext.bindTexture(this);
        OpenGL.glPixelStorei(3317, 1);
        if (stride != width) {
            OpenGL.glPixelStorei(3314, stride);
        }

        OpenGL.glTexSubImage2Dub(this.target, 0, x, y, width, height, GlToolkit.getPixelFormat(category), 5121, pixels, offset);
        if (stride != width) {
            OpenGL.glPixelStorei(3314, 0);
        }

        OpenGL.glPixelStorei(3317, 4);
    }

    @Override
    public float getScaleT() {
        return 1.0F;
    }

    @Override
    public void readPixels(int x, int y, int width, int height, int[] outPixels, int outOffset) {
        // The whole level is fetched on every call, so the cost follows the texture size, not the
        // region size.
        int[] texels = new int[this.height * this.width];
        this.renderContext.bindTexture(this);
        OpenGL.glGetTexImagei(this.target, 0, 32993, 5121, texels, 0);

        // rows are copied bottom-up, flipping the image vertically
        for (int row = 0; row < height; ++row) {
            // Example: with texture width 8, x 2, y 1 and height 3, output row 0 copies from
            // source index 3 * 8 + 2 = 26, and output row 2 copies from 1 * 8 + 2 = 10.
            System.arraycopy(texels, (y + (height - 1) - row) * this.width + x, outPixels, outOffset + row * width, width);
        }

    }

    @Override
    public float getScaleR() {
        return 1.0F;
    }

    @Override
    public void updateByteRegionD(int x, int y, int width, int height, byte[] pixels, IconCategory category, int offset, int rowLength) {
        int stride;
        if (rowLength == 0) {
            stride = width;
        } else {
            stride = rowLength;
        }

        this.renderContext.bindTexture(this);
        OpenGL.glPixelStorei(3317, 1);
        if (stride != width) {
            OpenGL.glPixelStorei(3314, stride);
        }

        OpenGL.glTexSubImage2Dub(this.target, 0, x, y, width, height, GlToolkit.getPixelFormat(category), 5121, pixels, offset);
        if (stride != width) {
            OpenGL.glPixelStorei(3314, 0);
        }

        OpenGL.glPixelStorei(3317, 4);
    }

    @Override
    public float getScaleQ() {
        return 1.0F;
    }

    @Override
    public int getDepthAlt() {
        return this.width;
    }

    @Override
    public boolean isCompleteC() {
        return super.generateMipmaps();
    }

    @Override
    public boolean isCompleteD() {
        return super.generateMipmaps();
    }

    @Override
    public float getScaleU() {
        return 1.0F;
    }

    @Override
    public void resetB() {
        super.detach();
    }

    @Override
    public float getU(float value) {
        return value;
    }

    @Override
    public void onEventC(RenderEvent event) {
        super.attach(event);
    }

    @Override
    public int getHeightB() {
        return this.height;
    }

    @Override
    public TextureSurface createViewAlt(int i) {
        return new TextureView(this, i);
    }

    @Override
    public void readPixelsB(int x, int y, int width, int height, int[] outPixels, int outOffset) {
        int[] texels = new int[this.height * this.width];
        this.renderContext.bindTexture(this);
        OpenGL.glGetTexImagei(this.target, 0, 32993, 5121, texels, 0);

        for (int row = 0; row < height; ++row) {
            System.arraycopy(texels, (y + (height - 1) - row) * this.width + x, outPixels, outOffset + row * width, width);
        }

    }

    @Override
    public void readPixelsC(int x, int y, int width, int height, int[] outPixels, int outOffset) {
        int[] texels = new int[this.height * this.width];
        this.renderContext.bindTexture(this);
        OpenGL.glGetTexImagei(this.target, 0, 32993, 5121, texels, 0);

        for (int row = 0; row < height; ++row) {
            System.arraycopy(texels, (y + (height - 1) - row) * this.width + x, outPixels, outOffset + row * width, width);
        }

    }

    @Override
    public void readPixelsD(int x, int y, int width, int height, int[] outPixels, int outOffset) {
        int[] texels = new int[this.height * this.width];
        this.renderContext.bindTexture(this);
        OpenGL.glGetTexImagei(this.target, 0, 32993, 5121, texels, 0);

        for (int row = 0; row < height; ++row) {
            System.arraycopy(texels, (y + (height - 1) - row) * this.width + x, outPixels, outOffset + row * width, width);
        }

    }

    @Override
    public void readPixelsE(int x, int y, int width, int height, int[] outPixels, int outOffset) {
        int[] texels = new int[this.height * this.width];
        this.renderContext.bindTexture(this);
        OpenGL.glGetTexImagei(this.target, 0, 32993, 5121, texels, 0);

        for (int row = 0; row < height; ++row) {
            System.arraycopy(texels, (y + (height - 1) - row) * this.width + x, outPixels, outOffset + row * width, width);
        }

    }

    @Override
    public void onEventB(RenderEvent event) {
        super.attach(event);
    }

    @Override
    public float coordinateQ(float value) {
        return value;
    }

    @Override
    public void reset() {
        super.detach();
    }
}
