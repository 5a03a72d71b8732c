/**
 * Keeps two shared queues of per-tile location changes and applies them to the scene.
 * addTemporaryLoc records the object currently on a tile and queues a replacement in
 * temporaryLocs. The addPendingLoc methods queue a replacement that carries a PreferencesStore in
 * pendingLocs, and both queues reuse one entry per plane, x, y and location type.
 * processPendingLocs passes each queued entry to Orientation.updateQueuedMove, while
 * updateTemporaryLoc applies an entry's new object once, or puts the recorded object back when
 * remove is set, and unlinks entries that have nothing left to undo. Other helpers look up scene
 * objects, swap the loc on a tile, or push a widget flag onto a script stack, and every int field
 * is written through one multiplier and read through another, so new code must use the same pair.
 */
public final class QueuedLocation extends LinkedNode2 {
    /**
     * Orientation of the object recorded from the scene by refreshObjectState; it is used when
     * restoring and is compared with newRotation to detect a change that does nothing.
     */
    int rotation;
    /**
     * Picks the scene lookup in refreshObjectState: 0 uses getWallLoc, 1 getWallDecorationLoc, 2
     * getInteractiveLoc and 3 getGroundDecorationLoc. It is also one of the four values that
     * identify an entry in either queue.
     */
    int locType;
    /**
     * Rotation applied together with newObjectId; only addTemporaryLoc sets it, so entries made by
     * the addPendingLoc methods keep the default of zero.
     */
    int newRotation;
    /**
     * Tile row inside the scene; part of the key that finds an existing entry, and bounds-checked
     * before the new object is applied.
     */
    public int localY;
    /**
     * Id of the object that was on the tile when the entry was first created; when it reads back
     * negative, restoring skips the SortOrder.hasTypeAccess check.
     */
    int objectId;
    /**
     * Category of the recorded object, passed as the type when restoring and compared with newType
     * to see whether the change alters anything.
     */
    int objectParam;
    /**
     * Passed to ReportAction.applyLocationAction when the new object is applied in location-action
     * mode; only the addPendingLoc methods set it, and restoring always passes null instead.
     */
    PreferencesStore preferencesStore;
    /**
     * Object to place on the tile; when it reads back negative, applying skips the access check.
     */
    int newObjectId;
    /**
     * When true, the update methods restore the recorded object instead of applying the new one;
     * every add method clears it, which cancels a removal that is still waiting.
     */
    boolean remove;
    /**
     * Type passed with newObjectId when applying, and compared with objectParam to decide whether
     * the entry can be dropped.
     */
    int newType;
    /**
     * Level of the tile; part of the entry key and passed to every scene call.
     */
    int plane;
    /**
     * True until the new object has been applied once; the update methods clear it after applying,
     * and each add call sets it again so a changed target is applied anew.
     */
    boolean pendingAdd = true;
    /**
     * Tile column inside the scene; part of the entry key and bounds-checked before applying.
     */
    public int localX;
    /**
     * Shared queue of entries that hold a record of the prior scene object; addTemporaryLoc keeps
     * at most one entry per plane, x, y and type in it.
     */
    public static LinkedNodeList temporaryLocs = new LinkedNodeList();
    /**
     * Shared queue filled by the three addPendingLoc methods, using the same one-entry-per-key
     * lookup but without recording the prior object.
     */
    public static LinkedNodeList pendingLocs = new LinkedNodeList();
    static long sequenceId = 4517923344758417911L;


    /**
     * A new entry starts with remove false and pendingAdd true, so it is ready to be applied as
     * soon as its target fields are filled in.
     */
    QueuedLocation() {
        this.remove = false;
    }

