/**
 * Holds one model definition: a model file id, recolor and retexture pairs, resize, rotation,
 * offset, lightness and two bit-index maps, which the decode methods fill from an opcode stream
 * ended by a zero byte. The build methods turn it into a Model for a Canvas2, going through a
 * shared lock-guarded cache keyed by this definition and the canvas, and rebuilding from
 * ModelData2 when nothing is cached or the canvas reports the cached flags unfit. Each build then
 * copies the cached model and applies animation, scale and quarter-turn rotation to that copy.
 * Numeric fields are stored multiplied by one constant and each read multiplies by a paired
 * constant, so compare the products, never the raw fields. The static helpers below read the
 * script int stack, queue widget menu options and draw menu text.
 */
public class ModelDefinition {

    /**
     * File id in the object cache store; isModelReady treats a read value of -1 as ready without
     * asking the store.
     */
    int modelFileId;
    short[] recolorFrom;
    short[] retextureFrom;
    short[] recolorTo;
    short[] retextureTo;
    int resizeX;
    int resizeY;

    ObjectCache objectCache;

    public boolean animated;
    int lightness;
    int offsetY;
    /**
     * Filled by opcode 45 the same way opcode 44 fills bitIndexMap.
     */
    byte[] bitIndexMapAlt;
    int rotation;
    public int sizeScale;
    /**
     * One byte per bit of the opcode 44 mask: set bits hold their running index among set bits,
     * clear bits hold -1.
     */
    byte[] bitIndexMap;
    /**
     * Combined with the canvas id to form the cache key; the get and the put must build that key
     * the same way or a cached model is never found again.
     */
    int cacheKey;

    /**
     * Delegates to buildModel with no height grids and zero offsets; the result is null while the
     * model file cannot be loaded.
     */
    public final Model getModel(Canvas2 canvas, int flags, AnimationController animation, byte copyMode) {
        return this.buildModel(canvas, flags, false, (HeightGrid)null, (HeightGrid)null, 0, 0, 0, animation, copyMode, 20069352);
    }

    /**
     * Reads opcodes one at a time until the zero terminator; opcodes decodeOpcode does not handle
     * consume no further bytes.
     */
    void decodeOpcodes(PacketBuffer stream, byte ignored) {
        while(true) {
            int opcode = stream.readUnsignedByte(-1130636365);
            if (opcode == 0) {
                return;
            }
            this.decodeOpcode(stream, opcode, -698143664);
        }
    }

    void decodeOpcodesPlain(PacketBuffer stream) {
        while(true) {
            int opcode = stream.readUnsignedByte(-1130636365);
            if (opcode == 0) {
                return;
            }
            this.decodeOpcode(stream, opcode, -1123538328);
        }
    }

    /**
     * Field defaults are written in stored (multiplied) form, so buildModel's comparisons against
     * 128 and 0 are made on the product.
     */
    ModelDefinition() {
        this.sizeScale = 257552523;
        this.resizeX = 1214961024;
        this.resizeY = 432031360;
        this.rotation = 0;
        this.offsetY = 0;
        this.lightness = 0;
        this.animated = false;

    }

