/*
 * Generates three 128×128×16 noise volumes once per process into static fields, then turns them
 * into textures for each instance. When the context supports volume textures, each volume becomes
 * one 3D texture; otherwise each becomes sixteen 2D textures cut from consecutive depth slices.
 * The ensure methods fill only static fields that are still null, so later calls and later
 * instances reuse the same data. The constructor calls one of them before building anything,
 * because every texture it makes reads those fields. Bump data exists only on dot3-capable
 * contexts, and the bump texture only in volume mode when dot3 setup succeeds.
 */
import java.util.Random;

public class EnvMapTextures {
    /**
     * Copied from the context, this decides which fields the constructor fills: in volume mode the
     * two volumes (and possibly bumpTexture), otherwise the two slice arrays, with the other
     * fields left null.
     */
    boolean useVolume;
    TargetTexture2D[] noiseTextures = null;
    TargetTexture3D noiseVolume = null;
    TargetTexture2D[] noiseTexturesB = null;
    TargetTexture3D noiseVolumeB = null;
    /**
     * Stays null unless volume mode, dot3 support and a successful setupDot3 all hold, so readers
     * must test it for null.
     */
    TargetTexture3D bumpTexture = null;

    /**
     * Lazily built noise shared by all instances; null means not generated yet, and that is the
     * only condition the ensure methods test.
     */
    static Object noiseDataA = null;
    static Object noiseDataB = null;
    static Object noiseDataBump = null;

    /**
     * Length in frames of one animation cycle, used by SphereMapState both as the divisor for the
     * R plane offset and to pick a slice.
     */
    static final int FRAME_PERIOD = 4000;
    /**
     * Depth of each volume, and the number of 2D slice textures made when volume textures are
     * unavailable.
     */
    static final int TEXTURE_DEPTH = 16;
    static final int TEXTURE_HEIGHT = 128;
    static final int TEXTURE_WIDTH = 128;

    /**
     * Same lazy fill as ensureNoiseTextures, differing only in the byte passed to copyOrWrapBytes
     * for each volume.
     */
    static void ensureNoiseTexturesE(GlToolkit glContext) {
        if(noiseDataA == null) {
            GrayLayeredNoise noiseGeneratorA = new GrayLayeredNoise();

            byte[] noiseDataATemp = noiseGeneratorA.allocateBuffer(TEXTURE_WIDTH, TEXTURE_HEIGHT, TEXTURE_DEPTH);
            noiseDataA = FileChooserDialog.copyOrWrapBytes(noiseDataATemp, false, (byte)0x1a);
        }

        if(noiseDataB == null) {
            OpaqueLayeredNoise noiseGeneratorB = new OpaqueLayeredNoise();

            byte[] noiseDataBTemp = noiseGeneratorB.allocateBuffer(TEXTURE_WIDTH, TEXTURE_HEIGHT, TEXTURE_DEPTH);
            noiseDataB = FileChooserDialog.copyOrWrapBytes(noiseDataBTemp, false, (byte)0x45);
        }

        GraphicsCaps caps = glContext.caps;
        if(caps.supportsDot3()) {
            if(noiseDataBump == null) {
                byte[] noiseDataBumpTemp = VolumeNoiseBuilder.build(TEXTURE_WIDTH, TEXTURE_HEIGHT, TEXTURE_DEPTH, 8, new Random(0x66764), 4.0f, 4.0f, 16.0f, 0.5f, 0.6f);
                noiseDataBump = FileChooserDialog.copyOrWrapBytes(noiseDataBumpTemp, false, (byte)0x31);
            }
        }
    }

    /**
     * Same steps as ensureNoiseTexturesE; only the per-volume byte arguments differ.
     */
    static void ensureNoiseTexturesD(GlToolkit glContext) {
        if(noiseDataA == null) {
            GrayLayeredNoise noiseGeneratorA = new GrayLayeredNoise();

            byte[] noiseDataATemp = noiseGeneratorA.allocateBuffer(TEXTURE_WIDTH, TEXTURE_HEIGHT, TEXTURE_DEPTH);
            noiseDataA = FileChooserDialog.copyOrWrapBytes(noiseDataATemp, false, (byte)0x6c);
        }

        if(noiseDataB == null) {
            OpaqueLayeredNoise noiseGeneratorB = new OpaqueLayeredNoise();

            byte[] noiseDataBTemp = noiseGeneratorB.allocateBuffer(TEXTURE_WIDTH, TEXTURE_HEIGHT, TEXTURE_DEPTH);
            noiseDataB = FileChooserDialog.copyOrWrapBytes(noiseDataBTemp, false, (byte)0x20);
        }

        GraphicsCaps caps = glContext.caps;
        if(caps.supportsDot3()) {
            if(noiseDataBump == null) {
                byte[] noiseDataBumpTemp = VolumeNoiseBuilder.build(TEXTURE_WIDTH, TEXTURE_HEIGHT, TEXTURE_DEPTH, 8, new Random(0x66764), 4.0f, 4.0f, 16.0f, 0.5f, 0.6f);
                noiseDataBump = FileChooserDialog.copyOrWrapBytes(noiseDataBumpTemp, false, (byte)0x5f);
            }
        }
    }

