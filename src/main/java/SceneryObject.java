/**
 * Represents a scenery object on a map plane. It resolves its config entry, builds a model against
 * the height grids for its plane, and serves that model for height queries, hit tests, cached
 * cylinder bounds, merging and rendering. The constructor builds the model and a pending
 * renderable once. The first applyPendingModel-family call hands that pending renderable to the
 * render context; later calls rebuild an animated renderable only if the object is animated. The
 * talking state is bit 0x10000 of the model flags: the constructor sets it and the
 * rejectStateChange variants clear it.
 */
public class SceneryObject extends DirectionalSceneEntity implements LocEntity {
    /**
     * Fixed in the constructor. True only when the canvas supports animation, the config is
     * animated, the object is not mirrored and the scenery-animation preference is non-zero.
     */
    boolean animated;
    /**
     * Returned by the suffix helpers for corner and outer-corner shapes, indexed by orientation &
     * 3.
     */
    static int[] framelistSuffixes = new int[]{16, 32, 64, 128};
    /**
     * Returned by the suffix helpers for every other shape, indexed by orientation & 3.
     */
    static int[] framemapSuffixes = new int[]{1, 2, 4, 8};
    /**
     * Null when buildModelPair returned null in the constructor, and every reader checks for that.
     * When talking or tinted, this holds the copy made in the constructor.
     */
    Model model;
    /**
     * Second element of the constructor's model pair. The first applyPendingModel-family call
     * consumes it and sets it to null, so it is never attached twice.
     */
    LinkedNode2 pendingRenderable;
    /**
     * Built lazily by the first of getOverlayModel, getAltModel, getModelB or getModelC. After
     * that it is shared by all four and never rebuilt in this class.
     */
    CylinderBounds cylinderBounds;
    /**
     * Kept in the multiplied form that getLocId, getDefinitionId and the model builders read back.
     */
    int definitionId;
    ConfigCache configCache;
    /**
     * Also returned by getLevel and getLevel2, and passed into every model build.
     */
    byte orientation;
    /**
     * When true, models are built on altHeightMaps instead of heightMaps, and both animation and
     * alphaEnabled are forced off.
     */
    boolean mirrored;
    /**
     * Selects which pooled RenderResult the render methods obtain.
     */
    boolean alphaEnabled;
    boolean talking;
    /**
     * Narrowed to a byte in the constructor. getType, getType2 and getCategory widen it back to
     * int.
     */
    byte type;

    @Override
    public int getOrientation(int i) {
        return this.orientation;
    }

    @Override
    public CylinderBounds getOverlayModel(Canvas2 canvas, byte i) {
        Vector3 location = getTransform().position;
        // Built once from the current position and the model returned by getRenderable with flags
        // 0. Later position changes do not refresh it.
        if (this.cylinderBounds == null) {
            this.cylinderBounds = CylinderBoundsFactory.createCylinderBounds((int) location.x, (int) location.y, (int) location.z, getRenderable(canvas, 0, 2129447647), 2052472872);
        }
        return this.cylinderBounds;
    }

