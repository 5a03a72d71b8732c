/**
 * Holds the state of one placed scene location and uses its config entry to animate it, build its
 * model and hand model data to the current render context. When the entry has variantIds, a
 * variant is resolved first. The constructor and setOffset start sequences, either through
 * applySequence or through a delayed pendingAnimation. Each movement step advances them by the
 * ticks since lastMoveTick and falls back to the config's default sequence when one finishes. The
 * build methods step the animation first, then either rebuild an animated model on every call or
 * reuse cachedModel until its flags or resolved config id change; stored model data is tracked by
 * cachedModelHandle, cachedFaceFlags and modelDirty. The render methods lazily create an emitter
 * context, and the static methods work on global script, widget and slot state rather than on an
 * instance.
 */
public class SceneLocation {
    /**
     * Id of the resolved config entry that the current sequence and cached model were set up for.
     * Each build compares it with the freshly resolved entry to detect a config change, and it is
     * reset to a fixed value when the config resolves to nothing.
     */
    int cachedConfigId;
    byte plane;
    /**
     * True while an explicitly requested sequence is playing. While it is false, a change of
     * resolved config makes the build methods reapply the config's default sequence.
     */
    boolean animationActive;
    /**
     * Tick at which the animation was last advanced. The movement steps pass the current tick
     * minus this value to advanceTime, so each step advances by the ticks elapsed since the
     * previous one.
     */
    int lastMoveTick;
    SceneEntity owner;
    int orientation;
    /**
     * When set, the build methods use altHeightGrids[0] as the upper height grid, and the
     * constructor never marks the location interactive.
     */
    boolean useAltGrid = false;
    /**
     * Model reused between builds while no sequence plays. It is cleared whenever a sequence is
     * (re)applied, the preferences change, or an animated build runs.
     */
    Model cachedModel;
    AnimationController animation;
    /**
     * Controller started by setOffset with a positive delay. A movement step makes it the main
     * animation once it reports no delay pending.
     */
    AnimationController pendingAnimation;
    ConfigCache configCache;
    /**
     * Shape passed to model creation. Shape 11 is built as shape 10 with the orientation raised by
     * 4, so shape 11 with orientation 1 is built as shape 10 with orientation 5.
     */
    int locationShape;
    /**
     * Height of the last model built, read back by getModelHeight. It is 0 after a build that
     * produced no model.
     */
    int modelHeight;
    /**
     * True once model data has been stored with the render context. While it is true, the build
     * methods do not store again; applying a sequence clears it, as does an animation step when
     * the preference checked there equals 2.
     */
    boolean modelDirty;
    /**
     * Fixed in the constructor. It is one of the conditions for storing model data in the build
     * methods.
     */
    boolean interactive;
    /**
     * Handle last stored with the render context. Release passes it back together with plane,
     * position and cachedFaceFlags.
     */
    ShadowSprite cachedModelHandle;
    int locationId;
    /**
     * Four-element array passed with the handle on the animated path. It is null when the handle
     * came from the async path.
     */
    boolean[] cachedFaceFlags;
    /**
     * Created on first render once the model has parts or faces, and recreated after it reports
     * removed.
     */
    EmitterContext emitterContext;
    /**
     * The same particle context as emitterContext; its ring is the colour filter a location entity
     * applies to the toolkit after drawing the model.
     */
    EmitterContext overlayEffect;
    /**
     * Passed to model creation. Replacing it through setRenderFlags drops cachedModel.
     */
    PreferencesStore preferences;
    public static LocationTable locationTable;
    public static Archive sceneStore;

    /**
     * Calls buildModel with dataOnly and storeData both true, so nothing is returned to the
     * caller. Its only effect is to step the animation and refresh the stored model data when
     * storing is allowed.
     */
    void rebuildModel(Canvas2 canvas) {
        this.buildModel(canvas, 262144, true, true, 253895702);
    }

    /**
     * A positive delay starts a fresh pendingAnimation and leaves the current animation playing
     * until a movement step swaps it in. Any earlier pending controller is discarded first. A
     * delay of 0 or less applies the sequence at once and marks it as explicitly active.
     */
    public void setOffset(int sequenceId, int delay, byte mode) {
        this.pendingAnimation = null;
        if (delay > 0) {
            this.pendingAnimation = new OwnedAnimationController(this.owner, false);
            this.pendingAnimation.play(sequenceId, delay, 1, false, 1929987446);
        } else {
            this.animationActive = true;
            this.applySequence(false, sequenceId, 1, 0, 1780346285);
        }
    }

    /**
     * Returns the height recorded by the last build, not a fresh measurement.
     */
    int getModelHeight(int unused) {
        return 589518961 * this.modelHeight;
    }

    /**
     * Dropping cachedModel forces the next static build through createModelAsync, so the new
     * preferences take effect.
     */
    void setRenderFlags(PreferencesStore _preferences, int unused) {
        this.preferences = _preferences;
        this.cachedModel = null;
    }

    /**
     * Pending first: it is advanced by the elapsed ticks, and once it reports no delay pending it
     * becomes the main animation and the method returns without advancing that animation this
     * tick. Otherwise the main animation is advanced, and a finished sequence is stopped and
     * replaced by the config default via applySequence with -1. With no sequence at all, the
     * default is retried on every call. The tick is recorded at the end.
     */
    void updateMovement(SceneEntity unused) {
        if (this.pendingAnimation != null && this.pendingAnimation.hasSequence(-2001922131)) {
            this.pendingAnimation.advanceTime(client.currentTick * -2063394069 - -1448732263 * this.lastMoveTick, 111459435);
            if (!this.pendingAnimation.hasDelayPending(1043925761)) {
                this.animation = this.pendingAnimation;
                this.animationActive = true;
                this.lastMoveTick = client.currentTick * 195646243;
                return;
            }
        }
        if (this.animation.hasSequence(-381276359)) {
            if (this.animation.advanceTime(client.currentTick * -2063394069 - this.lastMoveTick * -1448732263, 603898028)) {
                // When advanceTime reports true and this preference value equals 2, modelDirty is
                // cleared so the next build stores fresh model data for the new frame.
                if (PreferencesHolder.preferences.varpStore.getValue(131633039) == 2) {
                    this.modelDirty = false;
                }
                if (this.animation.hasFinished(-131513926)) {
                    this.animation.playSequenceOnce(-1, 1467886966);
                    this.animationActive = false;
                    this.applySequence(false, -1, 0, 0, 2025183360);
                }
            }
        } else {
            this.applySequence(false, -1, 0, 0, 2033439787);
        }
        this.lastMoveTick = 195646243 * client.currentTick;
    }

