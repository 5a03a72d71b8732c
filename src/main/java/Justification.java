/**
 * Justification works like an enum of three shared instances, END, CENTER and START, whose offset
 * methods raise the container size to a minimum taken from Direction.maxSize and then place
 * content within it: END gives 0, START gives all of the leftover space and CENTER gives half of
 * it. The instances are told apart by reference, so each offset method returns 0 for any other
 * instance. The class also holds static client helpers that work on the script stacks, widgets and
 * the outgoing packet queue. pushHoveredObjectInfo pushes a target's index and packed tile onto
 * the script int stack, setCountAt keeps a widget's per-slot counts and its hasContent flag in
 * step, and setStringResult builds a widget's result values from script arguments.
 * handleMenuAction turns a chosen MenuEntry into an action code, sends the packet for that code
 * and records the click position in shared client fields.
 */
public class Justification {
   /**
    * Example with content 40 and container 100, already above the minimum: START returns 60,
    * CENTER returns 30 and END returns 0. The third parameter is ignored. If the content is larger
    * than the container, START and CENTER return negative values.
    */
   public int getAlignedOffset(int contentSize, int containerSize, int unused) {
      // Raises containerSize to the minimum first, so every offset below is measured against at
      // least that size.
      if (containerSize < Direction.maxSize * -322515687) {
         containerSize = Direction.maxSize * -322515687;
      }

      // Compares by reference, so only the shared static instances can match a branch.
      if (END == this) {
         return 0;
      } else if (this == START) {
         return containerSize - contentSize;
      } else if (CENTER == this) {
         return (containerSize - contentSize) / 2;
      } else {
         // Reached by any instance other than the three shared ones.
         return 0;
      }
   }

   /**
    * START and CENTER are set in the static initializer, and END is set where it is declared.
    */
   static Justification START;
   static Justification END = new Justification();
   static Justification CENTER;
   public static int sharedValue;
   static int sharedIndex;

   static {
      // CENTER is created before START, and END already exists by this point. Every later identity
      // check depends on these three staying distinct objects.
      CENTER = new Justification();
      START = new Justification();
   }

   /**
    * Always pushes exactly two ints: -1 and -1 when there is no cached attack target, otherwise
    * the target's object index followed by its packed location. A script that reads them pops the
    * packed value first.
    */
   static final void pushHoveredObjectInfo(ScriptState state, int unused) {
      MapElement target = ScriptValueBox.getCachedAttackTarget(1343202544);
      if (target == null) {
         // Each push first advances the stored stack size and then writes into the new top slot,
         // so the two pushes land in consecutive slots.
         state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = -1;
         state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = -1;
      } else {
         // The index is pushed first so that the packed location is left on top of the stack.
         state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = target.objectIndex * -243305725;
         // plane in the top bits, then x shifted by 14, then y in the low bits
         int packed = target.plane * -211327805 << 28 | target.tileX * -1842551841 + WorldMap.regionBaseX << 14 | WorldMap.regionBaseY + target.tileY * -875033889;
         // Both coordinates have the region base added before packing, so the value holds world
         // coordinates rather than region-local ones.
         state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = packed;
      }
   }

   /**
    * Delegates to TextEffect.canUse with the current action set's key. The byte argument is not
    * used.
    */
   static boolean isPreferenceSet(byte unused) {
      return TextEffect.canUse(ActionSetHolder.actionSet.actionKey, 1216616499);
   }

   /**
    * Package-private constructor. Any instance built here other than the three shared ones falls
    * through to the default branch of every offset method, which returns 0.
    */
   Justification() {
   }

   /**
    * slot indexes arrays of length 11, so it must be between 0 and 10 or an
    * ArrayIndexOutOfBoundsException is thrown. The first positive count allocates all four
    * per-slot arrays together.
    */
   static final void setCountAt(Widget widget, int slot, int count, ScriptState state, int unused) {
      if (widget.counts == null) {
         // Clearing a slot on a widget that has never been given counts changes nothing, so the
         // arrays are not allocated just to hold a zero.
         if (count <= 0) {
            return;
         }

         widget.byteSlots = new byte[11][];
         widget.byteSlotsAlt = new byte[11][];
         widget.intSlots = new int[11];
         widget.counts = new int[11];
      }

      // The new count is stored before the flag is worked out, so the scan below already sees it.
      widget.counts[slot] = count;
      // When a slot is cleared, hasContent is rebuilt from every slot. For example, if every count
      // is now zero but byteSlots[4] is non-null, the flag stays true. It becomes false only when
      // every slot is empty.
      if (count <= 0) {
         widget.hasContent = false;

         // byteSlots and counts are allocated together with the same length, so this bound also
         // covers every index of counts.
         for (int index = 0; index < widget.byteSlots.length; index++) {
            if (widget.byteSlots[index] != null || widget.counts[index] > 0) {
               widget.hasContent = true;
               break;
            }
         }
      } else {
         // A positive count alone is enough to mark the widget as having content, so no scan is
         // needed.
         widget.hasContent = true;
      }
   }

