/*
 * Static helpers that client scripts and setup code call: widget menu-entry checks, reads and
 * writes on a script's int stack, an account-appeal login request over HTTP, a zoom-to-cap lookup
 * and a full game-state reset. Instances only hold a region position, a plane and a byte array set
 * once by the constructor. The widget and script helpers share the global widget tables and the
 * world list, and the reset method rebuilds the entry table, the local player and the camera in a
 * set order.
 */
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;

public class ChunkData {
    /**
     * Each coordinate is stored multiplied by a fixed int constant rather than as passed; reserved
     * is not stored, and data is kept by reference, not copied.
     */
    ChunkData(int regionX, int regionY, int plane, int reserved, byte[] data) {
       this.regionX = regionX * -1299278993;
       this.regionY = regionY * 578445887;
       this.plane = -1518091659 * plane;
       this.descriptor = data;

    }

    /**
     * Returns false when ClientFlags.enabled is off or no widget exists at the packed id;
     * otherwise it scans the world list for an entry whose worldId, scaled, is 58, 1007, 25, 57 or
     * 30 and that refers to this widget.
     */
    public static boolean isObjectPresent(int packedId, int index, int dummy) {
            if (!ClientFlags.enabled) {
                return false;
            }
            // upper 16 bits select the interface, lower 16 bits the component
            int interfaceId = packedId >> 16;
            // For packedId 0x00050003 this gives interface 5, component 3.
            int componentIndex = packedId & '\uffff';
            if (Widget.widgetArrays[interfaceId] != null && Widget.widgetArrays[interfaceId].widgets[componentIndex] != null) {
                Widget widget = Widget.widgetArrays[interfaceId].widgets[componentIndex];
                // With index -1 on a widget of type 0, a match is found by following the chain of
                // linked components from each qualifying entry, not by the entry's own
                // playerCount.
                if (-1 == index && 0 == widget.type * 636438009) {
                    for(MenuEntry entry = (MenuEntry)ClientFlags.worldList.firstFromNext(1878745068); entry != null; entry = (MenuEntry)ClientFlags.worldList.stepCursorNext(-1312309181)) {
                        if (58 == -2030053585 * entry.worldId || 1007 == -2030053585 * entry.worldId || -2030053585 * entry.worldId == 25 || 57 == -2030053585 * entry.worldId || 30 == -2030053585 * entry.worldId) {
                            // Each next link is looked up in the interface given by the upper 16
                            // bits of the current link's definitionId, so chains can cross
                            // interfaces.
                            for(Widget linked = ArcSteeringResolver.getLoadedComponent(entry.retryCount * 882861799, -1483573702); linked != null; linked = CollisionShape.findLinkedComponent(Widget.widgetArrays[-1206620715 * linked.definitionId >> 16], linked, 731603388)) {
                                if (-1206620715 * widget.definitionId == -1206620715 * linked.definitionId) {
                                    return true;
                                }
                            }
                        }
                    }
                } else {
                    for(MenuEntry entry = (MenuEntry)ClientFlags.worldList.firstFromNext(1640346921); entry != null; entry = (MenuEntry)ClientFlags.worldList.stepCursorNext(-801416492)) {
                        // Here an entry matches only if its playerCount equals index and its
                        // retryCount equals the widget's definitionId.
                        if (entry.playerCount * 1466308893 == index && entry.retryCount * 882861799 == -1206620715 * widget.definitionId && (58 == -2030053585 * entry.worldId || entry.worldId * -2030053585 == 1007 || -2030053585 * entry.worldId == 25 || 57 == -2030053585 * entry.worldId || entry.worldId * -2030053585 == 30)) {
                            return true;
                        }
                    }
                }

                return false;
            } else {
                return false;
            }
        }

    int plane;
    int regionY;
    int regionX;

