/**
 * Holds a plane, x, y and rotation. Also offers static helpers that work on a script's int stack
 * and apply location-update packets read from client.connection.inputBuffer. handleLocUpdate
 * chooses a branch by packet type and reads that packet's fields in a fixed order. It turns a
 * packed position byte into scene-local tile coordinates, using ObjectDefinition2.nextId for x and
 * ChatXOffset.baseX for y, and checks them against the scene's width and height. The result goes
 * to scene-object, sound, projectile, animated-object or overhead-text queues. Every branch shares
 * one buffer, so each must consume exactly its own packet's bytes.
 */
public class Location {
   public int rotation;
   public int x;
   int y;
   public int plane;
   static Archive archive;
   public static int nextKey;

   /**
    * Builds a new Location that keeps this one's plane, y and rotation but takes the given raw x.
    * Each stored field is multiplied by a constant before it is passed on, and the constructor
    * multiplies it again when storing. The read and write constants therefore work as a pair, and
    * changing one without the other alters what the copy holds.
    */
   Location withX(int x, int dummy) {
      return new Location(204615187 * this.plane, x, 1122280901 * this.y, this.rotation * -1390759229);
   }

   /**
    * The argument order is plane, x, y, rotation, which differs from the field declaration order.
    * Every value is stored multiplied by a constant, so readers must apply the matching factor, as
    * withX does, rather than use a field as a plain number.
    */
   Location(int plane, int x, int y, int rotation) {
      this.plane = 97176603 * plane;
      this.x = -2042876919 * x;
      this.y = 762548493 * y;
      this.rotation = 1112411627 * rotation;
   }

   /**
    * Pops one packed component id. Its upper 16 bits index Widget.widgetArrays; for example,
    * 0x00050003 selects array 5. The resolved component, its array and the script state then go to
    * executeSetComponentValue.
    */
   static final void runLocOpA(ScriptState state, int dummy) {
      // The stack size is lowered first, and the lowered size is the index of the popped top
      // value.
      int componentId = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
      Widget widget = ArcSteeringResolver.getLoadedComponent(componentId, 627409579);
      WidgetArray widgetArray = Widget.widgetArrays[componentId >> 16];
      ExpiringCache.executeSetComponentValue(widget, widgetArray, state, 2028895127);
   }

   static final void pushNegativeOne(ScriptState state, byte dummy) {
      // The size is raised first, so the new size minus one is the slot of the new top, which
      // receives -1.
      state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = -1;
   }

   /**
    * Decodes the whole array from offset 0 to its length. A null array throws on bytes.length
    * before decoding starts.
    */
   public static String bytesToString(byte[] bytes, int dummy) {
      return MapEffectSlot.decodeText(bytes, 0, bytes.length, -1522918386);
   }

