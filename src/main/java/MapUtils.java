/**
 * Static helpers for script opcodes and map data; the constructor always throws, so no instance is
 * ever created. decodeMapFlags reads a delta-coded stream of ids and packed positions and counts
 * the ids whose first qualifying interior position fails checkPlacement. countVisibleChunks asks
 * ClickMarker.mark about each scene tile and stops at 512 marks.
 */
public class MapUtils {
  MapUtils() throws Throwable {
    throw new Error();
  }
  static final void executeWidgetOpen(ScriptState state, int unused) {
    // The widget id is read from the int stack as intStackSize shrinks; the resolved component and
    // the whole state then go to setWidgetMeshData.
    int widgetId = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
    Widget widget = ArcSteeringResolver.getLoadedComponent(widgetId, -1101065358);
    Direction.setWidgetMeshData(widget, state, 1414717152);
  }
  public static final int decodeMapFlags(
    ConfigCache configCache,
    byte[] data,
    int baseX,
    int baseY,
    int sizeX,
    int sizeY,
    SpotSceneHelper output,
    SpotSceneHelper input,
    int unused
  ) {
    int count = 0;
    PacketBuffer reader = new PacketBuffer(data);
    int id = -1;
    // id starts at -1, so a first delta of 5 gives id 4; a delta of 0 ends the stream and returns
    // the count.
    while (true) {
      int delta = reader.readBigSmart((byte) -93);
      if (delta == 0) return count;
      id += delta;
      int pos = 0;
      boolean flag = false;
      while (true) {
        if (flag) {
          int next = reader.readSmartRaw(1884926093);
          // After an id's first qualifying position, its remaining entries are only read past so
          // the reader stays aligned for the next id.
          if (next == 0) break;
          reader.readUnsignedByte(-1130636365);
        } else {
          int sub = reader.readSmartRaw(2133452485);
          if (sub == 0) break;
          // Offsets are stored plus one: entries 1 then 130 give pos 0 then 129, so localX is 1,
          // localY is 2, x is baseX + 2 and y is baseY + 1.
          pos += sub - 1;
          int localX = pos & 0x3F;
          int localY = pos >> 6 & 0x3F;
          int type = reader.readUnsignedByte(-1130636365) >> 2;
          int x = localY + baseX;
          int y = localX + baseY;
          if (x > 0 && y > 0 && x < sizeX - 1 && y < sizeY - 1) {
            ConfigEntry2 config = configCache.getConfig(
              id,
              -1617302477
            );
            if (
              type != ComponentType.wallType.id * -1642219389 ||
              PreferencesHolder.preferences.tileFlags.getValue(
                2060916257
              ) !=
              0 ||
              config.interactType * -1158436491 != 0 ||
              config.floorFlag * -1936914747 == 1 ||
              config.isStatic
            ) {
              if (
                !config.checkPlacement(
                  input,
                  -1628247724
                )
              ) {
                output.lastObjectId = id * -1046981347;
                count++;
              }
              flag = true;
            }
          }
        }
      }
    }
  }
  static final void countVisibleChunks(int unused) {
    int count = 0;
    RenderContext2 scene = client.sceneData.getCurrentScene(
      (byte) 75
    );
    for (
      int x = 0;
      x <
      client.sceneData.getSizeX(
        -860543564
      );
      x++
    ) for (
      int y = 0;
      y <
      client.sceneData.getSizeY(
        (byte) -78
      );
      y++
    ) {
      if (
        ClickMarker.mark(scene.tiles, count, x, y, true, (byte) 3)
      ) count++;
      // count doubles as the index passed to mark, and the method returns once 512 tiles are
      // marked.
      if (count >= 512) return;
    }
  }
  public static String getHostPrefix(byte unused) {
    return ScaledImageView.buildHostUrl("www", false, (byte) -69);
  }
}