   /**
    * Does nothing for a null entry or for the entry at the head of ClientFlags.slots. Each action
    * code is tested by a separate if, not by an else chain; only the action 25 branch skips the
    * later group of checks. Most branches record the click in menuX and menuY, reset menuDepth,
    * queue one packet and then pass a tile to ObjectDefinition3.setLayout.
    */
   static void handleMenuAction(MenuEntry entry, int clickX, int clickY, int unused) {
      if (entry != null) {
         if (ClientFlags.slots.head != entry) {
            // The entry's fields give the tile or widget coordinates and the raw action code.
            int entryX = entry.playerCount * 1466308893;
            int entryY = entry.retryCount * 882861799;
            int action = entry.worldId * -2030053585;
            // targetIndex is the low 32 bits of the entry's key. The object branches use the high
            // 32 bits of targetKey instead, masked so the value is non-negative.
            int targetIndex = (int)(entry.timestamp * 1716149103369217093L);
            long targetKey = entry.timestamp * 1716149103369217093L;
            // Codes of 2000 and above are handled like their base code; for example, 2044 becomes
            // 44 and sends player option 1.
            if (action >= 2000) {
               action -= 2000;
            }

            // Tile packets send base.localX or base.localY plus entryX or entryY, which turns the
            // entry's region-local tile into an absolute one.
            WorldPosition base = client.positionSource.getPlayerPosition((byte)-29);
            // When pendingCount is positive and the modifier key is held, action 23 teleports the
            // local player to the tile and no packet is sent.
            if (action == 23) {
               if (client.pendingCount * 1038386101 > 0 && KeyState.isModifierDown((byte)-81)) {
                  ColorSource.teleport(LocalPlayerHolder.localPlayer.plane, entryX + base.localX * 1532636785, entryY + base.localY * -438699449, 1394418669);
               } else {
                  OutgoingPacket packet = CacheArchiveLoader.createPacket(entryX, entryY, targetIndex, -386235127);
                  // When targetIndex is 1, the packet also carries camera yaw, yaw offset, zoom
                  // and the local player's x and y, separated by the fixed bytes 57, 89 and 63.
                  if (targetIndex == 1) {
                     packet.buffer.writeByteRaw(-1, 1302373931);
                     packet.buffer.writeByteRaw(-1, 1302373931);
                     packet.buffer.writeShort((int)client.cameraYaw, -572608699);
                     packet.buffer.writeByteRaw(57, 1302373931);
                     packet.buffer.writeByteRaw(649719791 * client.cameraYawOffset, 1302373931);
                     packet.buffer.writeByteRaw(-543745525 * client.zoomLevel, 1302373931);
                     packet.buffer.writeByteRaw(89, 1302373931);
                     Vector3 position = LocalPlayerHolder.localPlayer.getTransform().position;
                     packet.buffer.writeShort((int)position.x, -39987873);
                     packet.buffer.writeShort((int)position.y, -1276893037);
                     packet.buffer.writeByteRaw(63, 1302373931);
                  } else {
                     // For any other targetIndex, only the click position and menu state are
                     // recorded before the packet is queued.
                     client.menuX = clickX * -743167039;
                     client.menuY = clickY * -1384004891;
                     client.menuAction = -1799978203;
                     client.menuDepth = 0;
                  }

                  client.packetQueue.queueOutgoingB(packet, 1930925823);
                  ObjectDefinition3.setLayout(entryX, entryY, 2135662419);
               }
            }

            // Action 59 uses the selected item on a tile. It writes the absolute tile x, the
            // selection's x and y, the tile y and BitConstants.cachedCount, in that order.
            if (59 == action) {
               client.menuX = clickX * -743167039;
               client.menuY = clickY * -1384004891;
               client.menuAction = -1799978203;
               client.menuDepth = 0;
               OutgoingPacket packet = PoolUtils.createBufferFor(StatKind.USE_ON_TILE, client.packetQueue.cipher, 2042697197);
               packet.buffer.writeIntD(1532636785 * base.localX + entryX, 1979017781);
               packet.buffer.writeShort(-1994492555 * client.selectX, 972607751);
               packet.buffer.writeShortMixed(-1527599151 * client.selectY, 1744775489);
               packet.buffer.writeIntD(base.localY * -438699449 + entryY, -361223823);
               packet.buffer.writeIntG(BitConstants.cachedCount * 1718420645, -756906448);
               client.packetQueue.queueOutgoingB(packet, 1883958444);
               ObjectDefinition3.setLayout(entryX, entryY, 2013321561);
            }

            // Action codes 44 to 53 map in order to player options 1 to 10; any other code leaves
            // this null.
            StatKind playerPacketType = null;
            if (action == 44) {
               playerPacketType = StatKind.PLAYER_OPTION_1;
            } else if (action == 45) {
               playerPacketType = StatKind.PLAYER_OPTION_2;
            } else if (46 == action) {
               playerPacketType = StatKind.PLAYER_OPTION_3;
            } else if (47 == action) {
               playerPacketType = StatKind.PLAYER_OPTION_4;
            } else if (action == 48) {
               playerPacketType = StatKind.PLAYER_OPTION_5;
            } else if (action == 49) {
               playerPacketType = StatKind.PLAYER_OPTION_6;
            } else if (action == 50) {
               playerPacketType = StatKind.PLAYER_OPTION_7;
            } else if (action == 51) {
               playerPacketType = StatKind.PLAYER_OPTION_8;
            } else if (action == 52) {
               playerPacketType = StatKind.PLAYER_OPTION_9;
            } else if (53 == action) {
               playerPacketType = StatKind.PLAYER_OPTION_10;
            }

            if (playerPacketType != null) {
               // A player slot can be empty, and then no packet is sent and no layout is set.
               Player player = client.players[targetIndex];
               if (player != null) {
                  client.menuX = clickX * -743167039;
                  client.menuY = clickY * -1384004891;
                  client.menuAction = 695010890;
                  client.menuDepth = 0;
                  OutgoingPacket packet = PoolUtils.createBufferFor(playerPacketType, client.packetQueue.cipher, 2042697197);
                  // The modifier flag is written as 1 or 0 before the player index.
                  packet.buffer.writeNegatedOffsetByteB(ActionModifier.isActive(-1472296826) ? 1 : 0, (byte)0);
                  packet.buffer.writeSmart(targetIndex, -406178912);
                  client.packetQueue.queueOutgoingB(packet, 1809860691);
                  // The layout uses the first point of the player's path, not the entry's
                  // coordinates.
                  ObjectDefinition3.setLayout(player.pathX[0], player.pathY[0], 1883257720);
               }
            }

            if (action == 58) {
               // findWidget takes entryY first and then entryX, matching how the entry stores
               // widget coordinates.
               Widget widget = Widget.findWidget(entryY, entryX, -314350407);
               if (widget != null) {
                  ColorTable.openWidget(widget, (byte)-78);
               }
            }

            // Codes 3 to 6, 1001 and 1002 map to object options 1 to 6.
            StatKind objectPacketType = null;
            if (3 == action) {
               objectPacketType = StatKind.OBJECT_OPTION_1;
            } else if (4 == action) {
               objectPacketType = StatKind.OBJECT_OPTION_2;
            } else if (5 == action) {
               objectPacketType = StatKind.OBJECT_OPTION_3;
            } else if (action == 6) {
               objectPacketType = StatKind.OBJECT_OPTION_4;
            } else if (1001 == action) {
               objectPacketType = StatKind.OBJECT_OPTION_5;
            } else if (1002 == action) {
               objectPacketType = StatKind.OBJECT_OPTION_6;
            }

            if (objectPacketType != null) {
               client.menuX = clickX * -743167039;
               client.menuY = clickY * -1384004891;
               client.menuAction = 695010890;
               client.menuDepth = 0;
               OutgoingPacket packet = PoolUtils.createBufferFor(objectPacketType, client.packetQueue.cipher, 2042697197);
               packet.buffer.writeSmart(1532636785 * base.localX + entryX, -1252731241);
               // This is the object key: the high 32 bits of targetKey with the sign bit cleared.
               packet.buffer.writeIntE((int)(targetKey >>> 32) & 2147483647, -1082086429);
               packet.buffer.writeSmart(entryY + base.localY * -438699449, -670910888);
               packet.buffer.writeByteOffset(ActionModifier.isActive(-2045872142) ? 1 : 0, -1389561355);
               client.packetQueue.queueOutgoingB(packet, 2079512451);
               ObjectDefinition3.setLayout(entryX, entryY, 1773602303);
            }

            // Action 2 uses the selected item on an object. It sends the object key, the absolute
            // tile, cachedCount, the modifier flag and the selection's x and y.
            if (2 == action) {
               client.menuX = clickX * -743167039;
               client.menuY = -1384004891 * clickY;
               client.menuAction = 695010890;
               client.menuDepth = 0;
               OutgoingPacket packet = PoolUtils.createBufferFor(StatKind.USE_ON_OBJECT, client.packetQueue.cipher, 2042697197);
               packet.buffer.writeIntG((int)(targetKey >>> 32) & 2147483647, -1097576434);
               packet.buffer.writeShortMixed(base.localX * 1532636785 + entryX, -1031463521);
               packet.buffer.writeIntE(BitConstants.cachedCount * 1718420645, -1149299873);
               packet.buffer.writeByteRaw(ActionModifier.isActive(-1822682688) ? 1 : 0, 1302373931);
               packet.buffer.writeIntD(-1527599151 * client.selectY, -413400028);
               packet.buffer.writeShortMixed(client.selectX * -1994492555, -79820718);
               packet.buffer.writeIntD(-438699449 * base.localY + entryY, -661771439);
               client.packetQueue.queueOutgoingB(packet, 1915120390);
               ObjectDefinition3.setLayout(entryX, entryY, 2075131122);
            }

            // Action 25 closes the open interface, applies the widget's flag level and secondary
            // value, and sets the display name and tooltip. Because it is the if of an if/else,
            // the checks in the else branch are skipped for this code.
            if (25 == action) {
               Widget widget = Widget.findWidget(entryY, entryX, -164222059);
               if (widget != null) {
                  OwnedAnimationController.closeOpenInterface(630834189);
                  FlagSettings widgetState = client.getComponentSettings(widget);
                  FileChooserDialog.applyWidgetState(widget, widgetState.getFlagsLevel(1840411095), -1692149329 * widgetState.secondaryValue, 1722303240);
                  client.displayName = TextEffect.getDisplayName(widget, 1759004846);
                  // TextEffect.getDisplayName can return null, and then the literal string "Null"
                  // is stored so later code never sees a null name.
                  if (client.displayName == null) {
                     client.displayName = "Null";
                  }

                  client.tooltip = widget.name + ColorUtil.toColTag(16777215, -1465053709);
               }
            } else {
               if (action == 60) {
                  // Action 60 uses the same modifier-teleport shortcut as action 23. Otherwise it
                  // sends a tile action packet, and in this case no layout is set.
                  if (client.pendingCount * 1038386101 > 0 && KeyState.isModifierDown((byte)9)) {
                     ColorSource.teleport(LocalPlayerHolder.localPlayer.plane, entryX + base.localX * 1532636785, entryY + -438699449 * base.localY, 252351780);
                  } else {
                     client.menuX = clickX * -743167039;
                     client.menuY = clickY * -1384004891;
                     client.menuAction = -1799978203;
                     client.menuDepth = 0;
                     OutgoingPacket packet = PoolUtils.createBufferFor(StatKind.TILE_ACTION, client.packetQueue.cipher, 2042697197);
                     packet.buffer.writeShort(base.localX * 1532636785 + entryX, 646743713);
                     packet.buffer.writeShortMixed(entryY + -438699449 * base.localY, -981894056);
                     client.packetQueue.queueOutgoingB(packet, 2143261748);
                  }
               }

               // Codes 18 to 22 and 1004 map to ground item options 1 to 6.
               StatKind groundItemPacketType = null;
               if (18 == action) {
                  groundItemPacketType = StatKind.GROUND_ITEM_OPTION_1;
               } else if (19 == action) {
                  groundItemPacketType = StatKind.GROUND_ITEM_OPTION_2;
               } else if (action == 20) {
                  groundItemPacketType = StatKind.GROUND_ITEM_OPTION_3;
               } else if (action == 21) {
                  groundItemPacketType = StatKind.GROUND_ITEM_OPTION_4;
               } else if (action == 22) {
                  groundItemPacketType = StatKind.GROUND_ITEM_OPTION_5;
               } else if (1004 == action) {
                  groundItemPacketType = StatKind.GROUND_ITEM_OPTION_6;
               }

               if (groundItemPacketType != null) {
                  client.menuX = clickX * -743167039;
                  client.menuY = clickY * -1384004891;
                  client.menuAction = 695010890;
                  client.menuDepth = 0;
                  OutgoingPacket packet = PoolUtils.createBufferFor(groundItemPacketType, client.packetQueue.cipher, 2042697197);
                  packet.buffer.writeShortMixed(targetIndex, -2014163176);
                  packet.buffer.writeSmart(entryX + base.localX * 1532636785, -588229939);
                  packet.buffer.writeShort(entryY + -438699449 * base.localY, -1088459454);
                  packet.buffer.writeNegatedByteC(ActionModifier.isActive(-956359098) ? 1 : 0, 1853361946);
                  client.packetQueue.queueOutgoingB(packet, 2142230725);
                  ObjectDefinition3.setLayout(entryX, entryY, 1603518092);
               }

               if (8 == action) {
                  // Actions 8 and 9 to 13 look up the NPC by targetIndex in nodeTable, and a
                  // missing node means nothing is sent. The stored value is cast to Npc.
                  ObjectNode node = (ObjectNode)client.nodeTable.findNode(targetIndex);
                  if (node != null) {
                     Npc npc = (Npc)node.value;
                     client.menuX = clickX * -743167039;
                     client.menuY = clickY * -1384004891;
                     client.menuAction = 695010890;
                     client.menuDepth = 0;
                     OutgoingPacket packet = PoolUtils.createBufferFor(StatKind.USE_ON_NPC, client.packetQueue.cipher, 2042697197);
                     packet.buffer.writeNegatedOffsetByteB(BitConstants.cachedCount * 1718420645, (byte)16);
                     packet.buffer.writeShortMixed(targetIndex, -1360014817);
                     packet.buffer.writeShortMixed(client.selectY * -1527599151, 1880607138);
                     packet.buffer.writeByteOffset(ActionModifier.isActive(1855381918) ? 1 : 0, -1432654299);
                     packet.buffer.writeIntD(client.selectX * -1994492555, -1582464313);
                     client.packetQueue.queueOutgoingB(packet, 1870931708);
                     ObjectDefinition3.setLayout(npc.pathX[0], npc.pathY[0], 1865087588);
                  }
               }

               // Codes 57 and 1007 pass the entry's text along with targetIndex and the widget
               // coordinates to the widget option handler.
               if (57 == action || 1007 == action) {
                  ByteReader.addWidgetOption(targetIndex, entryY, entryX, entry.text, (byte)92);
               }

               // Action 15 uses the selected item on another player, and the layout follows that
               // player's first path point.
               if (action == 15) {
                  Player player = client.players[targetIndex];
                  if (player != null) {
                     client.menuX = clickX * -743167039;
                     client.menuY = clickY * -1384004891;
                     client.menuAction = 695010890;
                     client.menuDepth = 0;
                     OutgoingPacket packet = PoolUtils.createBufferFor(StatKind.USE_ON_PLAYER, client.packetQueue.cipher, 2042697197);
                     packet.buffer.writeNegatedOffsetByteB(BitConstants.cachedCount * 1718420645, (byte)16);
                     packet.buffer.writeByteOffset(ActionModifier.isActive(-1404563832) ? 1 : 0, -1281981844);
                     packet.buffer.writeIntD(targetIndex, -2005047727);
                     packet.buffer.writeIntD(client.selectY * -1527599151, -635697292);
                     packet.buffer.writeShortMixed(-1994492555 * client.selectX, -1331857570);
                     client.packetQueue.queueOutgoingB(packet, 1793157640);
                     ObjectDefinition3.setLayout(player.pathX[0], player.pathY[0], 2031566314);
                  }
               }

               // Codes 9 to 13 and 1003 map to NPC options 1 to 6.
               StatKind npcPacketType = null;
               if (9 == action) {
                  npcPacketType = StatKind.NPC_OPTION_1;
               } else if (10 == action) {
                  npcPacketType = StatKind.NPC_OPTION_2;
               } else if (11 == action) {
                  npcPacketType = StatKind.NPC_OPTION_3;
               } else if (12 == action) {
                  npcPacketType = StatKind.NPC_OPTION_4;
               } else if (13 == action) {
                  npcPacketType = StatKind.NPC_OPTION_5;
               } else if (action == 1003) {
                  npcPacketType = StatKind.NPC_OPTION_6;
               }

               if (npcPacketType != null) {
                  ObjectNode node = (ObjectNode)client.nodeTable.findNode(targetIndex);
                  if (node != null) {
                     Npc npc = (Npc)node.value;
                     client.menuX = clickX * -743167039;
                     client.menuY = -1384004891 * clickY;
                     client.menuAction = 695010890;
                     client.menuDepth = 0;
                     OutgoingPacket packet = PoolUtils.createBufferFor(npcPacketType, client.packetQueue.cipher, 2042697197);
                     packet.buffer.writeShort(targetIndex, -556606609);
                     packet.buffer.writeNegatedByteC(ActionModifier.isActive(1666328954) ? 1 : 0, 817186434);
                     client.packetQueue.queueOutgoingB(packet, 1903707969);
                     ObjectDefinition3.setLayout(npc.pathX[0], npc.pathY[0], 1610198190);
                  }
               }

               // Action 16 uses the same packet type as action 15 but writes the local player's
               // own index, and no layout is set.
               if (action == 16) {
                  client.menuX = clickX * -743167039;
                  client.menuY = clickY * -1384004891;
                  client.menuAction = 695010890;
                  client.menuDepth = 0;
                  OutgoingPacket packet = PoolUtils.createBufferFor(StatKind.USE_ON_PLAYER, client.packetQueue.cipher, 2042697197);
                  packet.buffer.writeNegatedOffsetByteB(BitConstants.cachedCount * 1718420645, (byte)16);
                  packet.buffer.writeByteOffset(ActionModifier.isActive(-1461454577) ? 1 : 0, -858036550);
                  packet.buffer.writeIntD(LocalPlayerHolder.localPlayer.entityIndex * 1297544125, 1541983882);
                  packet.buffer.writeIntD(-1527599151 * client.selectY, 826063534);
                  packet.buffer.writeShortMixed(client.selectX * -1994492555, -1679168899);
                  client.packetQueue.queueOutgoingB(packet, 2084409294);
               }

               // Action 30 runs only when no widget is pending, so a second click cannot replace
               // the widget already stored in pendingWidget.
               if (30 == action && client.pendingWidget == null) {
                  CacheHolder.sendPacketWithArgs(entryY, entryX, 1999152593);
                  client.pendingWidget = Widget.findWidget(entryY, entryX, -1783986015);
                  if (client.pendingWidget != null) {
                     FullScreenHelper.markEntityUpdated(client.pendingWidget, -1295648816);
                  }
               }

               // Action 17 uses the selected item on a ground item and writes the item index, the
               // absolute tile, the selection and cachedCount.
               if (17 == action) {
                  client.menuX = clickX * -743167039;
                  client.menuY = -1384004891 * clickY;
                  client.menuAction = 695010890;
                  client.menuDepth = 0;
                  OutgoingPacket packet = PoolUtils.createBufferFor(StatKind.USE_ON_GROUND_ITEM, client.packetQueue.cipher, 2042697197);
                  packet.buffer.writeShort(targetIndex, -1826214927);
                  packet.buffer.writeIntD(base.localX * 1532636785 + entryX, -994495184);
                  packet.buffer.writeIntD(-1994492555 * client.selectX, 743403066);
                  packet.buffer.writeShort(entryY + -438699449 * base.localY, 1980316707);
                  packet.buffer.writeNegatedOffsetByteB(ActionModifier.isActive(-120474144) ? 1 : 0, (byte)0);
                  packet.buffer.writeShortMixed(client.selectY * -1527599151, 171165217);
                  packet.buffer.writeIntE(1718420645 * BitConstants.cachedCount, 869607009);
                  client.packetQueue.queueOutgoingB(packet, 1887617242);
                  ObjectDefinition3.setLayout(entryX, entryY, 1628842474);
               }

               // Codes 1008 to 1012 go to the world map view with the raw action code, targetIndex
               // and entryX.
               if (action == 1008 || 1009 == action || 1010 == action || 1011 == action || 1012 == action) {
                  WorldMapView.handleMenuOption(action, targetIndex, entryX);
               }

               // Runs after every other check in this branch, so a forced refresh closes the
               // interface whatever action was handled.
               if (client.forceRefresh) {
                  OwnedAnimationController.closeOpenInterface(630834189);
               }

               // The hovered widget is refreshed only when the cooldown is zero.
               if (HoverTracker.widget != null && -1011287373 * client.cooldown == 0) {
                  FullScreenHelper.markEntityUpdated(HoverTracker.widget, -1748134349);
               }
            }
         }
      }
   }

