/**
 * A weighted key: each SortKey stores a code and a weight in scaled form, and all three SortKeyed
 * getters return the same weight, read back through a multiplier. Seven shared instances, with
 * codes 0 to 6, are built once in the static initializer. The class also carries static client
 * helpers that push the camera mode value or a table lookup onto a script int stack, blend two
 * animation controllers' current frames into a model, and rebuild client arrays and terrain from a
 * preference state. A further helper starts, moves and releases a sound emitter's looping and
 * one-shot voices on each update.
 */
public class SortKey implements SortKeyed {

    static Object cacheG;
    static SortKey SORT_KEY_0;
    static SortKey SORT_KEY_1;
    static SortKey SORT_KEY_2;
    static SortKey SORT_KEY_3;
    static SortKey SORT_KEY_4;
    static SortKey SORT_KEY_5;
    static SortKey SORT_KEY_6;
    int codeValue;
    int weight;
    static Font2 font;

    @Override
    public int getWeight() {
        return -447912807 * this.weight;
    }

    @Override
    public int getWeightFor(int i) {
        // The int argument plays no part in the result.
        return -447912807 * this.weight;
    }

    @Override
    public int getWeightAlt() {
        return this.weight * -447912807;
    }

    SortKey(int code, int weightValue) {
        // Both arguments are stored multiplied by constants, so the raw fields hold scaled values
        // rather than the plain ones passed in.
        this.codeValue = code * 606462611;
        this.weight = 734310313 * weightValue;
    }

    static final void pushItemValue(ScriptState scriptstate, int i) {
        // Pushes the value of the camera's current mode, scaled by a constant.
        scriptstate.intStack[(scriptstate.intStackSize += 1577301031) * 2028895127 - 1] = CameraState.camera.getCurrentMode(1231432630).value * -1977370899;
    }

    public static final void queueSegmentDraw(Model model, AnimationController controllerA, AnimationController controllerB, int i) {
        // Both controllers must have their frames loaded. The && short-circuits, so
        // controllerB.loadFrames is not called when controllerA's fails, and in either failure the
        // model is left unchanged for this call.
        if (controllerA.loadFrames(-586041933) && controllerB.loadFrames(-1626392789)) {
            ObjectDefinition2 baseDef = controllerA.sequence;
            ObjectDefinition2 layeredDef = controllerB.sequence;
            // controllerA supplies the base frames and, when its sequence has a bitset decoder,
            // the flags passed to blend (null otherwise); the animation flags of both sequences
            // are ORed together.
            model.blend(controllerA.primaryFrames.primaryNode, controllerA.primaryFrames.primaryIndex * -1116121279, controllerA.primaryFrames.secondaryNode, controllerA.primaryFrames.secondaryIndex * -1842160931, controllerA.frameTick * -2125679221, baseDef.frameDurations[-1752172609 * controllerA.frameIndex], controllerB.primaryFrames.primaryNode, controllerB.primaryFrames.primaryIndex * -1116121279, controllerB.primaryFrames.secondaryNode, controllerB.primaryFrames.secondaryIndex * -1842160931, controllerB.frameTick * -2125679221, layeredDef.frameDurations[-1752172609 * controllerB.frameIndex], baseDef.bitsetDecoder != null ? baseDef.bitsetDecoder.flags : null, baseDef.animationFlag | layeredDef.animationFlag);
        }
    }

    static final void pushLookupResult(ScriptState scriptState, int i) {
        // Pops the key and pushes its lookup result, so the int stack keeps its size and only the
        // top value is replaced.
        int key = scriptState.intStack[(scriptState.intStackSize -= 1577301031) * 2028895127];
        scriptState.intStack[(scriptState.intStackSize += 1577301031) * 2028895127 - 1] = EntityFilter.table.lookup(key, 1697023866);
    }

