/*
 * Drives an environment-map render state through two display lists built in setupSphereMapState:
 * list 0 switches unit 1 to generated coordinates and doubles the RGB scale, adding R and Q
 * generation in volume mode, and list 1 reverses it. setWireframe and setCulling enter the state:
 * when texEnvScale is positive they first set an S eye plane on unit 1 and bind sphereTexture,
 * then run list 0 and push a quarter-scaled texture matrix. reset, flush and apply leave the state
 * through list 1 and pop that matrix, so entries and exits must alternate. setViewport, setOffset
 * and setScale choose the noise frame.
 */
import jaggl.OpenGL;

public class SphereMapState extends RenderState {
    EnvMapTextures envMapTextures;
    DisplayList displayList;
    Texture1D sphereTexture;

    /**
     * Scratch plane shared by all instances; it is rewritten in full before each glTexGenfv call,
     * so no value carries over between calls.
     */
    static float[] texGenParams = { 0.0f, 0.0f, 0.0f, 0.0f };
    /**
     * Display list indices: CHAR_ZERO selects the setup list and CHAR_ONE the teardown list.
     */
    static final char CHAR_ZERO = 0;
    static final char CHAR_ONE = 1;

    /**
     * isEnabled, isActive, isBound and isValid all return true unconditionally.
     */
    @Override
    boolean isEnabled() {
        return true;
    }

    @Override
    boolean isActive() {
        return true;
    }

    @Override
    boolean isBound() {
        return true;
    }

    /**
     * Runs the teardown list first, then undoes the unit 1 setup and the texture matrix push made
     * by setWireframe or setCulling.
     */
    @Override
    void reset() {
        displayList.callList(CHAR_ONE);

        // Mirrors the test in setWireframe and setCulling, so unit 1 is unbound and its scale set
        // back to 1.0 and 0.0 only in the case where it was configured.
        if(glContext.texEnvScale > 0) {
            glContext.setActiveTexture(1);
            glContext.setBoundTexture((Texture)null);
            glContext.setTexEnvScale(1.0f, 0.0f);
            glContext.setActiveTexture(0);
        }
        glContext.setCombineModes(8448, 8448);
        // restore the texture matrix pushed when the state was set up
        OpenGL.glMatrixMode(5890);
        OpenGL.glPopMatrix();
        // Returns the matrix mode to 5888 so the caller's later matrix calls do not land on the
        // texture matrix.
        OpenGL.glMatrixMode(5888);
    }

    /**
     * Performs exactly the same teardown as reset.
     */
    @Override
    void flush() {
        displayList.callList(CHAR_ONE);

        if(glContext.texEnvScale > 0) {
            glContext.setActiveTexture(1);
            glContext.setBoundTexture((Texture)null);
            glContext.setTexEnvScale(1.0f, 0.0f);
            glContext.setActiveTexture(0);
        }
        glContext.setCombineModes(8448, 8448);
        OpenGL.glMatrixMode(5890);
        OpenGL.glPopMatrix();
        OpenGL.glMatrixMode(5888);
    }

    /**
     * Performs exactly the same teardown as reset.
     */
    @Override
    void apply() {
        displayList.callList(CHAR_ONE);

        if(glContext.texEnvScale > 0) {
            glContext.setActiveTexture(1);
            glContext.setBoundTexture((Texture)null);
            glContext.setTexEnvScale(1.0f, 0.0f);
            glContext.setActiveTexture(0);
        }
        glContext.setCombineModes(8448, 8448);
        OpenGL.glMatrixMode(5890);
        OpenGL.glPopMatrix();
        OpenGL.glMatrixMode(5888);
    }

    /**
     * Ignores enable and always enters the state.
     */
    @Override
    void setWireframe(boolean enable) {
        if(glContext.texEnvScale > 0) {
            // s = scale × (z + texEnvOffset) + 0.25, so s is 0.25 where eye z equals
            // -texEnvOffset, and each texEnvScale units along z moves s by -0.5; for texEnvScale 2
            // and texEnvOffset 1 the plane is (0, 0, -0.25, 0).
            float scale = -0.5f / glContext.texEnvScale;

            glContext.setActiveTexture(1);

            texGenParams[0] = 0.0f;
            texGenParams[1] = 0.0f;
            texGenParams[2] = scale;
            texGenParams[3] = glContext.texEnvOffset * scale + 0.25f;

            // eye plane for S is specified with an identity modelview
            OpenGL.glPushMatrix();
            OpenGL.glLoadIdentity();
            // OpenGL transforms an eye plane by the inverse of the modelview current at this call,
            // so the identity keeps the plane as written, and the surrounding push and pop keep
            // the caller's matrix.
            OpenGL.glTexGenfv(8192, 9474, texGenParams, 0);
            OpenGL.glPopMatrix();

            glContext.setTexEnvScale(0.5f, glContext.texEnvScale);
            // Binds the two-texel sphereTexture to unit 1 while that unit is active, then returns
            // to unit 0.
            glContext.setBoundTexture(sphereTexture);
            glContext.setActiveTexture(0);
        }

        displayList.callList(CHAR_ZERO);

        // scale the texture matrix down to a quarter in S and T
        OpenGL.glMatrixMode(5890);
        // This push is balanced only by the pop in reset, flush or apply.
        OpenGL.glPushMatrix();
        OpenGL.glScalef(0.25f, 0.25f, 1.0f);
        OpenGL.glMatrixMode(5888);
    }

