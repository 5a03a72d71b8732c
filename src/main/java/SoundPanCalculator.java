/**
 * Computes two stereo gains for an audio voice from its offset to the host's listener. Distance
 * sets a squared linear falloff that reaches zero at the voice's range. The horizontal bearing of
 * the offset, measured against the camera yaw or against a global counter, sets a pan whose spread
 * widens with distance. The two steering methods share the same body, and static handlers also
 * copy a script value into a widget and rebuild player slots from a bit-packed stream before
 * refreshing camera modes.
 */
class SoundPanCalculator implements SteeringResolver {

   static final void setIntFromStack(Widget widget, WidgetArray widgets, ScriptState state, int unused) {
      widget.mapIconX = state.intStack[(state.intStackSize -= 1577301031) * 2028895127] * 733419079;
   }

   Host host;
   public static Clock clock;


   /**
    * Reads 30 bits for the local player, then 18 bits for each other slot from 1 to 2047, then
    * aligns to a byte, so the sender must write in exactly this order.
    */
   static final void spawnLocalEntity(CipheredBitReader buffer, byte unused) {
      buffer.markBitPositionAlt(419091031);
      int localIndex = -2053930673 * client.localIndex;
      Player[] players = client.players;
      Player player = new Player(client.world.getScene((byte) -66));
      players[localIndex] = player;
      LocalPlayerHolder.localPlayer = player;
      player.entityIndex = localIndex * 2118475669;
      // Packed as plane (2 bits) << 28 | x (14 bits) << 14 | y (14 bits)
      int packed = buffer.readBits(30, 62354382);
      // For packed = (1<<28)|(3200<<14)|3300 this gives plane 1, x 3200 and y 3300.
      byte plane = (byte)(packed >> 28);
      int x = packed >> 14 & 16383;
      int y = packed & 16383;
      WorldPosition base = client.world.getBase((byte) -32);
      // Path coordinates are stored relative to the world base.
      player.pathX[0] = x - base.localX * 1532636785;
      player.pathY[0] = y - -438699449 * base.localY;
      // Shifting by 9 multiplies by 512, and adding width shifted by 8 adds half of width times
      // 512, which places the player in the middle of a width-sized square; the current y is kept.
      player.setPosition((player.pathX[0] << 9) + (player.getWidth((short) 7681) << 8), player.getTransform().position.y, (player.pathY[0] << 9) + (player.getWidth((short) 7681) << 8));
      player.renderPlane = plane;
      player.plane = plane;
      Location.nextKey = plane * -1210999937;
      // On a bridge-flagged square only renderPlane is raised by one, and plane keeps the value
      // that was read.
      if(client.world.getTileFlags(1792057303).isBridge(player.pathX[0], player.pathY[0], -1893482834)) {
         player.renderPlane = (byte)(player.renderPlane + 1);
      }

      if(ActiveSlots.appearances[localIndex] != null) {
         player.readUpdate(ActiveSlots.appearances[localIndex], (byte) 28);
      }

      ActiveSlots.activeCount = 0;
      // The counts restart at zero, which leaves the local index as the only active entry.
      ActiveSlots.activeIndices[(ActiveSlots.activeCount -= 948291789) * -448750597 - 1] = localIndex;
      ActiveSlots.syncFlags[localIndex] = 0;
      ActiveSlots.inactiveCount = 0;

      // Every other player slot gets its coarse region position
      for(int index = 1; index < 2048; ++index) {
         if(localIndex != index) {
            int packedRegion = buffer.readBits(18, 531831736);
            // The 18 bits hold plane in bits 16 to 17 and x and y in 8 bits each, so 0x10203 gives
            // plane 1, x 2 and y 3.
            int regionPlane = packedRegion >> 16 & 3;
            int regionX = packedRegion >> 8 & 255;
            int regionY = packedRegion & 255;
            TextBoxRenderer remote = ActiveSlots.slots[index] = new TextBoxRenderer();
            // The region values are repacked in the same plane<<28, x<<14, y layout as the local
            // position before they are stored.
            remote.lastSize = (regionY + (regionX << 14) + (regionPlane << 28)) * 1439340941;
            remote.scrollPosition = 0;
            remote.dragStart = 266379237;
            remote.flagA = false;
            remote.flagB = false;
            ActiveSlots.inactiveIndices[(ActiveSlots.inactiveCount += 148104735) * 1026954719 - 1] = index;
            ActiveSlots.syncFlags[index] = 0;
         }
      }

      // Aligning after the last bit read lets later reads start on a whole byte.
      buffer.alignToByte((byte) 2);
      ChannelType positionMode = CameraState.camera.getPathTypeAt(-1727383602);
      // Camera solvers reload only when the path type is TRACKING or the move kind is mode1.
      if(positionMode == ChannelType.TRACKING) {
         TargetSceneRenderer tracking = (TargetSceneRenderer)CameraState.camera.getSolverAt(1587187964);
         tracking.reloadTarget(322344939);
      }

      ClientMode lookMode = CameraState.camera.getMoveKindAt(-2077338845);
      if(ClientMode.mode1 == lookMode) {
         ModeBTrailRenderer look = (ModeBTrailRenderer)CameraState.camera.getMotion((short) 23506);
         look.refresh(-911869723);
      }

   }