    public static final void refreshClientState(int i) {
        int clientState = PreferencesHolder.preferences.stateSource.getState(1587402942);
        // State 0 clears the load manager and passes 0 to allocateClientArrays. State 1 fills
        // terrain with 0, passes 512, and counts visible chunks only when the load manager has
        // something to peek. Any other state takes the final branch.
        if (clientState == 0) {
            client.loadManager.clear(null, (byte) -17);
            SceneNode.allocateClientArrays(0, -407814872);
        } else if (1 == clientState) {
            ScriptCommands.fillTerrain((byte) 0, (byte) -21);
            SceneNode.allocateClientArrays(512, 1893809653);
            if (client.loadManager.peek((byte) -36) != null) {
                MapUtils.countVisibleChunks(2146349654);
            }
        } else {
            // The terrain byte is (scaled localKey - 4) masked to 0..255, then cast, so a scaled
            // localKey of 3 gives 255, which becomes byte -1.
            ScriptCommands.fillTerrain((byte) (-1220979809 * client.localKey - 4 & 0xff), (byte) -40);
            SceneNode.allocateClientArrays(2, 1383402840);
        }

        // Runs after every branch, so stateKey is refreshed whatever the state value.
        client.stateKey = 1559484199 * Location.nextKey;
    }

    static void updateSpriteEffect(SoundEmitter effect, int plane, int x, int y, int ticks, byte i) {
        // Does nothing when the emitter has neither a primary sprite id (scaled value other than
        // -1) nor ambient sprite ids.
        if (-1 != -849176407 * effect.spriteId || effect.ambientSpriteIds != null) {
            int level = -1338969629 * effect.frameDuration;
            // The voices run only when baseHeight is nonzero, the scene preference is nonzero and
            // the emitter is on the given plane. Otherwise the final else-if fades out and
            // releases only the primary voice and leaves any ambient voice untouched.
            if (-2103367565 * effect.baseHeight != 0 && PreferencesHolder.preferences.sceneData.getValue(1003486555) != 0 && -1487623727 * effect.plane == plane) {
                // A stopped or finished primary voice is handed back to the manager and cleared,
                // so the branch below can start a fresh one in the same call.
                if (effect.voice != null && (effect.voice.getState(-2057596536) == SlotState.STOPPED || effect.voice.getState(-1670249923) == SlotState.FINISHED)) {
                    Audio.audioManager.registerVoice(effect.voice, (byte) 97);
                    effect.voice = null;
                }

                if (effect.voice == null) {
                    if (-1 < effect.spriteId * -849176407) {
                        int playerId = 256;
                        // The position is the midpoint start + 0.5*(end - start), truncated toward
                        // zero. For example, start 100 and end 301 give 100 + 100.5, which becomes
                        // 200.
                        int startX = (int)((float)(-1844631615 * effect.startX) + 0.5F * (float)(-276734299 * effect.endX - -1844631615 * effect.startX));
                        int startY = (int)((float)(-28239323 * effect.startY) + 0.5F * (float)(-216172543 * effect.endY - -28239323 * effect.startY));
                        effect.position.x = startX;
                        effect.position.z = startY;
                        effect.voice = Audio.audioManager.createVoice(ModeEnum.PRIMARY, effect, effect.spriteId * -849176407, -1, 0, BlendMode.AMBIENCE_LOOPS.getCodeWithFlag(1242355682), ColorTable.defaultColorTable, 0.0F, 2133001613 * effect.offsetHeight + -2103367565 * effect.baseHeight, effect.position, 0, playerId, false, -867088954);
                        if (effect.voice != null) {
                            // Volume is level/255, so a level of 51 gives 0.2. Volume and fade are
                            // set only when createVoice returned a voice.
                            float f = (float)level / 255.0F;
                            effect.voice.setVolume(f, 150, 1585052951);
                            effect.voice.requestFade((byte) -112);
                        }
                    }
                } else {
                    // A live primary voice is only moved to the current midpoint.
                    int midX = (int)((float)(-1844631615 * effect.startX) + 0.5F * (float)(effect.endX * -276734299 - -1844631615 * effect.startX));
                    int midY = (int)((float)(-28239323 * effect.startY) + 0.5F * (float)(-216172543 * effect.endY - -28239323 * effect.startY));
                    effect.position.x = midX;
                    effect.position.z = midY;
                }

                if (effect.ambientVoice == null) {
                    // The countdown falls by the elapsed ticks on each call, and a one-shot starts
                    // once the countdown is at or below zero.
                    if (effect.ambientSpriteIds != null && 0 >= (effect.delayCounter -= 601356351 * ticks) * 6813631) {
                        // The delay is 256 when both scales are 256. Otherwise, because
                        // Math.random returns a value in [0,1), the delay runs from minScale up to
                        // but below maxScale: for example, min 200 and max 300 give 200..299.
                        int delay = 1792984721 * effect.maxScale == 256 && -1993277707 * effect.minScale == 256?256:(int)(Math.random() * (double)(1792984721 * effect.maxScale - -1993277707 * effect.minScale)) + -1993277707 * effect.minScale;
                        int spriteIndex = (int)(Math.random() * (double)effect.ambientSpriteIds.length);
                        int midX = (int)(0.5F * (float)(effect.endX * -276734299 - effect.startX * -1844631615) + (float)(-1844631615 * effect.startX));
                        int midY = (int)(0.5F * (float)(-216172543 * effect.endY - effect.startY * -28239323) + (float)(-28239323 * effect.startY));
                        effect.ambientPosition.x = midX;
                        effect.ambientPosition.z = midY;
                        effect.ambientVoice = Audio.audioManager.createVoice(ModeEnum.SECONDARY, effect, effect.ambientSpriteIds[spriteIndex], 0, level, BlendMode.AMBIENCE_ONESHOTS.getCodeWithFlag(-1288443062), ColorTable.defaultColorTable, 0.0F, -2103367565 * effect.baseHeight + effect.offsetHeight * 2133001613, effect.ambientPosition, 0, delay, false, -1919311333);
                        if (effect.ambientVoice != null) {
                            effect.ambientVoice.requestFade((byte) -57);
                        }

                        // The countdown is reset to a random value from minDelay up to below
                        // maxDelay, stored scaled, whether or not a voice was created.
                        effect.delayCounter = ((int)(Math.random() * (double)(-1457486685 * effect.maxDelay - -1903493699 * effect.minDelay)) + -1903493699 * effect.minDelay) * 601356351;
                    }
                } else {
                    int midX = (int)((float)(effect.startX * -1844631615) + 0.5F * (float)(effect.endX * -276734299 - effect.startX * -1844631615));
                    int midY = (int)((float)(effect.startY * -28239323) + 0.5F * (float)(-216172543 * effect.endY - -28239323 * effect.startY));
                    effect.ambientPosition.x = midX;
                    effect.ambientPosition.z = midY;
                    // A stopped or finished one-shot is released and cleared here, and the next
                    // one waits until the countdown runs out again.
                    if (effect.ambientVoice.getState(-1739855401) == SlotState.STOPPED || effect.ambientVoice.getState(-1966177452) == SlotState.FINISHED) {
                        Audio.audioManager.registerVoice(effect.ambientVoice, (byte) 70);
                        effect.ambientVoice = null;
                    }
                }
            } else if (effect.voice != null) {
                effect.voice.fadeOutOrStop(100, (byte) -21);
                Audio.audioManager.registerVoice(effect.voice, (byte) 75);
                effect.voice = null;
            }

        }
    }

    static {
        // Weights do not follow codes: SORT_KEY_0 has the highest weight, 7, SORT_KEY_5 the
        // lowest, 1, and SORT_KEY_6 sits at 5.
        SORT_KEY_5 = new SortKey(5, 1);
        SORT_KEY_3 = new SortKey(3, 2);
        SORT_KEY_4 = new SortKey(4, 3);
        SORT_KEY_2 = new SortKey(2, 4);
        SORT_KEY_6 = new SortKey(6, 5);
        SORT_KEY_1 = new SortKey(1, 6);
        SORT_KEY_0 = new SortKey(0, 7);
    }
}