    /**
     * setTexEnvOffset, setDepthTest, setLighting and setBlend ignore their flag and all set the
     * same combine modes.
     */
    @Override
    void setTexEnvOffset(boolean enable) {
        glContext.setCombineModes(260, 8448);
    }

    /**
     * Texture binding and drawing do nothing here; this state's textures are bound by the entry
     * methods and by setViewport, setOffset and setScale.
     */
    @Override
    void bindTexture(Texture texture, int offset) {
    }

    @Override
    void drawTexture(Texture texture, int offset) {
    }

    /**
     * Same entry steps as setWireframe, with the same plane arithmetic.
     */
    @Override
    void setCulling(boolean enable) {
        if(glContext.texEnvScale > 0) {
            float scale = -0.5f / glContext.texEnvScale;

            glContext.setActiveTexture(1);

            texGenParams[0] = 0.0f;
            texGenParams[1] = 0.0f;
            texGenParams[2] = scale;
            texGenParams[3] = glContext.texEnvOffset * scale + 0.25f;

            OpenGL.glPushMatrix();
            OpenGL.glLoadIdentity();
            OpenGL.glTexGenfv(8192, 9474, texGenParams, 0);
            OpenGL.glPopMatrix();

            glContext.setTexEnvScale(0.5f, glContext.texEnvScale);
            glContext.setBoundTexture(sphereTexture);
            glContext.setActiveTexture(0);
        }

        displayList.callList(CHAR_ZERO);

        OpenGL.glMatrixMode(5890);
        OpenGL.glPushMatrix();
        OpenGL.glScalef(0.25f, 0.25f, 1.0f);
        OpenGL.glMatrixMode(5888);
    }

    @Override
    void setDepthTest(boolean enable) {
        glContext.setCombineModes(260, 8448);
    }

    @Override
    void setLighting(boolean enable) {
        glContext.setCombineModes(260, 8448);
    }

    /**
     * Selects the noise frame: an odd value animates by frameCounter, an even value fixes the
     * first frame; offset is ignored.
     */
    @Override
    void setViewport(int value, int offset) {
        if((value & 1) == 1) {
            if(envMapTextures.useVolume) {
                glContext.setBoundTexture(envMapTextures.noiseVolume);

                // animate through the volume by moving the R plane over time
                texGenParams[0] = 0.0f;
                texGenParams[1] = 0.0f;
                texGenParams[2] = 0.0f;
                // Phase in [0, 1): frameCounter 5000 gives 5000 % 4000 = 1000, and 1000 / 4000 =
                // 0.25, which becomes the constant term of the R plane.
                texGenParams[3] = (glContext.frameCounter % EnvMapTextures.FRAME_PERIOD) / (float)EnvMapTextures.FRAME_PERIOD;

                // Only the R object plane changes per frame; R generation itself is enabled by
                // list 0 in volume mode.
                OpenGL.glTexGenfv(8194, 9473, texGenParams, 0);
            } else {
                // The same phase as a slice index: 1000 × 16 / 4000 = 4; for a non-negative
                // frameCounter the result stays within 0 to 15, since 3999 × 16 / 4000 = 15.
                int texIndex = ((glContext.frameCounter % EnvMapTextures.FRAME_PERIOD) * EnvMapTextures.TEXTURE_DEPTH) / EnvMapTextures.FRAME_PERIOD;
                glContext.setBoundTexture(envMapTextures.noiseTextures[texIndex]);
            }
        } else {
            if(envMapTextures.useVolume) {
                glContext.setBoundTexture(envMapTextures.noiseVolume);

                texGenParams[0] = 0.0f;
                texGenParams[1] = 0.0f;
                texGenParams[2] = 0.0f;
                // An all-zero plane makes every generated R equal 0, the volume counterpart of
                // binding slice 0.
                texGenParams[3] = 0.0f;

                OpenGL.glTexGenfv(8194, 9473, texGenParams, 0);
            } else {
                int texIndex = 0;
                glContext.setBoundTexture(envMapTextures.noiseTextures[texIndex]);
            }
        }
    }