    /**
     * Reads four consecutive ints starting at the lowered stack size: light flags, lightness, then
     * horizontal and vertical size modes.
     */
    static final void initEntityFromStack(Widget widget, WidgetArray widgetArray, ScriptState state, int dummy) {
        state.intStackSize -= 2014236828;
        widget.lightFlags = state.intStack[2028895127 * state.intStackSize] * -1285094765;
        widget.lightness = 1297768705 * state.intStack[1 + 2028895127 * state.intStackSize];
        widget.animSpeedA = 0;
        widget.animSpeedB = 0;
        int horizontal = state.intStack[state.intStackSize * 2028895127 + 2];
        // Both modes are clamped to 0..4, so 7 becomes 4 and -2 becomes 0 before the byte cast.
        if (horizontal < 0) {
           horizontal = 0;
        } else if (horizontal > 4) {
           horizontal = 4;
        }
     
        int vertical = state.intStack[state.intStackSize * 2028895127 + 3];
        if (vertical < 0) {
           vertical = 0;
        } else if (vertical > 4) {
           vertical = 4;
        }
     
        widget.widthMode = (byte) horizontal;
        widget.heightMode = (byte) vertical;
        // The widget is marked updated and its settings reapplied before any selection is sent,
        // and only widgets of type 0 send one.
        FullScreenHelper.markEntityUpdated(widget, -1813909016);
        ShadowSettings.applyWidgetSettings(widgetArray, widget, (byte)86);
        if (0 == widget.type * 636438009) {
           IndexedTriggerEffect.sendSelection(widgetArray, widget, false, 1019793897);
        }
     }
     
     
    
    byte[] descriptor;

    static final void scriptApplyEntity(ScriptState state, byte dummy) {
          // The stack size is lowered first and the component id is read at the new size.
          int componentId = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
          Widget widget = ArcSteeringResolver.getLoadedComponent(componentId, -65345110);
  
          SpotAnimScripts.pushScreenPosition(widget, state, -484657781);
      }

      static final void clearSelectedEntities(ScriptState state, int dummy) {
        // Both selection slots are cleared together; the state argument is not used.
        client.selectedWidgetA = null;
        client.selectedWidgetB = null;
     }

     static final void pushAccountFlag(ScriptState state, int dummy) {
        // Pushes 1 when the account flags report the player ready, otherwise 0.
        state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = PreferencesHolder.preferences.accountFlags.isPlayerReady(-236128720) ? 1 : 0;
     }