    /**
     * Works out the render flags, reuses or rebuilds the cached base model, then transforms a
     * copy; returns null only when the model data cannot be loaded.
     */
    public final Model buildModel(Canvas2 canvas, int flags, boolean unusedFlag, HeightGrid heightGrid, HeightGrid secondHeightGrid, int unusedX, int unusedY, int unusedZ, AnimationController animation, byte copyMode, int ignored) {
        // Caller flags plus any bits the animation needs.
        int modelRenderFlags = flags;
        if(animation != null) {
            modelRenderFlags = flags | animation.getModelFlags((byte) -120);
        }

        // A non-default vertical resize adds bit 2, so the flags passed to copy include it
        // whenever the scale step below runs.
        if(1835156037 * this.resizeY != 128) {
            modelRenderFlags |= 2;
        }

        // A horizontal resize or any rotation adds bits 1 and 4 (value 5); the same conditions
        // drive the scale and rotate steps further down.
        if(128 != -1091863293 * this.resizeX || this.rotation * 1409782085 != 0) {
            modelRenderFlags |= 5;
        }

        Model baseModel;
        // The cache is shared between definitions, so both the get and the later put hold its
        // monitor.
        synchronized(this.objectCache.cache) {
            // Shift binds after the multiply, so the canvas id lands from bit 29 upward and is
            // ORed over the definition key.
            int key = this.cacheKey * 1880253501 | -688743115 * canvas.canvasId << 29;
            baseModel = (Model)this.objectCache.cache.get(key);
        }

        // Rebuild when nothing is cached for this definition and canvas or when needsRebuild says
        // the cached model's flags do not meet the ones required now.
        if(baseModel == null || canvas.needsRebuild(baseModel.getFlags(), modelRenderFlags) != 0) {
            if(baseModel != null) {
                // Before rebuilding over an existing entry, the required flags are combined with
                // the cached model's flags through mergeFlags, and the result is used for the rest
                // of the call.
                modelRenderFlags = canvas.mergeFlags(modelRenderFlags, baseModel.getFlags());
            }

            // createFlags adds capability bits only for creation; the cached model's key and the
            // copy still use modelRenderFlags.
            int createFlags = modelRenderFlags;
            if(this.recolorFrom != null) {
                createFlags |= 16384;
            }

            if(this.retextureFrom != null) {
                // The char literal widens to an int flag bit, set only when retexture pairs exist,
                // next to the 16384 recolor bit.
                createFlags |= '耀';
            }

            // If the model file is not loaded yet this returns null to the caller; nothing is
            // cached in that case, so a later call tries again.
            ModelData2 modelData = ModelData2.load(this.objectCache.store, this.modelFileId * 1764407119, 0);
            if(modelData == null) {
                return null;
            }

            // Data below version 13 goes through ensureVersion(2) before createModel sees it.
            if (modelData.version < 13) {
                modelData.ensureVersion(2);
            }

            // The offset and lightness reads are added to 64 and 850, so a definition that left
            // both at zero passes exactly 64 and 850.
            baseModel = canvas.createModel(modelData, createFlags, this.objectCache.updateTick * 112560035, this.offsetY * 284834913 + 64, 850 + this.lightness * -1078844203);
            // Pairs are applied in index order; recolorTo is allocated with the same length as
            // recolorFrom in the decoder, so the indexes stay in range.
            if(this.recolorFrom != null) {
                for(int index = 0; index < this.recolorFrom.length; ++index) {
                    baseModel.recolor(this.recolorFrom[index], this.recolorTo[index]);
                }
            }

            if(this.retextureFrom != null) {
                for(int index = 0; index < this.retextureFrom.length; ++index) {
                    baseModel.retexture(this.retextureFrom[index], this.retextureTo[index]);
                }
            }

            // The cached model is keyed with the full flag set it was built for, which
            // needsRebuild checks on later calls.
            baseModel.setKey(modelRenderFlags);
            synchronized(this.objectCache.cache) {
                // put takes the model first and the key second; the key is recomputed with the
                // same formula as the get above.
                this.objectCache.cache.put(baseModel, this.cacheKey * 1880253501 | -688743115 * canvas.canvasId << 29);
            }
        }

        // Animation, scaling and rotation below act on the result of copy, not on baseModel, which
        // stays in the cache.
        Model model = baseModel.copy(copyMode, modelRenderFlags, true);
        if(animation != null) {
            // Frame 0 of the animation is applied to the copy.
            animation.drawFramed(model, 0, (byte) 1);
        }

        // Both horizontal axes use resizeX and the vertical axis uses resizeY; 128 on both axes
        // skips the call.
        if(-1091863293 * this.resizeX != 128 || this.resizeY * 1835156037 != 128) {
            model.scale(this.resizeX * -1091863293, 1835156037 * this.resizeY, this.resizeX * -1091863293);
        }

        // Only 90, 180 and 270 have an effect, passed to rotate90 as 4096 per quarter turn (90
        // gives 4096, 270 gives 12288); any other non-zero value leaves the model unrotated,
        // though bits 1 and 4 were still set.
        if(this.rotation * 1409782085 != 0) {
            if(this.rotation * 1409782085 == 90) {
                model.rotate90(4096);
            }

            if(this.rotation * 1409782085 == 180) {
                model.rotate90(8192);
            }

            if(270 == this.rotation * 1409782085) {
                model.rotate90(12288);
            }
        }

        // The returned copy is keyed with the caller's original flags, not the augmented render
        // flags.
        model.setKey(flags);
        return model;
    }

