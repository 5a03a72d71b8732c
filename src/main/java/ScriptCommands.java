/**
 * Static script command handlers that pop arguments from a ScriptState's int stack and push
 * results or trigger client actions, plus a helper that fills the terrain tile array. The
 * constructor always throws, so the class is used only through its static members.
 */
public class ScriptCommands {
  public static final int VALUE_TWO = 2;
  public static final int VALUE_ONE = 1;
  public static final int VALUE_THREE = 3;
  public static final int VALUE_FOUR = 4;

  ScriptCommands()
      throws Throwable {
    throw new Error();
  }

  static final void pushActiveName(ScriptState state, int dummy) {
    int index = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
    // One object is pushed either way: the indexed name when a name is active and the index is
    // below the shared count, otherwise an empty string.
    if (client.activeName != null && index < -1463267015 * AnimationController.sharedCounter) {
      state.objectStack[(state.objectStackSize += 1803340247) * -443336217 - 1] = NameListEntries.entries[index].name;
    } else {
      state.objectStack[(state.objectStackSize += 1803340247) * -443336217 - 1] = "";
    }
  }

  static final void pushNearestObject(ScriptState state, byte check) {
    state.intStackSize -= -1140365234;
    int objectId = state.intStack[state.intStackSize * 2028895127];
    int packedCoords = state.intStack[state.intStackSize * 2028895127 + 1];
    // Coordinates are 14 bits each, x above y, so 1638600 unpacks to x 100 and y 200.
    int x = packedCoords >> 14 & 16383;
    int y = packedCoords & 16383;
    int position = BrowserLauncher2.findNearestObjectPosition(objectId, x, y, (byte) 30);
    if (position < 0) {
      // With a non-negative check nothing is pushed on a miss, so the stack ends one entry shorter
      // than on a hit.
      if (check < 0) {
        state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = -1;
      }
    } else {
      state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = position;
    }
  }

  static final void pushWidgetOption(ScriptState state, byte dummy) {
    state.intStackSize -= 436935797;
    int parent = state.intStack[state.intStackSize * 2028895127];
    int child = state.intStack[state.intStackSize * 2028895127 + 1];
    int option = state.intStack[2 + state.intStackSize * 2028895127];
    // Parent and child form one id, so parent 5 and child 3 give 327683.
    ByteReader.addWidgetOption(8, parent << 16 | child, option, "", (byte) 56);
  }

  // Sets every tile of all four planes to the given value
  static final void fillTerrain(byte value, byte dummy) {
    byte[][][] tiles = client.terrain.getTileBytes((byte) 99);
    // Allocates a four-plane array sized from the terrain's height and width on first use and
    // hands it to setTiles before filling.
    if (tiles == null) {
      tiles = new byte[4][client.terrain.getHeight(-2035833047)][client.terrain.getWidth((byte) -126)];
      client.terrain.setTiles(tiles, (byte) -128);
    }

    for (int plane = 0; plane < 4; ++plane) {
      for (int row = 0; row < client.terrain.getHeight(649640432); ++row) {
        for (int column = 0; column < client.terrain.getWidth((byte) -87); ++column) {
          tiles[plane][row][column] = value;
        }
      }
    }

  }

}