   /**
    * Pops a string from the object stack. If ProgressBarRenderer.popIntArray returns non-null for
    * it, the last character is dropped, and the rest is parsed into the widget's result values.
    * Both helpers receive the script state, so they may consume more of its stacks.
    */
   static final void setStringResult(Widget widget, WidgetArray widgets, ScriptState state, int unused) {
      String text = (String)state.objectStack[(state.objectStackSize -= 1803340247) * -443336217];
      if (ProgressBarRenderer.popIntArray(text, state, -1462569052) != null) {
         // Removes exactly one trailing character, so the text must not be empty at this point.
         text = text.substring(0, text.length() - 1);
      }

      widget.resultValues = PlatformSettings.popScriptArguments(text, state, (byte)4);
      // Sets the refresh flag after the new values are stored, so a refresh sees them.
      widget.needsRefresh = true;
   }


   /**
    * Builds a new array on every call, always in the order END, CENTER, START, so a caller can
    * change it without affecting other callers.
    */
   public static Justification[] getValues() {
      return new Justification[]{END, CENTER, START};
   }


   /**
    * Passes windowId straight to ClientWindow.resetWindow. The second parameter is ignored.
    */
   public static void resetCache(int windowId, int unused) {
      ClientWindow.resetWindow(windowId, 256337324);
   }