    /**
     * Records the object now at the entry's tile into objectId, objectParam and rotation. A
     * locType outside 0 to 3, or a tile with nothing on that layer, stores a fixed objectId
     * constant with zero category and rotation. If the scene has no render context, the three
     * fields are left as they were.
     */
    static final void refreshObjectState(QueuedLocation loc) {
        RenderContext2 renderContext = client.sceneManager.getRenderContext((byte) 8);
        if (renderContext != null) {
            LocEntity sceneObject = null;
            if (loc.locType * 432409473 == 0) {
                sceneObject = (LocEntity) renderContext.getWallLoc(-2099000219 * loc.plane, -2051517873 * loc.localX, loc.localY * -1164745851, -2119642568);
            }

            if (1 == 432409473 * loc.locType) {
                sceneObject = (LocEntity) renderContext.getWallDecorationLoc(-2099000219 * loc.plane, -2051517873 * loc.localX, loc.localY * -1164745851, -860163457);
            }

            if (432409473 * loc.locType == 2) {
                // Interactive lookups also pass client.interactiveLocFilter, so which object is
                // found on this layer depends on that filter.
                sceneObject = (LocEntity) renderContext.getInteractiveLoc(-2099000219 * loc.plane, loc.localX * -2051517873, loc.localY * -1164745851, client.interactiveLocFilter, 1204630036);
            }

            if (3 == loc.locType * 432409473) {
                sceneObject = (LocEntity) renderContext.getGroundDecorationLoc(-2099000219 * loc.plane, -2051517873 * loc.localX, loc.localY * -1164745851, -937949885);
            }

            if (sceneObject != null) {
                // Values are stored through the same multipliers that the update methods use to
                // read them back, so the later comparisons with the new values stay consistent.
                loc.objectId = sceneObject.getLocId(1282177013) * -954142763;
                loc.objectParam = sceneObject.getCategory(936059303) * -526738725;
                loc.rotation = sceneObject.getOrientation(831392120) * -1448960479;
            } else {
                loc.objectId = 954142763;
                loc.objectParam = 0;
                loc.rotation = 0;
            }
        }
    }

    public static void addTemporaryLoc(int plane, int localX, int localY, int locType, int newObjectId, int newType, int newRotation) {
        QueuedLocation loc = null;
        // Linear scan, stopping at the first entry whose plane, x, y and type all match, so
        // repeated calls for one tile change that entry's target instead of adding a second one.
        for (QueuedLocation candidate = (QueuedLocation) temporaryLocs.firstFromNext(1751065368); candidate != null; candidate = (QueuedLocation) temporaryLocs.stepCursorNext(-1359938562)) {
            if (-2099000219 * candidate.plane == plane && localX == -2051517873 * candidate.localX && -1164745851 * candidate.localY == localY && 432409473 * candidate.locType == locType) {
                loc = candidate;
                break;
            }
        }
        // Only a newly created entry records the tile's object, so the record keeps what was there
        // before the first queued change, and later calls for the same tile leave it alone.
        if (loc == null) {
            loc = new QueuedLocation();
            loc.plane = plane * 2142504301;
            loc.locType = locType * 1339962497;
            loc.localX = localX * -775846737;
            loc.localY = localY * -1302258355;
            // The record is taken only for tiles inside the whole scene (0 to size minus 1), a
            // wider range than the 1 to size minus 2 that the update methods require. For example,
            // with a width of 104 a tile at x 0 is recorded but fails the apply check. Outside
            // this range the entry is still queued, with its record fields left at zero.
            if (localX >= 0 && localY >= 0 && localX < client.sceneManager.getSizeX(-1004247089) && localY < client.sceneManager.getSizeY((byte) 2)) {
                refreshObjectState(loc);
            }
            temporaryLocs.addLast(loc, -545917090);
        }
        // Writing the new target, setting pendingAdd and clearing remove means the latest call
        // decides what is applied next, even if an earlier request was already applied or was
        // waiting to be removed.
        loc.newObjectId = -1927648413 * newObjectId;
        loc.newType = 1822964447 * newType;
        loc.newRotation = -426441483 * newRotation;
        loc.pendingAdd = true;
        loc.remove = false;
    }

    /**
     * Same find-or-create lookup as addTemporaryLoc, but on pendingLocs, with no record of the
     * current object and without setting newRotation. A repeated call for the same tile replaces
     * the stored PreferencesStore along with the target.
     */
    static void addPendingLoc(int plane, int localX, int localY, int locType, int newObjectId, int newType, PreferencesStore state) {
        QueuedLocation loc = null;
        for (QueuedLocation candidate = (QueuedLocation) pendingLocs.firstFromNext(1747637855); candidate != null; candidate = (QueuedLocation) pendingLocs.stepCursorNext(-1768449980)) {
            if (-2099000219 * candidate.plane == plane && localX == candidate.localX * -2051517873 && candidate.localY * -1164745851 == localY && 432409473 * candidate.locType == locType) {
                loc = candidate;
                break;
            }
        }
        if (loc == null) {
            loc = new QueuedLocation();
            loc.plane = 2142504301 * plane;
            loc.locType = locType * 1339962497;
            loc.localX = -775846737 * localX;
            loc.localY = -1302258355 * localY;
            pendingLocs.addLast(loc, -1384295134);
        }
        loc.newObjectId = -1927648413 * newObjectId;
        loc.newType = 1822964447 * newType;
        loc.preferencesStore = state;
        loc.pendingAdd = true;
        loc.remove = false;
    }