    /**
     * Resolves the config, reapplies the default sequence on a config change and advances the
     * animation, then builds a model. With dataOnly set, it returns null unless storing model data
     * is still allowed, in which case it only refreshes the stored data. When storing, the
     * previous data is released before new data is stored. Every path that reaches the end records
     * the resolved id in cachedConfigId.
     */
    final Model buildModel(Canvas2 canvas, int flags, boolean dataOnly, boolean storeData, int unused) {
        ConfigEntry2 configentry = this.configCache.getConfig(this.locationId * -955839751, 558468049);
        if (configentry.variantIds != null) {
            // When variantMode is 1, altFilter is used as the second filter; otherwise filterA is
            // used for both. Resolution may yield null, which is handled just below.
            configentry = configentry.resolveVariant(ScopeKind.filterA, 306660591 * client.variantMode == 1 ? SceneStateManager.altFilter : ScopeKind.filterA, (byte) -8);
        }
        if (configentry == null) {
            // No resolved entry means nothing to draw. Stored data is released and cachedConfigId
            // is reset, so the next resolved entry counts as a change.
            this.releaseCachedModel(canvas, 1497023654);
            this.cachedConfigId = 445913027;
            return null;
        } else {
            // Only a config change without an explicit sequence reapplies the default.
            // keepIfPlaying set to true lets applySequence return early when the running sequence
            // already matches the new entry.
            if (!this.animationActive && this.cachedConfigId * -1845891307 != configentry.id * 1272725525) {
                this.applySequence(true, -1, 0, 0, 1731733499);
                this.modelDirty = false;
                this.cachedModel = null;
            }
            // Stepping before the branch below makes hasSequence reflect this tick, including a
            // pending controller swapped in or a finished sequence reverted.
            this.advanceMovement(this.owner, -1109090573);
            if (storeData) {
                // Storing survives only when the location is interactive, no data is currently
                // stored (modelDirty false) and this preference value is nonzero. With storeData
                // true and modelDirty true, for example, storeData becomes false.
                storeData &= this.interactive & !this.modelDirty & PreferencesHolder.preferences.varpStore.getValue(1903598135) != 0;
            }
            // Nothing to store and no model wanted. The id is still recorded so the next call does
            // not see a config change.
            if (dataOnly && !storeData) {
                this.cachedConfigId = 1062554881 * configentry.id;
                return null;
            } else {
                Vector3 vector = this.owner.getTransform().position;
                RenderContext2 rendercontext = client.renderManager.acquireContext((byte) 6);
                if (storeData) {
                    // The old handle is released before any new one is stored, so the render
                    // context never holds two entries for this location.
                    rendercontext.releaseModelData(this.cachedModelHandle, this.plane, (int) vector.x, (int) vector.z, this.cachedFaceFlags, (byte) 2);
                    this.modelDirty = false;
                }
                HeightGrid grid = rendercontext.heightGrids[this.plane];
                // The upper grid is the alt grid when useAltGrid is set, otherwise the plane
                // above. Plane 1 uses heightGrids[2], and plane 3 gets null because it has no
                // plane above.
                HeightGrid heightgrid = this.useAltGrid ? rendercontext.altHeightGrids[0] : this.plane < 3 ? rendercontext.heightGrids[this.plane + 1] : null;
                Model model = null;
                // An animated model is rebuilt on every call from the current frame and never
                // cached. The 0x40000 bit is added to flags only when storing.
                if (this.animation.hasSequence(-511000882)) {
                    if (storeData) {
                        flags |= 0x40000;
                    }
                    // The shape-11 remap is applied here. The base height is sampled from the
                    // plane's own grid at the owner's x and z.
                    model = configentry.createModel(canvas, flags, 11 != -521689283 * this.locationShape ? this.locationShape * -521689283 : 10, 11 == this.locationShape * -521689283 ? 459535119 * this.orientation + 4 : this.orientation * 459535119, grid, heightgrid, (int) vector.x, grid.sampleHeightByte((int) vector.x, (int) vector.z, (byte) -57), (int) vector.z, this.animation, this.preferences, -2080075108);
                    if (model != null) {
                        if (storeData) {
                            // The face-flag array is allocated once and reused across builds.
                            // createHandle receives the previous handle, which it can reuse.
                            if (this.cachedFaceFlags == null) {
                                this.cachedFaceFlags = new boolean[4];
                            }
                            this.cachedModelHandle = model.createHandle(this.cachedModelHandle);
                            rendercontext.storeModelData(this.cachedModelHandle, this.plane, (int) vector.x, (int) vector.z, this.cachedFaceFlags, -1979000473);
                            this.modelDirty = true;
                        }
                        // The height is read before release() so getModelHeight stays valid after
                        // this call.
                        this.modelHeight = model.getHeight() * 1549625489;
                        model.release();
                    } else {
                        // A failed build also forgets the stored handle and flags.
                        // releaseModelData was already called above when storing, so they are not
                        // released again later.
                        this.cachedFaceFlags = null;
                        this.cachedModelHandle = null;
                        this.modelHeight = 0;
                    }
                    this.cachedModel = null;
                } else if (this.cachedModel == null || (this.cachedModel.getRenderFlags() & flags) != flags || this.cachedConfigId * -1845891307 != 1272725525 * configentry.id) {
                    if (this.cachedModel != null) {
                        // Old flags are merged into the request so the rebuilt cache still
                        // satisfies earlier callers. Cache 0x5 plus request 0x2 asks for 0x7.
                        flags |= this.cachedModel.getRenderFlags();
                    }
                    ObjectPair async = configentry.createModelAsync(canvas, flags, -521689283 * this.locationShape != 11 ? -521689283 * this.locationShape : 10, -521689283 * this.locationShape == 11 ? this.orientation * 459535119 + 4 : this.orientation * 459535119, grid, heightgrid, (int) vector.x, grid.sampleHeightByte((int) vector.x, (int) vector.z, (byte) -82), (int) vector.z, storeData, this.preferences, (byte) 0);
                    // The pair holds the model first and the handle second. The async handle is
                    // stored with null face flags, and cachedFaceFlags is cleared to match.
                    if (async != null) {
                        this.cachedModel = model = (Model) async.first;
                        if (storeData) {
                            this.cachedModelHandle = (ShadowSprite) async.second;
                            this.cachedFaceFlags = null;
                            rendercontext.storeModelData(this.cachedModelHandle, this.plane, (int) vector.x, (int) vector.z, null, 1788244859);
                            this.modelDirty = true;
                        }
                        this.modelHeight = model.getHeight() * 1549625489;
                        model.release();
                    } else {
                        // On failure every cache field is cleared, so the next build retries
                        // because cachedModel is null.
                        this.cachedFaceFlags = null;
                        this.cachedModelHandle = null;
                        this.cachedModel = null;
                        this.modelHeight = 0;
                    }
                } else {
                    model = this.cachedModel;
                }
                this.cachedConfigId = 1062554881 * configentry.id;
                return model;
            }
        }
    }