    /**
     * Lets callers poll before building so buildModel does not return null; a file id of -1 counts
     * as ready.
     */
    public final boolean isModelReady(int ignored) {
        return -1 == 1764407119 * this.modelFileId?true:this.objectCache.store.isAvailable(this.modelFileId * 1764407119, 0, 1309019099);
    }

    public final boolean isModelReadyNoArg() {
        return -1 == 1764407119 * this.modelFileId?true:this.objectCache.store.isAvailable(this.modelFileId * 1764407119, 0, 1608637237);
    }

    void decodeOpcodesAlt(PacketBuffer stream) {
        while(true) {
            int opcode = stream.readUnsignedByte(-1130636365);
            if (opcode == 0) {
                return;
            }

            this.decodeOpcode(stream, opcode, -1364149632);
        }
    }

    /**
     * Same delegation as getModel; the trailing int is not read by buildModel.
     */
    public final Model getModelChecked(Canvas2 canvas, int flags, AnimationController animation, byte copyMode, int ignored) {
        return this.buildModel(canvas, flags, false, (HeightGrid)null, (HeightGrid)null, 0, 0, 0, animation, copyMode, 1680337591);
    }

    /**
     * Each branch reads its own payload and overwrites its field, so a repeated opcode keeps only
     * the last value.
     */
    void decodeOpcode(PacketBuffer stream, int opcode, int ignored) {
        if(1 == opcode) {
            // Smart read that may give -1, which marks the definition as having no model file.
            this.modelFileId = stream.readSmartOrMinusOne(-526405495) * -1338245201;
        } else if(opcode == 2) {
            this.sizeScale = stream.readSmartOrMinusOne(-1683272023) * -257552523;
        } else if(opcode == 4) {
            // Resize X and Y and rotation are unsigned shorts; buildModel treats 128 as no resize.
            this.resizeX = stream.readUnsignedShort((byte) -39) * 1754322347;
        } else if(opcode == 5) {
            this.resizeY = stream.readUnsignedShort((byte) -27) * 2083750029;
        } else if(6 == opcode) {
            this.rotation = stream.readUnsignedShort((byte) -5) * -2143004275;
        } else if(opcode == 7) {
            this.offsetY = stream.readUnsignedByte(-1130636365) * -1938462815;
        } else if(8 == opcode) {
            this.lightness = stream.readUnsignedByte(-1130636365) * -1211763587;
        } else if(10 == opcode) {
            this.animated = true;
        } else if(40 == opcode) {
            // Count byte allows 0 to 255 pairs; a count of 0 leaves non-null empty arrays, which
            // still set the recolor flag bit in the build methods.
            int value = stream.readUnsignedByte(-1130636365);
            this.recolorFrom = new short[value];
            this.recolorTo = new short[value];

            // From and to values are interleaved in the stream, one pair at a time.
            for(int index = 0; index < value; ++index) {
                this.recolorFrom[index] = (short)stream.readUnsignedShort((byte) -47);
                this.recolorTo[index] = (short)stream.readUnsignedShort((byte) -53);
            }
        } else if(41 == opcode) {
            int value = stream.readUnsignedByte(-1130636365);
            this.retextureFrom = new short[value];
            this.retextureTo = new short[value];

            for(int index = 0; index < value; ++index) {
                this.retextureFrom[index] = (short)stream.readUnsignedShort((byte) -85);
                this.retextureTo[index] = (short)stream.readUnsignedShort((byte) -52);
            }
        } else if(44 == opcode) {
            // The mask is an unsigned short, so at most 16 bits and 16 running indexes, which fit
            // in a byte.
            int value = stream.readUnsignedShort((byte) -51);
            int bitCount = 0;

            // Counts bits up to the highest set one; for example 11 (binary 1011) shifts through
            // 5, 2, 1 and gives 4, while 0 gives an empty map.
            for(int index = value; index > 0; index >>= 1) {
                ++bitCount;
            }

            // each set bit gets the next running index, unset bits get -1
            this.bitIndexMap = new byte[bitCount];
            byte nextIndex = 0;

            for(int index = 0; index < bitCount; ++index) {
                // Continuing 11: bits 0, 1 and 3 are set, so the map becomes 0, 1, -1, 2.
                if((value & 1 << index) > 0) {
                    this.bitIndexMap[index] = nextIndex;
                    ++nextIndex;
                } else {
                    this.bitIndexMap[index] = -1;
                }
            }
        } else if(opcode == 45) {
            int value = stream.readUnsignedShort((byte) -124);
            int bitCount = 0;

            for(int index = value; index > 0; index >>= 1) {
                ++bitCount;
            }

            // Same construction as opcode 44, written to the alternate map instead.
            this.bitIndexMapAlt = new byte[bitCount];
            byte nextIndex = 0;

            for(int index = 0; index < bitCount; ++index) {
                if((value & 1 << index) > 0) {
                    this.bitIndexMapAlt[index] = nextIndex;
                    ++nextIndex;
                } else {
                    this.bitIndexMapAlt[index] = -1;
                }
            }
        }

    }

