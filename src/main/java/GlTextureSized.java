/**
 * Creates textures for images of any size and records how texture coordinates map onto the image.
 * Every factory makes the same choice. When the context lacks non-power-of-two support and a side
 * is not a power of two, it uses a rectangle texture if one is available; otherwise it uses a 2D
 * texture rounded up to powers of two with the image in part of it. In all other cases it makes an
 * exact-size 2D texture. scaleX and scaleY give the coordinate extent that covers the image, and
 * padded textures turn off the masking flags passed to the four overrides.
 */
public class GlTextureSized extends TargetTexture2D {
    /**
     * Height of the image content; it equals the superclass height except on the padded path,
     * where the superclass holds the rounded-up power of two.
     */
    int height2;
    /**
     * Coordinate extent that spans the image width: 1 for an exact-size 2D texture, the pixel
     * width for a rectangle texture, and width2 over the padded width otherwise, so 100 pixels in
     * a 128-wide texture give 0.78125.
     */
    float scaleX;
    /**
     * Same rule along the height, so 60 rows in a 64-row padded texture give 0.9375.
     */
    float scaleY;
    /**
     * Width of the image content, set the same way as height2.
     */
    int width2;
    /**
     * True only for an exact-size 2D texture, whose coordinates run from 0 to 1 over the whole
     * image.
     */
    boolean normalized;
    /**
     * True when the texture is larger than the image; the masking overrides then always pass
     * false.
     */
    boolean padded;

    // Non-power-of-two sizes use a rectangle texture (34037) when available, otherwise a padded 2D texture (3553).
    static GlTextureSized createFromPixels(GlToolkit context, int width, int height, boolean wrap, int[] pixels, int pixelOffset, int pitch) {
        // Example: without non-power-of-two support, a 100 by 64 image fails the width test, so it
        // becomes a rectangle texture if the context supports those, or else a 128 by 64 padded
        // one. A 128 by 64 image, or any size on a context with that support, falls through to an
        // exact-size 2D texture.
        if ((!context.nonPowerOfTwoSupported) && ((!EnumLookup.isPowerOfTwo(width, 1977405055))
                || (!EnumLookup.isPowerOfTwo(height, -490158332)))) {
            if (context.rectTexturesSupported) {
                return new GlTextureSized(context, 34037, width, height, wrap, pixels, pixelOffset, pitch);
            }
            // The wrap argument is not passed on the padded path, and
            // padded textures always clamp.
            return new GlTextureSized(context, width, height, NamedNodeTable.nextPowerOfTwo(width, (byte) 42), NamedNodeTable.nextPowerOfTwo(height, (byte) 123), pixels, pixelOffset, pitch);
        }
        // Exact-size path, where the wrap argument is honoured.
        return new GlTextureSized(context, 3553, width, height, wrap, pixels, pixelOffset, pitch);
    }

    /**
     * Same size-based choice as createFromPixels, for byte data described by format, mode and
     * dataFormat; the padded path drops wrap here as well.
     */
    static GlTextureSized createFromBytes(GlToolkit context, IconCategory format, ClipboardMode mode, int width, int height, boolean wrap, byte[] data, IconCategory dataFormat) {
        if ((!context.nonPowerOfTwoSupported) && ((!EnumLookup.isPowerOfTwo(width, 1776506372))
                || (!EnumLookup.isPowerOfTwo(height, -877405259)))) {
            if (context.rectTexturesSupported) {
                return new GlTextureSized(context, 34037, format, mode, width, height, wrap, data, dataFormat);
            }
            return new GlTextureSized(context, format, mode, width, height,
                    NamedNodeTable.nextPowerOfTwo(width, (byte) 103),
                    NamedNodeTable.nextPowerOfTwo(height, (byte) 96), data, dataFormat);
        }
        return new GlTextureSized(context, 3553, format, mode, width, height, wrap, data, dataFormat);
    }

    /**
     * Allocates a texture with no image data, using the same size-based choice.
     */
    static GlTextureSized createBlank(GlToolkit context, int colorFormat, int pixelFormat, int width, int height) {
        if ((!context.nonPowerOfTwoSupported) && ((!EnumLookup.isPowerOfTwo(width, 36078731))
                || (!EnumLookup.isPowerOfTwo(height, -1654790847)))) {
            if (context.rectTexturesSupported) {
                return new GlTextureSized(context, 34037, colorFormat, pixelFormat, width, height, true);
            }
            return new GlTextureSized(context, colorFormat, pixelFormat, width, height,
                    NamedNodeTable.nextPowerOfTwo(width, (byte) 117),
                    NamedNodeTable.nextPowerOfTwo(height, (byte) 17), true);
        }
        return new GlTextureSized(context, 3553, colorFormat, pixelFormat, width, height, true);
    }