    /**
     * The config lookup here only decides whether to create the context; its result is not passed
     * on. The model's transform is applied only when a context exists. rebuild set to true feeds
     * it the current parts and faces, otherwise it is reset to the current tick. Both
     * emitterContext and overlayEffect then point to the same new object.
     */
    void renderModel(Canvas2 canvas, Model model, Matrix3x4 matrix3x4, int x, int y, int z, int w, boolean rebuild, int unused) {
        ModelPart[] parts = model.getParts();
        ModelFace[] faces = model.getFaces();
        // The emitter context is created lazily. That happens only when the model has parts or
        // faces, and again whenever the existing context reports removed. If the config
        // resolves to no entry, the old context, if any, is kept.
        if ((this.emitterContext == null || this.emitterContext.removed) && (parts != null || faces != null)) {
            ConfigEntry2 configentry = this.configCache.getConfig(-955839751 * this.locationId, -1703879521);
            if (configentry.variantIds != null) {
                configentry = configentry.resolveVariant(ScopeKind.filterA,
                        306660591 * client.variantMode == 1 ? SceneStateManager.altFilter : ScopeKind.filterA,
                        (byte) 7);
            }
            if (configentry != null) {
                this.overlayEffect = this.emitterContext = EmitterContext.createFor(-2063394069 * client.currentTick, true);
            }
        }
        if (this.emitterContext != null) {
            model.applyTransform(matrix3x4);
            if (rebuild) {
                this.emitterContext.rebuild(canvas, client.currentTick * -2063394069, parts, faces, false);
            } else {
                this.emitterContext.reset(-2063394069 * client.currentTick);
            }
            this.emitterContext.apply(this.plane, x, y, z, w);
        }
    }

    boolean isInteractable(int unused) {
        return this.interactive;
    }

    /**
     * Makes the same buildModel call as rebuildModel.
     */
    void rebuildModelCached(Canvas2 canvas, int unused) {
        this.buildModel(canvas, 262144, true, true, -1076424824);
    }

    /**
     * Releases the stored handle using the owner's position at call time and the plane and face
     * flags kept from the store. Both fields are cleared, so calling it again does nothing.
     */
    void releaseCachedModel(Canvas2 canvas, int unused) {
        if (this.cachedModelHandle != null) {
            Vector3 vector = this.owner.getTransform().position;
            client.renderManager.acquireContext((byte) -70).releaseModelData(this.cachedModelHandle, this.plane,
                    (int) vector.x, (int) vector.z, this.cachedFaceFlags, (byte) 125);
            this.cachedFaceFlags = null;
            this.cachedModelHandle = null;
        }
    }

    /**
     * Same steps as updateMovement. The build methods call this one before choosing how to build,
     * and neither argument is read.
     */
    void advanceMovement(SceneEntity unused, int unused1) {
        if (this.pendingAnimation != null && this.pendingAnimation.hasSequence(-254439347)) {
            this.pendingAnimation.advanceTime(client.currentTick * -2063394069 - -1448732263 * this.lastMoveTick, -1581358613);
            if (!this.pendingAnimation.hasDelayPending(423281599)) {
                this.animation = this.pendingAnimation;
                this.animationActive = true;
                this.lastMoveTick = client.currentTick * 195646243;
                return;
            }
        }
        if (this.animation.hasSequence(-694001462)) {
            if (this.animation.advanceTime(client.currentTick * -2063394069 - this.lastMoveTick * -1448732263, 1253126273)) {
                if (PreferencesHolder.preferences.varpStore.getValue(1654540492) == 2) {
                    this.modelDirty = false;
                }
                if (this.animation.hasFinished(-1356953947)) {
                    this.animation.playSequenceOnce(-1, 1497812577);
                    this.animationActive = false;
                    this.applySequence(false, -1, 0, 0, 1768952255);
                }
            }
        } else {
            this.applySequence(false, -1, 0, 0, 1896373225);
        }
        this.lastMoveTick = 195646243 * client.currentTick;
    }

