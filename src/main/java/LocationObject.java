/**
 * Holds one placed location: type index, object type, justification, two sizes, rotation, two
 * offsets, animation, frame count and a flag, reporting LOCATION from all four kind and layer
 * getters. The constructor stores each int field multiplied by its own fixed constant. The static
 * methods beside it are separate helpers: one reads update masks for the players queued for
 * extended updates, three serve script state, and addFriend checks a name against the friend list,
 * the chat overlay list and the local player before queueing an add request.
 */
public class LocationObject implements KindProvider {
   public int typeIndex;
   public int sizeX;
   public ObjectType objectType;
   public int sizeY;
   public int rotation;
   public int animation;
   public Justification justification;
   public int frameCount;
   public int offsetX;
   public int offsetY;
   public boolean flag;

   @Override
   public ScriptFlagType getKind() {
      return ScriptFlagType.LOCATION;
   }

   @Override
   public ScriptFlagType getLayer(byte guard) {
      return ScriptFlagType.LOCATION;
   }

   @Override
   public ScriptFlagType getKind2() {
      return ScriptFlagType.LOCATION;
   }

   @Override
   public ScriptFlagType getLayer() {
      return ScriptFlagType.LOCATION;
   }

   LocationObject(int typeIndex, ObjectType objectType, Justification justification, int sizeX, int sizeY, int rotation, int offsetX, int offsetY, int animation, int frameCount, boolean flag) {
      this.typeIndex = -1559851463 * typeIndex;
      this.objectType = objectType;
      this.justification = justification;
      this.sizeX = sizeX * -353933205;
      this.sizeY = sizeY * 98135889;
      this.rotation = -474712747 * rotation;
      this.offsetX = offsetX * -650826503;
      this.offsetY = offsetY * 1601273159;
      this.animation = -473608355 * animation;
      this.frameCount = frameCount * -1598818187;
      this.flag = flag;
   }

   /**
    * For each queued index, an unsigned short is read and discarded before the mask; the read
    * keeps the buffer aligned for the bytes that follow.
    */
   static final void readPlayerUpdateMasks(PacketBuffer buffer, int guard) {
      for(int index = 0; index < ActiveSlots.pendingExtendedCount * -1577962941; ++index) {
         buffer.readUnsignedShort((byte)-79);
         int playerIndex = ActiveSlots.pendingExtendedIndices[index];
         Player player = client.players[playerIndex];
         int mask = buffer.readUnsignedByte(-1130636365);
         // Bit 16 of the first byte signals a second byte for bits 8 to 15, and bit 0x8000 of that
         // result signals a third for bits 16 to 23: first byte 0x10 and second 0x80 give 0x8010,
         // so a third byte follows.
         if((mask & 16) != 0) {
            mask += buffer.readUnsignedByte(-1130636365) << 8;
         }

         if((mask & 0x8000) != 0) {
            mask += buffer.readUnsignedByte(-1130636365) << 16;
         }

         // The assembled mask is passed on with the buffer positioned just after the last mask
         // byte read.
         ObjectDefinition.applyEntityUpdateBlocks(buffer, playerIndex, player, mask, 16711935);
      }

   }

   static final void applyLocation(ScriptState state, int guard) {
      ScriptFrame frame = state.useAltFrame?state.altFrame:state.frame;
      Widget widget = frame.widget;
      WidgetArray widgetArray = frame.widgetArray;
      // Both the widget and the widget array come from the same frame chosen by useAltFrame.
      StateKind.popIntoEntry(widget, widgetArray, state, (byte)1);
   }

   static final void setDestination(ScriptState state, int guard) {
      state.intStackSize -= -1140365234;
      // Two ints are read from the slot at the lowered stack size and the one above it:
      // destination first, then packed coordinates.
      int destination = state.intStack[state.intStackSize * 2028895127];
      int coordinates = state.intStack[state.intStackSize * 2028895127 + 1];
      // Coordinates hold two 14-bit values, bits 14 to 27 and bits 0 to 13, each 0 to 16383:
      // 0x4008 unpacks to 1 and 8.
      ObjectDefinitionLoader.applySceneSettings(destination, coordinates >> 14 & 16383, coordinates & 16383, false, -848884560);
   }

