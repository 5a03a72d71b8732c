/**
 * Computes a two-channel gain pair for an audio voice from where the listener stands relative to
 * it, and also holds static helpers for script ops, widget lookup and the minimap cache.
 * computeSteering and computeSteeringAlt take the same path: read the voice position, spread and
 * range, get the listener position from host, and derive a gain from how far the listener is
 * inside a rectangle given by customParams. They then derive an azimuth from the horizontal
 * direction and distance to the voice, and split the gain into steeringOut[0] and steeringOut[1].
 * The static helpers read and write ScriptState stacks, Widget.widgetArrays and shared preference
 * state.
 */
class ArcSteeringResolver implements SteeringResolver {

    Host host;

    @Override
    public void computeSteering(
            Object object,
            float[] steeringOut,
            Object[] customParams,
            byte priority
    ) {
        // Casting means any other object type throws ClassCastException before anything is written
        // to steeringOut.
        AudioVoice audioVoice = (AudioVoice) object;
        Vector3 positionAudioVoice = audioVoice.getGroup((byte) -100);
        float spread = audioVoice.getPan(-969423881);
        float range = audioVoice.getTargetVolume(131388852);

        Vector3 positionListener = host.getListenerPosition(-2124231101);
        Vector3 delta = Vector3.subtract(positionAudioVoice, positionListener);

        float gain = 0.0F;
        int azimuth = 8192;

        float dist = delta.length();
        float spreadScale = 0.0F;

        // At or beyond range, gain stays 0, so both outputs come out 0 whatever the azimuth.
        if (dist >= range) {
            gain = 0.0F;
        } else {
            // customParams[0] and [1] must be boxed Floats: a null throws NullPointerException on
            // unboxing and another type throws ClassCastException. They are the x extent and z
            // extent of a rectangle centred on the voice.
            float areaWidth = (Float) customParams[0];
            float areaHeight = (Float) customParams[1];

            // The comparisons are strict, so a listener exactly on an edge keeps gain 0; height
            // (y) is not tested at all.
            if (positionListener.x > positionAudioVoice.x - areaWidth / 2.0F
                    && positionListener.x < positionAudioVoice.x + areaWidth / 2.0F
                    && positionListener.z > positionAudioVoice.z - areaHeight / 2.0F
                    && positionListener.z < positionAudioVoice.z + areaHeight / 2.0F) {

                float distRightX = Math.abs(positionListener.x - (positionAudioVoice.x + areaWidth / 2.0F));
                float distLeftX = Math.abs(positionListener.x - (positionAudioVoice.x - areaWidth / 2.0F));
                float distRightZ = Math.abs(positionListener.z - (positionAudioVoice.z + areaHeight / 2.0F));
                float distLeftZ = Math.abs(positionListener.z - (positionAudioVoice.z - areaHeight / 2.0F));

                // Gain ramps from 0 at the nearest edge to 1 at totalSpread inside it; e.g. range
                // 10 and spread 2 give 8, so a listener 2 units from an x edge and 6 from a z edge
                // gets min(0.25, 0.75) = 0.25.
                float totalSpread = range - spread;

                float minX = Math.min(distRightX, distLeftX);
                float minZ = Math.min(distRightZ, distLeftZ);

                float scaledX = 1.0F / totalSpread * minX;
                minX = scaledX;

                float scaledZ = minZ * (1.0F / totalSpread);
                minZ = scaledZ;

                // Clamping keeps each axis in 0..1; if spread exceeds range, totalSpread is
                // negative and both values clamp to 0.
                minX = Math.min(Math.max(minX, 0.0F), 1.0F);
                minZ = Math.min(Math.max(minZ, 0.0F), 1.0F);

                float minValue = Math.min(minX, minZ);
                gain = minValue;
            }

            // With no horizontal offset, azimuth stays 8192 and spreadScale stays 0, so the whole
            // gain goes to steeringOut[0].
            if (0.0F != delta.x || 0.0F != delta.z) {
                // Picks the heading source: the camera yaw, converted to 1/16384 turns like the
                // source angle, or CollisionHelper.instanceCounter, which is subtracted as an
                // integer angle without conversion.
                if (ObjectDefinition.nextId * 488900011 == 1) {
                    float listenerYaw = CameraState.camera.getYaw(708107746);

                    if (0.0F != delta.x || 0.0F != delta.z) {
                        // Angle between listener heading and source, in 1/16384 turns
                        int angleDiff = (int) (listenerYaw * -1.0F * 2607.5945876176133)
                                - (int) (Math.atan2(delta.x, delta.z) * 2607.5945876176133)
                                - 4096 & 16383;

                        // The & 16383 wraps into one turn and this fold maps 8193..16383 onto
                        // 8191..1, so angleDiff ends in 0..8192; e.g. 12288 becomes 4096. The 4096
                        // subtracted above is a quarter turn, so 0 lies a quarter turn from the
                        // heading.
                        if (angleDiff > 8192) {
                            angleDiff = 16384 - angleDiff;
                        }

                        int blendFactor;

                        // Blend rises linearly from 8192 at distance 0 to 16384 at 4096 or more;
                        // e.g. dist 1024 gives 8192 + 2048 = 10240.
                        if (dist <= 0.0F) {
                            blendFactor = 8192;
                        } else if (dist >= 4096.0F) {
                            blendFactor = 16384;
                        } else {
                            blendFactor = (int) (8192.0F + 8192.0F * dist / 4096.0F);
                        }

                        // Blend 16384 gives azimuth = 2 * angleDiff (0..16384); blend 8192 gives
                        // 4096 + angleDiff (4096..12288), so close voices are panned less. E.g.
                        // blend 10240 and angleDiff 4096 give 5120 + 3072 = 8192, the centre. The
                        // products fit in an int since 16384 * 8192 is about 134 million.
                        azimuth = blendFactor * angleDiff / 8192 + (16384 - blendFactor >> 1);
                    }

                    // Scales azimuth to a 0..1 fraction of 16384.
                    spreadScale = azimuth * 6.1035156e-05F;
                } else {
                    // Same computation as the camera branch, with the heading taken from
                    // CollisionHelper.instanceCounter.
                    int angleDiff = -(CollisionHelper.instanceCounter * 1072203873)
                            - (int) (Math.atan2(delta.x, delta.z) * 2607.5945876176133)
                            - 4096 & 16383;

                    if (angleDiff > 8192) {
                        angleDiff = 16384 - angleDiff;
                    }

                    int blendFactor;

                    if (dist <= 0.0F) {
                        blendFactor = 8192;
                    } else if (dist >= 4096.0F) {
                        blendFactor = 16384;
                    } else {
                        blendFactor = (int) (8192.0F + 8192.0F * dist / 4096.0F);
                    }

                    azimuth = (16384 - blendFactor >> 1) + blendFactor * angleDiff / 8192;
                    spreadScale = azimuth * 6.1035156e-05F;
                }
            }
        }

        // Equal-power split: out0 = gain * sqrt(1 - s) and out1 = gain * sqrt(s), so their squares
        // sum to gain squared; s = 0.5 gives about 0.707 * gain on each.
        steeringOut[0] = (float) (azimuth < 0
                ? gain
                : gain * Math.sqrt(1.0F - spreadScale));

        steeringOut[1] = (float) (azimuth < 0
                ? -gain
                : gain * Math.sqrt(spreadScale));
    }