    /**
     * sequenceId -1 asks for the config's default sequence, and frameMode is then chosen from the
     * entry. If the resolved variant lacks model data, the base entry is used instead, but only
     * when it differs from the variant. A members entry is honoured only when the account value is
     * 1. If no source qualifies, the sequence stays -1 and the animation is stopped.
     */
    void applySequence(boolean keepIfPlaying, int sequenceId, int frameMode, int delay, int unused) {
        int sequence = sequenceId;
        boolean resetOnChange = false;
        if (-1 == sequence) {
            ConfigEntry2 configentry = this.configCache.getConfig(this.locationId * -955839751, -41880270);
            ConfigEntry2 baseEntry = configentry;
            if (configentry.variantIds != null) {
                configentry = configentry.resolveVariant(ScopeKind.filterA, 306660591 * client.variantMode == 1 ? SceneStateManager.altFilter : ScopeKind.filterA, (byte) 30);
            }
            if (configentry == null) {
                // An unresolvable config leaves the animation, cache and tick untouched.
                return;
            }
            if (configentry == baseEntry) {
                // When no variant was taken, baseEntry is nulled so the fallback branch below
                // cannot try the same entry twice.
                baseEntry = null;
            }
            if (configentry.hasModelData(-1984815528)) {
                if (!configentry.members || PreferencesHolder.preferences.accountStore.getValue(994169882) == 1) {
                    // With keepIfPlaying set, a running sequence that the entry already matches is
                    // kept as it is rather than restarted.
                    if (keepIfPlaying && this.animation.hasSequence(-1984147188) && configentry.matchesSequence(this.animation.getSequenceId(2133815410), 1037932957)) {
                        return;
                    }
                    // resetOnChange is taken from the entry only when the resolved config differs
                    // from the one last built, so replaying for an unchanged config passes false.
                    if (-1845891307 * this.cachedConfigId != 1272725525 * configentry.id) {
                        resetOnChange = configentry.resetOnChange;
                    }
                    sequence = configentry.getSequenceId((byte) 1);
                    // A single-frame entry gets frame mode 0, any other entry 1.
                    if (configentry.hasSingleFrame(27227969)) {
                        frameMode = 0;
                    } else {
                        frameMode = 1;
                    }
                }
            } else if (baseEntry != null && baseEntry.hasModelData(-682833192) && (!baseEntry.members || PreferencesHolder.preferences.accountStore.getValue(564241105) == 1)) {
                if (keepIfPlaying && this.animation.hasSequence(-1310177223) && baseEntry.matchesSequence(this.animation.getSequenceId(-2095712115), 1691991680)) {
                    return;
                }
                // This compares the resolved variant's id, not the base entry's id, even though
                // the flag read is the base entry's.
                if (this.cachedConfigId * -1845891307 != 1272725525 * configentry.id) {
                    resetOnChange = baseEntry.resetOnChange;
                }
                sequence = baseEntry.getSequenceId((byte) 1);
                if (baseEntry.hasSingleFrame(315921168)) {
                    frameMode = 0;
                } else {
                    frameMode = 1;
                }
            }
        }
        if (sequence == -1) {
            // Stops the animation. cachedModel and modelDirty are left as they are here.
            this.animation.playSequenceDelayed(-1, false, -1165550199);
        } else {
            // Starting a sequence resets the tick baseline, so the first movement step advances
            // from now. It also drops the cache and clears modelDirty so the next build stores
            // fresh data.
            this.animation.play(sequence, delay, frameMode, resetOnChange, 2013163414);
            this.lastMoveTick = 195646243 * client.currentTick;
            this.modelDirty = false;
            this.cachedModel = null;
        }
    }

    /**
     * Same value as getModelHeight.
     */
    int getCachedModelHeight() {
        return 589518961 * this.modelHeight;
    }

    /**
     * Returns the recorded model height negated; a 0 height gives 0.
     */
    int getNegatedModelHeight() {
        return -this.getModelHeight(541285301);
    }

    /**
     * Same steps as applySequence with the arguments of play rearranged. startDelay fills the
     * delay slot of play, and the parameter named delay fills the frame-mode slot and is
     * overwritten with 0 or 1 when the default is resolved.
     */
    void applySequenceAt(boolean keepIfPlaying, int sequenceId, int delay, int startDelay) {
        int sequence = sequenceId;
        boolean resetOnChange = false;
        if (-1 == sequence) {
            ConfigEntry2 configentry = this.configCache.getConfig(this.locationId * -955839751, -1125847683);
            ConfigEntry2 baseEntry = configentry;
            if (configentry.variantIds != null) {
                configentry = configentry.resolveVariant(ScopeKind.filterA, 306660591 * client.variantMode == 1 ? SceneStateManager.altFilter : ScopeKind.filterA, (byte) 67);
            }
            if (configentry == null) {
                return;
            }
            if (configentry == baseEntry) {
                baseEntry = null;
            }
            if (configentry.hasModelData(621816843)) {
                if (!configentry.members || PreferencesHolder.preferences.accountStore.getValue(1660723311) == 1) {
                    if (keepIfPlaying && this.animation.hasSequence(-979740646) && configentry.matchesSequence(this.animation.getSequenceId(1976726737), 1346740183)) {
                        return;
                    }
                    if (-1845891307 * this.cachedConfigId != 1272725525 * configentry.id) {
                        resetOnChange = configentry.resetOnChange;
                    }
                    sequence = configentry.getSequenceId((byte) 1);
                    if (configentry.hasSingleFrame(-198670332)) {
                        delay = 0;
                    } else {
                        delay = 1;
                    }
                }
            } else if (baseEntry != null && baseEntry.hasModelData(1062115) && (!baseEntry.members || PreferencesHolder.preferences.accountStore.getValue(-1406207377) == 1)) {
                if (keepIfPlaying && this.animation.hasSequence(-445508552) && baseEntry.matchesSequence(this.animation.getSequenceId(876737971), 1084733548)) {
                    return;
                }
                if (this.cachedConfigId * -1845891307 != 1272725525 * configentry.id) {
                    resetOnChange = baseEntry.resetOnChange;
                }
                sequence = baseEntry.getSequenceId((byte) 1);
                if (baseEntry.hasSingleFrame(1452842159)) {
                    delay = 0;
                } else {
                    delay = 1;
                }
            }
        }
        if (sequence == -1) {
            this.animation.playSequenceDelayed(-1, false, -1983601556);
        } else {
            this.animation.play(sequence, startDelay, delay, resetOnChange, -256014160);
            this.lastMoveTick = 195646243 * client.currentTick;
            this.modelDirty = false;
            this.cachedModel = null;
        }
    }