    /**
     * Its body matches addPendingLoc line for line, so calling either has the same effect on
     * pendingLocs.
     */
    static void addPendingLocWithModel(int plane, int localX, int localY, int locType, int newObjectId, int newType, PreferencesStore state) {
        QueuedLocation loc = null;
        for (QueuedLocation candidate = (QueuedLocation) pendingLocs.firstFromNext(1617947219); candidate != null; candidate = (QueuedLocation) pendingLocs.stepCursorNext(222257680)) {
            if (-2099000219 * candidate.plane == plane && localX == candidate.localX * -2051517873 && candidate.localY * -1164745851 == localY && 432409473 * candidate.locType == locType) {
                loc = candidate;
                break;
            }
        }
        if (loc == null) {
            loc = new QueuedLocation();
            loc.plane = 2142504301 * plane;
            loc.locType = locType * 1339962497;
            loc.localX = -775846737 * localX;
            loc.localY = -1302258355 * localY;
            pendingLocs.addLast(loc, -544041321);
        }
        loc.newObjectId = -1927648413 * newObjectId;
        loc.newType = 1822964447 * newType;
        loc.preferencesStore = state;
        loc.pendingAdd = true;
        loc.remove = false;
    }

    /**
     * Also identical to addPendingLoc; the entry's behaviour does not depend on which of the three
     * methods queued it.
     */
    static void addPendingLocWithDelay(int plane, int localX, int localY, int locType, int newObjectId, int newType, PreferencesStore state) {
        QueuedLocation loc = null;
        for (QueuedLocation candidate = (QueuedLocation) pendingLocs.firstFromNext(1672765836); candidate != null; candidate = (QueuedLocation) pendingLocs.stepCursorNext(-165487315)) {
            if (-2099000219 * candidate.plane == plane && localX == candidate.localX * -2051517873 && candidate.localY * -1164745851 == localY && 432409473 * candidate.locType == locType) {
                loc = candidate;
                break;
            }
        }
        if (loc == null) {
            loc = new QueuedLocation();
            loc.plane = 2142504301 * plane;
            loc.locType = locType * 1339962497;
            loc.localX = -775846737 * localX;
            loc.localY = -1302258355 * localY;
            pendingLocs.addLast(loc, 140891932);
        }
        loc.newObjectId = -1927648413 * newObjectId;
        loc.newType = 1822964447 * newType;
        loc.preferencesStore = state;
        loc.pendingAdd = true;
        loc.remove = false;
    }

    /**
     * Each call walks all temporary entries first, passing false, and then all pending entries,
     * passing true, so within one call temporary entries are always handled before pending ones.
     */
    static final void processPendingLocs() {
        for (QueuedLocation loc = (QueuedLocation) temporaryLocs.firstFromNext(1443692161); loc != null; loc = (QueuedLocation) temporaryLocs.stepCursorNext(-411238303)) {
            Orientation.updateQueuedMove(loc, false, 1440724611);
        }
        for (QueuedLocation loc = (QueuedLocation) pendingLocs.firstFromNext(2135673000); loc != null; loc = (QueuedLocation) pendingLocs.stepCursorNext(-624298140)) {
            Orientation.updateQueuedMove(loc, true, -660680326);
        }
    }

    /**
     * Performs the same per-layer lookup and recording as refreshObjectState, including the fixed
     * constant stored when nothing is found.
     */
    static final void refreshObjectStateAlt(QueuedLocation loc) {
        RenderContext2 renderContext = client.sceneManager.getRenderContext((byte) -51);
        if (renderContext != null) {
            LocEntity sceneObject = null;
            if (loc.locType * 432409473 == 0) {
                sceneObject = (LocEntity) renderContext.getWallLoc(-2099000219 * loc.plane, -2051517873 * loc.localX, loc.localY * -1164745851, 315200600);
            }

            if (1 == 432409473 * loc.locType) {
                sceneObject = (LocEntity) renderContext.getWallDecorationLoc(-2099000219 * loc.plane, -2051517873 * loc.localX, loc.localY * -1164745851, -1074086479);
            }

            if (432409473 * loc.locType == 2) {
                sceneObject = (LocEntity) renderContext.getInteractiveLoc(-2099000219 * loc.plane, loc.localX * -2051517873, loc.localY * -1164745851, client.interactiveLocFilter, 150216497);
            }

            if (3 == loc.locType * 432409473) {
                sceneObject = (LocEntity) renderContext.getGroundDecorationLoc(-2099000219 * loc.plane, -2051517873 * loc.localX, loc.localY * -1164745851, -999152673);
            }

            if (sceneObject != null) {
                loc.objectId = sceneObject.getLocId(-1181655543) * -954142763;
                loc.objectParam = sceneObject.getCategory(964683438) * -526738725;
                loc.rotation = sceneObject.getOrientation(-1113069245) * -1448960479;
            } else {
                loc.objectId = 954142763;
                loc.objectParam = 0;
                loc.rotation = 0;
            }
        }
    }