    public final Model getModelOverlay(Canvas2 canvas, int flags, AnimationController animation, byte copyMode) {
        return this.buildModel(canvas, flags, false, (HeightGrid)null, (HeightGrid)null, 0, 0, 0, animation, copyMode, 72560929);
    }

    public final Model getModelPlain(Canvas2 canvas, int flags, AnimationController animation, byte z) {
        return this.buildModel(canvas, flags, false, (HeightGrid)null, (HeightGrid)null, 0, 0, 0, animation, z, 706029308);
    }


    /**
     * Same sequence as buildModel; changes to the flag, cache or transform logic need to be made
     * in all three build methods to keep their results equal.
     */
    public final Model buildModelCopy(Canvas2 canvas, int flags, boolean unusedFlag, HeightGrid heightGrid, HeightGrid secondHeightGrid, int unusedX, int unusedY, int unusedZ, AnimationController animation, byte copyMode) {
        int modelRenderFlags = flags;
        if(animation != null) {
            modelRenderFlags = flags | animation.getModelFlags((byte) 17);
        }

        if(1835156037 * this.resizeY != 128) {
            modelRenderFlags |= 2;
        }

        if(128 != -1091863293 * this.resizeX || this.rotation * 1409782085 != 0) {
            modelRenderFlags |= 5;
        }

        Model baseModel;
        synchronized(this.objectCache.cache) {
            int key = this.cacheKey * 1880253501 | -688743115 * canvas.canvasId << 29;
            baseModel = (Model)this.objectCache.cache.get(key);
        }

        if(baseModel == null || canvas.needsRebuild(baseModel.getFlags(), modelRenderFlags) != 0) {
            if(baseModel != null) {
                modelRenderFlags = canvas.mergeFlags(modelRenderFlags, baseModel.getFlags());
            }

            int createFlags = modelRenderFlags;
            if(this.recolorFrom != null) {
                createFlags |= 16384;
            }

            if(this.retextureFrom != null) {
                createFlags |= '耀';
            }

            ModelData2 modelData = ModelData2.load(this.objectCache.store, this.modelFileId * 1764407119, 0);
            if(modelData == null) {
                return null;
            }

            if (modelData.version < 13) {
                modelData.ensureVersion(2);
            }

            baseModel = canvas.createModel(modelData, createFlags, this.objectCache.updateTick * 112560035, this.offsetY * 284834913 + 64, 850 + this.lightness * -1078844203);
            if(this.recolorFrom != null) {
                for(int index = 0; index < this.recolorFrom.length; ++index) {
                    baseModel.recolor(this.recolorFrom[index], this.recolorTo[index]);
                }
            }

            if(this.retextureFrom != null) {
                for(int index = 0; index < this.retextureFrom.length; ++index) {
                    baseModel.retexture(this.retextureFrom[index], this.retextureTo[index]);
                }
            }

            baseModel.setKey(modelRenderFlags);
            synchronized(this.objectCache.cache) {
                this.objectCache.cache.put(baseModel, this.cacheKey * 1880253501 | -688743115 * canvas.canvasId << 29);
            }
        }

        Model model = baseModel.copy(copyMode, modelRenderFlags, true);
        if(animation != null) {
            animation.drawFramed(model, 0, (byte) 1);
        }

        if(-1091863293 * this.resizeX != 128 || this.resizeY * 1835156037 != 128) {
            model.scale(this.resizeX * -1091863293, 1835156037 * this.resizeY, this.resizeX * -1091863293);
        }

        if(this.rotation * 1409782085 != 0) {
            if(this.rotation * 1409782085 == 90) {
                model.rotate90(4096);
            }

            if(this.rotation * 1409782085 == 180) {
                model.rotate90(8192);
            }

            if(270 == this.rotation * 1409782085) {
                model.rotate90(12288);
            }
        }

        model.setKey(flags);
        return model;
    }