    /**
     * Same steps as buildModel.
     */
    final Model buildModelChecked(Canvas2 canvas, int flags, boolean dataOnly, boolean storeData) {
        ConfigEntry2 configentry = this.configCache.getConfig(this.locationId * -955839751, -386303896);
        if (configentry.variantIds != null) {
            configentry = configentry.resolveVariant(ScopeKind.filterA, 306660591 * client.variantMode == 1 ? SceneStateManager.altFilter : ScopeKind.filterA, (byte) 10);
        }
        if (configentry == null) {
            this.releaseCachedModel(canvas, -859980978);
            this.cachedConfigId = 445913027;
            return null;
        }
        if (!this.animationActive && this.cachedConfigId * -1845891307 != configentry.id * 1272725525) {
            this.applySequence(true, -1, 0, 0, 2033867217);
            this.modelDirty = false;
            this.cachedModel = null;
        }
        this.advanceMovement(this.owner, 187568318);
        if (storeData) {
            // Same storing conditions as buildModel, so a location whose data is already stored is
            // not stored twice.
            storeData &= this.interactive & !this.modelDirty & PreferencesHolder.preferences.varpStore.getValue(1005349744) != 0;
        }
        if (dataOnly && !storeData) {
            this.cachedConfigId = 1062554881 * configentry.id;
            return null;
        }
        Vector3 vector = this.owner.getTransform().position;
        RenderContext2 rendercontext = client.renderManager.acquireContext((byte) -4);
        if (storeData) {
            rendercontext.releaseModelData(this.cachedModelHandle, this.plane, (int) vector.x, (int) vector.z, this.cachedFaceFlags, (byte) 68);
            this.modelDirty = false;
        }
        HeightGrid grid = rendercontext.heightGrids[this.plane];
        // Same plane-above rule as buildModel; plane 3 without the alt grid has no upper grid.
        HeightGrid heightgrid = this.useAltGrid ? rendercontext.altHeightGrids[0] : this.plane < 3 ? rendercontext.heightGrids[this.plane + 1] : null;
        Model model = null;
        if (this.animation.hasSequence(-540918614)) {
            if (storeData) {
                flags |= 0x40000;
            }
            model = configentry.createModel(canvas, flags, 11 != -521689283 * this.locationShape ? this.locationShape * -521689283 : 10, 11 == this.locationShape * -521689283 ? 459535119 * this.orientation + 4 : this.orientation * 459535119, grid, heightgrid, (int) vector.x, grid.sampleHeightByte((int) vector.x, (int) vector.z, (byte) -85), (int) vector.z, this.animation, this.preferences, -1786966881);
            if (model != null) {
                if (storeData) {
                    if (this.cachedFaceFlags == null) {
                        this.cachedFaceFlags = new boolean[4];
                    }
                    this.cachedModelHandle = model.createHandle(this.cachedModelHandle);
                    rendercontext.storeModelData(this.cachedModelHandle, this.plane, (int) vector.x, (int) vector.z, this.cachedFaceFlags, -888087396);
                    this.modelDirty = true;
                }
                this.modelHeight = model.getHeight() * 1549625489;
                model.release();
            } else {
                this.cachedFaceFlags = null;
                this.cachedModelHandle = null;
                this.modelHeight = 0;
            }
            this.cachedModel = null;
        } else if (this.cachedModel == null || (this.cachedModel.getRenderFlags() & flags) != flags || this.cachedConfigId * -1845891307 != 1272725525 * configentry.id) {
            if (this.cachedModel != null) {
                flags |= this.cachedModel.getRenderFlags();
            }
            ObjectPair async = configentry.createModelAsync(canvas, flags, -521689283 * this.locationShape != 11 ? -521689283 * this.locationShape : 10, -521689283 * this.locationShape == 11 ? this.orientation * 459535119 + 4 : this.orientation * 459535119, grid, heightgrid, (int) vector.x, grid.sampleHeightByte((int) vector.x, (int) vector.z, (byte) -102), (int) vector.z, storeData, this.preferences, (byte) 0);
            if (async != null) {
                this.cachedModel = model = (Model) async.first;
                if (storeData) {
                    this.cachedModelHandle = (ShadowSprite) async.second;
                    this.cachedFaceFlags = null;
                    rendercontext.storeModelData(this.cachedModelHandle, this.plane, (int) vector.x, (int) vector.z, null, 1741670945);
                    this.modelDirty = true;
                }
                this.modelHeight = model.getHeight() * 1549625489;
                model.release();
            } else {
                this.cachedFaceFlags = null;
                this.cachedModelHandle = null;
                this.cachedModel = null;
                this.modelHeight = 0;
            }
        } else {
            model = this.cachedModel;
        }
        this.cachedConfigId = 1062554881 * configentry.id;
        return model;
    }

    /**
     * Same steps as buildModel.
     */
    final Model buildModelPlain(Canvas2 canvas, int flags, boolean dataOnly, boolean storeData) {
        ConfigEntry2 configentry = this.configCache.getConfig(this.locationId * -955839751, -992946138);
        if (configentry.variantIds != null) {
            configentry = configentry.resolveVariant(ScopeKind.filterA, 306660591 * client.variantMode == 1 ? SceneStateManager.altFilter : ScopeKind.filterA, (byte) -23);
        }
        if (configentry == null) {
            this.releaseCachedModel(canvas, 932771409);
            this.cachedConfigId = 445913027;
            return null;
        }
        if (!this.animationActive && this.cachedConfigId * -1845891307 != configentry.id * 1272725525) {
            this.applySequence(true, -1, 0, 0, 1897306113);
            this.modelDirty = false;
            this.cachedModel = null;
        }
        this.advanceMovement(this.owner, -1815237489);
        if (storeData) {
            storeData &= this.interactive & !this.modelDirty & PreferencesHolder.preferences.varpStore.getValue(1409556686) != 0;
        }
        if (dataOnly && !storeData) {
            this.cachedConfigId = 1062554881 * configentry.id;
            return null;
        }
        Vector3 vector = this.owner.getTransform().position;
        RenderContext2 rendercontext = client.renderManager.acquireContext((byte) 84);
        if (storeData) {
            rendercontext.releaseModelData(this.cachedModelHandle, this.plane, (int) vector.x, (int) vector.z, this.cachedFaceFlags, (byte) 70);
            this.modelDirty = false;
        }
        HeightGrid grid = rendercontext.heightGrids[this.plane];
        // Same upper-grid choice as buildModel.
        HeightGrid heightgrid = this.useAltGrid ? rendercontext.altHeightGrids[0] : this.plane < 3 ? rendercontext.heightGrids[this.plane + 1] : null;
        Model model = null;
        if (this.animation.hasSequence(-315301684)) {
            if (storeData) {
                flags |= 0x40000;
            }
            model = configentry.createModel(canvas, flags, 11 != -521689283 * this.locationShape ? this.locationShape * -521689283 : 10, 11 == this.locationShape * -521689283 ? 459535119 * this.orientation + 4 : this.orientation * 459535119, grid, heightgrid, (int) vector.x, grid.sampleHeightByte((int) vector.x, (int) vector.z, (byte) -120), (int) vector.z, this.animation, this.preferences, -2015078597);
            if (model != null) {
                if (storeData) {
                    if (this.cachedFaceFlags == null) {
                        this.cachedFaceFlags = new boolean[4];
                    }
                    this.cachedModelHandle = model.createHandle(this.cachedModelHandle);
                    rendercontext.storeModelData(this.cachedModelHandle, this.plane, (int) vector.x, (int) vector.z, this.cachedFaceFlags, 1476510663);
                    this.modelDirty = true;
                }
                this.modelHeight = model.getHeight() * 1549625489;
                model.release();
            } else {
                this.cachedFaceFlags = null;
                this.cachedModelHandle = null;
                this.modelHeight = 0;
            }
            this.cachedModel = null;
        } else if (this.cachedModel == null || (this.cachedModel.getRenderFlags() & flags) != flags || this.cachedConfigId * -1845891307 != 1272725525 * configentry.id) {
            if (this.cachedModel != null) {
                flags |= this.cachedModel.getRenderFlags();
            }
            ObjectPair async = configentry.createModelAsync(canvas, flags, -521689283 * this.locationShape != 11 ? -521689283 * this.locationShape : 10, -521689283 * this.locationShape == 11 ? this.orientation * 459535119 + 4 : this.orientation * 459535119, grid, heightgrid, (int) vector.x, grid.sampleHeightByte((int) vector.x, (int) vector.z, (byte) -35), (int) vector.z, storeData, this.preferences, (byte) 0);
            if (async != null) {
                this.cachedModel = model = (Model) async.first;
                if (storeData) {
                    this.cachedModelHandle = (ShadowSprite) async.second;
                    this.cachedFaceFlags = null;
                    rendercontext.storeModelData(this.cachedModelHandle, this.plane, (int) vector.x, (int) vector.z, null, 1907465981);
                    this.modelDirty = true;
                }
                this.modelHeight = model.getHeight() * 1549625489;
                model.release();
            } else {
                this.cachedFaceFlags = null;
                this.cachedModelHandle = null;
                this.cachedModel = null;
                this.modelHeight = 0;
            }
        } else {
            model = this.cachedModel;
        }
        this.cachedConfigId = 1062554881 * configentry.id;
        return model;
    }