    /**
     * Runs the same two passes in the same order as processPendingLocs.
     */
    static final void processPendingLocsAlt() {
        for (QueuedLocation loc = (QueuedLocation) temporaryLocs.firstFromNext(1607832371); loc != null; loc = (QueuedLocation) temporaryLocs.stepCursorNext(-64554107)) {
            Orientation.updateQueuedMove(loc, false, -1296694712);
        }
        for (QueuedLocation loc = (QueuedLocation) pendingLocs.firstFromNext(1962142776); loc != null; loc = (QueuedLocation) pendingLocs.stepCursorNext(-1520962577)) {
            Orientation.updateQueuedMove(loc, true, -170978315);
        }
    }

    /**
     * Bounds-checks its third and fourth arguments against 1 to width minus 2 and 1 to height
     * minus 2, and requires a render context. It then fetches the loc with all four arguments and
     * hands the store to the update method of whichever of the four listed classes the object is.
     * A null result or any other class is ignored.
     */
    static final void renderLocAt(int plane, int localX, int localY, int locType, PreferencesStore store) {
        if (localY >= 1 && locType >= 1 && localY <= client.sceneManager.getSizeX(1158995586) - 2 && locType <= client.sceneManager.getSizeY((byte) 27) - 2 && client.sceneManager.getRenderContext((byte) 12) != null) {
            LocEntity sceneObject = client.sceneManager.getLocManager((byte) 93).getLoc(plane, localX, localY, locType, -1604672824);
            if (sceneObject != null) {
                if (sceneObject instanceof DynamicWallLoc) {
                    ((DynamicWallLoc) sceneObject).applyLocUpdate(store, 1215129306);
                } else if (sceneObject instanceof DynamicWallDecorationLoc) {
                    ((DynamicWallDecorationLoc) sceneObject).applyStoreUpdate(store, -872178051);
                } else if (sceneObject instanceof LocationEntity) {
                    ((LocationEntity) sceneObject).attachTo(store, -788755927);
                } else if (sceneObject instanceof DynamicInteractiveLoc) {
                    ((DynamicInteractiveLoc) sceneObject).updateFromStore(store, (byte) -38);
                }
            }
        }
    }

