/**
 * Defines seven mode instances with ids 0 to 6, of which ids 2, 4, 5 and 6 are flagged persistent.
 * The named aliases below point at those same seven objects, so an identity comparison against an
 * alias matches the original instance. Each instance stores its id in code multiplied by a
 * constant, and fromCode multiplies each stored code by a second constant before comparing it with
 * its argument. The class also holds two static routines. updateAllEntities walks the active
 * entity keys, and resetGameState returns client-wide state to its starting values.
 */
public class ClientMode {

   public static ClientMode mode0 = new ClientMode(0, false);
   public static ClientMode mode1 = new ClientMode(1, false);
   static ClientMode mode2 = new ClientMode(2, true);
   public static ClientMode mode3 = new ClientMode(3, false);
   static ClientMode mode4 = new ClientMode(4, true);
   static ClientMode mode5 = new ClientMode(5, true);
   static ClientMode mode6 = new ClientMode(6, true);
   static ClientMode MODE_A = mode0;
   static ClientMode MODE_B = mode1;
   static ClientMode MODE_C = mode2;
   static ClientMode MODE_D = mode3;
   static ClientMode MODE_E = mode4;
   static ClientMode MODE_F = mode5;
   static ClientMode MODE_G = mode6;
   static ClientMode TARGET_MODE = mode0;
   /**
    * Id 1 looks at a scene entity; its look solver is a ModeBTrailRenderer.
    */
   static ClientMode SCENE = mode1;
   public int code;
   boolean persistent;
   static int current;


   public static ClientMode fromCode(int code) {
      // Tests the modes in order 0 to 6 and returns the first whose scaled code equals the
      // argument; a code that matches none yields null, so callers must handle a missing mode.
      return 1196535477 * mode0.code == code?mode0:(1196535477 * mode1.code == code?mode1:(1196535477 * mode2.code == code?mode2:(1196535477 * mode3.code == code?mode3:(1196535477 * mode4.code == code?mode4:(1196535477 * mode5.code == code?mode5:(1196535477 * mode6.code == code?mode6:null))))));
   }

   ClientMode(int code, boolean persistent) {
      this.code = -154775651 * code;
      this.persistent = persistent;
   }

   public boolean isPersistent(int dummy) {
      return this.persistent;
   }

   static final void updateAllEntities(int dummy) {
      // Visits every active key in order; a key with no node in the entity table is skipped, and
      // each found node's value is cast to Npc and updated with the flag false.
      for(int i = 0; i < 454145475 * client.activeCount; ++i) {
         int key = client.activeKeys[i];
         ObjectNode node = (ObjectNode)client.entities.findNode(key);
         if(node != null) {
            Npc actor = (Npc)node.value;
            EntityUpdater.updateActor(actor, false, -2129370304);
         }
      }

   }