    /**
     * Same result as getNegatedModelHeight.
     */
    int getNegatedHeightAlt(byte unused) {
        return -this.getModelHeight(-1811534827);
    }

    /**
     * Same steps as renderModel.
     */
    void renderModelAt(Canvas2 canvas, Model model, Matrix3x4 matrix3x4, int x, int y, int z, int w, boolean rebuild) {
        ModelPart[] parts = model.getParts();
        ModelFace[] faces = model.getFaces();
        if ((this.emitterContext == null || this.emitterContext.removed) && (parts != null || faces != null)) {
            ConfigEntry2 configentry = this.configCache.getConfig(-955839751 * this.locationId, -10157219);
            if (configentry.variantIds != null) {
                configentry = configentry.resolveVariant(ScopeKind.filterA,
                        306660591 * client.variantMode == 1 ? SceneStateManager.altFilter : ScopeKind.filterA,
                        (byte) 85);
            }
            if (configentry != null) {
                this.overlayEffect = this.emitterContext = EmitterContext.createFor(-2063394069 * client.currentTick, true);
            }
        }
        if (this.emitterContext != null) {
            model.applyTransform(matrix3x4);
            if (rebuild) {
                this.emitterContext.rebuild(canvas, client.currentTick * -2063394069, parts, faces, false);
            } else {
                this.emitterContext.reset(-2063394069 * client.currentTick);
            }
            this.emitterContext.apply(this.plane, x, y, z, w);
        }
    }

    boolean hasInteraction() {
        return this.interactive;
    }

    /**
     * Same steps as releaseCachedModel.
     */
    void clearCachedModel(Canvas2 canvas) {
        if (this.cachedModelHandle != null) {
            Vector3 vector = this.owner.getTransform().position;
            client.renderManager.acquireContext((byte) 24).releaseModelData(this.cachedModelHandle, this.plane,
                    (int) vector.x, (int) vector.z, this.cachedFaceFlags, (byte) 2);
            this.cachedFaceFlags = null;
            this.cachedModelHandle = null;
        }
    }

    /**
     * Makes the same buildModel call as rebuildModel.
     */
    void rebuildModelSync(Canvas2 canvas) {
        this.buildModel(canvas, 262144, true, true, 199033603);
    }

    /**
     * Makes the same buildModel call as rebuildModel.
     */
    void rebuildModelLazy(Canvas2 canvas) {
        this.buildModel(canvas, 262144, true, true, -1116444063);
    }

    boolean canInteract() {
        return this.interactive;
    }

    /**
     * Makes the same buildModel call as rebuildModel.
     */
    void rebuildModelForced(Canvas2 canvas) {
        this.buildModel(canvas, 262144, true, true, -495748496);
    }

    /**
     * Same steps as updateMovement; the owner argument is not read.
     */
    void stepMovement(SceneEntity owner) {
        if (this.pendingAnimation != null && this.pendingAnimation.hasSequence(-1495560122)) {
            this.pendingAnimation.advanceTime(client.currentTick * -2063394069 - -1448732263 * this.lastMoveTick, -1201209589);
            if (!this.pendingAnimation.hasDelayPending(-976540426)) {
                this.animation = this.pendingAnimation;
                this.animationActive = true;
                this.lastMoveTick = client.currentTick * 195646243;
                return;
            }
        }
        if (this.animation.hasSequence(-886382826)) {
            if (this.animation.advanceTime(client.currentTick * -2063394069 - this.lastMoveTick * -1448732263, -1613173330)) {
                if (PreferencesHolder.preferences.varpStore.getValue(1527634823) == 2) {
                    this.modelDirty = false;
                }
                if (this.animation.hasFinished(-1406847366)) {
                    this.animation.playSequenceOnce(-1, 1461946466);
                    this.animationActive = false;
                    this.applySequence(false, -1, 0, 0, 1904752826);
                }
            }
        } else {
            this.applySequence(false, -1, 0, 0, 1948550594);
        }
        this.lastMoveTick = 195646243 * client.currentTick;
    }

    /**
     * Makes the same buildModel call as rebuildModel.
     */
    void rebuildModelNow(Canvas2 canvas) {
        this.buildModel(canvas, 262144, true, true, -580669279);
    }

