/**
 * What a ground grid holds on its tiles: a tile's own state, or an object laid over a footprint of
 * tiles. The grid keeps and compares these by reference only.
 */
public abstract class TileState {
}