    /**
     * Same frame selection as setViewport.
     */
    @Override
    void setOffset(int value, int offset) {

        if((value & 1) == 1) {
            if(envMapTextures.useVolume) {
                glContext.setBoundTexture(envMapTextures.noiseVolume);

                texGenParams[0] = 0.0f;
                texGenParams[1] = 0.0f;
                texGenParams[2] = 0.0f;
                texGenParams[3] = (glContext.frameCounter % EnvMapTextures.FRAME_PERIOD) / (float)EnvMapTextures.FRAME_PERIOD;

                OpenGL.glTexGenfv(8194, 9473, texGenParams, 0);
            } else {
                int texIndex = ((glContext.frameCounter % EnvMapTextures.FRAME_PERIOD) * EnvMapTextures.TEXTURE_DEPTH) / EnvMapTextures.FRAME_PERIOD;
                glContext.setBoundTexture(envMapTextures.noiseTextures[texIndex]);
            }
        } else {
            if(envMapTextures.useVolume) {
                glContext.setBoundTexture(envMapTextures.noiseVolume);

                texGenParams[0] = 0.0f;
                texGenParams[1] = 0.0f;
                texGenParams[2] = 0.0f;
                texGenParams[3] = 0.0f;

                OpenGL.glTexGenfv(8194, 9473, texGenParams, 0);
            } else {
                int texIndex = 0;
                glContext.setBoundTexture(envMapTextures.noiseTextures[texIndex]);
            }
        }
    }

    /**
     * Same frame selection as setViewport.
     */
    @Override
    void setScale(int value, int offset) {
        if((value & 1) == 1) {
            if(envMapTextures.useVolume) {
                glContext.setBoundTexture(envMapTextures.noiseVolume);

                texGenParams[0] = 0.0f;
                texGenParams[1] = 0.0f;
                texGenParams[2] = 0.0f;
                texGenParams[3] = (glContext.frameCounter % EnvMapTextures.FRAME_PERIOD) / (float)EnvMapTextures.FRAME_PERIOD;

                OpenGL.glTexGenfv(8194, 9473, texGenParams, 0);
            } else {
                int texIndex = ((glContext.frameCounter % EnvMapTextures.FRAME_PERIOD) * EnvMapTextures.TEXTURE_DEPTH) / EnvMapTextures.FRAME_PERIOD;

                glContext.setBoundTexture(envMapTextures.noiseTextures[texIndex]);
            }
        } else {
             if(envMapTextures.useVolume) {
                 glContext.setBoundTexture(envMapTextures.noiseVolume);

                 texGenParams[0] = 0.0f;
                 texGenParams[1] = 0.0f;
                 texGenParams[2] = 0.0f;
                 texGenParams[3] = 0.0f;

                 OpenGL.glTexGenfv(8194, 9473, texGenParams, 0);
             } else {
                 int texIndex = 0;

                 glContext.setBoundTexture(envMapTextures.noiseTextures[texIndex]);
             }
         }
    }

    @Override
    void setBlend(boolean enable) {
        glContext.setCombineModes(260, 8448);
    }

    @Override
    boolean isValid() {
        return true;
    }

    /**
     * Builds the same two lists as setupSphereMapState, replacing displayList.
     */
    void setupSphereMapStateA() {
        displayList = new DisplayList(glContext, 2);

        displayList.beginList(0);

        glContext.setActiveTexture(1);

        glContext.setCombineModes(7681, 260);
        glContext.setCombineSource(0, 34168, 768);
        OpenGL.glTexGeni(8192, 9472, 9216);
        OpenGL.glEnable(3168);

        glContext.setActiveTexture(0);
        OpenGL.glTexEnvf(8960, 34163, 2.0f);

        if(envMapTextures.useVolume) {
            OpenGL.glTexGeni(8194, 9472, 9217);
            OpenGL.glTexGeni(8195, 9472, 9217);
            OpenGL.glTexGenfv(8195, 9473, new float[] { 0.0f, 0.0f, 0.0f, 1.0f }, 0);

            OpenGL.glEnable(3170);
            OpenGL.glEnable(3171);
        }

        displayList.finishList();
        displayList.beginList(1);
        glContext.setActiveTexture(1);
        glContext.setCombineModes(8448, 8448);
        glContext.setCombineSource(0, 5890, 768);
        OpenGL.glDisable(3168);
        glContext.setActiveTexture(0);
        OpenGL.glTexEnvf(8960, 34163, 1.0f);

        if(envMapTextures.useVolume) {
            OpenGL.glDisable(3170);
            OpenGL.glDisable(3171);
        }
        displayList.finishList();
    }