    /**
     * Has two exclusive branches: a remove entry restores its recorded object, and otherwise an
     * entry still waiting is applied once. A branch whose checks fail leaves the entry linked and
     * unchanged, so a later call tries again.
     */
    static final void updateTemporaryLoc(QueuedLocation loc, boolean useLocationAction) {
        if (loc.remove) {
            // Restoring goes ahead only if the recorded id is negative or access to that id and
            // category is granted. If access is denied, remove stays set and the entry is retried
            // later.
            if (loc.objectId * 1772540285 < 0 || SortOrder.hasTypeAccess(client.sceneManager.getAccessContext(-16777216), loc.objectId * 1772540285, 2001326419 * loc.objectParam, 2129055777)) {
                if (!useLocationAction) {
                    // Puts back the recorded id, rotation and category on the same layer and tile.
                    SceneEventRouter.addLocationObject(loc.plane * -2099000219, loc.locType * 432409473, loc.localX * -2051517873, loc.localY * -1164745851, loc.objectId * 1772540285, loc.rotation * -374315551, 2001326419 * loc.objectParam, -1, 0, (byte) 85);
                } else {
                    // Location-action mode restores with a null store rather than the entry's
                    // preferencesStore.
                    ReportAction.applyLocationAction(-2099000219 * loc.plane, 432409473 * loc.locType, -2051517873 * loc.localX, -1164745851 * loc.localY, null, (byte) 3);
                }
                // After a restore the entry has nothing left to do, so it leaves whichever queue
                // holds it.
                loc.unlink((byte) 7);
            }
        } else if (loc.pendingAdd && -2051517873 * loc.localX >= 1 && -1164745851 * loc.localY >= 1 && loc.localX * -2051517873 <= client.sceneManager.getSizeX(1479363009) - 2 && loc.localY * -1164745851 <= client.sceneManager.getSizeY((byte) -57) - 2 && (loc.newObjectId * 298479179 < 0 || SortOrder.hasTypeAccess(client.sceneManager.getAccessContext(-16777216), loc.newObjectId * 298479179, loc.newType * 593101087, 1104014928))) {
            if (!useLocationAction) {
                SceneEventRouter.addLocationObject(-2099000219 * loc.plane, 432409473 * loc.locType, -2051517873 * loc.localX, loc.localY * -1164745851, 298479179 * loc.newObjectId, loc.newRotation * 624985949, loc.newType * 593101087, -1, 0, (byte) 36);
            } else {
                ReportAction.applyLocationAction(loc.plane * -2099000219, 432409473 * loc.locType, loc.localX * -2051517873, -1164745851 * loc.localY, loc.preferencesStore, (byte) 3);
            }
            // The entry stays linked after applying, so a later remove can still restore the
            // recorded object; until then, later calls skip it.
            loc.pendingAdd = false;
            // Outside location-action mode the entry is dropped when both the old and new ids read
            // as -1, or when id, rotation and type all equal the record. For example, a record of
            // 5, 1, 10 with a new 5, 1, 10 is unlinked, but a new rotation of 2 keeps it so it can
            // be undone.
            if (!useLocationAction && loc.newObjectId * 298479179 == 1772540285 * loc.objectId && loc.objectId * 1772540285 == -1) {
                loc.unlink((byte) 62);
            } else if (!useLocationAction && loc.objectId * 1772540285 == loc.newObjectId * 298479179 && loc.rotation * -374315551 == loc.newRotation * 624985949 && loc.newType * 593101087 == loc.objectParam * 2001326419) {
                loc.unlink((byte) -112);
            }
        }
    }

    /**
     * Same bounds check, lookup and type dispatch as renderLocAt.
     */
    static final void renderLocAtAlt(int plane, int localX, int localY, int locType, PreferencesStore store) {
        if (localY >= 1 && locType >= 1 && localY <= client.sceneManager.getSizeX(1374750718) - 2 && locType <= client.sceneManager.getSizeY((byte) -114) - 2 && client.sceneManager.getRenderContext((byte) -51) != null) {
            LocEntity sceneObject = client.sceneManager.getLocManager((byte) 88).getLoc(plane, localX, localY, locType, -930575396);
            if (sceneObject != null) {
                if (sceneObject instanceof DynamicWallLoc) {
                    ((DynamicWallLoc) sceneObject).applyLocUpdate(store, 1592635668);
                } else if (sceneObject instanceof DynamicWallDecorationLoc) {
                    ((DynamicWallDecorationLoc) sceneObject).applyStoreUpdate(store, -872178051);
                } else if (sceneObject instanceof LocationEntity) {
                    ((LocationEntity) sceneObject).attachTo(store, 578732642);
                } else if (sceneObject instanceof DynamicInteractiveLoc) {
                    ((DynamicInteractiveLoc) sceneObject).updateFromStore(store, (byte) -110);
                }
            }
        }
    }

