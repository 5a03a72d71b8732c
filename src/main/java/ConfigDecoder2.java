/*
 * Holds the attributes of one opcode-encoded definition and fills them from a PacketBuffer: each
 * opcode byte selects which fields to read next, and a zero byte ends the record. decodeAllOpcodes
 * and decodeUntilEnd drive that loop through decodeOpcodeWithFlag, while decodeOpcode,
 * decodeOpcodeSecond and decodeOpcodeThird each decode a single opcode in the same way. Numeric
 * fields are stored multiplied by fixed constants, and the defaults for modelId and scale are
 * already in that scaled form. The static handlers resolve widgets from a packed component id,
 * push world list flags and load client scripts through a cache.
 */
import java.awt.EventQueue;

public class ConfigDecoder2 {
   public int sizeY;
   public int modelId = -411545704;
   public int sizeX;
   public int offsetZ;
   public int sizeZ;
   public boolean hasFlag;
   public int scale = 1669891079;
   public int colour;
   public int offsetX;
   public int offsetY;
   public int ambientLight;
   static EventQueue eventQueue;

   /**
    * Opcode 1 reads an unsigned short, 2 only sets hasFlag, 3 and 7 each read three signed shorts
    * in x, y, z order, 4 reads an unsigned byte, 5 a smart value and 6 a medium. Any other opcode
    * reads nothing, so the byte after it is taken as the next opcode.
    */
   void decodeOpcode(PacketBuffer stream, int opcode) {
      if(opcode == 1) {
         this.modelId = stream.readUnsignedShort((byte)-75) * 1559169523;
      } else if(2 == opcode) {
         this.hasFlag = true;
      } else if(opcode == 3) {
         this.sizeX = stream.readSignedShortA((byte)0) * -946892367;
         this.sizeY = stream.readSignedShortA((byte)0) * -451755307;
         this.sizeZ = stream.readSignedShortA((byte)0) * -1768477183;
      } else if(4 == opcode) {
         this.ambientLight = stream.readUnsignedByte(-1130636365) * 159794859;
      } else if(5 == opcode) {
         this.colour = stream.readSmartOrMinusOne(-742095148) * -1284048181;
      } else if(6 == opcode) {
         this.scale = stream.readMedium((short)25293) * -1787331591;
      } else if(7 == opcode) {
         this.offsetX = stream.readSignedShortA((byte)0) * 514270237;
         this.offsetY = stream.readSignedShortA((byte)0) * -1454968995;
         this.offsetZ = stream.readSignedShortA((byte)0) * -680728943;
      }

   }

   /**
    * Reads opcodes until it meets a zero byte. The zero is consumed, so the stream is left just
    * past the record; for example, the bytes 2, 0 set hasFlag and stop after two bytes.
    */
   void decodeAllOpcodes(PacketBuffer stream, byte unused) {
      while(true) {
         int opcode = stream.readUnsignedByte(-1130636365);
         if(opcode == 0) {
            return;
         }

         this.decodeOpcodeWithFlag(stream, opcode, -1486760046);
      }
   }

   /**
    * Uses the same dispatch as decodeOpcode, and both loops in this class go through this method.
    */
   void decodeOpcodeWithFlag(PacketBuffer stream, int opcode, int unused) {
      if(opcode == 1) {
         this.modelId = stream.readUnsignedShort((byte)-84) * 1559169523;
      } else if(2 == opcode) {
         this.hasFlag = true;
      } else if(opcode == 3) {
         this.sizeX = stream.readSignedShortA((byte)0) * -946892367;
         this.sizeY = stream.readSignedShortA((byte)0) * -451755307;
         this.sizeZ = stream.readSignedShortA((byte)0) * -1768477183;
      } else if(4 == opcode) {
         this.ambientLight = stream.readUnsignedByte(-1130636365) * 159794859;
      } else if(5 == opcode) {
         this.colour = stream.readSmartOrMinusOne(198268356) * -1284048181;
      } else if(6 == opcode) {
         this.scale = stream.readMedium((short)19573) * -1787331591;
      } else if(7 == opcode) {
         this.offsetX = stream.readSignedShortA((byte)0) * 514270237;
         this.offsetY = stream.readSignedShortA((byte)0) * -1454968995;
         this.offsetZ = stream.readSignedShortA((byte)0) * -680728943;
      }

   }

   /**
    * Runs the same loop as decodeAllOpcodes.
    */
   void decodeUntilEnd(PacketBuffer stream) {
      while(true) {
         int opcode = stream.readUnsignedByte(-1130636365);
         if(opcode == 0) {
            return;
         }

         this.decodeOpcodeWithFlag(stream, opcode, -1486760046);
      }
   }