    /**
     * Builds the same two lists as setupSphereMapState, replacing displayList.
     */
    void setupSphereMapStateB() {
        displayList = new DisplayList(glContext, 2);

        displayList.beginList(0);

        glContext.setActiveTexture(1);

        glContext.setCombineModes(7681, 260);
        glContext.setCombineSource(0, 34168, 768);
        OpenGL.glTexGeni(8192, 9472, 9216);
        OpenGL.glEnable(3168);

        glContext.setActiveTexture(0);
        OpenGL.glTexEnvf(8960, 34163, 2.0f);

        if(envMapTextures.useVolume) {
            OpenGL.glTexGeni(8194, 9472, 9217);
            OpenGL.glTexGeni(8195, 9472, 9217);
            OpenGL.glTexGenfv(8195, 9473, new float[] { 0.0f, 0.0f, 0.0f, 1.0f }, 0);

            OpenGL.glEnable(3170);
            OpenGL.glEnable(3171);
        }

        displayList.finishList();
        displayList.beginList(1);
        glContext.setActiveTexture(1);
        glContext.setCombineModes(8448, 8448);
        glContext.setCombineSource(0, 5890, 768);
        OpenGL.glDisable(3168);
        glContext.setActiveTexture(0);
        OpenGL.glTexEnvf(8960, 34163, 1.0f);

        if(envMapTextures.useVolume) {
            OpenGL.glDisable(3170);
            OpenGL.glDisable(3171);
        }
        displayList.finishList();
    }

    // list 0 enables the texture generation and doubled RGB scale, list 1 undoes it
    void setupSphereMapState() {
        // Two list slots, addressed as 0 and 1 by beginList and callList.
        displayList = new DisplayList(glContext, 2);

        displayList.beginList(0);

        glContext.setActiveTexture(1);

        glContext.setCombineModes(7681, 260);
        glContext.setCombineSource(0, 34168, 768);
        OpenGL.glTexGeni(8192, 9472, 9216);
        OpenGL.glEnable(3168);

        glContext.setActiveTexture(0);
        OpenGL.glTexEnvf(8960, 34163, 2.0f);

        // In volume mode R and Q are generated too; Q's plane (0, 0, 0, 1) takes the vertex w,
        // while R's plane is supplied later by setViewport, setOffset or setScale.
        if(envMapTextures.useVolume) {
            OpenGL.glTexGeni(8194, 9472, 9217);
            OpenGL.glTexGeni(8195, 9472, 9217);
            OpenGL.glTexGenfv(8195, 9473, new float[] { 0.0f, 0.0f, 0.0f, 1.0f }, 0);

            OpenGL.glEnable(3170);
            OpenGL.glEnable(3171);
        }

        displayList.finishList();
        // List 1 reverses list 0 step by step and ends on unit 0 with the RGB scale back at 1.0.
        displayList.beginList(1);
        glContext.setActiveTexture(1);
        glContext.setCombineModes(8448, 8448);
        glContext.setCombineSource(0, 5890, 768);
        OpenGL.glDisable(3168);
        glContext.setActiveTexture(0);
        OpenGL.glTexEnvf(8960, 34163, 1.0f);

        if(envMapTextures.useVolume) {
            OpenGL.glDisable(3170);
            OpenGL.glDisable(3171);
        }
        displayList.finishList();
    }

    /**
     * envMapTextures must be assigned before setupSphereMapState, which reads its useVolume flag.
     */
    SphereMapState(GlToolkit glContext, EnvMapTextures envMapTextures) {
        super(glContext);

        this.envMapTextures = envMapTextures;

        setupSphereMapState();

        // A two-texel 1D ramp from 0x00 to 0xff, bound on unit 1 by setWireframe and setCulling
        // and sampled with the generated S coordinate.
        this.sphereTexture = new Texture1D(glContext, IconCategory.SPHERE_FORMAT, ClipboardMode.WRAP_MODE, 2, new byte[] { 0x00, (byte)0xff }, IconCategory.SPHERE_FORMAT);
        this.sphereTexture.setWrapModeS(false);
    }
}
