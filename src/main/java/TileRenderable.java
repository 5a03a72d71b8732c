/**
 * Places a scene entity on a tile grid and answers tile queries about it. Each query turns the
 * transform's x and z into grid coordinates with a right shift driven by the render context's
 * tileShift. It then either reads the context's blockedTiles table or asks collisionData whether
 * that tile is reachable on renderPlane. The three collect methods share the cached targets array:
 * while dirty is set they refill it through collectTargetsAt and clear dirty, then copy the cached
 * entries into the caller's array and return the count.
 */
public abstract class TileRenderable extends SceneEntity {
    /**
     * Holds up to four lights gathered for the entity's tile and is shared by all three collect
     * methods.
     */
    PointLight[] targets = new PointLight[4];
    int targetCount = 0;
    public short tag;

    @Override
    boolean isTileAccessible(byte flag) {
        Vector3 pos = this.getTransform().position;
        // The y component is ignored; x and z become the grid's two axes.
        int gridX = (int) pos.x >> -1835338907 * this.renderContext.tileShift;
        int gridY = (int) pos.z >> -1835338907 * this.renderContext.tileShift;
        // The grid coordinates are offset by the context's origin and gridOffset before indexing,
        // so a tile outside the table's bounds throws ArrayIndexOutOfBoundsException.
        return this.renderContext.blockedTiles[
                gridX - 504635007 * this.renderContext.originX + 1282331815 * this.renderContext.gridOffset
        ][
                gridY - 1059775513 * this.renderContext.originY + 1282331815 * this.renderContext.gridOffset
        ];
    }

    /**
     * level and plane arrive as int but are narrowed to byte, and tag to short, so larger values
     * wrap.
     */
    TileRenderable(RenderContext2 renderContext, int x, int y, int z, int level, int plane, int tag) {
        super(renderContext);
        this.plane = (byte) level;
        this.renderPlane = (byte) plane;
        this.tag = (short) tag;
        this.setPosition(new Vector3(x, y, z));

        // targetCount starts at 0, so these empty slots are not copied out until a refresh fills
        // them.
        for (int i = 0; i < 4; i++) {
            this.targets[i] = null;
        }
    }

    @Override
    int collectTargetsWithFlag(PointLight[] out, byte flag) {
        // The list is recomputed only while dirty is true; otherwise the cached entries from the
        // last refresh are returned.
        if (this.dirty) {
            Vector3 pos = this.getTransform().position;
            int gridX = (int) pos.x >> -1835338907 * this.renderContext.tileShift;
            int gridY = (int) pos.z >> -1835338907 * this.renderContext.tileShift;
            // targetCount is stored encoded; the multipliers encode and decode it
            this.targetCount = 639554743 * this.collectTargetsAt(gridX, gridY, this.targets, 1447401911);
            this.dirty = false;
        }

        // The caller's array must have at least as many slots as the count, or the copy throws.
        for (int i = 0; i < -1451210489 * this.targetCount; i++) {
            out[i] = this.targets[i];
        }

        return -1451210489 * this.targetCount;
    }

    @Override
    boolean canInteract(Canvas2 canvas) {
        Vector3 pos = this.getTransform().position;
        int gridX = (int) pos.x >> -1835338907 * this.renderContext.tileShift;
        int gridY = (int) pos.z >> -1835338907 * this.renderContext.tileShift;
        // Reachability is judged on renderPlane, not plane.
        return this.renderContext.collisionData.isReachable(this.renderPlane, gridX, gridY);
    }

    @Override
    int collectTargets(PointLight[] out) {
        if (this.dirty) {
            Vector3 pos = this.getTransform().position;
            int gridX = (int) pos.x >> -1835338907 * this.renderContext.tileShift;
            int gridY = (int) pos.z >> -1835338907 * this.renderContext.tileShift;
            // This matches collectTargetsWithFlag except for the last argument passed to
            // collectTargetsAt.
            this.targetCount = 639554743 * this.collectTargetsAt(gridX, gridY, this.targets, -1423790929);
            this.dirty = false;
        }

        for (int i = 0; i < -1451210489 * this.targetCount; i++) {
            out[i] = this.targets[i];
        }

        return -1451210489 * this.targetCount;
    }

    @Override
    int collectTargetsCopy(PointLight[] out) {
        if (this.dirty) {
            Vector3 pos = this.getTransform().position;
            int gridX = (int) pos.x >> -1835338907 * this.renderContext.tileShift;
            int gridY = (int) pos.z >> -1835338907 * this.renderContext.tileShift;
            this.targetCount = 639554743 * this.collectTargetsAt(gridX, gridY, this.targets, 597776247);
            this.dirty = false;
        }

        for (int i = 0; i < -1451210489 * this.targetCount; i++) {
            out[i] = this.targets[i];
        }

        return -1451210489 * this.targetCount;
    }

    @Override
    boolean canAttack(Canvas2 canvas) {
        // This is the same reachability test as canInteract, and the canvas is not consulted.
        Vector3 pos = this.getTransform().position;
        int gridX = (int) pos.x >> -1835338907 * this.renderContext.tileShift;
        int gridY = (int) pos.z >> -1835338907 * this.renderContext.tileShift;
        return this.renderContext.collisionData.isReachable(this.renderPlane, gridX, gridY);
    }

    @Override
    boolean canReachTarget(Canvas2 canvas, short flag) {
        // Neither the canvas nor the flag affects the result.
        Vector3 pos = this.getTransform().position;
        int gridX = (int) pos.x >> -1835338907 * this.renderContext.tileShift;
        int gridY = (int) pos.z >> -1835338907 * this.renderContext.tileShift;
        return this.renderContext.collisionData.isReachable(this.renderPlane, gridX, gridY);
    }

    @Override
    boolean isTileFree() {
        Vector3 pos = this.getTransform().position;
        int gridX = (int) pos.x >> -1835338907 * this.renderContext.tileShift;
        int gridY = (int) pos.z >> -1835338907 * this.renderContext.tileShift;
        // This performs the same lookup as isTileAccessible and returns the raw table value.
        return this.renderContext.blockedTiles[
                gridX - 504635007 * this.renderContext.originX + 1282331815 * this.renderContext.gridOffset
        ][
                gridY - 1059775513 * this.renderContext.originY + 1282331815 * this.renderContext.gridOffset
        ];
    }

    @Override
    boolean isAdjacentFree() {
        Vector3 pos = this.getTransform().position;
        int gridX = (int) pos.x >> -1835338907 * this.renderContext.tileShift;
        int gridY = (int) pos.z >> -1835338907 * this.renderContext.tileShift;
        // Only the entry for the entity's own tile is read, at the same index that isTileFree
        // uses.
        return this.renderContext.blockedTiles[
                gridX - 504635007 * this.renderContext.originX + 1282331815 * this.renderContext.gridOffset
        ][
                gridY - 1059775513 * this.renderContext.originY + 1282331815 * this.renderContext.gridOffset
        ];
    }
}