   /**
    * With content 30 and container 20, CENTER gives -10 / 2 = -5, because integer division
    * truncates toward zero. START gives -10 and END gives 0.
    */
   public int getOffsetFor(int contentSize, int containerSize) {
      // Clamping happens before the subtraction, so a container smaller than the minimum is
      // treated as exactly the minimum.
      if (containerSize < Direction.maxSize * -322515687) {
         containerSize = Direction.maxSize * -322515687;
      }

      if (END == this) {
         return 0;
      } else if (this == START) {
         return containerSize - contentSize;
      } else if (CENTER == this) {
         return (containerSize - contentSize) / 2;
      } else {
         return 0;
      }
   }

   /**
    * With content 0, START returns the whole container size (clamped), CENTER returns half of it
    * rounded down, and END returns 0.
    */
   public int getOffsetAt(int contentSize, int containerSize) {
      if (containerSize < Direction.maxSize * -322515687) {
         containerSize = Direction.maxSize * -322515687;
      }

      if (END == this) {
         return 0;
      } else if (this == START) {
         return containerSize - contentSize;
      } else if (CENTER == this) {
         return (containerSize - contentSize) / 2;
      } else {
         return 0;
      }
   }

   /**
    * Example with content 15 and container 50: START gives 35, CENTER gives 17 because 35 / 2
    * truncates, and END gives 0.
    */
   public int getOffsetWithin(int contentSize, int containerSize) {
      if (containerSize < Direction.maxSize * -322515687) {
         containerSize = Direction.maxSize * -322515687;
      }

      if (END == this) {
         return 0;
      } else if (this == START) {
         return containerSize - contentSize;
      } else if (CENTER == this) {
         return (containerSize - contentSize) / 2;
      } else {
         return 0;
      }
   }

   /**
    * Computes the same result as getAlignedOffset for the same sizes, including the clamp to the
    * minimum.
    */
   public int getOffsetWithinLimit(int contentSize, int containerSize) {
      if (containerSize < Direction.maxSize * -322515687) {
         containerSize = Direction.maxSize * -322515687;
      }

      if (END == this) {
         return 0;
      } else if (this == START) {
         return containerSize - contentSize;
      } else if (CENTER == this) {
         return (containerSize - contentSize) / 2;
      } else {
         return 0;
      }
   }

   /**
    * Gives a new array in the same END, CENTER, START order each time.
    */
   public static Justification[] copyValues() {
      return new Justification[]{END, CENTER, START};
   }

   /**
    * Gives a new array each call, in the same order as getValues.
    */
   public static Justification[] values() {
      return new Justification[]{END, CENTER, START};
   }
}
