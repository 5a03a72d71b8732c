/**
 * Fetches meshes from the model archive by integer key through a shared cache, decodes raw byte
 * arrays into meshes, and draws a minimap text label rotated by the current map angle. The three
 * load methods share one cache, so a mesh cached by any of them is found by the others under the
 * same key. Clearing that cache makes the next load read and decode the archive again. The decode
 * methods build a new Mesh on each call and do not use the cache.
 */
public class ModelLoader {
    static NodeCache cache = new NodeCache(128);
    static NodeCache scriptCache = new NodeCache(128);
    
    ModelLoader() throws Throwable {
        throw new Error();
    }
    
    static Mesh loadModel(final int key) {
        // A cache hit skips both the archive read and the decode.
        Mesh load = (Mesh)cache.get(key);
        if (load != null) {
            return load;
        }
        final byte[] data = ArchiveRegistry.modelArchive.getFile(key, 0, 1971705166);
        // Missing data, or an array of length 0 or 1, returns null without caching anything, so a
        // later call for the same key reads the archive again.
        if (data != null && data.length > 1) {
            try {
                load = Archive.decodeMesh(data, (byte)(-5));
            }
            catch (Exception ex) {
                // Any decode failure becomes an unchecked exception whose message ends with the
                // key; for example, message "bad" for key 42 becomes "bad 42".
                throw new RuntimeException(ex.getMessage() + " " + key);
            }
            // Only meshes that decoded without an exception are cached.
            cache.put(load, key);
            return load;
        }
        return null;
    }
    
    public static void clearModelCache() {
        // Empties the cache used by all three load methods; scriptCache is not touched.
        cache.clearAll(-16777216);
    }
    
    static Mesh loadModelExtra(final int key) {
        Mesh load = (Mesh)cache.get(key);
        if (load != null) {
            return load;
        }
        // Follows the same lookup, fetch and caching path as loadModel and differs only in the
        // extra arguments passed to getFile and decodeMesh.
        final byte[] data = ArchiveRegistry.modelArchive.getFile(key, 0, 1963327406);
        if (data != null && data.length > 1) {
            try {
                load = Archive.decodeMesh(data, (byte)(-75));
            }
            catch (Exception ex) {
                throw new RuntimeException(ex.getMessage() + " " + key);
            }
            cache.put(load, key);
            return load;
        }
        return null;
    }
    
    static Mesh loadModelAlt(final int key) {
        Mesh load = (Mesh)cache.get(key);
        if (load != null) {
            return load;
        }
        // Same path as loadModel, again sharing the one cache.
        final byte[] data = ArchiveRegistry.modelArchive.getFile(key, 0, 2080611781);
        if (data != null && data.length > 1) {
            try {
                load = Archive.decodeMesh(data, (byte)(-8));
            }
            catch (Exception ex) {
                throw new RuntimeException(ex.getMessage() + " " + key);
            }
            cache.put(load, key);
            return load;
        }
        return null;
    }
    
    static Mesh decodeModel(final byte[] array) {
        // Wraps the bytes in a new PacketBuffer and decodes them with the current
        // RenderState.meshProvider; the result is not cached.
        return new Mesh(new PacketBuffer(array), RenderState.meshProvider);
    }
    
    static Mesh decodeModelCopy(final byte[] array) {
        return new Mesh(new PacketBuffer(array), RenderState.meshProvider);
    }
    
    static Mesh decodeModelData(final byte[] array) {
        return new Mesh(new PacketBuffer(array), RenderState.meshProvider);
    }
    
    static Mesh decodeModelBuffer(final byte[] array) {
        return new Mesh(new PacketBuffer(array), RenderState.meshProvider);
    }
    
    public static void clearModelCacheAll() {
        // Clears the same cache as clearModelCache.
        cache.clearAll(-16777216);
    }
    
    static Mesh decodeModelBytes(final byte[] array) {
        return new Mesh(new PacketBuffer(array), RenderState.meshProvider);
    }
    
