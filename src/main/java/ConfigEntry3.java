/**
 * Holds one decoded config entry whose id, value and flag are filled by reading opcode and operand
 * pairs from a packet buffer until a zero opcode. The getRasterizer overloads turn the entry's
 * archive data into a rasterizer: they look first in the registry's shared cache under a key built
 * from id, rotation, mirror flag and canvas, then read, mirror and rotate the archive entry and
 * cache the result. Each isArchive check asks the registry's archive whether it contains the
 * entry's id. Static helpers pop a script option to send and map a packed byte to a slot size.
 */
public class ConfigEntry3 {
  /**
   * Stored multiplied by -458009439 when opcode 2 is read.
   */
  public int value;
  DefinitionCache3 registry;

  /**
   * Set true only by opcode 3; no operand is read for it.
   */
  public boolean flagged = false;

  public boolean isArchiveReady() {
    return this.registry.archive.contains(this.id * -1196371513, (byte) 48);
  }

  /**
   * Each unknown opcode reads no operand in readField, so the following byte is taken as the next
   * opcode.
   */
  void readEntries(PacketBuffer buffer, int dummy) {
    while (true) {
      int id = buffer.readUnsignedByte(-1130636365);
      if (0 == id) {
        break;
      }
      
      readField(buffer, id, -1117009252);
    } 
  }

  public boolean isArchiveLoaded() {
    return this.registry.archive.contains(this.id * -1196371513, (byte) 72);
  }

  public AbstractRasterizer getRasterizer(Canvas2 canvas2, int rotations, boolean mirrored, int dummy) {
    // Cache key packs the id, rotation count, mirror flag and canvas size index
    long key = this.id * -1196371513 | rotations << 16 | (mirrored ? 262144 : 0) | -688743115 * canvas2.canvasId << 19;
    Object object = this.registry.cache.get(key);
    if (object != null) {
      return (AbstractRasterizer) object;
    }

    // Returns null without caching, so callers must handle a missing entry and a later call checks
    // the archive again.
    if (!registry.archive.contains(-1196371513 * id, (byte) 22)) {
      return null;
    }
    ArchiveEntry source = ArchiveReader.readEntry(registry.archive, -1196371513 * id, 0);
    // When readEntry gives null the transforms are skipped but createRasterizer is still called
    // with null.
    if (source != null) {
      source.prepare();
      if (mirrored) {
        source.mirror();
      }

      // Mirroring is applied before rotating, and each rotate90 adds one quarter turn, so
      // rotations of 3 gives three turns.
      for (int i = 0; i < rotations; i++) {
        source.rotate90();
      }
    }

    AbstractRasterizer rasterizer = canvas2.createRasterizer(source, true);
    // Only a built rasterizer is cached, so a failed build is retried on the next call.
    if (rasterizer != null) {
      this.registry.cache.put(rasterizer, key);
    }
    return rasterizer;
  }

  public boolean isArchiveValid(byte dummy) {
    return this.registry.archive.contains(this.id * -1196371513, (byte) 73);
  }

  /**
   * Stored multiplied by 202219511 when decoded; every use multiplies by -1196371513 first.
   */
  public int id;

  ConfigEntry3() {
  }

  /**
   * Same steps as the four-argument overload; both build the key the same way, so they share cache
   * entries and a change to the key must go into both.
   */
  public AbstractRasterizer getRasterizer(Canvas2 canvas2, int rotations, boolean mirrored) {
    // Cache key packs the id, rotation count, mirror flag and canvas size index
    long key = this.id * -1196371513 | rotations << 16 | (mirrored ? 262144 : 0) | -688743115 * canvas2.canvasId << 19;
    Object object = this.registry.cache.get(key);
    if (object != null) {
      return (AbstractRasterizer) object;
    }

    if (!registry.archive.contains(-1196371513 * id, (byte) 116)) {
      return null;
    }
    ArchiveEntry source = ArchiveReader.readEntry(registry.archive, -1196371513 * id, 0);
    if (source != null) {
      source.prepare();
      if (mirrored) {
        source.mirror();
      }

      for (int i = 0; i < rotations; i++) {
        source.rotate90();
      }
    }

    AbstractRasterizer rasterizer = canvas2.createRasterizer(source, true);
    if (rasterizer != null) {
      this.registry.cache.put(rasterizer, key);
    }
    return rasterizer;
  }

  public boolean isArchiveComplete() {
    return this.registry.archive.contains(this.id * -1196371513, (byte) 7);
  }

  void readField(PacketBuffer buffer, int opcode, int dummy) {
    if (opcode == 1) {
      this.id = buffer.readSmartOrMinusOne(-1775493183) * 202219511;
    } else if (opcode == 2) {
      this.value = buffer.readMedium((short) 25157) * -458009439;
    } else if (3 == opcode) {
      this.flagged = true;
    } else if (4 == opcode) {
      // Matches what opcode 1 stores when the read returns -1.
      this.id = -202219511;
    }
  }

  public boolean isArchiveIndexed() {
    return this.registry.archive.contains(this.id * -1196371513, (byte) 95);
  }

  public boolean isArchiveOpen() {
    return this.registry.archive.contains(this.id * -1196371513, (byte) 66);
  }

  void decodeEntries(PacketBuffer buffer) {
    while (true) {
      int id = buffer.readUnsignedByte(-1130636365);
      if (0 == id) {
        break;
      }
      
      readField(buffer, id, -1989338649);
    } 
  }

  static final void executeSendOption(ScriptState state, int dummy) {
    // Pops one int off the script stack by shrinking the stored size before indexing.
    int option = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
    IconDefinition.sendOptionPacket(option, 89317150);
  }

  static final int getSlotSize(int n, byte dummy) {
    // Low six bits pick the type and bits 6 and 7 the level, so 146 gives type 18, level 2 and a
    // size of 4.
    int type = n & 0x3f;
    int level = n >> 6 & 0x3;
    if (18 == type) {
      if (level == 0) {
        return 1;
      }
      if (1 == level) {
        return 2;
      }
      if (2 == level) {
        return 4;
      }
      if (3 == level) {
        return 8;
      }
    } else if (type == 19 || type == 21) {
      if (level == 0) {
        return 16;
      }
      if (1 == level) {
        return 32;
      }
      if (2 == level) {
        return 64;
      }
      if (3 == level) {
        return 128;
      }
    }
    // Reached for any type other than 18, 19 or 21, since level is always 0 to 3.
    return 0;
  }
}
