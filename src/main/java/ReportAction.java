/**
 * Builds an error-report packet and queues it on the client connection. The packet carries an
 * error source, a report name, a priority and the message of an optional throwable. The four
 * PacketAction send methods write the same fields in the same order: the source code byte, the
 * name, the priority as a short, SystemInfo.info, and a presence byte followed by up to 100
 * characters of detail. The static helpers push values onto a ScriptState int stack, derive a
 * tracking id from a shared counter, test type codes and update scene objects at a tile.
 */
public class ReportAction implements PacketAction {
    ErrorSource source;
    String name;
    int priority;
    String detail;

    @Override
    public void send()  {
        OutgoingPacket packet = PoolUtils.createBufferFor(StatKind.ERROR_REPORT, client.connection.cipher, 2042697197);
        // Adjusts the buffer position and keeps the result as a start mark. It is read through the
        // same multiplier as the closing write.
        int len = (packet.buffer.position -= 384389743) * -1961774223;
        packet.buffer.writeByteRaw(source.getCode(-772476240), 1302373931);
        packet.buffer.writeStringNulD(name, 335771631);
        packet.buffer.writeShort(priority * 664291627, -312770653);
        packet.buffer.writeStringNulD(SystemInfo.info, 1533189476);
        // The 1 or 0 byte tells the reader whether a detail string follows. Detail is null when no
        // throwable was given or it had no message.
        if (detail != null) {
            packet.buffer.writeByteRaw(1, 1302373931);
            String message = detail;
            // Caps the text at 100 characters: a 250-character message is cut to its first 100,
            // and one of 100 or fewer goes out unchanged.
            if (message.length() > 100) {
                message = message.substring(0, 100);
            }

            packet.buffer.writeStringNulD(message, -1735680708);
        } else {
            packet.buffer.writeByteRaw(0, 1302373931);
        }

        // Has to come last: the value is the final position minus the start mark in len, which is
        // the number of bytes written between them.
        packet.buffer.writeByteIndexed(-1961774223 * packet.buffer.position - len, -1619047590);
        client.connection.queueOutgoingB(packet, 2103270191);
    }

    @Override
    public void sendIndexed(int index)  {
        OutgoingPacket packet = PoolUtils.createBufferFor(StatKind.ERROR_REPORT, client.connection.cipher, 2042697197);
        int len = (packet.buffer.position -= 384389743) * -1961774223;
        packet.buffer.writeByteRaw(source.getCode(-384578727), 1302373931);
        packet.buffer.writeStringNulD(name, -339079167);
        packet.buffer.writeShort(priority * 664291627, 1652169938);
        packet.buffer.writeStringNulD(SystemInfo.info, 1358245329);
        if (detail != null) {
            packet.buffer.writeByteRaw(1, 1302373931);
            String message = detail;
            if (message.length() > 100) {
                message = message.substring(0, 100);
            }

            packet.buffer.writeStringNulD(message, 1875022715);
        } else {
            packet.buffer.writeByteRaw(0, 1302373931);
        }

        packet.buffer.writeByteIndexed(-1961774223 * packet.buffer.position - len, -1413518055);
        client.connection.queueOutgoingB(packet, 1902749477);
    }

    @Override
    public void sendNow()  {
        OutgoingPacket packet = PoolUtils.createBufferFor(StatKind.ERROR_REPORT, client.connection.cipher, 2042697197);
        int len = (packet.buffer.position -= 384389743) * -1961774223;
        packet.buffer.writeByteRaw(source.getCode(-186121137), 1302373931);
        packet.buffer.writeStringNulD(name, 717438160);
        packet.buffer.writeShort(priority * 664291627, 70205070);
        packet.buffer.writeStringNulD(SystemInfo.info, 10290200);
        if (detail != null) {
            packet.buffer.writeByteRaw(1, 1302373931);
            String message = detail;
            if (message.length() > 100) {
                message = message.substring(0, 100);
            }

            packet.buffer.writeStringNulD(message, -1235884400);
        } else {
            packet.buffer.writeByteRaw(0, 1302373931);
        }

        packet.buffer.writeByteIndexed(-1961774223 * packet.buffer.position - len, -1106479295);
        client.connection.queueOutgoingB(packet, 1798631490);
    }

