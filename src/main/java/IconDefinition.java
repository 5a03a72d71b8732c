/**
 * Parses an icon definition from an archive file and holds static helpers for script handlers, map
 * drawing and an option packet. The constructor fetches the ICON file and passes a PacketBuffer to
 * readFields, which reads opcode bytes until a 0 and stores opcode 1's scene node in icon. The
 * script handlers share one ScriptState and read from or write to its int stack. drawMapElement
 * reads camera and zoom values from client-wide statics, and sendOptionPacket reads
 * FriendListUtil.configEntries.
 */
public class IconDefinition {
    public RequirementCheck icon;
    public static MenuEntry sharedResource;
    static Object sourceData;
    static Object cache;
    // Dropped on the client reset; typed by its name as a property table.
    static PropertyTable propertyTable;

    void readFields(PacketBuffer buffer, int unused) {
        for (; ; ) {
            int opcode = buffer.readUnsignedByte(-1130636365);
            if (0 == opcode) break;
            if (1 == opcode) {
                icon = SceneObjectBase.readSceneNode(buffer, (byte) 1);
            }
        }
    }

    public IconDefinition(Archive archive) {
        byte[] data = archive.getFile(ObjectCategory.ICON.ordinal * -168396725, 2028895127);
        this.readFields(new PacketBuffer(data), 446488449);
    }


    /**
     * Returns true when idA is below 1000 and idB is 1000 or more. When both are below 1000, it
     * returns true if isMembersOnly(idA), else false if isMembersOnly(idB), else true. When idA is
     * 1000 or more, it returns true only if idB is too. The result is not symmetric: (5, 1200)
     * gives true but (1200, 5) gives false.
     */
    static boolean isInSameGroup(int idA, int idB, byte unused) {
        if (idB >= 1000 && idA < 1000) {
            return true;
        } else if (idB < 1000 && idA < 1000) {

            if (AbstractQueueImpl.isMembersOnly(idA, (byte) 13)) {
                return true;
            } else if (AbstractQueueImpl.isMembersOnly(idB, (byte) 123)) {
                return false;
            } else {
                return true;
            }
        } else {
            return idB >= 1000 && idA >= 1000;
        }
    }

    static final void invokeComponentAction(ScriptState scriptState, byte unused) {
        // The bits of the packed value above 16 select the widgetArrays entry, while the full
        // value locates the component.
        int packed = scriptState.intStack[(scriptState.intStackSize -= 1577301031) * 2028895127];
        Widget widget = ArcSteeringResolver.getLoadedComponent(packed, 401286052);
        WidgetArray widgetArray = Widget.widgetArrays[packed >> 16];
        ModelData.popOptionAndSet(widget, widgetArray, scriptState, (byte) -43);
    }

    static final void pushLookupResult(ScriptState scriptState, int unused) {
        int key = scriptState.intStack[(scriptState.intStackSize -= 1577301031) * 2028895127];
        // Pops the key and pushes, in its place, the status code that the preferences lookup table
        // returns for it.
        scriptState.intStack[(scriptState.intStackSize += 1577301031) * 2028895127 - 1] = PreferencesHolder.preferences.lookupTable.getStatusCode(key, (byte) 44);
    }

    static final void pushStateFlag(ScriptState scriptState, int unused) {
        scriptState.intStack[(scriptState.intStackSize += 1577301031) * 2028895127 - 1] = PreferencesHolder.preferences.characterShadows.getValue(-520047787) == 1 ? 1 : 0;
    }

    static void drawMapElement(Widget widget, SessionState sessionState, int x, int y, int dx, int dy, AbstractRasterizer rasterizer, int unused) {
        if (rasterizer != null) {
            int angle;
            // The value read from ObjectDefinition.nextId picks how the angle is built. Masking
            // with 0x3fff keeps it in 0..16383 so it can index the trig tables.
            if (ObjectDefinition.nextId * 488900011 == 1) {
                angle = (int) (CameraState.camera.getYaw(693659943) * 2607.5945876176133) + client.cameraYawOffset * 649719791 & 0x3fff;
            } else if (488900011 * ObjectDefinition.nextId == 4) {
                angle = (int) client.cameraYaw & 0x3fff;
            } else {
                angle = (int) client.cameraYaw + 649719791 * client.cameraYawOffset & 0x3fff;
            }
            // The point is drawn only inside a circle whose radius is the larger halved widget
            // term plus 10. For example, halves of 50 and 40 give radius 60: dx 30, dy 40 (distSq
            // 2500) is drawn, but dx 50, dy 40 (4100 > 3600) is not.
            int radius = Math.max(566760625 * widget.cachedRecordG / 2, 334998921 * widget.mapIconId / 2) + 10;
            int distSq = dy * dy + dx * dx;

            if (distSq <= radius * radius) {
                int sin = TrigTables.sinTable[angle];
                int cos = TrigTables.cosTable[angle];
                if (4 != 488900011 * ObjectDefinition.nextId) {
                    // Outside mode 4 the offset shrinks with zoom. A zoom term of 256 scales sin
                    // and cos by 256/512, halving the offset.
                    sin = sin * 256 / (256 + client.zoomLevel * -543745525);
                    cos = cos * 256 / (256 + client.zoomLevel * -543745525);
                }

                // The >> 14 drops the fixed-point scale carried by the table products.
                int rotX = (sin * dy + dx * cos) >> 14;
                int rotY = (cos * dy - dx * sin) >> 14;

                if (sessionState != null) {
                    rasterizer.drawSpriteWithSourceC(x + rotX + 566760625 * widget.cachedRecordG / 2 - rasterizer.getWidth() / 2, y + 334998921 * widget.mapIconId / 2 - rotY - rasterizer.getHeight() / 2, sessionState, x, y);
                } else {
                    rasterizer.drawDot(x + rotX + 566760625 * widget.cachedRecordG / 2 - rasterizer.getWidth() / 2, y + 334998921 * widget.mapIconId / 2 - rotY - rasterizer.getHeight() / 2);
                }
            }
        }
    }

    public static final void sendOptionPacket(int index, int unused) {
        // Does nothing when the entry list is absent, when the index is outside 0..count-1, or
        // when the entry's flag is not -1.
        if (FriendListUtil.configEntries != null && index >= 0 && index < -70160689 * FriendListUtil.configEntries.count) {
            ConfigEntry entry = FriendListUtil.configEntries.entries[index];
            if (-1 == entry.flag) {
                PacketWriter writer = ServerConnection.getActiveViewport(-16711936);
                OutgoingPacket message = PoolUtils.createBufferFor(StatKind.DEFAULT, writer.cipher, 2042697197);
                // The length byte counts the 2-byte index written next plus the encoded name. A
                // name whose packet size is 6 gives 8.
                message.buffer.writeByteRaw(2 + ScriptOpcodes2.getStringPacketSize(entry.name, (byte) -82), 1302373931);
                message.buffer.writeShort(index, 674349435);
                message.buffer.writeStringNulD(entry.name, 49836561);
                writer.queueOutgoingB(message, 1808945610);
            }
        }
    }

    public static final boolean matchesNameKey(String key1, String value1, String key2, String value2, int unused) {
        // A null key never matches. If either key starts with "#", the keys must be equal;
        // otherwise only the values are compared.
        if (key1 == null || key2 == null) {
            return false;
        } else if (key1.startsWith("#") || key2.startsWith("#")) {
            return key1.equals(key2);
        } else {
            return value1.equals(value2);
        }
    }
}