   static void resetGameState(int dummy) {
      // Only game state 8 gets the extra script-side reset before the shared resets that follow.
      if(906940163 * client.gameState == 8) {
         ScriptOpHandler2.resetClientState(-1847445686);
      }

      AudioVoice.resetClientState(1523081608);
      client.entityQueue.clear(-127100069);
      ModeType3.ready = true;
      ModelPart.resetPendingQueue((byte)61);

      int i;
      for(i = 0; i < client.cacheSlots.length; ++i) {
         client.cacheSlots[i] = null;
      }

      client.redrawPending = false;
      // These six fields get random starting offsets in fixed ranges: Math.random() times 100
      // truncates to 0..99, so subtracting 50 gives -50 to 49.
      client.sceneBaseX = ((int)(Math.random() * 100.0D) - 50) * -526046257;
      client.sceneBaseZ = ((int)(Math.random() * 110.0D) - 55) * 1042343207;
      client.cameraRotation = ((int)(Math.random() * 80.0D) - 40) * 1764821223;
      client.cameraYawOffset = ((int)(Math.random() * 120.0D) - 60) * -859627761;
      client.zoomLevel = ((int)(Math.random() * 30.0D) - 20) * 229450147;
      // Roll is masked to 14 bits instead of scaled, so a negative draw wraps around: -1 becomes
      // 16383.
      client.cameraRoll = (int)(Math.random() * 160.0D) - 80 & 16383;
      ScriptCommandTable.resetCounters(-1732045029);

      // All 2048 player slots are emptied together with the local player reference.
      for(i = 0; i < 2048; ++i) {
         client.players[i] = null;
      }

      LocalPlayerHolder.localPlayer = null;
      client.activeCount = 0;
      client.entityCount = 0;
      client.entities.clearNodes(1158484039);
      client.pendingNodes.clearNodes(418506635);
      client.secondaryNodes.clearNodes(1158484039);
      client.objectCache.clearAll(-917127108);
      client.tertiaryNodes.clearNodes(1158484039);
      ListHolder.listA = new LinkedNodeList();
      ListHolder.listB = new LinkedNodeList();
      // These zeroed viewport statics are the same ones IntIndexTable.setViewport writes.
      DigestUtil.viewX = 0;
      LinkSettings.viewY = 0;
      TextConstants.baseHeight = 0;
      ResourceEntry.cacheCounter = 0;
      ItemSorter.pendingCount = 0;
      FocusTileX.tileX = 0;
      FocusTileY.tileY = 0;
      ScriptInterfaceOps.sharedCount = 0;
      TileKey.sharedCounter = 0;
      UrlFetchTask.fetchCounter = 0;
      // When the scaled scene id equals -1, no slot is released.
      if(-1 != -659987771 * client.currentSceneId) {
         SceneUtils.resetSlot(-659987771 * client.currentSceneId, -2108921638);
      }

      // restart the scan whenever an entry turns out to be unlinked
      for(ActionTarget entry = (ActionTarget)client.entryTable.startNodeScan(-2115894966); entry != null; entry = (ActionTarget)client.entryTable.nextNodeInBuckets(-1098867388)) {
         // An unlinked entry cannot continue the bucket iteration, so the scan starts again from
         // the first bucket; an empty table ends the loop.
         if(!entry.isLinkedChecked((byte)-91)) {
            entry = (ActionTarget)client.entryTable.startNodeScan(-1782680583);
            if(null == entry) {
               break;
            }
         }

         ActiveItemLookup.releaseEntry(entry, true, false, (byte)27);
      }

      // The old table is replaced rather than emptied, so the entries released above are dropped
      // together with it.
      client.currentSceneId = -1224592397;
      client.entryTable = new NodeHashTable(8);
      ScriptOps3.initTables(-2100152054);
      client.selectedWidget = null;

      for(i = 0; i < 8; ++i) {
         client.menuTexts[i] = null;
         client.menuFlags[i] = false;
         client.menuIds[i] = -1;
      }

      MenuActionSender.clearPlayerList(125410780);
      client.uiReady = true;

      for(i = 0; i < 114; ++i) {
         client.inventoryDirty[i] = true;
      }

      for(i = 0; i < 6; ++i) {
         client.objectDefs[i] = new ObjectDefinition();
      }

      client.interfaceManager.getSettingsPanel(-745588254).refresh(1450313929);
      client.sceneReady = true;
      // A single 256-element array is shared by four definition classes, so a write through any
      // one of them is seen by all four.
      short[] buffer = new short[256];
      ItemDefinition.shortBuffer = buffer;
      NpcDefinition.shortBuffer = buffer;
      ConfigEntry2.shortBuffer = buffer;
      ChatOption.shortBuffer = buffer;
      StringHolder.text = ChatPropertySet.chatProps.getString(Language.currentLanguage, 1030647142);
      PreferencesHolder.preferences.applySetting(PreferencesHolder.preferences.stateA, PreferencesHolder.preferences.stateB.getValue(1626283445), 789135782);
      client.renderCycle = 0;
      ClientEffect.resetCounters((byte)3);
      ConnectionType.sendBuildRequest(1922797421);
      LinkedRing.scriptHandler = null;
      PropertyTable.sharedLong = 0L;
   }

}