   static final void pushSomeCount(ScriptState state, byte guard) {
      state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = PreferencesHolder.preferences.countHolder.getValue(-277045073);
   }

   public static final void addFriend(String name, int guard) {
      // A null name, or one whose normalized form is null, is ignored without any message.
      if(name != null) {
         // Once the friend count reaches 200 the list-full message is shown and nothing is sent.
         if(client.friendCount * 1592642939 >= 200 && !client.limitOverride || client.friendCount * 1592642939 >= 200) {
            AbstractFlagged.logMessage(4, ChatPropertySet.friendListFull.getText(Language.currentLanguage, -1679283522), 2056078776);
            return;
         }

         String normalized = OggDemuxer.normalizeName(name, NameNormalizers.normalizer, (byte)-60);
         if(normalized != null) {
            int index;
            // Matching uses normalized forms on both sides, and each friend is checked by name
            // and, when present, by display name.
            for(index = 0; index < 1592642939 * client.friendCount; ++index) {
               ChatOption friend = client.chatOptions[index];
               String friendName = OggDemuxer.normalizeName(friend.name, NameNormalizers.normalizer, (byte)-66);
               if(friendName != null && friendName.equals(normalized)) {
                  AbstractFlagged.logMessage(4, name + ChatPropertySet.alreadyInFriendsList.getText(Language.currentLanguage, 996459709), 2056078776);
                  return;
               }

               if(friend.displayName != null) {
                  friendName = OggDemuxer.normalizeName(friend.displayName, NameNormalizers.normalizer, (byte)-52);
                  if(friendName != null && friendName.equals(normalized)) {
                     AbstractFlagged.logMessage(4, name + ChatPropertySet.alreadyInFriendsList.getText(Language.currentLanguage, -1787317345), 2056078776);
                     return;
                  }
               }
            }

            // A match in the overlay list gets its own message, built from friendPrefix and
            // friendSuffix around the name as typed.
            for(index = 0; index < 1288363451 * client.chatOverlayCount; ++index) {
               ChatOverlayRenderer overlay = client.chatOverlayRenderers[index];
               String overlayName = OggDemuxer.normalizeName(overlay.name, NameNormalizers.normalizer, (byte)31);
               if(overlayName != null && overlayName.equals(normalized)) {
                  AbstractFlagged.logMessage(4, ChatPropertySet.friendPrefix.getText(Language.currentLanguage, 426797245) + name + ChatPropertySet.friendSuffix.getText(Language.currentLanguage, -865840879), 2056078776);
                  return;
               }

               if(overlay.secondaryName != null) {
                  overlayName = OggDemuxer.normalizeName(overlay.secondaryName, NameNormalizers.normalizer, (byte)43);
                  if(overlayName != null && overlayName.equals(normalized)) {
                     AbstractFlagged.logMessage(4, ChatPropertySet.friendPrefix.getText(Language.currentLanguage, -2091047756) + name + ChatPropertySet.friendSuffix.getText(Language.currentLanguage, 392227461), 2056078776);
                     return;
                  }
               }
            }

            // The local player's normalized name is used directly, so the self-check expects it to
            // normalize to a non-null value.
            if(OggDemuxer.normalizeName(LocalPlayerHolder.localPlayer.name, NameNormalizers.normalizer, (byte)34).equals(normalized)) {
               AbstractFlagged.logMessage(4, ChatPropertySet.cannotAddSelf.getText(Language.currentLanguage, 761703563), 2056078776);
            } else {
               PacketWriter writer = ServerConnection.getActiveViewport(-16711936);
               // SCRIPT_STRING (19, variable byte): its other use sends the same size byte and one string, next to packetType (20), the other list-add packet
               OutgoingPacket message = PoolUtils.createBufferFor(StatKind.SCRIPT_STRING, writer.cipher, 2042697197);
               // The name as typed, not its normalized form, is written after a size byte from
               // getStringPacketSize, and only once every check has passed.
               message.buffer.writeByteRaw(ScriptOpcodes2.getStringPacketSize(name, (byte)-36), 1302373931);
               message.buffer.writeStringNulD(name, -1145340457);
               writer.queueOutgoingB(message, 1974133407);
            }
         }
      }
   }
}
