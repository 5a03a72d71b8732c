/**
 * Holds a widget definition read from an opcode stream: four state sprites, three requirement
 * lists, a flag, and a width and height. The constructor loads the WIDGET file from an archive and
 * runs readFieldsWithFlag. Each of the five readers loops over opcode bytes until a 0 and handles
 * the same opcodes 1 to 13. The static helpers act on a Widget and a ScriptState's stacks, on the
 * global toggle handler and preferences, or on the camera target statics.
 */
public class WidgetDefinition {

    /**
     * Set by opcode 11. No shown code clears it, so it stays true once that opcode has been read.
     */
    public boolean flagged;

    /**
     * Set by opcodes 1 to 4 in that order. A sprite whose opcode is absent stays null.
     */
    public RequirementCheck normalSprite;
    public RequirementCheck hoverSprite;
    public RequirementCheck pressedSprite;
    public RequirementCheck disabledSprite;

    /**
     * Filled by opcodes 5, 6 and 7 through UpdateLoopTask.readIntArray, and null when absent.
     */
    public RequirementList visibleRequirements;
    public RequirementList enabledRequirements;
    public RequirementList clickRequirements;

    /**
     * Set by opcodes 12 and 13 to the read int times a constant. Both stay 0 when their opcode is
     * absent.
     */
    public int width;
    public int height;

    /**
     * Applies opcodes until a 0 byte. If the same opcode appears twice, the later value overwrites
     * the earlier one.
     */
    void readFields(PacketBuffer buffer) {
        for (; ; ) {
            int opcode = buffer.readUnsignedByte(-1130636365);
            if (0 == opcode) break;
            if (1 == opcode) {
                normalSprite = SceneObjectBase.readSceneNode(buffer, (byte) 1);
            } else if (2 == opcode) {
                hoverSprite = SceneObjectBase.readSceneNode(buffer, (byte) 1);
            } else if (3 == opcode) {
                pressedSprite = SceneObjectBase.readSceneNode(buffer, (byte) 1);
            } else if (4 == opcode) {
                disabledSprite = SceneObjectBase.readSceneNode(buffer, (byte) 1);
            } else if (5 == opcode) {
                visibleRequirements = UpdateLoopTask.readIntArray(buffer, 626821347);
            } else if (6 == opcode) {
                enabledRequirements = UpdateLoopTask.readIntArray(buffer, 1387639161);
            } else if (7 == opcode) {
                clickRequirements = UpdateLoopTask.readIntArray(buffer, 1446929661);
            } else if (8 == opcode) {
               // Opcodes 8 to 10 also carry a scene node. It is read and dropped so the buffer
               // moves past it to the next opcode byte.
               SceneObjectBase.readSceneNode(buffer, (byte) 1);
            } else if (9 == opcode) {
                SceneObjectBase.readSceneNode(buffer, (byte) 1);
            } else if (10 == opcode) {
                SceneObjectBase.readSceneNode(buffer, (byte) 1);
            } else if (11 == opcode) {
                flagged = true;
            } else if (12 == opcode) {
                // The product wraps on int overflow, as Java int multiplication does.
                width = buffer.readIntLeB(1097722201) * 1476487947;
            } else if (13 == opcode) {
                height = buffer.readIntLeB(1097722201) * 1359919657;
            }
        }
    }

    /**
     * Parses the same opcodes as readFields and never reads flag. The constructor uses this
     * reader.
     */
    void readFieldsWithFlag(PacketBuffer buffer, int flag) {
        for (; ; ) {
            int opcode = buffer.readUnsignedByte(-1130636365);
            if (0 == opcode) break;

            if (1 == opcode) {
                normalSprite = SceneObjectBase.readSceneNode(buffer, (byte) 1);
            } else if (2 == opcode) {
                hoverSprite = SceneObjectBase.readSceneNode(buffer, (byte) 1);
            } else if (3 == opcode) {
                pressedSprite = SceneObjectBase.readSceneNode(buffer, (byte) 1);
            } else if (4 == opcode) {
                disabledSprite = SceneObjectBase.readSceneNode(buffer, (byte) 1);
            } else if (5 == opcode) {
                visibleRequirements = UpdateLoopTask.readIntArray(buffer, 1846813382);
            } else if (6 == opcode) {
                enabledRequirements = UpdateLoopTask.readIntArray(buffer, 921431349);
            } else if (7 == opcode) {
                clickRequirements = UpdateLoopTask.readIntArray(buffer, 583103884);
            } else if (8 == opcode) {
                SceneObjectBase.readSceneNode(buffer, (byte) 1);
            } else if (9 == opcode) {
                SceneObjectBase.readSceneNode(buffer, (byte) 1);
            } else if (10 == opcode) {
                SceneObjectBase.readSceneNode(buffer, (byte) 1);
            } else if (11 == opcode) {
                flagged = true;
            } else if (12 == opcode) {
                width = buffer.readIntLeB(1097722201) * 1476487947;
            } else if (13 == opcode) {
                height = buffer.readIntLeB(1097722201) * 1359919657;
            }
        }
    }