    public SceneryObject(
            RenderContext2 renderContext,
            Canvas2 canvas, ConfigCache configCache,
            ConfigEntry2 config, int sizeX, int sizeY, int worldX, int worldY, int level,
            boolean mirrored, int type, int orientation, boolean talking) {
        // The super call receives a flag derived from type and orientation together with the
        // footprint size and world location.
        super(renderContext, worldX, worldY, level, sizeX, sizeY, FullScreenHelper
                .computeConfigFlag(type, orientation, 1560164521));
        this.configCache = configCache;
        // Every later config lookup depends on this stored value, so it must be set before
        // buildModelPair runs below.
        this.definitionId = config.id * -1632614423;
        this.mirrored = mirrored;
        this.type = (byte) type;
        this.orientation = (byte) orientation;
        // Alpha is enabled only for configs with a non-zero interact type that are not mirrored.
        this.alphaEnabled = config.interactType * -1158436491 != 0 && !mirrored;
        this.talking = talking;
        // Mirrored objects never animate, even if the config and preference allow it.
        this.animated = canvas.supportsAnimation() && config.animated && !this.mirrored && PreferencesHolder.preferences.sceneryAnimation.getValue(-844727488) != 0;
        // Base flag 2048 (0x800). Talking adds 0x10000 and tinted adds 0x80000, so a talking
        // tinted object requests 0x90800.
        int flags = 2048;
        if (this.talking) {
            flags |= 0x10000;
        }
        if (config.tinted) {
            flags |= 0x80000;
        }
        // The first build uses the animated setting, so the pending renderable it returns is the
        // animated variant when animation is enabled.
        ObjectPair nodePair = buildModelPair(canvas, flags, this.animated, -814192480);
        if (nodePair != null) {
            this.model = (Model) nodePair.first;
            this.pendingRenderable = (LinkedNode2) nodePair.second;
            // When talking or tinted, the model is replaced by a copy made with the full flag set,
            // and the tint below is applied to that copy.
            if (this.talking || config.tinted) {
                this.model = this.model.copy((byte) 0, flags, false);
                if (config.tinted) {
                    // Each of the four lighting components is scaled by its own constant before
                    // being passed to applyTint.
                    ShadowSettings shadowSettings = client.lightingManager.getShadowSettings((byte) 121);
                    this.model.applyTint(-1690411727 * shadowSettings.x, 2015049643 * shadowSettings.y, 325050251 * shadowSettings.z, 1159814591 * shadowSettings.strength);
                }
            }
        }
        // The render methods write into cachedRenderables[0], so exactly one slot is requested
        // here.
        allocateRenderables(1, -421898646);
    }

    @Override
    public int getHeight(byte i) {
        return this.model != null ? this.model.getHeight() : 0;
    }

    /**
     * Returns the stored model when the canvas reports no flags missing from it. Otherwise it
     * builds a fresh non-animated model that is not stored, so every such call rebuilds. Returns
     * null if the build fails.
     */
    Model getRenderable(Canvas2 canvas, int flags, int seed) {
        // reuse the current model when it already carries the requested flags
        if (this.model != null && canvas.missingFlags(this.model.getFlags(), flags) == 0) {
            return this.model;
        }
        ObjectPair nodePair = buildModelPair(canvas, flags, false, 1595832219);
        if (nodePair != null) {
            return (Model) nodePair.first;
        }
        return null;
    }

    /**
     * Chooses two height grids and builds a model for this object at its current position.
     * Mirrored objects use altHeightMaps[plane] plus heightMaps[0]. Others use heightMaps[plane]
     * plus the plane above it; for example, plane 1 uses heightMaps[1] and heightMaps[2].
     */
    ObjectPair buildModelPair(Canvas2 canvas, int flags, boolean animate, int seed) {
        // the stored id is kept scrambled; this multiplier restores the real id
        ConfigEntry2 config = (this.configCache.getConfig(463292237 * this.definitionId, -560973265));
        HeightGrid heightMap;
        HeightGrid heightMapAlt;
        if (this.mirrored) {
            heightMap = this.renderContext.altHeightMaps[this.plane];
            heightMapAlt = this.renderContext.heightMaps[0];
        } else {
            heightMap = this.renderContext.heightMaps[this.plane];
            // Plane 3 has no plane above it here, so its second grid is null.
            if (this.plane < 3) {
                heightMapAlt = this.renderContext.heightMaps[1 + this.plane];
            } else {
                heightMapAlt = null;
            }
        }
        // Position coordinates are truncated to int for the config build.
        Vector3 location = getTransform().position;
        return config.buildModel(canvas, flags, this.type, this.orientation, heightMap, heightMapAlt, (int) location.x, (int) location.y, (int) location.z, animate, null, (byte) 0);
    }

    /**
     * Clears talking and removes bit 0x10000 from the model flags, the same bit the constructor
     * added. For example, flags 0x10800 become 0x800.
     */
    @Override
    void rejectStateChange2() {
        this.talking = false;
        if (this.model != null) {
            this.model.setFlags(this.model.getFlags() & ~0x10000);
        }
    }

    @Override
    public int getHeight() {
        return this.model != null ? this.model.getHeight() : 0;
    }

    @Override
    void renderIdle(Canvas2 canvas, byte i) {

    }

    /**
     * Requests flag 131072 (0x20000) from the model. If the stored model lacks it, a throwaway
     * model is built on every call. The test uses this entity's transform matrix.
     */
    @Override
    boolean hitTest(Canvas2 canvas, int x, int y, int unused) {
        Model model = getRenderable(canvas, 131072, 2139434221);
        if (model != null) {
            Matrix3x4 matrix = getTransformMatrix();
            return model.intersects(x, y, matrix, false, 0);
        }
        return false;
    }

