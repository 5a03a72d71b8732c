/*
 * Static scene and script helpers whose only shared state is the sceneTilesInitialized flag.
 * notifyTileAnimators walks a plane, row and column grid of scene nodes. initSceneTiles and
 * initSceneTilesFallback run ItemDefinition2.animateTileEntities over the current scene's tile
 * sets until one of them completes. loadNamedArchive builds ClientSettings from a preferences
 * stream and falls back to a default on failure. The remaining methods forward script frames,
 * return a fixed TypeCode list or clear a loaded slot.
 */
import java.io.IOException;

public class SceneUtils {
  /**
   * Set by whichever init method finishes first; while it is true, both init methods skip their
   * work.
   */
  static boolean sceneTilesInitialized = false;
  /**
   * Visits every plane, row and column, skipping null tiles. Each animation slot and every effect
   * on the tile's link list is updated when it is Animable.
   */
  static void notifyTileAnimators(SceneNode[][][] tiles) {
    for (int z = 0; z < tiles.length; z++) {
      SceneNode[][] rowTiles = tiles[z];
      for (int y = 0; y < rowTiles.length; y++) {
        // Each row's own length bounds x, so ragged planes and rows are walked without index
        // errors.
        for (int x = 0; x < rowTiles[y].length; x++) {
          SceneNode node = rowTiles[y][x];
          if (node != null) {
            if (node.effect instanceof Animable) ((Animable) node.effect).animate(-297613381);
            if (node.firstPrimary instanceof Animable) ((Animable) node.firstPrimary).animate(809722885);
            if (node.secondPrimary instanceof Animable) ((Animable) node.secondPrimary).animate(1824233819);
            if (node.firstEntity instanceof Animable) ((Animable) node.firstEntity).animate(1022680146);
            if (node.secondEntity instanceof Animable) ((Animable) node.secondEntity).animate(1539724563);
            for (LinkNode link = node.linkNode; link != null; link = link.next) {
              SceneEntity effect = link.item;
              if (effect instanceof Animable) ((Animable) effect).animate(1384467523);
            }
          }
        }
      }
    }
  }
  SceneUtils() throws Throwable {
    throw new Error();
  }
  /**
   * The flag is set only after both tile sets are processed, so an exception partway leaves it
   * false and the next call starts over. Secondary tiles are skipped when null.
   */
  public static void initSceneTiles() {
    if (!sceneTilesInitialized) {
      ItemDefinition2.animateTileEntities(
        client.sceneData.getCurrentScene((byte) -86).mainTiles, (short) -11044
      );
      if (
        client.sceneData.getCurrentScene((byte) -34).secondaryTiles !=
        null
      ) ItemDefinition2.animateTileEntities(
        client.sceneData.getCurrentScene((byte) 33).secondaryTiles,
        (short) 1862
      );
      sceneTilesInitialized = true;
    }
  }
  /**
   * Same steps as initSceneTiles with other constant arguments; because the flag is shared,
   * finishing either method disables both.
   */
  public static void initSceneTilesFallback() {
    if (!sceneTilesInitialized) {
      ItemDefinition2.animateTileEntities(
        client.sceneData.getCurrentScene((byte) 68).mainTiles, (short) 10031
      );
      if (
        client.sceneData.getCurrentScene((byte) -82).secondaryTiles !=
        null
      ) ItemDefinition2.animateTileEntities(
        client.sceneData.getCurrentScene((byte) 15).secondaryTiles,
        (short) 6659
      );
      sceneTilesInitialized = true;
    }
  }
  /**
   * Returns the default ClientSettings unless the whole file is read. Any failure, including a
   * short stream, leaves that default in place.
   */
  static ClientSettings loadNamedArchive(int unused) {
    ArchiveStream archiveStream = null;
    ClientSettings archive = new ClientSettings(
      client.gameConfig,
      0
    );
    try {
      archiveStream = PreferencesStore.openPreferences(
        "",
        client.gameConfig.internalName,
        false,
        (byte) -29
      );
      // The buffer is sized from the stream length before any read. The loop keeps reading because
      // read may return fewer bytes: with a length of 10 and a first read of 6, the next call asks
      // for 4 bytes at offset 6.
      byte[] data = (new byte[(int) archiveStream.getLength(1581797338)]);
      int read;
      for (
        int offset = 0;
        offset < data.length;
        offset += read
      ) {
        read = archiveStream.read(
          data,
          offset,
          data.length - offset,
          1657657603
        );
        // Running out of data before the buffer fills throws, so partly read data is never parsed.
        if (read == -1) throw new IOException();
      }
      archive = new ClientSettings(
        new PacketBuffer(data),
        client.gameConfig,
        0
      );
    } catch (Exception ignored) {}
    // Closing sits outside the first try, so the stream is closed whether or not reading
    // succeeded.
    try {
      if (archiveStream != null) archiveStream.close((byte) -117);
    } catch (Exception ignored) {}
    return archive;
  }
  public static boolean isValidName(CharSequence name, int unused) {
    return ModelCache.isValidInteger(name, 10, true, (byte) 1);
  }
  static final void executeWidgetAnim(ScriptState state, int unused) {
    // The alternate frame is used when useAltFrame is set. Its widget and widget array go to
    // setEntityValue together with the state.
    ScriptFrame frame = state.useAltFrame
      ? state.altFrame
      : state.frame;
    Widget widget = frame.widget;
    WidgetArray widgets = frame.widgetArray;
    SampleBuffer.setEntityValue(widget, widgets, state, (byte) 27);
  }
  /**
   * A new array is built on each call, holding 31 constants in a fixed order that is not sorted by
   * the numbers in their names.
   */
  static TypeCode[] getAllValues(byte unused) {
    return (
    new TypeCode[] {
      TypeCode.TYPE_14,
      TypeCode.TYPE_2,
      TypeCode.TYPE_13,
      TypeCode.TYPE_21,
      TypeCode.TYPE_50,
      TypeCode.TYPE_20,
      TypeCode.TYPE_60,
      TypeCode.TYPE_10,
      TypeCode.TYPE_33,
      TypeCode.TYPE_0,
      TypeCode.TYPE_255,
      TypeCode.TYPE_51,
      TypeCode.TYPE_15,
      TypeCode.TYPE_1,
      TypeCode.TYPE_17,
      TypeCode.TYPE_61,
      TypeCode.TYPE_70,
      TypeCode.TYPE_30,
      TypeCode.TYPE_52,
      TypeCode.TYPE_40,
      TypeCode.TYPE_41,
      TypeCode.TYPE_22,
      TypeCode.TYPE_3,
      TypeCode.TYPE_31,
      TypeCode.TYPE_16,
      TypeCode.TYPE_53,
      TypeCode.TYPE_43,
      TypeCode.TYPE_11,
      TypeCode.TYPE_42,
      TypeCode.TYPE_12,
      TypeCode.TYPE_32
    }
    );
  }
  static final void flushIfEnabled(ScriptState state, int unused) {
    if (client.shouldFlush) JsCall.instance.invokeNoArgsVoid((byte) 2);
  }
  public static void resetSlot(int index, int unused) {
    // index must lie within Widget.loadedFlags, or the array write throws before the cache entry
    // is released.
    Widget.loadedFlags[index] = false;
    SpawnInfo.releaseCacheEntry(index, -1878280801);
  }
}