    /**
     * The variant the constructor calls; apart from its byte arguments it matches the others.
     */
    static void ensureNoiseTexturesC(GlToolkit glContext) {
        if(noiseDataA == null) {
            GrayLayeredNoise noiseGeneratorA = new GrayLayeredNoise();

            byte[] noiseDataATemp = noiseGeneratorA.allocateBuffer(TEXTURE_WIDTH, TEXTURE_HEIGHT, TEXTURE_DEPTH);
            noiseDataA = FileChooserDialog.copyOrWrapBytes(noiseDataATemp, false, (byte)0x64);
        }

        if(noiseDataB == null) {
            OpaqueLayeredNoise noiseGeneratorB = new OpaqueLayeredNoise();

            byte[] noiseDataBTemp = noiseGeneratorB.allocateBuffer(TEXTURE_WIDTH, TEXTURE_HEIGHT, TEXTURE_DEPTH);
            noiseDataB = FileChooserDialog.copyOrWrapBytes(noiseDataBTemp, false, (byte)0xa);
        }

        GraphicsCaps caps = glContext.caps;
        if(caps.supportsDot3()) {
            if(noiseDataBump == null) {
                byte[] noiseDataBumpTemp = VolumeNoiseBuilder.build(TEXTURE_WIDTH, TEXTURE_HEIGHT, TEXTURE_DEPTH, 8, new Random(0x66764), 4.0f, 4.0f, 16.0f, 0.5f, 0.6f);
                noiseDataBump = FileChooserDialog.copyOrWrapBytes(noiseDataBumpTemp, false, (byte)0x2c);
            }
        }
    }

    /**
     * Same steps again, with its own byte arguments for copyOrWrapBytes.
     */
    static void ensureNoiseTexturesB(GlToolkit glContext) {
        if(noiseDataA == null) {
            GrayLayeredNoise noiseGeneratorA = new GrayLayeredNoise();

            byte[] noiseDataATemp = noiseGeneratorA.allocateBuffer(TEXTURE_WIDTH, TEXTURE_HEIGHT, TEXTURE_DEPTH);
            noiseDataA = FileChooserDialog.copyOrWrapBytes(noiseDataATemp, false, (byte)0x3d);
        }

        if(noiseDataB == null) {
            OpaqueLayeredNoise noiseGeneratorB = new OpaqueLayeredNoise();

            byte[] noiseDataBTemp = noiseGeneratorB.allocateBuffer(TEXTURE_WIDTH, TEXTURE_HEIGHT, TEXTURE_DEPTH);
            noiseDataB = FileChooserDialog.copyOrWrapBytes(noiseDataBTemp, false, (byte)0x1e);
        }

        GraphicsCaps caps = glContext.caps;
        if(caps.supportsDot3()) {
            if(noiseDataBump == null) {
                byte[] noiseDataBumpTemp = VolumeNoiseBuilder.build(TEXTURE_WIDTH, TEXTURE_HEIGHT, TEXTURE_DEPTH, 8, new Random(0x66764), 4.0f, 4.0f, 16.0f, 0.5f, 0.6f);
                noiseDataBump = FileChooserDialog.copyOrWrapBytes(noiseDataBumpTemp, false, (byte)0x79);
            }
        }
    }

    /**
     * Generates each missing volume in turn: A from GrayLayeredNoise, B from OpaqueLayeredNoise
     * and the bump volume from VolumeNoiseBuilder, each sized 128×128×16 and passed through
     * copyOrWrapBytes before being stored.
     */
    static void ensureNoiseTextures(GlToolkit glContext) {
        if(noiseDataA == null) {
            GrayLayeredNoise noiseGeneratorA = new GrayLayeredNoise();

            byte[] noiseDataATemp = noiseGeneratorA.allocateBuffer(TEXTURE_WIDTH, TEXTURE_HEIGHT, TEXTURE_DEPTH);
            noiseDataA = FileChooserDialog.copyOrWrapBytes(noiseDataATemp, false, (byte)0x23);
        }

        if(noiseDataB == null) {
            OpaqueLayeredNoise noiseGeneratorB = new OpaqueLayeredNoise();

            byte[] noiseDataBTemp = noiseGeneratorB.allocateBuffer(TEXTURE_WIDTH, TEXTURE_HEIGHT, TEXTURE_DEPTH);
            noiseDataB = FileChooserDialog.copyOrWrapBytes(noiseDataBTemp, false, (byte)0x4b);
        }

        GraphicsCaps caps = glContext.caps;
        // Bump data is gated on dot3 support here and again in the constructor, so noiseDataBump
        // is never read while still null on a context without dot3.
        if(caps.supportsDot3()) {
            if(noiseDataBump == null) {
                // A new Random with the same fixed seed is made on each build, so the bump input
                // does not depend on any earlier random use.
                byte[] noiseDataBumpTemp = VolumeNoiseBuilder.build(TEXTURE_WIDTH, TEXTURE_HEIGHT, TEXTURE_DEPTH, 8, new Random(0x66764), 4.0f, 4.0f, 16.0f, 0.5f, 0.6f);
                noiseDataBump = FileChooserDialog.copyOrWrapBytes(noiseDataBumpTemp, false, (byte)0x78);
            }
        }
    }