    @Override
    boolean canUseTalk(int i) {
        return this.talking;
    }

    @Override
    void renderSimple(Canvas2 canvas) {

    }

    /**
     * Performs the same clearing as rejectStateChange2.
     */
    @Override
    void rejectStateChange3(int i) {
        this.talking = false;
        if (this.model != null) {
            this.model.setFlags(this.model.getFlags() & ~0x10000);
        }
    }

    /**
     * Undoes the multiplier applied when definitionId was stored.
     */
    @Override
    public int getLocId(int i) {
        return 463292237 * this.definitionId;
    }

    /**
     * A missing model counts as ready. The isLoaded-family methods instead report false for a
     * missing model.
     */
    @Override
    boolean isReady() {
        if (this.model != null) {
            return !this.model.isPending();
        }
        return true;
    }

    @Override
    boolean canMove() {
        return this.talking;
    }

    @Override
    public void flushModel(int i) {
        if (this.model != null) {
            this.model.flush();
        }
    }

    /**
     * Despite the parameter name, the first argument is compared against shape ids. For example,
     * with orientation 5 (index 1), a corner shape yields 32 and any other shape yields 2.
     */
    static int getFramelistSuffix(int plane, int orientation) {
        if (-1642219389 * ObjectShape.cornerShape.id != plane && plane != ObjectShape.outerCornerShape.id * -1642219389) {
            return framemapSuffixes[orientation & 3];
        }
        return framelistSuffixes[orientation & 3];
    }

    @Override
    public int getType() {
        return this.type;
    }

    /**
     * The first call attaches the constructor's pending renderable. After that, animated objects
     * build a new animated pair with flag 262144 on every call, and non-animated objects attach
     * nothing.
     */
    @Override
    public void applyPendingModel(Canvas2 canvas, int i) {
        LinkedNode2 renderable = null;
        if (this.pendingRenderable == null && this.animated) {
            ObjectPair nodePair = buildModelPair(canvas, 262144, true, 314518918);
            // The build can return null, in which case nothing is attached.
            renderable = nodePair != null ? (LinkedNode2) nodePair.second : null;
        } else {
            renderable = this.pendingRenderable;
            this.pendingRenderable = null;
        }
        Vector3 location = getTransform().position;
        if (renderable != null) {
            // Only the x and z coordinates are passed; the y (height) component is not used.
            this.renderContext.attachRenderable(renderable, this.plane, (int) location.x, (int) location.z, null, -933509576);
        }
    }

    /**
     * Uses the same selection as applyPendingModel, but detaches the renderable from the render
     * context instead of attaching it.
     */
    @Override
    public void applyPendingModelAlt(Canvas2 canvas, int i) {
        LinkedNode2 renderable = null;
        if (this.pendingRenderable == null && this.animated) {
            ObjectPair nodePair = buildModelPair(canvas, 262144, true, 522671701);
            renderable = nodePair != null ? (LinkedNode2) nodePair.second : null;
        } else {
            renderable = this.pendingRenderable;
            this.pendingRenderable = null;
        }
        Vector3 location = getTransform().position;
        if (renderable != null) {
            this.renderContext.detachRenderable(renderable, this.plane, (int) location.x, (int) location.z, null, (byte) -78);
        }
    }

    @Override
    public int getDefinitionId() {
        return 463292237 * this.definitionId;
    }

    @Override
    public int getLevel2() {
        return orientation;
    }

    @Override
    public int getLevel() {
        return orientation;
    }

    @Override
    public boolean isAnimated() {
        return animated;
    }

    @Override
    public boolean isAnimated2() {
        return animated;
    }

    @Override
    public boolean isVisible() {
        return true;
    }

    @Override
    public boolean isVisible2() {
        return true;
    }

    @Override
    public void applyPendingModel2(Canvas2 canvas) {
        LinkedNode2 renderable = null;
        if (this.pendingRenderable == null && this.animated) {
            ObjectPair nodePair = buildModelPair(canvas, 262144, true, -1087121804);
            renderable = nodePair != null ? (LinkedNode2) nodePair.second : null;
        } else {
            renderable = this.pendingRenderable;
            this.pendingRenderable = null;
        }
        Vector3 location = getTransform().position;
        if (renderable != null) {
            this.renderContext.attachRenderable(renderable, this.plane, (int) location.x, (int) location.z, null, -878946111);
        }
    }