   @Override
   public void computeSteeringAlt(Object source, float[] gains, Object[] extras) {
      AudioVoice voice = (AudioVoice)source;
      Vector3 origin = voice.getGroup((byte) -124);
      float range = voice.getTargetVolume(-342061952);
      Vector3 offset = Vector3.subtract(origin, this.host.getListenerPosition(-2058239677));
      float attenuation = 0.0F;
      float distance = offset.length();
      if(distance >= range) {
         attenuation = 0.0F;
      } else {
         // With range 1000 and distance 250, falloff is 0.75 and attenuation is 0.5625; distance 0
         // gives full volume.
         float falloff = 1.0F - 1.0F / range * distance;
         if(falloff < 0.0D || falloff > 1.0D) {
            falloff = Math.min(Math.max(falloff, 0.0F), 1.0F);
         }

         float squared = falloff * falloff;
         attenuation = squared;
      }

      // Pan runs from 0 (left) to 16384 (right); 8192 is centred
      int pan = 8192;
      float panRatio = 0.0F;
      // The bearing is measured against the camera yaw when the scaled id equals 1, and against
      // the scaled instance counter otherwise.
      if(488900011 * ObjectDefinition.nextId == 1) {
         float yaw = CameraState.camera.getYaw(1466864330);
         // When x and z are both zero the bearing is undefined, so the pan stays centred.
         if(0.0F != offset.x || 0.0F != offset.z) {
            int angle = (int)(-1.0F * yaw * 2607.5945876176133D) - (int)(Math.atan2((double)offset.x, (double)offset.z) * 2607.5945876176133D) - 4096 & 16383;
            // Masking wraps the angle into 0..16383, and folding mirrors values above 8192, so the
            // angle ends up in 0..8192.
            if(angle > 8192) {
               angle = 16384 - angle;
            }

            int spread;
            if(distance <= 0.0F) {
               spread = 8192;
            } else if(distance >= 4096.0F) {
               spread = 16384;
            } else {
               spread = (int)(8192.0F + 8192.0F * distance / 4096.0F);
            }

            // Spread grows from 8192 at distance 0 to 16384 at distance 4096 or beyond. At
            // distance 2048 the spread is 12288, so angle 0 gives pan 2048 and angle 8192 gives
            // pan 14336. At distance 0 the pan stays within 4096..12288.
            pan = angle * spread / 8192 + (16384 - spread >> 1);
         }

         panRatio = 6.1035156E-5F * (float)pan;
      } else {
         if(0.0F != offset.x || offset.z != 0.0F) {
            int angle = -(CollisionHelper.instanceCounter * 1072203873) - (int)(Math.atan2((double)offset.x, (double)offset.z) * 2607.5945876176133D) - 4096 & 16383;
            if(angle > 8192) {
               angle = 16384 - angle;
            }

            int spread;
            if(distance <= 0.0F) {
               spread = 8192;
            } else if(distance >= 4096.0F) {
               spread = 16384;
            } else {
               spread = (int)(8192.0F + distance * 8192.0F / 4096.0F);
            }

            pan = angle * spread / 8192 + (16384 - spread >> 1);
         }

         panRatio = (float)pan * 6.1035156E-5F;
      }

      // The squared gains sum to twice the squared attenuation, and when panRatio is 0.5 each
      // channel gets exactly the attenuation.
      gains[0] = (float)(pan < 0?(double)attenuation:Math.sqrt((double)(1.0F - panRatio) * 2.0D) * (double)attenuation);
      gains[1] = (float)(pan < 0?(double)(-attenuation):Math.sqrt((double)(2.0F * panRatio)) * (double)attenuation);
   }