    /**
     * Same sequence as buildModel, with a different value passed to getModelFlags.
     */
    public final Model buildModelAlt(Canvas2 canvas, int flags, boolean unusedFlag, HeightGrid heightGrid, HeightGrid secondHeightGrid, int unusedX, int unusedY, int unusedZ, AnimationController animation, byte copyMode) {
        int modelRenderFlags = flags;
        if(animation != null) {
            modelRenderFlags = flags | animation.getModelFlags((byte) -103);
        }

        if(1835156037 * this.resizeY != 128) {
            modelRenderFlags |= 2;
        }

        if(128 != -1091863293 * this.resizeX || this.rotation * 1409782085 != 0) {
            modelRenderFlags |= 5;
        }

        Model baseModel;
        synchronized(this.objectCache.cache) {
            int key = this.cacheKey * 1880253501 | -688743115 * canvas.canvasId << 29;
            baseModel = (Model)this.objectCache.cache.get(key);
        }

        if(baseModel == null || canvas.needsRebuild(baseModel.getFlags(), modelRenderFlags) != 0) {
            if(baseModel != null) {
                modelRenderFlags = canvas.mergeFlags(modelRenderFlags, baseModel.getFlags());
            }

            int createFlags = modelRenderFlags;
            if(this.recolorFrom != null) {
                createFlags |= 16384;
            }

            if(this.retextureFrom != null) {
                createFlags |= '耀';
            }

            ModelData2 modelData = ModelData2.load(this.objectCache.store, this.modelFileId * 1764407119, 0);
            if(modelData == null) {
                return null;
            }

            if (modelData.version < 13) {
                modelData.ensureVersion(2);
            }

            baseModel = canvas.createModel(modelData, createFlags, this.objectCache.updateTick * 112560035, this.offsetY * 284834913 + 64, 850 + this.lightness * -1078844203);
            if(this.recolorFrom != null) {
                for(int index = 0; index < this.recolorFrom.length; ++index) {
                    baseModel.recolor(this.recolorFrom[index], this.recolorTo[index]);
                }
            }

            if(this.retextureFrom != null) {
                for(int index = 0; index < this.retextureFrom.length; ++index) {
                    baseModel.retexture(this.retextureFrom[index], this.retextureTo[index]);
                }
            }

            baseModel.setKey(modelRenderFlags);
            synchronized(this.objectCache.cache) {
                this.objectCache.cache.put(baseModel, this.cacheKey * 1880253501 | -688743115 * canvas.canvasId << 29);
            }
        }

        Model model = baseModel.copy(copyMode, modelRenderFlags, true);
        if(animation != null) {
            animation.drawFramed(model, 0, (byte) 1);
        }

        if(-1091863293 * this.resizeX != 128 || this.resizeY * 1835156037 != 128) {
            model.scale(this.resizeX * -1091863293, 1835156037 * this.resizeY, this.resizeX * -1091863293);
        }

        if(this.rotation * 1409782085 != 0) {
            if(this.rotation * 1409782085 == 90) {
                model.rotate90(4096);
            }

            if(this.rotation * 1409782085 == 180) {
                model.rotate90(8192);
            }

            if(270 == this.rotation * 1409782085) {
                model.rotate90(12288);
            }
        }

        model.setKey(flags);
        return model;

    }