    @Override
    public void applyPendingModel3(Canvas2 canvas) {
        LinkedNode2 renderable = null;
        if (this.pendingRenderable == null && this.animated) {
            ObjectPair nodePair = buildModelPair(canvas, 262144, true, -232367157);
            renderable = nodePair != null ? (LinkedNode2) nodePair.second : null;
        } else {
            renderable = this.pendingRenderable;
            this.pendingRenderable = null;
        }
        Vector3 location = getTransform().position;
        if (renderable != null) {
            this.renderContext.attachRenderable(renderable, this.plane, (int) location.x, (int) location.z, null, -2073572703);
        }
    }

    @Override
    public void applyPendingModel4(Canvas2 canvas) {
        LinkedNode2 renderable = null;
        if (this.pendingRenderable == null && this.animated) {
            ObjectPair nodePair = buildModelPair(canvas, 262144, true, -29617978);
            renderable = nodePair != null ? (LinkedNode2) nodePair.second : null;
        } else {
            renderable = this.pendingRenderable;
            this.pendingRenderable = null;
        }
        Vector3 location = getTransform().position;
        if (renderable != null) {
            this.renderContext.attachRenderable(renderable, this.plane, (int) location.x, (int) location.z, null, -1597515369);
        }
    }

    /**
     * Uses the same rule as isReady: a missing model counts as ready.
     */
    @Override
    boolean isReady2() {
        if (this.model != null) {
            return !this.model.isPending();
        }
        return true;
    }

    /**
     * Reports the model's loaded state, or false when no model exists.
     */
    @Override
    boolean isHighQuality(int i) {
        if (this.model != null) {
            return this.model.isLoaded();
        }
        return false;
    }

    @Override
    boolean isReady3() {
        if (this.model != null) {
            return !this.model.isPending();
        }
        return true;
    }

    @Override
    boolean isLoaded2() {
        if (this.model != null) {
            return this.model.isLoaded();
        }
        return false;
    }

    @Override
    boolean isLoaded3() {
        if (this.model != null) {
            return this.model.isLoaded();
        }
        return false;
    }

    /**
     * Merges the other entity's model into this model at the given offsets. Only SceneryObject and
     * ModelSceneEntity sources are handled.
     */
    @Override
    void unsupportedDraw2(Canvas2 canvas, SceneEntity other, int offsetX,
                                         int offsetY, int offsetZ, boolean mergeFlag) {
        // The other model is merged into this one only when both models exist. SceneEntity instances
        // of other types are ignored.
        if (other instanceof SceneryObject) {
            SceneryObject otherObject = (SceneryObject) other;
            if (this.model != null && otherObject.model != null) {
                this.model.mergeWith(otherObject.model, offsetX, offsetY, offsetZ, mergeFlag);
            }
        } else if (other instanceof ModelSceneEntity) {
            ModelSceneEntity otherEntity = (ModelSceneEntity) other;
            if (this.model != null && otherEntity.model != null) {
                this.model.mergeWith(otherEntity.model, offsetX, offsetY, offsetZ, mergeFlag);
            }
        }
    }

    /**
     * Performs the same merge as unsupportedDraw2. The trailing int is ignored.
     */
    @Override
    void unsupportedDraw(Canvas2 canvas, SceneEntity other, int offsetX, int offsetY,
                     int offsetZ, boolean mergeFlag, int unused) {
        if (other instanceof SceneryObject) {
            SceneryObject otherObject = (SceneryObject) other;
            if (this.model != null && otherObject.model != null) {
                this.model.mergeWith(otherObject.model, offsetX, offsetY, offsetZ, mergeFlag);
            }
        } else if (other instanceof ModelSceneEntity) {
            ModelSceneEntity otherEntity = (ModelSceneEntity) other;
            if (this.model != null && otherEntity.model != null) {
                this.model.mergeWith(otherEntity.model, offsetX, offsetY, offsetZ, mergeFlag);
            }
        }
    }