   void decodeOpcodeSecond(PacketBuffer stream, int opcode) {
      if(opcode == 1) {
         this.modelId = stream.readUnsignedShort((byte)-121) * 1559169523;
      } else if(2 == opcode) {
         this.hasFlag = true;
      } else if(opcode == 3) {
         this.sizeX = stream.readSignedShortA((byte)0) * -946892367;
         this.sizeY = stream.readSignedShortA((byte)0) * -451755307;
         this.sizeZ = stream.readSignedShortA((byte)0) * -1768477183;
      } else if(4 == opcode) {
         this.ambientLight = stream.readUnsignedByte(-1130636365) * 159794859;
      } else if(5 == opcode) {
         this.colour = stream.readSmartOrMinusOne(-976889045) * -1284048181;
      } else if(6 == opcode) {
         this.scale = stream.readMedium((short)25446) * -1787331591;
      } else if(7 == opcode) {
         this.offsetX = stream.readSignedShortA((byte)0) * 514270237;
         this.offsetY = stream.readSignedShortA((byte)0) * -1454968995;
         this.offsetZ = stream.readSignedShortA((byte)0) * -680728943;
      }

   }

    ConfigDecoder2() {
   }

    void decodeOpcodeThird(PacketBuffer stream, int opcode) {
      if(opcode == 1) {
         this.modelId = stream.readUnsignedShort((byte)-72) * 1559169523;
      } else if(2 == opcode) {
         this.hasFlag = true;
      } else if(opcode == 3) {
         this.sizeX = stream.readSignedShortA((byte)0) * -946892367;
         this.sizeY = stream.readSignedShortA((byte)0) * -451755307;
         this.sizeZ = stream.readSignedShortA((byte)0) * -1768477183;
      } else if(4 == opcode) {
         this.ambientLight = stream.readUnsignedByte(-1130636365) * 159794859;
      } else if(5 == opcode) {
         this.colour = stream.readSmartOrMinusOne(292610462) * -1284048181;
      } else if(6 == opcode) {
         this.scale = stream.readMedium((short)13041) * -1787331591;
      } else if(7 == opcode) {
         this.offsetX = stream.readSignedShortA((byte)0) * 514270237;
         this.offsetY = stream.readSignedShortA((byte)0) * -1454968995;
         this.offsetZ = stream.readSignedShortA((byte)0) * -680728943;
      }

   }

   /**
    * Pops a packed component id. The bits above 16 select the widget group, so 0x00050003 resolves
    * group 5, and the handler receives both that group and the component.
    */
   static final void executeWidgetOp(ScriptState state, int unused) {
      int componentId = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
      Widget widget = ArcSteeringResolver.getLoadedComponent(componentId, 318448785);
      WidgetArray group = Widget.widgetArrays[componentId >> 16];
      CollisionMapLoader.setStringResult(widget, group, state, -1041147486);
   }

   static final void pushWorldEntryByte(ScriptState state, int unused) {
      int idx = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
      // Pushes the entry's flags only when a world list source is loaded and the index is below
      // the scaled entry count. Otherwise it pushes 0, so each call pops one value and pushes one.
      if(client.worldListSource != null && idx < AnimationController.sharedCounter * -1463267015) {
         state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = NameListEntries.entries[idx].flags;
      } else {
         state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = 0;
      }

   }

   /**
    * Returns the cached script for id, or reads file (id, 0) from the scripts archive, decodes it
    * and caches it. Missing data, or data one byte long or shorter, returns null and caches
    * nothing, so the next call reads the archive again. A decode failure is rethrown as a
    * RuntimeException whose message ends with the id.
    */
   static ClientScript loadCachedDefinition(int id, byte unused) {
      ClientScript cached = (ClientScript)ModelLoader.scriptCache.get(id);
      if(cached != null) {
         return cached;
      } else {
         byte[] data = ScriptStore.scriptsArchive.getFile(id, 0, 2030004926);
         if(data != null && data.length > 1) {
            try {
               cached = Archive.decodeScript(data, (byte)-50);
            } catch (Exception exception) {
               throw new RuntimeException(exception.getMessage() + " " + id);
            }

            ModelLoader.scriptCache.put(cached, id);
            return cached;
         } else {
            return null;
         }
      }
   }

   /**
    * Finds or creates the scheduled update keyed by 10 and op, then schedules it.
    */
   public static void queueSimplePacket(int op, int data) {
      ScheduledUpdate packet = ScheduledUpdate.findOrCreate(10, op);
      packet.scheduleUpdate(-564433517);
   }
}