    /**
     * Same restore and apply branches, checks and unlink rules as updateTemporaryLoc.
     */
    static final void updateTemporaryLocAlt(QueuedLocation loc, boolean useLocationAction) {
        if (loc.remove) {
            if (loc.objectId * 1772540285 < 0 || SortOrder.hasTypeAccess(client.sceneManager.getAccessContext(-16777216), loc.objectId * 1772540285, 2001326419 * loc.objectParam, -315455209)) {
                if (!useLocationAction) {
                    SceneEventRouter.addLocationObject(loc.plane * -2099000219, loc.locType * 432409473, loc.localX * -2051517873, loc.localY * -1164745851, loc.objectId * 1772540285, loc.rotation * -374315551, 2001326419 * loc.objectParam, -1, 0, (byte) 26);
                } else {
                    ReportAction.applyLocationAction(-2099000219 * loc.plane, 432409473 * loc.locType, -2051517873 * loc.localX, -1164745851 * loc.localY, null, (byte) 3);
                }
                loc.unlink((byte) -42);
            }
        } else if (loc.pendingAdd && -2051517873 * loc.localX >= 1 && -1164745851 * loc.localY >= 1 && loc.localX * -2051517873 <= client.sceneManager.getSizeX(-1003163020) - 2 && loc.localY * -1164745851 <= client.sceneManager.getSizeY((byte) -25) - 2 && (loc.newObjectId * 298479179 < 0 || SortOrder.hasTypeAccess(client.sceneManager.getAccessContext(-16777216), loc.newObjectId * 298479179, loc.newType * 593101087, 25741581))) {
            if (!useLocationAction) {
                SceneEventRouter.addLocationObject(-2099000219 * loc.plane, 432409473 * loc.locType, -2051517873 * loc.localX, loc.localY * -1164745851, 298479179 * loc.newObjectId, loc.newRotation * 624985949, loc.newType * 593101087, -1, 0, (byte) 107);
            } else {
                ReportAction.applyLocationAction(loc.plane * -2099000219, 432409473 * loc.locType, loc.localX * -2051517873, -1164745851 * loc.localY, loc.preferencesStore, (byte) 3);
            }
            loc.pendingAdd = false;
            if (!useLocationAction && loc.newObjectId * 298479179 == 1772540285 * loc.objectId && loc.objectId * 1772540285 == -1) {
                loc.unlink((byte) -6);
            } else if (!useLocationAction && loc.objectId * 1772540285 == loc.newObjectId * 298479179 && loc.rotation * -374315551 == loc.newRotation * 624985949 && loc.newType * 593101087 == loc.objectParam * 2001326419) {
                loc.unlink((byte) -20);
            }
        }
    }

    /**
     * Replaces whatever loc of the given type is on a tile that lies in 1 to size minus 2, but
     * only when a render context exists. The old loc is removed first; a new one is added only for
     * a non-negative objectId, so a negative id just clears the tile.
     */
    static final void queueSceneObject(int level, int type, int localX, int localY, int objectId, int objectParam, int offsetA, int offsetB, int offsetC) {
        if (localX >= 1 && localY >= 1 && localX <= client.sceneManager.getSizeX(-382307516) - 2 && localY <= client.sceneManager.getSizeY((byte) -115) - 2) {
            int effectiveLevel = level;
            // Levels below 3 on a bridge tile are raised by one for the add: level 1 becomes 2,
            // while level 3 stays 3 because there is no higher level to use.
            if (effectiveLevel < 3 && client.sceneManager.getTileFlags(-810193475).isBridgeTile(localX, localY, -2083858399)) {
                effectiveLevel++;
            }
            if (client.sceneManager.getRenderContext((byte) 103) != null) {
                // Removal uses the original level, not the raised one, so it targets the loc as
                // addressed by the caller.
                client.sceneManager.getLocManager((byte) 102).removeLoc(ScriptUtils.toolkit, level, type, localX, localY, -1008764305);
                if (objectId >= 0) {
                    // the setting is forced to 1 while the loc is added, then restored
                    int oldState = PreferencesHolder.preferences.locLoadingSetting.getValue(2132492416);
                    PreferencesHolder.preferences.applySetting(PreferencesHolder.preferences.locLoadingSetting, 1, -107827011);
                    // addLoc receives both the raised and the original level, along with the three
                    // offsets unchanged.
                    client.sceneManager.getLocManager((byte) 95).addLoc(ScriptUtils.toolkit, effectiveLevel, level, localX, localY, objectId, objectParam, offsetA, offsetB, offsetC, (byte) -63);
                    PreferencesHolder.preferences.applySetting(PreferencesHolder.preferences.locLoadingSetting, oldState, 697613856);
                }
            }
        }
    }