    /**
     * Shares the lazily built cylinderBounds with getOverlayModel.
     */
    @Override
    public CylinderBounds getAltModel(Canvas2 canvas) {
        Vector3 location = getTransform().position;
        if (this.cylinderBounds == null) {
            this.cylinderBounds = CylinderBoundsFactory.createCylinderBounds((int) location.x, (int) location.y, (int) location.z, getRenderable(canvas, 0, 2122114796), 1601852915);
        }
        return this.cylinderBounds;
    }

    @Override
    boolean isReady4(byte i) {
        if (this.model != null) {
            return !this.model.isPending();
        }
        return true;
    }

    @Override
    boolean hitTest3(Canvas2 canvas, int x, int y) {
        Model model = getRenderable(canvas, 131072, 2110380245);
        if (model != null) {
            Matrix3x4 matrix = getTransformMatrix();
            return model.intersects(x, y, matrix, false, 0);
        }
        return false;
    }

    /**
     * Returns null without a model. Otherwise it obtains a pooled RenderResult selected by
     * alphaEnabled, computes the model transform into cachedRenderables[0] and returns the pooled
     * result.
     */
    @Override
    RenderResult renderAnimated(Canvas2 canvas) {
        if (this.model == null) {
            return null;
        }
        Matrix3x4 matrix = getTransformMatrix();
        RenderResult result = ProgressBarRenderer.obtainPooledNode(this.alphaEnabled, (byte) 82);
        this.model.computeTransform(matrix, this.cachedRenderables[0], 0);
        return result;
    }

    @Override
    RenderResult renderAnimated3(Canvas2 canvas) {
        if (this.model == null) {
            return null;
        }
        Matrix3x4 matrix = getTransformMatrix();
        RenderResult result = ProgressBarRenderer.obtainPooledNode(this.alphaEnabled, (byte) -16);
        this.model.computeTransform(matrix, this.cachedRenderables[0], 0);
        return result;
    }

    @Override
    RenderResult renderAnimated2(Canvas2 canvas) {
        if (this.model == null) {
            return null;
        }
        Matrix3x4 matrix = getTransformMatrix();
        RenderResult result = ProgressBarRenderer.obtainPooledNode(this.alphaEnabled, (byte) -54);
        this.model.computeTransform(matrix, this.cachedRenderables[0], 0);
        return result;
    }

    @Override
    boolean hitTest4(Canvas2 canvas, int x, int y) {
        Model model = getRenderable(canvas, 131072, 2107712815);
        if (model != null) {
            Matrix3x4 matrix = getTransformMatrix();
            return model.intersects(x, y, matrix, false, 0);
        }
        return false;
    }

    @Override
    RenderResult renderWithShadow(Canvas2 canvas, int i) {
        if (this.model == null) {
            return null;
        }
        Matrix3x4 matrix = getTransformMatrix();
        RenderResult result = ProgressBarRenderer.obtainPooledNode(this.alphaEnabled, (byte) -42);
        this.model.computeTransform(matrix, this.cachedRenderables[0], 0);
        return result;
    }

    @Override
    public int getCategory(int i) {
        return this.type;
    }

    @Override
    boolean isTalking() {
        return this.talking;
    }

    /**
     * Uses the same lookup as getRenderable: the stored model when no flags are missing, otherwise
     * an unstored rebuild, or null.
     */
    Model findRenderable(Canvas2 canvas, int flags) {
        if (this.model != null && canvas.missingFlags(this.model.getFlags(), flags) == 0) {
            return this.model;
        }
        ObjectPair nodePair = buildModelPair(canvas, flags, false, 571595992);
        if (nodePair != null) {
            return (Model) nodePair.first;
        }
        return null;
    }

    @Override
    public boolean isSelectable(byte i) {
        return true;
    }

    @Override
    void rejectStateChange() {
        this.talking = false;
        if (this.model != null) {
            this.model.setFlags(this.model.getFlags() & ~0x10000);
        }
    }

    @Override
    boolean isLoaded4() {
        if (this.model != null) {
            return this.model.isLoaded();
        }
        return false;
    }

    @Override
    public int getType2() {
        return this.type;
    }

