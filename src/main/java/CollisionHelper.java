/**
 * Holds a tile entry array and a flag, and gathers three static helpers. checkRightsFlag turns the
 * id on top of the int stack into 1 or 0 according to whether its requirement set matches.
 * getRegionTileValue samples ground height at world coordinates (512 units per tile). It moves one
 * level up when collision flag 2 on level 1 marks the tile. isOpenInterfaceType accepts types 2
 * through 6, 1001 and 1002.
 */
public class CollisionHelper {
    TileFlagEntry[] tiles;
    boolean shuffle;
    public static int instanceCounter;

    CollisionHelper(boolean persistent, TileFlagEntry[] entries) {
        this.shuffle = persistent;
        tiles = entries;
    }

    /**
     * Replaces the top int on the stack with whether its definition is enabled.
     */
    static void checkRightsFlag(ScriptState scriptState, int dummy) {
        // The stack size is left unchanged: the id in the top slot is overwritten with the result.
        scriptState.intStack[scriptState.intStackSize * 2028895127 - 1] = BaseSceneSub1.requirementSets.getRequirementSet(scriptState.intStack[scriptState.intStackSize * 2028895127 - 1], -785895218).matchesAllRequirements(ScopeKind.filterA, (byte) -28) ? 1 : 0;
    }

    public static final int getRegionTileValue(int worldX, int worldY, int tileX, int tileY, int level, int dummy) {
        if (client.world.getScene((byte) -81) == null) {
            return 0;
        }

        // Only levels below 3 may be raised, so the sampled level is at most 3.
        if (level < 3) {
            CollisionMap collisionMap = client.world.getCollisionMap(1006431657);
            int regionX = worldX >> 9;
            int regionY = worldY >> 9;

            if (tileX < 0 || tileY < 0 || tileX > client.world.getSizeX(825155689) - 1 || tileY > client.world.getSizeY((byte) -52) - 1) {
                return 0;
            }

            // Tile 0 is rejected because the edge checks below read the tile at regionX - 1 or
            // regionY - 1.
            if (regionX < 1 || regionY < 1 || regionX > client.world.getSizeX(834349392) - 1 || regionY > client.world.getSizeY((byte) -17) - 1) {
                return 0;
            }

            // Tiles with flag 2 on level 1 are looked up one level higher
            boolean flagged = (collisionMap.flags[1][worldX >> 9][worldY >> 9] & 2) != 0;

            // On a tile edge, such as worldX 1024 between tiles 1 and 2, flags that differ on the
            // two sides are settled by the flag at tileX, tileY.
            if ((worldX & 0x1ff) == 0) {
                boolean bool_left = (collisionMap.flags[1][regionX - 1][worldY >> 9] & 2) != 0;
                boolean bool_right = (collisionMap.flags[1][regionX][worldY >> 9] & 2) != 0;
                if (bool_left != bool_right) {
                    flagged = (collisionMap.flags[1][tileX][tileY] & 2) != 0;
                }
            }

            if ((worldY & 0x1ff) == 0) {
                boolean bool_below = (collisionMap.flags[1][worldX >> 9][regionY - 1] & 2) != 0;
                boolean bool_above = (collisionMap.flags[1][worldX >> 9][regionY] & 2) != 0;
                if (bool_below != bool_above) {
                    flagged = (collisionMap.flags[1][tileX][tileY] & 2) != 0;
                }
            }

            if (flagged) {
                level++;
            }
        }

        return client.world.getScene((byte) 52).heightGrids[level].sampleHeightByte(worldX, worldY, (byte) -75);
    }

    static boolean isOpenInterfaceType(int type, int dummy) {
        // For example, type 1001 returns true through the outer branch, type 2 through the inner
        // one, and type 7 returns false.
        if (type != 3 && 4 != type && 5 != type && 6 != type && type != 1001 && type != 1002) {
            if (type == 2) {
                return true;
            }
            return false;
        }
        return true;
    }
}