    /**
     * Same steps as releaseCachedModel.
     */
    void dropCachedModel(Canvas2 canvas) {
        if (this.cachedModelHandle != null) {
            Vector3 vector = this.owner.getTransform().position;
            client.renderManager.acquireContext((byte) -121).releaseModelData(this.cachedModelHandle, this.plane,
                    (int) vector.x, (int) vector.z, this.cachedFaceFlags, (byte) -41);
            this.cachedFaceFlags = null;
            this.cachedModelHandle = null;
        }
    }

    /**
     * Same result as getNegatedModelHeight.
     */
    int getInvertedModelHeight() {
        return -this.getModelHeight(1989435188);
    }

    /**
     * Same steps as releaseCachedModel.
     */
    void flushCachedModel(Canvas2 canvas) {
        if (this.cachedModelHandle != null) {
            Vector3 vector = this.owner.getTransform().position;
            client.renderManager.acquireContext((byte) 6).releaseModelData(this.cachedModelHandle, this.plane,
                    (int) vector.x, (int) vector.z, this.cachedFaceFlags, (byte) -1);
            this.cachedFaceFlags = null;
            this.cachedModelHandle = null;
        }
    }

    /**
     * Sets up the defaults, stores placement and config id, then starts animating. The location is
     * interactive only when the canvas is loaded, the entry's interactableFlag is set and the alt
     * grid is not used. The controller must exist before applySequence, which reads
     * this.animation. The delay is passed only for an explicit sequence; with -1 the default is
     * resolved with delay 0.
     */
    SceneLocation(Canvas2 canvas, ConfigCache configcache, ConfigEntry2 configentry, int shape, int rotation, int level, SceneEntity entity, boolean altGrid, int sequenceId, int delay) {
        this.cachedConfigId = 445913027;
        this.modelHeight = 0;
        this.animationActive = false;
        this.modelDirty = false;
        this.configCache = configcache;
        this.locationId = 302754045 * configentry.id;
        this.locationShape = shape * 1781590037;
        this.orientation = rotation * 639278063;
        this.owner = entity;
        this.animationActive = -1 != sequenceId;
        this.plane = (byte) level;
        this.useAltGrid = altGrid;
        this.interactive = canvas.isLoaded() && configentry.interactableFlag && !this.useAltGrid;
        this.animation = new OwnedAnimationController(this.owner, false);
        this.applySequence(false, sequenceId, 1, this.animationActive ? delay : 0, 1682262140);
    }

    boolean isInteractive() {
        return this.interactive;
    }

    void renderModelWithOffset(Canvas2 canvas, Model model, Matrix3x4 matrix3x4, int x, int y, int z, int w, boolean rebuild) {
        ModelPart[] parts = model.getParts();
        ModelFace[] faces = model.getFaces();
        if ((this.emitterContext == null || this.emitterContext.removed) && (parts != null || faces != null)) {
            ConfigEntry2 configentry = this.configCache.getConfig(-955839751 * this.locationId, -79762354);
            if (configentry.variantIds != null) {
                configentry = configentry.resolveVariant(ScopeKind.filterA, 306660591 * client.variantMode == 1 ? SceneStateManager.altFilter : ScopeKind.filterA, (byte) 3);
            }
            if (configentry != null) {
                this.overlayEffect = this.emitterContext = EmitterContext.createFor(-2063394069 * client.currentTick, true);
            }
        }
        if (this.emitterContext != null) {
            model.applyTransform(matrix3x4);
            if (rebuild) {
                this.emitterContext.rebuild(canvas, client.currentTick * -2063394069, parts, faces, false);
            } else {
                this.emitterContext.reset(-2063394069 * client.currentTick);
            }
            this.emitterContext.apply(this.plane, x, y, z, w);
        }
    }

    /**
     * Leaves nothing on the int stack after the pop.
     */
    static final void execLookupOp(ScriptState state, int unused) {
        // Pops one slot and resets it in the var store (taken as VarHolder.varStore's store).
        VarHolder.varStore.store.reset(state.intStack[(state.intStackSize -= 1577301031) * 2028895127], 783733277);
    }

    /**
     * Pops a string from the object stack and a font id from the int stack, loads that font from
     * fontMetricsArchive, and pushes the width measured with tag handling. The int stack size ends
     * where it started, and the object stack is one shorter.
     */
    static final void execNameLookupOp(ScriptState state, byte unused) {
        String string = (String) state.objectStack[(state.objectStackSize -= 1803340247) * -443336217];
        int fontId = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
        Font3 font = FontLoader.loadFont(FontStore.fontMetricsArchive, fontId, 0, (byte) 0);
        state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = font.measureWidthWithTags(string, ParamTextResolver.entries, (byte) -28);
    }

    /**
     * Uses the alt frame when useAltFrame is set and hands its widget and widget array to
     * TileRegion.executeStringOp with the same state.
     */
    static final void execSceneOp(ScriptState state, int unused) {
        ScriptFrame frame = state.useAltFrame ? state.altFrame : state.frame;
        Widget widget = frame.widget;
        WidgetArray widgetArray = frame.widgetArray;
        TileRegion.executeStringOp(widget, widgetArray, state, 1271322052);
    }

    /**
     * Loads widget group i at most once. A group that fails to load returns false without setting
     * its flag, so a later call retries; the existing array is passed in for reuse.
     */
    public static boolean loadCacheEntry(int i, int[] keys, int unused) {
        if (Widget.loadedFlags[i]) {
            return true;
        }
        Widget.widgetArrays[i] = Widget.loadGroup(i, keys, Widget.widgetArrays[i], false);
        if (Widget.widgetArrays[i] == null) {
            return false;
        }
        Widget.loadedFlags[i] = true;
        return true;
    }