    /**
     * Uses the same grid selection and build as buildModelPair, without the trailing int argument.
     */
    ObjectPair buildModelPairCopy(Canvas2 canvas, int flags,
                                                     boolean animate) {
        ConfigEntry2 config = (this.configCache.getConfig(463292237 * this.definitionId, -923679079));
        HeightGrid heightMap;
        HeightGrid heightMapAlt;
        if (this.mirrored) {
            heightMap = this.renderContext.altHeightMaps[this.plane];
            heightMapAlt = this.renderContext.heightMaps[0];
        } else {
            heightMap = this.renderContext.heightMaps[this.plane];
            if (this.plane < 3) {
                heightMapAlt = this.renderContext.heightMaps[1 + this.plane];
            } else {
                heightMapAlt = null;
            }
        }
        Vector3 location = getTransform().position;
        return config.buildModel(canvas, flags, this.type, this.orientation, heightMap, heightMapAlt, (int) location.x, (int) location.y, (int) location.z, animate, null, (byte) 0);
    }

    @Override
    public void onComplete() {
        if (this.model != null) {
            this.model.flush();
        }
    }

    @Override
    public void onReset() {
        if (this.model != null) {
            this.model.flush();
        }
    }

    @Override
    public void applyPendingModel5(Canvas2 canvas) {
        LinkedNode2 renderable = null;
        if (this.pendingRenderable == null && this.animated) {
            ObjectPair nodePair = buildModelPair(canvas, 262144, true, -1746187524);
            renderable = nodePair != null ? (LinkedNode2) nodePair.second : null;
        } else {
            renderable = this.pendingRenderable;
            this.pendingRenderable = null;
        }
        Vector3 location = getTransform().position;
        if (renderable != null) {
            this.renderContext.detachRenderable(renderable, this.plane, (int) location.x, (int) location.z, null, (byte) 103);
        }
    }

    @Override
    void renderShadow(Canvas2 canvas) {

    }

    @Override
    public CylinderBounds getModelC(Canvas2 canvas) {
        Vector3 location = getTransform().position;
        if (this.cylinderBounds == null) {
            this.cylinderBounds = CylinderBoundsFactory.createCylinderBounds((int) location.x, (int) location.y, (int) location.z, getRenderable(canvas, 0, 2139137530), 1738187551);
        }
        return this.cylinderBounds;
    }

    @Override
    void renderOutline(Canvas2 canvas) {

    }

    @Override
    public boolean isAnimated3(byte i) {
        return this.animated;
    }

    /**
     * Uses the same shape test and table lookup as getFramelistSuffix.
     */
    static int getFramelistSuffix2(int plane, int orientation) {
        if (-1642219389 * ObjectShape.cornerShape.id != plane && plane != ObjectShape.outerCornerShape.id * -1642219389) {
            return framemapSuffixes[orientation & 3];
        }
        return framelistSuffixes[orientation & 3];
    }

    /**
     * Uses the same lookup as getRenderable, including the unstored rebuild when flags are
     * missing.
     */
    Model fetchRenderable(Canvas2 canvas, int flags) {
        if (this.model != null && canvas.missingFlags(this.model.getFlags(), flags) == 0) {
            return this.model;
        }
        ObjectPair nodePair = buildModelPair(canvas, flags, false, -990717919);
        if (nodePair != null) {
            return (Model) nodePair.first;
        }
        return null;
    }

    @Override
    public CylinderBounds getModelB(Canvas2 canvas) {
        Vector3 location = getTransform().position;
        if (this.cylinderBounds == null) {
            this.cylinderBounds = CylinderBoundsFactory.createCylinderBounds((int) location.x, (int) location.y, (int) location.z, getRenderable(canvas, 0, 2122740375), 902735835);
        }
        return this.cylinderBounds;
    }

    /**
     * Uses the same lookup as getRenderable.
     */
    Model resolveRenderable(Canvas2 canvas, int flags) {
        if (this.model != null && canvas.missingFlags(this.model.getFlags(), flags) == 0) {
            return this.model;
        }
        ObjectPair nodePair = buildModelPair(canvas, flags, false, 991326728);
        if (nodePair != null) {
            return (Model) nodePair.first;
        }
        return null;
    }

    @Override
    boolean hitTest2(Canvas2 canvas, int x, int y) {
        Model model = getRenderable(canvas, 131072, 2116202105);
        if (model != null) {
            Matrix3x4 matrix = getTransformMatrix();
            return model.intersects(x, y, matrix, false, 0);
        }
        return false;
    }
}