     static final void pushLookupResult(ScriptState state, int dummy) {
        // Takes a key off the int stack and pushes the lookup table's status code for it.
        int key = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
        state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = PreferencesHolder.preferences.lookupTable.getStatusCode(key, (byte) -27);
     }

/**
 * Posts "data1=req" to the services host's account-appeal login page and returns the long read
 * from the start of the reply, or 0 on any exception or an oversized reply.
 */
public static long requestAccountAppealLogin(int dummy) {

    OutputStreamWriter outputstreamwriter = null;
    InputStream inputstream = null;
    try {
        URL url = new URL(ScaledImageView.buildHostUrl("services", false, (byte) -1) + "m=accountappeal/login.ws");
        URLConnection urlConnection = url.openConnection();
        // Asks the server to close the connection after this one exchange.
        urlConnection.setRequestProperty("connection", "close");
        urlConnection.setDoInput(true);
        urlConnection.setDoOutput(true);
        urlConnection.setConnectTimeout(5000);
        outputstreamwriter = new OutputStreamWriter(urlConnection.getOutputStream());
        outputstreamwriter.write("data1=req");
        outputstreamwriter.flush();

        inputstream = urlConnection.getInputStream();
        PacketBuffer buffer = new PacketBuffer(new byte[1000]);

        while (true) {
            // Reads into the buffer after the bytes already received, asking for at most the space
            // left in the 1000-byte array.
            int bytesRead = inputstream.read(buffer.data, buffer.position * -1961774223, 1000 - buffer.position * -1961774223);
            if (bytesRead == -1) {
                // At end of stream the position is reset so the long comes from the first bytes of
                // the reply.
                buffer.position = 0;
                long nonce = buffer.readLongBig(-632719445);
                return nonce;
            }

            buffer.position += bytesRead * -384389743;

            // A reply that fills all 1000 bytes returns 0; without this the next read would ask
            // for zero bytes and the loop would never end.
            if (1000 <= buffer.position * -1961774223) {
                return 0L;
            }
        }
    } catch (Exception exception) {
        return 0L;
    } finally {
        // Each stream is closed in its own try so a failure closing the writer still lets the
        // reader close.
        try {
            if (outputstreamwriter != null) {
                outputstreamwriter.close();
            }
        } catch (Exception closeException) {
        }
        try {
            if (inputstream != null) {
                inputstream.close();
            }
        } catch (Exception closeException) {
        }
    }
}


/**
 * Only the 52 ASCII letters pass, so digits, '_' and accented letters such as 'é' return false.
 */
public static boolean isAsciiLetter(char ch, int dummy) {
    if (ch >= 'A' && ch <= 'Z' || ch >= 'a' && ch <= 'z') {
        return true;
    }
    return false;
}

public static int getCameraZoomCap(int dummy) {
    // Exact double comparisons: only 3, 4, 6 and 8 map to 37, 50, 75 and 100, and any other zoom,
    // such as 5.0, gets 200.
    if (WorldMap.targetZoom == 3.0) {
        return 37;
    }
    if (4.0 == WorldMap.targetZoom) {
        return 50;
    }
    if (6.0 == WorldMap.targetZoom) {
        return 75;
    }
    if (8.0 == WorldMap.targetZoom) {
        return 100;
    }
    return 200;
}

/**
 * With performReset the entry table and scene are torn down and rebuilt first; the login flags,
 * chat buffer, local player and camera are reset in every case.
 */
public static void resetGameState(boolean performReset, byte dummy) {
    if (performReset) {
        if (client.currentSceneId * -659987771 != -1) {
            SceneUtils.resetSlot(-659987771 * client.currentSceneId, -1864870693);
        }

        for (ActionTarget link = (ActionTarget) client.entryTable.startNodeScan(-1827799219); link != null; link = (ActionTarget) client.entryTable.nextNodeInBuckets(51624359)) {
            // When an entry fails the linked check, the scan restarts at the first node and that
            // node is released instead; an empty table ends the loop.
            if (!link.isLinkedChecked((byte) -22)) {
                link = (ActionTarget) client.entryTable.startNodeScan(-2064973857);
                if (link == null) {
                    break;
                }
            }

            ActiveItemLookup.releaseEntry(link, true, false, (byte) 41);
        }

        client.currentSceneId = -1224592397;
        client.entryTable = new NodeHashTable(8);
        ScriptOps3.initTables(-979355477);
        client.currentSceneId = ColorSource.scenicDefinition.translateX * -1327705553;

        if (-1 != client.currentSceneId * -659987771) {
            Mode.refreshViewport(false, (byte) -76);
            ClickMode.resetFlags((byte) -53);
            ModelLoader2.refreshComponentList(-659987771 * client.currentSceneId, null, (byte) -67);
        }
    }

    ClipboardMode.clearStrings(-2009167697);
    LoginState.loginPending = false;
    ParamTextResolver.initChatBuffer((short) -1668);
    client.defaultRequestType = -154998323;
    MapRegionData.applyItemId(client.fallbackItemId * -675070155, -1885185856);

    LocalPlayerHolder.localPlayer = new Player(null);
    // The player is centred in scaled units of 512: an 800-wide canvas gives x = 800 * 512 / 2 =
    // 204800, while pathX[0] below is 400.
    LocalPlayerHolder.localPlayer.setPosition(client.canvas.getWidth(-1599084307) * 512 / 2, 0.0f, client.canvas.getHeight((byte) -55) * 512 / 2);

    LocalPlayerHolder.localPlayer.pathX[0] = client.canvas.getWidth(912832092) / 2;
    LocalPlayerHolder.localPlayer.pathY[0] = client.canvas.getHeight((byte) -68) / 2;
    CameraState.currentY = 0;
    CameraState.currentX = 0;

    // In this mode the camera starts at the view position shifted left by 9 bits; otherwise it
    // stays at 0,0 until updateCamera recomputes it.
    if (6 == ObjectDefinition.nextId * 488900011) {
        CameraState.currentX = 1382689505 * (-2091828775 * DigestUtil.viewX << 9);
        CameraState.currentY = 266608239 * (513470359 * LinkSettings.viewY << 9);
    } else {
        Model2.updateCamera(1929593578);
    }

    client.canvas.getRenderer(-745588254).flush(1450313929);
}



/**
 * Finds or creates the scheduled update node of kind 3 for this widget and queues its update.
 */
public static void showWidgetOverlay(int widgetId, short dummy) {
	ScheduledUpdate node = ScheduledUpdate.findOrCreate(3, widgetId);
	node.scheduleUpdate(1476866392);
}

}