    /**
     * host must be set before either compute method runs, since both read the listener position
     * from it.
     */
    ArcSteeringResolver(Host host) {
        this.host = host;
    }

    /**
     * Same computation as computeSteering without the priority argument; a change to one must be
     * repeated in the other to keep them in step.
     */
    @Override
    public void computeSteeringAlt(Object object, float[] steeringOut, Object[] customParams) {
        AudioVoice audioVoice = (AudioVoice) object;
        Vector3 positionAudioVoice = audioVoice.getGroup((byte) -88);
        float spread = audioVoice.getPan(-969423881);
        float range = audioVoice.getTargetVolume(1252930061);

        Vector3 positionListener = host.getListenerPosition(-2095454918);
        Vector3 delta = Vector3.subtract(positionAudioVoice, positionListener);

        float gain = 0.0F;
        int azimuth = 8192;

        float dist = delta.length();
        float spreadScale = 0.0F;

        if (dist >= range) {
            gain = 0.0F;
        } else {
            float areaWidth = (Float) customParams[0];
            float areaHeight = (Float) customParams[1];

            if (positionListener.x > positionAudioVoice.x - areaWidth / 2.0F
                    && positionListener.x < positionAudioVoice.x + areaWidth / 2.0F
                    && positionListener.z > positionAudioVoice.z - areaHeight / 2.0F
                    && positionListener.z < positionAudioVoice.z + areaHeight / 2.0F) {

                float distRightX = Math.abs(positionListener.x - (positionAudioVoice.x + areaWidth / 2.0F));
                float distLeftX = Math.abs(positionListener.x - (positionAudioVoice.x - areaWidth / 2.0F));
                float distRightZ = Math.abs(positionListener.z - (positionAudioVoice.z + areaHeight / 2.0F));
                float distLeftZ = Math.abs(positionListener.z - (positionAudioVoice.z - areaHeight / 2.0F));

                float totalSpread = range - spread;

                float minX = Math.min(distRightX, distLeftX);
                float minZ = Math.min(distRightZ, distLeftZ);

                float scaledX = 1.0F / totalSpread * minX;
                minX = scaledX;

                float scaledZ = minZ * (1.0F / totalSpread);
                minZ = scaledZ;

                minX = Math.min(Math.max(minX, 0.0F), 1.0F);
                minZ = Math.min(Math.max(minZ, 0.0F), 1.0F);

                float minValue = Math.min(minX, minZ);
                gain = minValue;
            }

            if (0.0F != delta.x || 0.0F != delta.z) {
                if (ObjectDefinition.nextId * 488900011 == 1) {
                    float listenerYaw = CameraState.camera.getYaw(1018190410);

                    if (0.0F != delta.x || 0.0F != delta.z) {
                        int angleDiff = (int) (listenerYaw * -1.0F * 2607.5945876176133)
                                - (int) (Math.atan2(delta.x, delta.z) * 2607.5945876176133)
                                - 4096 & 16383;

                        if (angleDiff > 8192) {
                            angleDiff = 16384 - angleDiff;
                        }

                        int blendFactor;

                        if (dist <= 0.0F) {
                            blendFactor = 8192;
                        } else if (dist >= 4096.0F) {
                            blendFactor = 16384;
                        } else {
                            blendFactor = (int) (8192.0F + 8192.0F * dist / 4096.0F);
                        }

                        azimuth = blendFactor * angleDiff / 8192 + (16384 - blendFactor >> 1);
                    }

                    spreadScale = azimuth * 6.1035156e-05F;
                } else {
                    int angleDiff = -(CollisionHelper.instanceCounter * 1072203873)
                            - (int) (Math.atan2(delta.x, delta.z) * 2607.5945876176133)
                            - 4096 & 16383;

                    if (angleDiff > 8192) {
                        angleDiff = 16384 - angleDiff;
                    }

                    int blendFactor;

                    if (dist <= 0.0F) {
                        blendFactor = 8192;
                    } else if (dist >= 4096.0F) {
                        blendFactor = 16384;
                    } else {
                        blendFactor = (int) (8192.0F + 8192.0F * dist / 4096.0F);
                    }

                    azimuth = (16384 - blendFactor >> 1) + blendFactor * angleDiff / 8192;
                    spreadScale = azimuth * 6.1035156e-05F;
                }
            }
        }

        steeringOut[0] = (float) (azimuth < 0
                ? gain
                : gain * Math.sqrt(1.0F - spreadScale));

        steeringOut[1] = (float) (azimuth < 0
                ? -gain
                : gain * Math.sqrt(spreadScale));
    }