    /**
     * Handles exactly the opcodes readFields does and leaves the same field values for the same
     * bytes.
     */
    void readFieldsSecond(PacketBuffer buffer) {
        for (; ; ) {
            int opcode = buffer.readUnsignedByte(-1130636365);
            if (0 == opcode) break;

            if (1 == opcode) {
                normalSprite = SceneObjectBase.readSceneNode(buffer, (byte) 1);
            } else if (2 == opcode) {
                hoverSprite = SceneObjectBase.readSceneNode(buffer, (byte) 1);
            } else if (3 == opcode) {
                pressedSprite = SceneObjectBase.readSceneNode(buffer, (byte) 1);
            } else if (4 == opcode) {
                disabledSprite = SceneObjectBase.readSceneNode(buffer, (byte) 1);
            } else if (5 == opcode) {
                visibleRequirements = UpdateLoopTask.readIntArray(buffer, 1688973211);
            } else if (6 == opcode) {
                enabledRequirements = UpdateLoopTask.readIntArray(buffer, 1442145948);
            } else if (7 == opcode) {
                clickRequirements = UpdateLoopTask.readIntArray(buffer, 1192830349);
            } else if (8 == opcode) {
                SceneObjectBase.readSceneNode(buffer, (byte) 1);
            } else if (9 == opcode) {
                SceneObjectBase.readSceneNode(buffer, (byte) 1);
            } else if (10 == opcode) {
                SceneObjectBase.readSceneNode(buffer, (byte) 1);
            } else if (11 == opcode) {
                flagged = true;
            } else if (12 == opcode) {
                width = buffer.readIntLeB(1097722201) * 1476487947;
            } else if (13 == opcode) {
                height = buffer.readIntLeB(1097722201) * 1359919657;
            }
        }
    }

    /**
     * Handles exactly the opcodes readFields does and leaves the same field values for the same
     * bytes.
     */
    void readFieldsThird(PacketBuffer buffer) {
        for (; ; ) {
            int opcode = buffer.readUnsignedByte(-1130636365);
            if (0 == opcode) break;

            if (1 == opcode) {
                normalSprite = SceneObjectBase.readSceneNode(buffer, (byte) 1);
            } else if (2 == opcode) {
                hoverSprite = SceneObjectBase.readSceneNode(buffer, (byte) 1);
            } else if (3 == opcode) {
                pressedSprite = SceneObjectBase.readSceneNode(buffer, (byte) 1);
            } else if (4 == opcode) {
                disabledSprite = SceneObjectBase.readSceneNode(buffer, (byte) 1);
            } else if (5 == opcode) {
                visibleRequirements = UpdateLoopTask.readIntArray(buffer, 2144721674);
            } else if (6 == opcode) {
                enabledRequirements = UpdateLoopTask.readIntArray(buffer, 1808116866);
            } else if (7 == opcode) {
                clickRequirements = UpdateLoopTask.readIntArray(buffer, 2109698596);
            } else if (8 == opcode) {
                SceneObjectBase.readSceneNode(buffer, (byte) 1);
            } else if (9 == opcode) {
                SceneObjectBase.readSceneNode(buffer, (byte) 1);
            } else if (10 == opcode) {
                SceneObjectBase.readSceneNode(buffer, (byte) 1);
            } else if (11 == opcode) {
                flagged = true;
            } else if (12 == opcode) {
                width = buffer.readIntLeB(1097722201) * 1476487947;
            } else if (13 == opcode) {
                height = buffer.readIntLeB(1097722201) * 1359919657;
            }
        }
    }

    /**
     * Handles exactly the opcodes readFields does and leaves the same field values for the same
     * bytes.
     */
    void readFieldsFourth(PacketBuffer buffer) {
        for (; ; ) {
            int opcode = buffer.readUnsignedByte(-1130636365);
            if (0 == opcode) break;

            if (1 == opcode) {
                normalSprite = SceneObjectBase.readSceneNode(buffer, (byte) 1);
            } else if (2 == opcode) {
                hoverSprite = SceneObjectBase.readSceneNode(buffer, (byte) 1);
            } else if (3 == opcode) {
                pressedSprite = SceneObjectBase.readSceneNode(buffer, (byte) 1);
            } else if (4 == opcode) {
                disabledSprite = SceneObjectBase.readSceneNode(buffer, (byte) 1);
            } else if (5 == opcode) {
                visibleRequirements = UpdateLoopTask.readIntArray(buffer, 1152003974);
            } else if (6 == opcode) {
                enabledRequirements = UpdateLoopTask.readIntArray(buffer, 401312941);
            } else if (7 == opcode) {
                clickRequirements = UpdateLoopTask.readIntArray(buffer, 1197167553);
            } else if (8 == opcode) {
                SceneObjectBase.readSceneNode(buffer, (byte) 1);
            } else if (9 == opcode) {
                SceneObjectBase.readSceneNode(buffer, (byte) 1);
            } else if (10 == opcode) {
                SceneObjectBase.readSceneNode(buffer, (byte) 1);
            } else if (11 == opcode) {
                flagged = true;
            } else if (12 == opcode) {
                width = buffer.readIntLeB(1097722201) * 1476487947;
            } else if (13 == opcode) {
                height = buffer.readIntLeB(1097722201) * 1359919657;
            }
        }
    }