    /**
     * Padded byte constructor: the superclass allocates the rounded-up width by height, and the
     * width2 by height2 image is uploaded at offsets 0 and height - height2, so a 60-row image in
     * a 64-row texture starts at row 4.
     */
    GlTextureSized(GlToolkit context, IconCategory format, ClipboardMode mode, int width2, int height2, int width, int height, byte[] data, IconCategory dataFormat) {
        super(context, 3553, format, mode, width, height);
        this.width2 = width2;
        this.height2 = height2;
        uploadByteSubImage(0, height - height2, width2, height2, data, dataFormat, 0, 0, true);
        scaleY = (float) height2 / height;
        scaleX = (float) width2 / width;
        normalized = false;
        padded = true;
        setWrap(false, false);
    }

    /**
     * Exact-size constructor with no upload, used by createPlain; the scale depends on the target.
     */
    GlTextureSized(GlToolkit context, int target, IconCategory format, ClipboardMode mode, int width, int height) {
        super(context, target, format, mode, width, height);
        width2 = width;
        height2 = height;
        // A rectangle target addresses texels in pixels, so the scale is the size itself rather
        // than 1.
        if (this.target == 34037) {
            scaleY = height;
            scaleX = width;
            normalized = false;
        } else {
            scaleY = 1.0F;
            scaleX = 1.0F;
            normalized = true;
        }
        padded = false;
    }

    /**
     * Padded constructor without data: the texture is allocated at the rounded-up size and nothing
     * is uploaded into it.
     */
    GlTextureSized(GlToolkit context, IconCategory format, ClipboardMode mode, int width2, int height2, int width, int height) {
        super(context, 3553, format, mode, width, height);
        this.width2 = width2;
        this.height2 = height2;
        scaleY = (float) height2 / height;
        scaleX = (float) width2 / width;
        normalized = false;
        padded = true;
        setWrap(false, false);
    }

    /**
     * Exact-size blank constructor for colour and pixel formats; its scale rule matches the other
     * exact-size constructors.
     */
    GlTextureSized(GlToolkit context, int target, int colorFormat, int pixelFormat, int width, int height, boolean unusedFlag) {
        super(context, target, colorFormat, pixelFormat, width, height);
        width2 = width;
        height2 = height;
        if (this.target == 34037) {
            scaleY = height;
            scaleX = width;
            normalized = false;
        } else {
            scaleY = 1.0F;
            scaleX = 1.0F;
            normalized = true;
        }
        padded = false;
    }

    /**
     * Same body as createBlank.
     */
    static GlTextureSized createBlankTarget(GlToolkit context, int colorFormat, int pixelFormat, int width, int height) {
        if ((!context.nonPowerOfTwoSupported) && ((!EnumLookup.isPowerOfTwo(width, -196575149))
                || (!EnumLookup.isPowerOfTwo(height, -1586280306)))) {
            if (context.rectTexturesSupported) {
                return new GlTextureSized(context, 34037, colorFormat, pixelFormat, width, height, true);
            }
            return new GlTextureSized(context, colorFormat, pixelFormat, width, height,
                    NamedNodeTable.nextPowerOfTwo(width, (byte) 127),
                    NamedNodeTable.nextPowerOfTwo(height, (byte) 61), true);
        }
        return new GlTextureSized(context, 3553, colorFormat, pixelFormat, width, height, true);
    }

    /**
     * Padded int-pixel constructor: always a 2D texture in the default int format, with pixels
     * read from pixelOffset using pitch and placed at offsets 0 and height - height2.
     */
    GlTextureSized(GlToolkit context, int width2, int height2, int width, int height, int[] pixels, int pixelOffset, int pitch) {
        super(context, 3553, IconCategory.FORMAT_INT, ClipboardMode.MODE_DEFAULT, width, height);
        this.width2 = width2;
        this.height2 = height2;
        uploadIntSubRegion(0, height - height2, width2, height2, pixels, pixelOffset, pitch, true);
        scaleY = (float) height2 / height;
        scaleX = (float) width2 / width;
        normalized = false;
        padded = true;
        setWrap(false, false);
    }

    /**
     * Same body as createBlank.
     */
    static GlTextureSized createBlankRect(GlToolkit context, int colorFormat, int pixelFormat, int width, int height) {
        if ((!context.nonPowerOfTwoSupported) && ((!EnumLookup.isPowerOfTwo(width, 1267446971))
                || (!EnumLookup.isPowerOfTwo(height, -528546181)))) {
            if (context.rectTexturesSupported) {
                return new GlTextureSized(context, 34037, colorFormat, pixelFormat, width, height, true);
            }
            return new GlTextureSized(context, colorFormat, pixelFormat, width, height,
                    NamedNodeTable.nextPowerOfTwo(width, (byte) 107),
                    NamedNodeTable.nextPowerOfTwo(height, (byte) 46), true);
        }
        return new GlTextureSized(context, 3553, colorFormat, pixelFormat, width, height, true);
    }

    /**
     * Padded blank constructor for colour and pixel formats; it sets the scale from content over
     * allocated size and uploads nothing.
     */
    GlTextureSized(GlToolkit context, int colorFormat, int pixelFormat, int width2, int height2, int width, int height, boolean unusedFlag) {
        super(context, 3553, colorFormat, pixelFormat, width, height);
        this.width2 = width2;
        this.height2 = height2;
        scaleY = (float) height2 / height;
        scaleX = (float) width2 / width;
        normalized = false;
        padded = true;
        setWrap(false, false);
    }