    // Discards the top value of the script's int stack.
    static final void popInt(final ScriptState state, final int n) {
        state.intStackSize -= 1577301031;
    }
    
    // Draws a text label rotated with the minimap, if it falls inside the area's bounds.
    static void drawMinimapLabel(final Widget area, final SessionState mask, final int x, final int y, final int dx, final int dy, final int offsetY, final String text, final TaggedTextRenderer font, final Font3 metrics, final int color, final int n) {
        int angle;
        // The mode read from ObjectDefinition.nextId picks the angle source: mode 1 uses the
        // camera yaw plus the yaw offset, mode 4 the minimap angle alone, and any other mode the
        // minimap angle plus the yaw offset.
        if (1 == 488900011 * ObjectDefinition.nextId) {
            // Masking with 0x3fff keeps the angle in 0..16383, the range used to index TrigTables.sinTable
            // and TrigTables.cosTable.
            angle = ((int)(CameraState.camera.getYaw(1664137095) * 2607.5945876176133) + client.cameraYawOffset * 649719791 & 0x3fff);
        }
        else if (4 == 488900011 * ObjectDefinition.nextId) {
            angle = ((int)client.minimapAngle & 0x3fff);
        }
        else {
            angle = ((int)client.minimapAngle + client.cameraYawOffset * 649719791 & 0x3fff);
        }
        // The radius is the larger of the two half-sizes taken from cachedRecordG and mapIconId,
        // plus a margin of 10. For example, sizes 100 and 80 give max(50, 40) + 10 = 60, so dx 30,
        // dy 40 (distance squared 2500, at most 3600) passes, while dx 50, dy 40 (4100) is
        // skipped.
        final int radius = Math.max(area.cachedRecordG * 566760625 / 2, area.mapIconId * 334998921 / 2) + 10;
        final int distanceSquared = dx * dx + dy * dy;
        // Comparing squared values avoids taking a square root.
        if (distanceSquared <= radius * radius) {
            int sin = TrigTables.sinTable[angle];
            int cos = TrigTables.cosTable[angle];
            if (ObjectDefinition.nextId * 488900011 != 4) {
                // Outside mode 4 the rotation is scaled down by zoom: a zoom value of 0 leaves sin
                // and cos unchanged, and 256 halves them, pulling labels toward the centre.
                sin = sin * 256 / (256 + client.zoomLevel * -543745525);
                cos = 256 * cos / (client.zoomLevel * -543745525 + 256);
            }
            // Rotates the offset by the angle; shifting the products right by 14 bits divides them
            // by 16384.
            int labelX = sin * dy + cos * dx >> 14;
            final int labelY = cos * dy - sin * dx >> 14;
            final int textWidth = metrics.getMaxLineWidth(text, 100, null, -601497598);
            final int textHeight = metrics.getTextHeight(text, 100, 0, null, 2143196541);
            // Moving left by half the text width centres the label on the rotated point before the
            // bounds test.
            labelX -= textWidth / 2;
            // A label whose rotated position falls outside plus or minus the area's extents is not
            // drawn.
            if (labelX >= -(area.cachedRecordG * 566760625) && labelX <= 566760625 * area.cachedRecordG && labelY >= -(334998921 * area.mapIconId) && labelY <= area.mapIconId * 334998921) {
                // The label is placed relative to the area's centre; labelY is subtracted so that
                // positive values move it up, and textHeight and offsetY lift it further.
                font.drawWrappedWrapper(text, labelX + x + 566760625 * area.cachedRecordG / 2, area.mapIconId * 334998921 / 2 + y - labelY - offsetY - textHeight, textWidth, 50, color, 0, 1, 0, 0, null, null, mask, x, y, 1652185445);
            }
        }
    }
    
    public static boolean isEnabled(final int n) {
        // The argument is ignored; the result is just ClientFlags.enabled.
        return ClientFlags.enabled;
    }
}