    /**
     * Same readiness rule as isModelReady: -1 is ready, otherwise the store decides.
     */
    public final boolean isModelReadyAlt() {
        return -1 == 1764407119 * this.modelFileId?true:this.objectCache.store.isAvailable(this.modelFileId * 1764407119, 0, 1090033746);
    }

    /**
     * Same opcode table and payload sizes as decodeOpcode; both must stay in step or streams
     * decode differently depending on which is used.
     */
    void decodeOpcodeCopy(PacketBuffer stream, int opcode) {
        if(1 == opcode) {
            this.modelFileId = stream.readSmartOrMinusOne(-1116093786) * -1338245201;
        } else if(opcode == 2) {
            this.sizeScale = stream.readSmartOrMinusOne(-749578710) * -257552523;
        } else if(opcode == 4) {
            this.resizeX = stream.readUnsignedShort((byte) -119) * 1754322347;
        } else if(opcode == 5) {
            this.resizeY = stream.readUnsignedShort((byte) -33) * 2083750029;
        } else if(6 == opcode) {
            this.rotation = stream.readUnsignedShort((byte) -8) * -2143004275;
        } else if(opcode == 7) {
            this.offsetY = stream.readUnsignedByte(-1130636365) * -1938462815;
        } else if(8 == opcode) {
            this.lightness = stream.readUnsignedByte(-1130636365) * -1211763587;
        } else if(10 == opcode) {
            this.animated = true;
        } else if(40 == opcode) {
            int value = stream.readUnsignedByte(-1130636365);
            this.recolorFrom = new short[value];
            this.recolorTo = new short[value];

            for(int index = 0; index < value; ++index) {
                this.recolorFrom[index] = (short)stream.readUnsignedShort((byte) -91);
                this.recolorTo[index] = (short)stream.readUnsignedShort((byte) -18);
            }
        } else if(41 == opcode) {
            int value = stream.readUnsignedByte(-1130636365);
            this.retextureFrom = new short[value];
            this.retextureTo = new short[value];

            for(int index = 0; index < value; ++index) {
                this.retextureFrom[index] = (short)stream.readUnsignedShort((byte) -76);
                this.retextureTo[index] = (short)stream.readUnsignedShort((byte) -38);
            }
        } else if(44 == opcode) {
            int value = stream.readUnsignedShort((byte) -88);
            int bitCount = 0;

            for(int index = value; index > 0; index >>= 1) {
                ++bitCount;
            }

            // each set bit gets the next running index, unset bits get -1
            this.bitIndexMap = new byte[bitCount];
            byte nextIndex = 0;

            for(int index = 0; index < bitCount; ++index) {
                if((value & 1 << index) > 0) {
                    this.bitIndexMap[index] = nextIndex;
                    ++nextIndex;
                } else {
                    this.bitIndexMap[index] = -1;
                }
            }
        } else if(opcode == 45) {
            int value = stream.readUnsignedShort((byte) -52);
            int bitCount = 0;

            for(int index = value; index > 0; index >>= 1) {
                ++bitCount;
            }

            this.bitIndexMapAlt = new byte[bitCount];
            byte nextIndex = 0;

            for(int index = 0; index < bitCount; ++index) {
                if((value & 1 << index) > 0) {
                    this.bitIndexMapAlt[index] = nextIndex;
                    ++nextIndex;
                } else {
                    this.bitIndexMapAlt[index] = -1;
                }
            }
        }

    }