    /**
     * Same remove-then-add sequence, bridge raise and setting override as queueSceneObject.
     */
    static final void queueSceneObjectAlt(int level, int type, int localX, int localY, int objectId, int objectParam, int offsetA, int offsetB, int offsetC) {
        if (localX >= 1 && localY >= 1 && localX <= client.sceneManager.getSizeX(-2134619300) - 2 && localY <= client.sceneManager.getSizeY((byte) -16) - 2) {
            int effectiveLevel = level;
            if (effectiveLevel < 3 && client.sceneManager.getTileFlags(1809842294).isBridgeTile(localX, localY, -1964151756)) {
                effectiveLevel++;
            }
            if (client.sceneManager.getRenderContext((byte) 62) != null) {
                client.sceneManager.getLocManager((byte) 99).removeLoc(ScriptUtils.toolkit, level, type, localX, localY, -1008764305);
                if (objectId >= 0) {
                    // The loading setting is read before it is forced to 1, so the previous value
                    // can be written back after the add.
                    int oldState = PreferencesHolder.preferences.locLoadingSetting.getValue(2146678794);
                    PreferencesHolder.preferences.applySetting(PreferencesHolder.preferences.locLoadingSetting, 1, -62933190);
                    client.sceneManager.getLocManager((byte) 104).addLoc(ScriptUtils.toolkit, effectiveLevel, level, localX, localY, objectId, objectParam, offsetA, offsetB, offsetC, (byte) -12);
                    PreferencesHolder.preferences.applySetting(PreferencesHolder.preferences.locLoadingSetting, oldState, -1359122706);
                }
            }
        }
    }

    /**
     * A third copy of the queueSceneObject sequence with the same checks and order.
     */
    static final void queueSceneObjectOther(int level, int type, int localX, int localY, int objectId, int objectParam, int offsetA, int offsetB, int offsetC) {
        if (localX >= 1 && localY >= 1 && localX <= client.sceneManager.getSizeX(727118990) - 2 && localY <= client.sceneManager.getSizeY((byte) -119) - 2) {
            int effectiveLevel = level;
            if (effectiveLevel < 3 && client.sceneManager.getTileFlags(-1764082973).isBridgeTile(localX, localY, -1927264180)) {
                effectiveLevel++;
            }
            if (client.sceneManager.getRenderContext((byte) 43) != null) {
                client.sceneManager.getLocManager((byte) 126).removeLoc(ScriptUtils.toolkit, level, type, localX, localY, -1008764305);
                if (objectId >= 0) {
                    // Saving the setting and restoring it after the add keeps the override limited
                    // to this single addLoc call.
                    int oldState = PreferencesHolder.preferences.locLoadingSetting.getValue(2062962121);
                    PreferencesHolder.preferences.applySetting(PreferencesHolder.preferences.locLoadingSetting, 1, -1163451657);
                    client.sceneManager.getLocManager((byte) 107).addLoc(ScriptUtils.toolkit, effectiveLevel, level, localX, localY, objectId, objectParam, offsetA, offsetB, offsetC, (byte) 21);
                    PreferencesHolder.preferences.applySetting(PreferencesHolder.preferences.locLoadingSetting, oldState, -404548807);
                }
            }
        }
    }

    /**
     * Same bounds check on its third and fourth arguments, the same lookup and the same type
     * dispatch as renderLocAt.
     */
    static final void renderLocAtOther(int plane, int localX, int localY, int locType, PreferencesStore store) {
        if (localY >= 1 && locType >= 1 && localY <= client.sceneManager.getSizeX(1281381039) - 2 && locType <= client.sceneManager.getSizeY((byte) -60) - 2 && client.sceneManager.getRenderContext((byte) -12) != null) {
            LocEntity sceneObject = client.sceneManager.getLocManager((byte) 122).getLoc(plane, localX, localY, locType, -440799731);
            if (sceneObject != null) {
                if (sceneObject instanceof DynamicWallLoc) {
                    ((DynamicWallLoc) sceneObject).applyLocUpdate(store, 365091449);
                } else if (sceneObject instanceof DynamicWallDecorationLoc) {
                    ((DynamicWallDecorationLoc) sceneObject).applyStoreUpdate(store, -872178051);
                } else if (sceneObject instanceof LocationEntity) {
                    ((LocationEntity) sceneObject).attachTo(store, 1153507125);
                } else if (sceneObject instanceof DynamicInteractiveLoc) {
                    ((DynamicInteractiveLoc) sceneObject).updateFromStore(store, (byte) -12);
                }
            }
        }
    }