    // Packed position: level in bits 28+, region x in bits 14-21, region y in bits 0-7.
    static boolean decodeNpcSync(CipheredBitReader stream, int i, int unused) {
        // A 2-bit update type selects the case. 0 adds a player at a full position, 1 changes only
        // the level, 2 steps one tile in a direction, and 3 applies a level delta and signed-free
        // 8-bit x and y offsets. Only case 0 returns true.
        int updateType = stream.readBits(2, -1854794308);
        if (updateType == 0) {
            // A set bit first decodes another update for the same index recursively; its return
            // value is ignored.
            if (stream.readBits(1, 679288088) != 0) {
                decodeNpcSync(stream, i, -850911217);
            }
            // Six bits each, so the offsets within a region range from 0 to 63.
            int localX = stream.readBits(6, 706293408);
            int localY = stream.readBits(6, -2113840497);
            boolean extendedUpdate = stream.readBits(1, 70229172) == 1;
            if (extendedUpdate) {
                // Queues this index in pendingExtendedIndices for later extended processing.
                ActiveSlots.pendingExtendedIndices[(ActiveSlots.pendingExtendedCount -= 1526584725) * -1577962941 - 1] = i;
            }
            // The slot must be empty when a player is added. An occupied slot aborts the whole
            // decode.
            if (client.players[i] != null) {
                throw new RuntimeException();
            }
            // The slot's saved state supplies the new player's duration, spot animation and packed
            // position.
            TextBoxRenderer textboxrenderer = ActiveSlots.slots[i];
            Player npc = client.players[i] = new Player(client.renderManager.acquireContext((byte) 4));
            npc.entityIndex = i * 2118475669;
            if (ActiveSlots.appearances[i] != null) {
                npc.readUpdate(ActiveSlots.appearances[i], (byte) 28);
            }
            npc.setDuration(textboxrenderer.scrollPosition * -1478969951, true, 443815672);
            npc.spotAnimation = textboxrenderer.dragStart * 969447331;
            int packed = -808758971 * textboxrenderer.lastSize;
            // For level 1, region x 50 and region y 51, packed is (1<<28)+(50<<14)+51, which
            // yields level 1, regionX 50 and regionY 51.
            int level = packed >> 28;
            int regionX = packed >> 14 & 0xff;
            int regionY = packed & 0xff;
            WorldPosition worldposition = client.renderManager.getLocalPosition((byte) -90);
            // A region spans 64 tiles, so regionX 50 with localX 10 gives 3210 before the current
            // scene's base is subtracted.
            int sceneX = localX + (regionX << 6) - 1532636785 * worldposition.localX;
            int sceneY = localY + (regionY << 6) - worldposition.localY * -438699449;
            npc.flagA = textboxrenderer.flagA;
            npc.flagB = textboxrenderer.flagB;
            npc.pathMoveType[0] = ActiveSlots.movementModes[i];
            npc.plane = npc.renderPlane = (byte) level;
            // A blocked tile raises renderPlane one above the level, while plane keeps the
            // level itself.
            if (client.renderManager.getCollisionMap(1521640627).isBlocked(sceneX, sceneY, -1850612980)) {
                npc.renderPlane = (byte) (npc.renderPlane + 1);
            }
            npc.teleportTo(sceneX, sceneY, -1445736885);
            // The saved slot state is consumed once the player exists. Later type 1 to 3 updates for
            // this index expect textBoxes[i] to have been refilled.
            ActiveSlots.slots[i] = null;
            return true;
        }
        if (updateType == 1) {
            int levelDelta = stream.readBits(2, 685485905);
            int packed = ActiveSlots.slots[i].lastSize * -808758971;
            // Keeps the low 28 bits and adds the delta to the level modulo 4. Level 3 plus delta 2
            // gives (5)&3 = 1.
            ActiveSlots.slots[i].lastSize = 1439340941 * ((packed & 0xfffffff) + ((levelDelta + (packed >> 28) & 3) << 28));
            return false;
        }
        if (2 == updateType) {
            int value = stream.readBits(5, 1337900482);
            // Of the 5 bits, the upper two are the level delta and the lower three the direction.
            // The value 14 (binary 01110) gives level delta 1 and direction 6.
            int levelDelta = value >> 3 & 3;
            int direction = value & 7;
            int packed = -808758971 * ActiveSlots.slots[i].lastSize;
            assert ActiveSlots.movementModes[i] >= 0 && ActiveSlots.movementModes[i] <= 3;
            int level = levelDelta + (packed >> 28) & 3;
            int regionX = packed >> 14 & 0xff;
            int regionY = packed & 0xff;
            // Direction steps as (x, y): 0 (-1,-1), 1 (0,-1), 2 (+1,-1), 3 (-1,0), 4 (+1,0), 5
            // (-1,+1), 6 (0,+1), 7 (+1,+1).
            if (direction == 0) {
                regionX--;
                regionY--;
            }
            if (1 == direction) {
                regionY--;
            }
            if (direction == 2) {
                regionX++;
                regionY--;
            }
            if (3 == direction) {
                regionX--;
            }
            if (4 == direction) {
                regionX++;
            }
            if (direction == 5) {
                regionX--;
                regionY++;
            }
            if (direction == 6) {
                regionY++;
            }
            if (direction == 7) {
                regionX++;
                regionY++;
            }
            ListEntry.findByIdentifier(SceneHelpers.getFaceDirections((byte) -125), ActiveSlots.movementModes[i], 446388438);
            // Repacks the stepped region and the wrapped level into the slot using the same bit
            // layout.
            ActiveSlots.slots[i].lastSize = 1439340941 * (regionY + ((level << 28) + (regionX << 14)));
            return false;
        }
        // Of the 20 bits, bits 18-19 are a flag, bits 16-17 the level delta, bits 8-15 the x delta
        // and bits 0-7 the y delta.
        int value = stream.readBits(20, -2006022759);
        int flagValue = value >> 18 & 3;
        int levelDelta = value >> 16 & 3;
        int deltaX = value >> 8 & 0xff;
        int deltaY = value & 0xff;
        int packed = -808758971 * ActiveSlots.slots[i].lastSize;
        // The movement mode is stored as the flag minus one, so flags 1 to 3 give modes 0 to 2.
        ActiveSlots.movementModes[i] = (byte) (flagValue - 1);
        assert ActiveSlots.movementModes[i] >= 0 && ActiveSlots.movementModes[i] <= 3;
        int level = levelDelta + (packed >> 28) & 3;
        // Both deltas wrap modulo 256. Region x 250 plus delta 10 gives 260&0xff = 4, and the
        // level bits above bit 21 are masked off here.
        int regionX = deltaX + (packed >> 14) & 0xff;
        int regionY = packed + deltaY & 0xff;
        ListEntry.findByIdentifier(SceneHelpers.getFaceDirections((byte) -16), flagValue - 1, -476690483);
        ActiveSlots.slots[i].lastSize = ((regionX << 14) + (level << 28) + regionY) * 1439340941;
        return false;
    }
}