    /**
     * Pops one int from the script state and hands the widget it names, with its widget array, to
     * setIntFromStack.
     */
    static final void runScriptModelOp(ScriptState scriptState, int ignored) {
        // The stack size is decremented in stored form and the popped slot index is its product,
        // so push and pop must use the same multipliers.
        int modelIndex = scriptState.intStack[(scriptState.intStackSize -= 1577301031) * 2028895127];
        Widget iface = ArcSteeringResolver.getLoadedComponent(modelIndex, 2135799903);
        // The upper 16 bits of the popped value select the widget array; the full value is what
        // getLoadedComponent receives.
        WidgetArray widgetArray = Widget.widgetArrays[modelIndex >> 16];
        SoundPanCalculator.setIntFromStack(iface, widgetArray, scriptState, -1706432080);
    }

    /**
     * Gives the menu text for one option slot of a widget, or null if the slot should not appear.
     */
    static String getOptionText(Widget widget, int optionIndex, byte ignored) {
        // Null unless the settings flag for this slot is set or the widget has handlers; then a
        // non-blank option string wins, otherwise debugLayout shows "Hidden-" plus the index (for
        // example "Hidden-3") and normal mode gives null.
        return !client.getComponentSettings(widget).hasShiftedFlagPadded(optionIndex, (byte) 7) && widget.handlers == null?null:(widget.options != null && widget.options.length > optionIndex && widget.options[optionIndex] != null && widget.options[optionIndex].trim().length() != 0?widget.options[optionIndex]:(client.debugLayout?"Hidden-" + optionIndex:null));
    }

    /**
     * Draws one menu entry line and picks the hover color when the mouse is inside its box.
     */
    static void drawTooltipEntry(int mouseX, int mouseY, int x, int ignored, int width, int ignored2, int y, MenuEntry identifier, TaggedTextRenderer renderer, Font3 font, int color, int hoverColor, int ignored3) {
        // Strict bounds: the box runs from x to x+width and from above the baseline by the font's
        // upper offset plus one to below it by the lower offset; a pointer exactly on an edge does
        // not count, and hidden entries never use the hover color.
        if(mouseX > x && mouseX < x + width && mouseY > y - font.offsetY * 1059138647 - 1 && mouseY < y + 676311353 * font.offsetX && identifier.visible) {
            color = hoverColor;
        }

        // Icon colors, when present, are appended to the entry text as icon tags before drawing.
        int[] colors = BoundedRenderTarget.getTextureColors(identifier, 1025427426);
        String text = MenuTextBuilder.getEntryText(identifier, 614674411);
        if(colors != null) {
            text = text + IconCategory.buildIconTags(colors, -941689695);
        }

        // Text is drawn 3 pixels right of the box's left edge.
        renderer.drawText(text, x + 3, y, color, 0, client.random, ConfigDecoder.counterA * 2081201011, ParamTextResolver.entries, CounterState.heights, -81639628);
        // Flagged entries get a dot 5 pixels after the text width, raised by the font's upper
        // offset.
        if(identifier.flagged) {
            MessageSender.messageSprite.drawDot(5 + x + font.getStringWidth(text, (byte) -1), y - font.offsetY * 1059138647);
        }

    }

    /**
     * Builds the platform info buffer, passes it to flushToClient, then reports the size read from
     * the buffer.
     */
    public static int measureRenderedSize(byte ignored) {
        SyncedBitFlagBuffer buffer = PlatformSettings.buildPlatformInfoBuffer();
        ScriptCommandTable.flushToClient(buffer, 16777215);
        return buffer.getSizeAt(-721490976);
    }

    /**
     * Stores the value into the shared counter, resets the drag target and then clamps scroll
     * values.
     */
    static void resetSelectionState(int value, int ignored) {
        ConfigDecoder.counterB = value * 1532582899;
        WorldMapView.dragTargetY = -990321523;
        WorldMapView.dragTargetY = -990321523;
        CollisionShape.clampScrollValues((byte) -115);
    }