   // Positions arrive packed in one byte: x offset in the upper bits, y offset in the lowest three bits.
   static final void handleLocUpdate(SpotAnimScripts type, int dummy) {
      // Every branch reads from this one buffer. The order and width of each read must match its
      // packet type's layout, or later fields and the following packet are misread. A local
      // coordinate is a base value plus an offset from 0 to 7. For example, position 0xD3 gives x
      // offset 5, because the mask drops bit 7, and y offset 3.
      CipheredBitReader buffer = client.connection.inputBuffer;
      // This branch adds a temporary location with data -1. The shape byte keeps the shape in its
      // upper six bits and the rotation in its low two bits, so 46 gives shape 11 and rotation 2.
      // client.textureIds must therefore cover every shape up to 63.
      if (SpotAnimScripts.spotAnimScript5206 == type) {
         int position = buffer.readOffsetUnsignedByte((byte) 12);
         int localX = ObjectDefinition2.nextId * -449414913 + (position >> 4 & 7);
         int localY = ChatXOffset.baseX * -234483867 + (position & 7);
         int shapeAndRotation = buffer.readNegatedUnsignedByte(1634446396);
         int shape = shapeAndRotation >> 2;
         int rotation = shapeAndRotation & 3;
         int textureId = client.textureIds[shape];
         // && binds tighter than ||. When the secondary flag is set, the call happens whatever the
         // coordinates are; otherwise both coordinates must lie in 0 to width-1 and 0 to height-1.
         if (client.sceneManager.getTextureFlags(639819070).isSecondary((byte) 32) || localX >= 0 && localY >= 0 && localX < client.sceneManager.getWidth(-84452631) && localY < client.sceneManager.getHeight((byte) -94)) {
            QueuedLocation.addTemporaryLoc(398484285 * ObjectLocator.sharedOffset, localX, localY, textureId, -1, shape, rotation);
         }
      } else if (SpotAnimScripts.spotAnimScript5205 == type) {
         int shapeAndRotation = buffer.readNegatedUnsignedByte(1800173470);
         int shape = shapeAndRotation >> 2;
         int rotation = shapeAndRotation & 3;
         int textureId = client.textureIds[shape];
         int extraByte = buffer.readShiftedUnsignedByteB(1935783);
         int extraInt = buffer.readIntMixedC(-592413554);
         int position = buffer.readOffsetUnsignedByte((byte) 12);
         int localX = -449414913 * ObjectDefinition2.nextId + (position >> 4 & 7);
         int localY = (position & 7) + -234483867 * ChatXOffset.baseX;
         if (client.sceneManager.getTextureFlags(-1783826825) != TextureFlags.EMPTY) {
            SceneObjectBase.addSceneObject(ObjectLocator.sharedOffset * 398484285, localX, localY, textureId, shape, rotation, extraInt, extraByte, (byte) 1);
         }
      } else if (type == SpotAnimScripts.spotAnimScript5208) {
         int position = buffer.readUnsignedByte(-1130636365);
         WorldPosition worldPosition = client.sceneManager.getWorldPosition((byte) 26);
         int localY = -234483867 * ChatXOffset.baseX + (position & 7);
         int worldY = worldPosition.localY * -438699449 + localY;
         int localX = (position >> 4 & 7) + -449414913 * ObjectDefinition2.nextId;
         int worldX = localX + worldPosition.localX * 1532636785;
         int nodeId = buffer.readUnsignedShort((byte) -37);
         int oldOffset = buffer.readUnsignedShort((byte) -6);
         int newOffset = buffer.readUnsignedShort((byte) -111);
         // When there is no slot table or no slot at this key, nothing is moved and no tile is
         // refreshed.
         if (client.locationSlots != null) {
            ObjectRecord slot = (ObjectRecord) client.locationSlots.get(ObjectLocator.sharedOffset * 398484285 << 28 | worldY << 14 | worldX);
            if (slot != null) {
               for (OffsetPair node = (OffsetPair) slot.objectNodes.firstFromNext(1337653814); node != null; node = (OffsetPair) slot.objectNodes.stepCursorNext(-1661907049)) {
                  // A node matches on the low 15 bits of nodeId and on the old offset. Only the
                  // first match is changed. It is unlinked before its offset is rewritten and it
                  // is queued again at the same world tile.
                  if ((nodeId & 0x7fff) == -121699593 * node.offsetX && node.offsetY * -396150095 == oldOffset) {
                     node.unlink((byte) 62);
                     node.offsetY = newOffset * -1386164655;
                     ImageArchiveLoader.queueSceneObject(398484285 * ObjectLocator.sharedOffset, worldX, worldY, node, -526414672);
                     break;
                  }
               }

               // The tile is refreshed whenever the slot exists and the tile is in the scene, even
               // when no node matched.
               if (localX >= 0 && localY >= 0 && localX < client.sceneManager.getWidth(737657311) && localY < client.sceneManager.getHeight((byte) -24)) {
                  LinkedNodeList2.placeLocation(ObjectLocator.sharedOffset * 398484285, localX, localY, (byte) 88);
               }

               return;
            }
         }
      } else if (type == SpotAnimScripts.spotAnimScript5209) {
         int position = buffer.readUnsignedByte(-1130636365);
         int localX = ObjectDefinition2.nextId * -449414913 + (position >> 4 & 7);
         int localY = (position & 7) + ChatXOffset.baseX * -234483867;
         int modelId = buffer.readUnsignedShort((byte) -87);
         if (modelId == 65535) {
            modelId = -1;
         }

         int rangeAndStyle = buffer.readUnsignedByte(-1130636365);
         int range = rangeAndStyle >> 4 & 0xf;
         int style = rangeAndStyle & 7;
         int finalValue = buffer.readUnsignedByte(-1130636365);
         int byteValue = buffer.readUnsignedByte(-1130636365);
         int shortValue = buffer.readUnsignedShort((byte) -20);
         if (client.sceneManager.getTextureFlags(-2089354411) != TextureFlags.EMPTY && localX >= 0 && localY >= 0 && localX < client.sceneManager.getWidth(494836822) && localY < client.sceneManager.getHeight((byte) 24)) {
            // The sound plays only if the player's first path tile lies in a square reaching
            // range+1 tiles each way. With range 3, the player's x must lie within localX±4, and
            // the same holds for y.
            int reach = range + 1;
            if (LocalPlayerHolder.localPlayer.pathX[0] >= localX - reach && LocalPlayerHolder.localPlayer.pathX[0] <= localX + reach && LocalPlayerHolder.localPlayer.pathY[0] >= localY - reach && LocalPlayerHolder.localPlayer.pathY[0] <= reach + localY) {
               // Scene units are tiles<<9, so tile 10 becomes 5120, and the radius range<<9 uses
               // the same scale.
               Vector3 origin = new Vector3(localX << 9, 0.0F, localY << 9);
               int plane = 398484285 * ObjectLocator.sharedOffset;
               Audio.audioManager.playVoice(ModeEnum.AREA, modelId, style, byteValue, BlendMode.AREA_SOUNDS.getCodeWithFlag(-374119522), ColorTable.SPOT, 0.0F, range << 9, origin, plane, shortValue, finalValue, -1966159709);
            }
         }
      } else if (SpotAnimScripts.spotAnimScript5212 == type) {
         // This branch sets a byte value on one selected level tile. The tile index comes straight
         // from the packet, with no scene bounds check here.
         int tileIndex = buffer.readIntLeB(1097722201);
         int value = buffer.readUnsignedByte(-1130636365);
         client.sceneManager.getLevelTiles(-16777216).select(tileIndex, -1157326048).setValue(value, 1475684206);
      } else if (SpotAnimScripts.spotAnimScript5217 == type) {
         int position = buffer.readUnsignedByte(-1130636365);
         int startX = ObjectDefinition2.nextId * -898829826 + (position >> 4 & 0xf);
         int startY = (position & 0xf) + -468967734 * ChatXOffset.baseX;
         int flags = buffer.readUnsignedByte(-1130636365);
         boolean flagged = (flags & 1) != 0;
         boolean hasTarget = (flags & 2) != 0;
         // Bit 0 sets flagged, and bit 1 says a target follows in the remaining six bits;
         // otherwise the target is -1. For example, flags 11 give flagged, a target, and target 2.
         int target = hasTarget ? flags >> 2 : -1;
         // The end point is the start plus a signed byte delta for each axis.
         int endX = startX + buffer.readRawByte(-1511326965);
         int endY = startY + buffer.readRawByte(-856964796);
         int startValue = buffer.readSignedShortA((byte) 0);
         int endValue = buffer.readSignedShortA((byte) 0);
         int markerId = buffer.readUnsignedShort((byte) -86);
         int startHeight = buffer.readUnsignedByte(-1130636365);
         // With a target, the start-height byte is reinterpreted as signed, so 200 becomes -56.
         // Without one, it is scaled by 4. Both heights are later shifted left by 2 more, so an
         // unsigned height ends up 16 times the byte.
         if (hasTarget) {
            startHeight = (byte) startHeight;
         } else {
            startHeight *= 4;
         }

         int endHeight = buffer.readUnsignedByte(-1130636365) * 4;
         int startTime = buffer.readUnsignedShort((byte) -65);
         int endTime = buffer.readUnsignedShort((byte) -41);
         int slope = buffer.readUnsignedByte(-1130636365);
         int distance = buffer.readUnsignedShort((byte) -79);
         // A slope of 255 is turned into -1 before use.
         if (255 == slope) {
            slope = -1;
         }

         int extra = buffer.readSignedShortA((byte) 0);
         // The marker is created only if both ends lie on the doubled grid and markerId is not
         // 65535.
         if (client.sceneManager.getTextureFlags(1272469768) != TextureFlags.EMPTY && startX >= 0 && startY >= 0 && startX < client.sceneManager.getWidth(-2002932631) * 2 && startY < client.sceneManager.getHeight((byte) -69) * 2 && endX >= 0 && endY >= 0 && endX < client.sceneManager.getWidth(-292083040) * 2 && endY < client.sceneManager.getHeight((byte) -62) * 2 && markerId != 65535) {
            startX *= 256;
            startY *= 256;
            endX *= 256;
            endY *= 256;
            startHeight <<= 2;
            endHeight <<= 2;
            distance <<= 2;
            ClickMarker.create(markerId, startValue, endValue, target, startHeight, endHeight, startX, startY, endX, endY, startTime, endTime, slope, distance, flagged, extra, (byte) -6);
         }
      } else if (SpotAnimScripts.spotAnimScript5213 == type) {
         int position = buffer.readUnsignedByte(-1130636365);
         int localX = ObjectDefinition2.nextId * -449414913 + (position >> 4 & 7);
         int localY = (position & 7) + ChatXOffset.baseX * -234483867;
         int modelId = buffer.readUnsignedShort((byte) -90);
         if (modelId == 65535) {
            modelId = -1;
         }

         int rangeAndStyle = buffer.readUnsignedByte(-1130636365);
         int range = rangeAndStyle >> 4 & 0xf;
         int style = rangeAndStyle & 7;
         int finalValue = buffer.readUnsignedByte(-1130636365);
         int byteValue = buffer.readUnsignedByte(-1130636365);
         int shortValue = buffer.readUnsignedShort((byte) -13);
         if (client.sceneManager.getTextureFlags(102092964) != TextureFlags.EMPTY && localX >= 0 && localY >= 0 && localX < client.sceneManager.getWidth(-820174909) && localY < client.sceneManager.getHeight((byte) -111)) {
            int reach = 1 + range;
            if (LocalPlayerHolder.localPlayer.pathX[0] >= localX - reach && LocalPlayerHolder.localPlayer.pathX[0] <= reach + localX && LocalPlayerHolder.localPlayer.pathY[0] >= localY - reach && LocalPlayerHolder.localPlayer.pathY[0] <= localY + reach) {
               Vector3 origin = new Vector3(localX << 9, 0.0F, localY << 9);
               int plane = 398484285 * ObjectLocator.sharedOffset;
               Audio.audioManager.playVoice(ModeEnum.AREA, modelId, style, byteValue, BlendMode.AREA_SOUNDS.getCodeWithFlag(2019399815), ColorTable.SPOT, 0.0F, range << 9, origin, plane, shortValue, finalValue, -966210817);
            }
         }
      } else if (type == SpotAnimScripts.spotAnimScript5211) {
         // The layout is data int, position, shape byte and flags byte. Only the shape is taken
         // from its byte, and its low two bits are dropped.
         int data = buffer.readIntMixedC(553957201);
         int position = buffer.readUnsignedByte(-1130636365);
         int localX = (position >> 4 & 7) + ObjectDefinition2.nextId * -449414913;
         int localY = -234483867 * ChatXOffset.baseX + (position & 7);
         int shapeAndRotation = buffer.readOffsetUnsignedByte((byte) 12);
         int shape = shapeAndRotation >> 2;
         int textureId = client.textureIds[shape];
         int flags = buffer.readOffsetUnsignedByte((byte) 12);
         // The texture was already looked up with the original shape. Only the shape that is
         // passed on is swapped from REPLACED to REPLACEMENT.
         if (-1642219389 * ComponentType.REPLACED.id == shape) {
            shape = -1642219389 * ComponentType.REPLACEMENT.id;
         }

         // When bit 0 is set, no arrays are read, so the packet must not carry any. Otherwise bits
         // 1, 2 and 3 each add a list with a one-byte count from 0 to 255. For example, flags 6
         // read the int list and then the short list.
         if ((flags & 1) == 1) {
            QueuedLocation.addPendingLoc(ObjectLocator.sharedOffset * 398484285, localX, localY, textureId, data, shape, null);
         } else {
            int[] intValues = null;
            if (2 == (flags & 2)) {
               int count = buffer.readUnsignedByte(-1130636365);
               intValues = new int[count];

               for (int index = 0; index < count; index++) {
                  intValues[index] = buffer.readIntLeB(1097722201);
               }
            }

            short[] shortValues = null;
            if ((flags & 4) == 4) {
               int count = buffer.readUnsignedByte(-1130636365);
               shortValues = new short[count];

               for (int index = 0; index < count; index++) {
                  shortValues[index] = (short) buffer.readUnsignedShort((byte) -63);
               }
            }

            short[] extraShortValues = null;
            if (8 == (flags & 8)) {
               int count = buffer.readUnsignedByte(-1130636365);
               extraShortValues = new short[count];

               for (int index = 0; index < count; index++) {
                  extraShortValues[index] = (short) buffer.readUnsignedShort((byte) 0);
               }
            }

            // The store takes the current sequence value. The counter then advances, so the next
            // store gets the following value.
            QueuedLocation.addPendingLoc(398484285 * ObjectLocator.sharedOffset, localX, localY, textureId, data, shape, new PreferencesStore(-7403145153256986681L * QueuedLocation.sequenceId, intValues, shortValues, extraShortValues));
            QueuedLocation.sequenceId += 4517923344758417911L;
         }
      } else if (type == SpotAnimScripts.spotAnimScript5207) {
         int shapeAndRotation = buffer.readNegatedUnsignedByte(-1158344997);
         int shape = shapeAndRotation >> 2;
         int rotation = shapeAndRotation & 3;
         int textureId = client.textureIds[shape];
         int data = buffer.readIntMixedC(32169462);
         int position = buffer.readUnsignedByte(-1130636365);
         int localX = (position >> 4 & 7) + -449414913 * ObjectDefinition2.nextId;
         int localY = (position & 7) + ChatXOffset.baseX * -234483867;
         if (client.sceneManager.getTextureFlags(1049188147).isSecondary((byte) 30) || localX >= 0 && localY >= 0 && localX < client.sceneManager.getWidth(1050374561) && localY < client.sceneManager.getHeight((byte) -58)) {
            QueuedLocation.addTemporaryLoc(398484285 * ObjectLocator.sharedOffset, localX, localY, textureId, data, shape, rotation);
         }
      } else if (SpotAnimScripts.spotAnimScript5214 == type) {
         // Bit 7 sets flagged, bits 3 to 5 give the x offset and bits 0 to 2 give the y offset.
         // For example, 0xAB is flagged with x offset 5 and y offset 3.
         int flags = buffer.readUnsignedByte(-1130636365);
         boolean flagged = (flags & 0x80) != 0;
         int startX = (flags >> 3 & 7) + ObjectDefinition2.nextId * -449414913;
         int startY = -234483867 * ChatXOffset.baseX + (flags & 7);
         int endX = startX + buffer.readRawByte(1511232792);
         int endY = startY + buffer.readRawByte(-1616827088);
         int targetIndex = buffer.readSignedShortA((byte) 0);
         int modelId = buffer.readUnsignedShort((byte) -94);
         int startHeight = buffer.readUnsignedByte(-1130636365) * 4;
         int endHeight = buffer.readUnsignedByte(-1130636365) * 4;
         int startDelay = buffer.readUnsignedShort((byte) -15);
         int endDelay = buffer.readUnsignedShort((byte) -30);
         int slope = buffer.readUnsignedByte(-1130636365);
         int distance = buffer.readUnsignedShort((byte) -40);
         int extra = buffer.readSignedShortA((byte) 0);
         if (255 == slope) {
            slope = -1;
         }

         // Both ends must be in the scene and modelId must not be 65535. Coordinates then become
         // tile centres: tile 10 maps to 5376. Heights, already scaled by 4, are shifted to 16
         // times the byte.
         if (client.sceneManager.getTextureFlags(1294865100) != TextureFlags.EMPTY && startX >= 0 && startY >= 0 && startX < client.sceneManager.getWidth(-737408931) && startY < client.sceneManager.getHeight((byte) 28) && endX >= 0 && endY >= 0 && endX < client.sceneManager.getWidth(1431266728) && endY < client.sceneManager.getHeight((byte) -6) && modelId != 65535) {
            startX = startX * 512 + 256;
            startY = 512 * startY + 256;
            endX = endX * 512 + 256;
            endY = 512 * endY + 256;
            startHeight <<= 2;
            endHeight <<= 2;
            distance <<= 2;
            // Start and end delays are relative, so adding the current tick makes them absolute
            // tick values.
            AnimatedModel model = new AnimatedModel(client.sceneManager.getModelData((byte) -55), modelId, ObjectLocator.sharedOffset * 398484285, ObjectLocator.sharedOffset * 398484285, startX, startY, startHeight, startDelay + -2063394069 * client.currentTick, endDelay + client.currentTick * -2063394069, slope, distance, 0, targetIndex, endHeight, flagged, -1, extra);
            // The end height is measured from the ground value at the end point, so the target
            // height follows the terrain.
            model.initMovement(endX, endY, ClientHelpers.getPlaneTileValue(endX, endY, 398484285 * ObjectLocator.sharedOffset, 16711935) - endHeight, startDelay + client.currentTick * -2063394069, -976822718);
            client.pendingObjects.add(new AnimatedModelNode(model), -502638120);
         }
      } else if (SpotAnimScripts.spotAnimScript5218 == type) {
         int position = buffer.readUnsignedByte(-1130636365);
         int localX = (position >> 4 & 7) + ObjectDefinition2.nextId * -449414913;
         int localY = (position & 7) + -234483867 * ChatXOffset.baseX;
         int objectId = buffer.readUnsignedShort((byte) -12);
         if (65535 == objectId) {
            objectId = -1;
         }

         int heightOffset = buffer.readUnsignedShort((byte) -65);
         int delay = buffer.readUnsignedShort((byte) -79);
         int byteValue = buffer.readUnsignedByte(-1130636365);
         int extra = buffer.readSignedShortA((byte) 0);
         if (client.sceneManager.getTextureFlags(-1635563807) != TextureFlags.EMPTY && localX >= 0 && localY >= 0 && localX < client.sceneManager.getWidth(586663164) && localY < client.sceneManager.getHeight((byte) 5)) {
            if (objectId == -1) {
               AnimatedObjectNode node = (AnimatedObjectNode) client.textureNodes.findNode(localX << 16 | localY);
               if (node != null) {
                  // The model state is reset before the node is unlinked from the table.
                  node.animatedObject.resetModelStateA((byte) -42);
                  node.unlink((byte) 54);
               }
            } else {
               int sceneX = 512 * localX + 256;
               int sceneY = 256 + 512 * localY;
               int renderPlane = ObjectLocator.sharedOffset * 398484285;
               // Only the render plane is raised by one for a blocked tile, and only below 3, so
               // it never exceeds 3. The logical plane stays unchanged.
               if (renderPlane < 3 && client.sceneManager.getCollisionMap(1125245377).isBlocked(localX, localY, -1822432762)) {
                  renderPlane++;
               }

               // The height is the ground value at the tile centre minus the packet's height
               // offset.
               AnimatedLocEntity object = new AnimatedLocEntity(client.sceneManager.getModelData((byte) 48), objectId, delay, 398484285 * ObjectLocator.sharedOffset, renderPlane, sceneX, ClientHelpers.getPlaneTileValue(sceneX, sceneY, 398484285 * ObjectLocator.sharedOffset, 16711935) - heightOffset, sceneY, localX, localX, localY, localY, byteValue, false, extra);
               client.textureNodes.storeNode(new AnimatedObjectNode(object), localX << 16 | localY);
            }
         }
      } else if (SpotAnimScripts.spotAnimScript5216 == type) {
         // Here the node offset comes before the position, and both it and the id use the
         // F-variant short read.
         int nodeOffset = buffer.readUnsignedShortF((byte) -1);
         int position = buffer.readShiftedUnsignedByteB(-1722456017);
         WorldPosition worldPosition = client.sceneManager.getWorldPosition((byte) 9);
         int localY = (position & 7) + ChatXOffset.baseX * -234483867;
         int worldY = worldPosition.localY * -438699449 + localY;
         int localX = (position >> 4 & 7) + ObjectDefinition2.nextId * -449414913;
         int worldX = localX + 1532636785 * worldPosition.localX;
         int nodeId = buffer.readUnsignedShortF((byte) -1);
         boolean inScene = localX >= 0 && localY >= 0 && localX < client.sceneManager.getWidth(-507194682) && localY < client.sceneManager.getHeight((byte) -51);
         // A new node goes into the world-tile slot when the tile is in the scene or the secondary
         // flag is set. The tile is refreshed only when it is in the scene.
         if (inScene || client.sceneManager.getTextureFlags(-370974926).isSecondary((byte) 69)) {
            ImageArchiveLoader.queueSceneObject(398484285 * ObjectLocator.sharedOffset, worldX, worldY, new OffsetPair(nodeId, nodeOffset), -526414672);
            if (inScene) {
               LinkedNodeList2.placeLocation(ObjectLocator.sharedOffset * 398484285, localX, localY, (byte) 6);
            }
         }
      } else if (SpotAnimScripts.spotAnimScript5210 == type) {
         int nodeOffset = buffer.readUnsignedShortF((byte) -1);
         int position = buffer.readUnsignedByte(-1130636365);
         WorldPosition worldPosition = client.sceneManager.getWorldPosition((byte) -25);
         int localY = (position & 7) + ChatXOffset.baseX * -234483867;
         int worldY = localY + -438699449 * worldPosition.localY;
         int localX = ObjectDefinition2.nextId * -449414913 + (position >> 4 & 7);
         int worldX = localX + worldPosition.localX * 1532636785;
         int nodeId = buffer.readUnsignedShort((byte) -24);
         int ownerId = buffer.readUnsignedShort((byte) -89);
         if (ownerId != -2053930673 * client.localIndex) {
            boolean inScene = localX >= 0 && localY >= 0 && localX < client.sceneManager.getWidth(54760199) && localY < client.sceneManager.getHeight((byte) 8);
            if (inScene || client.sceneManager.getTextureFlags(-1925993621).isSecondary((byte) 83)) {
               ImageArchiveLoader.queueSceneObject(398484285 * ObjectLocator.sharedOffset, worldX, worldY, new OffsetPair(nodeId, nodeOffset), -526414672);
               if (inScene) {
                  LinkedNodeList2.placeLocation(398484285 * ObjectLocator.sharedOffset, localX, localY, (byte) 5);
               }
            }
         }
      } else if (type == SpotAnimScripts.spotAnimScript5215) {
         // This byte carries nothing used here, but it must be consumed so the following fields
         // line up.
         buffer.readUnsignedByte(-1130636365);
         int position = buffer.readUnsignedByte(-1130636365);
         int localX = (position >> 4 & 7) + -449414913 * ObjectDefinition2.nextId;
         int localY = ChatXOffset.baseX * -234483867 + (position & 7);
         int duration = buffer.readUnsignedShort((byte) -112);
         int byteValue = buffer.readUnsignedByte(-1130636365);
         // The colour is a three-byte value and the text is a terminated string. Only the scene
         // flags gate the queueing.
         int colour = buffer.readMedium((short) 8845);
         String text = buffer.readCString(1994606297);
         if (client.sceneManager.getTextureFlags(-1739703267) != TextureFlags.EMPTY) {
            ScriptOpcodes2.queueChatMessage(398484285 * ObjectLocator.sharedOffset, localX, localY, byteValue, duration, colour, text, (byte) 1);
         }
      } else if (type == SpotAnimScripts.spotAnimScript5219) {
         // Only the first node matching the low 15 bits of nodeId is removed. Unlike the
         // spotAnimScript5208 branch, the offset is not compared.
         int nodeId = buffer.readUnsignedShortF((byte) -1);
         int position = buffer.readNegatedUnsignedByte(2121386941);
         WorldPosition worldPosition = client.sceneManager.getWorldPosition((byte) -115);
         int localY = ChatXOffset.baseX * -234483867 + (position & 7);
         int worldY = localY + worldPosition.localY * -438699449;
         int localX = (position >> 4 & 7) + ObjectDefinition2.nextId * -449414913;
         int worldX = 1532636785 * worldPosition.localX + localX;
         ObjectRecord slot = (ObjectRecord) client.locationSlots.get(ObjectLocator.sharedOffset * 398484285 << 28 | worldY << 14 | worldX);
         if (slot != null) {
            for (OffsetPair node = (OffsetPair) slot.objectNodes.firstFromNext(2078716253); node != null; node = (OffsetPair) slot.objectNodes.stepCursorNext(-1106220826)) {
               if ((nodeId & 0x7fff) == -121699593 * node.offsetX) {
                  node.unlink((byte) -88);
                  break;
               }
            }

            // A slot whose list becomes empty is unlinked, so a later lookup at this key finds
            // nothing.
            if (slot.objectNodes.isEmptyList(967540063)) {
               slot.unlink((byte) -10);
            }

            if (localX >= 0 && localY >= 0 && localX < client.sceneManager.getWidth(528399611) && localY < client.sceneManager.getHeight((byte) -121)) {
               LinkedNodeList2.placeLocation(ObjectLocator.sharedOffset * 398484285, localX, localY, (byte) 19);
            }

            return;
         }
      } else {
         // An unknown type is reported with its text form, and the paused state is then cleared.
         FullScreenHelper.reportError("" + type, new RuntimeException(), -645146403);
         ClientTick.setPaused(false, -1698350986);
      }
   }
}