    /**
     * id >> 16 selects the widget group, e.g. 0x00050003 gives group 5. If the group or the widget
     * is absent, loadCacheEntry is tried first and null is returned when it reports failure;
     * otherwise the lookup is repeated.
     */
    public static Widget getLoadedComponent(int id, int guard) {
        int widgetGroup = id >> 16;

        if (Widget.widgetArrays[widgetGroup] == null
                || Widget.widgetArrays[widgetGroup].lookupWidget(id, (byte) 25) == null) {

            boolean result = SceneLocation.loadCacheEntry(widgetGroup, null, 2066854335);
            if (!result) return null;
        }

        return Widget.widgetArrays[widgetGroup].lookupWidget(id, (byte) 25);
    }

    /**
     * Takes a string from the object stack, drops its last character when popIntArray returns
     * non-null, then lets popScriptArguments build componentStrings and flags the widget for
     * refresh.
     */
    static final void setComponentStrings(Widget widget, WidgetArray widgetArray, ScriptState state, int guard) {
        String str = (String) state.objectStack[(state.objectStackSize -= 1803340247) * -443336217];

        if (ProgressBarRenderer.popIntArray(str, state, -897031893) != null) {
            str = str.substring(0, str.length() - 1);
        }

        widget.componentStrings = PlatformSettings.popScriptArguments(str, state, (byte) 4);
        widget.needsRefresh = true;
    }

    static final void resetSelectedItem(ScriptState state, byte guard) {
        int baseValue = PreferencesHolder.preferences.baseModeSetting.getModeByArg(1790540154);
        ClientSettings preferences = PreferencesHolder.preferences;
        ModeSetting setting = PreferencesHolder.preferences.modeSetting;
        int newValue;

        // An int stack value of 1 selects 0, returning with nothing applied unless guard is 22;
        // any other value reapplies the base mode setting's value to modeSetting.
        if ((state.intStack[(state.intStackSize -= 1577301031) * 2028895127]) == 1) {
            if (guard != 22) {
                return;
            }

            newValue = 0;
        } else {
            newValue = baseValue;
        }

        preferences.applySetting(setting, newValue, -164832142);
        SortKey.refreshClientState(-2140079009);
    }

    /**
     * Looks up the definition for the id read from the int stack and writes its contourHeight
     * product back onto the int stack.
     */
    static final void pushItemId(ScriptState state, int guard) {
        int itemId = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
        ObjectDefinition4 objectDef = WorldMap.objectDefinitions.getDefinition(itemId, -1700885390);

        state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] =
                objectDef.contourHeight * 1632374857;
    }

    /**
     * Drops the minimap buffer and sets MinimapRenderer.cachedPlane to a fixed value.
     */
    public static void clearCachedCanvas(int guard) {
        MinimapCache.minimapBuffer = null;
        MinimapRenderer.cachedPlane = -1669048029;
    }

    /**
     * Writes the current statSetting value onto the int stack.
     */
    static final void pushStatValue(ScriptState state, int guard) {
        state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] =
                PreferencesHolder.preferences.statSetting.getValue(-1273533370);
    }

}