    /**
     * Queues a widget's menu options in a fixed order: target-mode use entry, options 9 down to 5,
     * the display name entry, options 4 down to 0, then a labelled entry.
     */
    static void addEntityMenuOptions(Widget widget, int ignored, int ignored2, int ignored3) {
        ConfigDefinition2 varType;
        // The use-on entry is queued only in target mode and only when the settings flag, bit 32
        // of the shared mask and the parameter check all pass.
        if(client.targetModeActive) {
            if(-1611188939 * ExpiringCache.cachedIndex != -1) {
                varType = BaseObjectState.baseObjects.getConfig(ExpiringCache.cachedIndex * -1611188939, (byte) -37);
            } else {
                varType = null;
            }

            // With no cached index the var type is null and the parameter check passes; otherwise
            // the widget's parameter must differ from the var type's priority.
            if(client.getComponentSettings(widget).hasFlag21(375856263) && (-106457033 * ParameterTable.nextId & 32) != 0 && (varType == null || widget.getParamInt(ExpiringCache.cachedIndex * -1611188939, varType.priority * -162093731, -415563169) != varType.priority * -162093731)) {
                SkillLevels.queueRequest(client.actionVerb, client.actionTarget + " " + TextConstants.separator + " " + widget.name, 293596073 * NewsFetcher.pollCount, 58, 1675808965 * widget.varpId, 0L, 559557539 * widget.definitionKey, widget.definitionId * -1206620715, true, false, (long) (559557539 * widget.definitionKey) << 32 | widget.definitionId * -1206620715, false, (byte) 94);
            }
        }

        // Slots are 1-based in the request (index + 1), and queued from highest to lowest.
        for(int index = 9; index >= 5; --index) {
            String option = getOptionText(widget, index, (byte) -59);
            if(option != null) {
                SkillLevels.queueRequest(option, widget.name, ShaderParticleScene.getOptionValue(widget, index, (byte) -79), 1007, widget.varpId * 1675808965, index + 1, widget.definitionKey * 559557539, widget.definitionId * -1206620715, true, false, (long) (559557539 * widget.definitionKey) << 32 | widget.definitionId * -1206620715, false, (byte) 116);
            }
        }

        // The display name entry, when present, sits between the high and low option slots.
        String optionLabel = TextEffect.getDisplayName(widget, 1271969479);
        if(optionLabel != null) {
            SkillLevels.queueRequest(optionLabel, widget.name, widget.fogDensity * -471732705, 25, widget.varpId * 1675808965, 0L, widget.definitionKey * 559557539, widget.definitionId * -1206620715, true, false, (long) (widget.definitionKey * 559557539) << 32 | widget.definitionId * -1206620715, false, (byte) 126);
        }

        // Same as the high slots but with the lower slot numbers and a different action value.
        for(int index = 4; index >= 0; --index) {
            String option = getOptionText(widget, index, (byte) -9);
            if(option != null) {
                SkillLevels.queueRequest(option, widget.name, ShaderParticleScene.getOptionValue(widget, index, (byte) -61), 57, widget.varpId * 1675808965, index + 1, 559557539 * widget.definitionKey, widget.definitionId * -1206620715, true, false, (long) (widget.definitionKey * 559557539) << 32 | widget.definitionId * -1206620715, false, (byte) 2);
            }
        }

        // When the settings flag allows it, the widget's own label is used, falling back to the
        // chat property text for the current language.
        if(client.getComponentSettings(widget).hasFlagOne((byte) -20)) {
            if(widget.optionLabel != null) {
                SkillLevels.queueRequest(widget.optionLabel, "", -1, 30, widget.varpId * 1675808965, 0L, 559557539 * widget.definitionKey, -1206620715 * widget.definitionId, true, false, (long) (widget.definitionKey * 559557539) << 32 | widget.definitionId * -1206620715, false, (byte) 100);
            } else {
                SkillLevels.queueRequest(ChatPropertySet.chatProperties.get(Language.currentLanguage, -469012597), "", -1, 30, widget.varpId * 1675808965, 0L, widget.definitionKey * 559557539, -1206620715 * widget.definitionId, true, false, (long) (559557539 * widget.definitionKey) << 32 | widget.definitionId * -1206620715, false, (byte) 45);
            }
        }

    }

}