    /**
     * Applies the WIDGET entry to a fresh instance, so only the fields whose opcodes appear in the
     * data are set.
     */
    public WidgetDefinition(Archive archive) {
        byte[] data = archive.getFile(ObjectCategory.WIDGET.ordinal * -168396725, 2028895127);
        this.readFieldsWithFlag(new PacketBuffer(data), -866019959);
    }

    /**
     * Pops a String from the object stack. The cast fails if another type is on top.
     */
    static final void setObjectText(Widget widget, WidgetArray widgetArray, ScriptState scriptState, int unused) {
        String text = (String) scriptState.objectStack[(scriptState.objectStackSize -= 1803340247) * -443336217];

        // When popIntArray returns non-null for the text, the text's last character is cut, so
        // "abcZ" becomes "abc". This check runs before popScriptArguments receives the text.
        if (ProgressBarRenderer.popIntArray(text, scriptState, -103589697) != null) {
            text = text.substring(0, text.length() - 1);
        }

        // The remaining script arguments become the widget's dynamicArgs, and needsRefresh is set
        // after they are stored.
        widget.dynamicArgs = PlatformSettings.popScriptArguments(text, scriptState, (byte) 4);
        widget.needsRefresh = true;
    }

    /**
     * Pops the stack only when the client mode is 7; in any other mode the stack is left
     * untouched. Level lookups are enabled only for an exact value of 1.
     */
    static final void setFlagFromStack(ScriptState scriptState, int unused) {
        if (906940163 * client.gameState == 7) {
            scriptState.intStackSize -= 1577301031;
            ItemSorter.ready = 1 == scriptState.intStack[2028895127 * scriptState.intStackSize];
        }
    }

    /**
     * Returns false only when canActivate refuses an enable; every other path returns true. For
     * example, an active handler asked for false is deactivated, 0 is stored, the save is written
     * and true is returned.
     */
    public static boolean applyToggleState(boolean enabled, byte unused) {
        boolean current = ScriptUtils.toggleHandler.isActive();

        if (current != enabled) {
            if (enabled) {
                // canActivate is asked only when switching on. A refusal resets enabled so the
                // store below is skipped.
                if (!ScriptUtils.toggleHandler.canActivate()) {
                    enabled = false;
                }
            } else {
                ScriptUtils.toggleHandler.deactivate();
            }

            // Activation may be refused; the setting is only stored when the state really changed.
            if (current != enabled) {
                // The settingSlot receives 1 for on and 0 for off, and writeSaveFile runs only
                // after that store.
                PreferencesHolder.preferences.applySetting(PreferencesHolder.preferences.settingSlot, enabled ? 1 : 0, -478765093);
                TaggedTextRenderer.writeSaveFile(1338164479);
                return true;
            } else {
                return false;
            }
        }
        // The handler already matches the request, so nothing is stored or saved.
        return true;
    }

    static final void setCameraTarget(ScriptState scriptState, int unused) {
        // Pops the packed target. The value -1 takes the else branch.
        int packed = scriptState.intStack[(scriptState.intStackSize -= 1577301031) * 2028895127];
        if (packed != -1) {
            // Packed as x in bits 14-27 and y in bits 0-13.
            int x = packed >> 14 & 0x3fff;
            // For example, packed (100 << 14) | 50 gives x = 100 and y = 50.
            int y = packed & 0x3fff;
            WorldPosition position = client.sceneGrid.getOrigin((byte) -50);
            // x is made relative to the scene grid origin, then clamped: a negative result becomes
            // 0, and a result at or past the grid width becomes the width itself.
            x -= 1532636785 * position.localX;
            if (x < 0) {
                x = 0;
            } else if (x >= client.sceneGrid.getWidth(-2019926226)) {
                x = client.sceneGrid.getWidth(-68929869);
            }

            // y gets the same treatment against the origin and the grid height.
            y -= position.localY * -438699449;
            if (y < 0) {
                y = 0;
            } else if (y >= client.sceneGrid.getHeight((byte) -98)) {
                y = client.sceneGrid.getHeight((byte) -112);
            }
            // Each field stores (coordinate << 9) + 256 times its constant. x = 3 gives 1536 + 256
            // = 1792 before that multiplication.
            DefinitionCache.sharedCount = 1659872419 * ((x << 9) + 256);
            ItemDefinition2.sharedFlags = (256 + (y << 9)) * 968757659;
        } else {
            // A packed value of -1 stores these fixed constants in both fields instead of a
            // computed position.
            DefinitionCache.sharedCount = -1659872419;
            ItemDefinition2.sharedFlags = -968757659;
        }
    }

}