    /**
     * Same body as createFromBytes.
     */
    static GlTextureSized createFromBytesPadded(GlToolkit context, IconCategory format, ClipboardMode mode, int width, int height, boolean wrap, byte[] data, IconCategory dataFormat) {
        if ((!context.nonPowerOfTwoSupported) && ((!EnumLookup.isPowerOfTwo(width, 219929284))
                || (!EnumLookup.isPowerOfTwo(height, 1506348268)))) {
            if (context.rectTexturesSupported) {
                return new GlTextureSized(context, 34037, format, mode, width, height, wrap, data, dataFormat);
            }
            return new GlTextureSized(context, format, mode, width, height,
                    NamedNodeTable.nextPowerOfTwo(width, (byte) 27),
                    NamedNodeTable.nextPowerOfTwo(height, (byte) 53), data, dataFormat);
        }
        return new GlTextureSized(context, 3553, format, mode, width, height, wrap, data, dataFormat);
    }

    /**
     * Same body as createFromBytes.
     */
    static GlTextureSized createFromBytesSized(GlToolkit context, IconCategory format, ClipboardMode mode, int width, int height, boolean wrap, byte[] data, IconCategory dataFormat) {
        if ((!context.nonPowerOfTwoSupported) && ((!EnumLookup.isPowerOfTwo(width, 799582078))
                || (!EnumLookup.isPowerOfTwo(height, -1287047518)))) {
            if (context.rectTexturesSupported) {
                return new GlTextureSized(context, 34037, format, mode, width, height, wrap, data, dataFormat);
            }
            return new GlTextureSized(context, format, mode, width, height,
                    NamedNodeTable.nextPowerOfTwo(width, (byte) 94),
                    NamedNodeTable.nextPowerOfTwo(height, (byte) 77), data, dataFormat);
        }
        return new GlTextureSized(context, 3553, format, mode, width, height, wrap, data, dataFormat);
    }

    /**
     * Exact-size byte constructor; wrap reaches the superclass here, unlike on the padded path.
     */
    GlTextureSized(GlToolkit context, int target, IconCategory format, ClipboardMode mode, int width, int height, boolean wrap, byte[] data, IconCategory dataFormat) {
        super(context, target, format, mode, width, height, wrap, data, dataFormat, true);
        width2 = width;
        height2 = height;
        if (this.target == 34037) {
            scaleY = height;
            scaleX = width;
            normalized = false;
        } else {
            scaleY = 1.0F;
            scaleX = 1.0F;
            normalized = true;
        }
        padded = false;
    }

    /**
     * Exact-size int-pixel constructor; pixels, offset, pitch and wrap go straight to the
     * superclass.
     */
    GlTextureSized(GlToolkit context, int target, int width, int height, boolean wrap, int[] pixels, int pixelOffset, int pitch) {
        super(context, target, width, height, wrap, pixels, pixelOffset, pitch, true);
        width2 = width;
        height2 = height;
        if (this.target == 34037) {
            scaleY = height;
            scaleX = width;
            normalized = false;
        } else {
            scaleY = 1.0F;
            scaleX = 1.0F;
            normalized = true;
        }
        padded = false;
    }

    /**
     * Allocates without data using format and mode, with the same size-based choice.
     */
    static GlTextureSized createPlain(GlToolkit context, IconCategory format, ClipboardMode mode, int width, int height) {
        if ((!context.nonPowerOfTwoSupported) && ((!EnumLookup.isPowerOfTwo(width, 2072990584))
                || (!EnumLookup.isPowerOfTwo(height, -1851154806)))) {
            if (context.rectTexturesSupported) {
                return new GlTextureSized(context, 34037, format, mode, width, height);
            }
            return new GlTextureSized(context, format, mode, width, height,
                    NamedNodeTable.nextPowerOfTwo(width, (byte) 14),
                    NamedNodeTable.nextPowerOfTwo(height, (byte) 108));
        }
        return new GlTextureSized(context, 3553, format, mode, width, height);
    }

    @Override
    void setDepthMasked(boolean depthMasked) {
        // Whatever the flag, a padded texture always passes false to the superclass's
        // setVisibleMasked.
        super.setVisibleMasked(depthMasked && !this.padded);
    }

    @Override
    void setVisibleMasked(boolean visibleMasked) {
        // On an unpadded texture the flag passes through unchanged.
        super.setVisibleMasked(visibleMasked && !this.padded);
    }

    @Override
    void setFilterMasked(boolean filterMasked) {
        // Sent to the same superclass method under the same padded rule.
        super.setVisibleMasked(filterMasked && !this.padded);
    }

    @Override
    void setBlendMasked(boolean blendMasked) {
        // Sent to the same superclass method under the same padded rule.
        super.setVisibleMasked(blendMasked && !this.padded);
    }
}