    @Override
    public void sendDeferred()  {
        OutgoingPacket packet = PoolUtils.createBufferFor(StatKind.ERROR_REPORT, client.connection.cipher, 2042697197);
        int len = (packet.buffer.position -= 384389743) * -1961774223;
        packet.buffer.writeByteRaw(source.getCode(-1784875114), 1302373931);
        packet.buffer.writeStringNulD(name, -1104158490);
        packet.buffer.writeShort(priority * 664291627, 2067963400);
        packet.buffer.writeStringNulD(SystemInfo.info, -566642327);
        if (detail != null) {
            packet.buffer.writeByteRaw(1, 1302373931);
            String message = detail;
            if (message.length() > 100) {
                message = message.substring(0, 100);
            }

            packet.buffer.writeStringNulD(message, -1969459148);
        } else {
            packet.buffer.writeByteRaw(0, 1302373931);
        }

        packet.buffer.writeByteIndexed(-1961774223 * packet.buffer.position - len, -958595691);
        client.connection.queueOutgoingB(packet, 2141538902);
    }

    ReportAction(ErrorSource errorSource, String reportName, int reportPriority, Throwable throwable) {
        source = errorSource;
        name = reportName;
        // Priority is stored multiplied by a constant, and multiplied by another constant when
        // written. Any other code reading or setting this field must use the same pair.
        priority = reportPriority * -2120077949;
        // Only the message is kept. Throwable.getMessage may itself return null, which the send
        // methods treat like a missing throwable.
        detail = throwable != null ? throwable.getMessage() : null;
    }

    static final long nextTrackingId(int dummy) {
        // Changes the shared CycleCounter.count on every call. The derived int minus one goes in
        // the high 32 bits and all low 32 bits are set, so if that int minus one is 5 the result
        // is 0x5FFFFFFFF.
        return (long) ((CycleCounter.count -= 1319974225) * 1292946511 - 1) << 32 | 4294967295L;
    }

    static final void pushWorldId(ScriptState state, int dummy) {
        // Raises intStackSize and stores client.worldId, through its multiplier, in the slot one
        // below the new size. The other script helpers use the same push pattern.
        state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = 1464347329 * client.worldId;
    }

    static final void applyLocationAction(int level, int type, int x, int y, PreferencesStore preferences, byte dummy) {
        // Skips the outer ring of tiles: with a scene size of 104, only x and y from 1 to 102
        // pass. Nothing happens while no map is loaded.
        if (x >= 1 && y >= 1 && x <= client.scene.getSizeX(1355684295) - 2 && y <= client.scene.getSizeY((byte) -102) - 2 && client.scene.getMap((byte) -49) != null) {
            SceneEntity entity = client.scene.getPlane((byte) 75).getObjectAt(level, type, x, y, 451547927);
            if (entity != null) {
                // The first matching class wins, and an entity of any other type is left
                // untouched.
                if (entity instanceof DynamicWallLoc) {
                    ((DynamicWallLoc) entity).applyLocUpdate(preferences, -1350281851);
                } else if (entity instanceof DynamicWallDecorationLoc) {
                    ((DynamicWallDecorationLoc) entity).applyStoreUpdate(preferences, -872178051);
                } else if (entity instanceof LocationEntity) {
                    ((LocationEntity) entity).attachTo(preferences, -508171457);
                } else if (entity instanceof DynamicInteractiveLoc) {
                    ((DynamicInteractiveLoc) entity).updateFromStore(preferences, (byte) -65);
                }
            }
        }

    }

    static boolean isSpecialType(int type, int dummy) {
        // True only for 17 through 22 and 1004. For example, 20 gives true, and 16 or 23 give
        // false.
        if (18 == type || type == 19 || 20 == type || type == 21 || type == 22 || type == 1004) {
            return true;
        } else if (type == 17) {
            return true;
        } else {
            return false;
        }
    }

    static final void pushSettingValue(ScriptState state, int dummy) {
        // Pushes the current GameSettings value using the same increment-then-index-minus-one
        // pattern as pushWorldId.
        state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = GameSettings.getInstance(-1906315616).getValue(-1738732582);
    }
}