    /**
     * Same restore and apply branches and unlink rules as updateTemporaryLoc, with the same retry
     * when a check fails.
     */
    static final void updateTemporaryLocOther(QueuedLocation loc, boolean useLocationAction) {
        if (loc.remove) {
            if (loc.objectId * 1772540285 < 0 || SortOrder.hasTypeAccess(client.sceneManager.getAccessContext(-16777216), loc.objectId * 1772540285, 2001326419 * loc.objectParam, 1658629465)) {
                if (!useLocationAction) {
                    SceneEventRouter.addLocationObject(loc.plane * -2099000219, loc.locType * 432409473, loc.localX * -2051517873, loc.localY * -1164745851, loc.objectId * 1772540285, loc.rotation * -374315551, 2001326419 * loc.objectParam, -1, 0, (byte) 97);
                } else {
                    ReportAction.applyLocationAction(-2099000219 * loc.plane, 432409473 * loc.locType, -2051517873 * loc.localX, -1164745851 * loc.localY, null, (byte) 3);
                }
                loc.unlink((byte) 26);
            }
        } else if (loc.pendingAdd && -2051517873 * loc.localX >= 1 && -1164745851 * loc.localY >= 1 && loc.localX * -2051517873 <= client.sceneManager.getSizeX(1195888069) - 2 && loc.localY * -1164745851 <= client.sceneManager.getSizeY((byte) 17) - 2 && (loc.newObjectId * 298479179 < 0 || SortOrder.hasTypeAccess(client.sceneManager.getAccessContext(-16777216), loc.newObjectId * 298479179, loc.newType * 593101087, 1448091726))) {
            if (!useLocationAction) {
                SceneEventRouter.addLocationObject(-2099000219 * loc.plane, 432409473 * loc.locType, -2051517873 * loc.localX, loc.localY * -1164745851, 298479179 * loc.newObjectId, loc.newRotation * 624985949, loc.newType * 593101087, -1, 0, (byte) 53);
            } else {
                ReportAction.applyLocationAction(loc.plane * -2099000219, 432409473 * loc.locType, loc.localX * -2051517873, -1164745851 * loc.localY, loc.preferencesStore, (byte) 3);
            }
            loc.pendingAdd = false;
            // Drops the entry when neither an old nor a new object exists, or when the applied
            // change equals the record, because restoring would then change nothing.
            if (!useLocationAction && loc.newObjectId * 298479179 == 1772540285 * loc.objectId && loc.objectId * 1772540285 == -1) {
                loc.unlink((byte) -20);
            } else if (!useLocationAction && loc.objectId * 1772540285 == loc.newObjectId * 298479179 && loc.rotation * -374315551 == loc.newRotation * 624985949 && loc.newType * 593101087 == loc.objectParam * 2001326419) {
                loc.unlink((byte) -35);
            }
        }
    }

    /**
     * Same layer lookup as refreshObjectState; it writes the same three fields and leaves them
     * alone when there is no render context.
     */
    static final void refreshObjectStateOther(QueuedLocation loc) {
        RenderContext2 renderContext = client.sceneManager.getRenderContext((byte) 47);
        if (renderContext != null) {
            LocEntity sceneObject = null;
            if (loc.locType * 432409473 == 0) {
                sceneObject = (LocEntity) renderContext.getWallLoc(-2099000219 * loc.plane, -2051517873 * loc.localX, loc.localY * -1164745851, -1935885033);
            }

            if (1 == 432409473 * loc.locType) {
                sceneObject = (LocEntity) renderContext.getWallDecorationLoc(-2099000219 * loc.plane, -2051517873 * loc.localX, loc.localY * -1164745851, 737847648);
            }

            if (432409473 * loc.locType == 2) {
                sceneObject = (LocEntity) renderContext.getInteractiveLoc(-2099000219 * loc.plane, loc.localX * -2051517873, loc.localY * -1164745851, client.interactiveLocFilter, -1595752216);
            }

            if (3 == loc.locType * 432409473) {
                sceneObject = (LocEntity) renderContext.getGroundDecorationLoc(-2099000219 * loc.plane, -2051517873 * loc.localX, loc.localY * -1164745851, -1443211691);
            }

            if (sceneObject != null) {
                loc.objectId = sceneObject.getLocId(-28917793) * -954142763;
                loc.objectParam = sceneObject.getCategory(2048538506) * -526738725;
                loc.rotation = sceneObject.getOrientation(-1686033166) * -1448960479;
            } else {
                loc.objectId = 954142763;
                loc.objectParam = 0;
                loc.rotation = 0;
            }
        }
    }

    /**
     * Uses the alternate frame when useAltFrame is set, reads that frame's widget settings, and
     * pushes their flags level onto the int stack.
     */
    static final void pushClientValue(ScriptState state, int arg) {
        ScriptFrame scriptframe = state.useAltFrame ? state.altFrame : state.frame;
        Widget widget = scriptframe.widget;
        // intStackSize is advanced first, and the index is the new size read back minus one, so
        // the value lands in the newly added top slot.
        state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = client.getComponentSettings(widget).getFlagsLevel(1840411095);
    }
}