    /**
     * Builds this instance's textures from the static noise.
     */
    EnvMapTextures(GlToolkit glContext) {
        useVolume = glContext.supportsVolumeTextures;

        // Must come before the texture construction below; without it noiseDataA or noiseDataB
        // could still be null for the first instance.
        ensureNoiseTexturesC(glContext);

        if(!useVolume) {
            // without volume textures, each depth slice becomes its own 2D texture
            noiseTextures = new TargetTexture2D[TEXTURE_DEPTH];

            for(int i = 0; i < TEXTURE_DEPTH; i++) {
                // Each slice is 128 × 128 × 2 = 32768 bytes, so slice i starts at 32768 × i; slice
                // 3, for example, covers bytes 98304 to 131071.
                byte[] byteData = SceneEdgeData.copyBytesSlice(noiseDataA, TEXTURE_WIDTH * TEXTURE_HEIGHT * 2 * i, TEXTURE_WIDTH * TEXTURE_HEIGHT * 2, -849824629);
                noiseTextures[i] = new TargetTexture2D(glContext, 3553, IconCategory.TEXTURE_FORMAT, ClipboardMode.WRAP_MODE, TEXTURE_WIDTH, TEXTURE_HEIGHT, true, byteData, IconCategory.TEXTURE_FORMAT, false);
            }

            noiseTexturesB = new TargetTexture2D[TEXTURE_DEPTH];

            for(int i = 0; i < TEXTURE_DEPTH; i++) {
                byte[] byteData = SceneEdgeData.copyBytesSlice(noiseDataB, TEXTURE_WIDTH * TEXTURE_HEIGHT * 2 * i, TEXTURE_WIDTH * TEXTURE_HEIGHT * 2, -1855837837);
                noiseTexturesB[i] = new TargetTexture2D(glContext, 3553, IconCategory.TEXTURE_FORMAT, ClipboardMode.WRAP_MODE, TEXTURE_WIDTH, TEXTURE_HEIGHT, true, byteData, IconCategory.TEXTURE_FORMAT, false);
            }
        } else {
            // The whole volume is handed over as one array, so a single 3D texture replaces the
            // sixteen slice textures of the other branch.
            byte[] byteData = StateController.toByteArray(noiseDataA, false, (byte)3);
            noiseVolume = new TargetTexture3D(glContext, IconCategory.TEXTURE_FORMAT, ClipboardMode.WRAP_MODE, TEXTURE_WIDTH, TEXTURE_HEIGHT, TEXTURE_DEPTH, byteData, IconCategory.TEXTURE_FORMAT);

            byteData = StateController.toByteArray(noiseDataB, false, (byte)3);
            noiseVolumeB = new TargetTexture3D(glContext, IconCategory.TEXTURE_FORMAT, ClipboardMode.WRAP_MODE, TEXTURE_WIDTH, TEXTURE_HEIGHT, TEXTURE_DEPTH, byteData, IconCategory.TEXTURE_FORMAT);

            GraphicsCaps caps = glContext.caps;
            // Repeats the dot3 test used when noiseDataBump was built, keeping this read in step
            // with its creation.
            if(caps.supportsDot3()) {
                byte[] bytes = StateController.toByteArray(noiseDataBump, false, (byte)3);
                // Created without data; its contents come from setupDot3, which uses bumpVolume as
                // the source.
                bumpTexture = new TargetTexture3D(glContext, IconCategory.BUMP_FORMAT, ClipboardMode.WRAP_MODE, TEXTURE_WIDTH, TEXTURE_HEIGHT, TEXTURE_DEPTH);

                TargetTexture3D bumpVolume = new TargetTexture3D(glContext, IconCategory.NOISE_FORMAT, ClipboardMode.WRAP_MODE, TEXTURE_WIDTH, TEXTURE_HEIGHT, TEXTURE_DEPTH, bytes, IconCategory.NOISE_FORMAT);

                // On failure the texture is released and set to null so later code sees no bump
                // map; on success it is uploaded.
                if(!caps.setupDot3(bumpTexture, bumpVolume, 2.0f)) {
                    bumpTexture.release();
                    bumpTexture = null;
                } else {
                    bumpTexture.upload();
                }

                // bumpVolume only serves as the source for setupDot3, so it is released on both
                // outcomes.
                bumpVolume.release();
            }
        }
    }
}