   SoundPanCalculator(Host host) {
      this.host = host;
   }

   @Override
   public void computeSteering(Object source, float[] gains, Object[] extras, byte unused) {
      AudioVoice voice = (AudioVoice)source;
      Vector3 origin = voice.getGroup((byte) -122);
      float range = voice.getTargetVolume(-632259670);
      Vector3 offset = Vector3.subtract(origin, this.host.getListenerPosition(-2076747110));
      float attenuation = 0.0F;
      float distance = offset.length();
      if(distance >= range) {
         attenuation = 0.0F;
      } else {
         float falloff = 1.0F - 1.0F / range * distance;
         if(falloff < 0.0D || falloff > 1.0D) {
            falloff = Math.min(Math.max(falloff, 0.0F), 1.0F);
         }

         float squared = falloff * falloff;
         attenuation = squared;
      }

      int pan = 8192;
      float panRatio = 0.0F;
      if(488900011 * ObjectDefinition.nextId == 1) {
         float yaw = CameraState.camera.getYaw(1214935933);
         if(0.0F != offset.x || 0.0F != offset.z) {
            int angle = (int)(-1.0F * yaw * 2607.5945876176133D) - (int)(Math.atan2((double)offset.x, (double)offset.z) * 2607.5945876176133D) - 4096 & 16383;
            if(angle > 8192) {
               angle = 16384 - angle;
            }

            int spread;
            if(distance <= 0.0F) {
               spread = 8192;
            } else if(distance >= 4096.0F) {
               spread = 16384;
            } else {
               spread = (int)(8192.0F + 8192.0F * distance / 4096.0F);
            }

            pan = angle * spread / 8192 + (16384 - spread >> 1);
         }

         panRatio = 6.1035156E-5F * (float)pan;
      } else {
         if(0.0F != offset.x || offset.z != 0.0F) {
            int angle = -(CollisionHelper.instanceCounter * 1072203873) - (int)(Math.atan2((double)offset.x, (double)offset.z) * 2607.5945876176133D) - 4096 & 16383;
            if(angle > 8192) {
               angle = 16384 - angle;
            }

            int spread;
            if(distance <= 0.0F) {
               spread = 8192;
            } else if(distance >= 4096.0F) {
               spread = 16384;
            } else {
               spread = (int)(8192.0F + distance * 8192.0F / 4096.0F);
            }

            pan = angle * spread / 8192 + (16384 - spread >> 1);
         }

         panRatio = (float)pan * 6.1035156E-5F;
      }

      gains[0] = (float)(pan < 0?(double)attenuation:Math.sqrt((double)(1.0F - panRatio) * 2.0D) * (double)attenuation);
      gains[1] = (float)(pan < 0?(double)(-attenuation):Math.sqrt((double)(2.0F * panRatio)) * (double)attenuation);
   }
}
